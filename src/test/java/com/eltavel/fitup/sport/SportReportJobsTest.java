/*
 * Builds SportFinishActivity, SportShareTypeActivity and SportInfoDataActivity from intents
 * carrying a workout's extras and checks the figures shown, the badges written to the badge DAO
 * and what reaches the server. record is the shared factory that SportListJobsTest also uses; its
 * times are seconds, while badge times are milliseconds. Tests that touch the server sign in
 * through MiniProgramSide first and read the server's state back through LegacyUser, polling with
 * waitFor.
 */
package com.eltavel.fitup.sport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.eltavel.fitup.AppTestCase;
import com.eltavel.fitup.MiniProgramSide;
import com.eltavel.fitup.R;
import com.eltavel.fitup.WatchTestSupport;
import com.eltavel.fitup.common.UserManager;
import com.eltavel.fitup.deviceopt.v2.moudle.data.CSDaoManager;
import com.eltavel.fitup.setup.model.Badge;
import com.eltavel.fitup.sport.activity.SportFinishActivity;
import com.eltavel.fitup.sport.activity.SportInfoDataActivity;
import com.eltavel.fitup.sport.activity.SportMapActivity;
import com.eltavel.fitup.sport.activity.SportShareTypeActivity;
import com.eltavel.fitup.sport.model.SportInfoBean;
import com.eltavel.fitup.utils.DateUtil;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Sport report and record detail, upload and map. */
public class SportReportJobsTest extends AppTestCase {

    @Test
    public void runReportShowsPaceAndAwardsTheHundredKilometreBadge() throws Exception {
        WatchTestSupport.visitorWithBluetooth();
        MiniProgramSide.sendLoginResult(MiniProgramSide.signIn("alice@example.com", "alice123"));
        // After sign-in the server's badge 1 arrives in the badge DAO, which also shows the user's
        // data has been loaded before the run.
        assertTrue("the server's badge", waitFor(() -> CSDaoManager.getInstance().getBadgeDao().query(1).size() == 1, 10000));
        long earlier = System.currentTimeMillis() / 1000 - 7 * 86400;
        // A 100.5 km run a week earlier, together with this 2 km run, passes 100 km and is
        // expected to earn badge 8.
        CSDaoManager.getInstance().getSportDao().save(record("OUTDOOR", earlier, 100.5f, 36000));

        long t = System.currentTimeMillis() / 1000;
        // Sport type 1 with 2.0 km in 630 s; mapType 0 is also what the map page is opened with in
        // the route test.
        Intent end = new Intent(app(), SportFinishActivity.class).putExtra("sportType", 1).putExtra("distance", 2.0f)
                .putExtra("secondCount", 630).putExtra("calorie", 140f).putExtra("t", t).putExtra("mapType", 0);
        SportFinishActivity report = Robolectric.buildActivity(SportFinishActivity.class, end).setup().get();
        assertEquals("2.00", text(report, R.id.tv_map_distance));
        // 630 s over 2.0 km is 315 s per km, that is 5 minutes 15 seconds.
        assertEquals("5'15\"", text(report, R.id.tv_map_speed));
        assertEquals("140", text(report, R.id.tv_map_calorie));

        // Exactly one badge 8 is stored for this run.
        assertEquals(1, CSDaoManager.getInstance().getBadgeDao().query(8).size());
        Dialog badge = ShadowDialog.getLatestDialog();
        // t is in seconds and DateUtil.toDate takes milliseconds, hence the factor 1000.
        assertEquals(DateUtil.toDate(t * 1000), ((TextView) badge.findViewById(R.id.tv_badge_date)).getText().toString());
        // The new badge is expected on the server within 5 s.
        assertTrue("uploaded", waitFor(() -> badgeIds().contains("8"), 5000));
    }

    @Test
    public void rideReportAwardsTheRideBadgeForAHundredKilometresOfRiding() {
        WatchTestSupport.visitorWithBluetooth();
        long now = System.currentTimeMillis() / 1000;
        // 100.5 km ridden 10 days ago, then a ride finished 5 days ago, is expected to earn the
        // first ride badge 9.
        CSDaoManager.getInstance().getSportDao().save(record("RIDE", now - 10 * 86400, 100.5f, 18000));
        finishRide(now - 5 * 86400);
        assertEquals("the first 100 km", 1, CSDaoManager.getInstance().getBadgeDao().query(9).size());

        // Another 100.5 km ride 3 days ago, after the first badge, plus a ride finished now is
        // expected to add a second badge 9.
        CSDaoManager.getInstance().getSportDao().save(record("RIDE", now - 3 * 86400, 100.5f, 18000));
        finishRide(now);
        assertEquals("the next 100 km, ridden after the first badge", 2, CSDaoManager.getInstance().getBadgeDao().query(9).size());
    }

