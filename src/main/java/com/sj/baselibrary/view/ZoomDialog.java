/*
 * Shared popup for the digital zoom of the video picture, x1.0 to x5.0 in steps of 0.1 (held in
 * tenths on the slider). A drag sets the zoom and applies it to the picture through
 * FunctionHelper.setZoomScale; setNowZoom, used when the remote control zooms, moves the slider
 * and label without applying anything. getInstance builds the popup lazily from the application
 * context and reset drops it, so the next getInstance starts again at x1.0.
 */
package com.sj.baselibrary.view;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sj.baselibrary.R;
import com.valdelix.baselibrary.egl.util.Zoom;
import com.valdelix.baselibrary.helper.FunctionHelper;
import com.valdelix.baselibrary.utils.AppUtils;

import java.util.Locale;

public class ZoomDialog {

    private static final int MIN_ZOOM = 10;
    private static final int MAX_ZOOM = 50;

    private static ZoomDialog instance;

    private final PopupWindow popupWindow;
    private final SeekBar seekBar;
    private final TextView nowZoomTv;
    private float nowZoom = 1.0f;

    private ZoomDialog() {
        View contentView = LayoutInflater.from(AppUtils.getApplicationContext()).inflate(R.layout.dialog_zoom, null);
        nowZoomTv = contentView.findViewById(R.id.now_zoom_tv);
        seekBar = contentView.findViewById(R.id.seek_bar);
        ((TextView) contentView.findViewById(R.id.tv_min)).setText(String.format(Locale.ENGLISH, "x%d", MIN_ZOOM / 10));
        ((TextView) contentView.findViewById(R.id.tv_max)).setText(String.format(Locale.ENGLISH, "x%d", MAX_ZOOM / 10));
        seekBar.setMax(MAX_ZOOM - MIN_ZOOM);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    nowZoom = (progress + MIN_ZOOM) / 10f;
                    showZoom();
                    FunctionHelper.setZoomScale(Zoom.CENTER_INVARIANT, nowZoom);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        contentView.findViewById(R.id.confirm_btn).setOnClickListener(v -> popupWindow.dismiss());
        showZoom();
    }

    public static ZoomDialog getInstance() {
        if (instance == null) {
            instance = new ZoomDialog();
        }
        return instance;
    }

    public static void reset() {
        if (instance != null) {
            if (instance.popupWindow.isShowing()) {
                instance.popupWindow.dismiss();
            }
            instance = null;
        }
    }

    public float getNowZoom() {
        return nowZoom;
    }

    public void setNowZoom(float nowZoom) {
        this.nowZoom = nowZoom;
        showZoom();
    }

    private void showZoom() {
        seekBar.setProgress(Math.round(nowZoom * 10) - MIN_ZOOM);
        nowZoomTv.setText(String.format(Locale.ENGLISH, "x%.1f", nowZoom));
    }

    public void show(View parent) {
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }
}
