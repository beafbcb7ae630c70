package com.eltavel.fitup.sport;

import static com.eltavel.fitup.sport.SportWorkoutJobsTest.forwarded;
import static com.eltavel.fitup.sport.SportWorkoutJobsTest.gpsFix;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.eltavel.fitup.AppTestCase;
import com.eltavel.fitup.WatchTestSupport;
import com.eltavel.fitup.sport.service.LocationService;
import com.eltavel.fitup.utils.Utils;

import org.junit.Test;
import org.robolectric.android.controller.ServiceController;

/** The workout GPS service (AMap location client; the Google fused client needs Play services, absent here). */
public class WorkoutGpsJobsTest extends AppTestCase {

    @Test
    public void gpsServiceForwardsOnlyFixesWithin30mAndStopsOnTheCloseBroadcast() {
        WatchTestSupport.visitorWithBluetooth();
        ServiceController<LocationService> service = SportWorkoutJobsTest.startLocationService(
                new Intent(app(), LocationService.class).putExtra("type", 0));
        assertNotNull("a foreground service with its notification", shadowOf(service.get()).getLastForegroundNotification());

        gpsFix(52.0, 13.0, 45);
        gpsFix(52.0003, 13.0, 45);
        assertFalse(forwarded(52.0003));
        gpsFix(52.0006, 13.0, 10);
        assertTrue(forwarded(52.0006));

        app().sendBroadcast(Utils.getCloseBrodecastIntent());
        idle(100);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

}
