/*
 * Logcat helper: d/i/w/e join their arguments with spaces and log them under the calling class's
 * simple name, only while the switch set by setShowLog is on (it starts on). print writes the
 * joined arguments to standard output whatever the switch says.
 */
package com.valdelix.baselibrary.utils;

import android.util.Log;

public class LogUtils {

    private static volatile boolean showLog = true;

    public static void setShowLog(boolean show) {
        showLog = show;
    }

    public static void d(Object... msg) {
        log(Log.DEBUG, msg);
    }

    public static void i(Object... msg) {
        log(Log.INFO, msg);
    }

    public static void w(Object... msg) {
        log(Log.WARN, msg);
    }

    public static void e(Object... msg) {
        log(Log.ERROR, msg);
    }

    public static void print(Object... msg) {
        System.out.println(join(msg));
    }

    private static void log(int priority, Object... msg) {
        if (showLog) {
            Log.println(priority, callerTag(), join(msg));
        }
    }

    private static String join(Object... msg) {
        if (msg == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < msg.length; i++) {
            if (i > 0) {
                sb.append(' ');
            }
            sb.append(msg[i]);
        }
        return sb.toString();
    }

    /** Simple name of the first class on the stack that is not this one. */
    private static String callerTag() {
        for (StackTraceElement element : new Throwable().getStackTrace()) {
            String className = element.getClassName();
            if (!className.equals(LogUtils.class.getName())) {
                String simple = className.substring(className.lastIndexOf('.') + 1);
                int inner = simple.indexOf('$');
                return inner > 0 ? simple.substring(0, inner) : simple;
            }
        }
        return "LogUtils";
    }
}
