/*
 * Inflates a grid of health-metric tiles into this RelativeLayout, keeps public references to each
 * tile and its text views, and turns taps on them into one integer item id sent to a single
 * ItemClickListener. Tiles that are plain RelativeLayouts report taps through this class's onClick
 * switch, while the dedicated HomeItem tile views get one lambda each. The update methods hand
 * incoming data to the matching tile's updateData; only updateStepPercent computes anything here.
 * setItemClickListener is needed before the first tap, because every click path calls
 * mItemClickListener directly.
 */
package com.eltavel.fitup.health.widget.home.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.health.db.v2.entity.PhysicalExamData;
import com.eltavel.fitup.health.db.v2.entity.UltravioletEntity;
import com.eltavel.fitup.health.entity.DayTempInfo;
import com.eltavel.fitup.health.entity.DayWeightInfo;
import com.eltavel.fitup.setup.model.PhysiologicalCycleConfig;
import com.eltavel.fitup.utils.FloatUtil;
import com.renrilin.ukprotocollibary.v2.entity.JWBloodFatInfo;
import com.renrilin.ukprotocollibary.v2.entity.JWBloodSugarCycleInfo;
import com.renrilin.ukprotocollibary.v2.entity.JWBodyFatInfo;
import com.renrilin.ukprotocollibary.v2.entity.JWUricAcidInfo;

public class HomeShortLayout extends RelativeLayout implements View.OnClickListener {

    /**
     * Ids 101 to 120 are the only values this class passes to onItemClick, one per tile, and all
     * are distinct so the receiver can tell tiles apart.
     */
    public static final int ITEM_ID_STEP = 101;
    public static final int ITEM_ID_SLEEP = 102;
    public static final int ITEM_ID_HEART_RATE = 103;
    public static final int ITEM_ID_BLOOD_PRESSURE = 104;
    public static final int ITEM_ID_HRV = 105;
    public static final int ITEM_ID_SPO2 = 106;
    public static final int ITEM_ID_ECG = 107;
    public static final int ITEM_ID_TEMP = 108;
    public static final int ITEM_ID_BLOOD_SUGAR = 109;
    public static final int ITEM_ID_URIC_ACID = 110;
    public static final int ITEM_ID_BLOOD_FAT = 111;
    public static final int ITEM_ID_BLOOD_SUGAR_CYCLE = 112;
    public static final int ITEM_ID_URIC_ACID_CONTINUOUS_MONITORING = 113;
    public static final int ITEM_ID_BLOOD_FAT_CONTINUOUS_MONITORING = 114;
    public static final int ITEM_ID_BODY_FAT = 115;
    public static final int ITEM_ID_PHYSICAL_EXAM = 116;
    public static final int ITEM_ID_PRESSURE = 117;
    public static final int ITEM_ID_PHYSIOLOGICAL_CYCLE = 118;
    public static final int ITEM_ID_ULTRAVIOLET = 119;
    public static final int ITEM_ID_WEIGHT = 120;
    /**
     * All view fields are assigned once in initView. updateStepPercent reaches into rl_step2 for
     * its tv_percent2 and tv_target_step_num2 children.
     */
    public HomeItemStepLayout rl_step2;
    public RelativeLayout rl_sleep2;
    public TextView tv_status2,tv_time2;
    public RelativeLayout rl_rate2;
    public TextView tv_rate_num2,tv_rate_unit2,tv_recent_rate_num2;
    public RelativeLayout rl_bp2;
    public TextView tv_pressure_num2,tv_max_pressure_num2;
    /**
     * Only rl_spo22 gets a click listener; rl_spo2h2 and rl_spo2h4 and their text views are looked
     * up but produce no item id of their own.
     */
    public RelativeLayout rl_spo22;
    public RelativeLayout rl_spo2h2;
    public TextView tv_spo2_num2,tv_sum_apnea_num2;
    public RelativeLayout rl_spo2h4;
    public TextView tv_spo2_num4,tv_sum_apnea_num4,tv_sum_apnea_unit4;
    public RelativeLayout rl_blood_sugar2;
    public TextView tv_recent_sugar_num2,tv_sugar_avage_num2,tv_sugar_unit2;

    public RelativeLayout rl_hrv2;
    public TextView tv_health_index2,tv_avg_hrv2,tv_hrv_num2,tv_avg_hrv_value2;

