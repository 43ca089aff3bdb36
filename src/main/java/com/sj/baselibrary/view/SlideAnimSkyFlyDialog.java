/*
 * Builds a non-cancelable dialog from a custom layout holding a title, a message, a
 * slide-to-unlock control, a cancel button and an altitude seek bar. The constructor inflates the
 * layout and wires the cancel button and the seek bar. The setters fill in the texts, and show()
 * swaps the inflated view into the dialog window. The chosen altitude lives in the static number
 * field, so it carries over between instances and stays readable after the dialog closes. The
 * unlock listener is the caller's hook for acting on a completed slide.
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

import androidx.annotation.NonNull;

import com.sj.baselibrary.R;
import com.sj.baselibrary.utils.AnimationsContainer;
import com.valdelix.baselibrary.widgets.SlideUnLockView;

public class SlideAnimSkyFlyDialog {

    /**
     * Upper and lower bounds of the altitude value. The seek bar works on the offset from
     * MIN_NUMBER, so its progress runs from 0 to 95.
     */
    private static final int MAX_NUMBER = 110;
    private static final int MIN_NUMBER = 15;

    private Dialog dialog;
    private Context context;

    private ImageView imageAnim;
    private TextView titleTv;
    private TextView messageTv;
    private SlideUnLockView slideUnLockView;
    private Button cancelBtn;

    //高度
    private SeekBar altitudeSb;
    private TextView altitudeTv;
    /**
     * Shared by every instance and kept for the life of the process, so a new dialog opens at the
     * last altitude chosen; its first value is 15.
     */
    public static int number = MIN_NUMBER;

    private AnimationsContainer.FramesSequenceAnimation animation;
    private View contentView;

    /**
     * Dismisses the dialog when a message whose what is 1 is delivered. Returning false leaves the
     * message marked as not handled.
     */
    private final Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (msg.what == 1) {
                dismiss();
            }
            return false;
        }
    });

    public SlideAnimSkyFlyDialog(Context context) {
        this.context = context;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Back presses and outside touches do not close the dialog, so closing depends on the
        // cancel button or a dismiss() call.
        builder.setCancelable(false);
        dialog = builder.create();
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_slide_anim_skyfly, null);
        imageAnim = (ImageView) contentView.findViewById(R.id.image_anim);
        titleTv = (TextView) contentView.findViewById(R.id.title_tv);
        messageTv = (TextView) contentView.findViewById(R.id.slide_message);
        slideUnLockView = (SlideUnLockView) contentView.findViewById(R.id.slide_view);
        cancelBtn = (Button) contentView.findViewById(R.id.cancel_btn);

        altitudeSb = contentView.findViewById(R.id.altitude_sb);
        altitudeSb.setMax(MAX_NUMBER - MIN_NUMBER);
        // Converts the stored altitude to a seek bar offset; for example, a number of 40 puts the
        // thumb at progress 25.
        altitudeSb.setProgress(number - MIN_NUMBER);
        altitudeTv = contentView.findViewById(R.id.altitude_tv);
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
                // Maps progress back to altitude: progress 0 gives 15 and progress 95 gives 110.
                // This also runs for programmatic changes, since fromUser is not checked.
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

    public void setTitle(String title) {
        titleTv.setText(title);
    }

    public void setTitle(CharSequence title, int size) {
        titleTv.setText(title);
        // The size is read in density-independent pixels, so the same value renders at the same
        // physical size on different screens.
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }

    public void setTitle(int resId) {
        titleTv.setText(resId);
    }

    public void setTitle(int resId, int size) {
        titleTv.setText(resId);
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }

    public void setMessage(CharSequence message) {
        messageTv.setText(message);
    }

    public void setMessage(int resId) {
        messageTv.setText(resId);
    }

    public void setSlideText(int rid) {
        setSlideText(context.getResources().getString(rid));
    }

    public void setSlideText(String text) {
        slideUnLockView.setText(text);
    }

    public void setOnUnLockListener(SlideUnLockView.OnUnLockListener listener) {
        slideUnLockView.setOnUnLockListener(listener);
    }

    /**
     * The dialog must be shown before its window content is replaced, because AlertDialog installs
     * its own layout when first shown and would overwrite a view set earlier. The null background
     * removes the window's default background.
     */
    public void show() {
        dialog.show();

        dialog.getWindow().setContentView(contentView);
        dialog.getWindow().setBackgroundDrawable(null);
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
