/*
 * Shows one day of sleep records, plus week and month summaries, on a pager of 1000 day pages
 * ending at today. It also lets the user refresh by syncing a device, share a screenshot and open
 * detail or settings screens. Every page change calls show(), which starts background DAO queries
 * for the day, and for the week or month only when the date leaves the cached range. Each query
 * thread reports back through MyHandler, whose message codes send the results to updateDay,
 * updateWeek and updateMonth on the main thread. The fields sdbs, wssbs and mssbs hold those
 * results, while tw and tm hold the cached week and month day lists. Setup must run initView,
 * initData and addListener in that order, because the views, the handler and the listeners they
 * use are created there.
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
import com.eltavel.fitup.common.UserManager;
import com.eltavel.fitup.device.model.Devices;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.deviceopt.model.PwdInfo;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.deviceopt.v2.moudle.data.CSDaoManager;
import com.eltavel.fitup.health.activity.HealthDataInfoActivity;
import com.eltavel.fitup.health.activity.SleepCommonActivity;
import com.eltavel.fitup.health.activity.SleepHelpSettingsActivity;
import com.eltavel.fitup.health.adapter.SleepHeadAdapter;
import com.eltavel.fitup.health.dao.SleepDataDao;
import com.eltavel.fitup.health.listener.UpdateSleepListener;
import com.eltavel.fitup.health.model.HomePagerBean;
import com.eltavel.fitup.health.model.SleepDataBean;
import com.eltavel.fitup.health.model.SleepHeadBean;
import com.eltavel.fitup.health.model.SleepShortBean;
import com.eltavel.fitup.login.dao.UserInfoResultDao;
import com.eltavel.fitup.login.model.UserInfo;
import com.eltavel.fitup.login.model.UserInfoResultBean;
import com.eltavel.fitup.login.model.VisitInfoResultBean;
import com.eltavel.fitup.setup.activity.BrowserActivity;
import com.eltavel.fitup.setup.activity.TargetSetActivity;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.FileUtil;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.ScreenShootUtil;
import com.eltavel.fitup.utils.ShareUtil;
import com.eltavel.fitup.utils.UrlUtils;
import com.eltavel.fitup.utils.Utils;
import com.eltavel.fitup.widget.CustomCalendarTouchListener;
import com.eltavel.fitup.widget.DateDialog;
import com.eltavel.fitup.widget.DateDialog2;
import com.eltavel.fitup.widget.DateMoveView;
import com.eltavel.fitup.widget.MyViewPager;
import com.eltavel.fitup.widget.SleepMonthView;
import com.eltavel.fitup.widget.SleepPercentView;
import com.eltavel.fitup.widget.SleepWeekView;
import com.eltavel.fitup.widget.dialog.CommonMessageDialog;
import com.wind.me.xskinloader.SkinManager;
import com.renrilin.ukprotocollibary.v2.entity.JWHealthData;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every clickable view registered in addListener uses this fragment as its listener, so onClick
 * picks the action by view id. The date-move view, the pager, the refresh layout and the home
 * fragment's update callback each get their own listener instead.
 */
public class SleepFragment extends Fragment implements View.OnClickListener {

    private final String tag = "SleepFragment";
    private Activity myActivity;
    /**
     * Created in initData on the main thread, so every message is handled on the main thread,
     * including those sent from query threads. onDestroy drops any messages still queued.
     */
    private MyHandler handler;
    private View view;
    private RelativeLayout rl_refresh;
    private LinearLayout ll_sleep_content;
    private SmartRefreshLayout srl_sleep;
    private LinearLayout ll_not_connect;
    private TextView tv_refresh_state01;
    private ImageView iv_refresh;
    private ProgressBar pb_refresh;
    private TextView tv_refresh_state1;
    private RelativeLayout rl_update_time;
    private LinearLayout ll_update;
    private RelativeLayout rl_sleep_collapse;
    private RelativeLayout rl_sleep_set_goal;
    private ScrollView hsv_sleep;
    private DateMoveView dmv_sleep;
    private ImageButton ib_sleep_today;
    private TextView tv_sleep_date;
    private TextView tv_sleep_turn_left;
    private TextView tv_sleep_turn_right;
    private RelativeLayout rl_buoys;
    private RelativeLayout rl_buoys_date;
    private TextView tv_sleep_buoys_begin;
    private TextView tv_sleep_buoys_end;
    private TextView tv_buoys_sleep_title;
    private TextView tv_buoys_sleep;

    private MyViewPager vp_sleep;

    private DateDialog dateDialog;
    private DateDialog2 dateDialog2;
    /**
     * Last day of the pager, as a date string. It is the current date when the "precision"
     * argument is set and the day before otherwise; onResume moves it forward when the day has
     * changed.
     */
    private String today;
    /**
     * Date of the page being shown. It is set from the "date" argument, by page changes and by the
     * home fragment's sleep update callback, and initPager uses it to pick the starting page.
     */
    private String curDate;

    private TextView tv_sleep_status;
    private TextView tv_total_sleep_hour;
    private TextView tv_total_sleep_min;
    private SleepPercentView spv_sleep;
    private TextView tv_deep_hour;
    private TextView tv_deep_min;
    private TextView tv_low_hour;
    private TextView tv_low_min;
    private RelativeLayout rl_awake;
    private TextView tv_awake_hour;
    private TextView tv_awake_min;
    private RelativeLayout rl_other;
    private TextView tv_other_hour;
    private TextView tv_other_minute;
    private TextView tv_fall_time;
    private TextView tv_out_time;

    private RelativeLayout rl_awake_count;
    private TextView tv_awake_count;
    private RelativeLayout rl_awake2;
    private TextView tv_awake_hour2;
    private TextView tv_awake_min2;

    private LinearLayout ll_head_content;
    private RelativeLayout rl_head_content;

    private LinearLayout ll_sleep_common;
    private RelativeLayout rl_deep_percent;
    private TextView tv_deep_value;
    private RelativeLayout rl_low_percent;
    private TextView tv_low_value;
    private RelativeLayout rl_other_percent;
    private TextView tv_other_value;
    private RelativeLayout rl_awake_times;
    private TextView tv_awake_times_value;
    private RelativeLayout rl_fall_sleep_efficiency;
    private TextView tv_fall_sleep_value;
    private RelativeLayout rl_sleep_efficiency;
    private TextView tv_sleep_efficiency_value;

    private RelativeLayout rl_sleep_show_statistics_data;
    private LinearLayout ll_sleep_statistics;
    private TextView tv_sleep_week_num;
    private SleepWeekView swv_week;
    private TextView tv_week_avg_sleep_hour;
    private TextView tv_week_avg_sleep_min;
    private TextView tv_week_avg_deep_hour;
    private TextView tv_week_avg_deep_min;
    private TextView tv_week_avg_low_hour;
    private TextView tv_week_avg_low_min;
    private TextView tv_sleep_month_num;
    private SleepMonthView swv_month;
    private TextView tv_month_avg_sleep_hour;
    private TextView tv_month_avg_sleep_min;
    private TextView tv_month_avg_deep_hour;
    private TextView tv_month_avg_deep_min;
    private TextView tv_month_avg_low_hour;
    private TextView tv_month_avg_low_min;

    private SleepHeadAdapter sleepHeadAdapter;
    private List<SleepHeadBean> sleepHeadBeanList;
    /**
     * Pager position of curDate, found in initPager. It stays at 999, the page for today, when
     * curDate is outside the 1000 days.
     */
    private int firstIndex;
    /**
     * Records of the day now shown, set only by message 1 after its date check. updateSleepItem
     * reads from this list the record chosen by the header's arrows.
     */
    private List<SleepDataBean> sdbs;
    /**
     * Per-day summaries of the cached week and month. A query thread replaces the whole list and
     * then sends message 2 or 3, which draws it.
     */
    private List<SleepShortBean> wssbs;
    private List<SleepShortBean> mssbs;
    /**
     * Day timestamps of the week and month last queried. A null value forces show() to query
     * again, which updateData relies on after a sync.
     */
    private List<Long> tw;
    private List<Long> tm;

