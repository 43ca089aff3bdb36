/*
 * Keeps a fixed ring of preallocated byte arrays and hands them out round robin, so callers reuse
 * memory instead of allocating per packet. acquire and acquireIndex advance the same counter.
 * Buffers are never returned or locked, so a slot comes back after poolSize further acquisitions
 * and its holder must have finished with it by then. ensureCapacity replaces every array with a
 * larger one, and release drops them all.
 */
package com.valdelix.baselibrary.connect.stream;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 通用字节数组池，用于复用byte[]以减少内存分配开销。
 * 支持复用和动态扩容缓冲区容量。
 */
public class ByteArrayPool {
    private byte[][] buffers;       // 缓冲区数组
    private final AtomicInteger nextIndex = new AtomicInteger(0); // 当前可用缓冲区索引
    private final int poolSize;     // 缓冲区池的大小
    private int bufferCapacity;     // 每个缓冲区的容量

    /**
     * 构造函数，初始化字节数组池。
     *
     * @param poolSize         缓冲区池的大小
     * @param initialCapacity  每个缓冲区的初始容量
     */
    public ByteArrayPool(int poolSize, int initialCapacity) {
        if (poolSize <= 0 || initialCapacity <= 0) {
            throw new IllegalArgumentException("poolSize和initialCapacity必须为正数");
        }

        this.poolSize = poolSize;
        this.bufferCapacity = initialCapacity;
        this.buffers = new byte[poolSize][initialCapacity];

        // 初始化缓冲区
        for (int i = 0; i < poolSize; i++) {
            buffers[i] = new byte[initialCapacity];
        }
    }

    /**
     * 获取一个字节数组缓冲区（循环复用）。
     *
     * @return 返回一个可用的字节数组缓冲区
     */
    public byte[] acquire() {
        // Masking clears the sign bit once the counter wraps past Integer.MAX_VALUE, so the index
        // stays within 0 to poolSize-1; with poolSize 4, counts 0 to 3 give slots 0 to 3 and count
        // 4 gives slot 0 again.
        int index = (nextIndex.getAndIncrement() & 0x7FFFFFFF) % poolSize;
        return buffers[index];
    }

    /**
     * 确保缓冲区容量足够大，如果不够则扩容。
     *
     * @param requiredCapacity 所需的最小容量
     */
    public void ensureCapacity(int requiredCapacity) {
        if (requiredCapacity > bufferCapacity) {
            // Requiring 1000 bytes gives 1100. The new arrays start zero-filled and old contents
            // are not copied.
            int newCapacity = (int) (requiredCapacity * 1.1); // 增加10%裕量
            bufferCapacity = newCapacity;

            for (int i = 0; i < poolSize; i++) {
                buffers[i] = new byte[newCapacity];
            }
            System.out.println("ByteArrayPool扩容到: " + newCapacity + " 字节");
        }
    }

    /**
     * 获取当前缓冲区的容量。
     *
     * @return 当前每个缓冲区的容量
     */
    public int getBufferCapacity() {
        return bufferCapacity;
    }

    /**
     * 获取下一个可用的缓冲区索引。
     *
     * @return 下一个缓冲区索引
     */
    public int acquireIndex() {
        // This uses the same counter as acquire, so mixing both methods advances one shared
        // sequence.
        return (nextIndex.getAndIncrement() & 0x7FFFFFFF) % poolSize;
    }

    /**
     * 根据索引获取缓冲区。
     *
     * @param index 缓冲区索引
     * @return 对应索引的字节数组缓冲区
     */
    public byte[] getBuffer(int index) {
        return buffers[index];
    }

    /**
     * 释放缓冲区池（清空所有缓冲区）。
     */
    public void release() {
        // After this, acquire and getBuffer throw NullPointerException.
        buffers = null; // 置空
        // GC会自动回收缓冲区
    }
}
