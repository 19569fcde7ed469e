/*
 * Game activity on top of GameActivity: at creation it sets the Holo theme, applies immersive mode
 * on KitKat and later, and registers with LNBindings. Immersive mode is applied again on each
 * resume. Static methods reach the running instance through UnityPlayer.currentActivity, so they
 * only work while that activity is an OnTheRunActivity. The ad and ID hooks return empty strings
 * or false.
 */
package com.velsavio.ontherun;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import com.velsavio.GameActivity;
import com.velsavio.HtmlDialogBindings;
import com.velsavio.LNBindings;
import com.unity3d.player.UnityPlayer;

public class OnTheRunActivity extends GameActivity {

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	void ImmersiveMode_OnCreate() {
		// Applied only from API 19; the visibility listener does nothing.
		if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			SetImmersiveModeFlag();
			
			getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
	            public void onSystemUiVisibilityChange(int visibility) {
	            }
	        });
		}
		
	}
	
	/*************** CODE CUSTOMIZED FOR EACH GAME *******************/
	
	/**
	 * Override Flurry App ID and Chartboost keys here
	 */
	
	String GetFlurryAppId()
	{
		return "";
	}
	
	String GetChartboostAppId()
	{
		return "";
	}
	
	String GetChartboostAppSignature()
	{
		return "";
	}
	
	void getAdvertisingIdThread() {
	}
	
	// ****** Unity functions
	
	public static String getAdvertisingId() {
		return "";
	} 
	
	public static String getAndroidId() {
		// The cast throws if the current activity is not an OnTheRunActivity.
		return Settings.Secure.getString(((OnTheRunActivity)UnityPlayer.currentActivity).getApplicationContext().getContentResolver(),  Settings.Secure.ANDROID_ID);
	}
	
	public static void showHtmlDialog(String htmlText) {
		HtmlDialogBindings.showHtmlDialog(htmlText);
	}
	
	// ******* Game Activity methods
	
	// ID associated to our ad space on Flurry
	protected static final String FLURRY_AD_SPACE = "ONTHERUN_clientsiderewards";
	
	public static boolean IsFlurryAdAvailable() {
		return false;
	}
	
	protected boolean isInGame = false;
	
	/**
	 * Uses the same cast as getAndroidId, so the current activity must be an OnTheRunActivity.
	 */
	public static void unitySetIngame(boolean ingame) {
		((OnTheRunActivity)UnityPlayer.currentActivity).isInGame = ingame;
	}
	
	protected boolean hasShownInter = false;
	protected boolean interOnTop = false;
	
	public static void unityShowInterstitial() {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			public void run() {
			}
		});		
	}
	
	public static boolean unityBackPressed() {
		// Read before posting, so the return value reflects the flag at call time; for example,
		// interOnTop false returns true.
		boolean prevInter = ((OnTheRunActivity)UnityPlayer.currentActivity).interOnTop;
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			public void run() {
			}
		});
		return !prevInter;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Set after super.onCreate, so it replaces any theme the superclass set.
		setTheme(android.R.style.Theme_Holo);
				
		ImmersiveMode_OnCreate();
		getAdvertisingIdThread();
		
		// Runs last, after the theme and immersive setup.
		LNBindings.onCreate(this);
	}
	
	@Override public void onDestroy() {
		super.onDestroy();
	}
	@Override protected void onStart() {
		super.onStart();
	}
	@Override protected void onStop() {
		super.onStop();
	}	
	@Override public void onPause()
	{
		super.onPause();
	}
	
	@Override public void onResume() {
		super.onResume();
		if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			// Uses the same API 19 gate as at creation.
			SetImmersiveModeFlag();
		}
	}
}
