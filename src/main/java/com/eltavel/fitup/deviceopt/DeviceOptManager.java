/*
 * Routes wearable-device requests from the app to one of two backend singletons, VepOptManager or
 * UkOptManager, and rebroadcasts Bluetooth on/off changes to registered listeners. Most operations
 * branch on the DeviceType last passed to setConnectStatus. When that type has no branch in a
 * given method, including the initial null, the call does nothing, and the boolean notify setters
 * return false. Scanning and the ECG calls skip that check and go straight to UkOptManager. The
 * listener list is only read or written inside tasks handed to
 * JWArchTaskExecutor.postToMainThread, never directly on the calling thread.
 */
package com.eltavel.fitup.deviceopt;

import android.content.Context;

import com.eltavel.fitup.deviceopt.listener.BluetoothListener;
import com.eltavel.fitup.deviceopt.listener.DeviceScanListener;
import com.eltavel.fitup.deviceopt.listener.DfuListener;
import com.eltavel.fitup.deviceopt.listener.DismissCallListener;
import com.eltavel.fitup.deviceopt.listener.DrinkWaterListener;
import com.eltavel.fitup.deviceopt.listener.EarAddressListener;
import com.eltavel.fitup.deviceopt.listener.EarStateListener;
import com.eltavel.fitup.deviceopt.listener.EarStatusListener;
import com.eltavel.fitup.deviceopt.listener.EcgTestListener;
import com.eltavel.fitup.deviceopt.listener.HeartRateReminderListener;
import com.eltavel.fitup.deviceopt.listener.MedicalListener;
import com.eltavel.fitup.deviceopt.listener.MeetingListener;
import com.eltavel.fitup.deviceopt.listener.PwdListener;
import com.eltavel.fitup.deviceopt.listener.SettingFullSyncListener;
import com.eltavel.fitup.deviceopt.listener.SleepAdjustListener;
import com.eltavel.fitup.deviceopt.listener.TestBreatheListener;
import com.eltavel.fitup.deviceopt.listener.TodaySleepListener;
import com.eltavel.fitup.deviceopt.model.DeviceType;
import com.eltavel.fitup.deviceopt.model.DrinkWater;
import com.eltavel.fitup.deviceopt.model.HeartRateReminder;
import com.eltavel.fitup.deviceopt.model.Medical;
import com.eltavel.fitup.deviceopt.model.Meeting;
import com.eltavel.fitup.deviceopt.model.TodaySleep;
import com.eltavel.fitup.utils.PermissionUtils;
import com.renrilin.ukprotocollibary.v2.common.executor.JWArchTaskExecutor;

import java.util.ArrayList;
import java.util.List;

public class DeviceOptManager {
    private String tag = DeviceOptManager.class.getSimpleName();
    /**
     * Holds the application context taken in the constructor, so the singleton does not keep alive
     * whatever Activity first called getInstance. It is handed to every backend getInstance call
     * and to the Bluetooth check in startScan.
     */
    private final Context context;
    /**
     * Volatile so that the double-checked locking in getInstance hands a fully constructed object
     * to threads that read it outside the lock.
     */
    private static volatile DeviceOptManager instance;
    /**
     * Selects the backend for every type-checked method; it is null until setConnectStatus is
     * first called and is overwritten on each later call.
     */
    private DeviceType type;
    /**
     * A plain ArrayList with no locking of its own; add, remove and iteration each happen inside a
     * postToMainThread task.
     */
    private final List<BluetoothListener> bluetoothListenerList = new ArrayList<>();

