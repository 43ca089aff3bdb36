/*
 * Runs the flight-control screen for a connected drone. Taps on the on-screen buttons and the
 * function popup become command values on a SendSJControlThread. Incoming telemetry becomes
 * indicator, alert and mode changes. Most one-shot commands are raised on the control thread and
 * cleared again by a handler callback one second later, so the aircraft sees a short pulse rather
 * than a held value. Telemetry arrives through data(type, bytes) and onUpdateFlyInfo, which also
 * mirror remote photo and video triggers by clicking the shutter in code. Shared flags such as
 * isRecord, isPhoto, isStuntFly and curStunFly, plus the tracking and gesture threads, keep
 * conflicting features apart, and delayed handler messages drive every timeout.
 */
package com.valdelix.macrochip.sj.gps.pro.activity;

import android.Manifest;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.bravetra.activity.MediaActivity;
import com.sj.baselibrary.base.BaseControlActivity;
import com.sj.baselibrary.base.SJBaseApplication;
import com.sj.baselibrary.fragment.MoreFragment;
import com.sj.baselibrary.fragment.SettingDialogFragment;
import com.sj.baselibrary.model.EventMessage;
import com.sj.baselibrary.thread.DetectorHandThread;
import com.sj.baselibrary.thread.SJStuntThread;
import com.sj.baselibrary.thread.SendSJControlThread;
import com.sj.baselibrary.thread.SendStateThread;
import com.sj.baselibrary.thread.TrackThread;
import com.sj.baselibrary.utils.BuildUtils;
import com.sj.baselibrary.utils.ElectricityUtils;
import com.sj.baselibrary.utils.FollowUtils;
import com.sj.baselibrary.utils.PanoramicRotateManager;
import com.sj.baselibrary.utils.SDCardManager;
import com.sj.baselibrary.utils.SendSettingParamsUtils;
import com.sj.baselibrary.utils.SoundPoolUtils;
import com.sj.baselibrary.utils.SpManager;
import com.sj.baselibrary.utils.TransformationUtils;
import com.sj.baselibrary.view.CameraButton;
import com.sj.baselibrary.view.CustomMapView;
import com.sj.baselibrary.view.SJUnLookDialog;
import com.sj.baselibrary.view.SlideAnimDialog;
import com.sj.baselibrary.view.SwitchCameraModePopupWindow;
import com.sj.baselibrary.view.TLPSpeedPopupWindow;
import com.sj.baselibrary.view.UnLookDialog;
import com.sj.baselibrary.view.VerticalSeekBar;
import com.sj.baselibrary.view.VoltageSeekBar;
import com.sj.convert.model.FlyInfo;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.valdelix.baselibrary.helper.FunctionHelper;
import com.valdelix.baselibrary.listeners.OnRecordListener;
import com.valdelix.baselibrary.listeners.OnSwitchVRModeListener;
import com.valdelix.baselibrary.log.LogManager;
import com.valdelix.baselibrary.model.PlayInfo;
import com.sj.baselibrary.utils.LocationUtils;
import com.valdelix.baselibrary.utils.LogRecordUtils;
import com.valdelix.baselibrary.utils.LogUtils;
import com.valdelix.baselibrary.utils.ObjectUtils;
import com.valdelix.baselibrary.utils.ViewUtils;
import com.valdelix.baselibrary.widgets.CustomButton;
import com.valdelix.baselibrary.widgets.SlideUnLockView;
import com.valdelix.macrochip.mode.BluetoothInfoBean;
import com.valdelix.macrochip.mode.HyAEBean;
import com.valdelix.macrochip.sdk.LGDataUtils;
import com.valdelix.macrochip.sj.gps.pro.R;
import com.valdelix.macrochip.sj.gps.pro.app.MyApplication;
import com.valdelix.macrochip.sj.gps.pro.view.FunctionPopupWindow;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Many fields used here but not declared here (myHandler, isFlying, isRecord, isPhoto, isGoHome,
 * gpsStatus, gpsNumber, trackThread, detectorHandThread, sendFollowThread, glFrameView) come from
 * BaseControlActivity. This class adds screen behaviour on top, and most overrides call super
 * before their own work so the base bookkeeping runs first.
 */
public class ControlFActivity extends BaseControlActivity {
    /**
     * Private handler message codes that onHandleMessage dispatches on. Most senders call
     * removeMessages before sendEmptyMessageDelayed, so only the newest timeout for a code is
     * pending and repeated events push the deadline forward instead of stacking callbacks.
     */
    private static final int NOTIFY_HIDE_TEXT_ALERT = 5031;
    private static final int NOTIFY_REMOTE_CONTROL_CONNECT = 5032;
    private static final int NOTIFY_SYNC_PTZ_ANGLE = 5033;
    private static final int NOTIFY_CLOSE_STATE_THREAD = 5036;
    private static final int NOTIFY_GPS_LOSE = 5039;

    private FunctionPopupWindow functionPopupWindow;
    /**
     * Last plane voltage shown. It starts at 100 so the first real reading is lower and passes the
     * decreasing-only check in data(). A WiFi disconnect puts it back to 100, so the display can
     * start again from the next reading.
     */
    private float flyInfoPlaneV = 100.0f;//飞机电压
    /**
     * Set by the low-power setting reply and cleared by the voltage bands at or above 25%. While
     * it is true, follow-GPS, sending waypoints and all three stunt modes refuse to start and only
     * show a hint.
     */
    private boolean lowPower = false;
    /**
     * Last remote-controller voltage shown, with the same decreasing-only rule as the plane value.
     * A "31" text alert sets it to 0, which blocks every later reading because no positive value
     * is below 0. NOTIFY_REMOTE_CONTROL_CONNECT puts it back to 100 five seconds later.
     */
    private float flyInfoControlV = 100.0f;//遥控器电压

    /**
     * Previous values of the photo flag, the video flag and the stunt state. Comparing against
     * them lets a level that repeats in every telemetry packet trigger only once, on the packet
     * where it changes.
     */
    private int lastPhotoValue;
    private int lastVideoValue;
    private int lastStuntFlyStart;

    /**
     * Counts "request settings" replies (type 4030, code 1); the trace at that case shows when
     * requestSet actually fires.
     */
    private int setCount = 0;

    /**
     * Cached from SpManager by updateConfigSetting. When false, neither text tips nor stunt start
     * and end messages reach planeAlertTv, although the popup enable changes tied to the tips
     * still happen.
     */
    private boolean showTextAlert = false;

    /**
     * True from a "31" text until NOTIFY_REMOTE_CONTROL_CONNECT fires five seconds after the
     * latest one. While it is set, a "33" text returns from data() at once, which also skips the
     * tip display for that packet.
     */
    private boolean remoteControlNotConnect = false;
    /**
     * When true, each telemetry packet copies the gimbal value into ptzSeekBar. The PTZ buttons
     * clear it so the user's step is not overwritten at once, and NOTIFY_SYNC_PTZ_ANGLE sets it
     * back two seconds after the last tap.
     */
    private boolean syncPTZAngle = true;

    /**
     * Counts Bluetooth info packets since the last reset; it gates the abnormal-status toast in
     * data().
     */
    private int bluetooh;
    /**
     * Kept so a later normal Bluetooth status can cancel the warning toast still on screen.
     */
    Toast toastBluetooth;

    /**
     * Exists only around a recording start or stop. record's callbacks create it if needed, and
     * NOTIFY_CLOSE_STATE_THREAD cancels it and nulls it two seconds later. While it exists,
     * onUpdateFlyInfo feeds it the pitch value.
     */
    private SendStateThread sendStateThread;
    private SwitchCameraModePopupWindow switchCameraModePopupWindow;
    private TLPSpeedPopupWindow tlpSpeedPopupWindow;

    /**
     * Divisor for time-lapse capture and for its on-screen timer. It is also passed to
     * TLPSpeedPopupWindow, whose listener gives the chosen frame interval in ms: that interval
     * over one stream frame's time is the speed kept here.
     */
    private int timeLapsePhotographySpeed = 10;
    /**
     * Created at field initialisation and started in onCreate. Every flight command on this screen
     * goes through its setters: go-home, rotate, take-off, land and unlock.
     */
    protected SendSJControlThread sjControlThread = new SendSJControlThread();
    private boolean isStuntFly = false;//是否在特技飞行中
    /**
     * Set when a stunt slide is confirmed, before the aircraft reports anything, so the type 4043
     * handler knows which popup state and which other entries to toggle. It is never cleared, so
     * end reports act on the most recently requested stunt.
     */
    private int curStunFly = 0;//当前特技飞 1：天空飞，2：远程飞行，4：螺旋飞行

    /**
     * Previous GPS status, used to spot the change to 0 and the change away from 0. isShowGPSLose
     * is true while the repeating "GPS lost" toast loop is active.
     */
    private int lastGpsStatus = 0;
    private boolean isShowGPSLose = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The video frame background is chosen before the layout is set: solid opaque black when
        // BuildUtils.isSuperAlt() is true, otherwise the control background drawable at full
        // alpha.
        super.onCreate(savedInstanceState);
        if (BuildUtils.isSuperAlt()) {
            glFrameView.setBackgroundColor(0xFF000000);
            glFrameView.getBackground().setAlpha(255);
        } else {
            glFrameView.setBackgroundResource(R.drawable.img_control_bg);
            glFrameView.getBackground().setAlpha(255);
        }
        setContentView(R.layout.activity_control_sj);

        // Must follow setContentView, because ButterKnife looks the bound ids up in the layout
        // that is now in place. Every @BindView field below is null before this call.
        ButterKnife.bind(this);

        if (sjControlThread == null) {
            sjControlThread = new SendSJControlThread();
        }
        // The control thread is started here, before any listener can call its setters, so
        // commands raised from the first tap reach a running sender.
        sjControlThread.start();
        mSjStuntThread = new SJStuntThread();
        mSjStuntThread.start();

        // Must be built before initListener, which registers its click and dismiss listeners
        // straight on this instance.
        functionPopupWindow = new FunctionPopupWindow(getContext());
        initView();
        initListener();

