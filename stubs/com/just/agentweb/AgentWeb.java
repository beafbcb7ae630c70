// Stand-in for AgentWeb (com.just.agentweb): puts a WebView (with a thin progress bar and, on a
// failed main-frame load, the given error layout) into a parent view, applies the settings, loads
// the URL given, forwards lifecycle calls and lets the back key go back in the page history.
package com.just.agentweb;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Builds its views in the constructor: the web view fills a frame, an optional 3 dp horizontal
 * ProgressBar sits on top, and the frame joins the parent, with an out-of-range index appended at
 * the end. Clients and settings are set only in ready(), so nothing reports progress or errors
 * before PreAgentWeb.ready() or go() runs.
 */
public class AgentWeb {
    private final Activity mActivity;
    private final ViewGroup mParent;
    private final int mIndex;
    private final ViewGroup.LayoutParams mLayoutParams;
    private final boolean mUseIndicator;
    private final WebViewClient mWebViewClient;
    private final WebChromeClient mWebChromeClient;
    private final WebView mWebView;
    private final IAgentWebSettings mSettings;
    private final int mErrorLayoutId;
    private final int mErrorClickViewId;

    private FrameLayout mFrame;
    private ProgressBar mIndicator;
    private View mErrorView;
    private boolean mMainFrameFailed;

    private AgentWeb(AgentBuilder builder) {
        mActivity = builder.mActivity;
        mParent = builder.mParent;
        mIndex = builder.mIndex;
        mLayoutParams = builder.mLayoutParams;
        mUseIndicator = builder.mUseIndicator;
        mWebViewClient = builder.mWebViewClient != null ? builder.mWebViewClient : new WebViewClient();
        mWebChromeClient = builder.mWebChromeClient != null ? builder.mWebChromeClient : new WebChromeClient();
        mWebView = builder.mWebView != null ? builder.mWebView : new NestedScrollAgentWebView(builder.mActivity);
        mSettings = builder.mSettings;
        mErrorLayoutId = builder.mErrorLayoutId;
        mErrorClickViewId = builder.mErrorClickViewId;
        buildViews();
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    private void buildViews() {
        mFrame = new FrameLayout(mActivity);
        mFrame.addView(mWebView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (mUseIndicator) {
            mIndicator = new ProgressBar(mActivity, null, android.R.attr.progressBarStyleHorizontal);
            mIndicator.setMax(100);
            int height = (int) (3 * mActivity.getResources().getDisplayMetrics().density);
            mFrame.addView(mIndicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            mIndicator.setVisibility(View.GONE);
        }
        if (mParent != null) {
            ViewGroup.LayoutParams params = mLayoutParams != null ? mLayoutParams
                    : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            int index = mIndex < 0 || mIndex > mParent.getChildCount() ? mParent.getChildCount() : mIndex;
            mParent.addView(mFrame, index, params);
        }
    }

    void ready() {
        mWebViewClient.mAgentWeb = this;
        mWebChromeClient.mAgentWeb = this;
        mWebView.setWebViewClient(mWebViewClient);
        mWebView.setWebChromeClient(mWebChromeClient);
        IAgentWebSettings settings = mSettings;
        if (settings == null) {
            settings = new AbsAgentWebSettings() {
                @Override
                protected void bindAgentWebSupport(AgentWeb agentWeb) {
                }
            };
        }
        settings.toSetting(mWebView);
        if (settings instanceof AbsAgentWebSettings) {
            ((AbsAgentWebSettings) settings).bindAgentWebSupport(this);
        }
    }

    void loadUrl(String url) {
        mMainFrameFailed = false;
        hideErrorView();
        mWebView.loadUrl(url);
    }

    void onMainFrameStarted() {
        mMainFrameFailed = false;
        if (mIndicator != null) {
            mIndicator.setProgress(0);
            mIndicator.setVisibility(View.VISIBLE);
        }
    }

    void onProgress(int progress) {
        if (mIndicator == null) {
            return;
        }
        mIndicator.setProgress(progress);
        mIndicator.setVisibility(progress >= 100 ? View.GONE : View.VISIBLE);
    }

    void onMainFrameError() {
        mMainFrameFailed = true;
        // With no error layout given (-1, the builder default, or 0), this stub shows no error
        // page at all, unlike AgentWeb, which falls back to its own built-in error page.
        if (mErrorLayoutId == 0 || mErrorLayoutId == -1) {
            return;
        }
        if (mErrorView == null) {
            mErrorView = LayoutInflater.from(mActivity).inflate(mErrorLayoutId, mFrame, false);
            View clickView = mErrorClickViewId == -1 ? mErrorView : mErrorView.findViewById(mErrorClickViewId);
            if (clickView != null) {
                clickView.setOnClickListener(v -> {
                    hideErrorView();
                    mWebView.reload();
                });
            }
            mFrame.addView(mErrorView);
        }
        mErrorView.setVisibility(View.VISIBLE);
        mWebView.setVisibility(View.INVISIBLE);
    }

    void onMainFrameFinished() {
        if (mIndicator != null) {
            mIndicator.setVisibility(View.GONE);
        }
        if (!mMainFrameFailed) {
            hideErrorView();
        }
    }

    private void hideErrorView() {
        if (mErrorView != null) {
            mErrorView.setVisibility(View.GONE);
        }
        mWebView.setVisibility(View.VISIBLE);
    }

    public WebCreator getWebCreator() {
        return () -> mWebView;
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle() {
            @Override
            public void onResume() {
                mWebView.onResume();
                mWebView.resumeTimers();
            }

            @Override
            public void onPause() {
                mWebView.onPause();
                mWebView.pauseTimers();
            }

            @Override
            public void onDestroy() {
                mWebView.stopLoading();
                if (mWebView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) mWebView.getParent()).removeView(mWebView);
                }
                mWebView.destroy();
            }
        };
    }

    /** Goes back in the page history on the back key; returns whether the key was used. */
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    public static class AgentBuilder {
        private final Activity mActivity;
        private ViewGroup mParent;
        private int mIndex = -1;
        private ViewGroup.LayoutParams mLayoutParams;
        private boolean mUseIndicator;
        private WebViewClient mWebViewClient;
        private WebChromeClient mWebChromeClient;
        private WebView mWebView;
        private IAgentWebSettings mSettings;
        private int mErrorLayoutId = -1;
        private int mErrorClickViewId = -1;

        AgentBuilder(Activity activity) {
            mActivity = activity;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, int index, ViewGroup.LayoutParams layoutParams) {
            mParent = parent;
            mIndex = index;
            mLayoutParams = layoutParams;
            return this;
        }

        public AgentBuilder useDefaultIndicator() {
            mUseIndicator = true;
            return this;
        }

        public AgentBuilder setWebChromeClient(WebChromeClient webChromeClient) {
            mWebChromeClient = webChromeClient;
            return this;
        }

        public AgentBuilder setWebViewClient(WebViewClient webViewClient) {
            mWebViewClient = webViewClient;
            return this;
        }

        public AgentBuilder setWebView(WebView webView) {
            mWebView = webView;
            return this;
        }

        public AgentBuilder setAgentWebWebSettings(IAgentWebSettings settings) {
            mSettings = settings;
            return this;
        }

        /** The layout shown when the main frame fails to load; a tap on clickViewId (-1: anywhere) reloads. */
        public AgentBuilder setMainFrameErrorView(int layoutRes, int clickViewId) {
            mErrorLayoutId = layoutRes;
            mErrorClickViewId = clickViewId;
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(new AgentWeb(this));
        }
    }
}
