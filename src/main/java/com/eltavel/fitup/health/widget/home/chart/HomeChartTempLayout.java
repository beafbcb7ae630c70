/*
 * Shows a day's temperature card: an average, a recent value with its unit, and a TempPreviewView
 * chart. updateData picks Celsius or Fahrenheit from stored settings, converts the shown numbers
 * when needed, and sizes the chart's Y axis from the day's max and min. An empty list or a
 * non-positive average shows placeholders and an empty chart instead.
 */
package com.eltavel.fitup.health.widget.home.chart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.deviceopt.model.DeviceType;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.deviceopt.v2.entity.CSDeviceInfo;
import com.eltavel.fitup.health.entity.DayTempInfo;
import com.eltavel.fitup.utils.FloatUtil;
import com.eltavel.fitup.utils.SpUtil;
import com.eltavel.fitup.utils.SportMathConvetUtil;
import com.eltavel.fitup.widget.TempPreviewView;
import com.wind.me.xskinloader.SkinManager;

public class HomeChartTempLayout extends RelativeLayout {
    private View contentLayout;
    public TextView tv_avage_temp;
    public TextView tv_temp_unit;
    public TextView tv_recent_temp_num;

    public TempPreviewView tpv_temp;

    public HomeChartTempLayout(Context context) {
        this(context, null);
    }

    public HomeChartTempLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeChartTempLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.widget_home_chart_temp, this);

        contentLayout = findViewById(R.id.layout_content);
        tv_avage_temp = findViewById(R.id.tv_avage_temp);
        tv_temp_unit = findViewById(R.id.tv_temp_unit);
        tv_recent_temp_num = findViewById(R.id.tv_recent_temp_num);
        tpv_temp = findViewById(R.id.tpv_temp);

    }

    public void setViewBackground(int id) {
        SkinManager.get().setViewBackground(contentLayout, id);
    }

    public void setOnItemClickListener(OnClickListener onClickListener) {
        contentLayout.setOnClickListener(onClickListener);
    }

    /**
     * isMetricSystem goes only to the chart. The text fields use isMetricSystemTemp, which is read
     * from settings inside this method.
     */
    public void updateData(boolean isMetricSystem,DayTempInfo dayTempInfo) {
        boolean isMetricSystemTemp = SpUtil.getMertricSystem(getContext().getApplicationContext());
        CSDeviceInfo device = CSSDKManager.getInstance().getCurDeviceInfo();
        // For the current device of type UK, the stored Celsius preference replaces the general
        // metric setting for the text units.
        if (null != device && device.getDeviceType() == DeviceType.UK) {
            isMetricSystemTemp = SpUtil.getCelsius(getContext().getApplicationContext());
        }

        if (dayTempInfo.tempStatisticsList != null && dayTempInfo.tempStatisticsList.size() > 0) {
            // An average of 0 or less is handled the same as having no readings.
            if (dayTempInfo.avgTemp > 0) {
                if (isMetricSystemTemp) {
                    tv_temp_unit.setText(getContext().getResources().getString(R.string.app_temp_unit));
                } else {
                    tv_temp_unit.setText(getContext().getResources().getString(R.string.app_temp_unit2));
                }
                tv_temp_unit.setVisibility(View.VISIBLE);

                if (isMetricSystemTemp) {
                    // In metric mode avgTemp and recentTemp are shown as stored. Fahrenheit mode
                    // converts both through parseCentigrade2Fahrenheit, so stored values are in
                    // Celsius.
                    tv_avage_temp.setText(dayTempInfo.avgTemp + "");
                    tv_recent_temp_num.setText(dayTempInfo.recentTemp + getContext().getResources().getString(R.string.app_temp_unit));
                } else {
                    tv_avage_temp.setText(SportMathConvetUtil.parseCentigrade2Fahrenheit(dayTempInfo.avgTemp) + "");
                    tv_recent_temp_num.setText(SportMathConvetUtil.parseCentigrade2Fahrenheit(dayTempInfo.recentTemp) + getContext().getResources().getString(R.string.app_temp_unit2));
                }

                float maxAxisY, minAxisY;
                // A spread over 2 degrees widens the axis by 10% plus 0.3, otherwise by 0.3 only.
                // Example: max 38 and min 35 give 38 × 1.1 + 0.3 = 42.1 and 35 × 0.9 − 0.3 = 31.2;
                // max 37.5 and min 36.2 give 37.8 and 35.9. Each bound is then passed through
                // FloatUtil.parser1.
                if ((dayTempInfo.maxTemp - dayTempInfo.minTemp) > 2) {
                    maxAxisY = FloatUtil.parser1(dayTempInfo.maxTemp * (1+0.1f)+0.3f);
                    minAxisY = FloatUtil.parser1(dayTempInfo.minTemp * (1-0.1f)-0.3f);
                } else {
                    maxAxisY = FloatUtil.parser1(dayTempInfo.maxTemp + 0.3f);
                    minAxisY = FloatUtil.parser1(dayTempInfo.minTemp - 0.3f);
                }

                tpv_temp.setData(dayTempInfo.tempStatisticsList, maxAxisY, minAxisY,isMetricSystem);
            } else {
                // With no positive average, the chart gets a null list and a fixed 0–45 axis; the
                // unit label is hidden and both numbers show app_empty.
                tpv_temp.setData(null, 45, 0,isMetricSystem);

                tv_avage_temp.setText(getContext().getResources().getString(R.string.app_empty));
                tv_temp_unit.setVisibility(View.GONE);
                tv_recent_temp_num.setText(getContext().getResources().getString(R.string.app_empty));
            }

        } else {
            // Same empty state as above, used when the statistics list is null or has no entries.
            tpv_temp.setData(null, 45, 0,isMetricSystem);

            tv_avage_temp.setText(getContext().getResources().getString(R.string.app_empty));
            tv_temp_unit.setVisibility(View.GONE);
            tv_recent_temp_num.setText(getContext().getResources().getString(R.string.app_empty));
        }
    }

}
