package com.eltavel.fitup.health.fragment;

import com.eltavel.fitup.AppTestCase;
import com.eltavel.fitup.WatchTestSupport;
import com.eltavel.fitup.WatchTestSupport.Watch;

import org.junit.Test;

/** B2: a Veep watch's sync hands its records into the phone's DAOs and Room. */
public class VeepSyncTest extends AppTestCase {

    @Test
    public void syncAfterConnectStoresTheWatchRecords() {
        WatchTestSupport.bindWithMainScreen(Watch.VEEP);
        SyncedRecords.assertYesterdayStored(Watch.VEEP);
    }
}
