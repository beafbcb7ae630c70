/*
 * Reads title and url from the intent, wires the back and retry controls, and configures the
 * WebView before the first load. Visibility of three views carries the state: the WebView, the
 * progress bar and the failure layout. load() resets all three before every attempt. The
 * WebViewClient hides the bar when a page finishes and swaps in the failure layout on a main-frame
 * error. The WebChromeClient moves the bar with progress. Back first walks the page history, then
 * leaves.
 */
package com.eltavel.fitup.setup.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.common.BaseActivity;
import com.eltavel.fitup.utils.Logger;
import com.wind.me.xskinloader.SkinManager;

/**
 * Shows a web page (the "url" extra) under a title (the "title" extra): the explanation pages of
 * the health data and the ECG topics. A failed load shows the retry view; a tap on its text loads
 * the page again.
 */
public class BrowserActivity extends BaseActivity {

    private static final String TAG = "BrowserActivity";

    private String title;
    private String url;
    private WebView wv_web;
    private ProgressBar pb;
    private RelativeLayout rl_load_fail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);
        SkinManager.get().setWindowStatusBarColor(getWindow(), R.color.nor_cl_normal_status_bar);
        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra("title");
            url = intent.getStringExtra("url");
        }
        ImageButton ib_back = findViewById(R.id.ib_back);
        TextView tv_title = findViewById(R.id.tv_title);
        TextView tv_ref = findViewById(R.id.tv_ref);
        pb = findViewById(R.id.pb);
        wv_web = findViewById(R.id.wv_web);
        rl_load_fail = findViewById(R.id.rl_load_fail);
        tv_title.setText(title);
        ib_back.setOnClickListener(v -> onBackPressed());
        tv_ref.setOnClickListener(v -> load());
        // The listeners are set before this check. An absent or empty url ends the screen with a
        // toast before any WebView setup or load.
        if (TextUtils.isEmpty(url)) {
            showWarningToast(getString(R.string.app_no_data));
            finish();
            return;
        }

        WebSettings webSettings = wv_web.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Together with overview mode, the page is laid out at its own viewport width and zoomed
        // out to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLoadsImagesAutomatically(true);
        wv_web.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Hides the bar here as well as at progress 100, so a finished page never leaves
                // it showing.
                pb.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only a failure of the page itself switches to the retry view; failed images or
                // scripts inside it leave the page visible.
                if (request.isForMainFrame()) {
                    Logger.i(TAG, "load fail " + request.getUrl());
                    wv_web.setVisibility(View.INVISIBLE);
                    rl_load_fail.setVisibility(View.VISIBLE);
                }
            }
        });
        wv_web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    pb.setVisibility(View.GONE);
                } else {
                    pb.setVisibility(View.VISIBLE);
                    pb.setProgress(newProgress);
                }
            }
        });
        load();
    }

    /**
     * Restores the WebView, hides the failure layout and restarts the bar at 0 before loading. A
     * retry tap therefore looks the same as the first load.
     */
    private void load() {
        wv_web.setVisibility(View.VISIBLE);
        rl_load_fail.setVisibility(View.INVISIBLE);
        pb.setVisibility(View.VISIBLE);
        pb.setProgress(0);
        Logger.i(TAG, "load " + url);
        wv_web.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // Steps back through visited pages first and closes the screen only when there is no
        // history left.
        if (wv_web != null && wv_web.canGoBack()) {
            wv_web.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
