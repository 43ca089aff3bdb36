/*
 * Fetches a remote version descriptor in JSON, caches it, and decides whether the running build
 * must or may update. updateVersionData reads the text on a worker thread and posts it to
 * mHandler. On a network error it posts the last cached JSON instead, so offline starts still get
 * a decision. The handler runs on the looper of the thread that created the singleton; it parses
 * the JSON and calls the registered OnUpdateListener. setOnUpdateListener should therefore be
 * called before the message is handled, or the result is cached but not reported.
 */
package com.valdelix.macrochip.sj.gps.pro.version;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.valdelix.baselibrary.utils.LogUtils;
import com.valdelix.baselibrary.utils.ObjectUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.List;

public class VersionManager {

    /**
     * Created lazily by getInstance and then shared by every caller.
     */
    private static VersionManager instance;
    /**
     * Only the most recently set listener receives results.
     */
    private OnUpdateListener mOnUpdateListener;

    private static final String APP_DOWNLOAD_WEB = "https://download.example/app";
    private static final String VERSION_URL = "https://repo.example/owner/app/-/raw/main/Android_Version_SJFPRO";

    /**
     * Code 1 is the only message handled, and msg.obj carries the raw JSON string.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String result = (String) msg.obj;
                    boolean isForce = false;
                    LogUtils.print(result);
                    VersionBean versionBean;
                    try {
                        versionBean = new Gson().fromJson(result, VersionBean.class);
                    } catch (JsonParseException e) {
                        e.printStackTrace();
                        break;
                    }
                    // The cache is rewritten only when the text changed, so replaying the cached
                    // copy never writes it again.
                    if (!result.equals(VersionSP.getInstance().getJson())) {
                        VersionSP.getInstance().putJson(result);
                    }
                    // A forced update applies when any forceVersion entry equals 483; the loop
                    // stops at the first match.
                    if (versionBean.getForceVersion() != null && versionBean.getForceVersion().size() > 0) {
                        List<VersionBean.ForceVersionBean> forceVersionBeans =
                                versionBean.getForceVersion();
                        for (int index = 0; index < forceVersionBeans.size(); index++) {
                            int fv = forceVersionBeans.get(index).getVersionCode();
                            if (483 == fv) {
                                isForce = true;
                                break;
                            }
                        }
                    }
                    if (isForce) {
                        if (mOnUpdateListener != null) {
                            mOnUpdateListener.onForce(versionBean);
                        }
                    } else {
                        // Without a forced match, the listener is called only if the published
                        // versionCode is greater than 483. For example, 490 calls onNotForce,
                        // while 483 or lower produces no callback at all.
                        if (483 < versionBean.getVersionCode()) {
                            if (mOnUpdateListener != null) {
                                mOnUpdateListener.onNotForce(versionBean);
                            }
                        }
                    }
                    break;
            }
            // Returning false lets the Handler also run its own handleMessage, which is not
            // overridden here.
            return false;
        }
    });

    public static VersionManager getInstance() {
        if (instance == null) {
            instance = new VersionManager();
        }
        return instance;
    }

    /**
     * Returns at once; results arrive later through the listener, and returning this allows
     * chaining.
     */
    public VersionManager updateVersionData() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                BufferedReader br = null;
                try {
                    URL url = new URL(VERSION_URL);
                    URLConnection conn = url.openConnection();
                    // Only the connect phase is bounded at 3000 ms; no read timeout is set here.
                    conn.setConnectTimeout(3000);
                    InputStream is = conn.getInputStream();
                    InputStreamReader reader = new InputStreamReader(is, StandardCharsets.UTF_8);
                    br = new BufferedReader(reader);
                    StringBuilder sb = new StringBuilder();
                    String line;
                    // readLine drops line breaks, so a multi-line JSON file is joined into one
                    // line, which Gson still parses.
                    while ((line = br.readLine()) != null) {
                        sb.append(line);
                    }
                    String result = sb.toString();
                    // An empty response posts nothing, so neither listener method is called and
                    // the cache is left unchanged.
                    if (!ObjectUtils.isEmpty(result)) {
                        Message msg = new Message();
                        msg.obj = result;
                        msg.what = 1;
                        mHandler.sendMessage(msg);
                    }
                } catch (IOException e) {
                    LogUtils.e("请求版本信息出错");
                    // Replays the JSON saved by the last successful fetch, so the same forced and
                    // optional rules apply offline.
                    String json = VersionSP.getInstance().getJson();
                    LogUtils.print(json);
                    if (!ObjectUtils.isEmpty(json)) {
                        Message msg = new Message();
                        msg.obj = json;
                        msg.what = 1;
                        mHandler.sendMessage(msg);
                    }
                    e.printStackTrace();
                } finally {
                    if (br != null) {
                        try {
                            br.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            }
        }.start();
        return this;
    }

    public void setOnUpdateListener(OnUpdateListener onUpdateListener) {
        this.mOnUpdateListener = onUpdateListener;
    }

    /**
     * Opens the download page with an ACTION_VIEW intent, leaving the choice of app to the system.
     */
    public void startWeb(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(APP_DOWNLOAD_WEB));
        activity.startActivity(intent);
    }

    /**
     * For one result, only one of the two methods is called, and both receive the parsed bean.
     */
    public interface OnUpdateListener {

        void onForce(VersionBean versionBean);

        void onNotForce(VersionBean versionBean);

    }
}
