/*
 * Builds UDP frames for the aircraft and sends them from one background loop every 100 ms. Each
 * cycle sends a control frame built from the stick and mode fields, an extension frame of
 * flight-mode and return-home flags, and a cruise trim frame. Other code changes this state only
 * through the setters, and each cycle packs whatever values are current. A flag therefore stays in
 * effect until it is set back. All three frames share one layout: 0x68, a command byte, a payload
 * length, the LGDataUtils payload, then one XOR checksum byte over everything after 0x68.
 */
package com.sj.baselibrary.thread;

import com.sj.baselibrary.base.SJBaseApplication;
import com.valdelix.baselibrary.log.LogManager;
import com.valdelix.macrochip.mode.HyB4Bean;
import com.valdelix.macrochip.mode.HyExtendBean;
import com.valdelix.macrochip.mode.LGControlHyBean;
import com.valdelix.macrochip.sdk.LGDataUtils;

/**
 * 描述:发送遥控数据
 */

public class SendHyControlThread extends Thread {

    protected int stopValue = 0;
    protected int toFlyValue = 0;
    protected int toLandValue = 0;
    protected int goHome = 0;
    /**
     * Half-scale yaw stick value. controlData sends rotate * 2, so the default 0x40 becomes 0x80,
     * the same centre value initControl gives the other rockers.
     */
    protected int rotate = 0x40;
    protected int lockValue = 0;

    private int followValue = 0;
    private int aroundValue = 0;
    private int pointValue = 0;
    private int cancelValue = 0;
    private int videoValue = 0;
    private int forbidTakeOff = 0;//禁止起飞标志
    private int sportMode = 0;
    public int skyFly = 0;
    public int farFly = 0;
    public int spiralFly = 0;
    public int magCor = 0;
    public int ptzV = 0;
    public int motorBeepSta = 0;//蜂鸣器马达使能标志
    private boolean isGoHomePoint = false;//是否是地点返航

    private LGControlHyBean bean;
    public int emergGoHomeAborted;//紧急返航终止
    public int emergGoHomeStart;//紧急返航去除
    public int LowPower1GoHomeAborted;//低压返航终止
    public int LowPower1GoHomestart;//低压返航去除

    private boolean isVisionFollow;
    private int goHomeHeight;//地点返航高度
    private int goHomeWidth;//地点返航宽度
    /**
     * Sent as rocker2 after doubling, so the default 0x40 also lands on the 0x80 centre.
     */
    private int weightless = 0x40;//失重值
    /**
     * Gates only the control frame. The extension frame is written every cycle regardless of this
     * flag.
     */
    private boolean isSendData = true;

    private boolean isCruiseStart;//是否发送巡航微调数据
    /**
     * The cruise trims start at 128, the same mid value setCruiseData uses as its fixed throttle
     * trim.
     */
    private int CruiseRol = 128;
    private int CruisePit = 128;
    private int CruiseYaw = 128;


    /**
     * Sets neutral sticks and clears the extension modes before the loop can start, so the first
     * frames sent are neutral.
     */
    public SendHyControlThread() {
        initControl();
        initEx();
    }

    protected boolean isRun = true;

    /**
     * Clearing isRun alone would leave the loop waiting out its sleep. The interrupt makes sleep
     * throw, the catch in run swallows the exception, and the while test then sees false and
     * exits.
     */
    public void cancel() {
        isRun = false;
        interrupt();
    }


    private void initControl() {
        bean = new LGControlHyBean();
        bean.rocker1 = 0x80;
        bean.rocker2 = 0x80;
        bean.rocker3 = 0x80;
        bean.rocker4 = 0x80;
        bean.leftRightTrim = 0x20;
        bean.upDownTrim = 0x20;
        bean.ctrlPanel = 0;
        bean.display = 0x00;
    }

    private void initEx() {
        sportMode = 0;
        skyFly = 0;
        farFly = 0;
        spiralFly = 0;
    }

