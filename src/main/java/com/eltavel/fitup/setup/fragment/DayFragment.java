/*
 * Shows one day of a user's health readings as cards: steps, sleep, heart rate, blood pressure,
 * HRV, two SpO2 charts, temperature, glucose, uric acid and blood fat. setDate drives each
 * refresh. show labels the cards, then either loadLocal reads the database on worker threads that
 * hand results to MyHandler by message code, or dowloadDataByDate fetches the selected and
 * previous day from the server and buckets them on the main thread. In both paths parseDevFun
 * first turns the day's device function string into support flags that decide which cards are
 * queried and shown. Views and arguments are bound in onActivityCreated, which must run before
 * setDate.
 */
package com.eltavel.fitup.setup.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.eltavel.fitup.R;
import com.eltavel.fitup.common.BaseResultBean;
import com.eltavel.fitup.common.MyApplication;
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
import com.eltavel.fitup.health.model.BloodFatContinuousMonitoringStatisticsBean;
import com.eltavel.fitup.health.model.BloodPressureBean;
import com.eltavel.fitup.health.model.BloodSugarStatisticsBean;
import com.eltavel.fitup.health.model.BpStatisticsBean;
import com.eltavel.fitup.health.model.DevFunBean;
import com.eltavel.fitup.health.model.DownloadDataBean;
import com.eltavel.fitup.health.model.GetDataByDateBean;
import com.eltavel.fitup.health.model.GetDataByDateResultBean;
import com.eltavel.fitup.health.model.HealthDataFilter;
import com.eltavel.fitup.health.model.HomeBloodFatContinuousMonitoringBean;
import com.eltavel.fitup.health.model.HomeBpBean;
import com.eltavel.fitup.health.model.HomeGluBean;
import com.eltavel.fitup.health.model.HomeHrvBean;
import com.eltavel.fitup.health.model.HomeRateBean;
import com.eltavel.fitup.health.model.HomeSleepBean;
import com.eltavel.fitup.health.model.HomeSpo2Bean;
import com.eltavel.fitup.health.model.HomeStepBean;
import com.eltavel.fitup.health.model.HomeTempBean;
import com.eltavel.fitup.health.model.HomeUricAcidContinuousMonitoringBean;
import com.eltavel.fitup.health.model.HrStatisticsBean;
import com.eltavel.fitup.health.model.HrvStatisticsBean;
import com.eltavel.fitup.health.model.QueryTime;
import com.eltavel.fitup.health.model.SleepDataBean;
import com.eltavel.fitup.health.model.Spo2IntervalBean;
import com.eltavel.fitup.health.model.Spo2StatisticsBean;
import com.eltavel.fitup.health.model.SportStepBean;
import com.eltavel.fitup.health.model.TempStatisticsBean;
import com.eltavel.fitup.health.model.UricAcidContinuousMonitoringStatisticsBean;
import com.eltavel.fitup.health.model.UserDataDayBean;
import com.eltavel.fitup.health.util.CommonBridge;
import com.eltavel.fitup.health.util.DownloadDataUtils;
import com.eltavel.fitup.login.model.UserInfoResultBean;
import com.eltavel.fitup.network.FitupHttpUtil;
import com.eltavel.fitup.network.HttpCallBack;
import com.eltavel.fitup.setup.activity.CareInfoActivity;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.FloatUtil;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.SpUtil;
import com.eltavel.fitup.utils.SportMathConvetUtil;
import com.eltavel.fitup.utils.Utils;
import com.eltavel.fitup.widget.CareBpLeftView;
import com.eltavel.fitup.widget.CareDayBloodFatContinuousMonitoringView;
import com.eltavel.fitup.widget.CareDayBpView;
import com.eltavel.fitup.widget.CareDayGluView2;
import com.eltavel.fitup.widget.CareDayHrvRtkTouchView;
import com.eltavel.fitup.widget.CareDayHrvTouchView;
import com.eltavel.fitup.widget.CareDayRateView;
import com.eltavel.fitup.widget.CareDayRateView2;
import com.eltavel.fitup.widget.CareDaySleepView;
import com.eltavel.fitup.widget.CareDaySpo2View;
import com.eltavel.fitup.widget.CareDaySpo2View2;
import com.eltavel.fitup.widget.CareDayStepView;
import com.eltavel.fitup.widget.CareDayUricAcidContinuousMonitoringView;
import com.eltavel.fitup.widget.TempLeftView;
import com.eltavel.fitup.widget.TempTouchView;
import com.evmero.protocol.util.SportUtil;
import com.renrilin.ukprotocollibary.v2.common.executor.JWArchTaskExecutor;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * Holds the view references bound in initView and the per-date state that the update methods read
 * on the main thread. In the local path, worker threads write some of that state before posting
 * their messages. The support flags are reset by every parseDevFun call, so they describe only the
 * most recently loaded date.
 */
public class DayFragment extends Fragment {
    private final String tag = "DayFragment";
    /**
     * View references for the cards, grouped by card in the declarations below. All are looked up
     * in initView, so none may be used before onActivityCreated has run.
     */
    private CareDayStepView cdsv_step;
    private TextView tv_day_step_date, tv_day_step_num, tv_day_sleep_date, tv_day_sleep_hour, tv_day_sleep_min, tv_deep_sleep_hour, tv_deep_sleep_min, tv_low_sleep_hour, tv_low_sleep_min;
    private TextView tv_fall_sleep, tv_wake_up;
    private CareDaySleepView cdsv_sleep;
    private TextView tv_day_rate_date, tv_day_rate_num;
    private CareDayRateView cdrv_rate;
    private CareDayRateView2 cdrv_rate2;

    private RelativeLayout rl_day_bp, rl_bp_buoys_info;
    private TextView tv_day_bp_date, tv_day_bp_num, tv_bp_begin_time, tv_bp_end_time, tv_bp_high_value, tv_bp_low_value;
    private CareBpLeftView blv_left;
    private CareDayBpView cdbv_bp;

    private RelativeLayout rl_day_hrv, rl_day_hrv_buoys, rl_hrv_buoys_info;
    private TextView tv_day_hrv_date, tv_day_hrv_num, tv_hrv_begin_time, tv_hrv_end_time, tv_max_hrv_value, tv_min_hrv_value;
    private TextView tv_day_health_index_value;
    private CareDayHrvTouchView cdhv_hrv;
    private CareDayHrvRtkTouchView cdhv_hrv_rtk;

    private RelativeLayout rl_day_spo2;
    private TextView tv_day_spo2_date, tv_day_spo2_num;
    private CareDaySpo2View cdsv_spo2;

    private RelativeLayout rl_day_spo22;
    private TextView tv_day_spo2_date2, tv_day_spo2_num2;
    private CareDaySpo2View2 cdsv_spo22;

    private RelativeLayout rl_day_temp, rl_temp_buoys, rl_temp_buoys_info;
    private TextView tv_day_temp_date, tv_day_temp_num, tv_buoys_avg_temp, tv_max_temp_value, tv_min_temp_unit2, tv_min_temp_value, tv_temp_begin_time, tv_temp_end_time, tv_day_temp_unit;
    private TempLeftView temp_left;
    private TempTouchView temp_touch;

    private RelativeLayout rl_day_glu;
    private CareDayGluView2 cdrv_glu2;
    private TextView tv_day_glu_date,tv_day_glu_num;

    private RelativeLayout rl_day_uric_acid;
    private TextView tv_day_uric_acid_date, tv_day_uric_acid_num;
    private CareDayUricAcidContinuousMonitoringView uricAcidView;

    private RelativeLayout rl_day_blood_fat;
    private TextView tv_day_blood_fat_date, tv_day_blood_fat_num;
    private CareDayBloodFatContinuousMonitoringView bloodFatView;


    /**
     * Created in initData on the main thread. Query threads post their results through it by
     * message code, so it must exist before show runs for a local fragment.
     */
    private Handler myHandler;

    /**
     * date is the day currently shown, as a string that can be compared with DateUtil.getTodayDate
     * and passed to DateUtil.getDate. today is captured once in initData and is not refreshed by
     * show.
     */
    private String date, today;
    /**
     * Step sample span: queryStep stores the database value, and the network path sets it to the
     * larger of 1800 and each record's span. Both updateStep and the network path select step
     * chart mode 1 only when it equals 3600, and mode 0 otherwise.
     */
    private int span;
    /**
     * Written by querySleep on its worker thread before message 2 is posted, or reset to zero and
     * raised record by record in the network path. updateSleep and the network path read
     * sleepType, sleepSpan and accurateType together to pick the sleep chart mode.
     */
    private int sleepType;
    private int sleepSpan;
    private int accurateType;
    /**
     * Set by parseDevFun from position 6 of the function string. It selects 144 ten-minute SpO2
     * windows covering the whole day, or 42 windows covering its first 420 minutes.
     */
    private boolean fullHourSpo2;
    /**
     * queryHrv writes these on its worker thread before posting message 5, and updateHrv reads
     * them. The network path declares its own local index and leaves both fields untouched.
     */
    private int avgHrv, index;
    /**
     * Day temperature summary read by updateTemp. queryTemp fills it from the database, and the
     * network path recomputes it from half-hour buckets. showLoadFail and the empty-data branches
     * set 45, 0 and 0. updateTemp rounds avgTemp in place to one decimal.
     */
    private float avgTemp, maxTemp, minTemp;
    /**
     * Chosen in initData. When true, temperatures show as stored with the app_temp_unit label.
     * When false, the day average goes through SportMathConvetUtil.parseCentigrade2Fahrenheit and
     * the app_temp_unit2 label is used.
     */
    private boolean isMertric;

    /**
     * Account taken from the fragment arguments. It is passed to most DAO queries and sent as the
     * user in the server request.
     */
    private String userID;

    /**
     * Stored in onAttach and returned by getMyActivity. Worker threads and network callbacks use
     * it instead of getActivity.
     */
    private Activity myActivity;
    /**
     * Latest high and low SpO2 values. querySpo22 fills them from the newest stored record. The
     * network path takes them from the last kept reading of the day and shows them on the second
     * SpO2 card.
     */
    private int lastSpo2High;
    private int lastSpo2Low;
    /**
     * Day averages from Spo2Dao.queryAvgSpo22, set by querySpo2 and querySpo22. updateSpo2 and
     * updateSpo22 hide their card while the matching value is zero or less.
     */
    private int avgSpo2,avgSpo22;
    private boolean isLocal;//本地读取数据
    /**
     * Device capability flags, all reset and then set by parseDevFun. loadLocal reads them to
     * choose which queries to run, and the update methods and network path read them to choose
     * which cards to show.
     */
    private boolean supportHrv,supportBp;
    private boolean supportHrvRtk;
    private boolean supportPrecisionSleep;
    private boolean supportSpo2,supportRtkSpo2;
    private boolean supportEcg;
    private boolean supportTemp;
    private boolean supportGlu;
    private boolean supportUricAcid;
    private boolean supportBloodFat;
    /**
     * Set in initData from Utils.checkGluUnit on the stored unit. When false, glucose values are
     * multiplied by 18 before display and the app_blood_sugar_unit1 label replaces
     * app_blood_sugar_unit.
     */
    private boolean gluUnitTemp=true;

