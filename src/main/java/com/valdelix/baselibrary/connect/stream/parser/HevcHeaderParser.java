/*
 * The H.265 twin of H264HeaderParser: splits an Annex B buffer into NAL units at 3- or 4-byte
 * start codes, keeps a copy of each, reads from VPS, SPS and PPS the fields their callers and the
 * slice header need into the nested value classes with a BitReader, and sets a frame type from
 * IDR/CRA/BLA and slice units. Construct it over a buffer, call parse() once, then read the
 * getters. A set that ends early (for example cut off by the caller's 128-byte header copy) gives
 * null.
 */
package com.valdelix.baselibrary.connect.stream.parser;

import java.util.ArrayList;
import java.util.List;

/*
 NALU 结构 (H.265)
 NAL Header：2 字节
 ├── forbidden_zero_bit   1 bit
 ├── nal_unit_type        6 bit   ((byte0 >> 1) & 0x3F)
 ├── nuh_layer_id         6 bit
 └── nuh_temporal_id_plus1 3 bit

 ├── 分类                      ├── 类型值 (nal_unit_type)
 ├── 普通帧 (TRAIL/TSA/STSA/RADL/RASL) │ 0..9    │ 帧类型由 slice_type 决定
 ├── BLA / CRA（随机接入帧）          │ 16..18, 21 │ 0x20.. / 0x2A 01
 ├── IDR（关键帧）                    │ 19, 20  │ 0x26 01 / 0x28 01
 ├── VPS（视频参数集）                │ 32      │ 0x40 01
 ├── SPS（序列参数集）                │ 33      │ 0x42 01
 ├── PPS（图像参数集）                │ 34      │ 0x44 01
 └── AUD / SEI 等                     │ 35, 39, 40 │ 不做解析
 */

public class HevcHeaderParser {

    public static final int NAL_UNIT_TRAIL_N = 0;
    public static final int NAL_UNIT_RASL_R = 9;       // 0..9: 非IRAP的普通 slice
    public static final int NAL_UNIT_BLA_W_LP = 16;
    public static final int NAL_UNIT_IDR_W_RADL = 19;  // IDR帧，关键帧
    public static final int NAL_UNIT_IDR_N_LP = 20;    // IDR帧（无前导帧）
    public static final int NAL_UNIT_CRA = 21;         // CRA 随机接入帧
    public static final int NAL_UNIT_RESERVED_IRAP_23 = 23;
    public static final int NAL_UNIT_VPS = 32;
    public static final int NAL_UNIT_SPS = 33;
    public static final int NAL_UNIT_PPS = 34;

    private VPS vps;
    private SPS sps;
    private PPS pps;
    /**
     * Each entry is a copy of one NALU without its start code, the two header bytes first.
     */
    private final List<byte[]> nalUnits = new ArrayList<>();
    /**
     * UNKNOWN until an IRAP or slice unit is seen; the last such unit decides it.
     */
    private FrameType frameType = FrameType.UNKNOWN;

    private final byte[] buffer;
    private final int length;

    public HevcHeaderParser(byte[] buffer, int length) {
        this.buffer = buffer;
        this.length = Math.min(length, buffer.length);
    }

    public void parse() {
        int startPos = 0;
        while (startPos < length) {
            int naluStart = findNalUnitStart(startPos);
            if (naluStart < 0) break;
            int naluEnd = findNalUnitEnd(naluStart);
            if (naluEnd < 0) naluEnd = length;
            byte[] nalu = new byte[naluEnd - naluStart];
            System.arraycopy(buffer, naluStart, nalu, 0, nalu.length);
            nalUnits.add(nalu);

            int naluType = getNalUnitType(nalu);
            if (naluType == NAL_UNIT_VPS) {
                vps = parseVps(nalu);
            } else if (naluType == NAL_UNIT_SPS) {
                sps = parseSps(nalu);
            } else if (naluType == NAL_UNIT_PPS) {
                pps = parsePps(nalu);
            } else if (naluType == NAL_UNIT_IDR_W_RADL || naluType == NAL_UNIT_IDR_N_LP) {
                frameType = FrameType.IDR;
            } else if ((naluType >= NAL_UNIT_TRAIL_N && naluType <= NAL_UNIT_RASL_R)
                    || (naluType >= NAL_UNIT_BLA_W_LP && naluType <= NAL_UNIT_RESERVED_IRAP_23)) {
                // CRA and BLA pictures are read like slices: their slice_type says I.
                frameType = parseSliceType(nalu, naluType);
            }
            startPos = naluEnd;
        }
    }

    // 查找NALU起始位置：返回起始码之后的下标
    private int findNalUnitStart(int from) {
        for (int i = from; i + 3 < length; i++) {
            if (buffer[i] == 0x00 && buffer[i + 1] == 0x00 && buffer[i + 2] == 0x01) {
                return i + 3;
            }
        }
        return -1;
    }

