/*
 * Keeps the loaded no-fly zones in a lazily created singleton: polygon zones, circle zones and one
 * optional drawn circle. For an aircraft position, it answers where the nearest zone point is and
 * how far away it is. Callers fill the state with addPolygonList, addPointList and setPointDraw,
 * then call checkNFZNearestPoint, which passes that state to findNearestPoint. findNearestPoint
 * scans polygons, then circles, then the drawn circle, keeping the smallest distance in metres.
 * When the aircraft is inside a zone, the result is its own position at distance 0.
 */
package com.sj.baselibrary.nfz;

import com.sj.baselibrary.nfz.bean.NoFlyBean;
import com.valdelix.baselibrary.log.LogManager;

import java.util.ArrayList;
import java.util.List;

public class GeoFenceDetector {
    // 静态实例
    private static GeoFenceDetector mInstance;
    // 多边形禁飞区域
    private List<NoFlyBean> mPolygonList = new ArrayList<>();
    // 圆形禁飞区域
    private List<NoFlyBean> mPointList = new ArrayList<>();

    // 当前需要绘制的点的数据
    private NoFlyBean mPointDraw = null;

    // 公共方法获取实例
    public static GeoFenceDetector getInstance() {
        if (mInstance == null) {
            mInstance = new GeoFenceDetector();
        }
        return mInstance;
    }

    // 私有构造函数防止外部实例化
    private GeoFenceDetector() {
    }

    /**
     * Entries are appended with no duplicate check, so adding the same zone twice just means it is
     * scanned twice.
     */
    public void addPolygonList(NoFlyBean noFlyBean) {
        mPolygonList.add(noFlyBean);
    }

    public void addPointList(NoFlyBean noFlyBean) {
        mPointList.add(noFlyBean);
    }

    /**
     * 自定义禁飞区的圆
     */
    public void setPointDraw(double lng, double lat, int radius) {
        // Replaces any earlier drawn circle; only one is ever kept.
        mPointDraw = new NoFlyBean();
        mPointDraw.setLng(lng);
        mPointDraw.setLat(lat);
        mPointDraw.setRadius(radius);
    }

    public void resetPointDraw() {
        mPointDraw = null;
    }


    /**
     * Empties all three sources, so checks return null until zones are added again.
     */
    public void clearList() {
        mPolygonList.clear();
        mPointList.clear();
        mPointDraw = null;
    }


    /**
     * Returns null when there are no zones and no drawn circle, because nothing lowers the
     * distance from its starting sentinel.
     */
    public NearestPoint checkNFZNearestPoint(double longitude, double latitude) {
        Coordinate flightPoint = new Coordinate(longitude, latitude);
        NearestPoint nearestPoint = findNearestPoint(flightPoint, mPolygonList, mPointList, mPointDraw);
        return nearestPoint;
    }



