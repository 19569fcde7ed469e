/*
 * Checks GameActivity's static bridge to the player and OnTheRunActivity's own state on the
 * launched game. The player has focus only with window focus; pause, resume and quit reach
 * UnityPlayer, which logs them under "UnityPlayer", and quit finishes the activity. Immersive
 * flags come back on resume, and both plain player activities and MyApplication start.
 */
package com.velsavio.ontherun;

import static com.elrevan.huansusaiche.migu.TestApp.launch;
import static com.elrevan.huansusaiche.migu.TestApp.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import com.elrevan.huansusaiche.migu.application.MyApplication;
import com.unity3d.player.UnityPlayer;
import com.velsavio.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
	/**
	 * The six flags of sticky immersive fullscreen; masking with the same value checks that all
	 * are set and ignores any other bits.
	 */
	private static final int IMMERSIVE = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
			| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
			| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

	@Test
	public void playerHasFocusOnlyWithWindowFocus() throws Exception {
		ActivityController<? extends Activity> controller = launch();
		// Right after launch the window has not gained focus, so the player reports no focus until
		// windowFocusChanged(true).
		assertFalse(GameActivity.unityHasFocus());
		controller.windowFocusChanged(true);
		assertTrue(GameActivity.unityHasFocus());
	}

	@Test
	public void pauseResumeAndQuitReachThePlayer() throws Exception {
		Activity activity = launch().get();
		ShadowLog.clear();
		GameActivity.unityPause();
		GameActivity.unityResume();
		GameActivity.unityQuit();
		// UnityPlayer.quit also calls finish on the activity the player was built with, hence
		// isFinishing.
		assertEquals(List.of("paused", "resumed", "quit"), logged("UnityPlayer"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void activityFacts() throws Exception {
		ActivityController<? extends Activity> controller = launch();
		Activity activity = controller.get();
		View decor = activity.getWindow().getDecorView();
		assertEquals("1.0", GameActivity.getVersionName());
		assertEquals(IMMERSIVE, decor.getSystemUiVisibility() & IMMERSIVE);
		// Clearing the flags and then going through pause and resume shows that resuming sets the
		// flags again.
		decor.setSystemUiVisibility(0);
		controller.pause().resume();
		assertEquals(IMMERSIVE, decor.getSystemUiVisibility() & IMMERSIVE);

		// getAndroidId returns the ANDROID_ID stored in Settings.Secure, so the value written here
		// is the one read back.
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
		assertEquals("9774d56d682e549c", OnTheRunActivity.getAndroidId());

		OnTheRunActivity.unitySetIngame(true);
		assertTrue(((OnTheRunActivity) activity).isInGame);
		// While in game, unityBackPressed returns true, and it returns false once interOnTop is
		// set.
		assertTrue(OnTheRunActivity.unityBackPressed());
		((OnTheRunActivity) activity).interOnTop = true;
		assertFalse(OnTheRunActivity.unityBackPressed());
	}

	@Test
	public void plainPlayerActivitiesStartThePlayer() {
		// Both activities are built directly rather than through the manifest, and each puts its
		// own UnityPlayer in its content frame.
		for (Class<? extends Activity> plain : List.of(com.elrevan.huansusaiche.mi.UnityPlayerActivity.class,
				com.elrevan.huansusaiche.migu.UnityPlayerActivity.class)) {
			Activity activity = Robolectric.buildActivity(plain).setup().get();
			assertSame(activity, UnityPlayer.currentActivity);
			assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof UnityPlayer);
		}
	}

	@Test
	@Config(application = MyApplication.class)
	public void myApplicationStartsWithTheNativeLibrary() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
	}
}
