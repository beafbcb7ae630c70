/*
 * Backs the uric acid screen: it loads the current user's latest uric acid record for the bound
 * device from the local DAO, turns the record's day and night counts into a progress percentage,
 * and posts the record through a one-shot event. queryRecentData must run before endAssess,
 * because endAssess needs the loaded record in uricAcidInfo. Ending an assessment stamps the
 * record's end time and saves it, clears the shown state, and then on a disk IO thread calls the
 * wristband's setUricAcid with false, the packet's private value and the current time in seconds.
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
import com.eltavel.fitup.health.activity.UricAcidInfoListActivity;
import com.eltavel.fitup.health.activity.UricAcidIntroduceActivity;
import com.eltavel.fitup.health.activity.UricAcidRiskAssessmentActivity;
import com.eltavel.fitup.mvvm.BaseViewModel;
import com.eltavel.fitup.mvvm.binding.command.BindingCommand;
import com.eltavel.fitup.mvvm.bus.SingleLiveData;
import com.renrilin.ukprotocollibary.WristbandManager;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerMulUricAcidPacket;
import com.renrilin.ukprotocollibary.v2.common.executor.JWArchTaskExecutor;
import com.renrilin.ukprotocollibary.v2.entity.JWCycleDayStatus;
import com.renrilin.ukprotocollibary.v2.entity.JWUricAcidInfo;

public class UricAcidViewModel extends BaseViewModel {

    /**
     * Never null once the constructor returns; its private value is the one sent to the wristband
     * in endAssess.
     */
    public ApplicationLayerMulUricAcidPacket uricAcidPacket;
    /**
     * Bound progress text; it is "0%" when no record or day list exists and after endAssess.
     */
    public ObservableField<String> assessmentProgress = new ObservableField<>("0%");
    /**
     * Observers get the loaded record, which may be null, or null after an assessment ends.
     */
    public SingleLiveData<JWUricAcidInfo> queryDataEvent = new SingleLiveData<>();

    public BindingCommand<Void> onClickMeasureTips = new BindingCommand<>(() -> startActivity(BloodFatMeasureTipsActivity.class));
    public BindingCommand<Void> onClickRiskAssessment = new BindingCommand<>(() -> startActivity(UricAcidRiskAssessmentActivity.class));
    public BindingCommand<Void> onClickIntroduce = new BindingCommand<>(() -> startActivity(UricAcidIntroduceActivity.class));
    public BindingCommand<Void> onClickAllData = new BindingCommand<>(() -> startActivity(UricAcidInfoListActivity.class));

    /**
     * Record under assessment; null until queryRecentData finds one and again after endAssess.
     */
    public JWUricAcidInfo uricAcidInfo;

    public UricAcidViewModel(@NonNull Application application) {
        super(application);
        uricAcidPacket = WristbandManager.getInstance(application).getUricAcidPacket();
        // With no packet from the wristband manager, a default one is built with open true and
        // private value 0.
        if (uricAcidPacket == null) {
            uricAcidPacket = new ApplicationLayerMulUricAcidPacket();
            uricAcidPacket.setOpen(true);
            uricAcidPacket.setPrivateValue(0);
        }
    }

    /**
     * Does nothing, leaving the old record and progress as they are, when no device or MAC is
     * known; otherwise it replaces the record, recomputes progress before posting so observers see
     * matching values.
     */
    public void queryRecentData() {
        Devices devices = MyApplication.getInstance().getMyDevices();
        if (devices == null || TextUtils.isEmpty(devices.getMac())) {
            return;
        }
        // The DAO may return null, in which case progress becomes "0%" and the event posts null.
        uricAcidInfo = CSDaoManager.getInstance()
                        .getUricAcidDao()
                        .queryRecentData(UserManager.getInstance().getUserID(), devices.getMac(), System.currentTimeMillis());
        calculateProgress();
        queryDataEvent.setValue(uricAcidInfo);
    }

    /**
     * Requires a connected device with a MAC; otherwise it shows a warning toast and changes
     * nothing.
     */
    public void endAssess() {
        Devices devices = MyApplication.getInstance().getMyDevices();
        if (devices == null || !devices.isConnect() || TextUtils.isEmpty(devices.getMac())) {
            showWarningToast(getString(R.string.app_update_data_text3));
            return;
        }
        // With no loaded record there is nothing to close, and no toast is shown.
        if (uricAcidInfo == null) {
            return;
        }
        uricAcidInfo.cycleEndTime = System.currentTimeMillis();
        // A record with no value time is saved with -1 instead of 0.
        if (uricAcidInfo.valueTime == 0) {
            uricAcidInfo.valueTime = -1;
        }
        CSDaoManager.getInstance().getUricAcidDao().updateData(uricAcidInfo);
        assessmentProgress.set("0%");
        queryDataEvent.setValue(null);
        uricAcidInfo = null;
        // The wristband call runs on the disk IO executor rather than the caller's thread;
        // milliseconds become whole seconds, e.g. 1234567890 ms is sent as 1234567.
        JWArchTaskExecutor.getInstance()
                .executeOnDiskIO(new Runnable() {
                    @Override
                    public void run() {
                        WristbandManager.getInstance(getApplication())
                                .setUricAcid(false, uricAcidPacket.getPrivateValue(), (int) (System.currentTimeMillis() / 1000));
                    }
                });
    }

    /**
     * Sums day plus night over every status entry, e.g. three entries of day 1 and night 1 plus
     * one of day 1 give 7, so 7 / 14 * 100 = 50 and "50%"; 13 gives 92.857, truncated to 92; 14 or
     * more is capped at 100; a null record or a null or empty list gives "0%".
     */
    private void calculateProgress() {
        if (uricAcidInfo != null && uricAcidInfo.dayStatusList != null && !uricAcidInfo.dayStatusList.isEmpty()) {
            int total = 0;
            for (JWCycleDayStatus status : uricAcidInfo.dayStatusList) {
                total += (status.day + status.night);
            }
            // a full assessment cycle counts 14 day/night records
            int progress = total < 14 ?
                                (int) (total * 1.0F / 14.0F * 100) :
                                100;
            assessmentProgress.set(progress + "%");
        } else {
            assessmentProgress.set("0%");
        }
    }

}
