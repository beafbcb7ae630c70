/*
 * Holds action name constants for hour, day, week and month data requests and for a login
 * response, plus one date and a start and end date as strings.
 */
package com.eltavel.fitup.common;

public class UniRequestEvent {
    public static final String ACTION_REQUEST_WEEK_UVX_DATA = "requestWeekUVXData";
    public static final String ACTION_REQUEST_DAY_UVX_DATA = "requestDayUVXData";
    public static final String ACTION_REQUEST_MONTH_UVX_DATA = "requestMonthUVXData";
    public static final String ACTION_REQUEST_HOUR_UVX_DATA = "requestHourUVXData";
    public static final String ACTION_LOGIN_RESPONSE = "unimp-event";

    public String date;
    public String startDate;
    public String endDate;
}
