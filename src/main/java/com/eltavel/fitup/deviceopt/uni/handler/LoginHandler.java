/*
 * Finishes a login reported by the mini-program by running three network requests in sequence: the
 * user profile, then badges, then devices. Each request is started from the previous one's success
 * or error handler. The profile step stores the new token and profile. If it fails, all
 * mini-programs are closed, a failure toast is shown and the JWCallback gets the error. A badge
 * failure is only logged and the chain continues. The device step rewrites the user's local device
 * rows and picks the current device, and it reports success to the callback even when its own
 * request fails.
 */
package com.eltavel.fitup.deviceopt.uni.handler;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.eltavel.fitup.R;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.common.UniLoginRsp;
import com.eltavel.fitup.common.UserInfoManager;
import com.eltavel.fitup.common.UserManager;
import com.eltavel.fitup.deviceopt.uni.entity.BadgeInfoV2;
import com.eltavel.fitup.deviceopt.uni.entity.DeviceInfoV2;
import com.eltavel.fitup.deviceopt.uni.entity.UserInfoV2;
import com.eltavel.fitup.deviceopt.uni.utils.CommonUniUtils;
import com.eltavel.fitup.deviceopt.v2.moudle.data.CSDaoManager;
import com.eltavel.fitup.health.db.v2.AppDatabase;
import com.eltavel.fitup.health.db.v2.dao.DeviceDao;
import com.eltavel.fitup.health.db.v2.entity.DeviceEntity;
import com.eltavel.fitup.network.v2.ApiManager;
import com.eltavel.fitup.network.v2.BaseHttpObserver;
import com.eltavel.fitup.network.v2.SchedulerTransformer;
import com.eltavel.fitup.network.v2.response.DeviceListRsp;
import com.eltavel.fitup.setup.dao.BadgeDao;
import com.eltavel.fitup.setup.model.Badge;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.SpUtil;
import com.renrilin.ukprotocollibary.v2.JWCallback;

import java.util.ArrayList;
import java.util.List;

public class LoginHandler {

    private static final String TAG = "LoginHandler";

