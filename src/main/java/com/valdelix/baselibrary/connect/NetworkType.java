/*
 * Type of network in use: Wi-Fi, cellular or unknown.
 */
package com.valdelix.baselibrary.connect;

public enum NetworkType {
    WIFI, //WIFI
    CELLULAR, //蜂窝网
    UNKNOWN, //未知
}
