// Stand-in for the account/data server (/api/, network.v2.ApiManager and ApiService): the sign-in the
// mini-program login page uses (login), the user's profile, badges and device connection records,
// feedback, the qiniu upload tokens and the *UploadRecordList health batches (GET records?uid=&kind= lists
// what the batches kept). Every answer is the
// BaseHttpResponse envelope {code, msg, data}; code 200 is success. A request names its user by the
// uid in its body or by the token in its sessionID header; that user must be signed in.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class ApiServer {
    private static final List<String> HEALTH = Arrays.asList("step", "heartrate", "bloodfat", "uricacid",
            "temperature", "BG", "sleep", "oxygen", "BP", "pressure", "HRV");
    private static final List<String> NAMES = Arrays.asList("login", "getUserinfo", "updateUserInfo",
            "deleteUserAccount", "downloadBadgeHistory", "queryDeviceConnectionRecords",
            "deleteDeviceConnectionRecord", "uplodDeviceConnectionRecord", "sendFeedback", "getQinniuToken",
            "getQinniuAvatarToken");

    private final Accounts accounts;
    private final CloudUpload upload;
    /** Health records per user and kind ("step", "sleep", ...), by record id. */
    private final Map<String, Map<String, Map<String, JsonObject>>> health = new HashMap<>();
    private final List<JsonObject> feedback = new ArrayList<>();

    ApiServer(Accounts accounts, CloudUpload upload) {
        this.accounts = accounts;
        this.upload = upload;
    }

    /** True for the request names of this server. */
    static boolean serves(String name) {
        return NAMES.contains(name) || healthKind(name) != null;
    }

    private static String healthKind(String name) {
        String suffix = "UploadRecordList";
        if (!name.endsWith(suffix)) {
            return null;
        }
        String kind = name.substring(0, name.length() - suffix.length());
        return HEALTH.contains(kind) ? kind : null;
    }

    void handle(Call call) throws IOException {
        if ("GET".equals(call.method()) && call.path.equals("records")) {
            call.sendJson(records(call.query.get("uid"), call.query.get("kind")));
            return;
        }
        if (!serves(call.path)) {
            call.notFound();
            return;
        }
        JsonObject body = call.json();
        JsonObject answer;
        if (call.path.equals("login")) {
            answer = login(body);
        } else {
            answer = request(call, body);
        }
        call.sendJson(answer);
    }

    /**
     * The sign-in of the login page: {account (phone, mail or uid), password} or {account, code}
     * (the code the legacy server's sendVerCode sent to that phone or mail address). Answers the
     * page's login result,
     * {code: 200, message: {uid, nickname, mobile, localCode, newToken: {token}}}, or a refusal.
     */
    private JsonObject login(JsonObject body) {
        String name = Call.str(body, "account");
        if (name == null) {
            name = Call.str(body, "mobile");
        }
        Accounts.Account a = accounts.byLogin(name);
        String password = Call.str(body, "password");
        String code = Call.str(body, "code");
        if (a == null) {
            return error(404, "unknown account");
        }
        boolean ok = password != null ? password.equals(a.password) : accounts.checkCode(name, code);
        if (!ok) {
            return error(401, password != null ? "wrong password" : "wrong verification code");
        }
        JsonObject token = new JsonObject();
        token.addProperty("token", accounts.signIn(a));
        JsonObject message = new JsonObject();
        message.addProperty("uid", a.uid);
        message.addProperty("nickname", Call.str(a.profile, "nickname"));
        message.addProperty("mobile", a.mobile);
        message.addProperty("localCode", a.localCode);
        message.add("newToken", token);
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 200);
        answer.addProperty("msg", "ok");
        answer.add("message", message);
        return answer;
    }

    private JsonObject request(Call call, JsonObject body) {
        Accounts.Account tokenUser = accounts.byToken(call.header("sessionID"));
        String kind = healthKind(call.path);
        String uid = Call.str(body, "uid");
        if (uid == null && kind != null) {
            // A health batch names its user in its records.
            JsonArray list = body.getAsJsonArray("dataList");
            if (list != null && list.size() > 0 && list.get(0).isJsonObject()) {
                uid = Call.str(list.get(0).getAsJsonObject(), "userID");
            }
        }
        Accounts.Account user;
        if (uid != null) {
            user = accounts.byUid(uid);
            if (user == null) {
                return error(404, "unknown user " + uid);
            }
            if (tokenUser != null && tokenUser != user) {
                return error(403, "token of another user");
            }
            if (tokenUser == null && !accounts.signedIn(user)) {
                return error(401, "not signed in");
            }
        } else {
            user = tokenUser;
            if (user == null) {
                return error(401, "not signed in");
            }
        }
        if (kind != null) {
            return uploadHealth(user, kind, body);
        }
        synchronized (user) {
            switch (call.path) {
                case "getUserinfo":
                    return ok(user.profile);
                case "updateUserInfo":
                    for (Map.Entry<String, JsonElement> e : body.entrySet()) {
                        if (!e.getKey().equals("uid") && !e.getValue().isJsonNull()) {
                            user.profile.add(e.getKey(), e.getValue());
                        }
                    }
                    return ok(user.profile);
                case "deleteUserAccount":
                    accounts.delete(user);
                    return ok(JsonNull.INSTANCE);
                case "downloadBadgeHistory":
                    return ok(badges(user));
                case "queryDeviceConnectionRecords": {
                    JsonObject rsp = new JsonObject();
                    JsonArray list = new JsonArray();
                    user.devices.values().forEach(list::add);
                    rsp.addProperty("total", list.size());
                    rsp.add("list", list);
                    return ok(rsp);
                }
                case "uplodDeviceConnectionRecord":
                    return ok(uploadDevice(user, body));
                case "deleteDeviceConnectionRecord": {
                    String id = Call.str(body, "id");
                    if (id == null || user.devices.remove(id) == null) {
                        return error(404, "no device record " + id);
                    }
                    return ok(new com.google.gson.JsonPrimitive(id));
                }
                case "sendFeedback": {
                    JsonObject item = body.deepCopy();
                    item.addProperty("uid", user.uid);
                    item.addProperty("time", System.currentTimeMillis());
                    synchronized (feedback) {
                        feedback.add(item);
                        item.addProperty("id", feedback.size());
                    }
                    JsonObject rsp = new JsonObject();
                    rsp.addProperty("id", Call.num(item, "id", 0));
                    return ok(rsp);
                }
                case "getQinniuToken":
                case "getQinniuAvatarToken":
                    return ok(upload.newToken());
                default:
                    return error(404, "unknown request " + call.path);
            }
        }
    }

    /** The user's badges as BadgeInfoV2 (type = badge id, time in milliseconds). */
    private static JsonArray badges(Accounts.Account user) {
        JsonArray list = new JsonArray();
        int i = 0;
        for (JsonObject b : user.badges) {
            JsonObject v2 = new JsonObject();
            v2.addProperty("id", user.uid + "_" + (i++));
            v2.addProperty("uid", user.uid);
            v2.addProperty("type", Call.num(b, "badgeID", 0));
            v2.addProperty("time", Call.num(b, "t", 0) * 1000L);
            list.add(v2);
        }
        return list;
    }

    /** Keeps one record per watch address; the record keeps the id it came with, or gets one. */
    private static JsonObject uploadDevice(Accounts.Account user, JsonObject body) {
        JsonObject device = new JsonObject();
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            if (!e.getValue().isJsonNull()) {
                device.add(e.getKey(), e.getValue());
            }
        }
        device.addProperty("uid", user.uid);
        String address = Call.str(device, "deviceAddress");
        String id = Call.str(device, "id");
        for (Map.Entry<String, JsonObject> e : new LinkedHashMap<>(user.devices).entrySet()) {
            if (address != null && address.equalsIgnoreCase(Call.str(e.getValue(), "deviceAddress"))) {
                user.devices.remove(e.getKey());
                if (id == null) {
                    id = e.getKey();
                }
            }
        }
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
        }
        device.addProperty("id", id);
        user.devices.put(id, device);
        return device;
    }

    /** GET records?uid=&kind= (a look from outside): the records the health batches of kind kept for the user. */
    private JsonArray records(String uid, String kind) {
        JsonArray list = new JsonArray();
        synchronized (health) {
            health.getOrDefault(uid, new HashMap<>()).getOrDefault(kind, new HashMap<>()).values().forEach(list::add);
        }
        return list;
    }

    /** Keeps the batch's records (by their id) and answers the ids it kept. */
    private JsonObject uploadHealth(Accounts.Account user, String kind, JsonObject body) {
        JsonArray list = body.getAsJsonArray("dataList");
        if (list == null) {
            return error(400, "no dataList");
        }
        JsonArray kept = new JsonArray();
        synchronized (health) {
            Map<String, JsonObject> records = health.computeIfAbsent(user.uid, k -> new HashMap<>())
                    .computeIfAbsent(kind, k -> new LinkedHashMap<>());
            for (JsonElement e : list) {
                if (!e.isJsonObject()) {
                    continue;
                }
                JsonObject r = e.getAsJsonObject().deepCopy();
                String id = Call.str(r, "id");
                if (id == null) {
                    id = user.uid + "_" + Call.str(r, "deviceMac") + "_" + Call.num(r, "time", 0);
                }
                r.addProperty("uploaded", 1);
                records.put(id, r);
                kept.add(id);
            }
        }
        return ok(kept);
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.addProperty("msg", "ok");
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return o;
    }

    private static JsonObject error(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }
}
