// Stand-in for AgentWeb (com.just.agentweb): the web view client of an AgentWeb; a failed main
// frame load shows the AgentWeb's error view, a finished load of a good page hides it.
package com.just.agentweb;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

public class WebViewClient extends android.webkit.WebViewClient {
    AgentWeb mAgentWeb;

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (mAgentWeb != null) {
            mAgentWeb.onMainFrameStarted();
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        if (mAgentWeb != null && request != null && request.isForMainFrame()) {
            mAgentWeb.onMainFrameError();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (mAgentWeb != null) {
            mAgentWeb.onMainFrameFinished();
        }
    }
}
