/*
 * Finds an attached USB accessory whose manufacturer is "vison", gets permission to use it, and
 * reports connection and disconnection to one listener. requestUsbAccessory registers a receiver
 * for two actions. A USB state broadcast is debounced and then restarts a single-thread scan. The
 * scan polls the accessory list every 300 ms for a limited number of rounds. The first accessory
 * it finds flips the atomic status from NOT to HAS, stops the scan, and then either asks for
 * permission or reports the connection directly. A one-entry map keyed by the manufacturer caches
 * the last accessory found for hasDevice, getUsbAccessory and getParcelFileDescriptor.
 */
package com.valdelix.baselibrary.connect.manager;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.ParcelFileDescriptor;

import com.valdelix.baselibrary.base.BaseApplication;
import com.valdelix.baselibrary.connect.ExternalDevType;
import com.valdelix.baselibrary.listeners.OnDeviceConnectionListener;
import com.valdelix.baselibrary.log.LogManager;
import com.valdelix.baselibrary.model.ConfigureInfo;
import com.valdelix.baselibrary.utils.LogUtils;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * USB外设类
 */
public class UsbDeviceManager {

    /**
     * Compared with equals, so the manufacturer must match exactly, case included; the same string
     * is the only key ever used in mUsbAccessoriesMap.
     */
    private final String MANUFACTURER = "vison";
    private static final String ACTION_USB_STATE = "android.hardware.usb.action.USB_STATE";       // USB状态变化
    /**
     * The same action goes into the receiver's filter and into the PendingIntent in
     * requestPermission, so the permission result comes back through UsbReceiver.
     */
    private static final String ACTION_USB_PERMISSION = "com.valdelix.usb.permission";   // USB权限请求
    /**
     * Holds at most one accessory, under MANUFACTURER; it is cleared when no accessory is listed
     * and on unregister.
     */
    private final ConcurrentHashMap<String, UsbAccessory> mUsbAccessoriesMap = new ConcurrentHashMap<>();
    private UsbReceiver mUsbReceiver;
    /**
     * volatile so the double-checked locking in getInstance never hands out a partly constructed
     * instance.
     */
    private volatile static UsbDeviceManager mInstance;
    private final UsbManager mUsbManager;

    public final static int USB_DEVICE_NOT = 0;
    public final static int USB_DEVICE_HAS = 1;

    /**
     * Atomic so the compareAndSet calls in the scan task fire connect and disconnect only once per
     * transition; onUpdateUsbAccessory resets it to NOT.
     */
    private final AtomicInteger mUsbDeviceStatus = new AtomicInteger(USB_DEVICE_NOT);
    private OnDeviceConnectionListener onUsbDeviceConnectionListener;

