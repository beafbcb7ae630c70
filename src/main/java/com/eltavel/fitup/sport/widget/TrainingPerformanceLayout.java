/*
 * Shows the training-effect summary of a QCSportData record: aerobic and anaerobic values, the
 * highestBloodOxygen value in the VO2Max slot with a banded progress level, and the recovery time
 * both in hours and as a clock time. The whole layout hides when there is no summary or all three
 * metrics are 0, and individual rows hide when their own value is 0. Tapping the performance area
 * opens QCSportTrainingPerformanceTipsActivity.
 */
package com.eltavel.fitup.sport.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.deviceopt.v2.manager.qc.entity.QCSportData;
import com.eltavel.fitup.sport.activity.QCSportTrainingPerformanceTipsActivity;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.FloatUtil;

public class TrainingPerformanceLayout extends LinearLayout {
    private TextView mAerobicTrainingTv;
    private TextView mAnaerobicTrainingTv;
    private TextView mVO2MaxTv;
    private AerobicTrainingProgressView mAerobicTrainingProgressView;
    private AerobicTrainingProgressView mAnaerobicTrainingProgressView;
    private AerobicTrainingProgressView mVO2MaxProgressView;
    private TextView mRecoveryHourTv;
    private TextView mRecoveryTimeTv;
    private View mAerobicTrainingProgressLayout;
    private View mAnaerobicTrainingProgressLayout;
    private View mVO2MaxProgressLayout;

    public TrainingPerformanceLayout(Context context) {
        this(context, null);
    }

    public TrainingPerformanceLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TrainingPerformanceLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        inflate(context, R.layout.widget_training_performance, this);
        this.mAerobicTrainingTv = findViewById(R.id.tv_aerobic_training);
        this.mAnaerobicTrainingTv = findViewById(R.id.tv_anaerobic_training);
        this.mVO2MaxTv = findViewById(R.id.tv_vo2_max);
        this.mRecoveryHourTv = findViewById(R.id.tv_recovery_hour);
        this.mRecoveryTimeTv = findViewById(R.id.tv_recovery_time);
        this.mAerobicTrainingProgressLayout = findViewById(R.id.layout_aerobic_training);
        this.mAnaerobicTrainingProgressLayout = findViewById(R.id.layout_anaerobic_training);
        this.mVO2MaxProgressLayout = findViewById(R.id.layout_vo2_max);
        this.mAerobicTrainingProgressView = findViewById(R.id.progress_aerobic_training);
        this.mAnaerobicTrainingProgressView = findViewById(R.id.progress_anaerobic_training);
        this.mVO2MaxProgressView = findViewById(R.id.progress_vo2_max);
        // Starting levels shown until setupData sets new ones; only the VO2Max level is
        // recalculated from data.
        this.mAerobicTrainingProgressView.setLevel(30, R.drawable.bg_performance_progress);
        this.mAnaerobicTrainingProgressView.setLevel(50, R.drawable.bg_performance_progress);
        this.mVO2MaxProgressView.setLevel(30, R.drawable.bg_vo2_max_progress);

        findViewById(R.id.layout_performance).setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), QCSportTrainingPerformanceTipsActivity.class);
            getContext().startActivity(intent);
        });
    }

    public void setupData(QCSportData data) {
        // The recovery rows alone never keep the widget visible; at least one of the three metrics
        // must be non-zero.
        if (data == null || data.recordSummary == null || (data.recordSummary.aerobicSportsEffects == 0 && data.recordSummary.anaerobicSportsEffect == 0 && data.recordSummary.highestBloodOxygen == 0)) {
            this.setVisibility(View.GONE);
            return;
        }
        this.mAerobicTrainingTv.setText(String.valueOf(data.recordSummary.aerobicSportsEffects));
        this.mAnaerobicTrainingTv.setText(String.valueOf(data.recordSummary.anaerobicSportsEffect));
        this.mVO2MaxTv.setText(String.valueOf(data.recordSummary.highestBloodOxygen));
        // recoveryTime is treated as minutes, so 90 shows as 1.5 hours before
        // FloatUtil.parser2Round.
        this.mRecoveryHourTv.setText(String.valueOf(FloatUtil.parser2Round(data.recordSummary.recoveryTime / 60f)));
        // startTime is in seconds and recoveryTime in minutes, both converted to milliseconds.
        // startTime 1,000,000 with recoveryTime 90 gives 1,000,000,000 + 5,400,000 ms.
        long now = data.recordSummary.startTime * 1000L + (data.recordSummary.recoveryTime * 60000L);
        String time = DateUtil.toTime(now);
        this.mRecoveryTimeTv.setText(time);
        //有氧训练
        if (data.recordSummary.aerobicSportsEffects == 0) {
            // Each row is hidden only for a zero value.
            mAerobicTrainingProgressLayout.setVisibility(View.GONE);
        }
        if (data.recordSummary.anaerobicSportsEffect == 0) {
            mAnaerobicTrainingProgressLayout.setVisibility(View.GONE);
        }
        //VO2Max
        if (data.recordSummary.highestBloodOxygen == 0) {
            mVO2MaxProgressLayout.setVisibility(View.GONE);
        } else {
            // Each band maps to a step of about one seventh of 100. For example, 40 falls under 45
            // and gives level 57, and 65 or more gives 100.
            if (data.recordSummary.highestBloodOxygen < 20) {
                mVO2MaxProgressView.setLevel(14, R.drawable.bg_vo2_max_progress);
            } else if (data.recordSummary.highestBloodOxygen < 30) {
                mVO2MaxProgressView.setLevel(28, R.drawable.bg_vo2_max_progress);
            } else if (data.recordSummary.highestBloodOxygen < 35) {
                mVO2MaxProgressView.setLevel(42, R.drawable.bg_vo2_max_progress);
            } else if (data.recordSummary.highestBloodOxygen < 45) {
                mVO2MaxProgressView.setLevel(57, R.drawable.bg_vo2_max_progress);
            } else if (data.recordSummary.highestBloodOxygen < 55) {
                mVO2MaxProgressView.setLevel(71, R.drawable.bg_vo2_max_progress);
            } else if (data.recordSummary.highestBloodOxygen < 65) {
                mVO2MaxProgressView.setLevel(85, R.drawable.bg_vo2_max_progress);
            } else {
                mVO2MaxProgressView.setLevel(100, R.drawable.bg_vo2_max_progress);
            }
        }
        this.setVisibility(View.VISIBLE);
    }
}
