/*
 * Builds the home screen's grid of health cards from view_home_chart and exposes each card, and
 * the inner views of the simpler cards, as public fields that callers fill in directly. Every tap
 * becomes one of twenty integer item ids sent to a single ItemClickListener. Seven plain
 * containers report through onClick by view id, and thirteen composite card layouts report through
 * lambdas given to their own setOnItemClickListener. The update methods hand data to the matching
 * card's updateData, except the step card, which updateStepChart and updateStepPercent fill here.
 * Everything is bound during construction, so all fields are usable once a constructor returns.
 */
package com.eltavel.fitup.health.widget.home.chart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.health.db.v2.entity.PhysicalExamData;
import com.eltavel.fitup.health.db.v2.entity.UltravioletEntity;
import com.eltavel.fitup.health.entity.DayStepInfo;
import com.eltavel.fitup.health.entity.DayTempInfo;
import com.eltavel.fitup.health.entity.DayWeightInfo;
import com.eltavel.fitup.health.model.BloodFatContinuousMonitoringStatisticsBean;
import com.eltavel.fitup.health.model.PressureStatisticsBean;
import com.eltavel.fitup.health.model.UricAcidContinuousMonitoringStatisticsBean;
import com.eltavel.fitup.setup.model.PhysiologicalCycleConfig;
import com.eltavel.fitup.utils.FloatUtil;
import com.eltavel.fitup.widget.BloodPressureView;
import com.eltavel.fitup.widget.BloodSugarView3;
import com.eltavel.fitup.widget.EcgPreview;
import com.eltavel.fitup.widget.HeartRateView;
import com.eltavel.fitup.widget.HeartRateView3;
import com.eltavel.fitup.widget.HrvRtkView;
import com.eltavel.fitup.widget.HrvView;
import com.eltavel.fitup.widget.SleepView;
import com.eltavel.fitup.widget.Spo2View;
import com.eltavel.fitup.widget.Spo2View2;
import com.renrilin.ukprotocollibary.v2.entity.JWBloodFatInfo;
import com.renrilin.ukprotocollibary.v2.entity.JWBloodSugarCycleInfo;
import com.renrilin.ukprotocollibary.v2.entity.JWBodyFatInfo;
import com.renrilin.ukprotocollibary.v2.entity.JWUricAcidInfo;

import java.util.List;

public class HomeChartLayout extends RelativeLayout implements View.OnClickListener {
    /**
     * Values 1 to 20 are what ItemClickListener.onItemClick receives, one per card, so a listener
     * can switch on these constants to decide which detail screen a tap opens.
     */
    public static final int ITEM_ID_STEP = 1;
    public static final int ITEM_ID_SLEEP = 2;
    public static final int ITEM_ID_HEART_RATE = 3;
    public static final int ITEM_ID_BLOOD_PRESSURE = 4;
    public static final int ITEM_ID_HRV = 5;
    public static final int ITEM_ID_SPO2 = 6;
    public static final int ITEM_ID_ECG = 7;
    public static final int ITEM_ID_TEMP = 8;
    public static final int ITEM_ID_BLOOD_SUGAR = 9;
    public static final int ITEM_ID_URIC_ACID = 10;
    public static final int ITEM_ID_BLOOD_FAT = 11;
    public static final int ITEM_ID_BLOOD_SUGAR_CYCLE = 12;
    public static final int ITEM_ID_URIC_ACID_CONTINUOUS_MONITORING = 13;
    public static final int ITEM_ID_BLOOD_FAT_CONTINUOUS_MONITORING = 14;
    public static final int ITEM_ID_BODY_FAT = 15;
    public static final int ITEM_ID_PHYSICAL_EXAM = 16;
    public static final int ITEM_ID_PRESSURE = 17;
    public static final int ITEM_ID_PHYSIOLOGICAL_CYCLE = 18;
    public static final int ITEM_ID_ULTRAVIOLET = 19;
    public static final int ITEM_ID_WEIGHT = 20;


