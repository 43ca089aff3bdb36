/*
 * Wraps the system LocationManager for GPS fixes and provides two static geodesy helpers that work
 * in degrees. An instance reads the last known fix and adds or removes listeners, always on the
 * GPS provider only. getDistance measures the great-circle distance on a sphere, while getLocation
 * projects a point a given distance and bearing away on the WGS-84 ellipsoid. Both helpers take
 * longitude before latitude and share rad for the degree-to-radian conversion.
 */
package com.sj.baselibrary.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

public class LocationUtils {
    private static final double EARTH_RADIUS = 6378137.0;// 地球半径
    private LocationManager locationManager;

    public LocationUtils(Context context){
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public Location getLastKnownLocation(){
        // May return null when the GPS provider has no cached fix yet; no other provider is
        // consulted.
        return locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
    }

    public void setLocationListener(LocationListener l) {
        // Updates come at most about every 1000 ms with a minimum distance of 0 m, so movement
        // does not filter them out; pass the same listener to removeLocationListener to stop them.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, l);
    }

    public void removeLocationListener(LocationListener l) {
        locationManager.removeUpdates(l);
    }

    /**
     * 已知经纬度，计算两点之间的距离
     * @return 返回距离（米），保留四位小数
     */
    public static double getDistance(double lng1, double lat1, double lng2, double lat2) {
        double radLat1 = rad(lat1);
        double radLat2 = rad(lat2);
        double a = radLat1 - radLat2;
        double b = rad(lng1) - rad(lng2);

        // Haversine form: s is the central angle in radians, and multiplying by the sphere radius
        // turns it into metres.
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));

        s = s * EARTH_RADIUS;
        // Rounds to four decimals, e.g. 1234.56789 m becomes 12345678.9, rounds to 12345679, then
        // 1234.5679.
        s = Math.round(s * 10000) / 10000.0;
        return s;
    }

    /**
     * 已知起点经纬度，方向，距离，计算终点经纬度
     *
     * @param startLng  起点的经度
     * @param startLat  起点的纬度
     * @param distance  距离（米）
     * @param direction 方向角,真北顺时针(0-360°)
     * @return
     */
    public static double[] getLocation(double startLng, double startLat, int distance, int direction) {
        // 椭球参数：扁率、长半轴、短半轴
        //扁率是标识地球椭球体的扁圆程度的量。地球的扁率是0.003353，其定义是，地球短轴与长轴之差除以长轴。
        double flattening = 1.0 / 298.257223563;
        double majorAxis = 6378137.0;
        double minorAxis = 6356752.3142;

        double slat = startLat * 1.0;
        double slon = startLng * 1.0;
        double dist = distance * 1.0;

        double angleTemp = rad(direction);
        double sin_b = Math.sin(angleTemp);
        double cos_b = Math.cos(angleTemp);
        // tan_u1 is the tangent of the start point's reduced latitude on the ellipsoid, the basis
        // of the Vincenty direct method used here.
        double tan_u1 = (1 - flattening) * Math.tan(slat * 1.0 * (Math.PI / 180));
        double cos_u1 = 1 / Math.sqrt((1 + tan_u1 * tan_u1));
        double sin_u1 = tan_u1 * cos_u1;
        double sig1 = Math.atan2(tan_u1, cos_b);
        double sin_a = cos_u1 * sin_b;
        double cos2_a = 1 - sin_a * sin_a;
        // uu2 is the method's u² term; A and B below are its series coefficients and fix the scale
        // of the arc-length iteration.
        double uu2 = cos2_a * (majorAxis * majorAxis - minorAxis * minorAxis) / (minorAxis * minorAxis);
        double A = 1 + uu2 / 16384 * (4096 + uu2 * (-768 + uu2 * (320 - 175 * uu2)));
        double B = uu2 / 1024 * (256 + uu2 * (-128 + uu2 * (74 - 47 * uu2)));

        //逼近基准点到待求点之间的弧长
        double sig0 = dist / (minorAxis * (A * 1.0));
        double sig = sig0;
        double cos_2sigm = 0;
        double sin_sig = 0;
        double cos_sig = 0;
        // Starting sigpre at 2π makes the loop run at least once, which matters because cos_2sigm,
        // sin_sig and cos_sig are only filled in inside it.
        double sigpre = Math.PI * 2;

        //当距离 小于0.000000000001 的时候停止逼近
        while (Math.abs(sig - sigpre) > 1e-12) {
            //前一次循环的角度
            sigpre = sig;
            cos_2sigm = Math.cos(2 * sig1 + sig);
            sin_sig = Math.sin(sig);
            cos_sig = Math.cos(sig);
            double dsig = B * sin_sig * (cos_2sigm + B / 4 * (cos_sig * (2 * cos_2sigm * cos_2sigm - 1) - B / 6 * cos_2sigm * (4 * sin_sig * sin_sig - 3) * (4 * cos_2sigm * cos_2sigm - 3)));
            sig = sig0 + dsig;
        }

        double x1 = sin_u1 * sin_sig - cos_u1 * cos_sig * cos_b;
        //已知起点的纬度和 弧长，求终点的纬度
        double y1 = ((1 - flattening) * Math.sqrt((sin_a * sin_a + x1 * x1)));
        double latRad = Math.atan2(sin_u1 * cos_sig + cos_u1 * sin_sig * cos_b, y1);
        //求经度差
        double y = sin_sig * sin_b;
        double x = cos_u1 * cos_sig - sin_u1 * sin_sig * cos_b;
        double B1 = Math.atan2(y, x);
        double C = flattening / 16.00 * cos2_a * (4 + flattening * (4 - 3 * cos2_a));
        double L = B1 - (1 - C) * flattening * sin_a * (sig + C * sin_sig * (cos_2sigm + C * cos_sig * (2 * cos_2sigm * cos_2sigm - 1)));

        // L is converted to degrees and added to the start longitude without wrapping, so a result
        // can fall outside -180..180 when the path crosses the antimeridian.
        L = L * (180 / Math.PI);
        //终点经纬度
        double longitu = slon + L * 1.0;
        double latitu = latRad * (180 / Math.PI);
        //终点的方向角，环视顺时针（真北0°）
        double azimuth = (Math.atan2(sin_a, (x1 * -1)) * 180 / Math.PI);

        // Same order as the arguments: index 0 is longitude and index 1 is latitude, both in
        // degrees.
        return new double[]{longitu, latitu};
    }

    

    /**
     * e.g. 180 becomes π.
     */
    private static double rad(double d) {
        return (d * Math.PI) / 180;
    }
}
