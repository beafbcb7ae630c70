/*
 * Copies locally stored step, calorie, distance, sleep and heart-rate entries that are not yet
 * marked as synced into Health Connect, and reads or revokes the app's Health Connect permissions.
 * sync checks that the Health Connect app is installed and fetches the granted permission set. It
 * passes that set to writeStep, writeSleep and writeHeartRate, which each query their table on the
 * disk-IO executor and write only the types whose write permission is granted. Step and sleep
 * writes delete that type's records in the same time range before inserting, and the insert
 * callback marks the entry synced. Health Connect suspend functions are driven from Java through
 * hand-built Continuation objects.
 */
package com.eltavel.fitup.health.util;

import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.health.connect.client.HealthConnectClient;
import androidx.health.connect.client.permission.HealthPermission;
import androidx.health.connect.client.records.ActiveCaloriesBurnedRecord;
import androidx.health.connect.client.records.DistanceRecord;
import androidx.health.connect.client.records.HeartRateRecord;
import androidx.health.connect.client.records.SleepSessionRecord;
import androidx.health.connect.client.records.StepsRecord;
import androidx.health.connect.client.records.metadata.Metadata;
import androidx.health.connect.client.response.InsertRecordsResponse;
import androidx.health.connect.client.time.TimeRangeFilter;
import androidx.health.connect.client.units.Energy;
import androidx.health.connect.client.units.Length;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.eltavel.fitup.R;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.deviceopt.model.SleepDurationInfo;
import com.eltavel.fitup.health.db.v2.AppDatabase;
import com.eltavel.fitup.health.db.v2.entity.HeartRateEntity;
import com.eltavel.fitup.health.db.v2.entity.SleepEntity;
import com.eltavel.fitup.health.db.v2.entity.StepEntity;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.PhoneUtils;
import com.renrilin.ukprotocollibary.v2.JWCallback;
import com.renrilin.ukprotocollibary.v2.JWValueCallback;
import com.renrilin.ukprotocollibary.v2.common.executor.JWArchTaskExecutor;

import java.time.Instant;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.JvmClassMappingKt;

/**
 * Process-wide singleton reached through getInstance. It holds one lazily created Health Connect
 * client, the cached permission strings, and the per-entry write counters used by the step writes.
 */
public class HealthConnectManager {
    private static final String TAG = "HealthConnectManager";
    /**
     * Created on first use by getHealthConnectClient; every read and write in this class goes
     * through that getter rather than this field.
     */
    private HealthConnectClient healthConnectClient;
    /**
     * Volatile so that the double-checked locking in getInstance never lets another thread see a
     * partly constructed instance.
     */
    private static volatile HealthConnectManager sInstance;
    /** Per step entry id, how many of its started writes have not succeeded yet. */
    private final Map<String, AtomicInteger> stepWritesLeft = new ConcurrentHashMap<>();
    /**
     * Permission strings filled lazily by their getters and reused afterwards, so each is built
     * from its record class at most once per instance.
     */
    private String stepWritePermission, caloriesWritePermission, distanceWritePermission,sleepWritePermission, heartRateWritePermission;

    /**
     * 获取HealthConnectClient实例
     */
    public synchronized HealthConnectClient getHealthConnectClient() {
        // The method is synchronized, so two threads calling it at the same time still get the
        // same client. The client is built from the application context, which outlives any
        // activity.
        if (healthConnectClient == null) {
            healthConnectClient = HealthConnectClient.Companion.getOrCreate(MyApplication.getInstance());
        }
        return healthConnectClient;
    }

    /**
     * 同步
     */
    public void sync() {
        // Without the Health Connect app the client cannot be used, so sync stops before asking
        // for permissions.
        if (!checkHealthConnectAvailability()) {
            return;
        }
        getGrantedPermissions(new JWValueCallback<Set<String>>() {
            // getGrantedPermissions never calls onError; it reports failures as onSuccess(null),
            // which the null check below handles.
            @Override
            public void onError(int i, String s) {
                
            }

            @Override
            public void onSuccess(Set<String> permissions) {
                Logger.i(TAG, "getGrantedPermissions: "+permissions);
                // A null set means the permission query failed, and an empty set means nothing is
                // granted; in both cases nothing is written. Each write method then checks its own
                // permission, so passing the whole set is enough.
                if (permissions != null && !permissions.isEmpty()) {
                    //步数，里程，热量
                    writeStep(permissions);
                    //睡眠
                    writeSleep(permissions);
                    //心率
                    writeHeartRate(permissions);
                }
            }
        });
    }

