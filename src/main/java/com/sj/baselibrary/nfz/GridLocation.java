/*
 * Maps a position to a cell of a fixed 100×100 grid spanning the box between the START_ and END_
 * corners, and returns data-file names for that cell and up to eight neighbours. Column i counts
 * eastward from START_LONGITUDE, and row j counts southward from START_LATITUDE.
 */
package com.sj.baselibrary.nfz;

import com.valdelix.baselibrary.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Description 查找禁飞区文件
 */
public class GridLocation {

    private static final double START_LONGITUDE = 73.66;
    private static final double START_LATITUDE = 53.55;
    private static final double END_LONGITUDE = 135.05;
    private static final double END_LATITUDE = 3.86;
    private static final double GRID_COUNT = 100;

    public List<String> locateAndLoadNoFlyAreas(double latitude, double longitude) {
        // Each column is (135.05-73.66)/100 = 0.6139° wide and each row (53.55-3.86)/100 = 0.4969°
        // tall.
        double longitudeInterval = (END_LONGITUDE - START_LONGITUDE) / GRID_COUNT;
        double latitudeInterval = (START_LATITUDE - END_LATITUDE) / GRID_COUNT;

        LogUtils.d("开始遍历");
        // A linear scan over up to 10000 cells. Cell edges are inclusive, so a point on a shared
        // edge matches the lower-indexed cell, which is reached first.
        for (int i = 0; i < GRID_COUNT; i++) {
            double minLongitude = START_LONGITUDE + i * longitudeInterval;
            double maxLongitude = START_LONGITUDE + (i + 1) * longitudeInterval;

            for (int j = 0; j < GRID_COUNT; j++) {
                double minLatitude = START_LATITUDE - (j + 1) * latitudeInterval;
                double maxLatitude = START_LATITUDE - j * latitudeInterval;

                if (latitude >= minLatitude && latitude <= maxLatitude &&
                        longitude >= minLongitude && longitude <= maxLongitude) {
                    // 找到匹配，加载自己及周围八格
                    return loadSurroundingGrids(i, j);
                }
            }
        }

        // Positions outside the grid return null rather than an empty list.
        LogUtils.d("未找到匹配的网格");
        return null;
    }

    /**
     * x is the column index and y the row index, as found by the scan.
     */
    private List<String> loadSurroundingGrids(int x, int y) {
        int[][] surroundingCoords = {
                {-1, -1}, {-1, 0}, {-1, 1},
                {0, -1},           {0, 1},
                {1, -1},  {1, 0},  {1, 1}
        };

        List<String> noFlyAreas = new ArrayList<>();
        // The centre cell's name always comes first, followed by neighbours in offset order.
        noFlyAreas.add(loadNoFlyAreaWithName(x, y));

        for (int[] offset : surroundingCoords) {
            int newX = x + offset[0];
            int newY = y + offset[1];

            // Neighbours outside 0..99 are dropped, so a corner cell yields 4 names, an edge cell
            // 6 and an interior cell 9.
            if (newX >= 0 && newX < GRID_COUNT && newY >= 0 && newY < GRID_COUNT) {
                noFlyAreas.add(loadNoFlyAreaWithName(newX, newY));
            }
        }

        return noFlyAreas;
    }

    /**
     * Both indices are zero-padded to three digits, column first; e.g. x=5, y=42 gives
     * "jsondataCN-005042".
     */
    private String loadNoFlyAreaWithName(int x, int y) {
        // 添加国内码在文件的前面 jsondataCN-
        return String.format("jsondataCN-%s%s", String.format(Locale.ENGLISH, "%03d", x),String.format(Locale.ENGLISH, "%03d", y));
    }
}
