/*
 * Shows a day's step data together with week, month and lifetime step summaries, and offers
 * pull-to-refresh, a date picker, goal setting and a screenshot share. A pager of 1000 day pages
 * that ends on today drives the screen. Selecting a page sets curDate and calls show. show starts
 * a background database query for the day, and queries the week and the month only when the date
 * falls outside the cached ranges. Each worker posts its result back to the main thread, where a
 * per-kind query id drops stale results. Lifetime totals load in getTotal and are drawn on handler
 * message 4. Refresh asks HomeFragmentNew.instance to sync, and its listener reports back with
 * message 7 or 6.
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
import com.eltavel.fitup.common.UserManager;
import com.eltavel.fitup.device.model.Devices;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.deviceopt.model.PwdInfo;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.deviceopt.v2.moudle.data.CSDaoManager;
import com.eltavel.fitup.health.activity.HealthDataInfoActivity;
import com.eltavel.fitup.health.activity.StepInfoDataActivity;
import com.eltavel.fitup.health.adapter.StepHeadAdapter;
import com.eltavel.fitup.health.dao.SportStepDao;
import com.eltavel.fitup.health.listener.UpdateStepListener;
import com.eltavel.fitup.health.model.HomePagerBean;
import com.eltavel.fitup.health.model.SportStepBean;
import com.eltavel.fitup.health.model.StepCountBean;
import com.eltavel.fitup.health.model.StepHeadBean;
import com.eltavel.fitup.health.model.StepTotal;
import com.eltavel.fitup.health.model.StepTotalInfo;
import com.eltavel.fitup.login.dao.UserInfoResultDao;
import com.eltavel.fitup.login.model.UserInfo;
import com.eltavel.fitup.login.model.UserInfoResultBean;
import com.eltavel.fitup.login.model.VisitInfoResultBean;
import com.eltavel.fitup.setup.activity.BrowserActivity;
import com.eltavel.fitup.setup.activity.TargetSetActivity;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.FileUtil;
import com.eltavel.fitup.utils.FloatUtil;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.ScreenShootUtil;
import com.eltavel.fitup.utils.ShareUtil;
import com.eltavel.fitup.utils.SpUtil;
import com.eltavel.fitup.utils.SportMathConvetUtil;
import com.eltavel.fitup.utils.UrlUtils;
import com.eltavel.fitup.utils.Utils;
import com.eltavel.fitup.widget.CustomCalendarTouchListener;
import com.eltavel.fitup.widget.DateDialog;
import com.eltavel.fitup.widget.DateDialog2;
import com.eltavel.fitup.widget.DateMoveView;
import com.eltavel.fitup.widget.MyHorizontalProgressBar;
import com.eltavel.fitup.widget.MyViewPager;
import com.eltavel.fitup.widget.StepMonthView;
import com.eltavel.fitup.widget.StepTouchView;
import com.eltavel.fitup.widget.StepWeekView;
import com.evmero.protocol.util.SportUtil;
import com.wind.me.xskinloader.SkinManager;
import com.renrilin.ukprotocollibary.v2.entity.JWHealthData;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The host activity must be a HealthDataInfoActivity, because show, checkOpt, the date dialog, the
 * screenshot and the goal paths all cast getMyActivity() to that type.
 */
public class StepFragment extends Fragment implements View.OnClickListener
{

    private final String tag = "StepFragment";
    /**
     * Set in onAttach. All resource lookups, preference reads and casts to the host activity go
     * through it via getMyActivity().
     */
    private Activity myActivity;
    private View view;
    //刷新部分
    private RelativeLayout rl_step_top1, rl_refresh;
    private LinearLayout ll_step_content, ll_not_connect;
    private SmartRefreshLayout srl_step;
    private TextView tv_refresh_state01, tv_refresh_state1;
    private ImageView iv_refresh;
    private ProgressBar pb_refresh;

    /**
     * The scroll view that startScreen renders into the shared PNG bitmap.
     */
    private ScrollView hsv_step_info;

    private DateMoveView dmv_step;
    private TextView tv_left, tv_date, tv_right;
    private ImageButton ib_today;
    //浮标
    private RelativeLayout rl_step_buoys;
    private RelativeLayout rl_step_buoys_info;
    private TextView tv_sleep_begin_time, tv_sleep_end_time, tv_buoys_step, tv_buoys_calc;//浮标步数，就是热量

    private LinearLayout ll_head_content;
    private MyViewPager vp_step_head;
    private StepHeadAdapter stepHeadAdapter;
    private TextView tv_target_percent, tv_serial_num, tv_sapce, tv_max_num;
    private MyHorizontalProgressBar hpb_percent;
    private TextView tv_finish_step_num, tv_target_step_num, tv_day_step_num, tv_sport_distance, tv_distance_unit, tv_calorie_num;//今日步数
    private RelativeLayout rl_step_show_all_data;
    private RelativeLayout rl_step_show_statistics_data;
    private LinearLayout ll_step_statistics;

    private TextView tv_week_num;
    private StepWeekView scv_week;
    private TextView tv_week_max_step_num, tv_week_reach_day_num;//最大步数、达标天数
    private TextView tv_step_day_avg, tv_step_week_sum;//平均步数、总步数
    private TextView tv_distance_week_avg, tv_distance_week_sum, tv_week_distance_unit2;
    private TextView tv_calorie_week_avg, tv_calorie_week_sum;


    private TextView tv_month_num;
    private StepMonthView scv_month;
    private TextView tv_month_max_step_num, tv_month_day_sum, tv_month_reach_day_num;
    private TextView tv_distance_month_sum, tv_month_distance_unit2, tv_calorie_month_sum;


    private TextView tv_total_year, tv_user_step_total, tv_day_max_step_num, tv_sum_distance_num, tv_day_total_distance_unit;
    private TextView tv_total_calorie_num, tv_total_sum_reach_num, tv_total_max_reach_num;

    private RelativeLayout rl_step_set_goal;
    private RelativeLayout rl_step_collapse;

    /**
     * Created in initData, so nothing may send messages before initData has run.
     */
    private MyHandler handler;
    private DateDialog2 dateDialog2;
    private DateDialog dateDialog;

    private String curDate;//当前页的日期
    private String today;

    /**
     * Reloaded from the step DAO's queryHasDataDate on creation, on a day change in onResume and
     * in updateData.
     */
    private List<String> hasDataList;

    private UserInfoResultDao uDao;

    /**
     * st, stepCount, minDate, distanceCount and calcCount are written by the getTotal worker
     * thread and read on the main thread by updateTotal after message 4; st is also read by
     * updateDay.
     */
    private StepTotal st;
    private int stepCount;
    private long minDate;
    private float distanceCount;
    private float calcCount;

    /**
     * -1 is the default when the argument is absent, and updateDay turns -1 into 0 before showing
     * it. onUpdateStep overwrites it with the synced value.
     */
    private int todayStep;//今日步数，从手环的结果中直接获取
    private float todayDistance;//今日距离
    private float todayKcal;//今日热量


    private List<StepHeadBean> stepHeadBeans;

    /**
     * Default goal, replaced by getTagStep from the user or visitor profile, with 0 mapped back to
     * 10000. Also passed to every DAO count query as the per-day target.
     */
    private int target = 10000;

    /**
     * steps, scb and span are assigned only in queryDayStep's main-thread callback, right before
     * updateDay reads them.
     */
    private List<SportStepBean> steps; //当前日期的分段步数数据
    private StepCountBean scb;
    private int span;
    private List<StepCountBean> wscbs;//当前周每天的数据
    private List<StepCountBean> mscbs;
    /**
     * Week aggregates copied from the latest week query. wmax is raised to a chart ceiling inside
     * updateWeek, so after that it no longer holds the raw maximum.
     */
    private int wcurReachDay, wmax, wsum, wcount;
    private float wDistance, wKcal;//周距离、周热量
    private int mreachDay, mmax, msum;
    private float mDistance, mKcal;//月距离、月热量
    /**
     * Day timestamps as returned by DateUtil.getWeekDate and getMonthDate. show compares
     * DateUtil.getDate(date) against them to decide whether to requery, and null forces a requery.
     */
    private List<Long> tw;//当前周的日期
    private List<Long> tm;//当前月的日期