    /**
     * These fields are assigned only in initView. No update method here writes the sleep, heart
     * rate, blood pressure, SpO2, blood sugar, HRV or ECG views, so outside code sets their text
     * and chart data through these public references.
     */
    public BloodPressureView bpv_pressure;
    public EcgPreview efv_ecg;
    public TextView tv_fall_sleep;
    public TextView tv_wake_up;
    public TextView tv_hrv_num;
    public TextView tv_health_index;
    public TextView tv_avg_hrv;
    public TextView tv_avg_hrv_value;
    public TextView tv_pressure_num;
    public TextView tv_max_pressure_num;
    public TextView tv_sugar_avage_num;
    public TextView tv_recent_sugar_num;
    public TextView tv_spo2_num;
    public TextView tv_sum_apnea_num;
    public TextView tv_sugar_unit;
    public HeartRateView hrv_rate;
    public HeartRateView3 hrv_rate2;
    public TextView tv_recent_rate_num;
    public TextView tv_rate_num;
    public TextView tv_rate_unit;
    public TextView tv_status;
    public TextView tv_time;
    public SleepView sv_sleep;
    public BloodSugarView3 hrv_blood_sugar;
    public RelativeLayout rl_sleep;
    public RelativeLayout rl_rate;
    public RelativeLayout rl_bp;
    public FrameLayout rl_spo2;
    public RelativeLayout rl_spo2h;
    public RelativeLayout rl_spo2h3;
    public TextView tv_spo2_num3;
    public TextView tv_sum_apnea_num3;
    public TextView tv_sum_apnea_unit3;
    public Spo2View2 sp_spo23;
    public RelativeLayout rl_blood_sugar;
    public RelativeLayout rl_hrv;
    public Spo2View sp_spo2;
    /**
     * The HomeChart*Layout fields are self-contained cards with their own updateData and
     * setOnItemClickListener; the update methods below forward to them.
     */
    public HomeChartStepLayout rl_step;
    public HomeChartUricAcidLayout rl_uric_acid;
    public HomeChartBloodFatLayout rl_blood_fat;
    public HomeChartTempLayout rl_temp;
    public HrvView hv_hrv;
    public HrvRtkView hv_hrv_rtk;
    public RelativeLayout rl_ecg;
    public TextView tv_ecg_avage_num;
    public HomeChartBloodSugarCycleLayout rl_blood_sugar_cycle;
    public HomeChartUricAcidContinuousMonitoringLayout rl_uric_acid_continuous_monitoring;
    public HomeChartBloodFatContinuousMonitoringLayout rl_blood_fat_continuous_monitoring;
    public HomeChartBodyFatLayout rl_body_fat;
    public HomeChartPhysicalExamLayout rl_physical_exam;
    public HomeChartPressureLayout rl_pressure;
    public HomeChartPhysiologicalCycleLayout rl_physiological_cycle;
    public HomeChartUltravioletLayout rl_ultraviolet;
    public HomeChartWeightLayout rl_weight;

    /**
     * Null until setItemClickListener is called. Every click path calls it with no null check, so
     * a listener must be set before any card can be tapped.
     */
    public ItemClickListener mItemClickListener;


    public HomeChartLayout(Context context) {
        this(context, null);
    }

