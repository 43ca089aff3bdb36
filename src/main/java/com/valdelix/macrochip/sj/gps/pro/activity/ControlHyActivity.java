/*
 * A drone control screen that extends BaseHyControlActivity and gets its widgets from ButterKnife
 * view bindings. It holds flight and link state (battery levels, calibration and GPS flags,
 * flight-mode flags, previously seen values) alongside references to dialogs and popup windows.
 * Drone commands go through hyControlThread, which is created along with the activity. Two
 * listener fields respond to outside events: one briefly overlays a screenshot bitmap, and the
 * other runs the panorama sequence. That sequence locks the controls on start, steers rotation and
 * shows stitch progress, then restores the controls and reports success or failure when stitching
 * finishes.
 */
package com.valdelix.macrochip.sj.gps.pro.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import com.sj.baselibrary.base.BaseHyControlActivity;
import com.sj.baselibrary.popup.SettingPopup;
import com.sj.baselibrary.thread.SendHyControlThread;
import com.sj.baselibrary.track.FlightModeManager;
import com.sj.baselibrary.utils.PanoramicRotateManager;
import com.sj.baselibrary.view.CruiseTrimLayout;
import com.sj.baselibrary.view.DLPopupWindow;
import com.sj.baselibrary.view.DroneAttitudeView;
import com.sj.baselibrary.view.InquiryBatUnbalanceddialog;
import com.sj.baselibrary.view.MyToFLineChartView;
import com.sj.baselibrary.view.NeedCalibrationDialog;
import com.sj.baselibrary.view.ResetCalibrationDialog;
import com.sj.baselibrary.view.SJCalibrationDialog;
import com.sj.baselibrary.view.SJLevelCalibrationDialog;
import com.sj.baselibrary.view.SendWaypointDialog;
import com.sj.baselibrary.view.ShootButton;
import com.sj.baselibrary.view.SignalPopup;
import com.sj.baselibrary.view.StarRiverView;
import com.sj.baselibrary.view.SwitchCameraModePopupWindow;
import com.sj.baselibrary.view.TLPSpeedPopupWindow;
import com.sj.baselibrary.view.UpdateHomePointDialog;
import com.sj.baselibrary.view.VerticalScaleView;
import com.sj.baselibrary.view.VerticalSeekBar;
import com.sj.baselibrary.view.VerticalSeekBar2;
import com.sj.baselibrary.view.VoltageSeekBar;
import com.sj.baselibrary.view.WarnPopupWindow;
import com.valdelix.baselibrary.connect.image.ScreenshotsBitmapManager;
import com.valdelix.baselibrary.utils.LogUtils;
import com.valdelix.baselibrary.utils.ViewUtils;
import com.valdelix.baselibrary.widgets.CustomButton;
import com.valdelix.macrochip.sj.gps.pro.R;
import com.valdelix.macrochip.sj.gps.pro.view.EmergGoHomeDialog;
import com.valdelix.macrochip.sj.gps.pro.view.FunctionPopupWindow;
import com.valdelix.macrochip.sj.gps.pro.view.Lowper2LevelDialog;
import com.valdelix.macrochip.sj.gps.pro.view.LowperGoHomeDialog;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.Timer;

public class ControlHyActivity extends BaseHyControlActivity {

    /**
     * Message "what" codes and one timing value. Every code must stay distinct from the other
     * codes delivered to the same handler, or two cases would be handled as one. SAVE_LOG_TIME is
     * the only long in the group and is not a message code.
     */
    private static final int NOTIFY_HIDE_TEXT_ALERT               = 5031;
    private static final int NOTIFY_REMOTE_CONTROL_CONNECT        = 5032;
    private static final int NOTIFY_SHOW_DEFAULT_MESSAGE          = 5034;
    private static final int MESSAGE_FAR_FLY                      = 6035;
    private static final int MESSAGE_SKY_FLY                      = 6036;
    private static final int MESSAGE_SPIRAL_FLY                   = 6037;
    private static final int MESSAGE_LEVEL_DISMISS                = 6038;
    private static final int NOTIFY_GPS_LOSE                      = 6039;
    private static final int MESSAGE_AUDIO_DELAYED                = 6040;
    private static final int MESSAGE_PTZ_SET_PRO                  = 6041;
    private static final long SAVE_LOG_TIME                       = 1000;
    private static final int MESSAGE_WHAT_CRUISE_AUDIO            = 6046;
    private static final int MESSAGE_WHAT_CRUISE_TIP              = 6047;
    private static final int MESSAGE_WHAT_ZOOM_LEVEL              = 6048;

