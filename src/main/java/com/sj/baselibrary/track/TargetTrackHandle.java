/*
 * Encodes and decodes the little-endian binary packets for target detection, tracking and PID
 * parameters, using static methods over ByteBuffer. Every parser skips a five-byte header by
 * wrapping the array at offset 5, so reading starts at index 5 and fields are taken in a fixed
 * order. Unsigned 16-bit fields are widened to int with & 0xFFFF, while 64-bit timestamps stay
 * signed longs. Outgoing PID commands put a fixed five-byte header before their payload, and the
 * replies are matched byte by byte.
 */
package com.sj.baselibrary.track;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

public class TargetTrackHandle {
    /**
     * Equal to the 18-byte payload size that receiveGetPidParamResponse checks, as the literal 18,
     * after the header.
     */
    private static final int PID_PARAM_LENGTH = 18;
    private static final int YOLO_MAX_OBJECTS = 64;

    /**
     * Parses a detection packet. After the 5-byte header come a uint16 count, a uint64 timestamp,
     * then count records of six uint16 values, 12 bytes each. A count of 3 therefore needs 5 + 2 +
     * 8 + 36 = 51 bytes. A shorter array makes a get call throw BufferUnderflowException, and an
     * array under 5 bytes already fails in wrap.
     */
    public static TargetTrackModel convertTargetDetectionData(byte[] byteArray) {
        ByteBuffer buffer = ByteBuffer.wrap(byteArray, 5, byteArray.length - 5)
                .order(ByteOrder.LITTLE_ENDIAN); // 小端序
        // pts is read as a signed long, so a uint64 with its top bit set comes out negative.
        // results ends with exactly nums entries.
        TargetTrackModel targetDetection = new TargetTrackModel();

        // 读取 nums (uint16_t -> Java int)
        targetDetection.nums = buffer.getShort() & 0xFFFF;

        // 读取 pts (uint64_t -> Java long)
        targetDetection.pts = buffer.getLong();

        // 初始化结果列表
        targetDetection.results = new ArrayList<>();

        // 读取测量结果
        for (int i = 0; i < targetDetection.nums; i++) {
            TargetTrackModel.DetectionResult result = new TargetTrackModel.DetectionResult();
            // Masking turns the signed short back into 0..65535: raw bytes FF FF read as -1 and
            // become 65535. Records are read in the order conf, objectId, x, y, width, height.
            result.conf = buffer.getShort() & 0xFFFF;
            result.objectId = buffer.getShort() & 0xFFFF;
            result.x = buffer.getShort() & 0xFFFF;
            result.y = buffer.getShort() & 0xFFFF;
            result.width = buffer.getShort() & 0xFFFF;
            result.height = buffer.getShort() & 0xFFFF;
            targetDetection.results.add(result);
        }

        return targetDetection;

    }

    /**
     * Serializes a TrackResult into 24 little-endian bytes with no header: 2 + 2 + 8 + 2 + 2 + 4 ×
     * 2, in the same field order that convertReceiveTrackData reads. Each cast keeps only the low
     * 16 bits, so 70000 is written as 4464. array() returns the whole backing array, which the
     * puts fill exactly.
     */
    public static byte[] convertSendTrackData(TargetTrackModel.TrackResult trackPacket){
        int bufferSize = 24;

        ByteBuffer buffer = ByteBuffer.allocate(bufferSize).order(ByteOrder.LITTLE_ENDIAN);

        // 写入各字段
        buffer.putShort((short) trackPacket.trackId);    // trackId (uint16_t)
        buffer.putShort((short) trackPacket.state);      // state (uint16_t)
        buffer.putLong(trackPacket.pts);                                 // pts (uint64_t)

        buffer.putShort((short) trackPacket.conf);       // conf (uint16_t)
        buffer.putShort((short) trackPacket.objectId);   // objectId (uint16_t)

        buffer.putShort((short) trackPacket.x);          // x (uint16_t)
        buffer.putShort((short) trackPacket.y);          // y (uint16_t)
        buffer.putShort((short) trackPacket.width);      // width (uint16_t)
        buffer.putShort((short) trackPacket.height);     // height (uint16_t)


        return buffer.array();

    }

