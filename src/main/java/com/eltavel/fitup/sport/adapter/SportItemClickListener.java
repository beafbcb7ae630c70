package com.eltavel.fitup.sport.adapter;

/**
 * Taps on a sport record row: the row (expand or collapse), its detail button and its delete
 * button. The position is the row's position in its list.
 */
public interface SportItemClickListener {
    void onItemShortClick(int position);

    void onItemInfoClick(int position);

    void onItemDelete(int position);
}
