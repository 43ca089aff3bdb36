/*
 * Runs the control screen of a connected aircraft. Shoot-button presses become panorama,
 * single-photo or recording commands, chosen by the global ShootEnum modes. Capture buttons are
 * dimmed while a picture is saved, and the unit labels and alert banner are refreshed from
 * SpManager. Waypoint lists are uploaded through WaypointManager with a progress dialog; the point
 * flag, like the two go-home cancellations, is then pulsed on hyControlThread, set to 1 and reset
 * to 0 one second later through myHandler. Track, gesture and stunt modes are stopped by
 * cancelling their worker or manager and clearing the matching FunctionPopupWindow flags.
 */
package com.valdelix.macrochip.sj.gps.pro.activity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import com.sj.baselibrary.base.BaseHyControlActivity;
import com.sj.baselibrary.base.SJBaseApplication;
import com.sj.baselibrary.model.LngLat;
import com.sj.baselibrary.model.ProductsType;
import com.sj.baselibrary.popup.ShootEnum;
import com.sj.baselibrary.thread.SendHyControlThread;
import com.sj.baselibrary.thread.TrackThread;
import com.sj.baselibrary.thread.WaypointManager;
import com.sj.baselibrary.track.FlightModeManager;
import com.sj.baselibrary.track.TargetState;
import com.sj.baselibrary.utils.FollowUtils;
import com.sj.baselibrary.utils.PanoramicRotateManager;
import com.sj.baselibrary.utils.SafeCaller;
import com.sj.baselibrary.utils.SpManager;
import com.sj.baselibrary.view.DLPopupWindow;
import com.sj.baselibrary.view.SendWaypointDialog;
import com.sj.baselibrary.view.ShootButton;
import com.sj.baselibrary.view.SwitchCameraModePopupWindow;
import com.sj.baselibrary.view.TLPSpeedPopupWindow;
import com.valdelix.baselibrary.connect.stream.StreamVideoManager;
import com.valdelix.baselibrary.hisi.HisiCommandHelper;
import com.valdelix.baselibrary.log.LogManager;
import com.valdelix.baselibrary.model.PlayInfo;
import com.valdelix.baselibrary.utils.SPUtils;
import com.valdelix.baselibrary.utils.ViewUtils;
import com.valdelix.baselibrary.widgets.CustomButton;
import com.valdelix.macrochip.sj.gps.pro.R;
import com.valdelix.macrochip.sj.gps.pro.app.MyApplication;
import com.valdelix.macrochip.sj.gps.pro.view.FunctionPopupWindow;
import java.util.List;

/**
 * Fields such as isRecord, unitType, height, trackThread, detectorHandThread, followView,
 * myHandler and myMapView are not declared here, so they come from BaseHyControlActivity; this
 * subclass adds layout bindings and local mode state.
 */
public class ControlHyActivity extends BaseHyControlActivity {

    /**
     * These views are filled in by ButterKnife binding rather than by the constructor, so they
     * must not be touched before the layout is bound.
     */
    @BindView(R.id.audio_btn)
    CustomButton audioBtn;
    @BindView(R.id.btn_album)
    CustomButton btnAlbum;
    @BindView(R.id.btn_camera_mode)
    CustomButton btnCameraMode;
    @BindView(R.id.btn_shoot)
    ShootButton btnShoot;
    @BindView(R.id.distance_unit_tv)
    TextView distanceUnitTv;

    @BindView(R.id.function_btn)
    CustomButton functionBtn;
    /**
     * Holds the per-function on/off flags that updateFunctionIcon reads and the cancel methods
     * clear; it is used without a null check in updateFunctionIcon, cancelTrack and cancelGesture,
     * but with one in closeAllTrackStunt.
     */
    private FunctionPopupWindow functionPopupWindow;
    @BindView(R.id.height_unit_tv)
    TextView heightUnitTv;
    @BindView(R.id.horizontal_speed_unit_tv)
    TextView horizontalSpeedUnitTv;
    @BindView(R.id.plane_alert_tv)
    TextView planeAlertTv;
    private SwitchCameraModePopupWindow switchCameraModePopupWindow;
    private TLPSpeedPopupWindow tlpSpeedPopupWindow;

    @BindView(R.id.vertical_speed_unit_tv)
    TextView verticalSpeedUnitTv;
    /**
     * Receives the control values set here (point flag, rotate, go-home abort flags); each write
     * is still guarded by SafeCaller or a null check.
     */
    protected SendHyControlThread hyControlThread = new SendHyControlThread();


    private SendWaypointDialog mSendWaypointDialog;
    private DLPopupWindow dlPopupWindow;
    //是否显示安全提示
    private boolean showTextAlert = false;
    //是否打开安全语音
    private boolean playAudio = true;
    //延时摄影倍数
    private int timeLapsePhotographySpeed = 100;
    /**
     * Passed unchanged to recordSlow, just as timeLapsePhotographySpeed is passed to
     * recordTimeLapse.
     */
    private int slowFrameRate = 5;

    /**
     * Only a working copy: the persisted "photoSeq" value in SPUtils is reloaded before every
     * HiSilicon single shot.
     */
    private int photoSeq = 1;
    /**
     * zoomMode and zoomValue are sent together to HisiCommandHelper.setZoom after each HiSilicon
     * single shot.
     */
    private int zoomMode = 0;
    private int zoomValue = 0;
    /**
     * closeAllTrackStunt asks this manager whether any flight mode is active before tearing the
     * modes down.
     */
    protected final FlightModeManager flightModeManager = new FlightModeManager();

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
            case 10: { //metric system
                distanceUnitTv.setText("m");
                heightUnitTv.setText("m");
                horizontalSpeedUnitTv.setText("m/s");
                verticalSpeedUnitTv.setText("m/s");
            }
            break;
            case 5: {
                distanceUnitTv.setText("ft");
                heightUnitTv.setText("ft");
                horizontalSpeedUnitTv.setText("ft/s");
                verticalSpeedUnitTv.setText("ft/s");
            }
            break;
            case 15: {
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
}
