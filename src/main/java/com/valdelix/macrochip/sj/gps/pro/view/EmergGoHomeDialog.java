/*
 * The emergency-return countdown dialog: the same shape as LowperGoHomeDialog on its own layout
 * (dialog_emerg). A cancelable AlertDialog whose content view is installed into the window when
 * show() runs; title, message and the two button listeners are set by the caller, and neither
 * button closes the dialog by itself.
 */
package com.valdelix.macrochip.sj.gps.pro.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valdelix.macrochip.sj.gps.pro.R;

public class EmergGoHomeDialog {

    private Dialog dialog;
    private View contentView;

    private TextView tvMessage;
    private TextView tvTitle;
    private Button btnCancel;
    private Button btnConfirm;

    public EmergGoHomeDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(true);
        dialog = builder.create();
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_emerg, null);
        tvMessage = contentView.findViewById(R.id.tv_message);
        tvTitle = contentView.findViewById(R.id.tv_title);
        btnCancel = contentView.findViewById(R.id.btn_cancel);
        btnConfirm = contentView.findViewById(R.id.btn_confirm);
    }

    public void show() {
        dialog.show();
        // After show(), so the layout replaces the content of the window the dialog has set up.
        dialog.getWindow().setContentView(contentView);
        dialog.getWindow().setBackgroundDrawable(null);
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void setMessage(String message) {
        tvMessage.setText(message);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setCancelListener(View.OnClickListener listener) {
        btnCancel.setOnClickListener(listener);
    }

    public void setConfirmListener(View.OnClickListener listener) {
        btnConfirm.setOnClickListener(listener);
    }

}
