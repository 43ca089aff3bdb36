/*
 * Extends the image button to show the current camera mode and recording state by swapping
 * drawables. In panoramic, slow-motion and time-lapse modes it also spins an overlay bitmap while
 * recording. switchMode stores the mode that setRecordState later uses to choose icons. A
 * ValueAnimator updates tlpRotation and invalidates the view, and onDraw draws the overlay rotated
 * by that angle.
 */
package com.sj.baselibrary.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatImageButton;

import com.sj.baselibrary.R;
import com.valdelix.baselibrary.utils.BitmapUtils;
import com.valdelix.baselibrary.utils.LogRecordUtils;

public class CameraButton extends AppCompatImageButton {

    private ValueAnimator animator;
    private Bitmap tlpAnimatorBitmap;
    private int tlpRotation;
    private Mode mode = Mode.PHOTO;

    public CameraButton(Context context) {
        super(context);
    }

    public CameraButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The overlay is centred in the button, e.g. an 80-px bitmap in a 120-px-wide button gets
        // left = 60 - 40 = 20.
        if (tlpAnimatorBitmap != null) {
            float left = getWidth() / 2.0f - tlpAnimatorBitmap.getWidth() / 2.0f;
            float top = getHeight() / 2.0f - tlpAnimatorBitmap.getHeight() / 2.0f;
            BitmapUtils.drawRotateBitmap(canvas, null, tlpAnimatorBitmap, tlpRotation, left, top);
        }
    }

    /**
     * Sets only the idle icon for the new mode. The recording icon and the spinning overlay come
     * from setRecordState.
     */
    public void switchMode(Mode mode) {
        this.mode = mode;
        switch (mode) {
            case PHOTO:
                setImageResource(R.drawable.ic_camera_photo);
                break;
            case VIDEO:
                setImageResource(R.drawable.ic_camera_video_off);
                break;
            case PANORAMIC:
            case SLOW:
                //全景、慢动作与延时摄影同图
            case TIME_LAPSE_PHOTOGRAPHY:
                setImageResource(R.drawable.ic_camera_time_lapse_photography_off);
                break;
        }
        LogRecordUtils.addLog(mode + "");
    }

    /**
     * Stops any running animator and recycles the old overlay first, so each call starts clean and
     * no earlier bitmap stays drawn. PHOTO has no case here, so for it the call only clears the
     * overlay.
     */
    public void setRecordState(boolean isRecording) {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (tlpAnimatorBitmap != null) {
            tlpAnimatorBitmap.recycle();
            tlpAnimatorBitmap = null;
        }
        switch (mode) {
            case VIDEO:
                if (isRecording) {
                    setImageResource(R.drawable.ic_camera_video_on);
                } else {
                    setImageResource(R.drawable.ic_camera_video_off);
                }
                break;
            case PANORAMIC:
            case SLOW:
            case TIME_LAPSE_PHOTOGRAPHY:
                if (isRecording) {
                    setImageResource(R.drawable.ic_camera_time_lapse_photography_on);
                    tlpAnimatorBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_time_lapse_photography_animator
                    );
                    // One full turn (0 to 360) every 5000 ms at constant speed, repeating until
                    // the next setRecordState call cancels it; that is 72 degrees per second.
                    animator = ValueAnimator.ofInt(0, 360);
                    animator.addUpdateListener(animation -> {
                        tlpRotation = (int) animation.getAnimatedValue();
                        invalidate();
                    });
                    animator.setDuration(5000);
                    animator.setInterpolator(new LinearInterpolator());
                    animator.setRepeatCount(ValueAnimator.INFINITE);
                    animator.start();
                } else {
                    setImageResource(R.drawable.ic_camera_time_lapse_photography_off);
                }
                break;
        }
    }

    public Mode getMode() {
        return mode;
    }

    public enum Mode {
        PHOTO,
        VIDEO,
        TIME_LAPSE_PHOTOGRAPHY,
        SLOW,
        PANORAMIC
    }
}
