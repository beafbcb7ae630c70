/*
 * Pulls health records from a connected wearable through the WearExternalManager components and
 * hands them to the app's listeners. A public sync call checks that no sync is running, clears the
 * shared QCSyncDataCounter and starts a chain on the disk-IO executor. The chain reads motion
 * frames and the daily heart-rate summary, then sleep frames, stress frames and workout records
 * with their detail pages, and finally GPS files; each stage calls the next once its last item is
 * read. Every item read goes into the counter. A failed index, frame or record-list read posts
 * onSyncFailed to the main thread, while reaching the end posts onSyncCompleted, which turns the
 * counter's contents into listener callbacks and saves the next start time per device MAC.
 */
package com.eltavel.fitup.deviceopt.v2.manager.qc.moudle.data;

import android.content.Context;

import com.blankj.utilcode.util.SPUtils;
import com.quataza.protocol.WearExternalManager;
import com.quataza.protocol.api.component.fitness.DailyHeartRate;
import com.quataza.protocol.api.component.workout.RecordDetail;
import com.quataza.protocol.api.component.workout.RecordSummary;
import com.quataza.protocol.api.component.workout.WorkoutPace;
import com.quataza.protocol.api.component.workout.WorkoutRecord;
import com.quataza.protocol.api.component.workout.WorkoutSwimData;
import com.quataza.protocol.api.interfaces.MultiFileCallback;
import com.quataza.protocol.api.interfaces.ProtocolResponse;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.deviceopt.listener.HealthDataListener;
import com.eltavel.fitup.deviceopt.model.Sleep;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.deviceopt.v2.entity.CSDeviceInfo;
import com.eltavel.fitup.deviceopt.v2.manager.qc.QCSDKManager;
import com.eltavel.fitup.deviceopt.v2.manager.qc.entity.QCSportData;
import com.eltavel.fitup.deviceopt.v2.manager.qc.moudle.QCBaseManager;
import com.eltavel.fitup.deviceopt.v2.manager.qc.utils.QCBridge;
import com.eltavel.fitup.deviceopt.v2.moudle.data.CSDataListener;
import com.eltavel.fitup.deviceopt.v2.moudle.data.CSDataProtocol;
import com.eltavel.fitup.deviceopt.v2.moudle.data.CSHeartRateRealtimeListener;
import com.eltavel.fitup.health.db.v2.entity.PressureEntity;
import com.eltavel.fitup.sport.model.SportInfoBean;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.FileUtil;
import com.eltavel.fitup.utils.Logger;
import com.evmero.protocol.model.datas.OriginHalfHourData;
import com.evmero.protocol.model.datas.SportData;
import com.renrilin.ukprotocollibary.v2.common.BleCallback;
import com.renrilin.ukprotocollibary.v2.common.executor.JWArchTaskExecutor;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Objects;

/**
 * 数据管理
 */
public class QCDataManager implements CSDataProtocol {

    private static final String TAG = "QCDataManager";

    /**
     * The holder class is initialized only on the first getInstance call, and class initialization
     * runs once, so every caller gets the same object.
     */
    private static class QCDataManagerHolder {
        private final static QCDataManager dataManager = new QCDataManager();
    }

    private Context mContext;

    public static QCDataManager getInstance() {
        return QCDataManagerHolder.dataManager;
    }

    /**
     * Step, calorie and distance values handed out by syncTodayStep; init and onDisconnect both
     * reset all three to -1.
     */
    private final SportData todayStepInfo = new SportData();

    /**
     * Stores the context and sets the three today values to -1, the same values onDisconnect
     * restores.
     */
    public void init(Context context) {
        mContext = context;
        todayStepInfo.setStep(-1);
        todayStepInfo.setKcal(-1);
        todayStepInfo.setDis(-1);
    }

    private QCBaseManager getBaseManager() {
        return QCSDKManager.getBaseManager();
    }

