/*
 * Loads the url extra in a WebView with JavaScript on, under a title bar that follows each page's
 * title.
 */
package com.oblato.quanshanglianmeng;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.oblato.quanshanglianmeng.Base.BaseTitleActivity;

/**
 * 带标题栏的网页：加载 "url"，标题取网页标题
 */
public class WebTitleActivity extends BaseTitleActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        WebView webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // Setting a WebViewClient keeps followed links inside this screen, so the title keeps
        // tracking them.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // This is called each time a loaded page reports its title, so following a link
                // updates the bar too.
                setTitle(title);
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
