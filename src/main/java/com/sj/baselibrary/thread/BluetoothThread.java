/*
 * Sends two 22-byte UDP frames every 500 ms until cancelled. One frame carries a timestamp, source
 * type, latitude, longitude and altitude packed by LGDataUtils. The other frame carries bluMode.
 * Both frames share one layout: four fixed bytes, sixteen payload bytes at indices 4 to 19, and a
 * two-byte CRC16_MAXIM at indices 20 and 21. The CRC is computed over bytes 2 to 19. The setters
 * only update fields that the loop reads on its next pass, so a new value goes out within about
 * half a second.
 */
package com.sj.baselibrary.thread;

import com.sj.baselibrary.base.SJBaseApplication;
import com.sj.baselibrary.utils.CRC16;
import com.valdelix.baselibrary.utils.ObjectUtils;
import com.valdelix.macrochip.mode.BluetoothBean;
import com.valdelix.macrochip.sdk.LGDataUtils;

public class BluetoothThread extends Thread {
    protected boolean isRun = true;

    /**
     * These are raw integers. Any scaling is applied by whoever calls the setters.
     */
    private int latitude, longitude, AltitudeGeo, souceType, bluMode;

    @Override
    public void run() {
        // Thread.run does nothing here, because the thread was created without a Runnable.
        super.run();
        while (isRun) {
            extracted();
            extracted2();
            try {
                Thread.sleep(500);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only bytes[4] carries data, which is the low 8 bits of bluMode, so 258 is sent as 2. Bytes 5
     * to 19 stay zero.
     */
    private void extracted2() {
        byte[] bytes = new byte[22];
        bytes[0] = 0x69;
        bytes[1] = 0x5b;
        bytes[2] = 0x63;
        bytes[3] = 0x10;

        bytes[4] = (byte) bluMode;
        byte[] bytes2 = new byte[18];
        // The two bytes set here equal bytes[2] and bytes[3] of this frame, so the CRC input is
        // bytes 2 to 19, the same as in extracted().
        bytes2[0] = 0x63;
        bytes2[1] = 0x10;
        bytes2[2] = bytes[4];
        bytes2[3] = bytes[5];
        bytes2[4] = bytes[6];
        bytes2[5] = bytes[7];
        bytes2[6] = bytes[8];
        bytes2[7] = bytes[9];
        bytes2[8] = bytes[10];
        bytes2[9] = bytes[11];
        bytes2[10] = bytes[12];
        bytes2[11] = bytes[13];
        bytes2[12] = bytes[14];
        bytes2[13] = bytes[15];
        bytes2[14] = bytes[16];
        bytes2[15] = bytes[17];
        bytes2[16] = bytes[18];
        bytes2[17] = bytes[19];
        // The CRC's two bytes go into the frame in the order that intTo2Bytes returns them.
        byte[] finalBytes = ObjectUtils.intTo2Bytes(CRC16.CRC16_MAXIM(bytes2));

        bytes[20] = finalBytes[0];
        bytes[21] = finalBytes[1];

        SJBaseApplication.getInstance().writeUDPCmd(bytes);
    }

    private void extracted() {
        byte[] bytes = new byte[22];
        bytes[0] = 0x69;
        bytes[1] = 0x5b;
        bytes[2] = 0x02;
        bytes[3] = 0x10;

        BluetoothBean bluetoothBean = new BluetoothBean();
        // Seconds since the Unix epoch minus 1546300800, cast to int. For example, a clock reading
        // of 1546300860000 ms gives 60.
        bluetoothBean.timestamp = (int) (System.currentTimeMillis() / 1000 - 1546300800);
        bluetoothBean.souceType = souceType;
        bluetoothBean.latitude = latitude;
        bluetoothBean.longitude = longitude;
        bluetoothBean.AltitudeGeo = AltitudeGeo;

        byte[] mcData = LGDataUtils.convertBluetoothBean(bluetoothBean);
        // The packed payload starts at index 4. It must be at most 18 bytes or arraycopy throws.
        // Anything past index 19 would be overwritten by the CRC.
        System.arraycopy(mcData, 0, bytes, 4, mcData.length);

        byte[] bytes2 = new byte[18];
        bytes2[0] = bytes[2];
        bytes2[1] = bytes[3];
        bytes2[2] = bytes[4];
        bytes2[3] = bytes[5];
        bytes2[4] = bytes[6];
        bytes2[5] = bytes[7];
        bytes2[6] = bytes[8];
        bytes2[7] = bytes[9];
        bytes2[8] = bytes[10];
        bytes2[9] = bytes[11];
        bytes2[10] = bytes[12];
        bytes2[11] = bytes[13];
        bytes2[12] = bytes[14];
        bytes2[13] = bytes[15];
        bytes2[14] = bytes[16];
        bytes2[15] = bytes[17];
        bytes2[16] = bytes[18];
        bytes2[17] = bytes[19];
        byte[] finalBytes = ObjectUtils.intTo2Bytes(CRC16.CRC16_MAXIM(bytes2));

        bytes[20] = finalBytes[0];
        bytes[21] = finalBytes[1];

        SJBaseApplication.getInstance().writeUDPCmd(bytes);
    }

    public void cancel() {
        isRun = false;
        interrupt();
    }

    public void setLatitude(int latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(int longitude) {
        this.longitude = longitude;
    }

    public void setAltitudeGeo(int altitudeGeo) {
        AltitudeGeo = altitudeGeo;
    }

    public void setSouceType(int souceType) {
        this.souceType = souceType;
    }

    public void setBluMode(int bluMode) {
        this.bluMode = bluMode;
    }
}
