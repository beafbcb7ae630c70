// Stand-in for the Veep watch SDK (com.evmero.protocol): the custom (photo) watch face the watch shows: layout, colour and the CRC of its background.
package com.evmero.protocol.model.datas;

import com.evmero.protocol.model.enums.EWatchUIElementPosition;
import com.evmero.protocol.model.enums.EWatchUIElementType;
import com.evmero.protocol.model.enums.EWatchUIType;

public class UIDataCustom {
    private int crc;
    private EWatchUIType customUIType;
    private EWatchUIElementPosition timePosition;
    private EWatchUIElementType upTimeType;
    private EWatchUIElementType downTimeType;
    private int color888;

    public UIDataCustom(int crc, EWatchUIType customUIType, EWatchUIElementPosition timePosition, EWatchUIElementType upTimeType, EWatchUIElementType downTimeType, int color888) {
        this.crc = crc;
        this.customUIType = customUIType;
        this.timePosition = timePosition;
        this.upTimeType = upTimeType;
        this.downTimeType = downTimeType;
        this.color888 = color888;
    }

    public int getCrc() {
        return crc;
    }

    public EWatchUIType getCustomUIType() {
        return customUIType;
    }

    public EWatchUIElementPosition getTimePosition() {
        return timePosition;
    }

    public void setTimePosition(EWatchUIElementPosition timePosition) {
        this.timePosition = timePosition;
    }

    public EWatchUIElementType getUpTimeType() {
        return upTimeType;
    }

    public void setUpTimeType(EWatchUIElementType upTimeType) {
        this.upTimeType = upTimeType;
    }

    public EWatchUIElementType getDownTimeType() {
        return downTimeType;
    }

    public void setDownTimeType(EWatchUIElementType downTimeType) {
        this.downTimeType = downTimeType;
    }

    public int getColor888() {
        return color888;
    }

    public void setColor888(int color888) {
        this.color888 = color888;
    }

    @Override
    public String toString() {
        return "UIDataCustom{" + "crc=" + crc + ", " + "customUIType=" + customUIType + ", " + "timePosition=" + timePosition + ", " + "upTimeType=" + upTimeType + ", " + "downTimeType=" + downTimeType + ", " + "color888=" + color888 + "}";
    }
}