    @BindView(R.id.top_layout)
    RelativeLayout topLayout;
    @BindView(R.id.left_layout)
    LinearLayout leftLayout;
    @BindView(R.id.layout_video)
    LinearLayout layoutVideo;
    @BindView(R.id.layout_photo)
    LinearLayout layoutPhoto;
    @BindView(R.id.btn_delayed)
    TextView btnDelayed;
    @BindView(R.id.btn_night)
    TextView btnNight;
    @BindView(R.id.btn_album)
    CustomButton btnAlbum;
    @BindView(R.id.video_time_chronometer)
    Chronometer videoTimeChronometer;

    @BindView(R.id.btn_camera_mode)
    CustomButton btnCameraMode;
    @BindView(R.id.btn_camera_popup)
    CustomButton btnCameraPopup;
    @BindView(R.id.btn_camera_switch)
    CustomButton btnCameraSwitch;
    @BindView(R.id.audio_btn)
    CustomButton audioBtn;
    @BindView(R.id.layout_right)
    LinearLayout layoutRight;
    @BindView(R.id.back_btn)
    CustomButton backBtn;
    @BindView(R.id.btn_photo)
    TextView btnPhoto;
    @BindView(R.id.btn_photo_3)
    TextView btnPhoto3;
    @BindView(R.id.btn_photo_panorama)
    TextView btnPhotoPanorama;
    @BindView(R.id.btn_slow)
    TextView btnSlow;
    @BindView(R.id.btn_common)
    TextView btnCommon;
    @BindView(R.id.btn_shoot)
    ShootButton btnShoot;
    @BindView(R.id.steering_layout)
    LinearLayout steeringLayout;
    @BindView(R.id.layout_cruise_trim)
    ConstraintLayout layoutCruiseTrim;
    @BindView(R.id.trim_cruise_lr)
    CruiseTrimLayout trimCruiseLR;
    @BindView(R.id.trim_cruise_fb)
    CruiseTrimLayout trimCruiseFB;
    @BindView(R.id.trim_cruise_yaw)
    CruiseTrimLayout trimCruiseYaw;
    @BindView(R.id.ptz_layout)
    LinearLayout ptzLayout;
    /**
     * The name ptzLayoutSeelbar is used as it stands everywhere it is referenced. Renaming it
     * means changing every use.
     */
    @BindView(R.id.ptz_layout_seekbar)
    LinearLayout ptzLayoutSeelbar;//PTZ
    @BindView(R.id.drone_attitude_view)
    DroneAttitudeView droneAttitudeView;

    @BindView(R.id.go_home_btn)
    CustomButton goHomeBtn;
    @BindView(R.id.layout_track)
    ConstraintLayout layoutTrack;
    @BindView(R.id.btn_target_track)
    Button btnTargetTrack;
    @BindView(R.id.btn_target_track_go)
    Button btnTargetTrackGo;
    @BindView(R.id.btn_target_accompany)
    Button btnTargetAccompany;
    @BindView(R.id.btn_target_accompany_go)
    Button btnTargetAccompanyGo;
    @BindView(R.id.btn_special_stop)
    Button btnSpecialStop;
    @BindView(R.id.btn_special_go)
    Button btnSpecialGo;
    @BindView(R.id.ptz_btn)
    CustomButton ptzBtn;
    @BindView(R.id.function_btn)
    CustomButton functionBtn;
    @BindView(R.id.popup_setting)
    SettingPopup popupSetting;
    @BindView(R.id.btn_cruise)
    CustomButton btnCruise;
    @BindView(R.id.btn_target_focus)
    Button btnTargetFocus;
    @BindView(R.id.windows_btn)
    ImageButton windowsBtn;
    @BindView(R.id.more)
    ImageView more;


