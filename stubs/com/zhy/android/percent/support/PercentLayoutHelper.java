// Stand-in for percent-support-extends (com.zhy.android.percent): sizes children of the percent
// layouts by a share of the parent's size, from app:layout_widthPercent / app:layout_heightPercent
// written as "50%", "50%w" or "50%h" (a plain "%" means of the parent's width for the width and of
// the height for the height).
package com.zhy.android.percent.support;

import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

class PercentLayoutHelper {
    private static final String APP_NS = "http://schemas.android.com/apk/res-auto";

    /** Percent sizes of one child; a negative share means the size is not given as a percent. */
    static class PercentInfo {
        float widthPercent = -1f;
        boolean widthOfHeight;
        float heightPercent = -1f;
        boolean heightOfWidth;
    }

    static PercentInfo readInfo(AttributeSet attrs) {
        if (attrs == null) {
            return null;
        }
        String width = attrs.getAttributeValue(APP_NS, "layout_widthPercent");
        String height = attrs.getAttributeValue(APP_NS, "layout_heightPercent");
        if (width == null && height == null) {
            return null;
        }
        PercentInfo info = new PercentInfo();
        if (width != null) {
            info.widthPercent = parsePercent(width);
            info.widthOfHeight = width.trim().endsWith("h");
        }
        if (height != null) {
            info.heightPercent = parsePercent(height);
            info.heightOfWidth = height.trim().endsWith("w");
        }
        return info;
    }

    private static float parsePercent(String value) {
        String v = value.trim();
        int end = v.indexOf('%');
        try {
            return Float.parseFloat(end >= 0 ? v.substring(0, end) : v) / 100f;
        } catch (NumberFormatException e) {
            return -1f;
        }
    }

    /** Sets the percent sizes of the children before the layout measures them. */
    static void adjustChildren(ViewGroup host, int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec) - host.getPaddingLeft() - host.getPaddingRight();
        int height = View.MeasureSpec.getSize(heightMeasureSpec) - host.getPaddingTop() - host.getPaddingBottom();
        for (int i = 0; i < host.getChildCount(); i++) {
            View child = host.getChildAt(i);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            if (!(params instanceof PercentParams)) {
                continue;
            }
            PercentInfo info = ((PercentParams) params).getPercentInfo();
            if (info == null) {
                continue;
            }
            if (info.widthPercent >= 0) {
                params.width = (int) ((info.widthOfHeight ? height : width) * info.widthPercent);
            }
            if (info.heightPercent >= 0) {
                params.height = (int) ((info.heightOfWidth ? width : height) * info.heightPercent);
            }
        }
    }

    interface PercentParams {
        PercentInfo getPercentInfo();
    }
}
