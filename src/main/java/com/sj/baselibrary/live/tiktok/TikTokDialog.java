/*
 * The TikTok live dialog: pictures of the steps to go live from TikTok and a start button. The
 * click listener set with setOnClick runs when the start button is pressed, after the dialog
 * closes.
 */
package com.sj.baselibrary.live.tiktok;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

import com.sj.baselibrary.databinding.DialogTiktokBinding;

public class TikTokDialog {

    private final Dialog dialog;
    private final DialogTiktokBinding binding;

    public TikTokDialog(Activity activity) {
        dialog = new AlertDialog.Builder(activity).create();
        binding = DialogTiktokBinding.inflate(activity.getLayoutInflater());
    }

    public void show() {
        dialog.show();
        dialog.getWindow().setContentView(binding.getRoot());
    }

    public void setOnClick(View.OnClickListener listener) {
        binding.btnLiveStart.setOnClickListener(v -> {
            dialog.dismiss();
            listener.onClick(v);
        });
    }
}
