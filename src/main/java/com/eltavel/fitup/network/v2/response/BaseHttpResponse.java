package com.eltavel.fitup.network.v2.response;

/**
 * Envelope of every answer of the account/data server: code 200 means success, data holds the
 * payload, and an error object, when present, wins over the code (see BaseHttpObserver).
 */
public class BaseHttpResponse<T> {
    private int code;
    private String msg;
    private T data;
    private UniErrorInfo error;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public UniErrorInfo getError() {
        return error;
    }
}
