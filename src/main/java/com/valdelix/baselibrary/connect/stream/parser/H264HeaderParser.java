/*
 * Splits an H.264 Annex B byte stream into NAL units by looking for 3- or 4-byte start codes, and
 * keeps a copy of each unit. It decodes SPS, PPS and SEI units into the nested value classes with
 * a bit reader, and sets a frame type from IDR and slice units. The intended use is to construct
 * it over a buffer, call parse() once, then read the results through the getters. All results live
 * in instance fields that parse() fills: sps, pps, seiList, nalUnits and frameType. Nothing is
 * cleared, so a second parse() appends every unit and SEI again.
 */
package com.valdelix.baselibrary.connect.stream.parser;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

/*
 NALU 结构
 NAL Header： 这个字节中包含了NAL单元的重要性标志（NRI）和类型（NAL Unit Type），可以通过位操作来获取。
 NRI：表示这个NAL单元的重要性。
 NAL Unit Type：表示这个NAL单元的类型，如IDR帧、非IDR帧、SPS（Sequence Parameter Set）、PPS（Picture Parameter Set）等。

 Header 后面的数据 (Payload)
 ├── 分类	                        ├── 类型值 (NAL unit type)
 ├── IDR 图像（关键帧）	                  │ 5            │ 通常以 0x65 开头，这表明这个NAL单元包含关键帧
 ├── 非IDR 图像（普通帧）                 │ 1            │ 通常以 0x41 开头，包含的是非关键帧（例如P帧或B帧）
 ├── SPS（序列参数集）                    │ 7            │ 0x67，包含的是SPS，用于解码图像序列的参数（如分辨率、编码格式等）
 ├── PPS（图像参数集）                    │ 8            │ 0x68，包含的是PPS，用于解码图像的其他参数
 ├── SEI（补充增强信息）                  │ 6            │ 0x06，包含的是SEI，包含一些额外的信息（如时间戳、用户自定义信息等）
 └── 其他类型                            │ 其他          │ 不做解析
 */

public class H264HeaderParser {

    /**
     * Only the low five bits of the first NALU byte hold nal_unit_type. For example, 0x67 & 0x1F =
     * 7 (SPS), 0x65 & 0x1F = 5 (IDR) and 0x41 & 0x1F = 1 (slice).
     */
    private static final int NAL_UNIT_TYPE_MASK = 0x1F; // 0001 1111，用于提取NAL单元类型
    /**
     * Bounds the offsetForRefFrame array allocated in parseSps, so a corrupt count cannot ask for
     * a huge array.
     */
    private static final int MAX_NUM_REF_FRAMES_IN_PIC_ORDER_CNT_CYCLE = 255; // 标准规定的取值范围 0..255

    // 存储SPS、PPS信息为强类型
    private SPS sps;
    private PPS pps;
    /**
     * Collects SEI messages from every SEI unit in the buffer, in stream order; it is never
     * cleared.
     */
    private final List<SEI> seiList = new ArrayList<>();

    // NAL单元类型
    public static final int NAL_UNIT_SLICE = 1;   // 非IDR帧，普通帧
    public static final int NAL_UNIT_IDR = 5;    // IDR帧，关键帧
    public static final int NAL_UNIT_SEI = 6;    // SEI额外信息
    public static final int NAL_UNIT_SPS = 7;    // SPS 解码视频一组帧
    public static final int NAL_UNIT_PPS = 8;    // PPS 解码图像
    /**
     * Each entry is a copy of one NALU without its start code, with the header byte at index 0.
     */
    private final List<byte[]> nalUnits = new ArrayList<>();
    /**
     * Stays UNKNOWN when the buffer holds no IDR or slice unit. Otherwise the last such unit
     * decides it.
     */
    private FrameType frameType = FrameType.UNKNOWN;

    private ByteBuffer buffer;
    /**
     * Only the first length bytes are scanned, because limit() becomes length. Positions are used
     * directly as indexes into buffer.array(), which holds only because the wrap offset is 0.
     */
    public H264HeaderParser(byte[] buffer, int length) {
        this.buffer = ByteBuffer.wrap(buffer, 0, length);
        this.buffer.order(ByteOrder.BIG_ENDIAN);  // 默认大端序
    }

