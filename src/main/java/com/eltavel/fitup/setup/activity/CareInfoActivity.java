/*
 * Shows one person's health data in day, week and month fragments stacked in one container, for
 * either the local user or a cared-for contact passed in the intent. A shared cursor, curDate, is
 * moved by the previous and next buttons or a date dialog, and each move refreshes both date
 * labels and the fragments. The next buttons are disabled once the shown range ends on or after
 * today. For a contact, the device-function records are fetched first and kept in funcs. The
 * day-data request then uses funcs to mark which days support blood pressure and hands week and
 * month a map keyed by date string. The flag field makes later date changes reuse loaded data
 * instead of going back to the network.
 */
package com.eltavel.fitup.setup.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.eltavel.fitup.R;
import com.eltavel.fitup.common.BaseActivity;
import com.eltavel.fitup.common.BaseResultBean;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.health.model.DayDataBean;
import com.eltavel.fitup.health.model.DevFunBean;
import com.eltavel.fitup.health.model.DownloadDataBean;
import com.eltavel.fitup.health.model.GetDataByDateBean;
import com.eltavel.fitup.health.model.GetDataByDateResultBean;
import com.eltavel.fitup.health.model.GetDayDataRequestBean;
import com.eltavel.fitup.health.model.GetDayDataResultBean;
import com.eltavel.fitup.health.model.HealthDataFilter;
import com.eltavel.fitup.health.model.HomePagerBean;
import com.eltavel.fitup.health.model.UserDataDayBean;
import com.eltavel.fitup.health.util.DownloadDataUtils;
import com.eltavel.fitup.login.model.UserInfoResultBean;
import com.eltavel.fitup.network.FitupHttpUtil;
import com.eltavel.fitup.network.HttpCallBack;
import com.eltavel.fitup.setup.fragment.DayFragment;
import com.eltavel.fitup.setup.fragment.MonthFragment;
import com.eltavel.fitup.setup.fragment.WeekFragment;
import com.eltavel.fitup.setup.model.FriendInfo;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.FileUtil;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.ScreenShootUtil;
import com.eltavel.fitup.utils.ShareUtil;
import com.eltavel.fitup.widget.DateDialog;
import com.eltavel.fitup.widget.DateDialog2;
import com.wind.me.xskinloader.SkinManager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CareInfoActivity extends BaseActivity implements View.OnClickListener {

    private final String tag = "CareInfoActivity";
    private final float radius = 25f;

    /**
     * Launch mode from the "type" extra: 0 makes back simply finish; any other value sets result
     * code 1 before finishing, which the caller can react to.
     */
    private int type;
    /**
     * True when the viewed data is the local user's own; it picks the week tab at start and hides
     * the share button.
     */
    private boolean isLocal;
    private ImageButton ib_back;
    private TextView tv_title, tv_title2;
    private ImageButton ib_share;

    private RadioGroup rg_care;
    private RadioButton rb_care_day;
    private RadioButton rb_care_week;
    private RadioButton rb_care_month;
    private ImageButton ib_date_pre;
    private ImageButton ib_date_next;
    private TextView tv_care_info_date;

    private RadioGroup rg_care2;
    private RadioButton rb_care_day2;
    private RadioButton rb_care_week2;
    private RadioButton rb_care_month2;
    private ImageButton ib_date_pre2;
    private ImageButton ib_date_next2;
    private TextView tv_care_info_date2;
    private ScrollView hsv_care;
    private RelativeLayout rl_empty;
    private RelativeLayout rl_opt2;

    /**
     * Start date put into each fragment's arguments when it is first created; set to today in
     * initData and not changed afterwards.
     */
    private String date;
    private DayFragment dayFragment;
    private WeekFragment weekFragment;
    private MonthFragment monthFragment;
    /**
     * The person being viewed; may be null when the extra is missing, and is replaced when the
     * settings screen returns result 1.
     */
    private FriendInfo careBean;
    private ArrayList<String> allLabels;
    private DateDialog dateDialog;
    private DateDialog2 dateDialog2;

    /**
     * Cursor for the shown period, shared by all tabs; empty values are refilled from today before
     * each use, and week or month navigation snaps it to the period's first day.
     */
    private String curDate = "";
    /**
     * Today's date as captured once in initData; a session crossing midnight keeps the old value,
     * while checkDate asks DateUtil for the current day on each call.
     */
    private String today;
    /**
     * Set after the first day-data response with result code 0; from then on changeData only
     * passes the new date to the fragments instead of querying again.
     */
    private boolean flag;

    private MyHandler handler;
    /**
     * Device-function records from the last parsed device query, matched by date string against
     * day data to set blood-pressure support; null until a parse succeeds.
     */
    private List<DevFunBean> funcs;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the support library has restored the day, week and month fragments;
        // they are reused so show() adds no second set to rl_content.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DayFragment) dayFragment = (DayFragment) fragment;
            else if (fragment instanceof WeekFragment) weekFragment = (WeekFragment) fragment;
            else if (fragment instanceof MonthFragment) monthFragment = (MonthFragment) fragment;
        }
        // The fragment lookup runs before setContentView, so the restored instances are already in
        // the fields when show() checks them for null.
        setContentView(R.layout.activity_care_info);
        SkinManager.get().setWindowStatusBarColor(getWindow(), R.color.nor_cl_normal_status_bar);
        setSwipeBackEnable(false);
        // Order matters: getData fills careBean and isLocal that initData reads, and initView must
        // bind the views that initData writes to.
        getData();
        initView();
        initData();
        addListener();
    }

    /**
     * Called only for activities that persist across reboots, which this one is not. Fragments
     * restored after recreation are reused in onCreate instead.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        if (outState != null) {
            outState.remove("android:support:fragments");
        }
        super.onSaveInstanceState(outState, outPersistentState);
    }

    /**
     * With no intent every field keeps its default: type 0, isLocal false, careBean and allLabels
     * null.
     */
    private void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getIntExtra("type", 0);
            isLocal = intent.getBooleanExtra("isLocal", false);
            careBean = intent.getParcelableExtra("cared");
            allLabels = intent.getStringArrayListExtra("allLabels");
        }
    }

    private void initView() {
        ib_back = (ImageButton) this.findViewById(R.id.ib_back);
        tv_title = (TextView) this.findViewById(R.id.tv_title);
        tv_title2 = (TextView) this.findViewById(R.id.tv_title2);
        ib_share = (ImageButton) this.findViewById(R.id.ib_share);

        rg_care = (RadioGroup) this.findViewById(R.id.rg_care);
        rb_care_day = (RadioButton) this.findViewById(R.id.rb_day);
        rb_care_week = (RadioButton) this.findViewById(R.id.rb_week);
        rb_care_month = (RadioButton) this.findViewById(R.id.rb_month);
        ib_date_pre = (ImageButton) this.findViewById(R.id.ib_date_pre);
        ib_date_next = (ImageButton) this.findViewById(R.id.ib_date_next);
        tv_care_info_date = (TextView) this.findViewById(R.id.tv_care_info_date);

        rl_opt2 = (RelativeLayout) this.findViewById(R.id.rl_opt2);
        rg_care2 = (RadioGroup) this.findViewById(R.id.rg_care2);
        rb_care_day2 = (RadioButton) this.findViewById(R.id.rb_day2);
        rb_care_week2 = (RadioButton) this.findViewById(R.id.rb_week2);
        rb_care_month2 = (RadioButton) this.findViewById(R.id.rb_month2);
        ib_date_pre2 = (ImageButton) this.findViewById(R.id.ib_date_pre2);
        ib_date_next2 = (ImageButton) this.findViewById(R.id.ib_date_next2);
        tv_care_info_date2 = (TextView) this.findViewById(R.id.tv_care_info_date2);

        hsv_care = (ScrollView) this.findViewById(R.id.hsv_care);
        rl_empty = (RelativeLayout) this.findViewById(R.id.rl_empty);
    }

    private void initData() {
        // Created here, before any request starts, because the day-data network-error callback
        // posts to it.
        handler = new MyHandler(this);
        curDate = DateUtil.getTodayDate();
        today = curDate;
        // showMonthDate just writes both date labels; here it receives the day-formatted text for
        // today, which show() then rewrites for the chosen tab.
        showMonthDate(DateUtil.toDate3(this, DateUtil.getDate(curDate)));
        date = DateUtil.getTodayDate();
        Logger.d(tag, "isLocal=" + isLocal + "\tcurData=" + curDate + "\ttoday=" + today + "\ncareBean=" + careBean);
        // A local view opens on the week tab (show(1)) with sharing hidden, while a contact opens
        // on the day tab (show(0)).
        if (isLocal) {
            if (careBean != null) {
                tv_title.setText(careBean.getName());
                tv_title2.setText(careBean.getName());
            }
            ib_share.setVisibility(View.INVISIBLE);
            show(1, isLocal);
        } else {
            if (careBean != null) {
                ib_share.setVisibility(View.VISIBLE);
                // Title priority for a contact: a non-empty note, then a non-empty sub-user name,
                // then the plain name.
                String note = careBean.getNote();
                if (note != null && !note.isEmpty()) {
                    tv_title.setText(note);
                    tv_title2.setText(note);
                } else {
                    String name = careBean.getName();
                    String subUserName = careBean.getSubUserName();
                    if (subUserName != null && !subUserName.isEmpty()) {
                        name = subUserName;
                    }
                    tv_title.setText(name);
                    tv_title2.setText(name);
                }
                // When the contact hides their data, only the empty-state layout stays visible and
                // no data request is made below.
                if (careBean.isHeDontShowMe()) {
                    rl_empty.setVisibility(View.VISIBLE);
                    rl_opt2.setVisibility(View.INVISIBLE);
                    hsv_care.setVisibility(View.INVISIBLE);
                } else {
                    rl_empty.setVisibility(View.INVISIBLE);
                    rl_opt2.setVisibility(View.VISIBLE);
                    hsv_care.setVisibility(View.VISIBLE);
                }
            } else {
                ib_share.setVisibility(View.INVISIBLE);
            }
            show(0, isLocal);
        }
        // The data chain starts only for a visible contact with a logged-in session; it asks for
        // the "DEVICE" data type first, and its callback then loads the day data.
        if (!isLocal && careBean != null && !careBean.isHeDontShowMe()) {
            UserInfoResultBean uirb = ((MyApplication) getApplication()).getUirb();
            if (uirb != null) {
                GetDataByDateBean bean = new GetDataByDateBean();
                bean.setSessionID(uirb.getSessionID());
                bean.setUserID(careBean.getUserID());
                HealthDataFilter filter = new HealthDataFilter();
                filter.setDataType("DEVICE");
                bean.setFilter(filter);
                queryDevFunc(bean);
            }
        }
    }

    /**
     * Only back, share and the second control row are wired here; onClick's cases for the first
     * row reuse the same handling.
     */
    private void addListener() {
        ib_back.setOnClickListener(this);
        ib_share.setOnClickListener(this);
        rb_care_day2.setOnClickListener(this);
        rb_care_week2.setOnClickListener(this);
        rb_care_month2.setOnClickListener(this);
        ib_date_pre2.setOnClickListener(this);
        ib_date_next2.setOnClickListener(this);
        tv_care_info_date2.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 comes from the share button's settings screen; result 1 carries an
        // updated contact, and the title falls back to the plain name, not the sub-user name used
        // in initData.
        if (requestCode == 1 && resultCode == 1) {
            careBean = data.getParcelableExtra("cared");
            if (careBean != null) {
                ib_share.setVisibility(View.VISIBLE);
                String note = careBean.getNote();
                if (note != null && !note.isEmpty()) {
                    tv_title.setText(note);
                    tv_title2.setText(note);
                } else {
                    tv_title.setText(careBean.getName());
                    tv_title2.setText(careBean.getName());
                }
            }
        }
    }

    /**
     * The tag parameter (0 day, 1 week, 2 month) shadows the logging field of the same name. Each
     * fragment is created and added only once, so the bundle built here reaches only fragments
     * created on this call. Later calls just hide all three and show one. Switching tabs keeps
     * curDate, so the new tab shows the period that contains the cursor.
     */
    private void show(int tag, boolean isLocal) {
        FragmentManager fm = getSupportFragmentManager();
        if (fm == null) {
            return;
        }
        FragmentTransaction ft = fm.beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("date", date);
        bundle.putBoolean("isLocal", isLocal);
        if (isLocal) {
            if (careBean != null) {
                bundle.putString("userID", careBean.getUserID());
            }
        } else {
            if (careBean != null) {
                bundle.putString("userID", careBean.getUserID());
            }
        }
        // Fragments restored in onCreate are non-null here and are not added again.
        if (dayFragment == null) {
            dayFragment = new DayFragment();
            dayFragment.setArguments(bundle);
            ft.add(R.id.rl_content, dayFragment);
        }
        if (weekFragment == null) {
            weekFragment = new WeekFragment();
            weekFragment.setArguments(bundle);
            ft.add(R.id.rl_content, weekFragment);
        }
        if (monthFragment == null) {
            monthFragment = new MonthFragment();
            monthFragment.setArguments(bundle);
            ft.add(R.id.rl_content, monthFragment);
        }

        // Hiding all three first leaves exactly one fragment visible after the show() in the
        // matching branch.
        hiddenAll(ft);

        if (tag == 0) {
            if (curDate == null || curDate.isEmpty()) {
                curDate = today;
            }
            showMonthDate(DateUtil.toDate3(this, DateUtil.getDate(curDate)));
            // The day tab compares the day itself with today, so viewing today disables the next
            // buttons.
            checkDate(DateUtil.getDate(curDate), DateUtil.getDate(DateUtil.getTodayDate()));

            rb_care_day.setChecked(true);
            rb_care_week.setChecked(false);
            rb_care_month.setChecked(false);
            rb_care_day2.setChecked(true);
            rb_care_week2.setChecked(false);
            rb_care_month2.setChecked(false);
            SkinManager.get().setTextViewColor(rb_care_day, R.color.nor_cl_care_info_tab_select);
            SkinManager.get().setTextViewColor(rb_care_week, R.color.nor_cl_care_info_tab_normal);
            SkinManager.get().setTextViewColor(rb_care_month, R.color.nor_cl_care_info_tab_normal);
            SkinManager.get().setTextViewColor(rb_care_day2, R.color.nor_cl_care_info_tab_select);
            SkinManager.get().setTextViewColor(rb_care_week2, R.color.nor_cl_care_info_tab_normal);
            SkinManager.get().setTextViewColor(rb_care_month2, R.color.nor_cl_care_info_tab_normal);
            ft.show(dayFragment);
        } else if (tag == 1) {
            if (curDate == null || curDate.isEmpty()) {
                curDate = today;
            }
            // Week start is curDate moved back by day - 1 days; for example, a day-of-week value
            // of 3 gives an offset of -2, and endDate is six days after that start.
            int day = DateUtil.getDayOfWeek(curDate);
            String begDate = DateUtil.getDateByDate2(curDate, -(day - 1));
            String endDate = DateUtil.getDateByDate3(begDate, 6);
            showWeekDate(begDate, endDate);
            // Week labels are built with getDateByDate2 and getDateByDate3, so the end label is
            // parsed with getDate2 rather than getDate.
            checkDate(DateUtil.getDate2(endDate), DateUtil.getDate(DateUtil.getTodayDate()));

            rb_care_day.setChecked(false);
            rb_care_week.setChecked(true);
            rb_care_month.setChecked(false);
            rb_care_day2.setChecked(false);
            rb_care_week2.setChecked(true);
            rb_care_month2.setChecked(false);
            SkinManager.get().setTextViewColor(rb_care_day, R.color.nor_cl_care_info_tab_normal);
            SkinManager.get().setTextViewColor(rb_care_week, R.color.nor_cl_care_info_tab_select);
            SkinManager.get().setTextViewColor(rb_care_month, R.color.nor_cl_care_info_tab_normal);
            SkinManager.get().setTextViewColor(rb_care_day2, R.color.nor_cl_care_info_tab_normal);
            SkinManager.get().setTextViewColor(rb_care_week2, R.color.nor_cl_care_info_tab_select);
            SkinManager.get().setTextViewColor(rb_care_month2, R.color.nor_cl_care_info_tab_normal);
            ft.show(weekFragment);
        } else if (tag == 2) {
            if (curDate == null || curDate.isEmpty()) {
                curDate = today;
            }
            // The day count comes from curDate's month, and end is the first of that month plus
            // that count minus one.
            int day = DateUtil.getDayOfMonth(curDate);
            // Example: with curDate on the 15th, first is 14 days earlier; if that month counts 30
            // days, end is first plus 29, the month's last day.
            String first = DateUtil.getDateByDate(curDate, -(day - 1));
            int count = DateUtil.getDayCountOfMonth(first);
            String end = DateUtil.getDateByDate(first, count - 1);
            showMonthDate(DateUtil.formatYM2(DateUtil.getDate(curDate)));
            // The month's last day is compared with today, so the current month always disables
            // next.
            checkDate(DateUtil.getDate(end), DateUtil.getDate(DateUtil.getTodayDate()));
            rb_care_day.setChecked(false);
            rb_care_week.setChecked(false);
            rb_care_month.setChecked(true);
            rb_care_day2.setChecked(false);
            rb_care_week2.setChecked(false);
            rb_care_month2.setChecked(true);
            SkinManager.get().setTextViewColor(rb_care_day, R.color.nor_cl_care_info_tab_normal);
            SkinManager.get().setTextViewColor(rb_care_week, R.color.nor_cl_care_info_tab_normal);
            SkinManager.get().setTextViewColor(rb_care_month, R.color.nor_cl_care_info_tab_select);
            SkinManager.get().setTextViewColor(rb_care_day2, R.color.nor_cl_care_info_tab_normal);
            SkinManager.get().setTextViewColor(rb_care_week2, R.color.nor_cl_care_info_tab_normal);
            SkinManager.get().setTextViewColor(rb_care_month2, R.color.nor_cl_care_info_tab_select);
            ft.show(monthFragment);
        }
        ft.commit();
    }

    private void showMonthDate(String date) {
        tv_care_info_date.setText(date);
        tv_care_info_date2.setText(date);
    }

    private void hiddenAll(FragmentTransaction ft) {
        //隐藏所有fragment
        if (dayFragment != null) {
            ft.hide(dayFragment);
        }
        if (weekFragment != null) {
            ft.hide(weekFragment);
        }
        if (monthFragment != null) {
            ft.hide(monthFragment);
        }
    }

    @Override
    public void onClick(View v) {
        // The navigation cases read the checked button of the second row, rg_care2, to know the
        // active tab, since show() checks both rows in step.
        switch (v.getId()) {
            case R.id.ib_back: {
                // Back from this button and from the hardware key (onKeyDown) ends the same way,
                // so both paths return the same result to the caller.
                if (type == 0) {
                    CareInfoActivity.this.finish();
                } else {
                    CareInfoActivity.this.setResult(1);
                    CareInfoActivity.this.finish();
                }
                break;
            }
            case R.id.ib_share: {
                // The share button opens the contact settings screen with request code 1, whose
                // reply onActivityResult handles.
                Intent intent = new Intent();
                intent.setClass(CareInfoActivity.this, CareSettingActivity.class);
                intent.putExtra("cared", careBean);
                intent.putStringArrayListExtra("allLabels", allLabels);
                startActivityForResult(intent, 1);
                break;
            }
            case R.id.rb_day:
            case R.id.rb_day2: {
                show(0, isLocal);
                break;
            }
            case R.id.rb_week:
            case R.id.rb_week2: {
                show(1, isLocal);
                break;
            }
            case R.id.rb_month:
            case R.id.rb_month2: {
                show(2, isLocal);
                break;
            }
            case R.id.ib_date_pre:
            case R.id.ib_date_pre2: {
                int id = rg_care2.getCheckedRadioButtonId();
                if (id == R.id.rb_day2) {
                    if (curDate == null || curDate.isEmpty()) {
                        curDate = today;
                    }
                    // Day step: one day back, then showDate refreshes both labels and pushes the
                    // new date through changeData before the next buttons are rechecked.
                    curDate = DateUtil.getDateByDate(curDate, -1);
                    showDate();
                    checkDate(DateUtil.getDate(curDate), DateUtil.getDate(DateUtil.getTodayDate()));
                } else if (id == R.id.rb_week2) {
                    if (curDate == null || curDate.isEmpty()) {
                        curDate = today;
                    }
                    // Week step: curDate first snaps to its week start, then moves a whole week,
                    // so it always lands on a week start; for example, a day-of-week value of 5
                    // moves back 4 days and then 7 more.
                    int day = DateUtil.getDayOfWeek(curDate);
                    curDate = DateUtil.getDateByDate(curDate, -(day - 1));
                    curDate = DateUtil.getDateByDate(curDate, -7);
                    // An offset of 0 only re-formats curDate into the week label form used by
                    // showWeekDate and getDate2.
                    String begDate = DateUtil.getDateByDate2(curDate, 0);
                    String endDate = DateUtil.getDateByDate2(curDate, 6);
                    showWeekDate(begDate, endDate);
                    changeData(curDate);
                    checkDate(DateUtil.getDate2(endDate), DateUtil.getDate(DateUtil.getTodayDate()));
                } else if (id == R.id.rb_month2) {
                    if (curDate == null || curDate.isEmpty()) {
                        curDate = today;
                    }
                    // Month step: shift by one month, then snap to that month's first day, so
                    // curDate becomes the first and end is first plus the day count minus one.
                    String preMonth = DateUtil.getDateByMonth(curDate, -1);
                    int day = DateUtil.getDayOfMonth(preMonth);
                    curDate = DateUtil.getDateByDate(preMonth, -(day - 1));
                    int count = DateUtil.getDayCountOfMonth(curDate);
                    String end = DateUtil.getDateByDate(curDate, count - 1);
                    showMonthDate(DateUtil.formatYM2(DateUtil.getDate(curDate)));
                    changeData(curDate);
                    checkDate(DateUtil.getDate(end), DateUtil.getDate(DateUtil.getTodayDate()));
                }
                break;
            }
            case R.id.ib_date_next:
            case R.id.ib_date_next2: {
                int id = rg_care2.getCheckedRadioButtonId();
                if (id == R.id.rb_day2) {
                    if (curDate == null || curDate.isEmpty()) {
                        curDate = today;
                    }
                    // Moving forward mirrors the backward cases; checkDate afterwards disables
                    // next again once the new period reaches today.
                    curDate = DateUtil.getDateByDate(curDate, 1);
                    showDate();
                    checkDate(DateUtil.getDate(curDate), DateUtil.getDate(DateUtil.getTodayDate()));
                } else if (id == R.id.rb_week2) {
                    if (curDate == null || curDate.isEmpty()) {
                        curDate = today;
                    }
                    int day = DateUtil.getDayOfWeek(curDate);
                    curDate = DateUtil.getDateByDate(curDate, -(day - 1));
                    curDate = DateUtil.getDateByDate(curDate, 7);
                    String begDate = DateUtil.getDateByDate2(curDate, 0);
                    String endDate = DateUtil.getDateByDate2(curDate, 6);
                    showWeekDate(begDate, endDate);
                    changeData(curDate);
                    checkDate(DateUtil.getDate2(endDate), DateUtil.getDate(DateUtil.getTodayDate()));
                } else if (id == R.id.rb_month2) {
                    if (curDate == null || curDate.isEmpty()) {
                        curDate = today;
                    }
                    String nextMonth = DateUtil.getDateByMonth(curDate, 1);
                    int day = DateUtil.getDayOfMonth(nextMonth);
                    curDate = DateUtil.getDateByDate(nextMonth, -(day - 1));
                    int count = DateUtil.getDayCountOfMonth(curDate);
                    String end = DateUtil.getDateByDate(curDate, count - 1);
                    showMonthDate(DateUtil.formatYM2(DateUtil.getDate(curDate)));
                    changeData(curDate);
                    checkDate(DateUtil.getDate(end), DateUtil.getDate(DateUtil.getTodayDate()));
                }

                break;
            }
            case R.id.tv_care_info_date:
            case R.id.tv_care_info_date2: {
                // Every tab opens the same dialog at curDate, after an empty cursor is refilled
                // from today; the dialog's listener then recomputes the range for the active tab.
                int id = rg_care2.getCheckedRadioButtonId();
                if (id == R.id.rb_day2) {
                    if (curDate == null || curDate.isEmpty()) {
                        curDate = today;
                    }
                    showDateDialog2(curDate, today);
                } else if (id == R.id.rb_week2) {
                    if (curDate == null || curDate.isEmpty()) {
                        curDate = today;
                    }
                    int day = DateUtil.getDayOfWeek(curDate);
                    DateUtil.getDateByDate(curDate, -(day - 1));
                    showDateDialog2(curDate, today);
                } else if (id == R.id.rb_month2) {
                    if (curDate == null || curDate.isEmpty()) {
                        curDate = today;
                    }
                    int day = DateUtil.getDayOfMonth(curDate);
                    DateUtil.getDateByDate(curDate, -(day - 1));
                    showDateDialog2(curDate, today);
                }
                break;
            }
        }
    }

    /**
     * Writes the same "begin - end" text to both labels so the two control rows stay in step.
     */
    private void showWeekDate(String begDate, String endDate) {
        tv_care_info_date.setText(begDate + " - " + endDate);
        tv_care_info_date2.setText(begDate + " - " + endDate);
    }

    /**
     * Besides the labels, this pushes curDate to the fragments or starts a reload through
     * changeData.
     */
    private void showDate() {
        tv_care_info_date.setText(DateUtil.toDate3(this, DateUtil.getDate(curDate)));
        tv_care_info_date2.setText(DateUtil.toDate3(this, DateUtil.getDate(curDate)));
        changeData(curDate);
    }

    /**
     * Disables both next buttons when the shown period's end is at or after date2, today's value,
     * and enables them otherwise, which stops navigation into the future.
     */
    private void checkDate(long date1, long date2) {
        if (date1 >= date2) {
            ib_date_next.setEnabled(false);
            ib_date_next2.setEnabled(false);
        } else {
            ib_date_next.setEnabled(true);
            ib_date_next2.setEnabled(true);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default finish never runs and the result
        // set above is what the caller gets.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (type == 0) {
                CareInfoActivity.this.finish();
            } else {
                CareInfoActivity.this.setResult(1);
                CareInfoActivity.this.finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The dialog and its listener are created on the first call only; later calls just move the
     * dialog to the given date. The listener reads the chosen tab at selection time, stores the
     * picked date unsnapped in curDate, updates labels and next buttons, then calls changeData.
     */
    private void showDateDialog(String curDate) {
        if (dateDialog == null) {
            dateDialog = new DateDialog(this, today);
            dateDialog.setListener(new DateDialog.DateListener() {
                @Override
                public void onDateSelect(String date, int year, int month, int day) {
                    CareInfoActivity.this.curDate = date;
                    int id = rg_care2.getCheckedRadioButtonId();
                    if (id == R.id.rb_day2) {
                        tv_care_info_date.setText(DateUtil.toDate3(CareInfoActivity.this, DateUtil.getDate(CareInfoActivity.this.curDate)));
                        tv_care_info_date2.setText(DateUtil.toDate3(CareInfoActivity.this, DateUtil.getDate(CareInfoActivity.this.curDate)));
                        long date3 = DateUtil.getDate(CareInfoActivity.this.curDate);
                        long date4 = DateUtil.getDate(DateUtil.getTodayDate());
                        checkDate(date3, date4);
                    } else if (id == R.id.rb_week2) {
                        int day2 = DateUtil.getDayOfWeek(CareInfoActivity.this.curDate);
                        String begDate = DateUtil.getDateByDate2(CareInfoActivity.this.curDate, -(day2 - 1));
                        String endDate = DateUtil.getDateByDate3(begDate, 6);
                        showWeekDate(begDate, endDate);
                        long date3 = DateUtil.getDate2(endDate);
                        long date4 = DateUtil.getDate(DateUtil.getTodayDate());
                        checkDate(date3, date4);
                    } else if (id == R.id.rb_month2) {
                        String preMonth = DateUtil.getDateByMonth(CareInfoActivity.this.curDate, -1);
                        int day2 = DateUtil.getDayOfMonth(preMonth);
                        int count = DateUtil.getDayCountOfMonth(DateUtil.getDateByDate(preMonth, -(day2 - 1)));
                        String end = DateUtil.getDateByDate(CareInfoActivity.this.curDate, count - 1);
                        String showDate = DateUtil.formatYM2(DateUtil.getDate(CareInfoActivity.this.curDate));
                        tv_care_info_date.setText(showDate);
                        tv_care_info_date2.setText(showDate);
                        long date3 = DateUtil.getDate(end);
                        long date4 = DateUtil.getDate(DateUtil.getTodayDate());
                        checkDate(date3, date4);
                    }
                    changeData(CareInfoActivity.this.curDate);
                }
            });
        }
        dateDialog.setCurDate(curDate);
        dateDialog.show();
    }

    /**
     * The dialog is constructed once, so only the first call's today value reaches it. Its
     * listener closes the dialog first, then stores the picked date in curDate, not snapped to a
     * week or month start. It rebuilds the labels and next-button state for the tab checked at
     * that moment, then reloads through changeData.
     */
    private void showDateDialog2(String curDate, final String today) {
        if (dateDialog2 == null) {
            dateDialog2 = new DateDialog2(this, today);
            dateDialog2.setListener(new DateDialog2.DateListener() {
                @Override
                public void onDateSelect(String date, int year, int month, int day) {
                    dismissDateDialog2();
                    CareInfoActivity.this.curDate = date;
                    int id = rg_care2.getCheckedRadioButtonId();
                    if (id == R.id.rb_day2) {
                        tv_care_info_date.setText(DateUtil.toDate3(CareInfoActivity.this, DateUtil.getDate(CareInfoActivity.this.curDate)));
                        tv_care_info_date2.setText(DateUtil.toDate3(CareInfoActivity.this, DateUtil.getDate(CareInfoActivity.this.curDate)));
                        long date3 = DateUtil.getDate(CareInfoActivity.this.curDate);
                        long date4 = DateUtil.getDate(DateUtil.getTodayDate());
                        checkDate(date3, date4);
                    } else if (id == R.id.rb_week2) {
                        int day2 = DateUtil.getDayOfWeek(CareInfoActivity.this.curDate);
                        String begDate = DateUtil.getDateByDate2(CareInfoActivity.this.curDate, -(day2 - 1));
                        String endDate = DateUtil.getDateByDate3(begDate, 6);
                        showWeekDate(begDate, endDate);
                        long date3 = DateUtil.getDate2(endDate);
                        long date4 = DateUtil.getDate(DateUtil.getTodayDate());
                        checkDate(date3, date4);
                    } else if (id == R.id.rb_month2) {
                        // Same month range as show(): first day of the picked month, then first
                        // plus the month's day count minus one as the end compared with today.
                        int day2 = DateUtil.getDayOfMonth(CareInfoActivity.this.curDate);
                        String first = DateUtil.getDateByDate(CareInfoActivity.this.curDate, -(day2 - 1));
                        int count = DateUtil.getDayCountOfMonth(first);
                        String end = DateUtil.getDateByDate(first, count - 1);
                        String showDate = DateUtil.formatYM2(DateUtil.getDate(CareInfoActivity.this.curDate));
                        tv_care_info_date.setText(showDate);
                        tv_care_info_date2.setText(showDate);
                        long date3 = DateUtil.getDate(end);
                        long date4 = DateUtil.getDate(DateUtil.getTodayDate());
                        checkDate(date3, date4);
                    }
                    changeData(CareInfoActivity.this.curDate);
                }
            });
        }
        // putAll copies the manager's entries into a new map, so later additions to homePagerBeans
        // do not change the map the dialog holds; the bean objects themselves are shared.
        Map<String, HomePagerBean> hashMap1 = new HashMap<>();
        hashMap1.putAll(DeviceDataManager.getInstance().homePagerBeans);
        dateDialog2.setHasDataList(hashMap1, DeviceDataManager.getInstance().stepFlag);
        dateDialog2.setCurDate(curDate);
        dateDialog2.show();
    }

    private void dismissDateDialog2() {
        if (dateDialog2 != null && dateDialog2.isShowing()) {
            dateDialog2.dismiss();
        }
    }

    /**
     * Local data and already-loaded contact data only forward the date to all three fragments,
     * which show() must have created first. Before the first successful load, a contact instead
     * reruns the device query and day-data chain, whose reply sets flag.
     */
    private void changeData(String curDate) {
        if (isLocal) {
            dayFragment.setDate(curDate);
            weekFragment.setDate(curDate);
            monthFragment.setDate(curDate);
        } else {
            if (flag) {
                dayFragment.setDate(curDate);
                weekFragment.setDate(curDate);
                monthFragment.setDate(curDate);
            } else {
                UserInfoResultBean uirb = ((MyApplication) getApplication()).getUirb();
                if (uirb != null && careBean != null) {
                    GetDataByDateBean bean = new GetDataByDateBean();
                    bean.setSessionID(uirb.getSessionID());
                    bean.setUserID(careBean.getUserID());
                    HealthDataFilter filter = new HealthDataFilter();
                    filter.setDataType("DEVICE");
                    bean.setFilter(filter);
                    queryDevFunc(bean);
                }
            }
        }
    }

    /**
     * Two-step load: this request fetches device-function records, and every branch of onSuccess
     * then calls dowloadDayData with the same session and user. Network errors and failures here
     * do nothing, so the day-data request is then never made.
     */
    private void queryDevFunc(final GetDataByDateBean gdb) {
        FitupHttpUtil.getInstance((MyApplication) getApplication()).getDataByDate2(gdb, new HttpCallBack() {
            @Override
            public void onSuccess(String response) {
                final GetDayDataRequestBean bean = new GetDayDataRequestBean();
                bean.setSessionID(gdb.getSessionID());
                bean.setUserID(gdb.getUserID());
                if (TextUtils.isEmpty(response)) {
                    dowloadDayData(bean);
                    return;
                }
                // records sit between "BEG" and "EOF", the result JSON follows "EOF"
                int beg = response.indexOf("BEG");
                int end = response.indexOf("EOF");
                // end > 3 demands "EOF" after at least the three marker characters; without both
                // markers the records are skipped and day data loads with funcs unchanged.
                if (beg >= 0 && end > 3) {
                    int eof_beg = end;
                    String eof_content = response.substring(eof_beg + 3);
                    BaseResultBean baseResultBean = new Gson().fromJson(eof_content, BaseResultBean.class);
                    if (baseResultBean != null && baseResultBean.getResult_code() == 0) {
                        // The records run from just after "BEG" to one character before "EOF". For
                        // example, "BEG{a},{b},EOF..." has beg 0 and end 11, so substring(3, 10)
                        // is "{a},{b}", which becomes the JSON array "[{a},{b}]".
                        String data_content = response.substring(beg + 3, end - 1);
                        data_content = "[" + data_content + "]";
                        Type listType = new TypeToken<List<DownloadDataBean>>() {
                        }.getType();
                        List<DownloadDataBean> beans = new Gson().fromJson(data_content, listType);
                        GetDataByDateResultBean resultBean = DownloadDataUtils.getInstance(MyApplication.getInstance()).convertToGetDataByDateResultBean(beans);
                        // funcs is emptied only after the trailer reports code 0, so a failed
                        // reply keeps the previous records.
                        if (funcs == null) {
                            funcs = new ArrayList<>();
                        } else {
                            funcs.clear();
                        }
                        if (resultBean != null && resultBean.getResult_code() == 0) {
                            List<UserDataDayBean> data = resultBean.getData();
                            if (data != null && data.size() > 0) {
                                for (UserDataDayBean item : data) {
                                    List<DevFunBean> devs = item.getDEVICE();
                                    funcs.addAll(devs);
                                }
                            }
                        }
                        dowloadDayData(bean);
                        return;
                    }
                } else {
                    dowloadDayData(bean);
                    return;
                }
                // Reached when the trailer after "EOF" is missing or has a non-zero code; day data
                // still loads, using whatever funcs already held.
                dowloadDayData(bean);
            }

            @Override
            public void onNetWorkError() {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    /**
     * Builds a day-data request from the query's session and user and calls dowloadDayData
     * directly, without the device-function step.
     */
    private void downLoadData(GetDataByDateBean gdb) {
        final GetDayDataRequestBean requestBean = new GetDayDataRequestBean();
        requestBean.setSessionID(gdb.getSessionID());
        requestBean.setUserID(gdb.getUserID());
        dowloadDayData(requestBean);
    }


    /**
     * Loads day records and sends them, keyed by date string, to the week and month fragments. The
     * day fragment is given curDate again before parsing. Any reply other than code 0 sends empty
     * maps so old values disappear.
     */
    private void dowloadDayData(GetDayDataRequestBean requestBean) {
        FitupHttpUtil.getInstance((MyApplication) getApplication()).getDayData(requestBean, new HttpCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) {
                Logger.i(tag, "response=" + response);
                updateDay();
                GetDayDataResultBean bean = new Gson().fromJson(response, GetDayDataResultBean.class);
                if (bean != null && bean.getResult_code() == 0) {
                    // After this, changeData stops querying and only forwards dates to the
                    // fragments.
                    flag = true;
                    DayDataBean[] data = bean.getData();
                    Map<String, DayDataBean> map = new HashMap<>();
                    // Blood-pressure support per day: with no funcs it is false. When a func
                    // shares the day's date string, its device-function digit decides, for example
                    // "01" gives true and "10" gives false. A missing or short string, or no
                    // matching func, falls back to true only when both high and low readings are
                    // non-zero.
                    for (DayDataBean db : data) {
                        boolean findDevFun = false;
                        if (funcs != null) {
                            for (DevFunBean item : funcs) {
                                // Only the first func with an equal date string is used, because
                                // of the break below.
                                if (item.getDatestr().equals(db.getDatestr())) {
                                    findDevFun = true;
                                    // second digit of the device function string flags blood pressure support
                                    String s = item.getDevFunc();
                                    if (s != null && s.length() >= 2) {
                                        String value = s.substring(1, 2);
                                        if (Integer.parseInt(value) == 1) {
                                            db.setSupportBp(true);
                                        } else {
                                            db.setSupportBp(false);
                                        }
                                    } else {
                                        if (db.getBpHigh() != 0 && db.getBpLow() != 0) {
                                            db.setSupportBp(true);
                                        } else {
                                            db.setSupportBp(false);
                                        }
                                    }
                                    break;
                                }
                            }
                            if (!findDevFun) {
                                if (db.getBpHigh() != 0 && db.getBpLow() != 0) {
                                    db.setSupportBp(true);
                                } else {
                                    db.setSupportBp(false);
                                }
                            }
                        } else {
                            db.setSupportBp(false);
                        }
                        // Days sharing a date string overwrite each other, so the last one in the
                        // array wins.
                        map.put(db.getDatestr(), db);
                    }
                    Logger.i(tag, "data size=" + map.size());
                    if (weekFragment != null) {
                        // The fragments receive the current cursor, which may have moved since the
                        // request was sent.
                        weekFragment.setDatas(map, curDate);
                    }
                    if (monthFragment != null) {
                        monthFragment.setDatas(map, curDate);
                    }
                } else {
                    Map<String, DayDataBean> map = new HashMap<>();
                    if (weekFragment != null) {
                        weekFragment.setDatas(map, curDate);
                    }
                    if (monthFragment != null) {
                        monthFragment.setDatas(map, curDate);
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                Logger.i(tag, "dowload day data fail");
            }

            @Override
            public void onNetWorkError() {
                // On a network error, message 5 is posted one second later; it re-dates the day
                // fragment and hands week and month empty maps without retrying the request.
                handler.sendEmptyMessageDelayed(5, 1000);
            }
        });
    }


    /**
     * Holds the activity weakly so a delayed message does not keep a finished activity reachable;
     * if the activity is gone, the message is dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<CareInfoActivity> reference;

        MyHandler(CareInfoActivity activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CareInfoActivity activity = reference.get();
            if (activity != null) {
                if (msg.what == 5) {
                    activity.updateDay();
                    activity.updateDay2();
                }
            }
        }
    }

    /**
     * Passes curDate to the day fragment when it exists; used both before day data is parsed and
     * on the delayed network-error message.
     */
    private void updateDay() {
        if (dayFragment != null) {
            dayFragment.setDate(curDate);
        }
    }

    private void updateDay2() {
        // A new empty map on each call, so the week and month fragments never share a map with
        // this activity.
        Map<String, DayDataBean> dataMap = new HashMap<>();
        if (weekFragment != null) {
            weekFragment.setDatas(dataMap, curDate);
        }
        if (monthFragment != null) {
            monthFragment.setDatas(dataMap, curDate);
        }
    }


    /**
     * Saves the content of the scroll view as a PNG named by the current time in milliseconds. Any
     * older file of that name is removed first. It then registers the file with the system and
     * offers it through a share chooser. A null bitmap or Uri, or any exception while creating or
     * saving the file, shows the failure toast instead.
     */
    private void screenShoot() {
        File file = new File(FileUtil.createExternalPublicPath(CareInfoActivity.this) + "/" + System.currentTimeMillis() + ".png");
        if (file.exists()) {
            file.delete();
        }
        try {
            file.createNewFile();
            String shootName = file.getPath();
            Bitmap bitmap = ScreenShootUtil.getScrollViewBitmap(hsv_care, shootName);
            Uri fileUri = ShareUtil.saveFileToSystem(CareInfoActivity.this, file);
            if (bitmap != null && fileUri != null) {
                Intent share_intent = new Intent();
                share_intent.setAction(Intent.ACTION_SEND);//设置分享行为
                share_intent.putExtra(Intent.EXTRA_STREAM, fileUri);
                share_intent.setType("image/*");//设置分享内容的类型
                startActivity(Intent.createChooser(share_intent, getString(R.string.app_share_to)));
            } else {
                showWarningToast(getString(R.string.app_screen_fail));
            }
        } catch (Exception e) {
            e.printStackTrace();
            showWarningToast(getString(R.string.app_screen_fail));
        }
    }

}
