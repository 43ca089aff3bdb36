/*
 * Popup with a discrete seek bar for picking one setting value, on one of two scales chosen by the
 * record mode. The constructor maps the incoming value to a bar position and a label, and the bar
 * listener maps positions back to values. Each change also triggers a short vibration, and the
 * chosen progress and value go to the listener when a drag ends. The confirm button closes the
 * popup, and getCurrentValue returns the latest mapped value.
 */
package com.sj.baselibrary.view;

import android.content.Context;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sj.baselibrary.R;
import com.sj.baselibrary.popup.ShootEnum;
import com.valdelix.baselibrary.utils.ViewUtils;

import java.util.Locale;

public class DLPopupWindow {

    private Context context;
    private PopupWindow popupWindow;

    /**
     * Starts at 0 whatever position the constructor sets, and is updated only by
     * onProgressChanged.
     */
    private int currentProgress = MIN;
    private int currentValue = 5;
    private static final int MIN = 0;

    public DLPopupWindow(final Context context, final ShootEnum.RecordMode recordMode, int value) {
        this.context = context;
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_dl_popop, null);

        // Created not focusable. Because it is outside-touchable, touches outside it can close it.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setOutsideTouchable(true);

        final SeekBar seekBar = contentView.findViewById(R.id.value_sb);
        final TextView valueTv = contentView.findViewById(R.id.value_tv);
        final TextView minTv = contentView.findViewById(R.id.textView);
        final TextView maxTv = contentView.findViewById(R.id.textView2);

        int distance;
        // DELAY mode has four positions, with stored values 200, 500, 1000 and 2000 shown as 6,
        // 15, 30 and 60. Any value other than the first three selects the last position.
        if (recordMode == ShootEnum.RecordMode.DELAY){
            seekBar.setMax(3);
            currentValue = value;
            minTv.setText("6");
            maxTv.setText("60");
            if (currentValue == 200){
                seekBar.setProgress(0);
                distance = 6;
            }else if (currentValue == 500){
                seekBar.setProgress(1);
                distance = 15;
            }else if (currentValue == 1000){
                seekBar.setProgress(2);
                distance = 30;
            }else {
                seekBar.setProgress(3);
                distance = 60;
            }
            valueTv.setText(String.format(Locale.ENGLISH,"%d",distance));
        }else {
            seekBar.setMax(2);
            currentValue = value;
            minTv.setText("5");
            maxTv.setText("15");
            // Other modes use positions 0..2 for the values 5, 10 and 15: a value of 10 gives (10
            // / 5) - 1 = 1.
            seekBar.setProgress((currentValue / 5) - 1);
            valueTv.setText(String.format(Locale.ENGLISH,"%d", currentValue));
        }
        // Attached after the initial setProgress, so setting up the bar neither vibrates nor
        // overwrites the value passed in.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                currentProgress = progress;
                if (recordMode == ShootEnum.RecordMode.DELAY) {
                    int distance;
                    if (progress == 0){
                        currentValue = 200;
                        distance = 6;
                    }else if (progress == 1){
                        currentValue = 500;
                        distance = 15;
                    }else if (progress == 2){
                        currentValue = 1000;
                        distance = 30;
                    }else {
                        currentValue = 2000;
                        distance = 60;
                    }
                    valueTv.setText(String.format(Locale.ENGLISH,"%d",distance));
                } else {
                        // Inverse of the constructor mapping: position 2 gives (2 + 1) * 5 = 15.
                        currentValue = (progress + 1) * 5;
                        valueTv.setText(String.format(Locale.ENGLISH,"%d", currentValue));
                }
                onVibrate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Reported once when a touch drag ends, not on each intermediate step.
                if (onSpeedChangeListener != null) {
                    onSpeedChangeListener.onChange(currentProgress, currentValue);
                }
            }
        });
        contentView.findViewById(R.id.confirm_btn).setOnClickListener(view -> {
            dismiss();
        });
    }

    public void show(View parent) {
        // Placed at the bottom centre of the parent's window and raised by 40 dp, converted to
        // pixels.
        popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, ViewUtils.dp2px(context, 40));
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        // The check makes dismiss do nothing when the popup is already hidden.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private OnSpeedChangeListener onSpeedChangeListener;

    public void setOnSpeedChangeListener(OnSpeedChangeListener onSpeedChangeListener) {
        this.onSpeedChangeListener = onSpeedChangeListener;
    }


    private long lastVibrateTime;

    private void onVibrate() {
        long thisVibrateTime = System.currentTimeMillis();
        // Vibrations less than 80 ms apart are dropped, so dragging quickly across positions does
        // not stack them.
        if (thisVibrateTime - lastVibrateTime > 80) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null && vibrator.hasVibrator()) {  //hasVibrator()判断是否支持震动 false为不支持
                vibrator.vibrate(25);       //震动25毫秒
            }
            lastVibrateTime = thisVibrateTime;
        }
    }

    public int getCurrentValue() {
        return currentValue;
    }

    public interface OnSpeedChangeListener {
        void onChange(int currentProgress, int currentValue);
    }
}
