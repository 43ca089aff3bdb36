/*
 * Shows and edits the drone's flight limits (distance, flight altitude and return altitude), a
 * novice-mode switch, and a hidden gimbal speed control. Each seek bar holds an offset from a
 * static minimum, so the real value is always progress plus that minimum, and the getters at the
 * bottom turn it back into the numbers SendSettingParamsUtils sends. onViewCreated binds the
 * views, picks the ranges from the connected model, loads the saved values from SpManager, and
 * only then attaches listeners. EventBus messages close the saving dialog, reload the ranges, or
 * sync the gimbal bar with the speed the drone reports.
 */
package com.sj.baselibrary.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.sj.baselibrary.R;
import com.sj.baselibrary.base.SJBaseApplication;
import com.sj.baselibrary.model.EventMessage;
import com.sj.baselibrary.model.ProductsType;
import com.sj.baselibrary.model.ProtocolEnum;
import com.sj.baselibrary.thread.GimbalSet;
import com.sj.baselibrary.utils.BuildUtils;
import com.sj.baselibrary.utils.ModuleUtils;
import com.sj.baselibrary.utils.SendSettingParamsUtils;
import com.sj.baselibrary.utils.SpManager;
import com.sj.baselibrary.utils.TransformationUtils;
import com.sj.baselibrary.view.SuperAltDialog;
import com.valdelix.baselibrary.log.LogManager;
import com.valdelix.baselibrary.utils.LogUtils;
import com.valdelix.baselibrary.utils.ViewUtils;
import com.valdelix.macrochip.mode.SJADBean;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Settings page fragment. Its seek bars, switch and buttons are bound in onViewCreated, so every
 * field below stays null until then.
 */
public class ParamsFragment extends Fragment {
    // 参数
    Switch noviceSwitch;
    TextView tvNovice;
    TextView flightDistanceHintTv;
    SeekBar distanceSb;
    TextView distanceTv;
    SeekBar altitudeSb;
    TextView altitudeTv;
    TextView altitudeHintTv;
    SeekBar returnAltitudeSb;
    /**
     * The limits are static, so initParams overwrites them for every instance of this fragment.
     * Each bar runs from 0 to MAX minus MIN, and the shown value is progress plus MIN.
     */
    private static int ALTITUDE_MIN = 10;
    private static int ALTITUDE_MAX = 120;
    private static int DISTANCE_MIN = 20;
    private static int DISTANCE_MAX = 1500;
    private static int RETURN_ALTITUDE_MIN = 20;
    private static int RETURN_ALTITUDE_MAX = 120;
    private static int PTZ_SPEED_MIN = 30;
    private static int PTZ_SPEED_MAX = 100;
    /**
     * Read only by initView to place the gimbal bar at startup; the default of 30 gives progress
     * 0.
     */
    public static int PTZ_SPEED_VAL = 30;
    TextView returnAltitudeTv;
    TextView returnAltitudeHintTv;
    /**
     * True when the saved unit code equals 5. convertSystemUnit reads it, and it is re-read in
     * onViewCreated and showData.
     */
    private boolean isBritishSystemUNIT = false;
    Button saveParamsBtn;
    TextView remarkTv;

    TextView tv_warn;

    private SpManager settingSPUtils = SpManager.getInstance();
    /**
     * Created on the first save, dismissed by event 103, and set to null in onDestroyView so that
     * a later view builds a new one.
     */
    private ProgressDialog saveFlyParamPd;
    /**
     * Tap counter and last-tap time for openSuperAlt.
     */
    private long testViewCount = 0;
    private long testViewCountTime = 0;

    LinearLayout layout_ptz_speed;
    /**
     * Tap counter and last-tap time for showPtzSpeed, kept apart from the super-altitude taps.
     */
    private int ptzSpeedClickCount;
    private long ptzSpeedClickTime;

