/*
 * Loads no-fly zone records from bundled asset files chosen by a location, then turns each record
 * into a circular point zone or a polygon zone that is registered with GeoFenceDetector and posted
 * to a UI Handler for drawing. loadZoneData is the entry point: it clears the detector lists and
 * drawn shapes, then either posts MESSAGE_ZONE_DRAWER for an already loaded list or starts
 * readJsonData on a background thread. readJsonData parses the assets and calls drawAreaZone,
 * which starts another thread that feeds every AreaData through sendNoFlyZoneNewData and then
 * posts MESSAGE_ZONE_DRAWER_COMPLETE. The record list and the completion flag are shared across
 * these threads.
 */
package com.sj.baselibrary.nfz;

import android.location.Location;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;
import com.sj.baselibrary.base.SJBaseApplication;
import com.sj.baselibrary.nfz.bean.AreaData;
import com.sj.baselibrary.nfz.bean.Areas;
import com.sj.baselibrary.nfz.bean.Data;
import com.sj.baselibrary.nfz.bean.NoFlyBean;
import com.sj.baselibrary.nfz.bean.SubAreas;
import com.sj.baselibrary.utils.LanguageUtils;
import com.valdelix.baselibrary.log.LogManager;
import com.valdelix.baselibrary.utils.LogUtils;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class NFZAirspaceDataManager {

    private static NFZAirspaceDataManager mInstance;
    private Handler mHandler;
    /**
     * Stays null until the first read of a location inside the grid and is never set back to null,
     * so every later loadZoneData call reuses it whatever the new location is.
     */
    private List<AreaData> mMapDataBeanList;
    /**
     * Set false at the start of each load and true only after drawAreaZone has walked the whole
     * list, so isHasDrawerZone reports false while a draw is in progress.
     */
    private boolean isDrawerComplete = false;
    /**
     * Codes posted to mHandler; only DRAW_POINT and DRAW_POLYGON carry an object, the NoFlyBean to
     * draw.
     */
    public static final int MESSAGE_ZONE_DATA_EXCEPTION = 800;
    public static final int MESSAGE_ZONE_DRAWER = 850;
    public static final int MESSAGE_ZONE_DRAWER_COMPLETE = 851;
    public static final int MESSAGE_ZONE_DRAW_POINT = 852;
    public static final int MESSAGE_ZONE_DRAW_POLYGON = 853;
    public static final int MESSAGE_ZONE_DRAW_CLEAR = 854;

    private NFZAirspaceDataManager() {

    }

    public static NFZAirspaceDataManager getInstance() {
        if (mInstance == null) {
            mInstance = new NFZAirspaceDataManager();
        }
        return mInstance;
    }

    public void setHandler(Handler handler) {
        mHandler = handler;
    }

    public boolean isHasDrawerZone() {
        return mMapDataBeanList != null && isDrawerComplete;
    }

    /**
     * Does nothing unless LanguageUtils reports Chinese. Clearing the detector and sending
     * MESSAGE_ZONE_DRAW_CLEAR comes first, so the zones registered later start from empty lists
     * and screen.
     */
    public void loadZoneData(Location location) {
        if (!LanguageUtils.isChinese()) {
            return;
        }
        if (location == null) {
            LogManager.getInstance().addDisplayLog("开始加载禁飞区数据:无定位");
            return;
        }
        isDrawerComplete = false;
        //清除数据
        GeoFenceDetector.getInstance().clearList();
        if (mHandler != null) {
            mHandler.sendEmptyMessage(MESSAGE_ZONE_DRAW_CLEAR);
        }
        // The cached branch only posts MESSAGE_ZONE_DRAWER; it neither rereads the assets nor
        // calls drawAreaZone itself.
        if (mMapDataBeanList != null) {
            if (mHandler != null) {
                mHandler.sendEmptyMessage(MESSAGE_ZONE_DRAWER);
            }
        } else {
            readJsonData(location);
        }
    }

    /**
     * Runs entirely on a new thread; the location only picks which asset names GridLocation
     * returns.
     */
    private void readJsonData(Location location) {
        new Thread(() -> {
            synchronized (this) {
            if (mMapDataBeanList != null) {
                return;
            }
            try {
                long time1 = System.currentTimeMillis();
                List<String> fileNameList = new GridLocation().locateAndLoadNoFlyAreas(location.getLatitude(), location.getLongitude());
                if (fileNameList == null) {
                    // Outside the grid there is nothing to read; a later location is looked up.
                    return;
                }
                // The list is made non-null before reading, so even a load that finds no records
                // makes the next loadZoneData take the cached branch.
                mMapDataBeanList = new ArrayList<>();
                Gson gson = new Gson();
                for (int i = 0; i < fileNameList.size(); i++) {
                    String fileName =  fileNameList.get(i);
                    LogManager.getInstance().addDisplayLog("禁飞区文件 = " + fileName);
                    InputStream inputStream;
                    // A name with no matching asset under nofly/ is logged and skipped, and the
                    // remaining files are still read.
                    try {
                        inputStream = SJBaseApplication.getInstance().getAssets().open("nofly/" + fileName);
                    }catch (Exception ex){
                        LogManager.getInstance().addDisplayLog("禁飞区数据无这个文件 跳过");
                        continue;
                    }
                    // Each file must hold one top-level JSON array; elements are parsed one at a
                    // time from the stream rather than loading the whole file as a string.
                    try (JsonReader reader = new JsonReader(new InputStreamReader(inputStream))) {
                        reader.beginArray();
                        while (reader.hasNext()) {
                            JsonElement jsonElement = JsonParser.parseReader(reader);
                            AreaData areaData = gson.fromJson(jsonElement, AreaData.class);
                            mMapDataBeanList.add(areaData);
                        }
                        reader.endArray();
                    }
                }
                long time2 = System.currentTimeMillis();
                String message = String.format(Locale.ENGLISH, "读取禁飞区数据耗时 = %d size = %d", (time2 - time1), mMapDataBeanList.size());
                LogUtils.d(message);
                LogManager.getInstance().addLog(message);
                // With zero records nothing is drawn and isDrawerComplete stays false.
                if (mMapDataBeanList.size() > 0) {
                    LogManager.getInstance().addLog("读取禁飞区数据结束");
                    LogUtils.d("读取禁飞区数据结束");
                    drawAreaZone();
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogManager.getInstance().addLog("禁飞区数据异常 readFileContent");
                LogManager.getInstance().addExceptionLog(e);
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(MESSAGE_ZONE_DATA_EXCEPTION);
                }
            }
            }
        }).start();
    }

    /**
     * 绘制区域
     */
    public synchronized void drawAreaZone() {
        new Thread(() -> {
            try {
                long time1 = System.currentTimeMillis();
                for (int i = 0; i < mMapDataBeanList.size(); i++) {
                    sendNoFlyZoneNewData(mMapDataBeanList.get(i));
                }
                long time2 = System.currentTimeMillis();
                LogManager.getInstance().addLog("绘制禁飞区耗时 = " + (time2 - time1));
                isDrawerComplete = true;
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(MESSAGE_ZONE_DRAWER_COMPLETE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(MESSAGE_ZONE_DATA_EXCEPTION);
                }
                LogManager.getInstance().addExceptionLog(e);
                LogManager.getInstance().addLog("禁飞区数据解析异常 drawAreaZone");
            }
        }).start();
    }

    /**
     * Turns one record into detector entries and Handler messages. An area without sub_areas
     * becomes a circle from its own lat, lng, radius and height. Each sub-area without polygon
     * points also becomes a circle. A sub-area with polygon points becomes a polygon only when its
     * height is at most 0, so a sub-area with height 50 and points produces nothing.
     */
    private void sendNoFlyZoneNewData(AreaData data) {
        Data data1 = data.getData();
        // Records without data or with no areas add nothing.
        if (data1 == null) {
            return;
        }
        List<Areas> areas = data1.getAreas();
        if (areas == null || areas.isEmpty()) {
            return;
        }
        for (int i = 0; i < areas.size(); i++) {
            List<SubAreas> subAreas = areas.get(i).getSub_areas();
            if (subAreas == null || subAreas.isEmpty()) {
                NoFlyBean noFlyDataBean = new NoFlyBean();
                noFlyDataBean.setColor(areas.get(i).getColor());
                noFlyDataBean.setLat(areas.get(i).getLat());
                noFlyDataBean.setLng(areas.get(i).getLng());
                noFlyDataBean.setRadius(areas.get(i).getRadius());
                noFlyDataBean.setHeight(areas.get(i).getHeight());
                GeoFenceDetector.getInstance().addPointList(noFlyDataBean);
                if (mHandler != null) {
                    Message message = mHandler.obtainMessage(MESSAGE_ZONE_DRAW_POINT, noFlyDataBean);
                    mHandler.sendMessage(message);
                }
            } else {
                for (int j = 0; j < subAreas.size(); j++) {
                    List<List<List<Double>>> polygon_points = subAreas.get(j)
                            .getPolygon_points();
                    if (polygon_points == null || polygon_points.isEmpty()) {
                        NoFlyBean noFlyDataBean = new NoFlyBean();
                        noFlyDataBean.setColor(subAreas.get(j).getColor());
                        noFlyDataBean.setLat(subAreas.get(j).getLat());
                        noFlyDataBean.setLng(subAreas.get(j).getLng());
                        noFlyDataBean.setRadius(subAreas.get(j).getRadius());
                        noFlyDataBean.setHeight(subAreas.get(j).getHeight());
                        GeoFenceDetector.getInstance().addPointList(noFlyDataBean);
                        if (mHandler != null) {
                            Message message = mHandler.obtainMessage(MESSAGE_ZONE_DRAW_POINT, noFlyDataBean);
                            mHandler.sendMessage(message);
                        }
                    } else {
                        if (subAreas.get(j).getHeight() <= 0) {
                            NoFlyBean noFlyDataBean = new NoFlyBean();
                            noFlyDataBean.setColor(subAreas.get(j).getColor());
                            noFlyDataBean.setHeight(subAreas.get(j).getHeight());
                            // Only the first ring, the zone's outline, is kept.
                            noFlyDataBean.setPolygon(polygon_points.get(0));
                            GeoFenceDetector.getInstance().addPolygonList(noFlyDataBean);
                            if (mHandler != null) {
                                Message message = mHandler.obtainMessage(MESSAGE_ZONE_DRAW_POLYGON, noFlyDataBean);
                                mHandler.sendMessage(message);
                            }
                        }
                    }
                }
            }
        }
    }

}
