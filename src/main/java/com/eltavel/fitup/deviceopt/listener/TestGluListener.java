package com.eltavel.fitup.deviceopt.listener;

public interface TestGluListener {

    void onStartFail();

    void onStopFail();

    void onStopSuccess();

    void onTestDis();

    void onTestProgress(int progress);
}
