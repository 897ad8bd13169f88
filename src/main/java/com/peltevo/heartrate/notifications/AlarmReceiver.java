/*
 * Handles the alarm broadcast for the daily reminder. It creates the "reminders" channel when
 * missing on Android 8 and later, then posts a notification that opens SplashActivity. Afterwards
 * it arms the next alarm through scheduleReminder, but only while the stored reminder setting is
 * on.
 */
package com.peltevo.heartrate.notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import app.misc.TimeChangedListenerKt;

import com.peltevo.heartrate.AppPrefs;
import com.peltevo.heartrate.presentation.SplashActivity;
import com.peltevo.heartratetracker.R;

/**
 * The daily reminder: posts a notification that opens the app, then arms the next day's alarm
 * while reminders stay enabled.
 */
public final class AlarmReceiver extends BroadcastReceiver {
    public static final String CHANNEL_ID = "reminders";

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is created only once; after that the existing channel is reused, with
            // whatever settings it already has.
            if (manager.getNotificationChannel(CHANNEL_ID) == null) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                        context.getString(R.string.notification_channel), NotificationManager.IMPORTANCE_DEFAULT));
            }
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        // Request code 0 and no flags: the same PendingIntent is matched and reused on each
        // reminder.
        PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, SplashActivity.class), 0);
        // The fixed id 1 makes each day's reminder replace an earlier one still showing, and
        // auto-cancel removes it once tapped.
        manager.notify(1, builder.setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.notification_text))
                .setContentIntent(open)
                .setAutoCancel(true)
                .build());
        // Checking the setting here stops the chain of daily alarms once the user has turned
        // reminders off.
        if (AppPrefs.INSTANCE.getNotificationsEnabled2()) {
            TimeChangedListenerKt.scheduleReminder(context, true);
        }
    }
}
