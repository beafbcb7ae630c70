/*
 * Shows one day of blood pressure readings as 24 hourly summaries, with controls to step between
 * days, jump to today or pick a date. Every day change goes through show. show sets the forward
 * control and the date label, then calls queryBp. queryBp reads the 24 hour windows on a new
 * thread and posts them to MyHandler tagged with a generation number, and only the newest
 * generation reaches update, which rebuilds the list and the range text. Tapping an hour opens a
 * dialog with that hour's individual readings. curDate and today are shared by every handler, and
 * onResume moves both forward when the day changes.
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
import androidx.recyclerview.widget.RecyclerView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.common.BaseActivity;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.deviceopt.v2.moudle.data.CSDaoManager;
import com.eltavel.fitup.health.adapter.BpInfoAdapter;
import com.eltavel.fitup.health.adapter.BpListAdapter;
import com.eltavel.fitup.health.dao.BloodPressureDao;
import com.eltavel.fitup.health.model.BloodPressureBean;
import com.eltavel.fitup.health.model.BpStatisticsBean;
import com.eltavel.fitup.health.model.HomePagerBean;
import com.eltavel.fitup.utils.DateUtil;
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
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BpInfoDataActivity extends BaseActivity implements View.OnClickListener {

    private ImageButton ib_back;
    private DateMoveView dmv_bp_info;
    private ImageButton ib_bp_today;
    private TextView tv_bp_date;
    private TextView tv_bp_turn_left;
    private TextView tv_bp_turn_right;
    private TextView tv_high_value;
    private TextView tv_low_value;
    private EmptyRecyclerView rcy_bp_info;
    private View view_empty;

    private BpInfoAdapter adapter;

    /**
     * Dates that have stored readings, as returned by queryHasDataDate; it is passed only to
     * showDateDialog and is reloaded when the day changes.
     */
    private List<String> hasDataList;

    /**
     * The date on screen; after initData it is not null or empty, since a missing or empty extra
     * falls back to today.
     */
    private String curDate;
    /**
     * The current day as of onCreate, or as of the last onResume that saw the day change; it
     * bounds forward navigation.
     */
    private String today;

    private static class MyHandler extends Handler {
        /**
         * Held weakly, so a message still queued after the activity closes does not keep it
         * reachable.
         */
        private final WeakReference<BpInfoDataActivity> reference;

        public MyHandler(BpInfoDataActivity spo2InfoDataActivity) {
            reference = new WeakReference<>(spo2InfoDataActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BpInfoDataActivity spo2InfoDataActivity = reference.get();
            switch (msg.what) {
                case 1:
                    // Drops the result of any query that is not the latest: if the user steps two
                    // days quickly, generation 1 may finish after generation 2 and would otherwise
                    // overwrite the newer day.
                    if (msg.arg1 == spo2InfoDataActivity.queryGeneration) {
                        spo2InfoDataActivity.update((List<BpStatisticsBean>) msg.obj);
                    }
                    break;

            }
        }
    }


    private Handler myHandler;
    /**
     * Incremented by each queryBp and compared in handleMessage; both run on the main thread,
     * because the handler is built there in initData.
     */
    private int queryGeneration;

    private DateDialog dateDialog;

    private DateDialog2 dateDialog2;

    private FullDialog bpListDialog;
    private TextView tv_list_high_value;
    private TextView tv_list_low_value;
    private RecyclerView rcy_bp_list;
    private TextView tv_bp_empty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bp_info_data);
        SkinManager.get().setWindowStatusBarColor(getWindow(), R.color.nor_cl_normal_status_bar);
        getData();
        initView();
        initData();
        addListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        String newDate = DateUtil.getTodayDate();
        // Runs only after initData has set today and only when the calendar day has changed since
        // then, for example when the screen was left open overnight; the view then jumps to the
        // new day.
        if (!TextUtils.isEmpty(today) && !TextUtils.equals(today, newDate)) {
            today = newDate;
            curDate = newDate;
            // The date list is reloaded off the main thread, and show is queued on the main thread
            // after it, so the views are touched only there.
            JWArchTaskExecutor.getIOThreadExecutor().execute(() -> {
                hasDataList = CSDaoManager.getInstance().getBloodPressureDao().queryHasDataDate();
                JWArchTaskExecutor.getMainThreadExecutor().execute(() -> show(curDate));
            });
        }
    }

    private void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            // May be null when the extra is absent; initData replaces a null or empty value with
            // today.
            curDate = intent.getStringExtra("date");
        }
    }

    private void initView() {
        ib_back = findViewById(R.id.ib_back);
        dmv_bp_info = findViewById(R.id.dmv_bp_info);
        ib_bp_today = findViewById(R.id.ib_bp_today);
        tv_bp_date = findViewById(R.id.tv_bp_date);
        tv_bp_turn_left = findViewById(R.id.tv_bp_turn_left);
        tv_bp_turn_right = findViewById(R.id.tv_bp_turn_right);
        tv_high_value = findViewById(R.id.tv_high_value);
        tv_low_value = findViewById(R.id.tv_low_value);
        rcy_bp_info = findViewById(R.id.rcy_bp_info);
        view_empty = findViewById(R.id.rl_empty);
    }

    private void initData() {
        myHandler = new MyHandler(this);

        // The list starts empty; update replaces the adapter with a new one that holds the queried
        // hours.
        List<BpStatisticsBean> list = new ArrayList<>();
        adapter = new BpInfoAdapter(this, list);
        adapter.setListener(new BpInfoAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position, long time) {
                // An hour item opens the readings from time through time plus 3,599,999 ms, so an
                // item starting at 08:00 covers up to 08:59:59.999.
                showBpListDialog(time, time + 60 * 60 * 1000 - 1);
            }
        });
        rcy_bp_info.setLayoutManager(new LinearLayoutManager(this));
        rcy_bp_info.setAdapter(adapter);
        rcy_bp_info.setEmptyView(view_empty);

        today = DateUtil.getTodayDate();
        if (curDate == null) {
            curDate = today;
        } else if (curDate.isEmpty()){
            curDate = today;
        }

        // Read on the main thread during onCreate, unlike the reload in onResume.
        hasDataList = CSDaoManager.getInstance().getBloodPressureDao().queryHasDataDate();
        show(curDate);
    }

    private void addListener() {
        ib_back.setOnClickListener(this);
        dmv_bp_info.setListener(new CustomCalendarTouchListener() {
            @Override
            public void onLeftMove() {
                // A left swipe steps forward a day only while the forward control is enabled,
                // which show allows only for dates before today.
                if (tv_bp_turn_right.isEnabled()) {
                    String date = DateUtil.getDateByDate(curDate, 1);
                    if (!date.isEmpty()) {
                        curDate = date;
                        show(curDate);
                    }
                }
            }

            @Override
            public void onRightMove() {
                // A right swipe steps back a day with no lower limit; an empty result from
                // getDateByDate leaves the date unchanged.
                String date = DateUtil.getDateByDate(curDate, -1);
                if (!date.isEmpty()) {
                    curDate = date;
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
        tv_bp_date.setOnClickListener(this);
        tv_bp_turn_left.setOnClickListener(this);
        tv_bp_turn_right.setOnClickListener(this);
        ib_bp_today.setOnClickListener(this);
    }

    private void show(String date) {
        // On today the forward control is disabled and the today button hidden; for other dates,
        // forward is enabled only when the date's millisecond value is below today's.
        if (date.equals(today)) {
            ib_bp_today.setVisibility(View.INVISIBLE);
            SkinManager.get().setTextViewColor(tv_bp_turn_right, R.color.nor_cl_spo2_title_enable);
            tv_bp_turn_right.setEnabled(false);
        } else {
            ib_bp_today.setVisibility(View.VISIBLE);

            long c = DateUtil.getDate(date);
            long t = DateUtil.getDate(today);

            if (c < t) {
                SkinManager.get().setTextViewColor(tv_bp_turn_right, R.color.nor_cl_spo2_title);
                tv_bp_turn_right.setEnabled(true);
            } else {
                SkinManager.get().setTextViewColor(tv_bp_turn_right, R.color.nor_cl_spo2_title_enable);
                tv_bp_turn_right.setEnabled(false);
            }
        }
        tv_bp_date.setText(DateUtil.toDate3(this, DateUtil.getDate(date)));
        // Each date shown starts a new query generation, so a slower query for a previous date
        // cannot replace this one.
        queryBp(date);
    }

    private void update(List<BpStatisticsBean> bloodPressureBeans) {
        // A new adapter and listener are created for each result instead of refilling the existing
        // adapter.
        adapter = new BpInfoAdapter(this, bloodPressureBeans);
        rcy_bp_info.setAdapter(adapter);
        adapter.setListener(new BpInfoAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position, long time) {
                showBpListDialog(time, time + 60 * 60 * 1000 - 1);
            }
        });

        // Zero means not set: each value stays 0 until a non-zero reading is seen.
        int maxHigh = 0;
        int minLow = 0;
        int maxLow = 0;
        int minHigh = 0;
        if (bloodPressureBeans != null && bloodPressureBeans.size() > 0) {
            for (int i = 0; i < bloodPressureBeans.size(); i++) {
                BpStatisticsBean bloodPressureBean = bloodPressureBeans.get(i);
                if (bloodPressureBean != null) {
                    int mH = bloodPressureBean.getMaxHigh();
                    int mL = bloodPressureBean.getMaxLow();
                    int mih = bloodPressureBean.getMinHigh();
                    int mil = bloodPressureBean.getMinLow();
                    // The diastolic shown with the maximum comes from the hour that holds the
                    // highest systolic, not the highest diastolic overall; ties keep the earlier
                    // hour in list order, which starts at hour 23.
                    if ( mH > maxHigh ) {
                        maxHigh = mH;
                        maxLow = mL;
                    }
                    // Hours whose minimum systolic or diastolic is zero are skipped for the
                    // minimum pair; among the rest, the hour with the lowest minimum diastolic
                    // supplies both minimums.
                    if ( mih != 0 && mil != 0 ) {
                        if (minLow == 0 && minHigh == 0) {
                            minLow = mil;
                            minHigh = mih;
                        } else {
                            if ( mil < minLow ) {
                                minHigh = mih;
                                minLow = mil;
                            }
                        }
                    }
                }
            }
            // Example: hour A (max 140/90, min 120/80) followed by hour B (max 130/95, min 110/70)
            // gives maxHigh 140 and maxLow 90 from A, and minHigh 110 and minLow 70 from B, so the
            // text reads 140-110 and 90-70; when every field is zero the placeholder is shown.
            if (maxHigh > 0 || minHigh > 0 || maxLow > 0 || minLow > 0) {
                tv_high_value.setText(maxHigh+"-"+minHigh);
                tv_low_value.setText(maxLow+"-"+minLow);
            } else {
                tv_high_value.setText("--");
                tv_low_value.setText("--");
            }
        } else {
            tv_high_value.setText("--");
            tv_low_value.setText("--");
        }

    }

    private void queryBp(String date) {
        // Taken on the main thread before the thread starts, so the message carries the number of
        // the call that produced it.
        final int generation = ++queryGeneration;
        new Thread(new Runnable() {
            @Override
            public void run() {
                BloodPressureDao dao = CSDaoManager.getInstance().getBloodPressureDao();
                long startTime = DateUtil.getDate(date);
                List<BpStatisticsBean> list = new ArrayList<>();
                BpStatisticsBean bpStatisticsBean = null;
                long start = 0;
                long end = 0;
                // Counting down puts hour 23 first, so the adapter gets the latest hour at
                // position 0; each window is 3,600,000 ms long, with an inclusive end one
                // millisecond before the next hour.
                for (int i = 23; i >= 0; i--) {
                    start = startTime + (i * 60 * 60 * 1000L);
                    end = start + 60 * 60 * 1000 - 1;
                    bpStatisticsBean = dao.queryStatistics(start, end);
                    // Whatever queryStatistics returns is added unchecked; update skips null
                    // entries.
                    list.add(bpStatisticsBean);
                }

                Message msg = new Message();
                msg.what = 1;
                msg.arg1 = generation;
                msg.obj = list;
                // Delivered on the main thread through MyHandler, which applies it only if no
                // newer query has started.
                myHandler.sendMessage(msg);
            }
        }).start();
    }

    private void showBpListDialog(long startTime, long endTime) {
        // This query runs on the calling thread, which for item clicks is the main thread.
        List<BloodPressureBean> queryList = CSDaoManager.getInstance().getBloodPressureDao().queryBetweenTime(startTime, endTime);
        if (queryList != null && !queryList.isEmpty()) {
            Map<String, BloodPressureBean> queryMap = new HashMap<>();
            for (BloodPressureBean bloodPressureBean : queryList) {
                // The key is the hour-minute text followed by high*1000 and low as decimal text,
                // since the multiplication happens before the string concatenation; high 120 and
                // low 80 add 12000080. Readings with the same minute and the same pair keep only
                // the first one met.
                String timeUnique = DateUtil.formatHm(bloodPressureBean.getTime()) + bloodPressureBean.getHighPressure() * 1000 + bloodPressureBean.getLowPressure();
                if (!queryMap.containsKey(timeUnique)) {
                    queryMap.put(timeUnique, bloodPressureBean);
                }
            }
            // HashMap values have no defined order, so the list is sorted by time, ascending,
            // afterwards.
            queryList = new ArrayList<>(queryMap.values());
            Collections.sort(queryList, new Comparator<BloodPressureBean>() {
                @Override
                public int compare(BloodPressureBean o1, BloodPressureBean o2) {
                    return Long.compare(o1.getTime(), o2.getTime());
                }
            });
        }

        // The dialog and its views are built once and reused; later calls only refresh the list
        // and the range text.
        if (bpListDialog == null) {
            bpListDialog = new FullDialog(this);
            View v = LayoutInflater.from(this).inflate(R.layout.view_bp_list, null);

            // These ids belong to the dialog layout, so they are looked up on v and kept separate
            // from the activity's own value views.
            tv_list_high_value = v.findViewById(R.id.tv_high_value);
            tv_list_low_value = v.findViewById(R.id.tv_low_value);
            rcy_bp_list = v.findViewById(R.id.rcv_bp_list);
            tv_bp_empty = v.findViewById(R.id.tv_bp_empty);
            v.findViewById(R.id.view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissBpListDialog();
                }
            });

            bpListDialog.setContentView(v);
        }

        // queryList is null here when the query returned null; the empty text below covers that
        // case.
        BpListAdapter adapter = new BpListAdapter(this, queryList);
        rcy_bp_list.setLayoutManager(new LinearLayoutManager(this));
        rcy_bp_list.setAdapter(adapter);

        int maxHigh = 0;
        int minHigh = 0;
        int maxLow = 0;
        int minLow = 0;

        if (queryList != null && queryList.size() > 0) {
            for (int i = 0; i < queryList.size(); i++) {
                int high = queryList.get(i).getHighPressure();
                int low = queryList.get(i).getLowPressure();
                // Unlike update, this takes each column's own minimum and maximum, treating 0 as
                // not yet set for the minimums; readings 120/80, 135/85 and 110/75 give 135-110
                // and 85-75.
                if (minHigh == 0)
                    minHigh = high;
                else
                    minHigh = Math.min(minHigh, high);
                if (minLow == 0)
                    minLow = low;
                else
                    minLow = Math.min(minLow, low);
                maxHigh = Math.max(maxHigh, high);
                maxLow = Math.max(maxLow, low);
            }
            tv_bp_empty.setVisibility(View.INVISIBLE);
            tv_list_high_value.setText(maxHigh+"-"+minHigh);
            tv_list_low_value.setText(maxLow+"-"+minLow);
        } else {
            tv_bp_empty.setVisibility(View.VISIBLE);
            tv_list_high_value.setText("--");
            tv_list_low_value.setText("--");
        }

        bpListDialog.show();
    }

    private void dismissBpListDialog() {
        if (bpListDialog != null && bpListDialog.isShowing()) {
            bpListDialog.dismiss();
        }
    }

    private void showDateDialog(String curDate, List<String> hasDataDateList) {
        // The dialog is created once, so its constructor gets today as it was at first use, while
        // the listener reads the current today field on each selection.
        if (dateDialog == null) {
            dateDialog = new DateDialog(this, today);
            dateDialog.setListener(new DateDialog.DateListener() {
                @Override
                public void onDateSelect(String date, int year, int month, int day) {
                    long c = DateUtil.getDate(date);
                    long t = DateUtil.getDate(today);
                    // A date after today shows a warning instead of being loaded.
                    if (c > t) {
                        showWarningToast(getString(R.string.app_day_no_data));
                    } else {
                        BpInfoDataActivity.this.curDate = date;
                        show(BpInfoDataActivity.this.curDate);
                    }
                }
            });
        }
        dateDialog.setHasDataList(hasDataDateList);
        dateDialog.setCurDate(curDate);
        dateDialog.show();
    }

    private void showDateDialog2(String curDate, String today) {
        if (dateDialog2 == null) {
            dateDialog2 = new DateDialog2(this, today);
            // The listener is created once, so it reads the current day each time a date is
            // selected.
            dateDialog2.setListener(new DateDialog2.DateListener() {
                @Override
                public void onDateSelect(String date, int year, int month, int day) {
                    // The dialog closes before the date is checked, so a future date also closes
                    // it before the warning appears.
                    dismissDateDialog2();
                    long c = DateUtil.getDate(date);
                    long t = DateUtil.getDate(DateUtil.getTodayDate());
                    if (c > t) {
                        showWarningToast(getString(R.string.app_day_no_data));
                    } else {
                        BpInfoDataActivity.this.curDate = date;
                        show(BpInfoDataActivity.this.curDate);
                    }
                }
            });
        }

        // The dialog receives a new map holding the current entries, rather than the shared map
        // itself.
        Map<String, HomePagerBean> tempMap = new HashMap<>();
        tempMap.putAll(DeviceDataManager.getInstance().homePagerBeans);
        dateDialog2.setHasDataList(tempMap, DeviceDataManager.getInstance().stepFlag);
        dateDialog2.setCurDate(curDate);
        dateDialog2.show();
    }

    private void dismissDateDialog2() {
        if (dateDialog2 != null && dateDialog2.isShowing()) {
            dateDialog2.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.tv_bp_date:
                // today is used as a fallback when curDate is empty.
                showDateDialog2(curDate.isEmpty() ? today : curDate, today);
                break;
            case R.id.ib_bp_today:
                // The today button is hidden on today; this check still avoids a repeat query.
                if (!curDate.equals(today)) {
                    curDate = today;
                    show(curDate);
                }
                break;
            case R.id.tv_bp_turn_left:
                String ldate = DateUtil.getDateByDate(curDate, -1);
                if (!ldate.isEmpty()) {
                    curDate = ldate;
                    show(curDate);
                }
                break;
            // The forward control is disabled on today, so a forward click only arrives for
            // earlier dates.
            case R.id.tv_bp_turn_right:
                String rdate = DateUtil.getDateByDate(curDate, 1);
                if (!rdate.isEmpty()) {
                    curDate = rdate;
                    show(curDate);
                }
                break;

        }
    }
}
