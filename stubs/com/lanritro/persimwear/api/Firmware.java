// Stand-in for the PersimWear SDK (com.lanritro.persimwear.api.Firmware): firmware upgrade of the watch: the image is sent to the watch, which reports onProcess {progress} and ends with onSuccess or onFailed; otaQuit stops a running upgrade.
package com.lanritro.persimwear.api;

import com.lanritro.persimwear.common.ExecService;
import com.lanritro.persimwear.common.Promise;
import com.lanritro.persimwear.common.Utils;
import com.lanritro.persimwear.common.WearCallbackHelper;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class Firmware {

    public static Promise otaUpdate(String path, int mode, WearCallbackHelper.WearCallback callback) {
        JSONObject args = new JSONObject();
        try {
            args.put("mode", mode);
            args.put("name", new java.io.File(path).getName());
            args.put("data", Files.readBase64(path));
        } catch (IOException | JSONException e) {
            JSONObject error = Utils.generateErrorObject(500, "cannot read " + path + ": " + e.getMessage());
            try {
                JSONObject values = new JSONObject();
                values.put("progress", 0);
                error.put("values", values);
            } catch (JSONException ignored) {
            }
            if (callback != null) callback.onEvent(path, "onFailed", error);
            return Promise.reject(error);
        }
        return ExecService.execPyLpc("wear.firmware.otaUpdate", args, callback);
    }

    public static Promise otaQuit() {
        return ExecService.execPyLpc("wear.firmware.otaQuit", new JSONObject());
    }
}
