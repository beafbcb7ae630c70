package com.eltavel.fitup.common;

/**
 * Base of the request bodies sent to the legacy server; each request declares its own fields.
 */
public class BaseRequestBean {
}
