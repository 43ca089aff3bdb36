/*
 * Whether external access uses a socket (STA mode) or USB accessory.
 */
package com.valdelix.baselibrary.connect;

/**
 * 意思：是否作为外接设备供访问
 */
public enum ExternalDevType {
    SOCKET, // STA模式，WiFi或5G
    USB,    // USB Accessory
}
