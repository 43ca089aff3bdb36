/*
 * Shows a fixed layout (a title, a checkbox and two buttons) as a borderless dialog that fills the
 * whole display. The constructor builds the dialog and inflates the views. Callers then attach
 * text and listeners through the setters, and show() installs the content into the dialog window.
 * The check button dismisses the dialog until a caller replaces its listener.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.sj.baselibrary.R;

public class CheckDialog {

    private Dialog dialog;
    /**
     * Held as an Activity rather than a Context because show() reads its window manager for the
     * display size.
     */
    private Activity context;

    private View contentView;

    private TextView titleTv;
    private CheckBox cbIsShow;
    private Button checkBtn, confirmBtn;
    private View line;

    public CheckDialog(Activity context) {
        this.context = context;
        dialog = new AlertDialog.Builder(context).create();
        // Must be requested before the dialog is shown for the first time.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_check, null);
        titleTv = contentView.findViewById(R.id.title_tv);
        cbIsShow = contentView.findViewById(R.id.cb_isShow);
        checkBtn = contentView.findViewById(R.id.check_btn);
        confirmBtn = contentView.findViewById(R.id.confirm_btn);
        line = contentView.findViewById(R.id.line);
        // Default action. setCheckClick replaces this listener, after which the caller must
        // dismiss the dialog itself.
        checkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setTitle(String title) {
        titleTv.setText(title);
    }

    public void setCheckBoxClick(CompoundButton.OnCheckedChangeListener listener) {
        cbIsShow.setOnCheckedChangeListener(listener);
    }

    public void setConfirmClick(View.OnClickListener listener) {
        confirmBtn.setOnClickListener(listener);
    }

    public void setCheckClick(View.OnClickListener listener) {
        checkBtn.setOnClickListener(listener);
    }

    /**
     * Content, padding, gravity and size are applied after dialog.show() on every call, so the
     * same content view is set again each time the dialog appears.
     */
    public void show() {
        dialog.show();
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);
        window.setContentView(contentView);
        window.setBackgroundDrawable(null);
        //设置宽度为屏幕宽度
        WindowManager.LayoutParams lp = window.getAttributes();

        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        // getRealMetrics includes the areas under the system bars, so the window spans the full
        // physical display in both width and height.
        lp.width = dm.widthPixels;
        lp.height = dm.heightPixels;

        dialog.getWindow().setAttributes(lp);
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
