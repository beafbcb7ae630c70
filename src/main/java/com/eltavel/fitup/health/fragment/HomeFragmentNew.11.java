package com.eltavel.fitup.health.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.databinding.FragmentHomeNewBinding;
import com.eltavel.fitup.device.model.Devices;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.deviceopt.listener.HealthDataListener;
import com.eltavel.fitup.deviceopt.model.Sleep;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.deviceopt.v2.moudle.data.CSDaoManager;
import com.eltavel.fitup.health.db.v2.entity.PressureEntity;
import com.eltavel.fitup.health.model.BloodSugarBean;
import com.eltavel.fitup.health.model.HomeHrvBean;
import com.eltavel.fitup.health.model.HomeSpo2Bean;
import com.eltavel.fitup.health.model.TemperatureBean;
import com.eltavel.fitup.health.util.DataUtils;
import com.eltavel.fitup.health.viewmodel.HomeViewModel;
import com.eltavel.fitup.login.model.UserInfoResultBean;
import com.eltavel.fitup.mvvm.BaseVMFragment;
import com.eltavel.fitup.setup.model.Badge;
import com.eltavel.fitup.sport.model.SportInfoBean;
import com.eltavel.fitup.sport.model.UploadSportBean;
import com.eltavel.fitup.utils.BitmapUtil;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.SpUtil;
import com.evmero.protocol.listener.base.IBleWriteResponse;
import com.evmero.protocol.model.datas.HRVOriginData;
import com.evmero.protocol.model.datas.HalfHourBpData;
import com.evmero.protocol.model.datas.HalfHourSportData;
import com.evmero.protocol.model.datas.OriginData;
import com.evmero.protocol.model.datas.OriginData3;
import com.evmero.protocol.model.datas.OriginHalfHourData;
import com.evmero.protocol.model.datas.Spo2hOriginData;
import com.evmero.protocol.model.datas.TimeData;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerSpo2Packet;
import com.renrilin.ukprotocollibary.util.SDKLogger;
import com.renrilin.ukprotocollibary.v2.entity.JWBloodFatContinuousMonitoringInfo;
import com.renrilin.ukprotocollibary.v2.entity.JWUricAcidContinuousMonitoringInfo;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Home screen fragment. differentialSync drives the device health sync, and handler messages 0, 4
 * and 67 carry its results back.
 */
public class HomeFragmentNew extends BaseVMFragment<FragmentHomeNewBinding, HomeViewModel> implements View.OnClickListener, IBleWriteResponse {

    public static HomeFragmentNew instance = null;

    private MyHandler handler;

    private Bitmap bitmap;
    private String lastTime;
    private int type;
    private int lastPos;
    private List<OriginData> originRateList;

    private int target;
    private int targetKcal;
    /**
     * Guards appends to the half-hour step and blood-pressure lists during a sync.
     */
    private final Object mSyncStepLock;
    /**
     * Written by onBaseDataComplete as the sum of all synced half-hour steps.
     */
    private int todayTempStep;


    private List<TemperatureBean> tempList;
    private String currService;

