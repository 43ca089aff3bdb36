/*
 * Camera-mode picker under the mode button: photo, video, time-lapse and panoramic entries. A tap
 * passes the tapped entry, whose id tells the mode, to the screen's listener; the popup stays
 * open (the time-lapse speed popup opens on top of its entry) until a touch outside closes it.
 * isPanoramicEnabled, cleared by the screen while a stunt or tracking runs, dims and disables the
 * panoramic entry the next time the popup opens.
 */
package com.sj.baselibrary.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.sj.baselibrary.R;
import com.valdelix.baselibrary.utils.ViewUtils;

public class SwitchCameraModePopupWindow {

    public static boolean isPanoramicEnabled = true;

    private final PopupWindow popupWindow;
    private final View[] entries;
    private final View panoramicBtn;

    public SwitchCameraModePopupWindow(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_camera_mode, null);
        panoramicBtn = contentView.findViewById(R.id.btn_camera_mode_panoramic);
        entries = new View[]{contentView.findViewById(R.id.btn_camera_mode_photo),
                contentView.findViewById(R.id.btn_camera_mode_video),
                contentView.findViewById(R.id.btn_camera_mode_time_lapse_photography),
                panoramicBtn};
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setOutsideTouchable(true);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        for (View entry : entries) {
            entry.setOnClickListener(listener);
        }
    }

    public void show(View anchor) {
        ViewUtils.setEnabledByAlpha(panoramicBtn, isPanoramicEnabled);
        popupWindow.showAsDropDown(anchor);
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
