// Stand-in for the Unity engine's player view (com.unity3d.player.UnityPlayer), which is not
// rebuilt here: it renders nothing, and logs every message the game would receive (tag "Unity") and
// every change of the player's state (tag "UnityPlayer"), so a run or a test reads them.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
	public static Activity currentActivity;

	private final Activity activity;

	public UnityPlayer(Activity activity) {
		super(activity);
		this.activity = activity;
		currentActivity = activity;
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	/** Delivers a message to a method of a game object; here it is logged as object.method(argument). */
	public static void UnitySendMessage(String gameObject, String method, String argument) {
		Log.i("Unity", gameObject + "." + method + "(" + argument + ")");
	}

	public void pause() {
		Log.i("UnityPlayer", "paused");
	}

	public void resume() {
		Log.i("UnityPlayer", "resumed");
	}

	/** Stops the player and ends its activity. */
	public void quit() {
		Log.i("UnityPlayer", "quit");
		activity.finish();
	}
}
