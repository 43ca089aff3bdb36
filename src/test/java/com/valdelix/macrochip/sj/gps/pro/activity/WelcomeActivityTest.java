/*
 * The start's jobs, through the app as it starts: the welcome screen, finding the
 * stand-in aircraft and its model, the model list, the buttons that open the other screens and
 * the update check.
 */
package com.valdelix.macrochip.sj.gps.pro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.sj.baselibrary.base.SJBaseApplication;
import com.sj.baselibrary.model.ProductsType;
import com.sj.baselibrary.utils.SpManager;
import com.valdelix.baselibrary.base.BaseApplication;
import com.valdelix.macrochip.mode.SJHyGetSettingBean;
import com.valdelix.macrochip.sj.gps.pro.R;
import com.valdelix.macrochip.sj.gps.pro.version.VersionSP;
import com.valdelix.macrochip.sj.gps.pro.videoEdit.VideoEditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import standin.AppHost;
import standin.AppTestRunner;
import standin.aircraft.StandInAircraft;
import standin.codec.BeanCodec;

/**
 * Each test launches WelcomeActivity through start(), which may save a drone type first; in these
 * tests a saved 10 shows "F22" and a saved 5 shows "F7s".
 */
@RunWith(AppTestRunner.class)
public class WelcomeActivityTest {

    /**
     * probes() counts received frames equal to these four bytes exactly.
     */
    private static final byte[] TYPE_PROBE = {(byte) 0xFF, 0x53, 0x54, (byte) 0xAA};

    @Test
    public void startsAndShowsTheWelcomeScreen() throws Exception {
        // 700 ms of pumping lets the start settle before the screen's texts are read.
        Activity screen = start(10);
        AppHost.pump(700);
        assertTrue(screen instanceof WelcomeActivity);
        // AppHost.texts is expected to list the texts in this order; the version label has no
        // firmware line because no aircraft is running.
        assertEquals(Arrays.asList("Upgrade relay", "Wifi reset", "Control", "Learn", "F22", "Support",
                "AppVer:5.8.3", "Video editor"), AppHost.texts(screen));
    }

    @Test
    public void findsTheAircraftAndShowsItsModel() throws Exception {
        // The aircraft is started before the app, so it is already there when the app joins Wi-Fi.
        try (StandInAircraft aircraft = new StandInAircraft("HI4K")) {
            aircraft.start();
            Activity screen = start(10);
            AppHost.joinWifi();
            // The camera board's type reply: HI4K versions end in _51.
            assertTrue(AppHost.pumpUntil(5000, () -> text(screen, R.id.version_tv).endsWith("_51")));
            // Once the reply arrives the label gains a second line, the firmware version, under
            // the app version.
            assertEquals("AppVer:5.8.3\nFirmwareVer:V1.0.0_51", text(screen, R.id.version_tv));
            // The flight controller's setting reply names an F7s.
            SJHyGetSettingBean setting = new SJHyGetSettingBean();
            // Arrays.copyOf pads each name with zero bytes to the 32-byte field.
            setting.UavName = Arrays.copyOf("F7004R".getBytes(), 32);
            setting.UavVersion = Arrays.copyOf("210".getBytes(), 32);
            // sendToApp delivers the framed bean to the app as a frame from the aircraft.
            aircraft.sendToApp(BeanCodec.frame(0x9A, setting));
            assertTrue(AppHost.pumpUntil(3000, () -> text(screen, R.id.product_name_tv).equals("F7s")));
            // The model is saved as drone type 5 as well as shown.
            assertEquals(5, SpManager.getInstance().getDroneType());
        }
    }

    @Test
    public void withNoAircraftAnsweringShowsNoneAndKeepsProbing() throws Exception {
        try (StandInAircraft aircraft = new StandInAircraft("HI4K")) {
            // Answering is turned off before start, so no reply ever reaches the app.
            aircraft.setAnswering(false);
            aircraft.start();
            Activity screen = start(10);
            AppHost.joinWifi();
            // At least three probes within 5 s show that the app repeats the probe while
            // unanswered.
            assertTrue(AppHost.pumpUntil(5000, () -> probes(aircraft) >= 3));
            // With no reply the version label keeps only the app version, and the product stays
            // the one the saved type 10 gives.
            assertEquals("AppVer:5.8.3", text(screen, R.id.version_tv));
            assertEquals("F22", text(screen, R.id.product_name_tv));
        }
    }

