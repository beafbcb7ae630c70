/*
 * Shows blood-pressure readings for one selected day, with an hourly chart for that day and
 * summary charts for its week and month. Day pages live in a ViewPager of 1000 pages ending at
 * today. Each page change, and each rebuild of the pages, runs show(), which updates the header
 * and starts background DAO queries. The results return through MyHandler messages 1–3, which
 * update the views on the main thread; week and month totals travel through fields written by the
 * worker. Pull-to-refresh hands a sync to HomeFragmentNew.instance and ends through messages 4 and
 * 5, and screenshot sharing uses messages 6 and 7. onViewCreated must run initView, initData and
 * addListener in that order, because initData needs the views, and the handler must exist before
 * the first query posts its result.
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
import android.util.Log;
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
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.eltavel.fitup.R;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.common.UserManager;
import com.eltavel.fitup.device.activity.HeartRateSettingActivity;
import com.eltavel.fitup.device.model.Devices;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.deviceopt.model.DeviceFunction;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.health.activity.HealthDataInfoActivity;
import com.eltavel.fitup.health.activity.PressureInfoListActivity;
import com.eltavel.fitup.health.adapter.PressureHeadAdapter;
import com.eltavel.fitup.health.db.v2.AppDatabase;
import com.eltavel.fitup.health.db.v2.dao.PressureDao;
import com.eltavel.fitup.health.db.v2.entity.PressureEntity;
import com.eltavel.fitup.health.listener.UpdateBloodSugarListener;
import com.eltavel.fitup.health.model.AvgPressureBean;
import com.eltavel.fitup.health.model.HomePagerBean;
import com.eltavel.fitup.health.model.PressureHeadBean;
import com.eltavel.fitup.health.model.PressureStatisticsBean;
import com.eltavel.fitup.login.dao.UserInfoResultDao;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.FileUtil;
import com.eltavel.fitup.utils.FloatUtil;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.ScreenShootUtil;
import com.eltavel.fitup.utils.ShareUtil;
import com.eltavel.fitup.utils.Utils;
import com.eltavel.fitup.widget.CustomCalendarTouchListener;
import com.eltavel.fitup.widget.DateDialog;
import com.eltavel.fitup.widget.DateDialog2;
import com.eltavel.fitup.widget.DateMoveView;
import com.eltavel.fitup.widget.MyViewPager;
import com.eltavel.fitup.widget.PressureLeftView;
import com.eltavel.fitup.widget.PressureMonthView2;
import com.eltavel.fitup.widget.PressureTouchView3;
import com.eltavel.fitup.widget.PressureWeekView2;
import com.evmero.protocol.model.enums.EFunctionStatus;
import com.wind.me.xskinloader.SkinManager;
import com.renrilin.ukprotocollibary.v2.common.executor.JWArchTaskExecutor;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PressureFragment extends Fragment implements View.OnClickListener {

    /**
     * Log tag passed to Logger calls in this class.
     */
    private String tag = "PressureFragment";

    /**
     * Set in onAttach and read through getMyActivity() for resources, intents and casts to
     * HealthDataInfoActivity; it is null until onAttach runs.
     */
    private Activity myActivity;
    /**
     * Root view returned from onCreateView; initView finds every child view through it.
     */
    private View view;
    private LinearLayout ll_rate_content;//有数据界面
    private SmartRefreshLayout srl_rate;
    private ScrollView hsv_rate;
    private RelativeLayout rl_head_content;
    private LinearLayout ll_head_content;

    private DateMoveView dmv_rate;
    private ImageButton ib_land;
    private ImageButton ib_rate_today;

    private TextView tv_rate_date;
    private TextView tv_rate_turn_left;
    private TextView tv_rate_turn_right;
    private RelativeLayout rl_rate_buoys;
    private RelativeLayout rl_buoys_info;
    private TextView tv_rate_begin_time;
    private TextView tv_rate_end_time;
    private TextView tv_buoys_rate;

    private RelativeLayout rl_rate_buoys2;
    private LinearLayout rl_buoys_info2;
    private TextView tv_rate_begin_time2;
    private TextView tv_rate_end_time2;
    private TextView tv_buoys_max_rate;
    private TextView tv_buoys_min_rate;
    private TextView tv_buoys_avg_rate;

    private PressureLeftView hrlv_rate;
    private MyViewPager vp_rate;
    private TextView tv_rest_rate;
    private TextView tv_max_rate;
    private TextView tv_min_rate;
    private TextView tv_avg_rate;
    private RelativeLayout rl_rate_scope;
    private RelativeLayout rl_rate_show_all_data;
    private RelativeLayout rl_rate_show_statistics_data;
    private LinearLayout ll_rate_statistics;
    private TextView tv_rate_week_num;
    private PressureWeekView2 rwv_week2;
    private TextView tv_rate_month_num;
    private PressureMonthView2 rmv_month2;
    private RelativeLayout rl_rate_collapse;

    private TextView btn_change_style;

    private LinearLayout ll_not_connect;
    private TextView tv_refresh_state01;
    private ImageView iv_refresh;
    private ProgressBar pb_refresh;
    private TextView tv_refresh_state1;

    private DateDialog dateDialog;
    private DateDialog2 dateDialog2;

    /**
     * Date of the selected page, matched by string equality against page dates and today. It is
     * set from the "date" argument, from page changes and from a successful sync.
     */
    private String curDate;

    private UserInfoResultDao userInfoDao;

    private int restRate;
    /**
     * avg, max and min are written by handler message 1 from the whole-day DAO query, just before
     * updateDay reads them for the labels and the left axis.
     */
    private int avg;
    private int max;
    private int min;

    /**
     * Reloaded from PressureDao.queryHasDataDate in initData, onResume and updateData.
     */
    private List<String> hasDataList;
    /**
     * Today's date string, captured in initData. onResume compares it with the current date to
     * detect that the day has changed while the fragment was paused.
     */
    private String today;

    /**
     * One entry per page: index 0 is 999 days before today and index 999 is today. updateDay
     * writes the current page's entry and then asks the adapter to redraw.
     */
    private List<PressureHeadBean> pressureHeadBeans;//头部分的数据
    /**
     * Recreated by each initPager call around the new pressureHeadBeans list.
     */
    private PressureHeadAdapter gluHeadAdapter;

    /**
     * Set to the index of curDate when that date falls within the 1000 days; otherwise it stays at
     * the last page (today).
     */
    private int firstIndex;//当前显示的界面位置

    /**
     * Created in initData on the main thread, so messages posted from worker threads run their
     * view work on the main thread. Its pending messages are removed in onDestroy.
     */
    private MyHandler handler;


    /**
     * Start-of-day millis for the week of the selected day. A null value makes show() compute the
     * week again; updateData clears it so the week is queried again.
     */
    private List<Long> tw;//当前周的日期集合
    /**
     * wcount, wsum, wMax and wMin are reset and filled by the queryWeekRate worker, then read by
     * updateWeek when message 2 arrives.
     */
    private int wcount;//当前周有效平均值的天数
    private int wsum;//当前周的平均值之和
    private String weekFirstDay = "";//周开始时间
    private int wMax = 300;//本周最大
    private int wMin = 0;//本周最小

    /**
     * Start-of-day millis for the month of the selected day. It follows the same null and contains
     * rules as tw, and its mcount, msum, mMax and mMin totals come from queryMonthRate.
     */
    private List<Long> tm;//当前月的日期集合
    private int mcount;//当前月有效平均值的天数
    private int msum;//当前月的平均值之和
    private String monthFirstDay = "";//月开始时间
    private int mMax = 300;//本月最大
    private int mMin = 0;//本月最小

    /**
     * Passed to setHighestRate of the current page's head entry when updateDay gets a null hourly
     * list.
     */
    private int maxRate = 190;//最大

    private Activity getMyActivity() {
        return myActivity;
    }

    /**
     * Month average is an integer division of the summed valid-day averages, for example msum 370
     * over mcount 3 gives 123. With no valid day, the chart gets a null list with 300 and 0 as its
     * bounds.
     */
    private void updateMonth(List<AvgPressureBean> marbs){
        Logger.i(tag, "mcount  = " + mcount);
        if (mcount > 0) {
            int mAvg = msum / mcount;
            rmv_month2.setData(marbs, monthFirstDay, mAvg, mMax, mMin);
        } else {
            rmv_month2.setData(null, monthFirstDay, 0, 300, 0);
        }
    }

    /**
     * Same rule as updateMonth, using the totals that queryWeekRate left in wsum, wcount, wMax and
     * wMin.
     */
    private void updateWeek(List<AvgPressureBean> warbs){
        if (wcount > 0) {
            int wAvg = wsum / wcount;
            rwv_week2.setData(warbs, weekFirstDay, wAvg, wMax, wMin);
        } else {
            rwv_week2.setData(null, weekFirstDay, 0, 300, 0);
        }
    }



    /**
     * Takes the 24 hourly beans from queryDayRate and updates the left axis, the current page's
     * head entry and the max/min/avg labels. Only hours with an average above 0 count. For hours
     * with avg/max/min of 0/0/0, 110/130/90 and 120/140/100, the extremes are seeded at 110, then
     * become 130 and 90, then 140 and 90, and l ends at 2.
     */
    private void updateDay(List<PressureStatisticsBean> hrbs){
        if (hrbs == null) {
            hrlv_rate.setData(300,0,0,false);
            // Message 1 only calls this after checking that the queried date matches the current
            // item, so the entry written here is the one for the queried day.
            PressureHeadBean pressureHeadBean = pressureHeadBeans.get(vp_rate.getCurrentItem());
            pressureHeadBean.setAvg(0);
            pressureHeadBean.setMax(300);
            pressureHeadBean.setMin(0);
            pressureHeadBean.setPressureStatisticsBeans(null);
            pressureHeadBean.setHighestRate(maxRate);

            // Redraws the pager pages so the head chart shows the reset entry.
            gluHeadAdapter.notifyDataSetChanged();

            tv_max_rate.setText("--");
            tv_min_rate.setText("--");
            tv_avg_rate.setText("--");
        } else {
            int maxTemp = 0;
            int minTemp = 0;
            int l = 0;
            for (PressureStatisticsBean hrsb : hrbs) {
                int avgTemp = hrsb.getAvg();
                // 平均值为0的小时视为无效
                if (avgTemp > 0) {
                    // Both values are still 0 only before the first valid hour, so the extremes
                    // are seeded from that hour's average, not from 0; otherwise the minimum would
                    // never rise above 0.
                    if (maxTemp == 0 && minTemp == 0) {
                        maxTemp = avgTemp;
                        minTemp = maxTemp;
                    }

                    maxTemp = Math.max(maxTemp, hrsb.getMax());
                    minTemp = Math.min(minTemp, hrsb.getMin());
                    l = l + 1;
                }
            }
            // Every hour had an average of 0. The axis and the head values are reset, but the
            // hourly beans are still attached and the highest rate is set to 160.
            if (l == 0) {
                hrlv_rate.setData(300,0,0,false);

                PressureHeadBean pressureHeadBean = pressureHeadBeans.get(vp_rate.getCurrentItem());
                pressureHeadBean.setAvg(0);
                pressureHeadBean.setMax(300);
                pressureHeadBean.setMin(0);
                pressureHeadBean.setPressureStatisticsBeans(hrbs);
                pressureHeadBean.setHighestRate(160);

                gluHeadAdapter.notifyDataSetChanged();

            } else {
                // The axis bounds come from the hourly extremes passed through FloatUtil. The
                // average is the whole-day value that message 1 stored in avg.
                hrlv_rate.setData(FloatUtil.formatUricAcidMax(maxTemp), FloatUtil.formatUricAcidMin(minTemp), avg,false);

                PressureHeadBean pressureHeadBean = pressureHeadBeans.get(vp_rate.getCurrentItem());
                pressureHeadBean.setAvg(avg);
                pressureHeadBean.setMax(maxTemp);
                pressureHeadBean.setMin(minTemp);
                pressureHeadBean.setPressureStatisticsBeans(hrbs);

                pressureHeadBean.setHighestRate(maxTemp);
                gluHeadAdapter.notifyDataSetChanged();
            }

            // The labels print the whole-day max, min and avg from the DAO query. The hourly
            // extremes only decide whether a dash is shown instead.
            if (maxTemp > 0) {
                tv_max_rate.setText(max + "");
            } else {
                tv_max_rate.setText("--");
            }

            if (minTemp > 0) {
                tv_min_rate.setText(min + "");
            } else {
                tv_min_rate.setText("--");
            }

            if (avg > 0) {
                tv_avg_rate.setText(avg + "");
            } else {
                tv_avg_rate.setText("--");
            }
        }

        Logger.i("maxRate","maxRate="+maxRate);
        // Runs on both branches; the rest label shows a dash unless restRate is positive.
        if (restRate > 0) {
            tv_rest_rate.setText(restRate + "");
        } else {
            tv_rest_rate.setText("--");
        }

    }

    /**
     * Keyed by date string. Cleared on each page change, so it holds the days queried on the page
     * now shown.
     */
    private Map<String, Long> queryDayRateTimeMap = new HashMap<>();

    /**
     * Static, and holds the fragment only through a WeakReference, so queued or delayed messages
     * do not keep the fragment alive. msg.what selects the action: 1 day, 2 week, 3 month, 4
     * refresh ended, 5 refresh succeeded, 6 capture screenshot, 7 restore header.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<PressureFragment> reference;

        MyHandler(PressureFragment pressureFragment) {
            reference = new WeakReference<>(pressureFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PressureFragment pressureFragment= reference.get();
            // The fragment has been garbage collected, so the message is dropped.
            if (pressureFragment == null) return;

            switch (msg.what) {
                case 1:
                    // A day the user has paged away from before its query finished is not shown
                    // on the page now shown.
                    Bundle data = msg.getData();
                    if (!data.getString("date").equals(pressureFragment.pressureHeadBeans.get(pressureFragment.vp_rate.getCurrentItem()).getDate())) {
                        break;
                    }
                    // These fields must be set before updateDay, which reads them for the labels
                    // and the axis.
                    pressureFragment.max = data.getInt("max");
                    pressureFragment.min = data.getInt("min");
                    pressureFragment.avg = data.getInt("avg");
                    pressureFragment.updateDay((List<PressureStatisticsBean>) msg.obj);
                    break;
                // Week and month results are applied without a date check. The list comes in
                // msg.obj, and the totals come from fields the worker has already written.
                case 2:
                    pressureFragment.updateWeek((List<AvgPressureBean>) msg.obj);
                    break;
                case 3:
                    pressureFragment.updateMonth((List<AvgPressureBean>) msg.obj);
                    break;
                case 4:
                    pressureFragment.updateFail();
                    break;
                case 5:
                    pressureFragment.updateSuccess();
                    break;
                case 6:
                    pressureFragment.startScreen();
                    break;
                case 7:
                    pressureFragment.hideView();
                    break;
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps the inflated root in view, because initView looks up children through it.
        return view = inflater.inflate(R.layout.fragment_pressure, container, false);
    }

    /**
     * Skipped until initData has set today. If the date has rolled over, the pages are rebuilt so
     * the last page is the new today. curDate is kept, so the selected day moves back one page, or
     * falls back to today once it is more than 999 days old. tw and tm are not cleared here.
     */
    @Override
    public void onResume() {
        super.onResume();
        String curToday = DateUtil.getTodayDate();
        if (!TextUtils.isEmpty(today) && !TextUtils.equals(today, curToday)) {
            today = curToday;
            hasDataList = AppDatabase.getInstance().getPressureDao().queryHasDataDate();
            initPager();
            show(pressureHeadBeans.get(firstIndex));
            checkOpt();
        }
    }

    /**
     * Order matters: initData uses the views found by initView, and the listeners added last use
     * the handler created in initData.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
        addListener();
    }

    /**
     * Stores the host activity for getMyActivity(); it must run before onViewCreated uses
     * resources.
     */
    @Override
    public void onAttach(Activity context) {
        super.onAttach(context); // 保留父类逻辑
        this.myActivity = context; // 保存Activity引用
    }

    /**
     * Binds every view field by id. tv_rate_date is bound to R.id.tv_year, so clicks on it reach
     * the tv_year case in onClick.
     */
    private void initView() {
        ll_rate_content = (LinearLayout) view.findViewById(R.id.ll_rate_content);
        srl_rate = (SmartRefreshLayout) view.findViewById(R.id.srl_rate);

        ll_not_connect = (LinearLayout) view.findViewById(R.id.ll_not_connect);
        tv_refresh_state01 = (TextView) view.findViewById(R.id.tv_refresh_state01);
        iv_refresh = (ImageView) view.findViewById(R.id.iv_refresh);
        pb_refresh = (ProgressBar) view.findViewById(R.id.pb_refresh);
        tv_refresh_state1 = (TextView) view.findViewById(R.id.tv_refresh_state1);

        hsv_rate = (ScrollView) view.findViewById(R.id.hsv_rate);

        dmv_rate = (DateMoveView) view.findViewById(R.id.dmv_rate);
        ib_land = (ImageButton) view.findViewById(R.id.ib_land);
        ib_rate_today = (ImageButton) view.findViewById(R.id.ib_rate_today);
        tv_rate_date = (TextView) view.findViewById(R.id.tv_year);
        tv_rate_turn_left = (TextView) view.findViewById(R.id.tv_rate_turn_left);
        tv_rate_turn_right = (TextView) view.findViewById(R.id.tv_rate_turn_right);
        rl_rate_buoys = (RelativeLayout) view.findViewById(R.id.rl_rate_buoys);
        rl_buoys_info = (RelativeLayout) view.findViewById(R.id.rl_buoys_info);
        tv_rate_begin_time = (TextView) view.findViewById(R.id.tv_rate_begin_time);
        tv_rate_end_time = (TextView) view.findViewById(R.id.tv_rate_end_time);
        tv_buoys_rate = (TextView) view.findViewById(R.id.tv_buoys_rate);

        ll_head_content = (LinearLayout) view.findViewById(R.id.ll_head_content);
        rl_head_content = (RelativeLayout) view.findViewById(R.id.rl_head_content);

        rl_rate_buoys2 = (RelativeLayout) view.findViewById(R.id.rl_rate_buoys2);
        rl_buoys_info2 = (LinearLayout) view.findViewById(R.id.rl_buoys_info2);
        tv_rate_begin_time2 = (TextView) view.findViewById(R.id.tv_rate_begin_time2);
        tv_rate_end_time2 = (TextView) view.findViewById(R.id.tv_rate_end_time2);
        tv_buoys_max_rate = (TextView) view.findViewById(R.id.tv_buoys_max_rate);
        tv_buoys_min_rate = (TextView) view.findViewById(R.id.tv_buoys_min_rate);
        tv_buoys_avg_rate = (TextView) view.findViewById(R.id.tv_buoys_avg_rate);

        hrlv_rate = (PressureLeftView) view.findViewById(R.id.hrlv_rate);
        vp_rate = (MyViewPager) view.findViewById(R.id.vp_rate);
        tv_rest_rate = (TextView) view.findViewById(R.id.tv_rest_rate);
        tv_max_rate = (TextView) view.findViewById(R.id.tv_max_rate);
        tv_min_rate = (TextView) view.findViewById(R.id.tv_min_rate);
        tv_avg_rate = (TextView) view.findViewById(R.id.tv_avg_rate);
        rl_rate_scope = (RelativeLayout) view.findViewById(R.id.rl_rate_scope);

        rl_rate_show_all_data = (RelativeLayout) view.findViewById(R.id.rl_rate_show_all_data);
        rl_rate_show_statistics_data = (RelativeLayout) view.findViewById(R.id.rl_rate_show_statistics_data);
        ll_rate_statistics = (LinearLayout) view.findViewById(R.id.ll_rate_statistics);
        tv_rate_week_num = (TextView) view.findViewById(R.id.tv_rate_week_num);
        rwv_week2 = (PressureWeekView2) view.findViewById(R.id.rwv_week2);
        tv_rate_month_num = (TextView) view.findViewById(R.id.tv_rate_month_num);
        rmv_month2 = (PressureMonthView2) view.findViewById(R.id.rmv_month2);
        rl_rate_collapse = (RelativeLayout) view.findViewById(R.id.rl_rate_collapse);

        btn_change_style = view.findViewById(R.id.btn_change_style);

        // Puts the pull-to-refresh header into its idle state before any refresh.
        initRefView();

        //设置周
        String weekStr = Utils.replaceString(getMyActivity().getResources().getString(R.string.app_di_week), "0");
        // The week label shows 0 until show() fills in the real week number.
        tv_rate_week_num.setText(weekStr);

        // 添加知识普及按钮点击事件
        view.findViewById(R.id.rl_knowledge_popularization).setOnClickListener(v -> {

        });

    }

    /**
     * Idle header: a refresh icon and an idle message, no progress bar and no not-connected row.
     * It runs at start-up and after every refresh ends.
     */
    private void initRefView() {
        tv_refresh_state01.setText("");
        tv_refresh_state1.setText(getMyActivity().getResources().getString(R.string.app_update_data_text10));
        pb_refresh.setVisibility(View.GONE);
        ll_not_connect.setVisibility(View.GONE);
        iv_refresh.setVisibility(View.VISIBLE);
        tv_refresh_state1.setVisibility(View.VISIBLE);
    }

    /**
     * Requires fragment arguments, because getArguments() is dereferenced. An empty or missing
     * "date" selects today. The handler is created first because show() starts a query that posts
     * to it.
     */
    private void initData() {
        handler = new MyHandler(this);
        dmv_rate.setVisibility(View.VISIBLE);
        rl_rate_buoys2.setVisibility(View.INVISIBLE);

        today = DateUtil.getTodayDate();
        String date = getArguments().getString("date");
        if (date != null && !date.isEmpty()) {
            curDate = date;
        } else {
            curDate = today;
        }

        hasDataList = AppDatabase.getInstance().getPressureDao().queryHasDataDate();
        initPager();
        show(pressureHeadBeans.get(firstIndex));
        checkOpt();
    }

    /**
     * Runs after a successful sync. Nulling tw and tm makes show() query the week and month again
     * even when the day stays in the same range. The day query can still be skipped if the same
     * date was stamped less than 3000 ms earlier.
     */
    private void updateData() {
        hasDataList = AppDatabase.getInstance().getPressureDao().queryHasDataDate();
        tw = null;
        tm = null;
        initPager();
        show(pressureHeadBeans.get(firstIndex));
    }

    /**
     * Builds 1000 head entries oldest first: loop value i gives the date today minus i days at
     * index 999 - i. For example, curDate three days before today gives i = 3, so firstIndex =
     * 996.
     */
    private void initPager() {
        //先显示head
        pressureHeadBeans = new ArrayList<>();
        firstIndex = 999;//当前显示的界面位置 默认显示最后一个
        for (int i = 999; i >= 0; i--) {
            PressureHeadBean pressureHeadBean = new PressureHeadBean();
            String nowTime = DateUtil.getDateByDate(today, -i);
            pressureHeadBean.setDate(nowTime);
            if (curDate != null && curDate.equals(nowTime)) {
                firstIndex = 999 - i;
            }
            pressureHeadBeans.add(pressureHeadBean);
        }
        // Chart touch callback. A position below 0 hides the hover box and shows the date strip
        // again. Otherwise the box shows the hour from time to time plus 3,600,000 ms with its
        // values, and is shifted horizontally by left.
        gluHeadAdapter = new PressureHeadAdapter(getMyActivity(), pressureHeadBeans, new PressureTouchView3.TouchListener() {
            @Override
            public void onTouch(int position, long time, float max, float min, float avg, float left) {
                rl_rate_buoys.setVisibility(View.INVISIBLE);
                if (position < 0) {
                    dmv_rate.setVisibility(View.VISIBLE);
                    rl_rate_buoys2.setVisibility(View.INVISIBLE);
                } else {
                    dmv_rate.setVisibility(View.INVISIBLE);
                    rl_rate_buoys2.setVisibility(View.VISIBLE);
                    tv_rate_begin_time2.setText(DateUtil.formatHm(time));
                    tv_rate_end_time2.setText(DateUtil.formatHm(time + 60 * 60 * 1000));
                    tv_buoys_max_rate.setText(max + "");
                    tv_buoys_min_rate.setText(min + "");
                    tv_buoys_avg_rate.setText(avg + "");
                    rl_buoys_info2.setTranslationX(left);
                }
            }
        });
        vp_rate.setAdapter(gluHeadAdapter);
        // Jumps the pager to the page for curDate.
        vp_rate.setCurrentItem(firstIndex);
    }

    /**
     * 显示数据
     */
    private void show(PressureHeadBean pressureHeadBean) {
        // Updates the arrows and the date label, then always asks for the day data; the week and
        // month are queried only when the day leaves the cached range.
        String mDate = pressureHeadBean.getDate();
        //显示当前这天
        if (mDate.equals(today)) {
            // On today's page the right arrow is disabled; the date-strip swipe also checks this
            // before moving forward, so neither can pass today.
            ib_rate_today.setVisibility(View.INVISIBLE);
            SkinManager.get().setTextViewColor(tv_rate_turn_right, R.color.nor_cl_health_top_turn_enable);
            tv_rate_turn_right.setEnabled(false);
        } else if (DateUtil.getDate(mDate) < DateUtil.getDate(today)) {
            ib_rate_today.setVisibility(View.VISIBLE);
            tv_rate_turn_right.setVisibility(View.VISIBLE);
            SkinManager.get().setTextViewColor(tv_rate_turn_right, R.color.nor_cl_health_top_turn);
            tv_rate_turn_right.setEnabled(true);
        } else {
            ib_rate_today.setVisibility(View.VISIBLE);
            tv_rate_turn_right.setVisibility(View.VISIBLE);
            SkinManager.get().setTextViewColor(tv_rate_turn_right, R.color.nor_cl_health_top_turn_enable);
            tv_rate_turn_right.setEnabled(false);
        }

        tv_rate_date.setText(DateUtil.toDate3(getMyActivity(), DateUtil.getDate(mDate)));

        // Subject to the 3000 ms per-date window in queryDayRate.
        queryDayRate(mDate);

        //显示周
        if (tw == null) {
            final int weekNum = DateUtil.getWeekNum(mDate);
            String weekStr = Utils.replaceString(getMyActivity().getResources().getString(R.string.app_di_week), weekNum + "");
            tv_rate_week_num.setText(weekStr);
            tw = DateUtil.getWeekDate(mDate);
            if (tw != null && tw.size() > 0) {
                weekFirstDay = DateUtil.toDate(tw.get(0));
                queryWeekRate(tw);
            } else {
                // No week days came back, so the week chart is cleared with an empty first day.
                rwv_week2.setData(null, "", 0, 300, 4);
            }
        } else {
            // Comparing start-of-day millis avoids running the week query again while the user
            // moves within the same week. This works because getWeekDate and getDate produce
            // matching day-start values.
            Long time = DateUtil.getDate(mDate);
            //该天不在当前周
            if (!tw.contains(time)) {
                final int weekNum = DateUtil.getWeekNum(mDate);
                String weekStr = Utils.replaceString(getMyActivity().getResources().getString(R.string.app_di_week), weekNum + "");
                tv_rate_week_num.setText(weekStr);
                tw = DateUtil.getWeekDate(mDate);
                if (tw != null && tw.size() > 0) {
                    weekFirstDay = DateUtil.toDate(tw.get(0));
                    queryWeekRate(tw);
                } else {
                    rwv_week2.setData(null, "", 0, 300, 4);
                }
            }
        }

        //显示月
        if (tm == null) {
            // The month label joins the first two '-'-separated parts of the date with a dot.
            String[] dateItem = mDate.split("-");
            String monthStr = dateItem[0] + "." + dateItem[1];
            tv_rate_month_num.setText(monthStr);
            tm = DateUtil.getMonthDate(mDate);
            if (tm != null && tm.size() > 0) {
                monthFirstDay = DateUtil.toDate(tm.get(0));
                queryMonthRate(tm);
            } else {
                // No month days came back, so the month chart is cleared with an empty first day.
                rmv_month2.setData(null, "", 0, 300, 4);
            }
        } else {
            Long time = DateUtil.getDate(mDate);
            //该天不在当前月
            if (!tm.contains(time)) {
                String[] dateItem = mDate.split("-");
                String monthStr = dateItem[0] + "." + dateItem[1];
                tv_rate_month_num.setText(monthStr);
                tm = DateUtil.getMonthDate(mDate);
                if (tm != null && tm.size() > 0) {
                    monthFirstDay = DateUtil.toDate(tm.get(0));
                    queryMonthRate(tm);
                } else {
                    rmv_month2.setData(null, "", 0, 300, 4);
                }
            }
        }
    }

    /**
     * Sets up all user input: date-strip swipes, clicks, page changes, pull-to-refresh and the
     * sync result listener. All of them lead back to vp_rate page changes or to the handler.
     */
    private void addListener() {
        dmv_rate.setListener(new CustomCalendarTouchListener() {
            @Override
            public void onClick() {

            }

            @Override
            public void onDateSelected(int year, int month, int day) {

            }

            // A rightward swipe moves to the previous day, but only while the left arrow is
            // enabled and not already on page 0.
            @Override
            public void onRightMove() {
                //往左看
                if (tv_rate_turn_left.isEnabled()) {
                    int currentItem = vp_rate.getCurrentItem();
                    if (currentItem > 0) {
                        currentItem = currentItem - 1;
                        vp_rate.setCurrentItem(currentItem);
                    }
                }
            }

            // A leftward swipe moves to the next day, but only while the right arrow is enabled,
            // which show() turns off on today's page.
            @Override
            public void onLeftMove() {
                //往右看
                if (tv_rate_turn_right.isEnabled()) {
                    int currentItem = vp_rate.getCurrentItem();
                    if (currentItem < pressureHeadBeans.size() - 1) {
                        currentItem = currentItem + 1;
                        vp_rate.setCurrentItem(currentItem);
                    }
                }
            }
        });

        tv_rate_date.setOnClickListener(this);
        ib_land.setOnClickListener(this);
        tv_rate_turn_left.setOnClickListener(this);
        tv_rate_turn_right.setOnClickListener(this);
        ib_rate_today.setOnClickListener(this);

        vp_rate.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                PressureHeadBean pressureHeadBean = pressureHeadBeans.get(position);
                curDate = pressureHeadBean.getDate();
                // The labels may show another day now, so a day paged back to is queried again.
                queryDayRateTimeMap.clear();
                show(pressureHeadBean);
                checkOpt();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        rl_rate_show_all_data.setOnClickListener(this);
        rl_rate_scope.setOnClickListener(this);
        rl_rate_show_statistics_data.setOnClickListener(this);
        rl_rate_collapse.setOnClickListener(this);

        btn_change_style.setOnClickListener(this);

        srl_rate.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A sync starts only when Bluetooth is on, a device is connected and
                // HomeFragmentNew.instance exists. The other two cases show a message and reset
                // the header 2000 ms later through message 4; without HomeFragmentNew.instance,
                // message 4 resets it at once.
                if(CSSDKManager.getInstance().isOpenBt()){
                    Devices myDevices = ((MyApplication)getMyActivity().getApplication()).getMyDevices();
                    if(myDevices != null && myDevices.isConnect()){
                        if (HomeFragmentNew.instance != null) {
                            tv_refresh_state01.setText("");
                            tv_refresh_state1.setText(getMyActivity().getResources().getString(R.string.app_update_data_text1));
                            iv_refresh.setVisibility(View.GONE);
                            ll_not_connect.setVisibility(View.GONE);
                            pb_refresh.setVisibility(View.VISIBLE);
                            tv_refresh_state1.setVisibility(View.VISIBLE);

                            // The sync result comes back through the UpdateBloodSugarListener
                            // registered below.
                            HomeFragmentNew.instance.setUpdateIdent(9);
                            HomeFragmentNew.instance.syncData();
                        } else {
                            handler.sendEmptyMessage(4);
                        }
                    }else {
                        tv_refresh_state01.setText(getMyActivity().getResources().getString(R.string.app_update_data_text3));
                        tv_refresh_state1.setText("");
                        pb_refresh.setVisibility(View.GONE);
                        iv_refresh.setVisibility(View.GONE);
                        tv_refresh_state1.setVisibility(View.GONE);
                        ll_not_connect.setVisibility(View.VISIBLE);
                        handler.sendEmptyMessageDelayed(4,2000);
                    }
                }else {
                    tv_refresh_state01.setText(getMyActivity().getResources().getString(R.string.app_update_data_text5));
                    tv_refresh_state1.setText("");
                    pb_refresh.setVisibility(View.GONE);
                    iv_refresh.setVisibility(View.GONE);
                    tv_refresh_state1.setVisibility(View.GONE);
                    ll_not_connect.setVisibility(View.VISIBLE);
                    handler.sendEmptyMessageDelayed(4,2000);
                }
            }
        });

        // The listener is registered only if HomeFragmentNew.instance exists when addListener
        // runs. Success adopts the synced date and posts message 5; failure posts message 4 after
        // 2000 ms so the failure stays visible for a moment.
        if (HomeFragmentNew.instance != null) {
            HomeFragmentNew.instance.setUpdateBloodSugarListener(new UpdateBloodSugarListener() {
                @Override
                public void onUpdateSuccess(String date) {
                    Logger.d(tag, "onUpdateRate-->date=" + date);
                    curDate = date;
                    handler.sendEmptyMessage(5);
                }

                @Override
                public void onUpdateFailed() {
                    Logger.d(tag, "onUpdateRateFail");
                    handler.sendEmptyMessageDelayed(4, 2000);
                }
            });
        }

    }

    /**
     * Ends the pull-to-refresh animation and restores the idle header without reloading data.
     */
    private void updateFail() {
        initRefView();
        srl_rate.finishRefresh();

    }

    /**
     * Ends the refresh and reloads everything around curDate, which onUpdateSuccess has just set
     * to the synced date.
     */
    private void updateSuccess() {
        initRefView();
        srl_rate.finishRefresh();
        updateData();
    }

    /**
     * Shows the host's options only on today's page and hides them otherwise. It returns early
     * before initData has set today, and it casts the host to HealthDataInfoActivity, so any other
     * host throws ClassCastException.
     */
    public void checkOpt() {
        if (curDate == null || today == null) return;
        if (curDate.equals(today)) {
            ((HealthDataInfoActivity) getMyActivity()).showOpt();
        } else {
            ((HealthDataInfoActivity) getMyActivity()).hideOpt();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_year: {
                // Opens the date picker, with curDate marked and today as the upper bound.
                showDateDialog2(curDate, today);
            }
            break;

            case R.id.ib_rate_today: {
                // The last page is today.
                int currentItem = pressureHeadBeans.size() - 1;
                vp_rate.setCurrentItem(currentItem);
            }
            break;

            case R.id.tv_rate_turn_left: {
                int currentItem = vp_rate.getCurrentItem();
                if (currentItem > 0) {
                    currentItem = currentItem - 1;
                    vp_rate.setCurrentItem(currentItem);
                }
            }
            break;

            case R.id.tv_rate_turn_right: {
                int currentItem = vp_rate.getCurrentItem();
                if (currentItem < pressureHeadBeans.size() - 1) {
                    currentItem = currentItem + 1;
                    vp_rate.setCurrentItem(currentItem);
                }
            }
            break;

            // Opens the setting screen. rateWarnFlag is true only when the connected device's
            // function data reports heart warning as SUPPORT; a null function set or any other
            // status sends false.
            case R.id.rl_rate_scope: {
                Intent intent = new Intent();
                intent.setClass(getMyActivity(), HeartRateSettingActivity.class);
                DeviceFunction deviceFunction = DeviceDataManager.getInstance().getFunctionDeviceSupportData();
                if (deviceFunction != null) {
                    EFunctionStatus eFunctionStatus = deviceFunction.getHeartWaring();
                    if (eFunctionStatus != null && eFunctionStatus == EFunctionStatus.SUPPORT) {
                        intent.putExtra("rateWarnFlag", true);
                    } else {
                        intent.putExtra("rateWarnFlag", false);
                    }
                } else {
                    intent.putExtra("rateWarnFlag", false);

                }

                startActivity(intent);
            }
            break;

            case R.id.rl_rate_show_all_data: {
                Intent intent = new Intent();
                intent.setClass(getMyActivity(), PressureInfoListActivity.class);
                // The list screen opens at the selected day.
                intent.putExtra("date", curDate);
                startActivity(intent);

            }
            break;

            // This case and the collapse case swap visibility between the collapsed row and the
            // expanded statistics block.
            case R.id.rl_rate_show_statistics_data: {
                rl_rate_show_statistics_data.setVisibility(View.GONE);
                ll_rate_statistics.setVisibility(View.VISIBLE);
            }
            break;

            case R.id.rl_rate_collapse: {
                rl_rate_show_statistics_data.setVisibility(View.VISIBLE);
                ll_rate_statistics.setVisibility(View.GONE);
            }
            break;

        }
    }

    /**
     * Removes every pending handler message, including the delayed 4, 6 and 7, so none of them
     * runs on a destroyed view. It also detaches the sync listener from HomeFragmentNew.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        if (HomeFragmentNew.instance != null) {
            HomeFragmentNew.instance.clearUpdateListener();
        }
    }

    /**
     * The dialog and its listener are created once and reused. The listener reads
     * PressureFragment.this.today instead of the parameter, so it uses the current value of today,
     * not the one captured when the dialog was first built.
     */
    private void showDateDialog2(String date, final String today) {
        if (dateDialog2 == null) {
            dateDialog2 = new DateDialog2(getMyActivity(), today);
            dateDialog2.setListener(new DateDialog2.DateListener() {
                @Override
                public void onDateSelect(String date, int year, int month, int day) {
                    dismissDateDialog2();
                    // A date after today shows the no-data warning instead of moving the pager.
                    if (DateUtil.getDate(date) > DateUtil.getDate(PressureFragment.this.today)) {
                        ((HealthDataInfoActivity) getMyActivity()).showWarningToast(getMyActivity().getString(R.string.app_day_no_data));
                        return;
                    }
                    int currentItem = -1;
                    // Linear search over the 1000 page dates for an exact string match. A date
                    // older than the first page is not found and also shows the warning.
                    for (int i = 0; i < pressureHeadBeans.size(); i++) {
                        PressureHeadBean pressureHeadBean = pressureHeadBeans.get(i);
                        if (pressureHeadBean.getDate().equals(date)) {
                            currentItem = i;
                            break;
                        }
                    }
                    if (currentItem != -1) {
                        vp_rate.setCurrentItem(currentItem);
                    } else {
                        ((HealthDataInfoActivity) getMyActivity()).showWarningToast(getMyActivity().getString(R.string.app_day_no_data));
                    }
                }
            });
        }
        // The dialog gets a new map holding the same entries as the manager's homePagerBeans.
        Map<String, HomePagerBean> homePagerBeans = new HashMap<>();
        homePagerBeans.putAll(DeviceDataManager.getInstance().homePagerBeans);
        dateDialog2.setHasDataList(homePagerBeans, DeviceDataManager.getInstance().stepFlag, "gluData");
        // Set on every call so the dialog opens on the day currently shown.
        dateDialog2.setCurDate(date);
        dateDialog2.show();
    }

    private void dismissDateDialog2() {
        if (dateDialog2 != null && dateDialog2.isShowing()) {
            dateDialog2.dismiss();
        }
    }

    /**
     * Swaps the head layouts, then waits 500 ms through message 6 before capturing, so the swapped
     * header has time to be drawn.
     */
    public void screenShoot() {
        ll_head_content.setVisibility(View.GONE);
        rl_head_content.setVisibility(View.VISIBLE);

        handler.sendEmptyMessageDelayed(6, 500);
    }

    private void startScreen() {
        // The file is named after the current millis in the public directory. A leftover file with
        // the same name is removed before a new one is created.
        File f2 = new File(FileUtil.createExternalPublicPath(getMyActivity()) + "/" + System.currentTimeMillis() + ".png");
        if (f2.exists()) {
            f2.delete();
        }
        try {
            f2.createNewFile();
            // Renders the whole ScrollView into the file, then registers the file with the system
            // to get a content Uri for sharing.
            Bitmap shareBitmap = ScreenShootUtil.getScrollViewBitmap(hsv_rate, f2.getPath());
            final Uri contentUri = ShareUtil.saveFileToSystem(getMyActivity(), f2);
            if (shareBitmap != null && contentUri != null) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM, contentUri);
                intent.setType("image/*");
                startActivity(Intent.createChooser(intent, getMyActivity().getString(R.string.app_share_to)));

                // Restores the normal header 500 ms after the share chooser is started.
                handler.sendEmptyMessageDelayed(7, 500);

            } else {
                ((HealthDataInfoActivity) getMyActivity()).showWarningToast(getMyActivity().getString(R.string.app_screen_fail));
                // If the bitmap or the Uri is missing, the fragment warns and restores the header
                // at once; the exception path below does the same.
                hideView();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ((HealthDataInfoActivity) getMyActivity()).showWarningToast(getMyActivity().getString(R.string.app_screen_fail));
            hideView();
        }
    }

    /**
     * Reverses the swap made by screenShoot.
     */
    private void hideView() {
        rl_head_content.setVisibility(View.GONE);
        ll_head_content.setVisibility(View.VISIBLE);
    }

    /**
     * Synchronized so the check and the stamp on queryDayRateTimeMap happen together. A date
     * queried less than 3000 ms ago on the same page is skipped. The stamp is written before the
     * background query starts, so a repeat call during a slow query is also dropped.
     */
    private synchronized void queryDayRate(final String date) {
        // 同一天3秒内不重复查询
        if (queryDayRateTimeMap.containsKey(date)) {
            Long aLong = queryDayRateTimeMap.get(date);
            if (aLong != null) {
                // For example, with a stamp at time t, a call at t + 2500 returns here, while a
                // call at t + 3200 queries again.
                long time = System.currentTimeMillis() - aLong;
                if (time < 3000) {
                    return;
                }
            }
        }

        // Stamped whether or not the query later succeeds; the same date can only be queried again
        // once 3000 ms have passed or the page has changed.
        queryDayRateTimeMap.put(date, System.currentTimeMillis());

        Log.e("SSSS", "date = " + date);
        // The DAO queries run on the I/O executor. getMyActivity() is read from that thread to get
        // the user ID.
        JWArchTaskExecutor.getIOThreadExecutor().execute(() -> {
        PressureDao pressureDao = AppDatabase.getInstance().getPressureDao();
        long dayTime = DateUtil.getDate(date);
        String useID = UserManager.getInstance(getMyActivity()).getUserID();
        long tStart = dayTime;
        // 24 * 60 * 60 * 1000 = 86,400,000, which still fits in an int before being widened to
        // long.
        long tEnd = tStart + 24 * 60 * 60 * 1000;// 24h

        // Kept in locals and sent with message 1 with their date, so a query of another day that
        // runs at the same time cannot overwrite them.
        int max = pressureDao.queryMax(useID, tStart, tEnd);
        int min = pressureDao.queryMin(useID, tStart, tEnd);
        int avg = pressureDao.queryAvg(useID, tStart, tEnd);

        Log.e("SSSS", "max = " + max + ", thread name = " + Thread.currentThread().getName());

        Logger.i(tag, "avg = " + avg);
        List<PressureStatisticsBean> hrbs = new ArrayList<>();
        // Builds 24 hourly buckets. For example, i = 5 covers tStart + 18,000,000 through tStart +
        // 21,599,999. The largest offset, 23 * 3,600,000, also fits in an int.
        for (int i = 0; i < 24; i++) {
            long time = tStart + i * 3600 * 1000;
            List<PressureEntity> pressureEntities = pressureDao.queryDataListByTime(useID,time, time + 3600 * 1000 - 1);
            PressureStatisticsBean hrsb = new PressureStatisticsBean(pressureEntities, time);
            hrbs.add(hrsb);
        }

            // The message carries the queried date so the handler can discard a result for a page
            // the user has already left.
            Message message = new Message();
            message.what = 1;
            message.obj = hrbs;
            Bundle data = new Bundle();
            data.putString("date", date);
            data.putInt("max", max);
            data.putInt("min", min);
            data.putInt("avg", avg);
            message.setData(data);
            handler.sendMessage(message);
        });
    }

    /**
     * synchronized covers only submitting the task; the worker itself writes wMax, wMin, wsum and
     * wcount with no lock. Each day in tw gets one AvgPressureBean, including days with no data,
     * so the chart receives one entry per day.
     */
    private synchronized void queryWeekRate(final List<Long> tw) {
            JWArchTaskExecutor.getIOThreadExecutor().execute(() -> {
                String useID = UserManager.getInstance(getMyActivity()).getUserID();
                PressureDao pressureDao = AppDatabase.getInstance().getPressureDao();
                List<AvgPressureBean> warbs = new ArrayList<>();

                // Reset at the start so the totals reflect only this run.
                wMax = 0;//本周最大
                wMin = 0;//本周最小
                wsum = 0;
                wcount = 0;

                for (int j = 0; j < tw.size(); j++) {
                    long w = tw.get(j);
                    long tStart = w;
                    // tEnd is the last millisecond of the day: tStart + 86,399,999.
                    long tEnd = tStart + 24 * 60 * 60 * 1000 - 1;//一天

                    int maxTemp = pressureDao.queryMax(useID, tStart, tEnd);
                    int minTemp = pressureDao.queryMin(useID, tStart, tEnd);
                    int avgTemp = pressureDao.queryAvg(useID, tStart, tEnd);

                    List<Integer> list = pressureDao.queryValueListByTime(useID, tStart, tEnd);

                    AvgPressureBean awrb = new AvgPressureBean();
                    awrb.setMax(maxTemp);
                    awrb.setMin(minTemp);
                    awrb.setAvg(avgTemp);
                    awrb.setValueList(list);
                    warbs.add(awrb);

                    // 平均值为0的天视为无效
                    if (avgTemp > 0) {
                        // Seeded from the first valid day's average, like updateDay. For example,
                        // days with avg/max/min of 100/110/90 and 120/130/100 give wMax 130, wMin
                        // 90, wsum 220 and wcount 2, so updateWeek shows an average of 110.
                        if (wMax == 0 && wMin == 0) {
                            wMax = avgTemp;
                            wMin = wMax;
                        }
                        wMax = Math.max(wMax, maxTemp);
                        wMin = Math.min(wMin, minTemp);

                        wsum += avgTemp;
                        wcount++;
                    }

                }

                Message message = new Message();
                message.what = 2;
                message.obj = warbs;
                handler.sendMessage(message);
            });
    }

    /**
     * Same per-day scan as queryWeekRate, run on a new Thread rather than the executor. Each month
     * bean also carries its date string, and the totals are left in mMax, mMin, msum and mcount
     * for updateMonth.
     */
    private synchronized void queryMonthRate(final List<Long> tm) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String useID = UserManager.getInstance(getMyActivity()).getUserID();
                PressureDao pressureDao = AppDatabase.getInstance().getPressureDao();
                List<AvgPressureBean> marbs = new ArrayList<>();

                mMax = 0;//本月最大
                mMin = 0;//本月最小
                msum = 0;
                mcount = 0;//非0天数
                for (int j = 0; j < tm.size(); j++) {
                    long w = tm.get(j);
                    long tStart = w;
                    long tEnd = tStart + 24 * 60 * 60 * 1000 - 1;//一天

                    int maxTemp = pressureDao.queryMax(useID, tStart, tEnd);
                    int minTemp = pressureDao.queryMin(useID, tStart, tEnd);
                    int avgTemp = pressureDao.queryAvg(useID, tStart, tEnd);

                    List<Integer> list = pressureDao.queryValueListByTime(useID, tStart, tEnd);

                    AvgPressureBean amrb = new AvgPressureBean();
                    amrb.setMax(maxTemp);
                    amrb.setMin(minTemp);
                    amrb.setAvg(avgTemp);
                    amrb.setValueList(list);
                    amrb.setDate(DateUtil.toDate(w));
                    marbs.add(amrb);

                    // 平均值为0的天视为无效
                    if (avgTemp > 0) {
                        // Seeded from the first day with a positive average, so the minimum is not
                        // held at 0 by the empty days before it.
                        if (mMax == 0 && mMin == 0) {
                            mMax = avgTemp;
                            mMin = mMax;
                        }
                        mMax = Math.max(mMax, maxTemp);
                        mMin = Math.min(mMin, minTemp);

                        msum += avgTemp;
                        mcount++;
                    }


                }

                // Message 3 makes the handler call updateMonth with this list.
                Message message = new Message();
                message.what = 3;
                message.obj = marbs;
                handler.sendMessage(message);

            }
        }).start();
    }
}
