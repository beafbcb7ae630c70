/*
 * Takes health and sport records downloaded from the server and writes them into local DAOs, doing
 * each write off the calling thread. Health data arrives either as per-day UserDataDayBean groups
 * or as a flat list of DownloadDataBean rows tagged with a data-type string. dearDlownload and
 * dearDlownload2 sort these into one list per kind, and translateData2 and translateData3 then
 * hand each list to a matching save method. Most kinds have two save methods: one counts down a
 * caller's CountDownLatch after its write, so the caller can wait for a batch of writes; the "2"
 * form only starts the write. Uric-acid and blood-fat lists are turned into protocol-library
 * entities stamped with the current user ID and run on JWArchTaskExecutor's disk-IO executor
 * instead of a new Thread. Sport data is fetched separately over HTTP by downLoadSportData and
 * stored by saveSport.
 */
package com.eltavel.fitup.health.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.common.UserManager;
import com.eltavel.fitup.deviceopt.v2.moudle.data.CSDaoManager;
import com.eltavel.fitup.health.dao.BloodFatContinuousMonitoringDao;
import com.eltavel.fitup.health.dao.UricAcidContinuousMonitoringDao;
import com.eltavel.fitup.health.model.DevFunBean;
import com.eltavel.fitup.health.model.DownloadDataBean;
import com.eltavel.fitup.health.model.EcgData;
import com.eltavel.fitup.health.model.GetDataByDateResultBean;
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
import com.eltavel.fitup.health.model.UserDataDayBean;
import com.eltavel.fitup.login.model.UserInfoResultBean;
import com.eltavel.fitup.network.FitupHttpUtil;
import com.eltavel.fitup.network.HttpCallBack;
import com.eltavel.fitup.sport.dao.SportDataDao;
import com.eltavel.fitup.sport.model.DowloadSportDataRequestBean;
import com.eltavel.fitup.sport.model.DowloadSportDataResultBean;
import com.eltavel.fitup.sport.model.SportInfoBean;
import com.eltavel.fitup.utils.FileUtil;
import com.eltavel.fitup.utils.FloatUtil;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.SpUtil;
import com.renrilin.ukprotocollibary.v2.common.executor.JWArchTaskExecutor;
import com.renrilin.ukprotocollibary.v2.entity.JWBloodFatContinuousMonitoringInfo;
import com.renrilin.ukprotocollibary.v2.entity.JWUricAcidContinuousMonitoringInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * Process-wide singleton that holds only the application object and a log tag; all persistence
 * goes through the DAOs that CSDaoManager hands out.
 */
public class DownloadDataUtils {

    /**
     * Log tag used by translateData3 and by the sport download and save paths.
     */
    private String tag = "DownloadDataUtils";

    /**
     * volatile so that a thread which sees a non-null value in the unlocked check also sees a
     * fully constructed object.
     */
    private static volatile DownloadDataUtils instance;

