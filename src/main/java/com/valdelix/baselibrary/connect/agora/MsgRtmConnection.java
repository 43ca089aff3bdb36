/*
 * Carries the app's byte traffic over an Agora RTM session. init builds the client from a base
 * name, and connect logs in. A successful login subscribes to the channel, which marks the
 * connection CONNECTED and starts a single-thread sender. Payloads passed to publish wait in a
 * bounded queue that the sender drains, joins into one array and publishes to the user ID.
 * Incoming messages arrive through the event listener, where RtmCommunicator maps their 4-byte
 * header to a port before the rest reaches the OnHandleDataListener as TCP or UDP data; disconnect
 * unwinds the same chain in reverse.
 */
package com.valdelix.baselibrary.connect.agora;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.valdelix.baselibrary.R;
import com.valdelix.baselibrary.connect.CommunicationChannel;
import com.valdelix.baselibrary.connect.ExternalDevType;
import com.valdelix.baselibrary.connect.MsgType;
import com.valdelix.baselibrary.listeners.OnHandleDataListener;
import com.valdelix.baselibrary.log.LogManager;
import com.valdelix.baselibrary.utils.LogUtils;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.LinkStateEvent;
import io.agora.rtm.MessageEvent;
import io.agora.rtm.PresenceEvent;
import io.agora.rtm.PublishOptions;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmConfig;
import io.agora.rtm.RtmConstants;
import io.agora.rtm.RtmEventListener;
import io.agora.rtm.RtmLogConfig;
import io.agora.rtm.SubscribeOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;


public class MsgRtmConnection {

    //连接状态
    private static final int DISCONNECTED = 0;
    /**
     * Status values held in mConnectionStatus; only these two are ever set, so get() returns 0 or
     * 2.
     */
    private static final int CONNECTED = 2;
    // User ID
    private String mUserName;
    // 频道名字
    private String mChannelName;

    // Peer ID
    private String mPeerName;
    //上下文
    private Context mContext;
    //客户端
    private volatile RtmClient mRtmClient;

    /**
     * Receives every decoded incoming payload; when null, incoming data is parsed and then
     * dropped.
     */
    private OnHandleDataListener onHandleDataListener;
    // Handler for running tasks on the main thread
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Shared header codec, created in the constructor so parsePort in the listener always has an
     * instance.
     */
    private RtmCommunicator mRtmCommunicator;

    public MsgRtmConnection(OnHandleDataListener onHandleDataListener) {
        this.onHandleDataListener = onHandleDataListener;
        mRtmCommunicator = new RtmCommunicator();
    }

