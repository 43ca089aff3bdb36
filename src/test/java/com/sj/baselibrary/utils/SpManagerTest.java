/*
 * What SpManager stores survives a new SpManager (new ACache and SharedPreferences reads); the
 * per-model settings are kept apart by the drone type.
 */
package com.sj.baselibrary.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sj.baselibrary.base.SJBaseApplication;
import com.sj.baselibrary.model.ZoneSetting;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.lang.reflect.Field;

import standin.AppTestRunner;

@RunWith(AppTestRunner.class)
public class SpManagerTest {

    @Test
    public void settingsSurviveANewSpManagerPerModel() throws Exception {
        int model = SJBaseApplication.DRONE_TYPE;
        try {
            SpManager sp = fresh();
            sp.setDistance(120);
            sp.setNovice(false);
            sp.saveDroneHomeLocation(-122.4194155, 37.7749295);
            ZoneSetting zones = new ZoneSetting();
            zones.setShowAerodrome(false);
            sp.saveZoneSettingBean(zones);

            sp = fresh();
            assertEquals(120, sp.getDistance());
            assertFalse(sp.isNovice());
            assertArrayEquals(new double[]{-122.4194155, 37.7749295}, sp.getDroneHomeLocation(), 0);
            assertFalse(sp.getZoneSetting().isShowAerodrome());

            SJBaseApplication.DRONE_TYPE = model + 1;
            assertEquals(SpManager.DEFAULT_DISTANCE, sp.getDistance());
            assertTrue(sp.isNovice());
        } finally {
            SJBaseApplication.DRONE_TYPE = model;
        }
    }

    /** A new SpManager, as after the app restarts. */
    private static SpManager fresh() throws ReflectiveOperationException {
        Field instance = SpManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        return SpManager.getInstance();
    }
}
