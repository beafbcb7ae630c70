package com.eltavel.fitup.health.fragment;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import com.eltavel.fitup.R;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.databinding.FragmentHomeNewBinding;
import com.eltavel.fitup.device.model.Devices;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.deviceopt.UkOptManager;
import com.eltavel.fitup.deviceopt.listener.FunctionChangeListener;
import com.eltavel.fitup.deviceopt.model.DeviceFunction;
import com.eltavel.fitup.deviceopt.model.Disturb;
import com.eltavel.fitup.deviceopt.model.PwdInfo;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.deviceopt.v2.entity.CSDeviceInfo;
import com.eltavel.fitup.deviceopt.v2.moudle.data.CSDaoManager;
import com.eltavel.fitup.health.activity.MainActivityNew;
import com.eltavel.fitup.health.model.EcgData;
import com.eltavel.fitup.health.util.DataUtils;
import com.eltavel.fitup.health.viewmodel.HomeViewModel;
import com.eltavel.fitup.mvvm.BaseVMFragment;
import com.eltavel.fitup.setup.model.Badge;
import com.eltavel.fitup.sport.model.BandSportData;
import com.eltavel.fitup.utils.AppUtils;
import com.eltavel.fitup.utils.ClsUtils;
import com.eltavel.fitup.utils.CommonConfigSPUtils;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.SpUtil;
import com.evmero.protocol.listener.base.IBleWriteResponse;
import com.evmero.protocol.model.enums.EFunctionStatus;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerHrpParamsPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerMulBloodFatPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerMulBloodSugarCyclePacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerMulUricAcidPacket;
import com.renrilin.ukprotocollibary.model.enums.DeviceFunctionStatus;
import com.renrilin.ukprotocollibary.util.SPWristbandConfigInfo;
import com.renrilin.ukprotocollibary.v2.JWCallback;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.List;

public class HomeFragmentNew extends BaseVMFragment<FragmentHomeNewBinding, HomeViewModel> implements View.OnClickListener, IBleWriteResponse {
    @Override
    public void onResponse(int i) {

    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_home_new;
    }

