// Stand-in for AgentWeb (com.just.agentweb): the settings applied to the web view of an AgentWeb.
package com.just.agentweb;

import android.webkit.WebSettings;
import android.webkit.WebView;

public interface IAgentWebSettings {

    IAgentWebSettings toSetting(WebView webView);

    WebSettings getWebSettings();
}
