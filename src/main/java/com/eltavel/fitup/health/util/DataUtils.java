/*
 * Moves wearable health data between device-side lists, the local databases and the server. The
 * save methods copy incoming lists, often reverse or sort them, and write them on a background
 * executor or thread, mostly both to a CSDaoManager DAO and through HealthDataDBHelper. The upload
 * methods either read pending records back from those DAOs or take device lists directly. They map
 * each record to a request bean, mostly with timestamps divided down to seconds, and post it
 * through FitupHttpUtil with callbacks that only log or do nothing. Most uploads first check that
 * MyApplication.getUirb() returns a user and copy its session and user IDs into the request. The
 * class is a lazily created singleton, and it also builds per-day summaries, device capability
 * strings and ECG records from several DAOs.
 */
package com.eltavel.fitup.health.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.eltavel.fitup.R;
import com.eltavel.fitup.common.AppConstants;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.common.UserManager;
import com.eltavel.fitup.device.model.Devices;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.deviceopt.model.DeviceFunction;
import com.eltavel.fitup.deviceopt.model.PwdInfo;
import com.eltavel.fitup.deviceopt.model.Sleep;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.deviceopt.v2.moudle.data.CSDaoManager;
import com.eltavel.fitup.health.dao.BloodFatContinuousMonitoringDao;
import com.eltavel.fitup.health.dao.BloodPressureDao;
import com.eltavel.fitup.health.dao.BloodSugarDao;
import com.eltavel.fitup.health.dao.DifferentialSyncDao;
import com.eltavel.fitup.health.dao.EcgDao;
import com.eltavel.fitup.health.dao.HeartRateDao;
import com.eltavel.fitup.health.dao.HrvDao;
import com.eltavel.fitup.health.dao.SleepDataDao;
import com.eltavel.fitup.health.dao.Spo2Dao;
import com.eltavel.fitup.health.dao.SportStepDao;
import com.eltavel.fitup.health.dao.TemperatureDao;
import com.eltavel.fitup.health.dao.UricAcidContinuousMonitoringDao;
import com.eltavel.fitup.health.db.v2.AppDatabase;
import com.eltavel.fitup.health.db.v2.entity.PressureEntity;
import com.eltavel.fitup.health.db.v2.utils.HealthDataDBHelper;
import com.eltavel.fitup.health.model.BloodPressureBean;
import com.eltavel.fitup.health.model.BloodSugarBean;
import com.eltavel.fitup.health.model.DayDataBean;
import com.eltavel.fitup.health.model.DayDeviceInfo;
import com.eltavel.fitup.health.model.DeleteHealthBean;
import com.eltavel.fitup.health.model.DeleteHealthDateFilter;
import com.eltavel.fitup.health.model.DeleteHealthIn;
import com.eltavel.fitup.health.model.DevFunBean;
import com.eltavel.fitup.health.model.DifferentialSync;
import com.eltavel.fitup.health.model.EcgBeltData;
import com.eltavel.fitup.health.model.EcgData;
import com.eltavel.fitup.health.model.HeartRateBean;
import com.eltavel.fitup.health.model.HomeBloodFatContinuousMonitoringBean;
import com.eltavel.fitup.health.model.HomeBpBean;
import com.eltavel.fitup.health.model.HomeGluBean;
import com.eltavel.fitup.health.model.HomeHrvBean;
import com.eltavel.fitup.health.model.HomeRateBean;
import com.eltavel.fitup.health.model.HomeSleepBean;
import com.eltavel.fitup.health.model.HomeSpo2Bean;
import com.eltavel.fitup.health.model.HomeStepBean;
import com.eltavel.fitup.health.model.HomeTempBean;
import com.eltavel.fitup.health.model.HomeUricAcidContinuousMonitoringBean;
import com.eltavel.fitup.health.model.SleepDataBean;
import com.eltavel.fitup.health.model.SportStepBean;
import com.eltavel.fitup.health.model.SyncInfo;
import com.eltavel.fitup.health.model.TemperatureBean;
import com.eltavel.fitup.health.model.UpdateBPBean;
import com.eltavel.fitup.health.model.UpdateBloodFatContinuousMonitoringBean;
import com.eltavel.fitup.health.model.UpdateDevFunBean;
import com.eltavel.fitup.health.model.UpdateGluBean;
import com.eltavel.fitup.health.model.UpdateHrvBean;
import com.eltavel.fitup.health.model.UpdateRateBean;
import com.eltavel.fitup.health.model.UpdateSleepBean;
import com.eltavel.fitup.health.model.UpdateSpo2Bean;
import com.eltavel.fitup.health.model.UpdateStepBean;
import com.eltavel.fitup.health.model.UpdateTempBean;
import com.eltavel.fitup.health.model.UpdateUricAcidContinuousMonitoringBean;
import com.eltavel.fitup.health.model.UploadDayDataRequestBean;
import com.eltavel.fitup.health.model.UploadDayDevice;
import com.eltavel.fitup.health.model.UploadEcgBean;
import com.eltavel.fitup.health.model.UploadSyncInfo;
import com.eltavel.fitup.login.model.UserInfoResultBean;
import com.eltavel.fitup.network.DeviceInformation;
import com.eltavel.fitup.network.FitupHttpUtil;
import com.eltavel.fitup.network.HttpCallBack;
import com.eltavel.fitup.setup.model.Badge;
import com.eltavel.fitup.setup.model.BadgeRequestBean;
import com.eltavel.fitup.setup.model.UpdateUserInfoBean;
import com.eltavel.fitup.sport.dao.PathDataDao;
import com.eltavel.fitup.sport.model.BandSportData;
import com.eltavel.fitup.sport.model.PathData;
import com.eltavel.fitup.sport.model.SportInfoBean;
import com.eltavel.fitup.sport.model.UploadSportBean;
import com.eltavel.fitup.utils.AppInfoUtil;
import com.eltavel.fitup.utils.BitmapUtil;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.FloatUtil;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.SpUtil;
import com.evmero.protocol.model.datas.HRVOriginData;
import com.evmero.protocol.model.datas.HalfHourBpData;
import com.evmero.protocol.model.datas.HalfHourSportData;
import com.evmero.protocol.model.datas.OriginData;
import com.evmero.protocol.model.datas.OriginData3;
import com.evmero.protocol.model.datas.Spo2hOriginData;
import com.evmero.protocol.model.datas.SportModelOriginHeadData;
import com.evmero.protocol.model.datas.SportModelOriginItemData;
import com.evmero.protocol.model.datas.TimeData;
import com.evmero.protocol.model.enums.EFunctionStatus;
import com.evmero.protocol.shareprence.VpSpGetUtil;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerEcgToDevicePacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerSpo2Packet;
import com.renrilin.ukprotocollibary.util.SPWristbandConfigInfo;
import com.renrilin.ukprotocollibary.v2.common.executor.JWArchTaskExecutor;
import com.renrilin.ukprotocollibary.v2.entity.JWBloodFatContinuousMonitoringInfo;
import com.renrilin.ukprotocollibary.v2.entity.JWUricAcidContinuousMonitoringInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataUtils {
    /**
     * Log tag used by every Logger call in this class except one debug line in updateDevice.
     */
    private String tag = "DataUtils";
    /**
     * Captured once at construction and used as the context for HTTP and DAO helpers. It is also
     * the source of the logged-in user (getUirb), the bound device (getMyDevices) and string
     * resources.
     */
    private MyApplication myApplication;
    /**
     * Built on first use in saveLastSyncTime and reused after that.
     */
    private DifferentialSyncDao differentialSyncDao;
    /**
     * Built on first use in queryPath and reused after that.
     */
    private PathDataDao pathDataDao;
    /**
     * Private so the only way to get an instance is getInstance.
     */
    private DataUtils(MyApplication myApplication){
        this.myApplication = myApplication;
    }


    /**
     * volatile makes the double-checked locking in getInstance safe, so a thread that sees a
     * non-null reference also sees a fully constructed object.
     */
    private static volatile DataUtils instance;

    /**
     * Only the first call's MyApplication is kept; arguments to later calls are ignored once the
     * instance exists. The lock is taken only while the instance is still null.
     */
    public static DataUtils getInstance(MyApplication myApplication){
        if (instance == null){
            synchronized (DataUtils.class){
                if (instance == null){
                    instance = new DataUtils(myApplication);
                }
            }
        }

        return instance;
    }

    public void deleteDataByDate(String lastDevMac,int year, int month, int day){
        // DateUtil.getDate gives the day-start timestamp in milliseconds, which the arithmetic
        // below treats as midnight of the chosen day.
        long date = DateUtil.getDate(year, month, day);
        // Last millisecond of the day: date + 86,400,000 − 1, so the range is inclusive and stops
        // short of the next midnight.
        long nextDate= date+24*3600*1000L-1;
        // Sleep uses its own window: from 4 hours before midnight to 10 hours after. For day D
        // that is D−14,400,000 ms up to D+36,000,000 ms, roughly 20:00 the evening before until
        // 10:00.
        long newDate2 = date + 10*3600*1000L;
        long newDate1 = date -4*3600*1000L;
        CSDaoManager.getInstance().getSleepDao().deleteBetweenDate(newDate1,newDate2);
        CSDaoManager.getInstance().getStepDao().deleteBetweenDate(date,nextDate);
        CSDaoManager.getInstance().getHeartRateDao().deleteBetweenDate(date,nextDate);
        CSDaoManager.getInstance().getHrvDao().deleteBetweenDate(date,nextDate);
        CSDaoManager.getInstance().getBloodPressureDao().deleteBetweenDate(date,nextDate);
        CSDaoManager.getInstance().getBloodSugarDao().deleteBetweenDate(date,nextDate);
        CSDaoManager.getInstance().getSpO2Dao().deleteBetweenDate(date,nextDate);
        CSDaoManager.getInstance().getTempDao().deleteBetweenDate(date,nextDate);
        // The sport DAO is given the same day range divided by 1000, so its deleteBetweenDate
        // works in seconds, unlike the other DAOs here.
        CSDaoManager.getInstance().getSportDao().deleteBetweenDate(date/1000,nextDate/1000);
        // These three calls are keyed only by the device MAC, not by the date range, so they act
        // on that device's records whatever day was chosen.
        CSDaoManager.getInstance().getUricAcidDao().endAllData(lastDevMac);
        CSDaoManager.getInstance().getBloodFatDao().endAllData(lastDevMac);
        CSDaoManager.getInstance().getBloodSugarCycleDao().endAllData(lastDevMac);
        // The continuous-monitoring and body-fat DAOs take the MAC together with the millisecond
        // day range.
        CSDaoManager.getInstance().getUricAcidContinuousMonitoringDao().deleteBetweenDate(lastDevMac,date,nextDate);
        CSDaoManager.getInstance().getBloodFatContinuousMonitoringDao().deleteBetweenDate(lastDevMac,date,nextDate);
        CSDaoManager.getInstance().getBodyFatDao().deleteBetweenDate(lastDevMac,date,nextDate);
        CSDaoManager.getInstance().getECGDao().deleteBetweenDate(date,nextDate);
        // Physical exam, pressure and ultraviolet records live in AppDatabase rather than
        // CSDaoManager, so they are cleared separately with deleteBetweenTime over the same day
        // range.
        AppDatabase.getInstance().getPhysicalExamDao().deleteBetweenTime(date,nextDate);
        AppDatabase.getInstance().getPressureDao().deleteBetweenTime(date,nextDate);
        AppDatabase.getInstance().getUltravioletDao().deleteBetweenTime(date,nextDate);
        CSDaoManager.getInstance().getBadgeDao().deleteBetweenTime(date,nextDate);
    }

    /**
     * Sends half-hour step records the step DAO marks as needing upload in [beginTime, endTime].
     * It returns at once when no user is logged in, and it queries the DAO synchronously on the
     * caller's thread.
     */
    public void uploadStepData(long beginTime, long endTime){
        UserInfoResultBean uirb = myApplication.getUirb();
        if (uirb == null){
            return;
        }

        SportStepDao sportStepDao = CSDaoManager.getInstance().getStepDao();
        // A null or empty result skips the HTTP call entirely.
        List<SportStepBean> sportStepBeans = sportStepDao.queryNeedUpload(beginTime, endTime);
        if (sportStepBeans != null && sportStepBeans.size()>0){
            UpdateStepBean usb = new UpdateStepBean();
            usb.setSessionID(uirb.getSessionID());
            usb.setUserID(uirb.getUserID());
            List<HomeStepBean> stepBeans = new ArrayList<>();
            for (SportStepBean stepBean : sportStepBeans) {
                HomeStepBean hsb = new HomeStepBean();
                hsb.setDataType("HALFHOUR_STEP");
                // Stored times are in milliseconds and the server bean takes seconds. datestr
                // comes from the separate getDate field, not from getTime.
                hsb.setT(stepBean.getTime()/1000L);
                hsb.setDatestr(DateUtil.toDate(stepBean.getDate()));
                hsb.setSpan(stepBean.getSpan());
                hsb.setStepValue(stepBean.getStep());
                hsb.setSportValue(stepBean.getSport());
                hsb.setCalcValue(stepBean.getCalcValue());
                hsb.setDistanceValue(stepBean.getDistanceValue());
                hsb.setTarget(stepBean.getTarget());
                stepBeans.add(hsb);
            }
            usb.setUserData(stepBeans);
            // The callbacks only log or do nothing, so nothing in this class records whether the
            // records reached the server.
            FitupHttpUtil.getInstance(myApplication).updateStepData(usb, new HttpCallBack() {
                @Override
                public void onStart() {
                    Logger.i(tag,"update step start");
                }

                @Override
                public void onSuccess(String result) {

                }

                @Override
                public void onFail(String reason) {
                    Logger.i(tag,"update step fail");
                }

                @Override
                public void onNetWorkError() {

                }
            });
        }
    }

    /**
     * Sends sleep records the sleep DAO marks as needing upload in [beginTime, endTime], after the
     * same login check as the other uploads.
     */
    public void uploadSleepData(long beginTime, long endTime){
        UserInfoResultBean uirb = myApplication.getUirb();
        if (uirb == null){
            return;
        }
        SleepDataDao sleepDataDao = CSDaoManager.getInstance().getSleepDao();
        List<SleepDataBean> sleepDataBeans = sleepDataDao.queryNeedUpload(beginTime, endTime);
        if (sleepDataBeans != null && sleepDataBeans.size()>0){
            UpdateSleepBean sleepBean = new UpdateSleepBean();
            sleepBean.setSessionID(uirb.getSessionID());
            sleepBean.setUserID(uirb.getUserID());
            List<HomeSleepBean> homeSleepBeans = new ArrayList<>();
            for (SleepDataBean item : sleepDataBeans) {
                HomeSleepBean hsb = new HomeSleepBean();
                hsb.setDataType("SLEEP");
                // The record's date field supplies both the second-based T and the date string.
                hsb.setT(item.getDate()/1000L);
                hsb.setDatestr(DateUtil.toDate(item.getDate()));
                // Deep and light durations are divided by 60 as floats, so 90 becomes 1.5.
                hsb.setDeepHour(item.getDeepSleepTime()/60f);
                hsb.setLightHour(item.getLowSleepTime()/60f);
                hsb.setSleepLevel(item.getSleepQulity());
                // Fall-asleep and wake-up instants are converted from milliseconds to seconds.
                hsb.setSleepTime(item.getSleepDown()/1000L);
                hsb.setWakeTime(item.getSleepUp()/1000L);
                hsb.setWakeupTime(item.getWakeCount());
                // The total is split with / 60 and % 60 into an hour part and a minute part.
                hsb.setSleHour(item.getAllSleepTime()/60);
                hsb.setSleMinute(item.getAllSleepTime()%60);
                hsb.setSleLine(item.getSleepLine());
                hsb.setOneSleLine(item.getOneSleLine());
                hsb.setSpan(item.getSpan());
                hsb.setSleepType(item.getSleepType());
                hsb.setSleepTag(item.getSleepTag());
                hsb.setGetUpScore(item.getGetUpScore());
                hsb.setDeepScore(item.getDeepScore());
                hsb.setSleepEfficiencyScore(item.getSleepEfficiencyScore());
                hsb.setFallAsleepScore(item.getFallAsleepScore());
                hsb.setSleepTimeScore(item.getSleepTimeScore());
                hsb.setExitSleepScore(item.getExitSleepScore());
                hsb.setExitSleepMode(item.getExitSleepMode());
                hsb.setDeepAndLightMode(item.getDeepAndLightMode());
                // Get-up and other durations get the same float division by 60. First-deep
                // duration, the get-up-to-deep average and one-point duration are passed through
                // unscaled.
                hsb.setGetUpDuration(item.getGetUpDuration()/60f);
                hsb.setOtherDuration(item.getOtherDuration()/60f);
                hsb.setFirstDeepDuration(item.getFirstDeepDuration());
                hsb.setGetUpToDeepAvg(item.getGetUpToDeepAvg());
                hsb.setOnePointDuration(item.getOnePointDuration());
                hsb.setAccurateType(item.getAccurateType());
                hsb.setInsomniaTag(item.getInsomniaTag());
                hsb.setInsomniaScore(item.getInsomniaScore());
                hsb.setInsomniaTimes(item.getInsomniaTimes());
                hsb.setInsomniaLength(item.getInsomniaLength());
                hsb.setStartInsomniaTime(item.getStartInsomniaTime());
                hsb.setStopInsomniaTime(item.getStopInsomniaTime());
                // Insomnia duration is likewise divided by 60 as a float.
                hsb.setInsomniaDuration(item.getInsomniaDuration()/60f);      //失眠时长

                homeSleepBeans.add(hsb);

            }
            sleepBean.setUserData(homeSleepBeans);
            FitupHttpUtil.getInstance(myApplication).updateSleepData(sleepBean, new HttpCallBack() {
                @Override
                public void onStart() {
                    Logger.i(tag,"update sleep start");
                }

                @Override
                public void onSuccess(String result) {

                }

                @Override
                public void onFail(String reason) {
                    Logger.i(tag,"update sleep fail");
                }

                @Override
                public void onNetWorkError() {

                }
            });
        }
    }

    /**
     * Sends heart-rate records the heart-rate DAO marks as needing upload in [beginTime, endTime].
     */
    public void uploadRateData(long beginTime, long endTime){
        UserInfoResultBean uirb = myApplication.getUirb();
        if (uirb == null){
            return;
        }

        HeartRateDao heartRateDao = CSDaoManager.getInstance().getHeartRateDao();
        List<HeartRateBean> heartRateBeans = heartRateDao.queryNeedUpload(beginTime, endTime);
        if (heartRateBeans != null && heartRateBeans.size()>0){
            UpdateRateBean updateRateBean = new UpdateRateBean();
            updateRateBean.setSessionID(uirb.getSessionID());
            updateRateBean.setUserID(uirb.getUserID());
            List<HomeRateBean> hrs = new ArrayList<>();
            for (HeartRateBean heartRateBean : heartRateBeans) {
                HomeRateBean hrb = new HomeRateBean();
                hrb.setDataType("HALFHOUR_HB");
                // Every record is labelled with a 1800 span, whatever interval the stored record
                // covers.
                hrb.setSpan(1800);
                // T is the record's millisecond time converted to seconds; datestr is taken from
                // the separate date field.
                hrb.setT(heartRateBean.getTime()/1000L);
                hrb.setDatestr(DateUtil.toDate(heartRateBean.getDate()));
                hrb.setHeartValue(heartRateBean.getRate());
                hrs.add(hrb);
            }
            updateRateBean.setUserData(hrs);
            FitupHttpUtil.getInstance(myApplication).updateRateData(updateRateBean, new HttpCallBack() {
                @Override
                public void onStart() {
                    Logger.i(tag,"update rate start");
                }

                @Override
                public void onSuccess(String result) {
                    Logger.i(tag,"update rate success "+result);
                }

                @Override
                public void onFail(String reason) {
                    Logger.i(tag,"update rate fail");
                }

                @Override
                public void onNetWorkError() {

                }
            });
        }
    }
    /**
     * Uploads a caller-supplied list of blood-sugar readings rather than querying a DAO. The login
     * check runs before the null/empty check, and both return silently.
     */
    public void uploadGluData(List<BloodSugarBean> bloodSugarBeans){
        UserInfoResultBean uirb = myApplication.getUirb();
        if (uirb == null) return;
        if (bloodSugarBeans==null || bloodSugarBeans.size()<=0)return;
        UpdateGluBean updateGluBean = new UpdateGluBean();
        updateGluBean.setSessionID(uirb.getSessionID());
        updateGluBean.setUserID(uirb.getUserID());
        List<HomeGluBean> hrs = new ArrayList<>();
        for (BloodSugarBean bloodSugarBean : bloodSugarBeans) {
            HomeGluBean hrb = new HomeGluBean();
            hrb.setDataType("BloodGlucose");
            hrb.setT(bloodSugarBean.getTime()/1000);
            hrb.setDatestr(DateUtil.toDate(bloodSugarBean.getDate()));
            // The reading is scaled by 10 and truncated toward zero, so 5.67 becomes 56.
            hrb.setValue((int)(bloodSugarBean.getGluValue()*10));
            hrs.add(hrb);
        }
        updateGluBean.setUserData(hrs);
        // The log messages in these callbacks reuse the heart-rate wording.
        FitupHttpUtil.getInstance(myApplication).updateGluData(updateGluBean, new HttpCallBack() {
            @Override
            public void onStart() {
                Logger.i(tag,"update rate start");
            }

            @Override
            public void onSuccess(String result) {
                Logger.i(tag,"update rate success "+result);
            }

            @Override
            public void onFail(String reason) {
                Logger.i(tag,"update rate fail");
            }

            @Override
            public void onNetWorkError() {

            }
        });
    }

    /**
     * Uploads caller-supplied uric-acid readings. Returns on a null or empty list and then on a
     * missing user.
     */
    public void uploadUricAcidData(List<JWUricAcidContinuousMonitoringInfo> list){
        if(list==null || list.isEmpty()){
            return;
        }else{
            UserInfoResultBean uirb = myApplication.getUirb();
            if (uirb == null){
                return;
            }
            UpdateUricAcidContinuousMonitoringBean updateGluBean = new UpdateUricAcidContinuousMonitoringBean();
            updateGluBean.setSessionID(uirb.getSessionID());
            updateGluBean.setUserID(uirb.getUserID());
            List<HomeUricAcidContinuousMonitoringBean> hrs = new ArrayList<>();
            for (JWUricAcidContinuousMonitoringInfo jwUricAcidContinuousMonitoringInfo : list) {
                HomeUricAcidContinuousMonitoringBean hrb = new HomeUricAcidContinuousMonitoringBean();
                // T is seconds and datestr is derived from the same millisecond time. The value
                // field is sent as-is, unlike blood fat, which is scaled.
                hrb.setT(jwUricAcidContinuousMonitoringInfo.getTime()/1000);
                hrb.setDatestr(DateUtil.toDate(jwUricAcidContinuousMonitoringInfo.getTime()));
                hrb.setValue(jwUricAcidContinuousMonitoringInfo.value);
                hrs.add(hrb);
            }
            updateGluBean.setUserData(hrs);
            FitupHttpUtil.getInstance(myApplication).updateUricAcidData(updateGluBean, new HttpCallBack() {
                @Override
                public void onStart() {
                    Logger.i(tag,"update uric acid start");
                }

                @Override
                public void onSuccess(String result) {
                    Logger.i(tag,"update uric acid success "+result);
                }

                @Override
                public void onFail(String reason) {
                    Logger.i(tag,"update uric acid fail");
                }

                @Override
                public void onNetWorkError() {

                }
            });

        }
    }

    /**
     * Uploads caller-supplied blood-fat readings, with the same null/empty and login guards as the
     * uric-acid upload.
     */
    public void uploadBloodFatData(List<JWBloodFatContinuousMonitoringInfo> list){
        if(list==null || list.isEmpty()){
            return;
        }else{
            UserInfoResultBean uirb = myApplication.getUirb();
            if (uirb == null){
                return;
            }
            UpdateBloodFatContinuousMonitoringBean updateGluBean = new UpdateBloodFatContinuousMonitoringBean();
            updateGluBean.setSessionID(uirb.getSessionID());
            updateGluBean.setUserID(uirb.getUserID());
            List<HomeBloodFatContinuousMonitoringBean> hrs = new ArrayList<>();
            for (JWBloodFatContinuousMonitoringInfo jwBloodFatContinuousMonitoringInfo : list) {
                HomeBloodFatContinuousMonitoringBean hrb = new HomeBloodFatContinuousMonitoringBean();
                hrb.setT(jwBloodFatContinuousMonitoringInfo.getTime()/1000);
                hrb.setDatestr(DateUtil.toDate(jwBloodFatContinuousMonitoringInfo.getTime()));
                // The value is scaled by 100 and truncated, so 1.234 becomes 123.
                hrb.setValue((int)(jwBloodFatContinuousMonitoringInfo.value*100));
                hrs.add(hrb);
            }
            updateGluBean.setUserData(hrs);
            FitupHttpUtil.getInstance(myApplication).updateBloodFatData(updateGluBean, new HttpCallBack() {
                @Override
                public void onStart() {
                    Logger.i(tag,"update blood fat start");
                }

                @Override
                public void onSuccess(String result) {
                    Logger.i(tag,"update blood fat success "+result);
                }

                @Override
                public void onFail(String reason) {
                    Logger.i(tag,"update blood fat fail");
                }

                @Override
                public void onNetWorkError() {

                }
            });

        }
    }

    /**
     * Builds heart-rate upload records directly from device OriginData entries instead of the DAO.
     * OriginData3 entries may expand into up to five per-minute records, while other entries
     * become one record each.
     */
    public void uploadRateData2(List<OriginData> originDataList){
        UserInfoResultBean uirb = myApplication.getUirb();
        if (uirb == null){
            return;
        }

        if (originDataList != null && originDataList.size()>0){
            UpdateRateBean updateRateBean = new UpdateRateBean();
            updateRateBean.setSessionID(uirb.getSessionID());
            updateRateBean.setUserID(uirb.getUserID());
            List<HomeRateBean> hrs = new ArrayList<>();
            for (OriginData originData : originDataList) {
                // An OriginData3 whose single rate value is positive becomes one record at its own
                // minute, and its per-minute arrays are not read.
                if (originData instanceof OriginData3){
                    int rateValue = originData.getRateValue();
                    if (rateValue>0){
                        //ppg
                        HomeRateBean homeRateBean = new HomeRateBean();
                        homeRateBean.setDataType("HALFHOUR_HB");
                        homeRateBean.setSpan(1800);
                        TimeData timeData = originData.getmTime();
                        // TimeData fields are joined with getTwoStr into a "year-month-day
                        // hour:minute" string, parsed by DateUtil.getTime, and divided by 1000 to
                        // get seconds.
                        homeRateBean.setT(DateUtil.getTime(TimeData.getTwoStr(timeData.year)+"-"+TimeData.getTwoStr(timeData.month)+"-"+TimeData.getTwoStr(timeData.day)+" "+TimeData.getTwoStr(timeData.hour)+":"+TimeData.getTwoStr(timeData.minute))/1000L);
                        homeRateBean.setDatestr(originData.getDate());
                        homeRateBean.setHeartValue(rateValue);
                        hrs.add(homeRateBean);
                    }else {
                        // With no positive single rate, per-minute values come from the PPG array,
                        // or from the ECG array when PPG is missing or empty.
                        OriginData3 originData3 = (OriginData3)originData;
                        int[] ppgs = originData3.getPpgs();
                        int[] ecgs = originData3.getEcgs();
                        // At most the first five entries are read: a 3-element array gives 3
                        // iterations, an 8-element one gives 5.
                        int size = 5;
                        if (ppgs != null && ppgs.length>0){
                            size = ppgs.length>5?5:ppgs.length;
                            for (int i = 0; i < size; i++) {
                                int ppg = ppgs[i];
                                // Only values above 40 are kept. A PPG value of 40 or less falls
                                // back to the ECG value at the same index, if that array is long
                                // enough and its value is also above 40.
                                if (ppg>40){
                                    HomeRateBean homeRateBean = new HomeRateBean();
                                    homeRateBean.setDataType("HALFHOUR_HB");
                                    homeRateBean.setSpan(1800);
                                    TimeData timeData = originData.getmTime();
                                    // Entry i is placed i minutes after the packet time. Example
                                    // with base 10:30, ppgs [72, 0, 80] and ecgs [70, 65, 0]:
                                    // records at 10:30 = 72, 10:31 = 65 (ECG fallback) and 10:32 =
                                    // 80.
                                    homeRateBean.setT((DateUtil.getTime(TimeData.getTwoStr(timeData.year)+"-"+TimeData.getTwoStr(timeData.month)+"-"+TimeData.getTwoStr(timeData.day)+" "+TimeData.getTwoStr(timeData.hour)+":"+TimeData.getTwoStr(timeData.minute))+i*60*1000L)/1000L);
                                    homeRateBean.setDatestr(originData.getDate());
                                    homeRateBean.setHeartValue(ppg);
                                    hrs.add(homeRateBean);
                                }else {
                                    if (ecgs != null && ecgs.length > i) {
                                        int ecg = ecgs[i];
                                        if (ecg > 40) {
                                            HomeRateBean homeRateBean = new HomeRateBean();
                                            homeRateBean.setDataType("HALFHOUR_HB");
                                            homeRateBean.setSpan(1800);
                                            TimeData timeData = originData.getmTime();
                                            homeRateBean.setT((DateUtil.getTime(TimeData.getTwoStr(timeData.year) + "-" + TimeData.getTwoStr(timeData.month) + "-" + TimeData.getTwoStr(timeData.day) + " " + TimeData.getTwoStr(timeData.hour) + ":" + TimeData.getTwoStr(timeData.minute)) + i * 60 * 1000L) / 1000L);
                                            homeRateBean.setDatestr(originData.getDate());
                                            homeRateBean.setHeartValue(ecg);
                                            hrs.add(homeRateBean);
                                        }
                                    }
                                }
                            }
                        }else {
                            // With no PPG data, the first five ECG values above 40 are used, each
                            // offset by i minutes in the same way.
                            if (ecgs != null && ecgs.length>0){
                                size = ecgs.length>5?5:ecgs.length;
                                for (int i = 0; i < size; i++) {
                                    int ecg = ecgs[i];
                                    if (ecg>40){
                                        HomeRateBean homeRateBean = new HomeRateBean();
                                        homeRateBean.setDataType("HALFHOUR_HB");
                                        homeRateBean.setSpan(1800);
                                        TimeData timeData = originData.getmTime();
                                        homeRateBean.setT((DateUtil.getTime(TimeData.getTwoStr(timeData.year)+"-"+TimeData.getTwoStr(timeData.month)+"-"+TimeData.getTwoStr(timeData.day)+" "+TimeData.getTwoStr(timeData.hour)+":"+TimeData.getTwoStr(timeData.minute))+i*60*1000L)/1000L);
                                        homeRateBean.setDatestr(originData.getDate());
                                        homeRateBean.setHeartValue(ecg);
                                        hrs.add(homeRateBean);
                                    }
                                }
                            }
                        }
                    }
                }else {
                    //ppg
                    HomeRateBean homeRateBean = new HomeRateBean();
                    // Non-OriginData3 entries always produce one record at the packet minute with
                    // getRateValue, with no threshold applied.
                    homeRateBean.setDataType("HALFHOUR_HB");
                    homeRateBean.setSpan(1800);
                    TimeData timeData = originData.getmTime();
                    homeRateBean.setT(DateUtil.getTime(TimeData.getTwoStr(timeData.year)+"-"+TimeData.getTwoStr(timeData.month)+"-"+TimeData.getTwoStr(timeData.day)+" "+TimeData.getTwoStr(timeData.hour)+":"+TimeData.getTwoStr(timeData.minute))/1000L);
                    homeRateBean.setDatestr(originData.getDate());
                    homeRateBean.setHeartValue(originData.getRateValue());
                    hrs.add(homeRateBean);
                }
            }
            // The request is sent even if every OriginData3 entry was filtered out and hrs is
            // empty, because the list was non-empty.
            updateRateBean.setUserData(hrs);
            FitupHttpUtil.getInstance(myApplication).updateRateData(updateRateBean, new HttpCallBack() {
                @Override
                public void onStart() {
                    Logger.i(tag,"update rate2 start");
                }

                @Override
                public void onSuccess(String result) {
                    Logger.i(tag,"update rate2 success = "+result);
                }

                @Override
                public void onFail(String reason) {
                    Logger.i(tag,"update rate2 fail");
                }

                @Override
                public void onNetWorkError() {

                }
            });
        }
    }

    /**
     * Sends blood-pressure records the DAO marks as needing upload in [beginTime, endTime].
     */
    public void uploadBpData(long beginTime, long endTime){
        UserInfoResultBean uirb = myApplication.getUirb();
        if (uirb == null){
            return;
        }
        BloodPressureDao bloodPressureDao = CSDaoManager.getInstance().getBloodPressureDao();
        List<BloodPressureBean> bloodPressureBeans = bloodPressureDao.queryNeedUpload(beginTime, endTime);
        if (bloodPressureBeans != null && bloodPressureBeans.size()>0){
            UpdateBPBean updateBPBean = new UpdateBPBean();
            updateBPBean.setSessionID(uirb.getSessionID());
            updateBPBean.setUserID(uirb.getUserID());
            List<HomeBpBean> homeBpBeans = new ArrayList<>();
            for (BloodPressureBean bloodPressureBean : bloodPressureBeans) {
                HomeBpBean hbb = new HomeBpBean();
                hbb.setDataType("BP");
                hbb.setT(bloodPressureBean.getTime()/1000L);
                hbb.setDatestr(DateUtil.toDate(bloodPressureBean.getDate()));
                // Vein is always 0. The manual flag is true for any non-zero isManual value.
                hbb.setVein(0);
                hbb.setManual(bloodPressureBean.getIsManual()!=0);
                // Low pressure maps to diastolic and high pressure to systolic.
                hbb.setDiastolic(bloodPressureBean.getLowPressure());
                hbb.setSystolic(bloodPressureBean.getHighPressure());
                homeBpBeans.add(hbb);
            }
            updateBPBean.setUserData(homeBpBeans);
            FitupHttpUtil.getInstance(myApplication).updateBPData(updateBPBean, new HttpCallBack() {
                @Override
                public void onStart() {
                    Logger.i(tag,"update bp start");
                }

                @Override
                public void onSuccess(String result) {
                    Logger.i(tag,"bp response="+result);
                }

                @Override
                public void onFail(String reason) {
                    Logger.i(tag,"update bp fail");
                }

                @Override
                public void onNetWorkError() {

                }
            });
        }
    }

    /**
     * Sends half-hour blood-pressure values straight from the device list. Time comes from the
     * packet's TimeData, formatted and parsed as in uploadRateData2, then converted to seconds.
     */
    public void uploadBpData2(List<HalfHourBpData> halfHourBpDataList){
        UserInfoResultBean uirb = myApplication.getUirb();
        if (uirb == null){
            return;
        }
        if (halfHourBpDataList != null && halfHourBpDataList.size()>0){
            UpdateBPBean updateBPBean = new UpdateBPBean();
            updateBPBean.setSessionID(uirb.getSessionID());
            updateBPBean.setUserID(uirb.getUserID());
            List<HomeBpBean> homeBpBeans = new ArrayList<>();
            for (HalfHourBpData halfHourBpData : halfHourBpDataList) {
                HomeBpBean hbb = new HomeBpBean();
                hbb.setDataType("BP");
                TimeData timeData = halfHourBpData.getTime();
                hbb.setT(DateUtil.getTime(TimeData.getTwoStr(timeData.year)+"-"+TimeData.getTwoStr(timeData.month)+"-"+TimeData.getTwoStr(timeData.day)+" "+TimeData.getTwoStr(timeData.hour)+":"+TimeData.getTwoStr(timeData.minute))/1000L);
                hbb.setDatestr(halfHourBpData.getDate());
                hbb.setVein(0);
                // Device half-hour readings are always reported as automatic, never manual.
                hbb.setManual(false);
                hbb.setDiastolic(halfHourBpData.getLowValue());
                hbb.setSystolic(halfHourBpData.getHighValue());
                homeBpBeans.add(hbb);
            }
            updateBPBean.setUserData(homeBpBeans);
            FitupHttpUtil.getInstance(myApplication).updateBPData(updateBPBean, new HttpCallBack() {
                @Override
                public void onStart() {
                    Logger.i(tag,"update bp start");
                }

                @Override
                public void onSuccess(String result) {
                    Logger.i(tag,"bp response="+result);
                }

                @Override
                public void onFail(String reason) {
                    Logger.i(tag,"update bp fail");
                }

                @Override
                public void onNetWorkError() {

                }
            });
        }
    }

    /**
     * Uploads a caller-supplied list of temperature records. Each record's time is converted to
     * seconds, and the wear and adjust flags are sent alongside the value.
     */
    public void uploadTempData(List<TemperatureBean> temperatureBeans){
        UserInfoResultBean uirb = myApplication.getUirb();
        if (uirb == null){
            return;
        }

        if (temperatureBeans != null && temperatureBeans.size()>0){
            UpdateTempBean updateTempBean = new UpdateTempBean();
            updateTempBean.setSessionID(uirb.getSessionID());
            updateTempBean.setUserID(uirb.getUserID());
            List<HomeTempBean> homeTempBeans = new ArrayList<>();
            for (TemperatureBean bloodPressureBean : temperatureBeans) {
                HomeTempBean hbb = new HomeTempBean();
                hbb.setDataType("TEMPERATURE");
                hbb.setT(bloodPressureBean.getTime()/1000L);
                hbb.setDatestr(DateUtil.toDate(bloodPressureBean.getDate()));
                hbb.setTemperature(bloodPressureBean.getTemperature());
                // Both the reported temperature and the raw origin value are sent.
                hbb.setOriginValue(bloodPressureBean.getOriginValue());
                hbb.setWearStatus(bloodPressureBean.isWearStatus());
                hbb.setAdjustStatus(bloodPressureBean.isAdjustStatus());
                homeTempBeans.add(hbb);
            }
            updateTempBean.setUserData(homeTempBeans);
            FitupHttpUtil.getInstance(myApplication).updateTempData(updateTempBean, new HttpCallBack() {
                @Override
                public void onStart() {
                    Logger.i(tag,"update temp start");
                }

                @Override
                public void onSuccess(String result) {
                    Logger.i(tag,"temp response="+result);
                }

                @Override
                public void onFail(String reason) {
                    Logger.i(tag,"update temp fail");
                }

                @Override
                public void onNetWorkError() {

                }
            });
        }
    }

    /**
     * Sends SpO2 records the DAO returns from queryNeedUpdate for [beginTime, endTime]. The DAO
     * already yields server-side beans, so only the time needs converting.
     */
    public void uploadSpo2Data(long beginTime, long endTime){
        UserInfoResultBean uirb = myApplication.getUirb();
        if (uirb == null){
            return;
        }

        Spo2Dao spo2Dao = CSDaoManager.getInstance().getSpO2Dao();
        List<HomeSpo2Bean> homeSpo2Beans = spo2Dao.queryNeedUpdate(beginTime, endTime);
        if (homeSpo2Beans != null && !homeSpo2Beans.isEmpty()){
            // The time conversion overwrites T on the beans the DAO returned, in place, before
            // they are attached to the request.
            for (HomeSpo2Bean homeSpo2Bean : homeSpo2Beans) {
                //将手环返回的spo2数据时间变更为秒
                long newTime = DateUtil.safeConvertToSecond(homeSpo2Bean.getT());
                homeSpo2Bean.setT(newTime);
            }
            UpdateSpo2Bean spo2Bean = new UpdateSpo2Bean();
            spo2Bean.setSessionID(uirb.getSessionID());
            spo2Bean.setUserID(uirb.getUserID());
            spo2Bean.setUserData(homeSpo2Beans);
            FitupHttpUtil.getInstance(myApplication).updateSpo2Data(spo2Bean, new HttpCallBack() {
                @Override
                public void onStart() {
                    Logger.i(tag,"update spo2 start");
                }

                @Override
                public void onSuccess(String result) {
                    Logger.i(tag,"spo2 response="+result);
                }

                @Override
                public void onFail(String reason) {
                    Logger.i(tag,"update spo2 fail");
                }

                @Override
                public void onNetWorkError() {

                }
            });
        }
    }

    /**
     * Sends the given SpO2 beans exactly as supplied. There is no null/empty check, and unlike the
     * other two overloads the times are not converted.
     */
    public void uploadSpo2Data(List<HomeSpo2Bean> spo2List){
        UserInfoResultBean uirb = myApplication.getUirb();
        if (uirb == null){
            return;
        }

        UpdateSpo2Bean spo2Bean = new UpdateSpo2Bean();
        spo2Bean.setSessionID(uirb.getSessionID());
        spo2Bean.setUserID(uirb.getUserID());
        spo2Bean.setUserData(spo2List);
        FitupHttpUtil.getInstance(myApplication).updateSpo2Data(spo2Bean, new HttpCallBack() {
            @Override
            public void onStart() {
                Logger.i(tag,"update spo2 start");
            }

            @Override
            public void onSuccess(String result) {
                Logger.i(tag,"spo2 response="+result);
            }

            @Override
            public void onFail(String reason) {
                Logger.i(tag,"update spo2 fail");
            }

            @Override
            public void onNetWorkError() {

            }
        });
    }

    /**
     * Converts raw SpO2 packets through the HomeSpo2Bean constructor, normalises each time with
     * safeConvertToSecond, and uploads them. spo2PacketList must be non-null because it is
     * iterated without a check.
     */
    public void uploadSpo2Data2(List<ApplicationLayerSpo2Packet> spo2PacketList){
        UserInfoResultBean uirb = myApplication.getUirb();
        if (uirb == null){
            return;
        }
        List<HomeSpo2Bean> homeSpo2Beans = new ArrayList<>();
        for (ApplicationLayerSpo2Packet applicationLayerSpo2Packet : spo2PacketList) {
            HomeSpo2Bean homeSpo2Bean = new HomeSpo2Bean(applicationLayerSpo2Packet);
            //将手环返回的spo2数据时间变更为秒
            long newTime = DateUtil.safeConvertToSecond(homeSpo2Bean.getT());
            homeSpo2Bean.setT(newTime);
            homeSpo2Beans.add(homeSpo2Bean);
        }
        UpdateSpo2Bean spo2Bean = new UpdateSpo2Bean();
        spo2Bean.setSessionID(uirb.getSessionID());
        spo2Bean.setUserID(uirb.getUserID());
        spo2Bean.setUserData(homeSpo2Beans);
        FitupHttpUtil.getInstance(myApplication).updateSpo2Data(spo2Bean, new HttpCallBack() {
            @Override
            public void onStart() {
                Logger.i(tag,"update spo2 start");
            }

            @Override
            public void onSuccess(String result) {
                Logger.i(tag,"spo2 response="+result);
            }

            @Override
            public void onFail(String reason) {
                Logger.i(tag,"update spo2 fail");
            }

            @Override
            public void onNetWorkError() {

            }
        });
    }


    /**
     * Sends HRV beans from the HRV DAO for [beginTime, endTime]. They are already in request form,
     * so they are attached without conversion.
     */
    public void uploadHrvData(long beginTime, long endTime){
        UserInfoResultBean uirb = myApplication.getUirb();
        if (uirb == null){
            return;
        }

        HrvDao hrvDao = CSDaoManager.getInstance().getHrvDao();
        List<HomeHrvBean> homeHrvBeans = hrvDao.queryNeedUpload(beginTime, endTime);
        if (homeHrvBeans != null && homeHrvBeans.size()>0){
            UpdateHrvBean updateHrvBean = new UpdateHrvBean();
            updateHrvBean.setSessionID(uirb.getSessionID());
            updateHrvBean.setUserID(uirb.getUserID());
            updateHrvBean.setUserData(homeHrvBeans);
            FitupHttpUtil.getInstance(myApplication).updateHrvData(updateHrvBean, new HttpCallBack() {
                @Override
                public void onStart() {
                    Logger.i(tag,"update hrv start");
                }

                @Override
                public void onSuccess(String result) {
                    Logger.i(tag,"hrv response="+result);
                }

                @Override
                public void onFail(String reason) {
                    Logger.i(tag,"update hrv fail");
                }

                @Override
                public void onNetWorkError() {

                }
            });
        }
    }

    /**
     * Posts a prepared device-function bean through updateDevFun. There is no login check here;
     * updateDevice fills in session and user IDs before calling.
     */
    public void uploadDevFunData(UpdateDevFunBean devFunBean){
        FitupHttpUtil.getInstance(myApplication).updateDevFun(devFunBean, new HttpCallBack() {
            @Override
            public void onStart() {
                Logger.i(tag,"update dev fun success start");
            }

            @Override
            public void onSuccess(String result) {
                Logger.i(tag,"update dev fun success"+result);
            }

            @Override
            public void onFail(String reason) {
                Logger.i(tag,"update dev fun fail"+reason);
            }

            @Override
            public void onNetWorkError() {

            }
        });
    }


    /**
     * Same method name, but an UploadDayDevice argument selects this overload, which posts through
     * uploadDayDevice instead.
     */
    public void uploadDevFunData(UploadDayDevice devFunBean){
        FitupHttpUtil.getInstance(myApplication).uploadDayDevice(devFunBean, new HttpCallBack() {
            @Override
            public void onStart() {
                Logger.i(tag,"update day device success start");
            }

            @Override
            public void onSuccess(String result) {
                Logger.i(tag,"update day device success"+result);
            }

            @Override
            public void onFail(String reason) {
                Logger.i(tag,"update day device fail"+reason);
            }

            @Override
            public void onNetWorkError() {

            }
        });
    }

    /**
     * Posts one prepared sport session. saveSport fills in the session and user IDs and has
     * already replaced the picture path with Base64 or an empty string.
     */
    public void uploadBandSportData(UploadSportBean usb){
        FitupHttpUtil.getInstance(myApplication).uploadSportData(usb, new HttpCallBack() {
            @Override
            public void onStart() {
                Logger.i(tag,"upload band sport data begin");
            }

            @Override
            public void onSuccess(String result) {
                Logger.i(tag,result);
            }

            @Override
            public void onFail(String reason) {
                Logger.i(tag,"upload band sport data fail");
            }

            @Override
            public void onNetWorkError() {

            }
        });
    }

    /**
     * Recomputes day summaries for today and the previous `day` days on a new thread. The loop is
     * inclusive, so day = 2 covers today, yesterday and the day before (3 calls). The given today
     * totals are only used when a date equals today.
     */
    public void updateAvg(final int day,final int todayStep,final float todayDistance,final float todayCalc){
        new Thread(new Runnable() {
            @Override
            public void run() {
                String todayDate = DateUtil.getTodayDate();
                for (int j = 0; j <= day; j++) {
                    String date = DateUtil.getDateByDate(todayDate, -j);
                    // Each uploadDayData call starts its own thread, so the days are gathered and
                    // posted concurrently and in no fixed order.
                    uploadDayData(date,todayStep,todayDistance,todayCalc);
                }
            }
        }).start();
    }

    /**
     * Builds one DayDataBean for the given date from every health DAO and posts it. The work runs
     * on a new thread because each step is a synchronous database query. It stops if no user is
     * logged in.
     */
    public void uploadDayData(final String date,final int todayStep,final float todayDistance,final float todayCalc){
        new Thread(new Runnable() {
            @Override
            public void run() {

                UserInfoResultBean uirb = myApplication.getUirb();
                if (uirb==null) return;
                DayDataBean dayDataBean = new DayDataBean();

                // begin is the date's start in milliseconds and is the key for most of the per-day
                // DAO queries below.
                long begin = DateUtil.getDate(date);
                int stepValue = 0;
                float distance = 0;
                float calcValue = 0;
                // For today, -1 in any of the three totals means read it from the step DAO; any
                // other value is used as given. Past days always read all three from the DAO.
                if(date.equals(DateUtil.getTodayDate())){
                    SportStepDao sportStepDao = CSDaoManager.getInstance().getStepDao();
                    stepValue = todayStep == -1?  sportStepDao.getStepCount(begin) : todayStep;
                    distance = todayDistance == -1? sportStepDao.getDistanceCount(begin) : todayDistance;
                    calcValue = todayCalc == -1? sportStepDao.getKcalCount(begin) : todayCalc;
                }else{
                    SportStepDao sportStepDao = CSDaoManager.getInstance().getStepDao();
                    stepValue = sportStepDao.getStepCount(begin);
                    distance = sportStepDao.getDistanceCount(begin);
                    calcValue = sportStepDao.getKcalCount(begin);
                }

                SleepDataDao sleepDataDao = CSDaoManager.getInstance().getSleepDao();
                int deep = sleepDataDao.getDeepSleep(begin);
                int light = sleepDataDao.getLowSleep(begin);
                int eyeMove = sleepDataDao.getEyeMove(begin);
                int total = sleepDataDao.getTotalSleep(begin);
                // Awake time is whatever remains of the total after deep, light and eye-movement
                // sleep. Total 480, deep 120, light 300 and eye-move 40 give 20.
                int wake = total - deep - light - eyeMove;

                HeartRateDao heartRateDao = CSDaoManager.getInstance().getHeartRateDao();
                int avg = heartRateDao.getAvgRate(begin);
                int max = heartRateDao.getMaxRate(begin);
                int min = heartRateDao.getMinRate(begin);
                List<Integer> rates = heartRateDao.queryRates(begin);

                BloodSugarDao bloodSugarDao = CSDaoManager.getInstance().getBloodSugarDao();
                float avgGlu = bloodSugarDao.getAvgGlu(begin);
                float maxGlu = bloodSugarDao.getMaxGlu(begin);
                float minGlu = bloodSugarDao.getMinGlu(begin);
                List<Float> glus = bloodSugarDao.queryGlus(begin);
                // Glucose samples are scaled by 10 and truncated into integers, matching the
                // single-value glucose upload.
                List<Integer> intGlus = new ArrayList<>();
                for (int i = 0; i < glus.size(); i++) {
                    intGlus.add((int)(glus.get(i)*10));
                }

                BloodPressureDao bloodPressureDao = CSDaoManager.getInstance().getBloodPressureDao();
                int high = bloodPressureDao.getAvgHigh(begin);
                int low = bloodPressureDao.getAvgLow(begin);


                // HRV and apnea queries use a window from midnight to 7 hours later: 7 × 3,600,000
                // = 25,200,000 ms.
                long teenFourDate = (long)7*3600*1000;
                HrvDao hrvDao = CSDaoManager.getInstance().getHrvDao();
                int avgHrv = Math.round(hrvDao.queryAvgHrv(begin,begin+teenFourDate));
                int hrvMin = hrvDao.queryMinHrv(begin,begin+teenFourDate);
                int hrvMax = hrvDao.queryMaxHrv(begin,begin+teenFourDate);
                int hrvIndex = hrvDao.queryIndex(begin,begin+teenFourDate);
                List<Integer> hrvList = hrvDao.queryHrvs(begin,begin+teenFourDate);

                Spo2Dao spo2Dao = CSDaoManager.getInstance().getSpO2Dao();
                // SpO2 average, minimum and maximum are queried by the date string and rounded.
                // The apnea sum and list use the 7-hour millisecond window instead.
                int spo2Avg = Math.round(spo2Dao.queryAvgSpo2(date));
                int spo2Min = Math.round(spo2Dao.queryMinSpo2(date));
                int spo2Max = Math.round(spo2Dao.queryMaxSpo2(date));
                int apneaCount = spo2Dao.querySumApnea(begin,begin+teenFourDate);
                List<HomeSpo2Bean> spo2Apneas = spo2Dao.queryApnea(begin,begin+teenFourDate);
                List<Long> apneaList = new ArrayList<>();
                int sas = 0;
                if (spo2Apneas != null && spo2Apneas.size()>0){
                    for (HomeSpo2Bean homeSpo2Bean : spo2Apneas) {
                        // Apnea times are listed in seconds.
                        apneaList.add(homeSpo2Bean.getT()/1000L);
                        int oneLevel = 0;
                        // Each apnea record gets a level from its hypoxia time and oxygen value.
                        // Over 20: oxygen below 85 gives 3, above 90 gives 1, anything else gives
                        // 2. Over 10 (up to 20): below 85 gives 2, otherwise 1. 10 or less gives
                        // 0.
                        if (homeSpo2Bean.getHypoxiaTime()>20){
                            if (homeSpo2Bean.getOxygenValue()<85){
                                oneLevel = 3;
                            }else if (homeSpo2Bean.getOxygenValue()>90){
                                oneLevel = 1;
                            }else {
                                oneLevel = 2;
                            }
                        }else if (homeSpo2Bean.getHypoxiaTime()>10){
                            if (homeSpo2Bean.getOxygenValue()<85){
                                oneLevel = 2;
                            }else {
                                oneLevel = 1;
                            }
                        }
                        // sas keeps the highest level seen. Records with levels 1, 3 and 2 leave
                        // it at 3.
                        sas = Math.max(sas,oneLevel);
                    }
                }

                // Every SpO2 record for the date adds two entries, its high value and then its low
                // value, so the list length is twice the record count.
                List<Integer> rtkSpo2s = new ArrayList<>();
                List<HomeSpo2Bean> allSpo2 = spo2Dao.query(date);
                if (allSpo2!=null){
                    for (HomeSpo2Bean spo2Bean : allSpo2) {
                        rtkSpo2s.add(spo2Bean.getHighValue());
                        rtkSpo2s.add(spo2Bean.getLowValue());
                    }
                }


                TemperatureDao temperatureDao = CSDaoManager.getInstance().getTempDao();
                List<TemperatureBean> temperatureBeans = temperatureDao.queryByDate(begin);
                float avgTemp = temperatureDao.queryAvgByDate(begin);
                List<Float> floats = new ArrayList<>();
                float minTemp = 0;
                float maxTemp = 0;
                if (temperatureBeans != null && temperatureBeans.size()>0){
                    for (TemperatureBean temperatureBean : temperatureBeans) {
                        float temp = temperatureBean.getTemperature();
                        // Readings of 0 or below are left out of the list and the min/max. Because
                        // minTemp starts at 0, the first kept reading seeds it. [0, 36.5, 36.2]
                        // gives min 36.2, max 36.5 and temps [36.5, 36.2].
                        if (temp > 0){
                            floats.add(temp);
                            if (minTemp == 0){
                                minTemp = temp;
                            }else {
                                minTemp  =Math.min(minTemp,temp);
                            }
                            maxTemp = Math.max(maxTemp,temp);
                        }
                    }
                }



                dayDataBean.setDatestr(date);
                dayDataBean.setSteps(stepValue);
                dayDataBean.setDistanceValue(distance);
                dayDataBean.setCalcValue(calcValue);


                // Sleep durations are divided by 60 as floats, so 450 becomes 7.5.
                dayDataBean.setSleepDeep(deep/60f);
                dayDataBean.setSleepLight(light/60f);
                dayDataBean.setSleepEyeMove(eyeMove/60f);
                dayDataBean.setSleepAwake(wake/60f);
                dayDataBean.setSleepTotal(total/60f);

                dayDataBean.setHeartbeat(avg);
                dayDataBean.setMaxRate(max);
                dayDataBean.setMinRate(min);
                dayDataBean.setRates(rates);

                dayDataBean.setBpHigh(high);
                dayDataBean.setBpLow(low);

                dayDataBean.setHrvMax(hrvMax);
                dayDataBean.setHrvMin(hrvMin);
                dayDataBean.setHrvAvg(avgHrv);
                dayDataBean.setHealthIndex(hrvIndex);
                dayDataBean.setHrvList(hrvList);

                dayDataBean.setSpo2Max(spo2Max);
                dayDataBean.setSpo2Min(spo2Min);
                dayDataBean.setSpo2Avg(spo2Avg);
                dayDataBean.setApneaCount(apneaCount);
                dayDataBean.setApneaTime(apneaList);
                dayDataBean.setRtkSpo2s(rtkSpo2s);
                // sdkType is set to 1 only when at least one SpO2 high/low pair exists for the
                // day; otherwise the bean keeps its default.
                if (rtkSpo2s.size()>0) {
                    dayDataBean.setSdkType(1);
                }

                dayDataBean.setMaxTemp(maxTemp);
                dayDataBean.setMinTemp(minTemp);
                dayDataBean.setTemps(floats);
                dayDataBean.setAvgTemp(avgTemp);



                // Glucose average, maximum and minimum are scaled by 10 and truncated, like the
                // per-sample list.
                dayDataBean.setBloodGlucose((int)(avgGlu*10));
                dayDataBean.setMaxBloodGlucose((int)(maxGlu*10));
                dayDataBean.setMinBloodGlucose((int)(minGlu*10));
                dayDataBean.setBloodGlucoseArr(intGlus);

                Logger.d(tag,"downloadData:"+dayDataBean.toString());
                // The continuous-monitoring queries are filtered by the user ID from UserManager.
                // Each passes null as the second argument and begin with a one-day length of
                // 86,400,000 ms.
                String userID = UserManager.getInstance(myApplication).getUserID();
                //血尿酸
                UricAcidContinuousMonitoringDao uricAcidContinuousMonitoringDao = CSDaoManager.getInstance().getUricAcidContinuousMonitoringDao();
                // The uric-acid average is truncated to an int without scaling.
                int avgUricAcid = (int) uricAcidContinuousMonitoringDao.queryAvgValue(userID,null,begin,86400000L);
                int maxUricAcid = uricAcidContinuousMonitoringDao.queryMaxValue(userID,null,begin,86400000L);
                int minUricAcid = uricAcidContinuousMonitoringDao.queryMinValue(userID,null,begin,86400000L);
                List<Integer> uricAcidArr = uricAcidContinuousMonitoringDao.queryValueList(userID,null,begin,86400000L);
                dayDataBean.setUricAcidContinues(avgUricAcid);
                dayDataBean.setMaxUricAcid(maxUricAcid);
                dayDataBean.setMinUricAcid(minUricAcid);
                dayDataBean.setUricAcidArr(uricAcidArr);


                BloodFatContinuousMonitoringDao bloodFatContinuousMonitoringDao = CSDaoManager.getInstance().getBloodFatContinuousMonitoringDao();
                float avgBloodFat = bloodFatContinuousMonitoringDao.queryAvgValue(userID,null,begin,86400000L);
                float maxBloodFat = bloodFatContinuousMonitoringDao.queryMaxValue(userID,null,begin,86400000L);
                float minBloodFat = bloodFatContinuousMonitoringDao.queryMinValue(userID,null,begin,86400000L);
                List<JWBloodFatContinuousMonitoringInfo> bloodFatContinuousMonitoringInfos = bloodFatContinuousMonitoringDao.queryDataList(userID,null,begin,86400000L);
                // The blood-fat sample list is only set when the DAO returns samples. Each value
                // is scaled by 100 and truncated, so 1.234 becomes 123.
                if(bloodFatContinuousMonitoringInfos!=null && !bloodFatContinuousMonitoringInfos.isEmpty()){
                    List<Integer> values = new ArrayList<>();
                    for (JWBloodFatContinuousMonitoringInfo bloodFatContinuousMonitoringInfo : bloodFatContinuousMonitoringInfos) {
                        values.add((int)(bloodFatContinuousMonitoringInfo.value*100));
                    }
                    dayDataBean.setBloodFatArr(values);
                }

                // Blood-fat average, maximum and minimum use the same ×100 truncation as the
                // samples.
                dayDataBean.setBloodFatContinues((int) (avgBloodFat*100));
                dayDataBean.setMaxBloodFat((int) (maxBloodFat*100));
                dayDataBean.setMinBloodFat((int) (minBloodFat*100));

                Logger.d(tag,"downloadData:"+dayDataBean.toString());

                UploadDayDataRequestBean bean = new UploadDayDataRequestBean();
                bean.setUserID(uirb.getUserID());
                bean.setSessionID(uirb.getSessionID());
                // The request format takes an array, so the single day is wrapped in a one-element
                // array.
                DayDataBean[] ddbs = new DayDataBean[1];
                ddbs[0] = dayDataBean;
                bean.setData(ddbs);
                //更新天数据
                FitupHttpUtil.getInstance(myApplication).uploadDayData(bean, new HttpCallBack() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(String result) {
                        Logger.i(tag,"upload day data success response="+result);
                    }

                    @Override
                    public void onFail(String reason) {
                        Logger.i(tag,"upload day data fail");
                    }

                    @Override
                    public void onNetWorkError() {

                    }
                });
            }
        }).start();
    }

    //上传徽章信息
    public void uploadBadge(Badge badge){
        // Sends one badge after the login check. A new Badge is built carrying only the ID, date
        // string and time, and the time is converted from milliseconds to seconds. The caller's
        // badge object keeps its millisecond time.
        UserInfoResultBean uirb = myApplication.getUirb();
        if (uirb == null){
            return;
        }
        BadgeRequestBean badgeRequestBean = new BadgeRequestBean();
        badgeRequestBean.setSessionID(uirb.getSessionID());
        badgeRequestBean.setUserID(uirb.getUserID());
        List<Badge> badgeList = new ArrayList<>();
        Badge badge1 = new Badge();
        badge1.setBadgeID(badge.getBadgeID());
        badge1.setDatestr(badge.getDatestr());
        badge1.setT(badge.getT()/1000L);
        badgeList.add(badge1);
        badgeRequestBean.setData(badgeList);
        FitupHttpUtil.getInstance(myApplication).uploadBadgeInfo(badgeRequestBean, new HttpCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                Logger.i(tag,"upload badge success "+result);
            }

            @Override
            public void onFail(String reason) {
                Logger.i(tag,"upload badge fail ");
            }

            @Override
            public void onNetWorkError() {

            }
        });
    }

    /**
     * Posts a sync-position bean as given, with no login check. saveLastSyncTime fills in the
     * session and user IDs before calling.
     */
    public void uploadSyncInfo(UploadSyncInfo usi){
        FitupHttpUtil.getInstance(myApplication).uploadSyncInfo(usi, new HttpCallBack() {
            @Override
            public void onStart() {
                Logger.i(tag,"uploadSyncInfo start");
            }

            @Override
            public void onSuccess(String result) {
                Logger.i(tag,"uploadSyncInfo success"+result);
            }

            @Override
            public void onFail(String reason) {
                Logger.i(tag,"uploadSyncInfo fail");
            }

            @Override
            public void onNetWorkError() {

            }
        });
    }

    /**
     * Posts the user-info bean. All four callbacks are empty, so the outcome is neither logged nor
     * reported.
     */
    public void updateUserInfo(UpdateUserInfoBean uuib){
        FitupHttpUtil.getInstance(myApplication).updateUserInfo(uuib, new HttpCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onFail(String reason) {

            }

            @Override
            public void onNetWorkError() {

            }
        });
    }

    /**
     * Posts device information and logs start, success, failure and network error, the only
     * callback set here that logs network errors.
     */
    public void updateDeviceInfo(DeviceInformation deviceInformation){
        FitupHttpUtil.getInstance(myApplication).updateDevice(deviceInformation, new HttpCallBack() {
            @Override
            public void onStart() {
                Logger.i(tag,"upload device start");
            }

            @Override
            public void onSuccess(String result) {
                Logger.i(tag,"upload device success");
            }

            @Override
            public void onFail(String reason) {
                Logger.i(tag,"upload device fail");
            }

            @Override
            public void onNetWorkError() {
                Logger.i(tag,"upload device network error");
            }
        });
    }

    /**
     * Clears local records from startDay days before timeLong up to one day after it, then
     * schedules summary re-uploads. isRtk limits the local delete to sleep.
     */
    public void deleteData(boolean isRtk,int startDay,long timeLong,int day,int todayStep,float todayDistance,float todayCalc){
        String todayDate = DateUtil.getTodayDate();

        // startDay = 2 and timeLong T give the range [T − 172,800,000, T + 86,400,000] ms.
        // 86400*startDay is multiplied as an int before the long factor, so it stays exact only
        // while startDay is below about 24,855.
        long begin = timeLong - 86400*startDay*1000L;
        long end = timeLong+24*3600*1000;
        deleteData(begin,end,isRtk);

        UserInfoResultBean uirb = myApplication.getUirb();
        if (uirb!=null){
            // The loop runs startDay + 1 times, once per date from today back. Each pass fills a
            // DeleteHealthBean with session, user, date string and a data-type filter.
            for (int j = 0; j <= startDay; j++) {
                DeleteHealthBean deleteHealthBean = new DeleteHealthBean();
                deleteHealthBean.setSessionID(uirb.getSessionID());
                deleteHealthBean.setUserID(uirb.getUserID());
                DeleteHealthDateFilter dateFilter = new DeleteHealthDateFilter();
                dateFilter.setDatestr(DateUtil.getDateByDate(todayDate,-j));

                DeleteHealthIn deleteHealthIn = new DeleteHealthIn();
                // The filter names only SLEEP when isRtk is true, otherwise the full list of
                // half-hour and measurement types. This mirrors which local tables
                // deleteData(begin, end, isRtk) clears.
                if (isRtk){
                    deleteHealthIn.set$in(new String[]{"SLEEP"});
                }else {
                    deleteHealthIn.set$in(new String[]{"HALFHOUR_STEP","SLEEP","HALFHOUR_HB","BP","SPO2","HRV","TEMPERATURE", "RTKHRV"});
                }
                dateFilter.setDataType(deleteHealthIn);
                deleteHealthBean.setFilter(dateFilter);
            }
            // Summary re-upload only happens when a user is logged in, and runs on background
            // threads through updateAvg.
            updateAvg(day,todayStep,todayDistance,todayCalc);
        }
    }


    /**
     * Sleep is always deleted. Step, heart rate, blood pressure, SpO2, HRV and temperature are
     * deleted only when isRtk is false.
     */
    public void deleteData(long begin,long end,boolean isRtk){
        deleteSleep(begin,end);
        if (!isRtk){
            deleteStep(begin,end);
            deleteHr(begin,end);
            deleteBp(begin,end);
            deleteSpo2(begin,end);
            deleteHrv(begin,end);
            deleteTemp(begin,end);
        }
    }

    /**
     * This and the following delete helpers each pass the range unchanged to one DAO's delete
     * method. deleteData supplies the range in milliseconds.
     */
    public void deleteStep(long begin,long end){
        CSDaoManager.getInstance().getStepDao().deleteBetweenDate(begin,end);
    }

    public void deleteSleep(long begin,long end){
        CSDaoManager.getInstance().getSleepDao().deleteBetweenDate(begin,end);
    }

    public void deleteHr(long begin,long end){
        CSDaoManager.getInstance().getHeartRateDao().deleteBetweenDate(begin,end);
    }

    public void deleteBp(long begin,long end){
        CSDaoManager.getInstance().getBloodPressureDao().deleteBetweenDate(begin,end);
    }

    /**
     * Goes through the blood-pressure DAO's deleteBetweenDate2 rather than deleteBetweenDate.
     */
    public void deleteBp2(long begin,long end){
        CSDaoManager.getInstance().getBloodPressureDao().deleteBetweenDate2(begin,end);
    }

    public void deleteTemp(long begin,long end){
        CSDaoManager.getInstance().getTempDao().deleteBetweenDate(begin,end);
    }

    public void deleteHrv(long begin,long end){
        CSDaoManager.getInstance().getHrvDao().deleteBetweenDate(begin,end);
    }

    public void deleteSpo2(long begin,long end){
        CSDaoManager.getInstance().getSpO2Dao().deleteBetweenDate(begin,end);
    }



    /**
     * Stores the badge locally first, then uploads a second-based copy through uploadBadge, which
     * returns silently when no user is logged in.
     */
    public void saveBadge(Badge badge){
        CSDaoManager.getInstance().getBadgeDao().insert(badge);
        uploadBadge(badge);
    }

    /**
     * Replaces the stored sync position with a single record and, when logged in, reports it to
     * the server. lastTime must be non-null; an empty string returns before anything is touched.
     */
    public void saveLastSyncTime(String lastDevMac,String lastTime,int lastPos){
        if (lastTime.isEmpty()){
            return;
        }
        if (differentialSyncDao == null){
            differentialSyncDao = new DifferentialSyncDao(myApplication);
        }
        // All earlier rows are deleted before the insert, so at most one position is kept,
        // whatever MAC it belonged to.
        differentialSyncDao.delete();
        DifferentialSync differentialSync = new DifferentialSync();
        differentialSync.setDeviceMac(lastDevMac);
        differentialSync.setPosition(lastPos);
        differentialSync.setLastDate(lastTime);
        differentialSyncDao.insert(differentialSync);

        UserInfoResultBean uirb = myApplication.getUirb();
        if (uirb != null){
            UploadSyncInfo usi = new UploadSyncInfo();
            usi.setSessionID(uirb.getSessionID());
            usi.setUserID(uirb.getUserID());
            SyncInfo syncInfo = new SyncInfo();
            syncInfo.setLastReadMAC(lastDevMac);
            // lastTime is parsed with DateUtil.getTime and sent in seconds. The bind date read
            // from SpUtil is sent as the last-changed date.
            syncInfo.setLastReadT(DateUtil.getTime(lastTime)/1000L);
            syncInfo.setLastReadPos(lastPos);
            syncInfo.setLastChangedDate(SpUtil.getBindDate(myApplication.getApplicationContext()));
            usi.setData(syncInfo);
            uploadSyncInfo(usi);
        }
    }


    /**
     * Needs both a non-empty HRV list and a non-null index map; otherwise it only logs. The list
     * is copied and reversed, and the map copied, before handing both to saveHrv.
     */
    public void saveHrvData(List<HomeHrvBean> hrvArr,HashMap<String,Integer> healthIndex){
        if (hrvArr!=null && hrvArr.size()>0&&healthIndex!=null) {
            List<HomeHrvBean> hrvData = new ArrayList<>(hrvArr);
            Collections.reverse(hrvData);
            HashMap<String,Integer> indexData = new HashMap<>(healthIndex);
            saveHrv(hrvData, indexData);
        }else{
            Logger.d(tag,"healthIndex=null");
        }
    }

    /**
     * Copies and reverses a non-empty SpO2 list, then stores it through saveSpo2. Null or empty
     * input does nothing.
     */
    public void saveSpo2Data(List<HomeSpo2Bean> spo2Arr){
        if (spo2Arr != null && spo2Arr.size()>0){
            List<HomeSpo2Bean> originDatas = new ArrayList<>(spo2Arr);
            Collections.reverse(originDatas);
            saveSpo2(originDatas);
        }
    }

    /**
     * Either list may be null or empty and is then skipped. Each non-empty list is copied and
     * reversed; steps go to saveHalfStep with the model, target and st, and blood pressure goes to
     * saveBp.
     */
    public void saveBaseData(int model, List<HalfHourSportData> sportDatas, List<HalfHourBpData> bpDatas, int target,int st){
        if (sportDatas!=null && !sportDatas.isEmpty()){
            List<HalfHourSportData> originDatas = new ArrayList<>(sportDatas);
            Collections.reverse(originDatas);
            saveHalfStep(originDatas, model, target,st);
        }
        if (bpDatas!=null && !bpDatas.isEmpty()){
            List<HalfHourBpData> originDatas = new ArrayList<>(bpDatas);
            Collections.reverse(originDatas);
            saveBp(originDatas);
        }
    }

    /**
     * The first list is stored with a resting rate of 0 and the second with the given restingRate,
     * each copied and reversed first. Empty or null lists are skipped independently.
     */
    public void saveRateData(List<OriginData> originDataList,List<OriginData> originDataList2,int restingRate){
        if (originDataList!=null && !originDataList.isEmpty()){
            List<OriginData> originDatas = new ArrayList<>(originDataList);
            Collections.reverse(originDatas);
            saveHr(originDatas,0);
        }
        if (originDataList2!=null && !originDataList2.isEmpty()){
            List<OriginData> originDatas2 = new ArrayList<>(originDataList2);
            Collections.reverse(originDatas2);
            saveHr(originDatas2, restingRate);
        }
    }
    /**
     * Sorts a copy of the sleep list by fall-asleep time at minute precision, ascending, then
     * stores it through saveSleep.
     */
    public void saveSleepData(List<Sleep> sleepList){
        if (sleepList!=null && !sleepList.isEmpty()){
            List<Sleep> originDatas = new ArrayList<>(sleepList);
            // Each comparison rebuilds and parses both "year-month-day hour:minute" strings. Two
            // records starting in the same minute compare equal and keep their relative order,
            // since Collections.sort is stable.
            Collections.sort(originDatas, new Comparator<Sleep>() {
                @Override
                public int compare(Sleep s1, Sleep s2) {
                    TimeData timeData1 = s1.getSleepDown();
                    TimeData timeData2 = s2.getSleepDown();
                    String ss1 = TimeData.getTwoStr(timeData1.year)+"-"+TimeData.getTwoStr(timeData1.month)+"-"+TimeData.getTwoStr(timeData1.day)+" "+TimeData.getTwoStr(timeData1.hour)+":"+TimeData.getTwoStr(timeData1.minute);
                    String ss2 = TimeData.getTwoStr(timeData2.year)+"-"+TimeData.getTwoStr(timeData2.month)+"-"+TimeData.getTwoStr(timeData2.day)+" "+TimeData.getTwoStr(timeData2.hour)+":"+TimeData.getTwoStr(timeData2.minute);
                    return Long.compare(DateUtil.getTime(ss1),DateUtil.getTime(ss2));
                }
            });
            saveSleep(originDatas);
        }
    }


    /**
     * Copies the list so later changes by the caller do not affect the background write. The IO
     * executor then writes it to the HRV DAO and to HealthDataDBHelper, in that order. The map is
     * shared, not copied.
     */
    public void saveHrv(final List<HomeHrvBean> newDatas, final Map<String, Integer> healthIndex){
        if (newDatas == null || newDatas.isEmpty()){
            return;
        }
        final List<HomeHrvBean> newDataList = new ArrayList<>(newDatas);

        JWArchTaskExecutor.getIOThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                CSDaoManager.getInstance().getHrvDao().insertOrUpdate(newDataList, healthIndex);
                HealthDataDBHelper.saveHeartRateVariabilityList(newDataList,healthIndex);
            }
        });
    }

    /**
     * Same pattern for raw device HRV entries: a copied list is written through the DAO's
     * insertOrUpdate3 and the helper's list-saving method on the IO executor.
     */
    public void saveHrvList(final List<HRVOriginData> newData,final Map<String, Integer> healthIndex){
        if (newData == null || newData.isEmpty()){
            return;
        }
        final List<HRVOriginData> newDataList = new ArrayList<>(newData);
        JWArchTaskExecutor.getIOThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                CSDaoManager.getInstance().getHrvDao().insertOrUpdate3(newDataList, healthIndex);
                HealthDataDBHelper.saveHeartRateVariabilityListByVeep(newDataList,healthIndex);
            }
        });

    }

    /**
     * Copies non-empty temperature data and saves it on the IO executor, first through the DAO's
     * save2 and then through HealthDataDBHelper.
     */
    public void saveTemp(List<TemperatureBean> newData){
        if (newData == null || newData.isEmpty()){
            return;
        }
        final List<TemperatureBean> newDataList = new ArrayList<>(newData);

        JWArchTaskExecutor.getIOThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                CSDaoManager.getInstance().getTempDao().save2(newDataList);
                HealthDataDBHelper.saveTemperatureList(newDataList);
            }
        });

    }

    /**
     * Copies non-empty SpO2 beans and writes them on the IO executor to the SpO2 DAO and then the
     * helper.
     */
    public void saveSpo2(List<HomeSpo2Bean> newData){
        if (newData == null || newData.isEmpty()){
            return;
        }
        final List<HomeSpo2Bean> newDataList = new ArrayList<>(newData);

        JWArchTaskExecutor.getIOThreadExecutor().execute(() -> {
            CSDaoManager.getInstance().getSpO2Dao().insertOrUpdate(newDataList);
            HealthDataDBHelper.saveOxygenListByHomeSpo2Bean(newDataList);
        });

    }

    /**
     * Raw device SpO2 entries go through insertOrUpdate3 and the matching helper method, on a
     * copied list, on the IO executor.
     */
    public void saveSpo2List(List<Spo2hOriginData> newData){
        if (newData == null || newData.isEmpty()){
            return;
        }
        final List<Spo2hOriginData> newDataList = new ArrayList<>(newData);

        JWArchTaskExecutor.getIOThreadExecutor().execute(() -> {
            CSDaoManager.getInstance().getSpO2Dao().insertOrUpdate3(newDataList);
            HealthDataDBHelper.saveOxygenListByVeep(newDataList);
        });

    }

    /**
     * Packet-level SpO2 data goes through insertOrUpdate4 and saveOxygenListByUK, on a copied
     * list, on the IO executor.
     */
    public void saveSpo2List2(List<ApplicationLayerSpo2Packet> newData){
        if (newData == null || newData.isEmpty()){
            return;
        }
        final List<ApplicationLayerSpo2Packet> newDataList = new ArrayList<>(newData);

        JWArchTaskExecutor.getIOThreadExecutor().execute(() -> {
            CSDaoManager.getInstance().getSpO2Dao().insertOrUpdate4(newDataList);
            HealthDataDBHelper.saveOxygenListByUK(newDataList);
        });

    }

    /**
     * Pressure entities are only written through HealthDataDBHelper; there is no CSDaoManager
     * write for them.
     */
    public void savePressureList(List<PressureEntity> newData){
        if (newData == null || newData.isEmpty()){
            return;
        }
        final List<PressureEntity> newDataList = new ArrayList<>(newData);

        JWArchTaskExecutor.getIOThreadExecutor().execute(() -> {
            HealthDataDBHelper.savePressureList(newDataList);
        });

    }

    /**
     * Copies half-hour blood-pressure data and writes it on the IO executor through saveOrUpdate2
     * and then the helper.
     */
    public void saveBp(List<HalfHourBpData> newData){
        if (newData == null || newData.isEmpty()){
            return;
        }
        final List<HalfHourBpData> newDataList = new ArrayList<>(newData);

        JWArchTaskExecutor.getIOThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                CSDaoManager.getInstance().getBloodPressureDao().saveOrUpdate2(newDataList);
                HealthDataDBHelper.saveBloodPressureList(newDataList);
            }
        });
    }

    /**
     * Writes hourly steps: model fixed at 1, span 3600, on a new thread. The caller's list is used
     * directly, not copied, and HealthDataDBHelper is not called.
     */
    public void saveOneStep(final List<HalfHourSportData> sportDatas,final int target,final int st){
        new Thread(new Runnable() {
            @Override
            public void run() {
                CSDaoManager.getInstance().getStepDao().saveOrUpdate2(1, sportDatas, target,st,3600);
            }
        }).start();
    }

    /**
     * Writes half-hour steps with span 1800 and the given model, target and st on a new thread,
     * then passes them to the helper. The caller's list is read on that thread without a copy.
     */
    public void saveHalfStep(final List<HalfHourSportData> sportDatas,final int model,final int target,final int st){
        new Thread(new Runnable() {
            @Override
            public void run() {
                CSDaoManager.getInstance().getStepDao().saveOrUpdate2(model, sportDatas, target,st,1800);
                HealthDataDBHelper.saveStepList(sportDatas);
            }
        }).start();
    }

    /**
     * Copies non-empty heart-rate data and writes it on the IO executor. restingRate is captured
     * by the task, which needs it to be effectively final.
     */
    public void saveHr(final List<OriginData> newData,int restingRate){
        if (newData == null || newData.isEmpty()){
            return;
        }
        final List<OriginData> newDataList = new ArrayList<>(newData);

        JWArchTaskExecutor.getIOThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // The DAO call is always given 0; restingRate only reaches HealthDataDBHelper.
                CSDaoManager.getInstance().getHeartRateDao().saveOrUpdate3(newDataList, 0);
                HealthDataDBHelper.saveHeartRateList(newDataList,restingRate);
            }
        });

    }

    /**
     * Copies non-empty sleep data and writes it on the IO executor through saveOrUpdate3 and then
     * the helper.
     */
    public void saveSleep(final List<Sleep> newData) {
        if (newData == null || newData.isEmpty()){
            return;
        }
        final List<Sleep> newDataList = new ArrayList<>(newData);

        JWArchTaskExecutor.getIOThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                CSDaoManager.getInstance().getSleepDao().saveOrUpdate3(newDataList);
                HealthDataDBHelper.saveSleepList(newDataList);
            }
        });

    }

    public void saveBloodSugar(final List<BloodSugarBean> bloodSugarBeans){
        if(bloodSugarBeans==null || bloodSugarBeans.isEmpty()){
            return;
        }
        final List<BloodSugarBean> list = new ArrayList<>(bloodSugarBeans);
        // Runs on the executor's disk-IO method rather than getIOThreadExecutor. The DAO receives
        // the copy, while the helper receives the caller's original list.
        JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> {
            CSDaoManager.getInstance().getBloodSugarDao().saveBloodSugar(list);
            HealthDataDBHelper.saveBloodGlucoseList(bloodSugarBeans);
        });
    }


    /**
     * Copies non-empty uric-acid readings and writes them on the disk-IO executor to the DAO and
     * the helper.
     */
    public void saveUricAcidContinuousMonitoring(final List<JWUricAcidContinuousMonitoringInfo> list){
        if(list==null || list.isEmpty()){
            return;
        }
        final List<JWUricAcidContinuousMonitoringInfo> newList = new ArrayList<>(list);
        JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> {
            CSDaoManager.getInstance().getUricAcidContinuousMonitoringDao().saveDataList(newList);
            HealthDataDBHelper.saveUricAcidList(newList);
        });
    }

    /**
     * Copies non-empty blood-fat readings and writes them on the disk-IO executor to the DAO and
     * the helper.
     */
    public void saveBloodFatContinuousMonitoring(final List<JWBloodFatContinuousMonitoringInfo> list){
        if(list==null || list.isEmpty()){
            return;
        }
        final  List<JWBloodFatContinuousMonitoringInfo> newList = new ArrayList<>(list);
        JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> {
            CSDaoManager.getInstance().getBloodFatContinuousMonitoringDao().saveDataList(newList);
            HealthDataDBHelper.saveBloodFatList(newList);
        });
    }


    /**
     * Converts each device sport session into a SportInfoBean, stores it, and uploads it when
     * logged in. All work runs on the caller's thread, including decoding the picture file. A null
     * collection does nothing; each session needs non-null head data, item list and start time.
     */
    public void saveSport(Collection<BandSportData> bandSportDatas){
        if (bandSportDatas!= null){
            for (BandSportData bandSportData : bandSportDatas) {
                SportModelOriginHeadData headData = bandSportData.getHeadData();
                List<SportModelOriginItemData> listData = bandSportData.getListData();
                SportInfoBean sportInfoBean = new SportInfoBean();
                sportInfoBean.setSportType("DEVICE");
                sportInfoBean.setDatestr(headData.getDate());
                TimeData startTime = headData.getStartTime();
                // Unlike the other time strings here, this one includes seconds. It is parsed and
                // stored as seconds in T.
                String startTimeStr = TimeData.getTwoStr(startTime.year)+"-"+TimeData.getTwoStr(startTime.month)+"-"+TimeData.getTwoStr(startTime.day)+" "+TimeData.getTwoStr(startTime.hour)+":"+TimeData.getTwoStr(startTime.minute)+":"+TimeData.getTwoStr(startTime.second);
                sportInfoBean.setT(DateUtil.getTime(startTimeStr)/1000L);
                sportInfoBean.setLength((float) headData.getDistance());
                sportInfoBean.setDuration(headData.getSportTime());
                sportInfoBean.setSpeed(headData.getPeisu());
                sportInfoBean.setAvgHB(headData.getAverRate());
                sportInfoBean.setSteps(headData.getStepCount());
                sportInfoBean.setPauses(headData.getPauseCount());
                sportInfoBean.setDurAe(headData.getOxsporttimes());
                sportInfoBean.setDurPause(headData.getPauseTime());
                sportInfoBean.setJoule(headData.getSportCount());
                // Each per-item array has one slot per item, so a 12-item session gives twelve
                // values in each array.
                int[] arrSteps = new int[listData.size()];
                float[] arrLen = new float[listData.size()];
                float[] arrCal = new float[listData.size()];
                int[] arrHb = new int[listData.size()];
                int[] arrJoule = new int[listData.size()];
                for (int i = 0; i < listData.size(); i++) {
                    SportModelOriginItemData sportModelOriginItemData = listData.get(i);
                    arrSteps[i] = sportModelOriginItemData.getStepCount();
                    // Distance and calories are divided by 1000 as floats and then passed through
                    // FloatUtil.parser2 before storage.
                    arrLen[i] = FloatUtil.parser2(sportModelOriginItemData.getDistance()/1000f);
                    arrCal[i] = FloatUtil.parser2(sportModelOriginItemData.getKcal()/1000f);
                    arrHb[i] = sportModelOriginItemData.getRate();
                    arrJoule[i] = sportModelOriginItemData.getSportCount();
                }
                sportInfoBean.setArrSteps(arrSteps);
                sportInfoBean.setArrHB(arrHb);
                PwdInfo pwdData = DeviceDataManager.getInstance().getPwdData();
                // Only when the device number is 1090 and the sport type is above 5 are energy and
                // the distance, calorie and joule arrays cleared. Every other case keeps the
                // computed values and the truncated kcal total.
                if (pwdData!= null && pwdData.getDeviceNumber() == 1090){
                    int sportType = headData.getSportType();
                    if (sportType >5){
                        sportInfoBean.setEnergy(0f);
                        sportInfoBean.setArrLen(new float[0]);
                        sportInfoBean.setArrCal(new float[0]);
                        sportInfoBean.setArrJo(new int[0]);
                    }else {
                        sportInfoBean.setEnergy((int) headData.getKcals());
                        sportInfoBean.setArrLen(arrLen);
                        sportInfoBean.setArrCal(arrCal);
                        sportInfoBean.setArrJo(arrJoule);
                    }
                }else {
                    sportInfoBean.setEnergy((int) headData.getKcals());
                    sportInfoBean.setArrLen(arrLen);
                    sportInfoBean.setArrCal(arrCal);
                    sportInfoBean.setArrJo(arrJoule);
                }
                // The key is the session CRC as text with the bound device MAC appended when a
                // device is known. CRC 4711 and MAC "AA" give "4711AA".
                String dmKey = ""+headData.getCrc();
                Devices devices = myApplication.getMyDevices();
                if (devices != null){
                    dmKey += devices.getMac();
                }
                sportInfoBean.setDmKey(dmKey);
                // New sessions are stored with upload flag 0 and rate array type 0.
                sportInfoBean.setUploadFlag(0);
                sportInfoBean.setSportModel(headData.getSportType());
                sportInfoBean.setRateArrayType(0);
                CSDaoManager.getInstance().getSportDao().insertOrUpdate(sportInfoBean);
                UserInfoResultBean uirb = myApplication.getUirb();
                if (uirb != null){
                    UploadSportBean usb = new UploadSportBean();
                    usb.setSessionID(uirb.getSessionID());
                    usb.setUserID(uirb.getUserID());
                    // clone refers to the same object as sportInfoBean, not a copy. The picture
                    // replacement below changes that object after it was handed to insertOrUpdate.
                    SportInfoBean clone = sportInfoBean;
                    String picture = clone.getPicture();
                    // A readable picture file is sent as Base64. A null path or an undecodable
                    // file becomes an empty string.
                    if (picture != null){
                        Bitmap bitmap = BitmapFactory.decodeFile(picture);
                        if (bitmap != null){
                            clone.setPicture(BitmapUtil.bitmap2Base64(bitmap));
                        }else {
                            clone.setPicture("");
                        }
                    }else {
                        clone.setPicture("");
                    }

                    usb.setData(clone);
                    uploadBandSportData(usb);
                }
            }
        }
    }

    /**
     * Returns the path whose time lies within 10 units either side of t, using the lazily built
     * PathDataDao; the unit is whatever t uses.
     */
    public PathData queryPath(long t){
        if (pathDataDao == null){
            pathDataDao = new PathDataDao(myApplication);
        }
        return pathDataDao.query(t-10, t+10);
    }

    /**
     * Builds a per-day device capability record for today and the previous day−1 days, saves each
     * locally, and uploads them when logged in. A null device returns immediately.
     */
    public void updateDevice(int day, Devices device){
        if (device == null){
            return;
        }
        String todayDate = DateUtil.getTodayDate();
        List<DevFunBean> devFunBeans = new ArrayList<>();
        List<DayDeviceInfo> dayDeviceInfos = new ArrayList<>();
        // The loop is exclusive: day = 3 covers today, yesterday and the day before. day of 0 or
        // below produces no records, and the uploads still send empty lists.
        for (int j = 0; j < day; j++) {
            DevFunBean devFunBean = new DevFunBean();
            devFunBean.setDataType("DEVICE");
            String dateByDate = DateUtil.getDateByDate(todayDate, -j);
            devFunBean.setDatestr(dateByDate);
            // date is the day start in milliseconds. It is used for T in seconds and as the key
            // for the blood-pressure and temperature averages below.
            long date = DateUtil.getDate(dateByDate);
            devFunBean.setT(date/1000L);
            devFunBean.setMac(device.getMac());
            // The capability data is fetched again on each pass and may be null, which selects the
            // fixed all-zero string.
            DeviceFunction funcDeviceSupportData = DeviceDataManager.getInstance().getFunctionDeviceSupportData();
            Logger.d("qwert","func = "+funcDeviceSupportData);
            if (funcDeviceSupportData!=null){
                EFunctionStatus bloodPressFunction = funcDeviceSupportData.getBp();
                EFunctionStatus spo2HFunction = funcDeviceSupportData.getSpo2H();
                EFunctionStatus rtkSpo2 = funcDeviceSupportData.getSpo2Measure();
                EFunctionStatus hrvFunction = funcDeviceSupportData.getHrvFunction();
                EFunctionStatus ecgFunction = funcDeviceSupportData.getEcgDetect();
                EFunctionStatus sleepMonitorFunction = funcDeviceSupportData.getPrecisionSleep();
                EFunctionStatus temperatureFunction = funcDeviceSupportData.getTemperatureMeasure();
                EFunctionStatus rtkBp = funcDeviceSupportData.getRtkBpSetting();
                EFunctionStatus rtkHrv = funcDeviceSupportData.getRtkHrv();
                EFunctionStatus rtkBp3 = funcDeviceSupportData.getRtkBp3();

                EFunctionStatus bloodSugar = funcDeviceSupportData.getGlu();
                EFunctionStatus uricAcidFunction = funcDeviceSupportData.getUricAcidFunction();
                EFunctionStatus bloodFatFunction = funcDeviceSupportData.getBloodFatFunction();
                EFunctionStatus bloodSugarCycleFunction = funcDeviceSupportData.getBloodSugarCycleFunction();
                EFunctionStatus uricAcidContinuousMonitoring = funcDeviceSupportData.getUricAcidContinuousMonitoring();
                EFunctionStatus bloodFatContinuousMonitoring = funcDeviceSupportData.getBloodFatContinuousMonitoring();
                EFunctionStatus bodyFat = funcDeviceSupportData.getBodyFat();
                EFunctionStatus pressureFunction = funcDeviceSupportData.getPressure();
                EFunctionStatus physicalExamFunction = funcDeviceSupportData.getPhysicalExam();
                EFunctionStatus sleepAssistFunction = funcDeviceSupportData.getSleepHelp();
                EFunctionStatus beltFunction = funcDeviceSupportData.getEcgBelt();
                EFunctionStatus physiologicalCycleFunction = funcDeviceSupportData.getPhysiologicalCycle();
                EFunctionStatus ultravioletFunction = funcDeviceSupportData.getUltraviolet();
                // The string is "x" followed by one digit per capability, in a fixed order. The
                // first digit covers blood pressure, followed by SpO2, HRV, ECG, precise sleep,
                // all-day SpO2, temperature, real-time SpO2, real-time HRV, glucose, then the
                // newer features ending with ultraviolet.
                StringBuilder sb = new StringBuilder("x");
                // The blood-pressure digit is 1 when standard BP is supported. Failing that, rtkBp
                // support gives 1 if BP measuring is switched on in the wristband config, or if
                // that day's average systolic is positive. Failing both, rtkBp3 support gives 1;
                // otherwise 0.
                if (bloodPressFunction == EFunctionStatus.SUPPORT){
                    sb.append("1");
                }else if (rtkBp == EFunctionStatus.SUPPORT){
                    boolean bpMeasure = SPWristbandConfigInfo.getBpMeasure(myApplication.getApplicationContext());
                    if (bpMeasure) {
                        Logger.i(tag, "temp wear");
                        sb.append("1");
                    }else {
                        int avgHigh = CSDaoManager.getInstance().getBloodPressureDao().getAvgHigh(date);
                        if (avgHigh > 0){
                            sb.append("1");
                        }else {
                            sb.append("0");
                        }
                    }
                }else if (rtkBp3 == EFunctionStatus.SUPPORT) {
                    sb.append("1");
                }else {
                    sb.append("0");
                }
                if (spo2HFunction == EFunctionStatus.SUPPORT){
                    sb.append("1");
                }else {
                    sb.append("0");
                }
                if (hrvFunction == EFunctionStatus.SUPPORT){
                    sb.append("1");
                }else {
                    sb.append("0");
                }
                if (ecgFunction == EFunctionStatus.SUPPORT){
                    sb.append("1");
                }else {
                    sb.append("0");
                }
                if (sleepMonitorFunction == EFunctionStatus.SUPPORT){
                    sb.append("1");
                }else {
                    sb.append("0");
                }
                // The sixth digit depends on SpO2 support and on device info from getPwdData.
                // Unsupported SpO2 or missing device info gives 0.
                if (spo2HFunction == EFunctionStatus.SUPPORT){
                    Logger.i(tag,"support spo2");
                    PwdInfo pwdData = DeviceDataManager.getInstance().getPwdData();
                    if (pwdData != null) {
                        Logger.i(tag,"info not null");
                        int deviceNumber = pwdData.getDeviceNumber();
                        // On the isVeepDevice branch the digit follows the SDK's
                        // supportSpo2hAllDay setting.
                        if (CSSDKManager.getInstance().isVeepDevice()) {
                            if (VpSpGetUtil.getVpSpVariInstance(MyApplication.getInstance()).supportSpo2hAllDay()) {
                                Logger.i(tag,"supportSpo2hAllDay");
                                sb.append("1");
                            }else {
                                Logger.i(tag,"not supportSpo2hAllDay");
                                sb.append("0");
                            }
                        }else if (DeviceDataManager.getInstance().getFullSpo2Nums().contains(deviceNumber)) {
                            Logger.i(tag,"device num contains");
                            sb.append("1");
                        }else {
                            Logger.i(tag,"device num not contains");
                            sb.append("1");
                        }
                    }else {
                        Logger.i(tag,"info null");
                        sb.append("0");
                    }
                }else {
                    Logger.i(tag,"not support spo2");
                    sb.append("0");
                }
                TemperatureDao temperatureDao = CSDaoManager.getInstance().getTempDao();
                // The temperature digit starts from temperatureFunction support; an unsupported
                // function gives 0.
                if (temperatureFunction == EFunctionStatus.SUPPORT){
                    Logger.i(tag,"temp support");
                    boolean tempWear = SPWristbandConfigInfo.getTempMeasure(myApplication.getApplicationContext());
                    if (tempWear){
                        Logger.i(tag,"temp wear");
                        sb.append("1");
                    }else {
                        float avgTemp = temperatureDao.queryAvgByDate(date);
                        if (avgTemp > 0){
                            Logger.i(tag,"temp not wear avg >1");
                            sb.append("1");
                        }else {
                            Logger.i(tag,"temp not wear");
                            sb.append("1");
                        }
                    }
                }else {
                    Logger.i(tag,"temp not support");
                    sb.append("0");
                }
                // Digits 8 to 10 (real-time SpO2, real-time HRV, glucose) need an exact SUPPORT
                // status; null or any other status gives 0.
                if (rtkSpo2 == EFunctionStatus.SUPPORT){
                    Logger.i(tag,"support rtk spo2");
                    sb.append("1");
                }else {
                    Logger.i(tag,"not support rtk spo2");
                    sb.append("0");
                }
                if (rtkHrv == EFunctionStatus.SUPPORT){
                    sb.append("1");
                }else {
                    sb.append("0");
                }

                if (bloodSugar == EFunctionStatus.SUPPORT){
                    sb.append("1");
                }else {
                    sb.append("0");
                }

                // From here on a digit is 1 for any non-null status other than UNSUPPORT, so
                // statuses besides SUPPORT also count as present.
                if(uricAcidFunction!=null && uricAcidFunction!=EFunctionStatus.UNSUPPORT){
                    sb.append("1");
                }else {
                    sb.append("0");
                }

                if(bloodFatFunction!=null && bloodFatFunction!=EFunctionStatus.UNSUPPORT){
                    sb.append("1");
                }else {
                    sb.append("0");
                }

                if(bloodSugarCycleFunction!=null && bloodSugarCycleFunction!=EFunctionStatus.UNSUPPORT){
                    sb.append("1");
                }else {
                    sb.append("0");
                }

                if(uricAcidContinuousMonitoring!=null && uricAcidContinuousMonitoring!=EFunctionStatus.UNSUPPORT){
                    sb.append("1");
                }else {
                    sb.append("0");
                }

                if(bloodFatContinuousMonitoring!=null && bloodFatContinuousMonitoring!=EFunctionStatus.UNSUPPORT){
                    sb.append("1");
                }else {
                    sb.append("0");
                }
                if(bodyFat!=null && bodyFat!=EFunctionStatus.UNSUPPORT){
                    sb.append("1");
                }else {
                    sb.append("0");
                }
                if(pressureFunction!=null && pressureFunction!=EFunctionStatus.UNSUPPORT){
                    sb.append("1");
                }else {
                    sb.append("0");
                }
                if(physicalExamFunction!=null && physicalExamFunction!=EFunctionStatus.UNSUPPORT){
                    sb.append("1");
                }else {
                    sb.append("0");
                }
                if(sleepAssistFunction!=null && sleepAssistFunction!=EFunctionStatus.UNSUPPORT){
                    sb.append("1");
                }else {
                    sb.append("0");
                }
                if(beltFunction!=null && beltFunction!=EFunctionStatus.UNSUPPORT){
                    sb.append("1");
                }else {
                    sb.append("0");
                }
                if(physiologicalCycleFunction!=null && physiologicalCycleFunction!=EFunctionStatus.UNSUPPORT){
                    sb.append("1");
                }else {
                    sb.append("0");
                }
                if(ultravioletFunction!=null && ultravioletFunction!=EFunctionStatus.UNSUPPORT){
                    sb.append("1");
                }else {
                    sb.append("0");
                }
                Logger.i(tag,"sb = "+sb.toString());
                devFunBean.setDevFunc(sb.toString());
            }else{
                devFunBean.setDevFunc("x0000000000000000000000");
            }
            devFunBean.setDevName(device.getName());
            devFunBean.setDevNum(device.getDevNum());
            devFunBean.setDevFW(device.getDevFm());
            devFunBean.setDevAPP(myApplication.getString(R.string.app_name));
            // Each day's record is saved locally before any login check, so capability rows are
            // stored even when nothing is uploaded.
            CSDaoManager.getInstance().getDeviceFunctionDao().saveOrUpdate(devFunBean);
            devFunBeans.add(devFunBean);
            DayDeviceInfo dayDeviceInfo = new DayDeviceInfo();
            dayDeviceInfo.setDatestr(DateUtil.getDateByDate(todayDate, -j));
            dayDeviceInfo.setMac(device.getMac());
            dayDeviceInfo.setDevName(device.getName());
            dayDeviceInfo.setDevNum(device.getDevNum());
            dayDeviceInfo.setDevFW(device.getDevFm());
            dayDeviceInfo.setDevAPP(myApplication.getString(R.string.app_name));
            dayDeviceInfos.add(dayDeviceInfo);
        }

        // With a user logged in, two requests are sent: the capability list through updateDevFun
        // and the matching per-day device info through uploadDayDevice.
        UserInfoResultBean uirb = myApplication.getUirb();
        if (uirb != null){
            UpdateDevFunBean updateDevFunBean = new UpdateDevFunBean();
            updateDevFunBean.setSessionID(uirb.getSessionID());
            updateDevFunBean.setUserID(uirb.getUserID());
            updateDevFunBean.setUserData(devFunBeans);
            uploadDevFunData(updateDevFunBean);

            UploadDayDevice uploadDayDevice =  new UploadDayDevice();
            uploadDayDevice.setSessionID(uirb.getSessionID());
            uploadDayDevice.setUserID(uirb.getUserID());
            uploadDayDevice.setData(dayDeviceInfos);
            uploadDevFunData(uploadDayDevice);
        }
    }

    //获取需要上传的数据
    public void queryUploadData(final int day){
        // Runs on a new thread and uploads only pending sleep, SpO2 and HRV records for the last
        // `day` days ending at tomorrow's midnight.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String todayDate = DateUtil.getTodayDate();
                long start = DateUtil.getDate(todayDate);
                long end = start + 24*3600*1000L;
                // end is tomorrow's midnight, so day = 3 starts the window two days before today's
                // midnight, covering today and the two previous days. day = 0 gives an empty
                // window.
                start = end - 24*3600*1000L*day;
                //上传睡眠数据
                uploadSleepData(start,end);
                //上传血氧数据
                uploadSpo2Data(start,end);
                //上传hrv数据
                uploadHrvData(start,end);
            }
        }).start();
    }
    /**
     * Uploads device half-hour step data directly. Every entry gets the same span and target from
     * the arguments. Nothing is sent without a logged-in user or with a null or empty list.
     */
    public void uploadStepData2(List<HalfHourSportData> datas, int span,int target){
        UserInfoResultBean uirb = myApplication.getUirb();
        if (uirb != null){
            CSDaoManager.getInstance().getStepDao();
            if (datas != null && datas.size()>0){
                UpdateStepBean usb = new UpdateStepBean();
                usb.setSessionID(uirb.getSessionID());
                usb.setUserID(uirb.getUserID());
                List<HomeStepBean> sportStepBeans = new ArrayList<>();
                for (HalfHourSportData stepBean : datas) {
                    HomeStepBean hsb = new HomeStepBean();
                    hsb.setDataType("HALFHOUR_STEP");
                    TimeData time = stepBean.getTime();
                    // Time is formatted to the minute from TimeData, parsed, and converted to
                    // seconds. Calories and distance are narrowed to float.
                    hsb.setT(DateUtil.getTime(TimeData.getTwoStr(time.year)+"-"+TimeData.getTwoStr(time.month)+"-"+TimeData.getTwoStr(time.day)+" "+TimeData.getTwoStr(time.hour)+":"+TimeData.getTwoStr(time.minute))/1000L);
                    hsb.setDatestr(stepBean.getDate());
                    hsb.setSpan(span);
                    hsb.setStepValue(stepBean.getStepValue());
                    hsb.setSportValue(stepBean.getSportValue());
                    hsb.setCalcValue((float)stepBean.getCalValue());
                    hsb.setDistanceValue((float) stepBean.getDisValue());
                    hsb.setTarget(target);
                    sportStepBeans.add(hsb);
                }
                usb.setUserData(sportStepBeans);
                Logger.d(tag,"uploadStepData2()--"+usb.toString());
                FitupHttpUtil.getInstance(myApplication).updateStepData(usb, new HttpCallBack() {
                    @Override
                    public void onStart() {
                        Logger.i(tag,"update step start");
                    }

                    @Override
                    public void onSuccess(String result) {
                        Logger.i(tag,"step response="+result);
                    }

                    @Override
                    public void onFail(String reason) {
                        Logger.i(tag,"update step fail");
                    }

                    @Override
                    public void onNetWorkError() {

                    }
                });
            }
        }
    }

    /**
     * Assembles one ECG record from device packets, stores it through ecgDao, and uploads it when
     * loginType is 1. The packet list must be non-null. The returned object is the one inserted,
     * with T still in milliseconds.
     */
    public EcgData formatEcgToDevice(List<ApplicationLayerEcgToDevicePacket> dataList,EcgDao ecgDao, int type,String remark,long time){
        EcgData ecgData = new EcgData();
        List<Integer> filterSignsList = new ArrayList<Integer>();
        String testData = "";
        List<Integer> bmpList = new ArrayList<>();
        List<Integer> qtList = new ArrayList<>();
        List<Integer> hrvList = new ArrayList<>();
        List<Integer> rriList = new ArrayList<>();
        // Packets are dispatched by data type: 1 carries the start time, 2 carries per-beat
        // heart-rate, QT, HRV and RR values, and 3 carries waveform samples that are appended in
        // order. Other types are ignored.
        for(int i=0; i<dataList.size(); i++){
            ApplicationLayerEcgToDevicePacket packet = dataList.get(i);

            if(packet.getDataType() == 1)
            {
                int year = packet.getYear();
                int month = packet.getMonth();
                int day = packet.getDay();

                int hour = packet.getHour();
                int minute = packet.getMinute();
                int second = packet.getSecond();

                String dateTime="";

                // The two-digit year is prefixed with "20", and month, day, hour, minute and
                // second are zero-padded when below 10. If several type-1 packets arrive, the last
                // one sets the time.
                testData = "20" + year;
                dateTime = "20" + year;
                if(month<10){
                    testData = testData + "-0" + month;
                    dateTime = dateTime + "-0" + month;
                }else{
                    testData = testData + "-"+month;
                    dateTime = dateTime + "-"+month;
                }
                if(day<10){
                    testData = testData + "-0" + day;
                    dateTime = dateTime + "-0" + day;
                }else{
                    testData = testData + "-" + day;
                    dateTime = dateTime + "-" + day;
                }
                if(hour<10){
                    dateTime = dateTime + " 0" + hour;
                }else{
                    dateTime = dateTime + " " + hour;
                }
                if(minute<10){
                    dateTime = dateTime + ":0" + minute;
                }else{
                    dateTime = dateTime + ":" + minute;
                }
                if(second<10){
                    dateTime = dateTime + ":0" + second;
                }else{
                    dateTime = dateTime + ":" + second;
                }
                Logger.d(tag,"开始时间--"+dateTime+"\ttestData--"+testData);
                // The parsed full timestamp (milliseconds) becomes T, while testData keeps only
                // the date part for the date string.
                ecgData.setT(DateUtil.getTime(dateTime));
            }
            else if (packet.getDataType() == 2)
            {
                // RR values are collected here, but only the heart-rate, QT and HRV lists are
                // averaged further down.
                bmpList.add(packet.getBpmNumber());
                qtList.add(packet.getQtNumber());
                hrvList.add(packet.getHrvNumber());
                rriList.add(packet.getRriNumber());
            }
            else if (packet.getDataType() == 3)
            {
                filterSignsList.addAll(packet.getFilterSigns());
            }
        }
        // With no type-1 packet, T is still 0, so the caller's time supplies both T and the date
        // string.
        if (ecgData.getT() == 0L){
            ecgData.setT(time);
            testData = DateUtil.toDate(time);
        }
        // Frequency and draw frequency are fixed at 450, duration at 60, lead sign at 0 and
        // sdkType at 1 for every record built here.
        ecgData.setFrequency(450);
        ecgData.setDrawFrequency(450);
        ecgData.setDataType("ECG");
        ecgData.setDateStr(testData);
        ecgData.setType(type);
        ecgData.setDuration(60);
        ecgData.setLeadSign(0);
        ecgData.setFilterSigns(filterSignsList);
        String appName = myApplication.getResources().getString(R.string.app_name);
        ecgData.setAppName(appName);
        String appVer = AppInfoUtil.getAppVersionName(myApplication);
        ecgData.setAppVersion(appVer);
        PwdInfo pwdData = DeviceDataManager.getInstance().getPwdData();
        if (pwdData != null){
            ecgData.setDeviceVersion(pwdData.getDeviceVersion());
        }

        Devices myDevices = myApplication.getMyDevices();
        if (myDevices != null){
            ecgData.setDeviceName(myDevices.getName());
        }

        ecgData.setPhoneType(AppInfoUtil.getMode());
        ecgData.setPhoneSystemVersion(AppInfoUtil.getAndroidVersion());
        ecgData.setSdkType(1);

        if (bmpList.size()>0){
            // Averages are rounded half up. Heart rates [70, 73] average 71.5 and store 72. An
            // empty list stores 0.
            int avgHr = (int)Math.round(bmpList.stream().mapToDouble(integer -> integer).summaryStatistics().getAverage());
            ecgData.setAvgHr(avgHr);
        }else {
            ecgData.setAvgHr(0);
        }
        if (qtList.size()>0){
            int avgQt = (int)Math.round(qtList.stream().mapToDouble(integer -> integer).summaryStatistics().getAverage());
            ecgData.setAvgQt(avgQt);
        }else {
            ecgData.setAvgQt(0);
        }
        if (hrvList.size()>0){
            int avgHrv = (int)Math.round(hrvList.stream().mapToDouble(integer -> integer).summaryStatistics().getAverage());
            ecgData.setAvgHrv(avgHrv);
        }else {
            ecgData.setAvgHrv(0);
        }
        ecgData.setAvgResRate(0);
        ecgData.setRemarks(remark);
        DeviceFunction deviceFunction = DeviceDataManager.getInstance().getFunctionDeviceSupportData();
        // When the device reports hideQTAndHrv as SUPPORT, the QT and HRV averages are overwritten
        // with -1, after they were computed.
        if (deviceFunction != null){
            EFunctionStatus hideQTAndHrv = deviceFunction.getHideQTAndHrv();
            if (hideQTAndHrv == EFunctionStatus.SUPPORT){
                ecgData.setAvgQt(-1);
                ecgData.setAvgHrv(-1);
            }
        }
        // Insertion happens before the upload, and the upload works on a clone, so the stored
        // record keeps millisecond time.
        ecgDao.insert(ecgData);
        if(AppConstants.loginType==1){
            uploadEcg(ecgData);
        }
        return ecgData;
    }

    /**
     * Builds and stores one ECG-belt record. Its averages come from getAvg, and the waveform
     * samples are held in a single EcgBeltData entry instead of the record's own filter list. The
     * DAO's returned value is stored as id, and nothing is uploaded here.
     */
    public EcgData formatEcgBeltToDevice(EcgDao ecgBeltDao,long dateLong,List<Integer> bmpList,List<Integer> hrvList,List<Integer> qtList,long curTime,List<Integer> filterSignsList){
        EcgData ecgData = new EcgData();
        ArrayList<Integer> integers = new ArrayList<>();
        String s = DateUtil.toDate(dateLong);
        ecgData.setT(dateLong);
        ecgData.setDateStr(s);
        // endTime is the phone's current time at the moment of building, not a device timestamp.
        ecgData.endTime = System.currentTimeMillis();
        // getAvg skips negative values and truncates. Heart rates [70, 71, -1] give 70.
        ecgData.setAvgHr(getAvg(bmpList));
        ecgData.heartRateList = bmpList;
        ecgData.setAvgHrv(getAvg(hrvList));
        ecgData.hrvList = hrvList;
        ecgData.setAvgQt(getAvg(qtList));
        ecgData.qtList = qtList;
        ecgData.setFrequency(450);
        ecgData.setDrawFrequency(450);
        ecgData.setDataType("BELT");
        ecgData.setType(4);
        ecgData.setDuration(60);
        ecgData.setLeadSign(0);
        // The record's own filter-sign list is a fresh empty list; the samples are only in the
        // EcgBeltData added below.
        ecgData.setFilterSigns(integers);
        String appName = myApplication.getResources().getString(R.string.app_name);
        ecgData.setAppName(appName);
        String appVer = AppInfoUtil.getAppVersionName(myApplication);
        ecgData.setAppVersion(appVer);
        PwdInfo pwdData = DeviceDataManager.getInstance().getPwdData();
        if (pwdData != null){
            ecgData.setDeviceVersion(pwdData.getDeviceVersion());
        }
        Devices myDevices = myApplication.getMyDevices();
        if (myDevices != null){
            ecgData.setDeviceName(myDevices.getName());
        }

        ecgData.setPhoneType(AppInfoUtil.getMode());
        ecgData.setPhoneSystemVersion(AppInfoUtil.getAndroidVersion());
        ecgData.setSdkType(1);
        ecgData.setAvgResRate(0);
        EcgBeltData ecgBeltData = new EcgBeltData();
        ecgBeltData.time = curTime;
        ecgBeltData.filterSigns = filterSignsList;
        ecgData.ecgBeltDataList = new ArrayList<>();
        ecgData.ecgBeltDataList.add(ecgBeltData);
        // The insert's return value is written back as the record's id so callers can refer to the
        // stored row.
        int insert = ecgBeltDao.insert(ecgData);
        ecgData.id = insert;
        return ecgData;
    }

    /**
     * Uploads a single ECG record when a user is logged in. The record is cloned and the clone's T
     * is converted to seconds, so the stored object keeps milliseconds. The callback log lines
     * reuse the HRV wording.
     */
    private void uploadEcg(EcgData ecgData){
        UserInfoResultBean uirb = myApplication.getUirb();
        if (uirb == null){
            return;
        }
        List<EcgData> ecgDatas = new ArrayList<>();
        EcgData clone = (EcgData)ecgData.clone();
        clone.setT(clone.getT()/1000L);
        ecgDatas.add(clone);

        UploadEcgBean bean = new UploadEcgBean();
        bean.setSessionID(uirb.getSessionID());
        bean.setUserID(uirb.getUserID());
        bean.setUserData(ecgDatas);
        FitupHttpUtil.getInstance(myApplication).updateEcgData(bean, new HttpCallBack() {
            @Override
            public void onStart() {
                Logger.i(tag,"update hrv start");
            }

            @Override
            public void onSuccess(String result) {
                Logger.i(tag,"hrv response="+result);
            }

            @Override
            public void onFail(String reason) {
                Logger.i(tag,"update hrv fail");
            }

            @Override
            public void onNetWorkError() {

            }
        });
    }

    /**
     * Integer mean of the non-negative entries. A null or empty list, or one with only negative
     * entries, returns 0.
     */
    public int getAvg(List<Integer> dataList){
        int sum = 0;
        if (dataList != null && !dataList.isEmpty()){
            int index = 0;
            for (Integer num : dataList) {
                // Negative values are skipped entirely and are not counted in the divisor.
                if (num>=0){
                    sum += num;
                    index++;
                }
            }
            if (index > 0) {
                // Integer division truncates: a sum of 141 over 2 entries gives 70.
                sum = sum/index;
            }
        }
        return sum;
    }
}
