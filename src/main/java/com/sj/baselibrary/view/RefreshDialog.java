/*
 * Wraps an AlertDialog that shows a title and confirm/cancel buttons from its own layout and fills
 * the whole physical screen. Callers set the title and click handlers, and can hide the cancel
 * button together with its divider. show() swaps in the custom layout only after the dialog is
 * shown.
 */
package com.sj.baselibrary.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.sj.baselibrary.R;

public class RefreshDialog {
    private Activity context;
    private Dialog dialog;
    private View contentView;
    private Button cancelBtn;
    private TextView titleTv;
    private View line;
    private Button confirmBtn;

    public RefreshDialog(Activity context){
        this.context    = context;
        dialog = new AlertDialog.Builder(context).create();
        // Window features must be requested before the dialog is first shown, so this is done at
        // construction.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_slide_refresh, null);
        titleTv     = contentView.findViewById(R.id.title_tv);
        cancelBtn   = contentView.findViewById(R.id.cancel_btn);
        confirmBtn  = contentView.findViewById(R.id.confirm_btn);
        line        = contentView.findViewById(R.id.line);

        // The default cancel action only closes the dialog; setCancelClick replaces this listener,
        // so a replacement must call dismiss itself if the dialog should close.
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setTitle(String title){
        titleTv.setText(title);
    }

    /**
     * The divider is hidden together with the button so no stray separator is left beside the
     * confirm button.
     */
    public void cancelGone() {
        cancelBtn.setVisibility(View.GONE);
        line.setVisibility(View.GONE);
    }

    public void cancelVisible() {
        cancelBtn.setVisibility(View.VISIBLE);
        line.setVisibility(View.VISIBLE);
    }

    /**
     * Confirm has no default listener and does not close the dialog on its own.
     */
    public void setConfirmClick(View.OnClickListener onClickListener){
        confirmBtn.setOnClickListener(onClickListener);
    }

    public void setCancelClick(View.OnClickListener onClickListener){
        cancelBtn.setOnClickListener(onClickListener);
    }

    public void show(){
        // The content is set after show because AlertDialog installs its own layout when it is
        // first shown, which would replace content set earlier.
        dialog.show();
        Window window = dialog.getWindow();
        View view = window.getDecorView();
        view.setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);
        window.setContentView(contentView);
        // A null background removes the default dialog frame, so only the custom layout is drawn.
        window.setBackgroundDrawable(null);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        // getRealMetrics includes the system bar areas, so the window is sized to the whole
        // physical display, not just the app area.
        context.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        layoutParams.width = dm.widthPixels;
        layoutParams.height = dm.heightPixels;
        dialog.getWindow().setAttributes(layoutParams);
    }



    public void dismiss(){
        dialog.dismiss();
    }


}
