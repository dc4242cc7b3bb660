/*
 * Builds and posts a notification from the broadcast's extras. The id and message come from the
 * intent, a channel is created on Android O and later, and tapping the notification opens
 * AppActivity. Posting under an id that is already showing replaces that notification.
 */
package org.cocos2dx.cpp;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Fired by the alarms that Native.showLocalNotification sets: posts the message under its id.
 */
public class LocalNotificationReceiver extends BroadcastReceiver {

    static final String CHANNEL_ID = "local_notifications";

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing id defaults to 0, so every broadcast without one shares a single notification
        // slot.
        int identifier = intent.getIntExtra("notification_id", 0);
        String message = intent.getStringExtra("message");

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Runs on every broadcast; creating a channel with an existing id keeps that channel
            // and does not duplicate it.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Reminders", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }

        // Tapping the notification opens the game.
        PendingIntent open = PendingIntent.getActivity(context, identifier, new Intent(context, AppActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setContentText(message)
                .setContentIntent(open)
                .setAutoCancel(true);
        manager.notify(identifier, builder.build());
    }
}
