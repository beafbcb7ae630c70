/*
 * Builds a month summary of health cards: steps, sleep, heart rate, blood pressure, HRV, blood
 * oxygen with apnea, temperature, blood glucose, uric acid and blood fat. Each card has an average
 * label and a per-day chart. When the arguments set isLocal, loadLocal starts one background query
 * per metric over the month's days. Each result comes back to the main thread through MyHandler or
 * the task executor, and an update method reads the aggregate fields that query filled and draws
 * the card. Otherwise setDatas supplies DayDataBean values keyed by day, and show aggregates them
 * in one pass using local variables. queryDevFun first decides which optional cards start visible.
 */
package com.eltavel.fitup.setup.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.eltavel.fitup.R;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.deviceopt.v2.moudle.data.CSDaoManager;
import com.eltavel.fitup.health.dao.BloodFatContinuousMonitoringDao;
import com.eltavel.fitup.health.dao.BloodPressureDao;
import com.eltavel.fitup.health.dao.BloodSugarDao;
import com.eltavel.fitup.health.dao.HeartRateDao;
import com.eltavel.fitup.health.dao.HrvDao;
import com.eltavel.fitup.health.dao.SleepDataDao;
import com.eltavel.fitup.health.dao.Spo2Dao;
import com.eltavel.fitup.health.dao.SportStepDao;
import com.eltavel.fitup.health.dao.TemperatureDao;
import com.eltavel.fitup.health.dao.UricAcidContinuousMonitoringDao;
import com.eltavel.fitup.health.model.AvgBpBean;
import com.eltavel.fitup.health.model.AvgGluBean;
import com.eltavel.fitup.health.model.AvgRateBean;
import com.eltavel.fitup.health.model.BloodFatContinuousMonitoringStatisticsBean;
import com.eltavel.fitup.health.model.DayDataBean;
import com.eltavel.fitup.health.model.DevFunBean;
import com.eltavel.fitup.health.model.HomeSpo2Bean;
import com.eltavel.fitup.health.model.HrvStatisticsBean;
import com.eltavel.fitup.health.model.OsahsStatisticsBean;
import com.eltavel.fitup.health.model.SleepDataBean;
import com.eltavel.fitup.health.model.SleepShortBean;
import com.eltavel.fitup.health.model.Spo2IntervalBean;
import com.eltavel.fitup.health.model.Spo2StatisticsBean;
import com.eltavel.fitup.health.model.StepCountBean;
import com.eltavel.fitup.health.model.TempStatisticsBean;
import com.eltavel.fitup.health.model.UricAcidContinuousMonitoringStatisticsBean;
import com.eltavel.fitup.health.util.CommonBridge;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.FloatUtil;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.SpUtil;
import com.eltavel.fitup.utils.SportMathConvetUtil;
import com.eltavel.fitup.utils.Utils;
import com.eltavel.fitup.widget.BloodFatContinuousMonitoringMonthView2;
import com.eltavel.fitup.widget.CareAvgHrvMonthView;
import com.eltavel.fitup.widget.CareHrvMonthView;
import com.eltavel.fitup.widget.CareMonthBpView;
import com.eltavel.fitup.widget.CareMonthRateView;
import com.eltavel.fitup.widget.CareMonthSleepView;
import com.eltavel.fitup.widget.CareMonthStepView;
import com.eltavel.fitup.widget.CareOSAHSMonthView;
import com.eltavel.fitup.widget.GluMonthView2;
import com.eltavel.fitup.widget.RateMonthView2;
import com.eltavel.fitup.widget.Spo2MonthView;
import com.eltavel.fitup.widget.TempMonthView;
import com.eltavel.fitup.widget.UricAcidContinuousMonitoringMonthView2;
import com.evmero.protocol.util.SportUtil;
import com.wind.me.xskinloader.SkinManager;
import com.renrilin.ukprotocollibary.v2.common.executor.JWArchTaskExecutor;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Implements OnClickListener only for the two HRV tab labels that addListener registers.
 */
public class MonthFragment extends Fragment implements View.OnClickListener {
    /**
     * Log tag used by every Logger call here except the step count message in loadStep, which
     * passes its own tag.
     */
    private String tag = "MonthFragment";
    /**
     * Host activity captured in onAttach and returned by getMyActivity. Background loaders and
     * most update paths read preferences and string resources through it. Nothing here clears it.
     */
    private Activity myActivity;
    /**
     * Month being shown, as a '-' separated string. It comes from the arguments and is replaced by
     * setDate or setDatas. The update methods derive the month's first day from it with
     * DateUtil.getMonthFirstDay when drawing charts.
     */
    private String date;
    /**
     * Passed to every DAO query that filters by user, in both the local loaders and the uric acid
     * and blood fat queries.
     */
    private String userID;
    private RelativeLayout rl_month_bp, rl_month_hrv, rl_month_tab1, rl_month_tab2, rl_month_spo2, rl_month_spo22, rl_month_temp, rl_month_glu;
    private TextView tv_month_step_date, tv_month_sleep_date, tv_month_rate_date, tv_month_bp_date, tv_month_hrv_date, tv_month_spo2_date, tv_month_spo2_date2,
            tv_month_step_num, tv_month_sleep_hour, tv_month_sleep_min, tv_month_rate_num, tv_month_bp_num, tv_month_hrv_num, tv_month_temp_unit,
            tv_month_hrv_avg, tv_month_hrv_hrv, tv_month_temp_month_num, tv_month_temp_num, tv_month_glu_date, tv_month_glu_num,
            tv_month_uric_acid_date, tv_month_uric_acid_num,
            tv_month_blood_fat_date, tv_month_blood_fat_num,
            tv_month_spo2_num, tv_month_spo2_num2;
    private CareMonthStepView cmsv_step;
    private CareMonthSleepView cmsv_sleep;
    private CareMonthRateView cmrv_rate;
    private RateMonthView2 cmrv_rate2;
    private CareMonthBpView cmbv_bp;
    private CareHrvMonthView cmv_hrv;
    private CareAvgHrvMonthView camv_hrv;
    private GluMonthView2 cmrv_glu2;
    private CareOSAHSMonthView comv_osahs;
    private Spo2MonthView smv_spo2;
    private RelativeLayout rl_month_uric_acid;
    private UricAcidContinuousMonitoringMonthView2 uricAcidView;
    private RelativeLayout rl_month_blood_fat;
    private BloodFatContinuousMonitoringMonthView2 bloodFatView;

    // variable
    private int stepSum, stepCount, stepMax;
    /**
     * Month aggregates shared between each background loader and its update method. The loader
     * resets its group at the start of its run, then fills the group while looping over the days.
     * The update method reads the group only after the handler delivers that loader's message, so
     * the values are complete by then.
     */
    private int sleepSum, sleepCount;
    private int sleepTotal, sleepLight, sleepDeep;
    private int rateCount, rateMin, rateMax, rateSum;
    /**
     * Last valid high and low readings, taken from the latest day in the month for which queryLast
     * returns a bean. In remote mode, show uses same-named locals instead.
     */
    private int lastSpo2High, lastSpo2Low;
    /**
     * Count and sum of days with a positive average blood oxygen, filled by queryOsahs.
     * updateOsahs divides the sum by the count for the OSAHS card label.
     */
    private int spo2Count, spo2Sum;
    private int bpCount, bpMax, bpLowSum, bpHighSum;
    private int hrvSum, hrvCount;
    /**
     * Mean of the positive daily blood oxygen averages computed in queryMonthSpo2, or 0 when no
     * day has one. updateSpo2 hides the current-oxygen card while this is 0.
     */
    private int avgSpo22;
    /**
     * Day records keyed by the string DateUtil.toDate produces for each day start. While it is
     * null, the remote path of show falls back to updateEmpty.
     */
    private Map<String, DayDataBean> datas;
    /**
     * Zero, the default, matches the HRV tab that initData makes visible (rl_month_tab1). onClick
     * flips between 0 and 1 and ignores taps on the tab already selected.
     */
    private int hrvType;//1代表平均心率
    private TempMonthView temp_month_view;
    /**
     * Set on the temperature worker thread from the first day in the list, and used by updateTemp
     * as the chart's start date.
     */
    private String monthFirstDay;
    /**
     * Read from the arguments in initData. When true, show sends every call to loadLocal and
     * ignores datas.
     */
    private boolean isLocal;
    /**
     * Temperature extremes over the month, in the units the DAO or day records provide. In local
     * mode queryMonthTemp sets monthMin to -1 to mean "not yet seen"; updateTemp shows the card
     * only when monthMax is positive.
     */
    private float monthMax;
    private float monthMin;
    /**
     * Count and running sum of the positive daily average temperatures. The month average shown is
     * mHrvSum divided by monthTempCount, rounded half up to one decimal.
     */
    private int monthTempCount, mHrvSum;
    /**
     * True keeps temperatures in Celsius with the Celsius unit string. False converts the average
     * label with SportMathConvetUtil and selects the second unit string. The flag is also passed
     * through to the temperature chart.
     */
    private boolean isMertric;

    /**
     * Capability flags read from the device function string in queryDevFun. Each flag keeps its
     * previous value when that string is too short to hold its character.
     */
    private boolean supportTemp = false;
    private boolean supportGlu = false;
    /**
     * True when Utils.checkGluUnit accepts the stored glucose unit, in which case values are shown
     * as stored. False multiplies every glucose value by 18 before display and selects the second
     * unit string.
     */
    private boolean gluUnitTemp = true;
    /**
     * Local-mode glucose aggregates, filled by loadGlu in display units. updateGlu reads them
     * after message 9 arrives.
     */
    private int gluCount;
    private float gluMax;
    private float gluMin;
    private float gluSum;

    /**
     * Created in initData before show runs. Every local loader except uric acid and blood fat
     * sends its result here, so initData must run before any load starts.
     */
    private Handler myHandler;

    /**
     * Returns the activity stored in onAttach. Unlike getActivity(), which is null whenever the
     * fragment is not attached, this keeps returning that stored activity.
     */
    private Activity getMyActivity() {
        return myActivity;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates without attaching to the container; the fragment manager adds the returned view
        // itself.
        return inflater.inflate(R.layout.view_care_month, container, false);
    }

