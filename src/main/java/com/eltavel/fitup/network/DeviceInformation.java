package com.eltavel.fitup.network;

/**
 * The watch details sent by updateDevice. No caller in the app fills it yet; it is sent as built.
 */
public class DeviceInformation {
}
