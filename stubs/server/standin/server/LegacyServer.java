// Stand-in for the legacy server (/legacy/, network.FitupHttpUtil): each request is a POST of a JSON bean
// named by the path; the answer is JSON with result_code (0 = success) and explain. It signs users in by
// verification code (sendVerCode/codeLogin/bindAccount) or a Google account (thirdLogin), keeps their
// profile, weights, badges and sync info, the health records and day summaries they upload
// (update*Data, uploadDayData, ...) and answers queries from them (getDataByDate2, getDayData), keeps
// sport records with their map pictures (GET sportPic/...), runs care/friend requests between users,
// checks firmware against the newest file it holds (data/firmware, and the Veep firmware of VeepCloud),
// answers getConfig from data/legacy/config.json and stands in for the WeChat device API the WeRun screen
// calls (wxGetAccessToken, wxGetDeviceID, wxUploadDeviceInfo). GET outbox?username= reads the last
// verification code "sent" to a phone or mail address.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

final class LegacyServer {
    private static final int OK = 0;
    private static final int BAD_REQUEST = 1;
    private static final int NOT_SIGNED_IN = 2;
    private static final int UNKNOWN_ACCOUNT = 3;
    private static final int WRONG_CODE = 4;
    private static final int NOT_ALLOWED = 5;
    private static final int NOT_FOUND = 6;
    private static final int ACCOUNT_IN_USE = 7;
    private static final int NEW_ACCOUNT = 25;
    private static final int REQUEST_PENDING = 35;

    /** The upload request names and the group (dataType) their records belong to. */
    private static final Map<String, String> GROUPS = new HashMap<>();

    static {
        GROUPS.put("updateStepData", "HALFHOUR_STEP");
        GROUPS.put("updateRateData", "HALFHOUR_HB");
        GROUPS.put("updateBPData", "BP");
        GROUPS.put("updateSleepData", "SLEEP");
        GROUPS.put("updateSpo2Data", "SPO2");
        GROUPS.put("updateHrvData", "HRV");
        GROUPS.put("updateTempData", "TEMPERATURE");
        GROUPS.put("updateGluData", "BloodGlucose");
        GROUPS.put("updateUricAcidData", "URICACID_CONTINUOUS");
        GROUPS.put("updateBloodFatData", "BLOODFAT_CONTINUOUS");
        GROUPS.put("updateEcgData", "ECG");
        GROUPS.put("updateDevFun", "DEVICE");
    }

    /** What the server keeps for one user. */
    private static final class UserData {
        /** Health records by their dataType, then by a key of time (and id). */
        final Map<String, Map<String, JsonObject>> records = new HashMap<>();
        /** Day summaries (DayDataBean) by date. */
        final Map<String, JsonObject> days = new TreeMap<>();
        /** The watch used on each day (DayDeviceInfo) by date and address. */
        final Map<String, JsonObject> dayDevices = new TreeMap<>();
        final Map<Long, JsonObject> weights = new TreeMap<>();
        final JsonObject syncInfo = new JsonObject();
        /** Sport records by sport type and start time. */
        final Map<String, JsonObject> sports = new LinkedHashMap<>();
        final List<JsonObject> deviceReports = new ArrayList<>();
    }

    /** A care request from one user to another ("from cares about to"). */
    private static final class Relation {
        final String from;
        final String to;
        final JsonArray content = new JsonArray();
        String note;
        String label;
        String description;
        long t;
        boolean accepted;

        Relation(String from, String to) {
            this.from = from;
            this.to = to;
        }
    }

    private final Accounts accounts;
    private final File data;
    private final VeepCloud veep;
    private final Map<String, UserData> users = new HashMap<>();
    private final Map<String, Relation> relations = new LinkedHashMap<>();
    /** "a>b": a does not show his data to b. */
    private final Set<String> hidden = new HashSet<>();
    private final Map<String, byte[]> pictures = new HashMap<>();
    private final List<JsonObject> reports = new ArrayList<>();
    private final Map<String, Integer> collected = new HashMap<>();
    private final Set<String> wxTokens = new HashSet<>();
    private final Set<String> wxDeviceIds = new HashSet<>();
    private final Map<String, String> wxAuthorized = new HashMap<>();

    LegacyServer(Accounts accounts, File data, VeepCloud veep) {
        this.accounts = accounts;
        this.data = data;
        this.veep = veep;
    }

    void handle(Call call) throws IOException {
        if ("GET".equals(call.method())) {
            get(call);
            return;
        }
        JsonObject body = call.json();
        JsonObject answer;
        synchronized (this) {
            answer = answer(call, body);
        }
        if (answer == null) {
            call.notFound();
        } else if (answer.has("rawText")) {
            call.sendText(200, "text/plain; charset=utf-8", answer.get("rawText").getAsString());
        } else {
            call.sendJson(answer);
        }
    }

