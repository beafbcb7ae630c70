/*
 * Connects the native core to Android. The constructor prepares the PyLpc runtime, and a single
 * PyLpc callback routes core events by key: app-installed queries are answered locally from the
 * package manager, launch requests are declined, and every other event goes to the common
 * callback. Incoming Bluetooth bytes are fed to URPC on one background thread. The write callback
 * becomes URPC's output when a connection is noticed. `wearCoreInit` starts the URPC server, named
 * by the app package, only at SPORT_HEALTH license level.
 */
package com.lanritro.persimwear;

import android.content.Context;
import android.util.Log;

import com.lanritro.persimwear.common.ApplicationType;
import com.lanritro.persimwear.common.ExecService;
import com.lanritro.persimwear.common.PermissionImpl;
import com.lanritro.persimwear.common.Promise;
import com.lanritro.persimwear.common.Utils;
import com.lanritro.persimwear.impl.WearInnerCallback;
import com.lanritro.persimwear.impl.WriteCallback;
import com.lanritro.persimwear.module.PyLpc;
import com.lanritro.persimwear.module.URPC;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class WearService {

    private final static String TAG = WearService.class.getName();

    private Context context;

    private WriteCallback writeCallback;

    private WearInnerCallback commonCallback;

    /**
     * A single thread keeps incoming chunks in the order they arrived without blocking the caller.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(1);

    public WearService(Context context) {
        this.context = context;
        Utils.initPyLpcRuntime(context);
    }

    /**
     * Returns true only when the "pkg_name" in the args names an installed app; malformed JSON or
     * a missing key gives false.
     */
    private WearInnerCallback appInstalledCallback = new WearInnerCallback() {
        @Override
        public boolean onEvent(String key, String tag, String args) {
            boolean isInstalled;
            try {
                JSONObject json = new JSONObject(args);
                isInstalled = Utils.hasAppByPkgName(json.getString("pkg_name"), context);
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
            if (!isInstalled) {
                return false;
            }
            return true;
        }
    };

    /**
     * Launch requests are always answered as not handled.
     */
    private boolean handleLaunchApp(String key, String tag, String args) {
        return false;
    }

    /**
     * `commonCallback` is read when each event arrives, so replacing it later takes effect without
     * registering again.
     */
    private void registerPyLpcCallback() {
        PyLpc.setPyJsonLpcCallback(new WearInnerCallback() {
            @Override
            public boolean onEvent(String key, String tag, String args) {
                if (key.equals("wear.mobile.appIsInstalled")) {
                    return appInstalledCallback.onEvent(key, tag, args);
                } else if (key.equals("wear.mobile.launchApp")) {
                    return handleLaunchApp(key, tag, args);
                } else {
                    return commonCallback.onEvent(key, tag, args);
                }
            }
        });
    }


    public void inBluetooth(final byte[] data) {
        Runnable task = () -> URPC.portingInput(data);
        executor.submit(task);
    }

    /**
     * The porting callback is installed before daemon_connected is sent so the core has an output
     * sink. The request is {"type":"UART","args":"","mtu":mtu}, and its outcome settles the
     * returned promise; any exception while building it rejects with 500.
     */
    public Promise noticeBluetoothConnected(final Integer mtu) {
        return new Promise(new Promise.Executor() {
            @Override
            public void executor(Promise.Resolve resolve, Promise.Reject reject) {
                try {
                    if (writeCallback != null) {
                        URPC.setPortingCallback(writeCallback);
                    } else {
                        (new Exception("Bluetooth output callback is not set")).printStackTrace();
                    }
                    JSONObject connectParams = new JSONObject();
                    connectParams.put("type", "UART");
                    connectParams.put("args", "");
                    connectParams.put("mtu", mtu);
                    Promise daemonConnectedPromise = ExecService.execPyLpc("daemon_connected", connectParams);
                    daemonConnectedPromise
                            .then(new Promise.OnSuccessListener() {
                                @Override
                                public void onSuccess(JSONObject args) {
                                    resolve.resolve(args);
                                }
                            })
                            .error(new Promise.OnErrorListener() {
                                @Override
                                public void onError(JSONObject error) {
                                    reject.reject(error);
                                }
                            });
                } catch (Exception e) {
                    Log.e(TAG, "executor: " + e.getMessage());
                    reject.reject(Utils.generateErrorObject(500, e.getMessage()));
                }
            }
        });
    }

    /**
     * Registers the router again on every call.
     */
    public void setCommonCallback(WearInnerCallback commonCallback) {
        this.commonCallback = commonCallback;
        registerPyLpcCallback();
    }

    public void setWriteCallback(WriteCallback callback) {
        writeCallback = callback;
    }

    /**
     * Registering here as well means events are routed even if `setCommonCallback` was never
     * called; the server starts only when the license level matches.
     */
    public void wearCoreInit() {
        registerPyLpcCallback();
        if (PermissionImpl.instance().getLicenseLevel().equals(ApplicationType.SPORT_HEALTH)) {
            URPC.startServer(context.getPackageName());
        }
    }
}
