/*
 * Splits a remote path such as "picture/IMG_0001.thm" into file name, base name and extension
 * using plain string searches; null or empty input always yields "".
 */
package com.bravetra.usb;

import android.text.TextUtils;

public class StringFileUtils {
    /**
     * 提取文件名（包含后缀）
     * @param path 例如 "picture/IMG_0001.JPG"
     * @return "IMG_0001.JPG"
     */
    public static String getFileNameFromPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        // Only '/' counts as a separator; a path ending in '/' returns "".
        int lastSlash = path.lastIndexOf("/");
        if (lastSlash != -1) {
            return path.substring(lastSlash + 1);
        }
        return path;
    }

    /**
     * 去掉最后一个点及其后的后缀
     * @param path 例如 "IMG_0001.JPG"
     * @return "IMG_0001"
     */
    public static String getFileNameWithoutExtension(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        String fileName = path;
        // 找最后一个点的位置
        int lastDot = fileName.lastIndexOf(".");
        // Cuts at the last dot only, so "a.b.thm" gives "a.b" and ".thm" gives "".
        if (lastDot != -1) {
            return fileName.substring(0, lastDot);
        }
        return fileName;
    }


    /**
     * 提取后缀（不带点，小写）
     * @param path 例如 "picture/IMG_0001.JPG"
     * @return "jpg"
     */
    public static String getFileExtension(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        int lastDot = path.lastIndexOf(".");
        // No dot gives "" rather than the whole name, and "IMG.JPG" gives "jpg"; the dot is
        // searched over the whole path, so "a.d/file" yields "d/file".
        if (lastDot != -1) {
            return path.substring(lastDot + 1).toLowerCase(); // 转小写
        }
        return "";
    }
}
