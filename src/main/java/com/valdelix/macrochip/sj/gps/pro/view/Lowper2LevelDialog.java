/*
 * Shows a non-cancelable alert from an inflated layout binding, with a five-second countdown that
 * writes the remaining whole seconds into the title and then closes the dialog itself. show()
 * starts the timer only when the dialog is not already visible. dismiss() is reached from the
 * cancel button, the timer's finish or outside callers, and it always stops the timer before
 * hiding the dialog.
 */
package com.valdelix.macrochip.sj.gps.pro.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.LayoutInflater;

import com.valdelix.macrochip.sj.gps.pro.databinding.DialogLowperLevel2Binding;

public class Lowper2LevelDialog {

    private final Context context;
    private final DialogLowperLevel2Binding binding;
    private final Dialog dialog;

    private CountDownTimer countDownTimer;

    public static boolean isShow = true;

    public Lowper2LevelDialog(Context context) {
        this.context = context;

        this.binding = DialogLowperLevel2Binding.inflate(LayoutInflater.from(context));

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(binding.getRoot());
        builder.setCancelable(false);

        this.dialog = builder.create();

        // 5秒自动关闭 倒计时控件
        countDownTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 4,980 ms left is shown as "4S"; the label steps
                // down through whole seconds rounded down.
                long time = (millisUntilFinished / 1000);
                binding.tvTitle.setText(time + "S");
            }

            @Override
            public void onFinish() {
                dismiss();
            }
        };

        binding.btnCancel.setOnClickListener(v -> {
            dismiss();
        });
    }

    public void show() {
        if (!dialog.isShowing()) {
            dialog.show();

            countDownTimer.start();
        }
    }

    public boolean isShow() {
        return dialog.isShowing();
    }

    /**
     * Cancelling first stops a pending onFinish from calling dismiss again; both steps are
     * guarded, so repeated calls do nothing extra.
     */
    public void dismiss() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

}
