/*
 * Bridges game purchase requests to three carrier billing SDKs and reports each outcome back to
 * Unity. onCreate stores the activity in the static thisActivity, caches the SIM type and
 * initializes GameInterface and EgamePay, so it must run before any static pay method is used.
 * MyPayCUCC goes through Utils to offLineListener, MyPayCMCC through GameInterface.doBilling to
 * payCallback, and MyPayCTCC through TELPay to an EgamePayListener. Every listener sends "1" for
 * success or "0" otherwise to the Unity object "Services" via MyPayForUnityCallBack.
 */
package com.elrevan.huansusaiche.migu.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import com.velsavio.ontherun.OnTheRunActivity;
import com.unicom.dcLoader.Utils;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Map;

public class PayActivity extends OnTheRunActivity {
	/**
	 * Shared by all static methods and listeners; it is null until onCreate runs.
	 */
	static Activity thisActivity;
	/**
	 * Bound to the main looper, so posted pay calls run on the UI thread whatever thread the
	 * caller is on.
	 */
	private static Handler mHandler = new Handler(Looper.getMainLooper());
	/**
	 * Stays empty until onCreate fills it.
	 */
	private static String operatorName = "";
	private TelephonyManager telMgr;

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		thisActivity=this;


		Log.d("onCreate", Utils.getInstances().getSimType(thisActivity).toString());
		// Cached so GetSimOperatorName can answer statically without a Context.
		operatorName = Utils.getInstances().getSimType(thisActivity).toString();

