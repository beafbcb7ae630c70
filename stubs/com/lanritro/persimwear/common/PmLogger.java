// Stand-in for the PersimWear SDK (com.lanritro.persimwear.common.PmLogger): the core's logger; writes to logcat
// and, once configured, appends to <path>.log.
package com.lanritro.persimwear.common;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PmLogger {

    private static final PmLogger INSTANCE = new PmLogger();

    private String logFile;
    private int level = Log.INFO;

    public static PmLogger getInstance() {
        return INSTANCE;
    }

    public synchronized void configureLogger(String path) {
        File file = new File(path + ".log");
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        logFile = file.getPath();
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void debug(String tag, String msg) {
        write(Log.DEBUG, tag, msg);
    }

    public void info(String tag, String msg) {
        write(Log.INFO, tag, msg);
    }

    public void error(String tag, String msg) {
        write(Log.ERROR, tag, msg);
    }

    private void write(int priority, String tag, String msg) {
        if (priority < level) return;
        Log.println(priority, tag, msg);
        String path;
        synchronized (this) {
            path = logFile;
        }
        if (path == null) return;
        String time = new SimpleDateFormat("yyyyMMdd HH:mm:ss.SSS", Locale.US).format(new Date());
        synchronized (this) {
            try (FileWriter writer = new FileWriter(path, true)) {
                writer.write(time + " " + tag + ": " + msg + "\n");
            } catch (Exception ignored) {
            }
        }
    }
}
