// Stand-in for the PersimWear SDK (com.lanritro.persimwear.module.URPC): the wear core's RPC server and its link to
// the watch. Calls are framed as JSON requests ({"id","method","args","callback"}) and sent to the peer on the link;
// the peer answers with replies ({"id","code","msg","values"}) that settle the call's promise, and with events
// ({"event","tag","args","last"}) that go to the PyLpc callback. No radio is reached from here: the peer on the link
// is the simulated QC watch (SimulatedQcWatch), which daemon_connected attaches and a disconnect notice detaches.
// Frames arriving on the phone's own Bluetooth input (portingInput) are read the same way, one per line.
package com.lanritro.persimwear.module;

import com.lanritro.persimwear.common.PmLogger;
import com.lanritro.persimwear.common.Promise;
import com.lanritro.persimwear.common.Utils;
import com.lanritro.persimwear.common.WearCallbackHelper;
import com.lanritro.persimwear.impl.WriteCallback;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class URPC {

    private static final String TAG = "URPC";

    private static class Pending {
        final String method;
        final String callbackKey;
        final Promise.Resolve resolve;
        final Promise.Reject reject;

        Pending(String method, String callbackKey, Promise.Resolve resolve, Promise.Reject reject) {
            this.method = method;
            this.callbackKey = callbackKey;
            this.resolve = resolve;
            this.reject = reject;
        }
    }

    private static final ExecutorService core = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "urpc-core");
        thread.setDaemon(true);
        return thread;
    });
    private static final Map<Integer, Pending> pending = new ConcurrentHashMap<>();
    private static final AtomicInteger requestIds = new AtomicInteger(0);
    private static final ByteArrayOutputStream input = new ByteArrayOutputStream();

    private static volatile String serverName;
    private static volatile WriteCallback portingCallback;
    private static volatile SimulatedQcWatch peer;
    private static volatile int mtu = 512;

    public static void startServer(String name) {
        core.execute(() -> {
            boolean first = serverName == null;
            serverName = name;
            PmLogger.getInstance().info(TAG, "server started for " + name);
            if (first) {
                raise("wear_init", "", status(200, "success"));
            }
        });
    }

    public static void setPortingCallback(WriteCallback callback) {
        portingCallback = callback;
    }

    /**
     * Bytes read from the phone's Bluetooth link; complete lines are handled as frames from the peer.
     */
    public static void portingInput(byte[] data) {
        List<String> frames = new ArrayList<>();
        synchronized (input) {
            for (byte b : data) {
                if (b == '\n') {
                    frames.add(new String(input.toByteArray(), StandardCharsets.UTF_8));
                    input.reset();
                } else {
                    input.write(b);
                }
            }
        }
        for (String frame : frames) {
            if (!frame.trim().isEmpty()) {
                core.execute(() -> onFrame(frame));
            }
        }
    }

    /**
     * Runs one call of the core; ExecService is its only caller.
     */
    public static void call(String method, JSONObject args, String callbackKey, Promise.Resolve resolve, Promise.Reject reject) {
        core.execute(() -> {
            if (serverName == null) {
                dropCallback(callbackKey);
                reject.reject(Utils.generateErrorObject(500, "WearServiceCore inviable"));
                return;
            }
            switch (method) {
                case "daemon_connected":
                    connectPeer(args, resolve);
                    return;
                case "notice_device_status_change":
                    if (!args.optBoolean("connect", true)) {
                        disconnectPeer();
                    }
                    resolve.resolve(reply(200, "success", true));
                    return;
                default:
                    break;
            }
            SimulatedQcWatch watch = peer;
            if (watch == null) {
                dropCallback(callbackKey);
                reject.reject(Utils.generateErrorObject(502, "device not connected"));
                return;
            }
            int id = requestIds.incrementAndGet();
            pending.put(id, new Pending(method, callbackKey, resolve, reject));
            JSONObject frame = new JSONObject();
            try {
                frame.put("id", id);
                frame.put("method", method);
                frame.put("args", args);
                if (callbackKey != null) frame.put("callback", callbackKey);
            } catch (JSONException e) {
                pending.remove(id);
                reject.reject(Utils.generateErrorObject(500, e.getMessage()));
                return;
            }
            PmLogger.getInstance().debug(TAG, "-> " + method + " #" + id);
            watch.receive(frame.toString());
        });
    }

    static int getMtu() {
        return mtu;
    }

    private static void connectPeer(JSONObject args, Promise.Resolve resolve) {
        mtu = args.optInt("mtu", 512);
        if (peer == null) {
            peer = SimulatedQcWatch.getInstance();
            peer.attach(frame -> core.execute(() -> onFrame(frame)), URPC::peerLost);
            PmLogger.getInstance().info(TAG, "link up (" + args.optString("type") + ", mtu " + mtu + ")");
        }
        resolve.resolve(reply(200, "success", true));
        raise("service_init", "", status(200, "device connected"));
    }

    private static void disconnectPeer() {
        SimulatedQcWatch watch = peer;
        peer = null;
        if (watch != null) {
            watch.detach();
            PmLogger.getInstance().info(TAG, "link down (phone)");
        }
        failPending("device disconnected");
    }

    /**
     * The watch dropped the link (e.g. it restarts after a factory reset).
     */
    private static void peerLost() {
        core.execute(() -> {
            if (peer == null) return;
            peer = null;
            PmLogger.getInstance().info(TAG, "link down (watch)");
            failPending("device disconnected");
            raise("service_init", "", status(502, "device disconnected"));
        });
    }

    private static void failPending(String msg) {
        for (Integer id : new ArrayList<>(pending.keySet())) {
            Pending call = pending.remove(id);
            if (call != null) {
                dropCallback(call.callbackKey);
                call.reject.reject(Utils.generateErrorObject(502, msg));
            }
        }
    }

    private static void onFrame(String text) {
        JSONObject frame;
        try {
            frame = new JSONObject(text);
        } catch (JSONException e) {
            PmLogger.getInstance().error(TAG, "bad frame: " + text);
            return;
        }
        if (frame.has("id")) {
            Pending call = pending.remove(frame.optInt("id"));
            if (call == null) return;
            frame.remove("id");
            PmLogger.getInstance().debug(TAG, "<- " + call.method + " " + frame.optInt("code"));
            if (frame.optInt("code") == 200) {
                call.resolve.resolve(frame);
            } else {
                dropCallback(call.callbackKey);
                call.reject.reject(frame);
            }
        } else if (frame.has("event")) {
            String event = frame.optString("event");
            JSONObject args = frame.optJSONObject("args");
            raise(event, frame.optString("tag"), args == null ? new JSONObject() : args);
            if (frame.optBoolean("last")) {
                dropCallback(event);
            }
        }
    }

    private static void dropCallback(String callbackKey) {
        if (callbackKey != null) WearCallbackHelper.removeCallback(callbackKey);
    }

    private static void raise(String key, String tag, JSONObject args) {
        PyLpc.raise(key, tag, args.toString());
    }

    private static JSONObject status(int code, String msg) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            json.put("msg", msg);
        } catch (JSONException ignored) {
        }
        return json;
    }

    private static JSONObject reply(int code, String msg, Object values) {
        JSONObject json = status(code, msg);
        try {
            json.put("values", values);
        } catch (JSONException ignored) {
        }
        return json;
    }
}
