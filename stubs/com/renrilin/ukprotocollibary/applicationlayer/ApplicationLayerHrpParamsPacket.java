// Stand-in for the UK watch SDK (com.renrilin.ukprotocollibary): which automatic heart-rate
// intervals the watch offers.
package com.renrilin.ukprotocollibary.applicationlayer;

import com.renrilin.ukprotocollibary.model.enums.DeviceFunctionStatus;

public class ApplicationLayerHrpParamsPacket {

    private DeviceFunctionStatus consequentDetect;
    private DeviceFunctionStatus fiveMinuteDetect;
    private DeviceFunctionStatus tenMinuteDetect;
    private DeviceFunctionStatus halfHourDetect;
    private DeviceFunctionStatus oneHourDetect;
    private DeviceFunctionStatus twoHourDetect;

    public DeviceFunctionStatus getConsequentDetect() {
        return consequentDetect;
    }

    public void setConsequentDetect(DeviceFunctionStatus consequentDetect) {
        this.consequentDetect = consequentDetect;
    }

    public DeviceFunctionStatus getFiveMinuteDetect() {
        return fiveMinuteDetect;
    }

    public void setFiveMinuteDetect(DeviceFunctionStatus fiveMinuteDetect) {
        this.fiveMinuteDetect = fiveMinuteDetect;
    }

    public DeviceFunctionStatus getTenMinuteDetect() {
        return tenMinuteDetect;
    }

    public void setTenMinuteDetect(DeviceFunctionStatus tenMinuteDetect) {
        this.tenMinuteDetect = tenMinuteDetect;
    }

    public DeviceFunctionStatus getHalfHourDetect() {
        return halfHourDetect;
    }

    public void setHalfHourDetect(DeviceFunctionStatus halfHourDetect) {
        this.halfHourDetect = halfHourDetect;
    }

    public DeviceFunctionStatus getOneHourDetect() {
        return oneHourDetect;
    }

    public void setOneHourDetect(DeviceFunctionStatus oneHourDetect) {
        this.oneHourDetect = oneHourDetect;
    }

    public DeviceFunctionStatus getTwoHourDetect() {
        return twoHourDetect;
    }

    public void setTwoHourDetect(DeviceFunctionStatus twoHourDetect) {
        this.twoHourDetect = twoHourDetect;
    }

    @Override
    public String toString() {
        return "ApplicationLayerHrpParamsPacket{consequentDetect=" + consequentDetect
                + ", fiveMinuteDetect=" + fiveMinuteDetect + ", tenMinuteDetect=" + tenMinuteDetect
                + ", halfHourDetect=" + halfHourDetect + ", oneHourDetect=" + oneHourDetect
                + ", twoHourDetect=" + twoHourDetect + "}";
    }
}
