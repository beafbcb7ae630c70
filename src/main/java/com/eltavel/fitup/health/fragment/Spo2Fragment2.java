/*
 * Shows blood-oxygen (SpO2) readings as a pager with one page per day, covering today and the 999
 * days before it, plus week and month summaries, all read from the SpO2 DAO on worker threads.
 * show() is the central step. For the date of the selected page, it sets the navigation arrows,
 * starts the hourly query, and re-queries the week and month only when the date falls outside the
 * cached tw/tm day lists. Worker threads post their results to MyHandler, which applies them on
 * the main thread; message codes 1 to 7 link the queries, the refresh outcomes and the screenshot
 * steps. The order matters: views are bound first, then the handler and pages are built, then
 * listeners are attached.
 */
package com.eltavel.fitup.health.fragment;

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
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.eltavel.fitup.R;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.device.model.Devices;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.deviceopt.model.DeviceFunction;
import com.eltavel.fitup.deviceopt.model.DeviceType;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.deviceopt.v2.entity.CSDeviceInfo;
import com.eltavel.fitup.deviceopt.v2.moudle.data.CSDaoManager;
import com.eltavel.fitup.health.activity.BreatheTestActivity;
import com.eltavel.fitup.health.activity.HealthDataInfoActivity;
import com.eltavel.fitup.health.activity.Spo2InfoDataActivity;
import com.eltavel.fitup.health.activity.Spo2TestActivity;
import com.eltavel.fitup.health.adapter.Spo2HeadAdapter2;
import com.eltavel.fitup.health.dao.Spo2Dao;
import com.eltavel.fitup.health.listener.UpdateSpo2Listener;
import com.eltavel.fitup.health.model.HomePagerBean;
import com.eltavel.fitup.health.model.Spo2HeadBean;
import com.eltavel.fitup.health.model.Spo2StatisticsBean;
import com.eltavel.fitup.setup.activity.BrowserActivity;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.FileUtil;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.ScreenShootUtil;
import com.eltavel.fitup.utils.ShareUtil;
import com.eltavel.fitup.utils.UrlUtils;
import com.eltavel.fitup.utils.Utils;
import com.eltavel.fitup.v2.utils.BatteryUtils;
import com.eltavel.fitup.widget.CustomCalendarTouchListener;
import com.eltavel.fitup.widget.DateDialog;
import com.eltavel.fitup.widget.DateDialog2;
import com.eltavel.fitup.widget.DateMoveView;
import com.eltavel.fitup.widget.MyViewPager;
import com.eltavel.fitup.widget.Spo2LeftView;
import com.eltavel.fitup.widget.Spo2MonthView;
import com.eltavel.fitup.widget.Spo2TouchView2;
import com.eltavel.fitup.widget.Spo2WeekView;
import com.evmero.protocol.model.enums.EFunctionStatus;
import com.wind.me.xskinloader.SkinManager;
import com.renrilin.ukprotocollibary.v2.JWCallback;
import com.renrilin.ukprotocollibary.v2.entity.JWHealthData;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class Spo2Fragment2 extends Fragment implements View.OnClickListener {
    /**
     * Log tag used by every Logger call in this class.
     */
    private final String tag = "Spo2Fragment2";
    private LinearLayout ll_spo2_content;
    private SmartRefreshLayout srl_spo2;
    private LinearLayout ll_not_connect;
    private TextView tv_refresh_state01;
    private ImageView iv_refresh;
    private ProgressBar pb_refresh;
    private TextView tv_refresh_state1;
    private ScrollView hsv_spo2;
    private ImageButton ib_spo2_today;
    private TextView tv_spo2_date;
    private RelativeLayout rl_spo2_show_all_data;
    private RelativeLayout rl_spo2_show_statistics_data;
    private TextView tv_spo2_turn_left;
    private TextView tv_spo2_turn_right;
    private RelativeLayout rl_spo2_buoys;
    private RelativeLayout rl_spo2_buoys_info;
    private TextView tv_spo2_begin_time;
    private TextView tv_spo2_end_time;
    private TextView tv_buoys_spo2_max;
    private TextView tv_buoys_spo2_min;
    private Spo2LeftView slv_spo2;
    private MyViewPager vp_spo2;
    private LinearLayout ll_head_content;
    private RelativeLayout rl_head_content;
    private TextView tv_spo2_scope_value;
    private Button btn_test_spo2;
    private LinearLayout ll_spo2_statistics;
    private TextView tv_spo2_week_num;
    private Spo2WeekView swv_week2;
    private TextView tv_spo2_month_num;
    private Spo2MonthView smv_month2;
    private RelativeLayout rl_spo2_collapse;
    private DateMoveView dmv_spo2;
    /**
     * One bean per pager page. Index 0 is the oldest day and the last index is today, so a
     * ViewPager position indexes this list directly.
     */
    private List<Spo2HeadBean> spo2HeadBeanList;
    private Spo2HeadAdapter2 spo2HeadAdapter;
    /**
     * Date of the page being shown. show() splits it on "-" and uses its first two parts for the
     * month label.
     */
    private String curDate;
    /**
     * Today's date from DateUtil.getTodayDate(). It is compared with curDate to enable the right
     * arrow and the options, and onResume() refreshes it when the day changes.
     */
    private String today;
    /**
     * Created in initData() from onViewCreated(), so it runs on the main thread; every worker
     * query and delayed UI step is routed through it.
     */
    private Handler handler;
    /**
     * Position to open, computed by initPager() from curDate. It defaults to the last page, today.
     */
    private int firstIndex;

    /**
     * Label start for the month view, taken from the first entry of tm.
     */
    private String monthFirstDay;
    /**
     * Day start times, in milliseconds, for the month that contains the shown date. Null forces
     * show() to rebuild it and query again.
     */
    private List<Long> tm;
    /**
     * Month results, stored by message 3 just before updateMonth() reads them.
     */
    private List<Spo2StatisticsBean> mssb;
    /**
     * Label start for the week view, taken from the first entry of tw.
     */
    private String weekFirstDay;
    /**
     * Day start times for the week that contains the shown date. It works like tm: null forces a
     * rebuild and a new query.
     */
    private List<Long> tw;
    /**
     * Week results, stored by message 2 just before updateWeek() reads them.
     */
    private List<Spo2StatisticsBean> wssb;
    /**
     * Host activity, stored in onAttach(). Methods reach resources and the HealthDataInfoActivity
     * casts through getMyActivity().
     */
    private Activity myActivity;
    private Activity getMyActivity(){
        return myActivity;
    }
    /**
     * Dates the SpO2 DAO reports as having data. It is reloaded each time the pages are rebuilt.
     */
    private List<String> hasDataList;

    /**
     * Created on first use in showDateDialog2() and reused after that.
     */
    private DateDialog2 dateDialog2;
    private DateDialog dateDialog;


    /**
     * Root inflated in onCreateView(). initView() finds every child view through it.
     */
    private View view;
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view=inflater.inflate(R.layout.view_spo22,container,false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView() must run first, because initData() and addListener() use the view fields it
        // assigns.
        initView();
        initData();
        addListener();
    }
    @Override
    public void onResume(){
        super.onResume();
        // Rebuilds the pages only when the day has changed since today was last set, for example
        // when the app comes back after midnight. curDate is kept, so it is found one index lower.
        // A curDate that was the old today moves from 999 to 998. A date that falls off the
        // 1000-page range leaves firstIndex at 999.
        String curData = DateUtil.getTodayDate();
        if(!TextUtils.isEmpty(today) && !TextUtils.equals(today, curData)) {
            this.today = curData;
            hasDataList = CSDaoManager.getInstance().getSpO2Dao().queryHasDataDate();
            initPager();
            show(spo2HeadBeanList.get(firstIndex));
            checkOpt();
        }
    }
    @Override
    public void onAttach(@NonNull Activity context) {
        super.onAttach(context);
        // Kept so later code can reach the activity through getMyActivity().
        this.myActivity=context;
    }
    private void initView(){
        ll_spo2_content=view.findViewById(R.id.ll_spo2_content);
        srl_spo2=view.findViewById(R.id.srl_spo2);
        ll_not_connect=view.findViewById(R.id.ll_not_connect);
        tv_refresh_state01=view.findViewById(R.id.tv_refresh_state01);
        iv_refresh=view.findViewById(R.id.iv_refresh);
        pb_refresh=view.findViewById(R.id.pb_refresh);
        tv_refresh_state1=view.findViewById(R.id.tv_refresh_state1);
        hsv_spo2=view.findViewById(R.id.hsv_spo2);
        dmv_spo2=view.findViewById(R.id.dmv_spo2);
        ib_spo2_today=view.findViewById(R.id.ib_spo2_today);
        tv_spo2_date=view.findViewById(R.id.tv_spo2_date);
        tv_spo2_turn_left=view.findViewById(R.id.tv_spo2_turn_left);
        tv_spo2_turn_right=view.findViewById(R.id.tv_spo2_turn_right);
        rl_spo2_buoys=view.findViewById(R.id.rl_spo2_buoys);
        rl_spo2_buoys_info=view.findViewById(R.id.rl_spo2_buoys_info);
        tv_spo2_begin_time=view.findViewById(R.id.tv_spo2_begin_time);
        tv_spo2_end_time=view.findViewById(R.id.tv_spo2_end_time);
        tv_buoys_spo2_max=view.findViewById(R.id.tv_buoys_spo2_max);
        tv_buoys_spo2_min=view.findViewById(R.id.tv_buoys_spo2_min);
        slv_spo2=view.findViewById(R.id.slv_spo2);
        vp_spo2=view.findViewById(R.id.vp_spo2);
        ll_head_content=view.findViewById(R.id.ll_head_content);
        rl_head_content=view.findViewById(R.id.rl_head_content);
        tv_spo2_scope_value=view.findViewById(R.id.tv_spo2_scope_value);
        btn_test_spo2=view.findViewById(R.id.btn_test_spo2);
        rl_spo2_show_all_data=view.findViewById(R.id.rl_spo2_show_all_data);
        rl_spo2_show_statistics_data=view.findViewById(R.id.rl_spo2_show_statistics_data);
        ll_spo2_statistics=view.findViewById(R.id.ll_spo2_statistics);
        tv_spo2_week_num=view.findViewById(R.id.tv_spo2_week_num);
        swv_week2=view.findViewById(R.id.swv_week2);
        tv_spo2_month_num=view.findViewById(R.id.tv_spo2_month_num);
        smv_month2=view.findViewById(R.id.smv_month2);
        rl_spo2_collapse=view.findViewById(R.id.rl_spo2_collapse);

        initRefView();
        // Puts 0 into the week label until show() writes the real week number the same way.
        String replace_ = Utils.replaceString(getMyActivity().getResources().getString(R.string.app_di_week), "0");
        tv_spo2_week_num.setText(replace_);

        // Opens BrowserActivity with a title extra and the SpO2 tips URL from UrlUtils.
        view.findViewById(R.id.rl_knowledge_popularization).setOnClickListener( view -> {
            Intent intent = new Intent(getContext(), BrowserActivity.class);
            intent.putExtra("title", getString(R.string.app_knowledge_popularization));
            intent.putExtra("url", UrlUtils.getDataTipsUrl(getContext(), JWHealthData.DateType.SpO2));
            startActivity(intent);
        });
        CSDeviceInfo deviceInfo = CSSDKManager.getInstance().getCurDeviceInfo();
        // Hides the manual test button when the current device reports DeviceType.QC. A null
        // device info leaves the button as it is.
        if(deviceInfo!=null && deviceInfo.getDeviceType() == DeviceType.QC){
            btn_test_spo2.setVisibility(View.GONE);
        }
    }
    /**
     * Puts the pull-to-refresh header back into its idle state: the arrow and the idle text are
     * shown, and the spinner and the not-connected row are hidden. It runs at start-up and again
     * when each refresh ends.
     */
    private void initRefView() {

        tv_refresh_state01.setText("");
        tv_refresh_state1.setText(getMyActivity().getResources().getString(R.string.app_update_data_text10));
        pb_refresh.setVisibility(View.GONE);
        ll_not_connect.setVisibility(View.GONE);
        iv_refresh.setVisibility(View.VISIBLE);
        tv_refresh_state1.setVisibility(View.VISIBLE);
    }
    private void initData() {
        // Must exist before initPager() and show(), because the queries show() starts post their
        // results to it.
        handler = new MyHandler(this);
        slv_spo2.setData(false);
        dmv_spo2.setVisibility(View.VISIBLE);
        rl_spo2_buoys.setVisibility(View.INVISIBLE);
        today = DateUtil.getTodayDate();
        // getArguments() must not be null, so the fragment has to be created with an arguments
        // Bundle. A missing or empty "date" opens today.
        String date = getArguments().getString("date");
        if (date != null && !date.isEmpty()) {
            curDate = date;
        } else {
            curDate = today;
        }
        hasDataList = CSDaoManager.getInstance().getSpO2Dao().queryHasDataDate();
        initPager();
        show(spo2HeadBeanList.get(firstIndex));
        checkOpt();
    }
    /**
     * Clearing tw and tm makes show() re-query the week and month even when the date stays in the
     * same range, so freshly synced data appears.
     */
    private void updateData() {
        hasDataList = CSDaoManager.getInstance().getSpO2Dao().queryHasDataDate();
        tw = null;
        tm = null;
        initPager();
        show(spo2HeadBeanList.get(firstIndex));
    }

    private void addListener() {
        dmv_spo2.setListener(new CustomCalendarTouchListener() {
            @Override
            public void onLeftMove() {
                // A swipe on the date bar moves back one page and stops at index 0.
                if (tv_spo2_turn_left.isEnabled()) {
                    int item = vp_spo2.getCurrentItem();
                    if (item > 0) {
                        item--;
                        vp_spo2.setCurrentItem(item);
                    }
                }
            }

            @Override
            public void onRightMove() {
                // Moves forward one page and stops at the last index, which is today.
                if (tv_spo2_turn_left.isEnabled()) {
                    int item = vp_spo2.getCurrentItem();
                    if (item < spo2HeadBeanList.size() - 1) {
                        item++;
                        vp_spo2.setCurrentItem(item);
                    }
                }
            }

            @Override
            public void onClick() {

            }

            @Override
            public void onDateSelected(int year, int month, int day) {

            }
        });
        tv_spo2_date.setOnClickListener(this);
        ib_spo2_today.setOnClickListener(this);
        tv_spo2_turn_left.setOnClickListener(this);
        tv_spo2_turn_right.setOnClickListener(this);
        vp_spo2.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Every page change passes through here, whether it comes from a swipe, the
                // arrows, the today button or the date dialog. curDate is updated first, so show()
                // and checkOpt() see the new date.
                Spo2HeadBean spo2HeadBean = spo2HeadBeanList.get(i);
                curDate = spo2HeadBean.getDate();
                show(spo2HeadBean);
                checkOpt();
            }
            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        btn_test_spo2.setOnClickListener(this);
        rl_spo2_show_all_data.setOnClickListener(this);
        rl_spo2_show_statistics_data.setOnClickListener(this);
        rl_spo2_collapse.setOnClickListener(this);
        // Pull to refresh needs Bluetooth on and a connected device. In that case the sync is
        // handed to HomeFragmentNew, and its result comes back through the UpdateSpo2Listener
        // registered below, or message 4 is sent at once when HomeFragmentNew is missing.
        // Otherwise an error is shown, and message 4 resets the header after 2000 ms.
        srl_spo2.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                if (CSSDKManager.getInstance().isOpenBt()) {
                    Devices devices = ((MyApplication) getMyActivity().getApplication()).getMyDevices();
                    if (devices != null && devices.isConnect()) {
                        if (HomeFragmentNew.instance != null) {
                            tv_refresh_state01.setText("");
                            tv_refresh_state1.setText(getMyActivity().getResources().getString(R.string.app_update_data_text1));
                            iv_refresh.setVisibility(View.GONE);
                            ll_not_connect.setVisibility(View.GONE);
                            pb_refresh.setVisibility(View.VISIBLE);
                            tv_refresh_state1.setVisibility(View.VISIBLE);
                            HomeFragmentNew.instance.setUpdateIdent(5);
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
        // The sync-result listener is registered only if HomeFragmentNew.instance exists when this
        // runs. onDestroy() clears it.
        if (HomeFragmentNew.instance != null) {
            HomeFragmentNew.instance.setUpdateSpo2Listener(new UpdateSpo2Listener() {
                @Override
                public void onUpdateSpo2(String date) {
                    Logger.d(tag, "onUpdateSpo2-->date=" + date);
                    // curDate is set to the reported date before message 5. updateSuccess() then
                    // rebuilds the pages, and firstIndex lands on that date.
                    curDate = date;
                    // Posting message 5 instead of calling updateSuccess() directly runs the
                    // rebuild on the handler's main thread.
                    handler.sendEmptyMessage(5);
                }
                @Override
                public void onUpdateSpo2Fail() {
                    Logger.d(tag, "onUpdateSpo2Fail");
                    handler.sendEmptyMessageDelayed(4, 2000);

                }
            });
        }
    }
    /**
     * Holds the fragment only weakly, so queued or delayed messages do not keep it alive. Messages
     * that arrive after it has been collected are dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<Spo2Fragment2> reference;
        public MyHandler(Spo2Fragment2 fragment) {
            this.reference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            Spo2Fragment2 spo2Fragment = reference.get();
            if (spo2Fragment == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    // Discards stale hourly results. For example, if the user swipes from day A to
                    // day B before A's query finishes, A's list is ignored and only B's result is
                    // applied.
                    if (TextUtils.equals(msg.getData().getString("date"), spo2Fragment.spo2HeadBeanList.get(spo2Fragment.vp_spo2.getCurrentItem()).getDate())) {
                        spo2Fragment.update((List<Spo2StatisticsBean>) msg.obj);
                    }
                    break;
                case 2:
                    // The list is assigned here on the main thread, so the worker never writes to
                    // the field.
                    spo2Fragment.wssb = (List<Spo2StatisticsBean>) msg.obj;
                    spo2Fragment.updateWeek();
                    break;
                case 3:
                    spo2Fragment.mssb = (List<Spo2StatisticsBean>) msg.obj;
                    spo2Fragment.updateMonth();
                    break;
                case 4:
                    // Ends a failed, unavailable or unconnected refresh.
                    spo2Fragment.updateFail();
                    break;
                case 5:
                    // Ends a successful sync and reloads all data.
                    spo2Fragment.updateSuccess();
                    break;

                case 6:
                    // Second screenshot step, posted by screenShoot().
                    spo2Fragment.startScreen();
                    break;

                case 7:
                    // Last screenshot step, which restores the normal header.
                    spo2Fragment.hideView();
                    break;

            }
        }
    }
    /**
     * Closes the refresh header and puts it back to idle, without reloading.
     */
    private void updateFail() {
        initRefView();
        srl_spo2.finishRefresh();
    }
    /**
     * Like updateFail(), but it also reloads the dates and pages and re-queries the week and
     * month.
     */
    private void updateSuccess() {
        initRefView();
        srl_spo2.finishRefresh();
        updateData();
    }
    /**
     * The host must be a HealthDataInfoActivity, because of the cast. Its options are shown only
     * while today's page is displayed. Nothing happens while curDate or today is null.
     */
    public void checkOpt() {
        if (curDate != null && today != null) {
            if (curDate.equals(today)) {
                ((HealthDataInfoActivity) getMyActivity()).showOpt();
            } else {
                ((HealthDataInfoActivity) getMyActivity()).hideOpt();
            }
        }
    }
    /**
     * Sets the navigation state for one page, then starts its queries. On today's page, the today
     * button is hidden and the right arrow is disabled. On an earlier day, both are active, since
     * d < currentDate.
     */
    private void show(Spo2HeadBean spo2HeadBean) {
        String date = spo2HeadBean.getDate();
        if (date.equals(today)) {
            ib_spo2_today.setVisibility(View.INVISIBLE);
            SkinManager.get().setTextViewColor(tv_spo2_turn_right, R.color.nor_cl_health_top_turn_enable);
            tv_spo2_turn_right.setEnabled(false);
        } else {
            ib_spo2_today.setVisibility(View.VISIBLE);
            Long d = DateUtil.getDate(date);
            Long currentDate = DateUtil.getDate(today);
            if (d < currentDate) {
                SkinManager.get().setTextViewColor(tv_spo2_turn_right, R.color.nor_cl_health_top_turn);
                tv_spo2_turn_right.setEnabled(true);
            } else {
                SkinManager.get().setTextViewColor(tv_spo2_turn_right, R.color.nor_cl_health_top_turn_enable);
                tv_spo2_turn_right.setEnabled(false);

            }
        }
        // The date text is formatted by DateUtil.toDate3 from the page date's milliseconds.
        tv_spo2_date.setText(DateUtil.toDate3(getMyActivity(), DateUtil.getDate(date)));
        // Starts the hourly query. Its result comes back as message 1.
        querySpo2(date);
        // The week is rebuilt and re-queried only when there is no cache, or when the date's
        // milliseconds are not among the cached tw entries. Moving within the same week reuses the
        // results already shown.
        if (this.tw == null) {
            int weekNum = DateUtil.getWeekNum(date);
            String dateText = Utils.replaceString(getMyActivity().getResources().getString(R.string.app_di_week), "" + weekNum);
            tv_spo2_week_num.setText(dateText);
            this.tw = DateUtil.getWeekDate(date);
            if (this.tw != null && this.tw.size() > 0) {
                Logger.i(tag, "not null");
                this.weekFirstDay = DateUtil.toDate(tw.get(0));
                queryWeekSpo2(tw);
            } else {
                Logger.i(tag, "is null");
                swv_week2.setData(null, "");
            }

        } else {
            Long d = DateUtil.getDate(date);
            // This relies on DateUtil.getDate(date) matching the values DateUtil.getWeekDate
            // stores for the same day.
            if (!this.tw.contains(d)) {
                int weekNum = DateUtil.getWeekNum(date);
                String dateText = Utils.replaceString(getMyActivity().getResources().getString(R.string.app_di_week), "" + weekNum);
                tv_spo2_week_num.setText(dateText);
                this.tw = DateUtil.getWeekDate(date);
                if (this.tw != null && this.tw.size() > 0) {
                    Logger.i(tag, "not null");
                    this.weekFirstDay = DateUtil.toDate(tw.get(0));
                    queryWeekSpo2(tw);
                } else {
                    Logger.i(tag, "is null");
                    swv_week2.setData(null, "");
                }
            }
        }
        // Works like the week cache, but on tm with DateUtil.getMonthDate.
        if (this.tm == null) {
            // The date needs at least two dash-separated parts; otherwise strings[1] throws
            // ArrayIndexOutOfBoundsException.
            String[] strings = date.split("-");
            String monthText = strings[0] + "." + strings[1];
            tv_spo2_month_num.setText(monthText);
            this.tm = DateUtil.getMonthDate(date);
            if (this.tm != null && this.tm.size() > 0) {
                this.monthFirstDay = DateUtil.toDate(tm.get(0));
                queryMonthSpo2(tm);
            } else {
                smv_month2.setData(null, "");
            }

        } else {
            Long d = DateUtil.getDate(date);
            if (!this.tm.contains(d)) {
                String[] strings = date.split("-");
                String monthText = strings[0] + "." + strings[1];
                tv_spo2_month_num.setText(monthText);
                this.tm = DateUtil.getMonthDate(date);
                if (this.tm != null && this.tm.size() > 0) {
                    this.monthFirstDay = DateUtil.toDate(tm.get(0));
                    queryMonthSpo2(tm);
                } else {
                    smv_month2.setData(null, "");
                }
            }
        }
    }
    /**
     * Builds 1000 pages, with i running from 999 down to 0, so index k holds the day (999 - k)
     * days before today. If curDate is three days before today, it matches at i = 3 and firstIndex
     * becomes 996. With no match, firstIndex stays at 999. A new adapter replaces the old one, so
     * hourly lists already attached to beans are discarded.
     */
    private void initPager() {
        spo2HeadBeanList = new ArrayList<>();
        // one page per day, the last page being today
        int pageTotal = 999;
        firstIndex = pageTotal;
        for (int i = pageTotal; i >= 0; i--) {
            Spo2HeadBean spo2HeadBean = new Spo2HeadBean();
            String date = DateUtil.getDateByDate(today, -i);
            spo2HeadBean.setDate(date);
            if (curDate != null && curDate.equals(date)) {
                firstIndex = pageTotal - i;
            }
            spo2HeadBeanList.add(spo2HeadBean);
        }
        spo2HeadAdapter = new Spo2HeadAdapter2(getMyActivity(), spo2HeadBeanList, new Spo2TouchView2.Spo2TouchListener() {
            @Override
            public void onTouch(int position, long n, int max, int min, float x) {
                // A negative position means no bar is selected: the date bar returns and the info
                // bubble is hidden.
                if (position < 0) {
                    dmv_spo2.setVisibility(View.VISIBLE);
                    rl_spo2_buoys.setVisibility(View.INVISIBLE);
                } else {
                    dmv_spo2.setVisibility(View.INVISIBLE);
                    rl_spo2_buoys.setVisibility(View.VISIBLE);
                    tv_spo2_begin_time.setText(DateUtil.formatHm(n) + "");
                    // The end is 1 * 59 * 60 * 1000 = 3,540,000 ms after n, so a bar starting on
                    // the hour shows a range ending 59 minutes later.
                    tv_spo2_end_time.setText(DateUtil.formatHm(n + 1 * 59 * 60 * 1000) + "");
                    tv_buoys_spo2_max.setText(getMyActivity().getString(R.string.app_percent_pre) + max + getMyActivity().getString(R.string.app_percent_suf));
                    tv_buoys_spo2_min.setText(getMyActivity().getString(R.string.app_percent_pre) + min + getMyActivity().getString(R.string.app_percent_suf));
                    // Moves the info box horizontally to the touch position that the chart
                    // reports.
                    rl_spo2_buoys_info.setTranslationX(x);
                }
            }
        });
        vp_spo2.setAdapter(spo2HeadAdapter);
        vp_spo2.setCurrentItem(firstIndex);
    }

    /**
     * Attaches the hourly list to the current page and rebuilds the min-max label. max starts at 0
     * and min at 1000, and a min of 0 is skipped as no reading. For entries (98, 95), (99, 0) and
     * (97, 93), the result is max 99 and min 93. When no usable values are found, the label keeps
     * its previous text.
     */
    private void update(List<Spo2StatisticsBean> spo2StatisticsBeans) {
        Spo2HeadBean spo2HeadBean = spo2HeadBeanList.get(vp_spo2.getCurrentItem());
        spo2HeadBean.setSpo2s(spo2StatisticsBeans);
        spo2HeadAdapter.notifyDataSetChanged();
        if (spo2HeadBean != null) {
            if (spo2HeadBean.getSpo2s() != null && spo2HeadBean.getSpo2s().size() > 0) {
                int max = 0;
                int min = 1000;
                for (int i = 0; i < spo2StatisticsBeans.size(); i++) {
                    Spo2StatisticsBean spo2StatisticsBean = spo2StatisticsBeans.get(i);
                    if (spo2StatisticsBean.getMaxValue() > max) {
                        max = spo2StatisticsBean.getMaxValue();
                    }
                    if (spo2StatisticsBean.getMinValue() < min && spo2StatisticsBean.getMinValue() != 0) {
                        min = spo2StatisticsBean.getMinValue();
                    }
                }
                Logger.d(tag, "max=" + max + "\tmin=" + min);
                if (max != 0 && min != 1000) {
                    String minText = getMyActivity().getString(R.string.app_percent_pre) + min + getMyActivity().getString(R.string.app_percent_suf);
                    String maxText = "-" + getMyActivity().getString(R.string.app_percent_pre) + max + getMyActivity().getString(R.string.app_percent_suf);
                    tv_spo2_scope_value.setText(minText + maxText);

                }
            }
        }
    }
    /**
     * synchronized covers only creating and starting the thread; the DAO work runs on the new
     * thread.
     */
    private synchronized void querySpo2(final String date) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Spo2Dao spO2Dao = CSDaoManager.getInstance().getSpO2Dao();
                CopyOnWriteArrayList<Spo2StatisticsBean> spo2StatisticsBeanList = new CopyOnWriteArrayList<>();
                Long d = DateUtil.getDate(date);
                // one statistics entry per hour of the day
                for (int i = 0; i < 24; i++) {
                    // Hour i starts i * 3,600,000 ms after the day start, which is at most
                    // 82,800,000 for i = 23 and so fits in int arithmetic.
                    Long start = d + i * 60 * 60 * 1000;
                    // The end is start + 3,599,999 ms, the last millisecond of the hour. For i =
                    // 2, the window is d + 7,200,000 to d + 10,799,999.
                    Long end = start + 59 * 60 * 1000 + 59 * 1000 + 999;
                    Spo2StatisticsBean spo2StatisticsBean = spO2Dao.queryStatistics3(start, end);
                    // Hours for which the DAO returns null are skipped, so the list holds between
                    // 0 and 24 entries.
                    if (spo2StatisticsBean != null) {
                        spo2StatisticsBeanList.add(spo2StatisticsBean);
                    }
                }
                Logger.d(tag, "querySpo2, data = "+ spo2StatisticsBeanList);
                Message msg = new Message();
                msg.what = 1;
                // This is handled as message 1 on the main thread. There, update() attaches the
                // list to the current page only if that page still shows the queried date.
                msg.obj = spo2StatisticsBeanList;
                // The date travels with the message so that case 1 can check it against the page
                // shown.
                msg.getData().putString("date", date);
                handler.sendMessage(msg);
            }
        }).start();
    }
    /**
     * Runs on the tw list passed in, which is the snapshot taken when show() called it, not a
     * later value of the field.
     */
    private synchronized void queryWeekSpo2(final List<Long> tw) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Spo2Dao spO2Dao = CSDaoManager.getInstance().getSpO2Dao();
                // The list is built on the worker thread and carried by message 2, which assigns
                // it to the field on the main thread and hands it to the week view.
                List<Spo2StatisticsBean> list = new ArrayList<>();
                for (int i = 0; i < tw.size(); i++) {
                    long day = tw.get(i);
                    long start = day;
                    // Each day's window is 24 * 60 * 60 * 1000 = 86,400,000 ms after the day's
                    // start value.
                    long end = start + 24 * 60 * 60 * 1000;
                    Spo2StatisticsBean spo2StatisticsBean = spO2Dao.queryStatistics3(start, end);
                    if (spo2StatisticsBean != null) {
                        list.add(spo2StatisticsBean);
                    }
                }
                handler.obtainMessage(2, list).sendToTarget();
            }
        }).start();
    }
    /**
     * Passes the stored month results and the first day's label to the month view.
     */
    private void updateMonth() {
        smv_month2.setData(mssb, monthFirstDay);
    }
    /**
     * Passes the stored week results and the first day's label to the week view.
     */
    private void updateWeek() {
        swv_week2.setData(wssb, weekFirstDay);
    }
    /**
     * Posts its result as message 3, which assigns mssb.
     */
    private synchronized void queryMonthSpo2(final List<Long> tm) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Spo2Dao spO2Dao = CSDaoManager.getInstance().getSpO2Dao();
                // This works like the week query, and message 3 assigns mssb and hands it to the
                // month view.
                List<Spo2StatisticsBean> list = new ArrayList<>();
                for (int i = 0; i < tm.size(); i++) {
                    long day = tm.get(i);
                    long start = day;
                    long end = start + 24 * 60 * 60 * 1000;
                    Spo2StatisticsBean spo2StatisticsBean = spO2Dao.queryStatistics3(start, end);
                    if (spo2StatisticsBean != null) {
                        list.add(spo2StatisticsBean);
                    }
                }
                handler.obtainMessage(3, list).sendToTarget();
            }
        }).start();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_spo2_today:
                // The last page is always today, so this jumps there.
                vp_spo2.setCurrentItem(spo2HeadBeanList.size() - 1);
                break;
            case R.id.tv_spo2_date:
                // Opens the picker with the shown date selected and today as its limit.
                showDateDialog2(curDate, today);
                break;
            case R.id.tv_spo2_turn_left:
                int currentItem = vp_spo2.getCurrentItem();
                // Stops at the first page instead of wrapping around.
                if (currentItem > 0) {
                    currentItem--;
                    vp_spo2.setCurrentItem(currentItem);
                }
                break;
            case R.id.tv_spo2_turn_right:
                int currentItem1 = vp_spo2.getCurrentItem();
                // Stops at the last page, which is today.
                if (currentItem1 < spo2HeadBeanList.size() - 1) {
                    currentItem1++;
                    vp_spo2.setCurrentItem(currentItem1);
                }
                break;
            case R.id.btn_test_spo2:
                // Decides which test to open from the connected device and the functions it
                // supports.
                checkSpo2(((MyApplication) getMyActivity().getApplication()).getMyDevices(), DeviceDataManager.getInstance().getFunctionDeviceSupportData());
                break;

            case R.id.rl_spo2_show_all_data:
                Intent intent = new Intent();
                intent.setClass(getMyActivity(), Spo2InfoDataActivity.class);
                intent.putExtra("date", curDate);
                // Passes the shown date and a fixed type value to the detail screen.
                intent.putExtra("type", 6);
                startActivity(intent);
                break;
            case R.id.rl_spo2_show_statistics_data:
                // Expands the statistics section and hides its expand row. The collapse case below
                // reverses this.
                rl_spo2_show_statistics_data.setVisibility(View.GONE);
                ll_spo2_statistics.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_spo2_collapse:
                rl_spo2_show_statistics_data.setVisibility(View.VISIBLE);
                ll_spo2_statistics.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * The device must be connected. SpO2 support, from either the spo2H or the measurement
     * function, comes first and goes through a battery check. Otherwise the breathing test opens
     * if that is supported, and in every other case a warning toast is shown.
     */
    private void checkSpo2(Devices devices, DeviceFunction deviceFunction) {
        if (devices != null && devices.isConnect()) {
            if (deviceFunction != null) {
                EFunctionStatus ifSupportBreath = deviceFunction.getBeathFunction();
                EFunctionStatus ifSupportSpo2H = deviceFunction.getSpo2H();
                EFunctionStatus ifSupportSpo2Measure = deviceFunction.getSpo2Measure();
                if (ifSupportSpo2H == EFunctionStatus.SUPPORT || ifSupportSpo2Measure == EFunctionStatus.SUPPORT) {
                    // The test screen opens only if the battery check calls onSuccess. onError
                    // shows the message it is given.
                    BatteryUtils.checkBattery(getMyActivity(), new JWCallback() {
                        @Override
                        public void onSuccess() {
                            toSpo2();
                        }

                        @Override
                        public void onError(int code, String msg) {
                            ((HealthDataInfoActivity) getMyActivity()).showWarningToast(msg);
                        }
                    });
                } else if (ifSupportBreath == EFunctionStatus.SUPPORT) {
                    toBreath();
                } else {
                    ((HealthDataInfoActivity) getMyActivity()).showWarningToast(getString(R.string.app_not_support));
                }
            } else {
                ((HealthDataInfoActivity) getMyActivity()).showWarningToast(getString(R.string.app_not_support));
            }
        } else {
            ((HealthDataInfoActivity) getMyActivity()).showWarningToast(getString(R.string.app_device_unconnect));
        }
    }

    private void toBreath() {
        Intent intent = new Intent();
        intent.setClass(getMyActivity(), BreatheTestActivity.class);
        startActivity(intent);
    }

    private void toSpo2() {
        Intent intent = new Intent();
        intent.setClass(getMyActivity(), Spo2TestActivity.class);
        startActivity(intent);
    }

    /**
     * The dialog is created once, with the today passed at that time. The selection check reads
     * the field Spo2Fragment2.this.today, so it stays current after a change of day.
     */
    private void showDateDialog2(String curDate, final String today) {
        if (dateDialog2 == null) {
            dateDialog2 = new DateDialog2(getMyActivity(), today);
            dateDialog2.setListener(new DateDialog2.DateListener() {
                @Override
                public void onDateSelect(String date, int year, int month, int day) {
                    dismissDateDialog2();
                    // Dates after today are rejected before the pages are searched.
                    if (DateUtil.getDate(date) > DateUtil.getDate(Spo2Fragment2.this.today)) {
                        ((HealthDataInfoActivity) getMyActivity()).showWarningToast(getMyActivity().getString(R.string.app_day_no_data));
                        return;
                    }
                    int j = -1;
                    // Linear search over the 1000 pages. A date more than 999 days old is not
                    // found and gets the no-data toast.
                    for (int i = 0; i < spo2HeadBeanList.size(); i++) {
                        if (spo2HeadBeanList.get(i).getDate().equals(date)) {
                            j = i;
                            break;
                        }
                    }
                    if (j != -1) {
                        // setCurrentItem fires onPageSelected, which updates curDate and shows
                        // that day.
                        vp_spo2.setCurrentItem(j);
                    } else {
                        ((HealthDataInfoActivity) getMyActivity()).showWarningToast(getMyActivity().getString(R.string.app_day_no_data));
                    }

                }
            });
        }
        // new HashMap plus putAll gives the dialog its own map, while the bean objects themselves
        // stay shared.
        Map<String, HomePagerBean> homePagerBeanList = new HashMap<>();
        homePagerBeanList.putAll(DeviceDataManager.getInstance().homePagerBeans);
        dateDialog2.setHasDataList(homePagerBeanList, DeviceDataManager.getInstance().stepFlag, "spo2Data");
        // Set on every opening, so the dialog marks the page currently shown.
        dateDialog2.setCurDate(curDate);
        dateDialog2.show();
    }

    /**
     * Dismisses only while the dialog is showing; it does nothing before the first opening.
     */
    private void dismissDateDialog2() {
        if (dateDialog2 != null && dateDialog2.isShowing()) {
            dateDialog2.dismiss();
        }
    }
    /**
     * Swaps the header for its share version, then message 6 runs startScreen() 500 ms later,
     * after the swap has had time to reach the screen.
     */
    public void screenShoot()
    {
        ll_head_content.setVisibility(View.GONE);
        rl_head_content.setVisibility(View.VISIBLE);
        handler.sendEmptyMessageDelayed(6, 500);
    }
    private void startScreen() {
        // Names the file after the current time in milliseconds, in the path from
        // FileUtil.createExternalPublicPath.
        File file = new File(FileUtil.createExternalPublicPath(getMyActivity()) + "/" + System.currentTimeMillis() + ".png");
        if (file.exists()) {
            file.delete();
        }
        try {
            file.createNewFile();
            // Captures the scroll view's content with ScreenShootUtil, passing the file path.
            Bitmap bitmap = ScreenShootUtil.getScrollViewBitmap(hsv_spo2, file.getPath());
            Uri uri = ShareUtil.saveFileToSystem(getMyActivity(), file);
            // Sharing needs both a bitmap and a system URI; if either is null, the failure toast
            // is shown and the header is restored.
            if (bitmap != null && uri != null) {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                shareIntent.setType("image/*");
                startActivity(Intent.createChooser(shareIntent, getMyActivity().getString(R.string.app_share_to)));
                // The normal header comes back 500 ms after the chooser is started, through
                // message 7.
                handler.sendEmptyMessageDelayed(7, 500);
            } else {
                ((HealthDataInfoActivity) getMyActivity()).showWarningToast(getMyActivity().getString(R.string.app_screen_fail));
                hideView();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception during capture or saving also restores the header and shows the
            // failure toast.
            hideView();
            ((HealthDataInfoActivity) getMyActivity()).showWarningToast(getMyActivity().getString(R.string.app_screen_fail));
        }

    }

    /**
     * Restores the normal header after a screenshot attempt.
     */
    private void hideView() {
        rl_head_content.setVisibility(View.GONE);
        ll_head_content.setVisibility(View.VISIBLE);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(handler != null){
            // Drops queued and delayed messages, so no query result or screenshot step runs after
            // destruction.
            handler.removeCallbacksAndMessages(null);
        }
        if(HomeFragmentNew.instance!=null){
            // Detaches the sync-result listener that addListener() registered, if the instance
            // still exists.
            HomeFragmentNew.instance.clearUpdateListener();
        }
    }
}
