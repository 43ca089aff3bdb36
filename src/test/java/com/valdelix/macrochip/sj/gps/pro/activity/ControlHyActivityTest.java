/*
 * Jobs of the HACK_FLY flight screen: the screen is driven with the stand-in aircraft connected,
 * and the control frames it sends every 100 ms (0x68 0x01 sticks and switches, 0x0B mode flags)
 * are read back as the aircraft receives them.
 */
package com.valdelix.macrochip.sj.gps.pro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.sj.baselibrary.base.BaseControlActivity;
import com.sj.baselibrary.base.SJBaseApplication;
import com.valdelix.macrochip.mode.HyExtendBean;
import com.valdelix.macrochip.mode.LGControlHyBean;
import com.valdelix.macrochip.mode.LGPlaneSjBean;
import com.valdelix.macrochip.mode.SJHyInfo9CBean;
import com.valdelix.macrochip.sj.gps.pro.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.ToIntFunction;

import standin.AppHost;
import standin.AppTestRunner;
import standin.aircraft.StandInAircraft;
import standin.codec.BeanCodec;

@RunWith(AppTestRunner.class)
public class ControlHyActivityTest {
    private StandInAircraft aircraft;
    private ActivityController<ControlHyActivity> controller;
    private ControlHyActivity screen;

    @Before
    public void open() throws Exception {
        // Each test stands for a new app process: aircraft on the ground, and ButterKnife's click
        // debounce (re-armed by a task on the first test's main looper) armed as a new process has it.
        Field armed = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        armed.setAccessible(true);
        armed.set(null, true);
        BaseControlActivity.isFlying = false;
        aircraft = new StandInAircraft("HI2K");
        aircraft.start();
        AppHost.grantPermissions();
        AppHost.joinWifi();
        controller = Robolectric.buildActivity(ControlHyActivity.class).setup();
        screen = controller.get();
        assertTrue(AppHost.pumpUntil(5000, () -> SJBaseApplication.getInstance().isConnected() && last(LGControlHyBean.class, 1, b -> 0, 0) == 0));
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
        aircraft.close();
    }

    @Test
    public void unlockAndTakeOffFromTheSlideDialog() {
        screen.findViewById(R.id.to_fly_btn).performClick();
        slide(ShadowDialog.getLatestDialog());
        assertPulse(LGControlHyBean.class, 0x01, b -> b.lockUnlock);
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_btn).performClick();
        assertPulse(LGControlHyBean.class, 0x01, b -> b.autoTakeoff);
    }

    @Test
    public void landFromTheSlideDialogWhenFlying() {
        LGPlaneSjBean plane = new LGPlaneSjBean();
        plane.Armed = 2;
        aircraft.sendToApp(BeanCodec.frame(0x8b, plane));
        aircraft.sendToApp(BeanCodec.frame(0x9c, new SJHyInfo9CBean()));
        assertTrue(AppHost.pumpUntil(3000, () -> BaseControlActivity.isFlying));
        screen.findViewById(R.id.to_fly_btn).performClick();
        slide(ShadowDialog.getLatestDialog());
        assertPulse(LGControlHyBean.class, 0x01, b -> b.autoLand);
    }

    @Test
    public void goHomeThenCancel() {
        for (int id : new int[]{R.id.btn_exit_goHome, R.id.btn_special_go, R.id.tv_stream_info}) {
            assertEquals(View.GONE, screen.findViewById(id).getVisibility()); // emergency return, stunt, debug only
        }
        screen.findViewById(R.id.go_home_btn).performClick();
        slide(ShadowDialog.getLatestDialog());
        assertPulse(LGControlHyBean.class, 0x01, b -> b.goHome);
        screen.findViewById(R.id.go_home_btn).performClick();
        assertPulse(LGControlHyBean.class, 0x01, b -> b.gpsMode);
        screen.findViewById(R.id.btn_exit_goHome).performClick();
        assertPulse(HyExtendBean.class, 0x0B, b -> b.EmergGoHomeAborted);
    }

    /** Drags the dialog's slider from its thumb to the far end. */
    static void slide(Dialog dialog) {
        View slider = dialog.findViewById(R.id.slide_view);
        AppHost.pump(200);
        long t = SystemClock.uptimeMillis();
        float y = slider.getHeight() / 2f;
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10000, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10000, y, 0));
    }

    /** The aircraft receives the value 1 in the field, then 0 again about a second later. */
    private <T> void assertPulse(Class<T> type, int command, ToIntFunction<T> field) {
        int from = aircraft.received().size();
        assertTrue("1 sent", AppHost.pumpUntil(1500, () -> last(type, command, field, from) == 1));
        int on = aircraft.received().size();
        assertTrue("back to 0", AppHost.pumpUntil(2500, () -> last(type, command, field, on) == 0));
    }

    /** The field in the latest frame of that command received since index from, or -1. */
    private <T> int last(Class<T> type, int command, ToIntFunction<T> field, int from) {
        List<byte[]> frames = aircraft.received();
        for (int i = frames.size() - 1; i >= from; i--) {
            byte[] f = frames.get(i);
            if (f.length > 3 && f[0] == 0x68 && (f[1] & 0xFF) == command) {
                return field.applyAsInt(BeanCodec.decode(BeanCodec.payload(f), type));
            }
        }
        return -1;
    }
}
