// Stand-in for the PersimWear SDK (com.lanritro.persimwear.api.WearSystem): system services of the watch: phone notifications shown on the watch, time sync, developer mode.
package com.lanritro.persimwear.api;

import com.lanritro.persimwear.common.ExecService;
import com.lanritro.persimwear.common.Promise;
import com.lanritro.persimwear.common.WearNotification;

import org.json.JSONException;
import org.json.JSONObject;

public class WearSystem {

    public static Promise sendNotice(WearNotification notification) {
        return ExecService.execPyLpc("wear.system.sendNotice", SystemStorage.args("notice", notification.toJson()));
    }

    /**
     * timestamp in seconds (UTC); offset in minutes east of UTC.
     */
    public static Promise syncTime(int timestamp, int offset) {
        JSONObject args = new JSONObject();
        try {
            args.put("timestamp", timestamp);
            args.put("offset", offset);
        } catch (JSONException ignored) {
        }
        return ExecService.execPyLpc("wear.system.syncTime", args);
    }

    public static Promise openDevelopMode() {
        return ExecService.execPyLpc("wear.system.openDevelopMode", new JSONObject());
    }
}
