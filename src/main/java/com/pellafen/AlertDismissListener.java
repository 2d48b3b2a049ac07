/*
 * Click listener that closes the dialog passed to its constructor, whatever view was clicked,
 * doing nothing else.
 */
package com.pellafen;

import android.app.AlertDialog;
import android.view.View;

class AlertDismissListener implements View.OnClickListener
{
    private final AlertDialog dialog;

    AlertDismissListener(AlertDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        dialog.dismiss();
    }
}
