package com.eltavel.fitup.health.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import androidx.lifecycle.ViewModelProvider;
import com.eltavel.fitup.R;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.databinding.FragmentHomeNewBinding;
import com.eltavel.fitup.device.model.Devices;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.health.activity.MainActivityNew;
import com.eltavel.fitup.health.adapter.HomePagerAdapter;
import com.eltavel.fitup.health.listener.UpdateBloodFatContinuousMonitoringListener;
import com.eltavel.fitup.health.listener.UpdateBloodFatListener;
import com.eltavel.fitup.health.listener.UpdateBloodSugarCycleListener;
import com.eltavel.fitup.health.listener.UpdateBloodSugarListener;
import com.eltavel.fitup.health.listener.UpdateBodyFatListener;
import com.eltavel.fitup.health.listener.UpdateBpListener;
import com.eltavel.fitup.health.listener.UpdateEcgListener;
import com.eltavel.fitup.health.listener.UpdateHrvListener;
import com.eltavel.fitup.health.listener.UpdateRateListener;
import com.eltavel.fitup.health.listener.UpdateSleepListener;
import com.eltavel.fitup.health.listener.UpdateSpo2Listener;
import com.eltavel.fitup.health.listener.UpdateStepListener;
import com.eltavel.fitup.health.listener.UpdateTempListener;
import com.eltavel.fitup.health.listener.UpdateUricAcidContinuousMonitoringListener;
import com.eltavel.fitup.health.listener.UpdateUricAcidListener;
import com.eltavel.fitup.health.model.HomePagerBean;
import com.eltavel.fitup.health.util.DataUtils;
import com.eltavel.fitup.health.util.GoogleFitUtils;
import com.eltavel.fitup.health.util.HealthConnectManager;
import com.eltavel.fitup.health.util.HealthDataUploadManager;
import com.eltavel.fitup.health.viewmodel.HomeViewModel;
import com.eltavel.fitup.mvvm.BaseVMFragment;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.SpUtil;
import com.evmero.protocol.listener.base.IBleWriteResponse;
import com.wind.me.xskinloader.SkinManager;
import java.util.Date;
import java.util.List;

/**
 * Home screen that drives device sync and shows its status. The refreshing flag keeps a second
 * pull-to-refresh from starting while one is still running.
 */
public class HomeFragmentNew extends BaseVMFragment<FragmentHomeNewBinding, HomeViewModel> implements View.OnClickListener, IBleWriteResponse {

    private boolean refreshing;

    private MyHandler handler;
    private UpdateBloodFatContinuousMonitoringListener updateBloodFatContinuousMonitoringListener;
    private UpdateBloodFatListener updateBloodFatListener;
    private UpdateBloodSugarCycleListener updateBloodSugarCycleListener;
    private UpdateBloodSugarListener updateBloodSugarListener;
    private UpdateBodyFatListener updateBodyFatListener;
    private UpdateBpListener updateBpListener;
    private UpdateEcgListener updateEcgListener;
    private UpdateHrvListener updateHrvListener;
    private UpdateRateListener updateRateListener;
    private UpdateSleepListener updateSleepListener;
    private UpdateSpo2Listener updateSpo2Listener;
    private UpdateStepListener updateStepListener;
    private UpdateTempListener updateTempListener;
    private UpdateUricAcidContinuousMonitoringListener updateUricAcidContinuousMonitoringListener;
    private UpdateUricAcidListener updateUricAcidListener;

