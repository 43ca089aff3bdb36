/*
 * Camera, gimbal and prompt jobs of the HACK_FLY flight screen, driven with the
 * stand-in aircraft connected: a Hisi camera board (aa ff header, maker 2) answers the camera
 * commands FF 35 19 0A cmd; the HI2K board takes the HACK_FLY gimbal frame 68 07; 8b/9c telemetry
 * drives the calibration and alert prompts.
 */
package com.valdelix.macrochip.sj.gps.pro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sj.baselibrary.base.BaseControlActivity;
import com.sj.baselibrary.base.SJBaseApplication;
import com.sj.baselibrary.model.ProductsType;
import com.sj.baselibrary.model.ProtocolEnum;
import com.sj.baselibrary.popup.ShootEnum;
import com.sj.baselibrary.utils.PanoramicRotateManager;
import com.sj.baselibrary.utils.SoundPoolUtils;
import com.sj.baselibrary.utils.SpManager;
import com.valdelix.baselibrary.base.BaseApplication;
import com.valdelix.baselibrary.model.PlayInfo;
import com.valdelix.baselibrary.model.ScreenOrientation;
import com.valdelix.baselibrary.model.ScreenScaleType;
import com.valdelix.macrochip.mode.LGControlHyBean;
import com.valdelix.macrochip.mode.LGPlaneSjBean;
import com.valdelix.macrochip.mode.SJHyInfo9CBean;
import com.valdelix.macrochip.sj.gps.pro.R;
import com.valdelix.macrochip.sj.gps.pro.view.FunctionPopupWindow;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.HexFormat;
import java.util.List;

import standin.AppHost;
import standin.AppTestRunner;
import standin.aircraft.StandInAircraft;
import standin.codec.BeanCodec;

@RunWith(AppTestRunner.class)
public class ControlHyCameraTest {
    private static final String HISI = "aaff020100140002190040";
    private static final HexFormat HEX = HexFormat.of();
    private StandInAircraft aircraft;
    private ActivityController<ControlHyActivity> controller;
    private ControlHyActivity screen;
    private int from;

    @After
    public void close() {
        controller.pause().stop().destroy();
        aircraft.close();
        SJBaseApplication.PRODUCTS_TYPE = ProductsType.F11;
    }

    /**
     * Runs in three stages that share one open screen: a single photo, a panorama started and
     * stopped, then plain and slow recording. Each shoot() waits out the one-press-a-second limit
     * before pressing.
     */
    @Test
    public void shootButtonTakesPhotoRunsPanoramaAndRecords() throws Exception {
        open(HISI);
        click(R.id.btn_photo); // single: the board shoots, zoom back to 1
        shoot();
        // Both prefixes are searched only in frames received since the shutter click, because
        // shoot() goes through click(), which moves from.
        assertTrue(sent("ff35190a3d") && sent("ff35190a200001"));

        click(R.id.btn_photo_panorama); // panorama: hint, then the turn under vision follow
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shoot();
        assertTrue(PanoramicRotateManager.getInstance().isStarted());
        // lastControl() decodes the newest 0x68 0x01 control frame, so this holds once the frame
        // sent every 100 ms carries VisionFollow set.
        assertTrue(AppHost.pumpUntil(2000, () -> lastControl().VisionFollow == 1));
        // A second shutter press ends the panorama early, so the screen shows the synthesis-failed
        // toast and the control frames drop VisionFollow back to 0.
        shoot(); // stopped: nothing to stitch here
        assertFalse(PanoramicRotateManager.getInstance().isStarted());
        assertTrue(AppHost.pumpUntil(3000, () -> toast(R.string.synthesis_failed)));
        assertEquals(0, lastControl().VisionFollow);

        // Kept as locals so the pumpUntil lambdas below can read them.
        View chrono = view(R.id.video_time_chronometer), modeSwitch = view(R.id.btn_camera_switch);
        click(R.id.btn_camera_switch); // record: the timer runs, mode buttons locked
        shoot();
        // The mode switch is disabled while recording and enabled again after the second shutter
        // press. That change is the only signal waited on for both recording modes.
        assertTrue(AppHost.pumpUntil(2000, () -> !modeSwitch.isEnabled()));
        assertEquals(View.VISIBLE, chrono.getVisibility());
        shoot();
        assertTrue(AppHost.pumpUntil(3000, modeSwitch::isEnabled));
        click(R.id.btn_slow); // slow / time-lapse on a Hisi board: no timer
        shoot();
        assertTrue(AppHost.pumpUntil(2000, () -> !modeSwitch.isEnabled()));
        assertEquals(View.GONE, chrono.getVisibility());
        shoot();
        assertTrue(AppHost.pumpUntil(3000, modeSwitch::isEnabled));
    }

