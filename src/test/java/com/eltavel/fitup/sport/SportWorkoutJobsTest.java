/*
 * These Robolectric tests drive the phone's live workout screens and check what they record. The
 * outdoor run starts SportActivity with sportType 1 and builds LocationService from the intent the
 * activity recorded, because the shadow application only records started services and does not run
 * them. Simulated fixes then go through that service, and the test waits until each one is
 * broadcast back to the activity. Back and Yes then open the finish report, which is traced
 * through saving, upload, both sport lists and sharing. The indoor run feeds step-counter events
 * instead, and the MY watch test follows SimWatch's training fields through countdown, pause,
 * resume and finish.
 */
package com.eltavel.fitup.sport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.caltenex.ble.sim.SimWatch;
import com.eltavel.fitup.AppTestCase;
import com.eltavel.fitup.MiniProgramSide;
import com.eltavel.fitup.R;
import com.eltavel.fitup.WatchTestSupport;
import com.eltavel.fitup.common.UserInfoManager;
import com.eltavel.fitup.common.UserManager;
import com.eltavel.fitup.deviceopt.v2.moudle.data.CSDaoManager;
import com.eltavel.fitup.health.activity.MainActivityNew;
import com.eltavel.fitup.sport.activity.SportActivity;
import com.eltavel.fitup.sport.activity.SportCountDownActivity;
import com.eltavel.fitup.sport.activity.SportDataActivity;
import com.eltavel.fitup.sport.activity.SportFinishActivity;
import com.eltavel.fitup.sport.activity.SportInfoDataActivity;
import com.eltavel.fitup.sport.activity.SportShareTypeActivity;
import com.eltavel.fitup.sport.dao.SportDataDao;
import com.eltavel.fitup.sport.model.SportInfoBean;
import com.eltavel.fitup.sport.service.LocationService;
import com.eltavel.fitup.utils.SportMathConvetUtil;
import com.eltavel.fitup.utils.Utils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

import java.io.File;
import java.util.List;

/**
 * Live workout: outdoor on GPS fixes through LocationService and the AMap location client, indoor on the
 * phone's step counter, and a MY watch that runs the workout alongside.
 */
public class SportWorkoutJobsTest extends AppTestCase {

