/*
 * Keeps one shared zoom popup that lets the user pick a zoom factor, held as an integer in tenths
 * from 10 (x1.0) to 160 (x16.0). getInstance builds it lazily from the application context. The
 * caller sets a listener, seeds the slider with setProgress and shows the popup centred over a
 * view. User drags report the new value to the listener, and the confirm button closes the popup.
 * reset drops the shared instance, so the next getInstance inflates a fresh one.
 */
package com.sj.baselibrary.view;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sj.baselibrary.R;
import com.valdelix.baselibrary.utils.AppUtils;

import java.util.Locale;

public class SilkyZoomDialog {

    private final int MIN_ZOOM = 10;
    private final int MAX_ZOOM = 160;

    private OnZoomChangedListener zoomChangedListener;
    private PopupWindow popupWindow;
    private View contentView;
    private TextView nowZoomTv;
    private SeekBar seekBar;
    private Button confirmBtn;

    private int nowZoom = MIN_ZOOM;

    private TextView tvMin;
    private TextView tvMax;

    private static SilkyZoomDialog instance;

    private SilkyZoomDialog() {
        contentView = LayoutInflater.from(AppUtils.getApplicationContext()).inflate(R.layout.dialog_zoom, null);

        nowZoomTv = contentView.findViewById(R.id.now_zoom_tv);
        seekBar = contentView.findViewById(R.id.seek_bar);
        confirmBtn = contentView.findViewById(R.id.confirm_btn);
        tvMin = contentView.findViewById(R.id.tv_min);
        tvMax = contentView.findViewById(R.id.tv_max);
        // The slider runs from 0 to 150 and is offset by MIN_ZOOM, so progress 0 means zoom 10.
        seekBar.setMax(MAX_ZOOM - MIN_ZOOM);
        // Integer division gives whole-factor labels: 10/10 shows x1 and 160/10 shows x16.
        tvMin.setText(String.format(Locale.ENGLISH,"x%d",MIN_ZOOM/10));
        tvMax.setText(String.format(Locale.ENGLISH,"x%d",MAX_ZOOM/10));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                nowZoom = progress + MIN_ZOOM;
                // For example, progress 25 becomes zoom 35 and is shown as x3.5.
                nowZoomTv.setText(String.format(Locale.CHINA, "x%.1f", nowZoom / 10.F));
                // Only user drags notify the listener, so a setProgress call from code updates the
                // label without echoing a change back.
                if (zoomChangedListener != null && fromUser) {
                    zoomChangedListener.onChanged(nowZoom);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Passing true makes the popup focusable, so it takes key input such as back while it is
        // open.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    public void setZoomChangedListener(OnZoomChangedListener zoomChangedListener) {
        this.zoomChangedListener = zoomChangedListener;
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        popupWindow.setOnDismissListener(onDismissListener);
    }

    public void show(View view) {
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public void setProgress(int progress) {
        // Takes a zoom in tenths; for example, 40 becomes progress 30. SeekBar clamps values
        // outside 10..160, and an unchanged value fires no callback, so the label is not
        // refreshed.
        seekBar.setProgress(progress - MIN_ZOOM);
    }

    public static SilkyZoomDialog getInstance() {
        if (instance == null) {
            instance = new SilkyZoomDialog();
        }
        return instance;
    }

    public static void reset() {
        if (instance != null) {
            // A popup still showing is not dismissed here and is no longer reachable through
            // getInstance.
            instance = null;
        }
    }

    public interface OnZoomChangedListener {

        void onChanged(int value);

    }

    public float getNowZoom() {
        return 0;
    }

}
