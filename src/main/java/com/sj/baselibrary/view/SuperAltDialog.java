/*
 * Warning shown before super-altitude (raised height and distance limits) is switched on: the
 * enter button goes to the listener from setOnClickListener, which switches it on and closes the
 * dialog; exit just closes it.
 */
package com.sj.baselibrary.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sj.baselibrary.R;

public class SuperAltDialog {

    private final Dialog dialog;
    private final View contentView;

    public SuperAltDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        dialog = builder.create();
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_super_alt, null);
        ((TextView) contentView.findViewById(R.id.title_tv)).setText(R.string.super_alt_title);
        ((TextView) contentView.findViewById(R.id.step_tv)).setText(R.string.super_alt_message);
        contentView.findViewById(R.id.btn_exit).setOnClickListener(v -> dismiss());
    }

    public void setOnClickListener(View.OnClickListener listener) {
        contentView.findViewById(R.id.btn_enter).setOnClickListener(listener);
    }

    public void show() {
        dialog.show();
        dialog.getWindow().setContentView(contentView);
        dialog.getWindow().setBackgroundDrawable(null);
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
