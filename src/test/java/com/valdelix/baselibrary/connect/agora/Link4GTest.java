/*
 * The 4G link of the flight screen (ControlHyActivity on the stand-in aircraft as a Hisi board, TCP)
 * with RTC enabled: the aircraft names its RTC channel ("standin_1", key "standin"), the screen's
 * Switch 4g button moves commands to RTM and video to RTC, whose stand-ins meet the aircraft's far
 * end in io.agora.loopback.LoopbackHub; and the Activate 4g button, whose licence server stand-in
 * always refuses. The phone's internet check probes fixed public addresses that no run may reach,
 * so the test states the phone's internet (Wi-Fi, available) as the check would report it.
 */
package com.valdelix.baselibrary.connect.agora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sj.baselibrary.base.SJBaseApplication;
import com.valdelix.baselibrary.connect.InternetStatus;
import com.valdelix.baselibrary.connect.NetworkType;
import com.valdelix.baselibrary.connect.SwitchConnectionMark;
import com.valdelix.baselibrary.connect.agora.network.LicenseManager;
import com.valdelix.baselibrary.model.ConfigureInfo;
import com.valdelix.baselibrary.model.PlayInfo;
import com.valdelix.baselibrary.utils.DeviceStatsManager;
import com.valdelix.baselibrary.utils.ReadRtcChannelManager;
import com.valdelix.macrochip.sj.gps.pro.R;
import com.valdelix.macrochip.sj.gps.pro.activity.ControlHyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import io.agora.loopback.LoopbackHub;
import standin.AppHost;
import standin.AppTestRunner;
import standin.aircraft.StandInAircraft;
import standin.license.StandInLicenseServer;

@RunWith(AppTestRunner.class)
public class Link4GTest {

    /** The flight screen, noting the size of the frames the stream hands it. */
    public static class Screen extends ControlHyActivity {
        volatile int width;
        volatile int height;

        @Override
        public void onUpdateFrame(int width, int height, byte[] frame) {
            this.width = width;
            this.height = height;
            super.onUpdateFrame(width, height, frame);
        }
    }

    private static final byte[] SET_4G_ON = {(byte) 0xFF, 0x53, 0x54, 0x78, 1};
    private static final byte[] PORT_8080 = {0x00, 0x08, 0x00, 0x08};

    private StandInAircraft aircraft;
    private ActivityController<Screen> controller;
    private Screen screen;

    @Before
    public void open() throws Exception {
        // Each test stands for a new app process: on the Wi-Fi link, 4G flag off.
        PlayInfo.switchConnectionMark = SwitchConnectionMark.USB;
        DeviceStatsManager.getInstance().setIs4g(false);
        ConfigureInfo.isEnableRTC = true;
        aircraft = new StandInAircraft("aaff020100140002190040");
        aircraft.start();
        AppHost.grantPermissions();
        AppHost.joinWifi();
        PlayInfo.networkType = NetworkType.WIFI;
        PlayInfo.internetStatus = InternetStatus.AVAILABLE;
        controller = Robolectric.buildActivity(Screen.class).setup();
        screen = controller.get();
        assertTrue(AppHost.pumpUntil(5000, () -> SJBaseApplication.getInstance().isConnected()
                && "standin".equals(PlayInfo.liveRtcChannel)));
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
        aircraft.close();
    }

