/*
 * Shows one day of stored blood-pressure readings, with week and month summaries, in a pager of
 * 1000 day pages that ends at today. Lifecycle order matters: onAttach stores the host activity,
 * then onViewCreated runs initView, initData and addListener. Each page change sets curDate and
 * calls show. show updates the header and starts background queries for the day, and for the week
 * or month when the date leaves the cached range. Each query posts its result back through
 * MyHandler and is dropped if it is stale. Pull-to-refresh asks HomeFragmentNew to sync, and its
 * listener ends the refresh through handler messages 4 and 5.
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
import com.eltavel.fitup.health.activity.BpInfoDataActivity;
import com.eltavel.fitup.health.activity.HealthDataInfoActivity;
import com.eltavel.fitup.health.adapter.BpHeadAdapter;
import com.eltavel.fitup.health.dao.BloodPressureDao;
import com.eltavel.fitup.health.listener.UpdateBpListener;
import com.eltavel.fitup.health.model.AvgBpBean;
import com.eltavel.fitup.health.model.BloodPressureBean;
import com.eltavel.fitup.health.model.BpHeadBean;
import com.eltavel.fitup.health.model.BpStatisticsBean;
import com.eltavel.fitup.health.model.HomePagerBean;
import com.eltavel.fitup.setup.activity.BrowserActivity;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.FileUtil;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.ScreenShootUtil;
import com.eltavel.fitup.utils.ShareUtil;
import com.eltavel.fitup.utils.UrlUtils;
import com.eltavel.fitup.utils.Utils;
import com.eltavel.fitup.widget.BpLeftView;
import com.eltavel.fitup.widget.BpMonthView;
import com.eltavel.fitup.widget.BpTouchView2;
import com.eltavel.fitup.widget.BpWeekView;
import com.eltavel.fitup.widget.CustomCalendarTouchListener;
import com.eltavel.fitup.widget.DateDialog;
import com.eltavel.fitup.widget.DateDialog2;
import com.eltavel.fitup.widget.DateMoveView;
import com.eltavel.fitup.widget.MyViewPager;
import com.wind.me.xskinloader.SkinManager;
import com.renrilin.ukprotocollibary.v2.entity.JWHealthData;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * All buttons registered in addListener share the single onClick below, which dispatches on the
 * view id.
 */
public class BpFragment extends Fragment implements View.OnClickListener{

    private String tag = "BpFragment";
    private View view;
    private RelativeLayout rl_refresh;
    private LinearLayout ll_bp_content;
    private SmartRefreshLayout srl_bp;
    private LinearLayout ll_not_connect;
    private TextView tv_refresh_state01;
    private ImageView iv_refresh;
    private ProgressBar pb_refresh;
    private TextView tv_refresh_state1;
    private ScrollView hsv_bp;
    /**
     * Date of the page on screen as yyyy-MM-dd. It comes from the "date" argument or today, and is
     * then replaced on every page change.
     */
    private String curDate;
    /**
     * Today's date as yyyy-MM-dd, taken when data loads. onResume compares it with the clock to
     * detect a day change.
     */
    private String today;
    private DateMoveView dmv_bp;
    private ImageButton ib_bp_today;
    private TextView tv_bp_date;
    private TextView tv_bp_turn_left;
    private TextView tv_bp_turn_right;
    private RelativeLayout rl_bp_buoys;
    private RelativeLayout rl_bp_buoys_info;
    private TextView tv_bp_begin_time;
    private TextView tv_bp_end_time;
    private TextView tv_bp_high_value;
    private TextView tv_bp_low_value;
    private BpLeftView blv_left;
    private MyViewPager vp_bp;
    /**
     * One bean per day, in pager order. Index 0 is 999 days before today and index 999 is today,
     * so a pager position is also an index here.
     */
    private List<BpHeadBean> bpHeadBeanList;
    private BpHeadAdapter bpHeadAdapter;
    private TextView tv_max_bp;
    private TextView tv_max_bp_date;
    private TextView tv_min_bp;
    private TextView tv_min_bp_date;
    private TextView tv_avg_bp;
    private TextView tv_last_bp;//最后一次血压
    private RelativeLayout rl_bp_show_all_data;
    private RelativeLayout rl_bp_show_statistics_data;
    private LinearLayout ll_bp_statistics;
    private TextView tv_bp_week_num;
    private BpWeekView bwv_week;
    private TextView tv_bp_month_num;
    private BpMonthView bmv_month;
    private RelativeLayout rl_bp_collapse;
    /**
     * Page to open first: 999 (today) unless curDate matches an earlier page.
     */
    private int firstIndex;
    private MyHandler handler;
    private int count = 0;

