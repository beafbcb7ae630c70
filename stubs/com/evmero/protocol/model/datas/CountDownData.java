// Stand-in for the Veep watch SDK (com.evmero.protocol): count-down timer state of the watch.
package com.evmero.protocol.model.datas;

import com.evmero.protocol.model.enums.ECountDownStatus;

public class CountDownData {
    private ECountDownStatus status;
    private boolean isOprateSuccess;
    private int countDownSecondWatch;
    private int countDownSecondApp;
    private boolean isOpenWatchUI;
    private boolean isCountDownByWatch;

    public CountDownData(ECountDownStatus status, boolean isOprateSuccess, int countDownSecondWatch, int countDownSecondApp, boolean isOpenWatchUI, boolean isCountDownByWatch) {
        this.status = status;
        this.isOprateSuccess = isOprateSuccess;
        this.countDownSecondWatch = countDownSecondWatch;
        this.countDownSecondApp = countDownSecondApp;
        this.isOpenWatchUI = isOpenWatchUI;
        this.isCountDownByWatch = isCountDownByWatch;
    }

    public ECountDownStatus getStatus() {
        return status;
    }

    public int getCountDownSecondWatch() {
        return countDownSecondWatch;
    }

    public int getCountDownSecondApp() {
        return countDownSecondApp;
    }

    public boolean isOprateSuccess() {
        return isOprateSuccess;
    }

    public boolean isOpenWatchUI() {
        return isOpenWatchUI;
    }

    public boolean isCountDownByWatch() {
        return isCountDownByWatch;
    }

    @Override
    public String toString() {
        return "CountDownData{" + "status=" + status + ", " + "isOprateSuccess=" + isOprateSuccess + ", " + "countDownSecondWatch=" + countDownSecondWatch + ", " + "countDownSecondApp=" + countDownSecondApp + ", " + "isOpenWatchUI=" + isOpenWatchUI + ", " + "isCountDownByWatch=" + isCountDownByWatch + "}";
    }
}
