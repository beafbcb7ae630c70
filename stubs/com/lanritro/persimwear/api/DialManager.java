// Stand-in for the PersimWear SDK (com.lanritro.persimwear.api.DialManager): watch faces (dials) on the watch: install a dial package, apply, uninstall, order, list.
package com.lanritro.persimwear.api;

import com.lanritro.persimwear.common.ExecService;
import com.lanritro.persimwear.common.Promise;
import com.lanritro.persimwear.common.Utils;
import com.lanritro.persimwear.common.WearCallbackHelper;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DialManager {

    /**
     * Sends the dial package at localPath to dataPath on the watch and installs it under dialId. Events: onProcess
     * {cur_size,total_size}, onSuccess (transferred), onInstalling, onInstallSuccess, or onFailed/onInstallFailed.
     */
    public static Promise dialInstall(String localPath, String dataPath, String dialId, WearCallbackHelper.WearCallback callback) {
        JSONObject args = new JSONObject();
        try {
            args.put("path", dataPath);
            args.put("id", dialId);
            args.put("data", Files.readBase64(localPath));
        } catch (IOException | JSONException e) {
            JSONObject error = Utils.generateErrorObject(1002, "cannot read " + localPath + ": " + e.getMessage());
            if (callback != null) callback.onEvent(dialId, "onFailed", error);
            return Promise.reject(error);
        }
        return ExecService.execPyLpc("wear.dial.install", args, callback);
    }

    public static Promise dialApply(String dialId) {
        return ExecService.execPyLpc("wear.dial.apply", SystemStorage.args("id", dialId));
    }

    public static Promise dialUninstall(String dialId) {
        return ExecService.execPyLpc("wear.dial.uninstall", SystemStorage.args("id", dialId));
    }

    public static Promise setDialOrderInfo(JSONArray ids) {
        return ExecService.execPyLpc("wear.dial.setOrder", SystemStorage.args("ids", ids));
    }

    /**
     * Resolves with values = the installed dials, in order.
     */
    public static Promise syncDialInfo() {
        return ExecService.execPyLpc("wear.dial.list", new JSONObject());
    }

    /**
     * Resolves with values = the dial in use.
     */
    public static Promise syncCurrentDial() {
        return ExecService.execPyLpc("wear.dial.current", new JSONObject());
    }
}
