/*
 * The flight screen's maps, with the map stand-in (standin.shadows.ShadowMapView) in
 * place of Play services: the custom no-fly circle of CustomMapView is saved and drawn again by the
 * next screen, and UpdateHomePointDialog sends the aircraft the point the user pans to.
 */
package com.sj.baselibrary.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.sj.baselibrary.R;
import com.sj.baselibrary.base.BaseControlActivity;
import com.sj.baselibrary.utils.LocationUpdateManager;
import com.valdelix.macrochip.mode.Hy18Bean;
import com.valdelix.macrochip.mode.LGPlaneGpsBean2;
import com.valdelix.macrochip.mode.LGPlaneSjBean;
import com.valdelix.macrochip.mode.SJHyInfo9CBean;
import com.valdelix.macrochip.sj.gps.pro.activity.ControlHyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.stream.Collectors;

import standin.AppHost;
import standin.AppTestRunner;
import standin.aircraft.StandInAircraft;
import standin.codec.BeanCodec;
import standin.shadows.ShadowMapView;

/**
 * The gms maps package is instrumented so that ShadowMapView replaces MapView, and Shadow.extract
 * can then return it.
 */
@RunWith(AppTestRunner.class)
@Config(shadows = ShadowMapView.class, instrumentedPackages = "com.google.android.gms.maps")
public class MapViewsTest {

    @Before
    public void newProcess() throws Exception {
        BaseControlActivity.isFlying = false;
        // LocationUpdateManager keeps a static instance. Clearing it by reflection makes each test
        // start as a new process would.
        Field instance = LocationUpdateManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        AppHost.grantPermissions();
    }

    @Test
    public void customNoFlyCircleIsSavedAndDrawnAgainByTheNextScreen() {
        // The first screen opens with the phone at the point where the circle is set.
        ActivityController<ControlHyActivity> first = open(22.5400, 113.9500);
        ShadowMapView map = mapOf(first.get().myMapView);
        // The button is GONE in this build's layout; its click handler is the app's.
        first.get().myMapView.findViewById(R.id.btn_no_fly).performClick();
        assertCircleAt(map.drawn(), 22.5400, 113.9500);
        first.pause().stop().destroy();

        // The phone has moved: the circle comes back where it was set.
        ActivityController<ControlHyActivity> next = open(22.6000, 114.0000);
        // The second screen opens with the phone at another fix. A circle still at the first point
        // shows it was stored, not taken from the phone's position.
        assertCircleAt(mapOf(next.get().myMapView).drawn(), 22.5400, 113.9500);
        next.pause().stop().destroy();
    }

    @Test
    public void updateHomePointDialogSendsThePointPannedTo() throws Exception {
        try (StandInAircraft aircraft = new StandInAircraft("HI2K")) {
            aircraft.start();
            AppHost.joinWifi();
            ActivityController<ControlHyActivity> controller = open(22.5400, 113.9500);
            ControlHyActivity screen = controller.get();
            LGPlaneSjBean flying = new LGPlaneSjBean();
            // Armed 2 marks the aircraft as flying. The GPS fields are degrees times 10^7, so
            // 1139510000 is 113.951 and 225410000 is 22.541.
            flying.Armed = 2;
            LGPlaneGpsBean2 gps = new LGPlaneGpsBean2();
            gps.AirplaneLon = 1139510000;
            gps.AirplaneLat = 225410000;
            aircraft.sendToApp(BeanCodec.frame(0x8b, flying));
            aircraft.sendToApp(BeanCodec.frame(0x9d, gps));
            aircraft.sendToApp(BeanCodec.frame(0x9c, new SJHyInfo9CBean()));
            // The wait covers both the flight flag and the plane position that this screen needs.
            assertTrue(AppHost.pumpUntil(4000, () -> BaseControlActivity.isFlying && screen.nowPlaneLat != 0));

            screen.findViewById(R.id.function_btn).performClick();
            shadowOf(AppHost.app()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_uhp).performClick();
            AppHost.pump(300);
            // The dialog is a fragment found by its tag. requireView throws if it has no view yet.
            View dialog = ((UpdateHomePointDialog) screen.getSupportFragmentManager()
                    .findFragmentByTag("UpdateHomePointDialog")).requireView();
            ShadowMapView map = mapOf(dialog);
            AppHost.pump(1200);   // ready one second after the map arrives
            // The pan sets the point; btn_update then asks for confirmation in a separate dialog.
            map.pan(new LatLng(22.5450, 113.9520));
            dialog.findViewById(R.id.btn_update).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();

            Hy18Bean[] sent = new Hy18Bean[1];
            assertTrue(AppHost.pumpUntil(2000, () -> {
                for (byte[] f : aircraft.received()) {
                    // Only 20-byte 0x68 0x18 frames are decoded. A frame with a zero longitude
                    // does not replace one already kept.
                    if (f.length == 20 && f[0] == 0x68 && f[1] == 0x18) {
                        Hy18Bean home = BeanCodec.decode(BeanCodec.payload(f), Hy18Bean.class);
                        sent[0] = home.tHomeGpsLon != 0 ? home : sent[0];
                    }
                }
                return sent[0] != null;
            }));
            // The expected values are the panned point times 10^7. A tolerance of 1 allows for
            // rounding.
            assertEquals(1139520000, sent[0].tHomeGpsLon, 1);
            assertEquals(225450000, sent[0].tHomeGpsLat, 1);
            controller.pause().stop().destroy();
        }
    }

    /** The phone's fix, location updates started (WelcomeActivity's consumer), then the flight screen with its map ready. */
    private static ActivityController<ControlHyActivity> open(double lat, double lng) {
        // The phone fix is set before location updates start and before the screen builds, so the
        // map sees it.
        phoneAt(lat, lng);
        LocationUpdateManager.getInstance().init(AppHost.app());
        ActivityController<ControlHyActivity> controller = Robolectric.buildActivity(ControlHyActivity.class).setup();
        // 1800 ms covers the 1.5 s delay after the map arrives.
        AppHost.pump(1800);   // the map arrives, and CustomMapView is ready 1.5 s later
        return controller;
    }

    private static void phoneAt(double lat, double lng) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        // The fix is stamped with the current time.
        fix.setTime(System.currentTimeMillis());
        shadowOf(AppHost.app().getSystemService(LocationManager.class)).simulateLocation(fix);
    }

    private static void assertCircleAt(List<Object> drawn, double lat, double lng) {
        // The no-fly circle is the filled one; the phone's own ring is hollow.
        List<Object> noFly = drawn.stream().filter(o -> o instanceof CircleOptions
                && ((CircleOptions) o).getFillColor() != Color.TRANSPARENT).collect(Collectors.toList());
        assertEquals(1, noFly.size());
        // The radius is 30 m. The centre may differ by at most 1e-5 degrees.
        assertEquals(30, ((CircleOptions) noFly.get(0)).getRadius(), 0);
        assertEquals(lat, ((CircleOptions) noFly.get(0)).getCenter().latitude, 1e-5);
        assertEquals(lng, ((CircleOptions) noFly.get(0)).getCenter().longitude, 1e-5);
    }

    private static ShadowMapView mapOf(View view) {
        // A depth-first search returns the shadow of the first MapView found, or null if the tree
        // has none.
        if (view instanceof MapView) {
            return Shadow.extract(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ShadowMapView map = mapOf(((ViewGroup) view).getChildAt(i));
                if (map != null) {
                    return map;
                }
            }
        }
        return null;
    }
}
