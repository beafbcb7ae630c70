/*
 * Exercises the UV page of the embedded mini-program. Readings are either written directly through
 * HealthDataDBHelper or come from a simulated UK watch's sync. UniAppManager.openUVPage then
 * starts the mini-program activity with a path naming the date. The test plays the page's part by
 * dispatching a requestHourUVXData event and parsing the host's JSON reply, whose dataList is
 * indexed by hour of day. A further case turns the phone and checks that the running mini-program
 * survives.
 */
package com.eltavel.fitup.health.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;

import com.eltavel.fitup.AppTestCase;
import com.eltavel.fitup.WatchTestSupport;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.common.UserManager;
import com.eltavel.fitup.deviceopt.uni.UniAppManager;
import com.eltavel.fitup.health.HealthTestSupport;
import com.eltavel.fitup.health.activity.MainActivityNew;
import com.eltavel.fitup.health.db.v2.AppDatabase;
import com.eltavel.fitup.health.db.v2.utils.HealthDataDBHelper;
import com.eltavel.fitup.utils.DateUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renrilin.ukprotocollibary.v2.entity.JWUltravioletInfo;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.Collections;

import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.sdk.Interface.IUniMP;
import io.dcloud.feature.unimp.DCUniMPActivity;

/** The UV tile opens the mini-program's UV page, which asks the host for the day's UV readings by hour. */
public class UltravioletJobsTest extends AppTestCase {

    /**
     * Builds a reading for the current device user and the test MAC, so the host's queries for
     * that user find it.
     */
    private static JWUltravioletInfo reading(long time, int value, int vd) {
        JWUltravioletInfo info = new JWUltravioletInfo();
        info.userID = UserManager.getInstance().getDeviceUserID();
        info.deviceMac = HealthTestSupport.MAC;
        info.time = time;
        info.value = value;
        info.vd = vd;
        return info;
    }

    @Test
    public void uvPageOpensOnTheDayAndGetsItsHourlyAverages() {
        String date = HealthTestSupport.visitorToday(app());
        long day = DateUtil.getDate(date);
        // Two readings fall in hour 10, at 10:00 and 10:20, and one zero reading falls at 11:00.
        HealthDataDBHelper.saveUltravioletList(Arrays.asList(reading(day + 10 * 3600000L, 3, 10),
                reading(day + 10 * 3600000L + 1200000, 6, 20), reading(day + 11 * 3600000L, 0, 0)));
        MainActivityNew main = Robolectric.buildActivity(MainActivityNew.class).setup().get();

        UniAppManager.getInstance().openUVPage(main, date);
        Intent[] page = new Intent[1];
        // Started activities are taken off the queue until one is the mini-program activity,
        // skipping any other starts that come first.
        waitFor(() -> (page[0] = shadowOf(main).getNextStartedActivity()) != null
                && DCUniMPActivity.class.getName().equals(page[0].getComponent().getClassName()), 5000);
        assertNotNull(page[0]);
        // The page path carries the date with dots instead of dashes, while the event below sends
        // it with slashes.
        assertEquals("/pages/ultraviolet/pages/uv-detail-page?date=" + date.replace("-", "."),
                page[0].getStringExtra(DCUniMPActivity.EXTRA_PATH));

        Object[] reply = new Object[1];
        DCUniMPSDK.getInstance().dispatchUniMPEvent(UniAppManager.UNI_APP_ID, "requestHourUVXData",
                Collections.singletonMap("date", date.replace("-", "/")), result -> reply[0] = result);
        waitFor(() -> reply[0] != null, 3000);
        JsonObject hours = JsonParser.parseString(String.valueOf(reply[0])).getAsJsonObject();
        JsonObject ten = hours.getAsJsonArray("dataList").get(10).getAsJsonObject();
        // Values 3 and 6 have a mean of 4.5, and the expected 4 means the fraction is dropped; vd
        // values 10 and 20 must come out as 1.5, a tenth of their mean of 15.
        assertEquals(4, ten.get("uvxAvg").getAsInt());
        assertEquals(1.5f, ten.get("vdAvg").getAsFloat(), 0.01f);
        // Hour 11 holds only a zero reading and its detail list must be empty, so such readings
        // are left out.
        assertEquals(0, hours.getAsJsonArray("dataList").get(11).getAsJsonObject().getAsJsonArray("detail").size());
    }

    @Test
    public void uvPageStaysOpenWhenThePhoneIsTurned() {
        String date = HealthTestSupport.visitorToday(app());
        MainActivityNew main = Robolectric.buildActivity(MainActivityNew.class).setup().get();
        UniAppManager.getInstance().openUVPage(main, date);
        IUniMP[] page = new IUniMP[1];
        assertTrue(waitFor(() -> (page[0] = MyApplication.getInstance().getUniMP(UniAppManager.UNI_APP_ID)) != null, 5000));
        Configuration turned = new Configuration(app().getResources().getConfiguration());
        // Flipping whichever orientation is current guarantees an actual change.
        turned.orientation = turned.orientation == Configuration.ORIENTATION_LANDSCAPE
                ? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE;
        app().onConfigurationChanged(turned);
        assertTrue("no switch between dark and light mode", page[0].isRuning());
    }

    @Test
    public void uvPageShowsWhatTheWatchHandedOverAfterItsSync() {
        MainActivityNew main = WatchTestSupport.bindWithMainScreen(WatchTestSupport.Watch.UK).get();
        String yesterday = DateUtil.getDateByDate(DateUtil.getTodayDate(), -1);
        long start = DateUtil.getDate(yesterday);
        // The range ends one millisecond before the next day's start, and the wait expects exactly
        // 11 readings stored from the simulated watch.
        assertTrue("the watch's readings of yesterday are stored", waitFor(() -> AppDatabase.getInstance().getUltravioletDao()
                .queryDataByTimeRange(UserManager.getInstance().getDeviceUserID(), start, start + 86399999L).size() == 11, 10000));
        UniAppManager.getInstance().openUVPage(main, yesterday);
        Object[] reply = new Object[1];
        DCUniMPSDK.getInstance().dispatchUniMPEvent(UniAppManager.UNI_APP_ID, "requestHourUVXData",
                Collections.singletonMap("date", yesterday.replace("-", "/")), result -> reply[0] = result);
        waitFor(() -> reply[0] != null, 3000);
        // Hour 13 must hold a single reading with an index of at least 8.
        JsonObject one = JsonParser.parseString(String.valueOf(reply[0])).getAsJsonObject().getAsJsonArray("dataList").get(13).getAsJsonObject();
        assertEquals(1, one.getAsJsonArray("detail").size());
        assertTrue("the midday UV index", one.get("uvxAvg").getAsInt() >= 8);
    }
}
