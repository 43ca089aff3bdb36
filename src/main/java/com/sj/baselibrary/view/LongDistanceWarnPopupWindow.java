/*
 * Shows a small non-focusable popup warning that the aircraft has passed a distance, and logs the
 * same warning once when it is built. The text is fixed at construction. show places the popup at
 * a fixed offset from the top-start corner, and dismiss closes it only if it is open.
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
import com.valdelix.baselibrary.log.LogManager;
import com.valdelix.baselibrary.utils.ViewUtils;

/**
 * @Description: 长距离飞行提示页面
 */
public class LongDistanceWarnPopupWindow {

    private Context context;
    private PopupWindow popupWindow;
    private TextView tvDistance;

    public LongDistanceWarnPopupWindow(Context context) {
        this(context, 2);
    }

    public LongDistanceWarnPopupWindow(Context context, int distanceKm) {
        this.context = context;
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_long_distance_warn, null);
        tvDistance = contentView.findViewById(R.id.tv_distance);
        // Only 4 selects the four-kilometre text; every other value, including the default 2, gets
        // the two-kilometre one.
        if (distanceKm == 4){
            LogManager.getInstance().addLog("距离超过4km，请注意风速，确保安全返航");
            tvDistance.setText(R.string.距离超过四公里_提示);
        } else {
            LogManager.getInstance().addLog("距离超过2km，请注意风速，确保安全返航");
            tvDistance.setText(R.string.距离超过两公里_提示);
        }
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
    }

    public void show(View view){
        // The anchor view only supplies the window. The popup sits 80 dp from the start edge and
        // 55 dp from the top, converted to pixels for this screen.
        popupWindow.showAtLocation(view, Gravity.START | Gravity.TOP, ViewUtils.dp2px(context, 80), ViewUtils.dp2px(context, 55));
    }

    public boolean isShowing(){
        return popupWindow.isShowing();
    }

    public void dismiss(){
        if (popupWindow.isShowing()){
            popupWindow.dismiss();
        }
    }
}
