package com.eltavel.fitup.sport.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.eltavel.fitup.R;
import com.eltavel.fitup.utils.Utils;

/**
 * Base of the services that must keep running while a workout is recorded with the screen off:
 * every start puts the service in the foreground with a notification (applyNotiKeepMech), which
 * returns to the app when tapped; the subclass takes it down again with unApplyNotiKeepMech. The
 * service stops itself on the app's close broadcast (Utils.ACTION_CLOSE_LOCATION_SERVICE), which
 * the workout screen sends when the workout ends.
 */
public class NotiService extends Service {

    private static final String CHANNEL_ID = "sport_location";
    private static final int NOTI_ID = 2001;

    private boolean isForeground = false;

    private final BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            stopSelf();
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ContextCompat.registerReceiver(this, closeReceiver,
                new IntentFilter(Utils.ACTION_CLOSE_LOCATION_SERVICE), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(closeReceiver);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        applyNotiKeepMech();
        return START_NOT_STICKY;
    }

    /**
     * Shows the workout notification and makes the service a foreground (location) service.
     */
    public void applyNotiKeepMech() {
        if (isForeground) {
            return;
        }
        Notification notification = buildNotification();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(NOTI_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION);
        } else {
            startForeground(NOTI_ID, notification);
        }
        isForeground = true;
    }

    /**
     * Leaves the foreground and removes the notification.
     */
    public void unApplyNotiKeepMech() {
        if (!isForeground) {
            return;
        }
        stopForeground(true);
        isForeground = false;
    }

    private Notification buildNotification() {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager != null) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    getString(R.string.setup_sport_channel), NotificationManager.IMPORTANCE_LOW);
            manager.createNotificationChannel(channel);
        }
        Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
        PendingIntent contentIntent = launch == null ? null
                : PendingIntent.getActivity(this, 0, launch, PendingIntent.FLAG_IMMUTABLE);
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.setup_sport_running))
                .setContentIntent(contentIntent)
                .setOngoing(true)
                .build();
    }
}
