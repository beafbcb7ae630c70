/*
 * Shows a home-screen card with the day's average and most recent body temperature, in Celsius or
 * Fahrenheit. Construction inflates the layout and caches three text views. Callers style the
 * inner content view, attach clicks to it, and pass a DayTempInfo to updateData. updateData reads
 * the temperature scale from stored settings and converts values to Fahrenheit through
 * SportMathConvetUtil when needed.
 */
package com.eltavel.fitup.health.widget.home.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.health.entity.DayTempInfo;
import com.eltavel.fitup.utils.SpUtil;
import com.eltavel.fitup.utils.SportMathConvetUtil;
import com.wind.me.xskinloader.SkinManager;

public class HomeItemTempLayout extends RelativeLayout {

    private View contentLayout;
    /**
     * Public, so outside code can also write to these views.
     */
    public TextView tv_avage_temp2, tv_temp_unit2, tv_recent_temp_num2;

    public HomeItemTempLayout(Context context) {
        this(context, null);
    }

    public HomeItemTempLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeItemTempLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.widget_home_item_temp, this);
        contentLayout = findViewById(R.id.layout_content);
        tv_avage_temp2 = findViewById(R.id.tv_avage_temp2);
        tv_temp_unit2 = findViewById(R.id.tv_temp_unit2);
        tv_recent_temp_num2 = findViewById(R.id.tv_recent_temp_num2);
    }

    public void setViewBackground(int backgroundResId) {
        SkinManager.get().setViewBackground(contentLayout, backgroundResId);
    }

    public void setOnItemClickListener(OnClickListener onItemClickListener) {
        contentLayout.setOnClickListener(onItemClickListener);
    }

    public void updateData(boolean isMetricSystem, DayTempInfo dayTempInfo) {
        // The flag used below is read from stored settings: the metric setting, replaced by the
        // Celsius setting when the device manager reports a UK device.
        isMetricSystem = SpUtil.getMertricSystem(getContext().getApplicationContext());
        if (CSSDKManager.getInstance().isUKDevice()) {
            isMetricSystem = SpUtil.getCelsius(getContext().getApplicationContext());
        }
        // A missing or empty statistics list shows placeholders in both value views and hides the
        // unit view.
        if (dayTempInfo.tempStatisticsList == null || dayTempInfo.tempStatisticsList.isEmpty()) {
            tv_avage_temp2.setText(getContext().getResources().getString(R.string.app_empty));
            tv_temp_unit2.setVisibility(View.GONE);
            tv_recent_temp_num2.setText(getContext().getResources().getString(R.string.app_empty));
        } else {
            // An average of 0 or below is treated as no data, even when the list has entries.
            if (dayTempInfo.avgTemp > 0) {
                if (isMetricSystem) {
                    tv_temp_unit2.setText(getContext().getResources().getString(R.string.app_temp_unit));
                } else {
                    tv_temp_unit2.setText(getContext().getResources().getString(R.string.app_temp_unit2));
                }
                tv_temp_unit2.setVisibility(View.VISIBLE);
                // The average goes in its own view next to the unit view, while the recent value
                // has its unit appended in the same text.
                if (isMetricSystem) {
                    tv_avage_temp2.setText(dayTempInfo.avgTemp + "");
                    tv_recent_temp_num2.setText(dayTempInfo.recentTemp + getContext().getResources().getString(R.string.app_temp_unit));
                } else {
                    // Both values pass through parseCentigrade2Fahrenheit before display. The + ""
                    // turns each numeric result into text.
                    tv_avage_temp2.setText(SportMathConvetUtil.parseCentigrade2Fahrenheit(dayTempInfo.avgTemp) + "");
                    tv_recent_temp_num2.setText(SportMathConvetUtil.parseCentigrade2Fahrenheit(dayTempInfo.recentTemp) + getContext().getResources().getString(R.string.app_temp_unit2));
                }

            } else {
                // Same placeholders as the empty-list case, so a zero average never shows a unit.
                tv_avage_temp2.setText(getContext().getResources().getString(R.string.app_empty));
                tv_temp_unit2.setVisibility(View.GONE);
                tv_recent_temp_num2.setText(getContext().getResources().getString(R.string.app_empty));
            }
        }
    }
}