    private QCSDKManager getSDKManager() {
        return QCSDKManager.getInstance();
    }

    /**
     * Receives start, finished and failed events keyed by device MAC; it may be null, and every
     * use checks for that.
     */
    private CSDataListener mDataListener;

    @Override
    public void onDisconnect() {
        todayStepInfo.setStep(-1);
        todayStepInfo.setKcal(-1);
        todayStepInfo.setDis(-1);
    }

    @Override
    public void setDataListener(CSDataListener listener) {
        mDataListener = listener;
    }

    @Override
    public void syncTodayStep(BleCallback<Object> callback) {
        // Answers at once with the todayStepInfo field object itself, so anyone holding it sees
        // later resets to -1; a null callback is ignored.
        if (callback != null) {
            callback.success(todayStepInfo);
        }
    }

    /**
     * Entry point for a full sync. When the fitness component is missing or a sync is already
     * running, it fails the listener directly, without touching sync status or mDataListener. In
     * the busy case the running sync keeps its own listener, because healthDataListener is only
     * replaced after both checks.
     */
    @Override
    public void syncHealthData(int day, int position, int watchDay, boolean readPreSleep, HealthDataListener listener) {
        //同步健康数据

        if (WearExternalManager.getFitnessComponent() == null) {
            Logger.i(TAG, "getFitnessComponent = null");
            listener.onHealthDataFail();
            return;
        }

        if (isSynchronizing) {
            listener.onHealthDataFail();
            return;
        }
        // Kept in a field so the asynchronous stages can report back to this caller when they end.
        healthDataListener = listener;

        // Drops whatever the previous run collected, so the counter holds only this run's data.
        syncDataCounter.clear();
        isSynchronizing = true;
        // Status 1 marks the start; if no device info comes back, the flag is reset so later calls
        // are not blocked, and the listener is failed directly.
        CSDeviceInfo deviceInfo = getBaseManager().updateSyncStatus(1);
        if (deviceInfo == null) {
            Logger.i(TAG, "deviceInfo = null");
            isSynchronizing = false;
            listener.onHealthDataFail();
            return;
        }
        if (mDataListener != null) {
            mDataListener.onSyncDataStart(deviceInfo.deviceMac);
        }

        // End of the sync window in Unix seconds, fixed once here; every stage uses this same
        // value, and onSyncCompleted saves it plus one as the next start, e.g. 1700000000 is
        // stored as 1700000001.
        int endTime = (int) (System.currentTimeMillis() / 1000L);
        syncDataCounter.endTime = endTime;
        syncHealthData(endTime);
    }

    private HealthDataListener healthDataListener;

    /**
     * True from the start check until onSyncCompleted or onSyncFailed clears it, so two runs never
     * fill syncDataCounter at the same time.
     */
    private boolean isSynchronizing = false;

    /**
     * Accumulates motion frames, the daily heart rate, sleep and stress frames and sport records
     * across all stages, plus this run's endTime; onSyncCompleted reads it all.
     */
    private final QCSyncDataCounter syncDataCounter = new QCSyncDataCounter();

