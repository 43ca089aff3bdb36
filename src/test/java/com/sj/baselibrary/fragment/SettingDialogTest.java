/*
 * Jobs of the settings dialog's tabs, opened by a flight screen's settings button with the
 * stand-in aircraft connected: the SJ screen (5A 55 frames) for limits, units and sound switches, the
 * HACK_FLY screen (0x58/0x68 frames, FF 35 19 camera commands, FF 53 54 gimbal trims) for the rest.
 */
package com.sj.baselibrary.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.*;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.sj.baselibrary.R;
import com.sj.baselibrary.base.BaseControlActivity;
import com.sj.baselibrary.base.SJBaseApplication;
import com.sj.baselibrary.flightRecord.ui.DetailActivity;
import com.sj.baselibrary.model.ProtocolEnum;
import com.sj.baselibrary.model.ZoneSetting;
import com.sj.baselibrary.thread.SendParamManager;
import com.sj.baselibrary.utils.SpManager;
import com.valdelix.baselibrary.connect.stream.StreamVideoManager;
import com.valdelix.macrochip.mode.*;
import com.valdelix.macrochip.sj.gps.pro.activity.ControlFActivity;
import com.valdelix.macrochip.sj.gps.pro.activity.ControlHyActivity;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.*;

import java.lang.reflect.Field;
import java.nio.*;
import java.util.*;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import standin.AppHost;
import standin.AppTestRunner;
import standin.aircraft.SjTelemetry;
import standin.aircraft.StandInAircraft;
import standin.codec.BeanCodec;

@RunWith(AppTestRunner.class)
public class SettingDialogTest {
    /** Type reply of a Hisi camera board (maker 2, TCP stream), as in FlightTelemetryTest. */
    private static final String HISI_BOARD = "aaff020100140002190040";
    /**
     * Frame heads matched by frames(): written as ints 0 to 255 because each received byte is
     * compared after & 0xFF, so 0xFF and 0x5A need no casts.
     */
    private static final int[] LIMITS = {0x5A, 0x55, 0x08, 0x06}, TRIM = {0xFF, 0x53, 0x54, 0x10};
    /**
     * Read when JUnit builds the instance for a test, so close() can put back the static that the
     * resolution test sets to 5.
     */
    private final int droneType = SJBaseApplication.DRONE_TYPE;
    /**
     * open() starts whatever this field holds, so a test that needs another board reply must
     * replace it before calling open().
     */
    private StandInAircraft aircraft = new StandInAircraft("HI2K");
    private FragmentActivity screen;

    @After
    public void close() {
        // Restored before closing the aircraft so the next test starts from the drone type the app
        // had.
        SJBaseApplication.DRONE_TYPE = droneType;
        aircraft.close();
    }

