/*
 * Slide-to-confirm dialog that also lets the user choose a number from 25 to 200 on a slider
 * before unlocking. The choice lives in the static field number and is updated on every slider
 * move. The code handling the unlock therefore reads it from the class, and a later dialog opens
 * at the last chosen value. The caller sets the title, message and slide text; show attaches the
 * layout, and cancel or dismiss closes it.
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
import android.widget.SeekBar;
import android.widget.TextView;

import com.sj.baselibrary.R;
import com.sj.baselibrary.utils.AnimationsContainer;
import com.valdelix.baselibrary.widgets.SlideUnLockView;

public class SlideAnimFarFlyDialog {

    private Dialog dialog;
    private Context context;
    private View contentView;
    private ImageView imageAnim;
    private TextView titleTv;
    private TextView messageTv;
    private SlideUnLockView slideUnLockView;
    private Button cancelBtn;
    private SeekBar altitudeSb;
    private TextView altitudeTv;

    /**
     * These are the slider bounds. The SeekBar itself runs from 0 to 175 and is offset by
     * MIN_NUMBER.
     */
    private static final int MIN_NUMBER = 25;
    private static final int MAX_NUMBER = 200;
    /**
     * Public and static, so it is shared by every instance and kept between dialogs; it starts at
     * 25.
     */
    public static int number = MIN_NUMBER;
    private AnimationsContainer.FramesSequenceAnimation animation;
    private static final int DISMISS = 1;

    /**
     * Closes the dialog on DISMISS. It is bound to the looper of the constructing thread.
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


    public SlideAnimFarFlyDialog(Context context) {
        this.context = context;

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Back-key presses and outside taps do not close this dialog.
        builder.setCancelable(false);
        dialog = builder.create();

        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_slide_anim_farfly, null);
        imageAnim = contentView.findViewById(R.id.image_anim);
        titleTv = contentView.findViewById(R.id.title_tv);
        messageTv = contentView.findViewById(R.id.slide_message);
        slideUnLockView = contentView.findViewById(R.id.slide_view);
        cancelBtn = contentView.findViewById(R.id.cancel_btn);

        altitudeSb = contentView.findViewById(R.id.altitude_sb);
        altitudeSb.setMax(MAX_NUMBER - MIN_NUMBER);
        // Restores the last choice; for example, number 100 sets progress 75. The listener is
        // attached later, so this call does not rewrite number.
        altitudeSb.setProgress(number - MIN_NUMBER);
        altitudeTv = contentView.findViewById(R.id.altitude_tv);
        // The label is filled here because no change callback runs for the initial progress.
        altitudeTv.setText(String.format("%s", number));

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        altitudeSb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // For example, progress 75 becomes 100. fromUser is not checked, so both user
                // drags and setProgress calls update number.
                number = progress + MIN_NUMBER;
                altitudeTv.setText(String.format("%s", number));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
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
        // Resolves the string through the constructor's context, then follows the String overload.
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
        // The content is attached after show so it replaces the AlertDialog's own layout, and the
        // null background drops the default window frame.
        dialog.getWindow().setContentView(contentView);
        dialog.getWindow().setBackgroundDrawable(null);
    }

    public void dismiss() {
        dialog.dismiss();
    }

}
