/*
 * Shows body temperature history one day at a time: a pager of 1000 day pages ending today, a
 * header with the day's maximum, minimum and average, a popup for a touched half-hour slot, and
 * weekly and monthly charts. onViewCreated runs initView, initData and addListener in that order;
 * initData builds the pager and calls show() for the starting day. show() updates the day
 * navigation and starts background queries for the day, and for the week or month when the day
 * left the one already charted; each query posts its result back through the handler and applies
 * it only if it is still current. Pull to refresh asks HomeFragmentNew.instance to sync, and its
 * listener answers with handler message 5 (reload) or 4 (fail). Messages 6 and 7 drive the
 * screenshot share. The shared state is today, curDate, firstIndex, the pager bean list and the
 * week and month timestamp lists tw and tm.
 */
package com.eltavel.fitup.health.fragment;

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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.eltavel.fitup.R;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.device.model.Devices;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.deviceopt.v2.moudle.data.CSDaoManager;
import com.eltavel.fitup.health.activity.HealthDataInfoActivity;
import com.eltavel.fitup.health.activity.TempInfoDataActivity;
import com.eltavel.fitup.health.adapter.TempHeadAdapter;
import com.eltavel.fitup.health.dao.TemperatureDao;
import com.eltavel.fitup.health.listener.UpdateTempListener;
import com.eltavel.fitup.health.model.HomePagerBean;
import com.eltavel.fitup.health.model.TempHeadBean;
import com.eltavel.fitup.health.model.TempStatisticsBean;
import com.eltavel.fitup.setup.activity.BrowserActivity;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.FileUtil;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.ScreenShootUtil;
import com.eltavel.fitup.utils.ShareUtil;
import com.eltavel.fitup.utils.SpUtil;
import com.eltavel.fitup.utils.SportMathConvetUtil;
import com.eltavel.fitup.utils.UrlUtils;
import com.eltavel.fitup.utils.Utils;
import com.eltavel.fitup.widget.CustomCalendarTouchListener;
import com.eltavel.fitup.widget.DateDialog;
import com.eltavel.fitup.widget.DateDialog2;
import com.eltavel.fitup.widget.DateMoveView;
import com.eltavel.fitup.widget.MyViewPager;
import com.eltavel.fitup.widget.TempLeftView;
import com.eltavel.fitup.widget.TempMonthView;
import com.eltavel.fitup.widget.TempTouchView;
import com.eltavel.fitup.widget.TempWeekView;
import com.wind.me.xskinloader.SkinManager;
import com.renrilin.ukprotocollibary.v2.entity.JWHealthData;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One onClick switch serves the date, arrow, today, detail and expand/collapse controls registered
 * in addListener.
 */
public class TempFragment extends Fragment implements View.OnClickListener {

    /**
     * Log tag used by the sync listener and by updateWeek.
     */
    private final String tag = "TempFragment";
    private SmartRefreshLayout srl_temp;
    //刷新
    private RelativeLayout rl_refresh;
    private ImageView iv_refresh;
    private ProgressBar pb_refresh;
    private TextView tv_refresh_state01, tv_refresh_state1;
    private LinearLayout ll_not_connect;


    private LinearLayout ll_temp_content;

    private ScrollView hsv_temp;
    private DateMoveView dmv_temp;
    private ImageButton ib_temp_land, ib_temp_today;
    private TextView tv_temp_date, tv_temp_turn_left, tv_temp_turn_right;
    private List<TempStatisticsBean> tempStatisticsBeans2;

    /**
     * today anchors the last pager page; curDate is the date of the selected page, compared with
     * today in checkOpt and passed to TempInfoDataActivity.
     */
    private String today, curDate;
    //布局主体区
    private View view;
    /**
     * Set in onAttach; used for resources and cast to HealthDataInfoActivity to show toasts and
     * toggle the options.
     */
    private Activity myActivity;
    /**
     * 顶部区域
     */
    private RelativeLayout rl_temp_buoys, rl_temp_buoys_info;//小浮标及浮标
    /**
     * Popup fields filled by the pager touch listener in initPager while a half-hour slot is
     * touched.
     */
    private TextView tv_buoys_avg_temp, tv_temp_begin_time, tv_temp_end_time, tv_max_temp_value, tv_min_temp_value, tv_min_temp_unit2;
    /**
     * 多曲线部分
     */
    private TempLeftView hlv_left;
    /**
     * Pager of day pages; its current item always indexes tempHeadBeanList, which initPager
     * rebuilds together with the adapter.
     */
    private MyViewPager vp_temp;
    private TempHeadAdapter tempHeadAdapter;
    private List<TempHeadBean> tempHeadBeanList;
    /**
     * 分享图区域
     */
    private RelativeLayout rl_head_content;
    private LinearLayout ll_head_content;
    /**
     * Share header values written by update(); their unit labels are set once in initData.
     */
    private TextView tv_max_temp_num, tv_max_temp_unit, tv_min_temp_num, tv_min_temp_unit, tv_avg_temp_num, tv_avg_temp_unit, tv_temp_des;//尾数单位

    /**
     * 统计区域
     */
    private RelativeLayout rl_temp_show_all_data, rl_temp_show_statistics_data;
    private LinearLayout ll_temp_statistics;
    private TextView tv_temp_week_num;//本周
    private TempWeekView hwk_temp;//周图
    private TextView tv_temp_month_num;
    private TempMonthView hmw_temp;//月图
    private RelativeLayout rl_temp_collapse;

