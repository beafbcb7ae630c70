package com.eltavel.fitup.common;

/**
 * Envelope of the legacy server's answers: result_code 0 means success.
 */
public class BaseResultBean {
    protected int result_code;

    public int getResult_code() {
        return result_code;
    }
}