    @BindView(R.id.btn_test_osd)
    Button btnTestOsd;
    @BindView(R.id.tv_rc_strength)
    TextView tvRcStrength;
    @BindView(R.id.tv_cruise)
    TextView tvCruise;
    @BindView(R.id.btn_exit_goHome)
    TextView btnExitGoHome;
    @BindView(R.id.tv_warn_message)
    TextView tvWarnMessage;
    @BindView(R.id.to_fly_btn)
    CustomButton toFlyBtn;
    @BindView(R.id.lineView)
    MyToFLineChartView lineChartView;
    @BindView(R.id.vertical_seekbar)
    VerticalSeekBar2 verticalSeekbar2;
    @BindView(R.id.sb_ptz_speed)
    VerticalSeekBar sbPtzSpeed;
    @BindView(R.id.ptz_seek_bar)
    VerticalSeekBar ptzSeekBar;
    @BindView(R.id.tv_ptz_angle)
    TextView tvPtzAngle;
    @BindView(R.id.warning_layout)
    LinearLayout layoutWarning;
    @BindView(R.id.sd_stream_layout)
    LinearLayout sdStreamLayout;
    @BindView(R.id.tv_stream_info)
    TextView tvStreamInfo;
    @BindView(R.id.vertical_speed_tv)
    TextView verticalSpeedTv;
    @BindView(R.id.vertical_speed_unit_tv)
    TextView verticalSpeedUnitTv;
    @BindView(R.id.horizontal_speed_tv)
    TextView horizontalSpeedTv;
    @BindView(R.id.horizontal_speed_unit_tv)
    TextView horizontalSpeedUnitTv;
    @BindView(R.id.height_tv)
    TextView heightTv;
    @BindView(R.id.height_unit_tv)
    TextView heightUnitTv;
    @BindView(R.id.distance_tv)
    TextView distanceTv;
    @BindView(R.id.distance_unit_tv)
    TextView distanceUnitTv;
    @BindView(R.id.remote_control_tv)
    TextView remoteControlTv;
    @BindView(R.id.remote_control_iv)
    ImageView remoteControlVIv;
    @BindView(R.id.plane_voltage_tv)
    TextView planeVoltageTv;
    @BindView(R.id.plane_voltage_iv)
    ImageView planeVoltageIv;
    @BindView(R.id.magnetic_tv)
    TextView magneticTv;
    @BindView(R.id.magnetic_iv)
    ImageView magneticIv;
    @BindView(R.id.gps_number_tv)
    TextView gpsNumberTv;
    @BindView(R.id.gps_status_iv)
    ImageView gpsStatusIv;
    @BindView(R.id.plane_alert_tv)
    TextView planeAlertTv;
    @BindView(R.id.iv_cross)
    ImageView ivCross;
    @BindView(R.id.iv_plus_sign)
    ImageView ivPlusSign;
    @BindView(R.id.iv_warn_mark)
    ImageView ivWarnMark;
    @BindView(R.id.iv_well)
    ImageView ivWell;
    @BindView(R.id.wave_progress_view)
    StarRiverView starRiverView;
    /**
     * Created when the activity is constructed and protected, so subclasses see it. The panorama
     * listener still checks it for null before every call.
     */
    protected SendHyControlThread hyControlThread = new SendHyControlThread();
    protected boolean isNoFlyCircle = false; // true 在禁飞区       false不在禁飞区
    @BindView(R.id.scale_zoom_view)
    VerticalScaleView mScaleZoomView;
    @BindView(R.id.voltage_seek_bar)
    VoltageSeekBar voltageSeekBar;
    private boolean showTextAlert = false;
    private boolean isShowGPSLose = false;
    private boolean isPtzSetPro = false;
    /**
     * Both battery fields start at 100, so the screen begins at full charge until a reading
     * replaces them.
     */
    private int droneBatPer = 100;//飞机电池电量 - 默认 100
    private int droneBatPerC1 = 100;//飞机电池电量 - C1 数据返回的电池电量,100 = 全部
    /**
     * Starts at 101, one above the 100 used as full by the fields above. A first reading in the
     * 0–100 range can therefore never equal it.
     */
    private int lastRemotePer = 101;//遥控器电量
    /**
     * Fields holding previously received values. They start at Java's defaults (0 or false) unless
     * initialised.
     */
    private int lastLowBat = 0;
    private int lastDistanceLimit;
    private int lastHeighLimt;
    private int lastFarFly;
    private int lastSkyFly;
    private int lastSpiralFly;
    private int lastPhoto;
    private int lastVideo;
    private int lastRtlSetp;
    private int lastZoomInOut;
    private int lastCruisePit;
    private int lastCruiseRol;
    private int lastCruiseYaw;
    private boolean lastLandLat;
    /**
     * A time value that starts at 0. Any later clock reading compared against it appears long
     * past.
     */
    private long lastTextTipMills = 0;
    private int currentMsg;
    private int lastMsg;
    private boolean playAudio = true;
    /**
     * These mode flags all start false, so the screen assumes no automatic flight mode is active
     * until told otherwise.
     */
    private boolean isSurround = false;   //环绕状态默认 false
    private boolean isComet = false;    //彗星状态默认 false
    private boolean isFollow = false;  //跟随状态默认 false
    private boolean isPointFlight = false; //兴趣点状态默认 false
    private boolean isCruise = false; //巡航状态默认 false
    private long lastBluetoothInfoTime;
    private long lastCompassTime;//指南针TIME;
    private long currCompassTime;//指南针TIME;
    /**
     * Starts at -1, like lastFlyMode and the other -1 fields below. Any non-negative first value
     * differs from it, so the first report is never mistaken for a repeat.
     */
    private int lastInsCalib = -1;
    private int lastMagZCalib = -1;
    public WarnPopupWindow caiWarnPopupWindow;
    private boolean lowPower;//是否处于低电量
    private boolean showDefaultMessage = true;//是否显示默认的文字信息
    /**
     * Default capture settings: time-lapse speed 100, slow-motion rate 5 and delay timer 200.
     * These stay in effect until changed.
     */
    private int timeLapsePhotographySpeed = 100;//延时摄影速度
    private int slowFrameRate = 5;  //慢动作的拍照速率
    private int delayTimer = 200;//延时拍照时间
    private int videoCount = 0;
    /**
     * Starts true, so code that checks it treats the first pass differently from later ones.
     */
    private boolean isFirst = true;
    private SendWaypointDialog mSendWaypointDialog; //发送航点对话框
    private NeedCalibrationDialog mNeedCalibrationDialog;   //是否需要校准对话框
    private SJCalibrationDialog calibrationDialog; //飞机校准指导对话框
    private SJLevelCalibrationDialog levelCalibrationDialog; //飞机水平校准指导对话框
    private ResetCalibrationDialog resetCalibrationDialog; //重置校准对话框
    private InquiryBatUnbalanceddialog mInquiryBatUnbalanceddialog;//检测飞机电量不均
    private int lastFlyMode = -1;
    private int lastModeGps = -1;
    private boolean isLevelDismiss = false;
    private int lastAutoLand = -1;
    private int lastIndoorMode = -1;
    private int lastGpsFine = -1;
    private int gpsStatus;
    private int bluetooh;
    private LowperGoHomeDialog mLowperGoHomeDialog; //电池低电量返航对话框
    private EmergGoHomeDialog mEmergGoHomeDialog; //紧急返航对话框
    private boolean isShowReduceToast = false;
    private Toast mReduceToast;
    /**
     * Two timestamps declared together. Both start at 0.
     */
    private long currShowReduceToastTime, lastShowReduceToastTime;
    private boolean isReduceToastShow = false;
    private boolean isAudioDelayedPlay = true;
    /**
     * Both sequence counters start at 1 rather than 0.
     */
    private int photoSeq = 1;
    private int photoSeq2 = 1;
    /**
     * No Timer exists until one is assigned. Code using it must handle null.
     */
    private Timer timer = null;

