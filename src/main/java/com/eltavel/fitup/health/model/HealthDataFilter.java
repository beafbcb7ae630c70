package com.eltavel.fitup.health.model;

/**
 * Filter of a records request: the data type and the time range.
 */
public class HealthDataFilter {
    private String dataType;
    private QueryTime t;

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public QueryTime getT() {
        return t;
    }

    public void setT(QueryTime t) {
        this.t = t;
    }
}
