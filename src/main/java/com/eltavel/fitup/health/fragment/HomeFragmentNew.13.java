package com.eltavel.fitup.health.fragment;
import android.os.Message;
import android.view.View;
import com.eltavel.fitup.R;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.databinding.FragmentHomeNewBinding;
import com.eltavel.fitup.deviceopt.v2.moudle.data.CSDaoManager;
import com.eltavel.fitup.health.adapter.HomePagerAdapter;
import com.eltavel.fitup.health.dao.SleepDataDao;
import com.eltavel.fitup.health.dao.SportStepDao;
import com.eltavel.fitup.health.entity.DayStepInfo;
import com.eltavel.fitup.health.model.HomePagerBean;
import com.eltavel.fitup.health.model.SleepDataBean;
import com.eltavel.fitup.health.model.SportStepBean;
import com.eltavel.fitup.health.util.DataUtils;
import com.eltavel.fitup.health.viewmodel.HomeViewModel;
import com.eltavel.fitup.mvvm.BaseVMFragment;
import com.eltavel.fitup.setup.dao.BadgeDao;
import com.eltavel.fitup.setup.model.Badge;
import com.eltavel.fitup.sport.dao.SportDataDao;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.Logger;
import com.evmero.protocol.listener.base.IBleWriteResponse;
import java.util.List;

/**
 * 首页 显示 运动  步数的总数及占比，各项参数（首页）
 */
public class HomeFragmentNew extends BaseVMFragment<FragmentHomeNewBinding, HomeViewModel> implements View.OnClickListener , IBleWriteResponse {
    private List<HomePagerBean> hpbs2;

    //计步目标 计算是否达标
    private int target;//计步目标
    private int targetKcal;//计算卡路里目标
    /**
     * Compared against total sleep minutes after multiplying by 60.
     */
    private float targetSleep;//睡眠目标
    private int maxRate;//最大心率
    /**
     * When false, updateData changes the pager but skips the detail refresh and the empty-state
     * reset.
     */
    private boolean isAdded;//当前页面是否已被添加显示
    /**
     * 顶部的适配器
     */
    private HomePagerAdapter adapter;
    private MyHandler handler;//Handler消息

