/*
 * Slide-to-confirm dialog for a flight mode, whose frame animation and visible controls are picked
 * once in the constructor from an AnimType. show opens the dialog, attaches the layout and starts
 * the animation. The user then either slides to unlock, which goes to the listener from
 * setOnUnLockListener, or taps cancel. The panoramic type has nothing to slide, so the dialog
 * closes itself through the handler 2800 ms after show.
 */
package com.sj.baselibrary.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sj.baselibrary.R;
import com.sj.baselibrary.utils.AnimationsContainer;
import com.valdelix.baselibrary.widgets.SlideUnLockView;

public class SlideAnimDialog {

    private Dialog dialog;
    private Context context;
    private View contentView;
    private ImageView imageAnim;
    private TextView titleTv;
    private TextView messageTv;
    private SlideUnLockView slideUnLockView;
    private Button cancelBtn;
    /**
     * Fixed at construction and read again in show to decide whether to queue the timed close.
     */
    private AnimType mAnimType;

    private AnimationsContainer.FramesSequenceAnimation animation;
    private static final int DISMISS = 1;

    /**
     * Runs dismiss when DISMISS arrives. It is bound to the looper of the thread that builds the
     * dialog, so construction needs a looper thread.
     */
    private final Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case DISMISS:
                    dismiss();
                    break;
            }
            return false;
        }
    });

    public SlideAnimDialog(Context context, AnimType mAnimType) {
        this.context = context;
        this.mAnimType = mAnimType;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Not cancelable, so back-key presses and outside taps leave it open; the panoramic type
        // relies on the timed close instead.
        builder.setCancelable(false);
        dialog = builder.create();

        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_slide_anim, null);
        imageAnim = contentView.findViewById(R.id.image_anim);
        titleTv = contentView.findViewById(R.id.title_tv);
        messageTv = contentView.findViewById(R.id.slide_message);
        slideUnLockView = contentView.findViewById(R.id.slide_view);
        cancelBtn = contentView.findViewById(R.id.cancel_btn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Each type maps to its own frame array, all created with the same 10 and bound to
        // imageAnim. The checks are separate ifs, but an enum value matches at most one of them.
        if (mAnimType == AnimType.CIRCLE)
            animation = AnimationsContainer.getInstance(R.array.draw_anim_circle, 10).createProgressDialogAnim(imageAnim);
        if (mAnimType == AnimType.FOLLOW_GPS) {
            animation = AnimationsContainer.getInstance(R.array.draw_anim_gps_follow, 10).createProgressDialogAnim(imageAnim);
        }
        if (mAnimType == AnimType.FOLLOW_IMAGE) {
            animation = AnimationsContainer.getInstance(R.array.draw_anim_image_follow, 10).createProgressDialogAnim(imageAnim);
        }
        if (mAnimType == AnimType.PANORAMIC_PHOTOGRAPHY) {
            animation = AnimationsContainer.getInstance(R.array.draw_anim_panoramic, 10).createProgressDialogAnim(imageAnim);
            // The panoramic type hides both cancel and the slider, so the user has no control to
            // close it; the 2800 ms message queued in show does that.
            cancelBtn.setVisibility(View.GONE);
            slideUnLockView.setVisibility(View.GONE);
        }
        if (mAnimType == AnimType.FLY_FAR) {
            animation = AnimationsContainer.getInstance(R.array.draw_anim_fly_far, 10).createProgressDialogAnim(imageAnim);
        }
        if (mAnimType == AnimType.FLY_SKY) {
            animation = AnimationsContainer.getInstance(R.array.draw_anim_fly_sky, 10).createProgressDialogAnim(imageAnim);
        }
        if (mAnimType == AnimType.FLY_SPIRAL) {
            animation = AnimationsContainer.getInstance(R.array.draw_anim_fly_spiral, 10).createProgressDialogAnim(imageAnim);
        }
        if (mAnimType == AnimType.WEIGHTLESS) {
            // WEIGHTLESS hides the image and sets no animation, so animation stays null and show
            // skips starting it.
            imageAnim.setVisibility(View.GONE);
        }
    }

    public void setTitle(String text) {
        titleTv.setText(text);
    }

    public void setTitle(CharSequence text, int textSize) {
        titleTv.setText(text);
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
    }

    public void setTitle(int resId) {
        titleTv.setText(resId);
    }

    public void setTitle(int resId, int textSize) {
        titleTv.setText(resId);
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
    }

    public void setMessage(CharSequence message) {
        messageTv.setText(message);
    }

    public void setMessage(int resId) {
        messageTv.setText(resId);
    }

    public void setSlideText(int resId) {
        setSlideText(context.getResources().getString(resId));
    }

    public void setSlideText(String text) {
        slideUnLockView.setText(text);
    }

    public void setOnUnLockListener(SlideUnLockView.OnUnLockListener onUnLockListener) {
        slideUnLockView.setOnUnLockListener(onUnLockListener);
    }

    public void show() {
        dialog.show();
        dialog.getWindow().setContentView(contentView);
        dialog.getWindow().setBackgroundDrawable(null);
        // The close is queued on every show of a panoramic dialog and is timed from this call.
        if (mAnimType == AnimType.PANORAMIC_PHOTOGRAPHY) {
            mHandler.sendEmptyMessageDelayed(DISMISS, 2800);
        }
        // The animation starts after the content view is attached, so its frames draw into the
        // imageAnim that is actually on screen.
        if (animation != null) {
            animation.start();
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public enum AnimType {
        CIRCLE, FOLLOW_IMAGE, FOLLOW_GPS, PANORAMIC_PHOTOGRAPHY, FLY_SKY, FLY_FAR, FLY_SPIRAL, WEIGHTLESS
    }

}
