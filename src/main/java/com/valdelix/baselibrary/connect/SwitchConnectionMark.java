/*
 * Which link a remote-controller switch key selects: USB or 4G.
 */
package com.valdelix.baselibrary.connect;

/**
 * 用于切换连接的依据，通常为遥控器切换连接按键
 */
public enum SwitchConnectionMark {
    USB,  //USB连接
    LIVE4G,    //4G连接
}
