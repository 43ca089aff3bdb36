/*
 * Holds the reply to a parameter read or write: validity and range flags, type, tab and sub-tab, a
 * NUL-terminated name, a 4-byte little-endian value and a status code. getParsedValue decodes the
 * value by ParamDataType, following the same rules as HyParamBean.parseParamValue.
 * getParamStatusDesc turns the status into text, and toString combines both.
 */
package com.valdelix.macrochip.mode;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public class HyReceiveParamBean {
    /**
     * 服务器发送标志
     * 1 正常操作
     * 0 异常操作
     */
    public int ParamSet;//服务器发送标志

    /**
     *参数设置状态
     *0 参数设置合法
     *1 参数非法
     */
    public int ParamValid;
    /**
     * 参数超范围标志
     * 0正常
     * 1异常
     */
    public int ParamOverRange;

    /**
     * 预留位
     */
    public int Rescv;

    /**
     * 参数类型：0-Float；1=int32_t；2=int16_t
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

    /**
     * 参数状态
     * 0 参数正常写入
     * 1 参数正常写入并将当前所有的参数进行持久化保存
     * 2 参数正常读取
     * 3 参数不存在
     * 4 参数超出有效范围
     */
    public int ParamStatus;
    /**
     * 预留字节
     */
    public byte[] Rescv2 = new byte[3];

    /**
     * Shows the name twice: as the raw 13-char array, which exposes its padding, and as the string
     * cut at the first '\0'.
     */
    @Override
    public String toString() {
        String string = extractParamName();
        String valueString = getParsedValueString();

        return "HyReceiveParamBean{" +
                "ParamSet=" + ParamSet +
                ", ParamValid=" + ParamValid +
                ", ParamOverRange=" + ParamOverRange +
                ", Rescv=" + Rescv +
                ", ParamDataType=" + ParamDataType +
                ", ParamClass=" + ParamClass +
                ", ParamIndex=" + ParamIndex +
                ", paramName=" + Arrays.toString(paramName) +
                ", paramNameStr=" + string +
                ", ParamData=" + valueString +
                ", ParamStatus=" + ParamStatus +
                ", Rescv2=" + Arrays.toString(Rescv2) +
                '}';
    }

    /**
     * Returns the characters up to the first '\0'. An array with no '\0' yields all 13 characters.
     */
    public String extractParamName() {
        // 找到第一个\0的位置
        StringBuilder nameBuilder = new StringBuilder();
        for (char c : paramName) {
            if (c == '\0') break;
            nameBuilder.append(c);
        }

        return nameBuilder.toString();
    }

    /**
     * String.valueOf turns the null returned for an unknown type into the text null.
     */
    public String getParsedValueString() {
        // 获取原始解析值
        Object parsedValue = getParsedValue();
        return String.valueOf(parsedValue);
    }

    /**
     * Decodes ParamData little-endian according to ParamDataType. For example, the bytes 2C 01 00
     * 00 give 300 as type 1 or 2, but 44 as type 3 or 6, since those read only the first byte.
     */
    public Object getParsedValue() {
        switch (ParamDataType) {
            case 0: // Float
                return ByteBuffer.wrap(ParamData).order(ByteOrder.LITTLE_ENDIAN).getFloat();

            case 1: // int32_t
                return ByteBuffer.wrap(ParamData).order(ByteOrder.LITTLE_ENDIAN).getInt();

            case 4: // uint32_t (使用long避免溢出)
                // Masking with 0xFFFFFFFFL widens the value to long, so FF FF FF FF reads as
                // 4294967295, not -1.
                return ByteBuffer.wrap(ParamData)
                        .order(ByteOrder.LITTLE_ENDIAN)
                        .getInt() & 0xFFFFFFFFL;

            case 2: // int16_t
                return ByteBuffer.wrap(ParamData, 0, 2)
                        .order(ByteOrder.LITTLE_ENDIAN)
                        .getShort();

            case 5: // uint16_t
                return (ByteBuffer.wrap(ParamData, 0, 2)
                        .order(ByteOrder.LITTLE_ENDIAN)
                        .getShort() & 0xFFFF);

            case 3: // int8_t
                return (int) ParamData[0];

            case 6: // uint8_t
                return ParamData[0] & 0xFF;

            default:
                return null;
        }
    }

    /**
     * Maps status codes 0 to 4 to their documented text. Any other code returns a message
     * containing the number, so no status yields null.
     */
    public String getParamStatusDesc() {
        switch (ParamStatus) {
            case 0:
                return "正常写入";
            case 1:
                return "正常写入并将当前所有的参数进行持久化保存";
            case 2:
                return "正常读取";
            case 3:
                return "参数不存在";
            case 4:
                return "参数超出有效范围";
            default:
                return "未定义状态 = " + ParamStatus;
        }
    }

}