        //初始化配置信息
        updateConfigSetting();
    }

    @Override
    protected void onPause() {
        // A recording in progress is stopped before the activity pauses. record(false) goes
        // through FunctionHelper, and its onStop callback clears isRecord and restores the
        // buttons.
        if (isRecord) {
            record(false);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The senders stop with the screen, and the fields are nulled so one-second pulse
        // callbacks still queued on myHandler skip their reset.
        super.onDestroy();
        sjControlThread.cancel();
        sjControlThread = null;
        mSjStuntThread.interrupt();
        mSjStuntThread = null;
        PanoramicRotateManager.getInstance().setOnStateListener(null);
    }

    private void initView() {
        // Looks up views held in base-class fields. It also seeds the view tags that onClick later
        // casts. audioBtn's tag must be a Boolean (false, no audio capture) and windowsBtn's an
        // Integer (0, video large and map small). Without these tags, those casts would fail on
        // the first tap.
        handCountDownTv = findViewById(R.id.hand_count_down_tv);
        angleView = findViewById(R.id.angle_view);
        shutBtn = findViewById(R.id.shut_btn);
        photoAnimView = findViewById(R.id.photo_anim_view);
        photoReceiveTv = findViewById(R.id.photo_receive_tv);
        toFlyBtn = findViewById(R.id.to_fly_btn);//起飞降落按钮
        sdStreamTv = findViewById(R.id.sd_stream_tv);
        audioBtn.setTag(false);
        windowsBtn.setTag(0);
    }

    private void initListener() {
        // Routes the map's send-point button into the same onClick switch as the bound buttons,
        // where the send_point_btn case checks connection and low power.
        myMapView.setOnSendPointClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ControlFActivity.this.onClick(v);
            }
        });
        functionPopupWindow.setOnFunctionClickListener(new FunctionPopupWindow.OnFunctionClickListener() {
            @Override
            public void onClick(int id) {
                // One switch handles every function popup entry. Each branch checks the link
                // first, then toggles its feature and updates the popup's state and enabled flags,
                // so features that conflict cannot be started together from the popup.
                switch (id) {
                    case R.id.btn_follow_gps:
                        if (!MyApplication.getInstance().isConnected()) {
                            showToast(R.string.text_no_connect);
                            return;
                        }
                        // Toggle. If following is on, it stops and the image-follow, surround and
                        // fly-line entries that following disabled are enabled again. Otherwise
                        // three guards run before the confirmation: low power, distance and
                        // location accuracy.
                        if (sendFollowThread.isFollow()) {
                            sendFollowThread.setFollow(false);
                            functionPopupWindow.setFollowGpsState(false);
                            functionPopupWindow.setFollowImageEnabled(true);
                            functionPopupWindow.setSurroundBtnEnabled(true);
                            functionPopupWindow.setFlyLineEnabled(true);
                        } else {
                            if (lowPower) {
                                showToast(R.string.low_power_hint);
                                return;
                            }
                            // A null phone location skips the distance check rather than refusing.
                            // Otherwise a phone more than 50 units from the plane, as
                            // LocationUtils.getDistance measures it, is refused.
                            if (sendFollowThread.getMyLocation() != null && (LocationUtils.getDistance(sendFollowThread.getMyLocation().getLongitude(), sendFollowThread.getMyLocation().getLatitude(), nowPlaneLon, nowPlaneLat) > 50)) {
                                showToast(R.string.gps_follow_far_away);
                                return;
                            }
                            // A location accuracy above 10 ends this case with a warning toast and
                            // no confirmation dialog.
                            if (sendFollowThread.getAccuracy() > 10.0f) {
                                showToast(R.string.weak_satellite_signal);
                                break;
                            }
                            // Following only starts after the slide succeeds. Until then nothing
                            // is sent and the popup state stays as it is.
                            final SlideAnimDialog followDialog = new SlideAnimDialog(getContext(), SlideAnimDialog.AnimType.FOLLOW_GPS);
                            followDialog.setTitle(R.string.tips);
                            followDialog.setMessage(R.string.follow_dialog_message);
                            followDialog.setSlideText(R.string.follow_dialog_slide);
                            followDialog.setOnUnLockListener(new SlideUnLockView.OnUnLockListener() {
                                @Override
                                public void onSuccess() {
                                    followDialog.dismiss();
                                    //follow gps
                                    sendFollowThread.setFollow(true);
                                    functionPopupWindow.setFollowGpsState(true);
                                    functionPopupWindow.setFollowImageEnabled(false);
                                    functionPopupWindow.setSurroundBtnEnabled(false);
                                    functionPopupWindow.setFlyLineEnabled(false);
                                }
                            });
                            followDialog.show();
                        }
                        break;
                    case R.id.btn_follow_image:
                        if (!SJBaseApplication.getInstance().isConnected()) {
                            showToast(R.string.text_no_connect);
                            return;
                        }
                        // trackThread doubles as the on or off state: null means tracking is off.
                        // A tap either asks for confirmation and starts a TrackThread, or calls
                        // cancelTrack.
                        if (trackThread == null) {
                            final SlideAnimDialog trackDialog = new SlideAnimDialog(getContext(), SlideAnimDialog.AnimType.FOLLOW_IMAGE);
                            trackDialog.setTitle(R.string.tips);
                            trackDialog.setMessage(R.string.track_dialog_message);
                            trackDialog.setSlideText(R.string.track_dialog_slide);
                            trackDialog.setOnUnLockListener(new SlideUnLockView.OnUnLockListener() {
                                @Override
                                public void onSuccess() {
                                    trackDialog.dismiss();
                                    // TrackThread reports through myHandler. Starting it also
                                    // stops hand detection and moves the shutter out of panoramic
                                    // mode. The gesture and GPS-follow entries are disabled, and
                                    // the static isPanoramicEnabled flag is cleared, until
                                    // cancelTrack restores them.
                                    trackThread = new TrackThread(myHandler);
                                    trackThread.start();

                                    functionPopupWindow.setFollowImageState(true);
                                    functionBtn.setImageResource(R.drawable.icon_function_track);
                                    if (null != followView) {
                                        followView.setTouch(true);
                                    }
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
                                    functionPopupWindow.setFollowGpsEnabled(false);
                                    if (((CameraButton) shutBtn).getMode() == CameraButton.Mode.PANORAMIC) {
                                        isPhoto = true;
                                        cameraMode.setImageResource(R.drawable.ic_camera_mode_photo);
                                        ((CameraButton) shutBtn).switchMode(CameraButton.Mode.PHOTO);
                                    }
                                    SwitchCameraModePopupWindow.isPanoramicEnabled = false;
                                }
                            });
                            trackDialog.show();
                        } else {
                            cancelTrack();
                        }
                        break;
                    case R.id.music_btn:
                        if (!MyApplication.getInstance().isConnected()) {
                            showToast(R.string.text_no_connect);
                            return;
                        }
                        // Swaps the main content for the edit-mode view and pauses the map.
                        // editModeView must not already have a parent at this point, because
                        // addView rejects a child that is attached elsewhere.
                        contentView.setVisibility(View.GONE);
                        editModeView.setVisibility(View.VISIBLE);
                        mLayout.addView(editModeView);
                        myMapView.setVisibility(View.GONE);
                        myMapView.onPause();
                        break;
                    case R.id.fly_line_btn:
                        // If the video is large (tag not 1), it first makes the same swap that
                        // windows_btn makes to put the map full screen. It then enters fly-line
                        // mode and hides the flight and camera buttons, which windows_btn's
                        // size-swap branch shows again.
                        if ((int) windowsBtn.getTag() != 1) {
                            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) myMapView.getLayoutParams();
                            params.width = FrameLayout.LayoutParams.MATCH_PARENT;
                            params.height = FrameLayout.LayoutParams.MATCH_PARENT;
                            params.leftMargin = 0;
                            params.bottomMargin = 0;
                            myMapView.setLayoutParams(params);

                            FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) glFrameView.getLayoutParams();
                            params1.gravity = Gravity.BOTTOM;
                            // The small video window is 142 by 80 dp, inset 13 dp from the
                            // bottom-left corner. dp2px gives it the same physical size on every
                            // screen density.
                            params1.width = ViewUtils.dp2px(getContext(), 142);
                            params1.height = ViewUtils.dp2px(getContext(), 80);
                            params1.leftMargin = ViewUtils.dp2px(getContext(), 13);
                            params1.bottomMargin = ViewUtils.dp2px(getContext(), 13);
                            glFrameView.setLayoutParams(params1);

                            myMapView.setFullScreen(true);
                            // Each bringToFront moves that child to the end of mLayout's draw
                            // order. Raising child 3 and then whatever sits at index 0 four times
                            // rotates the front children behind it. The final stacking depends on
                            // mLayout's child order, so these calls must change together with it.
                            mLayout.getChildAt(3).bringToFront();
                            mLayout.getChildAt(0).bringToFront();
                            mLayout.getChildAt(0).bringToFront();
                            mLayout.getChildAt(0).bringToFront();
                            mLayout.getChildAt(0).bringToFront();
                            ViewUtils.gone(sdStreamLayout);

                            windowsBtn.setTag(1);
                            showAngleBtn.setVisibility(View.VISIBLE);

                            // If the angle view was covering the screen, it is closed and both the
                            // map and the video are shown again, so the new full-screen map is
                            // visible.
                            if (ViewUtils.isVisible(angleView)) {
                                angleView.setVisibility(View.GONE);
                                myMapView.setVisibility(View.VISIBLE);
                                glFrameView.setVisibility(View.VISIBLE);
                            }

                        }

                        myMapView.setFlyLineMode(true);
                        myMapView.moveMyLocation();

                        ViewUtils.gone(toFlyBtn, goHomeBtn, functionBtn, cameraMode, shutBtn, albumBtn, audioBtn);
                        break;
                    case R.id.ptz_angle_btn:
                        // Shows or hides the gimbal slider and mirrors that in the popup.
                        // onUpdateDistanceInfo disables this entry while the aircraft is flying.
                        if (ViewUtils.isVisible(ptzLayout)) {
                            functionPopupWindow.setPtzAngleState(false);
                            ptzLayout.setVisibility(View.GONE);
                        } else {
                            functionPopupWindow.setPtzAngleState(true);
                            ptzLayout.setVisibility(View.VISIBLE);
                        }
                        break;
                    case R.id.filter_btn:
                        showFilterDialog();
                        break;
                    case R.id.zoom_btn:
                        showZoomDialog();
                        break;
                    case R.id.vr_btn:
                        if (!MyApplication.getInstance().isConnected()) {
                            showToast(R.string.text_no_connect);
                            return;
                        }
                        // The popup state changes only in the callbacks, so it follows what
                        // FunctionHelper reports rather than assuming the switch worked.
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
                        break;
                    case R.id.gesture_photo_btn:
                        if (!MyApplication.getInstance().isConnected()) {
                            showToast(R.string.text_no_connect);
                            return;
                        }
                        // Moves to photo mode first, because in panoramic mode the shutter runs
                        // PanoramicRotateManager instead of photograph(). Gesture photo needs the
                        // normal photo path.
                        if (((CameraButton) shutBtn).getMode() == CameraButton.Mode.PANORAMIC) {
                            isPhoto = true;
                            cameraMode.setImageResource(R.drawable.ic_camera_mode_photo);
                            ((CameraButton) shutBtn).switchMode(CameraButton.Mode.PHOTO);
                        }
                        // Gesture photo and gesture video share one detectorHandThread, with
                        // detector type 1 here and 0 for video. When any detector is running, this
                        // else branch cancels it.
                        if (detectorHandThread == null) {
                            final UnLookDialog dialog = new UnLookDialog(getContext());
                            dialog.setTitle(R.string.tips);
                            dialog.setMessage(R.string.hand_tip);
                            dialog.setSlideText(R.string.detector_hand_dialog_message);
                            dialog.setOnUnLockListener(new SlideUnLockView.OnUnLockListener() {
                                @Override
                                public void onSuccess() {
                                    dialog.dismiss();
                                    detectorHandThread = new DetectorHandThread(myHandler);
                                    detectorHandThread.setDetectorType(1);
                                    detectorHandThread.start();

                                    functionPopupWindow.setGesturePhotoState(true);
                                    functionBtn.setImageResource(R.drawable.icon_function_gesture);
                                }
                            });
                            dialog.show();
                        } else {
                            detectorHandThread.cancel();
                            detectorHandThread = null;
                            functionPopupWindow.setGesturePhotoState(false);
                        }
                        break;
                    case R.id.gesture_video_btn:
                        if (!MyApplication.getInstance().isConnected()) {
                            showToast(R.string.text_no_connect);
                            return;
                        }
                        // Moves to video mode for the same reason as the gesture photo entry: the
                        // panoramic shutter path never reaches record().
                        if (((CameraButton) shutBtn).getMode() == CameraButton.Mode.PANORAMIC) {
                            isPhoto = false;
                            cameraMode.setImageResource(R.drawable.ic_camera_mode_video);
                            ((CameraButton) shutBtn).switchMode(CameraButton.Mode.VIDEO);
                        }
                        if (detectorHandThread == null) {
                            final UnLookDialog dialog = new UnLookDialog(getContext());
                            dialog.setTitle(R.string.tips);
                            dialog.setMessage(R.string.hand_tip);
                            dialog.setSlideText(R.string.detector_hand_dialog_message);
                            dialog.setOnUnLockListener(new SlideUnLockView.OnUnLockListener() {
                                @Override
                                public void onSuccess() {
                                    dialog.dismiss();
                                    detectorHandThread = new DetectorHandThread(myHandler);
                                    detectorHandThread.setDetectorType(0);
                                    detectorHandThread.start();

                                    functionPopupWindow.setGestureVideoState(true);
                                    functionBtn.setImageResource(R.drawable.icon_function_gesture_video);
                                }
                            });
                            dialog.show();
                        } else {
                            detectorHandThread.cancel();
                            detectorHandThread = null;
                            functionPopupWindow.setGestureVideoState(false);
                        }
                        break;
                    case R.id.far_fly_btn:
                        if (!MyApplication.getInstance().isConnected()) {
                            showToast(R.string.text_no_connect);
                            return;
                        }
                        // isStuntFly is not set by this tap. It changes only when telemetry type
                        // 4043 reports a start or an end, so the start dialog keeps appearing
                        // until the aircraft confirms.
                        if (!isStuntFly) {
                            if (lowPower) {
                                showToast(R.string.low_power_hint);
                                return;
                            }
                            final UnLookDialog slidePopup = new UnLookDialog(ControlFActivity.this);
                            slidePopup.setTitle(R.string.text_far_fly);
                            slidePopup.setMessage(R.string.text_far_fly_hint);
                            slidePopup.setSlideText(getString(R.string.point_slide));
                            slidePopup.setOnUnLockListener(new SlideUnLockView.OnUnLockListener() {
                                @Override
                                public void onSuccess() {
                                    // Sends stunt code 2 with throttle 80. The postDelayed below
                                    // clears both after 1000 ms, so the control thread carries the
                                    // request for about one second.
                                    if (null != mSjStuntThread) {
                                        mSjStuntThread.setStuntFly(2);
                                        mSjStuntThread.setThrottle(80);
                                    }
                                    myHandler.postDelayed(() -> {
                                        if (null != mSjStuntThread) {
                                            mSjStuntThread.setStuntFly(0);
                                            mSjStuntThread.setThrottle(0);
                                        }
                                    }, 1000);
                                    // Remembered so the 4043 start and end reports toggle the
                                    // far-fly state and lock the other stunts.
                                    curStunFly = 2;
                                    functionPopupWindow.dismiss();
                                    slidePopup.dismiss();
                                }
                            });
                            slidePopup.show();
                        } else {
                            // While a stunt is running, a tap needs no confirmation. It sends code
                            // 255 and clears it after 1000 ms. The aircraft's own end report
                            // (state 255 among others) then resets the popup.
                            if (null != mSjStuntThread) {
                                mSjStuntThread.setStuntFly(255);
                            }
                            myHandler.postDelayed(() -> {
                                if (null != mSjStuntThread) {
                                    mSjStuntThread.setStuntFly(0);
                                    mSjStuntThread.setThrottle(0);
                                }
                            }, 1000);
                        }
                        break;
                    case R.id.sky_fly_btn:
                        if (!MyApplication.getInstance().isConnected()) {
                            showToast(R.string.text_no_connect);
                            return;
                        }
                        if (!isStuntFly) {
                            if (lowPower) {
                                showToast(R.string.low_power_hint);
                                return;
                            }
                            final UnLookDialog skyPopup = new UnLookDialog(ControlFActivity.this);
                            skyPopup.setTitle(R.string.text_sky_fly);
                            skyPopup.setMessage(R.string.text_sky_fly_hint);
                            skyPopup.setSlideText(getString(R.string.point_slide));
                            skyPopup.setOnUnLockListener(new SlideUnLockView.OnUnLockListener() {
                                @Override
                                public void onSuccess() {
                                    // Sky fly uses stunt code 1 and the same throttle 80 pulse as
                                    // far fly.
                                    if (null != mSjStuntThread) {
                                        mSjStuntThread.setStuntFly(1);
                                        mSjStuntThread.setThrottle(80);
                                    }
                                    myHandler.postDelayed(() -> {
                                        if (null != mSjStuntThread) {
                                            mSjStuntThread.setStuntFly(0);
                                            mSjStuntThread.setThrottle(0);
                                        }
                                    }, 1000);
                                    curStunFly = 1;
                                    functionPopupWindow.dismiss();
                                    skyPopup.dismiss();
                                }
                            });
                            skyPopup.show();
                        } else {
                            // Same 255 cancel pulse as the far-fly entry, sent for whichever stunt
                            // is running.
                            if (null != mSjStuntThread) {
                                mSjStuntThread.setStuntFly(255);
                            }
                            myHandler.postDelayed(() -> {
                                if (null != mSjStuntThread) {
                                    mSjStuntThread.setStuntFly(0);
                                    mSjStuntThread.setThrottle(0);
                                }
                            }, 1000);
                        }
                        break;
                    case R.id.spiral_fly_btn:
                        if (!MyApplication.getInstance().isConnected()) {
                            showToast(R.string.text_no_connect);
                            return;
                        }
                        if (!isStuntFly) {
                            if (lowPower) {
                                showToast(R.string.low_power_hint);
                                return;
                            }
                            final UnLookDialog spiralPop = new UnLookDialog(ControlFActivity.this);
                            spiralPop.setTitle(R.string.text_spiral_fly);
                            spiralPop.setMessage(R.string.text_spiral_fly_hint);
                            spiralPop.setSlideText(getString(R.string.point_slide));
                            spiralPop.setOnUnLockListener(new SlideUnLockView.OnUnLockListener() {
                                @Override
                                public void onSuccess() {
                                    // Spiral fly uses code 4 with throttle 5 rather than 80, still
                                    // cleared after one second.
                                    if (null != mSjStuntThread) {
                                        mSjStuntThread.setStuntFly(4);
                                        mSjStuntThread.setThrottle(5);
                                    }
                                    myHandler.postDelayed(() -> {
                                        if (null != mSjStuntThread) {
                                            mSjStuntThread.setStuntFly(0);
                                            mSjStuntThread.setThrottle(0);
                                        }
                                    }, 1000);
                                    curStunFly = 4;
                                    functionPopupWindow.dismiss();
                                    spiralPop.dismiss();
                                }
                            });
                            spiralPop.show();
                        } else {
                            // Same 255 cancel pulse as the other stunt entries.
                            if (null != mSjStuntThread) {
                                mSjStuntThread.setStuntFly(255);
                            }
                            myHandler.postDelayed(() -> {
                                if (null != mSjStuntThread) {
                                    mSjStuntThread.setStuntFly(0);
                                    mSjStuntThread.setThrottle(0);
                                }
                            }, 1000);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        functionPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The icon is refreshed on every dismissal, so it always shows the feature that
                // wins the priority order in updateFunctionIcon.
                LogUtils.i("----onDismiss---");
                updateFunctionIcon();
            }
        });
    }

    private void cancelTrack() {
        // No-op when no tracker is running. Otherwise it undoes the follow-image start: stops the
        // thread, resets the follow PID, sends rotate value 64 and enables the gesture and
        // GPS-follow entries again. It also allows panoramic mode again.
        if (trackThread == null) {
            return;
        }
        trackThread.cancel();
        trackThread = null;

        functionPopupWindow.setFollowImageState(false);
        if (null != followView) {
            followView.setTouch(false);
        }

        FollowUtils.cancelPid();
        //退出结束时 控制yaw旋转
        if (null != sjControlThread) {
            sjControlThread.setRotate(64);
        }
        // Message 5014 has no case in this class's onHandleMessage, so only the superclass handler
        // acts on it, 200 ms after the tracker stops.
        myHandler.sendEmptyMessageDelayed(5014, 200);

        functionPopupWindow.setGesturePhotoEnabled(true);
        functionPopupWindow.setGestureVideoEnabled(true);
        functionPopupWindow.setFollowGpsEnabled(true);

        SwitchCameraModePopupWindow.isPanoramicEnabled = true;

    }

    /**
     * Stops any hand detector and clears both gesture states. It does not touch the enabled flags,
     * so entries that time-lapse or tracking disabled stay disabled.
     */
    public void cancelGesture() {
        if (detectorHandThread != null) {
            detectorHandThread.cancel();
            detectorHandThread = null;
            functionPopupWindow.setGestureVideoState(false);
            functionPopupWindow.setGesturePhotoState(false);
        }
    }

    private void updateFunctionIcon() {
        // Priority order when several states are set: gesture photo, gesture video, image follow,
        // GPS follow, far, sky, spiral, then the plain icon.
        if (functionPopupWindow.isGesturePhoto()) {
            functionBtn.setImageResource(R.drawable.icon_function_gesture);
        } else if (functionPopupWindow.isGestureVideo()) {
            functionBtn.setImageResource(R.drawable.icon_function_gesture_video);
        } else if (functionPopupWindow.isFollowImage()) {
            functionBtn.setImageResource(R.drawable.icon_function_track);
        } else if (functionPopupWindow.isFollowGps()) {
            functionBtn.setImageResource(R.drawable.icon_function_gps_follow);
        } else if (functionPopupWindow.isFarFly()) {
            functionBtn.setImageResource(R.drawable.icon_function_far);
        } else if (functionPopupWindow.isSkyFly()) {
            functionBtn.setImageResource(R.drawable.icon_function_sky);
        } else if (functionPopupWindow.isSpiralFly()) {
            functionBtn.setImageResource(R.drawable.icon_function_spiral);
        } else {
            functionBtn.setImageResource(R.drawable.icon_function);
        }
    }

    /**
     * Indexed directly by the base class's gpsStatus, so that value must stay within 0 to 3. For
     * example, status 2 shows ic_gps_4.
     */
    private static final int[] GPS_STATUS_RES = new int[]{
            R.drawable.ic_gps_0,
            R.drawable.ic_gps_2,
            R.drawable.ic_gps_4,
            R.drawable.ic_gps_5,
    };


    /**
     * Only delegates to the base class; recording and the control threads are handled in
     * onCreate, onPause and onDestroy.
     */
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    //region 交互响应

    @OnClick({R.id.back_btn, R.id.ptz_up_btn, R.id.ptz_down_btn, R.id.btn_camera_mode_video, R.id.btn_camera_mode_photo, R.id.btn_camera_mode_time_lapse_photography, R.id.audio_btn, R.id.go_home_btn, R.id.btn_camera_mode, R.id.shut_btn, R.id.album_btn, R.id.function_btn, R.id.show_angle_btn, R.id.windows_btn, R.id.btn_camera_mode_panoramic, R.id.to_fly_btn, R.id.sd_stream_tv, R.id.more, R.id.layout_magnetic})
    @Optional
    void onClick(View view) {
        // Single click handler for the ids listed in the annotation. It is also reached from the
        // map's send-point button, the camera-mode popup, and telemetry code that calls
        // shutBtn.callOnClick(). @Optional lets binding succeed when some listed ids are not in
        // the layout.
        switch (view.getId()) {
            case R.id.album_btn:
                // Opens the media browser on MyApplication.SAVE_PATH.
                startActivity(MediaActivity.intent(getContext(), MyApplication.SAVE_PATH));
                break;
            case R.id.ptz_up_btn:
                // Up lowers progress by 5 and down raises it by 5. Each is guarded only by its
                // check against 0 or max, and the value is sent with setPTZData. Taps at 0, 500
                // and 1500 ms keep syncing paused until 3500 ms, because each tap restarts the
                // two-second timer.
                if (ptzSeekBar.getProgress() > 0) {
                    syncPTZAngle = false;
                    ptzSeekBar.setProgress(ptzSeekBar.getProgress() - 5);
                    MyApplication.setPTZData(ptzSeekBar.getProgress());
                    myHandler.removeMessages(NOTIFY_SYNC_PTZ_ANGLE);
                    myHandler.sendEmptyMessageDelayed(NOTIFY_SYNC_PTZ_ANGLE, 2000);
                }
                break;
            case R.id.ptz_down_btn:
                if (ptzSeekBar.getProgress() < ptzSeekBar.getMax()) {
                    syncPTZAngle = false;
                    ptzSeekBar.setProgress(ptzSeekBar.getProgress() + 5);
                    MyApplication.setPTZData(ptzSeekBar.getProgress());
                    myHandler.removeMessages(NOTIFY_SYNC_PTZ_ANGLE);
                    myHandler.sendEmptyMessageDelayed(NOTIFY_SYNC_PTZ_ANGLE, 2000);
                }
                break;
            case R.id.audio_btn:
                // The tag is true only after RECORD_AUDIO is granted. It controls whether
                // recordByGL captures audio and whether record start turns off sound playback.
                // Turning it off needs no permission.
                if (!((Boolean) audioBtn.getTag())) {//录音未开启
                    RxPermissions rxPermission = new RxPermissions(this);
                    rxPermission.request(Manifest.permission.RECORD_AUDIO)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean granted) {
                                    if (granted) {
                                        audioBtn.setImageResource(R.drawable.ic_audio_on);
                                        audioBtn.setTag(true);
                                    } else {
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
            case R.id.to_fly_btn:
                // Aircraft with the lock function get the unlock-then-take-off dialog. Others get
                // the plain take-off or land slide.
                if (SJBaseApplication.supportLockFunction) {
                    showSJFlyLockOrLandDialog();
                } else {
                    showFlyOrLandDialog();
                }
                break;
            case R.id.function_btn:
                // Anchors the popup on the function button itself.
                functionPopupWindow.show(findViewById(R.id.function_btn));
                break;
            case R.id.go_home_btn:
                if (!MyApplication.getInstance().isConnected()) {
                    showToast(R.string.text_no_connect);
                    return;
                }
                // Toggle on isGoHome. Confirming sends go-home 1 and tears down tracking the way
                // cancelTrack does, but leaves the gesture and GPS-follow entries and the
                // panoramic flag as they are.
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
                            if (sjControlThread != null) {
                                sjControlThread.setGoHome(1);
                            }
                            goHomeBtn.setImageResource(R.drawable.ic_go_home_on);

                            if (null != trackThread) {
                                trackThread.cancel();
                                showToast(R.string.clear_the_picture_frame);
                            }
                            // Nulled in every case, so tracking counts as off after going home,
                            // whether or not a tracker was running.
                            trackThread = null;

                            functionPopupWindow.setFollowImageState(false);
                            if (null != followView) {
                                followView.setTouch(false);
                            }

                            FollowUtils.cancelPid();
                            //退出结束时 控制yaw旋转
                            if (null != sjControlThread) {
                                sjControlThread.setRotate(64);
                            }

                            myHandler.sendEmptyMessageDelayed(5014, 200);
                        }
                    });
                    goHomeDialog.show();
                } else {
                    // Cancelling go-home needs no confirmation: it sends 0 and restores the icon
                    // at once.
                    if (sjControlThread != null) {
                        sjControlThread.setGoHome(0);
                    }
                    goHomeBtn.setImageResource(R.drawable.ic_go_home_off);
                    isGoHome = false;
                }
                break;
            case R.id.btn_camera_mode:
                // The time-lapse speed popup is closed first so the two popups never show
                // together.
                if (tlpSpeedPopupWindow != null && tlpSpeedPopupWindow.isShowing()) {
                    tlpSpeedPopupWindow.dismiss();
                }
                if (switchCameraModePopupWindow == null) {
                    switchCameraModePopupWindow = new SwitchCameraModePopupWindow(getContext());
                    // The popup's buttons carry the btn_camera_mode_* ids, so their clicks land
                    // back in this switch.
                    switchCameraModePopupWindow.setOnClickListener(this::onClick);
                }
                if (!switchCameraModePopupWindow.isShowing()) {
                    switchCameraModePopupWindow.show(view);
                }
                break;
            case R.id.btn_camera_mode_video:
                // isPhoto chooses the shutter path for non-panoramic modes. False makes the
                // shutter toggle recording, and true makes it take a photo.
                isPhoto = false;
                cameraMode.setImageResource(R.drawable.ic_camera_mode_video);
                ((CameraButton) shutBtn).switchMode(CameraButton.Mode.VIDEO);
                break;
            case R.id.btn_camera_mode_photo:
                isPhoto = true;
                cameraMode.setImageResource(R.drawable.ic_camera_mode_photo);
                ((CameraButton) shutBtn).switchMode(CameraButton.Mode.PHOTO);
                break;
            case R.id.btn_camera_mode_time_lapse_photography:
                // Time-lapse records rather than shoots, so isPhoto is false. The speed popup is
                // created once with the current speed and then reused.
                isPhoto = false;
                cameraMode.setImageResource(R.drawable.ic_camera_mode_time_lapse_photography);
                ((CameraButton) shutBtn).switchMode(CameraButton.Mode.TIME_LAPSE_PHOTOGRAPHY);

                if (tlpSpeedPopupWindow == null) {
                    tlpSpeedPopupWindow = new TLPSpeedPopupWindow(getContext(), timeLapsePhotographySpeed);
                    tlpSpeedPopupWindow.setOnSpeedChangeListener(newSpeed -> {
                        timeLapsePhotographySpeed = (int) (newSpeed / (1000.0 / PlayInfo.frameRate));
                    });
                }
                if (!tlpSpeedPopupWindow.isShowing()) {
                    tlpSpeedPopupWindow.show(view);
                }
                break;
            case R.id.btn_camera_mode_panoramic:
                // Panoramic mode ends hand detection and image tracking, because the shutter now
                // drives PanoramicRotateManager. The tracking teardown matches cancelTrack's first
                // steps, but the entries it disabled are not enabled again here. isPhoto is left
                // unchanged.
                cameraMode.setImageResource(R.drawable.ic_camera_mode_all_picture);
                final SlideAnimDialog dialog = new SlideAnimDialog(getContext(), SlideAnimDialog.AnimType.PANORAMIC_PHOTOGRAPHY);
                dialog.setTitle(R.string.tips);
                dialog.setMessage(R.string.text_panoramic_hint);
                dialog.show();
                ((CameraButton) shutBtn).switchMode(CameraButton.Mode.PANORAMIC);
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

                if (null != trackThread) {
                    trackThread.cancel();
                    trackThread = null;

                    functionPopupWindow.setFollowImageState(false);
                    if (null != followView) {
                        followView.setTouch(false);
                    }

                    FollowUtils.cancelPid();

                    //退出结束时 控制yaw旋转
                    if (null != sjControlThread) {
                        sjControlThread.setRotate(64);
                    }

                    // Same follow-up as cancelTrack: message 5014 for the superclass handler 200
                    // ms after tracking stops.
                    myHandler.sendEmptyMessageDelayed(5014, 200);
                }
                updateFunctionIcon();
                break;
            case R.id.send_point_btn:
                if (!SJBaseApplication.getInstance().isConnected()) {
                    showToast(R.string.text_no_connect);
                    return;
                }

                // Waypoints are refused on low power, the same rule the follow and stunt entries
                // keep.
                if (lowPower) {
                    showToast(R.string.low_power_hint);
                    return;
                }
                showSendPointDialog();
                break;
            case R.id.layout_magnetic:
                // mBluetoothPopupWindow comes from the base class. This tap only toggles whether
                // it is showing.
                if (mBluetoothPopupWindow.isShowing()) {
                    //关闭气泡
                    mBluetoothPopupWindow.dismiss();
                } else {
                    mBluetoothPopupWindow.show(view);
                }
                break;
            case R.id.more://跳转到更多设置
                SettingDialogFragment settingDialogFragment = new SettingDialogFragment();
                // Settings may change units, alerts or the fly-line flag, so the config is read
                // again when the dialog closes.
                settingDialogFragment.setOnDismissListener(new SettingDialogFragment.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        //刷新界面
                        updateConfigSetting();
                    }
                });
                settingDialogFragment.show(getSupportFragmentManager(), "setting");
                break;
            case R.id.show_angle_btn:
                // Shows the angle view over whichever pane is large. With the map large (tag 1) it
                // hides the video and camera buttons; otherwise it hides the map.
                if (!ViewUtils.isVisible(angleView)) {
                    angleView.setVisibility(View.VISIBLE);
                    showAngleBtn.setVisibility(View.GONE);
                    if ((int) windowsBtn.getTag() == 1) {
                        glFrameView.setVisibility(View.GONE);
                        ViewUtils.gone(cameraMode, shutBtn, albumBtn, audioBtn);
                    } else {
                        myMapView.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.shut_btn:
                // Central capture path. It closes the mode popups and syncs the mode icon.
                // Panoramic mode toggles PanoramicRotateManager; any other mode either takes a
                // photo or flips isRecord and records.
                if (!MyApplication.getInstance().isConnected()) {
                    showToast(R.string.text_no_connect);
                    return;
                }
                if (switchCameraModePopupWindow != null && switchCameraModePopupWindow.isShowing()) {
                    switchCameraModePopupWindow.dismiss();
                }
                if (tlpSpeedPopupWindow != null && tlpSpeedPopupWindow.isShowing()) {
                    tlpSpeedPopupWindow.dismiss();
                }
                if (((CameraButton) shutBtn).getMode() == CameraButton.Mode.PHOTO) {//拍照
                    cameraMode.setImageResource(R.drawable.ic_camera_mode_photo);
                } else if (((CameraButton) shutBtn).getMode() == CameraButton.Mode.VIDEO) {//录像
                    cameraMode.setImageResource(R.drawable.ic_camera_mode_video);
                } else if (((CameraButton) shutBtn).getMode() == CameraButton.Mode.TIME_LAPSE_PHOTOGRAPHY) {//延迟摄影
                    cameraMode.setImageResource(R.drawable.ic_camera_mode_time_lapse_photography);
                } else if (((CameraButton) shutBtn).getMode() == CameraButton.Mode.PANORAMIC) {//全景模式关闭跟随
                    cameraMode.setImageResource(R.drawable.ic_camera_mode_all_picture);
                    // Panoramic capture stops GPS following and enables the entries that following
                    // had disabled.
                    if (sendFollowThread.isFollow()) {
                        sendFollowThread.setFollow(false);
                        functionPopupWindow.setFollowGpsState(false);
                        functionPopupWindow.setFollowImageEnabled(true);
                        functionPopupWindow.setSurroundBtnEnabled(true);
                        functionPopupWindow.setFlyLineEnabled(true);
                    }
                }
                LogUtils.d("当前拍摄模式", ((CameraButton) shutBtn).getMode());

                if (((CameraButton) shutBtn).getMode() == CameraButton.Mode.PANORAMIC) {
                    // A second shutter tap stops a running panorama. Each start installs a fresh
                    // state listener before starting.
                    if (PanoramicRotateManager.getInstance().isStarted()) {
                        PanoramicRotateManager.getInstance().stop();
                    } else {
                        PanoramicRotateManager.getInstance().setOnStateListener(new PanoramicRotateManager.OnStateListener() {
                            @Override
                            public void onStartDrawing() {
                                // While the panorama is capturing, the follow, gesture and
                                // fly-line entries are disabled. onStitchFinish enables them again
                                // whether or not stitching succeeded.
                                functionPopupWindow.setGesturePhotoEnabled(false);
                                functionPopupWindow.setGestureVideoEnabled(false);
                                functionPopupWindow.setFollowGpsEnabled(false);
                                functionPopupWindow.setFollowImageEnabled(false);
                                functionPopupWindow.setFlyLineEnabled(false);
                                updateFunctionIcon();
                            }

                            @Override
                            public void onStitchPercentage(float percentage) {
                                videoTimeChronometer.setVisibility(View.VISIBLE);
                                // The int cast truncates, so 0.374 shows as "37%". The recording
                                // timer view is reused for stitch progress and hidden at the end.
                                videoTimeChronometer.setText(String.format(Locale.ENGLISH, "%d%%", (int) (percentage * 100)));
                            }

                            @Override
                            public void onStitchRotate(boolean isRotate) {
                                // Rotation on sends rotate value 45 and rotation off sends 64, the
                                // same value tracking teardown uses.
                                if (isRotate) {
                                    if (null != sjControlThread) {
                                        sjControlThread.setRotate(45);
                                    }
                                } else {
                                    if (null != sjControlThread) {
                                        sjControlThread.setRotate(64);
                                    }
                                }
                            }

                            @Override
                            public void onStartStitch() {
                                //退出结束时 控制yaw旋转
                                if (null != sjControlThread) {
                                    sjControlThread.setRotate(64);
                                }
                                ((CameraButton) shutBtn).setRecordState(false);

                                // The shutter stays disabled from stitch start until
                                // onStitchFinish enables it again, so a new capture cannot begin
                                // mid-stitch.
                                ViewUtils.setEnabledByAlpha(shutBtn, false);
                            }

                            @Override
                            public void onStitchFinish(boolean isSuccess) {
                                ViewUtils.setEnabledByAlpha(albumBtn, true);
                                ViewUtils.setEnabledByAlpha(cameraMode, true);
                                ViewUtils.setEnabledByAlpha(audioBtn, true);
                                ViewUtils.setEnabledByAlpha(shutBtn, true);

                                functionPopupWindow.setGesturePhotoEnabled(true);
                                functionPopupWindow.setGestureVideoEnabled(true);
                                functionPopupWindow.setFollowGpsEnabled(true);
                                functionPopupWindow.setFollowImageEnabled(true);
                                functionPopupWindow.setFlyLineEnabled(true);

                                videoTimeChronometer.setVisibility(View.GONE);

                                if (isSuccess) {
                                    showToast(R.string.synthesis_successful);

                                } else {
                                    showToast(R.string.synthesis_failed);
                                }
                            }
                        });
                        PanoramicRotateManager.getInstance().start();
                    }
                } else {
                    // SD status is queried before every photo or recording.
                    SDCardManager.getInstance().getStatus();
                    if (isPhoto) {//拍照
                        photograph();
                    } else {//录像
                        // isRecord is flipped before record() so a quick second tap sends the
                        // opposite request. The start and stop callbacks then set it again from
                        // what FunctionHelper reports.
                        isRecord = !isRecord;
                        record(isRecord);
                    }
                }
                break;
            case R.id.windows_btn:
                showAngleBtn.setVisibility(View.VISIBLE);
                // While the angle view is showing, this tap only closes it and restores the map,
                // video and camera buttons. The panes are not swapped.
                if (ViewUtils.isVisible(angleView)) {
                    angleView.setVisibility(View.GONE);
                    myMapView.setVisibility(View.VISIBLE);
                    glFrameView.setVisibility(View.VISIBLE);
                    ViewUtils.visible(cameraMode, shutBtn, albumBtn, audioBtn);
                } else {
                    int id;
                    // Flips the tag between 0 and 1. Value 1 means the map is full screen and the
                    // video is the 142 by 80 dp window; 0 is the reverse.
                    if ((int) windowsBtn.getTag() == 0) {
                        id = 1;
                    } else {
                        id = 0;
                    }
                    windowsBtn.setTag(id);
                    functionPopupWindow.setShowMap(id == 1);
                    if (id == 1) {
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) myMapView.getLayoutParams();
                        params.width = FrameLayout.LayoutParams.MATCH_PARENT;
                        params.height = FrameLayout.LayoutParams.MATCH_PARENT;
                        params.leftMargin = 0;
                        params.bottomMargin = 0;
                        myMapView.setLayoutParams(params);

                        FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) glFrameView.getLayoutParams();
                        params1.gravity = Gravity.BOTTOM;
                        params1.width = ViewUtils.dp2px(this, 142);
                        params1.height = ViewUtils.dp2px(this, 80);
                        params1.leftMargin = ViewUtils.dp2px(this, 13);
                        params1.bottomMargin = ViewUtils.dp2px(this, 13);
                        glFrameView.setLayoutParams(params1);

                        myMapView.setFullScreen(true);
                        mLayout.getChildAt(3).bringToFront();
                        mLayout.getChildAt(0).bringToFront();
                        mLayout.getChildAt(0).bringToFront();
                        mLayout.getChildAt(0).bringToFront();
                        mLayout.getChildAt(0).bringToFront();
                        ViewUtils.gone(sdStreamLayout);
                    } else {
                        // Video full screen and map small, with the same 142 by 80 dp window size
                        // and 13 dp insets, now applied to the map.
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) glFrameView.getLayoutParams();
                        params.width = FrameLayout.LayoutParams.MATCH_PARENT;
                        params.height = FrameLayout.LayoutParams.MATCH_PARENT;
                        params.leftMargin = 0;
                        params.bottomMargin = 0;
                        glFrameView.setLayoutParams(params);

                        FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) myMapView.getLayoutParams();
                        params1.gravity = Gravity.BOTTOM;
                        params1.width = ViewUtils.dp2px(this, 142);
                        params1.height = ViewUtils.dp2px(this, 80);
                        params1.leftMargin = ViewUtils.dp2px(this, 13);
                        params1.bottomMargin = ViewUtils.dp2px(this, 13);
                        myMapView.setLayoutParams(params1);

                        myMapView.setFullScreen(false);
                        // Raises child 0 and then child 3, undoing the stacking made for the
                        // map-large layout.
                        mLayout.getChildAt(0).bringToFront();
                        mLayout.getChildAt(3).bringToFront();
                        ViewUtils.visible(sdStreamLayout);
                    }
                    myMapView.moveMyLocation();

                    // Brings back every button that fly-line mode hid, so leaving fly-line mode
                    // goes through this branch.
                    ViewUtils.visible(toFlyBtn, goHomeBtn, functionBtn, cameraMode, shutBtn, albumBtn, audioBtn);
                }
                break;
            case R.id.sd_stream_tv:
                showSdDeleteDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onSavePictureStart() {
        // Album, shutter and mode buttons stay disabled while a picture is saved, so a new capture
        // or a mode change cannot begin mid-save. onSavePictureEnd re-enables them.
        super.onSavePictureStart();
        //禁用所有按钮
        ViewUtils.setEnabledByAlpha(albumBtn, false);
        ViewUtils.setEnabledByAlpha(shutBtn, false);
        ViewUtils.setEnabledByAlpha(cameraMode, false);
    }

    @Override
    protected void onSavePictureEnd() {
        super.onSavePictureEnd();
        //启用所有按钮
        ViewUtils.setEnabledByAlpha(albumBtn, true);
        ViewUtils.setEnabledByAlpha(shutBtn, true);
        ViewUtils.setEnabledByAlpha(cameraMode, true);
    }

    //endregion 交互响应

    //region 录像拍照

    private void record(boolean record) {
        // Builds the callbacks, then starts or stops capture through FunctionHelper. Time-lapse
        // uses recordTimeLapse with the speed, and other modes use recordByGL with the audio flag
        // from audioBtn's tag. UI changes happen only in the callbacks, so isRecord, the shutter
        // look and the timer follow what the helper reports.
        final OnRecordListener recordListener = new OnRecordListener() {
            @Override
            public void onStart() {
                // When audio is being captured, sound playback is switched off before the start
                // sound is requested. onStop switches it back on in every case.
                if ((boolean) audioBtn.getTag()) {//录音
                    SoundPoolUtils.setCanPlay(false);
                }
                ((CameraButton) shutBtn).setRecordState(true);
                SoundPoolUtils.play(getContext(), R.raw.video_rec);
                isRecord = true;
                ViewUtils.setEnabledByAlpha(albumBtn, false);
                ViewUtils.setEnabledByAlpha(cameraMode, false);
                ViewUtils.setEnabledByAlpha(audioBtn, false);
                functionPopupWindow.setScreenOrientationEnabled(false);
                //开始计时
                videoTimeChronometer.setOnChronometerTickListener(null);
                videoTimeChronometer.setVisibility(View.VISIBLE);
                videoTimeChronometer.setBase(SystemClock.elapsedRealtime());
                videoTimeChronometer.start();
                //开始检测SDCard
                SDCardManager.getInstance().startRepeatTfStatus();

                if (((CameraButton) shutBtn).getMode() == CameraButton.Mode.TIME_LAPSE_PHOTOGRAPHY) {
                    videoTimeChronometer.setOnChronometerTickListener(chronometer -> {
                        // The display divides real elapsed time by the speed. At speed 10, 120000
                        // ms elapsed gives 12000 ms, shown as "00:12".
                        long time = (SystemClock.elapsedRealtime() - chronometer.getBase()) / timeLapsePhotographySpeed;
                        SimpleDateFormat formatter = new SimpleDateFormat("mm:ss", Locale.CHINA);
                        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
                        videoTimeChronometer.setText(formatter.format(new Date(time)));
                    });

                    // Time-lapse ends hand detection and disables both gesture entries. onStop
                    // enables them only when the mode is still time-lapse.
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

                // The state thread is created if absent and set to video 1, and its shutdown is
                // pushed two seconds out. Starting and stopping in quick succession reuse one
                // thread with the latest value.
                if (sendStateThread == null) {
                    sendStateThread = new SendStateThread();
                    sendStateThread.setVideo(1);
                    sendStateThread.start();
                }
                sendStateThread.setVideo(1);
                myHandler.removeMessages(NOTIFY_CLOSE_STATE_THREAD);
                myHandler.sendEmptyMessageDelayed(NOTIFY_CLOSE_STATE_THREAD, 2000);
            }

            @Override
            public void onStop() {
                // Clears isRecord and restores the buttons, timer and SD polling that onStart
                // changed.
                isRecord = false;
                SoundPoolUtils.setCanPlay(true);
                ((CameraButton) shutBtn).setRecordState(false);
                ViewUtils.setEnabledByAlpha(albumBtn, true);
                ViewUtils.setEnabledByAlpha(cameraMode, true);
                ViewUtils.setEnabledByAlpha(audioBtn, true);
                functionPopupWindow.setScreenOrientationEnabled(true);
                videoTimeChronometer.setVisibility(View.INVISIBLE);
                videoTimeChronometer.stop();

                //停止检测SDCard
                SDCardManager.getInstance().stopRepeatTfStatus();

                if (((CameraButton) shutBtn).getMode() == CameraButton.Mode.TIME_LAPSE_PHOTOGRAPHY) {
                    functionPopupWindow.setGesturePhotoEnabled(true);
                    functionPopupWindow.setGestureVideoEnabled(true);
                }

                // Same create-then-close pattern as onStart, reporting video 0 for about two
                // seconds.
                if (sendStateThread == null) {
                    sendStateThread = new SendStateThread();
                    sendStateThread.setVideo(0);
                    sendStateThread.start();
                }
                sendStateThread.setVideo(0);
                myHandler.removeMessages(NOTIFY_CLOSE_STATE_THREAD);
                myHandler.sendEmptyMessageDelayed(NOTIFY_CLOSE_STATE_THREAD, 2000);
            }
        };
        if (((CameraButton) shutBtn).getMode() == CameraButton.Mode.TIME_LAPSE_PHOTOGRAPHY) {
            //timelapse record
            FunctionHelper.recordTimeLapse(record, null, timeLapsePhotographySpeed, recordListener);
        } else {
            //normal record
            FunctionHelper.recordByGL(record, (boolean) audioBtn.getTag(), recordListener);
        }
    }

    //endregion 录像拍照

    @Override
    protected void setDefaultStatus() {
        // After the base reset, the popup's follow states are cleared, the follow-image, surround
        // and fly-line entries are enabled, and the go-home icon is shown as off.
        super.setDefaultStatus();
        functionPopupWindow.setFollowGpsState(false);
        functionPopupWindow.setFollowImageState(false);
        functionPopupWindow.setFollowImageEnabled(true);
        functionPopupWindow.setSurroundBtnEnabled(true);
        functionPopupWindow.setFlyLineEnabled(true);
        goHomeBtn.setImageResource(R.drawable.ic_go_home_off);
    }

    private void updateConfigSetting() {
        SpManager sp = SpManager.getInstance();

        // Reads the alert, audio and unit preferences from SpManager into fields and helpers that
        // data() uses for later packets.
        showTextAlert = sp.isShowTextHint();
        tipControlUtils.setPlayAudio(sp.isOpenAudio());
        unitType = sp.getUnit();

        // Turning alerts off hides the current one at once. Turning them on shows nothing until
        // the next alert arrives.
        if (!showTextAlert) {
            planeAlertTv.setVisibility(View.GONE);
        }

        // Unit code 5 shows feet and ft/s. Code 10 shows metres and m/s. Code 15 shows metres with
        // km/h for horizontal speed. Any other value leaves the labels as they were.
        switch (unitType) {
            case SpManager.UNIT_BRITISH_SYSTEM:
                distanceUnitTv.setText("ft");
                heightUnitTv.setText("ft");
                horizontalSpeedUnitTv.setText("ft/s");
                verticalSpeedUnitTv.setText("ft/s");
                break;
            case SpManager.UNIT_METRIC_SYSTEM_MS:
                distanceUnitTv.setText("m");
                heightUnitTv.setText("m");
                horizontalSpeedUnitTv.setText("m/s");
                verticalSpeedUnitTv.setText("m/s");
                break;
            case SpManager.UNIT_METRIC_SYSTEM_KMH:
                distanceUnitTv.setText("m");
                heightUnitTv.setText("m");
                horizontalSpeedUnitTv.setText("km/h");
                verticalSpeedUnitTv.setText("m/s");
                break;
        }


        // The map may still be null, so the fly-line preference is applied only once it exists.
        if (null != myMapView) {
            myMapView.setShowToFlyLine(sp.isShowFlyLine());
        }

    }

    @Override
    public void data(int type, byte[] data) {
        // The base class handles each packet first. text collects the stunt start or end message,
        // which is shown at the end of the stunt case.
        super.data(type, data);
        String text = "";
        switch (type) {
            case 4046: // 飞机UASID
                // The UAS id is logged and stored in the application-wide DRONE_OPEN_USER_ID. The
                // raw bytes also go to the Bluetooth popup when it exists.
                HyAEBean hyAEBean = LGDataUtils.convertHyAEBean(data);
                LogManager.getInstance().addLog("Uasid ：" + hyAEBean.getUasid());
                SJBaseApplication.DRONE_OPEN_USER_ID = hyAEBean.getUasid();
                if (mBluetoothPopupWindow != null) {
                    mBluetoothPopupWindow.setUasid(data);
                }
                break;
            case 4047: // 飞机OPRID
                // Parsed with the same bean type, so the logged value comes from its getUasid
                // accessor.
                HyAEBean hyAEBean2 = LGDataUtils.convertHyAEBean(data);
                LogManager.getInstance().addLog("Oprid ：" + hyAEBean2.getUasid());
                if (mBluetoothPopupWindow != null) {
                    mBluetoothPopupWindow.setOprid(data);
                }
                break;
            case 4045: // 蓝牙信息
                BluetoothInfoBean bluetoothInfoBean = LGDataUtils.convertBluetoothInfo(data);
                LogRecordUtils.addLog(bluetoothInfoBean.toString());
                if (mBluetoothPopupWindow != null) {
                    mBluetoothPopupWindow.setBluetoothInfoData(data, gpsStatus);
                }
                // The counter grows with every packet and resets on a normal status. If status 2
                // or 3 holds for eleven packets in a row, the eleventh shows the toast and resets
                // the count. A persistent fault therefore warns about every eleven packets.
                bluetooh++;
                if (bluetoothInfoBean.RIDStatus == 2 && bluetooh > 10) {
                    bluetooh = 0;
                    showBluetoothToast("Bluetooth receiving data abnormal\nunable to take off");//蓝牙收数据异常，不允许起飞
                }
                if (bluetoothInfoBean.RIDStatus == 3 && bluetooh > 10) {
                    bluetooh = 0;
                    showBluetoothToast("Bluetooth sending data abnormality\nunable to take off");//蓝牙发数据异常，不允许起飞
                }
                // Any other status clears the count and removes a warning toast that is still
                // showing.
                if (bluetoothInfoBean.RIDStatus != 3 && bluetoothInfoBean.RIDStatus != 2) {
                    bluetooh = 0;
                    if (toastBluetooth != null) {
                        toastBluetooth.cancel();
                        toastBluetooth = null;
                    }
                }
                break;
            case 4032: // GPS信息
                // Icon chosen by gpsStatus through GPS_STATUS_RES. The satellite count shows only
                // when both the status and the count are nonzero.
                gpsStatusIv.setImageResource(GPS_STATUS_RES[gpsStatus]);

                if (gpsStatus != 0 && gpsNumber != 0) {
                    gpsNumberTv.setVisibility(View.VISIBLE);
                    gpsNumberTv.setText(String.valueOf(gpsNumber));
                } else {
                    gpsNumberTv.setVisibility(View.GONE);
                }
                // On the change to status 0 while flying, one NOTIFY_GPS_LOSE starts a toast that
                // repeats every 5000 ms. isShowGPSLose stops a second loop from starting.
                if (lastGpsStatus != 0 && gpsStatus == 0 && !isShowGPSLose && isFlying) {
                    isShowGPSLose = true;
                    myHandler.sendEmptyMessage(NOTIFY_GPS_LOSE);
                }
                // When a fix returns during the loop, the flag is cleared and the pending repeat
                // removed, then the recovery toast is shown.
                if (lastGpsStatus == 0 && gpsStatus != 0 && isShowGPSLose) {
                    isShowGPSLose = false;
                    myHandler.removeMessages(NOTIFY_GPS_LOSE);
                    showToast(R.string.GPS信号已恢复);
                }
                lastGpsStatus = gpsStatus;
                break;
            case 4027: // 文本提示
                try {
                    // Text tips arrive as GB2312 bytes. If that charset is unavailable, the
                    // exception is printed and the whole tip is skipped.
                    String str = new String(data, "GB2312");
                    LogUtils.d("文本数据", str);
                    // "31" zeroes the controller voltage, blanks its text and shows the no-remote
                    // icon. Each repeat restarts the five-second window before voltage readings
                    // are accepted again.
                    if (str.startsWith("31")) {//遥控器未连接
                        remoteControlNotConnect = true;
                        flyInfoControlV = 0.0f;
                        remoteControlTv.setText("");
                        remoteControlVIv.setBackgroundResource(R.drawable.ic_remote_control_no);
                        myHandler.removeMessages(NOTIFY_REMOTE_CONTROL_CONNECT);
                        myHandler.sendEmptyMessageDelayed(NOTIFY_REMOTE_CONTROL_CONNECT, 5000);
                    } else if (str.startsWith("30")) {
                        // "30" when not already going home enters go-home state, for DRONE_TYPE 2
                        // only, and for every type tears down image tracking. After that the
                        // follow and fly-line entries are always disabled.
                        if (!isGoHome) {
                            if (MyApplication.DRONE_TYPE == 2) {
                                isGoHome = true;
                                sjControlThread.setGoHome(1);
                                goHomeBtn.setImageResource(R.drawable.ic_go_home_on);
                            }

                            if (null != trackThread) {
                                trackThread.cancel();
                                showToast(R.string.clear_the_picture_frame);
                            }
                            trackThread = null;

                            functionPopupWindow.setFollowImageState(false);
                            if (null != followView) {
                                followView.setTouch(false);
                            }

                            FollowUtils.cancelPid();
                            //退出 控制yaw旋转
                            if (null != sjControlThread) {
                                sjControlThread.setRotate(64);
                            }

                            myHandler.sendEmptyMessageDelayed(5014, 200);
                        }

                        functionPopupWindow.setFollowGpsEnabled(false);
                        functionPopupWindow.setFollowImageEnabled(false);
                        functionPopupWindow.setFlyLineEnabled(false);

                    } else if (str.startsWith("34")) {
                        // "34" leaves go-home state for DRONE_TYPE 2 only, and for every type
                        // enables the follow and fly-line entries again.
                        if (MyApplication.DRONE_TYPE == 2) {
                            if (isGoHome) {
                                isGoHome = false;
                                if (sjControlThread != null) {
                                    sjControlThread.setGoHome(0);
                                }
                                goHomeBtn.setImageResource(R.drawable.ic_go_home_off);
                            }
                        }
                        functionPopupWindow.setFollowGpsEnabled(true);
                        functionPopupWindow.setFollowImageEnabled(true);
                        functionPopupWindow.setFlyLineEnabled(true);

                    } else if (str.startsWith("33")) {
                        // "33" shows the empty remote icon and starts blinking once, since a
                        // running animation is left alone. When the remote is flagged
                        // disconnected, data() returns here and no tip is shown.
                        if (remoteControlNotConnect) {
                            return;
                        }
                        remoteControlVIv.setBackgroundResource(R.drawable.ic_remote_control_0);
                        if (remoteControlVIv.getAnimation() == null) {
                            remoteControlVIv.startAnimation(getTwinkleAnimation());
                            remoteControlTv.startAnimation(getTwinkleAnimation());
                        }
                    } else if (str.startsWith("29")) {
                        // "29" disables and "25" re-enables the follow and fly-line entries. No
                        // other state changes.
                        functionPopupWindow.setFollowGpsEnabled(false);
                        functionPopupWindow.setFollowImageEnabled(false);
                        functionPopupWindow.setFlyLineEnabled(false);

                    } else if (str.startsWith("25")) {
                        functionPopupWindow.setFollowGpsEnabled(true);
                        functionPopupWindow.setFollowImageEnabled(true);
                        functionPopupWindow.setFlyLineEnabled(true);
                    }
                    // tipControlUtils turns the raw text into the alert to show. An empty result
                    // shows nothing.
                    String msg = tipControlUtils.control(str);

                    if (showTextAlert && !ObjectUtils.isEmpty(msg)) {
                        LogRecordUtils.addLog(msg);
                        // The first two characters are dropped before display, so a message must
                        // be at least two characters long. The alert hides 5000 ms after the
                        // latest one.
                        msg = msg.substring(2);
                        planeAlertTv.setVisibility(View.VISIBLE);
                        planeAlertTv.setText(msg);
                        myHandler.removeMessages(NOTIFY_HIDE_TEXT_ALERT);
                        myHandler.sendEmptyMessageDelayed(NOTIFY_HIDE_TEXT_ALERT, 5000);
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                break;
            case 4030: // 设置数据
                // The first byte is the settings status code.
                switch (data[0]) {
                    case 0://设置成功
                        LogUtils.i("飞机收到设置数据");
                        SendSettingParamsUtils.getInstance().sendSuccess();

                        // isSetSave marks a settings save. Only then are map point markers cleared
                        // and success shown, and the flag is cleared so later acknowledgements
                        // stay silent.
                        if (SendSettingParamsUtils.isSetSave) {
                            if (null != myMapView) {
                                myMapView.deleteAllPointMarker();
                            }
                            showToast(R.string.set_successfully);
                            SendSettingParamsUtils.isSetSave = false;
                        }
                        break;
                    case 1://请求发送设置数据
                        LogUtils.i("情求发送设置数据");
                        // setCount starts at 0 and is checked before the increment. The 51st
                        // request finds 50, calls requestSet and ends at 1. Each later requestSet
                        // comes on the 50th request after the previous one.
                        if (setCount == 50) {
                            SendSettingParamsUtils.getInstance().requestSet();
                            setCount = 0;
                        }
                        setCount++;
                        break;
                    case 15://飞机低电
                        LogUtils.i("飞机低电");
                        // Low power marks the slider, blocks the features guarded by lowPower and
                        // starts blinking once. It sets the shared CustomMapView.CIRCLE_RADIUS to
                        // 30, which WiFi disconnect puts back to 300.
                        voltageSeekBar.setLowPowerColor();
                        lowPower = true;
                        planeVoltageIv.setImageResource(R.drawable.ic_plane_v_0);
                        if (planeVoltageIv.getAnimation() == null) {
                            planeVoltageIv.startAnimation(getTwinkleAnimation());
                            planeVoltageTv.startAnimation(getTwinkleAnimation());
                        }
                        CustomMapView.CIRCLE_RADIUS = 30;
                        break;
                    default://其它暂不处理
                        break;
                }
                break;
            case 4029: // 飞行状态
                // Flight status codes 2 to 5 only raise a toast. Code 1 and unknown codes are only
                // logged or ignored.
                switch (data[0]) {
                    case 1://飞机收到数据
                        LogUtils.i("飞机收到数据");
                        break;
                    case 2://开始飞行
                        LogUtils.i("开始飞行");
                        showToast(getString(R.string.begin_flying));
                        break;
                    case 3://飞行中断
                        LogUtils.i("飞行中断");
                        showToast(getString(R.string.flight_interruption));
                        break;
                    case 4://飞行完成
                        LogUtils.i("飞行完成");
                        showToast(getString(R.string.flight_complete));
                        break;
                    case 5://不适合飞行
                        LogUtils.i("不适合飞行");
                        showToast(getString(R.string.unsuitable_flying));
                        break;
                    default://其它暂不处理
                        break;
                }
                break;
            case 4043: // 特技飞行
                //透传过来的告警数据
                byte state = data[0];
                // Start is the change to state 1, so a repeated 1 does nothing. The branch for
                // curStunFly then locks the other features and starts video recording.
                if (state == 1) {
                    if (lastStuntFlyStart != 1) {
                        isStuntFly = true;
                        if (curStunFly == 2) {
                            functionPopupWindow.setFarFlyState(true);
                            // Time-lapse and panoramic modes are left for video, and a running
                            // panorama is stopped, so the shutter click below starts a plain
                            // recording.
                            if (((CameraButton) shutBtn).getMode() == CameraButton.Mode.TIME_LAPSE_PHOTOGRAPHY
                                    || ((CameraButton) shutBtn).getMode() == CameraButton.Mode.PANORAMIC) {
                                if (PanoramicRotateManager.getInstance().isStarted()) {
                                    PanoramicRotateManager.getInstance().stop();
                                }
                                isPhoto = false;
                                ((CameraButton) shutBtn).switchMode(CameraButton.Mode.VIDEO);

                            }
                            isPhoto = false;
                            // callOnClick goes through shut_btn. With isPhoto false it flips
                            // isRecord and calls record(true), but only when connected; otherwise
                            // it only shows a toast.
                            if (!isRecord) {
                                ((CameraButton) shutBtn).switchMode(CameraButton.Mode.VIDEO);
                                shutBtn.callOnClick();
                            }

                            // Tracking and gesture detection stop, and the follow, fly-line,
                            // surround and other stunt entries are disabled until the end report
                            // enables them again.
                            cancelTrack();
                            cancelGesture();

                            functionPopupWindow.setFollowGpsEnabled(false);
                            functionPopupWindow.setFollowImageEnabled(false);
                            functionPopupWindow.setFlyLineEnabled(false);
                            functionPopupWindow.setSkyFlyEnabled(false);
                            functionPopupWindow.setSpiralFlyEnabled(false);
                            functionPopupWindow.setSurroundBtnEnabled(false);

                            SwitchCameraModePopupWindow.isPanoramicEnabled = false;
                            text = getString(R.string.current_far_fly_start);
                            updateFunctionIcon();
                        }
                        if (curStunFly == 1) {
                            functionPopupWindow.setSkyFlyState(true);
                            if (((CameraButton) shutBtn).getMode() == CameraButton.Mode.TIME_LAPSE_PHOTOGRAPHY
                                    || ((CameraButton) shutBtn).getMode() == CameraButton.Mode.PANORAMIC) {
                                if (PanoramicRotateManager.getInstance().isStarted()) {
                                    PanoramicRotateManager.getInstance().stop();
                                }
                                isPhoto = false;
                                ((CameraButton) shutBtn).switchMode(CameraButton.Mode.VIDEO);

                            }
                            isPhoto = false;
                            if (!isRecord) {
                                ((CameraButton) shutBtn).switchMode(CameraButton.Mode.VIDEO);
                                shutBtn.callOnClick();
                            }

                            cancelTrack();
                            cancelGesture();

                            functionPopupWindow.setFollowGpsEnabled(false);
                            functionPopupWindow.setFollowImageEnabled(false);
                            functionPopupWindow.setFlyLineEnabled(false);
                            functionPopupWindow.setFarFlyEnabled(false);
                            functionPopupWindow.setSpiralFlyEnabled(false);
                            functionPopupWindow.setSurroundBtnEnabled(false);

                            SwitchCameraModePopupWindow.isPanoramicEnabled = false;
                            updateFunctionIcon();
                            text = getString(R.string.current_sky_fly_start);
                        }
                        if (curStunFly == 4) {
                            functionPopupWindow.setSpiralFlyState(true);
                            if (((CameraButton) shutBtn).getMode() == CameraButton.Mode.TIME_LAPSE_PHOTOGRAPHY
                                    || ((CameraButton) shutBtn).getMode() == CameraButton.Mode.PANORAMIC) {
                                if (PanoramicRotateManager.getInstance().isStarted()) {
                                    PanoramicRotateManager.getInstance().stop();
                                }
                                isPhoto = false;
                                ((CameraButton) shutBtn).switchMode(CameraButton.Mode.VIDEO);

                            }
                            isPhoto = false;
                            if (!isRecord) {
                                ((CameraButton) shutBtn).switchMode(CameraButton.Mode.VIDEO);
                                shutBtn.callOnClick();
                            }

                            cancelTrack();
                            cancelGesture();

                            functionPopupWindow.setFollowGpsEnabled(false);
                            functionPopupWindow.setFollowImageEnabled(false);
                            functionPopupWindow.setFlyLineEnabled(false);
                            functionPopupWindow.setFarFlyEnabled(false);
                            functionPopupWindow.setSkyFlyEnabled(false);
                            functionPopupWindow.setSurroundBtnEnabled(false);

                            SwitchCameraModePopupWindow.isPanoramicEnabled = false;
                            updateFunctionIcon();
                            text = getString(R.string.current_Spiral_fly_start);
                        }
                    }
                }
                // state is a signed byte, so 255 arrives as -1, and & 0xFF is needed to match it.
                // State 5 ends only on its first report, while 6, 7, 8 and 255 end on every
                // report.
                if ((state == 5 && lastStuntFlyStart != 5) || state == 6 || state == 7 || state == 8 || (state & 0xFF) == 255) {
                    isStuntFly = false;
                    if (curStunFly == 2) {
                        functionPopupWindow.setFarFlyState(false);
                        isPhoto = false;
                        // An active recording is stopped through the shutter, and every entry that
                        // the start locked is unlocked.
                        if (isRecord) {
                            shutBtn.callOnClick();
                        }
                        functionPopupWindow.setFollowGpsEnabled(true);
                        functionPopupWindow.setFollowImageEnabled(true);
                        functionPopupWindow.setFlyLineEnabled(true);
                        functionPopupWindow.setSkyFlyEnabled(true);
                        functionPopupWindow.setSpiralFlyEnabled(true);
                        functionPopupWindow.setSurroundBtnEnabled(true);

                        SwitchCameraModePopupWindow.isPanoramicEnabled = true;
                        text = getString(R.string.current_far_fly_complete);
                        updateFunctionIcon();
                    }
                    if (curStunFly == 1) {
                        functionPopupWindow.setSkyFlyState(false);
                        isPhoto = false;
                        if (isRecord) {
                            shutBtn.callOnClick();
                        }
                        functionPopupWindow.setFollowGpsEnabled(true);
                        functionPopupWindow.setFollowImageEnabled(true);
                        functionPopupWindow.setFlyLineEnabled(true);
                        functionPopupWindow.setFarFlyEnabled(true);
                        functionPopupWindow.setSpiralFlyEnabled(true);
                        functionPopupWindow.setSurroundBtnEnabled(true);

                        SwitchCameraModePopupWindow.isPanoramicEnabled = true;
                        updateFunctionIcon();
                        text = getString(R.string.current_sky_fly_complete);
                    }
                    if (curStunFly == 4) {
                        functionPopupWindow.setSpiralFlyState(false);
                        isPhoto = false;
                        if (isRecord) {
                            shutBtn.callOnClick();
                        }
                        functionPopupWindow.setFollowGpsEnabled(true);
                        functionPopupWindow.setFollowImageEnabled(true);
                        functionPopupWindow.setFlyLineEnabled(true);
                        functionPopupWindow.setFarFlyEnabled(true);
                        functionPopupWindow.setSkyFlyEnabled(true);
                        functionPopupWindow.setSurroundBtnEnabled(true);

                        SwitchCameraModePopupWindow.isPanoramicEnabled = true;
                        updateFunctionIcon();
                        text = getString(R.string.current_Spiral_fly_complete);
                    }
                }

                // Same display rule as text tips, but the message is shown whole, with no
                // characters dropped.
                if (showTextAlert && !ObjectUtils.isEmpty(text)) {
                    LogRecordUtils.addLog(text);
                    planeAlertTv.setVisibility(View.VISIBLE);
                    planeAlertTv.setText(text);
                    myHandler.removeMessages(NOTIFY_HIDE_TEXT_ALERT);
                    myHandler.sendEmptyMessageDelayed(NOTIFY_HIDE_TEXT_ALERT, 5000);
                }

                // Stored after both checks, so the edge tests for 1 and 5 compare against the
                // previous packet.
                lastStuntFlyStart = state;
                break;
            case 5044: // 飞机电压
                // Only a lower reading updates the display, so the plane voltage shown never rises
                // while connected.
                float v = ElectricityUtils.toFloat(data[0]);
                if (flyInfoPlaneV > v) {
                    float progress = 0.01f;
                    // Piecewise map from volts to a 0 to 1 charge value. 12.3 V gives
                    // 0.3/0.6*0.2+0.8 = 0.9. 11.7 V gives 0.65. 11.25 V gives 0.3. 10.85 V gives
                    // 0.05. Anything at or below 10.6 V keeps the 0.01 default.
                    if (v > 12) {
                        progress = (v - 12.0f) / 0.6000004f * 0.2f + 0.8f;
                    } else if (v > 11.4f && v <= 12) {
                        progress = (v - 11.4f) / 0.6000004f * 0.3f + 0.5f;
                    } else if (v > 11.1f && v <= 11.4f) {
                        progress = (v - 11.1f) / 0.29999924f * 0.4f + 0.1f;
                    } else if (v > 10.6f && v <= 11.1f) {
                        progress = (v - 10.6f) / 0.5f * 0.1f;
                    }
                    // Clamped to at most 1, and any non-positive value becomes 0.01, so the slider
                    // never shows an empty bar.
                    progress = Math.min(progress, 1.0f);
                    progress = progress <= 0 ? 0.01f : progress;

                    // At 25% and above the icon steps down and lowPower clears. Below 25% neither
                    // the icon nor lowPower changes here.
                    if (progress >= 0.75) {
                        planeVoltageIv.setImageResource(R.drawable.ic_plane_v_3);
                        lowPower = false;
                    } else if (progress >= 0.5) {
                        planeVoltageIv.setImageResource(R.drawable.ic_plane_v_2);
                        lowPower = false;
                    } else if (progress >= 0.25) {
                        planeVoltageIv.setImageResource(R.drawable.ic_plane_v_1);
                        lowPower = false;
                    }
                    voltageSeekBar.setLowPower(lowPower);
                    // The slider takes a whole percent, so 0.9 becomes 90.
                    voltageSeekBar.setProgress((int) (progress * 100));
                    planeVoltageTv.setText(String.format("%sV", v));

                    flyInfoPlaneV = v;
                    LogRecordUtils.addLog(String.format("飞机电压：%s 遥控器电压：%s", flyInfoPlaneV, flyInfoControlV));
                }
                break;
            case 5045: // 遥控器电压
                float controlV = ElectricityUtils.toFloat(data[0]);
                // A zero reading is ignored, and like the plane voltage only a lower reading
                // updates the display.
                if (controlV != 0 && flyInfoControlV > controlV) {
                    float controlProgress = 0.01f;
                    // 4.14 V gives 0.14/0.28*0.1+0.9 = 0.95. 3.9 V gives 0.75. 3.69 V gives 0.4.
                    // 3.465 V gives 0.1. At or below 3.35 V it stays 0.01. The result is clamped
                    // to the range 0 to 1.
                    if (controlV > 4.0f) {
                        controlProgress = (controlV - 4.0f) / 0.2800002f * 0.1f + 0.9f;
                    } else if (controlV > 3.8f && controlV <= 4.0f) {
                        controlProgress = (controlV - 3.8f) / 0.20000005f * 0.3f + 0.6f;
                    } else if (controlV > 3.58 && controlV <= 3.8) {
                        controlProgress = (controlV - 3.58f) / 0.22000003f * 0.4f + 0.2f;
                    } else if (controlV > 3.35 && controlV <= 3.58) {
                        controlProgress = (controlV - 3.35f) / 0.23000002f * 0.2f;
                    }
                    controlProgress = Math.max(Math.min(controlProgress, 1.0f), 0.0f);
                    // With relay support, 0.1 V is added after the charge value is computed, so
                    // both the displayed and the stored voltage include the offset. The next raw
                    // reading is compared against that adjusted value.
                    if (MyApplication.isSupportRelay()) {
                        controlV = (float) (controlV + 0.1);
                    }
                    remoteControlTv.setText(String.format(Locale.getDefault(), "%.1fV", controlV));

                    // Icon steps at 80, 60, 40 and 20 percent. Below 20% the previous icon stays.
                    if (controlProgress >= 0.8) {
                        remoteControlVIv.setBackgroundResource(R.drawable.ic_remote_control_4);
                    } else if (controlProgress >= 0.6) {
                        remoteControlVIv.setBackgroundResource(R.drawable.ic_remote_control_3);
                    } else if (controlProgress >= 0.4) {
                        remoteControlVIv.setBackgroundResource(R.drawable.ic_remote_control_2);
                    } else if (controlProgress >= 0.2) {
                        remoteControlVIv.setBackgroundResource(R.drawable.ic_remote_control_1);
                    }
                    flyInfoControlV = controlV;
                }
                break;
            case 2013: // WiFi断开
                LogRecordUtils.addLog("NOTIFY_WIFI_DISCONNECTED");
                // A disconnect stops any recording and resets both stored voltages to 100, so the
                // first readings after reconnecting are shown.
                if (isRecord) {
                    record(false);
                }
                flyInfoControlV = 100.0f;
                flyInfoPlaneV = 100.0f;
                CustomMapView.CIRCLE_RADIUS = 300;
                lowPower = false;
                // Every blinking indicator is stopped and detached, and the icons, slider and
                // voltage texts go back to empty or zero.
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
                planeVoltageIv.setImageResource(R.drawable.ic_plane_v_0);
                if (remoteControlTv.getAnimation() != null) {
                    remoteControlTv.getAnimation().cancel();
                    remoteControlTv.setAnimation(null);
                }
                remoteControlVIv.setBackgroundResource(R.drawable.ic_remote_control_0);
                voltageSeekBar.setProgress(0);
                planeVoltageTv.setText(String.format("%sV", 0));
                remoteControlTv.setText(String.format(Locale.getDefault(), "%.1fV", 0.0f));
                break;
            default:
                break;
        }

    }

    @Override
    public void onHandleMessage(Message msg) {
        // The base class handles the message first. Codes not listed here, such as 5014, are left
        // to it.
        super.onHandleMessage(msg);
        switch (msg.what) {
            case NOTIFY_CLOSE_STATE_THREAD:
                // Ends the short-lived state thread two seconds after the latest recording start
                // or stop.
                if (sendStateThread != null) {
                    sendStateThread.cancel();
                    sendStateThread = null;
                }
                break;
            case NOTIFY_HIDE_TEXT_ALERT:
                planeAlertTv.setText("");
                planeAlertTv.setVisibility(View.GONE);
                break;
            case NOTIFY_REMOTE_CONTROL_CONNECT:
                // Ends the remote-disconnected window. Setting 100 lets the next controller
                // voltage reading through the decreasing-only check.
                remoteControlNotConnect = false;
                flyInfoControlV = 100.0f;
                break;
            case NOTIFY_SYNC_PTZ_ANGLE:
                syncPTZAngle = true;
                break;
            case NOTIFY_GPS_LOSE:
                if (isShowGPSLose) {
                    // Re-posts itself every 5000 ms while the flag holds. The GPS handler clears
                    // the flag and removes the pending message when a fix returns.
                    showToast(R.string.GPS信号丢失_请小心飞行);
                    myHandler.sendEmptyMessageDelayed(NOTIFY_GPS_LOSE, 5000);
                }
                break;
            case 5012://拍照
                // Photo and video requests for codes 5012 and 180502 switch the shutter mode and
                // click it, so the usual connection check and capture path apply.
                isPhoto = true;
                ((CameraButton) shutBtn).switchMode(CameraButton.Mode.PHOTO);
                shutBtn.callOnClick();
                break;
            case 180502://录像
                isPhoto = false;
                ((CameraButton) shutBtn).switchMode(CameraButton.Mode.VIDEO);
                shutBtn.callOnClick();
                break;
            default:
                break;
        }
    }


    //region 飞行
    @Override
    protected void onUpdateDistanceInfo(float distance, float height, float horizontalSpeed, float verticalSpeed) {
        super.onUpdateDistanceInfo(distance, height, horizontalSpeed, verticalSpeed);
        // While flying, the button shows the land icon and the gimbal-angle entry is disabled; on
        // the ground the reverse.
        if (isFlying) {
            functionPopupWindow.setPtzAngleEnabled(false);
            toFlyBtn.setImageResource(R.drawable.ic_to_land_off);
        } else {
            toFlyBtn.setImageResource(R.drawable.ic_to_fly_off);
            functionPopupWindow.setPtzAngleEnabled(true);
        }

        // Each reading is written with its label prefix through TransformationUtils.showFloat.
        distanceTv.setText(TransformationUtils.showFloat("D %s", distance));
        heightTv.setText(TransformationUtils.showFloat("H %s", height));
        horizontalSpeedTv.setText(TransformationUtils.showFloat("DS %s", horizontalSpeed));
        verticalSpeedTv.setText(TransformationUtils.showFloat("VS %s", verticalSpeed));
    }

    @Override
    protected void onUpdateFlyInfo(FlyInfo flyInfo) {
        super.onUpdateFlyInfo(flyInfo);
        // Pitch reaches the state thread only during the two seconds it exists after a recording
        // change.
        if (sendStateThread != null) {
            sendStateThread.setPitch(flyInfo.getZTP());
        }

        // The gimbal slider follows the ZTP value unless a PTZ button tap has paused syncing.
        if (syncPTZAngle) {
            ptzSeekBar.setProgress(flyInfo.getZTP());
        }

        //拍照指令
        if (flyInfo.getPhoto() == 1 && lastPhotoValue != flyInfo.getPhoto() && !isRecord && shutBtn.isEnabled() && photoAnimView.getVisibility() == View.GONE) {
            LogUtils.i("--拍照--");
            if (((CameraButton) shutBtn).getMode() == CameraButton.Mode.PANORAMIC) {
                shutBtn.callOnClick();
            } else {
                isPhoto = true;
                ((CameraButton) shutBtn).switchMode(CameraButton.Mode.PHOTO);
                shutBtn.callOnClick();
            }
        }
        lastPhotoValue = flyInfo.getPhoto();

        //开始录像指令
        LogUtils.d("录像指令", flyInfo.getVido(), lastVideoValue, isRecord);
        // The video flag starts recording on its change to 1 and stops it on its change to 0.
        // Time-lapse mode keeps its mode; any other mode is forced to video before the shutter
        // click.
        if (flyInfo.getVido() == 1 && lastVideoValue != flyInfo.getVido() && !isRecord) {
            LogUtils.i("--开始录像--");
            if (((CameraButton) shutBtn).getMode() == CameraButton.Mode.TIME_LAPSE_PHOTOGRAPHY) {//延迟摄影
                shutBtn.callOnClick();
            } else {
                isPhoto = false;
                ((CameraButton) shutBtn).switchMode(CameraButton.Mode.VIDEO);
                shutBtn.callOnClick();
            }
        } else if (flyInfo.getVido() == 0 && lastVideoValue != flyInfo.getVido() && isRecord) {
            LogUtils.i("--停止录像--");
            if (((CameraButton) shutBtn).getMode() == CameraButton.Mode.TIME_LAPSE_PHOTOGRAPHY) {//延迟摄影
                shutBtn.callOnClick();
            } else {
                isPhoto = false;
                ((CameraButton) shutBtn).switchMode(CameraButton.Mode.VIDEO);
                shutBtn.callOnClick();
            }
        }
        lastVideoValue = flyInfo.getVido();
        if (functionPopupWindow != null) {
            // Forwards the base class's waypoint-flight flag to the popup on every packet.
            functionPopupWindow.setWaypoint(isPointFlight);
        }
    }

    public void showFlyOrLandDialog() {
        if (!SJBaseApplication.getInstance().isConnected()) {
            showToast(R.string.text_no_connect);
            return;
        }
        final UnLookDialog dialog = new UnLookDialog(getContext());
        // Texts and icon follow isFlying when the dialog opens. The confirm branch reads isFlying
        // again, so the command matches the state at the moment of sliding.
        if (isFlying) {
            dialog.setIcon(R.drawable.ic_unlock_land);
            dialog.setTitle(R.string.to_land_dialog_title);
            dialog.setMessage(R.string.to_land_dialog_message);
            dialog.setSlideText(R.string.to_land_dialog_slide);
        } else {
            dialog.setIcon(R.drawable.ic_unlock_fly);
            dialog.setTitle(R.string.to_fly_dialog_title);
            dialog.setMessage(R.string.to_fly_dialog_message);
            dialog.setSlideText(R.string.to_fly_dialog_slide);
        }
        dialog.setOnUnLockListener(new SlideUnLockView.OnUnLockListener() {
            @Override
            public void onSuccess() {
                dialog.dismiss();
                // The button stays disabled for the one-second pulse. The runnable clears the
                // command and enables the button again.
                ViewUtils.setEnabledByAlpha(toFlyBtn, false);
                // isFlySlide is a base-class field, set here whenever a take-off or landing is
                // confirmed.
                isFlySlide = true;

                if (isFlying) {
                    if (sjControlThread != null) {
                        sjControlThread.setToLandValue(1);
                        sjControlThread.setToFlyValue(0);
                    }
                    myHandler.postDelayed(() -> {
                        if (sjControlThread != null) {
                            sjControlThread.setToLandValue(0);
                        }
                        ViewUtils.setEnabledByAlpha(toFlyBtn, true);
                    }, 1000);
                } else {
                    if (sjControlThread != null) {
                        sjControlThread.setToLandValue(0);
                        sjControlThread.setToFlyValue(1);
                    }
                    myHandler.postDelayed(() -> {
                        if (sjControlThread != null) {
                            sjControlThread.setToFlyValue(0);
                        }
                        ViewUtils.setEnabledByAlpha(toFlyBtn, true);
                    }, 1000);
                }

            }
        });
        dialog.show();
    }

    public void showSJFlyLockOrLandDialog() {
        if (!SJBaseApplication.getInstance().isConnected()) {
            showToast(R.string.text_no_connect);
            return;
        }
        // When flying, the landing dialog matches showFlyOrLandDialog. On the ground, the slide
        // only pulses unlock, and take-off is sent from the dialog's cancel button.
        if (isFlying) {
            final UnLookDialog dialog = new UnLookDialog(getContext());
            dialog.setIcon(R.drawable.ic_unlock_land);
            dialog.setTitle(R.string.to_land_dialog_title);
            dialog.setMessage(R.string.to_land_dialog_message);
            dialog.setSlideText(R.string.to_land_dialog_slide);

            dialog.setOnUnLockListener(new SlideUnLockView.OnUnLockListener() {
                @Override
                public void onSuccess() {
                    dialog.dismiss();
                    ViewUtils.setEnabledByAlpha(toFlyBtn, false);
                    if (sjControlThread != null) {
                        sjControlThread.setToLandValue(1);
                        sjControlThread.setToFlyValue(0);
                    }
                    myHandler.postDelayed(() -> {
                        if (sjControlThread != null) {
                            sjControlThread.setToLandValue(0);
                        }
                        ViewUtils.setEnabledByAlpha(toFlyBtn, true);
                    }, 1000);
                }
            });
            dialog.show();
        } else {
            final SJUnLookDialog sjUnLookDialog = new SJUnLookDialog(getContext());
            sjUnLookDialog.setIcon(R.drawable.ic_unlock_fly);
            sjUnLookDialog.setTitle(R.string.to_fly_dialog_title);
            sjUnLookDialog.setMessage(R.string.to_fly_dialog_message);
            sjUnLookDialog.setSlideText(getString(R.string.向右滑动解锁));

            sjUnLookDialog.setOnUnLockListener(new SlideUnLockView.OnUnLockListener() {
                @Override
                public void onSuccess() {
                    // Unlock is held for 1000 ms, and the slide is disabled so it cannot pulse
                    // again while the dialog stays open.
                    if (sjControlThread != null) {
                        sjControlThread.setUnLockValue(1);
                    }
                    myHandler.postDelayed(() -> {
                        if (sjControlThread != null) {
                            sjControlThread.setUnLockValue(0);
                        }
                    }, 1000);

                    sjUnLookDialog.setSlideEnable(false);
                }
            });

            sjUnLookDialog.cancelClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This button closes the dialog and sends a one-second take-off pulse with
                    // landing cleared. The take-off button is disabled for the pulse.
                    sjUnLookDialog.dismiss();
                    ViewUtils.setEnabledByAlpha(toFlyBtn, false);
                    if (sjControlThread != null) {
                        sjControlThread.setToLandValue(0);
                        sjControlThread.setToFlyValue(1);
                    }
                    myHandler.postDelayed(() -> {
                        if (sjControlThread != null) {
                            sjControlThread.setToFlyValue(0);
                        }
                        ViewUtils.setEnabledByAlpha(toFlyBtn, true);
                    }, 1000);
                }
            });
            sjUnLookDialog.show();
        }
    }

    private void showBluetoothToast(String text) {
        // A custom-layout toast centred on screen. The reference is kept so a normal Bluetooth
        // status can cancel it early.
        toastBluetooth = new Toast(ControlFActivity.this);
        //获取LayoutInflater对象
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.layout_bluetooth_toast, null);

        TextView textView = (TextView) view.findViewById(R.id.tvMessage);
        //将layout设置给Toast
        toastBluetooth.setView(view);
        //直接设置TextView对象
        textView.setText(text);
        //指定显示时长
        toastBluetooth.setDuration(Toast.LENGTH_SHORT);
        //setGravity方法用于设置位置，此处为居中
        toastBluetooth.setGravity(Gravity.CENTER, 0, 0);
        toastBluetooth.show();
    }

    //endregion

    @Override
    protected void onControlGoHome(int type) {
        // Go-home requests that reach the base class are forwarded to the control thread with the
        // same type value.
        super.onControlGoHome(type);
        if (sjControlThread != null) {
            sjControlThread.setGoHome(type);
        }
    }

    @Override
    protected void onControlRotate(int type) {
        // Rotate requests from the base class are forwarded unchanged to the control thread.
        super.onControlRotate(type);
        if (sjControlThread != null) {
            sjControlThread.setRotate(type);
        }
    }

    @Override
    public void onMessage(EventMessage message) {
        super.onMessage(message);
        // Event types 600, 601 and 602 each show or hide one aiming overlay from a MoreFragment
        // static flag. Other types are left to the base class.
        if (message.type == EventMessage.TYPE_AUXILIARY_CROSS) {
            ivCross.setVisibility(MoreFragment.isCross ? View.VISIBLE : View.GONE);
        }
        if (message.type == EventMessage.TYPE_AUXILIARY_WELL) {
            ivWell.setVisibility(MoreFragment.isWell ? View.VISIBLE : View.GONE);
        }
        if (message.type == EventMessage.TYPE_AUXILIARY_PLUS_SIGN) {
            ivPlusSign.setVisibility(MoreFragment.isPlusSign ? View.VISIBLE : View.GONE);
        }
    }

    //region 界面控件

    @BindView(R.id.back_btn)
    CustomButton backBtn;
    /**
     * Views injected by ButterKnife.bind in onCreate. They are null before that call, so no
     * earlier code may touch them.
     */
    @BindView(R.id.left_layout)
    LinearLayout leftLayout;
    @BindView(R.id.sd_stream_layout)
    LinearLayout sdStreamLayout;
    @BindView(R.id.album_btn)
    CustomButton albumBtn;
    @BindView(R.id.btn_camera_mode)
    CustomButton cameraMode;
    /**
     * Its tag holds the audio-capture Boolean that record() and the audio toggle read.
     */
    @BindView(R.id.audio_btn)
    CustomButton audioBtn;
    @BindView(R.id.top_layout)
    RelativeLayout topLayout;
    @BindView(R.id.remote_control_iv)
    ImageView remoteControlVIv;
    @BindView(R.id.remote_control_tv)
    TextView remoteControlTv;
    @BindView(R.id.plane_voltage_iv)
    ImageView planeVoltageIv;
    @BindView(R.id.plane_voltage_tv)
    TextView planeVoltageTv;
    @BindView(R.id.voltage_seek_bar)
    VoltageSeekBar voltageSeekBar;
    @BindView(R.id.gps_status_iv)
    ImageView gpsStatusIv;
    @BindView(R.id.gps_number_tv)
    TextView gpsNumberTv;
    /**
     * Written both by the PTZ buttons and by telemetry sync; syncPTZAngle decides which one wins.
     */
    @BindView(R.id.ptz_seek_bar)
    VerticalSeekBar ptzSeekBar;
    @BindView(R.id.plane_alert_tv)
    TextView planeAlertTv;
    /**
     * Shared between the recording timer and the panorama stitch percentage, and hidden when
     * either finishes.
     */
    @BindView(R.id.video_time_chronometer)
    Chronometer videoTimeChronometer;
    @BindView(R.id.go_home_btn)
    CustomButton goHomeBtn;
    @BindView(R.id.function_btn)
    CustomButton functionBtn;
    @BindView(R.id.distance_tv)
    TextView distanceTv;
    @BindView(R.id.height_tv)
    TextView heightTv;
    @BindView(R.id.horizontal_speed_tv)
    TextView horizontalSpeedTv;
    @BindView(R.id.vertical_speed_tv)
    TextView verticalSpeedTv;
    @BindView(R.id.more)
    ImageView more;
    @BindView(R.id.distance_unit_tv)
    TextView distanceUnitTv;
    @BindView(R.id.height_unit_tv)
    TextView heightUnitTv;
    @BindView(R.id.horizontal_speed_unit_tv)
    TextView horizontalSpeedUnitTv;
    @BindView(R.id.vertical_speed_unit_tv)
    TextView verticalSpeedUnitTv;
    @BindView(R.id.ptz_layout)
    LinearLayout ptzLayout;
    @BindView(R.id.ptz_btn)
    CustomButton ptzBtn;
    @BindView(R.id.show_angle_btn)
    ImageButton showAngleBtn;
    @BindView(R.id.to_fly_btn)
    CustomButton toFlyBtn;
    /**
     * Its Integer tag records which pane is large, 0 for video and 1 for map. fly_line_btn,
     * show_angle_btn and windows_btn all read it.
     */
    @BindView(R.id.windows_btn)
    ImageButton windowsBtn;
    @BindView(R.id.iv_cross)
    ImageView ivCross;
    @BindView(R.id.iv_well)
    ImageView ivWell;
    @BindView(R.id.iv_plus_sign)
    ImageView ivPlusSign;

    //endregion

}
