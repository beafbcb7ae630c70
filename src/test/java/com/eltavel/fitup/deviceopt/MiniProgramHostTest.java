/*
 * Two tests of the uni mini-program host. The first installs a 1.0.0 package, with version code
 * 100, built on the fly as a zip. It then launches the app, taps login in the account center and
 * confirms the dialog. It waits until version code 101 is installed, then checks that the next
 * activity started is the mini-program page for the password login path. The second test stores
 * one UV reading for today under the saved device and sends a requestDayUVXData event. It then
 * parses the JSON reply into its 20-minute buckets.
 */
package com.eltavel.fitup.deviceopt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.eltavel.fitup.AppTestCase;
import com.eltavel.fitup.R;
import com.eltavel.fitup.StartedApp;
import com.eltavel.fitup.WatchTestSupport;
import com.eltavel.fitup.common.UserInfoManager;
import com.eltavel.fitup.deviceopt.uni.UniAppManager;
import com.eltavel.fitup.health.db.v2.AppDatabase;
import com.eltavel.fitup.health.db.v2.entity.UltravioletEntity;
import com.eltavel.fitup.setup.activity.AccountCenterActivity;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.SpUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.unimp.DCUniMPActivity;
import io.dcloud.feature.unimp.config.UniMPReleaseConfiguration;

/** The mini-program host: an older package is updated before a page opens; the UV page's requests are answered from the watch's readings. */
public class MiniProgramHostTest extends AppTestCase {

    @Test
    public void anOlderPackageIsReplacedByTheServersBeforeTheLoginPageOpens() throws Exception {
        // Consent and a visitor user are set up before the app starts, as the launch needs both.
        StartedApp.consentGiven();
        UserInfoManager.getInstance().generateVisitorUser();
        // the package that came with the app: version 1.0.0 (100)
        File wgt = new File(app().getCacheDir(), "bundled.wgt");
        // The package is a zip holding only manifest.json, with the app id and version name 1.0.0
        // and code 100.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(wgt))) {
            zip.putNextEntry(new ZipEntry("manifest.json"));
            zip.write("{\"id\":\"__UNI__BE0C4F1\",\"version\":{\"name\":\"1.0.0\",\"code\":100}}".getBytes(StandardCharsets.UTF_8));
        }
        UniMPReleaseConfiguration bundled = new UniMPReleaseConfiguration();
        bundled.wgtPath = wgt.getPath();
        // Releasing the bundled package to the run path sets 1.0.0 as the installed version that
        // the update must replace. The release callback is left empty.
        DCUniMPSDK.getInstance().releaseWgtToRunPath(UniAppManager.UNI_APP_ID, bundled, (code, args) -> { });
        StartedApp.launch();
        idle(1000);

        AccountCenterActivity center = Robolectric.buildActivity(AccountCenterActivity.class).setup().get();
        center.findViewById(R.id.rl_login).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        // Idles 2.1 s after the dialog is confirmed, before polling for the new version.
        idle(2100);
        // getAppVersionInfo may throw while no version is readable, so any exception counts as not
        // yet and polling continues for up to 10 s.
        assertTrue("1.0.1 downloaded and released", waitFor(() -> {
            try {
                return DCUniMPSDK.getInstance().getAppVersionInfo(UniAppManager.UNI_APP_ID).getInt("code") == 101;
            } catch (Exception e) {
                return false;
            }
        }, 10000));
        // Gives the page time to open after the update, so the next started activity is the
        // mini-program page.
        idle(1600);
        Intent page = shadowOf(center).getNextStartedActivity();
        assertEquals(DCUniMPActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("/pages/LoginAndRegister/login/login-withpwd", page.getStringExtra(DCUniMPActivity.EXTRA_PATH));
    }

    @Test
    public void theUvDayRequestIsAnsweredFromTheWatchsReadings() {
        WatchTestSupport.visitorWithBluetooth();
        String mac = "C0:00:00:00:12:01";
        // Saves a V08 device with this MAC, so the reading stored below belongs to the saved
        // device.
        SpUtil.saveDevice(app(), "V08", mac, "", 1201);
        // Today's date with its dashes turned into dots, the form used both for the event's date
        // and for getDate2.
        String today = DateUtil.getTodayDate().replace('-', '.');
        UltravioletEntity reading = new UltravioletEntity();
        // The reading's time is the start of today plus (10 × 60 + 30) minutes, which is 630 min
        // or 37,800,000 ms, giving 10:30.
        reading.setupBaseInfo(UserInfoManager.getInstance().getUserID(), mac, DateUtil.getDate2(today) + (10 * 60 + 30) * 60 * 1000L);
        reading.value = 6;
        AppDatabase.getInstance().getUltravioletDao().insert(reading);

        AtomicReference<Object> reply = new AtomicReference<>();
        // The reply arrives through a callback, so it is held in an AtomicReference that the poll
        // below can read.
        DCUniMPSDK.getInstance().dispatchUniMPEvent(UniAppManager.UNI_APP_ID, "requestDayUVXData", Map.of("date", today), reply::set);
        assertTrue(waitFor(() -> reply.get() != null, 5000));
        JsonObject day = JsonParser.parseString(reply.get().toString()).getAsJsonObject();
        // A day holds 24 × 3 = 72 buckets of 20 minutes. 10:30 is minute 630, and 630 / 20 = 31.5,
        // so the reading lands at index 31.
        assertEquals(72, day.getAsJsonArray("dataList").size());
        assertEquals("10:30 falls in the 20-minute bucket 31", 6,
                day.getAsJsonArray("dataList").get(31).getAsJsonObject().get("value").getAsInt());
    }
}
