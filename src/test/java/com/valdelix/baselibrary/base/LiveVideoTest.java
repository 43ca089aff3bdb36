/*
 * Jobs of the live video path, through TestActivity (the plainest BasePlayActivity screen) with the
 * stand-in aircraft (HI2K: H.264 over TCP 8888) streaming its 64x48 clip: frames reach the screen,
 * a photo and a recording are saved under the app's save path. Robolectric gives the SurfaceView
 * no surface, so GL draws nothing: photos follow DrawerManager's fallback (the latest frame
 * converted on the CPU) and recordings FunctionHelper's (the compressed stream through MediaMuxer).
 */
package com.valdelix.baselibrary.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.BitmapFactory;
import android.os.Looper;

import com.valdelix.baselibrary.helper.FunctionHelper;
import com.valdelix.baselibrary.listeners.OnRecordListener;
import com.valdelix.baselibrary.model.MediaPixel;
import com.valdelix.macrochip.sj.gps.pro.activity.TestActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import standin.AppHost;
import standin.AppTestRunner;
import standin.aircraft.AircraftVideo;
import standin.aircraft.StandInAircraft;

@RunWith(AppTestRunner.class)
public class LiveVideoTest {

    /** TestActivity, noting the frames the stream hands it. */
    public static class Screen extends TestActivity {
        final AtomicInteger frames = new AtomicInteger();
        volatile int width;
        volatile int height;

        @Override
        public void onUpdateFrame(int width, int height, byte[] frame) {
            this.width = width;
            this.height = height;
            frames.incrementAndGet();
            super.onUpdateFrame(width, height, frame);
        }
    }

    private StandInAircraft aircraft;
    private ActivityController<Screen> controller;
    private Screen screen;

    @Before
    public void openScreenOnStream() throws Exception {
        AppHost.grantPermissions();
        aircraft = new StandInAircraft("HI2K");
        aircraft.start();
        AppHost.joinWifi();
        assertTrue(AppHost.pumpUntil(5000, () -> BaseApplication.getInstance().hasDevice()));
        controller = Robolectric.buildActivity(Screen.class).setup();
        screen = controller.get();
        assertTrue("no frame reached the screen", AppHost.pumpUntil(5000, () -> screen.frames.get() > 0));
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
        aircraft.close();
    }

    @Test
    public void streamReachesScreenAsFramesAndWatchdogKeepsLink() {
        assertEquals(AircraftVideo.WIDTH, screen.width);
        assertEquals(AircraftVideo.HEIGHT, screen.height);
        AppHost.pump(200);
        assertEquals("the black backdrop is cleared at the first frame", 0,
                screen.mLayout.getChildAt(0).getBackground().getAlpha());
        // 16 s of main-looper time (past the watchdog's 10 s and 15 s) while frames keep coming.
        for (int i = 0; i < 32; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            AppHost.pump(60);
        }
        int before = screen.frames.get();
        AppHost.pump(300);
        assertTrue("frames stopped", screen.frames.get() > before);
        assertEquals("the stream was reconnected", 1, aircraft.video().linksOpened());
    }

    @Test
    public void photoIsSavedUnderSavePath() {
        AtomicBoolean saved = new AtomicBoolean();
        FunctionHelper.photograph(MediaPixel.P_4K, () -> saved.set(true));
        assertTrue(AppHost.pumpUntil(5000, saved::get));
        File[] photos = new File(BaseApplication.SAVE_PATH).listFiles((dir, name) -> name.endsWith(".jpg"));
        assertEquals(1, photos.length);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(photos[0].getPath(), bounds);
        assertEquals(3840, bounds.outWidth);
        assertEquals(2160, bounds.outHeight);
    }

    @Test
    public void recordingStartsStopsAndLeavesFile() {
        AtomicInteger started = new AtomicInteger();
        AtomicInteger stopped = new AtomicInteger();
        OnRecordListener listener = new OnRecordListener() {
            @Override
            public void onStart() {
                started.incrementAndGet();
            }

            @Override
            public void onStop() {
                stopped.incrementAndGet();
            }
        };
        FunctionHelper.recordByGL(true, false, listener);
        assertTrue(AppHost.pumpUntil(2000, () -> started.get() == 1));
        AppHost.pump(500);
        FunctionHelper.recordByGL(false, false, listener);
        assertTrue(AppHost.pumpUntil(2000, () -> stopped.get() == 1));
        File[] videos = new File(BaseApplication.SAVE_PATH).listFiles((dir, name) -> name.endsWith(".mp4"));
        assertEquals(1, videos.length);
        assertTrue(videos[0].length() > 0);
    }
}