    /**
     * First day of the cached week or month as a date string, passed to the chart with the
     * summaries; the empty views pass "" instead.
     */
    private String weekFirstDay = "";
    private String monthFirstDay = "";
    private List<String> hasDataList;

    /**
     * Values of the record last shown by updateSleepItem, kept so onClick can pass them to the
     * detail screen.
     */
    private int deepPercent;
    private int lowPercent;
    private int otherPercent;
    private int wakeTimes;
    private int fall_sleep_efficiency;
    private int sleep_efficiency;

    private Button btn_sleep_help;
    private SleepDataDao sdd;
    private UserInfoResultDao userInfoDao;

    /**
     * Read from the "supportSleepHelp" argument; it only decides whether the help button is
     * visible.
     */
    private boolean supportSleepHelp;

    /**
     * Activity stored by onAttach. Every string lookup, resource lookup and cast to the host
     * activity goes through it, so it must not be called before attach.
     */
    private Activity getMyActivity() {
        return myActivity;
    }

    /**
     * Draws the month chart and the three averages from mssbs, which a month query must have
     * filled first. Axis maxima are in hours: they start at 10 for total and 4 for low and deep,
     * and grow with the largest day. Days with zero total sleep are left out of both the maxima
     * and the average count.
     */
    private void updateMonth() {
        int totalMax = 10;
        int lowMax = 4;
        int deepMax = 4;
        int count = 0;
        int totalSum = 0;
        int lowSum = 0;
        int deepSum = 0;
        for (int i = 0; i < mssbs.size(); i++) {
            SleepShortBean ssb = mssbs.get(i);
            int sum = ssb.getTotalSleep();
            if (sum > 0) {
                count++;
                totalSum += sum;
                lowSum += ssb.getLowSleep();
                deepSum += ssb.getDeepSleep();

                // Minutes become whole hours, truncated: a day of 590 minutes gives 9, so it does
                // not raise the floor of 10.
                totalMax = Math.max(totalMax, ssb.getTotalSleep() / 60);
                lowMax = Math.max(lowMax, ssb.getLowSleep() / 60);
                deepMax = Math.max(deepMax, ssb.getDeepSleep() / 60);
            }
        }
        if (count > 0) {
            // Rounds to the next even hour strictly above the maximum: 10 becomes 12, 11 becomes
            // 12 and 12 becomes 14, so the tallest bar always has room above it.
            totalMax = (totalMax / 2 + 1) * 2;
            lowMax = (lowMax / 2 + 1) * 2;
            deepMax = (deepMax / 2 + 1) * 2;
            swv_month.setData(mssbs, totalMax, lowMax, deepMax, monthFirstDay);

            // Average over recorded days only, in whole minutes. Totals of 420 and 480 with one
            // empty day give 900 / 2 = 450, shown as 7 h 30 min.
            int totalAverage = totalSum / count;
            tv_month_avg_sleep_hour.setText("" + getSleepHour(totalAverage));
            tv_month_avg_sleep_min.setText("" + getSleepMin(totalAverage));

            int deepAverage = deepSum / count;
            tv_month_avg_deep_hour.setText("" + getSleepHour(deepAverage));
            tv_month_avg_deep_min.setText("" + getSleepMin(deepAverage));

            int lowAverage = lowSum / count;
            tv_month_avg_low_hour.setText("" + getSleepHour(lowAverage));
            tv_month_avg_low_min.setText("" + getSleepMin(lowAverage));
        } else {
            // With no recorded day the chart gets no data and the same 12, 6 and 6 hour axes that
            // the rounding gives for the smallest maxima.
            swv_month.setData(null, 12, 6, 6, monthFirstDay);

            tv_month_avg_sleep_hour.setText("0");
            tv_month_avg_sleep_min.setText("0");

            tv_month_avg_deep_hour.setText("0");
            tv_month_avg_deep_min.setText("0");

            tv_month_avg_low_hour.setText("0");
            tv_month_avg_low_min.setText("0");
        }
    }

    /**
     * Applies the same axis and average rules as updateMonth to wssbs and the week chart. The two
     * methods repeat these rules, so a change to one belongs in the other too.
     */
    private void updateWeek() {
        int totalMax = 10;
        int lowMax = 4;
        int deepMax = 4;
        int count = 0;
        int totalSum = 0;
        int lowSum = 0;
        int deepSum = 0;
        for (int i = 0; i < wssbs.size(); i++) {
            SleepShortBean ssb = wssbs.get(i);
            int sum = ssb.getTotalSleep();
            if (sum > 0) {
                count++;
                totalSum += sum;
                lowSum += ssb.getLowSleep();
                deepSum += ssb.getDeepSleep();

                totalMax = Math.max(totalMax, ssb.getTotalSleep() / 60);
                lowMax = Math.max(lowMax, ssb.getLowSleep() / 60);
                deepMax = Math.max(deepMax, ssb.getDeepSleep() / 60);
            }
        }
        if (count > 0) {
            // Same even rounding as for the month: a largest day of 13 hours gives (6 + 1) * 2 =
            // 14.
            totalMax = (totalMax / 2 + 1) * 2;
            lowMax = (lowMax / 2 + 1) * 2;
            deepMax = (deepMax / 2 + 1) * 2;
            swv_week.setData(wssbs, totalMax, lowMax, deepMax, weekFirstDay);

            int totalAverage = totalSum / count;
            tv_week_avg_sleep_hour.setText("" + getSleepHour(totalAverage));
            tv_week_avg_sleep_min.setText("" + getSleepMin(totalAverage));

            int deepAverage = deepSum / count;
            tv_week_avg_deep_hour.setText("" + getSleepHour(deepAverage));
            tv_week_avg_deep_min.setText("" + getSleepMin(deepAverage));

            int lowAverage = lowSum / count;
            tv_week_avg_low_hour.setText("" + getSleepHour(lowAverage));
            tv_week_avg_low_min.setText("" + getSleepMin(lowAverage));
        } else {
            swv_week.setData(null, 12, 6, 6, weekFirstDay);

            tv_week_avg_sleep_hour.setText("0");
            tv_week_avg_sleep_min.setText("0");

            tv_week_avg_deep_hour.setText("0");
            tv_week_avg_deep_min.setText("0");

            tv_week_avg_low_hour.setText("0");
            tv_week_avg_low_min.setText("0");
        }
    }

