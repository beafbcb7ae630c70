package com.eltavel.fitup.network;

/**
 * Answer of checkUpgrade: whether to upgrade, the firmware url, its batch and version.
 */
public class CheckUpgradeResult {
    protected int result_code;
    private boolean needUpgrade;
    private String url;
    private String batch;
    private String targetVerStr;

    public int getResult_code() {
        return result_code;
    }

    public boolean isNeedUpgrade() {
        return needUpgrade;
    }

    public String getUrl() {
        return url;
    }

    public String getBatch() {
        return batch;
    }

    public String getTargetVerStr() {
        return targetVerStr;
    }
}
