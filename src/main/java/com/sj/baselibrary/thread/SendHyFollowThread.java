/*
 * Sends the follow position to the aircraft every 250 ms while follow is set. The 12-byte frame is
 * 0x68, command 0x02, length 8, longitude and latitude as little-endian 32-bit ints, then an XOR
 * checksum of bytes 1..10. isRun, follow and the coordinates come from BaseFollowThread.
 */
package com.sj.baselibrary.thread;

import android.content.Context;
import android.location.Location;

import com.sj.baselibrary.base.SJBaseApplication;

/**
 * 描述:发送跟随数据
 */

public class SendHyFollowThread extends BaseFollowThread {

    public SendHyFollowThread(Context context) {
        super(context);
    }

    @Override
    public void run() {
        while (isRun) {
            // Degrees times 10^7, truncated toward zero. For example, 180 degrees gives
            // 1,800,000,000, which is still below the int maximum of 2,147,483,647.
            // Both coordinates come from the one fix, so a new fix cannot mix into this frame.
            Location location = myLocation;
            int lat = (int) (location.getLatitude() * 1E7);
            int lon = (int) (location.getLongitude() * 1E7);
            byte[] data = new byte[12];
            data[0] = (byte) 0x68;
            data[1] = (byte) 0x02;
            data[2] = 0x08;
            data[3] = (byte) (lon & 0x000000FF);
            data[4] = (byte) ((lon & 0x0000FF00) >> 8);
            data[5] = (byte) ((lon & 0x00FF0000) >> 16);
            // For negative values the arithmetic shift sign-extends, but the byte cast keeps only
            // the low 8 bits, so the top byte comes out right.
            data[6] = (byte) ((lon & 0xFF000000) >> 24);
            data[7] = (byte) (lat & 0x000000FF);
            data[8] = (byte) ((lat & 0x0000FF00) >> 8);
            data[9] = (byte) ((lat & 0x00FF0000) >> 16);
            data[10] = (byte) ((lat & 0xFF000000) >> 24);

            int checkNum = data[1];
            checkNum ^= data[2];
            checkNum ^= data[3];
            checkNum ^= data[4];
            checkNum ^= data[5];
            checkNum ^= data[6];
            checkNum ^= data[7];
            checkNum ^= data[8];
            checkNum ^= data[9];
            checkNum ^= data[10];
            data[11] = (byte) checkNum;

            // The frame is built every pass. Only the send depends on follow.
            if (follow) {
                SJBaseApplication.getInstance().writeUDPCmd(data);
            }

            try {
                sleep(250);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
