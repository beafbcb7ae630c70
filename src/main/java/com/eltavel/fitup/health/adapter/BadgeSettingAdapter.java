package com.eltavel.fitup.health.adapter;

import android.content.Context;

import com.eltavel.fitup.setup.adapter.BadgeAdapter;
import com.eltavel.fitup.setup.model.BadgeInfo;

import java.util.List;

/**
 * The badge grid of the "me" page. It shows badges the same way as the badge wall (BadgeAdapter):
 * the medal, grey while not earned, and how often it was earned.
 */
public class BadgeSettingAdapter extends BadgeAdapter {

    public BadgeSettingAdapter(Context context, List<BadgeInfo> badgeInfos) {
        super(context, badgeInfos);
    }
}
