package com.eltavel.fitup.deviceopt.v2;

/**
 * Error codes for an invalid password and a failed JL authentication.
 */
public class CSConstants {
    public static final int ERR_INVALID_PASSWORD = 9999;
    public static final int ERR_JL_AUTH_FAILED = 9998;
}