    /**
     * Formatted first day of the cached week or month, passed to the chart views with the data.
     */
    private String weekFirstDay = "";
    private String monthFirstDay = "";

    /**
     * Pager index of curDate. initPager sets it and defaults to 999, the last page, which is
     * today.
     */
    private int firstIndex;
    /**
     * Each query increments its counter and captures the new value. A callback applies its result
     * only if the counter has not moved since, so a quick page change discards older results.
     */
    private int dayQueryId, weekQueryId, monthQueryId;

    /**
     * height and isNew are the inputs SportUtil uses here to estimate distance and kcal whenever
     * stored values are zero or absent.
     */
    private int height = 170;

    private boolean isNew = true;

    public StepFragment()
    {
    }

    private Activity getMyActivity()
    {
        return myActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.view_step, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // The order matters. initView binds the views that initData fills, initData creates the
        // handler that getTotal and the refresh listener post to, and addListener needs the bound
        // views.
        initView();
        initData();
        addListener();
        getTotal();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Rereads the goal on every resume, so a goal changed in TargetSetActivity shows when the
        // user returns.
        getTagStep();
        String nTodayDate = DateUtil.getTodayDate();
        // Detects that the calendar day changed while the fragment was alive. It then rebuilds the
        // pager ending on the new today, reloads the data-date list and updates the host's option
        // controls. A today that is still empty skips this.
        if (!TextUtils.isEmpty(today) && !TextUtils.equals(today, nTodayDate))
        {
            today = nTodayDate;
            hasDataList = CSDaoManager.getInstance().getStepDao().queryHasDataDate();
            handler.sendEmptyMessage(16);
            handler.sendEmptyMessageDelayed(5, 1500);
            checkOpt();
        }
    }

    @Override
    public void onAttach(Activity context)
    {
        super.onAttach(context);
        myActivity = context;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (handler != null)
        {
            // Drops pending delayed messages (5, 6, 8, 9) so none of them touches views after the
            // fragment is destroyed. Worker results posted later are not removed by this.
            handler.removeCallbacksAndMessages(null);
        }

        if (scv_week != null)
        {
            scv_week.release();
        }

        if (scv_month != null)
        {
            scv_month.release();
        }
        // Unregisters the step update listener set in addListener, so HomeFragmentNew no longer
        // calls into this destroyed fragment.
        if (HomeFragmentNew.instance !=null)
        {
            HomeFragmentNew.instance.clearUpdateListener();
        }
    }

    private void initView()
    {
        rl_step_top1 = view.findViewById(R.id.rl_step_top1);
        rl_refresh = view.findViewById(R.id.rl_refresh);
        // The top bar is shown only while a screenshot is taken (screenShoot to hideView).
        rl_step_top1.setVisibility(View.GONE);
        ll_step_content = view.findViewById(R.id.ll_step_content);
        srl_step = view.findViewById(R.id.srl_step);
        ll_not_connect = view.findViewById(R.id.ll_not_connect);
        tv_refresh_state01 = view.findViewById(R.id.tv_refresh_state01);
        iv_refresh = view.findViewById(R.id.iv_refresh);
        pb_refresh = view.findViewById(R.id.pb_refresh);
        tv_refresh_state1 = view.findViewById(R.id.tv_refresh_state1);

        hsv_step_info = view.findViewById(R.id.hsv_step_info);

        dmv_step = view.findViewById(R.id.dmv_step);
        tv_left = view.findViewById(R.id.tv_turn_left);
        tv_date = view.findViewById(R.id.tv_step_date);
        tv_right = view.findViewById(R.id.tv_turn_right);
        ib_today = view.findViewById(R.id.ib_today);
        rl_step_buoys = view.findViewById(R.id.rl_step_buoys);
        rl_step_buoys_info = view.findViewById(R.id.rl_step_buoys_info);
        tv_sleep_begin_time = view.findViewById(R.id.tv_sleep_begin_time);
        tv_sleep_end_time = view.findViewById(R.id.tv_sleep_end_time);
        tv_buoys_step = view.findViewById(R.id.tv_buoys_step);
        tv_buoys_calc = view.findViewById(R.id.tv_buoys_calc);
        ll_head_content = view.findViewById(R.id.ll_head_content);
        vp_step_head = view.findViewById(R.id.vp_step_head);
        tv_target_percent = view.findViewById(R.id.tv_target_percent);
        tv_serial_num = view.findViewById(R.id.tv_serial_num);
        tv_sapce = view.findViewById(R.id.tv_sapce);
        tv_max_num = view.findViewById(R.id.tv_max_num);
        hpb_percent = view.findViewById(R.id.hpb_percent);
        tv_finish_step_num = view.findViewById(R.id.tv_finish_step_num);
        tv_target_step_num = view.findViewById(R.id.tv_target_step_num);
        tv_day_step_num = view.findViewById(R.id.tv_step_num);
        tv_sport_distance = view.findViewById(R.id.tv_sport_distance);
        tv_distance_unit = view.findViewById(R.id.tv_distance_unit);
        tv_calorie_num = view.findViewById(R.id.tv_calorie_num);
        rl_step_show_all_data = view.findViewById(R.id.rl_step_show_all_data);
        rl_step_show_statistics_data = view.findViewById(R.id.rl_step_show_statistics_data);
        ll_step_statistics = view.findViewById(R.id.ll_step_statistics);
        tv_week_num = view.findViewById(R.id.tv_week_num);
        scv_week = view.findViewById(R.id.scv_week);
        tv_week_max_step_num = view.findViewById(R.id.tv_week_max_step_num);
        tv_week_reach_day_num = view.findViewById(R.id.tv_week_reach_day_num);
        tv_step_day_avg = view.findViewById(R.id.tv_step_day_avg);
        tv_step_week_sum = view.findViewById(R.id.tv_step_week_sum);
        tv_distance_week_avg = view.findViewById(R.id.tv_distance_week_avg);
        tv_distance_week_sum = view.findViewById(R.id.tv_distance_week_sum);
        tv_week_distance_unit2 = view.findViewById(R.id.tv_week_distance_unit2);
        tv_calorie_week_avg = view.findViewById(R.id.tv_calorie_week_avg);
        tv_calorie_week_sum = view.findViewById(R.id.tv_calorie_week_sum);
        tv_month_num = view.findViewById(R.id.tv_month_num);
        scv_month = view.findViewById(R.id.scv_month);
        tv_month_max_step_num = view.findViewById(R.id.tv_month_max_step_num);
        tv_month_day_sum = view.findViewById(R.id.tv_month_day_sum);
        tv_month_reach_day_num = view.findViewById(R.id.tv_month_reach_day_num);
        tv_distance_month_sum = view.findViewById(R.id.tv_distance_month_sum);
        tv_month_distance_unit2 = view.findViewById(R.id.tv_month_distance_unit2);
        tv_calorie_month_sum = view.findViewById(R.id.tv_calorie_month_sum);
        tv_total_year = view.findViewById(R.id.tv_total_year);
        tv_user_step_total = view.findViewById(R.id.tv_user_step_total);
        tv_day_max_step_num = view.findViewById(R.id.tv_day_max_step_num);
        tv_sum_distance_num = view.findViewById(R.id.tv_sum_distance_num);
        tv_day_total_distance_unit = view.findViewById(R.id.tv_day_total_distance_unit);
        tv_total_calorie_num = view.findViewById(R.id.tv_total_calorie_num);
        tv_total_sum_reach_num = view.findViewById(R.id.tv_total_sum_reach_num);
        tv_total_max_reach_num = view.findViewById(R.id.tv_total_max_reach_num);
        rl_step_set_goal = view.findViewById(R.id.rl_step_set_goal);
        rl_step_collapse = view.findViewById(R.id.rl_step_collapse);
        initRefView();
        // Until show computes the real week number, the week label is filled with "0" through
        // Utils.replaceString.
        String week_type = getMyActivity().getResources().getString(R.string.app_di_week);
        week_type = Utils.replaceString(week_type, "0");
        tv_week_num.setText(week_type);
        // Pull-to-refresh starts disabled. Message 5, sent 1.5 seconds after the pager is
        // requested, enables it.
        srl_step.setEnableRefresh(false);
        // Opens BrowserActivity on the step tips page that UrlUtils builds for
        // JWHealthData.DateType.Step.
        view.findViewById(R.id.rl_knowledge_popularization).setOnClickListener(v -> {

            Intent intent = new Intent(getContext(), BrowserActivity.class);
            intent.putExtra("title", getString(R.string.app_knowledge_popularization));
            intent.putExtra("url", UrlUtils.getDataTipsUrl(getContext(), JWHealthData.DateType.Step));
            startActivity(intent);
        });
    }

