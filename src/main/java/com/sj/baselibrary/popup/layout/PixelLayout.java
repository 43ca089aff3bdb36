/*
 * The pixel page of the camera-settings popup (setting_layout_pixel), which the popup's pixel tab
 * switches to. It shows its layout; nothing in the app reads or drives its controls yet.
 */
package com.sj.baselibrary.popup.layout;

import com.sj.baselibrary.R;
import com.sj.baselibrary.popup.BaseLayout;
import com.sj.baselibrary.popup.SettingPopup;

public class PixelLayout extends BaseLayout {

    /**
     * Must stay the first public constructor: SettingFactory creates pages reflectively with one
     * SettingPopup.
     */
    public PixelLayout(SettingPopup mSettingPopup) {
        super(mSettingPopup);
    }

    @Override
    public int getLayoutId() {
        return R.layout.setting_layout_pixel;
    }
}
