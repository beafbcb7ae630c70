// Stand-in for the Veep watch SDK (com.evmero.protocol): result of an all-set switch command.
package com.evmero.protocol.model.datas;

import com.evmero.protocol.model.enums.EAllSetStatus;
import com.evmero.protocol.model.enums.EAllSetType;

public class AllSetData {
    private EAllSetType type;
    private EAllSetStatus oprateResult;
    private int isOpen;

    public AllSetData(EAllSetType type, EAllSetStatus oprateResult, int isOpen) {
        this.type = type;
        this.oprateResult = oprateResult;
        this.isOpen = isOpen;
    }

    public EAllSetType getType() {
        return type;
    }

    public EAllSetStatus getOprateResult() {
        return oprateResult;
    }

    public int getIsOpen() {
        return isOpen;
    }

    @Override
    public String toString() {
        return "AllSetData{" + "type=" + type + ", " + "oprateResult=" + oprateResult + ", " + "isOpen=" + isOpen + "}";
    }
}
