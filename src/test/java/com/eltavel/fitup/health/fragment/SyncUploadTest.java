/*
 * Logs a user in through the mini-program side and binds a simulated UK watch. After the sync it
 * waits for Room to mark at least one of the watch's step records as uploaded. It then reads the
 * account server's step records and checks each uploaded record's step count against the server's
 * copy, matched by record id.
 */
package com.eltavel.fitup.health.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.eltavel.fitup.AppTestCase;
import com.eltavel.fitup.MiniProgramSide;
import com.eltavel.fitup.StartedApp;
import com.eltavel.fitup.WatchTestSupport;
import com.eltavel.fitup.WatchTestSupport.Watch;
import com.eltavel.fitup.common.UserInfoManager;
import com.eltavel.fitup.health.db.v2.AppDatabase;
import com.eltavel.fitup.health.db.v2.entity.StepEntity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/** For a logged-in user the synced records reach the account server (HealthDataUploadManager's batches). */
public class SyncUploadTest extends AppTestCase {

    @Test
    public void syncedRecordsOfALoggedInUserReachTheAccountServer() throws Exception {
        StartedApp.consentGiven();
        MiniProgramSide.sendLoginResult(MiniProgramSide.signIn("alice@example.com", "alice123"));
        // Waiting for the server's user info means the login has finished before the watch is
        // bound and syncs.
        assertTrue(waitFor(() -> UserInfoManager.getInstance().getServiceUserInfo() != null, 10000));
        WatchTestSupport.bindWithMainScreen(Watch.UK);
        SyncedRecords.assertYesterdayStored(Watch.UK);
        assertTrue("the account server took a batch", waitFor(() -> ukSteps().stream().anyMatch(s -> s.uploaded == 1), 10000));

        Map<String, Integer> kept = new HashMap<>();
        for (JsonElement e : JsonParser.parseString(get("api/records?uid=10000001&kind=step")).getAsJsonArray()) {
            JsonObject r = e.getAsJsonObject();
            kept.put(r.get("id").getAsString(), r.get("step").getAsInt());
        }
        for (StepEntity s : ukSteps()) {
            if (s.uploaded == 1) {
                // Only records flagged as uploaded are compared; one missing on the server yields
                // null and fails the equality.
                assertEquals("the server keeps " + s.id, (Integer) s.step, kept.get(s.id));
            }
        }
    }

    private static List<StepEntity> ukSteps() {
        // Filtering by the UK watch's address keeps other devices' records out.
        return AppDatabase.getInstance().getStepDao().getAll().stream().filter(s -> Watch.UK.mac.equals(s.deviceMac)).collect(Collectors.toList());
    }

    private static String get(String path) throws Exception {
        // Reads the whole response from the local test server as UTF-8 text.
        try (InputStream in = new URL("http://localhost:18080/" + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
