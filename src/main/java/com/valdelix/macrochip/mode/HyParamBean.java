/*
 * Builds and displays one parameter entry: a type, tab and sub-tab indices, a name of up to 12
 * characters and a 4-byte little-endian value. setParamName and setParamData fill the name and
 * data arrays. parseParamValue reads the data back using the same type codes, and toString uses
 * it. ParamDataType must be set before setParamData or parseParamValue, because both branch on it.
 */
package com.valdelix.macrochip.mode;

import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public class HyParamBean {
    /**
     * 服务器发送标志
     */
    public int ParamSet;
    /**
     * 预留位
     */
    public int Rescv;
    /**
     * 保存标志位，可以分别设置当前参数是否需要保存
     */
    public int ParamSave;
    /**
     * 参数类型：0-Float；1=int32_t；2=int16_t；
     * 3=int8_t；4=uint32_t；5=uint16_t；6=uint8_t
     */
    public int ParamDataType;
    /**
     * 参数 Tab
     */
    public int ParamClass;
    /**
     * 参数 Sub-Tab
     */
    public int ParamIndex;
    /**
     * 参数名称，char型，不足尾部补'\0'。最长12字节
     */
    public char[] paramName = new char[13];
    /**
     * 参数内容，最长4字节。根据传输的数据类型进行用户读取
     */
    public byte[] ParamData = new byte[4];

    public byte[] Rescv2 = new byte[4];

    @Override
    public String toString() {

        String name = extractParamName();
        String valueString = String.valueOf(parseParamValue());
        return "HyParamBean{" +
                "ParamSet=" + ParamSet +
                ", Rescv=" + Rescv +
                ", ParamSave=" + ParamSave +
                ", ParamDataType=" + ParamDataType +
                ", ParamClass=" + ParamClass +
                ", ParamIndex=" + ParamIndex +
                ", paramName=" + name +
                ", ParamData=" + valueString +
                ", Rescv2=" + Arrays.toString(Rescv2) +
                '}';
    }

    /**
     * Clears the name to '\0', then copies at most 12 characters, so index 12 always stays '\0'
     * and extractParamName always stops. A 16-character name keeps only its first 12. A null str
     * throws NullPointerException at str.length(). If paramName was replaced by an array of
     * another length, the method logs an error and leaves it untouched.
     */
    public void setParamName(String str) {
        if (paramName.length != 13) {
            Log.e("HyParamBean", "paramName数组长度必须为13");
            return;
        }

        // 清空原有内容
        Arrays.fill(paramName, '\0');

        // 截取前12个字符
        int maxLen = Math.min(str.length(), 12);

        for (int i = 0; i < maxLen; i++) {
            paramName[i] = str.charAt(i);
        }

        // 添加终止符
        if (maxLen < 13) {
            paramName[maxLen] = '\0';
        }
    }

    /**
     * 提取有效的NULL终止字符串
     */
    private String extractParamName() {
        StringBuilder nameBuilder = new StringBuilder();
        for (char c : paramName) {
            if (c == '\0') break;
            nameBuilder.append(c);
        }
        return nameBuilder.toString();
    }

    /**
     * Zeroes ParamData, then writes value little-endian into as many bytes as ParamDataType needs.
     * Any unused high bytes stay zero.
     */
    public void setParamData(int value) {
        if (ParamData.length != 4) {
            Log.e("HyParamBean", "ParamData数组长度必须为4");
        }

        // 清空原有数据
        Arrays.fill(ParamData, (byte) 0);

        switch (ParamDataType) {
            case 0: // Float
                // 转换为float并存储
                float floatValue = (float) value;
                // For type 0 the int is first converted to float, so 1 is stored as the bits
                // 0x3F800000, giving the bytes 00 00 80 3F.
                int intBits = Float.floatToIntBits(floatValue);
                ParamData[0] = (byte) (intBits & 0xFF);
                ParamData[1] = (byte) ((intBits >> 8) & 0xFF);
                ParamData[2] = (byte) ((intBits >> 16) & 0xFF);
                ParamData[3] = (byte) ((intBits >> 24) & 0xFF);
                break;

            case 1: // int32_t
            case 4: // uint32_t
                // Writes the lowest byte first, so 0x12345678 gives 78 56 34 12. Signed and
                // unsigned 32-bit types share this encoding.
                ParamData[0] = (byte) (value & 0xFF);
                ParamData[1] = (byte) ((value >> 8) & 0xFF);
                ParamData[2] = (byte) ((value >> 16) & 0xFF);
                ParamData[3] = (byte) ((value >> 24) & 0xFF);
                break;

            case 2: // int16_t
            case 5: // uint16_t
                // Keeps only the low 16 bits, so 300 (0x012C) gives 2C 01 and any higher bits are
                // dropped.
                ParamData[0] = (byte) (value & 0xFF);
                ParamData[1] = (byte) ((value >> 8) & 0xFF);
                break;

            case 3: // int8_t
            case 6: // uint8_t
                // Keeps only the low byte, so 300 becomes 0x2C.
                ParamData[0] = (byte) (value & 0xFF);
                break;

            default:
                // ParamData has already been zeroed when this exception is thrown, so an
                // unsupported type leaves the data cleared.
                throw new IllegalArgumentException("不支持的数据类型: " + ParamDataType);
        }
    }


    /**
     * Decodes ParamData little-endian according to ParamDataType, the reverse of setParamData. It
     * returns a boxed Float, Integer, Long, Short or Integer, or null for an unknown type.
     */
    public Object parseParamValue() {
        switch (ParamDataType) {
            case 0: // Float
                return ByteBuffer.wrap(ParamData).order(ByteOrder.LITTLE_ENDIAN).getFloat();

            case 1: // int32_t
                return ByteBuffer.wrap(ParamData).order(ByteOrder.LITTLE_ENDIAN).getInt();

            case 4: // uint32_t (使用long避免溢出)
                // getInt is signed, so masking with 0xFFFFFFFFL widens the result to long. The
                // bytes FF FF FF FF give 4294967295 instead of -1.
                return ByteBuffer.wrap(ParamData)
                        .order(ByteOrder.LITTLE_ENDIAN)
                        .getInt() & 0xFFFFFFFFL;

            case 2: // int16_t
                return ByteBuffer.wrap(ParamData, 0, 2)
                        .order(ByteOrder.LITTLE_ENDIAN)
                        .getShort();

            case 5: // uint16_t
                return ByteBuffer.wrap(ParamData, 0, 2)
                        .order(ByteOrder.LITTLE_ENDIAN)
                        .getShort() & 0xFFFF;

            case 3: // int8_t
                // The signed byte is widened unchanged, so 0xFF gives -1, while type 6 below masks
                // it to 255.
                return (int) ParamData[0];

            case 6: // uint8_t
                return ParamData[0] & 0xFF;

            default:
                return null;
        }
    }


}
