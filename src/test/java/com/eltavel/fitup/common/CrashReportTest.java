/*
 * Starts the app as if consent had been given, crashes a named worker thread, and then reads the
 * app's log files. The test expects them to contain the thread name and the exception text.
 */
package com.eltavel.fitup.common;

import static org.junit.Assert.assertTrue;

import com.eltavel.fitup.AppTestCase;
import com.eltavel.fitup.StartedApp;

import org.junit.Test;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

/** A crash on any thread is written, with the app and phone details, into the app's log. */
public class CrashReportTest extends AppTestCase {

    @Test
    public void anUncaughtExceptionEndsUpInTheAppLog() throws Exception {
        StartedApp.consentGiven();
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("sync table broken");
        }, "sync-worker");
        crashing.start();
        crashing.join();

        // The log may not be written yet when join returns, so the test polls for up to 5 s.
        assertTrue("written by the log's own thread", waitFor(() -> appLog().contains("crash in sync-worker"), 5000));
        assertTrue(appLog().contains("IllegalStateException: sync table broken"));
    }

    private static String appLog() {
        StringBuilder log = new StringBuilder();
        // Joins every file under the cache's WoFit/logger directory; listFiles returns null while
        // the directory does not exist, which yields an empty log.
        File[] files = new File(app().getCacheDir(), "WoFit/logger").listFiles();
        for (File f : files == null ? new File[0] : files) {
            try {
                log.append(new String(Files.readAllBytes(f.toPath())));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return log.toString();
    }
}
