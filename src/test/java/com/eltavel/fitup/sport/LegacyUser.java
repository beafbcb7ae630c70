package com.eltavel.fitup.sport;

import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.login.model.UserInfoResultBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * A user logged in at the legacy server the way LoginActivity1 leaves one (code login, then the profile
 * with the session), and the legacy server's answers to that user's own requests.
 */
final class LegacyUser {
    private static final String LEGACY = "http://localhost:18080/legacy/";

    final String sessionID;
    final String userID;

    private LegacyUser(String sessionID, String userID) {
        this.sessionID = sessionID;
        this.userID = userID;
    }

    /** Code login of a new phone number (a new user); the app holds him as its logged-in user. */
    static LegacyUser logIn(String phone) throws Exception {
        post("sendVerCode", Map.of("username", phone));
        String code;
        HttpURLConnection outbox = (HttpURLConnection) new URL(LEGACY + "outbox?username=" + phone).openConnection();
        try (InputStream in = outbox.getInputStream()) {
            code = new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), JsonObject.class).get("code").getAsString();
        }
        JsonObject login = post("codeLogin", Map.of("username", phone, "code", code));
        LegacyUser user = new LegacyUser(login.get("sessionID").getAsString(), login.get("userID").getAsString());
        JsonObject profile = user.ask("getUserInfo");
        UserInfoResultBean bean = new Gson().fromJson(profile, UserInfoResultBean.class);
        bean.setSessionID(user.sessionID);
        bean.setUserID(user.userID);
        MyApplication.getInstance().setUirb(bean);
        return user;
    }

    /** The server's answer to a request of this user that names only him. */
    JsonObject ask(String name) throws Exception {
        return post(name, Map.of("sessionID", sessionID, "userID", userID));
    }

    /** The server's answer to a request of this user's with its body. */
    JsonObject send(String name, JsonObject body) throws Exception {
        return post(name, body);
    }

    private static JsonObject post(String name, Object body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(LEGACY + name).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
        }
    }
}
