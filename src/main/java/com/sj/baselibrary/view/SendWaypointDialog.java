/*
 * Progress of a waypoint upload: a bar and "sent/total" as the upload acknowledges each point.
 * Not cancelable; the screen closes it when the upload completes.
 */
package com.sj.baselibrary.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sj.baselibrary.R;

import java.util.Locale;

public class SendWaypointDialog {

    private final Dialog dialog;
    private final View contentView;
    private final ProgressBar progressBar;
    private final TextView progressTv;

    public SendWaypointDialog(Context context, int pointSize) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        dialog = builder.create();
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_send_waypoint, null);
        progressBar = contentView.findViewById(R.id.progress_bar);
        progressTv = contentView.findViewById(R.id.tv_progress);
        setProgress(pointSize, 0);
    }

    /**
     * position points of pointSize have been acknowledged.
     */
    public void setProgress(int pointSize, int position) {
        progressBar.setMax(pointSize);
        progressBar.setProgress(position);
        progressTv.setText(String.format(Locale.ENGLISH, "%d/%d", position, pointSize));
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