    private void get(Call call) throws IOException {
        if (call.path.equals("outbox")) {
            String username = call.query.get("username");
            String code = accounts.outbox(username);
            if (code == null) {
                call.notFound();
                return;
            }
            JsonObject o = new JsonObject();
            o.addProperty("username", username);
            o.addProperty("code", code);
            call.sendJson(o);
            return;
        }
        if (call.path.matches("firmware/\\w+/\\d+/\\d+_[\\w.-]+")) {
            File f = new File(data, call.path);
            if (f.isFile()) {
                call.sendFile(f);
            } else {
                call.notFound();
            }
            return;
        }
        byte[] picture;
        synchronized (this) {
            picture = pictures.get(call.path);
        }
        if (picture == null) {
            call.notFound();
        } else {
            call.sendBytes(200, call.path.endsWith(".jpg") ? "image/jpeg" : "image/png", picture);
        }
    }

    private JsonObject answer(Call call, JsonObject body) throws IOException {
        String name = call.path;
        switch (name) {
            case "sendVerCode":
                return sendVerCode(body);
            case "codeLogin":
                return codeLogin(body);
            case "thirdLogin":
                return thirdLogin(body);
            case "wxGetAccessToken":
                return wxToken(body);
            case "wxGetDeviceID":
                return wxDeviceId(body);
            case "wxUploadDeviceInfo":
                return wxUpload(body);
            case "getConfig": {
                JsonObject rsp = result(OK);
                rsp.add("publicConfig", Call.readJson(new File(data, "legacy/config.json")));
                return rsp;
            }
            case "checkUpgrade":
                return checkUpgrade(call, body);
            case "vpCheckFirmwareUpgrade":
                return vpCheck(body);
            case "uploadUpgradeResult":
            case "sendFeedback":
            case "uploadLog":
            case "updateDevice":
                return report(name, body);
            case "dataCollection": {
                String key = Call.GSON.toJson(body);
                collected.merge(key, 1, Integer::sum);
                return result(OK);
            }
            default:
                break;
        }
        if (!isUserRequest(name)) {
            return null;
        }
        // The user a request is about is its userID; a request that swapped its two ids names him
        // by its sessionID. A body without a sessionID is signed by the sessionID header.
        String userID = Call.str(body, "userID");
        String session = Call.str(body, "sessionID");
        Accounts.Account me = accounts.bySession(session != null ? session : call.header("sessionID"));
        if (me == null) {
            me = accounts.bySession(userID);
            userID = Call.str(body, "sessionID");
        }
        if (me == null) {
            return result(NOT_SIGNED_IN);
        }
        Accounts.Account target = userID == null || userID.equals(me.uid) ? me : accounts.byUid(userID);
        if (target == null) {
            return result(UNKNOWN_ACCOUNT);
        }
        if (GROUPS.containsKey(name)) {
            return target != me ? result(NOT_ALLOWED) : store(me, GROUPS.get(name), body);
        }
        switch (name) {
            case "getDataByDate2":
                return canRead(me, target) ? dataByDate(target, body) : result(NOT_ALLOWED);
            case "getDayData":
                return canRead(me, target) ? dayData(target, body) : result(NOT_ALLOWED);
            case "dowloadWeight":
                return canRead(me, target) ? list(userData(target).weights.values()) : result(NOT_ALLOWED);
            case "downloadBadgeInfo":
                return canRead(me, target) ? list(target.badges) : result(NOT_ALLOWED);
            case "downloadSportData":
                return canRead(me, target) ? list(userData(target).sports.values()) : result(NOT_ALLOWED);
            case "getUserInfo":
                return canRead(me, target) ? userInfo(target) : result(NOT_ALLOWED);
            case "keepAlive":
                return result(OK);
            case "getSubUsers": {
                JsonObject rsp = result(OK);
                JsonArray subs = new JsonArray();
                target.subUsers.forEach(subs::add);
                rsp.add("subUsers", subs);
                return rsp;
            }
            case "queryFriend":
                return queryFriend(me);
            case "findUser":
                return findUser(me, body);
            case "checkContacts":
                return checkContacts(body);
            case "sendFriend":
            case "sendCare":
                return sendFriend(me, body);
            case "confirmFriend":
                return confirmFriend(me, body);
            case "deleteFriend":
                return deleteFriend(me, body);
            case "changeFriend":
                return changeFriend(me, body);
            default:
                break;
        }
        if (target != me) {
            return result(NOT_ALLOWED);
        }
        switch (name) {
            case "bindAccount":
                return bindAccount(me, body);
            case "updateUserInfo":
                return updateUserInfo(me, body);
            case "updateWeight":
                return updateWeight(me, body);
            case "uploadBadgeInfo":
                return uploadBadges(me, body);
            case "uploadSyncInfo":
                return uploadSyncInfo(me, body);
            case "downloadSyncInfo":
                return downloadSyncInfo(me, body);
            case "uploadDayData":
                return uploadDayData(me, body);
            case "uploadDayDevice":
                return uploadDayDevice(me, body);
            case "deleteHealthData":
                return deleteDay(me, body);
            case "uploadSportData":
                return uploadSport(me, body);
            case "deleteSportData":
                return deleteSport(me, body);
            default:
                return null;
        }
    }