    @Test
    public void doubleTapOnProductNamePicksAModelThatSurvivesARestart() throws Exception {
        WelcomeActivity screen = start(10);
        AppHost.pump(300);
        View name = screen.findViewById(R.id.product_name_tv);
        // The first tap opens no popup; only the second, each run through the looper, opens the
        // model list.
        tap(name);
        assertNull(shadowOf(AppHost.app()).getLatestPopupWindow());
        tap(name);
        View list = shadowOf(AppHost.app()).getLatestPopupWindow().getContentView();
        // List rows carry their ProductsType as tag, so findViewWithTag finds the F7s row.
        View f7s = list.findViewWithTag(ProductsType.F7s);
        tap(f7s);
        assertEquals("F7s", text(screen, R.id.product_name_tv));
        assertEquals(5, SpManager.getInstance().getDroneType());
        // A restart: a new process has the built-in type until it reads the saved one.
        screen.finish();
        // Resetting the static DRONE_TYPE to 10 mirrors a new process, so an F7s shown next can
        // only come from the saved type.
        SJBaseApplication.DRONE_TYPE = 10;
        // start(-1) saves nothing, leaving the type 5 saved by the pick.
        assertEquals("F7s", text(start(-1), R.id.product_name_tv));
    }

    @Test
    public void controlButtonChecksGpsAndBluetoothThenOpensTheScreenOfTheProtocol() throws Exception {
        LocationManager location = AppHost.app().getSystemService(LocationManager.class);
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        // drone type, GPS on, Bluetooth on -> what opens
        Object[][] cases = {
                {5, false, true, Settings.ACTION_LOCATION_SOURCE_SETTINGS},
                {5, true, false, Settings.ACTION_BLUETOOTH_SETTINGS},
                {5, true, true, ControlHyActivity.class.getName()},
                {1, true, true, ControlFActivity.class.getName()}};
        // Each case sets GPS and Bluetooth on the shadows, then launches a new welcome screen with
        // that case's drone type.
        for (Object[] c : cases) {
            shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, (Boolean) c[1]);
            shadowOf(bluetooth).setEnabled((Boolean) c[2]);
            Activity screen = start((Integer) c[0]);
            AppHost.pump(200);
            screen.findViewById(R.id.control_btn).performClick();
            AppHost.pump(200);
            Intent next = shadowOf(screen).getNextStartedActivity();
            // An intent with no component is an implicit settings request and is compared by
            // action; otherwise the target is opened and compared by class. Example: type 5 with
            // GPS off gives ACTION_LOCATION_SOURCE_SETTINGS, type 5 with both on gives
            // ControlHyActivity, and type 1 with both on ControlFActivity.
            assertEquals(c[3], next.getComponent() == null ? next.getAction() : open(next).getClass().getName());
        }
    }

    @Test
    public void supportAndVideoEditorButtonsOpenTheirScreens() throws Exception {
        Activity screen = start(10);
        AppHost.pump(200);
        tap(screen.findViewById(R.id.support_btn));
        // open also fails the test if the support screen finishes during setup.
        assertTrue(open(shadowOf(screen).getNextStartedActivity()) instanceof SupportItemActivity);
        tap(screen.findViewById(R.id.video_editor_btn));
        // The editor's start is read after 200 ms more of pumping.
        AppHost.pump(200);
        assertTrue(open(shadowOf(screen).getNextStartedActivity()) instanceof VideoEditActivity);
    }

    @Test
    public void updateCheckOfflineUsesTheCachedVersionAndOffersTheUpdate() throws Exception {
        // The version URL is a placeholder: offline, the check replays the cached JSON. 483 is this build.
        VersionSP.getInstance().putJson("{\"versionCode\":490,\"forceVersion\":[{\"versionCode\":470}]}");
        // 490 is above 483 and forceVersion lists only 470, so the plain update message is
        // expected.
        Activity screen = start(10);
        // Polls up to 8 s because the check reports after the launch.
        assertTrue(AppHost.pumpUntil(8000, () -> dialogSays(screen, R.string.app_update_message)));
        // tap idles the looper so the positive button's click runs; it must start an ACTION_VIEW
        // intent.
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(Intent.ACTION_VIEW, shadowOf(screen).getNextStartedActivity().getAction());
        // A build listed in forceVersion must update.
        VersionSP.getInstance().putJson("{\"versionCode\":490,\"forceVersion\":[{\"versionCode\":483}]}");
        // With 483 now listed, the same versionCode 490 leads to the force message instead.
        Activity again = start(10);
        assertTrue(AppHost.pumpUntil(8000, () -> dialogSays(again, R.string.app_update_message_force)));
        // The forced dialog must not be cancelable.
        assertFalse(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).isCancelable());
        VersionSP.getInstance().putJson(""); // the singleton outlives this app in the test JVM
    }

    @Test
    public void versionLabelTapsShowTheRemoteControllerState() throws Exception {
        Activity screen = start(10);
        View state = screen.findViewById(R.id.tv_usb_rc_state);
        assertEquals(View.GONE, state.getVisibility());
        // Six taps on the version label are expected to make the remote-controller label visible.
        for (int i = 0; i < 6; i++) {
            tap(screen.findViewById(R.id.version_tv));
        }
        assertEquals(View.VISIBLE, state.getVisibility());
        // The remote controller's answer comes over the USB link as command 17.
        BaseApplication.getInstance().getNoticeHandler()
                .obtainMessage(BaseApplication.RECEIVE_DATA_USB, 17, 0, new byte[]{0, 1, 0, 1}).sendToTarget();
        // The message goes to the application's notice handler with what RECEIVE_DATA_USB, arg1 17
        // and the byte payload; 100 ms of pumping lets the main looper handle it before the label
        // is read.
        AppHost.pump(100);
        // The label is expected to hold these three lines for that payload.
        assertEquals("遥控器wifi正常,遥控器未收到飞机返回通信数据\n遥控器端串口通信数据正常\n飞机端有多个遥控器在连",
                text(screen, R.id.tv_usb_rc_state));
    }

    /** Permissions granted, the saved drone type (or none when negative), then the launcher activity. */
    private static WelcomeActivity start(int savedDroneType) throws Exception {
        // Permissions are granted before launch, so the app starts with them already held.
        AppHost.grantPermissions();
        // A negative value skips the save and keeps whatever type an earlier start saved; the
        // restart test relies on this with start(-1).
        if (savedDroneType >= 0) {
            SpManager.getInstance().setDroneType(savedDroneType);
        }
        // The cast holds only while the launcher activity is WelcomeActivity.
        return (WelcomeActivity) AppHost.launch().get();
    }

    /** A tap, then the main looper runs what it posted (ButterKnife's debounce reset, dialog clicks). */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the screen the app asked for, with the app's intent. */
    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) throws ClassNotFoundException {
        // The class named by the intent's component is loaded and built with that same intent; an
        // intent without a component fails here.
        Activity opened = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(
                intent.getComponent().getClassName()), intent).setup().get();
        // A screen that finishes during setup fails the test.
        assertFalse(opened.isFinishing());
        return opened;
    }

    /**
     * Returns false while there is no dialog or it is hidden, so pumpUntil keeps polling; true
     * once the shown message equals the string resource.
     */
    private static boolean dialogSays(Activity screen, int message) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && dialog.isShowing()
                && screen.getString(message).equals(shadowOf(dialog).getMessage().toString());
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Counts exact four-byte matches only; a frame with extra bytes is not counted.
     */
    private static int probes(StandInAircraft aircraft) {
        int n = 0;
        for (byte[] frame : aircraft.received()) {
            if (Arrays.equals(frame, TYPE_PROBE)) {
                n++;
            }
        }
        return n;
    }
}
