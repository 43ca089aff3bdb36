/*
 * Asks the Bluetooth (Remote-ID) box for its version and reads the answer. Both frames are
 * 0x69 0x5C, length, the bean converted by LGDataUtils, then the XOR of the bytes after the header
 * byte. The version text goes to SJBaseApplication.bleVersion and EventMessage 111 tells the
 * settings screen.
 */
package com.sj.baselibrary.utils;

import com.sj.baselibrary.base.SJBaseApplication;
import com.sj.baselibrary.model.EventMessage;
import com.valdelix.macrochip.mode.HyBleVersionBean;
import com.valdelix.macrochip.mode.HyGetBleVersionBean;
import com.valdelix.macrochip.sdk.LGDataUtils;

import org.greenrobot.eventbus.EventBus;

import java.nio.charset.StandardCharsets;

public class BleVersionManager {
    private static final byte HEAD = 0x69;
    private static final byte CMD_VERSION = 0x5C;
    private static BleVersionManager instance;

    public static synchronized BleVersionManager getInstance() {
        if (instance == null) {
            instance = new BleVersionManager();
        }
        return instance;
    }

    public void requestBleVersion() {
        HyGetBleVersionBean bean = new HyGetBleVersionBean();
        // The timestamp is in seconds since the epoch, truncated to int.
        bean.timestamp = (int) (System.currentTimeMillis() / 1000);
        byte[] payload = LGDataUtils.convertHyBleGetVersionBean(bean);
        if (payload == null) {
            return;
        }
        // Four extra bytes hold the header, the command, the length and the trailing checksum.
        byte[] bytes = new byte[payload.length + 4];
        bytes[0] = HEAD;
        bytes[1] = CMD_VERSION;
        bytes[2] = (byte) payload.length;
        System.arraycopy(payload, 0, bytes, 3, payload.length);
        LGDataUtils.calculateAndSetXORChecksum(bytes, bytes.length - 1, 1, bytes.length - 2);
        SJBaseApplication.getInstance().writeUDPCmd(bytes);
    }

    /**
     * The frame is accepted only if the length byte, read unsigned, equals the total size minus 4.
     * For example, a 2-byte payload gives a 6-byte frame with data[2] == 2. The XOR of indices 1
     * to 4 must then equal data[5]. The header byte is left out of the XOR, but the command byte
     * is in it.
     */
    public boolean isBleData(byte[] data) {
        if (data == null || data.length < 4 || data[0] != HEAD || data[1] != CMD_VERSION
                || (data[2] & 0xFF) != data.length - 4) {
            return false;
        }
        byte xor = 0;
        for (int i = 1; i < data.length - 1; i++) {
            xor ^= data[i];
        }
        return xor == data[data.length - 1];
    }

    public void process(byte[] data) {
        // Call this only after isBleData has accepted the frame. The payload is the bytes between
        // the length byte and the checksum.
        byte[] payload = new byte[data.length - 4];
        System.arraycopy(data, 3, payload, 0, payload.length);
        HyBleVersionBean bean = LGDataUtils.convertHyBleVersionBean(payload);
        if (bean == null) {
            return;
        }
        // trim drops the leading and trailing spaces and control characters, NUL padding among
        // them, that surround the version text in the fixed-size field.
        SJBaseApplication.bleVersion = new String(bean.Version, StandardCharsets.US_ASCII).trim();
        // The version is stored before the event is posted, so a subscriber that reads
        // SJBaseApplication.bleVersion sees the new value.
        EventBus.getDefault().post(new EventMessage(EventMessage.ATTRIBUTE_BLE_VERSION_SUCCESS));
    }
}
