// SKELETON
package com.inuker.bluetooth.library;

public class BluetoothClient {
}
