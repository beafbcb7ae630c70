package com.eltavel.fitup.health.model;

import java.util.List;

/**
 * Server answer with the health records of a user, one UserDataDayBean per day; result_code 0
 * means success.
 */
public class GetDataByDateResultBean {
    private List<UserDataDayBean> data;
    private String explain;
    private int result_code;

    public List<UserDataDayBean> getData() {
        return data;
    }

    public void setData(List<UserDataDayBean> data) {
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
