/*
 * Turns each packet passed to data(type, data) into screen state for a drone control screen:
 * signal strengths, gimbal angle, battery and remote levels, GPS bars, distance and speed
 * readouts, flight-mode buttons, calibration dialogs, warning popups, spoken prompts and a
 * one-line alert text. Type 3003 does most of the work: it reads beans it does not decode itself
 * and compares them with last* snapshot fields saved at the end of the previous 3003 packet, so
 * mode starts and ends are caught as edges. Other types decode their own bean and update one view
 * or dialog. Timed follow-ups are posted to myHandler, and several log lines are limited to one
 * per second.
 */
package com.valdelix.macrochip.sj.gps.pro.activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import com.sj.baselibrary.base.BaseHyControlActivity;
import com.sj.baselibrary.base.SJBaseApplication;
import com.sj.baselibrary.model.LngLat;
import com.sj.baselibrary.model.ProductsType;
import com.sj.baselibrary.nfz.NFZAirspaceMonitor;
import com.sj.baselibrary.popup.ShootEnum;
import com.sj.baselibrary.thread.SendHyControlThread;
import com.sj.baselibrary.thread.WaypointManager;
import com.sj.baselibrary.utils.BuildUtils;
import com.sj.baselibrary.utils.PanoramicRotateManager;
import com.sj.baselibrary.utils.SafeCaller;
import com.sj.baselibrary.utils.SendSettingParamsUtils;
import com.sj.baselibrary.utils.SharedPreferencesUtils;
import com.sj.baselibrary.utils.SoundPoolUtils;
import com.sj.baselibrary.utils.SpManager;
import com.sj.baselibrary.utils.TransformationUtils;
import com.sj.baselibrary.utils.ZoomController;
import com.sj.baselibrary.view.CalibrationCompleteDialog;
import com.sj.baselibrary.view.CruiseTrimLayout;
import com.sj.baselibrary.view.CustomMapView;
import com.sj.baselibrary.view.DroneAttitudeView;
import com.sj.baselibrary.view.HisiZoomDialog;
import com.sj.baselibrary.view.MyToFLineChartView;
import com.sj.baselibrary.view.NeedCalibrationDialog;
import com.sj.baselibrary.view.ResetCalibrationDialog;
import com.sj.baselibrary.view.SJCalibrationDialog;
import com.sj.baselibrary.view.SJLevelCalibrationDialog;
import com.sj.baselibrary.view.ShootButton;
import com.sj.baselibrary.view.SignalPopup;
import com.sj.baselibrary.view.SwitchCameraModePopupWindow;
import com.sj.baselibrary.view.UpdateHomePointDialog;
import com.sj.baselibrary.view.VerticalSeekBar;
import com.sj.baselibrary.view.VerticalSeekBar2;
import com.sj.baselibrary.view.VoltageSeekBar;
import com.sj.baselibrary.view.WarnPopupWindow;
import com.valdelix.baselibrary.log.LogManager;
import com.valdelix.baselibrary.model.PlayInfo;
import com.valdelix.baselibrary.utils.LogRecordUtils;
import com.valdelix.baselibrary.utils.LogUtils;
import com.valdelix.baselibrary.utils.ObjectUtils;
import com.valdelix.baselibrary.utils.ViewUtils;
import com.valdelix.baselibrary.widgets.CustomButton;
import com.valdelix.macrochip.mode.BluetoothInfoBean;
import com.valdelix.macrochip.mode.HyA8Bean;
import com.valdelix.macrochip.mode.HyAEBean;
import com.valdelix.macrochip.mode.HyReceiveC6Bean;
import com.valdelix.macrochip.mode.SJ9EBean;
import com.valdelix.macrochip.mode.SJC3Bean;
import com.valdelix.macrochip.sdk.LGDataUtils;
import com.valdelix.macrochip.sj.gps.pro.R;
import com.valdelix.macrochip.sj.gps.pro.app.MyApplication;
import com.valdelix.macrochip.sj.gps.pro.view.EmergGoHomeDialog;
import com.valdelix.macrochip.sj.gps.pro.view.FunctionPopupWindow;
import com.valdelix.macrochip.sj.gps.pro.view.Lowper2LevelDialog;
import com.valdelix.macrochip.sj.gps.pro.view.LowperGoHomeDialog;

import java.lang.ref.WeakReference;
import java.util.Locale;

// Receives drone data and updates the flight, power, GPS, calibration and warning views.
public class ControlHyActivity extends BaseHyControlActivity {

    /**
     * Gets the pitch, clamped to plus or minus 90, and the roll near the end of each 3003 packet.
     */
    @BindView(R.id.drone_attitude_view)
    DroneAttitudeView droneAttitudeView;
    /**
     * Shown only while FlyMode is 9; any 3003 packet that reports another mode hides it again.
     */
    @BindView(R.id.btn_cruise)
    CustomButton btnCruise;
    @BindView(R.id.to_fly_btn)
    CustomButton toFlyBtn;
    @BindView(R.id.go_home_btn)
    CustomButton goHomeBtn;
    /**
     * Holds the three cruise trim bars; it is made visible during FlyMode 9 only for F11_S3_PRO
     * and F5, and hidden whenever cruise is off.
     */
    @BindView(R.id.layout_cruise_trim)
    ConstraintLayout layoutCruiseTrim;
    /**
     * The left-right, front-back and yaw trim bars follow hyC4Bean.CruiseRol, CruisePit and
     * CruiseYaw, and each moves only when its value differs from the one last applied.
     */
    @BindView(R.id.trim_cruise_lr)
    CruiseTrimLayout trimCruiseLR;
    @BindView(R.id.trim_cruise_fb)
    CruiseTrimLayout trimCruiseFB;
    @BindView(R.id.trim_cruise_yaw)
    CruiseTrimLayout trimCruiseYaw;
    /**
     * Battery icon: forced to the empty image and blinking while LowBat is non-zero, otherwise
     * picked by the 75, 50 and 25 percent steps.
     */
    @BindView(R.id.plane_voltage_iv)
    ImageView planeVoltageIv;
    @BindView(R.id.plane_voltage_tv)
    TextView planeVoltageTv;
    /**
     * Remote battery icon: set as a background resource, not an image; it switches to the
     * no-signal image when RcFastMode is 3.
     */
    @BindView(R.id.remote_control_iv)
    ImageView remoteControlVIv;
    @BindView(R.id.remote_control_tv)
    TextView remoteControlTv;
    /**
     * Distance, height and both speed labels are filled after the unitType conversion, so they may
     * show converted values, not the raw ones.
     */
    @BindView(R.id.distance_tv)
    TextView distanceTv;
    @BindView(R.id.horizontal_speed_tv)
    TextView horizontalSpeedTv;
    @BindView(R.id.height_tv)
    TextView heightTv;
    @BindView(R.id.vertical_speed_tv)
    TextView verticalSpeedTv;
    @BindView(R.id.magnetic_tv)
    TextView magneticTv;
    /**
     * Gets the same monotone battery percent as planeVoltageTv, plus the lowPower flag.
     */
    @BindView(R.id.voltage_seek_bar)
    VoltageSeekBar voltageSeekBar;
    /**
     * Shows the raw signed byte from a 5048 packet, so values above 127 appear negative.
     */
    @BindView(R.id.tv_rc_strength)
    TextView tvRcStrength;
    /**
     * Written only when the chosen message changes and showTextAlert is true; it is also read back
     * every 300 ms for the status log.
     */
    @BindView(R.id.plane_alert_tv)
    TextView planeAlertTv;
    /**
     * Shows GpsNum as a number, hidden when fewer than 5 satellites are reported.
     */
    @BindView(R.id.gps_number_tv)
    TextView gpsNumberTv;
    @BindView(R.id.gps_status_iv)
    ImageView gpsStatusIv;
    /**
     * Moved together with verticalSeekbar2 by the same byte from a 4040 packet.
     */
    @BindView(R.id.ptz_seek_bar)
    VerticalSeekBar ptzSeekBar;
    @BindView(R.id.tv_cruise)
    TextView tvCruise;
    @BindView(R.id.btn_camera_mode)
    CustomButton btnCameraMode;
    @BindView(R.id.btn_shoot)
    ShootButton btnShoot;
    @BindView(R.id.btn_exit_goHome)
    TextView btnExitGoHome;
    /**
     * Fed only in debug builds, with one raw TOF sample per 3015 packet.
     */
    @BindView(R.id.lineView)
    MyToFLineChartView lineChartView;
    @BindView(R.id.tv_tof_raw)
    TextView tv_tof_raw;
    @BindView(R.id.tv_current_time)
    TextView tv_current_time;
    /**
     * Debug-only readout of TerrainDistanceDm divided by 10, followed by mGpsQuality.
     */
    @BindView(R.id.tv_tof)
    TextView tvTof;
    /**
     * Shows mag2Interference from a 3018 packet, truncated to an int.
     */
    @BindView(R.id.tv_mag2)
    TextView tvMag2;
    @BindView(R.id.vertical_seekbar)
    VerticalSeekBar2 verticalSeekbar2;
    @BindView(R.id.tv_plane_voltage)
    TextView tvPlaneVoltage;
    /**
     * Debug text line rewritten on every 3003 packet with the gimbal angles from 4048 and the
     * drone yaw, pitch and roll.
     */
    @BindView(R.id.tv_location_info)
    TextView tv_location_info;
    /**
     * Created with the activity; every call on it goes through SafeCaller.callIfNotNull, so a null
     * value only skips the command.
     */
    protected SendHyControlThread hyControlThread = new SendHyControlThread();
    protected UpdateHomePointDialog mUpdateHomePointDialog;
    /**
     * Compass warning popup; kept while shown and set to null whenever it is dismissed, so the
     * next timeout builds a fresh one.
     */
    public WarnPopupWindow caiWarnPopupWindow;
    /**
     * Weakly held so the ranging warning popup does not pin the activity; a cleared reference
     * simply makes the next 65535 reading build a new popup.
     */
    private WeakReference<WarnPopupWindow> tofWarnPopupWindowRef;
    /**
     * Dialog asking for compass calibration; non-null means it was already created and shown once
     * for the current MagNeedCal episode.
     */
    private NeedCalibrationDialog mNeedCalibrationDialog;
    /**
     * Counts 3010 packets while RIDStatus stays 2 or 3; reset to 0 by any other status or after
     * each toast. Example: eleven packets in a row with status 2 give counts 1 to 11, and the
     * toast fires on the eleventh.
     */
    private int bluetooh;
    /**
     * Kept so the Bluetooth warning toast can be cancelled as soon as RIDStatus leaves 2 and 3.
     */
    Toast toastBluetooth;
    /**
     * Last ranging value in tenths, from either 3015 or 3009; 3009 sets it directly and 3015 goes
     * through mTofHeightTmp.
     */
    private float mTofHeight;
    /**
     * Time of the last change in compass string or interference while on the ground with remote
     * signal; 0 when that check is off.
     */
    private long lastCompassTime;
    private long currCompassTime;
    /**
     * Set when RtlSetp first turns 3, and the base for the 5 or 10 second delay before the
     * lower-altitude prompt.
     */
    private long lastShowReduceToastTime;
    private long currShowReduceToastTime;
    /**
     * Magnetometer calibration dialog; it is not created during the first 11 packets of type 3003
     * (isFirst).
     */
    private SJCalibrationDialog calibrationDialog;
    /**
     * Resource id of the alert chosen for this 3003 packet; later checks overwrite earlier ones,
     * so the last matching rule wins.
     */
    private int currentMsg;
    private FunctionPopupWindow functionPopupWindow;
    /**
     * Same value as gpsNumber, also passed to the Bluetooth popup and written to the GPS log line.
     */
    private int gpsStatus;
    /**
     * Trim values last sent during cruise; reset to 0 when cruise ends so the first cruise packet
     * with non-zero trims always pushes them.
     */
    private int lastCruisePit;
    private int lastCruiseRol;
    private int lastCruiseYaw;
    /**
     * Previous DistanceLimit and HeighLimt flags, used by the F11_S3_PRO rule that cancels track
     * and stunt modes on the 0 to 1 edge.
     */
    private int lastDistanceLimit;
    /**
     * Previous FarFlySta, SkyFlySta and SpiralSta; with the current values they pick the start,
     * exit and complete branches.
     */
    private int lastFarFly;
    private int lastHeighLimt;
    /**
     * Written only while LowBat is non-zero and compared only with 3, to toast once on entering
     * that level.
     */
    private int lastLowBat;
    /**
     * Together with lastMagString, lets the compass check tell a frozen reading from a live one.
     */
    private int lastMagInterference;
    private String lastMagString;
    /**
     * Alert shown on the previous 3003 packet; a new text or sound is produced only when
     * currentMsg differs from it.
     */
    private int lastMsg;
    /**
     * Previous Photo and VideoOn flags, so a drone-side shutter or record request is acted on only
     * once per change.
     */
    private int lastPhoto;
    /**
     * Previous RtlSetp, used to stamp lastShowReduceToastTime on the edge into step 3.
     */
    private int lastRtlSetp;
    private int lastSkyFly;
    private int lastSpiralFly;
    private int lastVideo;
    private SJLevelCalibrationDialog levelCalibrationDialog;
    private EmergGoHomeDialog mEmergGoHomeDialog;
    /**
     * GpsQuality copied from sjHyInfo9CBean on each 3003 packet and shown only in the debug
     * ranging text.
     */
    private int mGpsQuality;
    /**
     * Created once on F11_S3_PRO and shown only while the static Lowper2LevelDialog.isShow flag is
     * true, which a landing to Armed 0 sets again.
     */
    private Lowper2LevelDialog mLowper2LevelDialog;
    private LowperGoHomeDialog mLowperGoHomeDialog;
    /**
     * Only updated from 5048 and 3007 packets when non-null; this class never creates it.
     */
    private SignalPopup mSignalPopup;
    private ResetCalibrationDialog resetCalibrationDialog;
    /**
     * Starts false and gates every write of the alert text in planeAlertTv.
     */
    private boolean showTextAlert = false;
    /**
     * Starts at -1, which is neither 1 nor any real state, so the first 3003 packet can never
     * count as a GPS loss.
     */
    private int lastModeGps = -1;

