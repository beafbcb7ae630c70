package com.eltavel.fitup;

import com.eltavel.fitup.deviceopt.uni.UniAppManager;
import com.google.gson.Gson;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import io.dcloud.feature.sdk.DCUniMPSDK;

/** What the app's mini-program does on its side: signs in at the account server and sends its events to the host. */
public final class MiniProgramSide {

    private MiniProgramSide() {
    }

    /** The login page's sign-in: the server's answer ({code, message: {uid, newToken, ...}}) as the page holds it. */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> signIn(String account, String password) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:18080/api/login").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(new Gson().toJson(Map.of("account", account, "password", password)).getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), Map.class);
        }
    }

    /** The login page tells the host it signed in (event "unimp-event"). */
    public static void sendLoginResult(Map<String, ?> answer) {
        DCUniMPSDK.getInstance().dispatchUniMPEvent(UniAppManager.UNI_APP_ID, "unimp-event", answer, null);
    }
}
