/*
 * Callbacks for a blood pressure test: each BpTest report, and the stop outcome.
 */
package com.eltavel.fitup.deviceopt.listener;

import com.eltavel.fitup.deviceopt.model.BpTest;

public interface TestBpListener {

    void onStopFail();

    void onStopSuccess();

    void onTestBp(BpTest bpTest);
}