    /**
     * Reads the same 24-byte layout that convertSendTrackData writes, but after a 5-byte header,
     * so at least 29 bytes are needed.
     */
    public static TargetTrackModel.TrackResult convertReceiveTrackData(byte[] data){
        ByteBuffer buffer = ByteBuffer.wrap(data, 5, data.length - 5).order(ByteOrder.LITTLE_ENDIAN);

        // 读取各字段（需转为无符号处理）
        TargetTrackModel.TrackResult trackResult = new TargetTrackModel.TrackResult();
        trackResult.trackId = buffer.getShort() & 0xFFFF;   // uint16_t
        trackResult.state = buffer.getShort() & 0xFFFF;     // uint16_t
        trackResult.pts = buffer.getLong();                              // uint64_t

        trackResult.conf = buffer.getShort() & 0xFFFF;      // uint16_t
        trackResult.objectId = buffer.getShort() & 0xFFFF;  // uint16_t

        trackResult.x = buffer.getShort() & 0xFFFF;         // uint16_t
        trackResult.y = buffer.getShort() & 0xFFFF;         // uint16_t
        trackResult.width = buffer.getShort() & 0xFFFF;     // uint16_t
        trackResult.height = buffer.getShort() & 0xFFFF;    // uint16_t

        return trackResult;
    }

    /**
     * 将 PID 参数转换为字节数组（5 字节头 + 参数数据）
     * @param pidParams PID 参数对象
     * @return 字节数组（小端序）
     */
    public static byte[] sendSetPidParam(PID_PARAM_E pidParams){
        // 创建 buffer 并写入五个字节
        ByteBuffer headerBuffer = ByteBuffer.allocate(5).order(ByteOrder.LITTLE_ENDIAN);
        // Fixed five-byte command header. receiveSetPidParamResponse expects these same five bytes
        // followed by 0x00.
        headerBuffer.put((byte) 0xFF) // byte 0
                .put((byte) 0x35)
                .put((byte) 0x19)
                .put((byte) 0x0A)      // byte 3
                .put((byte) 0x61);

        //Flip（准备读取）
        ((Buffer) headerBuffer).flip();
        // 创建实际数据的 ByteBuffer
        ByteBuffer dataBuffer = pidParams.toByteBuffer();

        // 合并两个 ByteBuffer（预分配合适大小）
        ByteBuffer combinedBuffer = ByteBuffer.allocate(headerBuffer.remaining() + dataBuffer.remaining());
        // put copies from position to limit. Without the flip of headerBuffer, its position would
        // equal its limit and no header bytes would be copied. The payload is whatever lies
        // between dataBuffer's position and limit.
        combinedBuffer.put(headerBuffer).put(dataBuffer);

        // 调用 flip() 准备读取合并后的数据
        ((Buffer) combinedBuffer).flip();

        // 提取合并后的字节数组
        byte[] resultArray = new byte[combinedBuffer.remaining()];
        // Copies out all 5 + payload bytes into a new array.
        combinedBuffer.get(resultArray);
        return resultArray;
    }

    /**
     * 解析设置PID参数的响应
     * @param data 响应字节数组（至少6字节）
     * @return 是否成功
     */
    public static boolean receiveSetPidParamResponse(byte[] data){
        // Null or anything under six bytes is rejected before reading, so the six get calls cannot
        // underflow.
        if (data == null || data.length < 6) return false;

        ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        // The && chain stops at the first mismatching byte. Bytes after the sixth are ignored.
        return buffer.get() == (byte) 0xFF && buffer.get() == (byte) 0x35 && buffer.get() == (byte) 0x19 &&
                buffer.get() == (byte) 0x0A && buffer.get() == (byte) 0x61 && buffer.get() == (byte) 0x00;
    }

    /**
     * 生成获取PID参数的指令数据
     * @return 指令字节数组
     */
    public static byte[] sendGetPidParam(){
        // Six fixed bytes: the first four equal the set-command header, the fifth differs, and a
        // 0x00 follows.
        ByteBuffer buffer = ByteBuffer.allocate(6).order(ByteOrder.LITTLE_ENDIAN);
        buffer.put((byte) 0xFF)
                .put((byte) 0x35)
                .put((byte) 0x19)
                .put((byte) 0x0A)
                .put((byte) 0x62)
                .put((byte) 0x00);
        //Flip（准备读取）
        ((Buffer) buffer).flip();
        // 提取字节数组
        byte[] resultArray = new byte[buffer.remaining()];
        // The flip set the limit to 6, so resultArray is exactly the six bytes written.
        buffer.get(resultArray);
        return resultArray;
    }

    /**
     * 解析获取PID参数的响应
     * @param data 响应字节数组（至少23字节）
     * @return PID参数对象
     */
    public static PID_PARAM_E receiveGetPidParamResponse(byte[] data){
        // Requires the 5-byte header plus 18 payload bytes. Null or shorter input yields null
        // instead of a partial object. The header bytes themselves are not checked.
        if (data == null || data.length < 5 + 18) return null;

        // The wrapped buffer starts at index 5, so fromByteBuffer reads from the first payload
        // byte.
        ByteBuffer buffer = ByteBuffer.wrap(data, 5, data.length - 5).order(ByteOrder.LITTLE_ENDIAN);
        return PID_PARAM_E.fromByteBuffer(buffer);
    }

}
