/*
 * Click listener that calls NotificationHelper.send with umfbService.context, then dismisses the
 * dialog it was built with.
 */
package com.pellafen;

import android.app.AlertDialog;
import android.view.View;

import com.pellafen.util.NotificationHelper;

class SendAndDismissListener implements View.OnClickListener
{
    private final AlertDialog dialog;

    SendAndDismissListener(AlertDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        // Runs before dismiss, so an exception thrown here leaves the dialog open.
        NotificationHelper.send(umfbService.context);
        dialog.dismiss();
    }
}
