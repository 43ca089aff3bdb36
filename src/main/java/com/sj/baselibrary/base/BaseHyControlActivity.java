/*
 * Decodes incoming flight-controller packets for the control screen. Each decoded bean is stored
 * in a public field, and raw integers are converted into the display values kept by
 * BaseControlActivity: position, height, speeds, battery voltage and attitude. data() is the
 * single entry point, and each type code picks an LGDataUtils converter. The 3003 branch also
 * combines state cached by earlier packets (attitude from 3001, stick values from 3006, distance
 * from 3008) to update attitude, the stick-direction flags and two warning popups. onCreate
 * requests the settings parameters and builds the obstacle-avoidance popup, and onPause hides that
 * popup.
 */
package com.sj.baselibrary.base;

import android.os.Bundle;

import com.sj.baselibrary.utils.SendSettingParamsUtils;
import com.sj.baselibrary.view.LongDistanceWarnPopupWindow;
import com.sj.baselibrary.view.OAWarnPopupWindow;
import com.valdelix.macrochip.mode.HyC4Bean;
import com.valdelix.macrochip.mode.HyReceiveC1Bean;
import com.valdelix.macrochip.mode.LGInfo3BHyBean;
import com.valdelix.macrochip.mode.LGPlaneGpsBean;
import com.valdelix.macrochip.mode.LGPlaneGpsBean2;
import com.valdelix.macrochip.mode.LGPlaneSjBean;
import com.valdelix.macrochip.mode.SJC2Bean;
import com.valdelix.macrochip.mode.SJHyInfo9BBean;
import com.valdelix.macrochip.mode.SJHyInfo9CBean;
import com.valdelix.macrochip.mode.SJHyInfoBFBean;
import com.valdelix.macrochip.sdk.LGDataUtils;

public class BaseHyControlActivity extends BaseControlActivity {

    /******************  数据  **********************/
    //无人机基础信息
    public LGPlaneSjBean lgPlaneHyBean = new LGPlaneSjBean();
    //无人机GPS信息
    public LGPlaneGpsBean lgPlaneGpsBean = new LGPlaneGpsBean();
    public LGPlaneGpsBean2 lgPlaneGpsBean2 = new LGPlaneGpsBean2();
    //9B请求回来的摇杆数据
    public SJHyInfo9BBean sjHyInfo9BBean = new SJHyInfo9BBean();
    //9C请求回来的避障数据
    public SJHyInfo9CBean sjHyInfo9CBean = new SJHyInfo9CBean();
    //BF请求回来的测距数据
    public SJHyInfoBFBean sjHyInfoBFBean = new SJHyInfoBFBean();
    //3B请求回来的电池数据
    public LGInfo3BHyBean lgInfo3BHyBean = new LGInfo3BHyBean();
    public HyReceiveC1Bean beanC1 = new HyReceiveC1Bean();
    public SJC2Bean sjc2Bean = new SJC2Bean();
    public HyC4Bean hyC4Bean = new HyC4Bean();
    //无人机模式
    protected int lastSportMode = 1;
    protected int lastSportMode2 = 0;
    protected int lastSportMode3 = 10;
    protected int lastRcFastMode = 0;
    protected int lastMotorBeepSta = 0;

    /**
     * Created once in onCreate and reused; it is shown or hidden only by the 3003 branch of data()
     * and by onPause.
     */
    public OAWarnPopupWindow oaWarnPopupWindow;// 避障提示

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //请求获取设置参数
        SendSettingParamsUtils.getInstance().requestSet();
        oaWarnPopupWindow = new OAWarnPopupWindow(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides a warning that is still up when the activity pauses; the next qualifying 3003
        // packet can show it again.
        if (oaWarnPopupWindow != null && oaWarnPopupWindow.isShowing()) {
            oaWarnPopupWindow.dismiss();
        }
    }