    /**
     * Runs when a sync completes. The UI is marked finished right away, but the device sync flags
     * are cleared only one second later, so nothing can start another sync in that window.
     */
    private void handler04(Message msg){
        Logger.d("HomeFragmentNew","handler04 getLocalData");
        getLocalData();
        Logger.d("HomeFragmentNew","完成刷新 handler04");
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Logger.d("HomeFragmentNew","setSyncData false 完成刷新 handler04");
                DeviceDataManager.getInstance().setSyncData(false);
                DeviceDataManager.getInstance().setSyncBaseInfo(false);
            }
        },1000);
        Logger.i("HomeFragmentNew","refresh finish mViewModel.todayStep="+mViewModel.todayStep +"\ttodayTempStep="+todayTempStep);
        // Cleared before the UI work below, so autoRefresh accepts a new request as soon as this
        // method returns.
        refreshing=false;
        long nowdate = new Date().getTime();
                changeSyncTime(nowdate);
                mBinding.refreshStatusView.tv_update_date.setText(DateUtil.formatLastUpdateTime1(nowdate));
                SkinManager.get().setImageDrawable(mBinding.refreshStatusView.iv_refresh, R.drawable.ic_update_success);
                mBinding.refreshStatusView.tv_refresh_state1.setText(getMyActivity().getResources().getString(R.string.app_update_data_text6));
                mBinding.refreshStatusView.tv_refresh_state01.setText("");
                mBinding.refreshStatusView.ll_not_connect.setVisibility(View.GONE);
                mBinding.refreshStatusView.pb_refresh.setVisibility(View.GONE);
                mBinding.refreshStatusView.iv_refresh.setVisibility(View.VISIBLE);
                mBinding.refreshStatusView.tv_refresh_state1.setVisibility(View.VISIBLE);
               ((MainActivityNew)getMyActivity()).refreshDeviceStatus(7);
                checkSportModel();
                // msg.obj carries an int day value. Without it, the UI still shows success, but
                // goal lookup, uploads and the Health Connect and Google Fit syncs are skipped.
                if(msg!=null && msg.obj!=null){
                    int dd= (int) msg.obj;
                    queryGoal(dd);


                    DataUtils.getInstance((MyApplication) getMyActivity().getApplication()).queryUploadData(dd);
                   // Uses the step, distance and calorie totals collected during this sync, so it
                   // must run after getLocalData.
                   DataUtils.getInstance((MyApplication) getMyActivity().getApplication()).updateAvg(dd,todayTempStep,todayDistance,todayCalc);
                    HealthConnectManager.getInstance().sync();
                    HealthDataUploadManager.getInstance().uploadLocalData();
                    GoogleFitUtils.getInstance((MyApplication) getMyActivity().getApplication()).sync2GoogleFit(dd);
                }

                // Message 54 is dropped so it cannot fire after the sync has finished. Messages 53
                // and 51 are queued two seconds later.
                if(handler!=null){
                    handler.removeMessages(54);
                    handler.sendEmptyMessageDelayed(53,2000);

                    handler.sendEmptyMessageDelayed(51,2000);

                }

    }

    /**
     * 根据 updateIdent 通知对应的监听器刷新当天数据
     * */
    private void setRequestListener(){
        switch (updateIdent){
            case 1:
                if(updateStepListener!=null)
                    updateStepListener.onUpdateStep(mViewModel.today,mViewModel.todayStep,todayDistance,todayCalc);
                break;
            case 2:
                if(updateSleepListener!=null)
                    updateSleepListener.onUpdateSleep(mViewModel.today,true);
                break;
            case 3:
                if(updateTempListener!=null)
                 updateTempListener.onUpdateTemp(mViewModel.today);
                break;
            case 4:
                if(updateRateListener!=null)
                    updateRateListener.onUpdateRate(mViewModel.today);
                break;
            case 5:
                if(updateSpo2Listener!=null)
                    updateSpo2Listener.onUpdateSpo2(mViewModel.today);
                break;
            case 6:
                if(updateHrvListener!=null)
                    updateHrvListener.onUpdateHrv(mViewModel.today);
                break;
            case 7:
                if(updateBpListener!=null)
                    updateBpListener.onUpdateBp(mViewModel.today);
                break;
            case 8:
                if(updateEcgListener!=null)
                    updateEcgListener.onUpdateEcg(mViewModel.today);
                break;
            case 9:
                if(updateBloodSugarListener!=null)
                    updateBloodSugarListener.onUpdateSuccess(mViewModel.today);
            case 10:
                if(updateUricAcidListener!=null)
                    updateUricAcidListener.onUpdateSuccess(mViewModel.today);
            case 11:
                if(updateBloodFatListener!=null)
                    updateBloodFatListener.onUpdateSuccess(mViewModel.today);
            case 12:
                if(updateBloodSugarCycleListener!=null)
                    updateBloodSugarCycleListener.onUpdateSuccess(mViewModel.today);
            case 13:
                if(updateUricAcidContinuousMonitoringListener!=null)
                    updateUricAcidContinuousMonitoringListener.onUpdateSuccess(mViewModel.today);
            case 14:
                if(updateBloodFatContinuousMonitoringListener!=null)
                    updateBloodFatContinuousMonitoringListener.onUpdateSuccess(mViewModel.today);
                break;

            case 15:
                if(updateBodyFatListener!=null)
                    updateBodyFatListener.onUpdateSuccess(mViewModel.today);
                break;
            default:
                break;
        }
    }

    private void handler03(Message msg){
        goConnect((boolean) msg.obj);
    }

    /**
     * Sync timeout path. The base-info flag is cleared now, and both flags are cleared again 500
     * ms later. finishRef runs at once, before that delayed task.
     */
    private void updateRefViewData(){
        Logger.d("HomeFragmentNew","Sync timeout 同步数据超时");
        DeviceDataManager.getInstance().setSyncBaseInfo(false);
        if(handler!=null){
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Logger.d("HomeFragmentNew","setSyncData false Sync timeout 同步数据超时 更改UI");
                    DeviceDataManager.getInstance().setSyncData(false);
                    DeviceDataManager.getInstance().setSyncBaseInfo(false);
                    Devices devices = ((MyApplication)getMyActivity().getApplication()).getMyDevices();
                    // Status 2 is shown when the device is still connected after the timeout, and
                    // -1 when it is not.
                    if(devices!=null && devices.isConnect()){
                        ((MainActivityNew)getMyActivity()).refreshDeviceStatus(2);
                    }else{
                        ((MainActivityNew)getMyActivity()).refreshDeviceStatus(-1);
                    }
                    handler.removeMessages(54);
                }
            },500);
        }else{
            Logger.d("HomeFragmentNew","Sync timeout 同步数据超时 handler == null");
        }

        // Also runs when there is no handler, so the refresh UI never stays stuck.
        finishRef();
    }

    private void updateRefView(){
        finishRef();
        ((MainActivityNew)getMyActivity()).refreshDeviceStatus(-1);
    }

    /**
     * needSyncSwitch is set before the sync starts, so startSyncToCheckEar already sees it.
     */
    private void handlerPwd(){
        needSyncSwitch=true;
        if((MainActivityNew)getMyActivity() !=null){
            Logger.i("HomeFragmentNew","handler pwd auto refresh");
            startSyncToCheckEar();
        }
    }

    /**
     * Resets the refresh UI the same way finishRef does, but first cancels the step sync and
     * clears the sync flags one second later. It does nothing while no activity is attached.
     */
    public void handlerDisconnect(){
        if((MainActivityNew)getMyActivity() !=null){
            cancelSyncStep();
            Logger.d("HomeFragmentNew","完成刷新 handlerDisconnect");
            mBinding.srlHome.finishRefresh();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Logger.d("HomeFragmentNew","setSyncData false handlerDisconnect");
                    DeviceDataManager.getInstance().setSyncData(false);
                    DeviceDataManager.getInstance().setSyncBaseInfo(false);
                }
            },1000);
            Logger.i("HomeFragmentNew","handlerDisconnect refresh not connect2");
            refreshing=false;
            mBinding.refreshStatusView.tv_refresh_state1.setText("");
            mBinding.refreshStatusView.tv_refresh_state01.setText("");
            mBinding.refreshStatusView.ll_not_connect.setVisibility(View.GONE);
            mBinding.refreshStatusView.ll_update.setVisibility(View.GONE);
            SkinManager.get().setImageDrawable(mBinding.refreshStatusView.iv_last_arrow, R.drawable.icon_arrow1);
            mBinding.refreshStatusView.tv_last_arrow.setText(getMyActivity().getResources().getString(R.string.app_update_data_text10));
            mBinding.refreshStatusView.rl_update_time.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the refresh header to the "last update" state and clears refreshing, so autoRefresh
     * can start again.
     */
    private void finishRef(){
        mBinding.srlHome.finishRefresh();
        mBinding.refreshStatusView.tv_refresh_state1.setText("");
        mBinding.refreshStatusView.tv_refresh_state01.setText("");
        mBinding.refreshStatusView.ll_not_connect.setVisibility(View.GONE);
        mBinding.refreshStatusView.ll_update.setVisibility(View.GONE);
        SkinManager.get().setImageDrawable(mBinding.refreshStatusView.iv_last_arrow, R.drawable.icon_arrow1);
        mBinding.refreshStatusView.tv_last_arrow.setText(getMyActivity().getResources().getString(R.string.app_update_data_text10));
        mBinding.refreshStatusView.rl_update_time.setVisibility(View.VISIBLE);
        refreshing=false;
    }

    /**
     * Only triggers the refresh view. It does not set refreshing itself.
     */
    public void autoRefresh(){
        if(refreshing) {
            Logger.d("HomeFragmentNew","QQQQ autoRefresh refreshing");
            return; //防止重复刷新
        }
        mBinding.srlHome.autoRefresh();
        Logger.d("HomeFragmentNew","setSyncData true autoRefresh");
        Logger.i("HomeFragmentNew","start refresh autoRefresh");
    }

    public static HomeFragmentNew instance;
    private int target;
    private int targetKcal;
    private boolean isAdded;
    private boolean needSyncSwitch;
    private boolean initFlag;
    private Activity myActivity;
    private float todayDistance;
    private float todayCalc;
    private int todayTempStep;

    /**
     * Zeroes the cached totals for today, then re-queries the page the pager is showing.
     */
    public void onResetDevice(){
        mViewModel.todayStep=0;
        todayCalc=0;
        todayDistance=0;
        todayTempStep=0;
        if(isAdded){
            if(hpbs2!=null && !hpbs2.isEmpty()){
                // The pager position is used as an index into hpbs2, so the pager items and hpbs2
                // must stay in the same order and length.
                int itemCount = mBinding.vpStepSleepTotal.getCurrentItem();
                HomePagerBean currHomePagerBean = hpbs2.get(itemCount);
                String today = currHomePagerBean.getDate();
                if (today != null) {
                    long targetTime = DateUtil.getDate(today);
                    // Only the last page, today, has its step, calorie and sleep values zeroed and
                    // its targets reset. Earlier days keep their values and are only re-queried.
                    if(itemCount == hpbs2.size()-1){
                        currHomePagerBean.setStep(0);
                        currHomePagerBean.setKcal(0);
                        currHomePagerBean.setSleepHour(0);
                        // curTarget is set to the same value as the page target.
                        currHomePagerBean.setTarget(curTarget = target);
                        currHomePagerBean.setTargetKcal(targetKcal);
                    }
                    queryDayBp(targetTime);
                    queryDayEcg(today);
                    queryDayBadge(today);
                    queryDaySport(today);
                    queryDayGlu(targetTime);
                    update(itemCount);
                }
            }
            // Runs even when hpbs2 is null or empty, as long as the fragment is added.
            adapter.notifyDataSetChanged();
        }
    }


    private int updateIdent;
    private HomePagerAdapter adapter;
    private List<HomePagerBean> hpbs2;

    private int curTarget;

    /**
     * Returns the stored activity, which may be null. Callers that cast it to MainActivityNew rely
     * on it being that type.
     */
    private Activity getMyActivity(){
        return myActivity;
    }

    @Override
    public HomeViewModel initViewModel() {
        return new ViewModelProvider(this).get(HomeViewModel.class);


    }

    @Override
    public void onBlePermissionResult(boolean ret) {
        super.onBlePermissionResult(ret);
        if (ret) {
            initDevice();
        }
    }


    /**
     * Does nothing until the view model exists.
     */
    public void checkDeviceConnectStatus() {
        if (mViewModel == null) {
            return;
        }
        mViewModel.checkDeviceConnectStatus();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.i("HomeFragmentNew","init start "+System.currentTimeMillis());
        // instance is published before init, so other code can reach this fragment while init is
        // still running.
        instance = this;
        initView(view);
        ((MainActivityNew)getMyActivity()).refreshDeviceStatus(-1);
        initData();
        addListener();
        initService();
        checkDownload();
        setupEvents();
        initDevice();
        Logger.i("HomeFragmentNew","init end "+System.currentTimeMillis());
        // Set last, so initFlag being true means every init step above has run.
        initFlag=true;
    }

    /**
     * Stops only when a device MAC is stored and BLE permission is missing. With no stored MAC,
     * the view model is set up without a permission check.
     */
    public void initDevice() {
        String mac = SpUtil.getDeviceMac(getContext());
        if (!TextUtils.isEmpty(mac)
                && !checkBlePermission()) {
            Logger.e("HomeFragmentNew", "initDevice failed, mac = " + mac);
            return;

        }
        mViewModel.initDevice();
    }
}
