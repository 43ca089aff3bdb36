/*
 * Telemetry: an SJ frame (5A 55 len type payload xor) or HACK_FLY frame (58 cmd len payload xor)
 * passes its XOR check only when intact; sjrc/hackFly hand the listener the payload pieces under
 * their codes and keep the state the screens read.
 */
package com.sj.baselibrary.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sj.baselibrary.base.SJBaseApplication;
import com.valdelix.baselibrary.listeners.AnalysisListener;
import com.valdelix.macrochip.mode.LGPlaneGpsBean;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HexFormat;
import java.util.List;

import standin.AppTestRunner;
import standin.aircraft.SjTelemetry;
import standin.codec.BeanCodec;

@RunWith(AppTestRunner.class)
public class AnalysisUtilsTest {
    private final List<String> heard = new ArrayList<>();
    private final AnalysisListener listener = (code, data) -> heard.add(code + ":" + hex(data));

    @Test
    public void sjFramesAreCheckedAndSplitForTheListener() {
        byte[] gps = SjTelemetry.gps(114.0579, 22.55, 3, 0x0123, -5, 7, 12);
        assertTrue(AnalysisUtils.sjCheck(gps));
        assertFalse(AnalysisUtils.sjCheck(corrupt(gps)));

        AnalysisUtils.sjrc(listener, gps);
        AnalysisUtils.sjrc(listener, SjTelemetry.setting(1)); // "0b": needs lower-case hex
        assertEquals(Arrays.asList(
                "4034:" + hex(Arrays.copyOfRange(gps, 4, 12)), "4032:03", "4035:0123",
                "4036:fb07", "4041:0c", "4030:01"), heard);

        // "09": model, version (a version after 2022-04-20 unlocks the lock take-off) and the id
        // saved as the serial number.
        byte[] info = Arrays.copyOf("HI2K-PRO  ".getBytes(), 28);
        System.arraycopy(new byte[]{20, 23, 1, 2, 3, 4}, 0, info, 10, 6);
        Arrays.fill(info, 16, 28, (byte) 0xAB);
        SJBaseApplication.supportLockFunction = false;
        AnalysisUtils.sjrc(listener, SjTelemetry.frame(0x09, info));
        assertEquals("HI2K-PRO  ", SJBaseApplication.sjDroneInfo);
        assertEquals("202301020304", SJBaseApplication.sjDroneVersion);
        assertTrue(SJBaseApplication.supportLockFunction);
        assertEquals("ab".repeat(12), SpManager.getInstance().getDroneSerialNumber());
    }

    @Test
    public void hackFlyPositionFrameReachesListenerAndKeepsFullPrecision() {
        LGPlaneGpsBean gps = new LGPlaneGpsBean();
        gps.AirplaneLon = 1139123457;
        gps.AirplaneLat = -225431233;
        byte[] frame = BeanCodec.frame(0x8c, gps);
        assertTrue(AnalysisUtils.hackFlyCheck(frame));
        assertFalse(AnalysisUtils.hackFlyCheck(corrupt(frame)));

        AnalysisUtils.hackFly(listener, frame);
        assertEquals(Arrays.asList("3002:" + hex(Arrays.copyOfRange(frame, 3, frame.length - 1))), heard);
        assertEquals(113.9123457, AnalysisUtils.nowPlaneLon, 1e-9);
        assertEquals(-22.5431233, AnalysisUtils.nowPlaneLat, 1e-9);
    }

    private static byte[] corrupt(byte[] frame) {
        byte[] bad = frame.clone();
        bad[4] ^= 0x10;
        return bad;
    }

    private static String hex(byte[] data) {
        return data == null ? "null" : HexFormat.of().formatHex(data);
    }
}