    /**
     * 上传步数
     */
    public void writeStep(Set<String> grantedPermissions) {
        // Each flag is true only if that record type's exact write-permission string is in the
        // granted set.
        boolean stepPermission = grantedPermissions.contains(getStepWritePermission());
        boolean calorPermission = grantedPermissions.contains(getCaloriesWritePermission());
        boolean distPermission = grantedPermissions.contains(getDistanceWritePermission());
        // Return only when none of the three types is granted. Otherwise each type is written only
        // if its own permission is present, and the entry is marked synced once those writes
        // have all succeeded.
        if (!stepPermission && !calorPermission && !distPermission) {
            return;
        }
        // The table query and the loop run off the calling thread. The Health Connect calls inside
        // return through their continuations later, so this task ends before the writes finish.
        JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> {
            // Only entries not yet marked as synced come back, so an entry whose writes all
            // succeeded earlier is not sent again.
            List<StepEntity> entities = AppDatabase.getInstance().getStepDao().queryNotSyncToGoogleData();
            if (entities == null || entities.isEmpty()) {
                Logger.i(TAG, "无步数数据上传");
                return;
            }
            for (StepEntity entity : entities) {
                // Each step entry covers a 30-minute slot ending one millisecond early. For
                // example, time 1,800,000 gives the range 1,800,000 to 3,599,999 ms, which does
                // not touch the next slot starting at 3,600,000.
                Instant startTime = Instant.ofEpochMilli(entity.time);
                Instant endTime = Instant.ofEpochMilli(entity.time + 1799999L);
                // The counter is set before any write starts, so no callback can decrement a
                // missing or stale value. For example, with step and distance granted but not
                // calories, it starts at 2, and only the second successful insert brings it to 0.
                stepWritesLeft.put(entity.id, new AtomicInteger((stepPermission ? 1 : 0) + (calorPermission ? 1 : 0) + (distPermission ? 1 : 0)));
                if (stepPermission) {
                    writeStep(startTime, endTime, entity);
                }
                if (calorPermission) {
                    writeCalorie(startTime, endTime, entity);
                }
                if (distPermission) {
                    writeDistance(startTime, endTime, entity);
                }
                // The entry is marked synced in the insert callbacks, by the last of its writes to
                // succeed, as sleep entries are; a failed write leaves it for the next sync.
            }

        });
    }

    /**
     * 写入步数
     *
     * @param startTime
     * @param endTime
     * @param data
     */
    private void writeStep(Instant startTime, Instant endTime, StepEntity data) {
        // The filter spans the same slot as the record inserted below, so the delete clears
        // exactly what an earlier sync of this entry would have written.
        TimeRangeFilter between = TimeRangeFilter.Companion.between(startTime, endTime);
        // Deleting before inserting keeps a re-sent slot from holding two step records. The insert
        // runs inside the delete's callback so that it always comes after the delete.
        getHealthConnectClient().deleteRecords(JvmClassMappingKt.getKotlinClass(StepsRecord.class), between, new Continuation<Unit>() {
            @NonNull
            @Override
            public CoroutineContext getContext() {
                return EmptyCoroutineContext.INSTANCE;
            }

            @Override
            public void resumeWith(@NonNull Object o) {
                // resumeWith is not checked for a delete failure here, so the insert goes ahead
                // whether or not the delete succeeded. The record uses UTC offsets for both ends
                // and an unknown recording method.
                StepsRecord stepsRecord = new StepsRecord(startTime, ZoneOffset.UTC, endTime, ZoneOffset.UTC, data.step, Metadata.unknownRecordingMethod());

                getHealthConnectClient().insertRecords(Collections.singletonList(stepsRecord), new Continuation<InsertRecordsResponse>() {
                    @NonNull
                    @Override
                    public CoroutineContext getContext() {
                        return EmptyCoroutineContext.INSTANCE;
                    }

                    @Override
                    public void resumeWith(@NonNull Object o) {
                        // A successful insert resumes with the InsertRecordsResponse itself; a
                        // failure resumes with a Result.Failure instead.
                        if (o instanceof InsertRecordsResponse) {
                            // The decrement is atomic, so when the step, calorie and distance
                            // callbacks finish on different threads, exactly one of them reaches 0
                            // and writes the synced flag.
                            if (stepWritesLeft.get(data.id).decrementAndGet() == 0) {
                                AppDatabase.getInstance().getStepDao().updateSyncGoogleStatus(data.id, 1);
                            }
                            Logger.i(TAG, "插入步数成功: " + ((InsertRecordsResponse) o).getRecordIdsList());
                        } else {
                            // On failure the counter stays above 0 and the entry is not marked, so
                            // the next sync queries it again and redoes all of its writes.
                            Logger.e(TAG, "插入步数失败: " + o);
                        }
                    }
                });
            }
        });
    }

    /**
     * 写入热量
     *
     * @param startTime
     * @param endTime
     * @param data
     */
    private void writeCalorie(Instant startTime, Instant endTime, StepEntity data) {
        // Same delete-then-insert sequence as the step write, using the calorie record type and
        // the same 30-minute slot.
        TimeRangeFilter between = TimeRangeFilter.Companion.between(startTime, endTime);
        getHealthConnectClient().deleteRecords(JvmClassMappingKt.getKotlinClass(ActiveCaloriesBurnedRecord.class), between, new Continuation<Unit>() {
            @NonNull
            @Override
            public CoroutineContext getContext() {
                return EmptyCoroutineContext.INSTANCE;
            }

            @Override
            public void resumeWith(@NonNull Object o) {
                // The stored calorie value is taken as kilocalories.
                Energy energy = Energy.kilocalories(data.calorie);
                // The variable holds a calorie record despite its name; it is what gets inserted
                // below.
                ActiveCaloriesBurnedRecord stepsRecord = new ActiveCaloriesBurnedRecord(startTime, ZoneOffset.UTC, endTime, ZoneOffset.UTC, energy, Metadata.unknownRecordingMethod());

                getHealthConnectClient().insertRecords(Collections.singletonList(stepsRecord), new Continuation<InsertRecordsResponse>() {
                    @NonNull
                    @Override
                    public CoroutineContext getContext() {
                        return EmptyCoroutineContext.INSTANCE;
                    }

                    @Override
                    public void resumeWith(@NonNull Object o) {
                        if (o instanceof InsertRecordsResponse) {
                            // Shares the step entry's counter, so a calorie success alone marks
                            // the entry only when the other granted writes have already succeeded.
                            if (stepWritesLeft.get(data.id).decrementAndGet() == 0) {
                                AppDatabase.getInstance().getStepDao().updateSyncGoogleStatus(data.id, 1);
                            }
                            Logger.i(TAG, "插入热量成功: " + ((InsertRecordsResponse) o).getRecordIdsList());
                        } else {
                            Logger.e(TAG, "插入热量失败: " + o);
                        }
                    }
                });
            }
        });
    }

    /**
     * 写入距离
     *
     * @param startTime
     * @param endTime
     * @param data
     */
    private void writeDistance(Instant startTime, Instant endTime, StepEntity data) {
        // Same delete-then-insert sequence again, for distance records over the entry's slot.
        TimeRangeFilter between = TimeRangeFilter.Companion.between(startTime, endTime);
        getHealthConnectClient().deleteRecords(JvmClassMappingKt.getKotlinClass(DistanceRecord.class), between, new Continuation<Unit>() {
            @NonNull
            @Override
            public CoroutineContext getContext() {
                return EmptyCoroutineContext.INSTANCE;
            }

            @Override
            public void resumeWith(@NonNull Object o) {
                // The stored distance is taken as kilometers, so a value of 1.5 becomes 1,500
                // metres in Health Connect.
                Length kilometers = Length.kilometers(data.distance);
                DistanceRecord distanceRecord = new DistanceRecord(startTime, ZoneOffset.UTC, endTime, ZoneOffset.UTC, kilometers, Metadata.unknownRecordingMethod());
                getHealthConnectClient().insertRecords(Collections.singletonList(distanceRecord), new Continuation<InsertRecordsResponse>() {
                    @NonNull
                    @Override
                    public CoroutineContext getContext() {
                        return EmptyCoroutineContext.INSTANCE;
                    }

                    @Override
                    public void resumeWith(@NonNull Object o) {
                        if (o instanceof InsertRecordsResponse) {
                            // Third user of the shared counter; whichever of the granted writes
                            // succeeds last marks the entry.
                            if (stepWritesLeft.get(data.id).decrementAndGet() == 0) {
                                AppDatabase.getInstance().getStepDao().updateSyncGoogleStatus(data.id, 1);
                            }
                            Logger.i(TAG, "插入距离成功: " + ((InsertRecordsResponse) o).getRecordIdsList());
                        } else {
                            Logger.e(TAG, "插入距离失败: " + o);
                        }
                    }
                });
            }
        });
    }

    /**
     * 上传睡眠
     */

    public void writeSleep(Set<String> grantedPermissions) {
        // Sleep needs only its own permission; without it the method returns before any query
        // runs.
        if (!grantedPermissions.contains(getSleepWritePermission())) {
            return;
        }
        // Runs on the disk-IO executor like the step upload. Each entry gets its own delete and
        // insert, and is marked synced on its own.
        JWArchTaskExecutor.getInstance().executeOnDiskIO(()->{
            List<SleepEntity> entities = AppDatabase.getInstance().getSleepDao().queryNotSyncToGoogleData();
            if (entities == null || entities.isEmpty()) {
                Logger.i(TAG, "无睡眠数据上传");
                return;
            }
            for (SleepEntity entity : entities) {
                // The stage list is built before any Health Connect call, so an entry whose line
                // gives no stages causes no delete or insert and stays unsynced.
                List<SleepSessionRecord.Stage> stageList = setupStageList(entity);
                if (stageList.isEmpty()) {//数据有问题，这条记录不上传
                    continue;
                }

                // The session range comes from the entry's stored start and end times, while the
                // stages are timed from the start time and the length of the sleep line.
                Instant startTime = Instant.ofEpochMilli(entity.startTime);
                Instant endTime = Instant.ofEpochMilli(entity.endTime);
                TimeRangeFilter between = TimeRangeFilter.Companion.between(startTime, endTime);


                // Removes any sleep session already in this range before the new one is inserted,
                // so re-sending an entry replaces its session.
                getHealthConnectClient().deleteRecords(JvmClassMappingKt.getKotlinClass(SleepSessionRecord.class), between, new Continuation<Unit>() {
                    @NonNull
                    @Override
                    public CoroutineContext getContext() {
                        return EmptyCoroutineContext.INSTANCE;
                    }

                    @Override
                    public void resumeWith(@NonNull Object o) {
                        // The title is a localized prefix plus a quality word. Quality 5 to 2 each
                        // pick their own word, and any other value, including 1, 0 or a negative,
                        // falls to the default word.
                        String title = MyApplication.getInstance().getString(R.string.app_sleep_quality2);
                        switch (entity.sleepQuality) {
                            case 5:
                                title += MyApplication.getInstance().getString(R.string.app_perfet);
                                break;
                            case 4:
                                title += MyApplication.getInstance().getString(R.string.app_well);
                                break;
                            case 3:
                                title += MyApplication.getInstance().getString(R.string.app_good);
                                break;
                            case 2:
                                title += MyApplication.getInstance().getString(R.string.app_general);
                                break;
                            default:
                                title += MyApplication.getInstance().getString(R.string.app_poor);
                                break;

                        }
                         // The title is the session's title and the notes are null; stageList is
                         // the non-empty list built before the delete.
                         SleepSessionRecord session = new SleepSessionRecord(startTime, ZoneOffset.UTC, endTime, ZoneOffset.UTC, Metadata.unknownRecordingMethod(), title, null, stageList);

                        getHealthConnectClient().insertRecords(Collections.singletonList(session), new Continuation<InsertRecordsResponse>() {
                            @NonNull
                            @Override
                            public CoroutineContext getContext() {
                                return EmptyCoroutineContext.INSTANCE;
                            }

                            @Override
                            public void resumeWith(@NonNull Object o) {
                                // Only a successful insert marks this single entry by id, so a
                                // failed entry is tried again on a later sync.
                                if (o instanceof InsertRecordsResponse) {
                                    AppDatabase.getInstance().getSleepDao().updateSyncGoogleStatus(entity.id, 1);
                                    Logger.i(TAG, "插入睡眠成功: " + ((InsertRecordsResponse) o).getRecordIdsList());
                                } else {
                                    Logger.e(TAG, "插入睡眠失败: " + o);
                                }
                            }
                        });
                    }
                });

            }

        });
    }

    /**
     * 上传心率
     */
    public void writeHeartRate(Set<String> grantedPermissions) {
        // Heart rate is gated only by its own permission string.
        if (!grantedPermissions.contains(getHeartRateWritePermission())) {
            return;
        }

        // Unlike steps and sleep, every unsynced heart-rate entry goes into one record, and no
        // delete runs before the insert.
        JWArchTaskExecutor.getInstance().executeOnDiskIO(()->{

            List<HeartRateEntity> entities = AppDatabase.getInstance().getHeartRateDao().queryNotSyncToGoogleData();
            if (entities == null || entities.isEmpty()) {
                Logger.i(TAG, "无心率数据上传");
                return;
            }

            // 0 means "not set yet" for both bounds below.
            long startTime = 0;
            long endTime = 0;
            List<HeartRateRecord.Sample> samples = new ArrayList<>();
            for (HeartRateEntity entity : entities) {
                // Values at or below 0 and at or above 300 are skipped, so only 1 to 299 become
                // samples. For example, readings 72, 0 and 310 give a single sample.
                if (entity.heartRate <= 0 || entity.heartRate>=300) {
                    continue;
                }

                // The start is the time of the first valid entry in query order, not necessarily
                // the smallest time.
                if (startTime == 0) {
                    startTime = entity.time;
                }
                // The end is the largest valid time seen. For example, valid times 5000, 9000 and
                // 7000 give start 5000 and end 9000.
                if (endTime == 0) {
                    endTime = entity.time;
                } else {
                    endTime = Math.max(endTime, entity.time);
                }

                // Each valid reading becomes one sample at its own instant; the samples are kept
                // in query order.
                Instant instant = Instant.ofEpochMilli(entity.time);
                HeartRateRecord.Sample sample = new HeartRateRecord.Sample(instant, entity.heartRate);
                samples.add(sample);
            }

            // One record covers all samples, from the chosen start to the largest sample time, in
            // UTC.
            HeartRateRecord record = new HeartRateRecord(Instant.ofEpochMilli(startTime), ZoneOffset.UTC, Instant.ofEpochMilli(endTime), ZoneOffset.UTC, samples, Metadata.unknownRecordingMethod());

            getHealthConnectClient().insertRecords(Collections.singletonList(record), new Continuation<InsertRecordsResponse>() {
                @NonNull
                @Override
                public CoroutineContext getContext() {
                    return EmptyCoroutineContext.INSTANCE;
                }

                @Override
                public void resumeWith(@NonNull Object o) {
                    if (o instanceof InsertRecordsResponse) {
                        // The status update takes no id and runs only after the single insert
                        // succeeds.
                        AppDatabase.getInstance().getHeartRateDao().updateSyncGoogleStatus();
                        Logger.i(TAG, "插入心率成功: " + ((InsertRecordsResponse) o).getRecordIdsList());
                    } else {
                        Logger.e(TAG, "插入心率失败: " + o);
                    }
                }
            });

        });

    }

    /**
     * 获取权限列表
     */
    public synchronized void getGrantedPermissions(JWValueCallback<Set<String>> valueCallback) {
        // The permission query is asynchronous; its result arrives in resumeWith below, not as a
        // return value.
        getInstance().getHealthConnectClient().getPermissionController().getGrantedPermissions(new Continuation<Set<String>>() {
            @Override
            public void resumeWith(@NonNull Object o) {
                // With no callback, the result is simply dropped.
                if (valueCallback == null) {
                    return;
                }
                // A successful query resumes with the granted set itself, which is passed through
                // unchanged.
                if (o instanceof Set) {
                    valueCallback.onSuccess((Set<String>) o);
                } else if (o instanceof Result.Failure) {
                    // A failed query is reported as onSuccess(null) after logging, so callers must
                    // treat a null set as failure.
                    Logger.e(TAG, "获取权限失败" + ((Result.Failure) o).exception.getMessage());
                    valueCallback.onSuccess(null);
                } else {
                    // Any other resume value is also turned into onSuccess(null).
                    Logger.w(TAG, "未知返回值: " + o);
                    valueCallback.onSuccess(null);
                }
            }

            @NonNull
            @Override
            public CoroutineContext getContext() {
                return EmptyCoroutineContext.INSTANCE;
            }
        });
    }

    /**
     * 撤销授权
     */
    public synchronized void revokeAllPermissions(JWCallback callback) {
        // Revokes every Health Connect permission this app holds. The outcome is reported through
        // the callback below.
        getInstance().getHealthConnectClient().getPermissionController().revokeAllPermissions(new Continuation<Unit>() {

            @Override
            public void resumeWith(@NonNull Object o) {
                // Without a callback the revoke still runs, but its outcome is not reported.
                if (callback == null) {
                    return;
                }
                // The callback is always run on the main thread, so the caller may update the UI
                // in it directly.
                JWArchTaskExecutor.getMainThreadExecutor().execute(() -> {
                    // A failure becomes onError with code -1 and the exception's message.
                    if (o instanceof Result.Failure) {
                        Throwable throwable = ((Result.Failure) o).exception;
                        Logger.e(TAG, "撤销权限失败: " + throwable.getMessage());
                        callback.onError(-1, throwable.getMessage());
                    } else {
                        // Any resume value other than a Result.Failure counts as success.
                        callback.onSuccess();
                    }
                });

            }

            @NonNull
            @Override
            public CoroutineContext getContext() {
                return EmptyCoroutineContext.INSTANCE;
            }
        });
    }

    /**
     * 获取步数写入权限
     */
    public synchronized String getStepWritePermission() {
        // The string is built from the steps record class on first use and cached; the same lazy
        // pattern is used by the other four permission getters.
        if (TextUtils.isEmpty(stepWritePermission)) {
            stepWritePermission = HealthPermission.Companion.getWritePermission(JvmClassMappingKt.getKotlinClass(StepsRecord.class));
        }
        return stepWritePermission;
    }

    /**
     * 获取热量写入权限
     */
    public synchronized String getCaloriesWritePermission() {
        // Permission for writing active calories burned, cached after the first call.
        if (TextUtils.isEmpty(caloriesWritePermission)) {
            caloriesWritePermission = HealthPermission.Companion.getWritePermission(JvmClassMappingKt.getKotlinClass(ActiveCaloriesBurnedRecord.class));
        }
        return caloriesWritePermission;
    }

    /**
     * 获取距离写入权限
     */
    public synchronized String getDistanceWritePermission() {
        // Permission for writing distance records, cached after the first call.
        if (TextUtils.isEmpty(distanceWritePermission)) {
            distanceWritePermission = HealthPermission.Companion.getWritePermission(JvmClassMappingKt.getKotlinClass(DistanceRecord.class));
        }
        return distanceWritePermission;
    }

    /**
     * 获取睡眠写入权限
     *
     */
    public synchronized String getSleepWritePermission() {
        // Permission for writing sleep sessions, cached after the first call.
        if (TextUtils.isEmpty(sleepWritePermission)) {
            sleepWritePermission = HealthPermission.Companion.getWritePermission(JvmClassMappingKt.getKotlinClass(SleepSessionRecord.class));
        }
        return sleepWritePermission;
    }

    /**
     * 获取心率数据写入权限
     *
     */

    public synchronized String  getHeartRateWritePermission() {
        // Permission for writing heart-rate records, cached after the first call.
        if (TextUtils.isEmpty(heartRateWritePermission)) {
            heartRateWritePermission = HealthPermission.Companion.getWritePermission(JvmClassMappingKt.getKotlinClass(HeartRateRecord.class));
        }
        return heartRateWritePermission;
    }

    /**
     * 校验当前设备是否安装此应用
     */
    public boolean checkHealthConnectAvailability() {
        // Devices matching any of these three PhoneUtils checks are reported as unavailable,
        // without looking for the package.
        if(PhoneUtils.isHuawei()||PhoneUtils.isHonor()||PhoneUtils.isHarmonyOS()){
            return  false;
        }
        // Availability is decided only by whether the package is installed, not by its version or
        // state.
        PackageManager packageManager = MyApplication.getInstance().getPackageManager();
        try {
            // Package name of the Health Connect app.
            String packageName = "com.google.android.apps.healthdata";
            // getPackageInfo throws NameNotFoundException when the package is absent, so reaching
            // the next line means it is installed.
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

        /**
         * Double-checked locking: the outer check avoids taking the lock once the instance exists,
         * and the inner check stops two threads that both passed the outer check from creating two
         * instances.
         */
        public static HealthConnectManager  getInstance() {
            if (sInstance == null) {
                synchronized (HealthConnectManager.class) {
                    if (sInstance == null) {
                        sInstance = new HealthConnectManager();
                    }
                }
            }
            return sInstance;
        }

        /*
        *构建睡眠阶段数据
        */
        private List<SleepSessionRecord.Stage> setupStageList(SleepEntity sleepEntity) {
            // Returns an empty list when the sleep line is null or empty, or when the JSON cannot
            // be parsed; writeSleep then skips that entry.
            List<SleepSessionRecord.Stage> stageList = new ArrayList<>();

            // sleepType 1 selects the one-minute character line; otherwise span 1 selects the JSON
            // duration list, and anything else selects the five-minute character line.
            int sleepType = sleepEntity.sleepType;
            int accurateType = sleepEntity.accurateType;
            // Read only when sleepType is not 1.
            int mins = sleepEntity.span;
            String allSleLine = sleepEntity.sleepLine;
            String oneSleLine = sleepEntity.oneSleLine;
            // The running cursor: each emitted stage starts here, and the cursor then moves to
            // that stage's end.
            long startTime = sleepEntity.startTime;

            // One-minute line: each character is one minute, and runs of equal characters merge
            // into one stage.
            if (sleepType == 1) {
                // accurateType 1 maps '2' and '3' to REM; the other branch has no REM, so they
                // fall to light sleep there.
                if (accurateType == 1) {
                    if (allSleLine != null) {
                        // "-1" means no run is open yet; lastSum counts the characters in the open
                        // run.
                        String lastType = "-1", currentType;
                        int lastSum = 0;
                        // Example: "0011" from start S gives deep from S to S+2 min, then light
                        // from S+2 to S+4 min. "001" gives deep from S to S+2 min, then light from
                        // S+2 to S+3 min.
                        for (int k = 0; k < allSleLine.length(); k++) {
                            currentType = String.valueOf(allSleLine.charAt(k));
                            long endTime;
                            // The last character must close whatever run is still open, because no
                            // later character will. If it matches the open run, or no run is open
                            // (a one-character line), it is counted in first. If not, the open run
                            // is closed and the last character gets a stage of its own, one unit
                            // long.
                            if (k == allSleLine.length() - 1) {
                                if (currentType.equals(lastType) || lastType.equals("-1")) {
                                    lastSum++;
                                    // The run length in minutes is converted to milliseconds and
                                    // added to the cursor.
                                    endTime = startTime + lastSum * 60 * 1000;
                                    int type;
                                    // Digit mapping for this branch: '0' deep, '2' or '3' REM, '4'
                                    // awake, '1' or any other character light.
                                    switch (currentType) {
                                        case "0":
                                            type = SleepSessionRecord.STAGE_TYPE_DEEP;
                                            break;
                                        case "2":
                                        case "3":
                                            type = SleepSessionRecord.STAGE_TYPE_REM;
                                            break;
                                        case "4":
                                            type = SleepSessionRecord.STAGE_TYPE_AWAKE;
                                            break;
                                        case "1":
                                        default:
                                            type = SleepSessionRecord.STAGE_TYPE_LIGHT;
                                            break;
                                    }
                                    stageList.add(new SleepSessionRecord.Stage(Instant.ofEpochMilli(startTime), Instant.ofEpochMilli(endTime), type));
                                    lastType = currentType;
                                    startTime = endTime;
                                } else {
                                    // The open run, not including the final character, is closed
                                    // here with the old type.
                                    endTime = startTime + lastSum * 60 * 1000;
                                    int type;
                                    switch (lastType) {
                                        case "0":
                                            type = SleepSessionRecord.STAGE_TYPE_DEEP;
                                            break;
                                        case "2":
                                        case "3":
                                            type = SleepSessionRecord.STAGE_TYPE_REM;
                                            break;
                                        case "4":
                                            type = SleepSessionRecord.STAGE_TYPE_AWAKE;
                                            break;
                                        case "1":
                                        default:
                                            type = SleepSessionRecord.STAGE_TYPE_LIGHT;
                                            break;
                                    }
                                    stageList.add(new SleepSessionRecord.Stage(Instant.ofEpochMilli(startTime), Instant.ofEpochMilli(endTime), type));

                                    // The cursor moves past the final character's minute; the
                                    // stage below runs from the closed run's end to this new
                                    // cursor.
                                    startTime = endTime + 60 * 1000;
                                    int type2;
                                    switch (currentType) {
                                        case "0":
                                            type2 = SleepSessionRecord.STAGE_TYPE_DEEP;
                                            break;
                                        case "2":
                                        case "3":
                                            type2 = SleepSessionRecord.STAGE_TYPE_REM;
                                            break;
                                        case "4":
                                            type2 = SleepSessionRecord.STAGE_TYPE_AWAKE;
                                            break;
                                        case "1":
                                        default:
                                            type2 = SleepSessionRecord.STAGE_TYPE_LIGHT;
                                            break;
                                    }
                                    // Start and end are taken in this order because the cursor was
                                    // advanced first, giving a one-minute stage for the final
                                    // character.
                                    stageList.add(new SleepSessionRecord.Stage(Instant.ofEpochMilli(endTime), Instant.ofEpochMilli(startTime), type2));

                                    lastType = currentType;
                                    lastSum = 1;
                                }

                            } else {
                                // The first character only opens a run; nothing is emitted until
                                // the type changes or the line ends.
                                if (lastType.equals("-1")) {
                                    lastType = currentType;
                                    lastSum = 1;
                                } else if (currentType.equals(lastType)) {
                                    lastSum++;
                                } else {
                                    // A type change closes the run so far; the current character
                                    // then opens a new run of length 1.
                                    endTime = startTime + lastSum * 60 * 1000;
                                    int type;
                                    switch (lastType) {
                                        case "0":
                                            type = SleepSessionRecord.STAGE_TYPE_DEEP;
                                            break;
                                        case "2":
                                        case "3":
                                            type = SleepSessionRecord.STAGE_TYPE_REM;
                                            break;
                                        case "4":
                                            type = SleepSessionRecord.STAGE_TYPE_AWAKE;
                                            break;
                                        case "1":
                                        default:
                                            type = SleepSessionRecord.STAGE_TYPE_LIGHT;
                                            break;
                                    }
                                    stageList.add(new SleepSessionRecord.Stage(Instant.ofEpochMilli(startTime), Instant.ofEpochMilli(endTime), type));

                                    lastType = currentType;
                                    lastSum = 1;
                                    // The next stage starts where this one ended, so stages are
                                    // contiguous with no gaps.
                                    startTime = endTime;
                                }
                            }
                        }
                    }
                } else {
                    // Same run merging as above, but '2' and '3' are not mapped to REM.
                    if (allSleLine != null) {
                        String lastType = "-1", currentType;
                        int lastSum = 0;
                        for (int k = 0; k < allSleLine.length(); k++) {
                            currentType = String.valueOf(allSleLine.charAt(k));
                            long endTime;
                            if (k == allSleLine.length() - 1) {
                                if (currentType.equals(lastType) || lastType.equals("-1")) {
                                    lastSum++;
                                    endTime = startTime + lastSum * 60 * 1000;
                                    int type;
                                    // Mapping without REM: '0' deep, '4' awake, any other
                                    // character light.
                                    switch (currentType) {
                                        case "0":
                                            type = SleepSessionRecord.STAGE_TYPE_DEEP;
                                            break;
                                        case "4":
                                            type = SleepSessionRecord.STAGE_TYPE_AWAKE;
                                            break;
                                        case "1":
                                        default:
                                            type = SleepSessionRecord.STAGE_TYPE_LIGHT;
                                            break;
                                    }
                                    stageList.add(new SleepSessionRecord.Stage(Instant.ofEpochMilli(startTime), Instant.ofEpochMilli(endTime), type));
                                    lastType = currentType;
                                    startTime = endTime;
                                } else {
                                    // Closes the open run with its own type before the final
                                    // character is given its own minute.
                                    endTime = startTime + lastSum * 60 * 1000;
                                    int type;
                                    switch (lastType) {
                                        case "0":
                                            type = SleepSessionRecord.STAGE_TYPE_DEEP;
                                            break;
                                        case "4":
                                            type = SleepSessionRecord.STAGE_TYPE_AWAKE;
                                            break;
                                        case "1":
                                        default:
                                            type = SleepSessionRecord.STAGE_TYPE_LIGHT;
                                            break;
                                    }
                                    stageList.add(new SleepSessionRecord.Stage(Instant.ofEpochMilli(startTime), Instant.ofEpochMilli(endTime), type));

                                    // Advances the cursor by one minute for the final character's
                                    // stage added below.
                                    startTime = endTime + 60 * 1000;
                                    int type2;
                                    switch (currentType) {
                                        case "0":
                                            type2 = SleepSessionRecord.STAGE_TYPE_DEEP;
                                            break;
                                        case "4":
                                            type2 = SleepSessionRecord.STAGE_TYPE_AWAKE;
                                            break;
                                        case "1":
                                        default:
                                            type2 = SleepSessionRecord.STAGE_TYPE_LIGHT;
                                            break;
                                    }
                                    stageList.add(new SleepSessionRecord.Stage(Instant.ofEpochMilli(endTime), Instant.ofEpochMilli(startTime), type2));

                                    lastType = currentType;
                                    lastSum = 1;
                                }

                            } else {
                                if (lastType.equals("-1")) {
                                    lastType = currentType;
                                    lastSum = 1;
                                } else if (currentType.equals(lastType)) {
                                    lastSum++;
                                } else {
                                    // Mid-line type change: emits the finished run and keeps the
                                    // cursor contiguous.
                                    endTime = startTime + lastSum * 60 * 1000;
                                    int type;
                                    switch (lastType) {
                                        case "0":
                                            type = SleepSessionRecord.STAGE_TYPE_DEEP;
                                            break;
                                        case "4":
                                            type = SleepSessionRecord.STAGE_TYPE_AWAKE;
                                            break;
                                        case "1":
                                        default:
                                            type = SleepSessionRecord.STAGE_TYPE_LIGHT;
                                            break;
                                    }
                                    stageList.add(new SleepSessionRecord.Stage(Instant.ofEpochMilli(startTime), Instant.ofEpochMilli(endTime), type));

                                    lastType = currentType;
                                    lastSum = 1;
                                    startTime = endTime;
                                }
                            }
                        }
                    }
                }
            } else if (mins == 1) {
                //一个item数据
                List<SleepDurationInfo> list = null;
                // The JSON is parsed into a list of type-and-duration items; any parse exception
                // is swallowed and leaves the list null.
                try {
                    Gson gson = new Gson();
                    // A null or empty JSON string also yields no list or an empty one, and then no
                    // stages.
                    list = gson.fromJson(oneSleLine, new TypeToken<List<SleepDurationInfo>>() {
                    }.getType());
                } catch (Exception e) {
                }
                if (list != null) {
                    for (SleepDurationInfo info : list) {
                        // Item types map as 1, 4 and 5 to awake, 2 to light, 3 to deep, and any
                        // other value to light.
                        int type = info.getType();
                        // Durations are in minutes. For example, items (2, 30) and (3, 45) from S
                        // give light from S to S+30 min, then deep from S+30 to S+75 min.
                        long endTime = startTime + info.getDuration() * 60 * 1000;
                        int stageType;
                        switch (type) {
                            case 1:
                                stageType = SleepSessionRecord.STAGE_TYPE_AWAKE;
                                break;
                            case 2:
                                stageType = SleepSessionRecord.STAGE_TYPE_LIGHT;
                                break;
                            case 3:
                                stageType = SleepSessionRecord.STAGE_TYPE_DEEP;
                                break;
                            case 4:
                                stageType = SleepSessionRecord.STAGE_TYPE_AWAKE;
                                break;
                            case 5:
                                stageType = SleepSessionRecord.STAGE_TYPE_AWAKE;
                                break;
                            default:
                                stageType = SleepSessionRecord.STAGE_TYPE_LIGHT;
                                break;
                        }
                        // Items are laid end to end in list order from the entry's start time; no
                        // merging is done for adjacent items of the same type.
                        stageList.add(new SleepSessionRecord.Stage(Instant.ofEpochMilli(startTime), Instant.ofEpochMilli(endTime), stageType));
                        startTime = endTime;
                    }
                }
            } else {
                // 每个点代表5分钟
                if (allSleLine != null) {
                    // Five-minute line: the same run merging as the one-minute branch, but each
                    // character stands for 5 minutes, with no REM mapping.
                    String lastType = "-1", currentType;
                    int lastSum = 0;
                    for (int k = 0; k < allSleLine.length(); k++) {
                        currentType = String.valueOf(allSleLine.charAt(k));
                        long endTime;
                        if (k == allSleLine.length() - 1) {
                            if (currentType.equals(lastType) || lastType.equals("-1")) {
                                lastSum++;
                                // Example: "004" from S gives deep from S to S+10 min, then awake
                                // from S+10 to S+15 min.
                                endTime = startTime + lastSum * 5 * 60 * 1000;
                                int type;
                                switch (currentType) {
                                    case "0":
                                        type = SleepSessionRecord.STAGE_TYPE_DEEP;
                                        break;
                                    case "4":
                                        type = SleepSessionRecord.STAGE_TYPE_AWAKE;
                                        break;
                                    case "1":
                                    default:
                                        type = SleepSessionRecord.STAGE_TYPE_LIGHT;
                                        break;
                                }
                                stageList.add(new SleepSessionRecord.Stage(Instant.ofEpochMilli(startTime), Instant.ofEpochMilli(endTime), type));
                                lastType = currentType;
                                startTime = endTime;
                            } else {
                                // Closes the open run with its own type; the final character then
                                // gets a 5-minute stage of its own.
                                endTime = startTime + lastSum * 5 * 60 * 1000;
                                int type;
                                switch (lastType) {
                                    case "0":
                                        type = SleepSessionRecord.STAGE_TYPE_DEEP;
                                        break;
                                    case "4":
                                        type = SleepSessionRecord.STAGE_TYPE_AWAKE;
                                        break;
                                    case "1":
                                    default:
                                        type = SleepSessionRecord.STAGE_TYPE_LIGHT;
                                        break;
                                }
                                stageList.add(new SleepSessionRecord.Stage(Instant.ofEpochMilli(startTime), Instant.ofEpochMilli(endTime), type));

                                // Cursor advanced by one 5-minute unit for the final character's
                                // stage, added below from endTime to this cursor.
                                startTime = endTime + 5 * 60 * 1000;
                                int type2;
                                switch (currentType) {
                                    case "0":
                                        type2 = SleepSessionRecord.STAGE_TYPE_DEEP;
                                        break;
                                    case "4":
                                        type2 = SleepSessionRecord.STAGE_TYPE_AWAKE;
                                        break;
                                    case "1":
                                    default:
                                        type2 = SleepSessionRecord.STAGE_TYPE_LIGHT;
                                        break;
                                }
                                stageList.add(new SleepSessionRecord.Stage(Instant.ofEpochMilli(endTime), Instant.ofEpochMilli(startTime), type2));

                                lastType = currentType;
                                lastSum = 1;
                            }

                        } else {
                            if (lastType.equals("-1")) {
                                lastType = currentType;
                                lastSum = 1;
                            } else if (currentType.equals(lastType)) {
                                lastSum++;
                            } else {
                                // Mid-line type change: the finished run spans lastSum five-minute
                                // units from the cursor.
                                endTime = startTime + lastSum * 5 * 60 * 1000;
                                int type;
                                switch (lastType) {
                                    case "0":
                                        type = SleepSessionRecord.STAGE_TYPE_DEEP;
                                        break;
                                    case "4":
                                        type = SleepSessionRecord.STAGE_TYPE_AWAKE;
                                        break;
                                    case "1":
                                    default:
                                        type = SleepSessionRecord.STAGE_TYPE_LIGHT;
                                        break;
                                }
                                stageList.add(new SleepSessionRecord.Stage(Instant.ofEpochMilli(startTime), Instant.ofEpochMilli(endTime), type));

                                startTime = endTime;
                                lastType = currentType;
                                lastSum = 1;
                            }
                        }
                    }
                }
            }
            // Stages come out in time order and back to back, starting at the entry's start time;
            // writeSleep treats an empty result as unusable data.
            return stageList;
        }


    }
