/*
 * Shows a dialog with a looping frame animation that prompts the user to calibrate. Everything is
 * set up in the constructor, so the animation is already running before show() is called. The
 * animation is picked from SJBaseApplication.DRONE_TYPE and isHisi(), and the dialog can be closed
 * only from code.
 */
package com.sj.baselibrary.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;

import com.sj.baselibrary.R;
import com.sj.baselibrary.base.SJBaseApplication;
import com.sj.baselibrary.databinding.DialogGyroscopeF7Binding;

/**
 * 需要校准提示框
 */
public class NeedCalibrationDialog extends Dialog {

    private Context mContext;
    private DialogGyroscopeF7Binding mBinding;

    public NeedCalibrationDialog(Context context) {
        super(context);
        mContext = context;
        init();
    }

    private void init() {
        mBinding = DialogGyroscopeF7Binding.inflate(LayoutInflater.from(mContext));
        setContentView(mBinding.getRoot());
        Window window = getWindow();
        // A transparent background leaves only the inflated layout visible.
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        WindowManager.LayoutParams wl = window.getAttributes();
        // Assigning instead of or-ing replaces all existing window flags. A non-focusable window
        // does not take key input, so the back key goes to the window behind it.
        wl.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        window.setAttributes(wl);

        setCancelable(false);
        setCanceledOnTouchOutside(false);

        if (SJBaseApplication.DRONE_TYPE == 8
                || SJBaseApplication.DRONE_TYPE == 9
                || SJBaseApplication.DRONE_TYPE == 10
                || SJBaseApplication.DRONE_TYPE == 11
                || SJBaseApplication.DRONE_TYPE == 12
                || SJBaseApplication.isHisi()) {
            mBinding.animIv.setBackgroundResource(R.drawable.gyroscope_f5_pro_anim);
        } else if (SJBaseApplication.DRONE_TYPE == 7) {
            mBinding.animIv.setBackgroundResource(R.drawable.gyroscope_f5_anim);
        } else {
            mBinding.animIv.setBackgroundResource(R.drawable.gyroscope_f7_anim);
        }
        // The cast assumes each chosen drawable is an animation-list; start() begins its frame
        // loop.
        AnimationDrawable animationDrawable = (AnimationDrawable) mBinding.animIv.getBackground();
        animationDrawable.start();
    }
}