    public NearestPoint findNearestPoint(Coordinate flightPoint, List<NoFlyBean> polygons, List<NoFlyBean> circles, NoFlyBean pointDraw) {
        // Sentinel value; any real distance replaces it.
        double shortestDistance = Double.MAX_VALUE;
        NearestPoint nearestPoint = null;

        // 检查每个多边形
        for (NoFlyBean noFlyBean : polygons) {
            // Inside a polygon, the result is the aircraft's position at distance 0, and break
            // stops scanning further polygons. Later steps can only replace this with the same
            // position at distance 0.
            if (GeoFenceChecker.isPointInPolygon(flightPoint.longitude, flightPoint.latitude, noFlyBean.getPolygon())) {
                shortestDistance = 0;
                nearestPoint = new NearestPoint(flightPoint.longitude, flightPoint.latitude, shortestDistance);
                LogManager.getInstance().addDisplayLog("飞机正在禁飞区的多边形里面");
                break;
            }

            List<List<Double>> polygon = noFlyBean.getPolygon();
            int polygonSize = polygon.size();
            for (int i = 0; i < polygonSize; i++) {
                List<Double> vertex1 = polygon.get(i);
                // The modulo wraps the index so the last vertex joins the first; e.g. with size 4,
                // i=3 pairs vertex 3 with vertex 0.
                List<Double> vertex2 = polygon.get((i + 1) % polygonSize);

                // The projection is planar in degrees, and only the distance to the projected
                // point is measured with Haversine. The chosen point is therefore nearest in
                // degree space, not necessarily in metres.
                Coordinate neareastPointSegment = getClosestPointOnSegment(flightPoint, vertex1, vertex2);
                double segmentDistance = calculateDistance(flightPoint, neareastPointSegment);
                // The strict < keeps the first point found when distances tie.
                if (segmentDistance < shortestDistance) {
                    shortestDistance = segmentDistance;
                    nearestPoint = new NearestPoint(neareastPointSegment.longitude, neareastPointSegment.latitude, segmentDistance);
                }
            }
        }

        // 检查每个圆形
        for (NoFlyBean noFlyBean : circles) {
            // 先检查飞机是否在禁飞区内
            if (GeoFenceChecker.isPointInCircle(flightPoint.longitude, flightPoint.latitude, noFlyBean.getLng(), noFlyBean.getLat(), noFlyBean.getRadius())) {
                // 若飞机处于禁飞区内，最近点就是飞机当前点，距离为0
                shortestDistance = 0;
                // break ends the circle scan, but the drawn circle below is still examined.
                nearestPoint = new NearestPoint(flightPoint.longitude, flightPoint.latitude, 0);
                LogManager.getInstance().addDisplayLog("飞机正在禁飞区的圆形里面");
                break;
            }

            Coordinate circleCenter = new Coordinate(noFlyBean.getLng(), noFlyBean.getLat());
            double radius = noFlyBean.getRadius();


            double distanceToCenter = calculateDistance(flightPoint, circleCenter);
            // Distance from the aircraft to the circle's edge, clamped to be non-negative; e.g.
            // 1000 m to the centre with a 300 m radius gives 700.
            double distanceToBoundary = Math.max(0, distanceToCenter - radius);
            if (distanceToBoundary < shortestDistance) {
                shortestDistance = distanceToBoundary;
                if (distanceToCenter <= radius) {
                    // 点在圆内，最近点就是点本身
                    nearestPoint = new NearestPoint(flightPoint.longitude, flightPoint.latitude, 0);
                } else {
                    // 点在圆外，计算圆上的最近点
                    double angle = calculateBearing(circleCenter, flightPoint);
                    // Travelling radius metres from the centre along the bearing toward the
                    // aircraft lands on the boundary point that faces it.
                    Coordinate nearestBoundaryPoint = calculateOffset(circleCenter, radius, angle);
                    nearestPoint = new NearestPoint(nearestBoundaryPoint.longitude, nearestBoundaryPoint.latitude, distanceToBoundary);
                }
            }
        }


        // 检查自定义的点
        if (pointDraw != null) {
            // Unlike the list scans, this containment result overwrites nearestPoint no matter
            // what the polygons or circles produced.
            if (GeoFenceChecker.isPointInCircle(flightPoint.longitude, flightPoint.latitude, pointDraw.getLng(), pointDraw.getLat(), pointDraw.getRadius())) {
                // 若飞机处于禁飞区内，最近点就是飞机当前点，距离为0
                nearestPoint = new NearestPoint(flightPoint.longitude, flightPoint.latitude, 0);
                LogManager.getInstance().addDisplayLog("飞机正在自定义的禁飞区的圆形里面");
            } else {
                Coordinate circleCenter = new Coordinate(pointDraw.getLng(), pointDraw.getLat());
                double radius = pointDraw.getRadius();

                double distanceToCenter = calculateDistance(flightPoint, circleCenter);
                double distanceToBoundary = Math.max(0, distanceToCenter - radius);
                // Compared against the best distance from both lists; shortestDistance is not
                // updated because this is the last step.
                if (distanceToBoundary < shortestDistance) {
                    if (distanceToCenter <= radius) {
                        // 点在圆内，最近点就是点本身
                        nearestPoint = new NearestPoint(flightPoint.longitude, flightPoint.latitude, 0);
                    } else {
                        // 点在圆外，计算圆上的最近点
                        double angle = calculateBearing(circleCenter, flightPoint);
                        Coordinate nearestBoundaryPoint = calculateOffset(circleCenter, radius, angle);
                        nearestPoint = new NearestPoint(nearestBoundaryPoint.longitude, nearestBoundaryPoint.latitude, distanceToBoundary);
                    }
                }
            }
        }


        // Null only when no polygon edge or circle produced a finite distance and no drawn circle
        // matched.
        return nearestPoint;
    }