    /** Sets a static as a new process has it: the app's singletons outlive each test's app. */
    private static void fresh(String type, String field, Object value) throws Exception {
        // getDeclaredField finds only fields declared on that class itself, and set(null, …) works
        // only for a static field; an instance field here would throw.
        Field f = Class.forName(type).getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** Connects the stand-in aircraft and opens the SJ or the HACK_FLY flight screen. */
    private void open(boolean sj) throws Exception {
        // The debouncing listener turns this flag off after a click and back on from a posted
        // task; a flag left off by an earlier test's app would swallow this test's clicks.
        fresh("butterknife.internal.DebouncingOnClickListener", "enabled", true);
        // Cleared so the singleton is built again against this test's app rather than reused from
        // a previous one.
        fresh("com.sj.baselibrary.utils.SendSettingParamsUtils", "instance", null);
        StreamVideoManager.getInstance().disconnect();
        // Metric is the base for the text checks such as "500" and "30"; the unit test switches to
        // mph and would otherwise leak feet into later tests.
        SpManager.getInstance().setUnit(SpManager.UNIT_METRIC_SYSTEM_MS);
        // Static flag shared by the screens; the flight record test checks it toggles, so it
        // starts each test on the ground.
        BaseControlActivity.isFlying = false;
        aircraft.start();
        AppHost.grantPermissions();
        if (sj) AppHost.launch(); // as ControlFActivityTest and ControlHyActivityTest do
        AppHost.joinWifi();
        // The aircraft must be running before the Wi-Fi join, or the app finds no device within
        // the 5 s.
        assertTrue(AppHost.pumpUntil(5000, () -> SJBaseApplication.getInstance().hasDevice()));
        if (sj) {
            // The SJ screen needs the SJ protocol; this telemetry frame is what makes the app
            // choose it, and the screen is only built after that has happened.
            aircraft.sendToApp(SjTelemetry.droneInfo("F11", 20, 20, 1, 1, 0, 0));
            assertTrue(AppHost.pumpUntil(3000, () -> SJBaseApplication.protocol == ProtocolEnum.SJ));
        }
        Class<? extends FragmentActivity> type = sj ? ControlFActivity.class : ControlHyActivity.class;
        screen = Robolectric.buildActivity(type).setup().get();
        AppHost.pump(300);
    }

    private SettingDialogFragment settings() {
        // The more button shows the dialog fragment under the tag "setting"; the cast returns null
        // if it is not shown, and gimbal() relies on that tag going away.
        screen.findViewById(R.id.more).performClick();
        AppHost.pump(300);
        return (SettingDialogFragment) screen.getSupportFragmentManager().findFragmentByTag("setting");
    }

    /** Taps a tab of the dialog; the view of the page it shows. */
    private static View tab(SettingDialogFragment dialog, int id, Class<? extends Fragment> page) {
        click(dialog.getView(), id);
        AppHost.pump(200);
        // Pages already opened can stay attached while hidden, so only a visible page of the class
        // counts; get() throws if none is found.
        return dialog.getChildFragmentManager().getFragments().stream()
                .filter(f -> page.isInstance(f) && f.isVisible()).findFirst().get().getView();
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static boolean on(View root, int id) {
        return ((CompoundButton) root.findViewById(id)).isChecked();
    }

    /** The frames received with that head (also inside a TCP read), oldest first. */
    private List<byte[]> frames(int... head) {
        // For each datagram the first match of the head is kept, copied from the head to the end,
        // so payload bytes sit at fixed indexes: with head 5A 55 08 06 in [00 5A 55 08 06 64], the
        // copy is [5A 55 08 06 64] and f[4] is 0x64.
        List<byte[]> out = new ArrayList<>();
        for (byte[] f : aircraft.received()) {
            // The outer loop stops once j reaches head.length, so a datagram adds at most one
            // frame; j starts at 0 only to let the loop begin.
            for (int i = 0, j = 0; i + head.length <= f.length && j < head.length; i++) {
                // j counts how many head bytes match from position i; & 0xFF turns the signed byte
                // into 0 to 255 before comparing.
                for (j = 0; j < head.length && (f[i + j] & 0xFF) == head[j]; j++) ;
                if (j == head.length) out.add(Arrays.copyOfRange(f, i, f.length));
            }
        }
        return out;
    }

    /** Whether, within 3 s, a frame with that head past the first `from` passes the test. */
    private boolean sent(int from, Predicate<byte[]> test, int... head) {
        // from is a frame count taken before the action, so skip(from) ignores frames the screen
        // sent earlier.
        return AppHost.pumpUntil(3000, () -> frames(head).stream().skip(from).anyMatch(test));
    }

    private static boolean closes(Dialog dialog) {
        return AppHost.pumpUntil(3000, () -> !dialog.isShowing());
    }

    @Test
    public void limitsAndNoviceModeAreSentAndKeptOnceTheAircraftTakesThem() throws Exception {
        open(true);
        // Any limits frame passes: the check is only that opening the screen sends one.
        assertTrue(sent(0, f -> true, LIMITS)); // the screen sends the stored limits on opening
        aircraft.sendToApp(SjTelemetry.setting(0));
        View page = tab(settings(), R.id.params_btn, ParamsFragment.class);
        // Novice mode (the default) holds the limits; leaving it asks first
        assertFalse(page.findViewById(R.id.altitude_sb).isEnabled());
        click(page, R.id.novice_switch);
        // Confirms the question asked before leaving novice mode; the seek bars are only enabled
        // after it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.pump(100);
        // Progress is shown with an offset: distance 480 reads 500, altitude 90 is sent as 100 and
        // return altitude 40 as 60.
        int[] ids = {R.id.distance_sb, R.id.altitude_sb, R.id.return_altitude_sb}, progress = {480, 90, 40};
        for (int i = 0; i < 3; i++) ((SeekBar) page.findViewById(ids[i])).setProgress(progress[i]);
        assertEquals("500", text(page, R.id.distance_tv));
        int from = frames(LIMITS).size();
        click(page, R.id.save_params_btn);
        // Taken right after the save click so closes() can watch it; in the check below 500 / 2 =
        // 250 is read with & 0xFF because it is negative as a Java byte, and 500 goes as F4 01,
        // low byte first, at bytes 9 and 10.
        Dialog saving = ShadowDialog.getLatestDialog();
        // altitude, distance / 2, return altitude, novice off (0x20), language, distance
        assertTrue(sent(from, f -> f[4] == 100 && (f[5] & 0xFF) == 250 && f[6] == 60 && f[7] == 0x20
                && f[9] == (byte) 500 && f[10] == 500 >> 8, LIMITS));
        SpManager sp = SpManager.getInstance();
        // Still the novice value: nothing is stored until the aircraft answers.
        assertEquals(30, sp.getDistance()); // kept once the aircraft takes them
        // The aircraft's settings frame is what ends the save: the dialog closes and the sent
        // limits are stored.
        aircraft.sendToApp(SjTelemetry.setting(0));
        assertTrue(closes(saving));
        assertEquals("[500, 100, 60, false]", Arrays.asList(sp.getDistance(), sp.getFlyAltitude(),
                sp.getReturnAltitude(), sp.isNovice()).toString());

        // Turning novice mode back on asks nothing and resets the shown altitude to 30, so the
        // next save sends 30, return altitude 20 and novice flag 0x2F.
        click(page, R.id.novice_switch);
        assertEquals("30", text(page, R.id.altitude_tv));
        from = frames(LIMITS).size();
        click(page, R.id.save_params_btn);
        assertTrue(sent(from, f -> f[4] == 30 && f[6] == 20 && f[7] == 0x2F, LIMITS));
        aircraft.sendToApp(SjTelemetry.setting(0));
        assertTrue(AppHost.pumpUntil(3000, sp::isNovice));
    }

    @Test
    public void returnAltitudeStaysWithinTheFlightAltitude() throws Exception {
        open(true);
        aircraft.sendToApp(SjTelemetry.setting(0));
        View page = tab(settings(), R.id.params_btn, ParamsFragment.class);
        click(page, R.id.novice_switch);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.pump(100);
        ((SeekBar) page.findViewById(R.id.altitude_sb)).setProgress(20); // 30 m
        ((SeekBar) page.findViewById(R.id.return_altitude_sb)).setProgress(30); // 50 m asked
        // Progress 20 gives a 30 m flight altitude; the return altitude asked as 50 m is held down
        // to that 30.
        assertEquals("30 30", text(page, R.id.altitude_tv) + " " + text(page, R.id.return_altitude_tv));
    }

    @Test
    public void batteryPageShowsTheC1Frame() throws Exception {
        open(false);
        // shown on F11 S3 Pro debug builds only: hidden, tapped as it is
        View params = tab(settings(), R.id.params_btn, ParamsFragment.class);
        // GONE hides the button, but performClick still runs its listener.
        assertEquals(View.GONE, params.findViewById(R.id.btn_battery_info).getVisibility());
        click(params, R.id.btn_battery_info);
        AppHost.pump(200);
        HyReceiveC1Bean bean = new HyReceiveC1Bean();
        bean.BatVolCell1 = 3850;
        bean.BatVolAll = 11850;
        bean.BatTemp = 31;
        bean.BatNoc = 12;
        bean.BatCapacity = 2000;
        bean.BatCurr = 1000;
        // The page divides millivolts by 1000, so 3850 and 11850 should show as 3.85V and 11.85V.
        aircraft.sendToApp(BeanCodec.frame(0xC1, bean));
        // The battery page opens in a dialog, so its fields are searched from the dialog's window.
        View page = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Waiting for the first field means the frame was applied, after which the other fields
        // are read at once.
        assertTrue(AppHost.pumpUntil(3000, () -> text(page, R.id.tv_battery_Cell1).equals("3.85V")));
        assertEquals("11.85V 31°C 12 120:00", String.join(" ", text(page, R.id.tv_battery_total),
                text(page, R.id.tv_battery_temperature), text(page, R.id.tv_cycle), text(page, R.id.tv_remaining_range)));
    }

    @Test
    public void unitsAndSoundSwitchesReachTheFlightScreenAndStay() throws Exception {
        open(true);
        SettingDialogFragment dialog = settings();
        View params = tab(dialog, R.id.params_btn, ParamsFragment.class);
        View more = tab(dialog, R.id.more_btn, MoreFragment.class);
        int[] ids = {R.id.mph_rb, R.id.text_hint_switch, R.id.audio_switch};
        // One tap each: mph is chosen, and the two switches, on before, go off.
        for (int id : ids) click(more, id);
        // The params page stays attached behind the more tab, so its hint shows the new unit
        // without reopening.
        assertTrue(text(params, R.id.altitude_hint_tv).contains("ft")); // the unit event (112) reloads the limits
        click(dialog.getView(), R.id.back_btn);
        AppHost.pump(300);
        View flight = screen.getWindow().getDecorView();
        assertEquals("ft ft", text(flight, R.id.distance_unit_tv) + " " + text(flight, R.id.height_unit_tv));
        assertEquals(View.GONE, flight.findViewById(R.id.plane_alert_tv).getVisibility());
        // A new dialog reads the choices back from storage, which proves they were kept.
        View again = tab(settings(), R.id.more_btn, MoreFragment.class);
        assertEquals("true false false", on(again, ids[0]) + " " + on(again, ids[1]) + " " + on(again, ids[2]));
    }

    @Test
    public void recordResolutionIsSentAndTheStreamReconnectsOnTheReply() throws Exception {
        // Replaced before open() so the started aircraft answers as a board that streams over TCP,
        // whose links the test counts.
        aircraft = new StandInAircraft(HISI_BOARD);
        open(false);
        assertTrue(AppHost.pumpUntil(5000, () -> aircraft.video().linksOpened() > 0));
        // Baseline for the reconnect check at the end of the test.
        int links = aircraft.video().linksOpened();
        SJBaseApplication.DRONE_TYPE = 5; // as WelcomeActivity sets it for an F7s: a model with the resolution row
        View more = tab(settings(), R.id.more_btn, MoreFragment.class);
        assertEquals(View.VISIBLE, more.findViewById(R.id.sd_resolution_layout).getVisibility());
        aircraft.setAnswering(false);
        click(more, R.id.sd_27k_btn);
        Dialog saving = ShadowDialog.getLatestDialog();
        // A unit change (event 112) does not end the switch; the camera's reply (event 104) does.
        click(more, R.id.kmh_rb);
        AppHost.pump(300);
        assertTrue(saving.isShowing());
        // The camera command carries bytes 1E and 9 right after its head, and the reply echoes
        // them.
        assertTrue(sent(0, f -> f.length > 5 && f[4] == 0x1E && f[5] == 9, 0xFF, 0x35, 0x19));
        aircraft.setAnswering(true);
        aircraft.sendToApp(new byte[]{(byte) 0xFF, 0x35, 0x19, 0x0A, 0x1E, 9}); // the camera's reply
        assertTrue(closes(saving));
        assertEquals(1, SpManager.getInstance().getTFResolution());
        // The stream reopens after the reply: more links than the baseline.
        assertTrue(AppHost.pumpUntil(5000, () -> aircraft.video().linksOpened() > links));
    }

    /** Taps a button of the gimbal tab: the dialog closes, the screen opens its own popup. */
    private View gimbal(int button) {
        // Tapping a gimbal button closes the settings dialog; the popup checked after is the
        // screen's own.
        click(tab(settings(), R.id.ptz_btn, PTZFragment.class), button);
        AppHost.pump(200);
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("setting"));
        return shadowOf(AppHost.app()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void gimbalTrimsAreSentAndCalibrationIsConfirmedBySlide() throws Exception {
        open(false);
        SettingDialogFragment dialog = settings(); // the debug buttons show after eight quick taps
        View tab = tab(dialog, R.id.ptz_btn, PTZFragment.class), onOff = tab.findViewById(R.id.on_off_btn);
        assertEquals(View.GONE, onOff.getVisibility());
        for (int i = 0; i < 8; i++) click(tab, R.id.show_hide_btn);
        // The on and off button appears after the eighth tap on the hidden toggle.
        assertEquals(View.VISIBLE, onOff.getVisibility());
        click(dialog.getView(), R.id.back_btn);
        AppHost.pump(300);
        // Trims read before any tap; the checks add to these base values.
        int roll = SJBaseApplication.PTZ_ROLL_TRIM, pitch = SJBaseApplication.PTZ_PITCH_TRIM;
        click(gimbal(R.id.roll_btn), R.id.add_btn); // roll and pitch show on the S3 Pro products: tapped as they are
        // Add on the roll popup sends roll + 5 with pitch unchanged; the later reduce on pitch
        // keeps roll + 5, so the trims add up across popups.
        assertTrue(sent(0, f -> (f[4] & 0xFF) == roll + 5 && (f[5] & 0xFF) == pitch, TRIM));
        // Dismissed so the next getLatestPopupWindow() returns the new popup.
        shadowOf(AppHost.app()).getLatestPopupWindow().dismiss();
        click(gimbal(R.id.pitch_btn), R.id.reduce_btn);
        assertTrue(sent(0, f -> (f[4] & 0xFF) == roll + 5 && (f[5] & 0xFF) == pitch - 5, TRIM));
        shadowOf(AppHost.app()).getLatestPopupWindow().dismiss();

        // Gimbal off and calibrate are blank literals: the slide closes, two empty datagrams go out.
        gimbal(R.id.calibration_btn);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Empty datagrams counted before the slide, so only the new ones count.
        long empty = aircraft.received().stream().filter(f -> f.length == 0).count();
        View bar = confirm.findViewById(R.id.slide_view);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // ACTION_DOWN is 0, so the press starts at x = 1 and the move and release land at x =
            // 10000, well past the bar's end, at half its height.
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, action == 0 ? 1 : 10000, bar.getHeight() / 2f, 0));
        }
        assertTrue(closes(confirm));
        assertTrue(AppHost.pumpUntil(2000, () -> aircraft.received().stream().filter(f -> f.length == 0).count() >= empty + 2));
    }

