/*
 * Activates the Agora 4G licence of the aircraft's 4G module at the licence server. The module's
 * IMEI goes in an HTTP POST ({"imei": …}) to the server's activation address. The JSON answer
 * {"code", "msg", "data"} comes back to the callback on the main thread: code 0 with a licence
 * in data is a grant (onSuccess); any other answer is a refusal (onFailure with the server's code
 * and message, or the HTTP status); no answer is an error (onError). The activation address is not
 * in the app's code: whoever sets up the app sets ACTIVATE_URL. While none is set, every
 * activation ends in onError.
 */
package com.valdelix.baselibrary.connect.agora.network;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valdelix.baselibrary.connect.agora.network.common.LicenseCallback;
import com.valdelix.baselibrary.connect.agora.network.model.AgoraLicenseActivateData;
import com.valdelix.baselibrary.utils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class LicenseManager {

    /**
     * The licence server's activation address (http or https).
     */
    public static String ACTIVATE_URL = "";

    private static final int TIMEOUT = 10 * 1000;

    private static final LicenseManager INSTANCE = new LicenseManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static LicenseManager getInstance() {
        return INSTANCE;
    }

    /**
     * Asks on a worker thread; the callback runs on the main thread.
     */
    public void activateLicense(String imei, LicenseCallback<AgoraLicenseActivateData> callback) {
        String url = ACTIVATE_URL;
        new Thread(() -> {
            try {
                JsonObject request = new JsonObject();
                request.addProperty("imei", imei);
                Answer answer = post(url, request.toString());
                if (answer.status != HttpURLConnection.HTTP_OK) {
                    LogUtils.e("licence activation HTTP " + answer.status, answer.body);
                    mainHandler.post(() -> callback.onFailure(answer.status, answer.body));
                    return;
                }
                JsonObject reply = JsonParser.parseString(answer.body).getAsJsonObject();
                int code = reply.has("code") ? reply.get("code").getAsInt() : -1;
                String msg = reply.has("msg") && !reply.get("msg").isJsonNull() ? reply.get("msg").getAsString() : "";
                JsonElement data = reply.get("data");
                AgoraLicenseActivateData granted = data == null || data.isJsonNull()
                        ? null : new Gson().fromJson(data, AgoraLicenseActivateData.class);
                if (code == 0 && granted != null && granted.getLicense() != null) {
                    mainHandler.post(() -> callback.onSuccess(granted));
                } else {
                    mainHandler.post(() -> callback.onFailure(code, msg));
                }
            } catch (Exception e) {
                LogUtils.e("licence activation failed", e.getMessage());
                mainHandler.post(() -> callback.onError(e));
            }
        }, "LicenseActivate").start();
    }

    private static Answer post(String url, String json) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            int status = conn.getResponseCode();
            InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
            String body = "";
            if (in != null) {
                try (InputStream input = in) {
                    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                    byte[] chunk = new byte[1024];
                    int count;
                    while ((count = input.read(chunk)) != -1) {
                        buffer.write(chunk, 0, count);
                    }
                    body = buffer.toString(StandardCharsets.UTF_8.name());
                }
            }
            return new Answer(status, body);
        } finally {
            conn.disconnect();
        }
    }

    private static final class Answer {
        final int status;
        final String body;

        Answer(int status, String body) {
            this.status = status;
            this.body = body;
        }
    }
}
