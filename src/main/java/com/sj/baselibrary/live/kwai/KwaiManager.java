/*
 * Runs the Kwai live-push flow as a lazily created singleton. login starts SDK authorisation with
 * the caller's app credentials. On success, a worker thread exchanges the authorization code for
 * an access token, then posts a form with a caption and a cover image to obtain a push URL. The
 * reply is parsed on the main thread and handed to KwaiPushListener.onStartPush. stopPushByNetwork
 * reuses the token and caption stored by that flow, so it only has a valid token after a
 * successful login.
 */
package com.sj.baselibrary.live.kwai;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.kwai.auth.ILoginListener;
import com.kwai.auth.KwaiAuthAPI;
import com.kwai.auth.common.InternalResponse;
import com.kwai.auth.login.kwailogin.KwaiAuthRequest;
import com.kwai.opensdk.sdk.model.base.OpenSdkConfig;
import com.kwai.opensdk.sdk.openapi.IKwaiOpenAPI;
import com.kwai.opensdk.sdk.openapi.KwaiOpenAPI;
import com.kwai.opensdk.sdk.utils.LogUtil;
import com.kwai.opensdk.sdk.utils.NetworkUtil;
import com.valdelix.baselibrary.utils.LogUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class KwaiManager {

    /**
     * These are static and overwritten by every login call, so all later URLs use the most recent
     * credentials.
     */
    private static String APP_ID = "YOUR_KWAI_APP_ID";
    private static String APP_SECRET = "YOUR_KWAI_APP_SECRET";

    private final static String URL_HOST = "https://open.kuaishou.com";//快手页面域名
    /**
     * Set only after a successful token exchange; it stays empty until then, and stopPushByNetwork
     * sends it as it stands.
     */
    private String mAccessToken = "";
    /**
     * Sent as the caption when requesting a push URL and as liveStreamName when stopping, so both
     * requests name the same stream.
     */
    private String mLiveName = "无人机直播";
    private IKwaiOpenAPI mKwaiOpenAPI;
    private KwaiPushListener mKwaiPushListener;

    private static KwaiManager mInstance;

    private static final int NETWORK_MAX_RETRY_TIMES = 10;

    public static KwaiManager getInstance() {
        if (mInstance == null) {
            mInstance = new KwaiManager();
        }
        return mInstance;
    }

    /**
     * Must run before login, since it initialises KwaiAuthAPI and copies the cover image that
     * getPushUrlByNetwork later uploads.
     */
    public void init(Application context) {
        KwaiAuthAPI.init(context);
        LiveCoverUtils.copyLiveCover();
    }

    public void initOpenAPI(Context context) {
        mKwaiOpenAPI = new KwaiOpenAPI(context);
        OpenSdkConfig openSdkConfig = new OpenSdkConfig.Builder()
                .setGoToMargetAppNotInstall(true)
                .setGoToMargetAppVersionNotSupport(true)
                .setSetNewTaskFlag(true)
                .setSetClearTaskFlag(false)
                .setShowDefaultLoading(true)
                .build();
        mKwaiOpenAPI.setOpenSdkConfig(openSdkConfig);

        LogUtil.setLogLevel(5);
    }

    /**
     * The listener is stored before the request is sent, because the token exchange later reads
     * the field rather than the argument.
     */
    public void login(Activity mActivity, String appId, String appSecret, KwaiPushListener kwaiPushListener) {
        mKwaiPushListener = kwaiPushListener;
        APP_ID = appId;
        APP_SECRET = appSecret;
        LogUtils.d("快手登录", appId);
        KwaiAuthRequest request = new KwaiAuthRequest.Builder()
                .setState("1234")
                .setAuthMode("code")
                .setLoginType(1)
                .setPlatformArray(new String[]{"kwai_app"})
                .build();

        KwaiAuthAPI.getInstance().sendRequest(mActivity, request, loginListener);
    }

    /**
     * SDK callback for the authorisation result; only onSuccess continues the flow, while failure
     * and cancel are just logged.
     */
    private final ILoginListener loginListener = new ILoginListener() {

        @Override
        public void onSuccess(final InternalResponse response) {
            // Network calls run off the main thread, and the result is then posted back to the
            // main looper, so onStartPush is always called on the main thread.
            new Thread(() -> {
                //请求accessToken，需要重试10次
                String result = null;
                int retryTimes = 0;
                // Each attempt repeats the code exchange until it yields a token, then only the
                // push request, until one returns non-null. A first-try success makes one call;
                // constant failure makes ten, then gives up with null.
                final String previousToken = mAccessToken;
                while (result == null && retryTimes < NETWORK_MAX_RETRY_TIMES) {
                    result = !TextUtils.equals(mAccessToken, previousToken)
                            ? getPushUrlByNetwork(mAccessToken)
                            : getAccessTokenByNetwork(response.getCode());
                    retryTimes++;
                    LogUtils.i("retry=" + retryTimes);
                }

                String finalResult = result;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // A null or malformed reply, or a missing content, ends in a caught
                        // exception, so onStartPush is not called; a nonzero result code is
                        // skipped the same way.
                        try {
                            Gson gson = new Gson();
                            PushUrlBean liveBean = gson.fromJson(finalResult, PushUrlBean.class);
                            LogUtils.d("授权结果", liveBean.getResult(), liveBean.getContent().getPushUrl());
                            if (liveBean.getResult() == 0) {
                                if (mKwaiPushListener != null) {
                                    mKwaiPushListener.onStartPush(liveBean.getContent().getPushUrl());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }).start();

        }

        @Override
        public void onFailed(String errorMsg, int errorCode, String errorToast) {
            String msg = "code error is " + errorCode + " and msg is " + errorToast;
            LogUtils.e(msg);
        }

        @Override
        public void onCancel() {
            LogUtils.e("login is canceled");
        }
    };


    /**
     * 使用 Authorization Code 换取 Access Token, 再用它请求推流地址
     *
     * @param authCode 授权码 Authorization Code
     * @return 推流地址请求结果, 失败则返回 null
     */
    private String getAccessTokenByNetwork(String authCode) {
        // Builds the GET URL for the authorization-code grant from the current static app id and
        // secret plus the code from the SDK response.
        String fullUrl = URL_HOST
                + "/oauth2/access_token?"
                + "grant_type=authorization_code"
                + "&app_id=" + APP_ID
                + "&app_secret=" + APP_SECRET
                + "&code=" + authCode;
        // 请求获取到 Access Token
        String result = null;
        String accessToken = null;
        String pushResult = null;
        result = NetworkUtil.get(fullUrl, null, null);
        try {
            JSONObject jsonObject = new JSONObject(result);
            accessToken = jsonObject.getString("access_token");
            // The push URL is requested only when a non-empty token came back; a missing
            // access_token key throws and lands in the catch.
            if (!TextUtils.isEmpty(accessToken)) {
                mAccessToken = accessToken;
                pushResult = getPushUrlByNetwork(accessToken);
            }
        } catch (Throwable e) {
            LogUtils.e("getOpenId exception");
        }
        // Null covers every failure, whether in the token step or the push step, which is what
        // drives the caller's retry loop.
        return pushResult;
    }

    /**
     * 获取推流地址
     */
    private String getPushUrlByNetwork(String accessToken) {
        // 根据 Access Token 请求推流地址
        String fullUrl = URL_HOST
                + "/openapi/kwaiUser/live/pushUrls?"
                + "app_id=" + APP_ID
                + "&access_token=" + accessToken;
        // The caption and the cover file travel as multipart form fields; the cover is stored
        // under a fixed file key.
        Map<String, String> params = new HashMap<String, String>();
        params.put("caption", mLiveName);
        // 上传文件
        Map<String, File> files = new HashMap<String, File>();
        files.put("ic_test_live.jpg", LiveCoverUtils.getLiveCover());
        String resultStr = NetworkFileUtils.postFromData(fullUrl, params, files);
        LogUtils.print("直播请求结果", resultStr);
        return resultStr;
    }

    /**
     * The URL is built on the calling thread, so it captures the token and caption as they are at
     * call time.
     */
    public void stopPushByNetwork() {
        String url = "https://open.kuaishou.com/openapi/kwaiUser/live/stopPush"
                + "?app_id=" + APP_ID
                + "&access_token=" + mAccessToken
                + "&liveStreamName=" + mLiveName;
        LogUtils.print("stopPushByNetwork");
        new Thread(() -> {
            //结束直播，需要重试5次
            String result = null;
            int retryTimes = 0;
            // This retries only when there is no response at all, up to five times; a non-null
            // error reply ends the loop at once.
            while (result == null && retryTimes < 5) {
                result = NetworkUtil.get(url, null, null);
                retryTimes++;
                LogUtils.i("retry=" + retryTimes);
            }
            LogUtils.print("结束直播", result);
            String finalResult = result;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (finalResult == null) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(finalResult);
                        // A reply without a result field counts as -1, so only an explicit 0 is
                        // logged as a successful stop.
                        int resultInt = jsonObject.optInt("result", -1);
                        if (resultInt == 0) {
                            LogUtils.print("结束直播成功");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }).start();
    }

    public interface KwaiPushListener {
        void onStartPush(String pushUrl);
    }

}
