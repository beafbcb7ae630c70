// Stand-in for the PersimWear SDK (com.lanritro.persimwear.common.WearCallbackHelper): routes events raised by the
// wear core to the callbacks registered for them. Static callbacks are kept per event name (wear_init, service_init,
// message receivers ...); a call that reports progress (TSDB query, file push, dial install, OTA, log export)
// registers its callback under a key of its own, and the core drops that key once the watch ends the stream.
package com.lanritro.persimwear.common;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class WearCallbackHelper {

    public interface WearCallback {
        boolean onEvent(String event, String tag, JSONObject args);
    }

    public interface WriteBluetooth {
        int writeByte(byte[] bytes);
    }

    private static final Map<String, WearCallback> staticCallbacks = new ConcurrentHashMap<>();
    private static final Map<String, WearCallback> callCallbacks = new ConcurrentHashMap<>();
    private static final AtomicInteger callbackIds = new AtomicInteger(0);

    public static void addStaticCallback(String event, WearCallback callback) {
        staticCallbacks.put(event, callback);
    }

    public static void removeStaticCallback(String event) {
        staticCallbacks.remove(event);
    }

    /**
     * Registers the callback of one call and returns the key the core reports its events under.
     */
    public static String addCallback(String name, WearCallback callback) {
        String key = name + "#" + callbackIds.incrementAndGet();
        callCallbacks.put(key, callback);
        return key;
    }

    public static void removeCallback(String key) {
        callCallbacks.remove(key);
    }

    /**
     * Returns false when nothing is registered for the event.
     */
    public static boolean execCallback(String event, String tag, JSONObject args) {
        WearCallback callback = callCallbacks.get(event);
        if (callback == null) {
            callback = staticCallbacks.get(event);
        }
        if (callback == null) {
            PmLogger.getInstance().info("WearCallbackHelper", "no callback for " + event + "/" + tag);
            return false;
        }
        return callback.onEvent(event, tag, args);
    }
}
