/*
 * Shows the same slide-to-confirm dialog as the comet variant, but with only a rotation-direction
 * choice and no turn count. The chosen direction is written to this class's own public static
 * field, which the unlock callback can read and which carries over to later instances. The cancel
 * button only closes the dialog, and the setters fill in the title, message and slide text.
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
import android.widget.TextView;

import com.sj.baselibrary.R;
import com.sj.baselibrary.utils.AnimationsContainer;
import com.valdelix.baselibrary.widgets.SlideUnLockView;

public class SlideAnimSpiralFlyDialog {

    private Context context;
    private Dialog dialog;

    private View contentView;

    private SlideUnLockView slideUnLockView;

    private ImageView imageAnim;

    private TextView titleTv;
    private TextView messageTv;
    private Button cancelBtn;

    private RadioGroup spiral_rb;

    private AnimationsContainer.FramesSequenceAnimation animation;

    /**
     * Separate from SlideAnimCometDialog.direction; 0 for anticlockwise, 1 for clockwise, and it
     * keeps its last value across instances.
     */
    public static int direction;//旋转方向

    public SlideAnimSpiralFlyDialog(Context context) {
        this.context = context;

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The dialog stays non-cancelable, so the back key does not close it; only the cancel
        // button, dismiss or handler message 1 does.
        builder.setCancelable(false);
        dialog = builder.create();
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_slide_anim_spirafly, null);

        imageAnim = (ImageView) contentView.findViewById(R.id.image_anim);
        titleTv = (TextView) contentView.findViewById(R.id.title_tv);
        messageTv = (TextView) contentView.findViewById(R.id.slide_message);
        slideUnLockView = (SlideUnLockView) contentView.findViewById(R.id.slide_view);
        cancelBtn = (Button) contentView.findViewById(R.id.cancel_btn);

        // direction changes only when the checked button changes; creating or showing the dialog
        // never resets it.
        spiral_rb = (RadioGroup) contentView.findViewById(R.id.spiral_rb);

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        spiral_rb.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Any other id, such as the -1 from clearCheck, leaves the last direction in
                // place.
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
     * direction.
     */
    public void setOnUnLockListener(SlideUnLockView.OnUnLockListener onUnLockListener) {
        slideUnLockView.setOnUnLockListener(onUnLockListener);
    }

    /**
     * The content view is set after show() because the window is only ready then.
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