    private static boolean isUserRequest(String name) {
        switch (name) {
            case "getDataByDate2":
            case "getDayData":
            case "dowloadWeight":
            case "downloadBadgeInfo":
            case "downloadSportData":
            case "getUserInfo":
            case "keepAlive":
            case "getSubUsers":
            case "queryFriend":
            case "findUser":
            case "checkContacts":
            case "sendFriend":
            case "sendCare":
            case "confirmFriend":
            case "deleteFriend":
            case "changeFriend":
            case "bindAccount":
            case "updateUserInfo":
            case "updateWeight":
            case "uploadBadgeInfo":
            case "uploadSyncInfo":
            case "downloadSyncInfo":
            case "uploadDayData":
            case "uploadDayDevice":
            case "deleteHealthData":
            case "uploadSportData":
            case "deleteSportData":
                return true;
            default:
                return GROUPS.containsKey(name);
        }
    }

    private UserData userData(Accounts.Account a) {
        return users.computeIfAbsent(a.uid, k -> new UserData());
    }

    /** A user reads his own data, and the data of a user who agreed to his care and does not hide it. */
    private boolean canRead(Accounts.Account me, Accounts.Account target) {
        if (me == target) {
            return true;
        }
        Relation r = relations.get(me.uid + ">" + target.uid);
        return r != null && r.accepted && !hidden.contains(target.uid + ">" + me.uid);
    }

    // ---------------- account ----------------

    private static String first(JsonObject body, String... names) {
        for (String n : names) {
            String v = Call.str(body, n);
            if (v != null && !v.isEmpty()) {
                return v;
            }
        }
        return null;
    }

    private JsonObject sendVerCode(JsonObject body) {
        String username = first(body, "username", "account", "phone", "email");
        if (username == null) {
            return result(BAD_REQUEST);
        }
        accounts.sendCode(username);
        return result(OK);
    }

    /** A phone or mail address that proves itself by the code it got signs in; a new one is a new user. */
    private JsonObject codeLogin(JsonObject body) {
        String username = first(body, "username", "account", "phone", "email");
        String code = first(body, "code", "verCode", "verifyCode");
        if (username == null || code == null) {
            return result(BAD_REQUEST);
        }
        if (!accounts.checkCode(username, code)) {
            return result(WRONG_CODE);
        }
        Accounts.Account a = accounts.byLogin(username);
        if (a == null) {
            a = username.contains("@") ? accounts.create(null, username) : accounts.create(username, null);
        }
        return signedIn(a, OK);
    }

    /** Google sign-in: the Google account id (token) names the user; a new id is a new user. */
    private JsonObject thirdLogin(JsonObject body) {
        String id = Call.str(body, "token");
        if (id == null || id.isEmpty()) {
            return result(BAD_REQUEST);
        }
        Accounts.Account a = accounts.byGoogleId(id);
        if (a != null) {
            return signedIn(a, OK);
        }
        a = accounts.create(null, null);
        a.googleId = id;
        a.legacyInfo = new JsonObject();
        a.legacyInfo.addProperty("name", Call.str(body, "name"));
        a.legacyInfo.addProperty("gender", Call.str(body, "gender"));
        a.legacyInfo.addProperty("profilePhoto", Call.str(body, "profilePhoto"));
        a.profile.addProperty("nickname", Call.str(body, "name"));
        return signedIn(a, NEW_ACCOUNT);
    }

    private JsonObject signedIn(Accounts.Account a, int code) {
        JsonObject rsp = result(code);
        rsp.addProperty("sessionID", accounts.newSession(a));
        rsp.addProperty("userID", a.uid);
        return rsp;
    }

    private JsonObject bindAccount(Accounts.Account me, JsonObject body) {
        String username = first(body, "username", "account", "phone", "email");
        String code = first(body, "code", "verCode", "verifyCode");
        if (username == null || code == null) {
            return result(BAD_REQUEST);
        }
        Accounts.Account owner = accounts.byLogin(username);
        if (owner != null && owner != me) {
            return result(ACCOUNT_IN_USE);
        }
        if (!accounts.checkCode(username, code)) {
            return result(WRONG_CODE);
        }
        if (username.contains("@")) {
            me.email = username;
        } else {
            me.mobile = username;
        }
        return result(OK);
    }

    private JsonObject userInfo(Accounts.Account a) {
        JsonObject rsp = result(OK);
        if (a.legacyInfo != null) {
            JsonObject info = a.legacyInfo.deepCopy();
            info.addProperty("phone", a.mobile);
            rsp.add("userinfo", info);
        }
        return rsp;
    }