    /**
     * Returns the activity captured in onAttach. It keeps returning that activity where
     * getActivity would already return null, for example in a callback that arrives after the
     * fragment is detached.
     */
    private Activity getMyActivity() {
        return myActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates view_care_day. Child views are bound later in initView, once the host
        // activity has been created.
        return inflater.inflate(R.layout.view_care_day, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The order matters. initView binds the views, initData reads the arguments and writes to
        // bound views such as temp_left and the rate charts, and addListener attaches touch
        // callbacks to views that must already be bound.
        super.onActivityCreated(savedInstanceState);
        initView();
        initData();
        addListener();
    }

    @Override
    public void onAttach(Activity activity) {
        // Captures the host for getMyActivity. loadLocal and MyHandler cast it to
        // CareInfoActivity, so the host must be that activity.
        super.onAttach(activity);
        myActivity = activity;
    }

    @Override
    public void onDestroy() {
        // Releases the step, sleep, first heart-rate and blood-pressure chart views. The null
        // checks cover a destroy that happens before initView has bound them.
        super.onDestroy();
        if (cdsv_step != null) {
            cdsv_step.release();
        }
        if (cdsv_sleep != null) {
            cdsv_sleep.release();
        }
        if (cdrv_rate != null) {
            cdrv_rate.release();
        }
        if (cdbv_bp != null) {
            cdbv_bp.release();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // In local mode each return to view reloads today's data and stores it in the date field.
        if (!hidden) {
            if (isLocal) {
                // setDate also runs show, which relabels every card and reloads. A fragment
                // created with isLocal false is not refreshed when it becomes visible again.
                setDate(DateUtil.getTodayDate());
            }

        }
    }

    /**
     * Looks views up through the activity's whole hierarchy, not this fragment's own root. Every
     * id used here must therefore be unique across the activity, and the layout must already be
     * attached when onActivityCreated runs.
     */
    private void initView() {
        tv_day_step_date = getActivity().findViewById(R.id.tv_day_step_date);
        tv_day_step_num = getActivity().findViewById(R.id.tv_day_step_num);
        cdsv_step = getActivity().findViewById(R.id.cdsv_step);

        tv_day_sleep_date = getActivity().findViewById(R.id.tv_day_sleep_date);
        tv_day_sleep_hour = getActivity().findViewById(R.id.tv_day_sleep_hour);
        tv_day_sleep_min = getActivity().findViewById(R.id.tv_day_sleep_min);
        tv_deep_sleep_hour = getActivity().findViewById(R.id.tv_deep_sleep_hour);
        tv_deep_sleep_min = getActivity().findViewById(R.id.tv_deep_sleep_min);
        tv_low_sleep_hour = getActivity().findViewById(R.id.tv_low_sleep_hour);
        tv_low_sleep_min = getActivity().findViewById(R.id.tv_low_sleep_min);
        tv_fall_sleep = getActivity().findViewById(R.id.tv_fall_sleep);
        tv_wake_up = getActivity().findViewById(R.id.tv_wake_up);
        cdsv_sleep = getActivity().findViewById(R.id.cdsv_sleep);

        tv_day_rate_date = getActivity().findViewById(R.id.tv_day_rate_date);
        tv_day_rate_num = getActivity().findViewById(R.id.tv_day_rate_num);
        cdrv_rate = getActivity().findViewById(R.id.cdrv_rate);
        cdrv_rate2 = getActivity().findViewById(R.id.cdrv_rate2);

        rl_day_bp = getActivity().findViewById(R.id.rl_day_bp);
        tv_day_bp_date = getActivity().findViewById(R.id.tv_day_bp_date);
        tv_day_bp_num = getActivity().findViewById(R.id.tv_day_bp_num);
        rl_bp_buoys_info = getActivity().findViewById(R.id.rl_bp_buoys_info);
        tv_bp_begin_time = getActivity().findViewById(R.id.tv_bp_begin_time);
        tv_bp_end_time = getActivity().findViewById(R.id.tv_bp_end_time);
        tv_bp_high_value = getActivity().findViewById(R.id.tv_bp_high_value);
        tv_bp_low_value = getActivity().findViewById(R.id.tv_bp_low_value);
        blv_left = getActivity().findViewById(R.id.blv_left);
        cdbv_bp = getActivity().findViewById(R.id.cdbv_bp);

        rl_day_hrv = getActivity().findViewById(R.id.rl_day_hrv);
        tv_day_hrv_date = getActivity().findViewById(R.id.tv_day_hrv_date);
        tv_day_hrv_num = getActivity().findViewById(R.id.tv_day_hrv_num);
        rl_day_hrv_buoys = getActivity().findViewById(R.id.rl_day_hrv_buoys);
        rl_hrv_buoys_info = getActivity().findViewById(R.id.rl_hrv_buoys_info);
        tv_hrv_begin_time = getActivity().findViewById(R.id.tv_hrv_begin_time);
        tv_hrv_end_time = getActivity().findViewById(R.id.tv_hrv_end_time);
        tv_max_hrv_value = getActivity().findViewById(R.id.tv_max_hrv_value);
        tv_min_hrv_value = getActivity().findViewById(R.id.tv_min_hrv_value);
        tv_day_health_index_value = getActivity().findViewById(R.id.tv_day_health_index_value);
        cdhv_hrv = getActivity().findViewById(R.id.cdhv_hrv);
        cdhv_hrv_rtk = getActivity().findViewById(R.id.cdhv_hrv_rtk);

        rl_day_spo2 = getActivity().findViewById(R.id.rl_day_spo2);
        tv_day_spo2_date = getActivity().findViewById(R.id.tv_day_spo2_date);
        tv_day_spo2_num = getActivity().findViewById(R.id.tv_day_spo2_num);
        cdsv_spo2 = getActivity().findViewById(R.id.cdsv_spo2);

        rl_day_spo22 = getActivity().findViewById(R.id.rl_day_spo22);
        tv_day_spo2_date2= getActivity().findViewById(R.id.tv_day_spo2_date2);
        tv_day_spo2_num2 = getActivity().findViewById(R.id.tv_day_spo2_num2);
        cdsv_spo22 = getActivity().findViewById(R.id.cdsv_spo22);

        rl_day_temp = getActivity().findViewById(R.id.rl_day_temp);
        tv_day_temp_date = getActivity().findViewById(R.id.tv_day_temp_date);
        tv_day_temp_num = getActivity().findViewById(R.id.tv_day_temp_num);
        rl_temp_buoys = getActivity().findViewById(R.id.rl_temp_buoys);
        rl_temp_buoys_info = getActivity().findViewById(R.id.rl_temp_buoys_info);
        tv_buoys_avg_temp = getActivity().findViewById(R.id.tv_buoys_avg_temp);
        tv_temp_begin_time = getActivity().findViewById(R.id.tv_temp_begin_time);
        tv_temp_end_time = getActivity().findViewById(R.id.tv_temp_end_time);
        tv_max_temp_value = getActivity().findViewById(R.id.tv_max_temp_value);
        tv_min_temp_value = getActivity().findViewById(R.id.tv_min_temp_value);
        tv_min_temp_unit2 = getActivity().findViewById(R.id.tv_min_temp_unit2);
        tv_day_temp_unit = getActivity().findViewById(R.id.tv_day_temp_unit);

        temp_left = getActivity().findViewById(R.id.temp_left);
        temp_touch = getActivity().findViewById(R.id.temp_touch);

        rl_day_glu = getActivity().findViewById(R.id.rl_day_glu);
        tv_day_glu_date = getActivity().findViewById(R.id.tv_day_glu_date);
        tv_day_glu_num = getActivity().findViewById(R.id.tv_day_glu_num);
        cdrv_glu2 = getActivity().findViewById(R.id.cdrv_glu2);

        rl_day_uric_acid = getActivity().findViewById(R.id.rl_day_uric_acid);
        tv_day_uric_acid_date = getActivity().findViewById(R.id.tv_day_uric_acid_date);
        tv_day_uric_acid_num = getActivity().findViewById(R.id.tv_day_uric_acid_num);
        uricAcidView = getActivity().findViewById(R.id.uricAcidView);

        rl_day_blood_fat = getActivity().findViewById(R.id.rl_day_blood_fat);
        tv_day_blood_fat_date = getActivity().findViewById(R.id.tv_day_blood_fat_date);
        tv_day_blood_fat_num = getActivity().findViewById(R.id.tv_day_blood_fat_num);
        bloodFatView = getActivity().findViewById(R.id.bloodFatView);
    }


    private void initData() {
        // A Handler built without a Looper argument binds to the current thread's Looper. Because
        // it is created here on the main thread, handleMessage runs there and may touch views
        // safely for Android's threading rule.
        myHandler = new MyHandler(this);
        // Rate style 1 shows cdrv_rate2, which receives hourly statistics. Any other style shows
        // cdrv_rate, which receives ten-minute statistics. INVISIBLE rather than GONE keeps the
        // hidden chart's space in the layout.
        if (SpUtil.getRateStyle(getMyActivity().getApplicationContext()) == 1) {
            cdrv_rate.setVisibility(View.INVISIBLE);
            cdrv_rate2.setVisibility(View.VISIBLE);
        } else {
            cdrv_rate.setVisibility(View.VISIBLE);
            cdrv_rate2.setVisibility(View.INVISIBLE);
        }

        //根据设备 作区分 获取温度单位
        if (CSSDKManager.getInstance().isUKDevice()) {
            isMertric = SpUtil.getCelsius(getMyActivity().getApplicationContext());
        } else {
            isMertric = SpUtil.getMertricSystem(getMyActivity().getApplicationContext());
        }
        // temp_left gets the flag once here. updateTemp passes the current value again to both
        // temperature views on every redraw.
        temp_left.setMertric(isMertric);
        // The fragment requires arguments: a missing bundle makes the next line throw a
        // NullPointerException. isLocal chooses database loading or server loading, date is the
        // initial day, and userID is the account to query.
        Bundle bundle = getArguments();
        isLocal = bundle.getBoolean("isLocal");
        date = bundle.getString("date");
        userID = bundle.getString("userID");
        // Captured once. show compares every later date against this value to decide whether to
        // print the app_today label.
        today = DateUtil.getTodayDate();
        // The blood-pressure detail bubble starts hidden and appears only while the chart reports
        // a touched position of zero or more.
        rl_bp_buoys_info.setVisibility(View.INVISIBLE);
        // Resolved once at setup. A unit change made while this fragment exists affects neither
        // the queries nor the labels until a new fragment is created.
        if (Utils.checkGluUnit(SpUtil.getGluUnit(getMyActivity()))) {
            gluUnitTemp = true;
        } else {
            gluUnitTemp = false;
        }
        Logger.d(tag, "isLocal=" + isLocal);

    }

    private void addListener() {
        // A non-negative pos shows the bubble for the half-hour bucket that starts at time. The
        // end label adds 1,800,000 ms, so a bucket starting at 08:30 shows 08:30 to 09:00,
        // matching the 48 half-hour temperature buckets. A negative pos hides the bubble.
        temp_touch.setListener(new TempTouchView.TouchListener() {
            @Override
            public void onTouch(int pos, long time, float t, float max, float min, float translationX) {
                if (pos >= 0) {
                    rl_temp_buoys.setVisibility(View.VISIBLE);
                    tv_buoys_avg_temp.setText(t + "");
                    tv_temp_begin_time.setText(DateUtil.formatHm(time));
                    tv_temp_end_time.setText(DateUtil.formatHm(time + (30 * 60 * 1000)));
                    tv_max_temp_value.setText(max + "");
                    tv_min_temp_value.setText(min + "");
                    // Moves the info panel horizontally to the offset the chart passes for the
                    // touched bucket. rl_temp_buoys is the container that is shown and hidden.
                    rl_temp_buoys_info.setTranslationX(translationX);

                } else {
                    rl_temp_buoys.setVisibility(View.INVISIBLE);
                }
            }
        });

        // Blood-pressure buckets are hourly, so the end label adds 3,600,000 ms. Unlike the
        // temperature and HRV listeners, this one shows, hides and moves the same view,
        // rl_bp_buoys_info.
        cdbv_bp.setListener(new CareDayBpView.TouchListener() {
            @Override
            public void onTouch(int pos, long time, int high, int low, float translationX) {
                if (pos >= 0) {
                    rl_bp_buoys_info.setVisibility(View.VISIBLE);
                    tv_bp_begin_time.setText(DateUtil.formatHm(time));
                    tv_bp_end_time.setText(DateUtil.formatHm(time + (60 * 60 * 1000)));
                    tv_bp_high_value.setText(high + "");
                    tv_bp_low_value.setText(low + "");

                    rl_bp_buoys_info.setTranslationX(translationX);

                } else {
                    rl_bp_buoys_info.setVisibility(View.INVISIBLE);
                }
            }
        });

        // Segmented HRV buckets are 20 minutes long, so the end label adds 1,200,000 ms, for
        // example 00:40 to 01:00. The bubble views are shared with the cdhv_hrv_rtk listener
        // below.
        cdhv_hrv.setListener(new CareDayHrvTouchView.TouchListener() {
            @Override
            public void onTouch(int pos, long time, int max, int min, float translationX) {
                if (pos >= 0) {
                    rl_day_hrv_buoys.setVisibility(View.VISIBLE);
                    tv_hrv_begin_time.setText(DateUtil.formatHm(time));
                    tv_hrv_end_time.setText(DateUtil.formatHm(time + (20 * 60 * 1000)));
                    tv_max_hrv_value.setText(max + "");
                    tv_min_hrv_value.setText(min + "");

                    rl_hrv_buoys_info.setTranslationX(translationX);

                } else {
                    rl_day_hrv_buoys.setVisibility(View.INVISIBLE);
                }
            }
        });

        // The same bubble as the segmented chart, but with a one-hour end label to match its 24
        // hourly buckets. Only one of the two HRV charts is made visible per loaded day in the
        // network path.
        cdhv_hrv_rtk.setListener(new CareDayHrvRtkTouchView.TouchListener() {

            @Override
            public void onTouch(int pos, long time, int max, int min, float translationX) {
                if (pos >= 0) {
                    rl_day_hrv_buoys.setVisibility(View.VISIBLE);
                    tv_hrv_begin_time.setText(DateUtil.formatHm(time));
                    tv_hrv_end_time.setText(DateUtil.formatHm(time + (60 * 60 * 1000)));
                    tv_max_hrv_value.setText(max + "");
                    tv_min_hrv_value.setText(min + "");

                    rl_hrv_buoys_info.setTranslationX(translationX);

                } else {
                    rl_day_hrv_buoys.setVisibility(View.INVISIBLE);
                }
            }
        });
    }


    /**
     * Public entry point for changing the shown day. The field is stored before show runs, so
     * local queries that read the date field, such as the SpO2 averages, use the new day. It must
     * be called after onActivityCreated, because show writes to bound views, and a null date
     * throws in show.
     */
    public void setDate(String date) {
        this.date = date;
        show(this.date);
    }

    /**
     * Labels every card, then reloads. A local fragment reads the database for the start of this
     * day. Otherwise a server request is made with days set to 2 and a window covering this day
     * and the previous one.
     */
    private void show(String date) {
        // Dates equal to the today captured in initData get the app_today string on every card.
        // Other dates show the date string itself.
        if (date.equals(today)) {
            if(getActivity()!=null) {
                tv_day_step_date.setText(R.string.app_today);
                tv_day_sleep_date.setText(R.string.app_today);
                tv_day_rate_date.setText(R.string.app_today);
                tv_day_bp_date.setText(R.string.app_today);
                tv_day_hrv_date.setText(R.string.app_today);
                tv_day_spo2_date.setText(R.string.app_today);
                tv_day_spo2_date2.setText(R.string.app_today);
                tv_day_temp_date.setText(R.string.app_today);
                tv_day_glu_date.setText(R.string.app_today);
                tv_day_uric_acid_date.setText(R.string.app_today);
                tv_day_blood_fat_date.setText(R.string.app_today);

            }
        } else {
            tv_day_step_date.setText(date);
            tv_day_sleep_date.setText(date);
            tv_day_rate_date.setText(date);
            tv_day_bp_date.setText(date);
            tv_day_hrv_date.setText(date);
            tv_day_spo2_date.setText(date);
            tv_day_spo2_date2.setText(date);
            tv_day_temp_date.setText(date);
            tv_day_glu_date.setText(date);
            tv_day_uric_acid_date.setText(date);
            tv_day_blood_fat_date.setText(date);
        }
        // DateUtil.getDate turns the string into the millisecond start of that day. That value
        // becomes t for every local query.
        if (isLocal) {
            loadLocal(DateUtil.getDate(date));
        } else {
            dowloadDataByDate(date, userID, 2);
        }
    }


    /**
     * Shows the host's progress indicator, then starts a coordinator thread. The coordinator
     * parses device functions for the day and starts one query per metric. Each query counts down
     * the shared latch once. When all twelve countdowns have arrived, the coordinator sends
     * message 17 to dismiss the progress indicator.
     */
    private void loadLocal(final long t) {
        Logger.i(tag, "load local");
        ((CareInfoActivity) getMyActivity()).showProgress("");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Twelve matches the steps below: device functions plus eleven metrics. Each step
                // counts down exactly once, either inside its query or in its unsupported branch.
                // Adding or removing a step without changing this count leaves await blocked or
                // releases it before all queries finish.
                final CountDownLatch latch = new CountDownLatch(12);
                // Runs synchronously on the coordinator thread, unlike the queries that follow.
                // The support flags read by the branches below are therefore already set for this
                // date when they are tested.
                queryDevFun(t,latch);
                queryStep(t, latch);
                // With supportPrecisionSleep set, the day's own sleep record is read. Otherwise
                // the record for the previous day's start is read, t minus 86,400,000 ms.
                if(supportPrecisionSleep) {
                    querySleep(t,latch);
                }else{
                    querySleep(t-24*3600*1000L,latch);
                }
                queryRate(t, latch);
                if (supportBp) {
                    queryBp(t, latch);
                } else {
                    // An unsupported metric posts its hide-card message and counts down directly,
                    // so the latch still reaches zero without a query thread.
                    myHandler.sendEmptyMessage(18);
                    latch.countDown();
                }
                if (supportHrv||supportHrvRtk) {
                    queryHrv(t, latch);
                } else {
                    myHandler.sendEmptyMessage(19);
                    latch.countDown();
                }
                if (supportSpo2) {
                    querySpo2(t, fullHourSpo2, latch);
                } else {
                    myHandler.sendEmptyMessage(20);
                    latch.countDown();
                }
                if (supportRtkSpo2) {
                    querySpo22(t, latch);
                } else {
                    myHandler.sendEmptyMessage(22);
                    latch.countDown();
                }
                if (supportTemp) {
                    queryTemp(t, latch);
                    // For temperature, glucose, uric acid and blood fat, the show-card message is
                    // posted right after the query is started, so the card can appear before its
                    // data. updateTemp can later post message 23 to hide the temperature card when
                    // no buckets were returned.
                    myHandler.sendEmptyMessage(369);
                } else {
                    myHandler.sendEmptyMessage(23);
                    latch.countDown();
                }
                if (supportGlu) {
                    queryGlu(t, latch);
                    myHandler.sendEmptyMessage(32);
                } else {
                    myHandler.sendEmptyMessage(33);
                    latch.countDown();
                }
                if (supportUricAcid) {
                    queryUricAcid(t, latch);
                    myHandler.sendEmptyMessage(35);
                } else {
                    myHandler.sendEmptyMessage(36);
                    latch.countDown();
                }
                if (supportBloodFat) {
                    queryBloodFat(t, latch);
                    myHandler.sendEmptyMessage(38);
                } else {
                    myHandler.sendEmptyMessage(39);
                    latch.countDown();
                }

                try {
                    // Blocks only the coordinator thread. An interruption is printed and message
                    // 17 is still sent afterwards.
                    latch.await();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Message 17 makes MyHandler dismiss the progress indicator. Uric acid and blood
                // fat count down right after posting their update to the main thread, so their
                // redraw may still be queued when this message arrives.
                myHandler.sendEmptyMessage(17);
            }
        }).start();
    }

    /**
     * Reads the device function record stored for this day and passes its string on. A missing
     * record yields an empty string, which parseDevFun turns into every flag false except
     * supportPrecisionSleep.
     */
    private void queryDevFun(long t, CountDownLatch latch) {
        DevFunBean devFunBean = CSDaoManager.getInstance().getDeviceFunctionDao().query(DateUtil.toDate(t));
        String devFun="";
        if(devFunBean!=null){
            devFun=devFunBean.getDevFunc();
        }
        Logger.d(tag,"devFunBean=null?"+(devFunBean==null)+"\tdevFunc="+devFun);
        parseDevFun(devFun);
        latch.countDown();
    }

