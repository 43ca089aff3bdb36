/*
 * Flight jobs of the HACK_FLY screen, driven with the stand-in aircraft; what it
 * receives is read back (0x68 frames decoded with BeanCodec, camera frames FF 35 19 as hex).
 */
package com.valdelix.macrochip.sj.gps.pro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.location.*;
import android.os.SystemClock;
import android.view.*;
import android.widget.TextView;

import com.sj.baselibrary.base.*;
import com.sj.baselibrary.model.*;
import com.sj.baselibrary.popup.ShootEnum;
import com.sj.baselibrary.thread.TrackThread;
import com.sj.baselibrary.utils.*;
import com.sj.baselibrary.view.SlideAnimFarFlyDialog;
import com.valdelix.baselibrary.base.BaseApplication;
import com.valdelix.macrochip.mode.*;
import com.valdelix.macrochip.sj.gps.pro.R;
import com.valdelix.macrochip.sj.gps.pro.view.SurroundDialog;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.lang.reflect.Field;
import java.nio.*;
import java.util.List;
import java.util.function.ToIntFunction;

import standin.*;
import standin.aircraft.StandInAircraft;
import standin.codec.BeanCodec;

@RunWith(AppTestRunner.class)
public class ControlHyFlightTest {
    /**
     * Product opened by the tests for countdowns, home point, tracking, stunts, weightless and
     * cruise trims; F11 is opened by the rest.
     */
    private static final ProductsType S3 = ProductsType.F11_S3_PRO;
    /**
     * Degrees for the aircraft and the phone; gps() and the follow check scale them by 1e7 into
     * ints, so LON goes out as about 1139123456, which still fits in an int.
     */
    private static final double LON = 113.9123456, LAT = 22.5431234;
    /**
     * Built anew by each open() and closed after each test; its received() list of frames from the
     * app is what mark(), first(), count() and last() index into.
     */
    private StandInAircraft aircraft;
    private ActivityController<ControlHyActivity> controller;
    /**
     * Tests find views on it and read its fields height, followView and myMapView.
     */
    private ControlHyActivity screen;

    /**
     * Takes the activity down to destroy before closing the aircraft, then puts back the static
     * product type and image-follow flag, which outlive one test in the same process, so the next
     * open() starts from F11 with image follow off.
     */
    @After
    public void close() {
        controller.pause().stop().destroy();
        aircraft.close();
        SJBaseApplication.PRODUCTS_TYPE = ProductsType.F11;
        TrackThread.isImageFollow = false;
    }

    @Test
    public void goHomeCountdownDialogsFromC2And9eAndTheirAnswers() throws Exception {
        open(S3);                  // a Hisi product: countdowns are shown
        // Emergency 9 with low power 255 (none) opens the abnormality alert titled 9; confirming
        // must pulse EmergGoHomeStart in the 0x0B frame.
        c2(9, 255, "9");
        assertEquals(screen.getString(R.string.abnormality_alert), dialogText(R.id.tv_message));
        click(R.id.btn_confirm);
        assertPulse(HyExtendBean.class, b -> b.EmergGoHomeStart);
        // With the emergency countdown back at 255, a low-power countdown of 20 opens its own
        // dialog; cancelling it must pulse the aborted flag.
        c2(255, 20, "20");
        click(R.id.btn_cancel);
        assertPulse(HyExtendBean.class, b -> b.LowPower1GoHomeAborted);
        c2(255, 18, "");                                // answered: this countdown stays closed
        c2(255, 255, "");                               // 0 or 255: no countdown
        c2(255, 30, "30");                              // a new countdown, a new dialog
        click(R.id.btn_confirm);
        assertPulse(HyExtendBean.class, b -> b.LowPower1GoHomestart);
        // The 9E frame carries the emergency countdown too: 7 must show as the title, and 0 must
        // leave no showing dialog, which dialogText reports as "".
        SJ9EBean e = new SJ9EBean();
        e.EmergGoHomeCountdown = 7;
        aircraft.sendToApp(BeanCodec.frame(0x9e, e));
        assertTrue(AppHost.pumpUntil(3000, () -> "7".equals(dialogText(R.id.tv_title))));
        e.EmergGoHomeCountdown = 0;
        aircraft.sendToApp(BeanCodec.frame(0x9e, e));
        assertTrue(AppHost.pumpUntil(3000, () -> "".equals(dialogText(R.id.tv_title))));
    }

