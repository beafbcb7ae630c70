/*
 * Backs a blood-sugar cycle assessment screen. It reads the latest cycle record for the current
 * user and paired device, and shows progress as the share of 14 day and night status counts
 * reached. It also lets the user close the cycle early. queryRecentData has to load
 * bloodSugarCycleInfo before endAssess can act on it. The constructor's packet provides the float
 * private value sent with the switch-off command.
 */
package com.eltavel.fitup.health.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.eltavel.fitup.R;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.common.UserManager;
import com.eltavel.fitup.device.model.Devices;
import com.eltavel.fitup.deviceopt.v2.moudle.data.CSDaoManager;
import com.eltavel.fitup.health.activity.BloodFatMeasureTipsActivity;
import com.eltavel.fitup.health.activity.BloodSugarCycleInfoListActivity;
import com.eltavel.fitup.health.activity.BloodSugarCycleIntroduceActivity;
import com.eltavel.fitup.health.activity.BloodSugarCycleRiskAssessmentActivity;
import com.eltavel.fitup.mvvm.BaseViewModel;
import com.eltavel.fitup.mvvm.binding.command.BindingCommand;
import com.eltavel.fitup.mvvm.bus.SingleLiveData;
import com.renrilin.ukprotocollibary.WristbandManager;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerMulBloodSugarCyclePacket;
import com.renrilin.ukprotocollibary.v2.common.executor.JWArchTaskExecutor;
import com.renrilin.ukprotocollibary.v2.entity.JWBloodSugarCycleInfo;
import com.renrilin.ukprotocollibary.v2.entity.JWCycleDayStatus;

public class BloodSugarCycleViewModel extends BaseViewModel {

    public ObservableField<String> assessmentProgress = new ObservableField<>("0%");
    public SingleLiveData<JWBloodSugarCycleInfo> queryDataEvent = new SingleLiveData<>();

    public ApplicationLayerMulBloodSugarCyclePacket bloodSugarCyclePacket;

    public BloodSugarCycleViewModel(@NonNull Application application) {
        super(application);

        //设备未提供控制包时使用默认值
        bloodSugarCyclePacket = WristbandManager.getInstance().getBloodSugarCyclePacket();
        // Ensures bloodSugarCyclePacket is never null here, because endAssess reads its private
        // value without a check.
        if (bloodSugarCyclePacket==null){
            bloodSugarCyclePacket = new ApplicationLayerMulBloodSugarCyclePacket();
            bloodSugarCyclePacket.setOpen(true);
            bloodSugarCyclePacket.setPrivateValue(0.f);
        }
    }

    public JWBloodSugarCycleInfo bloodSugarCycleInfo;

    //查询最近一次的血糖循环数据
    public void queryRecentData(){
        Devices devices = MyApplication.getInstance().getMyDevices();
        // Runs synchronously on the calling thread; with no device or an empty MAC the earlier
        // record and progress are left untouched. A null result from the DAO shows as 0% and a
        // null event.
        if (devices!=null && !TextUtils.isEmpty(devices.getMac())){
            bloodSugarCycleInfo = CSDaoManager.getInstance().getBloodSugarCycleDao().queryRecentData(UserManager.getInstance().getUserID(), devices.getMac(), System.currentTimeMillis());
            calculateProgress();
            queryDataEvent.setValue(bloodSugarCycleInfo);
        }
    }

    //测量小贴士
    public BindingCommand<Void> onClickMeasureTips=new BindingCommand<>(()->{
        startActivity(BloodFatMeasureTipsActivity.class);
    });

    //风险评估
    public BindingCommand<Void> onClickRiskAssessment=new BindingCommand<>(()->{
        startActivity(BloodSugarCycleRiskAssessmentActivity.class);
    });

    //了解血糖循环
    public BindingCommand<Void> onClickIntroduce=new BindingCommand<>(()->{
        startActivity(BloodSugarCycleIntroduceActivity.class);
    });

    //所有数据
    public BindingCommand<Void> onClickAllData=new BindingCommand<>(()->{
        startActivity(BloodSugarCycleInfoListActivity.class);
    });

    //手动结束评估
    public void endAssess(){
        Devices devices = MyApplication.getInstance().getMyDevices();
        // Only a connected device with a MAC lets the cycle end; otherwise a warning toast is
        // shown. With no loaded record the call does nothing.
        if (devices!=null && devices.isConnect() && !TextUtils.isEmpty(devices.getMac())){
            if (bloodSugarCycleInfo==null){
                return;
            }
            // Stamps the end time and saves the record through the DAO before the in-memory state
            // is reset.
            bloodSugarCycleInfo.cycleEndTime = System.currentTimeMillis();
            //没有valueTime时给默认值-1
            if (bloodSugarCycleInfo.valueTime==0){
                bloodSugarCycleInfo.valueTime = -1;
            }
            CSDaoManager.getInstance().getBloodSugarCycleDao().updateData(bloodSugarCycleInfo);

            // After this the view shows 0% and no record, and a repeated call returns early
            // because bloodSugarCycleInfo is null.
            assessmentProgress.set("0%");
            queryDataEvent.setValue(null);
            bloodSugarCycleInfo = null;
            //通知设备关闭血糖循环评估
            JWArchTaskExecutor.getInstance().executeOnDiskIO(new Runnable() {
                @Override
                public void run() {
                    // Sent on the disk-IO executor, with the packet's private value and the
                    // current time in epoch seconds cast to int.
                    WristbandManager.getInstance().setBloodSugarCycle(false,bloodSugarCyclePacket.getPrivateValue(), (int) (System.currentTimeMillis()/1000));
                }
            });

        }else{
            showWarningToast(getString(R.string.app_update_data_text3));
        }
    }

    /**
     * 根据每天的状态列表计算进度百分比
     */
    private void calculateProgress(){
        // With no record or no status entries the progress is 0%.
        if (bloodSugarCycleInfo==null || bloodSugarCycleInfo.dayStatusList==null || bloodSugarCycleInfo.dayStatusList.isEmpty()){
            assessmentProgress.set("0%");
            return;
        }

        // Sums day and night across all statuses and scales against 14. Example: a total of 9
        // gives 9/14*100 = 64.28, truncated to 64%; any total of 14 or above shows 100%.
        int size = 0;
        for (JWCycleDayStatus e: bloodSugarCycleInfo.dayStatusList) {
            size+=e.day;
            size+=e.night;
        }

        int progress;
        if (size<14){
            progress = (int) ((size*1.f/14.f)*100);
        }else{
            progress = 100;
        }

        assessmentProgress.set(progress+"%");
    }

}