    @Test
    public void zoneSwitchesAreSavedAndShownAgain() throws Exception {
        AppHost.grantPermissions();
        // The welcome screen hosts the pages, placed over its content view.
        FragmentActivity host = (FragmentActivity) AppHost.launch().get();
        // The dialog hides the zone tab for every model: the pages are hosted as it hosts them.
        for (Fragment page : new Fragment[]{new ZoneNewFragment(), new ZoneFragment(), new ZoneNewFragment()}) {
            ZoneSetting was = SpManager.getInstance().getZoneSetting();
            host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, page).commitNow();
            assertEquals(was.isShowPrison(), on(page.getView(), R.id.prison_switch));
            click(page.getView(), R.id.aerodrome_switch);
            click(page.getView(), R.id.prison_switch);
            ZoneSetting now = SpManager.getInstance().getZoneSetting();
            // Aerodrome and prison flip from their stored values; hospital is untouched.
            assertEquals(Arrays.asList(!was.isShowAerodrome(), !was.isShowPrison(), was.isShowHospital()),
                    Arrays.asList(now.isShowAerodrome(), now.isShowPrison(), now.isShowHospital()));
        }
    }

    @Test
    public void yawRatesAreSentAndTheReplyIsShown() throws Exception {
        open(false);
        // shown on F11 S3 Pro debug builds only: tapped as it is
        View page = tab(settings(), R.id.btn_operation, OperationFragment.class);
        ((SeekBar) page.findViewById(R.id.sb_yaw_rate1)).setProgress(45 - 20);
        ((SeekBar) page.findViewById(R.id.sb_yaw_rate3)).setProgress(60 - 20);
        // Progress 25 and 40 stand for 45 and 60 deg/s with the offset of 20, and rate 2 stays at
        // 20, as the expected frames show.
        click(page, R.id.btn_save_params);
        Dialog saving = ShadowDialog.getLatestDialog();
        // set (1), name and float value of the last three parameter frames
        assertTrue(AppHost.pumpUntil(3000, () -> frames(0x68, 0x21).stream().map(f -> BeanCodec.decode(BeanCodec.payload(f), HyParamBean.class))
                .map(b -> b.ParamSet + new String(b.paramName, 0, 11) + ByteBuffer.wrap(b.ParamData).order(ByteOrder.LITTLE_ENDIAN).getFloat())
                .collect(Collectors.joining(" ")).endsWith("1YawRateMax145.0 1YawRateMax220.0 1YawRateMax360.0")));
        HyReceiveParamBean reply = new HyReceiveParamBean();
        // The name is padded to 13 chars as the bean's field takes it; the value is a
        // little-endian float of 45.
        reply.paramName = Arrays.copyOf("YawRateMax1".toCharArray(), 13);
        reply.ParamData = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putFloat(45).array();
        aircraft.sendToApp(BeanCodec.frame(0xAF, reply));
        assertTrue(closes(saving));
        // The reply, not the sent value, is what the page shows.
        assertEquals("45deg/s", text(page, R.id.tv_yaw_rate1));
    }

    @Test
    public void anUnsigned16BitParameterReplyIsStored() throws Exception {
        open(false);
        HyReceiveParamBean reply = new HyReceiveParamBean();
        reply.paramName = Arrays.copyOf("Uint16Param".toCharArray(), 13);
        reply.ParamDataType = 5; // uint16_t
        // FF FF 00 00 read as unsigned 16 bits is 65535; read as signed it would be -1.
        reply.ParamData = new byte[]{(byte) 0xFF, (byte) 0xFF, 0, 0};
        aircraft.sendToApp(BeanCodec.frame(0xAF, reply));
        // Waits for any stored value, then checks the exact one.
        assertTrue(AppHost.pumpUntil(3000, () -> SendParamManager.getInstance().getParamDataInt("Uint16Param") != 0));
        assertEquals(65535, SendParamManager.getInstance().getParamDataInt("Uint16Param"));
    }

    @Test
    public void aFinishedFlightIsCountedAndOpensInTheDetailScreen() throws Exception {
        open(false);
        LGPlaneSjBean plane = new LGPlaneSjBean();
        // Armed 2 takes off and 0 lands; the 1.2 s pump before each frame gives the flight over a
        // second of length.
        for (int armed : new int[]{2, 0}) { // take off, and land a second later
            AppHost.pump(1200);
            plane.Armed = armed;
            aircraft.sendToApp(BeanCodec.frame(0x8b, plane));
            aircraft.sendToApp(BeanCodec.frame(0x9c, new SJHyInfo9CBean()));
            // Each round waits until the screen's flying flag follows the frame before the next
            // one goes out.
            assertTrue(AppHost.pumpUntil(3000, () -> BaseControlActivity.isFlying == (armed == 2)));
        }
        View page = tab(settings(), R.id.record_btn, FlightFragment.class);
        // One take-off and landing gives one counted flight.
        assertEquals("1", text(page, R.id.count_tv));
        click(page, R.id.all_btn);
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.content_lv);
        AppHost.pump(200);
        // The first row of the full list opens the detail screen through an intent.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        View detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get().getWindow().getDecorView();
        // The detail screen shows the same duration as the record page.
        assertEquals(text(page, R.id.duration_tv), text(detail, R.id.duration_tv));
    }
}
