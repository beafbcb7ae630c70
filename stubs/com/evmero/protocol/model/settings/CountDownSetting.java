// Stand-in for the Veep watch SDK (com.evmero.protocol): count-down timer setting.
package com.evmero.protocol.model.settings;

public class CountDownSetting {
    private int countDownSecond;
    private boolean isOpenWatchUI;
    private boolean isCountByApp;

    public CountDownSetting(int countDownSecond, boolean isOpenWatchUI, boolean isCountByApp) {
        this.countDownSecond = countDownSecond;
        this.isOpenWatchUI = isOpenWatchUI;
        this.isCountByApp = isCountByApp;
    }

    public int getCountDownSecond() {
        return countDownSecond;
    }

    public boolean isOpenWatchUI() {
        return isOpenWatchUI;
    }

    public boolean isCountByApp() {
        return isCountByApp;
    }

    @Override
    public String toString() {
        return "CountDownSetting{" + "countDownSecond=" + countDownSecond + ", " + "isOpenWatchUI=" + isOpenWatchUI + ", " + "isCountByApp=" + isCountByApp + "}";
    }
}
