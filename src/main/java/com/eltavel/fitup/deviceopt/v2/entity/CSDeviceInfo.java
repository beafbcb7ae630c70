/*
 * Describes one scanned or bound wearable: its connection, audio, sync and charge state, its
 * identity from the scan, firmware details and battery. Several values are resolved lazily and
 * cached in fields. getDeviceType infers the protocol family from the advertised service UUID.
 * getDeviceImg matches the device name against DeviceDataManager's product lists to fill the
 * image, appearance and real name, which getRealDeviceName then reads. newDefault and copySelf
 * build fresh instances, and equality rests only on MAC address and UUID.
 */
package com.eltavel.fitup.deviceopt.v2.entity;

import android.text.TextUtils;

import com.eltavel.fitup.common.DeviceTypeInfoItem;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.deviceopt.model.DeviceType;
import com.eltavel.fitup.utils.CommonUtils;
import com.evmero.protocol.model.enums.EFunctionStatus;
import com.renrilin.ukprotocollibary.WristbandManager;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

public class CSDeviceInfo implements Serializable {

    /**
     * 相貌 默认
     */
    public static final int APPEARANCE_DEFAULT = 0;
    /**
     * 相貌 眼镜
     */
    public static final int APPEARANCE_EYE_GLASSES = 1;
    /**
     * 相貌 血管投影
     */
    public static final int APPEARANCE_VAIN_SCREEN = 2;

    /**
     * 芯片型号 默认
     */
    public static final int CHIP_TYPE_DEFAULT = 0;
    /**
     * 芯片型号 8773E
     */
    public static final int CHIP_TYPE_8773E = 8773;

    /** 设备连接状态-未连接 */
    public static final int CONN_STATUS_UN_CONNECT = 0;
    /** 设备连接状态-连接中 */
    public static final int CONN_STATUS_CONNECTING = 1;
    /** 设备连接状态-已连接 */
    public static final int CONN_STATUS_CONNECTED = 2;
    /** 设备连接状态-连接失败 */
    public static final int CONN_STATUS_CONNECT_FAILED = 3;
    /** 设备连接状态-连接超时 */
    public static final int CONN_STATUS_CONNECT_TIMEOUT = 4;

    /**
     * 音频设备状态-无 不支持音频功能
     */
    public static final int AUDIO_STATUS_UN_SUPPORT = 0;
    /**
     * 音频设备状态-支持 未连接
     */
    public static final int AUDIO_STATUS_UN_CONNECT = 1;
    /**
     * 音频设备状态-支持 已连接
     */
    public static final int AUDIO_STATUS_CONNECTED = 2;

    /** 同步状态-默认 */
    public static final int SYNC_STATUS_DEFAULT = 0;
    /** 同步状态-开始同步 */
    public static final int SYNC_STATUS_START = 1;
    /** 同步状态-同步完成 */
    public static final int SYNC_STATUS_FINISHED = 2;
    /** 同步状态-同步失败 */
    public static final int SYNC_STATUS_FAILED = 3;

    /** 充电状态-默认 未充电 */
    public static final int CHARGE_STATUS_DEFAULT = 0;
    /** 充电状态-充电中 */
    public static final int CHARGE_STATUS_CHARGING = 1;

    /**
     * 电池类型-默认
     */
    public static final int BATTERY_TYPE_DEFAULT = 0;
    /**
     * 电池类型-VEP设备
     */
    public static final int BATTERY_TYPE_VEP = 1;

