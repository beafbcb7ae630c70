/*
 * A lazily created singleton that gives the location service the screen state and a brief forced
 * screen wake-up. Both methods fetch PowerManager from the application context on each call; when
 * it is missing, isScreenOn reports false and wakeUpScreen does nothing.
 */
package com.eltavel.fitup.sport.util;

import android.content.Context;
import android.os.PowerManager;

/**
 * Screen state and a short screen wake-up for the location service.
 */
public class PowerManagerUtil {

    private static volatile PowerManagerUtil instance;

    private PowerManagerUtil() {
    }

    public static PowerManagerUtil getInstance() {
        // Double-checked locking. The volatile field lets another thread see the finished instance
        // without taking the lock.
        if (instance == null) {
            synchronized (PowerManagerUtil.class) {
                if (instance == null) {
                    instance = new PowerManagerUtil();
                }
            }
        }
        return instance;
    }

    public boolean isScreenOn(Context context) {
        PowerManager pm = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
        return pm != null && pm.isInteractive();
    }

    /**
     * Turns the screen on for a moment (it goes off again by itself).
     */
    @SuppressWarnings("deprecation")
    public void wakeUpScreen(Context context) {
        PowerManager pm = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
        if (pm == null) return;
        PowerManager.WakeLock lock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK
                | PowerManager.ACQUIRE_CAUSES_WAKEUP, "fitup:location");
        // The timed acquire releases the lock by itself after 3000 ms, so no release call follows.
        // ACQUIRE_CAUSES_WAKEUP makes the lock turn the screen on, not just keep it on.
        lock.acquire(3000L);
    }
}
