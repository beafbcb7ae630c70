package com.eltavel.fitup.deviceopt.v2;

/**
 * Connection settings handed to every watch SDK manager: how long one connect attempt may take
 * and how often a lost or failed connection is retried, with a growing pause between tries.
 */
public class CSSDKConfig {

    /**
     * Pause before each retry in milliseconds; retries past the end use the last value.
     */
    private static final int[] RECONNECT_DELAYS = {2000, 4000, 8000, 15000, 30000};

    private long connectTimeout = 30000L;
    private int reConnectCount = 3;

    public long getConnectTimeout() {
        return connectTimeout;
    }

    public int getReConnectCount() {
        return reConnectCount;
    }

    /**
     * The pause before retry number retryCount (counted from 1).
     */
    public static int getReConnectTimeDelay(int retryCount) {
        int index = Math.max(0, Math.min(retryCount - 1, RECONNECT_DELAYS.length - 1));
        return RECONNECT_DELAYS[index];
    }
}