    public RelativeLayout rl_ecg2;
    public TextView tv_ecg_avage_num2;
    public HomeItemTempLayout rl_temp2;
    public HomeItemUricAcidLayout rl_uric_acid2;
    public HomeItemBloodFatLayout rl_blood_fat2;
    public HomeItemBloodSugarCycleLayout rl_blood_sugar_cycle2;
    public HomeItemUricAcidContinuousMonitoringLayout rl_uric_acid_continuous_monitoring2;
    public HomeItemBloodFatContinuousMonitoringLayout rl_blood_fat_continuous_monitoring2;
    public HomeItemBodyFatLayout rl_body_fat2;
    public HomeItemPhysicalExamLayout rl_physical_exam2;
    public HomeItemPressureLayout rl_pressure2;
    public HomeItemPhysiologicalCycleLayout rl_physiological_cycle2;
    public HomeItemUltravioletLayout rl_ultraviolet2;
    public HomeItemWeightLayout rl_weight2;

    /**
     * The one- and two-argument constructors pass null attributes and style 0, so all three paths
     * reach initView and the tile tree exists right after construction, whether built in code or
     * from XML.
     */
    public HomeShortLayout(Context context) {
        this(context, null);
    }

    public HomeShortLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeShortLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Runs once per instance from the constructor; the field lookups must follow the inflate call,
     * or every findViewById would return null.
     */
    private void initView(Context context) {
        // Passing this as the root attaches the inflated children directly to this layout, which
        // is why the findViewById calls below find them.
        inflate(context, R.layout.view_home_short, this);
        rl_step2 = findViewById(R.id.rl_home_step2);
        rl_sleep2 = findViewById(R.id.rl_home_sleep2);
        tv_status2 = findViewById(R.id.tv_status2);
        // Field names and layout ids do not always match: tv_time2 is the tv_sleep_num2 view and
        // tv_rate_num2 is tv_avage_num2, so the id decides what each field shows.
        tv_time2 = findViewById(R.id.tv_sleep_num2);
        rl_rate2 = findViewById(R.id.rl_heart_rate2);
        tv_rate_num2 = findViewById(R.id.tv_avage_num2);
        tv_rate_unit2 = findViewById(R.id.tv_bpm2);
        tv_recent_rate_num2 = findViewById(R.id.tv_recent_rate_num2);
        rl_bp2 = findViewById(R.id.rl_blood_pressure2);
        tv_pressure_num2 = findViewById(R.id.tv_recent_pressure_num2);
        tv_max_pressure_num2 = findViewById(R.id.tv_max_pressure_num2);

        rl_spo22 = findViewById(R.id.rl_spo22);
        rl_spo2h2 = findViewById(R.id.rl_spo2h2);
        tv_spo2_num2 = findViewById(R.id.tv_spo2_num2);
        tv_sum_apnea_num2 = findViewById(R.id.tv_sum_apnea_num2);
        rl_spo2h4 = findViewById(R.id.rl_spo2h4);
        tv_spo2_num4 = findViewById(R.id.tv_spo2_num4);
        tv_sum_apnea_num4 = findViewById(R.id.tv_sum_apnea_num4);
        tv_sum_apnea_unit4 = findViewById(R.id.tv_sum_apnea_unit4);

        rl_blood_sugar2 = findViewById(R.id.rl_blood_sugar2);
        tv_recent_sugar_num2 = findViewById(R.id.tv_recent_sugar_num2);
        tv_sugar_avage_num2 = findViewById(R.id.tv_sugar_avage_num2);
        tv_sugar_unit2 = findViewById(R.id.tv_sugar_unit2);

        // The HRV tile's id is rl_hrv02, and onClick switches on that same id.
        rl_hrv2 = findViewById(R.id.rl_hrv02);
        tv_health_index2 =  findViewById(R.id.tv_health_index2);
        tv_avg_hrv2 = findViewById(R.id.tv_avg_hrv2);
        tv_hrv_num2 = findViewById(R.id.tv_hrv_num2);
        tv_avg_hrv_value2 = findViewById(R.id.tv_avg_hrv_value2);

        rl_ecg2 = findViewById(R.id.rl_ecg2);
        tv_ecg_avage_num2 = findViewById(R.id.tv_ecg_avage_num2);

        rl_temp2 = findViewById(R.id.rl_temp2);

        rl_uric_acid2 = findViewById(R.id.rl_uric_acid2);

        rl_blood_fat2 = findViewById(R.id.rl_blood_fat2);

        rl_blood_sugar_cycle2 = findViewById(R.id.rl_blood_sugar_cycle2);

        rl_uric_acid_continuous_monitoring2 = findViewById(R.id.rl_uric_acid_continuous_monitoring2);

        rl_blood_fat_continuous_monitoring2=findViewById(R.id.rl_blood_fat_continuous_monitoring2);

        rl_body_fat2=findViewById(R.id.rl_body_fat2);

        rl_physical_exam2=findViewById(R.id.rl_physical_exam2);

        rl_pressure2=findViewById(R.id.rl_pressure2);

        rl_physiological_cycle2=findViewById(R.id.rl_physiological_cycle2);

        rl_ultraviolet2=findViewById(R.id.rl_ultraviolet2);

        rl_weight2=findViewById(R.id.rl_weight2);

        // These seven tiles share this object as their OnClickListener; each id set here must also
        // appear as a case in onClick, or taps on it are silently dropped.
        rl_sleep2.setOnClickListener(this);
        rl_rate2.setOnClickListener(this);
        rl_bp2.setOnClickListener(this);
        rl_spo22.setOnClickListener(this);
        rl_blood_sugar2.setOnClickListener(this);
        rl_hrv2.setOnClickListener(this);
        rl_ecg2.setOnClickListener(this);
        // The lambdas read mItemClickListener when a tap happens, not when they are registered, so
        // a listener set after construction still receives these clicks.
        rl_step2.setOnItemClickListener((v)->
                mItemClickListener.onItemClick(ITEM_ID_STEP)
        );
        rl_temp2.setOnItemClickListener((v)->
                mItemClickListener.onItemClick(ITEM_ID_TEMP)
        );

        rl_uric_acid2.setOnItemClickListener((v)->
                mItemClickListener.onItemClick(ITEM_ID_URIC_ACID)
        );

        rl_blood_fat2.setOnItemClickListener((v)->
                mItemClickListener.onItemClick(ITEM_ID_BLOOD_FAT)
        );

        rl_blood_sugar_cycle2.setOnItemClickListener((v)->
                mItemClickListener.onItemClick(ITEM_ID_BLOOD_SUGAR_CYCLE)
        );

        rl_uric_acid_continuous_monitoring2.setOnItemClickListener((v)->
                mItemClickListener.onItemClick(ITEM_ID_URIC_ACID_CONTINUOUS_MONITORING)
        );
        rl_blood_fat_continuous_monitoring2.setOnItemClickListener((v)->
                mItemClickListener.onItemClick(ITEM_ID_BLOOD_FAT_CONTINUOUS_MONITORING)
        );
        rl_body_fat2.setOnItemClickListener((v)->
                mItemClickListener.onItemClick(ITEM_ID_BODY_FAT)
        );
        rl_physical_exam2.setOnItemClickListener((v)->
                mItemClickListener.onItemClick(ITEM_ID_PHYSICAL_EXAM)
        );
        rl_pressure2.setOnItemClickListener((v)->
                mItemClickListener.onItemClick(ITEM_ID_PRESSURE)
        );
        rl_physiological_cycle2.setOnItemClickListener((v)->
                mItemClickListener.onItemClick(ITEM_ID_PHYSIOLOGICAL_CYCLE)
        );
        rl_ultraviolet2.setOnItemClickListener((v)->
                mItemClickListener.onItemClick(ITEM_ID_ULTRAVIOLET)
        );
        rl_weight2.setOnItemClickListener((v)->
                mItemClickListener.onItemClick(ITEM_ID_WEIGHT)
        );

    }