    @Test
    public void rideReportCountsItsOwnDistanceTowardsTheRideBadge() {
        WatchTestSupport.visitorWithBluetooth();
        long now = System.currentTimeMillis() / 1000;
        // 99 km stored plus the 2 km of the finished ride makes 101 km, enough for badge 9.
        CSDaoManager.getInstance().getSportDao().save(record("RIDE", now - 3 * 86400, 99f, 18000));
        finishRide(now);
        assertEquals("99 km stored and 2 km ridden now", 1, CSDaoManager.getInstance().getBadgeDao().query(9).size());
    }

    /** The report after a ride of 2 km that started at t (seconds). */
    private static void finishRide(long t) {
        // Sport type 0 with 2.0 km in 360 s, starting at t.
        Intent end = new Intent(app(), SportFinishActivity.class).putExtra("sportType", 0).putExtra("distance", 2.0f)
                .putExtra("secondCount", 360).putExtra("calorie", 60f).putExtra("t", t).putExtra("mapType", 0);
        Robolectric.buildActivity(SportFinishActivity.class, end).setup();
    }

    @Test
    public void googleMapReportSavesTheRunWhenTheMapIsNotReady() {
        WatchTestSupport.visitorWithBluetooth();
        long t = System.currentTimeMillis() / 1000;
        // mapType 1 selects the Google map report; the test expects the run saved within 6 s even
        // though no map picture is taken.
        Intent end = new Intent(app(), SportFinishActivity.class).putExtra("sportType", 1).putExtra("distance", 2.0f)
                .putExtra("secondCount", 630).putExtra("calorie", 140f).putExtra("t", t).putExtra("mapType", 1);
        Robolectric.buildActivity(SportFinishActivity.class, end).setup();
        assertTrue("saved without a picture", waitFor(() -> CSDaoManager.getInstance().getSportDao().queryByT(t) != null, 6000));
    }

    @Test
    public void shareCardShowsTheRunAndSendsItsPicture() {
        WatchTestSupport.visitorWithBluetooth();
        Intent card = new Intent(app(), SportShareTypeActivity.class).putExtra("type", 1).putExtra("distance", 2.0f)
                .putExtra("secondCount", 630).putExtra("calorie", 140f).putExtra("startTime", "2025-05-04 07:30");
        SportShareTypeActivity share = Robolectric.buildActivity(SportShareTypeActivity.class, card).setup().get();
        assertEquals("2.00", text(share, R.id.tv_map_distance));
        assertEquals("5'15\"", text(share, R.id.tv_map_speed));
        // The trail card is expected to show the same 5'15" pace as the map card.
        share.findViewById(R.id.rb_trail).performClick();
        assertEquals("5'15\"", text(share, R.id.tv_trail_speed));

        share.findViewById(R.id.ib_share).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        // The share button starts a chooser, which carries the actual send intent under
        // EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
    }

    @Test
    public void recordDetailUploadsTheWorkoutForALoggedInUser() throws Exception {
        WatchTestSupport.visitorWithBluetooth();
        MiniProgramSide.sendLoginResult(MiniProgramSide.signIn("alice@example.com", "alice123"));
        assertTrue("signed in", waitFor(() -> UserManager.getInstance().getUirb() != null, 10000));
        SportInfoBean indoor = record("INDOOR", System.currentTimeMillis() / 1000, 1.25f, 600);
        CSDaoManager.getInstance().getSportDao().save(indoor);

        SportInfoDataActivity detail = Robolectric.buildActivity(SportInfoDataActivity.class,
                new Intent(app(), SportInfoDataActivity.class).putExtra("info", indoor).putExtra("upload", true)).setup().get();
        assertEquals("1.25", text(detail, R.id.tv_sport_value));
        assertTrue(waitFor(() -> {
            try {
                JsonArray stored = LegacyUser.ask("downloadSportData").getAsJsonArray("data");
                // The server must hold exactly one record whose t matches the saved record's t.
                return stored.size() == 1 && stored.get(0).getAsJsonObject().get("t").getAsLong() == indoor.getT();
            } catch (Exception e) {
                return false;
            }
        }, 5000));
    }