    /**
     * MyHandler created in initData on the main thread, so handleMessage and the runnables posted
     * by the query threads run there. Message codes: 4 refresh failed, 5 refresh succeeded, 6 take
     * screenshot, 7 restore header.
     */
    private Handler handler;

    private DateDialog dateDialog;
    private DateDialog2 dateDialog2;

    /**
     * Day-start timestamps of the charted week and month. show() re-queries only when the selected
     * day is not in them, updateData sets them to null to force a reload, and the query threads
     * compare by identity against them to drop stale results.
     */
    private List<Long> tw, tm;
    /**
     * Pager index of curDate; stays 999, the today page, when curDate is not among the 1000 dates.
     */
    private int firstIndex;
    private List<TempStatisticsBean> tempMonths, tempWeeks;

    /**
     * Day extents copied in by the queryHrv callback just before update() reads them; an average
     * of 0 or less means the day has no data.
     */
    private float avgTemp, minTemp;
    private float maxTemp = 45;
    private String weekFirstDay, monthFirstDay;
    /**
     * Week and month extents; a minimum of -1 means no day with data has been seen yet.
     */
    private float weekMax, weekMin, monthMax, monthMin;
    /**
     * Integer sums of daily averages, used only as a greater-than-zero test for any data. The int
     * += float truncates each step: averages 36.5 then 36.7 give 36, then 72.
     */
    private int wHrvSum, mHrvSum;
    private List<String> hasDataList;
    /**
     * Celsius when true; false makes update() convert the header to Fahrenheit. Chosen in initData
     * from the Celsius setting for UK devices and the metric setting otherwise.
     */
    private boolean isMertric;

    private Activity getMyActivity() {
        return this.myActivity;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept so initView can look up child views after onCreateView returns.
        this.view = inflater.inflate(R.layout.view_temp, container, false);
        return this.view;
    }


