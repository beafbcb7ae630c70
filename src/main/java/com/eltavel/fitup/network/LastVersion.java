package com.eltavel.fitup.network;

import java.util.List;

/**
 * The newest versions of the apps, one entry per app type.
 */
public class LastVersion {
    private List<AppVersion> appVersions;

    public List<AppVersion> getAppVersions() {
        return appVersions;
    }
}
