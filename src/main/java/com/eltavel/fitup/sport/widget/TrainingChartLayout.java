/*
 * Fills a titled chart card for one metric of a sport record: a wave line with a shaded area under
 * it, plus average and maximum readouts. setupData applies light or dark axis colours and the axis
 * values, then switches on the data-type constant to one setup method. That method sets the title,
 * tip, readout names and values, and adds the wave for that metric's sample array. The card hides
 * itself when the record, its summary or the chosen metric's array is missing or empty, and
 * nothing here sets it visible again.
 */
package com.eltavel.fitup.sport.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.deviceopt.v2.manager.qc.entity.QCSportData;
import com.eltavel.fitup.sport.util.SportTimeUtils;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.widget.chart.WaveView;

public class TrainingChartLayout extends LinearLayout {
    /**
     * Values accepted as setupData's dataType; the switch there maps each handled value to one
     * private setup method.
     */
    public static final int DATA_TYPE_SPEED = 0;
    public static final int DATA_TYPE_TRASH_FREQUENCY = 1;
    public static final int DATA_TYPE_SWIM_EFFICIENCY = 2;
    public static final int DATA_TYPE_STEP_FREQUENCY = 3;
    public static final int DATA_TYPE_HEART_RATE = 4;
    public static final int DATA_TYPE_JUMP_SPEED = 5;

    /**
     * Child views looked up once in init from the inflated layout; the setup methods only change
     * their text and chart content.
     */
    private WaveView waveView;
    private TextView dataTypeNameTv;
    private TextView dataTypeTipsTv;
    private TextView avgNameTv;
    private TextView avgValueTv;
    private TextView maxNameTv;
    private TextView maxValueTv;

    public TrainingChartLayout(Context context) {
        this(context, null);
    }