    /**
     * parse（）是按字节逐个扫描的：
     * 查找 start code（00 00 00 01 或 00 00 01），其后即为一个 NALU 单元的开头。
     * 然后提取该 NALU 单元（直到下一个 start code 或数据末尾）。
     * 并在必要时根据 NALU 类型解析参数。
     *
     * 例如，假设有如下码流：
     * [00 00 00 01   67   42 00 1E ...]   ← SPS
     * [00 00 00 01   68   CE 3C ...]      ← PPS
     * [00 00 00 01   65   88 84 ...]      ← IDR 帧
     *
     * 依次识别出 SPS（解析 SPS）、PPS（解析 PPS）、IDR（设置 frameType = IDR）。
     */
    public void parse() {
        // Each pass finds the byte after a start code, then the start of the next code, and copies
        // the bytes between them. Scanning then resumes at that next code, so every start code is
        // seen exactly once.
        int limit = buffer.limit();
        int startPos = 0;

        while (startPos < limit) {
            int naluStart = findNalUnitStart(startPos);
            if (naluStart < 0) break;
            int naluEnd = findNalUnitEnd(naluStart);
            // With no further start code the last unit runs to the end of the data.
            if (naluEnd < 0) naluEnd = limit;
            // Can be zero when two start codes are back to back. getNalUnitType then returns -1
            // and no case below matches.
            int naluSize = naluEnd - naluStart;
            byte[] nalu = new byte[naluSize];
            System.arraycopy(buffer.array(), naluStart, nalu, 0, naluSize);
            nalUnits.add(nalu);

            // Dispatch uses only the header byte. Types not listed (e.g. 9) are still stored in
            // nalUnits but otherwise ignored.
            int naluType = getNalUnitType(nalu);
            switch (naluType) {
                case NAL_UNIT_SPS:
                    // A failed SPS parse returns null and replaces any SPS parsed earlier in the
                    // same buffer.
                    sps = parseSps(nalu);
                    break;
                case NAL_UNIT_PPS:
                    pps = parsePps(nalu);
                    break;
                case NAL_UNIT_SEI:
                    parseSei(nalu);
                    break;
                case NAL_UNIT_IDR:
                    // frameType is overwritten by each IDR or slice unit. With an IDR followed by
                    // a slice, the slice's type wins.
                    frameType = FrameType.IDR;
                    break;
                case NAL_UNIT_SLICE:
                    FrameType slice2FrameType = parseSliceType(nalu);
                    frameType = slice2FrameType;
                    break;
            }
            startPos = naluEnd;
        }
    }

    // 输入的 NALU 已去除起始码（00 00 00 01 或 00 00 01），其内容是：
    // [0]          = NAL Header（1 字节）
    // [1] 开始     = Slice Header 起始，是一个 Exp-Golomb 编码的数据
    private FrameType parseSliceType(byte[] nalu) {
        // At least one payload byte is needed past the header before any Exp-Golomb value can be
        // read.
        if (nalu.length < 2) return FrameType.UNKNOWN;

        BitReader br = new BitReader(nalu);
        br.skipBits(8); // 跳过 NAL Header

        // 注意：Slice Header的字段并不以字节对齐，所以使用 Exp-Golomb 读取
        br.readUnsignedExpGolomb(); // first_mb_in_slice（跳过）
        // first_mb_in_slice must be consumed first because slice_type follows it directly in the
        // bit stream. For example, a payload byte 0xB8 (1011 1000) reads "1" as 0 for
        // first_mb_in_slice, then "011" as 2 for slice_type, which maps to I_FRAME.
        int sliceType = br.readUnsignedExpGolomb(); // slice_type

        // Values 5–9 repeat the meanings of 0–4, hence the paired cases. Slice types 3, 4, 8 and 9
        // fall to UNKNOWN.
        switch (sliceType) {
            case 0:
            case 5: return FrameType.P_FRAME;
            case 1:
            case 6: return FrameType.B_FRAME;
            case 2:
            case 7: return FrameType.I_FRAME;
            default: return FrameType.UNKNOWN;
        }
    }

    // 查找NALU起始位置
    private int findNalUnitStart(int from) {
        int limit = buffer.limit();
        // Stops three bytes before the end so i + 3 is always a valid index.
        for (int i = from; i + 3 < limit; i++) {
            // 00 00 00 01 会在下一个位置作为 00 00 01 被匹配
            boolean fourByteCode = buffer.get(i) == 0x00 && buffer.get(i + 1) == 0x00 && buffer.get(i + 2) == 0x00 && buffer.get(i + 3) == 0x01;
            boolean threeByteCode = buffer.get(i) == 0x00 && buffer.get(i + 1) == 0x00 && buffer.get(i + 2) == 0x01;
            // A 4-byte code is deliberately not matched here. For 00 00 00 01 at i, the next
            // iteration sees 00 00 01 at i + 1 and returns i + 4. Both code lengths therefore
            // return the index just past the final 01.
            if (!fourByteCode && threeByteCode) {
                return i + 3; // 起始码后的位置
            }
        }
        return -1; // 未找到
    }

