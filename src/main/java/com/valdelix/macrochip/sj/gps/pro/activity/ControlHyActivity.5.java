/*
 * Runs the flight-control screen's camera controls, overlay reticles, target tracking and stunt
 * flights on top of BaseHyControlActivity, which calls the overridden hooks as messages, tracking
 * results and target states arrive. Shoot-mode buttons read and write the static modes in
 * ShootEnum, so changeShootUI, changePhotoUI and changeRecordUI must run after those modes change.
 * For tracking, flightModeManager decides everything: sendSelectedRect picks a track type from the
 * active mode, onTargetState then shows the stunt Go button or the track layout, and specialGo
 * sends the stunt command. The two exit-cleanup methods send a track stop and call
 * resetTargetTrackUI to put the buttons back. Stick data from hyControlThread is paused while a
 * target is tracked and turned back on when tracking ends.
 */
package com.valdelix.macrochip.sj.gps.pro.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import com.sj.baselibrary.base.BaseHyControlActivity;
import com.sj.baselibrary.base.SJBaseApplication;
import com.sj.baselibrary.fragment.MoreFragment;
import com.sj.baselibrary.model.EventMessage;
import com.sj.baselibrary.popup.ShootEnum;
import com.sj.baselibrary.thread.SendHyControlThread;
import com.sj.baselibrary.thread.SendStuntMode;
import com.sj.baselibrary.track.FlightModeManager;
import com.sj.baselibrary.track.TargetState;
import com.sj.baselibrary.track.TargetTrackModel;
import com.sj.baselibrary.utils.SafeCaller;
import com.sj.baselibrary.utils.SpManager;
import com.sj.baselibrary.utils.VUtils;
import com.sj.baselibrary.view.ShootButton;
import com.sj.baselibrary.view.SlideAnimCometDialog;
import com.sj.baselibrary.view.SlideAnimFarFlyDialog;
import com.sj.baselibrary.view.SlideAnimSkyFlyDialog;
import com.valdelix.baselibrary.hisi.HisiCommandHelper;
import com.valdelix.baselibrary.log.LogManager;
import com.valdelix.baselibrary.model.PlayInfo;
import com.valdelix.baselibrary.utils.ViewUtils;
import com.valdelix.baselibrary.widgets.CustomButton;
import com.valdelix.macrochip.mode.LGCycleBean;
import com.valdelix.macrochip.sdk.LGDataUtils;
import com.valdelix.macrochip.sj.gps.pro.R;
import com.valdelix.macrochip.sj.gps.pro.app.MyApplication;
import com.valdelix.macrochip.sj.gps.pro.view.FunctionPopupWindow;
import com.valdelix.macrochip.sj.gps.pro.view.SurroundDialog;
import com.valdelix.macrochip.sj.gps.pro.view.SurroundTrackDialog;
import java.util.Locale;

public class ControlHyActivity extends BaseHyControlActivity {

    @BindView(R.id.btn_shoot)
    ShootButton btnShoot;

    @BindView(R.id.video_time_chronometer)
    Chronometer videoTimeChronometer;

    @BindView(R.id.btn_camera_switch)
    CustomButton btnCameraSwitch;

    @BindView(R.id.btn_album)
    CustomButton btnAlbum;

    @BindView(R.id.btn_camera_mode)
    CustomButton btnCameraMode;

    @BindView(R.id.iv_plus_sign)
    ImageView ivPlusSign;
    @BindView(R.id.iv_well)
    ImageView ivWell;
    @BindView(R.id.iv_cross)
    ImageView ivCross;

    @BindView(R.id.layout_photo)
    LinearLayout layoutPhoto;
    @BindView(R.id.layout_video)
    LinearLayout layoutVideo;
    @BindView(R.id.btn_photo)
    TextView btnPhoto;
    @BindView(R.id.btn_photo_3)
    TextView btnPhoto3;
    @BindView(R.id.btn_photo_panorama)
    TextView btnPhotoPanorama;

    @BindView(R.id.btn_common)
    TextView btnCommon;
    @BindView(R.id.btn_night)
    TextView btnNight;
    @BindView(R.id.btn_slow)
    TextView btnSlow;
    @BindView(R.id.btn_delayed)
    TextView btnDelayed;
    @BindView(R.id.layout_track)
    ConstraintLayout layoutTrack;
    @BindView(R.id.btn_target_track_go)
    Button btnTargetTrackGo;
    @BindView(R.id.btn_target_accompany_go)
    Button btnTargetAccompanyGo;
    @BindView(R.id.btn_stop_track)
    Button btnStopTrack;
    @BindView(R.id.btn_target_track)
    Button btnTargetTrack;
    @BindView(R.id.btn_target_accompany)
    Button btnTargetAccompany;
    @BindView(R.id.btn_target_focus)
    Button btnTargetFocus;


    /**
     * Stick-data sender. onTargetState turns its sending off while a target is tracked in
     * target-track mode, and activeExitTrackCleanup turns it back on. The weightless and
     * stunt-cancel values are also set on it.
     */
    protected SendHyControlThread hyControlThread = new SendHyControlThread();

    /**
     * Read by specialGo, which skips resending the surround or comet command while the flag is
     * true, and by activeExitTrackCleanup, which then sends a stunt cancel.
     */
    private boolean isSurround = false;
    private boolean isComet = false;

    @BindView(R.id.btn_special_go)
    Button btnSpecialGo;
    @BindView(R.id.btn_special_stop)
    Button btnSpecialStop;


    private FunctionPopupWindow functionPopupWindow;
    /**
     * Shown as the angle field of the tracking info line built in onTargetTrackingCheck.
     */
    protected int mPitchAngle = 0;

    // 飞行模式管理器 - 统一管理所有模式状态
    protected final FlightModeManager flightModeManager = new FlightModeManager();


    @BindView(R.id.tv_track_info)
    TextView tv_track_info;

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
        if (baseMessage.type == 600) {
            ivCross.setVisibility(MoreFragment.isCross ? View.VISIBLE : View.GONE);
        } else if (baseMessage.type == 601) {
            ivWell.setVisibility(MoreFragment.isWell ? View.VISIBLE : View.GONE);
        } else if (baseMessage.type == 602) {
            ivPlusSign.setVisibility(MoreFragment.isPlusSign ? View.VISIBLE : View.GONE);
        } else if (baseMessage.type == 107) {
            byte[] data = (byte[]) baseMessage.data;
        } else if (baseMessage.type == 108) {
            byte[] data = (byte[]) baseMessage.data;
        } else if (baseMessage.type == 111 && mBluetoothPopupWindow != null && mBluetoothPopupWindow.isShowing()) {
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
                SendStuntMode.sendNoFly(3, SurroundTrackDialog.number, SurroundTrackDialog.isClockwise);
            }
        } else if (flightModeManager.isCometSta()) {
            if (!isComet) {
                SendStuntMode.sendNoFly(5, 0, SlideAnimCometDialog.isClockwise);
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

}