    private DeviceOptManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Only the first call, the one that creates the instance, uses its context; later calls ignore
     * their argument and return the same object. The inner null check stops two threads that both
     * passed the outer check from each building an instance.
     */
    public static DeviceOptManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DeviceOptManager.class) {
                if (instance == null) {
                    instance = new DeviceOptManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * The status value is captured by the posted task. It is delivered later, to whichever
     * listeners are in the list at the moment the task runs.
     */
    public void onBluetoothStatusChanged(boolean status) {
        JWArchTaskExecutor.getInstance().postToMainThread(()->{
            for (BluetoothListener bluetoothListener : bluetoothListenerList) {
                bluetoothListener.onStatusChanged(status);
            }
        });
    }

    /**
     * Null is dropped before anything is posted. The contains check uses equals, so registering an
     * equal listener twice leaves one entry, and that listener gets one notification per status
     * change.
     */
    public void addBluetoothListener(BluetoothListener listener) {
        if (listener == null) {
            return;
        }
        JWArchTaskExecutor.getInstance().postToMainThread(()->{
            if (!bluetoothListenerList.contains(listener)) {
                bluetoothListenerList.add(listener);
            }
        });
    }

    /**
     * Because addBluetoothListener never stores duplicates, removing the first equal entry removes
     * the listener completely; removing one that was never added changes nothing.
     */
    public void removeBluetoothListener(BluetoothListener listener) {
        if (listener == null) {
            return;
        }
        JWArchTaskExecutor.getInstance().postToMainThread(()->{
            if (bluetoothListenerList.contains(listener)) {
                bluetoothListenerList.remove(listener);
            }
        });
    }

    public void setConnectStatus(DeviceType type, boolean isConnectStatus) {
        // Stored unconditionally, so passing null makes later type-routed calls do nothing again.
        this.type = type;
    }

    public DeviceType getType() {
        return type;
    }

    /**
     * Scanning ignores the stored type and uses UkOptManager. If PermissionUtils reports Bluetooth
     * as not enabled, no scan starts and a non-null listener gets onNotBlueToothPer instead.
     */
    public void startScan(boolean isAndroid12, DeviceScanListener deviceScanListener) {
        if (PermissionUtils.isBlueToothEnable(context)) {
            UkOptManager.getInstance(context).startScan(isAndroid12, deviceScanListener);
        } else {
            if (deviceScanListener != null) {
                deviceScanListener.onNotBlueToothPer();
            }
        }
    }

    public void stopScan() {
        // Forwarded without the Bluetooth check that startScan makes.
        UkOptManager.getInstance(context).stopScan();
    }

    public void startTestBreathe(TestBreatheListener testBreatheListener) {
        // Only a VEP device runs the breathing test; for a UK or null type the listener is never
        // called.
        if (DeviceType.VEP == type) {
            VepOptManager.getInstance(context).startTestBreathe(testBreatheListener);
        }
    }

    public void stopTestBreathe(TestBreatheListener testBreatheListener){
        if (DeviceType.VEP == type) {
            VepOptManager.getInstance(context).stopTestBreathe(testBreatheListener);
        } else if (DeviceType.UK == type) {

        }
    }

    public void dismissCall(DismissCallListener dismissCallListener) {
        // Ending a call is one of the few operations sent to whichever backend matches the type,
        // VEP or UK.
        if (DeviceType.VEP == type) {
            VepOptManager.getInstance(context).dismissCall(dismissCallListener);
        } else if (DeviceType.UK == type) {
            UkOptManager.getInstance(context).dismissCall(dismissCallListener);
        }
    }

    public void setDrinkWater(DrinkWater drinkWater, DrinkWaterListener drinkWaterListener) {
        if (DeviceType.VEP == type) {
        } else if (DeviceType.UK == type) {
        }
    }

    public void readDrinkWater(DrinkWaterListener drinkWaterListener) {
        if (DeviceType.VEP == type) {
        } else if (DeviceType.UK == type) {
        }
    }

    public void readMedical(MedicalListener medicalListener) {
        if (DeviceType.VEP == type) {
        } else if (DeviceType.UK == type) {
        }
    }

    public void setMedical(Medical medical, MedicalListener medicalListener) {
        if (DeviceType.VEP == type) {
        } else if (DeviceType.UK == type) {
        }
    }

    public void readMeeting(MeetingListener meetingListener) {
        if (DeviceType.VEP == type) {
        } else if (DeviceType.UK == type) {
        }
    }

    public void setMeeting(Meeting medical, MeetingListener meetingListener) {
        if (DeviceType.VEP == type) {
        } else if (DeviceType.UK == type) {
        }
    }

    public void readHeartRateReminder(HeartRateReminderListener heartRateReminderListener) {
        // Heart-rate reminders, password reset and DFU entry are forwarded only for VEP devices;
        // with any other type the listener receives nothing.
        if (DeviceType.VEP == type) {
            VepOptManager.getInstance(context).readHeartRateReminder(heartRateReminderListener);
        } else if (DeviceType.UK == type) {

        }
    }

    public void setHeartRateReminder(HeartRateReminder heartRateReminder, HeartRateReminderListener heartRateReminderListener) {
        if (DeviceType.VEP == type) {
            VepOptManager.getInstance(context).setHeartRateReminder(heartRateReminder, heartRateReminderListener);
        } else if (DeviceType.UK == type) {

        }
    }

    public void resetPwd(String pwd, PwdListener pwdListener) {
        if (DeviceType.VEP == type) {
            VepOptManager.getInstance(context).resetPwd(pwd, pwdListener);
        } else if (DeviceType.UK == type) {

        }
    }

    public void enterDfu(DfuListener dfuListener) {
        if (DeviceType.VEP == type) {
            VepOptManager.getInstance(context).enterDfu(dfuListener);
        } else if (DeviceType.UK == type) {

        }
    }

    public void readEarPhoneState(EarStateListener earStateListener) {
        // Earphone state, ear address, ear status, sleep adjustment, full sync, today's sleep and
        // the ECG belt switch are forwarded only for UK devices.
        if (DeviceType.VEP == type) {

        } else if (DeviceType.UK == type) {
            UkOptManager.getInstance(context).getEarPhoneState(earStateListener);
        }
    }

    //读取耳机地址
    public void readEarAddress(EarAddressListener earAddressListener) {
        if (DeviceType.VEP == type) {

        } else if (DeviceType.UK == type) {
            UkOptManager.getInstance(context).getEarAddress(earAddressListener);
        }
    }

    //查询左耳和右耳 当前状态
    public void queryEarStatus(EarStatusListener earStatusListener) {
        if (DeviceType.VEP == type) {

        } else if (DeviceType.UK == type) {
            UkOptManager.getInstance(context).queryEarStatus(earStatusListener);
        }
    }

    public void setSleepAdjust(TodaySleep todaySleep, SleepAdjustListener sleepAdjustListener) {
        if (DeviceType.VEP == type) {

        } else if (DeviceType.UK == type) {
            UkOptManager.getInstance(context).setSleepAdjust(todaySleep, sleepAdjustListener);
        }
    }

    public void setFullSync(SettingFullSyncListener settingFullSyncListener) {
        if (DeviceType.VEP == type) {

        } else if (DeviceType.UK == type) {
            UkOptManager.getInstance(context).setFullSync(settingFullSyncListener);
        }
    }

    public void readTodaySleep(TodaySleepListener todaySleepListener){
        if (DeviceType.VEP == type) {

        } else if (DeviceType.UK == type) {
            UkOptManager.getInstance(context).readTodaySleep(todaySleepListener);
        }
    }

    //注册设置心率通知
    public boolean setHrNotify(boolean enable) {
        // Returns false unless the type is UK. A false result can therefore mean a VEP or unset
        // type as well as a false answer from UkOptManager.
        if (DeviceType.VEP == type) {
            return false;
        } else if (DeviceType.UK == type) {
            return UkOptManager.getInstance(context).setHrNotify(enable);
        } else {
            return false;
        }
    }

    //注册调试通知
    public boolean setDebugNotify(boolean enable) {
        // Same rule as setHrNotify: only a UK type reaches the backend, and every other type
        // yields false.
        if (DeviceType.VEP == type) {
            return false;
        } else if (DeviceType.UK == type) {
            return UkOptManager.getInstance(context).setDebugNotify(enable);
        } else {
            return false;
        }
    }

    //注册设置心电通知
    public boolean setEcgTestNotify(boolean enable) {
        // Unlike the two notify setters above, this call and the ECG start and stop below check no
        // device type and reach UkOptManager directly.
        return UkOptManager.getInstance(context).setEcgTestNotify(enable);
    }

    //开始测量心电
    public boolean startEcgTest(EcgTestListener ecgTestListener) {
        return UkOptManager.getInstance(context).startEcgTest(ecgTestListener);
    }

    //停止测量心电
    public boolean stopEcgTest(EcgTestListener ecgTestListener) {
        return UkOptManager.getInstance(context).stopEcgTest(ecgTestListener);
    }

    //心电贴监测开关
    public void setEcgBeltMeasure(boolean open) {
        // Returns nothing, so the caller gets no signal when a VEP or unset type drops the
        // request.
        if (DeviceType.VEP == type) {

        } else if (DeviceType.UK == type) {
            UkOptManager.getInstance(context).setEcgBeltMeasure(open);
        }
    }
}
