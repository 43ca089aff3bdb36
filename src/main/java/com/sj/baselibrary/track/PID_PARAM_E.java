/*
 * Holds nine PID gains and serializes them into an 18-byte little-endian block of signed 16-bit
 * values. The order is fixed: yaw, track, then parallel tracking, each as p, i, d. fromByteBuffer
 * reads them back in the same order.
 */
package com.sj.baselibrary.track;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class PID_PARAM_E {
    public int yaw_p;
    public int yaw_i;
    public int yaw_d;
    public int track_p;
    public int track_i;
    public int track_d;
    public int parallel_tracking_p;
    public int parallel_tracking_i;
    public int parallel_tracking_d;

    // 构造函数
    public PID_PARAM_E(int yaw_p, int yaw_i, int yaw_d, int track_p, int track_i, int track_d, int parallel_tracking_p, int parallel_tracking_i, int parallel_tracking_d) {
        this.yaw_p = yaw_p;
        this.yaw_i = yaw_i;
        this.yaw_d = yaw_d;
        this.track_p = track_p;
        this.track_i = track_i;
        this.track_d = track_d;
        this.parallel_tracking_p = parallel_tracking_p;
        this.parallel_tracking_i = parallel_tracking_i;
        this.parallel_tracking_d = parallel_tracking_d;
    }

    // 将PID参数转换为ByteBuffer，使用小端序
    public ByteBuffer toByteBuffer() {
        // 使用小端序
        ByteBuffer buffer = ByteBuffer.allocate(18).order(ByteOrder.LITTLE_ENDIAN);

        // Each int is narrowed to its low 16 bits, so values outside -32768..32767 wrap. For
        // example, 40000 is written as -25536 and reads back that way.
        buffer.putShort((short) yaw_p);
        buffer.putShort((short) yaw_i);
        buffer.putShort((short) yaw_d);
        buffer.putShort((short) track_p);
        buffer.putShort((short) track_i);
        buffer.putShort((short) track_d);
        buffer.putShort((short) parallel_tracking_p);
        buffer.putShort((short) parallel_tracking_i);
        buffer.putShort((short) parallel_tracking_d);

        ((Buffer) buffer).flip(); // 切换到读模式
        return buffer;
    }

    // 将ByteBuffer转换回PID_PARAM_E对象，按buffer当前字节序读取
    public static PID_PARAM_E fromByteBuffer(ByteBuffer buffer) {

        // Reads from the buffer's current position using the buffer's own byte order and needs 18
        // remaining bytes, or getShort throws BufferUnderflowException. A buffer from
        // ByteBuffer.wrap starts big-endian, so set LITTLE_ENDIAN to read what toByteBuffer wrote.
        short yaw_p = buffer.getShort();
        short yaw_i = buffer.getShort();
        short yaw_d = buffer.getShort();
        short track_p = buffer.getShort();
        short track_i = buffer.getShort();
        short track_d = buffer.getShort();
        short parallel_tracking_p = buffer.getShort();
        short parallel_tracking_i = buffer.getShort();
        short parallel_tracking_d = buffer.getShort();

        return new PID_PARAM_E(yaw_p, yaw_i, yaw_d, track_p, track_i, track_d, parallel_tracking_p, parallel_tracking_i, parallel_tracking_d);
    }
}
