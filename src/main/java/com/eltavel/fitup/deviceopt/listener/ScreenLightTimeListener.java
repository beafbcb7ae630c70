/*
 * Callback that delivers the screen light time setting as a ScreenLightTime.
 */
package com.eltavel.fitup.deviceopt.listener;

import com.eltavel.fitup.deviceopt.model.ScreenLightTime;

public interface ScreenLightTimeListener {

    void onScreenLightTime(ScreenLightTime screenLightTime);
}
