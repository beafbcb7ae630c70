/*
 * Lists one day's step records and lets the user change the day by swipe, by the left and right
 * arrows, by the today button or by a date dialog. Every date change goes through show. show sets
 * the today button and the right arrow state, writes the date label, then calls queryStep.
 * queryStep reads that day's records and span on a new thread and posts them to MyHandler with a
 * generation number. MyHandler applies only the reply that matches the latest queryGeneration, so
 * a slow query for a day already left cannot overwrite the list. onResume resets today and curDate
 * when the calendar day has changed since today was set.
 */
package com.eltavel.fitup.health.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.eltavel.fitup.R;
import com.eltavel.fitup.common.BaseActivity;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.deviceopt.v2.moudle.data.CSDaoManager;
import com.eltavel.fitup.health.adapter.StepInfoAdapter;
import com.eltavel.fitup.health.dao.SportStepDao;
import com.eltavel.fitup.health.model.HomePagerBean;
import com.eltavel.fitup.health.model.SportStepBean;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.SportMathConvetUtil;
import com.eltavel.fitup.widget.CustomCalendarTouchListener;
import com.eltavel.fitup.widget.DateDialog;
import com.eltavel.fitup.widget.DateDialog2;
import com.eltavel.fitup.widget.DateMoveView;
import com.eltavel.fitup.widget.EmptyRecyclerView;
import com.wind.me.xskinloader.SkinManager;
import com.renrilin.ukprotocollibary.v2.common.executor.JWArchTaskExecutor;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StepInfoDataActivity extends BaseActivity implements View.OnClickListener {
    private static String tag = StepInfoDataActivity.class.getCanonicalName();

    private ImageButton ib_back;
    private DateMoveView dmv_step_info;
    private ImageButton ib_step_today;

    private TextView tv_step_date;
    private TextView tv_step_turn_left;
    private TextView tv_step_turn_right;

    private EmptyRecyclerView rcy_step_info;
    private StepInfoAdapter adapter;

    private List<String> hasDataList;
    private DateDialog dateDialog;
    private DateDialog2 dateDialog2;

    private String today;
    private String curDate;
    private Handler myHandler;
    /**
     * Increased on the main thread by each queryStep call. For example, tapping the left arrow
     * twice quickly starts generations 1 and 2, and only the list tagged 2 is shown.
     */
    private int queryGeneration;

    /**
     * Starts at 1800 and is given to every StepInfoAdapter. MyHandler replaces it with the span
     * read for the shown day just before each update.
     */
    private int span = 1800;
    private View view_empty;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_step_info_data);
        SkinManager.get().setWindowStatusBarColor(getWindow(), R.color.nor_cl_normal_status_bar);
        getData();
        initView();
        initData();
        addListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        String d = DateUtil.getTodayDate();
        // Acts only when today is set and differs from the current date, such as when the screen
        // comes back after midnight. On the first resume after onCreate, today equals the current
        // date, so nothing happens.
        if (!TextUtils.isEmpty(today) && !TextUtils.equals(today, d)) {
            // 跨天了，刷新界面
            today = d;
            curDate = d;
            // hasDataList is reloaded on the IO executor. show is then posted to the main thread,
            // because it changes views.
            JWArchTaskExecutor.getIOThreadExecutor().execute(()->{
                hasDataList = CSDaoManager.getInstance().getStepDao().queryHasDataDate();
                JWArchTaskExecutor.getMainThreadExecutor().execute(()->{
                    show(curDate);
                });
            });
        }
    }

    private void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            // May be null or empty; initData falls back to today in both cases.
            curDate = intent.getStringExtra("date");
        }
    }

    private void initView() {
        ib_back = findViewById(R.id.ib_back);
        dmv_step_info = findViewById(R.id.dmv_step_info);
        ib_step_today = findViewById(R.id.ib_step_today);
        tv_step_date= findViewById(R.id.tv_step_date);
        tv_step_turn_left = findViewById(R.id.tv_step_turn_left);
        tv_step_turn_right = findViewById(R.id.tv_step_turn_right);
        rcy_step_info = findViewById(R.id.rcy_step_info);
        view_empty = findViewById(R.id.rl_empty);
    }



    private void initData() {
        myHandler = new MyHandler(this);
        List<SportStepBean> list = new ArrayList<>();
        adapter = new StepInfoAdapter(this, list,span);
        rcy_step_info.setLayoutManager(new LinearLayoutManager(this));
        rcy_step_info.setAdapter(adapter);
        rcy_step_info.setEmptyView(view_empty);
        today = DateUtil.getTodayDate();
        if (curDate == null) {
            curDate = today;
        } else {
            if (curDate.isEmpty()) {
                curDate = today;
            }
        }
        // Read on the calling thread here, unlike the reload in onResume, which uses the IO
        // executor.
        hasDataList = CSDaoManager.getInstance().getStepDao().queryHasDataDate();
        show(curDate);

    }

    private void addListener() {
        ib_back.setOnClickListener(this);
        dmv_step_info.setListener(new CustomCalendarTouchListener() {
            @Override
            public void onClick() {

            }

            @Override
            public void onDateSelected(int year, int mouth, int day) {

            }

            @Override
            public void onLeftMove() {
                // A left swipe moves one day forward, but only while the right arrow is enabled,
                // that is while curDate is before today. An empty result from getDateByDate leaves
                // curDate unchanged.
                if (tv_step_turn_right.isEnabled()) {
                    String date = DateUtil.getDateByDate(curDate, 1);
                    if (!date.isEmpty()) {
                        curDate = date;
                        show(curDate);
                    }
                }
            }

            @Override
            public void onRightMove() {
                // A right swipe steps back one day. There is no lower bound here.
                String date = DateUtil.getDateByDate(curDate, 0 - 1);
                if (!date.isEmpty()) {
                    curDate = date;
                    show(curDate);
                }
            }
        });
        tv_step_date.setOnClickListener(this);
        tv_step_turn_left.setOnClickListener(this);
        tv_step_turn_right.setOnClickListener(this);
        ib_step_today.setOnClickListener(this);
    }

    private void show(String date) {
        // On today, the today button is hidden and the right arrow is disabled and dimmed. On an
        // earlier day, the arrow is enabled. On a later day, it is disabled again, so forward
        // moves stop at today.
        if (date.equals(today)) {
            ib_step_today.setVisibility(View.INVISIBLE);
            SkinManager.get().setTextViewColor(tv_step_turn_right, R.color.nor_cl_spo2_title_enable);
            tv_step_turn_right.setEnabled(false);
        } else {
            ib_step_today.setVisibility(View.VISIBLE);
            // getDate turns each date string into a long, so the two days are compared as numbers.
            if (DateUtil.getDate(date) < DateUtil.getDate(today)) {
                SkinManager.get().setTextViewColor(tv_step_turn_right, R.color.nor_cl_spo2_title);
                tv_step_turn_right.setEnabled(true);
            } else {
                SkinManager.get().setTextViewColor(tv_step_turn_right, R.color.nor_cl_spo2_title_enable);
                tv_step_turn_right.setEnabled(false);
            }
        }
        tv_step_date.setText(DateUtil.toDate3(this,DateUtil.getDate(date)));
        queryStep(date);
    }

    private void update(List<SportStepBean> list) {
        // A new adapter is built for each result, so it picks up the span value that MyHandler has
        // just set.
        adapter = new StepInfoAdapter(this, list, span);
        rcy_step_info.setAdapter(adapter);
    }

    private void queryStep(String date) {
        // The generation is taken before the thread starts, so each reply carries the number of
        // the query that produced it.
        final int generation = ++queryGeneration;
        new Thread(new Runnable() {
            @Override
            public void run() {
                SportStepDao stepDao = CSDaoManager.getInstance().getStepDao();
                long dd = DateUtil.getDate(date);
                // span is read here on the worker thread and passed with the message, so that the
                // main thread sets it just before update() for the day still shown.
                int daySpan = stepDao.querySpanByDate(dd);
                List<SportStepBean> list = stepDao.queryByDateDesc(dd);
                // 解析
                list = SportMathConvetUtil.replese("time", list);
                List<SportStepBean> list2 = new ArrayList<>();
                for (SportStepBean step : list) {
                    if (step.getStep() != 0) {
                        list2.add(step);
                    }
                }
                // The message carries what 1, arg1 as the generation, arg2 as the day's span and
                // obj as the filtered list.
                Message msg = new Message();
                msg.what = 1;
                msg.arg1 = generation;
                msg.arg2 = daySpan;
                msg.obj = list2;
                myHandler.sendMessage(msg);
            }
        }).start();
    }

    private void showDateDialog(String date, List<String> listDate) {
        // The dialog and its listener are created once and reused. Later calls only refresh its
        // data list and its selected date.
        if (dateDialog == null) {
            dateDialog = new DateDialog(this, today);
            dateDialog.setListener(new DateDialog.DateListener() {
                @Override
                public void onDateSelect(String date, int year, int month, int day) {
                    // A date after today is refused with a warning toast, and curDate stays as it
                    // was.
                    if (DateUtil.getDate(date) > DateUtil.getDate(today)) {
                        showWarningToast(getString(R.string.app_day_no_data));
                        return;
                    }
                    curDate = date;
                    show(curDate);
                }
            });
        }

        dateDialog.setHasDataList(listDate);
        dateDialog.setCurDate(date);
        dateDialog.show();
    }

    private void showDateDialog2(String date, final String today) {

        if (dateDialog2 == null) {
            // The today argument is used only when the dialog is first built. The listener
            // compares against the activity's today field, which onResume may have moved forward.
            dateDialog2 = new DateDialog2(this, today);
            dateDialog2.setListener(new DateDialog2.DateListener() {
                @Override
                public void onDateSelect(String date, int year, int month, int day) {
                    dismissDateDialog2();

                    if (DateUtil.getDate(date) > DateUtil.getDate(StepInfoDataActivity.this.today)) {
                        showWarningToast(getString(R.string.app_day_no_data));
                        return;
                    }
                    curDate = date;
                    show(curDate);
                }
            });
        }

        // A new map holding the same entries as homePagerBeans is handed to the dialog, so later
        // changes to the manager's map do not alter the map the dialog was given.
        Map<String, HomePagerBean> map = new HashMap<>();
        map.putAll(DeviceDataManager.getInstance().homePagerBeans);

        dateDialog2.setHasDataList(map, DeviceDataManager.getInstance().stepFlag);
        dateDialog2.setCurDate(date);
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
            case R.id.tv_step_date:
                // An empty curDate opens the dialog on today.
                if (curDate.isEmpty()) {
                    showDateDialog2(today, today);
                } else {
                    showDateDialog2(curDate, today);
                }
                break;
            case R.id.ib_step_today:
                // Does nothing when already on today, which avoids a repeat query.
                if (!curDate.equals(today)) {
                    curDate = today;
                    show(curDate);
                }
                break;
            case R.id.tv_step_turn_left: {
                String date = DateUtil.getDateByDate(curDate, -1);
                if (!date.isEmpty()) {
                    curDate = date;
                    show(curDate);
                }
                break;
            }
            // The right arrow moves one day forward. show disables it at today, and a disabled
            // view receives no clicks.
            case R.id.tv_step_turn_right: {
                String date = DateUtil.getDateByDate(curDate, 1);
                if (!date.isEmpty()) {
                    curDate = date;
                    show(curDate);
                }
                break;
            }
            default:
                break;
        }
    }

    private static class MyHandler extends Handler {
        /**
         * A weak reference, so a message still queued does not keep a finished activity alive. If
         * the activity has been collected, the message is dropped.
         */
        private final WeakReference<StepInfoDataActivity> reference;

        public MyHandler(StepInfoDataActivity motionActivity) {
            reference = new WeakReference<StepInfoDataActivity>(motionActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            StepInfoDataActivity activity = reference.get();
            if (null == activity) {
                return;
            }
            switch (msg.what) {
                case 1:
                    // Replies from older queries are ignored, so span and the list always belong
                    // to the date shown last.
                    if (msg.arg1 == activity.queryGeneration) {
                        activity.span = msg.arg2;
                        activity.update((List<SportStepBean>) msg.obj);
                    }
                    break;
            }
        }
    }
}
