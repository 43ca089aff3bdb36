/*
 * One page of the camera-settings popup. SettingFactory builds pages by reflection through their
 * first public constructor (SettingPopup), inflates getLayoutId() with onCreateView, then drives
 * onCreate, onResume, onDestroy and onRelease, and hands device status on through onNotifyStatus.
 * The lifecycle hooks do nothing here; pages override the ones they need.
 */
package com.sj.baselibrary.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

public abstract class BaseLayout {

    protected final SettingPopup mSettingPopup;
    protected final Context mContext;
    private View contentView;

    public BaseLayout(SettingPopup settingPopup) {
        this.mSettingPopup = settingPopup;
        this.mContext = settingPopup.getContext();
    }

    public abstract int getLayoutId();

    public View onCreateView(ViewGroup parent) {
        contentView = LayoutInflater.from(mContext).inflate(getLayoutId(), parent, false);
        return contentView;
    }

    public void onCreate() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    public void onRelease() {
    }

    public <T> void onNotifyStatus(int code, T data) {
    }

    protected View findViewById(int id) {
        return contentView.findViewById(id);
    }

    protected void showToast(int resId) {
        Toast.makeText(mContext, resId, Toast.LENGTH_SHORT).show();
    }
}
