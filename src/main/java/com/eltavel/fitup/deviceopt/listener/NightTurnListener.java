/*
 * Callback that delivers the night wrist-turn setting as a NightTurn.
 */
package com.eltavel.fitup.deviceopt.listener;

import com.eltavel.fitup.deviceopt.model.NightTurn;

public interface NightTurnListener {

    void onNightTurn(NightTurn nightTurn);
}
