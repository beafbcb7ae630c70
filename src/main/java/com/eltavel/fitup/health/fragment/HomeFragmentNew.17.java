package com.eltavel.fitup.health.fragment;

import android.os.Message;
import android.view.View;
import com.eltavel.fitup.R;
import com.eltavel.fitup.databinding.FragmentHomeNewBinding;
import com.eltavel.fitup.deviceopt.v2.moudle.data.CSDaoManager;
import com.eltavel.fitup.health.adapter.HomeBadgeAdapter;
import com.eltavel.fitup.health.adapter.HomePagerAdapter;
import com.eltavel.fitup.health.adapter.HomeSportAdapter;
import com.eltavel.fitup.health.dao.HrvDao;
import com.eltavel.fitup.health.model.EcgData;
import com.eltavel.fitup.health.model.HomePagerBean;
import com.eltavel.fitup.health.model.HrvStatisticsBean;
import com.eltavel.fitup.health.viewmodel.HomeViewModel;
import com.eltavel.fitup.mvvm.BaseVMFragment;
import com.eltavel.fitup.setup.model.Badge;
import com.eltavel.fitup.setup.model.PhysiologicalCycleConfig;
import com.eltavel.fitup.sport.model.SportInfoBean;
import com.eltavel.fitup.utils.CommonConfigSPUtils;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.HealthFunctionHelper;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.SpUtil;
import com.evmero.protocol.listener.base.IBleWriteResponse;
import com.wind.me.xskinloader.SkinManager;
import java.util.ArrayList;
import java.util.List;

public class HomeFragmentNew extends BaseVMFragment<FragmentHomeNewBinding, HomeViewModel> implements View.OnClickListener, IBleWriteResponse {

    private List<HomePagerBean> hpbs2;


    private MyHandler handler;
    private HomePagerAdapter adapter;

    private HomeBadgeAdapter badgeAdapter;
    private HomeSportAdapter sportAdapter;
    private List<Badge> badges;
    private List<SportInfoBean> sports;

    private int healthIndex1;
    private int avgHrv;








    /**
     * Runs the HRV queries on a new thread. avgHrv and healthIndex1 are written from that thread
     * before the message is posted; the list travels with the message as what 13.
     */
    private void queryDayHrv(final String date, final boolean isHrv, final boolean isRtkHrv) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                HrvDao hrvDao = CSDaoManager.getInstance().getHrvDao();