    /**
     * Reads capabilities from single-digit positions of devFun, counted from zero: 1 supportBp, 2
     * supportSpo2, 3 supportHrv, 4 supportEcg, 6 fullHourSpo2, 7 supportTemp, 8 supportRtkSpo2, 9
     * supportHrvRtk, 10 supportGlu, 14 supportUricAcid, 15 supportBloodFat. A flag is set only
     * when its digit is 1. For example, "0110000100" sets supportBp, supportSpo2 and supportTemp.
     */
    private void parseDevFun(String devFun) {
        // Every flag is reset first, so a previous date's capabilities do not carry into this one.
        // supportPrecisionSleep is the one flag whose default is true, and no position in the
        // string changes it.
        fullHourSpo2 = false;
        supportPrecisionSleep = true;
        supportEcg = false;
        supportHrv = false;
        supportHrvRtk = false;
        supportSpo2 = false;
        supportRtkSpo2 = false;
        supportBp = false;
        supportTemp = false;
        supportGlu = false;
        supportUricAcid = false;
        supportBloodFat = false;
        // Each position is read only when the string is long enough to contain it, so a short
        // string leaves the higher flags false. Integer.parseInt throws NumberFormatException if
        // the character at a read position is not a digit.
        if (devFun != null) {
            Logger.i(tag, "devFunc = " + devFun);
            if (devFun.length() >= 10) {
                supportHrvRtk = Integer.parseInt(devFun.substring(9, 10)) == 1;
            }
            if (devFun.length() >= 9) {
                supportRtkSpo2 = Integer.parseInt(devFun.substring(8, 9)) == 1;
            }
            if (devFun.length() >= 8) {
                int fun = Integer.parseInt(devFun.substring(7, 8));
                supportTemp = (fun == 1);
                Logger.d(tag,"supportTemp="+supportTemp);
            }
            if (devFun.length() >= 7) {
                int fun = Integer.parseInt(devFun.substring(6, 7));
                fullHourSpo2 = (fun == 1);
            }
            if (devFun.length() >= 5) {
                int fun = Integer.parseInt(devFun.substring(4, 5));
                supportEcg = (fun == 1);
            }
            if (devFun.length() >= 4) {
                int fun=Integer.parseInt(devFun.substring(3,4));
                supportHrv=(fun==1);
            }
            if (devFun.length() >= 3) {
                int supSpo2 = Integer.parseInt(devFun.substring(2, 3));
                supportSpo2 = (supSpo2 == 1);
            }
            if (devFun.length() >= 2) {
                int fun = Integer.parseInt(devFun.substring(1, 2));
                supportBp=(fun==1);
            }
            if (devFun.length() >= 11) {
                int fun = Integer.parseInt(devFun.substring(10, 11));
                supportGlu = (fun == 1);
            }

            if (devFun.length() >= 15) {
                int fun = Integer.parseInt(devFun.substring(14, 15));
                supportUricAcid = (fun == 1);
            }

            if (devFun.length() >= 16) {
                int fun = Integer.parseInt(devFun.substring(15, 16));
                supportBloodFat = (fun == 1);
            }
        }
    }


    /**
     * Sums and charts the day's step records on the main thread. A record with no positive calorie
     * value gets one from SportUtil.getKcal0, using its step count, 170.0 and true; the list's own
     * beans are changed. Null entries are skipped, and a null or empty list shows 0.
     */
    private void updateStep(List<SportStepBean> list) {
        int stepMax = 0, sum = 0;
        if (list != null && list.size() > 0) {
            for (SportStepBean bean : list) {
                if (bean == null) {
                    continue;
                }
                if (bean.getCalcValue() <= 0.0f) {
                    bean.setCalcValue(SportUtil.getKcal0(bean.getStep(), 170.0, true));
                }
                sum += bean.getStep();
                stepMax = Math.max(stepMax, bean.getStep());
            }
        }
        tv_day_step_num.setText("" + sum);
        // Rounds the peak up to the next thousand so the tallest bar stays below the chart's top.
        // A peak of 2,345 gives 3,000, exactly 3,000 gives 4,000, and no data gives 1,000.
        stepMax = (stepMax / 1000 + 1) * 1000;
        Logger.i(tag, "stepMax=" + stepMax);
        // span is the value queryStep stored before posting message 1. A value of 3600 selects
        // chart mode 1, and anything else selects mode 0.
        if (span == 3600) {
            cdsv_step.setData(1, list, stepMax);
        } else {
            cdsv_step.setData(0, list, stepMax);
        }
        cdsv_step.startDraw();
    }

    /**
     * Totals sleep, deep sleep and light sleep minutes across the records. Each total is shown as
     * whole hours and remaining minutes: 452 minutes shows as 7 and 32. Null entries are skipped.
     */
    private void updateSleep(List<SleepDataBean> list) {
        int sleepHour = 0, deepSleepHour = 0, lowSleepHour = 0;
        if (list != null && list.size() > 0) {
            for (SleepDataBean bean : list) {
                if (bean == null) {
                    continue;
                }
                deepSleepHour += bean.getDeepSleepTime();
                lowSleepHour += bean.getLowSleepTime();
                sleepHour += bean.getAllSleepTime();
            }
        }
        int dHour = sleepHour / 60;
        int dMin = sleepHour % 60;
        tv_day_sleep_hour.setText(dHour + "");
        tv_day_sleep_min.setText(dMin + "");


        dHour = deepSleepHour / 60;
        dMin = deepSleepHour % 60;
        tv_deep_sleep_hour.setText(dHour + "");
        tv_deep_sleep_min.setText(dMin + "");

        dHour = lowSleepHour / 60;
        dMin = lowSleepHour % 60;
        tv_low_sleep_hour.setText(dHour + "");
        tv_low_sleep_min.setText(dMin + "");

        // Fall-asleep time comes from the first record and wake-up time from the last, so the list
        // is expected in time order. With no records, both show 00:00.
        if (list != null && list.size() > 0) {
            tv_fall_sleep.setText(DateUtil.formatHm(list.get(0).getSleepDown()));
            tv_wake_up.setText(DateUtil.formatHm(list.get(list.size() - 1).getSleepUp()));
        } else {
            tv_fall_sleep.setText("00:00");
            tv_wake_up.setText("00:00");
        }
        if (sleepType == 1) { //精准睡眠
            if (accurateType == 1) {  //新算法
                cdsv_sleep.setData(2, list);
            } else {
                cdsv_sleep.setData(3, list);
            }
        } else {
            if (sleepSpan == 1) {
                cdsv_sleep.setData(1, list);
            } else {
                cdsv_sleep.setData(0, list);
            }
        }

    }

    /**
     * Builds the ten-minute heart-rate card from stored statistics. Only buckets whose max and min
     * are both positive widen the range. Because min starts at 60 it can only fall, so the axis
     * floor is at most (6 - 2) * 10 = 40. A null or empty list shows -- with a 40 to 160 axis.
     */
    private void updateRate(List<HrStatisticsBean> list) {
        int sum = 0, avg, max = 0, min = 60;
        if (list != null && list.size() > 0) {
            for (int j = 0; j < list.size(); j++) {
                HrStatisticsBean bean = list.get(j);
                if (bean == null) {
                    continue;
                }
                sum += bean.getAvgHr();
                int hrMax = bean.getMax();
                int hrMin = bean.getMin();
                if (hrMax > 0 && hrMin > 0) {
                    if (max == 0 && min == 0) {
                        max = hrMax;
                        min = hrMin;
                    } else {
                        max = Math.max(max, hrMax);
                        min = Math.min(min, hrMin);
                    }
                }

            }
            if (list.size() > 0) {
                // sum and size are both ints, so the division truncates before Math.round sees it:
                // bucket averages 70 and 75 give 145 / 2 = 72.
                avg = Math.round(sum / list.size());
                // Pads both bounds by two tens beyond their decade. A peak of 112 gives (11 + 2) *
                // 10 = 130, and a low of 58 gives (5 - 2) * 10 = 30.
                max = (max / 10 + 2) * 10;
                min = (min / 10 - 2) * 10;
                if (avg > 0) {
                    tv_day_rate_num.setText("" + avg);
                } else {
                    tv_day_rate_num.setText("--");
                }
                cdrv_rate.setHrbs(list, avg, max, min);
            } else {
                tv_day_rate_num.setText("--");
                cdrv_rate.setHrbs(null, 0, 160, 40);
            }

        } else {
            tv_day_rate_num.setText("--");
            cdrv_rate.setHrbs(null, 0, 160, 40);
        }
    }

    /**
     * The same computation as updateRate, drawn on cdrv_rate2 for the hourly list. MyHandler
     * chooses between the two methods by rate style when message 3 arrives.
     */
    private void updateRate2(List<HrStatisticsBean> list) {
        int sum = 0, avg, max = 0, min = 60;
        if (list != null && list.size() > 0) {
            for (int j = 0; j < list.size(); j++) {
                HrStatisticsBean bean = list.get(j);
                if (bean == null) {
                    continue;
                }
                sum += bean.getAvgHr();
                int hrMax = bean.getMax();
                int hrMin = bean.getMin();
                if (hrMax > 0 && hrMin > 0) {
                    if (max == 0 && min == 0) {
                        max = hrMax;
                        min = hrMin;
                    } else {
                        max = Math.max(max, hrMax);
                        min = Math.min(min, hrMin);
                    }
                }

            }
            if (list.size() > 0) {
                avg = Math.round(sum / list.size());
                max = (max / 10 + 2) * 10;
                min = (min / 10 - 2) * 10;
                if (avg > 0) {
                    tv_day_rate_num.setText("" + avg);
                } else {
                    tv_day_rate_num.setText("--");
                }
                cdrv_rate2.setHrbs(list, avg, max, min);
            } else {
                tv_day_rate_num.setText("--");
                cdrv_rate2.setHrbs(null, 0, 160, 40);
            }

        } else {
            tv_day_rate_num.setText("--");
            cdrv_rate2.setHrbs(null, 0, 160, 40);
        }
    }

    /**
     * Summarizes the hourly glucose list from queryGlu, whose values are already in the display
     * unit. Only hours whose max and min are both positive widen the range. The first such hour
     * sets both bounds, and later hours widen them. No data falls back to the empty text and an
     * axis of 0 to 15.
     */
    private void updateGlu(List<BloodSugarStatisticsBean> list) {
        float avg;
        float sum = 0;
        float max = 0, min = 0;
        if (list != null && list.size() > 0) {
            for (int j = 0; j < list.size(); j++) {
                BloodSugarStatisticsBean bean = list.get(j);
                if (bean == null) {
                    continue;
                }
                sum += bean.getAvgGlu();
                float gluMax = bean.getMax();
                float gluMin = bean.getMin();
                if (gluMax > 0 && gluMin > 0) {
                    if (max == 0 && min == 0) {
                        max = gluMax;
                        min = gluMin;
                    } else {
                        max = Math.max(max, gluMax);
                        min = Math.min(min, gluMin);
                    }
                }
            }
            if (list.size() > 0) {
                // This is the mean of hourly averages, not of raw readings. Hours averaging 5.2
                // and 6.0 give 5.6 after FloatUtil.parser1Round.
                avg = FloatUtil.parser1Round(sum / list.size());
                if (avg > 0) {
                    if (gluUnitTemp) {
                        tv_day_glu_num.setText(avg + getResources().getString(R.string.app_blood_sugar_unit));
                    } else {
                        tv_day_glu_num.setText(avg + getResources().getString(R.string.app_blood_sugar_unit1));
                    }
                } else {
                    tv_day_glu_num.setText(getMyActivity().getResources().getString(R.string.app_empty));
                }
                // Axis bounds come from FloatUtil.formatGLuMax and formatGLuMin applied to the
                // day's extremes. The unpadded average is passed alongside them.
                cdrv_glu2.setHrbs(list, avg, FloatUtil.formatGLuMax(max), FloatUtil.formatGLuMin(min));
            } else {
                tv_day_glu_num.setText(getMyActivity().getResources().getString(R.string.app_empty));
                cdrv_glu2.setHrbs(null, 0f, 15f, 0f);
            }
        } else {
            tv_day_glu_num.setText(getMyActivity().getResources().getString(R.string.app_empty));
            cdrv_glu2.setHrbs(null, 0f, 15f, 0f);
        }
    }

    /**
     * Draws values that queryUricAcid computed on the disk executor. avg is already the DAO's day
     * average cast to int. An empty or null list clears the chart with a 0 to 500 axis and the
     * empty text.
     */
    private void updateUricAcid(List<UricAcidContinuousMonitoringStatisticsBean> list, int avg, int max, int min) {
        if (list == null || list.isEmpty()) {
            tv_day_uric_acid_num.setText(getMyActivity().getResources().getString(R.string.app_empty));
            uricAcidView.setDataList(null, 0, 500, 0);
            return;
        }
        if (avg > 0) {
            tv_day_uric_acid_num.setText(avg + getResources().getString(R.string.app_uric_acid_unit));
        } else {
            tv_day_uric_acid_num.setText(getMyActivity().getResources().getString(R.string.app_empty));
        }
        uricAcidView.setDataList(list, avg, max, min);
    }

    /**
     * Builds the uric acid card from raw server readings and returns true when no hour had a
     * positive value, so the caller hides the card. Readings carry timestamps in seconds and are
     * multiplied by 1000 before they are compared with the hour windows.
     */
    private boolean updateUricAcid(List<HomeUricAcidContinuousMonitoringBean> data, String date) {
        List<UricAcidContinuousMonitoringStatisticsBean> list = new ArrayList<>();
        float totalAvg = 0f;
        int totalMax = 0;
        int totalMin = 0;
        // Sorts the passed list in place by timestamp.
        Collections.sort(data, (bean, t1) -> Long.compare((bean).getT(), t1.getT()));
        long d = DateUtil.getDate(date);
        // Each hour covers t1 through t1 + 3,599,999 ms inclusive. The inner loop rescans every
        // reading for each of the 24 hours.
        for (int hour = 0; hour < 24; hour++) {
            int max = 0;
            int min = 0;
            int total = 0;
            int dataCount = 0;
            long t1 = d + (hour * 3600 * 1000L);
            long startTime = t1;
            long endTime = t1 + 3599999;
            List<Integer> values = new ArrayList<Integer>();
            for (int j = 0; j < data.size(); j++) {
                HomeUricAcidContinuousMonitoringBean bean = data.get(j);
                if (bean == null) {
                    continue;
                }
                long time = bean.getT() * 1000L;
                if (time < startTime || time > endTime) {
                    continue;
                }
                int value = bean.getValue();
                if (value <= 0) {
                    continue;
                }
                dataCount += 1;
                total += value;
                max = Math.max(max, value);
                // 0 means "unset" for min. This works because non-positive values were skipped
                // just above.
                if (min == 0) {
                    min = value;
                } else {
                    min = Math.min(min, value);
                }
                values.add(value);
            }
            if (dataCount > 0) {
                UricAcidContinuousMonitoringStatisticsBean bean = new UricAcidContinuousMonitoringStatisticsBean(t1);
                bean.max = max;
                bean.min = min;
                // total / dataCount is integer division before rounding. Readings of 300, 320 and
                // 345 total 965, which gives 321.
                float avg = FloatUtil.parser1Round(total / dataCount);
                bean.avg = avg;
                bean.dataList = values;
                // The first hour with data sets both day extremes; later hours only widen them.
                // After that first hour totalMax is positive, so this branch runs once.
                if (totalMax == 0 && totalMin == 0) {
                    totalMax = max;
                    totalMin = min;
                } else {
                    totalMax = Math.max(totalMax, max);
                    totalMin = Math.min(totalMin, min);
                }
                totalAvg += avg;
                list.add(bean);
            }
        }
        if (list.isEmpty()) {
            tv_day_uric_acid_num.setText(getMyActivity().getResources().getString(R.string.app_empty));
            uricAcidView.setDataList(null, 0, 500, 0);
            return true;
        }
        // The day figure is the mean of hourly averages, truncated to an int. Hourly averages of
        // 321 and 410 give 365.
        int avg = (int) (totalAvg / list.size());
        if (avg > 0) {
            tv_day_uric_acid_num.setText(avg + getResources().getString(R.string.app_uric_acid_unit));
        } else {
            tv_day_uric_acid_num.setText(getMyActivity().getResources().getString(R.string.app_empty));
        }
        // Axis bounds come from FloatUtil.formatUricAcidMax and formatUricAcidMin applied to the
        // day's extremes, and are drawn together with the truncated day average.
        int max1 = FloatUtil.formatUricAcidMax(totalMax);
        int min1 = FloatUtil.formatUricAcidMin(totalMin);
        uricAcidView.setDataList(list, avg, max1, min1);
        return false;
    }