    /**
     * The stages below call one another directly, so everything up to the first GPS download runs
     * on this one worker thread, with each SDK call returning its result before the next step.
     */
    private void syncHealthData(int endTime) {
        //开始同步流程
        JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> {
            CSDeviceInfo deviceInfo = CSSDKManager.getInstance().getCurDeviceInfo();
            if (deviceInfo == null) {
                Logger.i(TAG, "curDeviceInfo = null");
                JWArchTaskExecutor.getMainThreadExecutor().execute(this::onSyncFailed);
                return;
            }

            SPUtils spUtils = SPUtils.getInstance("sp_name_qc");
            // Start of the window comes from the per-MAC value saved on the last successful sync;
            // it is 0 when the device has never finished one.
            int startTime = spUtils.getInt(deviceInfo.deviceMac + "_qc_sp_key_sync_data_time", 0);
            // Only the motion stage rounds the stored start down with DateUtil.getZeroTime, so
            // that day's frames are asked for again; a start of 0 is kept as is.
            if (startTime != 0) {
                startTime = (int) (DateUtil.getZeroTime(startTime * 1000L) / 1000L);
            }

            Logger.d(TAG, "syncHealthData, startTime = " + startTime + ", " + DateUtil.toTime2(startTime * 1000L)
                    + ", endTime = " + endTime + ", " + DateUtil.toTime2(endTime * 1000L));

            // The index call returns how many frames fall in the window; the frames are then
            // fetched one at a time by position.
            ProtocolResponse motionFrameIndex = WearExternalManager.getFitnessComponent().getMotionFrameIndex(startTime, endTime);
            if (motionFrameIndex.isSuccess()) {
                Integer indexCount = (Integer) motionFrameIndex.getData();
                // With no frames the chain jumps straight to sleep, so the daily heart-rate
                // summary is read only when at least one motion frame exists.
                if (indexCount == null || indexCount == 0) { //如果没有要同步的数据则跳过这个，同步下一个
                    Logger.d(TAG, "同步完健康数据后同步睡眠");
                    syncSleepData(endTime);
                } else {
                    syncHealthData(0, indexCount, endTime);
                }
            } else {
                // A failed index read aborts the whole chain; failure, like completion, is handled
                // on the main thread.
                Logger.i(TAG, "failed code = " + motionFrameIndex.getCode() + ", msg = " + motionFrameIndex.getMsg());
                JWArchTaskExecutor.getMainThreadExecutor().execute(this::onSyncFailed);
            }
        });
    }

    // 同步健康数据
    private void syncHealthData(int index, int indexCount, int endTime) {
        // Reads frame index, stores it and recurses with index + 1 until that equals indexCount,
        // e.g. indexCount 3 reads 0, 1 and 2 and then moves on. A failed or empty frame stops the
        // chain, and the frames already collected are not delivered.
        Logger.d(TAG, "syncHealthData, index = " + index + ", indexCount = " + indexCount);
        ProtocolResponse frame = Objects.requireNonNull(WearExternalManager.getFitnessComponent()).getMotionFrame(index);
        if (frame.isSuccess() && frame.getData() != null) {
            syncDataCounter.addHealthData(frame);
            int next = index + 1;
            if (next == indexCount) {
                Logger.d(TAG, "同步完健康数据后同步睡眠");
                // The day's average and limit heart rate is read once after the last motion frame;
                // a failed read is skipped rather than failing the sync.
                ProtocolResponse<DailyHeartRate> averageAndLimitHeartRate = WearExternalManager.getFitnessComponent().getAverageAndLimitHeartRate();
                if (averageAndLimitHeartRate.isSuccess() && averageAndLimitHeartRate.getData() != null) {
                    syncDataCounter.addDailyHeartRate(averageAndLimitHeartRate.getData());
                }
                // 同步睡眠数据
                syncSleepData(endTime);
            } else {
                syncHealthData(next, indexCount, endTime);
            }
        } else {
            Logger.i(TAG, "failed code = " + frame.getCode() + ", msg = " + frame.getMsg());
            JWArchTaskExecutor.getMainThreadExecutor().execute(this::onSyncFailed);
        }
    }

    // 同步睡眠
    private void syncSleepData(int endTime) {
        // Each stage looks up the current device again and fails the sync if none is set.
        CSDeviceInfo deviceInfo = CSSDKManager.getInstance().getCurDeviceInfo();
        if (deviceInfo == null) {
            Logger.i(TAG, "curDeviceInfo = null");
            JWArchTaskExecutor.getMainThreadExecutor().execute(this::onSyncFailed);
            return;
        }
        SPUtils spUtils = SPUtils.getInstance("sp_name_qc");
        // Unlike the motion stage, sleep uses the stored start unrounded, e.g. a stored 1700000001
        // asks for sleep from exactly that second.
        int startTime = spUtils.getInt(deviceInfo.deviceMac + "_qc_sp_key_sync_data_time", 0);

        Logger.d(TAG, "syncSleepData, startTime = " + startTime + ", " + DateUtil.toTime2(startTime * 1000L)
                + ", endTime = " + endTime + ", " + DateUtil.toTime2(endTime * 1000L));

        ProtocolResponse sciSleep = WearExternalManager.getFitnessComponent().getSciSleepFrameIndex(startTime, endTime);
        if (sciSleep.isSuccess()) {
            Integer indexCount = (Integer) sciSleep.getData();
            // With no sleep frames the chain moves on to stress.
            if (indexCount == null || indexCount == 0) { //如果没有要同步的数据则跳过这个，同步下一个
                Logger.d(TAG, "同步完睡眠数据后同步压力");
                syncPressureData(endTime);
            } else {
                syncSleepData(0, indexCount, endTime);
            }
        } else {
            Logger.i(TAG, "failed code = " + sciSleep.getCode() + ", msg = " + sciSleep.getMsg());
            JWArchTaskExecutor.getMainThreadExecutor().execute(this::onSyncFailed);
        }
    }

    // 同步睡眠
    private void syncSleepData(int index, int indexCount, int endTime) {
        // Same one-frame-at-a-time walk as for motion, ending by starting the stress stage.
        Logger.d(TAG, "syncSleepData, index = " + index + ", indexCount = " + indexCount);
        ProtocolResponse frame = Objects.requireNonNull(WearExternalManager.getFitnessComponent()).getSciSleepFrame(index);
        if (frame.isSuccess() && frame.getData() != null) {
            syncDataCounter.addSleepData(frame);
            int next = index + 1;
            if (next == indexCount) {
                Logger.d(TAG, "同步完睡眠数据后同步压力");
                // 同步压力数据
                syncPressureData(endTime);
            } else {
                syncSleepData(next, indexCount, endTime);
            }
        } else {
            Logger.i(TAG, "failed code = " + frame.getCode() + ", msg = " + frame.getMsg());
            JWArchTaskExecutor.getMainThreadExecutor().execute(this::onSyncFailed);
        }
    }

    // 同步压力
    private void syncPressureData(int endTime) {
        CSDeviceInfo deviceInfo = CSSDKManager.getInstance().getCurDeviceInfo();
        if (deviceInfo == null) {
            Logger.i(TAG, "curDeviceInfo = null");
            JWArchTaskExecutor.getMainThreadExecutor().execute(this::onSyncFailed);
            return;
        }
        SPUtils spUtils = SPUtils.getInstance("sp_name_qc");
        int startTime = spUtils.getInt(deviceInfo.deviceMac + "_qc_sp_key_sync_data_time", 0);

        Logger.d(TAG, "syncPressureData, startTime = " + startTime + ", " + DateUtil.toTime2(startTime * 1000L)
                + ", endTime = " + endTime + ", " + DateUtil.toTime2(endTime * 1000L));

        // Stress frames come from the heart-rate component rather than the fitness component, but
        // use the same index-then-frame pattern and the same unrounded start.
        ProtocolResponse stressFrameIndex = WearExternalManager.getHeartRateComponent().getStressFrameIndex(startTime, endTime);
        if (stressFrameIndex.isSuccess()) {
            Integer indexCount = (Integer) stressFrameIndex.getData();
            if (indexCount == null || indexCount == 0) { //如果没有要同步的数据则跳过这个，同步下一个
                Logger.d(TAG, "同步完压力数据后同步运动");
                syncSportData(endTime);
            } else {
                syncPressureData(0, indexCount, endTime);
            }
        } else {
            Logger.i(TAG, "failed code = " + stressFrameIndex.getCode() + ", msg = " + stressFrameIndex.getMsg());
            JWArchTaskExecutor.getMainThreadExecutor().execute(this::onSyncFailed);
        }
    }

    // 同步压力
    private void syncPressureData(int index, int indexCount, int endTime) {
        Logger.d(TAG, "syncPressureData, index = " + index + ", indexCount = " + indexCount);
        ProtocolResponse frame = Objects.requireNonNull(WearExternalManager.getHeartRateComponent()).getStressFrame(index);
        if (frame.isSuccess() && frame.getData() != null) {
            syncDataCounter.addPressureData(frame);
            int next = index + 1;
            if (next == indexCount) {
                // After the last stress frame the chain continues with workout records.
                Logger.d(TAG, "同步完压力数据后同步运动");
                syncSportData(endTime);
            } else {
                syncPressureData(next, indexCount, endTime);
            }
        } else {
            Logger.i(TAG, "failed code = " + frame.getCode() + ", msg = " + frame.getMsg());
            JWArchTaskExecutor.getMainThreadExecutor().execute(this::onSyncFailed);
        }
    }

    // 同步运动
    private void syncSportData(int endTime) {
        CSDeviceInfo deviceInfo = CSSDKManager.getInstance().getCurDeviceInfo();
        if (deviceInfo == null) {
            Logger.i(TAG, "curDeviceInfo = null");
            JWArchTaskExecutor.getMainThreadExecutor().execute(this::onSyncFailed);
            return;
        }
        SPUtils spUtils = SPUtils.getInstance("sp_name_qc");
        int startTime = spUtils.getInt(deviceInfo.deviceMac + "_qc_sp_key_sync_data_time", 0);

        Logger.d(TAG, "syncSportData, startTime = " + startTime + ", " + DateUtil.toTime2(startTime * 1000L)
                + ", endTime = " + endTime + ", " + DateUtil.toTime2(endTime * 1000L));

        // Workout records come back as a whole list rather than a count; a null or empty list ends
        // the sync with success at once.
        ProtocolResponse recordList = WearExternalManager.getWorkoutComponent().getRecordList(startTime, endTime);
        if (recordList.isSuccess()) {
            List<WorkoutRecord> workoutRecordList = (List<WorkoutRecord>) recordList.getData();
            if (workoutRecordList == null || workoutRecordList.isEmpty()) { //如果没有要同步的数据则跳过这个，同步下一个
                Logger.d(TAG, "同步完成");
                JWArchTaskExecutor.getMainThreadExecutor().execute(this::onSyncCompleted);
            } else {
                // 同步运动详情数据，之后同步 GPS 文件
                downloadRecordDetail(workoutRecordList, 0);
            }
        } else {
            Logger.i(TAG, "failed code = " + recordList.getCode() + ", msg = " + recordList.getMsg());
            JWArchTaskExecutor.getMainThreadExecutor().execute(this::onSyncFailed);
        }
    }

    // 同步运动汇总信息
    private void downloadRecordDetail(List<WorkoutRecord> workoutRecordList, int index) {
        // Walks the record list by position. A failed or empty summary skips that record instead
        // of failing the sync, so the GPS stage, which takes the counter's sport list, sees only
        // records whose summary was read.
        WorkoutRecord workoutRecord = workoutRecordList.get(index);
        ProtocolResponse<RecordSummary> recordSummary = WearExternalManager.getWorkoutComponent().getRecordSummary(workoutRecord.getRecordId());
        if (recordSummary.isSuccess() && recordSummary.getData() != null) {
            // Copies the page counts the record reports, so getSportDetailInfo knows how many
            // pages of each kind to request.
            QCSportData qcSportData = new QCSportData();
            qcSportData.recordId = workoutRecord.getRecordId();
            qcSportData.recordIndex = workoutRecord.getRecordIndex();
            qcSportData.paceIndex = workoutRecord.getPaceIndex();
            qcSportData.swimIndex = workoutRecord.getSwimIndex();
            qcSportData.bloodOxygenIndex = workoutRecord.getBloodOxygenIndex();
            qcSportData.runIndex = workoutRecord.getRunIndex();
            qcSportData.recordSummary = QCBridge.convertRecordSummary(recordSummary.getData());
            // Fills in the detail lists before the record goes into the counter; this blocks the
            // worker thread for at least 200 ms per page requested.
            getSportDetailInfo(qcSportData);
            syncDataCounter.addSportData(qcSportData);
            // Both branches end the same way: after the last record, GPS downloads start at
            // position 0 of the kept records.
            if (index == workoutRecordList.size() - 1) {
                Logger.d(TAG, "同步完运动详情后同步 GPS");
                // GPS 文件同步
                downloadRecordGpsFile(syncDataCounter.getSportList(), 0);
            } else {
                // 同步下一条记录
                downloadRecordDetail(workoutRecordList, index + 1);
            }
        } else {
            if (index == workoutRecordList.size() - 1) {
                Logger.d(TAG, "同步完运动详情后同步 GPS");
                // GPS 文件同步
                downloadRecordGpsFile(syncDataCounter.getSportList(), 0);
            } else {
                // 同步下一条记录
                downloadRecordDetail(workoutRecordList, index + 1);
            }
        }
    }

    // 同步 GPS
    private void downloadRecordGpsFile(List<QCSportData> sportList, int index) {
        // With no kept records the sync completes here; get(0) below would otherwise throw on the
        // empty list.
        if (sportList.isEmpty()) {
            Logger.d(TAG, "同步完成");
            JWArchTaskExecutor.getMainThreadExecutor().execute(this::onSyncCompleted);
            return;
        }
        QCSportData qcSportData = sportList.get(index);
        // The workout type from the converted summary decides whether a GPS file is fetched for
        // this record.
        int workoutType = qcSportData.recordSummary.getWorkoutType();
        boolean finished = false;
        // 只有以下运动类型下载 GPS 文件
        switch (workoutType) {
            // Only these type codes start a GPS download; any other type sets finished and moves
            // straight on to the next record.
            case 1:
            case 2:
            case 3:
            case 4:
            case 8:
            case 11:
            case 12:
            case 14:
                // The target is the GPS cache directory plus the record id with a .bin suffix; any
                // existing file is deleted and an empty one created before downloading.
                File dir = new File(FileUtil.getGPSCacheFilePath(MyApplication.getInstance()));
                File saveFile = new File(dir, qcSportData.recordSummary.getRecordId() + ".bin");
                if (saveFile.exists()) {
                    saveFile.delete();
                }
                try {
                    saveFile.createNewFile();
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
                // 下载 GPS 记录文件
                WearExternalManager.getWorkoutComponent().downloadRecordGpsFile(qcSportData.recordSummary.getRecordId(), new MultiFileCallback() {
                    @Override
                    public File onPrepare(String s) {
                        // Every file the SDK asks to prepare is written to this same saveFile,
                        // whatever name it passes.
                        return saveFile;
                    }

                    @Override
                    public void onProgress(int current, int total) {
                    }

                    @Override
                    public void onSuccess() {
                        Logger.i(TAG, "downloadRecordGpsFile onSuccess");
                        if (index == sportList.size() - 1) {
                            Logger.d(TAG, "同步完成");
                            // QCDataManager.this is needed because a plain this here is the
                            // anonymous callback.
                            JWArchTaskExecutor.getMainThreadExecutor().execute(QCDataManager.this::onSyncCompleted);
                        } else {
                            downloadRecordGpsFile(sportList, index + 1);
                        }
                    }

                    @Override
                    public void onFail(int code) {
                        // A failed download is handled like a success: the sync still advances and
                        // ends in onSyncCompleted.
                        Logger.i(TAG, "downloadRecordGpsFile fail, code = " + code);
                        if (index == sportList.size() - 1) {
                            Logger.d(TAG, "同步完成");
                            JWArchTaskExecutor.getMainThreadExecutor().execute(QCDataManager.this::onSyncCompleted);
                        } else {
                            downloadRecordGpsFile(sportList, index + 1);
                        }
                    }
                });
                break;
            default:
                finished = true;
                break;
        }
        // Set only for types without GPS; download types advance from their callbacks instead, so
        // running this block for them would start the next record twice.
        if (finished) {
            if (index == sportList.size() - 1) {
                Logger.d(TAG, "同步完成");
                JWArchTaskExecutor.getMainThreadExecutor().execute(this::onSyncCompleted);
            } else {
                downloadRecordGpsFile(sportList, index + 1);
            }
        }
    }

    // 获取运动详细信息
    private void getSportDetailInfo(QCSportData sportInfo){
        // Requests detail, pace and swim pages by position, from 0 up to each count minus one,
        // appending the converted lists to sportInfo and pausing 200 ms after each request; e.g.
        // recordIndex 2 and paceIndex 1 make three requests and about 600 ms of waiting.
        try {
            if (sportInfo.recordIndex > 0) {
                // 获取记录详情信息
                for (int i = 0; i< sportInfo.recordIndex; i ++){
                    Logger.e(TAG, "getRecordDetail, size = " + sportInfo.recordIndex + ", index = " + i);
                    ProtocolResponse<RecordDetail> recordDetail = WearExternalManager.getWorkoutComponent().getRecordDetail(sportInfo.recordSummary.getRecordId(), i);
                    if (recordDetail.isSuccess() && recordDetail.getData() != null) {
                        sportInfo.addRecordList(QCBridge.convertSportRecord(recordDetail.getData().getRecordList()));
                    }
                    Thread.sleep(200);
                }
            }
            if (sportInfo.paceIndex > 0) {
                //获取配速信息
                for (int i = 0; i< sportInfo.paceIndex; i ++){
                    Logger.e(TAG, "getWorkoutPace, size = " + sportInfo.paceIndex + ", index = " + i);
                    ProtocolResponse<WorkoutPace> workoutPace = WearExternalManager.getWorkoutComponent().getWorkoutPace(sportInfo.recordSummary.getRecordId(), i);
                    if (workoutPace.isSuccess() && workoutPace.getData() != null) {
                        sportInfo.addPaceList(QCBridge.convertSportWorkoutPace(workoutPace.getData().getPaceList()));
                    }
                    Thread.sleep(200);
                }
            }
            if (sportInfo.runIndex > 0) {
                //跑步数据
            }
            if (sportInfo.swimIndex > 0) {
                // 获取泳姿信息
                for (int i = 0; i< sportInfo.swimIndex; i ++){
                    Logger.e(TAG, "getWorkoutRunData, size = " + sportInfo.runIndex + ", index = " + i);
                    ProtocolResponse<WorkoutSwimData> workoutSwim = WearExternalManager.getWorkoutComponent().getWorkoutSwimData(sportInfo.recordSummary.getRecordId(), i);
                    if (workoutSwim.isSuccess() && workoutSwim.getData() != null) {
                        sportInfo.addSwimList(QCBridge.convertSportWorkoutSwim(workoutSwim.getData().getSwimList()));
                    }
                    Thread.sleep(200);
                }
            }
        } catch (Exception e) {
            // Any exception, including an interrupted sleep, skips the remaining requests for this
            // record; pages already added stay, and the sync goes on.
            e.printStackTrace();
            Logger.e(TAG, "getSportDetailInfo error, e = " + e.getMessage());
        }
    }

    /**
     * 同步完成
     */
    private void onSyncCompleted() {
        // 把数据回传给APP
        Logger.d(TAG, "onSyncCompleted");
        // Cleared first, so a new sync can start once this handler runs, whatever happens below.
        isSynchronizing = false;

        CSDeviceInfo deviceInfo = CSSDKManager.getInstance().getCurDeviceInfo();
        // Without a device the results are dropped, the run is reported as failed, and the stored
        // start time is not advanced.
        if (deviceInfo == null) {
            Logger.i(TAG, "curDeviceInfo = null");
            onSyncFailed();
            return;
        }

        SPUtils spUtils = SPUtils.getInstance("sp_name_qc");
        // The next start is endTime + 1, so data stamped exactly at endTime is not asked for
        // again; the motion stage still rounds it back to the start of that day.
        spUtils.put(deviceInfo.deviceMac + "_qc_sp_key_sync_data_time", syncDataCounter.endTime + 1);

        if (healthDataListener != null) {
            syncDataCounter.convertSleepData();
            QCHealthData data = syncDataCounter.convertHealthData();
            // Half-hour step data and the base-data completion event are sent only when steps
            // exist.
            if (!data.stepList.isEmpty()) {
                OriginHalfHourData originHalfHourData = new OriginHalfHourData(null, data.stepList, null, 0);
                healthDataListener.onHalfHourData(originHalfHourData); //健康信息回调
                healthDataListener.onBaseDataComplete(1, true);
            }

            // 回调睡眠数据
            List<Sleep> sleepList = syncDataCounter.convertSleepData();

            if (!sleepList.isEmpty()) {
                for (Sleep sleep : sleepList) {
                    healthDataListener.onSleepDataChange(sleep);
                }
            }
            // Sleep completion is always signalled, even when there are no sleep records.
            healthDataListener.onSleepDataComplete(); //睡眠结束

            if (!data.heartRateList.isEmpty()) {
                // 回调心率数据
                healthDataListener.onRateDataList(data.heartRateList);
                // Resting heart rate falls back to 0 when the daily summary was not read.
                healthDataListener.onHrComplete(false, data.dailyHeartRate == null ? 0 : data.dailyHeartRate.getRestingHeartRate());
            }

            if (!data.spo2List.isEmpty()) {
                // 回调血氧数据
                healthDataListener.onSpo2List(data.spo2List);
            }

            List<PressureEntity> pressureList = syncDataCounter.convertPressureData();
            if (!pressureList.isEmpty()) {
                // 回调压力数据
                healthDataListener.onPressureList(pressureList);
            }

            // Each converted sport record goes out in its own callback; the overall health-data
            // completion is then posted to the main thread 2000 ms later.
            List<SportInfoBean> sportList = syncDataCounter.convertSportData();
            if (!sportList.isEmpty()) {
                // 回调运动数据
                for (SportInfoBean bean : sportList) {
                    healthDataListener.onSportData(bean);
                }
            }

            //健康数据回调
            JWArchTaskExecutor.getInstance().postToMainThread(() -> healthDataListener.onHealthDataComplete(true), 2000);
        }

        // Status 2 marks a finished sync, and mDataListener is told using the MAC from the device
        // info it returns.
        CSDeviceInfo deviceInfo2 = getBaseManager().updateSyncStatus(2);
        if (mDataListener != null) {
            mDataListener.onSyncDataFinished(deviceInfo2.deviceMac);
        }
    }

    /**
     * 同步失败
     */
    private void onSyncFailed() {
        // 回调同步数据失败
        isSynchronizing = false;

        // Runs on the main thread. The flag is cleared so another sync may start, the caller's
        // listener is failed and status 3 is recorded; mDataListener is told only when device info
        // comes back.
        if (healthDataListener != null) {
            healthDataListener.onHealthDataFail();
        }

        CSDeviceInfo deviceInfo = getBaseManager().updateSyncStatus(3);
        if (mDataListener != null && deviceInfo != null) {
            mDataListener.onSyncDataFailed(deviceInfo.deviceMac);
        }
    }

    @Override
    public void setHeartRateRealtimeListener(boolean enable, CSHeartRateRealtimeListener listener) {
        // 暂不处理实时心率监听
    }

    @Override
    public void syncUltraviolet(BleCallback<Object> callback) {
        // 暂不处理同步紫外线
    }

}
