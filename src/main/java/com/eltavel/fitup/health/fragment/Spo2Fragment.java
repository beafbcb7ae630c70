/*
 * Shows one day of blood-oxygen data from the local SpO2 store as a swipeable pager of day pages,
 * with summary indicators, detail charts and, for manually measured days, week and month
 * statistics. Creating the view builds 1000 day pages ending at today, selects the requested date,
 * and calls show, which picks the automatic or manual layout for that day and starts background
 * database queries. Each query thread hands its results back to the main looper, either through
 * handler.post or as a numbered message to the static MyHandler, and only that looper writes the
 * summary fields and widgets. Pull-to-refresh asks HomeFragmentNew to sync from the device and
 * waits for its UpdateSpo2Listener callback, which triggers a full reload. The host activity is
 * cast to HealthDataInfoActivity for toasts and for showing or hiding its options.
 */
package com.eltavel.fitup.health.fragment;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.eltavel.fitup.R;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.device.model.Devices;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.deviceopt.model.DeviceFunction;
import com.eltavel.fitup.deviceopt.model.SwitchSetting;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.deviceopt.v2.moudle.data.CSDaoManager;
import com.eltavel.fitup.health.activity.BreatheTestActivity;
import com.eltavel.fitup.health.activity.HealthDataInfoActivity;
import com.eltavel.fitup.health.activity.Spo2CommonActivity;
import com.eltavel.fitup.health.activity.Spo2InfoDataActivity;
import com.eltavel.fitup.health.activity.Spo2IntroductionActivity;
import com.eltavel.fitup.health.activity.Spo2TestActivity;
import com.eltavel.fitup.health.activity.Spo2WakeupActivity;
import com.eltavel.fitup.health.adapter.Spo2HeadAdapter;
import com.eltavel.fitup.health.dao.Spo2Dao;
import com.eltavel.fitup.health.listener.UpdateSpo2Listener;
import com.eltavel.fitup.health.model.DevFunBean;
import com.eltavel.fitup.health.model.HomePagerBean;
import com.eltavel.fitup.health.model.HomeSpo2Bean;
import com.eltavel.fitup.health.model.Spo2HeadBean;
import com.eltavel.fitup.health.model.Spo2StatisticsBean;
import com.eltavel.fitup.setup.activity.BrowserActivity;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.FileUtil;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.ScreenShootUtil;
import com.eltavel.fitup.utils.ScreenUtil;
import com.eltavel.fitup.utils.ShareUtil;
import com.eltavel.fitup.utils.UrlUtils;
import com.eltavel.fitup.utils.Utils;
import com.eltavel.fitup.v2.utils.BatteryUtils;
import com.eltavel.fitup.widget.CustomCalendarTouchListener;
import com.eltavel.fitup.widget.DateDialog;
import com.eltavel.fitup.widget.DateDialog2;
import com.eltavel.fitup.widget.DateMoveView;
import com.eltavel.fitup.widget.MyHorizontalProgressBar2;
import com.eltavel.fitup.widget.MyViewPager;
import com.eltavel.fitup.widget.Spo2CardiacLoadView;
import com.eltavel.fitup.widget.Spo2LeftView;
import com.eltavel.fitup.widget.Spo2MonthView;
import com.eltavel.fitup.widget.Spo2RateView;
import com.eltavel.fitup.widget.Spo2SportView;
import com.eltavel.fitup.widget.Spo2TimeView;
import com.eltavel.fitup.widget.Spo2TouchView;
import com.eltavel.fitup.widget.Spo2TouchView2;
import com.eltavel.fitup.widget.Spo2WeekView;
import com.evmero.protocol.model.enums.EFunctionStatus;
import com.wind.me.xskinloader.SkinManager;
import com.renrilin.ukprotocollibary.v2.JWCallback;
import com.renrilin.ukprotocollibary.v2.entity.JWHealthData;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Spo2Fragment extends Fragment implements View.OnClickListener{
    private final String tag = "Spo2Fragment";
    /**
     * Set in onAttach(Activity) and read through getMyActivity for resources, intents and
     * HealthDataInfoActivity casts, so every call that uses it must come after attachment.
     */
    private Activity myActivity;

    private RelativeLayout rl_refresh;
    private LinearLayout ll_spo2_content;
    private SmartRefreshLayout srl_spo2;
    private LinearLayout ll_not_connect;
    private TextView tv_refresh_state01, tv_refresh_state1;
    private ImageView iv_refresh;
    private ProgressBar pb_refresh;
    private ScrollView hsv_spo2;
    private DateMoveView dmv_spo2;//日历滑动条
    private ImageButton ib_spo2_today;
    private TextView tv_spo2_date;//日期
    private TextView tv_spo2_turn_left,tv_spo2_turn_right;
    private RelativeLayout rl_head_content;
    private LinearLayout ll_head_content;
    private RelativeLayout rl_spo2_buoys,rl_spo2_buoys_info;
    private TextView tv_buoys_spo2,tv_spo2_begin_time,tv_spo2_end_time;
    private RelativeLayout rl_spo2_buoys2,rl_spo2_buoys_info2;
    private TextView tv_spo2_begin_time2,tv_spo2_end_time2,tv_buoys_spo2_max,tv_buoys_spo2_min;
    private Spo2LeftView slv_spo2;
    private MyViewPager vp_spo2;
    private LinearLayout ll_thumb;
    private LinearLayout ll_spo2_auto;
    private RadioButton rb_osahs_analysis;
    private TextView tv_osahs_status;
    private ImageView iv_spo2_thumb;
    private ImageButton ib_main_indicators,ib_info_chart;
    private LinearLayout ll_indicators;
    private PercentRelativeLayout rl_apnea;
    private MyHorizontalProgressBar2 hpb_apnea;
    private ImageButton ib_apnea_info;
    private TextView tv_avg_apnea_value;
    private PercentRelativeLayout rl_respiration_rate;
    private MyHorizontalProgressBar2 hpb_respiration_rate;
    private ImageButton ib_respiration_rate_info;
    private TextView tv_avg_respiration_rate_value;
    private PercentRelativeLayout rl_cardiac_load;
    private MyHorizontalProgressBar2 hpb_cardiac_load;
    private ImageButton ib_cardiac_load_info;
    private TextView tv_avg_cardiac_load_value;
    private PercentRelativeLayout rl_spo2;
    private MyHorizontalProgressBar2 hpb_spo2;
    private ImageButton ib_spo2_info;
    private TextView tv_avg_spo2_value;
    private PercentRelativeLayout rl_hypoxia_time;
    private MyHorizontalProgressBar2 hpb_hypoxia_time;
    private ImageButton ib_hypoxia_time_info;
    private TextView tv_avg_hypoxia_time_value;
    private PercentRelativeLayout rl_sleep_sport;
    private MyHorizontalProgressBar2 hpb_sleep_sport;
    private ImageButton ib_sleep_sport_info;
    private TextView tv_sleep_sport_reference_value,tv_avg_sleep_sport_value,tv_sleep_sport_unit;
    private LinearLayout ll_chart;
    private Spo2CardiacLoadView spo2_cardiac;
    private Spo2SportView spo2_sport;
    private Spo2RateView spo2_rate;
    private Spo2TimeView spo2_time;
    private RelativeLayout rl_spo2_wakeup;
    private Switch sb_spo2_wakeup;
    private RelativeLayout rl_spo2_common;
    private LinearLayout ll_spo2_manual;
    private TextView tv_spo2_scope_value;
    private Button btn_test_spo2;
    private RelativeLayout rl_spo2_show_all_data,rl_spo2_show_statistics_data;
    private LinearLayout ll_spo2_statistics;
    private TextView tv_spo2_week_num,tv_spo2_month_num;
    private Spo2WeekView swv_week2;
    private Spo2MonthView smv_month2;
    private RelativeLayout rl_spo2_collapse;

    /**
     * Filled from the SpO2 dao on init, on day rollover in onResume and after each successful
     * refresh.
     */
    private List<String> hasDataList;
    /**
     * Date of the page on screen, in the same string form DateUtil.getDateByDate produces;
     * initPager matches it against page dates to choose the starting page, and the detail
     * activities receive it as their "date" extra.
     */
    private String curDate;
    private Spo2HeadAdapter spo2HeadAdapter;
    private List<Spo2HeadBean> spo2HeadBeanList;
    /**
     * Today's date at the time the pager was last built; page 999 always holds this date, and show
     * and checkOpt compare page dates against it.
     */
    private String today;

    private DateDialog dateDialog;
    private DateDialog2 dateDialog2;
    private Handler handler;

    /**
     * Level the OSAHS thumb was last animated to, from 0 to 4, so the next animation starts where
     * the previous one ended.
     */
    private int preLevel;

    /**
     * Pager index of curDate inside spo2HeadBeanList; falls back to 999, today's page, when
     * curDate is outside the 1000-day range.
     */
    private int firstIndex;

    /**
     * Day start times of the week (tw) and month (tm) last loaded for the manual statistics; show
     * reloads a range only when it is null or no longer contains the selected day's start.
     */
    private List<Long> tw,tm;
    /**
     * First day of the cached week and month, passed to the week and month views together with
     * their statistics.
     */
    private String weekFirstDay,monthFirstDay;

    private List<HomeSpo2Bean> apneas;//呼吸暂停数据
    /**
     * Summary values of the page on screen, written only on the main looper by querySpo2's posted
     * runnable and read by update(list, boolean).
     */
    private int avgSpo2,sumApnea,avgRespirationRate,avgCardiacLoad,avgHypoxiaTime,avgSleepSport;

    /**
     * Last high value of the manual measurements for the page on screen; zero makes update(list)
     * drop the hourly list so the scope text shows "--".
     */
    private int lastHigh;

    private View view;
    /**
     * Which of the two tabs is visible: true for the indicator bars, false for the detail charts.
     */
    private boolean showMainIndicators = true;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept in a field because initView looks up every child through it.
        view = inflater.inflate(R.layout.view_spo2,container,false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // initView must run first because initData and addListener use the views it finds, and
        // initData creates the handler before addListener registers callbacks that send to it.
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
        addListener();
    }

    @Override
    public void onAttach(@NonNull Activity context) {
        // Only this Activity overload stores the host, which getMyActivity returns everywhere
        // else.
        super.onAttach(context);
        myActivity = context;
    }

    private Activity getMyActivity() {
        return myActivity;
    }

    @Override
    public void onResume() {
        // When the calendar day has changed since the pager was built, the pager is rebuilt so the
        // last page is the new today; the non-empty check skips this before initData has set
        // today.
        super.onResume();
        String date = DateUtil.getTodayDate();
        if(!TextUtils.isEmpty(today) && !TextUtils.equals(today,date)) {
            today = date;
            hasDataList = CSDaoManager.getInstance().getSpO2Dao().queryHasDataDate();
            // initPager keeps curDate on its page when it is still within the new 1000-day window,
            // otherwise it selects the new today.
            initPager();
            show(spo2HeadBeanList.get(firstIndex));
            checkOpt();
        }
    }

    private void initView() {
        rl_refresh = view.findViewById(R.id.rl_refresh);
        ll_spo2_content = view.findViewById(R.id.ll_spo2_content);
        srl_spo2 = view.findViewById(R.id.srl_spo2);
        ll_not_connect = view.findViewById(R.id.ll_not_connect);
        tv_refresh_state01 = view.findViewById(R.id.tv_refresh_state01);
        iv_refresh = view. findViewById(R.id.iv_refresh);
        pb_refresh = view.findViewById(R.id.pb_refresh);
        tv_refresh_state1 = view.findViewById(R.id.tv_refresh_state1);
        hsv_spo2 = view.findViewById(R.id.hsv_spo2);
        dmv_spo2 = view.findViewById(R.id.dmv_spo2);
        ib_spo2_today = view.findViewById(R.id.ib_spo2_today);
        tv_spo2_date = view.findViewById(R.id.tv_spo2_date);
        tv_spo2_turn_left = view.findViewById(R.id.tv_spo2_turn_left);
        tv_spo2_turn_right = view.findViewById(R.id.tv_spo2_turn_right);
        rl_head_content = view.findViewById(R.id.rl_head_content);
        ll_head_content = view.findViewById(R.id.ll_head_content);
        rl_spo2_buoys = view.findViewById(R.id.rl_spo2_buoys);
        rl_spo2_buoys_info = view.findViewById(R.id.rl_spo2_buoys_info);
        tv_buoys_spo2 = view.findViewById(R.id.tv_buoys_spo2);
        tv_spo2_begin_time = view.findViewById(R.id.tv_spo2_begin_time);
        tv_spo2_end_time = view.findViewById(R.id.tv_spo2_end_time);
        tv_buoys_spo2 = view.findViewById(R.id.tv_buoys_spo2);
        rl_spo2_buoys2 = view.findViewById(R.id.rl_spo2_buoys2);
        rl_spo2_buoys_info2 = view.findViewById(R.id.rl_spo2_buoys_info2);
        tv_spo2_begin_time2 = view.findViewById(R.id.tv_spo2_begin_time2);
        tv_spo2_end_time2 = view.findViewById(R.id.tv_spo2_end_time2);
        tv_buoys_spo2_max = view.findViewById(R.id.tv_buoys_spo2_max);
        tv_buoys_spo2_min = view.findViewById(R.id.tv_buoys_spo2_min);
        slv_spo2 = view.findViewById(R.id.slv_spo2);
        vp_spo2 = view.findViewById(R.id.vp_spo2);
        ll_thumb = view.findViewById(R.id.rl_thumb);
        ll_spo2_auto = view.findViewById(R.id.ll_spo2_auto);
        rb_osahs_analysis = view.findViewById(R.id.rb_osahs_analysis);
        tv_osahs_status = view.findViewById(R.id.tv_osahs_status);
        iv_spo2_thumb = view.findViewById(R.id.iv_spo2_thumb);
        ib_main_indicators = view.findViewById(R.id.ib_main_indicators);
        ib_info_chart = view.findViewById(R.id.ib_info_chart);
        ll_indicators = view.findViewById(R.id.ll_indicators);
        rl_apnea = view.findViewById(R.id.rl_apnea);
        hpb_apnea = view.findViewById(R.id.hpb_apnea);
        ib_apnea_info = view.findViewById(R.id.ib_apnea_info);
        tv_avg_apnea_value = view.findViewById(R.id.tv_avg_apnea_value);
        rl_respiration_rate = view.findViewById(R.id.rl_respiration_rate);
        hpb_respiration_rate = view.findViewById(R.id.hpb_respiration_rate);
        ib_respiration_rate_info = view.findViewById(R.id.ib_respiration_info);
        tv_avg_respiration_rate_value = view.findViewById(R.id.tv_avg_respiration_rate_value);
        rl_cardiac_load = view.findViewById(R.id.rl_cardiac_load);
        hpb_cardiac_load = view.findViewById(R.id.hpb_cardiac_load);
        ib_cardiac_load_info = view. findViewById(R.id.ib_cardiac_info);
        tv_avg_cardiac_load_value = view.findViewById(R.id.tv_avg_cardiac_load_value);
        rl_spo2 = view.findViewById(R.id.rl_spo2);
        hpb_spo2 = view.findViewById(R.id.hpb_spo2);
        ib_spo2_info = view.findViewById(R.id.ib_spo2_info);
        tv_avg_spo2_value = view.findViewById(R.id.tv_avg_spo2_value);
        rl_hypoxia_time = view.findViewById(R.id.rl_hypoxia_time);
        hpb_hypoxia_time = view.findViewById(R.id.hpb_hypoxia_time);
        ib_hypoxia_time_info = view.findViewById(R.id.ib_hypoxia_info);
        tv_avg_hypoxia_time_value = view.findViewById(R.id.tv_avg_hypoxia_time_value);
        rl_sleep_sport = view.findViewById(R.id.rl_sleep_sport);
        hpb_sleep_sport = view.findViewById(R.id.hpb_sleep_sport);
        ib_sleep_sport_info = view.findViewById(R.id.ib_sport_info);
        tv_sleep_sport_reference_value = view.findViewById(R.id.tv_sleep_sport_reference_value);
        tv_sleep_sport_unit = view.findViewById(R.id.tv_sleep_sport_unit);
        tv_avg_sleep_sport_value = view.findViewById(R.id.tv_avg_sleep_sport_value);
        ll_chart = view.findViewById(R.id.ll_chart);
        spo2_cardiac = view.findViewById(R.id.spo2_cardiac);
        spo2_sport = view.findViewById(R.id.spo2_sport);
        spo2_rate = view.findViewById(R.id.spo2_rate);
        spo2_time = view.findViewById(R.id.spo2_time);
        rl_spo2_wakeup = view.findViewById(R.id.rl_spo2_wakeup);
        sb_spo2_wakeup = view.findViewById(R.id.sb_spo2_wakeup);
        rl_spo2_common = view.findViewById(R.id.rl_spo2_common);
        ll_spo2_manual = view.findViewById(R.id.ll_spo2_manual);
        tv_spo2_scope_value = view.findViewById(R.id.tv_spo2_scope_value);
        btn_test_spo2 = view.findViewById(R.id.btn_test_spo2);
        rl_spo2_show_all_data = view.findViewById(R.id.rl_spo2_show_all_data);
        rl_spo2_show_statistics_data = view.findViewById(R.id.rl_spo2_show_statistics_data);
        ll_spo2_statistics = view.findViewById(R.id.ll_spo2_statistics);
        tv_spo2_week_num = view.findViewById(R.id.tv_spo2_week_num);
        swv_week2 = view.findViewById(R.id.swv_week2);
        tv_spo2_month_num = view.findViewById(R.id.tv_spo2_month_num);
        smv_month2 = view.findViewById(R.id.smv_month2);
        rl_spo2_collapse = view.findViewById(R.id.rl_spo2_collapse);

        // Puts the refresh header into its idle state before any refresh has happened.
        initRefView();
        //Spo2各项指标图表
        String weekStr = getMyActivity().getResources().getString(R.string.app_di_week);
        // Shows a week number of 0 until show computes the real week for a manually measured day.
        weekStr = Utils.replaceString(weekStr, "0");
        tv_spo2_week_num.setText(weekStr);

        // The knowledge row is optional in the layout, so the click handler is attached only when
        // the view exists; it opens the browser on the SpO2 tips URL.
        if (view.findViewById(R.id.rl_knowledge_popularization) != null) {
            view.findViewById(R.id.rl_knowledge_popularization).setOnClickListener(v -> {
                Intent intent = new Intent(getContext(), BrowserActivity.class);
                intent.putExtra("title", getString(R.string.app_knowledge_popularization));
                intent.putExtra("url", UrlUtils.getDataTipsUrl(getContext(), JWHealthData.DateType.SpO2));
                startActivity(intent);
            });
        }
    }

    private void initRefView(){
        // Idle header state: only the refresh icon and its hint text are visible, while the
        // progress bar and the not-connected row are hidden; both refresh outcomes return here.
        tv_refresh_state01.setText("");
        tv_refresh_state1.setText(getMyActivity().getResources().getString(R.string.app_update_data_text10));
        pb_refresh.setVisibility(View.GONE);
        ll_not_connect.setVisibility(View.GONE);
        iv_refresh.setVisibility(View.VISIBLE);
        tv_refresh_state1.setVisibility(View.VISIBLE);
    }

    private void initData() {
        // The handler is created here, before initPager, show and addListener, because the query
        // threads and refresh callbacks they start all post to it.
        handler = new MyHandler(this);
        // Both buoy overlays start hidden and the date bar visible, matching the state the chart
        // touch listeners restore on a negative index.
        slv_spo2.setData(false);
        dmv_spo2.setVisibility(View.VISIBLE);
        rl_spo2_buoys.setVisibility(View.INVISIBLE);
        rl_spo2_buoys2.setVisibility(View.INVISIBLE);
        today = DateUtil.getTodayDate();
        // getArguments() is used without a null check, so the fragment has to be created with an
        // arguments Bundle; a missing or empty "date" entry falls back to today.
        String date = getArguments().getString("date");
        if(date != null && !date.isEmpty()) {
            curDate = date;
        }
        else {
            curDate = today;
        }
        hasDataList = CSDaoManager.getInstance().getSpO2Dao().queryHasDataDate();
        initPager();
        // Shows the selected page right away because setting the pager's current item in initPager
        // does not go through the page listener, which addListener registers only afterwards.
        show(spo2HeadBeanList.get(firstIndex));
        checkOpt();
        // Applies the tab state in showMainIndicators, which is true on first creation, so the
        // indicator bars start visible and the charts hidden.
        if(showMainIndicators){
            SkinManager.get().setImageDrawable(ib_main_indicators,R.drawable.ic_main_indicators_select);
            SkinManager.get().setImageDrawable(ib_info_chart,R.drawable.ic_info_chart_normal);
            ll_indicators.setVisibility(View.VISIBLE);
            ll_chart.setVisibility(View.GONE);
        }else {
            SkinManager.get().setImageDrawable(ib_main_indicators,R.drawable.ic_main_indicators_normal);
            SkinManager.get().setImageDrawable(ib_info_chart,R.drawable.ic_info_chart_select);
            ll_indicators.setVisibility(View.GONE);
            ll_chart.setVisibility(View.VISIBLE);
        }
        // The wake-up row is shown only when the device settings report the low-SpO2 reminder as
        // supported; its switch starts checked only for SUPPORT_OPEN, so SUPPORT, SUPPORT_CLOSE
        // and any other supported state leave it unchecked. This runs before setSpo2Listener, so
        // setting the switch here sends nothing to the device.
        SwitchSetting switchSetting = DeviceDataManager.getInstance().getCustomSettingData();
        if(switchSetting != null) {
            EFunctionStatus spo2hStatus = switchSetting.getLowSpo2hRemain();
            if (spo2hStatus == EFunctionStatus.UNSUPPORT) {
                rl_spo2_wakeup.setVisibility(View.GONE);
            } else if (spo2hStatus == EFunctionStatus.SUPPORT_OPEN) {
                rl_spo2_wakeup.setVisibility(View.VISIBLE);
                sb_spo2_wakeup.setChecked(true);
            } else {
                rl_spo2_wakeup.setVisibility(View.VISIBLE);
                sb_spo2_wakeup.setChecked(false);
            }
        } else {
            rl_spo2_wakeup.setVisibility(View.GONE);
        }
    }

    /**
     * Reloads after a successful sync: the pager is rebuilt around curDate and the current page is
     * shown again.
     */
    private void updateData() {
        hasDataList = CSDaoManager.getInstance().getSpO2Dao().queryHasDataDate();
        // Clearing the cached week and month ranges makes show query the week and month statistics
        // again instead of keeping the ones loaded before the sync.
        tw = null;
        tm =null;
        initPager();
        show(spo2HeadBeanList.get(firstIndex));
    }

    private void addListener() {
        dmv_spo2.setListener(new CustomCalendarTouchListener() {
            @Override
            public void onLeftMove() {
                // A left swipe on the date bar moves one page back toward older dates, stopping at
                // page 0.
                if(tv_spo2_turn_left.isEnabled()) {
                    int index = vp_spo2.getCurrentItem();
                    if(index > 0) {
                        index--;
                        vp_spo2.setCurrentItem(index);
                    }
                }
            }

            @Override
            public void onRightMove() {
                // A right swipe moves one page forward, stopping at the last page, which is today.
                if(tv_spo2_turn_left.isEnabled()) {
                    int index = vp_spo2.getCurrentItem();
                    if (index < spo2HeadBeanList.size()-1) {
                        index++;
                        vp_spo2.setCurrentItem(index);
                    }
                }
            }

            @Override
            public void onClick() {

            }

            @Override
            public void onDateSelected(int year, int month, int day) {

            }
        });

        tv_spo2_date.setOnClickListener(this);
        ib_spo2_today.setOnClickListener(this);
        tv_spo2_turn_left.setOnClickListener(this);
        tv_spo2_turn_right.setOnClickListener(this);

        // Every page change makes that page's date current, shows it and updates the host's
        // options, so swipes, arrow taps, the today button and date-dialog jumps all take this
        // same path.
        vp_spo2.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                Spo2HeadBean homeSpo2HeadBean = spo2HeadBeanList.get(i);
                // curDate is updated before show so the detail activities opened afterwards
                // receive the page's date.
                curDate = homeSpo2HeadBean.getDate();
                show(homeSpo2HeadBean);
                checkOpt();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        rb_osahs_analysis.setOnClickListener(this);
        ib_main_indicators.setOnClickListener(this);
        ib_info_chart.setOnClickListener(this);
        ib_apnea_info.setOnClickListener(this);
        ib_respiration_rate_info.setOnClickListener(this);
        ib_cardiac_load_info.setOnClickListener(this);
        ib_spo2_info.setOnClickListener(this);
        ib_hypoxia_time_info.setOnClickListener(this);
        ib_sleep_sport_info.setOnClickListener(this);

        rl_apnea.setOnClickListener(this);
        rl_respiration_rate.setOnClickListener(this);
        rl_cardiac_load.setOnClickListener(this);
        rl_spo2.setOnClickListener(this);
        rl_hypoxia_time.setOnClickListener(this);
        rl_sleep_sport.setOnClickListener(this);

        setSpo2Listener();
        rl_spo2_wakeup.setOnClickListener(this);
        rl_spo2_common.setOnClickListener(this);
        btn_test_spo2.setOnClickListener(this);
        rl_spo2_show_all_data.setOnClickListener(this);
        rl_spo2_show_statistics_data.setOnClickListener(this);
        rl_spo2_collapse.setOnClickListener(this);

        srl_spo2.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Without Bluetooth, or with no connected device, a reason is shown in the header
                // and message 6 restores the idle state and ends the refresh 2000 ms later.
                boolean isBleOn = CSSDKManager.getInstance().isOpenBt();
                if (isBleOn) {
                    Devices curDevices = ((MyApplication) getMyActivity().getApplication()).getMyDevices();
                    if (curDevices == null || !curDevices.isConnect()) {
                        tv_refresh_state01.setText(getMyActivity().getResources().getString(R.string.app_update_data_text3));
                        tv_refresh_state1.setText("");
                        pb_refresh.setVisibility(View.GONE);
                        iv_refresh.setVisibility(View.GONE);
                        tv_refresh_state1.setVisibility(View.GONE);
                        ll_not_connect.setVisibility(View.VISIBLE);
                        handler.sendEmptyMessageDelayed(6, 2000);
                    } else {
                        //home界面同步
                        if (HomeFragmentNew.instance != null) {
                            tv_refresh_state01.setText("");
                            tv_refresh_state1.setText(getMyActivity().getResources().getString(R.string.app_update_data_text1));
                            iv_refresh.setVisibility(View.GONE);
                            ll_not_connect.setVisibility(View.GONE);
                            pb_refresh.setVisibility(View.VISIBLE);
                            tv_refresh_state1.setVisibility(View.VISIBLE);

                            // The value 5 passed to setUpdateIdent is part of HomeFragmentNew's
                            // contract and is not interpreted here.
                            HomeFragmentNew.instance.setUpdateIdent(5);
                            HomeFragmentNew.instance.syncData();
                        } else {
                            // When HomeFragmentNew has no live instance nothing can sync, so the
                            // refresh ends at once as a failure.
                            handler.sendEmptyMessage(6);
                        }
                    }
                } else {
                    tv_refresh_state01.setText(getMyActivity().getResources().getString(R.string.app_update_data_text5));
                    tv_refresh_state1.setText("");
                    pb_refresh.setVisibility(View.GONE);
                    iv_refresh.setVisibility(View.GONE);
                    tv_refresh_state1.setVisibility(View.GONE);
                    ll_not_connect.setVisibility(View.VISIBLE);
                    handler.sendEmptyMessageDelayed(6, 2000);
                }
            }
        });

        // Registered only if HomeFragmentNew already exists when the listeners are added;
        // onDestroy clears it again.
        if(HomeFragmentNew.instance != null) {
            HomeFragmentNew.instance.setUpdateSpo2Listener(new UpdateSpo2Listener() {
                @Override
                public void onUpdateSpo2(String date) {
                    Logger.d(tag,"onUpdateSpo2-->date=" + date);
                    // The synced date becomes current, so the pager rebuilt by updateSuccess
                    // through message 7 opens on that date.
                    curDate = date;
                    handler.sendEmptyMessage(7);
                }

                @Override
                public void onUpdateSpo2Fail() {
                    Logger.d(tag,"onUpdateSpo2Fail");
                    // A failed sync restores the idle header 2000 ms later, the same delay the
                    // not-connected branches use.
                    handler.sendEmptyMessageDelayed(6,2000);
                }
            });
        }
    }

    private void updateFail() {
        // Both outcomes must call finishRefresh, otherwise the pull-to-refresh layout stays in its
        // refreshing state.
        initRefView();
        srl_spo2.finishRefresh();
    }

    private void updateSuccess() {
        initRefView();
        srl_spo2.finishRefresh();
        // A reload happens only on success; a failure leaves the pages already on screen
        // untouched.
        updateData();
    }

    private void setSpo2Listener() {
        // Each switch change is sent to the device as a new custom setting; the switch's checked
        // state is set back by hand in some failure branches here and in setCustomSetting.onError.
        sb_spo2_wakeup.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                Devices curDevices = ((MyApplication) getMyActivity().getApplication()).getMyDevices();
                // When no device is connected the change is undone; the listener is removed while
                // the switch is reset to !b, because otherwise setChecked would call this listener
                // again and start another round.
                if(curDevices == null || !curDevices.isConnect()) {
                    ((HealthDataInfoActivity)getMyActivity()).showWarningToast(getMyActivity().getString(R.string.app_device_unconnect));
                    clearSpo2Listener();
                    sb_spo2_wakeup.setChecked(!b);
                    setSpo2Listener();
                    return;
                }
                SwitchSetting funcData = DeviceDataManager.getInstance().getCustomSettingData();
                if (funcData != null) {
                    EFunctionStatus beathStatus = funcData.getLowSpo2hRemain();
                    // A change is sent only if the reminder has one of the three supported states
                    // and the device data manager reports isConfirmed(); otherwise a failure or
                    // not-supported toast is shown.
                    if (beathStatus == EFunctionStatus.SUPPORT || beathStatus == EFunctionStatus.SUPPORT_OPEN || beathStatus == EFunctionStatus.SUPPORT_CLOSE) {
                        if(DeviceDataManager.getInstance().isConfirmed()) {
                            SwitchSetting switchSetting = DeviceDataManager.getInstance().getCustomSettingData();
                            if(switchSetting != null) {
                                // The change goes into a copy, so the cached setting is updated
                                // only once the device reports success in setCustomSetting.
                                SwitchSetting newSwitchSetting = new SwitchSetting(switchSetting);
                                newSwitchSetting.setLowSpo2hRemain(b ? EFunctionStatus.SUPPORT_OPEN : EFunctionStatus.SUPPORT_CLOSE);
                                setCustomSetting(newSwitchSetting);
                            }else {
                                ((HealthDataInfoActivity) getMyActivity()).showWarningToast(getMyActivity().getString(R.string.app_setting_fail));
                            }
                        }else {
                            ((HealthDataInfoActivity) getMyActivity()).showWarningToast(getMyActivity().getString(R.string.app_setting_fail));
                        }
                    } else {
                        ((HealthDataInfoActivity) getMyActivity()).showWarningToast(getMyActivity().getString(R.string.app_not_support));
                    }
                } else {
                    ((HealthDataInfoActivity)getMyActivity()).showWarningToast(getMyActivity().getString(R.string.app_not_support));
                }
            }
        });
    }

    private void clearSpo2Listener() {
        // A null listener lets code change the switch without sending anything to the device.
        sb_spo2_wakeup.setOnCheckedChangeListener(null);
    }

    public void checkOpt() {
        // The host shows its options only while today's page is on screen and hides them for any
        // other day; nothing happens until both dates are known.
        if (curDate != null && today != null) {
            if (curDate.equals(today)) {
                ((HealthDataInfoActivity) getMyActivity()).showOpt();
            } else {
                ((HealthDataInfoActivity) getMyActivity()).hideOpt();
            }
        }
    }

    private void show(Spo2HeadBean homeSpo2HeadBean) {
        // Sets up the header for the page, picks the automatic or manual layout and starts the
        // queries that fill it; results arrive later on the main looper.
        String date = homeSpo2HeadBean.getDate();
        // On today's page the today button is hidden and the right arrow is disabled; an earlier
        // page shows the button and enables the arrow.
        if(date.equals(today)) {
            ib_spo2_today.setVisibility(View.INVISIBLE);
            SkinManager.get().setTextViewColor(tv_spo2_turn_right,R.color.nor_cl_health_top_turn_enable);
            tv_spo2_turn_right.setEnabled(false);
        }
        else {
            ib_spo2_today.setVisibility(View.VISIBLE);
            // Dates are compared as numbers through DateUtil.getDate; a page later than today also
            // disables the right arrow.
            long d2 = DateUtil.getDate(date);
            long d3 = DateUtil.getDate(today);
            if(d2 < d3) {
                SkinManager.get().setTextViewColor(tv_spo2_turn_right,R.color.nor_cl_health_top_turn);
                tv_spo2_turn_right.setEnabled(true);
            }
            else {
                SkinManager.get().setTextViewColor(tv_spo2_turn_right,R.color.nor_cl_health_top_turn_enable);
                tv_spo2_turn_right.setEnabled(false);
            }
        }
        tv_spo2_date.setText(DateUtil.toDate3(getMyActivity(), DateUtil.getDate(date)));

        // A stored device-function string marks the day as manual when its ninth character is 1;
        // strings shorter than nine characters leave the flag as it is.
        DevFunBean devFunBean = CSDaoManager.getInstance().getDeviceFunctionDao().query(date);
        if (devFunBean != null) {
            String devFun = devFunBean.getDevFunc();
            if (devFun != null && devFun.length() >= 9) {
                int status = Integer.parseInt(devFun.substring(8, 9));
                if (status == 1) {
                    // The flag is only ever set to true here, so once set it stays on the page
                    // bean until initPager builds new beans.
                    homeSpo2HeadBean.setRtkSpo2(true);
                }
            }
        }

        // Manual days hide the automatic indicators and the OSAHS thumb and show the scope text
        // plus week and month statistics; other days load the 10-minute automatic data with
        // querySpo2.
        if (homeSpo2HeadBean.isRtkSpo2()) {
            ll_spo2_manual.setVisibility(View.VISIBLE);
            ll_spo2_auto.setVisibility(View.GONE);
            ll_thumb.setVisibility(View.INVISIBLE);

            // Hourly data and the scope value for the manual layout load in the background.
            querySpo22(date);

            // The week is computed and queried only when there is no cached week or the selected
            // day's start is outside it, so moving within one week does not query again. An empty
            // or null range clears the week view.
            if(tw == null) {
                int weekNum = DateUtil.getWeekNum(date);
                String weekStr = getMyActivity().getResources().getString(R.string.app_di_week);
                weekStr = Utils.replaceString(weekStr, String.valueOf(weekNum));
                tv_spo2_week_num.setText(weekStr);
                tw = DateUtil.getWeekDate(date);
                if(tw != null && tw.size() > 0) {
                    Logger.i(tag, "not null");
                    // weekFirstDay is set before the query starts so updateWeek can pass it along
                    // when message 3 arrives.
                    weekFirstDay = DateUtil.toDate(tw.get(0));
                    queryWeekSpo2(tw);
                } else {
                    Logger.i(tag, "is null");
                    swv_week2.setData(null, "");
                }
            }
            else {
                Long time = DateUtil.getDate(date);
                if(!tw.contains(time)) {
                    int weekNum = DateUtil.getWeekNum(date);
                    String weekStr = getMyActivity().getResources().getString(R.string.app_di_week);
                    weekStr = Utils.replaceString(weekStr, String.valueOf(weekNum));
                    tv_spo2_week_num.setText(weekStr);
                    tw = DateUtil.getWeekDate(date);
                    if(tw != null && tw.size() > 0) {
                        Logger.i(tag,"not null");
                        weekFirstDay = DateUtil.toDate(tw.get(0));
                        queryWeekSpo2(tw);
                    } else {
                        Logger.i(tag,"is null");
                        swv_week2.setData(null ,"");
                    }
                }
            }

            if(tm == null) {
                // The month label is the first two dash-separated parts of the date joined by a
                // dot, year.month for a year-month-day string.
                String[] tmp = date.split("-");
                String month = tmp[0] + "." + tmp[1];
                tv_spo2_month_num.setText(month);
                // As with the week, the month is queried again only when the selected day falls
                // outside the cached month; an empty result clears the month view.
                tm = DateUtil.getMonthDate(date);
                if(tm != null && tm.size() > 0) {
                    monthFirstDay = DateUtil.toDate(tm.get(0));
                    queryMonthSpo2(tm);
                } else {
                    smv_month2.setData(null,"");
                }
            }
            else {
                Long time = DateUtil.getDate(date);
                if(!tm.contains(time)) {
                    String[] tmp = date.split("-");
                    String month = tmp[0] + "." + tmp[1];
                    tv_spo2_month_num.setText(month);
                    tm = DateUtil.getMonthDate(date);
                    if(tm != null && tm.size() > 0) {
                        monthFirstDay = DateUtil.toDate(tm.get(0));
                        queryMonthSpo2(tm);
                    } else {
                        smv_month2.setData(null,"");
                    }
                }
            }
        }
        else {
            // Automatic layout: the manual block is hidden and the indicators and OSAHS thumb are
            // shown.
            ll_spo2_manual.setVisibility(View.GONE);
            ll_spo2_auto.setVisibility(View.VISIBLE);
            ll_thumb.setVisibility(View.VISIBLE);
            querySpo2(date);
        }
    }

    private void initPager() {
        // Builds 1000 new page beans in date order, oldest first, so index 999 - i holds today
        // minus i days and the last index is today.
        spo2HeadBeanList = new ArrayList<>();
        // If curDate is not one of the 1000 dates, the pager opens on today's page.
        firstIndex = 999;
        for(int i=999;i>=0;i--) {
            Spo2HeadBean tmp = new Spo2HeadBean();
            String date = DateUtil.getDateByDate(today,-i);
            tmp.setDate(date);
            if(curDate != null && curDate.equals(date)) {
                // Example: curDate three days before today matches at i = 3, giving firstIndex
                // 996.
                firstIndex = 999 - i;
            }
            spo2HeadBeanList.add(tmp);
        }

        // A new adapter is created on each rebuild and gets two touch callbacks: one for the
        // 10-minute automatic chart and one for the hourly manual chart.
        spo2HeadAdapter = new Spo2HeadAdapter(getMyActivity(),
                spo2HeadBeanList,
                new Spo2TouchView.Spo2TouchListener() {
                    @Override
                    public void onTouch(int index,long time,int v,int v2,float x) {
                        // A negative index hides both buoys and brings back the date bar; any
                        // other index replaces the date bar with the single-value buoy.
                        if(index < 0) {
                            dmv_spo2.setVisibility(View.VISIBLE);
                            rl_spo2_buoys.setVisibility(View.INVISIBLE);
                            rl_spo2_buoys2.setVisibility(View.INVISIBLE);
                        }
                        else {
                            dmv_spo2.setVisibility(View.INVISIBLE);
                            rl_spo2_buoys.setVisibility(View.VISIBLE);
                            rl_spo2_buoys2.setVisibility(View.INVISIBLE);
                            String begin = "" + DateUtil.formatHm(time);
                            // Each automatic point covers 10 minutes, so the buoy shows time to
                            // time + 600000 ms.
                            String end = "" + DateUtil.formatHm(time + 10*60*1000);
                            tv_spo2_begin_time.setText(begin);
                            tv_spo2_end_time.setText(end);
                            tv_buoys_spo2.setText(getMyActivity().getString(R.string.app_percent_pre) + v + getMyActivity().getString(R.string.app_percent_suf));
                            // The buoy follows the touched point horizontally by the x offset the
                            // chart reports.
                            rl_spo2_buoys_info.setTranslationX(x);
                        }
                    }
                },
                new Spo2TouchView2.Spo2TouchListener() {
                    @Override
                    public void onTouch(int index,long time,int high,int low,float x) {
                        if(index < 0) {
                            dmv_spo2.setVisibility(View.VISIBLE);
                            rl_spo2_buoys.setVisibility(View.INVISIBLE);
                            rl_spo2_buoys2.setVisibility(View.INVISIBLE);
                        }
                        else {
                            dmv_spo2.setVisibility(View.INVISIBLE);
                            rl_spo2_buoys.setVisibility(View.INVISIBLE);
                            rl_spo2_buoys2.setVisibility(View.VISIBLE);
                            String begin = "" + DateUtil.formatHm(time);
                            // Each manual point covers one hour, so the end label is 59 minutes
                            // after the start and the buoy shows the hour's highest and lowest
                            // values.
                            String end = "" + DateUtil.formatHm(time + 59*60*1000);
                            tv_spo2_begin_time2.setText(begin);
                            tv_spo2_end_time2.setText(end);
                            tv_buoys_spo2_max.setText(getMyActivity().getString(R.string.app_percent_pre) + high + getMyActivity().getString(R.string.app_percent_suf));
                            tv_buoys_spo2_min.setText(getMyActivity().getString(R.string.app_percent_pre) + low + getMyActivity().getString(R.string.app_percent_suf));
                            rl_spo2_buoys_info2.setTranslationX(x);
                        }
                    }
                }
        );
        vp_spo2.setAdapter(spo2HeadAdapter);
        // Selecting the item here leaves onPageSelected unused on the initial build, so the
        // callers of initPager call show themselves.
        vp_spo2.setCurrentItem(firstIndex);
    }

    private void update(List<Spo2StatisticsBean> spo2StatisticsBeanList,boolean hasFullHour) {
        // Writes the automatic results into the bean of the page on screen, refreshes the pager
        // and the four detail charts, then redraws the OSAHS level and indicator bars from the
        // summary fields querySpo2 just set.
        Spo2HeadBean homeSpo2HeadBean = spo2HeadBeanList.get(vp_spo2.getCurrentItem());
        homeSpo2HeadBean.setAvgSpo2(avgSpo2);
        homeSpo2HeadBean.setSpo2s(spo2StatisticsBeanList);
        homeSpo2HeadBean.setFullHour(hasFullHour);
        spo2HeadAdapter.notifyDataSetChanged();
        spo2_cardiac.setData(spo2StatisticsBeanList);
        spo2_sport.setData(spo2StatisticsBeanList);
        spo2_rate.setData(spo2StatisticsBeanList);
        spo2_time.setData(spo2StatisticsBeanList);
        //动画效果
        int type = -1;
        // OSAHS level: -1 when there is no average SpO2, otherwise the worst level among the apnea
        // events, starting at 0.
        if (avgSpo2 > 0) {
            type = 0;
            if (apneas != null && apneas.size() > 0) {
                for (HomeSpo2Bean apnea : apneas) {
                    int time = apnea.getHypoxiaTime();
                    int spo2 = apnea.getOxygenValue();
                    int temp = -1;
                    // Over 20 seconds of hypoxia gives 3 below 85, 2 from 85 to 90 and 1 above 90;
                    // over 10 seconds gives 2 below 85 and 1 otherwise; 10 or less gives 0.
                    // Example: events (25, 88) and (12, 92) give 2 and 1, so the level is 2.
                    if (time > 20) {
                        if (spo2 < 85) {
                            temp = 3;
                        } else if (spo2 > 90) {
                            temp = 1;
                        } else {
                            temp = 2;
                        }
                    } else if (time > 10) {
                        if (spo2 < 85) {
                            temp = 2;
                        } else {
                            temp = 1;
                        }
                    } else {
                        temp = 0;
                    }
                    type = Math.max(type, temp);
                }
            }
        }
        if(getMyActivity() != null) {
            if (type == 3) {
                tv_osahs_status.setText(getMyActivity().getString(R.string.app_osahs_grave));
            } else if (type == 2) {
                tv_osahs_status.setText(getMyActivity().getString(R.string.app_osahs_moderate));
            } else if (type == 1) {
                tv_osahs_status.setText(getMyActivity().getString(R.string.app_osahs_slight));
            } else if (type == 0) {
                tv_osahs_status.setText(getMyActivity().getString(R.string.app_osahs_normal));
            } else {
                tv_osahs_status.setText(getMyActivity().getString(R.string.app_no_data));
            }
        }
        // The thumb slides from the previous level to type + 1, so "no data" is position 0 and the
        // worst level is position 4.
        startAnimotion(preLevel,type + 1);
        preLevel = type + 1;

        // With data, each bar gets its own fixed maximum and the average as progress; without
        // data, every bar is reset to 0 out of 100 and the texts to 0.
        if(avgSpo2 > 0) {
            hpb_spo2.setMax(100);
            hpb_spo2.setCurStep(avgSpo2);

            tv_avg_apnea_value.setText("" + sumApnea);
            hpb_apnea.setMax(7);
            hpb_apnea.setCurStep(sumApnea);

            hpb_respiration_rate.setMax(26);
            hpb_respiration_rate.setCurStep(avgRespirationRate);
            tv_avg_respiration_rate_value.setText("" + avgRespirationRate);

            hpb_cardiac_load.setMax(40);
            hpb_cardiac_load.setCurStep(avgCardiacLoad);
            tv_avg_cardiac_load_value.setText("" + avgCardiacLoad);

            hpb_hypoxia_time.setMax(20);
            hpb_hypoxia_time.setCurStep(avgHypoxiaTime);
            tv_avg_hypoxia_time_value.setText("" + avgHypoxiaTime);
            tv_avg_sleep_sport_value.setText("" + avgSleepSport);

            if(getMyActivity() != null) {
                tv_avg_spo2_value.setText(getMyActivity().getString(R.string.app_percent_pre) + avgSpo2 + getMyActivity().getString(R.string.app_percent_suf));
                // The sleep-movement bar's scale and labels depend on the average: 20 or less uses
                // max 20 and the quiet labels, 21 to 50 max 50 and the active labels, and above 50
                // max 80. Example: 35 gives max 50 with the active labels.
                if(avgSleepSport <= 20) {
                    hpb_sleep_sport.setMax(20);
                    tv_sleep_sport_reference_value.setText(getMyActivity().getString(R.string.app_sleep_sport_quiet));
                    tv_sleep_sport_unit.setText(getMyActivity().getString(R.string.app_spo2_sleep_sport_quiet));
                }
                else if(avgSleepSport <= 50) {
                    hpb_sleep_sport.setMax(50);
                    tv_sleep_sport_reference_value.setText(getMyActivity().getString(R.string.app_sleep_sport_active));
                    tv_sleep_sport_unit.setText(getMyActivity().getString(R.string.app_spo2_sleep_sport_active));
                }
                else {
                    hpb_sleep_sport.setMax(80);
                    tv_sleep_sport_reference_value.setText(getMyActivity().getString(R.string.app_sleep_sport_inciting));
                    tv_sleep_sport_unit.setText(getMyActivity().getString(R.string.app_spo2_sleep_sport_inciting));
                }
            }
            hpb_sleep_sport.setCurStep(avgSleepSport);
        }
        else {
            hpb_spo2.setMax(100);
            hpb_spo2.setCurStep(0);

            tv_avg_apnea_value.setText("0");
            hpb_apnea.setMax(100);
            hpb_apnea.setCurStep(0);

            hpb_respiration_rate.setMax(100);
            hpb_respiration_rate.setCurStep(0);
            tv_avg_respiration_rate_value.setText("0");

            hpb_cardiac_load.setMax(100);
            hpb_cardiac_load.setCurStep(0);
            tv_avg_cardiac_load_value.setText("0");

            hpb_hypoxia_time.setMax(100);
            hpb_hypoxia_time.setCurStep(0);
            tv_avg_hypoxia_time_value.setText("0");

            hpb_sleep_sport.setMax(100);
            hpb_sleep_sport.setCurStep(0);
            tv_avg_sleep_sport_value.setText("0");
            if(getMyActivity() != null) {
                tv_avg_spo2_value.setText(getMyActivity().getString(R.string.app_percent_pre) + 0 + getMyActivity().getString(R.string.app_percent_suf));
                tv_sleep_sport_reference_value.setText(getMyActivity().getString(R.string.app_sleep_sport_quiet));
                tv_sleep_sport_unit.setText(getMyActivity().getString(R.string.app_spo2_sleep_sport_quiet));
            }
        }
    }

    //动画效果
    private void startAnimotion(float start, float value) {
        // Splits the width inside two 23 dp side margins into fifths and moves the thumb between
        // the two level positions in one second. Example: 1080 px wide with 23 dp = 69 px gives
        // (1080 - 138) / 5 = 188.4 px per level, so level 2 sits at 376.8 px.
        float screen_width = ScreenUtil.getScreenWidth(getMyActivity());
        float left_margin = ScreenUtil.dip2px(getMyActivity(),23);

        float position = (screen_width - left_margin*2) / 5.0f;

        ObjectAnimator animator = ObjectAnimator.ofFloat(iv_spo2_thumb, "translationX",position*start,position*value);
        animator.setDuration(1000);
        animator.start();
    }

    private synchronized void querySpo2(String date) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The day is read as 144 ten-minute slots (24 hours) when the device-function
                // string's seventh character is 1, and as 42 slots (7 hours) otherwise.
                boolean rate48 = false;

                //取出当天的血氧仪功能设备的状态
                DevFunBean devFunBean = CSDaoManager.getInstance().getDeviceFunctionDao().query(date);
                if (devFunBean != null) {
                    Logger.i(tag,"devFunBean not null");
                    String devFun = devFunBean.getDevFunc();
                    if(devFun != null) {
                        Logger.i(tag,"devFunc =" + devFun);
                        if(devFun.length() >= 7) {
                            int status = Integer.parseInt(devFun.substring(6, 7));
                            if (status == 1) {
                                rate48 = true;
                            }
                        }
                    }
                    else {
                        Logger.i(tag,"devFunc is null");
                    }
                }
                else {
                    Logger.i(tag,"devFunBean is null");
                }

                Spo2Dao spo2Dao = CSDaoManager.getInstance().getSpO2Dao();
                List<Spo2StatisticsBean> statisticsBeanList = new ArrayList<>();
                int total = 42;
                if (rate48) {
                    total = 144;
                }
                Long time = DateUtil.getDate(date);
                int sport = 0;
                int count = 0;
                // Each slot runs from time + i * 600000 ms to 599999 ms later, so slots neither
                // overlap nor leave gaps; slots under index 42 pass 75 as the third argument and
                // later ones pass 90.
                for (int time_i=0; time_i<total; time_i++) {
                    Spo2StatisticsBean statisticsBean;
                    if (time_i < 42) {
                        long start = time + time_i * 60*10*1000;
                        long end = start + 60*10*1000 - 1;
                        statisticsBean = spo2Dao.queryStatistics(start,end,75);
                    }
                    else {
                        long start = time + time_i * 60*10*1000;
                        long end = start + 60*10*1000 - 1;
                        statisticsBean = spo2Dao.queryStatistics(start,end,90);
                    }
                    // Slots without data are skipped, so the list can be shorter than the slot
                    // count; only slots with positive movement count toward the sleep-movement
                    // average.
                    if (statisticsBean != null) {
                        statisticsBeanList.add(statisticsBean);
                        int t_sport = statisticsBean.getSumSport();
                        if (t_sport > 0) {
                            sport += t_sport;
                            count++;
                        }
                    }
                }
                final int dayAvgSpo2 = Math.round(spo2Dao.queryAvgSpo2(date));//保留0位小数
                // All the summary queries except the average SpO2 use the first 7 hours of the
                // day, time to time + 25200000 ms, even when 144 slots were read.
                final int daySumApnea = spo2Dao.querySumApnea(time,time+7*3600*1000);
                final int dayAvgRespirationRate = Math.round(spo2Dao.queryAvgRespirationRate(time,time+7*3600*1000));//保留0位小数
                final int dayAvgCardiacLoad = Math.round(spo2Dao.queryAvgCardiacLoad(time,time+7*3600*1000));//保留0位小数
                final int dayAvgHypoxiaTime = Math.round(spo2Dao.queryAvgHypoxiaTime(time,time+7*3600*1000));//保留0位小数
                int daySleepSport;
                // Example: slot movements 30, 0 and 50 give count 2 and an average of 40; with no
                // positive slot the average is 0.
                if (count > 0) {
                    daySleepSport = Math.round((float) sport / count);//保留0位小数
                } else {
                    daySleepSport = 0;
                }
                final List<HomeSpo2Bean> dayApneas = spo2Dao.queryApnea(time,time+7*3600*1000);

                // 24-hour data reaches update(list, true), other data update(list, false). The
                // summary figures are kept in locals here and copied into the fields on the
                // handler's looper, only while the queried date is still the page on screen.
                final boolean fullHour = rate48;
                handler.post(() -> {
                    if (!date.equals(spo2HeadBeanList.get(vp_spo2.getCurrentItem()).getDate())) {
                        return;
                    }
                    avgSpo2 = dayAvgSpo2;
                    sumApnea = daySumApnea;
                    avgRespirationRate = dayAvgRespirationRate;
                    avgCardiacLoad = dayAvgCardiacLoad;
                    avgHypoxiaTime = dayAvgHypoxiaTime;
                    avgSleepSport = daySleepSport;
                    apneas = dayApneas;
                    update(statisticsBeanList, fullHour);
                });
            }
        }).start();
    }

    private void update(List<Spo2StatisticsBean> spo2StatisticsBeanList) {
        // Manual counterpart of the automatic update: shows the hourly list on the current page
        // only when the last measurement's high value is positive, then writes the
        // lowest-to-highest scope.
        Spo2HeadBean homeSpo2HeadBean = spo2HeadBeanList.get(vp_spo2.getCurrentItem());
        if(lastHigh > 0) {
            homeSpo2HeadBean.setSpo2s(spo2StatisticsBeanList);
        }
        else {
            homeSpo2HeadBean.setSpo2s(null);
        }
        spo2HeadAdapter.notifyDataSetChanged();

        if(homeSpo2HeadBean != null && homeSpo2HeadBean.getSpo2s() != null && homeSpo2HeadBean.getSpo2s().size() > 0) {
            int max = 0;
            // min starts at 1000 and zero minimums are skipped, so empty hours don't pull the
            // lower bound to 0. Example: maxima 97, 98 and minimums 0, 93 give a 93 to 98 scope.
            int min = 1000;
            for(int i=0;i<spo2StatisticsBeanList.size();i++) {
                Spo2StatisticsBean statisticsBean = spo2StatisticsBeanList.get(i);
                if(statisticsBean.getMaxValue() > max) {
                    max = statisticsBean.getMaxValue();
                }
                if(statisticsBean.getMinValue() < min && statisticsBean.getMinValue() != 0) {
                    min = statisticsBean.getMinValue();
                }
            }
            Logger.d(tag,"max=" + max + "\tmin=" + min);

            // If no hour had a nonzero minimum, min stays 1000 but still passes this check; "--"
            // appears only when max or min is not positive.
            if(max > 0 && min > 0) {
                String minStr = getMyActivity().getString(R.string.app_percent_pre) + min + getMyActivity().getString(R.string.app_percent_suf);
                String maxStr = "-" + getMyActivity().getString(R.string.app_percent_pre) + max + getMyActivity().getString(R.string.app_percent_suf);
                tv_spo2_scope_value.setText(minStr + maxStr);
            }
            else {
                tv_spo2_scope_value.setText("--");
            }
        }
        else {
            tv_spo2_scope_value.setText("--");
        }
    }

    private synchronized void querySpo22(String date) {
        // Resets the high value before the thread starts; the posted result sets it again while
        // the date is still on screen.
        lastHigh = 0;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Spo2Dao spo2Dao = CSDaoManager.getInstance().getSpO2Dao();
                List<Spo2StatisticsBean> statisticsBeanList = new ArrayList<>();
                Long time = DateUtil.getDate(date);
                // One statistics query per hour of the 24, each window ending 1 ms before the next
                // hour; hours without data are left out.
                for(int h=0;h<24;h++){
                    long start = time + h*60*60*1000;
                    Spo2StatisticsBean statisticsBean = spo2Dao.queryStatistics3(start,start + 60*60*1000-1);
                    if(statisticsBean != null) {
                        statisticsBeanList.add(statisticsBean);
                    }
                }

                // Only the high value of the day's last record is used, and it gates whether the
                // hourly chart is shown.
                HomeSpo2Bean homeSpo2Bean = spo2Dao.queryLast(date);
                final int dayHigh = homeSpo2Bean != null ? homeSpo2Bean.getHighValue() : 0;

                // Like querySpo2, the result is applied only while the queried date is still the
                // page on screen.
                handler.post(() -> {
                    if (!date.equals(spo2HeadBeanList.get(vp_spo2.getCurrentItem()).getDate())) {
                        return;
                    }
                    lastHigh = dayHigh;
                    update(statisticsBeanList);
                });
            }
        }).start();
    }

    private synchronized void queryWeekSpo2(List<Long> list) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Spo2Dao spo2Dao = CSDaoManager.getInstance().getSpO2Dao();
                List<Spo2StatisticsBean> statisticsBeanList = new ArrayList<>();
                for(int d=0;d<list.size();d++) {
                    long start = list.get(d);
                    // Each day window runs from its start time to 86400000 ms later; days without
                    // data are left out of the list.
                    Spo2StatisticsBean statisticsBean = spo2Dao.queryStatistics3(start,start + 24*60*60*1000);
                    if(statisticsBean != null) {
                        statisticsBeanList.add(statisticsBean);
                    }
                }
                // The list goes back to MyHandler as message 3, and updateWeek draws it with
                // weekFirstDay.
                Message message = new Message();
                message.what = 3;
                message.obj = statisticsBeanList;
                handler.sendMessage(message);
            }
        }).start();
    }

    private void updateWeek(List<Spo2StatisticsBean> list) {
        swv_week2.setData(list,weekFirstDay);
    }

    private void updateMonth(List<Spo2StatisticsBean> list) {
        smv_month2.setData(list,monthFirstDay);
    }

    private synchronized void queryMonthSpo2(List<Long> list) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Spo2Dao spo2Dao = CSDaoManager.getInstance().getSpO2Dao();
                List<Spo2StatisticsBean> statisticsBeanList = new ArrayList<>();
                for(int d=0;d<list.size();d++) {
                    long start = list.get(d);
                    // Same daily queries as the week, returned as message 4 for updateMonth.
                    Spo2StatisticsBean statisticsBean = spo2Dao.queryStatistics3(start,start + 24*60*60*1000);
                    if(statisticsBean != null) {
                        statisticsBeanList.add(statisticsBean);
                    }
                }
                Message message = new Message();
                message.what = 4;
                message.obj = statisticsBeanList;
                handler.sendMessage(message);
            }
        }).start();
    }

    private void setCustomSetting(final SwitchSetting switchSetting) {
        // Sends the whole copied setting to the device; the callbacks show a toast and either
        // store the new reminder value or put the switch back.
        CSSDKManager.getSettingsManager().setCustomSetting(switchSetting, new JWCallback() {
            @Override
            public void onSuccess() {
                ((HealthDataInfoActivity)getMyActivity()).showWarningSuccessToast(getMyActivity().getString(R.string.app_setting_success));
                // Only the reminder field of the cached setting is changed, so it matches what the
                // device accepted.
                SwitchSetting switchSetting1 = DeviceDataManager.getInstance().getCustomSettingData();
                if(switchSetting1 != null) {
                    switchSetting1.setLowSpo2hRemain(switchSetting.getLowSpo2hRemain());
                }
            }
            @Override
            public void onError(int code, String desc) {
                ((HealthDataInfoActivity)getMyActivity()).showWarningToast(getMyActivity().getString(R.string.app_setting_fail));
                clearSpo2Listener();
                // Example: a request for SUPPORT_OPEN, made when the switch was turned on, fails,
                // so the switch is set unchecked; the listener is removed meanwhile so the reset
                // is not sent to the device.
                sb_spo2_wakeup.setChecked(switchSetting.getLowSpo2hRemain() != EFunctionStatus.SUPPORT_OPEN);
                setSpo2Listener();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_spo2_today:
                // The today button jumps to the last page, which initPager always fills with
                // today.
                int index = spo2HeadBeanList.size()-1;
                vp_spo2.setCurrentItem(index);
                break;
            case R.id.tv_spo2_date:
                if(curDate.isEmpty()) {
                    showDateDialog2(curDate,today);
                }else {
                    showDateDialog2(curDate,today);
                }
                break;
            case R.id.tv_spo2_turn_left:
                int index2 = vp_spo2.getCurrentItem();
                if(index2 > 0) {
                    index2--;
                    vp_spo2.setCurrentItem(index2);
                }
                break;
            case R.id.tv_spo2_turn_right:
                int index3 = vp_spo2.getCurrentItem();
                if (index3 < spo2HeadBeanList.size()-1) {
                    index3++;
                    vp_spo2.setCurrentItem(index3);
                }
                break;
            // The OSAHS analysis button opens the introduction with no type extra; the info
            // buttons below pass types 1 to 6.
            case R.id.rb_osahs_analysis:
                Intent intent5 = new Intent();
                intent5.setClass(getMyActivity(), Spo2IntroductionActivity.class);
                startActivity(intent5);
                break;
            case R.id.ib_main_indicators:
                if(!showMainIndicators) {
                    SkinManager.get().setImageDrawable(ib_main_indicators,R.drawable.ic_main_indicators_select);
                    SkinManager.get().setImageDrawable(ib_info_chart,R.drawable.ic_info_chart_normal);
                    ll_indicators.setVisibility(View.VISIBLE);
                    ll_chart.setVisibility(View.GONE);
                    showMainIndicators = true;
                }
                break;
            case R.id.ib_info_chart:
                if(showMainIndicators) {
                    SkinManager.get().setImageDrawable(ib_main_indicators,R.drawable.ic_main_indicators_normal);
                    SkinManager.get().setImageDrawable(ib_info_chart,R.drawable.ic_info_chart_select);
                    ll_indicators.setVisibility(View.GONE);
                    ll_chart.setVisibility(View.VISIBLE);
                    showMainIndicators = false;
                }
                break;
            case R.id.ib_apnea_info:
                toIntroduction(1);
                break;
            case R.id.ib_respiration_info:
                toIntroduction(3);
                break;
            case R.id.ib_cardiac_info:
                toIntroduction(5);
                break;
            case R.id.ib_spo2_info:
                toIntroduction(2);
                break;
            case R.id.ib_hypoxia_info:
                toIntroduction(4);
                break;
            case R.id.ib_sport_info:
                toIntroduction(6);
                break;
            // Indicator rows open the detail activity for curDate with types 0 to 5; the all-data
            // row uses type 6.
            case R.id.rl_apnea:
                toInfoData(0);
                break;
            case R.id.rl_respiration_rate:
                toInfoData(2);
                break;
            case R.id.rl_cardiac_load:
                toInfoData(4);
                break;
            case R.id.rl_spo2:
                toInfoData(1);
                break;
            case R.id.rl_hypoxia_time:
                toInfoData(3);
                break;
            case R.id.rl_sleep_sport:
                toInfoData(5);
                break;
            case R.id.rl_spo2_wakeup:
                Intent intent1 = new Intent();
                intent1.setClass(getMyActivity(), Spo2WakeupActivity.class);
                startActivity(intent1);
                break;
            case R.id.rl_spo2_common:
                Intent intent2 = new Intent();
                intent2.setClass(getMyActivity(), Spo2CommonActivity.class);
                startActivity(intent2);
                break;
            // The manual test checks the connected device's supported functions before starting
            // it.
            case R.id.btn_test_spo2:
                Devices devices = ((MyApplication) getMyActivity().getApplication()).getMyDevices();
                DeviceFunction deviceFunction = DeviceDataManager.getInstance().getFunctionDeviceSupportData();
                checkSpo2(devices, deviceFunction);
                break;
            case R.id.rl_spo2_show_all_data:
                Intent intent3 = new Intent();
                intent3.setClass(getMyActivity(), Spo2InfoDataActivity.class);
                intent3.putExtra("date", curDate);
                intent3.putExtra("type", 6);
                startActivity(intent3);
                break;
            // These two rows switch between collapsed and expanded statistics; each shows one of
            // the pair and hides the other.
            case R.id.rl_spo2_show_statistics_data:
                rl_spo2_show_statistics_data.setVisibility(View.GONE);
                ll_spo2_statistics.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_spo2_collapse:
                rl_spo2_show_statistics_data.setVisibility(View.VISIBLE);
                ll_spo2_statistics.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    private void toInfoData(int type) {
        Intent intent1 = new Intent();
        intent1.setClass(getMyActivity(), Spo2InfoDataActivity.class);
        intent1.putExtra("type",type);
        intent1.putExtra("date",curDate);
        startActivity(intent1);
    }

    private void toIntroduction(int type) {
        Intent intent1 = new Intent();
        intent1.setClass(getMyActivity(), Spo2IntroductionActivity.class);
        intent1.putExtra("type",type);
        startActivity(intent1);
    }

    private void checkSpo2(final Devices devices, final DeviceFunction deviceFunction) {
        // A connected device and known function data are required; otherwise a disconnected or
        // not-supported toast is shown.
        if(devices != null && devices.isConnect()) {
            if(deviceFunction != null) {
                EFunctionStatus spo2hStatus = deviceFunction.getSpo2H();
                EFunctionStatus spo2mStatus = deviceFunction.getSpo2Measure();
                EFunctionStatus beathStatus = deviceFunction.getBeathFunction();
                // SpO2 support is checked first and also requires the battery check to pass; only
                // without SpO2 support does a supported breath function open the breathing test.
                if (spo2hStatus == EFunctionStatus.SUPPORT || spo2mStatus == EFunctionStatus.SUPPORT) {
                    BatteryUtils.checkBattery(getMyActivity(), new JWCallback() {
                        @Override
                        public void onSuccess() {
                            toSpo2();
                        }

                        @Override
                        public void onError(int e, String s) {
                            ((HealthDataInfoActivity) getMyActivity()).showWarningToast(s);
                        }
                    });
                } else if (beathStatus == EFunctionStatus.SUPPORT) {
                    toBreath();
                } else {
                    ((HealthDataInfoActivity) getMyActivity()).showWarningToast(getString(R.string.app_not_support));
                }
            }else {
                ((HealthDataInfoActivity) getMyActivity()).showWarningToast(getString(R.string.app_not_support));
            }
        } else {
            ((HealthDataInfoActivity)getMyActivity()).showWarningToast(getString(R.string.app_device_unconnect));
        }
    }

    private void toSpo2() {
        Intent intent1 = new Intent();
        intent1.setClass(getMyActivity(), Spo2TestActivity.class);
        startActivity(intent1);
    }

    private void toBreath() {
        Intent intent1 = new Intent();
        intent1.setClass(getMyActivity(),BreatheTestActivity.class);
        startActivity(intent1);
    }

    private void showDateDialog2(String curDate,final String today) {
        // The dialog and its listener are created once and reused; later calls only refresh its
        // data and selected date.
        if(dateDialog2 == null) {
            dateDialog2 = new DateDialog2(getMyActivity(), today);
            dateDialog2.setListener(new DateDialog2.DateListener() {
                @Override
                public void onDateSelect(String date, int year, int month, int day) {
                    dismissDateDialog2();
                    long d1 = DateUtil.getDate(date);
                    // The fragment's today field is read instead of this method's parameter, so
                    // the check stays correct after onResume updates today.
                    long d2 = DateUtil.getDate(Spo2Fragment.this.today);
                    if(d1 <= d2) {
                        int index = -1;
                        // Picked dates are searched among the 1000 pages; a date later than today
                        // or older than the first page shows the no-data toast.
                        for (int i=0;i<spo2HeadBeanList.size();i++) {
                            if(spo2HeadBeanList.get(i).getDate().equals(date)) {
                                index = i;
                                break;
                            }
                        }
                        if(index != -1) {
                            vp_spo2.setCurrentItem(index);
                        }
                        else {
                            String tips = getMyActivity().getString(R.string.app_day_no_data);
                            ((HealthDataInfoActivity) getMyActivity()).showWarningToast(tips);
                        }
                    }
                    else {
                        String tips = getMyActivity().getString(R.string.app_day_no_data);
                        ((HealthDataInfoActivity) getMyActivity()).showWarningToast(tips);
                    }
                }
            });
        }
        // The dialog gets its own map filled from homePagerBeans, together with stepFlag, to mark
        // which days have data.
        Map<String,HomePagerBean> dates = new HashMap<>();
        dates.putAll(DeviceDataManager.getInstance().homePagerBeans);

        dateDialog2.setHasDataList(dates, DeviceDataManager.getInstance().stepFlag);
        dateDialog2.setCurDate(curDate);
        dateDialog2.show();
    }

    private void dismissDateDialog2() {
        if(dateDialog2 != null && dateDialog2.isShowing()) {
            dateDialog2.dismiss();
        }
    }

    public void screenShoot() {
        // Switches to the header version meant for the image, then waits 500 ms through message 8
        // before capturing so the new layout can be drawn.
        ll_head_content.setVisibility(View.GONE);
        rl_head_content.setVisibility(View.VISIBLE);
        handler.sendEmptyMessageDelayed(8,500);
    }

    private void startScreen() {
        // The PNG is named by the current time in the path from FileUtil.createExternalPublicPath,
        // and any file already there is deleted first.
        File file = new File(FileUtil.createExternalPublicPath(getMyActivity()) + "/" +  System.currentTimeMillis() + ".png");
        if(file.exists()) {
            file.delete();
        }
        try {
            file.createNewFile();
            // The whole scroll view is drawn to a bitmap and saved to the file, then the file is
            // registered with the system to get a shareable URI.
            Bitmap bitmap = ScreenShootUtil.getScrollViewBitmap(hsv_spo2,file.getPath());
            Uri uri = ShareUtil.saveFileToSystem(getMyActivity(),file);

            // Both a bitmap and a URI are needed to share; otherwise a failure toast is shown and
            // the normal header comes back right away.
            if(bitmap != null && uri != null) {
                Intent share_intent = new Intent();
                share_intent.setAction(Intent.ACTION_SEND);
                share_intent.putExtra(Intent.EXTRA_STREAM, uri);
                share_intent.setType("image/*");
                startActivity(Intent.createChooser(share_intent, getMyActivity().getString(R.string.app_share_to)));
                // After the share chooser opens, message 9 puts the normal header back 500 ms
                // later.
                handler.sendEmptyMessageDelayed(9,500);
            }
            else {
                ((HealthDataInfoActivity)getMyActivity()).showWarningToast(getMyActivity().getString(R.string.app_screen_fail));
                hideView();
            }
        } catch (Exception e) {
            // Any exception during file creation, capture or sharing also restores the header
            // before the failure toast.
            e.printStackTrace();
            hideView();
            ((HealthDataInfoActivity)getMyActivity()).showWarningToast(getMyActivity().getString(R.string.app_screen_fail));
        }
    }

    private void hideView() {
        // Reverses screenShoot's header swap.
        rl_head_content.setVisibility(View.GONE);
        ll_head_content.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(handler != null) {
            // Drops queued messages and posted runnables so none of them touches this fragment's
            // views after it is destroyed.
            handler.removeCallbacksAndMessages(null);
        }
        if(HomeFragmentNew.instance != null) {
            // Removes the sync listener registered in addListener from HomeFragmentNew.
            HomeFragmentNew.instance.clearUpdateListener();
        }
    }

    private static class MyHandler extends Handler {
        /**
         * The weak reference stops queued messages from keeping the fragment alive; a cleared
         * reference makes handleMessage do nothing.
         */
        private final WeakReference<Spo2Fragment> reference;
        public MyHandler(Spo2Fragment spo2Fragment) {
            reference = new WeakReference<>(spo2Fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Spo2Fragment spo2Fragment = reference.get();
            if(spo2Fragment == null) {
                return;
            }

            // Message codes: 3 is week, 4 is month, 6 is refresh failed, 7 is refresh succeeded, 8
            // starts the screenshot and 9 restores the header after sharing. The day queries post
            // their results directly.
            switch (msg.what) {
                case 3:
                    // msg.obj holds the list built by queryWeekSpo2; case 4 holds the one from
                    // queryMonthSpo2.
                    List<Spo2StatisticsBean> spo2StatisticsBeanList3 = (List<Spo2StatisticsBean>) msg.obj;
                    spo2Fragment.updateWeek(spo2StatisticsBeanList3);
                    break;
                case 4:
                    List<Spo2StatisticsBean> spo2StatisticsBeanList4 = (List<Spo2StatisticsBean>) msg.obj;
                    spo2Fragment.updateMonth(spo2StatisticsBeanList4);
                    break;
                case 6:
                    spo2Fragment.updateFail();
                    break;
                case 7:
                    spo2Fragment.updateSuccess();
                    break;
                case 8:
                    spo2Fragment.startScreen();
                    break;
                case 9:
                    spo2Fragment.hideView();
                    break;
                default:
                    break;
            }
        }
    }
}
