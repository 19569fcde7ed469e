/*
 * Opens an HtmlDialog with the given HTML on the UI thread at Unity's request and passes it a
 * shared listener whose callbacks do nothing. Like AlertDialogBindings, it makes the dialog's
 * system UI flags follow the activity's.
 */
package com.velsavio;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

import com.velsavio.nativeJNI.HtmlDialog;
import com.unity3d.player.UnityPlayer;

public class HtmlDialogBindings {
	public static class DialogListener implements HtmlDialog.HtmlDialogListener {
		/**
		 * Created lazily on first use. showHtmlDialog only reaches it from the UI thread, so there
		 * is no locking.
		 */
		static DialogListener instance;
		
		public static DialogListener getInstance()
		{
			if(instance == null)
			{
				instance = new DialogListener();
			}
			return instance;
		}

		@Override
		public void onComplete() {
		}

		@Override
		public void onError() {

		}

		@Override
		public void onCancel() {
		}
	};
    public static void showHtmlDialog(final String htmlContent) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                HtmlDialog dialog = new HtmlDialog(UnityPlayer.currentActivity, htmlContent,0, DialogListener.getInstance());
				dialog.show();
				// Copied after show, so the shown dialog starts with the activity's system UI
				// flags.
				CopySystemUIVisibility(dialog);
            }
        });
    }
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private static void CopySystemUIVisibility(final HtmlDialog dialog){
		// The flags are copied only on KitKat and later. The listener re-applies the activity's
		// flags whenever the dialog's visibility changes.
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
}
