/*
 * Records a message, with the time, in the app log file kept by LogManager.
 */
package com.valdelix.baselibrary.utils;

import com.valdelix.baselibrary.log.LogManager;

public class LogRecordUtils {

    public static void addLog(Object msg) {
        LogManager.getInstance().addLog(String.valueOf(msg));
    }
}
