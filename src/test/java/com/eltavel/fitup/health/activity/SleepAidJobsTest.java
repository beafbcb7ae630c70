/*
 * Drives a sleep-aid session from the sleep page of the health-detail pager through its settings
 * screen to the running countdown. The picks on the settings screen must arrive as time 15 and
 * level 3 extras. The session screen starts at 15:00. A callback records the watch's sleep-help
 * response: 1 while the session runs, 0 once it is ended. The countdown is checked after one
 * simulated minute.
 */
package com.eltavel.fitup.health.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.eltavel.fitup.R;
import com.eltavel.fitup.WatchTestSupport.Watch;
import com.eltavel.fitup.health.HealthTestSupport;
import com.eltavel.fitup.health.fragment.SleepFragment;
import com.renrilin.ukprotocollibary.WristbandManager;
import com.renrilin.ukprotocollibary.WristbandManagerCallback;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** A sleep-aid session with the chosen time and level runs on the watch, with its countdown. */
public class SleepAidJobsTest extends MeasureTestCase {

    @Test
    public void sessionStartsOnTheWatchCountsDownAndStops() {
        HealthDataInfoActivity pager = openPager(Watch.UK, R.id.rl_home_sleep);
        SleepFragment sleep = (SleepFragment) HealthTestSupport.currentPage(pager);
        sleep.getView().findViewById(R.id.btn_sleep_help).performClick();
        // The sleep-help button first shows a dialog, and its positive button leads on to the
        // settings screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        SleepHelpSettingsActivity settings = started(pager);
        settings.findViewById(R.id.rl_time).performClick();
        // The session intent below is expected to carry time 15 and level 3 from these two picks.
        pickAndConfirm(1);
        settings.findViewById(R.id.rl_level).performClick();
        pickAndConfirm(2);
        settings.findViewById(R.id.btn_start).performClick();
        // peekNextStartedActivity leaves the intent queued, so the started call below can still
        // take it.
        Intent session = org.robolectric.Shadows.shadowOf(settings).peekNextStartedActivity();
        assertEquals(15, session.getIntExtra("time", 0));
        assertEquals(3, session.getIntExtra("level", 0));

        SleepHelpActivity help = started(settings);
        assertEquals("15:00", text(help, R.id.tv_time));
        // -1 marks that no response has arrived, which keeps it apart from the 0 and 1 the watch
        // reports.
        int[] status = {-1};
        WristbandManager.getInstance().registerCallback(new WristbandManagerCallback() {
            @Override
            public void onSetSleepHelpRsp(int s) {
                status[0] = s;
            }
        });
        help.findViewById(R.id.btn_start).performClick();
        assertTrue("the watch runs the session", waitFor(() -> status[0] == 1, 5000));
        // Advances the clock one minute; 15:00 becomes 14:00, or 13:59 if a tick boundary falls
        // just inside.
        idle(60000);
        assertTrue(text(help, R.id.tv_time), text(help, R.id.tv_time).matches("14:00|13:59"));

        waitFor(() -> false, 1100); // the button takes one tap a second
        help.findViewById(R.id.btn_start).performClick();
        // Stopping asks for confirmation; after it, the watch must report 0 and the display must
        // return to 15:00.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        assertTrue("the watch ends it", waitFor(() -> status[0] == 0 && text(help, R.id.tv_time).equals("15:00"), 5000));
    }
}
