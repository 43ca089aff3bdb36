/*
 * Shows a non-cancelable dialog with a hint layout and a close image that the caller wires through
 * setCloseClick. show() must come before the custom view is set, because the dialog installs its
 * own content when first shown. The close image does nothing on its own, so the dialog stays open
 * unless the given listener calls dismiss().
 */
package com.sj.baselibrary.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.sj.baselibrary.R;

public class UnLockNoStauesDialog {

    private Dialog dialog;
    private Context context;
    private ImageView iconTv;
    private ImageView image;

    private View contentView;
    private View.OnClickListener listener;


    public UnLockNoStauesDialog(Context context) {
        this.context = context;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        dialog = builder.create();
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_lock_hint, null);
        iconTv = (ImageView) contentView.findViewById(R.id.close);
        image = (ImageView) contentView.findViewById(R.id.image_left);
    }



    public void show() {
        dialog.show();

        dialog.getWindow().setContentView(contentView);
        dialog.getWindow().setBackgroundDrawable(null);
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void setCloseClick(View.OnClickListener listener){
        iconTv.setOnClickListener(listener);
    }

}
