/*
 * Receives parsed aircraft data: a notify code (see AnalysisUtils and DataNoticeManager) and its
 * payload, which may be null for codes that carry none.
 */
package com.valdelix.baselibrary.listeners;

public interface AnalysisListener {
    void data(int code, byte[] data);
}
