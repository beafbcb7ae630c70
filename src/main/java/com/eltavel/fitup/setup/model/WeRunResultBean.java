package com.eltavel.fitup.setup.model;

/**
 * Result part of a WeChat device API answer: errcode 0 is success.
 */
public class WeRunResultBean {
    private int errcode;

    public int getErrcode() {
        return errcode;
    }
}