    /**
     * Called by message 1 after sdbs is set. An empty or null day resets the view to the simple
     * layout with all zeros and clears the header page's records. Otherwise the first record is
     * shown and the list is handed to the header page.
     */
    private void updateDay() {
        if (sdbs == null || sdbs.isEmpty()) {
            ll_sleep_common.setVisibility(View.GONE);
            rl_other.setVisibility(View.GONE);
            rl_awake.setVisibility(View.VISIBLE);
            rl_awake2.setVisibility(View.GONE);

            rl_awake_count.setVisibility(View.VISIBLE);

            // The header bean is taken from the pager's current item, which message 1 has just
            // checked against the queried date.
            SleepHeadBean shb = sleepHeadBeanList.get(vp_sleep.getCurrentItem());
            shb.setIndex(0);
            shb.setSleepDataBeans(null);
            sleepHeadAdapter.notifyDataSetChanged();

            tv_total_sleep_hour.setText("0");
            tv_total_sleep_min.setText("0");

            tv_sleep_status.setText(getMyActivity().getString(R.string.app_empty));
            spv_sleep.setSleepData(0.0F, 0.0F, 0.0F);

            tv_deep_hour.setText("0");
            tv_deep_min.setText("0");
            tv_low_hour.setText("0");
            tv_low_min.setText("0");
            tv_other_hour.setText("0");
            tv_other_minute.setText("0");

            showEmptyAwake();

            tv_fall_time.setText("00:00");
            tv_out_time.setText("00:00");
            tv_awake_count.setText("0");
        } else {
            // Record 0 is shown first and the header page's selection index is reset to 0 to
            // match, so the arrows step on from the first record.
            updateSleepItem(0);
            SleepHeadBean shb = sleepHeadBeanList.get(vp_sleep.getCurrentItem());
            shb.setIndex(0);
            shb.setSleepDataBeans(sdbs);
            sleepHeadAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Fills every day field from the record at index in sdbs. A null list, or an index at or past
     * the end, leaves the view as it was. The header arrows call this with the bean's new index,
     * and updateDay calls it with 0.
     */
    private void updateSleepItem(int index) {
        if (sdbs != null && index < sdbs.size()) {
            SleepDataBean sdb = sdbs.get(index);
            int accurateType = sdb.getAccurateType();
            Logger.i(tag, "sdb = " + sdb.toString());
            // Type 1 records show the detailed layout: the percentage block, the other-stage row
            // and the second awake row, with the awake count hidden. Any other type shows the
            // simple layout.
            if (accurateType == 1) {
                ll_sleep_common.setVisibility(View.VISIBLE);
                rl_other.setVisibility(View.VISIBLE);

                rl_awake.setVisibility(View.GONE);
                rl_awake2.setVisibility(View.VISIBLE);

                rl_awake_count.setVisibility(View.GONE);
            } else {
                ll_sleep_common.setVisibility(View.GONE);
                rl_other.setVisibility(View.GONE);

                rl_awake.setVisibility(View.VISIBLE);
                rl_awake2.setVisibility(View.GONE);

                rl_awake_count.setVisibility(View.VISIBLE);
            }
            int total = sdb.getAllSleepTime();
            tv_total_sleep_hour.setText("" + getSleepHour(total));
            tv_total_sleep_min.setText("" + getSleepMin(total));

            // Quality values 5 down to 2 have their own labels; any other value, including 0, 1 or
            // anything above 5, shows as poor.
            int status = sdb.getSleepQulity();
            if (status == 5) {
                tv_sleep_status.setText(getMyActivity().getString(R.string.app_perfet));
            } else if (status == 4) {
                tv_sleep_status.setText(getMyActivity().getString(R.string.app_well));
            } else if (status == 3) {
                tv_sleep_status.setText(getMyActivity().getString(R.string.app_good));
            } else if (status == 2) {
                tv_sleep_status.setText(getMyActivity().getString(R.string.app_general));
            } else {
                tv_sleep_status.setText(getMyActivity().getString(R.string.app_poor));
            }

            int deep = sdb.getDeepSleepTime();
            int low = sdb.getLowSleepTime();
            int other = sdb.getOtherDuration();
            spv_sleep.setSleepData(sdb);
            tv_deep_hour.setText("" + getSleepHour(deep));
            tv_deep_min.setText("" + getSleepMin(deep));
            tv_low_hour.setText("" + getSleepHour(low));
            tv_low_min.setText("" + getSleepMin(low));
            tv_other_hour.setText("" + getSleepHour(other));
            tv_other_minute.setText("" + getSleepMin(other));

            long downTime = sdb.getSleepDown();
            Logger.i(tag, "fall time = " + sdb.getSleepDown());
            int hour = DateUtil.getHour(downTime);
            // The awake time is worked out only for the first record of the day, and only when
            // that record began between 20:00 and 10:59. All other records show zeros.
            if (index == 0 && (hour >= 20 || hour <= 10)) {
                String sleepTime = querySleepTime(DateUtil.toDate(sdb.getDate()));
                long time = DateUtil.getTime(sleepTime);
                Logger.i(tag, "time = " + sleepTime);
                // Minutes from the planned bedtime given by querySleepTime to the sleep start. A
                // bedtime of 23:30 on the previous day and a sleep start of 00:15 give 45, shown
                // as 0 h 45 min.
                int awake = (int) ((downTime - time) / (60 * 1000));
                // A gap of a full day or more counts as 0. A gap of 0 or less, meaning sleep began
                // before the planned time, shows zeros.
                awake = awake >= 24 * 60 ? 0 : awake;
                if (awake > 0) {
                    tv_awake_hour.setText("" + getSleepHour(awake));
                    tv_awake_min.setText("" + getSleepMin(awake));
                    tv_awake_hour2.setText("" + getSleepHour(awake));
                    tv_awake_min2.setText("" + getSleepMin(awake));
                } else {
                    showEmptyAwake();
                }
            } else {
                showEmptyAwake();
            }

            String downStr = DateUtil.formatHm(sdb.getSleepDown());
            tv_fall_time.setText(downStr);
            String upStr = DateUtil.formatHm(sdb.getSleepUp());
            tv_out_time.setText(upStr);

            // Whole-number shares of the total: 120 deep minutes out of 450 give 26.67, which
            // rounds to 27. Each share is rounded separately, so the three need not add up to 100.
            deepPercent = Math.round(1.0f * deep / total * 100);
            lowPercent = Math.round(1.0f * low / total * 100);
            otherPercent = Math.round(1.0f * other / total * 100);

            wakeTimes = sdb.getWakeCount();

            fall_sleep_efficiency = sdb.getFallAsleepScore();
            sleep_efficiency = sdb.getSleepEfficiencyScore();

            tv_deep_value.setText("" + (deepPercent));
            tv_low_value.setText("" + (lowPercent));
            tv_other_value.setText("" + (otherPercent));

            tv_awake_count.setText("" + wakeTimes);
            tv_awake_times_value.setText("" + wakeTimes);

            tv_fall_sleep_value.setText("" + fall_sleep_efficiency);
            tv_sleep_efficiency_value.setText("" + sleep_efficiency);
        }
    }

    /**
     * Zeros both awake rows, because the simple and the detailed layouts each have their own.
     */
    private void showEmptyAwake() {
        tv_awake_hour.setText("0");
        tv_awake_min.setText("0");
        tv_awake_hour2.setText("0");
        tv_awake_min2.setText("0");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated root is kept because initView looks up every child view through it.
        view = inflater.inflate(R.layout.view_sleep, container, false);
        return view;
    }

    /**
     * Rebuilds the pager when the day has rolled over since the pager was built. The same one-day
     * shift for a non-precision device as in initData is applied before comparing. An empty today
     * means initData has not run, and then nothing is done.
     */
    @Override
    public void onResume() {
        super.onResume();
        String nowDate = DateUtil.getTodayDate();
        // Reads the arguments again, so "precision" must be present under the same key that
        // initData uses.
        if (!TextUtils.isEmpty(today) && !getArguments().getBoolean("precision")) {
            nowDate = DateUtil.getDateByDate(nowDate, -1);
        }
        if (!TextUtils.isEmpty(today)) {
            if (!TextUtils.equals(today, nowDate)) {
                today = nowDate;
                // Fresh has-data dates are loaded, and message 8 rebuilds the pager on the new
                // today and shows curDate again.
                hasDataList = CSDaoManager.getInstance().getSleepDao().queryHasDataDate();
                handler.sendEmptyMessage(8);
            }
        }
    }

    /**
     * Order matters here. initView binds the views that initData and addListener use. Message 8
     * from initData is handled only after this method returns, so the page listener from
     * addListener is already in place when the pager is built.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
        addListener();
    }

    /**
     * Deprecated Activity form of onAttach; the activity is kept for getMyActivity.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.myActivity = activity;
    }

    /**
     * Removing every queued callback and message stops delayed refresh resets, captures and header
     * restores from running on a destroyed fragment. The charts are released, and the home
     * fragment is asked to clear the update listener that addListener registered.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        if (swv_week != null) {
            swv_week.release();
        }

        if (swv_month != null) {
            swv_month.release();
        }

        if (HomeFragmentNew.instance != null) {
            HomeFragmentNew.instance.clearUpdateListener();
        }
    }

    /**
     * Binds every view from the inflated root and puts the pull header into its idle state. The
     * week label gets "0" as its number until show() fills in the real week, and the knowledge
     * link is wired.
     */
    private void initView() {
        rl_refresh = view.findViewById(R.id.rl_refresh);
        ll_sleep_content = view.findViewById(R.id.ll_sleep_content);
        srl_sleep = view.findViewById(R.id.srl_sleep);

        ll_not_connect = view.findViewById(R.id.ll_not_connect);
        tv_refresh_state01 = view.findViewById(R.id.tv_refresh_state01);
        iv_refresh = view.findViewById(R.id.iv_refresh);
        pb_refresh = view.findViewById(R.id.pb_refresh);
        tv_refresh_state1 = view.findViewById(R.id.tv_refresh_state1);
        rl_update_time = view.findViewById(R.id.rl_update_time);
        ll_update = view.findViewById(R.id.ll_update);

        hsv_sleep = view.findViewById(R.id.hsv_sleep);

        dmv_sleep = view.findViewById(R.id.dmv_sleep);
        ib_sleep_today = view.findViewById(R.id.ib_sleep_today);
        tv_sleep_date = view.findViewById(R.id.tv_sleep_date);
        tv_sleep_turn_left = view.findViewById(R.id.tv_sleep_turn_left);
        tv_sleep_turn_right = view.findViewById(R.id.tv_sleep_turn_right);

        rl_buoys = view.findViewById(R.id.rl_sleep_buoys);
        rl_buoys_date = view.findViewById(R.id.rl_sleep_buoys_date);
        tv_sleep_buoys_begin = view.findViewById(R.id.tv_sleep_buoys_begin);
        tv_sleep_buoys_end = view.findViewById(R.id.tv_sleep_buoys_end);
        tv_buoys_sleep_title = view.findViewById(R.id.tv_buoys_sleep_title);
        tv_buoys_sleep = view.findViewById(R.id.tv_buoys_sleep);

        vp_sleep = view.findViewById(R.id.vp_sleep);

        tv_sleep_status = view.findViewById(R.id.tv_sleep_status);
        tv_total_sleep_hour = view.findViewById(R.id.tv_total_sleep_hour);
        tv_total_sleep_min = view.findViewById(R.id.tv_total_sleep_min);
        spv_sleep = view.findViewById(R.id.spv_sleep);
        // The percentage ring starts with zero shares until a record is shown.
        spv_sleep.setSleepData(0.0F, 0.0F, 0.0F);
        tv_deep_hour = view.findViewById(R.id.tv_deep_hour);
        tv_deep_min = view.findViewById(R.id.tv_deep_min);
        tv_low_hour = view.findViewById(R.id.tv_low_hour);
        tv_low_min = view.findViewById(R.id.tv_low_min);
        rl_awake = view.findViewById(R.id.rl_awake);
        tv_awake_hour = view.findViewById(R.id.tv_awake_hour);
        tv_awake_min = view.findViewById(R.id.tv_awake_min);
        rl_other = view.findViewById(R.id.rl_other);
        tv_other_hour = view.findViewById(R.id.tv_other_hour);
        tv_other_minute = view.findViewById(R.id.tv_other_min);
        tv_fall_time = view.findViewById(R.id.tv_fall_time);
        tv_out_time = view.findViewById(R.id.tv_out_time);

        rl_awake_count = view.findViewById(R.id.rl_awake_count);
        tv_awake_count = view.findViewById(R.id.tv_awake_count);
        rl_awake2 = view.findViewById(R.id.rl_awake2);
        tv_awake_hour2 = view.findViewById(R.id.tv_awake_hour2);
        tv_awake_min2 = view.findViewById(R.id.tv_awake_min2);

        ll_head_content = view.findViewById(R.id.ll_head_content);
        rl_head_content = view.findViewById(R.id.rl_head_content);

        ll_sleep_common = view.findViewById(R.id.ll_sleep_common);
        rl_deep_percent = view.findViewById(R.id.rl_deep_percent);
        tv_deep_value = view.findViewById(R.id.tv_deep_value);
        rl_low_percent = view.findViewById(R.id.rl_low_percent);
        tv_low_value = view.findViewById(R.id.tv_low_value);
        rl_other_percent = view.findViewById(R.id.rl_other_percent);
        tv_other_value = view.findViewById(R.id.tv_other_value);
        rl_awake_times = view.findViewById(R.id.rl_awake_times);
        tv_awake_times_value = view.findViewById(R.id.tv_awake_times_value);
        rl_fall_sleep_efficiency = view.findViewById(R.id.rl_fall_sleep_efficiency);
        tv_fall_sleep_value = view.findViewById(R.id.tv_fall_sleep_value);
        rl_sleep_efficiency = view.findViewById(R.id.rl_sleep_efficiency);
        tv_sleep_efficiency_value = view.findViewById(R.id.tv_sleep_efficiency_value);

        rl_sleep_show_statistics_data = view.findViewById(R.id.rl_sleep_show_statistics_data);
        ll_sleep_statistics = view.findViewById(R.id.ll_sleep_statistics);
        tv_sleep_week_num = view.findViewById(R.id.tv_sleep_week_num);
        swv_week = view.findViewById(R.id.swv_week);
        tv_week_avg_sleep_hour = view.findViewById(R.id.tv_week_avg_sleep_hour);
        tv_week_avg_sleep_min = view.findViewById(R.id.tv_week_avg_sleep_min);
        tv_week_avg_deep_hour = view.findViewById(R.id.tv_week_avg_deep_hour);
        tv_week_avg_deep_min = view.findViewById(R.id.tv_week_avg_deep_min);
        tv_week_avg_low_hour = view.findViewById(R.id.tv_week_avg_low_hour);
        tv_week_avg_low_min = view.findViewById(R.id.tv_week_avg_low_min);
        tv_sleep_month_num = view.findViewById(R.id.tv_sleep_month_num);
        swv_month = view.findViewById(R.id.swv_month);
        tv_month_avg_sleep_hour = view.findViewById(R.id.tv_month_avg_sleep_hour);
        tv_month_avg_sleep_min = view.findViewById(R.id.tv_month_avg_sleep_min);
        tv_month_avg_deep_hour = view.findViewById(R.id.tv_month_avg_deep_hour);
        tv_month_avg_deep_min = view.findViewById(R.id.tv_month_avg_deep_min);
        tv_month_avg_low_hour = view.findViewById(R.id.tv_month_avg_low_hour);
        tv_month_avg_low_min = view.findViewById(R.id.tv_month_avg_low_min);
        rl_sleep_collapse = view.findViewById(R.id.rl_sleep_collapse);
        rl_sleep_set_goal = view.findViewById(R.id.rl_sleep_set_goal);
        btn_sleep_help = view.findViewById(R.id.btn_sleep_help);

        // Shows the update-in-progress row and hides the last-update time row.
        ll_update.setVisibility(View.VISIBLE);
        rl_update_time.setVisibility(View.GONE);

        initRefView();

        String weekText = Utils.replaceString(getMyActivity().getResources().getString(R.string.app_di_week), "0");
        tv_sleep_week_num.setText(weekText);
        // Opens the in-app browser on the sleep tips page. The lambda parameter shadows the field
        // view.
        view.findViewById(R.id.rl_knowledge_popularization).setOnClickListener(view -> {
            Intent intent = new Intent(getContext(), BrowserActivity.class);
            intent.putExtra("title", getString(R.string.app_knowledge_popularization));
            intent.putExtra("url", UrlUtils.getDataTipsUrl(getContext(), JWHealthData.DateType.Sleep));
            startActivity(intent);
        });
    }

    /**
     * Sets the idle pull header: hint text and refresh icon, with no progress bar and no
     * not-connected warning. Both refresh outcomes return to this state.
     */
    private void initRefView() {
        tv_refresh_state01.setText("");
        tv_refresh_state1.setText(getMyActivity().getResources().getString(R.string.app_update_data_text10));
        pb_refresh.setVisibility(View.GONE);
        ll_not_connect.setVisibility(View.GONE);
        iv_refresh.setVisibility(View.VISIBLE);
        tv_refresh_state1.setVisibility(View.VISIBLE);
    }

    /**
     * Reads the fragment arguments, which must be present. "date" picks the first page,
     * "precision" decides whether the pager ends today or yesterday, and "supportSleepHelp"
     * decides whether the help button shows. The pager itself is built later by message 8.
     */
    private void initData() {
        handler = new MyHandler(this);
        dmv_sleep.setVisibility(View.VISIBLE);
        rl_buoys.setVisibility(View.INVISIBLE);

        Bundle bundle = getArguments();
        String date = bundle.getString("date");
        boolean precision = bundle.getBoolean("precision");
        supportSleepHelp = bundle.getBoolean("supportSleepHelp");
        if (precision) {
            today = DateUtil.getTodayDate();
        } else {
            today = DateUtil.getDateByDate(DateUtil.getTodayDate(), -1);
        }
        // A missing or empty date starts on the last page.
        if (date != null && !date.isEmpty()) {
            curDate = date;
        } else {
            curDate = today;
        }
        hasDataList = CSDaoManager.getInstance().getSleepDao().queryHasDataDate();
        handler.sendEmptyMessage(8);

        btn_sleep_help.setVisibility(supportSleepHelp ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds the pager and shows the page for curDate, keeping any cached week and month. It runs
     * on setup and after a day change.
     */
    private void showPager() {
        initPager();
        SleepHeadBean shb = sleepHeadBeanList.get(firstIndex);
        show(shb);
    }

    /**
     * Works like showPager but first drops the cached week and month lists, so both are queried
     * again; it runs after a successful sync. The local sdd shadows the field.
     */
    private void updateData() {
        SleepDataDao sdd = CSDaoManager.getInstance().getSleepDao();
        tw = null;
        tm = null;
        hasDataList = sdd.queryHasDataDate();
        initPager();
        SleepHeadBean shb = sleepHeadBeanList.get(firstIndex);
        show(shb);
    }

    /**
     * Builds 1000 header beans, oldest first: index 0 is 999 days before today and index 999 is
     * today. A new adapter is created on every call, so the bean list, the selection indexes and
     * the listeners all start fresh.
     */
    private void initPager() {
        sleepHeadBeanList = new ArrayList<>();
        firstIndex = 999;
        for (int i = 999; i >= 0; i--) {
            SleepHeadBean shb = new SleepHeadBean();
            String date = DateUtil.getDateByDate(today, -i);
            shb.setDate(date);
            if (curDate != null) {
                if (curDate.equals(date)) {
                    // Example: a curDate three days before today matches at i = 3, which gives
                    // page 999 - 3 = 996.
                    firstIndex = 999 - i;
                }
            }
            sleepHeadBeanList.add(shb);
        }
        // The adapter's callback reports a chosen sleep segment. A negative index hides the buoy
        // and shows the date bar again. Any other index shows the segment's start, end, stage and
        // minutes, and moves the buoy by the given offset.
        sleepHeadAdapter = new SleepHeadAdapter(getMyActivity(), sleepHeadBeanList, (index, precision, time, endTime, type, minutes, left) -> {
            Logger.d("SSSS", "precision = " + precision + ", type = " + type);
            if (index < 0) {
                dmv_sleep.setVisibility(View.VISIBLE);
                rl_buoys.setVisibility(View.INVISIBLE);
            } else {
                dmv_sleep.setVisibility(View.INVISIBLE);
                rl_buoys.setVisibility(View.VISIBLE);
                tv_sleep_buoys_begin.setText(time);
                tv_sleep_buoys_end.setText(endTime);
                // Stage codes depend on precision. With precision, 0 is deep, 1 low, 2 and 3 eye
                // movement, and 4 awake. Without it, 0 is low, 1 deep, 2 awake and 3 eye movement.
                // An unknown code leaves the previous title.
                if (precision) {
                    if (type == 0) {
                        tv_buoys_sleep_title.setText(getMyActivity().getString(R.string.app_deep_sleep));
                    } else if (type == 1) {
                        tv_buoys_sleep_title.setText(getMyActivity().getString(R.string.app_low_sleep));
                    } else if (type == 2) {
                        tv_buoys_sleep_title.setText(getMyActivity().getString(R.string.app_eye_move));
                    } else if (type == 3) {
                        tv_buoys_sleep_title.setText(getMyActivity().getString(R.string.app_eye_move));
                    } else if (type == 4) {
                        tv_buoys_sleep_title.setText(getMyActivity().getString(R.string.app_awake));
                    }
                } else {
                    if (type == 0) {
                        tv_buoys_sleep_title.setText(getMyActivity().getString(R.string.app_low_sleep));
                    } else if (type == 1) {
                        tv_buoys_sleep_title.setText(getMyActivity().getString(R.string.app_deep_sleep));
                    } else if (type == 2) {
                        tv_buoys_sleep_title.setText(getMyActivity().getString(R.string.app_awake));
                    } else if (type == 3) {
                        tv_buoys_sleep_title.setText(getMyActivity().getString(R.string.app_eye_move));
                    }
                }
                tv_buoys_sleep.setText("" + minutes);
                rl_buoys_date.setTranslationX(left);
            }
        });
        // The arrows step through the records of the same day: the bean's index moves by one, the
        // adapter redraws, and updateSleepItem shows that record from sdbs.
        sleepHeadAdapter.setItemListener(new SleepHeadAdapter.ItemListener() {
            @Override
            public void onPre(int pos) {
                SleepHeadBean shb = sleepHeadBeanList.get(pos);
                int index = shb.getIndex() - 1;
                shb.setIndex(index);
                sleepHeadAdapter.notifyDataSetChanged();
                updateSleepItem(index);
            }

            @Override
            public void onNext(int pos) {
                SleepHeadBean shb = sleepHeadBeanList.get(pos);
                int index = shb.getIndex() + 1;
                shb.setIndex(index);
                sleepHeadAdapter.notifyDataSetChanged();
                updateSleepItem(index);
            }
        });
        // setAdapter followed by setCurrentItem opens the pager on firstIndex. The caller still
        // calls show() itself for that page.
        vp_sleep.setAdapter(sleepHeadAdapter);
        vp_sleep.setCurrentItem(firstIndex);
    }

    /**
     * Shows the page for the bean's date. It sets the date label and the arrows, starts the day
     * query, and queries the week and month only when the date lies outside the cached lists. It
     * ends by dismissing the host's progress dialog, which requires the host to be a
     * HealthDataInfoActivity.
     */
    private void show(SleepHeadBean shb) {
        String date = shb.getDate();
        tv_sleep_date.setText(DateUtil.toDate3(getMyActivity(), DateUtil.getDate(date)));
        // The right arrow is disabled on today and on any later date. show() uses this to stop
        // paging forward.
        if (date.equals(today)) {
            ib_sleep_today.setVisibility(View.INVISIBLE);

            SkinManager.get().setTextViewColor(tv_sleep_turn_right, R.color.nor_cl_health_top_turn_enable);
            tv_sleep_turn_right.setEnabled(false);
        } else {
            ib_sleep_today.setVisibility(View.VISIBLE);
            // A date before today enables the right arrow; a date after today disables it, the
            // same as for today.
            if (DateUtil.getDate(date) < DateUtil.getDate(today)) {
                SkinManager.get().setTextViewColor(tv_sleep_turn_right, R.color.nor_cl_health_top_turn);
                tv_sleep_turn_right.setEnabled(true);
            } else {
                SkinManager.get().setTextViewColor(tv_sleep_turn_right, R.color.nor_cl_health_top_turn_enable);
                tv_sleep_turn_right.setEnabled(false);
            }
        }
        // The day result arrives later through message 1, which drops it if the page has changed
        // in the meantime.
        queryDaySleep(date);

        // On the first show, or after updateData has cleared the cache, the week label and week
        // list are always worked out.
        if (tw == null) {
            int num = DateUtil.getWeekNum(date);
            String week = getMyActivity().getResources().getString(R.string.app_di_week);
            String weekText = Utils.replaceString(week, "" + num);
            tv_sleep_week_num.setText(weekText);

            tw = DateUtil.getWeekDate(date);
            if (tw != null && tw.size() > 0) {
                // The week's first day, as a date string, is set for the chart before the query
                // starts.
                weekFirstDay = DateUtil.toDate(tw.get(0).longValue());
                queryWeekSleep(tw);
            } else {
                showWeekEmpty();
            }
        } else {
            Long l = DateUtil.getDate(date);
            // Paging within the cached week needs no new query, and the week chart stays as drawn.
            if (!tw.contains(l)) {
                int num = DateUtil.getWeekNum(date);
                String week = getMyActivity().getResources().getString(R.string.app_di_week);
                String weekText = Utils.replaceString(week, "" + num);
                tv_sleep_week_num.setText(weekText);

                tw = DateUtil.getWeekDate(date);
                if (tw != null && tw.size() > 0) {
                    weekFirstDay = DateUtil.toDate(tw.get(0).longValue());
                    queryWeekSleep(tw);
                } else {
                    showWeekEmpty();
                }
            }
        }

        if (tm == null) {
            String[] ss = date.split("-");
            // The month label joins the first two dash-separated parts of the date with a dot, so
            // the date string must have at least two parts.
            String month = ss[0] + "." + ss[1];
            tv_sleep_month_num.setText(month);
            tm = DateUtil.getMonthDate(date);
            if (tm != null && tm.size() > 0) {
                monthFirstDay = DateUtil.toDate(tm.get(0).longValue());
                queryMonthSleep(tm);
            } else {
                showMonthEmpty();
            }
        } else {
            Long l = DateUtil.getDate(date);
            // The month follows the same rule: a new query runs only when the page leaves the
            // cached month.
            if (!tm.contains(l)) {
                String[] ss = date.split("-");
                String month = ss[0] + "." + ss[1];
                tv_sleep_month_num.setText(month);
                tm = DateUtil.getMonthDate(date);
                if (tm != null && tm.size() > 0) {
                    monthFirstDay = DateUtil.toDate(tm.get(0).longValue());
                    queryMonthSleep(tm);
                } else {
                    showMonthEmpty();
                }
            }
        }
        ((HealthDataInfoActivity) getMyActivity()).dismissProgress(getMyActivity());
    }

    /**
     * Used when DateUtil returns no days for the month. Unlike the empty branch of updateMonth, it
     * passes "" as the first day.
     */
    private void showMonthEmpty() {
        swv_month.setData(null, 12, 6, 6, "");

        tv_month_avg_sleep_hour.setText("0");
        tv_month_avg_sleep_min.setText("0");

        tv_month_avg_deep_hour.setText("0");
        tv_month_avg_deep_min.setText("0");

        tv_month_avg_low_hour.setText("0");
        tv_month_avg_low_min.setText("0");
    }

    /**
     * Used when DateUtil returns no days for the week, with the same zeros and fallback axes as
     * the month.
     */
    private void showWeekEmpty() {
        swv_week.setData(null, 12, 6, 6, "");

        tv_week_avg_sleep_hour.setText("0");
        tv_week_avg_sleep_min.setText("0");

        tv_week_avg_deep_hour.setText("0");
        tv_week_avg_deep_min.setText("0");

        tv_week_avg_low_hour.setText("0");
        tv_week_avg_low_min.setText("0");
    }

    /**
     * The query runs on a new thread and sends its result with its date in message 1, which stores
     * it in sdbs and hands it to updateDay on the main thread, so a query of another day that runs
     * at the same time cannot overwrite it. The lock only covers starting the thread, not the
     * query itself.
     */
    private synchronized void queryDaySleep(final String preDay) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                SleepDataDao sleepDao = CSDaoManager.getInstance().getSleepDao();
                // The list is iterated directly, so the DAO must return a list, which may be
                // empty, and not null.
                List<SleepDataBean> sdbs = sleepDao.queryByDate(DateUtil.getDate(preDay));
                for (SleepDataBean sdb : sdbs) {
                    Logger.i(tag, "sdb = " + sdb.toString());
                }
                // The list goes in obj, and the date goes in the bundle for the check in message
                // 1.
                Message message = handler.obtainMessage(1, sdbs);
                Bundle data = new Bundle();
                data.putString("date", preDay);
                message.setData(data);
                handler.sendMessage(message);
            }
        }).start();
    }

