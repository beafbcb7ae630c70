// Stand-in for the Veep watch SDK (com.evmero.protocol): answer to a password check: result and the watch identity.
package com.evmero.protocol.model.datas;

import com.evmero.protocol.model.enums.EFunctionStatus;
import com.evmero.protocol.model.enums.EPwdStatus;

public class PwdData {
    private EPwdStatus mStatus;
    private int deviceNumber;
    private String deviceVersion;
    private String deviceTestVersion;
    private boolean isHaveDrinkData;
    private EFunctionStatus wearDetectFunction;

    public PwdData(EPwdStatus mStatus, int deviceNumber, String deviceVersion, String deviceTestVersion, boolean isHaveDrinkData, EFunctionStatus wearDetectFunction) {
        this.mStatus = mStatus;
        this.deviceNumber = deviceNumber;
        this.deviceVersion = deviceVersion;
        this.deviceTestVersion = deviceTestVersion;
        this.isHaveDrinkData = isHaveDrinkData;
        this.wearDetectFunction = wearDetectFunction;
    }

    public EPwdStatus getmStatus() {
        return mStatus;
    }

    public int getDeviceNumber() {
        return deviceNumber;
    }

    public String getDeviceVersion() {
        return deviceVersion;
    }

    public String getDeviceTestVersion() {
        return deviceTestVersion;
    }

    public EFunctionStatus getWearDetectFunction() {
        return wearDetectFunction;
    }

    @Override
    public String toString() {
        return "PwdData{" + "mStatus=" + mStatus + ", " + "deviceNumber=" + deviceNumber + ", " + "deviceVersion=" + deviceVersion + ", " + "deviceTestVersion=" + deviceTestVersion + ", " + "isHaveDrinkData=" + isHaveDrinkData + ", " + "wearDetectFunction=" + wearDetectFunction + "}";
    }
}