    // 查找NALU结束位置
    private int findNalUnitEnd(int from) {
        int limit = buffer.limit();
        // Same bound as findNalUnitStart, so i + 3 stays in range.
        for (int i = from; i < limit - 3; i++) {
            if (
                // is there a normal 4-byte starting sequence (0x00, 0x00, 0x00, 0x01)?
                (buffer.get(i) == 0x00 && buffer.get(i + 1) == 0x00 && buffer.get(i + 2) == 0x00 && buffer.get(i + 3) == 0x01) ||
                // or is there a 3-byte starting sequence (0x00, 0x00, 0x01)?
                (buffer.get(i) == 0x00 && buffer.get(i + 1) == 0x00 && buffer.get(i + 2) == 0x01)
            ) {
                // The 4-byte test is checked first, so for 00 00 00 01 this returns the first
                // zero. The next unit's copy therefore excludes every start-code byte.
                return i; // start of a new NAL unit
            }
        }
        return -1; // 未找到
    }

    // 根据NALU类型提取
    private int getNalUnitType(byte[] nal) {
        if (nal.length < 1) return -1;
        // Only the header byte is read, for example 0x68 gives 8 (PPS).
        return (nal[0] & NAL_UNIT_TYPE_MASK);
    }

    // 解析SPS
    private SPS parseSps(byte[] nalu) {
        SPS sps = new SPS();
        BitReader br = new BitReader(nalu);
        br.skipBits(8);  // NAL header

        // Any exception from the bit reader or the range check below is caught here. The method
        // then returns null, so a truncated SPS never yields a partly filled object.
        try {
            // 基本字段解析
            sps.profileIdc = (int) br.readBits(8);
            sps.constraintSet0Flag = (int) br.readBits(1);
            sps.constraintSet1Flag = (int) br.readBits(1);
            sps.constraintSet2Flag = (int) br.readBits(1);
            sps.constraintSet3Flag = (int) br.readBits(1);
            sps.constraintSet4Flag = (int) br.readBits(1);
            sps.constraintSet5Flag = (int) br.readBits(1);
            // Skips the two reserved bits that follow constraint_set5_flag.
            br.skipBits(2);
            sps.levelIdc = (int) br.readBits(8);
            sps.seqParameterSetId = br.readUnsignedExpGolomb();

            // 处理High Profile扩展
            if (sps.profileIdc == 100 || sps.profileIdc == 110 || sps.profileIdc == 122 ||
                    sps.profileIdc == 244 || sps.profileIdc == 44 || sps.profileIdc == 83 ||
                    sps.profileIdc == 86 || sps.profileIdc == 118 || sps.profileIdc == 128 ||
                    sps.profileIdc == 138) {

                // These fields exist only for the profile values listed above. For any other
                // profile, chromaFormatIdc keeps its default of 1 (4:2:0, as the standard infers)
                // and the other fields here their default of 0.
                sps.chromaFormatIdc = br.readUnsignedExpGolomb();
                if (sps.chromaFormatIdc == 3) {
                    sps.separateColourPlaneFlag = (int) br.readBits(1);
                }
                sps.bitDepthLumaMinus8 = br.readUnsignedExpGolomb();
                sps.bitDepthChromaMinus8 = br.readUnsignedExpGolomb();
                sps.qpprimeYZeroTransformBypassFlag = (int) br.readBits(1);
                sps.seqScalingMatrixPresentFlag = (int) br.readBits(1);

                if (sps.seqScalingMatrixPresentFlag != 0) {
                    // chroma format 3 carries twelve lists and others carry eight. Indexes 0–5 are
                    // 4x4 lists of 16 values and the rest are 8x8 lists of 64.
                    int scalingLists = (sps.chromaFormatIdc == 3) ? 12 : 8;
                    for (int i = 0; i < scalingLists; i++) {
                        sps.seqScalingListPresentFlag[i] = br.readBits(1) != 0;
                        if (sps.seqScalingListPresentFlag[i]) {
                            if (i < 6) { // 4x4列表
                                parseScalingList(br, 16);
                            } else { // 8x8列表
                                parseScalingList(br, 64);
                            }
                        }
                    }
                }
            }

            // 继续解析其他字段
            sps.log2MaxFrameNumMinus4 = br.readUnsignedExpGolomb();
            sps.picOrderCntType = br.readUnsignedExpGolomb();

            if (sps.picOrderCntType == 0) {
                sps.log2MaxPicOrderCntLsbMinus4 = br.readUnsignedExpGolomb();
            } else if (sps.picOrderCntType == 1) {
                sps.deltaPicOrderAlwaysZeroFlag = (int) br.readBits(1);
                sps.offsetForNonRefPic = br.readSignedExpGolomb();
                sps.offsetForTopToBottomField = br.readSignedExpGolomb();
                sps.numRefFramesInPicOrderCntCycle = br.readUnsignedExpGolomb();
                // A value outside 0–255 throws here. The catch block below turns that into a null
                // SPS.
                if (sps.numRefFramesInPicOrderCntCycle < 0
                        || sps.numRefFramesInPicOrderCntCycle > MAX_NUM_REF_FRAMES_IN_PIC_ORDER_CNT_CYCLE) {
                    throw new IllegalArgumentException("num_ref_frames_in_pic_order_cnt_cycle out of range: "
                            + sps.numRefFramesInPicOrderCntCycle);
                }
                // Reads one signed offset for each reference frame in the cycle. A count of 0
                // gives an empty array and no reads.
                sps.offsetForRefFrame = new int[sps.numRefFramesInPicOrderCntCycle];
                for (int i = 0; i < sps.numRefFramesInPicOrderCntCycle; i++) {
                    sps.offsetForRefFrame[i] = br.readSignedExpGolomb();
                }
            }

            // The fields from here on are read for every profile and every pic order type.
            sps.maxNumRefFrames = br.readUnsignedExpGolomb();
            sps.gapsInFrameNumValueAllowedFlag = br.readBits(1) != 0;
            sps.picWidthInMbsMinus1 = br.readUnsignedExpGolomb();
            sps.picHeightInMapUnitsMinus1 = br.readUnsignedExpGolomb();
            sps.frameMbsOnlyFlag = br.readBits(1) != 0;

            if (!sps.frameMbsOnlyFlag) {
                sps.mbAdaptiveFrameFieldFlag = br.readBits(1) != 0;
            }

            sps.direct8x8InferenceFlag = br.readBits(1) != 0;
            sps.frameCroppingFlag = br.readBits(1) != 0;

            if (sps.frameCroppingFlag) {
                sps.frameCropLeftOffset = br.readUnsignedExpGolomb();
                sps.frameCropRightOffset = br.readUnsignedExpGolomb();
                sps.frameCropTopOffset = br.readUnsignedExpGolomb();
                sps.frameCropBottomOffset = br.readUnsignedExpGolomb();
            }

            // 计算实际分辨率
            int width = (sps.picWidthInMbsMinus1 + 1) * 16;
            // Size comes from macroblock counts times 16, with map units doubled when
            // frame_mbs_only_flag is 0. For example, minus1 values of 119 and 67 give 1920 x 1088
            // before cropping for a progressive stream.
            int height = (sps.frameMbsOnlyFlag ? 1 : 2) * (sps.picHeightInMapUnitsMinus1 + 1) * 16;
            if (sps.frameCroppingFlag) {
                int cropUnitX = (sps.chromaFormatIdc == 0 || sps.chromaFormatIdc == 3) ? 1 : 2;
                // Crop units as this code computes them: X is 1 when chromaFormatIdc is 0 or 3,
                // and Y is 2 for 4:2:0 (chromaFormatIdc 1), whose chroma rows are halved, and 1
                // otherwise; Y is doubled when frame_mbs_only_flag is 0.
                // With chromaFormatIdc 1 and a bottom offset of 4, height becomes 1088 - 4 * 2 =
                // 1080.
                int cropUnitY = ((sps.chromaFormatIdc == 1) ? 2 : 1) * (sps.frameMbsOnlyFlag ? 1 : 2);
                width -= (sps.frameCropLeftOffset + sps.frameCropRightOffset) * cropUnitX;
                height -= (sps.frameCropTopOffset + sps.frameCropBottomOffset) * cropUnitY;
            }
            sps.width = width;
            sps.height = height;

            sps.vuiParametersPresentFlag = br.readBits(1) != 0;
            if (sps.vuiParametersPresentFlag) {
                // VUI is parsed last because its flag is the final SPS field read here.
                sps.vuiParameters = parseVUIParameters(br);
            }

        } catch (Exception e) {
            // The stack trace is printed and null is returned, so callers of getSps must handle
            // null.
            e.printStackTrace();
            return null;
        }

        return sps;
    }

