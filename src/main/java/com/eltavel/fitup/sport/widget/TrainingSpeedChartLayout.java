/*
 * Shows a pace breakdown: a pie of time per pace zone plus the average heart rate and step
 * frequency for each zone. setupData checks its inputs, passes the zone values to the nested pie
 * layout in pace mode, then flattens the record groups into a single list. It turns each record's
 * speed into a pace, sorts the record into one of five pace bands, and writes each band's
 * truncated mean heart rate and step frequency to its row. The view is hidden when data or values
 * are missing or no value is positive.
 */
package com.eltavel.fitup.sport.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.deviceopt.v2.manager.qc.entity.QCSportData;

import java.util.ArrayList;
import java.util.List;

/**
 * 速率界面
 */
public class TrainingSpeedChartLayout extends LinearLayout {
    /**
     * The nested pie layout; it receives valueList unchanged and decides its own time texts.
     */
    private TrainingPieChartLayout pieChart;
    /**
     * Row n of the heart-rate and step views shows the averages of pace bucket n, where bucket 1
     * is the slowest band (pace 421 to 450) and bucket 5 the fastest (300 to 330).
     */
    private TextView heartRateTv1;
    private TextView heartRateTv2;
    private TextView heartRateTv3;
    private TextView heartRateTv4;
    private TextView heartRateTv5;

    private TextView stepTv1;
    private TextView stepTv2;
    private TextView stepTv3;
    private TextView stepTv4;
    private TextView stepTv5;



    public TrainingSpeedChartLayout(Context context) {
        this(context, null);
    }

    public TrainingSpeedChartLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TrainingSpeedChartLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.widget_training_speed_chart, this);

        pieChart = this.findViewById(R.id.chartView);
        heartRateTv1 = this.findViewById(R.id.tv_heart_rate_1);
        heartRateTv2 = this.findViewById(R.id.tv_heart_rate_2);
        heartRateTv3 = this.findViewById(R.id.tv_heart_rate_3);
        heartRateTv4 = this.findViewById(R.id.tv_heart_rate_4);
        heartRateTv5 = this.findViewById(R.id.tv_heart_rate_5);

        stepTv1 = this.findViewById(R.id.tv_step_1);
        stepTv2 = this.findViewById(R.id.tv_step_2);
        stepTv3 = this.findViewById(R.id.tv_step_3);
        stepTv4 = this.findViewById(R.id.tv_step_4);
        stepTv5 = this.findViewById(R.id.tv_step_5);
    }

    /**
     * Needs a non-null record list and a non-empty valueList; the records feed the averages and
     * valueList only feeds the pie.
     */
    public void setupData(QCSportData data,int[] valueList, boolean isDarkTheme) {
        if(data == null || data.recordList == null || data.recordList.isEmpty()
            || valueList == null || valueList.length == 0) {
            setVisibility(GONE);
            return;
        }

        // At least one strictly positive value is needed, so an array of zeros or negatives hides
        // the view before the pie is touched.
        boolean hasValue = false;
        for(int value : valueList) {
            if(value > 0) {
                hasValue = true;
                break;
            }
        }

        if(!hasValue) {
            setVisibility(GONE);
            return;
        }

        // false selects the pace zone names in the pie layout.
        pieChart.setupData(valueList, false, isDarkTheme);
        //心率
        List<Integer> paceAvgHeartRateList5 = new ArrayList<>();
        List<Integer> paceAvgHeartRateList4 = new ArrayList<>();
        List<Integer> paceAvgHeartRateList3 = new ArrayList<>();
        List<Integer> paceAvgHeartRateList2 = new ArrayList<>();
        List<Integer> paceAvgHeartRateList1 = new ArrayList<>();

        List<Integer> paceAvgStepList5 = new ArrayList<>();
        List<Integer> paceAvgStepList4 = new ArrayList<>();
        List<Integer> paceAvgStepList3 = new ArrayList<>();
        List<Integer> paceAvgStepList2 = new ArrayList<>();
        List<Integer> paceAvgStepList1 = new ArrayList<>();

        //合并所有记录
        List<QCSportData.Record> recordList = new ArrayList<>();
        // Null or empty record groups are skipped, and the rest are joined in order into one list.
        for(List<QCSportData.Record> tempList : data.recordList) {
            if (tempList != null && !tempList.isEmpty()) {
                recordList.addAll(tempList);
            }
        }

        for(QCSportData.Record record : recordList) {
            // Pace is 3600 / (speed * 0.36), truncated to an int, e.g. speed 30 gives 3600 / 10.8
            // = 333.3, so 333. A speed of 0 gives 0 instead of dividing by zero.
            int speedPace = record.speed == 0? 0 : (int)(3600 / (record.speed * 0.36));

            // Bands are closed on the upper bound: 300 to 330 goes to bucket 5, 331 to 360 to
            // bucket 4, and so on up to 421 to 450 in bucket 1. Any pace below 300 (including the
            // 0 from zero speed) or above 450 is left out.
            if(speedPace >= 300) {
                if(speedPace <= 330) {
                    paceAvgStepList5.add(record.stepFrequency);
                    paceAvgHeartRateList5.add(record.heartRate);
                } else if(speedPace <= 360) {
                    paceAvgStepList4.add(record.stepFrequency);
                    paceAvgHeartRateList4.add(record.heartRate);
                } else if(speedPace <= 390) {
                    paceAvgStepList3.add(record.stepFrequency);
                    paceAvgHeartRateList3.add(record.heartRate);
                } else if(speedPace <= 420) {
                    paceAvgStepList2.add(record.stepFrequency);
                    paceAvgHeartRateList2.add(record.heartRate);
                } else if(speedPace <= 450) {
                    paceAvgStepList1.add(record.stepFrequency);
                    paceAvgHeartRateList1.add(record.heartRate);
                }
            }
        }

        // A bucket with no records shows 0.
        heartRateTv1.setText(String.valueOf(getAvg(paceAvgHeartRateList1)));
        heartRateTv2.setText(String.valueOf(getAvg(paceAvgHeartRateList2)));
        heartRateTv3.setText(String.valueOf(getAvg(paceAvgHeartRateList3)));
        heartRateTv4.setText(String.valueOf(getAvg(paceAvgHeartRateList4)));
        heartRateTv5.setText(String.valueOf(getAvg(paceAvgHeartRateList5)));

        stepTv1.setText(String.valueOf(getAvg(paceAvgStepList1)));
        stepTv2.setText(String.valueOf(getAvg(paceAvgStepList2)));
        stepTv3.setText(String.valueOf(getAvg(paceAvgStepList3)));
        stepTv4.setText(String.valueOf(getAvg(paceAvgStepList4)));
        stepTv5.setText(String.valueOf(getAvg(paceAvgStepList5)));

        // The view is shown only after every row has been filled.
        setVisibility(VISIBLE);
    }

    /**
     * Returns the truncated integer mean, e.g. 120 and 121 give 120; a null or empty list gives 0.
     */
    private int getAvg(List<Integer> valueList) {
        if(valueList == null || valueList.isEmpty()) {
            return 0;
        }

        return (int) (valueList.stream().mapToInt(Integer::intValue).average().orElse(0));
    }

}
