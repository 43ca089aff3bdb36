/*
 * Holds one remote album entry as a pair of files, the source and its thumbnail. For each it keeps
 * the path string, the raw name bytes sent in the download command, and the file name with and
 * without extension. The album parsers build one per remote item, and the download requests read
 * the byte arrays back out. For photos without thumbnails, both halves name the same file.
 */
package com.bravetra.usb;

import java.util.Arrays;

public class Names {
    //源文件下载名称
    private String src;
    //缩略图下载名称
    private String thm;

    //源文件下载名称字节
    private byte[] src_b;
    //缩略图下载名称字节
    private byte[] thm_b;

    //缩略图文件基础名+拓展名
    private String thmBaseNameExt;
    //缩略图文件基础名
    private String thmBaseName;
    //源文件文件基础名+拓展名
    private String srcBaseNameExt;
    //源文件文件基础名
    private String srcBaseName;

    public Names() {
    }

    /**
     * Leaves the four base-name fields null; only the eight-argument form fills them.
     */
    public Names(String src, String thm, byte[] src_b, byte[] thm_b) {
        this.src = src;
        this.thm = thm;
        this.src_b = src_b;
        this.thm_b = thm_b;
    }

    /**
     * For videos the source fields start as "" and null, and the setters fill them later once a
     * matching mp4 is found.
     */
    public Names(String src, String thm, byte[] src_b, byte[] thm_b, String thmBaseNameExt, String thmBaseName, String srcBaseNameExt, String srcBaseName) {
        this.src = src;
        this.thm = thm;
        this.src_b = src_b;
        this.thm_b = thm_b;
        this.thmBaseNameExt = thmBaseNameExt;
        this.thmBaseName = thmBaseName;
        this.srcBaseNameExt = srcBaseNameExt;
        this.srcBaseName = srcBaseName;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public void setThm(String thm) {
        this.thm = thm;
    }

    /**
     * The array is stored as given, so later changes to the caller's array show up here.
     */
    public void setSrc_b(byte[] src_b) {
        this.src_b = src_b;
    }

    public void setThm_b(byte[] thm_b) {
        this.thm_b = thm_b;
    }

    public String getSrc() {
        return src;
    }

    public String getThm() {
        return thm;
    }

    public byte[] getSrc_b() {
        return src_b;
    }

    public byte[] getThm_b() {
        return thm_b;
    }

    public String getThmBaseNameExt() {
        return thmBaseNameExt;
    }

    public void setThmBaseNameExt(String thmBaseNameExt) {
        this.thmBaseNameExt = thmBaseNameExt;
    }

    public String getThmBaseName() {
        return thmBaseName;
    }

    public void setThmBaseName(String thmBaseName) {
        this.thmBaseName = thmBaseName;
    }

    public String getSrcBaseNameExt() {
        return srcBaseNameExt;
    }

    public void setSrcBaseNameExt(String srcBaseNameExt) {
        this.srcBaseNameExt = srcBaseNameExt;
    }

    public String getSrcBaseName() {
        return srcBaseName;
    }

    public void setSrcBaseName(String srcBaseName) {
        this.srcBaseName = srcBaseName;
    }

    @Override
    public String toString() {
        // Byte arrays print element by element as signed values, which keeps the raw name bytes
        // visible in download logs.
        return "Names{" +
                "src='" + src + '\'' +
                ", thm='" + thm + '\'' +
                ", src_b=" + Arrays.toString(src_b) +
                ", thm_b=" + Arrays.toString(thm_b) +
                ", thmBaseNameExt='" + thmBaseNameExt + '\'' +
                ", thmBaseName='" + thmBaseName + '\'' +
                ", srcBaseNameExt='" + srcBaseNameExt + '\'' +
                ", srcBaseName='" + srcBaseName + '\'' +
                '}';
    }
}
