/*
 * Gimbal settings page shown inside a parent DialogFragment. Some buttons send gimbal commands
 * through SJBaseApplication; the rest close the parent dialog and pass the click to
 * BaseControlActivity. Which buttons appear depends on DRONE_TYPE and PRODUCTS_TYPE. Tapping
 * showHideBtn quickly many times while not flying unlocks a hidden set of buttons, and after that
 * a temperature-drift table. Replies come back as EventMessage events, handled only between
 * onStart and onStop, and update the button text. A Handler polls the level-calibration state
 * every 500 ms until a finished reply stops it, and a 5-second timeout restores the status button
 * if no reply comes.
 */
package com.sj.baselibrary.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.sj.baselibrary.R;
import com.sj.baselibrary.base.BaseControlActivity;
import com.sj.baselibrary.base.SJBaseApplication;
import com.sj.baselibrary.databinding.FragmentSettingPtzBinding;
import com.sj.baselibrary.model.EventMessage;
import com.sj.baselibrary.model.ProductsType;
import com.sj.baselibrary.utils.ModuleUtils;
import com.sj.baselibrary.utils.PtzUpdateManager;
import com.sj.baselibrary.view.TemperatureDriftWindow;
import com.valdelix.baselibrary.utils.ObjectUtils;
import com.valdelix.baselibrary.utils.ViewUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PTZFragment extends Fragment implements View.OnClickListener {

    /**
     * Cleared in onDestroyView; views must not be touched through it after that.
     */
    private FragmentSettingPtzBinding binding;
    /**
     * Time and count of the previous showHideBtn taps, used to detect the rapid-tap unlock.
     */
    private long clickTime = 0;
    private int clickCount = 0;
    /**
     * Local toggle: each onOffBtn press flips it and sends the new value, while the button label
     * follows only the state reported back in message type 100.
     */
    private boolean ptzOnOff = false;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSettingPtzBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.calibrationBtn.setOnClickListener(this);
        binding.rollBtn.setOnClickListener(this);
        binding.pitchBtn.setOnClickListener(this);
        binding.yawBtn.setOnClickListener(this);
        binding.resetBtn.setOnClickListener(this);
        binding.onOffBtn.setOnClickListener(this);
        binding.levelCalibrationBtn.setOnClickListener(this);
        binding.showHideBtn.setOnClickListener(this);
        binding.statusBtn.setOnClickListener(this);
        binding.btnUpload.setOnClickListener(this);

        binding.btnStateTable.setOnClickListener(this);

        // The yaw button replaces the calibration button for SJ builds with DRONE_TYPE 3 or 5;
        // every other case shows calibration instead.
        if (ModuleUtils.isSJ() && (SJBaseApplication.DRONE_TYPE == 3 || SJBaseApplication.DRONE_TYPE == 5)) {
            binding.yawBtn.setVisibility(View.VISIBLE);
            binding.calibrationBtn.setVisibility(View.GONE);
        } else {
            binding.yawBtn.setVisibility(View.GONE);
            binding.calibrationBtn.setVisibility(View.VISIBLE);
        }

        if (SJBaseApplication.DRONE_TYPE == 9) {
            binding.btnUpload.setVisibility(View.VISIBLE);
        } else {
            binding.btnUpload.setVisibility(View.GONE);
        }

        binding.resetBtn.setVisibility(View.VISIBLE);

        // These three products also get calibration, roll and pitch forced visible, overriding the
        // DRONE_TYPE choice above.
        if (SJBaseApplication.PRODUCTS_TYPE == ProductsType.F11_S3_PRO || SJBaseApplication.PRODUCTS_TYPE == ProductsType.F22_S3_PRO || SJBaseApplication.PRODUCTS_TYPE == ProductsType.F5_S3_PRO) {
            binding.calibrationBtn.setVisibility(View.VISIBLE);
            binding.rollBtn.setVisibility(View.VISIBLE);
            binding.pitchBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with onStop, so events are handled only while the fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops pending polls and the status timeout before binding is cleared, since both
        // callbacks use it.
        mHandler.removeCallbacksAndMessages(null);
        binding = null;
    }


    /**
     * Created the first time the state table is opened and then reused; type 105 data is forwarded
     * only once it exists.
     */
    private TemperatureDriftWindow temperatureDriftWindow;

    @Override
    public void onClick(View v) {
        if (v.getId() == binding.showHideBtn.getId()) {
            // Taps are ignored while flying.
            if (BaseControlActivity.isFlying) return;
            long time = System.currentTimeMillis();
            // Taps under 700 ms apart add to the count, and a slower tap resets it to 0. Reaching
            // 7 takes eight quick taps: the first sets 0 and the next seven count 1..7.
            if (time - clickTime < 700) {
                clickCount++;
            } else {
                clickCount = 0;
            }
            clickTime = time;
            if (clickCount >= 7) {
                clickCount = 0;
                // The first unlock reveals the hidden buttons; once statusBtn is visible, the next
                // unlock reveals the state-table button.
                if (ViewUtils.isVisible(binding.statusBtn)) {
                    binding.btnStateTable.setVisibility(View.VISIBLE);
                } else {
                    ViewUtils.visible(binding.yawBtn, binding.onOffBtn, binding.levelCalibrationBtn, binding.statusBtn);
                    // The buttons are switched off through setEnabledByAlpha and switched back on
                    // by the post 1500 ms later.
                    ViewUtils.setEnabledByAlpha(false, binding.calibrationBtn, binding.rollBtn, binding.pitchBtn, binding.resetBtn, binding.onOffBtn, binding.levelCalibrationBtn, binding.statusBtn, binding.yawBtn);
                    mHandler.postDelayed(() -> ViewUtils.setEnabledByAlpha(true, binding.calibrationBtn, binding.rollBtn, binding.pitchBtn, binding.resetBtn, binding.onOffBtn, binding.levelCalibrationBtn, binding.statusBtn, binding.yawBtn), 1500);
                }
            }
        } else if (v.getId() == binding.btnStateTable.getId()) {
            if (temperatureDriftWindow == null) {
                temperatureDriftWindow = new TemperatureDriftWindow(requireContext());
            }
            temperatureDriftWindow.show(v);
        } else if (v.getId() == binding.onOffBtn.getId()) {
            ptzOnOff = !ptzOnOff;
            SJBaseApplication.setPTZOnOff(ptzOnOff);
        } else if (v.getId() == binding.levelCalibrationBtn.getId()) {
            // Starts calibration and then polls its state: message 405 re-reads the state every
            // 500 ms until a type 106 reply with state 0 removes it. Removing first keeps only one
            // poll chain running.
            SJBaseApplication.ptzLevelCalibration();
            mHandler.removeMessages(405);
            mHandler.sendEmptyMessageDelayed(405, 500);
        } else if (v.getId() == binding.statusBtn.getId()) {
            // Marks the button busy and disables it; either the type 102 reply or
            // getStatusRunnable after 5 s restores it.
            binding.statusBtn.append("(reading)");
            binding.statusBtn.setEnabled(false);
            SJBaseApplication.getPTZStatus();
            mHandler.postDelayed(getStatusRunnable, 5000);
        } else if (v.getId() == binding.btnUpload.getId()) {
            PtzUpdateManager.getInstance().init(getContext());
        } else {
            // The remaining buttons (calibration, roll, pitch, yaw, reset) are handled by the
            // activity; the casts require a DialogFragment parent and a BaseControlActivity host.
            if (BaseControlActivity.isFlying) return;
            ((DialogFragment) (getParentFragment())).dismiss();
            ((BaseControlActivity) getActivity()).callBackClick(v);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(EventMessage message) {
        // The payload type depends on the message type: Boolean for 100, Integer for 102, byte[]
        // for 105 and 106.
        if (message.type == EventMessage.TYPE_PTZ_ON_OFF) {
            // PTZ on/off state
            boolean onoff = (Boolean) message.data;
            binding.onOffBtn.setText(String.format(getString(R.string.云台开关) + "：%s", onoff ? "ON" : "OFF"));
        } else if (message.type == EventMessage.TYPE_PTZ_STATUS) {
            // PTZ status
            mHandler.removeCallbacks(getStatusRunnable);
            binding.statusBtn.setEnabled(true);
            int status = (Integer) message.data;
            binding.statusBtn.setText(R.string.云台状态);
            binding.statusBtn.append(":");
            binding.statusBtn.append(String.valueOf(status));
        } else if (message.type == EventMessage.TYPE_SETTING_STATE_TABLE) {
            // Temperature drift data
            if (temperatureDriftWindow != null) {
                temperatureDriftWindow.setData((byte[]) message.data);
            }
        } else if (message.type == EventMessage.TYPE_PTZ_LEVEL_CALIBRATION) {
            // Level calibration state
            byte[] data = (byte[]) message.data;
            // State sits in byte 4 of the payload: 0 ends polling and shows the finish dialog, 1
            // marks calibration in progress, and other values change nothing.
            int state = ObjectUtils.toInt(data[4]);
            if (state == 0) {
                mHandler.removeMessages(405);
                binding.levelCalibrationBtn.setText("水平校正");
                new AlertDialog.Builder(requireContext()).setMessage(R.string.dis_calibration_finish).show();
            } else if (state == 1) {
                binding.levelCalibrationBtn.setText("水平校正中");
            }
        }
    }

    /**
     * Only what 405 is handled here; the other posts are runnables. Returning false lets normal
     * dispatch continue.
     */
    private final Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (msg.what == 405) {
                SJBaseApplication.readLevelCalibrationState();
                mHandler.removeMessages(405);
                // Reschedules itself, forming the 500 ms poll loop.
                mHandler.sendEmptyMessageDelayed(405, 500);
            }
            return false;
        }
    });

    /**
     * Timeout for the status request: resets the label and re-enables the button when no reply
     * arrives within 5 s.
     */
    private final Runnable getStatusRunnable = new Runnable() {
        @Override
        public void run() {
            if (binding.statusBtn != null) {
                binding.statusBtn.setText(R.string.云台状态);
                binding.statusBtn.setEnabled(true);
            }
        }
    };


}
