// Stand-in for the Veep watch SDK (com.evmero.protocol): client of the Veep cloud (watch-face market
// list, file downloads, firmware check). Its base URL is the app setting R.string.server_veep_url, which
// points at the server stand-in on this machine; no maker host is called.
//   GET {base}ui/themes?deviceNumber=&deviceVersion=&appPackage=&appVersion=&imgCrcId=
//       -> JSON array of {crc, fileUrl, previewUrl, name, fileSize} (crc: CRC32 of the file as a signed int)
//   GET {base}oad/check?deviceNumber=&version= -> {version, des, fileUrl, md5} ({} when there is none)
package com.evmero.protocol.util;

import android.net.Uri;

import com.evmero.protocol.VeepSimWatch;
import com.evmero.protocol.listener.oad.OnDownLoadListener;
import com.evmero.protocol.model.TUiTheme;
import com.evmero.protocol.model.datas.UIDataServer;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public class UiServerHttpUtil {
    private static final int TIMEOUT = 10000;

    /** A firmware the cloud offers. */
    public static class Firmware {
        public String version;
        public String des;
        public String fileUrl;
        public String md5;
    }

    /** Progress of a download, 0..1. */
    public interface Progress {
        void onProgress(float progress);
    }

    private static String base() {
        if (VeepSimWatch.get().getContext() == null) {
            return null;
        }
        return VeepSimWatch.get().getContext().getString(com.eltavel.fitup.R.string.server_veep_url);
    }

    /**
     * The market faces the cloud offers for this watch; null when the cloud cannot be reached.
     * Blocking: call it off the main thread.
     */
    public List<TUiTheme> getThemeInfo(UIDataServer uiData, String deviceNumber, String deviceVersion, String appPackage,
                                       String appVersion) {
        String base = base();
        if (base == null) {
            return null;
        }
        String url = Uri.parse(base + "ui/themes").buildUpon()
                .appendQueryParameter("deviceNumber", deviceNumber)
                .appendQueryParameter("deviceVersion", deviceVersion)
                .appendQueryParameter("appPackage", appPackage)
                .appendQueryParameter("appVersion", appVersion)
                .appendQueryParameter("imgCrcId", uiData == null ? "0" : String.valueOf(uiData.getImgCrcId()))
                .build().toString();
        String json = get(url);
        if (json == null) {
            return null;
        }
        if (!json.trim().startsWith("[")) {
            return new java.util.ArrayList<>();
        }
        return new Gson().fromJson(json, new TypeToken<List<TUiTheme>>() {
        }.getType());
    }

    /**
     * Downloads url to path, reporting progress; onFinish is called when the file is complete
     * (it is not called when the download fails). Blocking.
     */
    public void downloadFile(String url, String path, OnDownLoadListener listener) {
        boolean ok = download(url, path, p -> {
            if (listener != null) {
                listener.onProgress(p);
            }
        });
        if (ok && listener != null) {
            listener.onFinish();
        }
    }

    /**
     * The newest firmware the cloud has for the watch, or null when it cannot be reached.
     */
    public Firmware checkFirmware(int deviceNumber, String version) {
        String base = base();
        if (base == null) {
            return null;
        }
        String url = Uri.parse(base + "oad/check").buildUpon()
                .appendQueryParameter("deviceNumber", String.valueOf(deviceNumber))
                .appendQueryParameter("version", version == null ? "" : version)
                .build().toString();
        String json = get(url);
        if (json == null) {
            return null;
        }
        Firmware fw = new Gson().fromJson(json, Firmware.class);
        return fw == null ? new Firmware() : fw;
    }

    public boolean download(String url, String path, Progress progress) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            long total = conn.getContentLengthLong();
            File file = new File(path);
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                long done = 0;
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                    done += n;
                    if (progress != null && total > 0) {
                        progress.onProgress(done / (float) total);
                    }
                }
            }
            if (progress != null) {
                progress.onProgress(1f);
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    public static String md5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                md.update(buf, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest()) {
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            return null;
        }
    }

    private static String get(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            int code = conn.getResponseCode();
            if (code == HttpURLConnection.HTTP_NOT_FOUND) {
                return "{}";
            }
            if (code != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