    protected UpdateHomePointDialog mUpdateHomePointDialog;
    private DLPopupWindow dlPopupWindow;//运行区域超范围提示框
    private FunctionPopupWindow functionPopupWindow;//功能开关popupWindow
    private SwitchCameraModePopupWindow switchCameraModePopupWindow;
    private Lowper2LevelDialog mLowper2LevelDialog;
    private TLPSpeedPopupWindow tlpSpeedPopupWindow;
    private SignalPopup mSignalPopup;
    /**
     * Starts at 0, unlike the -1 fields above. A first value of 0 therefore matches the stored
     * one.
     */
    private int lastMagInterference = 0;
    Toast toastBluetooth;

    @BindView(R.id.btn_stop_track)
    Button btnStopTrack;
    @BindView(R.id.tv_mag2)
    TextView tvMag2;
    @BindView(R.id.tv_wifi_channel)
    TextView tvWifiChannel;
    @BindView(R.id.btn_track_pid_reset)
    TextView btn_track_pid_reset;
    @BindView(R.id.show_angle_btn)
    ImageButton showAngleBtn;
    private long lastSaveC1InfoTime;
    private long lastSaveC2InfoTime;
    private long lastSave9CInfoTime;
    private long lastSave9EInfoTime;
    private long lastSaveGPSInfoTime;
    private long lastSavePowerInfoTime;
    /**
     * Only a weak reference is kept to this popup. The window can be garbage collected once
     * nothing else holds it, so get() may return null and must be checked.
     */
    private WeakReference<WarnPopupWindow> tofWarnPopupWindowRef;