    /**
     * Divides count by target as floats, passes the ratio through FloatUtil.parser2, scales by 100
     * and truncates to int. For example, 4500 of 6000 steps gives 0.75 and, if parser2 keeps that
     * value, 75. A count above target yields more than 100, since nothing clamps it, and a target
     * of 0 turns the division into Infinity, or NaN when count is also 0, before parser2 sees it.
     */
    public void updateStepPercent(int count, int target) {
       int percent = (int) (FloatUtil.parser2((float) count/target)*100);
        // The shown text is the app_percent_pre string, then the number, then the app_percent_suf
        // string, all read from resources on every call.
        rl_step2.tv_percent2.setText(getResources().getString(R.string.app_percent_pre)+percent+ getResources().getString(R.string.app_percent_suf));
        // The target is shown as a plain integer, independent of the percent computed above.
        rl_step2.tv_target_step_num2.setText(String.valueOf(target));
    }

    /**
     * From here to updateWeight each method only forwards its arguments unchanged to updateData on
     * one tile, so how values are formatted depends on that tile class.
     */
    public void updateUricAcid(JWUricAcidInfo info){
        rl_uric_acid2.updateData(info);
    }

    public void updateBloodFat(JWBloodFatInfo info){
        rl_blood_fat2.updateData(info);
    }

