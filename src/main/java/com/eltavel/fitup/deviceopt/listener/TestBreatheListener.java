/*
 * Callbacks for a breathing test: each BreathData reading, and whether stopping succeeded or
 * failed.
 */
package com.eltavel.fitup.deviceopt.listener;

import com.evmero.protocol.model.datas.BreathData;

public interface TestBreatheListener {

    void onStopSuccess();

    void onStopFail();

    void onTestBreathe(BreathData breathData);
}
