/*
 * Frames payloads for RTM by prefixing a 4-byte command ID chosen from a fixed port table, and
 * recovers the port from that prefix on receipt. packByPort looks up the ID and packRtmData writes
 * it big-endian ahead of the payload, while parsePort matches the first four bytes against the
 * same table values.
 */
package com.valdelix.baselibrary.connect.agora;

import java.util.HashMap;
import java.util.Map;

// ==================== 核心封装类 ====================
public class RtmCommunicator {

    // 端口与 cmdId 映射表
    private static final Map<Integer, Integer> PORT_CMD_MAP = new HashMap<>();
    static {
        PORT_CMD_MAP.put(8888, 0x0808_0808); // TCP 端口
        PORT_CMD_MAP.put(8088, 0x0808_0008); // UDP 端口
        PORT_CMD_MAP.put(8081, 0x0108_0008); // UDP 端口
        PORT_CMD_MAP.put(8080, 0x0008_0008); // UDP 端口
    }

    /**
     * 根据目标端口自动设置 cmdId 并组包
     * @param port 发送目标端口（如 8888）
     * @param payload 业务数据
     * @return 完整数据包 [cmdId+payload]
     */
    public byte[] packByPort(int port, byte[] payload) {
        // Only 8888, 8088, 8081 and 8080 are mapped; any other port throws
        // IllegalArgumentException instead of producing an unframed packet.
        Integer cmdId = PORT_CMD_MAP.get(port);
        if (cmdId == null) {
            throw new IllegalArgumentException("未配置端口: " + port + " 的cmdId");
        }
        return packRtmData(cmdId, payload);
    }

    /**
     * 底层组包方法
     */
    private byte[] packRtmData(int cmdId, byte[] payload) {
        // Header plus payload, e.g. port 8081 gives cmdId 0x0108_0008, so a 2-byte payload becomes
        // 6 bytes starting 01 08 00 08. A null payload yields just the 4-byte header.
        final int CMD_LENGTH = Integer.BYTES; // 固定4字节
        int payloadLength = payload != null ? payload.length : 0;

        byte[] packet = new byte[CMD_LENGTH + payloadLength];

        // 写入cmdId（大端序）
        packet[0] = (byte) ((cmdId >> 24) & 0xFF);
        packet[1] = (byte) ((cmdId >> 16) & 0xFF);
        packet[2] = (byte) ((cmdId >> 8) & 0xFF);
        packet[3] = (byte) (cmdId & 0xFF);

        // 拷贝payload
        if (payload != null && payloadLength > 0) {
            System.arraycopy(payload, 0, packet, CMD_LENGTH, payloadLength);
        }

        return packet;
    }

    // ================= 快捷方法 =================

    // TCP
    public byte[] sendTcp8888(byte[] payload) {
        // Each fixed-port wrapper passes a port present in PORT_CMD_MAP, so it never reaches the
        // unmapped-port exception.
        return packByPort(8888, payload);
    }
    // UDP
    public byte[] sendUdp8088(byte[] payload) {
        return packByPort(8088, payload);
    }
    public byte[] sendUdp8081(byte[] payload) {
        return packByPort(8081, payload);
    }
    public byte[] sendUdp8080(byte[] payload) {
        return packByPort(8080, payload);
    }

    /**
     * 解析数据包最前面的四个字节
     * @param fragment 数据包的一部分，这里取最前面的四个
     * @return 端口号
     */
    public  int parsePort(byte[] fragment) {
        // Inverse of packByPort: each branch compares against the big-endian bytes of one table
        // entry, so the table and these branches must change together. Returns -1 for null, short
        // or unknown input.
        if (fragment == null || fragment.length < 4) {
            return -1; // 未识别的端口
        }
        if (fragment[0] == 0x01 && fragment[1] == 0x08 && fragment[2] == 0x00 && fragment[3] == 0x08) {
            return 8081;
        } else if (fragment[0] == 0x08 && fragment[1] == 0x08 && fragment[2] == 0x08 && fragment[3] == 0x08) {
            return 8888;
        } else if (fragment[0] == 0x08 && fragment[1] == 0x08 && fragment[2] == 0x00 && fragment[3] == 0x08) {
            return 8088;
        } else if (fragment[0] == 0x00 && fragment[1] == 0x08 && fragment[2] == 0x00 && fragment[3] == 0x08) {
            return 8080;
        } else {
            return -1; // 未识别的端口
        }
    }
}
