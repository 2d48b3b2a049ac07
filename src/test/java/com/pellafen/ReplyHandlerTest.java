/*
 * Checks how ReplyHandler shows a new feedback reply. With alert dialog notifications enabled, a
 * message carrying newReplyContent opens a dialog whose view is a LinearLayout: the reply text
 * first, then a remind-later button, then a close button. Each test sends one message and idles
 * the main looper so that the handler has run before the dialog is read.
 */
package com.pellafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ReplyHandlerTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** Hands the reply to the handler as the service would, and returns the dialog's buttons box. */
    private LinearLayout reply(String text) {
        // Registers this activity and the AlertDialog type before each message is sent.
        umfbService.enableNewReplyNotification(activity, NotificationType.AlertDialog);
        Bundle data = new Bundle();
        data.putString("newReplyContent", text);
        Message m = Message.obtain();
        m.setData(data);
        new ReplyHandler().sendMessage(m);
        shadowOf(Looper.getMainLooper()).idle();
        // The shadow gives back the custom view that was set on the newest alert dialog.
        return (LinearLayout) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
    }

    @Test
    public void newReplyIsShownAndCloseDismissesIt() {
        LinearLayout box = reply("Thanks, fixed");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Child 0 holds the reply text exactly as it was sent.
        assertEquals("Thanks, fixed", ((TextView) box.getChildAt(0)).getText().toString());
        // Child 2 closes the dialog.
        box.getChildAt(2).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void remindLaterLeavesANotificationAndDismisses() {
        LinearLayout box = reply("Later");
        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // There are no notifications before the remind-later click and exactly one after it.
        assertEquals(0, shadowOf(nm).size());
        // Child 1 both dismisses the dialog and leaves a notification behind.
        box.getChildAt(1).performClick();
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(1, shadowOf(nm).size());
    }
}
