/*
 * These tests check the workout GPS service and the track file format. The service test starts
 * LocationService with type 0 (the AMap client) and sends fixes through gpsFix. It uses forwarded
 * from SportWorkoutJobsTest to see which fixes are broadcast on, then closes the service with the
 * close broadcast. The file test writes a three-point track with GpsAlgorithmUtil and reads it
 * back, comparing times and coordinates.
 */
package com.eltavel.fitup.sport;

import static com.eltavel.fitup.sport.SportWorkoutJobsTest.forwarded;
import static com.eltavel.fitup.sport.SportWorkoutJobsTest.gpsFix;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.eltavel.fitup.AppTestCase;
import com.eltavel.fitup.WatchTestSupport;
import com.eltavel.fitup.sport.service.LocationService;
import com.eltavel.fitup.utils.Utils;

import com.quataza.algorithm.gps.GpsAlgorithmUtil;
import com.quataza.algorithm.gps.GpsFormatCallback;
import com.quataza.algorithm.model.WorkoutGps;

import org.junit.Test;
import org.robolectric.android.controller.ServiceController;

import java.io.File;

/** The workout GPS service (AMap location client; the Google fused client needs Play services, absent here). */
public class WorkoutGpsJobsTest extends AppTestCase {

    @Test
    public void gpsServiceForwardsOnlyFixesWithin30mAndStopsOnTheCloseBroadcast() {
        WatchTestSupport.visitorWithBluetooth();
        ServiceController<LocationService> service = SportWorkoutJobsTest.startLocationService(
                new Intent(app(), LocationService.class).putExtra("type", 0));
        assertNotNull("a foreground service with its notification", shadowOf(service.get()).getLastForegroundNotification());

        // The two fixes at 45 m accuracy are expected not to be forwarded, while a 10 m fix is.
        gpsFix(52.0, 13.0, 45);
        gpsFix(52.0003, 13.0, 45);
        assertFalse(forwarded(52.0003));
        gpsFix(52.0006, 13.0, 10);
        assertTrue(forwarded(52.0006));

        // The idle gives the service's receiver time to handle the close broadcast.
        // isStoppedBySelf is then true only if the service called stopSelf.
        app().sendBroadcast(Utils.getCloseBrodecastIntent());
        idle(100);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void aTrackWrittenToATrackFileReadsBackWithItsTimesAndPlaces() throws Exception {
        WorkoutGps track = new WorkoutGps();
        // Each row holds latitude, longitude and timestamp. The timestamp is cast to long when the
        // dot is built.
        double[][] points = {{52.0, 13.0, 1700000000}, {52.0003, 13.0002, 1700000005}, {52.0006, 13.0005, 1700000012}};
        for (double[] p : points) {
            WorkoutGps.GpsDot dot = new WorkoutGps.GpsDot();
            dot.setLatitude(p[0]);
            dot.setLongitude(p[1]);
            dot.setTimestamp((long) p[2]);
            track.getGpsList().add(dot);
        }
        File file = new File(app().getCacheDir(), "track.bin");
        // The writer puts the track in the file that onPrepare returns. Its callbacks do nothing,
        // so a failed write shows up only when the read-back assertions fail.
        GpsAlgorithmUtil.INSTANCE.reverseFormatGps(track, new GpsFormatCallback() {
            @Override public File onPrepare() { return file; }
            @Override public void onSuccess() { }
            @Override public void onFail(int errorCode) { }
        });
        WorkoutGps read = GpsAlgorithmUtil.INSTANCE.formatGpsFile(file); // as QCSyncDataCounter reads a track
        assertEquals(3, read.getGpsList().size());
        for (int i = 0; i < 3; i++) {
            WorkoutGps.GpsDot dot = read.getGpsList().get(i);
            assertEquals("time of point " + i, (long) points[i][2], dot.getTimestamp());
            // The tolerance is 1e-6 degrees, about 11 cm of latitude. Timestamps must match
            // exactly.
            assertEquals(points[i][0], dot.getLatitude(), 1e-6);
            assertEquals(points[i][1], dot.getLongitude(), 1e-6);
        }
    }

}
