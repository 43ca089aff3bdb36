/*
 * Slide-to-confirm dialog for a one-off flight command (take-off, landing, return, calibration,
 * waypoints...): an icon, a title, a message and a SlideUnLockView. Only a full slide reaches the
 * listener from setOnUnLockListener, which decides whether to close the dialog; the cancel button
 * just closes it. Not cancelable, so back and outside taps leave it open. show() opens the dialog
 * and then puts the layout into its window.
 */
package com.sj.baselibrary.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sj.baselibrary.R;
import com.valdelix.baselibrary.widgets.SlideUnLockView;

public class UnLookDialog {

    private final Dialog dialog;
    private final Context context;
    private final View contentView;
    private final ImageView iconIv;
    private final TextView titleTv;
    private final TextView messageTv;
    protected final SlideUnLockView slideUnLockView;
    protected final Button cancelBtn;

    public UnLookDialog(Context context) {
        this(context, R.layout.dialog_slide_unlock);
    }

    /**
     * For variants on another layout with the same ids (SJUnLookDialog).
     */
    protected UnLookDialog(Context context, int layoutId) {
        this.context = context;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        dialog = builder.create();

        contentView = LayoutInflater.from(context).inflate(layoutId, null);
        iconIv = contentView.findViewById(R.id.slide_image);
        titleTv = contentView.findViewById(R.id.title_tv);
        messageTv = contentView.findViewById(R.id.slide_message);
        slideUnLockView = contentView.findViewById(R.id.slide_view);
        cancelBtn = contentView.findViewById(R.id.cancel_btn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setIcon(int resId) {
        iconIv.setImageResource(resId);
    }

    public void setTitle(int resId) {
        titleTv.setText(resId);
    }

    public void setMessage(int resId) {
        messageTv.setText(resId);
    }

    public void setSlideText(int resId) {
        setSlideText(context.getResources().getString(resId));
    }

    public void setSlideText(String text) {
        slideUnLockView.setText(text);
    }

    public void setOnUnLockListener(SlideUnLockView.OnUnLockListener onUnLockListener) {
        slideUnLockView.setOnUnLockListener(onUnLockListener);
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
