/*
 * Shows and edits three yaw-rate limits and an indoor altitude limit through seek bars. It reads
 * the current values from SendParamManager and sends the yaw rates back on save. Each seek bar
 * holds an offset from its minimum, so every read and write adds or subtracts the matching _MIN
 * constant. changeValue pulls the stored parameters into the static _VAL fields and the labels; it
 * runs at setup, on resume and on EventBus attribute events. Saving shows a progress dialog that
 * stays up until an ATTRIBUTE_PARAM_SUCCESS event dismisses it.
 */
package com.sj.baselibrary.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.sj.baselibrary.R;
import com.sj.baselibrary.databinding.FragmentSettingOperationBinding;
import com.sj.baselibrary.model.AttributeEvent;
import com.sj.baselibrary.thread.SendParamManager;
import com.sj.baselibrary.utils.AppToast;
import com.sj.baselibrary.utils.SpManager;
import com.sj.baselibrary.utils.TransformationUtils;
import com.valdelix.baselibrary.utils.LogUtils;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 操控界面设置
 *
 */
public class OperationFragment extends Fragment {

    /**
     * Slider bounds in deg/s: progress 0..40 maps to 20..60, so progress 15 means 35 deg/s.
     */
    private static int YAW_RATE_MIN = 20;
    private static int YAW_RATE_MAX = 60;
    /**
     * Static, so the last values read are shared by all instances of this fragment; changeValue
     * overwrites them from SendParamManager.
     */
    private static int YAW_RATE_VAL_1 = 20;
    private static int YAW_RATE_VAL_2 = 20;
    private static int YAW_RATE_VAL_3 = 20;
    /**
     * Indoor altitude bounds: progress 0..115 maps to 5..120.
     */
    private static int INDOOR_ALT_MIN = 5;
    private static int INDOOR_ALT_MAX = 120;
    private static int INDOOR_ALT_VAL = 5;

    private FragmentSettingOperationBinding mBinding;
    private ProgressDialog progressDialog;

    /**
     * Recomputed from the stored unit setting on every changeIndoorAlt call.
     */
    boolean isBritishSystemUNIT = false;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = FragmentSettingOperationBinding.inflate(inflater);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Paired with the unregister in onDestroy; it lets save confirmations and unit changes
        // reach onReceiveAttributeEvent.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        changeValue();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        // setMax takes the span because SeekBar progress starts at 0.
        mBinding.sbYawRate1.setMax(YAW_RATE_MAX - YAW_RATE_MIN);
        mBinding.sbYawRate2.setMax(YAW_RATE_MAX - YAW_RATE_MIN);
        mBinding.sbYawRate3.setMax(YAW_RATE_MAX - YAW_RATE_MIN);
        mBinding.sbIndoorAlt.setMax(INDOOR_ALT_MAX - INDOOR_ALT_MIN);

        // Listeners are attached before setProgress, so the initial positions also fill the labels
        // through onSelfProgressChanged.
        mBinding.sbYawRate1.setOnSeekBarChangeListener(onSeekBarChangeListener);
        mBinding.sbYawRate2.setOnSeekBarChangeListener(onSeekBarChangeListener);
        mBinding.sbYawRate3.setOnSeekBarChangeListener(onSeekBarChangeListener);
        mBinding.sbIndoorAlt.setOnSeekBarChangeListener(onSeekBarChangeListener);

        // Runs first so the _VAL fields hold the stored parameters before they position the
        // sliders; a value below its minimum gives a negative progress, which SeekBar clamps to 0.
        changeValue();

        mBinding.sbYawRate1.setProgress(YAW_RATE_VAL_1 - YAW_RATE_MIN);
        mBinding.sbYawRate2.setProgress(YAW_RATE_VAL_2 - YAW_RATE_MIN);
        mBinding.sbYawRate3.setProgress(YAW_RATE_VAL_3 - YAW_RATE_MIN);
        mBinding.sbIndoorAlt.setProgress(INDOOR_ALT_VAL - INDOOR_ALT_MIN);

