/*
 * Shows how a workout's time splits across five zones: a donut chart of each zone's share plus
 * five rows of zone name and time. The layout is inflated and its views cached once when the view
 * is built, and callers then pass the per-zone values to setupData. setupData fills the labels and
 * time texts, sums the values and hands them to showChart, which turns each value into a
 * whole-number percentage slice. The view hides itself when the array is null, empty or all zero.
 */
package com.eltavel.fitup.sport.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.eltavel.fitup.R;
import com.eltavel.fitup.setup.model.AppLanguage;
import com.eltavel.fitup.utils.LanguageUtil;

import java.util.ArrayList;
import java.util.List;

public class TrainingPieChartLayout extends LinearLayout {
    private PieChart pieChart;
    /**
     * The five name views and five value views form rows 1 to 5, top to bottom; array index 0 goes
     * to row 5 and index 4 to row 1.
     */
    private TextView nameTv1;
    private TextView nameTv2;
    private TextView nameTv3;
    private TextView nameTv4;
    private TextView nameTv5;

    private TextView valueTv1;
    private TextView valueTv2;
    private TextView valueTv3;
    private TextView valueTv4;
    private TextView valueTv5;

    public TrainingPieChartLayout(Context context) {
        this(context, null);
    }

    public TrainingPieChartLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TrainingPieChartLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Inflates the layout into this view and caches its children; each id must exist in that
     * layout, or a later setText call would hit a null view.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.widget_training_pie_chart, this);

        pieChart = this.findViewById(R.id.pieChart);
        nameTv1 = this.findViewById(R.id.tv_data_name_1);
        nameTv2 = this.findViewById(R.id.tv_data_name_2);
        nameTv3 = this.findViewById(R.id.tv_data_name_3);
        nameTv4 = this.findViewById(R.id.tv_data_name_4);
        nameTv5 = this.findViewById(R.id.tv_data_name_5);
        valueTv1 = this.findViewById(R.id.tv_data_value_1);
        valueTv2 = this.findViewById(R.id.tv_data_value_2);
        valueTv3 = this.findViewById(R.id.tv_data_value_3);
        valueTv4 = this.findViewById(R.id.tv_data_value_4);
        valueTv5 = this.findViewById(R.id.tv_data_value_5);
    }

    /**
     * Index i of valueList is the time in zone i+1, where index 0 is the lowest zone; isHeartRate
     * picks heart-rate zone names over pace zone names, and isDarkTheme picks the chart colors.
     */
    public void setupData(int[] valueList, boolean isHeartRate, boolean isDarkTheme) {
        if(valueList == null || valueList.length == 0) {
            setVisibility(GONE);
            return;
        }

        // Only a language whose property index is 1 or 2 gets 14sp name labels; any other
        // language, or a null result, keeps the size set in the layout.
        AppLanguage appLanguage = LanguageUtil.getAppSelectLanguage(getContext());
        //部分语言下缩小文字大小
        if (appLanguage != null && (appLanguage.getProperty().index == 1 ||
                appLanguage.getProperty().index == 2)) {
            nameTv1.setTextSize(14);
            nameTv2.setTextSize(14);
            nameTv3.setTextSize(14);
            nameTv4.setTextSize(14);
            nameTv5.setTextSize(14);
        }

        // Row 1 always gets the highest zone (limit or Z5) and row 5 the lowest (warm-up or Z1),
        // matching the reversed index mapping below.
        nameTv1.setText(getContext().getString(isHeartRate? R.string.app_training_heart_rate_limit : R.string.app_training_pace_z5));
        nameTv2.setText(getContext().getString(isHeartRate? R.string.app_training_heart_rate_anaerobic_endurance : R.string.app_training_pace_z4));
        nameTv3.setText(getContext().getString(isHeartRate? R.string.app_training_heart_rate_aerobic_endurance : R.string.app_training_pace_z3));
        nameTv4.setText(getContext().getString(isHeartRate? R.string.app_training_heart_rate_fat_burning : R.string.app_training_pace_z2));
        nameTv5.setText(getContext().getString(isHeartRate? R.string.app_training_heart_rate_warm_up : R.string.app_training_pace_z1));

        //设置数据
        String minUnit = getContext().getString(R.string.app_min_unit2);
        // total includes every element, even those past index 4 that have no text row, so such
        // values still become slices.
        int total = 0;
        boolean hasValue = false;
        for(int i = 0; i < valueList.length; i++) {
            int value = valueList[i];
            if(value != 0) {
                hasValue = true;
            }
            // Reversed mapping: value 0 goes to the bottom row (valueTv5) and value 4 to the top
            // row (valueTv1).
            if(i == 0) {
                setupTimeTips(valueTv5, value, minUnit);
            } else if(i == 1) {
                setupTimeTips(valueTv4, value, minUnit);
            } else if(i == 2) {
                setupTimeTips(valueTv3, value, minUnit);
            } else if(i == 3) {
                setupTimeTips(valueTv2, value, minUnit);
            } else if(i == 4) {
                setupTimeTips(valueTv1, value, minUnit);
            }

            total += value;
        }

        //显示图表
        showChart(valueList, total, isHeartRate, isDarkTheme);
        // The chart is built before this check, so an all-zero array still sets up the chart but
        // leaves the whole view hidden.
        setVisibility(hasValue? VISIBLE : GONE);
    }

    /**
     * Builds the chart from scratch on each call; the slices come from valueList divided by total,
     * which the caller computed from the same array.
     */
    private void showChart(int[] valueList, int total, boolean isHeartRate, boolean isDarkTheme) {
        pieChart.setUsePercentValues(true);
        pieChart.getDescription().setEnabled(false);
        pieChart.setExtraOffsets(0, 0, 0, 0);

        pieChart.setDragDecelerationFrictionCoef(0.95f);

        pieChart.setCenterText(getContext().getString(isHeartRate? R.string.app_training_heart_rate_center_text : R.string.app_training_pace_center_text));

        pieChart.setDrawHoleEnabled(true);
        // Dark theme paints the hole and its surrounding ring with the dark background color so
        // the donut blends into the page.
        if(isDarkTheme) {
            pieChart.setHoleColor(Color.parseColor("#0F0F0F"));
            pieChart.setTransparentCircleColor(Color.parseColor("#0F0F0F"));
            pieChart.setCenterTextColor(Color.parseColor("#969696"));
        } else {
            pieChart.setHoleColor(Color.WHITE);
            pieChart.setTransparentCircleColor(Color.WHITE);
            pieChart.setCenterTextColor(Color.parseColor("#77000000"));
        }

        pieChart.setTransparentCircleAlpha(110);

        // The values are percentages of the chart radius, so a 3-percent translucent ring shows
        // just outside the hole.
        pieChart.setHoleRadius(58f);
        pieChart.setTransparentCircleRadius(61f);

        pieChart.setDrawCenterText(true);

        pieChart.setCenterTextSize(16);

        pieChart.setRotationAngle(0);
        // enable rotation of the chart by touch
        pieChart.setRotationEnabled(true);
        pieChart.setHighlightPerTapEnabled(true);


        Legend l = pieChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);

        pieChart.setEntryLabelColor(Color.WHITE);
        pieChart.setEntryLabelTextSize(0f);

        pieChart.setDrawEntryLabels(false);

        pieChart.getLegend().setEnabled(false);

        //plotData
        List<PieEntry> entries = new ArrayList<>();
        // Each slice is value as a truncated percent of total, e.g. {60,60,60} gives 33 each,
        // summing to 99. With total 0, 0*100f/0 is NaN, which the int cast turns into 0.
        for (int value : valueList) {
            entries.add(new PieEntry((int) (value * 100.0f / total)));
        }

        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setDrawValues(false);
        dataSet.setDrawIcons(false);

        dataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        dataSet.setAutomaticallyDisableSliceSpacing(false);
        dataSet.setSliceSpace(4f);

        // Zero shift keeps a tapped slice in place instead of pushing it outward.
        dataSet.setSelectionShift(0f);


        // Colors are applied in entry order, so entry 0 (the lowest zone) takes the first color
        // and entry 4 the fifth.
        dataSet.setColors(Color.parseColor("#F05C5A"), Color.parseColor("#FF9C00"),
                Color.parseColor("#FFDE00"), Color.parseColor("#CEE918"),
                Color.parseColor("#44EC97"));

        PieData data = new PieData(dataSet);

        pieChart.setData(data);

        pieChart.invalidate();
        // Animates the slices in over 1400 ms.
        pieChart.animateY(1400, Easing.EaseInOutQuad);
    }

    /**
     * Shows time in whole units of 60, truncated: 0 gives "0", 45 gives "<1" and 150 gives "2",
     * each followed by minUnit.
     */
    private void setupTimeTips(TextView timeTv, int time, String minUnit) {
        if(time == 0) {
            timeTv.setText("0" + minUnit);
        }
        else {
            int min = time / 60;
            if(min == 0) {
                timeTv.setText("<1" + minUnit);
            } else {
                timeTv.setText("" + min + minUnit);
            }
        }
    }
}
