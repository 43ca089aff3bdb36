/*
 * Gson model of the Kwai pushUrls reply: result 0 means success, and content.pushUrl is the
 * address the live stream is pushed to.
 */
package com.sj.baselibrary.live.kwai;

public class PushUrlBean {

    private int result;
    private ContentBean content;

    public int getResult() {
        return result;
    }

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        private String pushUrl;

        public String getPushUrl() {
            return pushUrl;
        }
    }
}