    /**
     * Holds one of the CONN_STATUS_* values; isConnect is true only for CONN_STATUS_CONNECTED.
     */
    public int connStatus;
    /**
     * 耳机蓝牙绑定状态
     */
    public int audioBindState;
    /**
     * 手表与耳机配对状态
     */
    public int audioPairState;
    /**
     * 音频设备状态
     * 0：无，1：支持，2：已连接
     */
    public int audioStatus;
    /**
     * Holds one of the SYNC_STATUS_* values.
     */
    public int syncStatus;
    public String deviceName;
    /**
     * 匹配到的实际设备名
     */
    public String realDeviceName;
    /**
     * 相貌 没有屏幕设备，如眼镜（APPEARANCE_EYE_GLASSES）、血管投影（APPEARANCE_VAIN_SCREEN）
     */
    public int appearance;
    public String deviceMac;
    public String uuid;
    public int rssi;
    public int deviceNum;
    public int deviceVersionCode;
    public String deviceVersionName;
    public String deviceModel;
    public int fontVersionCode;
    public String fontVersionName;
    /**
     * Holds one of the CHARGE_STATUS_* values.
     */
    public int chargeStatus;
    /**
     * 电池类型
     */
    public int batteryType = BATTERY_TYPE_DEFAULT;
    public int batteryValue;
    public String deviceImg;
    /**
     * Private, so outside reads go through getDeviceType, which fills it from uuid when null. The
     * isXxDevice checks read the field directly, so they see null until it is set or inferred.
     */
    private DeviceType deviceType;
    /**
     * 芯片型号
     */
    public int chipType;
    /**
     * 平台
     */
    public int platform;

    /**
     * 设备宽度
     */
    public int deviceWidth;
    /**
     * 设备高度
     */
    public int deviceHeight;

    public EFunctionStatus wearDetectFunction;

    /**
     * Builds a new instance that keeps the identity and display fields (name, matched name,
     * appearance, image, MAC, UUID, RSSI, number, type). Connection, sync, audio, battery value
     * and firmware fields start at their defaults, and wear detection starts as UNSUPPORT.
     */
    public CSDeviceInfo newDefault() {
        CSDeviceInfo csDeviceInfo = new CSDeviceInfo();
        csDeviceInfo.deviceName = this.deviceName;
        csDeviceInfo.realDeviceName = this.realDeviceName;
        csDeviceInfo.appearance = this.appearance;
        csDeviceInfo.deviceImg = this.deviceImg;
        csDeviceInfo.deviceMac = this.deviceMac;
        csDeviceInfo.uuid = this.uuid;
        csDeviceInfo.rssi = this.rssi;
        csDeviceInfo.deviceNum = this.deviceNum;
        csDeviceInfo.deviceType = this.deviceType;
        csDeviceInfo.wearDetectFunction = EFunctionStatus.UNSUPPORT;
        if (deviceType == DeviceType.VEP) {
            csDeviceInfo.batteryType = BATTERY_TYPE_VEP;
        } else {
            csDeviceInfo.batteryType = BATTERY_TYPE_DEFAULT;
        }
        return csDeviceInfo;
    }

    /**
     * Copies the state, identity, firmware and battery fields one by one into a new instance, so
     * later assignments to the copy's fields leave this object as it was.
     */
    public CSDeviceInfo copySelf() {
        CSDeviceInfo csDeviceInfo = new CSDeviceInfo();
        csDeviceInfo.connStatus = this.connStatus;
        csDeviceInfo.audioBindState = this.audioBindState;
        csDeviceInfo.audioPairState = this.audioPairState;
        csDeviceInfo.audioStatus = this.audioStatus;
        csDeviceInfo.syncStatus = this.syncStatus;
        csDeviceInfo.deviceName = this.deviceName;
        csDeviceInfo.realDeviceName = this.realDeviceName;
        csDeviceInfo.appearance = this.appearance;
        csDeviceInfo.deviceMac = this.deviceMac;
        csDeviceInfo.uuid = this.uuid;
        csDeviceInfo.rssi = this.rssi;
        csDeviceInfo.deviceNum = this.deviceNum;
        csDeviceInfo.deviceVersionCode = this.deviceVersionCode;
        csDeviceInfo.deviceVersionName = this.deviceVersionName;
        csDeviceInfo.deviceModel = this.deviceModel;
        csDeviceInfo.fontVersionCode = this.fontVersionCode;
        csDeviceInfo.fontVersionName = this.fontVersionName;
        csDeviceInfo.chargeStatus = this.chargeStatus;
        csDeviceInfo.batteryType = this.batteryType;
        csDeviceInfo.batteryValue = this.batteryValue;
        csDeviceInfo.deviceImg = this.deviceImg;
        csDeviceInfo.deviceType = this.deviceType;
        csDeviceInfo.wearDetectFunction = this.wearDetectFunction;
        csDeviceInfo.platform = this.platform;
        return csDeviceInfo;
    }

