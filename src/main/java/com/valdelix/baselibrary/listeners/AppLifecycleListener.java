/*
 * Detects foreground and background switches for the whole process through ProcessLifecycleOwner,
 * not by counting activities. On entering the foreground the Handler gets message 113. On entering
 * the background it gets 112 and then 110 after ConfigureInfo.exitAppDelayed, and each activity
 * start removes pending 110 and 111. Activities are kept in weak structures so they can be listed
 * or finished together. release() removes pending messages, unregisters the observer and clears
 * the map.
 */
package com.valdelix.baselibrary.listeners;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.valdelix.baselibrary.log.LogManager;
import com.valdelix.baselibrary.log.RCLogUtils;
import com.valdelix.baselibrary.model.ConfigureInfo;
import com.valdelix.baselibrary.utils.LogUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class AppLifecycleListener implements Application.ActivityLifecycleCallbacks, DefaultLifecycleObserver {
    /**
     * Both the keys and the values are weak, so an activity that is garbage-collected drops out
     * even if onActivityDestroyed never ran for it.
     */
    private final WeakHashMap<Activity, WeakReference<Activity>> activityMap = new WeakHashMap<>();
    /**
     * Guards onStart and onStop, so each real transition sends its messages only once.
     */
    private boolean isAppInForeground = false;//应用前后台状态

    private final Handler externalHandler;//外部传入的 Handler

    public AppLifecycleListener(Handler externalHandler) {
        this.externalHandler = externalHandler;
        // Registers for process-wide onStart and onStop. The registration lasts until release()
        // removes it.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);  // 监听整个应用的前后台切换
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activityMap.put(activity, new WeakReference<>(activity)); // 使用 WeakReference 存放 Activity
    }

    @Override
    public void onActivityStarted(Activity activity) {
        LogUtils.d("ActivityStarted:  " + activity.getLocalClassName());
        LogManager.getInstance().addLog("ActivityStarted:  " + activity.getLocalClassName());
        // 移除之前的退出任务（后台清理任务）
        if (externalHandler != null) {
            // A start that happens before the delayed 110 fires cancels it, which keeps a quick
            // switch away and back from triggering it.
            externalHandler.removeMessages(110);
            externalHandler.removeMessages(111);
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
        LogUtils.d("ActivityStopped:  " + activity.getLocalClassName());
        LogManager.getInstance().addLog("ActivityStopped:  " + activity.getLocalClassName());
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // 可选：保存 Activity 的状态
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // 使用 WeakHashMap，自动清理已经销毁的 Activity
        activityMap.remove(activity);
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        // 应用进入前台
        if (!isAppInForeground) {
            // Set before the message is sent, so a repeated onStart does not send 113 again.
            isAppInForeground = true;
            LogUtils.d("----Enter the foreground----");
            LogManager.getInstance().addLog("----Enter the foreground----");
            if (externalHandler != null) {
                externalHandler.sendEmptyMessage(113);
            }
        }
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        // 应用进入后台
        if (isAppInForeground) {
            // ProcessLifecycleOwner reports this after the app's last activity stops, so one
            // activity replacing another does not trigger it.
            isAppInForeground = false;
            LogUtils.d("----Enter Backstage----");
            LogManager.getInstance().addLog("----Enter Backstage----");
            // 发送延迟的退出任务
            RCLogUtils.release();
            if (externalHandler != null) {
                externalHandler.sendEmptyMessage(112);
                externalHandler.sendEmptyMessageDelayed(110, ConfigureInfo.exitAppDelayed); // 延迟执行退出任务
            }
        }
    }

    public boolean isAppForeground() {
        return isAppInForeground;
    }

    // 获取所有存活的 Activity
    public List<Activity> getActivities() {
        // Builds a fresh list on each call, leaving out activities that were collected, are
        // finishing or are already destroyed.
        List<Activity> activities = new ArrayList<>();
        for (WeakReference<Activity> ref : activityMap.values()) {
            Activity activity = ref.get();
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                activities.add(activity);
            }
        }
        return activities;
    }

    // 关闭所有存活的 Activity
    public void finishActivities() {
        LogUtils.d("应用进程", getActivities().size());
        // Loops over a copy, so activities that get destroyed during the loop do not change the
        // collection being iterated.
        for (Activity activity : getActivities()) {
            if (activity != null) {
                activity.finish();
            }
        }
    }

    // 资源释放方法
    public void release() {
        // 移除所有未处理的 Handler 消息
        if (externalHandler != null) {
            // Removes all four message codes this class sends or cancels, so no delayed 110 fires
            // after release.
            externalHandler.removeMessages(113);
            externalHandler.removeMessages(112);
            externalHandler.removeMessages(110);
            externalHandler.removeMessages(111);
        }
        // 取消 ProcessLifecycleOwner 监听
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(this);
        // 清空 activityMap
        activityMap.clear();
    }
}