    // 辅助方法：解析VUI参数
    private static VUIParameters parseVUIParameters(BitReader br) {
        // Reads the VUI groups in bitstream order, and each group's flag decides whether its
        // values follow. Reading stops after the timing group, so any later VUI fields stay
        // unread.
        VUIParameters vui = new VUIParameters();

        // 宽高比信息
        vui.aspectRatioInfoPresentFlag = br.readBits(1) != 0;
        if (vui.aspectRatioInfoPresentFlag) {
            vui.aspectRatioIdc = (int) br.readBits(8);
            // An aspect ratio index of 255 means an explicit 16-bit SAR width and height follow.
            if (vui.aspectRatioIdc == 255) { // Extended_SAR
                vui.sarWidth = (int) br.readBits(16);
                vui.sarHeight = (int) br.readBits(16);
            }
        }

        // 图像结构信息
        vui.overScanInfoPresentFlag = br.readBits(1) != 0;
        if (vui.overScanInfoPresentFlag) {
            vui.overScanAppropriateFlag = (int) br.readBits(1);
        }

        // 视频信号类型
        vui.videoSignalTypePresentFlag = br.readBits(1) != 0;
        if (vui.videoSignalTypePresentFlag) {
            vui.videoFormat = (int) br.readBits(3);
            vui.videoFullRangeFlag = br.readBits(1) != 0;
            vui.colourDescriptionPresentFlag = br.readBits(1) != 0;
            if (vui.colourDescriptionPresentFlag) {
                vui.colourPrimaries = (int) br.readBits(8);
                vui.transferCharacteristics = (int) br.readBits(8);
                vui.matrixCoefficients = (int) br.readBits(8);
            }
        }

        // 色度采样位置信息
        vui.chromaLocInfoPresentFlag = br.readBits(1) != 0;
        if (vui.chromaLocInfoPresentFlag) {
            vui.chromaSampleLocTypeTopField = br.readUnsignedExpGolomb();
            vui.chromaSampleLocTypeBottomField = br.readUnsignedExpGolomb();
        }

        // 时间信息
        vui.timingInfoPresentFlag = br.readBits(1) != 0;
        if (vui.timingInfoPresentFlag) {
            // Both 32-bit timing values are kept as long because they are unsigned and can exceed
            // int.
            vui.numUnitsInTick = br.readBits(32);
            vui.timeScale = br.readBits(32);
            vui.fixedFrameRateFlag = br.readBits(1) != 0;
        }

        return vui;
    }

