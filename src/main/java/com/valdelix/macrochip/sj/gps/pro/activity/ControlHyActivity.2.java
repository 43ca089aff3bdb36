/*
 * Runs the main flight-control screen: it binds the views, starts a SendHyControlThread and then
 * changes what that thread sends by calling its setters from button, trim and dialog handlers.
 * Several commands are pulsed: a flag is set on the thread and cleared again one second later
 * through myHandler, so each action appears as a short burst rather than a held state.
 * RecordListener keeps the UI in step with recording, locking mode and camera controls, running
 * the timer, and telling both the control thread and HisiCommandHelper. onCreate starts the thread
 * before the views are set up, onPause stops any recording, and onDestroy cancels the thread and
 * sets the field to null. After that, every SafeCaller-guarded delayed callback becomes a no-op.
 */
package com.valdelix.macrochip.sj.gps.pro.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding2.view.RxView;
import com.sj.baselibrary.base.BaseHyControlActivity;
import com.sj.baselibrary.base.SJBaseApplication;
import com.sj.baselibrary.gohompoint.GoHomePointView;
import com.sj.baselibrary.popup.SettingPopup;
import com.sj.baselibrary.popup.ShootEnum;
import com.sj.baselibrary.thread.SendHyControlThread;
import com.sj.baselibrary.track.TargetTrackHandle;
import com.sj.baselibrary.utils.BuildUtils;
import com.sj.baselibrary.utils.SDCardManager;
import com.sj.baselibrary.utils.SafeCaller;
import com.sj.baselibrary.utils.SoundPoolUtils;
import com.sj.baselibrary.utils.ZoomController;
import com.sj.baselibrary.view.CruiseTrimLayout;
import com.sj.baselibrary.view.DroneAngleView;
import com.sj.baselibrary.view.PhotoAnimView;
import com.sj.baselibrary.view.ShootButton;
import com.sj.baselibrary.view.VerticalSeekBar2;
import com.sj.baselibrary.view.WarnPopupWindow;
import com.valdelix.baselibrary.hisi.HisiCommandHelper;
import com.valdelix.baselibrary.listeners.OnRecordListener;
import com.valdelix.baselibrary.log.LogManager;
import com.valdelix.baselibrary.model.PlayInfo;
import com.valdelix.baselibrary.utils.LogRecordUtils;
import com.valdelix.baselibrary.utils.SPUtils;
import com.valdelix.baselibrary.utils.ViewUtils;
import com.valdelix.baselibrary.widgets.CustomButton;
import com.valdelix.macrochip.sj.gps.pro.R;
import com.valdelix.macrochip.sj.gps.pro.view.EmergGoHomeDialog;
import com.valdelix.macrochip.sj.gps.pro.view.FunctionPopupWindow;
import com.valdelix.macrochip.sj.gps.pro.view.LowperGoHomeDialog;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class ControlHyActivity extends BaseHyControlActivity {

    @BindView(R.id.btn_shoot)
    ShootButton btnShoot;
    @BindView(R.id.btn_delayed)
    TextView btnDelayed;
    @BindView(R.id.btn_slow)
    TextView btnSlow;
    @BindView(R.id.btn_common)
    TextView btnCommon;

    @BindView(R.id.btn_album)
    CustomButton btnAlbum;
    @BindView(R.id.btn_camera_switch)
    CustomButton btnCameraSwitch;
    @BindView(R.id.vertical_seekbar)
    VerticalSeekBar2 verticalSeekbar2;
    @BindView(R.id.btn_camera_mode)
    CustomButton btnCameraMode;
    @BindView(R.id.magnetic_iv)
    ImageView magneticIv;
    @BindView(R.id.plane_alert_tv)
    TextView planeAlertTv;
    @BindView(R.id.magnetic_tv)
    TextView magneticTv;
    @BindView(R.id.audio_btn)
    CustomButton audioBtn;
    @BindView(R.id.windows_btn)
    ImageButton windowsBtn;
    @BindView(R.id.video_time_chronometer)
    Chronometer videoTimeChronometer;
    @BindView(R.id.btn_night)
    TextView btnNight;
    @BindView(R.id.popup_setting)
    SettingPopup popupSetting;
    @BindView(R.id.layout_video)
    LinearLayout layoutVideo;
    @BindView(R.id.trim_cruise_lr)
    CruiseTrimLayout trimCruiseLR;
    @BindView(R.id.trim_cruise_fb)
    CruiseTrimLayout trimCruiseFB;
    @BindView(R.id.trim_cruise_yaw)
    CruiseTrimLayout trimCruiseYaw;

    /**
     * Created when the activity is constructed, so it is normally non-null in onCreate. onDestroy
     * sets it to null, which is why every later access goes through SafeCaller or a null check.
     */
    protected SendHyControlThread hyControlThread = new SendHyControlThread();

    /**
     * Held weakly, so this field alone does not keep the popup alive; onDestroy dismisses it if it
     * is still showing and then clears the reference.
     */
    private WeakReference<WarnPopupWindow> tofWarnPopupWindowRef;

    private FunctionPopupWindow functionPopupWindow;

    @BindView(R.id.tv_ptz_angle)
    TextView tvPtzAngle;
    @BindView(R.id.tv_mag2)
    TextView tvMag2;
    @BindView(R.id.tv_ic_temperature)
    TextView tvIcTemperature;
    @BindView(R.id.tv_tof)
    TextView tvTof;
    @BindView(R.id.tv_tof_raw)
    TextView tv_tof_raw;
    @BindView(R.id.tv_temp_info)
    TextView tv_temp_info;
    @BindView(R.id.tv_bat_vol_info)
    TextView tv_bat_vol_info;
    @BindView(R.id.tv_location_info)
    TextView tv_location_info;
    @BindView(R.id.tv_track_info)
    TextView tv_track_info;
    @BindView(R.id.layout_track_pid)
    LinearLayout layout_track_pid;
    @BindView(R.id.btn_track_pid_reset)
    TextView btn_track_pid_reset;

    /**
     * Placeholder until initView replaces it with the ratio of delayTimer to one frame period.
     * Delay-mode recording divides elapsed wall time by this value to show the timer.
     */
    private int timeLapsePhotographySpeed = 100;

    /**
     * Milliseconds used as the numerator when initView derives timeLapsePhotographySpeed.
     */
    private int delayTimer = 200;

    private Disposable mShootDisposable;

    protected boolean isNoFlyCircle = false;

    private EmergGoHomeDialog mEmergGoHomeDialog;
    private LowperGoHomeDialog mLowperGoHomeDialog;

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
}
