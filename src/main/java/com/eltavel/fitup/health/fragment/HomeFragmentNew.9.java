package com.eltavel.fitup.health.fragment;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import com.eltavel.fitup.R;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.databinding.FragmentHomeNewBinding;
import com.eltavel.fitup.device.model.Devices;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.deviceopt.model.DeviceFunction;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.deviceopt.v2.moudle.data.CSDaoManager;
import com.eltavel.fitup.health.activity.MainActivityNew;
import com.eltavel.fitup.health.dao.DifferentialSyncDao;
import com.eltavel.fitup.health.model.DifferentialSync;
import com.eltavel.fitup.health.model.HomePagerBean;
import com.eltavel.fitup.health.model.StepCountBean;
import com.eltavel.fitup.health.util.DataUtils;
import com.eltavel.fitup.health.viewmodel.HomeViewModel;
import com.eltavel.fitup.mvvm.BaseVMFragment;
import com.eltavel.fitup.sport.dao.SportDataDao;
import com.eltavel.fitup.utils.BitmapUtil;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.FileUtil;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.ScreenShootUtil;
import com.eltavel.fitup.utils.ScreenUtil;
import com.eltavel.fitup.utils.ShareUtil;
import com.eltavel.fitup.utils.SpUtil;
import com.eltavel.fitup.widget.TipDialog2;
import com.evmero.protocol.listener.base.IBleWriteResponse;
import com.evmero.protocol.model.datas.SportData;
import com.evmero.protocol.model.enums.EFunctionStatus;
import com.evmero.protocol.util.SportUtil;
import com.renrilin.ukprotocollibary.v2.JWValueCallback;
import com.renrilin.ukprotocollibary.v2.common.executor.JWArchTaskExecutor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Home screen fragment that starts band data syncs, schedules a periodic step refresh and shares
 * screenshots of the page; it also acts as the BLE write callback.
 */
