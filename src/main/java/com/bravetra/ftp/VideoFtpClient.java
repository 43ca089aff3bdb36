/*
 * The aircraft's videos over FTP: the SD card's video folder holds each recording as NAME.MP4
 * with its thumbnail NAME.thm (a JPEG). Counts the videos, fetches one page of thumbnails (newest
 * name first) into a cache folder, downloads a video to Setting.savePath with progress, and
 * deletes a video with its thumbnail. Results come back on the main thread.
 */
package com.bravetra.ftp;

import com.bravetra.entity.AlbumBean;
import com.bravetra.entity.Setting;
import com.bravetra.listener.OnUsbDownloadListener;
import com.bravetra.usb.StringFileUtils;
import com.valdelix.baselibrary.base.BaseApplication;
import com.valdelix.baselibrary.utils.FileUtils;
import com.valdelix.baselibrary.utils.LogUtils;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The four methods that talk to the aircraft each run on EXECUTOR with a fresh connection. Each
 * closes the connection in finally and reports through runOnMain, so none blocks its caller.
 */
public class VideoFtpClient extends BaseFtpClient {

    //飞机 SD 卡上的视频目录
    private static final String VIDEO_DIRECTORY = "video";
    //本地缩略图缓存目录
    private static final String THM_DIRECTORY = "ftp_video";
    /**
     * Compared with what StringFileUtils.getFileExtension returns, so it has no dot. THM_EXTENSION
     * is appended to names, so it has one.
     */
    private static final String VIDEO_EXTENSION = "mp4";
    private static final String THM_EXTENSION = ".thm";

    public static File getVideoThumDirectory() {
        File directory = new File(BaseApplication.getInstance().getExternalCacheDir(), THM_DIRECTORY);
        if (!directory.exists()) {
            // The mkdirs result is only logged. The directory is returned either way.
            LogUtils.i(directory.mkdirs());
        }
        return directory;
    }

    //清除缩略图缓存
    public static void deleteVideoTempPicture() {
        File[] files = getVideoThumDirectory().listFiles();
        // listFiles gives null when the folder cannot be read, and then there is nothing to clear.
        if (files == null) {
            return;
        }
        for (File file : files) {
            file.delete();
        }
    }

    //获取视频总数
    public static void getAllQuantity(OnQuantityListener listener) {
        EXECUTOR.execute(() -> {
            FTPClient ftp = null;
            try {
                ftp = connect();
                // Counts only what listVideos keeps, so thumbnails and other files are not
                // included.
                int number = listVideos(ftp).size();
                runOnMain(() -> listener.onSuccess(number));
            } catch (IOException e) {
                LogUtils.e("ftp 获取数量失败", e.getMessage());
                runOnMain(listener::onFail);
            } finally {
                // disconnect returns at once when connect threw and ftp is still null.
                disconnect(ftp);
            }
        });
    }

    /**
     * page is 1-based: page 2 of size 24 is the 25th to the 48th video.
     */
    public static void downloadThmByPage(int page, int size, OnDownloadThmListener listener) {
        EXECUTOR.execute(() -> {
            FTPClient ftp = null;
            try {
                ftp = connect();
                List<String> videos = listVideos(ftp);
                // With 30 videos, page 2 of size 24 gives from 24 and to 30, which is six beans. A
                // page past the end leaves to at or below from, so the list is empty. Page 0 or
                // below clamps from to 0, giving page 1.
                int from = Math.max(0, (page - 1) * size);
                int to = Math.min(videos.size(), from + size);
                List<AlbumBean> beans = new ArrayList<>();
                File thmDirectory = getVideoThumDirectory();
                for (int i = from; i < to; i++) {
                    String videoName = videos.get(i);
                    String baseName = StringFileUtils.getFileNameWithoutExtension(videoName);
                    File thmFile = new File(thmDirectory, baseName + THM_EXTENSION);
                    // A cached thumbnail is reused without asking the aircraft. If the fetch
                    // fails, the failure is logged and the bean is still listed, without a
                    // picture. An IOException from retrieve instead fails the whole page.
                    if (!thmFile.exists() && !retrieve(ftp, VIDEO_DIRECTORY + "/" + baseName + THM_EXTENSION, thmFile)) {
                        LogUtils.e("ftp 缩略图下载失败", baseName, ftp.getReplyString());
                    }
                    AlbumBean bean = new AlbumBean();
                    bean.setFtpName(videoName);
                    bean.setTitleTime(baseName);
                    bean.setThumbnail(thmFile.exists() ? thmFile : null);
                    File videoFile = new File(Setting.savePath, videoName);
                    // Downloaded means a file of the same name exists in Setting.savePath. Its
                    // size is not compared.
                    bean.setDownload(videoFile.exists());
                    if (videoFile.exists()) {
                        bean.setFile(videoFile);
                    }
                    beans.add(bean);
                }
                runOnMain(() -> listener.onSuccess(beans));
            } catch (IOException e) {
                LogUtils.e("ftp 下载缩略图失败", e.getMessage());
                runOnMain(listener::onFail);
            } finally {
                disconnect(ftp);
            }
        });
    }