    @Test
    public void updateHomePointResetsThenStopsAtTheMap() throws Exception {
        open(S3);
        // The private static singleton is cleared by reflection so getInstance() builds a new one
        // that init() binds to this test's application.
        Field lum = LocationUpdateManager.class.getDeclaredField("mInstance");
        lum.setAccessible(true);                        // a new process: the welcome screen starts it
        lum.set(null, null);
        LocationUpdateManager.getInstance().init(AppHost.app());
        // Airborne at 100 dm, then a phone fix at LON/LAT, before the home point function is
        // opened.
        fly(100);
        phoneAt(LON, LAT);
        int from = mark();
        function(R.id.btn_uhp);
        // The first 6818 frame after the mark is decoded as Hy18Bean; or-ing the two coordinates
        // gives 0 only when both are 0.
        Hy18Bean reset = BeanCodec.decode(BeanCodec.payload(first(from, "6818")), Hy18Bean.class);
        assertEquals(0, reset.tHomeGpsLon | reset.tHomeGpsLat);   // 0, 0: the take-off point
        AppHost.pump(300);
        // The dialog is a fragment found by its tag; its update button leads to the confirm dialog
        // clicked next.
        screen.getSupportFragmentManager().findFragmentByTag("UpdateHomePointDialog").requireView()
                .findViewById(R.id.btn_update).performClick();
        AppHost.pump(200);
        click(R.id.btn_confirm);
        AppHost.pump(200);                              // no Play services: the map is never ready
        assertEquals(screen.getString(R.string.请先连接蜂窝网络加载地图), ShadowToast.getTextOfLatestToast());
        // Exactly one 6818 frame since the mark, the reset: the map step that fails sends no
        // second one.
        assertEquals(1, count(from, "6818"));
    }

