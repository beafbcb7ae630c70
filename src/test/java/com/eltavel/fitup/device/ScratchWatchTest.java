package com.eltavel.fitup.device;

import com.eltavel.fitup.AppTestCase;
import com.eltavel.fitup.WatchTestSupport;
import com.eltavel.fitup.WatchTestSupport.Watch;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.utils.SpUtil;

import org.junit.Test;

public class ScratchWatchTest extends AppTestCase {
    @Test
    public void uk() { one(Watch.UK); WatchTestSupport.bind(Watch.UK); System.out.println("SCRATCH rebind ok"); }
    @Test
    public void veep() { one(Watch.VEEP); }
    @Test
    public void my() { one(Watch.MY); }
    @Test
    public void main() {
        long t0 = System.currentTimeMillis();
        WatchTestSupport.bindWithMainScreen(Watch.UK);
        System.out.println("SCRATCH main ok in " + (System.currentTimeMillis() - t0) + " dev=" + MyApplication.getInstance().getMyDevices());
    }
    @org.junit.Before
    public void log() { org.robolectric.shadows.ShadowLog.stream = System.out; }
    @Test
    public void qc() {
        WatchTestSupport.visitorWithBluetooth();
        org.robolectric.shadows.ShadowLog.stream = System.out;
        long t0 = System.currentTimeMillis();
        int code = WatchTestSupport.connectQc();
        System.out.println("SCRATCH qc code=" + code + " auth=" + WatchTestSupport.qcAuthFailed() + " in " + (System.currentTimeMillis() - t0));
    }

    private void one(Watch w) {
        WatchTestSupport.visitorWithBluetooth();
        long t0 = System.currentTimeMillis();
        WatchTestSupport.bind(w);
        System.out.println("SCRATCH " + w + " bound in " + (System.currentTimeMillis() - t0) + " saved=" + SpUtil.getDeviceMac(app()) + " cur=" + CSSDKManager.getInstance().getCurDeviceInfo());
    }
}
