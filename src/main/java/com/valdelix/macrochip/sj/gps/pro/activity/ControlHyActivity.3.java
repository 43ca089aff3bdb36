/*
 * Builds the flight-control screen's extra panels on top of the base control activity: nine PID
 * seek bars for yaw, track and parallel tracking, camera buttons chosen by board type, zoom
 * listeners and a map no-fly circle. PID values go from the seek bars into their text views, then
 * into a PID_PARAM_E. TargetTrackHandle turns that into a command that is logged and sent over
 * UDP. Zoom input comes from HisiZoomDialog or the vertical scale, and is either sent to the Hisi
 * camera or applied as a local scale. The no-fly circle is toggled at the current location and
 * stored in preferences.
 */
package com.valdelix.macrochip.sj.gps.pro.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import com.sj.baselibrary.base.BaseHyControlActivity;
import com.sj.baselibrary.base.SJBaseApplication;
import com.sj.baselibrary.model.ProductsType;
import com.sj.baselibrary.track.PID_PARAM_E;
import com.sj.baselibrary.track.TargetTrackHandle;
import com.sj.baselibrary.utils.BuildUtils;
import com.sj.baselibrary.utils.SpManager;
import com.sj.baselibrary.utils.ZoomController;
import com.sj.baselibrary.view.HisiZoomDialog;
import com.sj.baselibrary.view.ShootButton;
import com.sj.baselibrary.view.StarRiverView;
import com.sj.baselibrary.view.VerticalScaleView;
import com.valdelix.baselibrary.connect.image.RemoteImageHelper;
import com.valdelix.baselibrary.connect.image.ScreenshotsBitmapManager;
import com.valdelix.baselibrary.egl.util.Zoom;
import com.valdelix.baselibrary.helper.FunctionHelper;
import com.valdelix.baselibrary.hisi.HisiCommandHelper;
import com.valdelix.baselibrary.log.LogManager;
import com.valdelix.baselibrary.model.ConfigureInfo;
import com.valdelix.baselibrary.model.PlayInfo;
import com.valdelix.baselibrary.utils.ObjectUtils;
import com.valdelix.baselibrary.utils.SPUtils;
import com.valdelix.baselibrary.utils.ViewUtils;
import com.valdelix.baselibrary.widgets.CustomButton;
import com.valdelix.macrochip.sj.gps.pro.R;
import com.valdelix.macrochip.sj.gps.pro.view.FunctionPopupWindow;

public class ControlHyActivity extends BaseHyControlActivity {

    @BindView(R.id.btn_shoot)
    ShootButton btnShoot;
    @BindView(R.id.btn_camera_switch)
    CustomButton btnCameraSwitch;
    @BindView(R.id.btn_camera_mode)
    CustomButton btnCameraMode;
    @BindView(R.id.btn_camera_popup)
    CustomButton btnCameraPopup;
    @BindView(R.id.scale_zoom_view)
    VerticalScaleView mScaleZoomView;
    @BindView(R.id.btn_common)
    TextView btnCommon;
    @BindView(R.id.btn_slow)
    TextView btnSlow;
    @BindView(R.id.btn_delayed)
    TextView btnDelayed;
    @BindView(R.id.btn_night)
    TextView btnNight;

    @BindView(R.id.layout_video)
    LinearLayout layoutVideo;
    @BindView(R.id.layout_photo)
    LinearLayout layoutPhoto;

    @BindView(R.id.top_layout)
    RelativeLayout topLayout;

    /**
     * Must be assigned before initListener runs, because initListener calls methods on it
     * directly.
     */
    private FunctionPopupWindow functionPopupWindow;

    /**
     * Flipped on each no-fly click and stored with the coordinates, so it records whether a circle
     * is drawn now.
     */
    protected boolean isNoFlyCircle = false;
    @BindView(R.id.tv_yaw_p)
    TextView tvYawP;
    @BindView(R.id.sb_yaw_p)
    SeekBar sbYawP;
    @BindView(R.id.tv_yaw_i)
    TextView tvYawI;
    @BindView(R.id.sb_yaw_i)
    SeekBar sbYawI;
    @BindView(R.id.tv_yaw_d)
    TextView tvYawD;
    @BindView(R.id.sb_yaw_d)
    SeekBar sbYawD;

    @BindView(R.id.tv_track_p)
    TextView tvTrackP;
    @BindView(R.id.sb_track_p)
    SeekBar sbTrackP;
    @BindView(R.id.tv_track_i)
    TextView tvTrackI;
    @BindView(R.id.sb_track_i)
    SeekBar sbTrackI;
    @BindView(R.id.tv_track_d)
    TextView tvTrackD;
    @BindView(R.id.sb_track_d)
    SeekBar sbTrackD;

    @BindView(R.id.tv_parallel_p)
    TextView tvParallelP;
    @BindView(R.id.sb_parallel_p)
    SeekBar sbParallelP;
    @BindView(R.id.tv_parallel_i)
    TextView tvParallelI;
    @BindView(R.id.sb_parallel_i)
    SeekBar sbParallelI;
    @BindView(R.id.tv_parallel_d)
    TextView tvParallelD;
    @BindView(R.id.sb_parallel_d)
    SeekBar sbParallelD;

    @BindView(R.id.wave_progress_view)
    StarRiverView starRiverView;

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
     * Writes each value straight to the bar's progress and to its label, without the offset that
     * setupSeekBar applies. Programmatic changes do not refresh the label through the listener, so
     * the setText calls are what keep the labels in step.
     */
    public void updatePidControls(PID_PARAM_E pidParam) {
        sbYawP.setProgress(pidParam.yaw_p); tvYawP.setText(String.valueOf(pidParam.yaw_p));
        sbYawI.setProgress(pidParam.yaw_i); tvYawI.setText(String.valueOf(pidParam.yaw_i));
        sbYawD.setProgress(pidParam.yaw_d); tvYawD.setText(String.valueOf(pidParam.yaw_d));
        sbTrackP.setProgress(pidParam.track_p); tvTrackP.setText(String.valueOf(pidParam.track_p));
        sbTrackI.setProgress(pidParam.track_i); tvTrackI.setText(String.valueOf(pidParam.track_i));
        sbTrackD.setProgress(pidParam.track_d); tvTrackD.setText(String.valueOf(pidParam.track_d));
        sbParallelP.setProgress(pidParam.parallel_tracking_p); tvParallelP.setText(String.valueOf(pidParam.parallel_tracking_p));
        sbParallelI.setProgress(pidParam.parallel_tracking_i); tvParallelI.setText(String.valueOf(pidParam.parallel_tracking_i));
        sbParallelD.setProgress(pidParam.parallel_tracking_d); tvParallelD.setText(String.valueOf(pidParam.parallel_tracking_d));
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


    /**
     * Set to 200 for Hisi boards and 100 for others by onDroneTypeUI.
     */
    private int delayTimer = 200;
    /**
     * Passed with zoomValue to HisiCommandHelper.setZoom.
     */
    private int zoomMode = 0;
    private int zoomValue = 0;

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
}
