/*
 * Told when a recording starts and when it stops.
 */
package com.valdelix.baselibrary.listeners;

public interface OnRecordListener {
    void onStart();

    void onStop();
}
