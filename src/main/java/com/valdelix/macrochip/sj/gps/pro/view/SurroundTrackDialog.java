/*
 * Builds a cancellable dialog where the user sets an orbit's number of rounds, its radius and its
 * direction before confirming with a slide control. The constructor inflates the layout and wires
 * listeners that write each choice straight into public static fields, so the values outlive the
 * dialog and a new dialog starts from the last choices. Callers construct the dialog, attach an
 * unlock listener, then call show(); confirmation reaches them only through that listener.
 */
package com.valdelix.macrochip.sj.gps.pro.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.valdelix.baselibrary.widgets.SlideUnLockView;
import com.valdelix.macrochip.sj.gps.pro.R;

public class SurroundTrackDialog {

    private android.app.Dialog dialog;
    private Context context;
    private View contentView;

    private SlideUnLockView slideUnLockView;
    private SeekBar altitudeSb;
    private TextView altitudeTv;
    private SeekBar radiusSb;
    private TextView radiusTv;
    private Button cancelBtn;
    private RadioGroup surround_rb;
    private ImageView imageAnim;

    //围绕圈数
    private static final int MAX_NUMBER = 5;
    private static final int MIN_NUMBER = 1;
    /**
     * Kept in 1..5 by the seek bar's range; static, so it holds the last choice across dialogs.
     */
    public static int number = MIN_NUMBER;
    //围绕半径
    private static final int MIX_RADIUS = 5;
    /**
     * Has a floor of 5 but no ceiling here; the upper bound comes from the radius seek bar's own
     * maximum.
     */
    public static int radius = MIX_RADIUS;
    //围绕方向   0：逆时针围绕  1：顺时针围绕
    public static int direction;

    public SurroundTrackDialog(Context context) {
        android.app.AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(true);
        this.dialog = builder.create();
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_surround_track, null);

        altitudeSb = (SeekBar) contentView.findViewById(R.id.altitude_sb);
        // The bar runs 0..4 and MIN_NUMBER is added back, so progress 2 means 3 rounds.
        altitudeSb.setMax(MAX_NUMBER - MIN_NUMBER);
        // The listeners are attached only after this, so seeding the bars does not fire them.
        altitudeSb.setProgress(number - MIN_NUMBER);

        altitudeTv = (TextView) contentView.findViewById(R.id.altitude_tv);

        altitudeTv.setText(String.format("%s",number));


        radiusSb = (SeekBar) contentView.findViewById(R.id.radius_sb);
        // Offset by the minimum, so a stored radius of 12 puts the bar at 7.
        radiusSb.setProgress(radius-MIX_RADIUS);

        radiusTv = (TextView) contentView.findViewById(R.id.radius_tv);
        radiusTv.setText(String.format("%sm",radius));

        slideUnLockView = (SlideUnLockView) contentView.findViewById(R.id.slide_view);
        cancelBtn = (Button) contentView.findViewById(R.id.cancel_btn);
        surround_rb = (RadioGroup) contentView.findViewById(R.id.surround_rb);
        imageAnim = (ImageView) contentView.findViewById(R.id.image_anim);

        altitudeSb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Runs for programmatic changes too, since fromUser is not checked.
                    number = progress+MIN_NUMBER;
                    altitudeTv.setText(String.format("%s",number));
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
                radius = progress+MIX_RADIUS;
                radiusTv.setText(String.format("%sm",radius));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        cancelBtn.setOnClickListener(v -> this.dismiss());

        surround_rb.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other id, including -1 when the group is cleared, leaves direction
                // unchanged.
                switch (checkedId){
                    case R.id.rb_anticlockwise:
                        direction = 0;
                        break;
                    case R.id.rb_clockwise:
                        direction = 1;
                        break;
                }
            }
        });


    }

    public void show(){
        this.dialog.show();//show之后才能setContentView
        this.dialog.getWindow().setContentView(contentView);

        // Clearing the background drops the dialog's default frame so only the inflated layout is
        // drawn.
        this.dialog.getWindow().setBackgroundDrawable(null);

    }

    public void dismiss(){
        this.dialog.dismiss();
    }

    /**
     * Unlocking does not close the dialog here, so the listener must call dismiss() if it should
     * close.
     */
    public void setOnUnLockListener(final SlideUnLockView.OnUnLockListener onUnLockListener){
        this.slideUnLockView.setOnUnLockListener(onUnLockListener);
    }
}