    @Test
    public void imageFollowTakesTheDrawnBoxUntilLostThenStops() throws Exception {
        open(ProductsType.F11);
        function(R.id.btn_follow_image);
        slide();
        // While image follow is on, the GPS follow entry in the function popup must be disabled;
        // it is checked again once image follow is off.
        assertFalse(popup(R.id.btn_follow_gps).isEnabled());
        long t = SystemClock.uptimeMillis();            // a box drawn on the video
        // Each row is an action and one value used for both x and y, so the box runs from (100,
        // 100) to (300, 300) on followView.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 100}, {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_UP, 300}}) {
            screen.followView.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], e[1], e[1], 0));
        }
        // The stand-in tracker (JNIManage) loses every target at the next video frame.
        String lost = screen.getString(R.string.lost_please_reselect_the_target);
        assertTrue(AppHost.pumpUntil(3000, () -> ShadowToast.showedToast(lost)));
        // Marked after the toast so only later frames count: VisionFollow must read 0 in a new
        // 0x01 frame within 1.5 s, since last() returns -1 while none has arrived.
        int off = mark();
        await(LGControlHyBean.class, b -> b.VisionFollow, off, 0, 1500);
        function(R.id.btn_follow_image);
        assertTrue(popup(R.id.btn_follow_gps).isEnabled());
    }

    @Test
    public void targetTrackThenTrackAccompanyAndStop() throws Exception {
        open(S3);
        fly(100);
        int from = mark();
        function(R.id.btn_target_track);
        slide();
        first(from, "ff35190a6001");   // the camera board starts tracking
        // State 0x04 with the centred box is what makes the track layout show.
        trackResult(0x04);
        assertTrue(screen.findViewById(R.id.layout_track).isShown());
        // Arming target track and pressing Go must send track state 0x08.
        assertEquals(0x08, trackTypeSent(R.id.btn_target_track, R.id.btn_target_track_go));
        int stop = mark();
        screen.findViewById(R.id.btn_stop_track).performClick();
        // Stop sends state 0x05; the board then reports 0x04 again so accompany can be armed on
        // the same target, and its Go must send 0x07.
        trackSent(stop, 0x05);
        trackResult(0x04);
        assertEquals(0x07, trackTypeSent(R.id.btn_target_accompany, R.id.btn_target_accompany_go));
    }

    @Test
    public void farSpiralAndSurroundDialogsSendTheirFlagsAndCircle() throws Exception {
        open(ProductsType.F11);
        function(R.id.far_fly_btn);
        slide();
        assertPulse(HyExtendBean.class, b -> b.FarFly);
        int from = mark();
        function(R.id.spiral_fly_btn);
        slide();
        // The circle frame is waited for first; the SpiralFly pulse is then watched from a fresh
        // mark.
        first(from, "6803");                        // the circle frame first
        assertPulse(HyExtendBean.class, b -> b.SpiralFly);
        int around = mark();
        function(R.id.surround_btn);
        slide();
        // The circle frame carries the surround dialog's altitude in tenths, cast to short, so an
        // altitude of 5 would go out as 50.
        LGCycleBean circle = BeanCodec.decode(BeanCodec.payload(first(around, "6803")), LGCycleBean.class);
        assertEquals((short) (SurroundDialog.altitude * 10), circle.CircleAltitude);
        assertPulse(LGControlHyBean.class, b -> b.circleFly);
    }

    @Test
    public void trackedStuntsStartWhenTheCentredTargetIsConfirmed() throws Exception {
        open(S3);
        fly(100);
        function(R.id.far_fly_btn);
        slide();
        // With the board reporting state 0xAA, Go must send a 0x22 stunt frame with mode 1 and, as
        // param1, the number chosen in the far fly dialog.
        HySet22Bean stunt = stuntAfterGo(0xAA);
        assertEquals(1, stunt.mode);
        assertEquals(SlideAnimFarFlyDialog.number, stunt.param1);
        int stop = mark();
        screen.findViewById(R.id.btn_special_stop).performClick();
        // The stunt stop button sends track state 0x05, as the track stop does.
        trackSent(stop, 0x05);
        function(R.id.btn_comet);
        slide();
        // Comet is reported as state 0xAF and must send mode 5.
        assertEquals(5, stuntAfterGo(0xAF).mode);
        int end = mark();
        function(R.id.btn_comet);                       // comet ends with the Hitchcock stop
        trackSent(end, 0xD1);
    }

    @Test
    public void weightlessCountsDownThenPushesForwardUntilTheFunctionButton() throws Exception {
        open(S3);
        fly(100);
        // Six header bytes, then two big-endian longs (ByteBuffer's default order), 32 and 16
        // times 2^30, fill 6 + 8 + 8 = 22 bytes; the 300 ms pump lets the screen take the card
        // state before weightless is chosen.
        ByteBuffer card = ByteBuffer.allocate(22).put(new byte[]{(byte) 0xFF, 0x35, 0x19, 0x0A, 0x2E, 0});
        aircraft.sendToApp(card.putLong(32L << 30).putLong(16L << 30).array());   // the SD card
        AppHost.pump(300);
        function(R.id.btn_weightless);
        slide();
        int from = mark();
        // rocker2 must reach 150 within 15 s, and the latest 0x01 frame must then have
        // VisionFollow at 1.
        await(LGControlHyBean.class, b -> b.rocker2, from, 150, 15000);   // after 3 s
        assertEquals(1, last(LGControlHyBean.class, b -> b.VisionFollow, from));
        first(from, "ff35190a65");      // the camera is told
        // The function button ends the push: rocker2 must be back at 128 in a frame sent after the
        // press.
        screen.findViewById(R.id.function_btn).performClick();
        int off = mark();
        await(LGControlHyBean.class, b -> b.rocker2, off, 128, 1500);
    }

    @Test
    public void gpsFollowSendsThePhonePositionWhileOn() throws Exception {
        open(ProductsType.F11);
        // The aircraft reports LON/LAT at altitude 0; the phone fix 0.0001 degrees east of it is
        // the position the follow frames must carry.
        send(gps(0));
        phoneAt(LON + 0.0001, LAT);                     // 10 m away
        function(R.id.btn_follow_gps);
        slide();
        int from = mark();
        assertPulse(LGControlHyBean.class, b -> b.followMe);
        // From byte 3 the 6802 frame holds longitude, then latitude, as little-endian ints of
        // degrees times 1e7.
        ByteBuffer position = ByteBuffer.wrap(first(from, "6802"), 3, 8).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals((int) ((LON + 0.0001) * 1e7), position.getInt());
        assertEquals((int) (LAT * 1e7), position.getInt());
        // Turning follow off pulses gpsMode, and for 600 ms after that no 6802 frame may go out.
        function(R.id.btn_follow_gps);
        assertPulse(LGControlHyBean.class, b -> b.gpsMode);
        int off = mark();
        AppHost.pump(600);
        assertEquals(0, count(off, "6802"));
    }

    @Test
    public void waypointsFromTheMapListAreSentOneByOneThenStarted() throws Exception {
        open(ProductsType.F11);
        // The map's own list is filled directly, so send_point_btn sees two points as if they had
        // been tapped.
        List<LngLat> points = screen.myMapView.getLngLatList();   // where map taps put them
        points.add(new LngLat(LON, LAT));
        points.add(new LngLat(LON + 0.001, LAT));
        int from = mark();
        screen.myMapView.findViewById(R.id.send_point_btn).performClick();
        slide();
        // For each point the app must send a 0x04 frame with PointNum i and show i/2 as progress
        // before the aircraft acknowledges it; n copies i because the lambda needs an effectively
        // final value.
        for (int i = 0; i < 2; i++) {
            int n = i;
            assertTrue(AppHost.pumpUntil(2000, () -> last(LGFlyLineBean.class, b -> b.PointNum, from) == n
                    && (n + "/2").equals(dialogText(R.id.tv_progress))));
            // The last byte is 0x85 xor i: 0x85 for point 0, 0x84 for point 1.
            aircraft.sendToApp(new byte[]{0x58, (byte) 0x84, 1, (byte) i, (byte) (0x85 ^ i)});   // point i taken
        }
        // After the second acknowledgement the start pulse and the success toast must follow.
        assertPulse(LGControlHyBean.class, b -> b.popublicFly);
        assertEquals(screen.getString(R.string.waypoint_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cruiseTrimsFollowTheAircraftAndSendTheUsersChange() throws Exception {
        open(S3);
        assertFalse(screen.findViewById(R.id.trim_cruise_fb).isShown()); // outside cruise, with its panel
        // C4 trims that the panel must show and that must go back unchanged when another trim is
        // altered.
        HyC4Bean trims = new HyC4Bean();
        trims.CruiseRol = 140;
        trims.CruiseYaw = 100;
        for (int i = 0; i < 2; i++) {                   // a 9C after a C4 applies its trims
            // FlyMode 9 with the C4 and 9C frames is what brings up the cruise trim panel here.
            send(armed(9), trims, new SJHyInfo9CBean());
            AppHost.pump(300);
        }
        assertTrue(screen.findViewById(R.id.layout_cruise_trim).isShown());
        assertEquals("140", ((TextView) screen.findViewById(R.id.trim_cruise_lr).findViewById(R.id.tv_value)).getText().toString());
        int from = mark();
        // One press of add on trim_cruise_fb must send a 0xB4 frame with CruisePit 129 while the
        // yaw from the C4 stays 100.
        screen.findViewById(R.id.trim_cruise_fb).findViewById(R.id.btn_add).performClick();
        await(HyB4Bean.class, b -> b.CruisePit, from, 129, 1500);
        assertEquals(100, last(HyB4Bean.class, b -> b.CruiseYaw, from));   // the others kept
        // The cruise button leaves cruise: a gpsMode pulse goes out and the trim panel hides.
        screen.findViewById(R.id.btn_cruise).performClick();
        assertPulse(LGControlHyBean.class, b -> b.gpsMode);
        assertFalse(screen.findViewById(R.id.layout_cruise_trim).isShown());
    }

    /** As a new process: debounce armed, on the ground, the welcome screen's picks. */
    private void open(ProductsType product) throws Exception {
        // Butter Knife's debouncer ignores clicks while its static flag is false; setting it true
        // keeps a state left by an earlier test from swallowing the first click.
        Field armed = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        armed.setAccessible(true);
        armed.set(null, true);
        // Static fields the app reads are set as the welcome screen would set them, since they
        // persist between tests.
        BaseControlActivity.isFlying = false;
        SJBaseApplication.PRODUCTS_TYPE = product;
        SJBaseApplication.protocol = ProtocolEnum.HACK_FLY;
        ShootEnum.recordMode = ShootEnum.RecordMode.COMMON;
        SpManager.getInstance().setTFResolution(3);
        aircraft = new StandInAircraft("HI2K");
        aircraft.start();
        AppHost.grantPermissions();
        AppHost.joinWifi();
        // The activity is built only once the app has found the aircraft over Wi-Fi.
        assertTrue(AppHost.pumpUntil(5000, () -> BaseApplication.getInstance().hasDevice()));
        controller = Robolectric.buildActivity(ControlHyActivity.class).setup();
        screen = controller.get();
        // The field function always returns 0, so this waits for the first 0x01 control frame from
        // the screen; last() returns -1 until one exists.
        assertTrue(AppHost.pumpUntil(5000, () -> last(LGControlHyBean.class, b -> 0, 0) == 0));
    }

    /** Armed, at the height in decimetres, over LON/LAT. */
    private void fly(int decimetres) {
        send(armed(0), gps(decimetres), new SJHyInfo9CBean());
        // Needs both the static isFlying flag and the screen's height above 2, so the caller goes
        // on only once the screen shows the aircraft airborne.
        assertTrue(AppHost.pumpUntil(3000, () -> BaseControlActivity.isFlying && screen.height > 2));
    }

    private static LGPlaneSjBean armed(int flyMode) {
        LGPlaneSjBean plane = new LGPlaneSjBean();
        plane.Armed = 2;
        plane.FlyMode = flyMode;
        return plane;
    }

    private static LGPlaneGpsBean2 gps(int decimetres) {
        LGPlaneGpsBean2 gps = new LGPlaneGpsBean2();
        gps.Altitude = decimetres;
        gps.AirplaneLon = (int) (LON * 1e7);
        gps.AirplaneLat = (int) (LAT * 1e7);
        return gps;
    }

    private void send(Object... beans) {
        for (Object bean : beans) {
            // Command byte by bean class; any other type, SJHyInfo9CBean included, goes out as
            // 0x9c.
            int cmd = bean instanceof LGPlaneSjBean ? 0x8b : bean instanceof LGPlaneGpsBean2 ? 0x9d
                    : bean instanceof HyC4Bean ? 0xc4 : 0x9c;
            aircraft.sendToApp(BeanCodec.frame(cmd, bean));
        }
    }

    /** Sends the C2 countdowns; the open countdown dialog then shows the title ("": none). */
    private void c2(int emergency, int lowPower, String title) {
        SJC2Bean countdown = new SJC2Bean();
        countdown.EmergGoHomeCountdown = emergency;
        countdown.LowPower1GoHomeCountdown = lowPower;
        aircraft.sendToApp(BeanCodec.frame(0xc2, countdown));
        // The fixed pump lets the frame be handled first; otherwise an expected "" or an unchanged
        // title would match the previous dialog at once.
        AppHost.pump(500);
        assertTrue(AppHost.pumpUntil(3000, () -> title.equals(dialogText(R.id.tv_title))));
    }

    private void phoneAt(double lon, double lat) {
        // A GPS fix with 5 m accuracy and the current time, delivered to the app's listeners
        // through Robolectric's location manager shadow.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLongitude(lon);
        fix.setLatitude(lat);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        shadowOf(AppHost.app().getSystemService(LocationManager.class)).simulateLocation(fix);
        AppHost.pump(300);
    }

    /** The board reports the target: state, box centred in the 1280x720 frame. */
    private void trackResult(int state) {
        // Five header bytes, then little-endian shorts: 1, the state, eight zero bytes, 90, 1 and
        // the box 620, 330, 40, 60, whose centre 620 + 40/2 = 640, 330 + 60/2 = 360 is mid-frame;
        // the sizes add up to 29 bytes.
        ByteBuffer f = ByteBuffer.allocate(29).order(ByteOrder.LITTLE_ENDIAN).put(new byte[]{(byte) 0xFF, 0x35, 0x19, 0x0A, (byte) 0xA1});
        f.putShort((short) 1).putShort((short) state).putLong(0).putShort((short) 90).putShort((short) 1);
        aircraft.sendToApp(f.putShort((short) 620).putShort((short) 330).putShort((short) 40).putShort((short) 60).array());
        AppHost.pump(500);
    }

    /** Arms the mode, then Go: the state sent after the 3 s countdown. */
    private int trackTypeSent(int arm, int go) {
        screen.findViewById(arm).performClick();
        AppHost.pump(100);
        assertTrue(screen.findViewById(go).isShown());
        int from = mark();
        screen.findViewById(go).performClick();
        byte[] track = first(from, "ff35190a48");
        // Bytes 7 and 8 hold the state, low byte first, as in trackSent's pattern.
        return (track[7] & 0xFF) | (track[8] & 0xFF) << 8;
    }

    private void trackSent(int from, int state) {
        // Two zero bytes, then the state's low and high bytes, so 0xD1 is matched as 0000d100 and
        // 0x05 as 00000500 after the header.
        first(from, String.format("ff35190a480000%02x%02x", state & 0xFF, state >> 8));
    }

    /** The centred target in the stunt's state shows Go; Go sends the stunt. */
    private HySet22Bean stuntAfterGo(int state) {
        trackResult(state);
        View go = screen.findViewById(R.id.btn_special_go);
        assertTrue(go.isShown() && go.isEnabled());
        int from = mark();
        go.performClick();
        return BeanCodec.decode(BeanCodec.payload(first(from, "6822")), HySet22Bean.class);
    }

    private void function(int id) {
        // Opens the function popup, gives it 100 ms, then clicks the entry in the latest popup
        // window.
        screen.findViewById(R.id.function_btn).performClick();
        AppHost.pump(100);
        popup(id).performClick();
        AppHost.pump(100);
    }

    private static View popup(int id) {
        return shadowOf(AppHost.app()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    private static void click(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    private static String dialogText(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // "" stands for no showing dialog, which c2 and the countdown checks rely on.
        TextView view = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    /** Drags the latest dialog's slider from its thumb to the far end. */
    private static void slide() {
        View slider = ShadowDialog.getLatestDialog().findViewById(R.id.slide_view);
        // The pump lets the dialog lay out before its height is read; the drag runs from x 1 to
        // 10000 at mid-height, past any slider width.
        AppHost.pump(200);
        long t = SystemClock.uptimeMillis();
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 1}, {MotionEvent.ACTION_MOVE, 10000}, {MotionEvent.ACTION_UP, 10000}}) {
            slider.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], e[1], slider.getHeight() / 2f, 0));
        }
        AppHost.pump(200);
    }

    /** The first frame since index from whose hex text starts with head (waits up to 15 s: countdowns are main-looper time). */
    private byte[] first(int from, String head) {
        // The head doubles as the failure message, so a failed wait names the frame it was waiting
        // for.
        assertTrue(head, AppHost.pumpUntil(15000, () -> count(from, head) > 0));
        List<byte[]> frames = aircraft.received();
        // get() finds a match, since the wait above has just counted one.
        return frames.subList(from, frames.size()).stream().filter(f -> hex(f).startsWith(head)).findFirst().get();
    }

    private int count(int from, String head) {
        List<byte[]> frames = aircraft.received();
        return (int) frames.subList(from, frames.size()).stream().filter(f -> hex(f).startsWith(head)).count();
    }

    private int mark() {
        return aircraft.received().size();
    }

    private static String hex(byte[] frame) {
        StringBuilder text = new StringBuilder();
        for (byte b : frame) {
            // %02x prints a negative Byte unsigned, so (byte) 0xFF becomes "ff" and each byte
            // gives two lowercase digits.
            text.append(String.format("%02x", b));
        }
        return text.toString();
    }

    /** The aircraft receives 1 in the field, then 0 again about a second later. */
    private <T> void assertPulse(Class<T> type, ToIntFunction<T> field) {
        int from = mark();
        assertTrue("1 sent", AppHost.pumpUntil(3000, () -> last(type, field, from) == 1));
        // The second mark is taken after the 1 is seen, so the 0 must come in a later frame.
        int on = mark();
        assertTrue("back to 0", AppHost.pumpUntil(3000, () -> last(type, field, on) == 0));
    }

    private <T> void await(Class<T> type, ToIntFunction<T> field, int from, int value, long millis) {
        assertTrue(AppHost.pumpUntil(millis, () -> last(type, field, from) == value));
    }

    /** The field in the latest frame of the type's command received since index from, or -1. */
    private <T> int last(Class<T> type, ToIntFunction<T> field, int from) {
        // Command byte by bean class: 0x0B, 0xB4, 0x04, and 0x01 for anything else, which covers
        // LGControlHyBean.
        int command = type == HyExtendBean.class ? 0x0B : type == HyB4Bean.class ? 0xB4 : type == LGFlyLineBean.class ? 4 : 1;
        List<byte[]> frames = aircraft.received();
        // Walks newest first and stops at from, so the value is the most recent; frames of 3 bytes
        // or fewer are never decoded.
        for (int i = frames.size() - 1; i >= from; i--) {
            byte[] f = frames.get(i);
            if (f.length > 3 && f[0] == 0x68 && (f[1] & 0xFF) == command) {
                return field.applyAsInt(BeanCodec.decode(BeanCodec.payload(f), type));
            }
        }
        return -1;
    }
}
