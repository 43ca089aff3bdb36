/*
 * Saves the camera's original photos that arrive over USB (notification 4) as JPEG files under
 * BaseApplication.SAVE_PATH, when ConfigureInfo.IMAGE_SAVE_TYPE is LOCAL_REMOTE_ORIGINAL. An
 * image comes in pieces: bytes are gathered from the start-of-image marker (FF D8) and the JPEG
 * is followed segment by segment (so a thumbnail embedded in the EXIF block does not end it) up to
 * the end-of-image marker (FF D9) after the scan data; then it is written as one file, off the
 * caller's thread.
 */
package com.valdelix.baselibrary.connect.image;

import com.valdelix.baselibrary.base.BaseApplication;
import com.valdelix.baselibrary.log.LogManager;
import com.valdelix.baselibrary.model.ConfigureInfo;
import com.valdelix.baselibrary.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RemoteImageManager {

    private static volatile RemoteImageManager mInstance;

    private final ExecutorService mSaveExecutor = Executors.newSingleThreadExecutor();

    /**
     * Bytes of the image being gathered (from FF D8), mLength of them used; null while waiting
     * for a start marker.
     */
    private byte[] mImage;
    private int mLength;
    /**
     * Where the JPEG walk goes on: the next marker, or the next scan-data byte when inScan.
     */
    private int mParsePos;
    private boolean inScan;
    private int mLastByte = -1;

    private RemoteImageManager() {
    }

    public static RemoteImageManager getInstance() {
        if (mInstance == null) {
            synchronized (RemoteImageManager.class) {
                if (mInstance == null) {
                    mInstance = new RemoteImageManager();
                }
            }
        }
        return mInstance;
    }

    public synchronized void readUsbRemoteImage(byte[] data) {
        if (data == null || ConfigureInfo.IMAGE_SAVE_TYPE != RemoteImageHelper.SaveType.LOCAL_REMOTE_ORIGINAL) {
            return;
        }
        int offset = 0;
        if (mImage == null) {
            // Anything before the start marker is not part of an image.
            while (offset < data.length) {
                int b = data[offset++] & 0xFF;
                if (mLastByte == 0xFF && b == 0xD8) {
                    mImage = new byte[Math.max(64 * 1024, data.length * 2)];
                    mImage[0] = (byte) 0xFF;
                    mImage[1] = (byte) 0xD8;
                    mLength = 2;
                    mParsePos = 2;
                    inScan = false;
                    mLastByte = -1;
                    break;
                }
                mLastByte = b;
            }
            if (mImage == null) {
                return;
            }
        }
        int count = data.length - offset;
        if (mLength + count > mImage.length) {
            mImage = Arrays.copyOf(mImage, Math.max(mImage.length * 2, mLength + count));
        }
        System.arraycopy(data, offset, mImage, mLength, count);
        mLength += count;

        int end = findEnd();
        if (end > 0) {
            save(Arrays.copyOf(mImage, end));
            // Bytes after this image may start the next one.
            byte[] rest = Arrays.copyOfRange(mImage, end, mLength);
            mImage = null;
            mLength = 0;
            if (rest.length > 0) {
                readUsbRemoteImage(rest);
            }
        }
    }

    /**
     * Walks the markers from mParsePos: FF xx plus a two-byte length for each segment until the
     * start of scan (FF DA); in scan data an FF is followed by 00 (a stuffed FF) or D0..D7 (a
     * restart marker) unless a marker begins. Returns the length up to and including FF D9, or -1
     * while more bytes are needed.
     */
    private int findEnd() {
        while (true) {
            if (inScan) {
                while (mParsePos + 1 < mLength) {
                    if ((mImage[mParsePos] & 0xFF) == 0xFF) {
                        int next = mImage[mParsePos + 1] & 0xFF;
                        if (next != 0x00 && (next < 0xD0 || next > 0xD7)) {
                            inScan = false;
                            break;
                        }
                    }
                    mParsePos++;
                }
                if (inScan) {
                    return -1;
                }
            }
            if (mParsePos + 1 >= mLength) {
                return -1;
            }
            if ((mImage[mParsePos] & 0xFF) != 0xFF) {
                // Not a marker where one must be: give this image up.
                mImage = null;
                mLength = 0;
                return -1;
            }
            int marker = mImage[mParsePos + 1] & 0xFF;
            if (marker == 0xD9) {
                return mParsePos + 2;
            }
            if (marker == 0xFF) {
                mParsePos++; // fill byte
                continue;
            }
            if (marker == 0x01 || (marker >= 0xD0 && marker <= 0xD7)) {
                mParsePos += 2; // markers without a length
                continue;
            }
            if (mParsePos + 3 >= mLength) {
                return -1;
            }
            int segmentLength = ((mImage[mParsePos + 2] & 0xFF) << 8) | (mImage[mParsePos + 3] & 0xFF);
            if (mParsePos + 2 + segmentLength > mLength) {
                return -1;
            }
            mParsePos += 2 + segmentLength;
            if (marker == 0xDA) {
                inScan = true;
            }
        }
    }

    private void save(final byte[] jpeg) {
        mSaveExecutor.execute(() -> {
            File file = FileUtils.createImageFile(BaseApplication.SAVE_PATH);
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(jpeg);
            } catch (IOException e) {
                LogManager.getInstance().addExceptionLog(e);
                return;
            }
            LogManager.getInstance().addLog("保存相机原图 " + file.getAbsolutePath() + " " + jpeg.length);
            FileUtils.refreshDatabase(file.getAbsolutePath());
        });
    }
}
