/*
 * Serves a fixed list of fragments to a pager and takes each page's title from the entry at the
 * same index of a second list. Both lists are kept by reference.
 */
package com.eltavel.fitup.device.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the watch face screens, one fragment per tab, titled from titleText in the same order.
 */
public class CustomFragmentAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;
    private final List<String> titleText;

    public CustomFragmentAdapter(FragmentManager fm, Context context, List<Fragment> fragments, List<String> titleText) {
        // Only the visible page is resumed; the other pages go no further than started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
        this.titleText = titleText;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A missing title list, or a position past its end, gives a null title.
        return titleText != null && position < titleText.size() ? titleText.get(position) : null;
    }
}
