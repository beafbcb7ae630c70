/*
 * Data-binding adapters that let a layout give any view a click command, a skinned background
 * resource, or a fixed width or height in pixels. Each static method runs when its bound attribute
 * changes. The click adapter installs a new listener each time it runs, so each binding of a view
 * gets its own throttle timestamp.
 */
package com.eltavel.fitup.mvvm.binding.viewadapter.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.BindingAdapter;

import com.eltavel.fitup.mvvm.binding.command.BindingCommand;
import com.wind.me.xskinloader.SkinManager;

public class ViewAdapter {
    /**
     * Taps closer together than this count as one, unless isThrottleFirst is false.
     */
    public static final int CLICK_INTERVAL = 1000;

    /**
     * requireAll false: isThrottleFirst defaults to false, so every tap runs the command.
     */
    @BindingAdapter(value = {"onClickCommand", "isThrottleFirst"}, requireAll = false)
    public static void onClickCommand(View view, final BindingCommand clickCommand, final boolean isThrottleFirst) {
        // A fresh anonymous listener replaces any earlier one. Its lastClick starts at 0, so the
        // first tap always passes the throttle check.
        view.setOnClickListener(new View.OnClickListener() {
            private long lastClick;

            @Override
            public void onClick(View v) {
                long now = System.currentTimeMillis();
                // With throttling on, taps at 5000 ms and 5600 ms run only the first, since 600 <
                // 1000. A dropped tap leaves lastClick at 5000, so a tap at 6100 runs again.
                if (isThrottleFirst && now - lastClick < CLICK_INTERVAL) {
                    return;
                }
                // The time is recorded even when clickCommand is null, so the throttle window
                // still starts.
                lastClick = now;
                if (clickCommand != null) {
                    clickCommand.execute();
                }
            }
        });
    }

    /**
     * The background is a drawable resource, set through the skin so it follows the theme.
     */
    @BindingAdapter(value = {"viewBackground"}, requireAll = false)
    public static void setViewBackground(View view, int resId) {
        // 0 is never a resource id, and it is the default an unset int attribute receives.
        // Returning leaves the current background untouched.
        if (resId == 0) {
            return;
        }
        SkinManager.get().setViewBackground(view, resId);
    }

    /**
     * Width in pixels.
     */
    @BindingAdapter(value = {"viewWidth"}, requireAll = false)
    public static void setWidth(View view, int width) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A view not yet added to a parent can have no layout params. A plain LayoutParams is made
        // for it, with WRAP_CONTENT for the other dimension.
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            params.width = width;
        }
        // Setting the params again, even when they were edited in place, makes the view request a
        // new layout.
        view.setLayoutParams(params);
    }

    /**
     * Height in pixels.
     */
    @BindingAdapter(value = {"viewHeight"}, requireAll = false)
    public static void setHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
        } else {
            params.height = height;
        }
        view.setLayoutParams(params);
    }
}
