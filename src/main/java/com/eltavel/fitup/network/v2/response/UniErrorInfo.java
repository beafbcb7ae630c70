/*
 * Plain holder for an error code string and its message text.
 */
package com.eltavel.fitup.network.v2.response;

public class UniErrorInfo {
    public String code;
    public String message;
}
