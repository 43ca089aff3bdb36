/*
 * Told whether switching VR (split-screen) mode turned it on or off.
 */
package com.valdelix.baselibrary.listeners;

public interface OnSwitchVRModeListener {
    void onOpen();

    void onClose();
}