    /**
     * Any exception thrown while parsing or starting the chain is logged and reported to
     * callback.onError.
     */
    public static void handleLoginRsp(String module, String event, Object data, JWCallback callback) {
        // Only failures raised while parsing or issuing the request land in this catch; request
        // failures arrive later through the observer's onError instead.
        try {
            String jsonData = CommonUniUtils.handleUniObject(data);
            Logger.e(TAG, "jsonData = " + jsonData);
            UniLoginRsp loginRsp = GsonUtils.fromJson(jsonData, UniLoginRsp.class);
            // A null response or message throws here and is reported through the catch as code -1.
            ApiManager.getInstance().getUserInfo(loginRsp.message.uid)
                    .compose(new SchedulerTransformer<>())
                    .subscribe(new BaseHttpObserver<UserInfoV2>() {
                        @Override
                        protected void onError(int code, String msg) {
                            super.onError(code, msg);
                            Logger.e(TAG, "code = " + code + ", msg = " + msg);
                            // On profile failure the chain stops here, so no badges or devices are
                            // downloaded.
                            MyApplication.getInstance().closeAllUniMP();
                            ToastUtils.showShort(MyApplication.getInstance().getString(R.string.app_login_fail));
                            if (callback != null) {
                                callback.onError(code, msg);
                            }
                        }

                        @Override
                        protected void onSuccess(UserInfoV2 data, int code, String msg) {
                            super.onSuccess(data, code, msg);
                            // Token and profile are stored before the badge request starts, so the
                            // later steps run after they are in place.
                            UserInfoManager.getInstance().saveToken(loginRsp.message.newToken.token);
                            UserInfoManager.getInstance().saveServiceUser(data);
                            UserManager.getInstance().initUirb(data);
                            downloadBadge(loginRsp.message.uid, callback);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(TAG, "handleLoginRsp error = " + e.getMessage());
            if (callback != null) {
                callback.onError(-1, e.getMessage());
            }
        }
    }

    /**
     * Second step. A non-empty result replaces all stored badges, while a null or empty one leaves
     * them as they are; both success and error move on to queryDeviceList with the same callback.
     */
    private static void downloadBadge(String userID, JWCallback callback) {
        ApiManager.getInstance().downloadBadge(userID).compose(new SchedulerTransformer<>())
                .subscribe(new BaseHttpObserver<List<BadgeInfoV2>>() {
                    @Override
                    protected void onError(int code, String msg) {
                        super.onError(code, msg);
                        Logger.e(TAG, "code = " + code + ", msg = " + msg);
                        queryDeviceList(userID, callback);
                    }

                    @Override
                    protected void onSuccess(List<BadgeInfoV2> data, int code, String msg) {
                        super.onSuccess(data, code, msg);
                        if (data != null && !data.isEmpty()) {
                            BadgeDao badgeDao = CSDaoManager.getInstance().getBadgeDao();
                            // Clearing happens only when replacements arrived, so a failed or
                            // empty download never wipes local badges.
                            badgeDao.deleteAll();
                            for (BadgeInfoV2 item : data) {
                                badgeDao.insert(new Badge(item));
                            }
                        }
                        queryDeviceList(userID, callback);
                    }
                });
    }

    /**
     * Last step. Whatever the outcome, a non-null callback ends with onSuccess; the error path
     * also closes all mini-programs and leaves stored devices untouched.
     */
    private static void queryDeviceList(String userID, JWCallback callback) {
        ApiManager.getInstance().queryDeviceList(userID).compose(new SchedulerTransformer<>())
                .subscribe(new BaseHttpObserver<DeviceListRsp>() {
                    @Override
                    protected void onError(int code, String msg) {
                        super.onError(code, msg);
                        Logger.e(TAG, "code = " + code + ", msg = " + msg);
                        MyApplication.getInstance().closeAllUniMP();
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }

                    @Override
                    protected void onSuccess(DeviceListRsp data, int code, String msg) {
                        super.onSuccess(data, code, msg);
                        DeviceDao deviceDao = AppDatabase.getInstance().getDeviceDao();
                        // Rows for the user are deleted before the response is checked, so an
                        // empty or null list leaves the user with no stored devices.
                        deviceDao.deleteByUserID(userID);
                        if (data != null && data.list != null && !data.list.isEmpty()) {
                            List<DeviceEntity> dbList = new ArrayList<>();
                            for (DeviceInfoV2 item : data.list) {
                                // Entries without an address are neither stored nor considered for
                                // the current device.
                                if (item.deviceAddress == null || item.deviceAddress.isEmpty()) {
                                    Logger.e(TAG, "Skip device with empty deviceAddress: " + item.deviceName);
                                    continue;
                                }
                                dbList.add(new DeviceEntity(item));
                            }
                            if (!dbList.isEmpty()) {
                                deviceDao.insertList(dbList);
                                DeviceEntity latestDevice = null;
                                // The scan skips clickDisConnect == 1 and keeps the strictly
                                // newest lastUpdateTime, so ties go to the earlier entry and times
                                // of 0 or less are never chosen. Example: A at 100, B at 300 with
                                // clickDisConnect 1 and C at 200 selects C.
                                long maxUpdateTime = 0;

                                for (DeviceEntity entity : dbList) {
                                    if (entity.clickDisConnect == 1) {
                                        continue; // clickDisConnect == 1 时跳过该设备
                                    }
                                    if (entity.lastUpdateTime > maxUpdateTime) {
                                        maxUpdateTime = entity.lastUpdateTime;
                                        latestDevice = entity;
                                    }
                                }
                                // When nothing qualifies, the previously saved device is left as
                                // it was.
                                if (latestDevice != null) {
                                    Logger.i(TAG, "Latest connected device: " + latestDevice.deviceName
                                            + ", mac: " + latestDevice.deviceAddress
                                            + ", time: " + latestDevice.lastUpdateTime);
                                    SpUtil.saveDevice(MyApplication.getInstance(),
                                            latestDevice.deviceName,
                                            latestDevice.deviceAddress,
                                            "",
                                            latestDevice.deviceNumber);
                                }
                            }
                        }
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }
                });
    }
}
