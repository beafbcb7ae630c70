// Stand-in for the MY watch SDK (com.caltenex): GATT identifiers the SDK uses (the Bluetooth standard client configuration descriptor).
package com.caltenex.gatt;

import java.util.UUID;

public class GattUuids {
    public static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
}
