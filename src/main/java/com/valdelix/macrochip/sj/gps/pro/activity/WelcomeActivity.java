/*
 * Start screen that works out which aircraft model is attached, lets the user override it, and
 * opens the control screen that matches the model's protocol. A main-thread Handler polls every
 * 300 ms. On each pass it asks the application singletons for version, relay and Wi-Fi password
 * data, then turns the reported drone info string into a ProductsType, a numeric DRONE_TYPE and a
 * saved preference. A manual pick from a popup list writes the same three values. That state lives
 * in static fields of SJBaseApplication, so the control activities see whatever was last chosen
 * here. Typed messages arriving through data() start and stop timed command sending on a single
 * background thread.
 */
package com.valdelix.macrochip.sj.gps.pro.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding2.view.RxView;
import com.sj.baselibrary.activity.SJLogListActivity;
import com.sj.baselibrary.base.SJBaseApplication;
import com.sj.baselibrary.model.ProductsModel;
import com.sj.baselibrary.model.ProductsType;
import com.sj.baselibrary.model.ProtocolEnum;
import com.sj.baselibrary.utils.BuildUtils;
import com.sj.baselibrary.utils.LanguageUtils;
import com.sj.baselibrary.utils.LocationUpdateManager;
import com.sj.baselibrary.utils.SpManager;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.valdelix.baselibrary.activity.RCLogListActivity;
import com.valdelix.baselibrary.base.BaseActivity;
import com.valdelix.baselibrary.base.BaseApplication;
import com.valdelix.baselibrary.connect.usb.UsbWriteCommands;
import com.valdelix.baselibrary.egl.filter.type.FilterType;
import com.valdelix.baselibrary.egl.manager.ParamsManager;
import com.valdelix.baselibrary.helper.WifiCommandHelper;
import com.valdelix.baselibrary.listeners.AnalysisListener;
import com.valdelix.baselibrary.model.PlayInfo;
import com.valdelix.baselibrary.utils.LogRecordUtils;
import com.valdelix.baselibrary.utils.LogUtils;
import com.valdelix.baselibrary.utils.ObjectUtils;
import com.valdelix.macrochip.sj.gps.pro.R;
import com.valdelix.macrochip.sj.gps.pro.app.MyApplication;
import com.valdelix.macrochip.sj.gps.pro.model.VideoUrls;
import com.valdelix.macrochip.sj.gps.pro.version.VersionBean;
import com.valdelix.macrochip.sj.gps.pro.version.VersionManager;
import com.valdelix.videoeditor.SelectActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Runs on the main thread for its lifecycle, click handlers and Handler callbacks. data() is the
 * AnalysisListener hook that receives typed device messages and drives the background scheduler
 * fields declared further down.
 */
public class WelcomeActivity extends BaseActivity implements AnalysisListener {

    @BindView(R.id.content_layout)
    RelativeLayout mContentLayout;
    @BindView(R.id.layout_product_name)
    RelativeLayout mLayoutProductName;
    @BindView(R.id.product_name_tv)
    TextView mProductNameTv;
    @BindView(R.id.control_btn)
    Button mControlBtn;
    @BindView(R.id.tv_usb_rc_state)
    TextView mTvUsbRcState;
    @BindView(R.id.btn_wifi_reset)
    TextView btnWifiReset;
    @BindView(R.id.btn_upgrade_relay)
    Button btnUpgradeRelay;
    @BindView(R.id.learn_btn)
    Button mLearnBtn;
    @BindView(R.id.support_btn)
    Button mSupportBtn;
    @BindView(R.id.video_editor_btn)
    Button mVideoEditorBtn;
    @BindView(R.id.version_tv)
    TextView mVersionTv;

    /**
     * Built lazily on the first double tap of the product name and reused afterwards, so its rows
     * reflect mProductsList as it was at that moment.
     */
    private PopupWindow productSelectPw;

    //包含所有机型名称
    private final ArrayList<ProductsModel> mProductsList = new ArrayList<>();
    /**
     * Holds only the most recent permission subscription; every onStartControlUI call overwrites
     * it.
     */
    private Disposable disposable;
    private Disposable disposableMediaEdit;

    /**
     * Each time/count pair below is a tap-sequence detector. The time records the previous tap,
     * and the count grows only while taps arrive less than 500 ms apart; a slower tap resets it to
     * zero.
     */
    private long droneClickTime;
    private int droneClickCount;
    private long bgClickTime;
    private int bgClickCount;
    private long versionClickTime;
    private int versionClickCount;

    /**
     * Bounds relay queries to ten per screen instance; after that the Handler loop stops asking
     * even if no answer came.
     */
    private int getSupportRelayCount = 0;


    //增加一个自动重置密码
    private int getWifiPasswordCount = 0;
    private boolean autoIntentResetWifiPassword = false;
    /**
     * Message codes for myHandler. Each case posts itself again after a delay, so one send starts
     * a loop that keeps running on the main thread.
     */
    private static final int GET_PLAY_INFO = 0x7e1;
    private static final int GET_USB_RC_STATE = 0x7e2;
    /**
     * Counts PTZ version requests so the loop stops asking after a fixed number of tries; see the
     * limits used in handleMessage.
     */
    private int getPtzVersionCount = 0;

