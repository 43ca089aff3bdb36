/*
 * PID of image following: the horizontal controller of GoHomePointPidUtils (same 1280-wide frame,
 * dead band and 50..78 output around 64) turns the followed box's centre x into the rotate value;
 * cancelPid, inherited, clears it between follows.
 */
package com.sj.baselibrary.utils;

import com.sj.baselibrary.gohompoint.GoHomePointPidUtils;

public class FollowUtils extends GoHomePointPidUtils {

    public static int getPidRotate(int centerX) {
        return getPidWidth(centerX);
    }
}
