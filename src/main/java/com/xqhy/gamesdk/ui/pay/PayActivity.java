/*
 * Shows a payment page in a WebView built in code and added to the pay_web_container frame. The
 * page's load start and finish drive the loading overlay through action objects, the close button
 * goes through another, and showLoading is the public switch for that overlay. The address comes
 * from the intent's "url" extra; without it nothing is loaded.
 */
package com.xqhy.gamesdk.ui.pay;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.xqhy.gamesdk.R;

import app.pay.PayFinishAction;
import app.pay.PayHideLoadingAction;
import app.pay.PayShowLoadingAction;
import app.ui.webview.ConfigWebView;

/**
 * 支付页面：在网页中显示收银台，地址由 intent 的 "url" 给出
 */
public class PayActivity extends Activity {

    private View loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xqhy_pay_activity);
        loadingView = findViewById(R.id.pay_loading);
        findViewById(R.id.pay_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new PayFinishAction(PayActivity.this).invoke();
            }
        });

        ConfigWebView webView = new ConfigWebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Runs for every page the WebView starts, so each navigation shows the overlay
                // again until its onPageFinished.
                super.onPageStarted(view, url, favicon);
                new PayShowLoadingAction(PayActivity.this).invoke();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                new PayHideLoadingAction(PayActivity.this).invoke();
            }
        });
        ((FrameLayout) findViewById(R.id.pay_web_container)).addView(webView,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // A missing extra leaves the WebView empty and does not fail; the overlay keeps the state
        // the layout gave it.
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    /**
     * 显示或隐藏加载状态
     */
    public void showLoading(boolean show) {
        // GONE rather than INVISIBLE, so the hidden overlay takes no space in the layout.
        loadingView.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
