/*
 * Callbacks notifying that the volume or the language has changed.
 */
package com.eltavel.fitup.deviceopt.listener;

public interface VolumeChangeListener {

    void onVolumeChange();

    void onLanguageChange();
}
