// Stand-in for the UK watch SDK (com.renrilin.ukprotocollibary): the watch own switches
// (stopwatch, find phone, auto lock, dual slide, voice assistant).
package com.renrilin.ukprotocollibary.applicationlayer;

import com.renrilin.ukprotocollibary.model.enums.DeviceFunctionStatus;

public class ApplicationLayerSwitchPacket {

    private DeviceFunctionStatus stopWatch;
    private DeviceFunctionStatus findPhone;
    private DeviceFunctionStatus autoLock;
    private DeviceFunctionStatus dualSlide;
    private DeviceFunctionStatus voiceAssistant;

    public DeviceFunctionStatus getStopWatch() {
        return stopWatch;
    }

    public void setStopWatch(DeviceFunctionStatus stopWatch) {
        this.stopWatch = stopWatch;
    }

    public DeviceFunctionStatus getFindPhone() {
        return findPhone;
    }

    public void setFindPhone(DeviceFunctionStatus findPhone) {
        this.findPhone = findPhone;
    }

    public DeviceFunctionStatus getAutoLock() {
        return autoLock;
    }

    public void setAutoLock(DeviceFunctionStatus autoLock) {
        this.autoLock = autoLock;
    }

    public DeviceFunctionStatus getDualSlide() {
        return dualSlide;
    }

    public void setDualSlide(DeviceFunctionStatus dualSlide) {
        this.dualSlide = dualSlide;
    }

    public DeviceFunctionStatus getVoiceAssistant() {
        return voiceAssistant;
    }

    public void setVoiceAssistant(DeviceFunctionStatus voiceAssistant) {
        this.voiceAssistant = voiceAssistant;
    }

    @Override
    public String toString() {
        return "ApplicationLayerSwitchPacket{stopWatch=" + stopWatch + ", findPhone=" + findPhone
                + ", autoLock=" + autoLock + ", dualSlide=" + dualSlide
                + ", voiceAssistant=" + voiceAssistant + "}";
    }
}
