/*
 * Popup that drops below an anchor view and shows Wi-Fi and remote-control signal values as
 * labelled text. Both values start as N/A and are overwritten by setWifiSignal and setRcSignal
 * whenever the caller has a new reading.
 */
package com.sj.baselibrary.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sj.baselibrary.R;
import com.valdelix.baselibrary.utils.ScreenUtils;

public class SignalPopup extends PopupWindow {

    private Context context;
    private TextView tv_rc_strength;
    private TextView tv_wifi_strength;

    public SignalPopup(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.popup_signal, null);
        setContentView(view);
        // The background is an ArrowsDrawable built with Gravity.TOP and an 8 dp size, padded by 1
        // dp. Both dp values are converted to pixels for the current screen first.
        ArrowsDrawable arrowsDrawable = new ArrowsDrawable(Gravity.TOP, ScreenUtils.dp2px(context, 8.0F));
        arrowsDrawable.setPadding(ScreenUtils.dp2px(context, 1.0F));
        setBackgroundDrawable(arrowsDrawable);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(false);
        initView(view);
    }

    private void initView(View view) {
        tv_rc_strength = view.findViewById(R.id.tv_rc_strength);
        tv_wifi_strength = view.findViewById(R.id.tv_wifi_strength);
        tv_wifi_strength.setText("WiFi信号：" + "N/A");
        tv_rc_strength.setText("遥控信号：" + "N/A");
    }

    public void show(View view) {
        // Anchors the popup directly under the view with no horizontal or vertical offset.
        showAsDropDown(view, 0, 0);
    }

    public void setWifiSignal(final int signal) {
        // The value is written as a raw integer with no unit or scaling. The null check matters
        // only if the layout lacks the view id.
        if (tv_wifi_strength != null) {
            tv_wifi_strength.setText("Wi-Fi信号：" + signal);
        }
    }

    public void setRcSignal(final int signal) {
        if (tv_rc_strength != null) {
            tv_rc_strength.setText("遥控信号：" + signal);
        }
    }

}
