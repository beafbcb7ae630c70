package com.eltavel.fitup.utils;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Bluetooth calls the SDK hides (used to pair the earbuds of audio watches): bonding with a device
 * and connecting it on a profile (headset, A2DP).
 */
public class ClsUtils {
    /**
     * Starts bonding with the device; true when the request was accepted.
     */
    public static boolean createBond(Class<?> btClass, BluetoothDevice device) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        Method method = btClass.getMethod("createBond");
        Object result = method.invoke(device);
        return result instanceof Boolean && (Boolean) result;
    }

    /**
     * Connects the device on the profile (the profile's hidden connect(BluetoothDevice)).
     */
    public static boolean connectProfile(BluetoothProfile profile, BluetoothDevice device) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        Method method = profile.getClass().getMethod("connect", BluetoothDevice.class);
        method.setAccessible(true);
        Object result = method.invoke(profile, device);
        return result instanceof Boolean && (Boolean) result;
    }
}
