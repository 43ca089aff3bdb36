/*
 * Runs the main flight-control screen: it turns flight-controller packets, video frames, stream
 * statistics and event-bus notifications into on-screen state, popups and commands sent back to
 * the aircraft. Packets come in through data(cmdId, data), which updates the public flight fields
 * such as isFlying, height and the plane position and then calls protected hooks that subclasses
 * override to redraw. Work that must touch views is posted to myHandler; its callback, built in
 * the constructor, is the single switch for countdowns, photo animation, follow boxes, go-home
 * tracking and SD-card dialogs, and it passes unknown codes to onHandleMessage. onCreate builds
 * the overlay views and worker threads, onResume/onPause pair the EventBus registration, and
 * onDestroy cancels the threads and drops the listeners that onCreate installed.
 */
package com.sj.baselibrary.base;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.opengl.EGLContext;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.sj.baselibrary.R;
import com.sj.baselibrary.bluetooth.BluetoothScanner;
import com.sj.baselibrary.bluetooth.OpenDroneIdDataManager;
import com.sj.baselibrary.bluetooth.data.AircraftObject;
import com.sj.baselibrary.bluetooth.ui.AircraftViewModel;
import com.sj.baselibrary.bluetooth.ui.DetailViewModel;
import com.sj.baselibrary.gohompoint.GoHomePointPidUtils;
import com.sj.baselibrary.gohompoint.GoHomePointView;
import com.sj.baselibrary.gohompoint.GohomePointThread;
import com.sj.baselibrary.hisi.HisiDataObserver;
import com.sj.baselibrary.live.kwai.KwaiManager;
import com.sj.baselibrary.live.manager.LiveManager;
import com.sj.baselibrary.live.tiktok.TikTokDialog;
import com.sj.baselibrary.live.tiktok.TikTokManager;
import com.sj.baselibrary.model.AttributeEvent;
import com.sj.baselibrary.model.EventMessage;
import com.sj.baselibrary.model.LngLat;
import com.sj.baselibrary.model.ProtocolEnum;
import com.sj.baselibrary.music.EditModeView;
import com.sj.baselibrary.nfz.NFZAirspaceDataManager;
import com.sj.baselibrary.nfz.NFZAirspaceMonitor;
import com.sj.baselibrary.nfz.NFZWarningPopup;
import com.sj.baselibrary.nfz.bean.NoFlyBean;
import com.sj.baselibrary.thread.BaseFollowThread;
import com.sj.baselibrary.thread.BluetoothThread;
import com.sj.baselibrary.thread.DetectorHandThread;
import com.sj.baselibrary.thread.GimbalSet;
import com.sj.baselibrary.thread.SJStuntThread;
import com.sj.baselibrary.thread.SendFollowThread;
import com.sj.baselibrary.thread.SendHyFollowThread;
import com.sj.baselibrary.thread.SendParamManager;
import com.sj.baselibrary.thread.TrackThread;
import com.sj.baselibrary.track.SimplifiedTrackView;
import com.sj.baselibrary.track.TargetState;
import com.sj.baselibrary.track.TargetTrackBean;
import com.sj.baselibrary.track.TargetTrackComm;
import com.sj.baselibrary.track.TargetTrackHandle;
import com.sj.baselibrary.track.TargetTrackModel;
import com.sj.baselibrary.track.TargetTrackUtils;
import com.sj.baselibrary.utils.BuildUtils;
import com.sj.baselibrary.utils.CompassUtils;
import com.sj.baselibrary.utils.FlightRecordUtils;
import com.sj.baselibrary.utils.FollowUtils;
import com.sj.baselibrary.utils.LanguageUtils;
import com.sj.baselibrary.utils.LocationUpdateManager;
import com.sj.baselibrary.utils.ModuleUtils;
import com.sj.baselibrary.utils.PanoramicRotateManager;
import com.sj.baselibrary.utils.SDCardManager;
import com.sj.baselibrary.utils.SendSettingParamsUtils;
import com.sj.baselibrary.utils.SharedPreferencesUtils;
import com.sj.baselibrary.utils.ShootAdjustmentManager;
import com.sj.baselibrary.utils.SoundPoolUtils;
import com.sj.baselibrary.utils.SpManager;
import com.sj.baselibrary.utils.TextCountdownUtil;
import com.sj.baselibrary.utils.TipControlUtils;
import com.sj.baselibrary.utils.TransformationUtils;
import com.sj.baselibrary.utils.WeightlessShuttle;
import com.sj.baselibrary.view.BluetoothPopupWindow;
import com.sj.baselibrary.view.CalibrationDialog;
import com.sj.baselibrary.view.CustomMapView;
import com.sj.baselibrary.view.DisCalibrationDialog;
import com.sj.baselibrary.view.DroneAngleView;
import com.sj.baselibrary.view.FilterDialog;
import com.sj.baselibrary.view.FollowView;
import com.sj.baselibrary.view.HisiZoomDialog;
import com.sj.baselibrary.view.ImageAdjustDialog;
import com.sj.baselibrary.view.InquiryDialog;
import com.sj.baselibrary.view.LevelCalibrationDialog;
import com.sj.baselibrary.view.LongDistanceWarnPopupWindow;
import com.sj.baselibrary.view.PTZDialog;
import com.sj.baselibrary.view.PTZPitchDialog;
import com.sj.baselibrary.view.PTZReadyStatsDialog;
import com.sj.baselibrary.view.PTZRollDialog;
import com.sj.baselibrary.view.PTZYawDialog;
import com.sj.baselibrary.view.PhotoAnimView;
import com.sj.baselibrary.view.RefreshDialog;
import com.sj.baselibrary.view.UnLockDialog;
import com.sj.baselibrary.view.UnLookDialog;
import com.sj.baselibrary.view.WarnPopupWindow;
import com.sj.baselibrary.view.ZoomDialog;
import com.sj.convert.DataUtils;
import com.sj.convert.model.FlyInfo;
import com.valdelix.baselibrary.base.BasePlayActivity;
import com.valdelix.baselibrary.connect.image.TakePictureManager;
import com.valdelix.baselibrary.connect.manager.StreamInfoManager;
import com.valdelix.baselibrary.connect.stream.StreamVideoManager;
import com.valdelix.baselibrary.egl.filter.type.FilterType;
import com.valdelix.baselibrary.egl.manager.ParamsManager;
import com.valdelix.baselibrary.egl.util.Zoom;
import com.valdelix.baselibrary.helper.FunctionHelper;
import com.valdelix.baselibrary.hisi.HisiCommandHelper;
import com.valdelix.baselibrary.listeners.AnalysisListener;
import com.valdelix.baselibrary.listeners.GLTextureIdProvider;
import com.valdelix.baselibrary.listeners.OnPhotographListener;
import com.valdelix.baselibrary.listeners.OnRecordListener;
import com.valdelix.baselibrary.listeners.OnSavePicturesListener;
import com.valdelix.baselibrary.log.LogManager;
import com.valdelix.baselibrary.model.MediaPixel;
import com.valdelix.baselibrary.model.NotifyEvent;
import com.valdelix.baselibrary.model.PlayInfo;
import com.valdelix.baselibrary.model.RealTimeStreamInfo;
import com.valdelix.baselibrary.utils.AppUtils;
import com.valdelix.baselibrary.utils.LogRecordUtils;
import com.valdelix.baselibrary.utils.LogUtils;
import com.valdelix.baselibrary.utils.ObjectUtils;
import com.valdelix.baselibrary.utils.ScreenUtils;
import com.valdelix.baselibrary.utils.ViewUtils;
import com.valdelix.baselibrary.widgets.SlideUnLockView;
import com.valdelix.sdk.DeviceStatus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base activity that subclasses extend by overriding the empty protected hooks (onUpdateFlyInfo,
 * onUpdateDistanceInfo, onControlRotate, onGoHomePoint*, onTargetState and others); it receives
 * decoded device data as the AnalysisListener, phone location from the follow thread, and Hisi
 * callbacks from HisiDataObserver.
 */
public class BaseControlActivity extends BasePlayActivity implements AnalysisListener, BaseFollowThread.OnLocationChangedListener, HisiDataObserver.HisiDataListener {

    public static final int GPS_FOLLOW_DISTANCE_MAX = 50;

    /**
     * Message codes for myHandler; NOTIFY_TYPE_STREAM_INFO and NOTIFY_TYPE_PROCESS_NO_DATA are
     * posted from the stream-info listener in onCreate, and each is removed before it is re-sent
     * so at most one of each is queued.
     */
    public static final int NOTIFY_DETECTOR_HAND_PHOTO = 5012;
    public static final int NOTIFY_TYPE_PROCESS_NO_DATA = 3039;
    public static final int NOTIFY_TYPE_LOCK = 3036;
    public static final int NOTIFY_TYPE_DISMISS = 3037;
    public static final int NOTIFY_TYPE_WEIGHTLESS_END = 3042;
    public static final int NOTIFY_TYPE_STREAM_INFO = 5018;

    /**
     * Static so other classes can read it without a reference to the activity; it is overwritten
     * from the flight state on every 4037 packet, and isUnlock always gets the same value there.
     */
    public static boolean isFlying = false;
    public static boolean isUnlock = false;//是否已经解锁

    public static boolean isLowper = false;//是否严重低电压
    public static boolean isLanding = false;//是否陆地飞行

    public static final int MESSAGE_LOAD_NFZ_DATA = 3049;//加载禁飞区信息

    /**
     * 风扇状态，上一次的
     */
    private int lastfanStatus;

    /**
     * Set through onWeightlessState; turning it off also cancels any queued 3042 message and calls
     * WeightlessShuttle.restore().
     */
    protected boolean isWeightlessState;
    /**
     * 记录上一次的arm,用于判断状态
     */
    protected int lastArmed;

    /**
     * TF卡总空间
     */
    protected long TF_CARD_TOTAL_SPACE;

    /**
     * TF卡剩余空间
     */
    protected long TF_CARD_REMAIN_SPACE;

    /**
     * 发起格式化时置为0，首次收到格式化成功或失败时置为1（过滤海思重复回调）
     */
    private final AtomicInteger sdCardFormat = new AtomicInteger(0);

    /**
     * Not handled in the handler switch, so when it fires it falls through to onHandleMessage for
     * a subclass to handle.
     */
    private static final int NOTIFY_PTZ_READY = 5034;
    private static final int NOTIFY_TO_DIALOG_DISSMISS = 5030;

    private static final int NOTIFY_PHOTO_ANIM = 5035;
    /**
     * Total length of the photo-receive animation in milliseconds; onCreate sets it to 10 s or 7 s
     * by device, and the NOTIFY_PHOTO_ANIM step delay is this value divided by 100.
     */
    private static float PHOTO_ANIM_TIME = 7 * 1000.0f;
    public static final int NOTIFY_CLEAN_FOLLOW_RECT = 5014;
    private static final int NOTIFY_CONTINUE_DETECTOR = 5013;

    public CustomMapView myMapView;//地图
    public View glFrameView;
    protected GoHomePointView goHomePointView;//规划指点页面
    protected GohomePointThread gohomePointThread;//规划指点2.0

    public float BatelV = 0;//电压值

    /**
     * Ratios of the 1280x720 frame size to the screen size in pixels; they stay 0 until the first
     * follow selection computes them in initYuvListener.
     */
    private double coefficientX = 0;
    private double coefficientY = 0;

    public SharedPreferencesUtils sharedPreferencesUtils;//sp工具

    public FlightRecordUtils flightRecordUtils;//飞行时间

    protected TextView sdStreamTv;

    public WarnPopupWindow warnPopupWindow;//视频丢帧警告的popup
    public WarnPopupWindow warnPopupWindow2;//视频丢帧警告的popup

    public LongDistanceWarnPopupWindow longDistanceWarnPopupWindow;//长距离警告

    public TrackThread trackThread;//图像跟随

    public DetectorHandThread detectorHandThread;//检测手势
    protected TextView handCountDownTv;

    public BluetoothThread bluetoothThread;//广播

    protected BluetoothPopupWindow mBluetoothPopupWindow;

    public BaseFollowThread sendFollowThread;//定位跟随

    public TipControlUtils tipControlUtils;//设置遥控

    public EditModeView editModeView;//编辑模式

    protected CalibrationDialog calibrationDialog;//校准提示框
    private LevelCalibrationDialog levelCalibrationDialog;//平衡标定标定框
    private DisCalibrationDialog disCalibrationDialog;//云台标定
    protected UnLockDialog unLockDialog;//滑动解锁
    private PTZDialog ptzDialog;//云台矫正
    private PTZReadyStatsDialog readyStatsDialog;
    protected TextCountdownUtil mTextCountdownUtil;

    public RefreshDialog refreshDialog;//提示框

    public SJStuntThread mSjStuntThread;

    public FollowView followView;
    private NFZWarningPopup nfzWarningPopup;
    protected DroneAngleView angleView;

    /**
     * Last known phone location; seeded from LocationUpdateManager in onCreate, replaced in
     * onLocationChanged, and passed to the no-fly-zone loader.
     */
    protected Location mMyLocation;

    public int mIndoorMode;

    /**
     * 俯仰角度、翻滚角度
     */
    public int pitchAngle = 0, rollAngle = 0;