    /**
     * Runs on a new worker thread and saves any daily or streak badges earned over the last `days`
     * days. Results are handed to `handler` as messages with what = 16. If `days` is 0 or less,
     * the loop never runs and nothing is saved or sent.
     */
    private void queryGoal(int days) {
        Logger.i("HomeFragmentNew", "query goal ");
        // KCALGOAL=1,STEPGOAL=2,SLEEPGOAL=3
        new Thread(new Runnable() {
            @Override
            public void run() {
                Logger.i("HomeFragmentNew", "days = " + days);

                BadgeDao badgeDao = CSDaoManager.getInstance().getBadgeDao();
                SportStepDao stepDao = CSDaoManager.getInstance().getStepDao();
                SleepDataDao sleepDao = CSDaoManager.getInstance().getSleepDao();
                SportDataDao sportDao = CSDaoManager.getInstance().getSportDao();
                // badge1 to badge3 are reassigned on every pass, so after the loop they describe
                // only the last day processed, which is today. badgeT21, badgeT7 and badgeT3 are
                // never reset. They keep the last streak badge built on any day, and a later badge
                // type overwrites an earlier one on the same day.
                Badge badge1 = null, badge2 = null, badge3 = null;
                Badge badgeT21 = null;
                Badge badgeT7 = null;
                Badge badgeT3 = null;

                List<Badge> badgeList1 = null, badgeList2 = null, badgeList3 = null;
                // Walks from the oldest day forward and ends with today (i = 1). With days = 1,
                // only today is checked.
                for (int i = days; i > 0; i--) {
                    // end is the day boundary after the checked day. With T from DateUtil.getDate,
                    // i = 1 gives [T, T + 86,400,000] and i = 3 gives [T - 172,800,000, T -
                    // 86,400,000]. The 1000L makes the product long; in int it would overflow for
                    // a day more than 24 days away.
                    long end = (2 - i) * 86400 * 1000L + DateUtil.getDate(DateUtil.getTodayDate());
                    long start = end - 86400 * 1000;
                    Logger.i("HomeFragmentNew", "end = " + DateUtil.toDate(end) + "start = " + DateUtil.toDate(start));
                    badgeList1 = badgeDao.query(1, start, end);
                    badgeList2 = badgeDao.query(2, start, end);
                    badgeList3 = badgeDao.query(3, start, end);
                    List<SportStepBean> sportStepBeanList = stepDao.queryBetweenDate(start, end);
                    // A day that already holds a badge of this type is skipped, so running this
                    // again does not save a duplicate.
                    if (badgeList1 == null || badgeList1.size() <= 0) {
                        float count = 0;
                        if (sportStepBeanList != null && sportStepBeanList.size() > 0) {
                            for (SportStepBean sportStepBean : sportStepBeanList) {
                                float value = sportStepBean.getCalcValue();
                                count = count + value;
                            }
                        }
                        // Calories from the step records are added to the sportDao total for the
                        // same date string. Reaching the target exactly earns the badge.
                        if (count + sportDao.queryKcalCount2(DateUtil.toDate(start)) >= targetKcal) {
                            badge1 = new Badge();
                            badge1.setBadgeID(1);
                            badge1.setDatestr(DateUtil.toDate(start));
                            // Today is stamped with the current time. Earlier days are stamped
                            // with end minus 43,200,000 ms (12 h), which is noon of that day.
                            if (i == 1) {
                                badge1.setT(DateUtil.getCurTime());
                            } else {
                                //中午12点的时间戳
                                badge1.setT(end - 43200000);
                            }
                            // This save must happen before the streak query below, because the
                            // streak count has to include this day.
                            DataUtils.getInstance((MyApplication) getMyActivity().getApplication()).saveBadge(badge1);
                        } else {
                            badge1 = null;
                        }
                    } else {
                        badge1 = null;
                    }
                    if (badgeList2 == null || badgeList2.size() <= 0) {
                        int step = 0;
                        if (sportStepBeanList != null && sportStepBeanList.size() > 0) {
                            for (SportStepBean sportStepBean : sportStepBeanList) {
                                step = step + sportStepBean.getStep();
                            }
                        }
                        // Reaching the step target exactly counts.
                        if (step >= target) {
                            badge2 = new Badge();
                            badge2.setBadgeID(2);
                            badge2.setDatestr(DateUtil.toDate(start));
                            if (i == 1) {
                                badge2.setT(DateUtil.getCurTime());
                            } else {
                                badge2.setT(end - 43200000);
                            }

                            DataUtils.getInstance((MyApplication) getMyActivity().getApplication()).saveBadge(badge2);
                        } else {
                            badge2 = null;
                        }
                    } else {
                        badge2 = null;
                    }
                    if (badgeList3 == null || badgeList3.size() <= 0) {
                        List<SleepDataBean> sleeps = sleepDao.queryByDate(start);
                        int sleepMinute = 0;
                        if (sleeps != null && sleeps.size() > 0) {
                            for (SleepDataBean sleepDataBean : sleeps) {
                                sleepMinute = sleepMinute + sleepDataBean.getAllSleepTime();
                            }
                        }
                        // targetSleep is compared in minutes and must be exceeded. For example, 8
                        // becomes 480, and exactly 480 minutes earns nothing.
                        if (sleepMinute > targetSleep * 60) {
                            badge3 = new Badge();
                            badge3.setBadgeID(3);
                            badge3.setDatestr(DateUtil.toDate(start));
                            if (i == 1) {

                                badge3.setT(DateUtil.getCurTime());
                            } else {
                                badge3.setT(end - 43200000);
                            }
                            DataUtils.getInstance((MyApplication) getMyActivity().getApplication()).saveBadge(badge3);
                        } else {
                            badge3 = null;
                        }
                    } else {
                        badge3 = null;
                    }


                    // Streaks are checked only for a type whose daily badge was earned on this
                    // pass.
                    if (badge1 != null) {
                        // startT is 22 days before end. The checks startT + j days for j = 1..21
                        // therefore land on the day starts from 20 days before `start` up to
                        // `start` itself.
                        long startT = end - 22 * 86400000L;
                        List<Long> data = badgeDao.queryDate(1, startT, end);
                        Logger.i("HomeFragmentNew", "startT =" + DateUtil.toDate(startT) + "endT" + DateUtil.toDate(end));
                        Logger.i("HomeFragmentNew", "badgeDates size1=" + data.size());
                        int n = 0;
                        if (data != null && data.size() > 0) {

                            // n resets at every gap, so it ends as the length of the unbroken run
                            // that finishes on this day, at most 21. A stored date counts only if
                            // it equals one of these day-start values exactly.
                            for (int j = 1; j <= 21; j++) {
                                if (data.contains(startT + j * 86400 * 1000L)) {
                                    n++;
                                } else {
                                    n = 0;
                                }
                            }
                        }
                        Logger.i("HomeFragmentNew", "continueCount 1 = " + n);
                        // Uses exact equality, so the 3- and 7-day badges are earned only on the
                        // day the run reaches that length, and a run of 8 to 20 days earns none.
                        // Because the window holds 21 days, any run of 21 or more gives n = 21.
                        if (n == 21) {//连续21天
                            badgeT21 = new Badge();
                            // Streak badge IDs for 3, 7 and 21 days: calories use 4/5/6, steps
                            // 15/16/17 and sleep 18/19/20.
                            badgeT21.setBadgeID(6);
                            badgeT21.setDatestr(DateUtil.toDate(start));
                            if (i == 1) {
                                badgeT21.setT(DateUtil.getCurTime());
                            } else {
                                //中午12点的时间戳
                                badgeT21.setT(end - 43200000);
                            }
                            DataUtils.getInstance((MyApplication) getMyActivity().getApplication()).saveBadge(badgeT21);
                        } else if (n == 7) {//连续7天
                            badgeT7 = new Badge();
                            badgeT7.setBadgeID(5);
                            badgeT7.setDatestr(DateUtil.toDate(start));
                            if (i == 1) {

                                badgeT7.setT(DateUtil.getCurTime());
                            } else {
                                badgeT7.setT(end - 43200000);
                            }
                            DataUtils.getInstance((MyApplication) getMyActivity().getApplication()).saveBadge(badgeT7);
                        } else if (n == 3) {//连续3天
                            badgeT3 = new Badge();
                            badgeT3.setBadgeID(4);
                            badgeT3.setDatestr(DateUtil.toDate(start));
                            if (i == 1) {

                                badgeT3.setT(DateUtil.getCurTime());
                            } else {
                                badgeT3.setT(end - 43200000);
                            }
                            DataUtils.getInstance((MyApplication) getMyActivity().getApplication()).saveBadge(badgeT3);
                        }
                    }

                    if (badge2 != null) {
                        long startT = end - 22 * 86400000L;
                        List<Long> data = badgeDao.queryDate(2, startT, end);
                        Logger.i("HomeFragmentNew", "badgeDates size2=" + data.size());
                        int n = 0;
                        if (data != null && data.size() > 0) {
                            for (int j = 1; j <= 21; j++) {
                                if (data.contains(startT + j * 86400 * 1000L)) {
                                    n++;
                                } else {
                                    n = 0;
                                }
                            }
                        }
                        Logger.i("HomeFragmentNew", "continueCount 2 = " + n);
                        if (n == 21) {//连续21天
                            badgeT21 = new Badge();
                            badgeT21.setBadgeID(17);
                            badgeT21.setDatestr(DateUtil.toDate(start));
                            if (i == 1) {
                                badgeT21.setT(DateUtil.getCurTime());
                            } else {
                                //中午12点的时间戳
                                badgeT21.setT(end - 43200000);
                            }
                            DataUtils.getInstance((MyApplication) getMyActivity().getApplication()).saveBadge(badgeT21);
                        } else if (n == 7) {//连续7天
                            badgeT7 = new Badge();
                            badgeT7.setBadgeID(16);
                            badgeT7.setDatestr(DateUtil.toDate(start));
                            if (i == 1) {

                                badgeT7.setT(DateUtil.getCurTime());
                            } else {
                                badgeT7.setT(end - 43200000);
                            }
                            DataUtils.getInstance((MyApplication) getMyActivity().getApplication()).saveBadge(badgeT7);
                        } else if (n == 3) {//连续3天
                            badgeT3 = new Badge();
                            badgeT3.setBadgeID(15);
                            badgeT3.setDatestr(DateUtil.toDate(start));
                            if (i == 1) {
                                badgeT3.setT(DateUtil.getCurTime());
                            } else {
                                badgeT3.setT(end - 43200000);
                            }
                            DataUtils.getInstance((MyApplication) getMyActivity().getApplication()).saveBadge(badgeT3);
                        }
                    }

                    if (badge3 != null) {
                        long startT = end - 22 * 86400000L;
                        List<Long> data = badgeDao.queryDate(3, startT, end);
                        Logger.i("HomeFragmentNew", "badgeDates size3=" + data.size());
                        int n = 0;
                        if (data != null && data.size() > 0) {
                            for (int j = 1; j <= 21; j++) {
                                if (data.contains(startT + j * 86400 * 1000L)) {
                                    n++;
                                } else {
                                    n = 0;
                                }
                            }
                        }
                        Logger.i("HomeFragmentNew", "continueCount 3 = " + n);
                        if (n == 21) {//连续21天
                            badgeT21 = new Badge();
                            badgeT21.setBadgeID(20);
                            badgeT21.setDatestr(DateUtil.toDate(start));
                            if (i == 1) {
                                badgeT21.setT(DateUtil.getCurTime());
                            } else {
                                //中午12点的时间戳
                                badgeT21.setT(end - 43200000);
                            }
                            DataUtils.getInstance((MyApplication) getMyActivity().getApplication()).saveBadge(badgeT21);
                        } else if (n == 7) {//连续7天
                            badgeT7 = new Badge();
                            badgeT7.setBadgeID(19);
                            badgeT7.setDatestr(DateUtil.toDate(start));
                            if (i == 1) {

                                badgeT7.setT(DateUtil.getCurTime());
                            } else {
                                badgeT7.setT(end - 43200000);
                            }
                            DataUtils.getInstance((MyApplication) getMyActivity().getApplication()).saveBadge(badgeT7);
                        } else if (n == 3) {//连续3天
                            badgeT3 = new Badge();
                            badgeT3.setBadgeID(18);
                            badgeT3.setDatestr(DateUtil.toDate(start));
                            if (i == 1) {
                                badgeT3.setT(DateUtil.getCurTime());
                            } else {
                                badgeT3.setT(end - 43200000);
                            }
                            DataUtils.getInstance((MyApplication) getMyActivity().getApplication()).saveBadge(badgeT3);
                        }
                    }
                }

                // If any streak badge was built, only the streak badges are sent and today's daily
                // badges are not. Otherwise, today's daily badges are sent. Every message uses
                // what = 16.
                if (badgeT21 == null && badgeT7 == null && badgeT3 == null) {
                    if (badge1 != null) {
                        Message msg = new Message();
                        msg.what = 16;
                        msg.obj = badge1;
                        handler.sendMessage(msg);
                    }
                    if (badge2 != null) {
                        Message msg = new Message();
                        msg.what = 16;
                        msg.obj = badge2;
                        handler.sendMessage(msg);
                    }
                    if (badge3 != null) {
                        Message msg = new Message();
                        msg.what = 16;
                        msg.obj = badge3;
                        handler.sendMessage(msg);
                    }
                } else {
                    if (badgeT21 != null) {
                        Message msg = new Message();
                        msg.what = 16;
                        msg.obj = badgeT21;
                        handler.sendMessage(msg);
                    }
                    if (badgeT7 != null) {
                        Message msg = new Message();
                        msg.what = 16;
                        msg.obj = badgeT7;
                        handler.sendMessage(msg);
                    }
                    if (badgeT3 != null) {
                        Message msg = new Message();
                        msg.what = 16;
                        msg.obj = badgeT3;
                        handler.sendMessage(msg);
                    }
                }

            }
        }).start();
    }



