/*
 * UUID and version report 0xAA, filled by LGDataUtils.convertSjHyUUIDInfo: the remote's name and
 * firmware version as text bytes and the aircraft's unique id as raw bytes. The getters give the
 * texts up to the first zero byte and the id as lower-case hex, like the 12-byte id of SJ frame
 * 0x09, since both are saved as the drone serial number.
 */
package com.valdelix.macrochip.mode;

import com.valdelix.baselibrary.utils.ObjectUtils;

public class SJHyUUIDBean {
    public byte[] RcName; // 遥控器名称
    public byte[] UavUUID; // 飞机唯一ID
    public byte[] RcVersion; // 遥控器版本

    public String getRcName() {
        return RcName == null ? null : ObjectUtils.bytesToStr(RcName);
    }

    public String getUavUUID() {
        return UavUUID == null ? null : ObjectUtils.bytesToHexString(UavUUID);
    }

    public String getRcVersion() {
        return RcVersion == null ? null : ObjectUtils.bytesToStr(RcVersion);
    }

    @Override
    public String toString() {
        return "SJHyUUIDBean{" +
                "RcName=" + getRcName() +
                ", UavUUID=" + getUavUUID() +
                ", RcVersion=" + getRcVersion() +
                '}';
    }
}
