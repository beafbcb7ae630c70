/*
 * Pushes locally stored health data to the server for the current device through a process-wide
 * singleton. uploadLocalData returns early when there is no network, no logged-in server user, or
 * no current device with a non-empty MAC. Otherwise it hands that MAC to eleven per-metric upload
 * managers, each fetched by getInstance with its own class and called one after another in a fixed
 * order.
 */
package com.eltavel.fitup.health.util;

import android.text.TextUtils;

import com.eltavel.fitup.common.UserInfoManager;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.deviceopt.v2.entity.CSDeviceInfo;
import com.eltavel.fitup.health.util.upload.BloodFatUploadManager;
import com.eltavel.fitup.health.util.upload.BloodGlucoseUploadManager;
import com.eltavel.fitup.health.util.upload.BloodPressureUploadManager;
import com.eltavel.fitup.health.util.upload.HeartRateUploadManager;
import com.eltavel.fitup.health.util.upload.HeartRateVariabilityUploadManager;
import com.eltavel.fitup.health.util.upload.OxygenUploadManager;
import com.eltavel.fitup.health.util.upload.PressureUploadManager;
import com.eltavel.fitup.health.util.upload.SleepUploadManager;
import com.eltavel.fitup.health.util.upload.StepUploadManager;
import com.eltavel.fitup.health.util.upload.TemperatureUploadManager;
import com.eltavel.fitup.health.util.upload.UricAcidUploadManager;
import com.eltavel.fitup.utils.CommonUtils;
import com.eltavel.fitup.utils.Logger;

public class HealthDataUploadManager {

    private final static String TAG = "HealthDataUploadManager";

    private static final int ENABLE = 1;

    /**
     * volatile so that a thread reading a non-null value outside the lock also sees a fully
     * constructed instance.
     */
    private static volatile HealthDataUploadManager sInstance;

    /**
     * 上传本地数据
     */
    public void uploadLocalData() {
        // The network check runs first, so no user or device lookup happens while offline.
        if (!CommonUtils.isNetworkConnected()) {
            return;
        }
        // A missing server user is the only early return that writes a log line.
        if (UserInfoManager.getInstance().getServiceUserInfo() == null) {
            Logger.i(TAG, "未登录，不上传数据");
            return;
        }
        CSDeviceInfo curDeviceInfo = CSSDKManager.getInstance().getCurDeviceInfo();
        // A device with a null or empty MAC is treated like no device, since every upload below is
        // keyed by that MAC.
        if (curDeviceInfo == null || TextUtils.isEmpty(curDeviceInfo.deviceMac)) {
            return;
        }
        String deviceMac = curDeviceInfo.deviceMac;
        // The calls run in sequence on the calling thread; whether each upload then works in the
        // background is decided inside that manager.
        BloodFatUploadManager.getInstance(BloodFatUploadManager.class).uploadDataToServer(deviceMac);
        BloodGlucoseUploadManager.getInstance(BloodGlucoseUploadManager.class).uploadDataToServer(deviceMac);
        BloodPressureUploadManager.getInstance(BloodPressureUploadManager.class).uploadDataToServer(deviceMac);
        HeartRateUploadManager.getInstance(HeartRateUploadManager.class).uploadDataToServer(deviceMac);
        HeartRateVariabilityUploadManager.getInstance(HeartRateVariabilityUploadManager.class).uploadDataToServer(deviceMac);
        OxygenUploadManager.getInstance(OxygenUploadManager.class).uploadDataToServer(deviceMac);
        PressureUploadManager.getInstance(PressureUploadManager.class).uploadDataToServer(deviceMac);
        StepUploadManager.getInstance(StepUploadManager.class).uploadDataToServer(deviceMac);
        TemperatureUploadManager.getInstance(TemperatureUploadManager.class).uploadDataToServer(deviceMac);
        UricAcidUploadManager.getInstance(UricAcidUploadManager.class).uploadDataToServer(deviceMac);
        SleepUploadManager.getInstance(SleepUploadManager.class).uploadDataToServer(deviceMac);
    }

    public static HealthDataUploadManager getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads that both saw null from each creating one.
        if (sInstance == null) {
            synchronized (HealthDataUploadManager.class) {
                if (sInstance == null) {
                    sInstance = new HealthDataUploadManager();
                }
            }
        }
        return sInstance;
    }
}
