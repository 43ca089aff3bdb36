/*
 * Abstract USB remote-album client that fetches a device's file list, caches thumbnails and
 * downloads full source files. A fixed-rate task polls the received filename text, asks the
 * subclass to parse it into a Names list, and then walks that list one thumbnail at a time. Each
 * finished thumbnail moves mFilenameIndex forward and requests the next one. Source files arrive
 * as byte chunks on downloadSourceQueue, are drained by a worker thread into a file, and are
 * guarded by a timeout monitor. requestFilenameList must run first, because it creates the
 * executor and list that the download and close paths use. Results reach the listeners through
 * posts to the main thread.
 */
package com.bravetra.usb;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bravetra.entity.AlbumBean;
import com.bravetra.entity.Setting;
import com.bravetra.listener.OnUsbDownloadListener;
import com.bravetra.listener.OnUsbRefreshListener;
import com.valdelix.baselibrary.base.BaseApplication;
import com.valdelix.baselibrary.connect.manager.DataNoticeManager;
import com.valdelix.baselibrary.connect.usb.UsbWriteCommands;
import com.valdelix.baselibrary.log.LogManager;
import com.valdelix.baselibrary.model.AlbumTag;
import com.valdelix.baselibrary.utils.FileUtils;
import com.valdelix.baselibrary.utils.LogUtils;
import com.valdelix.baselibrary.utils.ObjectUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class UsbAlbum {
    //region 变量
    protected static final String FILE_NAME_SEPARATOR = "0d0a";
    protected static final String PATH_SEPARATOR = "/";
    protected static final int FILE_SOURCE = 0;
    protected static final int FILE_THUMBNAIL = 1;
    protected int downloadFileType = FILE_THUMBNAIL;
    /**
     * Transfer states for both the thumbnail and source flows: IDLE becomes START when a request
     * is sent, START becomes PROGRESS when a header frame arrives, and any reset returns to IDLE.
     */
    protected static final int DOWNLOAD_IDLE = 0;
    protected static final int DOWNLOAD_START = 1;
    protected static final int DOWNLOAD_PROGRESS = 2;
    private final AtomicInteger downloadThumbnailState = new AtomicInteger(DOWNLOAD_IDLE);
    private final AtomicInteger downloadSourceState = new AtomicInteger(DOWNLOAD_IDLE);
    // 线程池
    private ScheduledExecutorService mExecutorService;
    private ScheduledFuture<?> mFutureFilename;
    private ScheduledFuture<?> mFutureDownloadThumbnail;
    /**
     * Counts empty polls of the filename buffer. Polls 1 to 6 resend the request, and the 7th
     * empty poll, 6000 + 6 × 3000 = 24000 ms after the request, gives up.
     */
    private int mFutureFilenameCounter = 0;
    private final int mFutureFilenameMax = 6;

    // USB返回名称缓存字符串
    protected StringBuffer mFilenameBuffer;
    private List<Names> mFilenameList;
    private int mFilenameTotal = 0;
    /**
     * mFilenameIndex is the list position whose thumbnail is being fetched, and lastFilenameIndex
     * is its value at the previous watchdog tick.
     */
    private int mFilenameIndex = 0;
    private int lastFilenameIndex = 0;

    //相册缩略图下载
    private int thumbnailNowLength;
    private int thumbnailSumLength;
    private ByteArrayOutputStream thumbnailBuffer;

    //相册源文件下载
    private OnUsbDownloadListener onUsbDownloadListener;
    private DownloadTimeoutMonitor downloadTimeoutMonitor;
    /**
     * Raw source-file chunks, consumed in order by downloadSourceFileTask.
     */
    protected LinkedBlockingQueue<byte[]> downloadSourceQueue;
    private FileOutputStream mSourceOutputStream = null;
    private BufferedOutputStream mSourceBufferedStream = null;
    private int sourceNowLength;
    private int sourceSumLength;
    private int sourceDownloadIndex;
    /**
     * Set only when the source header frame arrives, so a non-null value together with PROGRESS
     * means a partial file exists on disk.
     */
    private File mSaveSourceFile = null;
    private OnUsbRefreshListener onUsbRefreshListener;
    private Handler mUiHandler;
    //endregion

    //region 接口
    protected abstract AlbumTag getTag();

    protected abstract void onRequestRemoteFilename();

    protected abstract String getDirectoryName();

    /**
     * Parses the accumulated filename text into entries; the returned list becomes mFilenameList.
     */
    protected abstract List<Names> onFilenameSortOut(String filename);

    protected abstract void onRequestDownloadThm(Names names);

    protected abstract void onRequestDownloadSourceFile(Names names);
    //endregion

    //region private Runnable任务
    /**
     * 获取文件名称
     */
    private final Runnable retrieveFilenameTask = new Runnable() {
        @Override
        public void run() {
            try {
                if (Thread.currentThread().isInterrupted()) {
                    LogUtils.d("retrieveFilenameTask 已中断，退出");
                    return;
                }

                // Any non-empty text is treated as the full list; no completeness check is made
                // before parsing.
                final String filenameBuffer = mFilenameBuffer.toString();
                LogUtils.d("收到数据", getTag(), filenameBuffer);
                if (TextUtils.isEmpty(filenameBuffer)) {
                    mFutureFilenameCounter++;
                    if (mFutureFilenameCounter > mFutureFilenameMax) {
                        cancelFutureFilename();
                        LogUtils.d("获取USB" + getTag() + "名称为空 18000ms后关闭重发");
                        LogManager.getInstance().addLog("USB远程相册照片获取为空 18000ms后关闭重发");
                        onThmNull();
                    } else {
                        //没获取到文件名称，需重发
                        onRequestRemoteFilename(); //需求命令
                        LogUtils.d("获取USB" + getTag() + "名称为空 重发 recount = " + mFutureFilenameCounter);
                        LogManager.getInstance().addLog("获取USB" + getTag() + "名称为空 重发 recount = " + mFutureFilenameCounter);
                    }
                } else {  //获取到了文件名称
                    // A fresh list replaces any earlier one, so positions from a previous listing
                    // no longer apply.
                    mFilenameList = new ArrayList<>();
                    mFilenameList.addAll(onFilenameSortOut(filenameBuffer));  //需求命令
                    // The thumbnail walk starts before this poll is cancelled, so it runs on this
                    // pool thread.
                    downloadFirstThumbnail();
                    cancelFutureFilename();
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e("retrieveFilenameTask", e.getMessage());
            }
        }
    };

    /**
     * 缩略图下载卡住时重新请求
     */
    private final Runnable retrieveDownloadThumbnailTask = new Runnable() {
        @Override
        public void run() {
            try {
                if (lastFilenameIndex == mFilenameIndex) {
                    LogUtils.d("卡住重新获取", getTag());
                    // Drops any partial thumbnail data and forces START, so the next header frame
                    // is accepted even if a transfer was half done.
                    resetThumbnailParam();
                    Names names = mFilenameList.get(mFilenameIndex);
                    downloadThumbnailState.set(DOWNLOAD_START);
                    onRequestDownloadThm(names);  //需求命令
                }
                lastFilenameIndex = mFilenameIndex;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };
    //endregion

    //region 线程池任务
    /**
     * 下载源文件任务
     */
    private final Runnable downloadSourceFileTask = new Runnable() {
        @Override
        public void run() {
            while (downloadSourceState.get() > DOWNLOAD_IDLE) {
                byte[] dataBuffer = downloadSourceQueue.poll();
                if (dataBuffer != null) {
                    onReceiveSourceFileData(dataBuffer);
                    if (downloadTimeoutMonitor != null) {
                        downloadTimeoutMonitor.resetTimer();
                    }
                }
            }
        }
    };

    /**
     * 关闭输出流任务
     */
    private final Runnable closeDownloadSourceTask = new Runnable() {
        @Override
        public void run() {
            try {
                if (mSourceOutputStream != null) {
                    mSourceOutputStream.close();
                    mSourceOutputStream = null;
                }
                if (mSourceBufferedStream != null) {
                    mSourceBufferedStream.close();
                    mSourceBufferedStream = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    //endregion

    public UsbAlbum() {
        // Callbacks are posted through this main-looper handler, which the timeout monitor also
        // receives.
        mUiHandler = new Handler(Looper.getMainLooper());
        downloadTimeoutMonitor = new DownloadTimeoutMonitor(mUiHandler);
        downloadTimeoutMonitor.setOnDownloadTimeoutListener(onDownloadTimeoutListener);
    }

    /**
     * On timeout, a transfer already past its header is interrupted on the device and its partial
     * file is deleted, with the media database refreshed for that path. A transfer still waiting
     * for its header is only reset. Either way the state returns to IDLE and onTimeout is
     * reported.
     */
    private final DownloadTimeoutMonitor.OnDownloadTimeoutListener onDownloadTimeoutListener = () -> {
        if (isDownloadingSourceFile()) {   //正在下载源文件，是时候发送终止命令了
            interruptDownload();
            String filePath = mSaveSourceFile.getPath();
            if (mSaveSourceFile.delete()) {
                LogManager.getInstance().addDisplayLog("相册下载源文件超时,删除损坏图片成功");
                FileUtils.refreshDatabase(filePath);
            } else {
                LogManager.getInstance().addDisplayLog("相册下载源文件超时,删除损坏图片失败");
            }
        }
        closeDownloadSource();

        onTimeout();
    };

    /**
     * Tears down in an order that matters. closeDownloadSource queues the stream-close task before
     * shutdown(), and shutdown still runs already queued tasks, so the streams are closed.
     */
    public void release() {
        try {
            LogUtils.e("远程相册销毁", isDownloadingSourceFile());
            LogManager.getInstance().addLog("远程相册销毁");
            if (isDownloadingSourceFile()) {
                interruptDownload();
                LogUtils.e("下载中-断开下载");
                String filePath = mSaveSourceFile.getPath();
                if (mSaveSourceFile.delete()) {
                    LogUtils.e("删除下载中的文件-删除成功");
                    FileUtils.refreshDatabase(filePath);
                } else {
                    LogUtils.e("删除下载中的文件-删除失败");
                }
            }
            // Unregisters by tag before the schedules are cancelled.
            DataNoticeManager.getInstance().removeOnUsbAlbumListener(getTag());
            cancelFutureFilename();
            cancelFutureThumbnail();
            resetThumbnailParam();
            closeDownloadSource();
            if (mExecutorService != null) {
                mExecutorService.shutdown();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * False while only START, because no file has been opened until the header frame arrives.
     */
    public boolean isDownloadingSourceFile() {
        return downloadSourceState.get() == DOWNLOAD_PROGRESS && mSaveSourceFile != null;
    }

    public void interruptDownload() {
        if (isDownloadingSourceFile()) {
            UsbWriteCommands.interruptDownload(); //需求命令
        }
    }

    /**
     * Starts a listing. It resets the retry count and buffer, sends the request, creates a
     * 4-thread pool if none is live (release shuts it down), and replaces any earlier poll
     * schedule.
     */
    public void requestFilenameList() {
        mFutureFilenameCounter = 0;
        downloadFileType = FILE_THUMBNAIL;
        mFilenameBuffer = new StringBuffer();
        onRequestRemoteFilename();  //需求命令
        if (mExecutorService == null || mExecutorService.isShutdown()) {
            mExecutorService = Executors.newScheduledThreadPool(2 * 2);
        }
        cancelFutureFilename();
        mFutureFilename = mExecutorService.scheduleAtFixedRate(retrieveFilenameTask, 6000, 3000, TimeUnit.MILLISECONDS);
    }

    private void cancelFutureFilename() {
        if (mFutureFilename != null) {
            mFutureFilename.cancel(true);
            mFutureFilename = null;
        }
    }

    private void cancelFutureThumbnail() {
        if (mFutureDownloadThumbnail != null) {
            mFutureDownloadThumbnail.cancel(true);
            mFutureDownloadThumbnail = null;
        }
    }

    /**
     * Walks the list from the start. Entries whose cached thumbnail exists are posted at once, and
     * the walk stops at the first missing one and requests it. For example, with 5 entries where 0
     * and 1 are cached, 0 and 1 are posted and entry 2 is requested. Later entries are then
     * fetched by the receive chain without this cache check. If every entry is cached, onComplete
     * follows the last one.
     */
    private void downloadFirstThumbnail() {
        mFilenameTotal = mFilenameList.size();
        mFilenameIndex = 0;
        if (mFilenameTotal == 0) {
            onComplete();
        } else {
            for (int i = 0; i < mFilenameList.size(); i++) {
                String thmBaseNameExt = mFilenameList.get(i).getThmBaseNameExt();
                String thmBaseName = mFilenameList.get(i).getThmBaseName();
                LogUtils.d("saveName", thmBaseNameExt, thmBaseName);
                final File thmBaseExistsFile = new File(getFileDirectory(), thmBaseNameExt);
                boolean isExists = thmBaseExistsFile.exists();
                mFilenameIndex = i;
                LogUtils.d("isExists", isExists);
                if (!isExists) {
                    requestDownloadThumbnail();
                    break;
                } else {
                    AlbumBean albumBean = new AlbumBean();
                    albumBean.setFtpName(thmBaseNameExt);
                    albumBean.setThumbnail(thmBaseExistsFile);
                    albumBean.setTitleTime(thmBaseName);
                    String srcBaseNameExt = mFilenameList.get(mFilenameIndex).getSrcBaseNameExt();
                    LogUtils.d("sourceFile", srcBaseNameExt);
                    // An entry counts as downloaded when its source file already exists under
                    // Setting.savePath.
                    File sourceFile = new File(Setting.savePath, srcBaseNameExt);
                    if (sourceFile.exists()) {
                        albumBean.setDownload(true);
                        albumBean.setFile(sourceFile);
                    } else {
                        albumBean.setDownload(false);
                    }
                    onLoad(albumBean);
                    if (i == mFilenameList.size() - 1) {
                        onComplete();
                    }
                }
            }
        }
    }

    /**
     * 请求下载缩略图
     */
    private void requestDownloadThumbnail() {
        try {
            LogUtils.d("requestDownloadThumbnail", downloadThumbnailState.get());
            if (downloadThumbnailState.compareAndSet(DOWNLOAD_IDLE, DOWNLOAD_START)) {
                Names names = mFilenameList.get(mFilenameIndex);
                LogUtils.d("requestDownloadThumbnail", names.toString());
                onRequestDownloadThm(names);  //需求命令
                mFutureDownloadThumbnail = mExecutorService.scheduleAtFixedRate(retrieveDownloadThumbnailTask, 4000, 2000, TimeUnit.MILLISECONDS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A thumbnail arrives as a header frame followed by continuation frames. The header starts
     * 0xFF 0xFF, then 4 length bytes, then payload. For example, a 100-byte header declaring 1000
     * stores 94 bytes, a 500-byte frame brings the count to 594, and a 406-byte frame reaches 1000
     * and completes.
     */
    protected void onReceiveThumbnailFileData(byte[] data) {
        try {
            int length = data.length;
            byte[] dataTemp = new byte[data.length];
            System.arraycopy(data, 0, dataTemp, 0, data.length);
            byte[] pix;
            // The header is accepted only in START. In PROGRESS, a frame beginning 0xFF 0xFF fails
            // the compare-and-set and is appended as payload by the next branch.
            if (data.length >= 6 && dataTemp[0] == (byte) 0xFF && dataTemp[1] == (byte) 0xFF
                    && downloadThumbnailState.compareAndSet(DOWNLOAD_START, DOWNLOAD_PROGRESS)) {
                pix = new byte[4];   //取这4个字节
                pix[0] = dataTemp[2];
                pix[1] = dataTemp[3];
                pix[2] = dataTemp[4];
                pix[3] = dataTemp[5];
                thumbnailSumLength = ObjectUtils.bytesToInt2(pix);
                // Rejects a negative length or a first frame carrying more payload than declared.
                if (thumbnailSumLength < 0 || data.length - 6 > thumbnailSumLength) {
                    LogUtils.d("数据异常", length, thumbnailSumLength);
                    resetThumbnailParam();
                    return;
                }
                thumbnailBuffer = new ByteArrayOutputStream();
                if (data.length > 6) {
                    thumbnailBuffer.write(dataTemp, 6, data.length - 6);
                    thumbnailNowLength = data.length - 6;
                }
            } else if (thumbnailBuffer != null && downloadThumbnailState.get() == DOWNLOAD_PROGRESS) {
                // The long cast keeps the sum from overflowing int before it is compared with the
                // declared total.
                if ((long) thumbnailNowLength + length > thumbnailSumLength) {
                    LogUtils.d("数据异常", length, thumbnailNowLength, thumbnailSumLength);
                    resetThumbnailParam();
                    return;
                }
                thumbnailBuffer.write(dataTemp, 0, length);
                thumbnailNowLength += length;
            } else {
                LogUtils.d("数据异常", length, downloadThumbnailState.get(), thumbnailSumLength, ObjectUtils.bytesToHexString(data));
                resetThumbnailParam();
            }
            // Also fires straight after a header frame whose payload already equals the declared
            // length.
            if (thumbnailNowLength == thumbnailSumLength && downloadThumbnailState.get() == DOWNLOAD_PROGRESS) {
                saveThumbnail(thumbnailBuffer.toByteArray());
                resetThumbnailParam();
                cancelFutureThumbnail();
                // The chain advances even when saveThumbnail posted nothing; the last index
                // reports completion instead.
                if (mFilenameIndex < mFilenameTotal - 1) {
                    mFilenameIndex = mFilenameIndex + 1;
                    requestDownloadThumbnail();
                } else if (mFilenameIndex == mFilenameTotal - 1) { //全部处理完成
                    onComplete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogManager.getInstance().addExceptionLog(e);
        }
    }

    /**
     * Returning to IDLE is what allows the next requestDownloadThumbnail compare-and-set to
     * succeed.
     */
    private void resetThumbnailParam() {
        thumbnailBuffer = null;
        thumbnailNowLength = 0;
        thumbnailSumLength = 0;
        downloadThumbnailState.set(DOWNLOAD_IDLE);
    }

    /**
     * Decodes the received bytes and re-encodes them as JPEG at quality 40 under the entry's
     * thumbnail name. If the bytes do not decode, no file is written and no entry is posted.
     */
    private void saveThumbnail(byte[] bytes) {
        if (mFilenameList == null || bytes == null) {
            return;
        }
        if (mFilenameList.get(mFilenameIndex) == null) {
            return;
        }
        String thmBaseNameExt = mFilenameList.get(mFilenameIndex).getThmBaseNameExt();
        String thmBaseName = mFilenameList.get(mFilenameIndex).getThmBaseName();
        LogUtils.d("saveName", thmBaseNameExt, thmBaseName);
        File saveFile = new File(getFileDirectory(), thmBaseNameExt);
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (bitmap == null) {
            return;
        }
        try {
            FileOutputStream out = new FileOutputStream(saveFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 40, out);
            out.close();
            bitmap.recycle();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Covers the IOException path; the isRecycled check avoids recycling twice after a
            // successful write.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        AlbumBean albumBean = new AlbumBean();
        albumBean.setFtpName(thmBaseNameExt);
        albumBean.setThumbnail(saveFile);
        albumBean.setTitleTime(thmBaseName);
        String srcBaseNameExt = mFilenameList.get(mFilenameIndex).getSrcBaseNameExt();
        File sourceFile = new File(Setting.savePath, srcBaseNameExt);
        if (sourceFile.exists()) {
            albumBean.setDownload(true);
            albumBean.setFile(sourceFile);
        } else {
            albumBean.setDownload(false);
        }
        onLoad(albumBean);
    }

    /**
     * 删除文件
     */
    public void deleteFile(int pos) {
        try {
            UsbWriteCommands.deleteRemoteMedia(mFilenameList.get(pos).getThm_b()); //需求命令
            mFilenameList.remove(pos);
        } catch (Exception e) {
            e.printStackTrace();
            LogManager.getInstance().addExceptionLog(e);
        }
    }

    /**
     * 下载源文件
     */
    public void downloadSourceFile(int position) {
        if (downloadSourceState.get() != DOWNLOAD_IDLE) {
            LogUtils.e("已有文件下载中，忽略本次请求");
            onFail();
            return;
        }
        downloadFileType = FILE_SOURCE;
        downloadSourceState.set(DOWNLOAD_START);
        sourceDownloadIndex = position;
        // Clearing the queue drops chunks left over from an earlier transfer before the new worker
        // starts reading.
        synchronized (this) {
            if (downloadSourceQueue == null) {
                downloadSourceQueue = new LinkedBlockingQueue<>();
            } else {
                downloadSourceQueue.clear();
            }
        }
        onRequestDownloadSourceFile(mFilenameList.get(position)); //需求命令
        mExecutorService.submit(downloadSourceFileTask);
        if (downloadTimeoutMonitor != null) {
            downloadTimeoutMonitor.startMonitor();
        }
    }

    /**
     * Uses the same header layout as thumbnails. The saved name is the second "/"-separated
     * segment of the entry's src, so "DCIM/a.jpg" is saved as "a.jpg" under Setting.savePath.
     * Opening the file here is what makes isDownloadingSourceFile true.
     */
    private void onReceiveSourceFileData(byte[] data) {
        try {
            int length = data.length;
            byte[] dataTemp = new byte[data.length];
            System.arraycopy(data, 0, dataTemp, 0, data.length);
            byte[] pix;
            if (data.length >= 6 && dataTemp[0] == (byte) 0xFF && dataTemp[1] == (byte) 0xFF
                    && downloadSourceState.compareAndSet(DOWNLOAD_START, DOWNLOAD_PROGRESS)) {
                pix = new byte[4];   //File Length
                pix[0] = dataTemp[2];
                pix[1] = dataTemp[3];
                pix[2] = dataTemp[4];
                pix[3] = dataTemp[5];
                sourceSumLength = ObjectUtils.bytesToInt2(pix);
                sourceNowLength = data.length - 6;
                String fileName = mFilenameList.get(sourceDownloadIndex).getSrc().split(PATH_SEPARATOR)[1];
                mSaveSourceFile = new File(Setting.savePath, fileName);
                mSourceOutputStream = new FileOutputStream(mSaveSourceFile);
                mSourceBufferedStream = new BufferedOutputStream(mSourceOutputStream);
                if (data.length > 6) {
                    byte[] dataBuff = new byte[sourceNowLength];
                    System.arraycopy(dataTemp, 6, dataBuff, 0, sourceNowLength);
                    mSourceBufferedStream.write(dataBuff);
                    mSourceBufferedStream.flush();
                }
            } else if (mSourceBufferedStream != null && downloadSourceState.get() == DOWNLOAD_PROGRESS) {
                mSourceBufferedStream.write(dataTemp);
                mSourceBufferedStream.flush();
                sourceNowLength += length;
            } else {
                closeDownloadSource();
                LogUtils.e("数据异常");
                onFail();
                return;
            }

            // Integer percent of bytes received; for example, 250000 of 1000000 gives 25.
            int progress = (int) ((float) sourceNowLength / sourceSumLength * 100);
            onProgress(progress);

            // Completion requires an exact match with the declared length.
            if (sourceNowLength == sourceSumLength) {
                LogUtils.d("下载成功", mSaveSourceFile.getPath());
                closeDownloadSource();
                onSuccess(mSaveSourceFile);
            }
        } catch (IOException e) {
            e.printStackTrace();
            LogManager.getInstance().addExceptionLog(e);
            LogUtils.e("数据异常");
            closeDownloadSource();
            onFail();
        }
    }

    /**
     * Setting IDLE first ends the worker loop in downloadSourceFileTask. The streams are closed on
     * the executor, so requestFilenameList must have created the executor before this is called.
     */
    public void closeDownloadSource() {
        downloadSourceState.set(DOWNLOAD_IDLE);
        sourceNowLength = 0;
        sourceSumLength = 0;
        mExecutorService.submit(closeDownloadSourceTask);
        if (downloadTimeoutMonitor != null) {
            downloadTimeoutMonitor.stopMonitor();
        }
    }

    /**
     * Creates one directory level under the external cache dir and logs whether mkdir succeeded.
     */
    private File getFileDirectory() {
        File file = new File(BaseApplication.getInstance().getExternalCacheDir(), getDirectoryName());
        if (!file.exists()) { //如果这个文件夹不存在，则创建它
            LogUtils.i(file.mkdir());
        }
        return file;
    }

    /**
     * Deletes only the files listed directly in the thumbnail directory.
     */
    protected void deleteTempFile() {
        File file = new File(BaseApplication.getInstance().getExternalCacheDir(), getDirectoryName());
        if (file.exists() && file.listFiles() != null) {
            for (File f : file.listFiles()) {
                f.delete();
            }
        }
    }

    public void setOnUsbRefreshListener(OnUsbRefreshListener onUsbRefreshListener) {
        this.onUsbRefreshListener = onUsbRefreshListener;
    }

    public void setOnUsbDownloadListener(OnUsbDownloadListener onUsbDownloadListener) {
        this.onUsbDownloadListener = onUsbDownloadListener;
    }

    /**
     * The listener is checked when the post runs on the main thread, so a listener cleared before
     * then is skipped.
     */
    private void onLoad(AlbumBean albumBean) {
        mUiHandler.post(() -> {
            if (onUsbRefreshListener != null) {
                onUsbRefreshListener.onLoad(albumBean);
            }
        });
    }

    private void onComplete() {
        mUiHandler.post(() -> {
            if (onUsbRefreshListener != null) {
                onUsbRefreshListener.onComplete();
            }
        });
    }

    private void onThmNull() {
        mUiHandler.post(() -> {
            if (onUsbRefreshListener != null) {
                onUsbRefreshListener.onThmNull();
            }
        });
    }

    /**
     * Unlike the refresh callbacks, the listener is checked before posting; the field itself is
     * read when the post runs.
     */
    protected void onProgress(int progress) {
        if (onUsbDownloadListener == null) {
            return;
        }

        mUiHandler.post(() -> onUsbDownloadListener.onProgress(progress));
    }

    protected void onSuccess(File sourceFile) {
        if (onUsbDownloadListener == null) {
            return;
        }

        mUiHandler.post(() -> onUsbDownloadListener.onSuccess(sourceFile));
    }

    protected void onFail() {
        if (onUsbDownloadListener == null) {
            return;
        }

        mUiHandler.post(() -> onUsbDownloadListener.onFail());
    }

    protected void onTimeout() {
        if (onUsbDownloadListener == null) {
            return;
        }

        mUiHandler.post(() -> onUsbDownloadListener.onTimeout());
    }

}
