/*
 * Reads bits, most significant first, from one NAL unit as the H.264/H.265 header parsers need
 * them: fixed-width fields and Exp-Golomb codes. The unit is given with its header byte(s) and
 * still carries emulation-prevention bytes (a 0x03 after two zero bytes, inserted by the encoder
 * so payload never looks like a start code); they are dropped once in the constructor, so every
 * read sees the plain RBSP payload. Reading past the end throws IllegalStateException, which the
 * parsers let end a truncated parameter set.
 */
package com.valdelix.baselibrary.connect.stream.parser;

public class BitReader {

    /**
     * The unit without emulation-prevention bytes.
     */
    private final byte[] data;
    /**
     * Bit index of the stop bit that ends the RBSP (the last 1 bit in the unit), or -1 when the
     * unit has no set bit at all.
     */
    private final int stopBitPosition;
    private int bitPosition = 0;

    public BitReader(byte[] nalu) {
        // 00 00 03 xx becomes 00 00 xx; the zero counter restarts after a dropped byte.
        byte[] rbsp = new byte[nalu.length];
        int length = 0;
        int zeros = 0;
        for (byte b : nalu) {
            if (zeros >= 2 && b == 0x03) {
                zeros = 0;
                continue;
            }
            zeros = (b == 0) ? zeros + 1 : 0;
            rbsp[length++] = b;
        }
        data = new byte[length];
        System.arraycopy(rbsp, 0, data, 0, length);

        // Trailing zero bytes (cabac_zero_words, padding) are skipped to find the stop bit.
        int stop = -1;
        for (int i = length - 1; i >= 0 && stop < 0; i--) {
            int b = data[i] & 0xFF;
            if (b != 0) {
                stop = i * 8 + 7 - Integer.numberOfTrailingZeros(b);
            }
        }
        stopBitPosition = stop;
    }

    public void skipBits(int n) {
        if (bitPosition + n > data.length * 8) {
            throw new IllegalStateException("skip past end of NAL unit");
        }
        bitPosition += n;
    }

    /**
     * Up to 64 bits as an unsigned value; 32-bit fields (for example VUI timing) therefore come
     * back positive.
     */
    public long readBits(int n) {
        if (bitPosition + n > data.length * 8) {
            throw new IllegalStateException("read past end of NAL unit");
        }
        long value = 0;
        for (int i = 0; i < n; i++) {
            int b = data[bitPosition >> 3] & 0xFF;
            int bit = (b >> (7 - (bitPosition & 7))) & 1;
            value = (value << 1) | bit;
            bitPosition++;
        }
        return value;
    }

    /**
     * ue(v): count leading zero bits, then read that many bits after the 1. For example "1" is 0,
     * "010" is 1, "011" is 2 and "00100" is 3.
     */
    public int readUnsignedExpGolomb() {
        int leadingZeros = 0;
        while (readBits(1) == 0) {
            leadingZeros++;
            if (leadingZeros > 31) {
                throw new IllegalStateException("Exp-Golomb code too long");
            }
        }
        if (leadingZeros == 0) {
            return 0;
        }
        return (int) ((1L << leadingZeros) - 1 + readBits(leadingZeros));
    }

    /**
     * se(v): the unsigned code k maps to +1, -1, +2, -2 ... for k = 1, 2, 3, 4 ...
     */
    public int readSignedExpGolomb() {
        int k = readUnsignedExpGolomb();
        return (k & 1) == 1 ? (k + 1) / 2 : -(k / 2);
    }

    /**
     * True while payload bits remain before the RBSP stop bit (more_rbsp_data), so a loop over
     * SEI messages ends at the trailing bits instead of reading them as another message.
     */
    public boolean bitsAvailable() {
        return bitPosition < stopBitPosition;
    }
}
