package com.eltavel.fitup.setup.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.eltavel.fitup.R;
import com.eltavel.fitup.utils.CommonConfigSPUtils;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.SpUtil;

/**
 * Foreground service that keeps the app's process (and with it the watch connection) alive in
 * the background. It shows a lasting notification naming the bound watch and remembers that the
 * user turned it on, so the app starts it again at every launch. The system restarts it when it
 * was killed.
 */
public class BluetoothDeviceService extends Service {

    private static final String TAG = "BluetoothDeviceService";
    private static final String CHANNEL_ID = "bluetooth_device_service";
    private static final int NOTI_ID = 2002;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.i(TAG, "onCreate");
        startForegroundWithNotification();
        CommonConfigSPUtils.setForegroundServiceEnable(true);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start while running refreshes the watch name in the notification.
        startForegroundWithNotification();
        return START_STICKY;
    }

    private void startForegroundWithNotification() {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager != null) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    getString(R.string.setup_device_service_channel), NotificationManager.IMPORTANCE_LOW);
            manager.createNotificationChannel(channel);
        }
        String deviceName = SpUtil.getDeviceName(getApplicationContext());
        String text = TextUtils.isEmpty(deviceName)
                ? getString(R.string.setup_device_service_text)
                : getString(R.string.setup_device_service_text) + " " + deviceName;
        Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
        PendingIntent contentIntent = launch == null ? null
                : PendingIntent.getActivity(this, 0, launch, PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(text)
                .setContentIntent(contentIntent)
                .setOngoing(true)
                .build();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(NOTI_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE);
        } else {
            startForeground(NOTI_ID, notification);
        }
    }

    @Override
    public void onDestroy() {
        Logger.i(TAG, "onDestroy");
        stopForeground(true);
        super.onDestroy();
    }
}