    // 辅助方法：解析缩放列表
    private static void parseScalingList(BitReader br, int size) {
        // The list values are not stored, and the reads only advance the reader past the list.
        // Both running values start at 8.
        int lastScale = 8;
        int nextScale = 8;
        for (int j = 0; j < size; j++) {
            if (nextScale != 0) {
                int delta = br.readSignedExpGolomb();
                // The + 256 and % 256 keep the scale in 0–255. For example, lastScale 8 with delta
                // -3 gives 261 % 256 = 5.
                nextScale = (lastScale + delta + 256) % 256;
            }
            // Once nextScale reaches 0 no more deltas are read. The remaining entries reuse
            // lastScale, so a list can end after its first delta.
            lastScale = (nextScale == 0) ? lastScale : nextScale;
        }
    }

    // 解析PPS
    private PPS parsePps(byte[] data) {
        PPS pps = new PPS();
        BitReader br = new BitReader(data);
        br.skipBits(8); // 跳过NALU头1字节 (forbidden_zero_bit + nal_ref_idc + nal_unit_type)

        // Unlike parseSps there is no try/catch. An exception from the bit reader leaves this
        // method and parse() as well.
        pps.pic_parameter_set_id = br.readUnsignedExpGolomb(); // pic_parameter_set_id
        pps.seq_parameter_set_id = br.readUnsignedExpGolomb(); // seq_parameter_set_id
        pps.entropy_coding_mode_flag = br.readBits(1) == 1; // entropy_coding_mode_flag
        pps.bottom_field_pic_order_in_frame_present_flag = br.readBits(1) == 1; // bottom_field_pic_order_in_frame_present_flag
        pps.num_slice_groups_minus1 = br.readUnsignedExpGolomb(); // num_slice_groups_minus1

        // The slice-group map values are read only to move past them, and none are stored. Map
        // type 1 has no extra fields here.
        if (pps.num_slice_groups_minus1 > 0) {
            int slice_group_map_type = (int) br.readUnsignedExpGolomb();
            if (slice_group_map_type == 0) {
                for (int i = 0; i <= pps.num_slice_groups_minus1; i++) {
                    br.readUnsignedExpGolomb(); // run_length_minus1
                }
            } else if (slice_group_map_type == 2) {
                for (int i = 0; i < pps.num_slice_groups_minus1; i++) {
                    br.readUnsignedExpGolomb(); // top_left
                    br.readUnsignedExpGolomb(); // bottom_right
                }
            } else if (slice_group_map_type == 3 || slice_group_map_type == 4 || slice_group_map_type == 5) {
                br.skipBits(1); // slice_group_change_direction_flag
                br.readUnsignedExpGolomb(); // slice_group_change_rate_minus1
            } else if (slice_group_map_type == 6) {
                int pic_size_in_map_units_minus1 = (int) br.readUnsignedExpGolomb();
                for (int i = 0; i <= pic_size_in_map_units_minus1; i++) {
                    // Each slice_group_id uses ceil(log2(groups)) bits. For example,
                    // num_slice_groups_minus1 = 2 gives ceil(log2 3) = 2 bits per map unit.
                    br.readBits((int) Math.ceil(Math.log(pps.num_slice_groups_minus1 + 1) / Math.log(2))); // slice_group_id
                }
            }
        }

        pps.num_ref_idx_l0_default_active_minus1 = br.readUnsignedExpGolomb(); // num_ref_idx_l0_default_active_minus1
        pps.num_ref_idx_l1_default_active_minus1 = br.readUnsignedExpGolomb(); // num_ref_idx_l1_default_active_minus1
        pps.weighted_pred_flag = br.readBits(1) == 1; // weighted_pred_flag
        pps.weighted_bipred_idc = (int) br.readBits(2); // weighted_bipred_idc
        pps.pic_init_qp_minus26 = br.readSignedExpGolomb(); // pic_init_qp_minus26
        pps.pic_init_qs_minus26 = br.readSignedExpGolomb(); // pic_init_qs_minus26
        pps.chroma_qp_index_offset = br.readSignedExpGolomb(); // chroma_qp_index_offset
        pps.deblocking_filter_control_present_flag = br.readBits(1) == 1; // deblocking_filter_control_present_flag
        pps.constrained_intra_pred_flag = br.readBits(1) == 1; // constrained_intra_pred_flag
        // Parsing stops after this flag, and any remaining PPS bits are not read.
        pps.redundant_pic_cnt_present_flag = br.readBits(1) == 1; // redundant_pic_cnt_present_flag

        return pps;
    }

