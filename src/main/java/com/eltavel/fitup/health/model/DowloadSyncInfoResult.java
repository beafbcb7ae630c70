package com.eltavel.fitup.health.model;

/**
 * Server answer with the sync point of a user (data); result_code 0 means success.
 */
public class DowloadSyncInfoResult {
    private SyncInfo data;
    private String explain;
    private int result_code;

    public SyncInfo getData() {
        return data;
    }

    public void setData(SyncInfo data) {
        this.data = data;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public int getResult_code() {
        return result_code;
    }

    public void setResult_code(int result_code) {
        this.result_code = result_code;
    }
}
