/*
 * Runs an OAuth authorize step in a dialog: onCreate fills the window with a WebView on the given
 * URL, and the inner client watches each navigation. A navigation to the redirect address ends the
 * flow with a listener call, after which the dialog dismisses itself; a failed load ends it the
 * same way.
 */
package com.jaldelor.android.app.views;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jaldelor.android.app.InstagramApp;

/**
 * Shows Instagram's authorize page in a WebView. When the page redirects to
 * InstagramApp.redirectUrl the dialog closes and reports the redirect's "code" parameter, or its
 * error, to the listener. A page that fails to load is reported as an error too.
 */
public class InstagramDialog extends Dialog {

    /**
     * onComplete gets the authorization code; onError gets a description that may be null when the
     * redirect carries neither error parameter.
     */
    public interface OAuthDialogListener {
        void onComplete(String code);

        void onError(String error);
    }

    private final String url;
    private final OAuthDialogListener listener;

    public InstagramDialog(Context context, String url, OAuthDialogListener listener) {
        super(context);
        this.url = url;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before content is added, which setContentView below
        // does.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        WebView webView = new WebView(getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new OAuthWebViewClient());
        setContentView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        webView.loadUrl(url);
    }

    private class OAuthWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Matching by prefix lets the redirect carry its query string; returning true keeps
            // the WebView from loading the redirect address itself.
            if (url.startsWith(InstagramApp.redirectUrl)) {
                Uri uri = Uri.parse(url);
                String code = uri.getQueryParameter("code");
                if (code != null) {
                    listener.onComplete(code);
                } else {
                    // error_description is preferred over the shorter error value when both are
                    // present.
                    String error = uri.getQueryParameter("error_description");
                    if (error == null) {
                        error = uri.getQueryParameter("error");
                    }
                    listener.onError(error);
                }
                dismiss();
                return true;
            }
            return false;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Any failed load, not only the authorize page, ends the flow with the failure's
            // description.
            listener.onError(description);
            dismiss();
        }
    }
}
