/*
 * Rounded popup (radius 15) with two tab buttons and a container into which SettingFactory swaps
 * the ISO and pixel pages. Visibility drives the page lifecycle: GONE releases the factory, while
 * any other value rebinds it to this container, shows the ISO page and asks the device for white
 * balance, contrast, saturation, sharpen and luma through HisiCommandHelper. setNotifyStatus hands
 * device status to the page currently shown.
 */
package com.sj.baselibrary.popup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.sj.baselibrary.R;
import com.sj.baselibrary.popup.layout.ISOLayout;
import com.sj.baselibrary.popup.layout.PixelLayout;
import com.valdelix.baselibrary.hisi.HisiCommandHelper;
import com.valdelix.baselibrary.widgets.CustomButton;
import com.valdelix.baselibrary.widgets.rclayout.RCRelativeLayout;

/**
 * 相机设置视图
 */

public class SettingPopup extends RCRelativeLayout {

    //iso
    CustomButton mBtnIso;
    //像素
    CustomButton mBtnPixel;

    FrameLayout layoutContainer;
    public SettingPopup(Context context) {
        super(context);
        init(context);
    }

    public SettingPopup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Only this constructor runs notifyLayout; the other two leave that to the first setVisibility
     * call with a value other than GONE.
     */
    public SettingPopup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);

        notifyLayout();
    }

    public void init(Context context) {
        this.setRadius(15);
        LayoutInflater.from(context).inflate(R.layout.dialog_setting_layout, this);
        mBtnIso = (CustomButton) findViewById(R.id.btn_iso);

        mBtnPixel = (CustomButton) findViewById(R.id.btn_pixel);

        layoutContainer = (FrameLayout) findViewById(R.id.layout_setting_container);

        mBtnIso.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // switchLayout returns without change if the ISO page is already on top, but the
                // icons are still set.
                SettingFactory.switchLayout(ISOLayout.class);
                mBtnIso.setImageResource(R.drawable.ic_hs_iso_pressed);
                mBtnPixel.setImageResource(R.drawable.ic_hs_pixel_normal);
            }
        });

        mBtnPixel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                SettingFactory.switchLayout(PixelLayout.class);
                mBtnIso.setImageResource(R.drawable.ic_hs_iso_normal);
                mBtnPixel.setImageResource(R.drawable.ic_hs_pixel_pressed);
            }
        });

    }


    /**
     * After onRelease the stack is empty, so a fresh ISO page is built; without a release in
     * between, an ISO page already on top is kept and a pixel page is replaced.
     */
    private void notifyLayout() {
        SettingFactory.init(layoutContainer,this);
        SettingFactory.switchLayout(ISOLayout.class);
        mBtnIso.setImageResource(R.drawable.ic_hs_iso_pressed);
        mBtnPixel.setImageResource(R.drawable.ic_hs_pixel_normal);
        HisiCommandHelper.getWb();
        HisiCommandHelper.getContrast();
        HisiCommandHelper.getSaturation();
        HisiCommandHelper.getSharpen();
        HisiCommandHelper.getLuma();
    }
    
    public <T> void setNotifyStatus(int code, T data){
        SettingFactory.onNotifyStatus(code,data);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // INVISIBLE also takes the else branch, rebuilding the page and re-requesting the device
        // values.
        if(visibility == GONE){
            SettingFactory.onRelease();
        }else{
            notifyLayout();
        }
    }
}
