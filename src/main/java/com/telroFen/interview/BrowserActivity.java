package com.telroFen.interview;

import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telroFen.interview.db.AppConsents;

/**
 * Web page screen for the help, FAQ, expert tips, terms and training links: shows the page of the
 * AppConsents.WEB_URL extra, titled with the AppConsents.BROWSER_TAG extra. Links open in place.
 */
public class BrowserActivity extends RootActivity {

    private static final String LOGGING_TAG = "BrowserActivity";
    private WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String title = getIntent().getStringExtra(AppConsents.BROWSER_TAG);
        if (title != null) {
            setTitle(title);
        }
        String url = getIntent().getStringExtra(AppConsents.WEB_URL);
        Log.d(LOGGING_TAG, "url = " + url);
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
