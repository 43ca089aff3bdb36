/*
 * Jobs of the flight screens' base (BaseControlActivity, BaseHyControlActivity), through the real
 * screens opened as the welcome screen opens them, once the stand-in aircraft is known: its
 * telemetry frames reach the screen in the unit SpManager holds, a silent link shows the lost state
 * and a restored one clears it, SD-card frames show and the format command goes out, and the
 * warning popups open at their thresholds.
 */
package com.valdelix.macrochip.sj.gps.pro.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.sj.baselibrary.utils.SpManager;
import com.valdelix.baselibrary.base.BaseApplication;
import com.valdelix.macrochip.mode.LGPlaneGpsBean2;
import com.valdelix.macrochip.mode.LGPlaneSjBean;
import com.valdelix.macrochip.mode.SJC2Bean;
import com.valdelix.macrochip.mode.SJHyInfo9CBean;
import com.valdelix.macrochip.sj.gps.pro.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.AppHost;
import standin.AppTestRunner;
import standin.aircraft.SjTelemetry;
import standin.aircraft.StandInAircraft;
import standin.codec.BeanCodec;

@RunWith(AppTestRunner.class)
public class FlightTelemetryTest {
    /** New-style type header (aa ff): chip maker 2 (Hisi), TCP, 25 fps. */
    private static final String HISI_BOARD = "aaff020100140002190040";
    /**
     * Drone-type and unit codes stored in SpManager before each screen opens; each test picks one
     * of each.
     */
    private static final int HACK_FLY_F22 = 10, SJ_F11S = 2;
    private static final int FEET = 5, METRES = 10, KMH = 15;
    /**
     * Null until open() runs, hence the check on teardown.
     */
    private StandInAircraft aircraft;

    @After
    public void closeAircraft() {
        if (aircraft != null) {
            aircraft.close();
        }
    }

    @Test
    public void hackFlyTelemetryShowsInFeet() throws Exception {
        Activity screen = open(ControlHyActivity.class, HACK_FLY_F22, FEET);
        LGPlaneSjBean state = new LGPlaneSjBean();
        state.GpsNum = 12;
        // Distance 100 m shows as 100 × 3.2808 = 328.1 ft, 505 dm as 50.5 m = 165.7 ft, speed 32
        // and velocity -15 as 10.5 and -4.9 ft/s, and 1185 centivolts as 11.85v.
        send(state, gps(100, 505, 32, -15), power(76, 1185));
        assertTrue(AppHost.pumpUntil(3000, () -> AppHost.texts(screen).contains("D 328.1")));
        assertTrue(AppHost.texts(screen).containsAll(Arrays.asList(
                "H 165.7", "DS 10.5", "VS -4.9", "ft", "ft/s", "12", "76%", "11.85v")));
    }

    @Test
    public void sjTelemetryShowsInMetresAndKmh() throws Exception {
        Activity screen = open(ControlFActivity.class, SJ_F11S, KMH);
        byte[] gps = SjTelemetry.gps(113.9, 22.5, 3, 90, 0, 0, 9);
        aircraft.sendToApp(SjTelemetry.voltages(11.8f, 4.1f));
        aircraft.sendToApp(gps);
        aircraft.sendToApp(SjTelemetry.flyInfo(2, 0, 0, 0));
        // Speed 5.5 m/s shows in km/h as 5.5 × 3.6 = 19.8, while vertical speed stays in m/s.
        aircraft.sendToApp(SjTelemetry.distance(120.5f, 30.2f, 5.5f, -1.2f));
        assertTrue(AppHost.pumpUntil(3000, () -> AppHost.texts(screen).contains("D 120.5")));
        aircraft.sendToApp(gps); // the count is shown from the status of the next GPS frame
        assertTrue(AppHost.pumpUntil(3000, () -> AppHost.texts(screen).contains("9")));
        assertTrue(AppHost.texts(screen).containsAll(Arrays.asList(
                "H 30.2", "DS 19.8", "VS -1.2", "m", "km/h", "m/s", "11.8V")));
    }

    @Test
    public void lostLinkStopsLowPowerBlinkAndRestoredLinkShowsFreshBattery() throws Exception {
        ControlHyActivity screen = open(ControlHyActivity.class, HACK_FLY_F22, METRES);
        View battery = screen.findViewById(R.id.plane_voltage_iv);
        LGPlaneSjBean lowBattery = new LGPlaneSjBean();
        lowBattery.LowBat = 1;
        send(lowBattery, power(20, 1050));
        assertTrue(AppHost.pumpUntil(3000, () -> AppHost.texts(screen).contains("20%")));
        // The low battery flag makes the battery icon blink, seen as an animation on the view.
        assertNotNull(battery.getAnimation());

        aircraft.setAnswering(false); // no frame for the heartbeat time (10 s)
        assertTrue(AppHost.pumpUntil(15000, () -> battery.getAnimation() == null));

        // Parameter requests (0x68 0x21) sent so far, so those from the restore can be told apart.
        int sent = paramRequests();
        aircraft.setAnswering(true);
        assertTrue(AppHost.pumpUntil(3000, () -> {
            send(new LGPlaneSjBean(), power(80, 1250)); // telemetry streams on, as from the aircraft
            return AppHost.texts(screen).contains("80%");
        }));
        assertTrue(paramRequests() > sent); // the restore asks for the flight parameters again
    }

