/*
 * Holds a device's screen style state, built from ScreenStyleData: operation status, selected
 * screen index, data source type and watch face id array. The converting constructor does not fill
 * count, so it stays 0 unless setCount is called. watchIDArr and screenType have no setters.
 */
package com.eltavel.fitup.deviceopt.model;

import com.evmero.protocol.model.datas.ScreenStyleData;
import com.evmero.protocol.model.enums.EScreenStyle;
import com.evmero.protocol.model.enums.EUIFromType;

import java.util.Arrays;

public class HomeStyle {
    private EScreenStyle optStatus; //状态
    private int style; //风格枚举

    private int count;//数量

    private EUIFromType screenType; //数据来源的类型

    /**
     * This field has no getter, so outside code sees it only through toString.
     */
    private int[] watchIDArr; //屏盘id数据

    public HomeStyle() {
    }

    public HomeStyle(ScreenStyleData screenStyleData) {
        this.optStatus = screenStyleData.getStatus();
        this.style = screenStyleData.getScreenIndex();
        this.screenType = screenStyleData.getScreenType();
        this.watchIDArr = screenStyleData.getWatchIDArr();
    }

    public EScreenStyle getOptStatus() {
        return optStatus;
    }

    public void setOptStatus(EScreenStyle optStatus) {
        this.optStatus = optStatus;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public EUIFromType getScreenType() {
        return screenType;
    }

    @Override
    public String toString() {
        // Arrays.toString prints the ids themselves rather than the array's identity, and prints
        // null when no array was set.
        return "HomeStyle{" +
                "optStatus=" + optStatus +
                ", style=" + style +
                ", count=" + count +
                ", screenType=" + screenType +
                ", watchIDArr=" + Arrays.toString(watchIDArr) +
                '}';
    }
}
