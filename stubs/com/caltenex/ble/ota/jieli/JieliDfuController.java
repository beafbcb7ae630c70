// Stand-in for the MY watch SDK (com.caltenex.ble): firmware upgrade of JieLi platform watches over the current link (see SimUpgrade).
package com.caltenex.ble.ota.jieli;

import com.caltenex.ble.conn.listener.CRPBleFirmwareUpgradeListener;
import com.caltenex.ble.conn.type.CRPMcuPlatform;
import com.caltenex.ble.sim.SimUpgrade;

public class JieliDfuController {
    private CRPBleFirmwareUpgradeListener listener;

    public void setUpgradeListener(CRPBleFirmwareUpgradeListener listener) {
        this.listener = listener;
    }

    public void start() {
        SimUpgrade.run(this, CRPMcuPlatform.PLATFORM_JIELI, null, listener);
    }
}
