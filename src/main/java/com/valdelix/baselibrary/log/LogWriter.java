/*
 * Writes log lines to a file on a single background thread. init opens an appending stream to a
 * file inside a Logcat folder. submit wraps that stream in a UTF-8 buffered writer and starts the
 * writer loop. addLog queues formatted lines and wakes the loop, which writes them in batches of
 * up to 100 and flushes after each batch. forceAddLog writes directly on the caller's thread.
 * close writes an end marker, schedules the stream shutdown on the worker and stops the executor.
 * Calls must happen in the order init, submit, then logging.
 */
package com.valdelix.baselibrary.log;

import android.text.TextUtils;

import com.valdelix.baselibrary.base.BaseApplication;
import com.valdelix.baselibrary.utils.LogUtils;
import com.valdelix.baselibrary.utils.SystemUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * 日志子线程写入器，日志通过BlackingQueue存取
 */
class LogWriter {

    private final static String folderName = "Logcat";

    /**
     * Extension given both to new log files and to renamed ones.
     */
    private final String SUFFIX = ".db";


    private File mCurrentFile;

    private File mFolderFile;

    private ExecutorService mExecutorService;

    private BufferedWriter bufferedWriter;//字符缓存管道

    private final Object lockWriterLoop = new Object();//日志循环锁

    /***
     * 日志任务队列，在没有启动日志记录时最多缓冲1W条
     */
    private final BlockingQueue<String> blockingQueue = new ArrayBlockingQueue<>(10000);

    /**
     * Set to true by the writer loop itself and cleared by close() or by the loop after an error.
     * The loop keeps running only
     * while this is true.
     */
    private boolean isLoggingActive = false;//是否允许写入文件

    private FileOutputStream outputStream = null;// 定义一个输出流对象

    LogWriter() {

    }

    /***
     * 初始化输出流管道
     * @param logTag 日志标签，用于给文件取名字
     */
    public void init(String logTag) {
        try {
            //创建日志文件
            String logName = SystemUtil.getDeviceBrand() + "_" + BaseApplication.getInstance().getAppName() + "_" + logTag + SUFFIX;
            File folder = new File(BaseApplication.getInstance().onGetLogFolder(), LogWriter.folderName);
            if (!folder.exists()) {
                // mkdir creates only the last folder level, so the folder returned by
                // onGetLogFolder must already exist.
                folder.mkdir();
            }
            File file = new File(folder, logName);
            if (!file.exists()) {
                file.createNewFile();
            }
            mCurrentFile = file;
            mFolderFile = folder;
            // Append mode, so calling init again with the same tag continues the existing file
            // rather than overwriting it.
            outputStream = new FileOutputStream(file, true);//是否追加日志
        } catch (IOException e) {
            // On failure outputStream stays null, and the OutputStreamWriter constructor in submit
            // then throws. That exception is caught there, so no writer thread starts.
            e.printStackTrace();
        }

    }

