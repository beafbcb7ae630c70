package com.eltavel.fitup.health.model;

// GENBEAN
import java.util.List;

public class GetDataByDateResultBean {
    private List<UserDataDayBean> data;
    private int result_code;

    public List<UserDataDayBean> getData() {
        return data;
    }

    public void setData(List<UserDataDayBean> data) {
        this.data = data;
    }

    public int getResult_code() {
        return result_code;
    }

    public void setResult_code(int result_code) {
        this.result_code = result_code;
    }
}
