/*
 * The two flight-controller protocols the app speaks: HACK_FLY (ControlHyActivity) and SJ
 * (ControlFActivity). SJBaseApplication.protocol holds the one in use.
 */
package com.sj.baselibrary.model;

public enum ProtocolEnum {
    HACK_FLY,
    SJ
}
