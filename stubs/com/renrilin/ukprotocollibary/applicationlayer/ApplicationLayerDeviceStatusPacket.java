// Stand-in for the UK watch SDK (com.renrilin.ukprotocollibary): watch state flags (low-power
// mode).
package com.renrilin.ukprotocollibary.applicationlayer;

import com.renrilin.ukprotocollibary.model.enums.DeviceFunctionStatus;

public class ApplicationLayerDeviceStatusPacket {

    private DeviceFunctionStatus lowPower;

    public DeviceFunctionStatus getLowPower() {
        return lowPower;
    }

    public void setLowPower(DeviceFunctionStatus lowPower) {
        this.lowPower = lowPower;
    }

    @Override
    public String toString() {
        return "ApplicationLayerDeviceStatusPacket{lowPower=" + lowPower + "}";
    }
}
