/*
 * Singleton that keeps the current recording resolution and, when the device reports a new
 * resolution index, derives the playback frame rate from that resolution. The frame rate comes
 * from the number at the end of the enum constant's name and is stored in PlayInfo.frameRate.
 * Until a report arrives, the resolution is RESOLUTION_ALT_4K_20.
 */
package com.valdelix.baselibrary.hisi;

import com.valdelix.baselibrary.log.LogManager;
import com.valdelix.baselibrary.model.PlayInfo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HisiReceiveDataHandle {

    private volatile static HisiReceiveDataHandle mInstance;

    /**
     * Double-checked locking: the volatile field plus the second null check inside the lock ensure
     * that only one instance is ever created across threads.
     */
    public static HisiReceiveDataHandle getInstance() {
        if (mInstance == null) {
            synchronized (HisiReceiveDataHandle.class) {
                if (mInstance == null) {
                    mInstance = new HisiReceiveDataHandle();
                }
            }
        }
        return mInstance;
    }


    private RecordResolution recordResolution = RecordResolution.RESOLUTION_ALT_4K_20;
    public RecordResolution getResolution() {
        return recordResolution;
    }

    public void onRecordResolution(int resolution) {
        // An index with no matching constant makes fromIndex return null, so recordResolution
        // becomes null and the frame rate is left unchanged.
        recordResolution = RecordResolution.fromIndex(resolution);
        if (recordResolution != null) {
            // For example, index 3 gives RESOLUTION_4K_60, and the frame rate becomes 60.
            PlayInfo.frameRate = extractLastNumber(recordResolution);
            LogManager.getInstance().addDisplayLog("海思板-重设分辨率 : " + PlayInfo.frameRate);
        }
    }

    // 从枚举名称的末尾提取数值
    private int extractLastNumber(RecordResolution resolution) {
        String name = resolution.toString();

        // 定义正则表达式来匹配数字
        Pattern pattern = Pattern.compile("(?<=_)\\d+$");
        Matcher matcher = pattern.matcher(name);

        if (matcher.find()) {
            int i = Integer.parseInt(matcher.group());
            LogManager.getInstance().addDisplayLog("海思板-帧率: " + name);
            return i;
        } else {
            LogManager.getInstance().addDisplayLog("在解析名称的末尾找不到数值: " + name);
            // If no trailing number is found, the current frame rate is returned, so the stored
            // value does not change.
            return PlayInfo.frameRate;
        }
    }
}
