/*
 * Shows one day of blood sugar readings as hourly summaries, with controls to move between days
 * and a popup that lists the readings of a tapped hour. At start-up the activity reads the "date"
 * extra, binds its views, loads the dates that have data and calls show(date). show() sets the
 * navigation controls and starts queryHr on a new thread. That thread builds up to 24 hourly
 * statistics beans and posts them to MyHandler with a generation number, and only the newest
 * generation replaces the adapter. The unit preference, read once in initData, decides whether
 * every value is multiplied by 18 for mg/dl.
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
import com.eltavel.fitup.health.adapter.GluInfoAdapter;
import com.eltavel.fitup.health.adapter.GluInfoListAdapter;
import com.eltavel.fitup.health.dao.BloodSugarDao;
import com.eltavel.fitup.health.model.BloodSugarStatisticsBean;
import com.eltavel.fitup.health.model.HeartGluBean;
import com.eltavel.fitup.health.model.HomePagerBean;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.FloatUtil;
import com.eltavel.fitup.utils.SpUtil;
import com.eltavel.fitup.utils.SportMathConvetUtil;
import com.eltavel.fitup.utils.Utils;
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

public class GluInfoDataActivity extends BaseActivity implements View.OnClickListener {

    private final static String tag = "GluInfoDataActivity";

    private ImageButton ib_back;
    private DateMoveView dmv_rate_info;
    private ImageButton ib_rate_today;
    private DateDialog dateDialog;
    private DateDialog2 dateDialog2;
    private TextView tv_rate_date;
    private TextView tv_rate_turn_left;
    private TextView tv_rate_turn_right;
    private EmptyRecyclerView rcy_rate_info;
    /**
     * Dates that have blood sugar records, as returned by queryHasDataDate; loaded in initData and
     * reloaded on an IO thread in onResume when the calendar day has changed.
     */
    private List<String> hasDataList;
    private View view_empty;
    /**
     * Replaced by a fresh instance in update() whenever a query result arrives, so a reference
     * held elsewhere goes stale after each date change.
     */
    private GluInfoAdapter adapter;
    /**
     * Built on the first hour tap in queryInfoList; the views in the fields below are found inside
     * it, so they stay null until then.
     */
    private FullDialog infoListDialog;

    private EmptyRecyclerView rcy_info_list;
    private TextView tv_max_value;
    private TextView tv_min_value;
    private TextView tv_avg_value;
    private View rl_no_data;


    private String curDate;//当前日期
    private String today;//当日日期
    /**
     * Read from SpUtil in initData and passed to every GluInfoAdapter this activity creates.
     */
    private int rateStyle = 1;

    private Handler myHandler;
    /**
     * Bumped by each queryHr call; MyHandler drops results whose generation differs. For example,
     * stepping back twice quickly starts gen 1 and gen 2, and a gen 1 result that arrives after
     * gen 2 is ignored.
     */
    private int queryGen;
    /**
     * Set once in initData; when false, every value read from the DAO is converted with the factor
     * 18 before display.
     */
    private boolean gluUnitTemp = true; //true:mmol/L false:mg/dl

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_glu_info_data);
        SkinManager.get().setWindowStatusBarColor(getWindow(), R.color.nor_cl_normal_status_bar);
        // getData must run before initData so the intent's date is in curDate, and initView before
        // initData because initData configures rcy_rate_info.
        getData();
        initView();
        initData();
        addListener();
    }

    @Override
    public void onResume() { //切换日期
        super.onResume();
        String todayDate = DateUtil.getTodayDate();
        // today is already set by initData, so the first resume matches and does nothing; only
        // when the calendar day has rolled over since the last check does the screen jump to the
        // new day, reloading hasDataList off the main thread before showing it on the main
        // executor.
        if (!TextUtils.isEmpty(today) && !TextUtils.equals(today, todayDate)) {
            today = todayDate;
            curDate = todayDate;
            JWArchTaskExecutor.getIOThreadExecutor().execute(() -> {
                hasDataList = CSDaoManager.getInstance().getBloodSugarDao().queryHasDataDate();
                JWArchTaskExecutor.getMainThreadExecutor().execute(() -> {
                    show(curDate);
                });
            });
        }
    }

    private void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Stays null when the extra is absent; initData replaces null or empty with today.
            curDate = intent.getStringExtra("date");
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
        view_empty = findViewById(R.id.rl_empty);
    }

    private void initData() {
        rateStyle = SpUtil.getRateStyle(getApplicationContext());
        myHandler = new MyHandler(this);
        String gluUnit = SpUtil.getGluUnit(this);
        // A true result is treated as mmol/L; anything else switches all display values to mg/dl.
        if (Utils.checkGluUnit(gluUnit)) {
            gluUnitTemp = true;
        } else {
            gluUnitTemp = false;
        }
        // Starts with an empty list so the empty view shows until the first background query
        // result replaces the adapter.
        List<BloodSugarStatisticsBean> hrStatisticsBeans = new ArrayList<>();
        adapter = new GluInfoAdapter(this, hrStatisticsBeans, rateStyle);
        rcy_rate_info.setLayoutManager(new LinearLayoutManager(this));
        rcy_rate_info.setAdapter(adapter);
        adapter.setItemClickListener(new GluInfoAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int pos, long timeMillis) {
                // 3599999 is one hour minus one millisecond, giving an inclusive hour: a tap on
                // 10:00:00.000 queries up to 10:59:59.999.
                queryInfoList(timeMillis, timeMillis + 3599999);
            }
        });
        rcy_rate_info.setEmptyView(view_empty);

        today = DateUtil.getTodayDate();
        if (curDate == null) {
            curDate = today;
        } else if (curDate.isEmpty()) {
            curDate = today;
        }
        // 查询已有数据的日期
        BloodSugarDao bloodSugarDao = CSDaoManager.getInstance().getBloodSugarDao();
        // Unlike the refresh in onResume, this first load runs on the main thread before the first
        // show().
        hasDataList = bloodSugarDao.queryHasDataDate();
        show(curDate);
    }

    private void addListener() {
        ib_back.setOnClickListener(this);
        dmv_rate_info.setListener(new CustomCalendarTouchListener() {
            @Override
            public void onLeftMove() {
                // A left swipe moves one day forward, allowed only while the right arrow is
                // enabled, i.e. while the shown date is before today; a right swipe always moves
                // one day back.
                if (tv_rate_turn_right.isEnabled()) {
                    String temp = DateUtil.getDateByDate(curDate, 1);
                    // An empty string from getDateByDate leaves curDate unchanged.
                    if (!temp.isEmpty()) {
                        curDate = temp;
                        show(curDate);
                    }
                }
            }

            @Override
            public void onRightMove() {
                String temp = DateUtil.getDateByDate(curDate, -1);
                if (!temp.isEmpty()) {
                    curDate = temp;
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
        tv_rate_date.setOnClickListener(this);
        tv_rate_turn_left.setOnClickListener(this);
        tv_rate_turn_right.setOnClickListener(this);
        ib_rate_today.setOnClickListener(this);
    }

    private void show(String date) {
        // 是否能点击今天
        if (date.equals(today)) {
            // On today the today button is hidden and the forward arrow is disabled and
            // recoloured; for other dates the arrow is enabled only when the date's millis are
            // earlier than today's.
            ib_rate_today.setVisibility(View.INVISIBLE);
            SkinManager.get().setTextViewColor(tv_rate_turn_right, R.color.nor_cl_spo2_title_enable);
            tv_rate_turn_right.setEnabled(false);
        } else {
            ib_rate_today.setVisibility(View.VISIBLE);
            long tD = DateUtil.getDate(today);
            long cD = DateUtil.getDate(date);
            if (cD < tD) {
                SkinManager.get().setTextViewColor(tv_rate_turn_right, R.color.nor_cl_spo2_title);
                tv_rate_turn_right.setEnabled(true);
            } else {
                SkinManager.get().setTextViewColor(tv_rate_turn_right, R.color.nor_cl_spo2_title_enable);
                tv_rate_turn_right.setEnabled(false);
            }
        }
        // The header is formatted from the day's millis, and then the hourly query starts for the
        // same string.
        tv_rate_date.setText(DateUtil.toDate3(this, DateUtil.getDate(date)));
        queryHr(date);
    }

    private void update(List<BloodSugarStatisticsBean> hrStatisticsBeans) {
        // The click listener is attached to each adapter instance, so it has to be registered
        // again on every new adapter.
        adapter = new GluInfoAdapter(this, hrStatisticsBeans, rateStyle);
        rcy_rate_info.setAdapter(adapter);
        adapter.setItemClickListener(new GluInfoAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int pos, long timeMillis) {
                queryInfoList(timeMillis, timeMillis + 3599999);
            }
        });

    }

    /**
     * 查询数据  耗时操作需在主线程外操作
     */
    private void queryHr(final String tempDate) {
        // The generation is taken on the calling thread before the worker starts, so each worker
        // reports the number that was current when it was launched.
        final int gen = ++queryGen;
        new Thread(new Runnable() {
            @Override
            public void run() {
                BloodSugarDao bloodSugarDao = CSDaoManager.getInstance().getBloodSugarDao();
                long dateMills = DateUtil.getDate(tempDate);
                List<BloodSugarStatisticsBean> hrStatisticsBeans = new ArrayList<>();
                // Counts from hour 23 down to 0, so the list is newest hour first; hours for which
                // queryGluStatistics returns null are left out, giving 0 to 24 entries.
                for (int i = 23; i >= 0; i--) {
                    // The offset fits in an int: the largest is 23 * 3600000 = 82,800,000. For i =
                    // 5 the bucket starts 18,000,000 ms after the day's start.
                    long start = dateMills + i * 60 * 60 * 1000;
                    BloodSugarStatisticsBean bloodSugarStatisticsBean = bloodSugarDao.queryGluStatistics(dateMills, start, start + 3599999);
                    if (bloodSugarStatisticsBean != null) {

                        // Max, min, average and each reading are converted; for example 5.5 mmol/L
                        // becomes 99 mg/dl, and each value is then passed through
                        // FloatUtil.parser1Round. The bean is changed in place and its glus list
                        // is replaced with a new list.
                        if (!gluUnitTemp) {
                            // mmol/L * 18 = mg/dl
                            float max = FloatUtil.parser1Round(bloodSugarStatisticsBean.getMax() * 18);
                            float min = FloatUtil.parser1Round(bloodSugarStatisticsBean.getMin() * 18);
                            float avgGlu = FloatUtil.parser1Round(bloodSugarStatisticsBean.getAvgGlu() * 18);
                            List<Float> gluFList = bloodSugarStatisticsBean.getGlus();
                            List<Float> gluIList = new ArrayList<>();
                            for (int j = 0; j < gluFList.size(); j++) {
                                float newGlu = FloatUtil.parser1Round(gluFList.get(j) * 18);
                                gluIList.add(newGlu);
                            }

                            bloodSugarStatisticsBean.setMax(max);
                            bloodSugarStatisticsBean.setMin(min);
                            bloodSugarStatisticsBean.setAvgGlu(avgGlu);
                            bloodSugarStatisticsBean.setGlus(gluIList);
                        }

                        hrStatisticsBeans.add(bloodSugarStatisticsBean);
                    }
                }
                // myHandler was created on the main thread in initData, so handleMessage, and
                // through it update(), runs there.
                Message msg = new Message();
                msg.what = 1;
                msg.arg1 = gen;
                msg.obj = hrStatisticsBeans;
                myHandler.sendMessage(msg);
            }
        }).start();

    }


    /**
     * 查询该时段的血糖明细并弹窗显示
     */
    private void queryInfoList(long star, long end) {
        long currentTime = System.currentTimeMillis();
        long endTime = end;
        // Clamping the end to now means the current hour is only queried up to the present moment.
        if (end > currentTime) {
            endTime = currentTime;
        }
        // 从数据库获取数据
        BloodSugarDao bloodSugarDao = CSDaoManager.getInstance().getBloodSugarDao();
        // This database read runs on the calling thread, which for item taps is the UI thread.
        List<HeartGluBean> infoArray = bloodSugarDao.queryBetweenTime(star, endTime);

        List<HeartGluBean> heartRatArray = new ArrayList<>();
        List<HeartGluBean> newInfoArray = new ArrayList<>();
        // In the mg/dl branch null entries are dropped and each bean's rate is multiplied by 18 in
        // place; in the mmol/L branch the list goes on unchanged.
        if (!gluUnitTemp) {
            for (int j = 0; j < infoArray.size(); j++) {
                HeartGluBean heartGluBean = infoArray.get(j);
                if (heartGluBean != null) {
                    float rate = heartGluBean.getRate() * 18;
                    rate = FloatUtil.parser1Round(rate);
                    heartGluBean.setRate(rate);
                    newInfoArray.add(heartGluBean);
                }
            }
            // Whatever SportMathConvetUtil.replese returns for the key "time" is the list shown
            // and summarised below.
            heartRatArray = SportMathConvetUtil.replese("time", newInfoArray);
        } else {
            heartRatArray = SportMathConvetUtil.replese("time", infoArray);
        }
        // The dialog and its views are created once and reused on later taps; only the adapter and
        // the summary text are refreshed on each call.
        if (infoListDialog == null) {
            infoListDialog = new FullDialog(this);
            View view = LayoutInflater.from(this).inflate(R.layout.view_hrv_info_list, null);
            View contentView = view.findViewById(R.id.view);
            rl_no_data = view.findViewById(R.id.rl_no_data);
            tv_max_value = view.findViewById(R.id.tv_max_value);
            tv_min_value = view.findViewById(R.id.tv_min_value);
            tv_avg_value = view.findViewById(R.id.tv_avg_value);
            rcy_info_list = (EmptyRecyclerView) view.findViewById(R.id.rcy_info_list);
            // Tapping the content view closes the dialog.
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissListDialog();
                }
            });
            infoListDialog.setContentView(view);

        }
        // The unit label passed to the adapter follows gluUnitTemp, matching the conversion done
        // above.
        GluInfoListAdapter adapter = new GluInfoListAdapter(this, heartRatArray, GluInfoListAdapter.DATA_TYPE_BLOOD_SUGAR, getString(gluUnitTemp ? R.string.app_blood_sugar_unit : R.string.app_blood_sugar_unit1));
        rcy_info_list.setLayoutManager(new LinearLayoutManager(this));
        rcy_info_list.setAdapter(adapter);
        rcy_info_list.setEmptyView(rl_no_data);

        // 只统计大于0的数值
        float max = 0, min = 0, avg = 0;
        if (heartRatArray.size() > 0) {
            float sum = 0;
            int count = 0;
            for (int i = 0; i < heartRatArray.size(); i++) {
                HeartGluBean HeartGluBean = heartRatArray.get(i);
                float rate = HeartGluBean.getRate();
                if (rate > 0) {
                    if (count == 0) {
                        min = rate;
                    }
                    max = Math.max(max, rate);
                    min = Math.min(min, rate);
                    sum = sum + rate;
                    count++;
                }
            }
            if (count > 0) {
                avg = FloatUtil.parser1Round(sum / count);
            }
        }
        // A zero value, either from no data or from no positive readings, is shown as "--".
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
        if (infoListDialog != null) {
            infoListDialog.dismiss();
        }
    }

    /**
     * 显示日历选择弹窗
     */
    private void showDateDialog(String current, List<String> dateList) {
        // Created once; the constructor receives today's value at that moment, while the listener
        // reads the activity's today field whenever a date is picked.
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
        // The has-data list and the highlighted date are set again on every open, so they reflect
        // the latest state.
        dateDialog.setHasDataList(dateList);
        dateDialog.setCurDate(current);
        dateDialog.show();
    }


    /**
     * 显示日历选择弹窗
     */
    private void showDateDialog2(String current, final String today) {
        // The dialog is created once; its listener compares against the activity's current today.
        // Dates after it only show a warning.
        if (dateDialog2 == null) {
            // The constructor receives the today parameter passed by the caller.
            dateDialog2 = new DateDialog2(this, today);
            dateDialog2.setListener(new DateDialog2.DateListener() {
                @Override
                public void onDateSelect(String date, int year, int month, int day) {
                    // The dialog is closed before the chosen date is checked, so it also closes
                    // when the future-date warning is shown.
                    dismissDateDialog2();
                    if (DateUtil.getDate(date) > DateUtil.getDate(GluInfoDataActivity.this.today)) {
                        showWarningToast(getString(R.string.app_day_no_data));
                    } else {
                        curDate = date;
                        show(curDate);
                    }
                }
            });
        }
        // Copying into a new HashMap gives the dialog its own map, so later additions to or
        // removals from DeviceDataManager's map do not reach it; the HomePagerBean values
        // themselves are shared.
        Map<String, HomePagerBean> hasMap = new HashMap<>();
        hasMap.putAll(DeviceDataManager.getInstance().homePagerBeans);
        dateDialog2.setHasDataList(hasMap, DeviceDataManager.getInstance().stepFlag);
        dateDialog2.setCurDate(current);
        dateDialog2.show();
    }

    private void dismissDateDialog2() {
        // Dismisses only when the dialog exists and is showing.
        if (dateDialog2 != null && dateDialog2.isShowing()) {
            dateDialog2.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        switch (vid) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.ib_rate_today:
                // Does nothing when today is already shown, which avoids a needless requery.
                if (!curDate.equals(today)) {
                    curDate = today;
                    show(curDate);
                }
                break;
            case R.id.tv_rate_turn_left:
                // The arrows step one day back or forward; the forward arrow is disabled by show()
                // on or after today.
                String tempLeft = DateUtil.getDateByDate(curDate, -1);
                if (!tempLeft.isEmpty()) {
                    curDate = tempLeft;
                    show(curDate);
                }
                break;
            case R.id.tv_rate_turn_right:
                String tempRight = DateUtil.getDateByDate(curDate, 1);
                if (!tempRight.isEmpty()) {
                    curDate = tempRight;
                    show(curDate);
                }
                break;
            case R.id.tv_year:
                // 点击日期弹窗
                showDateDialog2(curDate.isEmpty() ? today : curDate, today);
                break;
        }
    }

    /**
     * Holds the activity through a WeakReference, so a pending message does not keep a finished
     * activity alive; messages arriving after it has been collected are ignored.
     */
    private static class MyHandler extends Handler {

        private final WeakReference<GluInfoDataActivity> reference;

        public MyHandler(GluInfoDataActivity spo2InfoDataActivity) {
            this.reference = new WeakReference<>(spo2InfoDataActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            GluInfoDataActivity sleepDetailActivity = this.reference.get();
            if (sleepDetailActivity == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    List<BloodSugarStatisticsBean> glu = (List<BloodSugarStatisticsBean>) msg.obj;
                    // Results from an older queryHr call are discarded, so only the most recently
                    // requested date reaches update().
                    if (msg.arg1 == sleepDetailActivity.queryGen) {
                        sleepDetailActivity.update(glu);
                    }
                    break;
                default:
                    break;
            }
        }

    }

}
