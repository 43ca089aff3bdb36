/*
 * Tells the aircraft the app's recording state for the short time after a recording starts or
 * stops (the flight screen cancels it two seconds later). Every 100 ms it sends the SJ gimbal
 * frame that SJBaseApplication.setPTZData sends (0x5A 0x55, type 0x0E), lengthened by the video
 * flag: 0x5A 0x55, length 3, 0x0E, pitch, video (1 recording, 0 not), XOR from the length byte
 * on. The pitch is the one the latest "0e" telemetry reported, so the gimbal holds where it is;
 * nothing is sent before the first pitch arrives.
 */
package com.sj.baselibrary.thread;

import com.sj.baselibrary.base.SJBaseApplication;

public class SendStateThread extends Thread {

    private volatile boolean isRun = true;
    private volatile int video = 0;
    /**
     * -1 until setPitch gives the gimbal's reported pitch.
     */
    private volatile int pitch = -1;

    @Override
    public void run() {
        while (isRun) {
            if (pitch >= 0) {
                byte[] cmd = new byte[7];
                cmd[0] = 0x5A;
                cmd[1] = 0x55;
                cmd[2] = 3;
                cmd[3] = 0x0E;
                cmd[4] = (byte) pitch;
                cmd[5] = (byte) video;
                cmd[6] = (byte) (cmd[2] ^ cmd[3] ^ cmd[4] ^ cmd[5]);
                SJBaseApplication.getInstance().writeTCPCmd(cmd);
            }
            try {
                sleep(100);
            } catch (InterruptedException e) {
                // cancel() interrupts the sleep; the loop test then ends the thread.
            }
        }
    }

    public void setVideo(int video) {
        this.video = video;
    }

    public void setPitch(int pitch) {
        this.pitch = pitch;
    }

    public void cancel() {
        isRun = false;
        interrupt();
    }
}