    /**
     * 遥控数据
     */
    private void controlData() {
        // 17 bytes: 3 header bytes, 13 payload bytes (0x0d), then 1 checksum byte.
        byte[] cmd0 = new byte[17];
        cmd0[0] = 0x68;
        cmd0[1] = 0x01;
        cmd0[2] = 0x0d;

        bean.goHome = goHome;
        bean.stop = stopValue;
        bean.autoTakeoff = toFlyValue;
        bean.autoLand = toLandValue;
        bean.lockUnlock = lockValue;

        bean.followMe = followValue;
        bean.circleFly = aroundValue;
        bean.popublicFly = pointValue;
        bean.gpsMode = cancelValue;
        bean.video = videoValue;
        bean.magCor = magCor;
        bean.PTZ_V = ptzV;

        // Overwrites the initControl values every cycle, so only rotate and weightless move these
        // two sticks. rocker1 and rocker3 keep 0x80.
        bean.rocker4 = rotate * 2;
        bean.rocker2 = weightless * 2;

        // Any of the three sources, including the static flag on TrackThread, switches both the
        // panel bit and the vision-follow bit on. Both return to 0 only when all three sources are
        // false.
        if (TrackThread.isImageFollow || isVisionFollow || isGoHomePoint) {
            bean.ctrlPanel = 0x01;
            bean.VisionFollow = 0x01;
        } else {
            bean.ctrlPanel = 0x00;
            bean.VisionFollow = 0x00;
        }

        byte[] tempBytes = LGDataUtils.convertHyControl(bean);
        // The converted payload must fit in 13 bytes from offset 3, or arraycopy throws
        // IndexOutOfBoundsException.
        System.arraycopy(tempBytes, 0, cmd0, 3, tempBytes.length);

        // XOR over bytes 1..15: command, length and payload, but not the 0x68 lead byte. Bytes
        // widen to int with sign extension, but the byte cast below keeps only the low 8 bits, and
        // those are the plain XOR of the bytes.
        int checkNum = cmd0[1];
        checkNum ^= cmd0[2];
        checkNum ^= cmd0[3];
        checkNum ^= cmd0[4];
        checkNum ^= cmd0[5];
        checkNum ^= cmd0[6];
        checkNum ^= cmd0[7];
        checkNum ^= cmd0[8];
        checkNum ^= cmd0[9];
        checkNum ^= cmd0[10];
        checkNum ^= cmd0[11];
        checkNum ^= cmd0[12];
        checkNum ^= cmd0[13];
        checkNum ^= cmd0[14];
        checkNum ^= cmd0[15];
        cmd0[16] = (byte) checkNum;
        if (isSendData) {
            SJBaseApplication.getInstance().writeUDPCmd(cmd0);
        }
    }

    /**
     * 扩展数据
     */
    private void extendData() {
        // 12 bytes: 3 header bytes, an 8-byte payload at indices 3..10, and the checksum at index
        // 11.
        byte[] cmd0 = new byte[12];
        cmd0[0] = 0x68;
        cmd0[1] = (byte) 0x0B;
        cmd0[2] = 0x08;
        // A fresh bean is built every cycle, so every flag is re-read from the fields each time.
        HyExtendBean bean = new HyExtendBean();
        bean.SkyFly = skyFly;
        bean.FarFly = farFly;
        bean.SpiralFly = spiralFly;
        bean.SportMode = sportMode;
        bean.ForbidTakeOff = forbidTakeOff;

        bean.EmergGoHomeAborted = emergGoHomeAborted;
        bean.EmergGoHomeStart = emergGoHomeStart;
        bean.MotorBeepCrtl = motorBeepSta;

        bean.LowPower1GoHomeAborted = LowPower1GoHomeAborted;
        bean.LowPower1GoHomestart = LowPower1GoHomestart;
        byte[] tempBytes = LGDataUtils.convertExtend(bean);
        System.arraycopy(tempBytes, 0, cmd0, 3, tempBytes.length);
        int checkNum = cmd0[1];
        checkNum ^= cmd0[2];
        checkNum ^= cmd0[3];
        checkNum ^= cmd0[4];
        checkNum ^= cmd0[5];
        checkNum ^= cmd0[6];
        checkNum ^= cmd0[7];
        checkNum ^= cmd0[8];
        checkNum ^= cmd0[9];
        checkNum ^= cmd0[10];
        cmd0[11] = (byte) checkNum;
        // Always sent, unlike the control frame, which isSendData can hold back.
        SJBaseApplication.getInstance().writeUDPCmd(cmd0);
    }

    private void setCruiseData() {
        // Same 12-byte layout as the extension frame, under command 0xB4.
        byte[] cmd0 = new byte[12];
        cmd0[0] = 0x68;
        cmd0[1] = (byte) 0xB4;
        cmd0[2] = 0x08;
        HyB4Bean bean = new HyB4Bean();
        bean.CruiseThr = 128;
        bean.CruiseRol = CruiseRol;
        bean.CruisePit = CruisePit;
        bean.CruiseYaw = CruiseYaw;
        byte[] tempBytes = LGDataUtils.convertHySetB4Bean(bean);
        System.arraycopy(tempBytes, 0, cmd0, 3, tempBytes.length);
        // Byte 11 is still zero when it is XORed in, so the stored value equals the XOR of bytes
        // 1..10.
        int checkNum = cmd0[1];
        checkNum ^= cmd0[2];
        checkNum ^= cmd0[3];
        checkNum ^= cmd0[4];
        checkNum ^= cmd0[5];
        checkNum ^= cmd0[6];
        checkNum ^= cmd0[7];
        checkNum ^= cmd0[8];
        checkNum ^= cmd0[9];
        checkNum ^= cmd0[10];
        checkNum ^= cmd0[11];
        cmd0[11] = (byte) checkNum;

        // The frame is built every cycle but only logged and sent while cruise is started. When
        // cruise is off, the trims keep their last values.
        if (isCruiseStart) {
            LogManager.getInstance().addDisplayLog("发送巡航微调数据: CruiseRol = " + bean.CruiseRol + " , CruisePit = " + bean.CruisePit + " CruiseYaw = " + bean.CruiseYaw);
            SJBaseApplication.getInstance().writeUDPCmd(cmd0);
        }
    }

