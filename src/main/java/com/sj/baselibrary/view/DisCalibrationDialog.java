/*
 * Gimbal calibration progress. The flight screen opens it when the gimbal reports calibration
 * status 0 (started) and passes every status on through setStatus: the status byte, unsigned, is
 * the progress in percent. At 100 the title turns to the finish text and the dialog closes itself
 * 2 s later. Not cancelable, so the user cannot hide it while the gimbal calibrates.
 */
package com.sj.baselibrary.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sj.baselibrary.R;

public class DisCalibrationDialog {

    private static final long CLOSE_DELAY = 2000;

    private final Dialog dialog;
    private final View contentView;
    private final TextView titleTv;
    private final ProgressBar progressBar;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public DisCalibrationDialog(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(false);
        dialog = builder.create();
        contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_dis_calibration, null);
        titleTv = contentView.findViewById(R.id.title_tv);
        progressBar = contentView.findViewById(R.id.progress_bar);
        progressBar.setMax(100);
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void show() {
        handler.removeCallbacksAndMessages(null);
        titleTv.setText(R.string.dis_calibration_title);
        progressBar.setProgress(0);
        dialog.show();
        dialog.getWindow().setContentView(contentView);
        dialog.getWindow().setBackgroundDrawable(null);
    }

    public void setStatus(byte status) {
        int progress = Math.min(100, status & 0xFF);
        progressBar.setProgress(progress);
        if (progress == 100) {
            titleTv.setText(R.string.dis_calibration_finish);
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(dialog::dismiss, CLOSE_DELAY);
        }
    }
}
