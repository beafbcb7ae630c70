package com.eltavel.fitup.health.fragment;

import android.app.Activity;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;
import com.eltavel.fitup.R;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.common.UserManager;
import com.eltavel.fitup.databinding.FragmentHomeNewBinding;
import com.eltavel.fitup.device.model.Devices;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.deviceopt.model.DeviceFunction;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.deviceopt.v2.moudle.data.CSDaoManager;
import com.eltavel.fitup.health.model.HomePagerBean;
import com.eltavel.fitup.health.viewmodel.HomeViewModel;
import com.eltavel.fitup.mvvm.BaseVMFragment;
import com.eltavel.fitup.setup.model.PhysiologicalCycleConfig;
import com.eltavel.fitup.utils.CommonConfigSPUtils;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.HealthFunctionHelper;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.SpUtil;
import com.evmero.protocol.listener.base.IBleWriteResponse;
import com.evmero.protocol.model.enums.EFunctionStatus;
import com.wind.me.xskinloader.SkinManager;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Home page fragment. Each daily health value goes to both homeChartLayout and homeShortLayout, so
 * the two layouts always show the same data in different forms.
 */
public class HomeFragmentNew extends BaseVMFragment<FragmentHomeNewBinding, HomeViewModel> implements View.OnClickListener, IBleWriteResponse {
    private Activity myActivity;
    private boolean initFlag = false;
    private float todayCalc;
    private float todayDistance;

    private boolean isMetricSystem;
    private String currService;
    private MyHandler handler;
    private boolean refreshing;
    private int downloadSize;
    private int downLoadIndex;
    private int target;
    private int targetKcal;
    private int curTarget;
    private List<HomePagerBean> hpbs2;
    private final Observer<Boolean> connectResultObserver;
    private final Observer<Boolean> connectFailedObserver;
    private boolean isAdded;