                long todayStart = DateUtil.getDate(date);
                List<HrvStatisticsBean> hsbs = new ArrayList<>();
                // Fixed HRV wins when both flags are set. If neither is set, the list stays empty,
                // avgHrv and healthIndex1 keep their earlier values, and the message still goes
                // out with both args 0.
                if (isHrv) {

                    //每 20 分钟量测
                    for (int index = 0; index < 21; index++) {
                        long start = todayStart + (20 * 60 * 1000) * index;
                        // The -1 ends each slot one millisecond before the next one starts, so
                        // neighboring slots never share a boundary.
                        long end = start + (20 * 60 * 1000 - 1);

                        HrvStatisticsBean hsb = hrvDao.queryStatistics(start, end, false);
                        // Empty slots are skipped, so the list can be shorter than 21 and an
                        // entry's position no longer matches its slot.
                        if (hsb != null) {
                            hsbs.add(hsb);
                        }
                    }

                    // 7 * 3600 * 1000 = 25,200,000 ms. This is int arithmetic and fits well inside
                    // the int range.
                    avgHrv = Math.round(hrvDao.queryAvgHrv(todayStart, todayStart + (7 * 3600 * 1000)));
                    healthIndex1 = hrvDao.queryIndex(todayStart, todayStart + (7 * 3600 * 1000));
                } else if (isRtkHrv) {

                    // Real-time HRV uses 24 hourly slots for the whole day. As above, empty hours
                    // are dropped from the list.
                    for (int index = 0; index < 24; index++) {
                        long start = todayStart + (60 * 60 * 1000) * index;
                        long end = start + (60 * 60 * 1000);

                        HrvStatisticsBean hsb = hrvDao.queryStatistics(start, end, false);
                        if (hsb != null) {
                            hsbs.add(hsb);
                        }
                    }

                    // 24 * 3600 * 1000 = 86,400,000 ms, which is still below the int limit of
                    // about 2.1 billion.
                    avgHrv = Math.round(hrvDao.queryAvgHrv(todayStart, todayStart + (24 * 3600 * 1000)));
                    healthIndex1 = hrvDao.queryIndex(todayStart, todayStart + (24 * 3600 * 1000));
                    Logger.d("HomeFragmentNew", "avgHrv=" + avgHrv + "\thealthIndex1=" + healthIndex1);
                }
                Message msg = new Message();
                msg.what = 13;
                msg.obj = hsbs;
                // The handler reads arg1 and arg2 to know which HRV mode produced the list.
                msg.arg1 = isHrv ? 1 : 0;
                msg.arg2 = isRtkHrv ? 1 : 0;
                handler.sendMessage(msg);
            }
        }).start();
    }

    private void queryDayEcg(final String date) {

        new Thread(new Runnable() {
            @Override
            public void run() {

                EcgData d = CSDaoManager.getInstance().getECGDao().queryLast(date);

                Message msg = new Message();
                msg.what = 17;
                msg.obj = d;
                handler.sendMessage(msg);
            }
        }).start();
    }




    private void queryDayBadge(final String date) {
        new Thread(new Runnable() {
            @Override
            public void run() {

                // This local list is separate from the badges field. It only reaches the field
                // through the message (what 22).
                List<Badge> badges = CSDaoManager.getInstance().getBadgeDao().query(date);

                Message msg = new Message();
                msg.what = 22;
                msg.obj = badges;
                handler.sendMessage(msg);
            }
        }).start();
    }

    private void updateBadge(List<Badge> allBadges) {
        // On null or empty input the row is hidden, but the earlier badges stay in the list and
        // adapter.
        if (allBadges != null && allBadges.size() > 0) {
            mBinding.rlBadge.setVisibility(View.VISIBLE);
            badges.clear();
            badges.addAll(allBadges);
            badgeAdapter.notifyDataSetChanged();
        } else {
            mBinding.rlBadge.setVisibility(View.GONE);
        }
    }


    private void queryDaySport(final String date) {
        new Thread(new Runnable() {
            @Override
            public void run() {

                List<SportInfoBean> sportInfos = CSDaoManager.getInstance().getSportDao().queryByDate(date);

                Message msg = new Message();
                msg.what = 23;
                msg.obj = sportInfos;
                handler.sendMessage(msg);
            }
        }).start();
    }

    private void updateSport(List<SportInfoBean> allSports) {
        // Unlike updateBadge, an empty result also clears the list, so the adapter shows nothing.
        if (allSports != null && allSports.size() > 0) {
            mBinding.rlSport.setVisibility(View.VISIBLE);
            sports.clear();
            sports.addAll(allSports);
            sportAdapter.notifyDataSetChanged();
        } else {
            mBinding.rlSport.setVisibility(View.GONE);
            sports.clear();
            sportAdapter.notifyDataSetChanged();
        }

    }

    private void update(int pos) {
        // A position past the end of hpbs2 is ignored and nothing is queried.
        if (pos >= hpbs2.size()) {
            return;
        } else {
            HomePagerBean hpb = hpbs2.get(pos);
            final String date = hpb.getDate();
            long d = DateUtil.getDate(date);
            queryGeneralInfo(hpb);
            //更新顶部
            Logger.d("HomeFragmentNew", "顶部数据Adapter4");
            adapter.notifyDataSetChanged();
            queryDaySleep(d, true);
            queryDayRate(d);
            //血糖
            queryDayGlu(d);
            // fabgCount is a running row index. Its parity picks the stripe: even gives
            // st_home_low, odd gives st_home_deep. It starts at 2 for the rows before the optional
            // cards. Each visible card adds one before it is styled, and hidden cards add nothing,
            // so the stripes stay alternating. The order of the blocks below must match the
            // on-screen order of the cards. Example: with only BP and ECG shown, BP gets 3 (deep),
            // ECG gets 4 (low) and weight gets 5 (deep).
            int fabgCount = 2;
            if (hpb.isSupportBp()) {
                fabgCount += 1;
                setupItemLayout(mBinding.homeChartLayout.rl_bp, mBinding.homeShortLayout.rl_bp2, View.VISIBLE, fabgCount);
                queryDayBp(d);
            } else {
                setupItemLayout(mBinding.homeChartLayout.rl_bp, mBinding.homeShortLayout.rl_bp2, View.GONE, fabgCount);

            }

            // Fixed HRV takes priority over real-time HRV. Exactly one chart view is shown, and
            // both SP flags are rewritten on every update so they follow the selected day's
            // device.
            if (hpb.isSupportHrv()) {
                fabgCount += 1;
                setupItemLayout(mBinding.homeChartLayout.rl_hrv, mBinding.homeShortLayout.rl_hrv2, View.VISIBLE, fabgCount);
                mBinding.homeChartLayout.hv_hrv_rtk.setVisibility(View.GONE);
                mBinding.homeChartLayout.hv_hrv.setVisibility(View.VISIBLE);

                SpUtil.setIsSupportHrv(getMyActivity(), true);
                SpUtil.setIsSupportHrvRtk(getMyActivity(), false);
                queryDayHrv(date, true, false);
            } else if (hpb.isSupportRtkHrv()) {
                fabgCount += 1;
                setupItemLayout(mBinding.homeChartLayout.rl_hrv, mBinding.homeShortLayout.rl_hrv2, View.VISIBLE, fabgCount);

                mBinding.homeChartLayout.hv_hrv.setVisibility(View.GONE);
                mBinding.homeChartLayout.hv_hrv_rtk.setVisibility(View.VISIBLE);

                SpUtil.setIsSupportHrv(getMyActivity(), false);
                SpUtil.setIsSupportHrvRtk(getMyActivity(), true);
                queryDayHrv(date, false, true);
            } else {
                SpUtil.setIsSupportHrv(getMyActivity(), false);
                SpUtil.setIsSupportHrvRtk(getMyActivity(), false);
                setupItemLayout(mBinding.homeChartLayout.rl_hrv, mBinding.homeShortLayout.rl_hrv2, View.GONE, fabgCount);
            }


            Logger.i("HomeFragmentNew", "fullSpo2=" + hpb.isSupportFullSpo2() + ", isSupportSpo2 = " + hpb.isSupportSpo2() +
                    "\tRtkSpo2=" + hpb.isSupportRtkSpo2());
            if (hpb.isSupportSpo2() || hpb.isSupportRtkSpo2()) {
                fabgCount += 1;
                setupItemLayout(mBinding.homeChartLayout.rl_spo2, mBinding.homeShortLayout.rl_spo22, View.VISIBLE, fabgCount);
                // Real-time SpO2 takes priority. The other variant is made INVISIBLE, not GONE, so
                // it keeps its space in the layout.
                if (hpb.isSupportRtkSpo2()) {
                    mBinding.homeChartLayout.rl_spo2h.setVisibility(View.INVISIBLE);
                    mBinding.homeChartLayout.rl_spo2h3.setVisibility(View.VISIBLE);

                    mBinding.homeShortLayout.rl_spo2h2.setVisibility(View.INVISIBLE);
                    mBinding.homeShortLayout.rl_spo2h4.setVisibility(View.VISIBLE);

                    queryDaySpo22(date);
                } else {
                    mBinding.homeChartLayout.rl_spo2h.setVisibility(View.VISIBLE);
                    mBinding.homeChartLayout.rl_spo2h3.setVisibility(View.INVISIBLE);

                    mBinding.homeShortLayout.rl_spo2h2.setVisibility(View.VISIBLE);
                    mBinding.homeShortLayout.rl_spo2h4.setVisibility(View.INVISIBLE);

                    queryDaySpo2(date, hpb.isSupportFullSpo2());
                }
            } else {
                setupItemLayout(mBinding.homeChartLayout.rl_spo2, mBinding.homeShortLayout.rl_spo22, View.GONE, fabgCount);

            }


            Logger.d("HomeFragmentNew", "hpb=" + hpb.toString());
            if (hpb.isSupportEcg()) {
                fabgCount += 1;
                setupItemLayout(mBinding.homeChartLayout.rl_ecg, mBinding.homeShortLayout.rl_ecg2, View.VISIBLE, fabgCount);
                queryDayEcg(date);
            } else {
                setupItemLayout(mBinding.homeChartLayout.rl_ecg, mBinding.homeShortLayout.rl_ecg2, View.GONE, fabgCount);
            }

            if (hpb.isSupportTemp()) {
                fabgCount += 1;
                setupItemLayout(mBinding.homeChartLayout.rl_temp, mBinding.homeShortLayout.rl_temp2, View.VISIBLE, fabgCount);
            } else {
                setupItemLayout(mBinding.homeChartLayout.rl_temp, mBinding.homeShortLayout.rl_temp2, View.GONE, fabgCount);
            }

            boolean bloodSugarRiskAssessment = HealthFunctionHelper.getBloodSugarRiskAssessment();
            if (bloodSugarRiskAssessment && hpb.isSupportGLU()) {
                fabgCount += 1;
                setupItemLayout(mBinding.homeChartLayout.rl_blood_sugar, mBinding.homeShortLayout.rl_blood_sugar2, View.VISIBLE, fabgCount);
            } else {
                setupItemLayout(mBinding.homeChartLayout.rl_blood_sugar, mBinding.homeShortLayout.rl_blood_sugar2, View.GONE, fabgCount);

            }

            boolean uricAcidRiskAssessment = HealthFunctionHelper.getUricAcidRiskAssessment();
            if (uricAcidRiskAssessment && hpb.isSupportUricAcid()) {
                fabgCount += 1;
                setupItemLayout(mBinding.homeChartLayout.rl_uric_acid, mBinding.homeShortLayout.rl_uric_acid2, View.VISIBLE, fabgCount);
            } else {
                setupItemLayout(mBinding.homeChartLayout.rl_uric_acid, mBinding.homeShortLayout.rl_uric_acid2, View.GONE, fabgCount);

            }

            boolean bloodFatRiskAssessment = HealthFunctionHelper.getBloodFatRiskAssessment();
            if (bloodFatRiskAssessment && hpb.isSupportBloodFat()) {
                fabgCount += 1;
                setupItemLayout(mBinding.homeChartLayout.rl_blood_fat, mBinding.homeShortLayout.rl_blood_fat2, View.VISIBLE, fabgCount);
            } else {
                setupItemLayout(mBinding.homeChartLayout.rl_blood_fat, mBinding.homeShortLayout.rl_blood_fat2, View.GONE, fabgCount);

            }

            // The continuous-monitoring cards below are gated by the same risk-assessment switch
            // as their single-reading cards.
            if (bloodSugarRiskAssessment && hpb.isSupportBloodSugarCycle()) {
                fabgCount += 1;
                setupItemLayout(mBinding.homeChartLayout.rl_blood_sugar_cycle, mBinding.homeShortLayout.rl_blood_sugar_cycle2, View.VISIBLE, fabgCount);
            } else {
                setupItemLayout(mBinding.homeChartLayout.rl_blood_sugar_cycle, mBinding.homeShortLayout.rl_blood_sugar_cycle2, View.GONE, fabgCount);
            }

            if (uricAcidRiskAssessment && hpb.isSupportUricAcidContinuousMonitoring()) {
                fabgCount += 1;
                setupItemLayout(mBinding.homeChartLayout.rl_uric_acid_continuous_monitoring, mBinding.homeShortLayout.rl_uric_acid_continuous_monitoring2, View.VISIBLE, fabgCount);
            } else {
                setupItemLayout(mBinding.homeChartLayout.rl_uric_acid_continuous_monitoring, mBinding.homeShortLayout.rl_uric_acid_continuous_monitoring2, View.GONE, fabgCount);

            }

            if (bloodFatRiskAssessment && hpb.isSupportBloodFatContinuousMonitoring()) {
                fabgCount += 1;
                setupItemLayout(mBinding.homeChartLayout.rl_blood_fat_continuous_monitoring, mBinding.homeShortLayout.rl_blood_fat_continuous_monitoring2, View.VISIBLE, fabgCount);
            } else {
                setupItemLayout(mBinding.homeChartLayout.rl_blood_fat_continuous_monitoring, mBinding.homeShortLayout.rl_blood_fat_continuous_monitoring2, View.GONE, fabgCount);

            }

            if (hpb.isSupportBodyFat()) {
                fabgCount += 1;
                setupItemLayout(mBinding.homeChartLayout.rl_body_fat, mBinding.homeShortLayout.rl_body_fat2, View.VISIBLE, fabgCount);
            } else {
                setupItemLayout(mBinding.homeChartLayout.rl_body_fat, mBinding.homeShortLayout.rl_body_fat2, View.GONE, fabgCount);

            }

            if (hpb.isSupportPhysicalExam()) {
                fabgCount += 1;
                setupItemLayout(mBinding.homeChartLayout.rl_physical_exam, mBinding.homeShortLayout.rl_physical_exam2, View.VISIBLE, fabgCount);
            } else {
                setupItemLayout(mBinding.homeChartLayout.rl_physical_exam, mBinding.homeShortLayout.rl_physical_exam2, View.GONE, fabgCount);

            }

            if (hpb.isSupportPressure()) {
                fabgCount += 1;
                setupItemLayout(mBinding.homeChartLayout.rl_pressure, mBinding.homeShortLayout.rl_pressure2, View.VISIBLE, fabgCount);
            } else {
                setupItemLayout(mBinding.homeChartLayout.rl_pressure, mBinding.homeShortLayout.rl_pressure2, View.GONE, fabgCount);

            }

            PhysiologicalCycleConfig physiologicalCycleConfig = CommonConfigSPUtils.getPhysiologicalCycleConfig();
            // This card needs both device support and the enable flag in the saved cycle config.
            if (hpb.isSupportPhysiologicalCycle() && physiologicalCycleConfig.enable) {
                fabgCount += 1;
                setupItemLayout(mBinding.homeChartLayout.rl_physiological_cycle, mBinding.homeShortLayout.rl_physiological_cycle2, View.VISIBLE, fabgCount);
            } else {
                setupItemLayout(mBinding.homeChartLayout.rl_physiological_cycle, mBinding.homeShortLayout.rl_physiological_cycle2, View.GONE, fabgCount);

            }
            // The weight row is always counted, so it takes the next parity whatever cards came
            // before it.
            fabgCount += 1;
            if (fabgCount % 2 == 0) {
                mBinding.homeChartLayout.rl_weight.setViewBackground(R.drawable.st_home_low);
            } else {
                mBinding.homeChartLayout.rl_weight.setViewBackground(R.drawable.st_home_deep);
            }

            if (hpb.isSupportUltraviolet()) {
                fabgCount += 1;
                setupItemLayout(mBinding.homeChartLayout.rl_ultraviolet, mBinding.homeShortLayout.rl_ultraviolet2, View.VISIBLE, fabgCount);
            } else {
                setupItemLayout(mBinding.homeChartLayout.rl_ultraviolet, mBinding.homeShortLayout.rl_ultraviolet2, View.GONE, fabgCount);

            }
            // The badge row is also always counted, after the optional UV card, even when
            // updateBadge later hides it.
            fabgCount += 1;
            if (fabgCount % 2 == 0) {
                SkinManager.get().setViewBackground(mBinding.rlBadge, R.drawable.st_home_low);
            } else {
                SkinManager.get().setViewBackground(mBinding.rlBadge, R.drawable.st_home_deep);
            }

            // 查询勋章
            queryDayBadge(date);
            //运动
            queryDaySport(date);

            mViewModel.queryDayHealthData(hpb,d);
        }


    }

    /**
     * The background is set only when the card is shown. A hidden card keeps its old drawable
     * until it becomes visible again. The chart view and the short view always share the same
     * visibility.
     */
    private void setupItemLayout(View rl, View item, int visible, int f) {
        if (visible == View.VISIBLE) {
            if (f % 2 == 0) {
                SkinManager.get().setViewBackground(rl, R.drawable.st_home_low);
            } else {
                SkinManager.get().setViewBackground(rl, R.drawable.st_home_deep);
            }
        }
        rl.setVisibility(visible);
        item.setVisibility(visible);
    }

}
