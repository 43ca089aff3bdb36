/*
 * Checks every 1.5 seconds how far the drone, or failing that the phone, is from the nearest
 * no-fly zone, and sends either the zone point or a free-fly value to the drone through SendNFZ.
 * start and stop own the single scheduler thread; setDroneStatus and setMyLocation supply
 * positions from other threads, and monitor reads them on each run. The last result is kept in
 * minDistance, isNoFlyState and nfzModel and announced with an EventBus event for readers to pick
 * up.
 */
package com.sj.baselibrary.nfz;

import android.location.Location;

import com.sj.baselibrary.model.AttributeEvent;
import com.sj.baselibrary.thread.SendNFZ;
import com.valdelix.baselibrary.log.LogManager;
import com.valdelix.baselibrary.utils.LogUtils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class NFZAirspaceMonitor {

    private static NFZAirspaceMonitor mInstance;
    private ScheduledExecutorService mExecutorService;
    protected Location mMyLocation;
    /**
     * Sent as the distance in every free-fly message, paired with zero coordinates.
     */
    protected final int NO_FLY_DISTANCE = 1000;
    /**
     * A zero latitude or longitude is read as no drone fix, and the phone location is used
     * instead.
     */
    private double droneLng = 0;
    private double droneLat = 0;
    private int mIndoorMode;
    private int gpsNumber;
    private volatile boolean isNoFlyState = false;
    /**
     * Double.MAX_VALUE whenever the last check found no nearest point.
     */
    private volatile double minDistance = Double.MAX_VALUE;
    /**
     * When false, each cycle ends with a free-fly message and no EventBus post, and
     * onNFZNearestPoint sends no zone point.
     */
    private boolean isOpenNoFly = true;
    private volatile NFZModel nfzModel = NFZModel.DRONE;


    private NFZAirspaceMonitor() {

    }

    public static NFZAirspaceMonitor getInstance() {
        if (mInstance == null) {
            mInstance = new NFZAirspaceMonitor();
        }
        return mInstance;
    }

    public void setMyLocation(Location myLocation) {
        this.mMyLocation = myLocation;
    }

    public synchronized void setDroneStatus( double droneLng, double droneLat,int gpsNumber, int mIndoorMode) {
        this.droneLng = droneLng;
        this.droneLat = droneLat;
        this.gpsNumber = gpsNumber;
        this.mIndoorMode = mIndoorMode;
    }

    public double getMinDistance() {
        return minDistance;
    }

    public boolean isNoFlyState() {
        return isNoFlyState;
    }

    public NFZModel getNfzModel() {
        return nfzModel;
    }

    /**
     * A new scheduler is made only when none is running, so repeated start calls never stack runs;
     * the first check comes after 100 ms, then 1500 ms after each check ends.
     */
    public void start() {
        if (mExecutorService == null || mExecutorService.isShutdown() || mExecutorService.isTerminated()) {
            LogManager.getInstance().addDisplayLog("打开禁飞区检测线程");
            mExecutorService = Executors.newSingleThreadScheduledExecutor();
            mExecutorService.scheduleWithFixedDelay(this::monitor,
                    100, 1500, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * shutdown lets a check already running finish; clearing the field lets the next start build a
     * fresh scheduler.
     */
    public void stop() {
        if (mExecutorService != null) {
            LogManager.getInstance().addDisplayLog("关闭禁飞区检测线程");
            mExecutorService.shutdown();
            mExecutorService = null;
        }
    }

    private void monitor() {
        NearestPoint nearestPoint = null;
        double lat;
        double lng;
        int indoorMode;
        int gps;
        synchronized (this) {
            lat = droneLat;
            lng = droneLng;
            indoorMode = mIndoorMode;
            gps = gpsNumber;
        }
        // Outside China the method returns early, so minDistance, isNoFlyState and nfzModel keep
        // their previous values and no event is posted.
        if (!LocationChinaChecker.getInstance().isInChina()) {
            LogManager.getInstance().addDisplayLog("禁飞区检测结果: 当前位置不在中国,可以飞行");
            sendFreeFly();
            return;
        } else {
            // The drone position wins only when both coordinates are non-zero; nfzModel changes
            // only when a nearest point is found, otherwise it keeps its old value.
            if(0 != lat && 0 != lng){
                long time1 = System.currentTimeMillis();
                nearestPoint = GeoFenceDetector.getInstance().checkNFZNearestPoint(lng, lat);
                long time2 = System.currentTimeMillis();
                if (nearestPoint != null) {
                    LogUtils.d("禁飞区检测结果",nearestPoint.toString(), (time2 - time1));
                    LogManager.getInstance().addLog("禁飞区检测结果: 无人机- " + nearestPoint.toString());
                    onNFZNearestPoint(nearestPoint);
                    nfzModel = NFZModel.DRONE;
                } else {
                    sendFreeFly();
                    LogManager.getInstance().addDisplayLog("禁飞区检测结果: 无人机-禁飞区最近点为空");
                }
            }else if(mMyLocation != null){
                long time1 = System.currentTimeMillis();
                nearestPoint = GeoFenceDetector.getInstance()
                        .checkNFZNearestPoint(mMyLocation.getLongitude(), mMyLocation.getLatitude());
                long time2 = System.currentTimeMillis();
                if (nearestPoint != null) {
                    LogUtils.d("禁飞区检测结果",nearestPoint.toString(), (time2 - time1));
                    LogManager.getInstance().addLog("禁飞区检测结果: 设备- " + nearestPoint.toString());
                    onNFZNearestPoint(nearestPoint);
                    nfzModel = NFZModel.PHONE;
                } else {
                    sendFreeFly();
                    LogManager.getInstance().addDisplayLog("禁飞区检测结果: 设备-禁飞区最近点为空");
                }
            }else{
                LogManager.getInstance().addDisplayLog("禁飞区检测结果: 设备和无人机都没有定位,可以飞行");
                sendFreeFly();
            }
        }
        if (nearestPoint != null) {
            minDistance = nearestPoint.getDistance();
            // 280 is the no-fly threshold used here and in onNFZNearestPoint: a distance of 250
            // gives true, 300 gives false.
            isNoFlyState = nearestPoint.getDistance() <= 280;
        }else{
            minDistance = Double.MAX_VALUE;
            isNoFlyState = false;
        }
        if(!isOpenNoFly){
            sendFreeFly();
        }else{
            EventBus.getDefault().post(AttributeEvent.ATTRIBUTE_NFZ_MONITOR_RESULT);
        }
        String msg = String.format("禁飞区检测线程：droneLat = %s，droneLng = %s，isNoFlyState = %s，mIndoorMode = %s，gpsNumber = %s，nfzModel = %s，mMyLocation = %s",
                lat, lng, isNoFlyState, indoorMode, gps, nfzModel,mMyLocation);
        LogManager.getInstance().addDisplayLog(msg);
    }

    /**
     * Within 280 the nearest zone point is sent with distance 0; beyond it a free-fly message is
     * sent. When disabled, nothing is sent here and monitor sends the free-fly message afterward.
     */
    protected void onNFZNearestPoint(NearestPoint nearestPoint) {
        if (nearestPoint.getDistance() <= 280) {
            if (isOpenNoFly) {
                SendNFZ.sendNoFly(nearestPoint.getLongitude(), nearestPoint.getLatitude(), 0);
            }
        } else {
            sendFreeFly();
        }
    }

    private void sendFreeFly() {
        SendNFZ.sendNoFly(0, 0, NO_FLY_DISTANCE);
    }

}
