/*
 * Shows a web page with JavaScript enabled. initViews finds the WebView that initListener and
 * initData then use.
 */
package com.lornetor.rwmbusiness.function.h5;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lornetor.rwmbusiness.R;
import com.lornetor.rwmbusiness.base.BaseActivity;

/**
 * Shows the page of the "url" extra under the "title" extra; links open in the same view.
 */
public class WebActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initViews() {
        setTitle(getIntent().getStringExtra("title"));
        webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    protected void initListener() {
        // A plain WebViewClient keeps link navigation in this view instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData() {
        String url = getIntent().getStringExtra("url");
        // With no url extra the view stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