    @Test
    public void recordAndPhotoModePicksFollowTheirRules() throws Exception {
        open(HISI);
        // Set directly on the static before any click, so the night pick below is checked against
        // the SLOW record mode without going through the UI.
        ShootEnum.recordMode = ShootEnum.RecordMode.SLOW;
        // With resolution 1 the night pick is refused with a toast; only after it is set to 3 does
        // the same click send its frame.
        SpManager.getInstance().setTFResolution(1);
        click(R.id.btn_common); // common: mode 0 at 30
        // The expected frame for common ends in 1e, which the test comment reads as 30.
        assertTrue(sent("ff35190a1c001e00000000") && view(R.id.btn_common).isSelected());
        // Lets more than a second pass before the next mode pick.
        AppHost.pump(1300);
        click(R.id.btn_night); // night needs 4K
        assertTrue(toast(R.string.分辨率4k使用));
        SpManager.getInstance().setTFResolution(3);
        click(R.id.btn_night);
        assertTrue(sent("ff35190a1c031e00000000"));
        assertTrue(view(R.id.btn_night).isSelected() && !view(R.id.btn_common).isSelected());
        AppHost.pump(1300);
        click(R.id.btn_night); // the mode it is in: nothing sent
        // sent() pumps its full 3 s before returning false, so this check always costs that wait.
        assertFalse(sent("ff35190a1c"));

        click(R.id.btn_photo_3); // photo picks: burst, then single
        assertEquals(ShootEnum.PhotoMode.MULTIPLE_3, ShootEnum.photoMode);
        assertTrue(view(R.id.btn_photo_3).isSelected());
        click(R.id.btn_photo);
        assertTrue(view(R.id.btn_photo).isSelected() && !view(R.id.btn_photo_3).isSelected());
    }

