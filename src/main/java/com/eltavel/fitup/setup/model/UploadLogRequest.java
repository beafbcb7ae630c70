package com.eltavel.fitup.setup.model;

import com.eltavel.fitup.common.BaseRequestBean;

/**
 * Request of uploadLog: a log file of the app (name and text) for the account.
 */
public class UploadLogRequest extends BaseRequestBean {
    private String sessionID;
    private String userID;
    private String fileName;
    private String content;
}
