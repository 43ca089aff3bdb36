/*
 * Scans for Bluetooth LE advertisements that carry Remote ID (service data UUID 0xFFFA whose first
 * byte is the OpenDroneID app code 0x0D) and hands each one's service data to the
 * OpenDroneIdDataManager. startScan/stopScan follow the screen's onResume/onPause.
 */
package com.sj.baselibrary.bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.ParcelUuid;

import com.valdelix.baselibrary.utils.LogUtils;

import java.util.Collections;
import java.util.List;

/**
 * scanner holds the running scan's scanner and is null otherwise, so stopScan does nothing when
 * startScan returned early or was never called. One ScanCallback serves both start and stop,
 * because stopScan must be given the callback that began the scan. The ScanFilter lets the system
 * drop other advertisements; the callback only checks that a record and its service data are
 * present.
 */
public class BluetoothScanner {

    private static final ParcelUuid SERVICE_UUID = ParcelUuid.fromString("0000fffa-0000-1000-8000-00805f9b34fb");
    /**
     * Matched against the service data with a one-byte mask, so only the first byte must equal it
     * and the rest may be anything.
     */
    private static final byte[] APP_CODE = {0x0D};

    private final Activity activity;
    private final OpenDroneIdDataManager dataManager;
    private BluetoothLeScanner scanner;

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            ScanRecord record = result.getScanRecord();
            if (record == null) {
                return;
            }
            byte[] data = record.getServiceData(SERVICE_UUID);
            if (data != null) {
                dataManager.receiveDataBluetooth(data, result);
            }
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            // Batched results take the same path as single ones, so both decode alike.
            for (ScanResult result : results) {
                onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            LogUtils.e("Remote ID scan failed", errorCode);
        }
    };

    public BluetoothScanner(Activity activity, OpenDroneIdDataManager dataManager) {
        this.activity = activity;
        this.dataManager = dataManager;
    }

    /** Null when the device has no Bluetooth. */
    public BluetoothAdapter getBluetoothAdapter() {
        // getSystemService gives null where the service doesn't exist.
        BluetoothManager manager = activity.getSystemService(BluetoothManager.class);
        return manager == null ? null : manager.getAdapter();
    }

    public void startScan() {
        BluetoothAdapter adapter = getBluetoothAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            return;
        }
        // getBluetoothLeScanner returns null while Bluetooth is off, hence the second check.
        scanner = adapter.getBluetoothLeScanner();
        if (scanner == null) {
            return;
        }
        ScanFilter filter = new ScanFilter.Builder()
                .setServiceData(SERVICE_UUID, APP_CODE, new byte[]{(byte) 0xFF})
                .build();
        // Low latency scans most often and draws the most power; the scan runs until stopScan.
        ScanSettings settings = new ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                .build();
        try {
            scanner.startScan(Collections.singletonList(filter), settings, scanCallback);
        } catch (SecurityException e) {
            // BLUETOOTH_SCAN not granted (Android 12 and later).
            LogUtils.e("Remote ID scan not permitted", e);
            // Cleared so stopScan won't try to stop a scan that never started.
            scanner = null;
        }
    }

    public void stopScan() {
        if (scanner == null) {
            return;
        }
        try {
            scanner.stopScan(scanCallback);
        } catch (SecurityException | IllegalStateException e) {
            // Permission withdrawn or Bluetooth turned off meanwhile.
            LogUtils.e("Remote ID scan stop", e);
        }
        // Cleared even when stopping threw, so the next startScan fetches a fresh scanner.
        scanner = null;
    }
}
