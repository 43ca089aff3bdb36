/* Stand-in of the Agora cloud (Agora RTM/RTC are not served here): an in-process loopback the stand-in RtmClient and RtcEngine meet in; aircraft(channel, user) is the far end of a channel. */
package io.agora.loopback;

import io.agora.base.VideoFrame;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class LoopbackHub {

    /** Every callback runs here, one at a time and in order, as on the SDK's own callback thread. */
    private static final ExecutorService sCallbacks = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "agora-loopback");
        thread.setDaemon(true);
        return thread;
    });

    /** RTM: the inbox of each signed-in user, and the inboxes subscribed to each channel (by user). */
    private static final Map<String, Inbox> sUsers = new ConcurrentHashMap<>();
    private static final Map<String, Map<String, Inbox>> sSubscribers = new ConcurrentHashMap<>();

    /** RTC: the members of each channel by account, and the uid given to each account. */
    private static final Map<String, Map<String, RtcPeer>> sRtcChannels = new ConcurrentHashMap<>();
    private static final Map<String, Integer> sUids = new ConcurrentHashMap<>();
    private static final AtomicInteger sNextUid = new AtomicInteger(1000);

    private LoopbackHub() {
    }

    // ------------------------------------------------------------------ the aircraft's end

    /** Joins the channel as user: its messages go into the channel, messages published to user reach it, and it is a remote video user there. */
    public static Aircraft aircraft(String channel, String user) {
        return new Aircraft(channel, user);
    }

    public static final class Aircraft {
        private final String mChannel;
        private final String mUser;
        private final BlockingQueue<byte[]> mReceived = new LinkedBlockingQueue<>();
        private final Inbox mInbox = (channel, publisher, data) -> mReceived.add(data);
        private final RtcPeer mPeer = new RtcPeer() {
            @Override
            public void onUserJoined(int uid, String account) {
            }

            @Override
            public void onUserOffline(int uid) {
            }

            @Override
            public void onVideoFrame(String channel, int uid, VideoFrame frame) {
            }
        };
        private final int mUid;

        private Aircraft(String channel, String user) {
            mChannel = channel;
            mUser = user;
            rtmLogin(user, mInbox);
            mUid = rtcJoin(channel, user, mPeer);
        }

        /** Publishes a message into the channel: every RTM client subscribed to it receives it. */
        public void send(byte[] message) {
            rtmPublishToChannel(mUser, mChannel, message);
        }

        /** The next message published to this user, waiting up to timeoutMs; null if none came. */
        public byte[] receive(long timeoutMs) throws InterruptedException {
            return mReceived.poll(timeoutMs, TimeUnit.MILLISECONDS);
        }

        /** Sends one I420 picture (Y, then U, then V plane, each row packed) as this user's video to the channel. */
        public void pushFrame(int width, int height, byte[] i420) {
            int ySize = width * height;
            int uvSize = ((width + 1) / 2) * ((height + 1) / 2);
            if (i420.length < ySize + 2 * uvSize) {
                throw new IllegalArgumentException("I420 " + width + "x" + height + " needs " + (ySize + 2 * uvSize) + " bytes");
            }
            VideoFrame frame = new VideoFrame(new I420(width, height,
                    copy(i420, 0, ySize), copy(i420, ySize, uvSize), copy(i420, ySize + uvSize, uvSize)));
            Map<String, RtcPeer> members = sRtcChannels.get(mChannel);
            if (members == null) return;
            for (RtcPeer peer : members.values()) {
                if (peer != mPeer) post(() -> peer.onVideoFrame(mChannel, mUid, frame));
            }
        }

        /** Leaves the channel: no more messages reach it, and RTC members see it go offline. */
        public void close() {
            rtmLogout(mUser, mInbox);
            rtcLeave(mChannel, mUser, mPeer);
        }
    }

    private static ByteBuffer copy(byte[] data, int offset, int length) {
        ByteBuffer plane = ByteBuffer.allocateDirect(length);
        plane.put(data, offset, length);
        plane.flip();
        return plane;
    }

    /** A frame's planes; each toI420 gives the receiver its own read positions over the same bytes. */
    private static final class I420 implements VideoFrame.I420Buffer {
        private final int mWidth;
        private final int mHeight;
        private final ByteBuffer mY;
        private final ByteBuffer mU;
        private final ByteBuffer mV;

        I420(int width, int height, ByteBuffer y, ByteBuffer u, ByteBuffer v) {
            mWidth = width;
            mHeight = height;
            mY = y;
            mU = u;
            mV = v;
        }

        @Override
        public VideoFrame.I420Buffer toI420() {
            return new I420(mWidth, mHeight, mY.duplicate(), mU.duplicate(), mV.duplicate());
        }

        @Override
        public int getWidth() {
            return mWidth;
        }

        @Override
        public int getHeight() {
            return mHeight;
        }

        @Override
        public ByteBuffer getDataY() {
            return mY;
        }

        @Override
        public ByteBuffer getDataU() {
            return mU;
        }

        @Override
        public ByteBuffer getDataV() {
            return mV;
        }

        /** The planes are ordinary Java buffers: nothing to hand back. */
        @Override
        public void release() {
        }
    }

    // ------------------------------------------------------------------ used by the stand-in SDK

    /** Where an RTM client takes its messages; channel is null for a message published to the user. */
    public interface Inbox {
        void deliver(String channel, String publisher, byte[] data);
    }

    /** An RTC channel member. */
    public interface RtcPeer {
        void onUserJoined(int uid, String account);

        void onUserOffline(int uid);

        void onVideoFrame(String channel, int uid, VideoFrame frame);
    }

    public static void post(Runnable callback) {
        sCallbacks.execute(callback);
    }

    /** A second sign-in under the same user id takes the place of the first. */
    public static void rtmLogin(String user, Inbox inbox) {
        sUsers.put(user, inbox);
    }

    public static void rtmLogout(String user, Inbox inbox) {
        sUsers.remove(user, inbox);
        for (Map<String, Inbox> subscribers : sSubscribers.values()) {
            subscribers.remove(user, inbox);
        }
    }

    public static void rtmSubscribe(String channel, String user, Inbox inbox) {
        sSubscribers.computeIfAbsent(channel, c -> new ConcurrentHashMap<>()).put(user, inbox);
    }

    public static void rtmUnsubscribe(String channel, String user, Inbox inbox) {
        Map<String, Inbox> subscribers = sSubscribers.get(channel);
        if (subscribers != null) subscribers.remove(user, inbox);
    }

    /** False when no one is signed in as that user. */
    public static boolean rtmPublishToUser(String publisher, String user, byte[] data) {
        Inbox inbox = sUsers.get(user);
        if (inbox == null) return false;
        byte[] message = data.clone();
        post(() -> inbox.deliver(null, publisher, message));
        return true;
    }

    /** Reaches every subscriber of the channel but the publisher. */
    public static void rtmPublishToChannel(String publisher, String channel, byte[] data) {
        Map<String, Inbox> subscribers = sSubscribers.get(channel);
        if (subscribers == null) return;
        for (Map.Entry<String, Inbox> subscriber : subscribers.entrySet()) {
            if (subscriber.getKey().equals(publisher)) continue;
            byte[] message = data.clone();
            Inbox inbox = subscriber.getValue();
            post(() -> inbox.deliver(channel, publisher, message));
        }
    }

    /** The uid of an account, the same for every join. */
    public static int rtcUid(String account) {
        return sUids.computeIfAbsent(account, a -> sNextUid.getAndIncrement());
    }

    /** Returns the account's uid; the newcomer and the members already there are told of each other. A second join under one account takes the place of the first. */
    public static int rtcJoin(String channel, String account, RtcPeer peer) {
        int uid = rtcUid(account);
        Map<String, RtcPeer> members = sRtcChannels.computeIfAbsent(channel, c -> new ConcurrentHashMap<>());
        members.put(account, peer);
        for (Map.Entry<String, RtcPeer> member : members.entrySet()) {
            if (member.getKey().equals(account)) continue;
            RtcPeer other = member.getValue();
            int otherUid = sUids.get(member.getKey());
            String otherAccount = member.getKey();
            post(() -> peer.onUserJoined(otherUid, otherAccount));
            post(() -> other.onUserJoined(uid, account));
        }
        return uid;
    }

    public static void rtcLeave(String channel, String account, RtcPeer peer) {
        Map<String, RtcPeer> members = sRtcChannels.get(channel);
        if (members == null || !members.remove(account, peer)) return;
        int uid = sUids.get(account);
        for (RtcPeer other : members.values()) {
            post(() -> other.onUserOffline(uid));
        }
    }
}
