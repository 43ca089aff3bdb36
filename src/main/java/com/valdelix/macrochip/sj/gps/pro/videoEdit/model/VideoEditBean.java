/*
 * One .mp4 file of the save path as the video editor lists it: the file, its shown name (lower-cased,
 * without ".mp4") and its last-modified date as text.
 */
package com.valdelix.macrochip.sj.gps.pro.videoEdit.model;

import java.io.File;

public class VideoEditBean {
    private File file;
    private String name;
    private String date;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
