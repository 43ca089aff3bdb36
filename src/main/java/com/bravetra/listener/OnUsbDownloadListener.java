/*
 * Callback contract for a USB file download: success with the file, failure, timeout and progress.
 */
package com.bravetra.listener;

import java.io.File;

public interface OnUsbDownloadListener {

    //文件下载成功
    void onSuccess(final File file);

    //文件下载失败
    void onFail();

    //文件下载超时
    void onTimeout();

    //文件下载进度
    void onProgress( int progress);
}
