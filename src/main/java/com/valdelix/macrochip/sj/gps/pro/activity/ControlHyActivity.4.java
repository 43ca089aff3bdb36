/*
 * Routes taps from the function popup, by view id, to on/off toggles for the drone's features:
 * gesture capture, GPS follow, image tracking, stunt flights, target tracking, the fly-line map,
 * the gimbal panel, zoom, screen orientation, music edit, VR, live, filter and obstacle avoidance.
 * Most commands are sent as a pulse: a field on the shared hyControlThread is set to 1, and
 * myHandler resets it to 0 after 1000 ms. Starting a feature usually has to pass guard checks
 * (connection, flying, record mode, resolution, height, battery) and then a slide-to-unlock
 * dialog, whose onSuccess callback does the real work. Feature state is spread across static
 * ShootEnum fields, flightModeManager, the button states of functionPopupWindow, and whether
 * detectorHandThread and trackThread are null. On F11_S3_PRO, stunts run through flightModeManager
 * and onTargetTrack; other products write flags to hyControlThread and read the drone's reported
 * status from sjHyInfo9CBean.
 */
package com.valdelix.macrochip.sj.gps.pro.activity;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import com.sj.baselibrary.base.BaseHyControlActivity;
import com.sj.baselibrary.base.SJBaseApplication;
import com.sj.baselibrary.model.ProductsType;
import com.sj.baselibrary.popup.ShootEnum;
import com.sj.baselibrary.thread.DetectorHandThread;
import com.sj.baselibrary.thread.SendHyControlThread;
import com.sj.baselibrary.thread.TrackThread;
import com.sj.baselibrary.track.FlightModeManager;
import com.sj.baselibrary.track.TargetTrackComm;
import com.sj.baselibrary.utils.FollowUtils;
import com.sj.baselibrary.utils.PanoramicRotateManager;
import com.sj.baselibrary.utils.SafeCaller;
import com.sj.baselibrary.utils.SpManager;
import com.sj.baselibrary.view.HisiZoomDialog;
import com.sj.baselibrary.view.ShootButton;
import com.sj.baselibrary.view.SlideAnimCometDialog;
import com.sj.baselibrary.view.SlideAnimDialog;
import com.sj.baselibrary.view.SlideAnimFarFlyDialog;
import com.sj.baselibrary.view.SlideAnimSkyFlyDialog;
import com.sj.baselibrary.view.SlideAnimSpiralFlyDialog;
import com.sj.baselibrary.view.SlideAnimTrackDialog;
import com.sj.baselibrary.view.StarRiverView;
import com.sj.baselibrary.view.SwitchCameraModePopupWindow;
import com.sj.baselibrary.view.UnLookDialog;
import com.sj.baselibrary.view.VerticalScaleView;
import com.valdelix.baselibrary.connect.image.ScreenshotsBitmapManager;
import com.valdelix.baselibrary.helper.FunctionHelper;
import com.valdelix.baselibrary.hisi.HisiCommandHelper;
import com.valdelix.baselibrary.listeners.OnSwitchVRModeListener;
import com.valdelix.baselibrary.log.LogManager;
import com.valdelix.baselibrary.model.PlayInfo;
import com.valdelix.baselibrary.model.ScreenOrientation;
import com.sj.baselibrary.utils.LocationUtils;
import com.valdelix.baselibrary.utils.LogUtils;
import com.valdelix.baselibrary.utils.ViewUtils;
import com.valdelix.baselibrary.widgets.CustomButton;
import com.valdelix.baselibrary.widgets.SlideUnLockView;
import com.valdelix.macrochip.sj.gps.pro.R;
import com.valdelix.macrochip.sj.gps.pro.app.MyApplication;
import com.valdelix.macrochip.sj.gps.pro.view.FunctionPopupWindow;
import com.valdelix.macrochip.sj.gps.pro.view.SurroundDialog;
import com.valdelix.macrochip.sj.gps.pro.view.SurroundTrackDialog;

/**
 * Builds on BaseHyControlActivity and uses state it inherits without declaring it here, such as
 * myHandler, sendFollowThread, trackThread, detectorHandThread, sjHyInfo9CBean, isFlying, height
 * and the map and video views, plus helpers like onTargetTrack and activeExitTrackCleanup.
 */
public class ControlHyActivity extends BaseHyControlActivity {

    /**
     * ButterKnife injects these views from the layout by id. They stay null until binding has run,
     * and OnFunctionClick uses them without null checks, so binding must happen before any click
     * is routed here.
     */
    @BindView(R.id.audio_btn)
    CustomButton audioBtn;
    @BindView(R.id.function_btn)
    CustomButton functionBtn;
    @BindView(R.id.btn_shoot)
    ShootButton btnShoot;
    @BindView(R.id.scale_zoom_view)
    VerticalScaleView mScaleZoomView;
    @BindView(R.id.go_home_btn)
    CustomButton goHomeBtn;
    @BindView(R.id.layout_right)
    LinearLayout layoutRight;
    @BindView(R.id.to_fly_btn)
    CustomButton toFlyBtn;
    @BindView(R.id.show_angle_btn)
    ImageButton showAngleBtn;
    @BindView(R.id.btn_album)
    CustomButton btnAlbum;
    @BindView(R.id.btn_camera_mode)
    CustomButton btnCameraMode;
    /**
     * The tag of this button is read as an int by the fly-line branch, so it must already hold an
     * Integer before that branch runs; the value 1 there marks that the map has been made full
     * screen.
     */
    @BindView(R.id.windows_btn)
    ImageButton windowsBtn;
    @BindView(R.id.sd_stream_layout)
    LinearLayout sdStreamLayout;
    @BindView(R.id.steering_layout)
    LinearLayout steeringLayout;
    /**
     * Plays its star animation each time the screen-orientation branch sends a zoom command.
     */
    @BindView(R.id.wave_progress_view)
    StarRiverView starRiverView;//波浪动画进度View
    /**
     * Gimbal angle panel, shown or hidden by the ptz_angle_btn branch on drone types other than 7,
     * 11 and 12.
     */
    @BindView(R.id.ptz_layout)
    LinearLayout ptzLayout;

    //定时发送指令线程
    protected SendHyControlThread hyControlThread = new SendHyControlThread();

    /**
     * Mirrors the result of every branch through setXxxState and setXxxEnabled calls. Most
     * branches call it without a null check, so it must be created before the first click reaches
     * OnFunctionClick.
     */
    private FunctionPopupWindow functionPopupWindow;

    //是否环绕
    private boolean isSurround = false;
    //是否跟随
    private boolean isFollow = false;
    //是否低电量
    private boolean lowPower = false;
    /**
     * Set only by the orientation branch: 1 when PlayInfo.screenOrientation is LANDSCAPE,
     * otherwise 0. It is sent together with zoomValue to HisiCommandHelper.setZoom.
     */
    private int zoomMode = 0;
    /**
     * Always 1 at the moment it is sent, since the orientation branch assigns it right before
     * HisiCommandHelper.setZoom.
     */
    private int zoomValue = 0;

    /**
     * Tracks which target-track or stunt mode is active, for F11_S3_PRO stunts, target track,
     * Hitchcock and comet. Confirming a feature calls activateMode; turning it off calls
     * deactivateAllModes, which clears every mode, not just the one whose button was pressed. The
     * fly-line branch reads isModeActive to close any running mode first.
     */
    protected final FlightModeManager flightModeManager = new FlightModeManager();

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

}