    /**
     * Set once in the constructor; supplies the logged-in user info, the HTTP helper, and the
     * Context used for file and preference writes.
     */
    private MyApplication myApplication;
    private DownloadDataUtils(MyApplication myApplication) {
        this.myApplication = myApplication;
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each building one. Only the first
     * caller's MyApplication is kept; an argument passed on any later call is ignored.
     */
    public static DownloadDataUtils getInstance(MyApplication myApplication) {
        if (instance == null) {
            synchronized (DownloadDataUtils.class) {
                if (instance == null) {
                    instance = new DownloadDataUtils(myApplication);
                }
            }
        }
        return instance;
    }

    /**
     * Starts a new thread for each call, saves the list through the step DAO, and only then counts
     * the latch down once. A caller that sizes the latch with one count per save it starts can
     * await() until every write has returned. If save2 throws, countDown is not reached.
     */
    public void saveStep(final List<HomeStepBean> totalStep, final CountDownLatch latch) {
        new Thread(new Runnable() {
            @Override
            public void run() {

                CSDaoManager.getInstance().getStepDao().save2(totalStep);
                latch.countDown();
            }
        }).start();
    }

    /**
     * Same write as saveStep with no latch, so the caller has no signal when the write ends.
     */
    public void saveStep2(final List<HomeStepBean> totalStep) {
        new Thread(new Runnable() {
            @Override
            public void run() {

                CSDaoManager.getInstance().getStepDao().save2(totalStep);
            }
        }).start();
    }

    /**
     * Sleep counterpart of saveStep: one new thread, save2 on the sleep DAO, then a single
     * countDown.
     */
    public void saveSleep(final List<HomeSleepBean> totalSleep, final CountDownLatch latch) {
        new Thread(new Runnable() {
            @Override
            public void run() {

                CSDaoManager.getInstance().getSleepDao().save2(totalSleep);
                latch.countDown();
            }
        }).start();
    }

    /**
     * Latch-free sleep write; returns as soon as the thread is started.
     */
    public void saveSleep2(final List<HomeSleepBean> totalSleep) {
        new Thread(new Runnable() {
            @Override
            public void run() {

                CSDaoManager.getInstance().getSleepDao().save2(totalSleep);
            }
        }).start();
    }

    /**
     * Heart-rate counterpart of saveStep, counting the latch down after save2 returns.
     */
    public void saveRate(final List<HomeRateBean> totalRate, final CountDownLatch latch) {
        new Thread(new Runnable() {
            @Override
            public void run() {

                CSDaoManager.getInstance().getHeartRateDao().save2(totalRate);
                latch.countDown();
            }
        }).start();
    }

    /**
     * Blood-sugar counterpart of saveStep, counting the latch down after save2 returns.
     */
    public void saveGlu(final List<HomeGluBean> gluBeans, final CountDownLatch latch) {
        new Thread(new Runnable() {
            @Override
            public void run() {

                CSDaoManager.getInstance().getBloodSugarDao().save2(gluBeans);
                latch.countDown();
            }
        }).start();
    }

    /**
     * Unlike the plain-thread savers, this queues its work on JWArchTaskExecutor's disk-IO
     * executor. A null or empty list schedules nothing at all.
     */
    public void saveUricAcidContinuousMonitoring(final List<HomeUricAcidContinuousMonitoringBean> uricAcidList, final CountDownLatch latch){
        if(uricAcidList != null && !uricAcidList.isEmpty()){

            JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> {
                UricAcidContinuousMonitoringDao uricAcidContinuousMonitoringDao = CSDaoManager.getInstance().getUricAcidContinuousMonitoringDao();

                List<JWUricAcidContinuousMonitoringInfo> list = new ArrayList<>();
                for(HomeUricAcidContinuousMonitoringBean homeUricAcidContinuousMonitoringBean : uricAcidList){
                    JWUricAcidContinuousMonitoringInfo info = new JWUricAcidContinuousMonitoringInfo();
                    // The user ID is read from UserManager when the task runs, once per row, so
                    // the rows carry the user who is current at run time rather than at the time
                    // the task was queued.
                    info.userID = UserManager.getInstance(MyApplication.getInstance()).getUserID();
                    // Time is multiplied by 1000 in long arithmetic; a getT() of 90 becomes 90000.
                    info.time = homeUricAcidContinuousMonitoringBean.getT() * 1000L;
                    // Value is copied as downloaded, with none of the divide-by-100 scaling that
                    // blood fat gets.
                    info.value = homeUricAcidContinuousMonitoringBean.getValue();
                    list.add(info);
                }
                // The whole batch is written in a single saveDataList call, and the latch is
                // counted down only after that call returns.
                uricAcidContinuousMonitoringDao.saveDataList(list);
                latch.countDown();
            });
        }
    }

