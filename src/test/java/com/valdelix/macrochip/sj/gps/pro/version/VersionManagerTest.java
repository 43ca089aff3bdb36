/*
 * The update check as WelcomeActivity starts it: offline (placeholder host), VersionManager
 * replays the version JSON cached in VersionSP and tells the listener to update, to update by
 * force, or nothing.
 */
package com.valdelix.macrochip.sj.gps.pro.version;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;

import standin.AppHost;
import standin.AppTestRunner;

@RunWith(AppTestRunner.class)
public class VersionManagerTest {

    @Test
    public void cachedVersionDecidesTheUpdate() {
        // This build is versionCode 483.
        assertEquals("[notForce 490]", check("{\"versionCode\":490}"));
        assertEquals("[]", check("{\"versionCode\":483}"));
        assertEquals("[force 490]", check("{\"versionCode\":490,\"forceVersion\":[{\"versionCode\":480},{\"versionCode\":483}]}"));
    }

    @Test
    public void cachedErrorPageTellsNothing() {
        assertEquals("[]", check("<html><body>502 Bad Gateway</body></html>"));
    }

    private static String check(String cachedJson) {
        VersionSP.getInstance().putJson(cachedJson);
        List<String> calls = new ArrayList<>();
        VersionManager.getInstance().updateVersionData().setOnUpdateListener(new VersionManager.OnUpdateListener() {
            @Override
            public void onForce(VersionBean bean) {
                calls.add("force " + bean.getVersionCode());
            }

            @Override
            public void onNotForce(VersionBean bean) {
                calls.add("notForce " + bean.getVersionCode());
            }
        });
        // Waits for the fetch thread to end (it posts the cached JSON as it fails), then handles the post.
        AppHost.pumpUntil(10000, () -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t.getClass().getEnclosingClass() == VersionManager.class));
        shadowOf(Looper.getMainLooper()).idle();
        return calls.toString();
    }
}
