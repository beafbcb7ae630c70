// Stand-in for the PersimWear SDK (com.lanritro.persimwear.api.WearMessage): messages between phone apps and watch apps. sendMsg carries a JSON text to a watch app; the watch's messages arrive at the receiver registered with registerReceiveMessage (event "wear.message.receive", tag = the watch app, values.message = the JSON text). Data channels carry raw bytes.
package com.lanritro.persimwear.api;

import android.util.Base64;

import com.lanritro.persimwear.common.ExecService;
import com.lanritro.persimwear.common.Promise;
import com.lanritro.persimwear.common.WearCallbackHelper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class WearMessage {

    public static final String EVENT_RECEIVE_MESSAGE = "wear.message.receive";
    public static final String EVENT_DATA_CHANNEL = "wear.message.dataChannel";

    public interface DataChannelCallback {
        void onReceive(Integer channel, byte[] data);
    }

    private static final Map<Integer, DataChannelCallback> channels = new ConcurrentHashMap<>();

    public static Promise sendMsg(String appId, String message) {
        JSONObject args = new JSONObject();
        try {
            args.put("app", appId);
            args.put("message", message);
        } catch (JSONException ignored) {
        }
        return ExecService.execPyLpc("wear.message.send", args);
    }

    /**
     * The receiver gets (event, watch app, {code, msg, values: {message}}); only the latest one is kept.
     */
    public static void registerReceiveMessage(WearCallbackHelper.WearCallback receiver) {
        WearCallbackHelper.addStaticCallback(EVENT_RECEIVE_MESSAGE, receiver);
    }

    public static Promise sendDataChannel(int channel, byte[] data) {
        JSONObject args = new JSONObject();
        try {
            args.put("channel", channel);
            args.put("data", Base64.encodeToString(data, Base64.NO_WRAP));
        } catch (JSONException ignored) {
        }
        return ExecService.execPyLpc("wear.message.sendDataChannel", args);
    }

    public static void registerDataChannelReceive(int channel, DataChannelCallback callback) {
        channels.put(channel, callback);
        WearCallbackHelper.addStaticCallback(EVENT_DATA_CHANNEL, (event, tag, args) -> {
            JSONObject values = args == null ? null : args.optJSONObject("values");
            if (values == null) return false;
            DataChannelCallback receiver = channels.get(values.optInt("channel"));
            if (receiver == null) return false;
            receiver.onReceive(values.optInt("channel"), Base64.decode(values.optString("data"), Base64.NO_WRAP));
            return true;
        });
    }
}
