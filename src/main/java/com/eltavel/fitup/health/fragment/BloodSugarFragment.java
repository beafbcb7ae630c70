/*
 * Shows blood glucose readings for one day, with the week and month around it, and lets the user
 * page through days, pull to sync from the device, pick a date and share a screenshot. Views are
 * bound and data loaded only once, after the activity is created and the fragment has become
 * visible. Each date change goes through show, which starts background threads that read from the
 * blood sugar DAO, convert units when needed and post results to MyHandler, which draws the day,
 * week or month on the main thread. Week and month totals sit in fields that those threads write
 * before sending their message. Refresh and screenshot steps also run as handler messages: 4 and 5
 * end a refresh, and 6 and 7 take the screenshot and undo its layout.
 */
package com.eltavel.fitup.health.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.eltavel.fitup.R;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.device.activity.HeartRateSettingActivity;
import com.eltavel.fitup.device.model.Devices;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.deviceopt.model.DeviceFunction;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.deviceopt.v2.moudle.data.CSDaoManager;
import com.eltavel.fitup.health.activity.BloodSugarCycleIntroduceActivity;
import com.eltavel.fitup.health.activity.GluInfoDataActivity;
import com.eltavel.fitup.health.activity.HealthDataInfoActivity;
import com.eltavel.fitup.health.adapter.GluHeadAdapter;
import com.eltavel.fitup.health.dao.BloodSugarDao;
import com.eltavel.fitup.health.listener.UpdateBloodSugarListener;
import com.eltavel.fitup.health.model.AvgGluBean;
import com.eltavel.fitup.health.model.BloodSugarStatisticsBean;
import com.eltavel.fitup.health.model.GluHeadBean;
import com.eltavel.fitup.health.model.HomePagerBean;
import com.eltavel.fitup.login.dao.UserInfoResultDao;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.FileUtil;
import com.eltavel.fitup.utils.FloatUtil;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.ScreenShootUtil;
import com.eltavel.fitup.utils.ShareUtil;
import com.eltavel.fitup.utils.SpUtil;
import com.eltavel.fitup.utils.Utils;
import com.eltavel.fitup.widget.BloodSugarTouchView3;
import com.eltavel.fitup.widget.CustomCalendarTouchListener;
import com.eltavel.fitup.widget.DateDialog;
import com.eltavel.fitup.widget.DateDialog2;
import com.eltavel.fitup.widget.DateMoveView;
import com.eltavel.fitup.widget.GluMonthView2;
import com.eltavel.fitup.widget.GluWeekView2;
import com.eltavel.fitup.widget.HeartGLuLeftView;
import com.eltavel.fitup.widget.MyViewPager;
import com.evmero.protocol.model.enums.EFunctionStatus;
import com.wind.me.xskinloader.SkinManager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements View.OnClickListener so that one onClick serves the date label, the arrows, the today
 * button and the statistics panels; the pager, swipe and refresh listeners are set in addListener.
 */
public class BloodSugarFragment extends Fragment implements View.OnClickListener {

    private String tag = "BloodSugarFragment";
    private View view;
    /**
     * Set in onAttach and returned by getMyActivity; resource lookups, intents and the casts to
     * HealthDataInfoActivity go through it, so the fragment must be attached before loadData runs.
     */
    private Activity myActivity;

    //rate
    private LinearLayout ll_rate_content;
    private SmartRefreshLayout srl_rate;
    private LinearLayout ll_not_connect;


    private TextView tv_refresh_state01;
    private TextView tv_refresh_state1;
    private ImageView iv_refresh;
    private ProgressBar pb_refresh;


    private ScrollView hsv_rate;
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
    private LinearLayout ll_head_content;
    private RelativeLayout rl_head_content;
    private RelativeLayout rl_rate_buoys2;
    private LinearLayout rl_buoys_info2;
    private TextView tv_rate_begin_time2;
    private TextView tv_rate_end_time2;
    private TextView tv_buoys_max_rate;
    private TextView tv_buoys_min_rate;
    private TextView tv_buoys_avg_rate;
    private HeartGLuLeftView hrlv_rate;
    private MyViewPager vp_rate;
    private TextView tv_rest_rate;
    private TextView tv_max_rate;
    private TextView tv_min_rate;
    private TextView tv_avg_rate;
    private RelativeLayout rl_rate_scope;

    private TextView tv_max_glu_unit;
    private TextView tv_min_glu_unit;
    private TextView tv_avg_glu_unit;

    private RelativeLayout rl_rate_show_all_data;
    private RelativeLayout rl_rate_show_statistics_data;
    private LinearLayout ll_rate_statistics;


    private TextView tv_buoys_rate_unit2;
    private TextView tv_rate_week_num;
    private GluWeekView2 rwv_week2;
    private TextView tv_rate_month_num;
    private GluMonthView2 rmv_month2;
    private RelativeLayout rl_rate_collapse;

    private TextView btn_change_style;

    /**
     * Created in initData, so the refresh, sync and screenshot paths that send messages depend on
     * loadData having run first.
     */
    private MyHandler handler;
    /**
     * One bean per day: index 0 is 999 days before today and index 999 is today. The pager's page
     * index equals the list index, and updateDay stores each day's statistics in the bean of the
     * current page.
     */
    private List<GluHeadBean> gluHeadBeans;
    /**
     * Page to open on: the index of curDate in gluHeadBeans, or 999 (today) when curDate lies
     * outside the 1000-day range.
     */
    private int firstIndex;
    /**
     * Date string of the page shown. Page selection and a successful sync change it.
     */
    private String curDate;
    /**
     * Taken once in initData, so the pages and arrow states keep that day as today for as long as
     * this instance lives.
     */
    private String today;

    private List<String> hasDataList;	//已有数据的日期
    private GluHeadAdapter gluHeadAdapter;
    private DateDialog dateDialog;
    private DateDialog2 dateDialog2;

    private UserInfoResultDao userInfoDao;


    /**
     * Shown in tv_rest_rate when positive, otherwise shown as "--".
     */
    private int restRate;
    /**
     * Day average for the page shown. It is copied from message 1 before updateDay runs, and
     * updateDay reads it for the left axis view, the page bean and the average label.
     */
    private float avg;


