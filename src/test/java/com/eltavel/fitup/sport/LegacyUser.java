package com.eltavel.fitup.sport;

import com.eltavel.fitup.common.UserInfoManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The legacy server's answers to the signed-in user's own requests, signed with his account token as the
 * app signs them.
 */
public final class LegacyUser {
    private static final String LEGACY = "http://localhost:18080/legacy/";

    private LegacyUser() {
    }

    /** The server's answer to a request of the user that names only him. */
    public static JsonObject ask(String name) throws Exception {
        return send(name, new JsonObject());
    }

    /** The server's answer to a request of the user with its body. */
    static JsonObject send(String name, JsonObject body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(LEGACY + name).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.setRequestProperty("sessionID", UserInfoManager.getInstance().getToken());
        try (OutputStream out = c.getOutputStream()) {
            out.write(new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
        }
    }
}