    /**
     * Twenty-four hourly statistics for the day chart, one per hour from midnight.
     */
    private List<BpStatisticsBean> bps;
    /**
     * Raw readings of the day. updateDay copies them into bpbs to compute max, min, average and
     * last.
     */
    private List<BloodPressureBean> bps2;
    private List<BloodPressureBean> bpbs;
    private List<String> hasDataList;
    /**
     * Day timestamps of the week and month on screen. A null value makes show reload them. The
     * reference also marks which query result is current.
     */
    private List<Long> tw;
    private List<Long> tm;
    private List<AvgBpBean> wabs;
    private List<AvgBpBean> mabs;
    private int wMax;//周最大值
    private int msumHigh;//月高压之和
    private int msumLow;//月低压之和
    private int mcount;//月有效天数
    private int wsumHigh;//周高压之和
    private int wsumLow;//周低压之和
    private int wcount;//周有效天数
    private int mMax;//月最大值
    private String weekFirstDay;//周第一天
    private String monthFirstDay;//月第一天
    private DateDialog dateDialog;
    private DateDialog2 dateDialog2;
    /**
     * Set in onAttach and read through getMyActivity in place of getActivity. It is null before
     * attach.
     */
    private Activity myActivity;

    private Activity getMyActivity(){
        return this.myActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field because initView looks up every child view through it.
        view = inflater.inflate(R.layout.view_bp, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first, because initData and addListener use the views it finds.
        initView();
        initData();
        addListener();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.myActivity = activity;

    }

    @Override
    public void onResume() {
        super.onResume();
        String currenDate = DateUtil.getTodayDate();
        // today is set in initData, so the first resume after creation normally sees no change. A
        // later resume on a new day reloads everything.
        if (!TextUtils.isEmpty(today)) {//判断是否跨天了，跨天了需要重新加载历史数据
            if (!TextUtils.equals(today, currenDate)) {
                today = currenDate;
                hasDataList = CSDaoManager.getInstance().getBloodPressureDao().queryHasDataDate();
                // Rebuilding with the new today adds a page for the new day. curDate keeps its
                // value, so firstIndex finds the same date one position lower. For example, the
                // old today moves from 999 to 998.
                initPager();
                show(bpHeadBeanList.get(firstIndex));
                checkOpt();
            }
        }
    }

    /**
     * Holds the fragment weakly, so a queued or delayed message cannot keep a destroyed fragment
     * alive. It is created in initData on the main thread, so handleMessage runs there. Codes: 4
     * refresh failed, 5 refresh succeeded.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<BpFragment> reference;

        public MyHandler(BpFragment bpFragment) {
            this.reference = new WeakReference<>(bpFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BpFragment bpFragment = reference.get();
            if (bpFragment == null) {
                return;
            }
            switch (msg.what) {
                case 4:
                    bpFragment.updateFail();
                    break;
                case 5:
                    bpFragment.updateSuccess();
                    break;
                default:
                    break;
            }
        }
    }

    private void initView(){
        // Every id must exist in R.layout.view_bp, because the casts and later calls assume
        // non-null views.
        rl_refresh = (RelativeLayout) view.findViewById(R.id.rl_refresh);
        ll_bp_content = (LinearLayout) view.findViewById(R.id.ll_bp_content);
        srl_bp = (SmartRefreshLayout) view.findViewById(R.id.srl_bp);
        ll_not_connect = (LinearLayout) view.findViewById(R.id.ll_not_connect);
        tv_refresh_state01 = (TextView) view.findViewById(R.id.tv_refresh_state01);
        iv_refresh = (ImageView) view.findViewById(R.id.iv_refresh);
        pb_refresh = (ProgressBar) view.findViewById(R.id.pb_refresh);
        tv_refresh_state1 = (TextView) view.findViewById(R.id.tv_refresh_state1);
        hsv_bp = (ScrollView) view.findViewById(R.id.hsv_bp);
        dmv_bp = (DateMoveView) view.findViewById(R.id.dmv_bp);
        ib_bp_today = (ImageButton) view.findViewById(R.id.ib_bp_today);
        tv_bp_date = (TextView) view.findViewById(R.id.tv_bp_date);
        tv_bp_turn_left = (TextView) view.findViewById(R.id.tv_bp_turn_left);
        tv_bp_turn_right = (TextView) view.findViewById(R.id.tv_bp_turn_right);
        rl_bp_buoys = (RelativeLayout) view.findViewById(R.id.rl_bp_buoys);
        rl_bp_buoys_info = (RelativeLayout) view.findViewById(R.id.rl_bp_buoys_info);
        tv_bp_begin_time = (TextView) view.findViewById(R.id.tv_bp_begin_time);
        tv_bp_end_time = (TextView) view.findViewById(R.id.tv_bp_end_time);
        tv_bp_high_value = (TextView) view.findViewById(R.id.tv_bp_high_value);
        tv_bp_low_value = (TextView) view.findViewById(R.id.tv_bp_low_value);
        blv_left = (BpLeftView) view.findViewById(R.id.blv_left);
        vp_bp = (MyViewPager) view.findViewById(R.id.vp_bp);
        tv_max_bp = (TextView) view.findViewById(R.id.tv_max_bp);
        tv_max_bp_date = (TextView) view.findViewById(R.id.tv_max_bp_date);
        tv_min_bp = (TextView) view.findViewById(R.id.tv_min_bp);
        tv_min_bp_date = (TextView) view.findViewById(R.id.tv_min_bp_date);
        tv_avg_bp = (TextView) view.findViewById(R.id.tv_avg_bp);
        tv_last_bp = (TextView) view.findViewById(R.id.tv_last_bp);
        rl_bp_show_all_data = (RelativeLayout) view.findViewById(R.id.rl_bp_show_all_data);
        rl_bp_show_statistics_data = (RelativeLayout) view.findViewById(R.id.rl_bp_show_statistics_data);
        ll_bp_statistics = (LinearLayout) view.findViewById(R.id.ll_bp_statistics);
        tv_bp_week_num = (TextView) view.findViewById(R.id.tv_bp_week_num);
        bwv_week = (BpWeekView) view.findViewById(R.id.bwv_week);
        tv_bp_month_num = (TextView) view.findViewById(R.id.tv_bp_month_num);
        bmv_month = (BpMonthView) view.findViewById(R.id.bmv_month);
        rl_bp_collapse = (RelativeLayout) view.findViewById(R.id.rl_bp_collapse);
        initRefView();
        // Opens the in-app browser on the blood-pressure tips page, with a localized title.
        view.findViewById(R.id.rl_knowledge_popularization).setOnClickListener(v-> {
            Intent intent = new Intent(getContext(), BrowserActivity.class);
            intent.putExtra("title", getString(R.string.app_knowledge_popularization));

            intent.putExtra("url", UrlUtils.getDataTipsUrl(getContext(), JWHealthData.DateType.BloodPressure));
            startActivity(intent);
        });
    }

    /**
     * Returns the refresh header to its idle look: hint text, arrow icon, no progress bar, no
     * not-connected hint. It runs at start and after each refresh ends.
     */
    private void initRefView(){
        tv_refresh_state01.setText("");
        tv_refresh_state1.setText(getMyActivity().getResources().getString(R.string.app_update_data_text10));
        pb_refresh.setVisibility(View.GONE);
        ll_not_connect.setVisibility(View.GONE);
        iv_refresh.setVisibility(View.VISIBLE);
        tv_refresh_state1.setVisibility(View.VISIBLE);
    }

    private void initData(){
        // Created before show starts any query, and on the main thread, so every posted result
        // runs on the main thread.
        handler = new MyHandler(this);
        dmv_bp.setVisibility(View.VISIBLE);
        // The touch buoy stays hidden until a point on the chart is touched.
        rl_bp_buoys.setVisibility(View.INVISIBLE);
        today = DateUtil.getTodayDate();//当前天 yyyy-MM-dd

        // The fragment needs an arguments bundle. A missing or empty "date" falls back to today.
        String date = getArguments().getString("date");
        if(date != null && !date.isEmpty()){
            curDate = date;
        }else{
            curDate = today;
        }

        hasDataList = CSDaoManager.getInstance().getBloodPressureDao().queryHasDataDate();
        initPager();
        show(bpHeadBeanList.get(firstIndex));
        checkOpt();
    }

    /**
     * Setting tw and tm to null makes show query the week and month again, even when the date
     * still falls inside them. Without that, changed stored data would not reach those charts.
     */
    private void updateData(){
        BloodPressureDao bloodPressureDao = CSDaoManager.getInstance().getBloodPressureDao();
        if (hasDataList == null) {
            hasDataList = new ArrayList<>();
        }else{
            hasDataList.clear();
        }
        hasDataList = bloodPressureDao.queryHasDataDate();

        tw = null;
        tm = null;
        count = 0;
        initPager();
        show(bpHeadBeanList.get(firstIndex));
    }

    /**
     * Builds 1000 pages by counting i down from 999 to 0. Page 999 - i holds today minus i days.
     * For example, curDate three days before today gives i = 3 and firstIndex = 996. A curDate
     * outside the range leaves firstIndex at 999.
     */
    private void initPager(){
        bpHeadBeanList = new ArrayList<>();
        firstIndex = 999;
        for(int i = 999; i >= 0; i--){
            BpHeadBean bpHeadBean = new BpHeadBean();
            String date = DateUtil.getDateByDate(today, -i);//yyyy-MM-dd
            bpHeadBean.setDate(date);
            //当前显示的日期
            if(curDate != null){
                if(curDate.equals(date)){
                    firstIndex = 999 -i;
                }
            }

            bpHeadBeanList.add(bpHeadBean);
        }

        // A touch with index >= 0 hides the date bar and shows the buoy. The buoy gives the hour
        // range t to t + 3600000 ms, the high and low values, and moves to the touch x offset. A
        // negative index restores the date bar.
        bpHeadAdapter = new BpHeadAdapter(getMyActivity(), bpHeadBeanList, new BpTouchView2.TouchListener() {
            @Override //时间 高压 低压 x坐标
            public void onTouch(int index, long t, int h, int l, float parentX) {
                if (index >= 0) {
                    dmv_bp.setVisibility(View.INVISIBLE);
                    rl_bp_buoys.setVisibility(View.VISIBLE);
                    tv_bp_begin_time.setText(DateUtil.formatHm(t));
                    tv_bp_end_time.setText(DateUtil.formatHm(t + 3600000));
                    tv_bp_high_value.setText(h + "");
                    tv_bp_low_value.setText(l + "");
                    rl_bp_buoys_info.setTranslationX(parentX);
                } else {
                    dmv_bp.setVisibility(View.VISIBLE);
                    rl_bp_buoys.setVisibility(View.INVISIBLE);
                }
            }
        });

        // The page listener is added later in addListener, so callers call show themselves for the
        // first page.
        vp_bp.setAdapter(bpHeadAdapter);
        vp_bp.setCurrentItem(firstIndex);
    }

    /**
     * Sets the navigation state, then loads data. The day is always queried. The week and month
     * are queried only when the date leaves the cached tw or tm.
     */
    private void show(BpHeadBean bpHeadBean){
        String date = bpHeadBean.getDate();// yyyy-MM-dd

        Logger.d(tag, "date="+date+"\ttoday="+today+"\tcurrDate="+curDate);
        // On today, the today button hides and the right arrow is disabled, because no later page
        // exists. A later date is also disabled. Only earlier dates enable the arrow.
        if (date.equals(today)) {
            ib_bp_today.setVisibility(View.INVISIBLE);
            SkinManager.get().setTextViewColor(tv_bp_turn_right, R.color.nor_cl_health_top_turn_enable);
            tv_bp_turn_right.setEnabled(false);
        } else {
            ib_bp_today.setVisibility(View.VISIBLE);
            if (DateUtil.getDate(date) < DateUtil.getDate(today)) {
                SkinManager.get().setTextViewColor(tv_bp_turn_right, R.color.nor_cl_health_top_turn);
                tv_bp_turn_right.setEnabled(true);
            } else {
                SkinManager.get().setTextViewColor(tv_bp_turn_right, R.color.nor_cl_health_top_turn_enable);
                tv_bp_turn_right.setEnabled(false);
            }
        }

        tv_bp_date.setText(DateUtil.toDate3(getMyActivity(), DateUtil.getDate(date)));
        //天
        queryDayBp(date);

        // 周
        if(tw == null){
            int weekNum = DateUtil.getWeekNum(date);//周
            String weekString = Utils.replaceString(getMyActivity().getResources().getString(R.string.app_di_week), ""+weekNum);
            tv_bp_week_num.setText(weekString);
            // tw is assigned before the query starts. The query's posted result compares its own
            // list with this field, so a result for a replaced week is dropped.
            tw = DateUtil.getWeekDate(date);//周日期
            if(tw != null && tw.size() > 0){
                Logger.i(tag, "not null");
                weekFirstDay = DateUtil.toDate(tw.get(0));
                queryWeekBp(tw);
            }else{
                Logger.i(tag, "is null");
                // An empty week list draws an empty chart with the default axis maximum of 180.
                bwv_week.setData(null, "", 0, 0, 180);
            }
        }else{//需要更新周数据
            Long l = DateUtil.getDate(date);
            // tw.contains matches only if the entries in tw are the same kind of values that
            // DateUtil.getDate returns for a yyyy-MM-dd string.
            if(!tw.contains(l)){
                int weekNum = DateUtil.getWeekNum(date);//周
                String weekString = Utils.replaceString(getMyActivity().getResources().getString(R.string.app_di_week), ""+weekNum);
                tv_bp_week_num.setText(weekString);
                tw = DateUtil.getWeekDate(date);
                if(tw != null && tw.size() > 0){
                    Logger.i(tag, "not null");
                    weekFirstDay = DateUtil.toDate(tw.get(0));
                    queryWeekBp(tw);
                }else{
                    Logger.i(tag, "is null");
                    bwv_week.setData(null, "", 0, 0, 180);
                }
            }
        }

        //月
        if (tm == null) {
            String[] ms = date.split("-");
            String monthString = ms[0]+"."+ms[1];
            tv_bp_month_num.setText(monthString);
            tm = DateUtil.getMonthDate(date);
            if(tm != null && tm.size() > 0){
                monthFirstDay = DateUtil.toDate(tm.get(0));
                queryMonthBp(tm);
            }else{
                bmv_month.setData(null, "", 0, 0, 180);
            }
        }else{
            Long l = DateUtil.getDate(date);
            if(!tm.contains(l)){
                String[] ms = date.split("-");
                String monthString = ms[0] + "." + ms[1];
                tv_bp_month_num.setText(monthString);
                tm = DateUtil.getMonthDate(date);
                if(tm != null && tm.size() > 0){
                    monthFirstDay = DateUtil.toDate(tm.get(0));
                    queryMonthBp(tm);
                }else{
                    bmv_month.setData(null, "", 0, 0, 180);
                }
            }
        }

    }

    /**
     * Swipes on the date bar move the pager by one page within bounds 0 to size - 1.
     * onPageSelected then does the rest of the work.
     */
    private void addListener(){
        dmv_bp.setListener(new CustomCalendarTouchListener() {
            @Override
            public void onLeftMove() {
                if (tv_bp_turn_left.isEnabled()) {
                    int i = vp_bp.getCurrentItem();
                    if (i > 0) {
                        i--;
                        vp_bp.setCurrentItem(i);
                    }
                }
            }

            @Override
            public void onRightMove() {
                if (tv_bp_turn_left.isEnabled()) {
                    int i = vp_bp.getCurrentItem();
                    if (i < bpHeadBeanList.size() - 1) {
                        i++;
                        vp_bp.setCurrentItem(i);
                    }
                }
            }

            @Override
            public void onDateSelected(int y, int m, int d) {

            }

            @Override
            public void onClick() {

            }
        });
        vp_bp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                BpHeadBean bpHeadBean = bpHeadBeanList.get(position);
                curDate = bpHeadBean.getDate();
                show(bpHeadBean);
                checkOpt();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tv_bp_date.setOnClickListener(this);
        ib_bp_today.setOnClickListener(this);//回当天
        tv_bp_turn_left.setOnClickListener(this);
        tv_bp_turn_right.setOnClickListener(this);
        rl_bp_show_all_data.setOnClickListener(this);
        rl_bp_show_statistics_data.setOnClickListener(this);
        rl_bp_collapse.setOnClickListener(this);

        srl_bp.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // There are three outcomes. With Bluetooth off or no connected device, a hint is
                // shown and message 4 resets the header after 2 s. With a connected device, a sync
                // is started through HomeFragmentNew, and its listener below ends the refresh;
                // without HomeFragmentNew, message 4 ends it at once.
                if(CSSDKManager.getInstance().isOpenBt()){
                    // The cast assumes the app's Application class is MyApplication.
                    MyApplication myApplication = (MyApplication) getMyActivity().getApplication();
                    Devices devices = myApplication.getMyDevices();
                    if(devices != null && devices.isConnect()){//已连接
                        if(HomeFragmentNew.instance != null){
                            tv_refresh_state01.setText("");
                            tv_refresh_state1.setText(getMyActivity().getResources().getString(R.string.app_update_data_text1));
                            iv_refresh.setVisibility(View.GONE);
                            ll_not_connect.setVisibility(View.GONE);
                            pb_refresh.setVisibility(View.VISIBLE);
                            tv_refresh_state1.setVisibility(View.VISIBLE);
                            // The ident is set before syncData starts. Its value is passed through
                            // unchanged.
                            HomeFragmentNew.instance.setUpdateIdent(7);
                            HomeFragmentNew.instance.syncData();
                        }else{
                            handler.sendEmptyMessage(4);
                        }
                    }else{
                        tv_refresh_state01.setText(getMyActivity().getResources().getString(R.string.app_update_data_text3));
                        tv_refresh_state1.setText("");
                        pb_refresh.setVisibility(View.GONE);
                        iv_refresh.setVisibility(View.GONE);
                        tv_refresh_state1.setVisibility(View.GONE);
                        ll_not_connect.setVisibility(View.VISIBLE);
                        handler.sendEmptyMessageDelayed(4, 2000);
                    }
                }else{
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

        // The listener is registered only if HomeFragmentNew.instance exists at this point. Both
        // callbacks go through the handler, so finishRefresh runs on the main thread. A failure
        // keeps the header visible for 2 s before ending.
        if(HomeFragmentNew.instance != null){
            HomeFragmentNew.instance.setUpdateBpListener(new UpdateBpListener() {
                @Override
                public void onUpdateBp(String ident) {
                    handler.sendEmptyMessage(5);
                }

                @Override
                public void onUpdateBpFail() {
                    handler.sendEmptyMessageDelayed(4, 2000);
                }

            });
        }
    }

    /**
     * Success and failure end the same way: the header goes back to idle and the refresh animation
     * stops.
     */
    private void updateFail(){
        initRefView();
        srl_bp.finishRefresh();
    }

    private void updateSuccess(){
        initRefView();
        srl_bp.finishRefresh();
    }

    /**
     * The host must be a HealthDataInfoActivity, or the cast throws. The options are shown only
     * when the page shown is today.
     */
    public void checkOpt() {
        if (curDate != null) {
            if (today != null) {
                if (curDate.equals(today)) {
                    ((HealthDataInfoActivity) getMyActivity()).showOpt();
                } else {
                    ((HealthDataInfoActivity) getMyActivity()).hideOpt();
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id  = view.getId();
        switch (id) {
            case R.id.rl_bp_show_all_data:{
                Intent intent = new Intent();
                intent.setClass(getMyActivity(), BpInfoDataActivity.class);
                intent.putExtra("date", curDate);
                startActivity(intent);
            }
            break;
            case R.id.rl_bp_show_statistics_data:{
                // Expand and collapse swap the summary row with the full statistics block.
                rl_bp_show_statistics_data.setVisibility(View.GONE);
                ll_bp_statistics.setVisibility(View.VISIBLE);
            }
            break;
            case R.id.rl_bp_collapse:{
                rl_bp_show_statistics_data.setVisibility(View.VISIBLE);
                ll_bp_statistics.setVisibility(View.GONE);
            }
            break;
            // Left moves to an earlier page and right to a later one. onPageSelected reacts to the
            // change.
            case R.id.tv_bp_turn_left:{
                int i = vp_bp.getCurrentItem();
                if (i > 0) {
                    i--;
                    vp_bp.setCurrentItem(i);
                }
            }
            break;
            case R.id.tv_bp_turn_right:{
                int i = vp_bp.getCurrentItem();
                if (i < bpHeadBeanList.size() - 1) {
                    i++;
                    vp_bp.setCurrentItem(i);
                }
            }
            break;
            case R.id.tv_bp_date:{
                // The dialog opens on the shown date, limited by today.
                String date = curDate;
                date.isEmpty();
                showDateDialog2(date, today);
            }
            break;
            case R.id.ib_bp_today:{
                // The last page is always today.
                vp_bp.setCurrentItem(bpHeadBeanList.size() - 1);
            }
            break;
            default:
                break;
        }

    }

    /**
     * The dialog and its listener are built only once. Every selection is checked against the
     * current value of today.
     */
    private void showDateDialog2(String currDate, final String today) {
        if (dateDialog2 == null) {
            dateDialog2 = new DateDialog2(getMyActivity(), today);
            dateDialog2.setListener(new DateDialog2.DateListener() {
                @Override
                public void onDateSelect(String date, int year, int month, int day) {
                    dismissDateDialog2();
                    if (DateUtil.getDate(date) <= DateUtil.getDate(BpFragment.this.today)) {//date已经为yyyy-MM-dd
                        int position = -1;
                        // Linear search over the 1000 pages. A date that is not on or before
                        // today, or is older than the range, gets the no-data toast.
                        for (int i = 0; i < bpHeadBeanList.size(); i++) {
                            if (bpHeadBeanList.get(i).getDate().equals(date)){
                                position = i;
                                break;
                            }
                        }
                        if (position != -1){
                            vp_bp.setCurrentItem(position);
                        } else {
                            ((HealthDataInfoActivity)getMyActivity()).showWarningToast(getMyActivity().getString(R.string.app_day_no_data));
                        }
                    } else {
                        ((HealthDataInfoActivity)getMyActivity()).showWarningToast(getMyActivity().getString(R.string.app_day_no_data));
                    }
                }
            });
        }
        // Passes a shallow copy of the shared map, so the dialog does not get the shared map
        // itself.
        Map<String, HomePagerBean> map = new HashMap<>();
        map.putAll(DeviceDataManager.getInstance().homePagerBeans);
        dateDialog2.setHasDataList(map, DeviceDataManager.getInstance().stepFlag, "bpData");
        dateDialog2.setCurDate(currDate);
        dateDialog2.show();
    }

    private void dismissDateDialog2() {
        if (dateDialog2 != null && dateDialog2.isShowing()) {
            dateDialog2.dismiss();
        }
    }

    /**
     * Called from outside this class. It names the image by the current time in ms, renders the
     * whole scroll view into that file and registers it with the system. It then offers a share
     * chooser. A null bitmap or uri, or any exception, shows the failure toast.
     */
    public void screenShoot() {
        File file = new File(FileUtil.createExternalPublicPath(getMyActivity())+"/"+System.currentTimeMillis()+".png");
        if (file.exists()) {
            file.delete();
        }
        try {
            file.createNewFile();
            Bitmap bitmap = ScreenShootUtil.getScrollViewBitmap(hsv_bp, file.getPath());
            Uri uri = ShareUtil.saveFileToSystem(getMyActivity(), file);
            if (bitmap != null && uri != null) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                intent.setType("image/*");
                startActivity(Intent.createChooser(intent, getMyActivity().getString(R.string.app_share_to)));
            } else {
                ((HealthDataInfoActivity)getMyActivity()).showWarningToast(getMyActivity().getString(R.string.app_screen_fail));
            }

        } catch (Exception e) {
            e.printStackTrace();
            ((HealthDataInfoActivity)getMyActivity()).showWarningToast(getMyActivity().getString(R.string.app_screen_fail));
        }
    }


    /**
     * Runs on a new thread and posts its results to the main thread when it is done. Because the
     * work happens on that thread, synchronized only covers starting the thread.
     */
    private synchronized void queryDayBp(final String date){
        new Thread(new Runnable() {
            @Override
            public void run() {
                BloodPressureDao bloodPressureDao = CSDaoManager.getInstance().getBloodPressureDao();
                long startT = DateUtil.getDate(date);
                final List<BpStatisticsBean> dayBps = new CopyOnWriteArrayList<>();
                // Each hour window runs from t to t + 3599999 ms, so neighbours do not overlap.
                // For example, hour 1 covers startT + 3600000 to startT + 7199999.
                for (int i=0; i<24; i++) {
                    long t = (i * 3600 * 1000L + startT);
                    BpStatisticsBean bpStatisticsBean = bloodPressureDao.queryStatistics(t, t+3599999);
                    dayBps.add(bpStatisticsBean);
                }

                // The raw reading range is 86340000 ms, which is 23 h 59 min after midnight.
                final List<BloodPressureBean> dayBps2 = bloodPressureDao.queryBetweenTime(startT, startT + 86340000);
                Logger.d(tag, "queryDayBp, startT = "+startT +", bps2 = " + dayBps2);
                // Posting to the handler moves the result to the main thread, where the views and
                // fields may be touched.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Results for a date that is no longer the current page are dropped.
                        if (!date.equals(bpHeadBeanList.get(vp_bp.getCurrentItem()).getDate())) {
                            return;
                        }
                        bps = dayBps;
                        bps2 = dayBps2;
                        updateDay();
                    }
                });
            }
        }).start();
    }

    /**
     * Reads bps and bps2 on the main thread after the day query has finished. Its results go onto
     * the current page, whose date matches the query.
     */
    private void updateDay(){
        // Runs only on the main thread, through the posted runnable in queryDayBp.
        count++;
        if(bps2 != null && bps2.size() > 0){
            if (bpbs == null) {
                bpbs = new ArrayList<>();
            }else {
                bpbs.clear();
            }
            bpbs.addAll(bps2);
            int mb = 0;//高压最大值
            long mt = 0;
            int ml = 0;
            int minHb = 0;
            long minBt = 0;
            int minLb = 0;
            int totalH = 0;//全天高压和
            int totalL = 0;//全天低压和
            for(int i = 0; i < bpbs.size(); i++){
                BloodPressureBean bpb = bpbs.get(i);
                Logger.d(tag, "bpb="+bpb.toString());
                if(bpb != null){
                    int tempH = bpb.getHighPressure();
                    int tempL = bpb.getLowPressure();
                    totalH += tempH;
                    totalL += tempL;
                    // The maximum is chosen by high pressure. The strict > keeps the first reading
                    // on ties, and its low value and time go with it.
                    if(tempH > mb){
                        mb = tempH;
                        ml = tempL;
                        mt = bpb.getTime();
                    }

                    // The minimum is chosen by low pressure, starting from the first reading. Its
                    // high value and time are shown with it, and ties keep the earlier reading.
                    if(i == 0){
                        minHb = tempH;
                        minLb = tempL;
                        minBt = bpb.getTime();
                    }else if (tempL < minLb){
                        minHb = tempH;
                        minLb = tempL;
                        minBt = bpb.getTime();
                    }
                }
            }

            // Sets the axis top to at least 160, rounded down to tens, plus 20. For example, mb
            // 145 gives 180 and mb 173 gives 190. The empty case uses the same 180 that any mb up
            // to 169 gives.
            int d = Math.max(160, mb);
            d = (d/10+2) * 10;
            blv_left.setData(d, false);
            // The page bean stores the axis top and hourly data. notifyDataSetChanged makes the
            // adapter redraw the page with them.
            BpHeadBean bpHeadBean = bpHeadBeanList.get(vp_bp.getCurrentItem());
            bpHeadBean.setMax(d);
            bpHeadBean.setBps(bps);
            tv_max_bp.setText(mb + "/" + ml);
            tv_max_bp_date.setText(DateUtil.formatHm(mt));
            tv_min_bp.setText(minHb + "/" + minLb);
            tv_min_bp_date.setText(DateUtil.formatHm(minBt));
            // Integer division truncates. For example, highs 120 and 125 give 245 / 2 = 122.
            tv_avg_bp.setText(totalH / bpbs.size() +"/"+ totalL / bpbs.size());
            // The last reading is the last element in the order queryBetweenTime returned.
            tv_last_bp.setText(bpbs.get(bpbs.size()-1).getHighPressure() + "/" + bpbs.get(bpbs.size()-1).getLowPressure());
            bpHeadAdapter.notifyDataSetChanged();
        } else {
            if (bpbs == null) {
                bpbs = new ArrayList<>();
            }else {
                bpbs.clear();
            }
            // With no readings, the page falls back to the default axis of 180 and no hourly data,
            // and every summary shows dashes.
            blv_left.setData(180, false);
            BpHeadBean bpHeadBean = bpHeadBeanList.get(vp_bp.getCurrentItem());
            bpHeadBean.setMax(180);
            bpHeadBean.setBps(null);
            bpHeadAdapter.notifyDataSetChanged();
            tv_max_bp.setText("--/--");
            tv_max_bp_date.setText("--");
            tv_min_bp.setText("--/--");
            tv_min_bp_date.setText("--");
            tv_avg_bp.setText("--/--");
            tv_last_bp.setText("--/--");
        }

    }

    /**
     * Runs on a new thread, recomputes the week totals from scratch and applies them on the main
     * thread.
     */
    private synchronized void queryWeekBp(final List<Long> tw){
        new Thread(new Runnable() {
            @Override
            public void run() {
                BloodPressureDao bloodPressureDao = CSDaoManager.getInstance().getBloodPressureDao();
                final List<AvgBpBean> weekAbs = new ArrayList<>();
                int max = 0;//周最大值
                int sumHigh = 0;//周高压之和
                int sumLow = 0;//周低压之和
                int cnt = 0;//周有效天数
                // Only days with both values non-zero count toward the max and averages. Beans
                // with zeros are still added to the chart list, and null beans are skipped.
                for(int i = 0; i < tw.size(); i++){
                    AvgBpBean avgBpBean = bloodPressureDao.queryAvgByDate(tw.get(i));
                    if(avgBpBean != null){
                        int h = avgBpBean.getHighPressure();
                        int l = avgBpBean.getLowPressure();
                        if(h != 0 && l != 0){
                            max = Math.max(max, h);
                            sumHigh += h;
                            sumLow += l;
                            cnt++;
                        }

                        weekAbs.add(avgBpBean);
                    }
                }
                final int fMax = max;
                final int fSumHigh = sumHigh;
                final int fSumLow = sumLow;
                final int fCount = cnt;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The identity check drops the result if show has replaced tw since this
                        // query began.
                        if (tw != BpFragment.this.tw) {
                            return;
                        }
                        wabs = weekAbs;
                        wMax = fMax;
                        wsumHigh = fSumHigh;
                        wsumLow = fSumLow;
                        wcount = fCount;
                        updateWeek();
                    }
                });
            }
        }).start();
    }

    private void updateWeek() {
        // wcount counts only days with valid readings. The averages use integer division, and the
        // axis top follows the day rule. For example, wMax 182 gives 200.
        if(wcount > 0){
            int d = Math.max(160, wMax);
            d = (d/10+2) * 10;
            bwv_week.setData(wabs, weekFirstDay, wsumHigh/wcount, wsumLow/wcount, d);
        }else{
            // No valid day gives an empty chart that still carries the week's first-day label.
            bwv_week.setData(null, weekFirstDay, 0, 0, 180);
        }

    }

    /**
     * Same as queryWeekBp for the month.
     */
    private synchronized void queryMonthBp(final List<Long> tm){
        new Thread(new Runnable() {
            @Override
            public void run() {
                BloodPressureDao bloodPressureDao = CSDaoManager.getInstance().getBloodPressureDao();
                final List<AvgBpBean> monthAbs = new ArrayList<>();
                int max = 0;//月最大值
                int sumHigh = 0;//月高压之和
                int sumLow = 0;//月低压之和
                int cnt = 0;//月有效天数
                for(int i = 0; i < tm.size(); i++){
                    AvgBpBean avgBpBean = bloodPressureDao.queryAvgByDate(tm.get(i));
                    if(avgBpBean != null){
                        int h = avgBpBean.getHighPressure();
                        int l = avgBpBean.getLowPressure();
                        if(h != 0 && l != 0){
                            max = Math.max(max, h);
                            sumHigh += h;
                            sumLow += l;
                            cnt++;
                        }

                        monthAbs.add(avgBpBean);
                    }
                }
                final int fMax = max;
                final int fSumHigh = sumHigh;
                final int fSumLow = sumLow;
                final int fCount = cnt;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Drops the result if show has replaced tm since this query began.
                        if (tm != BpFragment.this.tm) {
                            return;
                        }
                        mabs = monthAbs;
                        mMax = fMax;
                        msumHigh = fSumHigh;
                        msumLow = fSumLow;
                        mcount = fCount;
                        updateMonth();
                    }
                });
            }
        }).start();
    }

    private void updateMonth() {
        // Same rules as updateWeek. For example, month sums of 3600 and 2400 over 30 valid days
        // show 120/80.
        if(mcount > 0){
            int d = Math.max(160, mMax);
            d = (d/10+2) * 10;
            bmv_month.setData(mabs, monthFirstDay, msumHigh/mcount, msumLow/mcount, d);
        }else{
            bmv_month.setData(null, "", 0, 0, 180);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending messages and posted query results, including the delayed message 4, so
        // they do not touch views after destroy. It also removes the sync listener registered in addListener.
        if (handler != null){
            handler.removeCallbacksAndMessages(null);
        }
        // The null checks cover the case where the views were never found because onViewCreated
        // did not run.
        if (bwv_week != null){
            bwv_week.release();
        }
        if (bmv_month != null) {
            bmv_month.release();
        }
        if(HomeFragmentNew.instance != null){
            HomeFragmentNew.instance.clearUpdateListener();
        }
    }
}