    // 解析SEI: 通常包含恢复点信息、参考帧存储、时间戳信息等
    private void parseSei(byte[] nal) {
        BitReader br = new BitReader(nal);
        br.skipBits(8); // 跳过 NAL 单元类型字节

        // Each pass reads one SEI message: a type, a size, then that many payload bytes. The loop
        // runs while the reader reports bits left.
        while (br.bitsAvailable()) {
            SEI sei = new SEI();

            // 解析 SEI 的 payload 类型
            int payloadType = 0;
            // Type and size each add up bytes while a byte equals 255. For example, FF 05 gives
            // 255 + 5 = 260.
            int temp;
            do {
                temp = (int) br.readBits(8);
                payloadType += temp;
            } while (temp == 255); // 0xFF 表示继续读取

            sei.payloadType = payloadType;
            sei.payloadTypeDescription = getSeiPayloadTypeDescription(payloadType);

            // 解析 payload 的大小
            int payloadSize = 0;
            do {
                temp = (int) br.readBits(8);
                payloadSize += temp;
            } while (temp == 255);

            // payload 大小不可能超过 NAL 单元本身的长度
            if (payloadSize > nal.length) {
                // Stops before allocating a payload larger than the whole NALU. Messages already
                // read stay in seiList.
                break;
            }

            // 读取 payload 数据
            byte[] payloadData = new byte[payloadSize];
            // Payload bytes are read bit-wise through the reader, so they are not required to be
            // byte-aligned.
            for (int i = 0; i < payloadSize; i++) {
                payloadData[i] = (byte) br.readBits(8);
            }
            sei.payloadData = payloadData;

            // Messages from several SEI units are all added to the same instance list.
            seiList.add(sei);
        }
    }

