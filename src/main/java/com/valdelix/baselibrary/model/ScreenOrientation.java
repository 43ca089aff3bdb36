/*
 * Lists portrait and landscape layouts; PlayInfo defaults to LANDSCAPE.
 */
package com.valdelix.baselibrary.model;

public enum ScreenOrientation {

    PORTRAIT_CORP,//竖屏 裁剪
    PORTRAIT_FULL,//竖屏
    PORTRAIT_LANDSCAPE_CORP,//竖屏-播放区是横向
    //横屏
    LANDSCAPE
}
