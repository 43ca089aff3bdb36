/*
 * Sends the SJ stunt-flight frame every 80 ms, in the frame style of SendSJControlThread: 0x5A 0x55,
 * length 3, type 0x20 (the type the aircraft's stunt reports come back on, AnalysisUtils "20"),
 * the stunt code (0 none, 1 sky fly, 2 far fly, 4 spiral, 255 end the running stunt), the
 * throttle that goes with it, then the XOR of the bytes from the length byte on. The flight screen
 * sets a code and clears it again a second later, so the aircraft sees a short pulse. An interrupt
 * ends the thread.
 */
package com.sj.baselibrary.thread;

import com.sj.baselibrary.base.SJBaseApplication;

public class SJStuntThread extends Thread {

    private volatile int stuntFly = 0;
    private volatile int throttle = 0;

    @Override
    public void run() {
        while (!isInterrupted()) {
            byte[] cmd = new byte[7];
            cmd[0] = 0x5A;
            cmd[1] = 0x55;
            cmd[2] = 3;
            cmd[3] = 0x20;
            cmd[4] = (byte) stuntFly;
            cmd[5] = (byte) throttle;
            cmd[6] = (byte) (cmd[2] ^ cmd[3] ^ cmd[4] ^ cmd[5]);
            SJBaseApplication.getInstance().writeUDPCmd(cmd);
            try {
                sleep(80);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    public void setStuntFly(int stuntFly) {
        this.stuntFly = stuntFly;
    }

    public void setThrottle(int throttle) {
        this.throttle = throttle;
    }
}
