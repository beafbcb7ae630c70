package com.eltavel.fitup.utils;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.PowerManager;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

/**
 * Whether the permissions and phone settings the watch functions need are granted.
 */
public class PermissionUtils {
    private static boolean granted(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Notification access (the app reads the phone's notifications to forward them to the watch).
     */
    public static boolean isNotifyEnabled(Context context) {
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    /**
     * Contacts, for the caller name of call reminders and the watch's address book.
     */
    public static boolean isContractEnabled(Context context) {
        return granted(context, Manifest.permission.READ_CONTACTS);
    }

    /**
     * Phone state and call log, for call reminders and answering from the watch.
     */
    public static boolean isPhoneEnabled(Context context) {
        return granted(context, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG);
    }

    public static boolean isSmsEnabled(Context context) {
        return granted(context, Manifest.permission.RECEIVE_SMS);
    }

    public static boolean isCamerEnabled(Context context) {
        return granted(context, Manifest.permission.CAMERA);
    }

    public static boolean isLocationEnabled(Context context) {
        return granted(context, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * Location while the app is in the background (Android 10 on).
     */
    public static boolean isBackLocationEnabled(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return granted(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        }
        return isLocationEnabled(context);
    }

    /**
     * Pictures: the media permission from Android 13 on, storage before.
     */
    public static boolean isStorageEnabled2(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return granted(context, Manifest.permission.READ_MEDIA_IMAGES);
        }
        return granted(context, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Whether the app is exempt from battery optimisation, so it keeps the watch connected.
     */
    public static boolean isBatteryEnabled(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pm != null && pm.isIgnoringBatteryOptimizations(context.getPackageName());
    }

    /**
     * Whether the phone's location service is on.
     */
    public static boolean isLocationServiceEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /**
     * Whether Bluetooth is on.
     */
    public static boolean isBlueToothEnable(Context context) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        return adapter != null && adapter.isEnabled();
    }
}