    /**
     * On a new thread, builds one summary per day of the given list, in the same order, so the
     * chart gets an entry for every day. It then stores the result in wssbs and sends message 2.
     * The parameter shadows the field tw, so the list passed in is the one that is read.
     */
    private synchronized void queryWeekSleep(final List<Long> tw) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                SleepDataDao sdd = CSDaoManager.getInstance().getSleepDao();
                final List<SleepShortBean> list = new ArrayList<>();
                for (int i = 0; i < tw.size(); i++) {
                    long date = tw.get(i);
                    List<SleepDataBean> sdbs = sdd.queryByDate(date);
                    SleepShortBean ssb = new SleepShortBean();
                    ssb.setDate(DateUtil.toDate(date));
                    if (sdbs != null && sdbs.size() > 0) {
                        int deep = 0, low = 0, eyeMove = 0, awake = 0, total = 0;
                        // Several records on one day are added up into a single summary.
                        for (SleepDataBean sdb : sdbs) {
                            deep += sdb.getDeepSleepTime();
                            low += sdb.getLowSleepTime();
                            eyeMove += sdb.getOtherDuration();
                            total += sdb.getAllSleepTime();
                        }
                        // Awake is what is left of the total: a total of 480 with 120 deep, 300
                        // low and 40 other gives 20.
                        awake = total - deep - low - eyeMove;
                        ssb.setDeepSleep(deep);
                        ssb.setLowSleep(low);
                        ssb.setEyeMoveSleep(eyeMove);
                        ssb.setAwakeSleep(awake);
                        ssb.setTotalSleep(total);
                    } else {
                        ssb.setDeepSleep(0);
                        ssb.setLowSleep(0);
                        ssb.setEyeMoveSleep(0);
                        ssb.setAwakeSleep(0);
                        ssb.setTotalSleep(0);
                    }
                    list.add(ssb);
                }
                // The whole list is replaced before the message is sent, so updateWeek reads a
                // finished list.
                wssbs = list;
                handler.sendEmptyMessage(2);
            }
        }).start();
    }

    /**
     * Applies the same per-day summing as queryWeekSleep to the month's days. The result goes to
     * mssbs, and message 3 draws it.
     */
    private synchronized void queryMonthSleep(final List<Long> tm) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                SleepDataDao sdd = CSDaoManager.getInstance().getSleepDao();
                final List<SleepShortBean> list = new ArrayList<>();
                for (int i = 0; i < tm.size(); i++) {
                    long date = tm.get(i);
                    List<SleepDataBean> sdbs = sdd.queryByDate(date);
                    SleepShortBean ssb = new SleepShortBean();
                    ssb.setDate(DateUtil.toDate(date));
                    if (sdbs != null && sdbs.size() > 0) {
                        int deep = 0, low = 0, eyeMove = 0, awake = 0, total = 0;
                        for (SleepDataBean sdb : sdbs) {
                            deep += sdb.getDeepSleepTime();
                            low += sdb.getLowSleepTime();
                            eyeMove += sdb.getOtherDuration();
                            total += sdb.getAllSleepTime();
                        }
                        awake = total - deep - low - eyeMove;
                        ssb.setDeepSleep(deep);
                        ssb.setLowSleep(low);
                        ssb.setEyeMoveSleep(eyeMove);
                        ssb.setAwakeSleep(awake);
                        ssb.setTotalSleep(total);
                    } else {
                        ssb.setDeepSleep(0);
                        ssb.setLowSleep(0);
                        ssb.setEyeMoveSleep(0);
                        ssb.setAwakeSleep(0);
                        ssb.setTotalSleep(0);
                    }
                    list.add(ssb);
                }
                mssbs = list;
                handler.sendEmptyMessage(3);
            }
        }).start();
    }

    /**
     * Wires swipes on the date bar, the arrows, the date label, the today button, page changes,
     * the detail rows, the statistics toggle, the goal and help buttons, pull to refresh, and the
     * home fragment's sleep update callback. The home callback is registered only when the home
     * fragment instance already exists.
     */
    private void addListener() {
        dmv_sleep.setListener(new CustomCalendarTouchListener() {
            @Override
            public void onDateSelected(int year, int month, int day) {
            }

            @Override
            public void onClick() {
            }

            // Moves one page back. It is blocked while the left arrow is disabled.
            @Override
            public void onLeftMove() {
                if (tv_sleep_turn_left.isEnabled()) {
                    int index = vp_sleep.getCurrentItem();
                    if (index > 0) {
                        vp_sleep.setCurrentItem(--index);
                    }
                }
            }

            // Moves one page forward, up to the last page, under the same left-arrow check as
            // onLeftMove.
            @Override
            public void onRightMove() {
                if (tv_sleep_turn_left.isEnabled()) {
                    int index = vp_sleep.getCurrentItem();
                    if (index < sleepHeadBeanList.size() - 1) {
                        vp_sleep.setCurrentItem(++index);
                    }
                }
            }
        });
        tv_sleep_date.setOnClickListener(this);
        tv_sleep_turn_left.setOnClickListener(this);
        tv_sleep_turn_right.setOnClickListener(this);
        ib_sleep_today.setOnClickListener(this);

        vp_sleep.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Every page change comes through here, whether from a swipe, an arrow, the today
                // button or the date dialog. curDate follows the page, and show() loads it.
                SleepHeadBean shb = sleepHeadBeanList.get(i);
                curDate = shb.getDate();
                show(shb);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        rl_deep_percent.setOnClickListener(this);
        rl_low_percent.setOnClickListener(this);
        rl_other_percent.setOnClickListener(this);
        rl_awake_times.setOnClickListener(this);
        rl_fall_sleep_efficiency.setOnClickListener(this);
        rl_sleep_efficiency.setOnClickListener(this);

        rl_sleep_show_statistics_data.setOnClickListener(this);
        rl_sleep_set_goal.setOnClickListener(this);
        rl_sleep_collapse.setOnClickListener(this);
        btn_sleep_help.setOnClickListener(this);

        srl_sleep.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // With Bluetooth off or no connected device, a message shows for two seconds. Then
                // message 4 resets the refresh header. A sync is started only when the home
                // fragment instance exists; otherwise message 4 is sent at once.
                if (CSSDKManager.getInstance().isOpenBt()) {
                    MyApplication application = (MyApplication) getMyActivity().getApplication();
                    Devices devices = application.getMyDevices();
                    if (devices != null && devices.isConnect()) {
                        if (HomeFragmentNew.instance != null) {
                            tv_refresh_state01.setText("");
                            tv_refresh_state1.setText(getMyActivity().getResources().getString(R.string.app_update_data_text1));
                            iv_refresh.setVisibility(View.GONE);
                            ll_not_connect.setVisibility(View.GONE);
                            pb_refresh.setVisibility(View.VISIBLE);
                            tv_refresh_state1.setVisibility(View.VISIBLE);
                            // The home fragment runs the sync with update ident 2. Its result
                            // comes back through the sleep update callback below, as message 5 or
                            // 4.
                            HomeFragmentNew.instance.setUpdateIdent(2);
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

        // On success the synced date becomes curDate, and message 5 rebuilds the pager on it with
        // fresh week and month queries. On failure the header resets two seconds later through
        // message 4.
        if (HomeFragmentNew.instance != null) {
            HomeFragmentNew.instance.setUpdateSleepListener(new UpdateSleepListener() {
                @Override
                public void onUpdateSleep(String curDate, boolean isChangeDate) {
                    Logger.d(tag, "onUpdateSleep-->date=" + curDate);
                    SleepFragment.this.curDate = curDate;
                    handler.sendEmptyMessage(5);
                }

                @Override
                public void onUpdateSleepFail() {
                    Logger.d(tag, "onUpdateSleepFail");
                    handler.sendEmptyMessageDelayed(4, 2000);
                }
            });
        }
    }

    /**
     * Resets the pull header and ends the refresh without reloading any data.
     */
    private void updateFail() {
        initRefView();
        srl_sleep.finishRefresh();
    }

    /**
     * Resets the header and ends the refresh, then reloads everything through updateData,
     * including the week and month.
     */
    private void updateSuccess() {
        initRefView();
        srl_sleep.finishRefresh();
        updateData();
    }

    /**
     * Returns the planned bedtime for the given day as "date HH:mm", which DateUtil.getTime parses
     * in updateSleepItem. The target sleep and wake time come from the logged-in user's info, or
     * else from the visitor info. With neither, the target is 5 and the wake time is 00:00.
     */
    private String querySleepTime(String date) {
        int sleepTime = 5;
        int hour = 0;
        int minute = 0;
        if (userInfoDao == null) {
            userInfoDao = new UserInfoResultDao(getMyActivity());
        }

        MyApplication application = (MyApplication) getMyActivity().getApplication();
        UserInfoResultBean uirb = application.getUirb();
        if (uirb != null) {
            UserInfo userInfo = uirb.getUserinfo();
            if (userInfo != null) {
                sleepTime = userInfo.getTargetSleepPeriod();
                hour = userInfo.getWakeUpHour();
                minute = userInfo.getWakeUpMinute();
            } else {
                VisitInfoResultBean virb = UserManager.getInstance(getMyActivity()).getVirb();
                if (virb != null) {
                    UserInfo visitInfo = virb.getVisitInfo();
                    if (visitInfo != null) {
                        sleepTime = visitInfo.getTargetSleepPeriod();
                        hour = visitInfo.getWakeUpHour();
                        minute = visitInfo.getWakeUpMinute();
                    }
                }
            }
        } else {
            VisitInfoResultBean virb = UserManager.getInstance(getMyActivity()).getVirb();
            if (virb != null) {
                UserInfo visitInfo = virb.getVisitInfo();
                if (visitInfo != null) {
                    sleepTime = visitInfo.getTargetSleepPeriod();
                    hour = visitInfo.getWakeUpHour();
                    minute = visitInfo.getWakeUpMinute();
                }
            }
        }

        // Bedtime = wake-up time minus the target number of 1.5 hour sleep cycles
        float t = sleepTime * 1.5f;
        hour = hour - (int) t;
        // The tenths of t become minutes, so 0.5 gives 30. A target of 5 gives t = 7.5, so a wake
        // time of 07:00 becomes hour 0 and minute -30, which the borrows below turn into 23:30.
        minute = minute - (((int) (t * 10)) % 10) * 6;
        // Borrows an hour when the minutes go negative. Wake 06:15 with t = 7.5 gives hour -1 and
        // minute -15, then minute 45 and hour -2, then 22:45.
        if (minute < 0) {
            minute += 60;
            hour -= 1;
        }
        // Adds one day's hours to a negative hour; a single addition covers any t below 24.
        if (hour < 0) {
            hour += 24;
        }
        // A bedtime of 13:00 or later is dated the day before, so 23:30 for a given day means the
        // previous evening. Times up to 12:59 keep the date.
        date = hour > 12 ? DateUtil.getDateByDate(date, -1) : date;
        // Pads both parts to two digits.
        String str = (hour < 10 ? "0" + hour : "" + hour) + ":" + (minute < 10 ? "0" + minute : "" + minute);
        return date + " " + str;
    }

    /**
     * 分享数据
     */
    public void screenShoot() {
        // Swaps the normal header for the share header. Message 6 runs the capture 500 ms later,
        // and hideView swaps the headers back after sharing or on failure.
        ll_head_content.setVisibility(View.GONE);
        rl_head_content.setVisibility(View.VISIBLE);
        handler.sendEmptyMessageDelayed(6, 500);
    }

    /**
     * Captures the scroll view into a PNG, named by the current time in milliseconds, under the
     * external public path. It then registers the file with the system and opens a share chooser.
     * On success, message 7 restores the header 500 ms later. A null bitmap or Uri, or any
     * exception, shows a warning and restores the header at once.
     */
    private void startScreen() {
        File file = new File(FileUtil.createExternalPublicPath(getMyActivity()) + "/" + System.currentTimeMillis() + ".png");
        // A file with the same millisecond name is replaced.
        if (file.exists()) {
            file.delete();
        }
        try {
            file.createNewFile();
            Bitmap bmp = ScreenShootUtil.getScrollViewBitmap(hsv_sleep, file.getPath());
            Uri uri = ShareUtil.saveFileToSystem(getMyActivity(), file);
            if (bmp != null && uri != null) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                intent.setType("image/*");
                startActivity(Intent.createChooser(intent, getMyActivity().getString(R.string.app_share_to)));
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

    /**
     * Restores the normal header after a capture.
     */
    private void hideView() {
        rl_head_content.setVisibility(View.GONE);
        ll_head_content.setVisibility(View.VISIBLE);
    }

    /**
     * Each detail row opens SleepCommonActivity with a type from 1 to 6 and the matching value
     * kept by updateSleepItem. The screen therefore shows the last record shown, or zero before
     * any record has been shown.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_sleep_help:
                showSleepUseTips();
                break;
            case R.id.tv_sleep_date:
                if (curDate.isEmpty()) {
                    showDateDialog2(curDate, today);
                } else {
                    showDateDialog2(curDate, today);
                }
                break;
            case R.id.tv_sleep_turn_left:
                // Arrow clicks stop at the first and last pages. show() also disables the right
                // arrow on the last day.
                int leftIndex = vp_sleep.getCurrentItem();
                if (leftIndex > 0) {
                    vp_sleep.setCurrentItem(--leftIndex);
                }
                break;
            case R.id.tv_sleep_turn_right:
                int rightIndex = vp_sleep.getCurrentItem();
                if (rightIndex < sleepHeadBeanList.size() - 1) {
                    vp_sleep.setCurrentItem(++rightIndex);
                }
                break;
            // The last page is today, at index 999.
            case R.id.ib_sleep_today:
                vp_sleep.setCurrentItem(sleepHeadBeanList.size() - 1);
                break;
            case R.id.rl_deep_percent:
                Intent intent = new Intent(getMyActivity(), SleepCommonActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("value", deepPercent);
                startActivity(intent);
                break;
            case R.id.rl_low_percent:
                Intent intent1 = new Intent(getMyActivity(), SleepCommonActivity.class);
                intent1.putExtra("type", 2);
                intent1.putExtra("value", lowPercent);
                startActivity(intent1);
                break;
            case R.id.rl_other_percent:
                Intent intent2 = new Intent(getMyActivity(), SleepCommonActivity.class);
                intent2.putExtra("type", 3);
                intent2.putExtra("value", otherPercent);
                startActivity(intent2);
                break;
            case R.id.rl_awake_times:
                Intent intent3 = new Intent(getMyActivity(), SleepCommonActivity.class);
                intent3.putExtra("type", 4);
                intent3.putExtra("value", wakeTimes);
                startActivity(intent3);
                break;
            case R.id.rl_fall_sleep_efficiency:
                Intent intent4 = new Intent(getMyActivity(), SleepCommonActivity.class);
                intent4.putExtra("type", 5);
                intent4.putExtra("value", fall_sleep_efficiency);
                startActivity(intent4);
                break;
            case R.id.rl_sleep_efficiency:
                Intent intent5 = new Intent(getMyActivity(), SleepCommonActivity.class);
                intent5.putExtra("type", 6);
                intent5.putExtra("value", sleep_efficiency);
                startActivity(intent5);
                break;
            case R.id.rl_sleep_show_statistics_data:
                // Shows the week and month statistics; the collapse button below hides them again.
                rl_sleep_show_statistics_data.setVisibility(View.GONE);
                ll_sleep_statistics.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_sleep_collapse:
                rl_sleep_show_statistics_data.setVisibility(View.VISIBLE);
                ll_sleep_statistics.setVisibility(View.GONE);
                break;
            // The goal screen is blocked only while DeviceDataManager reports a sync for a device
            // whose number is in its UK number list. Without password info, or for any other
            // device, it opens.
            case R.id.rl_sleep_set_goal:
                PwdInfo pwdInfo = DeviceDataManager.getInstance().getPwdData();
                if (pwdInfo != null) {
                    int num = pwdInfo.getDeviceNumber();
                    if (DeviceDataManager.getInstance().getUkNums().contains(num)) {
                        if (!DeviceDataManager.getInstance().isSyncData()) {
                            intent = new Intent();
                            intent.setClass(getMyActivity(), TargetSetActivity.class);
                            startActivity(intent);
                        } else {
                            ((HealthDataInfoActivity) getMyActivity()).showWarningToast(getMyActivity().getString(R.string.app_is_sync));
                        }
                    } else {
                        intent = new Intent();
                        intent.setClass(getMyActivity(), TargetSetActivity.class);
                        startActivity(intent);
                    }
                } else {
                    intent = new Intent();
                    intent.setClass(getMyActivity(), TargetSetActivity.class);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The positive button closes the tips and opens the sleep help settings.
     */
    private void showSleepUseTips() {
        new CommonMessageDialog.MessageDialogBuilder(getContext())
                .setDetail(getString(R.string.app_sleep_help_use_tips))
                .setPositiveClickListener(new CommonMessageDialog.OnClickListener() {
                    @Override
                    public void onClick(@NonNull CommonMessageDialog dialog) {
                        dialog.dismiss();
                        startActivity(new Intent(getMyActivity(), SleepHelpSettingsActivity.class));
                    }
                })
                .create()
                .show();
    }

    /**
     * The dialog and its listener are created once, so the today passed on first use stays fixed
     * in it. Each call refreshes the dialog's data map from a copy of DeviceDataManager's home
     * pager beans and selects the given date.
     */
    private void showDateDialog2(String date, final String today) {
        if (dateDialog2 == null) {
            dateDialog2 = new DateDialog2(getMyActivity(), today);
            dateDialog2.setListener(new DateDialog2.DateListener() {
                @Override
                public void onDateSelect(String selectDate, int year, int month, int day) {
                    dismissDateDialog2();
                    // The selected date is matched to a page by its string. A date outside the
                    // 1000 pages shows the no-data warning instead.
                    int index = -1;
                    for (int i = 0; i < sleepHeadBeanList.size(); i++) {
                        SleepHeadBean shb = sleepHeadBeanList.get(i);
                        if (shb.getDate().equals(selectDate)) {
                            index = i;
                            break;
                        }
                    }
                    if (index != -1) {
                        vp_sleep.setCurrentItem(index);
                    } else {
                        ((HealthDataInfoActivity) getMyActivity()).showWarningToast(getMyActivity().getString(R.string.app_day_no_data));
                    }
                }
            });
        }
        Map<String, HomePagerBean> homePagerBeanList = new HashMap<>();
        homePagerBeanList.putAll(DeviceDataManager.getInstance().homePagerBeans);
        dateDialog2.setHasDataList(homePagerBeanList, DeviceDataManager.getInstance().stepFlag, "sleepData");
        dateDialog2.setCurDate(date);
        dateDialog2.show();
    }

    private void dismissDateDialog2() {
        if (dateDialog2 != null && dateDialog2.isShowing()) {
            dateDialog2.dismiss();
        }
    }

    /**
     * Turns minutes into whole hours: 450 gives 7.
     */
    private int getSleepHour(int sleep) {
        return sleep / 60;
    }

    /**
     * Returns the minutes left over after the whole hours: 450 gives 30.
     */
    private int getSleepMin(int sleep) {
        return sleep % 60;
    }

    /**
     * Holds the fragment weakly, so queued messages do not keep it alive, and ignores every
     * message once the fragment is gone. Codes: 8 builds the pager, 1 is the day result, 2 the
     * week, 3 the month, 4 resets the refresh, 5 is refresh success, 6 starts the capture and 7
     * restores the header.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<SleepFragment> reference;

        MyHandler(SleepFragment sleepFragment) {
            reference = new WeakReference<>(sleepFragment);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            SleepFragment sleepFragment = reference.get();
            if (sleepFragment == null) return;

            switch (msg.what) {
                case 8:
                    sleepFragment.showPager();
                    break;
                case 1:
                    // A day the user has paged away from before its query finished is not shown
                    // on the page now shown.
                    if (!msg.getData().getString("date").equals(sleepFragment.sleepHeadBeanList.get(sleepFragment.vp_sleep.getCurrentItem()).getDate())) {
                        break;
                    }
                    // The cast is unchecked; queryDaySleep is the only sender of message 1, and
                    // obj is its record list.
                    sleepFragment.sdbs = (List<SleepDataBean>) msg.obj;
                    sleepFragment.updateDay();
                    break;
                case 2:
                    sleepFragment.updateWeek();
                    break;
                case 3:
                    sleepFragment.updateMonth();
                    break;
                case 4:
                    sleepFragment.updateFail();
                    break;
                case 5:
                    sleepFragment.updateSuccess();
                    break;
                case 6:
                    sleepFragment.startScreen();
                    break;
                case 7:
                    sleepFragment.hideView();
                    break;
                default:
                    break;
            }
        }
    }
}
