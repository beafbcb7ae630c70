/*
 * Binds a simulated Veep watch and confirms its sync stored yesterday's records. It then steps the
 * main screen back a day, opens the HRV tile and checks that the HRV page shows the same index the
 * legacy HRV DAO computes for that night.
 */
package com.eltavel.fitup.health.fragment;

import static com.eltavel.fitup.health.HealthTestSupport.currentPage;
import static com.eltavel.fitup.health.HealthTestSupport.text;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.eltavel.fitup.AppTestCase;
import com.eltavel.fitup.R;
import com.eltavel.fitup.WatchTestSupport;
import com.eltavel.fitup.WatchTestSupport.Watch;
import com.eltavel.fitup.deviceopt.v2.moudle.data.CSDaoManager;
import com.eltavel.fitup.health.activity.HealthDataInfoActivity;
import com.eltavel.fitup.health.activity.MainActivityNew;
import com.eltavel.fitup.utils.DateUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

/** A Veep watch's sync hands its records into the phone's DAOs and Room; its HRV tile and page show them. */
public class VeepSyncTest extends AppTestCase {

    @Test
    public void syncAfterConnectStoresTheWatchRecords() {
        MainActivityNew main = WatchTestSupport.bindWithMainScreen(Watch.VEEP).get();
        SyncedRecords.assertYesterdayStored(Watch.VEEP);

        main.findViewById(R.id.ib_left).performClick(); // yesterday: a whole night of HRV records
        View tile = main.findViewById(R.id.rl_hrv);
        assertTrue("the watch reports HRV: its tile shows", waitFor(tile::isShown, 5000));
        tile.performClick();
        HealthDataInfoActivity info = Robolectric.buildActivity(HealthDataInfoActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        Fragment page = currentPage(info);
        assertTrue(page instanceof HrvFragment);
        long night = DateUtil.getDate(info.getIntent().getStringExtra("date"));
        // The night spans the first seven hours of the page's date, from midnight to 07:00.
        int index = CSDaoManager.getInstance().getHrvDao().queryIndex(night, night + 7 * 3600000L);
        assertTrue("synced HRV records", index != 0);
        // The index is compared as text with the page's HRV field.
        assertTrue("its page shows them", waitFor(() -> String.valueOf(index).equals(text(page.getView(), R.id.tv_hrv_index)), 5000));
    }
}
