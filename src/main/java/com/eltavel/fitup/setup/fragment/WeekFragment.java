/*
 * Shows a week of health data as cards, each with a week label, a weekly mean and a chart: steps,
 * sleep, heart rate, blood pressure, HRV, two blood-oxygen views, temperature, glucose, uric acid
 * and blood fat. onActivityCreated binds views, reads the date, isLocal and userID arguments plus
 * unit and device-function settings, then wires the HRV tabs. With isLocal set, loadLocal starts
 * one background query per metric that reads DAOs day by day into shared fields and passes a bean
 * list to the main thread, where a matching update method fills its card. Otherwise setDatas
 * supplies per-day DayDataBean entries that show folds into every card in one pass.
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
import com.eltavel.fitup.utils.AppUtils;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.FloatUtil;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.SpUtil;
import com.eltavel.fitup.utils.SportMathConvetUtil;
import com.eltavel.fitup.utils.Utils;
import com.eltavel.fitup.widget.BloodFatContinuousMonitoringWeekView2;
import com.eltavel.fitup.widget.CareAvgHrvWeekView;
import com.eltavel.fitup.widget.CareHrvWeekView;
import com.eltavel.fitup.widget.CareOSAHSWeekView;
import com.eltavel.fitup.widget.CareWeekBpView;
import com.eltavel.fitup.widget.CareWeekRateView;
import com.eltavel.fitup.widget.CareWeekSleepView;
import com.eltavel.fitup.widget.CareWeekStepView;
import com.eltavel.fitup.widget.GluWeekView2;
import com.eltavel.fitup.widget.RateWeekView2;
import com.eltavel.fitup.widget.Spo2WeekView;
import com.eltavel.fitup.widget.TempWeekView;
import com.eltavel.fitup.widget.UricAcidContinuousMonitoringWeekView2;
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
 * Lifecycle order matters: onAttach stores the activity that getMyActivity returns, and
 * onActivityCreated runs initView, initData and addListener in that order, because initData writes
 * into views that initView looks up. The click listener serves the HRV tab labels.
 */
public class WeekFragment extends Fragment implements View.OnClickListener {

    /**
     * Step card: the week label and the mean of the days that have steps.
     */
    private TextView tv_week_step_week_num, tv_week_step_num;
    /**
     * Sleep card: the week label and the mean sleep split into an hour part and a minute part.
     */
    private TextView tv_sleep_week_num, tv_week_sleep_hour, tv_week_sleep_min;
    private TextView tv_bp_week_num, tv_week_bp_num;
    /**
     * tv_hrv_hrv and tv_hrv_avg also act as tab labels. onClick recolors them and swaps which of
     * rl_tab1 and rl_tab2 is visible.
     */
    private TextView tv_rate_week_num, tv_week_rate_num, tv_hrv_week_num, tv_week_hrv_num, tv_hrv_avg, tv_hrv_hrv;
    private TextView tv_spo2_week_num, tv_week_spo2_num;
    private TextView tv_spo2_week_num2, tv_week_spo2_num2;
    private TextView tv_week_temp_week_num, tv_week_temp_num, tv_week_temp_unit;
    private TextView tv_glu_week_num, tv_week_glu_num;
    private TextView tv_uric_acid_week_num, tv_week_uric_acid_num;
    private TextView tv_blood_fat_week_num, tv_week_blood_fat_num;

    /**
     * cwv_hrv sits in rl_tab1 and cawv_hrv in rl_tab2. Both receive the same HrvStatisticsBean
     * list, so switching tabs only changes visibility and needs no new query.
     */
    private CareHrvWeekView cwv_hrv;
    private CareAvgHrvWeekView cawv_hrv;

    /**
     * swv_spo2 draws high/low interval values, and cowv_osahs draws per-day apnea levels. Each has
     * its own card and summary text.
     */
    private Spo2WeekView swv_spo2;
    private CareOSAHSWeekView cowv_osahs;
    /**
     * Local-path totals for the OSAHS card. queryOsahs resets and fills them on its worker thread,
     * and updateOsahs reads them once message 6 arrives.
     */
    private int spo2Count, spo2Sum;

    private TempWeekView hwk_temp;

    private CareWeekStepView cwsv_step;
    private CareWeekRateView cwrv_rate;
    private CareWeekBpView cwbv_bp;
    /**
     * Local-path blood pressure totals. Only days with both readings above zero are counted, and
     * bpMax is the highest systolic value, which later sets the chart ceiling.
     */
    private int bpCount, bpHighSum, bpLowSum, bpMax;
    private CareWeekSleepView cwsv_sleep;
    /**
     * Local-path sleep axis maxima in whole hours. querySleep seeds them with 10, 4 and 4, and
     * updateSleep rounds them up in place to even numbers.
     */
    private int sleepTotal, sleepLight, sleepDeep;
    private RelativeLayout rl_week_bp, rl_week_spo2, rl_week_spo22, rl_week_temp;
    /**
     * The selected day as a date string. The week label and every update method derive the week's
     * first day from it through DateUtil.
     */
    private String date;
    /**
     * Local-path step totals. queryStep resets them, then counts only days with a positive step
     * sum. updateStep turns stepMax into an axis ceiling in place.
     */
    private int stepCount, stepSum, stepMax;
    /**
     * Local-path heart rate totals. queryRate seeds max and min with 100 and 60, so the axis
     * always covers that band. updateRate overwrites max and min with rounded axis bounds.
     */
    private int rateCount, rateSum, rateMax, rateMin;
    /**
     * Local-path sleep sum and the number of days with positive total sleep. updateSleep divides
     * them to get the mean.
     */
    private int sleepCount, sleepSum;
    /**
     * Local-path HRV sum and the number of days with a positive average. When the count is zero,
     * updateHrv hides the card.
     */
    private int hrvCount, hrvSum;
    /**
     * Despite its name, this holds the sum of positive daily temperature averages. queryWeekTemp
     * resets it on the calling thread and fills it on the worker, and updateTemp divides it by
     * weekTempCount.
     */
    private float wHrvSum;

    /**
     * Receives the worker threads' results on the main thread. It must exist before loadLocal
     * starts any query, which is why initData builds it before calling show.
     */
    private Handler myHandler;

    private RateWeekView2 cwrv_rate2;

    /**
     * True selects the first temperature unit string and shows raw values. False converts Celsius
     * values with parseCentigrade2Fahrenheit and uses the second unit string.
     */
    private boolean isMertric;
    private boolean isDeepFit;

    /**
     * Assigned only in onAttach. Most text and preference lookups go through it rather than
     * getActivity().
     */
    private Activity myActivity;
    private Activity getMyActivity() {
        return myActivity;
    }

    /**
     * Chooses the data source: DAO queries run in background threads, or a DayDataBean map
     * delivered through setDatas.
     */
    private boolean isLocal;
    private String userID;
    /**
     * Set from positions of the device-function string in queryDevFun. They decide whether the
     * uric acid and blood fat cards start visible.
     */
    private boolean supportUricAcid, supportBloodFat;

    private UricAcidContinuousMonitoringWeekView2 uricAcidView;
    private BloodFatContinuousMonitoringWeekView2 bloodFatView;

    private RelativeLayout rl_week_glu, rl_week_uric_acid, rl_week_blood_fat;
    private GluWeekView2 cwrv_glu2;
    /**
     * Local-path glucose statistics, kept as floats because queryGlu reads DAO values that already
     * carry decimals. The show path uses int locals of the same names instead.
     */
    private float gluSum, gluMax, gluMin, gluCount;

    /**
     * Containers for the two HRV chart styles. Exactly one is visible after initData or after a
     * tab click, unless the index tab hides both.
     */
    private RelativeLayout rl_tab1, rl_tab2;

