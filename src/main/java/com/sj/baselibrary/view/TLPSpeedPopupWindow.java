/*
 * Time-lapse speed picker: a four-step bar for a frame interval of 200, 500, 1000 or 2000 ms,
 * labelled by the speed-up it gives at 30 fps (6, 15, 30, 60). The value given at construction
 * picks the nearest step. When a drag ends the chosen interval goes to the listener, and
 * getCurrentValue returns it at any time; confirm closes the popup.
 */
package com.sj.baselibrary.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sj.baselibrary.R;
import com.valdelix.baselibrary.utils.ViewUtils;

import java.util.Locale;

/**
 * Keeps the chosen interval in currentValue, which the bar's progress callback updates together
 * with the speed label on every step change. The bar's progress is an index into the two parallel
 * tables, so interval and label always come from the same step. The listener hears only the value
 * at the end of a touch drag, while getCurrentValue also reflects steps reached any other way.
 */
public class TLPSpeedPopupWindow {

    /**
     * Parallel to SPEEDS by index: speed = interval / 1000 × 30, e.g. 200 ms → 6, 2000 ms → 60.
     */
    private static final int[] INTERVALS = {200, 500, 1000, 2000};
    private static final int[] SPEEDS = {6, 15, 30, 60};

    private final Context context;
    private final PopupWindow popupWindow;
    private int currentValue;
    private OnSpeedChangeListener onSpeedChangeListener;

    public TLPSpeedPopupWindow(Context context, int value) {
        this.context = context;
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_time_lapse_photography_speed, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setOutsideTouchable(true);

        SeekBar seekBar = contentView.findViewById(R.id.value_sb);
        TextView valueTv = contentView.findViewById(R.id.value_tv);
        ((TextView) contentView.findViewById(R.id.textView)).setText(String.valueOf(SPEEDS[0]));
        ((TextView) contentView.findViewById(R.id.textView2)).setText(String.valueOf(SPEEDS[SPEEDS.length - 1]));

        // Nearest-step search; the strict < keeps the lower step on a tie, so 750 (250 from both
        // 500 and 1000) picks 500, and 0 or anything below 200 picks step 0.
        int step = 0;
        for (int i = 1; i < INTERVALS.length; i++) {
            if (Math.abs(INTERVALS[i] - value) < Math.abs(INTERVALS[step] - value)) {
                step = i;
            }
        }
        currentValue = INTERVALS[step];
        // Max 3 gives progress 0..3, matching the array indexes used in the callback below.
        seekBar.setMax(INTERVALS.length - 1);
        seekBar.setProgress(step);
        valueTv.setText(String.format(Locale.ENGLISH, "%d", SPEEDS[step]));
        // Attached after the initial progress is set, so the construction value is written by hand
        // above rather than through this callback.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                currentValue = INTERVALS[progress];
                valueTv.setText(String.format(Locale.ENGLISH, "%d", SPEEDS[progress]));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Reported only when the drag ends, so the steps passed over mid-drag are not
                // sent. With no listener, the choice is kept only in currentValue.
                if (onSpeedChangeListener != null) {
                    onSpeedChangeListener.onChange(currentValue);
                }
            }
        });
        contentView.findViewById(R.id.confirm_btn).setOnClickListener(v -> dismiss());
    }

    public void setOnSpeedChangeListener(OnSpeedChangeListener onSpeedChangeListener) {
        this.onSpeedChangeListener = onSpeedChangeListener;
    }

    public int getCurrentValue() {
        return currentValue;
    }

    public void show(View parent) {
        // Anchored to the bottom centre of the parent's window, lifted 40 dp.
        popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, ViewUtils.dp2px(context, 40));
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public interface OnSpeedChangeListener {
        void onChange(int value);
    }
}
