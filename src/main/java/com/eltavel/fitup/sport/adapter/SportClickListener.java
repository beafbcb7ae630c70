package com.eltavel.fitup.sport.adapter;

/**
 * Taps on a sport record of the day-grouped list: cur is the day, pos the record within the day.
 */
public interface SportClickListener {
    void onItemShortClick(int cur, int pos);

    void onItemInfoClick(int cur, int pos);

    void onItemDelete(int cur, int pos);
}
