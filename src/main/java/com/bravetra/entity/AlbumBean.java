/*
 * One video of the aircraft's album as the album pages show it: its name on the aircraft, the
 * cached thumbnail, the title under it, whether a copy already sits in Setting.savePath (and
 * which file), and whether the grid lets it be opened yet.
 */
package com.bravetra.entity;

import java.io.File;

public class AlbumBean {
    //遥控器/飞机上的文件名，例如 "V0001.MP4"
    private String ftpName;
    //本地缓存的缩略图
    private File thumbnail;
    private String titleTime;
    //是否已下载到本地
    private boolean download;
    //已下载的本地文件
    private File file;
    //是否可以点击查看
    private boolean click = true;

    public String getFtpName() {
        return ftpName;
    }

    public void setFtpName(String ftpName) {
        this.ftpName = ftpName;
    }

    public File getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(File thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getTitleTime() {
        return titleTime;
    }

    public void setTitleTime(String titleTime) {
        this.titleTime = titleTime;
    }

    public boolean isDownload() {
        return download;
    }

    public void setDownload(boolean download) {
        this.download = download;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }
}
