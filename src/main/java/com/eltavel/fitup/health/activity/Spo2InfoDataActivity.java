/*
 * Shows one day of SpO2-related statistics for the metric chosen by the intent's "type" extra (0
 * to 6), as a list of time slots that opens a per-slot detail dialog when tapped. The date comes
 * from the intent or defaults to today. Arrows, swipes, a today button and a calendar dialog
 * change it, and every change goes through show, which updates the header and starts a background
 * query. querySpo2 and querySpo22 build the slot list on a new thread and post it to MyHandler,
 * which applies it only if no newer query has started since, using the shared queryGeneration
 * counter. Tapping a slot runs queryInfoList or queryInfoList2 on the main thread to fill a reused
 * full-screen dialog with max, min and average values.
 */
package com.eltavel.fitup.health.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.eltavel.fitup.R;
import com.eltavel.fitup.common.BaseActivity;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.deviceopt.v2.moudle.data.CSDaoManager;
import com.eltavel.fitup.health.adapter.Spo2InfoAdapter;
import com.eltavel.fitup.health.adapter.Spo2InfoListAdapter;
import com.eltavel.fitup.health.dao.Spo2Dao;
import com.eltavel.fitup.health.model.DevFunBean;
import com.eltavel.fitup.health.model.HomePagerBean;
import com.eltavel.fitup.health.model.HomeSpo2Bean;
import com.eltavel.fitup.health.model.Spo2StatisticsBean;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.SportMathConvetUtil;
import com.eltavel.fitup.widget.CustomCalendarTouchListener;
import com.eltavel.fitup.widget.DateDialog;
import com.eltavel.fitup.widget.DateDialog2;
import com.eltavel.fitup.widget.DateMoveView;
import com.eltavel.fitup.widget.EmptyRecyclerView;
import com.eltavel.fitup.widget.FullDialog;
import com.wind.me.xskinloader.SkinManager;
import com.renrilin.ukprotocollibary.v2.common.executor.JWArchTaskExecutor;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Spo2InfoDataActivity extends BaseActivity implements View.OnClickListener {

    private String tag = "Spo2InfoDataActivity";

    private ImageButton ib_back;
    private TextView tv_title;


    private DateMoveView dmv_spo2_info;
    private ImageButton ib_spo2_today;
    private TextView tv_spo2_date;
    private TextView tv_spo2_turn_left;
    private TextView tv_spo2_turn_right;

    private TextView tv_data_title;
    private EmptyRecyclerView rcy_spo2_info;
    private View view_empty;

    /**
     * Metric selector read from the intent. Values 0 to 5 pick the ten-minute-slot metrics and 6
     * picks the hourly view; it sets the titles, which query show runs, and which detail dialog a
     * tap opens.
     */
    private int type;
    /**
     * Dates that have SpO2 records, loaded from the SpO2 DAO in initData and reloaded in onResume
     * when the day changes.
     */
    private List<String> hasDataList;
    private DateDialog dateDialog;
    /**
     * Day string from DateUtil.getTodayDate, captured at setup. show compares every date against
     * it to set the arrow and today-button state, and onResume replaces it once the calendar day
     * has moved on.
     */
    private String today;
    /**
     * Day currently shown; each navigation path sets it and then calls show.
     */
    private String curDate;
    private DateDialog2 dateDialog2;

    /**
     * Created in initData on the main thread, so results posted from worker threads are handled on
     * the main thread.
     */
    private Handler myHandler;
    /**
     * Incremented when each query starts. A result carries the value it began with, and MyHandler
     * drops it unless it still matches, so a slow query for an earlier date cannot overwrite the
     * list of a newer one.
     */
    private int queryGeneration;

    /**
     * Replaced by update with a new adapter for each finished query rather than refilled.
     */
    private Spo2InfoAdapter adapter;

    /**
     * Order matters: getData must fill type and curDate before initData reads them, and initView
     * must find the views that initData and addListener use.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spo2_info_data);
        SkinManager.get().setWindowStatusBarColor(this.getWindow(), R.color.nor_cl_normal_status_bar);
        getData();
        initView();
        initData();
        addListener();

    }

    /**
     * Handles a screen left open across midnight. When today is set and no longer matches the
     * current day, both today and curDate jump to the new day, the has-data dates reload on the IO
     * executor, and show runs back on the main thread. On the first resume today was just set, so
     * the dates match and nothing happens.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(today)) {
            String todayDate = DateUtil.getTodayDate();
            if (!TextUtils.equals(today, todayDate)) {
                today = todayDate;
                curDate = todayDate;
                JWArchTaskExecutor.getIOThreadExecutor().execute(() -> {
                    hasDataList = CSDaoManager.getInstance().getSpO2Dao().queryHasDataDate();
                    JWArchTaskExecutor.getMainThreadExecutor().execute(() -> {
                        show(curDate);
                    });
                });
            }
        }
    }

    /**
     * Missing extras leave type at 0 and curDate null; initData later replaces a null or empty
     * curDate with today.
     */
    private void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getIntExtra("type", 0);
            curDate = intent.getStringExtra("date");
        }
    }

    private void initView() {
        ib_back = findViewById(R.id.ib_back);
        tv_title = findViewById(R.id.tv_title);

        dmv_spo2_info = findViewById(R.id.dmv_spo2_info);
        ib_spo2_today = findViewById(R.id.ib_spo2_today);
        tv_spo2_date = findViewById(R.id.tv_spo2_date);
        tv_spo2_turn_left = findViewById(R.id.tv_spo2_turn_left);
        tv_spo2_turn_right = findViewById(R.id.tv_spo2_turn_right);

        tv_data_title = findViewById(R.id.tv_data_title);
        rcy_spo2_info = findViewById(R.id.rcy_spo2_info);
        view_empty = findViewById(R.id.rl_empty);
    }

    private void initData() {
        myHandler = new MyHandler(this);
        // Sets the page title and list header per type; a value outside 0 to 6 leaves both as the
        // layout has them.
        switch (type) {
            case 0:
                tv_title.setText(getString(R.string.app_spo2_apnea));
                tv_data_title.setText(getString(R.string.app_spo2_sum));
                break;
            case 1:
                tv_title.setText(getString(R.string.app_spo2_saturation));
                tv_data_title.setText(getString(R.string.app_spo2_avg2));
                break;
            case 2:
                tv_title.setText(getString(R.string.app_spo2_respiratory_rate));
                tv_data_title.setText(getString(R.string.app_spo2_avg2));
                break;
            case 3:
                tv_title.setText(getString(R.string.app_spo2_hypoxia_time));
                tv_data_title.setText(getString(R.string.app_spo2_avg2));
                break;
            case 4:
                tv_title.setText(getString(R.string.app_spo2_cardiac_load));
                tv_data_title.setText(getString(R.string.app_spo2_avg2));
                break;
            case 5:
                tv_title.setText(getString(R.string.app_spo2_sleep_sport));
                tv_data_title.setText(getString(R.string.app_spo2_sum));
                break;
            case 6:
                tv_title.setText(getString(R.string.app_all_data));
                tv_data_title.setText(getString(R.string.app_spo2_saturation));
                break;
        }

        List<Spo2StatisticsBean> spo2StatisticsBeans = new ArrayList<>();
        adapter = new Spo2InfoAdapter(this, spo2StatisticsBeans, type);
        rcy_spo2_info.setLayoutManager(new LinearLayoutManager(this));
        rcy_spo2_info.setAdapter(adapter);
        // A tapped slot's start time opens its detail. Type 6 uses one hour, matching the hourly
        // slots of querySpo22, and the others use ten minutes, matching querySpo2. The end is
        // inclusive, hence the minus one: a slot starting at 6:50 ends at 6:59:59.999.
        adapter.setItemClickListener(new Spo2InfoAdapter.ItemClickListener
                () {
            @Override
            public void onItemClick(int pos, long start) {
                if (type == 6) {
                    queryInfoList2(start, start + 60 * 60 * 1000 - 1);
                }else{
                    queryInfoList(start, start + 10 * 60 * 1000 - 1);
                }
            }
        });
        rcy_spo2_info.setEmptyView(view_empty);

        // today is captured here, and every later show call compares against it.
        today = DateUtil.getTodayDate();
        if (curDate == null) {
            curDate = today;
        } else if (curDate.isEmpty()) {
            curDate = today;
        }
        // Runs on the main thread during creation, unlike the reload in onResume.
        hasDataList = CSDaoManager.getInstance().getSpO2Dao().queryHasDataDate();

        // First query; the list starts empty until its result arrives through MyHandler.
        show(curDate);
    }


    private void addListener() {
        ib_back.setOnClickListener(this);

        // Swipes move the date. A left swipe goes one day forward only while the right arrow is
        // enabled, so it stops at today; a right swipe goes one day back with no limit. An empty
        // string from DateUtil.getDateByDate leaves curDate unchanged.
        dmv_spo2_info.setListener(new CustomCalendarTouchListener() {
            @Override
            public void onDateSelected(int year, int month, int day) {

            }

            @Override
            public void onLeftMove() {
                if (tv_spo2_turn_right.isEnabled()) {
                    String dateString = DateUtil.getDateByDate(curDate, 1);
                    if (dateString.isEmpty()) return;
                    curDate = dateString;
                    show(curDate);
                }
            }

            @Override
            public void onRightMove() {
                String dateString = DateUtil.getDateByDate(curDate, -1);
                if (dateString.isEmpty()) return;
                curDate = dateString;
                show(curDate);

            }

            @Override
            public void onClick() {

            }
        });


        tv_spo2_date.setOnClickListener(this);
        tv_spo2_turn_left.setOnClickListener(this);
        tv_spo2_turn_right.setOnClickListener(this);
        ib_spo2_today.setOnClickListener(this);
    }

    /**
     * Entry point after any date change. On today or any later day the today button is hidden and
     * the forward arrow disabled; for earlier days the arrow is enabled. It then starts the query
     * for the chosen type, and the list updates later through MyHandler.
     */
    private void show(String date) {
        if (date.equals(today)) {
            ib_spo2_today.setVisibility(View.INVISIBLE);
            SkinManager.get().setTextViewColor(tv_spo2_turn_right, R.color.nor_cl_spo2_title_enable);
            tv_spo2_turn_right.setEnabled(false);
        } else {
            ib_spo2_today.setVisibility(View.VISIBLE);
            // Compares the values DateUtil.getDate returns for both day strings, so a date after
            // today gets the same disabled arrow as today.
            if (DateUtil.getDate(date) < DateUtil.getDate(today)) {
                SkinManager.get().setTextViewColor(tv_spo2_turn_right, R.color.nor_cl_spo2_title);
                tv_spo2_turn_right.setEnabled(true);
            } else {
                SkinManager.get().setTextViewColor(tv_spo2_turn_right, R.color.nor_cl_spo2_title_enable);
                tv_spo2_turn_right.setEnabled(false);
            }
        }
        // The header text is built from the DateUtil.getDate value of the day, not from the raw
        // string.
        tv_spo2_date.setText(DateUtil.toDate3(this, DateUtil.getDate(date)));


        if (type == 6) {
            querySpo22(date);
        } else {
            querySpo2(type, date);
        }
    }

    /**
     * Called only from MyHandler, on the main thread, with a matching generation. It repeats the
     * click wiring of initData because the whole adapter is swapped.
     */
    private  void update(List<Spo2StatisticsBean> spo2StatisticsBeans){
        adapter = new Spo2InfoAdapter(this, spo2StatisticsBeans, type);
        rcy_spo2_info.setAdapter(adapter);
        adapter.setItemClickListener(new Spo2InfoAdapter.ItemClickListener
                () {
            @Override
            public void onItemClick(int pos, long start) {
                if (type == 6) {
                    queryInfoList2(start, start + 60 * 60 * 1000 - 1);
                }else{
                    queryInfoList(start, start + 10 * 60 * 1000 - 1);
                }
            }
        });
    }


    /**
     * Builds the slot list for types 0 to 5 on a new thread. By default it covers 42 ten-minute
     * slots, 0:00 to 7:00 (42 × 10 minutes = 7 hours). For type 1 it covers all 144 slots of the
     * day when the device function record for that date has the character 1 at index 6 of its
     * function string. Slots with no statistics are left out, and the loop runs from the last slot
     * down, so the list is newest first.
     */
    private void querySpo2(final int type, final String date){
        // Taken on the calling main thread before the worker starts, which marks this query as the
        // newest.
        final int generation = ++queryGeneration;
        new Thread(new Runnable() {
            @Override
            public void run() {
                int cnt = 42;
                boolean isDis = false;
                if (type == 1){
                    // The lookup key is the DateUtil.getDate value of the day divided by 1000.
                    DevFunBean spo2fun = CSDaoManager.getInstance().getDeviceFunctionDao().query(DateUtil.getDate(date)/1000L);
                    if (spo2fun != null) {
                        String devFun = spo2fun.getDevFunc();
                        if (devFun != null){
                            if (devFun.length() >= 7) {
                                String flag = devFun.substring(6, 7);
                                if (Integer.parseInt(flag) == 1) {
                                    isDis = true;
                                }
                            }
                        }
                    }
                }
                if(isDis){
                    cnt = 144;
                }
                Spo2Dao spo2Dao = CSDaoManager.getInstance().getSpO2Dao();
                List<Spo2StatisticsBean> spo2StatisticsBeans=new ArrayList<>();
                long dayMilles=DateUtil.getDate(date);
                for(int i=cnt-1;i>=0;i--){
                    long start=0;
                    Spo2StatisticsBean spo2StatisticsBean = null;
                    // Slots before index 42 (before 7:00) pass 75 as the third argument and later
                    // slots pass 90; queryInfoList picks the same value by the hour of the slot
                    // start. Example: i = 41 gives start = day + 41 × 600000 = day + 24600000 ms,
                    // which is 6:50, with 75; i = 42 gives 7:00 with 90. The largest offset, 143 ×
                    // 600000 = 85800000, still fits in int.
                    if(i < 42){
                        start=dayMilles+i*10*60*1000;
                        spo2StatisticsBean=spo2Dao.queryStatistics(start,start+(10*60*1000)-1,75);
                    }else{
                        start=dayMilles+i*10*60*1000;
                        spo2StatisticsBean=spo2Dao.queryStatistics(start,start+(10*60*1000)-1,90);
                    } ;
                    if(spo2StatisticsBean!=null){
                        spo2StatisticsBeans.add(spo2StatisticsBean);
                    }
                }
                // Posted with what = 1 and the generation in arg1, both of which MyHandler checks.
                Message msg = new Message();
                msg.what = 1;
                msg.arg1 = generation;
                msg.obj = spo2StatisticsBeans;
                myHandler.sendMessage(msg);
            }
        }).start();
    }


    /**
     * Type 6 variant. It covers 24 hourly slots of the whole day through queryStatistics3, is also
     * newest first, and leaves out null results. The largest offset, 23 × 3600000 = 82800000 ms,
     * fits in int.
     */
    private void querySpo22(final String date){
        Logger.i(tag,"querySpo22");
        final int generation = ++queryGeneration;
        new Thread(new Runnable() {
            @Override
            public void run() {
                int cnt = 24;
                Spo2Dao spo2Dao = CSDaoManager.getInstance().getSpO2Dao();
                List<Spo2StatisticsBean> spo2StatisticsBeans=new ArrayList<>();
                long dayMilles=DateUtil.getDate(date);
                for(int i=cnt-1;i>=0;i--){
                    long start=dayMilles+i*60*60*1000;
                    Spo2StatisticsBean spo2StatisticsBean = spo2Dao.queryStatistics3(start,start+(60*60*1000)-1);
                    if(spo2StatisticsBean!=null){
                        spo2StatisticsBeans.add(spo2StatisticsBean);
                    }
                };
                Message msg = new Message();
                msg.what = 1;
                msg.arg1 = generation;
                msg.obj = spo2StatisticsBeans;
                myHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * 查询按10分组的数据
     */
    private void queryInfoList(long starT,long endT){
        // Fills and shows the detail dialog for one slot of types 0 to 5, on the main thread with
        // direct DAO calls. The third queryList argument follows the slot rule of querySpo2: 90
        // from 7:00 on and 75 before, judged by DateUtil.getHour of the start.
        Spo2Dao spo2Dao = CSDaoManager.getInstance().getSpO2Dao();

        List<HomeSpo2Bean> spo2Beans_1;
        if(DateUtil.getHour(starT) >= 7){
            spo2Beans_1=spo2Dao.queryList(starT, endT,90);
        }else{
            spo2Beans_1=spo2Dao.queryList(starT, endT,75);
        }

        final List<HomeSpo2Bean> spo2Beans = spo2Beans_1;

        // The dialog and its views are built once and kept in fields. queryInfoList2 shares the
        // same dialog, and later taps only swap the adapter and texts.
        if (infoListDialog == null) {
            infoListDialog = new FullDialog(this);
            View view = LayoutInflater.from(this).inflate(R.layout.view_hrv_info_list, null);
            View view_bg = view.findViewById(R.id.view);
            tv_max_value = view.findViewById(R.id.tv_max_value);
            tv_min_value = view.findViewById(R.id.tv_min_value);
            tv_avg_title = view.findViewById(R.id.tv_avg_title);
            tv_avg_value = view.findViewById(R.id.tv_avg_value);
            rcy_info_list = view.findViewById(R.id.rcy_info_list);
            rl_no_data = view.findViewById(R.id.rl_no_data);

            view_bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissListDialog();
                }
            });
            infoListDialog.setContentView(view);
        }
        Spo2InfoListAdapter adapter = new Spo2InfoListAdapter(this, spo2Beans, type);
        rcy_info_list.setLayoutManager(new LinearLayoutManager(this));
        rcy_info_list.setAdapter(adapter);
        rcy_info_list.setEmptyView(rl_no_data);
        // Max and min start at 0, so an empty slot shows 0 for both.
        int max_value = 0;
        int min_value = 0;
        // Type 0 shows only the max and min of the apnea results, with min seeded from the first
        // entry.
        if (type == 0) {
            tv_avg_title.setVisibility(View.GONE);
            tv_avg_value.setVisibility(View.GONE);
            if (spo2Beans != null && spo2Beans.size() > 0) {
                for (int i = 0; i < spo2Beans.size(); i++) {
                    HomeSpo2Bean bean = spo2Beans.get(i);
                    int count = bean.getApneaResult();
                    if (i == 0) {
                        min_value = count;
                    }
                    max_value = max_value > count ? max_value : count;
                    min_value = min_value > count ? count : min_value;
                }
            }
            tv_max_value.setText("" + max_value);
            tv_min_value.setText("" + min_value);
        } else {
            tv_avg_title.setVisibility(View.VISIBLE);
            tv_avg_value.setVisibility(View.VISIBLE);

            // Type 1 keeps only oxygen values from 75 to 100. Min is seeded from the first kept
            // value, and the average is the rounded float mean over kept values. Example: 98, 60,
            // 96 gives max 98, min 96 and average round(194 / 2) = 97.
            if (type == 1) {
                int avg_value = 0;
                float sum_value = 0;
                if (spo2Beans != null && spo2Beans.size() > 0) {
                    int item=0;
                    for (int i = 0; i < spo2Beans.size(); i++) {
                        HomeSpo2Bean bean = spo2Beans.get(i);
                        int count = bean.getOxygenValue();
                        if (count < 75 || count > 100) {
                            continue;
                        }
                        if (item == 0) {
                            min_value = count;
                        }
                        item++;
                        max_value = max_value > count ? max_value : count;
                        min_value = min_value > count ? count : min_value;
                        sum_value = sum_value + count;
                    }
                    if (item > 0){
                        avg_value = Math.round(sum_value / item);
                    }
                }
                // Percent values are wrapped in the app_percent_pre and app_percent_suf strings.
                tv_max_value.setText(getString(R.string.app_percent_pre) + max_value + getString(R.string.app_percent_suf));
                tv_min_value.setText(getString(R.string.app_percent_pre) + min_value + getString(R.string.app_percent_suf));
                tv_avg_value.setText(getString(R.string.app_percent_pre) + avg_value + getString(R.string.app_percent_suf));
            } else if (type == 2) {
                int avg_value = 0;
                float sum_value = 0;
                if (spo2Beans != null && spo2Beans.size() > 0) {
                    int item=0;
                    for (int i = 0; i < spo2Beans.size(); i++) {
                        HomeSpo2Bean bean = spo2Beans.get(i);
                        int count = bean.getRespirationRate();
                        // count is an int, so the lower bound keeps rates from 1 up; together with
                        // the upper bound, the kept range is 1 to 50.
                        if (count < 0.1 || count > 50) {
                            continue;
                        }
                        if (item == 0) {
                            min_value = count;
                        }
                        item++;
                        max_value = max_value > count ? max_value : count;
                        min_value = min_value > count ? count : min_value;
                        sum_value = sum_value + count;
                    }
                    if (item > 0){
                        avg_value = Math.round(sum_value / item);
                    }
                }
                tv_max_value.setText("" + max_value);
                tv_min_value.setText("" + min_value);
                tv_avg_value.setText("" + avg_value);
            } else if (type == 3) {

                int avg_value = 0;
                float sum_value = 0;
                if (spo2Beans != null && spo2Beans.size() > 0) {
                    int item=0;
                    for (int i = 0; i < spo2Beans.size(); i++) {
                        HomeSpo2Bean bean = spo2Beans.get(i);
                        int count = bean.getHypoxiaTime();
                        // Only hypoxia times above 60 are dropped; the rest count toward max, min
                        // and average.
                        if (count > 60) {
                            continue;
                        }
                        if (item == 0) {
                            min_value = count;
                        }
                        item++;
                        max_value = max_value > count ? max_value : count;
                        min_value = min_value > count ? count : min_value;
                        sum_value = sum_value + count;
                    }
                    if (item > 0){
                        avg_value = Math.round(sum_value / item);
                    }
                }
                tv_max_value.setText("" + max_value);
                tv_min_value.setText("" + min_value);
                tv_avg_value.setText("" + avg_value);
            } else if (type == 4) {
                int avg_value = 0;
                float sum_value = 0;
                if (spo2Beans != null && spo2Beans.size() > 0) {
                    int item=0;
                    for (int i = 0; i < spo2Beans.size(); i++) {
                        HomeSpo2Bean bean = spo2Beans.get(i);
                        int count = bean.getCardiacLoad();
                        // Cardiac load values above 100 are dropped.
                        if (count > 100) {
                            continue;
                        }
                        if (item == 0) {
                            min_value = count;
                        }
                        item++;
                        max_value = max_value > count ? max_value : count;
                        min_value = min_value > count ? count : min_value;
                        sum_value = sum_value + count;
                    }
                    if (item > 0){
                        avg_value = Math.round(sum_value / item);
                    }
                }

                tv_max_value.setText("" + max_value);
                tv_min_value.setText("" + min_value);
                tv_avg_value.setText("" + avg_value);
            } else if (type == 5) {
                // Type 5 keeps every sport value, so the mean divides by the full list size, which
                // the guard makes at least 1.
                int avg_value = 0;
                float sum_value = 0;
                if (spo2Beans != null && spo2Beans.size() > 0) {
                    for (int i = 0; i < spo2Beans.size(); i++) {
                        HomeSpo2Bean bean = spo2Beans.get(i);
                        int count = bean.getSportValue();

                        if (i == 0) {
                            min_value = count;
                        }

                        max_value = max_value > count ? max_value : count;
                        min_value = min_value > count ? count : min_value;
                        sum_value = sum_value + count;
                    }
                    avg_value = Math.round(sum_value / spo2Beans.size());
                }

                tv_max_value.setText("" + max_value);
                tv_min_value.setText("" + min_value);
                tv_avg_value.setText("" + avg_value);
            }
        }
        infoListDialog.show();
    }

    /**
     * Detail dialog for one hour of type 6. The DAO list passes through
     * SportMathConvetUtil.replese before display and statistics, and only oxygen values from 75 to
     * 100 count, as in type 1.
     */
    private void queryInfoList2(long starT,long endT){
        Spo2Dao spo2Dao = CSDaoManager.getInstance().getSpO2Dao();

        List<HomeSpo2Bean> spo2Beans=spo2Dao.queryList2(starT, endT);

        List<HomeSpo2Bean> spo2Beans2=SportMathConvetUtil.replese("HHmmStr",spo2Beans);

        final List<HomeSpo2Bean> spo2Beans_Show = spo2Beans2;

        if (infoListDialog == null) {
            infoListDialog = new FullDialog(this);
            View view = LayoutInflater.from(this).inflate(R.layout.view_hrv_info_list, null);
            View view_bg = view.findViewById(R.id.view);
            tv_max_value = view.findViewById(R.id.tv_max_value);
            tv_min_value = view.findViewById(R.id.tv_min_value);
            tv_avg_title = view.findViewById(R.id.tv_avg_title);
            tv_avg_value = view.findViewById(R.id.tv_avg_value);
            rcy_info_list = view.findViewById(R.id.rcy_info_list);
            rl_no_data = view.findViewById(R.id.rl_no_data);

            view_bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissListDialog();
                }
            });
            infoListDialog.setContentView(view);
        }
        Spo2InfoListAdapter adapter = new Spo2InfoListAdapter(this, spo2Beans_Show, type);
        rcy_info_list.setLayoutManager(new LinearLayoutManager(this));
        rcy_info_list.setAdapter(adapter);
        rcy_info_list.setEmptyView(rl_no_data);
        int max_value = 0;
        int min_value = 0;

        tv_avg_title.setVisibility(View.VISIBLE);
        tv_avg_value.setVisibility(View.VISIBLE);
        int avg_value = 0;
        float sum_value = 0;
        if (!spo2Beans_Show.isEmpty()) {
            int item=0;
            for (int i = 0; i < spo2Beans_Show.size(); i++) {
                HomeSpo2Bean bean = spo2Beans_Show.get(i);
                int count = bean.getOxygenValue();
                if (count < 75 || count > 100) {
                    continue;
                }
                // Seeding min on zero acts like a first-kept check, because kept values are at
                // least 75, so min is never 0 after the first one.
                if (min_value == 0) {
                    min_value = count;
                }
                item++;
                max_value = max_value > count ? max_value : count;
                min_value = min_value > count ? count : min_value;
                sum_value = sum_value + count;
            }
            if (item > 0){
                avg_value = Math.round(sum_value / item);
            }
        }
        tv_max_value.setText(getString(R.string.app_percent_pre) + max_value + getString(R.string.app_percent_suf));
        tv_min_value.setText(getString(R.string.app_percent_pre) + min_value + getString(R.string.app_percent_suf));
        tv_avg_value.setText(getString(R.string.app_percent_pre) + avg_value + getString(R.string.app_percent_suf));

        infoListDialog.show();
    }

    /**
     * State of the shared detail dialog, filled on the first tap by either queryInfoList method.
     */
    private FullDialog infoListDialog;
    private TextView tv_max_value, tv_min_value, tv_avg_title, tv_avg_value;
    private EmptyRecyclerView rcy_info_list;

    private View rl_no_data;

    /**
     * Does nothing if no dialog has been built yet.
     */
    private void dismissListDialog() {
        if (infoListDialog != null) {
            infoListDialog.dismiss();
        }
    }

    /**
     * Builds the calendar dialog once, passing today as it was at that moment. A picked date after
     * the current today field shows a warning toast instead of moving the date.
     */
    private void showDateDialog(String selectDate, List<String> hasDateList) {
        if (dateDialog == null) {
            dateDialog = new DateDialog(this, today);
            dateDialog.setListener(new DateDialog.DateListener() {
                @Override
                public void onDateSelect(String date, int year, int month, int day) {

                    if (DateUtil.getDate(date) > DateUtil.getDate(today)) {
                        showWarningToast(getString(R.string.app_day_no_data));
                    } else {
                        curDate = date;
                        show(curDate);
                    }
                }
            });
        }

        dateDialog.setHasDataList(hasDateList);
        dateDialog.setCurDate(selectDate);
        dateDialog.show();

    }

    /**
     * The today parameter hides the field of the same name; this dialog uses the value passed in,
     * while its listener checks against the field.
     */
    private void showDateDialog2(String selectDate, String today) {
        // The dialog is built on first use only, so the today passed in matters just that once.
        // Its listener closes the dialog first, then either warns about a future date or moves to
        // the picked one. Day data is a new HashMap copy of the homePagerBeans of
        // DeviceDataManager, passed with its stepFlag.
        if (dateDialog2 == null) {
            dateDialog2 = new DateDialog2(this, today);
            dateDialog2.setListener(new DateDialog2.DateListener() {
                @Override
                public void onDateSelect(String date, int year, int month, int day) {
                    dismissDateDialog2();
                    if (DateUtil.getDate(date) > DateUtil.getDate(Spo2InfoDataActivity.this.today)) {
                        showWarningToast(getString(R.string.app_day_no_data));
                    } else {
                        curDate = date;
                        show(curDate);
                    }
                }
            });
        }

        Map<String, HomePagerBean> maps = new HashMap<>();
        maps.putAll(DeviceDataManager.getInstance().homePagerBeans);
        dateDialog2.setHasDataList(maps, DeviceDataManager.getInstance().stepFlag);
        dateDialog2.setCurDate(selectDate);
        dateDialog2.show();
    }

    private void dismissDateDialog2() {
        if (dateDialog2 != null) {
            if (dateDialog2.isShowing()) {
                dateDialog2.dismiss();
            }
        }
    }

    /**
     * The forward arrow needs no today check here, because show disables it on today and a
     * disabled view receives no clicks.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.ib_spo2_today:
                if (!curDate.equals(today)) {
                    curDate = today;
                    show(curDate);
                }
                break;
            case R.id.tv_spo2_date:
                String date = curDate;
                // curDate is non-null here because initData replaced a null value with today.
                if (curDate.isEmpty()) {
                    date = today;
                }

                showDateDialog2(date, today);
                break;
            case R.id.tv_spo2_turn_left:
                String dateString_left = DateUtil.getDateByDate(curDate, -1);
                if (dateString_left.isEmpty()) return;
                curDate = dateString_left;
                show(curDate);
                break;
            case R.id.tv_spo2_turn_right:
                String dateString = DateUtil.getDateByDate(curDate, 1);
                if (dateString.isEmpty()) return;
                curDate = dateString;
                show(curDate);
                break;
        }
    }

    /**
     * Holds the activity weakly so a queued message does not keep a closed screen in memory; if
     * the activity has been collected, handling just ends. Only what = 1 is acted on, and only
     * when arg1 still equals queryGeneration.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<Spo2InfoDataActivity> reference;

        public MyHandler(Spo2InfoDataActivity act) {
            this.reference = new WeakReference<>(act);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Spo2InfoDataActivity activity = reference.get();
            if (activity == null) {
                return;
            }

            switch (msg.what) {
                case 1:
                    // Unchecked cast; both query methods post a List of Spo2StatisticsBean as obj.
                    List<Spo2StatisticsBean> spo2StatisticsBeans= (List<Spo2StatisticsBean>) msg.obj;
                    if (msg.arg1 == activity.queryGeneration) {
                        activity.update(spo2StatisticsBeans);
                    }
                    break;
                case 2:
                    break;
            }
        }
    }
}