    /**
     * Draws values that queryBloodFat computed and rounded through FloatUtil.parser2. An empty or
     * null list clears the chart with a 0 to 15 axis and the empty text.
     */
    private void updateBloodFat(List<BloodFatContinuousMonitoringStatisticsBean> list, float avg, float max, float min) {
        if (list == null || list.isEmpty()) {
            tv_day_blood_fat_num.setText(getMyActivity().getResources().getString(R.string.app_empty));
            bloodFatView.setDataList(null, 0f, 15f, 0f);
            return;
        }
        if (avg > 0) {
            tv_day_blood_fat_num.setText(avg + getResources().getString(R.string.app_blood_fat_unit));
        } else {
            tv_day_blood_fat_num.setText(getMyActivity().getResources().getString(R.string.app_empty));
        }
        bloodFatView.setDataList(list, avg, max, min);
    }

    /**
     * Builds the blood fat card from raw server readings. It returns true when no hour had a
     * positive value, so the caller hides the card. It follows the same hourly scheme as the uric
     * acid overload, but with float values and FloatUtil.parser2 rounding.
     */
    private boolean updateBloodFat(List<HomeBloodFatContinuousMonitoringBean> data, String date) {
        List<BloodFatContinuousMonitoringStatisticsBean> list = new ArrayList<>();
        float totalAvg = 0f;
        float totalMax = 0f;
        float totalMin = 0f;
        Collections.sort(data, (bean, t1) -> Long.compare((bean).getT(), t1.getT()));
        long d = DateUtil.getDate(date);
        for (int hour = 0; hour < 24; hour++) {
            float max = 0f;
            float min = 0f;
            float total = 0f;
            int dataCount = 0;
            long t1 = d + (hour * 3600 * 1000L);
            long startTime = t1;
            long endTime = t1 + 3599999;
            List<Float> values = new ArrayList<Float>();
            for (int j = 0; j < data.size(); j++) {
                HomeBloodFatContinuousMonitoringBean bean = data.get(j);
                if (bean == null) {
                    continue;
                }
                long time = bean.getT() * 1000L;
                if (time < startTime || time > endTime) {
                    continue;
                }
                // Raw values are divided by 100 first, so a stored 185 becomes 1.85 before
                // FloatUtil.parser2. Readings that end up at zero or below are skipped.
                float value = FloatUtil.parser2(bean.getValue() / 100.0f);
                if (value <= 0) {
                    continue;
                }
                dataCount += 1;
                total += value;
                max = Math.max(max, value);
                if (min == 0f) {
                    min = value;
                } else {
                    min = Math.min(min, value);
                }
                values.add(value);
            }
            if (dataCount > 0) {
                BloodFatContinuousMonitoringStatisticsBean bean = new BloodFatContinuousMonitoringStatisticsBean(t1);
                bean.max = FloatUtil.parser2(max);
                bean.min = FloatUtil.parser2(min);
                float avg = FloatUtil.parser2(total / dataCount);
                bean.avg = avg;
                bean.dataList = values;
                // The day extremes take the per-hour max and min before parser2. The hour bean
                // stores the parser2 results.
                if (totalMax == 0f && totalMin == 0f) {
                    totalMax = max;
                    totalMin = min;
                } else {
                    totalMax = Math.max(totalMax, max);
                    totalMin = Math.min(totalMin, min);
                }
                totalAvg += avg;
                list.add(bean);
            }
        }
        if (list.isEmpty()) {
            tv_day_blood_fat_num.setText(getMyActivity().getResources().getString(R.string.app_empty));
            bloodFatView.setDataList(null, 0f, 15f, 0f);
            return true;
        }
        // The day average is the mean of hourly averages. Hours of 1.80 and 2.10 give 1.95, then
        // FloatUtil.parser2 is applied.
        totalAvg = FloatUtil.parser2(totalAvg / list.size());
        if (totalAvg > 0) {
            tv_day_blood_fat_num.setText(totalAvg + getResources().getString(R.string.app_blood_fat_unit));
        } else {
            tv_day_blood_fat_num.setText(getMyActivity().getResources().getString(R.string.app_empty));
        }
        float max1 = FloatUtil.formatBloodFatMax(totalMax);
        float min1 = FloatUtil.formatBloodFatMin(totalMin);
        bloodFatView.setDataList(list, totalAvg, max1, min1);
        return false;
    }

    /**
     * Local blood-pressure card. Only hours whose systolic and diastolic averages are both
     * positive count toward the day figure, which is the integer mean of those hourly averages.
     * The chart still receives the full list, empty hours included.
     */
    private void updateBp(List<BpStatisticsBean> list) {
        int hbp_sum = 0, lbp_sum = 0, count = 0, hBp_max = 0, axis = 180;
        if (list != null && list.size() > 0) {
            for (int j = 0; j < list.size(); j++) {
                BpStatisticsBean bean = list.get(j);
                if (bean == null) {
                    continue;
                }
                int hBp = bean.getAvgHigh();
                int lbp = bean.getAvgLow();
                if (hBp > 0 && lbp > 0) {
                    hBp_max = Math.max(hBp_max, hBp);
                    hbp_sum += hBp;
                    lbp_sum += lbp;
                    count += 1;
                }

            }
        }

        // Visibility follows supportBp from parseDevFun, even when there are no readings. In that
        // case the card shows --/-- with a 180 axis.
        if (supportBp) {
            rl_day_bp.setVisibility(View.VISIBLE);
            if (count > 0) {
                int avg_hbp = hbp_sum / count;
                int lbp_avg = lbp_sum / count;
                tv_day_bp_num.setText(avg_hbp + "/" + lbp_avg);
                // The axis top is the larger of 160 and the highest hourly systolic, padded by two
                // tens. A highest value of 143 gives 180, and 171 gives 190.
                axis = Math.max(160, hBp_max);
                axis = (axis / 10 + 2) * 10;
                blv_left.setMax(axis);
                cdbv_bp.setData(list, axis);
            } else {
                tv_day_bp_num.setText("--/--");
                blv_left.setMax(180);
                cdbv_bp.setData(list, 180);
            }

        } else {
            rl_day_bp.setVisibility(View.GONE);
        }

    }

    /**
     * supportHrv takes precedence over supportHrvRtk. Both branches show the index and avgHrv
     * fields that queryHrv filled before posting message 5. With neither flag, the card is removed
     * from the layout.
     */
    private void updateHrv(List<HrvStatisticsBean> list) {
        if (supportHrv) { //分段hrv
            rl_day_hrv.setVisibility(View.VISIBLE);
            cdhv_hrv.setVisibility(View.VISIBLE);
            cdhv_hrv.setData(list);
            tv_day_health_index_value.setText("" + index);
            tv_day_hrv_num.setText("" + avgHrv);
        } else if (supportHrvRtk) { //实时hrv
            rl_day_hrv.setVisibility(View.VISIBLE);
            cdhv_hrv_rtk.setVisibility(View.VISIBLE);
            cdhv_hrv_rtk.setData(list);
            tv_day_health_index_value.setText("" + index);
            tv_day_hrv_num.setText("" + avgHrv);
        } else {
            rl_day_hrv.setVisibility(View.GONE);
        }
    }

    /**
     * Shown only when the device supports SpO2 and the day average is positive. isFullHour comes
     * from the message code (7 for true, 6 for false) and tells the chart whether the list was
     * built from 144 windows or 42. querySpo2 always posts a non-null list, so list.size() is safe
     * here.
     */
    private void updateSpo2(List<Spo2StatisticsBean> list, boolean isFullHour) {
        if (supportSpo2 && avgSpo2 > 0) {
            rl_day_spo2.setVisibility(View.VISIBLE);
            Logger.i(tag, "spo2StatisticsBeans size = " + list.size());
            cdsv_spo2.setData(list, avgSpo2, isFullHour);
            if(getActivity()!=null) {
                tv_day_spo2_num.setText(getMyActivity().getString(R.string.app_percent_pre) + avgSpo2 + getMyActivity().getString(R.string.app_percent_suf));
            }
        } else {
            rl_day_spo2.setVisibility(View.GONE);
        }
    }

