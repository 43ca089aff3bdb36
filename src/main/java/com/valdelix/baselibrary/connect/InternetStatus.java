/*
 * Internet availability result: unknown, available or unavailable.
 */
package com.valdelix.baselibrary.connect;

public enum InternetStatus {
    UNKNOWN, //未知
    AVAILABLE, //可用
    UNAVAILABLE, //不可用
}