    /**
     * Blood-fat counterpart of saveUricAcidContinuousMonitoring: same disk-IO executor, same skip
     * on a null or empty list, and one countDown after the batch write.
     */
    public void saveBloodFatContinuousMonitoring(final List<HomeBloodFatContinuousMonitoringBean> bloodFatList, final CountDownLatch latch){
        if(bloodFatList != null && !bloodFatList.isEmpty()){

            JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> {
                BloodFatContinuousMonitoringDao bloodFatContinuousMonitoringDao = CSDaoManager.getInstance().getBloodFatContinuousMonitoringDao();

                List<JWBloodFatContinuousMonitoringInfo> list = new ArrayList<>();
                for (HomeBloodFatContinuousMonitoringBean homeBloodFatContinuousMonitoringBean : bloodFatList) {
                    JWBloodFatContinuousMonitoringInfo info = new JWBloodFatContinuousMonitoringInfo();
                    info.userID = UserManager.getInstance(MyApplication.getInstance()).getUserID();
                    info.time = homeBloodFatContinuousMonitoringBean.getT() * 1000L;
                    // The downloaded value is divided by 100 as a float before being passed to
                    // FloatUtil.parser2, so 523 goes in as 5.23f.
                    info.value = FloatUtil.parser2(homeBloodFatContinuousMonitoringBean.getValue() / 100f);
                    list.add(info);
                }

                bloodFatContinuousMonitoringDao.saveDataList(list);
                latch.countDown();
            });
        }
    }

    /**
     * Latch-free heart-rate write on a new thread.
     */
    public void saveRate2(final List<HomeRateBean> totalRate) {
        new Thread(new Runnable() {
            @Override
            public void run() {

                CSDaoManager.getInstance().getHeartRateDao().save2(totalRate);
            }
        }).start();
    }

    /**
     * Latch-free blood-sugar write on a new thread; translateData3 is its caller in this file.
     */
    public void saveGlu2(final List<HomeGluBean> gluBeans) {
        new Thread(new Runnable() {
            @Override
            public void run() {

                CSDaoManager.getInstance().getBloodSugarDao().save2(gluBeans);
            }
        }).start();
    }

    /**
     * Latch-free form of saveUricAcidContinuousMonitoring with the same per-row conversion; a null
     * or empty list schedules nothing.
     */
    public void saveUricAcidContinuousMonitoring2(final List<HomeUricAcidContinuousMonitoringBean> uricAcidList){
        if(uricAcidList != null && !uricAcidList.isEmpty()){

            JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> {
                UricAcidContinuousMonitoringDao uricAcidContinuousMonitoringDao = CSDaoManager.getInstance().getUricAcidContinuousMonitoringDao();

                List<JWUricAcidContinuousMonitoringInfo> list = new ArrayList<>();
                for(HomeUricAcidContinuousMonitoringBean homeUricAcidContinuousMonitoringBean : uricAcidList){
                    JWUricAcidContinuousMonitoringInfo info = new JWUricAcidContinuousMonitoringInfo();
                    info.userID = UserManager.getInstance(MyApplication.getInstance()).getUserID();
                    info.time = homeUricAcidContinuousMonitoringBean.getT() * 1000L;
                    info.value = homeUricAcidContinuousMonitoringBean.getValue();
                    list.add(info);
                }
                uricAcidContinuousMonitoringDao.saveDataList(list);
            });
        }
    }

    /**
     * Latch-free form of saveBloodFatContinuousMonitoring with the same divide-by-100 conversion;
     * a null or empty list schedules nothing.
     */
    public void saveBloodFatContinuousMonitoring2(final List<HomeBloodFatContinuousMonitoringBean> bloodFatList){
        if(bloodFatList != null && !bloodFatList.isEmpty()){

            JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> {
                BloodFatContinuousMonitoringDao bloodFatContinuousMonitoringDao = CSDaoManager.getInstance().getBloodFatContinuousMonitoringDao();

                List<JWBloodFatContinuousMonitoringInfo> list = new ArrayList<>();
                for (HomeBloodFatContinuousMonitoringBean homeBloodFatContinuousMonitoringBean : bloodFatList) {
                    JWBloodFatContinuousMonitoringInfo info = new JWBloodFatContinuousMonitoringInfo();
                    info.userID = UserManager.getInstance(MyApplication.getInstance()).getUserID();
                    info.time = homeBloodFatContinuousMonitoringBean.getT() * 1000L;
                    info.value = FloatUtil.parser2(homeBloodFatContinuousMonitoringBean.getValue() / 100f);
                    list.add(info);
                }

                bloodFatContinuousMonitoringDao.saveDataList(list);
            });
        }
    }

    /**
     * Blood-pressure counterpart of saveStep, counting the latch down after save2 returns.
     */
    public void saveBp(final List<HomeBpBean> totalBp, final CountDownLatch latch) {
        new Thread(new Runnable() {
            @Override
            public void run() {

                CSDaoManager.getInstance().getBloodPressureDao().save2(totalBp);
                latch.countDown();
            }
        }).start();
    }

    /**
     * Latch-free blood-pressure write on a new thread.
     */
    public void saveBp2(final List<HomeBpBean> totalBp) {
        new Thread(new Runnable() {
            @Override
            public void run() {

                CSDaoManager.getInstance().getBloodPressureDao().save2(totalBp);
            }
        }).start();
    }

    /**
     * SpO2 rows go through insert2 on their DAO rather than save2; the latch is counted down after
     * that call returns.
     */
    public void saveSpo2(final List<HomeSpo2Bean> totalSpo2, final CountDownLatch latch) {
        new Thread(new Runnable() {
            @Override
            public void run() {

                CSDaoManager.getInstance().getSpO2Dao().insert2(totalSpo2);
                latch.countDown();
            }
        }).start();
    }

    /**
     * Latch-free SpO2 write via insert2.
     */
    public void saveSpo22(final List<HomeSpo2Bean> totalSpo2) {
        new Thread(new Runnable() {
            @Override
            public void run() {

                CSDaoManager.getInstance().getSpO2Dao().insert2(totalSpo2);
            }
        }).start();
    }

    /**
     * HRV rows also use insert2; the latch is counted down after it returns.
     */
    public void saveHrv(final List<HomeHrvBean> totalHrv, final CountDownLatch latch) {
        new Thread(new Runnable() {
            @Override
            public void run() {

                CSDaoManager.getInstance().getHrvDao().insert2(totalHrv);
                latch.countDown();
            }
        }).start();
    }

    /**
     * Latch-free HRV write via insert2.
     */
    public void saveHrv2(final List<HomeHrvBean> totalHrv) {
        new Thread(new Runnable() {
            @Override
            public void run() {

                CSDaoManager.getInstance().getHrvDao().insert2(totalHrv);
            }
        }).start();
    }

    /**
     * Device-function rows are saved with save2 on their DAO, then the latch is counted down once.
     */
    public void saveDevFun(final List<DevFunBean> totalDev, final CountDownLatch latch) {
        new Thread(new Runnable() {
            @Override
            public void run() {

                CSDaoManager.getInstance().getDeviceFunctionDao().save2(totalDev);
                latch.countDown();
            }
        }).start();
    }

    /**
     * Latch-free device-function write.
     */
    public void saveDevFun2(final List<DevFunBean> totalDev) {
        new Thread(new Runnable() {
            @Override
            public void run() {

                CSDaoManager.getInstance().getDeviceFunctionDao().save2(totalDev);
            }
        }).start();
    }

    /**
     * ECG rows are written with insert2, then the latch is counted down once.
     */
    public void saveEcg(final List<EcgData> totalEcg, final CountDownLatch latch) {
        new Thread(new Runnable() {
            @Override
            public void run() {

                CSDaoManager.getInstance().getECGDao().insert2(totalEcg);
                latch.countDown();
            }
        }).start();
    }

    /**
     * Latch-free ECG write via insert2.
     */
    public void saveEcg2(final List<EcgData> totalEcg) {
        new Thread(new Runnable() {
            @Override
            public void run() {

                CSDaoManager.getInstance().getECGDao().insert2(totalEcg);
            }
        }).start();
    }

    /**
     * Temperature rows go through save3 on the temperature DAO, then the latch is counted down
     * once.
     */
    public void saveTemp(final List<HomeTempBean> totalTemp, final CountDownLatch latch) {
        new Thread(new Runnable() {
            @Override
            public void run() {

                CSDaoManager.getInstance().getTempDao().save3(totalTemp);
                latch.countDown();
            }
        }).start();
    }

    /**
     * Latch-free temperature write via save3.
     */
    public void saveTemp2(final List<HomeTempBean> totalTemp) {
        new Thread(new Runnable() {
            @Override
            public void run() {

                CSDaoManager.getInstance().getTempDao().save3(totalTemp);
            }
        }).start();
    }

    /**
     * Handles day-grouped downloads: on a new thread it flattens every day into nine per-kind
     * lists and then starts one save per kind. gdbd itself must be non-null, since getData is
     * called on it inside the thread.
     */
    public void translateData2(final GetDataByDateResultBean gdbd) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                List<UserDataDayBean> data = gdbd.getData();
                // A null or empty day list ends the thread without starting any save.
                if(data != null && data.size() > 0){

                    List<HomeStepBean> totalStep = new ArrayList<>();
                    List<HomeSleepBean> totalSleep = new ArrayList<>();
                    List<HomeRateBean> totalRate = new ArrayList<>();
                    List<HomeBpBean> totalBp = new ArrayList<>();
                    List<HomeSpo2Bean> totalSpo2 = new ArrayList<>();
                    List<HomeHrvBean> totalHrv = new ArrayList<>();
                    List<DevFunBean> totalDevice = new ArrayList<>();
                    List<EcgData> totalEcg = new ArrayList<>();
                    List<HomeTempBean> totalTemp = new ArrayList<>();

                    // Fills the nine lists in place; this path has no lists for glucose, uric acid
                    // or blood fat.
                    dearDlownload(data,totalStep,totalSleep,totalRate,totalBp,totalSpo2,totalHrv,totalDevice,totalEcg,totalTemp);
                    // Each call starts its own thread, so the nine writes run concurrently in no
                    // set order, and this thread ends without waiting for any of them.
                    saveStep2(totalStep);
                    saveSleep2(totalSleep);
                    saveRate2(totalRate);
                    saveBp2(totalBp);
                    saveSpo22(totalSpo2);
                    saveHrv2(totalHrv);
                    saveDevFun2(totalDevice);
                    saveEcg2(totalEcg);
                    saveTemp2(totalTemp);
                }
            }
        }).start();
    }

    /**
     * Handles flat downloads: on a new thread it routes each row by its data type into twelve
     * lists and then starts one save per list.
     */
    public void translateData3(final List<DownloadDataBean> downloadDataBeans) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                Logger.d(tag, "translateData3()");
                // A null or empty input ends the thread without touching any DAO.
                if(downloadDataBeans != null && downloadDataBeans.size() > 0){

                    List<HomeStepBean> totalStep = new ArrayList<>();
                    List<HomeSleepBean> totalSleep = new ArrayList<>();
                    List<HomeRateBean> totalRate = new ArrayList<>();
                    List<HomeBpBean> totalBp = new ArrayList<>();
                    List<HomeSpo2Bean> totalSpo2 = new ArrayList<>();
                    List<HomeHrvBean> totalHrv = new ArrayList<>();
                    List<DevFunBean> totalDevice = new ArrayList<>();
                    List<EcgData> totalEcg = new ArrayList<>();
                    List<HomeTempBean> totalTemp = new ArrayList<>();
                    // These three lists are filled only by this flat path; the day-grouped path in
                    // translateData2 never fills them.
                    List<HomeGluBean> gluBeans = new ArrayList<>();
                    List<HomeUricAcidContinuousMonitoringBean> uricAcidContinuousMonitoringList = new ArrayList<>();
                    List<HomeBloodFatContinuousMonitoringBean> bloodFatContinuousMonitoringList = new ArrayList<>();

                    // Lists are filled in place before any save starts, so every saver receives a
                    // complete list.
                    dearDlownload2(downloadDataBeans,totalStep,totalSleep,totalRate,totalBp,totalSpo2,totalHrv,totalDevice,totalEcg,totalTemp,gluBeans,uricAcidContinuousMonitoringList,bloodFatContinuousMonitoringList);
                    saveStep2(totalStep);
                    saveSleep2(totalSleep);
                    saveRate2(totalRate);
                    saveBp2(totalBp);
                    saveSpo22(totalSpo2);
                    saveHrv2(totalHrv);
                    saveDevFun2(totalDevice);
                    saveEcg2(totalEcg);
                    saveTemp2(totalTemp);
                    // As in translateData2, these calls return at once. The last two queue on the
                    // disk-IO executor, and only when their lists are non-empty.
                    saveGlu2(gluBeans);
                    saveUricAcidContinuousMonitoring2(uricAcidContinuousMonitoringList);
                    saveBloodFatContinuousMonitoring2(bloodFatContinuousMonitoringList);
                }
            }
        }).start();
    }

    /**
     * Groups flat rows into one UserDataDayBean per date string, routing each row by type as
     * dearDlownload2 does. Nothing is written to storage here.
     */
    public GetDataByDateResultBean convertToGetDataByDateResultBean(List<DownloadDataBean> downloadDataBeanList) {

        GetDataByDateResultBean getDataByDateResultBean = new GetDataByDateResultBean();
        // A null or empty input returns a fresh result bean without calling setData.
        if (downloadDataBeanList == null || downloadDataBeanList.isEmpty()) {
            return getDataByDateResultBean;
        }
        Map<String, UserDataDayBean> userDataDayBeanMap = new HashMap<>();
        for (DownloadDataBean downloadDataBean : downloadDataBeanList) {
            String dataType = downloadDataBean.getDataType();
            String datestr = downloadDataBean.getDatestr();
            // Rows with a missing or empty type or date are skipped, so they never create a day
            // entry.
            if (TextUtils.isEmpty(dataType) || TextUtils.isEmpty(datestr)) {
                continue;
            }
            // Reuses the day already built for this date, so rows with the same date accumulate in
            // one bean.
            UserDataDayBean userDataDayBean = userDataDayBeanMap.get(datestr);
            if (userDataDayBean == null) {
                userDataDayBean = new UserDataDayBean(datestr);
            }
            // Type matching ignores case, so "sleep" and "SLEEP" are routed the same way.
            if (dataType.equalsIgnoreCase("HALFHOUR_STEP")) {
                userDataDayBean.addStep(new HomeStepBean(downloadDataBean));
            }else if (dataType.equalsIgnoreCase("SLEEP")) {
                userDataDayBean.addSleep(new HomeSleepBean(downloadDataBean));
            }else if (dataType.equalsIgnoreCase("HALFHOUR_HB")) {
                userDataDayBean.addHeartRate(new HomeRateBean(downloadDataBean));
            }else if (dataType.equalsIgnoreCase("BP")) {
                userDataDayBean.addBp(new HomeBpBean(downloadDataBean));
            }else if (dataType.equalsIgnoreCase("DEVICE")) {
                userDataDayBean.addDevFun(new DevFunBean(downloadDataBean));
            }else if (dataType.equalsIgnoreCase("SPO2")) {
                userDataDayBean.addSpO2(new HomeSpo2Bean(downloadDataBean));
            }else if (dataType.equalsIgnoreCase("HRV")) {
                // HRV and RTKHRV rows both land in the same HRV list of the day.
                userDataDayBean.addHrv(new HomeHrvBean(downloadDataBean));
            }else if (dataType.equalsIgnoreCase("RTKHRV")) {
                userDataDayBean.addHrv(new HomeHrvBean(downloadDataBean));
            }else if (dataType.equalsIgnoreCase("ECG")) {
                userDataDayBean.addEcg(new EcgData(downloadDataBean));
            }else if (dataType.equalsIgnoreCase("TEMPERATURE")) {
                userDataDayBean.addTemperature(new HomeTempBean(downloadDataBean));
            }else if (dataType.equalsIgnoreCase("BloodGlucose")) {
                userDataDayBean.addGlu(new HomeGluBean(downloadDataBean));
            }else if (dataType.equalsIgnoreCase("URICACID_CONTINUOUS")) {
                userDataDayBean.addUricAcidContinuousMonitoring(new HomeUricAcidContinuousMonitoringBean(downloadDataBean));
            }else if (dataType.equalsIgnoreCase("BLOODFAT_CONTINUOUS")) {
                userDataDayBean.addBloodFatContinuousMonitoring(new HomeBloodFatContinuousMonitoringBean(downloadDataBean));
            }
            // The day is stored even when the type matched no branch, so a date whose rows all
            // have unknown types still produces an empty day.
            userDataDayBeanMap.put(datestr, userDataDayBean);
        }
        // Days come out in HashMap iteration order, not input order. For example, rows (A, step),
        // (B, HRV), (A, SLEEP) yield two days: A with one step and one sleep row, and B with one
        // HRV row.
        getDataByDateResultBean.setData(new ArrayList<>(userDataDayBeanMap.values()));

        return getDataByDateResultBean;
    }

    /**
     * Appends each day's nine lists onto the matching caller-supplied totals, keeping day order
     * and order within each day. uddbs must be non-null. Glucose and continuous-monitoring data
     * are never read here.
     */
    public void dearDlownload(List<UserDataDayBean> uddbs,
                                      List<HomeStepBean> totalStep,
                                      List<HomeSleepBean> totalSleep,
                                      List<HomeRateBean> totalRate,
                                      List<HomeBpBean> totalBp,
                                      List<HomeSpo2Bean> totalSpo2,
                                      List<HomeHrvBean> totalHrv,
                                      List<DevFunBean> totalDevice,
                                      List<EcgData> totalEcg,
                                      List<HomeTempBean> totalTemp) {

        for(UserDataDayBean udd:uddbs){
            List<HomeStepBean> halfhour_STEP = udd.getHALFHOUR_STEP();
            // Null or empty per-day lists are skipped, so a day missing a kind simply adds
            // nothing.
            if(null!= halfhour_STEP &&  halfhour_STEP.size()>0){
                totalStep.addAll(halfhour_STEP);
            }
            List<HomeSleepBean> sleep = udd.getSLEEP();
            if(null!= sleep &&  sleep.size()>0){
                totalSleep.addAll(sleep);
            }
            List<HomeRateBean> halfhour_HB = udd.getHALFHOUR_HB();
            if(null!= halfhour_HB &&  halfhour_HB.size()>0){
                totalRate.addAll(halfhour_HB);
            }
            List<HomeBpBean> bp = udd.getBP();
            if(null!= bp &&  bp.size()>0){
                totalBp.addAll(bp);
            }
            List<HomeSpo2Bean> spo2 = udd.getSPO2();
            if(null!= spo2 &&  spo2.size()>0){
                totalSpo2.addAll(spo2);
            }
            List<HomeHrvBean> hrv = udd.getHRV();
            if(null!= hrv &&  hrv.size()>0){
                totalHrv.addAll(hrv);
            }
            List<DevFunBean> device = udd.getDEVICE();
            if(null!= device &&  device.size()>0){
                totalDevice.addAll(device);
            }
            List<EcgData> ecg = udd.getECG();
            if(null!= ecg &&  ecg.size()>0){
                totalEcg.addAll(ecg);
            }
            List<HomeTempBean> temperature = udd.getTEMPERATURE();
            if(null!= temperature &&  temperature.size()>0){
                totalTemp.addAll(temperature);
            }
        }
    }

    /**
     * Converts each flat row into the bean for its type and appends it to the matching
     * caller-supplied list. Type matching ignores case. Rows whose type matches no branch,
     * including an empty string, are dropped without notice.
     */
    public void dearDlownload2(List<DownloadDataBean> dataBeans,
                                      List<HomeStepBean> totalStep,
                                      List<HomeSleepBean> totalSleep,
                                      List<HomeRateBean> totalRate,
                                      List<HomeBpBean> totalBp,
                                      List<HomeSpo2Bean> totalSpo2,
                                      List<HomeHrvBean> totalHrv,
                                      List<DevFunBean> totalDevice,
                                      List<EcgData> totalEcg,
                                      List<HomeTempBean> totalTemp,
                                      List<HomeGluBean> gluBeans,
                                      List<HomeUricAcidContinuousMonitoringBean> uricAcidContinuousMonitoringList,
                                      List<HomeBloodFatContinuousMonitoringBean> bloodFatContinuousMonitoringList) {

        for(DownloadDataBean udd:dataBeans){
            String dataType = udd.getDataType();
            // Only a null type is tested here; an empty type falls through every branch and is
            // dropped.
            if(dataType == null){
                continue;
            }
            if (dataType.equalsIgnoreCase("HALFHOUR_STEP")) {
                totalStep.add(new HomeStepBean(udd));
            }else if (dataType.equalsIgnoreCase("SLEEP")) {
                totalSleep.add(new HomeSleepBean(udd));
            }else if (dataType.equalsIgnoreCase("HALFHOUR_HB")) {
                totalRate.add(new HomeRateBean(udd));
            }else if (dataType.equalsIgnoreCase("BP")) {
                totalBp.add(new HomeBpBean(udd));
            }else if (dataType.equalsIgnoreCase("DEVICE")) {
                totalDevice.add(new DevFunBean(udd));
            }else if (dataType.equalsIgnoreCase("SPO2")) {
                totalSpo2.add(new HomeSpo2Bean(udd));
            }else if (dataType.equalsIgnoreCase("HRV")) {
                // RTKHRV shares the HRV list, so both kinds are saved by the same HRV DAO call.
                totalHrv.add(new HomeHrvBean(udd));
            }else if (dataType.equalsIgnoreCase("RTKHRV")) {
                totalHrv.add(new HomeHrvBean(udd));
            }else if (dataType.equalsIgnoreCase("ECG")) {
                totalEcg.add(new EcgData(udd));
            }else if (dataType.equalsIgnoreCase("TEMPERATURE")) {
                totalTemp.add(new HomeTempBean(udd));
            }else if (dataType.equalsIgnoreCase("BloodGlucose")) {
                gluBeans.add(new HomeGluBean(udd));
            }else if (dataType.equalsIgnoreCase("URICACID_CONTINUOUS")) {
                uricAcidContinuousMonitoringList.add(new HomeUricAcidContinuousMonitoringBean(udd));
            }else if (dataType.equalsIgnoreCase("BLOODFAT_CONTINUOUS")) {
                bloodFatContinuousMonitoringList.add(new HomeBloodFatContinuousMonitoringBean(udd));
            }
        }
    }

    /**
     * Requests the user's sport records using the session and user IDs of the logged-in user, and
     * hands a non-empty response to saveSport.
     */
    public void downLoadSportData() {

        final UserInfoResultBean uirb = myApplication.getUirb();
        // Without user info no request is sent and no callback fires.
        if(uirb != null){
            DowloadSportDataRequestBean bean = new DowloadSportDataRequestBean();
            bean.setSessionID(uirb.getSessionID());
            bean.setUserID(uirb.getUserID());

            FitupHttpUtil.getInstance(myApplication).downloadSportData(bean, new HttpCallBack() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(String response) {

                    // The raw response is written to sportInfo.txt through FileUtil before the
                    // empty check below.
                    FileUtil.writeToFile(myApplication.getApplicationContext(),response,"sportInfo.txt");
                    if(response == null || response.isEmpty() ){

                    }else{
                        // Parsing and storage happen on saveSport's own thread, not on the thread
                        // that delivered the callback.
                        saveSport(response);
                    }
                }

                @Override
                public void onFail(String msg) {
                    // A failed request is only logged; nothing is retried and the downloaded flag
                    // in SpUtil is left untouched.
                    Logger.i(tag,"dowload sport data fail");
                }

                @Override
                public void onNetWorkError() {

                }
            });
        }
    }

    /**
     * Parses the sport response on a new thread, stores each record, and sets the sport-downloaded
     * preference only when result_code is 0.
     */
    public void saveSport(final String response) {
        new Thread(new Runnable() {
            @Override
            public void run() {

                DowloadSportDataResultBean bean;
                try {
                    // A JsonParseException is caught and treated as no result, which leads to the
                    // failure log below.
                    bean = new Gson().fromJson(response, DowloadSportDataResultBean.class);
                } catch (JsonParseException e) {
                    bean = null;
                }
                if(bean != null){
                    int result_code = bean.getResult_code();
                    // Only a result code of 0 counts as success; the preference flag is set even
                    // when the data list is null.
                    if(result_code == 0){
                        List<SportInfoBean> data = bean.getData();
                        SportDataDao sportDao = CSDaoManager.getInstance().getSportDao();
                        if(data != null){
                            for(SportInfoBean bean1 : data){
                                // Null entries in the data list are skipped.
                                if(bean1 != null){
                                    // Each stored record gets uploadFlag 1 before insertOrUpdate
                                    // writes it.
                                    bean1.setUploadFlag(1);
                                    sportDao.insertOrUpdate(bean1);
                                }
                            }
                        }

                        //保存已下载运动数据成功标记
                        SpUtil.setSportDowload(myApplication.getApplicationContext(),true);
                    }else{
                        // A non-zero result code logs the same message as a parse failure, so the
                        // log does not tell the two cases apart.
                        Logger.i(tag,"dowload sport data fail");
                    }
                }else{
                    Logger.i(tag,"dowload sport data fail");
                }
            }
        }).start();
    }
}
