/*
 * Callback that delivers the long-sit reminder settings as a LongSeat.
 */
package com.eltavel.fitup.deviceopt.listener;

import com.eltavel.fitup.deviceopt.model.LongSeat;

public interface LongSeatListener {

    void onLongSeat(LongSeat longSeat);
}