    /**
     * Runs one health sync for the device at mac. Each data kind is collected from the listener
     * callbacks into the local lists below. It is saved when that kind's *Complete callback fires,
     * and the totals are uploaded in onHealthDataComplete or onHealthDataFail.
     */
    private void differentialSync(final String mac, final int day, final int position, final int watchDay, boolean readPreSleep) {
        Logger.i("HomeFragmentNew", "123qwe QQQQ, mac=" + mac + ("day=" + day + "position=" + position + "watchDay=" + watchDay));
        final List<Sleep> sps = new ArrayList<>();
        final List<OriginData> originDataList = new ArrayList<>();
        final List<HalfHourSportData> sss = new ArrayList<>();
        final List<HalfHourBpData> bps = new ArrayList<>();
        final HashMap<String, Integer> healthIndex = new HashMap<>();
        final List<HomeHrvBean> hrvDatas = new ArrayList<>();
        final List<HRVOriginData> hrvList = new ArrayList<>();
        final List<HomeSpo2Bean> spo2s = new ArrayList<>();
        final List<Spo2hOriginData> spo2List = new ArrayList<>();
        final List<TemperatureBean> temps = new ArrayList<>();
        final List<ApplicationLayerSpo2Packet> spo2PacketList = new ArrayList<>();
        final List<BloodSugarBean> sugarBeans = Collections.synchronizedList(new ArrayList<>());                            // 线程安全的 List
        final List<JWUricAcidContinuousMonitoringInfo> uricAcidContinuousMonitoringList = Collections.synchronizedList(new ArrayList<>());    // 线程安全的 List
        final List<JWBloodFatContinuousMonitoringInfo> bloodFatContinuousMonitoringList = Collections.synchronizedList(new ArrayList<>());    // 线程安全的 List
        // tempList, originRateList, lastPos, lastTime and type are fields shared across syncs.
        // They are reset here so values from the previous sync can't leak into what this one
        // saves.
        if (tempList == null) {
            tempList = new ArrayList<>();
        } else {
            tempList.clear();
        }
        if (originRateList == null) {
            originRateList = new ArrayList<>();
        } else {
            originRateList.clear();
        }
        lastPos = 0;
        lastTime = "";
        type = 0;
        //00:00:00
        long end = DateUtil.getDate(DateUtil.getTodayDate());
        CSSDKManager.getDataManager().syncHealthData(day, position, watchDay, readPreSleep, new HealthDataListener() {

            @Override
            public void onHealthDataFail() {
                // The failure path still saves and uploads whatever had arrived before the
                // failure. It reports to the handler as what 0, while completion uses 4. Blood
                // sugar, uric acid and blood fat are handled only on completion.
                syncSwitch();
                scheduleSyncStepValue();
                SDKLogger.i(true, "onTodayAdjust", "onHealthDataFail thread name =  " + Thread.currentThread().getName());
                Logger.d("HomeFragmentNew", "HealthDataListener onHealthDataFail");
                Devices myDevices = MyApplication.getInstance().getMyDevices();
                DataUtils.getInstance((MyApplication) getMyActivity().getApplication()).updateDevice(watchDay, myDevices);
                DataUtils.getInstance((MyApplication) getMyActivity().getApplication()).saveRateData(originDataList, originRateList, 0);
                DataUtils.getInstance((MyApplication) getMyActivity().getApplication()).saveSpo2Data(spo2s);
                DataUtils.getInstance((MyApplication) getMyActivity().getApplication()).saveHrvData(hrvDatas, healthIndex);
                DataUtils.getInstance((MyApplication) getMyActivity().getApplication()).saveLastSyncTime(mac, lastTime, lastPos);
                SpUtil.setLastSyncTime(getMyActivity(), mac, lastTime);
                // A snapshot of sss is uploaded, so records added afterwards don't change the list
                // being uploaded.
                List<HalfHourSportData> syncStepList = new ArrayList<>(sss);
                DataUtils.getInstance((MyApplication) getMyActivity().getApplication()).uploadStepData2(syncStepList, 1800, target);
                DataUtils.getInstance((MyApplication) getMyActivity().getApplication()).saveSpo2List2(new ArrayList<>(spo2PacketList));

                // Five-minute records come first, then the rate-list records. The two lists stay
                // separate for saveRateData.
                List<OriginData> originDataList2 = new ArrayList<>();
                if (originDataList != null) {
                    originDataList2.addAll(originDataList);
                }
                if (originRateList != null) {
                    originDataList2.addAll(originRateList);
                }
                DataUtils.getInstance((MyApplication) getMyActivity().getApplication()).uploadRateData2(originDataList2);

                List<HalfHourBpData> syncBpList = new ArrayList<>(bps);
                DataUtils.getInstance((MyApplication) getMyActivity().getApplication()).uploadBpData2(syncBpList);
                List<TemperatureBean> temperatureBeans = new ArrayList<>();
                if (temps != null) {
                    temperatureBeans.addAll(temps);
                }
                if (tempList != null) {
                    temperatureBeans.addAll(tempList);
                }

                DataUtils.getInstance((MyApplication) getMyActivity().getApplication()).uploadTempData(temperatureBeans);


                Message msg1 = new Message();
                msg1.what = 0;
                msg1.obj = watchDay;
                handler.sendMessage(msg1);

                // Marked as synced on failure too, the same as in onHealthDataComplete.
                DeviceDataManager.getInstance().setSyncedHealthData(true);
            }

            @Override
            public void onSleepDataChange(Sleep sleepData) {
                if (sleepData != null) {
                    Logger.i("HomeFragmentNew", "HealthDataListener onSleepDataChange sleep data = " + sleepData.toString());
                    sps.add(sleepData);
                }

            }

            @Override
            public void onSleepDataComplete() {
                Logger.d("HomeFragmentNew", "HealthDataListener onSleepDataComplete");
                DataUtils.getInstance((MyApplication) getMyActivity().getApplication()).saveSleepData(sps);
            }

            @Override
            public void onFiveMinuteData(OriginData originData) {
                if (originData != null) {
                    Logger.d("HomeFragmentNew", "HealthDataListener onFiveMinuteData originData=" + originData.toString());
                    // OriginData3 records are kept whatever their rate. Other records need a rate
                    // above 40, so a rate of exactly 40 is dropped.
                    if (originData instanceof OriginData3) {
                        originDataList.add(originData);
                    } else if (originData.getRateValue() > 40) {
                        originDataList.add(originData);
                    }
                    // lastPos and lastTime move only for today's records, and only on the last
                    // package of a set (packageNumber == allPackage). Here lastPos holds the
                    // package count. If no record from today arrives, the "" and 0 set at the
                    // start are what gets saved as the last sync point.
                    if (originData.getDate().equals(DateUtil.getTodayDate()) && originData.getPackageNumber() == originData.getAllPackage()) {
                        lastPos = originData.getAllPackage();
                        TimeData my = originData.getmTime();
                        lastTime = TimeData.getTwoStr(my.year) + "-" + TimeData.getTwoStr(my.month) + "-"
                                + TimeData.getTwoStr(my.day) + " " + TimeData.getTwoStr(my.hour) + ":" + TimeData.getTwoStr(my.minute);
                    }
                }
            }

            @Override
            public void onRateDataList(List<OriginData> ratList) {
                if (ratList != null && !ratList.isEmpty()) {
                    originRateList.addAll(ratList);
                    Logger.d("HomeFragmentNew", "HealthDataListener onRateDataList ratList=" + ratList.size() + "\toriginRateList.size=" + originRateList.size());
                    int size = ratList.size();
                    OriginData originData = ratList.get(size - 1);
                    if (originData.getDate().equals(DateUtil.getTodayDate())) {
                        // The same lastPos field here takes the zero-based index of the batch's
                        // last entry, not a package count. Whichever of the two callbacks runs
                        // last decides the value saved in onHealthDataComplete. Only the batch's
                        // last element is checked against today's date.
                        lastPos = size - 1;
                        TimeData my = originData.getmTime();
                        lastTime = TimeData.getTwoStr(my.year) + "-" + TimeData.getTwoStr(my.month) + "-"
                                + TimeData.getTwoStr(my.day) + " " + TimeData.getTwoStr(my.hour) + ":" + TimeData.getTwoStr(my.minute);
                    }
                }
            }

            @Override
            public void onHrComplete(boolean isAll, int restingHeartRate) {
                Logger.d("HomeFragmentNew", "HealthDataListener onHrComplete");
                if (isAll) {
                    // Deletes stored heart-rate rows from day days before today's midnight up to
                    // tomorrow's midnight, so a full sync replaces that span before the save
                    // below. With day = 2 the window is end - 172,800,000 ms to end + 86,400,000
                    // ms, which is three calendar days. day * 86400 is computed as int and only
                    // then widened by 1000L.
                    DataUtils.getInstance((MyApplication) getMyActivity().getApplication()).deleteHr(end - day * 86400 * 1000L, end + 86400 * 1000L);
                }
                DataUtils.getInstance((MyApplication) getMyActivity().getApplication()).saveRateData(originDataList, originRateList, restingHeartRate);
            }

            @Override
            public void onHalfHourData(OriginHalfHourData originHalfHourData) {
                if (originHalfHourData != null) {
                    Logger.d("HomeFragmentNew", "HealthDataListener onHalfHourData=" + originHalfHourData.toString());
                    // Appends to sss and bps happen under mSyncStepLock.
                    synchronized (mSyncStepLock) {
                        List<HalfHourSportData> halfHourSportDatas = originHalfHourData.getHalfHourSportDatas();
                        if (halfHourSportDatas != null) {
                            for (HalfHourSportData s : halfHourSportDatas) {
                                boolean isEqual = false;
                                TimeData time = s.getTime();
                                String mTime = TimeData.getTwoStr(time.year) + "-" + TimeData.getTwoStr(time.month) + "-" + TimeData.getTwoStr(time.day) + " " + TimeData.getTwoStr(time.hour) + ":" + TimeData.getTwoStr(time.minute);
                                for (HalfHourSportData halfhour : sss) {
                                    TimeData halftime = halfhour.getTime();
                                    String mHalftime = TimeData.getTwoStr(halftime.year) + "-" + TimeData.getTwoStr(halftime.month) + "-" + TimeData.getTwoStr(halftime.day) + " " + TimeData.getTwoStr(halftime.hour) + ":" + TimeData.getTwoStr(halftime.minute);
                                    // A half-hour record counts as a duplicate only when both its
                                    // minute-level timestamp and its step value match an entry
                                    // already in sss. The same slot with a different step count is
                                    // kept as a second entry. Every incoming record is compared
                                    // against all of sss.
                                    if (TextUtils.equals(mTime, mHalftime) && halfhour.getStepValue() == s.getStepValue()) {
                                        isEqual = true;
                                    }
                                }
                                if (!isEqual) {
                                    sss.add(s);
                                }
                            }
                        }

                        List<HalfHourBpData> halfHourBps = originHalfHourData.getHalfHourBps();
                        if (halfHourBps != null) {
                            bps.addAll(halfHourBps);
                        }
                    }
                }
            }

            @Override
            public void onBaseDataComplete(int key, boolean isAll) {
                SDKLogger.i(true, "onTodayAdjust", "onBaseDataComplete thread name =  " + Thread.currentThread().getName());
                Logger.d("HomeFragmentNew", "HealthDataListener onBaseDataComplete t=" + key + "\tfullData=" + isAll);
                if (isAll) {
                    DataUtils.getInstance((MyApplication) getMyActivity().getApplication()).deleteBp2(end - day * 86400 * 1000L, end + 86400 * 1000L);
                }
                // The key from the device is kept in the type field and passed to saveBaseData.
                type = key;
                DataUtils.getInstance((MyApplication) getMyActivity().getApplication()).saveBaseData(type, sss, bps, target, targetKcal);
                List<HalfHourSportData> syncStepList = new ArrayList<>(sss);
                // Sums every record in sss whatever its date. When more than one day is synced,
                // todayTempStep therefore includes steps from the earlier days too.
                int todaysteps = 0;
                for (HalfHourSportData s : syncStepList) {
                    todaysteps += s.getStepValue();
                }
                todayTempStep = todaysteps;
                // Steps and blood pressure are uploaded on every base-data completion. The
                // completion and failure paths upload them again from the same lists.
                DataUtils.getInstance((MyApplication) getMyActivity().getApplication()).uploadStepData2(syncStepList, 1800, target);
                List<HalfHourBpData> syncBpList = new ArrayList<>(bps);
                DataUtils.getInstance((MyApplication) getMyActivity().getApplication()).uploadBpData2(syncBpList);

            }


            @Override
            public void onBloodSugarData(BloodSugarBean sugarBean) {
                Logger.i("HomeFragmentNew", "onBloodSugarData = " + sugarBean);
                if (sugarBean != null) {
                    sugarBeans.add(sugarBean);
                }
            }

            @Override
            public void onUricAcidContinuousMonitoringDataRes(List<JWUricAcidContinuousMonitoringInfo> info) {
                if (info != null && !info.isEmpty()) {
                    uricAcidContinuousMonitoringList.addAll(info);
                }
            }

            @Override
            public void onBloodFatContinuousMonitoringDataRes(List<JWBloodFatContinuousMonitoringInfo> info) {
                if (info != null && !info.isEmpty()) {
                    bloodFatContinuousMonitoringList.addAll(info);
                }
            }

            @Override
            public void onSpo2hData(HomeSpo2Bean spo2hData) {
                Logger.d("HomeFragmentNew", "HealthDataListener onSpo2hData");
                if (spo2hData != null) {
                    Logger.i("HomeFragmentNew", "spo2hData = " + spo2hData.toString());
                    spo2s.add(spo2hData);
                }

            }

            @Override
            public void onSpo2DataList(List<Spo2hOriginData> dataList) {
                Logger.d("HomeFragmentNew", "HealthDataListener onSpo2DataList");
                if (dataList != null) {
                    spo2List.addAll(dataList);
                }
            }

            @Override
            public void onSpo2Complete(boolean isAll) {
                Logger.d("HomeFragmentNew", "HealthDataListener onSpo2Complete");
                if (isAll) {
                    DataUtils.getInstance((MyApplication) getMyActivity().getApplication()).deleteSpo2(end - day * 86400 * 1000L, end + 86400 * 1000L);
                }
                DataUtils.getInstance((MyApplication) getMyActivity().getApplication()).saveSpo2Data(spo2s);
                // The copy is saved in reverse of arrival order, while spo2List itself keeps
                // arrival order for any later use.
                if (spo2List != null && spo2List.size() > 0) {
                    ArrayList<Spo2hOriginData> spo2hOriginData = new ArrayList<>(spo2List);
                    Collections.reverse(spo2hOriginData);
                    DataUtils.getInstance((MyApplication) getMyActivity().getApplication()).saveSpo2List(spo2hOriginData);
                }
            }

            @Override
            public void onHrvIndex(int position, String date, int index) {
                Logger.d("HomeFragmentNew", "HealthDataListener onHrvIndex");
                healthIndex.put(date, index);
            }

            @Override
            public void onHrvData(HomeHrvBean hrvOriginData) {
                Logger.d("HomeFragmentNew", "HealthDataListener onHrvData");
                if (hrvOriginData != null) {
                    hrvDatas.add(hrvOriginData);
                }
            }

            @Override
            public void onHrvDataList(List<HRVOriginData> dataList) {
                Logger.d("HomeFragmentNew", "HealthDataListener onHrvDataList");
                if (dataList != null) {
                    Logger.i("HomeFragmentNew", "hrv list = " + dataList.size());
                    hrvList.addAll(dataList);
                }
            }


            @Override
            public void onHrvComplete(boolean isAll) {
                Devices myDevices = MyApplication.getInstance().getMyDevices();
                if (myDevices != null) {
                    currService = SpUtil.getConnectService(getMyActivity(), myDevices.getName(), myDevices.getMac());
                }
                Logger.d("HomeFragmentNew", "HealthDataListener onHrvComplete hrvDatas.size=" + hrvDatas.size() + "\tcurrService=" + currService);
                // HRV rows are never deleted for the "service is UK" connection, even on a full
                // sync. currService is a field and is refreshed only when a device is present;
                // otherwise the value from an earlier call is used. A null currService does not
                // match, so deletion goes ahead.
                if (!TextUtils.equals(currService, "service is UK") && isAll) {
                    DataUtils.getInstance((MyApplication) getMyActivity().getApplication()).deleteHrv(end - day * 86400 * 1000L, end + 86400 * 1000L);
                }
                DataUtils.getInstance((MyApplication) getMyActivity().getApplication()).saveHrvData(hrvDatas, healthIndex);
                if (hrvList != null && hrvList.size() > 0 && healthIndex != null) {
                    ArrayList<HRVOriginData> hrvOriginData = new ArrayList<>(hrvList);
                    // Same reversal as the SpO2 list: the saved list runs opposite to arrival
                    // order. The index map is copied so the save gets a fixed view of it.
                    Collections.reverse(hrvOriginData);
                    HashMap<String, Integer> stringIntegerHashMap = new HashMap<>(healthIndex);
                    DataUtils.getInstance((MyApplication) getMyActivity().getApplication()).saveHrvList(hrvOriginData, stringIntegerHashMap);
                }

            }

            @Override
            public void onSpo2List(List<ApplicationLayerSpo2Packet> dataList) {
                Logger.d("HomeFragmentNew", "HealthDataListener onSpo2List");
                // Each batch is added, and then the whole accumulated list is saved and uploaded
                // again. Packets from earlier batches therefore go out once per later batch as
                // well.
                if (spo2PacketList != null) {
                    spo2PacketList.addAll(dataList);
                    DataUtils.getInstance((MyApplication) getMyActivity().getApplication()).saveSpo2List2(new ArrayList<>(spo2PacketList));
                    DataUtils.getInstance((MyApplication) getMyActivity().getApplication()).uploadSpo2Data2(new ArrayList<>(spo2PacketList));
                }
            }

            @Override
            public void onPressureList(List<PressureEntity> dataList) {
                Logger.d("HomeFragmentNew", "HealthDataListener onPressureList");
                if (dataList != null && !dataList.isEmpty()) {
                    //保存压力数据到本地数据库
                    DataUtils.getInstance((MyApplication) getMyActivity().getApplication()).savePressureList(dataList);
                }
            }

            /**
             * 最新温度数据
             */
            @Override
            public void onTemperatureData(TemperatureBean temperatureBean) {
                Logger.d("HomeFragmentNew", "HealthDataListener onTemperatureData");
                if (temperatureBean != null) {
                    temps.add(temperatureBean);

                }
            }

            /**
             * 多日温度数据
             */
            @Override
            public void onTemperatureList(List<TemperatureBean> temperatureBeanList) {
                Logger.d("HomeFragmentNew", "HealthDataListener onTemperatureList");
                // This list is not added to temps. It goes to the handler as message 67 instead.
                Message msg = new Message();
                msg.what = 67;
                msg.obj = temperatureBeanList;
                handler.sendMessage(msg);
            }

            @Override
            public void onTemperatureComplete(boolean isAll) {
                Logger.d("HomeFragmentNew", "HealthDataListener onTemperatureComplete");
                if (isAll) {
                    DataUtils.getInstance((MyApplication) getMyActivity().getApplication()).deleteTemp(end - day * 86400 * 1000L, end + 86400 * 1000L);
                }
                // temps and tempList are saved separately, each only when non-empty. They are then
                // joined, temps first, for a single upload that runs even when both are empty.
                if (!temps.isEmpty()) {
                    List<TemperatureBean> temperatureBeans = new ArrayList<>(temps);
                    DataUtils.getInstance((MyApplication) getMyActivity().getApplication()).saveTemp(temperatureBeans);
                }
                if (tempList != null && !tempList.isEmpty()) {
                    List<TemperatureBean> temperatureList = new ArrayList<>(tempList);
                    DataUtils.getInstance((MyApplication) getMyActivity().getApplication()).saveTemp(temperatureList);
                }
                List<TemperatureBean> temperatureBeans = new ArrayList<>();
                if (temps != null) {
                    temperatureBeans.addAll(temps);
                }
                if (tempList != null) {
                    temperatureBeans.addAll(tempList);
                }

                DataUtils.getInstance((MyApplication) getMyActivity().getApplication()).uploadTempData(temperatureBeans);

            }

            @Override
            public void onHealthDataComplete(boolean syncSuccess) {
                // On completion, the saved sync point is whatever lastTime and lastPos hold after
                // all callbacks. Per the existing comment, the UI is notified whether or not
                // syncSuccess is true.
                Logger.d("HomeFragmentNew", "HealthDataListener onHealthDataComplete last post = " + lastPos + "\tlastTime = " + lastTime + "\tmac=" + mac);
                syncSwitch();
                scheduleSyncStepValue();
                Devices myDevices = MyApplication.getInstance().getMyDevices();

                DataUtils.getInstance((MyApplication) getMyActivity().getApplication()).updateDevice(watchDay, myDevices);

                DataUtils.getInstance((MyApplication) getMyActivity().getApplication()).saveLastSyncTime(mac, lastTime, lastPos);
                SpUtil.setLastSyncTime(getMyActivity(), mac, lastTime);
                List<OriginData> originDataList2 = new ArrayList<>();
                if (originDataList != null) {
                    originDataList2.addAll(originDataList);
                }
                if (originRateList != null) {
                    originDataList2.addAll(originRateList);
                }
                DataUtils.getInstance((MyApplication) getMyActivity().getApplication()).uploadRateData2(originDataList2);
                List<HalfHourBpData> syncBpList = new ArrayList<>(bps);
                DataUtils.getInstance((MyApplication) getMyActivity().getApplication()).uploadBpData2(syncBpList);
                DataUtils.getInstance((MyApplication) getMyActivity().getApplication()).saveBloodSugar(sugarBeans);
                DataUtils.getInstance((MyApplication) getMyActivity().getApplication()).uploadGluData(sugarBeans);
                DataUtils.getInstance((MyApplication) getMyActivity().getApplication()).saveUricAcidContinuousMonitoring(uricAcidContinuousMonitoringList);
                DataUtils.getInstance((MyApplication) getMyActivity().getApplication()).uploadUricAcidData(uricAcidContinuousMonitoringList);
                DataUtils.getInstance((MyApplication) getMyActivity().getApplication()).saveBloodFatContinuousMonitoring(bloodFatContinuousMonitoringList);
                DataUtils.getInstance((MyApplication) getMyActivity().getApplication()).uploadBloodFatData(bloodFatContinuousMonitoringList);
                //不管同步成功，还是失败都通知界面刷新
                Message msg1 = new Message();
                msg1.what = 4;
                msg1.obj = watchDay;
                handler.sendMessage(msg1);
                DeviceDataManager.getInstance().setSyncedHealthData(true);
                // No callback is passed, so the battery result is not handled here.
                CSSDKManager.getSettingsManager().readBattery(null);

            }

            @Override
            public void onSportData(SportInfoBean sportInfoBean) {
                Logger.d("HomeFragmentNew", "HealthDataListener onSportData");
                Devices myDevices = ((MyApplication) getMyActivity().getApplication()).getMyDevices();
                if (myDevices != null) {
                    // The key has the form "<t>-<mac>" and is set only when a device is connected.
                    String dmKey = sportInfoBean.getT() + "-" + myDevices.getMac();
                    sportInfoBean.setDmKey(dmKey);
                }
                if (sportInfoBean != null) {
                    Logger.d("UkOptManager", "HomeFrag onSportData sportInfo=" + sportInfoBean.toString());
                } else {
                    Logger.d("UkOptManager", "HomeFrag onSportData sportInfo = null");
                }

                CSDaoManager.getInstance().getSportDao().insertOrUpdate(sportInfoBean);
                // For sport model 10 only the highest badge reached is saved. 600,000 ms (10 min)
                // or more gives 12, 300,000 ms or more gives 11, and 120,000 ms or more gives 10.
                // Shorter sessions get no badge.
                if (sportInfoBean.getSportModel() == 10) {
                    long duration = sportInfoBean.getDuration();
                    if (duration >= 10 * 60 * 1000L) {
                        Badge badge = new Badge();
                        badge.setBadgeID(12);
                        badge.setDatestr(mViewModel.today);
                        badge.setT(DateUtil.getCurTime());
                        saveBadge(badge);
                    } else if (duration >= 5 * 60 * 1000L) {
                        Badge badge = new Badge();
                        badge.setBadgeID(11);
                        badge.setDatestr(mViewModel.today);
                        badge.setT(DateUtil.getCurTime());
                        saveBadge(badge);
                    } else if (duration >= 2 * 60 * 1000L) {
                        Badge badge = new Badge();
                        badge.setBadgeID(10);
                        badge.setDatestr(mViewModel.today);
                        badge.setT(DateUtil.getCurTime());
                        saveBadge(badge);
                    }
                }
                UserInfoResultBean uirb = ((MyApplication) getMyActivity().getApplication()).getUirb();
                if (uirb != null) {
                    UploadSportBean uploadSportBean = new UploadSportBean();
                    uploadSportBean.setSessionID(uirb.getSessionID());
                    uploadSportBean.setUserID(uirb.getUserID());
                    // picture arrives as a file path and is replaced with the Base64 of the
                    // decoded image. It becomes "" when the path is null or the file can't be
                    // decoded. The DAO call above ran while picture still held the path.
                    String picture = sportInfoBean.getPicture();
                    if (picture != null) {
                        Bitmap bitmap1 = BitmapFactory.decodeFile(picture);
                        if (bitmap1 != null) {
                            String base64 = BitmapUtil.bitmap2Base64(bitmap1);
                            sportInfoBean.setPicture(base64);
                        } else {
                            sportInfoBean.setPicture("");
                        }
                    } else {
                        sportInfoBean.setPicture("");
                    }
                    uploadSportBean.setData(sportInfoBean);
                    DataUtils.getInstance((MyApplication) getMyActivity().getApplication()).uploadBandSportData(uploadSportBean);
                }


            }
        });
    }


}
