/*
 * Popup with sliders for the camera picture's brightness, contrast and saturation (0..100),
 * started from the values ShootAdjustmentManager last read from the camera. Like the ISO page of
 * the camera settings, each finished drag is sent to the camera through HisiCommandHelper and
 * recorded in ShootAdjustmentManager. Confirm or back closes it.
 */
package com.sj.baselibrary.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sj.baselibrary.R;
import com.sj.baselibrary.utils.ShootAdjustmentManager;
import com.sj.baselibrary.utils.ShootAdjustmentParams;
import com.valdelix.baselibrary.hisi.HisiCommandHelper;

public class ImageAdjustDialog {

    private final PopupWindow popupWindow;

    public ImageAdjustDialog(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_image_adjust, null);
        ShootAdjustmentParams params = ShootAdjustmentManager.getInstance().getCurrentParams();
        bind(contentView, R.id.brightness_with_sb, R.id.brightness_with_tv, params.getLuma(), value -> {
            ShootAdjustmentManager.getInstance().updateLuma(value);
            HisiCommandHelper.setLuma(value);
        });
        bind(contentView, R.id.contrast_with_sb, R.id.contrast_with_tv, params.getContrast(), value -> {
            ShootAdjustmentManager.getInstance().updateContrast(value);
            HisiCommandHelper.setContrast(value);
        });
        bind(contentView, R.id.saturation_with_sb, R.id.saturation_with_tv, params.getSaturation(), value -> {
            ShootAdjustmentManager.getInstance().updateSaturation(value);
            HisiCommandHelper.setSaturation(value);
        });
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        contentView.findViewById(R.id.confirm_btn).setOnClickListener(v -> popupWindow.dismiss());
    }

    /**
     * The label follows the slider; the value is sent once, when the drag ends.
     */
    private static void bind(View contentView, int seekBarId, int textId, int value, ValueSender sender) {
        SeekBar seekBar = contentView.findViewById(seekBarId);
        TextView textView = contentView.findViewById(textId);
        seekBar.setMax(100);
        seekBar.setProgress(value);
        textView.setText(String.valueOf(seekBar.getProgress()));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                textView.setText(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                sender.send(seekBar.getProgress());
            }
        });
    }

    private interface ValueSender {
        void send(int value);
    }

    public void show(View parent) {
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }
}
