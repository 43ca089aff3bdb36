/*
 * Job: the Remote-ID broadcast frames (0x69 0x5B 0x02, every 500 ms while a flight screen is open)
 * carry the phone's location: a GPS fix given to the phone goes out with its latitude, longitude
 * and altitude and a CRC16/MAXIM over bytes 2 to 19.
 */
package com.sj.baselibrary.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.Location;
import android.location.LocationManager;

import com.sj.baselibrary.base.SJBaseApplication;
import com.sj.baselibrary.utils.LocationUpdateManager;
import com.valdelix.macrochip.mode.BluetoothBean;
import com.valdelix.macrochip.sj.gps.pro.activity.ControlHyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import standin.AppHost;
import standin.AppTestRunner;
import standin.aircraft.StandInAircraft;
import standin.codec.BeanCodec;

@RunWith(AppTestRunner.class)
public class BluetoothThreadTest {

    @Test
    public void broadcastFramesCarryThePhoneLocation() throws Exception {
        try (StandInAircraft aircraft = new StandInAircraft("HI2K")) {
            aircraft.start();
            AppHost.grantPermissions();
            // A new process has no location manager yet; once permission is granted the app
            // starts location updates (WelcomeActivity's location consumer).
            Field instance = LocationUpdateManager.class.getDeclaredField("mInstance");
            instance.setAccessible(true);
            instance.set(null, null);
            LocationUpdateManager.getInstance().init(AppHost.app());
            AppHost.joinWifi();
            ActivityController<ControlHyActivity> controller = Robolectric.buildActivity(ControlHyActivity.class).setup();
            assertTrue(AppHost.pumpUntil(5000, () -> SJBaseApplication.getInstance().isConnected()));

            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(22.5431234);
            fix.setLongitude(113.9123456);
            fix.setAltitude(35.2);
            fix.setTime(System.currentTimeMillis());
            shadowOf(AppHost.app().getSystemService(LocationManager.class)).simulateLocation(fix);

            int from = aircraft.received().size();
            byte[][] frame = new byte[1][];
            assertTrue(AppHost.pumpUntil(3000, () -> (frame[0] = broadcast(aircraft.received(), from)) != null));
            byte[] f = frame[0];
            assertEquals(22, f.length);
            BluetoothBean bean = BeanCodec.decode(Arrays.copyOfRange(f, 4, 20), BluetoothBean.class);
            assertEquals(1, bean.souceType);
            assertEquals(22.5431234, bean.latitude / 1e7, 1.5e-7);
            assertEquals(113.9123456, bean.longitude / 1e7, 1.5e-7);
            assertEquals(352, bean.AltitudeGeo);
            int crc = crc16Maxim(Arrays.copyOfRange(f, 2, 20));
            assertEquals(crc >> 8, f[20] & 0xFF);
            assertEquals(crc & 0xFF, f[21] & 0xFF);
            controller.pause().stop().destroy();
        }
    }

    /** The first position frame (0x69 0x5B 0x02) with a valid source received since index from. */
    private static byte[] broadcast(List<byte[]> frames, int from) {
        for (byte[] f : frames.subList(from, frames.size())) {
            if (f.length > 4 && f[0] == 0x69 && f[1] == 0x5B && f[2] == 0x02 && f[8] != 0) {
                return f;
            }
        }
        return null;
    }

    /** CRC-16/MAXIM: reflected polynomial 0x8005, start 0, result inverted. */
    private static int crc16Maxim(byte[] bytes) {
        int crc = 0;
        for (byte b : bytes) {
            crc ^= b & 0xFF;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xA001 : crc >>> 1;
            }
        }
        return crc ^ 0xFFFF;
    }
}
