/*
 * Image adjustment page shown inside the settings popup, with an auto/manual toggle plus slider
 * for white balance and for sharpen, and plain sliders for contrast, saturation, luma and zoom.
 * SettingFactory builds it with the popup and calls onCreate, which binds the views, sets slider
 * ranges and listeners, registers an observer with ShootAdjustmentManager and applies that
 * manager's cached values. Each user change goes out twice, to ShootAdjustmentManager and to the
 * device through HisiCommandHelper. Device readings come back through the observer into
 * updateUIByParamType, and onRelease detaches the observer.
 */
package com.sj.baselibrary.popup.layout;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sj.baselibrary.R;
import com.sj.baselibrary.base.SJBaseApplication;
import com.sj.baselibrary.popup.BaseLayout;
import com.sj.baselibrary.popup.SettingPopup;
import com.sj.baselibrary.utils.ShootAdjustmentManager;
import com.sj.baselibrary.utils.ShootAdjustmentParams;
import com.sj.baselibrary.view.HorizontalPicker;
import com.sj.baselibrary.view.SliderLayoutManager;
import com.valdelix.baselibrary.hisi.HisiCommandHelper;
import com.valdelix.baselibrary.log.LogManager;
import com.valdelix.baselibrary.utils.LogUtils;
import com.valdelix.baselibrary.utils.ViewUtils;

/**
 * 调整
 */

public class ISOLayout extends BaseLayout {

    private HorizontalPicker mHorizontalPicker;

    //重置
    private Button btnReset;
    /**
     * 白平衡
     */
    //数值
    private TextView tvWb;
    //白平衡模式
    private TextView btnWb;
    //拖动
    private SeekBar skbWb;

    /**
     * 对比度
     */
    //数值
    private TextView tvContrast;
    //拖动
    private SeekBar skbContrast;

    /**
     * 饱和度
     */
    //数值
    private TextView tvSaturation;
    //拖动
    private SeekBar skbSaturation;

    /**
     * 锐度
     */
    //数值
    private TextView tvSharpen;
    //锐度模式
    private TextView btnSharpen;
    //拖动
    private SeekBar skbSharpen;

    /**
     * 亮度
     */
    //数值
    private TextView tvLuma;
    //拖动
    private SeekBar skbLuma;

    /**
     * 数字变焦
     */
    //变焦值
    private TextView tvZoom;
    //水平变焦
    private TextView btnZoomHor;
    //垂直变焦
    private TextView btnZoomVer;
    //拖动
    private SeekBar skbZoom;

    private SliderLayoutManager sliderLayoutManager;

    /**
     * Passed to ShootAdjustmentManager.setObserver in registerObserver and replaced there by null
     * in onRelease.
     */
    private ShootAdjustmentManager.AdjustmentParamsObserver uiObserver;

    /**
     * Must remain the first public constructor and take one SettingPopup, because SettingFactory
     * creates pages reflectively with exactly that argument.
     */
    public ISOLayout(SettingPopup mSettingPopup) {
        super(mSettingPopup);
    }

    /**
     * 白平衡模式 0-自动 1-手动
     */
    private int wbMode = 0;

    /**
     * 白平衡是否为自动
     */
    private boolean isWbSelected = true;
    /**
     * The slider stores this value minus 1500, so 1500 is progress 0 and the slider maximum of
     * 13500 is 15000.
     */
    private int whiteBalance = 1500;
    /**
     * 对比度
     */
    private int contrast = 0;

    /**
     * 饱和度
     */
    private int saturation = 0;

    /**
     * 锐度
     */
    private int sharpen = 0;

    /**
     * 0 is auto and 1 manual, as set in onClickListener; isSharpenSelected is true exactly when
     * the mode is 0.
     */
    private int sharpenMode = 0;
    private boolean isSharpenSelected = true;

    /**
     * 亮度
     */
    private int luma = 0;

    /**
     * 变焦模式 0-水平放大 1-垂直放大
     */
    private int zoomMode = 0;

    /**
     * 放大值
     */
    private int zoomVal = 1;

    public static int NOTIFY_STATUS_CODE = 0x32;

    private ShootAdjustmentManager.AdjustmentParamsObserver adjustmentParamsObserver = new ShootAdjustmentManager.AdjustmentParamsObserver() {
        @Override
        public void onAllParamsObtained(ShootAdjustmentParams params) {
            LogUtils.d("读取完成");
        }

        @Override
        public void onParamUpdated(ShootAdjustmentManager.ParamType paramType, ShootAdjustmentParams params) {
        }
    };
    
    @Override
    public int getLayoutId() {
        return R.layout.setting_layout_iso;
    }

