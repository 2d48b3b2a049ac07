package com.pellafen;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellafen.util.NotificationHelper;

// Stand-in for the feedback service: reaches no feedback server (so no reply arrives by itself);
// a reply handed to showNewReply is shown as the chosen notification type says.
public class umfbService
{
    public static Context context;
    static NotificationType notificationType = NotificationType.AlertDialog;

    public static void enableNewReplyNotification(Context ctx, NotificationType type)
    {
        context = ctx;
        notificationType = type;
    }

    // Needs an activity context for the dialog.
    public static void showNewReply(String reply)
    {
        if (notificationType == NotificationType.NotificationBar) {
            NotificationHelper.send(context);
            return;
        }
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(context);
        text.setText(reply);
        box.addView(text);
        Button later = new Button(context);
        later.setText("Remind me later");
        box.addView(later);
        Button close = new Button(context);
        close.setText("Close");
        box.addView(close);
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle("New reply").setView(box).create();
        later.setOnClickListener(new SendAndDismissListener(dialog));
        close.setOnClickListener(new AlertDismissListener(dialog));
        dialog.show();
    }
}
