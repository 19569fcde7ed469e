package com.elrevan.huansusaiche.migu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Starts the app as Android does, and reads what the game received. */
public final class TestApp {
	/** Launches the launcher activity that the manifest names, through create, start and resume. */
	public static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
		Context app = RuntimeEnvironment.getApplication();
		// This is null when the manifest names no launcher activity; the next line then throws.
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(launcher, intent).setup();
	}

	/** What was logged under the tag so far. */
	public static List<String> logged(String tag) {
		List<String> messages = new ArrayList<String>();
		// Logs gather until ShadowLog.clear(), so callers clear before the step they check.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	/** The messages UnityPlayer.UnitySendMessage delivered so far, as object.method(argument). */
	public static List<String> unityMessages() {
		// This relies on the UnityPlayer stub logging each message under the tag "Unity".
		return logged("Unity");
	}

	public static void idle() {
		// Runs the tasks posted to the main looper; until then, work posted there has not run when
		// the test checks.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
