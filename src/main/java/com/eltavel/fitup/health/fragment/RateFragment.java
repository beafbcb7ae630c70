/*
 * Shows heart-rate data for one chosen day, plus the week and month that hold it. The user can
 * page through days, sync from a device, switch between two chart styles and share a screenshot. A
 * page change goes to show(), which always queries the day and requeries the week or month only
 * when the day leaves the cached tw or tm list. Each query runs off the main thread and returns
 * through MyHandler, which calls updateDay/updateDay2, updateWeek or updateMonth on the main
 * thread. Those methods read the max, min, avg, restRate and week/month total fields that the
 * handler has just set. initView must run before initData and addListener, and initPager before
 * any show(), since show() reads rateHeadBeanList.
 */
package com.eltavel.fitup.health.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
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
import com.eltavel.fitup.common.UserManager;
import com.eltavel.fitup.device.activity.HeartRateSettingActivity;
import com.eltavel.fitup.device.model.Devices;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.deviceopt.model.DeviceFunction;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.deviceopt.v2.moudle.data.CSDaoManager;
import com.eltavel.fitup.health.activity.HealthDataInfoActivity;
import com.eltavel.fitup.health.activity.RateInfoDataActivity;
import com.eltavel.fitup.health.adapter.RateHeadAdapter;
import com.eltavel.fitup.health.dao.HeartRateDao;
import com.eltavel.fitup.health.listener.UpdateRateListener;
import com.eltavel.fitup.health.model.AvgRateBean;
import com.eltavel.fitup.health.model.HomePagerBean;
import com.eltavel.fitup.health.model.HrStatisticsBean;
import com.eltavel.fitup.health.model.RateHeadBean;
import com.eltavel.fitup.health.model.SleepDataBean;
import com.eltavel.fitup.login.dao.UserInfoResultDao;
import com.eltavel.fitup.login.model.UserInfo;
import com.eltavel.fitup.login.model.UserInfoResultBean;
import com.eltavel.fitup.login.model.VisitInfoResultBean;
import com.eltavel.fitup.setup.activity.BrowserActivity;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.FileUtil;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.ScreenShootUtil;
import com.eltavel.fitup.utils.ShareUtil;
import com.eltavel.fitup.utils.SpUtil;
import com.eltavel.fitup.utils.UrlUtils;
import com.eltavel.fitup.utils.Utils;
import com.eltavel.fitup.widget.CustomCalendarTouchListener;
import com.eltavel.fitup.widget.DateDialog;
import com.eltavel.fitup.widget.DateDialog2;
import com.eltavel.fitup.widget.DateMoveView;
import com.eltavel.fitup.widget.HeartRateLeftView;
import com.eltavel.fitup.widget.HeartRateTouchView;
import com.eltavel.fitup.widget.HeartRateTouchView3;
import com.eltavel.fitup.widget.MyViewPager;
import com.eltavel.fitup.widget.RateMonthView;
import com.eltavel.fitup.widget.RateMonthView2;
import com.eltavel.fitup.widget.RateWeekView;
import com.eltavel.fitup.widget.RateWeekView2;
import com.evmero.protocol.model.enums.EFunctionStatus;
import com.wind.me.xskinloader.SkinManager;
import com.renrilin.ukprotocollibary.v2.common.executor.JWArchTaskExecutor;
import com.renrilin.ukprotocollibary.v2.entity.JWHealthData;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RateFragment extends Fragment implements View.OnClickListener {
    private String tag = "RateFragment";
    private View view;
    private RelativeLayout rl_refresh, rl_buoys_info, rl_head_content, rl_rate_scope,
            rl_rate_show_all_data, rl_rate_show_statistics_data, rl_rate_collapse, rl_rate_buoys, rl_rate_buoys2;
    private LinearLayout rl_buoys_info2;
    private SmartRefreshLayout srl_rate;
    private LinearLayout ll_head_content, ll_not_connect, ll_rate_content, ll_rate_statistics;
    private TextView tv_refresh_state01, tv_refresh_state1, tv_rest_rate, tv_max_rate, tv_min_rate, tv_avg_rate,
            tv_rate_date, tv_rate_begin_time, tv_rate_end_time, tv_buoys_rate, tv_rate_begin_time2, tv_rate_end_time2,
            tv_buoys_max_rate, tv_buoys_min_rate, tv_buoys_avg_rate, tv_rate_turn_left, tv_rate_turn_right,
            tv_rate_week_num, tv_rate_month_num, btn_change_style;
    private ImageView iv_refresh;
    private ProgressBar pb_refresh;
    private DateMoveView dmv_rate;
    private ScrollView hsv_rate;
    private HeartRateLeftView hrlv_rate;
    private MyViewPager vp_rate;
    /**
     * One bean per calendar day, built by initPager. Index 0 is today minus 999 days and the last
     * index is today, and the pager page index equals the list index.
     */
    private List<RateHeadBean> rateHeadBeanList;
    private RateHeadAdapter rateHeadAdapter;
    /**
     * Page index of curDate inside rateHeadBeanList. It stays 999 (today's page) when curDate is
     * not among the 1000 built days.
     */
    private int firstIndex;
    /**
     * Both are compared with equals against bean dates. show() splits a date on '-' and joins the
     * first two parts with '.' for the month label.
     */
    private String today, curDate;
    private RateWeekView rwv_week;
    private RateMonthView rmv_month;
    private RateWeekView2 rwv_week2;
    private RateMonthView2 rmv_month2;
    private DateDialog dateDialog;
    private DateDialog2 dateDialog2;
    /**
     * Created in initData before the first show(). Every background query result and every delayed
     * refresh or screenshot step comes back through it on the main thread.
     */
    private MyHandler handler;
    private UserInfoResultDao userInfoDao;
    private Activity myActivity;
    private List<String> hasDataList;
    /**
     * maxRate keeps 190 unless queryRateScope finds a user or visitor profile. restRate is the
     * resting rate of the day last delivered by message 1.
     */
    private int maxRate = 190, restRate;
    /**
     * Statistics of the day currently drawn, written by message 1 just before updateDay or
     * updateDay2 reads them.
     */
    private int max, min;
    private float avg;
    private ImageButton ib_land, ib_rate_today;
    private String weekFirstDay = "";
    /**
     * wMax and wMin start at 100 and 60, so the week scale is never narrower than that band. wsum
     * and wcount total only days whose average rate is above zero.
     */
    private float wMax = 100f;
    private float wMin = 60f;
    private float wsum;
    private int wcount;
    /**
     * Day timestamps of the week being charted. Null, as set by updateData, forces show() to
     * requery the week even for the same date.
     */
    private List<Long> tw;
    private String monthFirstDay = "";
    /**
     * Month counterparts of the week fields, filled the same way by queryMonthRate and reset
     * through tm = null.
     */
    private float mMax = 100f;
    private float mMin = 60f;
    private float msum;
    private int mcount;
    private List<Long> tm;

    private Activity getMyActivity() {
        return myActivity;
    }

    public RateFragment() {

    }

    /**
     * Scales both month charts. The axis top is the highest day maximum rounded down to tens plus
     * 20, and the bottom is the lowest minimum rounded down to tens minus 20. For example, mMax
     * 137 and mMin 58 give (13+2)*10 = 150 and (5-2)*10 = 30. The average line is msum/mcount
     * truncated to int. With no day above zero, both charts get null data on a fixed 40..120 axis.
     */
    private void updateMonth(List<AvgRateBean> marbs) {
        Logger.i(tag, "mcount  = " + mcount);
        if (mcount > 0) {
            float avg = msum / mcount;
            int max = (((int) mMax) / 10 + 2) * 10;
            int min = (((int) mMin) / 10 - 2) * 10;
            rmv_month.setData(marbs, monthFirstDay, (int) avg, max, min);
            rmv_month2.setData(marbs, monthFirstDay, (int) avg, max, min);
        } else {
            rmv_month.setData(null, monthFirstDay, 0, 120, 40);
            rmv_month2.setData(null, monthFirstDay, 0, 120, 40);
        }
    }

    /**
     * Same scaling as updateMonth, for the week charts. With only the starting values wMax 100 and
     * wMin 60, the axis is 120 down to 40.
     */
    private void updateWeek(List<AvgRateBean> warbs) {
        Logger.i(tag, "wcount  = " + wcount);
        if (wcount > 0) {
            float avg = wsum / wcount;
            int max = (((int) wMax) / 10 + 2) * 10;
            int min = (((int) wMin) / 10 - 2) * 10;
            rwv_week.setData(warbs, weekFirstDay, (int) avg, max, min);
            rwv_week2.setData(warbs, weekFirstDay, (int) avg, max, min);
        } else {
            rwv_week.setData(null, weekFirstDay, 0, 120, 40);
            rwv_week2.setData(null, weekFirstDay, 0, 120, 40);
        }
    }

    /**
     * Draws the day in the 10-minute style (style 0) by filling the RateHeadBean of the page now
     * shown and redrawing the pager. A null list gives the default 40..160 axis and "--" labels. A
     * list with max and min both 0 keeps the list but uses the default axis and a highest rate of
     * 160. Any other list gets the rounded axis, e.g. max 134 and min 52 give 150 and 30.
     */
    private void updateDay(List<HrStatisticsBean> hrbs) {
        rateHeadAdapter.setRateStyle(0);
        if (hrbs == null) {
            hrlv_rate.setData(160, 40, 0, false);
            // Message 1 only reaches here when its date equals this page's date, so writing into
            // the current item's bean targets the right day.
            RateHeadBean rhb = rateHeadBeanList.get(vp_rate.getCurrentItem());
            rhb.setAvg(0f);
            rhb.setMax(160);
            rhb.setMin(40);
            rhb.setHrStatisticsBeanList(null);
            rhb.setHighestRate(maxRate);
            rateHeadAdapter.notifyDataSetChanged();
            tv_max_rate.setText("--");
            tv_min_rate.setText("--");
            tv_avg_rate.setText("--");
        } else {
            if (max == 0 && min == 0) {
                hrlv_rate.setData(160, 40, 0, false);
                RateHeadBean rhb = rateHeadBeanList.get(vp_rate.getCurrentItem());
                rhb.setAvg(0f);
                rhb.setMax(160);
                rhb.setMin(40);
                rhb.setHrStatisticsBeanList(hrbs);
                rhb.setHighestRate(160);
                rateHeadAdapter.notifyDataSetChanged();
            } else {
                // Rounds outward to whole tens with 20 of margin on each side. The avg passed to
                // the left axis view is truncated, e.g. 71.8 becomes 71.
                int max160 = (max / 10 + 2) * 10;
                int min40 = (min / 10 - 2) * 10;
                hrlv_rate.setData(max160, min40, (int) avg, false);
                RateHeadBean rhb = rateHeadBeanList.get(vp_rate.getCurrentItem());
                rhb.setAvg(avg);
                rhb.setMax(max160);
                rhb.setMin(min40);
                rhb.setHrStatisticsBeanList(hrbs);
                rhb.setHighestRate(max);
                rateHeadAdapter.notifyDataSetChanged();
            }
            // Zero or negative statistics show "--" rather than a number.
            if (max > 0) {
                tv_max_rate.setText(max + "");
            } else {
                tv_max_rate.setText("--");
            }
            if (min > 0) {
                tv_min_rate.setText(min + "");
            } else {
                tv_min_rate.setText("--");
            }
            if (avg > 0) {
                tv_avg_rate.setText(((int) avg) + "");
            } else {
                tv_avg_rate.setText("--");
            }
        }
        Logger.i("maxRate", "maxRate=" + maxRate);
        // The resting-rate label is updated in every branch, independent of whether the day had
        // any samples.
        if (restRate > 0) {
            tv_rest_rate.setText(restRate + "");
        } else {
            tv_rest_rate.setText("--");
        }
    }

    /**
     * Hourly style (style 1) version of updateDay. It differs in that the highest rate is always
     * maxRate. It also fills the max, min and avg labels from the fields even when hrbs is null,
     * which shows "--" when those fields are zero.
     */
    private void updateDay2(List<HrStatisticsBean> hrbs) {
        rateHeadAdapter.setRateStyle(1);
        if (hrbs == null) {
            hrlv_rate.setData(160, 40, 0, false);
            RateHeadBean rhb = rateHeadBeanList.get(vp_rate.getCurrentItem());
            rhb.setAvg(0f);
            rhb.setMax(160);
            rhb.setMin(40);
            rhb.setHrStatisticsBeanList(null);
            rhb.setHighestRate(maxRate);
            rateHeadAdapter.notifyDataSetChanged();
        } else {
            if (max == 0 && min == 0) {
                hrlv_rate.setData(160, 40, 0, false);
                RateHeadBean rhb = rateHeadBeanList.get(vp_rate.getCurrentItem());
                rhb.setAvg(0f);
                rhb.setMax(160);
                rhb.setMin(40);
                rhb.setHrStatisticsBeanList(hrbs);
                rhb.setHighestRate(maxRate);
                rateHeadAdapter.notifyDataSetChanged();
            } else {
                // Same outward rounding as updateDay: max 134 and min 52 give an axis of 150 down
                // to 30.
                int max160 = (max / 10 + 2) * 10;
                int min40 = (min / 10 - 2) * 10;
                hrlv_rate.setData(max160, min40, (int) avg, false);
                RateHeadBean rhb = rateHeadBeanList.get(vp_rate.getCurrentItem());
                rhb.setAvg(avg);
                rhb.setMax(max160);
                rhb.setMin(min40);
                rhb.setHrStatisticsBeanList(hrbs);
                rhb.setHighestRate(maxRate);
                rateHeadAdapter.notifyDataSetChanged();
            }

        }

        Logger.i("maxRate", "maxRate=" + maxRate);
        if (restRate > 0) {
            tv_rest_rate.setText(restRate + "");
        } else {
            tv_rest_rate.setText("--");
        }
        if (max > 0) {
            tv_max_rate.setText(max + "");
        } else {
            tv_max_rate.setText("--");
        }
        if (min > 0) {
            tv_min_rate.setText(min + "");
        } else {
            tv_min_rate.setText("--");
        }
        if (avg > 0) {
            tv_avg_rate.setText(((int) avg) + "");
        } else {
            tv_avg_rate.setText("--");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field because initView looks up every child through it.
        view = inflater.inflate(R.layout.view_rate, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This order matters: initView binds the views, initData queries and builds the pager
        // using them, and addListener then wires the bound views.
        initView();
        initData();
        addListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        String today2 = DateUtil.getTodayDate();
        // Acts only when a previous today exists and the calendar day has changed since it was
        // set. It then rebuilds the 1000 pages so the last one is the new today, and reopens
        // curDate's page.
        if (!TextUtils.isEmpty(today) && !TextUtils.equals(today, today2)) {
            today = today2;
            hasDataList = CSDaoManager.getInstance().getHeartRateDao().queryHasDataDate();
            initPager();
            show(rateHeadBeanList.get(firstIndex));
            checkOpt();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Every getMyActivity() call depends on this. checkOpt, the date dialog and startScreen
        // also cast it to HealthDataInfoActivity, so the host must be that activity.
        this.myActivity = activity;
    }

    private void initView() {
        rl_refresh = view.findViewById(R.id.rl_refresh);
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
        rl_rate_show_all_data = view.findViewById(R.id.rl_rate_show_all_data);
        rl_rate_show_statistics_data = view.findViewById(R.id.rl_rate_show_statistics_data);
        ll_rate_statistics = view.findViewById(R.id.ll_rate_statistics);

        tv_rate_week_num = view.findViewById(R.id.tv_rate_week_num);
        rwv_week = view.findViewById(R.id.rwv_week);
        rwv_week2 = view.findViewById(R.id.rwv_week2);
        tv_rate_month_num = view.findViewById(R.id.tv_rate_month_num);
        rmv_month = view.findViewById(R.id.rmv_month);
        rmv_month2 = view.findViewById(R.id.rmv_month2);
        rl_rate_collapse = view.findViewById(R.id.rl_rate_collapse);
        btn_change_style = view.findViewById(R.id.btn_change_style);

        initRefView();
        // Shows the week label with "0" substituted until show() puts in the real week number.
        String text = Utils.replaceString(getMyActivity().getResources().getString(R.string.app_di_week), "0");
        tv_rate_week_num.setText(text);

        // Opens the in-app browser on the heart-rate tips page.
        view.findViewById(R.id.rl_knowledge_popularization).setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), BrowserActivity.class);
            intent.putExtra("title", getString(R.string.app_knowledge_popularization));
            intent.putExtra("url", UrlUtils.getDataTipsUrl(getContext(), JWHealthData.DateType.HeartRate));
            startActivity(intent);
        });
    }

    /**
     * Puts the refresh header back to its idle look: static icon and idle text shown, spinner and
     * not-connected row hidden. It runs once at start and again when each refresh ends.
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
        // Runs first so maxRate is known before the first day result arrives.
        queryRateScope();

        handler = new MyHandler(this);

        dmv_rate.setVisibility(View.VISIBLE);
        rl_rate_buoys2.setVisibility(View.INVISIBLE);

        // The saved style picks which of the two week and month charts is visible. The button text
        // always offers the style not in use.
        if (SpUtil.getRateStyle(getMyActivity().getApplicationContext()) == 1) {
            rwv_week.setVisibility(View.INVISIBLE);
            rwv_week2.setVisibility(View.VISIBLE);
            rmv_month.setVisibility(View.INVISIBLE);
            rmv_month2.setVisibility(View.VISIBLE);
            String content = getMyActivity().getString(R.string.app_use_old);
            SpannableString text = new SpannableString(content);
            text.setSpan(new UnderlineSpan(), 0, content.length(), 0);
            btn_change_style.setText(text);
        } else {
            rwv_week.setVisibility(View.VISIBLE);
            rwv_week2.setVisibility(View.INVISIBLE);
            rmv_month.setVisibility(View.VISIBLE);
            rmv_month2.setVisibility(View.INVISIBLE);
            String content = getMyActivity().getString(R.string.app_use_new);
            SpannableString text = new SpannableString(content);
            text.setSpan(new UnderlineSpan(), 0, content.length(), 0);
            btn_change_style.setText(text);
        }

        today = DateUtil.getTodayDate();
        // The host must pass arguments. A missing or empty "date" opens today's page.
        String date = getArguments().getString("date");
        if (date == null || date.isEmpty()) {
            curDate = today;
        } else {
            curDate = date;
        }
        hasDataList = CSDaoManager.getInstance().getHeartRateDao().queryHasDataDate();
        initPager();
        show(rateHeadBeanList.get(firstIndex));
        checkOpt();
    }

    private void updateData() {
        // Runs after a successful sync. Clearing tw and tm makes show() requery the week and month
        // even when the date stays in the same week or month.
        hasDataList = CSDaoManager.getInstance().getHeartRateDao().queryHasDataDate();
        tw = null;
        tm = null;
        initPager();
        show(rateHeadBeanList.get(firstIndex));
    }

    private void initPager() {
        rateHeadBeanList = new ArrayList<>();
        int max = 999;
        firstIndex = max;
        // Walks i from 999 down to 0, giving today minus i days at list index 999 - i. For
        // example, a curDate two days before today matches at i = 2, so firstIndex is 997.
        for (int i = max; i >= 0; i--) {
            RateHeadBean rb = new RateHeadBean();
            String date = DateUtil.getDateByDate(today, -i);
            rb.setDate(date);
            if (curDate != null && curDate.equals(date)) {
                firstIndex = max - i;
            }
            rateHeadBeanList.add(rb);
        }
        // A new adapter is made on every rebuild. The first listener serves the 10-minute chart
        // and the second the hourly chart, and each hides the other's buoy.
        rateHeadAdapter = new RateHeadAdapter(getMyActivity(), rateHeadBeanList, new HeartRateTouchView.TouchListener() {
            @Override
            public void onTouch(int index, long time, int rate, int max, int min, float left) {
                rl_rate_buoys2.setVisibility(View.INVISIBLE);
                // A negative index hides the buoy and brings the date-move strip back.
                if (index < 0) {
                    dmv_rate.setVisibility(View.VISIBLE);
                    rl_rate_buoys.setVisibility(View.INVISIBLE);
                } else {
                    dmv_rate.setVisibility(View.INVISIBLE);
                    rl_rate_buoys.setVisibility(View.VISIBLE);
                    tv_rate_begin_time.setText(DateUtil.formatHm(time));
                    // The buoy spans one 10-minute bucket, 600000 ms after the touched time.
                    tv_rate_end_time.setText(DateUtil.formatHm(time + 600000L));
                    tv_buoys_rate.setText(rate + "");
                    rl_buoys_info.setTranslationX(left);
                }
            }
        }, new HeartRateTouchView3.TouchListener() {
            @Override
            public void onTouch(int index, long time, int max, int min, int rate, float left) {
                rl_rate_buoys.setVisibility(View.INVISIBLE);
                if (index < 0) {
                    dmv_rate.setVisibility(View.VISIBLE);
                    rl_rate_buoys2.setVisibility(View.INVISIBLE);
                } else {
                    dmv_rate.setVisibility(View.INVISIBLE);
                    rl_rate_buoys2.setVisibility(View.VISIBLE);
                    tv_rate_begin_time2.setText(DateUtil.formatHm(time));
                    // One-hour bucket: 3600000 ms after the touched time.
                    tv_rate_end_time2.setText(DateUtil.formatHm(time + 3600000L));
                    tv_buoys_max_rate.setText(max + "");
                    tv_buoys_min_rate.setText(min + "");
                    tv_buoys_avg_rate.setText(rate + "");
                    rl_buoys_info2.setTranslationX(left);
                }
            }
        });
        vp_rate.setAdapter(rateHeadAdapter);
        // Opens curDate's page, or today's when curDate was not found.
        vp_rate.setCurrentItem(firstIndex);
    }

    private void show(RateHeadBean rateHeadBean) {
        String date = rateHeadBean.getDate();
        // The right arrow goes grey and disabled on today or any later date. The today button is
        // shown only away from today.
        if (date.equals(today)) {
            ib_rate_today.setVisibility(View.INVISIBLE);
            SkinManager.get().setTextViewColor(tv_rate_turn_right, R.color.nor_cl_health_top_turn_enable);
            tv_rate_turn_right.setEnabled(false);
        } else {
            ib_rate_today.setVisibility(View.VISIBLE);
            tv_rate_turn_right.setVisibility(View.VISIBLE);
            if (DateUtil.getDate(date) < DateUtil.getDate(today)) {
                SkinManager.get().setTextViewColor(tv_rate_turn_right, R.color.nor_cl_health_top_turn);
                tv_rate_turn_right.setEnabled(true);
            } else {
                SkinManager.get().setTextViewColor(tv_rate_turn_right, R.color.nor_cl_health_top_turn_enable);
                tv_rate_turn_right.setEnabled(false);
            }
        }
        tv_rate_date.setText(DateUtil.toDate3(getMyActivity(), DateUtil.getDate(date)));

        // The day is requeried on every call. The week and month below are requeried only when
        // needed.
        queryDayRate(date);

        // With tw null or without this day's timestamp, the week changed. So the label, the week's
        // day list and its first-day label are rebuilt and queryWeekRate starts. Paging within the
        // same week keeps the charts as they are.
        if (tw == null) {
            int weekNum = DateUtil.getWeekNum(date);
            String text = Utils.replaceString(getMyActivity().getResources().getString(R.string.app_di_week), "" + weekNum);
            tv_rate_week_num.setText(text);
            tw = DateUtil.getWeekDate(date);
            if (tw != null && tw.size() > 0) {
                weekFirstDay = DateUtil.toDate(tw.get(0));
                queryWeekRate(tw);
            } else {
                rwv_week.setData(null, "", 0, 120, 40);
            }
        } else {
            Long time = DateUtil.getDate(date);
            // contains compares Long values, so it depends on DateUtil.getDate and getWeekDate
            // producing identical timestamps for the same day.
            if (!tw.contains(time)) {
                int weekNum = DateUtil.getWeekNum(date);
                String text = Utils.replaceString(getMyActivity().getResources().getString(R.string.app_di_week), "" + weekNum);
                tv_rate_week_num.setText(text);
                tw = DateUtil.getWeekDate(date);
                if (tw != null && tw.size() > 0) {
                    weekFirstDay = DateUtil.toDate(tw.get(0));
                    queryWeekRate(tw);
                } else {
                    rwv_week.setData(null, "", 0, 120, 40);
                }
            }
        }

        // Month logic mirrors the week. The label is the first two dash parts of the date joined
        // by '.', and tm is rebuilt only when the day falls outside it.
        if (tm == null) {
            String[] ss = date.split("-");
            String text = ss[0] + "." + ss[1];
            tv_rate_month_num.setText(text);
            tm = DateUtil.getMonthDate(date);
            if (tm != null && tm.size() > 0) {
                monthFirstDay = DateUtil.toDate(tm.get(0));
                queryMonthRate(tm);
            } else {
                rmv_month.setData(null, "", 0, 120, 40);
                rmv_month2.setData(null, "", 0, 120, 40);
            }
        } else {
            Long time = DateUtil.getDate(date);
            if (!tm.contains(time)) {
                String[] ss = date.split("-");
                String text = ss[0] + "." + ss[1];
                tv_rate_month_num.setText(text);
                tm = DateUtil.getMonthDate(date);
                if (tm != null && tm.size() > 0) {
                    monthFirstDay = DateUtil.toDate(tm.get(0));
                    queryMonthRate(tm);
                } else {
                    rmv_month.setData(null, "", 0, 120, 40);
                    rmv_month2.setData(null, "", 0, 120, 40);
                }
            }
        }
    }

    private void addListener() {
        // Swipes on the date-move strip step one page back or forward within the list bounds. Both
        // directions are gated by the left arrow's enabled state.
        dmv_rate.setListener(new CustomCalendarTouchListener() {
            @Override
            public void onLeftMove() {
                if (tv_rate_turn_left.isEnabled()) {
                    int index = vp_rate.getCurrentItem();
                    if (index > 0) {
                        vp_rate.setCurrentItem(index - 1);
                    }
                }
            }

            @Override
            public void onRightMove() {
                if (tv_rate_turn_left.isEnabled()) {
                    int index = vp_rate.getCurrentItem();
                    if (index < rateHeadBeanList.size() - 1) {
                        vp_rate.setCurrentItem(index + 1);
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
        tv_rate_date.setOnClickListener(this);
        ib_land.setOnClickListener(this);
        tv_rate_turn_left.setOnClickListener(this);
        tv_rate_turn_right.setOnClickListener(this);
        ib_rate_today.setOnClickListener(this);
        vp_rate.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            // Every page change, from arrows, swipes, the today button or the date dialog, goes
            // through here. It updates curDate, redraws and toggles the host option.
            @Override
            public void onPageSelected(int i) {
                RateHeadBean rateHeadBean = rateHeadBeanList.get(i);
                curDate = rateHeadBean.getDate();
                show(rateHeadBean);
                checkOpt();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        rl_rate_show_all_data.setOnClickListener(this);
        rl_rate_scope.setOnClickListener(this);
        rl_rate_show_statistics_data.setOnClickListener(this);
        rl_rate_collapse.setOnClickListener(this);
        btn_change_style.setOnClickListener(this);
        srl_rate.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Sync starts only with Bluetooth on, a connected device and HomeFragmentNew
                // alive. Without Bluetooth or a connection a message is shown and message 4 resets
                // the header 2000 ms later; without HomeFragmentNew message 4 is sent at once.
                if (CSSDKManager.getInstance().isOpenBt()) {
                    Devices connectDevice = ((MyApplication) getMyActivity().getApplication()).getMyDevices();
                    if (connectDevice != null && connectDevice.isConnect()) {
                        if (HomeFragmentNew.instance != null) {
                            tv_refresh_state01.setText("");
                            tv_refresh_state1.setText(getMyActivity().getResources().getString(R.string.app_update_data_text1));
                            iv_refresh.setVisibility(View.GONE);
                            ll_not_connect.setVisibility(View.GONE);
                            pb_refresh.setVisibility(View.VISIBLE);
                            tv_refresh_state1.setVisibility(View.VISIBLE);
                            // The sync's outcome comes back through the UpdateRateListener
                            // registered below: success sends message 5, and failure sends message
                            // 4 after 2000 ms.
                            HomeFragmentNew.instance.setUpdateIdent(4);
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
        // Registered only if HomeFragmentNew exists when listeners are added. onDestroy clears it
        // again.
        if (HomeFragmentNew.instance != null) {
            HomeFragmentNew.instance.setUpdateRateListener(new UpdateRateListener() {
                @Override
                public void onUpdateRate(String date) {
                    Logger.d(tag, "onUpdateRate-->date=" + date);
                    // Setting curDate before message 5 makes updateSuccess rebuild the pager on
                    // the synced date's page.
                    curDate = date;
                    handler.sendEmptyMessage(5);
                }

                @Override
                public void onUpdateRateFail() {
                    Logger.d(tag, "onUpdateRateFail");
                    handler.sendEmptyMessageDelayed(4, 2000);
                }
            });
        }
    }

    /**
     * finishRefresh closes the pull-to-refresh header. Success additionally reloads everything
     * from the database.
     */
    private void updateFail() {
        initRefView();
        srl_rate.finishRefresh();
    }

    private void updateSuccess() {
        initRefView();
        srl_rate.finishRefresh();
        updateData();
    }

    /**
     * The host shows its option only while today's page is displayed. Nothing happens until both
     * dates are set.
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

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_change_style:
                // Flips and saves the style, swaps the visible week and month charts and relabels
                // the button. The button stays disabled until message 1 delivers the current day
                // in the new style.
                if (SpUtil.getRateStyle(getMyActivity().getApplicationContext()) == 1) {
                    SpUtil.setRateStyle(getMyActivity(), 0);
                    rateHeadAdapter.setRateStyle(0);
                    rwv_week.setVisibility(View.VISIBLE);
                    rwv_week2.setVisibility(View.INVISIBLE);
                    rmv_month.setVisibility(View.VISIBLE);
                    rmv_month2.setVisibility(View.INVISIBLE);
                    String content = getMyActivity().getString(R.string.app_use_new);
                    SpannableString text = new SpannableString(content);
                    text.setSpan(new UnderlineSpan(), 0, content.length(), 0);
                    btn_change_style.setText(text);
                } else {
                    SpUtil.setRateStyle(getMyActivity(), 1);
                    rateHeadAdapter.setRateStyle(1);
                    rwv_week.setVisibility(View.INVISIBLE);
                    rwv_week2.setVisibility(View.VISIBLE);
                    rmv_month.setVisibility(View.INVISIBLE);
                    rmv_month2.setVisibility(View.VISIBLE);
                    String content = getMyActivity().getString(R.string.app_use_old);
                    SpannableString text = new SpannableString(content);
                    text.setSpan(new UnderlineSpan(), 0, content.length(), 0);
                    btn_change_style.setText(text);
                }
                btn_change_style.setEnabled(false);
                // Requeries the current day in the new style. Week and month data are not
                // reloaded, because both chart variants were already filled by updateWeek and
                // updateMonth.
                show(rateHeadBeanList.get(vp_rate.getCurrentItem()));
                checkOpt();
                break;
            case R.id.ib_rate_today:
                // The last index is today's page.
                vp_rate.setCurrentItem(rateHeadBeanList.size() - 1);
                break;
            case R.id.rl_rate_collapse:
                rl_rate_show_statistics_data.setVisibility(View.VISIBLE);
                ll_rate_statistics.setVisibility(View.GONE);
                break;
            case R.id.rl_rate_scope:
                Intent intent3 = new Intent();
                intent3.setClass(getMyActivity(), HeartRateSettingActivity.class);
                // rateWarnFlag is true only when the device function data exists and reports heart
                // warning as SUPPORT.
                DeviceFunction deviceSupportData3 = DeviceDataManager.getInstance().getFunctionDeviceSupportData();
                if (deviceSupportData3 != null) {
                    EFunctionStatus heartWaring = deviceSupportData3.getHeartWaring();
                    if (heartWaring != null && heartWaring == EFunctionStatus.SUPPORT) {
                        intent3.putExtra("rateWarnFlag", true);
                    } else {
                        intent3.putExtra("rateWarnFlag", false);
                    }
                } else {
                    intent3.putExtra("rateWarnFlag", false);
                }
                startActivity(intent3);
                break;
            case R.id.rl_rate_show_all_data:
                Intent intent = new Intent();
                intent.setClass(getMyActivity(), RateInfoDataActivity.class);
                // The detail screen opens on the day currently shown.
                intent.putExtra("date", curDate);
                startActivity(intent);
                break;
            case R.id.rl_rate_show_statistics_data:
                rl_rate_show_statistics_data.setVisibility(View.GONE);
                ll_rate_statistics.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_rate_turn_left:
                int index2 = vp_rate.getCurrentItem();
                if (index2 > 0) {
                    vp_rate.setCurrentItem(index2 - 1);
                }
                break;
            case R.id.tv_rate_turn_right:
                int index3 = vp_rate.getCurrentItem();
                if (index3 < rateHeadBeanList.size() - 1) {
                    vp_rate.setCurrentItem(index3 + 1);
                }
                break;
            // tv_year is the layout id bound to tv_rate_date.
            case R.id.tv_year:
                curDate.isEmpty();
                showDateDialog2(curDate, today);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending messages and posted runnables, including delayed refresh resets and
        // screenshot steps, so none of them run against the destroyed fragment.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (rwv_week != null) {
            rwv_week.release();
        }
        if (rmv_month != null) {
            rmv_month.release();
        }
        if (HomeFragmentNew.instance != null) {
            HomeFragmentNew.instance.clearUpdateListener();
        }
    }

    private void showDateDialog2(String curDate, final String today) {
        // The dialog and its listener are made once and reused. Later calls only refresh its data
        // and selected date.
        if (dateDialog2 == null) {
            dateDialog2 = new DateDialog2(getMyActivity(), today);
            dateDialog2.setListener(new DateDialog2.DateListener() {
                @Override
                public void onDateSelect(String date, int year, int month, int day) {
                    dismissDateDialog2();
                    // Uses the field today rather than the parameter, so a day change picked up in
                    // onResume is respected. Future dates, and dates outside the 1000 built pages,
                    // show a no-data warning instead of moving the pager.
                    if (DateUtil.getDate(date) <= DateUtil.getDate(RateFragment.this.today)) {
                        int index = -1;
                        for (int i = 0; i < rateHeadBeanList.size(); i++) {
                            if (rateHeadBeanList.get(i).getDate().equals(date)) {
                                index = i;
                                break;
                            }
                        }

                        if (index != -1) {
                            vp_rate.setCurrentItem(index);
                        } else {
                            ((HealthDataInfoActivity) (getMyActivity())).showWarningToast(getMyActivity().getString(R.string.app_day_no_data));
                        }
                    } else {
                        ((HealthDataInfoActivity) (getMyActivity())).showWarningToast(getMyActivity().getString(R.string.app_day_no_data));
                    }
                }
            });
        }

        Map<String, HomePagerBean> homePagerBeans = new HashMap<>();
        // The dialog receives its own map. Keys added to or removed from the manager's map
        // afterwards do not change it.
        homePagerBeans.putAll(DeviceDataManager.getInstance().homePagerBeans);

        dateDialog2.setHasDataList(homePagerBeans, DeviceDataManager.getInstance().stepFlag, "rateData");
        dateDialog2.setCurDate(curDate);
        dateDialog2.show();
    }

    private void dismissDateDialog2() {
        if (dateDialog2 != null && dateDialog2.isShowing()) {
            dateDialog2.dismiss();
        }
    }

    /**
     * Swaps the normal header for the share header, then sends message 6 so the capture runs 500
     * ms later, after the swap has been laid out.
     */
    public void screenShoot() {
        ll_head_content.setVisibility(View.GONE);
        rl_head_content.setVisibility(View.VISIBLE);
        handler.sendEmptyMessageDelayed(6, 500);
    }

    private void startScreen() {
        // The file name is the current time in milliseconds plus .png, in the app's public path.
        // Any existing file of that name is removed first.
        File sdFile = new File(FileUtil.createExternalPublicPath(getMyActivity()) + "/" + System.currentTimeMillis() + ".png");
        if (sdFile.exists()) {
            sdFile.delete();
        }
        try {
            sdFile.createNewFile();
            // The whole scroll view is drawn into a bitmap written to sdFile. The file is then
            // registered with the system to get a shareable Uri.
            Bitmap bitmap = ScreenShootUtil.getScrollViewBitmap(hsv_rate, sdFile.getPath());
            Uri uri = ShareUtil.saveFileToSystem(getMyActivity(), sdFile);
            if (bitmap != null && uri != null) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                intent.setType("image/*");
                startActivity(Intent.createChooser(intent, getMyActivity().getString(R.string.app_share_to)));
                // Message 7 restores the normal header 500 ms after the chooser opens. On any
                // failure the header is restored at once, with a warning.
                handler.sendEmptyMessageDelayed(7, 500);
            } else {
                ((HealthDataInfoActivity) getMyActivity()).showWarningToast(getMyActivity().getString(R.string.app_screen_fail));
                hideView();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ((HealthDataInfoActivity) getMyActivity()).showWarningToast(getMyActivity().getString(R.string.app_screen_fail));
            hideView();
        }
    }

    private void hideView() {
        rl_head_content.setVisibility(View.GONE);
        ll_head_content.setVisibility(View.VISIBLE);
    }

    /**
     * Static, holding only a weak reference, so queued messages do not keep the fragment alive.
     * Messages arriving after the fragment is collected are ignored. Codes: 1 day, 2 week, 3
     * month, 4 refresh failed, 5 refresh succeeded, 6 capture, 7 restore header.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<RateFragment> reference;

        MyHandler(RateFragment fragment) {
            reference = new WeakReference<>(fragment);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            RateFragment fragment = reference.get();
            if (fragment == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    // A day the user has paged away from before its query finished is not shown
                    // on the page now shown.
                    Bundle day = msg.getData();
                    if (!day.getString("date").equals(fragment.rateHeadBeanList.get(fragment.vp_rate.getCurrentItem()).getDate())) {
                        break;
                    }
                    // The fields must be set before the update call, because updateDay and
                    // updateDay2 read them rather than taking parameters.
                    fragment.max = day.getInt("max");
                    fragment.min = day.getInt("min");
                    fragment.avg = day.getFloat("avg");
                    fragment.restRate = day.getInt("restRate");
                    // The style is read again at delivery, so the updater matches the style saved
                    // now.
                    if (SpUtil.getRateStyle(fragment.getMyActivity().getApplicationContext()) == 1) {
                        fragment.updateDay2((List<HrStatisticsBean>) msg.obj);
                    } else {
                        fragment.updateDay((List<HrStatisticsBean>) msg.obj);
                    }
                    // Re-enables the style button that onClick disabled while this query ran.
                    fragment.btn_change_style.setEnabled(true);
                    break;
                case 2:
                    // Week and month messages do not pass through the queue. queryWeekRate and
                    // queryMonthRate call handleMessage directly inside a posted runnable after
                    // setting the totals.
                    fragment.updateWeek((List<AvgRateBean>) msg.obj);
                    break;
                case 3:
                    fragment.updateMonth((List<AvgRateBean>) msg.obj);
                    break;
                case 4:
                    //更新失败
                    fragment.updateFail();
                    break;
                case 5:
                    //更新成功
                    fragment.updateSuccess();
                    break;
                case 6:
                    fragment.startScreen();
                    break;
                case 7:
                    fragment.hideView();
                    break;
            }
        }
    }

    /**
     * Sets maxRate from the logged-in user's profile, falling back to the visitor profile. A
     * stored value of zero or less becomes 220 minus the age, e.g. age 30 gives 190. With neither
     * profile available, maxRate keeps its earlier value.
     */
    private void queryRateScope() {
        if (userInfoDao == null) {
            userInfoDao = new UserInfoResultDao(getMyActivity());
        }
        UserInfoResultBean uirb2 = ((MyApplication) getMyActivity().getApplication()).getUirb();
        if (uirb2 != null) {
            UserInfo userinfo = uirb2.getUserinfo();
            if (userinfo != null) {
                int mr = userinfo.getMaxRate();
                if (mr <= 0) {
                    mr = 220 - DateUtil.getAge(userinfo.getBirthday());
                }
                maxRate = mr;
            } else {
                VisitInfoResultBean virb = UserManager.getInstance(getMyActivity()).getVirb();
                if (virb != null) {
                    UserInfo visitInfo = virb.getVisitInfo();
                    if (visitInfo != null) {
                        int mr = visitInfo.getMaxRate();
                        if (mr <= 0) {
                            mr = 220 - DateUtil.getAge(visitInfo.getBirthday());
                        }
                        maxRate = mr;
                    }
                }
            }
        } else {
            VisitInfoResultBean virb = UserManager.getInstance(getMyActivity()).getVirb();
            if (virb != null) {
                UserInfo visitInfo = virb.getVisitInfo();
                if (visitInfo != null) {
                    int mr = visitInfo.getMaxRate();
                    if (mr <= 0) {
                        mr = 220 - DateUtil.getAge(visitInfo.getBirthday());
                    }
                    maxRate = mr;
                }
            }
        }
    }

    /**
     * Runs on the IO executor and sends max, min, avg and restRate with message 1 together with
     * their date, so a query of another day that runs at the same time cannot overwrite them.
     */
    private synchronized void queryDayRate(final String date) {
        // synchronized only covers handing this task to the executor. The queries themselves run
        // later on the IO thread, outside the lock.
        JWArchTaskExecutor.getIOThreadExecutor().execute(() -> {
            HeartRateDao hrDao = CSDaoManager.getInstance().getHeartRateDao();
            long timestamp = DateUtil.getDate(date);
            int max = hrDao.queryMaxByDate(timestamp);
            int min = hrDao.queryMinByDate(timestamp);
            float avg = hrDao.queryAvgByDate(timestamp);
            Logger.i(tag, "avg = " + avg);
            // Sleep records of this day. When there are any, the resting window runs from the
            // first record's sleep-down to the last record's sleep-up.
            List<SleepDataBean> sleepDataByDate = CSDaoManager.getInstance().getSleepDao().queryByDate(DateUtil.getDate(DateUtil.getDateByDate(date, 0)));
            long start = DateUtil.getDate(date);
            // without sleep data, resting rate is averaged over the first 7 hours of the day
            long end = start + 25200000L;
            if (sleepDataByDate != null && sleepDataByDate.size() > 0) {
                start = sleepDataByDate.get(0).getSleepDown();
                end = sleepDataByDate.get(sleepDataByDate.size() - 1).getSleepUp();
            }
            List<HrStatisticsBean> data;
            // The style read here decides the bucket layout. Style 1 asks for 24 buckets of
            // 3600000 ms, and otherwise it is 144 buckets of 600000 ms, both covering 24 hours.
            int rateStyle = SpUtil.getRateStyle(getMyActivity().getApplicationContext());
            Logger.i(tag, "start = " + start + ", end = " + end + "restRate = " + restRate + ", rateStyle = " + rateStyle);
            if (rateStyle == 1) {
                data = hrDao.queryStatistics4(timestamp, timestamp, 24, 3600000L, true);
            } else {
                data = hrDao.queryStatistics4(timestamp, timestamp, 144, 600000L, true);
            }
            int restRate;
            // A connected device reporting isQCDevice takes its last resting heart rate from 24
            // hourly buckets. Otherwise the rounded average over the sleep or fallback window is
            // used, e.g. 61.6 becomes 62.
            if (CSSDKManager.getInstance().isConnected() && CSSDKManager.getInstance().isQCDevice()) {
                restRate = hrDao.queryLastRestingHeartRate(timestamp, timestamp, 24, 60 * 60000L);
            } else {
                restRate = Math.round(hrDao.queryAvgByTime(start, end));
            }
            Logger.i(tag, "query end, data = " + data.toString());
            Message msg = new Message();
            msg.what = 1;
            msg.obj = data;
            Bundle day = new Bundle();
            day.putString("date", date);
            day.putInt("max", max);
            day.putInt("min", min);
            day.putFloat("avg", avg);
            day.putInt("restRate", restRate);
            msg.setData(day);
            // The handler is the one made on the main thread in initData, so updateDay runs there.
            handler.sendMessage(msg);
        });
    }

    private synchronized void queryWeekRate(final List<Long> tw) {
        // Each call starts a new thread. A fast page change can leave several running, and the
        // identity check below keeps only the result for the current tw.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HeartRateDao hrDao;
                hrDao = CSDaoManager.getInstance().getHeartRateDao();
                List<AvgRateBean> warbs = new ArrayList<>();
                float weekMax = 100f;
                float weekMin = 60f;
                float weekSum = 0;
                int weekCount = 0;
                // For each day, the average bean gets that day's raw rates attached for the chart.
                // Only days whose average is above zero widen the range and add to the totals. For
                // example, averages 72 and 80 on two days give sum 152 and count 2, drawn as 76.
                for (int i = 0; i < tw.size(); i++) {
                    AvgRateBean awb = hrDao.queryAvgRateByDate(tw.get(i));
                    List<Integer> rates = hrDao.queryRates(tw.get(i));
                    awb.setRates(rates);
                    warbs.add(awb);
                    float avgRate = awb.getAvgRate();
                    if (avgRate > 0) {
                        weekMax = Math.max(weekMax, awb.getMaxRate());
                        weekMin = Math.min(weekMin, awb.getMinRate());
                        weekSum += avgRate;
                        weekCount++;
                    }
                }
                final float resMax = weekMax;
                final float resMin = weekMin;
                final float resSum = weekSum;
                final int resCount = weekCount;
                Message msg = new Message();
                msg.what = 2;
                msg.obj = warbs;
                handler.post(() -> {
                    // show() assigns a new list whenever the week changes. A result for a list
                    // that is no longer tw is dropped, so an older week cannot overwrite the newer
                    // one.
                    if (tw != RateFragment.this.tw) {
                        return;
                    }
                    // The totals are written on the main thread, right before updateWeek reads
                    // them through message 2.
                    wMax = resMax;
                    wMin = resMin;
                    wsum = resSum;
                    wcount = resCount;
                    handler.handleMessage(msg);
                });
            }
        }).start();
    }

    /**
     * Month counterpart of queryWeekRate over the day timestamps in tm, with the same 100 and 60
     * starting bounds and zero-average days left out.
     */
    private synchronized void queryMonthRate(final List<Long> tm) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HeartRateDao hrDao;
                hrDao = CSDaoManager.getInstance().getHeartRateDao();
                List<AvgRateBean> marbs = new ArrayList<>();
                float monthMax = 100f;
                float monthMin = 60f;
                float monthSum = 0;
                int monthCount = 0;
                for (int i = 0; i < tm.size(); i++) {
                    AvgRateBean awb = hrDao.queryAvgRateByDate(tm.get(i));
                    List<Integer> rates = hrDao.queryRates(tm.get(i));
                    awb.setRates(rates);
                    marbs.add(awb);
                    float avgRate = awb.getAvgRate();
                    if (avgRate > 0) {
                        monthMax = Math.max(monthMax, awb.getMaxRate());
                        monthMin = Math.min(monthMin, awb.getMinRate());
                        monthSum += avgRate;
                        monthCount++;
                    }
                }
                final float resMax = monthMax;
                final float resMin = monthMin;
                final float resSum = monthSum;
                final int resCount = monthCount;
                Message msg = new Message();
                msg.what = 3;
                msg.obj = marbs;
                handler.post(() -> {
                    // Drops a result whose month list has since been replaced in tm by show() or
                    // updateData.
                    if (tm != RateFragment.this.tm) {
                        return;
                    }
                    // Written on the main thread immediately before message 3 lets updateMonth
                    // scale the month charts from these totals.
                    mMax = resMax;
                    mMin = resMin;
                    msum = resSum;
                    mcount = resCount;
                    handler.handleMessage(msg);
                });
            }
        }).start();
    }
}
