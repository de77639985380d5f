package com.pelvizo.luckgo.modules.web;

import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelvizo.luckgo.base.BaseActivity;

/**
 * Base of a web page screen: the subclass gives the layout, the parent view for the page and the
 * URL; initData adds a WebView to that parent and loads the URL in it.
 */
public abstract class BaseAgentWebActivity extends BaseActivity {

    protected WebView mWebView;

    /**
     * The page to load; read in initData, after initView.
     */
    protected abstract String getUrl();

    /**
     * The view the WebView is added to, filling it.
     */
    protected abstract ViewGroup getAgentWebParent();

    @Override
    protected void initData() throws NullPointerException {
        // The WebView is built with the activity as its context, so it must be destroyed together
        // with the activity.
        mWebView = new WebView(this);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Links open inside this page instead of an outside browser.
        mWebView.setWebViewClient(new WebViewClient());
        // getAgentWebParent must return a view that already exists when initData runs; otherwise
        // addView fails.
        getAgentWebParent().addView(mWebView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mWebView.loadUrl(getUrl());
    }

    @Override
    protected void onDestroy() {
        // The view is detached from its parent first and only then destroyed.
        if (mWebView != null) {
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
        }
        // The parent's teardown runs last, after the WebView is gone.
        super.onDestroy();
    }
}
