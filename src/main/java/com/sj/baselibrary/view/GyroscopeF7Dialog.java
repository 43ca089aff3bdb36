/*
 * Shows a modal dialog with a looping frame animation chosen by drone type. The constructor builds
 * a dialog that can't be cancelled, inflates the layout and starts the animation at once. show()
 * then puts that layout into the dialog window, and isShowing and dismiss pass straight through to
 * the dialog.
 */
package com.sj.baselibrary.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sj.baselibrary.R;
import com.sj.baselibrary.base.SJBaseApplication;

public class GyroscopeF7Dialog {

    private Context context;
    private Dialog dialog;
    private View contentView;

    private ImageView animIv;
    private TextView titleTv;
    private TextView stepTv;
    private TextView openAntennaTv;

    public GyroscopeF7Dialog(Context context) {
        this.context = context;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Set on both the builder and the dialog, so back presses and outside touches never close
        // it; only dismiss() does.
        builder.setCancelable(false);
        dialog = builder.create();
        dialog.setCancelable(false);
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_gyroscope_f7, null);

        initView();

    }

    private void initView() {
        animIv = contentView.findViewById(R.id.anim_iv);
        titleTv = contentView.findViewById(R.id.title_tv);
        stepTv = contentView.findViewById(R.id.step_tv);
        openAntennaTv = contentView.findViewById(R.id.open_antenna_tv);
        // Types 8 to 12 or a Hisi device get one animation, type 7 another, and every other type
        // the third.
        if (SJBaseApplication.DRONE_TYPE == 8
                || SJBaseApplication.DRONE_TYPE == 9
                || SJBaseApplication.DRONE_TYPE == 10
                || SJBaseApplication.DRONE_TYPE == 11
                || SJBaseApplication.DRONE_TYPE == 12
                || SJBaseApplication.isHisi()) {
            animIv.setBackgroundResource(R.drawable.gyroscope_f5_pro_anim);
        } else if (SJBaseApplication.DRONE_TYPE == 7) {
            animIv.setBackgroundResource(R.drawable.gyroscope_f5_anim);
        } else {
            animIv.setBackgroundResource(R.drawable.gyroscope_f7_anim);
        }
        // The cast needs each chosen drawable to be an animation list, or it throws
        // ClassCastException.
        AnimationDrawable drawable = (AnimationDrawable) animIv.getBackground();
        drawable.start();
    }

    public void show() {
        dialog.show();
        // Set after show so the AlertDialog's own content, installed on first show, doesn't
        // replace this layout.
        dialog.getWindow().setContentView(contentView);
        dialog.getWindow().setBackgroundDrawable(null);
    }


    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
