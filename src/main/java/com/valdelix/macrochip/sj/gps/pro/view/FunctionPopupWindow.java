/*
 * Builds and drives a popup panel of drone function buttons. The constructor inflates the layout,
 * fixes its size, and picks which buttons show from global drone type, protocol, product type, USB
 * connection and build type. It then sets the screen-scale icon and registers itself as the click
 * listener. The screen-orientation button is handled locally, except on F11_S3_PRO and F5_S3_PRO,
 * and every other click is forwarded to OnFunctionClickListener as a view id; the popup closes
 * after each click. The host calls the setXxxState methods to record each mode in StateManager,
 * swap icons and dim conflicting buttons, and reads the modes back through the isXxx getters.
 */
package com.valdelix.macrochip.sj.gps.pro.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.sj.baselibrary.base.SJBaseApplication;
import com.sj.baselibrary.model.ProductsType;
import com.sj.baselibrary.model.ProtocolEnum;
import com.sj.baselibrary.utils.BuildUtils;
import com.sj.baselibrary.utils.SpManager;
import com.valdelix.baselibrary.base.BaseApplication;
import com.valdelix.baselibrary.helper.FunctionHelper;
import com.valdelix.baselibrary.model.PlayInfo;
import com.valdelix.baselibrary.model.ScreenScaleType;
import com.valdelix.baselibrary.utils.ViewUtils;
import com.valdelix.macrochip.sj.gps.pro.R;
import com.valdelix.macrochip.sj.gps.pro.databinding.LayoutFunctionBinding;

/**
 * One onClick method receives the clicks of every button registered in initListener and tells them
 * apart by view id.
 */
public class FunctionPopupWindow implements View.OnClickListener {

    /**
     * Drawable resource ids for each button's two looks. The state setters below pick one by their
     * boolean and set it as the button's top compound drawable, with the other three sides cleared
     * (0).
     */
    private static final int ICON_VR_ON = R.drawable.ic_vr_on;
    private static final int ICON_VR_OFF = R.drawable.ic_vr_off;
    private static final int ICON_GESTURE_ON = R.drawable.ic_gesture_on;
    private static final int ICON_GESTURE_OFF = R.drawable.ic_gesture_off;
    private static final int ICON_GESTURE_VIDEO_ON = R.drawable.ic_gesture_video_on;
    private static final int ICON_GESTURE_VIDEO_OFF = R.drawable.ic_gesture_video_off;
    private static final int ICON_AROUND_ON = R.drawable.ic_function_around_on;
    private static final int ICON_TRACK_ON = R.drawable.ic_track_on;
    private static final int ICON_TRACK_OFF = R.drawable.ic_track_off;
    private static final int ICON_AROUND_OFF = R.drawable.ic_function_around_off;
    private static final int ICON_OBSTACLE_ON = R.drawable.ic_function_obstacle_avoidance_on;
    private static final int ICON_OBSTACLE_OFF = R.drawable.ic_function_obstacle_avoidance_off;
    private static final int ICON_FAR_FLY = R.drawable.ic_more_far;
    private static final int ICON_FAR_FLY_PRESSED = R.drawable.ic_more_far_pressed;
    private static final int ICON_SKY_FLY = R.drawable.ic_more_sky;
    private static final int ICON_SKY_FLY_PRESSED = R.drawable.ic_more_sky_pressed;
    private static final int ICON_SPIRAL_FLY = R.drawable.ic_more_spiral;
    private static final int ICON_SPIRAL_FLY_PRESSED = R.drawable.ic_more_spiral_pressed;
    private static final int ICON_COMET_ON = R.drawable.ic_more_comet_on;
    private static final int ICON_COMET_OFF = R.drawable.ic_more_comet_off;
    private static final int ICON_GPS_FOLLOW_ON = R.drawable.ic_gps_follow_on;
    private static final int ICON_GPS_FOLLOW_OFF = R.drawable.ic_gps_follow_off;
    private static final int ICON_PTZ_ANGLE_ON = R.drawable.icon_ptz_angle_on;
    private static final int ICON_PTZ_ANGLE_OFF = R.drawable.icon_ptz_angle_off;
    private static final int ICON_FULL = R.drawable.icon_full;
    private static final int ICON_FULL_PRESS = R.drawable.icon_full_press;
    private static final int ICON_WEIGHTLESS = R.drawable.ic_weightless;
    private static final int ICON_WEIGHTLESS_PRESS = R.drawable.ic_weightless_press;
    private static final int ICON_UHP = R.drawable.ic_uhp;
    private static final int ICON_UHP_PRESS = R.drawable.ic_uhp_press;
    private static final int ICON_LIVE_ON = R.drawable.ic_live_on;
    private static final int ICON_LIVE_OFF = R.drawable.ic_live_off;
    private static final int ICON_MOTOR_ON = R.drawable.ic_function_motor_on;
    private static final int ICON_MOTOR_OFF = R.drawable.ic_function_motor_off;

