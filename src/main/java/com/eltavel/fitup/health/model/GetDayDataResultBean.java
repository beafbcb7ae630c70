/*
 * Carries a day-summary reply as plain fields that are set and read through the accessors, with no
 * computation or checks.
 */
package com.eltavel.fitup.health.model;

/**
 * Server answer with a user's day summaries; result_code 0 means success.
 */
public class GetDayDataResultBean {
    private int result_code;
    private String explain;
    /**
     * The array is stored and returned as the same reference, so edits to its elements show in the
     * bean.
     */
    private DayDataBean[] data;

    public int getResult_code() {
        return result_code;
    }

    public void setResult_code(int result_code) {
        this.result_code = result_code;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public DayDataBean[] getData() {
        return data;
    }

    public void setData(DayDataBean[] data) {
        this.data = data;
    }
}
