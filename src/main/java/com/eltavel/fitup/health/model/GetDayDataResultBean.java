package com.eltavel.fitup.health.model;

// GENBEAN
public class GetDayDataResultBean {
    private int data;
    private int result_code;

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }

    public int getResult_code() {
        return result_code;
    }

    public void setResult_code(int result_code) {
        this.result_code = result_code;
    }
}
