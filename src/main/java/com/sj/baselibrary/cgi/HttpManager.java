/*
 * Sends fire-and-forget GET commands to a fixed camera CGI endpoint and passes each reply body
 * back to one registered listener. Every public send method builds a query string and calls
 * request with a type code, which runs the HTTP call on a new thread. The reply goes back through
 * mHandler, so the listener runs on the thread whose Looper the handler bound to. The type picks
 * the callback: 1 goes to onResultFistOnDemand, 2 to onResultToast and 3 to onResultOnDemand.
 * sendNight keeps on/off state between calls in isSwitch.
 */
package com.sj.baselibrary.cgi;

import android.os.Handler;
import android.os.Message;

import com.valdelix.baselibrary.utils.LogUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpManager {
    private static HttpManager instance;


    private boolean isSwitch = false;

    /**
     * Lazily creates the shared instance on first call; later calls return the same object and its
     * listener.
     */
    public static HttpManager getInstance() {
        if (instance == null) {
            instance = new HttpManager();
        }
        return instance;
    }


    public interface OnHttpResultListener {
        void onResultToast(String text);
        void onResultOnDemand(String text);
        void onResultFistOnDemand(String text);
    }


    /**
     * Created without an explicit Looper, so it attaches to the Looper of the thread that first
     * builds HttpManager, and callbacks run there. A type code outside 1 to 3 is only dropped.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                String text = (String) msg.obj;
                LogUtils.d("请求结果", text);
                if (onHttpResultListener != null) {
                    onHttpResultListener.onResultFistOnDemand(text);
                }
            }
            if (msg.what == 2) {
                String text = (String) msg.obj;
                LogUtils.d("请求结果", text);
                if (onHttpResultListener != null) {
                    onHttpResultListener.onResultToast(text);
                }
            }
            if (msg.what == 3) {
                String text = (String) msg.obj;
                LogUtils.d("请求结果", text);
                if (onHttpResultListener != null) {
                    onHttpResultListener.onResultOnDemand(text);
                }
            }
            return false;
        }
    });

    /**
     * Only one listener is held, and each set call replaces the previous one. While it is null,
     * replies are only logged.
     */
    private OnHttpResultListener onHttpResultListener;


    /**
     * The reply is read line by line and joined with no separators, so a body of "a\nb" reaches
     * the listener as "ab". On an IOException, such as a timeout after 8000 ms for either connect
     * or read, no message is sent and the listener is never called.
     */
    private void request(String url, int type) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    URL url1 = new URL(url);
                    // 2.通过URL对象，创建一个HttpURLConnection对象
                    HttpURLConnection urlConnection = (HttpURLConnection) url1.openConnection();
                    // 3.设置传递方式
                    urlConnection.setRequestMethod("GET");
                    // 4.设置连接超时时间
                    urlConnection.setConnectTimeout(8000);
                    urlConnection.setReadTimeout(8000);
                    StringBuilder sb = new StringBuilder();
                    try {
                        // 通过输入流，拿到数据
                        InputStream is = urlConnection.getInputStream();
                        // 把输入流转换成字符串
                        BufferedReader br = new BufferedReader(new InputStreamReader(is));
                        try {
                            String readLine = null;
                            while ((readLine = br.readLine()) != null) {
                                sb.append(readLine);
                            }
                        } finally {
                            br.close();
                        }
                    } finally {
                        urlConnection.disconnect();
                    }
                    String str = sb.toString();
                    Message msg = new Message();
                    msg.obj = str;
                    msg.what = type;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    LogUtils.e("请求出错");
                    e.printStackTrace();
                }
            }
        }.start();
    }


    public void setOnHttpResultListener(OnHttpResultListener onHttpResultListener) {
        this.onHttpResultListener = onHttpResultListener;
    }

    /**
     * Uses the same depthswitch command as sendOnDemand with pairGrp 0 and pairVodPos 3, but
     * reports through type 1.
     */
    public void sendFistOnDemand() {
        String url = "http://172.16.10.1/cgi-bin/hisnet/depthswitch.cgi?&-mode=0&-pairGrp=0&-pairVodPos=3&-bridgeGrp=0&-bridgeRawSavePos=0";
        request(url, 1);
    }

    /**
     * Both values go into the query unchanged: sendOnDemand(2, 5) sends pairGrp=2 and
     * pairVodPos=5.
     */
    public void sendOnDemand(int vocGpu, int showValue) {
        String url = "http://172.16.10.1/cgi-bin/hisnet/depthswitch.cgi?&-mode=0&-pairGrp=" +
                "" + vocGpu + "&-pairVodPos=" + showValue + "&-bridgeGrp=0&-bridgeRawSavePos=0";
        request(url, 3);
    }

    public void sendNight() {
        // The flag flips before the request and is never reverted on failure, so getSwitch reports
        // the last mode asked for, not one the device confirmed. The first call asks for night
        // vision and the second for normal.
        isSwitch = !isSwitch;
        if (isSwitch) {
            String url = "http://172.16.10.1/cgi-bin/hisnet/setcamparam.cgi?-workmode=NORM_REC&-type=REC_TYPE&-value=NIGHTVISION";
            request(url, 2);
        } else {
            String url = "http://172.16.10.1/cgi-bin/hisnet/setcamparam.cgi?-workmode=NORM_REC&-type=REC_TYPE&-value=NORMAL";
            request(url, 2);
        }
    }

    public boolean getSwitch() {
        return isSwitch;
    }

    public void sendSelectedRectData(int webViewPos, int x, int y, int width, int height) {
        String url = "http://172.16.10.1/cgi-bin/hisnet/depthsetdebugroi.cgi?" +
                "&-pairGrp=" + webViewPos +
                "&-x=" + x +
                "&-y=" + y +
                "&-width=" + width +
                "&-height=" + height;
        request(url, 2);
    }

    public void deleteYUV() {
        String url = "http://172.16.10.1/cgi-bin/hisnet/depthswitch.cgi?&-mode=200&-pairGrp=0&-pairVodPos=1&-bridgeGrp=0&-bridgeRawSavePos=0";
        request(url, 2);
    }

    public void deleteRaw() {
        String url = "http://172.16.10.1/cgi-bin/hisnet/depthswitch.cgi?&-mode=201&-pairGrp=0&-pairVodPos=1&-bridgeGrp=0&-bridgeRawSavePos=0";
        request(url, 2);
    }

    /**
     * Shared builder for depthswitch commands; each save method below differs only in the mode and
     * the values it fixes.
     */
    private void requestURl(int mode, int pairGrp, int pairVodPos, int bridgeGrp, int bridgeRawSavePos) {
        String url = "http://172.16.10.1/cgi-bin/hisnet/depthswitch.cgi?" +
                "&-mode=" + mode + "" +
                "&-pairGrp=" + pairGrp + "" +
                "&-pairVodPos=" + pairVodPos + "" +
                "&-bridgeGrp=" + bridgeGrp + "" +
                "&-bridgeRawSavePos=" + bridgeRawSavePos;
        LogUtils.d("URL", url);
        request(url, 2);
    }

    public void saveYuv(int pairGrp, int pairVodPos) {
        requestURl(2, pairGrp, pairVodPos, 0, 0);
    }

    /**
     * Mode 3 fixes pairGrp 0 and pairVodPos 1, so only the raw save position varies.
     */
    public void saveZRAW(int bridgeRawSavePos) {
        requestURl(3, 0, 1, 0, bridgeRawSavePos);
    }

    /**
     * Mode 4 fixes pairGrp 0 and pairVodPos 1, so only the bridge group and raw save position
     * vary.
     */
    public void saveCRAW(int bridgeGrp, int bridgeRawSavePos) {
        requestURl(4, 0, 1, bridgeGrp, bridgeRawSavePos);
    }

    public void sendCloseDebug() {
        String url = "http://172.16.10.1/cgi-bin/hisnet/setloglevel.cgi?&-blog=1&-blogtime=1&-value=ERROR";
        LogUtils.d("URL", url);
        request(url, 2);
    }

}
