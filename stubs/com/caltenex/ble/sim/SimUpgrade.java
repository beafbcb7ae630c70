// Stand-in for the MY watch SDK (com.caltenex.ble): a firmware upgrade of the simulated MY watch: the firmware the last check offered is
// fetched from the update service, sent to the linked watch in 100 steps and installed, after
// which the watch restarts (drops the link) and reports the new version. It fails when nothing
// was offered, the watch is not linked (or is another address), or the firmware is for another platform than the controller's.
package com.caltenex.ble.sim;

import com.caltenex.ble.conn.bean.CRPFirmwareVersionInfo;
import com.caltenex.ble.conn.listener.CRPBleFirmwareUpgradeListener;
import com.caltenex.ble.conn.type.CRPMcuPlatform;

public class SimUpgrade {

    public static void run(Object token, CRPMcuPlatform platform, String mac, CRPBleFirmwareUpgradeListener listener) {
        if (listener == null) {
            return;
        }
        SimWatch watch = SimWatch.get();
        CRPFirmwareVersionInfo firmware = SimStore.offeredFirmware;
        String error = null;
        if (firmware == null) {
            error = "no firmware to install";
        } else if (!watch.isLinked() || (mac != null && !SimWatch.MAC.equalsIgnoreCase(mac))) {
            error = "watch not connected";
        } else if (platform != SimWatch.PLATFORM || firmware.getMcu() != SimWatch.MCU) {
            error = "firmware is for another platform";
        }
        if (error != null) {
            String message = error;
            watch.post(token, 30, () -> listener.onError(-1, message));
            return;
        }
        watch.post(token, 30, listener::onFirmwareDownloadStarting);
        watch.post(token, 300, listener::onFirmwareDownloadComplete);
        watch.post(token, 400, () -> listener.onUpgradeProgressStarting(true));
        for (int percent = 1; percent <= 100; percent++) {
            int p = percent;
            watch.post(token, 400 + percent * 40L, () -> {
                if (watch.isLinked()) {
                    listener.onUpgradeProgressChanged(p, 1.0f);
                }
            });
        }
        watch.post(token, 4500, () -> {
            if (!watch.isLinked()) {
                listener.onError(-2, "watch disconnected during upgrade");
                return;
            }
            watch.firmwareVersion = firmware.getVersion();
            SimStore.offeredFirmware = null;
            listener.onUpgradeCompleted();
            watch.post(token, 300, watch::restart);
        });
    }
}
