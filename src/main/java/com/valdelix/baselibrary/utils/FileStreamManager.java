/*
 * Global holder for at most one FileStreamUtils writer, forwarding raw stream bytes or log text to
 * it. Writes made before createFile or after closeFile are silently dropped. isStart is true from
 * createFile until closeFile.
 */
package com.valdelix.baselibrary.utils;

public class FileStreamManager {

    private static FileStreamManager mInstance;

    public static boolean isStart = false;

    private FileStreamUtils mFileStreamUtils;

    public static FileStreamManager getInstance() {
        if (mInstance == null) {
            mInstance = new FileStreamManager();
        }
        return mInstance;
    }

    public void createFile(int type) {
        isStart = true;
        // Each call opens a new timestamped file; type 1 gives a text log and any other value
        // gives a stream file.
        if (mFileStreamUtils != null) {
            mFileStreamUtils.close();
        }
        mFileStreamUtils = new FileStreamUtils();
        mFileStreamUtils.createFile(type);
    }

    public void writeFile(byte[] stream, int len) {
        if (mFileStreamUtils != null) {
            mFileStreamUtils.write(stream,len);
        }
    }

    public void writeString(String log) {
        if (mFileStreamUtils != null) {
            mFileStreamUtils.write(log);
        }
    }

    public void closeFile() {
        isStart = false;
        if (mFileStreamUtils != null) {
            mFileStreamUtils.close();
            mFileStreamUtils = null;
        }
    }

}
