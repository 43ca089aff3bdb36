/*
 * Plain data holders for the track packets: a detection frame made of a count, a timestamp and a
 * list of DetectionResult boxes, plus a single TrackResult. TargetTrackHandle fills them from
 * unsigned 16-bit wire fields, so those int fields hold 0..65535. toString prints every field and
 * nests each result.
 */
package com.sj.baselibrary.track;

import java.util.List;

public class TargetTrackModel {

    /**
     * Field order matches the wire order read by convertTargetDetectionData: conf, objectId, x, y,
     * width, height.
     */
    public static class DetectionResult {
        public int conf;
        public int objectId;
        public int x;
        public int y;
        public int width;
        public int height;

        public DetectionResult() {
        }

        public DetectionResult(int conf, int objectId, int x, int y, int width, int height) {
            this.conf = conf;
            this.objectId = objectId;
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
        }

        @Override
        public String toString() {
            return "DetectionResult{" +
                    "conf=" + conf +
                    ", objectId=" + objectId +
                    ", x=" + x +
                    ", y=" + y +
                    ", width=" + width +
                    ", height=" + height +
                    '}';
        }
    }

    // 跟踪结果数据类
    public static class TrackResult {
        /**
         * Fields follow the 24-byte track packet layout that TargetTrackHandle writes and reads,
         * in this order.
         */
        public int trackId;
        public int state;

        /**
         * A long because the wire value is 64-bit; it reads negative when its top bit is set.
         */
        public long pts;
        public int conf;
        public int objectId;

        public int x;
        public int y;
        public int width;
        public int height;

        @Override
        public String toString() {
            return "TrackResult{" +
                    "trackId=" + trackId +
                    ", state=" + state +
                    ", pts=" + pts +
                    ", conf=" + conf +
                    ", objectId=" + objectId +
                    ", x=" + x +
                    ", y=" + y +
                    ", width=" + width +
                    ", height=" + height +
                    '}';
        }
    }

    /**
     * After convertTargetDetectionData returns, nums equals results.size().
     */
    public int nums;
    public long pts;
    public List<DetectionResult> results;

    @Override
    public String toString() {
        // results is printed through List.toString, which calls each DetectionResult.toString.
        return "TargetTrackModel{" +
                "nums=" + nums +
                ", pts=" + pts +
                ", results=" + results +
                '}';
    }
}
