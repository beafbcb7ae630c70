// Stand-in for the BLE library under the Veep watch SDK (com.inuker.bluetooth.library): the GATT services of a connected device.
package com.inuker.bluetooth.library.model;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class BleGattProfile {
    private final List<UUID> services;

    public BleGattProfile(List<UUID> services) {
        this.services = Collections.unmodifiableList(services);
    }

    public List<UUID> getServices() {
        return services;
    }

    @Override
    public String toString() {
        return "BleGattProfile{services=" + services + "}";
    }
}
