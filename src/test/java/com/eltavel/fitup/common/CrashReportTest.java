package com.eltavel.fitup.common;

import static org.junit.Assert.assertTrue;

import com.eltavel.fitup.AppTestCase;
import com.eltavel.fitup.StartedApp;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

/** G12: a crash on any thread is written, with the app and phone details, into the app's log. */
public class CrashReportTest extends AppTestCase {

    @Test
    public void anUncaughtExceptionEndsUpInTheAppLog() throws Exception {
        StartedApp.consentGiven();
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("sync table broken");
        }, "sync-worker");
        crashing.start();
        crashing.join();

        StringBuilder log = new StringBuilder();
        File[] files = new File(app().getCacheDir(), "WoFit/logger").listFiles();
        for (File f : files) {
            log.append(new String(Files.readAllBytes(f.toPath())));
        }
        assertTrue(log.toString().contains("crash in sync-worker"));
        assertTrue(log.toString().contains("IllegalStateException: sync table broken"));
    }
}
