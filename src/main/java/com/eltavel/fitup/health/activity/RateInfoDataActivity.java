/*
 * Shows one day of heart-rate statistics as a list of buckets and lets the user move between days
 * with arrows, swipes, a today button and a calendar dialog. Every navigation path sets curDate
 * and calls show, which refreshes the header and the next-day arrow and then starts queryHr on a
 * background thread. Results return through MyHandler and are applied only if no newer query has
 * started since. Tapping a bucket opens a full-screen dialog listing that bucket's raw readings
 * with their max, min and average. onCreate must run getData, initView, set isDeepFit, then
 * initData and addListener, because initData already queries and renders using the views, the date
 * and the mode flag.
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
import com.eltavel.fitup.health.adapter.RateInfoAdapter;
import com.eltavel.fitup.health.adapter.RateInfoListAdapter;
import com.eltavel.fitup.health.dao.HeartRateDao;
import com.eltavel.fitup.health.model.HeartRateBean;
import com.eltavel.fitup.health.model.HomePagerBean;
import com.eltavel.fitup.health.model.HrStatisticsBean;
import com.eltavel.fitup.utils.AppUtils;
import com.eltavel.fitup.utils.DateUtil;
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
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RateInfoDataActivity extends BaseActivity implements View.OnClickListener {
    private static final String tag = "RateInfoDataActivity";
    private ImageButton ib_back;
    private DateMoveView dmv_rate_info;
    private TextView tv_rate_date;
    private TextView tv_rate_turn_left;//上一天
    private TextView tv_rate_turn_right;//下一天
    private ImageButton ib_rate_today;
    private EmptyRecyclerView rcy_rate_info;
    private RateInfoAdapter adapter;
    /**
     * Today's date as a string from DateUtil.getTodayDate; it is the upper bound for navigation
     * and is refreshed in onResume when the day has changed.
     */
    private String today;//当前时间
    /**
     * The date being shown; every navigation path writes it before calling show.
     */
    private String curDate;
    private DateDialog dateDialog;
    private DateDialog2 dateDialog2;
    private Handler myHandler;
    /**
     * Bumped on the main thread by each queryHr call; a background result is applied only if the
     * number it carries still equals this value.
     */
    private int queryGeneration;
    private View view_empty;
    /**
     * Days that have heart-rate data, loaded on the calling thread in initData and reloaded on the
     * IO executor in onResume.
     */
    private List<String> hasDataList;
    private View rl_no_data;
    private TextView tv_max_value;
    private TextView tv_min_value;
    private TextView tv_avg_value;
    private EmptyRecyclerView rcy_info_list;
    private FullDialog infoListDialog;
    /**
     * Bucket mode read from SpUtil in initData: 1 means 24 hourly buckets, and any other value
     * means 144 ten-minute buckets.
     */
    private int rateStyle = 1;
    /**
     * When true, hourly buckets are used whatever rateStyle says.
     */
    private boolean isDeepFit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate_info_data);

        SkinManager.get().setWindowStatusBarColor(getWindow(),R.color.nor_cl_normal_status_bar);
        getData();
        initView();
        isDeepFit = AppUtils.isDeepFit();
        initData();
        addListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // today is empty only before onCreate has set it, so this branch runs only when the
        // activity comes back after midnight. It then jumps both dates to the new day.
        String newToday = DateUtil.getTodayDate();
        if (!TextUtils.isEmpty(today) && !TextUtils.equals(today, newToday)) {
            today = newToday;
            curDate = newToday;
            JWArchTaskExecutor.getIOThreadExecutor().execute(() -> {
                // The days-with-data list is reloaded off the main thread, and the view is redrawn
                // on the main thread once it is ready.
                hasDataList = CSDaoManager.getInstance().getHeartRateDao().queryHasDataDate();
                JWArchTaskExecutor.getMainThreadExecutor().execute(() -> show(curDate));
            });
        }
    }

    //接收部分数据
    private void getData() {
       Intent intent=getIntent();
        if(intent!=null){
           // A missing or empty extra is replaced by today later, in initData.
           curDate=intent.getStringExtra("date");
        }
    }

    private void initView() {
        ib_back = (ImageButton) findViewById(R.id.ib_back);
        dmv_rate_info = (DateMoveView) findViewById(R.id.dmv_rate_info);
        ib_rate_today = (ImageButton) findViewById(R.id.ib_rate_today);
        tv_rate_date = (TextView) findViewById(R.id.tv_year);
        tv_rate_turn_left = (TextView) findViewById(R.id.tv_rate_turn_left);
        tv_rate_turn_right = (TextView) findViewById(R.id.tv_rate_turn_right);
        rcy_rate_info = (EmptyRecyclerView) findViewById(R.id.rcy_rate_info);
        view_empty=findViewById(R.id.rl_empty);
    }

    private void initData() {
        // rateStyle must be read before the adapter and the first query are built, because both
        // use it.
        rateStyle = SpUtil.getRateStyle(getApplicationContext());
        myHandler = new MyHandler(RateInfoDataActivity.this);
        List<HrStatisticsBean> h24 = new ArrayList<>();
        adapter = new RateInfoAdapter(this, h24,rateStyle);
        rcy_rate_info.setLayoutManager(new LinearLayoutManager(this));
        rcy_rate_info.setAdapter(adapter);
        adapter.setItemClickListener(new RateInfoAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int pos, long date) {
                if(isDeepFit){
                    // Deep-fit buckets span one hour. For an item starting at 10:00 the range is
                    // 10:00:00.000 to 10:59:59.999.
                    queryInfoList(date, date+60*60*1000-1);
                }else  if (rateStyle==1){
                    // For hourly buckets this listener queries up to 59 minutes after the start.
                    // The listener installed by update, which replaces this one after the first
                    // query returns, uses the full hour minus 1 ms.
                    queryInfoList(date, date+59*60*1000);
                }else {
                    queryInfoList(date, date+9*60*1000);
                }
            }
        });
        rcy_rate_info.setEmptyView(view_empty);
        today =DateUtil.getTodayDate();
        // A null or empty date from the intent falls back to today.
        if (curDate==null){
           curDate=today;
        }else if (curDate.isEmpty()){
          curDate=today;
        }
        hasDataList = CSDaoManager.getInstance().getHeartRateDao().queryHasDataDate();
        show(curDate);
    }

    /**
     * Holds the activity only through a weak reference, so a queued result does not keep a
     * finished activity reachable. It returns early once the reference is cleared.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<RateInfoDataActivity> reference;
        public MyHandler(RateInfoDataActivity activity) {
            reference = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            RateInfoDataActivity activity = reference.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    List<HrStatisticsBean> list = (List<HrStatisticsBean>) msg.obj;
                    // A stale result is dropped. If the user moves from day A to day B quickly,
                    // the generations are 1 and 2, so A's list (arg1 = 1) is ignored even if it
                    // arrives after B's.
                    if (msg.arg1 == activity.queryGeneration) {
                        activity.update(list);
                    }
                    break;
            }
        }
    }

    private void addListener() {
        ib_back.setOnClickListener(this);
        dmv_rate_info.setListener(new CustomCalendarTouchListener() {
            @Override
            public void onDateSelected(int year, int month, int date) {
                //日期弹窗选中
            }

            @Override
            public void onLeftMove() {//往左滑，日期往右滑
                // The right-arrow state set in show gates swiping, so a swipe cannot go past
                // today. Swiping toward earlier days has no lower bound.
                if (tv_rate_turn_right.isEnabled()) {
                    String nextDay = DateUtil.getDateByDate(curDate, 1);//+1天
                    // An empty string from DateUtil.getDateByDate means no date could be derived,
                    // so navigation is skipped.
                    if (!nextDay.isEmpty()) {
                        curDate = nextDay;
                        show(curDate);
                    }
                }
            }

            @Override
            public void onRightMove() {//往右滑，日期往左滑
                String preDay = DateUtil.getDateByDate(curDate, -1);
                if (!preDay.isEmpty()) {
                    curDate = preDay;
                    show(curDate);
                }
            }

            @Override
            public void onClick() {
                //滚动时点击
            }
        });
        tv_rate_date.setOnClickListener(this);
        tv_rate_turn_left.setOnClickListener(this);
        tv_rate_turn_right.setOnClickListener(this);
        ib_rate_today.setOnClickListener(this);
    }

    private void show(String date) {
        // The next-day arrow is disabled on today and on any later date and enabled only for
        // earlier dates. A disabled view also stops the tv_rate_turn_right click case from firing.
        if (date.equals(today)) {
            ib_rate_today.setVisibility(View.INVISIBLE);
            SkinManager.get().setTextViewColor(tv_rate_turn_right,R.color.nor_cl_spo2_title_enable);
            tv_rate_turn_right.setEnabled(false);
        } else {
            ib_rate_today.setVisibility(View.VISIBLE);
            if (DateUtil.getDate(date) < DateUtil.getDate(today)) {
                SkinManager.get().setTextViewColor(tv_rate_turn_right,R.color.nor_cl_spo2_title);
                tv_rate_turn_right.setEnabled(true);
            } else {
                SkinManager.get().setTextViewColor(tv_rate_turn_right,R.color.nor_cl_spo2_title_enable);
                tv_rate_turn_right.setEnabled(false);
            }
        }
        tv_rate_date.setText(DateUtil.toDate3(this, DateUtil.getDate(date)));
        // show always ends by starting a fresh query, which also invalidates any query still in
        // flight for the previous date.
        queryHr(date);
    }

    private void update(List<HrStatisticsBean> list) {
        // A new adapter is built for each result instead of updating the old one, so the item
        // click listener has to be attached again every time.
        adapter = new RateInfoAdapter(this, list,rateStyle);
        rcy_rate_info.setAdapter(adapter);
        adapter.setItemClickListener(new RateInfoAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int pos, long date) {
                if(isDeepFit){
                    queryInfoList(date, date+60*60*1000-1);
                }else if (rateStyle==1){
                    queryInfoList(date, date+60*60*1000-1);
                }else {
                    // Ten-minute buckets query 10:00:00.000 to 10:09:59.999 for an item that
                    // starts at 10:00.
                    queryInfoList(date, date+10*60*1000-1);
                }
            }
        });
    }
    private void queryHr(final String curDate) {
        // The generation is captured before the thread starts and travels in message.arg1, so
        // MyHandler can compare it with the latest value.
        final int generation = ++queryGeneration;
        new Thread(new Runnable() {
            @Override
            public void run() {
                HeartRateDao m = CSDaoManager.getInstance().getHeartRateDao();
                long start = DateUtil.getDate(curDate);
                List<HrStatisticsBean> list;
                if(isDeepFit){
                    // 24 buckets of 3,600,000 ms cover the whole day from the start returned by
                    // DateUtil.getDate.
                    list = m.queryStatistics4(start, start,  24, 3600 * 1000, false);
                }else if (rateStyle==1){
                  //24小时，以小时为单位
                  list = m.queryStatistics4(start, start,  24, 3600 * 1000, false);
                 }else {
                    //144，每十分钟一个数据,以分钟为单位
                    list = m.queryStatistics4(start, start,  144,  10*60 * 1000, false);
                 }
                // The list is reversed from the order queryStatistics4 returns before display.
                Collections.reverse(list);
                Message message = new Message();
                message.what = 1;
                message.arg1 = generation;
                message.obj = list;
                // The list is handed to the main thread through the handler, because views may
                // only be touched there.
                myHandler.sendMessage(message);
            }
        }).start();
    }

    //表格
    private void queryInfoList(long start, long end) {
        long now=System.currentTimeMillis();
        // The end time is clamped to now, so a bucket in the current hour is queried only up to
        // the present moment.
        if (end>now){
            end=now;
        }
        // This query and the dialog setup run on the calling thread, which is the main thread for
        // item clicks.
        List<HeartRateBean> list = CSDaoManager.getInstance().getHeartRateDao().queryBetweenTime(start, end);
        list = SportMathConvetUtil.replese("time", list);
        // The dialog and its views are built once and cached in fields. Later calls only swap in a
        // new adapter and recompute the summary.
        if (infoListDialog == null) {
            infoListDialog = new FullDialog(this);
            View root = LayoutInflater.from(this).inflate(R.layout.view_hrv_info_list, null);

            View view = root.findViewById(R.id.view);
            tv_max_value = root.findViewById(R.id.tv_max_value);
            tv_min_value = root.findViewById(R.id.tv_min_value);
            tv_avg_value = root.findViewById(R.id.tv_avg_value);
            rcy_info_list = root.findViewById(R.id.rcy_info_list);
            rl_no_data = root.findViewById(R.id.rl_no_data);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The view with id view closes the dialog when tapped.
                    dismissListDialog();
                }
            });
            infoListDialog.setContentView(root);
        }
        RateInfoListAdapter adapt = new RateInfoListAdapter(RateInfoDataActivity.this, list);
        rcy_info_list.setLayoutManager(new LinearLayoutManager(this));
        rcy_info_list.setAdapter(adapt);
        rcy_info_list.setEmptyView(rl_no_data);

        // All three values start at 0, and 0 makes each of them display as "--".
        int avg = 0, min = 0, max = 0;
        if (!list.isEmpty()) {
            float sum = 0;
            int count = 0;
            for (int i = 0; i < list.size(); i++) {
                HeartRateBean bean = list.get(i);
                int rate = bean.getRate();
                // Readings of 0 or below are skipped. For rates 0, 72, 65 and 80 the result is min
                // 65, max 80 and avg round(217 / 3) = 72.
                if (rate > 0) {
                    // first valid rate seeds the minimum
                    if (count == 0) {
                        min = rate;
                    }
                    max = Math.max(max, rate);
                    min = Math.min(min, rate);
                    sum += rate;
                    count++;
                }
            }
            // count can be 0 even for a non-empty list when every reading is 0 or below, so the
            // average stays 0.
            if (count > 0) avg = Math.round(sum / count);
        }

        if (max > 0) tv_max_value.setText("" + max);
        else tv_max_value.setText("--");
        if (min > 0) tv_min_value.setText("" + min);
        else tv_min_value.setText("--");
        if (avg > 0) tv_avg_value.setText("" + avg);
        else tv_avg_value.setText("--");

        infoListDialog.show();
    }

    private void dismissListDialog() {
        if (infoListDialog != null) {
            infoListDialog.dismiss();
        }
    }


    private void showDateDialog(String date, List<String> list) {
        // The dialog is built once with the value of today at that time. Later calls only refresh
        // its data list and selected date.
        if (dateDialog == null) {
            dateDialog = new DateDialog(this, today);
            dateDialog.setListener(new DateDialog.DateListener() {
                @Override
                public void onDateSelect(String dateValue, int year, int month, int dayOfMonth) {
                    // A future date is refused with a warning toast, and curDate is left
                    // unchanged.
                    if (DateUtil.getDate(dateValue) > DateUtil.getDate(today)) {
                        showWarningToast(getString(R.string.app_day_no_data));
                    } else {
                        curDate = dateValue;
                        show(curDate);
                    }
                }
            });
        }
        dateDialog.setHasDataList(list);
        dateDialog.setCurDate(date);
        dateDialog.show();
    }

    private void showDateDialog2(String date, String endDay) {
        if (dateDialog2 == null) {
            // endDay is used only when the dialog is first built. Later calls reuse the same
            // dialog and ignore a new endDay.
            dateDialog2 = new DateDialog2(this, endDay);
            dateDialog2.setListener(new DateDialog2.DateListener() {
                @Override
                public void onDateSelect(String dateValue, int year, int month, int dayOfMonth) {
                    // The dialog is closed before the date check, so it closes whether or not the
                    // date is accepted.
                    dismissDateDialog2();
                    if (DateUtil.getDate(dateValue) > DateUtil.getDate(today)) {
                        showWarningToast(getString(R.string.app_day_no_data));
                    } else {
                        curDate = dateValue;
                        show(curDate);
                    }
                }
            });
        }
        Map<String, HomePagerBean> map=new HashMap<>();
        // The entries of DeviceDataManager.homePagerBeans are copied into a new HashMap before
        // being handed to the dialog.
        map.putAll(DeviceDataManager.getInstance().homePagerBeans);
        dateDialog2.setHasDataList(map,DeviceDataManager.getInstance().stepFlag);
        dateDialog2.setCurDate(date);
        dateDialog2.show();
    }

    private void dismissDateDialog2() {
        if (dateDialog2 != null && dateDialog2.isShowing()) {
            dateDialog2.dismiss();
        }
    }

    //处理页面点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.tv_year:
                String date = curDate;
                // An empty curDate falls back to today, so the calendar opens on a valid date.
                if (date.isEmpty()) date = today;
                showDateDialog2(date, today);
                break;
            case R.id.ib_rate_today:
                // Tapping today while already on today does nothing, so no redundant query is
                // started.
                if (!curDate.equals(today)) {
                    curDate = today;
                    show(curDate);
                }
                break;
            case R.id.tv_rate_turn_left:
                // Going back a day has no lower bound; only an empty result from
                // DateUtil.getDateByDate stops it.
                String preDay = DateUtil.getDateByDate(curDate, -1);
                if (!preDay.isEmpty()) {
                    curDate = preDay;
                    show(curDate);
                }
                break;
            case R.id.tv_rate_turn_right:
                String nextDay = DateUtil.getDateByDate(curDate, 1);
                if (!nextDay.isEmpty()) {
                    curDate = nextDay;
                    show(curDate);
                }
                break;

        }
    }
}