    /**
     * SettingFactory calls this after onCreateView and after attaching the view; initView must
     * come before initData, which uses the bound views.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        initView();
        initData();
    }

    private void initView() {
        mHorizontalPicker = (HorizontalPicker) findViewById(R.id.picker);
        btnReset = (Button) findViewById(R.id.btn_reset);
        tvWb = (TextView) findViewById(R.id.tv_wb);
        btnWb = (TextView) findViewById(R.id.btn_wb);
        skbWb = (SeekBar) findViewById(R.id.skb_wb);

        tvContrast = (TextView) findViewById(R.id.tv_contrast);
        skbContrast = (SeekBar) findViewById(R.id.skb_contrast);

        tvSaturation = (TextView) findViewById(R.id.tv_saturation);
        skbSaturation = (SeekBar) findViewById(R.id.skb_saturation);

        tvSharpen = (TextView) findViewById(R.id.tv_sharpen);
        btnSharpen = (TextView) findViewById(R.id.btn_sharpen);
        skbSharpen = (SeekBar) findViewById(R.id.skb_sharpen);

        tvLuma = (TextView) findViewById(R.id.tv_luma);
        skbLuma = (SeekBar) findViewById(R.id.skb_luma);

        tvZoom = (TextView) findViewById(R.id.tv_zoom);
        btnZoomHor = (TextView) findViewById(R.id.btn_zoom_hor);
        btnZoomVer = (TextView) findViewById(R.id.btn_zoom_ver);
        skbZoom = (SeekBar) findViewById(R.id.skb_zoom);
        btnReset.setOnClickListener(view -> {
            resetAll();
        });

    }

    /**
     * 恢复全部参数为默认值
     */
    private void resetAll() {
        // While not connected nothing is reset, locally or on the device; the user only gets a
        // toast.
        if (!SJBaseApplication.getInstance().isConnected()) {
            showToast(R.string.text_no_connect);
            return;
        }
        isWbSelected = true;
        btnWb.setText(R.string.automatic);

        wbMode = 0;
        // Reset goes to 5000, not the 1500 field default, and the slider gets 5000 - 1500 = 3500.
        whiteBalance = 5000;
        ShootAdjustmentManager.getInstance().updateWhiteBalance(wbMode, whiteBalance);
        HisiCommandHelper.setWb(wbMode,whiteBalance);
        ViewUtils.setEnabledByAlpha(false,skbWb);
        // setProgress fires onProgressChanged when the value changes, which is what refreshes tvWb
        // here; contrast, saturation and luma also set their labels directly.
        skbWb.setProgress(whiteBalance - 1500);

        contrast = 50;
        tvContrast.setText(contrast + "");
        skbContrast.setProgress(contrast);
        ShootAdjustmentManager.getInstance().updateContrast(contrast);
        HisiCommandHelper.setContrast(contrast);

        saturation = 50;
        tvSaturation.setText(saturation + "");
        skbSaturation.setProgress(saturation);
        ShootAdjustmentManager.getInstance().updateSaturation(saturation);
        HisiCommandHelper.setSaturation(saturation);

        // Sharpen returns to auto at 50 with its slider disabled; tvSharpen is refreshed only
        // through onProgressChanged.
        isSharpenSelected = true;
        btnSharpen.setText(R.string.automatic);

        sharpenMode = 0;
        sharpen = 50;
        ShootAdjustmentManager.getInstance().updateSharpen(sharpenMode,sharpen);
        HisiCommandHelper.setSharpen(sharpenMode,sharpen);
        ViewUtils.setEnabledByAlpha(false,skbSharpen);
        skbSharpen.setProgress(sharpen);

        luma = 50;
        tvLuma.setText(luma + "");
        skbLuma.setProgress(luma);
        ShootAdjustmentManager.getInstance().updateLuma(luma);
        HisiCommandHelper.setLuma(luma);
    }