    public static UsbDeviceManager getInstance() {
        if (mInstance == null) {
            synchronized (UsbDeviceManager.class) {
                if (mInstance == null) {
                    mInstance = new UsbDeviceManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * BaseApplication must already exist before the first getInstance call.
     */
    private UsbDeviceManager() {
        mUsbManager = (UsbManager) BaseApplication.getInstance().getSystemService(Context.USB_SERVICE);
    }

    /**
     * Only registers the receiver; no scan runs until a USB state broadcast arrives.
     */
    public void requestUsbAccessory(OnDeviceConnectionListener usbDeviceConnectionListener) {
        this.onUsbDeviceConnectionListener = usbDeviceConnectionListener;
        mMaxFindTask = ConfigureInfo.MAX_FIND_USB_COUNT;
        mUsbReceiver = new UsbReceiver(onUsbAccessoryListener);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_USB_STATE);
        filter.addAction(ACTION_USB_PERMISSION);

        // From API 26 the overload that takes flags is used, to pass RECEIVER_EXPORTED.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            BaseApplication.getInstance().registerReceiver(mUsbReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            BaseApplication.getInstance().registerReceiver(mUsbReceiver, filter);
        }
    }

    /**
     * The receiver goes first so that no late broadcast restarts a scan; after that the scan
     * stops, the cache clears and the status resets, without notifying the listener.
     */
    public void unregisterUsbAccessory() {
        if (mUsbReceiver != null) {
            BaseApplication.getInstance().unregisterReceiver(mUsbReceiver);
            mUsbReceiver = null;
        }
        stopScanUsbAccessory();
        mUsbAccessoriesMap.clear();
        mUsbDeviceStatus.set(USB_DEVICE_NOT);
    }


    /*===================================================以下接收USB设备广播==========================================================*/
    private static class UsbReceiver extends BroadcastReceiver {

        private final OnUsbAccessoryListener usbAccessoryListener;

        public UsbReceiver(OnUsbAccessoryListener usbAccessoryListener) {
            this.usbAccessoryListener = usbAccessoryListener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any exception from the listener is logged and swallowed, so one failed broadcast
            // does not end the receiver.
            try {
                String action = intent.getAction();
                LogManager.getInstance().addDisplayLog("UsbReceiver: action = " + action);

                if (ACTION_USB_STATE.equals(action)) {
                    usbAccessoryListener.onUpdateUsbAccessory();
                } else if (ACTION_USB_PERMISSION.equals(action)) {
                    LogUtils.d("ACTION_USB_PERMISSION ");
                    usbAccessoryListener.onUsbAccessoryPermission();
                }
            } catch (Exception e) {
                LogManager.getInstance().addExceptionLog(e);
                LogUtils.e("UsbReceiver", "Error receiving USB broadcast", e);
            }
        }
    }

    public interface OnUsbAccessoryListener {

        /**
         * 当有USB设备状态更新到来时
         */
        void onUpdateUsbAccessory();

        /**
         * 当请求USB配件的权限的结果返回时
         */
        void onUsbAccessoryPermission();
    }

    /*===================================================以下扫描USB设备==========================================================*/

    private final OnUsbAccessoryListener onUsbAccessoryListener = new OnUsbAccessoryListener() {
        @Override
        public void onUpdateUsbAccessory() {
            // Debounce: a broadcast within 500 ms of the last handled one is ignored. For example,
            // with the last at 1000, one at 1400 returns (1500 > 1400) and one at 1500 is handled.
            long newTime = System.currentTimeMillis();
            if(mReceivedUsbStateTime+500>newTime){
                return;
            }
            mReceivedUsbStateTime = newTime;
            LogManager.getInstance().addDisplayLog("UsbReceiver: 接收到USB_STATE状态变化,开始检测，旧状态" + mUsbDeviceStatus.get());
            // The reset lets the next scan's NOT to HAS compareAndSet fire again. Stop comes
            // before start because startScanUsbAccessory does nothing while an executor is
            // running; this forces a fresh scan with the counter at 0.
            mUsbDeviceStatus.set(USB_DEVICE_NOT);
            stopScanUsbAccessory();
            startScanUsbAccessory();
        }

        @Override
        public void onUsbAccessoryPermission() {
            // The permission broadcast's extras are not read; the accessory list is queried again.
            // No accessory reports a disconnection, and a denied permission is only logged.
            UsbAccessory usbAccessory = findDevices();
            LogManager.getInstance().addDisplayLog("UsbReceiver: 当请求USB配件权限的结果返回时，" + usbAccessory);
            if (usbAccessory != null) {
                if (hasPermission(usbAccessory)) {
                    LogUtils.d("用户授权成功,开始通信");
                    LogManager.getInstance().addDisplayLog("UsbReceiver: 用户授权USB外设权限成功,开始通信");
                    if (onUsbDeviceConnectionListener != null)
                        onUsbDeviceConnectionListener.onDeviceConnection(ExternalDevType.USB);
                } else {
                    LogUtils.d("用户授权失败！请授权USB外设权限");
                    LogManager.getInstance().addDisplayLog("UsbReceiver: 用户授权失败！请授权USB外设权限");
                }
            } else {
                if (onUsbDeviceConnectionListener != null)
                    onUsbDeviceConnectionListener.onDeviceDisconnection(ExternalDevType.USB);
            }

        }
    };

    private ScheduledExecutorService mUsbAccessoryService;
    /**
     * Number of scan runs before the scan gives up; requestUsbAccessory resets it from
     * ConfigureInfo.
     */
    private int mMaxFindTask = ConfigureInfo.MAX_FIND_USB_COUNT;
    private int mFindTaskCounter = 0;

    /**
     * Time of the last USB state broadcast that was handled, for the 500 ms debounce.
     */
    private long mReceivedUsbStateTime = 0;

    /**
     * 开始寻找USB设备的任务（定时任务）
     */
    private void startScanUsbAccessory() {
        // Keeps a single executor at a time; a call during a scan has no effect.
        if (mUsbAccessoryService == null || mUsbAccessoryService.isShutdown()) {
            LogManager.getInstance().addDisplayLog("UsbReceiver: 开始扫描USB设备");
            mFindTaskCounter = 0;
            mUsbAccessoryService = Executors.newSingleThreadScheduledExecutor();
            // First run after 10 ms, then 300 ms from the end of one run to the start of the next.
            // With a limit of 10, the scan spans about 10 + 9×300 ms plus the run times.
            mUsbAccessoryService.scheduleWithFixedDelay(mFindUsbAccessoryTask, 10, 300, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * 停止寻找USB设备的任务（定时任务）
     */
    private void stopScanUsbAccessory() {
        // shutdown lets a run already under way finish but cancels later ones; called from inside
        // the task, it stops only the runs that follow.
        if (mUsbAccessoryService != null && !mUsbAccessoryService.isShutdown()) {
            LogManager.getInstance().addDisplayLog("UsbReceiver: 停止扫描USB设备");
            mUsbAccessoryService.shutdown();
            mUsbAccessoryService = null;
        }
    }

    private final Runnable mFindUsbAccessoryTask = new Runnable() {

        @Override
        public void run() {
            // Names the executor's worker thread, which shows up in logs and thread dumps.
            Thread.currentThread().setName("mFindUsbAccessoryTask");

            LogManager.getInstance().addDisplayLog("UsbReceiver: mFindTaskCounter = " + mFindTaskCounter);
            UsbAccessory usbAccessory = findDevices();
            if (usbAccessory != null) {
                LogManager.getInstance().addDisplayLog("UsbReceiver: 有USB设备,当前状态：= " + mUsbDeviceStatus.get());
                LogUtils.d("有USB设备 状态：", mUsbDeviceStatus.get());
                // Only the first find after a reset acts; runs that see HAS already set do
                // nothing.
                if (mUsbDeviceStatus.compareAndSet(USB_DEVICE_NOT, USB_DEVICE_HAS)) {
                    // 停止扫描
                    stopScanUsbAccessory();
                    LogManager.getInstance().addDisplayLog("UsbReceiver: 停止扫描，判断有没有权限");
                    if (!hasPermission(usbAccessory)) {
                        LogManager.getInstance().addDisplayLog("UsbReceiver: 没权限，调用请求权限");
                        requestPermission(usbAccessory);
                    } else {
                        LogManager.getInstance().addDisplayLog("UsbReceiver: 有权限，直接使用");
                        if (onUsbDeviceConnectionListener != null)
                            onUsbDeviceConnectionListener.onDeviceConnection(ExternalDevType.USB);
                    }
                }

            } else {
                LogManager.getInstance().addDisplayLog("UsbReceiver: 无USB设备,当前状态：= " + mUsbDeviceStatus.get());
                LogUtils.d("无USB设备", mUsbDeviceStatus.get());
                // Clearing the cache makes hasDevice false; the compareAndSet from HAS to NOT
                // reports the disconnection once.
                mUsbAccessoriesMap.clear();
                if (mUsbDeviceStatus.compareAndSet(USB_DEVICE_HAS, USB_DEVICE_NOT)) {
                    if (onUsbDeviceConnectionListener != null) {
                        LogManager.getInstance().addDisplayLog("UsbReceiver: 设备断开，从USB_DEVICE_HAS变更为USB_DEVICE_NOT");
                        onUsbDeviceConnectionListener.onDeviceDisconnection(ExternalDevType.USB);
                    }
                }
            }

            // Counts every run, found or not. With a limit of 5, the fifth run stops the scan. If
            // the scan already stopped itself, the call is a no-op because the field is null.
            mFindTaskCounter++;
            if (mFindTaskCounter >= mMaxFindTask) {
                stopScanUsbAccessory();
            }
        }
    };

    /*===================================================以下设置USB设备或通信==========================================================*/

    /**
     * 查找制造商为MANUFACTURER的USB配件
     */
    private UsbAccessory findDevices() {
        // UsbManager returns null when no accessory is attached, which is handled like an empty
        // array.
        UsbAccessory[] usbAccessories = mUsbManager.getAccessoryList();
        if (usbAccessories == null || usbAccessories.length == 0) {
            mUsbAccessoriesMap.clear();
            return null;
        } else {
            UsbAccessory createItem = null;
            // The first accessory with a matching manufacturer wins; any others are ignored.
            for (UsbAccessory usbAccessory : usbAccessories) {
                String manufacturer = usbAccessory.getManufacturer();
                if (MANUFACTURER.equals(manufacturer)) {
                    createItem = usbAccessory;
                    break;
                }
            }
            if (createItem != null) {
                mUsbAccessoriesMap.put(MANUFACTURER, createItem);
                LogManager.getInstance().addDisplayLog("UsbReceiver: 获取到USB设备，" + createItem.toString());
            } else {
                mUsbAccessoriesMap.remove(MANUFACTURER);
            }
            // Reads from the cache. If the list is non-empty but nothing matches, the cached entry
            // is removed and the result is null.
            return mUsbAccessoriesMap.get(MANUFACTURER);
        }
    }

    /**
     * 判断是否有权限控制此设备
     */
    private boolean hasPermission(UsbAccessory usbAccessory) {
        return mUsbManager.hasPermission(usbAccessory);
    }

    /**
     * 请求权限
     */
    private void requestPermission(UsbAccessory usbAccessory) {
        LogUtils.d("请求USB配件的权限");
        LogManager.getInstance().addDisplayLog("UsbReceiver: 请求USB配件的权限");
        // The intent carries the custom action and this app's package; the system adds the
        // accessory and the grant result when it sends it.
        Intent intent = new Intent(ACTION_USB_PERMISSION);
        intent.setPackage(BaseApplication.getInstance().getPackageName());

        int pendingFlags;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // From Android 12 mutability must be stated; FLAG_MUTABLE lets the system fill in the
            // result extras. Request code 200 with FLAG_UPDATE_CURRENT reuses one PendingIntent
            // across requests.
            pendingFlags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE;
        } else {
            pendingFlags = PendingIntent.FLAG_UPDATE_CURRENT;
        }

        PendingIntent mPermissionIntent = PendingIntent.getBroadcast(BaseApplication.getInstance(), 200, intent, pendingFlags);
        mUsbManager.requestPermission(usbAccessory, mPermissionIntent);
    }

    /**
     * 判断是否有USB设备
     */
    public boolean hasDevice() {
        // Reflects only the cached accessory, not a fresh query of UsbManager.
        return mUsbAccessoriesMap.get(MANUFACTURER) != null;
    }

    /**
     * 获取USB配件
     */
    public UsbAccessory getUsbAccessory() {
        return mUsbAccessoriesMap.get(MANUFACTURER);
    }

    /**
     * 打开 USB配件 输入输出流
     */
    public ParcelFileDescriptor getParcelFileDescriptor() {
        // Returns null when nothing is cached, when permission is missing, or when openAccessory
        // throws. The caller owns a returned descriptor and must close it.
        UsbAccessory usbAccessory = getUsbAccessory();
        if (usbAccessory != null && hasPermission(usbAccessory)) {
            ParcelFileDescriptor parcelFileDescriptor = null;
            try {
                parcelFileDescriptor = mUsbManager.openAccessory(usbAccessory);
            } catch (Exception e) {
                LogManager.getInstance().addExceptionLog(e);
                LogUtils.e("Failed to open USB accessory", e.getMessage());
            }

            return parcelFileDescriptor;
        }

        return null;
    }
}
