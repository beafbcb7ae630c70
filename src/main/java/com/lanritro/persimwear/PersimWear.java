/*
 * Static front end for a wearable core. `init` runs on a background thread: it sets up logging and
 * checks the license, and only at SPORT_HEALTH level does it build a `WearService`. It then wires
 * in the Bluetooth writer and a JSON-dispatching event callback, and starts the core. The core
 * reports completion as a wear_init event, which sets the shared init flag. The socket call, the
 * Bluetooth connect notice and `readBluetooth` check that flag first and otherwise reject with
 * code 500. The last connect state and MTU are kept in static fields, so a connect noticed before
 * init finishes is replayed once wear_init arrives.
 */
package com.lanritro.persimwear;

import android.app.ActivityManager;
import android.content.Context;
import android.system.Os;

import com.lanritro.persimwear.common.ApplicationType;
import com.lanritro.persimwear.common.ExecService;
import com.lanritro.persimwear.common.PermissionImpl;
import com.lanritro.persimwear.common.PmLogger;
import com.lanritro.persimwear.common.Promise;
import com.lanritro.persimwear.common.Utils;
import com.lanritro.persimwear.common.WearCallbackHelper;
import com.lanritro.persimwear.common.WearCallbackType;
import com.lanritro.persimwear.impl.WearInnerCallback;
import com.lanritro.persimwear.impl.WriteCallback;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PersimWear {

    /**
     * Null until `init` passes the license check and `createWearService` runs; the Bluetooth
     * methods test for null before using it.
     */
    private static WearService wearService;

    private static Context appContext;

    /**
     * Kept so that a writer registered before the service exists can still be attached in
     * `createWearService`.
     */
    private static WearCallbackHelper.WriteBluetooth writeBluetooth;

    private static LocationCallback locationCallback;

    /**
     * Together with `bluetoothMtu`, records the last connect notice so `registerInitCallback` can
     * replay it after wear_init; 512 matches the default of the one-argument overload.
     */
    private static boolean bluetoothConnected = false;

    private static InItCallback initCallback;

    /**
     * Stops a second init thread from starting while one is running; it is set back to false on
     * auth failure so `init` can be retried.
     */
    private static volatile boolean initStarted = false;

    private static Integer bluetoothMtu = 512;

    /**
     * Public so callers can set it before `init`; `configureLogPath` swaps in a default when it is
     * null, cannot be written, or throws.
     */
    public static String persimosLogPath;

    private static String className = "com.lanritro.persimwear.PersimWear";

    public interface ServiceStatusCallback {
        void onEvent(Integer code, String msg);
    }

    public interface InItCallback {
        Boolean onEvent(Integer code, String msg);
    }

    public interface LocationCallback {
        void startLocation(String App);

        void stopLocation(String App);
    }

    /**
     * Sends daemon_connected with type SOCKET, "host:port" as args and a fixed MTU of 512; for
     * example, ip "a" and port "9000" give args "a:9000". It rejects with 500 if init has not
     * completed or if building or sending the request throws.
     */
    public static Promise connectDeviceBySocket(String ip, String port) {
        boolean initStatus = Utils.getInitStatus();
        String errMsg = "";
        Integer code = 500;
        if (initStatus) {
            try {
                JSONObject args = new JSONObject();
                args.put("type", "SOCKET");
                args.put("args", ip + ":" + port);
                args.put("mtu", 512);
                return ExecService.execPyLpc("daemon_connected", args);
            } catch (Exception e) {
                e.printStackTrace();
                errMsg = e.getMessage();
            }
        } else {
            errMsg = "WearServiceCore inviable";
        }
        return Promise.reject(Utils.generateErrorObject(code, errMsg));
    }

    static void startService() {
        createWearService();
    }

    /**
     * Both callbacks are set before `wearCoreInit` because that call registers the event router
     * and starts the server. The write adapter reads `writeBluetooth` on every write and always
     * returns 0.
     */
    private static void createWearService() {
        wearService = new WearService(appContext);
        if (writeBluetooth != null) {
            wearService.setWriteCallback(new WriteCallback() {
                @Override
                public int writeByte(byte[] bytes) {
                    writeBluetooth.writeByte(bytes);
                    return 0;
                }
            });
        }
        registerCommonCallback();
        wearService.wearCoreInit();
    }

    /**
     * Synchronized, so callers run one at a time. The new callback is stored before any check, so
     * a caller who arrives while init is in progress replaces the earlier callback and is the one
     * notified. If init is already done, the callback gets 200 at once.
     */
    public static synchronized void init(Context context, InItCallback callback) {
        initCallback = callback;
        if (Utils.getInitStatus()) {
            if (initCallback != null) {
                initCallback.onEvent(200, "success");
            }
            return;
        }
        if (initStarted) {
            return;
        }
        initStarted = true;
        Utils.setInitStatus(false);
        Thread initThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Assigned on the worker thread before `configureLogPath`, which reads it.
                appContext = context;
                configureLogPath();
                PermissionImpl.instance().checkLicense(appContext);
                PmLogger.getInstance().info("PersimWear", "PersimWear Service Version: " + BuildConfig.VERSION);
                PmLogger.getInstance().info("PersimWear", "PersimWear Service build time: " + BuildConfig.BUILD_TIME);
                PmLogger.getInstance().info("PersimWear", "PersimWear Service support abi: " + BuildConfig.RTT_ABI_FILTER);
                // The init listener is registered before the service starts so that the wear_init
                // event sent by the core is not missed.
                if (PermissionImpl.instance().getLicenseLevel() == ApplicationType.SPORT_HEALTH) {
                    registerInitCallback();
                    startService();
                } else {
                    // Cleared so that a later `init` call can start a new attempt.
                    initStarted = false;
                    if (initCallback != null) {
                        initCallback.onEvent(400, "Auth Failed");
                    } else {
                        //noinspection CallToPrintStackTrace
                        (new Exception("no permission")).printStackTrace();
                    }
                }
            }
        });
        initThread.start();
    }

    /**
     * Converts the core's string args into a JSONObject for `WearCallbackHelper`; malformed JSON
     * is reported back as not handled (false).
     */
    private static void registerCommonCallback() {
        wearService.setCommonCallback(new WearInnerCallback() {
            @Override
            public boolean onEvent(String event, String tag, String args) {
                try {
                    JSONObject json = new JSONObject(args);
                    return WearCallbackHelper.execCallback(event, tag, json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return false;
            }
        });
    }


    /**
     * The default path is the parent of the app's external files directory plus "/persimos/"; for
     * example, ".../files" becomes ".../persimos/". Because the logger appends "wearservice"
     * directly, a caller-set path needs a trailing separator.
     */
    private static void configureLogPath() {
        try {
            String defaultPath = appContext.getExternalFilesDir(null).getParentFile().getAbsolutePath() + "/persimos/";
            if (persimosLogPath != null) {
                File file = new File(persimosLogPath);
                try {
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    if (!file.canWrite()) {
                        persimosLogPath = defaultPath;
                        PmLogger.getInstance().error("PersimWear", "persimosLogPath can't write, will use default path: " + persimosLogPath);
                    }
                } catch (Exception e) {
                    persimosLogPath = defaultPath;
                    PmLogger.getInstance().error("PersimWear", "persimosLogPath throw exception, will use default path: " + persimosLogPath);
                }
            } else {
                persimosLogPath = defaultPath;
                PmLogger.getInstance().error("PersimWear", "no setting \"persimosLogPath\", will use default path: " + persimosLogPath);
            }
            PmLogger.getInstance().configureLogger(persimosLogPath + "wearservice");

            // With overwrite set to false, an environment value that already exists is kept.
            Os.setenv("WEARSERVICE_LOG_PATH", persimosLogPath + "/wearcore/", false);
            Os.setenv("LOCK_FILE_PATH", System.getenv("EXTERNAL_STORAGE"), false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On wear_init, the init flag is set first, because the replayed connect notice is rejected
     * unless init is done. The saved MTU is then replayed before the caller is told the core's
     * code and message.
     */
    private static void registerInitCallback() {
        WearCallbackHelper.addStaticCallback(WearCallbackType.wear_init.toString(), new WearCallbackHelper.WearCallback() {
            @Override
            public boolean onEvent(String event, String tag, JSONObject args) {
                Utils.setInitStatus(true);
                if (bluetoothConnected) {
                    noticeBluetoothConnectStatusChanged(true, bluetoothMtu);
                }
                if (initCallback != null) {
                    try {
                        initCallback.onEvent(args.getInt("code"), args.getString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }
        });
    }

    /**
     * Forwards each service_init event's code and msg to the caller; a payload missing either key
     * is only printed.
     */
    public static void listenServiceStatus(final ServiceStatusCallback serviceStatusCallback) {
        WearCallbackHelper.addStaticCallback(WearCallbackType.service_init.toString(), new WearCallbackHelper.WearCallback() {
            @Override
            public boolean onEvent(String event, String tag, JSONObject args) {
                try {
                    serviceStatusCallback.onEvent(args.getInt("code"), args.getString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
    }

    /**
     * Looks through up to 100 running services for one whose class name matches `WearService`.
     */
    @Deprecated
    private static boolean isServiceRunning() {
        ActivityManager manager = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList = manager.getRunningServices(100);
        if (serviceList.isEmpty())
            return false;
        for (ActivityManager.RunningServiceInfo service : serviceList) {
            if (service.service.getClassName().equals(WearService.class.getName()))
                return true;
        }
        return false;
    }


    /**
     * Uses an MTU of 512.
     */
    public static Promise noticeBluetoothConnectStatusChanged(boolean status) {
        return noticeBluetoothConnectStatusChanged(status, 512);
    }

    /**
     * On connect, the state and MTU are stored even when the core is not ready, so wear_init can
     * replay them. On disconnect, the flag is cleared and notice_device_status_change is sent with
     * {"connect": false}, with no init check.
     */
    public static Promise noticeBluetoothConnectStatusChanged(boolean status, Integer mtu) {
        JSONObject params;
        Integer code = 500;
        String errMsg = "";
        if (status) {
            bluetoothConnected = true;
            bluetoothMtu = mtu;
            if (wearService != null && Utils.getInitStatus()) {
                try {
                    return wearService.noticeBluetoothConnected(mtu);
                } catch (Exception e) {
                    e.printStackTrace();
                    errMsg = e.getMessage();
                }
            } else {
                errMsg = "WearServiceCore inviable";
            }
        } else {
            bluetoothConnected = false;
            try {
                params = new JSONObject();
                params.put("connect", status);
                return ExecService.execPyLpc("notice_device_status_change", params);
            } catch (JSONException e) {
                e.printStackTrace();
                errMsg = e.getMessage();
            }
        }
        return Promise.reject(Utils.generateErrorObject(code, errMsg));
    }

    /**
     * Resolves {"code":200,"msg":"success","values":true} once the bytes are queued on the
     * service's executor, not once the core has processed them. It rejects if the core is not
     * ready or the license is ILLEGAL.
     */
    public static Promise readBluetooth(final byte[] bytes) {

        return new Promise(new Promise.Executor() {
            @Override
            public void executor(Promise.Resolve res, Promise.Reject rej) {
                if (null == wearService || !Utils.getInitStatus()) {
                    rej.reject(Utils.generateErrorObject(500, "WearServiceCore Inviable"));
                    return;
                }
                if (PermissionImpl.instance().getLicenseLevel() == ApplicationType.ILLEGAL) {
                    rej.reject(Utils.generateErrorObject(500, "No Permission"));
                    return;
                }
                wearService.inBluetooth(bytes);
                JSONObject args = new JSONObject();
                try {
                    args.put("code", 200);
                    args.put("msg", "success");
                    args.put("values", true);
                    res.resolve(args);
                } catch (JSONException e) {
                    rej.reject(Utils.generateErrorObject(500, e.getMessage()));
                }
            }
        });
    }

    /**
     * The event's "values" field is itself a JSON string. Its "type" selects startLocation or
     * stopLocation along with its "app"; any other type is ignored, but the event still counts as
     * handled.
     */
    public static void setSyncLocationCallback(LocationCallback callback) {
        WearCallbackHelper.addStaticCallback(WearCallbackType.syncLocation.toString(), new WearCallbackHelper.WearCallback() {
            @Override
            public boolean onEvent(String event, String tag, JSONObject args) {
                try {
                    JSONObject values = new JSONObject(args.getString("values"));
                    if (values.getString("type").equals("startLocation")) {
                        callback.startLocation(values.getString("app"));
                    } else if (values.getString("type").equals("stopLocation")) {
                        callback.stopLocation(values.getString("app"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
    }

    /**
     * Stored for services created later and attached now if a service already exists. Because the
     * adapter reads the static field on each write, a later call also redirects an adapter that is
     * already attached.
     */
    public static void setWriteCallback(WearCallbackHelper.WriteBluetooth writeCallback) {
        writeBluetooth = writeCallback;
        if (wearService != null) {
            wearService.setWriteCallback(new WriteCallback() {
                @Override
                public int writeByte(byte[] bytes) {
                    writeBluetooth.writeByte(bytes);
                    return 0;
                }
            });
        }
    }

    /**
     * If building the object fails, an empty object is returned.
     */
    public static JSONObject version() {
        try {
            JSONObject result = new JSONObject();
            result.put("version", BuildConfig.VERSION);
            result.put("build-time", BuildConfig.BUILD_TIME);
            result.put("support-abi", BuildConfig.RTT_ABI_FILTER);
            return result;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new JSONObject();
    }
}
