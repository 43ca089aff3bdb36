/*
 * Two target states, detection and tracking.
 */
package com.sj.baselibrary.track;

public enum TargetState {
    DETECTION, TRACKING
}