    public HomeChartLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so initView runs exactly once whichever constructor
     * the layout inflater or calling code uses.
     */
    public HomeChartLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this as root makes the layout's children children of this view; every
        // findViewById below depends on that having happened first.
        inflate(context, R.layout.view_home_chart, this);
        rl_step = (HomeChartStepLayout) findViewById(R.id.rl_home_step);
        rl_sleep = (RelativeLayout) findViewById(R.id.rl_home_sleep);
        tv_status = (TextView) findViewById(R.id.tv_status);
        tv_time = (TextView) findViewById(R.id.tv_sleep_num);
        sv_sleep = (SleepView) findViewById(R.id.sv_sleep);
        tv_fall_sleep = (TextView) findViewById(R.id.tv_fall_sleep);
        tv_wake_up = (TextView) findViewById(R.id.tv_wake_up);
        rl_rate = (RelativeLayout) findViewById(R.id.rl_heart_rate);
        tv_rate_num = (TextView) findViewById(R.id.tv_avage_num);
        tv_rate_unit = (TextView) findViewById(R.id.tv_bpm);
        tv_recent_rate_num = (TextView) findViewById(R.id.tv_recent_rate_num);
        hrv_rate = (HeartRateView) findViewById(R.id.hrv_rate);
        hrv_rate2 = (HeartRateView3) findViewById(R.id.hrv_rate2);
        rl_bp = (RelativeLayout) findViewById(R.id.rl_blood_pressure);
        tv_pressure_num = (TextView) findViewById(R.id.tv_recent_pressure_num);
        tv_max_pressure_num = (TextView) findViewById(R.id.tv_max_pressure_num);
        bpv_pressure = (BloodPressureView) findViewById(R.id.bpv_pressure);
        rl_spo2 = (FrameLayout) findViewById(R.id.rl_spo2);
        rl_spo2h = (RelativeLayout) findViewById(R.id.rl_spo2h);
        tv_spo2_num = (TextView) findViewById(R.id.tv_spo2_num);
        tv_sum_apnea_num = (TextView) findViewById(R.id.tv_sum_apnea_num);
        sp_spo2 = (Spo2View) findViewById(R.id.sp_spo2);
        rl_spo2h3 = (RelativeLayout) findViewById(R.id.rl_spo2h3);
        tv_spo2_num3 = (TextView) findViewById(R.id.tv_spo2_num3);
        tv_sum_apnea_num3 = (TextView) findViewById(R.id.tv_sum_apnea_num3);
        tv_sum_apnea_unit3 = (TextView) findViewById(R.id.tv_sum_apnea_unit3);
        sp_spo23 = (Spo2View2) findViewById(R.id.sp_spo23);
        rl_blood_sugar = (RelativeLayout) findViewById(R.id.rl_blood_sugar);
        hrv_blood_sugar = (BloodSugarView3) findViewById(R.id.hrv_blood_sugar);
        tv_recent_sugar_num = (TextView) findViewById(R.id.tv_recent_sugar_num);
        tv_sugar_avage_num = (TextView) findViewById(R.id.tv_sugar_avage_num);
        tv_sugar_unit = (TextView) findViewById(R.id.tv_sugar_unit);
        rl_hrv = (RelativeLayout) findViewById(R.id.rl_hrv);
        tv_health_index = (TextView) findViewById(R.id.tv_health_index);
        tv_avg_hrv = (TextView) findViewById(R.id.tv_avg_hrv);
        tv_hrv_num = (TextView) findViewById(R.id.tv_hrv_num);
        tv_avg_hrv_value = (TextView) findViewById(R.id.tv_avg_hrv_value);
        hv_hrv = (HrvView) findViewById(R.id.hv_hrv);
        hv_hrv_rtk = (HrvRtkView) findViewById(R.id.hv_hrv_rtk);
        // Without casts the target type is inferred from the field, but an id bound to a view of
        // another type still fails with a ClassCastException here, during construction.
        rl_ecg = findViewById(R.id.rl_ecg);
        tv_ecg_avage_num = findViewById(R.id.tv_ecg_avage_num);
        efv_ecg = findViewById(R.id.efv_ecg);
        rl_temp = (HomeChartTempLayout) findViewById(R.id.rl_temp);
        rl_uric_acid = (HomeChartUricAcidLayout) findViewById(R.id.rl_uric_acid);
        rl_blood_fat = (HomeChartBloodFatLayout) findViewById(R.id.rl_blood_fat);
        rl_blood_sugar_cycle = (HomeChartBloodSugarCycleLayout) findViewById(R.id.rl_blood_sugar_cycle);
        rl_uric_acid_continuous_monitoring = (HomeChartUricAcidContinuousMonitoringLayout) findViewById(R.id.rl_uric_acid_continuous_monitoring);
        rl_blood_fat_continuous_monitoring = (HomeChartBloodFatContinuousMonitoringLayout) findViewById(R.id.rl_blood_fat_continuous_monitoring);
        rl_body_fat = findViewById(R.id.rl_body_fat);
        rl_physical_exam = findViewById(R.id.rl_physical_exam);
        rl_pressure = findViewById(R.id.rl_pressure);
        rl_physiological_cycle = findViewById(R.id.rl_physiological_cycle);
        rl_ultraviolet = findViewById(R.id.rl_ultraviolet);
        rl_weight = findViewById(R.id.rl_weight);

