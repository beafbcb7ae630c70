// Stand-in for the UK watch SDK (com.renrilin.ukprotocollibary): the countdown timer: shown,
// seconds and operation.
package com.renrilin.ukprotocollibary.applicationlayer;

import com.renrilin.ukprotocollibary.model.enums.TimerOpt;

public class ApplicationLayerTimerPacket {

    private boolean show;
    private int seconds;
    private TimerOpt opt;

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public int getSeconds() {
        return seconds;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }

    public TimerOpt getOpt() {
        return opt;
    }

    public void setOpt(TimerOpt opt) {
        this.opt = opt;
    }

    @Override
    public String toString() {
        return "ApplicationLayerTimerPacket{show=" + show + ", seconds=" + seconds + ", opt=" + opt + "}";
    }
}