    private JsonObject updateUserInfo(Accounts.Account me, JsonObject body) {
        JsonObject info = Call.obj(body, "userinfo");
        if (info == null) {
            return result(BAD_REQUEST);
        }
        if (me.legacyInfo == null) {
            me.legacyInfo = new JsonObject();
        }
        for (Map.Entry<String, JsonElement> e : info.entrySet()) {
            if (!e.getValue().isJsonNull()) {
                me.legacyInfo.add(e.getKey(), e.getValue());
            }
        }
        return result(OK);
    }

    private JsonObject updateWeight(Accounts.Account me, JsonObject body) {
        JsonArray list = body.getAsJsonArray("data");
        if (list == null) {
            return result(BAD_REQUEST);
        }
        for (JsonElement e : list) {
            JsonObject w = e.getAsJsonObject();
            userData(me).weights.put(Call.num(w, "t", 0), w);
        }
        return result(OK);
    }

    private JsonObject uploadBadges(Accounts.Account me, JsonObject body) {
        JsonArray list = body.getAsJsonArray("data");
        if (list == null) {
            return result(BAD_REQUEST);
        }
        // The account server reads the badges too (under the account's lock).
        synchronized (me) {
            for (JsonElement e : list) {
                JsonObject b = e.getAsJsonObject();
                me.badges.removeIf(old -> Call.num(old, "badgeID", -1) == Call.num(b, "badgeID", -2)
                        && Call.num(old, "t", -1) == Call.num(b, "t", -2));
                me.badges.add(b);
            }
        }
        return result(OK);
    }

    private JsonObject uploadSyncInfo(Accounts.Account me, JsonObject body) {
        JsonObject info = Call.obj(body, "data");
        if (info == null) {
            return result(BAD_REQUEST);
        }
        for (Map.Entry<String, JsonElement> e : info.entrySet()) {
            userData(me).syncInfo.add(e.getKey(), e.getValue());
        }
        return result(OK);
    }

    /** The sync info, only the fields asked for (all when none are named). */
    private JsonObject downloadSyncInfo(Accounts.Account me, JsonObject body) {
        JsonObject stored = userData(me).syncInfo;
        JsonObject info = new JsonObject();
        JsonArray names = body.getAsJsonArray("fieldNames");
        if (names == null || names.size() == 0) {
            info = stored.deepCopy();
        } else {
            for (JsonElement n : names) {
                if (stored.has(n.getAsString())) {
                    info.add(n.getAsString(), stored.get(n.getAsString()));
                }
            }
        }
        JsonObject rsp = result(OK);
        rsp.add("data", info);
        return rsp;
    }

    // ---------------- health data ----------------

    /** Keeps the records of an update*Data request in their group, one per time. */
    private JsonObject store(Accounts.Account me, String group, JsonObject body) {
        JsonArray list = body.getAsJsonArray("userData");
        if (list == null) {
            return result(BAD_REQUEST);
        }
        Map<String, JsonObject> kept = userData(me).records.computeIfAbsent(group, k -> new HashMap<>());
        int n = 0;
        for (JsonElement e : list) {
            if (!e.isJsonObject()) {
                continue;
            }
            JsonObject r = e.getAsJsonObject().deepCopy();
            String type = Call.str(r, "dataType");
            if (type == null || type.isEmpty()) {
                r.addProperty("dataType", group);
            }
            long t = seconds(Call.num(r, "t", 0));
            if (Call.str(r, "datestr") == null) {
                r.addProperty("datestr", LocalDate.ofInstant(Instant.ofEpochSecond(t), ZoneId.systemDefault()).toString());
            }
            kept.put(t + "|" + Call.str(r, "HHmmStr") + "|" + Call.num(r, "id", 0), r);
            n++;
        }
        JsonObject rsp = result(OK);
        rsp.addProperty("count", n);
        return rsp;
    }

    /** Record times are seconds; a time in milliseconds is read as such. */
    private static long seconds(long t) {
        return t > 100_000_000_000L ? t / 1000 : t;
    }

    /**
     * The records whose time is in [t.$gte, t.$lt) (of the group filter.dataType names, or all),
     * sorted by date and time, as "BEG" + each record followed by a comma + "EOF" + the result JSON.
     */
    private JsonObject dataByDate(Accounts.Account target, JsonObject body) {
        JsonObject t = Call.obj(body, "t");
        JsonObject filter = Call.obj(body, "filter");
        if (t == null && filter != null) {
            t = Call.obj(filter, "t");
        }
        long from = seconds(Call.num(t, "$gte", 0));
        long to = seconds(Call.num(t, "$lt", Long.MAX_VALUE));
        String only = Call.str(filter, "dataType");
        List<JsonObject> found = new ArrayList<>();
        for (Map.Entry<String, Map<String, JsonObject>> group : userData(target).records.entrySet()) {
            if (only != null && !only.isEmpty() && !only.equalsIgnoreCase(group.getKey())) {
                continue;
            }
            for (JsonObject r : group.getValue().values()) {
                long rt = seconds(Call.num(r, "t", 0));
                if (rt >= from && rt < to) {
                    found.add(r);
                }
            }
        }
        found.sort(Comparator.comparing((JsonObject r) -> String.valueOf(Call.str(r, "datestr")))
                .thenComparingLong(r -> seconds(Call.num(r, "t", 0))));
        StringBuilder sb = new StringBuilder("BEG");
        for (JsonObject r : found) {
            sb.append(Call.GSON.toJson(r)).append(',');
        }
        if (found.isEmpty()) {
            sb.append(',');
        }
        JsonObject status = result(OK);
        status.addProperty("count", found.size());
        sb.append("EOF").append(Call.GSON.toJson(status));
        JsonObject raw = new JsonObject();
        raw.addProperty("rawText", sb.toString());
        return raw;
    }

