/*
 * Callback that delivers a Disturb with the do-not-disturb switch, period and status.
 */
package com.eltavel.fitup.deviceopt.listener;

import com.eltavel.fitup.deviceopt.model.Disturb;

public interface DisturbListener {

    void onDisturb(Disturb disturb);
}
