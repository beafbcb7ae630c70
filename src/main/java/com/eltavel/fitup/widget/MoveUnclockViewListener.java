package com.eltavel.fitup.widget;

/**
 * Result of a slide on MoveUnclockView: slid to the end, or let go before it.
 */
public interface MoveUnclockViewListener {
    void onUnclockSuccess();

    void onUnclockFail();
}