    @SuppressLint("HandlerLeak")
    private final Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_PLAY_INFO:
                    // The label is reset on every tick before the appends below, so the firmware
                    // and PTZ suffixes never pile up across ticks.
                    mVersionTv.setText(String.format("AppVer:%s", "5.8.3"));
                    if (BaseApplication.getInstance().hasDevice()) {
                        //获取版本号
                        if (TextUtils.isEmpty(SJBaseApplication.ptzVersion)) {
                            // The counter is incremented before the limit check, so with isHisi
                            // the request goes out on passes 1 to 5 (counter values below 6),
                            // otherwise only on passes 1 and 2. Once ptzVersion is non-empty no
                            // more requests are sent.
                            getPtzVersionCount++;
                            if (PlayInfo.isHisi()) {
                                if (getPtzVersionCount < 6) {
                                    SJBaseApplication.getPTZVersion();
                                }
                            } else {
                                if (getPtzVersionCount < 3) {
                                    SJBaseApplication.getPTZVersion();
                                }
                            }
                        }
                        // The firmware version is requested again on every 300 ms tick until
                        // PlayInfo.firmwareVer becomes non-null, and only then is it shown.
                        if (PlayInfo.firmwareVer == null) {
                            WifiCommandHelper.getVersion();
                        } else {
                            mVersionTv.append("\nFirmwareVer:" + PlayInfo.firmwareVer);
                        }
                        if (!TextUtils.isEmpty(SJBaseApplication.ptzVersion)) {
                            mVersionTv.append("_" + MyApplication.ptzVersion);
                        }
                        // Product detection from the drone info string applies only under the
                        // HACK_FLY protocol. The checks are substring tests made in order, so the
                        // first branch whose text appears wins.
                        if (!TextUtils.isEmpty(SJBaseApplication.hyDroneInfo) && SJBaseApplication.protocol == ProtocolEnum.HACK_FLY) {
                            // Any info containing "F5" goes into this block before the other
                            // families are tested, so none of the later branches can match such a
                            // string.
                            if (SJBaseApplication.hyDroneInfo.contains("F5")) {
                                //F5
                                if (SJBaseApplication.hyDroneInfo.contains("F5002R")) {
                                    setProductName(ProductsType.F5s_PRO_add);
                                    SJBaseApplication.DRONE_TYPE = 8;
                                } else if (SJBaseApplication.hyDroneInfo.contains("F5003R")) {
                                    // For this drone ID the result depends on the remote name.
                                    // With "F5002T" in the name, a USB link gives DRONE_TYPE 8 and
                                    // anything else gives 11; every other name falls back to 7.
                                    if (!TextUtils.isEmpty(SJBaseApplication.hyRcName) && SJBaseApplication.hyRcName.contains("120ST")) {
                                        setProductName(ProductsType.F5);
                                        SJBaseApplication.DRONE_TYPE = 7;
                                    } else if (!TextUtils.isEmpty(SJBaseApplication.hyRcName) && SJBaseApplication.hyRcName.contains("F5002T")) {
                                        if (BaseApplication.getInstance().isUsbConnection()) {
                                            setProductName(ProductsType.F5s_PRO_add);
                                            SJBaseApplication.DRONE_TYPE = 8;
                                        } else {
                                            setProductName(ProductsType.F5_PRO);
                                            SJBaseApplication.DRONE_TYPE = 11;
                                        }
                                    } else {
                                        setProductName(ProductsType.F5);
                                        SJBaseApplication.DRONE_TYPE = 7;
                                    }
                                } else if (SJBaseApplication.hyDroneInfo.contains("F5004R") || SJBaseApplication.hyDroneInfo.contains("F5009R")) {
                                    setProductName(ProductsType.F5s_PRO);
                                    SJBaseApplication.DRONE_TYPE = 12;
                                } else if (SJBaseApplication.hyDroneInfo.contains("F5006R")) {
                                    setProductName(ProductsType.F5);
                                    SJBaseApplication.DRONE_TYPE = 7;
                                } else if (SJBaseApplication.hyDroneInfo.contains("F5007R")) {
                                    setProductName(ProductsType.F5_S3_PRO);
                                    SJBaseApplication.DRONE_TYPE = 19;
                                } else {
                                    setProductName(ProductsType.F5);
                                    SJBaseApplication.DRONE_TYPE = 7;
                                }
                            }
                            else if (SJBaseApplication.hyDroneInfo.contains("F2202R") || SJBaseApplication.hyDroneInfo.contains("F22N3R")||
                                    SJBaseApplication.hyDroneInfo.contains("F22N7R")) {
                                //F22S
                                if (PlayInfo.isHisi()) {
                                    // The same drone IDs map to different products depending on
                                    // PlayInfo.isHisi().
                                    setProductName(ProductsType.F22_S2_PRO_add);
                                    SJBaseApplication.DRONE_TYPE = 18;
                                } else {
                                    setProductName(ProductsType.F22s);
                                    SJBaseApplication.DRONE_TYPE = 9;
                                }
                            } else if (SJBaseApplication.hyDroneInfo.contains("F22N4R") || SJBaseApplication.hyDroneInfo.contains("F22N6R")) {
                                //F22
                                if (PlayInfo.isHisi()) {
                                    if (!TextUtils.isEmpty(SJBaseApplication.SENSOR)) {
                                        if(SJBaseApplication.SENSOR.contains("4653")){
                                            setProductName(ProductsType.F22_S2_PRO);
                                            SJBaseApplication.DRONE_TYPE = 16;
                                        }else{
                                            setProductName(ProductsType.F22_S3_PRO);
                                            SJBaseApplication.DRONE_TYPE = 17;
                                        }
                                    }
                                } else {
                                    setProductName(ProductsType.F22);
                                    SJBaseApplication.DRONE_TYPE = 10;
                                }
                            } else if (SJBaseApplication.hyDroneInfo.contains("F22N8R")) {
                                //F22_S2_PRO
                                setProductName(ProductsType.F22_S2_PRO);
                                SJBaseApplication.DRONE_TYPE = 16;
                            } else if (SJBaseApplication.hyDroneInfo.contains("F1102R") || SJBaseApplication.hyDroneInfo.contains("F11N3R")) {
                                //F11S
                                if (PlayInfo.isHisi()) {
                                    setProductName(ProductsType.F11_S2_PRO);
                                    SJBaseApplication.DRONE_TYPE = 13;
                                } else {
                                    setProductName(ProductsType.F11s);
                                    SJBaseApplication.DRONE_TYPE = 6;
                                }
                            }else if(SJBaseApplication.hyDroneInfo.contains("F11N4R")){
                                setProductName(ProductsType.F11s_4K_PRO_add);
                                SJBaseApplication.DRONE_TYPE = 15;
                            } else if (SJBaseApplication.hyDroneInfo.contains("F7004R") || SJBaseApplication.hyDroneInfo.contains("F70N5R")) {
                                //F7S
                                setProductName(ProductsType.F7s);
                                SJBaseApplication.DRONE_TYPE = 5;
                            } else if (SJBaseApplication.hyDroneInfo.contains("F7003R") || SJBaseApplication.hyDroneInfo.contains("F70N6R")) {
                                //F7
                                setProductName(ProductsType.F7);
                                SJBaseApplication.DRONE_TYPE = 3;
                            }else if(SJBaseApplication.hyDroneInfo.contains("F23A1R")&&!TextUtils.isEmpty(SJBaseApplication.SENSOR)){
                                setProductName(ProductsType.F11_S3_PRO);
                                SJBaseApplication.DRONE_TYPE = 14;
                            }
                            // Runs for every HACK_FLY pass that has drone info, matched or not, so
                            // the stored type always mirrors the current static value.
                            SpManager.getInstance().setDroneType(SJBaseApplication.DRONE_TYPE);
                        }

                        // For the SJ protocol the product comes only from isSupportRelay(). This
                        // block runs on every tick, so a relay answer arriving later switches the
                        // label from type 1 to type 2.
                        if (SJBaseApplication.protocol == ProtocolEnum.SJ && MyApplication.isSupportRelay()) {
                            //说明支持继电器
                            setProductName(ProductsType.F11s);
                            SJBaseApplication.DRONE_TYPE = 2;
                            SpManager.getInstance().setDroneType(SJBaseApplication.DRONE_TYPE);
                        } else if (SJBaseApplication.protocol == ProtocolEnum.SJ) {
                            setProductName(ProductsType.F11);
                            SJBaseApplication.DRONE_TYPE = 1;
                            SpManager.getInstance().setDroneType(SJBaseApplication.DRONE_TYPE);
                        }

                        if (getSupportRelayCount < 10) {
                            getSupportRelayCount++;
                            // A USB link queries the relay version, while other links ask whether
                            // a relay is supported.
                            if (BaseApplication.getInstance().isUsbConnection()) {
                                SJBaseApplication.getRelayVersion();
                            } else {
                                SJBaseApplication.getSupportRelay();
                            }
                        }

                        //未获取到wifi密码时重新获取
                        if (getWifiPasswordCount < 5) {
                            // The counter grows only while the password is still empty, so at most
                            // five requests are sent, and none once a value has arrived.
                            if (ObjectUtils.isEmpty(SJBaseApplication.wifiPassword)) {
                                getWifiPasswordCount++;
                                SJBaseApplication.getWifiPassword();
                            }
                        }
                    }
                    // Reposted whether or not a device is present, so detection starts
                    // automatically when one connects later.
                    myHandler.sendEmptyMessageDelayed(GET_PLAY_INFO, 300);
                    break;
                case GET_USB_RC_STATE:
                    LogUtils.d("发送读取遥控器状态");
                    // Reads the remote controller status every 2 s. The reply is expected to come
                    // back through data() as type 2028, which fills mTvUsbRcState.
                    UsbWriteCommands.readRemoteControlStatus();
                    myHandler.sendEmptyMessageDelayed(GET_USB_RC_STATE, 2000);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Update prompts shown by VersionManager. Both callbacks do nothing unless
     * BuildUtils.isRelease() is true.
     */
    private final VersionManager.OnUpdateListener onUpdateListener = new VersionManager.OnUpdateListener() {
        @Override
        public void onNotForce(VersionBean versionBean) {
            if (!BuildUtils.isRelease()) {
                return;
            }
            // The optional prompt cannot be dismissed by tapping outside; the user must choose
            // confirm, which opens the web page, or cancel.
            new AlertDialog.Builder(getContext())
                    .setMessage(R.string.app_update_message)
                    .setPositiveButton(R.string.confirm, (dialog, which) -> {
                        dialog.dismiss();
                        VersionManager.getInstance().startWeb(WelcomeActivity.this);
                    })
                    .setNegativeButton(R.string.cancel, (dialog, which) -> {
                        dialog.dismiss();
                    })
                    .setCancelable(false)
                    .show();
        }

        @Override
        public void onForce(VersionBean versionBean) {
            if (!BuildUtils.isRelease()) {
                return;
            }
            // The forced prompt has only a confirm button and cannot be cancelled. Confirming
            // opens the web page and then exits the whole app through exitApp().
            new AlertDialog.Builder(getContext())
                    .setMessage(R.string.app_update_message_force)
                    .setPositiveButton(R.string.confirm, (dialog, which) -> {
                        VersionManager.getInstance().startWeb(WelcomeActivity.this);
                        SJBaseApplication.getInstance().exitApp();
                    })
                    .setCancelable(false).show();
        }
    };

