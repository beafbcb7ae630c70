package com.eltavel.fitup.health.model;

/**
 * Filter of a delete request: the day (datestr) and the data types ($in).
 */
public class DeleteHealthDateFilter {
    private DeleteHealthIn dataType;
    private String datestr;

    public DeleteHealthIn getDataType() {
        return dataType;
    }

    public void setDataType(DeleteHealthIn dataType) {
        this.dataType = dataType;
    }

    public String getDatestr() {
        return datestr;
    }

    public void setDatestr(String datestr) {
        this.datestr = datestr;
    }
}
