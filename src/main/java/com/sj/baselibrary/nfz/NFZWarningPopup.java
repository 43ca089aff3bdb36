/*
 * Shows a no-fly warning in a 480 dp wide PopupWindow that is created non-focusable, so touches
 * outside it still reach the screen below. Callers set the text with setHighWarning from the
 * monitor's results, then show it centered on a parent view and dismiss it when done.
 */
package com.sj.baselibrary.nfz;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sj.baselibrary.R;
import com.sj.baselibrary.databinding.PopupWindowNoFlyZoneWarningBinding;
import com.valdelix.baselibrary.utils.ViewUtils;

public class NFZWarningPopup {
    private PopupWindow popupWindow;
    private Context context;
    private TextView tvMessage;
    private PopupWindowNoFlyZoneWarningBinding mBinding;

    public NFZWarningPopup(Context context) {
        this.context = context;
        mBinding = PopupWindowNoFlyZoneWarningBinding.inflate(LayoutInflater.from(context));
        tvMessage = mBinding.tvMessage;

        popupWindow = new PopupWindow(mBinding.getRoot(),
                ViewUtils.dp2px(context,480),
                ViewGroup.LayoutParams.WRAP_CONTENT,
                false);
    }

    /**
     * PHONE always gives the phone text, whatever the other arguments are. In a no-fly state, a
     * height of 200 or less gives tips_2 even in phone mode; above 200 the choice is tips_1 in
     * phone mode and tips_3 otherwise, so height 250 without phone mode shows tips_3. Outside the
     * no-fly state tips_4 is shown.
     */
    public void setHighWarning(boolean isNoFlyState,int height, boolean isModePhone,NFZModel nfzModel) {
        if(nfzModel == NFZModel.PHONE){
            tvMessage.setText(R.string.nfz_phone_tips);
        }else if(isNoFlyState){
            if(isModePhone && height > 200){
                tvMessage.setText(R.string.nfz_drone_tips_1);
            }else if(height <= 200){
                tvMessage.setText(R.string.nfz_drone_tips_2);
            }else{
                tvMessage.setText(R.string.nfz_drone_tips_3);
            }
        }else{
            tvMessage.setText(R.string.nfz_drone_tips_4);
        }
    }


    public void show(View parent) {
        popupWindow.showAtLocation(parent, Gravity.CENTER,0,0);
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    /**
     * Checks isShowing first, so calling this on a hidden popup does nothing.
     */
    public void dismiss() {
        if(popupWindow.isShowing()){
            popupWindow.dismiss();
        }
    }
}
