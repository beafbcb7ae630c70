/*
 * Shows a home-screen card with the highest and most recent pressure values as whole numbers.
 * Construction inflates the layout and caches the views. Callers style the inner content view and
 * attach clicks to it, then call updateData.
 */
package com.eltavel.fitup.health.widget.home.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltavel.fitup.R;
import com.wind.me.xskinloader.SkinManager;

public class HomeItemPressureLayout extends RelativeLayout {

    private View contentLayout;
    /**
     * Public fields, so callers may also set their text directly.
     */
    public TextView tv_recent_num2, tv_max_num2;

    public HomeItemPressureLayout(Context context) {
        this(context, null);
    }

    public HomeItemPressureLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end here, so the views exist before updateData is called.
     */
    public HomeItemPressureLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.widget_home_item_pressure, this);
        contentLayout = findViewById(R.id.layout_content);
        tv_recent_num2 = findViewById(R.id.tv_recent_num2);
        tv_max_num2 = findViewById(R.id.tv_max_num2);
    }

    public void setViewBackground(int backgroundResId) {
        SkinManager.get().setViewBackground(contentLayout, backgroundResId);
    }

    public void setOnItemClickListener(OnClickListener onItemClickListener) {
        contentLayout.setOnClickListener(onItemClickListener);
    }

    public void updateData(int maxPressureValue, int recentPressureValue) {
        // A value of 0 means no value, so the placeholder shows instead of "0". Each value is
        // checked on its own: a max of 80 with a recent of 0 shows "80" and the placeholder.
        if (maxPressureValue == 0) {
            tv_max_num2.setText(getContext().getString(R.string.app_empty));
        } else {
            tv_max_num2.setText(String.valueOf(maxPressureValue));
        }
        if (recentPressureValue == 0) {
            tv_recent_num2.setText(getContext().getString(R.string.app_empty));
        } else {
            tv_recent_num2.setText(String.valueOf(recentPressureValue));
        }
    }
}
