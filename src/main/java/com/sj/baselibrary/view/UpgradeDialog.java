/*
 * Progress of a relay firmware upgrade: a bar and a percentage with one decimal. Not cancelable;
 * the upgrade closes it when it ends.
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

/**
 * setProgress(0) in the constructor shows "0.0%" before the first update arrives. show() opens the
 * dialog and only then puts the layout into its window, clearing the window background so only the
 * layout's own drawing shows.
 */
public class UpgradeDialog {

    private final Dialog dialog;
    private final View contentView;
    private final ProgressBar progressBar;
    private final TextView progressTv;

    public UpgradeDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        dialog = builder.create();
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_upgrade, null);
        progressBar = contentView.findViewById(R.id.progress_bar);
        progressTv = contentView.findViewById(R.id.progress_tv);
        progressBar.setMax(100);
        setProgress(0);
    }

    /**
     * Percent, 0..100.
     */
    public void setProgress(float progress) {
        // The bar takes the truncated whole percent while the text keeps one decimal: 45.67 gives
        // bar 45 and "45.7%".
        progressBar.setProgress((int) progress);
        progressTv.setText(String.format(Locale.ENGLISH, "%.1f%%", progress));
    }

    public void show() {
        dialog.show();
        // Needs the window that dialog.show() has just created.
        dialog.getWindow().setContentView(contentView);
        dialog.getWindow().setBackgroundDrawable(null);
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
