/*
 * Joins a live-broadcasting RTC channel whose name comes from a key name, receives remote video
 * through a frame observer, and passes each rendered frame on as one packed I420 byte array.
 * connect builds the engine, applies fixed engine parameters and sends the join request. The event
 * handler sets joined once the join is confirmed, and disconnect leaves the channel, including a
 * join still pending. Each frame in onRenderVideoFrame goes through YuvConverter, updates PlayInfo when
 * the width or height changes, and then reaches the listener given to setOnUpdateVideoFrameListener.
 * Callbacks show their toasts on the main thread through mHandler.
 */
package com.valdelix.baselibrary.connect.agora;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.valdelix.baselibrary.R;
import com.valdelix.baselibrary.log.LogManager;
import com.valdelix.baselibrary.model.PlayInfo;
import com.valdelix.baselibrary.utils.LogUtils;

import io.agora.base.VideoFrame;
import io.agora.rtc2.ChannelMediaOptions;
import io.agora.rtc2.Constants;
import io.agora.rtc2.IRtcEngineEventHandler;
import io.agora.rtc2.RtcEngine;
import io.agora.rtc2.RtcEngineConfig;
import io.agora.rtc2.UserInfo;
import io.agora.rtc2.video.IVideoFrameObserver;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class StreamRtcConnection {

    /**
     * Saved by connect so the toast callbacks have a context; showLongToast skips the toast while
     * it is still null.
     */
    private Context mContext;

    /**
     * Bound to the main looper so toasts are shown there, whatever thread posts them.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * A new engine is created on every connect call; disconnect leaves the channel but keeps this
     * reference.
     */
    private RtcEngine engine;

    private String mChannelName;
    private String mPeerName;
    private String mUserName;
    /**
     * Set in onJoinChannelSuccess and used only in the leave message.
     */
    private int myUid;
    /**
     * Becomes true only in onJoinChannelSuccess, not when connect returns, so true means the
     * engine has confirmed the join.
     */
    private boolean joined = false;


    /**
     * Returns true when the join request is accepted, which happens before the channel is actually
     * joined; joined is set later, in the callback. Any exception while building or configuring
     * the engine is logged and returns false. For a key name k, the channel is k_channel and the
     * local account is k_peer.
     */
    public boolean connect(Context context, String keyName) {
        mContext = context;
        try {
            // 初始化通道信息
            mChannelName = keyName + "_channel";
            mPeerName = keyName + "_peer";
            mUserName = keyName + "_user";

            LogUtils.d("RTC:StreamRtcConnection connect ", mChannelName);
            RtcEngineConfig config = new RtcEngineConfig();
            config.mContext = context.getApplicationContext();
            // The app ID is read from the string resource agora_app_id, through the context passed
            // to this call.
            config.mAppId = mContext.getString(R.string.agora_app_id);
            config.mChannelProfile = Constants.CHANNEL_PROFILE_LIVE_BROADCASTING;
            config.mEventHandler = iRtcEngineEventHandler;
            engine = RtcEngine.create(config);
            // 上报应用场景
            engine.setParameters("{\"rtc.report_app_scenario\":{\"appScenario\":100,\"serviceType\":11,\"appVersion\":\"" +
                    RtcEngine.getSdkVersion() + "\"}}");

            // 重试次数与播放延迟参数
            engine.setParameters("{\"che.audio.uplink_max_retry_times\":5}");
            engine.setParameters("{\"che.audio.downlink_max_retry_times\":5}");
            engine.setParameters("{\"rtc.video.playout_delay_min\":0}");
            engine.setParameters("{\"rtc.video.downMaxRetryTimes\":5}");
            engine.setParameters("{\"che.video.vpr.enable\":false}");
            engine.setParameters("{\"rtc.video.avsync\":false}");
            engine.setParameters("{\"rtc.video.playout_delay_max\":250}");
            engine.setParameters("{\"rtc.video.broadcaster_playout_delay_max\":250}");
            engine.setParameters("{\"rtc.video.old_render_timestamp_gap\":200}");

            engine.setClientRole(Constants.CLIENT_ROLE_AUDIENCE);

            // The observer is registered before video is enabled and before the join, so the first
            // remote frames already reach onRenderVideoFrame.
            engine.registerVideoFrameObserver(iVideoFrameObserver);
            engine.enableVideo();

            ChannelMediaOptions mediaOptions = new ChannelMediaOptions();
            mediaOptions.autoSubscribeVideo = true;
            mediaOptions.clientRoleType = Constants.CLIENT_ROLE_BROADCASTER;

            LogUtils.d("RTC:joinChannelWithUserAccount \u5f00\u59cb\u8fde\u63a5\u89c6\u9891\u6d41");
            int result = engine.joinChannelWithUserAccount("", mChannelName, mPeerName, mediaOptions);
            LogUtils.d("joinChannelWithUserAccount result = " + result);
            // A nonzero result means the request was refused at once; its absolute value is the
            // code whose description goes to the display log.
            if (result != Constants.ERR_OK) {
                LogUtils.e("joinChannelWithUserAccount \u5931\u8d25 = " + result);
                LogManager.getInstance().addDisplayLog(RtcEngine.getErrorDescription(Math.abs(result)));
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogManager.getInstance().addExceptionLog(e);
            return false;
        }
        return true;
    }

    public void disconnect() {
        // Without an engine there is nothing to leave; a join still pending is left as well.
        if (!joined && null == engine) return;

        LogUtils.e("RTC joined = " + joined);
        // Cleared before leaving.
        joined = false;

        if (null == engine)
            return;
        // Unregistering first stops frames from reaching the listener while the channel is being
        // left.
        engine.registerVideoFrameObserver(null);
        engine.leaveChannel();
    }

    public boolean isJoined() {
        return joined;
    }

    /**
     * Posts to the main looper so it can be called from engine callbacks; the context check runs
     * when the post executes, not when it is queued.
     */
    protected final void showLongToast(final String msg) {
        mHandler.post(() -> {
            if (mContext == null) return;
            Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
        });
    }

    /**
     * Only the pre-renderer position is observed, read-only and in I420 format; the capture,
     * pre-encode and media player callbacks do nothing and return false.
     */
    private final IVideoFrameObserver iVideoFrameObserver = new IVideoFrameObserver() {
        @Override
        public boolean onCaptureVideoFrame(int i, VideoFrame videoFrame) {
            return false;
        }

        @Override
        public boolean onPreEncodeVideoFrame(int i, VideoFrame videoFrame) {
            return false;
        }

        @Override
        public boolean onMediaPlayerVideoFrame(VideoFrame videoFrame, int i) {
            return false;
        }

        @Override
        public boolean onRenderVideoFrame(String s, int i, VideoFrame videoFrame) {
            // toI420 gives a buffer that YuvConverter releases after copying, so buffer must not
            // be used after the conversion.
            VideoFrame.I420Buffer buffer = videoFrame.getBuffer().toI420();
            int width = buffer.getWidth();
            int height = buffer.getHeight();
            final byte[] yuv = YuvConverter(buffer);

            // A change in either width or height updates PlayInfo.
            if (PlayInfo.frameWidth != width || PlayInfo.frameHeight != height) {
                PlayInfo.setFrameResolution(width, height);
            }

            if (onUpdateVideoFrameListener != null) {
                onUpdateVideoFrameListener.onVideoFrame(width, height, yuv);
            }
            return false;
        }

        @Override
        public int getVideoFrameProcessMode() {
            // Frames are only read and copied out here, never modified.
            return IVideoFrameObserver.PROCESS_MODE_READ_ONLY;
        }

        @Override
        public int getVideoFormatPreference() {
            return IVideoFrameObserver.VIDEO_PIXEL_I420;
        }

        @Override
        public boolean getRotationApplied() {
            return false;
        }

        @Override
        public boolean getMirrorApplied() {
            return false;
        }

        @Override
        public int getObservedFramePosition() {
            return IVideoFrameObserver.POSITION_PRE_RENDERER;
        }
    };

    /**
     * Each callback logs its event and most also show a long toast; only onJoinChannelSuccess
     * changes state, by recording the uid and setting joined.
     */
    private final IRtcEngineEventHandler iRtcEngineEventHandler=new IRtcEngineEventHandler() {

        @Override
        public void onError(int err) {
            LogUtils.e(String.format("\u9519\u8bef\u4ee3\u7801 %d \u6d88\u606f %s", err, RtcEngine.getErrorDescription(err)));
        }

        @Override
        public void onLeaveChannel(RtcStats stats) {
            super.onLeaveChannel(stats);
            // myUid still holds the value from the last successful join.
            LogUtils.d(String.format("\u672c\u5730\u7528\u6237 %d \u79bb\u5f00\u9891\u9053!",myUid));
            showLongToast(String.format("\u672c\u5730\u7528\u6237 %d \u79bb\u5f00\u9891\u9053!",myUid));
        }

        @Override
        public void onLocalUserRegistered(int uid, String userAccount) {
            super.onLocalUserRegistered(uid, userAccount);
            LogUtils.d(String.format("\u672c\u5730\u7528\u6237\u4fe1\u606f \u7528\u6237ID %d \u8d26\u6237 %s ", uid,userAccount));
            showLongToast(String.format("\u672c\u5730\u7528\u6237\u4fe1\u606f \u7528\u6237ID %d \u8d26\u6237 %s ", uid,userAccount));
        }

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            LogUtils.d(String.format("\u672c\u5730\u7528\u6237\u52a0\u5165\u9891\u9053\u6210\u529f \u9891\u9053 %s \u7528\u6237ID %d",channel, uid));
            showLongToast(String.format("\u672c\u5730\u7528\u6237\u52a0\u5165\u9891\u9053\u6210\u529f \u9891\u9053 %s ", channel));
            myUid = uid;
            joined = true;
        }

        @Override
        public void onUserInfoUpdated(int uid, UserInfo userInfo) {
            super.onUserInfoUpdated(uid, userInfo);
            LogUtils.d("onUserInfoUpdated \u8fdc\u7a0b\u7528\u6237\u52a0\u5165->"+userInfo.uid);
            LogUtils.d("onUserInfoUpdated \u8fdc\u7a0b\u7528\u6237\u52a0\u5165->"+userInfo.userAccount);
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            super.onUserJoined(uid, elapsed);
            LogUtils.d("onUserJoined \u8fdc\u7a0b\u7528\u6237\u52a0\u5165->"+uid);
            showLongToast(String.format("onUserJoined \u8fdc\u7a0b\u7528\u6237 %d \u5df2\u52a0\u5165!", uid));
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            LogUtils.d(String.format("\u8fdc\u7a0b\u7528\u6237 %d \u5df2\u79bb\u7ebf! \u539f\u56e0:%d", uid,reason));
            showLongToast(String.format("\u8fdc\u7a0b\u7528\u6237 %d \u5df2\u79bb\u7ebf! \u539f\u56e0:%d", uid,reason));
        }
    };

    /**
     * Copies the Y, U and V planes back to back into one array sized by the sum of their limits;
     * limit, not width, sets each plane's length. With exactly sized planes, a 640x480 frame gives
     * 307200 + 76800 + 76800 = 460800 bytes.
     */
    private byte[] YuvConverter(VideoFrame.I420Buffer buffer) {
        ByteBuffer bufferY = buffer.getDataY();
        ByteBuffer bufferU = buffer.getDataU();
        ByteBuffer bufferV = buffer.getDataV();
        byte[] data = new byte[bufferY.limit() + bufferU.limit() + bufferV.limit()];
        bufferY.get(data, 0, bufferY.limit());
        ((Buffer) bufferY).rewind();
        bufferU.get(data, bufferY.limit(), bufferU.limit());
        ((Buffer) bufferU).rewind();
        bufferV.get(data, bufferY.limit() + bufferU.limit(), bufferV.limit());
        ((Buffer) bufferV).rewind();
        // Releases the buffer obtained from toI420, so the caller's reference ends with this call.
        buffer.release();
        return data;
    }

    /**
     * Called on whatever thread delivers render frames; while it is null, frames are still
     * converted and then dropped.
     */
    private OnUpdateVideoFrameListener onUpdateVideoFrameListener;

    public interface OnUpdateVideoFrameListener {
        void onVideoFrame(int width, int height, byte[] data);
    }

    /**
     * StreamRtcManager sets this right after constructing the object, before connect, so no frame
     * arrives without it.
     */
    public void setOnUpdateVideoFrameListener(OnUpdateVideoFrameListener listener) {
        this.onUpdateVideoFrameListener = listener;
    }
}
