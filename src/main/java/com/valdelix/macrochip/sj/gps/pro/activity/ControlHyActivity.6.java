/*
 * Handles every button on the flight-control screen through one click dispatcher. Each tap becomes
 * a change to the shared shooting state in ShootEnum, a command to the camera through
 * HisiCommandHelper or WifiCommandHelper, or a short pulse on the SendHyControlThread that carries
 * flight values. Most cases follow the same shape: check connection or tracking state, update
 * ShootEnum and the shoot button's look, send the device command, then refresh the UI and close
 * running tracking or stunt functions. The camera-mode and time-lapse speed popups are created
 * lazily and kept, and the camera-mode popup forwards its own clicks back into the same
 * dispatcher. Pulsed commands set a value on the control thread and post a reset through
 * myHandler.
 */
package com.valdelix.macrochip.sj.gps.pro.activity;
import android.Manifest;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;
import com.bravetra.activity.MediaActivity;
import com.sj.baselibrary.base.BaseHyControlActivity;
import com.sj.baselibrary.fragment.SettingDialogFragment;
import com.sj.baselibrary.popup.SettingPopup;
import com.sj.baselibrary.popup.ShootEnum;
import com.sj.baselibrary.thread.SendHyControlThread;
import com.sj.baselibrary.track.FlightModeManager;
import com.sj.baselibrary.track.TargetState;
import com.sj.baselibrary.utils.BuildUtils;
import com.sj.baselibrary.utils.FollowUtils;
import com.sj.baselibrary.utils.SafeCaller;
import com.sj.baselibrary.utils.SpManager;
import com.sj.baselibrary.view.DLPopupWindow;
import com.sj.baselibrary.view.MyToFLineChartView;
import com.sj.baselibrary.view.ShootButton;
import com.sj.baselibrary.view.SignalPopup;
import com.sj.baselibrary.view.SlideAnimDialog;
import com.sj.baselibrary.view.StarRiverView;
import com.sj.baselibrary.view.SwitchCameraModePopupWindow;
import com.sj.baselibrary.view.TLPSpeedPopupWindow;
import com.sj.baselibrary.view.UnLookDialog;
import com.sj.baselibrary.view.VerticalSeekBar;
import com.sj.baselibrary.view.WifiChannelDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.valdelix.baselibrary.base.BaseApplication;
import com.valdelix.baselibrary.connect.agora.network.LicenseManager;
import com.valdelix.baselibrary.connect.agora.network.common.LicenseCallback;
import com.valdelix.baselibrary.connect.agora.network.model.AgoraLicenseActivateData;
import com.valdelix.baselibrary.connect.image.ScreenshotsBitmapManager;
import com.valdelix.baselibrary.connect.stream.StreamVideoManager;
import com.valdelix.baselibrary.helper.WifiCommandHelper;
import com.valdelix.baselibrary.hisi.HisiCommandHelper;
import com.valdelix.baselibrary.log.LogManager;
import com.valdelix.baselibrary.model.PlayInfo;
import com.valdelix.baselibrary.utils.LogUtils;
import com.valdelix.baselibrary.utils.ReadRtcChannelManager;
import com.sj.baselibrary.utils.SoundPoolUtils;
import com.valdelix.baselibrary.utils.ViewUtils;
import com.valdelix.baselibrary.widgets.CustomButton;
import com.valdelix.baselibrary.widgets.SlideUnLockView;
import com.valdelix.macrochip.sj.gps.pro.R;
import com.valdelix.macrochip.sj.gps.pro.app.MyApplication;
import com.valdelix.macrochip.sj.gps.pro.view.FunctionPopupWindow;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

/**
 * Control screen: click dispatch for camera modes, recording, photo, cruise,
 * target tracking and the map/window toggle.
 */
public class ControlHyActivity extends BaseHyControlActivity {

    /**
     * Cruise button, hidden together with its label and trim panel when a press on it ends
     * cruising.
     */
    @BindView(R.id.btn_cruise)
    CustomButton btnCruise;
    /**
     * Go buttons that take the place of btnTargetTrack and btnTargetAccompany once one of them is
     * armed, and that run the size check and countdown for the chosen mode.
     */
    @BindView(R.id.btn_target_track_go)
    Button btnTargetTrackGo;
    @BindView(R.id.btn_target_accompany_go)
    Button btnTargetAccompanyGo;

    /**
     * Photo and video option rows; after btn_camera_switch exactly one of them is visible,
     * matching ShootEnum.shootMode.
     */
    @BindView(R.id.layout_photo)
    LinearLayout layoutPhoto;
    @BindView(R.id.layout_video)
    LinearLayout layoutVideo;

    @BindView(R.id.function_btn)
    CustomButton functionBtn;

    /**
     * Debug-only stream info text, toggled by tapping the distance label when BuildUtils.isDebug()
     * holds.
     */
    @BindView(R.id.tv_stream_info)
    TextView tvStreamInfo;

    /**
     * Star animation started whenever the record mode changes to common, slow, delayed or night.
     */
    @BindView(R.id.wave_progress_view)
    StarRiverView starRiverView;

    @BindView(R.id.to_fly_btn)
    CustomButton toFlyBtn;//一键起降
    @BindView(R.id.go_home_btn)
    CustomButton goHomeBtn;//返航

    /**
     * Hidden once it is pressed, and shown again by every press of windows_btn.
     */
    @BindView(R.id.show_angle_btn)
    ImageButton showAngleBtn;//显示图像按钮

