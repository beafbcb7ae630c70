/*
 * Callback that delivers the wear detection setting as a WearDetect.
 */
package com.eltavel.fitup.deviceopt.listener;

import com.eltavel.fitup.deviceopt.model.WearDetect;

public interface WearDetectListener {

    void onWearDetect(WearDetect wearDetect);
}
