/*
 * Shows native alert dialogs on the UI thread for Unity and reports back through UnitySendMessage
 * to the "__dispatcher" object's "dispatch" method. open builds the dialog and keeps it in
 * mAlertDialog. Its click listener stores the clicked dialog there and calls onButtonClick, which
 * sends the button's text and then clears the field. CopySystemUIVisibility keeps a dialog's
 * system bars in step with the activity's. OpenSingleButtonAlertDialogMessage shows a one-button
 * dialog that sends Unity nothing and reapplies immersive mode when it closes.
 */
package com.velsavio;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.view.View;

import com.unity3d.player.UnityPlayer;

public class AlertDialogBindings {
	/**
	 * When false, the next button click sends no message and sets this back to true, so only one
	 * click is silenced per reset.
	 */
	public static boolean sendMessage = true;

	/**
	 * Written and read on the UI thread by open and the click listener; onButtonClick sets it back
	 * to null.
	 */
	protected static AlertDialog mAlertDialog = null;

	/**
	 * buttonIndex is the listener's "which" value, one of the BUTTON_* constants, which getButton
	 * accepts directly.
	 */
	protected static void onButtonClick(int buttonIndex, int unityWasPaused) {
		if (AlertDialogBindings.sendMessage) {
			// A click on a button labelled "OK" sends "alertButtonClicked|OK".
			UnityPlayer.UnitySendMessage("__dispatcher", "dispatch", "alertButtonClicked|"
			        + mAlertDialog.getButton(buttonIndex).getText());
		} else {
			AlertDialogBindings.sendMessage = true;
		}
		mAlertDialog = null;
	}

	public static void open(final String title, final String message, final String button, final String[] otherButtons,
	        final int otherButtonsCount, final int pauseUnity) {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						mAlertDialog = (AlertDialog) dialog;
						onButtonClick(which, pauseUnity);
					}
				};

				DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {

						// A button click also dismisses the dialog, so Unity gets the click
						// message and then this one.
						UnityPlayer.UnitySendMessage("__dispatcher", "dispatch", "alertPopupDismissed");
					}
				};

				final AlertDialog alertDialog = new AlertDialog.Builder(UnityPlayer.currentActivity).create();
				mAlertDialog = alertDialog;
				alertDialog.setTitle(title);
				alertDialog.setMessage(message);
				alertDialog.setOnDismissListener(dismissListener);
				alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, button, clickListener);
				// extra buttons take the slots after the positive one (negative, then neutral)
				for (int i = 0; i < otherButtonsCount; i++) {
					// BUTTON_POSITIVE is -1, so with otherButtonsCount 2, i=0 gives -2 and i=1
					// gives -3.
					alertDialog.setButton(DialogInterface.BUTTON_POSITIVE - i - 1, otherButtons[i], clickListener);
				}
				alertDialog.show();
				// Applied after show so the shown dialog takes the activity's current system UI
				// flags.
				CopySystemUIVisibility(alertDialog);
			}
		});
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	static void CopySystemUIVisibility(final AlertDialog dialog){
		// The flags are copied only on KitKat and later. The listener copies the activity's flags
		// again each time the dialog's visibility changes, for example when the system bars
		// reappear.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
		{
		   dialog.getWindow().getDecorView().setSystemUiVisibility(UnityPlayer.currentActivity.getWindow().getDecorView().getSystemUiVisibility());
		   dialog.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
		       @Override
		       public void onSystemUiVisibilityChange(int visibility) {
		           dialog.getWindow().getDecorView().setSystemUiVisibility(UnityPlayer.currentActivity.getWindow().getDecorView().getSystemUiVisibility());
		       }
		   });
		}
	}
	public static void OpenSingleButtonAlertDialogMessage(final String title,final String message,final String buttonPositiveText){
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Closing the dialog fires the dismiss listener below.
						dialog.dismiss();
					}
				};

				DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
						{
							// Puts the activity's bars back into immersive full screen after the
							// dialog has gone.
							GameActivity.SetImmersiveModeFlag();
						}
					}
				};

				final AlertDialog alertDialog = new AlertDialog.Builder(UnityPlayer.currentActivity).create();
				alertDialog.setTitle(title);
				alertDialog.setMessage(message);
				alertDialog.setOnDismissListener(dismissListener);
				alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, buttonPositiveText, clickListener);
				alertDialog.show();
				CopySystemUIVisibility(alertDialog);
			}
		});
	}
}
