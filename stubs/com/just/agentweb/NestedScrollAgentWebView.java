// Stand-in for AgentWeb (com.just.agentweb): the web view AgentWeb shows; it shares vertical
// scrolling with a nested-scrolling parent.
package com.just.agentweb;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class NestedScrollAgentWebView extends WebView {

    public NestedScrollAgentWebView(Context context) {
        this(context, null);
    }

    public NestedScrollAgentWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(true);
    }
}