    private void setupEvents() {
        mViewModel.checkBlePermissionEvent.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
            }
        });
        // True starts the pull-to-refresh animation on srlHome, and false ends it through
        // finishRef.
        mViewModel.refreshEvent.observe(this, b -> {
            if (b) {
                mBinding.srlHome.autoRefresh();
            } else {
                finishRef();
            }
        });

        // These two observers are not tied to the fragment lifecycle. They are kept as final
        // fields so removeObservers can detach the same instances; otherwise the ViewModel keeps
        // calling into this fragment after it is gone.
        mViewModel.connectResultEvent.observeForever(connectResultObserver);
        mViewModel.connectFailedEvent.observeForever(connectFailedObserver);
        mViewModel.passwordErrorEvent.observe(this, this::showPasswordDialog);
        mBinding.homeChartLayout.setItemClickListener(this::toHealth);
        mBinding.homeShortLayout.setItemClickListener(this::toHealth);
        mViewModel.uricAcidDayEvent.observe(this,e->{
            mBinding.homeChartLayout.updateUricAcid(e);
            mBinding.homeShortLayout.updateUricAcid(e);
        });
        mViewModel.bloodFatDayEvent.observe(this,e->{
            mBinding.homeChartLayout.updateBloodFat(e);
            mBinding.homeShortLayout.updateBloodFat(e);
        });
        mViewModel.bloodSugarCycleDayEvent.observe(this,e->{
            mBinding.homeChartLayout.updateBloodSugarCycle(e);
            mBinding.homeShortLayout.updateBloodSugarCycle(e);
        });
        mViewModel.uricAcidContinuousMonitoringDayEvent.observe(this,e->{
            String recent;
            // A recent value of 0 shows the empty placeholder instead of "0" followed by a unit.
            if (e.recent==0){
                recent=getString(R.string.app_empty);
            }else{
                //todo 血尿酸连续监测单位
                recent=e.recent+" "+getString(R.string.app_blood_fat_unit);
            }
            mBinding.homeChartLayout.updateUricAcidContinuousMonitoring(e.statisticsDataList, e.avg,e.max,e.min,recent);
            mBinding.homeShortLayout.updateUricAcidContinuousMonitoring(e.avg,recent);
        });
        mViewModel.bloodFatContinuousMonitoringDayEvent.observe(this,e->{
            String recent;
            if (e.recent==0f){
                recent=getString(R.string.app_empty);
            }else{
                recent=e.recent+" "+getString(R.string.app_blood_fat_unit);
            }
            mBinding.homeChartLayout.updateBloodFatContinuousMonitoring(e.statisticsDataList, e.avg,e.max,e.min,recent);
            mBinding.homeShortLayout.updateBloodFatContinuousMonitoring(e.avg,recent);
        });
        mViewModel.weightDayEvent.observe(this, e -> {
            // isMetricSystem is read when the event arrives, so a unit change only takes effect
            // once checkResume has re-read it.
            mBinding.homeChartLayout.updateWeight(isMetricSystem, e);
            mBinding.homeShortLayout.updateWeight(isMetricSystem, e);
        });
        mViewModel.stepDayEvent.observe(this, e -> {
            // target is read at delivery time; a new target from queryTodayTarget only affects
            // events that arrive after it.
            mBinding.homeChartLayout.updateStepChart(e, target);
            mBinding.homeShortLayout.updateStepPercent(e.stepCount, target);
        });

        mViewModel.tempDayEvent.observe(this, e -> {
            mBinding.homeChartLayout.updateTemp(isMetricSystem, e);
            mBinding.homeShortLayout.updateTemp(isMetricSystem, e);
        });
        mViewModel.bodyFatDayEvent.observe(this, e -> {
            mBinding.homeChartLayout.updateBodyFat(e);
            mBinding.homeShortLayout.updateBodyFat(e);
        });
        mViewModel.physicalExamDayEvent.observe(this, e -> {
            mBinding.homeChartLayout.updatePhysicalExam(e);
            mBinding.homeShortLayout.updatePhysicalExam(e);
        });
        mViewModel.pressureDayEvent.observe(this, e -> {
            mBinding.homeChartLayout.updatePressure(e.statisticsDataList, e.avg, e.max, e.min, e.recent);
            mBinding.homeShortLayout.updatePressure(e.max, e.recent);
        });
        mViewModel.physiologicalCycleDayEvent.observe(this, e -> {
            mBinding.homeChartLayout.updatePhysiologicalCycle(e);
            mBinding.homeShortLayout.updatePhysiologicalCycle(e);
        });
        mViewModel.ultravioletDayEvent.observe(this,e->{
            mBinding.homeChartLayout.updateUltraviolet(e);
            mBinding.homeShortLayout.updateUltraviolet(e);
        });
    }

    private void removeObservers() {
        // This can run before the ViewModel exists, in which case there is nothing to detach.
        if (mViewModel == null) {
            return;
        }
        mViewModel.connectResultEvent.removeObserver(connectResultObserver);
        mViewModel.connectFailedEvent.removeObserver(connectFailedObserver);
    }

    /**
     * Finds the connect service stored under the current device's name and MAC. On first use it
     * stores "service is VEP" for a Evmero device and "service is UK" otherwise. If the name or
     * MAC is empty, currService keeps its previous value.
     */
    private void initService() {
        if (mViewModel.curDeviceInfo != null) {
            String deviceName = mViewModel.curDeviceInfo.deviceName;
            String deviceMac = mViewModel.curDeviceInfo.deviceMac;
            if (!TextUtils.isEmpty(deviceName) && !TextUtils.isEmpty(deviceMac)) {
                currService = SpUtil.getConnectService(getMyActivity(), deviceName, deviceMac);
                if (TextUtils.isEmpty(currService)) {
                    if (CSSDKManager.getInstance().isUKDevice()) {
                        SpUtil.setConnectService(getMyActivity(), deviceName, deviceMac, "service is UK");
                        currService = "service is UK";
                    } else if (CSSDKManager.getInstance().isVeepDevice()) {
                        SpUtil.setConnectService(getMyActivity(), deviceName, deviceMac, "service is VEP");
                        currService = "service is VEP";
                    } else {
                        SpUtil.setConnectService(getMyActivity(), deviceName, deviceMac, "service is UK");
                        currService = "service is UK";
                    }
                }
            }
        }
        Logger.d("HomeFragmentNew", "initService() currService=" + currService);
    }

    private void checkDownload() {
        // Today's step, calorie and distance values are set to -1 before the local data is
        // reloaded.
        mViewModel.todayStep = -1;
        todayCalc = -1;
        todayDistance = -1;
        Logger.d("HomeFragmentNew", "getDowload=" + SpUtil.getDowload(getMyActivity().getApplicationContext()) + "\tgetAutoConnect=" + SpUtil.getAutoConnect(getMyActivity()));

        // When the download flag is set, only local data is read. Otherwise, if getUirb is
        // present, it downloads the days since the last synced step date, or since 2018-01-01 if
        // none is stored. Both branches post message 34 after 1 s.
        if (SpUtil.getDowload(getMyActivity().getApplicationContext())) {
            Logger.d("HomeFragmentNew", "checkDownload1 getLocalData");
            getLocalData();
            handler.sendEmptyMessageDelayed(34, 1000L);
        } else {
            if (((MyApplication) getMyActivity().getApplication()).getUirb()!=null){
                Logger.d("HomeFragmentNew", "checkDownload2 getLocalData");
                getLocalData();
                // last synced step date; 0 means nothing synced yet
                long stepDateMax = CSDaoManager.getInstance().getStepDao().getMaxDate();
                if (stepDateMax==0) {
                    long date = DateUtil.getDate("2018-01-01");
                    long date1 = DateUtil.getDate(DateUtil.getTodayDate());
                    // Milliseconds are divided by 86,400,000, which fits in an int. For example, a
                    // 10-day gap is 864,000,000 ms and gives 10; a partial day is dropped.
                    int i = (int) ((date1 - date) / (1000 * 60 * 60 * 24));
                    Logger.d("HomeFragmentNew", "checkDownload2-1 getLocalData day=" + i);
                    startDownload(i);
                }else{
                    int i = (int) ((DateUtil.getDate(DateUtil.getTodayDate()) - stepDateMax) / (1000 * 60 * 60 * 24));
                    Logger.d("HomeFragmentNew", "checkDownload2-2 getLocalData day=" + i);
                    startDownload(i);
                }
            } else {
                Logger.d("HomeFragmentNew", "checkDownload3 getLocalData");
                getLocalData();
            }
            handler.sendEmptyMessageDelayed(34, 1000L);
        }
    }

    private void startDownload(int day) {
        Logger.d("HomeFragmentNew", "startDownload day=" + day);
        // A zero or negative day count downloads nothing and only reloads local data.
        if (day > 0) {
            DateUtil.getTodayDate();
            // number of 7-day chunks, rounded up
            downloadSize = (day + 7 - 1) / 7;
            // day + 6 can only wrap negative when day is close to Integer.MAX_VALUE; this keeps at
            // least one chunk.
            if (downloadSize <= 0) {
                downloadSize = 1;
            }
            // The chunk index is persisted, so an interrupted download continues from the chunk
            // where it stopped instead of starting again at today.
            downLoadIndex = SpUtil.getDownloadIndex(getMyActivity());

            downLoad(day);
        } else {
            // 离线数据
            Logger.d("HomeFragmentNew", "startDownload getLocalData");
            getLocalData();
        }
    }

    /**
     * The first tick comes after 1 s, and then one tick every 60 s on the Timer's thread. Each
     * tick requests one chunk. Chunk 0 starts today and covers min(downloadDay, 7) days; chunk k
     * starts k*7 days earlier and covers 7 days. For example, with day=15 the requests start at
     * today, today-7 and today-14.
     */
    private void downLoad(final int downloadDay) {
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                Logger.d("HomeFragmentNew", "downLoad() " + "downloadDay=" + downloadDay + "\tdownLoadIndex=" + downLoadIndex + "\tdownloadSize=" + downloadSize);
                // A negative stored index, or one that has reached downloadSize, makes the tick do
                // nothing.
                if (downLoadIndex >= 0 && downLoadIndex < downloadSize) {
                    if (downLoadIndex == 0) {
                        if (downloadDay > 7) {
                            downloadDataByDate(true, mViewModel.today, 7);
                        } else {
                            downloadDataByDate(true, mViewModel.today, downloadDay);
                        }
                    } else {
                        downloadDataByDate(false, DateUtil.getDateByDate(mViewModel.today, (-1) * downLoadIndex * 7), 7);
                    }
                    downLoadIndex++;
                    // The index is saved after every request so a restart resumes at the next
                    // chunk.
                    SpUtil.setDownloadIndex(getMyActivity(), downLoadIndex);
                }
            }

        }, 1000L, 60000L);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            Logger.d("pageHidden", "homeFragment hidden");
        } else {
            Logger.d("pageHidden", "homeFragment show");
            SkinManager.get().setWindowStatusBarColor(getMyActivity().getWindow(), R.color.nor_cl_main_status_bar);
            initService();
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        isAdded = true;
        myActivity = context;
    }

    /**
     * Refreshes the page on resume. A date change is handled first and skips everything else for
     * this call.
     */
    public void checkResume() {
        String todayDate = DateUtil.getTodayDate();
        // A change of day closes all UniMP instances, moves today forward and hands the rest to
        // the handler (what=4, obj=3).
        if (!TextUtils.isEmpty(mViewModel.today) && !TextUtils.equals(mViewModel.today, todayDate)) {
            //处理跨天逻辑
            MyApplication.getInstance().closeAllUniMP();
            mViewModel.today = DateUtil.getTodayDate();
            Message msg = new Message();
            msg.what = 4;
            msg.obj = 3;
            handler.sendMessage(msg);
            return;
        } else {
            Logger.d("HomeFragmentNew", "checkResume");
            // Nothing below runs until the fragment has finished initialising.
            if (!initFlag)
                return;

            isMetricSystem = SpUtil.getMertricSystem(getMyActivity().getApplicationContext());
            updateRateStyle();
            updateStyle();
            queryTodayTarget();

            Devices device = ((MyApplication) getMyActivity().getApplication()).getMyDevices();
            if (device == null) {
                finishRef();
            } else {
                if (device.isConnect()) {
                    DeviceFunction function = DeviceDataManager.getInstance().getFunctionDeviceSupportData();
                    if (function != null) {
                        boolean isSubUser = UserManager.getInstance(getMyActivity()).isSubUser();
                        EFunctionStatus earPhoneStatus = function.getEarPhone();
                        // The earphone pairing check applies only to the main user on a device
                        // that reports earphone support. Pair status 0x03 or 0x04 leads to
                        // pairEarFail.
                        if (!isSubUser && earPhoneStatus == EFunctionStatus.SUPPORT) {
                            int status = DeviceDataManager.getInstance().getEarPairStatus();
                            if (status == 0x03 || status == 0x04) {
                                pairEarFail();
                            }
                        }
                    }

                    // A delayed refresh (message 34 after 2 s) is scheduled only when no refresh
                    // is running and health data has not been synced yet, so resumes do not stack
                    // refreshes.
                    if (!refreshing) {
                        if (!DeviceDataManager.getInstance().isSyncedHealthData()) {
                            Logger.i("HomeFragmentNew", "resume refresh ");
                            handler.sendEmptyMessageDelayed(34, 2000L);
                        }
                    }
                } else {
                    finishRef();
                }
            }

            if (isAdded) {
                // Day data is reloaded for the pager page currently shown, using that page's date.
                if (hpbs2 != null && hpbs2.size() > 0) {
                    int curIndex = mBinding.vpStepSleepTotal.getCurrentItem();
                    HomePagerBean bean = hpbs2.get(curIndex);
                    String date = bean.getDate();
                    if (date != null) {
                        long time = DateUtil.getDate(date);
                        // Only the last page takes the current step and kcal targets; earlier
                        // pages keep their own.
                        if (curIndex == hpbs2.size() - 1) {
                            curTarget = target;
                            bean.setTarget(curTarget);
                            bean.setTargetKcal(targetKcal);
                        }
                        queryDayBp(time);
                        queryDayEcg(date);
                        queryDayBadge(date);
                        queryDaySport(date);
                        queryDayGlu(time);

                        mViewModel.updateBaseDayData(time);
                        PhysiologicalCycleConfig physiologicalCycleConfig = CommonConfigSPUtils.getPhysiologicalCycleConfig();
                        // The cycle rows are shown only when the page's device supports the
                        // physiological cycle and the feature is enabled in the config.
                        if (bean.isSupportPhysiologicalCycle() && physiologicalCycleConfig.enable) {
                            mBinding.homeShortLayout.rl_physiological_cycle2.setVisibility(View.VISIBLE);
                            mBinding.homeChartLayout.rl_physiological_cycle.setVisibility(View.VISIBLE);
                        } else {
                            mBinding.homeShortLayout.rl_physiological_cycle2.setVisibility(View.GONE);
                            mBinding.homeChartLayout.rl_physiological_cycle.setVisibility(View.GONE);
                        }
                        // The cycle config is posted only when a cycle row is visible, so a hidden
                        // row is not updated.
                        if (mBinding.homeShortLayout.rl_physiological_cycle2.getVisibility() == View.VISIBLE || mBinding.homeChartLayout.rl_physiological_cycle.getVisibility() == View.VISIBLE) {
                            mViewModel.physiologicalCycleDayEvent.postValue(CommonConfigSPUtils.getPhysiologicalCycleConfig());
                        }

                        // Each row below is shown only when its risk assessment switch is on and
                        // the page's device supports that measurement. The chart row and the short
                        // row are always set together.
                        boolean uricAcidRiskAssessment = HealthFunctionHelper.getUricAcidRiskAssessment();
                        boolean bloodFatRiskAssessment = HealthFunctionHelper.getBloodFatRiskAssessment();
                        boolean bloodSugarRiskAssessment = HealthFunctionHelper.getBloodSugarRiskAssessment();

                        if (uricAcidRiskAssessment&&bean.isSupportUricAcid()){
                            mBinding.homeChartLayout.rl_uric_acid.setVisibility(View.VISIBLE);
                            mBinding.homeShortLayout.rl_uric_acid2.setVisibility(View.VISIBLE);
                        } else {
                            mBinding.homeChartLayout.rl_uric_acid.setVisibility(View.GONE);
                            mBinding.homeShortLayout.rl_uric_acid2.setVisibility(View.GONE);
                        }
                        if (uricAcidRiskAssessment&&bean.isSupportUricAcidContinuousMonitoring()) {
                            mBinding.homeChartLayout.rl_uric_acid_continuous_monitoring.setVisibility(View.VISIBLE);
                            mBinding.homeShortLayout.rl_uric_acid_continuous_monitoring2.setVisibility(View.VISIBLE);
                        } else {
                            mBinding.homeChartLayout.rl_uric_acid_continuous_monitoring.setVisibility(View.GONE);
                            mBinding.homeShortLayout.rl_uric_acid_continuous_monitoring2.setVisibility(View.GONE);
                        }

                        if (bloodFatRiskAssessment&&bean.isSupportBloodFat()){
                            mBinding.homeChartLayout.rl_blood_fat.setVisibility(View.VISIBLE);
                            mBinding.homeShortLayout.rl_blood_fat2.setVisibility(View.VISIBLE);
                        } else {
                            mBinding.homeChartLayout.rl_blood_fat.setVisibility(View.GONE);
                            mBinding.homeShortLayout.rl_blood_fat2.setVisibility(View.GONE);
                        }
                        if (bloodFatRiskAssessment&&bean.isSupportBloodFatContinuousMonitoring()) {
                            mBinding.homeChartLayout.rl_blood_fat_continuous_monitoring.setVisibility(View.VISIBLE);
                            mBinding.homeShortLayout.rl_blood_fat_continuous_monitoring2.setVisibility(View.VISIBLE);
                        } else {
                            mBinding.homeChartLayout.rl_blood_fat_continuous_monitoring.setVisibility(View.GONE);
                            mBinding.homeShortLayout.rl_blood_fat_continuous_monitoring2.setVisibility(View.GONE);
                        }

                        if (bloodSugarRiskAssessment&&bean.isSupportBloodSugarCycle()) {
                            mBinding.homeChartLayout.rl_blood_sugar_cycle.setVisibility(View.VISIBLE);
                            mBinding.homeShortLayout.rl_blood_sugar_cycle2.setVisibility(View.VISIBLE);
                        } else {
                            mBinding.homeChartLayout.rl_blood_sugar_cycle.setVisibility(View.GONE);
                            mBinding.homeShortLayout.rl_blood_sugar_cycle2.setVisibility(View.GONE);
                        }

                        if (bloodSugarRiskAssessment&&bean.isSupportGLU()) {
                            mBinding.homeChartLayout.rl_blood_sugar.setVisibility(View.VISIBLE);
                            mBinding.homeShortLayout.rl_blood_sugar2.setVisibility(View.VISIBLE);
                        } else {
                            mBinding.homeChartLayout.rl_blood_sugar.setVisibility(View.GONE);
                            mBinding.homeShortLayout.rl_blood_sugar2.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }
}
