/*
 * Countdown timer state exchanged with the watch, filled field by field through setters since the
 * only constructor takes no arguments. It mixes settings, the running count, watch capabilities
 * and the result of the last exchange in one object, with no rule tying these together.
 */
package com.eltavel.fitup.deviceopt.model;

import com.evmero.protocol.model.enums.ECountDownStatus;

/**
 * The countdown timer on the watch: its length, whether it shows on the watch, who counts,
 * the seconds left, what the watch supports, and the outcome of the last read or write.
 */
public class TimerData {

    /**
     * False on a new instance, so it reads the same as a failed operation until a result is
     * stored.
     */
    private boolean operateSuccess;
    /**
     * Null until setStatus is called.
     */
    private ECountDownStatus status;
    private boolean open;  // timer page shown on the watch
    private boolean countByApp;
    /**
     * timerSeconds and countSeconds are independent ints; nothing here keeps countSeconds between
     * zero and timerSeconds.
     */
    private int timerSeconds;
    private int countSeconds;
    /**
     * Both support flags start false, so until they are set an instance reports neither counting
     * mode as supported.
     */
    private boolean supportAutoCount;
    private boolean supportNormalCount;

    public TimerData() {
    }

    public boolean isOperateSuccess() {
        return operateSuccess;
    }

    public void setOperateSuccess(boolean operateSuccess) {
        this.operateSuccess = operateSuccess;
    }

    public ECountDownStatus getStatus() {
        return status;
    }

    public void setStatus(ECountDownStatus status) {
        this.status = status;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public boolean isCountByApp() {
        return countByApp;
    }

    public void setCountByApp(boolean countByApp) {
        this.countByApp = countByApp;
    }

    public int getTimerSeconds() {
        return timerSeconds;
    }

    /**
     * Any int is accepted, including zero or negative values.
     */
    public void setTimerSeconds(int timerSeconds) {
        this.timerSeconds = timerSeconds;
    }

    public int getCountSeconds() {
        return countSeconds;
    }

    public void setCountSeconds(int countSeconds) {
        this.countSeconds = countSeconds;
    }

    public boolean isSupportAutoCount() {
        return supportAutoCount;
    }

    public void setSupportAutoCount(boolean supportAutoCount) {
        this.supportAutoCount = supportAutoCount;
    }

    public boolean isSupportNormalCount() {
        return supportNormalCount;
    }

    public void setSupportNormalCount(boolean supportNormalCount) {
        this.supportNormalCount = supportNormalCount;
    }

    @Override
    public String toString() {
        // Prints all eight fields, an unset status as "null".
        return "TimerData{" + "operateSuccess=" + operateSuccess + ", status=" + status + ", open=" + open + ", countByApp=" + countByApp + ", timerSeconds=" + timerSeconds + ", countSeconds=" + countSeconds + ", supportAutoCount=" + supportAutoCount + ", supportNormalCount=" + supportNormalCount + "}";
    }
}