    @Override
    public void onResume() {
        super.onResume();
        //设置今天日期
        //防止跨天或是切换时间的情况
        String todayDate = DateUtil.getTodayDate();
        // today is empty before initData has run, and then nothing is rebuilt here.
        if (!TextUtils.isEmpty(today)) {//今天日期已经初始化
            if (!TextUtils.equals(today, todayDate)) {
                //需要更新
                today = todayDate;
                hasDataList = CSDaoManager.getInstance().getTempDao().queryHasDataDate();
                initPager();
                //显示首页.使用当前时间
                show(tempHeadBeanList.get(firstIndex));
                checkOpt();
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
        addListener();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.myActivity = activity;
    }

    /**
     * Binds every view from the inflated layout, sets the idle refresh header and wires the
     * knowledge link.
     */
    private void initView() {
        rl_refresh = view.findViewById(R.id.rl_refresh);
        ll_temp_content = view.findViewById(R.id.ll_temp_content);
        srl_temp = view.findViewById(R.id.srl_temp);
        ll_not_connect = view.findViewById(R.id.ll_not_connect);
        tv_refresh_state01 = view.findViewById(R.id.tv_refresh_state01);
        iv_refresh = view.findViewById(R.id.iv_refresh);
        pb_refresh = view.findViewById(R.id.pb_refresh);
        tv_refresh_state1 = view.findViewById(R.id.tv_refresh_state1);
        hsv_temp = view.findViewById(R.id.hsv_temp);
        dmv_temp = view.findViewById(R.id.dmv_temp);
        ib_temp_land = view.findViewById(R.id.ib_temp_land);
        ib_temp_today = (ImageButton) view.findViewById(R.id.ib_temp_today);
        tv_temp_date = view.findViewById(R.id.tv_temp_date);
        tv_temp_turn_left = view.findViewById(R.id.tv_temp_turn_left);
        tv_temp_turn_right = view.findViewById(R.id.tv_temp_turn_right);
        rl_temp_buoys = view.findViewById(R.id.rl_temp_buoys);
        rl_temp_buoys_info = view.findViewById(R.id.rl_temp_buoys_info);
        tv_buoys_avg_temp = view.findViewById(R.id.tv_buoys_avg_temp);
        tv_temp_begin_time = view.findViewById(R.id.tv_temp_begin_time);
        tv_temp_end_time = view.findViewById(R.id.tv_temp_end_time);
        tv_max_temp_value = view.findViewById(R.id.tv_max_temp_value);
        tv_min_temp_value = view.findViewById(R.id.tv_min_temp_value);
        tv_min_temp_unit2 = view.findViewById(R.id.tv_min_temp_unit2);
        hlv_left = view.findViewById(R.id.hlv_left);
        vp_temp = view.findViewById(R.id.vp_temp);
        rl_head_content = view.findViewById(R.id.rl_head_content);
        ll_head_content = view.findViewById(R.id.ll_head_content);
        tv_max_temp_num = view.findViewById(R.id.tv_max_temp_num);
        tv_max_temp_unit = view.findViewById(R.id.tv_max_temp_unit);
        tv_min_temp_num = view.findViewById(R.id.tv_min_temp_num);
        tv_min_temp_unit = view.findViewById(R.id.tv_min_temp_unit);
        tv_avg_temp_num = view.findViewById(R.id.tv_avg_temp_num);
        tv_avg_temp_unit = view.findViewById(R.id.tv_avg_temp_unit);
        tv_temp_des = view.findViewById(R.id.tv_temp_des);
        rl_temp_show_all_data = view.findViewById(R.id.rl_temp_show_all_data);
        rl_temp_show_statistics_data = view.findViewById(R.id.rl_temp_show_statistics_data);
        ll_temp_statistics = view.findViewById(R.id.ll_temp_statistics);
        tv_temp_week_num = view.findViewById(R.id.tv_temp_week_num);
        hwk_temp = view.findViewById(R.id.hwk_temp);
        tv_temp_month_num = view.findViewById(R.id.tv_temp_month_num);
        hmw_temp = view.findViewById(R.id.hmw_temp);
        rl_temp_collapse = view.findViewById(R.id.rl_temp_collapse);
        initRefView();

        // The week label starts from the app_di_week text with "0" passed to Utils.replaceString;
        // show() later passes the real week number the same way.
        String week = Utils.replaceString(getMyActivity().getResources().getString(R.string.app_di_week), "0");
        tv_temp_week_num.setText(week);

        //设置跳转
        View knowledge = view.findViewById(R.id.rl_knowledge_popularization);
        // Opens BrowserActivity titled with the knowledge string, on the temperature tips URL from
        // UrlUtils.
        knowledge.setOnClickListener(v -> {
            Intent intent1 = new Intent(getContext(), BrowserActivity.class);
            intent1.putExtra("title", getString(R.string.app_knowledge_popularization));
            intent1.putExtra("url",  UrlUtils.getDataTipsUrl(getContext(), JWHealthData.DateType.Temperature));
            startActivity(intent1);
        });

    }

    /**
     * Puts the refresh header in its idle state: arrow and idle text shown, progress bar and
     * not-connected notice hidden. Used at start and after each refresh ends.
     */
    private void initRefView() {
        this.tv_refresh_state01.setText("");
        this.tv_refresh_state1.setText(this.getMyActivity().getResources().getString(R.string.app_update_data_text10));
        this.pb_refresh.setVisibility(View.GONE);
        this.ll_not_connect.setVisibility(View.GONE);
        this.iv_refresh.setVisibility(View.VISIBLE);
        this.tv_refresh_state1.setVisibility(View.VISIBLE);
    }


    /**
     * Order matters: isMertric is set before initPager hands it to the adapter, the handler exists
     * before show() posts to it, and today is set before initPager counts back from it.
     */
    private void initData() {
        if (CSSDKManager.getInstance().isUKDevice()) {
            isMertric = SpUtil.getCelsius(getMyActivity().getApplicationContext());
        } else {
            isMertric = SpUtil.getMertricSystem(getMyActivity().getApplicationContext());
        }
        hlv_left.setMertric(isMertric);
        this.handler = new MyHandler(this);
        this.dmv_temp.setVisibility(View.VISIBLE);
        this.rl_temp_buoys.setVisibility(View.INVISIBLE);
        if(tempStatisticsBeans2==null){
            tempStatisticsBeans2 = new ArrayList<>();
        }
        //初始化今天时间
        this.today = DateUtil.getTodayDate();
        //初始化索引页
        Bundle bundle = getArguments();
        // An arguments Bundle must be supplied; a missing or empty "date" opens today.
        String date = bundle.getString("date");
        if (date == null || date.isEmpty()) {
            this.curDate = this.today;
        } else {
            this.curDate = date;
        }
        hasDataList = CSDaoManager.getInstance().getTempDao().queryHasDataDate();
        this.initPager();
        this.show(this.tempHeadBeanList.get(this.firstIndex));
        checkOpt();
        // Only the unit labels are set here; update() writes the numbers, converted to Fahrenheit
        // when isMertric is false.
        if (isMertric) {
            this.tv_max_temp_unit.setText(this.getMyActivity().getString(R.string.app_temp_uni4));
            this.tv_min_temp_unit.setText(this.getMyActivity().getString(R.string.app_temp_uni4));
            this.tv_avg_temp_unit.setText(this.getMyActivity().getString(R.string.app_temp_uni4));
            this.tv_min_temp_unit2.setText(this.getMyActivity().getString(R.string.app_temp_unit));
            this.tv_temp_des.setText(this.getMyActivity().getString(R.string.app_temp_des));
        } else {
            this.tv_max_temp_unit.setText(this.getMyActivity().getString(R.string.app_temp_unit3));
            this.tv_min_temp_unit.setText(this.getMyActivity().getString(R.string.app_temp_unit3));
            this.tv_avg_temp_unit.setText(this.getMyActivity().getString(R.string.app_temp_unit3));
            this.tv_min_temp_unit2.setText(this.getMyActivity().getString(R.string.app_temp_unit2));
            this.tv_temp_des.setText(this.getMyActivity().getString(R.string.app_temp_des2));
        }
    }

    /**
     * 更新
     */
    private void updateData() {
        TemperatureDao temDao = CSDaoManager.getInstance().getTempDao();
        this.tw = null;
        this.tm = null;
        hasDataList = temDao.queryHasDataDate();
        this.initPager();
        this.show(this.tempHeadBeanList.get(this.firstIndex));
    }


    /**
     * 初始化底部多根曲线区域
     */
    private void initPager() {
        this.tempHeadBeanList = new ArrayList<>();
        this.firstIndex = 999;
        for (int i = 999; i >= 0; i--) {
            TempHeadBean tempHeadBean = new TempHeadBean();
            String date = DateUtil.getDateByDate(this.today, -i);
            tempHeadBean.setDate(date);
            if (curDate != null) {
                if (curDate.equals(date)) {
                    firstIndex = 999 - i;
                }
            }
            this.tempHeadBeanList.add(tempHeadBean);
        }
        // Touch callback from the day chart: a non-negative index shows the popup for one slot, a
        // negative index hides it and brings back the date strip.
        this.tempHeadAdapter = new TempHeadAdapter(getMyActivity(), this.tempHeadBeanList, new TempTouchView.TouchListener() {
            @Override
            public void onTouch(int index, long time,float avg, float max, float min, float translateX) {
                if (index >= 0) {
                    TempFragment.this.dmv_temp.setVisibility(View.INVISIBLE);
                    TempFragment.this.rl_temp_buoys.setVisibility(View.VISIBLE);
                    TempFragment.this.tv_buoys_avg_temp.setText("" + avg);
                    TempFragment.this.tv_temp_begin_time.setText(DateUtil.formatHm(time));
                    // The slot ends 30 minutes, 1,800,000 ms, after its start, matching the
                    // half-hour slots built by queryHrv; a slot starting at 08:00 shows 08:00 to
                    // 08:30.
                    TempFragment.this.tv_temp_end_time.setText(DateUtil.formatHm(time + 30 * 60 * 1000));
                    TempFragment.this.tv_max_temp_value.setText("" + max);
                    TempFragment.this.tv_min_temp_value.setText("" + min);
                    // translateX moves the popup horizontally over the touched slot.
                    TempFragment.this.rl_temp_buoys_info.setTranslationX(translateX);
                } else {
                    TempFragment.this.dmv_temp.setVisibility(View.VISIBLE);
                    TempFragment.this.rl_temp_buoys.setVisibility(View.INVISIBLE);
                }
            }
        }, isMertric);
        this.vp_temp.setAdapter(this.tempHeadAdapter);
        this.vp_temp.setCurrentItem(this.firstIndex);
    }


    /**
     * Wires the date strip swipes, page changes, buttons, pull to refresh and the sync result
     * listener.
     */
    private void addListener() {
        this.dmv_temp.setListener(new CustomCalendarTouchListener() {
            @Override
            public void onClick() {

            }

            @Override
            public void onLeftMove() {
                // A swipe steps one page, kept within index 0 and the last page.
                if (tv_temp_turn_left.isEnabled()) {
                    int temp = vp_temp.getCurrentItem();
                    if (temp > 0) {
                        temp = temp - 1;
                        vp_temp.setCurrentItem(temp);
                    }
                }
            }

            @Override
            public void onRightMove() {
                if (tv_temp_turn_left.isEnabled()) {
                    int temp = vp_temp.getCurrentItem();
                    if (temp < tempHeadBeanList.size() - 1) {
                        temp = temp + 1;
                        vp_temp.setCurrentItem(temp);
                    }
                }
            }

            @Override
            public void onDateSelected(int year, int month, int dayOfMonth) {

            }

        });
        this.vp_temp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each selected page, whether from swipes, arrows, the today button or the date
                // dialog, becomes curDate, is redrawn by show() and updates the options through
                // checkOpt.
                TempHeadBean tempHeadBean = tempHeadBeanList.get(position);
                curDate = tempHeadBean.getDate();
                show(tempHeadBean);
                checkOpt();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        this.ib_temp_land.setOnClickListener(this);
        this.ib_temp_today.setOnClickListener(this);
        this.tv_temp_date.setOnClickListener(this);
        this.tv_temp_turn_left.setOnClickListener(this);
        this.tv_temp_turn_right.setOnClickListener(this);
        this.rl_temp_show_all_data.setOnClickListener(this);
        this.rl_temp_show_statistics_data.setOnClickListener(this);
        this.rl_temp_collapse.setOnClickListener(this);

        // A sync starts only when Bluetooth is on, a device is connected and
        // HomeFragmentNew.instance exists. The Bluetooth and connection failure branches show a
        // notice and post message 4 after 2 s, which resets the header and ends the refresh;
        // without HomeFragmentNew message 4 is sent at once.
        this.srl_temp.setOnRefreshListener(refreshLayout -> {
            if (CSSDKManager.getInstance().isOpenBt()) {
                Devices dev = ((MyApplication) TempFragment.this.getMyActivity().getApplication()).getMyDevices();
                if ((dev != null) && (dev.isConnect())) {
                    if (HomeFragmentNew.instance != null) {
                        TempFragment.this.tv_refresh_state01.setText("");
                        TempFragment.this.tv_refresh_state1.setText(TempFragment.this.getMyActivity().getResources().getString(R.string.app_update_data_text1));
                        TempFragment.this.iv_refresh.setVisibility(View.GONE);
                        TempFragment.this.ll_not_connect.setVisibility(View.GONE);
                        TempFragment.this.pb_refresh.setVisibility(View.VISIBLE);
                        TempFragment.this.tv_refresh_state1.setVisibility(View.VISIBLE);
                        HomeFragmentNew.instance.setUpdateIdent(3);
                        HomeFragmentNew.instance.syncData();
                    } else {
                        handler.sendEmptyMessage(4);
                    }
                } else {
                    TempFragment.this.tv_refresh_state01.setText(TempFragment.this.getMyActivity().getResources().getString(R.string.app_update_data_text3));
                    TempFragment.this.tv_refresh_state1.setText("");
                    TempFragment.this.pb_refresh.setVisibility(View.GONE);
                    TempFragment.this.iv_refresh.setVisibility(View.GONE);
                    TempFragment.this.tv_refresh_state1.setVisibility(View.GONE);
                    TempFragment.this.ll_not_connect.setVisibility(View.VISIBLE);
                    TempFragment.this.handler.sendEmptyMessageDelayed(4, 2000);
                }
            } else {
                TempFragment.this.tv_refresh_state01.setText(TempFragment.this.getMyActivity().getResources().getString(R.string.app_update_data_text5));
                TempFragment.this.tv_refresh_state1.setText("");
                TempFragment.this.pb_refresh.setVisibility(View.GONE);
                TempFragment.this.iv_refresh.setVisibility(View.GONE);
                TempFragment.this.tv_refresh_state1.setVisibility(View.GONE);
                TempFragment.this.ll_not_connect.setVisibility(View.VISIBLE);
                TempFragment.this.handler.sendEmptyMessageDelayed(4, 2000);
            }
        });
        // The sync listener is attached only if HomeFragmentNew.instance exists when this runs;
        // onDestroy clears it again.
        if (HomeFragmentNew.instance != null) {
            HomeFragmentNew.instance.setUpdateTempListener(new UpdateTempListener() {
                @Override
                public void onUpdateTemp(String date) {
                    Logger.d(tag, "onUpdateTemp-->date=" + date);
                    // The synced date becomes curDate before message 5, so updateSuccess rebuilds
                    // the pager with that date's page selected.
                    TempFragment.this.curDate = date;
                    TempFragment.this.handler.sendEmptyMessage(5);
                }

                @Override
                public void onUpdateTempFail() {
                    Logger.d(tag, "onUpdateTempFail");
                    // Waits 2 s before message 4, matching the delay used by the refresh failure
                    // notices.
                    TempFragment.this.handler.sendEmptyMessageDelayed(4, 2000);
                }
            });
        }
    }


    /**
     * 更新失败
     */
    private void updateFail() {
        this.initRefView();
        this.srl_temp.finishRefresh();
    }

    /**
     * 更新成功
     */
    private void updateSuccess() {
        this.initRefView();
        this.srl_temp.finishRefresh();
        //重新读取数据
        this.updateData();
    }


    /**
     * The host activity must be a HealthDataInfoActivity; its options show only while today's page
     * is selected, and nothing changes while curDate or today is null.
     */
    public void checkOpt() {
        if (this.curDate != null) {
            if (this.today != null) {
                if (this.curDate.equals(this.today)) {
                    ((HealthDataInfoActivity) getMyActivity()).showOpt();
                } else {
                    ((HealthDataInfoActivity) getMyActivity()).hideOpt();
                }
            }
        }
    }

    /**
     * 底部统计数据
     */
    private void show(TempHeadBean tempHeadBean) {
        // Redraws the navigation for one day, starts its day query, and reloads the week or month
        // chart only when the day falls outside the charted one; moving between two days of the
        // same week starts only the day query.
        String date = tempHeadBean.getDate();
        // On today the today button is hidden and the right arrow disabled; earlier days enable
        // it, and a later day, which the pager never holds, disables it.
        if (date.equals(today)) {
            this.ib_temp_today.setVisibility(View.INVISIBLE);
            SkinManager.get().setTextViewColor(this.tv_temp_turn_right, R.color.nor_cl_health_top_turn_enable);
            this.tv_temp_turn_right.setEnabled(false);
        } else {
            this.ib_temp_today.setVisibility(View.VISIBLE);
            if (DateUtil.getDate(date) < DateUtil.getDate(today)) {
                SkinManager.get().setTextViewColor(this.tv_temp_turn_right, R.color.nor_cl_health_top_turn);
                this.tv_temp_turn_right.setEnabled(true);
            } else {
                SkinManager.get().setTextViewColor(this.tv_temp_turn_right, R.color.nor_cl_health_top_turn_enable);
                this.tv_temp_turn_right.setEnabled(false);
            }
        }
        String date1 = DateUtil.toDate3(getMyActivity(), DateUtil.getDate(date));
        this.tv_temp_date.setText(date1);
        queryHrv(date);
        // First call, or first after updateData: the week is always queried.
        if (this.tw == null) {
            int weekNum = DateUtil.getWeekNum(date);
            String weekDes = Utils.replaceString(getMyActivity().getResources().getString(R.string.app_di_week), weekNum + "");
            this.tv_temp_week_num.setText(weekDes);
            this.tw = DateUtil.getWeekDate(date);
            if (tw != null && tw.size() > 0) {
                this.weekFirstDay = DateUtil.toDate(this.tw.get(0));
                queryWeekHrv(this.tw);
            } else {
                // An empty week list draws an empty chart with the default 45 to 0 range.
                hwk_temp.setData(null, "", 45, 0, isMertric);
            }
        } else {
            Long temp = DateUtil.getDate(date);
            // DateUtil.getDate(date) must give the same day-start value stored in tw for
            // contains() to match.
            if (!this.tw.contains(temp)) {
                int weekNum = DateUtil.getWeekNum(date);
                String weekDes = Utils.replaceString(getMyActivity().getResources().getString(R.string.app_di_week), weekNum + "");
                this.tv_temp_week_num.setText(weekDes);
                this.tw = DateUtil.getWeekDate(date);
                if (tw != null && tw.size() > 0) {
                    this.weekFirstDay = DateUtil.toDate(this.tw.get(0));
                    queryWeekHrv(this.tw);
                } else {
                    hwk_temp.setData(null, "", 45, 0, isMertric);
                }
            }
        }
        if (this.tm == null) {
            // The month label is the first two parts of the dash-separated date joined by a dot.
            String[] sz = date.split("-");
            String show = sz[0] + "." + sz[1];
            tv_temp_month_num.setText(show);
            this.tm = DateUtil.getMonthDate(date);
            if (tm != null && tm.size() > 0) {
                Logger.i("hrvFragment", "tm size =" + tm.size());
                this.monthFirstDay = DateUtil.toDate(this.tm.get(0));
                queryMonthHrv(this.tm);
            } else {
                hmw_temp.setData(null, "", 45, 0, isMertric);
            }
        } else {
            Long temp = DateUtil.getDate(date);
            if (!this.tm.contains(temp)) {
                String[] sz = date.split("-");
                String show = sz[0] + "." + sz[1];
                tv_temp_month_num.setText(show);
                this.tm = DateUtil.getMonthDate(date);
                if (tm != null && tm.size() > 0) {
                    this.monthFirstDay = DateUtil.toDate(this.tm.get(0));
                    queryMonthHrv(this.tm);
                } else {
                    hmw_temp.setData(null, "", 45, 0, isMertric);
                }
            }
        }
    }

    /**
     * 异步操作
     */
    private void queryHrv(final String date) {
        Logger.i("TempFragment", "date= " + date);
        new Thread(new Runnable() {
            @Override
            public void run() {
                TemperatureDao temDao = CSDaoManager.getInstance().getTempDao();
                List<TempStatisticsBean> list = new ArrayList<>();
                Logger.i("TempFragment", "begin = " + System.currentTimeMillis());
                long dayBg = DateUtil.getDate(date);
                for (int i = 0; i < 48; i++) {
                    long startTime = dayBg + 1800 * i * 1000;
                    TempStatisticsBean tempStatisticsBean = temDao.queryStatistics2(dayBg,startTime, startTime + 1800 * 1000 - 1, false);
                    if (tempStatisticsBean != null) {
                        list.add(tempStatisticsBean);
                    }
                }
                // These values are read on the worker thread and copied into the fields on the
                // handler's thread just before update() reads them, only while this day is still
                // the current page.
                final float dayMax = temDao.queryMaxByDate(dayBg);
                final float dayMin = temDao.queryMinByDate(dayBg);
                // The average covers the whole day, from dayBg up to dayBg + 86,400,000 ms.
                final float dayAvg = temDao.queryAvgByTime(dayBg,dayBg+86400000L);
                Logger.i("TempFragment", "end = " + System.currentTimeMillis());
                handler.post(() -> {
                    // The result is dropped if the pager moved to another day while the query ran.
                    if (vp_temp == null || !date.equals(tempHeadBeanList.get(vp_temp.getCurrentItem()).getDate())) {
                        return;
                    }
                    maxTemp = dayMax;
                    minTemp = dayMin;
                    avgTemp = dayAvg;
                    update(list);
                });
            }
        }).start();
    }

    /**
     * 异步操作
     */
    private void queryWeekHrv(final List<Long> tw) {
        wHrvSum = 0;
        weekMax = 0;
        weekMin = -1;
        new Thread(new Runnable() {
            @Override
            public void run() {
                TemperatureDao temDao = CSDaoManager.getInstance().getTempDao();
                final List<TempStatisticsBean> weeks = new ArrayList<>();
                float qMax = 0;
                float qMin = -1;
                int qSum = 0;
                for (int i = 0; i < tw.size(); i++) {
                    long startTime = tw.get(i);
                    // Each day needs a non-null bean here, since its values are read right away;
                    // days with an average of 0 or less stay in the list but add nothing to the
                    // totals.
                    TempStatisticsBean tempStatisticsBean = temDao.queryStatistics(startTime, startTime + 86400000L , true);
                    float avg = tempStatisticsBean.getAvgTemp();
                    float max = tempStatisticsBean.getMax();
                    float min = tempStatisticsBean.getMin();
                    if (avg > 0) {
                        qMax = qMax > max ? qMax : max;
                        // -1 means no minimum yet, so the first day with data sets it; later days
                        // keep the smaller value.
                        if (qMin == -1) {
                            qMin = min;
                        } else {
                            qMin = qMin < min ? qMin : min;
                        }
                        qSum += avg;
                    }
                    weeks.add(tempStatisticsBean);
                }
                final float resMax = qMax;
                final float resMin = qMin;
                final int resSum = qSum;
                handler.post(() -> {
                    // A newer call replaces this.tw with another list, so an older result fails
                    // this identity check and is dropped.
                    if (tw != TempFragment.this.tw) {
                        return;
                    }
                    tempWeeks = weeks;
                    weekMax = resMax;
                    weekMin = resMin;
                    wHrvSum = resSum;
                    updateWeek();
                });
            }
        }).start();
    }


    /**
     * 异步操作
     */
    private void queryMonthHrv(final List<Long> tm) {
        mHrvSum = 0;
        monthMax = 0;
        monthMin = -1;
        new Thread(new Runnable() {
            @Override
            public void run() {
                TemperatureDao temDao = CSDaoManager.getInstance().getTempDao();
                final List<TempStatisticsBean> months = new ArrayList<>();
                float qMax = 0;
                float qMin = -1;
                int qSum = 0;
                for (int i = 0; i < tm.size(); i++) {
                    long startTime = tm.get(i);
                    TempStatisticsBean tempStatisticsBean = temDao.queryStatistics(startTime, startTime + 86400000L , true);
                    float avg = tempStatisticsBean.getAvgTemp();
                    float max = tempStatisticsBean.getMax();
                    float min = tempStatisticsBean.getMin();
                    if (avg > 0) {
                        qMax = qMax > max ? qMax : max;
                        if (qMin == -1) {
                            qMin = min;
                        } else {
                            qMin = qMin < min ? qMin : min;
                        }
                        qSum += avg;
                    }
                    months.add(tempStatisticsBean);
                }
                final float resMax = qMax;
                final float resMin = qMin;
                final int resSum = qSum;
                handler.post(() -> {
                    // Drops the result when show() has moved on to another month since this query
                    // started.
                    if (tm != TempFragment.this.tm) {
                        return;
                    }
                    tempMonths = months;
                    monthMax = resMax;
                    monthMin = resMin;
                    mHrvSum = resSum;
                    updateMonth();
                });
            }
        }).start();
    }

    /**
     * 更新日数据
     */
    private void update(List<TempStatisticsBean>  tempStatisticsBeans) {
        if (this.vp_temp != null) {
            // No data: the bean is cleared with the default 45 to 0 range and the header shows
            // "--".
            if (this.avgTemp <= 0) {
                TempHeadBean tempHeadBean = tempHeadBeanList.get(this.vp_temp.getCurrentItem());
                tempHeadBean.setTemps(null);
                tempHeadBean.setMax(45);
                tempHeadBean.setMin(0);
                tempHeadBean.setAverage(0);
                this.tempHeadAdapter.notifyDataSetChanged();
                tv_max_temp_num.setText("--");
                tv_min_temp_num.setText("--");
                tv_avg_temp_num.setText("--");
                hlv_left.setMaxMin(45, 0, 0, isMertric);//最小值默认为0
            } else {
                TempHeadBean tempHeadBean = tempHeadBeanList.get(this.vp_temp.getCurrentItem());
                tempHeadBean.setTemps(tempStatisticsBeans);
                tempHeadBean.setMax(this.maxTemp);
                tempHeadBean.setMin(this.minTemp);
                tempHeadBean.setAverage(this.avgTemp);
                this.tempHeadAdapter.notifyDataSetChanged();
                //更新顶部
                if (isMertric) {
                    tv_max_temp_num.setText("" + this.maxTemp);
                    tv_min_temp_num.setText("" + this.minTemp);
                    tv_avg_temp_num.setText("" + this.avgTemp);
                } else {
                    //转成华氏度
                    tv_max_temp_num.setText("" + SportMathConvetUtil.parseCentigrade2Fahrenheit(this.maxTemp));
                    tv_min_temp_num.setText("" + SportMathConvetUtil.parseCentigrade2Fahrenheit(this.minTemp));
                    tv_avg_temp_num.setText("" + SportMathConvetUtil.parseCentigrade2Fahrenheit(this.avgTemp));
                }
                float max,min;
                // A spread over 2 degrees widens the axis by scale, otherwise by 0.3 above; 0.3 is
                // taken off the low end either way. Example: 38.0 and 35.5 give 42.1 and 31.65;
                // 37.0 and 36.0 give 37.3 and 35.7.
                if(this.maxTemp-this.minTemp>2){
                    max = maxTemp*1.1f+0.3f;
                    min = minTemp*0.9f;
                }else {
                    max = maxTemp + 0.3f;
                    min = minTemp;
                }
                min = min-0.3f;
                hlv_left.setMaxMin(max, min, this.avgTemp, isMertric);
            }
        }
    }

    /**
     * Draws the week chart with the same axis padding as the day chart. Example: week extents 37.2
     * and 36.4, a spread of 0.8, give 37.5 and 36.1. Without data the chart is empty with the 45
     * to 0 range but still labelled from weekFirstDay.
     */
    private void updateWeek() {
        if (this.tempWeeks != null) {
            if (this.wHrvSum > 0) {
                float max,min;
                if(this.weekMax-this.weekMin>2){
                    max = weekMax*1.1f+0.3f;
                    min = weekMin*0.9f;
                }else {
                    max = weekMax + 0.3f;
                    min = weekMin;
                }
                min = min-0.3f;
                Logger.i(tag, "max = " + max + "min = " + min);
                hwk_temp.setData(this.tempWeeks, weekFirstDay, max, min,isMertric);
            } else {
                hwk_temp.setData(null, this.weekFirstDay, 45, 0,isMertric);
            }
        } else {
            // tempWeeks stays null until the first week query has posted its result.
            hwk_temp.setData(null, "", 45, 0,isMertric);
        }
    }

    /**
     * Month counterpart of updateWeek, using the month extents, monthFirstDay and hmw_temp.
     */
    private void updateMonth() {
        if (this.tempMonths != null) {
            if (this.mHrvSum > 0) {
                float max,min;
                if(this.monthMax-this.monthMin>2){
                    max = monthMax*1.1f+0.3f;
                    min = monthMin*0.9f;
                }else {
                    max = monthMax + 0.3f;
                    min = monthMin;
                }
                min = min-0.3f;
                hmw_temp.setData(this.tempMonths, this.monthFirstDay, max, min,isMertric);
            } else {
                hmw_temp.setData(null, this.monthFirstDay, 45, 0,isMertric);
            }
        } else {
            hmw_temp.setData(null, "", 45, 0,isMertric);
        }
    }



    /**
     * The dialog and its listener are created once, so the today passed here only counts on the
     * first call; each call refreshes the data map and the shown date.
     */
    private void showDateDialog2(String date, final String today) {
        if (this.dateDialog2 == null) {
            this.dateDialog2 = new DateDialog2(getMyActivity(), today);
            this.dateDialog2.setListener(new DateDialog2.DateListener() {
                @Override
                public void onDateSelect(String week, int year, int month, int day) {
                    TempFragment.this.dismissDateDialog2();
                    Long date = DateUtil.getDate(week);
                    // Dates after today, and dates not among the pager's 1000 days, give the
                    // no-data toast instead of moving the pager.
                    if (date <= DateUtil.getDate(TempFragment.this.today)) {
                        int index = -1;
                        for (int i = 0; i < tempHeadBeanList.size(); i++) {
                            TempHeadBean tempHeadBean = tempHeadBeanList.get(i);
                            String beanDate = tempHeadBean.getDate();
                            if (beanDate.equals(week)) {
                                index = i;
                                break;
                            }
                        }
                        if (index != -1) {
                            vp_temp.setCurrentItem(index);
                        } else {
                            ((HealthDataInfoActivity) getMyActivity()).showWarningToast(getMyActivity().getString(R.string.app_day_no_data));
                        }
                    } else {
                        ((HealthDataInfoActivity) getMyActivity()).showWarningToast(getMyActivity().getString(R.string.app_day_no_data));
                    }
                }
            });
        }
        // The dialog gets its own copy of the entries of DeviceDataManager's homePagerBeans map.
        Map<String, HomePagerBean> map = new HashMap<>();
        map.putAll(DeviceDataManager.getInstance().homePagerBeans);
        this.dateDialog2.setHasDataList(map, DeviceDataManager.getInstance().stepFlag, "tempData");
        this.dateDialog2.setCurDate(date);
        this.dateDialog2.show();
    }

    /**
     * Dismisses only a dialog that exists and is showing.
     */
    private void dismissDateDialog2() {
        if (this.dateDialog2 != null && this.dateDialog2.isShowing()) {
            this.dateDialog2.dismiss();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }
        if (HomeFragmentNew.instance != null) {
            HomeFragmentNew.instance.clearUpdateListener();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ib_temp_today:
                //回到今天
                TempFragment.this.vp_temp.setCurrentItem(tempHeadBeanList.size() - 1);
                break;
            case R.id.rl_temp_show_all_data://查看所有数据
                Intent intent2 = new Intent();
                intent2.setClass(getMyActivity(), TempInfoDataActivity.class);
                // Opens the detail screen for the selected day.
                intent2.putExtra("date", this.curDate);
                startActivity(intent2);
                break;
            // Expand and collapse swap the summary row and the statistics panel.
            case R.id.rl_temp_show_statistics_data://展开数据
                this.rl_temp_show_statistics_data.setVisibility(View.GONE);
                this.ll_temp_statistics.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_temp_collapse://收起数据
                this.rl_temp_show_statistics_data.setVisibility(View.VISIBLE);
                this.ll_temp_statistics.setVisibility(View.GONE);
                break;
            case R.id.tv_temp_date:
                curDate.isEmpty();
                String date = this.today;
                this.showDateDialog2(curDate, date);
                break;
            // Arrow taps step one page, kept within index 0 and the last page; the resulting page
            // change runs onPageSelected.
            case R.id.tv_temp_turn_left://翻看前一天数据
                int temp = vp_temp.getCurrentItem();
                if (temp > 0) {
                    temp = temp - 1;
                    vp_temp.setCurrentItem(temp);
                }
                break;
            case R.id.tv_temp_turn_right://翻看后一天数据
                temp = vp_temp.getCurrentItem();
                if (temp < tempHeadBeanList.size() - 1) {
                    temp = temp + 1;
                    vp_temp.setCurrentItem(temp);
                }
                break;

            default:
                break;
        }
    }

    /**
     * 分享
     */
    public void screenShoot() {
        this.ll_head_content.setVisibility(View.GONE);
        this.rl_head_content.setVisibility(View.VISIBLE);
        this.handler.sendEmptyMessageDelayed(6, 500);
    }

    /**
     * Captures hsv_temp into a PNG named by the current time in milliseconds, saves it to the
     * system and opens a share chooser, restoring the normal header 500 ms later through message
     * 7. If the capture or save fails or throws, a toast is shown and the header is restored at
     * once.
     */
    private void startScreen() {
        String path = FileUtil.createExternalPublicPath(getMyActivity());
        String fileName = System.currentTimeMillis() + ".png";
        File imgFile = new File(path + "/" + fileName);
        if (imgFile.exists()) {
            imgFile.delete();
        }
        try {
            imgFile.createNewFile();
            Bitmap bitmap = ScreenShootUtil.getScrollViewBitmap(this.hsv_temp,imgFile.getPath());
            Uri imgUri = ShareUtil.saveFileToSystem(getMyActivity(), imgFile);
            if (bitmap != null && imgUri != null) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_STREAM, imgUri);
                sendIntent.setType("image/*");
                startActivity(Intent.createChooser(sendIntent, getMyActivity().getString(R.string.app_share_to)));
                this.handler.sendEmptyMessageDelayed(7, 500);
            } else {
                ((HealthDataInfoActivity) getMyActivity()).showWarningToast(getMyActivity().getString(R.string.app_screen_fail));
                hideView();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ((HealthDataInfoActivity) getMyActivity()).showWarningToast(getMyActivity().getString(R.string.app_screen_fail));
            hideView();
        }
    }

    /**
     * Restores the normal header after sharing or a failed capture.
     */
    private void hideView() {
        this.rl_head_content.setVisibility(View.GONE);
        this.ll_head_content.setVisibility(View.VISIBLE);
    }


    /**
     * Handler类
     */
    private static class MyHandler extends Handler {

        private final WeakReference<TempFragment> reference;

        public MyHandler(TempFragment fragment) {
            this.reference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            TempFragment fragment = this.reference.get();
            if (fragment == null) {
                return;
            }
            // Codes 4 to 7 route to updateFail, updateSuccess, startScreen and hideView; other
            // codes do nothing.
            switch (msg.what) {
                case 4:
                    fragment.updateFail();
                    break;
                case 5:
                    fragment.updateSuccess();
                    break;
                case 6:/***启动截图***/
                    fragment.startScreen();
                    break;
                case 7:
                    fragment.hideView();
                    break;
            }
        }
    }
}
