/*
 * Tracks the Wi-Fi network (and, when asked, cellular) that the device joins, and lets callers
 * open UDP, TCP and HTTP connections bound to that network. requestNetwork registers a
 * ConnectivityManager request whose NetworkCallback classifies the network, keeps its type and
 * internet status, and reports through the private OnNetworkListener. That listener stores the
 * Network in mNetwork and passes Wi-Fi connects, disconnects and internet changes on to the
 * caller's OnDeviceConnectionListener. The socket methods read mNetwork, so they bind to the
 * tracked network only after onConnection and use default routing otherwise. unregisterNetwork
 * undoes all of this and clears mNetwork.
 */
package com.valdelix.baselibrary.connect.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.valdelix.baselibrary.base.BaseApplication;
import com.valdelix.baselibrary.connect.ExternalDevType;
import com.valdelix.baselibrary.connect.InternetStatus;
import com.valdelix.baselibrary.connect.NetworkType;
import com.valdelix.baselibrary.listeners.OnDeviceConnectionListener;
import com.valdelix.baselibrary.utils.LogUtils;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;

import javax.net.SocketFactory;

public class NetworkManager {

    private static volatile NetworkManager mInstance;

    /**
     * Double-checked locking: the volatile field makes a thread that skips the lock see a fully
     * built instance, and the second null check stops two threads from both constructing one.
     */
    public static NetworkManager getInstance() {
        if (mInstance == null) {
            synchronized (NetworkManager.class) {
                if (mInstance == null) {
                    mInstance = new NetworkManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Gates both the NetworkRequest path in requestNetwork and the Network binding in the socket
     * methods. Because the value is fixed at true, requestNetwork registers a NetworkCallback.
     */
    private final boolean isSdkInt = true;
    private final ConnectivityManager mConnectivityManager;
    private NetworkCallback mNetworkCallback;
    private NetworkReceiver mNetworkReceiver;
    /**
     * Set by onConnection and cleared by onDisconnection and unregisterNetwork. While it is null,
     * every socket and factory method falls back to default routing.
     */
    private Network mNetwork;

    private OnDeviceConnectionListener onDeviceConnectionListener;

    private NetworkManager() {
        // Taken once from the application context, so the singleton never holds an Activity.
        mConnectivityManager = (ConnectivityManager) BaseApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * The listener is stored before registration because callbacks can arrive as soon as the
     * request is made. Pair each call with unregisterNetwork so that the callback and its delayed
     * task are released.
     */
    public void requestNetwork(OnDeviceConnectionListener onDeviceConnectionListener, boolean mobileCellularNetwork) {
        this.onDeviceConnectionListener = onDeviceConnectionListener;
        if (isSdkInt) {
            // The request needs both a Wi-Fi transport and the INTERNET capability. Adding
            // cellular below lets a network on either transport satisfy it.
            NetworkRequest.Builder networkRequestBuilder =
                    new NetworkRequest.Builder()
                            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            if (mobileCellularNetwork) {
                networkRequestBuilder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);  //蜂窝，数据流量
            }
            LogUtils.d("启动网络监听");
            // The callback is given the shared onNetworkListener, so its events update mNetwork
            // and reach the caller's listener.
            mNetworkCallback = new NetworkCallback(onNetworkListener, mConnectivityManager);
            mConnectivityManager.requestNetwork(networkRequestBuilder.build(), mNetworkCallback);
        } else {
            mNetworkReceiver = new NetworkReceiver(onNetworkListener);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                BaseApplication.getInstance().registerReceiver(mNetworkReceiver, intentFilter, Context.RECEIVER_EXPORTED);
            } else {
                BaseApplication.getInstance().registerReceiver(mNetworkReceiver, intentFilter);
            }
        }
    }

    /**
     * Safe to call when nothing is registered, because each part is null-checked. Resetting the
     * status first makes any pending or racing read see UNKNOWN. Cancelling the delayed task stops
     * a late "internet unavailable" notice from firing after the callback is gone.
     */
    public void unregisterNetwork() {
        if (mNetworkReceiver != null) {
            BaseApplication.getInstance().unregisterReceiver(mNetworkReceiver);
            mNetworkReceiver = null;
        }
        if (mNetworkCallback != null) {
            mNetworkCallback.resetStatusInfo();
            mNetworkCallback.cancelDelayTask();
            mConnectivityManager.unregisterNetworkCallback(mNetworkCallback);
            mNetworkCallback = null;
        }
        LogUtils.d("注销网络监听");
        mNetwork = null;
    }

    public DatagramSocket createUdpSocket(int port) throws IOException {
        // The socket is created unbound so that it can be attached to the network before it is
        // bound to the local port, in that order.
        DatagramSocket socket = new DatagramSocket(null);   //设置绑定 IP 和 端口，需要先 new DatagramSocket
        try {
            if (mNetwork != null && isSdkInt) {
                mNetwork.bindSocket(socket);
            }
            // Uses the wildcard address. A port of 0 lets the system pick a free one.
            SocketAddress socketAddress = new InetSocketAddress(port);
            socket.bind(socketAddress);
        } catch (IOException e) {
            socket.close();
            throw e;
        }
        return socket;
    }

    public DatagramSocket createUdpSocket() throws IOException {
        // The no-argument constructor binds at once to a system-chosen port on the wildcard
        // address, and only after that is the socket tied to the network.
        DatagramSocket socket = new DatagramSocket();   //默认绑定 IP
        try {
            if (mNetwork != null && isSdkInt) {
                mNetwork.bindSocket(socket);
            }
        } catch (IOException e) {
            socket.close();
            throw e;
        }
        return socket;
    }

    /**
     * With a tracked network, the socket is bound first and then connected with connectTimeout in
     * milliseconds, where 0 means wait indefinitely. Without one, the plain constructor connects
     * and ignores connectTimeout.
     */
    public Socket createTcpSocket(InetAddress address, int port, final int connectTimeout) throws IOException {
        if (mNetwork != null && isSdkInt) {
            Socket socket = new Socket();
            try {
                mNetwork.bindSocket(socket);
                SocketAddress socketAddress = new InetSocketAddress(address, port);
                socket.connect(socketAddress, connectTimeout);
            } catch (IOException e) {
                socket.close();
                throw e;
            }
            return socket;
        } else {
            return new Socket(address, port);
        }
    }

    /**
     * With a tracked network, the host is resolved on that network, and connect here has no timeout.
     */
    public Socket createTcpSocket(String host, int port) throws IOException {
        if (mNetwork != null && isSdkInt) {
            Socket socket = new Socket();
            try {
                mNetwork.bindSocket(socket);
                SocketAddress socketAddress = new InetSocketAddress(mNetwork.getByName(host), port);    //含端口设置
                socket.connect(socketAddress);
            } catch (IOException e) {
                socket.close();
                throw e;
            }
            return socket;
        } else {
            return new Socket(host, port);
        }
    }

    /**
     * The returned factory is for HTTP clients, so their connections follow the tracked network
     * when one is set.
     */
    public SocketFactory getSocketFactory() {
        if (mNetwork != null && isSdkInt) return mNetwork.getSocketFactory();  //建立http连接
        else return SocketFactory.getDefault();
    }

    public NetworkType getCurrentNetworkType() {
        return mNetworkCallback != null ? mNetworkCallback.getCurrentNetworkType() : NetworkType.UNKNOWN;
    }

    public InternetStatus getCurrentInternetStatus() {
        return mNetworkCallback != null ? mNetworkCallback.getCurrentInternetStatus() : InternetStatus.UNKNOWN;
    }

    /**
     * Both parts must hold. For example, type WIFI with status UNAVAILABLE gives false, and so
     * does an AVAILABLE status while the type is UNKNOWN.
     */
    public boolean isNetworkAvailable() {
        return getCurrentNetworkType() != NetworkType.UNKNOWN && getCurrentInternetStatus() == InternetStatus.AVAILABLE;
    }

    /**
     * Runs the callback's events against this manager's state. Exceptions from the caller's
     * listener are caught here so they do not escape into the callback.
     */
    private final OnNetworkListener onNetworkListener = new OnNetworkListener() {
        @Override
        public void onConnection(Network network, NetworkType networkType) {
            LogUtils.d("网络 已连接", networkType);
            try {
                // mNetwork is stored for any network type, including cellular, but only a Wi-Fi
                // connection is reported as a SOCKET device connection.
                mNetwork = network;
                if (onDeviceConnectionListener != null) {
                    if (networkType == NetworkType.WIFI) {
                        onDeviceConnectionListener.onDeviceConnection(ExternalDevType.SOCKET);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onInternetAccessChanged(Network network, NetworkType networkType, InternetStatus internetStatus) {
            LogUtils.d("网络 是否上网 ", internetStatus, networkType);
            // Unlike connect and disconnect, internet changes are forwarded for every network
            // type, and the network may be null when the report comes from the delayed task.
            if (onDeviceConnectionListener != null) onDeviceConnectionListener.onInternetAccessChanged(internetStatus, networkType);
        }

        @Override
        public void onDisconnection(NetworkType networkType, InternetStatus internetStatus) {
            LogUtils.d("网络 已断开", networkType);
            try {
                mNetwork = null;
                if (onDeviceConnectionListener != null) {
                    if (networkType == NetworkType.WIFI) {
                        onDeviceConnectionListener.onDeviceDisconnection(ExternalDevType.SOCKET);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private interface OnNetworkListener {
        void onConnection(Network network, NetworkType networkType);

        void onInternetAccessChanged(Network network, NetworkType networkType, InternetStatus internetStatus);

        void onDisconnection(NetworkType networkType, InternetStatus internetStatus);
    }

    /**
     * Keeps per-network state in currentNetworkType and currentInternetStatus. It reports connects
     * at once, reports a gain in internet after an active probe, and reports a loss of internet
     * only after a delay.
     */
    private static class NetworkCallback extends ConnectivityManager.NetworkCallback {
        /**
         * Delay before a loss of internet is reported. For example, if it drops and then comes
         * back within one second, the pending notice is removed and nothing is reported.
         */
        private static final long VALIDATE_DELAY = 1000L;

        private final OnNetworkListener onNetworkListener;
        private final ConnectivityManager connectivityManager;
        private InternetStatus currentInternetStatus = InternetStatus.UNKNOWN;
        private NetworkType currentNetworkType = NetworkType.UNKNOWN;

        public NetworkCallback(OnNetworkListener onNetworkListener, ConnectivityManager connectivityManager) {
            this.onNetworkListener = onNetworkListener;
            this.connectivityManager = connectivityManager;
        }

        @Override
        public void onAvailable(@NonNull Network network) {
            // Cleared on every onAvailable so that the status of an earlier network is not carried
            // over.
            currentInternetStatus = InternetStatus.UNKNOWN;
            currentNetworkType = NetworkType.UNKNOWN;
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
            // If capabilities are null, it returns without calling the listener and both values
            // stay UNKNOWN.
            if (networkCapabilities == null) return;

            boolean isWiFi = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
            boolean isMobile = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);

            if (isWiFi) {
                currentNetworkType = NetworkType.WIFI;
                LogUtils.d("NetworkCallback：已连接 Wi-Fi 网络");
            } else if (isMobile) {
                currentNetworkType = NetworkType.CELLULAR;
                LogUtils.d("NetworkCallback：已连接 数据网络（4G/5G)");
            } else {
                currentNetworkType = NetworkType.UNKNOWN;
                LogUtils.d("NetworkCallback：已连接 其他网络，忽略处理");
            }
            // The listener is called even for UNKNOWN, and mNetwork is set for that network as
            // well.
            if (onNetworkListener != null) onNetworkListener.onConnection(network, currentNetworkType);
        }

        @Override
        public void onLost(@NonNull Network network) {
            // A lost network may already have no capabilities. In that case only the log lines are
            // skipped.
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
            if (networkCapabilities != null) {
                if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    LogUtils.d("NetworkCallback：Wi-Fi 网络已断开");
                } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    LogUtils.d("NetworkCallback：数据网络已断开");
                }
            }
            // Cancelling first stops a delayed "unavailable" notice from arriving after the
            // disconnect report.
            cancelDelayTask();
            // The listener receives the type and status before they are reset, so it knows which
            // kind of network went away.
            if (onNetworkListener != null) onNetworkListener.onDisconnection(currentNetworkType, currentInternetStatus);
            currentNetworkType = NetworkType.UNKNOWN;
            currentInternetStatus = InternetStatus.UNKNOWN;
        }

        @Override
        public void onCapabilitiesChanged(@NonNull Network network, @NonNull NetworkCapabilities networkCapabilities) {
            super.onCapabilitiesChanged(network, networkCapabilities);

            boolean hasInternet = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            boolean isValidated = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);

            final InternetStatus status;
            // Needs both capabilities. For example, INTERNET present but VALIDATED absent gives
            // UNAVAILABLE.
            status = (hasInternet && isValidated) ? InternetStatus.AVAILABLE : InternetStatus.UNAVAILABLE;

            // 当最终状态没有变化时，不作处理
            if (currentInternetStatus == status) {
                return;
            }

            // Stored before the probe runs, so getCurrentInternetStatus already reports AVAILABLE
            // even if the probe later fails. The probe result only goes to the listener.
            currentInternetStatus = status;

            if (status == InternetStatus.AVAILABLE) {
                // Removes any pending unavailable notice so that a short drop is not reported.
                getDelayHandler().removeCallbacks(InternetStatusRunnable);

                // 子线程进行实际检测
                AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
                    try {
                        // Runs off the callback thread because it may make two blocking connects
                        // of up to 500 ms each.
                        boolean reallyCanAccess = isRealInternetAvailable(network);
                        final InternetStatus checkedStatus = reallyCanAccess ? InternetStatus.AVAILABLE : InternetStatus.UNAVAILABLE;
                        LogUtils.d("NetworkCallback：检测结果 = " + reallyCanAccess);

                        // 回到主线程回调
                        getDelayHandler().post(() -> {
                            // currentNetworkType is read when the posted task runs, not when the
                            // probe finished.
                            if (onNetworkListener != null) onNetworkListener.onInternetAccessChanged(network, currentNetworkType, checkedStatus);
                        });
                    } catch (Exception e) {
                        LogUtils.e("检测异常：" + e.getMessage());
                    }
                });

            } else {
                // 状态变更为不可用（通知稳定后回调）
                getDelayHandler().removeCallbacks(InternetStatusRunnable);
                // Removing and then reposting restarts the one-second delay on each change to
                // unavailable.
                getDelayHandler().postDelayed(InternetStatusRunnable, VALIDATE_DELAY);
            }
        }

        private final Runnable InternetStatusRunnable = new Runnable() {
            @Override
            public void run() {
                // Reads the status at run time. Because the AVAILABLE path removes this task, the
                // value here is the latest non-available one, or UNKNOWN after a reset.
                final InternetStatus status = currentInternetStatus;
                LogUtils.d("NetworkCallback：延迟后最终状态，是否可以上网 = " + (status == InternetStatus.AVAILABLE));
                if (onNetworkListener != null) {
                    onNetworkListener.onInternetAccessChanged(null, currentNetworkType, status);
                }
            }
        };

        public Handler getDelayHandler() {
            // A handler owned by the application. Both the delayed notice and the probe result are
            // posted to it, and cancelDelayTask removes the notice from it.
            return BaseApplication.getInstance().getNoticeHandler();
        }

        public void cancelDelayTask() {
            getDelayHandler().removeCallbacks(InternetStatusRunnable);
        }

        /**
         * Makes the getters report UNKNOWN until onAvailable runs again.
         */
        public void resetStatusInfo() {
            currentNetworkType = NetworkType.UNKNOWN;
            currentInternetStatus = InternetStatus.UNKNOWN;
        }

        public NetworkType getCurrentNetworkType() {
            return currentNetworkType;
        }

        public InternetStatus getCurrentInternetStatus() {
            return currentInternetStatus;
        }

        /**
         * Tries a TCP connect to port 80 at a fixed address through the network's own socket
         * factory, with a 500 ms timeout. If that fails, it tries a second fixed address. It
         * returns true on the first success and closes each socket either way, so the worst case
         * is about one second. If getting the factory throws, the fallback is skipped and the
         * result is false.
         */
        private boolean isRealInternetAvailable(Network network) {
            SocketFactory socketFactory = null;
            {
                Socket socket = null;
                try {
                    socketFactory = network.getSocketFactory();
                    socket = socketFactory.createSocket();
                    SocketAddress socketAddress = new InetSocketAddress("1.1.1.1", 80);
                    socket.connect(socketAddress, 500);
                    return true;
                } catch (Exception e) {
                    assert true;
                } finally {
                    if (socket != null) {
                        try {
                            socket.close();
                        } catch (Exception e) {
                            assert true;
                        }
                    }
                }
            }
            // 无法获取 SocketFactory 时不再尝试备用地址
            if (socketFactory == null) return false;
            Socket socket = null;
            try {
                socket = socketFactory.createSocket();
                SocketAddress socketAddress = new InetSocketAddress("1.0.0.1", 80);
                socket.connect(socketAddress, 500);
                return true;
            } catch (Exception e) {
                assert true;
            } finally {
                if (socket != null) {
                    try {
                        socket.close();
                    } catch (Exception e) {
                        assert true;
                    }
                }
            }
            return false;
        }
    }

    /**
     * Maps Wi-Fi state broadcasts onto the same listener. CONNECTED and DISCONNECTED are reported,
     * and intermediate states such as CONNECTING are ignored.
     */
    private static class NetworkReceiver extends BroadcastReceiver {

        private final OnNetworkListener onNetworkListener;

        public NetworkReceiver(OnNetworkListener onNetworkListener) {
            this.onNetworkListener = onNetworkListener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) return;
            if (action.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                NetworkInfo mNetworkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (mNetworkInfo == null) return;
                NetworkInfo.DetailedState state = mNetworkInfo.getDetailedState();
                if (state == NetworkInfo.DetailedState.CONNECTED) {
                    // Passes a null network, so onConnection leaves mNetwork null and sockets keep
                    // default routing.
                    if (onNetworkListener != null) onNetworkListener.onConnection(null, NetworkType.WIFI);
                } else if (state == NetworkInfo.DetailedState.DISCONNECTED) {
                    if (onNetworkListener != null) onNetworkListener.onDisconnection(NetworkType.WIFI, InternetStatus.UNAVAILABLE);
                }
            }
        }
    }

}
