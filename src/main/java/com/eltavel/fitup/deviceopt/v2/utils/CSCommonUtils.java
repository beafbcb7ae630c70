/*
 * Static helpers with no shared state, so each method stands alone and they can be called in any
 * order. checkBlePermission gates Bluetooth work on permissions and the location service. is24Mode
 * picks the clock style from the system setting and a stored override. Three methods send device
 * or user data to the server without waiting for a result; only the device upload writes the reply
 * back into the local database. checkFunctionEnable reads a string of digit flags, and
 * setupFunction copies fifteen of those flags onto a home page bean. calculateTemperature builds a
 * rise-and-fall daily curve between a min and a max by hour.
 */
package com.eltavel.fitup.deviceopt.v2.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.common.UserInfoManager;
import com.eltavel.fitup.deviceopt.uni.entity.DeviceInfoV2;
import com.eltavel.fitup.deviceopt.uni.entity.UserInfoV2;
import com.eltavel.fitup.deviceopt.v2.entity.CSDeviceInfo;
import com.eltavel.fitup.health.db.v2.AppDatabase;
import com.eltavel.fitup.health.db.v2.entity.DeviceEntity;
import com.eltavel.fitup.health.model.HomePagerBean;
import com.eltavel.fitup.network.DeviceInformation;
import com.eltavel.fitup.network.FitupHttpUtil;
import com.eltavel.fitup.network.HttpCallBack;
import com.eltavel.fitup.network.v2.ApiManager;
import com.eltavel.fitup.network.v2.BaseHttpObserver;
import com.eltavel.fitup.network.v2.SchedulerTransformer;
import com.eltavel.fitup.setup.model.UpdateUserInfoBean;
import com.eltavel.fitup.utils.PermissionUtils;
import com.eltavel.fitup.utils.PhoneSystemUtil;
import com.eltavel.fitup.utils.SpUtil;

import java.util.Calendar;
import java.util.Date;

public class CSCommonUtils {