    /**
     * Lazily infers and caches the type when it is unset. A uuid containing the wristband or FD50
     * service UUID gives UK, one containing the VEP service UUID gives VEP, and anything else
     * stays null, so the check runs again on the next call.
     */
    public DeviceType getDeviceType() {
        if (deviceType == null && !TextUtils.isEmpty(uuid)) {
            if (uuid.contains(WristbandManager.WRISTBAND_SERVICE_UUID.toString()) || uuid.contains(WristbandManager.FD50_SERVICE_UUID.toString())) {
                deviceType = DeviceType.UK;
            } else if (uuid.contains(WristbandManager.VEP_SERVICE_UUID.toString())) {
                deviceType = DeviceType.VEP;
            }
        }
        return deviceType;
    }

    public void setDeviceType(DeviceType deviceType) {
        this.deviceType = deviceType;
    }

    // 预先匹配实际设备名与设备图片
    public void prepareRealDeviceNameAndImg() {
        // The lookup in getDeviceImg fills realDeviceName and appearance as a side effect; its
        // return value is not needed here.
        getDeviceImg();
    }

    /**
     * Searches only while deviceImg is empty and deviceName is set, so a found image is cached and
     * later calls skip the search. The first pass looks for an exact name in the display list, and
     * any name containing P3 is matched to an entry listing P3. The second pass checks the suffix
     * list by exact name, then by prefix and length. The first hit stops the search.
     */
    public String getDeviceImg() {
        if (TextUtils.isEmpty(deviceImg) && !TextUtils.isEmpty(deviceName)) {
            // 1.直接匹配展示设备
            for (DeviceTypeInfoItem item : DeviceDataManager.getInstance().getDeviceTypeInfoItems()) {
                String[] names = item.getNames();
                // For example, a name such as P3 Pro picks the first item whose names include P3,
                // whatever the rest of the name reads.
                if (deviceName.contains("P3")) {
                    // 名称包含P3时按P3匹配
                    if (Arrays.asList(names).contains("P3")) {
                        deviceImg = item.getProductImage();
                        appearance = item.appearance;
                        break;
                    }
                } else {
                    if (Arrays.asList(names).contains(deviceName)) {
                        deviceImg = item.getProductImage();
                        appearance = item.appearance;
                        break;
                    }
                }
            }
            // A first-pass hit returns here without setting realDeviceName, so getRealDeviceName
            // then falls back to deviceName.
            if (!TextUtils.isEmpty(deviceImg)) {
                return CommonUtils.checkServicePath(deviceImg);
            }

            // 2.匹配非展示设备（前缀匹配）
            for (DeviceTypeInfoItem item: DeviceDataManager.getInstance().getSuffixDeviceList()) {
                // 设备名比对
                // 获取当前支持的设备列表中的 names 数组
                String[] names = item.getNames();
                if (names != null) {
                    // 遍历这个 names 数组中的每一个名称
                    for (String name : names) {
                        // 对每一个名称进行比对
                        if (!TextUtils.isEmpty(name) && deviceName.equals(name)) {
                            // Exact match: the matched name equals deviceName, so realDeviceName
                            // holds the same text.
                            realDeviceName = name;
                            appearance = item.appearance;
                            deviceImg = item.getProductImage();
                            break;
                        }
                    }
                }

                // Stop scanning items once an exact name has matched; otherwise try this item's
                // prefix rules.
                if (!TextUtils.isEmpty(deviceImg)) {
                    break;
                }

                // 设备名前缀匹配
                if (item.suffixDevice != null && !item.suffixDevice.isEmpty()) {
                    for (DeviceTypeInfoItem.SuffixDevice suffixDevice : item.suffixDevice) {
                        String name = matchesSuffixDevice(deviceName, suffixDevice);
                        if (!TextUtils.isEmpty(name)) {
                            // Prefix match: realDeviceName becomes the configured prefix, not the
                            // full advertised name.
                            realDeviceName = name;
                            appearance = item.appearance;
                            deviceImg = item.getProductImage();
                            break;
                        }
                    }
                }

                if (!TextUtils.isEmpty(deviceImg)) {
                    break;
                }
            }
        }

        // 返回前检测并修正路径
        return CommonUtils.checkServicePath(deviceImg);
    }