    /**
     * The layout is inflated without attaching it to the container. Views are bound later from the
     * activity's hierarchy in initView.
     */
    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.view_care_week, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // onActivityCreated runs after the inflated view is attached, so the findViewById calls in
        // initView can reach this fragment's views.
        super.onActivityCreated(savedInstanceState);
        initView();
        initData();
        addListener();
        // Set only after initData returns, so nothing called from initData can see its value.
        isDeepFit = AppUtils.isDeepFit();
    }

    /**
     * Uses the Activity overload of onAttach and keeps the activity, so later code can reach
     * resources and preferences even from worker threads.
     */
    @Override
    public void onAttach(@NonNull Activity context) {
        super.onAttach(context);
        myActivity = context;
    }

    @Override
    public void onDestroy() {
        // Releases the chart views that expose release(). The null checks cover a destroy that
        // happens before initView has bound them.
        super.onDestroy();
        if (null != cwsv_step) {
            cwsv_step.release();
        }
        if (null != cwsv_sleep) {
            cwsv_sleep.release();
        }
        if (null != cwrv_rate) {
            cwrv_rate.release();
        }
        if (null != cwbv_bp) {
            cwbv_bp.release();
        }
    }

    /**
     * Every view is looked up through getActivity() rather than the fragment's own root. The ids
     * therefore resolve against the whole activity hierarchy, and a null host activity here would
     * throw.
     */
    private void initView() {
        tv_week_step_week_num = getActivity().findViewById(R.id.tv_week_step_week_num);
        tv_week_step_num = getActivity().findViewById(R.id.tv_week_step_num);
        cwsv_step = getActivity().findViewById(R.id.cwsv_step);
        tv_sleep_week_num = getActivity().findViewById(R.id.tv_sleep_week_num);
        tv_week_sleep_hour = getActivity().findViewById(R.id.tv_week_sleep_hour);
        tv_week_sleep_min = getActivity().findViewById(R.id.tv_week_sleep_min);
        cwsv_sleep = getActivity().findViewById(R.id.cwsv_sleep);
        tv_rate_week_num = getActivity().findViewById(R.id.tv_rate_week_num);
        tv_week_rate_num = getActivity().findViewById(R.id.tv_week_rate_num);
        cwrv_rate = getActivity().findViewById(R.id.cwrv_rate);
        cwrv_rate2 = getActivity().findViewById(R.id.cwrv_rate2);
        rl_week_bp = getActivity().findViewById(R.id.rl_week_bp);
        tv_bp_week_num = getActivity().findViewById(R.id.tv_bp_week_num);
        tv_week_bp_num = getActivity().findViewById(R.id.tv_week_bp_num);
        cwbv_bp = getActivity().findViewById(R.id.cwbv_bp);
        // rl_week_hrv is declared further down, next to updateHrv.
        rl_week_hrv = getActivity().findViewById(R.id.rl_week_hrv);
        tv_hrv_week_num = getActivity().findViewById(R.id.tv_hrv_week_num);
        tv_week_hrv_num = getActivity().findViewById(R.id.tv_week_hrv_num);
        tv_hrv_avg = getActivity().findViewById(R.id.tv_hrv_avg);
        tv_hrv_hrv = getActivity().findViewById(R.id.tv_hrv_hrv);
        rl_tab1 = getActivity().findViewById(R.id.rl_tab1);
        cwv_hrv = getActivity().findViewById(R.id.cwv_hrv);
        rl_tab2 = getActivity().findViewById(R.id.rl_tab2);
        cawv_hrv = getActivity().findViewById(R.id.cawv_hrv);
        rl_week_spo2 = getActivity().findViewById(R.id.rl_week_spo2);
        tv_spo2_week_num = getActivity().findViewById(R.id.tv_spo2_week_num);
        tv_week_spo2_num = getActivity().findViewById(R.id.tv_week_spo2_num);
        cowv_osahs = getActivity().findViewById(R.id.cowv_osahs);
        rl_week_spo22 = getActivity().findViewById(R.id.rl_week_spo22);
        tv_spo2_week_num2 = getActivity().findViewById(R.id.tv_spo2_week_num2);
        tv_week_spo2_num2 = getActivity().findViewById(R.id.tv_week_spo2_num2);
        swv_spo2 = getActivity().findViewById(R.id.swv_spo2);
        rl_week_temp = getActivity().findViewById(R.id.rl_week_temp);
        tv_week_temp_week_num = getActivity().findViewById(R.id.tv_week_temp_week_num);
        tv_week_temp_num = getActivity().findViewById(R.id.tv_week_temp_num);
        tv_week_temp_unit = getActivity().findViewById(R.id.tv_week_temp_unit);
        hwk_temp = getActivity().findViewById(R.id.hwk_temp);
        rl_week_glu = getActivity().findViewById(R.id.rl_week_glu);
        tv_glu_week_num = getActivity().findViewById(R.id.tv_glu_week_num);
        tv_week_glu_num = getActivity().findViewById(R.id.tv_week_glu_num);
        cwrv_glu2 = getActivity().findViewById(R.id.cwrv_glu2);
        rl_week_uric_acid = getActivity().findViewById(R.id.rl_week_uric_acid);
        tv_uric_acid_week_num = getActivity().findViewById(R.id.tv_uric_acid_week_num);
        tv_week_uric_acid_num = getActivity().findViewById(R.id.tv_week_uric_acid_num);
        // Uric acid and blood fat charts use ids with a _week suffix, unlike most other charts
        // here.
        uricAcidView = getActivity().findViewById(R.id.uricAcidView_week);
        rl_week_blood_fat = getActivity().findViewById(R.id.rl_week_blood_fat);
        tv_blood_fat_week_num = getActivity().findViewById(R.id.tv_blood_fat_week_num);
        tv_week_blood_fat_num = getActivity().findViewById(R.id.tv_week_blood_fat_num);
        bloodFatView = getActivity().findViewById(R.id.bloodFatView_week);
    }

    private void initData() {
        // With rate style 1 the second chart is shown. INVISIBLE rather than GONE keeps both
        // charts' space in the layout, so swapping styles does not shift the cards.
        int rateStyle = SpUtil.getRateStyle(getMyActivity().getApplicationContext());
        if (rateStyle == 1) {
            cwrv_rate.setVisibility(View.INVISIBLE);
            cwrv_rate2.setVisibility(View.VISIBLE);
        } else {
            cwrv_rate.setVisibility(View.VISIBLE);
            cwrv_rate2.setVisibility(View.INVISIBLE);
        }
        // HRV starts on the first tab, which matches hrvType's initial value of 0.
        rl_tab1.setVisibility(View.VISIBLE);
        rl_tab2.setVisibility(View.INVISIBLE);
        // The temperature unit flag comes from a Celsius preference for UK devices and from the
        // general metric preference otherwise.
        if (CSSDKManager.getInstance().isUKDevice()) {
            isMertric = SpUtil.getCelsius(getMyActivity().getApplicationContext());
        } else {
            isMertric = SpUtil.getMertricSystem(getMyActivity().getApplicationContext());
        }
        SkinManager.get().setTextViewColor(tv_hrv_hrv, R.color.nor_cl_care_hrv_select);
        SkinManager.get().setTextViewColor(tv_hrv_avg, R.color.nor_cl_care_hrv_unselect);

        // gluUnitTemp picks which of two unit strings and scalings the glucose code uses. It is
        // true when Utils.checkGluUnit accepts the stored unit.
        if (Utils.checkGluUnit(SpUtil.getGluUnit(getMyActivity()))) {
            gluUnitTemp = true;
        } else {
            gluUnitTemp = false;
        }

        myHandler = new MyHandler(this);
        // The fragment must be created with arguments carrying "date", "isLocal" and "userID".
        // getArguments() returning null would throw here.
        Bundle arguments = getArguments();
        date = arguments.getString("date");
        isLocal = arguments.getBoolean("isLocal");
        userID = arguments.getString("userID");

        // Device-function flags for the chosen day set the optional cards' visibility first. Later
        // data paths may still hide or show those cards from what they actually find.
        queryDevFun(DateUtil.getDate(date));
        // The local path loads at once. The other path waits for setDatas or setDate to be called.
        if (isLocal) {
            show(date);
        }
    }

    /**
     * Temperature and glucose support flags from queryDevFun. queryDevFun resets supportTemp to
     * false on each call, while supportGlu keeps its last value.
     */
    private boolean supportTemp = false;
    private boolean supportGlu = false;

    // devFunc flags: position 8 temperature, 11 glucose, 15 uric acid, 16 blood fat
    private void queryDevFun(long timeInMillis) {
        String devFun = "";
        // Only supportTemp is cleared here. supportGlu, supportUricAcid and supportBloodFat keep
        // earlier values when the string is too short to cover their position.
        supportTemp = false;
        DevFunBean devFunBean = CSDaoManager.getInstance()
                .getDeviceFunctionDao()
                .query(DateUtil.toDate(timeInMillis));
        if (devFunBean != null) {
            devFun = devFunBean.getDevFunc();
            // The length check guards substring. For example, a 10-character string sets
            // supportTemp from index 7 but leaves the glucose flag, at index 10, untouched.
            if (devFun.length() >= 8) {
                String s = devFun.substring(7, 8);
                // Integer.parseInt throws NumberFormatException if the character at a checked
                // position is not a digit.
                int i = Integer.parseInt(s);
                supportTemp = (i == 1);
            }
            if (supportTemp) {
                rl_week_temp.setVisibility(View.VISIBLE);
            } else {
                rl_week_temp.setVisibility(View.GONE);
            }

            if (devFun.length() >= 11) {
                String s = devFun.substring(10, 11);
                int i = Integer.parseInt(s);
                supportGlu = (i == 1);
            }
            if (supportGlu) {
                rl_week_glu.setVisibility(View.VISIBLE);
            } else {
                rl_week_glu.setVisibility(View.GONE);
            }

            if (devFun.length() >= 15) {
                String s = devFun.substring(14, 15);
                supportUricAcid = (Integer.parseInt(s) == 1);
            }
            if (supportUricAcid) {
                rl_week_uric_acid.setVisibility(View.VISIBLE);
            } else {
                rl_week_uric_acid.setVisibility(View.GONE);
            }

            if (devFun.length() >= 16) {
                String s = devFun.substring(15, 16);
                supportBloodFat = (Integer.parseInt(s) == 1);
            }
            if (supportBloodFat) {
                rl_week_blood_fat.setVisibility(View.VISIBLE);
            } else {
                rl_week_blood_fat.setVisibility(View.GONE);
            }
        } else {
            // With no record for the day, every optional card is hidden, whatever the support
            // flags hold.
            rl_week_temp.setVisibility(View.GONE);
            rl_week_glu.setVisibility(View.GONE);
            rl_week_uric_acid.setVisibility(View.GONE);
            rl_week_blood_fat.setVisibility(View.GONE);
        }
        Logger.d(tag, "devFunBean=null?" + (devFunBean == null) + "\tdevFunc=" + devFun);
    }

    private void addListener() {
        tv_hrv_avg.setOnClickListener(this);
        tv_hrv_hrv.setOnClickListener(this);
    }

    /**
     * The selected HRV tab: 0 shows rl_tab1, 1 shows rl_tab2, and 2 hides both.
     */
    private int hrvType = 0;

    /**
     * Each branch returns early when its tab is already selected, so repeated taps do not redo the
     * recoloring.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_hrv_avg: {
                if (hrvType == 1) {
                    return;
                }
                rl_tab1.setVisibility(View.INVISIBLE);
                rl_tab2.setVisibility(View.VISIBLE);
                SkinManager.get().setTextViewColor(tv_hrv_hrv, R.color.nor_cl_care_hrv_unselect);
                SkinManager.get().setTextViewColor(tv_hrv_avg, R.color.nor_cl_care_hrv_select);
                hrvType = 1;
            }
            break;
            case R.id.tv_hrv_hrv: {
                if (hrvType == 0) {
                    return;
                }
                rl_tab1.setVisibility(View.VISIBLE);
                rl_tab2.setVisibility(View.INVISIBLE);
                SkinManager.get().setTextViewColor(tv_hrv_hrv, R.color.nor_cl_care_hrv_select);
                SkinManager.get().setTextViewColor(tv_hrv_avg, R.color.nor_cl_care_hrv_unselect);
                hrvType = 0;
            }
            break;
            // The index tab hides both chart containers and greys out both labels.
            case R.id.tv_hrv_index: {
                if (hrvType == 2) {
                    return;
                }
                rl_tab1.setVisibility(View.INVISIBLE);
                rl_tab2.setVisibility(View.INVISIBLE);
                SkinManager.get().setTextViewColor(tv_hrv_hrv, R.color.nor_cl_care_hrv_unselect);
                SkinManager.get().setTextViewColor(tv_hrv_avg, R.color.nor_cl_care_hrv_unselect);
                hrvType = 2;
            }
            break;
        }
    }

    /**
     * Per-day data for the non-local path, keyed by the string that DateUtil.toDate produces for
     * each day of the week. show looks days up with that same key.
     */
    private Map<String, DayDataBean> datas;

    /**
     * Stores the date and redraws. Without isLocal, this reuses whatever map setDatas stored last.
     */
    public void setDate(String date) {
        this.date = date;
        show(date);
    }

    /**
     * Entry point for the non-local path. The map and date are stored before show runs, so show
     * reads the new pair.
     */
    public void setDatas(Map<String, DayDataBean> datas, String date) {
        this.datas = datas;
        this.date = date;
        show(date);
    }

    /**
     * In the non-local branch, one loop over the week's days builds a bean list per card and
     * accumulates sums, counts and ranges in local variables. The summaries and charts are then
     * filled on the calling thread.
     */
    private void show(String date) {
        if (isLocal) {
            loadLocal(date);
        } else {
            // Every card shows the same week label: the app_di_week string with the week number
            // placed in by Utils.replaceString.
            int week = DateUtil.getWeekNum(date);
            String strWeek = getMyActivity().getResources().getString(R.string.app_di_week);
            strWeek = Utils.replaceString(strWeek, week + "");
            tv_week_step_week_num.setText(strWeek);
            tv_sleep_week_num.setText(strWeek);
            tv_rate_week_num.setText(strWeek);
            tv_bp_week_num.setText(strWeek);
            tv_hrv_week_num.setText(strWeek);
            tv_spo2_week_num.setText(strWeek);
            tv_spo2_week_num2.setText(strWeek);
            tv_week_temp_week_num.setText(strWeek);
            tv_glu_week_num.setText(strWeek);
            tv_uric_acid_week_num.setText(strWeek);
            tv_blood_fat_week_num.setText(strWeek);

            // A null map clears the cards through updateEmpty instead of drawing charts.
            if (datas != null) {
                // Day start times for the week containing date. Element 0 is passed to every chart
                // as the first day.
                List<Long> tw = DateUtil.getWeekDate(date);
                if (tw != null && tw.size() > 0) {
                    List<StepCountBean> stepCountBeans = new ArrayList<>();
                    List<SleepShortBean> sleepShortBeans = new ArrayList<>();
                    List<AvgRateBean> avgRateBeans = new ArrayList<>();
                    List<AvgBpBean> avgBpBeans = new ArrayList<>();
                    List<OsahsStatisticsBean> osahsStatisticsBeans = new ArrayList<>();
                    List<HrvStatisticsBean> hrvStatisticsBeans = new ArrayList<>();
                    List<Spo2StatisticsBean> spo2StatisticsBeans = new ArrayList<>();
                    List<TempStatisticsBean> tempStatisticsBeans = new ArrayList<>();
                    List<AvgGluBean> avgGluBeans = new ArrayList<>();
                    List<UricAcidContinuousMonitoringStatisticsBean> uricAcidBeans = new ArrayList<>();
                    List<BloodFatContinuousMonitoringStatisticsBean> bloodFatBeans = new ArrayList<>();

                    // These locals have the same names as fields but leave the fields untouched,
                    // so this path cannot disturb totals that the local-path threads write.
                    int stepSum = 0, stepCount = 0, stepMax = 0;
                    int sleepSum = 0, sleepCount = 0;
                    // Sleep axis seeds in hours, which become 12, 6 and 6 after the rounding
                    // below.
                    int sleepTotalMax = 10, sleepLightMax = 4, sleepDeepMax = 4;
                    int hrvCount = 0, hrvSum = 0;
                    // Heart rate seeds, so the axis always spans at least 60 to 100 before it is
                    // widened.
                    int rateSum = 0, rateCount = 0, rateMax = 100, rateMin = 60;
                    int bpHighSum = 0, bpLowSum = 0, bpCount = 0, bpMax = 0;
                    int spo2Count = 0, spo2Sum = 0;
                    int lastSpo2High = 0, lastSpo2Low = 0;
                    int tempCount = 0;
                    float tempMax = 0, tempMin = 0, tempSum = 0;
                    int gluSum = 0, gluMax = 0, gluMin = 0, gluCount = 0;
                    int uricAcidSum = 0;
                    int uricAcidMax = 0, uricAcidMin = 0, uricAcidCount = 0;
                    float bloodFatSum = 0;
                    float bloodFatMax = 0, bloodFatMin = 0;
                    int bloodFatCount = 0;
                    // Set when any day in the map reports blood pressure support. The BP card then
                    // appears even if no day has readings, with "--/--" as its summary.
                    boolean isBp = false;
                    for (int i = 0; i < tw.size(); i++) {
                        long time = tw.get(i);
                        String key = DateUtil.toDate(time);
                        Logger.i(tag, "key=" + key);
                        // Days absent from the map take the else branch, which adds empty
                        // placeholder beans to keep the charts aligned to the week.
                        DayDataBean ddb = datas.get(key);
                        if (ddb != null) {
                            Logger.d(tag, "ddb" + ddb.toString());

                            if (ddb.isSupportBp()) {
                                isBp = true;
                            }

                            {
                                StepCountBean stepCountBean = new StepCountBean();
                                stepCountBean.setDate(ddb.getDatestr());
                                // Only days with positive steps count toward the mean and stepMax,
                                // but every day still gets a chart bean.
                                int step = ddb.getSteps();
                                if (step > 0) {
                                    stepSum += step;
                                    stepCount++;
                                    stepMax = Math.max(stepMax, step);
                                }
                                stepCountBean.setStepSum(step);
                                // A non-positive stored calorie value is replaced by
                                // SportUtil.getKcal0 computed from the step count with the fixed
                                // arguments shown.
                                float calcSum = ddb.getCalcValue();
                                if (calcSum <= 0) {
                                    calcSum = (float) SportUtil.getKcal0(step, 170, true);
                                }
                                stepCountBean.setCalcSum(calcSum);
                                stepCountBeans.add(stepCountBean);
                            }
                            {
                                SleepShortBean sleepShortBean = new SleepShortBean();
                                sleepShortBean.setDate(ddb.getDatestr());

                                // Sleep fields are scaled by 60 and rounded. For example, 7.5
                                // becomes 450, which the summary later splits into 7 and 30.
                                int deepSb = Math.round(ddb.getSleepDeep() * 60);
                                sleepShortBean.setDeepSleep(deepSb);
                                int lowSb = Math.round(ddb.getSleepLight() * 60);
                                sleepShortBean.setLowSleep(lowSb);
                                int totalSleep = Math.round(ddb.getSleepTotal() * 60);
                                if (totalSleep > 0) {
                                    sleepSum += totalSleep;
                                    sleepCount++;
                                    // Axis maxima track the rounded raw values, so a 7.5 total
                                    // becomes 8 here and stays below the seed of 10.
                                    sleepTotalMax = Math.max(sleepTotalMax,
                                            Math.round(ddb.getSleepTotal()));
                                    sleepLightMax = Math.max(sleepLightMax,
                                            Math.round(ddb.getSleepLight()));
                                    sleepDeepMax = Math.max(sleepDeepMax,
                                            Math.round(ddb.getSleepDeep()));
                                }
                                sleepShortBean.setTotalSleep(totalSleep);
                                sleepShortBeans.add(sleepShortBean);
                            }

                            {
                                AvgRateBean avgRateBean = new AvgRateBean();
                                avgRateBean.setDate(ddb.getDatestr());
                                int avgRate = ddb.getHeartbeat();
                                // Days with a zero average heart rate add nothing to the totals.
                                // The totals also stay unchanged if the activity reference is
                                // null.
                                if (avgRate > 0) {
                                    Activity activity = getMyActivity();
                                    if (null != activity) {
                                        // Style 1 widens the range with each day's max and
                                        // positive min. Otherwise the daily average stretches both
                                        // ends.
                                        if (SpUtil.getRateStyle(activity.getApplicationContext()) == 1) {
                                            int max = ddb.getMaxRate();
                                            rateMax = Math.max(rateMax , max);
                                            int min = ddb.getMinRate();
                                            if (min > 0) {
                                                rateMin = Math.min(rateMin , min);
                                            }
                                        } else {
                                            rateMax = Math.max(rateMax , avgRate);
                                            rateMin = Math.min(rateMin , avgRate);
                                        }
                                        rateSum += avgRate;
                                        rateCount++;
                                    }
                                }
                                avgRateBean.setAvgRate(avgRate);
                                avgRateBean.setMaxRate(ddb.getMaxRate());
                                avgRateBean.setMinRate(ddb.getMinRate());
                                // The day's rate list is replaced in place, inside the ddb bean,
                                // by its distinct values. HashSet does not preserve the original
                                // order.
                                List<Integer> rates = ddb.getRates();
                                if (rates == null) {
                                    rates = new ArrayList<>();
                                }
                                Set<Integer> set = new HashSet<>(rates);
                                rates.clear();
                                rates.addAll(set);
                                avgRateBean.setRates(rates);
                                avgRateBeans.add(avgRateBean);
                            }

                            {
                                AvgBpBean avgBpBean = new AvgBpBean();
                                avgBpBean.setDate(ddb.getDatestr());

                                int bpHigh = ddb.getBpHigh();
                                int bpLow = ddb.getBpLow();
                                // A day counts only when both systolic and diastolic are positive,
                                // which keeps half-filled readings out of the mean.
                                if (bpHigh > 0 && bpLow > 0) {
                                    bpMax = Math.max(bpMax ,bpHigh);
                                    bpHighSum += bpHigh;
                                    bpLowSum += bpLow;
                                    bpCount++;
                                }
                                avgBpBean.setHighPressure(bpHigh);
                                avgBpBean.setLowPressure(bpLow);
                                avgBpBeans.add(avgBpBean);
                            }

                            {
                                HrvStatisticsBean hrvStatisticsBean = new HrvStatisticsBean();
                                // Every day contributes its index, min, max and list to the chart.
                                // Only a positive average enters the weekly HRV mean.
                                int hrvAvg = ddb.getHrvAvg();


                                hrvStatisticsBean.setTime(DateUtil.getDate(key));
                                hrvStatisticsBean.setIndex(ddb.getHealthIndex());
                                hrvStatisticsBean.setMin(ddb.getHrvMin());
                                hrvStatisticsBean.setMax(ddb.getHrvMax());
                                List<Integer> hrvList = ddb.getHrvList();
                                // As with rates, the HRV list is deduplicated in place, and a
                                // missing list becomes an empty one so the chart never gets null.
                                if (hrvList == null || hrvList.size() <= 0) {
                                    hrvStatisticsBean.setHrvs(new ArrayList<Integer>());
                                } else {
                                    Set<Integer> hrvSet = new HashSet<>(hrvList);
                                    hrvList.clear();
                                    hrvList.addAll(hrvSet);
                                    hrvStatisticsBean.setHrvs(hrvList);
                                }
                                hrvStatisticsBean.setAvgHrv(hrvAvg);
                                if (hrvAvg > 0) {
                                    hrvSum += hrvAvg;
                                    hrvCount++;
                                }
                                hrvStatisticsBeans.add(hrvStatisticsBean);

                            }
                            {
                                OsahsStatisticsBean osahsStatisticsBean = new OsahsStatisticsBean();
                                osahsStatisticsBean.setTime(DateUtil.getDate(key));
                                int spo2 = ddb.getSpo2Avg();
                                // The OSAHS card uses only days with sdkType 0 and a positive SpO2
                                // average. Other days get level -1 and add nothing to the totals.
                                if (spo2 > 0 && ddb.getSdkType() == 0) {
                                    spo2Sum += spo2;
                                    spo2Count++;

                                    List<Long> times = new ArrayList<>();
                                    // Apnea times are scaled by 1000 before being handed to the
                                    // chart.
                                    List<Long> apneas = ddb.getApneaTime();
                                    if (apneas != null && apneas.size() > 0) {
                                        for (Long time1 : ddb.getApneaTime()) {
                                            times.add(time1 * 1000);
                                        }
                                    }
                                    osahsStatisticsBean.setApneas(times);
                                    osahsStatisticsBean.setSumApnea(ddb.getApneaCount());
                                    osahsStatisticsBean.setLevel(ddb.getOsahsLevel());
                                } else {
                                    osahsStatisticsBean.setLevel(-1);
                                }
                                osahsStatisticsBeans.add(osahsStatisticsBean);
                            }

                            {
                                Spo2StatisticsBean spo2StatisticsBean = new Spo2StatisticsBean();
                                List<Integer> rtkSpo2s = ddb.getRtkSpo2s();
                                spo2StatisticsBean.setTime(DateUtil.getDate(key));
                                // Interval SpO2 is read only for sdkType other than 0, the
                                // opposite of the OSAHS block above. A day usually feeds one of
                                // the two SpO2 cards, not both.
                                if (rtkSpo2s != null && rtkSpo2s.size() > 0 && ddb.getSdkType() != 0) {
                                    // values come in (high, low) pairs
                                    int spo2IntervalSize = rtkSpo2s.size() / 2;
                                    List<Spo2IntervalBean> spo2IntervalBeans = new ArrayList<>();
                                    int spo2max = 0, spo2min = 0;
                                    // For example, [98, 94, 97, 92] gives two intervals, with max
                                    // 98 and min 92, and leaves the last pair as 97 and 92. With
                                    // an odd length, the final value is ignored.
                                    for (int ii = 0; ii < spo2IntervalSize; ii++) {
                                        Spo2IntervalBean spo2IntervalBean = new Spo2IntervalBean();
                                        int index = ii * 2;
                                        int highValue = rtkSpo2s.get(index);
                                        int lowValue = rtkSpo2s.get(index + 1);
                                        spo2IntervalBean.setHighValue(highValue);
                                        spo2IntervalBean.setLowValue(lowValue);
                                        // Pairs with a zero are still charted, but they do not
                                        // affect the day's range or the last pair used by the
                                        // summary.
                                        if (highValue > 0 && lowValue > 0) {
                                            if (spo2min == 0) {
                                                spo2min = lowValue;
                                            } else {
                                                spo2min = Math.min(spo2min , lowValue);
                                            }
                                            spo2max = Math.max(spo2max, highValue);
                                            lastSpo2Low = lowValue;
                                            lastSpo2High = highValue;
                                        }
                                        spo2IntervalBeans.add(spo2IntervalBean);
                                    }
                                    spo2StatisticsBean.setMaxValue(spo2max);
                                    spo2StatisticsBean.setMinValue(spo2min);
                                    spo2StatisticsBean.setValues(spo2IntervalBeans);
                                }
                                spo2StatisticsBeans.add(spo2StatisticsBean);
                            }

                            {
                                TempStatisticsBean tempStatisticsBean = new TempStatisticsBean();
                                List<Float> tempList = ddb.getTemps();
                                float tempAvg = ddb.getAvgTemp();
                                float tempMaxl = ddb.getMaxTemp();
                                float tempMinl = ddb.getMinTemp();
                                // When a stored daily value is zero, it is rebuilt from the day's
                                // readings.
                                if (tempMaxl == 0 && tempList != null && tempList.size() > 0) {
                                    tempMaxl = Collections.max(tempList);
                                }
                                if (tempMinl == 0 && tempList != null && tempList.size() > 0) {
                                    tempMinl = Collections.min(tempList);
                                }
                                // For example, readings 36.5, 36.8 and 36.6 sum to 109.9 and
                                // average 36.633, which rounds half up to 36.6.
                                if (tempAvg == 0 && tempList != null && tempList.size() > 0) {
                                    float sum = 0;
                                    for (int ii = 0; ii < tempList.size(); ii++) {
                                        sum += tempList.get(ii);
                                    }
                                    float temp = sum / tempList.size();
                                    tempAvg = new BigDecimal(temp).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                                }
                                tempStatisticsBean.setTime(DateUtil.getDate(key));
                                tempStatisticsBean.setMax(tempMaxl);
                                tempStatisticsBean.setMin(tempMinl);
                                // The first nonzero daily min seeds the week min. After that, a
                                // zero daily min never lowers it.
                                if (tempMin != 0 && tempMinl != 0) {
                                    tempMin = Math.min(tempMin , tempMinl);
                                } else if (tempMin == 0) {
                                    tempMin = tempMinl;
                                }
                                tempMax = Math.max(tempMax , tempMaxl);
                                if (tempList == null || tempList.size() <= 0) {
                                    tempStatisticsBean.setTemps(new ArrayList<Float>());
                                } else {
                                    Set<Float> tempListSet = new HashSet<>(tempList);
                                    tempList.clear();
                                    tempList.addAll(tempListSet);
                                    tempStatisticsBean.setTemps(tempList);
                                }
                                tempStatisticsBean.setAvgTemp(tempAvg);
                                // Only positive daily averages enter the weekly mean, but every
                                // day's max and nonzero min still update the range above.
                                if (tempAvg > 0) {
                                    tempSum += tempAvg;
                                    tempCount++;
                                }
                                Logger.d(tag, "avgTemp=" + tempAvg + "\ntempList=" + tempList);
                                tempStatisticsBeans.add(tempStatisticsBean);
                            }

                            {
                                AvgGluBean avgGluBean = new AvgGluBean();
                                avgGluBean.setDate(ddb.getDatestr());
                                int avg = 0;
                                // The two branches scale the stored value differently: the first
                                // uses it as is, and the second multiplies by 18. Both later
                                // divide by 10 for display, so 56 shows as 5.6 or as 100.8.
                                if (gluUnitTemp) {
                                    avg = ddb.getBloodGlucose();
                                    if (avg > 0) {
                                        if (gluMax == 0 && gluMin == 0) {//如果是刚开始则区间最大最小值从0开始
                                            gluMax = avg;
                                            gluMin = avg;
                                        }
                                        // After the seed, the range follows each day's own max and
                                        // positive min, scaled the same way as the average in this
                                        // branch.
                                        gluMax = Math.max(gluMax,ddb.getMaxBloodGlucose());
                                        int min = ddb.getMinBloodGlucose();
                                        if (min > 0) {
                                            gluMin = Math.min(gluMin,min);
                                        }
                                        gluSum += avg;
                                        gluCount++;
                                    }
                                } else {
                                    float tmpAvg = ddb.getBloodGlucose();
                                    avg = (int) (tmpAvg * 18);
                                    if (avg > 0) {
                                        if (gluMax == 0 && gluMin == 0) {
                                            gluMax = avg;
                                            gluMin = avg;
                                        }
                                        gluMax = Math.max(gluMax,ddb.getMaxBloodGlucose() * 18);
                                        int min = ddb.getMinBloodGlucose();
                                        if (min > 0) {
                                            gluMin = Math.min(gluMin,ddb.getMinBloodGlucose() * 18);
                                        }
                                        gluSum += avg;
                                        gluCount++;
                                    }
                                }
                                // This day's bean gets its own average but the running week
                                // extremes so far. For example, after a day with max 70, a later
                                // day with max 62 still carries 7.0.
                                avgGluBean.setAvgGlu(FloatUtil.parser1Round(avg / 10f));
                                avgGluBean.setMaxGlu(FloatUtil.parser1Round(gluMax / 10f));
                                avgGluBean.setMinGlu(FloatUtil.parser1Round(gluMin / 10f));
                                List<Integer> gluList = ddb.getBloodGlucoseArr();
                                // A day with no glucose list adds no bean, so the glucose chart
                                // can have fewer entries than the week has days.
                                if (gluList != null) {
                                    List<Float> gluList2 = new ArrayList<>();
                                    for (int ii = 0; ii < gluList.size(); ii++) {
                                        gluList2.add(FloatUtil.parser1Round(gluList.get(ii) / 10f));
                                    }
                                    avgGluBean.setGlus(gluList2);
                                    avgGluBeans.add(avgGluBean);
                                }
                            }

                            {
                                // Only days with a non-empty uric acid list produce a real bean.
                                // Days with data in the map but an empty list are left out of the
                                // chart here.
                                if (ddb.getUricAcidArr() != null && !ddb.getUricAcidArr().isEmpty()) {
                                    UricAcidContinuousMonitoringStatisticsBean bean = new UricAcidContinuousMonitoringStatisticsBean(DateUtil.getDate(key));
                                    bean.avg = ddb.getUricAcidContinues();
                                    bean.max = ddb.getMaxUricAcid();
                                    bean.min = ddb.getMinUricAcid();
                                    bean.dataList = ddb.getUricAcidArr();

                                    // Every day with readings counts toward the mean, even with an
                                    // average of 0. Only the min and max updates require a
                                    // positive average.
                                    uricAcidSum += bean.avg;
                                    uricAcidCount++;
                                    if (bean.avg > 0) {
                                        if (uricAcidMin == 0) {//如果是刚开始则区间最大最小值从0开始
                                            uricAcidMin = bean.min;
                                        } else if (bean.min != 0) {
                                            uricAcidMin = Math.min(uricAcidMin , bean.min);
                                        }
                                        uricAcidMax = Math.max(uricAcidMax, bean.max);
                                    }
                                    uricAcidBeans.add(bean);
                                }
                            }

                            {
                                if (ddb.getBloodFatArr() != null && !ddb.getBloodFatArr().isEmpty()) {
                                    BloodFatContinuousMonitoringStatisticsBean bean = new BloodFatContinuousMonitoringStatisticsBean(DateUtil.getDate(key));
                                    // Stored blood fat values are divided by 100 and passed
                                    // through parser2, so 152 becomes 1.52, for the averages and
                                    // for each reading.
                                    bean.avg = FloatUtil.parser2(ddb.getBloodFatContinues() / 100f);
                                    bean.max = FloatUtil.parser2(ddb.getMaxBloodFat() / 100f);
                                    bean.min = FloatUtil.parser2(ddb.getMinBloodFat() / 100f);

                                    List<Integer> dataList = ddb.getBloodFatArr();
                                    List<Float> convertedDataList = new ArrayList<>();
                                    for (Integer db : dataList) {
                                        convertedDataList.add(FloatUtil.parser2(db / 100f));
                                    }
                                    bean.dataList = convertedDataList;

                                    bloodFatSum += bean.avg;
                                    bloodFatCount++;
                                    if (bean.avg > 0) {
                                        if (bloodFatMin == 0) {//如果是刚开始则区间最大最小值从0开始
                                            bloodFatMin = bean.min;
                                        } else if (bean.min != 0) {
                                            bloodFatMin = Math.min(bloodFatMin , bean.min);
                                        }
                                        bloodFatMax = Math.max(bloodFatMax, bean.max);
                                    }
                                    bloodFatBeans.add(bean);
                                }
                            }
                        } else {
                            // 设置为0
                            {
                                // Placeholder beans carry only the date, so the charts keep one
                                // slot per missing day.
                                StepCountBean stepCountBean = new StepCountBean();
                                stepCountBean.setDate(key);
                                stepCountBeans.add(stepCountBean);
                            }
                            {
                                SleepShortBean sleepShortBean = new SleepShortBean();
                                sleepShortBean.setDate(key);
                                sleepShortBeans.add(sleepShortBean);
                            }

                            {
                                AvgRateBean avgRateBean = new AvgRateBean();
                                avgRateBean.setDate(key);
                                avgRateBeans.add(avgRateBean);
                            }
                            {
                                AvgBpBean avgBpBean = new AvgBpBean();
                                avgBpBean.setDate(key);
                                avgBpBeans.add(avgBpBean);
                            }

                            {
                                HrvStatisticsBean hrvStatisticsBean = new HrvStatisticsBean();
                                hrvStatisticsBean.setTime(DateUtil.getDate(key));
                                hrvStatisticsBeans.add(hrvStatisticsBean);
                            }
                            {
                                // Level -1 marks a day with no OSAHS data, matching the
                                // non-qualifying branch above.
                                OsahsStatisticsBean osahsStatisticsBean = new OsahsStatisticsBean();
                                osahsStatisticsBean.setTime(DateUtil.getDate(key));
                                osahsStatisticsBean.setLevel(-1);
                                osahsStatisticsBeans.add(osahsStatisticsBean);
                            }
                            {
                                Spo2StatisticsBean spo2StatisticsBean = new Spo2StatisticsBean();
                                spo2StatisticsBean.setTime(DateUtil.getDate(key));
                                spo2StatisticsBeans.add(spo2StatisticsBean);
                            }
                            {
                                TempStatisticsBean tempStatisticsBean = new TempStatisticsBean();
                                tempStatisticsBean.setTime(DateUtil.getDate(key));
                                tempStatisticsBeans.add(tempStatisticsBean);
                            }
                            {
                                AvgGluBean avgGluBean = new AvgGluBean();
                                avgGluBean.setDate(key);
                                avgGluBeans.add(avgGluBean);
                            }
                            {
                                // Placeholders go into the chart lists but add nothing to the
                                // counts, so a week of missing days still leaves these cards
                                // hidden.
                                uricAcidBeans.add(new UricAcidContinuousMonitoringStatisticsBean(DateUtil.getDate(key)));
                            }
                            {
                                bloodFatBeans.add(new BloodFatContinuousMonitoringStatisticsBean(DateUtil.getDate(key)));
                            }
                        }
                    }
                    Logger.i(tag, "stepsum=" + stepSum);
                    // The week's first day, which anchors the step chart's x axis.
                    String currentTiem = DateUtil.toDate(tw.get(0));
                    // Rounds the top day up to the next whole thousand. For example, 12345 gives
                    // (12 + 1) × 1000 = 13000, and a week without steps gives 1000.
                    int max = (stepMax / 1000 + 1) * 1000;
                    // With no step days the chart receives null instead of the placeholder list,
                    // but keeps the computed ceiling.
                    if (stepCount == 0) {
                        tv_week_step_num.setText("0");
                        cwsv_step.setData(null, currentTiem, max);
                    } else {
                        tv_week_step_num.setText((stepSum / stepCount) + "");
                        cwsv_step.setData(stepCountBeans, currentTiem, max);
                    }
                    if (sleepCount == 0) {
                        tv_week_sleep_hour.setText("0");
                        tv_week_sleep_min.setText("0");
                    } else {
                        // The mean is in the 60-based units built above. For example, 450 shows as
                        // 7 hours and 30 minutes.
                        int st = sleepSum / sleepCount;
                        int h = st / 60;
                        int m = st % 60;
                        tv_week_sleep_hour.setText(h + "");
                        tv_week_sleep_min.setText(m + "");
                    }
                    // Rounds each maximum up to the next even number above it. For example, 10
                    // gives (5 + 1) × 2 = 12 and 5 gives 6.
                    sleepTotalMax = (sleepTotalMax / 2 + 1) * 2;
                    sleepLightMax = (sleepLightMax / 2 + 1) * 2;
                    sleepDeepMax = (sleepDeepMax / 2 + 1) * 2;
                    cwsv_sleep.setData(sleepShortBeans, sleepTotalMax, sleepLightMax, sleepDeepMax, DateUtil.toDate(tw.get(0)));

                    // Widens the range by one to two steps of 10 each way. For example, 137 gives
                    // (13 + 2) × 10 = 150 and 52 gives (5 − 2) × 10 = 30, while the seeds alone
                    // give 120 and 40.
                    rateMax = (rateMax / 10 + 2) * 10;
                    rateMin = (rateMin / 10 - 2) * 10;
                    if (rateCount == 0) {
                        tv_week_rate_num.setText("--");
                        cwrv_rate.setData(null, DateUtil.toDate(tw.get(0)), rateMax, rateMin);
                        cwrv_rate2.setData(null, DateUtil.toDate(tw.get(0)),-1, rateMax, rateMin);
                    } else {
                        int rate = rateSum / rateCount;
                        // The integer mean can round down to zero only if values are tiny. In that
                        // case the text shows "--" like the empty case.
                        if (rate > 0) {
                            tv_week_rate_num.setText(rate + "");
                        } else {
                            tv_week_rate_num.setText("--");
                        }
                        cwrv_rate.setData(avgRateBeans, DateUtil.toDate(tw.get(0)), rateMax, rateMin);
                        cwrv_rate2.setData(avgRateBeans, DateUtil.toDate(tw.get(0)),-1,rateMax, rateMin);
                    }
                    if (bpCount == 0) {
                        tv_week_bp_num.setText("--/--");
                    } else {
                        int hp = bpHighSum / bpCount;
                        int lp = bpLowSum / bpCount;
                        tv_week_bp_num.setText(hp + "/" + lp);
                    }
                    // The BP card's visibility follows isBp, not bpCount, so a supporting device
                    // shows an empty chart.
                    if (isBp) {
                        rl_week_bp.setVisibility(View.VISIBLE);
                        // The ceiling starts at no less than 160 and adds one or two steps of 10.
                        // For example, 145 gives 180, and 172 gives (17 + 2) × 10 = 190.
                        int maxBp = Math.max(160,bpMax);
                        maxBp = (maxBp / 10 + 2) * 10;
                        cwbv_bp.setData(avgBpBeans, DateUtil.toDate(tw.get(0)), maxBp);
                    } else {
                        rl_week_bp.setVisibility(View.GONE);
                    }
                    // With no positive HRV day, the card is hidden and both HRV charts are
                    // cleared.
                    if (hrvCount == 0) {
                        rl_week_hrv.setVisibility(View.GONE);
                        tv_week_hrv_num.setText("0");
                        cawv_hrv.setData(null, DateUtil.toDate(tw.get(0)));
                        cwv_hrv.setData(null, DateUtil.toDate(tw.get(0)));
                    } else {
                        rl_week_hrv.setVisibility(View.VISIBLE);
                        int hrv = hrvSum / hrvCount;
                        tv_week_hrv_num.setText(hrv + "");
                        cawv_hrv.setData(hrvStatisticsBeans, DateUtil.toDate(tw.get(0)));
                        cwv_hrv.setData(hrvStatisticsBeans, DateUtil.toDate(tw.get(0)));
                    }
                    if (spo2Count == 0) {
                        rl_week_spo2.setVisibility(View.GONE);
                        // The text update is skipped while the fragment has no host, but the chart
                        // below is still set.
                        if (getActivity() != null) {
                            tv_week_spo2_num.setText(getMyActivity().getResources().getString(R.string.app_percent_pre) + "--" + getMyActivity().getResources().getString(R.string.app_percent_suf));
                        }
                        cowv_osahs.setData(null, DateUtil.toDate(tw.get(0)));
                    } else {
                        rl_week_spo2.setVisibility(View.VISIBLE);
                        int spo2 = spo2Sum / spo2Count;
                        if (getActivity() != null) {
                            tv_week_spo2_num.setText(getMyActivity().getResources().getString(R.string.app_percent_pre) + spo2 + getMyActivity().getResources().getString(R.string.app_percent_suf));
                        }
                        cowv_osahs.setData(osahsStatisticsBeans, DateUtil.toDate(tw.get(0)));
                    }
                    // The interval card depends on the last positive pair found during the loop,
                    // not on a count, so one valid pair anywhere in the week shows it.
                    if (lastSpo2High > 0 && lastSpo2Low > 0) {
                        rl_week_spo22.setVisibility(View.VISIBLE);
                        if (getActivity() != null) {
                            String hight = getMyActivity().getResources().getString(R.string.app_percent_pre) + lastSpo2High + getMyActivity().getResources().getString(R.string.app_percent_suf);
                            String low = "-" + getMyActivity().getResources().getString(R.string.app_percent_pre) + lastSpo2Low + getMyActivity().getResources().getString(R.string.app_percent_suf);
                            tv_week_spo2_num2.setText(hight + low);
                        }
                        swv_spo2.setData(spo2StatisticsBeans, DateUtil.toDate(tw.get(0)));
                    } else {
                        rl_week_spo22.setVisibility(View.GONE);
                        if (getActivity() != null) {
                            tv_week_spo2_num2.setText(getMyActivity().getResources().getString(R.string.app_percent_pre) + "--" + getMyActivity().getResources().getString(R.string.app_percent_suf));
                        }
                        swv_spo2.setData(null, DateUtil.toDate(tw.get(0)));
                    }
                    float max2;
                    float min2;
                    // A spread over 2 degrees pads proportionally, and a narrow spread pads by
                    // 0.3. For example, 38.5 and 35.0 give about 42.65 and 31.2, while 37.2 and
                    // 36.1 give 37.5 and 35.8.
                    if (tempMax - tempMin > 2) {
                        max2 = tempMax * 1.1f + 0.3f;
                        min2 = tempMin * 0.9f - 0.3f;
                    } else {
                        max2 = tempMax + 0.3f;
                        min2 = tempMin - 0.3f;
                    }
                    Logger.d(tag, "tempCount=" + tempCount + "\ntempBeans=" + tempStatisticsBeans.size());
                    for (int i = 0; i < tempStatisticsBeans.size(); i++) {
                        Logger.d(tag, "temps=" + tempStatisticsBeans.get(i).toString());
                    }
                    // Without a positive daily average, the card is hidden even if queryDevFun had
                    // shown it.
                    if (tempCount == 0) {
                        tv_week_temp_num.setText("--");
                        hwk_temp.setData(null, DateUtil.toDate(tw.get(0)), max2, min2, isMertric);
                        rl_week_temp.setVisibility(View.GONE);
                    } else {
                        // The mean of the daily averages is rounded half up to one decimal before
                        // any unit conversion.
                        float tempAvg = tempSum / tempCount;
                        float tempData = new BigDecimal(tempAvg).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                        if (isMertric) {
                            tv_week_temp_num.setText(tempData + "");
                        } else {
                            float tempC = SportMathConvetUtil.parseCentigrade2Fahrenheit(tempData);
                            tv_week_temp_num.setText(tempC + "");
                        }

                        hwk_temp.setData(tempStatisticsBeans, DateUtil.toDate(tw.get(0)), max2, min2, isMertric);
                        rl_week_temp.setVisibility(View.VISIBLE);
                    }
                    // The unit label follows isMertric on every path, so it stays in step with the
                    // converted number.
                    if (isMertric) {
                        if (getMyActivity() != null) {
                            tv_week_temp_unit.setText(getMyActivity().getResources().getString(R.string.app_temp_unit));
                        }
                    } else {
                        if (getMyActivity() != null) {
                            tv_week_temp_unit.setText(getMyActivity().getResources().getString(R.string.app_temp_unit2));
                        }
                    }
                    if (gluCount > 0) {
                        // Both operands are ints here, so the mean is truncated before the
                        // division by 10. For example, a sum of 113 over 2 days gives 56, shown as
                        // 5.6.
                        float avg = gluSum / gluCount;
                        float v = FloatUtil.parser1Round(avg / 10f);
                        if (gluUnitTemp) {
                            tv_week_glu_num.setText(v + " " + getMyActivity().getResources().getString(R.string.app_blood_sugar_unit));
                        } else {
                            tv_week_glu_num.setText(v + " " + getMyActivity().getResources().getString(R.string.app_blood_sugar_unit1));
                        }
                        // The axis bounds come from the week extremes after the same division by
                        // 10, passed through FloatUtil's glucose bound formatters.
                        cwrv_glu2.setData(avgGluBeans, DateUtil.toDate(tw.get(0)), -1,
                                FloatUtil.formatGLuMax(FloatUtil.parser1Round(gluMax / 10f)),
                                FloatUtil.formatGLuMin(FloatUtil.parser1Round(gluMin / 10f)));
                        rl_week_glu.setVisibility(View.VISIBLE);
                    } else {
                        tv_week_glu_num.setText(getMyActivity().getResources().getString(R.string.app_empty));
                        rl_week_glu.setVisibility(View.GONE);
                    }

                    if (uricAcidCount > 0) {
                        // Integer mean over the counted days. For example, days averaging 300 and
                        // 0 give 300 / 2 = 150.
                        int avgUricAcidSum = uricAcidSum / uricAcidCount;
                        tv_week_uric_acid_num.setText(avgUricAcidSum + " " + getMyActivity().getResources().getString(R.string.app_uric_acid_unit));
                        uricAcidView.setDataList(uricAcidBeans, DateUtil.toDate(tw.get(0)), avgUricAcidSum, uricAcidMax, uricAcidMin);
                        rl_week_uric_acid.setVisibility(View.VISIBLE);
                    } else {
                        tv_week_uric_acid_num.setText(getMyActivity().getResources().getString(R.string.app_empty));
                        rl_week_uric_acid.setVisibility(View.GONE);
                    }

                    if (bloodFatCount > 0) {
                        float avgBloodFatSum = bloodFatSum / bloodFatCount;
                        // Values are already divided by 100, so the mean is passed through parser2
                        // once more before display.
                        float v = FloatUtil.parser2(avgBloodFatSum);
                        tv_week_blood_fat_num.setText(v + " " + getMyActivity().getResources().getString(R.string.app_blood_fat_unit));
                        bloodFatView.setDataList(bloodFatBeans, DateUtil.toDate(tw.get(0)), v, bloodFatMax, bloodFatMin);
                        rl_week_blood_fat.setVisibility(View.VISIBLE);
                    } else {
                        tv_week_blood_fat_num.setText(getMyActivity().getResources().getString(R.string.app_empty));
                        rl_week_blood_fat.setVisibility(View.GONE);
                    }
                }
            } else {
                // Reached only when no map has been supplied. Cards that updateEmpty does not
                // touch keep their earlier content.
                updateEmpty(date);
            }
        }
    }

    /**
     * True until initData reads the unit preference. Both the show path and queryGlu branch on it.
     */
    private boolean gluUnitTemp = true;

    /**
     * Sets the week labels, then starts eleven independent loads. Those go through the DAOs, not
     * the map in datas.
     */
    private void loadLocal(String date) {
        int week = DateUtil.getWeekNum(date);
        String strWeek = getMyActivity().getResources().getString(R.string.app_di_week);
        strWeek = Utils.replaceString(strWeek, week + "");
        tv_week_step_week_num.setText(strWeek);
        tv_sleep_week_num.setText(strWeek);
        tv_rate_week_num.setText(strWeek);
        tv_bp_week_num.setText(strWeek);
        tv_hrv_week_num.setText(strWeek);
        tv_spo2_week_num.setText(strWeek);
        tv_spo2_week_num2.setText(strWeek);
        tv_week_temp_week_num.setText(strWeek);
        tv_glu_week_num.setText(strWeek);
        tv_uric_acid_week_num.setText(strWeek);
        tv_blood_fat_week_num.setText(strWeek);
        List<Long> tw = DateUtil.getWeekDate(date);
        if (tw != null && tw.size() > 0) {
            // The queries run concurrently and report back in any order. Each update method
            // touches only its own card, so their completion order does not matter.
            queryStep(tw);
            querySleep(tw);
            queryRate(tw);
            queryBp(tw);
            queryHrv(tw);
            queryOsahs(tw);
            queryWeekSpo2(tw);
            queryWeekTemp(tw);
            queryGlu(tw);
            queryUricAcid(tw);
            queryBloodFat(tw);
        } else {
            updateEmpty(date);
        }
    }

    /**
     * Resets the main summaries and charts to neutral values for the week containing date. The HRV
     * and SpO2 cards are left as they were.
     */
    private void updateEmpty(String date) {
        String date2 = DateUtil.toDate(DateUtil.getWeekFirstDay(date));
        tv_week_step_num.setText("0");
        tv_week_sleep_hour.setText("0");
        tv_week_sleep_min.setText("0");
        tv_week_rate_num.setText("--");
        tv_week_bp_num.setText("--/--");

        // The temperature card's week label is set to "0", unlike the other cards, which keep
        // their week label.
        tv_week_temp_week_num.setText("0");
        tv_week_temp_num.setText("--");
        tv_week_glu_num.setText(getMyActivity().getResources().getString(R.string.app_empty));
        tv_week_uric_acid_num.setText(getMyActivity().getResources().getString(R.string.app_empty));
        tv_week_blood_fat_num.setText(getMyActivity().getResources().getString(R.string.app_empty));

        if (getActivity() != null) {
            if (isMertric) {
                tv_week_temp_unit.setText(getActivity().getResources().getString(R.string.app_temp_unit));
            } else {
                tv_week_temp_unit.setText(getActivity().getResources().getString(R.string.app_temp_unit2));
            }
        }

        tv_glu_week_num.setText("0");
        tv_uric_acid_week_num.setText("0");
        tv_blood_fat_week_num.setText("0");

        // Default axis ranges for an empty week: 2000 steps, 12, 6 and 6 sleep hours, and heart
        // rate 60 to 100.
        cwsv_step.setData(null, date2, 2000);
        cwsv_sleep.setData(null, 12, 6, 6, date2);
        cwrv_rate.setData(null, date2, 100, 60);
        cwrv_rate2.setData(null, date2,-1, 100, 60);
        hwk_temp.setData(null, date2, 0.0f, 0.0f, isMertric);
        cwrv_glu2.setData(null, date2,0.0f, 15.0f, 0.0f);
        // Only the BP card is hidden outright. The other cards keep their visibility with cleared
        // content.
        rl_week_bp.setVisibility(View.GONE);
    }

    /**
     * Handles message 8 from queryWeekTemp, reading weekMax, weekMin, weekTempCount and wHrvSum as
     * that thread left them.
     */
    private void updateTemp(List<TempStatisticsBean> tempStatisticsBeans) {
        // weekMax only grows on days with a positive average, so zero here means the week had no
        // usable temperature.
        if (weekMax > 0) {
            rl_week_temp.setVisibility(View.VISIBLE);
        } else {
            rl_week_temp.setVisibility(View.GONE);
        }

        if (tempStatisticsBeans != null) {
            String date2 = DateUtil.toDate(DateUtil.getWeekFirstDay(date));
            // wHrvSum grows only together with weekTempCount, so a positive sum guarantees a
            // nonzero divisor.
            if (wHrvSum > 0) {
                float tempAvg = wHrvSum / weekTempCount;
                float tempData = new BigDecimal(tempAvg).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                if (isMertric) {
                    tv_week_temp_num.setText(tempData + "");
                } else {
                    float tempC = SportMathConvetUtil.parseCentigrade2Fahrenheit(tempData);
                    tv_week_temp_num.setText(tempC + "");
                }
                float max;
                float min;
                // Same padding rule as the show path. For example, 37.4 and 36.2 differ by 1.2,
                // giving 37.7 and 35.9.
                if (weekMax - weekMin > 2) {
                    max = weekMax * 1.1f + 0.3f;
                    min = weekMin * 0.9f - 0.3f;
                } else {
                    max = weekMax + 0.3f;
                    min = weekMin - 0.3f;
                }
                Logger.i(tag, "max = " + max + "min = " + min);
                hwk_temp.setData(tempStatisticsBeans, date2, max, min, isMertric);
            } else {
                tv_week_temp_num.setText("--");
                // With no data, the empty chart gets a fixed 0 to 45 range.
                hwk_temp.setData(null, date2, 45.0f, 0.0f, isMertric);
            }
        } else {
            tv_week_temp_num.setText("--");
            hwk_temp.setData(null, "", 45.0f, 0.0f, isMertric);
        }

        if (getActivity() != null) {
            if (isMertric) {
                tv_week_temp_unit.setText(getActivity().getResources().getString(R.string.app_temp_unit));
            } else {
                tv_week_temp_unit.setText(getActivity().getResources().getString(R.string.app_temp_unit2));
            }
        }

    }

    /**
     * Handles message 6. Counts and sums come from queryOsahs, and the summary is the integer mean
     * of the qualifying daily averages.
     */
    private void updateOsahs(List<OsahsStatisticsBean> osahsStatisticsBeans) {
        if (spo2Count > 0) {
            rl_week_spo2.setVisibility(View.VISIBLE);
            if (getActivity() != null) {
                tv_week_spo2_num.setText(
                        getMyActivity().getResources().getString(R.string.app_percent_pre)
                                + (spo2Sum / spo2Count)
                                + getMyActivity().getResources().getString(R.string.app_percent_suf));
            }
            String date2 = DateUtil.toDate(DateUtil.getWeekFirstDay(date));
            cowv_osahs.setData(osahsStatisticsBeans, date2);
        } else {
            rl_week_spo2.setVisibility(View.GONE);
        }
    }

    /**
     * Mean of the positive daily SpO2 averages. queryWeekSpo2 writes it and updateSpo2 reads it.
     */
    private int avgSpo22;

    /**
     * Handles message 7. Unlike the show path, this summary shows the week mean avgSpo22 instead
     * of the last high and low pair.
     */
    private void updateSpo2(List<Spo2StatisticsBean> spo2StatisticsBeans) {
        if (spo2StatisticsBeans != null && avgSpo22 > 0) {
            rl_week_spo22.setVisibility(View.VISIBLE);
            if (getActivity() != null) {
                tv_week_spo2_num2.setText(getMyActivity().getString(R.string.app_percent_pre) + avgSpo22 + getMyActivity().getString(R.string.app_percent_suf));
            }
            String date2 = DateUtil.toDate(DateUtil.getWeekFirstDay(date));
            swv_spo2.setData(spo2StatisticsBeans, date2);
        } else {
            rl_week_spo22.setVisibility(View.GONE);
        }
    }

    /**
     * Container for the whole HRV card. It is hidden when the week has no positive HRV average.
     */
    private RelativeLayout rl_week_hrv;

    /**
     * Handles message 5, showing the integer mean of the positive daily HRV averages.
     */
    private void updateHrv(List<HrvStatisticsBean> hrvStatisticsBeans) {
        if (hrvCount > 0) {
            rl_week_hrv.setVisibility(View.VISIBLE);
            tv_week_hrv_num.setText((hrvSum / hrvCount) + "");
            String date2 = DateUtil.toDate(DateUtil.getWeekFirstDay(date));
            cawv_hrv.setData(hrvStatisticsBeans, date2);
            cwv_hrv.setData(hrvStatisticsBeans, date2);
        } else {
            rl_week_hrv.setVisibility(View.GONE);
        }
    }

    /**
     * Handles message 4. The card is hidden when no day had both readings, otherwise the axis uses
     * the same rule as the show path.
     */
    private void updateBp(List<AvgBpBean> avgBpBeans) {
        if (bpCount > 0) {
            rl_week_bp.setVisibility(View.VISIBLE);
            tv_week_bp_num.setText((bpHighSum / bpCount) + "/" + (bpLowSum / bpCount));
            String date2 = DateUtil.toDate(DateUtil.getWeekFirstDay(date));
            int bpMax2 = Math.max(160,bpMax);
            bpMax2 = (bpMax2 / 10 + 2) * 10;
            cwbv_bp.setData(avgBpBeans, date2, bpMax2);
        } else {
            rl_week_bp.setVisibility(View.GONE);
        }
    }

    /**
     * Handles message 3. rateMax and rateMin are overwritten with the rounded axis bounds, so
     * queryRate must reset them before the next pass.
     */
    private void updateRate(List<AvgRateBean> avgRateBeans) {
        String date2 = DateUtil.toDate(DateUtil.getWeekFirstDay(date));
        rateMax = (rateMax / 10 + 2) * 10;
        rateMin = (rateMin / 10 - 2) * 10;
        if (rateCount == 0) {
            tv_week_rate_num.setText("--");
            cwrv_rate.setData(null, date2, rateMax, rateMin);
            cwrv_rate2.setData(null, date2,-1, rateMax, rateMin);
        } else {
            int rate = rateSum / rateCount;
            if (rate > 0) {
                tv_week_rate_num.setText(rate + "");
            } else {
                tv_week_rate_num.setText("--");
            }
            cwrv_rate.setData(avgRateBeans, date2, rateMax, rateMin);
            cwrv_rate2.setData(avgRateBeans, date2,-1, rateMax, rateMin);
        }
    }

    /**
     * Handles message 9. Unlike the show path, the stored values already carry decimals, so there
     * is no division by 10 here.
     */
    private void updateGlu(List<AvgGluBean> avgGluBeans) {
        String date2 = DateUtil.toDate(DateUtil.getWeekFirstDay(date));
        if (gluCount == 0){
            tv_week_glu_num.setText(getMyActivity().getResources().getString(R.string.app_empty));
            cwrv_glu2.setData(null, date2, -1,15.0f, 0.0f);
        } else {
            // gluSum and gluCount are floats on this path, so the mean keeps its fraction before
            // parser1Round.
            float avg = gluSum / gluCount;
            float v = FloatUtil.parser1Round(avg);
            if (v > 0){
                if (gluUnitTemp) {
                    tv_week_glu_num.setText(v + " " + getMyActivity().getResources().getString(R.string.app_blood_sugar_unit));
                } else {
                    tv_week_glu_num.setText(v + " " + getMyActivity().getResources().getString(R.string.app_blood_sugar_unit1));
                }
            } else {
                tv_week_glu_num.setText(getMyActivity().getResources().getString(R.string.app_empty));
            }
            cwrv_glu2.setData(avgGluBeans, date2, -1, FloatUtil.formatGLuMax(gluMax), FloatUtil.formatGLuMin(gluMin));
        }
    }

    /**
     * Receives results posted by queryUricAcid. An empty list shows the empty text and a blank
     * chart with a 0 to 400 range.
     */
    private void updateUricAcid(List<UricAcidContinuousMonitoringStatisticsBean> ls, int avgValue, int maxValue, int minValue) {
        String date2 = DateUtil.toDate(DateUtil.getWeekFirstDay(date));
        if (ls == null || ls.isEmpty()) {
            tv_week_uric_acid_num.setText(getMyActivity().getResources().getString(R.string.app_empty));
            uricAcidView.setDataList(null, date2, 0, 400, 0);
        } else {
            // The list always has one bean per day, so this zero check catches a week with no
            // stored readings.
            if (avgValue > 0){
                tv_week_uric_acid_num.setText(avgValue + " " + getMyActivity().getResources().getString(R.string.app_uric_acid_unit));
            } else {
                tv_week_uric_acid_num.setText(getMyActivity().getResources().getString(R.string.app_empty));
            }
            uricAcidView.setDataList(ls, date2, avgValue, maxValue, minValue);
        }
    }

    /**
     * Same contract as updateUricAcid, with a 0 to 15 range for the blank chart.
     */
    private void updateBloodFat(List<BloodFatContinuousMonitoringStatisticsBean> ls, float avgValue, float maxValue, float minValue) {
        String date2 = DateUtil.toDate(DateUtil.getWeekFirstDay(date));
        if (ls == null || ls.isEmpty()) {
            tv_week_blood_fat_num.setText(getMyActivity().getResources().getString(R.string.app_empty));
            bloodFatView.setDataList(null, date2, 0, 15, 0);
        } else {
            if (avgValue > 0){
                tv_week_blood_fat_num.setText(avgValue + " " + getMyActivity().getResources().getString(R.string.app_blood_fat_unit));
            } else {
                tv_week_blood_fat_num.setText(getMyActivity().getResources().getString(R.string.app_empty));
            }
            bloodFatView.setDataList(ls, date2, avgValue, maxValue, minValue);
        }
    }

    /**
     * Handles message 2. The totals come from querySleep, in the same 60-based units as the show
     * path.
     */
    private void updateSleep(List<SleepShortBean> sleepShortBeans) {
        String date2 = DateUtil.toDate(DateUtil.getWeekFirstDay(date));
        if (sleepCount == 0) {
            tv_week_sleep_hour.setText("0");
            tv_week_sleep_min.setText("0");
        } else {
            int st = sleepSum / sleepCount;
            int h = st / 60;
            int m = st % 60;
            tv_week_sleep_hour.setText(h + "");
            tv_week_sleep_min.setText(m + "");
        }
        // The seeds 10, 4 and 4 become 12, 6 and 6, and a peak of 11 hours also gives 12. These
        // fields are overwritten in place.
        sleepTotal = (sleepTotal / 2 + 1) * 2;
        sleepLight = (sleepLight / 2 + 1) * 2;
        sleepDeep = (sleepDeep / 2 + 1) * 2;
        cwsv_sleep.setData(sleepShortBeans, sleepTotal, sleepLight, sleepDeep,date2);
    }

    /**
     * Handles message 1. stepMax becomes the rounded axis ceiling, with the same rule as the show
     * path.
     */
    private void updateStep(List<StepCountBean> stepCountBeans) {
        String date2 = DateUtil.toDate(DateUtil.getWeekFirstDay(date));
        stepMax = (stepMax / 1000 + 1) * 1000;
        if (stepCount == 0) {
            tv_week_step_num.setText("0");
            cwsv_step.setData(null, date2, stepMax);

        } else {
            tv_week_step_num.setText((stepSum / stepCount) + "");
            cwsv_step.setData(stepCountBeans, date2, stepMax);
        }
    }

    /**
     * Reads one step bean per day on a new thread and accumulates the step fields, then sends
     * message 1 with the list.
     */
    private void queryStep(final List<Long> tw) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<StepCountBean> stepCountBeans = new ArrayList<>();
                // Fields are reset at the start of each run, so repeated loads do not add up
                // across weeks.
                stepSum = 0;
                stepCount = 0;
                stepMax = 0;
                SportStepDao sportStepDao = CSDaoManager.getInstance().getStepDao();
                for (int i = 0; i < tw.size(); i++) {
                    long time = tw.get(i);
                    // The DAO's result is used without a null check, so this loop relies on a bean
                    // being returned for every day.
                    StepCountBean stepCountBean = sportStepDao.getStepCountByDate2(time, 10000, userID);
                    int step = stepCountBean.getStepSum();
                    if (step > 0) {
                        stepSum += step;
                        stepCount++;
                        stepMax = Math.max(stepMax,step);
                    }
                    // Same calorie fallback as the show path, applied to the DAO bean in place.
                    if (stepCountBean.getCalcSum() <= 0) {
                        stepCountBean.setCalcSum((float) SportUtil.getKcal0(step, 170, true));
                    }
                    stepCountBeans.add(stepCountBean);
                }
                Message msg = new Message();
                msg.what = 1;
                msg.obj = stepCountBeans;
                myHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Sums every sleep record of each day into one SleepShortBean, accumulates the sleep fields,
     * then sends message 2.
     */
    private void querySleep(final List<Long> tw) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<SleepShortBean> sleepShortBeans = new ArrayList<>();
                sleepSum = 0;
                sleepCount = 0;
                // Axis seeds in hours, reset on each run before the day loop.
                sleepTotal = 10;
                sleepLight = 4;
                sleepDeep = 4;
                SleepDataDao sleepDao = CSDaoManager.getInstance().getSleepDao();
                for (int i = 0; i < tw.size(); i++) {
                    long time = tw.get(i);
                    List<SleepDataBean> sleepDataBeans = sleepDao.queryByDate2(time, userID);
                    SleepShortBean sleepShortBean = new SleepShortBean();
                    sleepShortBean.setDate(DateUtil.toDate(time));
                    if (sleepDataBeans != null && sleepDataBeans.size() > 0) {
                        int deeps = 0;
                        int lows = 0;
                        int eves = 0;
                        int totals = 0;
                        for (SleepDataBean sleepDateBean : sleepDataBeans) {
                            deeps += sleepDateBean.getDeepSleepTime();
                            lows += sleepDateBean.getLowSleepTime();
                            // Deep, light, eye-move and total are summed over all records of the
                            // day.
                            eves += sleepDateBean.getOtherDuration();
                            totals += sleepDateBean.getAllSleepTime();
                        }
                        sleepShortBean.setDeepSleep(deeps);
                        sleepShortBean.setLowSleep(lows);
                        sleepShortBean.setEyeMoveSleep(eves);
                        // Awake time is what remains of the total. For example, 480 − 120 − 250 −
                        // 60 = 50.
                        sleepShortBean.setAwakeSleep(totals - deeps - lows - eves);
                        sleepShortBean.setTotalSleep(totals);
                    } else {
                        sleepShortBean.setDeepSleep(0);
                        sleepShortBean.setLowSleep(0);
                        sleepShortBean.setEyeMoveSleep(0);
                        sleepShortBean.setAwakeSleep(0);
                        sleepShortBean.setTotalSleep(0);
                    }
                    int totalSleep = sleepShortBean.getTotalSleep();
                    if (totalSleep > 0) {
                        sleepSum += totalSleep;
                        sleepCount++;
                        // Integer division by 60 gives whole hours for the axis, so 470 counts as
                        // 7.
                        sleepTotal = Math.max(sleepTotal, sleepShortBean.getTotalSleep()/60);
                        sleepLight = Math.max(sleepLight, sleepShortBean.getLowSleep()/60);
                        sleepDeep = Math.max(sleepDeep, sleepShortBean.getDeepSleep()/60);
                    }
                    sleepShortBeans.add(sleepShortBean);
                }
                Message msg = new Message();
                msg.what = 2;
                msg.obj = sleepShortBeans;
                myHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Loads each day's average and rate list, widens the range by the rate style, then sends
     * message 3.
     */
    private void queryRate(final List<Long> tw) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<AvgRateBean> avgRateBeans = new ArrayList<>();
                rateSum = 0;
                rateMax = 100;
                rateMin = 60;
                rateCount = 0;
                HeartRateDao heartRateDao = CSDaoManager.getInstance().getHeartRateDao();
                for (int i = 0; i < tw.size(); i++) {
                    long time = tw.get(i);
                    AvgRateBean avgRateBean = heartRateDao.queryAvgRateByDate2(time, userID);
                    avgRateBean.setRates(heartRateDao.queryRates2(time, userID));
                    int rate = (int) avgRateBean.getAvgRate();
                    if (rate > 0) {
                        // The rate style is re-read on the worker thread, through the activity
                        // stored in onAttach, for every day with a positive average.
                        if (SpUtil.getRateStyle(getMyActivity().getApplicationContext()) == 1) {
                            int maxRate = avgRateBean.getMaxRate();
                            int minRate = avgRateBean.getMinRate();
                            if (minRate > 0) {
                                rateMin = Math.min(rateMin , minRate);
                            }
                            rateMax = Math.max(rateMax, maxRate);
                        } else {
                            rateMax = Math.max(rateMax, rate);
                            rateMin = Math.min(rateMin, rate);
                        }
                        rateSum += rate;
                        rateCount++;
                    }
                    avgRateBeans.add(avgRateBean);
                }
                Message msg = new Message();
                msg.what = 3;
                msg.obj = avgRateBeans;
                myHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Loads each day's glucose summary and readings, converting them when gluUnitTemp is false,
     * then sends message 9.
     */
    private void queryGlu(final List<Long> tw) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<AvgGluBean> avgGluBeans = new ArrayList<>();
                gluSum = 0;
                gluMax = 0;
                gluMin = 0;
                gluCount = 0;
                BloodSugarDao bloodSugarDao = CSDaoManager.getInstance().getBloodSugarDao();
                for (int i = 0; i < tw.size(); i++) {
                    long time = tw.get(i);
                    AvgGluBean avgGluBean = bloodSugarDao.queryAvgGluByDate2(time, userID);
                    List<Float> gluList = bloodSugarDao.queryGlu2(time, userID);
                    List<Float> arrGlu = new ArrayList<>();
                    if (gluUnitTemp) {
                        avgGluBean.setGlus(gluList);
                    } else {
                        // In the other unit, max, min, average and each reading are multiplied by
                        // 18 and passed through parser1Round before storing. The statistics below
                        // use the converted values.
                        float maxGlu = FloatUtil.parser1Round(avgGluBean.getMaxGlu() * 18f);
                        float minGlu = FloatUtil.parser1Round(avgGluBean.getMinGlu() * 18f);
                        float avgGlu = FloatUtil.parser1Round(avgGluBean.getAvgGlu() * 18f);
                        for (int ii = 0;ii < gluList.size(); ii++) {
                            arrGlu.add(FloatUtil.parser1Round(gluList.get(ii) * 18f));
                        }
                        avgGluBean.setGlus(arrGlu);
                        avgGluBean.setMaxGlu(maxGlu);
                        avgGluBean.setMinGlu(minGlu);
                        avgGluBean.setAvgGlu(avgGlu);
                    }

                    float gluAvg = avgGluBean.getAvgGlu();
                    if (gluAvg > 0) {
                        float maxGlu = avgGluBean.getMaxGlu();
                        float minGlu = avgGluBean.getMinGlu();
                        // The first qualifying day seeds both ends with its average, so the range
                        // is not anchored at zero.
                        if (gluMax == 0 && gluMin == 0) {
                            gluMax = gluAvg;
                            gluMin = gluAvg;
                        }
                        if (minGlu > 0) {
                            gluMin = Math.min(gluMin , minGlu);
                        }
                        gluMax = Math.max(gluMax, maxGlu);
                        gluSum += gluAvg;
                        gluCount++;
                    }
                    avgGluBeans.add(avgGluBean);
                }
                Message msg = new Message();
                msg.what = 9;
                msg.obj = avgGluBeans;
                myHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Runs on the executor's disk thread with local variables only. It posts straight to
     * updateUricAcid on the main thread and does not go through MyHandler.
     */
    private void queryUricAcid(final List<Long> tw) {
        JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> {
            UricAcidContinuousMonitoringDao dao = CSDaoManager.getInstance().getUricAcidContinuousMonitoringDao();

            List<UricAcidContinuousMonitoringStatisticsBean> list = new ArrayList<>();
            int uricAcidMax = 0, uricAcidMin = 0;
            for (int i = 0; i < tw.size(); i++) {
                long selectTime = tw.get(i);
                // Each day's records come from a one-day window, 86400000 ms from the day start,
                // and CommonBridge turns them into one bean.
                UricAcidContinuousMonitoringStatisticsBean bean = CommonBridge.convertToUricAcidContinuousMonitoringStatisticsBean(selectTime,
                        dao.queryDataList(userID, null, selectTime, 86400000L));
                list.add(bean);
                if (bean.avg > 0) {
                    if (uricAcidMin == 0){//如果是刚开始则区间最大最小值从0开始
                        uricAcidMin = bean.min;
                    }else if(bean.min != 0){
                        uricAcidMin = Math.min(uricAcidMin,bean.min);
                    }
                    uricAcidMax = Math.max(uricAcidMax,bean.max);
                }
            }

            // The average is queried over the whole week window rather than built from daily
            // means. For seven days that window is 7 × 86400 × 1000 = 604800000 ms.
            int finalAvgUricAcid = (int) dao.queryAvgValue(userID, null, tw.get(0), tw.size() * 86400 * 1000L);
            int finalUricAcidMax = uricAcidMax;
            int finalUricAcidMin = uricAcidMin;

            JWArchTaskExecutor.getInstance().postToMainThread(() -> updateUricAcid(list, finalAvgUricAcid, finalUricAcidMax, finalUricAcidMin));
        });
    }

    /**
     * Same flow as queryUricAcid, with float values and the blood fat DAO.
     */
    private void queryBloodFat(final List<Long> tw) {
        JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> {
            BloodFatContinuousMonitoringDao dao = CSDaoManager.getInstance().getBloodFatContinuousMonitoringDao();

            List<BloodFatContinuousMonitoringStatisticsBean> list = new ArrayList<>();
            float bloodFatMax = 0, bloodFatMin = 0;
            for (int i = 0; i < tw.size(); i++) {
                long selectTime = tw.get(i);
                BloodFatContinuousMonitoringStatisticsBean bean = CommonBridge.convertToBloodFatContinuousMonitoringStatisticsBean(selectTime,
                        dao.queryDataList(userID, null, selectTime, 86400000L));
                list.add(bean);
                if (bean.avg > 0) {
                    if (bloodFatMin == 0){//如果是刚开始则区间最大最小值从0开始
                        bloodFatMin = bean.min;
                    }else if(bean.min != 0){
                        bloodFatMin = Math.min(bloodFatMin , bean.min);
                    }
                    bloodFatMax = Math.max(bloodFatMax, bean.max);
                }
            }

            // Week-wide average over tw.size() days from the first day, as in queryUricAcid.
            float finalAvgBloodFat = dao.queryAvgValue(userID, null, tw.get(0), 1000L * (tw.size() * 86400));
            float finalBloodFatMax = bloodFatMax;
            float finalBloodFatMin = bloodFatMin;

            JWArchTaskExecutor.getInstance().postToMainThread(() -> updateBloodFat(list, finalAvgBloodFat, finalBloodFatMax, finalBloodFatMin));
        });
    }

    /**
     * Reads each day's average blood pressure, counts days with both readings positive, then sends
     * message 4.
     */
    private void queryBp(final List<Long> tw) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<AvgBpBean> avgBpBeans = new ArrayList<>();
                bpMax = 0;
                bpHighSum = 0;
                bpLowSum = 0;
                bpCount = 0;
                BloodPressureDao bloodPressureDao = CSDaoManager.getInstance().getBloodPressureDao();
                for (int i = 0; i < tw.size(); i++) {
                    long time = tw.get(i);
                    AvgBpBean avgBpBean = bloodPressureDao.queryAvgByDate2(time, userID);
                    int bpHigh = avgBpBean.getHighPressure();
                    int bpLow = avgBpBean.getLowPressure();
                    if (bpHigh > 0 && bpLow > 0) {
                        bpMax = Math.max(bpMax , bpHigh);
                        bpHighSum += bpHigh;
                        bpLowSum += bpLow;
                        bpCount++;
                    }
                    avgBpBeans.add(avgBpBean);
                }
                Message msg = new Message();
                msg.what = 4;
                msg.obj = avgBpBeans;
                myHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Collects each day's HRV statistics and index from the window given by the comment below,
     * then sends message 5.
     */
    private void queryHrv(final List<Long> tw) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HrvDao hrvDao = CSDaoManager.getInstance().getHrvDao();
                List<HrvStatisticsBean> hrvWeeks = new ArrayList<>();
                hrvCount = 0;
                hrvSum = 0;
                for (int i = 0; i < tw.size(); i++) {
                    long time = tw.get(i);
                    // first 7 hours of the day
                    HrvStatisticsBean hrvStatisticsBean = hrvDao.queryStatistics2(
                            time, time + 25200000L,true, userID);
                    // The index comes from a separate query over the same window and overwrites
                    // whatever queryStatistics2 returned.
                    hrvStatisticsBean.setIndex(hrvDao.queryIndex2( time, time + 25200000L, userID));
                    int hrv = hrvStatisticsBean.getAvgHrv();
                    if (hrv > 0) {
                        hrvSum += hrv;
                        hrvCount++;
                    }
                    hrvWeeks.add(hrvStatisticsBean);
                }
                Message msg = new Message();
                msg.what = 5;
                msg.obj = hrvWeeks;
                myHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * For each day with a positive average SpO2, grades the day's apnea records from the window
     * given by the comment below, then sends message 6.
     */
    private void queryOsahs(final List<Long> tw) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Spo2Dao spO2Dao = CSDaoManager.getInstance().getSpO2Dao();
                List<OsahsStatisticsBean> osahsStatisticsBeans = new ArrayList<>();
                spo2Count = 0;
                spo2Sum = 0;
                for (int i = 0; i < tw.size(); i++) {
                    long selectTime = tw.get(i);
                    // The daily average is looked up by date string and rounded, so 95.5 counts as
                    // 96.
                    int spo2 = Math.round(spO2Dao.queryAvgSpo22(DateUtil.toDate(selectTime), userID));
                    OsahsStatisticsBean osahsStatisticsBean = new OsahsStatisticsBean();
                    osahsStatisticsBean.setTime(selectTime);
                    if (spo2 > 0) {
                        // apnea records within the first 7 hours of the day
                        List<HomeSpo2Bean> apneas = spO2Dao.queryApnea2(selectTime,
                                selectTime + 25200000L, userID);
                        // Each record's level comes from its hypoxia time and oxygen value. Over
                        // 20 gives 3 below 85, 1 above 90 and 2 otherwise. Over 10 gives 2 below
                        // 85 and 1 otherwise. Anything else gives 0.
                        int apneasSum = 0;
                        int level = 0;
                        List<Long> apneasTimes = new ArrayList<>();
                        if (apneas != null && apneas.size() > 0) {
                            for (HomeSpo2Bean apnea : apneas) {
                                apneasSum += apnea.getApneaResult();
                                int levela;
                                if (apnea.getHypoxiaTime() > 20) {
                                    if (apnea.getOxygenValue() < 85) {
                                        levela = 3;
                                    } else if (apnea.getOxygenValue() > 90) {
                                        levela = 1;
                                    } else {
                                        levela = 2;
                                    }
                                } else if (apnea.getHypoxiaTime() > 10) {
                                    if (apnea.getOxygenValue() < 85) {
                                        levela = 2;
                                    } else {
                                        levela = 1;
                                    }
                                } else {
                                    levela = 0;
                                }
                                // The day keeps its worst record. For example, records with (25,
                                // 88) and (12, 80) both grade 2, so the day is 2.
                                level = Math.max(level, levela);
                                apneasTimes.add(apnea.getT());
                            }
                        }
                        osahsStatisticsBean.setSumApnea(apneasSum);
                        osahsStatisticsBean.setLevel(level);
                        osahsStatisticsBean.setApneas(apneasTimes);

                        osahsStatisticsBeans.add(osahsStatisticsBean);
                        spo2Count++;
                        spo2Sum += spo2;
                    } else {
                        // Days without an average get level -1 and a null apnea list, and are not
                        // counted in the mean.
                        osahsStatisticsBean.setSumApnea(0);
                        osahsStatisticsBean.setLevel(-1);
                        osahsStatisticsBean.setApneas(null);
                        osahsStatisticsBeans.add(osahsStatisticsBean);
                    }
                }
                Message msg = new Message();
                msg.what = 6;
                msg.obj = osahsStatisticsBeans;
                myHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Written by queryWeekSpo2 from each day's last record, so they end up holding the latest day
     * in the week that has one.
     */
    private int lastSpo2High;
    private int lastSpo2Low;

    /**
     * Gathers interval statistics for each day and averages the daily SpO2 values into avgSpo22,
     * then sends message 7.
     */
    private synchronized void queryWeekSpo2(final List<Long> tw) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Spo2Dao spO2Dao = CSDaoManager.getInstance().getSpO2Dao();
                lastSpo2High = 0;
                lastSpo2Low = 0;
                List<Spo2StatisticsBean> spo2StatisticsBeans = new ArrayList<>();
                int avgspc = 0;
                int avgsps = 0;
                for (int i = 0; i < tw.size(); i++) {
                    long selectTime = tw.get(i);
                    // Days without statistics are skipped, so the list can be shorter than the
                    // week.
                    Spo2StatisticsBean spo2StatisticsBean = spO2Dao.queryStatistics3(selectTime, selectTime + 86400000L);
                    if (spo2StatisticsBean != null) {
                        spo2StatisticsBeans.add(spo2StatisticsBean);
                    }
                    String currentTime = DateUtil.toDate(selectTime);
                    HomeSpo2Bean homeSpo2Bean = spO2Dao.queryLast(currentTime);
                    if (homeSpo2Bean != null) {
                        lastSpo2High = homeSpo2Bean.getHighValue();
                        lastSpo2Low = homeSpo2Bean.getLowValue();
                    }
                    int avgSpo2 = Math.round(spO2Dao.queryAvgSpo22(currentTime, userID));
                    if (avgSpo2 > 0) {
                        avgsps += avgSpo2;
                        avgspc++;
                    }
                }
                // Mean of the positive daily averages. For example, 97, 95 and 0 give (97 + 95) /
                // 2 = 96. An empty week stores 0, which hides the card.
                if (avgspc != 0) {
                    avgSpo22 = avgsps / avgspc;
                } else {
                    avgSpo22 = 0;
                }
                Message msg = new Message();
                msg.what = 7;
                msg.obj = spo2StatisticsBeans;
                myHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Weekly temperature totals. weekMin uses -1 to mean not yet seeded, since a real min replaces
     * it on the first counted day.
     */
    private int weekTempCount;
    private float weekMax;
    private float weekMin;

    /**
     * These fields are reset on the calling thread before the worker starts, so updateTemp never
     * sees totals carried over from an earlier week.
     */
    private void queryWeekTemp(final List<Long> tw) {
        weekTempCount = 0;
        wHrvSum = 0;
        weekMax = 0f;
        weekMin = -1f;
        new Thread(new Runnable() {
            @Override
            public void run() {
                TemperatureDao tempDao
                        = CSDaoManager.getInstance().getTempDao();
                List<TempStatisticsBean> tempStatisticsBeans = new ArrayList<>();
                Logger.d(tag,"tw.size=" + tw.size());
                float totalTemp1;
                for (int i = 0; i < tw.size(); i++) {
                    long selectTime = tw.get(i);
                    TempStatisticsBean tempStatisticsBean = tempDao.queryStatistics(selectTime,
                            selectTime + 86400000L, true);
                    totalTemp1 = tempStatisticsBean.getAvgTemp();
                    float maxCount = tempStatisticsBean.getMax();
                    float minCount = tempStatisticsBean.getMin();
                    Logger.d(tag,tempStatisticsBean.toString());
                    // Only days with a positive average move the range, the sum and the count, but
                    // every day's bean is still sent for the chart.
                    if (totalTemp1 > 0) {
                        weekMax = Math.max(weekMax , maxCount);
                        // The first counted day seeds weekMin directly, so later days can only
                        // lower it from a real value.
                        if (weekMin == -1) {
                            weekMin = minCount;
                        } else {
                            weekMin = Math.min(weekMin , minCount);
                        }
                        wHrvSum += totalTemp1;
                        weekTempCount++;
                    }
                    tempStatisticsBeans.add(tempStatisticsBean);
                }
                Message msg = new Message();
                msg.what = 8;
                msg.obj = tempStatisticsBeans;
                myHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Static, and holds the fragment only through a WeakReference, so a message still queued after
     * the fragment is gone does not keep it alive.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<WeekFragment> reference;

        public MyHandler(WeekFragment fragment) {
            // The no-argument Handler constructor binds to the constructing thread's Looper.
            // initData builds it in onActivityCreated on the main thread, so handleMessage runs
            // there.
            super();
            reference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            WeekFragment fragment = reference.get();
            // Once the fragment has been collected, the result is dropped.
            if (fragment == null) {
                return;
            }
            // Codes 1 to 9 are step, sleep, rate, blood pressure, HRV, OSAHS, SpO2, temperature
            // and glucose. Uric acid and blood fat bypass this handler, and unknown codes are
            // ignored.
            switch (msg.what) {
                case 1:
                    fragment.updateStep((List<StepCountBean>) msg.obj);
                    break;
                case 2:
                    fragment.updateSleep((List<SleepShortBean>) msg.obj);
                    break;
                case 3:
                    fragment.updateRate((List<AvgRateBean>) msg.obj);
                    break;
                case 4:
                    fragment.updateBp((List<AvgBpBean>) msg.obj);
                    break;
                case 5:
                    fragment.updateHrv((List<HrvStatisticsBean>) msg.obj);
                    break;
                case 6:
                    fragment.updateOsahs((List<OsahsStatisticsBean>) msg.obj);
                    break;
                case 7:
                    fragment.updateSpo2((List<Spo2StatisticsBean>) msg.obj);
                    break;
                case 8:
                    fragment.updateTemp((List<TempStatisticsBean>) msg.obj);
                    break;
                case 9:
                    fragment.updateGlu((List<AvgGluBean>) msg.obj);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Log tag shared by every Logger call in this class.
     */
    private final String tag = "WeekFragment";
}
