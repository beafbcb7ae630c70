// Stand-in for the QC watch at the far end of the PersimWear link: the peer URPC sends the wear core's requests to.
// A QC watch named "P3" at C0:00:00:00:99:03 (as in /work/dev/watches.md). It works through one request at a time on
// its own thread and answers with reply frames and events (see URPC): it keeps the system storage, data-centre pools,
// files, contacts, notifications and dials the phone writes and answers reads with them; it answers the watch-app
// messages (battery, reset, find-watch, workouts, data sync, OTA and watch-face requests, ...) as its apps do, with
// the asynchronous reply a message with a task id expects; it reports file, dial and firmware transfers as they
// progress; and it records the wearer's data (SimulatedQcWearer) that TSDB queries and data sync read.
package com.lanritro.persimwear.module;

import android.util.Base64;

import com.lanritro.persimwear.common.PmLogger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SimulatedQcWatch {

    public static final String NAME = "P3";
    public static final String ADDRESS = "C0:00:00:00:99:03";
    static final String SERIAL = "P3SIM00009903";
    static final String FACTORY_FIRMWARE = "P3_V1.0.0";

    private static final String TAG = "SimQcWatch";
    private static final String EVENT_MESSAGE = "wear.message.receive";
    private static final String EVENT_DATA_CHANNEL = "wear.message.dataChannel";
    private static final String GET_FAILED = "key was get value failed";
    private static final String EPO_DIR = "/data/share/epo/";
    private static final String GPS_DIR = "/data/share/gps/";
    private static final String DIAL_DIR = "/user/widgets/indexDial/";
    private static final int MAX_CUSTOM_DIALS = 5;
    private static final int MAX_CONTACTS = 100;
    private static final int CHUNK = 4096;

    // watch-app intents (the protocol's MsgIntentEnum codes)
    private static final int SPORT_STATE_CHANGE_SET = 10100;
    private static final int SPORT_STATE_CHANGE_NOTIFY = 10101;
    private static final int SPORT_STATE_CHANGE_QUERY = 10102;
    private static final int SPORT_REAL_TIME_ENABLE = 10103;
    private static final int SPORT_REAL_TIME_DATA = 10104;
    private static final int SPORT_FINISH_DATA = 10105;
    private static final int SPORT_SEND_LINKAGE_DATA = 10106;
    private static final int LOCATION_EPHEMERIS_REQUEST = 10200;
    private static final int LOCATION_EPHEMERIS_RESPOND = 10201;
    private static final int LOCATION_FILE_MANAGER_REQUIRED = 10204;
    private static final int FILE_MANAGER_REQUIRED_FINISH = 10205;
    private static final int SETTING_FIND_WEAR = 20100;
    private static final int SETTING_FIND_WEAR_STATE = 20101;
    private static final int SETTING_BATTERY = 20300;
    private static final int SETTING_RESET_FACTORY = 20400;
    private static final int NOTIFICATION_DELETE_NOTICE = 20500;
    private static final int ACCOUNT_SET_ID = 20700;
    private static final int WEATHER_REQUEST = 20800;
    private static final int SETTING_CAMERA_REQUEST = 21002;
    private static final int MUSIC_LOCAL_TRANSFER = 21203;
    private static final int OTA_REQUEST_UPGRADE = 21404;
    private static final int FITNESS_REALTIME_STRESS = 30200;
    private static final int FITNESS_PRESSURE_REPORTING = 30204;
    private static final int FITNESS_DATA_SYNC = 30300;
    private static final int WATCH_FACE_IMAGE_TRANSFER = 40101;

    private static final SimulatedQcWatch INSTANCE = new SimulatedQcWatch();

    public static SimulatedQcWatch getInstance() {
        return INSTANCE;
    }

    private final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "sim-qc-watch");
        thread.setDaemon(true);
        return thread;
    });

    private volatile Consumer<String> toPhone;
    private volatile Runnable onLinkLost;

    // kept across links, like a real watch (only a factory reset clears them)
    private final long createdAt = System.currentTimeMillis() / 1000;
    private long clockOffset = 0;
    private JSONObject storage;
    private final Map<String, JSONObject> dcm = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new LinkedHashMap<>();
    private JSONArray contacts = new JSONArray();
    private final List<JSONObject> dials = new ArrayList<>();
    private String currentDial;
    private final List<JSONObject> notices = new ArrayList<>();
    private final Map<Integer, JSONObject> lastByIntent = new LinkedHashMap<>();
    private final SimulatedQcWearer wearer;
    private long epoUpdatedAt = 0;

    // state of the current link
    private boolean findWearRinging = false;
    private boolean realtimeReport = false;
    private boolean weatherAskedThisLink = false;
    private ScheduledFuture<?> stressMeasure;
    private ScheduledFuture<?> realtimeTask;
    private ScheduledFuture<?> findWearTask;
    private volatile boolean otaCancelled = false;

    private SimulatedQcWatch() {
        storage = factoryStorage();
        resetDials();
        wearer = new SimulatedQcWearer(createdAt);
    }

    // ---------------------------------------------------------------- link (URPC)

    void attach(Consumer<String> toPhone, Runnable onLinkLost) {
        this.toPhone = toPhone;
        this.onLinkLost = onLinkLost;
        worker.execute(() -> {
            weatherAskedThisLink = false;
            wearer.liveUntil(now());
            PmLogger.getInstance().info(TAG, NAME + " linked");
        });
        // A watch whose satellite data is missing or older than three days asks for new data soon after linking.
        worker.schedule(() -> {
            if (this.toPhone != null && now() - epoUpdatedAt > 3 * 86400L) {
                notifyPhone("com.lanritro.Sport", LOCATION_EPHEMERIS_REQUEST, json("type", 1, "timestamp", now()));
            }
        }, 8, TimeUnit.SECONDS);
    }

    void detach() {
        toPhone = null;
        worker.execute(this::stopLinkTasks);
    }

    void receive(String frame) {
        worker.execute(() -> handle(frame));
    }

    private void stopLinkTasks() {
        realtimeReport = false;
        cancel(stressMeasure);
        cancel(realtimeTask);
        cancel(findWearTask);
        findWearRinging = false;
    }

    private static void cancel(ScheduledFuture<?> task) {
        if (task != null) task.cancel(false);
    }

    private long now() {
        return System.currentTimeMillis() / 1000 + clockOffset;
    }

    private void handle(String text) {
        JSONObject request;
        try {
            request = new JSONObject(text);
        } catch (JSONException e) {
            PmLogger.getInstance().error(TAG, "bad request " + text);
            return;
        }
        int id = request.optInt("id");
        String method = request.optString("method");
        JSONObject args = request.optJSONObject("args");
        if (args == null) args = new JSONObject();
        String callback = request.has("callback") ? request.optString("callback") : null;
        wearer.liveUntil(now());
        try {
            switch (method) {
                case "wear.systemStorage.get":
                    reply(id, 200, read(storage, args.optJSONArray("keys")));
                    break;
                case "wear.systemStorage.set":
                    writeStorage(args.optJSONObject("values"));
                    reply(id, 200, new JSONObject());
                    break;
                case "wear.env.get":
                    reply(id, 200, read(env(), args.optJSONArray("keys")));
                    break;
                case "wear.dcm.get":
                    reply(id, 200, read(pool(args.optString("pool")), args.optJSONArray("keys")));
                    break;
                case "wear.dcm.set":
                    copyInto(dcm.computeIfAbsent(args.optString("pool"), k -> new JSONObject()), args.optJSONObject("values"));
                    reply(id, 200, new JSONObject());
                    break;
                case "wear.tsdb.query":
                    tsdbQuery(id, callback, args);
                    break;
                case "wear.tsdb.queryCount": {
                    String module = module(args.optString("path"));
                    reply(id, 200, json("count", wearer.count(module, args.optLong("start"), args.optLong("end"))));
                    break;
                }
                case "wear.files.push":
                    pushFile(id, callback, args);
                    break;
                case "wear.files.pull":
                    pullFile(id, callback, args);
                    break;
                case "wear.dial.install":
                    installDial(id, callback, args);
                    break;
                case "wear.dial.apply":
                    applyDial(id, args.optString("id"));
                    break;
                case "wear.dial.uninstall":
                    uninstallDial(id, args.optString("id"));
                    break;
                case "wear.dial.setOrder":
                    orderDials(id, args.optJSONArray("ids"));
                    break;
                case "wear.dial.list": {
                    JSONArray list = new JSONArray();
                    for (JSONObject dial : dials) list.put(dial);
                    reply(id, 200, list);
                    break;
                }
                case "wear.dial.current":
                    reply(id, 200, currentDial);
                    break;
                case "wear.firmware.otaUpdate":
                    otaUpdate(id, callback, args);
                    break;
                case "wear.firmware.otaQuit":
                    otaCancelled = true;
                    reply(id, 200, "");
                    break;
                case "wear.contacts.get":
                    reply(id, 200, contacts);
                    break;
                case "wear.contacts.sync": {
                    JSONArray list = args.optJSONArray("contacts");
                    if (list != null && list.length() > MAX_CONTACTS) {
                        replyError(id, 721, "contact limit " + MAX_CONTACTS);
                    } else {
                        contacts = list == null ? new JSONArray() : new JSONArray(list.toString());
                        reply(id, 200, new JSONObject());
                    }
                    break;
                }
                case "wear.system.sendNotice":
                    notices.add(args.optJSONObject("notice"));
                    while (notices.size() > 20) notices.remove(0);
                    reply(id, 200, json("count", notices.size()));
                    break;
                case "wear.system.syncTime":
                    clockOffset = args.optLong("timestamp") - System.currentTimeMillis() / 1000;
                    putStorage("timeZoneOffset", args.optInt("offset"));
                    reply(id, 200, json("timestamp", now()));
                    break;
                case "wear.system.openDevelopMode":
                    putStorage("developMode", 1);
                    reply(id, 200, "");
                    break;
                case "wear.message.send":
                    message(id, args.optString("app"), new JSONObject(args.optString("message")));
                    break;
                case "wear.message.sendDataChannel":
                    dataChannel(id, args.optInt("channel"), Base64.decode(args.optString("data"), Base64.NO_WRAP));
                    break;
                case "wear.log.export":
                    exportLog(id, callback);
                    break;
                default:
                    replyError(id, 404, "unknown method " + method);
                    break;
            }
        } catch (Exception e) {
            PmLogger.getInstance().error(TAG, method + " failed: " + e);
            replyError(id, 500, String.valueOf(e.getMessage()));
        }
    }

    // ---------------------------------------------------------------- storage

    private JSONObject factoryStorage() {
        return json("systemVersion", FACTORY_FIRMWARE,
                "languageCurrent", "en-US",
                "languageList", new JSONArray().put("en-US").put("zh-CN").put("de-DE").put("fr-FR").put("es-ES")
                        .put("it-IT").put("ja-JP").put("ru-RU").put("tr-TR").toString(),
                "timeFormat", 0, "dateFormat", 0, "unitTemperature", 0, "unitLength", 0,
                "heartAutoRate", 1, "heartContinuousRate", 0, "stressAutoRate", 1, "bloodOxygenAutoRate", 1,
                "heartHighestEnable", 0, "heartHighestLimit", 160, "heartLowestEnable", 0, "heartLowestLimit", 45,
                "bloodOxygenLowestEnable", 0, "bloodOxygenLowestLimit", 90, "sedentaryRemindEnable", 0,
                "notificationEnable", 1, "incomingEnable", 1, "receiveAutoLight", 1, "screenAutoLight", 1,
                "weatherEnable", 0, "disconnectRemind", 0, "btEnable", 1, "upgradeAtNight", 0,
                "alarms", new JSONArray(), "reminder", new JSONArray(), "worldClock", new JSONArray(),
                "rejectMessage", new JSONArray().toString(), "contactConfig", json("maxCount", MAX_CONTACTS).toString(),
                "activityGoal", json("steps", 8000, "calorie", 300, "distance", 5000, "duration", 30).toString(),
                "imageWatchFace", json("positionIndex", 0, "styleIndex", 0, "color", 16777215L,
                        "imageWatchFaceList", new JSONArray()).toString(),
                "gpsParam", json("sendFormat", 1, "sendSize", 10, "threshold", 5).toString(),
                "ephemerisParams", json("urls", "").toString(),
                "watchFaceConvention", json("maxCount", MAX_CUSTOM_DIALS, "width", 466, "height", 466, "isSupportSort", 1).toString(),
                "imageWatchFaceConvention", json("maxCount", 3, "imageTypes", new JSONArray().put(1), "maxSize", 500).toString());
    }

    private void writeStorage(JSONObject values) {
        if (values == null) return;
        copyInto(storage, values);
        wearer.autoHeartRate = storage.optInt("heartAutoRate", 1) != 0;
        wearer.autoStress = storage.optInt("stressAutoRate", 1) != 0;
        wearer.autoSpo2 = storage.optInt("bloodOxygenAutoRate", 1) != 0;
        if (values.has("todayWeather")) {
            weatherAskedThisLink = true;
        }
        // With weather switched on and nothing received on this link, the weather app asks for a forecast.
        if (values.optInt("weatherEnable", 0) == 1 && !weatherAskedThisLink) {
            weatherAskedThisLink = true;
            worker.schedule(() -> notifyPhone("com.lanritro.Weather", WEATHER_REQUEST, new JSONObject()), 1, TimeUnit.SECONDS);
        }
    }

    private void putStorage(String key, Object value) {
        try {
            storage.put(key, value);
        } catch (JSONException ignored) {
        }
    }

    private JSONObject env() {
        return json("device_product", NAME, "device_brand", "QC", "device_color", "black", "device_sn", SERIAL,
                "device_addr", ADDRESS, "project", NAME);
    }

    /** The data-centre pools; "health" holds today's totals, "compass" the link MTU. */
    private JSONObject pool(String name) {
        JSONObject pool = dcm.computeIfAbsent(name, k -> new JSONObject());
        try {
            if ("health".equals(name)) {
                int[] totals = wearer.todayTotals(now());
                pool.put("target.steps", totals[0]);
                pool.put("target.calorie", totals[1]);
                pool.put("target.distance", totals[2]);
            } else if ("compass".equals(name)) {
                pool.put("qc.mtu.value", Math.min(URPC.getMtu(), 512));
            }
        } catch (JSONException ignored) {
        }
        return pool;
    }

    /** The keys asked for; a key the watch does not hold reads as the failure text the protocol checks for. */
    private JSONObject read(JSONObject source, JSONArray keys) {
        JSONObject values = new JSONObject();
        if (keys == null) return values;
        for (int i = 0; i < keys.length(); i++) {
            String key = keys.optString(i);
            try {
                if ("heartrate.hrTodayLimitObject".equals(key) && source == storage) {
                    values.put(key, wearer.todayHeartRate(now()).toString());
                } else {
                    values.put(key, source.has(key) ? source.get(key) : GET_FAILED);
                }
            } catch (JSONException ignored) {
            }
        }
        return values;
    }

    private static void copyInto(JSONObject target, JSONObject values) {
        if (values == null) return;
        for (Iterator<String> it = values.keys(); it.hasNext(); ) {
            String key = it.next();
            try {
                target.put(key, values.get(key));
            } catch (JSONException ignored) {
            }
        }
    }

    // ---------------------------------------------------------------- TSDB

    private static String module(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    private void tsdbQuery(int id, String callback, JSONObject args) {
        String module = module(args.optString("path"));
        Long start = args.has("start") ? args.optLong("start") : null;
        Long end = args.has("end") ? args.optLong("end") : null;
        JSONArray records = wearer.query(module, start, end, args.optInt("from"), args.optInt("size", -1));
        if (records == null) {
            event(callback, "onFailed", status(500, "tsdb file was NOT found"), true);
            replyError(id, 500, "tsdb file was NOT found");
            return;
        }
        JSONObject result = status(200, "success");
        put(result, "values", json("records", records));
        event(callback, "onSuccess", result, true);
        reply(id, 200, json("count", records.length()));
    }

    // ---------------------------------------------------------------- files

    private void pushFile(int id, String callback, JSONObject args) {
        String path = args.optString("path");
        byte[] data = Base64.decode(args.optString("data"), Base64.NO_WRAP);
        transfer(callback, data.length);
        files.put(path, data);
        onFileStored(path, data);
        event(callback, "onSuccess", status(200, "success"), true);
        reply(id, 200, json("path", path, "size", data.length));
    }

    private void onFileStored(String path, byte[] data) {
        if (path.startsWith(EPO_DIR)) {
            epoUpdatedAt = now();
        }
    }

    private void pullFile(int id, String callback, JSONObject args) {
        String path = args.optString("path");
        byte[] data = files.get(path);
        if (data == null && path.startsWith(GPS_DIR)) {
            try {
                data = wearer.gpsTrack(Integer.parseInt(path.substring(GPS_DIR.length()).replace(".bin", "")));
            } catch (NumberFormatException ignored) {
            }
        }
        if (data == null) {
            event(callback, "onFailed", status(404, "file not found: " + path), true);
            replyError(id, 404, "file not found: " + path);
            return;
        }
        transfer(callback, data.length);
        JSONObject done = status(200, "success");
        put(done, "values", json("path", path, "size", data.length, "data", Base64.encodeToString(data, Base64.NO_WRAP)));
        event(callback, "onSuccess", done, true);
        reply(id, 200, json("path", path, "size", data.length));
    }

    /** onProcess events while the bytes move, one per chunk of the link. */
    private void transfer(String callback, int total) {
        int done = 0;
        do {
            done = Math.min(total, done + CHUNK);
            JSONObject progress = status(200, "success");
            put(progress, "values", json("cur_size", done, "total_size", total));
            event(callback, "onProcess", progress, false);
        } while (done < total);
    }

    // ---------------------------------------------------------------- dials

    private void resetDials() {
        dials.clear();
        dials.add(dial("60001001", "60001001", "system", true));
        dials.add(dial("60001002", "", "system", false));
        dials.add(dial("60001003", "", "system", false));
        currentDial = "60001002";
    }

    private static JSONObject dial(String id, String alias, String group, boolean editable) {
        return json("id", id, "alias", alias, "group", group, "isEditable", editable, "isHide", false, "version", "1");
    }

    private JSONObject findDial(String id) {
        for (JSONObject d : dials) {
            if (d.optString("id").equals(id) || d.optString("alias").equals(id)) return d;
        }
        return null;
    }

    private void installDial(int id, String callback, JSONObject args) {
        String dialId = args.optString("id");
        byte[] data = Base64.decode(args.optString("data"), Base64.NO_WRAP);
        int custom = 0;
        for (JSONObject d : dials) if (!"system".equals(d.optString("group"))) custom++;
        if (dialId.isEmpty()) {
            event(callback, "onInstallFailed", status(1001, "invalid dial id"), true);
            replyError(id, 1001, "invalid dial id");
            return;
        }
        if (findDial(dialId) == null && custom >= MAX_CUSTOM_DIALS) {
            event(callback, "onInstallFailed", status(1103, "dial limit reached"), true);
            replyError(id, 1103, "dial limit reached");
            return;
        }
        transfer(callback, data.length);
        files.put(args.optString("path"), data);
        event(callback, "onSuccess", status(200, "success"), false);
        event(callback, "onInstalling", status(200, "success"), false);
        JSONObject existing = findDial(dialId);
        if (existing != null) dials.remove(existing);
        dials.add(dial(dialId, dialId, "market", false));
        currentDial = dialId;
        event(callback, "onInstallSuccess", status(200, "success"), true);
        reply(id, 200, json("id", dialId));
        notifyPhone("launcher", 40100, json("id", dialId, "version", "1", "operate", 1));
    }

    private void applyDial(int id, String dialId) {
        JSONObject d = findDial(dialId);
        if (d == null) {
            replyError(id, 1001, "no dial " + dialId);
            return;
        }
        currentDial = d.optString("id");
        reply(id, 200, currentDial);
    }

    private void uninstallDial(int id, String dialId) {
        JSONObject d = findDial(dialId);
        if (d == null || "system".equals(d.optString("group"))) {
            replyError(id, 1001, "cannot remove dial " + dialId);
            return;
        }
        dials.remove(d);
        if (d.optString("id").equals(currentDial)) currentDial = dials.get(0).optString("id");
        reply(id, 200, "");
    }

    private void orderDials(int id, JSONArray ids) {
        List<JSONObject> ordered = new ArrayList<>();
        if (ids != null) {
            for (int i = 0; i < ids.length(); i++) {
                JSONObject d = findDial(ids.optString(i));
                if (d != null && !ordered.contains(d)) ordered.add(d);
            }
        }
        for (JSONObject d : dials) if (!ordered.contains(d)) ordered.add(d);
        dials.clear();
        dials.addAll(ordered);
        reply(id, 200, "");
    }

    // ---------------------------------------------------------------- firmware

    /**
     * The image is a zip holding a config.json (ota_version, project, ota_size); it must be for this product and the
     * battery must hold 30 %. Progress goes out in steps of 5 %; otaQuit stops it.
     */
    private void otaUpdate(int id, String callback, JSONObject args) {
        byte[] image = Base64.decode(args.optString("data"), Base64.NO_WRAP);
        JSONObject config = otaConfig(image);
        if (config == null || !NAME.equals(config.optString("project"))) {
            event(callback, "onFailed", progress(0, 702, "not an image for " + NAME), true);
            replyError(id, 702, "invalid image");
            return;
        }
        if (battery() < 30) {
            event(callback, "onFailed", progress(0, 700, "battery low"), true);
            replyError(id, 700, "battery low");
            return;
        }
        otaCancelled = false;
        reply(id, 200, json("size", image.length));
        otaStep(callback, 0, config.optString("ota_version"));
    }

    private void otaStep(String callback, int percent, String version) {
        if (otaCancelled || toPhone == null) {
            event(callback, "onFailed", progress(percent, 702, "upgrade stopped"), true);
            return;
        }
        if (percent >= 100) {
            putStorage("systemVersion", version);
            putStorage("newVersion", "");
            event(callback, "onSuccess", progress(100, 200, "success"), true);
            return;
        }
        event(callback, "onProcess", progress(percent, 200, "success"), false);
        worker.schedule(() -> otaStep(callback, percent + 5, version), 50, TimeUnit.MILLISECONDS);
    }

    private static JSONObject otaConfig(byte[] image) {
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(image))) {
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                if (entry.getName().endsWith("config.json")) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    for (int n = zip.read(buffer); n > 0; n = zip.read(buffer)) out.write(buffer, 0, n);
                    return new JSONObject(out.toString(StandardCharsets.UTF_8.name()));
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    private static JSONObject progress(int percent, int code, String msg) {
        JSONObject event = status(code, msg);
        put(event, "values", json("progress", percent));
        return event;
    }

    // ---------------------------------------------------------------- watch apps

    private int battery() {
        long minutes = (System.currentTimeMillis() / 1000 - createdAt) / 60;
        return (int) Math.max(15, 86 - minutes / 20);
    }

    /**
     * A message to a watch app: {intent, data, taskId}. It is answered at once; a task id other than -1 also gets the
     * app's answer as a message of its own, a moment later.
     */
    private void message(int id, String app, JSONObject message) {
        int intent = message.optInt("intent");
        int taskId = message.optInt("taskId", -1);
        JSONObject data = message.optJSONObject("data");
        if (data == null) data = new JSONObject();
        lastByIntent.put(intent, data);
        Object answer = answer(app, intent, data);
        reply(id, 200, answer == null ? new JSONObject() : answer);
        if (taskId != -1) {
            Object async = answer == null ? new JSONObject() : answer;
            worker.schedule(() -> sendMessage(app, taskId, intent, async, 200, "success"), 60, TimeUnit.MILLISECONDS);
        }
    }

    /** What a watch app answers to a message, and what it does with it. */
    private Object answer(String app, int intent, JSONObject data) {
        long now = now();
        switch (intent) {
            case SETTING_BATTERY:
                return json("battery", battery(), "chargeState", 0);
            case SETTING_RESET_FACTORY:
                worker.schedule(this::factoryReset, 300, TimeUnit.MILLISECONDS);
                return json("state", 0);
            case SETTING_FIND_WEAR:
                findWearRinging = data.optInt("enable") == 1;
                cancel(findWearTask);
                if (findWearRinging) {
                    findWearTask = worker.schedule(() -> findWearRinging = false, 30, TimeUnit.SECONDS);
                }
                return json("state", 0);
            case SETTING_FIND_WEAR_STATE:
                return json("enable", findWearRinging ? 1 : 0);
            case SETTING_CAMERA_REQUEST:
                putStorage("cameraDisplay", data.optInt("enable"));
                return json("state", 0);
            case ACCOUNT_SET_ID:
                putStorage("account", data);
                return json("state", 0);
            case NOTIFICATION_DELETE_NOTICE: {
                String sender = data.optString("sender");
                notices.removeIf(n -> n != null && sender.equals(n.optString("sender")));
                return json("count", notices.size());
            }
            case FITNESS_DATA_SYNC:
                wearer.liveUntil(now);
                return json("state", 0);
            case FITNESS_REALTIME_STRESS:
                cancel(stressMeasure);
                if (data.optInt("enable") == 1) {
                    stressMeasure = worker.schedule(() -> {
                        int score = wearer.measureStress(now());
                        notifyPhone("com.lanritro.Pressure", FITNESS_PRESSURE_REPORTING,
                                json("score", score, "grade", SimulatedQcWearer.stressGrade(score)));
                    }, 8, TimeUnit.SECONDS);
                }
                return json("state", 0);
            case SPORT_STATE_CHANGE_SET:
                return operateWorkout(data);
            case SPORT_STATE_CHANGE_QUERY: {
                SimulatedQcWearer.Workout session = wearer.session();
                return json("operatorType", session == null ? 4 : session.pausedAt >= 0 ? 2 : 1,
                        "workoutType", session == null ? 0 : session.type, "monitorState", session == null ? 0 : 1);
            }
            case SPORT_REAL_TIME_ENABLE:
                realtimeReport = data.optInt("enable") == 1;
                scheduleRealtime();
                return json("state", 0);
            case SPORT_SEND_LINKAGE_DATA:
                wearer.setPhoneDistance(data.optInt("distance", -1));
                return json("state", 0);
            case LOCATION_EPHEMERIS_RESPOND:
                // 3: the phone holds fresh satellite data; the watch opens its file manager for it.
                if (data.optInt("status") == 3) {
                    worker.schedule(() -> notifyPhone("com.lanritro.Sport", LOCATION_FILE_MANAGER_REQUIRED, new JSONObject()),
                            200, TimeUnit.MILLISECONDS);
                }
                return json("state", 0);
            case FILE_MANAGER_REQUIRED_FINISH: {
                int count = 0;
                for (String path : files.keySet()) if (path.startsWith(EPO_DIR)) count++;
                putStorage("ephemerisParams", json("urls", "", "updateTime", epoUpdatedAt, "fileCount", count).toString());
                return json("state", 0);
            }
            case OTA_REQUEST_UPGRADE:
                return json("status", battery() < 30 ? 1 : 0);
            case WATCH_FACE_IMAGE_TRANSFER: {
                putStorage("imageWatchFace", data.toString());
                JSONArray images = data.optJSONArray("imageWatchFaceList");
                return json("count", images == null ? 0 : images.length());
            }
            case MUSIC_LOCAL_TRANSFER: {
                putStorage("musicLocalList", data.optString("musicLocalList", "[]"));
                JSONArray list = data.optJSONArray("musicLocalList");
                return json("count", list == null ? 0 : list.length());
            }
            default:
                return null;
        }
    }

    private Object operateWorkout(JSONObject data) {
        int operator = data.optInt("operatorType");
        JSONObject finished = wearer.operate(operator, data.optInt("workoutType"), now());
        scheduleRealtime();
        if (finished != null) {
            worker.schedule(() -> notifyPhone("com.lanritro.Sport", SPORT_FINISH_DATA, finishData(finished)), 100, TimeUnit.MILLISECONDS);
        }
        return json("state", 0);
    }

    private static JSONObject finishData(JSONObject record) {
        return json("recordId", record.optInt("recordId"), "startTime", record.optLong("startTime"),
                "endTime", record.optLong("endTime"), "distance", record.optInt("distance"), "calorie", record.optInt("calorie"),
                "step", record.optInt("step"), "totalTime", record.optInt("totalTime"), "speed", record.optInt("avgSpeed"),
                "hrABSMaxPeak", record.optInt("hrABSMaxPeak"), "hrABSMinPeak", record.optInt("hrABSMinPeak"),
                "oxygenUptake", record.optInt("maxOxygen"), "recoveryTime", record.optInt("recoveryTime"),
                "duration", record.optInt("totalTime"), "workoutType", record.optInt("workoutType"),
                "longestStreak", 0, "trippedCount", 0);
    }

    /** While a workout runs and the phone asked for reports, its live values go out every 2 seconds. */
    private void scheduleRealtime() {
        cancel(realtimeTask);
        if (!realtimeReport || wearer.session() == null) return;
        realtimeTask = worker.scheduleWithFixedDelay(() -> {
            JSONObject live = wearer.sessionData(now());
            if (live != null && toPhone != null) notifyPhone("com.lanritro.Sport", SPORT_REAL_TIME_DATA, live);
        }, 2, 2, TimeUnit.SECONDS);
    }

    /** A reset erases what the phone wrote and what the watch recorded, then the watch restarts (the link drops). */
    private void factoryReset() {
        storage = factoryStorage();
        dcm.clear();
        files.clear();
        contacts = new JSONArray();
        notices.clear();
        lastByIntent.clear();
        resetDials();
        clockOffset = 0;
        epoUpdatedAt = 0;
        wearer.clear(now());
        wearer.autoHeartRate = true;
        wearer.autoStress = true;
        wearer.autoSpo2 = true;
        stopLinkTasks();
        Runnable lost = onLinkLost;
        toPhone = null;
        PmLogger.getInstance().info(TAG, NAME + " reset to factory settings, restarting");
        if (lost != null) lost.run();
    }

    /** Raw bytes on a data channel: the watch acknowledges a command with its two-byte header and status 0. */
    private void dataChannel(int id, int channel, byte[] bytes) {
        reply(id, 200, json("size", bytes.length));
        if (bytes.length < 2) return;
        byte[] ack = {bytes[0], bytes[1], 0};
        JSONObject args = status(200, "success");
        put(args, "values", json("channel", channel, "data", Base64.encodeToString(ack, Base64.NO_WRAP)));
        event(EVENT_DATA_CHANNEL, String.valueOf(channel), args, false);
    }

    private void exportLog(int id, String callback) {
        StringBuilder log = new StringBuilder();
        log.append(NAME).append(' ').append(storage.optString("systemVersion")).append(' ').append(SERIAL).append('\n');
        log.append("battery ").append(battery()).append("%\n");
        for (JSONObject notice : notices) log.append("notice ").append(notice).append('\n');
        JSONObject done = status(200, "success");
        put(done, "values", json("files", json("wear_" + now() + ".log",
                Base64.encodeToString(log.toString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP))));
        event(callback, "onExportLogSuccess", done, true);
        reply(id, 200, "");
    }

    // ---------------------------------------------------------------- frames to the phone

    /** A message from a watch app that no request asked for (task id -1). */
    private void notifyPhone(String app, int intent, Object data) {
        sendMessage(app, -1, intent, data, 200, "success");
    }

    private void sendMessage(String app, int taskId, int intent, Object data, int code, String msg) {
        JSONObject message = json("taskId", taskId, "intent", intent, "data", data);
        JSONObject args = status(code, msg);
        put(args, "values", json("message", message.toString()));
        event(EVENT_MESSAGE, app, args, false);
    }

    private void reply(int id, int code, Object values) {
        JSONObject frame = status(code, code == 200 ? "success" : "failed");
        put(frame, "id", id);
        put(frame, "values", values == null ? "" : values);
        send(frame);
    }

    private void replyError(int id, int code, String msg) {
        JSONObject frame = status(code, msg);
        put(frame, "id", id);
        put(frame, "values", "");
        send(frame);
    }

    private void event(String key, String tag, JSONObject args, boolean last) {
        if (key == null) return;
        JSONObject frame = json("event", key, "tag", tag, "args", args, "last", last);
        send(frame);
    }

    private void send(JSONObject frame) {
        Consumer<String> phone = toPhone;
        if (phone != null) phone.accept(frame.toString());
    }

    private static JSONObject status(int code, String msg) {
        return json("code", code, "msg", msg);
    }

    private static void put(JSONObject target, String key, Object value) {
        try {
            target.put(key, value);
        } catch (JSONException ignored) {
        }
    }

    private static JSONObject json(Object... keyValues) {
        return SimulatedQcWearer.json(keyValues);
    }
}