    /**
     * Wraps the binding's root view and is reused for every show and dismiss, so the button states
     * set on it persist between showings.
     */
    private final PopupWindow popupWindow;
    /**
     * View binding for the popup layout; every button lookup goes through it, so it must exist
     * before any init step runs.
     */
    private LayoutFunctionBinding mBinding;
    private Context mContext;

    /**
     * Holds the mode flags that the public isXxx getters return. Only the setXxxState methods
     * write them; a click alone never changes a flag.
     */
    private final StateManager stateManager;

    private int ROOT_WIDTH = 0;
    private int ROOT_HEIGHT = 0;
    private int fullValue = 0;

    /**
     * The order of steps matters. The binding is inflated before the PopupWindow wraps its root.
     * Visibility and default state are set before listeners are attached, so no click can reach a
     * half-configured panel.
     */
    public FunctionPopupWindow(Context context) {
        mContext = context;

        stateManager = new StateManager();

        mBinding = LayoutFunctionBinding.inflate(LayoutInflater.from(mContext));

        // WRAP_CONTENT for both sizes, with focusable set to true, so the popup takes focus while
        // it is shown.
        popupWindow = new PopupWindow(mBinding.getRoot(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        initViewSize();

        initButtonVisibility();

        initDefaultState();

        initListener();
    }

    /**
     * Fixes the popup at 330 by 130 dp, converted to pixels by ViewUtils.dp2px. The size is set on
     * the PopupWindow, which lays its content out to fill the window.
     */
    private void initViewSize() {
        int w_dp = ViewUtils.dp2px(mContext, 330);
        int h_dp = ViewUtils.dp2px(mContext, 130);
        popupWindow.setWidth(w_dp);
        popupWindow.setHeight(h_dp);
    }

    /**
     * 配置按钮可见性
     */
    private void initButtonVisibility() {
        // DRONE_TYPE 1 or 2 hides the PTZ angle button under any protocol. Otherwise the button is
        // made visible only under HACK_FLY and keeps its inflated visibility under other
        // protocols.
        if (SJBaseApplication.DRONE_TYPE == 2 ||
                SJBaseApplication.DRONE_TYPE == 1) {
            mBinding.ptzAngleBtn.setVisibility(View.GONE);
        } else if (SJBaseApplication.protocol == ProtocolEnum.HACK_FLY) {
            mBinding.ptzAngleBtn.setVisibility(View.VISIBLE);
        }
        // HACK_FLY shows surround and the far, sky and spiral flight buttons. Any other protocol
        // hides surround and oaBtn, but the oaBtn value set here is always overwritten by the next
        // check.
        if (SJBaseApplication.protocol == ProtocolEnum.HACK_FLY) {
            mBinding.surroundBtn.setVisibility(View.VISIBLE);
            mBinding.farFlyBtn.setVisibility(View.VISIBLE);
            mBinding.skyFlyBtn.setVisibility(View.VISIBLE);
            mBinding.spiralFlyBtn.setVisibility(View.VISIBLE);
        } else {
            mBinding.surroundBtn.setVisibility(View.GONE);
            mBinding.oaBtn.setVisibility(View.GONE);
        }
        // The final visibility of oaBtn is decided only here: DRONE_TYPE 5 or 9, or one of the two
        // "_add" product types, shows it; everything else hides it.
        if (SJBaseApplication.DRONE_TYPE == 5 ||
                SJBaseApplication.DRONE_TYPE == 9 ||
                SJBaseApplication.PRODUCTS_TYPE == ProductsType.F22_S2_PRO_add ||
                SJBaseApplication.PRODUCTS_TYPE == ProductsType.F7_S3_PRO_add) {
            mBinding.oaBtn.setVisibility(View.VISIBLE);
        } else mBinding.oaBtn.setVisibility(View.GONE);

        // The live button appears only while BaseApplication reports a USB connection. This is
        // checked once, when the popup is built.
        if (BaseApplication.getInstance().isUsbConnection()) {
            mBinding.btnLive.setVisibility(View.VISIBLE);
        } else mBinding.btnLive.setVisibility(View.GONE);

        // The VR button is always hidden, although setVrState still updates its icon and
        // initListener still registers it.
        mBinding.vrBtn.setVisibility(View.GONE);

        // Per-product button set. F11_S3_PRO drops the gesture and follow-image buttons and shows
        // motor beep, UHP, target track, weightless and comet.
        if (SJBaseApplication.PRODUCTS_TYPE == ProductsType.F11_S3_PRO) {
            mBinding.gesturePhotoBtn.setVisibility(View.GONE);
            mBinding.gestureVideoBtn.setVisibility(View.GONE);
            mBinding.btnFollowImage.setVisibility(View.GONE);
            mBinding.btnMotorBeep.setVisibility(View.VISIBLE);
            mBinding.btnUhp.setVisibility(View.VISIBLE);
            mBinding.btnTargetTrack.setVisibility(View.VISIBLE);
            mBinding.btnWeightless.setVisibility(View.VISIBLE);
            mBinding.btnComet.setVisibility(View.VISIBLE);
        } else if (SJBaseApplication.PRODUCTS_TYPE == ProductsType.F5_S3_PRO) {
            mBinding.btnMotorBeep.setVisibility(View.GONE);
            mBinding.btnWeightless.setVisibility(View.GONE);
            mBinding.btnTargetTrack.setVisibility(View.GONE);
            mBinding.btnMotorBeep.setVisibility(View.VISIBLE);
            mBinding.btnUhp.setVisibility(View.VISIBLE);
            mBinding.btnFollowImage.setVisibility(View.VISIBLE);
            mBinding.btnWeightless.setVisibility(View.VISIBLE);
        } else if (SJBaseApplication.isF22S2PROAdd_F22NBR() || SJBaseApplication.PRODUCTS_TYPE == ProductsType.F7_S3_PRO_add) {
            mBinding.btnWeightless.setVisibility(View.GONE);
            mBinding.btnTargetTrack.setVisibility(View.GONE);
            mBinding.btnWeightless.setVisibility(View.GONE);
            mBinding.btnMotorBeep.setVisibility(View.VISIBLE);
            mBinding.btnUhp.setVisibility(View.VISIBLE);
            mBinding.btnFollowImage.setVisibility(View.VISIBLE);
        } else {
            mBinding.btnMotorBeep.setVisibility(View.GONE);
            mBinding.btnWeightless.setVisibility(View.GONE);
            mBinding.btnTargetTrack.setVisibility(View.GONE);
            mBinding.btnUhp.setVisibility(View.GONE);
            mBinding.btnFollowImage.setVisibility(View.VISIBLE);
        }
        // Runs after the product branches, so debug builds show motor beep on every product.
        if (BuildUtils.isDebug()) {
            mBinding.btnMotorBeep.setVisibility(View.VISIBLE);
        }
        // The Hitchcock button is always hidden, though it still gets the click listener.
        mBinding.btnHitchcock.setVisibility(View.GONE);
    }

    /**
     * 初始化默认状态
     */
    private void initDefaultState() {
        // 画面显示，是否填满屏幕
        boolean isFull = PlayInfo.screenScaleType == ScreenScaleType.CUT_1_TO_1;
        // CUT_1_TO_1 counts as "fill"; it shows the pressed icon and stores true as the
        // orientation flag.
        setStateScreenOrientation(isFull);
    }

    /**
     * Hidden buttons are registered too, so a later visibility change (for example from tf4kSet)
     * needs no extra wiring.
     */
    private void initListener() {
        // 注册监听器
        mBinding.vrBtn.setOnClickListener(this);
        mBinding.flyLineBtn.setOnClickListener(this);
        mBinding.btnFollowImage.setOnClickListener(this);
        mBinding.gesturePhotoBtn.setOnClickListener(this);
        mBinding.musicBtn.setOnClickListener(this);
        mBinding.btnFollowGps.setOnClickListener(this);
        mBinding.zoomBtn.setOnClickListener(this);
        mBinding.filterBtn.setOnClickListener(this);
        mBinding.ptzAngleBtn.setOnClickListener(this);
        mBinding.gestureVideoBtn.setOnClickListener(this);
        mBinding.surroundBtn.setOnClickListener(this);
        mBinding.oaBtn.setOnClickListener(this);
        mBinding.farFlyBtn.setOnClickListener(this);
        mBinding.skyFlyBtn.setOnClickListener(this);
        mBinding.spiralFlyBtn.setOnClickListener(this);
        mBinding.btnScreenOrientation.setOnClickListener(this);
        mBinding.btnLive.setOnClickListener(this);
        mBinding.btnTargetTrack.setOnClickListener(this);
        mBinding.btnWeightless.setOnClickListener(this);
        mBinding.btnUhp.setOnClickListener(this);
        mBinding.btnHitchcock.setOnClickListener(this);
        mBinding.btnMotorBeep.setOnClickListener(this);
        mBinding.btnComet.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The screen-orientation id is handled here. Every other id goes straight to the host,
        // which owns the real action and is expected to call back the matching setter.
        int id = v.getId();
        if (id == R.id.btn_screen_orientation) {
            // 状态
            handleScreenOrientationClick();
        } else {
            // 分发
            dispatchClick(v.getId());
        }
        // Closes the popup after every click, including the early returns in
        // handleScreenOrientationClick.
        dismiss();
    }

    /**
     * 处理屏幕方向点击事件
     */
    private void handleScreenOrientationClick() {
        // With no connection the scale stays as it is and only a toast shows; onClick still
        // dismisses afterwards.
        if (!SJBaseApplication.getInstance().isConnected()) {
            Toast.makeText(mContext, R.string.text_no_connect, Toast.LENGTH_SHORT).show();
            return;
        }
        // On F11_S3_PRO and F5_S3_PRO the button does not toggle the scale. Its id goes to the
        // host like any other button.
        if (SJBaseApplication.PRODUCTS_TYPE == ProductsType.F11_S3_PRO) {
            dispatchClick(R.id.btn_screen_orientation);
            dismiss();
            return;
        } else if (SJBaseApplication.PRODUCTS_TYPE == ProductsType.F5_S3_PRO) {
            dispatchClick(R.id.btn_screen_orientation);
            dismiss();
            return;
        }
        // Toggles on the current global scale. Fill (CUT_1_TO_1) switches to FULL with the plain
        // icon; anything else switches to CUT_1_TO_1 with the pressed icon, matching
        // initDefaultState.
        boolean isFill = PlayInfo.screenScaleType == ScreenScaleType.CUT_1_TO_1;
        if (isFill) {
            //  画面显示，是否填满屏幕
            FunctionHelper.setScreenScale(ScreenScaleType.FULL);
            setStateScreenOrientation(false);
        } else {
            FunctionHelper.setScreenScale(ScreenScaleType.CUT_1_TO_1);
            setStateScreenOrientation(true);
        }
        dismiss();
    }

    /**
     * With no listener set, the click is dropped silently and the popup still closes.
     */
    private void dispatchClick(int id) {
        if (onFunctionClickListener != null) {
            onFunctionClickListener.onClick(id);
        }
    }

    /**
     * An x offset of the anchor's width starts the popup at the anchor's right edge. A y offset of
     * -120 dp lifts it from below the anchor; gravity 0 keeps the default alignment.
     */
    public void show(View anchor) {
        int x = anchor.getWidth();
        int y = -ViewUtils.dp2px(mContext, 120);
        popupWindow.showAsDropDown(anchor, x, y, 0);
    }

    //////////////////////////////////////////////////////////////////////////////////////////////
    //隐藏
    public void dismiss() {
        // The isShowing check makes repeated calls harmless, which matters because a single click
        // can reach dismiss up to three times.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////////////
    // 设置状态（图标切换）
    public void setVrState(boolean state) {
        // Every state setter follows the same order: store the flag, swap the icon, then, for
        // exclusive modes, dim the buttons that conflict with it.
        stateManager.setVr(state);
        mBinding.vrBtn.setCompoundDrawablesWithIntrinsicBounds(0, state ? ICON_VR_ON : ICON_VR_OFF, 0, 0);
    }

    public void setFarFlyState(boolean state) {
        stateManager.setFarFly(state);
        mBinding.farFlyBtn.setCompoundDrawablesWithIntrinsicBounds(0, state ? ICON_FAR_FLY_PRESSED : ICON_FAR_FLY, 0, 0);

        // While far-fly is on, the other flight modes and the GPS follow, surround, fly-line,
        // target-track and zoom buttons are dimmed; passing false undims the same list.
        setButtonsEnabled(!state, mBinding.skyFlyBtn, mBinding.spiralFlyBtn, mBinding.btnFollowGps,
                mBinding.surroundBtn, mBinding.flyLineBtn, mBinding.btnTargetTrack, mBinding.zoomBtn);
    }

    public void setSkyFlyState(boolean state) {
        stateManager.setSkyFly(state);
        mBinding.skyFlyBtn.setCompoundDrawablesWithIntrinsicBounds(0, state ? ICON_SKY_FLY_PRESSED : ICON_SKY_FLY, 0, 0);

        // Dimming is not counted per mode: a shared button's look is whatever the last call set.
        // For example, setFarFlyState(false) undims zoom even if sky-fly set it dimmed earlier.
        setButtonsEnabled(!state, mBinding.farFlyBtn, mBinding.spiralFlyBtn, mBinding.btnFollowGps, mBinding.surroundBtn, mBinding.flyLineBtn, mBinding.btnTargetTrack, mBinding.zoomBtn);
    }

    public void setSpiralFlyState(boolean state) {
        stateManager.setSpiralFly(state);
        mBinding.spiralFlyBtn.setCompoundDrawablesWithIntrinsicBounds(0, state ? ICON_SPIRAL_FLY_PRESSED : ICON_SPIRAL_FLY, 0, 0);

        setButtonsEnabled(!state, mBinding.farFlyBtn, mBinding.skyFlyBtn, mBinding.btnFollowGps,
                mBinding.surroundBtn, mBinding.flyLineBtn, mBinding.btnTargetTrack, mBinding.zoomBtn);
    }

    /**
     * Comet dims the widest set: all three flight modes plus the buttons far-fly dims.
     */
    public void setCometFlyState(boolean state) {
        stateManager.setCometFly(state);
        mBinding.btnComet.setCompoundDrawablesWithIntrinsicBounds(0, state ? ICON_COMET_ON : ICON_COMET_OFF, 0, 0);

        setButtonsEnabled(!state, mBinding.farFlyBtn, mBinding.skyFlyBtn, mBinding.spiralFlyBtn, mBinding.btnFollowGps, mBinding.surroundBtn, mBinding.flyLineBtn, mBinding.btnTargetTrack, mBinding.zoomBtn);
    }

    /**
     * Follow-image conflicts only with GPS follow and fly-line.
     */
    public void setFollowImageState(boolean state) {
        stateManager.setFollowImage(state);
        mBinding.btnFollowImage.setCompoundDrawablesWithIntrinsicBounds(0, state ? ICON_TRACK_ON : ICON_TRACK_OFF, 0, 0);

        setButtonsEnabled(!state, mBinding.btnFollowGps, mBinding.flyLineBtn);
    }

    /**
     * Gesture photo and gesture video dim each other, so at most one looks active.
     */
    public void setGesturePhotoState(boolean state) {
        stateManager.setGesturePhoto(state);
        mBinding.gesturePhotoBtn.setCompoundDrawablesWithIntrinsicBounds(0, state ? ICON_GESTURE_ON : ICON_GESTURE_OFF, 0, 0);

        setButtonsEnabled(!state, mBinding.gestureVideoBtn);
    }

    public void setGestureVideoState(boolean state) {
        stateManager.setGestureVideo(state);
        mBinding.gestureVideoBtn.setCompoundDrawablesWithIntrinsicBounds(0, state ? ICON_GESTURE_VIDEO_ON : ICON_GESTURE_VIDEO_OFF, 0, 0);

        setButtonsEnabled(!state, mBinding.gesturePhotoBtn);
    }

    /**
     * GPS follow only stores its flag and swaps its icon; it dims nothing.
     */
    public void setFollowGpsState(boolean state) {
        stateManager.setFollowGps(state);
        mBinding.btnFollowGps.setCompoundDrawablesWithIntrinsicBounds(0, state ? ICON_GPS_FOLLOW_ON : ICON_GPS_FOLLOW_OFF, 0, 0);
    }

    public void setTargetTrackState(boolean state) {
        stateManager.setTargetTrack(state);
        // Target track shows the GPS-follow icons and dims the flight modes, surround, fly-line
        // and zoom.
        mBinding.btnTargetTrack.setCompoundDrawablesWithIntrinsicBounds(0, state ? ICON_GPS_FOLLOW_ON : ICON_GPS_FOLLOW_OFF, 0, 0);
        setButtonsEnabled(!state, mBinding.farFlyBtn, mBinding.skyFlyBtn, mBinding.spiralFlyBtn, mBinding.surroundBtn, mBinding.flyLineBtn, mBinding.zoomBtn);
    }

    public void setPtzAngleState(boolean state) {
        // Icon only; no flag is stored, so there is no matching getter.
        mBinding.ptzAngleBtn.setCompoundDrawablesWithIntrinsicBounds(0, state ? ICON_PTZ_ANGLE_ON : ICON_PTZ_ANGLE_OFF, 0, 0);
    }

    public void setSurroundState(boolean state) {
        stateManager.setAround(state);
        mBinding.surroundBtn.setCompoundDrawablesWithIntrinsicBounds(0, state ? ICON_AROUND_ON : ICON_AROUND_OFF, 0, 0);

        // Surround dims the three flight modes, target track and fly-line, but leaves GPS follow
        // and zoom alone.
        setButtonsEnabled(!state, mBinding.farFlyBtn, mBinding.skyFlyBtn,
                mBinding.spiralFlyBtn, mBinding.btnTargetTrack, mBinding.flyLineBtn);
    }

    public void setOAState(boolean state) {
        stateManager.setObstacleAvoidance(state);
        mBinding.oaBtn.setCompoundDrawablesWithIntrinsicBounds(0, state ? ICON_OBSTACLE_ON : ICON_OBSTACLE_OFF, 0, 0);
    }

    public void setShowMap(boolean state) {

    }

    public void setWaypoint(boolean state) {

    }

    public void setLiveState(boolean state) {
        // Icon only and no flag; the button is visible only when a USB connection was present at
        // construction.
        mBinding.btnLive.setCompoundDrawablesWithIntrinsicBounds(0, state ? ICON_LIVE_ON : ICON_LIVE_OFF, 0, 0);
    }

    /**
     * The parameter is the "fill" flag: true means CUT_1_TO_1 and the pressed icon. It is called
     * from initDefaultState and from the local toggle.
     */
    public void setStateScreenOrientation(boolean isClip) {
        stateManager.setScreenOrientation(isClip);
        mBinding.btnScreenOrientation.setCompoundDrawablesWithIntrinsicBounds(0, isClip ? ICON_FULL_PRESS : ICON_FULL, 0, 0);
    }

    public void setStateWeightless(boolean state) {
        stateManager.setWeightless(state);
        mBinding.btnWeightless.setCompoundDrawablesWithIntrinsicBounds(0, state ? ICON_WEIGHTLESS_PRESS : ICON_WEIGHTLESS, 0, 0);
        // Weightless dims the flight modes, surround, GPS follow, fly-line and target track, but
        // not zoom.
        setButtonsEnabled(!state, mBinding.farFlyBtn, mBinding.skyFlyBtn, mBinding.spiralFlyBtn,
                mBinding.surroundBtn, mBinding.btnFollowGps, mBinding.flyLineBtn, mBinding.btnTargetTrack);
    }

    public void setStateUHP(boolean state) {
        // UHP and motor beep only swap icons and store no flag.
        mBinding.btnUhp.setCompoundDrawablesWithIntrinsicBounds(0, state ? ICON_UHP_PRESS : ICON_UHP, 0, 0);
    }

    public void setMotorBeep(boolean state){
        mBinding.btnMotorBeep.setCompoundDrawablesWithIntrinsicBounds(0, state ? ICON_MOTOR_ON : ICON_MOTOR_OFF, 0, 0);
    }

    ////////////////////////// 特殊控制 ////////////////////////
    public void setTargetTrackEnabled(boolean enabled) {
        // These single-button setters let the host dim or undim one button directly, without
        // touching any flag. They and the mode setters overwrite each other's look, and the last
        // call wins.
        setButtonsEnabled(enabled, mBinding.btnTargetTrack);
    }

    public void setFlyLineEnabled(boolean enabled) {
        setButtonsEnabled(enabled, mBinding.flyLineBtn);
    }

    public void setPtzAngleEnabled(boolean enabled) {
        setButtonsEnabled(enabled, mBinding.ptzAngleBtn);
    }

    public void setFarFlyEnabled(boolean enabled) {
        setButtonsEnabled(enabled, mBinding.farFlyBtn);
    }

    public void setSkyFlyEnabled(boolean enabled) {
        setButtonsEnabled(enabled, mBinding.skyFlyBtn);
    }

    public void setSpiralFlyEnabled(boolean enabled) {
        setButtonsEnabled(enabled, mBinding.spiralFlyBtn);
    }

    public void setFollowGpsEnabled(boolean enabled) {
        setButtonsEnabled(enabled, mBinding.btnFollowGps);
    }

    public void setFollowImageEnabled(boolean enabled) {
        setButtonsEnabled(enabled, mBinding.btnFollowImage);
    }

    public void setGesturePhotoEnabled(boolean enabled) {
        setButtonsEnabled(enabled, mBinding.gesturePhotoBtn);
    }

    public void setGestureVideoEnabled(boolean enabled) {
        setButtonsEnabled(enabled, mBinding.gestureVideoBtn);
    }

    public void setSurroundBtnEnabled(boolean enabled) {
        setButtonsEnabled(enabled, mBinding.surroundBtn);
    }

    public void setScreenOrientationEnabled(boolean enabled) {
        setButtonsEnabled(enabled, mBinding.btnScreenOrientation);
    }

    public void setMotorBeepEnabled(boolean enabled) {
        setButtonsEnabled(enabled, mBinding.btnMotorBeep);
    }

    /**
     * Acts only when SJBaseApplication.isCanTrack() is true. It then hides or shows six buttons
     * together based on the saved TF resolution setting, which can undo choices made in
     * initButtonVisibility.
     */
    public void tf4kSet() {
        // 仅在 TF 卡为 4K 分辨率时显示这些功能按钮
        if (SJBaseApplication.isCanTrack()) {
            if (!SpManager.getInstance().isTFResolution4K()) {
                ViewUtils.gone(mBinding.btnTargetTrack, mBinding.surroundBtn, mBinding.farFlyBtn, mBinding.skyFlyBtn, mBinding.spiralFlyBtn, mBinding.btnWeightless);
            } else {
                ViewUtils.visible(mBinding.btnTargetTrack, mBinding.surroundBtn, mBinding.farFlyBtn, mBinding.skyFlyBtn, mBinding.spiralFlyBtn, mBinding.btnWeightless);
            }
        }
    }

    /**
     * All dimming passes through here to ViewUtils.setEnabledByAlpha, so enabled state and
     * transparency change together through one call.
     */
    private void setButtonsEnabled(boolean enabled, TextView... views) {
        ViewUtils.setEnabledByAlpha(enabled, views);
    }


    ////////////////////////// 监听器 ////////////////////////
    private FunctionPopupWindow.OnFunctionClickListener onFunctionClickListener;

    /**
     * Holds one listener; a new call replaces the previous one, and passing null stops forwarding.
     */
    public void setOnFunctionClickListener(FunctionPopupWindow.OnFunctionClickListener onFunctionClickListener) {
        this.onFunctionClickListener = onFunctionClickListener;
    }

    /**
     * Passed straight to the PopupWindow, so it fires on every dismiss, including the automatic
     * one after each click.
     */
    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        popupWindow.setOnDismissListener(onDismissListener);
    }

    /**
     * Receives the raw view id of the clicked button, so the host compares it with R.id constants;
     * this includes btn_screen_orientation on F11_S3_PRO and F5_S3_PRO.
     */
    public interface OnFunctionClickListener {
        void onClick(int id);
    }

    ////////////////////////// 状态 ////////////////////////
    private static class StateManager {
        /**
         * All flags start false. Only screenOrientation changes during construction, through
         * initDefaultState.
         */
        private boolean vr = false;
        private boolean gesturePhoto = false;
        private boolean gestureVideo = false;
        private boolean followImage = false;
        private boolean followGps = false;
        private boolean around = false;
        private boolean obstacleAvoidance = false;
        private boolean farFly = false;
        private boolean skyFly = false;
        private boolean spiralFly = false;
        private boolean cometFly = false;
        private boolean weightless = false;
        private boolean screenOrientation = false;
        private boolean targetTrack = false;

        public boolean isVr() {
            return vr;
        }

        public void setVr(boolean vr) {
            this.vr = vr;
        }

        public boolean isGesturePhoto() {
            return gesturePhoto;
        }

        public void setGesturePhoto(boolean gesturePhoto) {
            this.gesturePhoto = gesturePhoto;
        }

        public boolean isGestureVideo() {
            return gestureVideo;
        }

        public void setGestureVideo(boolean gestureVideo) {
            this.gestureVideo = gestureVideo;
        }

        public boolean isFollowImage() {
            return followImage;
        }

        public void setFollowImage(boolean followImage) {
            this.followImage = followImage;
        }

        public boolean isFollowGps() {
            return followGps;
        }

        public void setFollowGps(boolean followGps) {
            this.followGps = followGps;
        }

        public boolean isAround() {
            return around;
        }

        public void setAround(boolean around) {
            this.around = around;
        }

        public boolean isObstacleAvoidance() {
            return obstacleAvoidance;
        }

        public void setObstacleAvoidance(boolean obstacleAvoidance) {
            this.obstacleAvoidance = obstacleAvoidance;
        }

        public boolean isFarFly() {
            return farFly;
        }

        public void setFarFly(boolean farFly) {
            this.farFly = farFly;
        }

        public boolean isSkyFly() {
            return skyFly;
        }

        public void setSkyFly(boolean skyFly) {
            this.skyFly = skyFly;
        }

        public boolean isSpiralFly() {
            return spiralFly;
        }

        public void setSpiralFly(boolean spiralFly) {
            this.spiralFly = spiralFly;
        }

        public boolean isWeightless() {
            return weightless;
        }

        public void setWeightless(boolean weightless) {
            this.weightless = weightless;
        }

        public boolean isScreenOrientation() {
            return screenOrientation;
        }

        public void setScreenOrientation(boolean screenOrientation) {
            this.screenOrientation = screenOrientation;
        }

        public boolean isTargetTrack() {
            return targetTrack;
        }

        public void setTargetTrack(boolean targetTrack) {
            this.targetTrack = targetTrack;
        }

        public boolean isCometFly() {
            return cometFly;
        }

        public void setCometFly(boolean cometFly) {
            this.cometFly = cometFly;
        }
    }

    /**
     * The getters return the last value passed to the matching setter, not a value read from the
     * device; before any setter call they return false.
     */
    public boolean isGesturePhoto() {
        return stateManager.isGesturePhoto();
    }

    public boolean isGestureVideo() {
        return stateManager.isGestureVideo();
    }

    public boolean isFollowImage() {
        return stateManager.isFollowImage();
    }

    public boolean isFollowGps() {
        return stateManager.isFollowGps();
    }

    public boolean isAround() {
        return stateManager.isAround();
    }

    public boolean isObstacleAvoidance() {
        return stateManager.isObstacleAvoidance();
    }

    public boolean isFarFly() {
        return stateManager.isFarFly();
    }

    public boolean isSkyFly() {
        return stateManager.isSkyFly();
    }

    public boolean isSpiralFly() {
        return stateManager.isSpiralFly();
    }
    /**
     * Weightless, target track and comet are read the same way; there is no public getter for the
     * VR or screen-orientation flags.
     */
    public boolean isWeightless() {
        return stateManager.isWeightless();
    }

    public boolean isTargetTrack() {
        return stateManager.isTargetTrack();
    }

    public boolean isCometFly() {
        return stateManager.isCometFly();
    }
}