    //根据机型和固件版本判断是否需要强制升级
    private boolean isForceUpgrade() {
        boolean upgrade = false;
        if (TextUtils.isEmpty(SJBaseApplication.hyDroneVersion)) {
            return upgrade;
        }
        if (SJBaseApplication.DRONE_TYPE == 5 && SJBaseApplication.hyDroneVersion.contains("208")) {
            return true;
        } else if (SJBaseApplication.DRONE_TYPE == 6 && "215".compareTo(SJBaseApplication.hyDroneVersion) > 0) {
            return true;
        } else if (SJBaseApplication.DRONE_TYPE == 10 && "342".compareTo(SJBaseApplication.hyDroneVersion) > 0) {
            return true;
        }
        return upgrade;
    }

    private boolean isSelectedByHyDroneInfo(String string) {
        if (TextUtils.isEmpty(SJBaseApplication.hyDroneInfo)) {
            return false;
        }
        if (string.equals("F22s") && SJBaseApplication.hyDroneInfo.contains("F22N3R")) {
            return true;
        } else if (string.equals("F22s") && SJBaseApplication.hyDroneInfo.contains("F2202R")) {
            return true;
        }
        return SJBaseApplication.hyDroneInfo.contains(string);
    }

    private void addProduct(int index, ProductsType type, Spanned name) {
        mProductsList.add(index, new ProductsModel(type, name));
    }

    /**
     * Appends in call order, which sets both the lookup order in setProductName and the row order
     * in the popup.
     */
    private void addProduct(ProductsType type, Spanned name) {
        mProductsList.add(new ProductsModel(type, name));
    }