    /**
     * Second SpO2 card, drawn from querySpo22's hourly statistics. It is shown only when
     * supportRtkSpo2 is set and avgSpo22 is positive.
     */
    private void updateSpo22(List<Spo2StatisticsBean> list) {
        if (supportRtkSpo2 && avgSpo22 > 0) {
            rl_day_spo22.setVisibility(View.VISIBLE);
            Logger.i(tag, "spo2StatisticsBeans size = " + list.size());
            cdsv_spo22.setData(list);
            if(getActivity()!=null) {
                tv_day_spo2_num2.setText(getMyActivity().getString(R.string.app_percent_pre) + avgSpo22 + getMyActivity().getString(R.string.app_percent_suf));
            }
        } else {
            rl_day_spo22.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the day figure, unit labels and axis for the temperature card from the avgTemp, maxTemp
     * and minTemp fields. With no average, the text is -- and the axis is fixed at 0 to 45,
     * whatever max and min hold.
     */
    private void updateTemp(List<TempStatisticsBean> list) {
        float axisMax = 0f, axisMin = 0.0f;

        if (avgTemp <= 0) {
            tv_day_temp_num.setText("--");
            axisMax = 45;
            axisMin = 0;
        } else {
            // A range wider than 2 degrees scales both bounds. A max of 38.5 and a min of 35.0
            // give 42.65 and 31.5, and the shared 0.3 drop below makes the floor 31.2.
            if (maxTemp - minTemp > 2f) {
                axisMax = 1.1f * maxTemp + 0.3f;
                axisMin = 0.9f * minTemp;

            } else {
                // A narrow range only pads by 0.3 on each side. A max of 37.2 and a min of 36.1
                // give 37.5 and 35.8.
                axisMax = maxTemp + 0.3f;
                axisMin = minTemp;
            }
            axisMin = axisMin - 0.3f;

            // new BigDecimal(float) takes the exact binary value, which is then rounded HALF_UP to
            // one decimal. 36.25f is exact in binary and becomes 36.3. The rounded value replaces
            // the field, so the charts receive it too.
            BigDecimal avg = new BigDecimal(avgTemp);
            avgTemp = avg.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
            if (isMertric) {
                tv_day_temp_num.setText("" + avgTemp);
            } else {
                tv_day_temp_num.setText("" + SportMathConvetUtil.parseCentigrade2Fahrenheit(avgTemp));
            }
        }
        // The unit labels depend only on isMertric. They are skipped when no activity was ever
        // attached.
        if (isMertric) {
            if(getMyActivity()!=null){
                tv_min_temp_unit2.setText(getMyActivity().getResources().getString(R.string.app_temp_unit));
                tv_day_temp_unit.setText(getMyActivity().getResources().getString(R.string.app_temp_unit));

            }
        } else {
            if(getMyActivity()!=null) {
                tv_min_temp_unit2.setText(getMyActivity().getResources().getString(R.string.app_temp_unit2));
                tv_day_temp_unit.setText(getMyActivity().getResources().getString(R.string.app_temp_unit2));
            }

        }
        Logger.d(tag,"tempStatisticsBeans size="+list.size());
        // A non-empty list draws both temperature views and shows the card through message 369. An
        // empty list posts 23 to hide it. Either way the visibility change is applied by the
        // handler after this method returns.
        if (list.size() > 0) {
            Logger.d(tag,"maxUp="+axisMax+"\tminUp="+axisMin+"\tavgTemp="+avgTemp);
            temp_left.setMaxMin(axisMax, axisMin, avgTemp, isMertric);
            temp_touch.setData(list, axisMax, axisMin, avgTemp, isMertric);
            myHandler.sendEmptyMessage(369);
        } else {
            myHandler.sendEmptyMessage(23);
        }

    }

    /**
     * Reads the day's step records and their span on a new thread. span is assigned before the
     * message is sent, so updateStep, which runs when the handler receives message 1, sees the
     * value for this date.
     */
    private void queryStep(final long t, final CountDownLatch latch) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                SportStepDao dao = CSDaoManager.getInstance().getStepDao();
                List<SportStepBean> list = dao.queryByDate2(t, userID);
                span = dao.querySpanByDate2(t, userID);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = list;
                myHandler.sendMessage(msg);
                latch.countDown();
            }
        }).start();
    }

    /**
     * t is the day start or the previous day's start, as chosen by loadLocal. The three sleep
     * selectors are written before message 2 is posted. accurateType is queried by time alone,
     * without the user.
     */
    private void querySleep(final long t, final CountDownLatch latch) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                SleepDataDao dao = CSDaoManager.getInstance().getSleepDao();
                List<SleepDataBean> list = dao.queryByDate2(t, userID);
                sleepType = dao.queryTypeByDate2(t, userID);
                sleepSpan = dao.querySpanByDate2(t, userID);
                accurateType = dao.queryAccurateType(t);

                Message msg = new Message();
                msg.what = 2;
                msg.obj = list;
                myHandler.sendMessage(msg);
                latch.countDown();
            }
        }).start();
    }

    /**
     * Rate style 1 requests 24 buckets of 3,600,000 ms, and any other style requests 144 buckets
     * of 600,000 ms. Both cover 86,400,000 ms from t. getMyActivity is used because getActivity is
     * not reliable off the main thread.
     */
    private void queryRate(final long t, final CountDownLatch latch) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HeartRateDao dao = CSDaoManager.getInstance().getHeartRateDao();
                List<HrStatisticsBean> list;
                if (SpUtil.getRateStyle(getMyActivity().getApplicationContext()) == 1) {
                    list = dao.queryStatistics4(t, t, 24, 3600 * 1000L, true);
                } else {
                    list = dao.queryStatistics4(t, t, 144, 600 * 1000L, true);
                }
                Message msg = new Message();
                msg.what = 3;
                msg.obj = list;
                myHandler.sendMessage(msg);
                latch.countDown();
            }
        }).start();
    }

    /**
     * Queries 24 inclusive hourly windows and keeps only hours with a positive average, so the
     * list may hold fewer than 24 entries. When gluUnitTemp is false, max, min, average and every
     * reading are multiplied by 18 and rounded by parser1Round, so 5.6 becomes 100.8. The beans
     * are changed in place.
     */
    private void queryGlu(final long t, final CountDownLatch latch) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                BloodSugarDao dao = CSDaoManager.getInstance().getBloodSugarDao();
                List<BloodSugarStatisticsBean> list = new ArrayList<>();
                for (int j = 0; j < 24; j++) {
                    long h = j * 3600 * 1000L;
                    BloodSugarStatisticsBean bean = dao.queryGluStatistics2(t + h, t + h + 3599999, userID);
                    if (bean != null && bean.getAvgGlu() > 0) {
                        if (!gluUnitTemp) {
                            float max = FloatUtil.parser1Round(bean.getMax() * 18);
                            float min = FloatUtil.parser1Round(bean.getMin() * 18);
                            float avg = FloatUtil.parser1Round(bean.getAvgGlu() * 18);
                            List<Float> gluList = bean.getGlus();
                            List<Float> newGluList = new ArrayList<>();
                            for (int k = 0; k < gluList.size(); k++) {
                                float curValue = FloatUtil.parser1Round(gluList.get(k) * 18);
                                newGluList.add(curValue);
                            }
                            bean.setMax(max);
                            bean.setMin(min);
                            bean.setAvgGlu(avg);
                            bean.setGlus(newGluList);
                        }
                        list.add(bean);
                    }
                }
                Message msg = new Message();
                msg.what = 25;
                msg.obj = list;
                myHandler.sendMessage(msg);
                latch.countDown();
            }
        }).start();
    }

    /**
     * Runs on JWArchTaskExecutor's disk executor and posts its result with postToMainThread
     * instead of MyHandler. For each hour, CommonBridge builds statistics from the readings
     * between startTime and startTime + 3,599,999 ms, and only hours with a positive average are
     * kept.
     */
    private void queryUricAcid(final long t, final CountDownLatch latch) {
        JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> {
            UricAcidContinuousMonitoringDao dao = CSDaoManager.getInstance().getUricAcidContinuousMonitoringDao();
            List<UricAcidContinuousMonitoringStatisticsBean> list = new ArrayList<>();
            int maxUric = 0;
            int minUric = 0;
            for (int j = 0; j < 24; j++) {
                long h = j * 3600 * 1000L;
                long startTime = t + h;
                // 最后一个参数为时长
                UricAcidContinuousMonitoringStatisticsBean bean = CommonBridge.convertToUricAcidContinuousMonitoringStatisticsBean(startTime, dao.queryDataList(userID, null, startTime, 3599999L));
                if (bean.avg > 0) {
                    list.add(bean);
                    // minUric takes the first kept hour's min even if it is 0. After that, only
                    // non-zero minimums can lower it.
                    if (minUric == 0) {
                        minUric = bean.min;
                    } else {
                        if (bean.min != 0) {
                            minUric = Math.min(minUric, bean.min);
                        }
                    }
                    maxUric = Math.max(maxUric, bean.max);
                }
            }
            // The day figure is a separate DAO average over 86,400,000 ms from t, cast to int. It
            // is not a mean of the hourly beans.
            int avg = (int) dao.queryAvgValue(userID, null, t, 24 * 60 * 60 * 1000L);
            maxUric = FloatUtil.formatUricAcidMax(maxUric);
            minUric = FloatUtil.formatUricAcidMin(minUric);
            // Copied into effectively final locals because the lambda below cannot capture
            // variables that were reassigned above.
            int finalMinUric = minUric;
            int finalMaxUric = maxUric;
            JWArchTaskExecutor.getInstance().postToMainThread(() -> updateUricAcid(list, avg, finalMaxUric, finalMinUric));
            // Counts down once the update has been posted, not once it has run on the main thread.
            latch.countDown();
        });
    }

    /**
     * Mirrors queryUricAcid with float values. The day average comes from the DAO over 86,400,000
     * ms. The average and both axis bounds pass through FloatUtil.parser2 inside the posted
     * lambda, after formatBloodFatMax and formatBloodFatMin have padded the bounds.
     */
    private void queryBloodFat(final long t, final CountDownLatch latch) {
        JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> {
            BloodFatContinuousMonitoringDao dao = CSDaoManager.getInstance().getBloodFatContinuousMonitoringDao();
            List<BloodFatContinuousMonitoringStatisticsBean> list = new ArrayList<>();
            float maxBloodFat = 0;
            float minBloodFat = 0;
            for (int j = 0; j < 24; j++) {
                long h = j * 3600 * 1000L;
                long startTime = t + h;
                // 最后一个参数为时长
                BloodFatContinuousMonitoringStatisticsBean bean = CommonBridge.convertToBloodFatContinuousMonitoringStatisticsBean(startTime, dao.queryDataList(userID, null, startTime, 3599999L));
                if (bean.avg > 0) {
                    list.add(bean);
                    if (minBloodFat == 0f) {
                        minBloodFat = bean.min;
                    } else {
                        if (bean.min != 0) {
                            minBloodFat = Math.min(minBloodFat, bean.min);
                        }
                    }
                    maxBloodFat = Math.max(maxBloodFat, bean.max);
                }
            }
            float avg = dao.queryAvgValue(userID, null, t, 24 * 60 * 60 * 1000L);
            maxBloodFat = FloatUtil.formatBloodFatMax(maxBloodFat);
            minBloodFat = FloatUtil.formatBloodFatMin(minBloodFat);
            float finalMinBloodFat = minBloodFat;
            float finalMaxBloodFat = maxBloodFat;
            JWArchTaskExecutor.getInstance().postToMainThread(() -> updateBloodFat(list, FloatUtil.parser2(avg), FloatUtil.parser2(finalMaxBloodFat), FloatUtil.parser2(finalMinBloodFat)));
            latch.countDown();
        });
    }

    /**
     * Builds exactly 24 entries, one per hour, each ending at +3,599,999 ms. The log call
     * dereferences every bean, so this relies on the DAO returning a non-null bean for every hour,
     * empty hours included.
     */
    private void queryBp(final long t, final CountDownLatch latch) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                BloodPressureDao dao = CSDaoManager.getInstance().getBloodPressureDao();
                List<BpStatisticsBean> list = new ArrayList<>();
                for (int j = 0; j < 24; j++) {
                    long h = j * 3600 * 1000L;
                    BpStatisticsBean bean = dao.queryStatistics2(t + h, t + h + 3599999, userID);
                    list.add(bean);
                    Logger.d(tag, "bpBean=" + bean.toString());
                }
                Message msg = new Message();
                msg.what = 4;
                msg.obj = list;
                myHandler.sendMessage(msg);
                latch.countDown();
            }
        }).start();
    }

    /**
     * Resets index and avgHrv first so that nothing from a previously shown date carries over.
     * With supportHrv it reads 21 windows of 20 minutes, each ending at +1,199,999 ms. That is 420
     * minutes, or 25,200,000 ms, which is also the range used for the index and average. With
     * supportHrvRtk it reads 24 hourly windows and a full-day range.
     */
    private void queryHrv(final long t, final CountDownLatch latch) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                index = 0;
                avgHrv = 0;
                HrvDao dao = CSDaoManager.getInstance().getHrvDao();
                List<HrvStatisticsBean> list = new ArrayList<>();
                if (supportHrv) {
                    for (int j = 0; j < 21; j++) {
                        HrvStatisticsBean bean = dao.queryStatistics2(t + (j * 20 * 60 * 1000L), t + (j * 20 * 60 * 1000L) + 1199999, false, userID);
                        if (bean != null) {
                            list.add(bean);
                        }
                    }
                    index = dao.queryIndex2(t, t + 25200000, userID);
                    avgHrv = Math.round(dao.queryAvgHrv2(t, t + 25200000, userID));
                } else if (supportHrvRtk) {
                    for (int j = 0; j < 24; j++) {
                        HrvStatisticsBean bean = dao.queryStatistics2(t + (j * 3600 * 1000L), t + (j * 3600 * 1000L) + 3600000, false, userID);
                        if (bean != null) {
                            list.add(bean);
                        }
                    }
                    index = dao.queryIndex2(t, t + 24 * 3600 * 1000L, userID);
                    avgHrv = Math.round(dao.queryAvgHrv2(t, t + 24 * 3600 * 1000L, userID));
                }
                Message msg = new Message();
                msg.what = 5;
                msg.obj = list;
                myHandler.sendMessage(msg);
                latch.countDown();
            }
        }).start();
    }

    /**
     * 144 windows of 600,000 ms cover the whole day, and 42 cover its first 420 minutes. Windows
     * for which the DAO returns null are left out. avgSpo2 is read by the date field rather than
     * by t, so it follows the most recent setDate.
     */
    private void querySpo2(final long t, final boolean isFullHour, final CountDownLatch latch) {
        Logger.i(tag, " full spo2 =" + isFullHour);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Spo2Dao dao = CSDaoManager.getInstance().getSpO2Dao();
                List<Spo2StatisticsBean> list = new ArrayList<>();
                int count;
                if (isFullHour) {
                    count = 24 * 6;
                } else {
                    count = 42;
                }
                for (int j = 0; j < count; j++) {
                    Spo2StatisticsBean bean = dao.queryStatistics2(t + (j * 600 * 1000L), t + (j * 600 * 1000L) + 599999, userID);
                    if (bean != null) {
                        list.add(bean);
                    }
                }
                avgSpo2 = Math.round(dao.queryAvgSpo22(date, userID));
                Message msg = new Message();
                if (isFullHour) {
                    msg.what = 7;
                } else {
                    msg.what = 6;
                }
                msg.obj = list;
                myHandler.sendMessage(msg);
                latch.countDown();
            }
        }).start();

    }

    /**
     * Queries 24 hourly windows, each ending at +3,599,999 ms. queryLast takes only the date
     * field, so the latest high and low values come from that day's newest stored record.
     */
    private void querySpo22(final long t, final CountDownLatch latch) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                Spo2Dao dao = CSDaoManager.getInstance().getSpO2Dao();
                lastSpo2High = 0;
                lastSpo2Low = 0;
                List<Spo2StatisticsBean> list = new ArrayList<>();
                for (int j = 0; j < 24; j++) {
                    Spo2StatisticsBean bean = dao.queryStatistics4(t + (3600 * 1000L * j), t + (j * 3600 * 1000L) + 3599999, userID);
                    if (bean != null) {
                        list.add(bean);
                    }
                }
                HomeSpo2Bean hsb = dao.queryLast(date);
                if (hsb != null) {
                    lastSpo2High = hsb.getHighValue();
                    lastSpo2Low = hsb.getLowValue();
                }
                avgSpo22 = Math.round(dao.queryAvgSpo22(date, userID));
                Message msg = new Message();
                msg.what = 21;
                msg.obj = list;
                myHandler.sendMessage(msg);
                latch.countDown();
            }
        }).start();
    }

    /**
     * The local span here shadows the span field, so this loop leaves the step chart mode
     * untouched. Each of the 48 windows ends at +1,799,999 ms. When the day average is 0 or less,
     * no window is kept and updateTemp then posts 23.
     */
    private void queryTemp(final long t, final CountDownLatch latch) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                TemperatureDao dao = CSDaoManager.getInstance().getTempDao();
                maxTemp = dao.queryMaxByDate(t);
                minTemp = dao.queryMinByDate(t);
                avgTemp = dao.queryAvgByTime(t, t + 24 * 3600 * 1000L);
                List<TempStatisticsBean> list = new ArrayList<>();
                for (int j = 0; j < 24 * 2; j++) {
                    long span = (1800 * 1000L * j);
                    TempStatisticsBean bean = dao.queryStatistics2(t, t + span, t + span + 1799999, false);
                    if (bean != null) {
                        if (avgTemp > 0) {
                            list.add(bean);
                        }
                    }
                }
                Message msg = new Message();
                msg.what = 24;
                msg.obj = list;
                myHandler.sendMessage(msg);
                latch.countDown();
            }
        }).start();
    }

    /**
     * Fetches records from the server and renders every card on the main thread. When
     * MyApplication holds no user info, no request is made and the cards keep whatever they showed
     * before. Network errors, failure callbacks and malformed or empty replies all go to
     * showLoadFail.
     */
    private void dowloadDataByDate(final String date, String userId, int days) {
        Logger.i(tag, "date = " + date);
        final UserInfoResultBean uirb = ((MyApplication) getMyActivity().getApplication()).getUirb();
        if (uirb != null) {
            QueryTime qTime = new QueryTime();
            long d = DateUtil.getDate(date);
            Logger.i(tag, "date = " + d);
            // The window is in seconds: from the previous day's start ($gte) up to the end of the
            // selected day ($lt), 86,400 s on each side of the selected day's start S.
            long t2 = d / 1000 + (24 * 3600);
            Logger.i(tag, "t2 = " + t2);
            qTime.set$lt(t2);
            long t1 = d / 1000 - (24 * 3600);
            qTime.set$gte(t1);

            GetDataByDateBean bean = new GetDataByDateBean();
            bean.setSessionID(uirb.getSessionID());
            bean.setUserID(userId);
            bean.setT(qTime);
            bean.setDays(days);
            HealthDataFilter filter = new HealthDataFilter();
            filter.setT(qTime);
            bean.setFilter(filter);
            // The callbacks write to views directly, which Android allows only on the main thread.
            FitupHttpUtil.getInstance((MyApplication) getMyActivity().getApplication()).getDataByDate2(bean, new HttpCallBack() {
                @Override
                public void onNetWorkError() {
                    showLoadFail();
                }

                @Override
                public void onStart() {
                    Logger.i(tag, "onStart");
                }

                @Override
                public void onSuccess(String result) {
                    if (TextUtils.isEmpty(result)) {
                        showLoadFail();
                        return;
                    }
                    // The reply wraps a record list between BEG and EOF and follows it with a JSON
                    // status object. A missing BEG, or an EOF within the first four characters,
                    // counts as a failure.
                    int begIndex = result.indexOf("BEG");
                    int lastIndex = result.indexOf("EOF");
                    if (begIndex < 0 || lastIndex <= 3) {
                        showLoadFail();
                        return;
                    }
                    String end = result.substring(lastIndex + 3);
                    Gson gson = new Gson();
                    // Only the trailer after EOF is parsed here. A result_code other than 0
                    // rejects the whole reply before the records are read.
                    BaseResultBean baseResultBean = gson.fromJson(end, BaseResultBean.class);
                    if (baseResultBean == null || baseResultBean.getResult_code() != 0) {
                        showLoadFail();
                        return;
                    }
                    // The character just before EOF is dropped, and the rest is wrapped in
                    // brackets. "BEG{a},{b},EOF{...}" yields "{a},{b}", which becomes the JSON
                    // array "[{a},{b}]".
                    String json = result.substring(begIndex + 3, lastIndex - 1);
                    StringBuilder sb = new StringBuilder();
                    sb.append("[").append(json).append("]");

                    List<DownloadDataBean> list = gson.fromJson(sb.toString(), new TypeToken<List<DownloadDataBean>>() {
                    }.getType());

                    GetDataByDateResultBean getDataBeans = DownloadDataUtils.getInstance(MyApplication.getInstance()).convertToGetDataByDateResultBean(list);
                    // The temperature fields are reset before the result check, so every branch
                    // below starts from 45, 0 and 0.
                    maxTemp = 45;
                    minTemp = 0;
                    avgTemp = 0;
                    if (getDataBeans == null || getDataBeans.getResult_code() != 0) {
                        showLoadFail();
                        return;
                    }
                    List<UserDataDayBean> userDayBeans = getDataBeans.getData();
                    if (userDayBeans == null || userDayBeans.size() <= 0) {
                        Logger.d(tag, "网络数据为空");
                        showLoadFail();
                        return;
                    }
                    UserDataDayBean curDayBean = null;
                    UserDataDayBean curdSleepBean = null;
                    // A later entry with the same datestr replaces an earlier one. curdSleepBean
                    // is the entry for the day before the selected date.
                    for (UserDataDayBean bean : userDayBeans) {
                        if (bean.getDatestr().equals(date)) {
                            curDayBean = bean;
                        }
                        if (bean.getDatestr().equals(DateUtil.getDateByDate(date, -1))) {
                            curdSleepBean = bean;
                        }

                    }

                    // Capabilities come from the first device listed for the selected day. With no
                    // day record or no device, the empty string leaves every flag off except
                    // supportPrecisionSleep.
                    String devFunc = "";
                    if (curDayBean != null) {
                        List<DevFunBean> devices = curDayBean.getDEVICE();
                        if (devices != null && devices.size() > 0) {
                            devFunc = devices.get(0).getDevFunc();
                        }
                    }
                    parseDevFun(devFunc);

                    List<TempStatisticsBean> temperatureList = new ArrayList<>();

                    // Builds 48 half-hour temperature buckets from the sorted readings. Along the
                    // way it collects the day's extremes over buckets with data and the mean of
                    // those buckets' averages.
                    if (curDayBean != null) {
                        List<HomeTempBean> tempList = curDayBean.getTEMPERATURE();
                        if (tempList != null && tempList.size() > 0) {
                            Collections.sort(tempList, new Comparator<HomeTempBean>() {
                                @Override
                                public int compare(HomeTempBean o1, HomeTempBean o2) {
                                    return Long.compare(o1.getT(), o2.getT());
                                }
                            });
                            maxTemp = 0;
                            minTemp = 0;
                            avgTemp = 0;
                            float temp = 0;
                            long startTime, endTime;

                            long t = DateUtil.getDate(date);
                            float total = 0;
                            float avg;
                            int dataCount = 0;
                            float avgTotal = 0;
                            int avgCount = 0;
                            for (int i = 0; i < 24 * 2; i++) {
                                startTime = t + (1800 * 1000L * i);
                                endTime = startTime + 1799999;

                                total = 0;
                                dataCount = 0;
                                float max = 0;
                                float min = 0;
                                List<Float> temps = new ArrayList<>();
                                for (int j = 0; j < tempList.size(); j++) {
                                    HomeTempBean bean = tempList.get(j);
                                    // Only readings flagged as worn count. Each is rounded HALF_UP
                                    // to one decimal before it is checked, and results at zero or
                                    // below are skipped.
                                    if (bean == null || !bean.isWearStatus()) {
                                        continue;
                                    }
                                    long time = bean.getT() * 1000L;
                                    if (time >= startTime && time <= endTime) {
                                        temp = bean.getTemperature();
                                        BigDecimal b1 = new BigDecimal(temp);
                                        temp = b1.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                                        if (temp <= 0) {
                                            continue;
                                        }
                                        total += temp;
                                        dataCount += 1;
                                        max = Math.max(max, temp);
                                        if (min == 0) {
                                            min = temp;
                                        } else {
                                            min = Math.min(min, temp);
                                        }
                                        temps.add(temp);
                                    }
                                }
                                // Every half-hour gets an entry, even without readings: max and
                                // min stay 0 and no average is set. The chart therefore receives
                                // 48 entries from this branch.
                                TempStatisticsBean sBean = new TempStatisticsBean();
                                sBean.setTime(startTime);
                                sBean.setMax(max);
                                sBean.setMin(min);
                                if (dataCount > 0) {
                                    BigDecimal b2 = new BigDecimal(total / dataCount);
                                    avg = b2.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                                    sBean.setAvgTemp(avg);

                                    // minTemp uses 0 as "unset". Bucket minimums of buckets with
                                    // data are always positive, because non-positive readings were
                                    // skipped.
                                    if (minTemp == 0) {
                                        minTemp = min;
                                    } else {
                                        minTemp = Math.min(minTemp, min);
                                    }
                                    maxTemp = Math.max(maxTemp, max);
                                    avgTotal += avg;
                                    avgCount++;
                                }
                                sBean.setTemps(temps);
                                temperatureList.add(sBean);
                                Logger.i(tag, "max2 = " + max + "min2 = " + min);
                            }
                            // Buckets averaging 36.4 and 36.8 give 36.6. The result is rounded
                            // HALF_UP to one decimal through BigDecimal.
                            if (avgCount > 0) {
                                BigDecimal value = new BigDecimal(avgTotal / avgCount);
                                avgTemp = value.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                            }
                            Logger.d(tag, "maxTemp=" + maxTemp + "\tminTemp=" + minTemp + "\tavgTemp=" + avgTemp);
                            updateTemp(temperatureList);
                        } else { //没温度数据
                            maxTemp = 45;
                            // avgTemp is 0 here, so updateTemp uses its fixed 0 to 45 axis and the
                            // max and min set here do not reach the chart.
                            minTemp = 0.3f;
                            avgTemp = 0;
                            updateTemp(temperatureList);
                        }
                    } else { //没有body
                        maxTemp = 45;
                        minTemp = 0;
                        avgTemp = 0;
                        updateTemp(temperatureList);
                    }

                    List<SportStepBean> stepList = new ArrayList<>();
                    int stepMax = 0;
                    int sum = 0;
                    // Converts the day's step records into SportStepBean entries, totals the steps
                    // and records the peak used for the chart's top.
                    if (curDayBean != null) {
                        Logger.i(tag, "step curd not null");
                        List<HomeStepBean> hsbs1 = curDayBean.getHALFHOUR_STEP();
                        if (hsbs1 != null && hsbs1.size() > 0) {
                            // Keeps one record per timestamp, the one with more steps. Two records
                            // at the same time with 120 and 340 steps leave the 340 record.
                            Map<Long, HomeStepBean> stepMap = new HashMap<>();

                            for (HomeStepBean bean : hsbs1) {
                                HomeStepBean curBean = stepMap.get(bean.getT());
                                if(curBean!=null){
                                    if(bean.getStepValue()>curBean.getStepValue()){
                                        stepMap.put(bean.getT(),bean);
                                    }
                                }else{
                                    stepMap.put(bean.getT(),bean);
                                }
                            }
                            hsbs1 = new ArrayList<>(stepMap.values());
                            // The map loses ordering, so the kept records are sorted by time again
                            // before charting.
                            Collections.sort(hsbs1, (bean1, bean2) -> Long.compare(bean1.getT(), bean2.getT()));

                            for (HomeStepBean b : hsbs1) {
                                if (b == null) {
                                    continue;
                                }
                                SportStepBean bean = new SportStepBean();
                                bean.setDate(DateUtil.getDate(b.getT() * 1000L));
                                bean.setTime(b.getT() * 1000L);
                                bean.setStep(b.getStepValue());
                                float calc=b.getCalcValue();
                                // Uses the same calorie fallback as updateStep when the server
                                // sends no positive value.
                                if(calc<=0){
                                    calc=SportUtil.getKcal0(bean.getStep(),170.0,true);
                                }
                                bean.setCalcValue(calc);
                                sum += b.getStepValue();
                                bean.setSport(b.getSportValue());
                                bean.setSpan(b.getSpan());
                                // Overwritten for each record, so span ends as the larger of 1800
                                // and the last record's span. With no step records, span keeps the
                                // value from the previous load.
                                span = Math.max(1800, b.getSpan());
                                stepMax = Math.max(stepMax, b.getStepValue());
                                stepList.add(bean);
                            }
                        }
                    }


                    tv_day_step_num.setText(sum + "");
                    // Rounded up to the next thousand as in updateStep: a peak of 4,010 gives
                    // 5,000.
                    stepMax = (stepMax / 1000 + 1) * 1000;
                    Logger.i(tag, "stepMax=" + stepMax);

                    if (span == 3600) {
                        cdsv_step.setData(1, stepList, stepMax);
                    } else {
                        cdsv_step.setData(0, stepList, stepMax);
                    }
                    cdsv_step.startDraw();


                    List<SleepDataBean> sleepList = new ArrayList<>();
                    // Reset so that a day without sleep records selects chart mode 0.
                    sleepSpan = 0;
                    accurateType = 0;
                    sleepType = 0;
                    int sleepHour = 0, deepSleepHour = 0, lowSleepHour = 0;
                    if (supportPrecisionSleep) { //支持精准睡眠时使用当天的睡眠数据
                        curdSleepBean=curDayBean;
                    }

                    if (curdSleepBean != null) {
                        Logger.i(tag, "sleep curd not null");
                        List<HomeSleepBean> hsbs2 = curdSleepBean.getSLEEP();
                        if (hsbs2 != null && hsbs2.size() > 0) {
                            // After sorting, the first record for each timestamp is kept and later
                            // duplicates are skipped.
                            Map<Long, Boolean> map = new HashMap<>();
                            Collections.sort(hsbs2, new Comparator<HomeSleepBean>() {
                                @Override
                                public int compare(HomeSleepBean o1, HomeSleepBean o2) {
                                    return Long.compare(o1.getT(), o2.getT());
                                }
                            });
                            for (HomeSleepBean b : hsbs2) {
                                if (map.containsKey(b.getT())) {
                                    continue;
                                }
                                map.put(b.getT(), true);
                                SleepDataBean bean = new SleepDataBean();

                                bean.setDate(DateUtil.getDate(b.getT() * 1000L));
                                bean.setCali_flag(0);
                                bean.setSleepQulity(b.getSleepLevel());
                                bean.setWakeCount(b.getWakeupTime());
                                // Hours become whole minutes through Math.round. A deepHour of
                                // 1.75 gives 105 minutes.
                                bean.setDeepSleepTime(Math.round(b.getDeepHour() * 60));
                                deepSleepHour += Math.round(b.getDeepHour() * 60);
                                bean.setLowSleepTime(Math.round(b.getLightHour() * 60));
                                lowSleepHour += Math.round(b.getLightHour() * 60);
                                // Total sleep is sleHour * 60 + sleMinute, so 7 and 32 give 452
                                // minutes.
                                bean.setAllSleepTime(b.getSleHour() * 60 + b.getSleMinute());
                                sleepHour += (b.getSleHour() * 60 + b.getSleMinute());
                                bean.setSleepLine(b.getSleLine());
                                bean.setOneSleLine(b.getOneSleLine());
                                bean.setSpan(b.getSpan());
                                // sleepSpan, accurateType and sleepType are taken as maximums
                                // starting from zero. They pick the chart mode below: sleepType 1
                                // uses mode 2 or 3 by accurateType, otherwise mode 1 or 0 by
                                // sleepSpan.
                                sleepSpan = Math.max(sleepSpan, b.getSpan());
                                accurateType = Math.max(accurateType, b.getAccurateType());
                                // Server times are in seconds. The sleep beans hold milliseconds,
                                // which DateUtil.formatHm receives below.
                                bean.setSleepDown(b.getSleepTime() * 1000L);
                                bean.setSleepUp(b.getWakeTime() * 1000L);
                                sleepType = Math.max(sleepType, b.getSleepType());
                                bean.setSleepType(b.getSleepType());
                                bean.setSleepTag(b.getSleepTag());
                                bean.setGetUpScore(b.getGetUpScore());
                                bean.setDeepScore(b.getDeepScore());
                                bean.setSleepEfficiencyScore(b.getSleepEfficiencyScore());
                                bean.setFallAsleepScore(b.getFallAsleepScore());
                                bean.setSleepTimeScore(b.getSleepTimeScore());
                                bean.setExitSleepScore(b.getExitSleepScore());
                                bean.setExitSleepMode(b.getExitSleepMode());
                                bean.setDeepAndLightMode(b.getDeepAndLightMode());
                                // Fractional hours become minutes by truncation. 0.5 gives 30, and
                                // 0.51 gives 30 as well.
                                bean.setGetUpDuration((int) (b.getGetUpDuration() * 60));
                                bean.setOtherDuration((int) (b.getOtherDuration() * 60));
                                bean.setFirstDeepDuration(b.getFirstDeepDuration());
                                bean.setGetUpToDeepAvg(b.getGetUpToDeepAvg());
                                bean.setOnePointDuration(b.getOnePointDuration());
                                bean.setAccurateType(b.getAccurateType());
                                bean.setInsomniaTag(b.getInsomniaTag());
                                bean.setInsomniaScore(b.getInsomniaScore());
                                bean.setInsomniaTimes(b.getInsomniaTimes());
                                bean.setInsomniaLength(b.getInsomniaLength());
                                bean.setStartInsomniaTime(b.getStartInsomniaTime());
                                bean.setStopInsomniaTime(b.getStopInsomniaTime());
                                bean.setInsomniaDuration((int) (b.getInsomniaDuration() * 60));
                                sleepList.add(bean);
                            }
                        } else {
                            //没睡眠数据
                            Logger.i(tag, "hsbs2 size = 0");
                        }
                    }


                    // Shown the same way as in updateSleep: 452 minutes appear as 7 and 32.
                    int dHour = sleepHour / 60;
                    int dMin = sleepHour % 60;
                    tv_day_sleep_hour.setText(dHour + "");
                    tv_day_sleep_min.setText(dMin + "");


                    dHour = deepSleepHour / 60;
                    dMin = deepSleepHour % 60;
                    tv_deep_sleep_hour.setText(dHour + "");
                    tv_deep_sleep_min.setText(dMin + "");

                    dHour = lowSleepHour / 60;
                    dMin = lowSleepHour % 60;
                    tv_low_sleep_hour.setText(dHour + "");
                    tv_low_sleep_min.setText(dMin + "");

                    if (sleepList.size() > 0) {
                        tv_fall_sleep.setText(DateUtil.formatHm(sleepList.get(0).getSleepDown()));
                        tv_wake_up.setText(DateUtil.formatHm(sleepList.get(sleepList.size() - 1).getSleepUp()));

                    } else {
                        tv_fall_sleep.setText("00:00");
                        tv_wake_up.setText("00:00");
                    }

                    if (sleepType == 1) {
                        if (accurateType == 1) {
                            cdsv_sleep.setData(2, sleepList);
                        } else {
                            cdsv_sleep.setData(3, sleepList);
                        }
                    } else {
                        if (sleepSpan == 1) {
                            cdsv_sleep.setData(1, sleepList);
                        } else {
                            cdsv_sleep.setData(0, sleepList);
                        }
                    }

                    List<HrStatisticsBean> brStatisticsBeans = new ArrayList<>();
                    List<HrStatisticsBean> brStatisticsUkBeans = new ArrayList<>();
                    List<BloodPressureBean> bloodPressureBeans = new ArrayList<>();

                    // Read once for this reply. Style 1 fills the hourly list shown on cdrv_rate2,
                    // and any other style fills the ten-minute list shown on cdrv_rate.
                    int rateStyle = SpUtil.getRateStyle(getMyActivity().getApplicationContext());
                    int maxRate = 0;
                    int minRate = 0;
                    int sumRate = 0;
                    if (curDayBean != null) {
                        Logger.i(tag, "rate curd not null");
                        List<HomeRateBean> hsbs3 = curDayBean.getHALFHOUR_HB();
                        if (hsbs3 != null && hsbs3.size() > 0) {
                            Collections.sort(hsbs3, new Comparator<HomeRateBean>() {
                                @Override
                                public int compare(HomeRateBean homeRateBean, HomeRateBean t1) {
                                    return Long.compare(homeRateBean.getT(), t1.getT());
                                }
                            });
                            List<Integer> rates;
                            long startTime, endTime;

                            long t = DateUtil.getDate(date);
                            int avg;
                            int total = 0;
                            int dataCount = 0;
                            // 24 hourly windows, each running from startTime to +3,599,999 ms
                            // inclusive. Only readings above zero count.
                            if (rateStyle == 1) {
                                for (int i = 0; i < 24; i++) {
                                    startTime = t + (3600 * 1000L * i);
                                    endTime = startTime + 3599999;
                                    rates = new ArrayList<>();
                                    int rMax = 0;
                                    int rMin = 0;
                                    dataCount = 0;
                                    total = 0;
                                    for (int j = 0; j < hsbs3.size(); j++) {
                                        HomeRateBean bean = hsbs3.get(j);
                                        if (bean == null) {
                                            continue;
                                        }
                                        long time = bean.getT() * 1000L;
                                        if (time >= startTime && time <= endTime) {
                                            int r = bean.getHeartValue();
                                            if (r > 0) {
                                                dataCount += 1;
                                                total += r;
                                                rMax = Math.max(rMax, r);
                                                if (rMin == 0) {
                                                    rMin = r;
                                                } else {
                                                    rMin = Math.min(rMin, r);
                                                }
                                                rates.add(r);
                                            }
                                        }
                                    }
                                    if (dataCount > 0) {
                                        HrStatisticsBean sBean = new HrStatisticsBean();
                                        sBean.setStartTime(startTime);
                                        sBean.setMax(rMax);
                                        sBean.setMin(rMin);
                                        // total / dataCount is integer division, so Math.round
                                        // receives an int. Readings 70, 71 and 73 give 214 / 3 =
                                        // 71.
                                        avg = Math.round(total / dataCount);
                                        sBean.setAvgHr(avg);
                                        sBean.setRates(rates);
                                        // The first bucket with data sets both day extremes; later
                                        // buckets only widen them.
                                        if (maxRate == 0 && minRate == 0) {
                                            maxRate = rMax;
                                            minRate = rMin;
                                        } else {
                                            maxRate = Math.max(maxRate, rMax);
                                            minRate = Math.min(minRate, rMin);
                                        }
                                        sumRate += avg;
                                        brStatisticsUkBeans.add(sBean);
                                    }
                                }
                            } else { //默认版本
                                // 144 windows of 600,000 ms, each ending at +599,999 ms, with the
                                // same per-bucket statistics as the hourly branch.
                                for (int i = 0; i < 24 * 6; i++) {
                                    startTime = t + (600 * 1000L * i);
                                    endTime = startTime + 599999;
                                    rates = new ArrayList<>();
                                    int rMax = 0;
                                    int rMin = 0;
                                    dataCount = 0;
                                    total = 0;
                                    for (int j = 0; j < hsbs3.size(); j++) {
                                        HomeRateBean bean = hsbs3.get(j);
                                        if (bean == null) {
                                            continue;
                                        }
                                        long time = bean.getT() * 1000L;
                                        if (time >= startTime && time <= endTime) {
                                            int r = bean.getHeartValue();
                                            if (r > 0) {
                                                dataCount += 1;
                                                total += r;
                                                rMax = Math.max(rMax, r);
                                                if (rMin == 0) {
                                                    rMin = r;
                                                } else {
                                                    rMin = Math.min(rMin, r);
                                                }
                                                rates.add(r);
                                            }
                                        }
                                    }

                                    if (dataCount > 0) {
                                        HrStatisticsBean sBean = new HrStatisticsBean();
                                        sBean.setStartTime(startTime);
                                        sBean.setMax(rMax);
                                        sBean.setMin(rMin);
                                        avg = Math.round(total / dataCount);
                                        sBean.setAvgHr(avg);
                                        sBean.setRates(rates);
                                        if (maxRate == 0 && minRate == 0) {
                                            maxRate = rMax;
                                            minRate = rMin;
                                        } else {
                                            maxRate = Math.max(maxRate, rMax);
                                            minRate = Math.min(minRate, rMin);
                                        }
                                        sumRate += avg;
                                        brStatisticsBeans.add(sBean);
                                    }
                                }
                            }
                        }
                    }

                    // The day figure is the integer mean of the bucket averages. The axis pads as
                    // in updateRate: a peak of 128 gives 140. minRate starts at 0 here rather than
                    // 60, so a lowest reading of 72 gives a floor of 50.
                    if (rateStyle == 1) {
                        if (brStatisticsUkBeans.size() > 0) {
                            int avg = sumRate / brStatisticsUkBeans.size();
                            int max = (maxRate / 10 + 2) * 10;
                            int min = (minRate / 10 - 2) * 10;
                            if (avg > 0) {
                                tv_day_rate_num.setText("" + avg);
                            } else {
                                tv_day_rate_num.setText("--");
                            }
                            cdrv_rate2.setHrbs(brStatisticsUkBeans, avg, max, min);
                        } else {
                            tv_day_rate_num.setText("--");
                            cdrv_rate2.setHrbs(null, 0, 160, 40);
                        }
                    } else if (brStatisticsBeans.size() > 0) {
                        int avg = sumRate / brStatisticsBeans.size();
                        int max = (maxRate / 10 + 2) * 10;
                        int min = (minRate / 10 - 2) * 10;
                        if (avg > 0) {
                            tv_day_rate_num.setText("" + avg);
                        } else {
                            tv_day_rate_num.setText("--");
                        }
                        cdrv_rate.setHrbs(brStatisticsBeans, avg, max, min);
                    } else {
                        tv_day_rate_num.setText("--");
                        cdrv_rate.setHrbs(null, 0, 160, 40);
                    }


                    // Reused accumulators. For blood pressure, sumHr2 totals systolic values and
                    // countHr2 totals diastolic ones, and both are divided by the reading count
                    // below.
                    int sumHr2 = 0;
                    int countHr2 = 0;
                    if (curDayBean != null) {
                        List<HomeBpBean> hsbs5 = curDayBean.getBP();
                        if (hsbs5 != null && hsbs5.size() > 0) {
                            Collections.sort(hsbs5, new Comparator<HomeBpBean>() {
                                @Override
                                public int compare(HomeBpBean homeBpBean, HomeBpBean t1) {
                                    return Long.compare(homeBpBean.getT(), t1.getT());
                                }
                            });
                            for (HomeBpBean b : hsbs5) {
                                if (b == null) {
                                    continue;
                                }
                                BloodPressureBean bean = new BloodPressureBean();
                                bean.setDate(DateUtil.getDate(b.getT() * 1000L));
                                bean.setTime(b.getT() * 1000L);
                                bean.setHighPressure(b.getSystolic());
                                sumHr2 += b.getSystolic();
                                bean.setLowPressure(b.getDiastolic());
                                countHr2 += b.getDiastolic();
                                bloodPressureBeans.add(bean);
                            }
                        }
                    }

                    // Any blood-pressure reading turns the card on, whatever position 1 of the
                    // function string said.
                    if (bloodPressureBeans.size() > 0) {
                        supportBp = true;
                    }

                    if (supportBp) {
                        rl_day_bp.setVisibility(View.VISIBLE);
                        if (bloodPressureBeans.size() > 0) {
                            // These day averages include every reading, while the hourly buckets
                            // below count only readings whose systolic and diastolic are both
                            // positive.
                            int hBp2 = sumHr2 / bloodPressureBeans.size();
                            int lBp2 = countHr2 / bloodPressureBeans.size();
                            tv_day_bp_num.setText(hBp2 + "/" + lBp2);
                            //整点数据
                            int hBp_max = 0;
                            List<BpStatisticsBean> brStatisticsBeans2 = new ArrayList<>();
                            // The local span here is one minute, 60,000 ms, and shadows the step
                            // span field.
                            long t = DateUtil.getDate(date), span = 60 * 1000L;
                            BpStatisticsBean sBean;
                            int max2 = 180;
                            for (int j = 0; j < 24; j++) {
                                sBean = new BpStatisticsBean();
                                long min = j * 60 * span + t;
                                sBean.setTime(min);
                                int sum2 = 0;
                                int count2 = 0;
                                int sumLow2 = 0;
                                // A reading joins an hour only if its millisecond time equals one
                                // of that hour's 60 whole-minute marks. A reading at 08:05:30
                                // matches none of them.
                                for (int k = 0; k < 60; k++) {
                                    long mis = k * span + min;
                                    for (BloodPressureBean bloodPressureBean : bloodPressureBeans) { //每小时中60分钟的高压和低压
                                        if (bloodPressureBean.getTime() == mis) {
                                            int b1 = bloodPressureBean.getHighPressure();
                                            int b2 = bloodPressureBean.getLowPressure();
                                            if (b1 > 0 && b2 > 0) {
                                                hBp_max = Math.max(hBp_max, b1); //最高压的最大值
                                                sum2 += b1;  //每小时的高压和
                                                sumLow2 += b2; //每小时的低压和
                                                count2++; //每小时的有效数据个数
                                            }
                                        }
                                    }
                                }
                                if (count2 > 0) {
                                    // Rounded through float: hourly systolics of 121 and 124 give
                                    // 122.5, which rounds to 123.
                                    sBean.setAvgHigh(Math.round((float) sum2 / count2));
                                    sBean.setAvgLow(Math.round((float) sumLow2 / count2));
                                } else {
                                    sBean.setAvgHigh(0);
                                    sBean.setAvgLow(0);
                                }
                                brStatisticsBeans2.add(sBean); //连出24小时的血压
                            }
                            // The same padding as updateBp: a highest systolic of 143 gives 180.
                            max2 = Math.max(160, hBp_max);
                            max2 = (max2 / 10 + 2) * 10; //坐标轴最大值
                            blv_left.setMax(max2);
                            cdbv_bp.setData(brStatisticsBeans2, max2);
                        } else {
                            tv_day_bp_num.setText("--/--");
                            blv_left.setMax(180);
                            cdbv_bp.setData(null, 180);
                        }
                    } else {
                        rl_day_bp.setVisibility(View.GONE);
                    }

                    // sumHr2 and countHr2 are reset and reused here as the oxygen total and the
                    // count of kept readings.
                    List<HomeSpo2Bean> spo2Beans = new ArrayList<>();
                    lastSpo2Low = 0;
                    lastSpo2High = 0;
                    sumHr2 = 0;
                    countHr2 = 0;
                    if (curDayBean != null) {
                        Logger.i(tag, "spo2 curd not null supportSpo2=" + supportSpo2 + "\tsupportRtkSpo2=" + supportRtkSpo2);
                        List<HomeSpo2Bean> hsbs6 = curDayBean.getSPO2();
                        if (hsbs6 != null && hsbs6.size() > 0) {
                            Collections.sort(hsbs6, new Comparator<HomeSpo2Bean>() {
                                @Override
                                public int compare(HomeSpo2Bean homeSpo2Bean, HomeSpo2Bean t1) {
                                    return Long.compare(homeSpo2Bean.getT(), t1.getT());
                                }
                            });

                            for (HomeSpo2Bean b : hsbs6) {
                                if (b == null) {
                                    continue;
                                }
                                // Each reading's timestamp is overwritten in place with
                                // milliseconds. The minute and hour comparisons below rely on
                                // that.
                                b.setT(b.getT() * 1000L);
                                int o2 = b.getOxygenValue();
                                int bloodOHigh = b.getHighValue();
                                int bloodOLow = b.getLowValue();
                                // A reading is kept when its oxygen value is above 75 and at most
                                // 100, or when both its high and low values are positive.
                                if ((o2 > 75 && o2 <= 100) || (bloodOHigh > 0 && bloodOLow > 0)) {
                                    // The list is sorted, so after the loop these hold the latest
                                    // kept reading's high and low.
                                    lastSpo2High = bloodOHigh;
                                    lastSpo2Low = bloodOLow;
                                    sumHr2 += o2;
                                    countHr2 += 1;
                                    spo2Beans.add(b); //过滤出所有有用的血氧
                                }
                            }
                        }
                    }
                    // 144 windows of ten minutes when fullHourSpo2 is set, otherwise 42, covering
                    // the first 420 minutes.
                    if (supportSpo2) {
                        int count = 24 * 6;
                        if (!fullHourSpo2) {
                            count = 42;
                        }
                        if (countHr2 > 0) {
                            rl_day_spo2.setVisibility(View.VISIBLE);
                            if (getActivity() != null) {
                                tv_day_spo2_num.setText(getMyActivity().getString(R.string.app_percent_pre) + Math.round((float) sumHr2 / countHr2) + getMyActivity().getString(R.string.app_percent_suf));
                            }
                            List<Spo2StatisticsBean> spo2StatisticsBeans = new ArrayList<>();

                            long min;
                            int curSum;
                            int oxygenValue, apneaValue, oxygenCount;
                            Spo2StatisticsBean sBean;
                            long t = DateUtil.getDate(date), span = 600 * 1000L; //10分钟的毫秒
                            for (int j = 0; j < count; j++) {
                                sBean = new Spo2StatisticsBean();
                                min = t + (j * span);
                                sBean.setTime(min);
                                curSum = 0;
                                oxygenCount = 0;
                                apneaValue = 0;
                                // Checks ten whole-minute marks per window. Oxygen values from 75
                                // to 100 inclusive are averaged, and apnea results are summed for
                                // every matching reading, whatever its oxygen value.
                                for (int k = 0; k < 10; k++) { //计算10分钟的平均值
                                    long mis = k * 60 * 1000L + min;
                                    for (HomeSpo2Bean bloodOxygenBean : spo2Beans) {
                                        if (bloodOxygenBean.getT() == mis) {
                                            oxygenValue = bloodOxygenBean.getOxygenValue();
                                            if (oxygenValue >= 75 && oxygenValue <= 100) {
                                                curSum += oxygenValue;
                                                oxygenCount++;
                                            }
                                            apneaValue += bloodOxygenBean.getApneaResult();
                                        }
                                    }
                                }
                                if (oxygenCount > 0) {
                                    sBean.setAvgSpo2(Math.round(curSum / (float) oxygenCount));
                                } else {
                                    sBean.setAvgSpo2(0);
                                }
                                sBean.setSumApnea(apneaValue);
                                spo2StatisticsBeans.add(sBean);
                            }
                            Logger.i(tag, "spo2StatisticsBeans size = " + spo2StatisticsBeans.size());
                            // The chart receives 0 as its average, while the card text above shows
                            // the day average of the kept readings.
                            cdsv_spo2.setData(spo2StatisticsBeans, 0, fullHourSpo2);
                        } else {
                            rl_day_spo2.setVisibility(View.GONE);
                            if (getActivity() != null) {
                                tv_day_spo2_num.setText(getMyActivity().getString(R.string.app_percent_pre) + "--" + getMyActivity().getString(R.string.app_percent_suf));
                            }
                            cdsv_spo2.setData(null, 0, false);
                        }


                    } else {
                        rl_day_spo2.setVisibility(View.GONE);
                    }


                    // Visibility of the second SpO2 card here depends on whether any reading was
                    // kept, not on supportRtkSpo2.
                    if (countHr2 > 0) {
                        rl_day_spo22.setVisibility(View.VISIBLE);
                        if (getActivity() != null) {
                            // The summary reads as the latest high value, a dash, then the latest
                            // low value, each wrapped in app_percent_pre and app_percent_suf.
                            String d = getMyActivity().getString(R.string.app_percent_pre) + lastSpo2High + getMyActivity().getString(R.string.app_percent_suf);
                            String dStr = "-" + getMyActivity().getString(R.string.app_percent_pre) + lastSpo2Low + getMyActivity().getString(R.string.app_percent_suf);
                            tv_day_spo2_num2.setText(d + dStr);
                        }

                        List<Spo2StatisticsBean> spo2StatisticsBeans2 = new ArrayList<>();

                        Spo2StatisticsBean sBean;
                        long t = DateUtil.getDate(date), span = 3600 * 1000L, min, max;
                        int max_sum2, min_sum2, count;
                        // Hourly windows here use a range test from the hour's start to +3,599,999
                        // ms, not whole-minute matching. Only readings with positive high and low
                        // values count.
                        for (int j = 0; j < 24; j++) {
                            sBean = new Spo2StatisticsBean();
                            min = t + (j * span);
                            sBean.setTime(min);
                            List<Spo2IntervalBean> intervalBeans = new ArrayList<>();
                            max = min + 3599999;
                            max_sum2 = 0;
                            min_sum2 = 0;
                            count = 0;
                            for (HomeSpo2Bean bloodOxygenBean : spo2Beans) {
                                if (bloodOxygenBean.getT() >= min && bloodOxygenBean.getT() <= max) {
                                    int high = bloodOxygenBean.getHighValue();
                                    int low = bloodOxygenBean.getLowValue();
                                    if (high > 0 && low > 0) {
                                        Spo2IntervalBean sIBean = new Spo2IntervalBean();
                                        sIBean.setHighValue(high);
                                        sIBean.setLowValue(low);
                                        intervalBeans.add(sIBean);
                                        max_sum2 += high;
                                        min_sum2 += low;
                                        count++;
                                    }
                                }
                            }
                            if (count > 0) {
                                // Rounded through float: highs of 98 and 97 average 97.5, which
                                // rounds to 98.
                                sBean.setMaxValue(Math.round(max_sum2 / (float) count));
                                sBean.setMinValue(Math.round(min_sum2 / (float) count));
                                sBean.setValues(intervalBeans);
                            } else {
                                sBean.setMaxValue(0);
                                sBean.setMinValue(0);
                            }
                            spo2StatisticsBeans2.add(sBean);
                        }
                        for (Spo2StatisticsBean bean : spo2StatisticsBeans2) {
                            Logger.i(tag, "spo2StatisticsBeans2 size = " + bean.toString());
                        }
                        cdsv_spo22.setData(spo2StatisticsBeans2);
                    } else {
                        rl_day_spo22.setVisibility(View.GONE);
                        if (getActivity() != null) {
                            tv_day_spo2_num2.setText(getMyActivity().getString(R.string.app_percent_pre) + "--" + getMyActivity().getString(R.string.app_percent_suf));
                        }
                        cdsv_spo22.setData(null);
                    }

                    List<HomeHrvBean> mList = new ArrayList<>();
                    // This local index shadows the field of the same name, so updateHrv's field
                    // stays as the last local load left it.
                    int index = 0;
                    sum = 0;
                    countHr2 = 0;
                    if (curDayBean != null) {
                        Logger.i(tag, "hrv curd not null");
                        List<HomeHrvBean> hsbs7 = curDayBean.getHRV();
                        if (hsbs7 != null && hsbs7.size() > 0) {
                            Collections.sort(hsbs7, new Comparator<HomeHrvBean>() {
                                @Override
                                public int compare(HomeHrvBean homeHrvBean, HomeHrvBean t1) {
                                    return Long.compare(homeHrvBean.getT(), t1.getT());
                                }
                            });
                            for (HomeHrvBean bean : hsbs7) {
                                if (bean == null) {
                                    continue;
                                }
                                // The timestamp is converted to milliseconds in place, as for
                                // SpO2, before the minute matching below.
                                bean.setT(bean.getT() * 1000L);
                                int hrv2 = bean.getHrvValue();
                                int healthIndex = bean.getHealthIndex();
                                // Only HRV values from 1 to 210 inclusive count toward the
                                // average.
                                if (hrv2 >= 1 && hrv2 <= 210) {
                                    sum += hrv2;
                                    countHr2 += 1;
                                }
                                // The health index is the highest across all records, including
                                // those whose HRV value fell outside the valid range.
                                index = Math.max(index, healthIndex);
                                mList.add(bean);
                            }
                        }
                    }

                    if (supportHrv) { //分段
                        rl_day_hrv.setVisibility(View.VISIBLE);
                        if (countHr2 > 0) {
                            tv_day_hrv_num.setText("" + Math.round((float) sum / countHr2));

                            List<HrvStatisticsBean> hrvStatisticsBeans = new ArrayList<>();
                            HrvStatisticsBean sBean;
                            long startTime, t = DateUtil.getDate(date), mis;
                            int max;
                            int min;
                            int value2;
                            int count;
                            int total;
                            // 21 windows of 20 minutes from the day's start, so only the first 420
                            // minutes are charted. A value must sit exactly on a whole-minute mark
                            // to be counted.
                            for (int j = 0; j < 21; j++) {
                                sBean = new HrvStatisticsBean();
                                startTime = t + (20 * 60 * 1000L * j);
                                sBean.setTime(startTime);
                                count = 0;
                                max = 0;
                                min = 0;
                                total = 0;
                                List<Integer> hrvs = new ArrayList<>();
                                for (int k = 0; k < 20; k++) {
                                    mis = startTime + k * 60 * 1000L;
                                    for (HomeHrvBean bean : mList) {
                                        if (bean.getT() == mis) {
                                            value2 = bean.getHrvValue();
                                            if (value2 >= 1 && value2 <= 210) {
                                                if (min == 0) {
                                                    min = value2;
                                                } else {
                                                    min = Math.min(min, value2);
                                                }
                                                max = Math.max(max, value2);
                                                total += value2;
                                                count += 1;
                                                hrvs.add(value2);
                                            }
                                        }
                                    }
                                }
                                sBean.setMax(max);
                                sBean.setMin(min);
                                if (count > 0) {
                                    // Rounded through float: values 41 and 44 give 42.5, which
                                    // rounds to 43.
                                    sBean.setAvgHrv(Math.round(total / (float) count));
                                } else {
                                    sBean.setAvgHrv(0);
                                }
                                sBean.setHrvs(hrvs);
                                hrvStatisticsBeans.add(sBean);

                            }
                            Logger.i(tag, "hrvStatisticsBeans size = " + hrvStatisticsBeans.size());
                            cdhv_hrv.setData(hrvStatisticsBeans);
                        } else {
                            // With no valid HRV reading, the card shows 0 and the chart is
                            // cleared, but it stays visible because support is set.
                            tv_day_hrv_num.setText("0");
                            cdhv_hrv.setData(null);
                        }

                        // Only the segmented chart is shown. The bubble views shared by both HRV
                        // listeners then belong to it.
                        cdhv_hrv.setVisibility(View.VISIBLE);
                        cdhv_hrv_rtk.setVisibility(View.GONE);
                        tv_day_health_index_value.setText("" + index);


                    } else if (supportHrvRtk) { //实时
                        rl_day_hrv.setVisibility(View.VISIBLE);
                        if (countHr2 > 0) {
                            tv_day_hrv_num.setText("" + Math.round((float) sum / countHr2));

                            List<HrvStatisticsBean> hrvStatisticsBeans = new ArrayList<>();
                            HrvStatisticsBean sBean;
                            long startTime, t = DateUtil.getDate(date), mis;
                            int max;
                            int min;
                            int value2;
                            int count;
                            int total;
                            // 24 hourly windows with 60 whole-minute marks each, covering the full
                            // day.
                            for (int j = 0; j < 24; j++) {
                                sBean = new HrvStatisticsBean();
                                startTime = t + (3600 * 1000L * j);
                                sBean.setTime(startTime);
                                count = 0;
                                max = 0;
                                min = 0;
                                total = 0;
                                List<Integer> hrvs = new ArrayList<>();
                                for (int k = 0; k < 60; k++) {
                                    mis = startTime + k * 60 * 1000L;
                                    for (HomeHrvBean bean : mList) {
                                        if (bean.getT() == mis) {
                                            value2 = bean.getHrvValue();
                                            if (value2 >= 1 && value2 <= 210) {
                                                if (min == 0) {
                                                    min = value2;
                                                } else {
                                                    min = Math.min(min, value2);
                                                }
                                                max = Math.max(max, value2);
                                                total += value2;
                                                count += 1;
                                                hrvs.add(value2);
                                            }
                                        }
                                    }
                                }
                                sBean.setMax(max);
                                sBean.setMin(min);
                                if (count > 0) {
                                    sBean.setAvgHrv(Math.round(total / (float) count));
                                } else {
                                    sBean.setAvgHrv(0);
                                }
                                sBean.setHrvs(hrvs);
                                hrvStatisticsBeans.add(sBean);

                            }
                            Logger.i(tag, "hrvStatisticsBeans size = " + hrvStatisticsBeans.size());
                            cdhv_hrv_rtk.setData(hrvStatisticsBeans);
                        } else {
                            tv_day_hrv_num.setText("0");
                            cdhv_hrv_rtk.setData(null);
                        }

                        cdhv_hrv.setVisibility(View.GONE);
                        cdhv_hrv_rtk.setVisibility(View.VISIBLE);
                        tv_day_health_index_value.setText("" + index);
                    } else {
                        rl_day_hrv.setVisibility(View.GONE);
                    }

                    // Builds hourly glucose statistics from raw integer server values, which are
                    // displayed divided by ten.
                    List<BloodSugarStatisticsBean> gluList = new ArrayList<>();
                    float maxGlu = 0;
                    float minGlu = 0;
                    float totalGlu = 0;
                    if (curDayBean != null) {
                        List<HomeGluBean> bloodGlucoseList = curDayBean.getBloodGlucose();
                        if (bloodGlucoseList != null && !bloodGlucoseList.isEmpty()) {
                            Collections.sort(bloodGlucoseList, new Comparator<HomeGluBean>() {
                                @Override
                                public int compare(HomeGluBean homeGluBean, HomeGluBean t1) {
                                    return Long.compare(homeGluBean.getT(), t1.getT());
                                }
                            });
                            long d = DateUtil.getDate(date);
                            List<Float> glus;
                            for (int i = 0; i < 24; i++) {
                                long startTime = d + (3600 * 1000L * i);
                                // Each hourly window runs from its start to start + 3,599,999 ms
                                // inclusive.
                                long endTime = startTime + 3599999;
                                int glu;
                                int hourMax = 0;
                                int hourMin = 0;
                                int hourTotal = 0;
                                int dataCount = 0;
                                glus = new ArrayList<>();
                                for (int j = 0; j < bloodGlucoseList.size(); j++) {
                                    HomeGluBean gluBean = bloodGlucoseList.get(j);
                                    if (gluBean != null) {
                                        long time = gluBean.getT() * 1000L;
                                        if (time >= startTime && time <= endTime) {
                                            // When gluUnitTemp is false, the raw value is
                                            // multiplied by 18 and truncated to an int before any
                                            // check, so 56 becomes 1008 and later displays as
                                            // 100.8.
                                            if (gluUnitTemp) {
                                                glu = gluBean.getValue();
                                            } else {
                                                glu = (int) (gluBean.getValue() * 18f);
                                            }
                                            if (glu <= 0) {
                                                continue;
                                            }
                                            hourTotal += glu;
                                            dataCount += 1;

                                            hourMax = Math.max(hourMax, glu);
                                            if (hourMin == 0) {
                                                hourMin = glu;
                                            } else {
                                                hourMin = Math.min(hourMin, glu);
                                            }
                                            // Each reading is shown in tenths: a raw 56 becomes
                                            // 5.6.
                                            float finnalGlu = FloatUtil.parser1Round(glu / 10f);
                                            glus.add(finnalGlu);
                                        }
                                    }
                                }
                                if (dataCount > 0) {
                                    BloodSugarStatisticsBean gluBean = new BloodSugarStatisticsBean();
                                    gluBean.setTime(startTime);
                                    gluBean.setMax(FloatUtil.parser1Round(hourMax / 10f));
                                    gluBean.setMin(FloatUtil.parser1Round(hourMin / 10f));
                                    // hourTotal / dataCount is integer division before the
                                    // division by ten. Readings 56 and 57 give 113 / 2 = 56, which
                                    // becomes 5.6.
                                    float avgGlu = FloatUtil.parser1Round(hourTotal / dataCount / 10f);
                                    gluBean.setAvgGlu(avgGlu);
                                    gluBean.setGlus(glus);
                                    // The day extremes stay in raw tenths here and are divided by
                                    // ten only for the axis below.
                                    if (maxGlu == 0 && minGlu == 0) {
                                        maxGlu = hourMax;
                                        minGlu = hourMin;
                                    } else {
                                        maxGlu = Math.max(maxGlu, hourMax);
                                        minGlu = Math.min(minGlu, hourMin);
                                    }
                                    totalGlu += avgGlu;
                                    gluList.add(gluBean);
                                }
                            }
                        }
                    }
                    // The card's visibility follows whether any hour had data, not supportGlu. The
                    // day figure is the mean of hourly averages, rounded by parser1Round.
                    if (!gluList.isEmpty()) {
                        totalGlu = FloatUtil.parser1Round(totalGlu / gluList.size());
                        if (totalGlu > 0) {
                            if (gluUnitTemp) {
                                tv_day_glu_num.setText(totalGlu + " " + getMyActivity().getResources().getString(R.string.app_blood_sugar_unit));
                            } else {
                                tv_day_glu_num.setText(totalGlu + " " + getMyActivity().getResources().getString(R.string.app_blood_sugar_unit1));
                            }
                        } else {
                            tv_day_glu_num.setText(getMyActivity().getResources().getString(R.string.app_empty));
                        }
                        float finnalGluMax = FloatUtil.parser1Round(maxGlu / 10f);
                        float finnalGluMin = FloatUtil.parser1Round(minGlu / 10f);
                        // Axis bounds are the day extremes in display units, padded by
                        // FloatUtil.formatGLuMax and formatGLuMin.
                        cdrv_glu2.setHrbs(gluList, totalGlu, FloatUtil.formatGLuMax(finnalGluMax), FloatUtil.formatGLuMin(finnalGluMin));
                        rl_day_glu.setVisibility(View.VISIBLE);
                    } else {
                        tv_day_glu_num.setText(getMyActivity().getResources().getString(R.string.app_empty));
                        cdrv_glu2.setHrbs(null, 0f, 15f, 0f);
                        rl_day_glu.setVisibility(View.GONE);
                    }
                    // With no uric acid list the card is hidden. Otherwise updateUricAcid draws it
                    // and reports whether every reading was non-positive.
                    if (curDayBean == null || curDayBean.getUricAcidContinuousMonitoringList() == null || curDayBean.getUricAcidContinuousMonitoringList().isEmpty()) {
                        rl_day_uric_acid.setVisibility(View.GONE);
                    } else {
                        boolean isEmpty = updateUricAcid(curDayBean.getUricAcidContinuousMonitoringList(), date);
                        rl_day_uric_acid.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
                    }
                    // Follows the same rule as uric acid, through the blood fat overload that
                    // divides raw values by 100.
                    if (curDayBean == null || curDayBean.getBloodFatContinuousMonitoringList() == null || curDayBean.getBloodFatContinuousMonitoringList().isEmpty()) {
                        rl_day_blood_fat.setVisibility(View.GONE);
                    } else {
                        boolean isEmpty = updateBloodFat(curDayBean.getBloodFatContinuousMonitoringList(), date);
                        rl_day_blood_fat.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
                    }
                }

                @Override
                public void onFail(String msg) {
                    Logger.i(tag, "onFail");
                    showLoadFail();
                }
            });
        }
    }

    /**
     * Shared failure screen. It zeroes the step and sleep figures, blanks heart rate and hides
     * every optional card. It does not dismiss a progress indicator; the network path never shows
     * one.
     */
    private void showLoadFail() {
        //step
        tv_day_step_num.setText("0");
        // An empty step chart with a top of 1,000 in mode 0, matching updateStep's result for no
        // data.
        cdsv_step.setData(0, null, 1000);
        cdsv_step.startDraw();

        //sleep
        tv_day_sleep_hour.setText("0");
        tv_day_sleep_min.setText("0");
        tv_deep_sleep_hour.setText("0");
        tv_deep_sleep_min.setText("0");
        tv_low_sleep_hour.setText("0");
        tv_low_sleep_min.setText("0");
        tv_fall_sleep.setText("00:00");
        tv_wake_up.setText("00:00");
        cdsv_sleep.setData(0, null);

        //rate
        tv_day_rate_num.setText("--");
        cdrv_rate.setHrbs(null, 0, 160, 40);
        cdrv_rate2.setHrbs(null, 0, 160, 40);

        //bp
        rl_day_bp.setVisibility(View.GONE);

        //hrv
        rl_day_hrv.setVisibility(View.GONE);

        //spo2
        rl_day_spo2.setVisibility(View.GONE);
        //spo22
        rl_day_spo22.setVisibility(View.GONE);

        //glu
        rl_day_glu.setVisibility(View.GONE);

        //uric Acid
        rl_day_uric_acid.setVisibility(View.GONE);

        //Blood Fat
        rl_day_blood_fat.setVisibility(View.GONE);

        //temp
        maxTemp = 45;
        minTemp = 0;
        avgTemp = 0;
        // With avgTemp 0, updateTemp shows --, and with an empty list it posts message 23, which
        // hides the temperature card.
        updateTemp(new ArrayList<>());
    }

    /**
     * Holds the fragment weakly, so messages still queued after the fragment is gone do not keep
     * it in memory; they are then dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<DayFragment> reference;


        public MyHandler(DayFragment dayFragment) {
            reference = new WeakReference<>(dayFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DayFragment dayFragment = reference.get();
            if (dayFragment == null) {
                return;
            }
            // Message codes: 1 steps, 2 sleep, 3 heart rate, 4 blood pressure, 5 HRV, 6 and 7 SpO2
            // (7 for 144 windows), 21 second SpO2, 24 temperature and 25 glucose redraw their
            // card. 369 and 23 show and hide temperature, 32 and 33 glucose, 35 and 36 uric acid,
            // 38 and 39 blood fat. 18, 19, 20 and 22 hide BP, HRV and the two SpO2 cards, and 17
            // ends the progress indicator.
            switch (msg.what) {

                case 1:
                    dayFragment.updateStep((List<SportStepBean>) msg.obj);
                    break;
                case 2:
                    dayFragment.updateSleep((List<SleepDataBean>) msg.obj);
                    break;
                case 3:
                    // The rate style is read again when the message is delivered to pick the
                    // chart. Without an attached activity the list is dropped.
                    Activity activity = dayFragment.getMyActivity();
                    if (activity != null) {
                        if (SpUtil.getRateStyle(activity.getApplicationContext()) == 1) {
                            dayFragment.updateRate2((List<HrStatisticsBean>) msg.obj);
                        } else {
                            dayFragment.updateRate((List<HrStatisticsBean>) msg.obj);
                        }
                    }
                    break;
                case 4:
                    dayFragment.updateBp((List<BpStatisticsBean>) msg.obj);
                    break;
                case 5:
                    dayFragment.updateHrv((List<HrvStatisticsBean>) msg.obj);
                    break;
                case 7:
                    dayFragment.updateSpo2((List<Spo2StatisticsBean>) msg.obj, true);
                    break;
                case 6:
                    dayFragment.updateSpo2((List<Spo2StatisticsBean>) msg.obj, false);
                    break;
                case 21:
                    dayFragment.updateSpo22((List<Spo2StatisticsBean>) msg.obj);
                    break;
                case 24:
                    dayFragment.updateTemp((List<TempStatisticsBean>) msg.obj);
                    break;
                case 369:
                    dayFragment.rl_day_temp.setVisibility(View.VISIBLE);
                    break;
                case 23:
                    dayFragment.rl_day_temp.setVisibility(View.GONE);
                    break;
                case 19:
                    dayFragment.rl_day_hrv.setVisibility(View.GONE);
                    break;
                case 20:
                    dayFragment.rl_day_spo2.setVisibility(View.GONE);
                    break;
                case 22:
                    dayFragment.rl_day_spo22.setVisibility(View.GONE);
                    break;
                case 18:
                    dayFragment.rl_day_bp.setVisibility(View.GONE);
                    break;
                case 17:
                    ((CareInfoActivity) (dayFragment.getMyActivity())).dismissProgress();
                    break;
                case 25:
                    dayFragment.updateGlu((List<BloodSugarStatisticsBean>) msg.obj);
                    break;
                case 33:
                    dayFragment.rl_day_glu.setVisibility(View.GONE);
                    break;
                case 32:
                    dayFragment.rl_day_glu.setVisibility(View.VISIBLE);
                    break;
                case 35:
                    dayFragment.rl_day_uric_acid.setVisibility(View.VISIBLE);
                    break;
                case 36:
                    dayFragment.rl_day_uric_acid.setVisibility(View.GONE);
                    break;
                case 38:
                    dayFragment.rl_day_blood_fat.setVisibility(View.VISIBLE);
                    break;
                case 39:
                    dayFragment.rl_day_blood_fat.setVisibility(View.GONE);
                    break;
            }
        }
    }

}
