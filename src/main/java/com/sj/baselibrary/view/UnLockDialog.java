/*
 * Slide-to-unlock dialog with stop-lock and take-off buttons (dialog_slide_fly_lock). The flight
 * screen keeps one in a field and closes it when the aircraft takes off or locks again.
 */
package com.sj.baselibrary.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;

import com.sj.baselibrary.R;

public class UnLockDialog {

    private final Dialog dialog;

    public UnLockDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        builder.setView(LayoutInflater.from(context).inflate(R.layout.dialog_slide_fly_lock, null));
        dialog = builder.create();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
