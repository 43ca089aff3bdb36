/*
 * Jobs of the SJ flight screen (ControlFActivity) with the stand-in aircraft connected: the app
 * joins its Wi-Fi, an SJ frame makes the link SJ, and the screen opens as WelcomeActivity opens it
 * for SJ models. Checks what the aircraft receives (5A 55 frames) or what the screen shows.
 */
package com.valdelix.macrochip.sj.gps.pro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravetra.activity.MediaActivity;
import com.sj.baselibrary.base.BaseControlActivity;
import com.sj.baselibrary.fragment.SettingDialogFragment;
import com.sj.baselibrary.utils.SpManager;
import com.sj.baselibrary.view.CameraButton;

import com.sj.baselibrary.base.SJBaseApplication;
import com.sj.baselibrary.model.ProtocolEnum;
import com.valdelix.macrochip.mode.BluetoothInfoBean;
import com.valdelix.macrochip.sj.gps.pro.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import standin.AppHost;
import standin.AppTestRunner;
import standin.aircraft.SjTelemetry;
import standin.aircraft.StandInAircraft;

@RunWith(AppTestRunner.class)
public class ControlFActivityTest {
    private StandInAircraft aircraft;
    private ControlFActivity screen;

    @After
    public void closeAircraft() {
        if (aircraft != null) {
            aircraft.close();
        }
    }

    /** Connects the app to the stand-in aircraft over SJ and opens the flight screen. */
    private void open() throws Exception {
        SJBaseApplication.supportLockFunction = false;
        BaseControlActivity.isFlying = false;
        aircraft = new StandInAircraft("HI2K");
        aircraft.start();
        AppHost.grantPermissions();
        AppHost.launch();
        AppHost.joinWifi();
        assertTrue(AppHost.pumpUntil(5000, () -> SJBaseApplication.getInstance().isConnected()));
        SJBaseApplication.protocol = ProtocolEnum.HACK_FLY;
        aircraft.sendToApp(SjTelemetry.droneInfo("F11", 20, 20, 1, 1, 0, 0));
        assertTrue(AppHost.pumpUntil(3000, () -> SJBaseApplication.protocol == ProtocolEnum.SJ));
        screen = Robolectric.buildActivity(ControlFActivity.class).setup().get();
        AppHost.pump(300);
    }

    private void click(int id) {
        screen.findViewById(id).performClick();
        AppHost.pump(100);
    }

