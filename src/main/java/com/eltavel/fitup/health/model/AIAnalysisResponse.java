/*
 * Plain public holder for a response with a numeric code, a message and an info string.
 */
package com.eltavel.fitup.health.model;

public class AIAnalysisResponse {
    public int code;
    public String msg;
    public String info;
}
