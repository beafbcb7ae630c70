/*
 * Data-binding adapter that forwards the setEnableSwipe attribute value to SwipeItemLayout,
 * turning swiping on or off for each bound item.
 */
package com.eltavel.fitup.mvvm.binding.viewadapter.swipeitemlayout;

import androidx.databinding.BindingAdapter;

import com.eltavel.fitup.widget.SwipeItemLayout;

public class ViewAdapter {

    @BindingAdapter(value = {"setEnableSwipe"}, requireAll = false)
    public static void setEnableSwipe(SwipeItemLayout swipeItemLayout, boolean enableSwipe) {
        swipeItemLayout.setEnableSwipe(enableSwipe);
    }
}
