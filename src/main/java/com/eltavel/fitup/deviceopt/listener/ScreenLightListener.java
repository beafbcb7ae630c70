/*
 * Callback that delivers the watch screen light setting as a ScreenLight.
 */
package com.eltavel.fitup.deviceopt.listener;

import com.eltavel.fitup.deviceopt.model.ScreenLight;

public interface ScreenLightListener {

    void onScreenLight(ScreenLight screenLight);
}