    @Test
    public void gimbalPanelFromTheFunctionPopupSliderAndButtons() throws Exception {
        open("HI2K");
        View panel = view(R.id.ptz_layout);
        assertEquals(View.GONE, panel.getVisibility());
        function(R.id.ptz_angle_btn);
        assertEquals(View.VISIBLE, panel.getVisibility());

        // A raw gimbal report is injected as bytes, not built by BeanCodec.
        aircraft.sendToApp(HEX.parseHex("ff5354150036")); // the gimbal reports 54 degrees
        assertTrue(AppHost.pumpUntil(3000, () -> "54°".equals(text(R.id.tv_ptz_angle))));
        // Three rounds of 8b and 9c frames with both compass flags calibrated; the gimbal buttons
        // below are expected only once the protocol reads HACK_FLY.
        telemetry(1, 1, 0, 3); // the flight controller's 58 frames: HACK_FLY again
        assertTrue(AppHost.pumpUntil(3000, () -> SJBaseApplication.protocol == ProtocolEnum.HACK_FLY));
        click(R.id.ptz_down_btn); // a step of 9: 63
        // From 54, one step of 9 down gives 63, which is 0x3f, the last byte of the expected
        // gimbal frame.
        assertTrue(sent("6807013f"));
        click(R.id.ptz_up_btn);
        click(R.id.ptz_up_btn); // 45
        // Two steps up from 63 give 45, which is 0x2d.
        assertTrue(sent("6807012d"));

        View slider = view(R.id.vertical_seekbar); // dragged to the bottom: 90
        // All three events share one timestamp and x = 1. DOWN lands at y = 1, near the top, and
        // MOVE and UP land at the full height, so the thumb ends at the bottom.
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) {
            slider.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[i], 1, i == 0 ? 1 : slider.getHeight(), 0));
        }
        assertEquals("90°", text(R.id.tv_ptz_angle));
        // 90 is 0x5a, the last byte of the expected frame.
        assertTrue(sent("6807015a"));
        // The same popup entry hides the panel again.
        function(R.id.ptz_angle_btn);
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void zoomScaleAndScreenOrientation() throws Exception {
        open(HISI);
        View scale = view(R.id.scale_zoom_view);
        function(R.id.zoom_btn); // other products: the scale shows for 5 s
        assertEquals(View.VISIBLE, scale.getVisibility());
        assertTrue(scale.getHeight() > 0); // tall enough to drag
        // Waits 200 ms past the 5 s display time; the scale becomes INVISIBLE, not GONE.
        AppHost.pump(5200);
        assertEquals(View.INVISIBLE, scale.getVisibility());
        // Fixing the start value makes the toggle order FULL, then CUT_1_TO_1, then FULL
        // checkable.
        PlayInfo.screenScaleType = ScreenScaleType.FULL; // orientation: fill / full
        function(R.id.btn_screen_orientation);
        assertEquals(ScreenScaleType.CUT_1_TO_1, PlayInfo.screenScaleType);
        function(R.id.btn_screen_orientation);
        assertEquals(ScreenScaleType.FULL, PlayInfo.screenScaleType);

        // close() puts PRODUCTS_TYPE back to F11, so this change does not reach later tests.
        SJBaseApplication.PRODUCTS_TYPE = ProductsType.F11_S3_PRO; // the camera turns the frame
        // While recordState is START, the orientation entry only shows a toast. It is set back to
        // STOP before the real switch is tried.
        ShootEnum.recordState = ShootEnum.RecordState.START;
        function(R.id.btn_screen_orientation);
        assertTrue(toast(R.string.录像过程中不能切换横竖屏));
        ShootEnum.recordState = ShootEnum.RecordState.STOP;
        PlayInfo.screenOrientation = ScreenOrientation.LANDSCAPE;
        function(R.id.btn_screen_orientation); // to portrait at zoom 1
        assertTrue(sent("ff35190a200101"));
        // The app keeps LANDSCAPE until the board answers with this frame; the wait below checks
        // that the answer is applied.
        aircraft.sendToApp(HEX.parseHex("ff35190a210101")); // the board reports portrait
        assertTrue(AppHost.pumpUntil(3000, () -> PlayInfo.screenOrientation != ScreenOrientation.LANDSCAPE));
        function(R.id.btn_screen_orientation); // back to landscape
        assertTrue(sent("ff35190a200001"));
    }

    @Test
    public void gestureCaptureArmsThroughItsDialogAndDisarms() throws Exception {
        open("HI2K");
        // Starts in RECORD so the assertions show that arming gesture photo forces PHOTO and
        // SINGLE.
        ShootEnum.shootMode = ShootEnum.ShootMode.RECORD;
        function(R.id.gesture_photo_btn);
        // Reuses the slider drag from ControlHyActivityTest, which is package-visible and static.
        ControlHyActivityTest.slide(ShadowDialog.getLatestDialog());
        AppHost.pump(100);
        assertEquals(ShootEnum.ShootMode.PHOTO, ShootEnum.shootMode);
        assertEquals(ShootEnum.PhotoMode.SINGLE, ShootEnum.photoMode);
        assertTrue(functionPopup().isGesturePhoto());
        // A second press disarms at once; no slide is made before the next check.
        function(R.id.gesture_photo_btn); // again: disarmed, no dialog
        assertFalse(functionPopup().isGesturePhoto());
        function(R.id.gesture_video_btn);
        ControlHyActivityTest.slide(ShadowDialog.getLatestDialog());
        AppHost.pump(100);
        assertEquals(ShootEnum.ShootMode.RECORD, ShootEnum.shootMode);
        assertTrue(functionPopup().isGestureVideo());
    }

    @Test
    public void compassCalibrationPromptsFollowTheTelemetry() throws Exception {
        open("HI2K");
        // Both compass flags stay 0 for 12 rounds, so the horizontal calibration guide and the
        // alert line appear.
        telemetry(0, 0, 0, 12); // the first 11 frames hold it back
        assertTrue(AppHost.pumpUntil(3000, () -> dialogText(R.string.calibration_horizontal)));
        assertEquals(screen.getString(R.string.指南针校准), text(R.id.plane_alert_tv));
        Dialog guide = ShadowDialog.getLatestDialog();
        // XY calibrated, Z not yet: the guide switches to its vertical step.
        telemetry(1, 0, 0, 1);
        assertTrue(AppHost.pumpUntil(3000, () -> dialogText(R.string.calibration_vertical)));
        telemetry(1, 1, 0, 1);
        // Both flags calibrated: the guide dialog closes and a different dialog, the success one,
        // becomes the latest.
        assertTrue(AppHost.pumpUntil(3000, () -> !guide.isShowing() && ShadowDialog.getLatestDialog() != guide));
        assertEquals(screen.getString(R.string.指南针校准成功), text(R.id.plane_alert_tv));
        Dialog done = ShadowDialog.getLatestDialog();
        // The success dialog closes by itself within this 3.2 s wait.
        AppHost.pump(3200);
        assertFalse(done.isShowing());
    }

    @Test
    public void alertLineAndVoicePromptFollowTheMode() throws Exception {
        open("HI2K");
        // IndoorMode 1 gives the attitude-mode alert and voice; IndoorMode 0 below gives the GPS
        // ones.
        telemetry(1, 1, 1, 1);
        String attitude = screen.getString(R.string.姿态模式), gps = screen.getString(R.string.GPS模式);
        assertTrue(AppHost.pumpUntil(3000, () -> attitude.equals(text(R.id.plane_alert_tv))));
        assertTrue(voicePlayed(R.raw.hint_attitude_mode));
        AppHost.pump(3100); // at most one prompt per 3 s
        telemetry(1, 1, 0, 1);
        assertTrue(AppHost.pumpUntil(3000, () -> gps.equals(text(R.id.plane_alert_tv))));
        assertTrue(voicePlayed(R.raw.hint_gps_mode));
    }

    @Test
    public void cameraSettingsPopupAsksTheBoardAndResetsIt() throws Exception {
        open(HISI);
        View popup = view(R.id.popup_setting);
        assertEquals(View.GONE, popup.getVisibility());
        click(R.id.btn_camera_popup); // asks white balance, contrast, saturation, sharpen, luma
        assertEquals(View.VISIBLE, popup.getVisibility());
        // The query code is the assertion message, so a failure names the missing query.
        for (String query : new String[]{"08", "0a", "0c", "0e", "10"}) {
            assertTrue(query, sent("ff35190a" + query));
        }
        // Reset sends default values to the board and moves the local contrast slider to 50.
        popup.findViewById(R.id.btn_reset).performClick(); // defaults to the board
        assertTrue(sent("ff35190a070000001388") && sent("ff35190a0932") && sent("ff35190a0f32"));
        assertEquals(50, ((SeekBar) popup.findViewById(R.id.skb_contrast)).getProgress());
        click(R.id.btn_camera_popup); // the button toggles it
        assertEquals(View.GONE, popup.getVisibility());
        click(R.id.btn_camera_popup);
        // After the popup is reopened, a click on an unrelated button must hide it.
        click(R.id.btn_camera_switch); // any other button closes it
        assertEquals(View.GONE, popup.getVisibility());
    }

    /** Connects to a new aircraft as a new app process would, then opens the screen. */
    private void open(String board) throws Exception {
        // Sets ButterKnife's static click debounce flag back to true, so a debounce window left
        // from an earlier test does not swallow the first click.
        Field armed = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        armed.setAccessible(true);
        armed.set(null, true);
        // Clears the SoundPoolUtils singleton, so the next getInstance builds a new pool and
        // voicePlayed sees only this test's sounds.
        Field sounds = SoundPoolUtils.class.getDeclaredField("instance");
        sounds.setAccessible(true);
        sounds.set(null, null);
        BaseControlActivity.isFlying = false;
        // These statics keep their values across tests. Each one is reset here because some tests
        // change them.
        PlayInfo.chipMaker = 0;
        ShootEnum.shootMode = ShootEnum.ShootMode.PHOTO;
        ShootEnum.photoMode = ShootEnum.PhotoMode.SINGLE;
        ShootEnum.recordMode = ShootEnum.RecordMode.COMMON;
        ShootEnum.recordState = ShootEnum.RecordState.STOP;
        aircraft = new StandInAircraft(board);
        aircraft.start();
        AppHost.grantPermissions();
        AppHost.joinWifi();
        // Waits until the app both knows the device and reports a connection; only then is the
        // screen built, so it starts already connected.
        assertTrue(AppHost.pumpUntil(8000, () -> BaseApplication.getInstance().hasDevice()
                && SJBaseApplication.getInstance().isConnected()));
        controller = Robolectric.buildActivity(ControlHyActivity.class).setup();
        screen = controller.get();
        // Lets the new screen run its startup work before the first click.
        AppHost.pump(300);
    }

    private <T extends View> T view(int id) {
        return screen.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** Clicks; sent then looks only at what the aircraft receives from this click on. */
    private void click(int id) {
        // Records the received count before the click, so frames the click sends count for sent().
        from = aircraft.received().size();
        view(id).performClick();
        // Gives the main looper 100 ms to handle the click and send its frame.
        AppHost.pump(100);
    }

    /** The shoot button passes one press a second. */
    private void shoot() {
        // The wait comes before the press, so two shoot() calls in a row are always more than a
        // second apart.
        AppHost.pump(1100);
        click(R.id.btn_shoot);
    }

    private void function(int id) {
        // Opens the function popup through click(), so from is set here. A sent() after function()
        // also sees frames from this first click.
        click(R.id.function_btn);
        // Reads the latest popup window from the application's Robolectric shadow.
        PopupWindow popup = shadowOf(AppHost.app()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(id).performClick();
        AppHost.pump(100);
    }

    private FunctionPopupWindow functionPopup() throws Exception {
        // Reads the private functionPopupWindow field by reflection to check its gesture flags.
        Field field = ControlHyActivity.class.getDeclaredField("functionPopupWindow");
        field.setAccessible(true);
        return (FunctionPopupWindow) field.get(screen);
    }

    /** 8b state (compass XY, Z calibrated or not) and 9c info frames from the flight controller. */
    private void telemetry(int xy, int z, int indoor, int times) {
        LGPlaneSjBean state = new LGPlaneSjBean();
        // InsCalib is always 1; only the two compass flags and IndoorMode vary between calls.
        state.InsCalib = 1;
        state.MagXYCalib = xy;
        state.MagZCalib = z;
        SJHyInfo9CBean info = new SJHyInfo9CBean();
        info.IndoorMode = indoor;
        for (int i = 0; i < times; i++) {
            aircraft.sendToApp(BeanCodec.frame(0x8b, state));
            aircraft.sendToApp(BeanCodec.frame(0x9c, info));
            // Pumps 30 ms after each 8b/9c pair, so the app handles each round before the next one
            // arrives.
            AppHost.pump(30);
        }
    }

    /** The sound is loaded within 2 s (until then notifyResourceLoaded throws) and plays once loaded. */
    private static boolean voicePlayed(int sound) {
        return AppHost.pumpUntil(2000, () -> {
            try {
                // Tells the shadow pool the sound finished loading; until the app has loaded it,
                // this throws, and the poll tries again.
                shadowOf(SoundPoolUtils.getInstance()).notifyResourceLoaded(sound, true);
            } catch (IllegalArgumentException notYetLoaded) {
                return false;
            }
            return shadowOf(SoundPoolUtils.getInstance()).wasResourcePlayed(sound);
        });
    }

    private boolean toast(int text) {
        return screen.getString(text).equals(ShadowToast.getTextOfLatestToast());
    }

    private boolean dialogText(int title) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns false when no dialog exists yet or it is closed; otherwise compares the title_tv
        // text.
        return dialog != null && dialog.isShowing() && screen.getString(title).equals(((TextView) dialog.findViewById(R.id.title_tv)).getText().toString());
    }

    private LGControlHyBean lastControl() {
        List<byte[]> frames = aircraft.received();
        // Scans newest first. f[1] is compared as a signed byte, which is safe only because 0x01
        // is below 0x80.
        for (int i = frames.size() - 1; i >= 0; i--) {
            byte[] f = frames.get(i);
            if (f.length > 3 && f[0] == 0x68 && f[1] == 0x01) {
                return BeanCodec.decode(BeanCodec.payload(f), LGControlHyBean.class);
            }
        }
        // When no control frame has arrived, a fresh bean is returned instead of null.
        return new LGControlHyBean();
    }

    private boolean sent(String prefix) {
        // a TCP read may hold several frames: the prefix may start at any byte
        return AppHost.pumpUntil(3000, () -> aircraft.received().stream().skip(from)
                .anyMatch(f -> HEX.formatHex(f).matches("(..)*?" + prefix + ".*")));
    }
}