    /**
     * Always sets the global PRODUCTS_TYPE, even when the type is missing from mProductsList; in
     * that case the label simply keeps its old text. The list holds each type once, so at most one
     * row matches.
     */
    private void setProductName(ProductsType type) {
        SJBaseApplication.PRODUCTS_TYPE = type;
        for (int i = 0; i < mProductsList.size(); i++) {
            if (mProductsList.get(i).getType() == type) {
                mProductNameTv.setText(mProductsList.get(i).getProduct());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the views must be bound before initDroneType calls setProductName, which
        // writes into mProductNameTv. The Handler message posted in initView only fires after
        // onCreate returns, so the product list is already filled when the first tick runs.
        setFullscreen();
        setContentView(R.layout.activity_welcome);
        ButterKnife.bind(this);
        initView();
        initDroneType();//初始化所有的机型
        initListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops data() callbacks, cancels both periodic futures and shuts down the executor. The
        // futures are cancelled before the executor reference is dropped, so they never outlive
        // it.
        MyApplication.getInstance().setAnalysisListener(null);
        myHandler.removeCallbacksAndMessages(null);
        stopHackFix();
        stopFixedRequest();
        closeFixHackService();
    }

    private void initView() {

        // The alternate build variant shows a plain black background and hides the product name
        // row and the learn, support and video editor buttons.
        if (BuildUtils.isSuperAlt()) {
            mContentLayout.setBackgroundColor(Color.BLACK);
            mLayoutProductName.setVisibility(View.GONE);
            mLearnBtn.setVisibility(View.GONE);
            mSupportBtn.setVisibility(View.GONE);
            mVideoEditorBtn.setVisibility(View.GONE);
        } else {
            mContentLayout.setBackgroundResource(R.drawable.img_welcome_bg);
        }

        // The first tick comes after 500 ms; later ticks repost every 300 ms.
        myHandler.sendEmptyMessageDelayed(GET_PLAY_INFO, 500);
    }

    Disposable disposableClick;

    private void initListener() {
        // A long press on the background opens the log list. Returning false leaves the event
        // unconsumed, so the release can still count as a background click in onClick.
        mContentLayout.setOnLongClickListener(v -> {
            startActivity(SJLogListActivity.class);
            return false;
        });
        // throttleFirst drops any further taps on the control button for 3 s after an accepted
        // one, so only one permission request and launch happen per burst.
        disposableClick = RxView.clicks(mControlBtn).throttleFirst(3, TimeUnit.SECONDS).subscribe(o -> onStartControlUI(consumer));
        // Starts a version check whose result arrives later through onUpdateListener.
        VersionManager.getInstance().updateVersionData().setOnUpdateListener(onUpdateListener);
        // Asks for permissions as soon as the screen opens. On success it only prepares the save
        // path and location updates; it never opens a control screen.
        onStartControlUI(consumerLocation);
    }

    private void initDroneType() {
        // Display names are parsed as HTML so that the superscript plus in some names renders as a
        // raised character.
        addProduct(ProductsType.F11, Html.fromHtml("F11"));
        addProduct(ProductsType.F11s, Html.fromHtml("F11s"));
        addProduct(ProductsType.F7, Html.fromHtml("F7"));
        addProduct(ProductsType.F7s, Html.fromHtml("F7s"));
        addProduct(ProductsType.F5, Html.fromHtml("F5"));
        addProduct(ProductsType.F5_PRO, Html.fromHtml("F5 Pro"));
        addProduct(ProductsType.F5s_PRO, Html.fromHtml("F5s Pro"));
        addProduct(ProductsType.F5s_PRO_add, Html.fromHtml("F5s Pro<sup>+</sup>"));
        addProduct(ProductsType.F5_S3_PRO, Html.fromHtml("F5 S3 PRO"));
        addProduct(ProductsType.F22, Html.fromHtml("F22"));
        addProduct(ProductsType.F22s, Html.fromHtml("F22s"));
        addProduct(ProductsType.F11_S2_PRO, Html.fromHtml("F11 S2 PRO"));
        addProduct(ProductsType.F11_S3_PRO, Html.fromHtml("F11 S3 PRO"));
        addProduct(ProductsType.F11s_4K_PRO_add, Html.fromHtml("F11s 4K PRO<sup>+</sup>"));
        addProduct(ProductsType.F22_S2_PRO, Html.fromHtml("F22 S2 PRO"));
        addProduct(ProductsType.F22_S2_PRO_add, Html.fromHtml("F22 S2 PRO<sup>+</sup>"));
        addProduct(ProductsType.F22_S3_PRO, Html.fromHtml("F22 S3 PRO"));

        // Restores the last saved DRONE_TYPE and derives the product label and protocol from it.
        // Relay support is cleared first, so only type 2 turns it back on.
        SJBaseApplication.DRONE_TYPE = SpManager.getInstance().getDroneType();
        SJBaseApplication.supportRelay = false;

        // Each known integer maps to one ProductsType and protocol. Type 2 is the only SJ value
        // apart from the default branch, and the only one with relay support.
        if (SJBaseApplication.DRONE_TYPE == 2) {
            setProductName(ProductsType.F11s);
            SJBaseApplication.protocol = ProtocolEnum.SJ;
            SJBaseApplication.supportRelay = true;
        } else if (SJBaseApplication.DRONE_TYPE == 3) {
            setProductName(ProductsType.F7);
            SJBaseApplication.protocol = ProtocolEnum.HACK_FLY;
        } else if (SJBaseApplication.DRONE_TYPE == 5) {
            setProductName(ProductsType.F7s);
            SJBaseApplication.protocol = ProtocolEnum.HACK_FLY;
        } else if (SJBaseApplication.DRONE_TYPE == 6) {
            setProductName(ProductsType.F11s);
            SJBaseApplication.protocol = ProtocolEnum.HACK_FLY;
        } else if (SJBaseApplication.DRONE_TYPE == 7) {
            setProductName(ProductsType.F5);
            SJBaseApplication.protocol = ProtocolEnum.HACK_FLY;
        } else if (SJBaseApplication.DRONE_TYPE == 8) {
            setProductName(ProductsType.F5s_PRO_add);
            SJBaseApplication.protocol = ProtocolEnum.HACK_FLY;
        } else if (SJBaseApplication.DRONE_TYPE == 9) {
            setProductName(ProductsType.F22s);
            SJBaseApplication.protocol = ProtocolEnum.HACK_FLY;
        } else if (SJBaseApplication.DRONE_TYPE == 10) {
            setProductName(ProductsType.F22);
            SJBaseApplication.protocol = ProtocolEnum.HACK_FLY;
        } else if (SJBaseApplication.DRONE_TYPE == 11) {
            setProductName(ProductsType.F5_PRO);
            SJBaseApplication.protocol = ProtocolEnum.HACK_FLY;
        } else if (SJBaseApplication.DRONE_TYPE == 12) {
            setProductName(ProductsType.F5s_PRO);
            SJBaseApplication.protocol = ProtocolEnum.HACK_FLY;
        } else if (SJBaseApplication.DRONE_TYPE == 13) {
            setProductName(ProductsType.F11_S2_PRO);
            SJBaseApplication.protocol = ProtocolEnum.HACK_FLY;
        } else if (SJBaseApplication.DRONE_TYPE == 14) {
            setProductName(ProductsType.F11_S3_PRO);
            SJBaseApplication.protocol = ProtocolEnum.HACK_FLY;
        } else if(SJBaseApplication.DRONE_TYPE == 15){
            setProductName(ProductsType.F11s_4K_PRO_add);
            SJBaseApplication.protocol = ProtocolEnum.HACK_FLY;
        }else if(SJBaseApplication.DRONE_TYPE == 16){
            setProductName(ProductsType.F22_S2_PRO);
            SJBaseApplication.protocol = ProtocolEnum.HACK_FLY;
        }else if(SJBaseApplication.DRONE_TYPE == 17){
            setProductName(ProductsType.F22_S3_PRO);
            SJBaseApplication.protocol = ProtocolEnum.HACK_FLY;
        } else if(SJBaseApplication.DRONE_TYPE == 18){
            setProductName(ProductsType.F22_S2_PRO_add);
            SJBaseApplication.protocol = ProtocolEnum.HACK_FLY;
        }else if(SJBaseApplication.DRONE_TYPE == 19){
            setProductName(ProductsType.F5_S3_PRO);
            SJBaseApplication.protocol = ProtocolEnum.HACK_FLY;
        }else {
            // Any other saved value, including 1 or one not listed, falls back to the SJ protocol
            // with the F11 product.
            setProductName(ProductsType.F11);
            SJBaseApplication.protocol = ProtocolEnum.SJ;
        }


        // When the stored type is 2 or 6 and no firmware version is known yet, the device language
        // decides. Chinese selects type 6 with HACK_FLY; anything else selects type 2 with SJ.
        // supportRelay stays as set above.
        if ((SJBaseApplication.DRONE_TYPE == 2 || SJBaseApplication.DRONE_TYPE == 6) &&
                TextUtils.isEmpty(PlayInfo.firmwareVer)) {

            if (LanguageUtils.isChinese(this)) {
                SJBaseApplication.DRONE_TYPE = 6;
                SJBaseApplication.protocol = ProtocolEnum.HACK_FLY;
            } else {
                SJBaseApplication.DRONE_TYPE = 2;
                SJBaseApplication.protocol = ProtocolEnum.SJ;
            }

        }
    }

    /**
     * Runs after the control-button permission request. A refusal only shows a toast; the checks
     * below still run either way.
     */
    Consumer<Boolean> consumer = granted -> {
        LogUtils.i(granted);
        if (granted) {
        } else {
            showToast(R.string.error_permissions);
        }

        // If GPS is off the system location settings open and no control screen starts; the user
        // has to tap the button again afterwards.
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        //GPS定位是否打开
        boolean isGPS = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!isGPS) {
            showToast(R.string.检测到未开启GPS定位服务);
            LogRecordUtils.addLog("检测到未开启GPS定位服务,请打开定位");
            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            return;
        }
        //蓝牙是否打开
        boolean isBluetooth = BluetoothAdapter.getDefaultAdapter().isEnabled();
        // Same pattern for Bluetooth: open the settings and return without launching anything.
        if (!isBluetooth) {
            showToast(R.string.检测到未开启蓝牙);
            LogRecordUtils.addLog("检测到未开启蓝牙,请打开蓝牙");
            startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
            return;
        }
        // Prepares storage and location, saves the current DRONE_TYPE so the next launch restores
        // it, then picks the control activity from the protocol.
        MyApplication.getInstance().initMainSaveFilePath();
        LocationUpdateManager.getInstance().init(WelcomeActivity.this);
        SpManager.getInstance().setDroneType(SJBaseApplication.DRONE_TYPE);
        LogRecordUtils.addLog("无人机型号= " + SJBaseApplication.DRONE_TYPE);
        LogUtils.d("无人机型号", SJBaseApplication.DRONE_TYPE);
        if (MyApplication.protocol == ProtocolEnum.HACK_FLY) {
            startActivity(ControlHyActivity.class);
        } else {
            startActivity(ControlFActivity.class);
        }
    };

    /**
     * Error handler shared by every permission request in onStartControlUI; it logs the throwable
     * and shows the same toast as a refusal.
     */
    Consumer<Throwable> throwable = throwable -> {
        LogUtils.e(throwable);
        showToast(R.string.error_permissions);
    };


    /**
     * Opens the video editor's selection screen on the app save path, but only when all requested
     * permissions are granted.
     */
    Consumer<Boolean> consumerMediaEdit = granted -> {
        LogUtils.i(granted);
        if (granted) {
            MyApplication.getInstance().initMainSaveFilePath();
            Intent intent = SelectActivity.intent(getContext(), MyApplication.SAVE_PATH);
            startActivity(intent);
        } else {
            Toast.makeText(getContext(), getString(R.string.error_permissions), Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Start-up path used from initListener. On a grant it prepares the save path and location
     * updates without opening another screen.
     */
    Consumer<Boolean> consumerLocation = granted -> {
        LogUtils.i(granted);
        if (granted) {
            MyApplication.getInstance().initMainSaveFilePath();
            LocationUpdateManager.getInstance().init(WelcomeActivity.this);
        } else {
            Toast.makeText(getContext(), getString(R.string.error_permissions), Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Requests a permission set that depends on the API level and delivers one combined Boolean to
     * the given consumer on the main thread. Level 33 and up asks for the media read permissions
     * instead of external storage. Level 31 and up also adds Bluetooth scan.
     */
    public void onStartControlUI(Consumer<Boolean> consumer) {
        if (Build.VERSION.SDK_INT >= 33) {
            disposable = new RxPermissions(this)
                    .request(Manifest.permission.READ_MEDIA_IMAGES,
                            Manifest.permission.READ_MEDIA_AUDIO,
                            Manifest.permission.READ_MEDIA_VIDEO,
                            Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.BLUETOOTH_SCAN,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(consumer, throwable);
        } else if (Build.VERSION.SDK_INT >= 31) {
            disposable = new RxPermissions(this)
                    .request(Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.BLUETOOTH_SCAN,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(consumer, throwable);
        } else {
            disposable = new RxPermissions(this)
                    .request(Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(consumer, throwable);
        }
    }

    /**
     * Creates a fresh single-thread scheduler only when none is running, so repeated manual picks
     * do not stack loops. The counter is reset so the new loop gets its full run.
     */
    private void startFixHackService() {
        if (mExecutorService == null || mExecutorService.isShutdown()) {
            mExecutorService = Executors.newSingleThreadScheduledExecutor();
        }
        if (fixedHackFuture == null) {
            fixedHackCounter = 0;
            // First run after 50 ms, then every 100 ms. fixedHackTask cancels itself once its
            // counter passes 20, so fixedHackFly is called 21 times, over roughly 2.05 s.
            fixedHackFuture = mExecutorService.scheduleAtFixedRate(fixedHackTask, 50, 100, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * shutdown() lets any task already running finish. Nulling the field lets startFixHackService
     * build a new executor next time.
     */
    private void closeFixHackService() {
        if (mExecutorService != null) {
            mExecutorService.shutdown();
            mExecutorService = null;
        }
    }

    /**
     * cancel(false) does not interrupt a run in progress; it only stops later runs.
     */
    public void stopHackFix() {
        if (fixedHackFuture != null) {
            fixedHackFuture.cancel(false);
            fixedHackFuture = null;
        }
    }

    /**
     * Depends on mExecutorService having been created by startFixHackService. Because the future
     * is checked for null, a second trigger does not start a second request loop.
     */
    private void startRequestTask() {
        if (fixedRequestFuture == null) {
            fixedRequestFuture = mExecutorService.scheduleAtFixedRate(requestTask, 50, 200, TimeUnit.MILLISECONDS);
        }
    }

    public void stopFixedRequest() {
        if (fixedRequestFuture != null) {
            fixedRequestFuture.cancel(false);
            fixedRequestFuture = null;
        }
    }

    //组装34字节的请求命令，末字节为第1~32字节的异或校验
    private void startRequest() {

        //0
        byte[] cmds = new byte[34];
        // Byte 0 is a header and is left out of the checksum. Bytes 1 and 2 follow, then two
        // 12-byte ASCII fields. Bytes 27 to 32 stay zero.
        cmds[0] = 0x68;

        //1-2
        cmds[1] = 0x7e;
        cmds[2] = 0x1e;

        //3-14
        byte[] filledCmd = "HF-XX-XXXXXX".getBytes();
        // Each literal is exactly 12 ASCII bytes, which fills the range 3 to 14 here and 15 to 26
        // below with no padding.
        System.arraycopy(filledCmd, 0, cmds, 3, 12);

        //15-26
        byte[] filledValue = "000.000.0000".getBytes();
        System.arraycopy(filledValue, 0, cmds, 15, 12);

        // XOR over indexes 1 through 32. The zero bytes 27 to 32 do not change it. Example: if
        // only two covered bytes were 0x01 and 0x03, the checksum would be 0x02.
        byte checknum = 0;
        for (int i = 1; i <= 32; i++) {
            checknum ^= cmds[i];
        }
        //33
        cmds[33] = checknum;
        // Written over TCP through the application singleton every 200 ms while fixedRequestFuture
        // is active.
        SJBaseApplication.getInstance().writeTCPCmd(cmds);
    }

    /**
     * Runs on the scheduler thread. The counter check ends the loop by itself, even if no device
     * message ever arrives to stop it.
     */
    private final Runnable fixedHackTask = new Runnable() {
        @Override
        public void run() {
            SJBaseApplication.fixedHackFly();
            fixedHackCounter++;
            if (fixedHackCounter > 20) {
                stopHackFix();
            }
        }
    };
    private ScheduledFuture<?> fixedHackFuture;
    private int fixedHackCounter;
    /**
     * Method reference so the same 34-byte packet is rebuilt and sent on every scheduled run.
     */
    private final Runnable requestTask = this::startRequest;
    private ScheduledFuture<?> fixedRequestFuture;
    private ScheduledExecutorService mExecutorService;


    /**
     * Message type 5042 replaces the 100 ms loop with the 200 ms request loop on the same
     * executor. Types 3005 and 5043 stop both loops and shut down the executor. Type 2028 expects
     * at least four status bytes.
     */
    @Override
    public void data(int type, byte[] data) {
        if (type == 5042) {
            stopHackFix();
            startRequestTask();
        } else if (type == 3005 || type == 5043) {
            // All scheduled work ends here, so a later manual pick must call startFixHackService
            // again to create a new executor.
            stopHackFix();
            stopFixedRequest();
            closeFixHackService();
        } else if (type == 2028) {
            // Each of the four bytes is read as a 0 or 1 flag: remote Wi-Fi, data coming back from
            // the aircraft, the remote's serial link, and one or several remotes connected. Any
            // other value adds no text for that byte.
            StringBuilder sb = new StringBuilder();
            if (data[0] == 0) {
                sb.append("遥控器wifi正常,");
            } else if (data[0] == 1) {
                sb.append("遥控器wifi断开,");
            }
            if (data[1] == 0) {
                sb.append("飞机过来数据正常\n");
            } else if (data[1] == 1) {
                sb.append("遥控器未收到飞机返回通信数据\n");
            }
            if (data[2] == 0) {
                sb.append("遥控器端串口通信数据正常\n");
            } else if (data[2] == 1) {
                sb.append("遥控器端串口通信数据不正常\n");
            }
            if (data[3] == 0) {
                sb.append("飞机端有一个遥控器在连");
            } else if (data[3] == 1) {
                sb.append("飞机端有多个遥控器在连");
            }
            mTvUsbRcState.setText(sb.toString());
        }
    }

    /**
     * Single ButterKnife click entry point, dispatching on the view id. The control button is
     * handled separately through RxView.
     */
    @OnClick({R.id.version_tv, R.id.product_name_tv, R.id.learn_btn, R.id.video_editor_btn, R.id.support_btn, R.id.btn_wifi_reset, R.id.content_layout})
    protected void onClick(View v) {
        int i = v.getId();
        if (i == R.id.product_name_tv) {
            selectedDeviceType(v);

        } else if (i == R.id.learn_btn) {
            // Which products get the promotional video depends on whether the device language is
            // Chinese; for other products the button does nothing.
            if (LanguageUtils.isChinese(this)) {
                if (SJBaseApplication.PRODUCTS_TYPE == ProductsType.F11s
                        || SJBaseApplication.PRODUCTS_TYPE == ProductsType.F7s
                        || SJBaseApplication.PRODUCTS_TYPE == ProductsType.F22s
                        ||SJBaseApplication.PRODUCTS_TYPE == ProductsType.F22_S2_PRO_add
                        ||SJBaseApplication.PRODUCTS_TYPE == ProductsType.F22_S3_PRO) {
                    NetworkVideoPlayActivity.play(WelcomeActivity.this, VideoUrls.getPublicity());
                }
            } else {
                if (SJBaseApplication.PRODUCTS_TYPE == ProductsType.F11
                        || SJBaseApplication.PRODUCTS_TYPE == ProductsType.F7
                        || SJBaseApplication.PRODUCTS_TYPE == ProductsType.F22
                        ||SJBaseApplication.PRODUCTS_TYPE == ProductsType.F22_S3_PRO
                        ||SJBaseApplication.PRODUCTS_TYPE == ProductsType.F11s_4K_PRO_add) {
                    NetworkVideoPlayActivity.play(WelcomeActivity.this, VideoUrls.getPublicity());
                }
            }
        } else if (i == R.id.support_btn) {
            startActivity(SupportItemActivity.class);

        } else if (i == R.id.video_editor_btn) {
            onStartControlUI(consumerMediaEdit);

        } else if (i == R.id.content_layout) {
            // Hidden gesture: six background taps, each within 500 ms of the one before, open the
            // remote log list. The first tap only sets the time, and taps two to six raise the
            // count from 1 to 5.
            long currentTime = System.currentTimeMillis();
            if (currentTime - bgClickTime < 500) {
                bgClickCount++;
                if (bgClickCount >= 5) {
                    bgClickCount = 0;
                    startActivity(RCLogListActivity.class);
                }
            } else {
                bgClickCount = 0;
            }
            bgClickTime = currentTime;
        } else if (i == R.id.version_tv) {
            long currentTime = System.currentTimeMillis();
            // Same six-tap gesture on the version label. It shows the remote status line and
            // starts the 2 s status polling.
            if (currentTime - versionClickTime < 500) {
                versionClickCount++;
                if (versionClickCount >= 5) {
                    versionClickCount = 0;
                    mTvUsbRcState.setVisibility(View.VISIBLE);

                    UsbWriteCommands.readRemoteControlStatus();
                    // Removing pending messages before posting keeps only one status loop alive,
                    // however many times the gesture is repeated.
                    myHandler.removeMessages(GET_USB_RC_STATE);
                    myHandler.sendEmptyMessageDelayed(GET_USB_RC_STATE, 2000);
                }
            } else {
                versionClickCount = 0;
            }
            versionClickTime = currentTime;

        }
    }

    /**
     * Opens the product list only on a double tap: two taps less than 500 ms apart. A single tap,
     * or a tap after a longer pause, just records the time and returns.
     */
    private void selectedDeviceType(View v) {

        long currentTime = System.currentTimeMillis();
        if (currentTime - droneClickTime > 500) {
            droneClickCount = 0;
            droneClickTime = currentTime;
            return;
        } else {
            droneClickCount++;
            if (droneClickCount < 1) {
                droneClickTime = currentTime;
                return;
            }
            droneClickCount = 0;
            droneClickTime = currentTime;
        }


        // popview
        if (productSelectPw == null) {
            // A ScrollView around a vertical LinearLayout lets a long product list scroll inside
            // the popup.
            ScrollView mScrollView = new ScrollView(getContext());
            LinearLayout mLinearLayout = new LinearLayout(getContext());
            mLinearLayout.setOrientation(LinearLayout.VERTICAL);
            mLinearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            mLinearLayout.setBackgroundResource(R.drawable.product_name_select_bg);

            // Resolves the theme's selectable background so that each row shows touch feedback.
            TypedValue typedValue = new TypedValue();
            getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);
            int[] attribute = new int[]{android.R.attr.selectableItemBackground};
            TypedArray array = getContext().getTheme().obtainStyledAttributes(typedValue.resourceId, attribute);

            for (int i = 0; i < mProductsList.size(); i++) {
                TextView flightName = new TextView(getContext());
                flightName.setId(R.id.product_item);
                flightName.setTag(mProductsList.get(i).getType());
                flightName.setTextSize(16);
                flightName.setGravity(Gravity.CENTER);
                flightName.setText(mProductsList.get(i).getProduct());
                flightName.setTextColor(Color.WHITE);
                flightName.setBackground(array.getDrawable(0));

                // Each row is as tall as the anchor view, and the popup below is as wide as it, so
                // the list lines up with the product name.
                mLinearLayout.addView(flightName, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, v.getHeight()));

                // White 2-pixel separators go only between rows, never after the last one.
                if (i != mProductsList.size() - 1) {
                    View view = new View(getContext());
                    view.setBackgroundColor(Color.WHITE);
                    LinearLayout.LayoutParams lineLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2);
                    mLinearLayout.addView(view, lineLp);
                }

                flightName.setOnClickListener(this::deviceItems);
            }
            array.recycle();
            mScrollView.addView(mLinearLayout);

            // Focusable and outside-touchable with a transparent background, so tapping elsewhere
            // closes the popup.
            productSelectPw = new PopupWindow(mScrollView,
                    v.getWidth(),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            productSelectPw.setFocusable(true);
            productSelectPw.setBackgroundDrawable(new ColorDrawable(0));
            productSelectPw.setOutsideTouchable(true);
        }

        int xoff = 0;
        int yoff = 10;
        // Shown 10 pixels below the anchor with no horizontal shift.
        productSelectPw.showAsDropDown(v, xoff, yoff);
    }

    /**
     * Handles a pick from the popup. The row tag holds its ProductsType, and the pick sets the
     * label, DRONE_TYPE, protocol and saved preference.
     */
    private void deviceItems(View v) {
        ProductsType productType = (ProductsType) v.getTag();
        //手动设置的要将type假如进去，方面下次重新加入进去
        setProductName(productType);
        // The popup is only dismissed, not discarded, so the next double tap shows the same rows.
        if (productSelectPw != null) {
            productSelectPw.dismiss();
        }

        // Cleared first so that only the F11s path with a known firmware version ends with relay
        // support enabled.
        SJBaseApplication.supportRelay = false;
        if (productType == ProductsType.F11) {
            SJBaseApplication.DRONE_TYPE = 1;
            SJBaseApplication.protocol = ProtocolEnum.SJ;

        } else if (productType == ProductsType.F11s && SJBaseApplication.hyDroneInfo != null && (SJBaseApplication.hyDroneInfo.contains("F1102R") || SJBaseApplication.hyDroneInfo.contains("F11N3R"))) {
            // When the drone info already reports one of these IDs, F11s is treated as the
            // HACK_FLY type 6 whatever the language or firmware.
            SJBaseApplication.DRONE_TYPE = 6;
            SJBaseApplication.protocol = ProtocolEnum.HACK_FLY;
        } else if (productType == ProductsType.F11s) {
            // Without a firmware version the language decides, as in initDroneType. With one, the
            // choice is SJ type 2 with relay support.
            if (TextUtils.isEmpty(PlayInfo.firmwareVer)) {
                if (LanguageUtils.isChinese(this)) {
                    SJBaseApplication.DRONE_TYPE = 6;
                    SJBaseApplication.protocol = ProtocolEnum.HACK_FLY;
                } else {
                    SJBaseApplication.DRONE_TYPE = 2;
                    SJBaseApplication.protocol = ProtocolEnum.SJ;
                }
            } else {
                SJBaseApplication.DRONE_TYPE = 2;
                SJBaseApplication.protocol = ProtocolEnum.SJ;
                SJBaseApplication.supportRelay = true;
            }
        } else if (productType == ProductsType.F7) {
            SJBaseApplication.DRONE_TYPE = 3;
            SJBaseApplication.protocol = ProtocolEnum.HACK_FLY;
        } else if (productType == ProductsType.F7s) {
            SJBaseApplication.DRONE_TYPE = 5;
            SJBaseApplication.protocol = ProtocolEnum.HACK_FLY;
        } else if (productType == ProductsType.F5) {
            SJBaseApplication.DRONE_TYPE = 7;
            SJBaseApplication.protocol = ProtocolEnum.HACK_FLY;
        } else if (productType == ProductsType.F5s_PRO_add) {
            SJBaseApplication.DRONE_TYPE = 8;
            SJBaseApplication.protocol = ProtocolEnum.HACK_FLY;
        } else if (productType == ProductsType.F5_PRO) {
            SJBaseApplication.DRONE_TYPE = 11;
            SJBaseApplication.protocol = ProtocolEnum.HACK_FLY;
        } else if (productType == ProductsType.F5s_PRO) {
            SJBaseApplication.DRONE_TYPE = 12;
            SJBaseApplication.protocol = ProtocolEnum.HACK_FLY;
        } else if (productType == ProductsType.F22) {
            SJBaseApplication.DRONE_TYPE = 10;
            SJBaseApplication.protocol = ProtocolEnum.HACK_FLY;
        } else if (productType == ProductsType.F22s) {
            SJBaseApplication.DRONE_TYPE = 9;
            SJBaseApplication.protocol = ProtocolEnum.HACK_FLY;
        } else if (productType == ProductsType.F11_S2_PRO) {
            SJBaseApplication.DRONE_TYPE = 13;
            SJBaseApplication.protocol = ProtocolEnum.HACK_FLY;
        } else if (productType == ProductsType.F11_S3_PRO) {
            SJBaseApplication.DRONE_TYPE = 14;
            SJBaseApplication.protocol = ProtocolEnum.HACK_FLY;
        } else if (productType == ProductsType.F11s_4K_PRO_add) {
            SJBaseApplication.DRONE_TYPE = 15;
            SJBaseApplication.protocol = ProtocolEnum.HACK_FLY;
        } else if (productType == ProductsType.F22_S2_PRO) {
            SJBaseApplication.DRONE_TYPE = 16;
            SJBaseApplication.protocol = ProtocolEnum.HACK_FLY;
        } else if(productType == ProductsType.F22_S3_PRO){
            SJBaseApplication.DRONE_TYPE = 17;
            SJBaseApplication.protocol = ProtocolEnum.HACK_FLY;
        } else if(productType == ProductsType.F22_S2_PRO_add){
            SJBaseApplication.DRONE_TYPE = 18;
            SJBaseApplication.protocol = ProtocolEnum.HACK_FLY;
        }else if(productType == ProductsType.F5_S3_PRO){
            SJBaseApplication.DRONE_TYPE = 19;
            SJBaseApplication.protocol = ProtocolEnum.HACK_FLY;
        }
        // Saved right away, so the pick survives a restart even if the control screen is never
        // opened.
        SpManager.getInstance().setDroneType(SJBaseApplication.DRONE_TYPE);

        // A HACK_FLY pick starts the 100 ms background loop that data() later stops or swaps for
        // the request loop.
        if (SJBaseApplication.protocol == ProtocolEnum.HACK_FLY) {
            startFixHackService();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The device messages reach data() while this screen is in front.
        MyApplication.getInstance().setAnalysisListener(this);
        // Resets the video filter to its source type each time this screen comes back into view.
        ParamsManager.getInstance().setFilterType(FilterType.SOURCE);
    }
}
