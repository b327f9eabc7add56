/*
 * Turns each alarm broadcast into a notification. It first makes sure the channel exists, then
 * builds a notification whose tap opens MainMenuActivity and removes it, and posts it under a
 * fixed id, so repeated alarms update one notification instead of adding more.
 */
package com.Telmera.TextArtCoolTextcreator.receiver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.Telmera.TextArtCoolTextcreator.MainMenuActivity;
import com.Telmera.TextArtCoolTextcreator.R;

/**
 * Receives the daily alarm set by MainMenuActivity and posts a reminder that opens the app.
 */
public class AlarmReceiver extends BroadcastReceiver {
    private static final String CHANNEL_ID = "daily_reminder";
    private static final int NOTIFICATION_ID = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from Android 8; creating one that already exists keeps the
            // user's settings for it.
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Daily reminder", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Request code 0 and the same target make every post reuse one PendingIntent, and
        // FLAG_UPDATE_CURRENT refreshes it.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, new Intent(context, MainMenuActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText("Make some fancy text art today!")
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        // The fixed id 1 makes a new reminder replace an unread one rather than add a second.
        notificationManager.notify(NOTIFICATION_ID, builder.build());
    }
}