    @Override
    public int initVariableID() {
        return 1;
    }
    private void initHrControl() {
        CSDeviceInfo deviceInfo = CSSDKManager.getInstance().getCurDeviceInfo();
        if (deviceInfo == null) {
            return;
        }
        boolean continueHrpControl = SPWristbandConfigInfo.getContinueHrpControl(getMyActivity());
        int continueHrpControlInterval = SPWristbandConfigInfo.getContinueHrpControlInterval(getMyActivity());

        if (!TextUtils.isEmpty(deviceInfo.deviceName)) {
            String name = deviceInfo.deviceName;
            // Every non-empty name overrides the stored interval. These names are fixed at 30,
            // v15c depends on device support, and any other named device gets 1. The stored
            // interval is sent unchanged only when the device name is empty.
            if (name.equalsIgnoreCase("v08pro")
                    || name.equalsIgnoreCase("\u8d1d\u523b\u624b\u73af")
                    || name.equalsIgnoreCase("dido f6")
                    || name.equalsIgnoreCase("langco band")
                    || name.equalsIgnoreCase("sw80v")
                    || name.equalsIgnoreCase("gt1")
                    || name.equalsIgnoreCase("t1")
            ) {
                continueHrpControlInterval = 30;
            } else if (name.equalsIgnoreCase("v15c")) {
                // v15c measures every minute only when continuous detection is supported
                ApplicationLayerHrpParamsPacket hrpParamsPacket = DeviceDataManager.getInstance().getHrpParamsPacket();
                if (hrpParamsPacket != null && hrpParamsPacket.getConsequentDetect() == DeviceFunctionStatus.SUPPORT) {
                    continueHrpControlInterval = 1;
                } else {
                    continueHrpControlInterval = 30;
                }
            } else {
                continueHrpControlInterval = 1;
            }
        }

        // Sends the enable flag together with the interval chosen above. The callback result is
        // not acted on.
        CSSDKManager.getFunctionManager().setHeartRateAutoMeasureConfig(continueHrpControl, continueHrpControlInterval, new JWCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int errCode, String msg) {

            }
        });
    }

    /**
     * Pushes the stored pressure auto-measure switch to the device. The callback result is not
     * acted on.
     */
    private void setPressureAutoMeasure() {
        boolean pressureAutoMeasureSwitch = CommonConfigSPUtils.getPressureAutoMeasureSwitch();
        CSSDKManager.getFunctionManager().setPressureAutoMeasure(pressureAutoMeasureSwitch, new JWCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int errCode, String msg) {

            }
        });
    }

    /**
     * Pushes the stored do-not-disturb settings to the device. The callback result is not acted
     * on.
     */
    private void setDisturb() {
        Disturb disturbInfo = CommonConfigSPUtils.getDisturbInfo();
        CSSDKManager.getFunctionManager().setDisturb(disturbInfo, new JWCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int errCode, String msg) {

            }
        });
    }

    /**
     * Runs only for a connected UK device, and returns silently otherwise.
     */
    private void setEcgToDeviceListener() {
        Devices devices = MyApplication.getInstance().getMyDevices();
        if (devices == null) {
            return;
        }
        if (!devices.isConnect()) {
            return;
        }
        if (!CSSDKManager.getInstance().isUKDevice()) {
            return;
        }
        UkOptManager.getInstance(getMyActivity()).setEcgCharacteristic(true);


        // For each of these functions the device reports as closed, stored records for this MAC
        // are ended. A null packet means no state is known, and nothing is ended.
        ApplicationLayerMulUricAcidPacket uricAcidPacket = DeviceDataManager.getInstance().getUricAcidPacket();
        if( uricAcidPacket != null && !uricAcidPacket.isOpen()){
            CSDaoManager.getInstance().getUricAcidDao().endAllData(devices.getMac());
        }

        ApplicationLayerMulBloodFatPacket bloodFatPacket = DeviceDataManager.getInstance().getBloodFatPacket();
        if( bloodFatPacket != null && !bloodFatPacket.isOpen()){
            CSDaoManager.getInstance().getBloodFatDao().endAllData(devices.getMac());
        }

        ApplicationLayerMulBloodSugarCyclePacket bloodSugarCyclePacket = DeviceDataManager.getInstance().getBloodSugarCyclePacket();
        if( bloodSugarCyclePacket != null && !bloodSugarCyclePacket.isOpen()){
            CSDaoManager.getInstance().getBloodSugarCycleDao().endAllData(devices.getMac());
        }

        // Any change to uric acid, blood fat or blood sugar cycle refreshes the page. The packet
        // contents are not read here.
        UkOptManager.getInstance(getMyActivity()).setFunctionChangeListener(new FunctionChangeListener() {

            @Override
            public void onUricAcidFunctionChanged(ApplicationLayerMulUricAcidPacket packet) {
                autoRefresh();
            }

            @Override
            public void onBloodFatFunctionChanged(ApplicationLayerMulBloodFatPacket packet) {
                autoRefresh();
            }

            @Override
            public void onBloodSugarCycleFunctionChanged(ApplicationLayerMulBloodSugarCyclePacket packet) {
                autoRefresh();
            }
        });
    }
    private BluetoothManager mBluetoothManager;
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothProfile.ServiceListener listener;
    private BluetoothHeadset mHeadset;
    private BluetoothA2dp mA2dp;
    private BluetoothDevice remoteDevice;
    private int headsetFlag;
    private int a2dpFlag;
    private boolean bondPair;
    private ClassicConnectListener classicConnectListener;

    /**
     * Resets all classic-audio state. It must run before connectProfile() because it builds the
     * two listeners that method uses.
     */
    private void initClassicData() {
        Logger.i("HomeFragmentNew", "audio init classic data");
        mHeadset = null;
        mA2dp = null;
        headsetFlag = -1;
        a2dpFlag = -1;
        bondPair = false;
        // Connection events are posted as handler messages: 19 on start and connecting, 20 on
        // success, 21 on failure. The UI work then runs on the handler's thread.
        classicConnectListener = new ClassicConnectListener() {
            @Override
            public void onStartConnect() {
                Logger.i("HomeFragmentNew", "audio start connect");
                handler.sendEmptyMessage(19);
            }

            @Override
            public void onConnecting() {
                Logger.i("HomeFragmentNew", "audio connecting");
                handler.sendEmptyMessage(19);
            }

            @Override
            public void onConnectSuccess() {
                Logger.i("HomeFragmentNew", "audio connect success");
                CSSDKManager.getAudioManager().onAudioConnectSuccess(classicAddress);
                handler.sendEmptyMessage(20);
            }

            @Override
            public void onConnectFail() {
                Logger.i("HomeFragmentNew", "audio connect fail");
                handler.sendEmptyMessage(21);
            }
        };
        listener = new BluetoothProfile.ServiceListener() {
            @Override
            public void onServiceDisconnected(int profile) {
                Logger.i("HomeFragmentNew", "onServiceConnected, profile = " + profile);
                if (profile == BluetoothProfile.HEADSET) {
                    mHeadset = null;
                } else if (profile == BluetoothProfile.A2DP) {
                    mA2dp = null;
                }
            }

            @Override
            public void onServiceConnected(int profile, BluetoothProfile proxy) {
                Log.i("HomeFragmentNew", "onServiceConnected ");
                switch (profile) {
                    // A failure on one profile does not stop the other. Each profile records its
                    // own flag and reports success or failure separately.
                    case BluetoothProfile.HEADSET:
                        mHeadset = (BluetoothHeadset) proxy;
                        try {
                            connectProfile(mHeadset, remoteDevice);
                            Logger.i("HomeFragmentNew", "audio connect file success 2");
                            headsetFlag = 1;
                            classicConnectListener.onConnectSuccess();
                        } catch (Exception e) {
                            e.printStackTrace();
                            Logger.i("HomeFragmentNew", "audio connect file fail 2");
                            headsetFlag = 2;
                            classicConnectListener.onConnectFail();
                        }
                        break;
                    case BluetoothProfile.A2DP:
                        mA2dp = (BluetoothA2dp) proxy;
                        try {
                            connectProfile(mA2dp, remoteDevice);
                            Logger.i("HomeFragmentNew", "audio connect file success 1");
                            a2dpFlag = 1;
                            classicConnectListener.onConnectSuccess();
                        } catch (Exception e) {
                            e.printStackTrace();
                            Logger.i("HomeFragmentNew", "audio connect file fail 1");
                            a2dpFlag = 2;
                            classicConnectListener.onConnectFail();
                        }
                        break;
                }
            }

        };
    }

    private String classicAddress;

    private boolean connect(final BluetoothDevice device) {
        Logger.i("HomeFragmentNew", "audio ear connect");
        // remoteDevice must be set before any profile proxy connects, because onServiceConnected
        // connects whatever device this field holds at that moment.
        remoteDevice = device;
        // This returns true whenever createBond does not throw, which does not mean bonding has
        // completed.
        try {
            ClsUtils.createBond(device.getClass(), device);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Synchronized on the fragment so that the headset and A2DP connection calls never run at the
     * same time.
     */
    private synchronized void connectProfile(BluetoothProfile profile, BluetoothDevice device) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        ClsUtils.connectProfile(profile, device);
    }

    private void connectProfile() {
        Logger.i("HomeFragmentNew", "audio ear connect profile");
        // The manager and adapter are fetched once and reused by later attempts.
        if (mBluetoothManager == null || mBluetoothAdapter == null) {
            mBluetoothManager = (BluetoothManager) getMyActivity().getSystemService(Context.BLUETOOTH_SERVICE);
            mBluetoothAdapter = mBluetoothManager.getAdapter();
        }
        // Reset both flags so that message 20 judges only this attempt and not the results of an
        // earlier one.
        headsetFlag = -1;
        a2dpFlag = -1;
        // classicConnectListener is created only in initClassicData, so that method must run first
        // or this call throws a NullPointerException.
        classicConnectListener.onStartConnect();
        // Both proxy requests are asynchronous, and each proxy arrives through onServiceConnected,
        // where its own connection starts. The order in which the two arrive is not fixed by the
        // order of these calls.
        mBluetoothAdapter.getProfileProxy(getMyActivity(), listener, BluetoothProfile.A2DP);
        mBluetoothAdapter.getProfileProxy(getMyActivity(), listener, BluetoothProfile.HEADSET);
        classicConnectListener.onConnecting();
    }

    private void connectMYAudio() {
    }

    /**
     * Holds the fragment weakly so that queued messages do not keep it alive. Messages that arrive
     * after the fragment is collected are dropped.
     */
    private static class MyHandler extends Handler {

        private final WeakReference<HomeFragmentNew> reference;

        MyHandler(HomeFragmentNew fragment) {
            reference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            HomeFragmentNew fragment = reference.get();
            if (fragment != null) {
                if (msg.what == 0) {
                    fragment.handler00(msg);
                } else if (msg.what == 1) {
                    fragment.updateData((List) msg.obj);
                } else if (msg.what == 3) {
                    fragment.handler03(msg);
                } else if (msg.what == 4) {
                    fragment.handler04(msg);
                } else if (msg.what == 9) {
                    fragment.updateDaySleep((List) msg.obj);
                } else if (msg.what == 10) {
                    // Rate style 1 selects the alternate day-rate view, and any other value uses
                    // the default one.
                    if (SpUtil.getRateStyle(fragment.getMyActivity().getApplicationContext()) == 1) {
                        fragment.updateDayRate2((List) msg.obj);
                    } else {
                        fragment.updateDayRate((List) msg.obj);
                    }
                } else if (msg.what == 11) {
                    fragment.updateDayBp((List) msg.obj);
                } else if (msg.what == 12) {
                    // Messages 12 and 18 share one update and differ only in the boolean flag.
                    fragment.updateDaySpo2((List) msg.obj, false);
                } else if (msg.what == 13) {
                    // arg1 and arg2 carry two extra integers for the HRV update alongside the
                    // list.
                    fragment.updateDayHrv((List) msg.obj, msg.arg1, msg.arg2);
                } else if (msg.what == 15) {
                    fragment.queryRunDistance();
                    fragment.queryWeekExercise(DateUtil.getCurTime());
                } else if (msg.what == 16) {
                    fragment.showBadge((Badge) msg.obj);
                } else if (msg.what == 17) {
                    fragment.updateDayEcg((EcgData) msg.obj);
                } else if (msg.what == 18) {
                    fragment.updateDaySpo2((List) msg.obj, true);
                } else if (msg.what == 19) {
                    // Messages 19 are sent both on start and while connecting, so this flag is
                    // already set before any result arrives.
                    fragment.bondPair = true;
                } else if (msg.what == 20) {
                    Logger.d("HomeFragmentNew", "handler14 pairEarFail headsetFlag=" + fragment.headsetFlag + "\ta2dpFlag=" + fragment.a2dpFlag);
                    // Both profiles report through onConnectSuccess, so this message can arrive
                    // once per profile. Flags are -1 pending, 1 connected and 2 failed. When the
                    // first profile succeeds while the other is still -1, neither branch runs. A
                    // tip shows only once a profile has already failed. For example, headset fails
                    // (2) and A2DP then succeeds (1), so the second branch runs.
                    if (fragment.headsetFlag == 1 && fragment.a2dpFlag == 1) {
                        // both profiles connected, nothing to report
                    } else if (fragment.headsetFlag == 2 || fragment.a2dpFlag == 2) {

                        DeviceFunction deviceFunction = DeviceDataManager.getInstance().getFunctionDeviceSupportData();
                        // Without function support data no tip is shown at all.
                        if (deviceFunction == null) {
                            return;
                        }
                        if(deviceFunction.getEarPhone() == EFunctionStatus.SUPPORT){
                            PwdInfo pwdData = DeviceDataManager.getInstance().getPwdData();
                            if(pwdData !=null){
                                int muType = pwdData.getDeviceNumber();
                                // Deep-fit builds and device numbers listed in getAudioNums get
                                // the audio pair-fail text without the second flag. All other
                                // devices, including those with no PwdInfo, get the generic ear
                                // tip.
                                if(AppUtils.isDeepFit() || DeviceDataManager.getInstance().getAudioNums().contains(muType)){
                                    fragment.showEarTipDialog(fragment.getResources().getString(R.string.app_gt3_audio_pair_fail),false);
                                }else {
                                    fragment.showEarTipDialog(fragment.getResources().getString(R.string.app_ear_tip), true);
                                }

                            }else {
                                fragment.showEarTipDialog(fragment.getResources().getString(R.string.app_ear_tip), true);
                            }
                        }

                    }
                } else if (msg.what == 21) {
                    Logger.d("HomeFragmentNew", "handler15 pairEarFail");

                    DeviceFunction deviceFunction = DeviceDataManager.getInstance().getFunctionDeviceSupportData();
                    if (deviceFunction == null) {
                        return;
                    }
                    if(deviceFunction.getEarPhone() == EFunctionStatus.SUPPORT){
                        PwdInfo pwdData = DeviceDataManager.getInstance().getPwdData();
                        if(pwdData !=null){
                            int muType = pwdData.getDeviceNumber();
                            if(AppUtils.isDeepFit() || DeviceDataManager.getInstance().getAudioNums().contains(muType)){
                                fragment.showEarTipDialog(fragment.getResources().getString(R.string.app_gt3_audio_pair_fail),false);
                            }else {
                                fragment.showEarTipDialog(fragment.getResources().getString(R.string.app_ear_tip), true);
                            }
                        }else {
                            fragment.showEarTipDialog(fragment.getResources().getString(R.string.app_ear_tip), true);
                        }
                    }
                } else if (msg.what == 22) {
                    fragment.updateBadge((List) msg.obj);
                } else if (msg.what == 23) {
                    fragment.updateSport((List) msg.obj);
                } else if (msg.what == 24) {
                    fragment.checkShoProgress((boolean) msg.obj);
                } else if (msg.what == 34) {
                    fragment.autoRefresh();
                } else if (msg.what == 37) {
                    fragment.handlerPwd();
                } else if (msg.what == 38) {
                    fragment.updateHomeNotify((List) msg.obj);
                } else if (msg.what == 39) {
                    fragment.updateDaySpo23((List) msg.obj);
                } else if (msg.what == 48) {
                    fragment.checkDownload();
                    ((MainActivityNew) fragment.getMyActivity()).dismissLoading();
                } else if (msg.what == 51) {
                    fragment.setRequestListener();
                } else if (msg.what == 52) {
                    fragment.handlerDisconnect();
                } else if (msg.what == 53) {
                    fragment.updateRefView();
                } else if (msg.what == 54) {
                    fragment.updateRefViewData();
                } else if (msg.what == 57) {
                    fragment.checkEarPhone();
                } else if (msg.what == 64) {
                    fragment.setEcgToDeviceListener();
                } else if (msg.what == 67) {
                    fragment.formatTempData((List) msg.obj);
                } else if (msg.what == 68) {
                    fragment.setTempDefault();
                } else if (msg.what == 69) {
                    fragment.setCustomBpControl((boolean) msg.obj);
                } else if (msg.what == 70) {
                    fragment.updateDayGlu((List) msg.obj);
                } else if (msg.what == 71) {
                    fragment.setAutoGluControl((boolean) msg.obj);
                } else if (msg.what == 72) {
                    fragment.setSpo2Continuous((boolean) msg.obj);
                } else if (msg.what == 73) {
                    fragment.setPrivateBp();
                } else if (msg.what == 80) {
                    fragment.setGluUnit();
                } else if (msg.what == 81) {
                    fragment.setTemperatureUnit();
                }else if (msg.what == 82) {
                    fragment.setLongSeat();
                }else if (msg.what == 84) {
                    fragment.setNightTurn();
                }else if (msg.what == 83) {
                    fragment.setDisturb();
                }else if (msg.what == 85) {
                    fragment.initHrControl();
                }else if (msg.what == 86) {
                    fragment.setPressureAutoMeasure();
                }

            }
        }
    }


    private HomeFragmentNew.MyHandler handler;

    /**
     * Saves sport records off the main thread. It then posts message 15, which refreshes run
     * distance and this week's exercise.
     */
    private static class SaveSportThread extends Thread {

        private final WeakReference<HomeFragmentNew> reference;

        private final Collection<BandSportData> sportDataCollections;

        SaveSportThread(HomeFragmentNew fragment, Collection<BandSportData> bandSportDatas) {
            reference = new WeakReference<>(fragment);
            this.sportDataCollections = bandSportDatas;
        }

        @Override
        public void run() {
            super.run();
            HomeFragmentNew fragment = reference.get();
            // If the fragment has been collected, nothing is saved and no refresh is posted.
            if (fragment != null) {
                DataUtils.getInstance((MyApplication) fragment.getMyActivity().getApplication()).saveSport(sportDataCollections);
                fragment.handler.sendEmptyMessage(15);
            }
        }
    }

    /**
     * Events of one classic audio connection attempt, in order: start, connecting, then success or
     * failure per profile.
     */
    private interface ClassicConnectListener{
        void onStartConnect();
        void onConnecting();
        void onConnectSuccess();
        void onConnectFail();
    }
}
