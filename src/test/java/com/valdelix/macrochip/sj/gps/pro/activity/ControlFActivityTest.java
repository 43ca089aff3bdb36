/*
 * Jobs of the SJ flight screen (ControlFActivity) with the stand-in aircraft connected: the app
 * joins its Wi-Fi, an SJ frame makes the link SJ, and the screen opens as WelcomeActivity opens it
 * for SJ models. Checks what the aircraft receives (5A 55 frames) or what the screen shows; the
 * phone's GPS fixes come through Robolectric's ShadowLocationManager.
 */
package com.valdelix.macrochip.sj.gps.pro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bravetra.activity.MediaActivity;
import com.sj.baselibrary.base.BaseControlActivity;
import com.sj.baselibrary.fragment.SettingDialogFragment;
import com.sj.baselibrary.utils.PanoramicRotateManager;
import com.sj.baselibrary.utils.SpManager;
import com.sj.baselibrary.view.CameraButton;

import com.sj.baselibrary.base.SJBaseApplication;
import com.sj.baselibrary.model.LngLat;
import com.sj.baselibrary.model.ProtocolEnum;
import com.valdelix.baselibrary.egl.manager.VideoManager;
import com.valdelix.macrochip.mode.BluetoothInfoBean;
import com.valdelix.macrochip.sj.gps.pro.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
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
        TextView takeOff = ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.cancel_btn);
        assertEquals("Take off", takeOff.getText().toString());
        takeOff.performClick();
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
        assertEquals(View.GONE, screen.findViewById(R.id.iv_cross).getVisibility()); // every crosshair option off
        click(R.id.more);
        SettingDialogFragment settings = (SettingDialogFragment) screen.getSupportFragmentManager().findFragmentByTag("setting");
        settings.getView().findViewById(R.id.more_btn).performClick();
        AppHost.pump(200);
        View cross = settings.getView().findViewById(R.id.btn_cross);
        cross.performClick(); // on: event 600 shows it
        AppHost.pump(100);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_cross).getVisibility());
        cross.performClick();
        click(R.id.album_btn);
        assertEquals(MediaActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** The phone's GPS fix at the given place and accuracy (m), as the location service gives it. */
    private void fix(double lon, double lat, float accuracy) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLongitude(lon);
        l.setLatitude(lat);
        l.setAccuracy(accuracy);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(AppHost.app().getSystemService(LocationManager.class)).simulateLocation(l);
        AppHost.pump(300);
    }

    /** The big-endian int at i in a frame. */
    private static int int32(byte[] f, int i) {
        return (f[i] << 24) | ((f[i + 1] & 0xFF) << 16) | ((f[i + 2] & 0xFF) << 8) | (f[i + 3] & 0xFF);
    }

    @Test
    public void gpsFollowSendsThePhonePositionWithTheFollowFlag() throws Exception {
        open();
        tell(SjTelemetry.gps(113.9, 22.5, 2, 90, 0, 0, 9));
        fix(113.9001, 22.5001, 5);
        // the first fix starts the position frames (type 1), follow flag off
        assertTrue(got(1, f -> int32(f, 4) == 225001000 && int32(f, 8) == 1139001000 && f[16] == 0));
        function(R.id.btn_follow_gps);
        slide();
        assertTrue(got(1, f -> f[16] == (byte) 0xFF && f[17] == (byte) 0xFF));
        int before = frames(1).size();
        function(R.id.btn_follow_gps);
        assertTrue(AppHost.pumpUntil(2000, () -> frames(1).stream().skip(before + 1).anyMatch(f -> f[16] == 0)));
    }

    @Test
    public void timeLapseRecordsAtThePickedSpeed() throws Exception {
        open();
        // the window's app visibility is off after setup here, which keeps the recording timer (Chronometer) still
        screen.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
        // the shutter's endless spin would run frames back to back and race the clock
        ShadowChoreographer.setPaused(true);
        click(R.id.btn_camera_mode);
        shadowOf(AppHost.app()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_camera_mode_time_lapse_photography).performClick();
        View speeds = shadowOf(AppHost.app()).getLatestPopupWindow().getContentView();
        SeekBar bar = speeds.findViewById(R.id.value_sb);
        // the user drags to the last step: one frame every 2000 ms, 60x at 30 fps
        bar.setProgress(3);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertEquals("60", ((TextView) speeds.findViewById(R.id.value_tv)).getText().toString());
        click(R.id.shut_btn);
        // the state frame carries the pitch the aircraft reports
        tell(SjTelemetry.flyInfo(0, 30, 0, 0));
        assertTrue(got(0x0E, f -> f[2] == 3 && f[5] == 1));
        // 120 s of recording at one frame in 60 (2000 ms of the 30 fps stream) play for 2 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
        assertEquals("00:02", text(R.id.video_time_chronometer));
        // two minutes without telemetry drop the link (the shutter then refuses): end the recording here
        VideoManager.getInstance().stopRecord();
    }

    @Test
    public void panoramaFromTheShutterStartsThenStopsAndStitches() throws Exception {
        open();
        click(R.id.btn_camera_mode);
        shadowOf(AppHost.app()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_camera_mode_panoramic).performClick();
        ShadowDialog.getLatestDialog().dismiss();
        click(R.id.shut_btn);
        assertTrue(PanoramicRotateManager.getInstance().isStarted());
        // a second tap stops and stitches (the stand-in stitcher fails): the turn stops (rotate 64: byte 8 = 128)
        click(R.id.shut_btn);
        assertTrue(AppHost.pumpUntil(2000, () -> screen.getString(R.string.synthesis_failed).equals(ShadowToast.getTextOfLatestToast())));
        List<byte[]> control = frames(2);
        assertEquals((byte) 128, control.get(control.size() - 1)[8]);
        assertTrue(screen.findViewById(R.id.shut_btn).isEnabled());
    }

    @Test
    public void flyLineShowsTheMapAndSendsItsWaypoints() throws Exception {
        open();
        function(R.id.fly_line_btn);
        assertEquals(1, screen.findViewById(R.id.windows_btn).getTag());
        assertEquals(View.GONE, screen.findViewById(R.id.shut_btn).getVisibility());
        View send = screen.myMapView.findViewById(R.id.send_point_btn);
        assertEquals(View.VISIBLE, send.getVisibility());
        send.performClick();
        assertEquals(screen.getString(R.string.not_point_toast), ShadowToast.getTextOfLatestToast());
        // map taps fill this list; the map is never ready here (no Play services): markers and route are not drawn
        screen.myMapView.getLngLatList().add(new LngLat(113.9, 22.5));
        screen.myMapView.getLngLatList().add(new LngLat(113.9005, 22.5005));
        send.performClick();
        AppHost.pump(100);
        slide();
        assertTrue(AppHost.pumpUntil(2000, () -> aircraft.received().stream().anyMatch(f -> {
            for (int i = 0; i + 133 <= f.length; i++) {
                if (f[i] == 0x5A && f[i + 1] == 0x55 && f[i + 2] == (byte) 0x81 && f[i + 3] == 7) {
                    return int32(f, i + 4) == 1139000000 && int32(f, i + 8) == 225000000 && int32(f, i + 12) == 1139005000;
                }
            }
            return false;
        })));
        click(R.id.windows_btn);
        assertEquals(0, screen.findViewById(R.id.windows_btn).getTag());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.shut_btn).getVisibility());
    }

    @Test
    public void gpsFollowRefusesAFarPhoneAndAWeakFix() throws Exception {
        open();
        tell(SjTelemetry.gps(113.9, 22.5, 2, 90, 0, 0, 9));
        fix(113.91, 22.5, 5); // about 1 km from the aircraft
        function(R.id.btn_follow_gps);
        assertEquals(screen.getString(R.string.gps_follow_far_away), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // fixes come at most once a second
        fix(113.9, 22.5, 20); // beside it, but 20 m accuracy
        function(R.id.btn_follow_gps);
        assertEquals(screen.getString(R.string.weak_satellite_signal), ShadowToast.getTextOfLatestToast());
        AppHost.pump(500);
        assertTrue(frames(1).size() > 0 && frames(1).stream().allMatch(f -> f[16] == 0));
    }
}
