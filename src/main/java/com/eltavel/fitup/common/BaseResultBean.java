package com.eltavel.fitup.common;

/**
 * Envelope of the legacy server's answers: result_code 0 means success, explain says why not.
 */
public class BaseResultBean {
    protected int result_code;
    protected String explain;

    public int getResult_code() {
        return result_code;
    }
}
