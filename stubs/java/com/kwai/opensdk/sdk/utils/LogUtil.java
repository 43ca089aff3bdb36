/* Stand-in of the Kwai open SDK's LogUtil (not served here): the stand-in SDK writes no log, so the level is not kept. */
package com.kwai.opensdk.sdk.utils;

public class LogUtil {

    public static void setLogLevel(int level) {
    }
}