    /**
     * Runs after onCreateView, so the layout already exists. initView must come first because
     * initData and addListener use the view fields it fills. The first show call for local mode
     * happens inside initData.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initData();
        addListener();
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        // Kept so worker threads and update methods can reach resources and preferences through
        // getMyActivity.
        myActivity = activity;
    }

    /**
     * Releases the step, sleep, rate and blood pressure chart views. The null checks cover a
     * destroy that happens before initView ran. The other chart views are left as they are.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (cmsv_step != null) {
            cmsv_step.release();
        }
        if (cmsv_sleep != null) {
            cmsv_sleep.release();
        }
        if (cmrv_rate != null) {
            cmrv_rate.release();
        }
        if (cmbv_bp != null) {
            cmbv_bp.release();
        }
    }

    /**
     * Every lookup goes through the host activity's view hierarchy rather than the fragment's own
     * root. The fragment's layout must therefore already be attached, and each id must be unique
     * within the activity. An id that is not found leaves its field null, and the later setText or
     * setData calls on that field would throw.
     */
    private void initView() {
        tv_month_step_date = (TextView) getActivity().findViewById(R.id.tv_month_step_date);
        tv_month_step_num = (TextView) getActivity().findViewById(R.id.tv_month_step_num);
        cmsv_step = (CareMonthStepView) getActivity().findViewById(R.id.cmsv_step);
        tv_month_sleep_date = (TextView) getActivity().findViewById(R.id.tv_month_sleep_date);
        tv_month_sleep_hour = (TextView) getActivity().findViewById(R.id.tv_month_sleep_hour);
        tv_month_sleep_min = (TextView) getActivity().findViewById(R.id.tv_month_sleep_min);
        cmsv_sleep = (CareMonthSleepView) getActivity().findViewById(R.id.cmsv_sleep);
        tv_month_rate_date = (TextView) getActivity().findViewById(R.id.tv_month_rate_date);
        tv_month_rate_num = (TextView) getActivity().findViewById(R.id.tv_month_rate_num);
        cmrv_rate = (CareMonthRateView) getActivity().findViewById(R.id.cmrv_rate);
        cmrv_rate2 = (RateMonthView2) getActivity().findViewById(R.id.cmrv_rate2);
        rl_month_bp = (RelativeLayout) getActivity().findViewById(R.id.rl_month_bp);
        tv_month_bp_date = (TextView) getActivity().findViewById(R.id.tv_month_bp_date);
        tv_month_bp_num = (TextView) getActivity().findViewById(R.id.tv_month_bp_num);
        cmbv_bp = (CareMonthBpView) getActivity().findViewById(R.id.cmbv_bp);
        rl_month_hrv = (RelativeLayout) getActivity().findViewById(R.id.rl_month_hrv);
        tv_month_hrv_date = (TextView) getActivity().findViewById(R.id.tv_month_hrv_date);
        tv_month_hrv_num = (TextView) getActivity().findViewById(R.id.tv_month_hrv_num);
        tv_month_hrv_avg = (TextView) getActivity().findViewById(R.id.tv_month_hrv_avg);
        tv_month_hrv_hrv = (TextView) getActivity().findViewById(R.id.tv_month_hrv_hrv);
        rl_month_tab1 = (RelativeLayout) getActivity().findViewById(R.id.rl_month_tab1);
        cmv_hrv = (CareHrvMonthView) getActivity().findViewById(R.id.cmv_hrv);
        rl_month_tab2 = (RelativeLayout) getActivity().findViewById(R.id.rl_month_tab2);
        camv_hrv = (CareAvgHrvMonthView) getActivity().findViewById(R.id.camv_hrv);
        rl_month_spo2 = (RelativeLayout) getActivity().findViewById(R.id.rl_month_spo2);
        tv_month_spo2_date = (TextView) getActivity().findViewById(R.id.tv_month_spo2_date);
        tv_month_spo2_num = (TextView) getActivity().findViewById(R.id.tv_month_spo2_num);
        comv_osahs = (CareOSAHSMonthView) getActivity().findViewById(R.id.comv_osahs);
        rl_month_spo22 = (RelativeLayout) getActivity().findViewById(R.id.rl_month_spo22);
        tv_month_spo2_date2 = (TextView) getActivity().findViewById(R.id.tv_month_spo2_date2);
        tv_month_spo2_num2 = (TextView) getActivity().findViewById(R.id.tv_month_spo2_num2);
        smv_spo2 = (Spo2MonthView) getActivity().findViewById(R.id.smv_spo2);

        rl_month_temp = (RelativeLayout) getActivity().findViewById(R.id.rl_month_temp);
        tv_month_temp_month_num = (TextView) getActivity().findViewById(R.id.tv_month_temp_month_num);
        tv_month_temp_num = (TextView) getActivity().findViewById(R.id.tv_month_temp_num);
        tv_month_temp_unit = (TextView) getActivity().findViewById(R.id.tv_month_temp_unit);
        temp_month_view = (TempMonthView) getActivity().findViewById(R.id.temp_month_view);
        rl_month_glu = (RelativeLayout) getActivity().findViewById(R.id.rl_month_glu);
        tv_month_glu_date = (TextView) getActivity().findViewById(R.id.tv_month_glu_date);
        tv_month_glu_num = (TextView) getActivity().findViewById(R.id.tv_month_glu_num);
        cmrv_glu2 = (GluMonthView2) getActivity().findViewById(R.id.cmrv_glu2);

        rl_month_uric_acid = (RelativeLayout) getActivity().findViewById(R.id.rl_month_uric_acid);
        tv_month_uric_acid_date = (TextView) getActivity().findViewById(R.id.tv_month_uric_acid_date);
        tv_month_uric_acid_num = (TextView) getActivity().findViewById(R.id.tv_month_uric_acid_num);
        uricAcidView = (UricAcidContinuousMonitoringMonthView2) getActivity().findViewById(R.id.uricAcidView_month);

        rl_month_blood_fat = (RelativeLayout) getActivity().findViewById(R.id.rl_month_blood_fat);
        tv_month_blood_fat_date = (TextView) getActivity().findViewById(R.id.tv_month_blood_fat_date);
        tv_month_blood_fat_num = (TextView) getActivity().findViewById(R.id.tv_month_blood_fat_num);
        bloodFatView = (BloodFatContinuousMonitoringMonthView2) getActivity().findViewById(R.id.bloodFatView_month);
    }

    private void initData() {
        // A rate style of 1 shows RateMonthView2 and hides CareMonthRateView; any other value does
        // the opposite. INVISIBLE keeps both charts' layout space. The loaders read the same
        // preference to choose between daily max/min and daily averages for the axis bounds.
        int rateStyle = SpUtil.getRateStyle(getMyActivity().getApplicationContext());
        if(rateStyle==1){
            cmrv_rate.setVisibility(View.INVISIBLE);
            cmrv_rate2.setVisibility(View.VISIBLE);
        }else{
            cmrv_rate.setVisibility(View.VISIBLE);
            cmrv_rate2.setVisibility(View.INVISIBLE);
        }
        rl_month_tab1.setVisibility(View.VISIBLE);
        rl_month_tab2.setVisibility(View.INVISIBLE);
        // UK devices take the unit flag from the Celsius preference, and all other devices from
        // the metric system preference. Both results land in isMertric.
        if(CSSDKManager.getInstance().isUKDevice()){
            isMertric = SpUtil.getCelsius(getMyActivity().getApplicationContext());
        }else{
            isMertric = SpUtil.getMertricSystem(getMyActivity().getApplicationContext());
        }


        // The starting label colours mark the HRV tab as selected, matching tab1 visible and
        // hrvType 0.
        SkinManager.get().setTextViewColor(tv_month_hrv_hrv, R.color.nor_cl_care_hrv_select);
        SkinManager.get().setTextViewColor(tv_month_hrv_avg, R.color.nor_cl_care_hrv_unselect);

        String glu_unit = SpUtil.getGluUnit(getMyActivity());
        // Stores the unit check once. Every later glucose conversion and unit label depends on
        // this flag rather than re-reading the preference.
        if (Utils.checkGluUnit(glu_unit)) {
            gluUnitTemp = true;
        } else {
            gluUnitTemp = false;
        }
        // Must exist before show runs below, because the local loaders it starts post their
        // results to this handler.
        myHandler = new MyHandler(this);
        // The arguments must carry "date", "isLocal" and "userID". A fragment created without
        // arguments makes getArguments return null, and the next call throws NullPointerException.
        Bundle b = getArguments();
        date = b.getString("date");
        isLocal = b.getBoolean("isLocal");
        userID = b.getString("userID");
        // Runs in both modes, so the optional cards start with the visibility the stored
        // capabilities give. The remote path of show may later override that visibility from the
        // data itself.
        queryDevFun(DateUtil.getDate(date));
        // In remote mode nothing is drawn until setDatas or setDate calls show.
        if (isLocal) {
            show(date);
        }
    }

    /**
     * devFunc is read as a string of single-digit flags. The character at index 7 controls
     * temperature, index 10 glucose, index 14 uric acid and index 15 blood fat; each is true only
     * when that character parses to 1. Only supportTemp is reset first, so the other three keep
     * earlier values when the string is too short. A non-digit at a checked index makes
     * Integer.parseInt throw NumberFormatException.
     */
    private void queryDevFun(long date) {
        supportTemp = false;
        DevFunBean devFunBean = CSDaoManager.getInstance().getDeviceFunctionDao().query(DateUtil.toDate(date));
        String devFunc = "";
        if (devFunBean != null) {
            devFunc = devFunBean.getDevFunc();
            // Example: a string of length 9 whose eighth character is '1' sets supportTemp to
            // true. It skips the glucose, uric acid and blood fat reads, so those cards follow
            // whatever their flags already held, false on first use.
            if (devFunc.length() >= 8) {
                supportTemp = Integer.parseInt(devFunc.substring(7, 8)) == 1;
            }

            if (supportTemp) {
                rl_month_temp.setVisibility(View.VISIBLE);
            } else {
                rl_month_temp.setVisibility(View.GONE);
            }
            if (devFunc.length() >= 11) {
                supportGlu = Integer.parseInt(devFunc.substring(10, 11)) == 1;
            }
            if (supportGlu) {
                rl_month_glu.setVisibility(View.VISIBLE);
            } else {
                rl_month_glu.setVisibility(View.GONE);
            }
            if (devFunc.length() >= 15) {
                supportUricAcid = Integer.parseInt(devFunc.substring(14, 15)) == 1;
            }
            if (supportUricAcid) {
                rl_month_uric_acid.setVisibility(View.VISIBLE);
            } else {
                rl_month_uric_acid.setVisibility(View.GONE);
            }
            if (devFunc.length() >= 16) {
                supportBloodFat = Integer.parseInt(devFunc.substring(15, 16)) == 1;
            }
            if (supportBloodFat) {
                rl_month_blood_fat.setVisibility(View.VISIBLE);
            } else {
                rl_month_blood_fat.setVisibility(View.GONE);
            }
        }else{
            rl_month_temp.setVisibility(View.GONE);
            rl_month_glu.setVisibility(View.GONE);
            rl_month_uric_acid.setVisibility(View.GONE);
            rl_month_blood_fat.setVisibility(View.GONE);
        }

        // devFunc stays the empty string in this log when no record was found.
        Logger.d(tag, "devFunBean=null?"+(null == devFunBean) + "\tdevFunc="+devFunc);
    }

