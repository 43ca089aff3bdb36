/*
 * Holds a 12-byte model, a 12-byte version, a 6-byte MAC and two protocol numbers as raw values,
 * with no conversion to text.
 */
package com.valdelix.macrochip.mode;

public class HyBleVersionBean {
    //    char model[12]  0x05
    public byte[] model = new byte[12];
    //0x06      char version[12]
    public byte[] Version = new byte[12];
    //    0x07 / 0x08   char MAC[6]
    public byte[] MAC = new byte[6];
    //    0x09       char Protocols
    public int Protocols;
    //    0x0a       char ProtocolM
    public int ProtocolM;
}