    /**
     * Both flags must be true before loadData binds anything. setUserVisibleHint(true) may arrive
     * before or after onActivityCreated, so whichever comes second does the load.
     */
    private boolean isCreate;
    private boolean isVisible;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.view_blood_sugar, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Marks the view as ready; loading still waits for the fragment to become visible.
        isCreate = true;
        loadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Only the change to visible is recorded; loadData decides whether to act on it.
            isVisible = true;
            loadData();
        }
    }


    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // Kept for getMyActivity, which the rest of the class uses instead of getActivity().
        myActivity = context;
    }

    /**
     * Makes loadData run its body once per fragment instance, so views, pages and listeners are
     * not bound twice.
     */
    private boolean isLoaded;

    /**
     * The order matters: initData writes to the views bound by initView and creates the handler,
     * and addListener registers callbacks that send messages to that handler and read
     * gluHeadBeans.
     */
    private void loadData() {
        if (isCreate && isVisible && !isLoaded) {
            isLoaded = true;
            initView();
            initData();
            addListener();
        }
    }

    /**
     * Binds every view field by id from the inflated layout. tv_rate_date is bound to
     * R.id.tv_year, which is why onClick matches that id for the date label.
     */
    private void initView() {
        ll_rate_content = view.findViewById(R.id.ll_rate_content);
        srl_rate = view.findViewById(R.id.srl_rate);
        ll_not_connect = view.findViewById(R.id.ll_not_connect);

        tv_refresh_state01 = view.findViewById(R.id.tv_refresh_state01);
        iv_refresh = view.findViewById(R.id.iv_refresh);
        pb_refresh = view.findViewById(R.id.pb_refresh);
        tv_refresh_state1 = view.findViewById(R.id.tv_refresh_state1);

        hsv_rate = view.findViewById(R.id.hsv_rate);
        dmv_rate = view.findViewById(R.id.dmv_rate);
        ib_land = view.findViewById(R.id.ib_land);
        ib_rate_today = view.findViewById(R.id.ib_rate_today);
        tv_rate_date = view.findViewById(R.id.tv_year);
        tv_rate_turn_left = view.findViewById(R.id.tv_rate_turn_left);
        tv_rate_turn_right = view.findViewById(R.id.tv_rate_turn_right);
        rl_rate_buoys = view.findViewById(R.id.rl_rate_buoys);
        rl_buoys_info = view.findViewById(R.id.rl_buoys_info);
        tv_rate_begin_time = view.findViewById(R.id.tv_rate_begin_time);
        tv_rate_end_time = view.findViewById(R.id.tv_rate_end_time);
        tv_buoys_rate = view.findViewById(R.id.tv_buoys_rate);

        ll_head_content = view.findViewById(R.id.ll_head_content);
        rl_head_content = view.findViewById(R.id.rl_head_content);
        rl_rate_buoys2 = view.findViewById(R.id.rl_rate_buoys2);
        rl_buoys_info2 = view.findViewById(R.id.rl_buoys_info2);
        tv_rate_begin_time2 = view.findViewById(R.id.tv_rate_begin_time2);
        tv_rate_end_time2 = view.findViewById(R.id.tv_rate_end_time2);
        tv_buoys_max_rate = view.findViewById(R.id.tv_buoys_max_rate);
        tv_buoys_min_rate = view.findViewById(R.id.tv_buoys_min_rate);
        tv_buoys_avg_rate = view.findViewById(R.id.tv_buoys_avg_rate);

        hrlv_rate = view.findViewById(R.id.hrlv_rate);
        vp_rate = view.findViewById(R.id.vp_rate);
        tv_rest_rate = view.findViewById(R.id.tv_rest_rate);
        tv_max_rate = view.findViewById(R.id.tv_max_rate);
        tv_min_rate = view.findViewById(R.id.tv_min_rate);
        tv_avg_rate = view.findViewById(R.id.tv_avg_rate);
        rl_rate_scope = view.findViewById(R.id.rl_rate_scope);
        tv_max_glu_unit = view.findViewById(R.id.tv_max_glu_unit);
        tv_min_glu_unit = view.findViewById(R.id.tv_min_glu_unit);
        tv_avg_glu_unit = view.findViewById(R.id.tv_avg_glu_unit);

        rl_rate_show_all_data = view.findViewById(R.id.rl_rate_show_all_data);
        rl_rate_show_statistics_data = view.findViewById(R.id.rl_rate_show_statistics_data);
        ll_rate_statistics = view.findViewById(R.id.ll_rate_statistics);

        tv_buoys_rate_unit2 = view.findViewById(R.id.tv_buoys_rate_unit2);
        tv_rate_week_num = view.findViewById(R.id.tv_rate_week_num);
        rwv_week2 = view.findViewById(R.id.rwv_week2);
        tv_rate_month_num = view.findViewById(R.id.tv_rate_month_num);
        rmv_month2 = view.findViewById(R.id.rmv_month2);
        rl_rate_collapse = view.findViewById(R.id.rl_rate_collapse);

        btn_change_style = view.findViewById(R.id.btn_change_style);

        initRefView();
        // Fills the week label with 0 until show puts in the real week number.
        String weekStr = getMyActivity().getResources().getString(R.string.app_di_week);
        weekStr = Utils.replaceString(weekStr, "0");
        tv_rate_week_num.setText(weekStr);
        // 血糖科普
        view.findViewById(R.id.rl_knowledge_popularization).setOnClickListener(v ->
                startActivity(new Intent(getContext(), BloodSugarCycleIntroduceActivity.class)));
    }

    private void initRefView() {
        // Puts the refresh header back to idle: idle text, refresh icon, no progress bar and no
        // not-connected notice. Both refresh outcomes call it before finishing the refresh.
        tv_refresh_state01.setText("");
        tv_refresh_state1.setText(getMyActivity().getResources().getString(R.string.app_update_data_text10));
        pb_refresh.setVisibility(View.GONE);
        ll_not_connect.setVisibility(View.GONE);
        iv_refresh.setVisibility(View.VISIBLE);
        tv_refresh_state1.setVisibility(View.VISIBLE);
    }

    /**
     * Holds the time of the last accepted day query for each date string, used by the 3-second
     * skip. Cleared on each page change.
     */
    private Map<String, Long> queryDayRateTimeMap = new HashMap<>();
    /**
     * Picks the unit, fixes today and the start date, builds the pager and shows the first page.
     * getArguments() is dereferenced, so an arguments bundle must be set; a missing or empty
     * "date" opens on today.
     */
    private void initData() {
        handler = new MyHandler(this);
        // gluUnitTemp is read by the query threads that show starts, so it has to be set before
        // initPager and show run.
        if (Utils.checkGluUnit(SpUtil.getGluUnit(getMyActivity()))) {
            gluUnitTemp = true;
        } else {
            gluUnitTemp = false;
        }
        if (gluUnitTemp) {
            tv_max_glu_unit.setText(getResources().getString(R.string.app_blood_sugar_unit));
            tv_min_glu_unit.setText(getResources().getString(R.string.app_blood_sugar_unit));
            tv_avg_glu_unit.setText(getResources().getString(R.string.app_blood_sugar_unit));
            tv_buoys_rate_unit2.setText(getResources().getString(R.string.app_blood_sugar_unit));
        } else {
            tv_max_glu_unit.setText(getResources().getString(R.string.app_blood_sugar_unit1));
            tv_min_glu_unit.setText(getResources().getString(R.string.app_blood_sugar_unit1));
            tv_avg_glu_unit.setText(getResources().getString(R.string.app_blood_sugar_unit1));
            tv_buoys_rate_unit2.setText(getResources().getString(R.string.app_blood_sugar_unit1));
        }
        // Starts with the date strip showing and the hourly detail box hidden; the chart's touch
        // listener swaps them.
        dmv_rate.setVisibility(View.VISIBLE);
        rl_rate_buoys2.setVisibility(View.INVISIBLE);

        today = DateUtil.getTodayDate();
        String date = getArguments().getString("date");
        if (date != null && !date.isEmpty()) {
            curDate = date;
        } else {
            curDate = today;
        }

        // Reads from the DAO on the calling thread, unlike the chart queries, which run on their
        // own threads.
        hasDataList = CSDaoManager.getInstance().getBloodSugarDao().queryHasDataDate();

        initPager();
        show(gluHeadBeans.get(firstIndex));

        if (isVisible) {
            checkOpt();
        }
    }

    /**
     * Runs after a successful sync. Clearing tw and tm makes show query the week and month again
     * even if the date stayed inside them, and initPager rebuilds every page, so cached day
     * statistics are dropped.
     */
    private void updateData() {
        hasDataList = CSDaoManager.getInstance().getBloodSugarDao().queryHasDataDate();
        tw = null;
        tm = null;
        initPager();
        show(gluHeadBeans.get(firstIndex));
    }

    /**
     * Builds the 1000 day beans from oldest to newest and sets a new adapter. Example: a curDate
     * two days before today is matched at i = 2, which gives firstIndex 997.
     */
    private void initPager() {
        gluHeadBeans = new ArrayList<>();
        firstIndex = 999;
        for (int i = 999; i >= 0; i--) {
            GluHeadBean rateHeadBean = new GluHeadBean();
            String date = DateUtil.getDateByDate(today, -i);
            rateHeadBean.setDate(date);
            if (curDate != null && curDate.equals(date)) {
                firstIndex = 999 - i;
            }
            gluHeadBeans.add(rateHeadBean);
        }
        // The touch callback passes a negative position when no hour is selected. Otherwise it
        // shows that hour's max, min and average in the floating box and shifts the box by d
        // pixels along x.
        gluHeadAdapter = new GluHeadAdapter(getMyActivity(), gluHeadBeans, new BloodSugarTouchView3.TouchListener() {
            @Override
            public void onTouch(int position, long time, float maxRate, float minRate, float avgRate, float d) {
                rl_rate_buoys.setVisibility(View.INVISIBLE);
                if (position < 0) {
                    dmv_rate.setVisibility(View.VISIBLE);
                    rl_rate_buoys2.setVisibility(View.INVISIBLE);
                } else {
                    dmv_rate.setVisibility(View.INVISIBLE);
                    rl_rate_buoys2.setVisibility(View.VISIBLE);
                    tv_rate_begin_time2.setText(DateUtil.formatHm(time));
                    // The end label is one hour after the start: 60 * 60 * 1000 = 3,600,000 ms.
                    tv_rate_end_time2.setText(DateUtil.formatHm(time + 60 * 60 * 1000));
                    tv_buoys_max_rate.setText("" + maxRate);
                    tv_buoys_min_rate.setText("" + minRate);
                    tv_buoys_avg_rate.setText("" + avgRate);
                    rl_buoys_info2.setTranslationX(d);
                }
            }
        });
        vp_rate.setAdapter(gluHeadAdapter);
        // On first load the page listener is not attached yet, so initData and updateData call
        // show for firstIndex themselves.
        vp_rate.setCurrentItem(firstIndex);
    }

    /**
     * When true, values are kept as stored and labelled with app_blood_sugar_unit. When false,
     * each query thread multiplies by 18 and the labels use app_blood_sugar_unit1.
     */
    private boolean gluUnitTemp = true;

    /**
     * Updates the header for the page's date and starts the day query. It starts the week and
     * month queries only when tw or tm is null or no longer holds the date, so paging within one
     * week reuses the week chart already drawn.
     */
    private void show(GluHeadBean rateHeadBean) {
        String date = rateHeadBean.getDate();
        // Today is the last page, so the right arrow is greyed and disabled and the jump-to-today
        // button is hidden.
        if (date.equals(today)) {
            ib_rate_today.setVisibility(View.INVISIBLE);
            SkinManager.get().setTextViewColor(tv_rate_turn_right, R.color.nor_cl_health_top_turn_enable);
            tv_rate_turn_right.setEnabled(false);
        } else {
            ib_rate_today.setVisibility(View.VISIBLE);
            tv_rate_turn_right.setVisibility(View.VISIBLE);
            // A date before today enables the right arrow. Pages end at today, so the disabled
            // branch is reached only for a later date string.
            if (DateUtil.getDate(date) < DateUtil.getDate(today)) {
                SkinManager.get().setTextViewColor(tv_rate_turn_right, R.color.nor_cl_health_top_turn);
                tv_rate_turn_right.setEnabled(true);
            } else {
                SkinManager.get().setTextViewColor(tv_rate_turn_right, R.color.nor_cl_health_top_turn_enable);
                tv_rate_turn_right.setEnabled(false);
            }
        }
        tv_rate_date.setText(DateUtil.toDate3(getMyActivity(), DateUtil.getDate(date)));

        //查询这一天的rate数据
        queryDayRate(date);

        //查询这一周的rate数据
        if (tw == null) {
            // The week number replaces the placeholder in app_di_week through Utils.replaceString.
            int weekNum = DateUtil.getWeekNum(date);
            String weekStr = getMyActivity().getResources().getString(R.string.app_di_week);
            weekStr = Utils.replaceString(weekStr, weekNum + "");
            tv_rate_week_num.setText(weekStr);
            // tw holds the day timestamps of the date's week. weekFirstDay, the text form of its
            // first day, is passed to the week view together with the results.
            tw = DateUtil.getWeekDate(date);
            if (tw != null && tw.size() > 0) {
                weekFirstDay = DateUtil.toDate(tw.get(0));
                queryWeekRate(tw);
            } else {
                //绘制空界面
                rwv_week2.setData(null, "", 0.0F, 15.0F, 4.0F);
            }
        } else {
            // tw holds Long day timestamps, so the check uses the value DateUtil.getDate gives for
            // the date. A date still in the held week skips the week query.
            Long time = DateUtil.getDate(date);
            if (!tw.contains(time)) {
                int weekNum = DateUtil.getWeekNum(date);
                String weekStr = getMyActivity().getResources().getString(R.string.app_di_week);
                weekStr = Utils.replaceString(weekStr, weekNum + "");
                tv_rate_week_num.setText(weekStr);
                tw = DateUtil.getWeekDate(date);
                if (tw != null && tw.size() > 0) {
                    weekFirstDay = DateUtil.toDate(tw.get(0));
                    queryWeekRate(tw);
                } else {
                    //绘制空界面
                    rwv_week2.setData(null, "", 0.0F, 15.0F, 4.0F);
                }
            }
        }

        //查询这一月的rate数据
        if (tm == null) {
            // Month label: the first two dash-separated parts are joined with a dot, so a date in
            // yyyy-MM-dd form becomes yyyy.MM.
            String[] startDateSplit = date.split("-");
            String dates = startDateSplit[0] + "." + startDateSplit[1];
            tv_rate_month_num.setText(dates);
            tm = DateUtil.getMonthDate(date);
            if (tm != null && tm.size() > 0) {
                monthFirstDay = DateUtil.toDate(tm.get(0));
                queryMonthRate(tm);
            } else {
                //绘制空界面
                rmv_month2.setData(null, "", 0.0F, 15.0F, 4.0F);
            }
        } else {
            // Same check for the month: a date inside tm keeps the month chart and label as they
            // are.
            Long time = DateUtil.getDate(date);
            if (!tm.contains(time)) {
                String[] startDateSplit = date.split("-");
                String dates = startDateSplit[0] + "." + startDateSplit[1];
                tv_rate_month_num.setText(dates);
                tm = DateUtil.getMonthDate(date);
                if (tm != null && tm.size() > 0) {
                    monthFirstDay = DateUtil.toDate(tm.get(0));
                    queryMonthRate(tm);
                } else {
                    //绘制空界面
                    rmv_month2.setData(null, "", 0.0F, 15.0F, 4.0F);
                }
            }
        }
    }


    /**
     * Wires the date strip swipes, arrows, pager, statistics panels, pull to refresh and the sync
     * callback. It runs once, after initData, because these callbacks use handler and
     * gluHeadBeans.
     */
    private void addListener() {
        dmv_rate.setListener(new CustomCalendarTouchListener() {
            @Override
            public void onClick() {

            }

            @Override
            public void onLeftMove() {
                // Moves one page forward, one day later, only while the right arrow is enabled and
                // never past today's last index.
                if (tv_rate_turn_right.isEnabled()) {
                    int currentItem = vp_rate.getCurrentItem();
                    if (currentItem < gluHeadBeans.size() - 1) {
                        vp_rate.setCurrentItem(++currentItem);
                    }
                }
            }

            @Override
            public void onRightMove() {
                // Moves one page back, one day earlier, only while the left arrow is enabled and
                // never below index 0.
                if (tv_rate_turn_left.isEnabled()) {
                    int currentItem = vp_rate.getCurrentItem();
                    if (currentItem > 0) {
                        vp_rate.setCurrentItem(--currentItem);
                    }
                }
            }

            @Override
            public void onDateSelected(int year, int month, int dayOfMonth) {

            }

        });

        tv_rate_date.setOnClickListener(this);
        ib_land.setOnClickListener(this);
        tv_rate_turn_left.setOnClickListener(this);
        tv_rate_turn_right.setOnClickListener(this);
        ib_rate_today.setOnClickListener(this);
        // Every page change, whether from a swipe, the arrows, the today button or the calendar,
        // goes through onPageSelected, which sets curDate and calls show.
        vp_rate.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                GluHeadBean rateHeadBean = gluHeadBeans.get(position);
                curDate = rateHeadBean.getDate();
                // The labels may show another day now, so a day paged back to is queried again.
                queryDayRateTimeMap.clear();
                show(rateHeadBean);
                // Shows or hides the host's bottom buttons for the new date.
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


        //手动刷新数据
        srl_rate.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // There are three outcomes: Bluetooth off, no connected device, or a sync started.
                // The first two show a notice and end the refresh 2000 ms later through message 4.
                boolean openBt = CSSDKManager.getInstance().isOpenBt();
                if (openBt) {
                    Devices myDevices = ((MyApplication) getMyActivity().getApplication()).getMyDevices();
                    if (myDevices != null && myDevices.isConnect()) {
                        // When no HomeFragmentNew instance exists, no sync starts and message 4
                        // resets the header at once.
                        if (HomeFragmentNew.instance != null) {
                            tv_refresh_state01.setText("");
                            tv_refresh_state1.setText(getMyActivity().getResources().getString(R.string.app_update_data_text1));
                            iv_refresh.setVisibility(View.GONE);
                            ll_not_connect.setVisibility(View.GONE);
                            pb_refresh.setVisibility(View.VISIBLE);
                            tv_refresh_state1.setVisibility(View.VISIBLE);
                            // The identifier 9 is set on HomeFragmentNew before syncData. The
                            // result comes back through the UpdateBloodSugarListener registered
                            // below.
                            HomeFragmentNew.instance.setUpdateIdent(9);
                            HomeFragmentNew.instance.syncData();
                        } else {
                            handler.sendEmptyMessage(4);
                        }
                    } else {
                        tv_refresh_state01.setText(getMyActivity().getResources().getString(R.string.app_update_data_text3));
                        tv_refresh_state1.setText("");
                        pb_refresh.setVisibility(View.GONE);
                        iv_refresh.setVisibility(View.GONE);
                        tv_refresh_state1.setVisibility(View.GONE);
                        ll_not_connect.setVisibility(View.VISIBLE);
                        handler.sendEmptyMessageDelayed(4, 2000);
                    }
                } else {
                    tv_refresh_state01.setText(getMyActivity().getResources().getString(R.string.app_update_data_text5));
                    tv_refresh_state1.setText("");
                    pb_refresh.setVisibility(View.GONE);
                    iv_refresh.setVisibility(View.GONE);
                    tv_refresh_state1.setVisibility(View.GONE);
                    ll_not_connect.setVisibility(View.VISIBLE);
                    handler.sendEmptyMessageDelayed(4, 2000);
                }
            }
        });



        //软刷新成功后更新界面
        if (HomeFragmentNew.instance != null) {
            // Registered once, only if HomeFragmentNew.instance exists when addListener runs, and
            // cleared again in onDestroy.
            HomeFragmentNew.instance.setUpdateBloodSugarListener(new UpdateBloodSugarListener() {
                @Override
                public void onUpdateSuccess(String date) {
                    Logger.d(tag, "onUpdateRate-->date=" + date);
                    // The synced date becomes curDate before message 5 is sent, so updateSuccess
                    // rebuilds the pager opened on that date.
                    curDate = date;
                    handler.sendEmptyMessage(5);
                }

                @Override
                public void onUpdateFailed() {
                    Logger.d(tag, "onUpdateRateFail");
                    // A failed sync keeps the progress header for 2000 ms before message 4 resets
                    // it.
                    handler.sendEmptyMessageDelayed(4, 2000);
                }
            });
        }
    }


    /**
     * 刷新失败
     */
    private void updateFail() {
        // Resets the header and ends the pull-to-refresh animation; the shown data stays as it
        // was.
        initRefView();
        srl_rate.finishRefresh();
    }

    /**
     * Does the same header reset and then reloads the day list and all pages, so newly synced
     * readings appear.
     */
    private void updateSuccess() {
        initRefView();
        srl_rate.finishRefresh();
        updateData();
    }

    //当前日期为今天时显示底部按钮
    public void checkOpt() {
        // Casts the host to HealthDataInfoActivity, so this fragment only works inside that
        // activity. Nothing happens until both curDate and today are set.
        if (curDate != null && today != null) {
            if (curDate.equals(today)) {
                ((HealthDataInfoActivity) getMyActivity()).showOpt();
            } else {
                ((HealthDataInfoActivity) getMyActivity()).hideOpt();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The arrows and the today button only move the pager; the page listener then does the
        // redraw.
        switch (view.getId()) {
            case R.id.ib_rate_today:
                // The last page, index 999, is today.
                vp_rate.setCurrentItem(gluHeadBeans.size() - 1);
                break;
            case R.id.tv_year:
                // R.id.tv_year is the view bound to tv_rate_date.
                showDateDialog2(curDate, today);
                break;
            case R.id.tv_rate_turn_left:
                int pos = vp_rate.getCurrentItem();
                if (pos > 0) {
                    vp_rate.setCurrentItem(--pos);
                }
                break;
            case R.id.tv_rate_turn_right:
                int pos1 = vp_rate.getCurrentItem();
                if (pos1 < gluHeadBeans.size() - 1) {
                    vp_rate.setCurrentItem(++pos1);
                }
                break;
            case R.id.rl_rate_scope:
                Intent intent = new Intent();
                // rateWarnFlag is true only when device function data exists and reports
                // heartWaring as SUPPORT. A missing object or any other status sends false.
                intent.setClass(getMyActivity(), HeartRateSettingActivity.class);
                DeviceFunction functionDeviceSupportData = DeviceDataManager.getInstance().getFunctionDeviceSupportData();
                if (functionDeviceSupportData != null) {
                    EFunctionStatus heartWaring = functionDeviceSupportData.getHeartWaring();
                    if (heartWaring != null && heartWaring == EFunctionStatus.SUPPORT) {
                        intent.putExtra("rateWarnFlag", true);
                    } else {
                        intent.putExtra("rateWarnFlag", false);
                    }
                }else{
                    intent.putExtra("rateWarnFlag", false);
                }
                startActivity(intent);
                break;
            case R.id.rl_rate_show_statistics_data:
                // Expands the statistics panel; rl_rate_collapse folds it back.
                rl_rate_show_statistics_data.setVisibility(View.GONE);
                ll_rate_statistics.setVisibility(View.VISIBLE);
                break;

            case R.id.rl_rate_show_all_data:
                Intent intent2 = new Intent();
                intent2.setClass(getMyActivity(), GluInfoDataActivity.class);
                // The detail list screen opens on the page's date.
                intent2.putExtra("date", curDate);
                startActivity(intent2);
                break;
            case R.id.rl_rate_collapse:
                rl_rate_show_statistics_data.setVisibility(View.VISIBLE);
                ll_rate_statistics.setVisibility(View.GONE);
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending messages, including the delayed 4, 6 and 7, so none of them runs after the
        // fragment is destroyed.
        if(handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        //取消软刷新回调
        if (HomeFragmentNew.instance != null) {
            HomeFragmentNew.instance.clearUpdateListener();
        }
    }


    //显示日历
    private void showDateDialog2(String curDate, final String today) {
        // The dialog and its listener are built on the first call only, so the listener keeps the
        // today passed on that call.
        if (dateDialog2 == null) {
            dateDialog2 = new DateDialog2(getMyActivity(), today);
            dateDialog2.setListener(new DateDialog2.DateListener() {
                @Override
                public void onDateSelect(String date, int year, int month, int day) {
                    dismissDateDialog2();
                    // A date after today is refused with a warning. An earlier date is looked up
                    // among the 1000 pages by string match, and a date older than the first page
                    // gets the same warning.
                    if (DateUtil.getDate(date) <= DateUtil.getDate(today)) {
                        //判断要不要滑动
                        int position = -1;
                        for (int i = 0; i < gluHeadBeans.size(); i++) {
                            GluHeadBean rateHeadBean = gluHeadBeans.get(i);
                            if (rateHeadBean.getDate().equals(date)) {
                                position = i;
                                break;
                            }
                        }
                        if (position != -1) {
                            vp_rate.setCurrentItem(position);
                        } else {
                            //直接提示
                            ((HealthDataInfoActivity)getMyActivity()).showWarningToast(getMyActivity().getString(R.string.app_day_no_data));
                        }
                    } else {
                        ((HealthDataInfoActivity)getMyActivity()).showWarningToast(getMyActivity().getString(R.string.app_day_no_data));
                    }
                }
            });
        }
        // The shared homePagerBeans map is copied into a new HashMap each time the dialog opens,
        // and the copy is passed with stepFlag and "gluData".
        Map<String, HomePagerBean> homePagerBeansTemp = new HashMap<>();
        homePagerBeansTemp.putAll(DeviceDataManager.getInstance().homePagerBeans);
        dateDialog2.setHasDataList(homePagerBeansTemp,DeviceDataManager.getInstance().stepFlag,"gluData");
        dateDialog2.setCurDate(curDate);
        dateDialog2.show();
    }

    private void dismissDateDialog2() {
        if (dateDialog2 != null && dateDialog2.isShowing()) {
            dateDialog2.dismiss();
        }
    }

    /**
     * Public entry for sharing. It swaps in the screenshot header and waits 500 ms through message
     * 6, so the new layout is drawn before startScreen captures it. It uses handler, so it must
     * not be called before loadData has run.
     */
    public void screenShoot() {
        //1.显示另一个截图view
        ll_head_content.setVisibility(View.GONE);
        rl_head_content.setVisibility(View.VISIBLE);
        //2.延迟500ms截图并分享
        handler.sendEmptyMessageDelayed(6, 500);
    }

    private void startScreen() {
        // The file name is the current time in ms plus .png, under the path from
        // FileUtil.createExternalPublicPath. Any existing file with that name is deleted first.
        File photoFile = new File(FileUtil.createExternalPublicPath(getMyActivity()) + "/" + System.currentTimeMillis() + ".png");
        if (photoFile.exists()) {
            photoFile.delete();
        }
        try {
            photoFile.createNewFile();
            // Captures hsv_rate into the file's path, and the file is then registered through
            // ShareUtil to get the uri to share.
            Bitmap bitmap = ScreenShootUtil.getScrollViewBitmap(hsv_rate, photoFile.getPath());
            Uri uri = ShareUtil.saveFileToSystem(getMyActivity(), photoFile);
            // A null bitmap or a null uri counts as failure: a warning toast is shown and the
            // header is restored at once.
            if (bitmap == null || uri == null) {
                ((HealthDataInfoActivity)getMyActivity()).showWarningToast(getMyActivity().getString(R.string.app_screen_fail));
                hideView();
            } else {
                //跳转share界面
                final Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                intent.setType("image/*");
                // On success the system share chooser opens with the image uri, and message 7
                // restores the header 500 ms later, after the capture is done.
                startActivity(Intent.createChooser(intent, getMyActivity().getString(R.string.app_share_to)));
                //延迟500ms恢复界面
                handler.sendEmptyMessageDelayed(7, 500);
            }
        } catch (Exception e) {
            // Any exception during creation, capture or saving takes the same path as a null
            // result.
            e.printStackTrace();
            ((HealthDataInfoActivity)getMyActivity()).showWarningToast(getMyActivity().getString(R.string.app_screen_fail));
            hideView();
        }
    }

    /**
     * Undoes the screenshot swap: hides the screenshot header and shows the normal one.
     */
    private void hideView() {
        rl_head_content.setVisibility(View.GONE);
        ll_head_content.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the activity stored by onAttach.
     */
    private Activity getMyActivity() {
        return myActivity;
    }

    /**
     * Day max and min for the page shown, copied from message 1. updateDay prints them in the
     * labels, while the chart range comes from the hourly buckets.
     */
    private float max;
    private float min;



    /**
     * Runs the day query on a new thread. The result reaches the UI as message 1 and is drawn by
     * updateDay. Calls for the same date within 3000 ms of the last accepted call on the same page
     * are dropped. Entries in queryDayRateTimeMap are overwritten, and all removed on a page change.
     */
    private synchronized void queryDayRate(final String date) {
        // skip repeated queries of the same date within 3 seconds
        if (queryDayRateTimeMap.containsKey(date)) {
            Long aLong = queryDayRateTimeMap.get(date);
            if (aLong != null && (System.currentTimeMillis() - aLong) < 3000) {
                return;
            }
        }
        // The time is stored before the thread starts, so a second call right after the first is
        // skipped even while the first query is still running.
        queryDayRateTimeMap.put(date,System.currentTimeMillis());
        Log.e("SSSS", "date = "+date);
        new Thread(new Runnable() {

            @Override
            public void run() {
                BloodSugarDao bloodSugarDao = CSDaoManager.getInstance().getBloodSugarDao();
                // The timestamp DateUtil.getDate gives for the date string. It is the base for the
                // 24 hourly buckets and the key for the day max, min and average queries.
                long time = DateUtil.getDate(date);
                // Kept in locals and sent with message 1 with their date, so a query of another
                // day that runs at the same time cannot overwrite them.
                float max = bloodSugarDao.queryMaxByDate(time);
                float min = bloodSugarDao.queryMinByDate(time);
                float avg = bloodSugarDao.getAvgGlu(time);
                // The average is rounded before any unit conversion and rounded again after the
                // multiplication.
                avg = FloatUtil.parser1Round(avg);

                // mmol/L -> mg/dL
                if (!gluUnitTemp) {
                    // Example: 5.5 times 18 gives 99.0.
                    max = FloatUtil.parser1Round(max * 18.0F);
                    min = FloatUtil.parser1Round(min * 18.0F);
                    avg = FloatUtil.parser1Round(avg * 18.0F);
                }

                Log.e("SSSS", "max = "+max+", thread name = " + Thread.currentThread().getName());
                Logger.i(tag,"avg = "+avg);

                List<BloodSugarStatisticsBean> t = new ArrayList<>();
                // Hour i covers time + i * 3,600,000 through that start plus 3,599,999 ms; for i =
                // 2 that is time + 7,200,000 to time + 10,799,999. Hours with no statistics bean
                // are left out, so t may hold fewer than 24 entries, or none.
                for (int i = 0; i < 24; i++) {
                    long startTime = time+i*60*60*1000L;
                    long endTime = startTime + 60 * 60 * 1000L - 1;
                    BloodSugarStatisticsBean bloodSugarStatisticsBean =
                            bloodSugarDao.queryGluStatistics(time, startTime, endTime);
                    if(bloodSugarStatisticsBean != null){
                        // The conversion rewrites the bean's max, min, average and every single
                        // reading, each one rounded.
                        if (!gluUnitTemp) {
                            float maxTemp = FloatUtil.parser1Round(bloodSugarStatisticsBean.getMax() * 18.0F);
                            float minTemp = FloatUtil.parser1Round(bloodSugarStatisticsBean.getMin() * 18.0F);
                            float avgTemp = FloatUtil.parser1Round(bloodSugarStatisticsBean.getAvgGlu() * 18.0F);
                            List<Float> glus = bloodSugarStatisticsBean.getGlus();
                            List<Float> gluTemps = new ArrayList<>();
                            for (int j = 0; j < glus.size(); j++) {
                                float gluTemp= FloatUtil.parser1Round(glus.get(j) * 18.0F);
                                gluTemps.add(gluTemp);
                            }
                            bloodSugarStatisticsBean.setMax(maxTemp);
                            bloodSugarStatisticsBean.setMin(minTemp);
                            bloodSugarStatisticsBean.setAvgGlu(avgTemp);
                            bloodSugarStatisticsBean.setGlus(gluTemps);
                        }
                        t.add(bloodSugarStatisticsBean);
                    }
                }
                Logger.d(tag, "queryDayBloodSugar, t = " + t);
                // message.obj carries the bucket list. The bundle carries the date for the
                // handler's stale-page check, plus the day max, min and average.
                Message message = new Message();
                message.what = 1;
                message.obj = t;
                Bundle data = new Bundle();
                data.putString("date", date);
                data.putFloat("max", max);
                data.putFloat("min", min);
                data.putFloat("avg", avg);
                message.setData(data);
                handler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Day timestamps of the week shown; null makes show query the week again.
     */
    private List<Long> tw;
    /**
     * Week totals. The query thread resets and fills them, and updateWeek reads them when message
     * 2 is handled.
     */
    private float wMax = 15;
    private float wMin = 0;
    private float wsum;
    private int wcount;
    /**
     * Text form of the week's first day, passed to the week view together with the data.
     */
    private String weekFirstDay = "";

    /**
     * Builds one AvgGluBean per day of tw with that day's readings attached, converting units when
     * gluUnitTemp is false, and posts the list as message 2.
     */
    private synchronized void queryWeekRate(final List<Long> tw) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                BloodSugarDao bloodSugarDao = CSDaoManager.getInstance().getBloodSugarDao();
                List<AvgGluBean> wt = new ArrayList<>();
                wMax = 0;
                wMin = 0;
                wsum = 0;
                wcount = 0;
                for (int i = 0; i < tw.size(); i++) {
                    AvgGluBean weekAvgGluBean = bloodSugarDao.queryAvgGluByDate(tw.get(i));
                    List<Float> glus = bloodSugarDao.queryGlus(tw.get(i));
                    List<Float> gluTemps = new ArrayList<>();
                    if (!gluUnitTemp) {
                        float maxTemp = FloatUtil.parser1Round(weekAvgGluBean.getMaxGlu() * 18.0F);
                        float minTemp = FloatUtil.parser1Round(weekAvgGluBean.getMinGlu() * 18.0F);
                        float avgTemp = FloatUtil.parser1Round(weekAvgGluBean.getAvgGlu() * 18.0F);
                        for (int j = 0; j < glus.size(); j++) {
                            float gluTemp = FloatUtil.parser1Round(glus.get(j) * 18.0F);
                            gluTemps.add(gluTemp);
                        }
                        weekAvgGluBean.setMaxGlu(maxTemp);
                        weekAvgGluBean.setMinGlu(minTemp);
                        weekAvgGluBean.setAvgGlu(avgTemp);
                        weekAvgGluBean.setGlus(gluTemps);
                    } else {
                        weekAvgGluBean.setGlus(glus);
                    }
                    wt.add(weekAvgGluBean);
                    // Only days with a positive average count. The first such day seeds wMax and
                    // wMin with its average, and later steps widen them to each day's max and min.
                    // Example: averages 6.0 and 7.0 with ranges 5.0 to 8.0 and 6.0 to 9.5 give
                    // wMax 9.5, wMin 5.0, wsum 13.0 and wcount 2.
                    float avg = weekAvgGluBean.getAvgGlu();
                    if (avg > 0) {
                        if (wMax == 0 && wMin == 0) {
                            wMax = avg;
                            wMin = avg;
                        }
                        wMax = Math.max(wMax, weekAvgGluBean.getMaxGlu());
                        wMin = Math.min(wMin, weekAvgGluBean.getMinGlu());
                        wsum += avg;
                        wcount++;
                    }
                }
                Message message = new Message();
                message.what = 2;
                message.obj = wt;
                // The totals are written before the message is sent. wt keeps every day of the
                // week, with or without data.
                handler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Day timestamps of the month shown; null makes show query the month again.
     */
    private List<Long> tm;
    /**
     * Month totals, filled by the month query thread and read by updateMonth when message 3 is
     * handled.
     */
    private float mMax = 15;
    private float mMin = 0;
    private float msum;
    private int mcount;
    private String monthFirstDay = "";

    /**
     * Follows the same steps as queryWeekRate over the month's days, filling mMax, mMin, msum and
     * mcount and posting message 3.
     */
    private synchronized void queryMonthRate(final List<Long> months) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                BloodSugarDao bloodSugarDao = CSDaoManager.getInstance().getBloodSugarDao();
                List<AvgGluBean> m = new ArrayList<>();
                mMax = 0;
                mMin = 0;
                msum = 0;
                mcount = 0;
                for (int i = 0; i < months.size(); i++) {
                    AvgGluBean monthAvgGluBean = bloodSugarDao.queryAvgGluByDate(months.get(i));
                    List<Float> glus = bloodSugarDao.queryGlus(months.get(i));
                    List<Float> gluTemps = new ArrayList<>();
                    if (!gluUnitTemp) {
                        float maxTemp = FloatUtil.parser1Round(monthAvgGluBean.getMaxGlu() * 18.0F);
                        float minTemp = FloatUtil.parser1Round(monthAvgGluBean.getMinGlu() * 18.0F);
                        float avgTemp = FloatUtil.parser1Round(monthAvgGluBean.getAvgGlu() * 18.0F);
                        for (int j = 0; j < glus.size(); j++) {
                            float gluTemp = FloatUtil.parser1Round(glus.get(j) * 18.0F);
                            gluTemps.add(gluTemp);
                        }
                        monthAvgGluBean.setMaxGlu(maxTemp);
                        monthAvgGluBean.setMinGlu(minTemp);
                        monthAvgGluBean.setAvgGlu(avgTemp);
                        monthAvgGluBean.setGlus(gluTemps);
                    } else {
                        monthAvgGluBean.setGlus(glus);
                    }
                    m.add(monthAvgGluBean);
                    float avg = monthAvgGluBean.getAvgGlu();
                    // Days without readings stay in m but do not move the range or the count.
                    if (avg > 0) {
                        if (mMax == 0 && mMin == 0) {
                            mMax = avg;
                            mMin = avg;
                        }
                        mMax = Math.max(mMax, monthAvgGluBean.getMaxGlu());
                        mMin = Math.min(mMin, monthAvgGluBean.getMinGlu());
                        msum += avg;
                        mcount++;
                    }
                }
                Message message = new Message();
                message.what = 3;
                message.obj = m;
                handler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Draws the day from the hourly buckets of message 1, stores the result in the bean of the
     * current page and refreshes the adapter. avg1 ends as the highest bucket max and avg2 as the
     * lowest bucket min among buckets with a positive average, and sum counts those buckets.
     */
    private void updateDay(List<BloodSugarStatisticsBean> t) {
        if (t != null) {
            float avg1 = 0;
            float avg2 = 0;
            float sum = 0;
            for (BloodSugarStatisticsBean bloodSugarStatisticsBean : t) {
                float f = bloodSugarStatisticsBean.getAvgGlu();
                if (f > 0) {
                    // Example: buckets with average 6.0 (max 7.2, min 5.1) and 6.5 (max 8.0, min
                    // 4.8). Seeding gives 6.0 for both, then avg1 becomes 7.2 and then 8.0, avg2
                    // becomes 5.1 and then 4.8, and sum ends at 2.
                    if (avg1 == 0 && avg2 == 0) {
                        avg1 = f;
                        avg2 = f;
                    }
                    avg1 = Math.max(avg1, bloodSugarStatisticsBean.getMax());
                    avg2 = Math.min(avg2, bloodSugarStatisticsBean.getMin());
                    sum++;
                }
            }
            if (sum != 0) {
                // The left axis gets the bucket range passed through FloatUtil.formatGLuMax and
                // formatGLuMin, together with the day average from message 1.
                hrlv_rate.setData(FloatUtil.formatGLuMax(avg1), FloatUtil.formatGLuMin(avg2), avg, false);
                GluHeadBean rateHeadBean = gluHeadBeans.get(vp_rate.getCurrentItem());
                rateHeadBean.setAvg(avg);
                rateHeadBean.setMax(avg1);
                rateHeadBean.setMin(avg2);
                rateHeadBean.setSugarStatisticsBeans(t);
                // highestRate is the integer part of avg1, so 8.0 gives 8.
                rateHeadBean.setHighestRate((int) avg1);
                gluHeadAdapter.notifyDataSetChanged();
            } else {
                // With no positive bucket the chart gets the default range 15 to 0 and highestRate
                // 160, but the list t is still stored on the page.
                hrlv_rate.setData(15, 0, 0, false);
                GluHeadBean rateHeadBean = gluHeadBeans.get(vp_rate.getCurrentItem());
                rateHeadBean.setAvg(0);
                rateHeadBean.setMax(15);
                rateHeadBean.setMin(0);
                rateHeadBean.setSugarStatisticsBeans(t);
                rateHeadBean.setHighestRate(160);
                gluHeadAdapter.notifyDataSetChanged();
            }
            // The max and min labels print the values from message 1, and they show only when the
            // bucket range is positive.
            if (avg1 > 0) {
                tv_max_rate.setText("" + max);
            } else {
                tv_max_rate.setText("--");
            }
            if (avg2 > 0) {
                tv_min_rate.setText("" + min);
            } else {
                tv_min_rate.setText("--");
            }
            if (avg > 0) {
                tv_avg_rate.setText("" + FloatUtil.parser1Round(avg));
            } else {
                tv_avg_rate.setText("--");
            }
        } else {
            // A null list resets the page to the default range, with highestRate set from maxRate,
            // and shows "--" in all three labels.
            hrlv_rate.setData(15, 0, 0, false);
            GluHeadBean rateHeadBean = gluHeadBeans.get(vp_rate.getCurrentItem());
            rateHeadBean.setAvg(0);
            rateHeadBean.setMax(15);
            rateHeadBean.setMin(0);
            rateHeadBean.setSugarStatisticsBeans(null);
            rateHeadBean.setHighestRate(maxRate);
            gluHeadAdapter.notifyDataSetChanged();
            tv_max_rate.setText("--");
            tv_min_rate.setText("--");
            tv_avg_rate.setText("--");
        }
        Logger.i("maxRate", "maxRate=" + maxRate);
        // restRate is printed only when positive.
        if (restRate > 0) {
            tv_rest_rate.setText(restRate + "");
        } else {
            tv_rest_rate.setText("--");
        }
    }

    /**
     * The line is the mean of the daily averages: wsum 13.0 over wcount 2 gives 6.5. With no day
     * of data, the view gets null data and a 15 to 0 range.
     */
    private void updateWeek(List<AvgGluBean> wt) {
        if (wcount > 0) {
            float wavg = wsum / ((float) wcount);
            rwv_week2.setData(wt, weekFirstDay, wavg, FloatUtil.formatGLuMax(wMax), FloatUtil.formatGLuMin(wMin));
        } else {
            rwv_week2.setData(null, weekFirstDay, 0.0F, 15.0F, 0.0F);
        }
    }

    /**
     * Same as updateWeek for the month: msum divided by mcount, or null data with a 15 to 0 range
     * when no day has data.
     */
    private void updateMonth(List<AvgGluBean> m) {
        Logger.i(tag,"mcount  = "+mcount);
        if (mcount > 0) {
            float mavg = msum / ((float) mcount);
            rmv_month2.setData(m, monthFirstDay, mavg, FloatUtil.formatGLuMax(mMax), FloatUtil.formatGLuMin(mMin));
        } else {
            rmv_month2.setData(null, monthFirstDay, 0.0F, 15.0F, 0.0F);
        }
    }
    /**
     * Used as highestRate when updateDay receives a null list.
     */
    private int maxRate = 190;

    /**
     * Holds the fragment weakly, so a queued message does not keep it alive, and messages that
     * arrive after it is collected are dropped. It is created in initData on the main thread and
     * uses that thread's looper, so handleMessage runs there.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<BloodSugarFragment> reference;

        MyHandler(BloodSugarFragment monthRateFragment) {
            this.reference = new WeakReference<>(monthRateFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BloodSugarFragment instance = reference.get();
            if (instance == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    // A day the user has paged away from before its query finished is not shown
                    // on the page now shown.
                    Bundle data = msg.getData();
                    if (!data.getString("date").equals(instance.gluHeadBeans.get(instance.vp_rate.getCurrentItem()).getDate())) {
                        break;
                    }
                    // These fields are set before updateDay runs, because it reads avg, max and
                    // min.
                    instance.max = data.getFloat("max");
                    instance.min = data.getFloat("min");
                    instance.avg = data.getFloat("avg");
                    instance.updateDay((List<BloodSugarStatisticsBean>) msg.obj);
                    break;
                case 2:
                    // Week and month results carry no date, so whichever message arrives last is
                    // drawn.
                    instance.updateWeek((List<AvgGluBean>) msg.obj);
                    break;
                case 3:
                    instance.updateMonth((List<AvgGluBean>) msg.obj);
                    break;
                case 4:
                    //刷新失败
                    instance.updateFail();
                    break;
                case 5:
                    //刷新成功
                    instance.updateSuccess();
                    break;
                case 6:
                    instance.startScreen();
                    break;
                case 7:
                    instance.hideView();
                    break;
            }
        }
    }
}
