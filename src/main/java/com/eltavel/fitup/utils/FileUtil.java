package com.eltavel.fitup.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.eltavel.fitup.R;
import com.eltavel.fitup.common.MyApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Files the app keeps: its cache folder <cache>/WoFit/ (downloads, watch faces, logs), the cached
 * catalogue and function files, the GPS and ephemeris files of the QC watches, and the shared
 * pictures folder.
 */
public class FileUtil {
    private static final String TAG = "FileUtil";

    private static String dir(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + "/";
    }

    /**
     * The app's cache folder, always ending in "/".
     */
    public static String getWoFitCacheFilePath(Context context) {
        return dir(new File(context.getCacheDir(), "WoFit"));
    }

    public static String getCachePath() {
        return MyApplication.getInstance().getCacheDir().getAbsolutePath();
    }

    /**
     * Folder of the GPS track files the QC watches hand over.
     */
    public static String getGPSCacheFilePath(Context context) {
        return dir(new File(context.getFilesDir(), "gps"));
    }

    /**
     * The cached device catalogue (devicetypeinfo JSON).
     */
    public static File getDeviceInfoFile(Context context) {
        return new File(dir(new File(context.getFilesDir(), "config")), "devicetypeinfo.json");
    }

    /**
     * The cached function file of a watch model, as loaded from the static server.
     */
    public static File getDeviceFunctionFile(Context context, String configName) {
        return new File(dir(new File(context.getFilesDir(), "config/function")), configName + ".json");
    }

    /**
     * The ephemeris file of a satellite system: 1 GPS, 2 Glonass, 3 Galileo, 4 BeiDou.
     */
    public static File getEphemerisFile(Context context, int type) {
        String name;
        switch (type) {
            case 1:
                name = "ELPO_GR3_1.DAT";
                break;
            case 2:
                name = "ELPO_GAL_3.DAT";
                break;
            case 3:
                name = "ELPO_BDS_3.DAT";
                break;
            default:
                name = "ephemeris_" + type + ".DAT";
                break;
        }
        return new File(dir(new File(context.getFilesDir(), "ephemeris")), name);
    }

    /**
     * The public pictures folder shared pictures are saved into.
     */
    public static String createExternalPublicPath(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * Folder for the pictures made for the watch (custom dials).
     */
    public static String createImagePath(Context context) {
        File dir = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "WoFit");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * Creates the file (and its folder) and gives its path.
     */
    public static String createFile(File file) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        if (!file.exists()) {
            file.createNewFile();
        }
        return file.getAbsolutePath();
    }

    /**
     * The local file a firmware/dial download from the given URL is written to.
     */
    public static String createBinFile(Context context, String fileUri) {
        String name = fileUri == null ? "" : fileUri.substring(fileUri.lastIndexOf('/') + 1);
        if (name.isEmpty()) {
            name = System.currentTimeMillis() + ".bin";
        }
        return getWoFitCacheFilePath(context) + name;
    }

    /**
     * Deletes a file or a folder with all it holds.
     */
    public static void deleteFile(Context context, File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                deleteFile(context, f);
            }
        }
        file.delete();
    }

    /**
     * Names of the files in a folder that end in the given extension.
     */
    public static List<String> getAllFilesToDir(String dirPath, String extension) {
        File[] files = new File(dirPath).listFiles();
        if (files == null) {
            return null;
        }
        List<String> list = new ArrayList<>();
        for (File file : files) {
            if (file.isFile() && file.getName().endsWith("." + extension)) {
                list.add(file.getName());
            }
        }
        return list;
    }

    /**
     * A content uri for a file of the app, through the app's FileProvider.
     */
    public static Uri getUriForFile(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getString(R.string.app_file_provider), file);
    }

    /**
     * Copies what a uri holds (e.g. a picked picture) into filePath and gives that path, or null
     * when it cannot be read.
     */
    public static String getFilePathString(Context context, Uri uri, String filePath) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                return null;
            }
            File file = new File(filePath);
            createFile(file);
            try (OutputStream out = new FileOutputStream(file)) {
                copy(in, out);
            }
            return filePath;
        } catch (IOException | SecurityException e) {
            Logger.e(TAG, "getFilePathString: " + e.getMessage());
            return null;
        }
    }

    /**
     * Copies an asset into dir + fileName.
     */
    public static void copyAssetFile(Context context, String assetName, String dirPath, String fileName) {
        File dir = new File(dirPath);
        dir.mkdirs();
        try (InputStream in = context.getAssets().open(assetName);
             OutputStream out = new FileOutputStream(new File(dirPath + fileName))) {
            copy(in, out);
        } catch (IOException e) {
            Logger.e(TAG, "copyAssetFile " + assetName + ": " + e.getMessage());
        }
    }

    /**
     * The text of a raw resource.
     */
    public static String getMediumContent(int rawId) {
        try (InputStream in = MyApplication.getInstance().getResources().openRawResource(rawId)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            return out.toString(StandardCharsets.UTF_8.name());
        } catch (IOException e) {
            Logger.e(TAG, "getMediumContent: " + e.getMessage());
            return "";
        }
    }

    /**
     * The text of a file, null when it cannot be read.
     */
    public static String readFile(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            return out.toString(StandardCharsets.UTF_8.name());
        } catch (IOException e) {
            Logger.e(TAG, "readFile: " + e.getMessage());
            return null;
        }
    }

    public static void saveFile(byte[] bytes, File file) throws IOException {
        createFile(file);
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
    }

    /**
     * Replaces the file's text.
     */
    public static void writeToFile(String content, File file) {
        try {
            createFile(file);
            try (FileWriter writer = new FileWriter(file, false)) {
                writer.write(content == null ? "" : content);
            }
        } catch (IOException e) {
            Logger.e(TAG, "writeToFile: " + e.getMessage());
        }
    }

    /**
     * Replaces the text of a file in the app's cache folder.
     */
    public static void writeToFile(Context context, String content, String fileName) {
        writeToFile(content, new File(getWoFitCacheFilePath(context) + fileName));
    }

    /**
     * Adds text to the end of a file in the app's cache folder.
     */
    public static void appendToFile(Context context, String content, String fileName) {
        try {
            File file = new File(getWoFitCacheFilePath(context) + fileName);
            createFile(file);
            try (FileWriter writer = new FileWriter(file, true)) {
                writer.write(content);
            }
        } catch (IOException e) {
            Logger.e(TAG, "appendToFile: " + e.getMessage());
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
    }
}