    public void updateBloodSugarCycle(JWBloodSugarCycleInfo info){
        rl_blood_sugar_cycle2.updateData(info);
    }

    /**
     * Unlike the entity-based updates, the two continuous-monitoring tiles take values already
     * computed by the caller: a number plus a last-time string.
     */
    public void updateUricAcidContinuousMonitoring(int average,String lastTime){
        rl_uric_acid_continuous_monitoring2.updateData(average,lastTime);
    }

    public void updateBloodFatContinuousMonitoring(float hcl, String lastTime){
        rl_blood_fat_continuous_monitoring2.updateData(hcl,lastTime);
    }

    /**
     * The isMetricSystem flag is handed through with the data, here and in updateWeight; this
     * class does not read it.
     */
    public void updateTemp(boolean isMetricSystem, DayTempInfo dayTempInfo){
        rl_temp2.updateData(isMetricSystem,dayTempInfo);
    }

    public void updateBodyFat(JWBodyFatInfo jwBodyFatInfo){
        rl_body_fat2.updateData(jwBodyFatInfo);
    }

    public void updatePhysicalExam(PhysicalExamData physicalExamData){
        rl_physical_exam2.updateData(physicalExamData);
    }

    /**
     * Arguments go to the tile in the order max, then recent, so callers must not swap them.
     */
    public void updatePressure(int max,int recent){
        rl_pressure2.updateData(max,recent);
    }

    public void updatePhysiologicalCycle(PhysiologicalCycleConfig physiologicalCycleConfig){
        rl_physiological_cycle2.updateData(physiologicalCycleConfig);
    }

    public void updateUltraviolet(UltravioletEntity ultraviolet){
        rl_ultraviolet2.updateData(ultraviolet);
    }

    public void updateWeight(boolean isMetricSystem,DayWeightInfo dayWeightInfo){
        rl_weight2.updateData(isMetricSystem,dayWeightInfo);
    }

    /**
     * Replaces any earlier listener; one listener serves every tile, and it must tell tiles apart
     * by the id it receives.
     */
    public void setItemClickListener(ItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    /**
     * Declared after its uses, which Java allows for fields; it stays null until
     * setItemClickListener is called.
     */
    private ItemClickListener mItemClickListener;

    /**
     * Receives one of the ITEM_ID_ constants above for each tap on a tile.
     */
    public interface ItemClickListener {
        void onItemClick(int id);
    }

    @Override
    public void onClick(View v) {
        // Handles only the seven tiles registered with setOnClickListener(this); the HomeItem
        // tiles never reach here because their lambdas call the listener directly. A view id with
        // no matching case falls through and nothing is sent.
        switch (v.getId()) {
            case R.id.rl_heart_rate2:
                mItemClickListener.onItemClick(ITEM_ID_HEART_RATE);
                break;
            case R.id.rl_blood_pressure2:
                mItemClickListener.onItemClick(ITEM_ID_BLOOD_PRESSURE);
                break;
            case R.id.rl_hrv02:
                mItemClickListener.onItemClick(ITEM_ID_HRV);
                break;
            case R.id.rl_home_sleep2:
                mItemClickListener.onItemClick(ITEM_ID_SLEEP);
                break;
            case R.id.rl_spo22:
                mItemClickListener.onItemClick(ITEM_ID_SPO2);
                break;
            case R.id.rl_ecg2:
                mItemClickListener.onItemClick(ITEM_ID_ECG);
                break;
            case R.id.rl_blood_sugar2:
                mItemClickListener.onItemClick(ITEM_ID_BLOOD_SUGAR);
                break;
        }
    }

}
