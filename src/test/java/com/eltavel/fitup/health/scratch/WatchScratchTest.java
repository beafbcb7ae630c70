package com.eltavel.fitup.health.scratch;

import static org.robolectric.Shadows.shadowOf;

import com.eltavel.fitup.AppTestCase;
import com.eltavel.fitup.WatchTestSupport;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.deviceopt.v2.moudle.data.CSDaoManager;
import com.eltavel.fitup.health.activity.MainActivityNew;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.CommonConfigSPUtils;

import org.junit.Test;

public class WatchScratchTest extends AppTestCase {
    @Test
    public void scratch() throws Exception {
        long t0 = System.currentTimeMillis();
        MainActivityNew main = WatchTestSupport.bindWithMainScreen(WatchTestSupport.Watch.UK).get();
        System.out.println("SCRATCH bound in " + (System.currentTimeMillis() - t0));
        waitFor(() -> false, 3000);
        long day = DateUtil.getDate(DateUtil.getTodayDate());
        System.out.println("SCRATCH steps today " + CSDaoManager.getInstance().getStepDao().getStepCount(day) + " sleep " + CSDaoManager.getInstance().getSleepDao().getTotalSleep(day)
            + " hr " + CSDaoManager.getInstance().getHeartRateDao().queryAvgByDate(day) + " func " + DeviceDataManager.getInstance().getFunctionDeviceSupportData()
            + " risk " + CommonConfigSPUtils.getUricAcidRiskAssessment() + " dev " + MyApplication.getInstance().getMyDevices());
        StringBuilder sb = new StringBuilder();
        PagerScratchTest.dump(main.getWindow().getDecorView(), sb);
        System.out.println("SCRATCH home " + sb);
        HomeScratchTest.dump(main.getWindow().getDecorView(), "");
    }
}
