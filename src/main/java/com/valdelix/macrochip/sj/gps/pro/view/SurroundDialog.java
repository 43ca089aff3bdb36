/*
 * The surround (orbit) dialog of the HACK_FLY screen: SurroundTrackDialog without the direction
 * group, on layout dialog_surround. Two seek bars set the orbit's altitude and radius in metres,
 * written straight into public static fields (read by the activity when it builds the circle
 * frame), so a new dialog starts from the last choices. The user confirms with the slide control;
 * confirmation reaches the caller only through the unlock listener.
 */
package com.valdelix.macrochip.sj.gps.pro.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.valdelix.baselibrary.widgets.SlideUnLockView;
import com.valdelix.macrochip.sj.gps.pro.R;

public class SurroundDialog {

    private Dialog dialog;
    private View contentView;

    private SlideUnLockView slideUnLockView;
    private SeekBar altitudeSb;
    private TextView altitudeTv;
    private SeekBar radiusSb;
    private TextView radiusTv;
    private Button cancelBtn;

    //围绕高度、半径的下限（米）；上限是各自进度条的最大值
    private static final int MIX_ALTITUDE = 15;
    private static final int MIX_RADIUS = 5;

    public static int altitude = MIX_ALTITUDE;// 选择高度
    public static int radius = MIX_RADIUS;// 选择半径

    public SurroundDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(true);
        dialog = builder.create();
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_surround, null);

        // Each bar holds the offset from its minimum; the listeners are attached after seeding,
        // so seeding does not fire them.
        altitudeSb = contentView.findViewById(R.id.altitude_sb);
        altitudeSb.setProgress(altitude - MIX_ALTITUDE);
        altitudeTv = contentView.findViewById(R.id.altitude_tv);
        altitudeTv.setText(String.format("%sm", altitude));

        radiusSb = contentView.findViewById(R.id.radius_sb);
        radiusSb.setProgress(radius - MIX_RADIUS);
        radiusTv = contentView.findViewById(R.id.radius_tv);
        radiusTv.setText(String.format("%sm", radius));

        slideUnLockView = contentView.findViewById(R.id.slide_view);
        cancelBtn = contentView.findViewById(R.id.cancel_btn);

        altitudeSb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                altitude = progress + MIX_ALTITUDE;
                altitudeTv.setText(String.format("%sm", altitude));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        radiusSb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                radius = progress + MIX_RADIUS;
                radiusTv.setText(String.format("%sm", radius));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        cancelBtn.setOnClickListener(v -> dismiss());
    }

    public void show() {
        dialog.show();//show之后才能setContentView
        dialog.getWindow().setContentView(contentView);
        dialog.getWindow().setBackgroundDrawable(null);
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Unlocking does not close the dialog: the listener dismisses it.
     */
    public void setOnUnLockListener(final SlideUnLockView.OnUnLockListener onUnLockListener) {
        slideUnLockView.setOnUnLockListener(onUnLockListener);
    }
}