    /**
     * Resets the refresh header to its idle look: arrow and prompt text visible, spinner and
     * not-connected row hidden. Called at start and after each refresh finishes, whether it
     * succeeded or failed.
     */
    private void initRefView()
    {
        tv_refresh_state01.setText("");
        tv_refresh_state1.setText(getMyActivity().getResources().getString(R.string.app_update_data_text10));
        pb_refresh.setVisibility(View.GONE);
        ll_not_connect.setVisibility(View.GONE);
        iv_refresh.setVisibility(View.VISIBLE);
        tv_refresh_state1.setVisibility(View.VISIBLE);
    }

    private void setRefresh()
    {
        srl_step.setEnableRefresh(true);
    }

    private void getTagStep()
    {
        // Target source order: the logged-in user's info if present, otherwise the visitor info
        // from UserManager. If neither yields a UserInfo, target keeps its current value.
        UserInfoResultBean uibr = ((MyApplication) getMyActivity().getApplication()).getUirb();
        if (uibr != null)
        {
            UserInfo ui = uibr.getUserinfo();
            if (ui != null)
            {
                target = ui.getTargetStep();
            } else
            {

                VisitInfoResultBean virb = UserManager.getInstance(getMyActivity()).getVirb();
                if (virb != null)
                {
                    UserInfo ui2 = virb.getVisitInfo();
                    if (ui2 != null)
                    {
                        target = ui2.getTargetStep();
                    }
                }
            }
        } else
        {
            VisitInfoResultBean virb = UserManager.getInstance(getMyActivity()).getVirb();
            if (virb != null)
            {
                UserInfo ui2 = virb.getVisitInfo();
                if (ui2 != null)
                {
                    target = ui2.getTargetStep();
                }
            }
        }

        // A stored goal of 0 would make updateDay divide by zero, so it falls back to 10000.
        if (target == 0)
        {
            target = 10000;
        }
        // Guards the label in case the views are not bound yet.
        if (tv_target_step_num != null)
        {
            tv_target_step_num.setText(target + "");
        }
    }

    private void initData()
    {
        handler = new MyHandler(this);

        if (uDao == null)
        {
            uDao = new UserInfoResultDao(getMyActivity());
        }
        dmv_step.setVisibility(View.VISIBLE);
        rl_step_buoys.setVisibility(View.INVISIBLE);
        Activity activity = getMyActivity();
        if (activity != null)
        {
            // The metric preference picks the distance unit label for the day, week, month and
            // total sections. The same check later decides whether values are converted with
            // parseKm2Mile.
            if (SpUtil.getMertricSystem(activity.getApplicationContext()))
            {
                tv_distance_unit.setText(R.string.app_distance_unit);
                tv_week_distance_unit2.setText(R.string.app_distance_unit);
                tv_month_distance_unit2.setText(R.string.app_distance_unit);
                tv_day_total_distance_unit.setText(R.string.app_distance_unit);
            } else
            {
                tv_distance_unit.setText(R.string.app_distance_unit2);
                tv_week_distance_unit2.setText(R.string.app_distance_unit2);
                tv_month_distance_unit2.setText(R.string.app_distance_unit2);
                tv_day_total_distance_unit.setText(R.string.app_distance_unit2);
            }
        }
        today = DateUtil.getTodayDate();
        // With no arguments, curDate stays null, initPager finds no match and the pager lands on
        // today. todayStep, todayDistance and todayKcal then keep their field defaults.
        Bundle bundle = getArguments();
        if (bundle != null)
        {
            String date = bundle.getString("date");
            todayStep = bundle.getInt("todayStep", -1);//设置默认值-1
            todayDistance = bundle.getFloat("todayDistance", -1);
            todayKcal = bundle.getFloat("todayCalc", -1);
            Logger.i(tag, "date = " + date + "todayStep" + todayStep + "todayDistance" + todayDistance + "todayCalc" + todayKcal);
            // An empty or missing "date" argument means today.
            if (date == null || date.isEmpty())
            {
                curDate = today;
            } else
            {
                curDate = date;
            }

        }

        hasDataList = CSDaoManager.getInstance().getStepDao().queryHasDataDate();

        // The pager is built through message 16 rather than directly, so it runs on a later
        // main-thread loop pass after view creation.
        handler.sendEmptyMessage(16);
        handler.sendEmptyMessageDelayed(5, 1500);
    }

    private void showPager()
    {
        // Builds the pages and shows the page at firstIndex directly, which starts the day, week
        // and month queries for the initial date.
        initPager();
        //定位到当前日期
        StepHeadBean shb = stepHeadBeans.get(firstIndex);
        show(shb);
    }

    private void updateData()
    {
        SportStepDao stepDao = CSDaoManager.getInstance().getStepDao();
        // Clearing tw and tm makes show requery the week and month even if the date is unchanged,
        // so freshly synced data is picked up.
        tw = null;
        tm = null;
        hasDataList = stepDao.queryHasDataDate();
        initPager();
        //定位到当前日期
        StepHeadBean shb = stepHeadBeans.get(firstIndex);
        show(shb);
        // Sends message 5 again 1.5 seconds later, so refresh is enabled once more.
        handler.sendEmptyMessageDelayed(5, 1500);
    }

    private void initPager()
    {
        // Builds 1000 pages from 999 days before today up to today, oldest first. For curDate
        // three days before today, the loop hits i = 3 and firstIndex = 999 - 3 = 996. A curDate
        // outside the range leaves firstIndex at 999.
        stepHeadBeans = new ArrayList<>();
        StepHeadBean shb;
        int count = 999;
        firstIndex = 999;
        for (int i = count; i >= 0; i--)
        {
            shb = new StepHeadBean();
            String curDate = DateUtil.getDateByDate(today, -i);
            shb.setDate(curDate);
            if (this.curDate != null && this.curDate.equals(curDate))
            {
                firstIndex = count - i;
            }
            stepHeadBeans.add(shb);
        }


        // The adapter's touch callback drives the tooltip. A negative circleNum hides it and
        // brings back the date bar. Otherwise the tooltip shows the bar's start time, an end time
        // one hour later for type 1 or 30 minutes later for other types, the bar's steps and kcal,
        // and is shifted horizontally to curLeft.
        stepHeadAdapter = new StepHeadAdapter(getMyActivity(), stepHeadBeans, new StepTouchView.TouchListener()
        {
            @Override
            public void onTouch(int type, int circleNum, long time, int curStep, int curKcal, float curLeft)
            {
                if (circleNum < 0)
                {
                    dmv_step.setVisibility(View.VISIBLE);
                    rl_step_buoys.setVisibility(View.INVISIBLE);
                } else
                {
                    dmv_step.setVisibility(View.INVISIBLE);
                    rl_step_buoys.setVisibility(View.VISIBLE);
                    tv_sleep_begin_time.setText(DateUtil.formatHm(time));
                    if (type == 1)
                    {
                        tv_sleep_end_time.setText(DateUtil.formatHm(time + 60 * 60 * 1000L));
                    } else
                    {
                        tv_sleep_end_time.setText(DateUtil.formatHm(time + 30 * 60 * 1000L));
                    }
                    tv_buoys_step.setText(curStep + "");
                    tv_buoys_calc.setText(curKcal + "");
                    rl_step_buoys_info.setTranslationX(curLeft);

                }
            }
        });
        vp_step_head.setAdapter(stepHeadAdapter);
        vp_step_head.setCurrentItem(firstIndex);
    }

