/*
 * H264HeaderParser reads profile, level and cropped size from a real SPS (built bit by bit per
 * H.264 7.3.2.1, no VUI) and the frame type from the slice after the PPS; the recorder uses the size.
 */
package com.valdelix.baselibrary.connect.stream.parser;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.HexFormat;

import standin.AppTestRunner;

@RunWith(AppTestRunner.class)
public class H264HeaderParserTest {

    @Test
    public void spsGivesProfileLevelAndCroppedSize() {
        // Baseline 3.1, 80x45 macroblocks, no cropping; IDR slice.
        check("67 42 c0 1f da 01 40 16 e4", "65 88 84", 66, 31, 1280, 720, FrameType.IDR);
        // Main 4.0 (chroma 4:2:0 inferred), 120x68 macroblocks cropped by 4 units (8 rows) at the
        // bottom; P slice.
        check("67 4d 40 28 ed 00 f0 04 4f ca 80", "41 e0", 77, 40, 1920, 1080, FrameType.P_FRAME);
        // High 4.0 (chroma_format_idc 1 written), same size; I slice.
        check("67 64 00 28 ac d9 40 78 02 27 e5 40", "41 b8", 100, 40, 1920, 1080, FrameType.I_FRAME);
    }

    private static void check(String sps, String slice, int profile, int level, int width, int height, FrameType type) {
        byte[] stream = HexFormat.ofDelimiter(" ").parseHex("00 00 00 01 " + sps + " 00 00 00 01 68 ce 3c 80 00 00 01 " + slice);
        H264HeaderParser parser = new H264HeaderParser(stream, stream.length);
        parser.parse();
        H264HeaderParser.SPS info = parser.getSps();
        assertEquals(profile, info.profileIdc);
        assertEquals(level, info.levelIdc);
        assertEquals(width + "x" + height, info.width + "x" + info.height);
        assertEquals(3, parser.getNalUnits().size());
        assertEquals(type, parser.getFrameType());
    }
}