public class HomeFragmentNew extends BaseVMFragment<FragmentHomeNewBinding, HomeViewModel>
        implements View.OnClickListener, IBleWriteResponse {
    private Bitmap bitmap;

    private DifferentialSync sync;
    private DifferentialSyncDao dDao;
    private float todayCalc;
    private float todayDistance;
    private int localStep = 0;
    private List<HomePagerBean> hpbs2;
    private Timer timer;
    private int target;
    private int homeType;
    private int curTarget;
    private TipDialog2 tipDialog;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Code 1 shares the bitmap already held, code 2 takes a fresh screenshot and code 3 only
        // records denial.
        if (requestCode == 1) {
            // An empty result array means the request was interrupted; it is treated the same as a
            // denial.
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (bitmap != null) {
                        screenShoot2(bitmap);
                    }
                } else {
                    showPermissionFail();
                }
            } else {
                showPermissionFail();
            }
        } else if (requestCode == 2) {
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    screenShoot();
                } else {
                    showPermissionFail();
                }
            } else {
                showPermissionFail();
            }
        } else if (requestCode == 3) {
            if (grantResults.length > 0) {
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    // Denial time is stored in seconds, not milliseconds.
                    SpUtil.setOldRefFileStorageTime(getMyActivity(), System.currentTimeMillis() / 1000);
                    showPermissionFail();
                }
            } else {
                SpUtil.setOldRefFileStorageTime(getMyActivity(), System.currentTimeMillis() / 1000);
                showPermissionFail();
            }
        }
    }

    private void showPermissionFail() {
        ((MainActivityNew) getMyActivity()).showWarningToast(getMyActivity().getResources().getString(R.string.app_get_permission_fail));
    }

    private void screenShoot2(Bitmap bitmap1) {
        // The file is named after the current time in ms, so normally each share writes a new
        // file.
        File file = new File(FileUtil.createExternalPublicPath(getMyActivity()) + "/" + System.currentTimeMillis() + ".png");
        if (file.exists()) {
            file.delete();
        }

        FileOutputStream fos = null;
        boolean b = false;
        try {
            file.createNewFile();
            fos = new FileOutputStream(file.getPath());
            b = bitmap1.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                    Logger.d("HomeFragmentNew", "fos.close");
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        // Sharing happens only when the PNG was written completely.
        if (b) {
            Intent intent = new Intent();
            Uri uri = ShareUtil.saveFileToSystem(getMyActivity(), file);
            intent.setAction("android.intent.action.SEND");
            intent.putExtra("android.intent.extra.STREAM", uri);
            intent.setType("image/*");
            startActivity(Intent.createChooser(intent, getMyActivity().getResources().getString(R.string.app_share_to)));
        } else {
            ((MainActivityNew) getMyActivity()).showWarningToast(getMyActivity().getResources().getString(R.string.app_screen_fail));
        }
    }

    private void showInfoDialog(String content, String proStr, final String[] permission, final int requestCode) {
        // The dialog is built only once; later calls show it again with the first content,
        // permissions and request code, and ignore the new arguments.
        if (tipDialog == null) {
            tipDialog = new TipDialog2(getMyActivity());
            tipDialog.setContent(content);
            tipDialog.setOpt(getMyActivity().getResources().getString(R.string.app_spo2_i_get), proStr, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissInfoDialog();
                    // An empty permission array turns the button into a Bluetooth enable request
                    // with request code 1.
                    if (permission.length > 0) {
                        requestStoragePermission(permission, requestCode);
                    } else {
                        Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(intent, 1);
                    }
                }
            });
        }
        tipDialog.show();
    }

    private void dismissInfoDialog() {
        if (tipDialog != null) {
            tipDialog.dismiss();
        }
    }

    private void requestStoragePermission(String[] permission, int requestcode) {
        //动态获取权限
        requestPermissions(permission, requestcode);
    }

    public Bitmap screenToolbar() {
        // The background view is shown only while the toolbar is being captured, then hidden
        // again.
        mBinding.viewBg.setVisibility(View.VISIBLE);
        mBinding.rlTab.setDrawingCacheEnabled(true);
        Bitmap bitmap = mBinding.rlTab.getDrawingCache();
        if (bitmap != null) {
            // Copied before the cache is switched off, since turning it off destroys the cached
            // bitmap.
            bitmap = Bitmap.createBitmap(bitmap);
        }
        mBinding.rlTab.setDrawingCacheEnabled(false);
        mBinding.viewBg.setVisibility(View.INVISIBLE);
        return bitmap;
    }

    private void screenShoot() {
        Logger.i("HomeFragmentNew", "screen util");
        File file = new File(FileUtil.createExternalPublicPath(getMyActivity()) + "/" + System.currentTimeMillis() + ".png");
        try {
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            Logger.d("HomeFragmentNew", "picPath=" + file.getPath());
            Bitmap bitmap1 = screenToolbar();
            Bitmap bitmap2 = ScreenShootUtil.getScrollViewBitmap(mBinding.svHome);
            // The toolbar image is stacked over the full scroll view image; a failure at any step
            // shows the same toast.
            if (bitmap1 != null && bitmap2 != null) {
                Bitmap bitmap = BitmapUtil.addBitmap(bitmap1, bitmap2);
                if (bitmap != null) {
                    if (homeType == 1) {
                        bitmap = BitmapUtil.cropBitmap(bitmap, ScreenUtil.dip2px(getMyActivity(), 0));
                    }
                    if (bitmap != null) {
                        if (BitmapUtil.saveBitmap(bitmap, file.getPath())) {
                            Intent intent = new Intent();
                            Uri uri = ShareUtil.saveFileToSystem(getMyActivity(), file);
                            intent.setAction("android.intent.action.SEND");
                            intent.putExtra("android.intent.extra.STREAM", uri);
                            intent.setType("image/*");
                            startActivity(Intent.createChooser(intent, getMyActivity().getResources().getString(R.string.app_share_to)));
                        } else {
                            ((MainActivityNew) getMyActivity()).showWarningToast(getMyActivity().getResources().getString(R.string.app_screen_fail));
                        }
                    } else {
                        ((MainActivityNew) getMyActivity()).showWarningToast(getMyActivity().getResources().getString(R.string.app_screen_fail));
                    }
                } else {
                    ((MainActivityNew) getMyActivity()).showWarningToast(getMyActivity().getResources().getString(R.string.app_screen_fail));
                }
            } else {
                ((MainActivityNew) getMyActivity()).showWarningToast(getMyActivity().getResources().getString(R.string.app_screen_fail));
            }

        } catch (Exception e) {
            e.printStackTrace();
            ((MainActivityNew) getMyActivity()).showWarningToast(getMyActivity().getResources().getString(R.string.app_screen_fail));
        }

    }

    /**
     * 同步数据
     */
    public void syncData() {
        // Only one sync may run at a time; a call made while the flag is set returns without doing
        // anything.
        if (DeviceDataManager.getInstance().isSyncData()) {
            Logger.e("HomeFragmentNew", "重复同步");
            return;
        }
        // The sync flag is set before any request goes out, so a second call arriving mid-sync is
        // turned away by the check above.
        DeviceDataManager.getInstance().setSyncBaseInfo(false);
        DeviceDataManager.getInstance().setSyncData(true);
        Logger.d("HomeFragmentNew", "同步手环数据1");
        // Only MY devices fetch today's step total before the differential sync.
        if (CSSDKManager.getInstance().isMYDevice()) {
            syncStepValue();
        }
        Devices device = MyApplication.getInstance().getMyDevices();
        DeviceFunction deviceFunction = DeviceDataManager.getInstance().getFunctionDeviceSupportData();
        // Days the watch keeps; 4 is used when no function data exists or the device reports 0.
        int watchDay = 4;
        if (deviceFunction != null && deviceFunction.getWathcDay() != 0) {
            watchDay = deviceFunction.getWathcDay();
        }
        if (dDao == null) {
            dDao = new DifferentialSyncDao(getMyActivity());
        }
        sync = dDao.query();

        // No sync record yet: a first sync asks for 3 days whatever the watch keeps.
        if (sync == null) {
            if (device != null && device.getMac() != null) {
                Logger.d("HomeFragmentNew", "differentialSync1");
                differentialSync(device.getMac(), 0, 1, 3, false);
            }
        } else {
            if (device != null) {
                if (device.getMac() != null) {
                    boolean isVeepDevice = CSSDKManager.getInstance().isVeepDevice();

                    // Same device as the stored record: the number of days to fetch follows from
                    // its last sync date.
                    if (device.getMac().equals(sync.getDeviceMac())) {
                        String lastDate = sync.getLastDate();
                        if (lastDate != null && !lastDate.isEmpty()) {
                            Logger.i("HomeFragmentNew", "last date=" + lastDate + "curDate=" + DateUtil.getTodayDate());
                            // Only the date part before the first space is used, so the time of
                            // day does not count toward the gap.
                            String db_s = sync.getLastDate().split(" ")[0];
                            long last = DateUtil.getDate(db_s);
                            long cur = DateUtil.getDate(DateUtil.getTodayDate());

                            // Millisecond gap turned into whole days, e.g. a 2-day gap gives
                            // 172800000 / 86400000 = 2.
                            long day2 = (cur - last) / 1000 / 60 / 60 / 24;
                            Logger.i("HomeFragmentNew", "day=" +  day2);
                            //相差n天
                            if (day2 >= watchDay - 1) {
                                Logger.d("HomeFragmentNew", "differentialSync2");
                                differentialSync(device.getMac(), 0, 1, watchDay, false);
                            } else {
                                // On the same day all three branches below ask for 1 day with the
                                // flag true; the bind date only changes the log message.
                                if (day2 == 0) {
                                    String bindDate = SpUtil.getBindDate(getMyActivity().getApplicationContext());
                                    if (bindDate.isEmpty()) {
                                        Logger.d("HomeFragmentNew", "differentialSync3 bindDate=" + bindDate);
                                        differentialSync(device.getMac(), 0, 1, (int) day2 + 1, true);
                                    } else {
                                        if (bindDate.equals(mViewModel.today)) {
                                            Logger.d("HomeFragmentNew", "differentialSync4 bindDate=" + bindDate);
                                            differentialSync(device.getMac(), 0, 1, (int) day2 + 1, true);
                                        } else {
                                            Logger.d("HomeFragmentNew", "differentialSync5 bindDate=" + bindDate);
                                            differentialSync(device.getMac(), 0, 1, (int) day2 + 1, true);
                                        }
                                    }
                                } else {
                                    Logger.d("HomeFragmentNew", "differentialSync6 day="+ day2);
                                    differentialSync(device.getMac(), 0, 1, (int) day2 + 1, true);
                                }
                            }
                        } else {
                            // Empty last date on a known device: a full sync of watchDay days.
                            Logger.d("HomeFragmentNew", "differentialSync7 watchDay="+ watchDay);
                            differentialSync(device.getMac(), 0, 1, watchDay, false);
                        }
                    } else {
                        // Different device from the stored record: Evmero devices keep using the
                        // stored record's date, others use the last sync time saved per MAC.
                        String lastDate;
                        if (isVeepDevice) {
                            lastDate = sync.getLastDate();
                        } else {
                            lastDate = SpUtil.getLastSyncTime(getMyActivity(), device.getMac());
                        }
                        long cur = DateUtil.getDate(DateUtil.getTodayDate());
                        if (!TextUtils.isEmpty(lastDate)) {
                            long last = DateUtil.getDate(lastDate.split(" ")[0]);
                            long day2 = (cur - last) / 1000 / 60 / 60 / 24;
                            // Same day-gap rule as for the known device above.
                            if (day2 >= watchDay - 1) {
                                Logger.d("HomeFragmentNew", "differentialSync8 watchDay="+ watchDay);
                                differentialSync(device.getMac(), 0, 1, watchDay, false);
                            } else {
                                Logger.d("HomeFragmentNew", "differentialSync9 day="+ day2);
                                differentialSync(device.getMac(), 0, 1, (int) day2 + 1, true);
                            }
                        } else {
                            Logger.d("HomeFragmentNew", "differentialSync11 watchDay="+ watchDay);
                            // No last date for the new device: Evmero devices fetch only today,
                            // others fetch all watchDay days.
                            if (isVeepDevice) {
                                differentialSync(device.getMac(), 0, 1, 1, true);
                            } else {
                                differentialSync(device.getMac(), 0, 1, watchDay, true);
                            }

                        }
                    }
                }
            } else {
                Logger.d("HomeFragmentNew", "device = null");
            }
        }
        Logger.d("HomeFragmentNew", "同步手环数据2");
    }

    private void scheduleSyncStepValue() {
        Logger.d("HomeFragmentNew", "QQQQ 开始同步计时");
        // Any earlier timer is cancelled first, so at most one refresh is pending.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        // refresh after 20 minutes if the device is still connected and confirmed
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The task runs on the Timer thread, possibly after the fragment has been
                // detached, so it stops when there is no activity.
                if (getMyActivity() == null) {
                    Logger.d("HomeFragmentNew", "QQQQ 定时刷新失败，getMyActivity = " + getMyActivity());
                    return;
                }

                if (CSSDKManager.getInstance().isConnected() && DeviceDataManager.getInstance().isConfirmed()) {
                    // The refresh touches the UI, so it is posted to the main thread, 5000 ms
                    // later.
                    JWArchTaskExecutor.getInstance().postToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            Logger.d("HomeFragmentNew", "QQQQ 定时刷新开始");
                            autoRefresh();
                        }
                    }, 1000 * 5);
                } else {
                    Logger.d("HomeFragmentNew", "QQQQ 定时刷新失败，isConnected = " + CSSDKManager.getInstance().isConnected() + ", isConfirmed = " + DeviceDataManager.getInstance().isConfirmed());
                }
            }
        }, 1200000L);
    }

    private void cancelSyncStep() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void syncStepValue() {
        CSSDKManager.getDataManager().syncTodayStep(new JWValueCallback<SportData>() {
            @Override
            public void onSuccess(SportData sportData) {
                Logger.d("HomeFragmentNew", "onmViewModel.todayStep--" + sportData.toString() + "\tmViewModel.todayStep=" + mViewModel.todayStep);
                int stepTemp = sportData.getStep();
                float distanceTemp=(float)sportData.getDis();
                float calcTemp=(float)sportData.getKcal();
                // Negative step counts are ignored for the upload and the pager update.
                if (stepTemp >= 0) {
                    // Data is uploaded only when the device count differs from the one already
                    // held.
                    if (stepTemp != mViewModel.todayStep) {
                        DataUtils.getInstance((MyApplication) getMyActivity().getApplication()).uploadDayData(DateUtil.getTodayDate(), stepTemp,
                                distanceTemp, calcTemp);
                        // The pager entry is updated only while the last page is showing and it is
                        // today's.
                        if(hpbs2!=null&&mBinding.vpStepSleepTotal.getCurrentItem()==hpbs2.size()-1){
                            HomePagerBean bean=hpbs2.get(hpbs2.size()-1);
                            if (bean!=null&&bean.getDate().equals(DateUtil.getTodayDate())){
                                Logger.i("QWER","stepTemp = " + stepTemp);
                                bean.setStep(stepTemp);
                                SportDataDao sportDataDao= CSDaoManager.getInstance().getSportDao();
                                // A kcal value of -1 is replaced by the kcal total that the step
                                // table holds for that date.
                                if(calcTemp==-1){
                                    long dateTimes=DateUtil.getDate(bean.getDate());
                                    calcTemp=CSDaoManager.getInstance().getStepDao().getKcalCount(dateTimes);
                                }
                                float sportKcalall=sportDataDao.queryKcalCount2(bean.getDate());
                                Logger.d("HomeFragmentNew","syncmViewModel.todayStep calc="+calcTemp+"\tsportKcal="+sportKcalall);
                                // Shown kcal is sport kcal plus step kcal, cut to an int, e.g.
                                // 120.7 + 35.5 becomes 156.
                                bean.setKcal((int) (sportKcalall+calcTemp));
                            }
                        }
                    }
                }
                // A device count of 0 falls back to the local step table; missing kcal or distance
                // is then worked out from the step count.
                if (stepTemp == 0) {
                    //同步到0，查询本地数据库
                    long cur = DateUtil.getDate(mViewModel.today);
                    StepCountBean bean = CSDaoManager.getInstance().getStepDao().getStepCountByDate(cur, target);
                    int stepCount = bean.getStepSum();
                    float sumDistance = bean.getDistanceSum();
                    float sumCalc = bean.getCalcSum();
                    if (sumCalc == 0f) {
                        sumCalc = (float) SportUtil.getKcal0(stepCount, 170, true);
                    }
                    if (sumDistance == 0f) {
                        sumDistance = (float) SportUtil.getDistance1(stepCount, 170);
                    }
                    localStep = stepCount;
                    mViewModel.todayStep = stepCount;
                    todayDistance = sumDistance;
                    todayCalc = sumCalc;
                } else {
                    localStep = stepTemp;
                    mViewModel.todayStep = stepTemp;
                    todayDistance =distanceTemp;
                    todayCalc = calcTemp;
                }
                // Falls back to the general target while no current target has been set.
                if (curTarget <= 0) curTarget = target;

                mBinding.homeChartLayout.updateStepPercent(stepTemp, curTarget);
                mBinding.homeShortLayout.updateStepPercent(stepTemp, curTarget);
            }

            // Failures are not handled, so the last step values stay on screen.
            @Override
            public void onError(int code, String desc) {

            }
        });
    }

    private void checkSportModel() {
        // Nothing runs until the device is confirmed. Without sport model support, only one step
        // runs per call, in the order custom settings, language, then notifications.
        if (DeviceDataManager.getInstance().isConfirmed()) {
            DeviceFunction deviceFunction = DeviceDataManager.getInstance().getFunctionDeviceSupportData();
            if (deviceFunction != null) {
                if (deviceFunction.getSportModel() == EFunctionStatus.SUPPORT) {
                    syncSportData();
                } else {
                    if (!DeviceDataManager.getInstance().isSyncedCustom()) {
                        syncCustomSetting();
                    } else if (!DeviceDataManager.getInstance().isSyncedLanguage()) {
                        setLanguage();
                    } else {
                        checkNotify();
                    }
                }
            } else {
                if (!DeviceDataManager.getInstance().isSyncedCustom()) {
                    syncCustomSetting();
                } else if (!DeviceDataManager.getInstance().isSyncedLanguage()) {
                    setLanguage();
                } else {
                    checkNotify();
                }
            }
        }
    }
    
}