    /**
     * Aircraft longitude and latitude from the 4034 packet; a value of 0 in either one is treated
     * as no fix, so the map marker and saved location are skipped.
     */
    public double nowPlaneLon = 0.0f, nowPlaneLat = 0.0f;
    public float nowPlaneAngle = 0.0f;

    /**
     * Most recent decoded 4037 packet; the 4033 branch re-sends it to onUpdateFlyInfo, so it must
     * be non-null before that call.
     */
    private FlyInfo flyInfo;

    public WarnPopupWindow GpsFinePopupWindow;//GPS精度警告
    protected double goHomePointX = 0;
    protected double goHomePointY = 0;
    protected boolean isGoHomePoint = false;
    protected boolean isSpecial;


    /**
     * The handler is created here rather than in onCreate so that it exists before super.onCreate
     * and any callback it triggers can post messages.
     */
    public BaseControlActivity() {
        // Handler(Callback) binds to the looper of the thread that constructs the activity;
        // returning false at the end also lets the default Handler.handleMessage run, which does
        // nothing for a plain Handler.
        myHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    // Loads no-fly-zone data around mMyLocation; the manager gets this handler so
                    // it can post the 850 to 854 and 800 messages below back onto this thread.
                    case MESSAGE_LOAD_NFZ_DATA: {
                        try {
                            NFZAirspaceDataManager.getInstance().setHandler(myHandler);
                            NFZAirspaceDataManager.getInstance().loadZoneData(mMyLocation);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                    // Sent once from onUpdateFrame when the first frame arrives; the animator
                    // steps the background alpha from 255 down to 0 over 1.5 s so the black
                    // backdrop fades out behind the video.
                    case 3004: {
                        //收到首帧，淡出黑色背景
                        Drawable drawable = glFrameView.getBackground();
                        ValueAnimator animator = ValueAnimator.ofInt(0xFF, 0x00);
                        animator.setDuration(1500);
                        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(@androidx.annotation.NonNull ValueAnimator animation) {
                                Integer value = (Integer) animation.getAnimatedValue();
                                drawable.setAlpha(value);
                            }
                        });
                        animator.start();
                    }
                    break;
                    // In debug builds the stream listener posts the text here, so
                    // onVideoStreamInfo always runs on the handler thread.
                    case NOTIFY_TYPE_STREAM_INFO:
                        onVideoStreamInfo((String) msg.obj);
                        break;
                    // The 850 to 854 cases redraw the no-fly overlay; each map call is wrapped so
                    // a bad NoFlyBean or an uninitialised map only prints a stack trace.
                    case NFZAirspaceDataManager.MESSAGE_ZONE_DRAWER: {
                        NFZAirspaceDataManager.getInstance().drawAreaZone();
                    }
                    break;
                    case NFZAirspaceDataManager.MESSAGE_ZONE_DRAW_POINT: {
                        try {
                            myMapView.addDangerPoint((NoFlyBean) msg.obj);
                        } catch (Exception e) {
                            e.printStackTrace(System.err);
                        }
                    }
                    break;
                    case NFZAirspaceDataManager.MESSAGE_ZONE_DRAW_POLYGON: {
                        try {
                            myMapView.addDangerPolygon((NoFlyBean) msg.obj);
                        } catch (Exception e) {
                            e.printStackTrace(System.err);
                        }
                    }
                    break;
                    case NFZAirspaceDataManager.MESSAGE_ZONE_DRAW_CLEAR: {
                        try {
                            myMapView.cleanNoFlyZone();
                        } catch (Exception e) {
                            e.printStackTrace(System.err);
                        }
                    }
                    break;
                    // Hand-gesture countdown: each message shows one digit that shrinks from 18x
                    // to 1x while fading out over 900 ms, then queues the next digit one second
                    // later.
                    case 180501: {

                        SoundPoolUtils.play(getContext(), R.raw.countdown);
                        AnimationSet set = new AnimationSet(true);
                        ScaleAnimation scaleAnimation = new ScaleAnimation(18, 1, 18, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        scaleAnimation.setDuration(900);
                        set.addAnimation(scaleAnimation);

                        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
                        alphaAnimation.setDuration(900);
                        set.addAnimation(alphaAnimation);

                        set.setFillAfter(true);


                        // A message without an object starts at "3"; "3" also vibrates and queues
                        // "2", "2" queues "1", and any other text, in practice "1", queues
                        // NOTIFY_DETECTOR_HAND_PHOTO, so the photo comes about three seconds after
                        // the start.
                        String text = msg.obj == null ? "3" : (String) msg.obj;
                        handCountDownTv.setText(text);
                        handCountDownTv.startAnimation(set);
                        // A new Message is needed because msg is recycled by the looper once this
                        // callback returns.
                        Message message = new Message();
                        message.what = 180501;
                        switch (text) {
                            case "3":
                                vibrate();
                                message.obj = "2";
                                myHandler.sendMessageDelayed(message, 1000);
                                break;
                            case "2":
                                message.obj = "1";
                                myHandler.sendMessageDelayed(message, 1000);
                                break;
                            default:
                                myHandler.sendEmptyMessageDelayed(NOTIFY_DETECTOR_HAND_PHOTO, 1000);
                                break;
                        }
                    }
                    break;
                    // Gesture result: the subclass handles it, the phone vibrates, and detection
                    // is re-enabled four seconds later through NOTIFY_CONTINUE_DETECTOR.
                    case 180502: {
                        onHandleMessage(msg);
                        vibrate();
                        myHandler.sendEmptyMessageDelayed(NOTIFY_CONTINUE_DETECTOR, 4000);
                    }
                    break;
                    // After the photo the detector stays paused for PHOTO_ANIM_TIME, the same span
                    // as the receive animation, before NOTIFY_CONTINUE_DETECTOR turns it back on.
                    case NOTIFY_DETECTOR_HAND_PHOTO: {
                        //拍照
                        onHandleMessage(msg);
                        myHandler.sendEmptyMessageDelayed(NOTIFY_CONTINUE_DETECTOR, (long) PHOTO_ANIM_TIME);
                    }
                    break;
                    // Drives the photo-receive progress bar one percent per tick; with 7000 ms
                    // each tick waits 70 ms, and after the 101st tick (progress > 100) both views
                    // are hidden and onSavePictureEnd runs.
                    case NOTIFY_PHOTO_ANIM: {
                        photoAnimProgress++;
                        if (photoAnimProgress > 100) {
                            photoAnimView.setVisibility(View.GONE);
                            photoReceiveTv.setVisibility(View.GONE);
                            onSavePictureEnd();
                        } else {
                            photoAnimView.setProgress(photoAnimProgress);
                            photoReceiveTv.setText(getString(R.string.picture_receiving_progress, photoAnimProgress, "%"));
                            myHandler.sendEmptyMessageDelayed(NOTIFY_PHOTO_ANIM, (long) (PHOTO_ANIM_TIME / 100.0f));
                        }
                    }
                    break;
                    // Re-arms the gesture detector after a gesture or photo pause; a null thread
                    // means detection is off and the message is ignored.
                    case NOTIFY_CONTINUE_DETECTOR: {
                        LogUtils.i("---clean---");
                        if (detectorHandThread != null) {
                            detectorHandThread.setAction(true);
                        }
                    }
                    break;
                    // Go-home target point: the array is x and y in frame coordinates, scaled by
                    // goHomePointX/Y to view pixels, and the view draws a square of half-size
                    // getRegion() around it.
                    case 666: {
                        int[] rect1 = (int[]) msg.obj;

                        int x = (int) (rect1[0] * goHomePointX);
                        int y = (int) (rect1[1] * goHomePointY);
                        int region = goHomePointView.getRegion();//得到区域大小
                        goHomePointView.setRect(x - region, y - region, x + region, y + region);
                    }
                    break;
                    // Target lost: the subclass is told first, then the go-home overlay is
                    // cleared.
                    case 667: {
                        onGoHomePointLose();
                        goHomePointView.clean();
                    }
                    break;
                    // Go-home tracking box: array entries are left, top, width and height in the
                    // 1280x720 frame; the drawn box is scaled to view pixels while the PID inputs
                    // use the unscaled centre.
                    case 668: {

                        int[] rect1 = (int[]) msg.obj;
                        int left = (int) (rect1[0] * goHomePointX);
                        int top = (int) (rect1[1] * goHomePointY);
                        int right = (int) (left + rect1[2] * goHomePointX);
                        int bottom = (int) (top + rect1[3] * goHomePointY);

                        goHomePointView.setRectSrc(left, top, right, bottom);

                        int centerX = rect1[0] + rect1[2] / 2;
                        int centerY = rect1[1] + rect1[3] / 2;


                        int anglePid = GoHomePointPidUtils.getPidWidth(centerX);
                        int heightPid = GoHomePointPidUtils.getPidHeight(centerY);


                        // Fraction of the 1280x720 frame the box covers; for example an 800x330
                        // box gives 264000 / 921600, about 0.286, so with height under 6
                        // onGoHomePointStop runs, and onGoHomePointMove still runs afterwards.
                        double rectScale = (rect1[2] * rect1[3]) / (1280.0d * 720.0);
                        LogUtils.d("onGoHomePointMove", rectScale, height);
                        if (rectScale >= 0.28 && height < 6) {
                            onGoHomePointStop();
                        }

                        onGoHomePointMove(anglePid, heightPid);
                    }
                    break;
                    case NFZAirspaceDataManager.MESSAGE_ZONE_DATA_EXCEPTION: {
                        showToast(R.string.禁飞区数据异常);
                    }
                    break;
                    // Image-follow target lost: both follow flags are cleared, the PID is reset, a
                    // rotate value of 64 is sent, and the drawn box is wiped 200 ms later.
                    case 180600: {
                        isFollow = false;
                        TrackThread.isImageFollow = false;
                        LogUtils.e("跟丢了！！！！");

                        FollowUtils.cancelPid();
                        onControlRotate(64);

                        myHandler.sendEmptyMessageDelayed(NOTIFY_CLEAN_FOLLOW_RECT, 200);

                        showToast(R.string.lost_please_reselect_the_target);
                    }
                    break;
                    case 180601: {
                        // Follow box from the tracker in 1280x720 frame units; a box with any zero
                        // entry is skipped, so nothing is drawn or sent for it.
                        int[] rect = (int[]) msg.obj;

                        if (rect[0] != 0 && rect[1] != 0 && rect[2] != 0 && rect[3] != 0) {
                            Rect TargetRect = new Rect();
                            // Dividing by the frame-to-screen ratios maps back to screen pixels;
                            // on a 2560-pixel-wide screen coefficientX is 0.5, so frame x 100
                            // becomes 200 pixels.
                            TargetRect.left = (int) (rect[0] / coefficientX);
                            TargetRect.top = (int) (rect[1] / coefficientY);
                            TargetRect.right = TargetRect.left + (int) (rect[2] / coefficientX);
                            TargetRect.bottom = TargetRect.top + (int) (rect[3] / coefficientY);

                            followView.setFollowRect(TargetRect);


                            // The rotate PID takes the horizontal centre in frame units, and the
                            // command is sent only while isFollow is set, so the box can still be
                            // drawn after following has stopped.
                            int pidAngle = FollowUtils.getPidRotate(rect[0] + rect[2] / 2);
                            if (isFollow) {
                                onControlRotate(pidAngle);
                            }
                        }
                    }
                    break;
                    case 180602: {
                        LogUtils.i("跟随耗时：" + msg.obj);
                    }
                    break;

                    // Re-evaluates the weak-signal popups on the handler thread after each
                    // stream-info update.
                    case 3039: {
                        processNoData();
                    }
                    break;
                    case 3042: {
                        //失重结束
                        onWeightlessState(false);
                    }
                    break;
                    // Delayed 200 ms by its senders so the last follow box drawn from a pending
                    // result is removed too.
                    case NOTIFY_CLEAN_FOLLOW_RECT: {
                        followView.cleanView();
                    }
                    break;
                    // Fired 100 ms or 3 s after a format result; the SD status is requested again
                    // and the format dialog is closed and released.
                    case NOTIFY_TO_DIALOG_DISSMISS: {

                        SDCardManager.getInstance().getStatus();
                        if (refreshDialog != null) {
                            refreshDialog.dismiss();
                            refreshDialog = null;
                        }
                    }
                    break;
                    // Every code not listed, including NOTIFY_PTZ_READY, goes to the subclass
                    // hook.
                    default:
                        onHandleMessage(msg);
                        break;

                }
                return false;
            }
        });

    }


    /**
     * Only the closing path does work: a queued 3042 end message is dropped so it cannot fire
     * again, and the shuttle state is restored.
     */
    protected void onWeightlessState(boolean open) {
        isWeightlessState = open;
        if (!open) {
            myHandler.removeMessages(3042);
            WeightlessShuttle.getInstance().restore();
        }
    }

    /**
     * Opening adds a SimplifiedTrackView above the video and starts target tracking; closing
     * cancels the periodic selected-target resend, removes the view and stops tracking, so the two
     * calls must be made in pairs.
     */
    protected void onTargetTrack(boolean open) {
        if (open) {
            int widthLay = mLayout.getWidth();
            int heightLay = mLayout.getHeight();

            int width = widthLay;
            int height = heightLay;
            // Ratio of the 1280x720 frame to the layout size; on a 2400x1080 layout this is about
            // 0.533 and 0.667, and detection boxes are divided by it while touch boxes are
            // multiplied by it.
            offsetTargetTrackX = 1280f / width;
            offsetTargetTrackY = 720f / height;
            // The centre zone is kept in frame units: a target counts as centred when its centre
            // lies in x 440..840 and y 210..510.
            screenCenterX = 1280 / 2;
            screenCenterY = 720 / 2;
            centerRangeX = 200;
            centerRangeY = 150;
            isSendTrack = false;
            boxHand = new int[]{0, 0, 0, 0};
            LogManager.getInstance().addDisplayLog("目标跟踪：" +
                    " width = " + width +
                    " height = " + height +
                    " widthLay = " + widthLay +
                    " heightLay = " + heightLay +
                    " offsetTargetTrackX = " + offsetTargetTrackX +
                    " offsetTargetTrackY = " + offsetTargetTrackY +
                    " screenCenterX = " + screenCenterX +
                    " screenCenterY = " + screenCenterY +
                    " centerRangeX = " + centerRangeX +
                    " centerRangeY = " + centerRangeY);

            // A new view is created on every open; index 1 places it just above the video surface
            // at index 0.
            targetDetectionView = new SimplifiedTrackView(getContext());
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
            mLayout.addView(targetDetectionView, 1, lp);
            targetDetectionView.setOnHandRectListener(new SimplifiedTrackView.OnHandRectListener() {
                @Override
                public void onHandRect(Rect rect) {
                    isSendTrack = true;
                    boxHand = new int[]{rect.left, rect.top, rect.width(), rect.height()};
                    drawHandRect();
                }

                @Override
                public void onTrackStop() {
                    activeExitTrackCleanup();
                }

            });

            // Tracking is started only after the listener is attached, so a touch made right after
            // opening is not lost.
            TargetTrackComm.startTargetTrack(true);
        } else {
            // Stops the 200 ms resend posted by sendSelectedResultRunnable before tearing down the
            // view.
            myHandler.removeCallbacks(mSendSelectedTargetResultRunnable);
            mLayout.removeView(targetDetectionView);
            TargetTrackComm.startTargetTrack(false);
        }
    }

    protected SimplifiedTrackView targetDetectionView;
    /*是否发送跟踪*/
    private boolean isSendTrack = false;
    /*偏移量*/
    private float offsetTargetTrackX = 0;
    private float offsetTargetTrackY = 0;
    /*屏幕中心点*/
    private int screenCenterX = 0;
    private int screenCenterY = 0;
    /*判断目标是否在中心的范围*/
    private int centerRangeX = 0;
    private int centerRangeY = 0;
    /*绘制的手势框*/
    private int[] boxHand = new int[4];
    /*跟踪的目标id*/
    protected int mTrackObjectId = -1;
    /**
     * Previous smoothed track box in screen pixels; all four at 0 mean no previous box, so the
     * next track result is taken unfiltered as the seed.
     */
    private float lastTrackLeft = 0;
    private float lastTrackTop = 0;
    private float lastTrackWidth = 0;
    private float lastTrackHeight = 0;
    protected TargetTrackModel.TrackResult mTrackResult;
    /**
     * Reset to DETECTION by onSendTrackStop; subclasses read it to know whether tracking is
     * active.
     */
    protected TargetState mTargetState = TargetState.DETECTION;

    /**
     * Matches the user's hand-drawn box against the current detections by IoU and sends the best
     * match to the device; if none overlaps, the raw hand box is converted to frame units and sent
     * as a new target with id -1.
     */
    private void drawHandRect() {
        float maxIou = 0;
        int index = -1;
        // maxIou starts at 0 and the test is strict, so a detection with no overlap is never
        // picked and index stays -1.
        for (int i = 0; i < mTrackTargetRects.size(); i++) {
            Rect rect1 = mTrackTargetRects.get(i).getRect();
            float iou = TargetTrackUtils.iou_xywh(boxHand, new int[]{rect1.left, rect1.top, rect1.width(), rect1.height()});
            if (maxIou < iou) {
                maxIou = iou;
                index = i;
            }
        }

        LogUtils.d("isSendTrack", isSendTrack, index, Arrays.toString(boxHand));

        // isSendTrack is cleared in every branch so one touch produces at most one send.
        if (index >= 0 && isSendTrack) {
            /*用户点中的跟踪框*/
            isSendTrack = false;
            TargetTrackModel.DetectionResult result = mTrackTargetRects.get(index).getResult();
            mTrackObjectId = result.objectId;
            mSelectedTargetResult = result;
            sendSelectedRect(result);
            LogManager.getInstance().addLog("目标跟踪：开始目标聚焦");
        } else if (isSendTrack) {
            isSendTrack = false;
            /*手势框选中*/
            if (boxHand[0] != 0) {
                // Screen pixels are multiplied by the frame ratio; with offsetTargetTrackX 0.533 a
                // touch at x 600 becomes frame x 319.
                int left = (int) (boxHand[0] * offsetTargetTrackX);
                int top = (int) (boxHand[1] * offsetTargetTrackY);
                int width = (int) (boxHand[2] * offsetTargetTrackX);
                int height = (int) (boxHand[3] * offsetTargetTrackY);
                mTrackObjectId = -1;
                TargetTrackModel.DetectionResult result1 = new TargetTrackModel.DetectionResult(0, 0, left, top, width, height);
                mSelectedTargetResult = result1;
                sendSelectedRect(result1);
                LogManager.getInstance().addLog("目标跟踪：" + "开始目标聚焦,无");
            }
        } else {
            isSendTrack = false;
        }
    }

    protected void onSwitchTFResolutionChange() {

    }

    /**
     * Created in the constructor and used by every thread in this class to move view work onto the
     * activity's looper.
     */
    public Handler myHandler;

    protected int unitType = SpManager.UNIT_METRIC_SYSTEM_MS;//单位类型

    /**
     * Cleared whenever the device disconnects or communication is lost.
     */
    private final List<Byte> flyingStats = new ArrayList<>();//保存滑块状态

    public boolean isPointFlight = false;

    /**
     * Number of consecutive stream reports below 5 fps; any report at 5 fps or more resets it to
     * 0.
     */
    private int noFrameData = 0;
    protected View shutBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so the base class reads the setting during its own
        // creation.
        setShowPhotoAnimation(false);
        super.onCreate(savedInstanceState);
        // Relies on the base class having put the video view at index 0 of mLayout; its background
        // is the black backdrop faded out by message 3004.
        this.glFrameView = this.mLayout.getChildAt(0);

        this.myMapView = new CustomMapView(this);
        // Mini-map sized 142x80 dp in the bottom-left corner with 13 dp margins; it stays
        // invisible until a subclass shows it.
        FrameLayout.LayoutParams numberParams = new FrameLayout.LayoutParams(ViewUtils.dp2px(this, 142), ViewUtils.dp2px(this, 80));
        numberParams.gravity = Gravity.BOTTOM;
        numberParams.leftMargin = ViewUtils.dp2px(this, 13);
        numberParams.bottomMargin = ViewUtils.dp2px(this, 13);
        this.mLayout.addView(this.myMapView, numberParams);
        this.myMapView.init(getContext());
        this.myMapView.setVisibility(View.INVISIBLE);

        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.followView = new FollowView(getContext());
        // Index 1 keeps the follow overlay above the video but below views added later.
        this.mLayout.addView(this.followView, 1, frameParams);

        this.editModeView = new EditModeView(this);
        this.flightRecordUtils = new FlightRecordUtils(this);
        this.tipControlUtils = new TipControlUtils();
        // The follow-thread type depends on the protocol; both are used through BaseFollowThread,
        // and this activity receives their onLocation callbacks.
        if (SJBaseApplication.protocol == ProtocolEnum.HACK_FLY) {
            this.sendFollowThread = new SendHyFollowThread(getContext());
        } else {
            this.sendFollowThread = new SendFollowThread(getContext());
        }

        this.sendFollowThread.startLocation();
        this.sendFollowThread.setOnLocationChangedListener(this);

        this.mMyLocation = LocationUpdateManager.getInstance().getMyLocation();

        this.mBluetoothPopupWindow = new BluetoothPopupWindow(this);
        mAircraftViewModel = new ViewModelProvider(this).get(AircraftViewModel.class);
        mDetailViewModel = new ViewModelProvider(this).get(DetailViewModel.class);
        dataManager = new OpenDroneIdDataManager(newAircraft -> mAircraftViewModel.setAllAircraft(dataManager.getAircraft()));
        btScanner = new BluetoothScanner(this, dataManager);
        mAircraftViewModel.getAllAircraft().observe(this, listObserver);
        mAircraftViewModel.getActiveAircraft().observe(this, objectObserver);
        observeDetailUI();


        bluetoothThread = new BluetoothThread();
        bluetoothThread.start();
        // PHOTO_ANIM_TIME is static, so the value chosen here applies to every instance until the
        // next onCreate.
        if (PlayInfo.deviceId == 0x25) {
            PHOTO_ANIM_TIME = 10 * 1000;
        } else if (PlayInfo.isHisi()) {
            PHOTO_ANIM_TIME = 10 * 1000;
        } else {
            PHOTO_ANIM_TIME = 7 * 1000;
        }
        ModuleUtils.isSJ();

        // Must run after followView, editModeView and the map exist, since it attaches listeners
        // to them.
        initYuvListener();//监听

        HisiDataObserver.setHisiDataListener(this);//hisi监听

        //数据回调
        SJBaseApplication.getInstance().setAnalysisListener(this);

        //下载相关参数
        SendSettingParamsUtils.getInstance().requestSet();
        SendParamManager.getInstance().requestParam();

        SJBaseApplication.getPTZReadyStats();//获取云台标定状态

        CompassUtils.getInstance().bind();//设置指南针


        //获取分辨率
        if (!SJBaseApplication.isHisi()) {
            SJBaseApplication.getCurrentResolution();
        }
        GimbalSet.readGimbalVal();

        sharedPreferencesUtils = SharedPreferencesUtils.getInstance();

        //获取图片调节参数
        ShootAdjustmentManager.getInstance().startFetchingParams();

        // The stream listener may run on another thread, so it only updates the counter and posts
        // messages; processNoData does the view work on the handler thread.
        StreamInfoManager.getInstance().start(new StreamInfoManager.OnStreamInfoListener() {
            @Override
            public void onUpdate(RealTimeStreamInfo realTimeStreamInfo) {
                // The previous stream-info message is removed first so only the latest text is
                // queued.
                if (BuildUtils.isDebug()) {
                    myHandler.removeMessages(NOTIFY_TYPE_STREAM_INFO);
                    Message message = myHandler.obtainMessage(NOTIFY_TYPE_STREAM_INFO, realTimeStreamInfo.getMessage());
                    myHandler.sendMessage(message);
                }
                // The fps check only runs when firmware is known, the device is Hisi, the aircraft
                // is flying and the video link is up; otherwise noFrameData keeps its last value.
                if (TextUtils.isEmpty(PlayInfo.firmwareVer)) {
                    return;
                }
                if (!SJBaseApplication.isHisi()) {
                    return;
                }
                if (!isFlying) {
                    return;
                }

                if (!StreamVideoManager.getInstance().isConnected()) {
                    return;
                }

                // With reports arriving about once a second, three low-fps reports in a row cross
                // the popup threshold in processNoData.
                if (realTimeStreamInfo.getFps() < 5) {
                    noFrameData++;
                } else {
                    noFrameData = 0;
                }

                myHandler.removeMessages(NOTIFY_TYPE_PROCESS_NO_DATA);
                myHandler.sendEmptyMessage(NOTIFY_TYPE_PROCESS_NO_DATA);
            }
        });

    }

    /**
     * Shows one of two weak-signal popups once noFrameData reaches 3: the first below 100 m height
     * and the second at 100 m or higher; showing one always dismisses the other, and a count below
     * 3 dismisses the one for the current height band.
     */
    private void processNoData() {
        // Uses the height from the last 4033 packet, which is forced to 0 whenever the aircraft is
        // not flying.
        if (height < 100) {
            if (noFrameData >= 3) {
                if (warnPopupWindow2 != null && warnPopupWindow2.isShowing()) {
                    warnPopupWindow2.dismiss();
                    warnPopupWindow2 = null;
                }
                if (warnPopupWindow == null) {
                    warnPopupWindow = new WarnPopupWindow(BaseControlActivity.this, R.string.wifi_signal_weakened);
                }
                if (!warnPopupWindow.isShowing()) {
                    warnPopupWindow.show(contentView, 110);
                }
            } else {
                if (warnPopupWindow != null && warnPopupWindow.isShowing()) {
                    warnPopupWindow.dismiss();
                    warnPopupWindow = null;
                }
            }
        } else {
            if (noFrameData >= 3) {
                if (warnPopupWindow != null && warnPopupWindow.isShowing()) {
                    warnPopupWindow.dismiss();
                    warnPopupWindow = null;
                }
                if (warnPopupWindow2 == null) {
                    warnPopupWindow2 = new WarnPopupWindow(BaseControlActivity.this, getString(R.string.wifi_signal_weakened_100));
                }
                if (!warnPopupWindow2.isShowing()) {
                    warnPopupWindow2.show(contentView, 110);
                }
            } else {
                if (warnPopupWindow2 != null && warnPopupWindow2.isShowing()) {
                    warnPopupWindow2.dismiss();
                    warnPopupWindow2 = null;
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);

        this.myMapView.onResume();
        LogUtils.i("---onResume--");
        this.isShowing = true;
        // A new countdown helper is built on each resume because onPause cancels the previous one
        // and drops it.
        mTextCountdownUtil = new TextCountdownUtil(this.handCountDownTv, this);

        // No-fly data is only loaded for a Chinese locale, 100 ms after resume.
        if (LanguageUtils.isChinese()) {
            this.myHandler.sendEmptyMessageDelayed(MESSAGE_LOAD_NFZ_DATA, 100);//加载禁飞区数据
        }

        if (ModuleUtils.isSJ()) {
            if (this.btScanner != null) {
                // Polls the Remote-ID manager every second: each aircraft's shadow id and
                // connection value are refreshed, and the one whose UAS id contains
                // DRONE_OPEN_USER_ID becomes the active aircraft; the runnable re-posts itself, so
                // it repeats until removed from myHandler.
                runnableCode = new Runnable() {
                    @Override
                    public void run() {
                        for (AircraftObject aircraftObject : dataManager.aircraft.values()) {
                            aircraftObject.updateShadowBasicId();
                            aircraftObject.connection.setValue(aircraftObject.connection.getValue());
                            if (aircraftObject.id1Shadow.getValue() != null) {
                                String uasIdAsString = aircraftObject.id1Shadow.getValue().getUasIdAsString();
                                if (uasIdAsString.contains(SJBaseApplication.DRONE_OPEN_USER_ID)) {
                                    mAircraftViewModel.setActiveAircraft(aircraftObject);
                                }
                            }
                        }
                        myHandler.postDelayed(runnableCode, 1000);
                    }
                };
                myHandler.post(runnableCode);
                if (btScanner != null) {
                    btScanner.startScan();
                }
            }
        }
    }

    /**
     * Stops the Remote-ID scan and poll, cancels the countdown and unregisters from EventBus,
     * matching what onResume set up.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (btScanner != null) {
            btScanner.stopScan();
        }
        if (runnableCode != null) {
            myHandler.removeCallbacks(runnableCode);
        }
        this.myMapView.onPause();
        this.isShowing = false;
        EventBus.getDefault().unregister(this);
        if (mTextCountdownUtil != null) {
            mTextCountdownUtil.cancel();
            mTextCountdownUtil = null;
        }
    }


    /**
     * Time of the last accepted photo request, used for the 800 ms debounce.
     */
    public long mPhotographLastTime;

    /**
     * Requests a 4K photo at most once per 800 ms; taps within 800 ms of the last accepted one are
     * dropped, and on success the SD status is re-read and the shutter sound plays.
     */
    protected void photograph() {
        long timeMillis = System.currentTimeMillis();
        if (timeMillis - mPhotographLastTime > 800) {
            mPhotographLastTime = timeMillis;
            OnPhotographListener listener = new OnPhotographListener() {
                @Override
                public void onSuccess() {
                    SDCardManager.getInstance().getStatus();
                    SoundPoolUtils.play(getContext(), R.raw.mic_photograph);
                }
            };

            FunctionHelper.photograph(MediaPixel.P_4K, listener);
        }
    }

    /**
     * Devices 52 and 64 pass extra values 30 or 20 and true to recordByGL when the TF resolution
     * setting is 1 or 3; every other case uses the three-argument call.
     */
    protected void recordVideo(boolean isRecord, boolean recordAudio, OnRecordListener listener) {
        if (PlayInfo.deviceId == 52 || PlayInfo.deviceId == 64) {
            if (SpManager.getInstance().getTFResolution() == 1) {
                FunctionHelper.recordByGL(isRecord, recordAudio, null, 30,true, listener);
            } else if (SpManager.getInstance().getTFResolution() == 3) {
                FunctionHelper.recordByGL(isRecord, recordAudio, null, 20,true, listener);
            } else {
                FunctionHelper.recordByGL(isRecord, recordAudio, listener);
            }
        } else {
            FunctionHelper.recordByGL(isRecord, recordAudio, listener);
        }
    }

    protected void recordTimeLapse(boolean isRecord, int timePar, OnRecordListener listener) {
        FunctionHelper.recordTimeLapse(isRecord, null, timePar, listener);
    }

    protected void recordSlow(boolean isRecord, int framePar, OnRecordListener listener) {
        FunctionHelper.recordSlow(isRecord, null, framePar, listener);
    }

    /**
     * Tears down what onCreate and later code started: map, data listener, compass, dialog
     * singletons, flight timer, detector, follow and broadcast threads, live streaming and the
     * no-fly handler; each thread field is nulled so later callbacks see null.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.d("周期：onDestroy");
        if (myMapView != null) {
            myMapView.onDestroy();
        }

        SJBaseApplication.getInstance().setAnalysisListener(null);
        HisiDataObserver.setHisiDataListener(null);

        CompassUtils.getInstance().unbind();//解开指南针

        ZoomDialog.reset();

        FilterDialog.reset();
        TakePictureManager.getInstance().setOnSavePicturesListener(null);

        if (flightRecordUtils != null) {
            flightRecordUtils.cancel();
            flightRecordUtils = null;
        }

        if (detectorHandThread != null) {
            detectorHandThread.cancel();
            detectorHandThread = null;
        }

        if (sendFollowThread != null) {
            sendFollowThread.cancel();
            sendFollowThread = null;
        }

        LiveManager.getInstance().stop();

        if (bluetoothThread != null) {
            bluetoothThread.cancel();
            bluetoothThread = null;
        }

        NFZAirspaceDataManager.getInstance().setHandler(null);
        if (mTextCountdownUtil != null) {
            mTextCountdownUtil.cancel();
            mTextCountdownUtil = null;
        }

    }

    /**
     * 初始化图像回调监听
     */
    public void initYuvListener() {

        // Converts a box the user drew on followView from screen pixels to 1280x720 frame units
        // and starts image following in the track thread.
        this.followView.setOnFollowListener(new FollowView.OnFollowListener() {
            @Override
            public void follow(int left, int top, int right, int bottom) {
                // The ratios are computed once, on first use; with a 2400-pixel-wide screen
                // coefficientX is 1280 / 2400, about 0.533.
                if (coefficientX == 0 || coefficientY == 0) {
                    coefficientX = 1280F / ScreenUtils.getPxWidth(getContext());
                    coefficientY = 720F / ScreenUtils.getPxHeight(getContext());
                }

                LogRecordUtils.addLog("图像跟随========" + followView.getWidth() + "  " + followView.getHeight() + "   " + ScreenUtils.getPxWidth(getContext()) + "   " + ScreenUtils.getPxHeight(getContext()));
                // The right and bottom values are scaled the same way as left and top and sent as
                // the third and fourth array entries.
                int x = (int) (left * coefficientX);
                int y = (int) (top * coefficientY);
                int width = (int) (right * coefficientX);
                int height = (int) (bottom * coefficientY);


                LogUtils.i("开始跟随", x, y, width, height);
                int[] rect = {x, y, width, height};
                isFollow = true;
                TrackThread.isImageFollow = true;
                if (trackThread != null) {
                    trackThread.setFollowData(rect);
                }
            }

            @Override
            public void onError() {
                myHandler.sendEmptyMessage(180600);
            }
        });

        // Any touch-down on the follow view stops the current image follow so a new box can be
        // drawn.
        this.followView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (trackThread != null) {
                        trackThread.setFollow(false);
                    }
                }

                // Returning false leaves the event to FollowView's own touch handling, which draws
                // the new box.
                return false;
            }
        });

        // Closing edit mode restores the normal controls and removes the edit view from the
        // layout; the map is shown again only when the angle view is hidden.
        this.editModeView.setOnCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseControlActivity.this.editModeView.setVisibility(View.GONE);
                BaseControlActivity.this.contentView.setVisibility(View.VISIBLE);
                BaseControlActivity.this.mLayout.removeView(BaseControlActivity.this.editModeView);
                if (!ViewUtils.isVisible(BaseControlActivity.this.angleView)) {
                    BaseControlActivity.this.myMapView.setVisibility(View.VISIBLE);
                }
                BaseControlActivity.this.myMapView.onResume();

            }
        });

        // Converts compass heading to the screen's frame: in ROTATION_270 a heading of 300 gives
        // (390 % 360) - 180 = -150, in any other rotation it gives 30.
        CompassUtils.getInstance().addCompassLister(new CompassUtils.CompassLister() {
            @Override
            public void onOrientationChange(float orientation) {
                float onInitOrientation;
                WindowManager window = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                int rotation = window.getDefaultDisplay().getRotation();
                if (rotation == Surface.ROTATION_270) {
                    onInitOrientation = (orientation + 90) % 360 - 180;
                } else {
                    onInitOrientation = (orientation + 90) % 360;
                }

                if (angleView != null) {
                    angleView.setOrientation((int) onInitOrientation);
                }
                if (myMapView != null) {
                    myMapView.setOrientation((int) onInitOrientation);
                }

            }
        });

        // Starts the photo-receive animation when a picture begins saving; progress from the
        // manager is ignored and NOTIFY_PHOTO_ANIM moves the bar on a timer instead.
        TakePictureManager.getInstance().setOnSavePicturesListener(new OnSavePicturesListener() {
            @Override
            public void onStartAnim(Bitmap bitmap) {
                LogUtils.i("---onStartAnim--");
                photoAnimProgress = 0;
                photoAnimView.setVisibility(View.VISIBLE);
                photoReceiveTv.setVisibility(View.VISIBLE);
                photoAnimView.setProgress(0);
                photoAnimView.setImageBitmap(bitmap);
                photoReceiveTv.setText(R.string.picture_receiving);
                // The first tick is immediate; each later tick is queued by the NOTIFY_PHOTO_ANIM
                // case itself.
                myHandler.sendEmptyMessage(NOTIFY_PHOTO_ANIM);
                onSavePictureStart();
            }

            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onComplete() {

            }
        });

        FilterDialog.getInstance().setOnFilterListener((FilterType filterType) -> {
            FunctionHelper.setFilterType(filterType);
            myHandler.postDelayed(() -> {
            }, 10);
        });

        //注册快手
        KwaiManager.getInstance().initOpenAPI(this);
        // Every GL frame's texture is forwarded to the live-stream manager, which does the drawing
        // for a live broadcast.
        ParamsManager.getInstance().setTextureIdProvider(new GLTextureIdProvider() {
            @Override
            public void onTextureId(EGLContext eglContext, int textureId, int width, int height) {
                LiveManager.getInstance().onDrawFrame(textureId, width, height);
            }
        });
    }


    /**
     * 云台相关按钮点击
     */
    public void callBackClick(View view) {
        // Dispatches the gimbal buttons by view id; calibration first asks for a slide
        // confirmation, then turns the gimbal off and starts calibration.
        if (view.getId() == R.id.adjust_btn) {
            new ImageAdjustDialog(getContext()).show(contentView);
        } else if (view.getId() == R.id.calibration_btn) {
            final UnLookDialog unLookDialog = new UnLookDialog(getContext());
            unLookDialog.setTitle(R.string.warning);
            unLookDialog.setMessage(R.string.level_hint);
            unLookDialog.setSlideText(R.string.slide_calibrate);
            unLookDialog.setOnUnLockListener(new SlideUnLockView.OnUnLockListener() {
                @Override
                public void onSuccess() {
                    unLookDialog.dismiss();
                    SJBaseApplication.setPTZOnOff(false);
                    SJBaseApplication.startDisCalibration();
                }
            });
            unLookDialog.show();

        } else if (view.getId() == R.id.roll_btn) {
            new PTZRollDialog(getContext()).show(contentView);

        } else if (view.getId() == R.id.pitch_btn) {
            new PTZPitchDialog(getContext()).show(contentView);

        } else if (view.getId() == R.id.yaw_btn) {
            new PTZYawDialog(getContext()).show(contentView);

        } else if (view.getId() == R.id.reset_btn) {
            SJBaseApplication.resetPTZ();
        }
    }


    /**
     * Phone location from the follow thread goes only to the angle view; Remote-ID broadcast data
     * is updated in onLocationChanged.
     */
    @Override
    public void onLocation(Location location) {
        if (angleView != null) {
            angleView.setLocation(location);
        }
    }


    /**
     * Called for every decoded frame; it hands the same buffer to the hand detector, image
     * tracker, panorama manager and go-home thread, whichever exist.
     */
    @Override
    public void onUpdateFrame(int width, int height, byte[] rgb) {
        super.onUpdateFrame(width, height, rgb);

        // The first non-zero frame size is stored once and kept afterwards.
        if (0 == PlayInfo.frameWidth) {
            PlayInfo.frameWidth = width;
        }
        if (0 == PlayInfo.frameHeight) {
            PlayInfo.frameHeight = height;
        }

        if (detectorHandThread != null) {
            detectorHandThread.setYuvInfo(rgb, width, height);
            detectorHandThread.setRecording(isRecord);//是否录像
        }

        if (trackThread != null) {
            trackThread.setYuvInfo(rgb, width, height);
        }
        PanoramicRotateManager.getInstance().setYuvData(rgb, width, height);

        // showBackground starts true and is cleared here, so the fade-out message is sent only for
        // the first frame of this activity.
        if (showBackground) {
            showBackground = false;
            myHandler.sendEmptyMessage(3004);
        }

        if (gohomePointThread != null) {
            gohomePointThread.setYuvInfo(rgb, width, height);
        }
    }

    private boolean showBackground = true;

    /**
     * 数据接收
     */
    @Override
    public void data(int cmdId, byte[] data) {
        // 2013 and 2030 clear the stored slider states; 2031 re-requests settings and parameters
        // because the device may have changed them while the link was down.
        if (cmdId == 2013) {
            // 断开
            flyingStats.clear();
            LogUtils.d("NOTIFY_DEVICE_DISCONNECTED");
        } else if (cmdId == 2030) {
            LogUtils.d("NOTIFY_COMMUNICATION_LOST");
            flyingStats.clear();
        } else if (cmdId == 2031) {
            LogUtils.d("NOTIFY_COMMUNICATION_RESTORE");

            SendSettingParamsUtils.getInstance().requestSet();
            SendParamManager.getInstance().requestParam();

        } else {
            // A 1 means the gimbal is still getting ready: the dialog stays up and the state is
            // queried again after one second on a Timer thread, so this repeats until another
            // value arrives.
            if (cmdId == 4038) {
                //云台就绪状态
                int log = data[0];

                if (log == 1) {
                    if (this.readyStatsDialog == null) {
                        this.readyStatsDialog = new PTZReadyStatsDialog(getContext());
                    }
                    if (!this.readyStatsDialog.isShowing()) {
                        this.readyStatsDialog.show(contentView);
                    }
                    Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            SJBaseApplication.getPTZReadyStats();
                            timer.cancel();
                        }
                    }, 1000);
                } else if (this.readyStatsDialog != null) {
                    this.readyStatsDialog.setMessage(R.string.ptz_ready_message);
                    if (!this.readyStatsDialog.isShowing()) {
                        this.readyStatsDialog.show(contentView);
                    }
                    // Once ready, the dialog message changes and NOTIFY_PTZ_READY reaches
                    // onHandleMessage one second later.
                    this.myHandler.sendEmptyMessageDelayed(NOTIFY_PTZ_READY, 1000);
                }
            } else {
                byte[] btData;
                switch (cmdId) {
                    // Any calibration status closes the gimbal menu; a 0 opens the calibration
                    // dialog, and every status, including 0, is forwarded to it while it is
                    // showing.
                    case 4039://标定
                        if (this.ptzDialog != null) {
                            this.ptzDialog.dismiss();
                            this.ptzDialog = null;
                        }

                        if (data[0] == 0x00) {//开始标定
                            if (this.disCalibrationDialog == null) {
                                this.disCalibrationDialog = new DisCalibrationDialog(this);
                            }
                            if (!this.disCalibrationDialog.isShowing()) {
                                this.disCalibrationDialog.show();
                            }
                        }

                        if (this.disCalibrationDialog != null && this.disCalibrationDialog.isShowing()) {
                            this.disCalibrationDialog.setStatus(data[0]);
                        }
                        break;
                    // Stick and flight-state packet: decoded into flyInfo, then the direction
                    // flags, zoom, map marker, flight state and hooks are updated from it in that
                    // order.
                    case 4037://遥控
                        btData = data;

                        flyInfo = DataUtils.convertGetFlyInfo(btData);

                        // All eight flags are cleared first, so a flag stays set only while the
                        // packet still reports that direction.
                        rockerUp = 0;
                        rockerDown = 0;
                        rockerRightRotate = 0;
                        rockerLeftRotate = 0;
                        rockerFont = 0;
                        rockerBack = 0;
                        rockerRight = 0;
                        rockerLeft = 0;

                        // For each stick axis a value of 1 sets the first flag of the pair and 2
                        // sets the second; any other value leaves both at 0.
                        if (flyInfo.getUD() == 1) {
                            rockerUp = 1;
                        } else if (flyInfo.getUD() == 2) {
                            rockerDown = 1;
                        }

                        if (flyInfo.getLRS() == 1) {
                            rockerRightRotate = 1;
                        } else if (flyInfo.getLRS() == 2) {
                            rockerLeftRotate = 1;
                        }

                        if (flyInfo.getFB() == 1) {
                            rockerFont = 1;
                        } else if (flyInfo.getFB() == 2) {
                            rockerBack = 1;
                        }

                        if (flyInfo.getLR() == 1) {
                            rockerRight = 1;
                        } else if (flyInfo.getLR() == 2) {
                            rockerLeft = 1;
                        }

                        // Zoom steps by 0.5 between 1 and 5: at 4.5 a zoom-in goes to 5, and at 5
                        // a further zoom-in does nothing.
                        if (flyInfo.getZoomInOut() == 1) {
                            float nowZoom = ZoomDialog.getInstance().getNowZoom();
                            if (nowZoom < 5) {
                                ZoomDialog.getInstance().setNowZoom(nowZoom + 0.5f);
                                FunctionHelper.setZoomScale(Zoom.CENTER_INVARIANT, ZoomDialog.getInstance().getNowZoom());
                            }
                        } else if (flyInfo.getZoomInOut() == 2) {
                            float nowZoom = ZoomDialog.getInstance().getNowZoom();
                            if (nowZoom > 1) {
                                ZoomDialog.getInstance().setNowZoom(nowZoom - 0.5f);
                                FunctionHelper.setZoomScale(Zoom.CENTER_INVARIANT, ZoomDialog.getInstance().getNowZoom());
                            }
                        }


                        // The to-fly marker is shown once the map is ready and both coordinates
                        // are non-zero.
                        if (0 == nowPlaneLon || 0 == nowPlaneLat) {
                            // 坐标无效
                        } else if (myMapView != null && myMapView.isInit()) {
                            if (!myMapView.toFlyMarkerShowed()) {
                                myMapView.showPlaneToFlyMarker(new LngLat(nowPlaneLon, nowPlaneLat));
                            }
                        }

                        // Compares the new state with isFlying before overwriting it, so take-off
                        // and landing run once per change; landing also resets follow, go-home and
                        // the map marker through setDefaultStatus.
                        if (!isFlying && flyInfo.getPlacSt() > 1) {
                            //开始飞行
                            LogUtils.i("----起飞------");
                            flightRecordUtils.start();
                            if (unLockDialog != null) {
                                unLockDialog.dismiss();
                            }
                        } else if (isFlying && (flyInfo.getPlacSt() <= 1)) {
                            //停止飞行
                            LogUtils.i("----降落------");
                            flightRecordUtils.stop();
                            setDefaultStatus();
                        }

                        // Any state above 1 counts as flying and unlocked.
                        isFlying = flyInfo.getPlacSt() > 1;
                        isUnlock = flyInfo.getPlacSt() > 1;


                        tipControlUtils.setFlying(isFlying);

                        // State 4 marks a planned point flight; when it changes from 4 to another
                        // value the map route is finished below.
                        isPointFlight = flyInfo.getPlacSt() == 4;

                        // State 1 sets isLockClick and clears the phone-lock and slide flags;
                        // every other state clears only isLockClick.
                        if (flyInfo.getPlacSt() == 1) {
                            isLockClick = true;
                            isLockClickPhone = false;
                            isFlySlide = false;
                        } else {
                            isLockClick = false;
                        }

                        // A drop from any non-zero state to 0 closes the unlock dialog.
                        if (lastPlacSt > 0 && flyInfo.getPlacSt() == 0) {//已经锁过

                            if (unLockDialog != null) {
                                unLockDialog.dismiss();
                            }
                        }


                        if (myMapView != null) {
                            myMapView.setPointFlying(isPointFlight);
                        }

                        if (lastPlacSt == 4 && !isPointFlight) {//原来在规划指点中，现在没在指点中
                            if (myMapView != null) {
                                myMapView.finishFlying();
                            }
                        }

                        onUpdateFlyInfo(flyInfo);

                        // The log line is written only when the packet's text form changes, so a
                        // steady stick does not flood the log.
                        if (!flyInfo.toString().equals(lastFlyInfo)) {
                            LogRecordUtils.addLog("摇杆等信息=" + flyInfo.toString());
                        }
                        lastFlyInfo = flyInfo.toString();
                        lastPlacSt = flyInfo.getPlacSt();
                        break;
                    // Calibration progress is ignored while flying; otherwise step 0 opens level
                    // calibration, 3 and 4 update the temperature dialog, 5 shows a toast and
                    // closes it, -1 closes and releases both, and any other step closes the level
                    // dialog.
                    case 4031:// 云台标定状态
                        if (isFlying) {

                            return;
                        }
                        btData = data;
                        byte step = btData[0];
                        if (step == 0) {//水平状态标定
                            if (levelCalibrationDialog == null) {
                                levelCalibrationDialog = new LevelCalibrationDialog(this);
                            }

                            if (!levelCalibrationDialog.isShowing()) {
                                levelCalibrationDialog.show();
                            }
                        } else if (step == 3 || step == 4) {
                            //标定升温值，标定温度值
                            if (calibrationDialog == null) {
                                calibrationDialog = new CalibrationDialog(this);
                            }
                            calibrationDialog.setStepCmd(step);
                            if (!calibrationDialog.isShowing()) {
                                calibrationDialog.show();
                            }
                        } else if (step == 5) {//水平标定失败
                            showToast(R.string.level_hint);
                            if (calibrationDialog != null && calibrationDialog.isShowing()) {
                                calibrationDialog.dismiss();
                            }
                        } else if (step == -1) {//标定结束
                            if (levelCalibrationDialog != null && levelCalibrationDialog.isShowing()) {
                                levelCalibrationDialog.dismiss();
                                levelCalibrationDialog = null;
                            }

                            if (calibrationDialog != null && calibrationDialog.isShowing()) {
                                calibrationDialog.dismiss();
                                calibrationDialog = null;
                            }
                        } else {
                            if (levelCalibrationDialog != null && levelCalibrationDialog.isShowing()) {
                                levelCalibrationDialog.dismiss();
                                levelCalibrationDialog = null;
                            }
                        }
                        break;
                    // Both angles are signed bytes, so the range is -128 to 127.
                    case 4036:// 飞机角度信息
                        btData = data;
                        pitchAngle = btData[0];
                        rollAngle = btData[1];
                        break;
                    // Each coordinate is a little-endian 32-bit integer in units of 1e-7 degrees:
                    // bytes 0x60 0xFB 0xC6 0x43 give 0x43C6FB60 = 1137113952, which is 113.7113952
                    // degrees.
                    case 4034://飞机坐标
                        btData = data;

                        double aPlaneLon = (int) (0 | (int) (btData[0] & 0xff) | (int) (btData[1] & 0xff) << 8
                                | (int) (btData[2] & 0xff) << 16 | (int) (btData[3] & 0xff) << 24) / 10000000.0f;
                        double aPlaneLat = (int) (0 | (int) (btData[4] & 0xff) | (int) (btData[5] & 0xff) << 8
                                | (int) (btData[6] & 0xff) << 16 | (int) (btData[7] & 0xff) << 24) / 10000000.0f;


                        nowPlaneLon = aPlaneLon;
                        nowPlaneLat = aPlaneLat;

                        if (0 == nowPlaneLon || 0 == nowPlaneLat) {
                            // 坐标无效
                        } else {
                            myMapView.setDroneLocation(nowPlaneLon, nowPlaneLat, nowPlaneAngle);
                            if (angleView != null) {
                                angleView.setDroneInfo(nowPlaneLat, nowPlaneLon);
                            }

                            SharedPreferencesUtils.getInstance().savePlaneLastLocation(nowPlaneLon, nowPlaneLat, (int) nowPlaneAngle);
                        }
                        break;
                    // Heading is a big-endian unsigned 16-bit value: bytes 0x01 0x2C give 300.
                    case 4035://飞机角度
                        btData = data;

                        nowPlaneAngle = btData[1] & 0xFF | (btData[0] & 0xFF) << 8;
                        if (angleView != null) {
                            angleView.setDroneAngle(nowPlaneAngle);
                        }

                        break;
                    // Distance, height and speeds each come from two bytes in tenths; a raw 125
                    // gives 12.5, and all four are forced to 0 while not flying.
                    case 4033:// 距离、高度、速度信息
                        btData = data;

                        if (flyInfo != null) {
                            onUpdateFlyInfo(flyInfo);
                        }

                        // Distances and speeds are stored in metric form first; only the copies
                        // passed to onUpdateDistanceInfo are converted to the chosen unit.
                        float g = (float) (ObjectUtils.byte2ToShort2(new byte[]{btData[0], btData[1]}) / 10.0f);//距离
                        float tFlyHeight = (float) (ObjectUtils.byte2ToShort2(new byte[]{btData[2], btData[3]}) / 10.0f);//飞行高度
                        float tHorizontalSpeed = (float) (ObjectUtils.byte2ToShort2(new byte[]{btData[4], btData[5]}) / 10.0f);//水平速度
                        float tVerticalSpeed = (float) (ObjectUtils.byte2ToShort2(new byte[]{btData[6], btData[7]}) / 10.0f);//垂直速度
                        if (!isFlying) {
                            g = 0;
                            tFlyHeight = 0;
                            tHorizontalSpeed = 0;
                            tVerticalSpeed = 0;
                        }

                        distance = g;
                        height = tFlyHeight;
                        horizontalSpeed = tHorizontalSpeed;
                        verticalSpeed = tVerticalSpeed;

                        if (angleView != null) {
                            angleView.setDistance(g);
                        }

                        // The long-distance popup appears above 2000 m only when relay is
                        // supported; any other case closes and releases it.
                        if (SJBaseApplication.isSupportRelay() && g > 2000) {
                            //长距离警告
                            if (longDistanceWarnPopupWindow == null) {
                                longDistanceWarnPopupWindow = new LongDistanceWarnPopupWindow(this);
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


                        // unitType 5 converts all four values with toMPH, 15 converts only
                        // horizontal speed with toKMH, and 10 leaves them unchanged.
                        if (unitType == SpManager.UNIT_BRITISH_SYSTEM) {
                            tFlyHeight = TransformationUtils.toMPH(tFlyHeight);
                            g = TransformationUtils.toMPH(g);
                            tHorizontalSpeed = TransformationUtils.toMPH(tHorizontalSpeed);
                            tVerticalSpeed = TransformationUtils.toMPH(tVerticalSpeed);
                        } else if (unitType == SpManager.UNIT_METRIC_SYSTEM_KMH) {
                            tHorizontalSpeed = TransformationUtils.toKMH(tHorizontalSpeed);
                        }


                        onUpdateDistanceInfo(g, tFlyHeight, tHorizontalSpeed, tVerticalSpeed);


                        // Builds one log line per packet with the converted values; the text is
                        // also kept in lastDistanceInfo for subclasses.
                        String unit = "";
                        if (unitType == SpManager.UNIT_BRITISH_SYSTEM) {
                            unit = "英制 ";
                            unit = String.format("单位类型：%s   D:%s H:%s DS:%s VS:%s", unit, TransformationUtils.showFloat(g),
                                    TransformationUtils.showFloat(tFlyHeight),
                                    TransformationUtils.showFloat(tHorizontalSpeed),
                                    TransformationUtils.showFloat(tVerticalSpeed));
                        } else if (unitType == SpManager.UNIT_METRIC_SYSTEM_MS) {
                            unit = "公制（m/s）";
                            unit = String.format("单位类型：%s   D:%s H:%s DS:%s VS:%s", unit, TransformationUtils.showFloat(g),
                                    TransformationUtils.showFloat(tFlyHeight),
                                    TransformationUtils.showFloat(tHorizontalSpeed),
                                    TransformationUtils.showFloat(tVerticalSpeed));

                        } else {
                            unit = "公制（km/h）";
                            unit = String.format("单位类型：%s   D:%s H:%s DS:%s VS:%s", unit, TransformationUtils.showFloat(g),
                                    TransformationUtils.showFloat(tFlyHeight),
                                    TransformationUtils.showFloat(tHorizontalSpeed),
                                    TransformationUtils.showFloat(tVerticalSpeed));
                        }
                        LogRecordUtils.addLog(unit);

                        lastDistanceInfo = unit;


                        // The phone part is empty when the follow thread has no location yet.
                        String phone = sendFollowThread.getMyLocation() == null ? "" : String.format("坐标:[%s , %s] 精度:%s",
                                sendFollowThread.getMyLocation().getLongitude(),
                                sendFollowThread.getMyLocation().getLatitude(),
                                sendFollowThread.getAccuracy());

                        String gpsInfo = String.format("飞机坐标[%s , %s]  gps信号:%s  gps星数:%s 角度:%s  前后倾斜角度:%s  左右倾斜角度:%s  手机gps信息:%s",
                                this.nowPlaneLon, this.nowPlaneLat,
                                gpsStatus,
                                gpsNumber,
                                 this.nowPlaneAngle,
                                pitchAngle, rollAngle, phone);
                        LogRecordUtils.addLog(gpsInfo);
                        lastGPSInfo = gpsInfo;
                        break;
                    case 4032:// GPS状态
                        btData = data;
                        gpsStatus = btData[0];
                        break;
                    case 4041:// 卫星数量
                        btData = data;
                        gpsNumber = btData[0];
                        break;
                    case 3007:
                        int btKey1 = data[0];
                        break;
                    // Clears old detections and smoothing state on every packet before parsing, so
                    // a short or empty packet leaves no stale boxes on screen.
                    case 2301:// 目标检测
                        try {

                            lastTrackLeft = 0;
                            lastTrackTop = 0;
                            lastTrackWidth = 0;
                            lastTrackHeight = 0;


                            mTrackTargetRects.clear();

                            // Returning here leaves data() entirely, which is safe because this is
                            // the last branch.
                            if (targetDetectionView == null) {
                                return;
                            }

                            targetDetectionView.clearQueue();
                            targetDetectionView.setTouch(true);
                            targetDetectionView.setStateForceDraw(SimplifiedTrackView.State.DETECTION);

                            // A packet of 15 bytes or fewer has no detection entries.
                            if (data.length <= 15) {
                                return;
                            }

                            TargetTrackModel targetDetectionData = TargetTrackHandle.convertTargetDetectionData(data);

                            if (targetDetectionData.nums == 0) {
                                LogUtils.d("无目标");
                                return;
                            }

                            for (int i = 0; i < targetDetectionData.results.size(); i++) {
                                TargetTrackModel.DetectionResult result = targetDetectionData.results.get(i);
                                Rect rect = new Rect();
                                // Detection boxes come in frame units and are divided by the frame
                                // ratio to get screen pixels, the reverse of drawHandRect.
                                rect.left = (int) (result.x / offsetTargetTrackX);
                                rect.top = (int) (result.y / offsetTargetTrackY);
                                rect.right = rect.left + (int) (result.width / offsetTargetTrackX);
                                rect.bottom = rect.top + (int) (result.height / offsetTargetTrackY);
                                TargetTrackBean targetRect = new TargetTrackBean();
                                targetRect.setConf(result.width + "-" + result.height);
                                targetRect.setRect(rect);
                                targetRect.setObjectId(result.objectId);
                                targetRect.setResult(result);
                                mTrackTargetRects.add(targetRect);
                            }

                            onTargetState(TargetState.DETECTION, false);

                        } catch (Exception e) {
                            e.printStackTrace();
                            LogManager.getInstance().addLog(e.getMessage());
                        }
                        break;
                    // Track update: parses the box, smooths it against the last one, draws it, and
                    // reports whether the target is centred.
                    case 2302:// 目标跟踪
                        try {

                            if (targetDetectionView == null) {
                                return;
                            }

                            targetDetectionView.setState(SimplifiedTrackView.State.TRACKING);

                            // Five bytes or fewer carry no track box.
                            if (data.length <= 5) {
                                LogUtils.d("NOTIFY_TARGET_TRACK data.length<5 ");
                                return;
                            }
                            TargetTrackModel.TrackResult result = TargetTrackHandle.convertReceiveTrackData(data);
                            isSendTrack = false;
                            mSelectedTargetResult = TargetTrackComm.convertTrackToDetectionResult(result);

                            // Converted from frame units to screen pixels before smoothing, so the
                            // smoothing state is in pixels.
                            float left = (float) (result.x / this.offsetTargetTrackX);
                            float top = (float) (result.y / this.offsetTargetTrackY);
                            float width = (float) (result.width / this.offsetTargetTrackX);
                            float height = (float) (result.height / this.offsetTargetTrackY);

                            // All-zero previous values mean the first box after detection or stop,
                            // so it seeds the filter and the first output equals the input.
                            if (lastTrackLeft == 0 && lastTrackTop == 0 && lastTrackWidth == 0 && lastTrackHeight == 0) {
                                lastTrackLeft = left;
                                lastTrackTop = top;
                                lastTrackWidth = width;
                                lastTrackHeight = height;
                            }


                            // lowPalssFilter mixes the new value with the previous one, and the
                            // result is stored as the next previous value.
                            left = (float) TargetTrackComm.lowPassFilter(left, lastTrackLeft);
                            top = (float) TargetTrackComm.lowPassFilter(top, lastTrackTop);
                            width = (float) TargetTrackComm.lowPassFilter(width, lastTrackWidth);
                            height = (float) TargetTrackComm.lowPassFilter(height, lastTrackHeight);

                            lastTrackLeft = left;
                            lastTrackTop = top;
                            lastTrackWidth = width;
                            lastTrackHeight = height;


                            Rect rect = new Rect();
                            rect.left = (int) left;
                            rect.top = (int) top;
                            rect.right = (int) (left + width);
                            rect.bottom = (int) (top + height);


                            // The centre test uses raw frame units, matching screenCenterX/Y and
                            // centerRangeX/Y set in onTargetTrack.
                            int tCenterX = result.x + result.width / 2;
                            int tCenterY = result.y + result.height / 2;

                            boolean ownTarget = false;
                            if (tCenterX >= (this.screenCenterX - this.centerRangeX) && tCenterX <= (this.screenCenterX + this.centerRangeX) &&
                                    tCenterY >= (this.screenCenterY - this.centerRangeY) && tCenterY <= (this.screenCenterY + this.centerRangeY)) {
                                ownTarget = true;
                            }
                            // State 2 draws a fixed 100x100 pixel box at the reported corner in
                            // place of the parsed size.
                            if (result.state == 2) {//初始化中，给个给定框
                                rect.right = rect.left + 100;
                                rect.bottom = rect.top + 100;
                            }

                            // State 3 runs the subclass cleanup; the box is still queued and
                            // reported below.
                            if (result.state == 3) {//目标丢失
                                activeExitTrackCleanup();
                            }

                            TargetTrackBean targetRect = new TargetTrackBean();
                            targetRect.setConf(result.x + "-" + result.y + "-" + result.width + "-" + result.height + "");
                            targetRect.setRect(rect);
                            targetRect.setObjectId(result.objectId);
                            List<TargetTrackBean> queue = new ArrayList<>();
                            queue.add(targetRect);

                            // These states clear the user's hand box and turn off touch selection
                            // while a target is held.
                            if (result.state == 1 || result.state == 4
                                    || result.state == 0xA1 || result.state == 0xB1 || result.state == 0xC1
                                    || result.state == 0xAA || result.state == 0xAB || result.state == 0xAC || result.state == 0xAD
                                    || result.state == 0xD0) {
                                //目标跟踪成功，清空手势
                                targetDetectionView.clearHandRect();
                                targetDetectionView.setTouch(false);
                            }

                            targetDetectionView.setTargetQueue(queue);

                            onTargetTrackResult(result, ownTarget);
                            onTargetState(TargetState.TRACKING, ownTarget);

                        } catch (Exception e) {
                            e.printStackTrace();
                            LogManager.getInstance().addLog(e.getMessage());
                        }

                        break;
                }

            }

        }

    }

    /**
     * Tells the device to stop and resets smoothing and mTargetState, so the next track result
     * starts a fresh filter.
     */
    protected void onSendTrackStop() {
        TargetTrackComm.sendTrackStop();
        lastTrackLeft = 0;
        lastTrackTop = 0;
        lastTrackWidth = 0;
        lastTrackHeight = 0;
        mTargetState = TargetState.DETECTION;
        LogManager.getInstance().addDisplayLog("onSendTrackStop 关闭跟踪，mTargetState ：" + mTargetState);
    }

    private TargetTrackModel.DetectionResult mSelectedTargetResult;
    /**
     * Re-sends the current selection with track type 9; posted 200 ms after
     * sendSelectedResultRunnable and removed when tracking closes.
     */
    private final Runnable mSendSelectedTargetResultRunnable = new Runnable() {
        @Override
        public void run() {
            if (mSelectedTargetResult != null) {
                sendTargetTrackData(mSelectedTargetResult, 9);
            }
        }
    };


    /**
     * Sends now with the given type and replaces any pending resend, so only one 200 ms follow-up
     * is ever queued.
     */
    protected void sendSelectedResultRunnable(int trackType) {
        sendTargetTrackData(mSelectedTargetResult, trackType);
        myHandler.removeCallbacks(mSendSelectedTargetResultRunnable);
        myHandler.postDelayed(mSendSelectedTargetResultRunnable, 200);
    }

    /**
     * Sends the chosen target as plain target tracking (type 0x04); a screen with flight modes
     * overrides it to send the type of its active mode.
     */
    protected void sendSelectedRect(TargetTrackModel.DetectionResult detectionResult) {
        sendTargetTrackData(detectionResult, 0x04);
    }

    protected void sendSelectedTrackType(int trackType) {
        sendTargetTrackData(mSelectedTargetResult, trackType);
    }

    private void sendTargetTrackData(TargetTrackModel.DetectionResult mSelectedTargetResult, int trackType) {
        TargetTrackComm.sendDetectionResult(mSelectedTargetResult, trackType);
    }

    protected void onTargetState(TargetState state, boolean tEventTrack) {
        LogManager.getInstance().addDisplayLog("mTargetState ： " + mTargetState);
    }

    protected void onTargetTrackResult(TargetTrackModel.TrackResult result, boolean tEventTrack) {
    }

    /**
     * Current detection boxes in screen pixels, rebuilt on each 2301 packet and searched by
     * drawHandRect.
     */
    private final List<TargetTrackBean> mTrackTargetRects = new ArrayList<>();
    public void onHandleMessage(Message msg) {

    }

    /**
     * Filled from the 4033 packet in metric units and 0 while not flying; height also picks the
     * popup in processNoData and the stop test in case 668.
     */
    public float distance;
    public float height;
    public float lastHeight;
    public float horizontalSpeed, verticalSpeed;

    /**
     * 拍照图片动画相关
     */
    private int photoAnimProgress;
    protected PhotoAnimView photoAnimView;

    protected TextView photoReceiveTv;

    protected void onUpdateFlyInfo(FlyInfo flyInfo) {
    }

    protected void onUpdateDistanceInfo(float distance, float height, float horizontalSpeed, float verticalSpeed) {
    }

    protected void onSavePictureStart() {

    }

    protected void onSavePictureEnd() {

    }

    protected void liveState(boolean isStart) {

    }


    public int gpsNumber;//gps星数
    public int gpsStatus;//gps状态

    protected String lastDistanceInfo, lastGPSInfo;

    /**
     * Previous text form of flyInfo and previous flight state, used to spot changes between 4037
     * packets.
     */
    private String lastFlyInfo;
    private int lastPlacSt;

    /**
     * 飞行时前后左右是否操作
     */
    public int rockerUp, rockerDown, rockerLeft, rockerRight;

    /**
     * 顺时针旋转逆时针旋转
     */
    public int rockerLeftRotate, rockerRightRotate;

    /**
     * 飞行前后倾斜
     */
    public int rockerFont, rockerBack;

    /**
     * 重置
     */
    protected void setDefaultStatus() {
        // Run on landing: follow and go-home stop, and if an image follow thread exists it is
        // cancelled, the rotate PID is reset with value 64, and the follow box is cleared 200 ms
        // later.
        this.sendFollowThread.setFollow(false);
        isGoHome = false;
        this.onControlGoHome(0);

        if (this.trackThread != null) {//图像跟踪
            this.trackThread.cancel();
            this.trackThread = null;

            if (this.followView != null) {
                this.followView.setTouch(false);
            }
            FollowUtils.cancelPid();
            this.onControlRotate(64);
            this.myHandler.sendEmptyMessageDelayed(NOTIFY_CLEAN_FOLLOW_RECT, 200);
        }

        // The to-fly marker is removed only if the map is ready and the marker is showing.
        if (myMapView != null && myMapView.isInit()) {
            if (myMapView.toFlyMarkerShowed()) {
                myMapView.cleanPlaneToFlyMarker();
            }
        }

    }

    /**
     * The go-home and control hooks below are empty here; the handler cases and data() call them
     * and subclasses supply the aircraft commands.
     */
    protected void onGoHomePointStart() {

    }

    protected void onGoHomePointStop() {

    }

    protected void onGoHomePointLose() {

    }

    protected void onGoHomePointMove(int anglePid, int heightPid) {

    }

    protected void onClickUHP() {

    }

    protected void onControlRotate(int pidAngle) {

    }

    /**
     * Set when a follow box is chosen and cleared when the target is lost; only while it is true
     * do 180601 results send rotate commands.
     */
    private boolean isFollow = false;
    public boolean isGoHome = false;

    protected void onControlGoHome(int height) {

    }


    protected void onDeviceStatusInfo(DeviceStatus deviceStatusInfo) {

    }

    @Override
    public void onReceiveData(byte[] data) {

    }

    protected void onVideoStreamInfo(String text) {
    }

    public boolean isPhoto = true;//是否拍照
    public boolean isRecord = false;//是否录像


    protected void activeExitTrackCleanup() {
    }

    protected void onRecord(boolean isRecord) {

    }

    /**
     * Acts as a toggle: a running stream is stopped and reported through liveState(false);
     * otherwise a two-item chooser opens.
     */
    protected void showSelectedLive(String appId, String appSecret) {
        if (LiveManager.getInstance().isLiveStarted()) {
            LiveManager.getInstance().stop();
            liveState(false);
        } else {
            String[] items = {getString(R.string.快手直播), getString(R.string.抖音直播)};
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.请选择);
            builder.setItems(items, (dialog, which) -> {
                if (which == 0) {
                    // The first option proceeds only when that app's package is installed;
                    // otherwise the chooser just closes.
                    if (isAppInstalled("com.smile.gifmaker")) {
                        kwaiLive(appId, appSecret);
                    } else {
                        dialog.dismiss();
                    }
                } else {
                    dialog.dismiss();
                    tiktokLive();
                }
            });
            builder.show();
        }
    }

    /**
     * getApplicationInfo throws NameNotFoundException for an unknown package, which becomes false.
     */
    public boolean isAppInstalled(String packageName) {
        PackageManager packageManager = getPackageManager();
        try {
            packageManager.getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 快手直播
     */
    KwaiManager.KwaiPushListener mKwaiPushListener = new KwaiManager.KwaiPushListener() {
        @Override
        public void onStartPush(String url) {
            liveState(true);
            LiveManager.getInstance().start(url);
        }
    };

    private void kwaiLive(String appId, String appSecret) {
        KwaiManager.getInstance().login(this, appId, appSecret, mKwaiPushListener);
    }

    /**
     * The dialog is shown before its click handler is set; a start failure is caught and shown as
     * a please-install toast.
     */
    private void tiktokLive() {
        TikTokDialog dialog = new TikTokDialog(this);
        dialog.show();
        dialog.setOnClick(v -> {
            try {
                TikTokManager.getInstance().start(this);
            } catch (Exception e) {
                e.printStackTrace(System.err);
                showToast(R.string.请先安装应用);
            }
        });
    }

    /**
     * 显示变焦
     */
    protected void showZoomDialog() {
        if (!SJBaseApplication.getInstance().isConnected()) {
            showToast(R.string.text_no_connect);
            return;
        }

        // Device 99 uses the same dialog as the default; only Hisi devices get HisiZoomDialog.
        if (PlayInfo.deviceId == 99) {
            ZoomDialog.getInstance().show(contentView);
        } else if (PlayInfo.isHisi()) {
            HisiZoomDialog.getInstance().show(contentView);
        } else {
            ZoomDialog.getInstance().show(contentView);
        }
    }

    /**
     * 显示滤镜
     */
    protected void showFilterDialog() {
        if (!SJBaseApplication.getInstance().isConnected()) {
            showToast(R.string.text_no_connect);
            return;
        }

        FilterDialog.getInstance().show(contentView);
    }


    protected void showSdDeleteDialog() {
        if (!SJBaseApplication.getInstance().isConnected()) {
            showToast(R.string.text_no_connect);
            return;
        }

        // A negative total space is taken as no usable card, and the dialog is not shown.
        if (PlayInfo.sdTotalSpace < 0) {
            return;
        }

        // This dialog is a local and separate from the refreshDialog field, which sdFormatBegin
        // creates and the NOTIFY_TO_DIALOG_DISSMISS message closes.
        RefreshDialog refreshDialog = new RefreshDialog(this);
        refreshDialog.setTitle((getString(R.string.delete_sd_dialog_title)));
        // Resetting sdCardFormat to 0 lets the first format result after this confirm be handled
        // by the Hisi branch in sdFormatSuccess or sdFormatFail.
        refreshDialog.setConfirmClick(view -> {
            sdCardFormat.set(0);
            SDCardManager.getInstance().format();
            if (SJBaseApplication.isHisi()) {
                onSdInfo(-1, getString(R.string.status_formatted_sd_card));
            }
            refreshDialog.dismiss();
        });
        refreshDialog.setCancelClick(view -> refreshDialog.dismiss());
        refreshDialog.show();
    }

    protected void showSendPointDialog() {
        // With no points on the map only a toast is shown; otherwise a slide confirmation sends
        // the route.
        if (!myMapView.getLngLatList().isEmpty()) {
            UnLookDialog unLookDialog = new UnLookDialog(getContext());
            unLookDialog.setIcon(R.drawable.ic_unlock_point);
            unLookDialog.setTitle(R.string.point_title);
            unLookDialog.setMessage(R.string.point_message);
            unLookDialog.setSlideText(R.string.point_slide);
            unLookDialog.setOnUnLockListener(new SlideUnLockView.OnUnLockListener() {
                @Override
                public void onSuccess() {
                    unLookDialog.dismiss();
                    if (SJBaseApplication.protocol == ProtocolEnum.HACK_FLY) {
                        sendPointData(myMapView.getLngLatList());
                    } else {
                        // Frame layout: two sync bytes, a type byte and a length byte, then 8
                        // bytes per point, big-endian longitude then latitude in 1e-7 degrees,
                        // with the XOR checksum in the last byte; 4 + 16 x 8 = 132 leaves exactly
                        // room for 16 points.
                        byte[] pointData = new byte[133];

                        byte verifyData = 0;

                        int index = 0;
                        pointData[index++] = (byte) 0x5a; //同步帧
                        pointData[index++] = (byte) 0x55;
                        pointData[index++] = (byte) 0x81; //数据类型
                        pointData[index++] = (byte) 0x07; //数据长度
                        // A point at longitude 113.5 becomes 1135000000 and is written high byte
                        // first.
                        for (LngLat lngLat : myMapView.getLngLatList()) {
                            int longitude = (int) (lngLat.getLongitude() * 10000000);
                            int latitude = (int) (lngLat.getLatitude() * 10000000);
                            pointData[index++] = (byte) ((longitude & 0xFF000000) >> 24); //经度
                            pointData[index++] = (byte) ((longitude & 0x00FF0000) >> 16);
                            pointData[index++] = (byte) ((longitude & 0x0000FF00) >> 8);
                            pointData[index++] = (byte) ((longitude & 0x000000FF));
                            pointData[index++] = (byte) ((latitude & 0xFF000000) >> 24); //纬度
                            pointData[index++] = (byte) ((latitude & 0x00FF0000) >> 16);
                            pointData[index++] = (byte) ((latitude & 0x0000FF00) >> 8);
                            pointData[index++] = (byte) ((latitude & 0x000000FF));
                        }

                        // The loop also covers index 132, which is still 0 at this point, so the
                        // checksum is the XOR of bytes 2 through 131.
                        for (int i = 2; i < 133; i++) {
                            verifyData = (byte) (verifyData ^ pointData[i]);
                        }

                        //最后一个字节为校验
                        pointData[132] = verifyData;


                        LogUtils.i("发送指点数据");
                        SJBaseApplication.getInstance().writeTCPCmd(pointData);
                    }

                }
            });
            unLookDialog.show();
        } else {
            showToast(R.string.not_point_toast);
        }
    }

    /**
     * Used for the HACK_FLY protocol in place of the raw frame; empty here for subclasses.
     */
    protected void sendPointData(List<LngLat> lngLatList) {
    }

    /**
     * 显示云台
     */
    protected void showPTZDialog() {
        if (!SJBaseApplication.getInstance().isConnected()) {
            showToast(R.string.text_no_connect);
            return;
        }

        // A new dialog each time; the field is kept so a 4039 calibration packet can close it.
        ptzDialog = new PTZDialog(getContext());
        ptzDialog.setOnRollClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ptzDialog.dismiss();
                new PTZRollDialog(getContext()).show(contentView);
            }
        });

        ptzDialog.setOnPitchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ptzDialog.dismiss();
                new PTZPitchDialog(getContext()).show(contentView);
            }
        });

        ptzDialog.setOnYawClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ptzDialog.dismiss();
                new PTZYawDialog(getContext()).show(contentView);
            }
        });

        // The dialog gets the flight state as of opening and is not updated while it stays open.
        ptzDialog.setFlying(isFlying);
        ptzDialog.show(contentView);
    }


    /**
     * Short 200 ms pulse, skipped on devices without a vibrator.
     */
    public void vibrate() {
        Vibrator vib = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        if (vib != null && vib.hasVibrator()) {
            vib.vibrate(200);
        }
    }

    /**
     * Fades a view from hidden to visible over 1.5 s and restarts forever, giving a blinking
     * effect until the animation is cleared.
     */
    public Animation getTwinkleAnimation() {
        AlphaAnimation animation = new AlphaAnimation(0, 1);
        animation.setDuration(1500); // 设置动画时间
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);
        return animation;
    }

    public CharSequence getDetectorHandDialogTitle() {

        Bitmap bitmap0 = BitmapFactory.decodeResource(this.getResources(), R.drawable.img_detector_hand_type_0);
        Bitmap bitmap1 = BitmapFactory.decodeResource(this.getResources(), R.drawable.img_detector_hand_type_1);

        ImageSpan imageSpan0 = new ImageSpan(getContext(), bitmap0);
        ImageSpan imageSpan1 = new ImageSpan(getContext(), bitmap1);

        String content = "";
        if (AppUtils.isChinese()) {
            content = "温馨提示:请在光线充足,摄像头顺光,3米范围内操作.右手[BITMAP0]为录像,右手[BITMAP1]为拍照";
        } else {
            content = "Warm tip:Under the adequate light circumstances, camera follows the light direction,within 3 meters. [BITMAP0]:Take Video [BITMAP1]:Take Photos";

        }
        final String FLAG1 = "[BITMAP0]";
        final String FLAG2 = "[BITMAP1]";
        // Each placeholder is exactly 9 characters long, so the span from index to index + 9
        // replaces the whole placeholder with its image.
        final int index1 = content.indexOf(FLAG1);
        final int index2 = content.indexOf(FLAG2);

        SpannableString spannableString = new SpannableString(content);
        spannableString.setSpan(imageSpan0, index1, index1 + 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(imageSpan1, index2, index2 + 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    protected void callRecordVideo() {

    }

    /**
     * The first Hisi result after a confirm wins the compare-and-set from 0 to 1: it shows a
     * toast, re-reads card info and closes the dialog after 100 ms; repeated callbacks and
     * non-Hisi devices retitle an open dialog and close it after 3 s.
     */
    private void sdFormatSuccess() {

        if (PlayInfo.isHisi() && sdCardFormat.compareAndSet(0, 1)) {
            LogUtils.d("格式化成功", System.currentTimeMillis());
            showToast(getString(R.string.格式化成功));
            HisiCommandHelper.getSDCardInfo(); //获取sd卡信息
            this.myHandler.sendEmptyMessageDelayed(NOTIFY_TO_DIALOG_DISSMISS, 100);
        } else {
            if (refreshDialog != null) {
                refreshDialog.setTitle(getString(R.string.格式化成功));
                // 100 * 30 gives 3000 ms, long enough for the result title to be read.
                this.myHandler.sendEmptyMessageDelayed(NOTIFY_TO_DIALOG_DISSMISS, 100 * 30);
            }
        }
        // The status line always changes, even when the branch above did nothing.
        onSdInfo(-1, getString(R.string.status_formatted_successfully));
    }

    /**
     * Same flow as sdFormatSuccess with failure text; both share the sdCardFormat flag, so only
     * the first result of either kind takes the Hisi branch.
     */
    private void sdFormatFail() {

        if (PlayInfo.isHisi() && sdCardFormat.compareAndSet(0, 1)) {
            LogUtils.d("格式化失败", System.currentTimeMillis());
            showToast(getString(R.string.格式化失败));
            HisiCommandHelper.getSDCardInfo(); //获取sd卡信息
            this.myHandler.sendEmptyMessageDelayed(NOTIFY_TO_DIALOG_DISSMISS, 100);
        } else {
            if (refreshDialog != null) {
                refreshDialog.setTitle(getString(R.string.格式化失败));
                this.myHandler.sendEmptyMessageDelayed(NOTIFY_TO_DIALOG_DISSMISS, 100 * 30);
            }
        }

        onSdInfo(-1, getString(R.string.status_formatted_failure));

    }

    /**
     * Both the begin and in-progress events come here: an open dialog is only retitled, otherwise
     * a new one without a cancel button is shown.
     */
    private void sdFormatBegin() {
        if (refreshDialog != null) {
            refreshDialog.setTitle(getString(R.string.format_in_progress));
        } else {
            refreshDialog = new RefreshDialog(this);
            refreshDialog.cancelGone();
            refreshDialog.setTitle(getString(R.string.format_in_progress));
            refreshDialog.setConfirmClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refreshDialog.dismiss();
                }
            });
            refreshDialog.show();
        }
        onSdInfo(-1, getString(R.string.status_formatted_sd_card));

    }

    /**
     * Shows remaining and total space, e.g. 12.3456 and 29.7 become "12.35G/29.70G"; a total of 0
     * shows "N/A/N/A".
     */
    private void hasSdCardInfo() {
        final String text;
        if (PlayInfo.sdTotalSpace != 0) {
            text = String.format(Locale.getDefault(), "%.2fG/%.2fG", PlayInfo.sdRemainSpace, PlayInfo.sdTotalSpace);
        } else {
            text = "N/A/N/A";
        }
        // With a card present and between 0 and 0.3 GB left, a running recording is stopped
        // through onRecord(false).
        if (PlayInfo.sdRemainSpace > 0 && PlayInfo.sdRemainSpace < 0.3f && PlayInfo.sdTotalSpace != 0) {
            //空间小于0.3G，并且有tf卡插入
            if (isRecord) {
                this.onRecord(false);
            }
        }
        onSdInfo(-1, text);
    }


    /**
     * Starts empty so the first status text is always logged.
     */
    private String lastSdInfoText = "";

    /**
     * A color of -1 equals Color.WHITE, used for normal status; errors pass Color.RED.
     */
    protected void onSdInfo(int color, String text) {
        // Logs only when the text changes, but the view is updated every time.
        if (!lastSdInfoText.equals(text)) {
            LogManager.getInstance().addDisplayLog(text);
        }
        lastSdInfoText = text;
        sdStreamTv.setText(text);
        sdStreamTv.setTextColor(color);
    }

    private AircraftViewModel mAircraftViewModel;
    private Runnable runnableCode;

    /**
     * Shows the identification's UAS id in the Bluetooth popup each time the detail view model
     * changes it.
     */
    private void observeDetailUI() {
        this.mDetailViewModel.identification1.observe(this, identification -> {
            this.mBluetoothPopupWindow.setBluetoothId(identification.getUasIdAsString());
        });
    }

    private OpenDroneIdDataManager dataManager;
    private BluetoothScanner btScanner;
    private DetailViewModel mDetailViewModel;


    /**
     * Forwards the chosen aircraft to the detail view model.
     */
    final Observer<AircraftObject> objectObserver = new Observer<AircraftObject>() {
        @Override
        public void onChanged(AircraftObject aircraftObject) {
            mDetailViewModel.select(aircraftObject);
        }
    };

    /**
     * Only logs the number of aircraft seen; a null set is ignored.
     */
    final Observer<Set<AircraftObject>> listObserver = set -> {
        if (set == null) {
            return;
        }
        LogUtils.d(String.format(Locale.US, "Drones %d", set.size()));
    };

    protected boolean isForbidTakeOffSta = false;//是否劝止起飞

    /**
     * With the no-fly state set, the warning is hidden when the aircraft is within 200 m and
     * isLanding is set; otherwise it is shown, refreshed and sounded on every call, and with no
     * no-fly state it is released.
     */
    protected void onNoFlyZonePopup() {
        if (NFZAirspaceMonitor.getInstance().isNoFlyState() && this.distance <= 200 && isLanding) {//处于禁飞状态
            if (nfzWarningPopup != null && nfzWarningPopup.isShowing()) {
                nfzWarningPopup.dismiss();
                nfzWarningPopup = null;
            }
        } else if (NFZAirspaceMonitor.getInstance().isNoFlyState()) {//处于禁飞状态
            if (nfzWarningPopup == null) {
                nfzWarningPopup = new NFZWarningPopup(this);
            }
            if (!nfzWarningPopup.isShowing()) {
                nfzWarningPopup.show(contentView);
            }
            nfzWarningPopup.setHighWarning(isFlying, (int) NFZAirspaceMonitor.getInstance().getMinDistance(), isLowper, NFZAirspaceMonitor.getInstance().getNfzModel());
            SoundPoolUtils.play(R.raw.raw_no_fly);
        } else {
            if (nfzWarningPopup != null) {
                nfzWarningPopup.dismiss();
                nfzWarningPopup = null;
            }
        }

    }

    protected boolean isShowing = false;
    protected boolean isLockClick = false;
    protected boolean isFlySlide = false;
    protected boolean isLockClickPhone = false;

    /**
     * Runs on the main thread; only event type 123 is handled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(EventMessage eventMessage) {
        if (eventMessage.type == EventMessage.ATTRIBUTE_UHP) {
            onClickUHP();
        }
    }

    /**
     * Location, no-fly and TF-resolution events from EventBus arrive on the main thread while the
     * activity is registered between onResume and onPause.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveAttributeEvent(AttributeEvent event) {
        switch (event) {
            case ATTRIBUTE_IPAD_LOCATION_CHANGE://移动定位点
                Location location = LocationUpdateManager.getInstance().getMyLocation();
                onLocationChanged(location);
                break;
            case ATTRIBUTE_IPAD_LOCATION_PROVIDER_DISABLED://移动手机定位关闭
                onProviderDisabled();
                break;

            case ATTRIBUTE_NFZ_MY_LOCATION_NOT://禁飞数据
                showToast("手机GPS未定位,请到室外GPS自动定位");
                break;
            case ATTRIBUTE_NFZ_MONITOR_RESULT: {//检测禁飞区
                onNoFlyZonePopup();
            }
            break;

            case ATTRIBUTE_SWITCH_TF_RESOLUTION_CHANGE: {
                onSwitchTFResolutionChange();
            }
            break;

            default:
                break;
        }
    }

    /**
     * Device and SD-card events run on the main thread; the SD cases update the status line or the
     * format dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveNotifyEvent(NotifyEvent event) {
        switch (event) {
            case DEVICE_DISCONNECTED: {
                LogUtils.d("DEVICE_DISCONNECTED");
            }
            break;
            case COMMUNICATION_SUCCESS:
                LogUtils.d("通信成功");
                break;
            case COMMUNICATION_LOST:
                LogUtils.d("通信丢失");
                break;
            case COMMUNICATION_RESTORE:
                LogUtils.d("通信恢复");
                break;
            case SD_NO_CARD: {
                onSdInfo(Color.RED, getString(R.string.status_no_sd_card));
            }
            break;
            case SD_NEED_PLUG: {
                onSdInfo(Color.RED, getString(R.string.status_sd_card_plugged));
            }
            break;
            case SD_NEED_FORMAT: {
                onSdInfo(Color.RED, getString(R.string.status_sd_card_needs_formatting));
            }
            break;
            // The begin and in-progress events are handled the same way.
            case SD_FORMAT_BEGIN: {
                sdFormatBegin();
            }
            break;
            case SD_FORMAT_ING: {
                sdFormatBegin();
            }
            break;
            case SD_FORMAT_FAIL: {
                sdFormatFail();
            }
            break;
            case SD_FORMAT_SUCCESS: {
                sdFormatSuccess();
            }
            break;
            case SD_HAS_CARD_INFO: {
                hasSdCardInfo();
            }
            break;
            // Skipped until the device status has been received; the fan toasts fire only on 0 to
            // 1 or 1 to 0 changes, and lastfanStatus starts at 0.
            case NOTIFY_DEVICE_STATUS_INFO: {

                if (PlayInfo.deviceStatusInfo == null) {
                    return;
                }

                onDeviceStatusInfo(PlayInfo.deviceStatusInfo);
                if (lastfanStatus == 0 && PlayInfo.deviceStatusInfo.fanStatus == 1) {
                    Toast.makeText(this, R.string.风扇已打开, Toast.LENGTH_SHORT).show();
                } else if (lastfanStatus == 1 && PlayInfo.deviceStatusInfo.fanStatus == 0) {
                    Toast.makeText(this, R.string.风扇已关闭, Toast.LENGTH_SHORT).show();
                }
                lastfanStatus = PlayInfo.deviceStatusInfo.fanStatus;

            }
            break;
            default:
                break;
        }
    }

    /**
     * Stores the location and passes it to the broadcast thread: latitude 22.5 becomes 225000000
     * (1e-7 degrees) and altitude 35.2 m becomes 352 (decimetres), with source type 1 marking a
     * valid fix.
     */
    protected void onLocationChanged(Location location) {
        mMyLocation = location;
        long time = location.getTime();
        String formatDate = new SimpleDateFormat("yy-MM-dd HH:mm:ss", Locale.US).format(new Date(time));
        LogUtils.d("formatDate", formatDate);
        if (bluetoothThread != null) {//广播数据
            int lat = (int) (location.getLatitude() * 10000000);
            int lon = (int) (location.getLongitude() * 10000000);
            int altitudeGeo = (int) (location.getAltitude() * 10);
            bluetoothThread.setLatitude(lat);
            bluetoothThread.setLongitude(lon);
            bluetoothThread.setAltitudeGeo(altitudeGeo);
            bluetoothThread.setSouceType(1);//定位有效
        }
    }

    public void onProviderEnabled(String provider) {
        onLocationProviderEnabled(true);
    }

    /**
     * The broadcast position is zeroed with source type 0 so no stale fix is broadcast, after the
     * prompt from onLocationProviderEnabled is shown.
     */
    private void onProviderDisabled() {
        onLocationProviderEnabled(false);
        if (bluetoothThread != null) {//广播数据
            bluetoothThread.setLatitude(0);
            bluetoothThread.setLongitude(0);
            bluetoothThread.setAltitudeGeo(0);
            bluetoothThread.setSouceType(0);//定位无效
        }
    }

    /**
     * Only the disabled case does anything: a dialog with no cancel button offers to open the
     * system location settings.
     */
    protected void onLocationProviderEnabled(boolean enable) {
        if (!enable) {
            InquiryDialog inquiryDialog = new InquiryDialog(this);
            inquiryDialog.hideCancel();
            inquiryDialog.setMessage(R.string.打开定位);
            inquiryDialog.setConfirmText(R.string.去打开);
            inquiryDialog.setOnClickListener(new InquiryDialog.OnClickListener() {
                @Override
                public void onCancel(Dialog dialog) {
                    dialog.dismiss();
                }

                @Override
                public void onConfirm(Dialog dialog) {
                    dialog.dismiss();
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(intent);
                }
            });
            inquiryDialog.show();
        }
    }


}
