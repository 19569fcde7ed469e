// Stand-in for China Telecom's pay SDK (cn.egame.terminal.paysdk.EgamePay), which is not rebuilt
// here: no payment is made. pay answers with what answerNextPay set, which only a test calls;
// otherwise the purchase is cancelled.
package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Map;

public class EgamePay {
	public static final int SUCCESS = 0;
	public static final int CANCEL = -1;

	private static int nextAnswer = CANCEL;

	/** Nothing to set up without the carrier's service. */
	public static void init(Context context) {
	}

	/** Sets the next pay call's answer only: SUCCESS, CANCEL or a failure code; for tests. */
	public static void answerNextPay(int answer) {
		nextAnswer = answer;
	}

	public static void pay(Activity activity, Map<String, String> params, EgamePayListener listener) {
		Log.i("EgamePay", "pay " + params);
		int answer = nextAnswer;
		nextAnswer = CANCEL;
		if (answer == SUCCESS) {
			listener.paySuccess(params);
		} else if (answer == CANCEL) {
			listener.payCancel(params);
		} else {
			listener.payFailed(params, answer);
		}
	}
}
