/*
 * Process-wide holder of the application context that posts system notifications. Call `init`
 * before `getDefault`, which otherwise returns null. Tapping a notification opens
 * `destinationIntent` on top of the parent stack declared for `destinationClass`.
 */
package com.selvovia.kaa.ui.notifications;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

public class SystemNotificationsManager {

    private static SystemNotificationsManager instance;

    private final Context context;

    public static void init(Context context) {
        // Keeps only the application context, so no activity passed in is retained.
        instance = new SystemNotificationsManager(context.getApplicationContext());
    }

    public static SystemNotificationsManager getDefault() {
        return instance;
    }

    private SystemNotificationsManager(Context context) {
        this.context = context;
    }

    public void notify(Class<?> destinationClass, Intent destinationIntent, int id,
                       NotificationCompat.Builder builder) {
        // Posts nothing when no context is held.
        if (context != null) {
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
            stackBuilder.addParentStack(destinationClass);
            stackBuilder.addNextIntent(destinationIntent);
            // Request code 0 with `FLAG_UPDATE_CURRENT` makes a matching existing `PendingIntent`
            // take this intent's extras.
            PendingIntent pendingIntent = stackBuilder.getPendingIntent(0,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(pendingIntent);
            NotificationManager mNotificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Posting again with the same id replaces the earlier notification.
            mNotificationManager.notify(id, builder.build());
        }
    }

    public Context getContext() {
        return context;
    }
}
