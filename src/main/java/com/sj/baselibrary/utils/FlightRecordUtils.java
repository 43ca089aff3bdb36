/*
 * Records a flight: the flight screen calls start at take-off and stop at landing. Between them it
 * samples the screen's telemetry fields once a second (height, distance, speeds, stick flags,
 * aircraft position and heading); stop writes the record (FlyInfoBean) as Gson JSON to
 * files/flight_record/<start time>.json. cancel drops a flight in progress without writing it.
 */
package com.sj.baselibrary.utils;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.sj.baselibrary.base.BaseControlActivity;
import com.sj.baselibrary.model.FlyDetailInfoBean;
import com.sj.baselibrary.model.FlyInfoBean;
import com.valdelix.baselibrary.log.LogManager;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FlightRecordUtils {

    private static final String RECORD_DIR = "flight_record";
    private static final long SAMPLE_INTERVAL = 1000;

    private final BaseControlActivity activity;
    /**
     * Samples run on the main looper, where the activity updates the telemetry fields that sample
     * reads.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<FlyDetailInfoBean> samples = new ArrayList<>();
    private boolean recording = false;
    private long startTime;
    private float maxDistance;

    /**
     * start posts this at once and it then reposts itself each second. A flight stopped after 3.5
     * s therefore holds samples at 0, 1, 2 and 3 s, four in all.
     */
    private final Runnable sampleRunnable = new Runnable() {
        @Override
        public void run() {
            sample();
            handler.postDelayed(this, SAMPLE_INTERVAL);
        }
    };

    public FlightRecordUtils(BaseControlActivity activity) {
        this.activity = activity;
    }

    public synchronized void start() {
        // A repeated start is ignored, so the flight keeps its first start time and its samples.
        if (recording) {
            return;
        }
        recording = true;
        startTime = System.currentTimeMillis();
        maxDistance = 0;
        samples.clear();
        handler.post(sampleRunnable);
    }

    public synchronized void stop() {
        if (!recording) {
            return;
        }
        // The callbacks are removed before the flag is cleared, so no further sample is queued.
        handler.removeCallbacks(sampleRunnable);
        recording = false;
        // Samples are empty only if stop runs before the first posted sample has run; then no file
        // is written.
        if (samples.isEmpty()) {
            return;
        }
        // The duration is in whole seconds, truncated: 90.9 s is stored as 90.
        long duration = (System.currentTimeMillis() - startTime) / 1000;
        String logDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(startTime));
        // The bean gets its own copy of the list because samples is cleared below.
        FlyInfoBean bean = new FlyInfoBean(logDate, duration, maxDistance, new ArrayList<>(samples));
        // Locale.US keeps the digits ASCII in the file name and date text, whatever the device
        // language.
        String fileName = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date(startTime)) + ".json";
        File file = new File(new File(activity.getFilesDir(), RECORD_DIR), fileName);
        try {
            TxTUtils.save(new Gson().toJson(bean), file);
            LogManager.getInstance().addLog("飞行记录：" + file.getName() + " " + samples.size());
        } catch (IOException e) {
            LogManager.getInstance().addExceptionLog(e);
        }
        samples.clear();
    }

    public synchronized void cancel() {
        handler.removeCallbacks(sampleRunnable);
        recording = false;
        samples.clear();
    }

    private synchronized void sample() {
        // A run that got the lock after stop or cancel adds nothing.
        if (!recording) {
            return;
        }
        BaseControlActivity a = activity;
        // maxDistance is the largest sampled distance: samples of 12, 40 and 25 leave 40.
        maxDistance = Math.max(maxDistance, a.distance);
        samples.add(new FlyDetailInfoBean(a.height, a.distance, a.horizontalSpeed, a.verticalSpeed,
                a.rockerUp, a.rockerDown, a.rockerLeftRotate, a.rockerRightRotate,
                a.rockerFont, a.rockerBack, a.rockerLeft, a.rockerRight,
                a.nowPlaneLat, a.nowPlaneLon, a.nowPlaneAngle));
    }
}