		// 初始化计费
		GameInterface.initializeApp(this, null,
				new GameInterface.ILoginCallback() {

					@Override
					public void onResult(int resultCode, String billingIndex,
										 Object obj) {
					}
				});
		//电信
		EgamePay.init(this);

	}

	public static String GetSimOperatorName(){
		return operatorName;
	}

	public static void MyPayCUCC(final String code) {
		Log.d("UnicomPayTest", "code:  " + code);
		mHandler.post(new Runnable() {
			public void run() {
				// offLineListener receives the result.
				Utils.getInstances().pay(PayActivity.thisActivity, code, offLineListener);
			}
		});

	}

	public static void MyPayCMCC(final String paycode) {
		// Unlike the other two pay methods, this runs on the caller's thread and is not posted;
		// payCallback receives the result.
		GameInterface.doBilling(thisActivity, 2, paycode, null, payCallback);
	}

	public static void MyPayCTCC(String toolStr) {
		Log.d("TelecomPayActivity","MyPayStart");

		// Final so the posted Runnable can capture it; toolsAlias carries the caller's item code
		// and priority is fixed to "sms".
		final HashMap<String, String> payParams = new HashMap<String, String>();
		payParams.put("toolsAlias", toolStr);
		Log.d("TelecomPayActivity", "TOOLSTR" + toolStr);
		payParams.put("priority", "sms");

		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable() {
			@Override
			public void run() {
				Log.d("TelecomPayActivity","run");
				TELPay(payParams);
			}
		});
	}

	public static void PaySimCardError(){
		// Needs onCreate to have set thisActivity.
		Toast.makeText(thisActivity, "支付失败,请检查SIM卡!", Toast.LENGTH_SHORT).show();
	}

	private static void TELPay(HashMap<String, String> payParams){
		// Success maps to "1"; cancel and failure both map to "0".
		EgamePay.pay(thisActivity, payParams, new EgamePayListener() {
						@Override
						public void paySuccess(Map<String, String> params) {
							Log.d("TelecomPayActivity","paySuccess");
							UnityPlayer.UnitySendMessage("Services", "MyPayForUnityCallBack","1");
						}
						@Override
						public void payCancel(Map<String, String> arg0) {
							Log.d("TelecomPayActivity","payCancel");
							UnityPlayer.UnitySendMessage("Services", "MyPayForUnityCallBack","0");
						}
						@Override
						public void payFailed(Map<String, String> arg0, int arg1) {
							Log.d("TelecomPayActivity","payFailed"+arg1);
							 // The toast is skipped when there is no activity, but the "0"
							 // callback below is still sent.
							 if(thisActivity != null){
								 // 207: billing SMS could not be sent
								 if (arg1 == 207) {
									 Toast.makeText(thisActivity.getApplicationContext(),"计费短信发送失败,检查手机及卡", Toast.LENGTH_SHORT).show();
								 }
								 else{
									 Toast.makeText(thisActivity.getApplicationContext(),"购买失败", Toast.LENGTH_SHORT).show();
								 }
								}
							 UnityPlayer.UnitySendMessage("Services", "MyPayForUnityCallBack","0");
						}
				});
	}

	// 计费回调，返回计费结果

	private static Utils.UnipayPayResultListener offLineListener = new Utils.UnipayPayResultListener() {
		@Override
		public void PayResult(String paycode, int resultCode, int tradeType, String resultInfo) {
			// Code 1 sends "1" and codes 2 and 3 send "0"; any other code sends nothing, so Unity
			// gets no callback for it.
			switch (resultCode) {
				case 1:
					UnityPlayer.UnitySendMessage("Services", "MyPayForUnityCallBack","1");
					Log.d("UnicomPayTest", "完整的计费点编码:" + resultCode + "   " + "当前结果描述: " + resultInfo);
					break;
				case 2:
					UnityPlayer.UnitySendMessage("Services", "MyPayForUnityCallBack","0");
					Log.d("UnicomPayTest", "完整的计费点编码:" + resultCode + "   " + "当前结果描述: " + resultInfo);
					break;
				case 3:
					UnityPlayer.UnitySendMessage("Services", "MyPayForUnityCallBack","0");
					Log.d("UnicomPayTest", "完整的计费点编码:" + resultCode + "   " + "当前结果描述: " + resultInfo);
					break;
			}
		}
	};


	/**
	 * mm计费回调
	 * */
	static final GameInterface.IPayCallback payCallback = new GameInterface.IPayCallback() {
		@Override
		public void onResult(int resultCode, String billingIndex,Object obj) {
			String result = "";
			switch (resultCode) {
				case 1:
					result = "购买成功！";

					// Even with resultCode 1, an obj whose string is "10" is treated as a timeout
					// and reported as "0".
					if("10".equals(obj.toString())){
						result = "短信计费超时";
						UnityPlayer.UnitySendMessage("Services", "MyPayForUnityCallBack","0");
					}else{
						UnityPlayer.UnitySendMessage("Services", "MyPayForUnityCallBack","1");
					}
					break;
				case 2:
					result = "购买失败！";
					UnityPlayer.UnitySendMessage("Services", "MyPayForUnityCallBack","0");
					break;
				// Every code other than 1 or 2 is treated as a cancel.
				default:
					result = "取消购买！";
					UnityPlayer.UnitySendMessage("Services", "MyPayForUnityCallBack","0");
					Log.d("payCallback","支付取消");
					break;
			}
			// One toast is shown per result, carrying the text chosen above.
			Toast.makeText(thisActivity, result, Toast.LENGTH_SHORT).show();
		}
	};

	/**
	 * Shows the GameInterface exit prompt; only a confirmation ends the game.
	 */
	private static void exitGame() {

		Log.d("gameexit++", "exitin");
		GameInterface.exit(thisActivity, new GameInterface.GameExitCallback() {
			@Override
			public void onConfirmExit() {
				// Finishes the activity first, then tells Unity through AndroidQuitGameCallBack; a
				// cancel only logs.
				thisActivity.finish();
				UnityPlayer.UnitySendMessage("Services", "AndroidQuitGameCallBack","");
			}
			@Override
			public void onCancelExit() {
				Log.d("gameexit++", "exitcanceled");
			}
		});
	}


}
