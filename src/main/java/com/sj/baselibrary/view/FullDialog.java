/*
 * Shows one inflated layout as a full-screen dialog that closes itself after three seconds. The
 * constructor builds the dialog and inflates the layout, and show() opens the dialog, puts the
 * layout in its window, sizes the window and schedules the close.
 */
package com.sj.baselibrary.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.sj.baselibrary.R;

/**
 * 全屏弹窗
 *
 */
public class FullDialog {
    private Activity context;
    private View contentView;
    private Dialog dialog;

    public FullDialog(Activity context) {
        this.context = context;
        dialog = new AlertDialog.Builder(context).create();
        // Must come before the dialog is shown, because window features can't be requested once
        // its content exists.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_full, null);
    }

    public void show() {
        //先让Dialog显示出来
        dialog.show();

        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        //设置dialog在屏幕中间
        window.setGravity(Gravity.CENTER);
        window.setContentView(contentView);
        window.setBackgroundDrawable(null);
        //设置填充满屏幕
        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics gives the whole display size, system bars included, so the window spans
        // the full screen.
        context.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        lp.width = metrics.widthPixels;
        lp.height = metrics.heightPixels;
        dialog.getWindow().setAttributes(lp);

        // new Handler() binds to the calling thread's looper, so show() must run on a looper
        // thread; each call posts its own close.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //三秒后消失
                dialog.dismiss();
            }
        }, 3000);
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
