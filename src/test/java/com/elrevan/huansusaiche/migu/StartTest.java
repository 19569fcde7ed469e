/*
 * Checks under Robolectric what the manifest's launcher produces: the application class, the
 * launcher activity, and a UnityPlayer made by that activity and shown as its content.
 */
package com.elrevan.huansusaiche.migu;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.elrevan.huansusaiche.migu.activity.PayActivity;
import com.elrevan.huansusaiche.migu.application.UnicomApplication;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app as Android starts it; run alone with -Drobolectric.logging=stdout to see its log. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void launcherFromManifestStartsPayActivityWithPlayer() throws Exception {
		// TestApp.launch takes the launcher from the package manager's launch intent and runs it
		// through create, start and resume, so the activity is fully set up before the checks.
		Activity activity = TestApp.launch().get();

		assertTrue(RuntimeEnvironment.getApplication() instanceof UnicomApplication);
		assertTrue(activity instanceof PayActivity);
		// UnityPlayer's constructor stores the activity it is built with in currentActivity, so
		// this sameness shows the player was created by this activity.
		assertSame(activity, UnityPlayer.currentActivity);
		ViewGroup content = activity.findViewById(android.R.id.content);
		// setContentView places its view as the first child of the android.R.id.content frame,
		// which is where the player is expected.
		assertTrue(content.getChildAt(0) instanceof UnityPlayer);
	}
}
