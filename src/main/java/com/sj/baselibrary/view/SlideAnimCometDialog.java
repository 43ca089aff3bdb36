/*
 * Shows a dialog with no window background where the user picks a turn count from 1 to 5 on a seek
 * bar and a rotation direction on a radio group, then confirms by sliding a SlideUnLockView; the
 * cancel button only closes it. The choices are written to public static fields, not returned, so
 * the unlock callback reads SlideAnimCometDialog.number and direction, and both values carry over
 * to later instances. Title, message and slide text are set through the setters.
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
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sj.baselibrary.R;
import com.sj.baselibrary.utils.AnimationsContainer;
import com.valdelix.baselibrary.widgets.SlideUnLockView;

public class SlideAnimCometDialog {

    private Context context;
    private Dialog dialog;

    private View contentView;

    private SlideUnLockView slideUnLockView;

    private ImageView imageAnim;

    private TextView titleTv;
    private TextView messageTv;
    private TextView altitudeTv;

    private Button cancelBtn;

    private SeekBar altitudeSb;

    private RadioGroup spiral_rb;

    private AnimationsContainer.FramesSequenceAnimation animation;

    /**
     * 0 for anticlockwise, 1 for clockwise; it stays 0 until a button is checked and then keeps
     * its last value across instances.
     */
    public static int direction;//旋转方向

    /**
     * Kept between MIN_NUMBER and MAX_NUMBER by the seek bar mapping; it starts at 1.
     */
    public static int number = 1;//旋转圈数
    private static final int MAX_NUMBER = 5;//最大圈数
    private static final int MIN_NUMBER = 1;//最小圈数

    public SlideAnimCometDialog(Context context) {
        this.context = context;

        // Nothing here makes the dialog cancelable, so the back key does not close it; only the
        // cancel button, dismiss or handler message 1 does.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        dialog = builder.create();
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_slide_anim_comet, null);

        imageAnim = (ImageView) contentView.findViewById(R.id.image_anim);
        titleTv = (TextView) contentView.findViewById(R.id.title_tv);
        messageTv = (TextView) contentView.findViewById(R.id.slide_message);
        slideUnLockView = (SlideUnLockView) contentView.findViewById(R.id.slide_view);
        cancelBtn = (Button) contentView.findViewById(R.id.cancel_btn);
        altitudeSb = (SeekBar) contentView.findViewById(R.id.altitude_sb);

        // The seek bar is zero-based: max is 5 - 1 = 4 and progress is number - 1, so a stored
        // count of 3 shows progress 2 and a reopened dialog shows the previous count.
        int progress = SlideAnimCometDialog.number - 1;
        altitudeSb.setMax(MAX_NUMBER - MIN_NUMBER);
        altitudeSb.setProgress(progress);
        altitudeTv = (TextView) contentView.findViewById(R.id.altitude_tv);
        altitudeTv.setText(String.format("%s", SlideAnimCometDialog.number));
        spiral_rb = (RadioGroup) contentView.findViewById(R.id.spiral_rb);

        // Cancel only dismisses; values already written to the static fields by the controls are
        // kept.
        cancelBtn.setOnClickListener(view -> dismiss());

        altitudeSb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Writes the static field on every change, including programmatic ones; progress 4
                // gives number 5.
                SlideAnimCometDialog.number = i + 1;
                altitudeTv.setText(String.format("%s",SlideAnimCometDialog.number));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        spiral_rb.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Any other id leaves direction unchanged; clearCheck reports -1 and so keeps the
                // last direction.
                if (i == R.id.rb_anticlockwise) {
                    direction = 0;
                } else if (i == R.id.rb_clockwise) {
                    direction = 1;
                }

            }
        });

    }

    public void setTitle(String title) {
        this.titleTv.setText(title);
    }

    /**
     * size is read as dp through COMPLEX_UNIT_DIP.
     */
    public void setTitle(CharSequence title, int size) {
        this.titleTv.setText(title);
        this.titleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }

    public void setTitle(int titleId) {
        this.titleTv.setText(titleId);
    }

    public void setTitle(int titleId, int size) {
        this.titleTv.setText(titleId);
        this.titleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }

    public void setMessage(CharSequence message) {
        this.messageTv.setText(message);
    }

    public void setMessage(int messageId) {
        this.messageTv.setText(messageId);
    }

    /**
     * Resolves the string through the stored context and passes it to the String overload.
     */
    public void setSlideText(int id) {
        setSlideText(context.getResources().getString(id));
    }

    public void setSlideText(String text) {
        slideUnLockView.setText(text);
    }

    /**
     * The dialog does not dismiss itself on unlock; the listener decides what happens and can read
     * the number and direction fields.
     */
    public void setOnUnLockListener(SlideUnLockView.OnUnLockListener onUnLockListener) {
        slideUnLockView.setOnUnLockListener(onUnLockListener);
    }

    /**
     * The content view is set after show() because the window is only ready then; the null
     * background leaves only the layout's own drawing.
     */
    public void show() {
        dialog.show();
        dialog.getWindow().setContentView(contentView);
        dialog.getWindow().setBackgroundDrawable(null);
    }

    public void dismiss() {
        dialog.dismiss();
    }


    /**
     * Message 1 closes the dialog and other codes are ignored; returning false lets the Handler's
     * own handleMessage run too.
     */
    private final Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    dismiss();
                    break;

                default:
                    break;
            }
            return false;
        }
    });

}