    //下载视频到 Setting.savePath
    public static void downloadVideo(String ftpName, OnUsbDownloadListener listener) {
        EXECUTOR.execute(() -> {
            File saveFile = new File(Setting.savePath, ftpName);
            FTPClient ftp = null;
            boolean complete = false;
            try {
                ftp = connect();
                String remotePath = VIDEO_DIRECTORY + "/" + ftpName;
                // -1 when the server gives no usable size. In that case no progress is reported,
                // and completeness depends on the server's reply alone.
                long size = fileSize(ftp, remotePath);
                File directory = saveFile.getParentFile();
                if (directory != null && !directory.exists()) {
                    directory.mkdirs();
                }
                // The server's final reply for this stream is read by completePendingCommand. The
                // try-with-resources below closes the stream before that call.
                InputStream input = ftp.retrieveFileStream(remotePath);
                if (input == null) {
                    throw new IOException("ftp 文件不存在 " + ftp.getReplyString());
                }
                long received = 0;
                int lastProgress = -1;
                try (InputStream in = input; OutputStream out = new BufferedOutputStream(new FileOutputStream(saveFile))) {
                    byte[] buffer = new byte[64 * 1024];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        received += n;
                        if (size > 0) {
                            // Posts only when the whole percent changes. For a 1,000,000-byte
                            // file, a first read of 65,536 bytes gives 6, and later reads that
                            // stay at 6 post nothing.
                            int progress = (int) (received * 100 / size);
                            if (progress != lastProgress) {
                                lastProgress = progress;
                                runOnMain(() -> listener.onProgress(progress));
                            }
                        }
                    }
                }
                // Success needs the server's positive final reply and, when the size is known,
                // exactly that many bytes.
                complete = ftp.completePendingCommand() && (size < 0 || received == size);
                if (!complete) {
                    throw new IOException("ftp 下载不完整 " + received + "/" + size);
                }
                FileUtils.refreshDatabase(saveFile.getPath());
                runOnMain(() -> listener.onSuccess(saveFile));
            } catch (SocketTimeoutException e) {
                LogUtils.e("ftp 下载超时", e.getMessage());
                runOnMain(listener::onTimeout);
            } catch (IOException e) {
                LogUtils.e("ftp 下载失败", e.getMessage());
                runOnMain(listener::onFail);
            } finally {
                // Any unfinished transfer, a timeout included, leaves no partial file that a later
                // listing would count as downloaded.
                if (!complete && saveFile.exists()) {
                    saveFile.delete();
                }
                disconnect(ftp);
            }
        });
    }

    //删除飞机上的视频及其缩略图
    public static void deleteVideo(String ftpName, OnDeleteListener listener) {
        EXECUTOR.execute(() -> {
            FTPClient ftp = null;
            try {
                ftp = connect();
                String baseName = StringFileUtils.getFileNameWithoutExtension(ftpName);
                // Only the video's deletion decides the result. The result of deleting the remote
                // thumbnail is ignored. The cached copy is removed so a stale picture is not
                // reused.
                boolean deleted = ftp.deleteFile(VIDEO_DIRECTORY + "/" + ftpName);
                ftp.deleteFile(VIDEO_DIRECTORY + "/" + baseName + THM_EXTENSION);
                new File(getVideoThumDirectory(), baseName + THM_EXTENSION).delete();
                runOnMain(deleted ? listener::onSuccess : listener::onFail);
            } catch (IOException e) {
                LogUtils.e("ftp 删除失败", e.getMessage());
                runOnMain(listener::onFail);
            } finally {
                disconnect(ftp);
            }
        });
    }

    /**
     * Video names in the video folder, newest (greatest) name first.
     */
    private static List<String> listVideos(FTPClient ftp) throws IOException {
        FTPFile[] files = ftp.listFiles(VIDEO_DIRECTORY);
        List<String> names = new ArrayList<>();
        for (FTPFile file : files) {
            // Keeps regular files whose extension equals VIDEO_EXTENSION, and skips null entries
            // and folders.
            if (file != null && file.isFile() && VIDEO_EXTENSION.equals(StringFileUtils.getFileExtension(file.getName()))) {
                names.add(file.getName());
            }
        }
        // Reverse string order: for example "V0010" comes before "V0009". Paging depends on this
        // order being the same from one call to the next.
        Collections.sort(names, Collections.reverseOrder());
        return names;
    }

    private static boolean retrieve(FTPClient ftp, String remotePath, File target) throws IOException {
        // Writes to a .part sibling and renames only after a full transfer, because callers treat
        // an existing target as a complete cached thumbnail.
        File part = new File(target.getPath() + ".part");
        boolean ok;
        try (OutputStream out = new BufferedOutputStream(new FileOutputStream(part))) {
            ok = ftp.retrieveFile(remotePath, out);
        }
        // The stream is already closed here, so the renamed file holds all written bytes. A failed
        // rename also counts as failure.
        if (ok && part.renameTo(target)) {
            return true;
        }
        part.delete();
        return false;
    }

    private static long fileSize(FTPClient ftp, String remotePath) throws IOException {
        // Sends SIZE and returns the reply text, or null when the server does not answer it.
        String size = ftp.getSize(remotePath);
        if (size == null) {
            return -1;
        }
        try {
            // The reply is trimmed before parsing, and unparsable text is treated like a missing
            // size.
            return Long.parseLong(size.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