    private int batUnbalanced;
    private float mTofHeight;
    private boolean isAntiShake = false;
    private int mGpsQuality = 0;
    private long mGpsQualityTrackTime = 0;
    /**
     * Holds an RxJava subscription. Disposing it stops that stream from delivering further events.
     */
    private Disposable mShootDisposable;
    private String lastMagString;
    private int temperatureCount;

    @BindView(R.id.tv_tof_raw)
    TextView tv_tof_raw;

    @BindView(R.id.iv_screenshots_bitmap)
    ImageView ivScreenshotsBitmap;

    @BindView(R.id.tv_temp_info)
    TextView tv_temp_info;

    @BindView(R.id.tv_tof)
    TextView tvTof;

    @BindView(R.id.tv_gyr_info)
    TextView tv_gyr_info;

    @BindView(R.id.tv_gyr_info2)
    TextView tv_gyr_info2;

    @BindView(R.id.tv_bat_vol_info)
    TextView tv_bat_vol_info;

    @BindView(R.id.tv_location_info)
    TextView tv_location_info;

    @BindView(R.id.tv_current_time)
    TextView tv_current_time;

    @BindView(R.id.tv_ic_temperature)
    TextView tvIcTemperature;

    @BindView(R.id.tv_plane_voltage)
    TextView tvPlaneVoltage;

    @BindView(R.id.tv_track_info)
    TextView tv_track_info;

    @BindView(R.id.layout_gyr_test)
    LinearLayout layout_gyr_test;

    @BindView(R.id.sb_parallel_p)
    SeekBar sbParallelP;

    @BindView(R.id.tv_parallel_p)
    TextView tvParallelP;

    @BindView(R.id.sb_parallel_i)
    SeekBar sbParallelI;

    @BindView(R.id.tv_parallel_i)
    TextView tvParallelI;

    @BindView(R.id.sb_parallel_d)
    SeekBar sbParallelD;

    @BindView(R.id.tv_parallel_d)
    TextView tvParallelD;

    @BindView(R.id.layout_track_pid)
    LinearLayout layout_track_pid;

    @BindView(R.id.sb_track_p)
    SeekBar sbTrackP;

    @BindView(R.id.tv_track_p)
    TextView tvTrackP;

    @BindView(R.id.sb_track_i)
    SeekBar sbTrackI;

    @BindView(R.id.tv_track_i)
    TextView tvTrackI;

    @BindView(R.id.sb_track_d)
    SeekBar sbTrackD;

    @BindView(R.id.tv_track_d)
    TextView tvTrackD;

    @BindView(R.id.sb_yaw_p)
    SeekBar sbYawP;

    @BindView(R.id.tv_yaw_p)
    TextView tvYawP;

    @BindView(R.id.sb_yaw_i)
    SeekBar sbYawI;

    @BindView(R.id.tv_yaw_i)
    TextView tvYawI;

    @BindView(R.id.sb_yaw_d)
    SeekBar sbYawD;

    @BindView(R.id.tv_yaw_d)
    TextView tvYawD;

    /**
     * Zoom, track PID and PTZ state all start at 0.
     */
    private int zoomMode = 0;
    private int zoomValue = 0;

    private int trackPid = 0;
    private int ptzStateD = 0;

    boolean isSwitchRTC = false;

    /**
     * Starts at 0, so the first no-fly-zone time check sees a large gap from the current time.
     */
    private long lastCheckInNoFlyZoneMills = 0;

    /**
     * Both home-update coordinates start at -1. Note that -1 is also a possible real longitude or
     * latitude.
     */
    protected double mUpdateHomeLon = -1;
    protected double mUpdateHomeLat = -1;
    // 记录是否设置了返航点
    private boolean isSetPointOfNoReturn = false;

    // 飞机角度
    protected int mPitchAngle = 0;
    /**
     * Pitch and heading both start at 0 until updated.
     */
    protected int mHeadingAngle = 0;

    /**
     * 飞行模式管理器
     */
    protected final FlightModeManager flightModeManager = new FlightModeManager();


    /**
     * Shows a screenshot overlay for delayMillis and then hides it. Every call posts its own hide.
     * If a second screenshot arrives before the first delay ends, the earlier hide still runs and
     * removes the newer image early.
     */
    private final ScreenshotsBitmapManager.OnScreenshotsBitmapListener onScreenshotsBitmapListener =
            new ScreenshotsBitmapManager.OnScreenshotsBitmapListener() {
                @Override
                public void onScreenshots(Bitmap bitmap, long delayMillis) {
                    LogUtils.d("onScreenshots");
                    // These view changes are made directly, and Android requires view changes to
                    // happen on the main thread.
                    ivScreenshotsBitmap.setVisibility(View.VISIBLE);
                    ivScreenshotsBitmap.setImageBitmap(bitmap);
                    // Hiding goes through myHandler's postDelayed, so the bitmap stays visible for
                    // delayMillis without blocking the caller. With delayMillis of 0 the hide is
                    // queued to run next.
                    myHandler.postDelayed(() -> ivScreenshotsBitmap.setVisibility(View.GONE), delayMillis);
                }
            };

