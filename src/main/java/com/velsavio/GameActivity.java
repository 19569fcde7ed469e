/*
 * Unity native activity with static helpers that reach the running Unity player through
 * UnityPlayer.currentActivity. Each helper casts that activity to GameActivity, so the current
 * activity must be this class. It also reports the app's version name and applies immersive
 * full-screen flags to the activity window.
 */
package com.velsavio;

import android.annotation.TargetApi;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerNativeActivity;

public class GameActivity extends UnityPlayerNativeActivity {
	public static boolean unityHasFocus() {
		UnityPlayer up = ((GameActivity) UnityPlayer.currentActivity).mUnityPlayer;
		// Focus counts only when the player view and its window both have it.
		return up.hasFocus() && up.hasWindowFocus();
	}

	public static void unityPause() {
		UnityPlayer up = ((GameActivity) UnityPlayer.currentActivity).mUnityPlayer;
		up.pause();
	}

	public static void unityResume() {
		UnityPlayer up = ((GameActivity) UnityPlayer.currentActivity).mUnityPlayer;
		up.resume();
	}

	public static void unityQuit() {
		UnityPlayer up = ((GameActivity) UnityPlayer.currentActivity).mUnityPlayer;
		up.quit();
	}

	/**
	 * Throws NameNotFoundException if the package manager cannot find this app's own package.
	 */
	public static String getVersionName() throws PackageManager.NameNotFoundException {
		return UnityPlayer.currentActivity.getPackageManager().getPackageInfo(UnityPlayer.currentActivity.getPackageName(), 0).versionName;
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static void SetImmersiveModeFlag()
	{
		// The layout flags keep content laid out behind the hidden bars. IMMERSIVE_STICKY lets a
		// swipe show the bars briefly before they hide again.
		final int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
				View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
				
		UnityPlayer.currentActivity.getWindow().getDecorView().setSystemUiVisibility(flags);
	}
}