    /**
     * Runs the name and image lookup if no real name is cached, then falls back to deviceName, so
     * the result is null only when deviceName is null.
     */
    public String getRealDeviceName() {
        if (TextUtils.isEmpty(realDeviceName)) {
            prepareRealDeviceNameAndImg();
        }
        if (TextUtils.isEmpty(realDeviceName)) {
            realDeviceName = this.deviceName;
        }
        return realDeviceName;
    }

    /**
     * 前缀匹配
     */
    private String matchesSuffixDevice(String deviceName, DeviceTypeInfoItem.SuffixDevice suffixDevice) {
        if (TextUtils.isEmpty(deviceName) || suffixDevice == null || TextUtils.isEmpty(suffixDevice.name)) {
            return null;
        }
        // A prefix counts only when the full name has exactly totalLength characters. With prefix
        // ABC and totalLength 7, ABC1234 matches and returns ABC while ABC12 does not, and a
        // totalLength of 0 or less never matches.
        if (deviceName.startsWith(suffixDevice.name)) {
            if (suffixDevice.totalLength > 0 && deviceName.length() == suffixDevice.totalLength) {
                return suffixDevice.name;
            }
        }
        return null;
    }

    public boolean isConnect() {
        return this.connStatus == CONN_STATUS_CONNECTED;
    }

    public boolean isUKDevice() {
        return deviceType == DeviceType.UK;
    }

    public boolean isQCDevice() {
        return deviceType == DeviceType.QC;
    }

    public boolean isMYDevice() {
        return deviceType == DeviceType.MY;
    }

    public boolean isVeepDevice() {
        return deviceType == DeviceType.VEP;
    }

    /**
     * Glasses and vein-projection appearances count as devices without a screen; appearance is
     * filled by the name lookup in getDeviceImg.
     */
    public boolean isNoScreenDevice() {
        return this.appearance == APPEARANCE_EYE_GLASSES
                || this.appearance == APPEARANCE_VAIN_SCREEN;
    }

    /**
     * Gives a lowercase key with each whitespace character replaced by an underscore, so Smart
     * Watch 2 becomes smart_watch_2; a null or empty name gives an empty string.
     */
    public String getConfigName() {
        if (TextUtils.isEmpty(this.deviceName)) {
            return "";
        }
        // 转小写，空白字符用下划线替换
        return this.deviceName.toLowerCase().replaceAll("\\s", "_");
    }

    /**
     * Two instances are equal when their MAC address and UUID strings are equal, whatever their
     * state; hashCode hashes the same two fields to stay consistent with this.
     */
    @Override
    public boolean equals(Object obj) {
        if(this == obj){
            return true;
        }
        if(obj == null || getClass() != obj.getClass()){
            return false;
        }
        CSDeviceInfo that = (CSDeviceInfo) obj;
        if (!deviceMac.equals(that.deviceMac)) return false;
        if (!uuid.equals(that.uuid )) return false;
        return true;
    }

    @Override
    public int hashCode() {
        return Objects.hash(deviceMac, uuid);
    }

    @Override
    public String toString() {
        return "CSDeviceInfo{" +
                "connStatus=" + connStatus +
                ", audioStatus=" + audioStatus +
                ", syncStatus=" + syncStatus +
                ", deviceName='" + deviceName + '\'' +
                ", deviceMac='" + deviceMac + '\'' +
                ", uuid='" + uuid + '\'' +
                ", rssi=" + rssi +
                ", deviceNum=" + deviceNum +
                ", deviceVersionCode=" + deviceVersionCode +
                ", deviceVersionName='" + deviceVersionName + '\'' +
                ", fontVersionCode=" + fontVersionCode +
                ", fontVersionName='" + fontVersionName + '\'' +
                ", chargeStatus=" + chargeStatus +
                ", batteryType=" + batteryType +
                ", batteryLevel=" + batteryValue +
                ", deviceImg='" + deviceImg + '\'' +
                ", deviceType=" + deviceType +
                ", chipType=" + chipType +

                ", deviceWidth=" + deviceWidth +
                ", deviceHeight=" + deviceHeight +
                '}';
    }
}
