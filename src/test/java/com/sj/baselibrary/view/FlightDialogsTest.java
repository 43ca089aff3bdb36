/*
 * Jobs of the flight screens' dialogs and popups, each through the screen that opens it
 * (ControlHyActivity; ControlFActivity for the SJ calibration report) with the stand-in aircraft,
 * then the rules they branch on.
 */
package com.sj.baselibrary.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sj.baselibrary.R;
import com.sj.baselibrary.base.BaseControlActivity;
import com.sj.baselibrary.base.SJBaseApplication;
import com.sj.baselibrary.model.ProductsType;
import com.sj.baselibrary.popup.ShootEnum;
import com.sj.baselibrary.utils.SpManager;
import com.valdelix.macrochip.sj.gps.pro.activity.ControlFActivity;
import com.valdelix.macrochip.sj.gps.pro.activity.ControlHyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

import standin.AppHost;
import standin.AppTestRunner;
import standin.aircraft.SjTelemetry;
import standin.aircraft.StandInAircraft;

@RunWith(AppTestRunner.class)
public class FlightDialogsTest {
    private StandInAircraft aircraft;
    private Activity screen;

    @Before
    public void connect() throws Exception {
        aircraft = new StandInAircraft("HI2K");
        aircraft.start();
        AppHost.grantPermissions();
        AppHost.joinWifi();
        assertTrue(AppHost.pumpUntil(5000, () -> SJBaseApplication.getInstance().isConnected()));
    }

    @After
    public void close() {
        aircraft.close();
        // PRODUCTS_TYPE is static and the zoom test changes it, so it goes back to F11 for the
        // tests that follow.
        SJBaseApplication.PRODUCTS_TYPE = ProductsType.F11;
    }

