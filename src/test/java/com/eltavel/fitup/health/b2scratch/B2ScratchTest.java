package com.eltavel.fitup.health.b2scratch;

import com.eltavel.fitup.AppTestCase;
import com.eltavel.fitup.WatchTestSupport;
import com.eltavel.fitup.deviceopt.v2.moudle.data.CSDaoManager;
import com.eltavel.fitup.health.db.v2.AppDatabase;

import org.junit.Test;

public class B2ScratchTest extends AppTestCase {
    @Test
    public void uk() throws Exception {
        long t0 = System.currentTimeMillis();
        WatchTestSupport.bindWithMainScreen(WatchTestSupport.Watch.UK);
        System.out.println("SCRATCH bound in " + (System.currentTimeMillis() - t0));
        idle(3000);
        AppDatabase db = AppDatabase.getInstance();
        System.out.println("SCRATCH room step=" + db.getStepDao().queryNotSyncToGoogleData().size()
            + " hr=" + db.getHeartRateDao().queryNotSyncToGoogleData().size()
            + " sleep=" + db.getSleepDao().queryNotSyncToGoogleData().size()
            + " bp=" + db.getBloodPressureDao().queryNotSyncToGoogleData().size()
            + " spo2=" + db.getOxygenDao().queryNotSyncToGoogleData().size()
            + " temp=" + db.getTemperatureDao().queryNotSyncToGoogleData().size());
        System.out.println("SCRATCH legacy step=" + CSDaoManager.getInstance().getStepDao().getClass());
    }
}
