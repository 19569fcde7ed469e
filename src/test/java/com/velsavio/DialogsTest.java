/*
 * Exercises AlertDialogBindings and HtmlDialog on the launched game and reads what the game
 * receives from the "Unity" log. The alert tests show that a click sends the clicked label and
 * then a dismiss to __dispatcher, that sendMessage mutes a single click, and that closing a
 * single-button alert restores immersive sticky mode. The HTML tests check that the markup reaches
 * the dialog's WebView and that the listener hears load, error and cancel.
 */
package com.velsavio;

import static com.elrevan.huansusaiche.migu.TestApp.idle;
import static com.elrevan.huansusaiche.migu.TestApp.launch;
import static com.elrevan.huansusaiche.migu.TestApp.unityMessages;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.velsavio.nativeJNI.HtmlDialog;
import com.velsavio.ontherun.OnTheRunActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
	/**
	 * Opens an alert with "Go" as its positive label and "Later" as its one other label. It idles
	 * both before and after the click because the dialog and its messages pass through the main
	 * looper.
	 */
	private static void openAndClick(int button) {
		ShadowLog.clear();
		AlertDialogBindings.open("Race", "Ready?", "Go", new String[] { "Later" }, 1, 0);
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(button).performClick();
		idle();
	}

	@Test
	public void alertSendsTheClickedLabelThenTheDismiss() throws Exception {
		launch();
		openAndClick(DialogInterface.BUTTON_POSITIVE);
		assertEquals(Arrays.asList("__dispatcher.dispatch(alertButtonClicked|Go)", "__dispatcher.dispatch(alertPopupDismissed)"),
				unityMessages());
		// This alert stays open while another is opened and answered, and its own later click
		// still sends "Yes", so each dialog keeps its own labels; the log is cleared after it
		// opens, which puts its messages last.
		AlertDialogBindings.open("Pit", "Stop?", "Yes", new String[0], 0, 0);
		idle();
		AlertDialog older = ShadowAlertDialog.getLatestAlertDialog();
		openAndClick(DialogInterface.BUTTON_NEGATIVE);
		older.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(Arrays.asList("__dispatcher.dispatch(alertButtonClicked|Later)", "__dispatcher.dispatch(alertPopupDismissed)",
				"__dispatcher.dispatch(alertButtonClicked|Yes)", "__dispatcher.dispatch(alertPopupDismissed)"), unityMessages());
	}

	@Test
	public void mutedClickSendsOnlyTheDismissOnce() throws Exception {
		launch();
		// With sendMessage false only the dismiss reaches the game, and the flag reads true again
		// afterwards, so the mute covers one click only.
		AlertDialogBindings.sendMessage = false;
		openAndClick(DialogInterface.BUTTON_POSITIVE);
		assertEquals(Arrays.asList("__dispatcher.dispatch(alertPopupDismissed)"), unityMessages());
		assertTrue(AlertDialogBindings.sendMessage);
	}

	@Test
	public void singleButtonAlertClosesAndRestoresImmersiveMode() throws Exception {
		Activity activity = launch().get();
		View decor = activity.getWindow().getDecorView();
		// Clearing the decor's flags first means any immersive sticky bit seen later was set when
		// the dialog closed.
		decor.setSystemUiVisibility(0);
		AlertDialogBindings.OpenSingleButtonAlertDialogMessage("Race", "Done", "OK");
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
		assertEquals(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
	}

	/**
	 * HtmlDialog hands its WebView to setContentView, so the WebView is the first child of the
	 * dialog's content frame.
	 */
	private static WebView webViewOf(Dialog dialog) {
		return (WebView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
	}

	@Test
	public void htmlDialogShowsTheHtmlOverTheGame() throws Exception {
		launch();
		OnTheRunActivity.showHtmlDialog("<h1>News</h1>");
		idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof HtmlDialog && dialog.isShowing());
		// HtmlDialog loads its markup with loadDataWithBaseURL, so the shadow's record of the last
		// such call holds the exact string.
		assertEquals("<h1>News</h1>", shadowOf(webViewOf(dialog)).getLastLoadDataWithBaseURL().data);
	}

	@Test
	public void htmlDialogListenerHearsLoadErrorAndCancel() throws Exception {
		final StringBuilder heard = new StringBuilder();
		HtmlDialog dialog = new HtmlDialog(launch().get(), "<p>x</p>", 0, new HtmlDialog.HtmlDialogListener() {
			public void onComplete() {
				heard.append("complete ");
			}

			public void onError() {
				heard.append("error ");
			}

			public void onCancel() {
				heard.append("cancel");
			}
		});
		WebView webView = webViewOf(dialog);
		// Calls the WebViewClient's callbacks directly: onPageFinished reaches onComplete and
		// onReceivedError reaches onError. The cancel listener fires only after show and cancel,
		// which yields the order "complete error cancel".
		shadowOf(webView).getWebViewClient().onPageFinished(webView, null);
		shadowOf(webView).getWebViewClient().onReceivedError(webView, -2, "offline", null);
		dialog.show();
		dialog.cancel();
		idle();
		assertEquals("complete error cancel", heard.toString());
	}
}
