package com.pellafen.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

// Stand-in for the feedback library's notification helper: puts a plain "new reply" reminder in the
// notification bar.
public class NotificationHelper
{
    public static void send(Context ctx)
    {
        NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder b = new Notification.Builder(ctx);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(new NotificationChannel("feedback", "Feedback", NotificationManager.IMPORTANCE_DEFAULT));
            b.setChannelId("feedback");
        }
        nm.notify(1, b.setSmallIcon(android.R.drawable.ic_dialog_email).setContentTitle("New reply to your feedback").build());
    }
}