    public SPS getSps() {
        // Null until parse() sees an SPS, and also null after an SPS that failed to parse.
        return sps;
    }

    public PPS getPps() {
        // Null until parse() sees a PPS. A later PPS in the same buffer replaces an earlier one.
        return pps;
    }

    public List<SEI> getSeiList() {
        // Returns the live list, so changes by a caller affect this parser's state.
        return seiList;
    }

    public List<byte[]> getNalUnits() {
        // Returns the live list of copied units in stream order. Each array excludes its start
        // code.
        return nalUnits;
    }

    public FrameType getFrameType() {
        return frameType;
    }

    // SEI 辅助方法：获取 SEI 类型描述
    private String getSeiPayloadTypeDescription(int payloadType) {
        // Only types 0–6 have text, and every other value shares the unknown description.
        switch (payloadType) {
            case 0:
                return "缓冲周期 (Buffering Period)";
            case 1:
                return "图片定时 (Picture Timing)";
            case 2:
                return "平移扫描矩形 (Pan-Scan Rectangle)";
            case 3:
                return "填充载荷 (Filler Payload)";
            case 4:
                return "用户数据注册 (User Data Registered)";
            case 5:
                return "用户数据未注册 (User Data Unregistered)";
            case 6:
                return "恢复点 (Recovery Point)";
            default:
                return "未知SEI类型 (Unknown SEI type)";
        }
    }

    /**
     * Filled only for the groups whose present flags are set. Fields of absent groups stay at
     * their defaults.
     */
    public static class VUIParameters {
        // 宽高比信息
        public boolean aspectRatioInfoPresentFlag;
        public int aspectRatioIdc;
        public int sarWidth;
        public int sarHeight;

        // 图像结构
        public boolean overScanInfoPresentFlag;
        public int overScanAppropriateFlag;

        // 视频信号类型
        public boolean videoSignalTypePresentFlag;
        public int videoFormat;
        public boolean videoFullRangeFlag;
        public boolean colourDescriptionPresentFlag;
        public int colourPrimaries;
        public int transferCharacteristics;
        public int matrixCoefficients;