    /**
     * Listeners are attached before initUIWithCachedParams, so the cached values it writes into
     * the sliders also reach the fields and labels through onProgressChanged.
     */
    private void initData() {
        // Both mode sliders start disabled because wbMode and sharpenMode start at 0, meaning
        // auto; the cached values applied below may enable them.
        ViewUtils.setEnabledByAlpha(false,skbWb);
        // Range 0..13500 covers white balance 1500..15000 after the offset; e.g. progress 3500 is
        // 5000.
        skbWb.setMax(13500);
        skbWb.setOnSeekBarChangeListener(onSeekBarChangeListener);

        skbContrast.setMax(100);
        skbContrast.setOnSeekBarChangeListener(onSeekBarChangeListener);

        skbSaturation.setMax(100);
        skbSaturation.setOnSeekBarChangeListener(onSeekBarChangeListener);

        ViewUtils.setEnabledByAlpha(false,skbSharpen);
        skbSharpen.setMax(100);
        skbSharpen.setOnSeekBarChangeListener(onSeekBarChangeListener);

        skbLuma.setMax(100);
        skbLuma.setOnSeekBarChangeListener(onSeekBarChangeListener);

        // Progress 0..15 becomes zoom 1..16 in onProgressChanged.
        skbZoom.setMax(15);
        skbZoom.setOnSeekBarChangeListener(onSeekBarChangeListener);

        btnWb.setOnClickListener(onClickListener);
        btnSharpen.setOnClickListener(onClickListener);
        btnZoomHor.setOnClickListener(onClickListener);
        btnZoomVer.setOnClickListener(onClickListener);

        // 先注册观察者，准备接收参数
        registerObserver();

        // 注册后立即检查是否有缓存的参数
        initUIWithCachedParams();
    }
    /**
     * 注册参数观察者
     */
    private void registerObserver() {

        // Manager callbacks are routed into updateUIByParamType so each update touches only the
        // controls of its own parameter.
        uiObserver = new ShootAdjustmentManager.AdjustmentParamsObserver() {

            @Override
            public void onParamUpdated(ShootAdjustmentManager.ParamType paramType,ShootAdjustmentParams params) {

                updateUIByParamType(paramType,params);
            }
            @Override
            public void onAllParamsObtained(ShootAdjustmentParams params) {
                // The complete parameter set is only logged; the UI itself is updated per type in
                // onParamUpdated.
                LogUtils.d("读取完成",params.toString());
                LogManager.getInstance().addLog(params.toString());
            }
        };

        // 注册到管理器
        ShootAdjustmentManager.getInstance().setObserver(uiObserver);
    }

    /**
     * 根据参数类型更新 UI（使用类型过滤）
     */
    private void updateUIByParamType(ShootAdjustmentManager.ParamType paramType,ShootAdjustmentParams params) {
        LogUtils.d("读取到 ",paramType);
        switch (paramType) {
            case WHITE_BALANCE:
                // Mode 0 means auto: the toggle reads automatic and the slider is disabled; any
                // other mode enables it.
                wbMode = params.getWbMode();
                int wbVal = params.getWbSrcVal();
                isWbSelected = (wbMode == 0);
                btnWb.setText(isWbSelected ? R.string.automatic : R.string.manual);
                ViewUtils.setEnabledByAlpha(!isWbSelected,skbWb);
                // The device value becomes slider progress by removing the 1500 offset; e.g. 6500
                // becomes progress 5000.
                skbWb.setProgress(wbVal-1500);
                break;

            case SHARPEN:
                sharpenMode = params.getSharpenMode();
                int sharpenVal = params.getSharpenVal();
                isSharpenSelected = (sharpenMode == 0);
                btnSharpen.setText(isSharpenSelected ? R.string.automatic : R.string.manual);
                ViewUtils.setEnabledByAlpha(!isSharpenSelected,skbSharpen);
                skbSharpen.setProgress(sharpenVal);
                break;

            case CONTRAST:
                // Only the slider is set; the field and label follow through onProgressChanged
                // when the value differs.
                skbContrast.setProgress(params.getContrast());
                break;

            case SATURATION:
                skbSaturation.setProgress(params.getSaturation());
                break;

            case LUMA:
                skbLuma.setProgress(params.getLuma());
                break;

            default:
                break;
        }
    }

    /**
     * 应用缓存的参数到 UI
     */
    private void initUIWithCachedParams() {
        // Returns early when the manager has no parameters yet; the fields keep their defaults and
        // later values arrive through the observer.
        ShootAdjustmentParams cachedParams = ShootAdjustmentManager.getInstance().
                getCurrentParams();
        if(cachedParams == null){
            return;
        }
        // Applies every parameter at once with the same mapping updateUIByParamType uses per type;
        // the local wbMode shadows the field until this.wbMode is assigned.
        int wbMode = cachedParams.getWbMode();
        int wbVal = cachedParams.getWbSrcVal();
        boolean wbSelected = (wbMode == 0);
        this.wbMode = wbMode;
        isWbSelected = wbSelected;
        btnWb.setText(wbSelected ? R.string.automatic : R.string.manual);
        ViewUtils.setEnabledByAlpha(!wbSelected,skbWb);
        skbWb.setProgress(wbVal-1500);

        skbContrast.setProgress(cachedParams.getContrast());
        skbSaturation.setProgress(cachedParams.getSaturation());

        int sharpenMode = cachedParams.getSharpenMode();
        int sharpenVal = cachedParams.getSharpenVal();
        boolean sharpenSelected = (sharpenMode == 0);
        this.sharpenMode = sharpenMode;
        isSharpenSelected = sharpenSelected;
        btnSharpen.setText(sharpenSelected ? R.string.automatic : R.string.manual);
        ViewUtils.setEnabledByAlpha(!sharpenSelected,skbSharpen);
        skbSharpen.setProgress(sharpenVal);

        skbLuma.setProgress(cachedParams.getLuma());
    }

