/*
 * Tells whose position, drone or phone, the last no-fly check used.
 */
package com.sj.baselibrary.nfz;

public enum NFZModel {
    DRONE,
    PHONE
}
