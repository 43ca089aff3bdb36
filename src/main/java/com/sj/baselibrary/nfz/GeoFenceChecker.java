/*
 * Static geometry tests that decide whether a longitude/latitude point lies inside a circular or
 * polygonal zone, with the boundary counted as inside. The circle test compares a Haversine
 * great-circle distance in metres against the radius. The polygon test works in raw degree
 * coordinates: it first rejects points outside the bounding box, then checks each edge for a
 * boundary hit, then ray-casts by toggling a parity flag for every edge crossed to the right of
 * the point. No state is held, and EPSILON is the shared tolerance for every degree comparison.
 */
package com.sj.baselibrary.nfz;

import java.util.ArrayList;
import java.util.List;

public class GeoFenceChecker {

    /**
     * Mean Earth radius in metres; it scales the central angle from calculateDistance into metres,
     * so radius arguments to isPointInCircle must also be in metres.
     */
    private static final double EARTH_RADIUS = 6371000;
    // 添加一个小的epsilon值用于边界值比较
    private static final double EPSILON = 1e-9;

    /**
     * 判断点是否在圆形内部（包括边界）
     * @param pointLng 点的经度
     * @param pointLat 点的纬度
     * @param centerLng 圆心经度
     * @param centerLat 圆心纬度
     * @param radius 圆的半径（米）
     * @return true如果点在圆内或圆边界上，false如果点在圆外
     */
    public static boolean isPointInCircle(double pointLng, double pointLat,
                                          double centerLng, double centerLat, double radius) {
        // Haversine distance from the point to the centre; the boundary counts as inside, e.g. a
        // distance of exactly 500 with radius 500 returns true.
        double distance = calculateDistance(pointLng, pointLat, centerLng, centerLat);
        // 圆形内部包含边界
        return distance <= radius;
    }

    /**
     * 判断点是否在多边形内部（包括边界）
     * @param pointLng 点的经度
     * @param pointLat 点的纬度
     * @param polygon 多边形的顶点坐标数组 [[经度,纬度],[经度,纬度],...]
     * @return true如果点在多边形内或多边形边界上，false如果点在多边形外
     */
    public static boolean isPointInPolygon(double pointLng, double pointLat,
                                           List<List<Double>> polygon) {
        // Each vertex is a list with longitude at index 0 and latitude at index 1, so every entry
        // needs at least two elements.
        int n = polygon.size();
        if (n < 3) {
            // 至少需要三个顶点才能构成一个多边形
            return false;
        }

        // 快速检查点是否在多边形包围盒内
        double minLng = Double.MAX_VALUE, maxLng = Double.MIN_VALUE;
        double minLat = Double.MAX_VALUE, maxLat = Double.MIN_VALUE;

        // A single pass over the vertices collects the extremes that form the bounding box used by
        // the early rejection below.
        for (List<Double> p : polygon) {
            minLng = Math.min(minLng, p.get(0));
            maxLng = Math.max(maxLng, p.get(0));
            minLat = Math.min(minLat, p.get(1));
            maxLat = Math.max(maxLat, p.get(1));
        }

        // A point outside the box, even after widening it by EPSILON, can lie neither inside nor
        // on an edge, so ray casting is skipped.
        if (pointLng < minLng - EPSILON || pointLng > maxLng + EPSILON ||
                pointLat < minLat - EPSILON || pointLat > maxLat + EPSILON) {
            return false;
        }

        // 使用射线法判断点是否在多边形内，并检查点是否在边界上
        boolean inside = false;
        // The point is wrapped in the same [lng, lat] list shape as the vertices so that it can be
        // passed to isPointOnLineSegment.
        List<Double> point = new ArrayList<>();
        point.add(pointLng);
        point.add(pointLat);

        // j trails i by one and starts at the last vertex, so every edge is visited, including the
        // closing edge; e.g. n=4 gives pairs (0,3),(1,0),(2,1),(3,2).
        for (int i = 0, j = n - 1; i < n; j = i++) {
            List<Double> v1 = polygon.get(i);
            List<Double> v2 = polygon.get(j);

            // 检查点是否在线段上
            if (isPointOnLineSegment(point, v1, v2)) {
                return true; // 点在多边形的边界上
            }

            // Reset per edge; only a confirmed rightward crossing sets it.
            boolean intersect = false;

            // 判断点的y坐标是否在线段的两个端点的y坐标之间
            boolean y1GreaterThanPointY = v1.get(1) > pointLat;
            // The strict > counts a vertex lying exactly at pointLat as below, so two edges
            // meeting at that vertex toggle the flag at most once between them.
            boolean y2GreaterThanPointY = v2.get(1) > pointLat;

            // 特殊情况：水平线段处理
            if (Math.abs(v1.get(1) - pointLat) < EPSILON &&
                    Math.abs(v2.get(1) - pointLat) < EPSILON) {

                // 水平线段上的点，判断点是否在线段范围内
                if (pointLng >= Math.min(v1.get(0), v2.get(0)) - EPSILON &&
                        pointLng <= Math.max(v1.get(0), v2.get(0)) + EPSILON) {
                    return true; // 点在水平线段上
                }
            }
            // 一般情况的射线法判断
            else if (y1GreaterThanPointY != y2GreaterThanPointY) {
                // 计算交点的x坐标
                double xIntersection = (v2.get(0) - v1.get(0)) * (pointLat - v1.get(1)) /
                        (v2.get(1) - v1.get(1)) + v1.get(0);

                // 判断交点是否在点的右侧（加上EPSILON来处理边界情况）
                if (pointLng < xIntersection + EPSILON) {
                    // Worked case: point (-1,5) with edge (2,0)-(2,10) gives xIntersection =
                    // 0*5/10+2 = 2; since -1 < 2, the edge is crossed to the right.
                    intersect = true;
                }
            }

            if (intersect) {
                // An odd number of crossings leaves the flag true, meaning the point is inside.
                inside = !inside;
            }
        }

        // Reached only when no edge reported a boundary hit.
        return inside;
    }

