/*
 * One application-wide text toast: setText replaces the text of the toast (creating it on first
 * use), so a quick series of messages shows the latest instead of queueing them.
 */
package com.sj.baselibrary.utils;

import android.widget.Toast;

import com.valdelix.baselibrary.utils.AppUtils;

public class AppToast {

    private static AppToast instance;
    private Toast toast;

    private AppToast() {
    }

    public static AppToast getInstance() {
        if (instance == null) {
            instance = new AppToast();
        }
        return instance;
    }

    public AppToast setText(String text) {
        if (toast == null) {
            toast = Toast.makeText(AppUtils.getApplicationContext(), text, Toast.LENGTH_SHORT);
        } else {
            toast.setText(text);
        }
        return this;
    }

    public void show() {
        if (toast != null) {
            toast.show();
        }
    }
}
