package com.eltavel.fitup.health.fragment;

import com.eltavel.fitup.AppTestCase;
import com.eltavel.fitup.WatchTestSupport;
import com.eltavel.fitup.WatchTestSupport.Watch;

import org.junit.Test;

/** B2: a MY watch's sync hands its records into the phone's DAOs and Room. */
public class MySyncTest extends AppTestCase {

    @Test
    public void syncAfterConnectStoresTheWatchRecords() {
        WatchTestSupport.bindWithMainScreen(Watch.MY);
        SyncedRecords.assertYesterdayStored(Watch.MY);
    }
}
