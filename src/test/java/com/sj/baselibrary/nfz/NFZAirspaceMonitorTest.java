/*
 * The no-fly warning as the app runs it: a Chinese phone with location permission
 * opens the flight screen from the welcome screen; the phone's fix (Robolectric's location
 * manager) picks the bundled nofly/ cell, and every 1.5 s the monitor sends the aircraft a SendNFZ
 * frame (0x68 0x30, Hy30Bean) and the screen shows or drops NFZWarningPopup. A first fix outside
 * the grid reads nothing, and a later flight screen reads the zones of the fix it then has.
 */
package com.sj.baselibrary.nfz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sj.baselibrary.R;
import com.sj.baselibrary.utils.LocationUpdateManager;
import com.sj.baselibrary.utils.SpManager;
import com.valdelix.macrochip.mode.Hy30Bean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.List;

import standin.AppHost;
import standin.AppTestRunner;
import standin.aircraft.StandInAircraft;
import standin.codec.BeanCodec;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class NFZAirspaceMonitorTest {
    private static final double M_PER_DEG = 6371000 * Math.PI / 180;

    @Before
    public void newProcess() throws Exception {
        // Each test stands for a new app process: no location source and no zones read yet.
        for (Class<?> single : new Class<?>[]{LocationUpdateManager.class, NFZAirspaceDataManager.class}) {
            Field instance = single.getDeclaredField("mInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    @Test
    public void phoneInsideAZoneGetsTheWarningAndTheAircraftTheZonePoint() throws Exception {
        try (StandInAircraft aircraft = new StandInAircraft("HI2K")) {
            // 150 m inside the 500 m circle round (22.55, 114.0579) in nofly/jsondataCN-065062.
            Activity screen = fly(aircraft, 22.5510, 114.0585);
            Hy30Bean zone = nextNfzFrame(aircraft, b -> b.nfZGpsLat != 0);
            assertEquals(114.0585, zone.nfZGpsLon / 1e7, 1e-6);
            assertEquals(22.5510, zone.nfZGpsLat / 1e7, 1e-6);
            assertEquals(0, zone.nfZHeighM);   // distance to the zone: inside
            assertEquals(200, zone.nfZRadiusM);
            assertTrue(AppHost.pumpUntil(2000, () -> shadowOf(AppHost.app()).getLatestPopupWindow() != null));
            PopupWindow popup = shadowOf(AppHost.app()).getLatestPopupWindow();
            assertTrue(popup.isShowing());
            assertEquals(screen.getString(R.string.nfz_phone_tips),
                    ((TextView) popup.getContentView().findViewById(R.id.tv_message)).getText().toString());
            // 200 m outside its edge (within the 280 m buffer): the nearest edge point is sent.
            AppHost.pump(1100);   // the app takes at most a fix a second
            phoneAt(22.55 + 700 / M_PER_DEG, 114.0579);
            Hy30Bean edge = nextNfzFrame(aircraft, b -> b.nfZGpsLat > 225520000);
            assertEquals(114.0579, edge.nfZGpsLon / 1e7, 1e-6);
            assertEquals(22.55 + 500 / M_PER_DEG, edge.nfZGpsLat / 1e7, 1e-6);
            assertEquals(0, edge.nfZHeighM);
            assertTrue(popup.isShowing());
        }
    }

    @Test
    public void phoneFarFromAllZonesSendsFreeToFly() throws Exception {
        try (StandInAircraft aircraft = new StandInAircraft("HI2K")) {
            // 2 km south of the zones of the same cell: loaded, but all farther than 280 m.
            fly(aircraft, 22.51, 114.0579);
            assertTrue(AppHost.pumpUntil(5000, () -> NFZAirspaceDataManager.getInstance().isHasDrawerZone()));
            int from = aircraft.received().size();
            Hy30Bean free = nextNfzFrame(aircraft, b -> true);
            assertTrue(aircraft.received().size() > from);
            assertEquals(0, free.nfZGpsLon);
            assertEquals(0, free.nfZGpsLat);
            assertEquals(1000, free.nfZHeighM);
            assertFalse(NFZAirspaceMonitor.getInstance().isNoFlyState());
            assertTrue(shadowOf(AppHost.app()).getLatestPopupWindow() == null
                    || !shadowOf(AppHost.app()).getLatestPopupWindow().isShowing());
        }
    }

    @Test
    public void aFirstFixOutsideTheGridLeavesTheZonesToTheNextScreen() throws Exception {
        try (StandInAircraft aircraft = new StandInAircraft("HI2K")) {
            Activity screen = fly(aircraft, 35.6762, 139.6503);   // Tokyo: no grid cell
            AppHost.pump(2500);   // a fix a second at most, and pump runs the clock at half speed
            phoneAt(22.5510, 114.0585);   // then inside the zone: the next flight screen reads it
            AppHost.pump(100);
            Robolectric.buildActivity(screen.getClass(), screen.getIntent()).setup();
            Hy30Bean zone = nextNfzFrame(aircraft, b -> b.nfZGpsLat != 0);
            assertEquals(22.5510, zone.nfZGpsLat / 1e7, 1e-6);
        }
    }

    /** Welcome screen with GPS and Bluetooth on, the aircraft found, Control tapped, then the phone's fix. */
    private static Activity fly(StandInAircraft aircraft, double lat, double lng) throws Exception {
        aircraft.start();
        AppHost.grantPermissions();
        SpManager.getInstance().setDroneType(5);
        LocationManager locations = AppHost.app().getSystemService(LocationManager.class);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Activity welcome = AppHost.launch().get();
        AppHost.joinWifi();
        AppHost.pump(300);
        welcome.findViewById(com.valdelix.macrochip.sj.gps.pro.R.id.control_btn).performClick();
        AppHost.pump(200);
        Intent next = shadowOf(welcome).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Activity screen = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(
                next.getComponent().getClassName()), next).setup().get();
        phoneAt(lat, lng);
        return screen;
    }

    private static void phoneAt(double lat, double lng) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(AppHost.app().getSystemService(LocationManager.class)).simulateLocation(fix);
    }

    /** The first SendNFZ frame from now on that matches. */
    private static Hy30Bean nextNfzFrame(StandInAircraft aircraft, java.util.function.Predicate<Hy30Bean> match) {
        int from = aircraft.received().size();
        Hy30Bean[] found = new Hy30Bean[1];
        assertTrue("SendNFZ frame", AppHost.pumpUntil(6000, () -> {
            List<byte[]> frames = aircraft.received();
            for (int i = from; i < frames.size(); i++) {
                byte[] f = frames.get(i);
                if (f.length == 16 && f[0] == 0x68 && f[1] == 0x30) {
                    Hy30Bean bean = BeanCodec.decode(BeanCodec.payload(f), Hy30Bean.class);
                    if (match.test(bean)) {
                        found[0] = bean;
                        return true;
                    }
                }
            }
            return false;
        }));
        return found[0];
    }
}
