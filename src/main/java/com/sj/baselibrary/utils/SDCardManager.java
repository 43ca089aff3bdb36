/*
 * Polls and formats the SD card by sending commands to the connected hardware. Hisi boards go
 * through HisiCommandHelper, and other hardware gets a UDP command through the application.
 * startRepeatTfStatus runs getStatus every second after a 100 ms delay, and stopRepeatTfStatus
 * shuts that scheduler down. Polling is refused for the F11_S3_PRO product type and when a 4G IMEI
 * is set.
 */
package com.sj.baselibrary.utils;

import android.text.TextUtils;

import com.sj.baselibrary.base.SJBaseApplication;
import com.sj.baselibrary.model.ProductsType;
import com.valdelix.baselibrary.hisi.HisiCommandHelper;
import com.valdelix.baselibrary.model.PlayInfo;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class SDCardManager {
    private volatile static SDCardManager mInstance;

    public static SDCardManager getInstance(){
        if (mInstance==null){
            synchronized (SDCardManager.class){
                if (mInstance==null){
                    mInstance = new SDCardManager();
                }
            }
        }
        return mInstance;
    }


    /**
     * Hisi boards get separate SD-card and temperature queries, so each poll issues two requests.
     */
    public void getStatus() {
        if(SJBaseApplication.PRODUCTS_TYPE==ProductsType.F11_S3_PRO){
            return;
        }
        if (PlayInfo.isHisi()) {
            HisiCommandHelper.getSDCardInfo();
            HisiCommandHelper.getTemperature();
        } else {
            byte[] command = new byte[]{};
            SJBaseApplication.getInstance().writeUDPCmd(command);
        }
    }

    public void format() {
        if(PlayInfo.isHisi()){
            HisiCommandHelper.formatSDCard();
        }else{
            byte[] command = new byte[]{};
            SJBaseApplication.getInstance().writeUDPCmd(command);
        }
    }

    /**
     * Bound once to this instance, so every scheduled run calls getStatus on the singleton.
     */
    private final Runnable tfCardTask = this::getStatus;

    private ScheduledExecutorService mExecutorService;

    public void startRepeatTfStatus(){
        if(SJBaseApplication.PRODUCTS_TYPE==ProductsType.F11_S3_PRO){
            stopRepeatTfStatus();
            return;
        }
        if(!TextUtils.isEmpty(PlayInfo.live4GImei)){
            stopRepeatTfStatus();
            return;
        }
        // A scheduler is created only when none is live, so a second start call while polling
        // changes nothing instead of stacking loops.
        if (mExecutorService == null || mExecutorService.isShutdown() || mExecutorService.isTerminated()) {
            mExecutorService = Executors.newScheduledThreadPool(2);
            mExecutorService.scheduleWithFixedDelay(tfCardTask, 100,1000, TimeUnit.MILLISECONDS);
        }
    }


    public void stopRepeatTfStatus(){
        if (mExecutorService != null) {
            mExecutorService.shutdown();
            // Cleared so the next start builds a new scheduler, because a shut-down executor
            // cannot accept tasks again.
            mExecutorService = null;
        }
    }


}