    /**
     * 处理收到的数据
     */
    @Override
    public void data(int type, byte[] value) {
        // The base class handles every packet first, so any fields it sets are already updated
        // when the cases below run.
        super.data(type, value);
        switch (type) {
            // 9B 摇杆数据
            case 3006:
                sjHyInfo9BBean = LGDataUtils.convertSjGetHyInfo9B(value);
                break;
            // 9C 避障数据
            case 3003:
                sjHyInfo9CBean = LGDataUtils.convertSjGetHyInfo9C(value);
                // Attitude comes from the last 3001 packet, not from this one; yaw in hundredths
                // is mapped into 0 to 360, e.g. -9000 gives -90 and then 270.
                nowPlaneAngle = lgPlaneHyBean.AttitudeYaw / 100.0f;
                if (nowPlaneAngle < 0) {
                    nowPlaneAngle += 360;
                }
                // The int cast truncates toward zero, e.g. 4567 gives 45 and -4567 gives -45.
                rollAngle = (int) (lgPlaneHyBean.AttitudeRoll / 100.0f);
                pitchAngle = (int) (lgPlaneHyBean.AttitudePitch / 100.0f);

                // 距离过远提示
                if (SJBaseApplication.isHisi()) {
                    if (distance > 4000) {
                        // The popup is built lazily on the first packet over the limit and shown
                        // only if not already showing, so repeated packets do not stack windows.
                        if (longDistanceWarnPopupWindow == null) {
                            longDistanceWarnPopupWindow = new LongDistanceWarnPopupWindow(this, 4);
                        }
                        if (!longDistanceWarnPopupWindow.isShowing()) {
                            longDistanceWarnPopupWindow.show(contentView);
                        }
                    } else {
                        if (longDistanceWarnPopupWindow != null && longDistanceWarnPopupWindow.isShowing()) {
                            longDistanceWarnPopupWindow.dismiss();
                            // Clearing the reference after dismiss makes the next crossing of the
                            // limit build a fresh popup.
                            longDistanceWarnPopupWindow = null;
                        }

                    }
                } else {
                    if (distance > 2000) {
                        if (longDistanceWarnPopupWindow == null) {
                            longDistanceWarnPopupWindow = new LongDistanceWarnPopupWindow(this, 2);
                        }
                        if (!longDistanceWarnPopupWindow.isShowing()) {
                            longDistanceWarnPopupWindow.show(contentView);
                        }
                    } else {
                        if (longDistanceWarnPopupWindow != null && longDistanceWarnPopupWindow.isShowing()) {
                            longDistanceWarnPopupWindow.dismiss();
                            longDistanceWarnPopupWindow = null;
                        }
                    }
                }

                // All eight flags are cleared first so only the current stick position sets any;
                // opposite directions of one axis can never both be 1.
                rockerUp = 0;
                rockerDown = 0;
                rockerRightRotate = 0;
                rockerLeftRotate = 0;
                rockerFont = 0;
                rockerBack = 0;
                rockerRight = 0;
                rockerLeft = 0;
                // Values from 125 to 131 inclusive count as centred, e.g. 140 sets rockerUp, 120
                // sets rockerDown and 128 sets neither; the same band applies to all four axes.
                if (sjHyInfo9BBean.getThor() > 131) {
                    rockerUp = 1;
                } else if (sjHyInfo9BBean.getThor() < 125) {
                    rockerDown = 1;
                }
                if (sjHyInfo9BBean.getYaw() > 131) {
                    rockerLeftRotate = 1;
                } else if (sjHyInfo9BBean.getYaw() < 125) {
                    rockerRightRotate = 1;
                }
                if (sjHyInfo9BBean.getPitch() > 131) {
                    rockerFont = 1;
                } else if (sjHyInfo9BBean.getPitch() < 125) {
                    rockerBack = 1;
                }
                if (sjHyInfo9BBean.getRoll() > 131) {
                    rockerRight = 1;
                } else if (sjHyInfo9BBean.getRoll() < 125) {
                    rockerLeft = 1;
                }

                // The warning needs Armed equal to 2 from the last 3001 packet, OAWarn equal to 1
                // in this packet and isShowing true; any other combination hides it.
                if (lgPlaneHyBean.Armed == 2 && sjHyInfo9CBean.OAWarn == 1 && isShowing) {
                    if (oaWarnPopupWindow != null && !oaWarnPopupWindow.isShowing()) {
                        oaWarnPopupWindow.show(contentView);
                    }
                    if (oaWarnPopupWindow != null) {
                        // Called on every qualifying packet, so the shown distance follows OADis
                        // in the unit chosen by unitType.
                        oaWarnPopupWindow.setDis(sjHyInfo9CBean.OADis, unitType);
                    }
                } else {
                    if (oaWarnPopupWindow != null && oaWarnPopupWindow.isShowing()) {
                        oaWarnPopupWindow.dismiss();
                    }
                }
                break;
            // BF 测距数据
            case 4042:
                sjHyInfoBFBean = LGDataUtils.convertSjHyBfInfo(value);
                break;
            // 3B 电池数据
            case 3013:
                lgInfo3BHyBean = LGDataUtils.convertGetHyInfo3B(value);
                // e.g. a BatVal of 1180 gives 11.8.
                BatelV = lgInfo3BHyBean.BatVal / 100.0f;
                break;
            // 无人机基础信息
            case 3001:
                lgPlaneHyBean = LGDataUtils.convertGetPlaneSjInfo(value);
                break;
            // GPS信息
            case 3002:
                lgPlaneGpsBean = LGDataUtils.convertGetPlaneGpsInfo(value);
                // Coordinates arrive as integers scaled by 10^7, e.g. 1134567890 becomes about
                // 113.456789.
                nowPlaneLon = (float) lgPlaneGpsBean.AirplaneLon / 10000000.0f;
                nowPlaneLat = (float) lgPlaneGpsBean.AirplaneLat / 10000000.0f;
                // The raw altitude is in tenths with an offset of 1000, e.g. 1500 gives 50.0.
                // Above 309 it is replaced by ground_distance_m from the most recent BF packet, or
                // from the initial SJHyInfoBFBean if none has arrived.
                height = (lgPlaneGpsBean.Altitude - 1000) / 10.0f;
                if (height > 309) {
                    height = sjHyInfoBFBean.ground_distance_m;
                }
                // Both speeds are sent in tenths, e.g. 25 gives 2.5.
                horizontalSpeed = lgPlaneGpsBean.Speed / 10.0f;
                verticalSpeed = lgPlaneGpsBean.Velocity / 10.0f;
                break;
            // GPS信息2
            case 3008:
                lgPlaneGpsBean2 = LGDataUtils.convertGetPlaneGpsInfo2(value);
                // Same position and speed scaling as 3002, but altitude has no offset or BF
                // fallback, and this is the only case that sets distance.
                nowPlaneLon = (float) lgPlaneGpsBean2.AirplaneLon / 10000000.0f;
                nowPlaneLat = (float) lgPlaneGpsBean2.AirplaneLat / 10000000.0f;
                distance = lgPlaneGpsBean2.Distance;
                height = lgPlaneGpsBean2.Altitude / 10.0f;
                horizontalSpeed = lgPlaneGpsBean2.Speed / 10.0f;
                verticalSpeed = lgPlaneGpsBean2.Velocity / 10.0f;
                break;
            // C2信息
            case 3015:
                sjc2Bean = LGDataUtils.convertSjHyC2Info(value);
                break;
        }
    }
}
