/*
 * Callback that delivers a DeviceLanguage, holding the language and the outcome status.
 */
package com.eltavel.fitup.deviceopt.listener;

import com.eltavel.fitup.deviceopt.model.DeviceLanguage;

public interface DeviceLanguageListener {

    void onLanguage(DeviceLanguage deviceLanguage);
}
