// Stand-in for the UK watch SDK (com.renrilin.ukprotocollibary): the SDK's task executor. Work runs on
// the main thread (through a main-looper Handler) or on background executors, as the method names say.
package com.renrilin.ukprotocollibary.v2.common.executor;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class JWArchTaskExecutor {

    private static final JWArchTaskExecutor INSTANCE = new JWArchTaskExecutor();

    private static final ExecutorService IO_EXECUTOR = Executors.newCachedThreadPool(threadFactory("jw_io_"));
    private static final Executor MAIN_EXECUTOR = command -> getInstance().postToMainThread(command);

    private final ExecutorService diskIO = Executors.newFixedThreadPool(4, threadFactory("jw_disk_io_"));
    private volatile Handler mainHandler;

    public static JWArchTaskExecutor getInstance() {
        return INSTANCE;
    }

    public static Executor getIOThreadExecutor() {
        return IO_EXECUTOR;
    }

    public static Executor getMainThreadExecutor() {
        return MAIN_EXECUTOR;
    }

    public void executeOnDiskIO(Runnable runnable) {
        diskIO.execute(runnable);
    }

    public void postToMainThread(Runnable runnable) {
        getMainHandler().post(runnable);
    }

    public void postToMainThread(Runnable runnable, long delayMillis) {
        getMainHandler().postDelayed(runnable, delayMillis);
    }

    /**
     * The token lets removeCallbackFromMainThread cancel the task before it runs.
     */
    public void postToMainThread(Runnable runnable, Object token, long delayMillis) {
        getMainHandler().postAtTime(runnable, token, SystemClock.uptimeMillis() + delayMillis);
    }

    public void removeCallbackFromMainThread(Object token) {
        getMainHandler().removeCallbacksAndMessages(token);
    }

    private Handler getMainHandler() {
        if (mainHandler == null) {
            synchronized (this) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mainHandler;
    }

    private static ThreadFactory threadFactory(String prefix) {
        AtomicInteger count = new AtomicInteger();
        return r -> {
            Thread thread = new Thread(r, prefix + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        };
    }
}
