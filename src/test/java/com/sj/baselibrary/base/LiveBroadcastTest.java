/*
 * Live broadcast jobs of the flight screen (ControlHyActivity on the stand-in aircraft), through its
 * live button (the function popup's btn_live, shown only with the USB remote, which has no stand-in
 * here: the hidden button is clicked as it is). Kwai: the stand-in sign-in answers not signed in.
 * LiveManager: a local server reads the Motion-JPEG stream it pushes to a tcp:// URL. Robolectric
 * gives the screen no surface, so its render thread never runs: the test hands the texture over the
 * screen's provider as that thread does, and the pictures are blank (no GL to read back from).
 */
package com.sj.baselibrary.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.BitmapFactory;
import android.widget.PopupWindow;

import com.sj.baselibrary.live.manager.LiveManager;
import com.valdelix.baselibrary.egl.manager.ParamsManager;
import com.valdelix.baselibrary.listeners.GLTextureIdProvider;
import com.valdelix.baselibrary.utils.LogUtils;
import com.valdelix.macrochip.sj.gps.pro.R;
import com.valdelix.macrochip.sj.gps.pro.activity.ControlHyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import standin.AppHost;
import standin.AppTestRunner;
import standin.aircraft.StandInAircraft;

@RunWith(AppTestRunner.class)
public class LiveBroadcastTest {
    private StandInAircraft aircraft;
    private ActivityController<ControlHyActivity> controller;
    private ControlHyActivity screen;

    @Before
    public void open() throws Exception {
        aircraft = new StandInAircraft("HI2K");
        aircraft.start();
        AppHost.grantPermissions();
        AppHost.joinWifi();
        controller = Robolectric.buildActivity(ControlHyActivity.class).setup();
        screen = controller.get();
        assertTrue(AppHost.pumpUntil(5000, () -> SJBaseApplication.getInstance().isConnected()));
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
        aircraft.close();
    }

    @Test
    public void kwaiWithoutSignedInAccountEndsInFailureMessage() {
        // KwaiManager's failure path only logs: logging on, as in a debuggable build.
        LogUtils.setShowLog(true);
        chooseLive(0);
        AppHost.pump(300);
        assertFalse("no Kwai app: the chooser just closes", kwaiFailureLogged());

        PackageInfo kwai = new PackageInfo();
        kwai.packageName = "com.smile.gifmaker";
        kwai.applicationInfo = new ApplicationInfo();
        kwai.applicationInfo.packageName = kwai.packageName;
        shadowOf(AppHost.app().getPackageManager()).installPackage(kwai);
        chooseLive(0);
        assertTrue(AppHost.pumpUntil(3000, this::kwaiFailureLogged));
        assertFalse(LiveManager.getInstance().isLiveStarted());
    }

    @Test
    public void broadcastPushesFramesUntilLiveButtonStopsIt() throws Exception {
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            server.setSoTimeout(5000);
            // The push URL the Kwai cloud would hand the screen's listener.
            ((BaseControlActivity) screen).mKwaiPushListener.onStartPush("tcp://127.0.0.1:" + server.getLocalPort());
            assertTrue(LiveManager.getInstance().isLiveStarted());
            GLTextureIdProvider provider = ParamsManager.getInstance().getTextureIdProvider();
            Thread render = new Thread(() -> {
                while (!Thread.currentThread().isInterrupted()) {
                    provider.onTextureId(null, 1, 64, 48);
                    try {
                        Thread.sleep(30);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            });
            try (Socket link = server.accept()) {
                link.setSoTimeout(5000);
                render.start();
                DataInputStream in = new DataInputStream(link.getInputStream());
                for (int part = 0; part < 3; part++) {
                    assertEquals("--liveframe", line(in));
                    assertEquals("Content-Type: image/jpeg", line(in));
                    byte[] jpeg = new byte[Integer.parseInt(line(in).substring("Content-Length: ".length()))];
                    assertEquals("", line(in));
                    in.readFully(jpeg);
                    assertEquals("", line(in));
                    BitmapFactory.Options bounds = new BitmapFactory.Options();
                    bounds.inJustDecodeBounds = true;
                    BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, bounds);
                    assertEquals(64, bounds.outWidth);
                    assertEquals(48, bounds.outHeight);
                }
                chooseLive(-1);
                assertFalse(LiveManager.getInstance().isLiveStarted());
                // The link is closed: the stream ends after what was under way.
                while (in.read(new byte[4096]) != -1) {
                }
            } finally {
                render.interrupt();
            }
        }
    }

    /** Presses the live button; picks the chooser's item (0 Kwai, 1 TikTok) unless item is -1. */
    private void chooseLive(int item) {
        screen.findViewById(R.id.function_btn).performClick();
        PopupWindow popup = shadowOf(AppHost.app()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.btn_live).performClick();
        if (item >= 0) {
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        }
    }

    private boolean kwaiFailureLogged() {
        return ShadowLog.getLogs().stream().anyMatch(l -> l.msg.startsWith("code error is "));
    }

    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        for (int b = in.read(); b != '\n'; b = in.read()) {
            if (b == -1) throw new IOException("stream ended");
            if (b != '\r') text.write(b);
        }
        return text.toString("US-ASCII");
    }
}