    @Test
    public void switch4gCarriesCommandsOverRtmAndVideoOverRtc() throws Exception {
        LoopbackHub.Aircraft far = LoopbackHub.aircraft("standin_channel", "standin_user");
        try {
            screen.findViewById(R.id.btn_switch_4g).performClick();
            // The once-a-second 4G flag, now on, reaches the far end behind the 8080 port header.
            byte[] expected = concat(PORT_8080, SET_4G_ON);
            boolean received = false;
            for (long end = System.currentTimeMillis() + 4000; !received && System.currentTimeMillis() < end; ) {
                AppHost.pump(100);
                for (byte[] message; (message = far.receive(0)) != null; ) {
                    received |= indexOf(message, expected) >= 0;
                }
            }
            assertTrue(received);
            // The aircraft's answer over RTM reaches the app's parser as UDP (IMEI answer 79).
            far.send(concat(PORT_8080, concat(new byte[]{(byte) 0xFF, 0x53, 0x54, 0x79, 0x00}, ascii("860000000000001"))));
            assertTrue(AppHost.pumpUntil(3000, () -> "860000000000001".equals(PlayInfo.live4GImei)));
            // Video: an I420 picture of the far end reaches the screen once the RTC channel is joined.
            assertTrue(AppHost.pumpUntil(4000, () -> {
                far.pushFrame(32, 16, new byte[32 * 16 * 3 / 2]);
                return screen.width == 32 && screen.height == 16;
            }));
        } finally {
            far.close();
        }
    }

    @Test
    public void rtcVideoOfANewHeightUpdatesTheFrameSize() throws Exception {
        LoopbackHub.Aircraft far = LoopbackHub.aircraft("standin_channel", "standin_user");
        try {
            screen.findViewById(R.id.btn_switch_4g).performClick();
            assertTrue(AppHost.pumpUntil(8000, () -> {
                far.pushFrame(32, 16, new byte[32 * 16 * 3 / 2]);
                return screen.height == 16;
            }));
            // The far end's picture grows taller at the same width.
            assertTrue(AppHost.pumpUntil(4000, () -> {
                far.pushFrame(32, 24, new byte[32 * 24 * 3 / 2]);
                return screen.height == 24;
            }));
            assertEquals(32, PlayInfo.frameWidth);
            assertEquals(24, PlayInfo.frameHeight);
        } finally {
            far.close();
        }
    }

    @Test
    public void licenceRefusedAnd4gStaysOff() throws Exception {
        try (StandInLicenseServer server = new StandInLicenseServer()) {
            server.start();
            LicenseManager.ACTIVATE_URL = server.activateUrl();
            // The aircraft's 4G module reports its IMEI, no licence yet.
            aircraft.sendToApp(concat(new byte[]{(byte) 0xFF, 0x53, 0x54, 0x79, 0x00}, ascii("860000000000001")));
            assertTrue(AppHost.pumpUntil(3000, () -> "860000000000001".equals(PlayInfo.live4GImei)));
            screen.findViewById(R.id.btn_activate_4g).performClick();
            assertTrue(AppHost.pumpUntil(5000, () -> "激活失败：licence refused".equals(ShadowToast.getTextOfLatestToast())));
            assertEquals(1, server.requests().size());
            assertTrue(server.requests().get(0).contains("860000000000001"));
            int from = aircraft.received().size();
            AppHost.pump(1500);
            List<byte[]> sent = aircraft.received();
            boolean flagSent = false;
            for (byte[] frame : sent.subList(from, sent.size())) {
                assertFalse("licence written", frame.length > 4 && indexOf(frame, new byte[]{(byte) 0xFF, 0x53, 0x54, (byte) 0x80, 0x02}) == 0);
                if (indexOf(frame, Arrays.copyOf(SET_4G_ON, 4)) == 0) {
                    assertEquals("4G flag", 0, frame[4]);
                    flagSent = true;
                }
            }
            assertTrue(flagSent);
            assertFalse(ReadRtcChannelManager.getInstance().isRunning());
        }
    }

    private static byte[] ascii(String text) {
        return text.getBytes(StandardCharsets.US_ASCII);
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] all = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, all, a.length, b.length);
        return all;
    }

    private static int indexOf(byte[] data, byte[] part) {
        for (int i = 0; i + part.length <= data.length; i++) {
            if (Arrays.equals(Arrays.copyOfRange(data, i, i + part.length), part)) return i;
        }
        return -1;
    }
}
