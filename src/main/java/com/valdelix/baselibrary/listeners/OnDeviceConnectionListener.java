/*
 * Callback contract for external device connection and disconnection events, and for changes in
 * internet reachability together with the network type.
 */
package com.valdelix.baselibrary.listeners;

import com.valdelix.baselibrary.connect.ExternalDevType;
import com.valdelix.baselibrary.connect.InternetStatus;
import com.valdelix.baselibrary.connect.NetworkType;

public interface OnDeviceConnectionListener {
    void onDeviceConnection(ExternalDevType type);
    void onDeviceDisconnection(ExternalDevType type);
    /***
     * Internet access has changed
     */
    void onInternetAccessChanged(InternetStatus internetStatus, NetworkType networkType);
}
