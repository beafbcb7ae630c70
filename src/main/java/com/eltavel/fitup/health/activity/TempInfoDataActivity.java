/*
 * Shows one day of body temperature readings as a list of half-hour summaries, and lets the user
 * step between days, jump to today or pick a date from a calendar dialog. The day comes from the
 * "date" intent extra, or is today if that is missing. show() refreshes the navigation controls
 * and calls queryHrv, which builds the slot summaries on a worker thread and posts them through
 * MyHandler to the main thread, where update installs them. queryGeneration tags each query so
 * that only the newest result reaches the list. Tapping a slot opens a full-screen dialog with
 * that window's raw readings and their max, min and average.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.eltavel.fitup.R;
import com.eltavel.fitup.common.BaseActivity;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.deviceopt.v2.moudle.data.CSDaoManager;
import com.eltavel.fitup.health.adapter.TempInfoAdapter;
import com.eltavel.fitup.health.adapter.TempInfoListAdapter;
import com.eltavel.fitup.health.dao.TemperatureDao;
import com.eltavel.fitup.health.model.HomePagerBean;
import com.eltavel.fitup.health.model.TempStatisticsBean;
import com.eltavel.fitup.health.model.TemperatureBean;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.FloatUtil;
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

public class TempInfoDataActivity extends BaseActivity implements View.OnClickListener {

    private ImageButton ib_back;
    private DateMoveView dmv_hrv_info;
    private ImageButton ib_hrv_today;
    private TextView tv_hrv_date;
    private TextView tv_hrv_turn_left;
    private TextView tv_hrv_turn_right;
    private EmptyRecyclerView rcy_hrv_info;
    private View view_empty;

    /**
     * Dates the temperature DAO reports as having data. It is loaded in initData and reloaded in
     * onResume when the day changes.
     */
    private List<String> hasDataList;
    private DateDialog dateDialog;
    /**
     * curDate is the displayed day and today is the date captured when the screen loaded. Both are
     * compared with equals, so they must use the same DateUtil string format.
     */
    private String curDate, today;

    private DateDialog2 dateDialog2;

    private TempInfoAdapter adapter;

    /**
     * The dialog and the views cached in the next fields are built on the first slot tap and
     * reused afterwards.
     */
    private FullDialog infoListDialog;
    private EmptyRecyclerView rcy_info_list;
    private View rl_no_data;
    private TextView tv_max_value;
    private TextView tv_min_value;
    private TextView tv_avg_value;
    private Handler myHandler;
    /**
     * Incremented on the main thread for every queryHrv. A result is applied only if its
     * generation still matches, so a slow query for an earlier day cannot overwrite the list after
     * the user has paged on.
     */
    private int queryGeneration;

    /**
     * When true, stored values are shown as Celsius. When false they are converted to Fahrenheit.
     * UK devices read this flag from the Celsius preference; other devices read it from the
     * metric-system preference.
     */
    private boolean isMertric;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_temp_info_data);
        SkinManager.get().setWindowStatusBarColor(getWindow(), R.color.nor_cl_normal_status_bar);
        // getData must run before initData, which replaces a null or empty curDate with today.
        // initView must also come first, because initData binds the adapter to the views it finds.
        getData();
        initView();
        initData();
        addListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        String today = DateUtil.getTodayDate();
        // Handles the screen staying open past midnight: the stored today is stale, so both today
        // and curDate jump to the new day. The emptiness check keeps this from running before
        // initData has set today.
        if (!TextUtils.isEmpty(this.today) && !TextUtils.equals(this.today, today)) {
            this.today = today;
            this.curDate = today;

            JWArchTaskExecutor.getIOThreadExecutor().execute(() -> {
                hasDataList = CSDaoManager.getInstance().getTempDao().queryHasDataDate();

                // show updates views, so it is posted back to the main thread after the DAO query
                // finishes on the IO executor.
                JWArchTaskExecutor.getMainThreadExecutor().execute(() -> {
                    show(curDate);
                });
            });
        }
    }

    private void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            // May remain null; initData falls back to today.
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
        if (CSSDKManager.getInstance().isUKDevice()) {
            isMertric = SpUtil.getCelsius(getApplicationContext());
        } else {
            isMertric = SpUtil.getMertricSystem(getApplicationContext());
        }

        myHandler = new MyHandler(this);
        List<TempStatisticsBean> datas = new ArrayList<>();
        adapter = new TempInfoAdapter(this, datas, isMertric);
        rcy_hrv_info.setLayoutManager(new LinearLayoutManager(this));
        rcy_hrv_info.setAdapter(adapter);
        adapter.setItemClickListener(new TempInfoAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int pos, long starT) {
                // A slot is a 30-minute window with an inclusive end. For example, a start of
                // 08:00:00.000 gives an end of 08:29:59.999.
                long endT = starT + 30 * 60 * 1000 - 1;
                queryInfoList(starT, endT);
            }
        });
        // The empty view is shown whenever the current adapter has no rows, for example on a day
        // with no slot summaries.
        rcy_hrv_info.setEmptyView(view_empty);

        today = DateUtil.getTodayDate();
        if (curDate == null) {
            curDate = today;
        } else {
            if (curDate.isEmpty()) {
                curDate = today;
            }
        }
        // This first load runs on the main thread, unlike the reload in onResume.
        hasDataList = CSDaoManager.getInstance().getTempDao().queryHasDataDate();
        show(curDate);
    }

    private void addListener() {
        ib_back.setOnClickListener(this);
        dmv_hrv_info.setListener(new CustomCalendarTouchListener() {
            @Override
            public void onLeftMove() {
                // A left swipe moves one day forward, but only while the forward arrow is enabled,
                // which show allows only for days before today. A right swipe moves back with no
                // lower bound. An empty result from DateUtil.getDateByDate leaves the date
                // unchanged.
                if (tv_hrv_turn_right.isEnabled()) {
                    String targetDate = DateUtil.getDateByDate(curDate, 1);
                    if (!targetDate.isEmpty()) {
                        curDate = targetDate;
                        show(curDate);
                    }
                }
            }

            @Override
            public void onRightMove() {
                String targetDate = DateUtil.getDateByDate(curDate, -1);
                if (!targetDate.isEmpty()) {
                    curDate = targetDate;
                    show(curDate);
                }
            }

            @Override
            public void onClick() {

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

    private void show(String targetDate) {
        // Today hides the jump-to-today button and disables forward navigation. An earlier day
        // enables it. A later day, compared as DateUtil.getDate values, disables it again.
        if (targetDate.equals(today)) {
            ib_hrv_today.setVisibility(View.INVISIBLE);
            SkinManager.get().setTextViewColor(tv_hrv_turn_right, R.color.nor_cl_spo2_title_enable);
            tv_hrv_turn_right.setEnabled(false);
        } else {
            ib_hrv_today.setVisibility(View.VISIBLE);
            if (DateUtil.getDate(targetDate) < DateUtil.getDate(today)) {
                SkinManager.get().setTextViewColor(tv_hrv_turn_right, R.color.nor_cl_spo2_title);
                tv_hrv_turn_right.setEnabled(true);
            } else {
                SkinManager.get().setTextViewColor(tv_hrv_turn_right, R.color.nor_cl_spo2_title_enable);
                tv_hrv_turn_right.setEnabled(false);
            }
        }

        tv_hrv_date.setText(DateUtil.toDate3(TempInfoDataActivity.this, DateUtil.getDate(targetDate)));
        // Returns at once; the list is refreshed later through MyHandler.
        queryHrv(targetDate);
    }

    /**
     * The adapter is replaced rather than updated in place, so the slot click listener has to be
     * attached again each time.
     */
    private void update(List<TempStatisticsBean> datas) {
        adapter = new TempInfoAdapter(this, datas, isMertric);
        rcy_hrv_info.setAdapter(adapter);
        adapter.setItemClickListener(new TempInfoAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int pos, long starT) {
                long endT = starT + 30 * 60 * 1000 - 1;
                queryInfoList(starT, endT);
            }
        });
    }

    private void queryHrv(final String targetDate) {
        // The generation is captured before the thread starts, so each query carries its own
        // number even if several run at once.
        final int generation = ++queryGeneration;
        new Thread(new Runnable() {
            @Override
            public void run() {
                TemperatureDao dao = CSDaoManager.getInstance().getTempDao();
                List<TempStatisticsBean> hrvStatisticsBeans = new ArrayList<>();
                long oneDayStart = DateUtil.getDate(targetDate);
                // 48 half-hour slots, latest first
                for (int index = 47; index >= 0; index--) {
                    // The long literal keeps the offset from overflowing int. For example, index
                    // 47 gives oneDayStart + 84,600,000 ms, which is the 23:30 slot.
                    long starT = oneDayStart + index * 30 * 60 * 1000L;
                    long endT = starT + 30 * 60 * 1000 - 1;
                    TempStatisticsBean hrvStatisticsBean = dao.queryStatistics2(oneDayStart, starT, endT, false);
                    // Slots without a summary are skipped, so the list holds between 0 and 48
                    // entries.
                    if (hrvStatisticsBean != null) {
                        hrvStatisticsBeans.add(hrvStatisticsBean);
                    }
                }
                // The list is handed to the main thread in obj, with the generation in arg1 so
                // that stale results can be recognised.
                Message msg = new Message();
                msg.what = 1;
                msg.arg1 = generation;
                msg.obj = hrvStatisticsBeans;
                myHandler.sendMessage(msg);
            }
        }).start();
    }

    private void queryInfoList(long starT, long endT) {
        // Runs on the calling thread. The list returned by SportMathConvetUtil.replese feeds both
        // the adapter and the statistics below.
        List<TemperatureBean> infos = CSDaoManager.getInstance().getTempDao().queryBetweenTime(starT, endT);
        List<TemperatureBean> infos2 = SportMathConvetUtil.replese("time", infos);
        // Built once. Its views are kept in fields so later taps only swap the adapter and the
        // text. Tapping R.id.view closes the dialog.
        if (infoListDialog == null) {
            infoListDialog = new FullDialog(this);
            View contentView = LayoutInflater.from(this).inflate(R.layout.view_hrv_info_list, null);
            View view = contentView.findViewById(R.id.view);
            tv_max_value = contentView.findViewById(R.id.tv_max_value);
            tv_min_value = contentView.findViewById(R.id.tv_min_value);
            tv_avg_value = contentView.findViewById(R.id.tv_avg_value);
            rcy_info_list = contentView.findViewById(R.id.rcy_info_list);
            rl_no_data = contentView.findViewById(R.id.rl_no_data);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissListDialog();
                }
            });
            infoListDialog.setContentView(contentView);
        }

        // A fresh adapter is created for each tap, bound to the readings of the selected window.
        TempInfoListAdapter adapter = new TempInfoListAdapter(this, infos2, isMertric);
        rcy_info_list.setLayoutManager(new LinearLayoutManager(this));
        rcy_info_list.setAdapter(adapter);
        rcy_info_list.setEmptyView(rl_no_data);

        float max = 0;
        float min = 0;
        float avg = 0;
        float total = 0;
        int num = 0;
        // Only readings above 0 are counted. min starts from the first positive reading, because
        // its initial 0 would otherwise always win. For readings 36.5, 0 and 37.1: max is 37.1,
        // min is 36.5, and avg is FloatUtil.parser1(73.6 / 2).
        if (infos2 != null && infos2.size() > 0) {
            for (int index = 0; index < infos2.size(); index++) {
                TemperatureBean info = infos2.get(index);
                float temp = info.getTemperature();
                if (temp > 0) {
                    if (num == 0) {
                        min = temp;
                    }
                    max = Math.max(max, temp);
                    min = Math.min(min, temp);
                    total += temp;
                    num++;
                }
            }
            // Guards the division when every reading is 0 or below.
            if (num > 0) {
                avg = FloatUtil.parser1(total / num);
            }
        }

        // A value of 0 means no positive reading and shows "--". In Fahrenheit mode each value is
        // converted and passed through FloatUtil.parser1. In Celsius mode max and min are shown as
        // stored, while avg has already been through parser1.
        if (max > 0) {
            if (isMertric) {
                tv_max_value.setText("" + max);
            } else {
                tv_max_value.setText("" + FloatUtil.parser1(SportMathConvetUtil.parseCentigrade2Fahrenheit(max)));
            }
        } else {
            tv_max_value.setText("--");
        }
        if (min > 0) {
            if (isMertric) {
                tv_min_value.setText("" + min);
            } else {
                tv_min_value.setText("" + FloatUtil.parser1(SportMathConvetUtil.parseCentigrade2Fahrenheit(min)));
            }
        } else {
            tv_min_value.setText("--");
        }
        if (avg > 0) {
            if (isMertric) {
                tv_avg_value.setText("" + avg);
            } else {
                tv_avg_value.setText("" + FloatUtil.parser1(SportMathConvetUtil.parseCentigrade2Fahrenheit(avg)));
            }
        } else {
            tv_avg_value.setText("--");
        }

        infoListDialog.show();
    }

    private void dismissListDialog() {
        if (infoListDialog != null) {
            infoListDialog.dismiss();
        }
    }

    private void showDateDialog(final String curDate, List<String> hasDataList) {
        if (dateDialog == null) {
            dateDialog = new DateDialog(this, today);
            dateDialog.setListener(new DateDialog.DateListener() {
                @Override
                public void onDateSelect(String date, int year, int month, int day) {
                    long targetDate = DateUtil.getDate(date);
                    long today = DateUtil.getDate(TempInfoDataActivity.this.today);
                    if (targetDate > today) {
                        showWarningToast(getString(R.string.app_day_no_data));
                    } else {
                        TempInfoDataActivity.this.curDate = date;
                        show(TempInfoDataActivity.this.curDate);
                    }
                }
            });
        }
        dateDialog.setHasDataList(hasDataList);
        dateDialog.setCurDate(curDate);
        dateDialog.show();
    }

    /**
     * The dialog is built once, using the today value from that moment. Its listener reads the
     * current field instead, so later checks against dates after today use the up-to-date day.
     * Choosing a later date shows a warning and keeps the current day.
     */
    private void showDateDialog2(final String curDate, final String today) {
        if (dateDialog2 == null) {
            dateDialog2 = new DateDialog2(this, today);
            dateDialog2.setListener(new DateDialog2.DateListener() {
                @Override
                public void onDateSelect(String date, int year, int month, int day) {
                    dismissDateDialog2();
                    long targetDate = DateUtil.getDate(date);
                    long todayDate = DateUtil.getDate(TempInfoDataActivity.this.today);
                    if (targetDate > todayDate) {
                        showWarningToast(getString(R.string.app_day_no_data));
                    } else {
                        TempInfoDataActivity.this.curDate = date;
                        show(TempInfoDataActivity.this.curDate);
                    }
                }
            });
        }

        // The shared homePagerBeans map is copied into a new map before it is given to the dialog,
        // together with DeviceDataManager's stepFlag.
        Map<String, HomePagerBean> homePagerBeans = new HashMap<>();
        homePagerBeans.putAll(DeviceDataManager.getInstance().homePagerBeans);
        dateDialog2.setHasDataList(homePagerBeans, DeviceDataManager.getInstance().stepFlag);
        dateDialog2.setCurDate(curDate);
        dateDialog2.show();
    }

    private void dismissDateDialog2() {
        if (dateDialog2 != null && dateDialog2.isShowing()) {
            dateDialog2.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.ib_hrv_today:
                // Reloads only if a different day is shown.
                if (!curDate.equals(today)) {
                    curDate = today;
                    show(curDate);
                }
                break;
            case R.id.tv_hrv_date:
                // Opens the calendar dialog on today if curDate is empty.
                showDateDialog2(curDate.isEmpty() ? today : curDate, today);
                break;
            case R.id.tv_hrv_turn_left:
                // The left arrow moves back one day. The right arrow moves forward one day and can
                // only be tapped while show has enabled it, that is, before today.
                String targetDate = DateUtil.getDateByDate(curDate, -1);
                if (!targetDate.isEmpty()) {
                    curDate = targetDate;
                    show(curDate);
                }
                break;
            case R.id.tv_hrv_turn_right:
                targetDate = DateUtil.getDateByDate(curDate, 1);
                if (!targetDate.isEmpty()) {
                    curDate = targetDate;
                    show(curDate);
                }
                break;
        }
    }

    /**
     * A static class holding a weak reference, so queued results do not keep a finished activity
     * alive. It is created in initData on the main thread and uses that thread's looper, so
     * handleMessage runs there.
     */
    private static class MyHandler extends Handler {

        private final WeakReference<TempInfoDataActivity> reference;

        public MyHandler(TempInfoDataActivity activity) {
            this.reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            TempInfoDataActivity activity = reference.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    List<TempStatisticsBean> hrvStatisticsBeans = (List<TempStatisticsBean>) msg.obj;
                    // Results from superseded queries are dropped. Only the newest queryHrv call
                    // updates the list.
                    if (msg.arg1 == activity.queryGeneration) {
                        activity.update(hrvStatisticsBeans);
                    }
                    break;
            }
        }
    }
}
