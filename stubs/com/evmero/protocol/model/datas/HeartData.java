// Stand-in for the Veep watch SDK (com.evmero.protocol): one heart rate measurement report.
package com.evmero.protocol.model.datas;

import com.evmero.protocol.model.enums.EHeartStatus;

public class HeartData {
    private int rateValue;
    private EHeartStatus status;

    public HeartData(int rateValue, EHeartStatus status) {
        this.rateValue = rateValue;
        this.status = status;
    }

    public int getRateValue() {
        return rateValue;
    }

    public EHeartStatus getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return "HeartData{" + "rateValue=" + rateValue + ", " + "status=" + status + "}";
    }
}
