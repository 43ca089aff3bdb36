/*
 * Sends the phone's position to the device as a 25-byte UDP frame every 200 ms while isRun holds.
 * The thread only runs after BaseFollowThread starts it on the first fix, so the fields already
 * hold a real location. The frame holds, in order: four fixed bytes, latitude and longitude as
 * big-endian int32 scaled by 1e7, accuracy, bearing, the follow flag, altitude, a 32-bit time
 * value, and an XOR over bytes 2 to 23.
 */
package com.sj.baselibrary.thread;

import android.content.Context;
import android.location.Location;

import com.sj.baselibrary.base.SJBaseApplication;

/**
 * 跟随发送指令
 */
public class SendFollowThread extends BaseFollowThread {


    public SendFollowThread(Context context) {
        super(context);
    }


    @Override
    public void run() {
        while (isRun) {
            // Scaling by 1e7 stays within int range, since 180 times 1e7 is 1.8e9. For example,
            // 22.5 becomes 225000000, which is sent as 0D 69 3A 40. Negative values keep their
            // two's-complement bytes.
            // Both coordinates come from the one fix, so a new fix cannot mix into this frame.
            Location location = myLocation;
            int latitudeINT7 = (int) (location.getLatitude() * 1e7);
            int longitudeINT7 = (int) (location.getLongitude() * 1e7);
            byte[] bytes = new byte[25];
            bytes[0] = 0x5a;
            bytes[1] = 0x55;
            bytes[2] = 0x15;
            bytes[3] = 0x01;

            bytes[4] = (byte) ((latitudeINT7 & 0xff000000) >> 24);
            bytes[5] = (byte) ((latitudeINT7 & 0x00ff0000) >> 16);
            bytes[6] = (byte) ((latitudeINT7 & 0x0000ff00) >> 8);
            bytes[7] = (byte) ((latitudeINT7 & 0x000000ff));
            bytes[8] = (byte) ((longitudeINT7 & 0xff000000) >> 24);
            bytes[9] = (byte) ((longitudeINT7 & 0x00ff0000) >> 16);
            bytes[10] = (byte) ((longitudeINT7 & 0x0000ff00) >> 8);
            bytes[11] = (byte) ((longitudeINT7 & 0x000000ff));

            // Accuracy and bearing are truncated to short before being split into high and low
            // bytes. A bearing of 270.9 is sent as 01 0E.
            bytes[12] = (byte) (((short) accuracy & 0xff00) >> 8);
            bytes[13] = (byte) ((short) accuracy & 0x00ff);
            bytes[14] = (byte) (((short) bearing & 0xff00) >> 8);
            bytes[15] = (byte) (((short) bearing & 0x00ff));
            // Sent as 0xFFFF when following is on and 0x0000 when it is off.
            if (follow) {
                bytes[16] = (byte) 0xff;
                bytes[17] = (byte) 0xff;
            } else {
                bytes[16] = 0;
                bytes[17] = 0;
            }

            // Without a Location object these two bytes stay 0. Altitude is truncated to short,
            // the same way as accuracy.
            if (myLocation != null) {
                bytes[18] = (byte) (((short) myLocation.getAltitude() & 0xff00) >> 8);
                bytes[19] = (byte) ((short) myLocation.getAltitude() & 0x00ff);
            }

            // The clock is read once for all four bytes. Each byte holds part of the
            // seconds since the epoch minus 1546300800, most significant byte first.
            long seconds = System.currentTimeMillis() / 1000 - 1546300800;
            bytes[20] = (byte) ((seconds & 0xff000000L) >> 24);
            bytes[21] = (byte) ((seconds & 0x00ff0000L) >> 16);
            bytes[22] = (byte) ((seconds & 0x0000ff00L) >> 8);
            bytes[23] = (byte) ((seconds & 0x000000ffL));

            // The four leading bytes are left out of the XOR, and only bytes 2 to 23 are combined.
            byte xor = (byte) (bytes[2] ^ bytes[3] ^ bytes[4] ^ bytes[5] ^ bytes[6] ^ bytes[7] ^ bytes[8] ^ bytes[9] ^ bytes[10] ^ bytes[11] ^ bytes[12]
                    ^ bytes[13] ^ bytes[14] ^ bytes[15] ^ bytes[16] ^ bytes[17] ^ bytes[18] ^ bytes[19] ^ bytes[20] ^ bytes[21] ^ bytes[22] ^ bytes[23]);
            bytes[24] = xor;

            SJBaseApplication.getInstance().writeUDPCmd(bytes);
            try {
                // An interrupt from cancel() ends the sleep early, and the cleared isRun then
                // stops the loop.
                Thread.sleep(200);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
