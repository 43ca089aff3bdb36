/*
 * Screen that scans for drones over Bluetooth and lists them. onCreate builds the view model and a
 * data manager. Whenever the data manager reports a new aircraft, it pushes a fresh snapshot of
 * its aircraft map into the view model. initialize runs when a Bluetooth adapter exists and is
 * enabled, or when the enable prompt is accepted. It shows the aircraft count in the title and
 * installs the DeviceList fragment. Between onResume and onPause, scanning runs along with a
 * one-second loop that refreshes every aircraft, and onPause must undo both.
 */
package com.sj.baselibrary.bluetooth.ui;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.sj.baselibrary.R;
import com.sj.baselibrary.bluetooth.BluetoothScanner;
import com.sj.baselibrary.bluetooth.OpenDroneIdDataManager;
import com.sj.baselibrary.bluetooth.data.AircraftObject;
import com.valdelix.baselibrary.base.BaseActivity;

import java.util.Locale;
import java.util.Set;

/**
 * 蓝牙扫描无人机
 */
public class BluetoothActivity extends BaseActivity {

    private int REQUEST_ENABLE_BT = 1;
    private TextView tvTitle;
    private BluetoothScanner btScanner;
    //bt的广播回调 解析结果 进行存储
    private OpenDroneIdDataManager dataManager;
    private AircraftViewModel mModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bluetooth);

        findViewById(R.id.btn_back).setOnClickListener((view) -> {
            finish();
        });
        tvTitle = findViewById(R.id.tv_title);
        // Scoped to this activity, so the same instance survives configuration changes.
        mModel = new ViewModelProvider(BluetoothActivity.this).get(AircraftViewModel.class);
        dataManager = new OpenDroneIdDataManager(new OpenDroneIdDataManager.Callback() {
            @Override
            public void onNewAircraft(AircraftObject newAircraft) {
                // Republishes the whole map rather than only newAircraft, so the view model always
                // holds a complete snapshot.
                mModel.setAllAircraft(dataManager.getAircraft());
            }
        });

        // 获取蓝牙适配器
        btScanner = new BluetoothScanner(this, dataManager);
        BluetoothAdapter bluetoothAdapter = btScanner.getBluetoothAdapter();
        // A null adapter means the device has no Bluetooth, so the screen shows a toast and
        // closes.
        if (bluetoothAdapter != null) {
            if (!bluetoothAdapter.isEnabled()) {
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                // On this path onActivityResult calls initialize once the prompt's result comes
                // back accepted, tagged with REQUEST_ENABLE_BT.
                startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
            } else
                initialize();
        } else {
            showToast(getString(R.string.bt_not_supported));
            finish();
        }


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ENABLE_BT && resultCode == RESULT_OK)
            initialize();
    }

    private void initialize() {

        // Seeds the view model with aircraft already collected before the observer attaches.
        mModel.setAllAircraft(dataManager.getAircraft());
        Observer<Set<AircraftObject>> setObserver = acftSet -> {
            if (null == acftSet) {
                return;
            }
            // Locale.US keeps the digits ASCII whatever the device locale is; for example, 3
            // aircraft gives "Drones 3".
            tvTitle.setText(String.format(Locale.US,"Drones %d", acftSet.size()));
        };
        mModel.getAllAircraft().observe(this, setObserver);

        addDeviceList();
    }


    public void addDeviceList() {
        Fragment deviceList = new DeviceList();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.holder, deviceList)
                .commitAllowingStateLoss();
    }

    private Handler handler;
    private Runnable runnableCode;

    @Override
    protected void onResume() {

        // Created on the main thread, so the runnable runs there and can call setValue.
        handler = new Handler();
        runnableCode = () -> {
            for (AircraftObject ao : dataManager.aircraft.values()) {
                ao.updateShadowBasicId();
                // Setting the unchanged value again makes its observers run, which refreshes the
                // display each tick.
                ao.connection.setValue(ao.connection.getValue());
            }
            // Reschedules itself, giving a loop at one-second intervals that runs until onPause
            // removes it.
            handler.postDelayed(runnableCode, 1000);
        };
        handler.post(runnableCode);
        // start BLE scanning
        if (null != btScanner)
            btScanner.startScan();
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (null != btScanner)
            btScanner.stopScan();
        // Stops the refresh loop; handler is always set here because onResume runs before onPause.
        handler.removeCallbacks(runnableCode);
        super.onPause();
    }

}
