package com.sj.baselibrary.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.sj.baselibrary.base.SJBaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.time.Duration;

import standin.AppHost;
import standin.AppTestRunner;
import standin.aircraft.AircraftFirmware;
import standin.aircraft.AircraftUsb;
import standin.aircraft.StandInAircraft;

/** The relay firmware upgrade over USB: every page to the relay, then its new version; a silent relay times out. */
@RunWith(AppTestRunner.class)
public class RelayFirmwareUpgradeTest {

    @Test
    public void upgradeSendsEveryPageOverUsbAndTimesOutWhenTheRelayIsSilent() throws Exception {
        StandInAircraft aircraft = new StandInAircraft("HI2K");
        AircraftFirmware relay = aircraft.firmware();
        try (AircraftUsb usb = new AircraftUsb(aircraft, null)) {
            AppHost.grantPermissions();
            Activity screen = AppHost.launch().get();
            usb.plugIn();
            // isUsbConnection turns true only after the looper has processed the plug-in, so the
            // test pumps for up to 6 s.
            assertTrue("connected over USB", AppHost.pumpUntil(6000, () -> SJBaseApplication.getInstance().isUsbConnection()));
            RelayFirmwareUpgrade upgrade = RelayFirmwareUpgrade.getInstance();
            upgrade.init(screen);
            upgrade.startUpdate();
            // startUpdate shows its progress dialog at once, so the latest dialog right after the
            // call is that one.
            Dialog progress = ShadowDialog.getLatestDialog();
            assertTrue(progress.isShowing());
            assertTrue("all pages taken", AppHost.pumpUntil(5000, relay::isRelayUpgraded));
            try (InputStream in = screen.getAssets().open("gk7201_1105_rep_update_38400.zip")) {
                // A byte-for-byte match with the asset shows that every page arrived once and in
                // order.
                assertArrayEquals(in.readAllBytes(), relay.relayImage());
            }
            // The relay's new version lets the second half of the bar fill, 1 % per 100 ms.
            assertTrue(AppHost.pumpUntil(3000, () -> "1.0.1".equals(SJBaseApplication.relayVersion)));
            // Filling half the bar at 1 % per 100 ms takes about 5 s, so 10 s leaves room before
            // the toast appears.
            assertTrue(AppHost.pumpUntil(10000, () -> "升级成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
            assertFalse(progress.isShowing());

            // From here on the relay stays silent.
            relay.setAnswering(false);
            // The number of frames whose first byte is 20 (the pages) marks where the second run
            // begins.
            long sent = usb.received().stream().filter(f -> f[0] == 20).count();
            // The same singleton instance, already given the screen by init, is started again.
            upgrade.startUpdate();
            Dialog silent = ShadowDialog.getLatestDialog();
            assertTrue(silent.isShowing());
            // The short real pump lets the first page of the silent run go out before the looper
            // clock jumps.
            AppHost.pump(300);
            // Idling 15 s of virtual time fires the upgrader's timeout without waiting 15 real
            // seconds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
            assertEquals("超时", String.valueOf(ShadowToast.getTextOfLatestToast()));
            assertFalse(silent.isShowing());
            // A higher page count shows the timeout comes from a missing answer, not from nothing
            // being sent.
            assertTrue("pages went out", usb.received().stream().filter(f -> f[0] == 20).count() > sent);
        }
    }

    @Test
    public void noPageGoesOutBeforeTheRelayAnswersTheLastOne() throws Exception {
        StandInAircraft aircraft = new StandInAircraft("HI2K");
        try (AircraftUsb usb = new AircraftUsb(aircraft, null)) {
            AppHost.grantPermissions();
            Activity screen = AppHost.launch().get();
            usb.plugIn();
            assertTrue("connected over USB", AppHost.pumpUntil(6000, () -> SJBaseApplication.getInstance().isUsbConnection()));
            // The relay is slow: page 1 is not answered within the few seconds below.
            aircraft.firmware().setAnswering(false);
            long sent = usb.received().stream().filter(f -> f[0] == 20).count();
            RelayFirmwareUpgrade upgrade = RelayFirmwareUpgrade.getInstance();
            upgrade.init(screen);
            upgrade.startUpdate();
            // If the upgrader did not wait for an answer, 3 s would be enough for more pages to go
            // out.
            AppHost.pump(3000);
            // Exactly one frame more than the baseline: page 1 was sent and nothing after it.
            assertEquals("page 1 only", sent + 1, usb.received().stream().filter(f -> f[0] == 20).count());
        }
    }
}
