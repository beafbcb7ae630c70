// Stand-in for AgentWeb (com.just.agentweb): passes the activity's pause, resume and destroy on
// to the web view.
package com.just.agentweb;

public interface WebLifeCycle {

    void onResume();

    void onPause();

    void onDestroy();
}