    /**
     * Returns true only when coarse and fine location are both granted and the location service is
     * on; on Android 12 and above, scan, connect and advertise must also be granted. For example,
     * on Android 12 with both location permissions granted but BLUETOOTH_ADVERTISE missing, the
     * result is false before the location service is checked.
     */
    public static boolean checkBlePermission(Context context) {
        if ((ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) || (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
            return false;
        }
        // Android 12(Build.VERSION_CODES.S)及以上,需要蓝牙权限；
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if ((ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED) || ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                return false;
            } else if (ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_ADVERTISE) != PackageManager.PERMISSION_GRANTED) {
                return false;
            } else {
                return PermissionUtils.isLocationServiceEnabled(context);
            }
        } else {
            return PermissionUtils.isLocationServiceEnabled(context);
        }
    }

    /**
     * 判断UI需要使用的时间样式
     */
    public static boolean is24Mode(Context context) {
        boolean sysItem24Mode = PhoneSystemUtil.is24Hour(context);
        // A stored unit of 2 forces 24-hour display and 3 forces 12-hour; any other value, such as
        // 0 or 1, keeps what the system setting says.
        int timeUnit = SpUtil.getTimeUnit(context);
        if (timeUnit == 2) {
            sysItem24Mode = true;
        } else if (timeUnit == 3) {
            sysItem24Mode = false;
        }
        return sysItem24Mode;
    }

    /**
     * Does nothing when there is no server user. An error only goes to the base observer and
     * leaves the local database untouched. On success, the server's returned record replaces the
     * local one for this user and address.
     */
    public static void uploadConnectDevice(DeviceEntity newDevice) {
        UserInfoV2 userInfo = UserInfoManager.getInstance().getServiceUserInfo();
        if (userInfo == null) {
            return;
        }
        DeviceInfoV2 deviceInfoV2 = newDevice.convertToDeviceInfoV2();
        ApiManager.getInstance().uploadDevice(deviceInfoV2).compose(new SchedulerTransformer<>()).subscribe(new BaseHttpObserver<DeviceInfoV2>() {
            @Override
            protected void onError(int code, String errMsg) {
                super.onError(code, errMsg);
            }

            @Override
            protected void onSuccess(DeviceInfoV2 data, int code, String errMsg) {
                super.onSuccess(data, code, errMsg);
                // The existing row for this user and address is deleted before the insert, so the
                // server's copy replaces it rather than being added beside it.
                AppDatabase.getInstance().getDeviceDao().deleteByUserIDAndMacAddress(userInfo.uid, newDevice.deviceAddress);
                AppDatabase.getInstance().getDeviceDao().insert(new DeviceEntity(data));
            }
        });
    }

    /**
     * The request is sent without waiting. Every callback is empty, so success, failure and
     * network errors are all ignored and the caller gets no result.
     */
    public static void updateUserInfo(UpdateUserInfoBean updateUserInfoBean) {
        FitupHttpUtil.getInstance(MyApplication.getInstance()).updateUserInfo(updateUserInfoBean, new HttpCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String Result) {

            }

            @Override
            public void onFail(String fail) {

            }

            @Override
            public void onNetWorkError() {

            }
        });
    }

    /**
     * As with updateUserInfo, every callback is empty, so the caller never learns whether the
     * device update reached the server.
     */
    public static void updateDeviceInfo(DeviceInformation deviceInformation) {
        FitupHttpUtil.getInstance(MyApplication.getInstance()).updateDevice(deviceInformation, new HttpCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String Result) {

            }

            @Override
            public void onFail(String fail) {

            }

            @Override
            public void onNetWorkError() {

            }
        });
    }

    /**
     * Returns a fixed label for each device type. Any type other than QC, MY or VEP falls to the
     * UK label. A null csDeviceInfo, or a null type in the switch, throws NullPointerException.
     */
    public static String getService(CSDeviceInfo csDeviceInfo) {
        switch (csDeviceInfo.getDeviceType()) {
            case QC:
                return "service is QC";
            case MY:
                return "service is MY";
            case VEP:
                return "service is VEP";
            default:
                return "service is UK";
        }
    }

    /**
     * Index is zero-based into a string of digit flags, and the result is true only when that one
     * character parses to 1. For "0110", index 1 gives true and index 3 gives false. Index 4 fails
     * the length check (4 < 5) and gives false, as do null and empty strings. A non-digit
     * character at the index throws NumberFormatException.
     */
    public static boolean checkFunctionEnable(String feature, int index) {
        if (!TextUtils.isEmpty(feature) && (feature.length() >= (index + 1))) {
            String indexStr = feature.substring(index, (index + 1));
            int indexNumber = Integer.parseInt(indexStr);
            return indexNumber == 1;
        }
        return false;
    }

    public static int calculateCurTemperature(int max, int min) {
        // The hour comes from the default time zone in the 0 to 23 range, which is the range
        // calculateTemperature's buckets cover.
        Calendar curData = Calendar.getInstance();
        curData.setTime(new Date());
        int hourOfDay = curData.get(Calendar.HOUR_OF_DAY);
        return calculateTemperature(max, min, hourOfDay);
    }


    public static void setupFunction(HomePagerBean homePagerBean, String feature) {
        // Flag positions 1 to 15 map to these setters and position 0 is never read. If the string
        // has fewer than 16 characters, each position past its end leaves its setter at false.
        homePagerBean.setSupportBp(checkFunctionEnable(feature, 1));
        homePagerBean.setSupportSpo2(checkFunctionEnable(feature, 2));
        homePagerBean.setSupportHrv(checkFunctionEnable(feature, 3));
        homePagerBean.setSupportEcg(checkFunctionEnable(feature, 4));
        homePagerBean.setSupportPrecisionSleep(checkFunctionEnable(feature, 5));
        homePagerBean.setSupportFullSpo2(checkFunctionEnable(feature, 6));
        homePagerBean.setSupportTemp(checkFunctionEnable(feature, 7));
        homePagerBean.setSupportRtkSpo2(checkFunctionEnable(feature, 8));
        homePagerBean.setSupportRtkHrv(checkFunctionEnable(feature, 9));
        homePagerBean.setSupportGLU(checkFunctionEnable(feature, 10));
        homePagerBean.setSupportUricAcid(checkFunctionEnable(feature, 11));
        homePagerBean.setSupportBloodFat(checkFunctionEnable(feature, 12));
        homePagerBean.setSupportBloodSugarCycle(checkFunctionEnable(feature, 13));
        homePagerBean.setSupportUricAcidContinuousMonitoring(checkFunctionEnable(feature, 14));
        homePagerBean.setSupportBloodFatContinuousMonitoring(checkFunctionEnable(feature, 15));
    }

    public static int calculateTemperature(int max, int min, int hourOfDay) {
        // Every branch gives a fraction of the max-min span. It is 0 before 4, 0.1 at 4-5, 0.2 at
        // 6, 0.3 at 7, 0.5 at 8 and 0.6 at 9. It peaks at 1 from 12 to 14 and falls back to 0 from
        // 23. Hours below 0 fall in the first bucket and hours above 23 fall in the last, so both
        // give 0.
        int interval = max - min;
        int curTemperature;
        if (hourOfDay < 4) {
            curTemperature = 0;
        } else {
            if (hourOfDay < 6) {
                // The int cast truncates toward zero. With max 30 and min 20 at hour 5, the span
                // is 10 and 10 * 0.1f is about 1.0, so the offset is 1 and the method returns 21.
                curTemperature = (int) (interval * 0.1f);
            } else {
                if (hourOfDay < 7) {
                    curTemperature = (int) (interval * 0.2f);
                } else {
                    if (hourOfDay < 8) {
                        curTemperature = (int) (interval * 0.3f);
                    } else {
                        if (hourOfDay < 9) {
                            curTemperature = (int) (interval * 0.5f);
                        } else {
                            if (hourOfDay < 10) {
                                curTemperature = (int) (interval * 0.6f);
                            } else {
                                if (hourOfDay < 12) {
                                    curTemperature = (int) (interval * 0.8f);
                                } else {
                                    if (hourOfDay < 15) {
                                        curTemperature = interval;
                                    } else {
                                        if (hourOfDay < 17) {
                                            curTemperature = (int) (interval * 0.8f);
                                        } else {
                                            if (hourOfDay < 19) {
                                                curTemperature = (int) (interval * 0.6f);
                                            } else {
                                                if (hourOfDay < 20) {
                                                    curTemperature = (int) (interval * 0.5f);
                                                } else {
                                                    if (hourOfDay < 22) {
                                                        curTemperature = (int) (interval * 0.3f);
                                                    } else {
                                                        if (hourOfDay < 23) {
                                                            curTemperature = (int) (interval * 0.1f);
                                                        } else {
                                                            curTemperature = 0;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // With max 30 and min 20, hour 8 gives 20 + 5 = 25 and hour 13 gives 20 + 10 = 30. If max
        // is below min, the span is negative and truncation moves the offset toward zero, so the
        // result stays between the two values.
        return min + curTemperature;
    }
}
