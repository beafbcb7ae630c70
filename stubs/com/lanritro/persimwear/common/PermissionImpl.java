// Stand-in for the PersimWear SDK (com.lanritro.persimwear.common.PermissionImpl): the SDK's licence check. The
// vendor's licence and its verification are not part of this stand-in, so no licence is ever found: the level stays
// ILLEGAL, and PersimWear/WearService keep the QC runtime closed ("Auth Failed"). Nothing here can grant a level.
package com.lanritro.persimwear.common;

import android.content.Context;

public class PermissionImpl {

    private static final PermissionImpl INSTANCE = new PermissionImpl();

    public static PermissionImpl instance() {
        return INSTANCE;
    }

    public void checkLicense(Context context) {
        PmLogger.getInstance().info("PermissionImpl", "no licence for " + context.getPackageName() + ": level " + getLicenseLevel());
    }

    public ApplicationType getLicenseLevel() {
        return ApplicationType.ILLEGAL;
    }
}