    @Override
    public void run() {
        // Each cycle runs control, then extension, then cruise, and each builder reads the fields
        // when it runs. A setter called mid-cycle may therefore reach only the later frames of
        // that cycle.
        while (isRun) {
            controlData();
            extendData();
            setCruiseData();
            try {
                // 100 ms gives about ten rounds of three frames per second.
                sleep(100);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public void setLockValue(int lockValue) {
        this.lockValue = lockValue;
    }

    public void setStopValue(int stopValue) {
        this.stopValue = stopValue;
    }

    public void setToFlyValue(int toFlyValue) {
        this.toFlyValue = toFlyValue;
    }

    public void setToLandValue(int toLandValue) {
        this.toLandValue = toLandValue;
    }

    public void setGoHome(int goHome) {
        this.goHome = goHome;
    }

    /**
     * Takes the half-scale value, which controlData doubles. For example, 0x20 is sent as 0x40.
     */
    public void setRotate(int rotate) {
        this.rotate = rotate;
    }

    public void setFollowValue(int followValue) {
        this.followValue = followValue;
    }

    public void setAroundValue(int aroundValue) {
        this.aroundValue = aroundValue;
    }

    public void setPointValue(int pointValue) {
        this.pointValue = pointValue;
    }

    public void setCancelValue(int cancelValue) {
        this.cancelValue = cancelValue;
    }

    public void setVideoValue(int videoValue) {
        this.videoValue = videoValue;
    }

    public void setVisionFollow(boolean visionFollow) {
        isVisionFollow = visionFollow;
    }

    public void setSportMode(int sportMode) {
        this.sportMode = sportMode;
    }

    public void setMagCor(int magCor) {
        this.magCor = magCor;
    }

    public void setSkyFly(int skyFly) {
        this.skyFly = skyFly;
    }

    public void setFarFly(int farFly) {
        this.farFly = farFly;
    }

    public void setSpiralFly(int spiralFly) {
        this.spiralFly = spiralFly;
    }

    public void setPtzV(int ptzV) {
        this.ptzV = ptzV;
    }

    public int getForbidTakeOff() {
        return forbidTakeOff;
    }

    /**
     * 禁止起飞标志
     *
     * @param forbidTakeOff 禁止起飞
     */
    public void setForbidTakeOff(int forbidTakeOff) {
        this.forbidTakeOff = forbidTakeOff;
    }

    public void setGoHomePointWidth(int goHomeWidth) {
        this.goHomeWidth = goHomeWidth;
    }

    public void setGoHomePointHeight(int goHomeHeight) {
        this.goHomeHeight = goHomeHeight;
    }

    /**
     * While true, controlData forces the panel bit and the vision-follow bit to 1.
     */
    public void setGoHomePoint(boolean isGoHomePoint) {
        this.isGoHomePoint = isGoHomePoint;
    }

    public void setEmergGoHomeAborted(int emergGoHomeAborted) {
        this.emergGoHomeAborted = emergGoHomeAborted;
    }

    public void setEmergGoHomeStart(int emergGoHomeStart) {
        this.emergGoHomeStart = emergGoHomeStart;
    }

    public void setLowPower1GoHomeAborted(int lowPower1GoHomeAborted) {
        LowPower1GoHomeAborted = lowPower1GoHomeAborted;
    }

    public void setLowPower1GoHomestart(int lowPower1GoHomestart) {
        LowPower1GoHomestart = lowPower1GoHomestart;
    }

    /**
     * Takes the half-scale value, which controlData doubles into rocker2.
     */
    public void setWeightless(int weightless) {
        this.weightless = weightless;
    }

    public void setSendData(boolean sendData) {
        isSendData = sendData;
    }

    public void setMotorBeepSta(int motorBeepSta) {
        this.motorBeepSta = motorBeepSta;
    }

    public void setCruiseStart(boolean cruiseStart) {
        isCruiseStart = cruiseStart;
    }

    public void setCruiseRol(int cruiseRol) {
        CruiseRol = cruiseRol;
    }

    public void setCruisePit(int cruisePit) {
        CruisePit = cruisePit;
    }

    public void setCruiseYaw(int cruiseYaw) {
        CruiseYaw = cruiseYaw;
    }
}
