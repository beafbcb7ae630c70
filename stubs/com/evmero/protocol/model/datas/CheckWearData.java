// Stand-in for the Veep watch SDK (com.evmero.protocol): result of the wear-detect switch.
package com.evmero.protocol.model.datas;

import com.evmero.protocol.model.enums.ECheckWear;

public class CheckWearData {
    private ECheckWear checkWearState;

    public CheckWearData(ECheckWear checkWearState) {
        this.checkWearState = checkWearState;
    }

    public ECheckWear getCheckWearState() {
        return checkWearState;
    }

    @Override
    public String toString() {
        return "CheckWearData{" + "checkWearState=" + checkWearState + "}";
    }
}
