/*
 * Receives each real-time heart rate reading as a plain int.
 */
package com.eltavel.fitup.deviceopt.v2.moudle.data;

public interface CSHeartRateRealtimeListener {

    void onHeartRateRealtime(int heartRate);
}
