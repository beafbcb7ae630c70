/*
 * Builds a home-screen step card by inflating its layout and caching a percentage view and a
 * target step view. The background and clicks are applied to the inner content view.
 */
package com.eltavel.fitup.health.widget.home.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltavel.fitup.R;
import com.wind.me.xskinloader.SkinManager;

public class HomeItemStepLayout extends RelativeLayout {

    private View contentLayout;
    /**
     * Public, so outside code can set their text directly.
     */
    public TextView tv_percent2, tv_target_step_num2;

    public HomeItemStepLayout(Context context) {
        this(context, null);
    }

    public HomeItemStepLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so the views are found before any public method can use them.
     */
    public HomeItemStepLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.widget_home_item_step, this);
        contentLayout = findViewById(R.id.layout_content);
        tv_percent2 = findViewById(R.id.tv_percent2);
        tv_target_step_num2 = findViewById(R.id.tv_target_step_num2);
    }

    /**
     * Passes a resource id through SkinManager instead of setting the background on the view
     * directly.
     */
    public void setViewBackground(int backgroundResId) {
        SkinManager.get().setViewBackground(contentLayout, backgroundResId);
    }

    public void setOnItemClickListener(OnClickListener onItemClickListener) {
        contentLayout.setOnClickListener(onItemClickListener);
    }

    public void updateData() {
    }
}
