/*
 * Displays the dialog_usb_check layout (a title, a checkbox, and check and confirm buttons) in a
 * full-display dialog with no title and no window background. Construction inflates and looks up
 * the views, and the setters only wire text and listeners. Nothing is visible until show().
 * Tapping the check button dismisses the dialog unless setCheckClick has installed another
 * listener.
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

public class CheckUSBDialog {

    private Dialog dialog;
    private Activity context;

    private View contentView;

    private TextView titleTv;
    private CheckBox cbIsShow;
    private Button checkBtn, confirmBtn;
    private View line;

    /**
     * An Activity is required, not just a Context, because show() queries its window manager.
     */
    public CheckUSBDialog(Activity context) {
        this.context = context;
        dialog = new AlertDialog.Builder(context).create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_usb_check, null);
        titleTv = contentView.findViewById(R.id.title_tv);
        cbIsShow = contentView.findViewById(R.id.cb_isShow);
        checkBtn = contentView.findViewById(R.id.check_btn);
        confirmBtn = contentView.findViewById(R.id.confirm_btn);
        line = contentView.findViewById(R.id.line);
        // setCheckClick replaces this listener rather than adding to it, so a custom listener has
        // to call dismiss() itself when closing is wanted.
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

    /**
     * Fires on every change of the checked state. No listener is set by default, so the box
     * toggles with no effect until one is passed.
     */
    public void setCheckBoxClick(CompoundButton.OnCheckedChangeListener listener) {
        cbIsShow.setOnCheckedChangeListener(listener);
    }

    public void setConfirmClick(View.OnClickListener listener) {
        confirmBtn.setOnClickListener(listener);
    }

    public void setCheckClick(View.OnClickListener listener) {
        checkBtn.setOnClickListener(listener);
    }

    public void show() {
        dialog.show();
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);
        window.setContentView(contentView);
        // With the background removed and the decor padding set to zero, only the inflated layout
        // is visible.
        window.setBackgroundDrawable(null);
        //设置宽度为屏幕宽度
        WindowManager.LayoutParams lp = window.getAttributes();

        DisplayMetrics dm = new DisplayMetrics();
        // Width and height both come from the real display size, so the dialog covers the screen
        // including the system bar areas.
        context.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        lp.width = dm.widthPixels;
        lp.height = dm.heightPixels;

        dialog.getWindow().setAttributes(lp);
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