    @Test
    @SuppressWarnings("unchecked")
    public void outdoorRunMeasuresTheRouteFromGpsFixesAndHandsItToTheReport() throws Exception {
        WatchTestSupport.visitorWithBluetooth();
        MiniProgramSide.sendLoginResult(MiniProgramSide.signIn("alice@example.com", "alice123"));
        assertTrue("signed in", waitFor(() -> UserManager.getInstance().getUirb() != null, 10000));
        // The sign-in above must finish first, because the report later uploads the run and the
        // test reads it back through LegacyUser.ask. setup() takes the activity through create,
        // start and resume.
        ActivityController<SportActivity> controller = Robolectric.buildActivity(SportActivity.class,
                new Intent(app(), SportActivity.class).putExtra("sportType", 1)).setup();
        SportActivity run = controller.get();
        // getNextStartedService removes the recorded intent from the queue. Its "type" extra of 0
        // is the same value WorkoutGpsJobsTest passes to reach the AMap client.
        Intent service = shadowOf(app()).getNextStartedService();
        assertEquals("AMap location without Play services", 0, service.getIntExtra("type", -1));
        startLocationService(service);

        // Twelve fixes at 5 m accuracy step north by 0.0003 degrees each while longitude stays
        // fixed. At 111.195 km per degree, each step is about 33.4 m.
        for (int i = 0; i < 12; i++) {
            gpsFix(52.0 + i * 0.0003, 13.0, 5);
        }
        // The distance is read from the screen before finishing, so the report, the label and the
        // finish screen can all be compared against it.
        String shown = text(run, R.id.tv_distance);

        run.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        Intent report = shadowOf(run).getNextStartedActivity();
        assertEquals(SportFinishActivity.class.getName(), report.getComponent().getClassName());
        List<LatLng> route = (List<LatLng>) report.getSerializableExtra("latlngs");
        // The route is expected in whole groups of five points, at least ten of them. Of the 12
        // fixes, a trailing partial group therefore need not appear in the route.
        assertTrue("the fixes of 5 m accuracy, 33 m apart, in groups of five", route.size() >= 10 && route.size() % 5 == 0);
        // This is the straight northward length in km from the first route point to the last. With
        // 10 points there are 9 steps, and 9 × 0.0003 = 0.0027 degrees × 111.195 ≈ 0.3002 km. The
        // reported distance must lie within 0.002 km (2 m) of this.
        double northwards = (route.get(route.size() - 1).latitude - route.get(0).latitude) * 111.195;
        float distance = report.getFloatExtra("distance", 0);
        assertEquals(northwards, distance, 0.002);
        assertEquals(SportMathConvetUtil.parseDistance(distance), shown);
        assertTrue(run.isFinishing());
        // The shadow application keeps every broadcast sent since the test began. The test
        // therefore expects the close action for the location service to appear once the run
        // activity is destroyed.
        controller.pause().stop().destroy();
        assertTrue("the service is told to stop", shadowOf(app()).getBroadcastIntents().stream()
                .anyMatch(b -> Utils.ACTION_CLOSE_LOCATION_SERVICE.equals(b.getAction())));

        // The finish screen is built from the very intent the run started, so its map distance
        // label must equal the text the run showed.
        SportFinishActivity finish = Robolectric.buildActivity(SportFinishActivity.class, report).setup().get();
        assertEquals(shown, text(finish, R.id.tv_map_distance));

        // the report saves and uploads the run once the map has taken its picture
        long t = report.getLongExtra("t", 0);
        SportDataDao sports = CSDaoManager.getInstance().getSportDao();
        assertTrue("saved", waitFor(() -> sports.queryByT(t) != null, 10000));
        // The stored path is expected to hold two numbers for each route point.
        assertEquals(route.size() * 2, sports.queryByT(t).getPath().length);
        // Polls for up to 5 s. Any exception, such as an empty or missing data array before the
        // upload lands, counts as not yet uploaded rather than as a failure.
        assertTrue("uploaded with the map picture", waitFor(() -> {
            try {
                JsonObject stored = LegacyUser.ask("downloadSportData").getAsJsonArray("data").get(0).getAsJsonObject();
                return stored.get("t").getAsLong() == t && stored.get("picture").getAsString().startsWith("sportPic/");
            } catch (Exception e) {
                return false;
            }
        }, 5000));
        // Both the sport data list and the home sport list are expected to hold exactly one item,
        // the run just saved.
        SportDataActivity list = Robolectric.buildActivity(SportDataActivity.class).setup().get();
        RecyclerView days = list.findViewById(R.id.rcy_sport_data);
        assertTrue("on the sport list", waitFor(() -> days.getAdapter().getItemCount() == 1, 3000));
        MainActivityNew main = Robolectric.buildActivity(MainActivityNew.class).setup().get();
        RecyclerView home = main.findViewById(R.id.rcy_sport);
        assertTrue("on the home sport list", waitFor(() -> home.getAdapter().getItemCount() == 1, 3000));

        finish.findViewById(R.id.ib_share).performClick();
        // peekNextStartedActivity waits without consuming the intent, then getNextStartedActivity
        // takes it. The share page may be started only after the map picture is ready.
        assertTrue(waitFor(() -> shadowOf(finish).peekNextStartedActivity() != null, 3000));
        Intent share = shadowOf(finish).getNextStartedActivity();
        assertEquals(SportShareTypeActivity.class.getName(), share.getComponent().getClassName());
        assertTrue("the map picture", new File(share.getStringExtra("mapShot")).length() > 0);
        // The share page receives one point for each route point.
        assertEquals(route.size(), share.getParcelableArrayListExtra("points").size());
    }

    @Test
    public void holdingFinishOfAnOutdoorRunWithoutLocationPermissionKeepsTheRunOpen() {
        WatchTestSupport.visitorWithBluetooth();
        // With both location permissions denied, the run is still opened as an outdoor run.
        shadowOf(app()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        SportActivity run = Robolectric.buildActivity(SportActivity.class, new Intent(app(), SportActivity.class)
                .putExtra("sportType", 1)).setup().get();
        run.findViewById(R.id.ib_pause).performClick();
        View finish = run.findViewById(R.id.ib_long_click_finish);
        // The down and up events both carry event time 0, so no time passes between them. The test
        // then expects the run to stay open.
        finish.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        finish.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertFalse(run.isFinishing());
    }

    @Test
    public void indoorRunCountsThePhonesStepsAndSavesTheRecord() {
        WatchTestSupport.visitorWithBluetooth();
        // the launcher's start hands the visitor's profile (174 cm) to UserManager
        UserManager.getInstance(app()).initVirb(UserInfoManager.getInstance().getVisitorUserInfo());
        SensorManager sensors = (SensorManager) app().getSystemService(Context.SENSOR_SERVICE);
        // Robolectric's SensorManager has no sensors unless one is added. The step counter added
        // here is what getDefaultSensor returns in steps().
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER));
        SportActivity run = Robolectric.buildActivity(SportActivity.class, new Intent(app(), SportActivity.class)
                .putExtra("sportType", 2)).setup().get();
        // A null next service shows that the indoor run starts no location service.
        assertEquals("no GPS indoors", null, shadowOf(app()).getNextStartedService());

        // The step counter reports a count since boot. The first value, 5000, is the base, so 5100
        // means 100 steps into the run, which the test expects to be too short to save.
        steps(sensors, 5000);
        steps(sensors, 5100);
        run.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog tooShort = ShadowDialog.getLatestDialog();
        assertEquals(run.getString(R.string.sport_distance_too_short), text(tooShort, R.id.tv_content));
        // No closes the dialog and keeps the run going.
        tooShort.findViewById(R.id.btn_no).performClick();

