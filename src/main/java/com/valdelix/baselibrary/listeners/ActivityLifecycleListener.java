/*
 * Keeps a list of created activities and a count of activities that are started but not yet
 * stopped, and uses that count to detect foreground and background switches. When the count goes
 * from 0 to 1, the supplied Handler gets message 113. When it drops back to 0, the Handler gets
 * 112 plus 110 after ConfigureInfo.exitAppDelayed. Every activity start removes pending 110 and
 * 111 messages, so coming back before the delay ends cancels the delayed work.
 */
package com.valdelix.baselibrary.listeners;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;

import com.valdelix.baselibrary.log.LogManager;
import com.valdelix.baselibrary.log.RCLogUtils;
import com.valdelix.baselibrary.model.ConfigureInfo;
import com.valdelix.baselibrary.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {
    private List<Activity> activities;
    /**
     * Number of activities between onActivityStarted and onActivityStopped. 0 means the app is in
     * the background.
     */
    private int activityCount = 0;

    private boolean changingConfiguration = false;

    private Handler handler;

    public ActivityLifecycleListener(Handler handler) {
        this.handler = handler;
        activities = new ArrayList<>();

    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        LogManager.getInstance().addDisplayLog("ActivityStarted:  " + activity.getLocalClassName());
        // Pre-increment: only the start that takes the count from 0 to 1 is treated as entering
        // the foreground.
        if (++activityCount == 1 && !changingConfiguration) {
            // 应用从后台进入前台
            LogManager.getInstance().addLog("----Enter the foreground----");
            if (handler != null) {
                handler.sendEmptyMessage(113);
            }

        }
        changingConfiguration = false;
        // Runs on every start, not just the first, so any visible activity cancels a pending 110
        // or 111.
        if (handler != null) {
            handler.removeMessages(110);
            handler.removeMessages(111);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        LogManager.getInstance().addDisplayLog("ActivityStopped:  " + activity.getLocalClassName());
        // Only the stop that brings the count back to 0 counts as going to the background. A start
        // of the next activity before the old one stops keeps the count above 0.
        changingConfiguration = activity.isChangingConfigurations();
        if (--activityCount == 0 && !changingConfiguration) {
            // 应用从前台进入后台
            LogManager.getInstance().addLog("----Enter Backstage----");
            RCLogUtils.release();
            if (handler != null) {
                handler.sendEmptyMessage(112);
                //后台延迟清除数据
                handler.sendEmptyMessageDelayed(110, ConfigureInfo.exitAppDelayed);
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    public List<Activity> getActivities() {
        // Returns the live internal list, so callers see later adds and removes.
        return activities;
    }

    public void finishActivities() {

        LogUtils.d("应用进程", getActivities().size());
        // finish() does not remove entries here. Removal happens later, in onActivityDestroyed.
        for (Activity activity : getActivities()) {
            if (activity != null) {
                activity.finish();
            }

        }
    }
}
