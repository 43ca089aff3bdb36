/*
 * Builds a non-cancelable dialog from its own layout with a title, a message, a slide-to-unlock
 * control and a cancel button that dismisses it. Callers set the texts through the setters and
 * register an unlock listener for the slide gesture. They then call show(), which displays the
 * dialog and only afterwards puts the inflated view into its window.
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

import androidx.annotation.NonNull;

import com.sj.baselibrary.R;
import com.sj.baselibrary.utils.AnimationsContainer;
import com.valdelix.baselibrary.widgets.SlideUnLockView;

public class SlideAnimTrackDialog {

    private Dialog dialog;
    private Context context;

    private ImageView imageAnim;
    private TextView titleTv;
    private TextView messageTv;
    private SlideUnLockView slideUnLockView;
    private Button cancelBtn;

    private AnimationsContainer.FramesSequenceAnimation animation;
    private View contentView;

    /**
     * Posting a message with what equal to 1 closes the dialog; any other message is ignored, and
     * false is always returned.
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

    public SlideAnimTrackDialog(Context context) {
        this.context = context;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Disables back-press and outside-touch dismissal, leaving the cancel button and dismiss()
        // as the ways to close it.
        builder.setCancelable(false);
        dialog = builder.create();
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_slide_anim_track, null);
        imageAnim = (ImageView) contentView.findViewById(R.id.image_anim);
        titleTv = (TextView) contentView.findViewById(R.id.title_tv);
        messageTv = (TextView) contentView.findViewById(R.id.slide_message);
        slideUnLockView = (SlideUnLockView) contentView.findViewById(R.id.slide_view);
        cancelBtn = (Button) contentView.findViewById(R.id.cancel_btn);

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setTitle(String title) {
        titleTv.setText(title);
    }

    /**
     * Applies the text, then sets its size in density-independent pixels.
     */
    public void setTitle(CharSequence title, int size) {
        titleTv.setText(title);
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

    /**
     * Looks up the string with the constructor's context and passes it to the String overload.
     */
    public void setSlideText(int rid) {
        setSlideText(context.getResources().getString(rid));
    }

    public void setSlideText(String text) {
        slideUnLockView.setText(text);
    }

    /**
     * The listener is stored on the slide control itself, so it reacts to the slide gesture rather
     * than to the dialog closing.
     */
    public void setOnUnLockListener(SlideUnLockView.OnUnLockListener listener) {
        slideUnLockView.setOnUnLockListener(listener);
    }

    /**
     * The content view is set after show(), because AlertDialog lays out its own content when
     * first shown and would replace an earlier view.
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
