/*
 * Uploads one device's unsynced health records of one type to the server, page by page.
 * uploadDataToServer throttles calls by getInterval, reads a page on the disk-IO executor, posts
 * it as {"dataList": [...]} JSON with getDateType, and then marks the page's time range as synced
 * or raises its failure count. scheduleNextUpload then starts the next round on the main looper.
 * The chain stops at an empty page or when there is no network. getInstance keeps one shared
 * instance per subclass, so lastUploadServerTime throttles every caller of that type.
 */
package com.eltavel.fitup.health.util.upload;

import com.blankj.utilcode.util.GsonUtils;
import com.eltavel.fitup.health.db.v2.dao.BaseHealthDataDao;
import com.eltavel.fitup.health.db.v2.entity.BaseEntity;
import com.eltavel.fitup.network.v2.ApiManager;
import com.eltavel.fitup.network.v2.BaseHttpObserver;
import com.eltavel.fitup.network.v2.SchedulerTransformer;
import com.eltavel.fitup.utils.CommonUtils;
import com.eltavel.fitup.utils.Logger;
import com.renrilin.ukprotocollibary.v2.common.executor.JWArchTaskExecutor;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseUploadManager<T extends BaseEntity> {

    private static final String TAG = "BaseUploadManager";

    /**
     * Time of the last accepted round for this instance. It is read both by the throttle check and
     * by the delay calculation in scheduleNextUpload.
     */
    protected long lastUploadServerTime = 0;

    /**
     * Maps each concrete subclass to its single instance. Only getInstance, which is synchronized,
     * touches this map.
     */
    private static final Map<Class<? extends BaseUploadManager<?>>, BaseUploadManager<?>> sInstances = new HashMap<>();

    protected BaseUploadManager() {
    }

    /**
     * Builds the instance through its no-argument constructor on first request and returns the
     * same object afterwards. Any reflection failure is rethrown as a RuntimeException.
     */
    public static synchronized <M extends BaseUploadManager<?>> M getInstance(Class<M> clazz) {
        BaseUploadManager<?> instance = sInstances.computeIfAbsent(clazz, k -> {
            try {
                return clazz.getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                throw new RuntimeException("无法创建实例: " + clazz.getSimpleName(), e);
            }
        });
        return clazz.cast(instance);
    }

    public void uploadDataToServer(String deviceMac) {
        long nowTime = System.currentTimeMillis();
        //保证上传速度不要过快
        if (nowTime - lastUploadServerTime < getInterval()) {
            Logger.e(TAG, "上传速度异常");
            return;
        }
        lastUploadServerTime = nowTime;
        // 在IO线程执行查询
        JWArchTaskExecutor.getInstance().executeOnDiskIO(new Runnable() {
            @Override
            public void run() {
                List<T> dataList = getDao().queryNotSyncToServerData(deviceMac, getPageSize());
                // Neither this return nor the no-network one reschedules, so the upload chain ends
                // here until the next outside call.
                if (dataList == null || dataList.isEmpty()) {
                    Logger.i(TAG, getDateType() + " 已全部完成上传");
                    return;
                }
                //无网络不上传
                if (!CommonUtils.isNetworkConnected()) {
                    return;
                }
                // The first row gives the end and the last row gives the start. With rows at times
                // 500 down to 100, the range is 100 to 500, and a single row gives start equal to
                // end.
                long endTime = dataList.get(0).time;
                long startTime = endTime;
                if (dataList.size() > 1) {
                    startTime = dataList.get(dataList.size() - 1).time;
                }
                // The count comes from the first row only, and a failure writes that count plus
                // one over the whole range.
                int failedCount = dataList.get(0).uploadServerFailedCount;
                Map<String, Object> params = new HashMap<>();
                params.put("dataList", dataList);
                String jsonData = GsonUtils.toJson(params);
                long finalStartTime = startTime;
                ApiManager.getInstance().uploadHealthData(jsonData, getDateType()).compose(new SchedulerTransformer<>()).subscribe(new BaseHttpObserver<List<String>>() {
                    @Override
                    protected void onError(int code, String msg) {
                        super.onError(code, msg);
                        Logger.e(TAG, "code = " + code + ", msg = " + msg);
                        handleUploadServerFailed(deviceMac, dataList, finalStartTime, endTime, failedCount);
                    }

                    @Override
                    protected void onSuccess(List<String> result, int code, String msg) {
                        super.onSuccess(result, code, msg);
                        // Only code 200 counts as success; any other code in this callback takes
                        // the failure path.
                        if (code == 200) {
                            handleUploadServerSuccess(deviceMac, dataList, finalStartTime, endTime);
                        } else {
                            handleUploadServerFailed(deviceMac, dataList, finalStartTime, endTime, failedCount);
                        }
                    }
                });
            }
        });
    }

    //处理上传服务器回调
    protected void handleUploadServerSuccess(String deviceMac, List<T> dataList, long startTime, long endTime) {
        //更新数据库数据
        getDao().updateUploadServerStatusByTimeRange(deviceMac, startTime, endTime, 1);
        //递归调用查看是否还有需要同步的数据
        scheduleNextUpload(deviceMac);
    }

    private void scheduleNextUpload(String deviceMac) {
        // For example, with a last start of 1000, an interval of 100 and now at 1040, the wait is
        // 60 ms. A response slower than the interval gives a negative wait, which is clamped to 0.
        long wait = lastUploadServerTime + getInterval() - System.currentTimeMillis();
        new Handler(Looper.getMainLooper()).postDelayed(() -> uploadDataToServer(deviceMac), Math.max(0, wait));
    }

    //处理上传服务器回调
    protected void handleUploadServerFailed(String deviceMac, List<T> dataList, long startTime, long endTime, int failedCount) {
        Logger.i(TAG, "上传失败, startTime = " + startTime + ", endTime = " + endTime + ", failedCount = " + failedCount);
        //更新数据库中的失败次数
        getDao().updateUploadServerFailedCountByTimeRange(deviceMac, startTime, endTime, failedCount + 1);
        // Moves on once the interval allows; whether the same rows come back is up to the DAO query.
        scheduleNextUpload(deviceMac);
    }

    protected abstract BaseHealthDataDao<T> getDao();

    protected abstract BaseEntity.DateType getDateType();

    /**
     * Maximum number of rows fetched and sent in one round.
     */
    protected int getPageSize() {
        return 30;
    }

    /**
     * Minimum gap in milliseconds between accepted rounds.
     */
    protected int getInterval() {
        return 100;
    }
}
