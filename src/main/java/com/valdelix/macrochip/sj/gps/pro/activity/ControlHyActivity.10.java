/*
 * Android flight-control screen that turns user actions and telemetry into values set on a
 * SendHyControlThread, which the base activity's command path is expected to send to the aircraft.
 * Most one-shot commands (forbid take-off, land, unlock, take-off) follow a pulse pattern: set the
 * value to 1, then post a handler task that resets it to 0 after 1000 ms. Battery cell voltages
 * from C1 packets feed a counter of consecutive imbalanced readings that raises a warning dialog.
 * A group of helpers switches buttons in the function popup on and off so that one active flight
 * mode disables the modes that conflict with it.
 */
package com.valdelix.macrochip.sj.gps.pro.activity;

import android.app.Dialog;
import android.location.Location;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import com.sj.baselibrary.base.BaseHyControlActivity;
import com.sj.baselibrary.base.SJBaseApplication;
import com.sj.baselibrary.model.ProductsType;
import com.sj.baselibrary.nfz.NFZAirspaceMonitor;
import com.sj.baselibrary.thread.SendHyControlThread;
import com.sj.baselibrary.thread.SendUpdateHomePoint;
import com.sj.baselibrary.utils.BuildUtils;
import com.sj.baselibrary.utils.LocationUpdateManager;
import com.sj.baselibrary.utils.SafeCaller;
import com.sj.baselibrary.view.HisiZoomDialog;
import com.sj.baselibrary.view.InquiryBatUnbalanceddialog;
import com.sj.baselibrary.view.SJUnLookDialog;
import com.sj.baselibrary.view.UnLookDialog;
import com.sj.baselibrary.view.UpdateHomePointDialog;
import com.valdelix.baselibrary.egl.util.Zoom;
import com.valdelix.baselibrary.helper.FunctionHelper;
import com.valdelix.baselibrary.hisi.HisiCommandHelper;
import com.valdelix.baselibrary.log.LogManager;
import com.valdelix.baselibrary.utils.ViewUtils;
import com.valdelix.baselibrary.widgets.CustomButton;
import com.valdelix.baselibrary.widgets.SlideUnLockView;
import com.valdelix.macrochip.mode.HyReceiveC1Bean;
import com.valdelix.macrochip.sj.gps.pro.R;
import com.valdelix.macrochip.sj.gps.pro.view.FunctionPopupWindow;
import java.util.Locale;

/**
 * Adds behaviour on top of the base hooks; each override calls super first, so base handling
 * always runs before the command values here are changed.
 */
public class ControlHyActivity extends BaseHyControlActivity {


    @BindView(R.id.to_fly_btn)
    CustomButton toFlyBtn;
    @BindView(R.id.tv_stream_info)
    TextView tvStreamInfo;
    @BindView(R.id.tv_bat_vol_info)
    TextView tv_bat_vol_info;
    /**
     * Created together with the activity, yet every use still checks it for null through
     * SafeCaller or an explicit test before setting a value.
     */
    protected SendHyControlThread hyControlThread = new SendHyControlThread();
    /**
     * A value of -1 means nothing has been recorded yet, so the indoor/GPS check in onClickUHP
     * cannot block until both fields hold real values.
     */
    private int lastIndoorMode = -1;
    private int lastGpsFine = -1;
    /**
     * Keeps the last BatPct reported in a C1 packet; starts at 100.
     */
    private int droneBatPerC1 = 100;
    private InquiryBatUnbalanceddialog mInquiryBatUnbalanceddialog;
    /**
     * Counts consecutive C1 packets in which some pair of cells differed by more than the current
     * limit; any balanced packet resets it to 0.
     */
    private int batUnbalanced;
    private int zoomMode = 0;
    private int zoomValue = 0;
    //记录返航点设置
    protected double mUpdateHomeLon = -1;
    protected double mUpdateHomeLat = -1;
    protected UpdateHomePointDialog mUpdateHomePointDialog;
    /**
     * True only when the last onUpdateHomePoint call had both coordinates non-zero.
     */
    private boolean isSetPointOfNoReturn = false;

    @Override
    protected void onLocationChanged(Location location) {
        super.onLocationChanged(location);
        if(mUpdateHomePointDialog != null){
            mUpdateHomePointDialog.setMyLocation(location);
        }

    }

    private FunctionPopupWindow functionPopupWindow;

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
