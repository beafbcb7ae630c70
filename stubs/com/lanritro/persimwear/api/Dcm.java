// Stand-in for the PersimWear SDK (com.lanritro.persimwear.api.Dcm): the watch's data-centre pools (named key/value pools).
package com.lanritro.persimwear.api;

import com.lanritro.persimwear.common.ExecService;
import com.lanritro.persimwear.common.Promise;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each call sends one JSON argument: the keys or values, plus the pool name under "pool".
 */
public class Dcm {

    public static Promise get(JSONArray keys, String pool) {
        JSONObject args = SystemStorage.args("keys", keys);
        put(args, "pool", pool);
        return ExecService.execPyLpc("wear.dcm.get", args);
    }

    public static Promise set(JSONObject values, String pool) {
        JSONObject args = SystemStorage.args("values", values);
        put(args, "pool", pool);
        return ExecService.execPyLpc("wear.dcm.set", args);
    }

    private static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
        }
    }
}