    // 查找NALU结束位置：下一个起始码（含 4 字节起始码的第一个 0）
    private int findNalUnitEnd(int from) {
        for (int i = from; i + 2 < length; i++) {
            if (buffer[i] == 0x00 && buffer[i + 1] == 0x00
                    && (buffer[i + 2] == 0x01 || (i + 3 < length && buffer[i + 2] == 0x00 && buffer[i + 3] == 0x01))) {
                return i;
            }
        }
        return -1;
    }

    private int getNalUnitType(byte[] nal) {
        if (nal.length < 2) return -1;
        return (nal[0] >> 1) & 0x3F;
    }

    /**
     * slice_segment_header up to slice_type. A dependent or non-first slice segment needs the
     * picture size from an SPS in the same buffer to skip its address; without one it stays
     * UNKNOWN. num_extra_slice_header_bits and dependent_slice_segments_enabled_flag come from a
     * PPS in the same buffer, or are taken as 0 (what encoders write) when there is none.
     */
    private FrameType parseSliceType(byte[] nalu, int naluType) {
        if (nalu.length < 3) return FrameType.UNKNOWN;
        try {
            BitReader br = new BitReader(nalu);
            br.skipBits(16); // NAL header
            boolean firstSliceSegmentInPic = br.readBits(1) == 1;
            if (naluType >= NAL_UNIT_BLA_W_LP && naluType <= NAL_UNIT_RESERVED_IRAP_23) {
                br.skipBits(1); // no_output_of_prior_pics_flag
            }
            br.readUnsignedExpGolomb(); // slice_pic_parameter_set_id
            boolean dependentSliceSegment = false;
            if (!firstSliceSegmentInPic) {
                if (pps != null && pps.dependent_slice_segments_enabled_flag) {
                    dependentSliceSegment = br.readBits(1) == 1;
                }
                if (sps == null) return FrameType.UNKNOWN;
                br.skipBits(sps.getSliceSegmentAddressBits()); // slice_segment_address
            }
            if (dependentSliceSegment) {
                // A dependent segment repeats the type of the segment before it, not read here.
                return FrameType.UNKNOWN;
            }
            if (pps != null) {
                br.skipBits(pps.num_extra_slice_header_bits); // slice_reserved_flag[i]
            }
            int sliceType = br.readUnsignedExpGolomb();
            switch (sliceType) {
                case 0: return FrameType.B_FRAME;
                case 1: return FrameType.P_FRAME;
                case 2: return FrameType.I_FRAME;
                default: return FrameType.UNKNOWN;
            }
        } catch (Exception e) {
            return FrameType.UNKNOWN;
        }
    }