    /**
     * 顶部数据更新在这里
     * @param hpbs
     */
    private void updateData(List<HomePagerBean> hpbs) {
        // A null or empty list goes to the else branch.
        if (hpbs != null && !hpbs.isEmpty()) {
            // hpbs2 is refilled in place, so anything holding this list reference sees the new
            // contents. hpbs2 itself must not be null.
            if (!hpbs2.isEmpty()){
                hpbs2.clear();
            }
            hpbs2.addAll(hpbs);
            Logger.d("HomeFragmentNew", "顶部数据Adapter2");
            adapter.notifyDataSetChanged();
            // Selects the last page. The date of the last item is the one shown in rbDate and
            // tvCurrentDate.
            mBinding.vpStepSleepTotal.setCurrentItem(hpbs2.size() - 1);
            mBinding.hpiHome.setViewPager(mBinding.vpStepSleepTotal);
            String date = hpbs2.get(hpbs2.size() -1).getDate();
            String dateStr = DateUtil.formatMd3(getMyActivity(),DateUtil.getDate(date));
            mBinding.rbDate.setText(dateStr);
            mBinding.tvCurrentDate.setText(dateStr);
            // The jump-to-today button is hidden only when the last page's date equals
            // mViewModel.today.
            if (date.equals(mViewModel.today)) {
                mBinding.ibToday.setVisibility(View.INVISIBLE);
            }else{
                mBinding.ibToday.setVisibility(View.VISIBLE);
            }
            // Left is enabled only when there are earlier pages. Right is always disabled because
            // the last page is selected.
            if (hpbs2.size() > 1) {
                mBinding.ibLeft.setEnabled(true);
            } else {
                mBinding.ibLeft.setEnabled(false);
            }
            mBinding.ibRight.setEnabled(false);
            // The detail views are refreshed only while isAdded is true.
            if (isAdded) {
                Logger.d("HomeFragmentNew", "hpbs2.size=" + hpbs2.size());
                update(hpbs2.size() - 1);

            }

        } else {
            // If isAdded is false, an empty input leaves the previous list and views untouched.
            if (isAdded) {
                hpbs2.clear();
                Logger.d("HomeFragmentNew", "顶部数据Adapter3");
                adapter.notifyDataSetChanged();
                mBinding.vpStepSleepTotal.setCurrentItem(0);
                mBinding.hpiHome.setViewPager(mBinding.vpStepSleepTotal);
                mBinding.ibLeft.setEnabled(false);
                mBinding.ibRight.setEnabled(false);
                //有图表的View和没数据需要更新的
                mBinding.homeChartLayout.updateStepChart(new DayStepInfo(), target);
                mBinding.homeChartLayout.updateStepPercent(0, target);
                mBinding.homeShortLayout.updateStepPercent(0, target);
                mBinding.homeChartLayout.sv_sleep.setData(0, null);
                mBinding.homeChartLayout.tv_status.setText(getMyActivity().getResources().getString(R.string.app_empty));
                mBinding.homeChartLayout.tv_time.setText(getMyActivity().getResources().getString(R.string.app_empty));
                mBinding.homeChartLayout.tv_fall_sleep.setText("00:00");
                mBinding.homeChartLayout.tv_wake_up.setText("00:00");
                mBinding.homeShortLayout.tv_status2.setText(getMyActivity().getResources().getString(R.string.app_empty));
                mBinding.homeShortLayout.tv_time2.setText(getMyActivity().getResources().getString(R.string.app_empty));

                mBinding.homeChartLayout.hrv_rate.setHrbs(null, 0, 160, 40, maxRate);
                mBinding.homeChartLayout.hrv_rate2.setHrbs(null, 0, 160, 40, maxRate);
                mBinding.homeChartLayout.tv_rate_num.setText(getMyActivity().getResources().getString(R.string.app_empty));
                mBinding.homeChartLayout.tv_rate_unit.setVisibility(View.GONE);
                mBinding.homeChartLayout.tv_recent_rate_num.setText(getMyActivity().getResources().getString(R.string.app_empty));
                mBinding.homeShortLayout.tv_rate_num2.setText(getMyActivity().getResources().getString(R.string.app_empty));
                mBinding.homeShortLayout.tv_rate_unit2.setVisibility(View.GONE);
                mBinding.homeShortLayout.tv_recent_rate_num2.setText(getMyActivity().getResources().getString(R.string.app_empty));


                mBinding.homeChartLayout.bpv_pressure.setData(null, 120, 30);
                mBinding.homeChartLayout.tv_pressure_num.setText(getMyActivity().getResources().getString(R.string.app_empty));
                mBinding.homeChartLayout.tv_max_pressure_num.setText(getMyActivity().getResources().getString(R.string.app_empty));
                mBinding.homeShortLayout.tv_pressure_num2.setText(getMyActivity().getResources().getString(R.string.app_empty));
                mBinding.homeShortLayout.tv_max_pressure_num2.setText(getMyActivity().getResources().getString(R.string.app_empty));


                mBinding.homeChartLayout.hv_hrv.setData(null);
                mBinding.homeChartLayout.hv_hrv_rtk.setData(null);
                mBinding.homeChartLayout.tv_hrv_num.setText(getMyActivity().getResources().getString(R.string.app_empty));
                mBinding.homeChartLayout.tv_avg_hrv_value.setText("--");
                mBinding.homeShortLayout.tv_hrv_num2.setText(getMyActivity().getResources().getString(R.string.app_empty));
                mBinding.homeShortLayout.tv_avg_hrv_value2.setText("--");


                mBinding.homeChartLayout.sp_spo2.setData(null, false);
                mBinding.homeChartLayout.tv_spo2_num.setText(getMyActivity().getResources().getString(R.string.app_empty));
                mBinding.homeChartLayout.tv_sum_apnea_num.setText("0");
                mBinding.homeShortLayout.tv_spo2_num2.setText(getMyActivity().getResources().getString(R.string.app_empty));
                mBinding.homeShortLayout.tv_sum_apnea_num2.setText("0");

            }
        }
    }
}