    //开启新手
    private final CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Turning novice on locks all three bars at fixed values, for example altitude
            // progress 30 - 10 = 20, shown as 30. The setProgress calls pass through
            // onSeekBarChangeListener, which also reveals the save button.
            if (isChecked) {//默认开启 设参数为默认值
                distanceSb.setEnabled(false);
                altitudeSb.setEnabled(false);
                returnAltitudeSb.setEnabled(false);
                distanceSb.setProgress(30 - DISTANCE_MIN);
                altitudeSb.setProgress(30 - ALTITUDE_MIN);
                returnAltitudeSb.setProgress(20 - RETURN_ALTITUDE_MIN);
                distanceTv.setText(convertSystemUnit(30));
                altitudeTv.setText(convertSystemUnit(30));
                returnAltitudeTv.setText(convertSystemUnit(20));
            } else {//关闭新手模式 设成最大值
                // Turning novice off needs confirmation. The dialog cannot be cancelled, so one of
                // its two buttons always runs. The negative button re-checks the switch, which
                // re-enters this listener on the checked branch and restores the novice values.
                LogUtils.i("---onCheckedChanged--");
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setCancelable(false);
                builder.setMessage(getString(R.string.quit_beginner_mode_hint));
                builder.setNegativeButton(getString(R.string.quit_beginner_mode_no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        noviceSwitch.setChecked(true);
                    }
                });
                builder.setPositiveButton(getString(R.string.quit_beginner_mode_yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        distanceSb.setEnabled(true);
                        altitudeSb.setEnabled(true);
                        returnAltitudeSb.setEnabled(true);
                        // Confirming unlocks the bars and moves them to the top of their current
                        // ranges, for example 1500 - 20 = 1480 progress for the default distance
                        // limit.
                        distanceSb.setProgress(DISTANCE_MAX - DISTANCE_MIN);
                        altitudeSb.setProgress(ALTITUDE_MAX - ALTITUDE_MIN);
                        distanceTv.setText(convertSystemUnit(DISTANCE_MAX));
                        altitudeTv.setText(convertSystemUnit(ALTITUDE_MAX));

                        // The return altitude after leaving novice mode depends on the module and
                        // chip: 100 for Loolinn, 80 for SJ on Hisi, 100 for other SJ. The return
                        // bar listener still caps it at the flight altitude.
                        if(ModuleUtils.isLoolinn()){
                            returnAltitudeSb.setProgress(100 - RETURN_ALTITUDE_MIN);
                            returnAltitudeTv.setText(convertSystemUnit(100));
                        }else if(ModuleUtils.isSJ()){
                            if(SJBaseApplication.isHisi()){
                                returnAltitudeSb.setProgress(80 - RETURN_ALTITUDE_MIN);
                                returnAltitudeTv.setText(convertSystemUnit(80));
                            }else{
                                returnAltitudeSb.setProgress(100 - RETURN_ALTITUDE_MIN);
                                returnAltitudeTv.setText(convertSystemUnit(100));
                            }
                        }else{
                            returnAltitudeSb.setProgress(20 - RETURN_ALTITUDE_MIN);
                            returnAltitudeTv.setText(convertSystemUnit(20));
                        }

                    }
                });
                builder.show();
            }
        }
    };

    private final SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // One listener serves all three flight bars; the view id picks which text to update.
            int id = seekBar.getId();
            if (id == R.id.distance_sb) {
                distanceTv.setText(convertSystemUnit(progress + DISTANCE_MIN));
            } else if (id == R.id.altitude_sb) {
                altitudeTv.setText(convertSystemUnit(progress + ALTITUDE_MIN));
            } else if (id == R.id.return_altitude_sb) {
                // The return altitude's real value may not pass the altitude's real value.
                // setProgress here fires this method again with the lower value, which then takes
                // the else branch.
                if (progress + RETURN_ALTITUDE_MIN > altitudeSb.getProgress() + ALTITUDE_MIN) {
                    returnAltitudeSb.setProgress(altitudeSb.getProgress() + ALTITUDE_MIN - RETURN_ALTITUDE_MIN);
                    returnAltitudeTv.setText(convertSystemUnit(returnAltitudeSb.getProgress() + RETURN_ALTITUDE_MIN));
                } else {
                    returnAltitudeTv.setText(convertSystemUnit(progress + RETURN_ALTITUDE_MIN));
                }
            }
            // Any change, including a setProgress from code, reveals the save button. It is hidden
            // again by initParams or by event 103.
            saveParamsBtn.setVisibility(View.VISIBLE);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // After a drag ends, the same cap is checked again. This also covers lowering the
            // altitude bar below the return bar, which onProgressChanged does not clamp.
            int id = seekBar.getId();
            if (id == R.id.altitude_sb || id == R.id.return_altitude_sb) {
                if (returnAltitudeSb.getProgress() + RETURN_ALTITUDE_MIN > altitudeSb.getProgress() + ALTITUDE_MIN) {
                    returnAltitudeSb.setProgress(altitudeSb.getProgress() + ALTITUDE_MIN - RETURN_ALTITUDE_MIN);
                    returnAltitudeTv.setText(convertSystemUnit(returnAltitudeSb.getProgress() + RETURN_ALTITUDE_MIN));
                }
            }
        }
    };

    private final View.OnClickListener saveParamsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Saving is silently ignored for the SJ module on the HACK_FLY protocol while
            // isCanSaveSetting is false. showData dims the button under the same condition.
            if (!SJBaseApplication.isCanSaveSetting
                    && ModuleUtils.isSJ()
                    && SJBaseApplication.protocol == ProtocolEnum.HACK_FLY) {
                return;
            }
            // The flag is set before the connection check, so it stays true even when the method
            // returns early with the toast.
            SendSettingParamsUtils.isSetSave = true;
            LogManager.getInstance().addDisplayLog("手动点击设置参数");
            if (!SJBaseApplication.getInstance().isConnected()) {
                Toast.makeText(getContext(), R.string.text_no_connect, Toast.LENGTH_SHORT).show();
                return;
            }
            // One progress dialog is reused across saves. It stays open until event 103 arrives,
            // or until the user taps outside it.
            if (saveFlyParamPd == null) {
                saveFlyParamPd = new ProgressDialog(getContext());
                saveFlyParamPd.setCanceledOnTouchOutside(true);
                saveFlyParamPd.setMessage(getString(R.string.saving));
            }

            if (!saveFlyParamPd.isShowing()) {
                saveFlyParamPd.show();
            }

            // Sends the real values (progress plus minimum) in the stored unit, never the
            // converted display text.
            SendSettingParamsUtils
                    .getInstance()
                    .sendSetting(noviceSwitch.isChecked(),
                            getDistance(),
                            getFlyAltitude(),
                            getReturnAltitude());
        }
    };

    private SeekBar sbPtzSpeed;
    private TextView tvPtzSpeed;
    Button btn_ptz_speed_subtract;
    Button btn_ptz_speed_add;

    private final SeekBar.OnSeekBarChangeListener onSeekBarPtzSpeedListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Shows the real speed, which is progress plus 30. The drone is told only when the
            // drag ends, not on every step.
            tvPtzSpeed.setText(String.format("%d", progress + PTZ_SPEED_MIN));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Sends the final gimbal speed to the drone, for example progress 20 becomes speed 50.
            GimbalSet.setPtzSpeed(seekBar.getProgress() + PTZ_SPEED_MIN);
        }
    };
    private TextView btnBatteryInfo;
    private TextView btnUhp;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout without attaching it; binding happens in onViewCreated.
        return inflater.inflate(R.layout.fragment_setting_params, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        noviceSwitch = view.findViewById(R.id.novice_switch);
        tvNovice = view.findViewById(R.id.tv_novice);
        flightDistanceHintTv = view.findViewById(R.id.flight_distance_hint_tv);
        distanceSb = view.findViewById(R.id.distance_sb);
        distanceTv = view.findViewById(R.id.distance_tv);
        altitudeSb = view.findViewById(R.id.altitude_sb);
        altitudeTv = view.findViewById(R.id.altitude_tv);
        altitudeHintTv = view.findViewById(R.id.altitude_hint_tv);
        returnAltitudeSb = view.findViewById(R.id.return_altitude_sb);
        returnAltitudeTv = view.findViewById(R.id.return_altitude_tv);
        returnAltitudeHintTv = view.findViewById(R.id.return_altitude_hint_tv);
        saveParamsBtn = view.findViewById(R.id.save_params_btn);
        remarkTv = view.findViewById(R.id.remark_tv);
        tv_warn = view.findViewById(R.id.tv_warn);
        sbPtzSpeed = view.findViewById(R.id.sb_ptz_speed);
        tvPtzSpeed = view.findViewById(R.id.tv_ptz_speed);
        btn_ptz_speed_subtract = view.findViewById(R.id.btn_ptz_speed_subtract);
        btn_ptz_speed_add = view.findViewById(R.id.btn_ptz_speed_add);
        layout_ptz_speed = view.findViewById(R.id.layout_ptz_speed);

        btnBatteryInfo = view.findViewById(R.id.btn_battery_info);
        btnUhp = view.findViewById(R.id.btn_uhp);

        // The remark text is always shown because it is the tap target that reveals the gimbal
        // speed control.
        remarkTv.setVisibility(View.VISIBLE);
        isBritishSystemUNIT = SpManager.getInstance().getUnit() == SpManager.UNIT_BRITISH_SYSTEM;

        // 机型 -> 支持云台速度调节的最低主版本号
        Map<String, Integer> hyModel = new HashMap<>();
        // Maps a model name found in hyDroneInfo to the lowest major firmware version that allows
        // the gimbal speed control.
        hyModel.put("F5009R", 461);
        hyModel.put("F5003R",  403);
        remarkTv.setOnClickListener(v -> showPtzSpeed(hyModel));
        // initView and initParams set ranges and saved values before initListener attaches the
        // listeners. Because of this order, loading does not open the novice dialog or show the
        // save button. The EventBus registration is undone in onDestroyView.
        initView();
        initParams();
        initListener();
        EventBus.getDefault().register(this);
    }

    private void showPtzSpeed(Map<String, Integer> hyModel) {
        // A tap within 1500 ms of the previous one raises the count, and a slower tap resets it
        // to 0. Once the count reaches 10 it resets, and the layout appears
        // only if the model check passes.
        long current = System.currentTimeMillis();
        if (current - ptzSpeedClickTime < 1500) {
            ptzSpeedClickCount++;
        } else {
            ptzSpeedClickCount = 0;
        }
        ptzSpeedClickTime = current;
        if (ptzSpeedClickCount >= 10) {
            ptzSpeedClickCount = 0;
            try {
                if (isDroneModelAndVersionValid(hyModel)) {
                    layout_ptz_speed.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                // Failures in the check are printed and logged, and the layout stays hidden.
                e.printStackTrace(System.err);
                LogManager.getInstance().addExceptionLog(e);
            }
        }
    }

    private boolean isDroneModelAndVersionValid(Map<String, Integer> hyModels) {
        // Without both the drone info and the version string, the control is never offered.
        if (TextUtils.isEmpty(SJBaseApplication.hyDroneInfo) || TextUtils.isEmpty(SJBaseApplication.hyDroneVersion)) {
            return false;
        }

        // The first model whose name appears in the info decides the result. HashMap order is
        // unspecified, so if both names appear, either entry may decide. The major version is the
        // text before the first dot: "461.2" passes for F5009R, and "403.9" fails for it.
        for (Map.Entry<String, Integer> entry : hyModels.entrySet()) {
            String model = entry.getKey();
            int validVersion = entry.getValue();

            if (SJBaseApplication.hyDroneInfo.contains(model)) {
                String majorVersionStr = SJBaseApplication.hyDroneVersion.split("\\.")[0];
                try {
                    int majorVersion = Integer.parseInt(majorVersionStr);
                    return majorVersion >= validVersion;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    return false;
                }
            }
        }
        return false;
    }

    private void initView() {
        // Picks the warning text: F5006R or F5009R get warn_30; other Hisi products except
        // F11_S3_PRO get warn_100. Otherwise tv_warn keeps its layout state.
        if (!TextUtils.isEmpty(SJBaseApplication.hyDroneInfo)
                && (SJBaseApplication.hyDroneInfo.contains("F5006R")
                || SJBaseApplication.hyDroneInfo.contains("F5009R"))) {
            tv_warn.setVisibility(View.VISIBLE);
            tv_warn.setText(R.string.return_altitude_warn_30);
        } else if(SJBaseApplication.isHisi()){
            if(SJBaseApplication.PRODUCTS_TYPE != ProductsType.F11_S3_PRO){
                tv_warn.setVisibility(View.VISIBLE);
                tv_warn.setText(R.string.return_altitude_warn_100);
            }
        }

        // The bar spans 0..70, and the listener is attached before setProgress so the text updates
        // at once. No send happens, since onStopTrackingTouch does not run.
        sbPtzSpeed.setMax(PTZ_SPEED_MAX - PTZ_SPEED_MIN);
        sbPtzSpeed.setOnSeekBarChangeListener(onSeekBarPtzSpeedListener);
        if (sbPtzSpeed != null) {
            sbPtzSpeed.setProgress(PTZ_SPEED_VAL - PTZ_SPEED_MIN);
        }

        // The battery button is shown only for F11_S3_PRO in debug builds. For F11_S3_PRO release
        // builds its layout visibility is left unchanged.
        if (SJBaseApplication.PRODUCTS_TYPE == ProductsType.F11_S3_PRO) {
            if (BuildUtils.isDebug()) {
                btnBatteryInfo.setVisibility(View.VISIBLE);
            }
        } else {
            btnBatteryInfo.setVisibility(View.GONE);
        }
        btnBatteryInfo.setOnClickListener(v -> onBattery());
        btnUhp.setOnClickListener(v -> onUhp());
    }

    private void onBattery() {
        // Opens the battery page as a child dialog under the tag "setting".
        new BatteryFragment().show(getChildFragmentManager(), "setting");
    }

    private void onUhp() {
        // Needs a connection; it then posts event 123 and closes the parent, which the cast
        // assumes is a DialogFragment.
        if (!SJBaseApplication.getInstance().isConnected()) {
            Toast.makeText(getContext(), R.string.text_no_connect, Toast.LENGTH_SHORT).show();
            return;
        }
        EventBus.getDefault().post(new EventMessage(EventMessage.ATTRIBUTE_UHP));
        if (getParentFragment() != null) {
            ((DialogFragment) getParentFragment()).dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes and drops the dialog tied to the old view's context and stops receiving events,
        // matching the register call in onViewCreated.
        if (saveFlyParamPd != null) {
            saveFlyParamPd.dismiss();
        }
        saveFlyParamPd = null;
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    private void initParams() {
        // The first matching branch sets the distance range; the minimum is always 20 and only the
        // maximum varies, from 800 up to 10000.
        if (!TextUtils.isEmpty(SJBaseApplication.hyDroneInfo)
                && SJBaseApplication.hyDroneInfo.contains("F70N7R")) {
            DISTANCE_MIN = 20;
            DISTANCE_MAX = 10000;
        } else if (SJBaseApplication.PRODUCTS_TYPE == ProductsType.F11_S3_PRO){
            DISTANCE_MIN = 20;
            DISTANCE_MAX = 10000;
        }else if(SJBaseApplication.isHisi()){
            DISTANCE_MIN = 20;
            DISTANCE_MAX = 6000;
        } else if (SJBaseApplication.protocol == ProtocolEnum.SJ
                && !SJBaseApplication.isSupportRelay()) {
            DISTANCE_MIN = 20;
            DISTANCE_MAX = 1500;
        } else if (SJBaseApplication.DRONE_TYPE == 7) {
            DISTANCE_MIN = 20;
            DISTANCE_MAX = 800;
        } else if (SJBaseApplication.DRONE_TYPE == 8) {
            DISTANCE_MIN = 20;
            DISTANCE_MAX = 3000;
        } else if (SJBaseApplication.DRONE_TYPE == 11) {
            DISTANCE_MIN = 20;
            DISTANCE_MAX = 800;
        } else if (SJBaseApplication.DRONE_TYPE == 12) {
            DISTANCE_MIN = 20;
            DISTANCE_MAX = 800;
        } else if (SJBaseApplication.DRONE_TYPE == 9) {
            DISTANCE_MIN = 20;
            DISTANCE_MAX = 3500;
        } else if (SJBaseApplication.DRONE_TYPE == 10) {
            DISTANCE_MIN = 20;
            DISTANCE_MAX = 3500;
        } else {
            DISTANCE_MIN = 20;
            DISTANCE_MAX = 3000;
        }

        // The super-altitude flag raises the altitude maximum from 120 to 500; the return altitude
        // range stays 20..120 either way.
        if (settingSPUtils.isSuperAlt()) {
            ALTITUDE_MIN = 10;
            ALTITUDE_MAX = 500;
            RETURN_ALTITUDE_MIN = 20;
            RETURN_ALTITUDE_MAX = 120;
        } else {
            ALTITUDE_MIN = 10;
            ALTITUDE_MAX = 120;
            RETURN_ALTITUDE_MIN = 20;
            RETURN_ALTITUDE_MAX = 120;
        }
        // Maximums are set before the progress values, so saved values are not clipped to an
        // older, smaller range.
        distanceSb.setMax(DISTANCE_MAX - DISTANCE_MIN);
        altitudeSb.setMax(ALTITUDE_MAX - ALTITUDE_MIN);
        returnAltitudeSb.setMax(RETURN_ALTITUDE_MAX - RETURN_ALTITUDE_MIN);

        // Saved values become progress by subtracting the minimum, for example a saved distance of
        // 300 gives 280. SeekBar clamps anything outside 0..max. When this is called again after
        // initListener, setChecked fires the switch listener if the saved state differs.
        noviceSwitch.setChecked(settingSPUtils.isNovice());
        distanceSb.setProgress(settingSPUtils.getDistance() - DISTANCE_MIN);
        altitudeSb.setProgress(settingSPUtils.getFlyAltitude() - ALTITUDE_MIN);
        returnAltitudeSb.setProgress(settingSPUtils.getReturnAltitude() - RETURN_ALTITUDE_MIN);

        distanceSb.setEnabled(!settingSPUtils.isNovice());
        altitudeSb.setEnabled(!settingSPUtils.isNovice());
        returnAltitudeSb.setEnabled(!settingSPUtils.isNovice());
        // Runs after the setProgress calls, so the save button ends up hidden even when those
        // calls fired the listener.
        saveParamsBtn.setVisibility(View.GONE);
        showData();
    }

    /**
     * 显示信息
     */
    private void showData() {
        if (ModuleUtils.isSJ() && SJBaseApplication.protocol == ProtocolEnum.HACK_FLY) {
            // Dims the save button rather than hiding it when saving is not allowed.
            ViewUtils.setEnabledByAlpha(saveParamsBtn, SJBaseApplication.isCanSaveSetting);
        }

        // Re-reads the unit so hints and values follow the current setting each time the
        // parameters reload.
        isBritishSystemUNIT = SpManager.getInstance().getUnit() == SpManager.UNIT_BRITISH_SYSTEM;
        if (isBritishSystemUNIT) {
            // The ZhuoYou hints carry only the default of 30, and the live value texts are hidden.
            if (ModuleUtils.isZhuoYou()) {
                flightDistanceHintTv.setText(String.format(getString(R.string.flight_distance_hint_zy), (int) TransformationUtils.toMPH(30), "ft"));
                altitudeHintTv.setText(String.format(getString(R.string.flight_altitude_hint_zy), (int) TransformationUtils.toMPH(30), "ft"));
                distanceTv.setVisibility(View.INVISIBLE);
                altitudeTv.setVisibility(View.INVISIBLE);
            } else {
                // Imperial hints pass the default and the range limits through
                // TransformationUtils.toMPH, truncated to int and labelled "ft".
                flightDistanceHintTv.setText(String.format(getString(R.string.flight_distance_hint), (int) TransformationUtils.toMPH(30), "ft", (int) TransformationUtils.toMPH(DISTANCE_MIN), (int) TransformationUtils.toMPH(DISTANCE_MAX), "ft"));
                altitudeHintTv.setText(String.format(getString(R.string.flight_altitude_hint), (int) TransformationUtils.toMPH(30), "ft", (int) TransformationUtils.toMPH(ALTITUDE_MIN), (int) TransformationUtils.toMPH(ALTITUDE_MAX), "ft"));
            }
            returnAltitudeHintTv.setText(String.format(getString(R.string.return_altitude_hint), (int) TransformationUtils.toMPH(20), "ft", (int) TransformationUtils.toMPH(RETURN_ALTITUDE_MIN), (int) TransformationUtils.toMPH(RETURN_ALTITUDE_MAX), "ft"));
        } else {
            if (ModuleUtils.isZhuoYou()) {
                flightDistanceHintTv.setText(String.format(getString(R.string.flight_distance_hint_zy), 30, "m"));
                altitudeHintTv.setText(String.format(getString(R.string.flight_altitude_hint_zy), 30, "m"));
                distanceTv.setVisibility(View.INVISIBLE);
                altitudeTv.setVisibility(View.INVISIBLE);
            } else {
                flightDistanceHintTv.setText(String.format(getString(R.string.flight_distance_hint), 30, "m", DISTANCE_MIN, DISTANCE_MAX, "m"));
                altitudeHintTv.setText(String.format(getString(R.string.flight_altitude_hint), 30, "m", ALTITUDE_MIN, ALTITUDE_MAX, "m"));
            }
            // The metric hints use the raw numbers: a default of 30 for distance and altitude, 20
            // for return altitude, and the current limits.
            returnAltitudeHintTv.setText(String.format(getString(R.string.return_altitude_hint), 20, "m", RETURN_ALTITUDE_MIN, RETURN_ALTITUDE_MAX, "m"));
        }

        // Rewrites the value texts from the current progress so they match the newly chosen unit
        // and ranges.
        distanceTv.setText(convertSystemUnit(distanceSb.getProgress() + DISTANCE_MIN));
        altitudeTv.setText(convertSystemUnit(altitudeSb.getProgress() + ALTITUDE_MIN));
        returnAltitudeTv.setText(convertSystemUnit(returnAltitudeSb.getProgress() + RETURN_ALTITUDE_MIN));
    }

    private void initListener() {
        // Taps on the novice label feed the hidden super-altitude toggle.
        tvNovice.setOnClickListener(view -> openSuperAlt());
        noviceSwitch.setOnCheckedChangeListener(onCheckedChangeListener);
        distanceSb.setOnSeekBarChangeListener(onSeekBarChangeListener);
        altitudeSb.setOnSeekBarChangeListener(onSeekBarChangeListener);
        returnAltitudeSb.setOnSeekBarChangeListener(onSeekBarChangeListener);
        saveParamsBtn.setOnClickListener(saveParamsClickListener);
        btn_ptz_speed_subtract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One step down, clamped at progress 0 (speed 30). It is sent immediately instead
                // of waiting for a drag to end.
                int speed = sbPtzSpeed.getProgress();
                speed -= 1;
                if (speed < 0) {
                    speed = 0;
                }
                LogUtils.d(speed, speed + PTZ_SPEED_MIN);
                sbPtzSpeed.setProgress(speed);
                GimbalSet.setPtzSpeed(speed + PTZ_SPEED_MIN);
            }
        });
        btn_ptz_speed_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int speed = sbPtzSpeed.getProgress();
                speed += 1;
                // 70 equals PTZ_SPEED_MAX minus PTZ_SPEED_MIN, so the highest speed sent is 100.
                if (speed > 70) {
                    speed = 70;
                }
                LogUtils.d(speed, speed + PTZ_SPEED_MIN);
                sbPtzSpeed.setProgress(speed);
                GimbalSet.setPtzSpeed(speed + PTZ_SPEED_MIN);
            }
        });
    }

    // 连续快速点击 10 次切换破高模式
    private void openSuperAlt() {
        // A gap of 1500 ms or more resets the count to 0. The first tap of a burst therefore
        // leaves it at 0, and ten more quick taps are needed to reach 10.
        long current = System.currentTimeMillis();
        if (current - testViewCountTime < 1500) {
            ++testViewCount;
        } else {
            testViewCount = 0;
        }
        testViewCountTime = current;
        if (testViewCount >= 10) {
            testViewCount = 0;
            // Turning the flag off reloads the ranges: the altitude maximum drops back to 120, and
            // the bar clamps any higher value. The clamped values are then sent at once, with no
            // progress dialog.
            if (settingSPUtils.isSuperAlt()) {
                settingSPUtils.setSuperAlt(false);
                initParams();
                SendSettingParamsUtils
                        .getInstance()
                        .sendSetting(noviceSwitch.isChecked(),
                                getDistance(),
                                getFlyAltitude(),
                                getReturnAltitude());
                LogManager.getInstance().addLog("破高关闭成功");
                Toast.makeText(requireContext(), R.string.破高关闭成功, Toast.LENGTH_SHORT).show();
            } else {
                // Turning the flag on only happens after the dialog's button is pressed. The
                // ranges are then widened and the current values are sent.
                SuperAltDialog superAltDialog = new SuperAltDialog(getContext());
                superAltDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        superAltDialog.dismiss();
                        settingSPUtils.setSuperAlt(true);
                        initParams();
                        SendSettingParamsUtils
                                .getInstance()
                                .sendSetting(noviceSwitch.isChecked(),
                                        getDistance(),
                                        getFlyAltitude(),
                                        getReturnAltitude());
                        LogManager.getInstance().addLog("破高开启成功");
                        Toast.makeText(requireContext(), R.string.破高开启成功, Toast.LENGTH_SHORT).show();
                    }
                });
                superAltDialog.show();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(EventMessage event) {
        // Event 103 ends a save: the dialog closes and the button hides. A unit change reloads the
        // ranges and the saved values.
        if (event.type == EventMessage.TYPE_SETTING_PARAMS_SUCCESS) {
            if (saveFlyParamPd != null) {
                saveFlyParamPd.dismiss();
            }
            saveParamsBtn.setVisibility(View.GONE);
        } else if (event.type == EventMessage.TYPE_SETTING_UNIT_CHANGE) {
            initParams();
        } else if (event.type == EventMessage.TYPE_PTZ_SPEED_MAX) {
            // Event 110 carries an SJADBean, and the gimbal bar is moved to the reported maximum.
            // For example, 80 gives progress 50.
            SJADBean speedMax = (SJADBean) event.data;
            LogUtils.d("speedMax", speedMax.toString());
            int GimbalSpeedMax = speedMax.GimbalSpeedMax;
            int YawRateMax = speedMax.YawRateMax;

            if (sbPtzSpeed != null) {
                sbPtzSpeed.setProgress(GimbalSpeedMax - PTZ_SPEED_MIN);
            }
        }
    }


    /**
     * The getters return real values (progress plus the current minimum), which is what
     * sendSetting expects.
     */
    private int getDistance() {
        return distanceSb.getProgress() + DISTANCE_MIN;
    }

    private int getFlyAltitude() {
        return altitudeSb.getProgress() + ALTITUDE_MIN;
    }

    private int getReturnAltitude() {
        return returnAltitudeSb.getProgress() + RETURN_ALTITUDE_MIN;
    }

    /**
     * Truncates toward zero. In imperial mode the value first passes through toMPH, for example 30
     * becomes the int part of the converted value.
     */
    private String convertSystemUnit(float data) {
        if (isBritishSystemUNIT) {
            return String.valueOf((int) TransformationUtils.toMPH(data));
        }
        return String.valueOf((int) data);
    }
}