    @Test
    public void recordDetailAwardsTheNextRunBadgeForAHundredKilometresRunAfterTheLast() {
        UserManager.getInstance().logout(); // a visitor: the record is not uploaded
        WatchTestSupport.visitorWithBluetooth();
        long now = System.currentTimeMillis() / 1000;
        // Badge 8 earned a week ago, so only distance run after it counts toward the next one.
        Badge last = new Badge();
        last.setBadgeID(8);
        last.setDatestr(DateUtil.toDate((now - 7 * 86400) * 1000));
        last.setT((now - 7 * 86400) * 1000); // badges keep milliseconds
        CSDaoManager.getInstance().getBadgeDao().insert(last);
        // An indoor run of 100.5 km 3 days ago comes after the last badge, so a second badge 8 is
        // expected.
        SportInfoBean indoor = record("INDOOR", now - 3 * 86400, 100.5f, 36000);
        CSDaoManager.getInstance().getSportDao().save(indoor);

        Robolectric.buildActivity(SportInfoDataActivity.class,
                new Intent(app(), SportInfoDataActivity.class).putExtra("info", indoor).putExtra("upload", true)).setup();
        assertEquals(2, CSDaoManager.getInstance().getBadgeDao().query(8).size());
    }

    @Test
    public void rideDetailSkipsAKilometreWithoutSecondsInItsSpeeds() {
        WatchTestSupport.visitorWithBluetooth();
        SportInfoBean ride = record("RIDE", System.currentTimeMillis() / 1000, 2.0f, 180);
        // The second kilometre has 0 seconds and is skipped; the first, 1 km in 180 s, is 3600 /
        // 180 = 20 km/h.
        ride.setSecondsPerKm(new int[]{180, 0});
        SportInfoDataActivity detail = Robolectric.buildActivity(SportInfoDataActivity.class,
                new Intent(app(), SportInfoDataActivity.class).putExtra("info", ride)).setup().get();
        assertEquals("180 s for the first km", "20.00", text(detail, R.id.tv_max_speed_value));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void routeOfAnAmapRunOpensOnTheMapPage() {
        WatchTestSupport.visitorWithBluetooth();
        SportInfoBean run = record("OUTDOOR", System.currentTimeMillis() / 1000, 0.3f, 120);
        // Three points, each a pair whose second value is the latitude, as the check on the third
        // point's 52.003 shows.
        run.setPath(new double[]{13.0, 52.0, 13.0, 52.0015, 13.0, 52.003});
        // A picture path is set along with the route; the test then clicks the path image to open
        // the map.
        run.setPicture(app().getCacheDir() + "/map.png");
        SportInfoDataActivity detail = Robolectric.buildActivity(SportInfoDataActivity.class,
                new Intent(app(), SportInfoDataActivity.class).putExtra("info", run)).setup().get();
        detail.findViewById(R.id.iv_path).performClick();
        Intent map = shadowOf(detail).getNextStartedActivity();
        assertEquals(SportMapActivity.class.getName(), map.getComponent().getClassName());
        // The record detail is expected to open the map page with map type 0.
        assertEquals(0, map.getIntExtra("mapType", -1));
        List<LatLng> route = (List<LatLng>) map.getSerializableExtra("latlngs");
        assertEquals(3, route.size());
        assertEquals(52.003, route.get(2).latitude, 1e-9);
    }

    /** A record as the phone's workouts save it (seconds since 1970, km, seconds). */
    static SportInfoBean record(String type, long t, float km, int seconds) {
        SportInfoBean bean = new SportInfoBean();
        bean.setSportType(type);
        bean.setT(t);
        // DateUtil.toDate takes milliseconds while the record keeps seconds.
        bean.setDatestr(DateUtil.toDate(t * 1000));
        bean.setLength(km);
        bean.setDuration(seconds);
        bean.setSpeed((int) (seconds / km));
        bean.setEnergy(km * 60);
        return bean;
    }

    /**
     * The badge IDs the server lists for the signed-in user; a failed request leaves the list
     * empty, so waitFor keeps polling.
     */
    private static List<String> badgeIds() {
        List<String> ids = new ArrayList<>();
        try {
            LegacyUser.ask("downloadBadgeInfo").getAsJsonArray("data").forEach(b -> ids.add(b.getAsJsonObject().get("badgeID").getAsString()));
        } catch (Exception ignored) {
        }
        return ids;
    }

    /**
     * The text of the TextView with the given id in the activity.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