        // These seven containers share this object as their listener and are told apart by view id
        // in onClick.
        rl_sleep.setOnClickListener(this);
        rl_rate.setOnClickListener(this);
        rl_bp.setOnClickListener(this);
        rl_spo2.setOnClickListener(this);
        rl_blood_sugar.setOnClickListener(this);
        rl_hrv.setOnClickListener(this);
        rl_ecg.setOnClickListener(this);

        // Each lambda ignores the clicked view and reports a fixed id. mItemClickListener is read
        // when the tap happens, not now, so a listener set after construction still receives these
        // clicks.
        rl_step.setOnItemClickListener(v -> mItemClickListener.onItemClick(ITEM_ID_STEP));
        rl_temp.setOnItemClickListener(v -> mItemClickListener.onItemClick(ITEM_ID_TEMP));
        rl_uric_acid.setOnItemClickListener(v -> mItemClickListener.onItemClick(ITEM_ID_URIC_ACID));
        rl_blood_fat.setOnItemClickListener(v -> mItemClickListener.onItemClick(ITEM_ID_BLOOD_FAT));
        rl_blood_sugar_cycle.setOnItemClickListener(v -> mItemClickListener.onItemClick(ITEM_ID_BLOOD_SUGAR_CYCLE));
        rl_uric_acid_continuous_monitoring.setOnItemClickListener(v -> mItemClickListener.onItemClick(ITEM_ID_URIC_ACID_CONTINUOUS_MONITORING));
        rl_blood_fat_continuous_monitoring.setOnItemClickListener(v -> mItemClickListener.onItemClick(ITEM_ID_BLOOD_FAT_CONTINUOUS_MONITORING));
        rl_body_fat.setOnItemClickListener(v -> mItemClickListener.onItemClick(ITEM_ID_BODY_FAT));
        rl_physical_exam.setOnItemClickListener(v -> mItemClickListener.onItemClick(ITEM_ID_PHYSICAL_EXAM));
        rl_pressure.setOnItemClickListener(v -> mItemClickListener.onItemClick(ITEM_ID_PRESSURE));
        rl_physiological_cycle.setOnItemClickListener(v -> mItemClickListener.onItemClick(ITEM_ID_PHYSIOLOGICAL_CYCLE));
        rl_ultraviolet.setOnItemClickListener(v -> mItemClickListener.onItemClick(ITEM_ID_ULTRAVIOLET));
        rl_weight.setOnItemClickListener(v -> mItemClickListener.onItemClick(ITEM_ID_WEIGHT));

    }

    /**
     * Replaces any earlier listener; all twenty click paths pick up the new one on their next tap.
     */
    public void setItemClickListener(ItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    /**
     * Draws the step card from one day's data. An empty or null stepList gives mode 0, a null
     * list, a max of 2000 and 0 steps for the percentage. Otherwise the list and stepMax are drawn
     * and the percentage uses stepCount. dayStepInfo itself must not be null, since stepList is
     * read at once.
     */
    public void updateStepChart(DayStepInfo dayStepInfo, int target) {
        if (dayStepInfo.stepList == null || dayStepInfo.stepList.isEmpty()) {
            rl_step.sv_step.setData(0, null, 2000);
            updateStepPercent(0, target);
        } else {
            // Only a span of exactly 3600 selects mode 1 for sv_step; any other span, and the
            // empty case above, use mode 0.
            if (dayStepInfo.span == 3600) {
                rl_step.sv_step.setData(1, dayStepInfo.stepList, dayStepInfo.stepMax);
            } else {
                rl_step.sv_step.setData(0, dayStepInfo.stepList, dayStepInfo.stepMax);
            }
            // startDraw is called only when there is data; the empty branch sets data without it.
            rl_step.sv_step.startDraw();
            updateStepPercent(dayStepInfo.stepCount, target);
        }

    }

    /**
     * Fills the step card's percentage and target texts. For currentStep 4500 and target 6000 the
     * ratio is 0.75; it goes through FloatUtil.parser2, is scaled by 100 and cast to int, which
     * truncates, so a value of 0.756 after parsing would show 75.
     */
    public void updateStepPercent(int currentStep, int target) {
        // With target 0 the float division does not throw; it gives Infinity, or NaN when
        // currentStep is also 0.
        float percent = ((float) currentStep / (float) target);
        percent = FloatUtil.parser2(percent);
        int result = (int) (percent * 100);
        // The number sits between a prefix and suffix string resource, so each locale sets where
        // the percent sign goes.
        rl_step.tv_percent.setText(getResources().getString(R.string.app_percent_pre) + result + getResources().getString(R.string.app_percent_suf));
        // The target is shown as a plain integer, with no grouping separators.
        rl_step.tv_target_step_num.setText(String.valueOf(target));
    }

    /**
     * Data goes to the card unchanged; what a null info does depends on that card's updateData.
     */
    public void updateUricAcid(JWUricAcidInfo info) {
        rl_uric_acid.updateData(info);
    }

    public void updateBloodFat(JWBloodFatInfo info) {
        rl_blood_fat.updateData(info);
    }

    public void updateBloodSugarCycle(JWBloodSugarCycleInfo info){
        rl_blood_sugar_cycle.updateData(info);
    }

    /**
     * The unit flag is passed through so the temperature card picks the display unit itself.
     */
    public void updateTemp(boolean isMetricSystem, DayTempInfo dayTempInfo) {
        rl_temp.updateData(isMetricSystem, dayTempInfo);
    }

    /**
     * Statistics and summary values go straight to the card. Here avg, max and min are ints while
     * the blood fat variant below takes floats, and recent is already a formatted String.
     */
    public void updateUricAcidContinuousMonitoring(List<UricAcidContinuousMonitoringStatisticsBean> statisticsData,
                                                   int avg, int max, int min, String recent) {
        rl_uric_acid_continuous_monitoring.updateData(statisticsData, avg, max, min, recent);
    }

    public void updateBloodFatContinuousMonitoring(List<BloodFatContinuousMonitoringStatisticsBean> statisticsData,
                                                   float avg, float max, float min, String recent) {
        rl_blood_fat_continuous_monitoring.updateData(statisticsData, avg, max, min, recent);
    }

    public void updateBodyFat(JWBodyFatInfo info) {
        rl_body_fat.updateData(info);
    }

    public void updatePhysicalExam(PhysicalExamData physicalExamData) {
        rl_physical_exam.updateData(physicalExamData);
    }

    /**
     * Unlike the continuous monitoring cards, recent is an int here, so the pressure card formats
     * it itself.
     */
    public void updatePressure(List<PressureStatisticsBean> statisticsData, int avg, int max, int min, int recent) {
        rl_pressure.updateData(statisticsData, avg, max, min, recent);
    }

    public void updatePhysiologicalCycle(PhysiologicalCycleConfig cycleConfig) {
        rl_physiological_cycle.updateData(cycleConfig);
    }

    public void updateUltraviolet(UltravioletEntity ultraviolet) {
        rl_ultraviolet.updateData(ultraviolet);
    }

    /**
     * The weight card also takes the unit flag and applies it to the day's weight data.
     */
    public void updateWeight(boolean isMetricSystem, DayWeightInfo dayWeightInfo) {
        rl_weight.updateData(isMetricSystem, dayWeightInfo);
    }


    /**
     * Callback for card taps; itemId is always one of the ITEM_ID_* constants above.
     */
    public interface ItemClickListener {
        void onItemClick(int itemId);

    }

    /**
     * Only the seven containers registered in initView reach this method. Each matched id reports
     * its constant once, and any other id does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_home_sleep:
                mItemClickListener.onItemClick(ITEM_ID_SLEEP);
                break;
            case R.id.rl_heart_rate:
                mItemClickListener.onItemClick(ITEM_ID_HEART_RATE);
                break;
            case R.id.rl_blood_pressure:
                mItemClickListener.onItemClick(ITEM_ID_BLOOD_PRESSURE);
                break;
            case R.id.rl_spo2:
                mItemClickListener.onItemClick(ITEM_ID_SPO2);
                break;
            case R.id.rl_blood_sugar:
                mItemClickListener.onItemClick(ITEM_ID_BLOOD_SUGAR);
                break;
            case R.id.rl_hrv:
                mItemClickListener.onItemClick(ITEM_ID_HRV);
                break;
            case R.id.rl_ecg:
                mItemClickListener.onItemClick(ITEM_ID_ECG);
            default:
                break;

        }
    }
}
