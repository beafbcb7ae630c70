/*
 * Shows one day of HRV data in a 1000-page pager that ends at today, with week and month summaries
 * for the shown day, inside a pull-to-refresh ScrollView. Setup runs once, after the view exists
 * and the page first becomes visible: views are bound, the pager is built and the chosen day is
 * shown. Each shown day starts background threads that read HrvDao through CSDaoManager and post
 * results to a MyHandler on the main thread, which writes them into shared fields and redraws. Day
 * results are dropped if the user has moved to another page in the meantime. Which time slots are
 * read depends on isSupportHrv (21 twenty-minute slots over seven hours) or isSupportHrvRtk (24
 * hourly slots). A pull to refresh asks HomeFragmentNew to sync, and its success callback rebuilds
 * the pager and reloads the day.
 */
package com.eltavel.fitup.health.fragment;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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
import com.eltavel.fitup.device.model.Devices;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.deviceopt.v2.moudle.data.CSDaoManager;
import com.eltavel.fitup.health.activity.HealthDataInfoActivity;
import com.eltavel.fitup.health.activity.HrvInfoDataActivity;
import com.eltavel.fitup.health.activity.LorenzActivity;
import com.eltavel.fitup.health.adapter.HrvHeadAdapter;
import com.eltavel.fitup.health.dao.HrvDao;
import com.eltavel.fitup.health.listener.UpdateHrvListener;
import com.eltavel.fitup.health.model.HomePagerBean;
import com.eltavel.fitup.health.model.HrvComplex;
import com.eltavel.fitup.health.model.HrvHeadBean;
import com.eltavel.fitup.health.model.HrvStatisticsBean;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.FileUtil;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.ScreenShootUtil;
import com.eltavel.fitup.utils.ScreenUtil;
import com.eltavel.fitup.utils.ShareUtil;
import com.eltavel.fitup.utils.SpUtil;
import com.eltavel.fitup.utils.Utils;
import com.eltavel.fitup.widget.CustomCalendarTouchListener;
import com.eltavel.fitup.widget.DateDialog;
import com.eltavel.fitup.widget.DateDialog2;
import com.eltavel.fitup.widget.DateMoveView;
import com.eltavel.fitup.widget.HrvLeftView;
import com.eltavel.fitup.widget.HrvMonthView;
import com.eltavel.fitup.widget.HrvRtkTouchView;
import com.eltavel.fitup.widget.HrvTouchView;
import com.eltavel.fitup.widget.HrvWeekView;
import com.eltavel.fitup.widget.MyViewPager;
import com.wind.me.xskinloader.SkinManager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HrvFragment extends Fragment implements View.OnClickListener {

    private final String tag = "HrvFragment";
    private DateMoveView dmv_hrv;
    private ImageButton ib_hrv_land;
    private ImageButton ib_hrv_today;
    private TextView tv_hrv_date;
    private TextView tv_hrv_turn_left;
    private TextView tv_hrv_turn_right;
    private RelativeLayout rl_hrv_buoys;
    private RelativeLayout rl_hrv_buoys_info;
    private TextView tv_hrv_begin_time;
    private TextView tv_hrv_end_time;
    private TextView tv_max_hrv_value;
    private TextView tv_min_hrv_value;
    private HrvLeftView hlv_left;
    private MyViewPager vp_hrv;
    /**
     * Captured once in initData from DateUtil.getTodayDate. Pager page 999 is this day, and show
     * compares each date against it to set the right arrow and the today button.
     */
    private String today;
    private View view;
    private TextView tv_hrv_index;
    private RelativeLayout rl_lorenz_statistics;
    private RelativeLayout rl_hrv_show_statistics_data;
    private LinearLayout ll_hrv_statistics;
    private RelativeLayout rl_hrv_collapse;
    private TextView tv_hrv_week_num;
    private HrvWeekView hwk_hrv;
    private TextView tv_hrv_month_num;
    private HrvMonthView hmw_hrv;
    private RelativeLayout rl_hrv_show_all_data;
    private RelativeLayout rl_index_day;
    /**
     * Created in initData before the first show call, because every worker thread started by show
     * posts its result here.
     */
    private Handler handler;
    /**
     * Day average for the shown page, written by handler messages 1 and 6. update and setText
     * treat any value at or below zero as no data.
     */
    private int avgHrv2;
    /**
     * Mean of the day's parsed RR values. It is reset to 0 at each queryHrv and again when update
     * finds no index, and it is passed to LorenzActivity.
     */
    private int avgRrn;
    /**
     * Holds what DateUtil.getWeekDate returned for the last shown date. show keeps it while the
     * next date's millis are contained in it, and updateData sets it to null to force a fresh week
     * query.
     */
    private List<Long> tw;
    /**
     * Same role as tw, but for DateUtil.getMonthDate and the month chart.
     */
    private List<Long> tm;
    /**
     * Date of the page the user chose. Page changes and the sync callback set it, and initPager
     * uses it to pick firstIndex when the pager is rebuilt.
     */
    private String curDate;
    /**
     * Day index from hrv.queryIndex, delivered as arg1 of message 1. It is also the target value
     * of the marker animation in startAnimotion.
     */
    private int index;
    private SmartRefreshLayout srl_hrv;
    private LinearLayout ll_not_connect;
    private TextView tv_refresh_state01;
    private ImageView iv_refresh;
    private ProgressBar pb_refresh;
    private TextView tv_refresh_state1;
    private ScrollView hsv_hrv;
    /**
     * Day max and min are filled only by message 6, which is sent only in the isSupportHrvRtk
     * mode. Outside that mode they stay at their last value.
     */
    private int maxHrv;
    private int minHrv;
    private TextView tv_avg_temp_num;
    private TextView tv_min_temp_num;
    private TextView tv_max_hrv_num;

    /**
     * Applies worker results on the main thread. The WeakReference lets a finished fragment be
     * collected, and any message that arrives after that is ignored. The codes are 1 day chart, 2
     * week, 3 month, 4 refresh ended, 5 refresh succeeded, and 6 day labels in the Rtk mode.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<HrvFragment> reference;

        public MyHandler(HrvFragment fragment) {
            reference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            HrvFragment fragment = reference.get();
            if (fragment == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    HrvComplex hrvComplex = (HrvComplex) msg.obj;
                    // Day results carry the date they were read for. If the pager has moved to
                    // another page since, the result is dropped so it cannot overwrite the new
                    // page.
                    if (!fragment.isCurrentDate(msg.getData().getString("date"))) {
                        break;
                    }
                    // arg1 and arg2 carry the index and the mean RR value. The average travels in
                    // the data bundle because both int args are already used.
                    fragment.index = msg.arg1;
                    fragment.avgRrn = msg.arg2;
                    fragment.avgHrv2 = msg.getData().getInt("avgHrv");
                    fragment.update(hrvComplex.getHrvStatisticsBeans(),hrvComplex.getRrns());
                    break;
                case 2:
                    // The list holds one bean per day of the week, and arg1 is the sum of their
                    // averages. updateWeek uses that sum to decide whether to draw.
                    fragment.hrvWeeks = (List<HrvStatisticsBean>) msg.obj;
                    fragment.wHrvSum = msg.arg1;
                    fragment.updateWeek();
                    break;
                case 3:
                    fragment.hrvMonths = (List<HrvStatisticsBean>) msg.obj;
                    fragment.mHrvSum = msg.arg1;
                    fragment.updateMonth();
                    break;
                case 4:
                    // Code 4 is sent immediately when HomeFragmentNew is missing, and after a 2000
                    // ms delay on the other failure paths.
                    fragment.updateFail();
                    break;
                case 5:
                    fragment.updateSuccess();
                    break;
                case 6:
                    if (!fragment.isCurrentDate(msg.getData().getString("date"))) {
                        break;
                    }
                    // The array order is fixed by the sender in queryHrv: average, max, min.
                    int[] values = (int[]) msg.obj;
                    fragment.avgHrv2 = values[0];
                    fragment.maxHrv = values[1];
                    fragment.minHrv = values[2];
                    fragment.setText();
                    break;
            }
        }
    }

    private RelativeLayout rl_refresh;
    private ImageView iv_hrv_index;
    /**
     * One bean per day, oldest first. Index p is today minus (999 - p) days, so index 999 is
     * today. update stores each day's slot list into the bean of the current page.
     */
    private List<HrvHeadBean> hrvHeadBeanList;
    private HrvHeadAdapter hrvHeadAdapter;
    private String monthFirstDay;
    private List<HrvStatisticsBean> hrvMonths;
    private String weekFirstDay;
    private List<HrvStatisticsBean> hrvWeeks;
    private int wHrvSum;
    private int mHrvSum;
    /**
     * Index value the marker was last animated to. The next animation starts from this position.
     */
    private int lastRoation;
    /**
     * isVisible is set by setUserVisibleHint(true) and is never cleared. Together with isCreate,
     * it gates the one-time setup in loadData.
     */
    private boolean isVisible;
    private boolean isCreate;
    /**
     * Keeps loadData from running setup more than once.
     */
    private boolean isLoaded;
    /**
     * Page to open on: the position of curDate in hrvHeadBeanList, or 999 (today) when curDate is
     * not among the 1000 days.
     */
    private int firstIndex;
    /**
     * Read from SpUtil in initData. When both flags are set, this one wins, both for the layout
     * and for the query windows.
     */
    private boolean isSupportHrv;
    private LinearLayout ll_rtk_hrv;
    private boolean isSupportHrvRtk;
    /**
     * RR values handed to LorenzActivity. update replaces this list with either the worker's list
     * or an empty one.
     */
    private ArrayList<Integer> rrns;
    private LinearLayout ll_hrv_content;
    private List<String> hasDataList;
    /**
     * Saved in onAttach. Every resource and context lookup in this class goes through
     * getMyActivity.
     */
    private Activity myActivity;
    private DateDialog2 dateDialog2;
    private DateDialog dateDialog;

    public HrvFragment() {

    }
    private Activity getMyActivity() {
        return myActivity;
    }

    private boolean isCurrentDate(String date) {
        // Returns true only when the pager exists and its current page's date equals the given
        // string. vp_hrv stays null until initView runs, so early messages return false.
        return vp_hrv != null && hrvHeadBeanList.get(vp_hrv.getCurrentItem()).getDate().equals(date);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept, because initView looks up its children later, after the
        // lazy-load gate opens.
        return view = inflater.inflate(R.layout.view_hrv, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sets the creation half of the lazy-load gate. If the page was already marked visible,
        // setup runs now.
        isCreate = true;
        loadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isVisible = true;
            loadData();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept so the worker callbacks and listeners can reach the activity through getMyActivity.
        myActivity = activity;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * Setup waits for both onActivityCreated and a visible hint, whichever comes second, and runs
     * only once. initView must come first, because initData and addListener use the bound views.
     */
    private void loadData() {
        if (isCreate && isVisible) {
            if (!isLoaded) {
                isLoaded = true;
                initView();
                initData();
                addListener();
            }
        }
    }

    private void initView() {
        ll_rtk_hrv = (LinearLayout) view.findViewById(R.id.ll_rtk_hrv);
        rl_index_day = (RelativeLayout) view.findViewById(R.id.rl_index_day);
        tv_avg_temp_num = (TextView) view.findViewById(R.id.tv_avg_temp_num);
        tv_min_temp_num = (TextView) view.findViewById(R.id.tv_min_temp_num);
        tv_max_hrv_num = (TextView) view.findViewById(R.id.tv_max_hrv_num);
        rl_refresh = (RelativeLayout) view.findViewById(R.id.rl_refresh);
        ll_hrv_content = (LinearLayout) view.findViewById(R.id.ll_hrv_content);
        srl_hrv = (SmartRefreshLayout) view.findViewById(R.id.srl_hrv);
        ll_not_connect = (LinearLayout) view.findViewById(R.id.ll_not_connect);
        tv_refresh_state01 = (TextView) view.findViewById(R.id.tv_refresh_state01);
        iv_refresh = (ImageView) view.findViewById(R.id.iv_refresh);
        pb_refresh = (ProgressBar) view.findViewById(R.id.pb_refresh);
        tv_refresh_state1 = (TextView) view.findViewById(R.id.tv_refresh_state1);
        hsv_hrv = (ScrollView) view.findViewById(R.id.hsv_hrv);
        dmv_hrv = (DateMoveView) view.findViewById(R.id.dmv_hrv);
        ib_hrv_land = (ImageButton) view.findViewById(R.id.ib_hrv_land);
        ib_hrv_today = (ImageButton) view.findViewById(R.id.ib_hrv_today);
        tv_hrv_date = (TextView) view.findViewById(R.id.tv_hrv_date);
        tv_hrv_turn_left = (TextView) view.findViewById(R.id.tv_hrv_turn_left);
        tv_hrv_turn_right = (TextView) view.findViewById(R.id.tv_hrv_turn_right);
        rl_hrv_buoys = (RelativeLayout) view.findViewById(R.id.rl_hrv_buoys);
        rl_hrv_buoys_info = (RelativeLayout) view.findViewById(R.id.rl_hrv_buoys_info);
        tv_hrv_begin_time = (TextView) view.findViewById(R.id.tv_hrv_begin_time);
        tv_hrv_end_time = (TextView) view.findViewById(R.id.tv_hrv_end_time);
        tv_max_hrv_value = (TextView) view.findViewById(R.id.tv_max_hrv_value);
        tv_min_hrv_value = (TextView) view.findViewById(R.id.tv_min_hrv_value);
        hlv_left = (HrvLeftView) view.findViewById(R.id.hlv_left);
        vp_hrv = (MyViewPager) view.findViewById(R.id.vp_hrv);
        tv_hrv_index = (TextView) view.findViewById(R.id.tv_hrv_index);
        iv_hrv_index = (ImageView) view.findViewById(R.id.iv_hrv_index);
        rl_hrv_show_all_data = (RelativeLayout) view.findViewById(R.id.rl_hrv_show_all_data);
        rl_lorenz_statistics = (RelativeLayout) view.findViewById(R.id.rl_lorenz_statistics);
        rl_hrv_show_statistics_data = (RelativeLayout) view.findViewById(R.id.rl_hrv_show_statistics_data);
        ll_hrv_statistics = (LinearLayout) view.findViewById(R.id.ll_hrv_statistics);
        tv_hrv_week_num = (TextView) view.findViewById(R.id.tv_hrv_week_num);
        hwk_hrv = (HrvWeekView) view.findViewById(R.id.hwk_hrv);
        tv_hrv_month_num = (TextView) view.findViewById(R.id.tv_hrv_month_num);
        hmw_hrv = (HrvMonthView) view.findViewById(R.id.hmw_hrv);
        rl_hrv_collapse = (RelativeLayout) view.findViewById(R.id.rl_hrv_collapse);
        initRefView();
        // The week label is filled via Utils.replaceString with "0" until show computes the real
        // week number.
        String wk = getMyActivity().getResources().getString(R.string.app_di_week);
        String replaceName = Utils.replaceString(wk, "0");
        tv_hrv_week_num.setText(replaceName);
    }

    private void initRefView() {
        // Puts the refresh header back to its idle look: arrow and idle text shown, progress bar
        // and not-connected row hidden. It runs at setup and when a refresh ends.
        tv_refresh_state01.setText("");
        tv_refresh_state1.setText(getMyActivity().getResources().getString(R.string.app_update_data_text10));
        pb_refresh.setVisibility(View.GONE);
        ll_not_connect.setVisibility(View.GONE);
        iv_refresh.setVisibility(View.VISIBLE);
        tv_refresh_state1.setVisibility(View.VISIBLE);
    }
    private void initData() {
        isSupportHrv = SpUtil.getIsSupportHrv(getMyActivity());
        isSupportHrvRtk = SpUtil.getIsSupportHrvRtk(getMyActivity());
        // In HRV mode, the Lorenz entry and the index row are shown and the Rtk section is hidden.
        // Otherwise the first two are hidden, and the Rtk section appears only if that mode is
        // supported.
        if (isSupportHrv) {
            rl_lorenz_statistics.setVisibility(View.VISIBLE);
            rl_index_day.setVisibility(View.VISIBLE);
            ll_rtk_hrv.setVisibility(View.GONE);
        }else {
            rl_index_day.setVisibility(View.GONE);
            rl_lorenz_statistics.setVisibility(View.GONE);
            if (isSupportHrvRtk) {
                ll_rtk_hrv.setVisibility(View.VISIBLE);
            }else{
                ll_rtk_hrv.setVisibility(View.GONE);
            }
        }
        // Must be created before show, because show starts threads that post here straight away.
        handler = new MyHandler(this);
        rrns = new ArrayList<>();
        hlv_left.setData(false);
        dmv_hrv.setVisibility(View.VISIBLE);
        rl_hrv_buoys.setVisibility(View.INVISIBLE);
        today = DateUtil.getTodayDate();
        // An arguments bundle is required here. A null or empty "date" falls back to today.
        String date = getArguments().getString("date");
        if (date != null && !date.isEmpty()) {
            curDate = date;
        } else {
            curDate = today;
        }
        hasDataList = CSDaoManager.getInstance().getHrvDao().queryHasDataDate();
        initPager();
        // initData calls show directly. The page listener that would call it is only added by
        // addListener, which runs after initData.
        show(hrvHeadBeanList.get(firstIndex));
    }

    /**
     * Runs after a successful sync. Clearing tw and tm makes show query week and month again even
     * when the day stays in the same week. The pager is then rebuilt around curDate, which the
     * sync callback may have changed.
     */
    private void updateData() {
        hasDataList = CSDaoManager.getInstance().getHrvDao().queryHasDataDate();
        tw = null;
        tm = null;
        initPager();
        show(hrvHeadBeanList.get(firstIndex));
    }

    private void initPager() {
        hrvHeadBeanList = new ArrayList<>();
        // Stays at 999 (today) when curDate matches none of the generated dates, for example a
        // date older than 999 days.
        firstIndex = 999;
        // i counts days back from today. i = 999 gives today minus 999 at position 0, and i = 0
        // gives today at position 999, so position = 999 - i.
        for (int i = 999; i >= 0; i--) {
            HrvHeadBean hrvHeadBean = new HrvHeadBean();
            String date = DateUtil.getDateByDate(today, -i);
            hrvHeadBean.setDate(date);
            if(curDate != null && curDate.equals(date)){
                firstIndex = 999 - i;
            }
            hrvHeadBeanList.add(hrvHeadBean);
        }
        // The first listener serves the HRV day chart and the second serves the Rtk chart. They
        // differ only in the time span shown in the buoy.
        hrvHeadAdapter = new HrvHeadAdapter(getMyActivity(), hrvHeadBeanList, new HrvTouchView.TouchListener() {
            @Override
            public void onTouch(int index, long time, int maxHr, int minHr, float x) {
                // A non-negative index means a slot is being touched: the date strip is swapped
                // for the buoy, which is moved to x. A negative index restores the date strip.
                if (index >= 0) {
                    dmv_hrv.setVisibility(View.INVISIBLE);
                    rl_hrv_buoys.setVisibility(View.VISIBLE);
                    long startTime = time ;
                    tv_hrv_begin_time.setText(DateUtil.formatHm(startTime));
                    // The end time is the start plus 1,200,000 ms (20 minutes), the slot width
                    // used by queryHrv in HRV mode.
                    tv_hrv_end_time.setText(DateUtil.formatHm(startTime + 20 * 60 * 1000));
                    tv_max_hrv_value.setText("" + maxHr);
                    tv_min_hrv_value.setText("" + minHr);
                    rl_hrv_buoys_info.setTranslationX(x);
                } else {
                    dmv_hrv.setVisibility(View.VISIBLE);
                    rl_hrv_buoys.setVisibility(View.INVISIBLE);
                }
            }
        }, new HrvRtkTouchView.TouchListener() {
            @Override
            public void onTouch(int index, long time, int maxHr, int minHr, float x) {
                if (index >= 0) {
                    dmv_hrv.setVisibility(View.INVISIBLE);
                    rl_hrv_buoys.setVisibility(View.VISIBLE);
                    long startTime = time ;
                    tv_hrv_begin_time.setText(DateUtil.formatHm(startTime));
                    // Rtk slots are hourly, so the end is the start plus 3,600,000 ms.
                    tv_hrv_end_time.setText(DateUtil.formatHm(startTime + 3600 * 1000));
                    tv_max_hrv_value.setText("" + maxHr);
                    tv_min_hrv_value.setText("" + minHr);
                    rl_hrv_buoys_info.setTranslationX(x);
                } else {
                    dmv_hrv.setVisibility(View.VISIBLE);
                    rl_hrv_buoys.setVisibility(View.INVISIBLE);
                }
            }
        });
        vp_hrv.setAdapter(hrvHeadAdapter);
        vp_hrv.setCurrentItem(firstIndex);
    }

    private void addListener() {
        // Swipes on the date strip step the pager one day, within the pager's bounds.
        dmv_hrv.setListener(new CustomCalendarTouchListener() {

            @Override
            public void onDateSelected(int year, int month, int day) {

            }

            @Override
            public void onClick() {

            }

            @Override
            public void onLeftMove() {
                if (tv_hrv_turn_left.isEnabled()) {
                    int currentItem = vp_hrv.getCurrentItem();
                    // Steps one page back, never below position 0, the oldest day.
                    if (currentItem > 0) {
                        vp_hrv.setCurrentItem(--currentItem);
                    }
                }
            }

            @Override
            public void onRightMove() {
                if (tv_hrv_turn_left.isEnabled()) {
                    int currentItem = vp_hrv.getCurrentItem();
                    // Steps forward at most to the last position, which is today.
                    if (currentItem < hrvHeadBeanList.size() - 1) {
                        vp_hrv.setCurrentItem(++currentItem);
                    }
                }
            }
        });
        vp_hrv.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Every page change records the new curDate and reloads that day. show also
                // decides whether the week and month must be queried again.
                HrvHeadBean hrvHeadBean = hrvHeadBeanList.get(i);
                curDate = hrvHeadBean.getDate();
                show(hrvHeadBean);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        ib_hrv_land.setOnClickListener(this);
        ib_hrv_today.setOnClickListener(this);
        tv_hrv_date.setOnClickListener(this);
        tv_hrv_turn_left.setOnClickListener(this);
        tv_hrv_turn_right.setOnClickListener(this);
        rl_hrv_show_all_data.setOnClickListener(this);
        rl_lorenz_statistics.setOnClickListener(this);
        rl_hrv_show_statistics_data.setOnClickListener(this);
        rl_hrv_collapse.setOnClickListener(this);
        //下刷页面
        srl_hrv.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (CSSDKManager.getInstance().isOpenBt()) {
                    MyApplication mMyApplication = (MyApplication) getMyActivity().getApplication();
                    Devices mDevices = mMyApplication.getMyDevices();
                    if (mDevices != null && mDevices.isConnect()) {//已链接
                        if (HomeFragmentNew.instance != null) {
                            tv_refresh_state01.setText("");
                            tv_refresh_state1.setText(getMyActivity().getResources().getString(R.string.app_update_data_text1));
                            iv_refresh.setVisibility(View.GONE);
                            ll_not_connect.setVisibility(View.GONE);
                            pb_refresh.setVisibility(View.VISIBLE);
                            tv_refresh_state1.setVisibility(View.VISIBLE);
                            // The ident 6 is passed to HomeFragmentNew before syncData. The
                            // outcome comes back through the UpdateHrvListener registered below.
                            HomeFragmentNew.instance.setUpdateIdent(6);
                            HomeFragmentNew.instance.syncData();
                        } else {
                            // Without HomeFragmentNew no sync can start, so the refresh ends at
                            // once.
                            handler.sendEmptyMessage(4);
                        }
                    } else {//未连接
                        tv_refresh_state01.setText(getMyActivity().getResources().getString(R.string.app_update_data_text3));
                        tv_refresh_state1.setText("");
                        pb_refresh.setVisibility(View.GONE);
                        iv_refresh.setVisibility(View.GONE);
                        tv_refresh_state1.setVisibility(View.GONE);
                        ll_not_connect.setVisibility(View.VISIBLE);
                        // The 2000 ms delay keeps the not-connected text visible before updateFail
                        // resets the header.
                        handler.sendEmptyMessageDelayed(4, 2000);
                    }
                } else {
                    tv_refresh_state01.setText(getMyActivity().getResources().getString(R.string.app_update_data_text5));
                    tv_refresh_state1.setText("");
                    pb_refresh.setVisibility(View.GONE);
                    iv_refresh.setVisibility(View.GONE);
                    tv_refresh_state1.setVisibility(View.GONE);
                    ll_not_connect.setVisibility(View.VISIBLE);
                    // Same delayed end as the not-connected path, here showing the Bluetooth-off
                    // text.
                    handler.sendEmptyMessageDelayed(4, 2000);
                }
            }
        });
        // The listener is registered only if HomeFragmentNew exists at setup time. It is not
        // retried later.
        if (HomeFragmentNew.instance != null) {
            HomeFragmentNew.instance.setUpdateHrvListener(new UpdateHrvListener() {
                @Override
                public void onUpdateHrv(String date) {
                    Logger.d(tag,"onUpdateHrv-->date="+date);
                    // curDate is set before message 5 is sent. This way updateData rebuilds the
                    // pager positioned on the synced date.
                    curDate = date;
                    handler.sendEmptyMessage(5);
                }

                @Override
                public void onUpdateHrvFail() {
                    Logger.d(tag,"onUpdateHrvFail");
                    // The failure is delayed 2000 ms like the other failure paths, then handled by
                    // updateFail on the main thread.
                    handler.sendEmptyMessageDelayed(4, 2000);
                }
            });
        }
    }

    /**
     * Ends the refresh without reloading data.
     */
    private void updateFail() {
        initRefView();
        srl_hrv.finishRefresh();
    }
    /**
     * The header is reset and the refresh finished before updateData reloads the pager and the
     * shown day.
     */
    private void updateSuccess() {
        initRefView();
        srl_hrv.finishRefresh();
        updateData();
    }

    /**
     * Sets the header controls for the date, starts the day query, and starts week or month
     * queries only when the date has left the cached week or month.
     */
    private void show(HrvHeadBean hrv) {
        String date = hrv.getDate();
        // On today, the today button is hidden and the right arrow disabled, since no later page
        // exists.
        if (date.equals(today)) {
            ib_hrv_today.setVisibility(View.INVISIBLE);
            SkinManager.get().setTextViewColor(tv_hrv_turn_right, R.color.nor_cl_health_top_turn_enable);
            tv_hrv_turn_right.setEnabled(false);
        } else {
            ib_hrv_today.setVisibility(View.VISIBLE);
            // Compares the day millis. Earlier than today enables the right arrow, and any later
            // date disables it.
            if (DateUtil.getDate(date) < DateUtil.getDate(today)) {
                SkinManager.get().setTextViewColor(tv_hrv_turn_right, R.color.nor_cl_health_top_turn);
                tv_hrv_turn_right.setEnabled(true);
            } else {
                SkinManager.get().setTextViewColor(tv_hrv_turn_right, R.color.nor_cl_health_top_turn_enable);
                tv_hrv_turn_right.setEnabled(false);
            }
        }
        tv_hrv_date.setText(DateUtil.toDate3(getMyActivity(), DateUtil.getDate(date)));
        // The day query runs on every show, unlike the week and month queries below.
        queryHrv(date);
        //判断日-周
        if (tw == null) {
            int wn = DateUtil.getWeekNum(date);
            String wk = getMyActivity().getResources().getString(R.string.app_di_week);
            String replaceName = Utils.replaceString(wk, "" + wn);
            tv_hrv_week_num.setText(replaceName);
            tw = DateUtil.getWeekDate(date);
            // A null or empty week list clears the week chart instead of querying.
            if (tw != null && tw.size() > 0) {
                weekFirstDay = DateUtil.toDate(tw.get(0));
                queryWeekHrv(tw);
            }else{
                hwk_hrv.setData(null,"");
            }
        } else {
            Long curr = DateUtil.getDate(date);
            // If the day is still inside the cached week, the week chart and label are left as
            // they are.
            if (!tw.contains(curr)) {
                int wn = DateUtil.getWeekNum(date);
                String wk = getMyActivity().getResources().getString(R.string.app_di_week);
                String replaceName = Utils.replaceString(wk, "" + wn);
                tv_hrv_week_num.setText(replaceName);
                tw = DateUtil.getWeekDate(date);
                if (tw != null && tw.size() > 0) {
                    weekFirstDay = DateUtil.toDate(tw.get(0));
                    queryWeekHrv(tw);
                }else{
                    hwk_hrv.setData(null,"");
                }
            }
        }
        //判断日-月
        if (tm == null) {
            // The month label is built from the first two dash-separated parts of the date, joined
            // with a dot.
            String[] split = date.split("-");
            String monthStr = split[0] + "." + split[1];
            tv_hrv_month_num.setText(monthStr);
            tm = DateUtil.getMonthDate(date);
            if (tm != null && tm.size() > 0) {
                Logger.i("hrvFragment","tm size ="+tm.size());
                monthFirstDay = DateUtil.toDate(tm.get(0));
                queryMonthHrv(tm);
            }else{
                hmw_hrv.setData(null,"");
            }
        } else {
            Long curr = DateUtil.getDate(date);
            // Same reuse rule as the week: the month is queried again only when the day falls
            // outside tm.
            if (!tm.contains(curr)) {
                String[] split = date.split("-");
                String monthStr = split[0] + "." + split[1];
                tv_hrv_month_num.setText(monthStr);
                tm = DateUtil.getMonthDate(date);
                if (tm != null && tm.size() > 0) {
                    monthFirstDay = DateUtil.toDate(tm.get(0));
                    queryMonthHrv(tm);
                }else{
                    hmw_hrv.setData(null,"");
                }
            }
        }
    }

    /**
     * synchronized on the fragment, so the resets below finish before the worker starts. The
     * worker reads the DAO and posts message 1, plus message 6 in Rtk mode.
     */
    private synchronized void queryHrv(final String date) {
        Logger.i(tag, "date= " + date);
        // Reset before the worker starts, so that until message 1 arrives the Lorenz button does
        // not pass the previous day's values.
        index = 0;
        avgRrn = 0;
        if (rrns != null) {
            rrns.clear();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                HrvDao hrv = CSDaoManager.getInstance().getHrvDao();
                List<HrvStatisticsBean> hrvStatisticsBeans = new ArrayList<>();
                // This local list shadows the field. The field is only cleared in queryHrv before
                // this thread starts; it is replaced on the handler thread in update().
                ArrayList<Integer> rrns = new ArrayList<>();
                List<String> rrnStrs = new ArrayList<>();
                // Start of the day in millis. Every window below is measured from it.
                long time = DateUtil.getDate(date);
                int dayAvgHrv = 0;
                //支持HRV：按20分钟分段统计前7小时
                if(isSupportHrv) {
                    // 21 slots of 20 minutes cover 420 minutes, that is 7 hours. Slot i spans [st,
                    // st + 1,199,999]; for example, slot 3 starts 60 minutes after day start.
                    // Slots with no row (null) are skipped, so the list holds only slots with
                    // data.
                    for (int i = 0; i < 21; i++) {
                        long st = time + i * 20 * 60 * 1000L;
                        HrvStatisticsBean hs = hrv.queryStatistics(st, st + 1200000L-1, false);
                        if (hs != null) {
                            hrvStatisticsBeans.add(hs);
                        }
                    }
                    // The 25,200,000 ms window is the same 7 hours that the slots cover.
                    dayAvgHrv = Math.round(hrv.queryAvgHrv(time, time + 25200000L));
                    rrnStrs = hrv.queryRRns(time, time + 25200000L);
                }else if(isSupportHrvRtk){
                    // 24 hourly slots of 3,600,000 ms cover the whole day. Each window passes st +
                    // 3,600,000 as its end.
                    for (int i = 0; i < 24; i++) {
                        long st = time + i * 60 * 60 * 1000L;
                        HrvStatisticsBean hs = hrv.queryStatistics(st, st + 3600000L, false);
                        if (hs != null) {
                            hrvStatisticsBeans.add(hs);
                        }
                    }
                    dayAvgHrv = Math.round(hrv.queryAvgHrv(time, time + 24 * 60 * 60 * 1000L));
                    int dayMaxHrv = Math.round(hrv.queryMaxHrv(time, time + 24 * 60 * 60 * 1000L));
                    int dayMinHrv = Math.round(hrv.queryMinHrv(time, time + 24 * 60 * 60 * 1000L));
                    Logger.d(tag,"avgHrv2="+dayAvgHrv+"\tmaxHrv="+dayMaxHrv+"\tminHrv="+dayMinHrv);
                    // The average, max and min labels are posted here, before the RR parsing, so
                    // they can show before the day chart does. The handler copies them into the
                    // fields only while this date is still the current page.
                    Message labels = handler.obtainMessage(6, new int[]{dayAvgHrv, dayMaxHrv, dayMinHrv});
                    labels.getData().putString("date", date);
                    handler.sendMessage(labels);
                    rrnStrs = hrv.queryRRns(time, time + 24 * 60 * 60 * 1000L);
                }
                // Each stored string is split on commas, with one leading "[" and one trailing "]"
                // removed. For example, "[80,82]" yields 800 and 820 after the ×10, and their mean
                // is 810. Values at or below zero are dropped, and each piece must parse as an
                // integer.
                int count01 = 0;
                int sum01 = 0;
                for (String rs : rrnStrs) {
                    if (!TextUtils.isEmpty(rs)) {
                        String[] rr = rs.split(",");
                        int rrn;
                        for (String r : rr) {
                            if (r.startsWith("[")) {
                                r = r.replace("[", "");
                            }
                            if (r.endsWith("]")) {
                                r = r.replace("]", "");
                            }
                            rrn = Integer.parseInt(r) * 10;
                            if (rrn > 0) {
                                rrns.add(rrn);
                                sum01 += rrn;
                                count01++;
                            }
                        }
                    }
                }
                int dayAvgRrn;
                // The count guard avoids division by zero on a day without RR data. Integer
                // division truncates: 1621 / 2 gives 810.
                if (count01 > 0) {
                    dayAvgRrn = sum01 / count01;
                } else {
                    dayAvgRrn = 0;
                }
                // The index is read over the 7-hour window in both modes.
                int dayIndex = hrv.queryIndex(time, time + 25200000L);
                Logger.i(tag, "index = " + dayIndex + "avgRrn = " + dayAvgRrn + "avgHrv2 = " + dayAvgHrv + "rrs = " + rrnStrs);
                HrvComplex hrvComplex = new HrvComplex();
                hrvComplex.setHrvStatisticsBeans(hrvStatisticsBeans);
                hrvComplex.setRrns(rrns);
                // The slot list and RR list travel in the HrvComplex. The index, mean RR, date and
                // average travel in args and the bundle, and MyHandler reads them back.
                Message message = new Message();
                message.what = 1;
                message.obj = hrvComplex;
                message.arg1 = dayIndex;
                message.arg2 = dayAvgRrn;
                message.getData().putString("date", date);
                message.getData().putInt("avgHrv", dayAvgHrv);
                handler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Each label shows its number only when it is above zero; zero or less shows "--".
     */
    private void setText() {
        if(avgHrv2>0){
            tv_avg_temp_num.setText(""+avgHrv2);
        }else{
            tv_avg_temp_num.setText("--");
        }
        if(maxHrv>0){
            tv_max_hrv_num.setText(""+maxHrv);
        }else{
            tv_max_hrv_num.setText("--");
        }
        if(minHrv>0){
            tv_min_temp_num.setText(""+minHrv);
        }else{
            tv_min_temp_num.setText("--");
        }
    }

    /**
     * For each day in the given list, reads one statistics bean over 7 hours (HRV mode, with that
     * day's index) or 24 hours (Rtk mode, index 0), and sums the daily averages. With neither
     * mode, it posts an empty list and a sum of 0.
     */
    private synchronized void queryWeekHrv(final List<Long> tw) {
        // Reset before the worker starts. Message 2 then replaces the value with the worker's sum.
        wHrvSum = 0;
        new Thread(new Runnable() {
            @Override
            public void run() {
                HrvDao hrv = CSDaoManager.getInstance().getHrvDao();
                List<HrvStatisticsBean> weeks = new ArrayList<>();
                int sum = 0;
                for (int i = 0; i < tw.size(); i++) {
                    long time = tw.get(i);
                    if(isSupportHrv) {
                        HrvStatisticsBean hs = hrv.queryStatistics(time, time + 25200000L, true);
                        sum += hs.getAvgHrv();
                        int index = hrv.queryIndex(time, time + 25200000L);
                        hs.setIndex(index);
                        weeks.add(hs);
                    }else if(isSupportHrvRtk){
                        HrvStatisticsBean hs = hrv.queryStatistics(time, time + 24 * 60 * 60 * 1000L, true);
                        sum += hs.getAvgHrv();
                        hs.setIndex(0);
                        weeks.add(hs);
                    }
                }
                Message message = new Message();
                message.what = 2;
                message.arg1 = sum;
                message.obj = weeks;
                handler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Same per-day reads as queryWeekHrv, over the month list, posted as message 3.
     */
    private synchronized void queryMonthHrv(final List<Long> tm) {
        mHrvSum = 0;
        new Thread(new Runnable() {
            @Override
            public void run() {
                HrvDao hrv = CSDaoManager.getInstance().getHrvDao();
                List<HrvStatisticsBean> months = new ArrayList<>();
                int sum = 0;
                for (int i = 0; i < tm.size(); i++) {
                    long time = tm.get(i);
                    if(isSupportHrv) {
                        HrvStatisticsBean hs = hrv.queryStatistics(time, time + 25200000L, true);
                        sum += hs.getAvgHrv();
                        int index = hrv.queryIndex(time, time + 25200000L);
                        hs.setIndex(index);
                        months.add(hs);
                    }else if(isSupportHrvRtk){
                        HrvStatisticsBean hs = hrv.queryStatistics(time, time + 24 *60 * 60 * 1000L, true);
                        sum += hs.getAvgHrv();
                        hs.setIndex(0);
                        months.add(hs);
                    }
                }
                // arg1 carries the sum of daily averages. arg2 is unused and set to 0.
                handler.sendMessage(handler.obtainMessage(3, sum, 0, months));
            }
        }).start();
    }

    /**
     * Fills the current page's chart and the index row from message 1, then moves the index
     * marker. Callers have already checked that the page still matches the data's date.
     */
    private void update(List<HrvStatisticsBean> hrvStatisticsBeans, ArrayList<Integer> rrns) {
        if (vp_hrv != null) {
            // A day with no positive average gets a null chart, even if some slots returned beans.
            if (avgHrv2 <= 0) {
                hrvHeadBeanList.get(vp_hrv.getCurrentItem()).setHrvs(null);
                hrvHeadAdapter.notifyDataSetChanged();
            } else {
                hrvHeadBeanList.get(vp_hrv.getCurrentItem()).setHrvs(hrvStatisticsBeans);
                hrvHeadAdapter.notifyDataSetChanged();
            }
        }
        if (getMyActivity() != null) {
            // The index is shown only when both it and the average are non-zero. Otherwise index,
            // RR list and mean RR are cleared, so the marker animates to 0 and LorenzActivity gets
            // empty data.
            if (index != 0 && avgHrv2 > 0) {
                SkinManager.get().setTextViewColor(tv_hrv_index, R.color.nor_cl_hrv_health_index);
                tv_hrv_index.setText("" + index);
                this.rrns = rrns;
            } else {
                SkinManager.get().setTextViewColor(tv_hrv_index, R.color.nor_cl_hrv_index_thumb);
                tv_hrv_index.setText(getMyActivity().getString(R.string.app_empty));
                index = 0;
                this.rrns = new ArrayList<>();
                avgRrn = 0;
            }
        }
        // The marker moves from the previous index to the new one, and the new value is stored as
        // the start of the next move.
        startAnimotion(lastRoation, index);
        lastRoation = index;
    }
    /**
     * A null list clears the chart with an empty label. A list whose averages sum to 0 also draws
     * no data but keeps the week's first-day label.
     */
    private void updateWeek(){
        if(hrvWeeks!=null){
            if(wHrvSum>0){
                hwk_hrv.setData(hrvWeeks,weekFirstDay);
            }else{
                hwk_hrv.setData(null,weekFirstDay);
            }
        }else{
            hwk_hrv.setData(null,"");
        }
    }
    /**
     * Same rules as updateWeek, for the month chart.
     */
    private void updateMonth(){
        if(hrvMonths!=null){
            if(mHrvSum > 0){
               hmw_hrv.setData(hrvMonths,monthFirstDay);
            }else{
                hmw_hrv.setData(null,monthFirstDay);
            }
        }else{
            hmw_hrv.setData(null,"");
        }
    }

    /**
     * The two values are index values, not angles. One unit is one hundredth of the screen width
     * minus 25 dp on each side. For example, with 1080 px width and 25 dp = 75 px, a unit is (1080
     * - 150) / 100 = 9.3 px, so index 60 places the marker at 558 px.
     */
    private void startAnimotion(float lastRotation, float curntRotation) {
        float l_prg = (ScreenUtil.getScreenWidth(getMyActivity()) - ScreenUtil.dip2px(getMyActivity(), 25) * 2.0F) / 100.0F;
        ObjectAnimator mProgressObjectAnimator = ObjectAnimator.ofFloat(iv_hrv_index, "translationX", lastRotation * l_prg, curntRotation * l_prg);
        mProgressObjectAnimator.setDuration(1000);
        mProgressObjectAnimator.start();
    }

    private void showDateDialog2(String scheduledDate, String today) {
        // The dialog and its listener are created on the first call only, so the today the
        // listener compares against is the value passed then.
        if(dateDialog2 == null){
            dateDialog2 = new DateDialog2(getMyActivity(),today);
            dateDialog2.setListener(new DateDialog2.DateListener() {
                @Override
                public void onDateSelect(String date, int year, int month, int day) {
                    dismissDateDialog2();
                    // A date after today gets the no-data warning. Otherwise the list is searched
                    // for an exact date match.
                    if (DateUtil.getDate(date) <= DateUtil.getDate(today)) {
                        int index = -1;
                        for (int i=0;i<hrvHeadBeanList.size();i++){
                            HrvHeadBean hrvHeadBean = hrvHeadBeanList.get(i);
                            if(hrvHeadBean.getDate().equals(date)){
                                index = i;
                                break;
                            }
                        }
                        // No match means the date is older than the pager's 1000 days, so the
                        // no-data warning is shown.
                        if (index != -1) {
                            vp_hrv.setCurrentItem(index);
                        } else {
                            ((HealthDataInfoActivity) getMyActivity()).showWarningToast(getMyActivity().getString(R.string.app_day_no_data));
                        }
                    } else {
                        ((HealthDataInfoActivity) getMyActivity()).showWarningToast(getMyActivity().getString(R.string.app_day_no_data));
                    }
                }
            });
        }
        // A fresh copy of DeviceDataManager's map is handed to the dialog on every open.
        Map<String, HomePagerBean> map = new HashMap<>();
        map.putAll(DeviceDataManager.getInstance().homePagerBeans);
        dateDialog2.setHasDataList(map,DeviceDataManager.getInstance().stepFlag,"hrvData");
        dateDialog2.setCurDate(scheduledDate);
        dateDialog2.show();
    }
    private void dismissDateDialog2() {
        if(dateDialog2!=null && dateDialog2.isShowing()){
            dateDialog2.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes pending messages, including a delayed code 4, so none runs after destruction.
        // The HomeFragmentNew listener is cleared next.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if(HomeFragmentNew.instance!=null){
            HomeFragmentNew.instance.clearUpdateListener();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_hrv_today:
                // The last position, 999, is today.
                vp_hrv.setCurrentItem(hrvHeadBeanList.size() - 1);
                break;
            case R.id.tv_hrv_date:
                showDateDialog2(curDate, today);
                break;
            case R.id.tv_hrv_turn_left:
                int currentItem = vp_hrv.getCurrentItem();
                // Stays within the pager, like the date-strip swipes.
                if (currentItem > 0) {
                    vp_hrv.setCurrentItem(--currentItem);
                }
                break;
            case R.id.tv_hrv_turn_right:
                int currentItem2 = vp_hrv.getCurrentItem();
                if (currentItem2 < hrvHeadBeanList.size() - 1) {
                    vp_hrv.setCurrentItem(++currentItem2);
                }
                break;
            case R.id.rl_hrv_show_all_data:
                Intent intent_rl_hrv_show_all_data = new Intent();
                intent_rl_hrv_show_all_data.setClass(getMyActivity(), HrvInfoDataActivity.class);
                intent_rl_hrv_show_all_data.putExtra("date", curDate);
                startActivity(intent_rl_hrv_show_all_data);
                break;
            case R.id.rl_lorenz_statistics:
                Intent intent_lorenz_statistics = new Intent();
                intent_lorenz_statistics.setClass(getMyActivity(), LorenzActivity.class);
                // Passes the mean RR value and the RR list from the last update. Both are empty or
                // 0 when the day had no index.
                intent_lorenz_statistics.putExtra("avgRrn", avgRrn);
                intent_lorenz_statistics.putExtra("rrns", rrns);
                Logger.i(tag, "avgRRn = " + avgRrn + "rrns = " + rrns.size());
                startActivity(intent_lorenz_statistics);
                break;
            case R.id.rl_hrv_show_statistics_data:
                // These two cases toggle between the collapsed statistics row and the expanded
                // statistics block.
                rl_hrv_show_statistics_data.setVisibility(View.GONE);
                ll_hrv_statistics.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_hrv_collapse:
                rl_hrv_show_statistics_data.setVisibility(View.VISIBLE);
                ll_hrv_statistics.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Public, for the host to call. It renders the whole ScrollView into a PNG named by the
     * current millis and offers it through a share chooser.
     */
    public void screenShoot() {
        String path = FileUtil.createExternalPublicPath(getMyActivity()) + "/" + System.currentTimeMillis() + ".png";
        File file = new File(path);
        // Removes any existing file at that path before creating a new empty one.
        if (file.exists()) {
            file.delete();
        }
        try {
            file.createNewFile();
            Bitmap bitmap = ScreenShootUtil.getScrollViewBitmap(hsv_hrv, file.getPath());
            Uri uri = ShareUtil.saveFileToSystem(getMyActivity(), file);
            // Sharing requires both a bitmap and a saved uri; if either is missing, a failure
            // toast is shown. The toast casts the host to HealthDataInfoActivity.
            if (bitmap != null && uri != null) {
                Intent share_intent = new Intent();
                share_intent.setAction(Intent.ACTION_SEND);
                share_intent.putExtra(Intent.EXTRA_STREAM, uri);
                share_intent.setType("image/*");
                startActivity(Intent.createChooser(share_intent, getMyActivity().getString(R.string.app_share_to)));
            } else {
                ((HealthDataInfoActivity) getMyActivity()).showWarningToast(getMyActivity().getString(R.string.app_screen_fail));
            }
        } catch (Exception e) {
            // Any exception from file creation, capture or saving ends in the same failure toast
            // as a missing bitmap or uri.
            e.printStackTrace();
            ((HealthDataInfoActivity) getMyActivity()).showWarningToast(getMyActivity().getString(R.string.app_screen_fail));
        }
    }
}
