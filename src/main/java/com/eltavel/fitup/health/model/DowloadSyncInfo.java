package com.eltavel.fitup.health.model;

// GENBEAN
public class DowloadSyncInfo {
    private int userID;
    private String[] fieldNames;

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public String[] getFieldNames() {
        return fieldNames;
    }

    public void setFieldNames(String[] fieldNames) {
        this.fieldNames = fieldNames;
    }
}
