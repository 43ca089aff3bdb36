/*
 * Drives the settings popup's page area as a stack of BaseLayout pages held entirely in static
 * state. init stores the container and popup. switchLayout replaces the whole stack with one page,
 * startLayout pushes a page, and finish pops back to the page below. Pages are keyed 0..mKey in a
 * SparseArray, where mKey -1 means empty. Every transition builds and resumes the new page before
 * the old one gets onDestroy, and onNotifyStatus forwards status to whichever page is current.
 */
package com.sj.baselibrary.popup;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.valdelix.baselibrary.utils.LogUtils;

import java.lang.reflect.InvocationTargetException;

/**
 * 设置项 视图切换工厂
 */
public class SettingFactory {

    /**
     * Container the page views are swapped into; every navigation method returns early until init
     * has set it.
     */
    private static ViewGroup mParent;
    //储存所有界面
    private static SparseArray<BaseLayout> sparseArray = new SparseArray<>();
    //当前界面(输入准备切换)
    private static BaseLayout mCurrentLayout;
    //上一个界面(输入当前活动)
    private static BaseLayout mLastLayout;
    private static int mKey = -1;
    private static SettingPopup mPopup;
    public static void init(ViewGroup parent,SettingPopup popup){
        mParent = parent;
        mPopup = popup;
    }
    public static void switchLayout(Class<? extends BaseLayout> clazz) {
        if(mParent==null)
            return;
        LogUtils.d( "初始化");
        if (sparseArray.get(mKey) != null) {
            mLastLayout = sparseArray.get(mKey);
        }
        BaseLayout targetLayout = null;
        try {
            // The page class's first public constructor must take a single SettingPopup; a
            // reflective failure is printed and leaves targetLayout null, which ends the call
            // below.
            targetLayout = (BaseLayout) clazz.getConstructors()[0].newInstance(mPopup);
        } catch (IllegalAccessException | InstantiationException | InvocationTargetException e) {
            e.printStackTrace();
        }

        // Choosing the page already on top does nothing, though the duplicate has already been
        // constructed and is simply dropped.
        if (targetLayout==null || (mLastLayout!=null&&mLastLayout.getClass().getName().equals(targetLayout.getClass().getName()))) {
            return;
        }
        mCurrentLayout = targetLayout;
        mParent.removeAllViews();
        View view = mCurrentLayout.onCreateView(mParent);
        mParent.addView(view);
        mCurrentLayout.onCreate();
        mCurrentLayout.onResume();

        // The old page is destroyed only after the new view is attached, so the container never
        // sits empty between the two.
        if (mLastLayout != null) {
            mLastLayout.onDestroy();
        }

        // Unlike startLayout the stack is reset, e.g. mKey 2 becomes 0 with a single entry, so
        // finish has nothing to return to.
        sparseArray.clear();
        mKey = 0;
        sparseArray.put(mKey, targetLayout);
    }

    public static void startLayout(Class<? extends BaseLayout> clazz) {
        if(mParent==null)
            return;
        if (sparseArray.get(mKey) != null) {
            mLastLayout = sparseArray.get(mKey);

        }
        BaseLayout targetLayout = null;
        try {
            targetLayout = (BaseLayout) clazz.getConstructors()[0].newInstance(mPopup);
        } catch (IllegalAccessException | InstantiationException | InvocationTargetException e) {
            e.printStackTrace();
        }

        if (targetLayout == null) {
            return;
        }
        mCurrentLayout = targetLayout;
        mParent.removeAllViews();
        View view = mCurrentLayout.onCreateView(mParent);
        mParent.addView(view);
        mCurrentLayout.onCreate();
        mCurrentLayout.onResume();

        if (mLastLayout != null) {
            mLastLayout.onDestroy();
        }

        // Pushes on top: after switchLayout mKey is 0, so this page goes to key 1; the previous
        // page got onDestroy but stays stored for finish.
        sparseArray.put(++mKey, targetLayout);
    }

    public static void finish() {
        if(mParent==null)
            return;
        if (sparseArray.get(mKey) != null) {
            mLastLayout = sparseArray.get(mKey);
        }

        // Expects an entry below the top, i.e. mKey of at least 1; that page's view is rebuilt
        // with onCreateView and onResume, but onCreate is not run again.
        mCurrentLayout = sparseArray.get(mKey - 1);
        mParent.removeAllViews();

        View view = mCurrentLayout.onCreateView(mParent);
        mParent.addView(view);

        mCurrentLayout.onResume();

        if (mLastLayout != null) {
            mLastLayout.onDestroy();
        }

        // Example: with pages at 0 and 1, key 1 is dropped and mKey returns to 0.
        sparseArray.remove(mKey);
        mKey--;

    }

    /**
     * Empties the stack but keeps mParent and mPopup, so switchLayout works again without another
     * init.
     */
    public static void onRelease() {
        if (mParent != null)
            mParent.removeAllViews();
        if (sparseArray != null) {
            sparseArray.clear();
            mLastLayout = null;
            mKey = -1;
        }
        if (mCurrentLayout != null) {
            mCurrentLayout.onRelease();
            mCurrentLayout = null;
        }
    }

    /**
     * Status is dropped when no page is showing, e.g. after onRelease.
     */
    public static  <T> void onNotifyStatus(int code,T data){
        if(mCurrentLayout == null)
            return;
        mCurrentLayout.onNotifyStatus(code, data);
    }
}
