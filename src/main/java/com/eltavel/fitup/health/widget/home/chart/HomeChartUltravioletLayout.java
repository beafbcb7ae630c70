/*
 * A home-screen card that inflates its own layout and shows two fields of an ultraviolet reading,
 * skinCancer and value, in two text views. Every constructor chains to the three-argument one, so
 * each instance inflates and looks up its views exactly once. The caller then skins the inner
 * content view, sets its click listener, and pushes readings through updateData.
 */
package com.eltavel.fitup.health.widget.home.chart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.health.db.v2.entity.UltravioletEntity;
import com.wind.me.xskinloader.SkinManager;

public class HomeChartUltravioletLayout extends RelativeLayout {

    private View contentLayout;
    public TextView tv_ultraviolet_skin,tv_ultraviolet_value;

    public HomeChartUltravioletLayout(Context context) {
        this(context, null);
    }

    public HomeChartUltravioletLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeChartUltravioletLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // inflate attaches the layout to this view, so the findViewById calls below search the
        // freshly inflated children.
        inflate(context, R.layout.widget_home_chart_ultraviolet, this);
        contentLayout = findViewById(R.id.layout_content);
        tv_ultraviolet_skin = (TextView) findViewById(R.id.tv_ultraviolet_skin);
        tv_ultraviolet_value = (TextView) findViewById(R.id.tv_ultraviolet_value);
    }

    public void setViewBackground(int drawableRes) {
        SkinManager.get().setViewBackground(contentLayout, drawableRes);
    }

    public void setOnItemClickListener(OnClickListener onItemClickListener) {
        contentLayout.setOnClickListener(onItemClickListener);
    }

    /**
     * A null entity shows the shared empty placeholder in both fields; otherwise both numbers are
     * shown with String.valueOf.
     */
    public void updateData(UltravioletEntity v2Ultraviolet) {
        if(v2Ultraviolet == null){
            tv_ultraviolet_skin.setText("");
            tv_ultraviolet_skin.setText(getContext().getString(R.string.app_empty));
            tv_ultraviolet_value.setText(getContext().getString(R.string.app_empty));
        }else{
            tv_ultraviolet_skin.setText(String.valueOf(v2Ultraviolet.skinCancer));
            tv_ultraviolet_value.setText(String.valueOf(v2Ultraviolet.value));
        }
    }
}
