package com.eltavel.fitup.setup.model;

import com.eltavel.fitup.common.BaseResultBean;

/**
 * Answer of downloadBadgeInfo: the badges of the account.
 */
public class DownloadBadgeResultBean extends BaseResultBean {
    private Badge[] data;

    public Badge[] getData() {
        return data;
    }
}
