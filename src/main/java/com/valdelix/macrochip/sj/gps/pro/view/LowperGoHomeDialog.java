/*
 * Wraps a cancelable AlertDialog whose content is a separately inflated layout, installed into the
 * window only when show() runs. The setters for title, message and button listeners write straight
 * to views captured in the constructor, so they work before or after show(). The buttons react
 * only through the listeners a caller supplies; neither button closes the dialog by itself. The
 * static altitude and radius hold selections shared by every instance, starting at 15 and 5.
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

public class LowperGoHomeDialog {

    private Dialog dialog;
    private View contentView;
    private Context context;

    private TextView tvMessage;
    private TextView tvTitle;
    private Button btnCancel;
    private Button btnConfirm;

    private static final int MIX_RADIUS = 5;
    private static final int MIX_ALTITUDE = 15;

    public static int altitude = MIX_ALTITUDE;// 选择高度
    public static int radius = MIX_RADIUS;// 选择半径
    public LowperGoHomeDialog(Context context) {
        this(context, R.layout.dialog_lowper);
    }

    protected LowperGoHomeDialog(Context context, int layout) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(true);
        dialog = builder.create();
        // Inflated with no parent, so no layout params from a parent are applied when the view is
        // built.
        contentView = LayoutInflater.from(context).inflate(layout, null);
        tvMessage = contentView.findViewById(R.id.tv_message);
        tvTitle = contentView.findViewById(R.id.tv_title);
        btnCancel = contentView.findViewById(R.id.btn_cancel);
        btnConfirm = contentView.findViewById(R.id.btn_confirm);
    }

    public void show() {
        dialog.show();
        // Done after show() so the inflated layout replaces the content of the window the dialog
        // has just set up; the background is then cleared so the layout's own drawing is all that
        // shows.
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
