/*
 * Callback that delivers today's step data as SportData.
 */
package com.eltavel.fitup.deviceopt.listener;

import com.evmero.protocol.model.datas.SportData;

public interface TodayStepListener {

    void onTodayStep(SportData sportData);
}
