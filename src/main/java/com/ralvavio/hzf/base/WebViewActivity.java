/*
 * Full-screen web page screen built on BaseActivity's title bar, with JavaScript enabled.
 */
package com.ralvavio.hzf.base;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralvavio.hzf.R;

/**
 * Shows the page of the "WEBVIEW_URL" extra; links open in the same view.
 */
public class WebViewActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.onCreate has already set activity_webview as the content view, so the lookup must
        // come after it.
        WebView webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("WEBVIEW_URL"));
    }
}
