/*
 * Drives the main screen's Sport tab under Robolectric to start a phone-recorded sport, and checks
 * the intent handed to the countdown screen. Each case either sets up a visitor with Bluetooth and
 * no watch or binds a simulated UK watch, then picks a sport radio button and presses start. The
 * tips shown before the countdown are found as the latest dialog and answered by their buttons.
 * Permission and settings results are fed back into the activity by hand. The helper
 * rideStartedByAVisitor brings two cases to the point where the ride's first tip is showing.
 */
package com.eltavel.fitup.health.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.widget.TextView;

import com.eltavel.fitup.AppTestCase;
import com.eltavel.fitup.R;
import com.eltavel.fitup.WatchTestSupport;
import com.eltavel.fitup.health.activity.MainActivityNew;
import com.eltavel.fitup.sport.activity.SportActivity;
import com.eltavel.fitup.sport.activity.SportCountDownActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Choose and start a phone sport from the Sport tab (with the weather where the phone is). */
public class PhoneSportJobsTest extends AppTestCase {

    @Test
    public void withoutWatchATipThenTheCountdownOpensTheChosenSport() {
        WatchTestSupport.visitorWithBluetooth();
        MainActivityNew main = Robolectric.buildActivity(MainActivityNew.class).setup().get();
        idle(1000);
        main.findViewById(R.id.rb_sport).performClick();
        idle(500);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(52.52);
        here.setLongitude(13.40);
        // The weather lookup needs a position, so a fixed GPS fix is pushed into the shadow
        // location manager; the city text filling in within 12 seconds shows the lookup finished.
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        TextView city = main.findViewById(R.id.tv_city);
        assertTrue("the weather of where the phone is", waitFor(() -> city.getText().length() > 0, 12000));
        main.findViewById(R.id.rb_indoor).performClick();
        main.findViewById(R.id.btn_start_phone_sport).performClick();
        idle(100);
        // With no watch connected a tip dialog comes first, and its positive button leads on to
        // the countdown.
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue("no watch connected", tip.isShowing());
        tip.findViewById(R.id.btn_positive).performClick();
        Intent countDown = shadowOf(main).getNextStartedActivity();
        assertEquals(SportCountDownActivity.class.getName(), countDown.getComponent().getClassName());
        // Indoor is expected as sport type 2, and without a watch heart-rate detection must be
        // off; the default of true makes a missing extra fail.
        assertEquals(2, countDown.getIntExtra("sportType", -1));
        assertFalse(countDown.getBooleanExtra("sportRateDetect", true));
        assertEquals(city.getText().toString(), countDown.getStringExtra("city"));
        // The countdown carries the temperature as a bare integer while the screen shows it with a
        // degree suffix; the default 99 only matters if the extra is missing.
        assertEquals(((TextView) main.findViewById(R.id.tv_temp)).getText().toString(), countDown.getIntExtra("temp", 99) + "°C");
        assertTrue(countDown.hasExtra("weatherCode"));

        SportCountDownActivity count = Robolectric.buildActivity(SportCountDownActivity.class, countDown).setup().get();
        // Idling just over five seconds lets the countdown run out and start the sport screen with
        // the same sport type.
        idle(5100);
        Intent sport = shadowOf(count).getNextStartedActivity();
        assertEquals(SportActivity.class.getName(), sport.getComponent().getClassName());
        assertEquals(2, sport.getIntExtra("sportType", -1));
    }

    @Test
    public void ukWatchThatMeasuresSportHeartRateStartsWithHeartRate() {
        // With a UK watch bound no tip appears, and free training goes straight to the countdown
        // as type 5 with heart-rate detection on.
        MainActivityNew main = WatchTestSupport.bindWithMainScreen(WatchTestSupport.Watch.UK).get();
        main.findViewById(R.id.rb_sport).performClick();
        idle(500);
        main.findViewById(R.id.rb_free_train).performClick();
        main.findViewById(R.id.btn_start_phone_sport).performClick();
        assertTrue(waitFor(() -> shadowOf(main).peekNextStartedActivity() != null, 5000));
        Intent countDown = shadowOf(main).getNextStartedActivity();
        assertEquals(5, countDown.getIntExtra("sportType", -1));
        assertTrue(countDown.getBooleanExtra("sportRateDetect", false));
    }

    @Test
    public void rideAsksForBackgroundLocationAndTheBatteryExemptionBeforeTheCountdown() {
        MainActivityNew main = rideStartedByAVisitor();
        Dialog why = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.app_permission9_des), ((TextView) why.findViewById(R.id.tv_tip_content)).getText().toString());
        // The first tip explains background location, and its button must request exactly that one
        // permission.
        why.findViewById(R.id.btn_tip_opt).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION}, asked.requestedPermissions);
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        // Robolectric does not deliver a permission result by itself, so the grant is recorded and
        // the callback is called by hand before the next tip can appear.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        idle(100);

        Dialog battery = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.app_sport_background_des), ((TextView) battery.findViewById(R.id.tv_tip_content)).getText().toString());
        battery.findViewById(R.id.btn_tip_opt).performClick();
        Intent exemption = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, exemption.getAction());
        // The battery-exemption settings screen is answered with RESULT_OK through the shadow,
        // which moves the flow on to the final no-watch tip.
        shadowOf(main).receiveResult(exemption, Activity.RESULT_OK, null);
        idle(100);

        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        Intent countDown = shadowOf(main).getNextStartedActivity();
        assertEquals(SportCountDownActivity.class.getName(), countDown.getComponent().getClassName());
        // Ride is expected as sport type 0.
        assertEquals("ride", 0, countDown.getIntExtra("sportType", -1));
    }

    @Test
    public void aTipClosedWithoutItsButtonGivesWayToTheNextStepsTip() {
        MainActivityNew main = rideStartedByAVisitor();
        // Cancelling closes the tip without its button; location is then denied, so the next start
        // must show the location-permission tip.
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(app()).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);

        main.findViewById(R.id.btn_start_phone_sport).performClick();
        Dialog why = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.app_permission6_des), ((TextView) why.findViewById(R.id.tv_tip_content)).getText().toString());
        why.findViewById(R.id.btn_tip_opt).performClick();
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                shadowOf(main).getLastRequestedPermission().requestedPermissions);
    }

    /**
     * Leaves the main screen on the Sport tab with ride chosen and start pressed, so the caller
     * finds the first tip as the latest dialog.
     */
    private MainActivityNew rideStartedByAVisitor() {
        WatchTestSupport.visitorWithBluetooth();
        MainActivityNew main = Robolectric.buildActivity(MainActivityNew.class).setup().get();
        idle(1000);
        main.findViewById(R.id.rb_sport).performClick();
        idle(500);
        main.findViewById(R.id.rb_ride).performClick();
        main.findViewById(R.id.btn_start_phone_sport).performClick();
        return main;
    }
}
