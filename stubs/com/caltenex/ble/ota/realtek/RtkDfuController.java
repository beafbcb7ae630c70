// Stand-in for the MY watch SDK (com.caltenex.ble): firmware upgrade of Realtek platform watches (see SimUpgrade).
package com.caltenex.ble.ota.realtek;

import com.caltenex.ble.conn.listener.CRPBleFirmwareUpgradeListener;
import com.caltenex.ble.conn.type.CRPMcuPlatform;
import com.caltenex.ble.sim.SimUpgrade;

public class RtkDfuController {
    private CRPBleFirmwareUpgradeListener listener;

    public void setUpgradeListener(CRPBleFirmwareUpgradeListener listener) {
        this.listener = listener;
    }

    public void start(String mac) {
        SimUpgrade.run(this, CRPMcuPlatform.PLATFORM_REALTEK, mac, listener);
    }
}
