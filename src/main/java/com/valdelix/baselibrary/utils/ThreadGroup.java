/*
 * Default handler for uncaught exceptions (BaseApplication installs it when
 * ConfigureInfo.CAUGHT_EXCEPTION is set): writes the thread name and stack trace to the app log,
 * then hands the exception on to the handler that was the default before it.
 */
package com.valdelix.baselibrary.utils;

import com.valdelix.baselibrary.log.LogManager;

public class ThreadGroup implements Thread.UncaughtExceptionHandler {

    private final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        LogManager.getInstance().addLog("uncaught exception in thread " + thread.getName());
        LogManager.getInstance().addExceptionLog(throwable);
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
