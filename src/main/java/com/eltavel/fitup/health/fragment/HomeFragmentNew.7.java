package com.eltavel.fitup.health.fragment;
import android.Manifest;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Build;
import android.os.Message;
import android.util.Log;
import android.view.View;
import com.eltavel.fitup.R;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.databinding.FragmentHomeNewBinding;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.deviceopt.listener.ClassicScanListener;
import com.eltavel.fitup.deviceopt.model.DeviceFunction;
import com.eltavel.fitup.deviceopt.model.PwdInfo;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.deviceopt.v2.moudle.data.CSDaoManager;
import com.eltavel.fitup.health.activity.HealthDataInfoActivity;
import com.eltavel.fitup.health.dao.SportStepDao;
import com.eltavel.fitup.health.model.HomePagerBean;
import com.eltavel.fitup.health.viewmodel.HomeViewModel;
import com.eltavel.fitup.mvvm.BaseVMFragment;
import com.eltavel.fitup.utils.AppUtils;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.SpUtil;
import com.evmero.protocol.listener.base.IBleWriteResponse;
import com.evmero.protocol.model.enums.EFunctionStatus;
import com.evmero.protocol.util.SportUtil;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerSyncSwitchItemPacket;
import com.renrilin.ukprotocollibary.util.SPWristbandConfigInfo;
import java.util.List;

////首页
public class HomeFragmentNew extends BaseVMFragment<FragmentHomeNewBinding, HomeViewModel> implements View.OnClickListener, IBleWriteResponse {

    private List<HomePagerBean> hpbs2;

    private float todayDistance;
    private float todayCalc;

    private BluetoothDevice remoteDevice;
    private String classicAddress;
    private boolean foundFlag;
    private boolean needSyncSwitch;

    private MyHandler handler;

