/*
 * Callback that delivers the watch home screen style as a HomeStyle.
 */
package com.eltavel.fitup.deviceopt.listener;

import com.eltavel.fitup.deviceopt.model.HomeStyle;

public interface HomeStyleListener {

    void onHomeStyle(HomeStyle homeStyle);
}