    /***
     * 启动日志线程
     * 执行初始化之后要调用这一步
     */
    public void submit() {
        try {
            // Drops any lines queued before the thread starts, so only lines added after submit
            // reach the file.
            blockingQueue.clear();
            OutputStreamWriter bos = new OutputStreamWriter(outputStream, StandardCharsets.UTF_8);//字节缓存管道
            bufferedWriter = new BufferedWriter(bos);
            //记录日志线程
            mExecutorService = Executors.newSingleThreadExecutor();
            // The single-thread executor runs addLogTask, and later closeTask, one after the other
            // on the same thread.
            mExecutorService.submit(addLogTask);

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /***
     * 插入一条日志
     *
     * @param msg 需要记录的日志消息
     * @param t   - true 带时间 ,f 不带时间
     */
    public void addLog(boolean t, String msg) {

        try {

            String format;
            format = logFormat(t, msg);

            if (TextUtils.isEmpty(format)) {
                return;
            }
            //添加到消息队列
            if (!blockingQueue.offer(format)) {
                LogUtils.e("日志队列已满");
            }
            // notifyAll must be called while holding the same lock the loop waits on. It wakes the
            // loop if it is waiting on an empty queue.
            synchronized (lockWriterLoop) {
                lockWriterLoop.notifyAll();// 唤醒等待中的日志写入线程
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 强制立即添加到日志文件，主要用于关闭日志文件
     * @param t 是否添加时间，换行前缀
     * @param msg 日志信息
     */
    public void forceAddLog(boolean t, String msg) {
        try {
            String format = logFormat(t, msg);
            if (bufferedWriter != null) {
                // Written immediately on the caller's thread, bypassing the queue. Lines still
                // waiting in the queue are written after this one.
                bufferedWriter.write(format);
                bufferedWriter.newLine();
                bufferedWriter.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String logFormat(boolean t, String msg) {
        String format;
        if (t) {
            // A new formatter on each call. A true flag turns msg into something like "14:03:07:
            // msg".
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss", Locale.US);
            format = simpleDateFormat.format(new Date(System.currentTimeMillis())) + ": " + msg;
        } else {
            format = msg;
        }
        return format;
    }

    /***
     * 关闭任务
     */
    public void close() {
        // Cleared first, so the writer loop stops the next time it checks the flag.
        synchronized (lockWriterLoop) {
            isLoggingActive = false;
            lockWriterLoop.notifyAll();
        }
        try {
            if (mExecutorService == null) {
                return;
            }
            if (bufferedWriter != null) {
                bufferedWriter.write("-----关闭日志记录-----");
                bufferedWriter.newLine();
                bufferedWriter.flush();
            }
            // closeTask is queued behind addLogTask on the same thread, so it runs only after the
            // loop returns.
            mExecutorService.submit(closeTask);
            mExecutorService.shutdown();
            // awaitTermination waits up to 300 ms for closeTask to finish, and then shutdownNow
            // interrupts the worker.
            if (!mExecutorService.awaitTermination(300, TimeUnit.MILLISECONDS)) {
                mExecutorService.shutdownNow();
            }
        } catch (IOException | InterruptedException e) {
            LogUtils.e(e.getMessage());
            // Restores the caller's interrupt status after an InterruptedException.
            Thread.currentThread().interrupt();
            mExecutorService.shutdownNow();
        } finally {
            //clear executorService
            mExecutorService = null;
        }
    }

    public File[] getFiles() {
        File folder = new File(BaseApplication.getInstance().onGetLogFolder(), folderName);
        if (!folder.exists()) {
            folder.mkdir();
        }
        File[] files = folder.listFiles();

        //get files by last modify sort
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File o1, File o2) {
                long diff = o1.lastModified() - o2.lastModified();
                int ret = 0;
                if (diff > 0) {
                    ret = -1;
                } else if (diff == 0) {
                    ret = 0;
                } else {
                    ret = 1;
                }
                return ret;
            }
        });
        return files;
    }

    public File getCurrentFile() {
        return mCurrentFile;
    }

    public File getFolderFile() {
        return mFolderFile;
    }

    public boolean renameToFile(String fileName) {
        File oldFile = getCurrentFile();
        File newFile = new File(mFolderFile, fileName + SUFFIX);
        // The name logged is the file that LogManager reports as current, not this writer's
        // mCurrentFile.
        LogUtils.d("文件重命名", fileName, LogManager.getInstance().getCurrentFile().getName());
        // 重命名文件
        boolean success = oldFile.renameTo(newFile);
        // 检查是否成功
        if (success) {
            mCurrentFile = newFile;
            LogUtils.d("文件重命名成功！");
        } else {
            LogUtils.d("文件重命名失败！");
        }
        return success;
    }

    private final Runnable addLogTask = new Runnable() {
        @Override
        public void run() {
            // The flag is set inside the task, so the loop starts as soon as the executor runs it.
            isLoggingActive = true;
            List<String> queue = new ArrayList<>(100);
            while (isLoggingActive) {
                int updateItem = 0;
                try {
                    String data;
                    // Takes at most 100 lines per pass. Any lines left over are written in the
                    // next pass, without waiting.
                    while (updateItem < 100 && (data = blockingQueue.poll()) != null) {//更新数据的最大批次是100个
                        queue.add(data);
                        updateItem++;
                    }

                    if (!queue.isEmpty()) {
                        for (String str : queue) {
                            // The line break is written before each entry, so every queued line
                            // starts on a new line after whatever came before it.
                            bufferedWriter.newLine();
                            bufferedWriter.write(str);
                        }
                        bufferedWriter.flush();
                        queue.clear();
                    } else {
                        synchronized (lockWriterLoop) {
                            // Waits only when the queue was empty. addLog's notifyAll wakes it to
                            // drain new lines.
                            if (isLoggingActive) {
                                lockWriterLoop.wait();
                            }
                        }
                    }
                } catch (IOException | InterruptedException e) {
                    // Sets the interrupt flag again and stops the loop.
                    Thread.currentThread().interrupt();
                    isLoggingActive = false;
                    e.printStackTrace();
                }
            }
        }
    };


    private final Runnable closeTask = new Runnable() {
        @Override
        public void run() {
            try {
                if (outputStream != null) {
                    // The raw stream is flushed and closed before the buffered writer is closed,
                    // and both references are then set to null.
                    outputStream.flush();
                    outputStream.close();
                    outputStream = null;
                }
                if (bufferedWriter != null) {
                    bufferedWriter.close();
                    bufferedWriter = null;
                }
                if (blockingQueue != null) {
                    // Lines still waiting in the queue at close time are discarded and never
                    // written.
                    blockingQueue.clear();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    };
}