    /** Drags the slider of the dialog on top from its left end to its right end. */
    private void slide() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View bar = dialog.getWindow().getDecorView().findViewById(R.id.slide_view);
        float y = bar.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, y, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, bar.getWidth(), y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, bar.getWidth() + y, y, 0));
        AppHost.pump(100);
    }

    /** The 5A 55 frames of the type the aircraft took (TCP reads may hold several), oldest first. */
    private List<byte[]> frames(int type) {
        List<byte[]> out = new ArrayList<>();
        for (byte[] f : aircraft.received()) {
            for (int i = 0; i + 4 < f.length; i++) {
                if (f[i] == 0x5A && f[i + 1] == 0x55 && f[i + 3] == (byte) type) {
                    out.add(Arrays.copyOfRange(f, i, Math.min(f.length, i + f[i + 2] + 4)));
                }
            }
        }
        return out;
    }

    /** Whether the aircraft takes, within two seconds, a frame of the type that passes the test. */
    private boolean got(int type, Predicate<byte[]> test) {
        return AppHost.pumpUntil(2000, () -> frames(type).stream().anyMatch(test));
    }

    /** Sends telemetry and lets the screen take it. */
    private void tell(byte[]... frames) {
        for (byte[] f : frames) {
            aircraft.sendToApp(f);
        }
        AppHost.pump(400);
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Opens the function popup and taps one of its entries. */
    private void function(int id) {
        click(R.id.function_btn);
        shadowOf(AppHost.app()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
        AppHost.pump(100);
    }

    @Test
    public void slideTakesOffAndLands() throws Exception {
        open();
        click(R.id.to_fly_btn);
        slide();
        assertTrue(got(2, f -> (f[4] & 1) != 0));
        tell(SjTelemetry.flyInfo(2, 0, 0, 0));
        click(R.id.to_fly_btn);
        slide();
        assertTrue(got(2, f -> (f[4] & 2) != 0));
    }

    @Test
    public void lockFirmwareSlideUnlocksThenButtonTakesOff() throws Exception {
        open();
        tell(SjTelemetry.droneInfo("F11", 20, 23, 1, 1, 0, 0));
        click(R.id.to_fly_btn);
        slide();
        assertTrue(got(2, f -> f.length == 14 && (f[12] & 0x80) != 0));
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.cancel_btn).performClick();
        assertTrue(got(2, f -> f.length == 14 && (f[4] & 1) != 0));
    }

    @Test
    public void goHomeSlideSendsReturnAndTapCancels() throws Exception {
        open();
        click(R.id.go_home_btn);
        slide();
        assertTrue(got(2, f -> (f[4] & 4) != 0));
        click(R.id.go_home_btn);
        AppHost.pump(300);
        List<byte[]> control = frames(2);
        assertEquals(0, control.get(control.size() - 1)[4] & 4);
    }

    @Test
    public void gimbalButtonsStepTheAngle() throws Exception {
        open();
        click(R.id.ptz_down_btn);
        click(R.id.ptz_down_btn);
        assertTrue(got(14, f -> f[4] == 10));
        click(R.id.ptz_up_btn);
        assertTrue(got(14, f -> f[4] == 5));
    }

    @Test
    public void stuntsStartAndCancel() throws Exception {
        open();
        // entry, stunt code, throttle, start and end alerts: far, sky, spiral
        int[][] stunts = {
                {R.id.far_fly_btn, 2, 80, R.string.current_far_fly_start, R.string.current_far_fly_complete},
                {R.id.sky_fly_btn, 1, 80, R.string.current_sky_fly_start, R.string.current_sky_fly_complete},
                {R.id.spiral_fly_btn, 4, 5, R.string.current_Spiral_fly_start, R.string.current_Spiral_fly_complete}};
        for (int[] stunt : stunts) {
            function(stunt[0]);
            slide();
            assertTrue(got(0x20, f -> f[4] == stunt[1] && f[5] == stunt[2]));
            tell(SjTelemetry.stunt(1));
            assertEquals(screen.getString(stunt[3]), text(R.id.plane_alert_tv));
            int cancels = frames(0x20).size();
            function(stunt[0]);
            assertTrue(AppHost.pumpUntil(2000, () -> frames(0x20).stream().skip(cancels).anyMatch(f -> (f[4] & 0xFF) == 255)));
            tell(SjTelemetry.stunt(255));
            assertEquals(screen.getString(stunt[4]), text(R.id.plane_alert_tv));
            AppHost.pump(1000);
        }
    }

    @Test
    public void remoteRecordAndPhotoFromFlyInfo() throws Exception {
        open();
        // the state frame carries the pitch of the fly-info after the recording began (the aircraft repeats it)
        tell(SjTelemetry.flyInfo(0, 30, 0, 1), SjTelemetry.flyInfo(0, 30, 0, 1));
        assertTrue(got(0x0E, f -> f[2] == 3 && f[4] == 30 && f[5] == 1));
        assertEquals(CameraButton.Mode.VIDEO, shutter().getMode());
        tell(SjTelemetry.flyInfo(0, 30, 0, 0));
        assertTrue(got(0x0E, f -> f[2] == 3 && f[5] == 0));
        tell(SjTelemetry.flyInfo(0, 30, 1, 0));
        assertEquals(CameraButton.Mode.PHOTO, shutter().getMode());
    }

    @Test
    public void cameraModesSwitchTheShutter() throws Exception {
        open();
        click(R.id.btn_camera_mode);
        View modes = shadowOf(AppHost.app()).getLatestPopupWindow().getContentView();
        modes.findViewById(R.id.btn_camera_mode_time_lapse_photography).performClick();
        assertEquals(CameraButton.Mode.TIME_LAPSE_PHOTOGRAPHY, shutter().getMode());
        assertTrue(shadowOf(AppHost.app()).getLatestPopupWindow().isShowing());
        modes.findViewById(R.id.btn_camera_mode_video).performClick();
        assertEquals(CameraButton.Mode.VIDEO, shutter().getMode());
        modes.findViewById(R.id.btn_camera_mode_photo).performClick();
        assertEquals(CameraButton.Mode.PHOTO, shutter().getMode());
        modes.findViewById(R.id.btn_camera_mode_panoramic).performClick();
        assertEquals(CameraButton.Mode.PANORAMIC, shutter().getMode());
    }

    @Test
    public void imageFollowAndGesturesShowOnTheFunctionButton() throws Exception {
        open();
        // entry, icon the function button shows while it runs; a second tap stops it
        int[][] jobs = {{R.id.btn_follow_image, R.drawable.icon_function_track},
                {R.id.gesture_photo_btn, R.drawable.icon_function_gesture},
                {R.id.gesture_video_btn, R.drawable.icon_function_gesture_video}};
        for (int[] job : jobs) {
            function(job[0]);
            slide();
            assertEquals(job[1], shadowOf(((ImageView) screen.findViewById(R.id.function_btn)).getDrawable()).getCreatedFromResId());
            function(job[0]);
            assertEquals(R.drawable.icon_function, shadowOf(((ImageView) screen.findViewById(R.id.function_btn)).getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void remoteIdPanelShowsTheModuleReports() throws Exception {
        open();
        click(R.id.layout_magnetic);
        View panel = shadowOf(AppHost.app()).getLatestPopupWindow().getContentView();
        BluetoothInfoBean info = new BluetoothInfoBean();
        info.Latitude = 225000000;
        // ids fill their 20-byte fields (shorter ones are shown with their NUL padding)
        tell(SjTelemetry.uasId("1596F350ABCDEFGH1234"), SjTelemetry.operatorId("USA-OP-0123456789ABC"), SjTelemetry.bluetoothInfo(info));
        assertEquals("1596F350ABCDEFGH1234", ((TextView) panel.findViewById(R.id.droneID)).getText().toString());
        assertEquals("USA-OP-0123456789ABC", ((TextView) panel.findViewById(R.id.rcID)).getText().toString());
        assertEquals("22.5", ((TextView) panel.findViewById(R.id.latitude)).getText().toString());
    }

    private CameraButton shutter() {
        return (CameraButton) screen.findViewById(R.id.shut_btn);
    }

    @Test
    public void telemetryReachesTheScreen() throws Exception {
        SpManager.getInstance().setUnit(10);
        open();
        tell(SjTelemetry.voltages(11.7f, 3.9f),
                SjTelemetry.gps(113.9, 22.5, 2, 90, 0, 0, 9),
                // the count reaches the base after the status: the screen shows it from the next frame
                SjTelemetry.gps(113.9, 22.5, 2, 90, 0, 0, 9),
                SjTelemetry.flyInfo(2, 0, 0, 0),
                SjTelemetry.distance(12.5f, 30f, 4f, 1f),
                SjTelemetry.alert("08Drone low voltage"),
                SjTelemetry.flightStatus(2));
        assertEquals("11.7V", text(R.id.plane_voltage_tv));
        assertEquals("3.9V", text(R.id.remote_control_tv));
        assertEquals("9", text(R.id.gps_number_tv));
        assertEquals("H 30.0", text(R.id.height_tv));
        assertEquals("Drone low voltage", text(R.id.plane_alert_tv));
        assertEquals(screen.getString(R.string.begin_flying), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsAndAlbumButtonsOpenTheirScreens() throws Exception {
        open();
        click(R.id.more);
        assertTrue(screen.getSupportFragmentManager().findFragmentByTag("setting") instanceof SettingDialogFragment);
        click(R.id.album_btn);
        assertEquals(MediaActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
