/*
 * Sends flight-limit settings to the drone over TCP: maximum altitude, distance radius, return
 * altitude and a novice flag. They are saved locally only after a confirmation. requestSet and
 * setSuperAlt read the stored values, adjust the distance and pass them to sendSetting, which
 * keeps them in fields and starts a SendSetThread if none is running. That thread builds and sends
 * a frame up to five times, two seconds apart, and picks the layout from the protocol, Hisi flag,
 * drone type and hyDroneInfo. A call to sendSuccess ends the retries, saves the fields to
 * SpManager and posts TYPE_SETTING_PARAMS_SUCCESS on EventBus.
 */
package com.sj.baselibrary.utils;

import android.text.TextUtils;

import com.sj.baselibrary.base.SJBaseApplication;
import com.sj.baselibrary.model.EventMessage;
import com.sj.baselibrary.model.ProtocolEnum;
import com.sj.baselibrary.view.CustomMapView;
import com.valdelix.baselibrary.log.LogManager;
import com.valdelix.baselibrary.utils.AppUtils;
import com.valdelix.baselibrary.utils.LogRecordUtils;
import com.valdelix.baselibrary.utils.LogUtils;
import com.valdelix.baselibrary.utils.ObjectUtils;
import com.valdelix.macrochip.mode.Hy1BBean;
import com.valdelix.macrochip.mode.SJHySettingBean;
import com.valdelix.macrochip.sdk.LGDataUtils;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class SendSettingParamsUtils {

    /**
     * Non-null while a send loop runs; the thread clears it when it finishes.
     */
    private SendSetThread sendSetThread;
    private SpManager settingSPUtils = SpManager.getInstance();
    /**
     * These pending values are read by the thread on every attempt and saved by sendSuccess.
     */
    private boolean isNovice;
    private int distance;
    private int altitude;
    private int returnAltitude;
    /**
     * Set by sendSuccess to end the retry loop early; sendSetting clears it for each new request.
     */
    private boolean sendSuccess;
    /**
     * Read once when the singleton is built, so the language byte in frames follows the locale at
     * that time.
     */
    private final boolean chinese = AppUtils.isChinese();

    private static SendSettingParamsUtils instance;

    public static boolean isSetSave = false;

    /**
     * Resends the stored settings, so the drone receives whatever SpManager currently holds.
     */
    public void requestSet() {
        boolean isNovice = settingSPUtils.isNovice();
        int distance = settingSPUtils.getDistance();
        int altitude = settingSPUtils.getFlyAltitude();
        int returnAltitude = settingSPUtils.getReturnAltitude();

        //update map
        CustomMapView.CIRCLE_RADIUS =Math.min(distance,300);
        boolean isSuperAlt = settingSPUtils.isSuperAlt();
        LogManager.getInstance().addDisplayLog("破高是否开启: "+isSuperAlt+" distance : "+distance);
        // Without super altitude the sent distance is capped at 6000, so a stored 8000 is sent as
        // 6000, while the map circle above is capped at 300 in both cases.
        if(!isSuperAlt){
            distance = Math.min(distance,6000);
        }
        String result = String.format(Locale.ENGLISH,"",
                SJBaseApplication.protocol,SJBaseApplication.DRONE_TYPE,distance,altitude,returnAltitude);
        LogRecordUtils.addLog(result);
        LogUtils.d(result);
        sendSetting(isNovice,distance,altitude,returnAltitude);
    }

    /**
     * 设置破高
     */
    public void setSuperAlt(boolean open){
        // This flag only feeds the log and shows the stored state, not the open argument.
        boolean isSuperAlt = settingSPUtils.isSuperAlt();
        int distance = settingSPUtils.getDistance();
        // Opening forces the distance to 2000; closing sends the stored distance without the 6000
        // cap that requestSet applies.
        if(open){
            distance = 2000;
        }
        boolean isNovice = settingSPUtils.isNovice();
        int altitude = settingSPUtils.getFlyAltitude();
        int returnAltitude = settingSPUtils.getReturnAltitude();
        LogManager.getInstance().addDisplayLog("破高是否开启: "+isSuperAlt+" distance : "+distance);
        String result = String.format(Locale.ENGLISH,"",
                SJBaseApplication.protocol,SJBaseApplication.DRONE_TYPE,distance,altitude,returnAltitude,open);
        LogRecordUtils.addLog(result);
        LogUtils.d(result);
        sendSetting(isNovice,distance,altitude,returnAltitude);
    }

    /**
     * A call during a running loop only replaces the pending values and clears sendSuccess; the
     * running thread sends the new values on its remaining attempts without resetting its count.
     */
    public void sendSetting(boolean isNovice,int distance,int altitude,int returnAltitude) {
        sendSuccess = false;
        this.isNovice = isNovice;
        this.distance = distance;
        this.altitude = altitude;
        this.returnAltitude = returnAltitude;
        if (sendSetThread == null) {
            sendSetThread = new SendSetThread();
            sendSetThread.start();
        }
    }

    public void sendSuccess() {
        // A confirmation that arrives after the loop has ended, for example after all five
        // attempts, saves nothing.
        if (sendSetThread == null)
            return;
        sendSuccess = true;
        // Saving here rather than in sendSetting leaves the stored settings unchanged when no
        // confirmation arrives.
        settingSPUtils.setNovice(isNovice);
        settingSPUtils.setDistance(distance);
        settingSPUtils.setFlyAltitude(altitude);
        settingSPUtils.setReturnAltitude(returnAltitude);

        CustomMapView.CIRCLE_RADIUS =Math.min(distance,300);


        String log = String.format(Locale.ENGLISH,"",
                SJBaseApplication.DRONE_TYPE,distance,altitude,returnAltitude);
        LogManager.getInstance().addLog(log);
        LogUtils.d(log);
        EventBus.getDefault().post(new EventMessage(EventMessage.TYPE_SETTING_PARAMS_SUCCESS));
    }

    public static SendSettingParamsUtils getInstance() {
        if (instance == null) {
            instance = new SendSettingParamsUtils();
        }
        return instance;
    }

    private class SendSetThread extends Thread {
        @Override
        public void run() {
            int sendCount = 0;
            // sendCount++ < 5 holds for counts 0 to 4, which allows at most five sends; the loop
            // also stops at the next check once sendSuccess is set.
            while (sendCount++ < 5 && !sendSuccess) {
                byte[] command;
                // HACK_FLY uses frames led by 0x68, and other protocols use frames led by 0x5A
                // 0x55; the Hisi flag, DRONE_TYPE or hyDroneInfo picks the variant.
                if (SJBaseApplication.protocol == ProtocolEnum.HACK_FLY) {
                    if (SJBaseApplication.isHisi()) {
                        if (SJBaseApplication.DRONE_TYPE == 3) {
                            // 10-byte frame: header 0x68, command 0x1A and payload length 6. The
                            // converted settings fill bytes 3 to 8, and the XOR of bytes 1 to 8
                            // goes into byte 9. The converter output must fit in those six bytes,
                            // or arraycopy throws.
                            command = new byte[10];
                            command[0] = 0x68;
                            command[1] = (byte) 0x1A;
                            command[2] = 0x06;

                            SJHySettingBean sjHyBean = new SJHySettingBean();
                            //距离 高度
                            sjHyBean.Limhigh = (short) altitude;
                            sjHyBean.Limdistance = (short) distance;
                            sjHyBean.Gohomehigh = (short) returnAltitude;
                            byte[] sjHyBeanByteArr = LGDataUtils.convertSJHySetInfo(sjHyBean);
                            System.arraycopy(sjHyBeanByteArr, 0, command, 3, sjHyBeanByteArr.length);
                            // XOR on the promoted ints leaves the low eight bits equal to the XOR
                            // of the raw bytes, so the byte cast gives the checksum despite sign
                            // extension.
                            int checkSum = command[1] ^ command[2] ^ command[3] ^ command[4] ^
                                    command[5] ^ command[6] ^ command[7] ^ command[8];
                            command[9] = (byte) checkSum;
                        } else {
                            // 14-byte frame: command 0x1B with a 10-byte payload in bytes 3 to 12,
                            // and the XOR of bytes 1 to 12 in byte 13. Magnetic declination and
                            // the second return height are sent as 0.
                            command = new byte[14];
                            command[0] = 0x68;
                            command[1] = (byte) 0x1B;
                            command[2] = 0x0A;
                            Hy1BBean sJHy1BInfo = new Hy1BBean();
                            sJHy1BInfo.UseMagDec = 0;
                            sJHy1BInfo.MagDec = 0;
                            // 高度
                            sJHy1BInfo.Limhigh = (short) altitude;
                            // 半径距离
                            sJHy1BInfo.Limdistance = (short) distance;
                            // 返航高度
                            sJHy1BInfo.Gohomehigh = (short) returnAltitude;
                            // 安全返航高度
                            sJHy1BInfo.Gohomehigh2 = 0;
                            byte[] settingBytes = LGDataUtils.convertHy1BSetInfo(sJHy1BInfo);
                            System.arraycopy(settingBytes, 0, command, 3, settingBytes.length);
                            int checkSum = command[1] ^ command[2] ^ command[3] ^ command[4] ^
                                    command[5] ^ command[6] ^ command[7] ^ command[8] ^ command[9] ^
                                    command[10] ^ command[11] ^ command[12];
                            command[13] = (byte) checkSum;
                            LogManager.getInstance().addDisplayLog("设置参数-实际发送 hisi distance = " + distance + " Altitude = " + altitude + " returnAltitude = " + returnAltitude);
                        }
                    } else {
                        // Non-Hisi HACK_FLY hardware gets the 0x1B frame only when hyDroneInfo is
                        // non-empty and passes the contains check; otherwise it gets the 0x1A
                        // frame.
                        if (!TextUtils.isEmpty(SJBaseApplication.hyDroneInfo) &&
                                SJBaseApplication.hyDroneInfo.contains("")) {
                            command = new byte[14];
                            command[0] = 0x68;
                            command[1] = (byte) 0x1B;
                            command[2] = 0x0A;
                            Hy1BBean sJHy1BInfo = new Hy1BBean();
                            sJHy1BInfo.UseMagDec = 0;
                            sJHy1BInfo.MagDec = 0;
                            // 高度
                            sJHy1BInfo.Limhigh = (short) altitude;
                            // 半径距离
                            sJHy1BInfo.Limdistance = (short) distance;
                            // 返航高度
                            sJHy1BInfo.Gohomehigh = (short) returnAltitude;
                            // 安全返航高度
                            sJHy1BInfo.Gohomehigh2 = 0;
                            byte[] settingBytes = LGDataUtils.convertHy1BSetInfo(sJHy1BInfo);
                            System.arraycopy(settingBytes, 0, command, 3, settingBytes.length);
                            int checkSum = command[1] ^ command[2] ^ command[3] ^ command[4] ^
                                    command[5] ^ command[6] ^ command[7] ^ command[8] ^ command[9] ^
                                    command[10] ^ command[11] ^ command[12];
                            command[13] = (byte) checkSum;
                            LogUtils.d("",ObjectUtils.bytesToHexString(command));
                            LogManager.getInstance().addDisplayLog("设置参数-实际发送 F70N7R distance = " + distance + " Altitude = " + altitude + " returnAltitude = " + returnAltitude);
                        } else {
                            command = new byte[10];
                            command[0] = 0x68;
                            command[1] = (byte) 0x1A;
                            command[2] = 0x06;

                            SJHySettingBean sjHyBean = new SJHySettingBean();
                            //距离 高度
                            sjHyBean.Limhigh = (short) altitude;
                            sjHyBean.Limdistance = (short) distance;
                            sjHyBean.Gohomehigh = (short) returnAltitude;
                            byte[] sjHyBeanByteArr = LGDataUtils.convertSJHySetInfo(sjHyBean);
                            System.arraycopy(sjHyBeanByteArr, 0, command, 3, sjHyBeanByteArr.length);
                            int checkSum = command[1] ^ command[2] ^ command[3] ^ command[4] ^
                                    command[5] ^ command[6] ^ command[7] ^ command[8];
                            command[9] = (byte) checkSum;
                        }
                    }
                } else {
                    if (SJBaseApplication.DRONE_TYPE == 2) {
                        // Type 2 frame: header 0x5A 0x55, length 8 and command 8. Altitude,
                        // distance and return altitude take two bytes each from shortToByte, byte
                        // 10 holds the language, and byte 11 is the XOR of bytes 2 to 10.
                        command = new byte[12];
                        command[0] = 0x5A;
                        command[1] = 0x55;
                        command[2] = 0x08;
                        command[3] = 0x08;
                        byte[] altitudeArea = TransformationUtils.shortToByte((short) altitude);
                        command[4] = altitudeArea[0];
                        command[5] = altitudeArea[1];
                        byte[] distanceArea = TransformationUtils.shortToByte((short) distance);
                        command[6] = distanceArea[0];
                        command[7] = distanceArea[1];
                        byte[] returnAltitudeArea = TransformationUtils.shortToByte((short) returnAltitude);
                        command[8] = returnAltitudeArea[0];
                        command[9] = returnAltitudeArea[1];
                        if (chinese) {
                            command[10] = 0x01;
                        } else {
                            command[10] = 0x00;
                        }
                        int checkSum = command[2] ^ command[3] ^ command[4] ^ command[5] ^ command[6] ^ command[7] ^ command[8] ^ command[9] ^ command[10];
                        command[11] = (byte) checkSum;
                    } else {
                        command = new byte[12];
                        command[0] = 0x5A;
                        command[1] = 0x55;
                        command[2] = 0x08;
                        command[3] = 0x06;
                        // Altitude and return altitude are cast to one byte each, so values above
                        // 255 wrap, e.g. 300 is sent as 44.
                        command[4] = (byte) altitude;
                        // Byte 5 holds half the distance capped at 250, so 400 gives 200 and 600
                        // gives 250.
                        if (distance / 2 > 250) {
                            command[5] = (byte) 250;
                        } else {
                            command[5] = (byte) (distance / 2);
                        }

                        command[6] = (byte) returnAltitude;

                        // Byte 7 is 0x2F in novice mode and 0x20 otherwise.
                        if (isNovice) {
                            command[7] = 0x2F;
                        } else {
                            command[7] = 0x20;
                        }
                        if (chinese) {
                            command[8] = 0x01;
                        } else {
                            command[8] = 0x00;
                        }

                        byte[] distanceArea = TransformationUtils.shortToByte((short) distance);
                        command[9] = distanceArea[0];
                        command[10] = distanceArea[1];
                        // distanceArea[0] and [1] equal bytes 9 and 10, so this is the XOR of
                        // bytes 2 to 10.
                        int checkSum = command[2] ^ command[3] ^ command[4] ^ command[5] ^ command[6] ^ command[7] ^ command[8] ^ distanceArea[0] ^ distanceArea[1];
                        command[11] = (byte) checkSum;
                    }
                }

                LogUtils.d("设置参数-实际发送", distance, altitude, returnAltitude);
                LogManager.getInstance().addDisplayLog("设置参数-实际发送 distance = " + distance + " Altitude = " + altitude + " returnAltitude = " + returnAltitude);
                // Each attempt rebuilds the frame from the current fields, so values replaced by a
                // later sendSetting go out on the next attempt.
                SJBaseApplication.getInstance().writeTCPCmd(command);
                try {
                    // Waits two seconds between attempts; an interrupt is logged and the loop goes
                    // on to the next attempt.
                    sleep(2000);
                } catch (InterruptedException e) {
                    LogUtils.e(e);
                }
            }
            // Cleared on exit so sendSuccess ignores later confirmations and the next sendSetting
            // starts a new thread.
            sendSetThread = null;
        }
    }

}