    private void getTotal()
    {
        // The database reads run off the main thread. The fields are then read by updateTotal
        // after message 4 reaches the main thread.
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                SportStepDao stepDao = CSDaoManager.getInstance().getStepDao();
                stepCount = stepDao.getStepCount();
                int oldStepCount = stepDao.getOldStepCount();
                distanceCount = FloatUtil.parser1(stepDao.getDistanceCount());
                calcCount = FloatUtil.parser1(stepDao.getKcalCount());
                // Steps returned by getOldStepCount are converted to distance and kcal with
                // SportUtil from height and added to the stored distance and kcal totals. The step
                // total itself comes only from getStepCount.
                if (oldStepCount > 0)
                {
                    distanceCount += SportUtil.getDistance1(oldStepCount, height);
                    calcCount += (float) SportUtil.getKcal0(oldStepCount, height, isNew);
                }

                minDate = stepDao.getMinDate();
                // getMaxStep is given the current goal. Its result supplies the best day, the
                // longest and summed reach-day counts, and the per-day list used for the streak.
                st = stepDao.getMaxStep(target);
                handler.sendEmptyMessage(4);
            }
        }).start();

    }

    private void show(StepHeadBean shb)
    {
        String date = shb.getDate();
        Logger.i(tag, "date = " + date);
        //修改箭头可点击的状态
        if (date.equals(today))
        {
            ib_today.setVisibility(View.INVISIBLE);
            SkinManager.get().setTextViewColor(tv_right, R.color.nor_cl_health_top_turn_enable);
            tv_right.setEnabled(false);
        } else
        {
            ib_today.setVisibility(View.VISIBLE);
            if (DateUtil.getDate(date) < DateUtil.getDate(today))
            {
                SkinManager.get().setTextViewColor(tv_right, R.color.nor_cl_health_top_turn);
                tv_right.setEnabled(true);
            } else
            {
                SkinManager.get().setTextViewColor(tv_right, R.color.nor_cl_health_top_turn_enable);
                tv_right.setEnabled(false);
            }
        }

        //显示日期
        tv_date.setText(DateUtil.toDate3(getMyActivity(), DateUtil.getDate(date)));

        //1.查询当前日期的数据
        queryDayStep(date);


        //2.周柱状图
        if (tw == null)
        {
            Logger.d(tag, "tw=null");
            int wNum = DateUtil.getWeekNum(date);
            String week_type = getMyActivity().getResources().getString(R.string.app_di_week);
            week_type = Utils.replaceString(week_type, wNum + "");
            tv_week_num.setText(week_type);
            tw = DateUtil.getWeekDate(date);
            if (tw != null && tw.size() > 0)
            {
                weekFirstDay = DateUtil.toDate(tw.get(0));
                queryWeekStep(tw);
            } else
            {
                // getWeekDate returned nothing, so the week section is cleared with zeros instead
                // of querying.
                showWeekEmpty();
            }
        } else
        {
            Long t = DateUtil.getDate(date);
            Logger.d(tag, "tw=" + tw.toString() + "\tt=" + t);
            if (!tw.contains(t))
            {
                int wNum = DateUtil.getWeekNum(date);
                String week_type = getMyActivity().getResources().getString(R.string.app_di_week);
                week_type = Utils.replaceString(week_type, wNum + "");
                tv_week_num.setText(week_type);
                tw = DateUtil.getWeekDate(date);
                if (tw != null && tw.size() > 0)
                {
                    weekFirstDay = DateUtil.toDate(tw.get(0));
                    queryWeekStep(tw);
                } else
                {
                    showWeekEmpty();
                }
            }
        }


        //3.月柱状图
        if (tm == null)
        {
            Logger.i(tag, "tm=null\tdate=" + date);
            String[] mArray = date.split("-");
            String mMonth = mArray[0] + "." + mArray[1];
            tv_month_num.setText(mMonth);
            tm = DateUtil.getMonthDate(date);
            if (tm != null && tm.size() > 0)
            {
                monthFirstDay = DateUtil.toDate(tm.get(0));
                queryMonthStep(tm);
            } else
            {
                showMonthEmpty();
            }
        } else
        {
            Long t = DateUtil.getDate(date);
            Logger.d(tag, "tm=" + tm.toString() + "\tt=" + t);
            if (!tm.contains(t))
            {
                String[] mArray = date.split("-");
                String mMonth = mArray[0] + "." + mArray[1];
                tv_month_num.setText(mMonth);
                tm = DateUtil.getMonthDate(date);
                if (tm != null && tm.size() > 0)
                {
                    monthFirstDay = DateUtil.toDate(tm.get(0));
                    queryMonthStep(tm);
                } else
                {
                    showMonthEmpty();
                }
            }
        }
        ((HealthDataInfoActivity) getMyActivity()).dismissProgress(getMyActivity());

    }

    private void showMonthEmpty()
    {
        Logger.i(tag, "size=0");
        tv_month_max_step_num.setText("0");
        // An empty month chart is drawn with a zero ceiling, while showWeekEmpty uses 1000.
        scv_month.setData(null, "", 0, true);
        tv_month_day_sum.setText("0");
        tv_distance_month_sum.setText("0");
        tv_calorie_month_sum.setText("0");
    }

    private void showWeekEmpty()
    {
        scv_week.setData(null, "", 1000, true);
        tv_week_reach_day_num.setText("0");
        tv_week_max_step_num.setText("0");
        tv_step_week_sum.setText("0");
        tv_step_day_avg.setText("0");
        tv_distance_week_sum.setText("0");
        tv_distance_week_avg.setText("0");
        tv_calorie_week_sum.setText("0");
        tv_calorie_week_avg.setText("0");
    }

    /**
     * The lock covers only starting the worker; the query itself runs later on its own thread.
     * Results go into steps, scb and span on the main thread, and only for the latest query.
     */
    private synchronized void queryDayStep(final String date)
    {

        // Taking the id under the method's lock ensures that two concurrent calls cannot get the
        // same id.
        final int queryId = ++dayQueryId;
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                SportStepDao stepDao = CSDaoManager.getInstance().getStepDao();
                final List<SportStepBean> daySteps = stepDao.queryByDate(DateUtil.getDate(date));
                // getStepCountByDate returns the day's totals against the goal. A stored kcal or
                // distance of 0 is replaced by an estimate from the step sum, so days with only
                // step counts still show values.
                final StepCountBean dayScb = stepDao.getStepCountByDate(DateUtil.getDate(date), target);
                int stepSum = dayScb.getStepSum();
                if (dayScb.getCalcSum() == 0)
                {
                    dayScb.setCalcSum(SportUtil.getKcal0(stepSum, height, isNew));
                }
                if (dayScb.getDistanceSum() == 0)
                {
                    dayScb.setDistanceSum((float) SportUtil.getDistance1(stepSum, height));
                }
                // The segment length for the day, which updateDay uses to choose between hourly
                // and half-hourly bars.
                final int daySpan = stepDao.querySpanByDate(DateUtil.getDate(date));
                handler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // Results from a query that a newer call has superseded are dropped, so a
                        // slow query cannot overwrite the chart of the page now shown.
                        if (queryId == dayQueryId)
                        {
                            steps = daySteps;
                            scb = dayScb;
                            span = daySpan;
                            updateDay();
                        }
                    }
                });


            }
        }).start();
    }

    /**
     * Sums into local accumulators that start from zero; only the latest query's results are
     * copied to the week fields and drawn, on the main thread.
     */
    private synchronized void queryWeekStep(final List<Long> tw)
    {
        final int queryId = ++weekQueryId;
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                SportStepDao stepDao = CSDaoManager.getInstance().getStepDao();
                final List<StepCountBean> weekList = new ArrayList<>();
                int max = 0;
                int sum = 0;
                // count only includes days with more than zero steps. updateWeek divides by it, so
                // the averages ignore days without data.
                int count = 0;
                int reachDay = 0;
                float kcal = 0;
                float distance = 0;
                StepCountBean scb;
                for (int i = 0; i < tw.size(); i++)
                {
                    scb = stepDao.getStepCountByDate(tw.get(i), target);
                    int currentStepSum = scb.getStepSum();
                    float calcSum = scb.getCalcSum();
                    if (currentStepSum > 0)
                    {
                        count += 1;
                    }
                    // Missing kcal and distance are estimated per day before they are summed, so
                    // the week totals include the estimated values.
                    if (calcSum == 0)
                    {
                        scb.setCalcSum(SportUtil.getKcal0(currentStepSum, height, isNew));
                    }
                    kcal += scb.getCalcSum();
                    if (scb.getDistanceSum() == 0)
                    {
                        scb.setDistanceSum((float) SportUtil.getDistance1(currentStepSum, height));
                    }
                    distance += scb.getDistanceSum();
                    max = Math.max(max, currentStepSum);
                    sum += scb.getStepSum();
                    weekList.add(scb);

                    // reachDay counts the current run of days meeting their own target. A missed
                    // day resets it, except when the missed day is today. Example: met, met,
                    // missed, met, and today missed gives 1.
                    if (currentStepSum >= scb.getTarget())
                    {
                        reachDay += 1;
                    } else
                    {
                        // Today is not finished yet, so falling short today does not break the
                        // run.
                        if (!DateUtil.toDate(tw.get(i)).equals(DateUtil.getTodayDate()))
                        {
                            reachDay = 0;
                        }
                    }
                }
                // Copied into final locals so the posted runnable can capture them.
                final int weekMax = max;
                final int weekSum = sum;
                final int weekCount = count;
                final int weekReachDay = reachDay;
                final float weekKcal = kcal;
                final float weekDistance = distance;
                handler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // Only the newest week query updates the week fields and chart.
                        if (queryId == weekQueryId)
                        {
                            wscbs = weekList;
                            wmax = weekMax;
                            wsum = weekSum;
                            wcount = weekCount;
                            wcurReachDay = weekReachDay;
                            wKcal = weekKcal;
                            wDistance = weekDistance;
                            updateWeek();
                        }
                    }
                });
            }
        }).start();

    }

    /**
     * Same pattern for the month; only the latest query's results are copied to the month fields
     * and drawn, on the main thread.
     */
    private synchronized void queryMonthStep(final List<Long> months)
    {
        final int queryId = ++monthQueryId;
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                SportStepDao stepDao = CSDaoManager.getInstance().getStepDao();
                final List<StepCountBean> monthList = new ArrayList<>();
                int sum = 0;
                int max = 0;
                int reachDay = 0;
                float kcal = 0;
                float distance = 0;
                StepCountBean scb;
                long dt;
                int currentStepSum;
                for (int i = 0; i < months.size(); i++)
                {
                    dt = months.get(i);
                    scb = stepDao.getStepCountByDate(dt, target);
                    currentStepSum = scb.getStepSum();
                    if (scb.getCalcSum() == 0)
                    {
                        scb.setCalcSum(SportUtil.getKcal0(currentStepSum, height, isNew));
                    }
                    kcal += scb.getCalcSum();
                    if (scb.getDistanceSum() == 0)
                    {
                        scb.setDistanceSum((float) SportUtil.getDistance1(currentStepSum, height));
                    }
                    distance += scb.getDistanceSum();
                    max = Math.max(max, currentStepSum);
                    sum += currentStepSum;
                    monthList.add(scb);

                    // Days after today are still charted and summed, but only days up to today can
                    // count toward mreachDay. Unlike the week, this is a plain count of days that
                    // met the target, not a run that resets.
                    if (dt <= DateUtil.getDate(DateUtil.getTodayDate()))
                    {
                        if (currentStepSum >= scb.getTarget())
                        {
                            reachDay += 1;
                        }
                    }
                }
                final int monthSum = sum;
                final int monthMax = max;
                final int monthReachDay = reachDay;
                final float monthKcal = kcal;
                final float monthDistance = distance;
                handler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // Only the newest month query updates the month fields and chart.
                        if (queryId == monthQueryId)
                        {
                            mscbs = monthList;
                            msum = monthSum;
                            mmax = monthMax;
                            mreachDay = monthReachDay;
                            mKcal = monthKcal;
                            mDistance = monthDistance;
                            updateMonth();
                        }
                    }
                });
            }
        }).start();

    }


    private void addListener()
    {
        // Horizontal swipes on the date bar move the pager one page at a time, clamped to the
        // first and last page. Each move triggers onPageSelected.
        dmv_step.setListener(new CustomCalendarTouchListener()
        {
            @Override
            public void onClick()
            {
            }

            @Override
            public void onLeftMove()
            {
                // Moves only while tv_left is enabled; this code never disables tv_left.
                if (tv_left.isEnabled())
                {
                    int currentItem = vp_step_head.getCurrentItem();
                    if (currentItem > 0)
                    {
                        vp_step_head.setCurrentItem(--currentItem);
                    }
                }
            }

            @Override
            public void onRightMove()
            {
                if (tv_left.isEnabled())
                {
                    int currentItem = vp_step_head.getCurrentItem();
                    if (currentItem < stepHeadBeans.size() - 1)
                    {
                        vp_step_head.setCurrentItem(++currentItem);
                    }
                }
            }

            @Override
            public void onDateSelected(int year, int month, int day)
            {
            }
        });

        // Every page change becomes the new curDate and is rendered through show, so this is the
        // single path from navigation to data loading.
        vp_step_head.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {

            }

            @Override
            public void onPageSelected(int position)
            {
                StepHeadBean shb = stepHeadBeans.get(position);
                curDate = shb.getDate();
                show(shb);

            }

            @Override
            public void onPageScrollStateChanged(int state)
            {

            }
        });

        tv_date.setOnClickListener(this);
        tv_left.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        ib_today.setOnClickListener(this);
        rl_step_show_all_data.setOnClickListener(this);
        rl_step_show_statistics_data.setOnClickListener(this);
        rl_step_set_goal.setOnClickListener(this);
        rl_step_collapse.setOnClickListener(this);

        srl_step.setOnRefreshListener(new OnRefreshListener()
        {
            @Override
            public void onRefresh(RefreshLayout refreshLayout)
            {
                // Three outcomes. With Bluetooth off, or with no connected device, a notice is
                // shown and message 6 ends the refresh after 2 seconds. With a connected device
                // and an existing HomeFragmentNew, a sync starts and its result arrives through
                // the update listener below. Otherwise the refresh ends at once with message 6.
                boolean openBt = CSSDKManager.getInstance().isOpenBt();
                if (openBt)
                {
                    Devices myDevices = ((MyApplication) getMyActivity().getApplication()).getMyDevices();
                    if (myDevices == null || !myDevices.isConnect())
                    {
                        tv_refresh_state01.setText(getMyActivity().getResources().getString(R.string.app_update_data_text3));
                        tv_refresh_state1.setText("");
                        pb_refresh.setVisibility(View.GONE);
                        iv_refresh.setVisibility(View.GONE);
                        tv_refresh_state1.setVisibility(View.GONE);
                        ll_not_connect.setVisibility(View.VISIBLE);
                        handler.sendEmptyMessageDelayed(6, 2000);
                        return;
                    }
                    if (HomeFragmentNew.instance != null)
                    {
                        tv_refresh_state01.setText("");
                        tv_refresh_state1.setText(getMyActivity().getResources().getString(R.string.app_update_data_text1));
                        iv_refresh.setVisibility(View.GONE);
                        ll_not_connect.setVisibility(View.GONE);
                        pb_refresh.setVisibility(View.VISIBLE);
                        tv_refresh_state1.setVisibility(View.VISIBLE);
                        // setUpdateIdent(1) is set on HomeFragmentNew before syncData is called.
                        HomeFragmentNew.instance.setUpdateIdent(1);
                        HomeFragmentNew.instance.syncData();
                    }
                    else
                    {
                        handler.sendEmptyMessage(6);
                    }
                } else
                {
                    tv_refresh_state01.setText(getMyActivity().getResources().getString(R.string.app_update_data_text5));
                    tv_refresh_state1.setText("");
                    pb_refresh.setVisibility(View.GONE);
                    iv_refresh.setVisibility(View.GONE);
                    tv_refresh_state1.setVisibility(View.GONE);
                    ll_not_connect.setVisibility(View.VISIBLE);
                    handler.sendEmptyMessageDelayed(6, 2000);
                }

            }
        });


        // The listener is registered only if HomeFragmentNew.instance exists at this moment. It is
        // cleared again in onDestroy.
        if (HomeFragmentNew.instance != null)
        {
            HomeFragmentNew.instance.setUpdateStepListener(new UpdateStepListener()
            {
                @Override
                public void onUpdateStep(String date, int step, float distance, float calc)
                {
                    Logger.d(tag, "onUpdateStep-->date=" + date + "\ttodayStep=" + step + "\ttodayDistance=" + distance + "\ttodayCalc=" + calc);
                    // The synced date becomes curDate, so updateSuccess rebuilds the pager
                    // positioned on that date.
                    curDate = date;
                    todayStep = step;
                    todayDistance = distance;
                    todayKcal = calc;
                    handler.sendEmptyMessage(7);
                }

                @Override
                public void onUpdateStepFail()
                {
                    Logger.d(tag, "onUpdateStepFail");
                    // A failed sync ends the refresh after 2 seconds, which leaves the failure
                    // visible briefly.
                    handler.sendEmptyMessageDelayed(6, 2000);
                }
            });
        }
    }


    /**
     * Handler that runs the UI updates posted by the worker threads and delayed steps. It holds
     * the fragment only weakly, so a pending delayed message does not keep a destroyed fragment
     * alive. Codes: 4 totals, 5 enable pull-to-refresh, 6 refresh failed, 7 refresh succeeded,
     * 8 restore after screenshot, 9 take screenshot, 16 build pager; the day, week and month
     * queries post their results directly.
     */
    private static class MyHandler extends Handler
    {
        private final WeakReference<StepFragment> reference;

        MyHandler(StepFragment fragment)
        {
            reference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            StepFragment fragment = reference.get();
            if (fragment == null)
            {
                return;
            }

            switch (msg.what)
            {

                case 4:
                    fragment.updateTotal();
                    break;
                case 5://启用下拉刷新
                    fragment.setRefresh();
                    break;
                case 6:
                    fragment.updateFail();
                    break;
                case 7:
                    fragment.updateSuccess();
                    break;
                case 8:
                    fragment.hideView();
                    break;
                case 9:
                    fragment.startScreen();
                    break;

                case 16:
                    fragment.showPager();
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Restores the idle header and stops the refresh spinner; no data is reloaded.
     */
    private void updateFail()
    {
        initRefView();
        srl_step.finishRefresh();
    }

    /**
     * After the header resets, the day, week and month views and the lifetime totals are reloaded
     * from the database.
     */
    private void updateSuccess()
    {
        initRefView();
        srl_step.finishRefresh();
        updateData();
        getTotal();
    }

    private void updateTotal()
    {
        //左边
        tv_user_step_total.setText(stepCount + "");
        // With no recorded data, minDate is 0 or less, so the "since" label uses the current time
        // instead.
        if (minDate <= 0)
        {
            minDate = DateUtil.getCurTime();
        }

        int y = DateUtil.getYear(minDate);
        int m = DateUtil.getMonth(minDate);

        String total_year = getMyActivity().getResources().getString(R.string.app_from);
        String final_total_year = "";
        // The month is zero-padded to two digits: month 3 becomes "03", month 11 stays "11".
        if (m > 9)
        {
            final_total_year = Utils.replaceString(total_year, y + "", m + "");
        } else
        {
            final_total_year = Utils.replaceString(total_year, y + "", "0" + m);
        }
        tv_total_year.setText(final_total_year);


        //右边
        if (st != null)
        {
            tv_day_max_step_num.setText(st.getMaxStepCount() + "");
            // tv_max_num and tv_total_max_reach_num both show the longest reach run from
            // getMaxStep.
            tv_max_num.setText(st.getMaxReachDay() + "");
            tv_total_sum_reach_num.setText(st.getSumReachDay() + "");
            tv_total_max_reach_num.setText(st.getMaxReachDay() + "");

            List<StepTotalInfo> datas = st.getDatas();
            if (datas != null && datas.size() > 0)
            {

                // Recounts the current reach run up to curDate in list order. It stops at the
                // first entry dated after curDate, resets on a missed day other than today and
                // increments on each day that met its target. updateDay repeats the same loop.
                if (curDate != null && !curDate.isEmpty())
                {
                    long dt = DateUtil.getDate(curDate);
                    Iterator<StepTotalInfo> iterator = datas.iterator();
                    int sum = 0;
                    while (iterator.hasNext())
                    {
                        StepTotalInfo sti = iterator.next();
                        if (sti.getDate() <= dt)
                        {
                            if (sti.getStepCount() >= sti.getTarget())
                            {
                                sum++;
                            } else
                            {
                                if (sti.getDate() != DateUtil.getDate(today))
                                {
                                    sum = 0;
                                }
                            }
                        } else
                        {
                            break;
                        }
                    }

                    tv_serial_num.setText(sum + "");
                }
            }
        }
        Activity activity = getMyActivity();
        if (activity != null)
        {
            if (SpUtil.getMertricSystem(activity.getApplicationContext()))
            {
                tv_sum_distance_num.setText(FloatUtil.parser1(distanceCount) + "");
            } else
            {
                tv_sum_distance_num.setText(FloatUtil.parser1(SportMathConvetUtil.parseKm2Mile(distanceCount)) + "");
            }
        }
        // The kcal total was already passed through parser1 in getTotal, so it is shown without a
        // second rounding.
        tv_total_calorie_num.setText(calcCount + "");
    }

    private void updateMonth()
    {
        tv_month_reach_day_num.setText(mreachDay + "");
        tv_month_max_step_num.setText(mmax + "");
        // Rounds the peak up to the next whole thousand as the chart ceiling: 7350 gives 8000, an
        // exact 8000 gives 9000 and 0 gives 1000. The label above already shows the raw maximum.
        int max = (mmax / 1000 + 1) * 1000;
        mmax = max;
        boolean isEmpty = false;
        // A month with no steps at all is drawn in the chart's empty state.
        if (msum <= 0)
        {
            isEmpty = true;
        }
        scv_month.setData(mscbs, monthFirstDay, mmax, isEmpty);
        Logger.i(tag, "mscbs size=" + mscbs.size());
        tv_month_day_sum.setText(msum + "");
        Activity activity = getMyActivity();
        if (activity != null)
        {
            if (SpUtil.getMertricSystem(activity.getApplicationContext()))
            {
                tv_distance_month_sum.setText(FloatUtil.parser1(mDistance) + "");
            } else
            {
                tv_distance_month_sum.setText(FloatUtil.parser1(SportMathConvetUtil.parseKm2Mile(mDistance)) + "");
            }
        }
        tv_calorie_month_sum.setText(FloatUtil.parser1(mKcal) + "");
    }

    private void updateWeek()
    {
        tv_week_reach_day_num.setText(wcurReachDay + "");
        tv_week_max_step_num.setText(wmax + "");
        // Same ceiling rule as the month: for example a week peak of 12480 becomes 13000.
        int max = (wmax / 1000 + 1) * 1000;
        wmax = max;
        boolean isEmpty = false;
        if (wsum <= 0)
        {
            isEmpty = true;
        }
        scv_week.setData(wscbs, weekFirstDay, wmax, isEmpty);
        tv_step_week_sum.setText(wsum + "");
        Activity activity = getMyActivity();
        if (activity != null)
        {
            if (SpUtil.getMertricSystem(activity.getApplicationContext()))
            {
                tv_distance_week_sum.setText(FloatUtil.parser1(wDistance) + "");
            } else
            {
                tv_distance_week_sum.setText(FloatUtil.parser1(SportMathConvetUtil.parseKm2Mile(wDistance)) + "");
            }
        }
        tv_calorie_week_sum.setText(FloatUtil.parser1(wKcal) + "");
        // Averages divide by days with steps, not by seven. For example 21000 steps over 3 active
        // days gives 7000. The distance average is rounded in km before it is converted to miles.
        if (wcount > 0)
        {
            tv_step_day_avg.setText(wsum / wcount + "");
            float avgDistance = FloatUtil.parser1(wDistance / wcount);
            Activity activity1 = getMyActivity();
            if (activity1 != null)
            {
                if (SpUtil.getMertricSystem(activity1.getApplicationContext()))
                {
                    tv_distance_week_avg.setText(avgDistance + "");
                } else
                {
                    tv_distance_week_avg.setText(FloatUtil.parser1(SportMathConvetUtil.parseKm2Mile(avgDistance)) + "");
                }
            }
            tv_calorie_week_avg.setText(FloatUtil.parser1(wKcal / wcount) + "");
        } else
        {
            tv_step_day_avg.setText("0");
            tv_distance_week_avg.setText("0");
            tv_calorie_week_avg.setText("0");
        }
    }

    /**
     * Fills the day page and the progress panel from steps, scb and span set by queryDayStep. The
     * day chart is updated through the StepHeadBean at the current pager item.
     */
    private void updateDay()
    {
        //柱状图 vp_step_head.getCurrentItem()
        int max = 0;
        // This local target shadows the field. It takes the largest per-segment target, or the
        // profile goal when no segment carries one.
        int target = 0;
        // Without segment data the page shows an empty half-hour chart with a 2000 step ceiling.
        if (steps == null)
        {
            StepHeadBean shb = stepHeadBeans.get(vp_step_head.getCurrentItem());
            shb.setType(0);
            shb.setMaxStep(2000);
            shb.setSteps(null);
            stepHeadAdapter.notifyDataSetChanged();
        } else
        {
            for (SportStepBean item : steps)
            {
                max = Math.max(max, item.getStep());
                target = Math.max(target, item.getTarget());
            }
            // The chart ceiling is the highest segment rounded up to the next thousand: 950 gives
            // 1000.
            max = (max / 1000 + 1) * 1000;
            Logger.i(tag, "max = " + max);
            StepHeadBean shb = stepHeadBeans.get(vp_step_head.getCurrentItem());
            // 类型1：每小时一段；类型0：每半小时一段
            if (span == 3600)
            {
                shb.setType(1);
                shb.setMaxStep(max);
                shb.setSteps(steps);
            } else
            {
                shb.setType(0);
                shb.setMaxStep(max);
                shb.setSteps(steps);
            }
            stepHeadAdapter.notifyDataSetChanged();
        }


        //进度条
        if (target == 0)
        {
            target = this.target;
        }

        // The label always shows the profile goal, while the progress bar's maximum uses the
        // segment-derived target when one exists.
        tv_target_step_num.setText(this.target + "");
        hpb_percent.setMax(target);
        if (scb != null)
        {
            Logger.d(tag, "scb=" + scb.toString());
            int stepSum = scb.getStepSum();
            float distanceSum = scb.getDistanceSum();
            float calcSum = scb.getCalcSum();
            // kcal is shown truncated down to a whole number: 312.8 becomes 312.
            int floor = (int) Math.floor(calcSum);

            tv_day_step_num.setText(stepSum + "");
            tv_finish_step_num.setText(stepSum + "");
            // For 7350 steps against 10000 the ratio 0.735 goes through parser2, then is
            // multiplied by 100 and cast to an int for the percent text.
            int percent = (int) (FloatUtil.parser2((float) stepSum / target) * 100);
            tv_target_percent.setText(getMyActivity().getString(R.string.app_percent_pre) + percent + getMyActivity().getString(R.string.app_percent_suf));

            if (st != null)
            {
                List<StepTotalInfo> datas = st.getDatas();
                if (datas != null && datas.size() > 0)
                {

                    if (curDate != null && !curDate.isEmpty())
                    {
                        long dt = DateUtil.getDate(curDate);
                        Iterator<StepTotalInfo> iterator = datas.iterator();
                        int sum = 0;
                        while (iterator.hasNext())
                        {
                            StepTotalInfo sti = iterator.next();
                            if (sti.getDate() <= dt)
                            {
                                if (sti.getStepCount() >= sti.getTarget())
                                {
                                    sum++;
                                } else
                                {
                                    if (sti.getDate() != DateUtil.getDate(today))
                                    {
                                        sum = 0;
                                    }
                                }
                            } else
                            {
                                break;
                            }
                        }

                        tv_serial_num.setText(sum + "");
                    }
                }
            }
            hpb_percent.draw(stepSum);
            Activity activity = getMyActivity();
            if (activity != null)
            {
                if (SpUtil.getMertricSystem(activity.getApplicationContext()))
                {
                    tv_sport_distance.setText(FloatUtil.parser1(distanceSum) + "");
                } else
                {
                    tv_sport_distance.setText(FloatUtil.parser1(SportMathConvetUtil.parseKm2Mile(distanceSum)) + "");
                }
            }
            tv_calorie_num.setText(floor + "");
        } else
        {
            Logger.d(tag, "scb=null");
            // Without a stored count, today falls back to the step value passed in arguments or by
            // the last sync, and estimates distance and kcal from it with height.
            if (curDate.equals(today))
            {
                int todayStep = this.todayStep;
                if (todayStep == -1)
                {
                    todayStep = 0;
                }
                tv_day_step_num.setText(todayStep + "");
                tv_finish_step_num.setText(todayStep + "");
                int percent = (int) (FloatUtil.parser2((float) todayStep / target) * 100);
                tv_target_percent.setText(getMyActivity().getString(R.string.app_percent_pre) + percent + getMyActivity().getString(R.string.app_percent_suf));

                if (st != null)
                {
                    List<StepTotalInfo> datas = st.getDatas();
                    if (datas != null && datas.size() > 0)
                    {

                        if (curDate != null && !curDate.isEmpty())
                        {
                            long dt = DateUtil.getDate(curDate);
                            Iterator<StepTotalInfo> iterator = datas.iterator();
                            int sum = 0;
                            while (iterator.hasNext())
                            {
                                StepTotalInfo sti = iterator.next();
                                if (sti.getDate() <= dt)
                                {
                                    if (sti.getStepCount() >= sti.getTarget())
                                    {
                                        sum++;
                                    } else
                                    {
                                        if (sti.getDate() != DateUtil.getDate(today))
                                        {
                                            sum = 0;
                                        }
                                    }
                                } else
                                {
                                    break;
                                }
                            }

                            tv_serial_num.setText(sum + "");
                        }
                    }
                }
                hpb_percent.draw(todayStep);
                double distance1 = SportUtil.getDistance1(todayStep, height);
                Logger.i(tag, "height=" + height + "distance=" + distance1);
                Activity activity = getMyActivity();
                if (activity != null)
                {
                    if (SpUtil.getMertricSystem(activity.getApplicationContext()))
                    {
                        tv_sport_distance.setText(FloatUtil.parser1((float) distance1) + "");
                    } else
                    {
                        tv_sport_distance.setText(FloatUtil.parser1(SportMathConvetUtil.parseKm2Mile((float) distance1)) + "");
                    }
                }

                int kcal = SportUtil.getKcal0(todayStep, height, isNew);
                tv_calorie_num.setText(kcal + "");
            } else
            {
                // A past day with no stored count shows zero steps, zero percent, zero run and
                // zero distance.
                tv_day_step_num.setText("0");
                tv_finish_step_num.setText("0");
                tv_target_percent.setText(getMyActivity().getString(R.string.app_percent_pre) + "0" + getMyActivity().getString(R.string.app_percent_suf));
                tv_serial_num.setText("0");
                hpb_percent.draw(0);
                tv_sport_distance.setText("0");
            }
        }
    }


    /**
     * Tells the host activity to show its option controls only while today's page is displayed.
     * Nothing happens if curDate or today is null.
     */
    public void checkOpt()
    {
        if (curDate != null && today != null)
        {
            if (curDate.equals(today))
            {
                ((HealthDataInfoActivity) getMyActivity()).showOpt();
            } else
            {
                ((HealthDataInfoActivity) getMyActivity()).hideOpt();
            }
        }
    }

    private void showDateDialog2(final String date, final String today)
    {
        if (dateDialog2 == null)
        {
            // The dialog and its listener are created once. The listener reads the fragment's
            // current today.
            dateDialog2 = new DateDialog2(getMyActivity(), today);
            dateDialog2.setListener(new DateDialog2.DateListener()
            {
                @Override
                public void onDateSelect(String date2, int year, int month, int day)
                {
                    dismissDateDialog2();
                    // A selected date after today is rejected with the no-data warning.
                    if (DateUtil.getDate(date2) <= DateUtil.getDate(StepFragment.this.today))
                    {
                        String date = date2;
                        int pos = -1;
                        // A linear search for the picked date among the 1000 pages. Dates older
                        // than the oldest page are not found and show the same warning.
                        for (int i = 0; i < stepHeadBeans.size(); i++)
                        {
                            if (stepHeadBeans.get(i).getDate().equals(date))
                            {
                                pos = i;
                                break;
                            }
                        }
                        if (pos != -1)
                        {
                            vp_step_head.setCurrentItem(pos);
                        } else
                        {
                            ((HealthDataInfoActivity) getMyActivity()).showWarningToast(getString(R.string.app_day_no_data));
                        }
                    } else
                    {
                        ((HealthDataInfoActivity) getMyActivity()).showWarningToast(getString(R.string.app_day_no_data));
                    }

                }
            });
        }

        // The dialog gets a copy of DeviceDataManager's homePagerBeans map, along with stepFlag,
        // to mark dates that have data. It then opens on the date being shown.
        Map<String, HomePagerBean> mList = new HashMap<>();
        mList.putAll(DeviceDataManager.getInstance().homePagerBeans);
        dateDialog2.setHasDataList(mList, DeviceDataManager.getInstance().stepFlag);
        dateDialog2.setCurDate(date);
        dateDialog2.show();
    }

    private void dismissDateDialog2()
    {
        if (dateDialog2 != null && dateDialog2.isShowing())
        {
            dateDialog2.dismiss();
        }
    }


    /**
     * Hides the pager header and shows the top bar, then takes the capture 500 ms later through
     * message 9, so the changed layout is drawn into the bitmap.
     */
    public void screenShoot()
    {
        ll_head_content.setVisibility(View.GONE);

        rl_step_top1.setVisibility(View.VISIBLE);
        handler.sendEmptyMessageDelayed(9, 500);
    }

    //截图并分享
    private void startScreen()
    {
        // The file is named by the current millisecond time in the public external path. Any
        // existing file with that name is deleted first.
        File file = new File(FileUtil.createExternalPublicPath(getMyActivity()) + "/" + System.currentTimeMillis() + ".png");
        if (file.exists())
        {
            file.delete();
        }
        try
        {
            file.createNewFile();
            Logger.i(tag, "create file success rl_step_top1.isshow=" + rl_step_top1.getVisibility());
            // Renders the whole scroll view, including the part scrolled off screen, into a bitmap
            // that ScreenShootUtil writes to the file path.
            Bitmap bitmap = ScreenShootUtil.getScrollViewBitmap(hsv_step_info, file.getPath());
            Logger.i(tag, "create bitmap success");


            Uri uri = ShareUtil.saveFileToSystem(getMyActivity(), file);
            // Sharing needs both the bitmap and a URI from ShareUtil.saveFileToSystem; if either
            // is null the user gets the screenshot-failed warning.
            if (bitmap != null && uri != null)
            {

                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);// "android.intent.action.SEND"
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                intent.setType("image/*");// 分享发送的数据类型
                intent = Intent.createChooser(intent, getMyActivity().getString(R.string.app_share_to));
                startActivity(intent);
                // The normal layout is restored 500 ms after the chooser starts, through message
                // 8.
                handler.sendEmptyMessageDelayed(8, 500);
            } else
            {
                Logger.i(tag, "create bitmap exception");
                ((HealthDataInfoActivity) getMyActivity()).showWarningToast(getMyActivity().getString(R.string.app_screen_fail));
                hideView();
            }
        } catch (Exception e)
        {
            // Any failure while creating or capturing the file restores the layout at once and
            // shows the screenshot-failed warning.
            e.printStackTrace();
            Logger.i(tag, "create file exception");
            hideView();
            ((HealthDataInfoActivity) getMyActivity()).showWarningToast(getMyActivity().getString(R.string.app_screen_fail));
        }
    }

    private void hideView()
    {
        rl_step_top1.setVisibility(View.GONE);
        ll_head_content.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.tv_step_date:
                showDateDialog2(curDate, today);
                break;
            case R.id.tv_turn_left:
                int currentItem = vp_step_head.getCurrentItem();
                if (currentItem > 0)
                {
                    // Page moves are clamped to the pager bounds, and each move reaches show
                    // through onPageSelected.
                    vp_step_head.setCurrentItem(--currentItem);
                }
                break;
            case R.id.tv_turn_right:
                currentItem = vp_step_head.getCurrentItem();
                if (currentItem < stepHeadBeans.size() - 1)
                {
                    vp_step_head.setCurrentItem(++currentItem);
                }
                break;
            case R.id.ib_today:
                // The last page is always today, as built by initPager.
                vp_step_head.setCurrentItem(stepHeadBeans.size() - 1);
                break;
            case R.id.rl_step_show_all_data:
                Intent intent = new Intent();
                intent.setClass(getMyActivity(), StepInfoDataActivity.class);
                // The full data screen opens on the date currently shown.
                intent.putExtra("date", curDate);
                startActivity(intent);
                break;
            case R.id.rl_step_show_statistics_data:
                rl_step_show_statistics_data.setVisibility(View.GONE);
                ll_step_statistics.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_step_set_goal:
                // Goal editing is blocked only when the paired device's number appears in
                // getUkNums and a sync is running. Without pairing data, or for other devices,
                // TargetSetActivity opens directly.
                PwdInfo data = DeviceDataManager.getInstance().getPwdData();
                if (data != null)
                {
                    int deviceNumber = data.getDeviceNumber();
                    if (DeviceDataManager.getInstance().getUkNums().contains(deviceNumber))
                    {
                        boolean syncData = DeviceDataManager.getInstance().isSyncData();
                        if (!syncData)
                        {
                            intent = new Intent();
                            intent.setClass(getMyActivity(), TargetSetActivity.class);
                            startActivity(intent);
                        } else
                        {
                            ((HealthDataInfoActivity) getMyActivity()).showWarningToast(getMyActivity().getString(R.string.app_is_sync));
                        }
                    } else
                    {
                        intent = new Intent();
                        intent.setClass(getMyActivity(), TargetSetActivity.class);
                        startActivity(intent);
                    }
                } else
                {
                    intent = new Intent();
                    intent.setClass(getMyActivity(), TargetSetActivity.class);
                    startActivity(intent);
                }

                break;
            case R.id.rl_step_collapse:
                // Collapsing the statistics section shows the expand row again, reversing
                // rl_step_show_statistics_data.
                rl_step_show_statistics_data.setVisibility(View.VISIBLE);
                ll_step_statistics.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }
}