    /**
     * Derives three IDs from one base name, e.g. "cam" gives channel cam_channel, client ID
     * cam_peer and publish target cam_user. Returns false only when create yields null; an
     * exception is logged and the method still returns true, leaving mRtmClient as it was.
     */
    public boolean init(Context c, String name) {
        mContext = c;
        mChannelName = name + "_channel";
        mPeerName = name + "_peer";
        mUserName = name + "_user";

        try {
            LogUtils.e("RTM客户端 create start");
            // The config below attaches mRtmEventListener, which is declared further down but
            // initialised with the instance, so it is already non-null here.
            RtmLogConfig mRtmLogConfig = new RtmLogConfig();

            // 配置RTM客户端
            RtmConfig config = new RtmConfig.Builder(
                    mContext.getString(R.string.agora_app_id),
                    mPeerName).eventListener(mRtmEventListener).logConfig(mRtmLogConfig).build();

            // 创建RTM客户端实例
            mRtmClient = RtmClient.create(config);
            LogUtils.e("RTM客户端 create", mChannelName, mRtmEventListener);
            if (mRtmClient == null) {
                LogUtils.e("RTM客户端为空");
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogManager.getInstance().addExceptionLog(e);
        }
        return true;
    }

    /**
     * Must follow a successful init. Login is asynchronous and subscription is chained inside its
     * success callback; a failed login is only logged, leaving the status DISCONNECTED with no
     * retry.
     */
    public void connect() {
        if (mRtmClient == null) {
            LogUtils.e("RTM客户端为空");
            return;
        }
        // 用户登录
        mRtmClient.login("", new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void responseInfo) {
                LogUtils.d("成功登录RTM服务器！");
                subscribe();
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                LogUtils.e("用户：" + mPeerName + " 登录RTM系统失败！错误信息：" + errorInfo.toString());
            }
        });
    }

    /**
     * Subscribes with message delivery enabled. Only on success does the status become CONNECTED
     * and the sender start, so publish calls made before that are discarded by enqueueMessage.
     */
    private void subscribe() {
        if (mRtmClient == null) {
            LogUtils.e("RTM客户端为空");
            return;
        }

        SubscribeOptions options = new SubscribeOptions();
        options.setWithMessage(true); // 启用消息订阅（如果需要接收消息）

        mRtmClient.subscribe(mChannelName, options, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                mConnectionStatus.set(CONNECTED);
                LogUtils.d("成功订阅频道！", mChannelName);
                initSendScheduler();
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                LogUtils.e("订阅频道失败！");
            }
        });
    }

    /**
     * Unsubscribes first, then on success stops sending and logs out; a failed unsubscribe is only
     * logged and leaves the sender running, though a full disconnect still releases the client.
     */
    public void disconnect(boolean isAll) {
        if (mRtmClient == null) {
            LogUtils.e("RTM客户端为空");
            return;
        }
        LogUtils.d("disconnect mChannelName", mChannelName);
        // 取消订阅频道
        mRtmClient.unsubscribe(mChannelName, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                LogUtils.d("成功取消订阅频道！", mChannelName);
                release();
                logout(isAll);
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                LogUtils.e("取消订阅频道失败！", mChannelName);
                if (isAll) {
                    releaseClient();
                }
            }
        });

    }

    /**
     * Can be called on its own to stop outgoing traffic while staying subscribed, and any pending
     * payloads are discarded rather than sent. Clearing isSchedulerRunning lets the next
     * successful subscribe create a fresh executor, since a shut-down executor cannot be reused.
     */
    public void release() {
        // 停止定时发送任务
        if (isSchedulerRunning && sendScheduler != null) {
            sendScheduler.shutdownNow();
            isSchedulerRunning = false;
            LogUtils.d("定时发送任务已停止");
        }
        // 清空队列
        messageQueue.clear();
        messageSequence = 0;
    }

    /**
     * Only a successful logout returns the status to DISCONNECTED; a failure is only logged.
     */
    private void logout(boolean isAll) {
        if (mRtmClient == null) {
            LogUtils.e("RTM客户端为空");
            return;
        }
        mRtmClient.logout(new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void responseInfo) {
                LogUtils.d("成功退出RTM服务器登录！");
                mConnectionStatus.set(DISCONNECTED);
                if (isAll) {
                    releaseClient();
                }
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                LogUtils.e("退出RTM服务器登录失败！");
                if (isAll) {
                    releaseClient();
                }
            }
        });
    }

    // Full teardown runs once logout has completed, or once unsubscribe has failed. It removes the
    // listener, drops the client reference and releases the SDK, so init is needed again before
    // connecting.
    private void releaseClient() {
        RtmClient client = mRtmClient;
        if (client == null) {
            return;
        }
        // 清理资源
        client.removeEventListener(mRtmEventListener);
        mRtmClient = null;
        RtmClient.release();
        LogUtils.e("mRtmClient set null");
    }

    /**
     * Does not send immediately; the payload is queued and goes out merged with others on the next
     * sender tick.
     */
    public void publish(byte[] payload) {
        enqueueMessage(payload);
    }

    /**
     * Runs on the sender thread. Publishes with the USER channel type, so the target is the
     * mUserName ID rather than the subscribed channel, with custom type ByteArray; the result
     * arrives asynchronously and failures are only logged.
     */
    private void doPublish(byte[] payload) {
        RtmClient client = mRtmClient;
        if (client == null || payload == null) {
            LogUtils.e("RTM客户端为空或消息字节数组为空");
            return;
        }
        // Keeps the counter non-negative: incrementing Integer.MAX_VALUE wraps to
        // Integer.MIN_VALUE, which is then reset to 0.
        if (++messageSequence < 0) {
            messageSequence = 0;
        }

        PublishOptions publishOptions = new PublishOptions();
        publishOptions.setChannelType(RtmConstants.RtmChannelType.USER); // 发送到用户
        publishOptions.setCustomType("ByteArray"); // 设置自定义类型

        // 发送结果监听
        ResultCallback<Void> publishCallback = new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                String successMsg = "消息已发送至用户 " + mUserName;
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                Log.e("错误信息", errorInfo.toString());
                String errorMsg = "消息发送至用户 " + mUserName + " 失败！错误信息：" + errorInfo;
                LogUtils.e(errorMsg);
            }
        };
        // 发送消息
        client.publish(mUserName, payload, publishOptions, publishCallback);
    }

    // 定时发送任务
    private ScheduledExecutorService sendScheduler;
    private volatile boolean isSchedulerRunning = false;

    /**
     * Holds at most 1000 payloads between sender ticks; enqueueMessage evicts the oldest entry
     * when it is full.
     */
    private final BlockingQueue<byte[]> messageQueue = new ArrayBlockingQueue<>(1000); // 缓存队列，防止发送过快

    private int messageSequence = 0; // 消息序列号
    /**
     * Written only in the subscribe and logout success callbacks and read through isConnection,
     * isDisconnected and get.
     */
    private final AtomicInteger mConnectionStatus = new AtomicInteger(DISCONNECTED);

    /**
     * Guarded by isSchedulerRunning so repeated subscribe successes do not start a second
     * executor. The first run comes after 100 ms and each later one 20 ms after the previous
     * finishes, so the real rate also depends on how long publishing takes.
     */
    private void initSendScheduler() {
        if (!isSchedulerRunning) {
            sendScheduler = Executors.newSingleThreadScheduledExecutor();
            sendScheduler.scheduleWithFixedDelay(this::sendBatchMessages, 100, 20, TimeUnit.MILLISECONDS);
            isSchedulerRunning = true;
            LogUtils.d("定时发送任务已初始化，每秒发送60条消息");
        }
    }

    /**
     * Takes everything queued at once and concatenates it in queue order, e.g. queued arrays of 3
     * and 5 bytes give one 8-byte message with the second copied at offset 3. No length or
     * separator is inserted, so any framing the receiver needs must already be inside each
     * payload.
     */
    private void sendBatchMessages() {
        List<byte[]> batch = new ArrayList<>();
        messageQueue.drainTo(batch); // 从队列中取出所有消息

        if (batch.isEmpty()) {
            return;
        }
        //合并消息
        int totalLength = 0;
        // Null entries are skipped in both passes so the total length and the copy offsets stay
        // consistent.
        for (byte[] message : batch) {
            if (message != null) {
                totalLength += message.length;
            }
        }
        byte[] mergedMessage = new byte[totalLength];
        int offset = 0;
        for (byte[] message : batch) {
            if (message != null) {
                System.arraycopy(message, 0, mergedMessage, offset, message.length);
                offset += message.length;
            }
        }
        //发送
        doPublish(mergedMessage);
    }

    /**
     * Silently drops the payload when there is no client, when it is null or empty, or when the
     * sender is not running, so nothing is buffered before subscription or after release.
     */
    private void enqueueMessage(byte[] message) {
        if (mRtmClient == null) {
            return;
        }
        if (message == null || message.length == 0) {
            return;
        }
        if (isSchedulerRunning) {
            // On a full queue the oldest entry is removed and the offer retried, e.g. the 1001st
            // pending payload pushes out the first.
            if (!messageQueue.offer(message)) {
                messageQueue.poll();
                messageQueue.offer(message);
                LogUtils.w("队列已满，丢弃最旧消息");
            }
        }
    }

    private byte[] intToBigEndianBytes(int value) {
        return new byte[]{
                (byte) (value >> 24),
                (byte) (value >> 16),
                (byte) (value >> 8),
                (byte) value
        };
    }

    /*......................................................回调函数..........................................................*/

    //异步传入回调
    private final RtmEventListener mRtmEventListener = new RtmEventListener() {

        //主要接收的方法
        @Override
        public void onMessageEvent(MessageEvent event) {
            //收到消息，前4字节为端口标识
            byte[] payload = (byte[]) event.getMessage().getData();
            // Messages shorter than the 4-byte header are dropped before parsing.
            if (payload == null || payload.length < 4) {
                LogUtils.w("收到的消息长度不足4字节，已忽略");
                return;
            }
            // Header 08 08 08 08 maps to 8888 and is delivered as TCP. Any other header, including
            // unrecognised ones that give -1, is delivered as UDP. Either way the first 4 bytes
            // are stripped, e.g. a 10-byte message yields 6 bytes.
            int port = mRtmCommunicator.parsePort(payload);
            byte[] remainingPayload = new byte[payload.length - 4];
            System.arraycopy(payload, 4, remainingPayload, 0, remainingPayload.length);
            if (port == 8888) {
                if (onHandleDataListener != null) {
                    onHandleDataListener.onHandleData(MsgType.TCP, CommunicationChannel.RTC, ExternalDevType.USB, remainingPayload);
                }
            } else {
                if (onHandleDataListener != null) {
                    onHandleDataListener.onHandleData(MsgType.UDP, CommunicationChannel.RTC, ExternalDevType.USB, remainingPayload);
                }
            }
        }

        @Override
        public void onPresenceEvent(PresenceEvent event) {
            LogUtils.d("收到在线状态事件，用户：" + event.getChannelName() + " ，事件类型：" + event.getEventType());
        }

        //连接状态
        @Override
        public void onConnectionStateChanged(String channelName, RtmConstants.RtmConnectionState state, RtmConstants.RtmConnectionChangeReason reason) {
            // State changes are only logged and do not update mConnectionStatus.
            LogUtils.d("连接状态已变更为 " + state + "，变更原因：" + reason + " , mChannelName: " + channelName);
        }

        @Override
        public void onLinkStateEvent(LinkStateEvent event) {
            RtmEventListener.super.onLinkStateEvent(event);
            String text = "onLinkStateEvent"
                    + " : 当前的连接状态 = " + event.getCurrentState()
                    + "，之前的连接状态：" + event.getPreviousState()
                    + "，网络连接类型：" + event.getServiceType();
            LogUtils.d(event.toString());
        }
    };

    /**
     * True before subscribing, after a failed login and after logout.
     */
    public boolean isDisconnected() {
        return mConnectionStatus.get() == DISCONNECTED;
    }

    public boolean isConnection() {
        return mConnectionStatus.get() == CONNECTED;
    }

    /**
     * Raw status value: 0 when disconnected, 2 when connected.
     */
    public int get() {
        return mConnectionStatus.get();
    }

    /**
     * Returns the instance created in the constructor; the fallback instance is not stored.
     */
    public RtmCommunicator getRtmCommunicator() {
        if (mRtmCommunicator == null) {
            return new RtmCommunicator();
        }
        return mRtmCommunicator;
    }
}
