package com.eltavel.fitup.health.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.eltavel.fitup.AppTestCase;
import com.eltavel.fitup.WatchTestSupport;
import com.eltavel.fitup.WatchTestSupport.Watch;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.health.db.v2.entity.StepEntity;
import com.eltavel.fitup.utils.SpUtil;

import org.junit.Test;

import java.util.List;

/**
 * B2: a sync hands the watch's records into the phone's DAOs and Room, after connecting and on a pull to refresh; a
 * visitor's stay on the phone (Veep and MY watches: VeepSyncTest, MySyncTest, one app each).
 */
public class SyncJobsTest extends AppTestCase {

    @Test
    public void ukWatchSyncsAfterConnectAndAgainOnPullToRefresh() {
        WatchTestSupport.bindWithMainScreen(Watch.UK);
        List<StepEntity> steps = SyncedRecords.assertYesterdayStored(Watch.UK);
        assertTrue("a visitor's records are not uploaded", steps.stream().allMatch(s -> s.uploaded == 0));

        HomeFragmentNew home = HomeFragmentNew.instance;
        long lastSync = SpUtil.getLastSync(app());
        home.autoRefresh();
        assertTrue("the pull starts a sync", waitFor(() -> DeviceDataManager.getInstance().isSyncData(), 10000));
        assertTrue("and it ends", waitFor(() -> !DeviceDataManager.getInstance().isSyncData(), 60000));
        assertNotEquals(lastSync, SpUtil.getLastSync(app()));
        assertEquals("only new records came", steps.size(), SyncedRecords.yesterdays(Watch.UK).size());
    }
}