    private ClassicConnectListener classicConnectListener;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //切换日期的view
            case R.id.ib_date:
            case R.id.rb_date: {
                showDateDialog();
            }
            break;
            //点击的是今天
            case R.id.ib_today: {
                // Today is always the last page. The pager is moved only if it is not already
                // there.
                if (hpbs2 != null) {
                    //获取最后一个位置
                    int position = hpbs2.size() - 1;
                    //切换到最后一个
                    if (position != mBinding.vpStepSleepTotal.getCurrentItem()) {
                        mBinding.vpStepSleepTotal.setCurrentItem(position);
                    }
                }

            }
            break;
            //点击左侧的滑动到左侧
            case R.id.ib_left: {
                if (hpbs2 != null) {
                    //获取选择的item
                    int position = mBinding.vpStepSleepTotal.getCurrentItem();
                    // Stops at the first page, so the index never goes below 0.
                    if (position > 0) {
                        mBinding.vpStepSleepTotal.setCurrentItem(position - 1);
                    }
                }
            }
            break;
            //向右滑动
            case R.id.ib_right: {
                if (hpbs2 != null) {
                    int position = mBinding.vpStepSleepTotal.getCurrentItem();
                    if (position < hpbs2.size()) {
                        mBinding.vpStepSleepTotal.setCurrentItem(position + 1);
                    }

                }
            }
            break;
            //点击截屏按钮
            case R.id.btn_share_health: {
                // Storage write permission is checked only on API 28 and below. Newer versions
                // take the screenshot directly. Request code 2 identifies this request in the
                // result callback.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                    if (com.blankj.utilcode.util.PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        screenShoot();
                    } else {
                        requestStoragePermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                    }
                } else {
                    screenShoot();
                }
            }
            break;
            default:
        }
    }

    private void toHealth3(Intent intent) {
        intent.setClass(getMyActivity(), HealthDataInfoActivity.class);
        //已将卡片的日期 设置给他
        String date = "";
        boolean isSupportPrecisionSleep = false;
        // The date and precision flag come from the page currently shown. With no pages the date
        // falls back to today and precision stays false.
        if (hpbs2 != null && hpbs2.size() > 0) {
            int position = mBinding.vpStepSleepTotal.getCurrentItem();
            HomePagerBean homePagerBean = hpbs2.get(position);
            date = homePagerBean.getDate();
            isSupportPrecisionSleep = homePagerBean.isSupportPrecisionSleep();
        } else {
            date = mViewModel.today;
        }
        intent.putExtra("date", date);
        intent.putExtra("precision", isSupportPrecisionSleep);

        // -1 marks the view model's step count as not loaded. In that case today's values are read
        // from the database. Both branches use the same extra keys, so the receiver reads them
        // alike.
        if (mViewModel.todayStep > -1) {
            intent.putExtra("mViewModel.todayStep", mViewModel.todayStep);
            intent.putExtra("todayDistance", todayDistance);
            intent.putExtra("todayCalc", todayCalc);
        } else {
            SportStepDao sportStepDao = CSDaoManager.getInstance().getStepDao();
            //今日步数
            int todayStep = sportStepDao.getStepCount(DateUtil.getDate(DateUtil.getTodayDate()));
            //距离
            float distance = sportStepDao.getDistanceCount(DateUtil.getDate(DateUtil.getTodayDate()));
            //卡路里
            float calc = sportStepDao.getKcalCount(DateUtil.getDate(DateUtil.getTodayDate()));
            // A stored zero is replaced by an estimate from the step count with a fixed 170.0
            // argument. So zero steps still give zero only if the estimate does.
            if (calc == 0) {
                calc = (float) SportUtil.getKcal0(todayStep, 170.0, true);
            }
            if (distance == 0) {
                distance = (float) SportUtil.getDistance1(todayStep, 170.0);
            }
            intent.putExtra("mViewModel.todayStep", todayStep);
            intent.putExtra("todayDistance", distance);
            intent.putExtra("todayCalc", calc);
        }
    }

    private void startClassicScan() {
        Log.i("HomeFragmentNew", "start classic scan");
        // Reset for every scan, so the stop and cancel callbacks report a pairing failure unless
        // the target MAC is seen during this scan.
        foundFlag = false;
        Log.i("CCCC", "classicAddress = " + classicAddress);
        CSSDKManager.getAudioManager().startScanClassic(new ClassicScanListener() {
            @Override
            public void onScanStart() {
                Logger.i("HomeFragmentNew", "onScanStart classic scan");
            }

            @Override
            public void onDeviceFond(BluetoothDevice device) {
                if (device != null) {
                    String mac = device.getAddress();
                    if (mac != null) {
                        Log.i("CCCC", "onDeviceFond, mac = " + mac);
                        Logger.i("HomeFragmentNew", "classic scan found, mac = " + mac);
                        // MACs are compared without case. A null classicAddress never matches, so
                        // every scan ends as a failure.
                        if (classicAddress != null && classicAddress.equalsIgnoreCase(mac)) {
                            Log.i("CCCC", "onDeviceFond, equalsIgnoreCase ");
                            // Set before stopping the scan, so that if stopping fires onScanStop,
                            // that callback sees a match and shows no failure dialog.
                            foundFlag = true;
                            stopClassicScan();

                            int state = device.getBondState();
                            Logger.d("HomeFragmentNew", "ear scan same mac state=" + state);
                            // An unbonded device first goes through connect(). A failure there
                            // goes to the listener and no profile connection is tried. A device
                            // already bonded or bonding is kept and its profile is connected
                            // directly.
                            if (state == BluetoothDevice.BOND_NONE) {
                                boolean success = connect(device);
                                if (success) {
                                    connectProfile();
                                } else {
                                    classicConnectListener.onConnectFail();
                                }
                            } else {
                                remoteDevice = device;
                                connectProfile();
                            }
                        }
                    }
                }
            }

            @Override
            public void onScanCancel() {
                Logger.i("HomeFragmentNew", "cancel classic scan");
                DeviceFunction deviceFunction = DeviceDataManager.getInstance().getFunctionDeviceSupportData();
                // The failure tip is shown only for devices that support earphones and only when
                // no match was found. DeepFit builds and device numbers in the audio list get the
                // audio-pair text with false. All others, and a null PwdInfo, get the general ear
                // tip with true.
                if (null != deviceFunction && deviceFunction.getEarPhone() == EFunctionStatus.SUPPORT) {
                    if (!foundFlag) {
                        pairEarFail();
                        PwdInfo pwdInfo = DeviceDataManager.getInstance().getPwdData();
                        if (null != pwdInfo) {
                            int deviceNumber = pwdInfo.getDeviceNumber();
                            String notFitUI = "";
                            if (AppUtils.isDeepFit() || DeviceDataManager.getInstance().getAudioNums().contains(deviceNumber)) {
                                notFitUI = getMyActivity().getResources().getString(R.string.app_gt3_audio_pair_fail);
                                showEarTipDialog(notFitUI, false);
                            } else {
                                notFitUI = getMyActivity().getResources().getString(R.string.app_ear_tip);
                                showEarTipDialog(notFitUI, true);
                            }
                        } else {
                            String notFitUI = getMyActivity().getResources().getString(R.string.app_ear_tip);
                            showEarTipDialog(notFitUI, true);
                        }

                    }

                }
            }

            @Override
            public void onScanStop() {
                Logger.i("HomeFragmentNew", "stop classic scan");
                DeviceFunction deviceFunction = DeviceDataManager.getInstance().getFunctionDeviceSupportData();
                // Same failure handling as onScanCancel. Keep the two in step.
                if (null != deviceFunction && deviceFunction.getEarPhone() == EFunctionStatus.SUPPORT) {
                    if (!foundFlag) {
                        pairEarFail();
                        PwdInfo pwdInfo = DeviceDataManager.getInstance().getPwdData();
                        if (null != pwdInfo) {
                            int deviceNumber = pwdInfo.getDeviceNumber();
                            String notFitUI = "";
                            if (AppUtils.isDeepFit() || DeviceDataManager.getInstance().getAudioNums().contains(deviceNumber)) {
                                notFitUI = getMyActivity().getResources().getString(R.string.app_gt3_audio_pair_fail);
                                showEarTipDialog(notFitUI, false);
                            } else {
                                notFitUI = getMyActivity().getResources().getString(R.string.app_ear_tip);
                                showEarTipDialog(notFitUI, true);
                            }

                        } else {
                            String notFitUI = getMyActivity().getResources().getString(R.string.app_ear_tip);
                            showEarTipDialog(notFitUI, true);
                        }
                    }

                }
            }
        });
    }

    public void stopClassicScan() {
        Log.i("HomeFragmentNew", "stop scan");
        CSSDKManager.getAudioManager().stopClassicScan();
    }

    /**
     * 开始同步数据
     */
    private void startSyncToCheckEar() {
        // The flag is set before the refresh state is shown, so the sync-in-progress state is
        // already recorded when autoRefresh starts.
        DeviceDataManager.getInstance().setSyncBaseInfo(true);

        mBinding.srlHome.autoRefresh();
        mBinding.refreshStatusView.iv_refresh.setVisibility(View.GONE);
        mBinding.refreshStatusView.tv_refresh_state1.setText(getMyActivity().getResources().getString(R.string.app_update_data_text1));
        mBinding.refreshStatusView.tv_refresh_state01.setText("");
        mBinding.refreshStatusView.ll_not_connect.setVisibility(View.GONE);
        mBinding.refreshStatusView.rl_update_time.setVisibility(View.GONE);
        mBinding.refreshStatusView.pb_refresh.setVisibility(View.VISIBLE);
        mBinding.refreshStatusView.tv_refresh_state1.setVisibility(View.VISIBLE);
        mBinding.refreshStatusView.ll_update.setVisibility(View.VISIBLE);

        MyApplication.getInstance().loadMusicControl();
        if (null != handler) {
            if (CSSDKManager.getInstance().isUKDevice()) {
                // 2 * 60 * 1000 + 30 * 1000 = 150000 ms, i.e. 2.5 minutes. It is queued only for
                // UK devices.
                handler.sendEmptyMessageDelayed(54, 2 * 60 * 1000 + 30 * 1000);
            }
        }

        // When the ear MAC has not been checked, message 57 is queued after 1.5 s instead of
        // syncing now.
        if (DeviceDataManager.getInstance().isCheckEarMac()) {
            startSync();
        } else {
            handler.sendEmptyMessageDelayed(57, 1500);
        }
    }

    private void syncSwitch() {
        // Nothing is queued unless a handler exists and needSyncSwitch is set. In that case only
        // the log line is written.
        if (null != handler && needSyncSwitch) {
            Logger.d("HomeFragmentNew", "Set Sync timeout 设置同步数据超时--设置温度设置（温度单位、补偿开关、监测界面）");
            Logger.d("HomeFragmentNew", "APP 保存开关状态:  getIsSupportHrv = " + SpUtil.getIsSupportHrv(getMyActivity()) +
                    ", getIsSupportHrvRtk = " + SpUtil.getIsSupportHrvRtk(getMyActivity()) +
                    ", getWearTest = " + SpUtil.getWearTest(getMyActivity()) +
                    ", getVoiceAssistantTest = " + SpUtil.getVoiceAssistantTest(getMyActivity()) +
                    ", getTurnPagesTest = " + SpUtil.getTurnPagesTest(getMyActivity()) +
                    ", getTempTest2 = " + SpUtil.getTempTest2(getMyActivity()) +
                    ", getTempTest1 = " + SpUtil.getTempTest1(getMyActivity()) +
                    ", getSpo22Test = " + SpUtil.getSpo22Test(getMyActivity()) +
                    ", getSpo2Test = " + SpUtil.getSpo2Test(getMyActivity()) +
                    ", getBpTest1 = " + SpUtil.getBpTest1(getMyActivity()) +
                    ", getBpTest = " + SpUtil.getBpTest(getMyActivity()) +
                    ", getHrRetaTest2 = " + SPWristbandConfigInfo.getContinueHrpControl(getMyActivity()) +
                    ", getHrRetaTest1 = " + SpUtil.getHrRetaTest1(getMyActivity()) +
                    ", getHypoxiaSwitch = " + SpUtil.getHypoxiaSwitch(getMyActivity()) +
                    ", getAllSleepSwitch = " + SpUtil.getAllSleepSwitch(getMyActivity()) +
                    ", getHighHrvSwitch = " + SpUtil.getHighHrvSwitch(getMyActivity()) +
                    ", getAutoGluSwitch = " + SpUtil.getAutoGluSwitch(getMyActivity())
            );
            DeviceFunction functionDeviceSupportData = DeviceDataManager.getInstance().getFunctionDeviceSupportData();

            //获取同步下来的血压、血氧和血糖开关设置

            int bpControl = -1;
            int gluControl = -1;
            boolean needSyncSwitch2 = true;
            int spo2hControl = -1;
            List<ApplicationLayerSyncSwitchItemPacket> syncSwitchItemPackets = DeviceDataManager.getInstance().getSyncSwitchItemPackets();
            if (null != syncSwitchItemPackets && !syncSwitchItemPackets.isEmpty()) {
                for (ApplicationLayerSyncSwitchItemPacket applicationLayerSyncSwitchItemPacket : syncSwitchItemPackets) {
                    // A later item of the same type overwrites an earlier one. A control value
                    // stays -1 when no item of its type arrived, and -1 then selects the value the
                    // app saved.
                    if (applicationLayerSyncSwitchItemPacket.getSwitchType() == 0x03) {
                        bpControl = applicationLayerSyncSwitchItemPacket.getSwitchValue();
                    }
                    if (applicationLayerSyncSwitchItemPacket.getSwitchType() == 0x04) {
                        spo2hControl = applicationLayerSyncSwitchItemPacket.getSwitchValue();
                    }
                    if (applicationLayerSyncSwitchItemPacket.getSwitchType() == 0x08) {
                        gluControl = applicationLayerSyncSwitchItemPacket.getSwitchValue();
                    }
                }
                // Any non-empty list turns off message 85, even one holding none of the three
                // types read above.
                needSyncSwitch2 = false;
            }
            if (null != functionDeviceSupportData) {
                if ((functionDeviceSupportData.getRtkBpSetting() == EFunctionStatus.SUPPORT ||
                        functionDeviceSupportData.getRtkBp3() == EFunctionStatus.SUPPORT)) {
                    boolean bpControl2 = SpUtil.getBpTest1(getMyActivity());


                    // The delays (69 at 300 ms, 71 at 350, 73 at 450, 80 at 500, 72 at 550, then
                    // 81 to 86 every 50 ms up to 850) set the order in which the handler takes
                    // these messages. Keep them distinct and ascending when adding one.
                    Message msg = new Message();
                    msg.what = 69;

                    //设备同步下来的开关优先，否则用APP保存的
                    if (bpControl != -1) {
                        // Only a device value of 1 means on. Any other value except -1 is sent as
                        // off.
                        msg.obj = (bpControl == 1) ? true : false;
                    } else {
                        msg.obj = bpControl2;
                    }

                    // Send message with delay
                    handler.sendMessageDelayed(msg, 300);


                }
                // Message 73 needs both RtkBp3 and PrivateBp, unlike 69 above, where either bp
                // flag is enough.
                if (functionDeviceSupportData.getRtkBp3() == EFunctionStatus.SUPPORT &&
                        functionDeviceSupportData.getPrivateBp() == EFunctionStatus.SUPPORT) {
                    handler.sendEmptyMessageDelayed(73, 450);

                }
                if (functionDeviceSupportData.getGlu() == EFunctionStatus.SUPPORT) {
                    boolean autoGluSwitch = SpUtil.getAutoGluSwitch(getMyActivity());
                    Message msg = new Message();
                    msg.what = 71;

                    // As with blood pressure, the value synced from the device wins over the app's
                    // saved glucose switch.
                    if (gluControl != -1) {
                        msg.obj = (gluControl == 1) ? true : false;
                    } else {
                        msg.obj = autoGluSwitch;
                    }

                    // Send message with delay
                    handler.sendMessageDelayed(msg, 350);
                    handler.sendEmptyMessageDelayed(80, 500);

                }
                if (EFunctionStatus.SUPPORT == functionDeviceSupportData.getSpo2Continuous()) {
                    boolean spo2Test = SpUtil.getSpo2Test(getMyActivity());

                    Message msg = new Message();
                    msg.what = 72;
                    if (spo2hControl != -1) {
                        msg.obj = (spo2hControl == 1) ? true : false;
                    } else {
                        msg.obj = spo2Test;
                    }
                    // Send message with delay
                    handler.sendMessageDelayed(msg, 550);

                }
                if (EFunctionStatus.SUPPORT == functionDeviceSupportData.getTemperatureMeasure()) {

                    handler.sendEmptyMessageDelayed(81, 600);

                }

                if (EFunctionStatus.SUPPORT == functionDeviceSupportData.getLongseat()) {
                    handler.sendEmptyMessageDelayed(82, 650);

                }
                if (EFunctionStatus.SUPPORT == functionDeviceSupportData.getDisturbFunction()) {
                    handler.sendEmptyMessageDelayed(83, 700);

                }
                if (EFunctionStatus.SUPPORT == functionDeviceSupportData.getNightTurnSetting()) {
                    handler.sendEmptyMessageDelayed(84, 750);

                }
                //没有同步下来的开关时再同步开关
                if (needSyncSwitch2) {
                    handler.sendEmptyMessageDelayed(85, 800);
                }
                // A null pressure status is skipped. Any status other than UNSUPPORT counts as
                // supported.
                if (functionDeviceSupportData.getPressure() != null && functionDeviceSupportData.getPressure() != EFunctionStatus.UNSUPPORT) {
                    handler.sendEmptyMessageDelayed(86, 850);

                }

            }
        } else {
            Logger.d("HomeFragmentNew", "Set Sync timeout handler = null, needSyncSwitch = " + needSyncSwitch);
        }
    }

    private void startSync() {
        // Person info is synced first. Data is synced in this call only once person info is marked
        // as synced.
        if (!DeviceDataManager.getInstance().isSyncedPerson()) {
            Logger.d("HomeFragmentNew", "syncPersonInfo()");
            syncPersonInfo();
        } else {
            Logger.d("HomeFragmentNew", "syncData()");
            syncData();
        }
    }


}
