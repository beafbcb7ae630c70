// Stand-in for the Veep watch SDK (com.evmero.protocol): home screen style of the watch.
package com.evmero.protocol.model.datas;

import com.evmero.protocol.model.enums.EScreenStyle;
import com.evmero.protocol.model.enums.EUIFromType;
import java.util.Arrays;

public class ScreenStyleData {
    private EScreenStyle status;
    private int screenIndex;
    private EUIFromType screenType;
    private int[] watchIDArr;

    public ScreenStyleData(EScreenStyle status, int screenIndex, EUIFromType screenType, int[] watchIDArr) {
        this.status = status;
        this.screenIndex = screenIndex;
        this.screenType = screenType;
        this.watchIDArr = watchIDArr;
    }

    public EScreenStyle getStatus() {
        return status;
    }

    public int getScreenIndex() {
        return screenIndex;
    }

    public EUIFromType getScreenType() {
        return screenType;
    }

    public int[] getWatchIDArr() {
        return watchIDArr;
    }

    @Override
    public String toString() {
        return "ScreenStyleData{" + "status=" + status + ", " + "screenIndex=" + screenIndex + ", " + "screenType=" + screenType + ", " + "watchIDArr=" + java.util.Arrays.toString(watchIDArr) + "}";
    }
}
