package com.eltavel.fitup.setup.adapter;

/**
 * Taps on a row of the care lists: the row itself, its delete button and its accept button.
 */
public interface ItemListener {
    void onItemClick(int position);

    void onItemDelete(int position);

    void onItemArgee(int position);
}
