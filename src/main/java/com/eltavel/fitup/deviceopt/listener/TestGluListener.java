/*
 * Callbacks for a Glu test: start and stop failures, stop success, a TestDis event, integer
 * progress, and the BloodSugarBean result.
 */
package com.eltavel.fitup.deviceopt.listener;

import com.eltavel.fitup.health.model.BloodSugarBean;

public interface TestGluListener {

    void onStartFail();

    void onStopFail();

    void onStopSuccess();

    void onTestDis();

    void onTestProgress(int progress);

    void onTestGlu(BloodSugarBean bloodSugarBean);
}
