package com.eltavel.fitup.health.fragment;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import com.eltavel.fitup.R;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.common.UserManager;
import com.eltavel.fitup.databinding.FragmentHomeNewBinding;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.deviceopt.model.DeviceUserInfo;
import com.eltavel.fitup.deviceopt.model.SwitchSetting;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.deviceopt.v2.entity.CSDeviceInfo;
import com.eltavel.fitup.deviceopt.v2.moudle.data.CSDaoManager;
import com.eltavel.fitup.health.dao.SportStepDao;
import com.eltavel.fitup.health.model.DevFunBean;
import com.eltavel.fitup.health.model.HomePagerBean;
import com.eltavel.fitup.health.model.TemperatureBean;
import com.eltavel.fitup.health.viewmodel.HomeViewModel;
import com.eltavel.fitup.login.model.UserInfo;
import com.eltavel.fitup.login.model.UserInfoResultBean;
import com.eltavel.fitup.login.model.VisitInfoResultBean;
import com.eltavel.fitup.mvvm.BaseVMFragment;
import com.eltavel.fitup.setup.model.Badge;
import com.eltavel.fitup.sport.dao.SportDataDao;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.widget.DevicePwdDialog;
import com.evmero.protocol.listener.base.IBleWriteResponse;
import com.evmero.protocol.model.enums.EFunctionStatus;
import com.evmero.protocol.model.enums.ESex;
import com.evmero.protocol.util.SportUtil;
import com.renrilin.ukprotocollibary.v2.JWCallback;
import com.renrilin.ukprotocollibary.v2.common.executor.JWArchTaskExecutor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeFragmentNew extends BaseVMFragment<FragmentHomeNewBinding, HomeViewModel> implements View.OnClickListener, IBleWriteResponse {
    private boolean isSkinOpen;
    private MyHandler handler;
    private int curTarget;
    private int targetKcal;
    private int target;
    private List<TemperatureBean> tempList;

    private List<String> hasDataList;

    private int localStep;

    /**
     * tempList must already be non-null. Entries are appended without clearing, so repeated calls
     * accumulate, and a null list is ignored.
     */
    private void formatTempData(List<TemperatureBean> temperatureBeanList) {
        if (temperatureBeanList == null) {
            return;
        }
        Logger.d("HomeFragmentNew", "HealthDataListener onTemperatureList tempSize=" + temperatureBeanList.size());
        tempList.addAll(temperatureBeanList);
    }

    /**
     * The badge is stored before the UI is updated and shown, so what is displayed has already
     * been persisted.
     */
    private void saveBadge(Badge badge) {
        CSDaoManager.getInstance().getBadgeDao().insert(badge);
        List<Badge> badgeList = new ArrayList<>();
        badgeList.add(badge);
        updateBadge(badgeList);

        //展示获得的徽章
        showBadge(badge);
    }

    private void syncPersonInfo() {
        Logger.d("HomeFragmentNew", "同步个人信息1");
        DeviceUserInfo data = null;
        UserInfoResultBean uirb = ((MyApplication) getMyActivity().getApplication()).getUirb();
        if (uirb != null) {
            UserInfo userinfo = uirb.getUserinfo();
            if (userinfo != null) {
                String gender = userinfo.getGender();
                ESex sex;
                if (gender != null && gender.equals("FEMALE")) {
                    sex = ESex.WOMEN;
                } else {
                    sex = ESex.MAN;
                }
                long date = DateUtil.getDate(userinfo.getBirthday());
                // Whole years as 365-day blocks, ignoring leap days; a birthday 30 years back
                // gives 30.
                int years = (int) ((DateUtil.getCurTime() - date) / (365 * 24 * 60 * 60 * 1000L));
                // A birthday in the future or this year gives zero or less, so 18 is sent instead.
                int age = years > 0 ? years : 18;
                String skinColor = userinfo.getSkinColor();
                if (skinColor != null) {
                    // Plain case-sensitive match against three exact lowercase strings, so
                    // "#FFFFFF" leaves the skin switch off.
                    isSkinOpen = skinColor.equals("#ffffff") || skinColor.equals("#ffe7cb") || skinColor.equals("#f6d794");
                } else {
                    isSkinOpen = false;
                }
                data = new DeviceUserInfo(sex, (int) userinfo.getHeight(), (int) userinfo.getWeight(), age
                        , userinfo.getTargetStep());
                // The stored period count is scaled by 90 before sending, so 6 becomes 540.
                data.setTargetSleep(userinfo.getTargetSleepPeriod() * 90);
                data.setTargetCalc(userinfo.getTargetKcal());
            }
        } else {
            VisitInfoResultBean virb = UserManager.getInstance(getMyActivity()).getVirb();
            if (virb != null) {
                UserInfo visitInfo = virb.getVisitInfo();
                if (visitInfo != null) {
                    String gender = visitInfo.getGender();
                    ESex sex;
                    if (gender != null && gender.equals("FEMALE")) {
                        sex = ESex.WOMEN;
                    } else {
                        sex = ESex.MAN;
                    }
                    long date = DateUtil.getDate(visitInfo.getBirthday());
                    int years = (int) ((DateUtil.getCurTime() - date) / (365 * 24 * 60 * 60 * 1000L));
                    int age = years > 0 ? years : 18;
                    String skinColor = visitInfo.getSkinColor();
                    if (skinColor != null) {
                        isSkinOpen = skinColor.equals("#ffffff") || skinColor.equals("#ffe7cb") || skinColor.equals("#f6d794");
                    } else {
                        isSkinOpen = false;
                    }
                    data = new DeviceUserInfo(sex, (int) visitInfo.getHeight(), (int) visitInfo.getWeight(), age
                            , visitInfo.getTargetStep());
                    data.setTargetSleep(visitInfo.getTargetSleepPeriod() * 90);
                    data.setTargetCalc(visitInfo.getTargetKcal());
                }
            }
        }
        Logger.d("HomeFragmentNew", "同步个人信息2");
        // With no account or visitor profile, the device write is skipped and data sync runs
        // directly.
        if (data != null) {
            syncPersonInfo(data);
        } else {
            syncData();
        }
    }

    /**
     * syncData runs only after the device accepts the user info. onError is empty, so a failed
     * write ends the chain here.
     */
    private void syncPersonInfo(DeviceUserInfo infoData) {
        CSSDKManager.getSettingsManager().setUserInfo(infoData, new JWCallback() {
            @Override
            public void onSuccess() {
                DeviceDataManager.getInstance().setSyncedPerson(true);
                Logger.d("HomeFragmentNew", "同步个人信息3");
                syncData();
            }

            @Override
            public void onError(int code, String msg) {

            }
        });
    }

    /**
     * Nothing is sent until the device is confirmed. With no stored custom setting, the write is
     * skipped but the language or notification step still runs.
     */
    private void syncCustomSetting() {
        if (DeviceDataManager.getInstance().isConfirmed()) {
            SwitchSetting data = DeviceDataManager.getInstance().getCustomSettingData();
            if (data != null) {
                // The skin flag is written into the stored setting before the send, so it stays
                // changed even if the send fails.
                data.setSkin(isSkinOpen ? EFunctionStatus.SUPPORT_OPEN : EFunctionStatus.SUPPORT_CLOSE);
                // The copy is what goes to the device. Only after success are its skin, 24-hour
                // and metric fields copied back into whatever setting object the manager holds at
                // that time.
                SwitchSetting data2 = new SwitchSetting(data);
                CSSDKManager.getSettingsManager().setCustomSetting(data2, new JWCallback() {
                    @Override
                    public void onSuccess() {
                        //同步成功后更新数据
                        DeviceDataManager.getInstance().setSyncedCustom(true);

                        // Language is synced first when still pending; the notification check runs
                        // only once language is done.
                        if (!DeviceDataManager.getInstance().isSyncedLanguage()) {
                            setLanguage();
                        } else {
                            checkNotify();
                        }

                        // Re-read because the manager may hold a different object by the time the
                        // callback fires.
                        SwitchSetting data = DeviceDataManager.getInstance().getCustomSettingData();
                        if (data != null) {
                            data.setSkin(data2.getSkin());
                            data.setIs24Hour(data2.is24Hour());
                            data.setMetricSystem(data2.getMetricSystem());
                        }

                    }

                    @Override
                    public void onError(int code, String msg) {

                    }
                });
            } else {
                if (!DeviceDataManager.getInstance().isSyncedLanguage()) {
                    setLanguage();
                } else {
                    checkNotify();
                }
            }

        }
    }

    /**
     * 输入设备密码弹窗
     */
    private void showPasswordDialog(CSDeviceInfo deviceInfo) {
        DevicePwdDialog dialog = new DevicePwdDialog(getMyActivity(), R.style.centerDialog);
        dialog.setListener(new DevicePwdDialog.DevicePwdCallBack() {
            @Override
            public void onCancel() {
                // Cancelling drops the connection rather than leaving the device
                // half-authenticated.
                dialog.dismiss();
                mViewModel.disconnectDevice();
            }

            @Override
            public void onSure(String pwd) {
                // An empty entry keeps the dialog open and does not try to connect.
                if (!TextUtils.isEmpty(pwd)) {
                    dialog.dismiss();
                    mViewModel.connectDevice(deviceInfo, pwd);
                }
            }
        });
        dialog.show();
    }


    private void getLocalData() {
        syncStepValue();
        JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> {
            List<HomePagerBean> list = new ArrayList<>();

            SportStepDao stepDao = CSDaoManager.getInstance().getStepDao();

            // hasDataList is set on the disk IO thread, and dearHasDateList then reads it on a new
            // thread of its own. The per-date map is filled independently of the page list posted
            // below.
            hasDataList = stepDao.queryHasDataDate();
            dearHasDateList();

            // 开始日期
            long minDate = stepDao.getMinDate();
            // 结束日期
            mViewModel.today = DateUtil.getTodayDate();
            Logger.i("HomeFragmentNew", "today = " + mViewModel.today + "minDate = " + DateUtil.toDate(minDate));

            long endDate = DateUtil.getDate(mViewModel.today);
            // With no step rows minDate is 0, so start equals end and the list holds only today.
            long startDate = DateUtil.getDate(minDate == 0 ? endDate : minDate);
            // 需要添加的日期列表
            double allDay = (endDate - startDate) / (24 * 3600 * 1000);
            int day = Integer.parseInt(String.valueOf((int) allDay));
            Logger.i("HomeFragmentNew", "day = " + day);
            // endDate: 当天
            for (int i = day; i >= 0; i--) {
                HomePagerBean bean = new HomePagerBean();
                bean.setDate(DateUtil.toDate(endDate - i * 24 * 3600 * 1000L));
                list.add(bean);
            }

            // 更新UI
            Message message = new Message();
            // what = 1 tells the handler that obj is the List<HomePagerBean> for the pager.
            message.what = 1;
            message.obj = list;
            handler.sendMessage(message);
        });
    }

    private void dearHasDateList() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                SportStepDao stepDao = CSDaoManager.getInstance().getStepDao();
                SportDataDao sportDataDao = CSDaoManager.getInstance().getSportDao();
                // A fresh map replaces the shared one on every call, so readers may see it while
                // it is still empty or partly filled.
                DeviceDataManager.getInstance().homePagerBeans = new HashMap<>();
                for (String date : hasDataList) {
                    HomePagerBean bean = new HomePagerBean();
                    bean.setDate(date);

                    long dateTime = DateUtil.getDate(date);
                    // 目标步数和目标卡路里
                    int target = stepDao.getTarget(dateTime);
                    int targetKcal = stepDao.getTargetKcal(dateTime);
                    bean.setTarget(target);
                    bean.setTargetKcal(targetKcal);
                    if (date.equals(mViewModel.today)) {
                        // todayStep of -1 or less means there is no live count, so today falls
                        // back to the stored step total.
                        if (mViewModel.todayStep > -1) {
                            int step = mViewModel.todayStep;
                            bean.setStep(step);
                            float kcal = stepDao.getKcalCount(dateTime);
                            // A stored calorie total of exactly 0 is replaced by an estimate from
                            // the step count, using the fixed arguments 170 and true.
                            if (kcal == 0) {
                                kcal = SportUtil.getKcal0(step, 170, true);
                                Logger.d("HomeFragmentNew", "dearHasDateList1, calc = " + kcal);
                            }
                            float sportKcal = sportDataDao.queryKcalCount2(DateUtil.toDate(dateTime));
                            Logger.d("HomeFragmentNew", "dearHasDateList1, step = " + step + ", calc = " + kcal + ", sportKcal=" + sportKcal);
                            // Step calories and workout calories are added, then truncated; 120.7
                            // + 30.5 gives 151.
                            bean.setKcal((int) (kcal + sportKcal));
                        } else {
                            int step = stepDao.getStepCount(dateTime);
                            stepDao.getDistanceCount(dateTime);
                            bean.setStep(step);
                            float kcal = stepDao.getKcalCount(dateTime);
                            if (kcal == 0) {
                                kcal = SportUtil.getKcal0(step, 170, true);
                                Logger.d("HomeFragmentNew", "dearHasDateList2, calc = " + kcal);
                            }
                            float sportKcal = sportDataDao.queryKcalCount2(DateUtil.toDate(dateTime));
                            Logger.d("HomeFragmentNew", "dearHasDateList2, step = " + step + ", calc = " + kcal + ", sportKcal=" + sportKcal);
                            bean.setKcal((int) (kcal + sportKcal));
                        }
                    } else {
                        int step = stepDao.getStepCount(dateTime);
                        Logger.i("QWER", "step = " + step);
                        bean.setStep(step);
                        float kcal = stepDao.getKcalCount(dateTime);
                        if (kcal == 0) {
                            kcal = SportUtil.getKcal0(step, 170, true);
                        }
                        float sportKcal = sportDataDao.queryKcalCount2(DateUtil.toDate(dateTime));
                        Logger.d("HomeFragmentNew", "dearHasDateList3 calc=" + kcal + "\tsportKcal=" + sportKcal + "\tstep=" + step);
                        bean.setKcal((int) (kcal + sportKcal));
                    }
                    DeviceDataManager.getInstance().homePagerBeans.put(date, bean);
                }
            }
        });
        thread.start();
    }

    private void queryGeneralInfo(HomePagerBean homePagerBean) {
        SportStepDao stepDao = CSDaoManager.getInstance().getStepDao();

        String date = homePagerBean.getDate();
        long dateTime = DateUtil.getDate(date);
        // 目标步数和目标卡路里
        curTarget = stepDao.getTarget(dateTime);
        homePagerBean.setTarget(curTarget);
        homePagerBean.setTargetKcal(stepDao.getTargetKcal(dateTime));

        // 步数
        if (date.equals(mViewModel.today) && mViewModel.todayStep > -1) {
            // The step value is cached in localStep, and the calorie fallback below uses it.
            localStep = mViewModel.todayStep;
            Logger.i("QWER", "localStep = " + localStep + ", time = " + dateTime + ", date = " + date);
        } else {
            localStep = stepDao.getStepCount(dateTime);
            Logger.i("QWER", "localStep = " + localStep + ", time = " + dateTime + ", date = " + date);
        }

        homePagerBean.setStep(localStep);

        float calc = stepDao.getKcalCount(dateTime);
        if (calc == 0) {
            calc = SportUtil.getKcal0(localStep, 170, true);
        }
        float sportKcal = CSDaoManager.getInstance().getSportDao().queryKcalCount2(DateUtil.toDate(dateTime));
        Logger.d("HomeFragmentNew", "queryGeneralInfo1 calc=" + calc + "\tsportKcal=" + sportKcal + "\tstep=" + localStep);
        // The same rule as dearHasDateList: a stored 0 is replaced by the step estimate, workout
        // calories are added, and the sum is truncated to int.
        homePagerBean.setKcal((int) (calc + sportKcal));

        DevFunBean funBean = CSDaoManager.getInstance().getDeviceFunctionDao().query(date);
        if (funBean != null) {
            Logger.i("HomeFragmentNew", "funBean is not null");
            String func = funBean.getDevFunc();
            if (func != null) {
                Logger.i("HomeFragmentNew", "func = " + func);
                // func holds one digit per feature, read by 0-based position: 1 is bpm, 2 SpO2, 3
                // HRV, 4 ECG, 6 full SpO2, 7 temperature, 8 RTK SpO2, 9 RTK HRV, 10 onward the
                // later features. Position 0 and 5 are never read. Each flag is set only when the
                // string reaches that position, so a short string leaves later flags at their
                // existing values. A non-digit at a read position makes parseInt throw.
                if (func.length() >= 10) {
                    int rtkFun = Integer.parseInt(func.substring(9, 10));
                    Logger.i("HomeFragmentNew", "func = rtkFun = " + rtkFun);
                    if (rtkFun == 1) {
                        homePagerBean.setSupportRtkHrv(true);
                    } else {
                        homePagerBean.setSupportRtkHrv(false);
                    }
                }
                if (func.length() >= 9) {
                    homePagerBean.setSupportRtkSpo2(Integer.parseInt(func.substring(8, 9)) == 1);
                }
                if (func.length() >= 8) {
                    homePagerBean.setSupportTemp(Integer.parseInt(func.substring(7, 8)) == 1);
                }
                if (func.length() >= 7) {
                    homePagerBean.setSupportFullSpo2(Integer.parseInt(func.substring(6, 7)) == 1);
                }
                if (func.length() >= 5) {
                    homePagerBean.setSupportEcg(Integer.parseInt(func.substring(4, 5)) == 1);
                }
                if (func.length() >= 4) {
                    int hrvFun = Integer.parseInt(func.substring(3, 4));
                    Logger.i("HomeFragmentNew", "func = hrvFun = " + hrvFun);
                    homePagerBean.setSupportHrv(hrvFun == 1);
                }
                if (func.length() >= 3) {
                    homePagerBean.setSupportSpo2(Integer.parseInt(func.substring(2, 3)) == 1);
                }
                if (func.length() >= 2) {
                    homePagerBean.setSupportBp(Integer.parseInt(func.substring(1, 2)) == 1);
                }
                if (func.length() >= 11) {
                    homePagerBean.setSupportGLU(Integer.parseInt(func.substring(10, 11)) == 1);
                }
                if (func.length() >= 12) {
                    homePagerBean.setSupportUricAcid(Integer.parseInt(func.substring(11, 12)) == 1);
                }
                if (func.length() >= 13) {
                    homePagerBean.setSupportBloodFat(Integer.parseInt(func.substring(12, 13)) == 1);
                }
                if (func.length() >= 14) {
                    homePagerBean.setSupportBloodSugarCycle(Integer.parseInt(func.substring(13, 14)) == 1);
                }
                if (func.length() >= 15) {
                    homePagerBean.setSupportUricAcidContinuousMonitoring(Integer.parseInt(func.substring(14, 15)) == 1);
                }
                if (func.length() >= 16) {
                    homePagerBean.setSupportBloodFatContinuousMonitoring(Integer.parseInt(func.substring(15, 16)) == 1);
                }
                if (func.length() >= 17) {
                    homePagerBean.setSupportBodyFat(Integer.parseInt(func.substring(16, 17)) == 1);
                }
                if (func.length() >= 18) {
                    homePagerBean.setSupportPressure(Integer.parseInt(func.substring(17, 18)) == 1);
                }
                if (func.length() >= 19) {
                    homePagerBean.setSupportPhysicalExam(Integer.parseInt(func.substring(18, 19)) == 1);
                }
                if (func.length() >= 20) {
                    homePagerBean.setSupportSleepHelp(Integer.parseInt(func.substring(19, 20)) == 1);
                }
                if (func.length() >= 21) {
                    homePagerBean.setSupportEcgBelt(Integer.parseInt(func.substring(20, 21)) == 1);
                }
                if (func.length() >= 22) {
                    homePagerBean.setSupportPhysiologicalCycle(Integer.parseInt(func.substring(21, 22)) == 1);
                }
                if (func.length() >= 23) {
                    homePagerBean.setSupportUltraviolet(Integer.parseInt(func.substring(22, 23)) == 1);
                }
            } else {
                Logger.i("HomeFragmentNew", "func is null");
            }


            float sleep = CSDaoManager.getInstance().getSleepDao().getTotalSleep(dateTime);
            Logger.i("FFFF", "sleep = " + sleep);
            // Totals are divided by 60 for the hour display, so 450 shows as 7.5. Zero or negative
            // totals show as 0.
            if (sleep > 0) {
                homePagerBean.setSleepHour(sleep / 60);
            } else {
                homePagerBean.setSleepHour(0f);
            }
        } else {
            Logger.i("HomeFragmentNew", "funBean is null");
            // Without a function record no support flags are touched, and the sleep total is
            // divided by 60 without clamping.
            float sleep = CSDaoManager.getInstance().getSleepDao().getTotalSleep(dateTime);
            homePagerBean.setSleepHour(sleep / 60);
        }
    }
}