    private JsonObject uploadDayData(Accounts.Account me, JsonObject body) {
        JsonArray list = body.getAsJsonArray("data");
        if (list == null) {
            return result(BAD_REQUEST);
        }
        for (JsonElement e : list) {
            JsonObject day = e.getAsJsonObject();
            String date = Call.str(day, "datestr");
            if (date != null) {
                userData(me).days.put(date, day);
            }
        }
        return result(OK);
    }

    /** The day summaries of the user: the one of "datestr" when the request names a date, else all. */
    private JsonObject dayData(Accounts.Account target, JsonObject body) {
        String date = Call.str(body, "datestr");
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonObject> e : userData(target).days.entrySet()) {
            if (date == null || date.equals(e.getKey())) {
                list.add(e.getValue());
            }
        }
        JsonObject rsp = result(OK);
        rsp.add("data", list);
        return rsp;
    }

    private JsonObject uploadDayDevice(Accounts.Account me, JsonObject body) {
        JsonArray list = body.getAsJsonArray("data");
        if (list == null) {
            return result(BAD_REQUEST);
        }
        for (JsonElement e : list) {
            JsonObject d = e.getAsJsonObject();
            userData(me).dayDevices.put(Call.str(d, "datestr") + "|" + Call.str(d, "mac"), d);
        }
        return result(OK);
    }

    /** Deletes everything the user uploaded for one day ("date", yyyy-MM-dd). */
    private JsonObject deleteDay(Accounts.Account me, JsonObject body) {
        String date = Call.str(body, "date");
        if (date == null) {
            return result(BAD_REQUEST);
        }
        UserData u = userData(me);
        int n = 0;
        for (Map<String, JsonObject> group : u.records.values()) {
            int before = group.size();
            group.values().removeIf(r -> date.equals(Call.str(r, "datestr")));
            n += before - group.size();
        }
        if (u.days.remove(date) != null) {
            n++;
        }
        u.dayDevices.keySet().removeIf(k -> k.startsWith(date + "|"));
        JsonObject rsp = result(OK);
        rsp.addProperty("count", n);
        return rsp;
    }

    // ---------------- sport ----------------

    /** Keeps a sport record; its map picture (base64) is kept as a file the record then names. */
    private JsonObject uploadSport(Accounts.Account me, JsonObject body) {
        JsonObject sport = Call.obj(body, "data");
        if (sport == null) {
            return result(BAD_REQUEST);
        }
        sport = sport.deepCopy();
        String key = Call.str(sport, "sportType") + "|" + Call.num(sport, "t", 0);
        String picture = Call.str(sport, "picture");
        byte[] image = picture == null || picture.startsWith("sportPic/") ? null : image(picture);
        if (image != null) {
            String path = "sportPic/" + me.uid + "_" + Call.num(sport, "t", 0) + (image[0] == (byte) 0xFF ? ".jpg" : ".png");
            pictures.put(path, image);
            sport.addProperty("picture", path);
        }
        sport.addProperty("uploadFlag", 1);
        userData(me).sports.put(key, sport);
        JsonObject rsp = result(OK);
        rsp.addProperty("picture", Call.str(sport, "picture"));
        return rsp;
    }

    /** The PNG or JPEG picture a base64 text holds, or null (a local file path, nothing). */
    private static byte[] image(String base64) {
        try {
            byte[] b = Base64.getMimeDecoder().decode(base64);
            boolean png = b.length > 8 && b[0] == (byte) 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G';
            boolean jpeg = b.length > 3 && b[0] == (byte) 0xFF && b[1] == (byte) 0xD8;
            return png || jpeg ? b : null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private JsonObject deleteSport(Accounts.Account me, JsonObject body) {
        String key = Call.str(body, "sportType") + "|" + Call.num(body, "t", 0);
        JsonObject removed = userData(me).sports.remove(key);
        if (removed == null) {
            return result(NOT_FOUND);
        }
        String picture = Call.str(removed, "picture");
        if (picture != null) {
            pictures.remove(picture);
        }
        return result(OK);
    }

    // ---------------- care (friends) ----------------

    /** What a user sees of another: his profile and, for a care relation, its request and notes. */
    private JsonObject friendInfo(Accounts.Account other, Relation r, boolean friendToo, String viewer) {
        JsonObject f = new JsonObject();
        if (other.legacyInfo != null) {
            for (String n : new String[]{"name", "gender", "birthday", "height", "weight", "skinColor",
                    "profilePhoto", "recCountry", "recCity", "targetStep", "targetKcal", "targetSleepPeriod",
                    "targetWeight", "wakeUpHour", "wakeUpMinute", "maxRate"}) {
                if (other.legacyInfo.has(n)) {
                    f.add(n, other.legacyInfo.get(n));
                }
            }
        }
        if (!f.has("name")) {
            f.addProperty("name", other.name());
        }
        f.addProperty("userID", other.uid);
        f.addProperty("username", other.username());
        if (r != null) {
            f.add("content", r.content);
            f.addProperty("note", r.note);
            f.addProperty("label", r.label);
            f.addProperty("description", r.description);
            f.addProperty("t", r.t);
        }
        f.addProperty("friendToo", friendToo);
        f.addProperty("deleted", false);
        f.addProperty("dontShow", hidden.contains(viewer + ">" + other.uid));
        f.addProperty("heDontShowMe", hidden.contains(other.uid + ">" + viewer));
        return f;
    }

    /** friends: whom the user cares about (friendToo once they agreed); incoming: who asked to care about him. */
    private JsonObject queryFriend(Accounts.Account me) {
        JsonArray friends = new JsonArray();
        JsonArray incoming = new JsonArray();
        JsonArray outgoing = new JsonArray();
        for (Relation r : relations.values()) {
            if (r.from.equals(me.uid)) {
                Accounts.Account other = accounts.byUid(r.to);
                if (other != null) {
                    friends.add(friendInfo(other, r, r.accepted, me.uid));
                    if (!r.accepted) {
                        outgoing.add(friendInfo(other, r, false, me.uid));
                    }
                }
            } else if (r.to.equals(me.uid)) {
                Accounts.Account other = accounts.byUid(r.from);
                if (other != null) {
                    incoming.add(friendInfo(other, r, r.accepted, me.uid));
                }
            }
        }
        JsonObject rsp = result(OK);
        rsp.add("friends", friends);
        rsp.add("incoming", incoming);
        rsp.add("outgoing", outgoing);
        return rsp;
    }

    /** Users whose phone, mail address, id or name holds the text searched for. */
    private JsonObject findUser(Accounts.Account me, JsonObject body) {
        String str = first(body, "str");
        if (str == null) {
            return result(BAD_REQUEST);
        }
        JsonArray found = new JsonArray();
        String lower = str.toLowerCase();
        for (Accounts.Account a : accounts.all()) {
            String name = a.name();
            if (str.equals(a.mobile) || str.equalsIgnoreCase(a.email == null ? "" : a.email) || str.equals(a.uid)
                    || (name != null && name.toLowerCase().contains(lower))) {
                found.add(friendInfo(a, relations.get(me.uid + ">" + a.uid), false, me.uid));
            }
        }
        JsonObject rsp = result(OK);
        rsp.add("users", found);
        return rsp;
    }

    /** Which of the phone numbers (usernames) and ids given belong to users of the server. */
    private JsonObject checkContacts(JsonObject body) {
        JsonArray found = new JsonArray();
        for (String field : new String[]{"usernames", "userIDs"}) {
            JsonArray list = body.getAsJsonArray(field);
            if (list == null) {
                continue;
            }
            for (JsonElement e : list) {
                Accounts.Account a = e.isJsonPrimitive() ? accounts.byLogin(e.getAsString()) : null;
                if (a != null) {
                    JsonObject u = new JsonObject();
                    u.addProperty("userID", a.uid);
                    u.addProperty("username", field.equals("usernames") ? e.getAsString() : a.username());
                    u.addProperty("name", a.name());
                    u.addProperty("profilePhoto", a.photo());
                    found.add(u);
                }
            }
        }
        JsonObject rsp = result(OK);
        rsp.add("users", found);
        return rsp;
    }

    private JsonObject sendFriend(Accounts.Account me, JsonObject body) {
        String friendID = Call.str(body, "friendID");
        Accounts.Account other = accounts.byUid(friendID);
        if (other == null || other == me) {
            return result(UNKNOWN_ACCOUNT);
        }
        String key = me.uid + ">" + other.uid;
        Relation r = relations.get(key);
        if (r != null && !r.accepted) {
            return result(REQUEST_PENDING);
        }
        if (r == null) {
            r = new Relation(me.uid, other.uid);
            relations.put(key, r);
        }
        JsonElement content = body.get("content");
        if (content != null && content.isJsonArray()) {
            content.getAsJsonArray().forEach(r.content::add);
        } else if (content != null && content.isJsonPrimitive()) {
            r.content.add(content.getAsString());
        }
        r.note = Call.str(body, "note");
        r.label = Call.str(body, "label");
        r.description = Call.str(body, "description");
        r.t = System.currentTimeMillis() / 1000;
        return result(OK);
    }

    /** Agreeing to (agree: true) or refusing the care request of friendID. */
    private JsonObject confirmFriend(Accounts.Account me, JsonObject body) {
        String key = Call.str(body, "friendID") + ">" + me.uid;
        Relation r = relations.get(key);
        if (r == null) {
            return result(NOT_FOUND);
        }
        JsonElement agree = body.get("agree");
        if (agree != null && agree.isJsonPrimitive() && agree.getAsBoolean()) {
            r.accepted = true;
        } else {
            relations.remove(key);
        }
        return result(OK);
    }

    /** Ends the care between the user and friendID, both ways. */
    private JsonObject deleteFriend(Accounts.Account me, JsonObject body) {
        String friendID = Call.str(body, "friendID");
        boolean removed = relations.remove(me.uid + ">" + friendID) != null;
        removed |= relations.remove(friendID + ">" + me.uid) != null;
        hidden.remove(me.uid + ">" + friendID);
        hidden.remove(friendID + ">" + me.uid);
        return result(removed ? OK : NOT_FOUND);
    }

    /** Changes note, label and description of the users cared about, and whether they see his data. */
    private JsonObject changeFriend(Accounts.Account me, JsonObject body) {
        JsonArray list = body.getAsJsonArray("friends");
        if (list == null) {
            return result(BAD_REQUEST);
        }
        for (JsonElement e : list) {
            JsonObject c = e.getAsJsonObject();
            String friendID = Call.str(c, "friendID");
            Relation r = relations.get(me.uid + ">" + friendID);
            if (r != null) {
                if (c.has("note")) {
                    r.note = Call.str(c, "note");
                }
                if (c.has("label")) {
                    r.label = Call.str(c, "label");
                }
                if (c.has("description")) {
                    r.description = Call.str(c, "description");
                }
            }
            JsonElement dontShow = c.get("dontShow");
            if (dontShow != null && dontShow.isJsonPrimitive()) {
                if (dontShow.getAsBoolean()) {
                    hidden.add(me.uid + ">" + friendID);
                } else {
                    hidden.remove(me.uid + ">" + friendID);
                }
            }
        }
        return result(OK);
    }

    // ---------------- watch: firmware ----------------

    /**
     * The newest firmware held in data/firmware/<vendorType>/<deviceNumber>/ (files named
     * <versionCode>_<versionName>.<ext>), answered in both forms the app reads (CheckUpgradeResultBean
     * and CheckUpgradeResult); needUpgrade tells whether it is newer than the versionCode sent.
     */
    private JsonObject checkUpgrade(Call call, JsonObject body) {
        String vendor = Call.str(body, "vendorType");
        long number = Call.num(body, "deviceNumber", -1);
        long current = Call.num(body, "versionCode", 0);
        if (vendor == null || number < 0 || !vendor.matches("\\w+")) {
            return result(BAD_REQUEST);
        }
        File[] files = new File(new File(new File(data, "firmware"), vendor), String.valueOf(number))
                .listFiles((d, n) -> n.matches("\\d+_.+\\..+"));
        File newest = null;
        if (files != null) {
            for (File f : files) {
                if (newest == null || code(f) > code(newest)) {
                    newest = f;
                }
            }
        }
        JsonObject rsp = result(OK);
        rsp.addProperty("vendorType", vendor);
        rsp.addProperty("deviceNumber", number);
        if (newest == null) {
            rsp.addProperty("versionCode", current);
            rsp.addProperty("needUpgrade", false);
            return rsp;
        }
        String n = newest.getName();
        String versionName = n.substring(n.indexOf('_') + 1, n.lastIndexOf('.'));
        String url = call.base() + "legacy/firmware/" + vendor + "/" + number + "/" + n;
        boolean newer = code(newest) > current;
        rsp.addProperty("versionCode", code(newest));
        rsp.addProperty("versionName", versionName);
        rsp.addProperty("assignDevice", false);
        rsp.addProperty("upgradeDes", firstLine(newest));
        rsp.addProperty("fileSize", newest.length());
        rsp.addProperty("fileUrl", url);
        rsp.addProperty("needUpgrade", newer);
        rsp.addProperty("url", newer ? url : "");
        rsp.addProperty("batch", vendor + "-" + number + "-" + code(newest));
        rsp.addProperty("targetVerStr", versionName);
        return rsp;
    }

    private static long code(File f) {
        return Long.parseLong(f.getName().substring(0, f.getName().indexOf('_')));
    }

    /** A firmware file of the stand-in starts with a comment line that describes it. */
    private static String firstLine(File f) {
        try {
            String text = new String(java.nio.file.Files.readAllBytes(f.toPath()), java.nio.charset.StandardCharsets.UTF_8);
            int nl = text.indexOf('\n');
            String line = nl < 0 ? text : text.substring(0, nl);
            return line.startsWith("#") ? line.substring(1).trim() : "";
        } catch (IOException e) {
            return "";
        }
    }

    private JsonObject vpCheck(JsonObject body) throws IOException {
        String number = Call.str(body, "deviceNumber");
        if (number == null || !number.matches("\\d+")) {
            return result(BAD_REQUEST);
        }
        File fw = veep.newestFirmware(Integer.parseInt(number));
        JsonObject rsp = result(OK);
        if (fw != null) {
            JsonObject v = new JsonObject();
            v.addProperty("newVersion", VeepCloud.versionOf(fw));
            v.addProperty("des", VeepCloud.releaseNotes(fw));
            rsp.add("version3", v);
        }
        return rsp;
    }

    // ---------------- reports ----------------

    private JsonObject report(String name, JsonObject body) {
        JsonObject r = body.deepCopy();
        r.addProperty("request", name);
        r.addProperty("time", System.currentTimeMillis());
        reports.add(r);
        return result(OK);
    }

    // ---------------- WeChat device API ----------------

    private JsonObject wxToken(JsonObject body) {
        String appid = Call.str(body, "appid");
        // Any appid with any secret at all gets a token here; the WeChat token API checks that the
        // secret belongs to the appid and refuses a wrong one.
        if (appid == null || appid.isEmpty() || Call.str(body, "secret") == null) {
            return wxError(40013, "invalid appid");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        // Tokens stay in this set for the whole run and never lapse, although the answer gives
        // them a 7200-second life; a WeChat access token stops working once that time is up.
        wxTokens.add(token);
        JsonObject rsp = new JsonObject();
        rsp.addProperty("access_token", token);
        rsp.addProperty("expires_in", 7200);
        return rsp;
    }

    private JsonObject wxDeviceId(JsonObject body) {
        if (!wxTokens.contains(Call.str(body, "access_token"))) {
            return wxError(40001, "invalid access_token");
        }
        String product = Call.str(body, "product_id");
        String deviceId = "wx_" + product + "_" + (wxDeviceIds.size() + 1);
        wxDeviceIds.add(deviceId);
        JsonObject msg = new JsonObject();
        msg.addProperty("errcode", 0);
        msg.addProperty("errmsg", "ok");
        JsonObject rsp = new JsonObject();
        rsp.add("resp_msg", msg);
        rsp.addProperty("deviceid", deviceId);
        rsp.addProperty("qrticket", "wxdevice:" + product + ":" + deviceId);
        return rsp;
    }

    /** Authorizes the devices listed: 0 for a new one, 100002 for one already authorized. */
    private JsonObject wxUpload(JsonObject body) {
        if (!wxTokens.contains(Call.str(body, "access_token"))) {
            return wxError(40001, "invalid access_token");
        }
        JsonObject device = Call.obj(body, "device");
        JsonArray list = device == null ? null : device.getAsJsonArray("device_list");
        if (list == null) {
            return wxError(40097, "invalid args");
        }
        JsonArray resp = new JsonArray();
        for (JsonElement e : list) {
            JsonObject d = e.getAsJsonObject();
            String id = Call.str(d, "id");
            String mac = Call.str(d, "mac");
            JsonObject r = new JsonObject();
            JsonObject base = new JsonObject();
            base.addProperty("device_type", Call.str(device, "product_id"));
            base.addProperty("device_id", id);
            r.add("base_info", base);
            if (!wxDeviceIds.contains(id)) {
                r.addProperty("errcode", 100001);
                r.addProperty("errmsg", "unknown device id");
            } else if (mac != null && wxAuthorized.containsKey(mac)) {
                r.addProperty("errcode", 100002);
                r.addProperty("errmsg", "already authorized");
            } else {
                wxAuthorized.put(mac, id);
                r.addProperty("errcode", 0);
                r.addProperty("errmsg", "ok");
            }
            resp.add(r);
        }
        JsonObject rsp = wxError(0, "ok");
        rsp.add("resp", resp);
        return rsp;
    }

    private static JsonObject wxError(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("errcode", code);
        o.addProperty("errmsg", msg);
        return o;
    }

    // ---------------- answers ----------------

    private static JsonObject list(Iterable<JsonObject> items) {
        JsonArray list = new JsonArray();
        items.forEach(list::add);
        JsonObject rsp = result(OK);
        rsp.add("data", list);
        return rsp;
    }

    private static JsonObject result(int code) {
        JsonObject o = new JsonObject();
        o.addProperty("result_code", code);
        o.addProperty("explain", explain(code));
        return o;
    }

    private static String explain(int code) {
        switch (code) {
            case OK:
                return "ok";
            case BAD_REQUEST:
                return "bad request";
            case NOT_SIGNED_IN:
                return "session not valid, sign in again";
            case UNKNOWN_ACCOUNT:
                return "unknown account";
            case WRONG_CODE:
                return "wrong verification code";
            case NOT_ALLOWED:
                return "not allowed";
            case NOT_FOUND:
                return "not found";
            case ACCOUNT_IN_USE:
                return "account already used by another user";
            case NEW_ACCOUNT:
                return "new account";
            case REQUEST_PENDING:
                return "a request is already waiting";
            default:
                return "";
        }
    }
}
