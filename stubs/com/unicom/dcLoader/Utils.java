// Stand-in for China Unicom's billing SDK (com.unicom.dcLoader.Utils), which is not rebuilt here:
// no payment is made. pay answers with the result set by answerNextPay, which only a test calls;
// otherwise the purchase is cancelled. getSimType reads the SIM's operator code for real.
package com.unicom.dcLoader;

import android.content.Context;
import android.telephony.TelephonyManager;

public class Utils {
	public enum SimType { CHINA_MOBILE, CHINA_UNICOM, CHINA_TELECOM, UNKNOWN }

	public interface UnipayPayResultListener {
		void PayResult(String paycode, int resultCode, int tradeType, String resultInfo);
	}

	public static final int SUCCESS = 1;
	public static final int FAILURE = 2;
	public static final int CANCEL = 3;

	private static final Utils instance = new Utils();
	private static int nextResult = CANCEL;

	public static Utils getInstances() {
		return instance;
	}

	/** Works the carrier out of the SIM's MCC+MNC. */
	public SimType getSimType(Context context) {
		String operator = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
		switch (operator == null ? "" : operator) {
			case "46000": case "46002": case "46004": case "46007": case "46008":
				return SimType.CHINA_MOBILE;
			case "46001": case "46006": case "46009":
				return SimType.CHINA_UNICOM;
			case "46003": case "46005": case "46011":
				return SimType.CHINA_TELECOM;
			default:
				return SimType.UNKNOWN;
		}
	}

	/** Sets the result code of the next pay call only; for tests. */
	public static void answerNextPay(int resultCode) {
		nextResult = resultCode;
	}

	public void pay(Context context, String paycode, UnipayPayResultListener listener) {
		int result = nextResult;
		nextResult = CANCEL;
		listener.PayResult(paycode, result, 0, result == SUCCESS ? "paid" : "not paid");
	}
}
