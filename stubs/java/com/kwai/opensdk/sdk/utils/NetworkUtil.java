/* Stand-in of the Kwai open SDK's NetworkUtil (not served here; a cloud service): no network, so every GET gets no response (null). */
package com.kwai.opensdk.sdk.utils;

import java.util.Map;

public class NetworkUtil {

    public static String get(String url, Map<String, String> params, Map<String, String> headers) {
        return null;
    }
}
