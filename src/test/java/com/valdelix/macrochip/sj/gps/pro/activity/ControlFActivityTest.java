/*
 * Jobs of the SJ flight screen (ControlFActivity) with the stand-in aircraft connected: the app
 * joins its Wi-Fi, an SJ frame makes the link SJ, and the screen opens as WelcomeActivity opens it
 * for SJ models. Checks what the aircraft receives (5A 55 frames) or what the screen shows.
 */
package com.valdelix.macrochip.sj.gps.pro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.sj.baselibrary.base.SJBaseApplication;
import com.sj.baselibrary.model.ProtocolEnum;
import com.valdelix.macrochip.sj.gps.pro.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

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

    /** Whether the aircraft took a 5A 55 frame of the type that passes the test. */
    private boolean got(int type, Predicate<byte[]> test) {
        return AppHost.pumpUntil(2000, () -> aircraft.received().stream().anyMatch(
                f -> f.length > 4 && f[0] == 0x5A && f[1] == 0x55 && f[3] == type && test.test(f)));
    }

    @Test
    public void slideTakesOff() throws Exception {
        SJBaseApplication.supportLockFunction = false;
        open();
        click(R.id.to_fly_btn);
        slide();
        assertTrue(got(2, f -> (f[4] & 1) != 0));
    }
}
