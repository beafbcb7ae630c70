/*
 * A home-screen card summarizing continuous uric-acid monitoring. The constructors inflate
 * widget_home_item_uric_acid_continuous_monitoring and cache the content view plus three text
 * views. Callers then skin it with setViewBackground, attach a click listener to the content view,
 * and push an average value and a last-time label through updateData. Whether the unit label is
 * visible depends on whether the average counts as present.
 */
package com.eltavel.fitup.health.widget.home.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltavel.fitup.R;
import com.wind.me.xskinloader.SkinManager;

public class HomeItemUricAcidContinuousMonitoringLayout extends RelativeLayout {

    private TextView tv_uric_acid_continuous_monitoring_avage_num2;
    private TextView tv_uric_acid_continuous_monitoring_unit2;
    private TextView tv_recent_uric_acid_continuous_monitoring_num2;
    private View contentLayout;

    /**
     * Each shorter constructor fills in null attributes or a 0 default style, so every path ends
     * in initView.
     */
    public HomeItemUricAcidContinuousMonitoringLayout(Context context) {
        this(context,null);
    }

    public HomeItemUricAcidContinuousMonitoringLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public HomeItemUricAcidContinuousMonitoringLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.widget_home_item_uric_acid_continuous_monitoring, this);
        contentLayout = findViewById(R.id.layout_content);
        tv_uric_acid_continuous_monitoring_avage_num2 = findViewById(R.id.tv_uric_acid_continuous_monitoring_avage_num2);
        tv_uric_acid_continuous_monitoring_unit2 = findViewById(R.id.tv_uric_acid_continuous_monitoring_unit2);
        tv_recent_uric_acid_continuous_monitoring_num2 = findViewById(R.id.tv_recent_uric_acid_continuous_monitoring_num2);

    }

    public void setViewBackground(int res){
        SkinManager.get().setViewBackground(contentLayout,res);
    }

    /**
     * The listener is attached to the inner content view rather than to this layout, so the
     * clickable area is that view's area.
     */
    public void setOnItemClickListener(OnClickListener onItemClickListener){
        contentLayout.setOnClickListener(onItemClickListener);
    }

    /**
     * An avgValue of 0 counts as no reading: it shows the placeholder and hides the unit, while 55
     * shows "55" with the unit visible. The unit text is reset on every call before that choice.
     * lastTimeStr is shown as passed, with no empty check.
     */
    public void updateData(int avgValue,String lastTimeStr) {
        tv_uric_acid_continuous_monitoring_unit2.setText(getContext().getString(R.string.app_uric_acid_unit));
        if (avgValue == 0) {
            tv_uric_acid_continuous_monitoring_avage_num2.setText(getContext().getString(R.string.app_empty));
            tv_uric_acid_continuous_monitoring_unit2.setVisibility(GONE);
        }else {
            tv_uric_acid_continuous_monitoring_avage_num2.setText(String.valueOf(avgValue));
            tv_uric_acid_continuous_monitoring_unit2.setVisibility(VISIBLE);
        }
        tv_recent_uric_acid_continuous_monitoring_num2.setText(lastTimeStr);

    }
}
