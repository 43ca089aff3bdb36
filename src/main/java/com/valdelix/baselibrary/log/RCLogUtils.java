/*
 * The remote controller's log: a LogWriter of its own, opened when the remote controller's link
 * writes to it. AppLifecycleListener releases it when the app goes to the background. getFiles
 * lists its folder (LogWriter's), newest first, for RCLogListActivity.
 */
package com.valdelix.baselibrary.log;

import java.io.File;

public class RCLogUtils {
    private static LogWriter writer;

    public static synchronized void release() {
        if (writer != null) {
            writer.close();
            writer = null;
        }
    }

    public static synchronized File[] getFiles() {
        return (writer != null ? writer : new LogWriter()).getFiles();
    }
}
