/*
 * Drives PayActivity's static pay entry points against the three billing classes and checks what
 * reaches the game through the "Unity" log that UnityPlayer.UnitySendMessage writes. Each test
 * sets the next answer with answerNextPay or answerNextBilling. Each billing class goes back to
 * its cancel answer after one call, so a call with no answer set tests the cancel path. Toast text
 * and the exit dialog are checked through Robolectric shadows.
 */
package com.elrevan.huansusaiche.migu.activity;

import static com.elrevan.huansusaiche.migu.TestApp.idle;
import static com.elrevan.huansusaiche.migu.TestApp.launch;
import static com.elrevan.huansusaiche.migu.TestApp.logged;
import static com.elrevan.huansusaiche.migu.TestApp.unityMessages;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.telephony.TelephonyManager;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgamePay;

import com.unicom.dcLoader.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {
	/**
	 * The paid and unpaid callbacks as UnitySendMessage logs them (object.method(argument)):
	 * argument 1 means paid and 0 means unpaid.
	 */
	private static final String PAID = "Services.MyPayForUnityCallBack(1)";
	private static final String UNPAID = "Services.MyPayForUnityCallBack(0)";

	/**
	 * Sets the MCC+MNC that the shadow TelephonyManager reports, which Utils.getSimType reads.
	 */
	private static void simOperator(String mccMnc) {
		TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setSimOperator(mccMnc);
	}

	/** Runs one pay call to its answer and returns what Unity got from it. */
	private static List<String> afterPay(Runnable pay) {
		// Clearing the log first keeps earlier calls' messages out of the result, and idle runs
		// anything the pay call posted to the main looper before the log is read.
		ShadowLog.clear();
		pay.run();
		idle();
		return unityMessages();
	}

	@Test
	public void simTypeIsFoundAtStartFromTheOperatorCode() throws Exception {
		// "46001" is one of the codes getSimType maps to CHINA_UNICOM, and "31026" is in none of
		// its lists, so it falls to UNKNOWN; each check follows a fresh launch made after the code
		// was set.
		simOperator("46001");
		launch();
		assertEquals("CHINA_UNICOM", PayActivity.GetSimOperatorName());

		simOperator("31026");
		launch();
		assertEquals("UNKNOWN", PayActivity.GetSimOperatorName());
	}

	@Test
	public void unicomPaySendsPaidOrUnpaidAndMutesOtherCodes() throws Exception {
		launch();
		Runnable pay = () -> PayActivity.MyPayCUCC("001");
		Utils.answerNextPay(Utils.SUCCESS);
		assertEquals(Arrays.asList(PAID), afterPay(pay));
		// No answer is set for this second call, so Utils.pay falls back to CANCEL, and the game
		// still receives the unpaid callback.
		assertEquals(Arrays.asList(UNPAID), afterPay(pay));
		Utils.answerNextPay(Utils.FAILURE);
		assertEquals(Arrays.asList(UNPAID), afterPay(pay));
		// 4 is not SUCCESS, FAILURE or CANCEL, and for such a code nothing at all reaches the
		// game.
		Utils.answerNextPay(4);
		assertEquals(Collections.emptyList(), afterPay(pay));
	}

	@Test
	public void mobilePayToastsEachResultAndTakesTheTimeoutAsUnpaid() throws Exception {
		launch();
		Runnable pay = () -> PayActivity.MyPayCMCC("30000873");
		GameInterface.answerNextBilling(GameInterface.BILLING_SUCCESS, "0");
		assertEquals(Arrays.asList(PAID), afterPay(pay));
		assertEquals("购买成功！", ShadowToast.getTextOfLatestToast());

		// The result code is BILLING_SUCCESS again, but with "10" as the object it ends unpaid
		// with a different toast, so the object passed with the code decides the outcome.
		GameInterface.answerNextBilling(GameInterface.BILLING_SUCCESS, "10");
		assertEquals(Arrays.asList(UNPAID), afterPay(pay));
		assertEquals("短信计费超时", ShadowToast.getTextOfLatestToast());

		GameInterface.answerNextBilling(GameInterface.BILLING_FAILURE, null);
		assertEquals(Arrays.asList(UNPAID), afterPay(pay));
		assertEquals("购买失败！", ShadowToast.getTextOfLatestToast());

		// Nothing is set, so doBilling answers BILLING_CANCEL with a null object.
		assertEquals(Arrays.asList(UNPAID), afterPay(pay));
		assertEquals("取消购买！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void telecomPayHandsOnTheAliasAndToastsFailures() throws Exception {
		launch();
		Runnable pay = () -> PayActivity.MyPayCTCC("TOOL5");
		EgamePay.answerNextPay(EgamePay.SUCCESS);
		assertEquals(Arrays.asList(PAID), afterPay(pay));
		// EgamePay.pay logs its params map under "EgamePay" before it answers, so this entry shows
		// what PayActivity handed over.
		String handed = logged("EgamePay").get(0);
		assertTrue(handed, handed.contains("toolsAlias=TOOL5") && handed.contains("priority=sms"));

		// A call with no answer set is cancelled: it sends unpaid and shows no toast.
		assertEquals(Arrays.asList(UNPAID), afterPay(pay));
		assertEquals(0, ShadowToast.shownToastCount());

		// Any answer other than SUCCESS or CANCEL goes to payFailed as its error code, and 207 and
		// 1 give different toasts.
		EgamePay.answerNextPay(207);
		assertEquals(Arrays.asList(UNPAID), afterPay(pay));
		assertEquals("计费短信发送失败,检查手机及卡", ShadowToast.getTextOfLatestToast());

		EgamePay.answerNextPay(1);
		assertEquals(Arrays.asList(UNPAID), afterPay(pay));
		assertEquals("购买失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void simCardErrorToasts() throws Exception {
		launch();
		PayActivity.PaySimCardError();
		assertEquals("支付失败,请检查SIM卡!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void exitGameFinishesOnlyOnConfirm() throws Exception {
		Activity activity = launch().get();
		// exitGame is private and static, so it is reached by reflection and invoked with a null
		// receiver.
		Method exitGame = PayActivity.class.getDeclaredMethod("exitGame");
		exitGame.setAccessible(true);

		exitGame.invoke(null);
		// Declining in the dialog leaves the activity running and sends the game nothing; the
		// second round confirms and then sends the quit callback.
		clickLatestDialog(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(activity.isFinishing());
		assertEquals(Collections.emptyList(), unityMessages());

		exitGame.invoke(null);
		clickLatestDialog(DialogInterface.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
		assertEquals(Arrays.asList("Services.AndroidQuitGameCallBack()"), unityMessages());
	}

	/**
	 * Clicks one button of the most recently shown AlertDialog, then idles so the work the click
	 * posts runs before the checks.
	 */
	private static void clickLatestDialog(int button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(button).performClick();
		idle();
	}
}
