/*
 * Sends every call to logcat on the caller's thread and, when file logging is on, queues a
 * formatted line for one background thread that appends it to the day's size-capped file; lines
 * logged before setWriteToFile(true) reach logcat only.
 */
package com.eltavel.fitup.utils;

import android.util.Log;

import com.eltavel.fitup.common.AppConstants;
import com.eltavel.fitup.common.MyApplication;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's log: every line goes to logcat and, once setWriteToFile(true) was called, also into the
 * day's log file <cache>/WoFit/logger/<yyyy-MM-dd>appLog_<n>.txt (a new n once a file passes 2 MB),
 * which the feedback screen uploads.
 */
public class Logger {
    /**
     * 2 MB is 2,097,152 bytes; a file of exactly that size still takes lines, and only a larger
     * one is passed over.
     */
    private static final long MAX_FILE_SIZE = 2 * 1024 * 1024;
    private static boolean writeToFile;
    /**
     * One thread runs every append, so lines land in call order and two writes never touch a file
     * at once.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void setWriteToFile(boolean write) {
        writeToFile = write;
    }

    public static void d(String tag, String msg) {
        // String.valueOf makes a null message log as the text null.
        Log.d(tag, String.valueOf(msg));
        write("D", tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
        write("I", tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
        write("W", tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
        write("E", tag, msg);
    }

    private static void write(String level, String tag, String msg) {
        if (!writeToFile || MyApplication.getInstance() == null) {
            return;
        }
        // The time is taken on the caller's thread, so a line logged at 23:59:59 but written after
        // midnight still goes into that day's file.
        final long time = System.currentTimeMillis();
        final String line = DateUtil.toTime2(time) + " " + level + "/" + tag + ": " + msg + "\n";
        executor.execute(() -> {
            File dir = new File(MyApplication.getInstance().getCacheDir(), "WoFit/logger");
            if (!dir.exists() && !dir.mkdirs()) {
                return;
            }
            String date = DateUtil.toDate(time);
            int index = 0;
            File file = new File(dir, date + AppConstants.LOG_NAME + "_" + index + ".txt");
            // Example: _0 is at 2.5 MB and _1 at 1 MB, so the line goes to _1; a missing file ends
            // the walk and the append creates it.
            while (file.exists() && file.length() > MAX_FILE_SIZE) {
                index++;
                file = new File(dir, date + AppConstants.LOG_NAME + "_" + index + ".txt");
            }
            try (FileWriter writer = new FileWriter(file, true)) {
                writer.write(line);
            } catch (IOException e) {
                // Goes to logcat directly, so a failed write does not queue another file write.
                Log.e("Logger", "write log failed: " + e.getMessage());
            }
        });
    }
}