    /**
     * Dispatches by packet type; each case expects the byte layout of its own packet and reads
     * fixed indexes without length checks.
     */
    @Override
    public void data(int type, byte[] data) {// 按类型分发收到的飞机数据
        // The base handler runs before any case here, so its work is done before the views below
        // are updated.
        super.data(type, data);
        switch (type) {
            // Types 2013 and 2030 both end in lostReset; 2013 also writes a log line first.
            case 2013:  //设备断开
                LogManager.getInstance().addLog("NOTIFY_DEVICE_DISCONNECTED");
                lostReset();
                break;
            case 5048:                //遥控信号强度
                // data[0] is a signed byte and goes unchanged to the label and to mSignalPopup.
                byte rc = data[0];
                tvRcStrength.setText("遥控:" + rc);
                if (mSignalPopup != null)
                    mSignalPopup.setRcSignal(rc);
                break;

            case 3018:  //目前该包是HyReceiveC6Bean
                HyReceiveC6Bean hyReceiveC6Bean = LGDataUtils.convertHyReceiveC6Bean(data);
                // Adding an empty string turns the truncated int into the label text.
                tvMag2.setText((int) hyReceiveC6Bean.mag2Interference + "");
                break;

            case 3007:  //wifi信号强度
                byte wifi = data[0];
                if (mSignalPopup != null)
                    mSignalPopup.setWifiSignal(wifi);
                break;

            case 4040:  //云台角度进度
                byte ptz = data[0];
                // The same byte moves the seek bar as progress and the second bar as a position.
                ptzSeekBar.setProgress(ptz);
                verticalSeekbar2.setPosition(ptz);
                break;

            case 3014:  //设置参数返回
                LogRecordUtils.addLog(LGDataUtils.convertHyABGetSetInfo(data).toString());
                // Reporting success first lets SendSettingParamsUtils continue its queue; the map
                // markers are cleared and the toast shown only when isSetSave was raised, and
                // clearing the flag afterwards limits that to one reply.
                SendSettingParamsUtils.getInstance().sendSuccess();
                if (SendSettingParamsUtils.isSetSave) {
                    if (myMapView != null) {
                        myMapView.deleteAllPointMarker();
                    }
                    showToast(R.string.set_successfully);
                    SendSettingParamsUtils.isSetSave = false;
                }
                break;

            case 3015:
                // Holds the ranging value only inside the debug branch; outside debug builds it
                // stays 0 and is not used.
                float mTofHeightTmp=0;
                sjc2Bean = LGDataUtils.convertSjHyC2Info(data);
                long timeMillis = System.currentTimeMillis();
                // Logs the C2 bean at most once a second. Example: packets at 0, 400 and 1100 ms
                // after the last save log only the one at 1100 ms.
                if (timeMillis - lastSaveC2InfoTime > 1000) {
                    LogManager.getInstance().addLog(false, "\n");
                    LogManager.getInstance().addLog("功能字C2:" + sjc2Bean.toString());
                    lastSaveC2InfoTime = timeMillis;
                }
                // Everything up to the Hisi check runs only in debug builds, so release builds
                // never show the ranging warning from this packet.
                if (BuildUtils.isDebug()){
                    lineChartView.addDataTof(sjc2Bean.TOFRawMm);
                    tv_tof_raw.setText(String.format(Locale.ENGLISH, "TOF: %d", sjc2Bean.TOFRawMm));
                    // 超声测距
                    if (SJBaseApplication.PRODUCTS_TYPE == ProductsType.F11_S3_PRO  || SJBaseApplication.PRODUCTS_TYPE == ProductsType.F22_S3_PRO ) {
                        // A TerrainDistanceDm of exactly 65535 shows the ranging warning; any
                        // other value dismisses it and drops the reference.
                        if (sjc2Bean.TerrainDistanceDm == 65535) {
                            // 安全检查：确保Activity仍然活跃
                            if (isActivityAlive() && isViewValid(contentView)) {
                                // Reuses the popup while the weak reference still holds it, so
                                // repeated 65535 packets do not stack popups.
                                WarnPopupWindow window = tofWarnPopupWindowRef != null ? tofWarnPopupWindowRef.get() : null;
                                if (window == null) {
                                    String errText = SJBaseApplication.PRODUCTS_TYPE + ": 测距模块异常";
                                    window = new WarnPopupWindow(this, errText);
                                    tofWarnPopupWindowRef = new WeakReference<>(window);
                                }
                                if (!window.isShowing()) {
                                    try {
                                        // Shown only when the activity and contentView pass both
                                        // checks; a failing show is caught and the reference
                                        // dropped, so the next 65535 packet builds a new popup.
                                        window.show(contentView, 140);
                                    } catch (Exception e) {
                                        // 防止WindowManager BadTokenException
                                        e.printStackTrace();
                                        // 清理弱引用
                                        if (tofWarnPopupWindowRef != null) {
                                            tofWarnPopupWindowRef.clear();
                                            tofWarnPopupWindowRef = null;
                                        }
                                    }
                                }
                            }
                        } else {
                            // Dismiss errors are only printed, and the reference is cleared either
                            // way so no stale popup is reused.
                            WarnPopupWindow window = tofWarnPopupWindowRef != null ? tofWarnPopupWindowRef.get() : null;
                            if (window != null && window.isShowing()) {
                                try {
                                    window.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // 清理弱引用
                            if (tofWarnPopupWindowRef != null) {
                                tofWarnPopupWindowRef.clear();
                                tofWarnPopupWindowRef = null;
                            }
                        }
                        // Divides by 10 to get the shown value. Example: 123 becomes 12.3 and is
                        // printed by %f as 12.300000.
                        mTofHeightTmp = sjc2Bean.TerrainDistanceDm / 10f;
                        mTofHeight = mTofHeightTmp;
                        tvTof.setText(String.format(Locale.ENGLISH, "超声测距:%f %d", mTofHeightTmp, mGpsQuality));
                    }
                }

                // On Hisi devices, countdowns from this packet drive the emergency and low-power
                // go-home dialogs.
                if (SJBaseApplication.isHisi()) {
                    // Only values 1 to 254 count as a running countdown; 0 or 255 closes the
                    // dialog and frees it.
                    if (sjc2Bean.EmergGoHomeCountdown > 0 && sjc2Bean.EmergGoHomeCountdown < 255) {
                        // Built and shown once per countdown with the shared cancel and confirm
                        // listeners; later packets only refresh its title and message.
                        if (mEmergGoHomeDialog == null) {
                            mEmergGoHomeDialog = new EmergGoHomeDialog(this);
                            mEmergGoHomeDialog.setCancelListener(mGoHomeDialogCancelListener);
                            mEmergGoHomeDialog.setConfirmListener(mGoHomeDialogConfirmListener);
                            mEmergGoHomeDialog.show();
                        }
                        if (mEmergGoHomeDialog != null) {
                            // The countdown number itself is the dialog title, refreshed on every
                            // packet.
                            mEmergGoHomeDialog.setTitle(sjc2Bean.EmergGoHomeCountdown + "");
                            mEmergGoHomeDialog.setMessage(getString(R.string.abnormality_alert));
                        }
                    } else {
                        if (mEmergGoHomeDialog != null) {
                            // Setting the field to null after dismiss lets the next countdown
                            // build a fresh dialog.
                            mEmergGoHomeDialog.dismiss();
                            mEmergGoHomeDialog = null;
                        }
                    }
                    // Same pattern as the emergency dialog, driven by LowPower1GoHomeCountdown,
                    // with its own listeners and message.
                    if (sjc2Bean.LowPower1GoHomeCountdown > 0 && sjc2Bean.LowPower1GoHomeCountdown < 255) {
                        if (mLowperGoHomeDialog == null) {
                            mLowperGoHomeDialog = new LowperGoHomeDialog(this);
                            mLowperGoHomeDialog.setCancelListener(mLowperGoHomeDialogCancelListener);
                            mLowperGoHomeDialog.setConfirmListener(mLowperGoHomeDialogConfirmListener);
                            mLowperGoHomeDialog.show();
                        }
                        if (mLowperGoHomeDialog != null) {
                            mLowperGoHomeDialog.setTitle(sjc2Bean.LowPower1GoHomeCountdown + "");
                            mLowperGoHomeDialog.setMessage(getString(R.string.检测到飞机低电));
                        }
                    } else {
                        if (mLowperGoHomeDialog != null) {
                            mLowperGoHomeDialog.dismiss();
                            mLowperGoHomeDialog = null;
                        }
                    }
                }
                break;
            case 3017:
                SJC3Bean sjc3Bean = LGDataUtils.convertHyReceiveC3Bean(data);
                // Prints the timestamp string of the 3017 bean after a fixed label.
                tv_current_time.setText("时间："+sjc3Bean.getTimestampAsString());
                break;

            case 4048://云台角度
                // Stored as raw signed bytes and printed later in the 3003 debug line, not on this
                // packet.
                mPitchAngle = data[0];
                mHeadingAngle = data[1];
                break;
            case 4049://云台状态
                byte ptzStateH = data[4];
                // ptzStateD is kept in a field because the 3003 handler compares it with 0x2 for
                // F22_S3_PRO; the other bytes are only read into locals.
                ptzStateD = data[5];
                byte debug1 = data[6];
                byte debug2 = data[7];
                byte debug3 = data[8];
                byte debug4 = data[9];
                byte debug5 = data[10];
                byte debug6 = data[11];
                String ptzStateInfo = "云台状态高位：" + (int) ptzStateH
                        + "\n云台状态低位：" + ptzStateD
                        + "\n调试数据1：" + (int) debug1
                        + "\n调试数据2：" + (int) debug2
                        + "\n调试数据3：" + (int) debug3
                        + "\n调试数据4：" + (int) debug4
                        + "\n调试数据5：" + (int) debug5
                        + "\n调试数据6：" + (int) debug6;
                break;
            case 3022:
                try {
                     // If conversion throws, the error is logged and hyC4Bean keeps its previous
                     // value, which the cruise trim code goes on reading.
                     hyC4Bean = LGDataUtils.convertHyReceiveC4Bean(data);
                    LogManager.getInstance().addLog(hyC4Bean.toString());
                } catch (Exception e) {
                    e.printStackTrace(System.err);
                    LogManager.getInstance().addExceptionLog(e);
                }

                break;
            case 3020:
                beanC1 = LGDataUtils.convertHyReceiveC1Bean(data);
                long timeC1 = System.currentTimeMillis();
                // Same one-second log limit as the C2 bean, using its own timestamp.
                if (timeC1 - lastSaveC1InfoTime > 1000) {
                    LogManager.getInstance().addLog(false, "\n");
                    LogManager.getInstance().addLog("功能字C1:" + beanC1.toString());
                    lastSaveC1InfoTime = timeC1;
                }
                // The decoded C1 bean is stored in beanC1 and also passed on straight away.
                onLiveDataChangedC1(beanC1);
                break;

            case 3021:
                HyA8Bean hyA8Bean = LGDataUtils.convertHyReceiveA8Bean(data);
                // The A8 bean is passed to onLiveDataChangedA8 before it goes to the display log.
                onLiveDataChangedA8(hyA8Bean);
                LogManager.getInstance().addDisplayLog(hyA8Bean.toString());
                break;

            case 3010://蓝牙数据返回
                BluetoothInfoBean bluetoothInfoBean = LGDataUtils.convertBluetoothInfo(data);
                long currentTimeMillis = System.currentTimeMillis();
                // The Bluetooth bean is logged at most once a second, but the popup and the RID
                // counter run on every packet.
                if (currentTimeMillis - lastBluetoothInfoTime > 1000) {
                    LogRecordUtils.addLog(bluetoothInfoBean.toString());
                    lastBluetoothInfoTime = currentTimeMillis;
                }
                if (mBluetoothPopupWindow != null) {
                    // The popup gets the raw bytes plus gpsStatus, which holds the satellite count
                    // from the last 3003 packet.
                    mBluetoothPopupWindow.setBluetoothInfoData(data, gpsStatus);
                }
                bluetooh++;
                // Status 2 and status 3 share one counter, so either warning needs more than ten
                // packets with a non-normal status since the last reset.
                if (bluetoothInfoBean.RIDStatus == 2 && bluetooh > 10) {
                    bluetooh = 0;
                    showBluetoothToast("Bluetooth receiving data abnormal\nunable to take off");
                }
                if (bluetoothInfoBean.RIDStatus == 3 && bluetooh > 10) {
                    bluetooh = 0;
                    showBluetoothToast("Bluetooth sending data abnormality\nunable to take off");
                }
                // Any other status clears the counter and cancels a visible Bluetooth toast
                // straight away.
                if (bluetoothInfoBean.RIDStatus != 3 && bluetoothInfoBean.RIDStatus != 2) {
                    bluetooh = 0;
                    if (toastBluetooth != null) {
                        toastBluetooth.cancel();
                        toastBluetooth = null;
                    }
                }

                break;

            case 3011://UAS ID 数据返回
                HyAEBean hyAEBean = LGDataUtils.convertHyAEBean(data);
                LogRecordUtils.addLog(hyAEBean.toString());
                // The UAS id is stored in SJBaseApplication.DRONE_OPEN_USER_ID before the popup is
                // updated with the raw bytes.
                SJBaseApplication.DRONE_OPEN_USER_ID = hyAEBean.getUasid();
                if (mBluetoothPopupWindow != null) {
                    mBluetoothPopupWindow.setAEData(data);
                }
                break;

            case 3004://航点发送结果
                // The first byte, converted by ObjectUtils.toInt, is reported to WaypointManager
                // as the send result.
                WaypointManager.getInstance().setSendSuccess(ObjectUtils.toInt(data[0]));
                break;

            case 3005://设置参数成功
                // Handles the reply the same way as 3014, without decoding or logging the packet.
                SendSettingParamsUtils.getInstance().sendSuccess();
                if (SendSettingParamsUtils.isSetSave) {
                    if (myMapView != null) {
                        myMapView.deleteAllPointMarker();
                    }
                    showToast(R.string.set_successfully);
                    SendSettingParamsUtils.isSetSave = false;
                }
                break;

            case 3003:   //功能字03包数据


                // This case decodes nothing from data; it reads lgPlaneHyBean, lgPlaneGpsBean,
                // lgPlaneGpsBean2, sjHyInfo9BBean, sjHyInfo9CBean, sjc2Bean and hyC4Bean as they
                // stand when it runs, after super.data.
                long currentTime = System.currentTimeMillis();
                if (currentTime - lastSave9CInfoTime > 1000) {
                    LogManager.getInstance().addLog(false, "\n");
                    LogManager.getInstance().addLog("功能字8B:" + lgPlaneHyBean.toString());
                    LogManager.getInstance().addLog("功能字8C:" + lgPlaneGpsBean.toString());
                    LogManager.getInstance().addLog("功能字9D:" + lgPlaneGpsBean2.toString());
                    LogManager.getInstance().addLog("功能字9B:" + sjHyInfo9BBean.toString());
                    LogManager.getInstance().addLog("功能字9C:" + sjHyInfo9CBean.toString());
                    lastSave9CInfoTime = currentTime;
                }

                // Any non-zero Armed counts as unlocked, while flying below means Armed equals 2
                // exactly.
                isUnlock = lgPlaneHyBean.Armed > 0;
                isLanding = lgPlaneHyBean.AutoLand == 1;
                mGpsQuality = sjHyInfo9CBean.GpsQuality;
                isForbidTakeOffSta = lgPlaneHyBean.ForbidTakeOffSta == 1;

                // Sets the go-home icon and the follow and surround states for the current mode on
                // every packet; edge actions follow below.
                switch (lgPlaneHyBean.FlyMode) {
                    case 0:   //正常模式
                        goHomeBtn.setImageResource(R.drawable.ic_go_home_off);
                        // Surround is reset only on the packet where the mode has just returned to
                        // 0.
                        if (lastFlyMode != 0)
                            if (functionPopupWindow != null)
                                functionPopupWindow.setSurroundState(false);
                        SwitchCameraModePopupWindow.isPanoramicEnabled = true;
                        break;
                    case 1:   //返航
                        goHomeBtn.setImageResource(R.drawable.ic_go_home_on);
                        // In go-home mode a running follow is stopped and tracking and gestures
                        // are cancelled on every packet, not just on entry.
                        functionPopupWindow.setFollowGpsState(false);
                        functionPopupWindow.setSurroundState(false);
                        if (isFollow && sendFollowThread.isFollow()) {
                            isFollow = false;
                            sendFollowThread.setFollow(false);
                        }
                        cancelTrack();
                        cancelGesture();
                        break;
                    case 2:   //跟随
                        goHomeBtn.setImageResource(R.drawable.ic_go_home_off);
                        functionPopupWindow.setFollowGpsState(true);
                        functionPopupWindow.setSurroundState(false);
                        // Follow, surround and waypoint modes each clear the go-home command on
                        // the control thread.
                        SafeCaller.callIfNotNull(hyControlThread,
                                thread -> thread.setGoHome(0));
                        break;

                    case 3:   //环绕
                        goHomeBtn.setImageResource(R.drawable.ic_go_home_off);
                        functionPopupWindow.setFollowGpsState(false);
                        functionPopupWindow.setSurroundState(true);
                        SafeCaller.callIfNotNull(hyControlThread,
                                thread -> thread.setGoHome(0));
                        if (isFollow && sendFollowThread.isFollow()) {
                            isFollow = false;
                            sendFollowThread.setFollow(false);
                        }
                        break;
                    case 4:   //航点
                        goHomeBtn.setImageResource(R.drawable.ic_go_home_off);
                        functionPopupWindow.setFollowGpsState(false);
                        functionPopupWindow.setSurroundState(false);
                        SafeCaller.callIfNotNull(hyControlThread,
                                thread -> thread.setGoHome(0));
                        if (isFollow && sendFollowThread.isFollow()) {
                            isFollow = false;
                            sendFollowThread.setFollow(false);
                        }
                        break;
                }


                // Flags derived from FlyMode: 1 go home, 2 follow, 3 surround and comet, 4
                // waypoint, 9 cruise.
                isGoHome = lgPlaneHyBean.FlyMode == 1;
                isFollow = lgPlaneHyBean.FlyMode == 2;
                isSurround = lgPlaneHyBean.FlyMode == 3;
                isComet = lgPlaneHyBean.FlyMode == 3;
                isPointFlight = lgPlaneHyBean.FlyMode == 4;
                isCruise = lgPlaneHyBean.FlyMode == 9;
                myMapView.setPointFlying(isPointFlight);
                // Entry edge into go home: disables functions, stops follow, forces single photo
                // if panorama was set, and blocks panorama until the mode returns to 0.
                if (lastFlyMode != 1 && lgPlaneHyBean.FlyMode == 1) {   //返航
                    cancelTrack();
                    cancelGesture();
                    functionEnabled(false);
                    if (isFollow && sendFollowThread.isFollow()) {
                        isFollow = false;
                        sendFollowThread.setFollow(false);
                    }

                    // Panorama mode is stopped and changed to single photo, with the Hisi shoot
                    // and photo views refreshed, because panorama is not allowed here.
                    if (ShootEnum.photoMode == ShootEnum.PhotoMode.PANORAMA) {   //拍照模式要切换为单拍
                        if (PanoramicRotateManager.getInstance().isStarted()) {
                            PanoramicRotateManager.getInstance().stop();
                        }
                        isPhoto = true;
                        btnCameraMode.setImageResource(R.drawable.ic_camera_mode_photo);
                        ShootEnum.shootMode = ShootEnum.ShootMode.PHOTO;
                        ShootEnum.photoMode = ShootEnum.PhotoMode.SINGLE;
                        btnShoot.switchMode(ShootButton.Mode.PHOTO);
                        if (PlayInfo.isHisi()) {
                            changeShootUI();
                            changePhotoUI();
                        }
                    }
                    SwitchCameraModePopupWindow.isPanoramicEnabled = false;
                    closeAllTrackStunt(false);
                }
                // Only the 1 to 0 edge re-enables functions; go home ending in another mode leaves
                // them disabled.
                if (lastFlyMode == 1 && lgPlaneHyBean.FlyMode == 0) {
                    functionEnabled(true);
                    SwitchCameraModePopupWindow.isPanoramicEnabled = true;
                }
                // Follow is taken as started only when it comes straight from mode 0; the same
                // panorama-to-single switch is applied.
                if (lastFlyMode == 0 && lgPlaneHyBean.FlyMode == 2) {   //跟随
                    cancelTrack();
                    cancelGesture();
                    functionFollowState(true);

                    if (ShootEnum.photoMode == ShootEnum.PhotoMode.PANORAMA) {   //拍照模式要切换为单拍
                        if (PanoramicRotateManager.getInstance().isStarted()) {
                            PanoramicRotateManager.getInstance().stop();
                        }
                        isPhoto = true;
                        btnCameraMode.setImageResource(R.drawable.ic_camera_mode_photo);
                        ShootEnum.shootMode = ShootEnum.ShootMode.PHOTO;
                        ShootEnum.photoMode = ShootEnum.PhotoMode.SINGLE;
                        btnShoot.switchMode(ShootButton.Mode.PHOTO);
                        if (PlayInfo.isHisi()) {
                            changeShootUI();
                            changePhotoUI();
                        }
                    }
                    SwitchCameraModePopupWindow.isPanoramicEnabled = false;
                }
                // Leaving follow for mode 0 restores the follow buttons and camera mode button and
                // stops any follow thread still running.
                if (lastFlyMode == 2 && lgPlaneHyBean.FlyMode == 0) {
                    functionFollowState(false);
                    ViewUtils.setEnabledByAlpha(btnCameraMode, true);
                    if (isFollow && sendFollowThread.isFollow()) {
                        isFollow = false;
                        sendFollowThread.setFollow(false);
                    }
                    SwitchCameraModePopupWindow.isPanoramicEnabled = true;
                }
                // Surround started from mode 0; on F11_S3_PRO it also switches to normal video and
                // starts recording if none is running.
                if (lastFlyMode == 0 && lgPlaneHyBean.FlyMode == 3) {   //环绕
                    cancelTrack();
                    cancelGesture();
                    functionSurroundState(true);
                    if (ShootEnum.photoMode == ShootEnum.PhotoMode.PANORAMA) {   //拍照模式要切换为单拍
                        if (PanoramicRotateManager.getInstance().isStarted()) {
                            PanoramicRotateManager.getInstance().stop();
                        }
                        isPhoto = true;
                        btnCameraMode.setImageResource(R.drawable.ic_camera_mode_photo);
                        ShootEnum.shootMode = ShootEnum.ShootMode.PHOTO;
                        ShootEnum.photoMode = ShootEnum.PhotoMode.SINGLE;
                        btnShoot.switchMode(ShootButton.Mode.PHOTO);
                        if (PlayInfo.isHisi()) {
                            changeShootUI();
                            changePhotoUI();
                        }
                    }
                    if (SJBaseApplication.PRODUCTS_TYPE == ProductsType.F11_S3_PRO) {   //切换为录像并开始录像
                        // Panorama or delayed recording is first changed to common recording so
                        // that the click below starts ordinary video.
                        if (ShootEnum.photoMode == ShootEnum.PhotoMode.PANORAMA || ShootEnum.recordMode == ShootEnum.RecordMode.DELAY) {
                            if (PanoramicRotateManager.getInstance().isStarted()) {
                                PanoramicRotateManager.getInstance().stop();
                            }
                            isPhoto = false;
                            btnCameraMode.setImageResource(R.drawable.ic_camera_mode_video);
                            ShootEnum.shootMode = ShootEnum.ShootMode.RECORD;
                            ShootEnum.recordMode = ShootEnum.RecordMode.COMMON;
                            btnShoot.switchMode(ShootButton.Mode.RECORD);
                        }
                        isPhoto = false;
                        // btnShoot.callOnClick only when not already recording, so an ongoing
                        // recording is not stopped by mistake.
                        if (!isRecord) {
                            ShootEnum.shootMode = ShootEnum.ShootMode.RECORD;
                            ShootEnum.recordMode = ShootEnum.RecordMode.COMMON;
                            btnShoot.switchMode(ShootButton.Mode.RECORD);
                            if (PlayInfo.isHisi()) {
                                changeShootUI();
                                changeRecordUI();
                            }
                            btnShoot.callOnClick();
                        }
                    }
                    SwitchCameraModePopupWindow.isPanoramicEnabled = false;
                }
                // Leaving surround for mode 0; on F11_S3_PRO a running recording is stopped by a
                // click and all track modes are cleared.
                if (lastFlyMode == 3 && lgPlaneHyBean.FlyMode == 0) {
                    functionSurroundState(false);
                    if (isFollow && sendFollowThread.isFollow()) {
                        isFollow = false;
                        sendFollowThread.setFollow(false);
                    }
                    if (SJBaseApplication.PRODUCTS_TYPE == ProductsType.F11_S3_PRO) {
                        isPhoto = false;
                        if (isRecord)
                            btnShoot.callOnClick();
                        flightModeManager.deactivateAllModes();
                        onTargetTrack(false);
                        passiveExitTrackCleanup();
                    }
                    updateFunctionIcon();
                    SwitchCameraModePopupWindow.isPanoramicEnabled = true;
                }
                // Any mode change refreshes the function icons, even when none of the edge
                // branches above matched.
                if (lgPlaneHyBean.FlyMode != lastFlyMode) {
                    updateFunctionIcon();
                }
                // Outside cruise the trims are reset to 0, the cruise views are hidden and pending
                // messages 6046 and 6047 are removed.
                if (!isCruise) {
                    lastCruiseRol = 0;
                    lastCruisePit = 0;
                    lastCruiseYaw = 0;
                    btnCruise.setVisibility(View.GONE);
                    layoutCruiseTrim.setVisibility(View.GONE);
                    tvCruise.setVisibility(View.GONE);
                    myHandler.removeMessages(6047);
                    myHandler.removeMessages(6046);
                }
                if (isCruise) {
                    // Each trim is sent to the control thread and moved on screen only when it
                    // changes. Example: CruiseRol 0, 0, 5 sends once, on the third packet.
                    if (lastCruiseRol != hyC4Bean.CruiseRol) {
                        LogManager.getInstance().addDisplayLog("当前接收到的微调数据: " +hyC4Bean);
                        trimCruiseLR.setPosition(hyC4Bean.CruiseRol);
                        SafeCaller.callIfNotNull(hyControlThread,
                                thread -> thread.setCruiseRol(hyC4Bean.CruiseRol));
                    }
                    if (lastCruisePit != hyC4Bean.CruisePit) {
                        LogManager.getInstance().addDisplayLog("当前接收到的微调数据: " +hyC4Bean);
                        trimCruiseFB.setPosition(hyC4Bean.CruisePit);
                        SafeCaller.callIfNotNull(hyControlThread,
                                thread -> thread.setCruisePit(hyC4Bean.CruisePit));
                    }
                    if (lastCruiseYaw != hyC4Bean.CruiseYaw) {
                        LogManager.getInstance().addDisplayLog("当前接收到的微调数据: " +hyC4Bean);
                        trimCruiseYaw.setPosition(hyC4Bean.CruiseYaw);
                        SafeCaller.callIfNotNull(hyControlThread,
                                thread -> thread.setCruiseYaw(hyC4Bean.CruiseYaw));
                    }
                    // Saved after the three checks so the next packet compares with what was just
                    // applied.
                    lastCruiseRol = hyC4Bean.CruiseRol;
                    lastCruisePit = hyC4Bean.CruisePit;
                    lastCruiseYaw = hyC4Bean.CruiseYaw;
                }
                // Waypoint start and end toasts come first in this chain, so on one packet a
                // surround toast cannot follow a waypoint toast.
                if (lastFlyMode != 4 && isPointFlight) {   // 开始航点飞行
                    showToast(getString(R.string.begin_flying));
                } else if (lastFlyMode == 4 && !isPointFlight) {   // 完成航点飞行
                    showToast(getString(R.string.flight_complete));
                    // The map is told that the flight finished only on the 4 to non-4 edge.
                    myMapView.finishFlying();
                } else if (lastFlyMode != 3 && isSurround) {

                    if (SJBaseApplication.PRODUCTS_TYPE == ProductsType.F11_S3_PRO) {   // 环绕中
                        showToast(R.string.环绕中);
                    } else {
                        showToast(R.string.开始环绕);  // 开始环绕
                    }
                } else if (lastFlyMode == 3 && !isSurround)
                    showToast(R.string.取消环绕);  // 取消环绕
                // GPS loss needs modeGps falling from 1 while the drone is unlocked, and is raised
                // once until GPS returns.
                if (lastModeGps == 1 && lgPlaneHyBean.modeGps != 1) {   //GPS信号丢失
                    if (!isShowGPSLose && isUnlock) {
                        isShowGPSLose = true;
                        myHandler.sendEmptyMessage(6039);
                    }
                }
                // On recovery the pending 6039 message is removed, and the recovery toast appears
                // only when the drone is unlocked.
                if (lastModeGps != 1 && lgPlaneHyBean.modeGps == 1) {   //GPS信号恢复
                    if (isShowGPSLose) {
                        isShowGPSLose = false;
                        myHandler.removeMessages(6039);
                        if (isUnlock)
                            showToast(R.string.GPS信号已恢复);  // GPS信号恢复
                    }
                }

                // isLowper is true for any non-zero LowBat level.
                isLowper = lgPlaneHyBean.LowBat > 0;
                if (lgPlaneHyBean.LowBat != 0) {
                    planeVoltageIv.setImageResource(R.drawable.ic_plane_v_0);
                    if (planeVoltageIv.getAnimation() == null) {
                        planeVoltageIv.startAnimation(getTwinkleAnimation());
                        planeVoltageTv.startAnimation(getTwinkleAnimation());
                    }
                    // The toast fires once, on the first packet that reaches LowBat 3.
                    if (lastLowBat != 3 && lgPlaneHyBean.LowBat == 3)
                        showToast(R.string.低电保护_强制下降);  // 低电保护，强制下降
                    // In low power the map circle radius is set to 100 on Hisi and 30 otherwise.
                    if (SJBaseApplication.isHisi()) {
                        CustomMapView.CIRCLE_RADIUS = 100;
                    } else {
                        CustomMapView.CIRCLE_RADIUS = 30;
                    }
                    lastLowBat = lgPlaneHyBean.LowBat;
                    lowPower = true;
                } else {
                    lowPower = false;
                }
                // The percent shown can only go down for as long as the activity lives. Example:
                // readings 80 then 82 keep droneBatPer at 80.
                if (SJBaseApplication.PRODUCTS_TYPE == ProductsType.F11_S3_PRO) {
                    droneBatPer = Math.min(droneBatPer, droneBatPerC1);
                } else {
                    droneBatPer = Math.min(droneBatPer, sjHyInfo9CBean.BatPer);
                }
                // Below 25 percent with LowBat 0 no branch matches, so the icon keeps its last
                // image and blink.
                if (!lowPower) {
                    if (droneBatPer >= 75) {
                        planeVoltageIv.setImageResource(R.drawable.ic_plane_v_3);
                        if (planeVoltageIv.getAnimation() != null) {
                            planeVoltageIv.getAnimation().cancel();
                            planeVoltageIv.setAnimation(null);
                        }
                        if (planeVoltageTv.getAnimation() != null) {
                            planeVoltageTv.getAnimation().cancel();
                            planeVoltageTv.setAnimation(null);
                        }
                    } else if (droneBatPer >= 50) {
                        planeVoltageIv.setImageResource(R.drawable.ic_plane_v_2);
                        if (planeVoltageIv.getAnimation() != null) {
                            planeVoltageIv.getAnimation().cancel();
                            planeVoltageIv.setAnimation(null);
                        }
                        if (planeVoltageTv.getAnimation() != null) {
                            planeVoltageTv.getAnimation().cancel();
                            planeVoltageTv.setAnimation(null);
                        }
                    } else if (droneBatPer >= 25) {
                        planeVoltageIv.setImageResource(R.drawable.ic_plane_v_1);
                        if (planeVoltageIv.getAnimation() != null) {
                            planeVoltageIv.getAnimation().cancel();
                            planeVoltageIv.setAnimation(null);
                        }
                        if (planeVoltageTv.getAnimation() != null) {
                            planeVoltageTv.getAnimation().cancel();
                            planeVoltageTv.setAnimation(null);
                        }
                    }
                }
                voltageSeekBar.setLowPower(lowPower);
                voltageSeekBar.setProgress(droneBatPer);
                planeVoltageTv.setText(String.format("%s%s", droneBatPer, "%"));
                // BatVal is in hundredths. Example: 1234 is shown as 12.34v.
                float batVal = sjHyInfo9CBean.BatVal / 100f;
                tvPlaneVoltage.setText(String.format("%.2fv", batVal));

                // For drone types 7 to 12 a BatLegal of 0 brings up the battery warning, unless
                // Armed is 2.
                if (((SJBaseApplication.DRONE_TYPE == 9 || SJBaseApplication.DRONE_TYPE == 10) || (SJBaseApplication.DRONE_TYPE == 7 || SJBaseApplication.DRONE_TYPE == 8) || (SJBaseApplication.DRONE_TYPE == 11 || SJBaseApplication.DRONE_TYPE == 12)) && sjHyInfo9CBean.BatLegal == 0 && lgPlaneHyBean.Armed != 2) {
                    showBatLegalToast();
                }

                // RcFastMode 3 means no remote signal here: the percent is hidden and
                // lastRemotePer is set to 101, so the first reading after signal returns always
                // passes the check below.
                if (lgPlaneHyBean.RcFastMode == 3) {
                    remoteControlVIv.setBackgroundResource(R.drawable.ic_remote_control_no);
                    remoteControlTv.setVisibility(View.GONE);
                    if (remoteControlVIv.getAnimation() != null) {
                        remoteControlVIv.getAnimation().cancel();
                        remoteControlVIv.setAnimation(null);
                    }
                    if (remoteControlTv.getAnimation() != null) {
                        remoteControlTv.getAnimation().cancel();
                        remoteControlTv.setAnimation(null);
                    }
                    lastRemotePer = 101;
                } else {
                    // The remote percent is updated only when it drops. Example: after 70, a
                    // reading of 72 is ignored and 60 is shown.
                    if (lastRemotePer > sjHyInfo9CBean.RmoteVol) {
                        remoteControlTv.setVisibility(View.VISIBLE);
                        remoteControlTv.setText(String.format("%s%s", sjHyInfo9CBean.RmoteVol, "%"));
                        // Icon steps: under 26 empty and blinking, under 43 one, under 62 two,
                        // under 81 three, otherwise four.
                        if (sjHyInfo9CBean.RmoteVol < 26) {
                            remoteControlVIv.setBackgroundResource(R.drawable.ic_remote_control_0);
                            if (remoteControlVIv.getAnimation() == null) {
                                remoteControlVIv.startAnimation(getTwinkleAnimation());
                                remoteControlTv.startAnimation(getTwinkleAnimation());
                            }
                        } else if (sjHyInfo9CBean.RmoteVol < 43) {
                            remoteControlVIv.setBackgroundResource(R.drawable.ic_remote_control_1);
                            if (remoteControlVIv.getAnimation() != null) {
                                remoteControlVIv.getAnimation().cancel();
                                remoteControlVIv.setAnimation(null);
                            }
                            if (remoteControlTv.getAnimation() != null) {
                                remoteControlTv.getAnimation().cancel();
                                remoteControlTv.setAnimation(null);
                            }
                        } else if (sjHyInfo9CBean.RmoteVol < 62) {
                            remoteControlVIv.setBackgroundResource(R.drawable.ic_remote_control_2);
                            if (remoteControlVIv.getAnimation() != null) {
                                remoteControlVIv.getAnimation().cancel();
                                remoteControlVIv.setAnimation(null);
                            }
                            if (remoteControlTv.getAnimation() != null) {
                                remoteControlTv.getAnimation().cancel();
                                remoteControlTv.setAnimation(null);
                            }
                        } else if (sjHyInfo9CBean.RmoteVol < 81) {
                            remoteControlVIv.setBackgroundResource(R.drawable.ic_remote_control_3);
                            if (remoteControlVIv.getAnimation() != null) {
                                remoteControlVIv.getAnimation().cancel();
                                remoteControlVIv.setAnimation(null);
                            }
                            if (remoteControlTv.getAnimation() != null) {
                                remoteControlTv.getAnimation().cancel();
                                remoteControlTv.setAnimation(null);
                            }
                        } else {
                            remoteControlVIv.setBackgroundResource(R.drawable.ic_remote_control_4);
                            if (remoteControlVIv.getAnimation() != null) {
                                remoteControlVIv.getAnimation().cancel();
                                remoteControlVIv.setAnimation(null);
                            }
                            if (remoteControlTv.getAnimation() != null) {
                                remoteControlTv.getAnimation().cancel();
                                remoteControlTv.setAnimation(null);
                            }
                        }
                        lastRemotePer = sjHyInfo9CBean.RmoteVol;
                    }
                }


                // The power summary line is logged at most once a second.
                long currTime = System.currentTimeMillis();
                if (currTime - lastSavePowerInfoTime > 1000) {
                    LogRecordUtils.addLog(String.format(Locale.getDefault(), "飞机电量:%d%s 是否低电:%d    遥控器电量:%d%s", droneBatPer, "%", lgPlaneHyBean.LowBat, sjHyInfo9CBean.RmoteVol, "%"));
                    lastSavePowerInfoTime = currTime;
                }

                // Working copies are converted for display while the raw distance, height and
                // speeds stay unchanged for the logic below.
                float my_distance = distance;
                float my_height = height;
                float my_horizontalSpeed = horizontalSpeed;
                float my_verticalSpeed = verticalSpeed;
                String string = "";
                angleView.setDistance(distance);
                // Unit 5 runs all four values through toMPH; 15 converts only the horizontal speed
                // with toKMH; 10 or any other value leaves them as received.
                switch (unitType) {
                    case 5:   //英制
                        my_distance = TransformationUtils.toMPH(distance);
                        my_height = TransformationUtils.toMPH(height);
                        my_horizontalSpeed = TransformationUtils.toMPH(horizontalSpeed);
                        my_verticalSpeed = TransformationUtils.toMPH(verticalSpeed);
                        string = "英制";
                        break;
                    case 10:   //公制（m/s）
                        string = "公制（m/s）";
                        break;
                    case 15:   //公制（km/h）
                        my_horizontalSpeed = TransformationUtils.toKMH(horizontalSpeed);
                        string = "公制（km/h）";
                        break;
                }
                // Labels carry fixed prefixes: D distance, H height, DS horizontal speed, VS
                // vertical speed.
                distanceTv.setText(TransformationUtils.showFloat("D %s", my_distance));
                heightTv.setText(TransformationUtils.showFloat("H %s", my_height));
                horizontalSpeedTv.setText(TransformationUtils.showFloat("DS %s", my_horizontalSpeed));
                verticalSpeedTv.setText(TransformationUtils.showFloat("VS %s", my_verticalSpeed));
                string = String.format("单位：%s   飞行高度:%s 飞行距离:%s 上升速度:%s 水平速度:%s", string, TransformationUtils.showFloat(my_height), TransformationUtils.showFloat(my_distance), TransformationUtils.showFloat(my_verticalSpeed), TransformationUtils.showFloat(my_horizontalSpeed));
                // The unit and distance line is logged only when its text changes, not on a timer.
                if (!string.equals(lastDistanceInfo))
                    LogRecordUtils.addLog(string);
                lastDistanceInfo = string;
                mIndoorMode = sjHyInfo9CBean.IndoorMode;

                // GPS bars: 12 or more gives five, 9 to 11 four, 5 to 8 two, and under 5 the empty
                // icon with the count hidden.
                gpsNumber = lgPlaneHyBean.GpsNum;
                gpsStatus = lgPlaneHyBean.GpsNum;
                gpsNumberTv.setText(String.valueOf(gpsStatus));
                gpsNumberTv.setVisibility(View.VISIBLE);
                if (lgPlaneHyBean.GpsNum >= 12) {//5格
                    gpsStatusIv.setImageResource(R.drawable.ic_gps_5);
                } else if (lgPlaneHyBean.GpsNum >= 9) {//4格
                    gpsStatusIv.setImageResource(R.drawable.ic_gps_4);
                } else if (lgPlaneHyBean.GpsNum >= 5) {//2格
                    gpsStatusIv.setImageResource(R.drawable.ic_gps_2);
                } else {//0格
                    gpsNumberTv.setVisibility(View.GONE);
                    gpsStatusIv.setImageResource(R.drawable.ic_gps_0);
                }
                // Take-off edge: Armed turns 2. Recording starts, the home point is reset to 0,0,
                // and the to-fly marker is placed if a position and an initialized map exist.
                if (!isFlying && lgPlaneHyBean.Armed == 2) {   //起飞
                    LogUtils.i("----起飞------");
                    flightRecordUtils.start();
                    onUpdateHomePoint(0.0, 0.0);
                    if (0.0 != nowPlaneLon && 0.0 != nowPlaneLat) {
                        if (myMapView != null && myMapView.isInit()) {
                            if (!myMapView.toFlyMarkerShowed()) {
                                myMapView.showPlaneToFlyMarker(new LngLat(nowPlaneLon, nowPlaneLat));
                            }
                        }
                    }

                } else if (isFlying && lgPlaneHyBean.Armed != 2) {  //降落
                    // Landing edge: Armed leaves 2. The flight record stops, the default status is
                    // restored and all track and stunt modes are closed.
                    LogUtils.i("----降落------");
                    flightRecordUtils.stop();
                    setDefaultStatus();
                    closeAllTrackStunt(false);
                }
                // isFlying is updated only after both edges, since they compare against its
                // previous value.
                isFlying = lgPlaneHyBean.Armed == 2;
                if (isFlying) {
                    toFlyBtn.setImageResource(R.drawable.ic_to_land_off);
                } else {
                    toFlyBtn.setImageResource(R.drawable.ic_to_fly_off);
                }
                // Any return to Armed 0 re-arms the static flag so the second-level low-power
                // dialog may show on the next flight.
                if (lastArmed != 0 && lgPlaneHyBean.Armed == 0) // 弹出低电提示
                    Lowper2LevelDialog.isShow = true;
                lastArmed = lgPlaneHyBean.Armed;

                if (lgPlaneHyBean.PTZadj != 0) {
                    // Called whenever PTZadj is non-zero; the returned value is not used here.
                    MyApplication.getPTZAngle();
                }
                // 磁力计校准
                if (!isFlying) {
                    // Both magnetometer flags non-zero means calibration is done; an open
                    // calibration dialog is swapped for the completion dialog, which closes itself
                    // after 3 seconds.
                    if (lgPlaneHyBean.MagXYCalib != 0 && lgPlaneHyBean.MagZCalib != 0) { // 磁力计校准完成
                        if (calibrationDialog != null && calibrationDialog.isShowing() && !isFirst) {
                            calibrationDialog.dismiss();
                            CalibrationCompleteDialog calibrationCompleteDialog = new CalibrationCompleteDialog(this);
                            calibrationCompleteDialog.show();
                            myHandler.postDelayed(calibrationCompleteDialog::dismiss, 3 * 1000);
                        }
                    } else {   // 磁力计需要校准
                        // The dialog is created only after the first 11 packets of type 3003, but
                        // once created it is shown again whenever calibration is needed on the
                        // ground.
                        if (calibrationDialog == null && !isFirst) {
                            calibrationDialog = new SJCalibrationDialog(this);
                        }
                        if (calibrationDialog != null) {
                            // Step 3 while XY is not calibrated, step 4 once only Z remains.
                            calibrationDialog.setStepCmd(lgPlaneHyBean.MagXYCalib == 0 ? 3 : 4);
                            if (!calibrationDialog.isShowing()) {
                                calibrationDialog.show();
                            }
                        }
                    }
                }
                // 陀螺仪校准
                if (!isFlying) {
                    // Stick positions pick the dialog: throttle below 127 with yaw above 127 opens
                    // the reset dialog; throttle and yaw both above 127 open the level dialog.
                    // Neither opens while the need-calibration dialog is showing.
                    if (lgPlaneHyBean.InsCalib == 0) { // 需要校准陀螺仪
                        if (sjHyInfo9BBean.getThor() < 127 && sjHyInfo9BBean.getYaw() > 127) {
                            if (mNeedCalibrationDialog != null && mNeedCalibrationDialog.isShowing())
                                return;
                            if (resetCalibrationDialog == null && !isFirst) {
                                resetCalibrationDialog = new ResetCalibrationDialog(this);
                            }
                            if (resetCalibrationDialog != null && !resetCalibrationDialog.isShowing()) {
                                resetCalibrationDialog.show();
                            }
                        } else if (sjHyInfo9BBean.getThor() > 127 && sjHyInfo9BBean.getYaw() > 127) {
                            if (mNeedCalibrationDialog != null && mNeedCalibrationDialog.isShowing())
                                return;
                            if (levelCalibrationDialog == null && !isFirst) {
                                levelCalibrationDialog = new SJLevelCalibrationDialog(this);
                            }
                            if (levelCalibrationDialog != null && !levelCalibrationDialog.isShowing()) {
                                levelCalibrationDialog.show();
                            }
                        }

                    } else {   // 不需要校准陀螺仪
                        // When calibration is no longer needed, message 6038 is scheduled 1.5
                        // seconds later; isLevelDismiss stops this from being rescheduled on every
                        // packet.
                        if (levelCalibrationDialog != null && levelCalibrationDialog.isShowing() && !isLevelDismiss) {
                            isLevelDismiss = true;
                            myHandler.removeMessages(6038);
                            myHandler.sendEmptyMessageDelayed(6038, 1500);
                        }

                        if (resetCalibrationDialog != null && resetCalibrationDialog.isShowing() && !isLevelDismiss) {
                            isLevelDismiss = true;
                            myHandler.removeMessages(6038);
                            myHandler.sendEmptyMessageDelayed(6038, 1500);
                        }
                    }
                }
                // 提示信息
                if (showDefaultMessage) {
                    // The default text only sets the starting point; any later rule below
                    // overrides it.
                    if (sjHyInfo9CBean.IndoorMode == 1) {
                        currentMsg = R.string.姿态模式;
                    } else {
                        currentMsg = R.string.GPS模式;
                    }
                }

                // The first matching condition in this chain wins: no remote signal, then remote
                // battery under 14, then satellite search, waiting for GPS, weak GPS and ready to
                // fly.
                if (lgPlaneHyBean.RcFastMode == 3) {   //没有遥控器信号
                    currentMsg = R.string.没有遥控器信号;
                } else if (sjHyInfo9CBean.RmoteVol < 14) {    //遥控器电压低
                    currentMsg = R.string.遥控器电压低;
                } else if (lgPlaneHyBean.GpsFine == 0 && sjHyInfo9CBean.IndoorMode == 0) {   //搜星中
                    currentMsg = R.string.搜星中;
                } else if (sjHyInfo9CBean.IndoorMode == 0 && lgPlaneHyBean.modeGps == 0 && lgPlaneHyBean.GpsFine == 1 && lgPlaneHyBean.GpsNum == 0) {   //等待GPS信号
                    currentMsg = R.string.等待GPS信号;
                } else if (sjHyInfo9CBean.IndoorMode == 0 && lgPlaneHyBean.modeGps == 0 && lgPlaneHyBean.GpsFine == 1 && lgPlaneHyBean.GpsNum > 0) {   //GPS信号弱
                    currentMsg = R.string.GPS信号弱;
                } else if (sjHyInfo9CBean.IndoorMode == 0 && lgPlaneHyBean.modeGps == 1 && lgPlaneHyBean.GpsFine == 1 && lgPlaneHyBean.Armed != 2) {   //可以起飞
                    currentMsg = R.string.可以起飞;
                }
                // Battery rules run after the GPS chain, so a low-battery alert replaces any GPS
                // text.
                if (lgPlaneHyBean.LowBat == 1) {   //无人机电压低
                    currentMsg = R.string.无人机电压低;
                } else if (lgPlaneHyBean.LowBat == 2 && lgPlaneHyBean.Armed == 2 && sjHyInfo9CBean.IndoorMode == 0 && lgPlaneHyBean.AutoLand != 1) {   //无人机电压低_正强行返航
                    // On F11_S3_PRO the forced-return state opens the second-level dialog and
                    // keeps the text; other products change the text instead.
                    if (SJBaseApplication.PRODUCTS_TYPE == ProductsType.F11_S3_PRO) {
                        if (mLowper2LevelDialog == null)
                            mLowper2LevelDialog = new Lowper2LevelDialog(this);
                        // isShow() on the instance checks whether it is open; the static isShow
                        // flag lets it open only once per flight.
                        if (!mLowper2LevelDialog.isShow() && Lowper2LevelDialog.isShow) {
                            Lowper2LevelDialog.isShow = false;
                            mLowper2LevelDialog.show();
                        }
                    } else {
                        currentMsg = R.string.无人机电压低_正强行返航;
                    }

                } else if (lgPlaneHyBean.LowBat == 2) {   //无人机电压低
                    currentMsg = R.string.无人机电压低;
                }
                // Compass and barometer init errors, then the height and distance limits, are
                // checked one after another, so the latest true one wins.
                if (lgPlaneHyBean.MagInitOk == 0) {   //指南针异常
                    currentMsg = R.string.指南针异常;
                }
                if (lgPlaneHyBean.BaroInitOk == 0) {   //气压计异常
                    currentMsg = R.string.气压计异常;
                }

                if (sjHyInfo9CBean.HeighLimt == 1) {   //到达高度限制
                    currentMsg = R.string.到达高度限制;
                }
                if (sjHyInfo9CBean.DistanceLimit == 1) {   //到达限制距离
                    currentMsg = R.string.到达限制距离;
                }
                // 紧急返航
                if (sjHyInfo9CBean.AutoMode == 12) {
                    // During emergency return the exit button shows, and RtlSetp 1, 2 or 5 picks
                    // the stage text; other steps keep the text set before.
                    btnExitGoHome.setVisibility(View.VISIBLE);
                    if (sjHyInfo9CBean.RtlSetp == 1) {
                        currentMsg = R.string.emergency_return_ascend;
                    } else if (sjHyInfo9CBean.RtlSetp == 2) {
                        currentMsg = R.string.emergency_return_return;
                    } else if (sjHyInfo9CBean.RtlSetp == 5) {
                        currentMsg = R.string.emergency_return_landing;
                    }
                } else if (lgPlaneHyBean.FlyMode == 10) {
                    // Mode 10 shows the exit button without changing the text; the 10 to 0 edge
                    // hides it and reports the exit.
                    btnExitGoHome.setVisibility(View.VISIBLE);
                } else if (lastFlyMode == 10 && lgPlaneHyBean.FlyMode == 0) {
                    currentMsg = R.string.退出紧急返航;
                    btnExitGoHome.setVisibility(View.GONE);
                } else if (lgPlaneHyBean.FlyMode == 1 && sjHyInfo9CBean.RtlSetp != 0 && sjHyInfo9CBean.RtlSetp != 4) {   //返航
                    // Go home is reported only while RtlSetp is neither 0 nor 4; step 4 is handled
                    // by the landing rule lower down.
                    currentMsg = R.string.返航;
                } else if (lastFlyMode == 1 && lgPlaneHyBean.FlyMode == 0) {
                    currentMsg = R.string.停止返航;
                } else if (lgPlaneHyBean.FlyMode == 3) {  //环绕
                    if (SJBaseApplication.PRODUCTS_TYPE == ProductsType.F11_S3_PRO) {   // 环绕中
                        currentMsg = R.string.环绕中;
                    } else
                        currentMsg = R.string.开始环绕;  // 开始环绕
                } else if (lastFlyMode == 3 && lgPlaneHyBean.FlyMode == 0) {
                    currentMsg = R.string.取消环绕;
                } else if (lgPlaneHyBean.FlyMode == 11) { //彗星飞行
                    currentMsg = R.string.彗星飞行中;
                } else if (lastFlyMode == 11 && lgPlaneHyBean.FlyMode == 0) {
                    currentMsg = R.string.取消彗星;
                } else if (lgPlaneHyBean.FlyMode == 4) {   // 开始航点飞行
                    currentMsg = R.string.航点飞行;
                } else if (lastFlyMode == 4 && lgPlaneHyBean.FlyMode == 0) {

                    // After waypoint flight ends, sticks at 127 on both pitch and roll mean the
                    // flight was completed, otherwise cancelled.
                    if ((sjHyInfo9BBean.getPitch() == 127) && ((sjHyInfo9BBean.getRoll() == 127))) {
                        currentMsg = R.string.完成航点飞行;  // 完成航点飞行
                    } else
                        currentMsg = R.string.取消航点飞行;
                } else if (lgPlaneHyBean.FlyMode == 2) {   //跟随
                    currentMsg = R.string.跟随;
                } else if (lastFlyMode == 2 && lgPlaneHyBean.FlyMode == 0) {
                    currentMsg = R.string.退出跟随;
                } else if (lgPlaneHyBean.FlyMode == 9) {   //定速巡航中
                    // Cruise entry turns off other functions and posts 6046 right away; later
                    // cruise packets only keep the cruise views visible.
                    currentMsg = R.string.定速巡航中;
                    if (SJBaseApplication.PRODUCTS_TYPE == ProductsType.F11_S3_PRO || SJBaseApplication.PRODUCTS_TYPE == ProductsType.F5) {
                        layoutCruiseTrim.setVisibility(View.VISIBLE);
                    }
                    btnCruise.setVisibility(View.VISIBLE);
                    tvCruise.setVisibility(View.GONE);
                    if (lastFlyMode != 9) {
                        LogManager.getInstance().addLog("开始 - 定速巡航，关闭其他功能");
                        functionEnabled(false);
                        closeAllTrackStunt(false);
                        myHandler.sendEmptyMessage(6046);
                    }

                } else if (lastFlyMode == 9 && lgPlaneHyBean.FlyMode != 9) {   //已退出定速巡航
                    // Cruise exit restores functions, hides the cruise views and removes both
                    // cruise messages.
                    currentMsg = R.string.已退出定速巡航;
                    layoutCruiseTrim.setVisibility(View.GONE);
                    btnCruise.setVisibility(View.GONE);
                    tvCruise.setVisibility(View.GONE);
                    LogManager.getInstance().addLog("退出 - 定速巡航中，打开其他功能");
                    functionEnabled(true);
                    myHandler.removeMessages(6047);
                    myHandler.removeMessages(6046);
                } else if (lgPlaneHyBean.FlyMode != 9 && sjc2Bean.CruiseCtrlBit == 1) {
                    // With cruise available but off, any stick away from 127 shows why cruise is
                    // blocked; if none of the three reasons holds, the label shows its earlier
                    // text. Message 6047 is pushed back to 3 seconds each time.
                    if (sjHyInfo9BBean.getPitch() != 127 || sjHyInfo9BBean.getRoll() != 127 || sjHyInfo9BBean.getYaw() != 127 || sjHyInfo9BBean.getThor() != 127) {
                        if (lowPower) {
                            tvCruise.setText(R.string.低电状态无法操作巡航);
                        } else if (height <= 15) {
                            tvCruise.setText(R.string._15米以下无法操作巡航);
                        } else if (sjHyInfo9CBean.DistanceLimit == 1) {
                            tvCruise.setText(R.string.达到距离限制无法操作巡航);
                        }
                        tvCruise.setVisibility(View.VISIBLE);

                        myHandler.removeMessages(6047);
                        myHandler.sendEmptyMessageDelayed(6047, 3 * 1000);
                    }
                } else if (lgPlaneHyBean.Takeoff == 1) {   //起飞
                    currentMsg = R.string.起飞;
                } else if (sjHyInfo9CBean.FarFlySta == 1 && lastFarFly == 0) {   //开始远飞
                    // Far-fly start forces common video recording, stops follow, tracking and
                    // gestures, and enables only the far-fly stunt.
                    if (ShootEnum.photoMode == ShootEnum.PhotoMode.PANORAMA || ShootEnum.recordMode == ShootEnum.RecordMode.DELAY) {
                        if (PanoramicRotateManager.getInstance().isStarted()) {
                            PanoramicRotateManager.getInstance().stop();
                        }
                        isPhoto = false;
                        btnCameraMode.setImageResource(R.drawable.ic_camera_mode_video);
                        ShootEnum.shootMode = ShootEnum.ShootMode.RECORD;
                        ShootEnum.recordMode = ShootEnum.RecordMode.COMMON;
                        btnShoot.switchMode(ShootButton.Mode.RECORD);
                    }
                    isPhoto = false;
                    if (!isRecord) {
                        ShootEnum.shootMode = ShootEnum.ShootMode.RECORD;
                        ShootEnum.recordMode = ShootEnum.RecordMode.COMMON;
                        btnShoot.switchMode(ShootButton.Mode.RECORD);
                        if (PlayInfo.isHisi()) {
                            changeShootUI();
                            changeRecordUI();
                        }
                        btnShoot.callOnClick();
                    }
                    if (isFollow && sendFollowThread.isFollow()) {
                        isFollow = false;
                        sendFollowThread.setFollow(false);
                    }
                    cancelTrack();
                    cancelGesture();
                    // Each stunt start passes true in its own slot; exit and complete pass true
                    // only in the last slot.
                    functionStuntEnabled(true, false, false, false);
                    SwitchCameraModePopupWindow.isPanoramicEnabled = false;

                    currentMsg = R.string.current_far_fly_start;
                    updateFunctionIcon();
                } else if (sjHyInfo9CBean.FarFlySta == 0 && lastFarFly == 1) {   //退出远飞
                    // Far-fly exit and complete stop a running recording with a click; on
                    // F11_S3_PRO they also clear every track mode.
                    isPhoto = false;
                    if (isRecord)
                        btnShoot.callOnClick();
                    functionStuntEnabled(false, false, false, true);
                    SwitchCameraModePopupWindow.isPanoramicEnabled = true;
                    currentMsg = R.string.current_far_fly_end;

                    if (SJBaseApplication.PRODUCTS_TYPE == ProductsType.F11_S3_PRO) {
                        flightModeManager.deactivateAllModes();
                        onTargetTrack(false);
                        passiveExitTrackCleanup();
                    }
                    updateFunctionIcon();
                } else if (sjHyInfo9CBean.FarFlySta == 2 && lastFarFly == 1) {  //完成远飞
                    // Completion is status 2 after 1; exit is status 0 after 1; both end the
                    // recording the same way.
                    isPhoto = false;
                    if (isRecord)
                        btnShoot.callOnClick();
                    functionStuntEnabled(false, false, false, true);
                    SwitchCameraModePopupWindow.isPanoramicEnabled = true;
                    currentMsg = R.string.current_far_fly_complete;

                    if (SJBaseApplication.PRODUCTS_TYPE == ProductsType.F11_S3_PRO) {
                        flightModeManager.deactivateAllModes();
                        onTargetTrack(false);
                        passiveExitTrackCleanup();
                    }
                    updateFunctionIcon();
                } else if (sjHyInfo9CBean.SkyFlySta == 1 && lastSkyFly == 0) {   //开始天飞
                    // Sky-fly start mirrors far-fly start but does not stop follow, and it enables
                    // the second stunt slot.
                    if (ShootEnum.photoMode == ShootEnum.PhotoMode.PANORAMA || ShootEnum.recordMode == ShootEnum.RecordMode.DELAY) {
                        if (PanoramicRotateManager.getInstance().isStarted()) {
                            PanoramicRotateManager.getInstance().stop();
                        }
                        isPhoto = false;
                        btnCameraMode.setImageResource(R.drawable.ic_camera_mode_video);
                        ShootEnum.shootMode = ShootEnum.ShootMode.RECORD;
                        ShootEnum.recordMode = ShootEnum.RecordMode.COMMON;
                        btnShoot.switchMode(ShootButton.Mode.RECORD);
                    }
                    isPhoto = false;
                    if (!isRecord) {
                        ShootEnum.shootMode = ShootEnum.ShootMode.RECORD;
                        ShootEnum.recordMode = ShootEnum.RecordMode.COMMON;
                        btnShoot.switchMode(ShootButton.Mode.RECORD);
                        if (PlayInfo.isHisi()) {
                            changeShootUI();
                            changeRecordUI();
                        }

                        btnShoot.callOnClick();
                    }
                    cancelTrack();
                    cancelGesture();
                    functionStuntEnabled(false, true, false, false);
                    SwitchCameraModePopupWindow.isPanoramicEnabled = false;
                    updateFunctionIcon();
                    currentMsg = R.string.current_sky_fly_start;
                } else if ((sjHyInfo9CBean.SkyFlySta == 0) && (lastSkyFly == 1)) { //退出天飞
                    isPhoto = false;
                    if (isRecord)
                        btnShoot.callOnClick();
                    functionStuntEnabled(false, false, false, true);
                    SwitchCameraModePopupWindow.isPanoramicEnabled = true;
                    currentMsg = R.string.current_sky_fly_end;

                    if (SJBaseApplication.PRODUCTS_TYPE == ProductsType.F11_S3_PRO) {
                        flightModeManager.deactivateAllModes();
                        onTargetTrack(false);
                        passiveExitTrackCleanup();
                    }
                    updateFunctionIcon();
                } else if (sjHyInfo9CBean.SkyFlySta == 2 && lastSkyFly == 1) {   //完成天飞
                    // Only sky-fly completion also resets the sky-fly state in the function popup.
                    functionPopupWindow.setSkyFlyState(false);
                    isPhoto = false;
                    if (isRecord)
                        btnShoot.callOnClick();
                    functionStuntEnabled(false, false, false, true);
                    SwitchCameraModePopupWindow.isPanoramicEnabled = true;
                    currentMsg = R.string.current_sky_fly_complete;

                    if (SJBaseApplication.PRODUCTS_TYPE == ProductsType.F11_S3_PRO) {
                        flightModeManager.deactivateAllModes();
                        onTargetTrack(false);
                        passiveExitTrackCleanup();
                    }
                    updateFunctionIcon();
                } else if (sjHyInfo9CBean.SpiralSta == 1 && lastSpiralFly == 0) {   //开始螺旋飞
                    // Spiral flight uses the same start, exit and complete pattern, with the third
                    // stunt slot.
                    if (ShootEnum.photoMode == ShootEnum.PhotoMode.PANORAMA || ShootEnum.recordMode == ShootEnum.RecordMode.DELAY) {
                        if (PanoramicRotateManager.getInstance().isStarted()) {
                            PanoramicRotateManager.getInstance().stop();
                        }
                        isPhoto = false;
                        btnCameraMode.setImageResource(R.drawable.ic_camera_mode_video);
                        ShootEnum.shootMode = ShootEnum.ShootMode.RECORD;
                        ShootEnum.recordMode = ShootEnum.RecordMode.COMMON;
                        btnShoot.switchMode(ShootButton.Mode.RECORD);
                    }
                    isPhoto = false;
                    if (!isRecord) {
                        ShootEnum.shootMode = ShootEnum.ShootMode.RECORD;
                        ShootEnum.recordMode = ShootEnum.RecordMode.COMMON;
                        btnShoot.switchMode(ShootButton.Mode.RECORD);
                        if (PlayInfo.isHisi()) {
                            changeShootUI();
                            changeRecordUI();
                        }
                        btnShoot.callOnClick();
                    }
                    cancelTrack();
                    cancelGesture();
                    functionStuntEnabled(false, false, true, false);
                    SwitchCameraModePopupWindow.isPanoramicEnabled = false;
                    updateFunctionIcon();
                    currentMsg = R.string.current_Spiral_fly_start;
                } else if (sjHyInfo9CBean.SpiralSta == 0 && lastSpiralFly == 1) {   //退出螺旋飞
                    isPhoto = false;
                    if (isRecord)
                        btnShoot.callOnClick();
                    functionStuntEnabled(false, false, false, true);
                    SwitchCameraModePopupWindow.isPanoramicEnabled = true;
                    currentMsg = R.string.current_Spiral_fly_end;

                    if (SJBaseApplication.PRODUCTS_TYPE == ProductsType.F11_S3_PRO) {
                        flightModeManager.deactivateAllModes();
                        onTargetTrack(false);
                        passiveExitTrackCleanup();
                    }
                    updateFunctionIcon();
                } else if (sjHyInfo9CBean.SpiralSta == 2 && lastSpiralFly == 1) {   //完成螺旋飞
                    isPhoto = false;
                    if (isRecord)
                        btnShoot.callOnClick();
                    functionStuntEnabled(false, false, false, true);
                    SwitchCameraModePopupWindow.isPanoramicEnabled = true;
                    currentMsg = R.string.current_Spiral_fly_complete;

                    if (SJBaseApplication.PRODUCTS_TYPE == ProductsType.F11_S3_PRO) {
                        flightModeManager.deactivateAllModes();
                        onTargetTrack(false);
                        passiveExitTrackCleanup();
                    }
                    updateFunctionIcon();
                } else if (lgPlaneHyBean.AutoLand == 1 || sjHyInfo9CBean.RtlSetp == 4) {   //降落
                    // Landing is taken from AutoLand 1 or RtlSetp 4; functions are disabled and
                    // panorama is changed to single photo on every such packet.
                    currentMsg = R.string.降落;
                    cancelTrack();
                    cancelGesture();
                    functionEnabled(false);
                    if (ShootEnum.photoMode == ShootEnum.PhotoMode.PANORAMA) {   //拍照模式要切换为单拍
                        if (PanoramicRotateManager.getInstance().isStarted()) {
                            PanoramicRotateManager.getInstance().stop();
                        }
                        isPhoto = true;
                        btnCameraMode.setImageResource(R.drawable.ic_camera_mode_photo);
                        ShootEnum.shootMode = ShootEnum.ShootMode.PHOTO;
                        ShootEnum.photoMode = ShootEnum.PhotoMode.SINGLE;
                        btnShoot.switchMode(ShootButton.Mode.PHOTO);
                    }
                    SwitchCameraModePopupWindow.isPanoramicEnabled = false;
                    updateFunctionIcon();
                } else if (lgPlaneHyBean.AutoLand == 0 && lastAutoLand == 1 && lgPlaneHyBean.LandFinish == 1) {   //取消降落
                    // On F11_S3_PRO with LowBat 2 while flying, an ended landing changes nothing,
                    // so the earlier alert stays.
                    if (SJBaseApplication.PRODUCTS_TYPE == ProductsType.F11_S3_PRO && lgPlaneHyBean.LowBat == 2 && lgPlaneHyBean.Armed == 2) {
                    } else {
                        currentMsg = R.string.取消降落;
                        functionEnabled(true);
                        SwitchCameraModePopupWindow.isPanoramicEnabled = false;
                        updateFunctionIcon();
                    }
                } else if (lgPlaneHyBean.AutoLand == 0 && lastAutoLand == 1 && lgPlaneHyBean.LandFinish == 0 && lgPlaneHyBean.Armed == 2) {   //取消降落
                    // A landing stopped in the air without LandFinish is also reported as
                    // cancelled.
                    currentMsg = R.string.取消降落;
                    functionEnabled(true);
                    SwitchCameraModePopupWindow.isPanoramicEnabled = false;
                    updateFunctionIcon();
                } else if ((sjHyInfo9CBean.GpsQuality >= 150) && sjHyInfo9CBean.GpsQuality < 250 && isFlying && sjHyInfo9CBean.IndoorMode == 0) {   //gps信号弱
                    // GpsQuality from 150 to 249 gives the weak GPS text and 250 or more the
                    // interference text; both apply only while flying outdoors.
                    currentMsg = R.string.无人机GPS信号弱;
                } else if ((sjHyInfo9CBean.GpsQuality >= 250) && isFlying && sjHyInfo9CBean.IndoorMode == 0) {   //gps信号收到干扰
                    currentMsg = R.string.无人机GPS信号受到干扰;
                } else if (sjHyInfo9CBean.IndoorMode == 0 && sjHyInfo9CBean.IndoorMode != lastIndoorMode) {
                    // The GPS and attitude mode texts fall through here only on the packet where
                    // IndoorMode changes.
                    currentMsg = R.string.GPS模式;
                } else if (sjHyInfo9CBean.IndoorMode == 1 && sjHyInfo9CBean.IndoorMode != lastIndoorMode) {
                    currentMsg = R.string.姿态模式;
                }

                // A new chain that can override the mode text: CurrOver 3 comes first, then gimbal
                // calibration, gyro, compass and motor protection.
                if (lgPlaneHyBean.CurrOver == 3) {   //电流过大紧急停桨
                    currentMsg = R.string.紧急停止;
                } else if (SJBaseApplication.PRODUCTS_TYPE == ProductsType.F22_S3_PRO && ptzStateD == 0x2 && lgPlaneHyBean.MagXYCalib == 1 && lgPlaneHyBean.MagZCalib == 1 && !isFlying) {   //云台正在校准中 请将飞机置放于地面上
                    currentMsg = R.string.云台正在校准中_请将飞机置放于地面上;
                } else if (lgPlaneHyBean.InsCalib == 0) {
                    // Uses the same stick rule as the calibration dialogs above to choose the
                    // text.
                    if (sjHyInfo9BBean.getThor() < 127 && sjHyInfo9BBean.getYaw() > 127) {   //把飞机放在水平地面,恢复出厂设置
                        currentMsg = R.string.把飞机放在水平地面恢复出厂设置;
                    } else if (sjHyInfo9BBean.getThor() > 127 && sjHyInfo9BBean.getYaw() > 127) {   //把飞机放在水平地面进行陀螺仪校准
                        currentMsg = R.string.把飞机放在水平地面进行陀螺仪校准;
                    }
                } else if (lgPlaneHyBean.InsCalib == 1 && lastInsCalib == 0) {   //水平校准成功
                    // Level calibration success is reported only if the previous alert was the
                    // gyro calibration request.
                    if (lastMsg == R.string.把飞机放在水平地面进行陀螺仪校准) {
                        currentMsg = R.string.水平校准成功;
                    }
                } else if (lgPlaneHyBean.MagXYCalib == 0 && lgPlaneHyBean.MagZCalib == 0) {   //指南针校准
                    // Compass calibration prompt when both flags are 0; success when both turn 1
                    // while Z was 0 on the last packet.
                    currentMsg = R.string.指南针校准;
                } else if (lgPlaneHyBean.MagXYCalib == 1 && lgPlaneHyBean.MagZCalib == 1 && lastMagZCalib == 0) {   //指南针校准成功
                    currentMsg = R.string.指南针校准成功;
                } else if (sjHyInfo9CBean.MagErr == 1) {   //指南针故障_需手动返航和降落
                    currentMsg = R.string.指南针故障_需手动返航和降落;
                } else if (lgPlaneHyBean.CurrOver == 1) {    //电机保护
                    currentMsg = R.string.电机保护;
                } else if (sjHyInfo9CBean.MagNeedCal == 1) {   //指南针受到干扰_打开螺旋桨臂_移动无人机或者校准指南针
                    currentMsg = R.string.指南针受到干扰_打开螺旋桨臂_移动无人机或者校准指南针;
                }

                // F5003R 的这两个版本只在干扰值大于300时提示
                if (!ObjectUtils.isEmpty(SJBaseApplication.hyDroneInfo) && SJBaseApplication.hyDroneInfo.contains("F5003R") && (SJBaseApplication.hyDroneVersion.contains("023.1007") || SJBaseApplication.hyDroneVersion.contains("023.1024"))) {
                    if (sjHyInfo9CBean.MagInterference > 300) {   //指南针受到干扰_打开螺旋桨臂_移动无人机或者校准指南针
                        currentMsg = R.string.指南针受到干扰_打开螺旋桨臂_移动无人机或者校准指南针;
                    }
                } else if (SJBaseApplication.PRODUCTS_TYPE == ProductsType.F11_S3_PRO) {   //地磁干扰范围
                    if (sjHyInfo9CBean.MagInterference > 180 && isFlying) {   //指南针受到干扰_打开螺旋桨臂_移动无人机或者校准指南针
                        currentMsg = R.string.指南针受到干扰_打开螺旋桨臂_移动无人机或者校准指南针;
                    } else if (sjHyInfo9CBean.MagInterference > 150 && !isFlying) {
                        currentMsg = R.string.指南针受到干扰_打开螺旋桨臂_移动无人机或者校准指南针;
                    }
                } else if (sjHyInfo9CBean.MagInterference > 300 && isFlying) {   //指南针受到干扰_打开螺旋桨臂_移动无人机或者校准指南针
                    currentMsg = R.string.指南针受到干扰_打开螺旋桨臂_移动无人机或者校准指南针;
                } else if (sjHyInfo9CBean.MagInterference > 150 && !isFlying) {   //指南针受到干扰_打开螺旋桨臂_移动无人机或者校准指南针
                    currentMsg = R.string.指南针受到干扰_打开螺旋桨臂_移动无人机或者校准指南针;
                }
                if (lgPlaneHyBean.ForbidTakeOffSta == 1 || NFZAirspaceMonitor.getInstance().isNoFlyState()) {   //禁飞
                    // The no-fly text overrides all alerts above, whether the drone flag or the
                    // airspace monitor raises it.
                    currentMsg = R.string.禁飞;
                }
                // Target tracking, then the weightless state, are checked last and so win over
                // every other alert.
                if (flightModeManager.isTargetTrack()) {    // 目标跟踪
                    currentMsg = R.string.text_target_track;
                } else if (isWeightlessState){
                    currentMsg = R.string.失重穿梭;
                }
                // A new alert resets the 5 second 5034 timer and turns off the default text until
                // the handler runs.
                if (lastMsg != currentMsg) {
                    if (showTextAlert) {
                        planeAlertTv.setText(currentMsg);
                        showDefaultMessage = false;
                        myHandler.removeMessages(5034);
                        myHandler.sendEmptyMessageDelayed(5034, 5 * 1000);
                        LogManager.getInstance().addLog("显示的飞行状态:" + planeAlertTv.getText().toString());
                    }
                    if (playAudio) {
                        // 模式提示只在模式切换时播报
                        if ((currentMsg != R.string.GPS模式 && currentMsg != R.string.姿态模式) || sjHyInfo9CBean.IndoorMode != lastIndoorMode) {
                            // A sound plays only when isAudioDelayedPlay is true; it is cleared
                            // here and message 6040 is posted after 3 seconds, which limits
                            // prompts to about one per 3 seconds.
                            if (isAudioDelayedPlay) {
                                isAudioDelayedPlay = false;
                                switch (currentMsg) {
                                    case R.string.无人机GPS信号弱:
                                        SoundPoolUtils.play(this, R.raw.drone_gps_weak);//无人机GPS信号弱
                                        break;
                                    case R.string.无人机GPS信号受到干扰:
                                        SoundPoolUtils.play(this, R.raw.drone_gps_disturbed);//无人机GPS信号受到干扰
                                        break;
                                    case R.string.无人机电压低:
                                        SoundPoolUtils.play(R.raw.hint_drone_low_voltage);//无人机电压低
                                        break;
                                    case R.string.指南针受到干扰_打开螺旋桨臂_移动无人机或者校准指南针:
                                        SoundPoolUtils.play(R.raw.hint_compass_disturbed_alert);//罗盘受到干扰
                                        break;
                                    case R.string.降落:
                                        SoundPoolUtils.play(R.raw.hint_down);
                                        break;
                                    case R.string.姿态模式:
                                        SoundPoolUtils.play(R.raw.hint_attitude_mode);
                                        break;
                                    case R.string.GPS模式:
                                        SoundPoolUtils.play(R.raw.hint_gps_mode);
                                        break;
                                    case R.string.到达限制距离:
                                        SoundPoolUtils.play(R.raw.hint_distance_limited);
                                        break;
                                    case R.string.到达高度限制:
                                        SoundPoolUtils.play(R.raw.hint_height_limited);
                                        break;
                                    case R.string.取消降落:
                                        SoundPoolUtils.play(R.raw.hint_cancel_down);
                                        break;
                                    case R.string.停止返航:
                                        SoundPoolUtils.play(R.raw.hint_stop_return_home);
                                        break;
                                    case R.string.已退出定速巡航:
                                        SoundPoolUtils.play(this, R.raw.hint_cancel_constant_speed);
                                        break;
                                    case R.string.返航:
                                        SoundPoolUtils.play(R.raw.hint_return_home);
                                        break;
                                    case R.string.起飞:
                                        SoundPoolUtils.play(R.raw.hint_fly);
                                        break;
                                    case R.string.定速巡航中:
                                        SoundPoolUtils.play(this, R.raw.hint_constant_speed);
                                        // The cruise prompt also moves message 6046 to 30 seconds
                                        // after the sound.
                                        myHandler.removeMessages(6046);
                                        myHandler.sendEmptyMessageDelayed(6046, 30 * 1000);
                                        break;
                                }
                                // The 3 second timer is restarted even when currentMsg has no
                                // sound case.
                                myHandler.removeMessages(6040);
                                myHandler.sendEmptyMessageDelayed(6040, 3 * 1000);
                            }
                        }
                    }
                }

                // F11做限制
                if (SJBaseApplication.PRODUCTS_TYPE == ProductsType.F11_S3_PRO) {
                    // 高度小于2米，关闭追踪/特技功能
                    if (isFlying && lastHeight >= 2.0f && height < 2.0f) {
                        // Only the downward crossing of 2 while flying closes the modes; staying
                        // low does not repeat it. Example: heights 2.1 then 1.9 close once.
                        LogManager.getInstance().addDisplayLog("飞行中，高度小于2米，关闭跟踪/特技功能");
                        if (flightModeManager.isModeActive())
                            showToast(R.string.飞行器高度低于2米_自动取消该功能);
                        closeAllTrackStunt(true);
                    }
                    // Updated on every F11_S3_PRO packet so the next one can detect the crossing.
                    lastHeight = height;

                    // On F11_S3_PRO, hitting the distance or height limit while flying closes
                    // track and stunt modes, with a toast only if one was active.
                    if (isFlying && lastDistanceLimit == 0 && sjHyInfo9CBean.DistanceLimit == 1) {   //到达限制距离
                        if (flightModeManager.isModeActive())
                            showToast(R.string.到达限制距离_自动取消该功能);
                        closeAllTrackStunt(true);
                    }
                    if (isFlying && lastHeighLimt == 0 && sjHyInfo9CBean.HeighLimt == 1) {   //到达限制高度
                        if (flightModeManager.isModeActive())
                            showToast(R.string.到达限制高度_自动取消该功能);
                        closeAllTrackStunt(true);
                    }
                }

                // Uses the converted distance, so the 150 cut-off is in the display unit chosen by
                // unitType.
                if (isFlying && lgPlaneHyBean.LowBat > 0 && my_distance <= 150) {  //飞行中低电且距离不超过150时不允许保存设置
                    SJBaseApplication.isCanSaveSetting = false;
                } else {
                    SJBaseApplication.isCanSaveSetting = true;
                }
                // The timer starts on the edge into RtlSetp 3, so the delay counts from that
                // moment.
                if (lastRtlSetp != 3 && sjHyInfo9CBean.RtlSetp == 3) {   // 请手动降低飞行器高度
                    lastShowReduceToastTime = System.currentTimeMillis();
                    LogManager.getInstance().addLog("请手动降低飞行器高度，记录时间");
                }
                // During go-home step 3 the lower-altitude prompt needs raw distance over 100, the
                // delay passed, and slow converted horizontal speed.
                if (sjHyInfo9CBean.RtlSetp == 3 && lgPlaneHyBean.FlyMode == 1) {
                    currShowReduceToastTime = System.currentTimeMillis(); // 获取当前时间
                    if(SJBaseApplication.PRODUCTS_TYPE== ProductsType.F11s_4K_PRO_add){
                        // F11s_4K_PRO_add waits 10 seconds with speed under 9, F11_S3_PRO 10
                        // seconds under 8, others 5 seconds under 6. Example: F11_S3_PRO at 10.5
                        // seconds, distance 120, speed 7 shows it.
                        isShowReduceToast = currShowReduceToastTime- lastShowReduceToastTime>= 10 * 1000;
                        if (distance > 100 && isShowReduceToast && my_horizontalSpeed < 9) {
                            LogManager.getInstance().addLog("请手动降低飞行器高度，确保安全返航");
                            showReduceToast();
                        }
                    } else if (SJBaseApplication.PRODUCTS_TYPE == ProductsType.F11_S3_PRO) {
                        isShowReduceToast = currShowReduceToastTime - lastShowReduceToastTime >= 10 * 1000;
                        if (distance > 100 && isShowReduceToast && my_horizontalSpeed < 8) {
                            LogManager.getInstance().addLog("请手动降低飞行器高度，确保安全返航");
                            showReduceToast();
                        }
                    } else {
                        isShowReduceToast = currShowReduceToastTime - lastShowReduceToastTime >= 5 * 1000;
                        if (distance > 100 && isShowReduceToast && my_horizontalSpeed < 6) {
                            LogManager.getInstance().addLog("请手动降低飞行器高度，确保安全返航");
                            showReduceToast();
                        }
                    }
                } else {
                    // Leaving step 3 or go-home mode resets the timer, so the next entry starts
                    // from zero.
                    lastShowReduceToastTime = 0;
                    currShowReduceToastTime = 0;
                    isShowReduceToast = false;
                }
                // 处理磁力计超时逻辑
                if (!isFlying && lgPlaneHyBean.RcFastMode != 3) {
                    // 干扰值变化或罗盘方向变化，重置超时计时并关闭弹窗
                    if (!sjHyInfo9BBean.toMagString().equals(lastMagString) || sjHyInfo9CBean.MagInterference != lastMagInterference) {
                        // Any change in the compass string or interference closes the warning and
                        // restarts the 10 second window.
                        if (caiWarnPopupWindow != null && caiWarnPopupWindow.isShowing()) {
                            caiWarnPopupWindow.dismiss();
                            caiWarnPopupWindow = null;
                        }
                        lastCompassTime = System.currentTimeMillis();
                    }
                    // 当罗盘方向超过10秒没有变化时显示弹窗
                    if (sjHyInfo9BBean.toMagString().equals(lastMagString) && sjHyInfo9CBean.MagInterference == lastMagInterference) {
                        currCompassTime = System.currentTimeMillis(); // 获取当前时间
                        // The popup shows once the reading has stayed the same for 10 seconds.
                        // Example: last change at 0 s, still equal at 10.2 s, so it shows.
                        boolean isTimeout = currCompassTime - lastCompassTime >= 10 * 1000; // 判断10秒条件
                        if (isTimeout) {
                            // Built lazily and reused while it remains non-null.
                            if (caiWarnPopupWindow == null)
                                caiWarnPopupWindow = new WarnPopupWindow(this, getString(R.string.compass_malfunction));
                            if (!caiWarnPopupWindow.isShowing())
                                caiWarnPopupWindow.show(contentView, 140);
                        }
                    }
                } else {
                    // Flying or losing the remote turns the check off: timers go to 0 and any
                    // warning closes.
                    lastCompassTime = 0;
                    currCompassTime = 0;
                    if (caiWarnPopupWindow != null && caiWarnPopupWindow.isShowing()) {
                        caiWarnPopupWindow.dismiss();
                        caiWarnPopupWindow = null;
                    }
                }
                // Saved after both checks so the next packet compares against this one.
                lastMagString = sjHyInfo9BBean.toMagString();
                lastMagInterference = sjHyInfo9CBean.MagInterference;

                if (planeAlertTv != null){
                    long time = System.currentTimeMillis();
                    // The shown alert is logged at most every 300 ms, whether it changed or not.
                    if (time - lastTextTipMills > 300){
                        lastTextTipMills = time;
                        LogManager.getInstance().addLog("实时飞行状态:" + planeAlertTv.getText().toString());
                    }
                }

                // Snapshots for edge detection; every rule above compares against these, so they
                // must be written after all of them.
                lastFlyMode = lgPlaneHyBean.FlyMode;
                lastInsCalib = lgPlaneHyBean.InsCalib;
                lastMagZCalib = lgPlaneHyBean.MagZCalib;
                lastMsg = currentMsg;
                lastAutoLand = lgPlaneHyBean.AutoLand;
                lastGpsFine = lgPlaneHyBean.GpsFine;
                lastIndoorMode = sjHyInfo9CBean.IndoorMode;
                lastModeGps = lgPlaneHyBean.modeGps;
                lastFarFly = sjHyInfo9CBean.FarFlySta;
                lastSkyFly = sjHyInfo9CBean.SkyFlySta;
                lastSpiralFly = sjHyInfo9CBean.SpiralSta;
                lastRtlSetp = sjHyInfo9CBean.RtlSetp;
                lastDistanceLimit = sjHyInfo9CBean.DistanceLimit;
                lastHeighLimt = sjHyInfo9CBean.HeighLimt;

                if (lgPlaneHyBean.Photo == 1) {  // 拍照
                    // A rising Photo flag takes a photo unless recording or the photo animation is
                    // visible.
                    if (lgPlaneHyBean.Photo != lastPhoto) {
                        if (!isRecord) { // 录视频不能拍照
                            if (photoAnimView.getVisibility() == View.GONE) {
                                // A photo mode other than single leaves isPhoto as it is but still
                                // clicks; a record mode is switched to single photo first.
                                if (ShootEnum.shootMode == ShootEnum.ShootMode.PHOTO) {
                                    if (ShootEnum.photoMode == ShootEnum.PhotoMode.SINGLE) {
                                        isPhoto = true;
                                    }
                                } else {
                                    isPhoto = true;
                                    ShootEnum.shootMode = ShootEnum.ShootMode.PHOTO;
                                    ShootEnum.photoMode = ShootEnum.PhotoMode.SINGLE;
                                    btnShoot.switchMode(ShootButton.Mode.PHOTO);
                                    if (PlayInfo.isHisi()) {
                                        changeShootUI();
                                        changePhotoUI();
                                    }
                                }

                                btnShoot.callOnClick();
                            }
                        }
                    }
                }

                // isFirst stays true for the first 11 packets of type 3003, holding back
                // calibration dialogs and record sync.
                if (isFirst) {  //第一次进来起飞降落不影响
                    videoCount++;
                    if (videoCount > 10) {
                        isFirst = false;
                    }
                }
                // Recording is synced only when VideoOn changes while the shoot button is enabled.
                if (lgPlaneHyBean.VideoOn != lastVideo && btnShoot.isEnabled()) {
                    if (!isFirst) {
                        isPhoto = false;
                        // Clicks only to close a mismatch: start when the drone reports recording
                        // on and the app is not recording, stop in the reverse case.
                        if ((lgPlaneHyBean.VideoOn == 1 && lgPlaneHyBean.Camera == 1 && !isRecord) || (lgPlaneHyBean.VideoOn == 0 && lgPlaneHyBean.Camera == 0 && isRecord)) {   //录视频
                            if (ShootEnum.shootMode != ShootEnum.ShootMode.RECORD) {
                                ShootEnum.shootMode = ShootEnum.ShootMode.RECORD;
                                if (PlayInfo.isHisi()) {
                                    changeShootUI();
                                    changeRecordUI();
                                }
                            }
                            btnShoot.callOnClick();


                        }
                    }
                }
                // Stored even when the click was skipped, so each change is acted on once only.
                lastPhoto = lgPlaneHyBean.Photo;
                lastVideo = lgPlaneHyBean.VideoOn;

                // 更新飞机方向
                if (angleView != null) {
                    angleView.setDroneAngle(nowPlaneAngle);
                }

                int angle;
                // Pitch is clamped for the attitude view. Example: 85 shows 90, -81 shows -90, 80
                // stays 80.
                if (pitchAngle > 80) {
                    angle = 90;
                } else if (pitchAngle < -80) {
                    angle = -90;
                } else {
                    angle = pitchAngle;
                }
                droneAttitudeView.setPitch(angle);
                droneAttitudeView.setRoll(rollAngle);
                // A latitude or longitude of exactly 0.0 skips all map, dialog and saved-location
                // updates.
                if (0.0 != nowPlaneLat && 0.0 != nowPlaneLon) {
                    if (myMapView != null) {
                        myMapView.setDroneLocation(nowPlaneLon, nowPlaneLat, nowPlaneAngle);
                        if (mUpdateHomePointDialog != null)
                            mUpdateHomePointDialog.setDroneLocation(nowPlaneLon, nowPlaneLat, nowPlaneAngle);
                        if (angleView != null) {
                            angleView.setDroneInfo(nowPlaneLat, nowPlaneLon);
                        }
                        // The last position and heading are saved on every packet with a fix; the
                        // heading is truncated to an int.
                        SharedPreferencesUtils.getInstance().savePlaneLastLocation(nowPlaneLon, nowPlaneLat, (int) nowPlaneAngle);

                        long currLogTime = System.currentTimeMillis();
                        // The position log is limited to once a second and includes the phone
                        // location when the follow thread has one.
                        if (currLogTime - lastSaveGPSInfoTime > 1000) {
                            String phoneLocationInfo = sendFollowThread.getMyLocation() == null ? "" : (
                                    String.format("坐标:[%s , %s] 精度:%s",
                                            sendFollowThread.getMyLocation().getLongitude(),
                                            sendFollowThread.getMyLocation().getLatitude(),
                                            sendFollowThread.getAccuracy()));

                            LogRecordUtils.addLog(
                                    String.format("飞机坐标[%s , %s]  gps信号:%s  角度:%s°  前后倾斜角度:%s°  左右倾斜角度:%s°  手机gps信息:%s",
                                            nowPlaneLon, nowPlaneLat, gpsStatus, nowPlaneAngle, pitchAngle, rollAngle, phoneLocationInfo));
                            lastSaveGPSInfoTime = currLogTime;
                        }
                    }
                }
                tv_location_info.setText(
                        String.format(Locale.ENGLISH, "ptz-pitch :%d  ptz-heading:%d  Yaw:%s pitc:%d roll:%d",mPitchAngle,mHeadingAngle,nowPlaneAngle,pitchAngle,rollAngle)
                );

                // F11_S3_PRO sends the ZoomInOut value to HisiZoomDialog; other products use
                // ZoomController.
                if (SJBaseApplication.PRODUCTS_TYPE== ProductsType.F11_S3_PRO){
                    HisiZoomDialog.getInstance().handleZoom(sjHyInfo9CBean.ZoomInOut);
                }else {
                    ZoomController.getInstance().handleZoom(sjHyInfo9CBean.ZoomInOut);
                }

                // 获取当前指南针状态,判断是否弹窗
                if (!isFlying) {
                    // 判断是否需要校准指南针
                    if (sjHyInfo9CBean.MagNeedCal == 1 && lgPlaneHyBean.MagXYCalib != 0 && lgPlaneHyBean.MagZCalib != 0) {
                        // Shown once when the drone reports MagNeedCal with both magnetometer
                        // flags set; it is not shown again until the field is reset.
                        if (mNeedCalibrationDialog == null){
                            mNeedCalibrationDialog = new NeedCalibrationDialog(this);
                            mNeedCalibrationDialog.show();
                        }
                    } else {
                        // 隐藏《是否需要校准指南针弹窗》
                        if (mNeedCalibrationDialog != null && mNeedCalibrationDialog.isShowing()) {
                            mNeedCalibrationDialog.dismiss();
                        }
                        // Cleared whenever the condition is false, so a later MagNeedCal opens a
                        // new dialog.
                        mNeedCalibrationDialog = null;
                    }
                }

                // The motor beep setting is enabled only while the motors are locked.
                if (functionPopupWindow != null)
                    functionPopupWindow.setMotorBeepEnabled(!isUnlock);   //电机解锁后禁用电机提示音设置

                // Toasts fire only on a MotorBeepSta edge while locked; the state is saved
                // afterwards either way.
                if (sjc2Bean.MotorBeepSta == 1 && lastMotorBeepSta == 0 && !isUnlock)    //电机提示音开启
                    showMotorbeepOpenToast();

                if (sjc2Bean.MotorBeepSta == 0 && lastMotorBeepSta == 1 && !isUnlock)    //电机提示音关闭
                    showMotorbeepCloseToast();

                lastMotorBeepSta = sjc2Bean.MotorBeepSta;

                if (functionPopupWindow != null)
                    functionPopupWindow.setMotorBeep(sjc2Bean.MotorBeepSta == 1);


                // Surround is cancelled beyond twice the saved distance. Example: setting 20
                // cancels past 40 in the display unit; the cancel value goes to 1, then back to 0
                // after 1 second.
                if (isSurround && my_distance > SpManager.getInstance().getDistance() * 2) {  //环绕时距离大于设置值的*2就退出环绕
                    LogRecordUtils.addLog("判断距离大于设置距离取消环绕");
                    SafeCaller.callIfNotNull(hyControlThread,
                            thread -> thread.setCancelValue(1));
                    myHandler.postDelayed(() -> SafeCaller.callIfNotNull(hyControlThread,
                            thread -> thread.setCancelValue(0)), 1000);
                }

                // The raw MagInterference value is shown on every packet.
                magneticTv.setText(String.valueOf(sjHyInfo9CBean.MagInterference));


                // For drone types 5 and 9 and F22_S2_PRO_add, SportMode 0 turns obstacle avoidance
                // on and 1 turns it off, with a toast on each change.
                if (SJBaseApplication.DRONE_TYPE == 5 || SJBaseApplication.DRONE_TYPE == 9 || (SJBaseApplication.PRODUCTS_TYPE == ProductsType.F22_S2_PRO_add)) {
                    functionPopupWindow.setOAState(sjHyInfo9CBean.SportMode == 0);
                    if (sjHyInfo9CBean.SportMode == 0 && lastSportMode != 0) {
                        showObstacleAvoidanceOpenToast();
                    }
                    if (sjHyInfo9CBean.SportMode == 1 && lastSportMode2 != 1) {
                        showObstacleAvoidanceCloseToast();
                    }
                    lastSportMode = sjHyInfo9CBean.SportMode;
                    lastSportMode2 = sjHyInfo9CBean.SportMode;
                    lastSportMode3 = sjHyInfo9CBean.SportMode;
                }
                // Saved for every product, outside the SportMode block.
                lastRcFastMode = lgPlaneHyBean.RcFastMode;

                if ((SJBaseApplication.PRODUCTS_TYPE == ProductsType.F11_S3_PRO || SJBaseApplication.PRODUCTS_TYPE == ProductsType.F5_S3_PRO)) {   //飞机未GPS定位限高6米
                    // On F11_S3_PRO and F5_S3_PRO, no GPS fix on the ground shows the 6 metre
                    // limit popup; a fix or take-off closes it.
                    if (lgPlaneHyBean.GpsFine == 0 && !isFlying) {
                        if (GpsFinePopupWindow == null)
                            GpsFinePopupWindow = new WarnPopupWindow(this, getString(R.string.飞机未GPS定位_飞行高度限高6米));
                        if (!GpsFinePopupWindow.isShowing())
                            GpsFinePopupWindow.show(contentView, 200);
                    } else {
                        if (GpsFinePopupWindow != null && GpsFinePopupWindow.isShowing()) {
                            GpsFinePopupWindow.dismiss();
                            GpsFinePopupWindow = null;
                        }
                    }
                }
                break;


            case 3009:
                // Logs the 9E bean at most once a second, through its own timestamp.
                SJ9EBean sjHy9EBean = LGDataUtils.convertSjHy9EInfo(data);
                long currentTime9E = System.currentTimeMillis();
                if (currentTime9E - lastSave9EInfoTime > 1000) {
                    LogManager.getInstance().addLog(false, "\n");
                    LogRecordUtils.addLog("功能字9E:" + sjHy9EBean.toString());
                    lastSave9EInfoTime = currentTime9E;
                }
                // Same debug ranging check as in 3015, reading TerrainDistanceDm from the 9E bean.
                if (BuildUtils.isDebug()){
                    if (SJBaseApplication.PRODUCTS_TYPE == ProductsType.F11_S3_PRO ||
                            SJBaseApplication.PRODUCTS_TYPE == ProductsType.F22_S3_PRO) {
                        // 超声测距
                        if (sjHy9EBean.TerrainDistanceDm == 65535) {
                            // 安全检查：确保Activity仍然活跃
                            if (isActivityAlive() && isViewValid(contentView)) {
                                WarnPopupWindow window = tofWarnPopupWindowRef != null ? tofWarnPopupWindowRef.get() : null;
                                if (window == null) {
                                    String errText = SJBaseApplication.PRODUCTS_TYPE + ": 测距模块异常";
                                    window = new WarnPopupWindow(this, errText);
                                    tofWarnPopupWindowRef = new WeakReference<>(window);
                                }
                                if (!window.isShowing()) {
                                    try {
                                        window.show(contentView, 140);
                                    } catch (Exception e) {
                                        // 防止WindowManager BadTokenException
                                        e.printStackTrace();
                                        // 清理弱引用
                                        if (tofWarnPopupWindowRef != null) {
                                            tofWarnPopupWindowRef.clear();
                                            tofWarnPopupWindowRef = null;
                                        }
                                    }
                                }
                            }
                        } else {
                            WarnPopupWindow window = tofWarnPopupWindowRef != null ? tofWarnPopupWindowRef.get() : null;
                            if (window != null && window.isShowing()) {
                                try {
                                    window.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // 清理弱引用
                            if (tofWarnPopupWindowRef != null) {
                                tofWarnPopupWindowRef.clear();
                                tofWarnPopupWindowRef = null;
                            }
                        }
                        // Stores the value straight into mTofHeight; 65535 is shown as 6553.5.
                        mTofHeight = sjHy9EBean.TerrainDistanceDm / 10f;
                        tvTof.setText(String.format(Locale.ENGLISH, "超声测距:%f %d", mTofHeight, mGpsQuality));
                    }
                }
                // Only the emergency countdown dialog is driven from 9E; the low-power countdown
                // comes only from 3015.
                if (SJBaseApplication.isHisi()) {
                    if (sjHy9EBean.EmergGoHomeCountdown > 0 && sjHy9EBean.EmergGoHomeCountdown < 255) {
                        if (mEmergGoHomeDialog == null) {
                            mEmergGoHomeDialog = new EmergGoHomeDialog(this);
                            mEmergGoHomeDialog.setCancelListener(mGoHomeDialogCancelListener);
                            mEmergGoHomeDialog.setConfirmListener(mGoHomeDialogConfirmListener);
                            mEmergGoHomeDialog.show();
                        }
                        if (mEmergGoHomeDialog != null) {
                            mEmergGoHomeDialog.setTitle(sjHy9EBean.EmergGoHomeCountdown + "");
                            mEmergGoHomeDialog.setMessage(getString(R.string.abnormality_alert));
                        }
                    } else {
                        if (mEmergGoHomeDialog != null) {
                            mEmergGoHomeDialog.dismiss();
                            mEmergGoHomeDialog = null;
                        }
                    }
                }
                break;

            case 2030://断开连接
                lostReset();
                break;
        }
    }



    /**
     * Timestamps for the once-a-second log limits; they start at 0, so the first packet of each
     * kind always logs.
     */
    private long lastSaveC1InfoTime;
    private long lastSaveC2InfoTime;
    private long lastSave9CInfoTime;
    private long lastSave9EInfoTime;
    private long lastSavePowerInfoTime;
    private long lastSaveGPSInfoTime;
    private long lastBluetoothInfoTime;
}