        // 5200 against the base of 5000 is 200 steps. The expected "0.16" km means 0.8 m per step
        // for the visitor.
        steps(sensors, 5200);
        assertEquals("200 steps of a 174 cm visitor", "0.16", text(run, R.id.tv_distance));
        run.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();

        Intent detail = shadowOf(run).getNextStartedActivity();
        assertEquals(SportInfoDataActivity.class.getName(), detail.getComponent().getClassName());
        // The detail page is expected to be opened with "upload" set. The record is then looked up
        // in the sport DAO by the t of the bean passed to that page.
        assertTrue(detail.getBooleanExtra("upload", false));
        SportInfoBean saved = CSDaoManager.getInstance().getSportDao().queryByT(((SportInfoBean) detail.getParcelableExtra("info")).getT());
        assertNotNull(saved);
        assertEquals("INDOOR", saved.getSportType());
        assertEquals(200, saved.getSteps());
        assertEquals(8f, saved.getEnergy(), 0f);
    }

    @Test
    public void myWatchRunsTheWorkoutAlongsideThePhone() {
        WatchTestSupport.bindWithMainScreen(WatchTestSupport.Watch.MY);
        SimWatch watch = SimWatch.get();
        Intent indoor = new Intent(app(), SportCountDownActivity.class).putExtra("sportType", 2);
        SportCountDownActivity countDown = Robolectric.buildActivity(SportCountDownActivity.class, indoor).setup().get();
        // A trainingType of 0 or more means the simulated watch has a workout running. It is
        // expected to start already during the countdown.
        assertTrue("the watch starts its workout with the countdown", waitFor(() -> watch.trainingType >= 0, 3000));
        // Lets a little over 5 s pass so the countdown can start SportActivity, whose intent is
        // taken next.
        idle(5100);

        SportActivity run = Robolectric.buildActivity(SportActivity.class, shadowOf(countDown).getNextStartedActivity()).setup().get();
        // 20 s of workout before the pause, and 10 s after the resume, give 30 s in all. This
        // matches the expected validTime of at least 30.
        idle(20000);
        run.findViewById(R.id.ib_pause).performClick();
        // trainingPausedAt is nonzero while the watch is paused and returns to 0 when the workout
        // resumes.
        assertTrue(waitFor(() -> watch.trainingPausedAt != 0, 3000));
        run.findViewById(R.id.ib_go_on).performClick();
        assertTrue(waitFor(() -> watch.trainingPausedAt == 0, 3000));
        idle(10000);

        run.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        // A negative trainingType means the watch has ended the workout. Its last stored training
        // is then checked.
        assertTrue("the watch ends it and keeps it", waitFor(() -> watch.trainingType < 0, 3000));
        assertTrue(watch.trainings.get(watch.trainings.size() - 1).getValidTime() >= 30);
    }

    /**
     * Creates the service and delivers one start command, with flags 0 and start id 1. The
     * controller is returned so callers can inspect the running service.
     */
    static ServiceController<LocationService> startLocationService(Intent intent) {
        return Robolectric.buildService(LocationService.class, intent).create().startCommand(0, 1);
    }

    /** A GPS fix as the phone's location manager reports it, with the satellite count AMap reads from its extras. */
    static void gpsFix(double lat, double lng, float accuracy) {
        // Lets 2 s pass before each fix, so consecutive fixes carry distinct times.
        idle(2000);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setAccuracy(accuracy);
        fix.setAltitude(40);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        Bundle extras = new Bundle();
        extras.putInt("satellites", 9);
        // SportActivity logs each fix with Gson, which cannot walk a class loader on this JVM
        extras.setClassLoader(null);
        fix.setExtras(extras);
        LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        // The shadow LocationManager delivers the fix to the listeners registered for the GPS
        // provider.
        shadowOf(lm).simulateLocation(fix);
        // The result of the wait is ignored. A fix that is never forwarded, such as one too
        // inaccurate, only costs 3 s here, and callers check forwarded themselves.
        waitFor(() -> forwarded(lat), 3000);
    }

    /**
     * Scans every broadcast recorded so far for the AMap receiver action. It is true if any
     * carried location has error code 0 and lies within 1e-7 degrees of lat. Because the record
     * accumulates, an earlier fix at the same latitude also counts.
     */
    static boolean forwarded(double lat) {
        return shadowOf(app()).getBroadcastIntents().stream()
                .filter(b -> SportActivity.RECEIVER_AMAP_ACTION.equals(b.getAction()))
                .map(b -> (AMapLocation) b.getParcelableExtra("result"))
                .anyMatch(l -> l.getErrorCode() == 0 && Math.abs(l.getLatitude() - lat) < 1e-7);
    }

    /**
     * Sends one cumulative step-count event, then lets 100 ms pass so the listeners can handle it.
     */
    private static void steps(SensorManager sensors, int sinceBoot) {
        Sensor counter = sensors.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, new float[]{sinceBoot}).build());
        idle(100);
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
