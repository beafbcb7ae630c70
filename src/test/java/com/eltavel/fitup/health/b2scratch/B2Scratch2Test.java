package com.eltavel.fitup.health.b2scratch;

import com.eltavel.fitup.AppTestCase;
import com.eltavel.fitup.MiniProgramSide;
import com.eltavel.fitup.StartedApp;
import com.eltavel.fitup.WatchTestSupport;
import com.eltavel.fitup.common.UserInfoManager;
import com.eltavel.fitup.health.db.v2.AppDatabase;

import org.junit.Test;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class B2Scratch2Test extends AppTestCase {
    static String post(String url, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) { out.write(body.getBytes(StandardCharsets.UTF_8)); }
        try (InputStream in = c.getInputStream()) { return new String(in.readAllBytes(), StandardCharsets.UTF_8); }
    }
    @Test
    public void uk() throws Exception {
        StartedApp.consentGiven();
        MiniProgramSide.sendLoginResult(MiniProgramSide.signIn("alice@example.com", "alice123"));
        System.out.println("SCRATCH login=" + waitFor(() -> UserInfoManager.getInstance().getServiceUserInfo() != null, 10000));
        long t0 = System.currentTimeMillis();
        WatchTestSupport.bindWithMainScreen(WatchTestSupport.Watch.UK);
        System.out.println("SCRATCH bound in " + (System.currentTimeMillis() - t0));
        waitFor(() -> false, 8000);
        AppDatabase db = AppDatabase.getInstance();
        System.out.println("SCRATCH room notuploaded step=" + db.getStepDao().queryNotSyncToServerData("C0:00:00:00:12:01", 1000).size()
            + " hr=" + db.getHeartRateDao().queryNotSyncToServerData("C0:00:00:00:12:01", 1000).size()
            + " sleep=" + db.getSleepDao().queryNotSyncToServerData("C0:00:00:00:12:01", 1000).size());
        System.out.println("SCRATCH room all step=" + db.getStepDao().queryNotSyncToGoogleData().size()
            + " hr=" + db.getHeartRateDao().queryNotSyncToGoogleData().size()
            + " sleep=" + db.getSleepDao().queryNotSyncToGoogleData().size());
        for (Object o : db.getStepDao().queryNotSyncToGoogleData().subList(0,3)) { com.eltavel.fitup.health.db.v2.entity.StepEntity e=(com.eltavel.fitup.health.db.v2.entity.StepEntity)o; System.out.println("SCRATCH step " + e.id + " up=" + e.uploaded + " fail=" + e.uploadServerFailedCount + " step=" + e.step);}
        for (Object o : db.getHeartRateDao().queryNotSyncToGoogleData().subList(0,3)) { com.eltavel.fitup.health.db.v2.entity.HeartRateEntity e=(com.eltavel.fitup.health.db.v2.entity.HeartRateEntity)o; System.out.println("SCRATCH hr " + e.id + " up=" + e.uploaded + " fail=" + e.uploadServerFailedCount);}
        String sid = UserInfoManager.getInstance().getToken();
        String uid = UserInfoManager.getInstance().getUserID();
        System.out.println("SCRATCH uid=" + uid + " token=" + sid);
    }
}
