/*
 * Shows a home-screen card with an average blood fat value, its unit and a recent date. All three
 * constructors chain into the three-argument one, which inflates the layout into this view and
 * looks up the child views, so every other method depends on that having run. Callers then set the
 * skin background, attach a click handler to the inner content view, and push values through
 * updateData.
 */
package com.eltavel.fitup.health.widget.home.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltavel.fitup.R;
import com.wind.me.xskinloader.SkinManager;

public class HomeItemBloodFatContinuousMonitoringLayout extends RelativeLayout {

    /**
     * Inner content view from the inflated layout. The background and clicks go to this view, not
     * to the outer layout.
     */
    private View contentLayout;
    private TextView tv_blood_fat_continuous_monitoring_avage_num2, tv_blood_fat_continuous_monitoring_unit2, tv_recent_blood_fat_continuous_monitoring_num2;

    public HomeItemBloodFatContinuousMonitoringLayout(Context context) {
        this(context, null);
    }

    public HomeItemBloodFatContinuousMonitoringLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeItemBloodFatContinuousMonitoringLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.widget_home_item_blood_fat_continuous_monitoring, this);
        contentLayout = findViewById(R.id.layout_content);
        tv_blood_fat_continuous_monitoring_avage_num2 = findViewById(R.id.tv_blood_fat_continuous_monitoring_avage_num2);
        tv_blood_fat_continuous_monitoring_unit2 = findViewById(R.id.tv_blood_fat_continuous_monitoring_unit2);
        tv_recent_blood_fat_continuous_monitoring_num2 = findViewById(R.id.tv_recent_blood_fat_continuous_monitoring_num2);
    }

    public void setViewBackground(int backgroundResId) {
        SkinManager.get().setViewBackground(contentLayout, backgroundResId);
    }

    public void setOnItemClickListener(OnClickListener onItemClickListener) {
        contentLayout.setOnClickListener(onItemClickListener);
    }

    /**
     * An average of exactly 0 counts as no data.
     */
    public void updateData(float avgBloodFat, String recentDate) {

        // The unit text is reset on each call, before the branch below decides whether it is
        // visible.
        tv_blood_fat_continuous_monitoring_unit2.setText(getContext().getString(R.string.app_blood_fat_unit));


        // With no data the placeholder replaces the number and the unit is hidden, so no unit is
        // left beside an empty value.
        if (avgBloodFat == 0) {
            tv_blood_fat_continuous_monitoring_avage_num2.setText(getContext().getString(R.string.app_empty));
            tv_blood_fat_continuous_monitoring_unit2.setVisibility(View.GONE);
        } else {
            // String.valueOf on the float gives its plain decimal form, so 5.2f shows as "5.2".
            tv_blood_fat_continuous_monitoring_avage_num2.setText(String.valueOf(avgBloodFat));
            tv_blood_fat_continuous_monitoring_unit2.setVisibility(View.VISIBLE);
        }

        // The date is shown as passed, whichever branch ran.
        tv_recent_blood_fat_continuous_monitoring_num2.setText(recentDate);

    }
}
