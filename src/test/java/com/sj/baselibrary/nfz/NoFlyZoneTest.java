/*
 * Rules the no-fly warning rests on: GeoFenceDetector gives distance 0 inside a circle or polygon
 * zone and, outside, the nearest boundary point and its distance in metres; LocationChinaChecker
 * tells a point in China from one in an excluded neighbour or outside its box.
 */
package com.sj.baselibrary.nfz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sj.baselibrary.nfz.bean.NoFlyBean;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

import standin.AppTestRunner;

@RunWith(AppTestRunner.class)
public class NoFlyZoneTest {
    private static final double M_PER_DEG = 6371000 * Math.PI / 180;

    @Test
    public void nearestZonePointInsideAndOutside() {
        GeoFenceDetector fence = GeoFenceDetector.getInstance();
        fence.clearList();
        assertNull(fence.checkNFZNearestPoint(114.0579, 22.55));
        NoFlyBean circle = new NoFlyBean();
        circle.setLng(114.0579);
        circle.setLat(22.55);
        circle.setRadius(500);
        fence.addPointList(circle);
        NoFlyBean square = new NoFlyBean();
        square.setPolygon(List.of(List.of(114.040, 22.530), List.of(114.045, 22.530),
                List.of(114.045, 22.535), List.of(114.040, 22.535)));
        fence.addPolygonList(square);

        assertEquals(0, fence.checkNFZNearestPoint(114.0585, 22.5510).getDistance(), 0);
        assertEquals(0, fence.checkNFZNearestPoint(114.0425, 22.5325).getDistance(), 0);
        // 1 km due north of the circle's centre: 500 m to the point due north on its edge.
        NearestPoint north = fence.checkNFZNearestPoint(114.0579, 22.55 + 1000 / M_PER_DEG);
        assertEquals(500, north.getDistance(), 0.5);
        assertEquals(22.55 + 500 / M_PER_DEG, north.getLatitude(), 1e-7);
        // 0.001° west of the square: the foot of the perpendicular on its west edge.
        NearestPoint west = fence.checkNFZNearestPoint(114.039, 22.5325);
        assertEquals(0.001 * M_PER_DEG * Math.cos(Math.toRadians(22.5325)), west.getDistance(), 0.5);
        assertEquals(114.04, west.getLongitude(), 1e-9);
        assertEquals(22.5325, west.getLatitude(), 1e-9);
        fence.clearList();
    }

    @Test
    public void chinaCheckerTellsInsideFromOutside() {
        LocationChinaChecker checker = LocationChinaChecker.getInstance();
        assertTrue(checker.checkerInChina(22.5431, 114.0579));    // Shenzhen
        assertFalse(checker.checkerInChina(41.7956, 129.7758));   // Chongjin, North Korea
        assertFalse(checker.checkerInChina(35.6762, 139.6503));   // Tokyo, outside the box
        assertFalse(checker.isInChina());
    }
}
