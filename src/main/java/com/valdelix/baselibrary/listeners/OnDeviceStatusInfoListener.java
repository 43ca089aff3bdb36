/*
 * Callback that receives each DeviceStatus update from the device.
 */
package com.valdelix.baselibrary.listeners;

import com.valdelix.sdk.DeviceStatus;

public interface OnDeviceStatusInfoListener {
    void onDeviceStatus(DeviceStatus deviceStatus);
}
