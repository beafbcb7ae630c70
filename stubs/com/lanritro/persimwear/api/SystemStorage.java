// Stand-in for the PersimWear SDK (com.lanritro.persimwear.api.SystemStorage): the watch's system storage (key/value settings), read and written through the wear core.
package com.lanritro.persimwear.api;

import com.lanritro.persimwear.common.ExecService;
import com.lanritro.persimwear.common.Promise;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SystemStorage {

    /**
     * Resolves with values = {key: stored value} for the keys asked.
     */
    public static Promise get(JSONArray keys) {
        return ExecService.execPyLpc("wear.systemStorage.get", args("keys", keys));
    }

    /**
     * Stores every key of the object.
     */
    public static Promise set(JSONObject values) {
        return ExecService.execPyLpc("wear.systemStorage.set", args("values", values));
    }

    static JSONObject args(String key, Object value) {
        JSONObject json = new JSONObject();
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
        }
        return json;
    }
}
