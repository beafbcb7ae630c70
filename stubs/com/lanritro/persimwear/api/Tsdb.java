// Stand-in for the PersimWear SDK (com.lanritro.persimwear.api.Tsdb): queries of the watch's time-series databases (files under /data/share/system/).
package com.lanritro.persimwear.api;

import com.lanritro.persimwear.common.ExecService;
import com.lanritro.persimwear.common.Promise;
import com.lanritro.persimwear.common.WearCallbackHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class Tsdb {

    /**
     * Records of the file with start <= ts <= end (a null bound is open), skipping the first [from] and returning at
     * most [size] of them (-1: all). The callback gets "onSuccess" with values = {"records": [{"ts","d"}]} or
     * "onFailed" with the code and msg.
     */
    public static Promise query(String path, Long start, Long end, int from, int size, WearCallbackHelper.WearCallback callback) {
        JSONObject args = new JSONObject();
        try {
            args.put("path", path);
            if (start != null) args.put("start", start);
            if (end != null) args.put("end", end);
            args.put("from", from);
            args.put("size", size);
        } catch (JSONException ignored) {
        }
        return ExecService.execPyLpc("wear.tsdb.query", args, callback);
    }

    /**
     * Resolves with values = {"count": n}.
     */
    public static Promise queryCount(String path, long start, long end) {
        JSONObject args = new JSONObject();
        try {
            args.put("path", path);
            args.put("start", start);
            args.put("end", end);
        } catch (JSONException ignored) {
        }
        return ExecService.execPyLpc("wear.tsdb.queryCount", args);
    }
}
