// Stand-in for China Mobile's game billing SDK (cn.cmgame.billing.api.GameInterface), which is not
// rebuilt here: no sign-in or payment is made. doBilling answers with the result set by
// answerNextBilling, which only a test calls; otherwise the purchase is cancelled. exit asks the
// player with a two-button dialog.
package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class GameInterface {
	public interface ILoginCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	public static final int BILLING_SUCCESS = 1;
	public static final int BILLING_FAILURE = 2;
	public static final int BILLING_CANCEL = 3;

	private static int nextResult = BILLING_CANCEL;
	private static Object nextObj = null;

	/** No sign-in service is reached here, so the login callback is never called. */
	public static void initializeApp(Activity activity, String userName, ILoginCallback callback) {
	}

	/** Sets the result code and object of the next doBilling call only; for tests. */
	public static void answerNextBilling(int resultCode, Object obj) {
		nextResult = resultCode;
		nextObj = obj;
	}

	public static void doBilling(Activity activity, int billingType, String billingIndex, String cpParam,
			IPayCallback callback) {
		int result = nextResult;
		Object obj = nextObj;
		nextResult = BILLING_CANCEL;
		nextObj = null;
		callback.onResult(result, billingIndex, obj);
	}

	public static void exit(Activity activity, final GameExitCallback callback) {
		new AlertDialog.Builder(activity)
				.setMessage("确定退出游戏吗？")
				.setPositiveButton("退出", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.onConfirmExit();
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.onCancelExit();
					}
				})
				.show();
	}
}
