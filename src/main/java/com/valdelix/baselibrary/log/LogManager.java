/*
 * The app's log file, one instance for the process. init opens the file through the
 * package-private LogWriter and starts its writer thread; the add methods queue lines on it
 * (timed unless addLog(false, ...) says otherwise). addDisplayLog also shows the line in logcat,
 * and addExceptionLog writes a stack trace or error text to both. close ends the file. getFiles
 * lists the log folder, newest first (the log list screens show it).
 */
package com.valdelix.baselibrary.log;

import com.valdelix.baselibrary.utils.LogUtils;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

public class LogManager {

    private static final LogManager INSTANCE = new LogManager();

    private final LogWriter logWriter = new LogWriter();

    private LogManager() {
    }

    public static LogManager getInstance() {
        return INSTANCE;
    }

    /** Opens (appending) the log file named after logTag and starts writing. */
    public void init(String logTag) {
        logWriter.init(logTag);
        logWriter.submit();
    }

    public void addLog(String msg) {
        logWriter.addLog(true, msg);
    }

    public void addLog(boolean withTime, String msg) {
        logWriter.addLog(withTime, msg);
    }

    public void addDisplayLog(String msg) {
        LogUtils.i(msg);
        logWriter.addLog(true, msg);
    }

    public void addExceptionLog(Throwable throwable) {
        StringWriter trace = new StringWriter();
        throwable.printStackTrace(new PrintWriter(trace));
        addExceptionLog(trace.toString());
    }

    public void addExceptionLog(String msg) {
        LogUtils.e(msg);
        logWriter.addLog(true, "Exception: " + msg);
    }

    public void close() {
        logWriter.close();
    }

    public File getCurrentFile() {
        return logWriter.getCurrentFile();
    }

    public File[] getFiles() {
        return logWriter.getFiles();
    }
}