    // 辅助方法：获取线段上最近点
    private Coordinate getClosestPointOnSegment(Coordinate point, List<Double> vertex1, List<Double> vertex2) {
        // a,b are the first vertex's longitude and latitude; c,d are the second vertex's.
        double a = vertex1.get(0);
        double b = vertex1.get(1);
        double c = vertex2.get(0);
        double d = vertex2.get(1);

        double px = c - a;
        double py = d - b;

        // A zero-length edge would make the denominator below zero.
        if (px == 0 && py == 0) {
            // 线段的两端点相同
            return new Coordinate(a, b);
        }

        // u is the projection parameter, 0 at vertex1 and 1 at vertex2. Segment (0,0)-(2,0) with
        // point (1,1) gives u=2/4=0.5, so the result is (1,0). Point (3,1) gives u=1.5, which
        // clamps to (2,0).
        double u = ((point.longitude - a) * px + (point.latitude - b) * py) / (px * px + py * py);

        if (u < 0) {
            return new Coordinate(a, b);
        } else if (u > 1) {
            return new Coordinate(c, d);
        } else {
            return new Coordinate(a + u * px, b + u * py);
        }
    }

    // 辅助方法：使用Haversine公式计算两点间的距离（米）
    private double calculateDistance(Coordinate p1, Coordinate p2) {
        // Same Haversine formula as GeoFenceChecker.calculateDistance, taking Coordinate objects
        // instead of raw values.
        double R = 6371000; // 地球半径（米）
        double φ1 = Math.toRadians(p1.latitude);
        double φ2 = Math.toRadians(p2.latitude);
        double Δφ = Math.toRadians(p2.latitude - p1.latitude);
        double Δλ = Math.toRadians(p2.longitude - p1.longitude);

        double a = Math.sin(Δφ / 2) * Math.sin(Δφ / 2) +
                Math.cos(φ1) * Math.cos(φ2) *
                        Math.sin(Δλ / 2) * Math.sin(Δλ / 2);
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));

        return R * c;
    }

    // 经度 纬度
    private double calculateBearing(Coordinate start, Coordinate end) {
        double startLat = Math.toRadians(start.latitude);
        double endLat = Math.toRadians(end.latitude);
        double deltaLng = Math.toRadians(end.longitude - start.longitude);

        double y = Math.sin(deltaLng) * Math.cos(endLat);
        double x = Math.cos(startLat) * Math.sin(endLat) -
                Math.sin(startLat) * Math.cos(endLat) * Math.cos(deltaLng);
        // atan2 gives the initial great-circle bearing from north in the range -π..π.
        double bearing = Math.atan2(y, x);

        // Shifts the result into 0..360; e.g. -90° becomes 270°.
        return (Math.toDegrees(bearing) + 360) % 360;  // 转换为度并归一化
    }

    //经度 纬度
    private Coordinate calculateOffset(Coordinate center, double distance, double bearing) {
        double R = 6371000; // 地球半径（米）
        double φ1 = Math.toRadians(center.latitude);
        double λ1 = Math.toRadians(center.longitude);
        double θ = Math.toRadians(bearing);

        double sinφ1 = Math.sin(φ1);
        double cosφ1 = Math.cos(φ1);
        double sinθ = Math.sin(θ);
        double cosθ = Math.cos(θ);
        // distance / R is the angular distance in radians; e.g. 6371 m gives 0.001 rad.
        double sinδ = Math.sin(distance / R);
        double cosδ = Math.cos(distance / R);

        double φ2 = Math.asin(sinφ1 * cosδ + cosφ1 * sinδ * cosθ);
        double λ2 = λ1 + Math.atan2(sinθ * sinδ * cosφ1, cosδ - sinφ1 * Math.sin(φ2));

        double lat2 = Math.toDegrees(φ2);
        // λ2 is not wrapped back into ±180°.
        double lng2 = Math.toDegrees(λ2);

        return new Coordinate(lng2, lat2);
    }

    /**
     * Immutable longitude/latitude pair; note that the constructor takes longitude first.
     */
    public static class Coordinate {
        public final double longitude;
        public final double latitude;

        public Coordinate(double longitude, double latitude) {
            this.longitude = longitude;
            this.latitude = latitude;
        }
        @Override
        public String toString() {
            return "Coordinate{longitude=" + longitude + ", latitude=" + latitude + "}";
        }
    }
}
