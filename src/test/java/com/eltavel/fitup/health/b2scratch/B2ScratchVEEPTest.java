package com.eltavel.fitup.health.b2scratch;

import com.eltavel.fitup.AppTestCase;
import com.eltavel.fitup.WatchTestSupport;
import com.eltavel.fitup.deviceopt.v2.moudle.data.CSDaoManager;
import com.eltavel.fitup.health.db.v2.AppDatabase;
import com.eltavel.fitup.utils.DateUtil;

import org.junit.Test;

public class B2ScratchVEEPTest extends AppTestCase {
    @Test
    public void w() throws Exception {
        long t0 = System.currentTimeMillis();
        WatchTestSupport.bindWithMainScreen(WatchTestSupport.Watch.VEEP);
        System.out.println("SCRATCH bound in " + (System.currentTimeMillis() - t0));
        waitFor(() -> false, 5000);
        AppDatabase db = AppDatabase.getInstance();
        System.out.println("SCRATCH room step=" + db.getStepDao().queryNotSyncToGoogleData().size()
            + " hr=" + db.getHeartRateDao().queryNotSyncToGoogleData().size()
            + " sleep=" + db.getSleepDao().queryNotSyncToGoogleData().size()
            + " bp=" + db.getBloodPressureDao().queryNotSyncToGoogleData().size()
            + " spo2=" + db.getOxygenDao().queryNotSyncToGoogleData().size()
            + " hrv=" + db.getHeartRateVariabilityDao().queryNotSyncToGoogleData().size()
            + " temp=" + db.getTemperatureDao().queryNotSyncToGoogleData().size());
        int i=0; for (com.eltavel.fitup.health.db.v2.entity.StepEntity e : db.getStepDao().getAll()) { if (i++ % 10 == 0) System.out.println("SCRATCH step " + e.id + " mac=" + e.deviceMac + " t=" + new java.util.Date(e.time) + " step=" + e.step + " span=" + e.span); }
        i=0; for (com.eltavel.fitup.health.db.v2.entity.HeartRateEntity e : db.getHeartRateDao().queryNotSyncToGoogleData()) { if (i++ % 60 == 0) System.out.println("SCRATCH hr " + e.id + " mac=" + e.deviceMac + " t=" + new java.util.Date(e.time) + " hr=" + e.heartRate + " rest=" + e.restingHeartRate); }
        long today = DateUtil.getDate(DateUtil.getTodayDate());
        System.out.println("SCRATCH legacy stepdates=" + CSDaoManager.getInstance().getStepDao().queryHasDataDate()
            + " today=" + CSDaoManager.getInstance().getStepDao().getStepCount(today)
            + " hrdates=" + CSDaoManager.getInstance().getHeartRateDao().queryHasDataDate()
            + " sleepdates=" + CSDaoManager.getInstance().getSleepDao().queryHasDataDate());
    }
}
