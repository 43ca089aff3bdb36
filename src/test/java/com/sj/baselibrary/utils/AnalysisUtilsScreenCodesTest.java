/*
 * The telemetry decoding the flight screens rest on: AnalysisUtils turns SJ (5A 55) and HACK_FLY
 * (58) frames into the listener codes BaseControlActivity and the screens switch on, and
 * SJBaseApplication splits HACK_FLY frames that come in one TCP read, dropping a bad checksum,
 * and skips a read too short to hold a frame.
 */
package com.sj.baselibrary.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sj.baselibrary.base.SJBaseApplication;
import com.valdelix.baselibrary.listeners.AnalysisListener;
import com.valdelix.baselibrary.utils.ObjectUtils;
import com.valdelix.macrochip.mode.LGPlaneGpsBean2;
import com.valdelix.macrochip.mode.LGPlaneSjBean;
import com.valdelix.macrochip.mode.SJC2Bean;
import com.valdelix.macrochip.mode.SJHyInfo9CBean;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.AppTestRunner;
import standin.aircraft.SjTelemetry;
import standin.codec.BeanCodec;

/**
 * Frames built in the test go straight to the decoders, with no aircraft, and what reaches the
 * listener is recorded as strings.
 */
@RunWith(AppTestRunner.class)
public class AnalysisUtilsScreenCodesTest {
    /**
     * JUnit builds a new instance for each test, so this list starts empty each time, and the last
     * test's single-entry check depends on that.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * Null data is recorded as the bare code, as "4028" below; otherwise the entry is the code and
     * the payload in hex.
     */
    private final AnalysisListener listener =
            (code, data) -> calls.add(data == null ? "" + code : code + ":" + ObjectUtils.bytesToHexString(data));

    @Test
    public void sjFramesGiveTheScreenCodes() {
        // Hex 76 and 29 in the expected list are 118 and 41: the voltages 11.8 and 4.1 carried in
        // tenths.
        AnalysisUtils.sjrc(listener, SjTelemetry.voltages(11.8f, 4.1f));
        AnalysisUtils.sjrc(listener, SjTelemetry.frame(0x01, new byte[13])); // no satellite count
        AnalysisUtils.sjrc(listener, SjTelemetry.frame(0x01, new byte[10])); // too short: nothing
        AnalysisUtils.sjrc(listener, SjTelemetry.distance(1.2f, 0, 0, 0));
        AnalysisUtils.sjrc(listener, SjTelemetry.frame(0x06));
        AnalysisUtils.sjrc(listener, SjTelemetry.frame(0x23, new byte[]{1, 2, 3, 4, 0x41})); // 4 bytes skipped
        AnalysisUtils.sjrc(listener, SjTelemetry.droneInfo("F11S", 20, 22, 5, 1, 0, 0));
        // Seven frames give nine entries: two from the voltages, four from the 13-byte 0x01 frame,
        // none from the 10-byte one, and one each from the next three.
        assertEquals(Arrays.asList("5044:76", "5045:29", "4034:0000000000000000", "4032:00", "4035:0000",
                "4036:0000", "4033:0c00000000000000", "4028", "4046:41"), calls.subList(0, 9));
        assertTrue(calls.get(9).startsWith("190429:"));
    }

    @Test
    public void hackFlyFramesSplitFromOneTcpReadGiveTheScreenCodes() throws Exception {
        LGPlaneSjBean state = new LGPlaneSjBean();
        state.GpsNum = 7;
        byte[] badChecksum = BeanCodec.frame(0xc2, new SJC2Bean());
        // Flipping one bit of the trailing XOR byte makes the checksum fail.
        badChecksum[badChecksum.length - 1] ^= 1;
        byte[] shortSetting = {0x58, (byte) 0x8a, 1, 0, (byte) 0x8b}; // 8a is read from 15 bytes on
        ByteArrayOutputStream read = new ByteArrayOutputStream();
        // The five frames joined in one buffer stand for a single TCP read that the application
        // must split.
        read.write(BeanCodec.frame(0x8b, state));
        read.write(badChecksum);
        read.write(BeanCodec.frame(0x9d, new LGPlaneGpsBean2()));
        read.write(shortSetting);
        read.write(BeanCodec.frame(0x9c, new SJHyInfo9CBean()));
        SJBaseApplication.getInstance().setAnalysisListener(listener);
        SJBaseApplication.getInstance().onTcpReceiveData(read.toByteArray());
        // The good frames 8b, 9d and 9c give 3001, 3008 and 3003 in that order, while the bad c2
        // frame and the short 8a frame give nothing.
        assertEquals(Arrays.asList("3001", "3008", "3003"), calls.stream().map(c -> c.split(":")[0]).toList());
        assertEquals(7, AnalysisUtils.GpsNum);
    }

    @Test
    public void aOneByteTcpReadIsSkippedAndTheNextFrameStillRead() {
        SJBaseApplication.getInstance().setAnalysisListener(listener);
        // This read is too short to hold any frame and is skipped; the next read still decodes to
        // exactly one code.
        SJBaseApplication.getInstance().onTcpReceiveData(new byte[]{0x5A});
        SJBaseApplication.getInstance().onTcpReceiveData(SjTelemetry.frame(0x06));
        assertEquals(List.of("4028"), calls);
    }
}
