/*
 * Carries one heart rate sample, built either from raw values or by copying the status and rate
 * out of a HeartData reply.
 */
package com.eltavel.fitup.deviceopt.model;

import com.evmero.protocol.model.datas.HeartData;
import com.evmero.protocol.model.enums.EHeartStatus;

/**
 * One heart rate reading from the watch and the state of the measurement.
 */
public class HeartRate {

    /**
     * Null after the no-argument constructor until setStatus or the other constructors set it.
     */
    private EHeartStatus status;
    private int rateValue;

    public HeartRate() {
    }

    public HeartRate(EHeartStatus status, int rateValue) {
        this.status = status;
        this.rateValue = rateValue;
    }

    /**
     * Reads both values from heartData once at construction; a null argument throws
     * NullPointerException on the first getter call.
     */
    public HeartRate(HeartData heartData) {
        this.status = heartData.getStatus();
        this.rateValue = heartData.getRateValue();
    }

    public EHeartStatus getStatus() {
        return status;
    }

    public void setStatus(EHeartStatus status) {
        this.status = status;
    }

    public int getRateValue() {
        return rateValue;
    }

    public void setRateValue(int rateValue) {
        this.rateValue = rateValue;
    }

    @Override
    public String toString() {
        return "HeartRate{" + "status=" + status + ", rateValue=" + rateValue + "}";
    }
}
