// Stand-in for the PersimWear SDK (com.lanritro.persimwear.common.PermissionImpl): the SDK's licence check. The level
// comes only from the licence the app carries in its manifest (meta-data "com.lanritro.persimwear.LICENSE", value
// "<package name>;<level>"); a missing licence, or one issued for another package or an unknown level, gives ILLEGAL.
// This stand-in holds no licence of its own.
package com.lanritro.persimwear.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class PermissionImpl {

    public static final String LICENSE_META_DATA = "com.lanritro.persimwear.LICENSE";

    private static final PermissionImpl INSTANCE = new PermissionImpl();

    private volatile ApplicationType licenseLevel = ApplicationType.ILLEGAL;

    public static PermissionImpl instance() {
        return INSTANCE;
    }

    public void checkLicense(Context context) {
        ApplicationType level = ApplicationType.ILLEGAL;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            String license = metaData == null ? null : metaData.getString(LICENSE_META_DATA);
            if (license != null) {
                String[] parts = license.split(";");
                if (parts.length == 2 && parts[0].trim().equals(context.getPackageName())) {
                    level = ApplicationType.valueOf(parts[1].trim());
                }
            }
        } catch (Exception e) {
            level = ApplicationType.ILLEGAL;
        }
        licenseLevel = level;
        PmLogger.getInstance().info("PermissionImpl", "license level: " + level);
    }

    public ApplicationType getLicenseLevel() {
        return licenseLevel;
    }
}
