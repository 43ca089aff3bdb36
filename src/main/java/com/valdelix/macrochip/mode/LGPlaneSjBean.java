/*
 * Snapshot of aircraft status: three attitude angles in hundredths of a degree, then integer flags
 * for sensor start-up, calibration, battery, arming, flight mode, camera, landing and GPS, plus a
 * reserved slot. Fields are public and written directly by whatever decodes the incoming data. The
 * class only adds toString, so values stay raw, and every unit conversion or bit extraction is
 * left to whoever reads the field.
 */
package com.valdelix.macrochip.mode;

public class LGPlaneSjBean {

    /**
     * Stored raw as a short: 4550 means 45.50°, and the full ±180° range becomes ±18000, which
     * still fits under the short limit of 32767.
     */
    public short AttitudeRoll; // 姿态响应,Roll角，范围-180～180，归一化值：目前值*100,单位 0.01度(int16)
    /**
     * The ±90° range is stored as ±9000.
     */
    public short AttitudePitch; // ,Pitch角，范围-90～90，归一化值：目前值*100,单位 0.01度(int16)
    public short AttitudeYaw; // ,Yaw角，范围-180～180，归一化值：目前值*100,单位 0.01度(int16)
    public int InsInitOk; //,姿态是否初始化成功,1：成功；0：失败(UITN8、UINT32)
    public int BaroInitOk; //,气压计是否初始化成功,1：成功；0：失败(UITN8、UINT32)
    public int MagInitOk; //,磁力计是否初始化成功,1：成功；0：失败(UITN8、UINT32)
    public int GpsInitOk; //,GPS是否初始化成功,1：成功；0：失败(UITN8、UINT32)
    public int FlowInitOk; //,OPT灯流是否初始化成功,1：成功；0：失败(UITN8、UINT32)
    public int InsCalib; //,执行姿态校准,1：执行；0：成功(UITN8、UINT32)
    public int MagXYCalib; //,执行水平校准,1：执行；0：成功(UITN8、UINT32)
    public int MagZCalib; //,执行高度校准,1：执行；0：成功(UITN8、UINT32)
    public int CalibProgress; //,校准进度(UITN8、UINT32)
    /**
     * Kept as the packed raw word, so any voltage has to be pulled out of its bits by the caller.
     */
    public int BatVal; //,电池电压值低4位为小数位0~15,4~6位为个位范围0~7,7为整数位1，低8到12位范围0~31,13~15位：留待后用,16-31保留(UITN32)
    public int LowBat; //,低电量,1：电量过低；0：正常(UITN8、UINT32)
    public int TempOver; //,是否超温,1：超温；0：正常(UITN8、UINT32)
    public int CurrOver; //,是否过流,1：过流；0：正常(UITN8、UINT32)
    public int Armed; //,飞机锁定状态,1：解锁；0：锁定(UITN8、UINT32)
    /**
     * The codes are not contiguous, so test against the listed values rather than a numeric range.
     */
    public int FlyMode; //,飞行模式,0：手动；1：姿态；2：定点；3：返航；15：引导(UITN8、UINT32)
    public int GoHomeStatu; //,返航状态,0：未标记航点；1：标记航点；(UITN8、UINT32)
    public int Photo; //,拍照状态,1：启动；0：停止(UITN8、UINT32)
    public int Camera; //,相机型号,见相机型号描述表0xB0(UITN8、UINT32)
    public int VideoOn; //,录存储像状态,0:未存储像,1:正在存储像(UITN8、UINT32)
    public int Takeoff; //,一键起飞,1：起飞；0：停止(UITN8、UINT32)
    public int AutoLand; //,一键降落,1：降落；0：悬停(UITN8、UINT32)
    public int LandFinish; //,降落完成,1：完成；0：未完成(UITN8、UINT32)
    public int GpsNum; //,卫星数量(UITN8、UINT32)
    /**
     * Packed value; split it into the listed bit fields before use.
     */
    public int GpsFine; //,卫星质量,低27位为经度,28~30定位卫星个数,31定位水平,1：水平；0：误差过大(UITN8、UINT32)
    public int GpsQuality; //,GPS质量，0~10为GPS水平速度，11~16为GPS水平精度，17~31为垂直精度(UITN8、UINT32)
    public int modeGps; //,0: LoranC; 1:GPS(UITN8、UINT32)
    public int RcFastMode; //,1:100Hz; 2:11ms模式(UITN8、UINT32)
    public int PTZadj; //,PTZadj标志，1：表示PTZ矫正未完成  0：表示完成(UITN8、UINT32)
    public int ForbidTakeOffSta; //,禁止起飞状态(UITN8、UINT32)
    public int GaleWarn; //,大风预警标志
    public int Rescv2; //,保留

    /**
     * Prints every field in declaration order, raw and unconverted.
     */
    @Override
    public String toString() {
        return "LGPlaneHyBean{" +
                "AttitudeRoll=" + AttitudeRoll +
                ", AttitudePitch=" + AttitudePitch +
                ", AttitudeYaw=" + AttitudeYaw +
                ", InsInitOk=" + InsInitOk +
                ", BaroInitOk=" + BaroInitOk +
                ", MagInitOk=" + MagInitOk +
                ", GpsInitOk=" + GpsInitOk +
                ", FlowInitOk=" + FlowInitOk +
                ", InsCalib=" + InsCalib +
                ", MagXYCalib=" + MagXYCalib +
                ", MagZCalib=" + MagZCalib +
                ", CalibProgress=" + CalibProgress +
                ", BatVal=" + BatVal +
                ", LowBat=" + LowBat +
                ", TempOver=" + TempOver +
                ", CurrOver=" + CurrOver +
                ", Armed=" + Armed +
                ", FlyMode=" + FlyMode +
                ", GoHomeStatu=" + GoHomeStatu +
                ", Photo=" + Photo +
                ", Camera=" + Camera +
                ", VideoOn=" + VideoOn +
                ", Takeoff=" + Takeoff +
                ", AutoLand=" + AutoLand +
                ", LandFinish=" + LandFinish +
                ", GpsNum=" + GpsNum +
                ", GpsFine=" + GpsFine +
                ", GpsQuality=" + GpsQuality +
                ", modeGps=" + modeGps +
                ", RcFastMode=" + RcFastMode +
                ", PTZadj=" + PTZadj +
                ", ForbidTakeOffSta=" + ForbidTakeOffSta +
                ", GaleWarn=" + GaleWarn +
                ", Rescv2=" + Rescv2 +
                '}';
    }
}
