/*
 * getView reuses a recycled view only when it is an ImageView, otherwise builds a square padded
 * one, then always sets the icon of the ThirdLogin at that position. getItem returns that entry
 * and getItemId its position.
 */
package com.eltavel.fitup.health.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.eltavel.fitup.login.model.ThirdLogin;
import com.eltavel.fitup.utils.ScreenUtil;

import java.util.List;

/**
 * The row of third-party login buttons: one icon per platform, in list order.
 */
public class ThirdLoginAdapter extends BaseAdapter {
    private final Context context;
    private final List<ThirdLogin> list;

    public ThirdLoginAdapter(Context context, List<ThirdLogin> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View contentView, ViewGroup viewGroup) {
        ImageView iv;
        // Only an ImageView is taken for reuse; a null or any other view leads to a new one.
        if (contentView instanceof ImageView) {
            iv = (ImageView) contentView;
        } else {
            iv = new ImageView(context);
            int size = ScreenUtil.dip2px(context, 40);
            int padding = ScreenUtil.dip2px(context, 8);
            // The view measures size + 2 × padding on each side, i.e. 40 + 2 × 8 = 56 before
            // dip2px conversion, which leaves size for the icon inside the padding.
            iv.setLayoutParams(new ViewGroup.LayoutParams(size + padding * 2, size + padding * 2));
            iv.setPadding(padding, padding, padding, padding);
            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        // The icon is set on every call, because a reused view still shows the image of the row it
        // last held.
        iv.setImageResource(list.get(i).getResource());
        return iv;
    }
}