    public TrainingChartLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TrainingChartLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        inflate(context, R.layout.widget_training_chart, this);
        waveView = findViewById(R.id.waveView);
        dataTypeNameTv = findViewById(R.id.tv_data_type_name);
        dataTypeTipsTv = findViewById(R.id.tv_data_type_tips);
        avgNameTv = findViewById(R.id.tv_avg_name);
        avgValueTv = findViewById(R.id.tv_avg_value);
        maxNameTv = findViewById(R.id.tv_max_name);
        maxValueTv = findViewById(R.id.tv_max_value);
    }

    /**
     * Colours are applied before the axis setup and before any wave is added, and coordinateArr is
     * handed unchanged to the wave view's axis setup.
     */
    public void setupData(QCSportData record, int dataType, String[] coordinateArr, boolean isDark) {
        if (record != null && record.recordSummary != null) {
            // 主题
            if (isDark) {
                waveView.setCoordinateColor(Color.parseColor("#323232"));
                waveView.setCoordinateTextColor(Color.parseColor("#969696"));
            } else {
                waveView.setCoordinateColor(Color.parseColor("#d6d6d6"));
                waveView.setCoordinateTextColor(Color.parseColor("#77000000"));
            }
            // 坐标轴
            waveView.setupCoordinator(6, coordinateArr);

            // A dataType with no case here, DATA_TYPE_HEART_RATE included, leaves the texts and
            // wave as they are while the card keeps its current visibility.
            switch (dataType) {
                case DATA_TYPE_SPEED:
                    setupSpeedChart(record);
                    break;
                case DATA_TYPE_TRASH_FREQUENCY:
                    setupTrashFrequencyChart(record);
                    break;
                case DATA_TYPE_SWIM_EFFICIENCY:
                    setupSwimEfficiencyChart(record);
                    break;
                case DATA_TYPE_STEP_FREQUENCY:
                    setupStepFrequencyChart(record);
                    break;
                case DATA_TYPE_JUMP_SPEED:
                    setupJumpSpeedChart(record);
                    break;
            }
        } else {
            // Hides the card instead of showing empty readouts when there is no record or no
            // summary.
            Logger.i("pace", "record = null");
            setVisibility(GONE);
        }
    }

    /**
     * 配置速度数据图表
     */
    private void setupSpeedChart(QCSportData record) {
        // The speed samples drive the chart, but the readouts are pace values taken from avgPace
        // and maxSpeed. An empty array hides the card before any text changes.
        if (record.speedArr == null || record.speedArr.length == 0) {
            setVisibility(GONE);
            return;
        }
        dataTypeNameTv.setText(getResources().getString(R.string.app_training_pace_title));
        dataTypeTipsTv.setText(getResources().getString(R.string.app_training_pace) );
        // 配速
        avgNameTv.setText(getResources().getString(R.string.app_training_avg_pace));
        // avgPace is rounded to whole seconds before formatting, so 327.6 shows as 328 seconds;
        // zero is formatted directly as 0.
        if (record.avgPace == 0) {
            // 配速
            avgValueTv.setText(SportTimeUtils.formatSecondsToMMSS(0f, 1));
        } else {
            // 配速
            avgValueTv.setText(SportTimeUtils.formatSecondsToMMSS(Math.round(record.avgPace), 1));
        }

        maxNameTv.setText(getResources().getString(R.string.app_training_max_pace_tips));
        // The top speed is turned into a pace by 3600 / speed, so a maxSpeed of 12 gives 300
        // seconds. The zero check keeps the float division from producing Infinity.
        if (record.maxSpeed == 0) {
            maxValueTv.setText(SportTimeUtils.formatSecondsToMMSS(0f, 1));
        } else {
            // 配速
            maxValueTv.setText(SportTimeUtils.formatSecondsToMMSS(3600f / record.maxSpeed, 1));
        }

        waveView.setSpeed(true);
        // The cover region uses the line colour with alpha 0x64, so the area under the curve is a
        // translucent copy of the line colour. Every chart below follows the same pattern.
        waveView.addWave(Color.parseColor("#FF9C00"), record.speedArr);
        waveView.addWaveCoverRegion(Color.parseColor("#64FF9C00"), Color.parseColor("#64FF9C00"), record.speedArr);
    }
    /**
     * 配置划水频数数据图表
     */
    private void setupTrashFrequencyChart(QCSportData record) {
        if (record.trashFrequencyArr == null || record.trashFrequencyArr.length == 0) {
            setVisibility(GONE);
            return;
        }
        dataTypeNameTv.setText(getResources().getString(R.string.app_training_trash_frequency_title));
        dataTypeTipsTv.setText(getResources().getString(R.string.app_training_trash_frequency));
        avgNameTv.setText(getResources().getString(R.string.app_training_avg_trash_frequency));
        // The average comes from the summary's swimPullRate rather than from the plotted array, so
        // it need not match the mean of the samples.
        avgValueTv.setText(String.valueOf(record.recordSummary.swimPullRate));

        maxNameTv.setText(getResources().getString(R.string.app_training_max_trash_frequency));
        // The guard above ensures element 0 exists to seed the scan. The largest sample is then
        // truncated, so [20.5, 31.8, 28] shows 31.
        float max = record.trashFrequencyArr[0];
        for (float swimFrequency : record.trashFrequencyArr) {
            if (swimFrequency > max) {
                max = swimFrequency;
            }
        }
        maxValueTv.setText(String.valueOf((int) max));

        waveView.addWave(Color.parseColor("#41CD33"), record.trashFrequencyArr);
        waveView.addWaveCoverRegion(Color.parseColor("#6441CD33"), Color.parseColor("#6441CD33"), record.trashFrequencyArr);
    }

    /**
     * 配置游泳效率数据图表
     */
    private void setupSwimEfficiencyChart(QCSportData record) {
        if (record.swimEfficiencyArr == null || record.swimEfficiencyArr.length == 0) {
            setVisibility(GONE);
            return;
        }
        dataTypeNameTv.setText(getResources().getString(R.string.app_training_swim_efficiency_title));
        dataTypeTipsTv.setText(getResources().getString(R.string.app_training_swim_efficiency));
        avgNameTv.setText(getResources().getString(R.string.app_training_avg_swim_efficiency));
        // Both readouts come from the record's avgSwolf and maxSwolf fields, not the array, and
        // are truncated, so 42.9 shows as 42.
        avgValueTv.setText(String.valueOf((int) record.avgSwolf));

        maxNameTv.setText(getResources().getString(R.string.app_training_max_swim_efficiency));
        maxValueTv.setText(String.valueOf((int) record.maxSwolf));

        waveView.addWave(Color.parseColor("#19A0E6"), record.swimEfficiencyArr);
        waveView.addWaveCoverRegion(Color.parseColor("#6419A0E6"), Color.parseColor("#6419A0E6"), record.swimEfficiencyArr);
    }

    /**
     * 配置步频数据图表
     */
    private void setupStepFrequencyChart(QCSportData record) {
        if (record.stepFrequencyArr == null || record.stepFrequencyArr.length == 0) {
            setVisibility(GONE);
            return;
        }
        dataTypeNameTv.setText(getResources().getString(R.string.app_training_step_frequency_title));
        dataTypeTipsTv.setText(getResources().getString(R.string.app_training_step_frequency));
        avgNameTv.setText(getResources().getString(R.string.app_training_avg_step_frequency));
        // Step frequency readouts are rounded rather than truncated, so 92.5 shows as 93.
        avgValueTv.setText(String.valueOf(Math.round(record.avgStepFrequency)));

        maxNameTv.setText(getResources().getString(R.string.app_training_max_step_frequency));
        maxValueTv.setText(String.valueOf(Math.round(record.maxStepFrequency)));

        waveView.addWave(Color.parseColor("#41CD33"), record.stepFrequencyArr);
        waveView.addWaveCoverRegion(Color.parseColor("#6441CD33"), Color.parseColor("#6441CD33"), record.stepFrequencyArr);
    }

    /**
     * 配置跳绳速度数据图表
     */
    private void setupJumpSpeedChart(QCSportData record) {
        if (record.jumpSpeedArr == null || record.jumpSpeedArr.length == 0) {
            setVisibility(GONE);
            return;
        }
        dataTypeNameTv.setText(getResources().getString(R.string.app_training_jump_speed_title));
        dataTypeTipsTv.setText(getResources().getString(R.string.app_training_jump_speed));
        avgNameTv.setText(getResources().getString(R.string.app_training_avg_jump_speed));
        // Jump speed readouts are truncated like the swim values, so 118.7 shows as 118.
        avgValueTv.setText(String.valueOf((int) record.avgSkipSpeed));

        maxNameTv.setText(getResources().getString(R.string.app_training_max_jump_speed));
        maxValueTv.setText(String.valueOf((int) record.maxSkipSpeed));

        waveView.addWave(Color.parseColor("#FF9C00"), record.jumpSpeedArr);
        waveView.addWaveCoverRegion(Color.parseColor("#64FF9C00"), Color.parseColor("#64FF9C00"), record.jumpSpeedArr);
    }
}
