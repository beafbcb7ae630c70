// Stand-in for AgentWeb (com.just.agentweb): an AgentWeb whose views are built; ready() applies
// the settings, go(url) loads the page.
package com.just.agentweb;

public class PreAgentWeb {
    private final AgentWeb mAgentWeb;
    private boolean mReady;

    PreAgentWeb(AgentWeb agentWeb) {
        mAgentWeb = agentWeb;
    }

    public PreAgentWeb ready() {
        if (!mReady) {
            mAgentWeb.ready();
            mReady = true;
        }
        return this;
    }

    public AgentWeb go(String url) {
        ready();
        mAgentWeb.loadUrl(url);
        return mAgentWeb;
    }
}
