// Stand-in for the Veep watch SDK (com.evmero.protocol): custom watch-face layout sent to the watch.
package com.evmero.protocol.model.datas;

import com.evmero.protocol.model.enums.EWatchUIElementPosition;
import com.evmero.protocol.model.enums.EWatchUIElementType;

public class UICustomSetData {
    private boolean isDefaultBg;
    private EWatchUIElementPosition timePosition;
    private EWatchUIElementType upTimeType;
    private EWatchUIElementType downTimeType;
    private int color888;

    public UICustomSetData(boolean isDefaultBg, EWatchUIElementPosition timePosition, EWatchUIElementType upTimeType, EWatchUIElementType downTimeType, int color888) {
        this.isDefaultBg = isDefaultBg;
        this.timePosition = timePosition;
        this.upTimeType = upTimeType;
        this.downTimeType = downTimeType;
        this.color888 = color888;
    }

    public EWatchUIElementPosition getTimePosition() {
        return timePosition;
    }

    public EWatchUIElementType getUpTimeType() {
        return upTimeType;
    }

    public EWatchUIElementType getDownTimeType() {
        return downTimeType;
    }

    public int getColor888() {
        return color888;
    }

    public boolean isDefaultBg() {
        return isDefaultBg;
    }

    @Override
    public String toString() {
        return "UICustomSetData{" + "isDefaultBg=" + isDefaultBg + ", " + "timePosition=" + timePosition + ", " + "upTimeType=" + upTimeType + ", " + "downTimeType=" + downTimeType + ", " + "color888=" + color888 + "}";
    }
}
