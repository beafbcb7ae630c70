/*
 * Backs a blood-fat assessment screen. It loads the latest assessment record for the current user
 * and paired device, turns its day and night status counts into the percentage in
 * assessmentProgress, and lets the user end the assessment early. endAssess only acts on the
 * bloodFatInfo that queryRecentData loaded. The packet obtained in the constructor supplies the
 * private value sent when the assessment is switched off.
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
import com.eltavel.fitup.health.activity.BloodFatInfoListActivity;
import com.eltavel.fitup.health.activity.BloodFatIntroduceActivity;
import com.eltavel.fitup.health.activity.BloodFatMeasureTipsActivity;
import com.eltavel.fitup.health.activity.BloodFatRiskAssessmentActivity;
import com.eltavel.fitup.mvvm.BaseViewModel;
import com.eltavel.fitup.mvvm.binding.command.BindingCommand;
import com.eltavel.fitup.mvvm.bus.SingleLiveData;
import com.renrilin.ukprotocollibary.WristbandManager;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerMulBloodFatPacket;
import com.renrilin.ukprotocollibary.v2.common.executor.JWArchTaskExecutor;
import com.renrilin.ukprotocollibary.v2.entity.JWBloodFatInfo;
import com.renrilin.ukprotocollibary.v2.entity.JWCycleDayStatus;

public class BloodFatViewModel extends BaseViewModel {

    public ObservableField<String> assessmentProgress = new ObservableField<>("0%");

    public SingleLiveData<JWBloodFatInfo> queryDataEvent = new SingleLiveData<>();

    public ApplicationLayerMulBloodFatPacket bloodFatPacket;

    public BloodFatViewModel(@NonNull Application application) {
        super(application);

        //设备未提供控制包时使用默认值
        bloodFatPacket = WristbandManager.getInstance().getBloodFatPacket();
        // Keeps bloodFatPacket non-null, which endAssess relies on when it reads getPrivateValue.
        if (bloodFatPacket==null){
            bloodFatPacket = new ApplicationLayerMulBloodFatPacket();
            bloodFatPacket.setOpen(true);
            bloodFatPacket.setPrivateValue(0);
        }

    }

    public JWBloodFatInfo bloodFatInfo;

    /**
     * The DAO query runs on the calling thread. With no device or an empty MAC nothing changes,
     * and the previous record, progress and event stay as they were. Progress is computed before
     * the event fires, so observers see both in step.
     */
    public void queryRecentData(){
        Devices devices = MyApplication.getInstance().getMyDevices();
        if (devices!=null && !TextUtils.isEmpty(devices.getMac())){
            bloodFatInfo = CSDaoManager.getInstance().getBloodFatDao().queryRecentData(UserManager.getInstance().getUserID(),devices.getMac(),System.currentTimeMillis());
            calculateProgress();
            queryDataEvent.setValue(bloodFatInfo);
        }

    }

    //测量小贴士
    public BindingCommand<Void> onClickMeasureTips=new BindingCommand<>(()->{
        startActivity(BloodFatMeasureTipsActivity.class);
    });


    //风险评估
    public BindingCommand<Void> onClickRiskAssessment=new BindingCommand<>(()->{
        startActivity(BloodFatRiskAssessmentActivity.class);
    });

    //了解血脂
    public BindingCommand<Void> onClickIntroduce=new BindingCommand<>(()->{
        startActivity(BloodFatIntroduceActivity.class);
    });

    //所有数据
    public BindingCommand<Void> onClickAllData=new BindingCommand<>(()->{
        startActivity(BloodFatInfoListActivity.class);
    });

    //手动结束评估
    public void endAssess(){
        Devices devices = MyApplication.getInstance().getMyDevices();
        // Needs a connected device with a MAC, otherwise it only shows a warning toast; with no
        // loaded record it returns silently.
        if (devices!=null && devices.isConnect() && !TextUtils.isEmpty(devices.getMac())){
            if (bloodFatInfo==null){
                return;
            }
            // The record is closed at the current time and saved before the local state is
            // cleared.
            bloodFatInfo.cycleEndTime = System.currentTimeMillis();
            //没有valueTime时给默认值-1
            if (bloodFatInfo.valueTime==0){
                bloodFatInfo.valueTime = -1;
            }
            CSDaoManager.getInstance().getBloodFatDao().updateData(bloodFatInfo);

            // Resets the view to 0% and a null record; dropping bloodFatInfo makes a second call
            // return early.
            assessmentProgress.set("0%");
            queryDataEvent.setValue(null);
            bloodFatInfo = null;
            //通知设备关闭血脂评估
            JWArchTaskExecutor.getInstance().executeOnDiskIO(new Runnable() {
                @Override
                public void run() {
                    // The off command runs on the disk-IO executor with the packet's private value
                    // and the current epoch time in whole seconds, cast to int.
                    WristbandManager.getInstance().setBloodFat(false,bloodFatPacket.getPrivateValue(), (int) (System.currentTimeMillis()/1000));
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
        // A null record or a missing or empty status list shows 0%.
        if (bloodFatInfo==null || bloodFatInfo.dayStatusList==null || bloodFatInfo.dayStatusList.isEmpty()){
            assessmentProgress.set("0%");
            return;
        }

        // Each status adds its day and night counts, and a total of 14 means complete. Example: a
        // sum of 5 gives 5/14*100 = 35.7, truncated to 35%; a sum of 14 or more is capped at 100%.
        int size = 0;
        for (JWCycleDayStatus e: bloodFatInfo.dayStatusList) {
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
