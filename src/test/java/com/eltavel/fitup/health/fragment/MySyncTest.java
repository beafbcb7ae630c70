/*
 * Binds a simulated MY watch through the main screen and checks three things about the sync it
 * starts: yesterday's records are stored in both the legacy DAOs and Room, the stored steps carry
 * distance, and the language setting sent after the sync gets its answer.
 */
package com.eltavel.fitup.health.fragment;

import static org.junit.Assert.assertTrue;

import com.eltavel.fitup.AppTestCase;
import com.eltavel.fitup.WatchTestSupport;
import com.eltavel.fitup.WatchTestSupport.Watch;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.health.db.v2.entity.StepEntity;

import org.junit.Test;

import java.util.List;

/** A MY watch's sync hands its records into the phone's DAOs and Room. */
public class MySyncTest extends AppTestCase {

    @Test
    public void syncAfterConnectStoresTheWatchRecords() {
        WatchTestSupport.bindWithMainScreen(Watch.MY);
        SyncedRecords.assertYesterdayStored(Watch.MY);
    }

    @Test
    public void yesterdaysStepsAreStoredWithTheirDistance() {
        WatchTestSupport.bindWithMainScreen(Watch.MY);
        List<StepEntity> steps = SyncedRecords.assertYesterdayStored(Watch.MY);
        // Summing the distances, rather than checking each record, lets hours without walking hold
        // zero.
        assertTrue("the walked half hours carry a distance", steps.stream().mapToDouble(s -> s.distance).sum() > 0);
    }

    @Test
    public void theLanguageStepAfterTheSyncIsAnswered() {
        WatchTestSupport.bindWithMainScreen(Watch.MY);
        SyncedRecords.assertYesterdayStored(Watch.MY);
        assertTrue("setLanguage reports back", waitFor(() -> DeviceDataManager.getInstance().isSyncedLanguage(), 20000));
    }
}
