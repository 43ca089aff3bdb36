/*
 * Message transport; UDP means TCP plus UDP, NONE means no transport.
 */
package com.valdelix.baselibrary.connect;

/**
 * 消息传输方式
 */

public enum MsgType {
    UDP,    //TCP + UDP
    TCP,    //TCP
    NONE    //无传输
}
