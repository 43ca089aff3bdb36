/*
 * Shows battery details in a full-screen dialog and refreshes them whenever a C1 data update is
 * posted on EventBus. onViewCreated sizes the window, registers for events and hides rows that do
 * not apply. onDestroyView unregisters, so updates arrive only while mBinding points at a live
 * view. Each update reads the shared AnalysisUtils.beanC1, formats its raw values as text and maps
 * each cell voltage to an image level through getVoltageLevel.
 */
package com.sj.baselibrary.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.sj.baselibrary.R;
import com.sj.baselibrary.base.SJBaseApplication;
import com.sj.baselibrary.databinding.LayoutSettingBatteryBinding;
import com.sj.baselibrary.model.AttributeEvent;
import com.sj.baselibrary.model.ProductsType;
import com.sj.baselibrary.utils.AnalysisUtils;
import com.sj.baselibrary.utils.GroupHelper;
import com.sj.baselibrary.utils.NavigationBarUtil;
import com.valdelix.macrochip.mode.HyReceiveC1Bean;

import java.util.Locale;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BatteryFragment extends DialogFragment {

    private LayoutSettingBatteryBinding mBinding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_FullScreen);
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = LayoutSettingBatteryBinding.inflate(inflater);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // requireDialog throws if the fragment is not showing as a dialog, and requireNonNull
        // throws if the dialog has no window; the -1 below is MATCH_PARENT for both dimensions.
        Window window = NavigationBarUtil.hideNavigationBar(Objects.requireNonNull(requireDialog().getWindow()));
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        params.width = -1;
        params.height = -1;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        init();
        initView();
    }

    private void init(){
        // Paired with the unregister in onDestroyView; EventBus throws if the same subscriber is
        // registered twice without unregistering in between.
        EventBus.getDefault().register(this);

        mBinding.btnBack.setOnClickListener(v -> dismiss());
    }

    private void initView(){

        // groupTemp is hidden only for these product types, while groupCapacity below is hidden
        // for every product.
        if(SJBaseApplication.isF22S2PROAdd_F22NBR() || SJBaseApplication.PRODUCTS_TYPE == ProductsType.F7_S3_PRO_add){
            GroupHelper.setVisibility(mBinding.groupTemp, View.GONE);
        }
        GroupHelper.setVisibility(mBinding.groupCapacity, View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, after onViewCreated, so its BOTTOM gravity replaces the
        // END|CENTER_VERTICAL set there.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = -1;
        params.height = -1;
        window.setAttributes(params);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveAttributeEvent(AttributeEvent event){

        // Delivered on the main thread, so views are updated directly; any event other than
        // ATTRIBUTE_UPDATE_DATA_C1 is ignored.
        switch (event) {
            case ATTRIBUTE_UPDATE_DATA_C1:
                this.onChangeBean(AnalysisUtils.beanC1);
                break;
            default:
                break;
        }
    }

    private void onChangeBean(HyReceiveC1Bean bean) {
        // Raw voltage fields are divided by 1000, so 3850 becomes 3.85 and is shown as "3.85V".
        // Locale.ENGLISH keeps the decimal separator a dot.
        double batteryVoltage1 = bean.BatVolCell1 / 1000.0;
        double batteryVoltage2 = bean.BatVolCell2 / 1000.0;
        double batteryVoltage3 = bean.BatVolCell3 / 1000.0;
        double batteryVolTotal = bean.BatVolAll / 1000.0;
        mBinding.tvBatteryCell1.setText(String.format(Locale.ENGLISH, "%.2fV", batteryVoltage1));
        mBinding.tvBatteryCell2.setText(String.format(Locale.ENGLISH, "%.2fV", batteryVoltage2));
        mBinding.tvBatteryCell3.setText(String.format(Locale.ENGLISH, "%.2fV", batteryVoltage3));
        mBinding.tvBatteryTotal.setText(String.format(Locale.ENGLISH, "%.2fV", batteryVolTotal));
        mBinding.tvBatteryTemperature.setText(String.format(Locale.ENGLISH, "%d°C", bean.BatTemp));
        // A BatLegal of 1 selects R.string.是; any other value selects R.string.否.
        mBinding.tvOriginal.setText(bean.BatLegal == 1 ? getString(R.string.是):getString(R.string.否));
        mBinding.tvCycle.setText(String.format(Locale.ENGLISH, "%d", bean.BatNoc));
        // The serial is zero-padded to six digits after the fixed prefix, so 42 is shown as
        // SJRC000042.
        mBinding.tvSn.setText(String.format(Locale.ENGLISH, "SJRC%06d", bean.SN));
        mBinding.tvBatteryCapacity.setText(String.format(Locale.ENGLISH, "%d", bean.BatCapacity));
        // Capacity over current gives hours: 2000 / 1000 = 2.0 h = 7200 s, shown as "120:00",
        // because minutes are never split into hours. A zero BatCurr makes the quotient infinite,
        // or NaN if capacity is also zero, so "--:--" is shown instead of the computed time.
        double timeInHours = (double) bean.BatCapacity / bean.BatCurr;
        int timeInSeconds = (int) (timeInHours * 3600);
        int minuteMinutes = timeInSeconds / 60;
        int seconds = timeInSeconds % 60;
        mBinding.tvRemainingRange.setText(bean.BatCurr == 0 ? "--:--" : String.format(Locale.ENGLISH, "%d:%02d", minuteMinutes, seconds));

        mBinding.ivBatteryCell1.setImageLevel(getVoltageLevel(batteryVoltage1));
        mBinding.ivBatteryCell2.setImageLevel(getVoltageLevel(batteryVoltage2));
        mBinding.ivBatteryCell3.setImageLevel(getVoltageLevel(batteryVoltage3));
    }
    // 函数用于计算当前电压对应的等级
    public static int getVoltageLevel(double voltage) {
        // Bands are (4.5 − 2.8) / 4 = 0.425 V wide, and the int cast truncates toward zero. So 3.7
        // V gives 0.9 / 0.425 ≈ 2.12 → 2, 4.5 V gives exactly 4, and 4.6 V gives about 4.24,
        // capped to 4. Only the top is capped, so 2.375 V or less gives a negative level.
        double minVoltage = 2.8; // 0%电量时的电压
        double maxVoltage = 4.5; // 100%电量时的电压
        int levels = 5; // 总共5个等级 (0, 1, 2, 3, 4)

        // 计算每个等级的电压范围
        double voltageRange = (maxVoltage - minVoltage) / (levels - 1);

        // 计算当前电压所在的等级
        int level = (int) ((voltage - minVoltage) / voltageRange);

        // 确保等级不会超过 4
        return Math.min(level, levels - 1);
    }

    // 将等级转换为描述
    public String getLevelDescription(int level) {
        // Levels 0 to 3 map to fixed labels; 4, negative levels and any other value return
        // "Outside range".
        switch (level) {
            case 0:
                return "Level 1: 2.80 - 3.35";
            case 1:
                return "Level 2: 3.35 - 3.90";
            case 2:
                return "Level 3: 3.90 - 4.45";
            case 3:
                return "Level 4: 4.45 - 4.50";
            default:
                return "Outside range";
        }
    }
}
