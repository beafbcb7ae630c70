// Stand-in for the PersimWear SDK (com.lanritro.persimwear.api.PersimLog): log level of the wear core and export of the watch's own logs to a folder on the phone (events onExportLogSuccess / onExportLogFailed).
package com.lanritro.persimwear.api;

import com.lanritro.persimwear.common.ExecService;
import com.lanritro.persimwear.common.PmLogger;
import com.lanritro.persimwear.common.Promise;
import com.lanritro.persimwear.common.Utils;
import com.lanritro.persimwear.common.WearCallbackHelper;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class PersimLog {

    public static void setLogLevel(int level) {
        PmLogger.getInstance().setLevel(level);
    }

    /**
     * The watch archives its logs and sends them; each file is written under path before onExportLogSuccess reaches
     * the callback. archive: whether the watch keeps an archive of what it sent.
     */
    public static Promise exportWearDeviceLog(String path, boolean archive, WearCallbackHelper.WearCallback callback) {
        JSONObject args = new JSONObject();
        try {
            args.put("archive", archive);
        } catch (JSONException ignored) {
        }
        return ExecService.execPyLpc("wear.log.export", args, (event, tag, data) -> {
            if ("onExportLogSuccess".equals(tag) && data != null) {
                JSONObject values = data.optJSONObject("values");
                JSONObject files = values == null ? null : (JSONObject) values.remove("files");
                if (files != null) {
                    try {
                        for (Iterator<String> names = files.keys(); names.hasNext(); ) {
                            String name = names.next();
                            Files.writeBase64(new File(path, name).getPath(), files.getString(name));
                        }
                    } catch (IOException | JSONException e) {
                        return callback.onEvent(event, "onExportLogFailed", Utils.generateErrorObject(500, e.getMessage()));
                    }
                }
            }
            return callback.onEvent(event, tag, data);
        });
    }
}
