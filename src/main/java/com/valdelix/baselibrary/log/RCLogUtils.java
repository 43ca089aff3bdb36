/*
 * The remote controller's log: a LogWriter of its own, opened when the remote controller's link
 * writes to it. AppLifecycleListener releases it when the app goes to the background.
 */
package com.valdelix.baselibrary.log;

public class RCLogUtils {
    private static LogWriter writer;

    public static synchronized void release() {
        if (writer != null) {
            writer.close();
            writer = null;
        }
    }
}
