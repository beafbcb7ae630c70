// Stand-in for the maker's sign-in service and account records (stubs/server): the users it knows come
// from data/users.json; it checks passwords and verification codes, hands out the account server's
// tokens and the legacy server's sessions, and keeps each user's profile, badges and device records
// for this run. A verification code it "sends" is kept in its outbox (the SMS/mail of this machine),
// where GET /legacy/outbox?username=... reads it.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class Accounts {

    /** One user of the servers. */
    static final class Account {
        final String uid;
        String mobile;
        String email;
        String password;
        String localCode;
        String googleId;
        /** The account server's profile (UserInfoV2 fields). */
        JsonObject profile;
        /** The legacy server's profile (UserInfo fields); null until the user has one. */
        JsonObject legacyInfo;
        /** Badges in the legacy form: badgeID, datestr, t (seconds). */
        final List<JsonObject> badges = new ArrayList<>();
        /** Device connection records of the account server, by id. */
        final Map<String, JsonObject> devices = new LinkedHashMap<>();
        /** The family sub-users of the legacy server (SubUserInfo form). */
        final List<JsonObject> subUsers = new ArrayList<>();

        Account(String uid) {
            this.uid = uid;
        }

        String name() {
            String n = Call.str(legacyInfo, "name");
            return n != null ? n : Call.str(profile, "nickname");
        }

        String photo() {
            String p = Call.str(legacyInfo, "profilePhoto");
            return p != null ? p : Call.str(profile, "avatar");
        }

        String username() {
            return mobile != null ? mobile : email;
        }
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    private final Map<String, Account> byUid = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private long nextUid = 20000001;

    Accounts(File data) {
        for (JsonElement e : Call.readJson(new File(data, "users.json")).getAsJsonArray()) {
            JsonObject u = e.getAsJsonObject();
            Account a = new Account(Call.str(u, "uid"));
            a.mobile = Call.str(u, "mobile");
            a.email = Call.str(u, "email");
            a.password = Call.str(u, "password");
            a.localCode = Call.str(u, "localCode");
            a.profile = u.getAsJsonObject("profile").deepCopy();
            a.profile.addProperty("uid", a.uid);
            a.legacyInfo = legacyInfoOf(a.profile);
            JsonArray badges = u.getAsJsonArray("badges");
            if (badges != null) {
                for (JsonElement b : badges) {
                    a.badges.add(b.getAsJsonObject().deepCopy());
                }
            }
            byUid.put(a.uid, a);
        }
    }

    /** The legacy profile of a user who so far has only the account server's profile. */
    static JsonObject legacyInfoOf(JsonObject p) {
        JsonObject i = new JsonObject();
        i.addProperty("name", Call.str(p, "nickname"));
        i.addProperty("profilePhoto", Call.str(p, "avatar"));
        i.addProperty("gender", Call.num(p, "gender", 1) == 1 ? "MALE" : "FEMALE");
        i.addProperty("birthday", Call.str(p, "birth"));
        i.addProperty("height", Call.dbl(p, "height", 0));
        i.addProperty("weight", Call.dbl(p, "weight", 0));
        i.addProperty("skinColor", Call.str(p, "skinColor"));
        i.addProperty("recCountry", Call.str(p, "recCountry"));
        i.addProperty("recCity", Call.str(p, "recCity"));
        i.addProperty("targetStep", Call.num(p, "targetStep", 0));
        i.addProperty("targetKcal", Call.num(p, "targetFatLoss", 0));
        i.addProperty("targetSleepPeriod", Call.num(p, "targetSleepCycle", 0));
        i.addProperty("targetWeight", Call.dbl(p, "targetWeight", 0));
        i.addProperty("wakeUpHour", Call.num(p, "wakeUpHour", 0));
        i.addProperty("wakeUpMinute", Call.num(p, "wakeUpMinute", 0));
        i.addProperty("maxRate", Call.num(p, "maxHeartRate", 0));
        return i;
    }

    synchronized Account byUid(String uid) {
        return uid == null ? null : byUid.get(uid);
    }

    /** The user with this phone number, mail address or user id. */
    synchronized Account byLogin(String name) {
        if (name == null || name.isEmpty()) {
            return null;
        }
        for (Account a : byUid.values()) {
            if (name.equals(a.mobile) || name.equalsIgnoreCase(a.email == null ? "" : a.email) || name.equals(a.uid)) {
                return a;
            }
        }
        return null;
    }

    synchronized Account byGoogleId(String id) {
        for (Account a : byUid.values()) {
            if (id != null && id.equals(a.googleId)) {
                return a;
            }
        }
        return null;
    }

    synchronized List<Account> all() {
        return new ArrayList<>(byUid.values());
    }

    /** A new user, known from now on (a phone that proved itself by code, a Google account). */
    synchronized Account create(String mobile, String email) {
        Account a = new Account(String.valueOf(nextUid++));
        a.mobile = mobile;
        a.email = email;
        a.profile = new JsonObject();
        a.profile.addProperty("uid", a.uid);
        byUid.put(a.uid, a);
        return a;
    }

    synchronized void delete(Account a) {
        byUid.remove(a.uid);
        tokens.values().removeIf(a.uid::equals);
        sessions.values().removeIf(a.uid::equals);
    }

    // ---- account server sign-in ----

    synchronized String signIn(Account a) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, a.uid);
        return token;
    }

    synchronized Account byToken(String token) {
        return token == null ? null : byUid(tokens.get(token));
    }

    synchronized boolean signedIn(Account a) {
        return tokens.containsValue(a.uid);
    }

    // ---- legacy server sessions ----

    synchronized String newSession(Account a) {
        String session = UUID.randomUUID().toString().replace("-", "");
        sessions.put(session, a.uid);
        return session;
    }

    /** The user of a legacy session; a token of the account server is a session too (same users). */
    synchronized Account bySession(String session) {
        if (session == null) {
            return null;
        }
        String uid = sessions.get(session);
        return byUid(uid != null ? uid : tokens.get(session));
    }

    // ---- verification codes ----

    /** Makes and "sends" a new 6-digit code for a phone number or mail address. */
    synchronized String sendCode(String username) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        codes.put(username, code);
        System.out.println("stand-in server: verification code for " + username + " is " + code);
        return code;
    }

    /** The last code sent to username, or null. */
    synchronized String outbox(String username) {
        return codes.get(username);
    }

    /** True when code is the one sent to username; a code works once. */
    synchronized boolean checkCode(String username, String code) {
        String sent = username == null ? null : codes.get(username);
        if (sent != null && sent.equals(code)) {
            codes.remove(username);
            return true;
        }
        return false;
    }
}