    private void changeZoomUI() {
        if (zoomMode == 0) {
            btnZoomHor.setBackgroundColor(Color.parseColor("#59B3F9"));
            btnZoomVer.setBackgroundColor(Color.parseColor("#7B7D7D"));
        } else {
            btnZoomHor.setBackgroundColor(Color.parseColor("#7B7D7D"));
            btnZoomVer.setBackgroundColor(Color.parseColor("#59B3F9"));
        }
    }

    /**
     * Shared by all six sliders and dispatched on view id. onProgressChanged also runs for changes
     * made by code and only updates fields and labels, while commands are sent only from
     * onStopTrackingTouch, once per user drag.
     */
    SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            if (seekBar.getId() == R.id.skb_wb) {
                // Undo the slider offset: progress 0 is 1500 and progress 3500 is 5000.
                whiteBalance = i + 1500;
                tvWb.setText(whiteBalance+"");
            } else if (seekBar.getId() == R.id.skb_contrast) {
                contrast = i;
                tvContrast.setText(contrast+"");
            } else if (seekBar.getId() == R.id.skb_saturation) {
                saturation = i;
                tvSaturation.setText(saturation + "");
            } else if (seekBar.getId() == R.id.skb_sharpen) {
                sharpen = i;
                tvSharpen.setText(sharpen + "");
            } else if (seekBar.getId() == R.id.skb_luma) {
                luma = i;
                tvLuma.setText(luma + "");
            } else if (seekBar.getId() == R.id.skb_zoom) {
                // Zoom is 1-based: progress 0 shows 1, and the maximum of 15 shows 16.
                zoomVal = i + 1;
                tvZoom.setText(zoomVal + "");
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Each value comes from the field onProgressChanged just set, so the final progress of
            // the drag is what gets sent.
            if (seekBar.getId() == R.id.skb_wb) {
                HisiCommandHelper.setWb(wbMode,whiteBalance);
                ShootAdjustmentManager.getInstance().updateWhiteBalance(wbMode,whiteBalance);
            } else if (seekBar.getId() == R.id.skb_contrast) {
                ShootAdjustmentManager.getInstance().updateContrast(contrast);
                HisiCommandHelper.setContrast(contrast);
            } else if (seekBar.getId() == R.id.skb_saturation) {
                ShootAdjustmentManager.getInstance().updateSaturation(saturation);
                HisiCommandHelper.setSaturation(saturation);
            } else if (seekBar.getId() == R.id.skb_sharpen) {
                ShootAdjustmentManager.getInstance().updateSharpen(sharpenMode,sharpen);
                HisiCommandHelper.setSharpen(sharpenMode,sharpen);
            } else if (seekBar.getId() == R.id.skb_luma) {
                ShootAdjustmentManager.getInstance().updateLuma(luma);
                HisiCommandHelper.setLuma(luma);
            }
        }
    };

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.btn_wb) {
                // Each tap flips between auto (mode 0, slider disabled) and manual (mode 1, slider
                // enabled).
                isWbSelected = !isWbSelected;
                if (isWbSelected) {
                    wbMode = 0;
                    btnWb.setText(R.string.automatic);

                    ViewUtils.setEnabledByAlpha(false,skbWb);
                } else {
                    wbMode = 1;
                    btnWb.setText(R.string.manual);
                    ViewUtils.setEnabledByAlpha(true,skbWb);

                }
                // The value sent with the new mode is whatever the slider last reported, including
                // a cached value applied in initUIWithCachedParams.
                ShootAdjustmentManager.getInstance().updateWhiteBalance(wbMode,whiteBalance);
                HisiCommandHelper.setWb(wbMode,whiteBalance);
            } else if (view.getId() == R.id.btn_sharpen) {
                isSharpenSelected = !isSharpenSelected;
                if (isSharpenSelected) {
                    sharpenMode = 0;
                    btnSharpen.setText(R.string.automatic);
                    ViewUtils.setEnabledByAlpha(false,skbSharpen);

                } else {
                    sharpenMode = 1;
                    btnSharpen.setText(R.string.manual);
                    ViewUtils.setEnabledByAlpha(true,skbSharpen);
                }
                ShootAdjustmentManager.getInstance().updateSharpen(sharpenMode,sharpen);
                HisiCommandHelper.setSharpen(sharpenMode,sharpen);
            }
        }
    };

    @Override
    public void onRelease() {
        super.onRelease();
        // Hands null to setObserver in place of uiObserver, so parameter updates stop reaching
        // this released page's views.
        ShootAdjustmentManager.getInstance().setObserver(null);
    }
}
