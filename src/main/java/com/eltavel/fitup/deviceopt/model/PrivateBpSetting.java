/*
 * Personal blood pressure settings, created empty, from the mode and two reference values, or
 * copied from a BpSettingData reply. No constructor fills progress; it changes only through
 * setProgress.
 */
package com.eltavel.fitup.deviceopt.model;

import com.evmero.protocol.model.datas.BpSettingData;
import com.evmero.protocol.model.enums.EBPStatus;

/**
 * Personal blood pressure mode: the user's own high/low reference values the watch measures against.
 */
public class PrivateBpSetting {

    /**
     * Null unless the BpSettingData constructor or setStatus sets it.
     */
    private EBPStatus status;
    private boolean privateMode;
    /**
     * high and low are stored independently; nothing here keeps high above low.
     */
    private int high;
    private int low;
    private boolean adjust;  // angio adjustment
    /**
     * Stays 0 after every constructor, including the copy from BpSettingData.
     */
    private int progress;

    public PrivateBpSetting() {
    }

    /**
     * Leaves status null, adjust false and progress 0.
     */
    public PrivateBpSetting(boolean privateMode, int high, int low) {
        this.privateMode = privateMode;
        this.high = high;
        this.low = low;
    }

    /**
     * Copies five values from bpSettingData: isOpenPrivateModel feeds privateMode and
     * isAngioAdjuste feeds adjust. A null argument throws NullPointerException at the first getter
     * call.
     */
    public PrivateBpSetting(BpSettingData bpSettingData) {
        this.status = bpSettingData.getStatus();
        this.privateMode = bpSettingData.isOpenPrivateModel();
        this.high = bpSettingData.getHighPressure();
        this.low = bpSettingData.getLowPressure();
        this.adjust = bpSettingData.isAngioAdjuste();
    }

    public EBPStatus getStatus() {
        return status;
    }

    public void setStatus(EBPStatus status) {
        this.status = status;
    }

    public boolean isPrivateMode() {
        return privateMode;
    }

    public void setPrivateMode(boolean privateMode) {
        this.privateMode = privateMode;
    }

    public int getHigh() {
        return high;
    }

    public void setHigh(int high) {
        this.high = high;
    }

    public int getLow() {
        return low;
    }

    public void setLow(int low) {
        this.low = low;
    }

    public boolean isAdjust() {
        return adjust;
    }

    public void setAdjust(boolean adjust) {
        this.adjust = adjust;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    @Override
    public String toString() {
        // Prints all six fields, with an unset status shown as "null".
        return "PrivateBpSetting{" + "status=" + status + ", privateMode=" + privateMode + ", high=" + high + ", low=" + low + ", adjust=" + adjust + ", progress=" + progress + "}";
    }
}
