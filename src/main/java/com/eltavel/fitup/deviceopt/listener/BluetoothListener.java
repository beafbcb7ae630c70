/*
 * Callback interface that reports a connection state change as one boolean.
 */
package com.eltavel.fitup.deviceopt.listener;

public interface BluetoothListener {

    public void onStatusChanged(boolean isConnect);

}
