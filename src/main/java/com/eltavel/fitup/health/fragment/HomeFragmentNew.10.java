package com.eltavel.fitup.health.fragment;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.blankj.utilcode.util.GsonUtils;
import com.caltenex.ble.CRPBleClient;
import com.caltenex.ble.conn.bond.CRPBluetoothManager;
import com.eltavel.fitup.R;
import com.eltavel.fitup.common.AppConstants;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.common.UserManager;
import com.eltavel.fitup.databinding.FragmentHomeNewBinding;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.deviceopt.model.DLanguage;
import com.eltavel.fitup.deviceopt.model.DeviceFunction;
import com.eltavel.fitup.deviceopt.model.DeviceLanguage;
import com.eltavel.fitup.deviceopt.model.PwdInfo;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.deviceopt.v2.entity.CSDeviceInfo;
import com.eltavel.fitup.health.activity.MainActivityNew;
import com.eltavel.fitup.health.util.DataUtils;
import com.eltavel.fitup.health.viewmodel.HomeViewModel;
import com.eltavel.fitup.mvvm.BaseVMFragment;
import com.eltavel.fitup.setup.model.AppLanguage;
import com.eltavel.fitup.sport.model.BandSportData;
import com.eltavel.fitup.utils.AppUtils;
import com.eltavel.fitup.utils.CommonConfigSPUtils;
import com.eltavel.fitup.utils.LanguageUtil;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.PermissionUtils;
import com.eltavel.fitup.utils.SpUtil;
import com.eltavel.fitup.widget.ConfirmDialog2;
import com.evmero.protocol.VPOperateManager;
import com.evmero.protocol.listener.base.IBleWriteResponse;
import com.evmero.protocol.listener.data.ISportModelOriginListener;
import com.evmero.protocol.model.datas.SportModelGPSWatchOriginHeadData;
import com.evmero.protocol.model.datas.SportModelOriginHeadData;
import com.evmero.protocol.model.datas.SportModelOriginItemData;
import com.evmero.protocol.model.enums.EFunctionStatus;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerSyncSwitchItemPacket;
import com.renrilin.ukprotocollibary.v2.JWCallback;
import com.renrilin.ukprotocollibary.v2.JWValueCallback;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class HomeFragmentNew extends BaseVMFragment<FragmentHomeNewBinding, HomeViewModel> implements
        View.OnClickListener, IBleWriteResponse {

    private String classicAddress;
    private ConfirmDialog2 musicDialog;
    private boolean isStop;

    private void syncSportData() {
        Logger.e("syncSportData", "syncSportData");
        VPOperateManager.getMangerInstance(getMyActivity().getApplicationContext()).readSportModelOrigin(this, new ISportModelOriginListener() {
            @Override
            public void onReadOriginProgress(float progress) {
                Logger.e("syncSportData", "onReadOriginProgress, progress = " + progress);
            }

            @Override
            public void onReadOriginProgressDetail(int i, String s, int i1, int i2) {
                Logger.e("syncSportData", "onReadOriginProgress");
            }

            @Override
            public void onHeadChangeListListener(SportModelOriginHeadData sportOriginData) {
                Logger.e("syncSportData", "onHeadChangeListListener, " + GsonUtils.toJson(sportOriginData));
            }

            @Override
            public void onGPSWatchSportModeHeadChange(SportModelGPSWatchOriginHeadData sportOriginData) {
                Logger.e("syncSportData", "onGPSWatchSportModeHeadChange");
            }

            @Override
            public void onItemChangeListListener(List<SportModelOriginItemData> itemDatas) {
                Logger.e("syncSportData", "onItemChangeListListener = " + GsonUtils.toJson(itemDatas));
            }

            @Override
            public void onReadOriginComplete() {
                Logger.e("syncSportData", "onReadOriginComplete");
                // Follow-up steps run in a fixed order, one per completed read: custom settings
                // first, then language, then the notification check once both are synced.
                if (!DeviceDataManager.getInstance().isSyncedCustom()) {
                    syncCustomSetting();
                } else {
                    if (!DeviceDataManager.getInstance().isSyncedLanguage()) {
                        setLanguage();
                    } else {
                        checkNotify();
                    }
                }
            }
        });
    }

    private void checkNotify() {
        DeviceFunction supportData = DeviceDataManager.getInstance().getFunctionDeviceSupportData();
        if (supportData != null) {
            EFunctionStatus functionStatus = supportData.getMusicControl();
            if (functionStatus != null) {

                //主动弹出消息开关的提示，而不是系统内部
                if (functionStatus == EFunctionStatus.SUPPORT) {

                    if (SpUtil.getMusicNotify(getMyActivity())) {
                        if (!PermissionUtils.isNotifyEnabled(getMyActivity())) {
                            showMusicDialog();
                        }
                    }
                }
            }
        }
    }

    private void showMusicDialog() {
        // The dialog is built once and reused on later calls.
        if (musicDialog == null) {
            musicDialog = new ConfirmDialog2(getMyActivity());
            musicDialog.setContent(getMyActivity().getResources().getString(R.string.app_music_control_des));
            musicDialog.setActiveOpt(getMyActivity().getResources().getString(R.string.app_notify_to_set), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both buttons clear the stored flag, so the prompt is never shown again after
                    // either choice.
                    SpUtil.setMusicNotify(getMyActivity(), false);
                    dismissMusicDialog();
                    goOpenNotify();
                }
            });
            musicDialog.setNegativeOpt(getMyActivity().getResources().getString(R.string.app_cancel), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SpUtil.setMusicNotify(getMyActivity(), false);
                    dismissMusicDialog();
                }
            });
        }
        musicDialog.show();
    }

    private void dismissMusicDialog() {
        if (musicDialog != null) {
            musicDialog.dismiss();
        }
    }

    private void goOpenNotify() {
        try {
            Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.i("HomeFragmentNew", "notification setting can't find");
        }
    }

    private void setLanguage() {
        MainActivityNew activity = (MainActivityNew) getMyActivity();
        if (activity != null) {
            List<ApplicationLayerSyncSwitchItemPacket> list = DeviceDataManager.getInstance().getSyncSwitchItemPackets();
            if (list != null && !list.isEmpty()) {
                List<Integer> types1 = new ArrayList<>();
                for (ApplicationLayerSyncSwitchItemPacket data : list) {
                    types1.add(data.getSwitchType());
                }

                // If any sync switch item has type 1, this returns without marking the language
                // synced and without reaching checkNotify, so the chain started by
                // onReadOriginComplete ends here.
                if (types1.contains(1)) {
                    return;
                }
            }

            DLanguage language = LanguageUtil.getLanguage(getMyActivity());
            DeviceLanguage language1 = new DeviceLanguage();
            language1.setLanguage(language);
            setLanguage(language1);
        } else {
            // Without the main activity, the language step is counted as done so the notification
            // check still runs.
            DeviceDataManager.getInstance().setSyncedLanguage(true);
            checkNotify();
        }
    }

    private void setLanguage(DeviceLanguage language) {
        CSDeviceInfo deviceInfo = CSSDKManager.getInstance().getCurDeviceInfo();
        // With no current device there is nothing to set, so the step is counted as done.
        if (deviceInfo == null) {
            DeviceDataManager.getInstance().setSyncedLanguage(true);
            checkNotify();
            return;
        }
        AppLanguage lastLanguage = CommonConfigSPUtils.getDeviceLastSelectLanguage(deviceInfo.deviceMac);
        // Unless the app is DeepFit, a language the user already picked for this MAC is kept and
        // the phone's language is not pushed.
        if (!AppUtils.isDeepFit() && lastLanguage != null) {
            Logger.i("HomeFragmentNew", "设备已选择过语言 = " + lastLanguage);
            DeviceDataManager.getInstance().setSyncedLanguage(true);
            checkNotify();
            return;
        }
        CSSDKManager.getSettingsManager().setLanguage(language, new JWCallback() {
            @Override
            public void onSuccess() {
                DeviceDataManager.getInstance().setSyncedLanguage(true);
                checkNotify();
            }

            @Override
            public void onError(int errorCode, String message) {
            }
        });
    }

    private void checkEarPhone() {
        Logger.d("HomeFragmentNew", "配对耳机1");
        CSDeviceInfo deviceInfo = CSSDKManager.getInstance().getCurDeviceInfo();
        DeviceFunction function = DeviceDataManager.getInstance().getFunctionDeviceSupportData();
        // With no current device, no support data, or no earphone support, the check is recorded
        // as done with pair status 0 and syncing continues.
        if (deviceInfo == null || function == null || function.getEarPhone() != EFunctionStatus.SUPPORT) {
            Logger.i("HomeFragmentNew", "ear phone not support");
            Log.e("CCCC", "setCheckEarMac checkEarMac3 = ");
            DeviceDataManager.getInstance().setCheckEarMac(true);
            DeviceDataManager.getInstance().setEarPairStatus(0);
            startSync();
            return;
        }

        Logger.d("HomeFragmentNew", "配对耳机2 function=" + function.toString());
        UserManager userManager = UserManager.getInstance(getMyActivity());
        boolean isSubUser = userManager.isSubUser();

        Logger.i("HomeFragmentNew", "ear phone support");
        if (isSubUser) {
            // The counter is a static, so sub users see this dialog at most once until it is
            // reset. The ear-check flag is not set on this path.
            if (AppConstants.showSubEarDialog == 0) {
                AppConstants.showSubEarDialog++;
                showSubEarDialog();
            }
            startSync();
            return;
        }
        Log.e("CCCC", "setCheckEarMac checkEarMac1 = ");
        DeviceDataManager.getInstance().setCheckEarMac(true);
        int bindState = deviceInfo.audioBindState;
        int pairState = deviceInfo.audioPairState;
        Logger.i("HomeFragmentNew", "bindState = " + bindState + ", pairState = " + pairState);
        if (bindState == 0) {
            Logger.i("HomeFragmentNew", "not connect pairState=" + pairState);

            // With no binding yet, pair states 0 to 2 start pairing, 4 means binding is in
            // progress, and any other value is treated as already connected.
            if (pairState == 0 || pairState == 1 || pairState == 2) {
                // Only MY devices named exactly W70 or W80 skip the address read; every other
                // device asks the watch for its audio address first.
                if (!CSSDKManager.getInstance().isMYDevice() || (!TextUtils.equals(deviceInfo.deviceName, "W70") && !TextUtils.equals(deviceInfo.deviceName, "W80"))) {
                    CSSDKManager.getAudioManager().readAddress(new JWValueCallback<String>() {
                        @Override
                        public void onSuccess(String audioAddress) {
                            Logger.i("HomeFragmentNew", "ear phone address is " + audioAddress + ", bindState = " + bindState + ", pairState = " + pairState);
                            classicAddress = audioAddress;
                            // The device is fetched again because the callback arrives later and
                            // should act on whatever device is current by then.
                            CSDeviceInfo deviceInfo1 = CSSDKManager.getInstance().getCurDeviceInfo();
                            if (deviceInfo1 != null) {
                                if (deviceInfo1.isUKDevice()) {
                                    initClassicData();
                                    // The classic scan is skipped while isStop is set, but
                                    // startSync still runs.
                                    if (!isStop) {
                                        startClassicScan();
                                    }
                                } else {
                                    if (deviceInfo1.isMYDevice()) {
                                        checkMYAudio(audioAddress);
                                    }
                                }
                            }
                            startSync();
                        }

                        @Override
                        public void onError(int errorCode, String message) {
                            Logger.i("HomeFragmentNew", "get ear phone address fail");
                            // After a failed address read, the DeepFit app and device numbers
                            // listed in getAudioNums get the pair-fail text with false; all others
                            // get the general ear tip with true.
                            startSync();
                            pairEarFail();
                            PwdInfo pwdInfo = DeviceDataManager.getInstance().getPwdData();
                            if (pwdInfo != null) {
                                int deviceNumber = pwdInfo.getDeviceNumber();
                                if (AppUtils.isDeepFit() || DeviceDataManager.getInstance().getAudioNums().contains(deviceNumber)) {
                                    showEarTipDialog(getMyActivity().getResources().getString(R.string.app_gt3_audio_pair_fail), false);
                                } else {
                                    showEarTipDialog(getMyActivity().getResources().getString(R.string.app_ear_tip), true);
                                }
                            } else {
                                showEarTipDialog(getMyActivity().getResources().getString(R.string.app_ear_tip), true);
                            }
                        }
                    });
                } else {
                    // Here the watch's own MAC is used as the classic audio address instead of one
                    // read over the audio manager.
                    classicAddress = CSSDKManager.getInstance().getCurDeviceInfo().deviceMac;
                    CSDeviceInfo deviceInfo1 = CSSDKManager.getInstance().getCurDeviceInfo();
                    if (deviceInfo1 != null) {
                        if (deviceInfo1.isUKDevice()) {
                            initClassicData();
                            if (!isStop) {
                                startClassicScan();
                            }
                        } else {
                            if (deviceInfo1.isMYDevice()) {
                                checkMYAudio(classicAddress);
                            }
                        }
                    }
                    startSync();
                }
            } else if (pairState == 4) {
                Logger.i("HomeFragmentNew", "ear phone binding ");
                startSync();
            } else {
                Logger.i("HomeFragmentNew", "ear phone connect ");
                startSync();
            }
        } else {
            // The watch reports a bind, but pair state 0 is still treated as a pairing failure.
            if (pairState == 0) {
                Logger.i("HomeFragmentNew", "ear phone closed");
                pairEarFail();
            } else {
                Logger.i("HomeFragmentNew", "ear phone has bind ");
            }

            startSync();
        }
    }


    private void checkMYAudio(String mac) {
        BluetoothDevice device = CRPBleClient.create(MyApplication.getInstance()).getBleDevice(mac).getBluetoothDevice();
        // If the audio link is already up, it is reported as connected with this MAC; otherwise
        // the classic data is reset and a scan is started.
        boolean connectionState = CRPBluetoothManager.getInstance(MyApplication.getInstance()).getConnectionState(device, 1);
        Logger.i("HomeFragmentNew", "audio, connectionState = " + connectionState);
        if (connectionState) {
            CSSDKManager.getAudioManager().onAudioConnectSuccess(mac);
        } else {
            initClassicData();
            if (!isStop) {
                startClassicScan();
            }

        }
    }


    private void saveSportData(final Collection<BandSportData> sportDataCollections) {
        new SaveSportThread(this, sportDataCollections).start();
    }

    /**
     * The thread is static and holds the fragment weakly, so it cannot keep a closed fragment
     * alive. If the fragment is already collected, nothing is saved.
     */
    private static class SaveSportThread extends Thread {
        private final WeakReference<HomeFragmentNew> reference;
        private final Collection<BandSportData> sportDataCollections;

        SaveSportThread(HomeFragmentNew homeFragmentNew, Collection<BandSportData> sportDataCollections) {
            this.reference = new WeakReference<>(homeFragmentNew);
            this.sportDataCollections = sportDataCollections;
        }

        @Override
        public void run() {
            super.run();
            HomeFragmentNew fragment = reference.get();
            if (fragment != null) {
                MyApplication app = (MyApplication) fragment.getMyActivity().getApplication();
                // Saving runs on this background thread; the handler message then tells the
                // fragment the save has finished.
                DataUtils.getInstance(app).saveSport(sportDataCollections);
                fragment.handler.sendEmptyMessage(15);
            }
        }
    }
}
