/*
 * The SJ take-off dialog (dialog_slide_sj_unlock): an UnLookDialog whose slide unlocks the motors
 * and can then be disabled, and whose lower button is taken over by the caller (it sends the
 * take-off) through cancelClickListener.
 */
package com.sj.baselibrary.view;

import android.content.Context;
import android.view.View;

import com.sj.baselibrary.R;

public class SJUnLookDialog extends UnLookDialog {

    public SJUnLookDialog(Context context) {
        super(context, R.layout.dialog_slide_sj_unlock);
    }

    /**
     * false fades the slider and stops it from taking touches, so it cannot report again.
     */
    public void setSlideEnable(boolean enable) {
        slideUnLockView.setEnabled(enable);
    }

    /**
     * Replaces the button's default close; the listener must dismiss the dialog itself.
     */
    public void cancelClickListener(View.OnClickListener listener) {
        cancelBtn.setOnClickListener(listener);
    }
}
