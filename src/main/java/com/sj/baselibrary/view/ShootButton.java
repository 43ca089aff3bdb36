/*
 * Shutter button of the Hy flight screen: CameraButton under the screen's own three modes. PHOTO
 * shows the photo icon, RECORD the video icon (on while recording), SCALE the time-lapse icon
 * with its turning ring while recording (time-lapse, slow motion, panorama, weightless).
 */
package com.sj.baselibrary.view;

import android.content.Context;
import android.util.AttributeSet;

public class ShootButton extends CameraButton {

    public ShootButton(Context context) {
        super(context);
    }

    public ShootButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShootButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void switchMode(Mode mode) {
        switch (mode) {
            case PHOTO:
                switchMode(CameraButton.Mode.PHOTO);
                break;
            case RECORD:
                switchMode(CameraButton.Mode.VIDEO);
                break;
            case SCALE:
                switchMode(CameraButton.Mode.TIME_LAPSE_PHOTOGRAPHY);
                break;
        }
    }

    public enum Mode {
        PHOTO,
        RECORD,
        SCALE
    }
}
