package com.sj.baselibrary.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.sj.baselibrary.R;
import com.sj.baselibrary.base.SJBaseApplication;
import com.sj.baselibrary.fragment.MoreFragment;
import com.sj.baselibrary.fragment.PTZFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.time.Duration;

import standin.AppHost;
import standin.AppTestRunner;
import standin.aircraft.AircraftFirmware;
import standin.aircraft.StandInAircraft;

/** Firmware uploads as the settings pages start them: the flight controller's (MoreFragment) and the gimbal's (PTZFragment). */
@RunWith(AppTestRunner.class)
public class FirmwareUploadTest {

    /**
     * Returns the launched welcome screen, which then hosts the pages, but only once the
     * application reports a connection within 6 seconds.
     */
    private static Activity connect(StandInAircraft aircraft) throws Exception {
        aircraft.start();
        AppHost.grantPermissions();
        Activity screen = AppHost.launch().get();
        AppHost.joinWifi();
        assertTrue("connected", AppHost.pumpUntil(6000, () -> SJBaseApplication.getInstance().isConnected()));
        return screen;
    }

    /** Hosts a settings page in the screen, as the settings dialog does. */
    private static Fragment host(Activity screen, Fragment page) {
        ((FragmentActivity) screen).getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, page).commitNow();
        // commitNow runs the transaction at once, so the page's view already exists when the page
        // is returned and getView can be called straight away.
        return page;
    }

    /**
     * The asset is read whole so that the image the aircraft received can be compared with it byte
     * for byte.
     */
    private static byte[] asset(String name) throws Exception {
        try (InputStream in = AppHost.app().getAssets().open(name)) {
            return in.readAllBytes();
        }
    }

    /** Lets the timeouts the code posts on the main looper fall due, without waiting for them. */
    private static void skip(long seconds) {
        // idleFor moves the main looper's clock forward and runs each task that falls due along
        // the way.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * String.valueOf turns a missing toast into the text "null", so a comparison fails instead of
     * throwing.
     */
    private static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void flightControllerUpgradeTimesOutWhenSilentAndSendsEveryPage() throws Exception {
        try (StandInAircraft aircraft = new StandInAircraft("HI2K")) {
            Activity screen = connect(aircraft);
            AircraftFirmware fw = aircraft.firmware();
            MoreFragment more = (MoreFragment) host(screen, new MoreFragment());
            // Both attempts use the same steps: the upgrade button, then the positive button of
            // the confirm dialog.
            Runnable start = () -> {
                more.getView().findViewById(R.id.upgrade_btn).performClick();
                ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                AppHost.pump(300); // the dialog hands the click on through its handler
            };
            // The aircraft does not answer: the 5-second timeout closes the waiting dialog and tells so.
            fw.setAnswering(false);
            start.run();
            // Taken right after starting, the latest dialog is the waiting progress dialog.
            Dialog waiting = ShadowDialog.getLatestDialog();
            assertTrue(waiting instanceof ProgressDialog && waiting.isShowing());
            // Pumping first lets the upgrade post its timeout before the clock jumps, so that skip
            // has a task to bring due.
            AppHost.pump(300);
            skip(5);
            assertEquals(screen.getString(R.string.text_update_fail_timeout), toast());
            assertFalse(waiting.isShowing());

            // The second attempt, now answered, runs on the same connection and page as the
            // attempt that timed out.
            fw.setAnswering(true);
            start.run();
            assertTrue("all pages taken", AppHost.pumpUntil(15000, fw::isFlightControllerUpgraded));
            assertArrayEquals(asset(HackFlyUpgradeUtils.FILE_NAME), fw.flightControllerImage());
            // The waiting dialog gives way to a plain alert dialog that holds the result.
            assertTrue(AppHost.pumpUntil(3000, () -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog)
                    && ShadowDialog.getLatestDialog().isShowing()));
            assertEquals(screen.getString(R.string.text_update_success),
                    shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());

        }
    }

    @Test
    public void gimbalUploadSendsEveryPageAndTimesOutWhenTheGimbalIsSilent() throws Exception {
        try (StandInAircraft aircraft = new StandInAircraft("HI2K")) {
            Activity screen = connect(aircraft);
            AircraftFirmware fw = aircraft.firmware();
            PTZFragment ptz = (PTZFragment) host(screen, new PTZFragment());
            ptz.getView().findViewById(R.id.btn_upload).performClick();
            // The gimbal upload reports success by a toast rather than a dialog.
            assertTrue("written", AppHost.pumpUntil(5000, () -> screen.getString(R.string.text_update_success).equals(toast())));
            assertTrue(fw.isGimbalWritten());
            assertArrayEquals(asset("ptz_firmware.bin"), fw.gimbalImage());

            fw.setAnswering(false);
            ptz.getView().findViewById(R.id.btn_upload).performClick();
            Dialog progress = ShadowDialog.getLatestDialog();
            assertTrue(progress.isShowing());
            AppHost.pump(300);
            // Fifteen seconds are skipped, which is enough for the gimbal's timeout to fall due.
            skip(15);
            assertEquals(screen.getString(R.string.text_update_fail_timeout), toast());
            assertFalse(progress.isShowing());
        }
    }
}