    /**
     * 判断点是否在线段上
     */
    private static boolean isPointOnLineSegment(List<Double> point,
                                                List<Double> lineStart,
                                                List<Double> lineEnd) {
        // 检查点是否在线段的边界框内
        if (point.get(0) < Math.min(lineStart.get(0), lineEnd.get(0)) - EPSILON ||
                point.get(0) > Math.max(lineStart.get(0), lineEnd.get(0)) + EPSILON ||
                point.get(1) < Math.min(lineStart.get(1), lineEnd.get(1)) - EPSILON ||
                point.get(1) > Math.max(lineStart.get(1), lineEnd.get(1)) + EPSILON) {
            // A point outside the segment's EPSILON-widened box cannot lie on the segment, however
            // collinear it is.
            return false;
        }

        // 计算点到线段的距离，如果接近0则点在线段上
        double crossProduct = (point.get(0) - lineStart.get(0)) * (lineEnd.get(1) - lineStart.get(1)) -
                (point.get(1) - lineStart.get(1)) * (lineEnd.get(0) - lineStart.get(0));

        // A zero cross product means the point is collinear with the segment, and the box check
        // limits it to the segment's extent. The tolerance applies to |cross|, which equals
        // distance times segment length, so the allowed offset shrinks as edges get longer.
        return Math.abs(crossProduct) < EPSILON;
    }

    /**
     * 计算两点间的距离（米）
     * 使用Haversine公式计算地球表面两点之间的距离
     */
    private static double calculateDistance(double lng1, double lat1, double lng2, double lat2) {
        // Worked case: two points 1° apart on one meridian give a ≈ 7.615e-5, c ≈ 0.017453 rad and
        // a distance of about 111195 m.
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);

        double a = Math.sin(dLat/2) * Math.sin(dLat/2) +
                Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) *
                        Math.sin(dLng/2) * Math.sin(dLng/2);
        // a is the squared half-chord between the points; atan2 turns it into the central angle in
        // radians.
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1-a));

        return EARTH_RADIUS * c;
    }

}