    // 解析VPS
    private VPS parseVps(byte[] nalu) {
        VPS vps = new VPS();
        try {
            BitReader br = new BitReader(nalu);
            br.skipBits(16); // NAL header
            vps.vps_video_parameter_set_id = (int) br.readBits(4);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return vps;
    }

    // 解析SPS：读到 CTB 大小为止（slice 地址位数需要它）
    private SPS parseSps(byte[] nalu) {
        SPS sps = new SPS();
        try {
            BitReader br = new BitReader(nalu);
            br.skipBits(16); // NAL header
            br.skipBits(4); // sps_video_parameter_set_id
            int maxSubLayersMinus1 = (int) br.readBits(3);
            br.skipBits(1); // sps_temporal_id_nesting_flag
            skipProfileTierLevel(br, maxSubLayersMinus1);
            sps.sps_seq_parameter_set_id = br.readUnsignedExpGolomb();
            sps.chroma_format_idc = br.readUnsignedExpGolomb();
            if (sps.chroma_format_idc == 3) {
                sps.separate_colour_plane_flag = br.readBits(1) == 1;
            }
            sps.pic_width_in_luma_samples = br.readUnsignedExpGolomb();
            sps.pic_height_in_luma_samples = br.readUnsignedExpGolomb();
            if (br.readBits(1) == 1) { // conformance_window_flag
                sps.conf_win_left_offset = br.readUnsignedExpGolomb();
                sps.conf_win_right_offset = br.readUnsignedExpGolomb();
                sps.conf_win_top_offset = br.readUnsignedExpGolomb();
                sps.conf_win_bottom_offset = br.readUnsignedExpGolomb();
            }
            br.readUnsignedExpGolomb(); // bit_depth_luma_minus8
            br.readUnsignedExpGolomb(); // bit_depth_chroma_minus8
            br.readUnsignedExpGolomb(); // log2_max_pic_order_cnt_lsb_minus4
            boolean subLayerOrderingInfoPresent = br.readBits(1) == 1;
            // Without the flag only the highest sub-layer's three values are present.
            for (int i = subLayerOrderingInfoPresent ? 0 : maxSubLayersMinus1; i <= maxSubLayersMinus1; i++) {
                br.readUnsignedExpGolomb(); // sps_max_dec_pic_buffering_minus1
                br.readUnsignedExpGolomb(); // sps_max_num_reorder_pics
                br.readUnsignedExpGolomb(); // sps_max_latency_increase_plus1
            }
            sps.log2_min_luma_coding_block_size_minus3 = br.readUnsignedExpGolomb();
            sps.log2_diff_max_min_luma_coding_block_size = br.readUnsignedExpGolomb();

            // Conformance window offsets count in chroma units: 2 luma samples across for 4:2:0
            // and 4:2:2, 2 down only for 4:2:0. 1920x1088 with bottom offset 4 gives 1920x1080.
            int subWidthC = (sps.chroma_format_idc == 1 || sps.chroma_format_idc == 2) && !sps.separate_colour_plane_flag ? 2 : 1;
            int subHeightC = sps.chroma_format_idc == 1 && !sps.separate_colour_plane_flag ? 2 : 1;
            sps.width = sps.pic_width_in_luma_samples - subWidthC * (sps.conf_win_left_offset + sps.conf_win_right_offset);
            sps.height = sps.pic_height_in_luma_samples - subHeightC * (sps.conf_win_top_offset + sps.conf_win_bottom_offset);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return sps;
    }

    // 解析PPS：读到 slice 头需要的字段为止
    private PPS parsePps(byte[] nalu) {
        PPS pps = new PPS();
        try {
            BitReader br = new BitReader(nalu);
            br.skipBits(16); // NAL header
            br.readUnsignedExpGolomb(); // pps_pic_parameter_set_id
            br.readUnsignedExpGolomb(); // pps_seq_parameter_set_id
            pps.dependent_slice_segments_enabled_flag = br.readBits(1) == 1;
            br.skipBits(1); // output_flag_present_flag
            pps.num_extra_slice_header_bits = (int) br.readBits(3);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return pps;
    }

    /**
     * profile_tier_level(1, maxNumSubLayersMinus1): 96 bits of general profile and level, then per
     * sub-layer present flags, padding to eight entries, and the sub-layer profiles and levels,
     * all skipped.
     */
    private static void skipProfileTierLevel(BitReader br, int maxNumSubLayersMinus1) {
        br.skipBits(96); // general profile, tier, compatibility and constraint flags, level

        boolean[] subLayerProfilePresent = new boolean[maxNumSubLayersMinus1];
        boolean[] subLayerLevelPresent = new boolean[maxNumSubLayersMinus1];
        for (int i = 0; i < maxNumSubLayersMinus1; i++) {
            subLayerProfilePresent[i] = br.readBits(1) == 1;
            subLayerLevelPresent[i] = br.readBits(1) == 1;
        }
        if (maxNumSubLayersMinus1 > 0) {
            for (int i = maxNumSubLayersMinus1; i < 8; i++) {
                br.skipBits(2); // reserved_zero_2bits
            }
        }
        for (int i = 0; i < maxNumSubLayersMinus1; i++) {
            if (subLayerProfilePresent[i]) br.skipBits(88);
            if (subLayerLevelPresent[i]) br.skipBits(8);
        }
    }

    public VPS getVps() {
        return vps;
    }

    public SPS getSps() {
        return sps;
    }

    public PPS getPps() {
        return pps;
    }

    public List<byte[]> getNalUnits() {
        return nalUnits;
    }

    public FrameType getFrameType() {
        return frameType;
    }

    // 解析后 VPS 数据结构定义
    public static class VPS {
        public int vps_video_parameter_set_id;
    }

    // 解析后 SPS 数据结构定义
    public static class SPS {
        public int sps_seq_parameter_set_id;
        public int chroma_format_idc;
        public boolean separate_colour_plane_flag;
        /**
         * Coded size, a multiple of the minimum coding block; width and height below are the
         * displayed size after the conformance window.
         */
        public int pic_width_in_luma_samples;
        public int pic_height_in_luma_samples;
        public int conf_win_left_offset;
        public int conf_win_right_offset;
        public int conf_win_top_offset;
        public int conf_win_bottom_offset;
        public int log2_min_luma_coding_block_size_minus3;
        public int log2_diff_max_min_luma_coding_block_size;
        public int width;
        public int height;

        /**
         * Ceil(Log2(PicSizeInCtbsY)), the width of slice_segment_address.
         */
        int getSliceSegmentAddressBits() {
            int ctbLog2 = log2_min_luma_coding_block_size_minus3 + 3 + log2_diff_max_min_luma_coding_block_size;
            int ctbSize = 1 << ctbLog2;
            int ctbs = ((pic_width_in_luma_samples + ctbSize - 1) / ctbSize) * ((pic_height_in_luma_samples + ctbSize - 1) / ctbSize);
            int bits = 0;
            while ((1 << bits) < ctbs) bits++;
            return bits;
        }
    }

    // 解析后 PPS 数据结构定义
    public static class PPS {
        public boolean dependent_slice_segments_enabled_flag;
        public int num_extra_slice_header_bits;
    }
}