        mBinding.btnSaveParams.setOnClickListener(v -> onSaveParams());


    }

    /**
     * Turns progress back into the real value for the label of whichever bar moved; both user
     * drags and setProgress calls arrive here.
     */
    private void onSelfProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar.getId() == R.id.sb_yaw_rate1) {
            mBinding.tvYawRate1.setText(String.format(Locale.ENGLISH, "%ddeg/s", YAW_RATE_MIN + progress));
        } else if (seekBar.getId() == R.id.sb_yaw_rate2) {
            mBinding.tvYawRate2.setText(String.format(Locale.ENGLISH, "%ddeg/s", YAW_RATE_MIN + progress));
        } else if (seekBar.getId() == R.id.sb_yaw_rate3) {
            mBinding.tvYawRate3.setText(String.format(Locale.ENGLISH, "%ddeg/s", YAW_RATE_MIN + progress));
        } else if (seekBar.getId() == R.id.sb_indoor_alt) {
            // Altitude goes through changeIndoorAlt so its label follows the unit setting.
            changeIndoorAlt(INDOOR_ALT_MIN + progress);
        }
    }

    private final SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            onSelfProgressChanged(seekBar, progress, fromUser);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };


    /**
     * Reads each slider back into real units but sends only the three yaw rates; the dialog is
     * created once, reused, and dismissed when the success event arrives.
     */
    private void onSaveParams() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getContext());
            // A touch outside hides the dialog; the send already issued is not affected.
            progressDialog.setCanceledOnTouchOutside(true);
            progressDialog.setMessage(getString(R.string.saving));
        }
        if (!progressDialog.isShowing())
            progressDialog.show();

        int yawRate1 = mBinding.sbYawRate1.getProgress() + YAW_RATE_MIN;
        int yawRate2 = mBinding.sbYawRate2.getProgress() + YAW_RATE_MIN;
        int yawRate3 = mBinding.sbYawRate3.getProgress() + YAW_RATE_MIN;
        int span = mBinding.sbIndoorAlt.getProgress() + INDOOR_ALT_MIN;

        LogUtils.d("YawRate1", yawRate1, yawRate2, yawRate3, span);

        SendParamManager.getInstance().sendYawRateMax(yawRate1, yawRate2, yawRate3);
    }

    /**
     * Main thread is required because both branches touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveAttributeEvent(AttributeEvent event) {
        switch (event) {
            case ATTRIBUTE_PARAM_SUCCESS:
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // Re-reads the parameters so the labels show the stored values rather than only
                // the slider positions.
                changeValue();

                AppToast.getInstance().setText(getString(R.string.save_success)).show();

                break;
            case ATTRIBUTE_UNIT_CHANGE:
                changeValue();
                break;
        }
    }


    /**
     * Updates only the labels; slider positions are set from these fields just once, in initView.
     */
    private void changeValue() {
        YAW_RATE_VAL_1 = (int) SendParamManager.getInstance().getParamDataFloat("YawRateMax1");
        YAW_RATE_VAL_2 = (int) SendParamManager.getInstance().getParamDataFloat("YawRateMax2");
        YAW_RATE_VAL_3 = (int) SendParamManager.getInstance().getParamDataFloat("YawRateMax3");
        // Altitude is read as a long while the yaw rates are floats; both are truncated to int.
        INDOOR_ALT_VAL = (int) SendParamManager.getInstance().getParamDataLong("MaxHeightAlt");

        mBinding.tvYawRate1.setText(String.format(Locale.ENGLISH, "%ddeg/s", YAW_RATE_VAL_1));
        mBinding.tvYawRate2.setText(String.format(Locale.ENGLISH, "%ddeg/s", YAW_RATE_VAL_2));
        mBinding.tvYawRate3.setText(String.format(Locale.ENGLISH, "%ddeg/s", YAW_RATE_VAL_3));

        changeIndoorAlt(INDOOR_ALT_VAL);
    }

    /**
     * Unit setting 5 prints the value through TransformationUtils with no decimals and an "ft"
     * suffix; any other setting prints the raw value with "m".
     */
    private void changeIndoorAlt(int value) {
        int spUnit = SpManager.getInstance().getUnit();
        isBritishSystemUNIT = (spUnit == SpManager.UNIT_BRITISH_SYSTEM);
        if (isBritishSystemUNIT) {
            mBinding.tvIndoorAlt.setText(String.format(Locale.ENGLISH, "%.0f%s", TransformationUtils.toMPH(value), "ft"));
        } else {
            mBinding.tvIndoorAlt.setText(String.format(Locale.ENGLISH, "%d%s", value, "m"));
        }
    }
}