    @Test
    public void sdCardStateShowsAndFormatCommandIsSent() throws Exception {
        Activity screen = open(ControlHyActivity.class, HACK_FLY_F22, METRES);
        TextView sd = screen.findViewById(R.id.sd_stream_tv);
        // Waited for first, so the state frame below replaces a text the aircraft's own status
        // answer had set.
        assertTrue(AppHost.pumpUntil(3000, () -> "16.00G/32.00G".equals(sd.getText().toString())));
        aircraft.setAnswering(false); // the 1 s status poll would overwrite the state below
        // Status byte 0x02 must make the SD text read the needs-formatting string.
        aircraft.sendToApp(new byte[]{(byte) 0xFF, 0x35, 0x19, 0x0A, 0x2E, 0x02});
        String needsFormat = screen.getString(R.string.status_sd_card_needs_formatting);
        assertTrue(AppHost.pumpUntil(3000, () -> needsFormat.equals(sd.getText().toString())));

        // Tapping the SD text opens a confirm dialog; confirming must send a camera frame with
        // 0x11 at byte 4.
        sd.performClick();
        AppHost.pump(200);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        assertTrue(AppHost.pumpUntil(3000, () -> aircraft.received().stream().anyMatch(
                f -> f.length > 4 && f[0] == (byte) 0xFF && f[1] == 0x35 && f[2] == 0x19 && f[4] == 0x11)));
    }

    @Test
    public void warningPopupsOpenAtTheirThresholds() throws Exception {
        open(ControlHyActivity.class, HACK_FLY_F22, METRES);
        String far = AppHost.app().getString(R.string.距离超过四公里_提示);
        String lowPower = AppHost.app().getString(R.string.检测到飞机低电);
        LGPlaneSjBean armed = new LGPlaneSjBean();
        armed.Armed = 2;
        SJHyInfo9CBean obstacle = power(90, 1250);
        obstacle.OAWarn = 1;
        obstacle.OADis = 5;
        SJC2Bean countdown = new SJC2Bean();
        countdown.LowPower1GoHomeCountdown = 255; // 255: no countdown

        // First round stays below every threshold: distance 4000, obstacle fields unset, countdown
        // 255, so none of the three texts may show after a second.
        send(armed, gps(4000, 0, 0, 0), power(90, 1250), countdown);
        AppHost.pump(1000);
        assertFalse(shown().contains(far));
        assertFalse(shown().contains("5.0m"));
        assertFalse(shown().contains(lowPower));

        countdown.LowPower1GoHomeCountdown = 30;
        // One more unit of distance, an obstacle warning at 5 and a countdown of 30 must show both
        // popups, the obstacle distance and the countdown value.
        send(armed, gps(4001, 0, 0, 0), obstacle, countdown);
        assertTrue(AppHost.pumpUntil(3000, () -> shown().containsAll(Arrays.asList(far, "5.0m", lowPower, "30"))));
    }

    private <T extends Activity> T open(Class<T> screen, int droneType, int unit) throws Exception {
        // Stored before launch, so start-up reads this test's drone type and unit.
        SpManager.getInstance().setDroneType(droneType);
        SpManager.getInstance().setUnit(unit);
        aircraft = new StandInAircraft(HISI_BOARD);
        aircraft.start();
        AppHost.grantPermissions();
        AppHost.launch();
        AppHost.joinWifi();
        // The screen is built only once the app has found the aircraft, as the welcome screen
        // waits for it.
        assertTrue(AppHost.pumpUntil(8000, () -> BaseApplication.getInstance().hasDevice()));
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** HACK_FLY frames as the aircraft sends them: 8b state, 9d position, 9c power/obstacle, c2. */
    private void send(Object... beans) {
        for (Object bean : beans) {
            int cmd = bean instanceof LGPlaneSjBean ? 0x8b : bean instanceof LGPlaneGpsBean2 ? 0x9d
                    : bean instanceof SJC2Bean ? 0xc2 : 0x9c;
            aircraft.sendToApp(BeanCodec.frame(cmd, bean));
        }
    }

    private static LGPlaneGpsBean2 gps(int distance, int decimetres, int speed, int velocity) {
        LGPlaneGpsBean2 gps = new LGPlaneGpsBean2();
        gps.Distance = distance;
        gps.Altitude = decimetres;
        gps.Speed = speed;
        gps.Velocity = velocity;
        return gps;
    }

    private static SJHyInfo9CBean power(int percent, int centivolts) {
        SJHyInfo9CBean power = new SJHyInfo9CBean();
        power.BatPer = percent;
        power.BatVal = centivolts;
        // Remote voltage is the same 90 in every power frame.
        power.RmoteVol = 90;
        return power;
    }

    private int paramRequests() {
        return (int) aircraft.received().stream().filter(f -> f.length > 1 && f[0] == 0x68 && f[1] == 0x21).count();
    }

    /** Texts of every window on screen: the activity, its dialogs and popups. */
    private static List<String> shown() {
        List<String> texts = new ArrayList<>();
        // Every window root is walked, so texts in dialogs and popups are found as well as the
        // activity's.
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            collect(root, texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not VISIBLE ends the walk for its subtree, so text inside a hidden parent
        // is not collected.
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view.getVisibility() == View.VISIBLE && view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