    @BindView(R.id.audio_btn)
    CustomButton audioBtn;//语音对讲
    @BindView(R.id.btn_camera_switch)
    CustomButton btnCameraSwitch;//切换相机
    @BindView(R.id.btn_camera_mode)
    CustomButton btnCameraMode;//切换相机模式
    /**
     * The tag of this button holds an Integer, 0 for small map and 1 for full-screen map;
     * show_angle_btn and windows_btn both cast it, so it must be set before either is pressed.
     */
    @BindView(R.id.windows_btn)
    ImageButton windowsBtn;//窗-地图切换按钮

    @BindView(R.id.btn_album)
    CustomButton btnAlbum;//相册
    /**
     * switchMode sets its look: PHOTO for single and triple shots, RECORD for common, night and
     * plain video, SCALE for panorama, slow and delayed modes.
     */
    @BindView(R.id.btn_shoot)
    ShootButton btnShoot;//拍摄按钮
    /**
     * Debug-only chart, toggled together with tv_tof_raw by tapping the vertical speed label.
     */
    @BindView(R.id.lineView)
    MyToFLineChartView lineChartView;
    /**
     * Rebuilt from scratch each time slow or delayed recording is chosen, seeded with the matching
     * stored value.
     */
    private DLPopupWindow dlPopupWindow;
    @BindView(R.id.more)
    ImageView more;//拍摄设置
    /**
     * Setting panel that any click other than btn_camera_popup closes.
     */
    @BindView(R.id.popup_setting)
    SettingPopup popupSetting;
    /**
     * Flipped by btn_test_osd; it starts false, so the first press turns anti-shake on.
     */
    private boolean isAntiShake;

    @BindView(R.id.layout_right)
    LinearLayout layoutRight;

    /**
     * Trim panel hidden along with the cruise controls when cruising stops.
     */
    @BindView(R.id.layout_cruise_trim)
    ConstraintLayout layoutCruiseTrim;

    /**
     * The ptz up and down buttons move this bar in steps of 9 and push the new progress to
     * MyApplication.setPTZData.
     */
    @BindView(R.id.ptz_seek_bar)
    VerticalSeekBar ptzSeekBar;

    @BindView(R.id.tv_tof_raw)
    TextView tv_tof_raw;
    /**
     * Shown only while the debug WifiChannelDialog opened from the plane voltage area is up, and
     * hidden again by its dismiss listener; the same holds for the two readouts below.
     */
    @BindView(R.id.tv_rc_strength)
    TextView tvRcStrength;
    @BindView(R.id.tv_wifi_channel)
    TextView tvWifiChannel;
    @BindView(R.id.tv_ic_temperature)
    TextView tvIcTemperature;
    /**
     * Hidden while the map fills the screen and shown again when the map shrinks back.
     */
    @BindView(R.id.sd_stream_layout)
    LinearLayout sdStreamLayout;
    @BindView(R.id.tv_cruise)
    TextView tvCruise;

    /**
     * Pressing either target button hides it, shows its go button and dims the other one, so only
     * one target mode is armed at a time.
     */
    @BindView(R.id.btn_target_track)
    Button btnTargetTrack;//目标跟拍
    @BindView(R.id.btn_target_accompany)
    Button btnTargetAccompany;//目标伴飞

    @BindView(R.id.btn_test_osd)
    Button btnTestOsd;

    /**
     * Control thread that receives pulsed values such as go home, cancel, rotate and ptz; every
     * call goes through SafeCaller, so a null field skips the command instead of throwing.
     */
    protected SendHyControlThread hyControlThread = new SendHyControlThread();

    /**
     * Guards send_point_btn: while true, the point-flight dialog is not opened.
     */
    private boolean isPointFlight = false;//true--定点飞行

    /**
     * Set to the inverse of PlayInfo.is4GMark just before the application is asked to switch
     * between the 4G and USB links.
     */
    boolean isSwitchRTC = false;
    /**
     * Asked by windows_btn whether a flight mode is active, in which case tracking and stunts are
     * closed before the map layout changes.
     */
    protected final FlightModeManager flightModeManager = new FlightModeManager();

    /**
     * Created on the first debug tap of the GPS area and reused as a toggle afterwards.
     */
    private SignalPopup mSignalPopup;

    /**
     * Created once and then reused; its listener is this onClick, so the mode buttons inside it
     * are dispatched by the cases below.
     */
    private SwitchCameraModePopupWindow switchCameraModePopupWindow;
    /**
     * Delay expressed in frame intervals: delayTimer divided by 1000.0 / PlayInfo.frameRate. It
     * starts at 100 and is only recomputed when a delayed mode is picked or its speed changes.
     */
    private int timeLapsePhotographySpeed = 100;
    /**
     * Last chosen slow-recording value; it seeds the slow popup and is updated by that popup's
     * listener.
     */
    private int slowFrameRate = 5;
    /**
     * Last chosen delay, compared against the frame interval in milliseconds; it seeds both the
     * delayed-recording popup and the time-lapse speed popup.
     */
    private int delayTimer = 200;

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
                if (mTrackResult == null) {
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

    /**
     * Function popup whose gesture, follow and map switches this dispatcher updates; it must exist
     * before function_btn, panorama, time-lapse, going home or windows_btn use it.
     */
    private FunctionPopupWindow functionPopupWindow;
    /**
     * Kept between presses, so time-lapse photo reuses the same speed popup and its value.
     */
    private TLPSpeedPopupWindow tlpSpeedPopupWindow;

    /**
     * True while cruising; btn_cruise clears it and hides the cruise controls.
     */
    private boolean isCruise = false;
    /**
     * When true, send_point_btn shows a low-power toast instead of the point-flight dialog.
     */
    private boolean lowPower = false;

}
