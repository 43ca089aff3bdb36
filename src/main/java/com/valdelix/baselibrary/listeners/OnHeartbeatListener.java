/*
 * Link watchdog callbacks: first data seen, data stopped arriving, data back after a loss.
 */
package com.valdelix.baselibrary.listeners;

public interface OnHeartbeatListener {
    void onCommunicationSuccess();

    void onCommunicationLost();

    void onCommunicationRestore();
}