        // 色度采样位置信息
        public boolean chromaLocInfoPresentFlag;
        public int chromaSampleLocTypeTopField;
        public int chromaSampleLocTypeBottomField;
        // 时间信息
        public boolean timingInfoPresentFlag;
        public long numUnitsInTick;
        public long timeScale;
        public boolean fixedFrameRateFlag;

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder("VUIParameters{\n");
            if (aspectRatioInfoPresentFlag) {
                sb.append("  aspectRatioIdc=").append(aspectRatioIdc).append("\n");
                if (aspectRatioIdc == 255) {
                    sb.append("  sarWidth=").append(sarWidth).append("\n");
                    sb.append("  sarHeight=").append(sarHeight).append("\n");
                }
            }
            // Frame rate is computed as timeScale / (2 * numUnitsInTick) with integer division.
            // For example, 60000 / (2 * 1001) prints 29, and 50 / (2 * 1) prints 25.
            if (timingInfoPresentFlag) {
                sb.append("  numUnitsInTick=").append(numUnitsInTick).append("\n");
                sb.append("  timeScale=").append(timeScale).append("\n");
                sb.append("  fixedFrameRateFlag=").append(fixedFrameRateFlag).append("\n");

                // 计算并显示帧率
                long fps = timeScale / (numUnitsInTick * 2);
                sb.append("  => 帧率: ").append(fps).append(" fps\n");
            }
            sb.append("}");
            return sb.toString();
        }
    }

    // 解析后 SPS 数据结构定义
    public static class SPS {
        /**
         * Filled by parseSps in bitstream order. Fields behind a flag or a profile check stay at
         * their defaults when that branch is skipped.
         */
        public int profileIdc;
        public int constraintSet0Flag, constraintSet1Flag, constraintSet2Flag;
        public int constraintSet3Flag, constraintSet4Flag, constraintSet5Flag;
        public int levelIdc;
        public int seqParameterSetId;
        public int chromaFormatIdc = 1;
        public int separateColourPlaneFlag;
        public int bitDepthLumaMinus8;
        public int bitDepthChromaMinus8;
        public int qpprimeYZeroTransformBypassFlag;
        public int seqScalingMatrixPresentFlag;
        /**
         * Sized for the largest case of twelve lists. Only the first eight are written unless
         * chroma format is 3.
         */
        public boolean[] seqScalingListPresentFlag = new boolean[12];
        public int log2MaxFrameNumMinus4;
        public int picOrderCntType;
        public int log2MaxPicOrderCntLsbMinus4;
        public int deltaPicOrderAlwaysZeroFlag;
        public int offsetForNonRefPic;
        public int offsetForTopToBottomField;
        public int numRefFramesInPicOrderCntCycle;
        /**
         * Null unless pic order type is 1, and then it has numRefFramesInPicOrderCntCycle entries.
         */
        public int[] offsetForRefFrame;
        public int maxNumRefFrames;
        public boolean gapsInFrameNumValueAllowedFlag;
        public int picWidthInMbsMinus1;
        public int picHeightInMapUnitsMinus1;
        public boolean frameMbsOnlyFlag;
        public boolean mbAdaptiveFrameFieldFlag;
        public boolean direct8x8InferenceFlag;
        public boolean frameCroppingFlag;
        public int frameCropLeftOffset;
        public int frameCropRightOffset;
        public int frameCropTopOffset;
        public int frameCropBottomOffset;
        public boolean vuiParametersPresentFlag;
        public VUIParameters vuiParameters;
        // 计算得出的分辨率
        public int width;
        /**
         * width and height are derived after cropping rather than read from the stream.
         */
        public int height;

        @Override
        public String toString() {
            // Prints only selected fields. VUI contents are left out, and only their present flag
            // is shown.
            StringBuilder sb = new StringBuilder("SPSInfo{\n");
            sb.append("  profileIdc=").append(profileIdc).append("\n");
            sb.append("  levelIdc=").append(levelIdc).append("\n");
            sb.append("  seqParameterSetId=").append(seqParameterSetId).append("\n");
            sb.append("  chromaFormatIdc=").append(chromaFormatIdc).append("\n");
            sb.append("  picWidthInMbsMinus1=").append(picWidthInMbsMinus1).append("\n");
            sb.append("  picHeightInMapUnitsMinus1=").append(picHeightInMapUnitsMinus1).append("\n");
            sb.append("  => 视频实际分辨率: ").append(width).append("x").append(height).append(" pixels\n");

            // 裁剪信息
            sb.append("  frameCroppingFlag=").append(frameCroppingFlag).append("\n");
            if (frameCroppingFlag) {
                sb.append("  frameCropLeftOffset=").append(frameCropLeftOffset).append("\n");
                sb.append("  frameCropRightOffset=").append(frameCropRightOffset).append("\n");
                sb.append("  frameCropTopOffset=").append(frameCropTopOffset).append("\n");
                sb.append("  frameCropBottomOffset=").append(frameCropBottomOffset).append("\n");
            }

            // VUI参数
            sb.append("  vuiParametersPresentFlag=").append(vuiParametersPresentFlag).append("\n");

            sb.append("}");
            return sb.toString();
        }
    }

    // 定义PPS数据结构
    public static class PPS {
        /**
         * Filled by parsePps in bitstream order. The slice-group map values that parsePps reads
         * are not kept here.
         */
        public int pic_parameter_set_id;
        public int seq_parameter_set_id;
        public boolean entropy_coding_mode_flag;
        public boolean bottom_field_pic_order_in_frame_present_flag;
        public int num_slice_groups_minus1;
        public int num_ref_idx_l0_default_active_minus1;
        public int num_ref_idx_l1_default_active_minus1;
        public boolean weighted_pred_flag;
        public int weighted_bipred_idc;
        public int pic_init_qp_minus26;
        public int pic_init_qs_minus26;
        public int chroma_qp_index_offset;
        public boolean deblocking_filter_control_present_flag;
        public boolean constrained_intra_pred_flag;
        public boolean redundant_pic_cnt_present_flag;
    }

    // 定义SEI数据结构
    public static class SEI {
        /**
         * The summed type value, which can exceed 255 when FF continuation bytes are used.
         */
        public int payloadType;
        public String payloadTypeDescription;  // SEI类型的描述
        /**
         * Exactly payloadSize bytes as read from the reader.
         */
        public byte[] payloadData;
    }

}
