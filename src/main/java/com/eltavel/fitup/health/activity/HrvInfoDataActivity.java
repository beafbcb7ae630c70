/*
 * Shows one day's heart rate variability statistics as a list of time slots and lets the user move
 * between days with arrows, swipes, a calendar dialog or a today button. Every day change goes
 * through show, which updates the date header and arrow state and then calls queryHrv. queryHrv
 * builds the slot list on a background thread and posts it to MyHandler, which swaps in a new
 * adapter on the main thread. A generation counter shared by queryHrv and MyHandler discards
 * results from superseded queries. Tapping a slot opens a full-screen dialog listing that slot's
 * individual readings with their max, min and average.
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
import com.eltavel.fitup.health.adapter.HrvInfoAdapter;
import com.eltavel.fitup.health.adapter.HrvInfoListAdapter;
import com.eltavel.fitup.health.dao.HrvDao;
import com.eltavel.fitup.health.model.HomeHrvBean;
import com.eltavel.fitup.health.model.HomePagerBean;
import com.eltavel.fitup.health.model.HrvStatisticsBean;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.SpUtil;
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

public class HrvInfoDataActivity extends BaseActivity implements View.OnClickListener {

    private String tag = "HrvInfoDataActivity";
    private EmptyRecyclerView rcy_hrv_info;
    private TextView tv_max_value;
    private TextView tv_min_value;
    private TextView tv_avg_value;
    private EmptyRecyclerView rcy_info_list;
    private View rl_no_data;


    private ImageButton ib_back;
    private TextView tv_hrv_date;
    private TextView tv_hrv_turn_left;
    private TextView tv_hrv_turn_right;

    private DateMoveView dmv_hrv_info;
    private View view_empty;

    private HrvInfoAdapter adapter;

    private Handler myHandler;
    private FullDialog infoListDialog;
    private DateDialog dateDialog;
    private DateDialog2 dateDialog2;
    /**
     * Dates known to hold HRV data, loaded in initData and reloaded in onResume when the day rolls
     * over.
     */
    private List<String> hasDataList;

    /**
     * Today's date string from DateUtil.getTodayDate; it is the upper bound for navigation and is
     * compared by string equality in show.
     */
    private String today;
    /**
     * Date being displayed, in the same string form as today; a null or empty value from the
     * intent is replaced with today in initData.
     */
    private String curDate;
    private ImageButton ib_hrv_today;
    /**
     * Both flags are read once in initData; when both are true, the 20-minute layout of
     * isSupportHrv wins in queryHrv and in the slot click handlers.
     */
    private boolean isSupportHrv;
    private boolean isSupportHrvRtk;
    /**
     * Incremented on the main thread for each queryHrv call; MyHandler applies only the result
     * whose generation still equals this value.
     */
    private int queryGeneration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hrv_info_data);
        SkinManager.get().setWindowStatusBarColor(getWindow(), R.color.nor_cl_normal_status_bar);
        // getData must run before initData, which falls back to today only when the intent gave no
        // date.
        getData();
        initView();
        initData();
        addListener();
    }


    @Override
    public void onResume() {
        super.onResume();
        String todayNow = DateUtil.getTodayDate();
        // On the first resume, today was just set by initData and matches, so nothing reloads; a
        // mismatch means the calendar day changed while the screen stayed open.
        if (!TextUtils.isEmpty(today) && !TextUtils.equals(today, todayNow)) {
            today = todayNow;//如果是一直开着APP，date就会被滞留在第二天
            curDate = today;
            // The data-date lookup runs on the IO executor, and the refresh is posted back to the
            // main executor because show touches views.
            JWArchTaskExecutor.getIOThreadExecutor().execute(() -> {
                hasDataList = CSDaoManager.getInstance().getHrvDao().queryHasDataDate();
                JWArchTaskExecutor.getMainThreadExecutor().execute(() -> show(curDate));
            });
        }
    }

    private void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            curDate = intent.getStringExtra("date");
        }
    }

    private void initView() {
        ib_back = findViewById(R.id.ib_back);
        dmv_hrv_info = findViewById(R.id.dmv_hrv_info);
        ib_hrv_today = findViewById(R.id.ib_hrv_today);
        tv_hrv_date = findViewById(R.id.tv_hrv_date);
        tv_hrv_turn_left = findViewById(R.id.tv_hrv_turn_left);
        tv_hrv_turn_right = findViewById(R.id.tv_hrv_turn_right);
        rcy_hrv_info = findViewById(R.id.rcy_hrv_info);
        view_empty = findViewById(R.id.rl_empty);
    }

    private void initData() {
        isSupportHrv = SpUtil.getIsSupportHrv(this);
        isSupportHrvRtk = SpUtil.getIsSupportHrvRtk(this);
        // Created on the main thread during onCreate, so query results are delivered on the main
        // looper.
        myHandler = new MyHandler(this);
        List<HrvStatisticsBean> hrvStatisticsBeans = new ArrayList<>();
        adapter = new HrvInfoAdapter(this, hrvStatisticsBeans);
        rcy_hrv_info.setLayoutManager(new LinearLayoutManager(this));
        rcy_hrv_info.setAdapter(adapter);
        adapter.setItemClickListener(new HrvInfoAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position, long time) {
                // The clicked slot's start time plus 1,199,999 ms or 3,599,999 ms gives an
                // inclusive range ending one millisecond before the next slot, matching the slots
                // built in queryHrv.
                if (isSupportHrv) {
                    // 20-minute slot
                    queryInfoList(time, time + 1199999L);
                } else if (isSupportHrvRtk) {
                    // 1-hour slot
                    queryInfoList(time, time + 3599999L);
                }

            }
        });
        // The empty view appears whenever the adapter has no items, including when neither HRV
        // flag is set.
        rcy_hrv_info.setEmptyView(view_empty);
        today = DateUtil.getTodayDate();
        if (null == curDate) {
            curDate = today;
        } else {
            if (curDate.isEmpty()) {
                curDate = today;
            }
        }
        hasDataList = CSDaoManager.getInstance().getHrvDao().queryHasDataDate();
        show(curDate);
    }

    private void addListener() {
        ib_back.setOnClickListener(this);
        dmv_hrv_info.setListener(new CustomCalendarTouchListener() {
            @Override
            public void onClick() {

            }

            @Override
            public void onLeftMove() {
                // Swiping left moves forward one day only while the right arrow is enabled, which
                // show allows only for dates before today; an empty result from DateUtil leaves
                // the date unchanged.
                if (tv_hrv_turn_right.isEnabled()) {
                    String afterDate = DateUtil.getDateByDate(curDate, 1);
                    if (!afterDate.isEmpty()) {
                        curDate = afterDate;
                        show(curDate);
                    }
                }
            }

            @Override
            public void onRightMove() {
                // Swiping right moves back one day with no lower bound.
                String beforeDate = DateUtil.getDateByDate(curDate, -1);
                if (!beforeDate.isEmpty()) {
                    curDate = beforeDate;
                    show(curDate);
                }
            }

            @Override
            public void onDateSelected(int year, int month, int day) {

            }
        });
        tv_hrv_date.setOnClickListener(this);
        tv_hrv_turn_left.setOnClickListener(this);
        tv_hrv_turn_right.setOnClickListener(this);
        ib_hrv_today.setOnClickListener(this);
    }

    private void show(String curDate) {
        // On today, the today button hides and the right arrow is disabled; otherwise the dates
        // are compared as millisecond values, so a date later than today also disables the right
        // arrow.
        if (curDate.equals(today)) {
            ib_hrv_today.setVisibility(View.INVISIBLE);
            SkinManager.get().setTextViewColor(tv_hrv_turn_right, R.color.nor_cl_spo2_title_enable);
            tv_hrv_turn_right.setEnabled(false);
        } else {
            ib_hrv_today.setVisibility(View.VISIBLE);
            long curData = DateUtil.getDate(curDate);
            long today = DateUtil.getDate(this.today);
            if (curData < today) {
                SkinManager.get().setTextViewColor(tv_hrv_turn_right, R.color.nor_cl_spo2_title);
                tv_hrv_turn_right.setEnabled(true);
            } else {
                SkinManager.get().setTextViewColor(tv_hrv_turn_right, R.color.nor_cl_spo2_title_enable);
                tv_hrv_turn_right.setEnabled(false);
            }
        }
        tv_hrv_date.setText(DateUtil.toDate3(this, DateUtil.getDate(curDate)));
        // The header updates at once, while the list updates only when MyHandler receives this
        // query's matching result.
        queryHrv(curDate);
    }

    private void update(List<HrvStatisticsBean> hrvStatisticsBeans) {
        // A fresh adapter replaces the old one instead of refreshing it, so the click listener
        // must be attached again here.
        adapter = new HrvInfoAdapter(this, hrvStatisticsBeans);
        rcy_hrv_info.setAdapter(adapter);
        adapter.setItemClickListener(new HrvInfoAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position, long time) {
                if (isSupportHrv) {
                    queryInfoList(time, time + 1199999L);
                } else if (isSupportHrvRtk) {
                    queryInfoList(time, time + 3599999L);
                }
            }
        });
    }

    private void queryHrv(String curDate) {
        // The generation is taken on the calling thread before the worker starts, so any later
        // show call makes this query's result stale.
        final int generation = ++queryGeneration;
        new Thread(new Runnable() {
            @Override
            public void run() {
                HrvDao hrvDao = CSDaoManager.getInstance().getHrvDao();
                List<HrvStatisticsBean> hrvStatisticsBeans = new ArrayList<>();
                long startDate = DateUtil.getDate(curDate);
                if (isSupportHrv) {
                    // 20-minute slots over the first 7 hours, as on the HRV page, latest first
                    for (int i = 20; i >= 0; i--) {
                        // With i running from 20 down to 0, the first slot begins 24,000,000 ms
                        // (20 × 1,200,000) after startDate and ends 1,199,999 ms later, giving 21
                        // slots from startDate up to 7 hours minus 1 ms.
                        long begin = startDate + i * 1200 * 1000L;
                        long end = begin + 1199999L;
                        HrvStatisticsBean hrvStatisticsBean = hrvDao.queryStatistics(begin, end, false);
                        // Slots with no statistics are skipped, so the list holds only slots that
                        // have data.
                        if (null != hrvStatisticsBean) {
                            hrvStatisticsBeans.add(hrvStatisticsBean);
                        }
                    }
                } else if (isSupportHrvRtk) {
                    // hourly slots, latest first
                    for (int i = 23; i >= 0; i--) {
                        // i from 23 down to 0 gives 24 hourly slots; for i = 23, begin is
                        // startDate + 82,800,000 ms and end is 3,599,999 ms later.
                        long begin = startDate + i * 3600 * 1000L;
                        long end = begin + 3599999L;
                        HrvStatisticsBean hrvStatisticsBean = hrvDao.queryStatistics(begin, end, false);
                        if (null != hrvStatisticsBean) {
                            hrvStatisticsBeans.add(hrvStatisticsBean);
                        }
                    }
                }
                Logger.d(tag, "queryHrv = " + hrvStatisticsBeans);
                // what = 1 and arg1 = generation are the two values MyHandler checks before
                // applying obj.
                Message msg = new Message();
                msg.what = 1;
                msg.arg1 = generation;
                msg.obj = hrvStatisticsBeans;
                myHandler.sendMessage(msg);
            }
        }).start();
    }

    private void queryInfoList(long startT, long endT) {
        HrvDao hrvDao = CSDaoManager.getInstance().getHrvDao();
        List<HomeHrvBean> homeHrvBeans = hrvDao.queryList(startT, endT);
        // The dialog and its views are built once and kept in fields; later calls only refresh the
        // adapter and the summary values.
        if (null == infoListDialog) {
            infoListDialog = new FullDialog(this);
            View contentView = LayoutInflater.from(this).inflate(R.layout.view_hrv_info_list, null);
            View viewMask = contentView.findViewById(R.id.view);
            tv_max_value = contentView.findViewById(R.id.tv_max_value);
            tv_min_value = contentView.findViewById(R.id.tv_min_value);
            tv_avg_value = contentView.findViewById(R.id.tv_avg_value);
            rcy_info_list = contentView.findViewById(R.id.rcy_info_list);
            rl_no_data = contentView.findViewById(R.id.rl_no_data);
            viewMask.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissListDialog();
                }
            });
            infoListDialog.setContentView(contentView);
        }
        // A new adapter is set on every call, so the list shows only the clicked slot's readings.
        HrvInfoListAdapter hrvInfoListAdapter = new HrvInfoListAdapter(this, SportMathConvetUtil.replese("t", homeHrvBeans));
        rcy_info_list.setLayoutManager(new LinearLayoutManager(this));
        rcy_info_list.setAdapter(hrvInfoListAdapter);
        rcy_info_list.setEmptyView(rl_no_data);

        // Only positive readings count, and min is seeded with the first of them, so zeros never
        // become the minimum; readings 0, 40, 45 give max 45, min 40 and avg Math.round(85 / 2) =
        // 43.
        int max = 0;
        int min = 0;
        int avg = 0;
        if (null != homeHrvBeans && homeHrvBeans.size() > 0) {
            float total = 0;
            int count = 0;
            for (int i = 0; i < homeHrvBeans.size(); i++) {
                int hrvValue = homeHrvBeans.get(i).getHrvValue();
                if (hrvValue > 0) {
                    if (min == 0) {
                        min = hrvValue;
                    }
                    max = Math.max(max, hrvValue);
                    min = Math.min(min, hrvValue);
                    total = total + hrvValue;
                    count++;
                }
            }
            if (count > 0) {
                avg = Math.round(total / count);
            }
        }
        // Any value left at 0, for example when the slot has no positive readings, is shown as
        // "--".
        if (max > 0) {
            tv_max_value.setText(max + "");
        } else {
            tv_max_value.setText("--");
        }
        if (min > 0) {
            tv_min_value.setText(min + "");
        } else {
            tv_min_value.setText("--");
        }
        if (avg > 0) {
            tv_avg_value.setText(avg + "");
        } else {
            tv_avg_value.setText("--");
        }
        infoListDialog.show();
    }

    private void dismissListDialog() {
        if (null != infoListDialog) {
            infoListDialog.dismiss();
        }
    }

    private void showDateDialog(String curDate, List<String> hasDataList) {
        if (null == dateDialog) {
            dateDialog = new DateDialog(this, today);
            dateDialog.setListener(new DateDialog.DateListener() {
                @Override
                public void onDateSelect(String dateStr, int year, int month, int day) {
                    long select = DateUtil.getDate(dateStr);
                    long today = DateUtil.getDate(HrvInfoDataActivity.this.today);
                    if (select > today) {
                        showWarningToast(getString(R.string.app_day_no_data));
                    } else {
                        HrvInfoDataActivity.this.curDate = dateStr;
                        show(HrvInfoDataActivity.this.curDate);
                    }
                }
            });
        }
        dateDialog.setHasDataList(hasDataList);
        dateDialog.setCurDate(curDate);
        dateDialog.show();
    }

    private void showDateDialog2(String curDate, String today) {
        if (null == dateDialog2) {
            // The dialog is created once, with the value of today at that moment, and is reused
            // afterwards.
            dateDialog2 = new DateDialog2(this, today);
            dateDialog2.setListener(new DateDialog2.DateListener() {
                @Override
                public void onDateSelect(String dateStr, int year, int month, int day) {
                    // The dialog closes before validation, so a future date gives a warning toast
                    // and leaves the shown date unchanged.
                    dismissDateDialog2();
                    long select = DateUtil.getDate(dateStr);
                    long todayTime = DateUtil.getDate(HrvInfoDataActivity.this.today);
                    if (select > todayTime) {
                        showWarningToast(getString(R.string.app_day_no_data));
                    } else {
                        HrvInfoDataActivity.this.curDate = dateStr;
                        show(HrvInfoDataActivity.this.curDate);
                    }
                }
            });
        }
        // The shared map is copied into a new HashMap, so the dialog gets a snapshot rather than
        // DeviceDataManager's live map.
        Map<String, HomePagerBean> homePagerBeans = new HashMap<>();
        homePagerBeans.putAll(DeviceDataManager.getInstance().homePagerBeans);
        dateDialog2.setHasDataList(homePagerBeans, DeviceDataManager.getInstance().stepFlag);
        dateDialog2.setCurDate(curDate);
        dateDialog2.show();
    }

    private void dismissDateDialog2() {
        if (null != dateDialog2 && dateDialog2.isShowing()) {
            dateDialog2.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ib_back) {
            finish();
        } else if (id == R.id.tv_hrv_turn_left) {
            String beforeDate = DateUtil.getDateByDate(curDate, -1);
            if (!beforeDate.isEmpty()) {
                curDate = beforeDate;
                show(curDate);
            }
        } else if (id == R.id.tv_hrv_turn_right) {
            String afterDate = DateUtil.getDateByDate(curDate, 1);
            if (!afterDate.isEmpty()) {
                curDate = afterDate;
                show(curDate);
            }
        } else if (id == R.id.tv_hrv_date) {
            // Falls back to today if curDate is empty.
            String date = curDate.isEmpty() ? today : curDate;
            showDateDialog2(date, today);
        } else if (id == R.id.ib_hrv_today) {
            // Skips the reload when today is already shown.
            if (!curDate.equals(today)) {
                curDate = today;
                show(curDate);
            }
        }
    }

    /**
     * Holds the activity weakly, so a pending message does not keep a finished activity alive;
     * results that arrive after it is collected are dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<HrvInfoDataActivity> reference;

        public MyHandler(HrvInfoDataActivity activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            HrvInfoDataActivity activity = reference.get();
            // A result is applied only if its generation is the latest. If the user pages twice
            // quickly, generations 5 and 6 run, and 5's list is ignored whenever it arrives
            // because queryGeneration is already 6.
            if (activity != null && msg.what == 1 && msg.arg1 == activity.queryGeneration) {
                List<HrvStatisticsBean> hrvStatisticsBeans = (List<HrvStatisticsBean>) msg.obj;
                activity.update(hrvStatisticsBeans);
            }
        }
    }
}
