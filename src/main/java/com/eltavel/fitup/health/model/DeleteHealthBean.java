/*
 * Top level of a delete request: filter holds a DeleteHealthDateFilter, whose dataType holds a
 * DeleteHealthIn with the $in array of type names.
 */
package com.eltavel.fitup.health.model;

/**
 * Request to delete a user's health records of a day on the server.
 */
public class DeleteHealthBean {
    /**
     * Null until setFilter runs; the day and the types to delete live only in this nested object.
     */
    private DeleteHealthDateFilter filter;
    private String sessionID;
    private String userID;

    public DeleteHealthDateFilter getFilter() {
        return filter;
    }

    public void setFilter(DeleteHealthDateFilter filter) {
        this.filter = filter;
    }

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }
}