    /**
     * Only the two HRV tab labels are clickable; onClick handles nothing else.
     */
    private void addListener() {
        tv_month_hrv_avg.setOnClickListener(this);
        tv_month_hrv_hrv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Switches between the HRV chart tab (tab1, hrvType 0) and the average tab (tab2, hrvType
        // 1). It swaps their visibility and label colours, then records the new selection. Tapping
        // the tab already shown returns early without any change.
        switch (v.getId()) {
            case R.id.tv_month_hrv_hrv:
                if (hrvType == 0) {
                    return;
                }
                rl_month_tab1.setVisibility(View.VISIBLE);
                rl_month_tab2.setVisibility(View.INVISIBLE);
                SkinManager.get().setTextViewColor(tv_month_hrv_hrv, R.color.nor_cl_care_hrv_select);
                SkinManager.get().setTextViewColor(tv_month_hrv_avg, R.color.nor_cl_care_hrv_unselect);
                hrvType = 0;
                break;
            case R.id.tv_month_hrv_avg:
                if (hrvType == 1) {
                    return;
                }
                rl_month_tab1.setVisibility(View.INVISIBLE);
                rl_month_tab2.setVisibility(View.VISIBLE);
                SkinManager.get().setTextViewColor(tv_month_hrv_hrv, R.color.nor_cl_care_hrv_unselect);
                SkinManager.get().setTextViewColor(tv_month_hrv_avg, R.color.nor_cl_care_hrv_select);
                hrvType = 1;
                break;
        }
    }

    /**
     * Keeps the current datas map and only changes the month. In remote mode this redraws from the
     * same map, and in local mode it restarts all the loaders.
     */
    public void setDate(String date) {
        this.date = date;
        show(date);
    }

    /**
     * Replaces both the map and the month, then redraws. Views are touched immediately, so this
     * must run after onActivityCreated has filled the view fields.
     */
    public void setDatas(Map<String, DayDataBean> datas, String date) {
        this.datas = datas;
        this.date = date;
        show(date);
    }

    /**
     * Local mode hands everything to loadLocal. Remote mode labels every card with the month and
     * then aggregates datas in a single pass on the calling thread. No remote work goes through
     * MyHandler.
     */
    private void show(String date) {
        Logger.d(tag, "isLocal=" + isLocal);
        if (isLocal) {
            loadLocal(date);
        } else {
            // The header joins the first two '-' separated fields with a dot. A date string with
            // fewer than two fields throws ArrayIndexOutOfBoundsException here.
            String[] split = date.split("-");
            String string = split[0] + "." + split[1];
            tv_month_step_date.setText("" + string);
            tv_month_sleep_date.setText("" + string);
            tv_month_rate_date.setText("" + string);
            tv_month_bp_date.setText("" + string);
            tv_month_hrv_date.setText("" + string);
            tv_month_spo2_date.setText("" + string);
            tv_month_spo2_date2.setText("" + string);
            tv_month_temp_month_num.setText("" + string);
            tv_month_glu_date.setText("" + string);
            tv_month_uric_acid_date.setText("" + string);
            tv_month_blood_fat_date.setText("" + string);
            if (datas != null) {
                // tw holds one start-of-day timestamp per day of the month. Its first element is
                // the start date passed to every chart.
                List<Long> tw = DateUtil.getMonthDate(date);
                if (tw != null && tw.size() > 0) {
                    List<StepCountBean> steps = new ArrayList<>();
                    List<SleepShortBean> sleeps = new ArrayList<>();
                    List<AvgRateBean> rates = new ArrayList<>();
                    List<AvgBpBean> bps = new ArrayList<>();
                    List<OsahsStatisticsBean> osahss = new ArrayList<>();
                    List<HrvStatisticsBean> hrvMonths = new ArrayList<>();
                    List<Spo2StatisticsBean> spo2StatisticsBeans = new ArrayList<>();
                    List<TempStatisticsBean> monthTemps = new ArrayList<>();
                    List<AvgGluBean> monthGlus = new ArrayList<>();
                    List<UricAcidContinuousMonitoringStatisticsBean> uricAcidMonths = new ArrayList<>();
                    List<BloodFatContinuousMonitoringStatisticsBean> bloodFatMonths = new ArrayList<>();
                    Logger.d(tag, "datas===" + datas.toString());

                    // These locals share names with the fields and shadow them. The remote pass
                    // therefore never changes the aggregates that the local loaders and update
                    // methods share. Sleep axis floors start at 10, 4 and 4 hours, and heart rate
                    // bounds start at 100 and 60, so the axes always cover at least those ranges.
                    int stepSum = 0, stepCount = 0, stepMax = 0, bpMax = 0;//步数
                    boolean supportBp = false;
                    int sleepSum = 0, sleepCount = 0, sleepTotal = 10, sleepLight = 4, sleepDeep = 4;//睡眠
                    int bpCount = 0, bpHighSum = 0, rateMax = 100, rateMin = 60, rateSum = 0, rateCount = 0, bpLowSum = 0;//心率
                    int lastSpo2High = 0, lastSpo2Low = 0, spo2Count = 0, spo2Sum = 0, hrvCount = 0, hrvSum = 0;//血氧
                    int monthTempCount = 0;
                    float mHrvSum = 0;
                    int gluCount = 0, gluSum = 0, gluMaxDay = 0, gluMinDay = 0;
                    int uricAcidCount = 0, uricAcidSum = 0, uricAcidMaxDay = 0, uricAcidMinDay = 0;
                    int bloodfatCount = 0;
                    float monthMax = 0;
                    float monthMin = 0;
                    float bloodFatSum = 0;
                    float bloodFatMax = 0;
                    float bloodFatMin = 0;
                    // Most metrics get one entry per day, including placeholders for days missing
                    // from the map, so each chart has a slot for every day. For days that are
                    // present, glucose entries are added only when the reading array is non-null.
                    // Uric acid and blood fat entries are added only when their arrays are
                    // non-empty.
                    for (int i = 0; i < tw.size(); i++) {
                        long dayTime = tw.get(i);

                        String dateNeed = DateUtil.toDate(dayTime);
                        DayDataBean dayDataBean = datas.get(dateNeed);

                        if (dayDataBean != null) {
                            // One day flagged for blood pressure support is enough to show the
                            // blood pressure card for the whole month.
                            if (dayDataBean.isSupportBp()) {
                                supportBp = true;
                            }
                            StepCountBean day = new StepCountBean();
                            day.setDate(dayDataBean.getDatestr());
                            int steps1 = dayDataBean.getSteps();
                            // Only days with positive steps count toward the average and the axis
                            // maximum; zero-step days still get a chart entry.
                            if (steps1 > 0) {
                                stepSum += steps1;
                                stepCount++;
                                stepMax = Math.max(stepMax, steps1);
                            }
                            day.setStepSum(steps1);
                            float calculationSum = dayDataBean.getCalcValue();
                            // When the stored calorie value is zero or negative, it is computed
                            // from the step count with SportUtil.getKcal0, using the fixed
                            // arguments 170.0 and true.
                            if (calculationSum <= 0) {
                                calculationSum = (float) SportUtil.getKcal0(steps1, 170.0, true);
                            }
                            day.setCalcSum(calculationSum);
                            steps.add(day);

                            SleepShortBean sleep = new SleepShortBean();
                            sleep.setDate(dayDataBean.getDatestr());
                            // Day records hold sleep in hours; the chart beans take minutes.
                            // Example: 7.5 hours becomes 450 minutes. The axis maxima keep whole
                            // hours by truncating with an int cast.
                            sleep.setDeepSleep((int) (dayDataBean.getSleepDeep() * 60));
                            sleep.setLowSleep((int) (dayDataBean.getSleepLight() * 60));
                            int total1 = (int) (dayDataBean.getSleepTotal() * 60);
                            if (total1 > 0) {
                                sleepSum += total1;
                                sleepCount++;
                                sleepTotal = Math.max(sleepTotal, (int) dayDataBean.getSleepTotal());
                                sleepLight = Math.max(sleepLight, (int) dayDataBean.getSleepLight());
                                sleepDeep = Math.max(sleepDeep, (int) dayDataBean.getSleepDeep());
                            }
                            sleep.setTotalSleep(total1);
                            sleeps.add(sleep);

                            AvgRateBean monthRate = new AvgRateBean();
                            monthRate.setDate(dayDataBean.getDatestr());
                            int avgRate = dayDataBean.getHeartbeat();
                            // A day counts toward the average only when its average rate is
                            // positive and the activity is still available. With rate style 1 the
                            // axis bounds come from the daily max and a positive daily min;
                            // otherwise they come from the average itself.
                            if (avgRate > 0) {
                                Activity activity = getMyActivity();
                                if(activity!=null) {
                                    int rateStyle = SpUtil.getRateStyle(activity.getApplicationContext());
                                    if (rateStyle == 1) {
                                        rateMax = Math.max(rateMax, dayDataBean.getMaxRate());
                                        if (dayDataBean.getMinRate() > 0) {
                                            rateMin = Math.min(rateMin, dayDataBean.getMinRate());
                                        }
                                    } else {
                                        rateMax = Math.max(rateMax, avgRate);
                                        rateMin = Math.min(rateMin, avgRate);
                                    }
                                    rateSum += avgRate;
                                    rateCount++;
                                }
                            }
                            monthRate.setAvgRate(avgRate);
                            monthRate.setMaxRate(dayDataBean.getMaxRate());
                            monthRate.setMinRate(dayDataBean.getMinRate());
                            // Duplicates are dropped through a HashSet. HashSet does not keep
                            // order, and the list inside the day record is rewritten in place. A
                            // null list becomes an empty one so the chart bean never holds null.
                            List<Integer> monthRates = dayDataBean.getRates();
                            if (monthRates == null) {
                                monthRates = new ArrayList<>();
                            }
                            Set<Integer> integerSet = new HashSet<Integer>(monthRates);
                            monthRates.clear();
                            monthRates.addAll(integerSet);
                            monthRate.setRates(monthRates);
                            rates.add(monthRate);

                            AvgGluBean monthGlu = new AvgGluBean();
                            monthGlu.setDate(dayDataBean.getDatestr());
                            int glu = 0;
                            // Stored glucose is in tenths: 56 becomes 5.6 after the division by 10
                            // below. In the alternative unit each value is first multiplied by 18,
                            // so 56 becomes 1008 and then 100.8. The month extremes are seeded
                            // from the first positive average. Later minimums are taken only from
                            // positive daily minimums.
                            if (gluUnitTemp) {
                                glu = dayDataBean.getBloodGlucose();
                                if (glu > 0) {
                                    if (gluMaxDay == 0 && gluMinDay == 0) {
                                        gluMinDay = glu;
                                        gluMaxDay = glu;
                                    }
                                    gluMaxDay = Math.max(gluMaxDay, dayDataBean.getMaxBloodGlucose());
                                    if (dayDataBean.getMinBloodGlucose() > 0) {
                                        gluMinDay = Math.min(gluMinDay, dayDataBean.getMinBloodGlucose());
                                    }
                                    gluSum += glu;
                                    gluCount++;
                                }
                            } else {
                                glu = dayDataBean.getBloodGlucose() * 18;
                                if (glu > 0) {
                                    if (gluMaxDay == 0 && gluMinDay == 0) {
                                        gluMinDay = glu;
                                        gluMaxDay = glu;
                                    }
                                    gluMaxDay = Math.max(gluMaxDay, dayDataBean.getMaxBloodGlucose() * 18);
                                    if (dayDataBean.getMinBloodGlucose() > 0) {
                                        gluMinDay = Math.min(gluMinDay, dayDataBean.getMinBloodGlucose() * 18);
                                    }
                                    gluSum += glu;
                                    gluCount++;
                                }

                            }

                            // The average is this day's own value. The max and min carry the
                            // month's running extremes up to this day, all divided by 10 and
                            // rounded to one decimal.
                            monthGlu.setAvgGlu(FloatUtil.parser1Round(glu / 10f));
                            monthGlu.setMaxGlu(FloatUtil.parser1Round(gluMaxDay / 10f));
                            monthGlu.setMinGlu(FloatUtil.parser1Round(gluMinDay / 10f));
                            // Each raw reading gets the same unit handling as the average: divided
                            // by 10, or multiplied by 18 and then divided by 10. The day bean
                            // joins the glucose list only when the reading array exists.
                            List<Integer> monthGlus2 = dayDataBean.getBloodGlucoseArr();
                            if (monthGlus2 != null) {
                                List<Float> gs = new ArrayList<>();
                                for (int j = 0; j < monthGlus2.size(); j++) {
                                    if (gluUnitTemp) {
                                        gs.add(FloatUtil.parser1Round(monthGlus2.get(j) / 10f));
                                    } else {
                                        gs.add(FloatUtil.parser1Round(monthGlus2.get(j) * 18f / 10f));
                                    }
                                }
                                monthGlu.setGlus(gs);
                                monthGlus.add(monthGlu);
                            }

                            AvgBpBean avgBpDay = new AvgBpBean();
                            avgBpDay.setDate(dayDataBean.getDatestr());
                            int high = dayDataBean.getBpHigh();
                            int low = dayDataBean.getBpLow();
                            // A day needs both systolic and diastolic values above zero to count
                            // toward the averages and the axis maximum. Days with one side missing
                            // are still charted.
                            if (high > 0 && low > 0) {
                                bpMax = Math.max(bpMax, high);
                                bpHighSum += high;
                                bpLowSum += low;
                                bpCount++;
                            }
                            avgBpDay.setHighPressure(high);
                            avgBpDay.setLowPressure(low);
                            bps.add(avgBpDay);

                            HrvStatisticsBean hrv = new HrvStatisticsBean();
                            int hrvAvg = dayDataBean.getHrvAvg();
                            // The HRV bean is keyed by the day's timestamp parsed back from the
                            // day string, while rates and steps use the string itself.
                            hrv.setTime(DateUtil.getDate(dateNeed));
                            hrv.setIndex(dayDataBean.getHealthIndex());
                            hrv.setMin(dayDataBean.getHrvMin());
                            hrv.setMax(dayDataBean.getHrvMax());
                            List<Integer> hrvList = dayDataBean.getHrvList();
                            // Same order-losing de-duplication as the rate list, applied in place
                            // to the day record's HRV list. A null or empty list becomes a new
                            // empty list.
                            if (hrvList != null && hrvList.size() > 0) {
                                Set<Integer> hrvSet = new HashSet<Integer>(hrvList);
                                hrvList.clear();
                                hrvList.addAll(hrvSet);
                                hrv.setHrvs(hrvList);
                            } else {
                                hrvList = new ArrayList<Integer>();
                                hrv.setHrvs(hrvList);
                            }
                            hrv.setAvgHrv(hrvAvg);
                            if (hrvAvg > 0) {
                                hrvSum += hrvAvg;
                                hrvCount++;
                            }
                            hrvMonths.add(hrv);

                            OsahsStatisticsBean osahs = new OsahsStatisticsBean();
                            osahs.setTime(DateUtil.getDate(dateNeed));
                            int avgSpo2 = dayDataBean.getSpo2Avg();
                            // Only days with a positive average and SDK type 0 feed the apnea card
                            // and the month oxygen average. Each apnea time is multiplied by 1000
                            // before charting. Every other day gets level -1, which marks it as
                            // having no OSAHS data.
                            if (avgSpo2 > 0 && dayDataBean.getSdkType() == 0) {
                                spo2Count++;
                                spo2Sum += avgSpo2;
                                List<Long> apneas = new ArrayList<Long>();
                                List<Long> apneass = dayDataBean.getApneaTime();
                                if (apneass != null && apneass.size() > 0) {
                                    for (Long apnea : dayDataBean.getApneaTime()) {
                                        apneas.add(apnea * 1000);
                                    }
                                }
                                osahs.setSumApnea(dayDataBean.getApneaCount());
                                osahs.setApneas(apneas);
                                osahs.setLevel(dayDataBean.getOsahsLevel());
                            } else {
                                osahs.setLevel(-1);
                            }
                            osahss.add(osahs);
                            Spo2StatisticsBean spo2StatisticsBean = new Spo2StatisticsBean();
                            List<Integer> spo2 = dayDataBean.getRtkSpo2s();
                            spo2StatisticsBean.setTime(DateUtil.getDate(dateNeed));
                            // Days from a non-zero SDK type feed the interval chart instead. Their
                            // readings are read as alternating high and low values.
                            if (spo2 != null && spo2.size() > 0 && dayDataBean.getSdkType() != 0) {
                                Logger.i(tag, "spo2 values not null");
                                int spo2Max = 0, spo2Min = 0;
                                // Only whole pairs are read. Example: five values give two pairs,
                                // and the fifth value is ignored. Pairs with a zero side are still
                                // charted but do not affect the day's extremes or the latest
                                // reading.
                                int l = spo2.size() / 2;
                                List<Spo2IntervalBean> spo2IntervalBeans = new ArrayList<>();
                                for (int j = 0; j < l; j++) {
                                    Spo2IntervalBean spo2IntervalBean = new Spo2IntervalBean();
                                    int high1 = spo2.get(2 * j);
                                    int low1 = spo2.get(2 * j + 1);
                                    spo2IntervalBean.setHighValue(high1);
                                    spo2IntervalBean.setLowValue(low1);
                                    if (high1 > 0 && low1 > 0) {
                                        // The day's minimum is seeded from the first valid low
                                        // value, because a starting value of 0 would win every
                                        // Math.min.
                                        if (spo2Min == 0) {
                                            spo2Min = low1;
                                        } else {
                                            spo2Min = Math.min(spo2Min, low1);
                                        }
                                        spo2Max = Math.max(spo2Max, high1);
                                        // Overwritten on each valid pair, so after the loop these
                                        // hold the last valid pair of the last day that had one.
                                        lastSpo2Low = low1;
                                        lastSpo2High = high1;
                                    }
                                    spo2IntervalBeans.add(spo2IntervalBean);
                                }
                                spo2StatisticsBean.setMaxValue(spo2Max);
                                spo2StatisticsBean.setMinValue(spo2Min);
                                spo2StatisticsBean.setValues(spo2IntervalBeans);
                            } else {
                                Logger.i(tag, "spo2 values is null");
                            }
                            spo2StatisticsBeans.add(spo2StatisticsBean);
                            TempStatisticsBean monthTemp = new TempStatisticsBean();
                            List<Float> temps = dayDataBean.getTemps();
                            float avgTemp = dayDataBean.getAvgTemp();
                            float maxTemp = dayDataBean.getMaxTemp();
                            float minTemp = dayDataBean.getMinTemp();
                            // Stored extremes or averages of exactly 0 are recomputed from the
                            // day's readings when readings exist. The average is rounded half up
                            // to one decimal. Example: readings 36.4 and 36.8 average to 36.6.
                            if (maxTemp == 0 && temps != null && temps.size() > 0) {
                                maxTemp = Collections.max(temps);
                            }
                            if (minTemp == 0 && temps != null && temps.size() > 0) {
                                minTemp = Collections.min(temps);
                            }
                            if (avgTemp == 0 && temps != null && temps.size() > 0) {
                                float sumT = 0;
                                for (int j = 0; j < temps.size(); j++) {
                                    sumT += temps.get(j);
                                }
                                float avg = sumT / temps.size();
                                BigDecimal bigDecimal = new BigDecimal(avg);
                                avgTemp = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                            }
                            monthTemp.setTime(DateUtil.getDate(dateNeed));
                            monthTemp.setMax(maxTemp);
                            monthTemp.setMin(minTemp);
                            // Zero means no month minimum has been seen yet. The first positive
                            // daily minimum is taken as it is, and later ones through Math.min.
                            if (minTemp > 0) {
                                if (monthMin != 0)
                                    minTemp = Math.min(monthMin, minTemp);
                                monthMin = minTemp;
                            }
                            monthMax = Math.max(monthMax, maxTemp);
                            // Same order-losing de-duplication applied in place; with no readings
                            // the bean gets an empty list.
                            if (temps != null && temps.size() > 0) {
                                Set<Float> floatSet = new HashSet<Float>(temps);
                                temps.clear();
                                temps.addAll(floatSet);
                                monthTemp.setTemps(temps);
                            } else {
                                temps = new ArrayList<Float>();
                                monthTemp.setTemps(temps);
                            }
                            monthTemp.setAvgTemp(avgTemp);
                            // mHrvSum accumulates the daily average temperatures; together with
                            // monthTempCount it gives the month mean.
                            if (avgTemp > 0) {
                                mHrvSum += avgTemp;
                                monthTempCount++;
                            }
                            monthTemps.add(monthTemp);



                            // Days with uric acid readings always add their average to the sum and
                            // raise the count, even when that average is 0. The extremes use only
                            // days with a positive average. The minimum is seeded from the first
                            // such day, after which zero minimums are skipped.
                            if (dayDataBean.getUricAcidArr() != null && !dayDataBean.getUricAcidArr().isEmpty()) {
                                UricAcidContinuousMonitoringStatisticsBean uricAcidContinuousMonitoringStatisticsBean = new UricAcidContinuousMonitoringStatisticsBean(DateUtil.getDate(dateNeed));
                                uricAcidContinuousMonitoringStatisticsBean.avg = dayDataBean.getUricAcidContinues();
                                uricAcidContinuousMonitoringStatisticsBean.max = dayDataBean.getMaxUricAcid();
                                uricAcidContinuousMonitoringStatisticsBean.min = dayDataBean.getMinUricAcid();
                                uricAcidContinuousMonitoringStatisticsBean.dataList = dayDataBean.getUricAcidArr();

                                uricAcidSum += uricAcidContinuousMonitoringStatisticsBean.avg;
                                uricAcidCount++;
                                if (uricAcidContinuousMonitoringStatisticsBean.avg > 0) {
                                    if (uricAcidMinDay == 0) {
                                        uricAcidMinDay = uricAcidContinuousMonitoringStatisticsBean.min;
                                    } else {
                                        if (uricAcidContinuousMonitoringStatisticsBean.min != 0) {
                                            uricAcidMinDay = Math.min(uricAcidMinDay, uricAcidContinuousMonitoringStatisticsBean.min);
                                        }
                                    }
                                    uricAcidMaxDay = Math.max(uricAcidMaxDay, uricAcidContinuousMonitoringStatisticsBean.max);
                                }
                                uricAcidMonths.add(uricAcidContinuousMonitoringStatisticsBean);
                            }



                            if (dayDataBean.getBloodFatArr() != null && !dayDataBean.getBloodFatArr().isEmpty()) {
                                BloodFatContinuousMonitoringStatisticsBean bloodFatContinuousMonitoringStatisticsBean = new BloodFatContinuousMonitoringStatisticsBean(DateUtil.getDate(dateNeed));
                                // Blood fat values are stored in hundredths and shown with two
                                // decimals; example: 135 becomes 1.35. Aggregation follows the
                                // same rules as uric acid.
                                bloodFatContinuousMonitoringStatisticsBean.avg = FloatUtil.parser2(dayDataBean.getBloodFatContinues()/100f);
                                bloodFatContinuousMonitoringStatisticsBean.max = FloatUtil.parser2(dayDataBean.getMaxBloodFat()/100f);
                                bloodFatContinuousMonitoringStatisticsBean.min = FloatUtil.parser2(dayDataBean.getMinBloodFat()/100f);
                                List<Float> dataList = new ArrayList<>();
                                for (Integer bloodFat : dayDataBean.getBloodFatArr()) {
                                    dataList.add(FloatUtil.parser2(bloodFat/100f));
                                }
                                bloodFatContinuousMonitoringStatisticsBean.dataList = dataList;

                                bloodFatSum += bloodFatContinuousMonitoringStatisticsBean.avg;
                                bloodfatCount++;
                                if (bloodFatContinuousMonitoringStatisticsBean.avg > 0) {
                                    if (bloodFatMin == 0) {
                                        bloodFatMin = bloodFatContinuousMonitoringStatisticsBean.min;
                                    } else {
                                        if (bloodFatContinuousMonitoringStatisticsBean.min != 0) {
                                            bloodFatMin = Math.min(bloodFatMin, bloodFatContinuousMonitoringStatisticsBean.min);
                                        }
                                    }
                                    bloodFatMax = Math.max(bloodFatMax, bloodFatContinuousMonitoringStatisticsBean.max);
                                }
                                bloodFatMonths.add(bloodFatContinuousMonitoringStatisticsBean);
                            }

                        } else {
                            // Days missing from the map still get placeholder beans carrying only
                            // the date. This keeps every chart aligned to the full month, and the
                            // OSAHS placeholder carries level -1.
                            StepCountBean day = new StepCountBean();
                            day.setDate(dateNeed);
                            steps.add(day);
                            SleepShortBean sleep = new SleepShortBean();
                            sleep.setDate(dateNeed);
                            sleeps.add(sleep);
                            AvgRateBean monthRate = new AvgRateBean();
                            monthRate.setDate(dateNeed);
                            rates.add(monthRate);
                            AvgBpBean avgBpDay = new AvgBpBean();
                            avgBpDay.setDate(dateNeed);
                            bps.add(avgBpDay);
                            AvgGluBean monthGlu = new AvgGluBean();
                            monthGlu.setDate(dateNeed);
                            monthGlus.add(monthGlu);
                            HrvStatisticsBean hrv = new HrvStatisticsBean();
                            hrv.setTime(DateUtil.getDate(dateNeed));
                            hrvMonths.add(hrv);
                            OsahsStatisticsBean osahs = new OsahsStatisticsBean();
                            osahs.setTime(DateUtil.getDate(dateNeed));
                            osahs.setLevel(-1);
                            osahss.add(osahs);
                            Spo2StatisticsBean spo2StatisticsBean = new Spo2StatisticsBean();
                            spo2StatisticsBean.setTime(DateUtil.getDate(dateNeed));
                            spo2StatisticsBeans.add(spo2StatisticsBean);
                            TempStatisticsBean monthTemp = new TempStatisticsBean();
                            monthTemp.setTime(DateUtil.getDate(dateNeed));
                            monthTemps.add(monthTemp);
                            uricAcidMonths.add(new UricAcidContinuousMonitoringStatisticsBean(DateUtil.getDate(dateNeed)));

                            bloodFatMonths.add(new BloodFatContinuousMonitoringStatisticsBean(DateUtil.getDate(dateNeed)));
                        }
                    }
                    //步数
                    stepMax = (stepMax / 1000 + 1) * 1000;
                    // The axis top is the maximum rounded down to a thousand plus one more
                    // thousand. Example: 8432 gives 9000, 9000 gives 10000, and 0 gives 1000. With
                    // no step days the label reads 0 and the chart gets no data.
                    if (stepCount == 0) {
                        tv_month_step_num.setText("0");
                        cmsv_step.setData(null, DateUtil.toDate(tw.get(0)), stepMax);
                    } else {
                        tv_month_step_num.setText(stepSum / stepCount + "");
                        cmsv_step.setData(steps, DateUtil.toDate(tw.get(0)), stepMax);
                    }
                    //睡眠
                    if (sleepCount == 0) {
                        tv_month_sleep_hour.setText("0");
                        tv_month_sleep_min.setText("0");
                    } else {
                        // The integer mean in minutes is split into hours and minutes; example:
                        // 450 shows 7 and 30.
                        int sleep = sleepSum / sleepCount;
                        tv_month_sleep_hour.setText(sleep / 60 + "");
                        tv_month_sleep_min.setText(sleep % 60 + "");
                    }
                    // Each sleep axis is rounded up to the next even hour above its value.
                    // Example: 7 gives 8 and 10 gives 12, so the default floors give 12, 6 and 6.
                    sleepTotal = (sleepTotal / 2 + 1) * 2;
                    sleepLight = (sleepLight / 2 + 1) * 2;
                    sleepDeep = (sleepDeep / 2 + 1) * 2;
                    cmsv_sleep.setData(sleeps, sleepTotal, sleepLight, sleepDeep, DateUtil.toDate(tw.get(0)));
                    //心率
                    rateMax = (rateMax / 10 + 2) * 10;
                    // The bounds get twenty beats of headroom in each direction after truncating
                    // to tens. Example: a maximum of 137 gives 150, and the minimum floor of 60
                    // gives 40.
                    rateMin = (rateMin / 10 - 2) * 10;
                    if (rateCount == 0) {
                        tv_month_rate_num.setText("--");
                        cmrv_rate.setData(null, DateUtil.toDate(tw.get(0)), rateMax, rateMin);
                        cmrv_rate2.setData(null, DateUtil.toDate(tw.get(0)), -1,rateMax, rateMin);
                    } else {
                        // Integer division of the day sum by the day count; a non-positive result
                        // shows "--".
                        int rate = rateSum / rateCount;
                        if (rate > 0) {
                            tv_month_rate_num.setText(rate + "");
                        } else {
                            tv_month_rate_num.setText("--");
                        }
                        cmrv_rate.setData(rates, DateUtil.toDate(tw.get(0)), rateMax, rateMin);
                        cmrv_rate2.setData(rates, DateUtil.toDate(tw.get(0)),-1, rateMax, rateMin);
                    }
                    //血糖
                    if (gluCount > 0) {
                        // gluSum is an int, so the division truncates before the value becomes a
                        // float. Example: a sum of 111 over 2 days gives 55, shown as 5.5. The
                        // card's visibility here follows the data, whatever the capability flag
                        // said.
                        float gAvg = gluSum / gluCount;
                        gAvg = FloatUtil.parser1Round(gAvg / 10);
                        if (gluUnitTemp) {
                            tv_month_glu_num.setText(gAvg + " " + getMyActivity().getResources().getString(R.string.app_blood_sugar_unit));
                        } else {
                            tv_month_glu_num.setText(gAvg + " " + getMyActivity().getResources().getString(R.string.app_blood_sugar_unit1));
                        }
                        cmrv_glu2.setData(monthGlus, DateUtil.toDate(tw.get(0)), -1, FloatUtil.formatGLuMax(FloatUtil.parser1Round(gluMaxDay / 10f)), FloatUtil.formatGLuMin(FloatUtil.parser1Round(gluMinDay / 10f)));
                        rl_month_glu.setVisibility(View.VISIBLE);
                    } else {
                        tv_month_glu_num.setText(getMyActivity().getResources().getString(R.string.app_empty));
                        rl_month_glu.setVisibility(View.GONE);
                    }
                    //血压
                    if (bpCount == 0) {
                        // Each average is an integer division of its own sum over the days that
                        // had both values.
                        tv_month_bp_num.setText("--" + "/" + "--");
                    } else {
                        int high = bpHighSum / bpCount;
                        int low = bpLowSum / bpCount;
                        tv_month_bp_num.setText(high + "/" + low);
                    }
                    // The axis is at least 160, then truncated to tens with twenty added. Example:
                    // 172 gives 190, and 0 gives 180. The card is shown from the support flag even
                    // when no day had readings.
                    if (supportBp) {
                        rl_month_bp.setVisibility(View.VISIBLE);
                        bpMax = (Math.max(160, bpMax) / 10 + 2) * 10;
                        cmbv_bp.setData(bps, DateUtil.toDate(tw.get(0)), bpMax);
                    } else {
                        rl_month_bp.setVisibility(View.GONE);
                    }
                    //HRV
                    if (hrvCount == 0) {
                        // The HRV card hides when no day had a positive average, and both HRV
                        // charts are left untouched in that case.
                        rl_month_hrv.setVisibility(View.GONE);
                        tv_month_hrv_num.setText("0");
                    } else {
                        rl_month_hrv.setVisibility(View.VISIBLE);
                        int hrvMonth = hrvSum / hrvCount;
                        tv_month_hrv_num.setText(hrvMonth + "");
                        camv_hrv.setData(hrvMonths, DateUtil.toDate(tw.get(0)));
                        cmv_hrv.setData(hrvMonths, DateUtil.toDate(tw.get(0)));
                    }
                    // spo2 月
                    if (spo2Count == 0) {
                        // The OSAHS card depends only on days counted in spo2Count. The
                        // getActivity checks guard just the label text, not the visibility change
                        // or the chart.
                        rl_month_spo2.setVisibility(View.GONE);
                        if (getActivity() != null) {
                            tv_month_spo2_num.setText(getMyActivity().getResources().getString(R.string.app_percent_pre) + "--" + getMyActivity().getResources().getString(R.string.app_percent_suf));
                        }
                    } else {
                        rl_month_spo2.setVisibility(View.VISIBLE);
                        int spo2MonthAvg = spo2Sum / spo2Count;
                        if (getActivity() != null) {
                            tv_month_spo2_num.setText(getMyActivity().getResources().getString(R.string.app_percent_pre) + spo2MonthAvg + getMyActivity().getResources().getString(R.string.app_percent_suf));
                        }
                        comv_osahs.setData(osahss, DateUtil.toDate(tw.get(0)));
                    }
                    // spo2 当前
                    if (lastSpo2High > 0 && lastSpo2Low > 0) {
                        // The label shows the last valid reading as high then low, each wrapped in
                        // the percent prefix and suffix strings. With no valid pair the chart gets
                        // null and the card hides.
                        rl_month_spo22.setVisibility(View.VISIBLE);
                        if (getActivity() != null) {
                            String highString = getMyActivity().getResources().getString(R.string.app_percent_pre) + lastSpo2High + getMyActivity().getResources().getString(R.string.app_percent_suf);
                            String lowString = "-" + getMyActivity().getResources().getString(R.string.app_percent_pre) + lastSpo2Low + getMyActivity().getResources().getString(R.string.app_percent_suf);
                            tv_month_spo2_num2.setText(highString + lowString);
                        }
                        smv_spo2.setData(spo2StatisticsBeans, DateUtil.toDate(tw.get(0)));
                    } else {
                        rl_month_spo22.setVisibility(View.GONE);
                        if (getActivity() != null) {
                            tv_month_spo2_num2.setText(getMyActivity().getResources().getString(R.string.app_percent_pre) + "--" + getMyActivity().getResources().getString(R.string.app_percent_suf));
                        }
                        smv_spo2.setData(null, DateUtil.toDate(tw.get(0)));
                    }
                    float yMax;
                    float yMin;
                    // A spread over 2 stretches the axis by 10 percent on each side, plus 0.3;
                    // otherwise only the 0.3 padding is added. Example: max 37.5 and min 36.2 give
                    // 37.8 and 35.9. Bounds stay in stored units; the view receives isMertric to
                    // handle conversion.
                    if (monthMax - monthMin > 2) {
                        yMax = monthMax * 1.1f + 0.3f;
                        yMin = monthMin * 0.9f - 0.3f;
                    } else {
                        yMax = monthMax + 0.3f;
                        yMin = monthMin - 0.3f;
                    }
                    if (monthTempCount == 0) {
                        rl_month_temp.setVisibility(View.GONE);
                        tv_month_temp_num.setText("--");
                        temp_month_view.setData(null, DateUtil.toDate(tw.get(0)), yMax, yMin, isMertric);
                    } else {
                        // Mean of the positive daily averages, rounded half up to one decimal
                        // before any Fahrenheit conversion.
                        float floatAverageTemp = mHrvSum / (float) monthTempCount;
                        float value = new BigDecimal(floatAverageTemp).setScale(1,  BigDecimal.ROUND_HALF_UP).floatValue();
                        if(isMertric) {
                            tv_month_temp_num.setText(value + "");
                        }else{
                            tv_month_temp_num.setText(""+ SportMathConvetUtil.parseCentigrade2Fahrenheit(value));
                        }
                        temp_month_view.setData(monthTemps, DateUtil.toDate(tw.get(0)), yMax, yMin, isMertric);
                        rl_month_temp.setVisibility(View.VISIBLE);
                    }
                    if (isMertric) {
                        if (getMyActivity() != null) {
                            tv_month_temp_unit.setText(getMyActivity().getResources().getString(R.string.app_temp_unit));
                        }
                    } else {
                        if (getMyActivity() != null) {
                            tv_month_temp_unit.setText(getMyActivity().getResources().getString(R.string.app_temp_unit2));
                        }
                    }

                    // 尿酸
                    if (uricAcidCount > 0) {
                        // Integer mean over days with uric acid readings. The same value is passed
                        // to the chart together with the month extremes.
                        int value = uricAcidSum / uricAcidCount;
                        tv_month_uric_acid_num.setText(value + " " + getMyActivity().getResources().getString(R.string.app_uric_acid_unit));
                        uricAcidView.setDataList(uricAcidMonths, DateUtil.toDate(tw.get(0)), value, uricAcidMaxDay, uricAcidMinDay);
                        rl_month_uric_acid.setVisibility(View.VISIBLE);
                    } else {
                        tv_month_uric_acid_num.setText(getMyActivity().getResources().getString(R.string.app_empty));
                        rl_month_uric_acid.setVisibility(View.GONE);
                    }
                    // 血脂
                    if (bloodfatCount > 0) {
                        // Float mean rounded to two decimals with FloatUtil.parser2. It is passed
                        // to the chart together with the month extremes.
                        float value = FloatUtil.parser2((bloodFatSum / (float) bloodfatCount));
                        tv_month_blood_fat_num.setText(value + " " + getMyActivity().getResources().getString(R.string.app_blood_fat_unit));
                        bloodFatView.setDataList(bloodFatMonths, DateUtil.toDate(tw.get(0)), value, bloodFatMax, bloodFatMin);
                        rl_month_blood_fat.setVisibility(View.VISIBLE);
                    } else {
                        tv_month_blood_fat_num.setText(getMyActivity().getResources().getString(R.string.app_empty));
                        rl_month_blood_fat.setVisibility(View.GONE);
                    }
                }
            } else {
                // With no map yet, every card is reset to its empty state for the requested month.
                updateEmpty(date);
            }
        }
    }

    /**
     * Declared away from the other flags; queryDevFun sets them, and they keep their previous
     * value when the capability string is too short.
     */
    private boolean supportUricAcid = false;
    private boolean supportBloodFat = false;

    /**
     * Labels every card with the month, then starts all eleven loaders at once. Each loader
     * queries its DAO off the main thread and redraws its own card when done, so cards fill in
     * whatever order the queries finish. None of them waits for the others.
     */
    private void loadLocal(final String date) {
        String[] split = date.split("-");
        String string = split[0] + "." + split[1];
        tv_month_step_date.setText("" + string);
        tv_month_sleep_date.setText("" + string);
        tv_month_rate_date.setText("" + string);
        tv_month_bp_date.setText("" + string);
        tv_month_hrv_date.setText("" + string);
        tv_month_spo2_date.setText("" + string);
        tv_month_spo2_date2.setText("" + string);
        tv_month_temp_month_num.setText("" + string);
        tv_month_glu_date.setText("" + string);
        tv_month_uric_acid_date.setText("" + string);
        tv_month_blood_fat_date.setText("" + string);
        final List<Long> tw = DateUtil.getMonthDate(date);
        Logger.d(tag, "tw == null?"+(null == tw));
        if (tw != null && tw.size() > 0) {
            loadStep(tw);
            loadSleep(tw);
            loadRate(tw);
            loadBp(tw);
            queryHrv(tw);
            queryOsahs(tw);
            queryMonthSpo2(tw);
            queryMonthTemp(tw);
            loadGlu(tw);
            queryUricAcid(tw);
            queryBloodFat(tw);
        } else {
            updateEmpty(date);
        }
    }

    /**
     * Card visibility depends only on monthMax being positive. The average is computed only when
     * mHrvSum is positive, which avoids dividing by a zero count. The axis uses the same stretch
     * rule as the remote path, and an empty month gets a default 0 to 45 axis.
     */
    private void updateTemp(List<TempStatisticsBean> tempStatisticsBeanList) {
        if (monthMax > 0) {
            rl_month_temp.setVisibility(View.VISIBLE);
        } else {
            rl_month_temp.setVisibility(View.GONE);
        }
        if (tempStatisticsBeanList != null) {
            if (mHrvSum > 0) {
                float floatAverageTemp = (float) mHrvSum / (float) monthTempCount;
                float value = new BigDecimal(floatAverageTemp).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                if (isMertric) {
                    tv_month_temp_num.setText(value + "");
                } else {
                    tv_month_temp_num.setText(""+ SportMathConvetUtil.parseCentigrade2Fahrenheit(value));
                }
                float yMax;
                float yMin;
                if (monthMax - monthMin > 2) {
                    yMax = monthMax * 1.1f + 0.3f;
                    yMin = monthMin * 0.9f - 0.3f;
                } else {
                    yMax = monthMax + 0.3f;
                    yMin = monthMin - 0.3f;
                }
                temp_month_view.setData(tempStatisticsBeanList, monthFirstDay, yMax, yMin, isMertric);
            } else {
                temp_month_view.setData(null, monthFirstDay, 45, 0, isMertric);
            }
        } else {
            tv_month_temp_num.setText("--");
            temp_month_view.setData(null, "", 45, 0, isMertric);
        }
        if (getActivity() != null) {
            if (isMertric) {
                tv_month_temp_unit.setText(getActivity().getResources().getString(R.string.app_temp_unit));
            } else {
                tv_month_temp_unit.setText(getActivity().getResources().getString(R.string.app_temp_unit2));
            }
        }
    }

    /**
     * The current-oxygen card depends on avgSpo22 rather than on the list contents. The list holds
     * only days whose statistics query returned a bean, so the chart can have fewer entries than
     * the month has days.
     */
    private void updateSpo2(List<Spo2StatisticsBean> spo2StatisticsBeanList) {
        if (spo2StatisticsBeanList != null && avgSpo22 > 0) {
            rl_month_spo22.setVisibility(View.VISIBLE);
            if (getActivity() != null) {
                tv_month_spo2_num2.setText(getMyActivity().getString(R.string.app_percent_pre) + avgSpo22 + getMyActivity().getString(R.string.app_percent_suf));
            }
            String monthFirstDay = DateUtil.toDate(DateUtil.getMonthFirstDay(date));
            smv_spo2.setData(spo2StatisticsBeanList, monthFirstDay);
        } else {
            rl_month_spo22.setVisibility(View.GONE);
        }
    }

    /**
     * Runs after queryOsahs. It divides the month sum by the count of days with a positive
     * average, and the card stays hidden when that count is zero.
     */
    private void updateOsahs(List<OsahsStatisticsBean> osahss) {
        if (spo2Count > 0) {
            if (getActivity() != null) {
                tv_month_spo2_num.setText(getMyActivity().getResources().getString(R.string.app_percent_pre) + spo2Sum / spo2Count + getMyActivity().getResources().getString(R.string.app_percent_suf));
            }
            rl_month_spo2.setVisibility(View.VISIBLE);
            String monthFirstDay = DateUtil.toDate(DateUtil.getMonthFirstDay(date));
            comv_osahs.setData(osahss, monthFirstDay);
        } else {
            rl_month_spo2.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the integer mean of the positive daily HRV averages and feeds the same list to both
     * HRV tab charts.
     */
    private void updateHrv(List<HrvStatisticsBean> hrvMonths) {
        if (hrvCount > 0) {
            rl_month_hrv.setVisibility(View.VISIBLE);
            int avgHrv = hrvSum / hrvCount;
            tv_month_hrv_num.setText(avgHrv + "");
            String monthFirstDay = DateUtil.toDate(DateUtil.getMonthFirstDay(date));
            camv_hrv.setData(hrvMonths, monthFirstDay);
            cmv_hrv.setData(hrvMonths, monthFirstDay);
        } else {
            rl_month_hrv.setVisibility(View.GONE);
        }
    }

    /**
     * Runs after loadBp. It uses the same axis rule as the remote path: at least 160, then
     * truncated to tens plus twenty. Unlike the remote path, the card is hidden whenever no day
     * had readings.
     */
    private void updateBp(List<AvgBpBean> bps) {
        if (bpCount > 0) {
            rl_month_bp.setVisibility(View.VISIBLE);
            String firstdayinmonth = DateUtil.toDate(DateUtil.getMonthFirstDay(date));
            int avgHigh = bpHighSum / bpCount;
            int avgLow = bpLowSum / bpCount;
            tv_month_bp_num.setText(avgHigh + "/" + avgLow);
            int monthBpMax = Math.max(160, bpMax);
            monthBpMax = (monthBpMax / 10 + 2) * 10;
            cmbv_bp.setData(bps, firstdayinmonth, monthBpMax);
        } else {
            rl_month_bp.setVisibility(View.GONE);
        }
    }

    private void updateRate(List<AvgRateBean> rates) {
        String month = DateUtil.toDate(DateUtil.getMonthFirstDay(date));
        // The bounds are rescaled in place on the shared fields. This relies on loadRate having
        // reset them for this run; a second call without a reload would widen them again.
        rateMax = (rateMax / 10 + 2) * 10;
        rateMin = (rateMin / 10 - 2) * 10;
        if (rateCount == 0) {
            tv_month_rate_num.setText("--");
            cmrv_rate.setData(null, month, rateMax, rateMin);
            cmrv_rate2.setData(null, month, -1, rateMax, rateMin);
        } else {
            int avage = rateSum / rateCount;
            if (avage > 0) {
                tv_month_rate_num.setText(avage + "");
            } else {
                tv_month_rate_num.setText("--");
            }
            cmrv_rate.setData(rates, month, rateMax, rateMin);
            cmrv_rate2.setData(rates, month, -1, rateMax, rateMin);
        }
    }

    /**
     * loadGlu already produces values in display units, so the average is only rounded to one
     * decimal here, without the division by 10 used in the remote path. With no data the chart
     * gets a default 0 to 15 axis. The extremes pass through FloatUtil's glucose axis formatters.
     */
    private void updateGlu(List<AvgGluBean> list) {
        String fd = DateUtil.toDate(DateUtil.getMonthFirstDay(date));
        if (gluCount == 0) {
            tv_month_glu_num.setText(getMyActivity().getResources().getString(R.string.app_empty));
            cmrv_glu2.setData(null, fd, -1, 15, 0);
        } else {
            float avage = gluSum / gluCount;
            avage = FloatUtil.parser1Round(avage);
            if (avage > 0) {
                if (gluUnitTemp) {
                    tv_month_glu_num.setText(avage + " " + getMyActivity().getResources().getString(R.string.app_blood_sugar_unit));
                } else {
                    tv_month_glu_num.setText(avage + " " + getMyActivity().getResources().getString(R.string.app_blood_sugar_unit1));
                }
            } else {
                tv_month_glu_num.setText(getMyActivity().getResources().getString(R.string.app_empty));
            }

            cmrv_glu2.setData(list, fd, -1, FloatUtil.formatGLuMax(gluMax), FloatUtil.formatGLuMin(gluMin));
        }
    }

    /**
     * The average, maximum and minimum come from queryUricAcid. An empty or null list shows the
     * empty string and gives the chart a default 0 to 400 axis.
     */
    private void updateUricAcid(List<UricAcidContinuousMonitoringStatisticsBean> uricAcidContinuousMonitoringStatisticsBeans,int avage,int max,int min) {
        String fd = DateUtil.toDate(DateUtil.getMonthFirstDay(date));
        if (uricAcidContinuousMonitoringStatisticsBeans != null && !uricAcidContinuousMonitoringStatisticsBeans.isEmpty()) {
            if (avage > 0) {
                tv_month_uric_acid_num.setText(avage + " " + getMyActivity().getResources().getString(R.string.app_uric_acid_unit));
            } else {
                tv_month_uric_acid_num.setText(getMyActivity().getResources().getString(R.string.app_empty));
            }
            uricAcidView.setDataList(uricAcidContinuousMonitoringStatisticsBeans, fd, avage, max, min);
        } else {
            tv_month_uric_acid_num.setText(getMyActivity().getResources().getString(R.string.app_empty));
            uricAcidView.setDataList(null, fd, 0, 400, 0);
        }
    }

    /**
     * Same shape as updateUricAcid, with float values and a default 0 to 15 axis when there is no
     * data.
     */
    private void updateBloodFat(List<BloodFatContinuousMonitoringStatisticsBean> bloodFatContinuousMonitoringStatisticsBeans, float avage, float max, float min) {
        String fd = DateUtil.toDate(DateUtil.getMonthFirstDay(date));
        if (bloodFatContinuousMonitoringStatisticsBeans != null && !bloodFatContinuousMonitoringStatisticsBeans.isEmpty()) {
            if (avage > 0) {
                tv_month_blood_fat_num.setText(avage + " " + getMyActivity().getResources().getString(R.string.app_blood_fat_unit));
            } else {
                tv_month_blood_fat_num.setText(getMyActivity().getResources().getString(R.string.app_empty));
            }
            bloodFatView.setDataList(bloodFatContinuousMonitoringStatisticsBeans, fd, avage, max, min);
        } else {
            tv_month_blood_fat_num.setText(getMyActivity().getResources().getString(R.string.app_empty));
            bloodFatView.setDataList(null, fd, 0, 15, 0);
        }
    }

    /**
     * Runs after loadSleep, whose fields hold minutes for the sum and whole hours for the axis
     * maxima. The axes are rounded up to the next even hour.
     */
    private void updateSleep(List<SleepShortBean> sleeps) {
        String month = DateUtil.toDate(DateUtil.getMonthFirstDay(date));
        if (sleepCount == 0) {
            tv_month_sleep_hour.setText("0");
            tv_month_sleep_min.setText("0");
        } else {
            int sleepAvg = sleepSum / sleepCount;
            tv_month_sleep_hour.setText(sleepAvg / 60 + "");
            tv_month_sleep_min.setText(sleepAvg % 60 + "");
        }
        sleepTotal = (sleepTotal / 2 + 1) * 2;
        sleepLight = (sleepLight / 2 + 1) * 2;
        sleepDeep = (sleepDeep / 2 + 1) * 2;
        cmsv_sleep.setData(sleeps, sleepTotal, sleepLight, sleepDeep, month);
    }

    private void updateStep(List<StepCountBean> steps) {
        String month = DateUtil.toDate(DateUtil.getMonthFirstDay(date));
        // Same rounding as the remote path: truncate to thousands, then add one thousand.
        stepMax = (stepMax / 1000 + 1) * 1000;
        if (stepCount == 0) {
            tv_month_step_num.setText("0");
            cmsv_step.setData(null, month, stepMax);
        } else {
            tv_month_step_num.setText(stepSum / stepCount + "");
            cmsv_step.setData(steps, month, stepMax);
        }
    }

    /**
     * Resets labels and charts to fixed defaults: a 2000-step axis, 12/6/6 sleep hours, heart rate
     * 100 and 60, and temperature 0 to 45. The glucose, uric acid and blood fat labels show only
     * their unit strings. The HRV, oxygen, uric acid and blood fat charts and cards are left as
     * they were.
     */
    private void updateEmpty(String date) {
        String firstDay = DateUtil.toDate(DateUtil.getMonthFirstDay(date));
        tv_month_step_num.setText("0");
        tv_month_sleep_hour.setText("0");
        tv_month_sleep_min.setText("0");
        tv_month_rate_num.setText("--");
        tv_month_bp_num.setText("--/--");
        tv_month_temp_num.setText("--");
        tv_month_glu_num.setText(getMyActivity().getResources().getString(R.string.app_blood_sugar_unit));
        tv_month_uric_acid_num.setText(getMyActivity().getResources().getString(R.string.app_uric_acid_unit));
        tv_month_blood_fat_num.setText(getMyActivity().getResources().getString(R.string.app_blood_fat_unit));
        if (getActivity() != null) {
            if (isMertric) {
                tv_month_temp_unit.setText(getActivity().getResources().getString(R.string.app_temp_unit));
            } else {
                tv_month_temp_unit.setText(getActivity().getResources().getString(R.string.app_temp_unit2));
            }
        }

        cmsv_step.setData(null, firstDay, 2000);
        cmsv_sleep.setData(null, 12, 6, 6, firstDay);
        cmrv_rate.setData(null, firstDay, 100, 60);
        cmrv_rate2.setData(null, firstDay, -1,100, 60);
        temp_month_view.setData(null, "", 45, 0, isMertric);
        rl_month_bp.setVisibility(View.GONE);
    }

    /**
     * A new thread per call. It resets the step fields, queries one bean per day with the fixed
     * argument 10000, and fills in calories from steps when the stored value is not positive. It
     * then sends message 1 so updateStep runs on the handler's thread.
     */
    private void loadStep(final List<Long> tw) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<StepCountBean> swd = new ArrayList<>();
                SportStepDao sportStepDao = CSDaoManager.getInstance().getStepDao();
                stepSum = 0;
                stepCount = 0;
                stepMax = 0;
                for (int i = 0; i < tw.size(); i++) {
                    StepCountBean day = sportStepDao.getStepCountByDate2(tw.get(i), 10000, userID);
                    int steps1 = day.getStepSum();
                    if (steps1 > 0) {
                        stepSum += steps1;
                        stepCount++;
                        stepMax = Math.max(stepMax, steps1);
                    }
                    float calculationSum = day.getCalcSum();
                    if (calculationSum <= 0) {
                        calculationSum = (float) SportUtil.getKcal0(steps1, 170.0, true);
                        day.setCalcSum(calculationSum);
                    }
                    swd.add(day);
                }
                Logger.i("monthFragment", "steps size=" + swd.size());
                Message msg = new Message();
                msg.what = 1;
                msg.obj = swd;
                myHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Sums every sleep record of each day into one bean, counts only days with positive totals,
     * and tracks axis maxima in whole hours. Defaults of 10, 4 and 4 hours are restored before
     * each run. Message 2 carries the list to updateSleep.
     */
    private void loadSleep(final List<Long> tw) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<SleepShortBean> sleeps = new ArrayList<>();
                SleepDataDao sleepDataDao = CSDaoManager.getInstance().getSleepDao();
                sleepSum = 0;
                sleepCount = 0;
                sleepTotal = 10;
                sleepLight = 4;
                sleepDeep = 4;
                for (int i = 0; i < tw.size(); i++) {
                    long time = tw.get(i);
                    List<SleepDataBean> sleepDataBeanList = sleepDataDao.queryByDate2(time, userID);
                    SleepShortBean sleep = new SleepShortBean();
                    sleep.setDate(DateUtil.toDate(time));
                    if (sleepDataBeanList != null && sleepDataBeanList.size() > 0) {
                        int deep = 0;
                        int light = 0;
                        int weakTime = 0;
                        int sumTime = 0;
                        for (SleepDataBean sleepDataBean : sleepDataBeanList) {
                            deep += sleepDataBean.getDeepSleepTime();
                            light += sleepDataBean.getLowSleepTime();
                            weakTime += sleepDataBean.getOtherDuration();
                            sumTime += sleepDataBean.getAllSleepTime();
                        }
                        sleep.setDeepSleep(deep);
                        sleep.setLowSleep(light);
                        sleep.setEyeMoveSleep(weakTime);
                        // Awake time is whatever remains of the total after deep, light and other
                        // durations. Example: 480 total, 120 deep, 240 light and 60 other leave
                        // 60.
                        sleep.setAwakeSleep(sumTime - deep - light - weakTime);
                        sleep.setTotalSleep(sumTime);
                    } else {
                        sleep.setDeepSleep(0);
                        sleep.setLowSleep(0);
                        sleep.setEyeMoveSleep(0);
                        sleep.setAwakeSleep(0);
                        sleep.setTotalSleep(0);
                    }
                    int total = sleep.getTotalSleep();
                    if (total > 0) {
                        sleepSum += total;
                        sleepCount++;

                        // Minutes become whole hours by integer division. Example: 450 minutes
                        // counts as 7 hours for the axis.
                        sleepTotal = Math.max(sleepTotal, sleep.getTotalSleep() / 60);
                        sleepLight = Math.max(sleepLight, sleep.getLowSleep() / 60);
                        sleepDeep = Math.max(sleepDeep, sleep.getDeepSleep() / 60);
                    }
                    sleeps.add(sleep);
                }
                Message msg = new Message();
                msg.what = 2;
                msg.obj = sleeps;
                myHandler.sendMessage(msg);
            }
        }).start();
    }


    /**
     * Attaches each day's rate list to its average bean. It counts days with a positive average
     * and widens the 100 and 60 floors using either daily extremes or averages, depending on the
     * rate style. The preference is read once per counted day through getMyActivity. Message 3
     * goes to updateRate.
     */
    private void loadRate(final List<Long> tw) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<AvgRateBean> rates = new ArrayList<>();
                HeartRateDao heartRateDao = CSDaoManager.getInstance().getHeartRateDao();
                rateSum = 0;
                rateMax = 100;
                rateMin = 60;
                rateCount = 0;
                for (int i = 0; i < tw.size(); i++) {
                    long time = tw.get(i);
                    AvgRateBean avgRateBean = heartRateDao.queryAvgRateByDate2(time, userID);
                    List<Integer> rates1 = heartRateDao.queryRates2(time, userID);
                    avgRateBean.setRates(rates1);
                    int rate = (int) avgRateBean.getAvgRate();
                    if (rate > 0) {
                        int rateStyle = SpUtil.getRateStyle(getMyActivity().getApplicationContext());
                        if(rateStyle==1){
                            int maxRate = avgRateBean.getMaxRate();
                            int minRate = avgRateBean.getMinRate();
                            if(minRate>0){
                                rateMin = Math.min(rateMin,minRate);
                            }
                            rateMax = Math.max(rateMax,maxRate);
                        }else {
                            rateMax = Math.max(rateMax, rate);
                            rateMin = Math.min(rateMin, rate);
                        }
                        rateSum += rate;
                        rateCount++;

                    }
                    rates.add(avgRateBean);
                }
                Message msg = new Message();
                msg.what = 3;
                msg.obj = rates;
                myHandler.sendMessage(msg);
            }
        }).start();
    }


    /**
     * In the alternative unit every value, including the day's max, min and average, is multiplied
     * by 18 and rounded to one decimal before aggregation. The month extremes are seeded from the
     * first positive daily average. Later minimums are taken only when positive. Message 9 goes to
     * updateGlu.
     */
    private void loadGlu(final List<Long> tw) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<AvgGluBean> gs = new ArrayList<>();
                BloodSugarDao bloodSugarDao = CSDaoManager.getInstance().getBloodSugarDao();
                gluSum = 0f;
                gluMax = 0f;
                gluMin = 0f;
                gluCount = 0;
                for (int i = 0; i < tw.size(); i++) {
                    long time = tw.get(i);
                    AvgGluBean avgGluBean = bloodSugarDao.queryAvgGluByDate2(time, userID);
                    List<Float> gas = bloodSugarDao.queryGlu2(time, userID);
                    List<Float> g2 = new ArrayList<>();
                    if (gluUnitTemp) {
                        avgGluBean.setGlus(gas);
                    } else {
                        float maxGlu = FloatUtil.parser1Round(avgGluBean.getMaxGlu() * 18);
                        float minGlu = FloatUtil.parser1Round(avgGluBean.getMinGlu() * 18);
                        float avg = FloatUtil.parser1Round(avgGluBean.getAvgGlu() * 18);
                        for (int j = 0; j < gas.size(); j++) {
                            g2.add(FloatUtil.parser1Round(gas.get(j) * 18));
                        }
                        avgGluBean.setGlus(g2);
                        avgGluBean.setMaxGlu(maxGlu);
                        avgGluBean.setMinGlu(minGlu);
                        avgGluBean.setAvgGlu(avg);
                    }
                    float avgGlu = avgGluBean.getAvgGlu();
                    if (avgGlu > 0) {
                        float maxGlu = avgGluBean.getMaxGlu();
                        float minGlu = avgGluBean.getMinGlu();
                        if (gluMax == 0.0f && gluMin == 0.0f) {
                            gluMax = avgGlu;
                            gluMin = avgGlu;
                        }
                        if (minGlu > 0)
                            gluMin = Math.min(gluMin, minGlu);
                        gluMax = Math.max(gluMax, maxGlu);
                        gluSum = gluSum + avgGlu;
                        gluCount++;

                    }
                    gs.add(avgGluBean);
                }
                Message msg = new Message();
                msg.what = 9;
                msg.obj = gs;
                myHandler.sendMessage(msg);
            }

        }).start();
    }

    /**
     * Runs on the executor's disk IO thread. Each day is queried over one day of milliseconds
     * (86,400,000) and converted by CommonBridge. The month average is queried over tw.size() days
     * from the first day; for 30 days that span is 2,592,000,000 ms. The result is posted to the
     * main thread directly, not through MyHandler.
     */
    private void queryUricAcid(final List<Long> tw) {
        JWArchTaskExecutor.getInstance().executeOnDiskIO(()->{
            UricAcidContinuousMonitoringDao uricAcidContinuousMonitoringDao = CSDaoManager.getInstance().getUricAcidContinuousMonitoringDao();
            List<UricAcidContinuousMonitoringStatisticsBean> list = new ArrayList<>();
            int uricAcidMaxDay = 0;
            int uricAcidMinDay = 0;
            for (int i = 0; i < tw.size(); i++) {
                long time = tw.get(i);
                UricAcidContinuousMonitoringStatisticsBean uricAcidContinuousMonitoringStatisticsBean = CommonBridge.convertToUricAcidContinuousMonitoringStatisticsBean(time,
                        uricAcidContinuousMonitoringDao.queryDataList(userID, null, time, 24 * 60 * 60 * 1000L));
                list.add(uricAcidContinuousMonitoringStatisticsBean);

                // Extremes come only from days with a positive average. The minimum is seeded from
                // the first such day, and later zero minimums are skipped.
                if (uricAcidContinuousMonitoringStatisticsBean.avg > 0) {
                    if (uricAcidMinDay == 0) {
                        uricAcidMinDay = uricAcidContinuousMonitoringStatisticsBean.min;
                    } else {
                        if (uricAcidContinuousMonitoringStatisticsBean.min != 0) {
                            uricAcidMinDay = Math.min(uricAcidMinDay, uricAcidContinuousMonitoringStatisticsBean.min);
                        }
                    }
                    uricAcidMaxDay = Math.max(uricAcidMaxDay, uricAcidContinuousMonitoringStatisticsBean.max);
                }
            }
            // The DAO average is truncated to an int by the cast before display.
            int avage = (int) uricAcidContinuousMonitoringDao.queryAvgValue(userID, null, tw.get(0), 1000L * (tw.size() * (24 * 60 * 60)));

            // Effectively final copies, required so the main-thread lambda can capture the loop
            // results.
            int finalUricAcidMaxDay = uricAcidMaxDay;
            int finalUricAcidMinDay = uricAcidMinDay;
            JWArchTaskExecutor.getInstance().postToMainThread(()->{
                updateUricAcid(list, avage, finalUricAcidMaxDay, finalUricAcidMinDay);
            });
        });
    }

    /**
     * Same flow as queryUricAcid with float values: per-day beans over one-day windows, month
     * extremes from days with a positive average, and a DAO average over the month span. The
     * result is posted straight to updateBloodFat.
     */
    private void queryBloodFat(final List<Long> tw) {
        JWArchTaskExecutor.getInstance().executeOnDiskIO(()->{
            BloodFatContinuousMonitoringDao bloodFatContinuousMonitoringDao = CSDaoManager.getInstance().getBloodFatContinuousMonitoringDao();
            List<BloodFatContinuousMonitoringStatisticsBean> list = new ArrayList<>();
            float bloodFatMaxDay = 0;
            float bloodFatMinDay = 0;
            for (int i = 0; i < tw.size(); i++) {
                long time = tw.get(i);
                BloodFatContinuousMonitoringStatisticsBean bloodFatContinuousMonitoringStatisticsBean = CommonBridge.convertToBloodFatContinuousMonitoringStatisticsBean(time,
                        bloodFatContinuousMonitoringDao.queryDataList(userID, null, time, 24 * 60 * 60 * 1000L));
                list.add(bloodFatContinuousMonitoringStatisticsBean);

                if (bloodFatContinuousMonitoringStatisticsBean.avg > 0) {
                    if (bloodFatMinDay == 0) {
                        bloodFatMinDay = bloodFatContinuousMonitoringStatisticsBean.min;
                    } else {
                        if (bloodFatContinuousMonitoringStatisticsBean.min != 0) {
                            bloodFatMinDay = Math.min(bloodFatMinDay, bloodFatContinuousMonitoringStatisticsBean.min);
                        }
                    }
                    bloodFatMaxDay = Math.max(bloodFatMaxDay, bloodFatContinuousMonitoringStatisticsBean.max);
                }
            }
            float avage = bloodFatContinuousMonitoringDao.queryAvgValue(userID, null, tw.get(0), 1000L * (tw.size() * (24 * 60 * 60)));

            float finalBloodFatMaxDay = bloodFatMaxDay;
            float finalBloodFatMinDay = bloodFatMinDay;
            JWArchTaskExecutor.getInstance().postToMainThread(()->{
                updateBloodFat(list, avage, finalBloodFatMaxDay, finalBloodFatMinDay);
            });
        });
    }

    /**
     * Collects one average bean per day. It counts only days where both values are positive,
     * tracks the highest systolic value for the axis, and sends message 4 to updateBp.
     */
    private void loadBp(final List<Long> tw) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<AvgBpBean> bps = new ArrayList<>();
                BloodPressureDao bloodPressureDao = CSDaoManager.getInstance().getBloodPressureDao();
                bpMax = 0;
                bpHighSum = 0;
                bpLowSum = 0;
                bpCount = 0;

                for (int i = 0; i < tw.size(); i++) {
                    long time = tw.get(i);
                    AvgBpBean avgBpBean = bloodPressureDao.queryAvgByDate2(time, userID);
                    int high = avgBpBean.getHighPressure();
                    int low = avgBpBean.getLowPressure();
                    if (high > 0 && low > 0) {
                        bpMax = Math.max(bpMax, high);
                        bpHighSum += high;
                        bpLowSum += low;
                        bpCount++;
                    }
                    bps.add(avgBpBean);
                }

                Message msg = new Message();
                msg.what = 4;
                msg.obj = bps;
                myHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Each day's statistics and index cover only the first seven hours after the day starts,
     * 25,200,000 ms. Days with a positive average feed the month mean, and message 5 goes to
     * updateHrv.
     */
    private void queryHrv(final List<Long> tw) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HrvDao hrvDao = CSDaoManager.getInstance().getHrvDao();
                List<HrvStatisticsBean> statisticsBeans = new ArrayList<>();
                hrvCount = 0;
                hrvSum = 0;
                for (int i = 0; i < tw.size(); i++) {
                    long time = tw.get(i);
                    HrvStatisticsBean statisticsBean = hrvDao.queryStatistics2(time, time + 7 * 3600 * 1000, true, userID);
                    int index = hrvDao.queryIndex2(time, time + 7 * 3600 * 1000, userID);
                    int avg = statisticsBean.getAvgHrv();
                    if (avg > 0) {
                        hrvCount++;
                        hrvSum += avg;
                    }
                    statisticsBean.setIndex(index);
                    statisticsBeans.add(statisticsBean);
                }
                Message msg = new Message();
                msg.what = 5;
                msg.obj = statisticsBeans;
                myHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * The synchronized modifier covers only starting the thread, not the queries it runs.
     * Statistics use a full 24-hour window, and days where the DAO returns null are left out of
     * the list. Daily averages are rounded with Math.round, so 96.4 counts as 96. The month mean
     * of positive days lands in avgSpo22 before message 7.
     */
    private synchronized void queryMonthSpo2(final List<Long> tw) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Spo2Dao spo2Dao = CSDaoManager.getInstance().getSpO2Dao();
                lastSpo2High = 0;
                lastSpo2Low = 0;
                List<Spo2StatisticsBean> weekSpo2 = new ArrayList<>();
                int count = 0;
                int sum = 0;
                for (int i = 0; i < tw.size(); i++) {
                    long time = tw.get(i);
                    Spo2StatisticsBean spo2StatisticsBean = spo2Dao.queryStatistics3(time, time + 24 * 3600 * 1000);
                    if (spo2StatisticsBean != null) {
                        weekSpo2.add(spo2StatisticsBean);
                    }
                    String date = DateUtil.toDate(time);
                    HomeSpo2Bean homeSpo2Bean = spo2Dao.queryLast(date);
                    if (homeSpo2Bean != null) {
                        lastSpo2High = homeSpo2Bean.getHighValue();
                        lastSpo2Low = homeSpo2Bean.getLowValue();
                    }
                    int avgSpo2 = Math.round(spo2Dao.queryAvgSpo22(date, userID));
                    if (avgSpo2 > 0) {
                        sum += avgSpo2;
                        count++;
                    }
                }
                if (count == 0) {
                    avgSpo22 = 0;
                } else {
                    avgSpo22 = sum / count;
                }
                Message msg = new Message();
                msg.what = 7;
                msg.obj = weekSpo2;
                myHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Scans the first seven hours of each day with a positive average. The day's level is the
     * highest severity among its records: over 20 hypoxia units scores 3 below 85, 1 above 90 and
     * 2 between. Over 10 scores 2 below 85 and 1 otherwise, and anything else scores 0. Example:
     * 25 at 83 gives 3, 15 at 88 gives 1. Days without an average get level -1.
     */
    private void queryOsahs(final List<Long> tw) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Spo2Dao spo2Dao = CSDaoManager.getInstance().getSpO2Dao();
                List<OsahsStatisticsBean> statisticsBeans = new ArrayList<>();
                spo2Count = 0;
                spo2Sum = 0;
                for (int i = 0; i < tw.size(); i++) {
                    long time = tw.get(i);
                    String date = DateUtil.toDate(time);
                    int avgSpo2 = Math.round(spo2Dao.queryAvgSpo22(date, userID));
                    OsahsStatisticsBean osahsStatisticsBean = new OsahsStatisticsBean();
                    osahsStatisticsBean.setTime(time);
                    if (avgSpo2 > 0) {
                        List<HomeSpo2Bean> homeSpo2Beans = spo2Dao.queryApnea2(time, time + 7 * 3600 * 1000, userID);
                        List<Long> apneas = new ArrayList<Long>();
                        int level = 0;
                        if (homeSpo2Beans != null && homeSpo2Beans.size() > 0) {
                            for (HomeSpo2Bean homeSpo2Bean : homeSpo2Beans) {
                                apneas.add(homeSpo2Bean.getT());
                                int hyp = homeSpo2Bean.getHypoxiaTime();
                                int spo2 = homeSpo2Bean.getOxygenValue();
                                int agrLevel = 0;
                                if (hyp > 20) {
                                    if (spo2 < 85) {
                                        agrLevel = 3;
                                    } else if (spo2 > 90) {
                                        agrLevel = 1;
                                    } else {
                                        agrLevel = 2;
                                    }
                                } else {
                                    if (hyp > 10) {
                                        if (spo2 < 85) {
                                            agrLevel = 2;
                                        } else {
                                            agrLevel = 1;
                                        }
                                    }
                                }
                                level = Math.max(level, agrLevel);
                            }
                        }
                        osahsStatisticsBean.setSumApnea(0);
                        osahsStatisticsBean.setLevel(level);
                        osahsStatisticsBean.setApneas(apneas);
                        statisticsBeans.add(osahsStatisticsBean);
                        spo2Count++;
                        spo2Sum += avgSpo2;
                    } else {
                        osahsStatisticsBean.setSumApnea(0);
                        osahsStatisticsBean.setLevel(-1);
                        osahsStatisticsBean.setApneas(null);
                        statisticsBeans.add(osahsStatisticsBean);
                    }
                }
                Message msg = new Message();
                msg.what = 6;
                msg.obj = statisticsBeans;
                myHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Resets the temperature fields on the calling thread before the worker starts. -1 marks
     * monthMin as unseen. Only days with a positive average affect the extremes, the sum and the
     * count. Each day is queried over a 24-hour window, and message 8 goes to updateTemp.
     */
    private void queryMonthTemp(final List<Long> tw) {
        monthTempCount = 0;
        mHrvSum = 0;
        monthMax = 0;
        monthMin = -1;
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (tw != null && tw.size() > 0) {
                    monthFirstDay = DateUtil.toDate(tw.get(0));
                    TemperatureDao temperatureDao = CSDaoManager.getInstance().getTempDao();
                    List<TempStatisticsBean> statisticsBeans = new ArrayList<>();

                    for (int i = 0; i < tw.size(); i++) {
                        long time = tw.get(i);
                        TempStatisticsBean statisticsBean = temperatureDao.queryStatistics(time, time + 24 * 3600 * 1000, true);
                        float avgTemp = statisticsBean.getAvgTemp();
                        float max = statisticsBean.getMax();
                        float min = statisticsBean.getMin();
                        if (avgTemp > 0) {
                            monthMax = Math.max(monthMax, max);
                            // The first positive-average day replaces the -1 marker, so later
                            // Math.min calls compare real values.
                            if (monthMin == -1) {
                                monthMin = min;
                            } else {
                                monthMin = Math.min(monthMin, min);
                            }

                            mHrvSum += avgTemp;
                            monthTempCount++;
                        }
                        statisticsBeans.add(statisticsBean);
                    }

                    Message msg = new Message();
                    msg.what = 8;
                    msg.obj = statisticsBeans;
                    myHandler.sendMessage(msg);
                } else {
                    temp_month_view.setData(null, "", 45, 0, isMertric);
                }
            }
        }).start();

    }

    /**
     * Routes loader results to the update methods by message code: 1 steps, 2 sleep, 3 rate, 4
     * blood pressure, 5 HRV, 6 OSAHS, 7 oxygen, 8 temperature, 9 glucose. It is built with the
     * no-argument Handler constructor inside initData, so messages are handled on that thread's
     * looper, the main thread. The weak reference lets the fragment be collected while messages
     * are still queued.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<MonthFragment> reference;

        public MyHandler(MonthFragment activity) {
            reference = new WeakReference<MonthFragment>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // A fragment that has already been collected yields null, and the message is dropped
            // without any update.
            MonthFragment monthFragment = reference.get();
            if (monthFragment != null) {
                switch (msg.what) {
                    case 1:
                        monthFragment.updateStep((List<StepCountBean>) msg.obj);
                        break;
                    case 2:
                        monthFragment.updateSleep((List<SleepShortBean>) msg.obj);
                        break;
                    case 3:
                        monthFragment.updateRate((List<AvgRateBean>) msg.obj);
                        break;
                    case 4:
                        monthFragment.updateBp((List<AvgBpBean>) msg.obj);
                        break;
                    case 5:
                        monthFragment.updateHrv((List<HrvStatisticsBean>) msg.obj);
                        break;
                    case 6:
                        monthFragment.updateOsahs((List<OsahsStatisticsBean>) msg.obj);
                        break;
                    case 7:
                        monthFragment.updateSpo2((List<Spo2StatisticsBean>) msg.obj);
                        break;
                    case 8:
                        monthFragment.updateTemp((List<TempStatisticsBean>) msg.obj);
                        break;
                    case 9:
                        monthFragment.updateGlu((List<AvgGluBean>) msg.obj);
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
