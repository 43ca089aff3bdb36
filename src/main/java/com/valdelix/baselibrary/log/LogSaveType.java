/*
 * How often a new log file is started when the name is a date stamp: one per day, or one per
 * launch (stamped to the second).
 */
package com.valdelix.baselibrary.log;

public enum LogSaveType {
    DAY,
    SECOND
}
