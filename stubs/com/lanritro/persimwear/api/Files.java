// Stand-in for the PersimWear SDK (com.lanritro.persimwear.api.Files): file transfer between the phone and the watch's file system. The file's bytes travel in the request (push) or in the watch's final event (pull); the watch reports the transfer with onProcess {cur_size,total_size}, then onSuccess or onFailed.
package com.lanritro.persimwear.api;

import android.util.Base64;

import com.lanritro.persimwear.common.ExecService;
import com.lanritro.persimwear.common.Promise;
import com.lanritro.persimwear.common.Utils;
import com.lanritro.persimwear.common.WearCallbackHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Push reads the whole local file into memory and sends it as base64 in the request. Pull takes
 * the base64 "data" out of the onSuccess values, writes it to localPath (an empty file if it is
 * absent), then forwards the event without it. A local read or write error becomes onFailed with
 * code 500.
 */
public class Files {

    public static Promise pushFile(String localPath, String watchPath, boolean isSync, boolean continueWrite,
                                   WearCallbackHelper.WearCallback callback) {
        JSONObject args = new JSONObject();
        try {
            args.put("path", watchPath);
            args.put("data", readBase64(localPath));
            args.put("sync", isSync);
            args.put("continue", continueWrite);
        } catch (IOException | JSONException e) {
            JSONObject error = Utils.generateErrorObject(500, "cannot read " + localPath + ": " + e.getMessage());
            if (callback != null) callback.onEvent(localPath, "onFailed", error);
            return Promise.reject(error);
        }
        return ExecService.execPyLpc("wear.files.push", args, callback);
    }

    /**
     * The watch's last event ("onSuccess") carries the file; it is written to localPath before the callback sees it.
     */
    public static Promise pullFile(String localPath, String watchPath, boolean isSync, WearCallbackHelper.WearCallback callback) {
        JSONObject args = new JSONObject();
        try {
            args.put("path", watchPath);
            args.put("sync", isSync);
        } catch (JSONException ignored) {
        }
        return ExecService.execPyLpc("wear.files.pull", args, (event, tag, data) -> {
            if ("onSuccess".equals(tag) && data != null) {
                JSONObject values = data.optJSONObject("values");
                String content = values == null ? null : (String) values.remove("data");
                try {
                    writeBase64(localPath, content == null ? "" : content);
                } catch (IOException e) {
                    JSONObject error = Utils.generateErrorObject(500, "cannot write " + localPath + ": " + e.getMessage());
                    return callback != null && callback.onEvent(event, "onFailed", error);
                }
            }
            return callback != null && callback.onEvent(event, tag, data);
        });
    }

    static String readBase64(String localPath) throws IOException {
        byte[] bytes = java.nio.file.Files.readAllBytes(new File(localPath).toPath());
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    static void writeBase64(String localPath, String content) throws IOException {
        File file = new File(localPath);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) parent.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(Base64.decode(content, Base64.NO_WRAP));
        }
    }
}
