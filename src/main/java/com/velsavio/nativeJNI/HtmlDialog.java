package com.velsavio.nativeJNI;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A dialog showing the given HTML in a WebView; theme 0 takes the default dialog theme. The
 * listener hears when the page has loaded, when it failed to load and when the dialog is cancelled.
 */
public class HtmlDialog extends Dialog {
	public interface HtmlDialogListener {
		void onComplete();

		void onError();

		void onCancel();
	}

	/**
	 * The listener must not be null: the WebView and cancel callbacks call it without a check, so
	 * a null one throws when the page loads or the dialog is cancelled.
	 */
	public HtmlDialog(Context context, String htmlContent, int theme, final HtmlDialogListener listener) {
		super(context, theme);
		WebView webView = new WebView(context);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				listener.onComplete();
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				listener.onError();
			}
		});
		// Loading starts here, before the dialog is shown, so onComplete can come before show or
		// without it. The "utf-8" encoding keeps non-ASCII text intact.
		webView.loadDataWithBaseURL(null, htmlContent, "text/html", "utf-8", null);
		setContentView(webView);
		// Only a cancel (the back key or cancel()) reaches the listener; a plain dismiss() does
		// not.
		setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				listener.onCancel();
			}
		});
	}
}