    /**
     * Drives the panorama capture. onStartDrawing locks the controls, onStitchRotate and
     * onStitchPercentage run while it proceeds, onStartStitch begins stitching, and onStitchFinish
     * unlocks everything. Whatever onStartDrawing and onStartStitch disable, onStitchFinish
     * re-enables, so the two ends are expected to come as a pair.
     */
    private final PanoramicRotateManager.OnStateListener mOnStateListener = new PanoramicRotateManager.OnStateListener() {
        @Override
        public void onStartDrawing() {
            // Tracking and gesture modes are cancelled first, so neither keeps acting while the
            // panorama is captured.
            cancelTrack();
            cancelGesture();
            // Disables the function controls and refreshes their icons to match. onStitchFinish
            // calls functionEnabled(true) to reverse this.
            functionEnabled(false);
            updateFunctionIcon();
            // The shoot button shows its recording state for the whole capture. onStartStitch
            // clears it.
            btnShoot.setRecordState(true);
            // Album, camera mode and audio are greyed out and disabled through alpha. The same
            // three buttons are restored in onStitchFinish.
            ViewUtils.setEnabledByAlpha(btnAlbum, false);
            ViewUtils.setEnabledByAlpha(btnCameraMode, false);
            ViewUtils.setEnabledByAlpha(audioBtn, false);
            // Vision follow is switched on for the capture phase. onStartStitch turns it off
            // again.
            if (hyControlThread != null) {
                hyControlThread.setVisionFollow(true);
            }
        }

        @Override
        public void onStitchPercentage(float percentage) {
            // The chronometer view is reused to show stitch progress as text instead of elapsed
            // time.
            videoTimeChronometer.setVisibility(View.VISIBLE);
            // percentage is multiplied by 100 and truncated. For example, 0.457 becomes 45.7, then
            // 45, shown as "45%". Locale.ENGLISH keeps the digits Western, and %% writes a literal
            // percent sign.
            videoTimeChronometer.setText(String.format(Locale.ENGLISH, "%d%%", (int) (percentage * 100)));
        }

        @Override
        public void onStitchRotate(boolean isClockwise) {
            LogUtils.d("PanoramicRotateManager ", isClockwise);
            // A clockwise turn sends rotate value 40, and any other direction sends 64.
            // onStartStitch sends 64 as well, so 64 is the value left in place once stitching
            // begins.
            if (isClockwise) {
                if (hyControlThread != null) {
                    hyControlThread.setRotate(40);
                }
            } else {
                if (hyControlThread != null) {
                    hyControlThread.setRotate(64);
                }
            }
        }

        @Override
        public void onStartStitch() {
            // When stitching starts, rotation is set to 64 and vision follow is turned off. Each
            // step has its own null check on hyControlThread.
            if (hyControlThread != null) {
                hyControlThread.setRotate(64);
            }
            if (hyControlThread != null) {
                hyControlThread.setVisionFollow(false);
            }
            // Shooting is disabled and its recording state cleared while stitching runs. The
            // chronometer is hidden until progress updates show it again.
            ViewUtils.setEnabledByAlpha(btnShoot, false);
            btnShoot.setRecordState(false);
            videoTimeChronometer.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onStitchFinish(boolean success) {
            // Restores every control locked during capture, including btnShoot, which was disabled
            // in onStartStitch. It also hides the progress text.
            ViewUtils.setEnabledByAlpha(btnAlbum, true);
            ViewUtils.setEnabledByAlpha(btnCameraMode, true);
            ViewUtils.setEnabledByAlpha(audioBtn, true);
            functionEnabled(true);
            videoTimeChronometer.setVisibility(View.INVISIBLE);
            ViewUtils.setEnabledByAlpha(btnShoot, true);
            btnShoot.setRecordState(false);
            // The success flag only selects which message the user sees. The control restoring
            // above runs in both cases.
            if (success) {
                showToast(R.string.synthesis_successful);
            } else {
                showToast(R.string.synthesis_failed);
            }
        }
    };

}
