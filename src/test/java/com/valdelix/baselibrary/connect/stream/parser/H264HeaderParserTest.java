/*
 * H264HeaderParser's cropped size from a real SPS (built bit by bit per H.264 7.3.2.1, no VUI): the
 * frame-cropping offsets count in 4:2:0 chroma units when chroma_format_idc is not written (Main
 * profile), so 1920x1088 cropped by 4 units at the bottom is 1080 rows; the recorder uses the size.
 * An interlaced SPS (frame_mbs_only_flag 0) counts its map units and bottom crop in field pairs.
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
    public void croppedSizeCountsInChromaUnits() {
        // Main 4.0, 120x68 macroblocks cropped by 4 units at the bottom.
        byte[] stream = HexFormat.ofDelimiter(" ").parseHex("00 00 00 01 67 4d 40 28 ed 00 f0 04 4f ca 80");
        H264HeaderParser parser = new H264HeaderParser(stream, stream.length);
        parser.parse();
        assertEquals("1920x1080", parser.getSps().width + "x" + parser.getSps().height);
    }

    @Test
    public void interlacedSizeCountsFieldPairs() {
        // Main 4.0, 120 macroblocks by 34 field-pair map units cropped by 2 units at the bottom.
        byte[] stream = HexFormat.ofDelimiter(" ").parseHex("00 00 00 01 67 4d 40 28 ed 00 f0 08 8f b4");
        H264HeaderParser parser = new H264HeaderParser(stream, stream.length);
        parser.parse();
        assertEquals("1920x1080", parser.getSps().width + "x" + parser.getSps().height);
    }
}
