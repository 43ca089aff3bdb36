/*
 * Transport a connection reports: unknown, socket (TCP/UDP), USB or RTC.
 */
package com.valdelix.baselibrary.connect;

/**
 * 通信通道
 */
public enum CommunicationChannel {
    UNKNOWN,    //  未知
    SOCKET,     //  Socket通信，可以是TCP，也可以是UDP
    USB,        //  USB直连
    RTC,
}