    @Test
    public void slideDialogConfirmsOnlyAfterFullSlide() {
        BaseControlActivity hy = open(ControlHyActivity.class);
        // callBackClick receives a detached view that carries only the button id.
        hy.callBackClick(button(R.id.calibration_btn));
        idle(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View slide = dialog.findViewById(R.id.slide_view);
        int w = slide.getWidth(), h = slide.getHeight();
        // The drags below need the bar to be more than twice as wide as it is high. Then the
        // thumb's centre at h/2 and the start point w - h/2 fall in different places.
        assertTrue(w > 2 * h);
        touch(slide, h / 2f, w / 2f);          // half a slide
        assertTrue(dialog.isShowing());
        touch(slide, w - h / 2f, w);           // a drag that starts off the thumb
        assertTrue(dialog.isShowing());
        touch(slide, h / 2f, w * 0.7f, w);     // the full slide: the listener closes the dialog
        assertFalse(dialog.isShowing());
    }

    @Test
    public void gimbalTrimPopupsStepByFiveWithin0To255AndSend() {
        // Trims are static, so they are seeded before the screen opens. Roll 128 + 5 = 133 (0x85).
        // Pitch 3 - 5 stops at 0. Yaw 253 + 5 stops at 255.
        SJBaseApplication.PTZ_ROLL_TRIM = 128;
        SJBaseApplication.PTZ_PITCH_TRIM = 3;
        PTZYawDialog.PTZ_TRIM = 253;
        BaseControlActivity hy = open(ControlHyActivity.class);
        trim(hy, R.id.roll_btn, R.id.add_btn);
        assertTrue(sent("ff5354108503"));      // roll 133, pitch 3
        trim(hy, R.id.pitch_btn, R.id.reduce_btn);
        assertTrue(sent("ff5354108500"));      // pitch stops at 0
        trim(hy, R.id.yaw_btn, R.id.add_btn);  // the yaw command is blanked: read the value sent
        assertEquals(255, PTZYawDialog.PTZ_TRIM);
    }

    @Test
    public void calibrationDialogShowsReportedStepAndClosesTwoSecondsAfterLast() {
        // isFlying is static, so it is cleared here rather than left to whatever an earlier test
        // set.
        BaseControlActivity.isFlying = false;
        open(ControlFActivity.class);
        // Step 3 shows the horizontal title with the first step text, and step 4 shows the
        // vertical title with the second.
        aircraft.sendToApp(SjTelemetry.frame(0x0c, (byte) 3));   // 4031: gimbal calibration step 3
        assertTrue(AppHost.pumpUntil(3000, () -> dialogText(R.id.title_tv).equals(str(R.string.calibration_horizontal))));
        assertEquals(str(R.string.calibration_step1), dialogText(R.id.step_tv));
        aircraft.sendToApp(SjTelemetry.frame(0x0c, (byte) 4));
        assertTrue(AppHost.pumpUntil(3000, () -> dialogText(R.id.title_tv).equals(str(R.string.calibration_vertical))));
        assertEquals(str(R.string.calibration_step2), dialogText(R.id.step_tv));
        // 1800 ms after the last report the dialog is still open, and by 2100 ms it has closed.
        idle(1800);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        idle(300);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void sjCalibrationRulerFollowsUnitAndClosesTwoSecondsAfterLast() {
        SJCalibrationDialog calibration = new SJCalibrationDialog(open(ControlHyActivity.class));
        // Unit 10 shows the ruler in metres as "1m". Unit 5 shows feet as "3.28ft", the same metre
        // converted.
        SpManager.getInstance().setUnit(10);
        calibration.setStepCmd(3);
        calibration.show();
        assertEquals(str(R.string.calibration_step1), dialogText(R.id.step_tv));
        assertEquals("1m", dialogText(R.id.ruler_tv));
        SpManager.getInstance().setUnit(5);
        calibration.setStepCmd(4);
        assertEquals(str(R.string.calibration_vertical), dialogText(R.id.title_tv));
        assertEquals("3.28ft", dialogText(R.id.ruler_tv));
        idle(1900);
        // The close timer restarts on each report. At 3800 ms from the first report the dialog is
        // still open, but it closes 2100 ms after the second report.
        calibration.setStepCmd(4);             // a repeated report keeps it open
        idle(1900);
        assertTrue(calibration.isShowing());
        idle(200);
        assertFalse(calibration.isShowing());
    }

    @Test
    public void zoomDialogShowsX1ToX16AndSendsTheDrag() {
        SJBaseApplication.PRODUCTS_TYPE = ProductsType.F11_S3_PRO;   // as the welcome screen picks it
        SpManager.getInstance().setTFResolution(3);
        open(ControlHyActivity.class).findViewById(R.id.function_btn).performClick();
        popup().findViewById(R.id.zoom_btn).performClick();
        View zoom = popup();
        TextView level = zoom.findViewById(R.id.now_zoom_tv);
        // The zoom request starts with this prefix. The short pump lets it go out before the
        // replies come in.
        assertTrue(sent("ff35190a21"));        // the screen asks the camera, which holds zoom 1
        AppHost.pump(300);
        String[][] replies = {{"40", "x16"}, {"05", "x2"}, {"04", "x1"}};
        // Replies are checked one after another, so the label must change on each one, covering
        // both ends and a middle value.
        for (String[] reply : replies) {       // the camera's zoom replies: mode 0, value
            aircraft.sendToApp(hex("ff35190a2100" + reply[0]));
            assertTrue(reply[1], AppHost.pumpUntil(3000, () -> level.getText().toString().equals(reply[1])));
        }
        SeekBar bar = zoom.findViewById(R.id.seek_bar);
        touch(bar, bar.getWidth());            // dragged to the end: x16, value 64 sent
        assertEquals("x16", level.getText().toString());
        // The last byte 0x40 is 64, the value for x16.
        assertTrue(sent("ff35190a200040"));
    }

    @Test
    public void cameraModeAndTimeLapsePopupsReportThePick() {
        Activity hy = open(ControlHyActivity.class);
        hy.findViewById(R.id.btn_camera_mode).performClick();
        View modes = popup();
        // Picking time-lapse sets the static recordMode and opens the speed popup, which starts at
        // 6.
        modes.findViewById(R.id.btn_camera_mode_time_lapse_photography).performClick();
        assertEquals(ShootEnum.RecordMode.DELAY, ShootEnum.recordMode);
        View speed = popup();
        assertEquals("6", popupText(speed, R.id.value_tv));
        SeekBar bar = speed.findViewById(R.id.value_sb);
        // A tap at the bar's far end moves it to its maximum.
        touch(bar, bar.getWidth());            // 2000 ms: 60x
        assertEquals("60", popupText(speed, R.id.value_tv));
        modes.findViewById(R.id.btn_camera_mode_photo).performClick();
        assertEquals(ShootEnum.ShootMode.PHOTO, ShootEnum.shootMode);
        modes.findViewById(R.id.btn_camera_mode_video).performClick();
        assertEquals(ShootEnum.RecordMode.COMMON, ShootEnum.recordMode);
        // The delayed-video picker opens at the time-lapse pick and sends it: mode 2, 30, 2000 ms.
        hy.findViewById(R.id.btn_delayed).performClick();
        assertEquals("60", popupText(popup(), R.id.value_tv));
        assertTrue(sent("ff35190a1c021e000007d0"));
    }

    @Test
    public void slowVideoPopupSendsThePick() {
        ShootEnum.recordMode = ShootEnum.RecordMode.COMMON;
        open(ControlHyActivity.class).findViewById(R.id.btn_slow).performClick();
        View slow = popup();
        // The popup opens at 5 and sends it at once: 0x05 in the frame. The drag to the end gives
        // 15, sent as 0x0f.
        assertEquals("5", popupText(slow, R.id.value_tv));
        assertTrue(sent("ff35190a1c010500000000"));
        SeekBar bar = slow.findViewById(R.id.value_sb);
        touch(bar, bar.getWidth());
        assertEquals("15", popupText(slow, R.id.value_tv));
        assertTrue(sent("ff35190a1c010f00000000"));
    }

    @Test
    public void cometDialogKeepsOneToFiveLapsAndDirection() {
        // number and direction are static, so they carry from one dialog to the next and are
        // seeded here.
        SlideAnimCometDialog.number = 1;
        Activity hy = open(ControlHyActivity.class);
        new SlideAnimCometDialog(hy).show();
        SeekBar laps = dialogView(R.id.altitude_sb);
        touch(laps, laps.getWidth());
        assertEquals(5, SlideAnimCometDialog.number);
        assertEquals("5", dialogText(R.id.altitude_tv));
        touch(laps, 0);
        assertEquals(1, SlideAnimCometDialog.number);
        dialogView(R.id.rb_clockwise).performClick();
        assertEquals(1, SlideAnimCometDialog.direction);
        dialogView(R.id.rb_anticlockwise).performClick();
        assertEquals(0, SlideAnimCometDialog.direction);
        // The label shows progress + 1, so progress 2 reads "3". The new dialog opens at that
        // pick.
        laps.setProgress(2);
        new SlideAnimCometDialog(hy).show();   // the next one opens at the last pick
        assertEquals("3", dialogText(R.id.altitude_tv));
    }

    @Test
    public void skyAndFarFlyDialogsPickWithinTheirRanges() {
        Activity hy = open(ControlHyActivity.class);
        new SlideAnimSkyFlyDialog(hy).show();
        // assertRange ends on the far end of the bar, so the static number holds the maximum
        // afterwards.
        assertRange(15, 110);
        assertEquals(110, SlideAnimSkyFlyDialog.number);
        new SlideAnimFarFlyDialog(hy).show();
        assertRange(25, 200);
        assertEquals(200, SlideAnimFarFlyDialog.number);
    }

    @Test
    public void signalWarningAndDistancePopupsShowTheirValues() throws Exception {
        Activity hy = open(ControlHyActivity.class);
        View gps = hy.findViewById(R.id.layout_gps);
        SignalPopup signal = new SignalPopup(hy);   // what a debug build's tap on the GPS icon opens
        // The popup is put into the screen's private field by reflection so that telemetry the
        // screen receives updates it.
        Field field = ControlHyActivity.class.getDeclaredField("mSignalPopup");
        field.setAccessible(true);
        field.set(hy, signal);
        signal.show(gps);
        // 0xd8 is 216, which reads as -40 as a signed byte. Likewise 0xc4 reads as -60.
        aircraft.sendToApp(hex("ff535452d8"));    // remote-control signal -40
        aircraft.sendToApp(hex("ff535408c4"));    // Wi-Fi signal -60
        TextView wifi = signal.getContentView().findViewById(R.id.tv_wifi_strength);
        assertTrue(AppHost.pumpUntil(3000, () -> wifi.getText().toString().equals("Wi-Fi信号：-60")));
        assertEquals("遥控信号：-40", popupText(signal.getContentView(), R.id.tv_rc_strength));
        new WarnPopupWindow(hy, R.string.wifi_signal_weakened).show(gps, 110);
        assertEquals(str(R.string.wifi_signal_weakened), popupText(popup(), R.id.tv_distance));
        // The argument 4 picks the four-kilometre text. The no-argument form shows the
        // two-kilometre one.
        new LongDistanceWarnPopupWindow(hy, 4).show(gps);
        assertEquals(str(R.string.距离超过四公里_提示), popupText(popup(), R.id.tv_distance));
        new LongDistanceWarnPopupWindow(hy).show(gps);
        assertEquals(str(R.string.距离超过两公里_提示), popupText(popup(), R.id.tv_distance));
    }

    /** Drags the open dialog's bar to both ends: the label shows the range's ends. */
    private void assertRange(int min, int max) {
        SeekBar bar = dialogView(R.id.altitude_sb);
        touch(bar, 0);
        assertEquals(String.valueOf(min), dialogText(R.id.altitude_tv));
        touch(bar, bar.getWidth());
        assertEquals(String.valueOf(max), dialogText(R.id.altitude_tv));
    }

    /**
     * The idle lets a dialog that was just shown finish its setup before the lookup. The generic
     * return type casts unchecked.
     */
    private <T extends View> T dialogView(int id) {
        idle(100);
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    private static String popupText(View content, int id) {
        return ((TextView) content.findViewById(id)).getText().toString();
    }

    /**
     * Keeps the activity in the screen field that button, popup and str use. The idle runs the
     * work setup posted.
     */
    private BaseControlActivity open(Class<? extends BaseControlActivity> type) {
        BaseControlActivity activity = Robolectric.buildActivity(type).setup().get();
        screen = activity;
        idle(100);
        return activity;
    }

    private View button(int id) {
        View view = new View(screen);
        view.setId(id);
        return view;
    }

    private void trim(BaseControlActivity hy, int axis, int button) {
        hy.callBackClick(button(axis));
        popup().findViewById(button).performClick();
    }

    /**
     * Returns the content view of the newest popup window on the application. It fails if that
     * popup is not showing.
     */
    private View popup() {
        idle(100);
        PopupWindow window = shadowOf(screen.getApplication()).getLatestPopupWindow();
        assertTrue(window.isShowing());
        return window.getContentView();
    }

    private String dialogText(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView view = dialog == null ? null : dialog.findViewById(id);
        // Returns an empty string when there is no dialog or no such view, so pumpUntil predicates
        // keep polling instead of throwing.
        return view == null ? "" : view.getText().toString();
    }

    private String str(int id) {
        return screen.getString(id);
    }

    /** Down at the first x, moves through the others, up at the last, half way down the view. */
    private static void touch(View view, float... xs) {
        // One down time is shared by all events, which are spaced 20 ms apart. For xs = {h/2,
        // 0.7w, w}: down at t, moves at t+20 and t+40, up at t+60 at w. A single x is a tap.
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        for (int i = 0; i < xs.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action, xs[i], y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + xs.length * 20, MotionEvent.ACTION_UP, xs[xs.length - 1], y, 0));
        idle(50);
    }

    private boolean sent(String prefix) {
        // Matches any frame received so far, so a frame sent before this call also satisfies it.
        return AppHost.pumpUntil(3000, () -> aircraft.received().stream().anyMatch(f -> hex(f).startsWith(prefix)));
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String hex(byte[] bytes) {
        StringBuilder text = new StringBuilder();
        for (byte b : bytes) {
            // A negative byte is formatted unsigned for %x, so (byte) 0xd8 becomes "d8", in
            // lowercase like the prefixes.
            text.append(String.format("%02x", b));
        }
        return text.toString();
    }

    private static byte[] hex(String text) {
        // Two characters make one byte, and an odd last character is dropped.
        byte[] bytes = new byte[text.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            // parseInt gives 0 to 255, and the cast wraps the upper half. For example, "d8" gives
            // 216, stored as -40.
            bytes[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
