/*
 * Posts one auto-cancelling notification that opens a caller-given intent when tapped. Every call
 * reuses the same id, so a new notification replaces the one already shown.
 */
package com.zennolix.fingerprint.sensor.pattern.lock;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

public class MyNotificationManager {
    /**
     * Serves as both the PendingIntent request code and the notification id, so each call
     * overwrites the previous notification.
     */
    public static final int ID_SMALL_NOTIFICATION = 235;
    private final Context mCtx;

    public MyNotificationManager(Context context) {
        mCtx = context;
    }

    /**
     * Shows a notification with the app's icon that opens the given intent when tapped.
     */
    public void showSmallNotification(String title, String message, Intent intent) {
        // With the same request code and FLAG_UPDATE_CURRENT, an existing PendingIntent is reused
        // and its extras are replaced by this intent's extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(mCtx, ID_SMALL_NOTIFICATION, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mCtx)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(message)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        NotificationManager notificationManager = (NotificationManager) mCtx.getSystemService(Context.NOTIFICATION_SERVICE);
        // The constant id makes a repeat call replace the visible notification rather than add
        // another.
        notificationManager.notify(ID_SMALL_NOTIFICATION, builder.build());
    }
}
