/*
 * Drives the camera, flight-status and alert UI of an aircraft control screen, on top of
 * BaseHyControlActivity, from three inputs. The first is handler messages (onHandleMessage), which
 * run timed or delayed actions. The second is raw device replies (onReceiveData), which are
 * dispatched on the command byte at index 4. The third is status reports (onDeviceStatusInfo,
 * onLiveDataChangedA8), which refresh temperature and home-point displays. Shared state such as
 * the shoot modes in ShootEnum, the stored TF resolution in SpManager and the flags below is read
 * and written across these paths. The custom toast helpers inflate their own layouts and show them
 * centred on screen.
 */
package com.valdelix.macrochip.sj.gps.pro.activity;

import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import com.sj.baselibrary.base.BaseHyControlActivity;
import com.sj.baselibrary.base.SJBaseApplication;
import com.sj.baselibrary.model.EventMessage;
import com.sj.baselibrary.model.LngLat;
import com.sj.baselibrary.model.ProductsType;
import com.sj.baselibrary.popup.SettingPopup;
import com.sj.baselibrary.popup.ShootEnum;
import com.sj.baselibrary.popup.layout.ISOLayout;
import com.sj.baselibrary.thread.SendHyControlThread;
import com.sj.baselibrary.track.PID_PARAM_E;
import com.sj.baselibrary.track.TargetTrackHandle;
import com.sj.baselibrary.utils.SafeCaller;
import com.sj.baselibrary.utils.SoundPoolUtils;
import com.sj.baselibrary.utils.SpManager;
import com.sj.baselibrary.utils.ZoomController;
import com.sj.baselibrary.view.CustomMapView;
import com.sj.baselibrary.view.HisiZoomDialog;
import com.sj.baselibrary.view.ResetCalibrationDialog;
import com.sj.baselibrary.view.SJLevelCalibrationDialog;
import com.sj.baselibrary.view.ShootButton;
import com.sj.baselibrary.view.UpdateHomePointDialog;
import com.sj.baselibrary.view.VerticalScaleView;
import com.valdelix.baselibrary.helper.FunctionHelper;
import com.valdelix.baselibrary.hisi.HisiCommandHelper;
import com.valdelix.baselibrary.log.LogManager;
import com.valdelix.baselibrary.model.PlayInfo;
import com.valdelix.baselibrary.model.ScreenOrientation;
import com.valdelix.baselibrary.utils.LogUtils;
import com.valdelix.macrochip.mode.HyA8Bean;
import com.valdelix.macrochip.sj.gps.pro.R;
import com.valdelix.macrochip.sj.gps.pro.view.FunctionPopupWindow;
import com.valdelix.sdk.DeviceStatus;

import org.greenrobot.eventbus.EventBus;

public class ControlHyActivity extends BaseHyControlActivity {
    /**
     * Created eagerly with the activity; the handler cases reach it through SafeCaller, so their
     * calls are skipped when it is null.
     */
    protected SendHyControlThread hyControlThread = new SendHyControlThread();

    @BindView(R.id.plane_alert_tv)
    TextView planeAlertTv;
    @BindView(R.id.btn_shoot)
    ShootButton btnShoot;
    /**
     * 变焦箭头，缩放条
     */
    @BindView(R.id.scale_zoom_view)
    VerticalScaleView mScaleZoomView;
    @BindView(R.id.popup_setting)
    SettingPopup popupSetting;
    @BindView(R.id.tv_temp_info)
    TextView tv_temp_info;
    @BindView(R.id.tv_cruise)
    TextView tvCruise;

    Toast toastBluetooth;

    /**
     * Flags and counters shared between the handler cases and the data callbacks; several are set
     * back to true or false by delayed messages rather than directly.
     */
    private boolean showDefaultMessage = true;
    private boolean isShowGPSLose = false;
    private boolean isPtzSetPro = false;
    private boolean isAudioDelayedPlay = true;

    /**
     * Battery and remote percentages start at 100 and 101; lostReset restores exactly these
     * values.
     */
    private int droneBatPer = 100;
    private int droneBatPerC1 = 100;
    private int lastRemotePer = 101;
    private boolean lowPower = false;

    private SJLevelCalibrationDialog levelCalibrationDialog;
    private ResetCalibrationDialog resetCalibrationDialog;
    private FunctionPopupWindow functionPopupWindow;

    @BindView(R.id.plane_voltage_iv)
    ImageView planeVoltageIv;
    @BindView(R.id.plane_voltage_tv)
    TextView planeVoltageTv;
    @BindView(R.id.remote_control_iv)
    ImageView remoteControlVIv;
    @BindView(R.id.remote_control_tv)
    TextView remoteControlTv;
    @BindView(R.id.tv_wifi_channel)
    TextView tvWifiChannel;
    @BindView(R.id.tv_ic_temperature)
    TextView tvIcTemperature;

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

    /**
     * Compared against a string resource id in message 6046 to decide whether the cruise sound
     * keeps repeating.
     */
    private int currentMsg;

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

    private boolean isSetPointOfNoReturn = false;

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

    private boolean isLevelDismiss = false;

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
     * Lockout state for showReduceToast; the flag is cleared only by the posted runnables.
     */
    private Toast mReduceToast;
    private boolean isReduceToastShow = false;

    /**
     * -1 in both coordinates means no home point has been received yet.
     */
    protected double mUpdateHomeLon = -1;
    protected double mUpdateHomeLat = -1;
    protected UpdateHomePointDialog mUpdateHomePointDialog;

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

    /**
     * Counts consecutive CPU readings at or above 100, and is used only by onCpuTemperature.
     */
    private int temperatureCount;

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
     * Last zoom mode and value from the device replies 33 and 32.
     */
    private int zoomMode = 0;
    private int zoomValue = 0;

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
                EventMessage msg = new EventMessage(104);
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
}
