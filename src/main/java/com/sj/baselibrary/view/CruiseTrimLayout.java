/*
 * Trim control holding a position from 0 to 255, which starts at the centre value 128 and is
 * changed by one-step add and subtract buttons or by dragging a seek bar. User changes go through
 * updatePosition, which notifies the listener, refreshes the value text and plays a click sound,
 * or a separate sound when landing on the centre. setPosition changes the value silently, while
 * reset returns to the centre and notifies without sound. Drag changes are committed only when the
 * touch ends, so positions passed during a drag are not reported.
 */
package com.sj.baselibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sj.baselibrary.R;
import com.sj.baselibrary.utils.SoundPoolUtils;

public class CruiseTrimLayout extends FrameLayout implements SeekBar.OnSeekBarChangeListener {

    private int CENTRE_POSITION = 128;

    private CustomButton btnAdd, btnSub;
    private SeekBar sbCruiseTrim;
    private TextView tvValue;
    private TextView tvLabelStart;
    private TextView tvLabelEnd;
    private int mPosition = CENTRE_POSITION;

    private onChangePositionListener onChangePositionListener;

    public CruiseTrimLayout(Context context) {
        this(context, null);
    }

    public CruiseTrimLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CruiseTrimLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {

        // Set before inflation. Both sounds are nonzero, so playSound is active from the start.
        setSound(R.raw.btn_trim_click, R.raw.btn_trim_centre);

        inflate(context, R.layout.layout_cruise_trim, this);

        btnAdd = findViewById(R.id.btn_add);
        btnSub = findViewById(R.id.btn_sub);
        sbCruiseTrim = findViewById(R.id.sb_cruise_trim);
        tvValue = findViewById(R.id.tv_value);
        tvLabelStart = findViewById(R.id.tv_label_start);
        tvLabelEnd = findViewById(R.id.tv_label_end);

        // Together with the clamps in the button handlers, keeps the position within 0..255.
        sbCruiseTrim.setMax(255);

        sbCruiseTrim.setOnSeekBarChangeListener(this);

        // The listener is already attached here, but onProgressChanged ignores changes, so this
        // produces no callback or sound.
        sbCruiseTrim.setProgress(CENTRE_POSITION);

        btnAdd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: at 254 one tap gives 255. A further tap increments to 256, which is
                // clamped back to 255, and the listener and click still fire.
                mPosition++;
                if (mPosition >= 255) {
                    mPosition = 255;
                }
                sbCruiseTrim.setProgress(mPosition);
                updatePosition();
            }
        });

        btnSub.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPosition--;
                if (mPosition <= 0) {
                    mPosition = 0;
                }
                sbCruiseTrim.setProgress(mPosition);
                updatePosition();
            }
        });
    }

    /**
     * Left empty so that dragging does not notify on every step; onStopTrackingTouch reports the
     * final value once.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mPosition = seekBar.getProgress();
        updatePosition();
    }

    public void setOnChangePositionListener(CruiseTrimLayout.onChangePositionListener onChangePositionListener) {
        this.onChangePositionListener = onChangePositionListener;
    }

    public int getPosition() {
        return mPosition;
    }

    /**
     * Only updates the bar and the text. The listener and the sound are skipped, and an unchanged
     * position returns early.
     */
    public void setPosition(int position) {
        if (position == mPosition) {
            return;
        }

        mPosition = position;
        sbCruiseTrim.setProgress(mPosition);
        tvValue.setText(mPosition + "");
    }

    public void reset() {
        mPosition = CENTRE_POSITION;
        sbCruiseTrim.setProgress(mPosition);
        if (onChangePositionListener != null) {
            onChangePositionListener.onChangePosition(mPosition);
        }
        tvValue.setText(mPosition + "");
    }

    private void updatePosition() {
        if (onChangePositionListener != null) {
            onChangePositionListener.onChangePosition(mPosition);
        }
        tvValue.setText(mPosition + "");

        playSound();
    }

    /**
     * A zero click sound disables all sounds, and a zero centre sound makes the centre use the
     * click sound. Example: stepping from 127 to 128 plays the centre sound, and stepping from 128
     * to 129 plays the click sound.
     */
    private void playSound() {
        if (soundClick == 0)
            return;

        if (soundCentre == 0 || mPosition != CENTRE_POSITION) {
            SoundPoolUtils.play(getContext(), soundClick);
        } else {
            SoundPoolUtils.play(getContext(), soundCentre);
        }
    }

    private int soundClick, soundCentre;

    private void setSound(int soundClick, int soundCentre) {
        this.soundClick = soundClick;
        this.soundCentre = soundCentre;
    }

    public void setLabelStartText(String text) {
        tvLabelStart.setText(text);
    }

    public void setLabelEndText(String text) {
        tvLabelEnd.setText(text);
    }


    public interface onChangePositionListener {
        void onChangePosition(int position);
    }
}
