/*
 * What the album's FTP clients share: the FTP session to the aircraft (its camera's SD card is
 * served over FTP at the Wi-Fi gateway, BaseApplication.hostIp), the worker threads the sessions
 * run on, the main-thread hand-back of results, and the callbacks of the album pages.
 */
package com.bravetra.ftp;

import android.os.Handler;
import android.os.Looper;

import com.bravetra.entity.AlbumBean;
import com.valdelix.baselibrary.base.BaseApplication;
import com.valdelix.baselibrary.utils.LogUtils;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class BaseFtpClient {

    /**
     * FTP control port of the aircraft; a test points it at its own server.
     */
    public static int port = 21;

    private static final String USER = "anonymous";
    private static final String PASSWORD = "";
    //连接与数据超时：10 秒无数据即失败
    protected static final int TIMEOUT_MS = 10000;

    protected static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "album-ftp");
        thread.setDaemon(true);
        return thread;
    });

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    protected static FTPClient connect() throws IOException {
        FTPClient ftp = new FTPClient();
        ftp.setConnectTimeout(TIMEOUT_MS);
        ftp.setDefaultTimeout(TIMEOUT_MS);
        ftp.connect(BaseApplication.hostIp, port);
        if (!FTPReply.isPositiveCompletion(ftp.getReplyCode()) || !ftp.login(USER, PASSWORD)) {
            String reply = ftp.getReplyString();
            disconnect(ftp);
            throw new IOException("FTP refused: " + reply);
        }
        ftp.enterLocalPassiveMode();
        ftp.setFileType(FTP.BINARY_FILE_TYPE);
        ftp.setDataTimeout(Duration.ofMillis(TIMEOUT_MS));
        return ftp;
    }

    protected static void disconnect(FTPClient ftp) {
        if (ftp == null || !ftp.isConnected()) {
            return;
        }
        try {
            ftp.logout();
        } catch (IOException e) {
            LogUtils.e("ftp logout", e.getMessage());
        }
        try {
            ftp.disconnect();
        } catch (IOException e) {
            LogUtils.e("ftp disconnect", e.getMessage());
        }
    }

    protected static void runOnMain(Runnable runnable) {
        MAIN_HANDLER.post(runnable);
    }

    public interface OnQuantityListener {
        void onSuccess(int number);

        void onFail();
    }

    public interface OnDownloadThmListener {
        void onSuccess(List<AlbumBean> list);

        void onFail();
    }

    public interface OnDeleteListener {
        void onSuccess();

        void onFail();
    }
}
