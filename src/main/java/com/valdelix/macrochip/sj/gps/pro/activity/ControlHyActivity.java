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

import android.Manifest;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;
import com.bravetra.activity.MediaActivity;
import com.jakewharton.rxbinding2.view.RxView;
import com.sj.baselibrary.base.BaseHyControlActivity;
import com.sj.baselibrary.base.SJBaseApplication;
import com.sj.baselibrary.fragment.MoreFragment;
import com.sj.baselibrary.fragment.SettingDialogFragment;
import com.sj.baselibrary.gohompoint.GoHomePointView;
import com.sj.baselibrary.model.EventMessage;
import com.sj.baselibrary.model.LngLat;
import com.sj.baselibrary.model.ProductsType;
import com.sj.baselibrary.nfz.NFZAirspaceMonitor;
import com.sj.baselibrary.popup.SettingPopup;
import com.sj.baselibrary.popup.ShootEnum;
import com.sj.baselibrary.popup.layout.ISOLayout;
import com.sj.baselibrary.thread.DetectorHandThread;
import com.sj.baselibrary.thread.SendHyControlThread;
import com.sj.baselibrary.thread.SendStuntMode;
import com.sj.baselibrary.thread.SendUpdateHomePoint;
import com.sj.baselibrary.thread.TrackThread;
import com.sj.baselibrary.thread.WaypointManager;
import com.sj.baselibrary.track.FlightModeManager;
import com.sj.baselibrary.track.PID_PARAM_E;
import com.sj.baselibrary.track.TargetState;
import com.sj.baselibrary.track.TargetTrackComm;
import com.sj.baselibrary.track.TargetTrackHandle;
import com.sj.baselibrary.track.TargetTrackModel;
import com.sj.baselibrary.utils.BuildUtils;
import com.sj.baselibrary.utils.FollowUtils;
import com.sj.baselibrary.utils.LocationUpdateManager;
import com.sj.baselibrary.utils.LocationUtils;
import com.sj.baselibrary.utils.PanoramicRotateManager;
import com.sj.baselibrary.utils.SDCardManager;
import com.sj.baselibrary.utils.SafeCaller;
import com.sj.baselibrary.utils.SendSettingParamsUtils;
import com.sj.baselibrary.utils.SharedPreferencesUtils;
import com.sj.baselibrary.utils.SoundPoolUtils;
import com.sj.baselibrary.utils.SpManager;
import com.sj.baselibrary.utils.TransformationUtils;
import com.sj.baselibrary.utils.VUtils;
import com.sj.baselibrary.utils.ZoomController;
import com.sj.baselibrary.view.CalibrationCompleteDialog;
import com.sj.baselibrary.view.CruiseTrimLayout;
import com.sj.baselibrary.view.CustomMapView;
import com.sj.baselibrary.view.DLPopupWindow;
import com.sj.baselibrary.view.DroneAngleView;
import com.sj.baselibrary.view.DroneAttitudeView;
import com.sj.baselibrary.view.HisiZoomDialog;
import com.sj.baselibrary.view.InquiryBatUnbalanceddialog;
import com.sj.baselibrary.view.MyToFLineChartView;
import com.sj.baselibrary.view.NeedCalibrationDialog;
import com.sj.baselibrary.view.PhotoAnimView;
import com.sj.baselibrary.view.ResetCalibrationDialog;
import com.sj.baselibrary.view.SJCalibrationDialog;
import com.sj.baselibrary.view.SJLevelCalibrationDialog;
import com.sj.baselibrary.view.SJUnLookDialog;
import com.sj.baselibrary.view.SendWaypointDialog;
import com.sj.baselibrary.view.ShootButton;
import com.sj.baselibrary.view.SignalPopup;
import com.sj.baselibrary.view.SlideAnimCometDialog;
import com.sj.baselibrary.view.SlideAnimDialog;
import com.sj.baselibrary.view.SlideAnimFarFlyDialog;
import com.sj.baselibrary.view.SlideAnimSkyFlyDialog;
import com.sj.baselibrary.view.SlideAnimSpiralFlyDialog;
import com.sj.baselibrary.view.SlideAnimTrackDialog;
import com.sj.baselibrary.view.StarRiverView;
import com.sj.baselibrary.view.SwitchCameraModePopupWindow;
import com.sj.baselibrary.view.TLPSpeedPopupWindow;
import com.sj.baselibrary.view.UnLookDialog;
import com.sj.baselibrary.view.UpdateHomePointDialog;
import com.sj.baselibrary.view.VerticalScaleView;
import com.sj.baselibrary.view.VerticalSeekBar;
import com.sj.baselibrary.view.VerticalSeekBar2;
import com.sj.baselibrary.view.VoltageSeekBar;
import com.sj.baselibrary.view.WarnPopupWindow;
import com.sj.baselibrary.view.WifiChannelDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.valdelix.baselibrary.base.BaseApplication;
import com.valdelix.baselibrary.connect.agora.network.LicenseManager;
import com.valdelix.baselibrary.connect.agora.network.common.LicenseCallback;
import com.valdelix.baselibrary.connect.agora.network.model.AgoraLicenseActivateData;
import com.valdelix.baselibrary.connect.image.RemoteImageHelper;
import com.valdelix.baselibrary.connect.image.ScreenshotsBitmapManager;
import com.valdelix.baselibrary.connect.stream.StreamVideoManager;
import com.valdelix.baselibrary.egl.util.Zoom;
import com.valdelix.baselibrary.helper.FunctionHelper;
import com.valdelix.baselibrary.helper.WifiCommandHelper;
import com.valdelix.baselibrary.hisi.HisiCommandHelper;
import com.valdelix.baselibrary.listeners.OnRecordListener;
import com.valdelix.baselibrary.listeners.OnSwitchVRModeListener;
import com.valdelix.baselibrary.log.LogManager;
import com.valdelix.baselibrary.model.ConfigureInfo;
import com.valdelix.baselibrary.model.PlayInfo;
import com.valdelix.baselibrary.model.ScreenOrientation;
import com.valdelix.baselibrary.utils.LogRecordUtils;
import com.valdelix.baselibrary.utils.LogUtils;
import com.valdelix.baselibrary.utils.ObjectUtils;
import com.valdelix.baselibrary.utils.ReadRtcChannelManager;
import com.valdelix.baselibrary.utils.SPUtils;
import com.valdelix.baselibrary.utils.ViewUtils;
import com.valdelix.baselibrary.widgets.CustomButton;
import com.valdelix.baselibrary.widgets.SlideUnLockView;
import com.valdelix.macrochip.mode.BluetoothInfoBean;
import com.valdelix.macrochip.mode.HyA8Bean;
import com.valdelix.macrochip.mode.HyAEBean;
import com.valdelix.macrochip.mode.HyReceiveC1Bean;
import com.valdelix.macrochip.mode.HyReceiveC6Bean;
import com.valdelix.macrochip.mode.LGCycleBean;
import com.valdelix.macrochip.mode.SJ9EBean;
import com.valdelix.macrochip.mode.SJC3Bean;
import com.valdelix.macrochip.sdk.LGDataUtils;
import com.valdelix.macrochip.sj.gps.pro.R;
import com.valdelix.macrochip.sj.gps.pro.app.MyApplication;
import com.valdelix.macrochip.sj.gps.pro.view.EmergGoHomeDialog;
import com.valdelix.macrochip.sj.gps.pro.view.FunctionPopupWindow;
import com.valdelix.macrochip.sj.gps.pro.view.Lowper2LevelDialog;
import com.valdelix.macrochip.sj.gps.pro.view.LowperGoHomeDialog;
import com.valdelix.macrochip.sj.gps.pro.view.SurroundDialog;
import com.valdelix.macrochip.sj.gps.pro.view.SurroundTrackDialog;
import com.valdelix.sdk.DeviceStatus;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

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
     * Shows a screenshot overlay for delayMillis and then hides it. Each call replaces any pending
     * hide, so a newer image stays visible for its own full delay.
     */
    private final ScreenshotsBitmapManager.OnScreenshotsBitmapListener onScreenshotsBitmapListener =
            new ScreenshotsBitmapManager.OnScreenshotsBitmapListener() {
                private final Runnable hideRunnable = () -> ivScreenshotsBitmap.setVisibility(View.GONE);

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
                    myHandler.removeCallbacks(hideRunnable);
                    myHandler.postDelayed(hideRunnable, delayMillis);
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The frame view background is chosen before setContentView, and its alpha is forced to
        // fully opaque in both branches.
        if (BuildUtils.isSuperAlt()) {
            glFrameView.setBackgroundColor(Color.BLACK);
            glFrameView.getBackground().setAlpha(255);
        } else {
            glFrameView.setBackgroundResource(R.drawable.img_control_bg);
            glFrameView.getBackground().setAlpha(255);
        }
        setContentView(R.layout.activity_control_f);
        // Binding must happen before initView and the other setup calls, because they dereference
        // the @BindView fields.
        ButterKnife.bind(this);

        // The field is only null after onDestroy, so this recreates a cancelled thread if the
        // activity object is created again; the thread then starts before any handler can call its
        // setters.
        if (hyControlThread == null) {
            hyControlThread = new SendHyControlThread();
        }
        hyControlThread.start();

        initView();
        initListener();
        onDebugTest();
        onDroneTypeUI();
        updateConfigSetting();
        onCruiseTrim();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        ZoomController.getInstance().stop();
    }

    @Override
    protected void onPause() {
        // Tracking stunts are closed and recording is stopped before super.onPause, so
        // RecordListener.onStop can still update the views and the control thread.
        closeAllTrackStunt(true);
        if (isRecord) {
            record(false);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The thread is cancelled and the field is set to null inside SafeCaller, so one-second
        // callbacks still queued on myHandler find null and skip their reset.
        super.onDestroy();
        if (ViewUtils.isVisible(popupSetting)) {
            popupSetting.setVisibility(View.GONE);
        }
        SDCardManager.getInstance().stopRepeatTfStatus();

        SafeCaller.callIfNotNull(hyControlThread, thread -> {
            thread.cancel();
            hyControlThread = null;
        });

        WarnPopupWindow tofWarnPopupWindow = tofWarnPopupWindowRef != null ? tofWarnPopupWindowRef.get() : null;
        if (tofWarnPopupWindow != null && tofWarnPopupWindow.isShowing()) {
            tofWarnPopupWindow.dismiss();
        }

        if (tofWarnPopupWindowRef != null) {
            tofWarnPopupWindowRef.clear();
            tofWarnPopupWindowRef = null;
        }
        // onStop only stops the ZoomController; the full reset to defaults waits until the
        // activity is destroyed.
        ZoomController.getInstance().resetDefault();
        ZoomController.getInstance().setChangerListener(null);
        HisiZoomDialog.getInstance().setZoomChangedListener(null);
        ScreenshotsBitmapManager.getInstance().setScreenshotsBitmapListener(null);
        PanoramicRotateManager.getInstance().setOnStateListener(null);
    }

    @Override
    protected void onSurfaceTouch(MotionEvent event) {
        super.onSurfaceTouch(event);
        // Any touch on the video surface, like onTouchEvent below, closes the settings popup if it
        // is open.
        if (ViewUtils.isVisible(popupSetting)) {
            popupSetting.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (ViewUtils.isVisible(popupSetting)) {
            popupSetting.setVisibility(View.GONE);
        }
        return super.onTouchEvent(event);
    }

    private void initView() {
        //初始化手势拍照倒计时
        handCountDownTv = (TextView) findViewById(R.id.hand_count_down_tv);
        angleView = (DroneAngleView) findViewById(R.id.angle_view);
        photoAnimView = (PhotoAnimView) findViewById(R.id.photo_anim_view);
        photoReceiveTv = (TextView) findViewById(R.id.photo_receive_tv);
        sdStreamTv = (TextView) findViewById(R.id.sd_stream_tv);
        goHomePointView = (GoHomePointView) this.findViewById(R.id.gohome_point_view);

        // The tags act as state: audioBtn's Boolean tag is read in RecordListener.onStart, so it
        // must be set here before any recording can begin.
        audioBtn.setTag(false);
        windowsBtn.setTag(0);

        planeAlertTv.setVisibility(View.VISIBLE);
        magneticIv.setVisibility(View.VISIBLE);
        magneticTv.setVisibility(View.VISIBLE);
        tvMag2.setVisibility(View.VISIBLE);

        functionPopupWindow = new FunctionPopupWindow(getContext());
        SDCardManager.getInstance().startRepeatTfStatus();
        // Divides delayTimer by one frame period at PlayInfo.frameRate. For example, at 25 fps a
        // frame lasts 1000 / 25.0 = 40 ms, so 200 / 40 = 5. The division runs in double, and the
        // cast truncates the result.
        timeLapsePhotographySpeed = (int) (delayTimer / (1000 / (1.0 * PlayInfo.frameRate)));

        // throttleFirst passes only the first click in each one-second window to onProcessShoot
        // and drops the rest. The subscription is kept in mShootDisposable.
        mShootDisposable = RxView.clicks(btnShoot).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    onProcessShoot();
                });

        // Defaults to false when the preference has never been written.
        isNoFlyCircle = SPUtils.getInstance(this).getBoolean("no_fly_has_circle", false);
        LogManager.getInstance().addLog("圆形禁飞区 : " + isNoFlyCircle);

        // The angle label follows every progress change, but the PTZ value is pushed to
        // SJBaseApplication only for user drags, so setting the progress from code does not send
        // it back out.
        verticalSeekbar2.setOnProgressChangeListener((fromUser, progress) -> {
            tvPtzAngle.setText(String.format(Locale.ENGLISH, "%d°", progress));
            if (fromUser) {
                SJBaseApplication.setPTZData(progress);
            }
        });

    }

    private void onDebugTest() {
        // Everything here runs only in debug builds; the extra readouts are shown only when
        // SJBaseApplication reports a Hisi device.
        if (BuildUtils.isDebug()) {
            if (SJBaseApplication.isHisi()) {
                tv_track_info.setVisibility(View.VISIBLE);
                tvIcTemperature.setVisibility(View.VISIBLE);
                tvTof.setVisibility(View.VISIBLE);
                tv_tof_raw.setVisibility(View.VISIBLE);
                layout_track_pid.setVisibility(View.GONE);
                tv_location_info.setVisibility(View.VISIBLE);
                tv_temp_info.setVisibility(View.VISIBLE);
                tv_bat_vol_info.setVisibility(View.VISIBLE);
            }

            btn_track_pid_reset.setOnClickListener(view -> resetPidParamsToDefault());

            initPidControls();
            // Asks the aircraft for its current PID parameters after the PID controls are
            // initialised, so the values that come back have controls to fill.
            SJBaseApplication.getInstance().writeUDPCmd(TargetTrackHandle.sendGetPidParam());

        }
    }

    /**
     * Each trim axis uses the same pattern: it stores the new offset on the thread and raises the
     * cruise-start flag, then lowers the flag one second later.
     */
    private void onCruiseTrim() {
        trimCruiseLR.setLabelStartText("L");
        trimCruiseLR.setLabelEndText("R");
        trimCruiseFB.setLabelStartText("B");
        trimCruiseFB.setLabelEndText("F");
        trimCruiseYaw.setLabelStartText("CL");
        trimCruiseYaw.setLabelEndText("CR");

        trimCruiseLR.setOnChangePositionListener(i -> {
            SafeCaller.callIfNotNull(hyControlThread, thread -> {
                thread.setCruiseRol(i);
                thread.setCruiseStart(true);
            });
            // The reset is posted regardless of whether the thread existed. SafeCaller makes it a
            // no-op if onDestroy has already cleared hyControlThread.
            myHandler.postDelayed(() -> {
                SafeCaller.callIfNotNull(hyControlThread, thread -> thread.setCruiseStart(false));
            }, 1000);
        });

        trimCruiseFB.setOnChangePositionListener(i -> {
            SafeCaller.callIfNotNull(hyControlThread, thread -> {
                thread.setCruisePit(i);
                thread.setCruiseStart(true);
            });
            myHandler.postDelayed(() -> {
                SafeCaller.callIfNotNull(hyControlThread, thread -> thread.setCruiseStart(false));
            }, 1000);
        });

        trimCruiseYaw.setOnChangePositionListener(i -> {
            SafeCaller.callIfNotNull(hyControlThread, thread -> {
                thread.setCruiseYaw(i);
                thread.setCruiseStart(true);
            });
            myHandler.postDelayed(() -> {
                SafeCaller.callIfNotNull(hyControlThread, thread -> thread.setCruiseStart(false));
            }, 1000);
        });
    }

    /**
     * Callbacks for recording start and stop. Between them, isRecord is true and the controls that
     * change camera or record mode are disabled.
     */
    OnRecordListener RecordListener = new OnRecordListener() {
        @Override
        public void onStart() {
            // If the audio button's tag is true, sound playback is switched off before the record
            // sound is requested, and onStop switches it back on unconditionally.
            if ((boolean) audioBtn.getTag()) {
                SoundPoolUtils.setCanPlay(false);
            }
            btnShoot.setRecordState(true);
            ShootEnum.recordState = ShootEnum.RecordState.START;
            SoundPoolUtils.play(getContext(), R.raw.video_rec);
            isRecord = true;
            ViewUtils.setEnabledByAlpha(btnCameraSwitch, false);
            ViewUtils.setEnabledByAlpha(layoutVideo, false);
            ViewUtils.setEnabledByAlpha(btnAlbum, false);
            ViewUtils.setEnabledByAlpha(btnCameraMode, false);
            ViewUtils.setEnabledByAlpha(audioBtn, false);
            // Disabling the Common, Slow, Delayed and Night buttons keeps ShootEnum.recordMode
            // unchanged through these buttons, so onStop's delay-mode branch matches what onStart
            // disabled.
            ViewUtils.setEnabledByAlpha(btnCommon, false);
            ViewUtils.setEnabledByAlpha(btnSlow, false);
            ViewUtils.setEnabledByAlpha(btnDelayed, false);
            ViewUtils.setEnabledByAlpha(btnNight, false);
            functionPopupWindow.setScreenOrientationEnabled(false);

            // On Hisi devices the timer is hidden for slow and delay recording; in every other
            // case it is shown.
            if ((ShootEnum.recordMode == ShootEnum.RecordMode.SLOW || ShootEnum.recordMode == ShootEnum.RecordMode.DELAY) && PlayInfo.isHisi()) {
                videoTimeChronometer.setVisibility(View.GONE);
            } else {
                videoTimeChronometer.setVisibility(View.VISIBLE);
            }
            // Clears any tick listener left from an earlier delay-mode recording, so a normal
            // recording shows plain elapsed time.
            videoTimeChronometer.setOnChronometerTickListener(null);
            videoTimeChronometer.setBase(SystemClock.elapsedRealtime());
            videoTimeChronometer.start();

            LogRecordUtils.addLog("录像开始");
            if (ShootEnum.recordMode == ShootEnum.RecordMode.DELAY) {
                videoTimeChronometer.setOnChronometerTickListener(
                        chronometer -> {
                            // Shows wall time scaled down by timeLapsePhotographySpeed. With a
                            // factor of 5, 10,000 ms of real time becomes 2,000 ms and is
                            // formatted as 00:02. Only minutes and seconds are formatted.
                            long time = (SystemClock.elapsedRealtime() - chronometer.getBase()) / timeLapsePhotographySpeed;
                            SimpleDateFormat sdf = new SimpleDateFormat("mm:ss", Locale.CHINA);
                            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                            videoTimeChronometer.setText(sdf.format(new Date(time)));

                        }
                );
                // Delay-mode recording stops gesture detection: the detector thread is cancelled
                // and nulled, any active gesture photo or video toggle is turned off, and both
                // gesture options are disabled until onStop.
                if (detectorHandThread != null) {
                    detectorHandThread.cancel();
                    detectorHandThread = null;
                    if (functionPopupWindow.isGesturePhoto()) {
                        functionPopupWindow.setGesturePhotoState(false);
                    }

                    if (functionPopupWindow.isGestureVideo()) {
                        functionPopupWindow.setGestureVideoState(false);
                    }

                }

                functionPopupWindow.setGesturePhotoEnabled(false);
                functionPopupWindow.setGestureVideoEnabled(false);
            }
            if (hyControlThread != null) {
                // Tells the control thread that recording is active (1); onStop sets it back to 0.
                hyControlThread.setVideoValue(1);
            }
            HisiCommandHelper.record(true);
        }

        @Override
        public void onStop() {
            isRecord = false;
            SoundPoolUtils.setCanPlay(true);
            ShootEnum.recordState = ShootEnum.RecordState.STOP;
            btnShoot.setRecordState(false);
            ViewUtils.setEnabledByAlpha(btnCameraSwitch, true);
            ViewUtils.setEnabledByAlpha(layoutVideo, true);
            ViewUtils.setEnabledByAlpha(btnAlbum, true);
            ViewUtils.setEnabledByAlpha(btnCameraMode, true);
            ViewUtils.setEnabledByAlpha(audioBtn, true);
            ViewUtils.setEnabledByAlpha(btnCommon, true);
            ViewUtils.setEnabledByAlpha(btnSlow, true);
            ViewUtils.setEnabledByAlpha(btnDelayed, true);
            ViewUtils.setEnabledByAlpha(btnNight, true);
            functionPopupWindow.setScreenOrientationEnabled(true);
            // INVISIBLE keeps the timer's layout space, unlike the GONE used in onStart for slow
            // and delay modes on Hisi.
            videoTimeChronometer.setVisibility(View.INVISIBLE);
            videoTimeChronometer.stop();

            LogRecordUtils.addLog("录像结束");
            // Re-enables gesture options only in delay mode, mirroring the branch in onStart that
            // disabled them.
            if (ShootEnum.recordMode == ShootEnum.RecordMode.DELAY) {
                functionPopupWindow.setGesturePhotoEnabled(true);
                functionPopupWindow.setGestureVideoEnabled(true);
            }
            if (hyControlThread != null) {
                hyControlThread.setVideoValue(0);
            }

            // The shoot button stays disabled for one second after a stop, so a quick tap cannot
            // restart recording straight away.
            ViewUtils.setEnabledByAlpha(btnShoot, false);
            btnShoot.setEnabled(false);
            myHandler.postDelayed(() -> {
                ViewUtils.setEnabledByAlpha(btnShoot, true);
                btnShoot.setEnabled(true);
            }, 1000);

            HisiCommandHelper.record(false);
        }
    };

    /**
     * The cancel and confirm listeners call mEmergGoHomeDialog directly, so they must only be
     * attached to that dialog after it has been assigned.
     */
    private View.OnClickListener mGoHomeDialogCancelListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            mEmergGoHomeDialog.dismiss();
            cancelEmergGoHome();
        }
    };

    private View.OnClickListener mGoHomeDialogConfirmListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mEmergGoHomeDialog.dismiss();
            // Emergency return is pulsed: the start value is set to 1, and one second later it is
            // set back to 0 if the thread still exists.
            SafeCaller.callIfNotNull(hyControlThread, thread -> thread.setEmergGoHomeStart(1));
            myHandler.postDelayed(() -> SafeCaller.callIfNotNull(hyControlThread, thread -> thread.setEmergGoHomeStart(0)), 1000);
        }
    };

    private View.OnClickListener mLowperGoHomeDialogCancelListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            mLowperGoHomeDialog.dismiss();
            cancelLowperGoHome();
        }
    };

    /**
     * Like the emergency confirm, this pulses the low-power return start value, 1 then 0 after one
     * second; it relies on mLowperGoHomeDialog being assigned.
     */
    private View.OnClickListener mLowperGoHomeDialogConfirmListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mLowperGoHomeDialog.dismiss();
            SafeCaller.callIfNotNull(hyControlThread, thread -> thread.setLowPower1GoHomestart(1));
            myHandler.postDelayed(() -> SafeCaller.callIfNotNull(hyControlThread, thread -> thread.setLowPower1GoHomestart(0)), 1000);

        }
    };

    /**
     * All nine PID controls share the range 10 to 1000, so each bar runs from 0 to 990 with an
     * offset of 10.
     */
    private void initPidControls() {
        setupSeekBar(sbYawP, tvYawP, 10, 1000); setupSeekBar(sbYawI, tvYawI, 10, 1000); setupSeekBar(sbYawD, tvYawD, 10, 1000);
        setupSeekBar(sbTrackP, tvTrackP, 10, 1000); setupSeekBar(sbTrackI, tvTrackI, 10, 1000); setupSeekBar(sbTrackD, tvTrackD, 10, 1000);
        setupSeekBar(sbParallelP, tvParallelP, 10, 1000); setupSeekBar(sbParallelI, tvParallelI, 10, 1000); setupSeekBar(sbParallelD, tvParallelD, 10, 1000);
    }

    /**
     * Writes each value to its label, and to the bar's progress less the offset of 10 that
     * setupSeekBar applies. Programmatic changes do not refresh the label through the listener, so
     * the setText calls are what keep the labels in step.
     */
    public void updatePidControls(PID_PARAM_E pidParam) {
        sbYawP.setProgress(pidParam.yaw_p - 10); tvYawP.setText(String.valueOf(pidParam.yaw_p));
        sbYawI.setProgress(pidParam.yaw_i - 10); tvYawI.setText(String.valueOf(pidParam.yaw_i));
        sbYawD.setProgress(pidParam.yaw_d - 10); tvYawD.setText(String.valueOf(pidParam.yaw_d));
        sbTrackP.setProgress(pidParam.track_p - 10); tvTrackP.setText(String.valueOf(pidParam.track_p));
        sbTrackI.setProgress(pidParam.track_i - 10); tvTrackI.setText(String.valueOf(pidParam.track_i));
        sbTrackD.setProgress(pidParam.track_d - 10); tvTrackD.setText(String.valueOf(pidParam.track_d));
        sbParallelP.setProgress(pidParam.parallel_tracking_p - 10); tvParallelP.setText(String.valueOf(pidParam.parallel_tracking_p));
        sbParallelI.setProgress(pidParam.parallel_tracking_i - 10); tvParallelI.setText(String.valueOf(pidParam.parallel_tracking_i));
        sbParallelD.setProgress(pidParam.parallel_tracking_d - 10); tvParallelD.setText(String.valueOf(pidParam.parallel_tracking_d));
    }

    private void setupSeekBar(SeekBar bar, TextView textView, int min, int max) {
        // The bar runs from 0 to max minus min. With 10 and 1000 that gives 990, so progress 0
        // shows 10 and progress 990 shows 1000.
        bar.setMax(max - min);
        bar.setOnSeekBarChangeListener(new android.widget.SeekBar.OnSeekBarChangeListener() {
            // The label changes only on user drags, and sendCurrentPidParams reads these labels.
            // The label is therefore the source of the value that gets sent.
            @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) { textView.setText(String.valueOf(progress + min)); }
            }
            @Override public void onStartTrackingTouch(SeekBar seekBar) {}
            // Sends one command when the finger lifts, not on every progress step during the drag.
            @Override public void onStopTrackingTouch(SeekBar seekBar) { sendCurrentPidParams(); }
        });
    }

    /**
     * Updates the controls first so the labels hold the defaults, then sends the same object as a
     * command. This logs the hex bytes with a reset prefix.
     */
    private void resetPidParamsToDefault() {
        // Arguments follow the order used in sendCurrentPidParams: yaw P, I, D, then track P, I,
        // D, then parallel P, I, D.
        PID_PARAM_E defaultParams = new PID_PARAM_E(100, 3, 0, 150, 2, 0, 150, 2, 0);
        updatePidControls(defaultParams);
        byte[] cmd = TargetTrackHandle.sendSetPidParam(defaultParams);
        LogManager.getInstance().addDisplayLog("Reset PID params to default: " + ObjectUtils.bytesToHexString(cmd));
        SJBaseApplication.getInstance().writeUDPCmd(cmd);
    }

    private void sendCurrentPidParams() {
        // Parses every label as an integer, so each label must hold digits when a drag ends.
        PID_PARAM_E pid = new PID_PARAM_E(Integer.parseInt(tvYawP.getText().toString()), Integer.parseInt(tvYawI.getText().toString()), Integer.parseInt(tvYawD.getText().toString()), Integer.parseInt(tvTrackP.getText().toString()), Integer.parseInt(tvTrackI.getText().toString()), Integer.parseInt(tvTrackD.getText().toString()), Integer.parseInt(tvParallelP.getText().toString()), Integer.parseInt(tvParallelI.getText().toString()), Integer.parseInt(tvParallelD.getText().toString()));
        byte[] data = TargetTrackHandle.sendSetPidParam(pid);
        LogManager.getInstance().addDisplayLog("sendData: " + ObjectUtils.bytesToHexString(data));
        SJBaseApplication.getInstance().writeUDPCmd(data);
    }

    /**
     * Sets the camera controls, the delay and the zoom wiring depending on whether the board is
     * Hisi. It also attaches the zoom, scale and animation listeners in both cases.
     */
    private void onDroneTypeUI() {
        if (SJBaseApplication.isHisi()) {
            delayTimer = 200;
            ConfigureInfo.IMAGE_SAVE_TYPE = RemoteImageHelper.SaveType.LOCAL_ONLY;
            btnCameraSwitch.setVisibility(View.VISIBLE);
            btnCameraPopup.setVisibility(View.VISIBLE);
            btnCameraMode.setVisibility(View.GONE);

            if (SJBaseApplication.PRODUCTS_TYPE == ProductsType.F11_S3_PRO) {
                btnNight.setVisibility(View.GONE);
            }else {
                btnNight.setVisibility(View.GONE);
            }

            changePhotoUI();
            changeRecordUI();
            changeShootUI();
            // The zoom query, like the zoom command below, is used only when the stored TF
            // resolution equals 3.
            if (SpManager.getInstance().getTFResolution() == 3) {
                HisiCommandHelper.getZoom();
            }
            // Asks the camera for its record mode and record resolution once the Hisi UI is set
            // up.
            HisiCommandHelper.getRecordMode();
            HisiCommandHelper.getRecordResolution();

            // Clears the stored screen orientation for every Hisi product except F11_S3_PRO.
            if (SJBaseApplication.PRODUCTS_TYPE != ProductsType.F11_S3_PRO) {
                PlayInfo.screenOrientation = null;
            }

        } else {
            // Non-Hisi boards use a 100 delay and only the camera mode button, and hide the video
            // and photo option rows.
            delayTimer = 100;
            btnCameraMode.setVisibility(View.VISIBLE);
            btnCameraSwitch.setVisibility(View.GONE);
            btnCameraPopup.setVisibility(View.GONE);
            layoutVideo.setVisibility(View.GONE);
            layoutPhoto.setVisibility(View.GONE);
        }

        if (BuildUtils.isSuperAlt()) {
            topLayout.setBackgroundResource(R.drawable.top_bg_super_allt);
        } else {
            topLayout.setBackgroundResource(R.drawable.top_bg);
        }

        HisiZoomDialog.getInstance().setZoomChangedListener(new HisiZoomDialog.OnZoomChangedListener() {
            @Override
            public void onChanged(float value) {
                float limitedMaxZoom = value;

                // The rounded value is kept in zoomValue, and zoomMode stays 0 in the code shown.
                zoomValue = Math.round(limitedMaxZoom);
                if (SpManager.getInstance().getTFResolution() == 3) {
                    HisiCommandHelper.setZoom(zoomMode, zoomValue);
                }else {
                    // Maps the dialog value linearly to a local scale: value 1 gives 1, and value
                    // 64 gives (63 * 5 / 63) + 1 = 6.
                    float sv = (value - 1f) * 5f / (63f) + 1f;
                    FunctionHelper.setZoomScale(Zoom.CENTER_INVARIANT, sv);
                }
            }
        });

        mScaleZoomView.setPositionListener(new VerticalScaleView.PositionCallback() {
            @Override
            public void onPosition(int position, boolean isUser) {
                // Scale positions are tenths, so position 15 gives a factor of 1.5.
                ZoomController.getInstance().changeScaleFactor(position / 10f);
            }
        });

        ZoomController.getInstance().setChangerListener(aBoolean -> {
                // Removing any pending 6048 message before sending a new one keeps at most one
                // queued, even when changes arrive quickly.
                myHandler.removeMessages(6048);
                myHandler.sendEmptyMessage(6048);
        });

        // Mode buttons and the shutter are dimmed and disabled while the animation plays, then
        // enabled again at its end.
        starRiverView.setOnStarAnimationListener(new StarRiverView.OnStarAnimationListener() {
            @Override
            public void onAnimationStart() {
                ViewUtils.setEnabledByAlpha(false, btnCommon, btnSlow, btnDelayed, btnNight, btnShoot);
            }

            @Override
            public void onAnimationEnd() {
                ViewUtils.setEnabledByAlpha(true, btnCommon, btnSlow, btnDelayed, btnNight, btnShoot);
            }
        });
    }

    /**
     * Sends map send-point clicks to the activity's onClick, and sends no-fly clicks to
     * onMapCircleNoFly. It also links popup function clicks, popup dismiss and screenshot
     * callbacks.
     */
    private void initListener(){
        myMapView.setOnSendPointClickListener(this::onClick);
        myMapView.setOnNoFlyClickListener(view -> onMapCircleNoFly());
        functionPopupWindow.setOnFunctionClickListener(this::OnFunctionClick);
        functionPopupWindow.setOnDismissListener(this::updateFunctionIcon);
        ScreenshotsBitmapManager.getInstance().setScreenshotsBitmapListener(onScreenshotsBitmapListener);
    }

    /**地图飞行禁区**/
    private void onMapCircleNoFly() {
        // Without a location fix, nothing is toggled or saved and only a log line is written.
        if (mMyLocation == null) {
            LogManager.getInstance().addLog("NoFly mMyLocation = null");
            return;
        }
        // The flag is toggled only when the map exists and is initialised, so the flag, the
        // drawing and the preferences change together.
        if (myMapView != null && myMapView.isInit()) {
            isNoFlyCircle = !isNoFlyCircle;
            myMapView.drawNoFlyCircle(isNoFlyCircle, mMyLocation.getLongitude(), mMyLocation.getLatitude());
            // Coordinates are narrowed from double to float before storage, so the saved values
            // lose precision compared with the ones drawn.
            float lon = (float) mMyLocation.getLongitude();
            float lat = (float) mMyLocation.getLatitude();

            // Position and flag are written even when the circle is turned off, so the last
            // location stays stored with the flag set to false.
            SPUtils.getInstance(this).put("no_fly_lon", lon);
            SPUtils.getInstance(this).put("no_fly_lat", lat);
            SPUtils.getInstance(this).put("no_fly_has_circle", isNoFlyCircle);
        }
    }

    /**
     * Handles one id per call; ids that match no branch do nothing. Most branches are toggles, so
     * a second tap on the same button turns its feature off. A failed precondition shows a toast
     * and returns before any state changes, and starting a feature only takes effect inside the
     * dialog's onSuccess callback, so closing a dialog without sliding leaves that feature off.
     */
    private void OnFunctionClick(int id) {
        if (id == R.id.gesture_photo_btn) {
            // Without a live connection, show a toast and return at once; most later branches open
            // with the same gate.
            if (!MyApplication.getInstance().isConnected()) {
                showToast(R.string.text_no_connect);
                return;
            }

            // Gesture photo needs plain single-photo mode. If panorama photo or delay recording is
            // selected, any running panoramic rotation is stopped and the camera UI is switched to
            // single photo. This happens before the dialog, so it takes effect even if the user
            // never confirms.
            if (ShootEnum.photoMode == ShootEnum.PhotoMode.PANORAMA || ShootEnum.recordMode == ShootEnum.RecordMode.DELAY) {
                if (PanoramicRotateManager.getInstance().isStarted()) {
                    PanoramicRotateManager.getInstance().stop();
                }
                isPhoto = true;
                btnCameraMode.setImageResource(R.drawable.ic_camera_mode_photo);
                ShootEnum.shootMode = ShootEnum.ShootMode.PHOTO;
                ShootEnum.photoMode = ShootEnum.PhotoMode.SINGLE;
                btnShoot.switchMode(ShootButton.Mode.PHOTO);
            }

            // A null detectorHandThread means gesture detection is off: a null reference opens the
            // confirm dialog, and a non-null one turns detection off.
            if (detectorHandThread == null) {
                UnLookDialog slideAnimDialog = new UnLookDialog(getContext());
                slideAnimDialog.setTitle(R.string.tips);
                slideAnimDialog.setMessage(R.string.hand_tip);
                slideAnimDialog.setSlideText(R.string.detector_hand_dialog_message);
                slideAnimDialog.setOnUnLockListener(new SlideUnLockView.OnUnLockListener() {
                    @Override
                    public void onSuccess() {
                        // The switch to single-photo mode is repeated here without conditions, so
                        // the camera is in photo mode whichever mode was selected when the dialog
                        // opened.
                        slideAnimDialog.dismiss();
                        isPhoto = true;
                        btnCameraMode.setImageResource(R.drawable.ic_camera_mode_photo);
                        ShootEnum.shootMode = ShootEnum.ShootMode.PHOTO;
                        ShootEnum.photoMode = ShootEnum.PhotoMode.SINGLE;
                        btnShoot.switchMode(ShootButton.Mode.PHOTO);

                        // On Hisi hardware the shoot and photo UI also has to be refreshed after
                        // the mode change.
                        if (PlayInfo.isHisi()) {
                            changeShootUI();
                            changePhotoUI();
                        }
                        // A new detector thread is built on every start and posts its results to
                        // myHandler; detector type 1 is used for photo and 0 for video, as the
                        // inline comments show. Threads are never reused after cancel.
                        detectorHandThread = new DetectorHandThread(myHandler);
                        //手势拍照
                        detectorHandThread.setDetectorType(1);
                        detectorHandThread.start();

                        functionPopupWindow.setGesturePhotoState(true);
                        functionBtn.setImageResource(R.drawable.icon_function_gesture);
                    }
                });
                slideAnimDialog.show();
            } else {
                // Cancel and clear the reference so that the next tap opens the confirm dialog
                // again instead of cancelling a dead thread.
                detectorHandThread.cancel();
                detectorHandThread = null;
                functionPopupWindow.setGesturePhotoState(false);
            }

        } else if (id == R.id.gesture_video_btn) {
            // Gesture video follows the same pattern as gesture photo, but it leaves photo mode
            // for recording and uses detector type 0.
            if (!MyApplication.getInstance().isConnected()) {
                showToast(R.string.text_no_connect);
                return;
            }

            // Only panorama photo forces the switch here; any record mode, including delay, is
            // left as it is before the dialog opens.
            if (ShootEnum.photoMode == ShootEnum.PhotoMode.PANORAMA) {
                if (PanoramicRotateManager.getInstance().isStarted()) {
                    PanoramicRotateManager.getInstance().stop();
                }
                isPhoto = false;
                btnCameraMode.setImageResource(R.drawable.ic_camera_mode_video);
                ShootEnum.shootMode = ShootEnum.ShootMode.RECORD;
                ShootEnum.recordMode = ShootEnum.RecordMode.COMMON;
                btnShoot.switchMode(ShootButton.Mode.RECORD);
            }
            if (detectorHandThread == null) {
                UnLookDialog slideAnimDialog = new UnLookDialog(getContext());
                slideAnimDialog.setTitle(R.string.tips);
                slideAnimDialog.setMessage(R.string.hand_tip);
                slideAnimDialog.setSlideText(R.string.detector_hand_dialog_message);
                slideAnimDialog.setOnUnLockListener(new SlideUnLockView.OnUnLockListener() {
                    @Override
                    public void onSuccess() {
                        slideAnimDialog.dismiss();
                        // Switches the UI and ShootEnum.shootMode to recording;
                        // ShootEnum.recordMode is not changed in this callback.
                        isPhoto = false;
                        btnCameraMode.setImageResource(R.drawable.ic_camera_mode_video);
                        ShootEnum.shootMode = ShootEnum.ShootMode.RECORD;
                        btnShoot.switchMode(ShootButton.Mode.RECORD);

                        if (PlayInfo.isHisi()) {
                            changeShootUI();
                            changePhotoUI();
                        }
                        detectorHandThread = new DetectorHandThread(myHandler);
                        //手势录像
                        detectorHandThread.setDetectorType(0);
                        detectorHandThread.start();

                        functionPopupWindow.setGestureVideoState(true);
                        functionBtn.setImageResource(R.drawable.icon_function_gesture_video);
                    }
                });
                slideAnimDialog.show();
            } else {
                detectorHandThread.cancel();
                detectorHandThread = null;
                functionPopupWindow.setGestureVideoState(false);
            }

        } else if (id == R.id.btn_follow_gps) {
            // GPS follow is on when sendFollowThread.isFollow() is true, so that thread, not a
            // field of this activity, decides which way the toggle goes.
            if (!MyApplication.getInstance().isConnected()) {
                showToast(R.string.text_no_connect);
                return;
            }

            if (sendFollowThread.isFollow()) {
                sendFollowThread.setFollow(false);
                functionPopupWindow.setFollowGpsState(false);
                // Pulse the cancel flag: 1 now, then 0 one second later through myHandler.
                // SafeCaller skips each write if hyControlThread is null, so a null thread drops
                // the command without an exception.
                SafeCaller.callIfNotNull(hyControlThread, thread -> thread.setCancelValue(1));
                myHandler.postDelayed(() -> SafeCaller.callIfNotNull(hyControlThread, thread -> thread.setCancelValue(0)), 1000);
            } else {
                // Low battery only blocks starting follow; stopping it is always allowed.
                if (lowPower) {
                    showToast(R.string.low_power_hint);
                    return;
                }
                // The distance check runs only when the phone has a location fix; with no fix it
                // is skipped. Arguments go in longitude, latitude order for the phone and then the
                // plane. A result of 60 is refused with the far-away toast; 50 or less passes.
                if (sendFollowThread.getMyLocation() != null) {
                    double distance = LocationUtils.getDistance(sendFollowThread.getMyLocation().getLongitude(),
                            sendFollowThread.getMyLocation().getLatitude(), nowPlaneLon, nowPlaneLat);
                    if (distance > 50) {
                        showToast(R.string.gps_follow_far_away);
                        return;
                    }
                }
                // Reported accuracy must be 10 or less: 10 passes, 12 is refused with the
                // weak-signal toast. This check runs even when there is no location fix.
                if (sendFollowThread.getAccuracy() > 10) {
                    showToast(R.string.weak_satellite_signal);
                    return;
                }
                SlideAnimDialog followDialog = new SlideAnimDialog(getContext(), SlideAnimDialog.AnimType.FOLLOW_GPS);
                followDialog.setTitle(R.string.tips);
                followDialog.setMessage(R.string.follow_dialog_message);
                followDialog.setSlideText(R.string.follow_dialog_slide);
                followDialog.setOnUnLockListener(new SlideUnLockView.OnUnLockListener() {
                    @Override
                    public void onSuccess() {
                        followDialog.dismiss();
                        // Follow is set on sendFollowThread first and then a one-second follow
                        // pulse is sent to the drone, the same 1-then-0 pattern as cancel.
                        sendFollowThread.setFollow(true);
                        functionPopupWindow.setFollowGpsState(true);
                        SafeCaller.callIfNotNull(hyControlThread, thread -> thread.setFollowValue(1));
                        myHandler.postDelayed(() -> SafeCaller.callIfNotNull(hyControlThread, thread -> thread.setFollowValue(0)), 1000);
                    }
                });
                followDialog.show();
            }

        } else if (id == R.id.btn_follow_image) {
            // Image tracking is on when trackThread is non-null; its start and stop change which
            // other buttons in the popup are enabled.
            if (!MyApplication.getInstance().isConnected()) {
                showToast(R.string.text_no_connect);
                return;
            }
            if (trackThread == null) {
                SlideAnimDialog trackDialog = new SlideAnimDialog(getContext(), SlideAnimDialog.AnimType.FOLLOW_IMAGE);
                trackDialog.setTitle(R.string.tips);
                trackDialog.setMessage(R.string.track_dialog_message);
                trackDialog.setSlideText(R.string.track_dialog_slide);
                trackDialog.setOnUnLockListener(new SlideUnLockView.OnUnLockListener() {
                    @Override
                    public void onSuccess() {
                        trackDialog.dismiss();
                        // The track thread reports to myHandler. TrackThread.isImageFollow is a
                        // static flag that the stop path clears by hand.
                        trackThread = new TrackThread(myHandler);
                        trackThread.start();

                        functionPopupWindow.setFollowImageState(true);
                        functionBtn.setImageResource(R.drawable.icon_function_track);
                        // followView may be null, hence the check; enabling touch lets the user
                        // select a target on the view.
                        if (followView != null) {
                            followView.setTouch(true);
                        }

                        // Image tracking excludes gesture detection: a running detector is
                        // cancelled, and whichever gesture button shows as on is reset before the
                        // gesture buttons are disabled.
                        if (detectorHandThread != null) {
                            detectorHandThread.cancel();
                            detectorHandThread = null;
                            if (functionPopupWindow.isGesturePhoto()) {
                                functionPopupWindow.setGesturePhotoState(false);
                            }
                            if (functionPopupWindow.isGestureVideo()) {
                                functionPopupWindow.setGestureVideoState(false);
                            }
                        }
                        functionPopupWindow.setGesturePhotoEnabled(false);
                        functionPopupWindow.setGestureVideoEnabled(false);

                        // These disables must match the re-enable list in the stop path below; a
                        // button added to one list without the other stays greyed out after
                        // tracking ends.
                        functionPopupWindow.setFollowGpsEnabled(false);
                        functionPopupWindow.setSurroundBtnEnabled(false);
                        functionPopupWindow.setFarFlyEnabled(false);
                        functionPopupWindow.setSkyFlyEnabled(false);
                        functionPopupWindow.setSpiralFlyEnabled(false);
                        functionPopupWindow.setFlyLineEnabled(false);

                        // Same switch to single-photo mode as gesture photo, so that panorama or
                        // delay capture cannot run alongside image tracking.
                        if (ShootEnum.photoMode == ShootEnum.PhotoMode.PANORAMA || ShootEnum.recordMode == ShootEnum.RecordMode.DELAY) {
                            if (PanoramicRotateManager.getInstance().isStarted()) {
                                PanoramicRotateManager.getInstance().stop();
                            }
                            isPhoto = true;
                            btnCameraMode.setImageResource(R.drawable.ic_camera_mode_photo);
                            ShootEnum.shootMode = ShootEnum.ShootMode.PHOTO;
                            ShootEnum.photoMode = ShootEnum.PhotoMode.SINGLE;
                            btnShoot.switchMode(ShootButton.Mode.PHOTO);
                        }

                        // A static flag that hides panoramic mode in the camera-mode popup while
                        // tracking; the stop path sets it back to true.
                        SwitchCameraModePopupWindow.isPanoramicEnabled = false;

                        //功能图标切换
                        updateFunctionIcon();
                    }
                });
                trackDialog.show();
            } else {
                // Stop order: cancel the thread, clear the reference, then clear the static follow
                // flag so nothing still reads image-follow as active.
                trackThread.cancel();
                trackThread = null;
                TrackThread.isImageFollow = false;
                functionPopupWindow.setFollowImageState(false);
                if (followView != null) {
                    followView.setTouch(false);
                }

                //取消PID回调并停止旋转
                FollowUtils.cancelPid();
                // After the PID callback is cancelled, rotate value 64 is written to the control
                // thread. myHandler then gets message 5014 after 200 ms; what that step does
                // depends on how the handler processes 5014.
                SafeCaller.callIfNotNull(hyControlThread, thread -> thread.setRotate(64));
                myHandler.sendEmptyMessageDelayed(5014, 200);

                // Re-enables exactly the buttons disabled when tracking started.
                functionPopupWindow.setGesturePhotoEnabled(true);
                functionPopupWindow.setGestureVideoEnabled(true);
                functionPopupWindow.setFollowGpsEnabled(true);
                functionPopupWindow.setSurroundBtnEnabled(true);
                functionPopupWindow.setFarFlyEnabled(true);
                functionPopupWindow.setSkyFlyEnabled(true);
                functionPopupWindow.setSpiralFlyEnabled(true);
                functionPopupWindow.setFlyLineEnabled(true);

                SwitchCameraModePopupWindow.isPanoramicEnabled = true;

                //功能图标切换
                updateFunctionIcon();
            }

        } else if (id == R.id.sky_fly_btn) {
            // Sky fly has two flows. On F11_S3_PRO it runs as a target-track mode through
            // flightModeManager; on other products the drone's reported SkyFlySta decides the
            // toggle.
            if (!MyApplication.getInstance().isConnected()) {
                showToast(R.string.text_no_connect);
                return;
            }

            // The checks run in order and the first failure shows its toast: the drone must be
            // flying, record mode must be COMMON, the TF resolution setting must equal 3, and
            // height must be at least 2 (1.5 is refused, 2 passes).
            if (SJBaseApplication.PRODUCTS_TYPE == ProductsType.F11_S3_PRO) {
                if (!isFlying) {
                    showToast(R.string.该功能只能在飞行中使用);
                    return;
                }
                if (ShootEnum.recordMode != ShootEnum.RecordMode.COMMON) {
                    showToast(R.string.录像模式为正常模式_才能使用该功能);
                    return;
                }
                if (SpManager.getInstance().getTFResolution() != 3) {
                    showToast(R.string.分辨率4k使用);
                    return;
                }
                if (height < 2) {
                    showToast(R.string.该功能只能在2米以上高度操作);
                    return;
                }


                // On this product the local flightModeManager decides the toggle, not drone
                // telemetry; the telemetry flag is used only to decide whether a cancel pulse is
                // needed.
                if (!flightModeManager.isSkyFlySta()) {//没有启动天上飞
                    if (lowPower) {
                        showToast(R.string.low_power_hint);
                        return;
                    }
                    SlideAnimSkyFlyDialog slidePopup = new SlideAnimSkyFlyDialog(this);
                    slidePopup.setTitle(R.string.text_sky_fly);
                    slidePopup.setMessage(R.string.text_sky_fly_track_hint);
                    slidePopup.setSlideText(getString(R.string.point_slide));
                    slidePopup.setOnUnLockListener(new SlideUnLockView.OnUnLockListener() {
                        @Override
                        public void onSuccess() {
                            LogUtils.d("number", SlideAnimSkyFlyDialog.number);
                            // Activate the mode before onTargetTrack(true) so that tracking starts
                            // with SKY_FLY already set; updateFunctionIcon then shows it on the
                            // function button.
                            flightModeManager.activateMode(FlightModeManager.FlightMode.SKY_FLY);
                            functionPopupWindow.setSkyFlyState(true);
                            functionPopupWindow.dismiss();
                            slidePopup.dismiss();
                            onTargetTrack(true);
                            updateFunctionIcon();
                        }
                    });
                    slidePopup.show();

                } else {//启动了天上飞
                    // deactivateAllModes clears every mode. The cancel pulse is sent only if the
                    // drone still reports SkyFlySta == 1, so a flight that already ended does not
                    // get an extra cancel.
                    flightModeManager.deactivateAllModes();
                    functionPopupWindow.setSkyFlyState(false);
                    if (sjHyInfo9CBean.SkyFlySta == 1) {
                        SafeCaller.callIfNotNull(hyControlThread, thread -> thread.setCancelValue(1));
                        myHandler.postDelayed(() -> SafeCaller.callIfNotNull(hyControlThread, thread -> thread.setCancelValue(0)), 1000);
                    }
                    onTargetTrack(false);
                    activeExitTrackCleanup();
                    updateFunctionIcon();
                }

            } else {

                // Other products read the drone's reported SkyFlySta: a value of 1 sends a
                // one-second cancel pulse and clears the popup state at once, without waiting for
                // telemetry to confirm.
                if (sjHyInfo9CBean.SkyFlySta == 1) {//启动了天上飞
                    functionPopupWindow.setSkyFlyState(false);
                    SafeCaller.callIfNotNull(hyControlThread, thread -> thread.setCancelValue(1));
                    myHandler.postDelayed(() -> SafeCaller.callIfNotNull(hyControlThread, thread -> thread.setCancelValue(0)), 1000);

                } else {//没有启动天上飞
                    if (lowPower) {
                        showToast(R.string.low_power_hint);
                        return;
                    }

                    SlideAnimDialog slidePopup = new SlideAnimDialog(this, SlideAnimDialog.AnimType.FLY_SKY);
                    slidePopup.setTitle(R.string.text_sky_fly);
                    slidePopup.setMessage(R.string.text_sky_fly_hint);
                    slidePopup.setSlideText(getString(R.string.point_slide));
                    slidePopup.setOnUnLockListener(new SlideUnLockView.OnUnLockListener() {
                        @Override
                        public void onSuccess() {
                            // setSkyFly(1) has no reset posted here, unlike the cancel pulses. The
                            // only follow-up is message 6036 sent to myHandler 1000 ms later.
                            SafeCaller.callIfNotNull(hyControlThread, thread -> thread.setSkyFly(1));

                            ControlHyActivity.this.myHandler.sendEmptyMessageDelayed(6036, 1000);

                            functionPopupWindow.dismiss();
                            slidePopup.dismiss();
                        }
                    });
                    slidePopup.show();
                }
            }

        } else if (id == R.id.spiral_fly_btn) {
            // Spiral fly has the same structure as sky fly; it uses SpiralSta, SPIRAL mode, the
            // spiral dialogs and message 6037.
            if (!MyApplication.getInstance().isConnected()) {
                showToast(R.string.text_no_connect);
                return;
            }
            if (SJBaseApplication.PRODUCTS_TYPE == ProductsType.F11_S3_PRO) {
                if (!isFlying) {
                    showToast(R.string.该功能只能在飞行中使用);
                    return;
                }
                if (ShootEnum.recordMode != ShootEnum.RecordMode.COMMON) {
                    showToast(R.string.录像模式为正常模式_才能使用该功能);
                    return;
                }
                if (SpManager.getInstance().getTFResolution() != 3) {
                    showToast(R.string.分辨率4k使用);
                    return;
                }
                if (height < 2) {
                    showToast(R.string.该功能只能在2米以上高度操作);
                    return;
                }

                // flightModeManager.isSpiralSta() decides the toggle on F11_S3_PRO; low battery
                // blocks only the start path.
                if (!flightModeManager.isSpiralSta()) {//没有启动螺旋飞
                    if (lowPower) {
                        showToast(R.string.low_power_hint);
                        return;
                    }

                    SlideAnimSpiralFlyDialog slidePopup = new SlideAnimSpiralFlyDialog(this);
                    slidePopup.setTitle(R.string.text_spiral_fly);
                    slidePopup.setMessage(R.string.text_spiral_fly_track_hint);
                    slidePopup.setSlideText(getString(R.string.point_slide));
                    slidePopup.setOnUnLockListener(new SlideUnLockView.OnUnLockListener() {
                        @Override
                        public void onSuccess() {
                            flightModeManager.activateMode(FlightModeManager.FlightMode.SPIRAL);
                            functionPopupWindow.setSpiralFlyState(true);
                            functionPopupWindow.dismiss();
                            slidePopup.dismiss();
                            onTargetTrack(true);
                            updateFunctionIcon();
                        }
                    });
                    slidePopup.show();

                } else {//启动了螺旋飞
                    flightModeManager.deactivateAllModes();
                    functionPopupWindow.setSpiralFlyState(false);
                    // As with sky fly, the cancel pulse is sent only when telemetry still reports
                    // SpiralSta == 1.
                    if (sjHyInfo9CBean.SpiralSta == 1) {
                        SafeCaller.callIfNotNull(hyControlThread, thread -> thread.setCancelValue(1));
                        myHandler.postDelayed(() -> SafeCaller.callIfNotNull(hyControlThread, thread -> thread.setCancelValue(0)), 1000);
                    }
                    onTargetTrack(false);
                    activeExitTrackCleanup();
                    updateFunctionIcon();
                }

            } else {

                // Non-F11_S3_PRO toggle driven by the drone's reported SpiralSta.
                if (sjHyInfo9CBean.SpiralSta == 1) {//启动了螺旋飞
                    functionPopupWindow.setSpiralFlyState(false);
                    SafeCaller.callIfNotNull(hyControlThread, thread -> thread.setCancelValue(1));
                    myHandler.postDelayed(() -> SafeCaller.callIfNotNull(hyControlThread, thread -> thread.setCancelValue(0)), 1000);
                } else {//没有启动螺旋飞
                    if (lowPower) {
                        showToast(R.string.low_power_hint);
                        return;
                    }

                    SlideAnimDialog slidePopup = new SlideAnimDialog(this, SlideAnimDialog.AnimType.FLY_SPIRAL);
                    slidePopup.setTitle(R.string.text_spiral_fly);
                    slidePopup.setMessage(R.string.text_spiral_fly_hint);
                    slidePopup.setSlideText(getString(R.string.point_slide));
                    slidePopup.setOnUnLockListener(new SlideUnLockView.OnUnLockListener() {
                        @Override
                        public void onSuccess() {
                            // sendAround() runs before setSpiralFly(1), and message 6037 reaches
                            // myHandler one second later; no reset of the spiral flag is posted
                            // here.
                            sendAround();
                            SafeCaller.callIfNotNull(hyControlThread, thread -> thread.setSpiralFly(1));

                            ControlHyActivity.this.myHandler.sendEmptyMessageDelayed(6037, 1000);

                            functionPopupWindow.dismiss();
                            slidePopup.dismiss();
                        }
                    });
                    slidePopup.show();
                }
            }

        } else if (id == R.id.surround_btn) {
            // Unlike the other flight branches, this one checks the connection through
            // SJBaseApplication rather than MyApplication.
            if (!SJBaseApplication.getInstance().isConnected()) {
                showToast(R.string.text_no_connect);
                return;
            }

            if (SJBaseApplication.PRODUCTS_TYPE == ProductsType.F11_S3_PRO) {
                if (!isFlying) {
                    showToast(R.string.该功能只能在飞行中使用);
                    return;
                }
                if (ShootEnum.recordMode != ShootEnum.RecordMode.COMMON) {
                    showToast(R.string.录像模式为正常模式_才能使用该功能);
                    return;
                }
                if (SpManager.getInstance().getTFResolution() != 3) {
                    showToast(R.string.分辨率4k使用);
                    return;
                }
                if (height < 2) {
                    showToast(R.string.该功能只能在2米以上高度操作);
                    return;
                }
                // The dialog is shown before its listener is attached, and the listener is a
                // lambda rather than an OnUnLockListener subclass.
                if (!flightModeManager.isSurroundSta()) {//没有启动环绕飞
                    if (lowPower) {
                        showToast(R.string.low_power_hint);
                        return;
                    }
                    SurroundTrackDialog dialog = new SurroundTrackDialog(getContext());
                    dialog.show();
                    dialog.setOnUnLockListener(() -> {
                        LogUtils.d("number", SurroundTrackDialog.number);
                        dialog.dismiss();
                        flightModeManager.activateMode(FlightModeManager.FlightMode.SURROUND);
                        functionPopupWindow.setSurroundState(true);
                        functionPopupWindow.dismiss();
                        onTargetTrack(true);
                        updateFunctionIcon();
                    });
                } else {//启动了环绕
                    // Unlike sky, spiral and far fly, the surround stop path always sends the
                    // cancel pulse without checking telemetry.
                    flightModeManager.deactivateAllModes();
                    functionPopupWindow.setSurroundState(false);
                    SafeCaller.callIfNotNull(hyControlThread, thread -> thread.setCancelValue(1));
                    myHandler.postDelayed(() -> SafeCaller.callIfNotNull(hyControlThread, thread -> thread.setCancelValue(0)), 1000);
                    onTargetTrack(false);
                    activeExitTrackCleanup();
                    updateFunctionIcon();
                }

            } else {

                // On other products the isSurround field chooses between sending a cancel pulse
                // and opening the start dialog.
                if (isSurround) {
                    SafeCaller.callIfNotNull(hyControlThread, thread -> thread.setCancelValue(1));
                    myHandler.postDelayed(() -> SafeCaller.callIfNotNull(hyControlThread, thread -> thread.setCancelValue(0)), 1000);
                } else {
                    if (lowPower) {
                        showToast(R.string.low_power_hint);
                        return;
                    }
                    SurroundDialog dialog = new SurroundDialog(getContext());
                    dialog.show();
                    dialog.setOnUnLockListener(() -> {
                        dialog.dismiss();
                        // sendAround() comes first, then a one-second around-value pulse starts
                        // the surround flight.
                        sendAround();
                        SafeCaller.callIfNotNull(hyControlThread, thread -> thread.setAroundValue(1));
                        myHandler.postDelayed(() -> SafeCaller.callIfNotNull(hyControlThread, thread -> thread.setAroundValue(0)), 1000);
                    });
                }
            }

        } else if (id == R.id.btn_uhp) {
            // All of the work is in onClickUHP; this branch has no guards of its own.
            onClickUHP();

        } else if (id == R.id.btn_motor_beep) {//电机鸣叫
            // Motor beep is a plain one-second pulse that runs without a connection or flight
            // check.
            SafeCaller.callIfNotNull(hyControlThread, thread -> thread.setMotorBeepSta(1));
            myHandler.postDelayed(() -> SafeCaller.callIfNotNull(hyControlThread, thread -> thread.setMotorBeepSta(0)), 1000);

        } else if (id == R.id.btn_hitchcock) {//希区柯克移动功能

            // Hitchcock toggles on flightModeManager.isHitchcock(); starting it is gated only by
            // low battery.
            if (!flightModeManager.isHitchcock()) {//没有启动希区柯克

                if (lowPower) {
                    showToast(R.string.low_power_hint);
                    return;
                }

                // Reuses the far-fly animation and hint text with a literal title.
                SlideAnimDialog slidePopup = new SlideAnimDialog(this, SlideAnimDialog.AnimType.FLY_FAR);
                slidePopup.setTitle("希区柯克");
                slidePopup.setMessage(R.string.text_far_fly_hint);
                slidePopup.setSlideText(getString(R.string.point_slide));
                slidePopup.setOnUnLockListener(new SlideUnLockView.OnUnLockListener() {
                    @Override
                    public void onSuccess() {
                        functionPopupWindow.dismiss();
                        slidePopup.dismiss();

                        // Mode is set first so that onTargetTrack(true) starts with HITCHCOCK
                        // active.
                        flightModeManager.activateMode(FlightModeManager.FlightMode.HITCHCOCK);
                        onTargetTrack(true);
                    }
                });
                slidePopup.show();

            } else {//启动了希区柯克
                // Stop sequence: clear the modes, stop target tracking, send the Hitchcock stop
                // command, then run the shared cleanup.
                flightModeManager.deactivateAllModes();
                onTargetTrack(false);
                TargetTrackComm.sendHitchcockStop();
                activeExitTrackCleanup();
            }


        } else if (id == R.id.btn_target_track) {//图像跟踪功能

            // Target tracking applies the same connection, flight, record-mode, resolution and
            // height checks on every product, but has no low-battery check.
            if (!MyApplication.getInstance().isConnected()) {
                showToast(R.string.text_no_connect);
                return;
            }

            if (!isFlying) {
                showToast(R.string.该功能只能在飞行中使用);
                return;
            }
            if (ShootEnum.recordMode != ShootEnum.RecordMode.COMMON) {
                showToast(R.string.录像模式为正常模式_才能使用该功能);
                return;
            }
            if (SpManager.getInstance().getTFResolution() != 3) {
                showToast(R.string.分辨率4k使用);
                return;
            }
            if (height < 2) {
                showToast(R.string.该功能只能在2米以上高度操作);
                return;
            }

            if (!flightModeManager.isTargetTrack()) {
                SlideAnimTrackDialog trackDialog = new SlideAnimTrackDialog(getContext());
                trackDialog.setTitle(R.string.text_target_track);
                trackDialog.setMessage(R.string.text_target_track_hint);
                trackDialog.setSlideText(R.string.follow_dialog_slide);
                trackDialog.setOnUnLockListener(new SlideUnLockView.OnUnLockListener() {
                    @Override
                    public void onSuccess() {
                        flightModeManager.activateMode(FlightModeManager.FlightMode.TARGETTRACK);
                        // This branch null-checks functionPopupWindow before each use, unlike most
                        // others.
                        if (functionPopupWindow != null) {
                            functionPopupWindow.setTargetTrackState(true);
                        }
                        trackDialog.dismiss();
                        onTargetTrack(true);

                        updateFunctionIcon();
                    }
                });
                trackDialog.show();

            } else {//启动了图像跟踪
                // Stopping clears every flight mode, resets the popup state, stops tracking and
                // runs the shared exit cleanup, in that order.
                flightModeManager.deactivateAllModes();
                if (functionPopupWindow != null) {
                    functionPopupWindow.setTargetTrackState(false);
                }
                onTargetTrack(false);
                activeExitTrackCleanup();

                updateFunctionIcon();
            }

        } else if (id == R.id.btn_weightless) {//失重穿梭

            // Weightless flight checks connection, flight, record mode and resolution, but not
            // height.
            if (!MyApplication.getInstance().isConnected()) {
                showToast(R.string.text_no_connect);
                return;
            }

            if (!isFlying) {
                showToast(R.string.该功能只能在飞行中使用);
                return;
            }
            if (ShootEnum.recordMode != ShootEnum.RecordMode.COMMON) {
                showToast(R.string.录像模式为正常模式_才能使用该功能);
                return;
            }
            if (SpManager.getInstance().getTFResolution() != 3) {
                showToast(R.string.分辨率4k使用);
                return;
            }

            // isWeightlessState is inherited; while it is set, a tap ends the flight through
            // onWeightlessState(false) with no dialog.
            if (isWeightlessState) {//失重飞行中
                onWeightlessState(false);
            } else {

                // Refused only when both free and total TF space are 0 or less, meaning no card
                // was detected. For example, free 0 with total 32 still proceeds, because total is
                // above zero.
                if (PlayInfo.sdRemainSpace <= 0 && PlayInfo.sdTotalSpace <= 0) {
                    //没有SD卡不能执行
                    showToast(R.string.请插入无人机TF卡后使用);
                    return;

                }

                SlideAnimDialog spiralPop = new SlideAnimDialog(this, SlideAnimDialog.AnimType.WEIGHTLESS);
                spiralPop.setTitle(getString(R.string.失重穿梭));
                spiralPop.setMessage(getString(R.string.开始后_飞行器将前进一段距离));
                spiralPop.setSlideText(getString(R.string.point_slide));
                spiralPop.setOnUnLockListener(new SlideUnLockView.OnUnLockListener() {
                    @Override
                    public void onSuccess() {
                        functionPopupWindow.dismiss();

                        spiralPop.dismiss();//关闭弹窗

                        // After the dialog closes, a 3-step countdown runs, and
                        // onWeightlessState(true) fires when it ends. If mTextCountdownUtil is
                        // null, the dialog closes and nothing starts.
                        if (mTextCountdownUtil != null) {//开始倒计时，并更新UI
                            mTextCountdownUtil.start(3, () -> {
                                //倒计时结束
                                onWeightlessState(true);
                            });
                        }

                    }
                });
                spiralPop.show();
            }


        } else if (id == R.id.btn_comet) {

            // Comet checks flight, record mode, resolution and height, but has no connection
            // check.
            if (!isFlying) {
                showToast(R.string.该功能只能在飞行中使用);
                return;
            }
            if (ShootEnum.recordMode != ShootEnum.RecordMode.COMMON) {
                showToast(R.string.录像模式为正常模式_才能使用该功能);
                return;
            }
            if (SpManager.getInstance().getTFResolution() != 3) {
                showToast(R.string.分辨率4k使用);
                return;
            }
            if (height < 2) {
                showToast(R.string.该功能只能在2米以上高度操作);
                return;
            }


            // flightModeManager.isCometSta() decides the toggle; low battery blocks only the
            // start.
            if (!flightModeManager.isCometSta()) {//没有启动彗星
                if (lowPower) {
                    showToast(R.string.low_power_hint);
                    return;
                }

                SlideAnimCometDialog slidePopup = new SlideAnimCometDialog(this);
                slidePopup.setTitle("彗星");
                slidePopup.setMessage(R.string.text_far_fly_hint);
                slidePopup.setSlideText(getString(R.string.point_slide));
                slidePopup.setOnUnLockListener(new SlideUnLockView.OnUnLockListener() {
                    @Override
                    public void onSuccess() {
                        ControlHyActivity.this.functionPopupWindow.dismiss();
                        slidePopup.dismiss();
                        // Mode is set before onTargetTrack(true), the same order as the other
                        // tracked stunts.
                        flightModeManager.activateMode(FlightModeManager.FlightMode.COMET);
                        functionPopupWindow.setCometFlyState(true);
                        onTargetTrack(true);
                    }
                });
                slidePopup.show();
            } else {//启动了彗星
                // Comet is stopped with the same Hitchcock stop command before the shared cleanup.
                flightModeManager.deactivateAllModes();
                functionPopupWindow.setCometFlyState(false);
                onTargetTrack(false);
                TargetTrackComm.sendHitchcockStop();
                activeExitTrackCleanup();
            }
        } else if (id == R.id.far_fly_btn) {
            // Far fly mirrors sky fly: the F11_S3_PRO path uses FAR_FLY through flightModeManager,
            // other products use the reported FarFlySta and message 6035.
            if (!MyApplication.getInstance().isConnected()) {
                showToast(R.string.text_no_connect);
                return;
            }

            if (SJBaseApplication.PRODUCTS_TYPE == ProductsType.F11_S3_PRO) {
                if (!isFlying) {
                    showToast(R.string.该功能只能在飞行中使用);
                    return;
                }
                if (ShootEnum.recordMode != ShootEnum.RecordMode.COMMON) {
                    showToast(R.string.录像模式为正常模式_才能使用该功能);
                    return;
                }
                if (SpManager.getInstance().getTFResolution() != 3) {
                    showToast(R.string.分辨率4k使用);
                    return;
                }
                if (height < 2) {
                    showToast(R.string.该功能只能在2米以上高度操作);
                    return;
                }


                if (!flightModeManager.isFarFlySta()) {//没有启动远飞
                    if (lowPower) {
                        showToast(R.string.low_power_hint);
                        return;
                    }

                    SlideAnimFarFlyDialog slidePopup = new SlideAnimFarFlyDialog(this);
                    slidePopup.setTitle(R.string.text_far_fly);
                    slidePopup.setMessage(R.string.text_far_fly_track_hint);
                    slidePopup.setSlideText(getString(R.string.point_slide));
                    slidePopup.setOnUnLockListener(new SlideUnLockView.OnUnLockListener() {
                        @Override
                        public void onSuccess() {
                            LogUtils.d("number", SlideAnimFarFlyDialog.number);
                            functionPopupWindow.dismiss();
                            slidePopup.dismiss();
                            flightModeManager.activateMode(FlightModeManager.FlightMode.FAR_FLY);
                            functionPopupWindow.setFarFlyState(true);
                            onTargetTrack(true);
                            updateFunctionIcon();
                        }
                    });
                    slidePopup.show();

                } else {//启动了远飞
                    flightModeManager.deactivateAllModes();
                    functionPopupWindow.setFarFlyState(false);
                    // The cancel pulse is sent only if telemetry still reports FarFlySta == 1.
                    if (sjHyInfo9CBean.FarFlySta == 1) {
                        SafeCaller.callIfNotNull(hyControlThread, thread -> thread.setCancelValue(1));
                        myHandler.postDelayed(() -> SafeCaller.callIfNotNull(hyControlThread, thread -> thread.setCancelValue(0)), 1000);
                    }
                    onTargetTrack(false);
                    activeExitTrackCleanup();
                    updateFunctionIcon();

                }

            } else {

                // Non-F11_S3_PRO toggle driven by the drone's reported FarFlySta.
                if (sjHyInfo9CBean.FarFlySta == 1) {//启动了远飞
                    functionPopupWindow.setFarFlyState(false);
                    SafeCaller.callIfNotNull(hyControlThread, thread -> thread.setCancelValue(1));
                    myHandler.postDelayed(() -> SafeCaller.callIfNotNull(hyControlThread, thread -> thread.setCancelValue(0)), 1000);

                } else {//没有启动远飞
                    if (lowPower) {
                        showToast(R.string.low_power_hint);
                        return;
                    }

                    SlideAnimDialog slidePopup = new SlideAnimDialog(this, SlideAnimDialog.AnimType.FLY_FAR);
                    slidePopup.setTitle(R.string.text_far_fly);
                    slidePopup.setMessage(R.string.text_far_fly_hint);
                    slidePopup.setSlideText(getString(R.string.point_slide));
                    slidePopup.setOnUnLockListener(new SlideUnLockView.OnUnLockListener() {
                        @Override
                        public void onSuccess() {
                            // setFarFly(1) has no reset posted here; message 6035 reaches
                            // myHandler one second later.
                            SafeCaller.callIfNotNull(hyControlThread, thread -> thread.setFarFly(1));

                            ControlHyActivity.this.myHandler.sendEmptyMessageDelayed(6035, 1000);


                            functionPopupWindow.dismiss();
                            slidePopup.dismiss();
                        }
                    });
                    slidePopup.show();
                }
            }

        } else if (id == R.id.fly_line_btn) {
            // The fly-line map cannot run alongside a tracking or stunt mode, so any active mode
            // is closed first through closeAllTrackStunt(true).
            if (flightModeManager.isModeActive()) {
                LogManager.getInstance().addDisplayLog("打开切换地图，关闭跟踪/特技功能");
                closeAllTrackStunt(true);
            }
            //切换地图显示
            if ((int) windowsBtn.getTag() != 1) {
                // Only when the tag is not 1: the map fills its parent with zero margins, and the
                // video view becomes an inset at the bottom, 142 by 80 dp with 13 dp left and
                // bottom margins.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) myMapView.getLayoutParams();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                params.leftMargin = 0;
                params.bottomMargin = 0;
                myMapView.setLayoutParams(params);

                FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) glFrameView.getLayoutParams();
                params1.gravity = Gravity.BOTTOM;
                params1.width = ViewUtils.dp2px(getContext(), 142);
                params1.height = ViewUtils.dp2px(getContext(), 80);
                params1.leftMargin = ViewUtils.dp2px(getContext(), 13);
                params1.bottomMargin = ViewUtils.dp2px(getContext(), 13);
                glFrameView.setLayoutParams(params1);

                // Each bringToFront moves its view above its siblings, so the order map, video,
                // contentView puts the controls on top and the video inset above the full-screen
                // map.
                myMapView.setFullScreen(true);
                myMapView.bringToFront();
                glFrameView.bringToFront();
                contentView.bringToFront();
                ViewUtils.gone(sdStreamLayout);//隐藏SD卡剩余空间流量
                // Tag 1 records that the map is full screen, so a second tap skips the resize but
                // still applies fly-line mode below.
                windowsBtn.setTag(1);
                showAngleBtn.setVisibility(View.VISIBLE);

                // If the angle view was showing, hide it and make the map and video visible again
                // so the new layout is actually seen.
                if (ViewUtils.isVisible(angleView)) {
                    angleView.setVisibility(View.GONE);
                    myMapView.setVisibility(View.VISIBLE);
                    glFrameView.setVisibility(View.VISIBLE);
                }

                functionStuntEnabledMapShow(false);

            }
            //飞行线模式切换地图
            myMapView.setFlyLineMode(true);
            // Fly-line mode and recentring on the phone location are applied every time, whether
            // or not the map was already full screen.
            myMapView.moveMyLocation();

            //隐藏部分按钮
            ViewUtils.gone(toFlyBtn, goHomeBtn, functionBtn, layoutRight,
                    btnAlbum, audioBtn);


        } else if (id == R.id.ptz_angle_btn) {//云台角度
            // Drone types 7, 11 and 12 toggle the steering layout and leave the popup state alone;
            // all other types toggle the gimbal panel.
            if (SJBaseApplication.DRONE_TYPE == 7
                    || SJBaseApplication.DRONE_TYPE == 11
                    || SJBaseApplication.DRONE_TYPE == 12
            ) {
                //关闭、打开
                if (ViewUtils.isVisible(steeringLayout)) {
                    steeringLayout.setVisibility(View.GONE);
                } else {
                    steeringLayout.setVisibility(View.VISIBLE);
                }

            } else {

                // Opening the panel also asks for the gimbal angle once, so the panel does not
                // show stale values until the next update.
                if (ViewUtils.isVisible(ptzLayout)) {
                    functionPopupWindow.setPtzAngleState(false);
                    ptzLayout.setVisibility(View.GONE);
                } else {
                    functionPopupWindow.setPtzAngleState(true);
                    ptzLayout.setVisibility(View.VISIBLE);
                    //立即获取一次云台角度
                    MyApplication.getPTZAngle();
                }
            }


        } else if (id == R.id.zoom_btn) {
            // Zoom checks the connection through SJBaseApplication, like surround.
            if (!SJBaseApplication.getInstance().isConnected()) {
                showToast(R.string.text_no_connect);
                return;
            }

            // On F11_S3_PRO, the zoom level is queried from the camera only when the resolution
            // setting equals 3, and the zoom dialog is shown anchored to contentView either way.
            // Other products show the vertical scale view for 5000 ms.
            if (SJBaseApplication.PRODUCTS_TYPE == ProductsType.F11_S3_PRO) {
                if (SpManager.getInstance().getTFResolution() == 3) {
                    HisiCommandHelper.getZoom();
                }
                HisiZoomDialog.getInstance().show(contentView);
            } else {
                mScaleZoomView.keepDisplayDuration(5000);
            }


        } else if (id == R.id.btn_screen_orientation) {
            // Switching orientation is refused while recording is in progress, to avoid changing
            // the frame mid-recording.
            if (!MyApplication.getInstance().isConnected()) {
                showToast(R.string.text_no_connect);
                return;
            }
            if (ShootEnum.recordState == ShootEnum.RecordState.START) {
                Toast.makeText(getContext(), R.string.录像过程中不能切换横竖屏, Toast.LENGTH_SHORT).show();
                return;
            }
            // 横竖屏切换
            zoomMode = PlayInfo.screenOrientation == ScreenOrientation.LANDSCAPE ? 1 : 0;
            zoomValue = 1;
            HisiCommandHelper.setZoom(zoomMode, zoomValue);
            starRiverView.startStarAnimation();

            ScreenshotsBitmapManager.getInstance().callScreenshotsBitmap(3500);

        } else if (id == R.id.music_btn) {
            // Music edit replaces the control UI with the edit view, then hides and pauses the
            // map.
            if (!MyApplication.getInstance().isConnected()) {
                showToast(R.string.text_no_connect);
                return;
            }
            //显示音乐编辑界面
            contentView.setVisibility(View.GONE);
            editModeView.setVisibility(View.VISIBLE);
            // addView throws IllegalStateException if editModeView already has a parent, so it
            // must have been detached before this branch runs again.
            mLayout.addView(editModeView);
            myMapView.setVisibility(View.GONE);
            myMapView.onPause();

        } else if (id == R.id.vr_btn) {
            // switchVRMode reports the outcome through the listener, and the VR button in the
            // popup follows whichever of onOpen or onClose is called.
            if (!MyApplication.getInstance().isConnected()) {
                showToast(R.string.text_no_connect);
                return;
            }

            FunctionHelper.switchVRMode(new OnSwitchVRModeListener() {
                @Override
                public void onOpen() {
                    functionPopupWindow.setVrState(true);
                }

                @Override
                public void onClose() {
                    functionPopupWindow.setVrState(false);
                }
            });

        } else if (id == R.id.btn_live) {//视频直播

            showSelectedLive("YOUR_LIVE_APP_ID", "YOUR_LIVE_APP_SECRET");

        } else if (id == R.id.filter_btn) {
            // 滤镜
            showFilterDialog();

        } else if (id == R.id.oa_btn) {//避障开关
            // Both directions send the same one-second sport-mode pulse. Only the path that turns
            // avoidance on requires the slide confirmation; the path taken when the popup reports
            // it as on sends the pulse straight away.
            if (functionPopupWindow.isObstacleAvoidance()) {
                SafeCaller.callIfNotNull(hyControlThread, thread -> thread.setSportMode(1));
                myHandler.postDelayed(() -> SafeCaller.callIfNotNull(hyControlThread, thread -> thread.setSportMode(0)), 1000);
            } else {
                UnLookDialog dialog = new UnLookDialog(getContext());
                dialog.setTitle(R.string.tips);
                dialog.setMessage(R.string.避障_温馨提示);
                dialog.setSlideText(R.string.向右滑动确认);
                dialog.setOnUnLockListener(new SlideUnLockView.OnUnLockListener() {
                    @Override
                    public void onSuccess() {
                        dialog.dismiss();
                        SafeCaller.callIfNotNull(hyControlThread, thread -> thread.setSportMode(1));
                        myHandler.postDelayed(() -> SafeCaller.callIfNotNull(hyControlThread, thread -> thread.setSportMode(0)), 1000);
                    }
                });
                dialog.show();
            }

        }
    }

    @Override
    protected void liveState(boolean islive) {
        super.liveState(islive);
        // Assumes the popup already exists when the base class reports live state, because this
        // call has no null check, unlike the one in onWeightlessState.
        functionPopupWindow.setLiveState(islive);
    }

    @Override
    public void onMessage(final EventMessage baseMessage) {
        super.onMessage(baseMessage);
        // Types 600 to 602 re-read the static reticle flags in MoreFragment, so each overlay's
        // visibility follows the setting at the moment the message arrives.
        if (baseMessage.type == EventMessage.TYPE_AUXILIARY_CROSS) {
            ivCross.setVisibility(MoreFragment.isCross ? View.VISIBLE : View.GONE);
        } else if (baseMessage.type == EventMessage.TYPE_AUXILIARY_WELL) {
            ivWell.setVisibility(MoreFragment.isWell ? View.VISIBLE : View.GONE);
        } else if (baseMessage.type == EventMessage.TYPE_AUXILIARY_PLUS_SIGN) {
            ivPlusSign.setVisibility(MoreFragment.isPlusSign ? View.VISIBLE : View.GONE);
        } else if (baseMessage.type == EventMessage.TYPE_DRONE_TEMPERATURE) {
            byte[] data = (byte[]) baseMessage.data;
        } else if (baseMessage.type == EventMessage.TYPE_RC_TEMPERATURE) {
            byte[] data = (byte[]) baseMessage.data;
        } else if (baseMessage.type == EventMessage.ATTRIBUTE_BLE_VERSION_SUCCESS && mBluetoothPopupWindow != null && mBluetoothPopupWindow.isShowing()) {
            mBluetoothPopupWindow.setBleVersion();
        }
    }

    private void sendAround() {
        // Builds one 16-byte UDP frame: three fixed header bytes, the circle payload starting at
        // index 3, and an XOR checksum in the last byte.
        byte[] bytes = new byte[16];

        bytes[0] = (byte) 0x68;
        bytes[1] = (byte) 0x03;
        bytes[2] = (byte) 0x0c;
        LGCycleBean cycleBean = new LGCycleBean();
        cycleBean.CircleGpsLon = 0.0f;
        cycleBean.CircleGpsLat = 0.0f;
        cycleBean.CircleSpeed = 100;
        // Altitude and radius are scaled by 10 and cut down to short, so a dialog value of 3 is
        // sent as 30. Any fraction left after scaling is dropped.
        cycleBean.CircleAltitude = (short) (SurroundDialog.altitude * 10);
        cycleBean.CircleRadius = (short) (SurroundDialog.radius * 10);
        cycleBean.CircleNumber = 0;
        byte[] data = LGDataUtils.convertCycle(cycleBean);
        // The payload must fit in indices 3 to 14 so the checksum at 15 does not overwrite it.
        // More than 13 bytes makes arraycopy throw.
        System.arraycopy(data, 0, bytes, 3, data.length);
        // 校验字节：bytes[1]..bytes[14] 异或
        bytes[15] = (byte) (bytes[1] ^ bytes[2] ^ bytes[3] ^
                bytes[4] ^ bytes[5] ^ bytes[6] ^ bytes[7] ^
                bytes[8] ^ bytes[9] ^ bytes[10] ^ bytes[11] ^ bytes[12] ^ bytes[13] ^ bytes[14]);

        // The frame goes out through the application's UDP command channel and is not sent through
        // hyControlThread.
        MyApplication.getInstance().writeUDPCmd(bytes);
    }

    public void changePhotoUI() {
        // Exactly one of the three photo buttons ends up selected. Any mode other than SINGLE or
        // MULTIPLE_3 selects panorama.
        if (ShootEnum.photoMode == ShootEnum.PhotoMode.SINGLE) {
            btnPhoto.setSelected(true);
            btnPhoto3.setSelected(false);
            btnPhotoPanorama.setSelected(false);
        } else if (ShootEnum.photoMode == ShootEnum.PhotoMode.MULTIPLE_3) {
            btnPhoto.setSelected(false);
            btnPhoto3.setSelected(true);
            btnPhotoPanorama.setSelected(false);
        } else {
            btnPhoto.setSelected(false);
            btnPhoto3.setSelected(false);
            btnPhotoPanorama.setSelected(true);
        }
    }

    private void changeRecordUI() {
        // Exactly one record button ends up selected. Any mode other than DELAY, SLOW or NIGHT
        // falls through to common.
        if (ShootEnum.recordMode == ShootEnum.RecordMode.DELAY) {
            btnDelayed.setSelected(true);
            btnSlow.setSelected(false);
            btnCommon.setSelected(false);
            btnNight.setSelected(false);
        } else if (ShootEnum.recordMode == ShootEnum.RecordMode.SLOW) {
            btnDelayed.setSelected(false);
            btnSlow.setSelected(true);
            btnCommon.setSelected(false);
            btnNight.setSelected(false);
        } else if (ShootEnum.recordMode == ShootEnum.RecordMode.NIGHT) {
            btnDelayed.setSelected(false);
            btnSlow.setSelected(false);
            btnCommon.setSelected(false);
            btnNight.setSelected(true);
        } else {
            btnDelayed.setSelected(false);
            btnSlow.setSelected(false);
            btnCommon.setSelected(true);
            btnNight.setSelected(false);
        }
    }

    private void changeShootUI() {
        // Also sets the inherited isPhoto flag, so the base class sees the same mode as the UI.
        if (ShootEnum.shootMode == ShootEnum.ShootMode.PHOTO) {
            isPhoto = true;
            btnCameraSwitch.setImageResource(R.drawable.ic_hs_shoot_switch_photo);
            btnShoot.switchMode(ShootButton.Mode.PHOTO);
            layoutPhoto.setVisibility(View.VISIBLE);
            layoutVideo.setVisibility(View.GONE);
        } else {
            btnCameraSwitch.setImageResource(R.drawable.ic_hs_shoot_switch_record);
            isPhoto = false;
            layoutPhoto.setVisibility(View.GONE);
            layoutVideo.setVisibility(View.VISIBLE);
            // Delay and slow recording use the SCALE look on the shoot button. Common and night
            // recording use the plain RECORD look.
            if (ShootEnum.recordMode == ShootEnum.RecordMode.DELAY || ShootEnum.recordMode == ShootEnum.RecordMode.SLOW) {
                btnShoot.switchMode(ShootButton.Mode.SCALE);
            } else {
                btnShoot.switchMode(ShootButton.Mode.RECORD);
            }
        }
    }

    public void recordNightSet() {
        // Does nothing when tracking is not available. Otherwise the night button is shown only
        // when the TF resolution is 4K.
        if (!SJBaseApplication.isCanTrack()) return;
        if (!SpManager.getInstance().isTFResolution4K()) {
            ViewUtils.gone(btnNight);
        } else {
            ViewUtils.visible(btnNight);
        }
    }

    @Override
    protected void callRecordVideo() {
        super.callRecordVideo();
        isPhoto = false;
        // If the screen is not in record mode, it switches to common recording first. If it is
        // already in record mode, the chosen record mode is kept.
        if (ShootEnum.shootMode != ShootEnum.ShootMode.RECORD) {
            ShootEnum.shootMode = ShootEnum.ShootMode.RECORD;
            ShootEnum.recordMode = ShootEnum.RecordMode.COMMON;
            btnShoot.switchMode(ShootButton.Mode.RECORD);
            // The shoot and record bars are redrawn only on Hisi devices. On other devices only
            // the shoot button's mode changes.
            if (PlayInfo.isHisi()) {
                changeShootUI();
                changeRecordUI();
            }
        }
        // Fires the shoot button's own click handler, so recording starts through the same path as
        // a user tap.
        btnShoot.callOnClick();
    }

    @Override
    protected void onWeightlessState(boolean isWeightless) {
        super.onWeightlessState(isWeightless);
        // Sets the vision-follow flag on the sender, plus value 75 while weightless and 64
        // otherwise.
        SafeCaller.callIfNotNull(hyControlThread, (thread) -> {
            thread.setVisionFollow(isWeightless);
            if (isWeightless) {
                thread.setWeightless(75);
            } else {
                thread.setWeightless(64);
            }
        });
        // The shoot button is forced into SCALE mode both on entry and on exit, and its record
        // state follows the weightless flag.
        btnShoot.switchMode(ShootButton.Mode.SCALE);
        btnShoot.setRecordState(isWeightless);
        if (isWeightless) {
            HisiCommandHelper.setWeightless(1, 1);
            // Removes any pending message 3042 before posting a new one, so entering again
            // restarts the 58-second timer instead of adding a second timer.
            myHandler.removeMessages(3042);
            myHandler.sendEmptyMessageDelayed(3042, 58 * 1000);
            // While weightless, the camera switch, video bar, album, camera mode and shoot
            // controls are disabled and dimmed. The else branch brings them back.
            ViewUtils.setEnabledByAlpha(btnCameraSwitch, false);
            ViewUtils.setEnabledByAlpha(layoutVideo, false);

            ViewUtils.setEnabledByAlpha(btnAlbum, false);
            ViewUtils.setEnabledByAlpha(btnCameraMode, false);
            ViewUtils.setEnabledByAlpha(btnShoot, false);
            videoTimeChronometer.setVisibility(View.VISIBLE);
            // Clears the tick listener and sets the base to now, so the chronometer counts up from
            // zero from the moment weightless mode starts.
            videoTimeChronometer.setOnChronometerTickListener(null);
            videoTimeChronometer.setBase(SystemClock.elapsedRealtime());
            videoTimeChronometer.start();

        } else {
            ViewUtils.setEnabledByAlpha(btnCameraSwitch, true);
            ViewUtils.setEnabledByAlpha(layoutVideo, true);

            ViewUtils.setEnabledByAlpha(btnAlbum, true);
            ViewUtils.setEnabledByAlpha(btnCameraMode, true);
            ViewUtils.setEnabledByAlpha(btnShoot, true);

            videoTimeChronometer.setVisibility(View.INVISIBLE);
            videoTimeChronometer.stop();
        }
        if (functionPopupWindow != null)
            functionPopupWindow.setStateWeightless(isWeightless);

        updateFunctionIcon();

    }

    @Override
    protected void onGoHomePointStart() {
        super.onGoHomePointStart();

    }

    private void goHomePointStartDelay() {
        // Calls onGoHomePointStart 200 ms later on myHandler, so the call runs on that handler's
        // thread.
        myHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onGoHomePointStart();
            }
        }, 200);
    }

    @Override
    protected void onGoHomePointStop() {
        super.onGoHomePointStop();
    }

    @Override
    protected void onGoHomePointLose() {
        super.onGoHomePointLose();
    }

    @Override
    protected void onGoHomePointMove(int cx, int cy) {
        super.onGoHomePointMove(cx, cy);
    }

    /**
     * 为按钮设置顶部Drawable
     *
     * @param button     目标按钮
     * @param drawableId drawable资源ID
     */
    private void setTopDrawableForButton(Button button, int drawableId) {
        // The drawable found by resource ID replaces all four compound drawables, so any left,
        // right or bottom drawable is cleared.
        Drawable drawable = ContextCompat.getDrawable(getContext(), drawableId);
        // Bounds must be set by hand because setCompoundDrawables draws with the drawable's
        // current bounds. Without them the icon would not show at its intrinsic size.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        button.setCompoundDrawables(null, drawable, null, null);
    }

    @Override
    protected void onTargetTrackResult(TargetTrackModel.TrackResult mTrackResult, boolean isTrackCenter) {
        super.onTargetTrackResult(mTrackResult, isTrackCenter);
        // The result is kept in the inherited field so other code can read the latest result.
        this.mTrackResult = mTrackResult;

        // isSpecial is true only for states 0xAA to 0xAC, the same values that sendSelectedRect
        // sends for far fly, sky fly and spiral.
        isSpecial = mTrackResult.state == 0xAA || mTrackResult.state == 0xAB ||
                mTrackResult.state == 0xAC;

        // 状态为 0x04 或 0xA1 时高亮对焦按钮
        if (mTrackResult.state == 0x04 || mTrackResult.state == 0xA1) {
            setTopDrawableForButton(btnTargetFocus, R.drawable.ic_target_focus_selected);
            btnTargetFocus.setTextColor(Color.parseColor("#FEF800"));
        }
        onTargetTrackingCheck(mTrackResult, isTrackCenter);
    }

    /**
     * 目标追踪检查逻辑
     * 丢失时提示，并显示追踪信息
     */
    private void onTargetTrackingCheck(TargetTrackModel.TrackResult result, boolean isTrackCenter) {
        // 检查追踪丢失状态
        if (result.state == 0x03) {
            // 完全丢失，提示用户
            Toast.makeText(this, R.string.跟随_完全丢失, Toast.LENGTH_SHORT).show();
        }
        // Horizontal center of the box, using 2.0f to avoid integer division. For x=300 and
        // width=40 it gives 320.0, and the second figure shows 640 minus that, also 320.0.
        float center_x = (result.x + result.width / 2.0f);
        // 在文本视图中显示追踪信息
        String trackingInfo = String.format(Locale.ENGLISH,
                "center_x:%.1f,%.1f W:%d,H:%d,角度:%d,State:%#x,Center:%b", center_x, (640.0f - center_x),
                result.width, result.height, mPitchAngle, result.state,
                isTrackCenter);
        // Rewritten on every tracking result, so the label always shows the latest frame.
        tv_track_info.setText(trackingInfo);
    }

    /**
     * Cleanup order: stop tracking, resume stick data, cancel any running stunt, hide the stunt
     * buttons, then reset the track UI.
     */
    @Override
    protected void activeExitTrackCleanup() {

        // 记录用户主动退出
        LogManager.getInstance().addDisplayLog("用户主动退出，取消跟踪和特技");

        // 发送跟踪停止命令
        onSendTrackStop();

        // 恢复控制数据发送
        if (hyControlThread != null) {
            hyControlThread.setSendData(true);
        }

        // 检查并取消正在执行的特技
        if (sjHyInfo9CBean.FarFlySta == 1 ||
                sjHyInfo9CBean.SkyFlySta == 1 ||
                sjHyInfo9CBean.SpiralSta == 1 ||
                isSurround ||
                isComet) {

            // 发送特技取消命令，1秒后复位
            SafeCaller.callIfNotNull(hyControlThread, (thread)->thread.setCancelValue(1));
            // The cancel value stays at 1 for one second and then goes back to 0. This runs only
            // when a stunt was seen as running.
            myHandler.postDelayed(() -> {
                SafeCaller.callIfNotNull(hyControlThread, (thread)->thread.setCancelValue(0));
            }, 1000);
        }

        // 隐藏特技控制按钮
        btnSpecialGo.setVisibility(View.GONE);
        btnSpecialStop.setVisibility(View.GONE);

        // 重置目标跟踪相关UI
        resetTargetTrackUI();
    }

    /**
     * Used when a stunt finishes without the user stopping it. It stops tracking and resets the UI
     * but does not touch the sender's data flag or cancel value.
     */
    private void passiveExitTrackCleanup() {

        // 记录特技完成的信息
        LogManager.getInstance().addDisplayLog("特技功能完成，取消跟踪");
        onSendTrackStop();
        btnSpecialGo.setVisibility(View.GONE);
        btnSpecialStop.setVisibility(View.GONE);

        resetTargetTrackUI();
    }

    /**
     * Starts the stunt for whichever mode flightModeManager reports. A command is sent only when
     * the status in sjHyInfo9CBean, or the local flag, shows that stunt is not already running.
     */
    private void specialGo() {
        String msg = "发送特技跟踪:specialGo,FarFlySta:" + sjHyInfo9CBean.FarFlySta + ",SkyFlySta:" + sjHyInfo9CBean.SkyFlySta + ",SpiralSta:" + sjHyInfo9CBean.SpiralSta +
                ",isSurround:" + isSurround + ",isComet:" + isComet + ",CurrentMode:" + flightModeManager.getCurrentMode();
        LogManager.getInstance().addDisplayLog(msg);
        // The stop button is shown before any check, so it appears even when no command is sent
        // because the stunt is already running.
        btnSpecialStop.setVisibility(View.VISIBLE);
        if (flightModeManager.isFarFlySta()) {
            // The first argument of sendNoFly selects the stunt by branch: 1 far fly, 2 sky fly, 4
            // spiral, 3 surround, 5 comet. The other arguments come from the matching dialog's
            // static settings.
            if (sjHyInfo9CBean.FarFlySta == 0) {
                SendStuntMode.sendNoFly(1, SlideAnimFarFlyDialog.number, 0);
            }
        } else if (flightModeManager.isSkyFlySta()) {
            if (sjHyInfo9CBean.SkyFlySta == 0) {
                SendStuntMode.sendNoFly(2, SlideAnimSkyFlyDialog.number, 0);
            }
        } else if (flightModeManager.isSpiralSta()) {
            if (sjHyInfo9CBean.SpiralSta == 0) {
                // Spiral and surround first send the circle frame from sendAround, then the stunt
                // start.
                sendAround();
                SendStuntMode.sendNoFly(4, 0, 0);
            }
        } else if (flightModeManager.isSurroundSta()) {
            if (!isSurround) {
                sendAround();
                SendStuntMode.sendNoFly(3, SurroundTrackDialog.number, SurroundTrackDialog.direction);
            }
        } else if (flightModeManager.isCometSta()) {
            if (!isComet) {
                SendStuntMode.sendNoFly(5, 0, SlideAnimCometDialog.direction);
            }
        }
    }

    @Override
    protected void sendSelectedRect(TargetTrackModel.DetectionResult detectionResult) {
        // 先调用父类方法
        super.sendSelectedRect(detectionResult);

        // 根据飞行模式确定跟踪类型
        int trackType;
        // The first matching mode wins. With none active the type is 0x04, plain target tracking.
        if (flightModeManager.isFarFlySta()) {
            trackType = 0xAA;
        } else if (flightModeManager.isSkyFlySta()) {
            trackType = 0xAB;
        } else if (flightModeManager.isSpiralSta()) {
            trackType = 0xAC;
        } else if (flightModeManager.isSurroundSta()) {
            trackType = 0xAD;
        } else if (flightModeManager.isHitchcock()) {
            trackType = 0xD0;
        } else if (flightModeManager.isCometSta()) {
            trackType = 0xAF;
        } else {
            trackType = 0x04;
        }

        // 发送跟踪指令
        if (trackType == 0x04) {
            sendSelectedResultRunnable(trackType);
        } else {
            sendSelectedTrackType(trackType);
        }
    }

    @Override
    protected void onTargetState(TargetState mTargetState, boolean isCenter) {
        super.onTargetState(mTargetState, isCenter);
        // The inherited target state is stored here only while some flight mode is active.
        if (flightModeManager.isModeActive()) {
            this.mTargetState = mTargetState;
        }

        // 控制数据发送
        if (hyControlThread != null) {
            // Stick data is paused only when the target is TRACKING and the mode is target track.
            // Any other state or mode resumes it.
            if (mTargetState == TargetState.TRACKING && flightModeManager.isTargetTrack()) {
                hyControlThread.setSendData(false);
            } else {
                hyControlThread.setSendData(true);
            }
        }

        // 处理特技模式（使用统一的状态管理器）
        if (flightModeManager.isStuntModeActive()) {
            // In stunt modes the Go button shows only while tracking and is enabled only when the
            // target is centered. Losing the track hides both Go and Stop.
            if (mTargetState == TargetState.TRACKING) {
                btnSpecialGo.setVisibility(View.VISIBLE);
                ViewUtils.setEnabledByAlpha(btnSpecialGo, isCenter);
            } else {
                btnSpecialGo.setVisibility(View.GONE);
                btnSpecialStop.setVisibility(View.GONE);
            }
        } else {
            // 处理目标跟踪UI（使用统一的状态管理器）
            if (mTargetState == TargetState.TRACKING && flightModeManager.isTargetTrack()) {
                // Outside stunt modes the track layout shows only while tracking in target-track
                // mode. Otherwise it is fully reset.
                layoutTrack.setVisibility(View.VISIBLE);
            } else {
                resetTargetTrackUI();
            }
        }
    }

    /**
     * 重置目标跟踪相关UI到初始状态
     */
    private void resetTargetTrackUI() {
        // Undoes both goTargetTrackUI and the focus highlight, so hidden, recolored or disabled
        // track buttons come back in their default state.
        layoutTrack.setVisibility(View.GONE);
        btnTargetTrackGo.setVisibility(View.GONE);
        btnTargetAccompanyGo.setVisibility(View.GONE);
        btnStopTrack.setVisibility(View.GONE);

        // 恢复所有按钮的默认样式
        setTopDrawableForButton(btnTargetTrack, R.drawable.ic_target_track);
        setTopDrawableForButton(btnTargetAccompany, R.drawable.ic_focus_track);
        setTopDrawableForButton(btnTargetFocus, R.drawable.ic_target_focus);

        // 恢复文本颜色
        btnTargetTrack.setTextColor(Color.WHITE);
        btnTargetAccompany.setTextColor(Color.WHITE);
        btnTargetFocus.setTextColor(Color.WHITE);

        // 显示所有按钮
        btnTargetFocus.setVisibility(View.VISIBLE);
        btnTargetTrack.setVisibility(View.VISIBLE);
        btnTargetAccompany.setVisibility(View.VISIBLE);

        // 启用所有按钮
        VUtils.setEnabledByAlpha(btnTargetTrack, true);
        VUtils.setEnabledByAlpha(btnTargetAccompany, true);
        VUtils.setEnabledByAlpha(btnTargetFocus, true);
    }

    /**
     * 在执行相应操作时更新目标跟踪相关UI到固定状态
     */
    private void goTargetTrackUI() {
        // INVISIBLE rather than GONE keeps the Go buttons' space in the layout, so the Stop button
        // and the mode buttons do not move.
        btnTargetTrackGo.setVisibility(View.INVISIBLE);
        btnTargetAccompanyGo.setVisibility(View.INVISIBLE);
        btnStopTrack.setVisibility(View.VISIBLE);
        // 显示所有按钮
        btnTargetTrack.setVisibility(View.VISIBLE);
        btnTargetAccompany.setVisibility(View.VISIBLE);
        btnTargetFocus.setVisibility(View.VISIBLE);

        // The mode buttons stay visible but are disabled, so no other track mode can be picked
        // until the UI is reset.
        VUtils.setEnabledByAlpha(btnTargetTrack, false);
        VUtils.setEnabledByAlpha(btnTargetAccompany, false);
        VUtils.setEnabledByAlpha(btnTargetFocus, false);
    }

    private void targetTrackGo() {
        // Sends command 0x08 for track and then locks the track buttons. targetAccompanyGo does
        // the same with 0x07.
        sendSelectedResultRunnable(0x08);
        goTargetTrackUI();
    }

    private void targetAccompanyGo() {
        sendSelectedResultRunnable(0x07);
        goTargetTrackUI();
    }

    @OnClick({R.id.audio_btn,
            R.id.btn_camera_switch,
            R.id.btn_camera_mode,
            R.id.btn_common,
            R.id.btn_slow,
            R.id.btn_delayed,
            R.id.btn_photo,
            R.id.btn_photo_3,
            R.id.btn_photo_panorama,
            R.id.btn_album,
            R.id.back_btn,
            R.id.layout_remote_control,
            R.id.to_fly_btn,
            R.id.layout_gps,
            R.id.layout_plane_voltage,
            R.id.go_home_btn,
            R.id.function_btn,
            R.id.distance_tv,
            R.id.vertical_speed_tv,
            R.id.more,
            R.id.send_point_btn,
            R.id.btn_target_track_go,
            R.id.btn_target_accompany_go,
            R.id.btn_target_track,
            R.id.btn_target_accompany,
            R.id.btn_stop_track,
            R.id.btn_cruise,
            R.id.btn_target_focus,
            R.id.sd_stream_tv,
            R.id.show_angle_btn,
            R.id.windows_btn,
            R.id.steering_up_btn,
            R.id.steering_down_btn,
            R.id.ptz_up_btn,
            R.id.ptz_down_btn,
            R.id.btn_special_go,
            R.id.btn_special_stop,
            R.id.btn_activate_4g,
            R.id.btn_switch_4g,
            R.id.btn_exit_goHome,
            R.id.btn_night,
            R.id.btn_test_osd,
            R.id.btn_camera_popup,
            R.id.btn_camera_mode_photo,
            R.id.btn_camera_mode_time_lapse_photography,
            R.id.btn_camera_mode_video
    })
    @Optional
    void onClick(View view) {

        // Any click other than the settings-popup button closes that popup first. The popup's own
        // button is left out so that its case can toggle the popup instead of always reopening it.
        if(view.getId()!=R.id.btn_camera_popup){
            if (ViewUtils.isVisible(popupSetting))
                popupSetting.setVisibility(View.GONE);
        }

        switch (view.getId()) {
            case R.id.audio_btn://语音

                // The tag holds the current audio state as a Boolean and must be set before the
                // first press. Turning on asks for RECORD_AUDIO permission first; turning off just
                // switches back with no check.
                if (!(boolean) audioBtn.getTag()) {
                    RxPermissions rxPermissions = new RxPermissions(this);//在Activity中
                    // The result is observed on the main thread because the callback changes the
                    // button image.
                    rxPermissions.request(Manifest.permission.RECORD_AUDIO)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean aBoolean) {
                                    if (aBoolean) {//权限已被允许
                                        audioBtn.setImageResource(R.drawable.ic_audio_on);
                                        // The tag only turns true after permission is granted; a
                                        // denial or error leaves it false, so the next press asks
                                        // again.
                                        audioBtn.setTag(true);
                                    } else {//权限被拒绝
                                        showToast("No permissions!");
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) {
                                    LogUtils.e(throwable);
                                    showToast("No permissions!");
                                }
                            });
                } else {
                    audioBtn.setImageResource(R.drawable.ic_audio_off);
                    audioBtn.setTag(false);
                }

                break;
            case R.id.back_btn:
                finish();
                break;
            // This case toggles the popup; the guard at the top skips the generic close for this
            // id.
            case R.id.btn_camera_popup:
                if (ViewUtils.isVisible(popupSetting))
                    popupSetting.setVisibility(View.GONE);
                else
                    popupSetting.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_camera_switch://切换照片、录像

                // Flips between PHOTO and RECORD; any other value becomes PHOTO.
                ShootEnum.shootMode = ShootEnum.shootMode == ShootEnum.ShootMode.PHOTO
                        ? ShootEnum.ShootMode.RECORD
                        : ShootEnum.ShootMode.PHOTO;
                if (ShootEnum.shootMode == ShootEnum.ShootMode.PHOTO) {
                    isPhoto = true;
                    btnCameraSwitch.setImageResource(R.drawable.ic_hs_shoot_switch_photo);
                    // In photo mode the button look follows the stored photo sub-mode, so a
                    // panorama choice keeps SCALE.
                    if (ShootEnum.photoMode == ShootEnum.PhotoMode.PANORAMA) {
                        btnShoot.switchMode(ShootButton.Mode.SCALE);
                    } else {
                        btnShoot.switchMode(ShootButton.Mode.PHOTO);
                    }
                    layoutPhoto.setVisibility(View.VISIBLE);
                    layoutVideo.setVisibility(View.GONE);
                } else {
                    btnCameraSwitch.setImageResource(R.drawable.ic_hs_shoot_switch_record);
                    isPhoto = false;
                    layoutPhoto.setVisibility(View.GONE);
                    layoutVideo.setVisibility(View.VISIBLE);
                    // Delayed and slow recording both use SCALE; common and any other record mode
                    // use RECORD.
                    if (ShootEnum.recordMode == ShootEnum.RecordMode.DELAY) {
                        btnShoot.switchMode(ShootButton.Mode.SCALE);
                    } else if (ShootEnum.recordMode == ShootEnum.RecordMode.SLOW) {
                        btnShoot.switchMode(ShootButton.Mode.SCALE);
                    } else {
                        btnShoot.switchMode(ShootButton.Mode.RECORD);
                    }
                }
                break;
            case R.id.btn_camera_mode:
                // The time-lapse speed popup is closed before the mode popup opens, so the two are
                // never shown at once.
                if (tlpSpeedPopupWindow != null && tlpSpeedPopupWindow.isShowing()) {
                    tlpSpeedPopupWindow.dismiss();
                }
                // Lazily created and reused; the isShowing check keeps it from being shown twice.
                if (switchCameraModePopupWindow == null) {
                    switchCameraModePopupWindow = new SwitchCameraModePopupWindow(getContext());
                    switchCameraModePopupWindow.setOnClickListener(this::onClick);
                }
                if (!switchCameraModePopupWindow.isShowing()) {
                    switchCameraModePopupWindow.show(view);
                }
                break;
            // Not in the @OnClick list, so this case runs only when the id reaches this method
            // from elsewhere, such as the camera-mode popup that forwards its clicks here.
            case R.id.btn_camera_mode_panoramic://全景拍照
                btnCameraMode.setImageResource(R.drawable.ic_camera_mode_all_picture);
                SlideAnimDialog slideAnimDialog = new SlideAnimDialog(getContext(), SlideAnimDialog.AnimType.PANORAMIC_PHOTOGRAPHY);
                slideAnimDialog.setTitle(R.string.tips);
                slideAnimDialog.setMessage(R.string.text_panoramic_hint);
                slideAnimDialog.show();
                ShootEnum.shootMode = ShootEnum.ShootMode.PHOTO;
                ShootEnum.photoMode = ShootEnum.PhotoMode.PANORAMA;
                btnShoot.switchMode(ShootButton.Mode.SCALE);

                // Choosing panorama stops gesture detection and clears the gesture photo and video
                // switches in the function popup; updateFunctionIcon refreshes the icon after both
                // threads are handled.
                if (detectorHandThread != null) {
                    detectorHandThread.cancel();
                    detectorHandThread = null;
                    if(functionPopupWindow.isGesturePhoto()){
                        functionPopupWindow.setGesturePhotoState(false);
                    }
                    if(functionPopupWindow.isGestureVideo()){
                        functionPopupWindow.setGestureVideoState(false);
                    }


                }

                // Cancelling image following also turns off touch selection on followView, resets
                // PID state, sets the control thread's rotate value to 64 and posts message 5014
                // to myHandler after 200 ms.
                if (trackThread != null) {
                    trackThread.cancel();
                    trackThread = null;
                    functionPopupWindow.setFollowImageState(false);
                    if (followView != null) {
                        followView.setTouch(false);
                    }
                    FollowUtils.cancelPid();
                    if (hyControlThread != null) {
                        hyControlThread.setRotate(64);
                    }
                    myHandler.sendEmptyMessageDelayed(5014, 200);
                }

                updateFunctionIcon();
                break;
            // Single photo leaves the gesture and follow threads running, unlike panorama and
            // time-lapse.
            case R.id.btn_camera_mode_photo://拍照
                isPhoto = true;
                btnCameraMode.setImageResource(R.drawable.ic_camera_mode_photo);
                ShootEnum.shootMode = ShootEnum.ShootMode.PHOTO;
                ShootEnum.photoMode = ShootEnum.PhotoMode.SINGLE;
                btnShoot.switchMode(ShootButton.Mode.PHOTO);
                break;
            // Time-lapse photo is stored as a RECORD shoot mode with the DELAY record mode, so
            // isPhoto becomes false.
            case R.id.btn_camera_mode_time_lapse_photography://延时拍照
                isPhoto = false;
                btnCameraMode.setImageResource(R.drawable.ic_camera_mode_time_lapse_photography);
                ShootEnum.shootMode = ShootEnum.ShootMode.RECORD;
                ShootEnum.recordMode = ShootEnum.RecordMode.DELAY;
                btnShoot.switchMode(ShootButton.Mode.SCALE);
                // The speed popup is built once, seeded with the current delayTimer; its listener
                // keeps delayTimer and timeLapsePhotographySpeed in step.
                if(tlpSpeedPopupWindow == null){
                    tlpSpeedPopupWindow = new TLPSpeedPopupWindow(getContext(),this.delayTimer);
                    tlpSpeedPopupWindow.setOnSpeedChangeListener(new TLPSpeedPopupWindow.OnSpeedChangeListener() {
                        @Override
                        public void onChange(int delayTimer) {
                            ControlHyActivity.this.delayTimer = delayTimer;
                            // Example: delayTimer 200 with PlayInfo.frameRate 25 gives 200 /
                            // (1000.0 / 25) = 200 / 40 = 5; the int cast drops any fraction.
                            timeLapsePhotographySpeed = (int) (delayTimer / (1000.0 / PlayInfo.frameRate));
                        }
                    });
                }
                // Reads back the popup's current value, so the fields match the popup even when it
                // was built earlier with another value.
                delayTimer = tlpSpeedPopupWindow.getCurrentValue();
                timeLapsePhotographySpeed = (int) (delayTimer / (1000.0 / PlayInfo.frameRate));
                if (!tlpSpeedPopupWindow.isShowing()) {
                    tlpSpeedPopupWindow.show(view);
                }


                // Gesture detection is stopped for time-lapse, but image following is left
                // running.
                if (detectorHandThread != null) {
                    detectorHandThread.cancel();
                    detectorHandThread = null;
                    if(functionPopupWindow.isGesturePhoto()){
                        functionPopupWindow.setGesturePhotoState(false);
                    }
                    if(functionPopupWindow.isGestureVideo()){
                        functionPopupWindow.setGestureVideoState(false);
                    }
                }

                updateFunctionIcon();
                break;
            // Plain video only updates state and the buttons; no device command is sent here.
            case R.id.btn_camera_mode_video://录像
                isPhoto = false;
                btnCameraMode.setImageResource(R.drawable.ic_camera_mode_video);
                ShootEnum.shootMode = ShootEnum.ShootMode.RECORD;
                ShootEnum.recordMode = ShootEnum.RecordMode.COMMON;
                btnShoot.switchMode(ShootButton.Mode.RECORD);
                break;
            // The record-mode buttons share the same guards: they need a connection, do nothing
            // when the mode is already set, and refuse while mTargetState is TRACKING.
            case R.id.btn_common://常规录像
                if (!MyApplication.getInstance().isConnected()) {
                    showToast(R.string.text_no_connect);
                    return;
                }
                if (ShootEnum.recordMode == ShootEnum.RecordMode.COMMON) return;
                if (mTargetState == TargetState.TRACKING) {
                    Toast.makeText(this, R.string.正在使用特技飞行功能_无法切换, Toast.LENGTH_SHORT).show();
                    return;
                }
                starRiverView.startStarAnimation();
                // Requests a screenshot through ScreenshotsBitmapManager with 3500 as its
                // argument, alongside the star animation.
                ScreenshotsBitmapManager.getInstance().callScreenshotsBitmap(3500);
                ShootEnum.recordMode = ShootEnum.RecordMode.COMMON;
                btnShoot.switchMode(ShootButton.Mode.RECORD);
                // The first argument selects the device record mode: 0 here, 1 for slow, 2 for
                // delayed and 3 for night, matching the cases below.
                HisiCommandHelper.setRecordMode(0, 30, 0);
                changeRecordUI();
                // Every record-mode change ends by closing tracking and stunt functions.
                closeAllTrackStunt(true);
                break;
            case R.id.btn_slow://慢速录像
                if (!MyApplication.getInstance().isConnected()) {
                    showToast(R.string.text_no_connect);
                    return;
                }
                if (ShootEnum.recordMode == ShootEnum.RecordMode.SLOW) return;
                if (mTargetState == TargetState.TRACKING) {
                    Toast.makeText(this, R.string.正在使用特技飞行功能_无法切换, Toast.LENGTH_SHORT).show();
                    return;
                }
                starRiverView.startStarAnimation();
                ScreenshotsBitmapManager.getInstance().callScreenshotsBitmap(3500);
                ShootEnum.recordMode = ShootEnum.RecordMode.SLOW;
                btnShoot.switchMode(ShootButton.Mode.SCALE);

                // A new popup each time, seeded with slowFrameRate; its listener stores each new
                // value and sends record mode 1 with it.
                dlPopupWindow = new DLPopupWindow(getContext(), ShootEnum.recordMode, slowFrameRate);
                dlPopupWindow.setOnSpeedChangeListener(new DLPopupWindow.OnSpeedChangeListener() {

                    @Override
                    public void onChange(int speed, int timer) {
                        slowFrameRate = timer;
                        LogUtils.d("CurrentValue", timer);
                        HisiCommandHelper.setRecordMode(1, timer, 0);
                    }
                });
                if (!dlPopupWindow.isShowing()) {
                    dlPopupWindow.show(view);
                }
                // The value is read back after show, so slowFrameRate and the command sent next
                // match what the popup holds.
                slowFrameRate = dlPopupWindow.getCurrentValue();

                LogUtils.d("CurrentValue", dlPopupWindow.getCurrentValue());
                HisiCommandHelper.setRecordMode(1, dlPopupWindow.getCurrentValue(), 0);
                changeRecordUI();
                closeAllTrackStunt(true);
                break;
            case R.id.btn_delayed://延时录像
                if (!MyApplication.getInstance().isConnected()) {
                    showToast(R.string.text_no_connect);
                    return;
                }
                if (ShootEnum.recordMode == ShootEnum.RecordMode.DELAY) return;
                if (mTargetState == TargetState.TRACKING) {
                    Toast.makeText(this, R.string.正在使用特技飞行功能_无法切换, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only the delayed mode makes the stream wait for an I-frame, and it requests no
                // screenshot, unlike the other record modes.
                StreamVideoManager.getInstance().setWaitIFrame(true);
                starRiverView.startStarAnimation();
                ShootEnum.recordMode = ShootEnum.RecordMode.DELAY;
                btnShoot.switchMode(ShootButton.Mode.SCALE);

                // Same pattern as slow, but the popup is seeded with delayTimer, and each change
                // also recomputes timeLapsePhotographySpeed before sending mode 2.
                dlPopupWindow = new DLPopupWindow(getContext(), ShootEnum.recordMode, delayTimer);
                dlPopupWindow.setOnSpeedChangeListener(new DLPopupWindow.OnSpeedChangeListener() {
                    @Override
                    public void onChange(int speed, int delayTimer) {
                        ControlHyActivity.this.delayTimer = delayTimer;
                        timeLapsePhotographySpeed = (int) (delayTimer / (1000.0 / PlayInfo.frameRate));
                        LogUtils.d("CurrentValue", delayTimer);
                        HisiCommandHelper.setRecordMode(2, 30, delayTimer);
                    }

                });
                if (!dlPopupWindow.isShowing()) {
                    dlPopupWindow.show(view);
                }
                delayTimer = dlPopupWindow.getCurrentValue();
                timeLapsePhotographySpeed = (int) (delayTimer / (1000.0 / PlayInfo.frameRate));
                LogUtils.d("CurrentValue", dlPopupWindow.getCurrentValue());
                // Delayed mode passes the delay as the third argument, while the second stays 30.
                HisiCommandHelper.setRecordMode(2, 30, dlPopupWindow.getCurrentValue());
                changeRecordUI();
                closeAllTrackStunt(true);
                break;
            // Photo sub-modes send no command here; they only change ShootEnum.photoMode, the
            // button look and the photo UI. Single and panorama need a connection, while the
            // triple shot does not.
            case R.id.btn_photo:
                if (!MyApplication.getInstance().isConnected()) {
                    showToast(R.string.text_no_connect);
                    return;
                }
                ShootEnum.photoMode = ShootEnum.PhotoMode.SINGLE;
                btnShoot.switchMode(ShootButton.Mode.PHOTO);
                changePhotoUI();
                break;
            case R.id.btn_photo_panorama:
                if (!MyApplication.getInstance().isConnected()) {
                    showToast(R.string.text_no_connect);
                    return;
                }
                // Each panorama choice shows a fresh hint dialog before the button switches to
                // SCALE.
                SlideAnimDialog dialog = new SlideAnimDialog(getContext(), SlideAnimDialog.AnimType.PANORAMIC_PHOTOGRAPHY);
                dialog.setTitle(R.string.tips);
                dialog.setMessage(R.string.text_panoramic_hint);
                dialog.show();
                ShootEnum.photoMode = ShootEnum.PhotoMode.PANORAMA;
                btnShoot.switchMode(ShootButton.Mode.SCALE);
                changePhotoUI();
                break;
            case R.id.btn_photo_3:
                ShootEnum.photoMode = ShootEnum.PhotoMode.MULTIPLE_3;
                btnShoot.switchMode(ShootButton.Mode.PHOTO);
                changePhotoUI();
                break;
            case R.id.btn_album:
                startActivity(MediaActivity.intent(getContext(), MyApplication.SAVE_PATH));
                break;
            case R.id.distance_tv:
                // Debug builds only; in other builds the tap does nothing.
                if (BuildUtils.isDebug()) {
                    if (ViewUtils.isVisible(tvStreamInfo)) {
                        tvStreamInfo.setVisibility(View.GONE);
                    } else {
                        tvStreamInfo.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.layout_remote_control:

                // Relies on mBluetoothPopupWindow already existing; the tap toggles it.
                if (mBluetoothPopupWindow.isShowing()) {
                    mBluetoothPopupWindow.dismiss();
                } else {
                    mBluetoothPopupWindow.show(view);
                }
                break;
            case R.id.layout_gps:
                if (BuildUtils.isDebug()) {
                    if (mSignalPopup == null) {
                        mSignalPopup = new SignalPopup(this);
                    }
                    if (mSignalPopup.isShowing()) {
                        mSignalPopup.dismiss();
                    } else {
                        mSignalPopup.show(view);
                    }
                }
                break;
            case R.id.layout_plane_voltage:
                if (BuildUtils.isDebug()) {
                    tvRcStrength.setVisibility(View.VISIBLE);
                    tvWifiChannel.setVisibility(View.VISIBLE);
                    tvIcTemperature.setVisibility(View.VISIBLE);
                    // Debug-only: the three readout views are shown while the dialog is open and
                    // hidden from its dismiss listener.
                    WifiChannelDialog wifiChannelDialog = new WifiChannelDialog();
                    wifiChannelDialog.show(getSupportFragmentManager(), "WifiChannelDialog");
                    wifiChannelDialog.setOnDismissListener(() -> {
                        tvRcStrength.setVisibility(View.GONE);
                        tvWifiChannel.setVisibility(View.GONE);
                        tvIcTemperature.setVisibility(View.GONE);
                    });
                }
                break;
            case R.id.to_fly_btn:
                showSJFlyLockOrLandDialog();
                break;
            case R.id.go_home_btn:
                if (!MyApplication.getInstance().isConnected()) {
                    showToast(R.string.text_no_connect);
                    return;
                }
                // When not returning, a slide-to-unlock dialog must be completed before going
                // home; when already returning, one tap cancels without any dialog.
                if (!isGoHome) {
                    final UnLookDialog goHomeDialog = new UnLookDialog(getContext());
                    goHomeDialog.setIcon(R.drawable.ic_unlock_back);
                    goHomeDialog.setTitle(R.string.return_title);
                    goHomeDialog.setMessage(R.string.return_mesage);
                    goHomeDialog.setSlideText(R.string.return_slide);
                    goHomeDialog.setOnUnLockListener(new SlideUnLockView.OnUnLockListener() {
                        @Override
                        public void onSuccess() {
                            goHomeDialog.dismiss();
                            isGoHome = true;
                            goHomeBtn.setImageResource(R.drawable.ic_go_home_on);

                            // Going home always drops image following; the toast appears only if a
                            // track thread was running, but the rest of the reset runs either way.
                            if (trackThread != null) {
                                trackThread.cancel();
                                showToast(R.string.clear_the_picture_frame);
                            }
                            trackThread = null;
                            functionPopupWindow.setFollowImageState(false);
                            if (followView != null) {
                                followView.setTouch(false);
                            }
                            FollowUtils.cancelPid();
                            myHandler.sendEmptyMessageDelayed(5014, 200);
                            // Go home is a pulse: 1 now and back to 0 after 1000 ms, with rotate
                            // set to 64 in the same call.
                            SafeCaller.callIfNotNull(hyControlThread, hyThread -> {
                                hyThread.setGoHome(1);
                                hyThread.setRotate(64);
                            });
                            // The reset is posted through myHandler and guarded again, in case the
                            // thread field has become null in the meantime.
                            myHandler.postDelayed(() -> SafeCaller.callIfNotNull(hyControlThread, hyThread -> hyThread.setGoHome(0)), 1000);
                        }
                    });
                    goHomeDialog.show();
                } else {
                    // Cancelling sends a cancel pulse of 1 and then 0 after 1000 ms, and also
                    // clears low-power return through cancelLowperGoHome.
                    isGoHome = false;
                    goHomeBtn.setImageResource(R.drawable.ic_go_home_off);
                    SafeCaller.callIfNotNull(hyControlThread, hyThread -> hyThread.setCancelValue(1));
                    myHandler.postDelayed(() -> SafeCaller.callIfNotNull(hyControlThread, hyThread -> hyThread.setCancelValue(0)), 1000);

                    cancelLowperGoHome(); //取消低电返航

                }
                break;
            case R.id.function_btn:
                // While the function popup reports the weightless state, this press restores the
                // buttons disabled for it instead of opening the popup.
                if (functionPopupWindow.isWeightless()) {
                    onWeightlessState(false);//恢复对于失重情况，disable的按键
                } else {
                    functionPopupWindow.show(findViewById(R.id.function_btn));
                }
                break;
            case R.id.vertical_speed_tv:
                if (BuildUtils.isDebug()) {
                    if (ViewUtils.isVisible(lineChartView)) {
                        tv_tof_raw.setVisibility(View.GONE);
                        lineChartView.setVisibility(View.GONE);
                    } else {
                        tv_tof_raw.setVisibility(View.VISIBLE);
                        lineChartView.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.more:
                // A new settings fragment each time; updateConfigSetting runs when it closes, so
                // the changed settings take effect.
                SettingDialogFragment fragment = new SettingDialogFragment();
                fragment.setOnDismissListener(new SettingDialogFragment.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        updateConfigSetting();
                    }
                });
                fragment.show(getSupportFragmentManager(), "setting");
                break;
            case R.id.send_point_btn:
                // Point flight needs a connection and no low-power flag, and it is skipped while
                // isPointFlight is set.
                if (!MyApplication.getInstance().isConnected()) {
                    showToast(R.string.text_no_connect);
                    return;
                }
                if (lowPower) {
                    showToast(R.string.low_power_hint);
                    return;
                }
                if (isPointFlight) return;
                showSendPointDialog();
                break;
            case R.id.btn_target_track_go:
                // Guard before mTrackResult is read for the size of the tracked box.
                if (mTrackResult == null || mTrackResult.width == 0) {
                    showToast(R.string.跟踪数据异常);
                    return;
                }
                // Integer division: height 250 and width 100 give 2, while height 150 and width
                // 100 give 1.
                int ratio = mTrackResult.height / mTrackResult.width;

                // Refused when the box is too big, meaning width above 90 or height above 240, and
                // either the object id is 0 or the box is at least twice as tall as wide with an
                // id other than 2. Example: id 1, width 100, height 250 gives ratio 2 and is
                // refused; id 2 with the same box passes.
                if ((
                        mTrackObjectId == 0 || ((ratio >= 2) && (mTrackObjectId != 2))
                ) && (
                        (mTrackResult.width > 90 || mTrackResult.height > 240))
                ) {
                    showToast(R.string.为确保安全_请将无人机飞至更远区域);
                } else {
                    // targetTrackGo is handed to mTextCountdownUtil with 3; when that helper is
                    // null the tap does nothing.
                    if (mTextCountdownUtil != null) {
                        mTextCountdownUtil.start(3, this::targetTrackGo);
                    }
                }
                break;
            case R.id.btn_target_accompany_go:
                if (mTrackResult == null) {
                    showToast(R.string.跟踪数据异常);
                    return;
                }
                // Accompany checks only the width: a box wider than 80 is refused, whatever its
                // height or id.
                if (mTrackResult.width > 80) {
                    showToast(R.string.为确保安全_请将无人机飞至更远区域);
                } else {
                    if (mTextCountdownUtil != null) {
                        mTextCountdownUtil.start(3, this::targetAccompanyGo);
                    }
                }
                break;
            //取消跟踪
            case R.id.btn_target_focus:
                // Target focus, stop track and special stop all end through
                // activeExitTrackCleanup.
                activeExitTrackCleanup();
                return;
            //跟踪启动按钮
            case R.id.btn_target_track:
                // Arming tracking hides this button, shows its go button and dims accompany; no
                // command is sent until the go button is pressed.
                setTopDrawableForButton(btnTargetTrack, R.drawable.ic_target_track_selected);
                btnTargetTrack.setTextColor(Color.parseColor("#FEF800"));
                btnTargetTrack.setVisibility(View.INVISIBLE);
                btnTargetTrackGo.setVisibility(View.VISIBLE);

                ViewUtils.setEnabledByAlpha(btnTargetAccompany, false);
                return;
            case R.id.btn_target_accompany:
                setTopDrawableForButton(btnTargetAccompany, R.drawable.ic_focus_track_selected);
                btnTargetAccompany.setTextColor(Color.parseColor("#FEF800"));
                btnTargetAccompany.setVisibility(View.INVISIBLE);
                btnTargetAccompanyGo.setVisibility(View.VISIBLE);

                ViewUtils.setEnabledByAlpha(btnTargetTrack, false);
                return;
            //跟踪取消按钮
            case R.id.btn_stop_track:
                activeExitTrackCleanup();
                return;
            //巡航
            case R.id.btn_cruise:
                // Only stops cruising; with cruise off the press does nothing.
                if (isCruise) {
                    isCruise = false;
                    btnCruise.setVisibility(View.GONE);
                    tvCruise.setVisibility(View.GONE);
                    layoutCruiseTrim.setVisibility(View.GONE);
                    // Cancel pulse to the control thread: 1 now, back to 0 after 1000 ms.
                    SafeCaller.callIfNotNull(hyControlThread, hyThread -> hyThread.setCancelValue(1));
                    myHandler.postDelayed(() -> SafeCaller.callIfNotNull(hyControlThread, hyThread -> hyThread.setCancelValue(0)), 1000);
                }
                return;
            case R.id.sd_stream_tv:
                showSdDeleteDialog();
                break;
            case R.id.show_angle_btn://按了显示图像按钮

                // Only acts when the angle view is hidden. It then hides whichever view is not
                // full screen according to the windowsBtn tag: the video when the map is full, the
                // small map otherwise.
                if (!ViewUtils.isVisible(angleView)) {//没有显示图像时才有效
                    angleView.setVisibility(View.VISIBLE);
                    showAngleBtn.setVisibility(View.GONE);
                    if ((Integer) windowsBtn.getTag() == 1) {//地图全屏时隐藏视频窗口
                        glFrameView.setVisibility(View.GONE);
                        ViewUtils.gone(layoutRight, btnAlbum, audioBtn);
                    } else {//否则隐藏小地图
                        myMapView.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.windows_btn://按了窗按钮

                // Tracking and stunts are closed first when a flight mode is active, since the
                // layout swap follows.
                if(flightModeManager.isModeActive()){
                    LogManager.getInstance().addDisplayLog("打开切换地图，关闭跟踪/特技功能");
                    closeAllTrackStunt(true);//关闭所有的跟踪和特技功能
                }

                // If the angle view is up, the press only closes it and brings back the map, the
                // video and the side buttons, without switching the layout.
                showAngleBtn.setVisibility(View.VISIBLE);
                if (ViewUtils.isVisible(angleView)) {
                    angleView.setVisibility(View.GONE);
                    myMapView.setVisibility(View.VISIBLE);
                    glFrameView.setVisibility(View.VISIBLE);
                    ViewUtils.visible(layoutRight, btnAlbum, audioBtn);
                } else {
                    //windows_btn的tag标记地图是否全屏显示
                    int tag = (int) windowsBtn.getTag() == 0 ? 1 : 0;//（原地图标记取反）
                    windowsBtn.setTag(tag);
                    functionPopupWindow.setShowMap(tag == 1);
                    if (tag == 1) {
                        //如果tag==1,现在要全屏显示地图，glFrameView移到左下角，地图全屏
                        FrameLayout.LayoutParams mapViewParams = ((FrameLayout.LayoutParams) myMapView.getLayoutParams());
                        // Margins are reset to 0 so that the full-screen map is not inset by
                        // values left from its small layout.
                        mapViewParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
                        mapViewParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
                        mapViewParams.leftMargin = 0;
                        mapViewParams.bottomMargin = 0;
                        myMapView.setLayoutParams(mapViewParams);

                        FrameLayout.LayoutParams glFrameViewParams = ((FrameLayout.LayoutParams) glFrameView.getLayoutParams());
                        // The video shrinks to a 142 by 80 dp box at the bottom, 13 dp from the
                        // left and bottom edges, converted to pixels for this display.
                        glFrameViewParams.gravity = Gravity.BOTTOM;
                        glFrameViewParams.width = ViewUtils.dp2px(this, 142);
                        glFrameViewParams.height = ViewUtils.dp2px(this, 80);
                        glFrameViewParams.leftMargin = ViewUtils.dp2px(this, 13);
                        glFrameViewParams.bottomMargin = ViewUtils.dp2px(this, 13);
                        glFrameView.setLayoutParams(glFrameViewParams);


                        // 设置地图全屏
                        myMapView.setFullScreen(true);
                        // Later bringToFront calls end up on top: the map at the back, the small
                        // video over it, then contentView over both.
                        myMapView.bringToFront();
                        glFrameView.bringToFront();
                        contentView.bringToFront();
                        ViewUtils.gone(sdStreamLayout);
                        // Stunt functions are disabled while the map fills the screen and enabled
                        // again when it shrinks.
                        functionStuntEnabledMapShow(false);
                    } else {
                        //tag！=1,现在要缩小显示地图，地图变小，移到左下角，glFrameView占满屏幕
                        FrameLayout.LayoutParams glFrameViewParams = ((FrameLayout.LayoutParams) glFrameView.getLayoutParams());
                        glFrameViewParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
                        glFrameViewParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
                        glFrameViewParams.leftMargin = 0;
                        glFrameViewParams.bottomMargin = 0;
                        glFrameView.setLayoutParams(glFrameViewParams);

                        FrameLayout.LayoutParams mapViewParams = ((FrameLayout.LayoutParams) myMapView.getLayoutParams());
                        // Mirror of the branch above: the map takes the small 142 by 80 dp box and
                        // the video fills the screen.
                        mapViewParams.gravity = Gravity.BOTTOM;
                        mapViewParams.width = ViewUtils.dp2px(this, 142);
                        mapViewParams.height = ViewUtils.dp2px(this, 80);
                        mapViewParams.leftMargin = ViewUtils.dp2px(this, 13);
                        mapViewParams.bottomMargin = ViewUtils.dp2px(this, 13);
                        myMapView.setLayoutParams(mapViewParams);

                        myMapView.setFullScreen(false);
                        // Here the small map is brought forward after the video so it sits above
                        // it, with contentView still on top.
                        glFrameView.bringToFront();
                        myMapView.bringToFront();
                        contentView.bringToFront();
                        ViewUtils.visible(sdStreamLayout);
                        functionStuntEnabledMapShow( true );
                    }
                    // Both layouts recenter the map and show the main buttons again.
                    myMapView.moveMyLocation();
                    //重新显示一批按钮
                    ViewUtils.visible(toFlyBtn, goHomeBtn, functionBtn, layoutRight, btnAlbum, audioBtn);
                }
                break;
            case R.id.steering_up_btn:
                // Steering is a 100 ms pulse: 1 for up, 2 for down, then back to 0.
                SafeCaller.callIfNotNull(hyControlThread, thread -> thread.setPtzV(1));
                myHandler.postDelayed(() -> SafeCaller.callIfNotNull(hyControlThread, thread -> thread.setPtzV(0)), 100);
                break;
            case R.id.steering_down_btn:
                SafeCaller.callIfNotNull(hyControlThread, thread -> thread.setPtzV(2));
                myHandler.postDelayed(() -> SafeCaller.callIfNotNull(hyControlThread, thread -> thread.setPtzV(0)), 100);
                break;
            case R.id.ptz_up_btn:
                // Moves in steps of 9. The check only blocks presses made at 0; a step past the
                // end is left to the bar, since ProgressBar clamps setProgress to its range.
                // Example: progress 5 and an up press asks for -4, and the bar stores 0.
                if (ptzSeekBar.getProgress() > 0) {
                    ptzSeekBar.setProgress(ptzSeekBar.getProgress() - 9);
                    MyApplication.setPTZData(ptzSeekBar.getProgress());
                }
                // The sound plays on every press, even when the bar is already at its end.
                SoundPoolUtils.play(getContext(), R.raw.countdown);
                break;
            case R.id.ptz_down_btn:
                if (ptzSeekBar.getProgress() < ptzSeekBar.getMax()) {
                    ptzSeekBar.setProgress(ptzSeekBar.getProgress() + 9);
                    MyApplication.setPTZData(ptzSeekBar.getProgress());
                }
                SoundPoolUtils.play(getContext(), R.raw.countdown);
                break;
            case R.id.btn_special_go:
                if (mTextCountdownUtil != null) {
                    mTextCountdownUtil.start(3, this::specialGo);
                }
                break;
            case R.id.btn_special_stop:
                activeExitTrackCleanup();
                return;
            case R.id.btn_activate_4g:
                LogUtils.d("isWifiHasLicense=" + PlayInfo.isHasWifiLicense);
                // Activation runs only when no license is registered and the 4G IMEI channel is
                // known; each failing check shows a toast and stops.
                if (PlayInfo.isHasWifiLicense) {
                    Toast.makeText(ControlHyActivity.this, "License已注册过", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(PlayInfo.live4GImei)) {
                    Toast.makeText(ControlHyActivity.this, "IMEI频道为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                LicenseManager.getInstance().activateLicense(PlayInfo.live4GImei, new LicenseCallback<AgoraLicenseActivateData>() {
                    @Override
                    public void onSuccess(AgoraLicenseActivateData resp) {
                        LogUtils.d("激活成功：过期时间=" + resp.getExpireTime());
                        Toast.makeText(ControlHyActivity.this, "激活成功", Toast.LENGTH_SHORT).show();
                        // On success, the license text is sent to the device as bytes and reading
                        // of the RTC channel starts.
                        WifiCommandHelper.set4gLicence(resp.getLicense().getBytes());
                        ReadRtcChannelManager.getInstance().start();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        LogUtils.e("激活失败（" + code + "）：" + msg);
                        Toast.makeText(ControlHyActivity.this, "激活失败：" + msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        LogUtils.e("激活异常：" + throwable.getMessage(), throwable);
                        Toast.makeText(ControlHyActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                    }
                });
                return;
            case R.id.btn_switch_4g:

                // With no RTC channel known, the press asks the device for it and stops; the user
                // has to press again once the channel is set.
                if (TextUtils.isEmpty(PlayInfo.liveRtcChannel)) {
                    HisiCommandHelper.getRctChannel();
                    Toast.makeText(this, "RTC频道为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Switches to the other link: to RTC when not currently on 4G, and back when on
                // it.
                isSwitchRTC = !PlayInfo.is4GMark;
                BaseApplication.getInstance().switchConnection4GAndUsb(isSwitchRTC);
                return;
            case R.id.btn_exit_goHome:
                //复位返航状态
                cancelEmergGoHome();
                cancelLowperGoHome();
                return;
            case R.id.btn_night://夜间录像

                if (!MyApplication.getInstance().isConnected()) {
                    showToast(R.string.text_no_connect);
                    return;
                }
                if (ShootEnum.recordMode == ShootEnum.RecordMode.NIGHT) return;
                // Night recording requires getTFResolution() to return 3; this is checked before
                // the tracking test.
                if (SpManager.getInstance().getTFResolution()!=3) {
                    showToast(R.string.分辨率4k使用);
                    return;
                }
                if (mTargetState == TargetState.TRACKING) {
                    Toast.makeText(this, R.string.正在使用特技飞行功能_无法切换, Toast.LENGTH_SHORT).show();
                    return;
                }
                starRiverView.startStarAnimation();
                ScreenshotsBitmapManager.getInstance().callScreenshotsBitmap(3500);
                ShootEnum.recordMode = ShootEnum.RecordMode.NIGHT;
                btnShoot.switchMode(ShootButton.Mode.RECORD);
                HisiCommandHelper.setRecordMode(3, 30, 0);
                changeRecordUI();
                closeAllTrackStunt(true);
                break;
            case R.id.btn_test_osd:
                // Toggles anti-shake and sends 1 or 0 to the camera; the label then names the
                // action that the next press will take.
                isAntiShake = !isAntiShake;
                if (isAntiShake) {
                    btnTestOsd.setText("关闭防抖");
                    HisiCommandHelper.setAntiShake(1);
                } else {
                    btnTestOsd.setText("打开防抖");
                    HisiCommandHelper.setAntiShake(0);
                }
                break;
        }
    }

    private void onProcessShoot() {
        // With no connection the press only shows a toast; no popup, icon or capture state
        // changes.
        if(!MyApplication.getInstance().isConnected()){
            showToast(R.string.text_no_connect);
            return;
        }
        LogManager.getInstance().addLog("手动点击拍摄按钮\n shootMode= "+ShootEnum.shootMode+"\n photoMode= "+ShootEnum.photoMode+"\n recordMode= "+ShootEnum.recordState+"\n isRecord= "+isRecord);
        // Any open mode or speed popup is dismissed first, so it does not stay on screen while the
        // capture starts.
        if (switchCameraModePopupWindow != null && switchCameraModePopupWindow.isShowing()) {
            switchCameraModePopupWindow.dismiss();
        }

        if (tlpSpeedPopupWindow != null && tlpSpeedPopupWindow.isShowing()) {
            tlpSpeedPopupWindow.dismiss();
        }
        if (dlPopupWindow != null && dlPopupWindow.isShowing()) {
            dlPopupWindow.dismiss();
        }

        // Re-applies the camera-mode icon for the current mode, and only while the button is
        // visible; any record mode other than COMMON gets the time-lapse icon.
        if (ViewUtils.isVisible(btnCameraMode)) {
            if (ShootEnum.shootMode == ShootEnum.ShootMode.PHOTO) {
                if (ShootEnum.photoMode == ShootEnum.PhotoMode.PANORAMA) {
                    btnCameraMode.setImageResource(R.drawable.ic_camera_mode_all_picture);
                } else {
                    btnCameraMode.setImageResource(R.drawable.ic_camera_mode_photo);
                }
            } else {
                if (ShootEnum.recordMode == ShootEnum.RecordMode.COMMON) {
                    btnCameraMode.setImageResource(R.drawable.ic_camera_mode_video);
                } else {
                    btnCameraMode.setImageResource(R.drawable.ic_camera_mode_time_lapse_photography);
                }
            }
        }

        if (ShootEnum.shootMode == ShootEnum.ShootMode.PHOTO) {
            if (ShootEnum.photoMode == ShootEnum.PhotoMode.PANORAMA) {
                // A second press during a panorama stops it; the listener is attached just before
                // each start.
                if (!PanoramicRotateManager.getInstance().isStarted()) {
                    PanoramicRotateManager.getInstance().setOnStateListener(mOnStateListener);
                    PanoramicRotateManager.getInstance().start();
                } else {
                    PanoramicRotateManager.getInstance().stop();
                }
            } else if (ShootEnum.photoMode == ShootEnum.PhotoMode.SINGLE) {
                if (PlayInfo.isHisi()) {
                    StreamVideoManager.getInstance().setRequestIFrame();
                    // Reading the stored value each time keeps the sequence continuous across
                    // activity restarts.
                    photoSeq = SPUtils.getInstance(this).getInt("photoSeq", 1);
                    // Sensor strings containing "586", and any sensor matching neither test, use
                    // photoSingle; only "4653" uses recordPhoto.
                    if (SJBaseApplication.SENSOR.contains("586")) {
                        HisiCommandHelper.photoSingle( photoSeq);
                    } else if (SJBaseApplication.SENSOR.contains("4653")) {
                        HisiCommandHelper.recordPhoto( photoSeq);
                    } else {
                        HisiCommandHelper.photoSingle( photoSeq);
                    }
                    // The stored sequence runs 1 to 254: after a shot with 254 it becomes 255,
                    // hits the bound and is written back as 1.
                    photoSeq++;
                    if (photoSeq >= 255) {
                        photoSeq = 1;
                    }
                    SPUtils.getInstance(this).put("photoSeq", photoSeq);

                    // After every HiSilicon single shot the zoom value is reset to 1 and sent with
                    // the current zoomMode.
                    if (PlayInfo.isHisi()) {
                        //海思还需要重置一下缩放
                        zoomValue = 1;
                        HisiCommandHelper.setZoom(zoomMode, zoomValue);
                    }
                }
                // photograph runs for every single shot, HiSilicon or not, after any HiSilicon
                // command above.
                photograph();
                // The long toast appears only when the TF card reports a non-zero total space and
                // the product is F22_S3_PRO or F11_S3_PRO.
                if (TF_CARD_TOTAL_SPACE != 0 && (SJBaseApplication.PRODUCTS_TYPE == ProductsType.F22_S3_PRO || SJBaseApplication.PRODUCTS_TYPE == ProductsType.F11_S3_PRO)) {
                    Toast.makeText(this, R.string.please_not_operate_drone, Toast.LENGTH_LONG).show();
                }
            }

        } else {
            // Each record mode flips isRecord and passes the new state to record, which picks
            // time-lapse, slow or normal recording from recordMode.
            if (ShootEnum.recordMode == ShootEnum.RecordMode.COMMON) {
                isRecord = !isRecord;
                record(isRecord);

            } else if (ShootEnum.recordMode == ShootEnum.RecordMode.SLOW) {
                isRecord = !isRecord;
                record( isRecord);
            } else {
                isRecord = !isRecord;
                record(isRecord);
            }
        }
    }

    /**
     * Paired with onSavePictureEnd; between the two calls the album, shoot and camera-mode buttons
     * are set through setEnabledByAlpha(false), and the end call sets them back to true.
     */
    @Override
    protected void onSavePictureStart() {
        super.onSavePictureStart();
        ViewUtils.setEnabledByAlpha(btnAlbum, false);
        ViewUtils.setEnabledByAlpha(btnShoot, false);
        ViewUtils.setEnabledByAlpha(btnCameraMode, false);
    }

    @Override
    protected void onSavePictureEnd() {
        super.onSavePictureEnd();
        ViewUtils.setEnabledByAlpha(btnAlbum, true);
        ViewUtils.setEnabledByAlpha(btnShoot, true);
        ViewUtils.setEnabledByAlpha(btnCameraMode, true);
    }

    private void record(  boolean isRecord) {
        if (ShootEnum.recordMode == ShootEnum.RecordMode.DELAY) {
            recordTimeLapse( isRecord, timeLapsePhotographySpeed, RecordListener);
        } else if (ShootEnum.recordMode == ShootEnum.RecordMode.SLOW) {
            recordSlow( isRecord, slowFrameRate, RecordListener);
        } else {
            // audioBtn's tag must hold a Boolean; any other type makes this cast throw
            // ClassCastException.
            recordVideo( isRecord, (Boolean) audioBtn.getTag(), RecordListener);
        }


    }

    private void updateConfigSetting() {
        SpManager spManager = SpManager.getInstance();
        // All three values are read fresh on every call, so settings changed elsewhere take effect
        // the next time this runs.
        showTextAlert = spManager.isShowTextHint();
        playAudio = spManager.isOpenAudio();
        unitType = spManager.getUnit();


        if (showTextAlert) {
            planeAlertTv.setVisibility(View.VISIBLE);

        } else {
            planeAlertTv.setVisibility(View.GONE);
        }

        // Code 10 sets m for distance and height and m/s for both speeds, 5 sets ft and ft/s, and
        // 15 sets m with km/h horizontal and m/s vertical; any other value leaves the labels as
        // they were.
        switch (unitType) {
            case SpManager.UNIT_METRIC_SYSTEM_MS: { //metric system
                distanceUnitTv.setText("m");
                heightUnitTv.setText("m");
                horizontalSpeedUnitTv.setText("m/s");
                verticalSpeedUnitTv.setText("m/s");
            }
            break;
            case SpManager.UNIT_BRITISH_SYSTEM: {
                distanceUnitTv.setText("ft");
                heightUnitTv.setText("ft");
                horizontalSpeedUnitTv.setText("ft/s");
                verticalSpeedUnitTv.setText("ft/s");
            }
            break;
            case SpManager.UNIT_METRIC_SYSTEM_KMH: {
                distanceUnitTv.setText("m");
                heightUnitTv.setText("m");
                horizontalSpeedUnitTv.setText("km/h");
                verticalSpeedUnitTv.setText("m/s");
            }
            break;
        }
        // The fly-line setting is skipped when the map view does not exist yet.
        if (myMapView != null)
            myMapView.setShowToFlyLine(spManager.isShowFlyLine());
    }

    @Override
    protected void sendPointData(List<LngLat> lngLatList) {
        super.sendPointData(lngLatList);
        // A dialog is built only when none is pending, sized from this list; onComplete clears it,
        // so the next upload builds a fresh one from its own list size.
        if (mSendWaypointDialog == null) {
            mSendWaypointDialog = new SendWaypointDialog(this, lngLatList.size());
        }

        mSendWaypointDialog.show();

        // Every point is marked unsent before the upload starts, so flags left over from an
        // earlier upload do not carry over.
        for(LngLat lngLat : lngLatList){
            lngLat.setSendSuccess(false);
        }

        // All points are sent with the single height value held by the activity.
        WaypointManager.getInstance().start(lngLatList, height, new WaypointManager.OnWaypointCallBack() {
            @Override
            public void onSending(int pointSize, int position) {
                if (mSendWaypointDialog != null) mSendWaypointDialog.setProgress(pointSize, position);
                LogManager.getInstance().addDisplayLog("正在发送，航点数量 = "+pointSize+" position = "+ position);
            }

            @Override
            public void onComplete() {
                LogManager.getInstance().addDisplayLog("航点接收成功，开始执行航点");
                Toast.makeText(ControlHyActivity.this, R.string.waypoint_success, Toast.LENGTH_SHORT).show();
                if (mSendWaypointDialog != null) {
                    mSendWaypointDialog.dismiss();
                    mSendWaypointDialog=null;
                }
                // 航点执行标志先置1，1秒后复位为0
                SafeCaller.callIfNotNull(hyControlThread, thread -> thread.setPointValue(1));
                myHandler.postDelayed(() -> SafeCaller.callIfNotNull(hyControlThread, thread -> thread.setPointValue(0)), 1000);
            }
        });
    }

    /**
     * Only one icon can show, so the checks form a priority order and the first true flag wins:
     * with follow-image and around both on, the track icon is shown. Target track reuses the
     * GPS-follow icon.
     */
    private void updateFunctionIcon() {

        // 手势识别得优先级最高
        if (functionPopupWindow.isGesturePhoto()) {
            functionBtn.setImageResource(R.drawable.icon_function_gesture);
        } else if (functionPopupWindow.isGestureVideo()) {
            functionBtn.setImageResource(R.drawable.icon_function_gesture_video);
        }
        else if (functionPopupWindow.isFollowImage()) {
            functionBtn.setImageResource(R.drawable.icon_function_track);
        }
        else if (functionPopupWindow.isFollowGps()) {
            functionBtn.setImageResource(R.drawable.icon_function_gps_follow);
        } else if (functionPopupWindow.isAround()) {
            functionBtn.setImageResource(R.drawable.icon_function_around);
        } else if (functionPopupWindow.isFarFly()) {
            functionBtn.setImageResource(R.drawable.icon_function_far);
        } else if (functionPopupWindow.isSkyFly()) {
            functionBtn.setImageResource(R.drawable.icon_function_sky);
        } else if (functionPopupWindow.isSpiralFly()) {
            functionBtn.setImageResource(R.drawable.icon_function_spiral);
        } else if (functionPopupWindow.isWeightless()) {
            functionBtn.setImageResource(R.drawable.icon_function_weightless);
        } else if (functionPopupWindow.isTargetTrack()) {
            functionBtn.setImageResource(R.drawable.icon_function_gps_follow);
        } else {
            functionBtn.setImageResource(R.drawable.icon_function);
        }
    }

    public void cancelTrack() {
        // Does nothing when no track thread exists; otherwise it also clears the static
        // isImageFollow flag, which other code can read without this activity.
        if (trackThread != null) {
            trackThread.cancel();
            trackThread = null;
            TrackThread.isImageFollow = false;
            //清除跟随标识
            functionPopupWindow.setFollowImageState(false);
            if (followView != null) {
                followView.setTouch(false);
            }
            FollowUtils.cancelPid();
            if (hyControlThread != null) {
                // After the PID state is cancelled, the control thread's rotate value is set to
                // 64.
                hyControlThread.setRotate(64);
            }
            // Message 5014 reaches myHandler 200 ms after the track state is cleared.
            myHandler.sendEmptyMessageDelayed(5014, 200);
        }
    }

    public void cancelGesture() {
        // When no gesture thread runs, both gesture flags are left as they are.
        if (detectorHandThread != null) {
            detectorHandThread.cancel();
            detectorHandThread = null;

            //清除手势标识
            functionPopupWindow.setGestureVideoState(false);
            functionPopupWindow.setGesturePhotoState(false);
        }
    }

    // 紧急返航 - 取消返回
    public void cancelEmergGoHome() {
        // Same 1-then-0 pulse as the waypoint flag: the abort flag is raised for one second, then
        // cleared by the delayed post.
        SafeCaller.callIfNotNull(hyControlThread, thread -> thread.setEmergGoHomeAborted(1));
        myHandler.postDelayed(() -> SafeCaller.callIfNotNull(hyControlThread, thread -> thread.setEmergGoHomeAborted(0)), 1000);
    }

    // 低电1级告警 - 取消返回
    public void cancelLowperGoHome() {
        SafeCaller.callIfNotNull(hyControlThread, thread -> thread.setLowPower1GoHomeAborted(1));
        myHandler.postDelayed(() -> SafeCaller.callIfNotNull(hyControlThread, thread -> thread.setLowPower1GoHomeAborted(0)), 1000);
    }

    /**
     * Does nothing for any product other than F11_S3_PRO. isByUserAction picks active or passive
     * exit cleanup; all other steps are the same.
     */
    private void closeAllTrackStunt(boolean isByUserAction) {
        if (SJBaseApplication.PRODUCTS_TYPE == ProductsType.F11_S3_PRO) {
            if (flightModeManager.isModeActive()) {
                flightModeManager.deactivateAllModes();
                LogManager.getInstance().addDisplayLog("关闭所有特技功能");
                if (functionPopupWindow != null) {
                    functionPopupWindow.setFarFlyState(false);
                    functionPopupWindow.setSkyFlyState(false);
                    functionPopupWindow.setSpiralFlyState(false);
                    functionPopupWindow.setSurroundState(false);
                    functionPopupWindow.setTargetTrackState(false);
                }
                // Detection and target tracking are switched off before the exit cleanup runs, and
                // the icon is refreshed last so it reflects the cleared flags.
                onTargetState(TargetState.DETECTION, false);
                onTargetTrack(false);
                if (isByUserAction) {
                    activeExitTrackCleanup();
                } else {
                    passiveExitTrackCleanup();
                }
                updateFunctionIcon();
            }
            // Weightless state is checked on its own, so it is closed even when no flight mode was
            // active.
            if (isWeightlessState) {
                LogManager.getInstance().addDisplayLog("关闭失重穿梭");
                onWeightlessState(false);
            }
        }
    }

    /**
     * True until the activity starts finishing or is destroyed.
     */
    private boolean isActivityAlive() {
        return !isFinishing() && !isDestroyed();
    }

    /**
     * A view counts as valid only when it exists and is attached to a window.
     */
    private boolean isViewValid(View view) {
        return view != null && view.isAttachedToWindow();
    }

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


                // Flags derived from FlyMode: 1 go home, 2 follow, 3 surround, 11 comet, 4
                // waypoint, 9 cruise.
                isGoHome = lgPlaneHyBean.FlyMode == 1;
                isFollow = lgPlaneHyBean.FlyMode == 2;
                isSurround = lgPlaneHyBean.FlyMode == 3;
                isComet = lgPlaneHyBean.FlyMode == 11;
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
                    case SpManager.UNIT_BRITISH_SYSTEM:   //英制
                        my_distance = TransformationUtils.toMPH(distance);
                        my_height = TransformationUtils.toMPH(height);
                        my_horizontalSpeed = TransformationUtils.toMPH(horizontalSpeed);
                        my_verticalSpeed = TransformationUtils.toMPH(verticalSpeed);
                        string = "英制";
                        break;
                    case SpManager.UNIT_METRIC_SYSTEM_MS:   //公制（m/s）
                        string = "公制（m/s）";
                        break;
                    case SpManager.UNIT_METRIC_SYSTEM_KMH:   //公制（km/h）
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
                            if (mNeedCalibrationDialog == null || !mNeedCalibrationDialog.isShowing()) {
                                if (resetCalibrationDialog == null && !isFirst) {
                                    resetCalibrationDialog = new ResetCalibrationDialog(this);
                                }
                                if (resetCalibrationDialog != null && !resetCalibrationDialog.isShowing()) {
                                    resetCalibrationDialog.show();
                                }
                            }
                        } else if (sjHyInfo9BBean.getThor() > 127 && sjHyInfo9BBean.getYaw() > 127) {
                            if (mNeedCalibrationDialog == null || !mNeedCalibrationDialog.isShowing()) {
                                if (levelCalibrationDialog == null && !isFirst) {
                                    levelCalibrationDialog = new SJLevelCalibrationDialog(this);
                                }
                                if (levelCalibrationDialog != null && !levelCalibrationDialog.isShowing()) {
                                    levelCalibrationDialog.show();
                                }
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
     * Returns the screen to its starting state after the link is lost: it resets zoom, stops any
     * recording, restores the battery and remote fields and the map circle radius, and clears the
     * low-power flag and blink animations.
     */
    private void lostReset() {
        ZoomController.getInstance().resetDefault();
        if (isRecord) {
            record(false);
        }
        droneBatPer = 100;
        droneBatPerC1 = 100;
        lastRemotePer = 100 + 1;
        CustomMapView.CIRCLE_RADIUS = 300;
        lowPower = false;
        // An animation has to be both cancelled and detached; cancelling alone would leave it
        // attached to the view.
        if (planeVoltageIv.getAnimation() != null) {
            planeVoltageIv.getAnimation().cancel();
            planeVoltageIv.setAnimation(null);
        }
        if (planeVoltageTv.getAnimation() != null) {
            planeVoltageTv.getAnimation().cancel();
            planeVoltageTv.setAnimation(null);
        }
        if (remoteControlVIv.getAnimation() != null) {
            remoteControlVIv.getAnimation().cancel();
            remoteControlVIv.setAnimation(null);
        }
        if (remoteControlTv.getAnimation() != null) {
            remoteControlTv.getAnimation().cancel();
            remoteControlTv.setAnimation(null);
        }
        // Default status and track stunts are reset last, after the local fields have been
        // restored.
        setDefaultStatus();
        closeAllTrackStunt(false);
    }

    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        // The base class handles the message first, and then the codes below add this screen's own
        // behaviour.
        switch (msg.what) {
            //切换为单拍模式后触发拍照
            case 5012:
                // Already in photo mode, isPhoto is set only for single-shot mode. In any other
                // mode the screen is forced to single photo first, with the Hisi UI refreshed too.
                // In every case the shoot button is clicked afterwards.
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
                break;
            case 5031:
                planeAlertTv.setText("");
                planeAlertTv.setVisibility(View.GONE);
                break;
            case 5034:
                showDefaultMessage = true;
                break;
            // Messages 6035 to 6037 each pass 0 to one flight-mode setter on the control thread.
            case 6035:
                SafeCaller.callIfNotNull(hyControlThread, thread -> thread.setFarFly(0));
                break;
            case 6036:
                SafeCaller.callIfNotNull(hyControlThread, thread -> thread.setSkyFly(0));
                break;
            case 6037:
                SafeCaller.callIfNotNull(hyControlThread, thread -> thread.setSpiralFly(0));
                break;
            // Repeats itself: while isShowGPSLose stays true, each run shows the warning and
            // schedules the next one 5000 ms later. The removeMessages call beforehand keeps only
            // one pending copy.
            case 6039:
                if (isShowGPSLose) {
                    showToast(R.string.GPS信号丢失_请小心飞行);
                    myHandler.removeMessages(6039);
                    myHandler.sendEmptyMessageDelayed(6039, 5000);
                }
                break;
            case 6041://防抖操作重置
                isPtzSetPro = false;
                break;
            // Closes whichever calibration dialog is open and clears its reference, setting
            // isLevelDismiss to false before each dismiss.
            case 6038:
                if (levelCalibrationDialog != null) {
                    isLevelDismiss = false;
                    levelCalibrationDialog.dismiss();
                    levelCalibrationDialog = null;
                }
                if (resetCalibrationDialog != null) {
                    isLevelDismiss = false;
                    resetCalibrationDialog.dismiss();
                    resetCalibrationDialog = null;
                }
                break;
            case 6040:
                isAudioDelayedPlay = true;
                break;
            // Moves the zoom scale bar to the controller's current level without animation.
            case 6048:
                int scale = ZoomController.getInstance().getScaleLevel();
                LogUtils.d("scaleLevel", scale);
                mScaleZoomView.setPosition(scale, false);
                break;
            case 6047:
                tvCruise.setVisibility(View.GONE);
                break;
            // Plays the constant-speed hint and re-posts itself every 30000 ms for as long as
            // currentMsg is still the cruising message.
            case 6046:
                SoundPoolUtils.play(this, R.raw.hint_constant_speed);
                if (currentMsg == R.string.定速巡航中) {
                    myHandler.sendEmptyMessageDelayed(6046, 30000);
                }
                break;
            case 180502:
                callRecordVideo();
                break;
        }
    }

    /**
     * Converts the home point from fixed-point integers to degrees by dividing by 1E7; for
     * example, a tHomeGpsLon of 1139876543 becomes 113.9876543.
     */
    private void onLiveDataChangedA8(HyA8Bean bean) {
        // 返航点
        mUpdateHomeLon = (double) bean.tHomeGpsLon / 1E7;
        mUpdateHomeLat = (double) bean.tHomeGpsLat / 1E7;
        if (mUpdateHomePointDialog != null) {
            mUpdateHomePointDialog.setHomePointLocation(mUpdateHomeLon, mUpdateHomeLat);
        }
        // Any existing home marker is removed first, so that at most one is shown after the
        // refresh.
        if (myMapView != null && myMapView.isInit()) {//移除返航点
            if (myMapView.toFlyMarkerShowed()) {
                myMapView.cleanPlaneToFlyMarker();
            }
        }
        // -1 is the "no home point" value the fields start with. The marker is redrawn and the
        // location saved only when both coordinates differ from it and the map is initialised.
        if (mUpdateHomeLon != -1.0f && mUpdateHomeLat != -1.0f) {//刷新返航点
            if (myMapView != null && myMapView.isInit()) {
                myMapView.showPlaneToFlyMarker(new LngLat(mUpdateHomeLon, mUpdateHomeLat));
                SpManager.getInstance().saveDroneHomeLocation(mUpdateHomeLon, mUpdateHomeLat);
            }
        }

        // The sound and toast are given only when isSetPointOfNoReturn is true, while the log line
        // is written on every update.
        if (isSetPointOfNoReturn) {
            SoundPoolUtils.play(this, R.raw.hint_return_update);
            showToast(R.string.返航点已刷新);
        }
        LogManager.getInstance().addDisplayLog("返航点已刷新 " + isSetPointOfNoReturn);
        LogUtils.d("返航点位置", bean.toString(), isSetPointOfNoReturn);
    }

    /**
     * 显示避障功能开启的提示toast
     */

    private void showObstacleAvoidanceOpenToast() {
        // Unlike the other toast helpers, this one also plays a sound before showing its inflated
        // layout.
        SoundPoolUtils.play(R.raw.hint_obstacle_avoidance_open);
        Toast toast = new Toast(getContext());
        toast.setView(LayoutInflater.from(getContext()).inflate(R.layout.layout_oa_open_toast, null));
        toast.setDuration(Toast.LENGTH_LONG);//显示时长
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * 显示切换至运动模式的提示toast
     */

    private void showObstacleAvoidanceSwitchToast() {
        // The mode-switch and obstacle-off toasts share one layout and differ only in the title
        // text set on tv_oa_title.
        Toast toast = new Toast(getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_oa_close_toast, null);
        TextView tv = view.findViewById(R.id.tv_oa_title);
        tv.setText(R.string.切换至运动模式);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_LONG);//显示时长
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * 关闭避障的提示toast
     */

    private void showObstacleAvoidanceCloseToast() {
        Toast toast = new Toast(getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_oa_close_toast, null);
        TextView tv = view.findViewById(R.id.tv_oa_title);
        tv.setText(R.string.避障模式已关闭_标题);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_LONG);//显示时长
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * 显示蜂鸣器功能开启的提示toast
     */

    private void showMotorbeepOpenToast() {
        Toast toast = new Toast(getContext());
        toast.setView(LayoutInflater.from(getContext()).inflate(R.layout.layout_motorbeep_open_toast, null));
        toast.setDuration(Toast.LENGTH_LONG);//显示时长
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * 显示关闭蜂鸣器的提示toast
     */

    private void showMotorbeepCloseToast() {
        Toast toast = new Toast(getContext());
        toast.setView(LayoutInflater.from(getContext()).inflate(R.layout.layout_motorbeep_close_toast, null));
        toast.setDuration(Toast.LENGTH_LONG);//显示时长
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * 请使用原装电池toast
     */

    private void showBatLegalToast() {
        // The warning is written to the log each time before the short toast is shown.
        LogManager.getInstance().addLog("请使用原装电池");
        Toast toast = new Toast(getContext());
        toast.setView(LayoutInflater.from(getContext()).inflate(R.layout.layout_batlegal_toast, null));
        toast.setDuration(Toast.LENGTH_SHORT);//显示时长
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * 蓝牙toast
     */

    private void showBluetoothToast(String message) {
        // Keeps the toast in the field, so each call replaces the previous reference.
        toastBluetooth = new Toast(ControlHyActivity.this);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_bluetooth_toast, null);
        TextView tvMessage = (TextView) view.findViewById(R.id.tvMessage);
        toastBluetooth.setView(view);
        tvMessage.setText(message);
        toastBluetooth.setDuration(Toast.LENGTH_SHORT);
        toastBluetooth.setGravity(Gravity.CENTER, 0, 0);
        toastBluetooth.show();
    }

    /**
     * Rate-limits the lower-altitude toast with isReduceToastShow: while it is true, calls do
     * nothing, and a delayed task clears it. A toast that still exists is cancelled and rebuilt
     * (2000 ms lockout). When none exists, a new one is made (1000 ms lockout).
     */
    private void showReduceToast() {
        if (mReduceToast != null && !isReduceToastShow) {
            isReduceToastShow = true;
            mReduceToast.cancel();
            mReduceToast = null;
            mReduceToast = Toast.makeText(getContext(), R.string.请手动降低飞行器高度, Toast.LENGTH_SHORT);
            mReduceToast.show();
            myHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isReduceToastShow = false;
                }
            }, 2000);
        } else if (mReduceToast == null && !isReduceToastShow) {
            // First-time path: there is no previous toast to cancel.
            isReduceToastShow = true;
            mReduceToast = Toast.makeText(getContext(), R.string.请手动降低飞行器高度, Toast.LENGTH_SHORT);
            mReduceToast.show();
            myHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isReduceToastShow = false;
                }
            }, 1000);
        }

    }

    /**
     * Reuses the battery-warning layout, but replaces its message text with the overheating
     * string.
     */
    private void showTemperatureToast() {
        Toast toast = new Toast(getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_batlegal_toast, null);
        TextView tvMessage = (TextView) view.findViewById(R.id.tv_toast_message);
        tvMessage.setText(R.string.无人机温度过高);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_LONG);//显示时长
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * After the base handling, any recording still flagged as active is stopped.
     */
    @Override
    protected void onRecord(boolean isSuccess) {
        super.onRecord(isSuccess);
        if (isRecord) {
            record(false);
        }
    }

    @Override
    protected void onDeviceStatusInfo(DeviceStatus status) {
        super.onDeviceStatusInfo(status);
        // Shows all four status values on a single debug line, then passes the CPU temperature on
        // to the same check used for the device reply 54.
        tv_temp_info.setText("CPU温度: " + status.cpuTemperature + " , " +
                "WIFI温度: " + status.wifiTemperature + " , " +
                "WIFI信号: " + status.wifiSignalStrength + " , " +
                "4G信号: " + status.live4gSignalStrength);
        onCpuTemperature(status.cpuTemperature);
    }

    /**
     * Every reading updates the label and is logged. A reading below 100 resets the counter and
     * returns. Readings of 100 or more count up, and on the fourth in a row (100, 105, 101, 102)
     * the toast is shown and the count restarts at 0.
     */
    private void onCpuTemperature(int temperatureCpu) {
        tvIcTemperature.setText("温度：" + temperatureCpu);
        LogManager.getInstance().addLog("芯片温度：" + temperatureCpu);
        if (temperatureCpu >= 100) {
            LogManager.getInstance().addLog("无人机温度过高，暂停图像显示");
        } else {
            temperatureCount = 0;
            return;
        }
        temperatureCount++;
        if (temperatureCount >= 4) {
            showTemperatureToast();
            temperatureCount = 0;
        }
    }

    /**
     * Every reply is first passed to the settings popup's ISO layout, and then dispatched on
     * data[4]. Because bytes are signed, command values above 127 arrive negative and match no
     * case.
     */
    @Override
    public void onReceiveData(byte[] data) {
        super.onReceiveData(data);
        if (popupSetting != null) {
            popupSetting.setNotifyStatus(ISOLayout.NOTIFY_STATUS_CODE, data);
        }
        // The payload starts at data[5]; data[6] carries a second value for some replies.
        int i = data[4];
        switch (i) {
            case 98:
                // The PID controls are updated only when the reply can be parsed into a parameter
                // object.
                PID_PARAM_E paramE = TargetTrackHandle.receiveGetPidParamResponse(data);
                if (paramE != null) {
                    updatePidControls(paramE);
                }
                break;
            case 97:
                showToast("设置PID成功 " + (TargetTrackHandle.receiveSetPidParamResponse(data)));
                break;
            case 54:
                // 温度
                int temperature = data[5] & 0xff;
                // Masking with 0xff reads the byte as unsigned, so a byte of -56 becomes 200
                // rather than a negative temperature.
                onCpuTemperature(temperature);
                break;
            case 74:
                int luma = data[5];
                break;
            case 75:
                // 通道号0-255
                int channel = data[5] & 0xff;
                // The channel byte is masked in the same way, giving the 0–255 range.
                tvWifiChannel.setText("信道：" + channel);
                break;
            case 33://获取缩放模式
                // The zoom replies are acted on only for F11_S3_PRO; for other products the method
                // returns here.
                if (SJBaseApplication.PRODUCTS_TYPE != ProductsType.F11_S3_PRO) {
                    return;
                }
                zoomMode = data[5];
                zoomValue = data[6];
                HisiZoomDialog.getInstance().setZoomValue(zoomValue);
                LogUtils.d("获取缩放/横竖屏成功: Mode=" + zoomMode + " Val=" + zoomValue);
                // In the get-zoom reply, only mode 1 changes orientation, to the cropped
                // portrait-landscape view; other modes leave the screen as it is.
                if (zoomMode == 1) {//缩放模式
                    if (functionPopupWindow != null)
                        functionPopupWindow.setStateScreenOrientation(true);
                    FunctionHelper.switchScreenOrientation(ScreenOrientation.PORTRAIT_LANDSCAPE_CORP);
                }
                break;
            case 32://设置缩放模式
                if (SJBaseApplication.PRODUCTS_TYPE != ProductsType.F11_S3_PRO) {
                    return;
                }
                zoomMode = data[5];
                byte zoomVal = data[6];
                LogUtils.d("设置缩放/横竖屏成功 : Mode=" + zoomMode + " Val=" + zoomVal);
                // In the set-zoom reply, mode 0 selects landscape and any other value selects the
                // cropped view. The popup's orientation switch is kept in step with it.
                if (zoomMode == 0) {//横屏模式
                    if (functionPopupWindow != null)
                        functionPopupWindow.setStateScreenOrientation(false);
                    FunctionHelper.switchScreenOrientation(ScreenOrientation.LANDSCAPE);
                } else {//缩放模式
                    if (functionPopupWindow != null)
                        functionPopupWindow.setStateScreenOrientation(true);
                    FunctionHelper.switchScreenOrientation(ScreenOrientation.PORTRAIT_LANDSCAPE_CORP);
                }
                // For sensors whose name contains "586", an OSD command with 0 is sent after the
                // orientation change.
                if (PlayInfo.Sensor.contains("586"))
                    HisiCommandHelper.setOsd(0);
                break;
            case 28://设置录像模式成功
                LogManager.getInstance().addLog("设置录像模式成功 ： " + ShootEnum.recordMode);
                break;
            case 29://获取录像模式成功
                byte mode = data[5];
                LogUtils.d("获取录像模式成功:P: Mode=" + mode + " delay=" + data[6]);
                // The mode bytes are mapped as 3 to NIGHT, 2 to DELAY and 1 to SLOW, with any
                // other value giving COMMON, and then the record UI is redrawn.
                if (mode == 0x03) {
                    ShootEnum.recordMode = ShootEnum.RecordMode.NIGHT;
                } else if (mode == 0x02) {
                    ShootEnum.recordMode = ShootEnum.RecordMode.DELAY;
                } else if (mode == 0x01) {
                    ShootEnum.recordMode = ShootEnum.RecordMode.SLOW;
                } else {
                    ShootEnum.recordMode = ShootEnum.RecordMode.COMMON;
                }
                changeRecordUI();
                break;
            case 30://设置录像分辨率成功
                // The resolution byte is mapped to a stored level: 0x04 or 0x0d to 3, 0x09 or 0x0E
                // to 1, and 0x12 to 4.
                byte value = data[5];
                LogUtils.d("设置录像分辨率成功", (int) value);
                // Event 104 is posted even for an unlisted byte; in that case its data is left
                // unset and nothing is saved.
                EventMessage msg = new EventMessage(EventMessage.TYPE_SETTING_TF_RESOLUTION);
                switch (value) {
                    case 0x04:  //1080P
                    case 0x0d:
                        msg.data = 3;
                        SpManager.getInstance().setTFResolution(3);
                        break;
                    case 0x09:  //2k
                    case 0x0E:
                        msg.data = 1;
                        SpManager.getInstance().setTFResolution(1);
                        break;
                    case 0x12:  //4k
                        msg.data = 4;
                        SpManager.getInstance().setTFResolution(4);
                        break;
                }
                EventBus.getDefault().post(msg);
                if(functionPopupWindow!=null) functionPopupWindow.tf4kSet();
                break;
            case 31://获取录像分辨率模式成功
                byte value1 = data[5];
                LogUtils.d("获取录像分辨率成功:" + value1);
                // Same mapping as reply 30, but it only saves the level, without posting an event.
                switch (value1) {
                    case 0x04:  //1080P
                    case 0x0d:
                        SpManager.getInstance().setTFResolution(3);
                        break;
                    case 0x09:  //2k
                    case 0x0E:
                        SpManager.getInstance().setTFResolution(1);
                        break;
                    case 0x12:  //4k
                        SpManager.getInstance().setTFResolution(4);
                        break;
                }
                if(functionPopupWindow!=null) functionPopupWindow.tf4kSet();
                break;
            case 0x2C://切换防抖成功
                // Confirms the stabilisation switch reply with a plain short toast.
                Toast.makeText(getContext(), "切换防抖成功", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    protected void onLocationChanged(Location location) {
        super.onLocationChanged(location);
        if(mUpdateHomePointDialog != null){
            mUpdateHomePointDialog.setMyLocation(location);
        }

    }

    @Override
    protected void onClickUHP() {
        super.onClickUHP();
        if (((lastIndoorMode == 1) && (lastGpsFine == 0)) || !isFlying){
            Toast.makeText(ControlHyActivity.this, R.string.请在GPS模式下并且起飞后使用, Toast.LENGTH_SHORT).show();
            return;
        }

        if (nowPlaneLat != 0 && nowPlaneLon != 0 && LocationUpdateManager.getInstance().getMyLocation() != null) {
            onUpdateHomePoint(0,0);
            // A new dialog is built on every open and replaces the field, so location updates
            // reach only the newest dialog.
            mUpdateHomePointDialog = new UpdateHomePointDialog();
            mUpdateHomePointDialog.setChangeHomePointListener(this::onUpdateHomePoint);
            mUpdateHomePointDialog.show(getSupportFragmentManager(),"UpdateHomePointDialog");
            if(mUpdateHomeLon != -1 && mUpdateHomeLat != -1){
                mUpdateHomePointDialog.setHomePointLocation(mUpdateHomeLon,mUpdateHomeLat);
            }

            LogManager.getInstance().addDisplayLog("打开返航点更新弹框");
        } else {
            Toast.makeText(ControlHyActivity.this, R.string.飞行器或遥控器未定位, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A zero in either coordinate counts as "no custom home point": (0, 22.5) clears the flag. The
     * values are still passed to SendUpdateHomePoint unchanged.
     */
    protected void onUpdateHomePoint(double lon,double lat){
        //记录更新的值
        if(lon != 0 && lat != 0){
            isSetPointOfNoReturn = true;
        }else{
            isSetPointOfNoReturn = false;
        }
        SendUpdateHomePoint.setUpdateHomePoint(lon,lat);


    }

    @Override
    protected void onNoFlyZonePopup() {
        super.onNoFlyZonePopup();
        if(NFZAirspaceMonitor.getInstance().isNoFlyState() && !isForbidTakeOffSta){
            SafeCaller.callIfNotNull(hyControlThread, thread -> thread.setForbidTakeOff(1));
            //1秒后复位指令
            myHandler.postDelayed(() -> SafeCaller.callIfNotNull(hyControlThread, thread -> thread.setForbidTakeOff(0)), 1000);

        }else if(!NFZAirspaceMonitor.getInstance().isNoFlyState() && isForbidTakeOffSta){
            SafeCaller.callIfNotNull(hyControlThread, thread -> thread.setForbidTakeOff(1));
            //1秒后复位指令
            myHandler.postDelayed(() -> SafeCaller.callIfNotNull(hyControlThread, thread -> thread.setForbidTakeOff(0)), 1000);
        }
    }

    /**
     * Cell voltages arrive in millivolts and are turned into volts before the three pairwise
     * differences are taken. Example: 4150, 4080 and 4140 mV give differences of 0.07, 0.01 and
     * 0.06 V. That breaks the ground limit of 0.06 V but not the flight limit of 0.20 V.
     */
    private void onLiveDataChangedC1(HyReceiveC1Bean hyReceiveC1Bean) {
        droneBatPerC1 = hyReceiveC1Bean.BatPct;
        double batVol1Cell = (double) hyReceiveC1Bean.BatVolCell1 / 1000;
        double batVol2Cell = (double) hyReceiveC1Bean.BatVolCell2 / 1000;
        double batVol3Cell = (double) hyReceiveC1Bean.BatVolCell3 / 1000;
        double vol1and2Diff = Math.abs(batVol1Cell - batVol2Cell);
        double vol1and3Diff = Math.abs(batVol1Cell - batVol3Cell);
        double vol2and3Diff = Math.abs(batVol2Cell - batVol3Cell);
        String batDiffStr = String.format(Locale.ENGLISH, "电池电压差值：电芯1: %.2fV  电芯2: %.2fV 电芯3: %.2fV", vol1and2Diff, vol1and3Diff, vol2and3Diff);

        LogManager.getInstance().addLog(batDiffStr);

        double cellLimit;
        double countLimit;
        if (isFlying){
            cellLimit = 0.20;
            countLimit = 20;
        }else {
            cellLimit = 0.06;
            countLimit = 10;
        }
        // One pair above the limit is enough to count. When all pairs are within the limit, the
        // counter resets and any open warning is dismissed and released.
        if (vol1and2Diff > cellLimit || vol1and3Diff > cellLimit || vol2and3Diff > cellLimit) {
            //压差超过阈值，计数累加
            batUnbalanced++;

        }else{
            batUnbalanced = 0;
            if(mInquiryBatUnbalanceddialog != null){
                mInquiryBatUnbalanceddialog.dismiss();
                mInquiryBatUnbalanceddialog = null;
            }
        }

        // The limit is strictly exceeded, so the warning needs the 11th consecutive imbalanced
        // packet on the ground or the 21st in flight. The static isBatUnbalancedShow flag is
        // cleared by Cancel, which stops any further warnings from every instance.
        if (batUnbalanced > countLimit && InquiryBatUnbalanceddialog.isBatUnbalancedShow) {
            // The null check runs inside the lock, so at most one warning dialog exists while the
            // field holds it.
            synchronized (this) {
                if (mInquiryBatUnbalanceddialog == null) {
                    mInquiryBatUnbalanceddialog = new InquiryBatUnbalanceddialog(this);
                    // The message is picked from the flight state when the dialog is created and
                    // is not updated if that state later changes.
                    if (isFlying) {
                        mInquiryBatUnbalanceddialog.setMessage(R.string.电池容量不均衡_1);
                    } else {
                        mInquiryBatUnbalanceddialog.setMessage(R.string.电池容量不均衡_2);
                    }
                    mInquiryBatUnbalanceddialog.setOnClickListener(new InquiryBatUnbalanceddialog.OnClickListener() {
                        @Override
                        public void onCancel(Dialog dialog) {
                            dialog.dismiss();
                            InquiryBatUnbalanceddialog.isBatUnbalancedShow = false;
                        }

                        @Override
                        public void onConfirm(Dialog dialog) {

                        }
                    });
                    if (!mInquiryBatUnbalanceddialog.isShowing()) {
                        mInquiryBatUnbalanceddialog.show();
                    }
                }

            }
        }

        // Debug builds only. The estimate scales BatCapacity against 5300 at 43.5 minutes. For
        // example, 2650 gives 0.5 × 43.5 × 60 = 1305 s, shown as 21:45.
        if(BuildUtils.isDebug()){
            // 按电池容量估算剩余飞行时间，单位为秒
            int  totalPlaneTimeInSeconds = (int) Math.round((hyReceiveC1Bean.BatCapacity / 5300.0) * 43.5 * 60);
            // 计算剩余时间的分钟数
            int remainingMinutes = totalPlaneTimeInSeconds / 60;
            // 计算剩余时间的秒数
            int remainingSeconds = totalPlaneTimeInSeconds % 60;
            tv_bat_vol_info.setText(String.format(Locale.ENGLISH, "续航：%d:%02d", remainingMinutes, remainingSeconds));

        }

    }

    /**
     * Without a connection it shows a toast and stops. In flight it offers a slide-to-land dialog.
     * On the ground it offers a slide-to-unlock dialog whose cancel button sends the take-off
     * pulse.
     */
    private void showSJFlyLockOrLandDialog() {
        if (!SJBaseApplication.getInstance().isConnected()) {
            showToast(R.string.text_no_connect);
            return;
        }

        if (isFlying) {
            UnLookDialog dialog = new UnLookDialog(getContext());
            dialog.setIcon(R.drawable.ic_unlock_land);
            dialog.setTitle(R.string.to_land_dialog_title);
            dialog.setMessage(R.string.to_land_dialog_message);
            dialog.setSlideText(R.string.to_land_dialog_slide);
            dialog.setOnUnLockListener(new SlideUnLockView.OnUnLockListener() {
                @Override
                public void onSuccess() {
                    dialog.dismiss();
                    // The take-off/land button stays disabled for the full 1000 ms pulse and is
                    // re-enabled in the same task that resets the value, so the pulse cannot be
                    // sent twice at once.
                    ViewUtils.setEnabledByAlpha(toFlyBtn, false);
                    SafeCaller.callIfNotNull(hyControlThread, thread -> thread.setToLandValue(1));
                    myHandler.postDelayed(() -> SafeCaller.callIfNotNull(hyControlThread, thread -> {
                        thread.setToLandValue(0);
                        ViewUtils.setEnabledByAlpha(toFlyBtn, true);
                    }), 1000);
                }
            });
            dialog.show();
        } else {
            SJUnLookDialog sjUnLookDialog = new SJUnLookDialog(getContext());
            sjUnLookDialog.setIcon(R.drawable.ic_unlock_fly);
            sjUnLookDialog.setTitle(R.string.to_fly_dialog_title);
            sjUnLookDialog.setMessage(R.string.to_fly_dialog_message);
            sjUnLookDialog.setSlideText(getString(R.string.向右滑动解锁));
            sjUnLookDialog.setOnUnLockListener(new SlideUnLockView.OnUnLockListener() {
                @Override
                public void onSuccess() {
                    // Unlocking leaves the dialog open but disables the slider, so the unlock
                    // pulse can be sent only once per dialog.
                    SafeCaller.callIfNotNull(hyControlThread, thread -> thread.setLockValue(1));
                    myHandler.postDelayed(() -> SafeCaller.callIfNotNull(hyControlThread, thread -> {
                        thread.setLockValue(0);
                    }), 1000);
                    sjUnLookDialog.setSlideEnable(false);
                }
            });
            // The listener registered here dismisses the dialog and sends the take-off pulse,
            // disabling the button in the same way as landing does.
            sjUnLookDialog.cancelClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sjUnLookDialog.dismiss();
                    ViewUtils.setEnabledByAlpha(toFlyBtn, false);
                    SafeCaller.callIfNotNull(hyControlThread, thread -> thread.setToFlyValue(1));
                    myHandler.postDelayed(() -> SafeCaller.callIfNotNull(hyControlThread, thread -> {
                        thread.setToFlyValue(0);
                        ViewUtils.setEnabledByAlpha(toFlyBtn, true);
                    }), 1000);
                }
            });
            sjUnLookDialog.show();
        }
    }

    @Override
    protected void onControlGoHome(int coreHomeValue) {
        super.onControlGoHome(coreHomeValue);
        if (hyControlThread != null) {
            hyControlThread.setGoHome(coreHomeValue);
        }
    }

    @Override
    protected void onControlRotate(int value) {
        super.onControlRotate(value);
        if (hyControlThread != null) {
            hyControlThread.setRotate(value);
        }
    }

    @Override
    protected void onVideoStreamInfo(String message) {
        super.onVideoStreamInfo(message);
        if (tvStreamInfo != null) {
            tvStreamInfo.setText(message);
        }
    }

    @Override
    protected void onSwitchTFResolutionChange() {
        super.onSwitchTFResolutionChange();
        LogManager.getInstance().addLog("切换分辨率通知");
        zoomValue = 1;
        zoomMode = 0;
        HisiCommandHelper.setZoom(zoomMode, zoomValue);
        FunctionHelper.setZoomScale(Zoom.CENTER_INVARIANT, zoomValue);
        HisiZoomDialog.getInstance().setZoomValue(zoomValue);
        closeAllTrackStunt(true);
    }

    /**
     * Sets every flight-mode button to the same enabled state, including the gesture photo and
     * video buttons.
     */
    private void functionEnabled(boolean enabled) {
        if (functionPopupWindow != null) {
            functionPopupWindow.setFollowGpsEnabled(enabled);
            functionPopupWindow.setFollowImageEnabled(enabled);
            functionPopupWindow.setTargetTrackEnabled(enabled);
            functionPopupWindow.setFlyLineEnabled(enabled);
            functionPopupWindow.setFarFlyEnabled(enabled);
            functionPopupWindow.setSkyFlyEnabled(enabled);
            functionPopupWindow.setSpiralFlyEnabled(enabled);
            functionPopupWindow.setSurroundBtnEnabled(enabled);
            //手势拍
            functionPopupWindow.setGestureVideoEnabled(enabled);
            functionPopupWindow.setGesturePhotoEnabled(enabled);
        }
    }

    /**
     * An active GPS follow disables surround, image follow, target tracking, fly line and the
     * three stunts. The gesture buttons are left as they are.
     */
    private void functionFollowState(boolean enabled) {
        if (functionPopupWindow != null) {
            functionPopupWindow.setFollowGpsState(enabled);
            functionPopupWindow.setSurroundBtnEnabled(!enabled);
            functionPopupWindow.setFollowImageEnabled(!enabled);
            functionPopupWindow.setTargetTrackEnabled(!enabled);
            functionPopupWindow.setFlyLineEnabled(!enabled);
            functionPopupWindow.setFarFlyEnabled(!enabled);
            functionPopupWindow.setSkyFlyEnabled(!enabled);
            functionPopupWindow.setSpiralFlyEnabled(!enabled);

        }
    }

    /**
     * Mirrors functionFollowState for surround mode. The function icon is refreshed even when the
     * popup is null.
     */
    private void functionSurroundState(boolean enabled) {
        if (functionPopupWindow != null) {
            functionPopupWindow.setSurroundState(enabled);
            functionPopupWindow.setFollowGpsEnabled(!enabled);
            functionPopupWindow.setFollowImageEnabled(!enabled);
            functionPopupWindow.setTargetTrackEnabled(!enabled);
            functionPopupWindow.setFlyLineEnabled(!enabled);
            functionPopupWindow.setFarFlyEnabled(!enabled);
            functionPopupWindow.setSkyFlyEnabled(!enabled);
            functionPopupWindow.setSpiralFlyEnabled(!enabled);
        }

        updateFunctionIcon();
    }

    /**
     * Sets which of the three stunts is active and enables or disables the non-stunt modes. The
     * stunt buttons' own enabled state is left unchanged.
     */
    private void functionStuntEnabled(boolean isFarFlyState, boolean isSkyFlyState, boolean isSpiralFlyState, boolean enabled) {
        if (functionPopupWindow != null) {
            functionPopupWindow.setFarFlyState(isFarFlyState);
            functionPopupWindow.setSkyFlyState(isSkyFlyState);
            functionPopupWindow.setSpiralFlyState(isSpiralFlyState);
            functionPopupWindow.setFollowGpsEnabled(enabled);
            functionPopupWindow.setFollowImageEnabled(enabled);
            functionPopupWindow.setTargetTrackEnabled(enabled);
            functionPopupWindow.setFlyLineEnabled(enabled);
            functionPopupWindow.setSurroundBtnEnabled(enabled);
            functionPopupWindow.setGestureVideoEnabled(enabled);
            functionPopupWindow.setGesturePhotoEnabled(enabled);
        }
    }

    /**
     * Acts only for the F11_S3_PRO product type. For any other type, the popup buttons are left as
     * they are.
     */
    private void functionStuntEnabledMapShow(boolean enabled) {
        if (functionPopupWindow != null && SJBaseApplication.PRODUCTS_TYPE == ProductsType.F11_S3_PRO) {
            functionPopupWindow.setFarFlyEnabled(enabled);
            functionPopupWindow.setSkyFlyEnabled(enabled);
            functionPopupWindow.setSpiralFlyEnabled(enabled);

            functionPopupWindow.setFollowGpsEnabled(enabled);
            functionPopupWindow.setFollowImageEnabled(enabled);
            functionPopupWindow.setTargetTrackEnabled(enabled);
            functionPopupWindow.setSurroundBtnEnabled(enabled);
        }
    }
}
