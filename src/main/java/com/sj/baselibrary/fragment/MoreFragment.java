/*
 * Builds a settings page for a drone control app. It loads saved preferences into switches and
 * radio groups, shows the versions of the connected devices and the app, and offers
 * recording-resolution buttons whose labels and visibility depend on the module, drone type,
 * device id and product type. User changes are written back through SpManager and announced on the
 * EventBus. A resolution switch posts a change event, sends the command, disconnects the video
 * stream and shows a blocking progress dialog. The dialog closes and the stream reconnects when an
 * EventMessage of type 104 arrives or after a 15 second timeout, whichever comes first. The
 * binding and the EventBus registration are both valid only between view creation and
 * onDestroyView.
 */
package com.sj.baselibrary.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.sj.baselibrary.R;
import com.sj.baselibrary.base.BaseControlActivity;
import com.sj.baselibrary.base.SJBaseApplication;
import com.sj.baselibrary.databinding.FragmentSettingMoreBinding;
import com.sj.baselibrary.model.AttributeEvent;
import com.sj.baselibrary.model.EventMessage;
import com.sj.baselibrary.model.ProductsType;
import com.sj.baselibrary.popup.ShootEnum;
import com.sj.baselibrary.thread.RxThread;
import com.sj.baselibrary.utils.HackFlyUpgradeUtils;
import com.sj.baselibrary.utils.ModuleUtils;
import com.sj.baselibrary.utils.SpManager;
import com.valdelix.baselibrary.base.BaseApplication;
import com.valdelix.baselibrary.connect.stream.StreamVideoManager;
import com.valdelix.baselibrary.hisi.HisiCommandHelper;
import com.valdelix.baselibrary.model.PlayInfo;
import com.valdelix.baselibrary.utils.AppUtils;
import com.valdelix.baselibrary.utils.LogRecordUtils;
import com.valdelix.baselibrary.utils.LogUtils;
import com.valdelix.baselibrary.utils.ObjectUtils;
import com.valdelix.baselibrary.utils.ViewUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MoreFragment extends Fragment {
    /**
     * Time in milliseconds (15 000) after which a pending resolution switch stops waiting for
     * confirmation and reconnects the stream anyway.
     */
    private final static int SET_RESOLUTION_TIMEOUT = 15*1000;
    /**
     * Assigned in onCreateView and cleared in onDestroyView, so any callback that can run after
     * the view is destroyed must not touch it.
     */
    private FragmentSettingMoreBinding binding;
    private SpManager settingSPUtils;//设置的持久化数据

    /**
     * Progress dialog of the switch in progress. Each resolution click replaces it, and the
     * timeout runnable sets it back to null after dismissing it.
     */
    private ProgressDialog setTFResolutionDialog;
    /**
     * Created without an explicit Looper, so it uses the looper of the thread that constructs the
     * fragment, and the timeout runnable runs on that thread.
     */
    private final Handler handler = new Handler();
    /**
     * Shared final step of every resolution switch. The delayed post and onMessage both run this
     * one runnable, so dismissal and reconnect are handled in a single place.
     */
    private final Runnable setTFResolutionTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            // The isShowing check and the nulling mean that a second run skips the dismiss and
            // only calls connect again.
            if (setTFResolutionDialog != null && setTFResolutionDialog.isShowing()) {
                setTFResolutionDialog.dismiss();
                setTFResolutionDialog = null;
            }
            StreamVideoManager.getInstance().connect();
        }
    };

    /**
     * These flags are static, so the crosshair toggles outlive this fragment instance;
     * onViewCreated reads them back to restore the three button backgrounds.
     */
    public static boolean isCross;
    public static boolean isWell;
    public static boolean isPlusSign;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false for attachToParent leaves the fragment manager to add the returned root to
        // the container.
        binding = FragmentSettingMoreBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        settingSPUtils = SpManager.getInstance();

        binding.msRb.setText(R.string.metric_ms);
        binding.kmhRb.setText(R.string.metric_kmh);

        // Listeners are attached only at the end of onViewCreated, so these initial setChecked
        // calls neither write back to SpManager nor post events.
        binding.flyLineSwitch.setChecked(settingSPUtils.isShowFlyLine());
        binding.textHintSwitch.setChecked(settingSPUtils.isShowTextHint());
        binding.audioSwitch.setChecked(settingSPUtils.isOpenAudio());

        // Stored unit codes map to the radios as 10 → m/s, 5 → mph and 15 → km/h, the same mapping
        // the unitRg listener writes. Any other code leaves no button checked.
        switch (settingSPUtils.getUnit()) {
            case SpManager.UNIT_METRIC_SYSTEM_MS:
                binding.msRb.setChecked(true);
                break;
            case SpManager.UNIT_BRITISH_SYSTEM:
                binding.mphRb.setChecked(true);
                break;
            case SpManager.UNIT_METRIC_SYSTEM_KMH:
                binding.kmhRb.setChecked(true);
                break;
        }

        // Watermark codes 11, 12 and 13 select the none, normal and flight radios, matching the
        // watermarkRg listener. The row itself is hidden further down.
        switch (settingSPUtils.getWaterMark()) {
            case 11:
                binding.noWatermarkRb.setChecked(true);
                break;
            case 12:
                binding.normalWatermarkRb.setChecked(true);
                break;
            case 13:
                binding.flightWatermarkRb.setChecked(true);
                break;
        }

        showVersionInfo();

        BaseApplication.getInstance().hasUsbDevice();

        // Every emission of this RxThread observable requests the relay version again. The version
        // text on screen changes only when showVersionInfo runs.
        RxThread.getInstance().getObservable(0L, 15L, 10L, 50L)
                .subscribe(time -> {
                    SJBaseApplication.getRelayVersion();
                });

        // The button is hidden here. Its enabled state follows BaseControlActivity.isFlying as
        // read once at this point, and nothing in this class updates it later.
        binding.upgradeBtn.setVisibility(View.GONE);
        if (BaseControlActivity.isFlying) {
            ViewUtils.setEnabledByAlpha(binding.upgradeBtn,false);
            binding.upgradeBtn.setEnabled(false);
        } else {
            ViewUtils.setEnabledByAlpha(binding.upgradeBtn,true);
            binding.upgradeBtn.setEnabled(true);
        }

        binding.layoutGuide.setVisibility(View.VISIBLE);
        // 判断哪些款型支持分辨率切换
        LogUtils.d("分辨率切换是否支持", SJBaseApplication.DRONE_TYPE, SJBaseApplication.supportResolutionChange);
        LogRecordUtils.addLog("分辨率切换是否支持: " + SJBaseApplication.supportResolutionChange);
        // The branches are tested in order and the first match wins: SJ module with the listed
        // drone types, then device id 99 or 100, then the three S3 Pro products, then Loolinn.
        // Anything else hides the resolution row. Each visible branch highlights the stored TF
        // resolution.
        if (ModuleUtils.isSJ() &&
                (SJBaseApplication.DRONE_TYPE == 3 || SJBaseApplication.DRONE_TYPE == 5
                        || SJBaseApplication.DRONE_TYPE == 8 ||SJBaseApplication.DRONE_TYPE == 11 ||SJBaseApplication.DRONE_TYPE == 12)) {
            // Labels are first chosen by device id. For drone types 8, 11 and 12, the next check
            // overrides them with 4K/20fps and 2.7K/30fps whatever the device id.
            if(PlayInfo.deviceId == 52 || PlayInfo.deviceId == 64) {
                binding.sd4kBtn.setText("4K/20fps");
                binding.sd27kBtn.setText("2.7K/30fps");
            } else{
                binding.sd4kBtn.setText("4K/15fps");
                binding.sd27kBtn.setText("2.7K/25fps");
            }
            if(SJBaseApplication.DRONE_TYPE == 7 || SJBaseApplication.DRONE_TYPE == 8
            || SJBaseApplication.DRONE_TYPE == 11 || SJBaseApplication.DRONE_TYPE == 12) {
                binding.sd4kBtn.setText("4K/20fps");
                binding.sd27kBtn.setText("2.7K/30fps");
            }

            binding.sdResolutionLayout.setVisibility(View.VISIBLE);
            setResolutionState(SpManager.getInstance().getTFResolution());
        } else if(PlayInfo.deviceId == 99 || PlayInfo.deviceId == 100) {
            binding.sd4kBtn.setText("4K/20fps");
            binding.sd27kBtn.setText("500W/30fps");
            binding.sdResolutionLayout.setVisibility(View.VISIBLE);
            setResolutionState(SpManager.getInstance().getTFResolution());
        }  else if (SJBaseApplication.PRODUCTS_TYPE == ProductsType.F11_S3_PRO || SJBaseApplication.PRODUCTS_TYPE == ProductsType.F22_S3_PRO
                || SJBaseApplication.PRODUCTS_TYPE == ProductsType.F5_S3_PRO){
            binding.sd4kBtn.setText("4K/30fps");
            binding.sd27kBtn.setText("1080P/60fps");
            binding.sdResolutionLayout.setVisibility(View.VISIBLE);
            setResolutionState(SpManager.getInstance().getTFResolution());
        } else if(ModuleUtils.isLoolinn()){
            binding.sd4kBtn.setText("4K/20fps");
            binding.sd27kBtn.setText("2.7K/30fps");
            binding.sdResolutionLayout.setVisibility(View.VISIBLE);
            setResolutionState(SpManager.getInstance().getTFResolution());
        }
        else {
            binding.sdResolutionLayout.setVisibility(View.GONE);
        }

        // The 4K/30 button and the watermark row are hidden for every model, but their listeners
        // are still attached in initListener.
        binding.btnSd4k30.setVisibility(View.GONE);
        binding.watermarkRl.setVisibility(View.GONE);

        if (SJBaseApplication.isCanTrack()){
            binding.tvSdPixel.setVisibility(View.VISIBLE);
        }else {
            binding.tvSdPixel.setVisibility(View.GONE);
        }

        binding.btnCross.setBackgroundResource(isCross ? R.drawable.ic_cross_press : R.drawable.ic_cross);
        binding.btnWell.setBackgroundResource(isWell ? R.drawable.ic_well_press : R.drawable.ic_well);
        binding.btnPlusSign.setBackgroundResource(isPlusSign ? R.drawable.ic_plus_sign_press : R.drawable.ic_plus_sign);

        // Listeners go on after all initial state is set. Registering with the EventBus last means
        // onMessage runs only once the views it updates are ready.
        initListener();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering before binding is nulled keeps onMessage from running on a null binding.
        // A pending switch is finished at once: its timeout is removed, its dialog dismissed and
        // the stream reconnected.
        EventBus.getDefault().unregister(this);
        binding = null;
        handler.removeCallbacks(setTFResolutionTimeoutRunnable);
        if (setTFResolutionDialog != null) {
            setTFResolutionTimeoutRunnable.run();
        }
    }

    private void initListener() {
        // Each of these switches writes straight to SpManager and posts no event.
        binding.flyLineSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> settingSPUtils.setShowFlyLine(isChecked));
        // 语音提示
        binding.textHintSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> settingSPUtils.setShowTextHint(isChecked));
        // 拍摄声音
        binding.audioSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> settingSPUtils.setOpenAudio(isChecked));
        // Saves the unit code, then posts TYPE_SETTING_UNIT_CHANGE and ATTRIBUTE_UNIT_CHANGE. A checkedId
        // that matches none of the three radios still posts both events but leaves the stored unit
        // unchanged.
        binding.unitRg.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.mph_rb) {
                settingSPUtils.setUnit(SpManager.UNIT_BRITISH_SYSTEM);
            } else if (checkedId == R.id.ms_rb) {
                settingSPUtils.setUnit(SpManager.UNIT_METRIC_SYSTEM_MS);
            } else if (checkedId == R.id.kmh_rb) {
                settingSPUtils.setUnit(SpManager.UNIT_METRIC_SYSTEM_KMH);
            }
            EventBus.getDefault().post(new EventMessage(EventMessage.TYPE_SETTING_UNIT_CHANGE));
            EventBus.getDefault().post(AttributeEvent.ATTRIBUTE_UNIT_CHANGE);
        });
        // Only saves the watermark code; no event is posted.
        binding.watermarkRg.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.no_watermark_rb) {
                settingSPUtils.setWaterMark(11);
            } else if (checkedId == R.id.normal_watermark_rb) {
                settingSPUtils.setWaterMark(12);
            } else if (checkedId == R.id.flight_watermark_rb) {
                settingSPUtils.setWaterMark(13);
            }
        });
        // 升级
        binding.upgradeBtn.setOnClickListener(v -> {
            // Without a connection only a toast is shown. Otherwise the user must confirm in a
            // dialog before any upgrade call is made.
            if(!SJBaseApplication.getInstance().isConnected()) {
                Toast.makeText(getContext(),R.string.text_no_connect, Toast.LENGTH_SHORT).show();
            } else {
                new AlertDialog.Builder(getContext())
                        .setTitle(R.string.text_notice)
                        .setMessage(R.string.text_update_power)
                        .setPositiveButton(R.string.text_start_update, (dialog, which) -> {
                            // updateFileName runs before init and startRequest on every path. When
                            // hyDroneVersion is empty, the upgrade starts with no version
                            // comparison.
                            HackFlyUpgradeUtils.getInstance().updateFileName();
                            if(TextUtils.isEmpty(SJBaseApplication.hyDroneVersion)) {
                                HackFlyUpgradeUtils.getInstance().init(getContext());
                                HackFlyUpgradeUtils.getInstance().startRequest();
                            } else {
                                // String.compareTo compares character by character, so the upgrade
                                // starts only when FIRMWARE_VERSION sorts after the drone version.
                                // For example, "V1.3" against "V1.2" gives a positive result,
                                // while equal strings give 0 and show the low-version toast.
                                if(HackFlyUpgradeUtils.FIRMWARE_VERSION.compareTo(SJBaseApplication.hyDroneVersion)>0 ) {
                                    HackFlyUpgradeUtils.getInstance().init(getContext());
                                    HackFlyUpgradeUtils.getInstance().startRequest();
                                } else {
                                    Toast.makeText(getContext(),R.string.text_low_hint, Toast.LENGTH_SHORT).show();
                                }
                            }
                        })
                        .setNegativeButton(R.string.text_cancel_update, null)
                        .show();
            }
        });
        binding.sd27kBtn.setOnClickListener(v -> {
            if(!SJBaseApplication.getInstance().isConnected()) {
                Toast.makeText(getContext(),R.string.text_no_connect, Toast.LENGTH_SHORT).show();
            } else {
                // Stored code 1 means this option is already current, so the click does nothing.
                if (SpManager.getInstance().getTFResolution() != 1) {
                    // Night recording mode blocks option 1 here, before any event is posted or
                    // command sent.
                    if (ShootEnum.recordMode == ShootEnum.RecordMode.NIGHT){
                        Toast.makeText(getContext(),R.string.录像模式是夜间模式_不支持切换到1080P, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The change event is posted before the command. Hisi devices get option 1
                    // through setRecordResolution586, and others get code 1 through
                    // setTFResolution. The buttons are re-highlighted later, from the data in
                    // message 104.
                    EventBus.getDefault().post(AttributeEvent.ATTRIBUTE_SWITCH_TF_RESOLUTION_CHANGE);
                    if (PlayInfo.isHisi()) {
                        setRecordResolution586(1);
                    } else {
                        SJBaseApplication.setTFResolution(1);
                    }
                    // The stream stays disconnected while the camera switches. The non-cancelable
                    // dialog blocks input until the timeout runnable dismisses it, either on
                    // message 104 or after 15 seconds.
                    StreamVideoManager.getInstance().disconnect();
                    setTFResolutionDialog = new ProgressDialog(getContext());
                    setTFResolutionDialog.setCancelable(false);
                    setTFResolutionDialog.setMessage(getString(R.string.saving));
                    setTFResolutionDialog.show();
                    handler.postDelayed(setTFResolutionTimeoutRunnable, SET_RESOLUTION_TIMEOUT);
                }
            }
        });
        binding.sd4kBtn.setOnClickListener(v -> {
            if(!SJBaseApplication.getInstance().isConnected()) {
                Toast.makeText(getContext(), R.string.text_no_connect, Toast.LENGTH_SHORT).show();
            } else {
                // Same flow as the 2.7K button, but with stored code 3 and Hisi option 0, and with
                // no night-mode restriction.
                if (SpManager.getInstance().getTFResolution() != 3) {
                    EventBus.getDefault().post(AttributeEvent.ATTRIBUTE_SWITCH_TF_RESOLUTION_CHANGE);
                    if (PlayInfo.isHisi()) {
                        setRecordResolution586(0);
                    } else {
                        SJBaseApplication.setTFResolution(3);
                    }
                    StreamVideoManager.getInstance().disconnect();
                    setTFResolutionDialog = new ProgressDialog(getContext());
                    setTFResolutionDialog.setCancelable(false);
                    setTFResolutionDialog.setMessage(getString(R.string.saving));
                    setTFResolutionDialog.show();
                    handler.postDelayed(setTFResolutionTimeoutRunnable, SET_RESOLUTION_TIMEOUT);
                }
            }
        });

        binding.btnSd4k30.setOnClickListener(v -> {
            // Stored code 4 is the current-state check. Only Hisi devices receive a command here
            // (option 2); other devices still go through the disconnect, the dialog and the
            // timeout.
            if (SpManager.getInstance().getTFResolution() != 4) {
                EventBus.getDefault().post(AttributeEvent.ATTRIBUTE_SWITCH_TF_RESOLUTION_CHANGE);
                if (PlayInfo.isHisi()) {
                    setRecordResolution586(2);
                }
                StreamVideoManager.getInstance().disconnect();
                setTFResolutionDialog = new ProgressDialog(getContext());
                setTFResolutionDialog.setCancelable(false);
                setTFResolutionDialog.setMessage(getString(R.string.saving));
                setTFResolutionDialog.show();
                handler.postDelayed(setTFResolutionTimeoutRunnable, SET_RESOLUTION_TIMEOUT);
            }
        });

        // Each crosshair button flips its static flag, swaps its background and posts its own
        // event type: 600 for cross, 601 for well and 602 for plus sign.
        binding.btnCross.setOnClickListener(v -> {
            isCross = !isCross;
            binding.btnCross.setBackgroundResource(isCross ? R.drawable.ic_cross_press : R.drawable.ic_cross);
            EventBus.getDefault().post(new EventMessage(EventMessage.TYPE_AUXILIARY_CROSS));
        });
        binding.btnWell.setOnClickListener(v -> {
            isWell = !isWell;
            binding.btnWell.setBackgroundResource(isWell ? R.drawable.ic_well_press : R.drawable.ic_well);
            EventBus.getDefault().post(new EventMessage(EventMessage.TYPE_AUXILIARY_WELL));
        });
        binding.btnPlusSign.setOnClickListener(v -> {
            isPlusSign = !isPlusSign;
            binding.btnPlusSign.setBackgroundResource(isPlusSign ? R.drawable.ic_plus_sign_press : R.drawable.ic_plus_sign);
            EventBus.getDefault().post(new EventMessage(EventMessage.TYPE_AUXILIARY_PLUS_SIGN));
        });
    }

    // 按选项设置海思录像分辨率和帧率
    private void setRecordResolution586(int res) {
        // Zoom is reset with setZoom(0, 1) before every resolution command.
        HisiCommandHelper.setZoom(0, 1);
        // For device ids 99 and 100, option 0 sends 13 and sets 20 fps, and option 1 sends 14 and
        // sets 30 fps. There is no case 2, so option 2 falls to default and sends 4 without
        // changing PlayInfo.frameRate.
        if (PlayInfo.deviceId == 99 || PlayInfo.deviceId == 100) {
            switch (res) {
                case 0:
                    PlayInfo.frameRate = 20;
                    HisiCommandHelper.recordResolution(7 + 6);
                    break;
                case 1:
                    PlayInfo.frameRate = 30;
                    HisiCommandHelper.recordResolution(10 + 4); // 14
                    break;
                default:
                    HisiCommandHelper.recordResolution(4);
                    break;
            }
        } else {
            // For other Hisi devices, option 0 sends 4 at 30 fps, option 1 sends 9 at 30 fps and
            // option 2 sends 18 at 45 fps. Default sends 4 and keeps the current frameRate.
            switch (res) {
                case 0:
                    PlayInfo.frameRate = 30;
                    HisiCommandHelper.recordResolution(4);
                    break;
                case 1:
                    PlayInfo.frameRate = 30;
                    HisiCommandHelper.recordResolution(3 + 6); // 9
                    break;
                case 2:
                    PlayInfo.frameRate = 45;
                    HisiCommandHelper.recordResolution(18);
                    break;
                default:
                    HisiCommandHelper.recordResolution(4);
                    break;
            }
        }
    }

    /**
     * Rebuilds each version line from static application fields and hides a line when its source
     * is empty. Every line starts with setText before appending, so repeated calls do not
     * duplicate text.
     */
    private void showVersionInfo() {
        //uav id
        if (ObjectUtils.isEmpty(SJBaseApplication.sjDroneID) && ObjectUtils.isEmpty(SJBaseApplication.hyDroneID)) {
            binding.uavIdTv.setVisibility(View.GONE);
        } else {
            binding.uavIdTv.setVisibility(View.VISIBLE);
            binding.uavIdTv.setText("UAV ID:    ");
            if (!ObjectUtils.isEmpty(SJBaseApplication.sjDroneID)) {
                binding.uavIdTv.append(SJBaseApplication.sjDroneID);
            } else {
                binding.uavIdTv.append(SJBaseApplication.hyDroneID);
            }
        }


        //name
        if (ObjectUtils.isEmpty(SJBaseApplication.sjDroneInfo) && ObjectUtils.isEmpty(SJBaseApplication.hyDroneInfo)) {
            binding.uavNameTv.setVisibility(View.GONE);
        } else {
            binding.uavNameTv.setVisibility(View.VISIBLE);
            // uavVersionTv is hidden whenever the name is shown. Versions are appended to the name
            // line after two tabs, hy version first and then sj version, so both appear back to
            // back if both are set.
            binding.uavVersionTv.setVisibility(View.GONE);
            binding.uavNameTv.setText("UAV Name:    ");
            if (!ObjectUtils.isEmpty(SJBaseApplication.sjDroneInfo)) {
                binding.uavNameTv.append(SJBaseApplication.sjDroneInfo);
            } else {
                binding.uavNameTv.append(SJBaseApplication.hyDroneInfo);
            }

            binding.uavNameTv.append("\t\t");
            //version
            if (!ObjectUtils.isEmpty(SJBaseApplication.hyDroneVersion)) {
                binding.uavNameTv.append(SJBaseApplication.hyDroneVersion);
            }
            if (!ObjectUtils.isEmpty(SJBaseApplication.sjDroneVersion)) {
                binding.uavNameTv.append(SJBaseApplication.sjDroneVersion);
            }
        }
        //Bluetooth Version
        if (!ObjectUtils.isEmpty(SJBaseApplication.bleVersion)) {
            binding.tvBleVersion.setVisibility(View.VISIBLE);
            binding.tvBleVersion.setText("Bluetooth Version:    ");
            binding.tvBleVersion.append(SJBaseApplication.bleVersion);
        } else {
            binding.tvBleVersion.setVisibility(View.GONE);
        }


        //rc version
        if (!ObjectUtils.isEmpty(SJBaseApplication.hyRcVersion)) {
            binding.rcVersionTv.setVisibility(View.VISIBLE);
            binding.rcVersionTv.setText("RC Version:    ");
            binding.rcVersionTv.append(SJBaseApplication.hyRcName + "_" + SJBaseApplication.hyRcVersion);
        } else {
            binding.rcVersionTv.setVisibility(View.GONE);
        }

        //firmware version
        if (!ObjectUtils.isEmpty(PlayInfo.firmwareVer)) {
            binding.wifiVersionTv.setVisibility(View.VISIBLE);
            binding.wifiVersionTv.setText("WIFI Version:    ");
            binding.wifiVersionTv.append(PlayInfo.firmwareVer);
            if (!ObjectUtils.isEmpty(SJBaseApplication.relayVersion)) {
                binding.wifiVersionTv.append("  " + SJBaseApplication.relayVersion + "-" + SJBaseApplication.relayFirmwareVersion);
            }
        } else {
            if (ObjectUtils.isEmpty(PlayInfo.firmwareVer) && !ObjectUtils.isEmpty(SJBaseApplication.relayVersion)) {
                binding.wifiVersionTv.setVisibility(View.VISIBLE);
                binding.wifiVersionTv.setText("Relay Version:    ");
                binding.wifiVersionTv.append(SJBaseApplication.relayVersion + "-" + SJBaseApplication.relayFirmwareVersion);
            } else {
                binding.wifiVersionTv.setVisibility(View.GONE);
            }
        }


        // The app version line is always shown. The PTZ version is added after an underscore only
        // when non-empty.
        binding.appVersionTv.setText("APP Version:    ");
        binding.appVersionTv.append(AppUtils.getVersionName());

        if (!TextUtils.isEmpty(SJBaseApplication.ptzVersion)) {
            binding.appVersionTv.append("_" + SJBaseApplication.ptzVersion);
        }
    }

    /**
     * Highlights the button for the given code: 1 → 2.7K button, 3 → 4K button, 4 → 4K/30 button.
     * For example, res = 3 selects only sd4kBtn. Any other code leaves all three unselected.
     */
    private void setResolutionState(int res) {
        binding.sd27kBtn.setBackgroundResource( res == 1 ? R.drawable.selected_bg: R.drawable.unselect_bg);
        binding.sd4kBtn.setBackgroundResource(res == 3 ? R.drawable.selected_bg: R.drawable.unselect_bg);
        binding.btnSd4k30.setBackgroundResource(res == 4 ? R.drawable.selected_bg: R.drawable.unselect_bg);
    }

    /**
     * Runs on the main thread. Type 104 ends a pending switch at once: the delayed timeout is
     * removed and the runnable posted directly, so it runs only once. message.data is then cast to
     * Integer and unboxed as the new resolution code. Types 109 and 111 both rebuild the version
     * text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(EventMessage message) {
        if (message.type == EventMessage.TYPE_SETTING_TF_RESOLUTION) {
            if (handler != null) {
                handler.removeCallbacks(setTFResolutionTimeoutRunnable);
                handler.post(setTFResolutionTimeoutRunnable);
            }
            setResolutionState((Integer) message.data);
        } else if (message.type == EventMessage.TYPE_UPDATE_RELAY_FIRMWARE_VERSION) {
            showVersionInfo();
        } else if (message.type == EventMessage.ATTRIBUTE_BLE_VERSION_SUCCESS) {
            showVersionInfo();
        }
    }
}
