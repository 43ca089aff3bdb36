/*
 * One sample of a flight record: height, distance and horizontal and vertical speed in metric
 * units, the eight stick-direction flags (1 pushed that way), and the aircraft's position and
 * heading.
 */
package com.sj.baselibrary.model;

import java.io.Serializable;

/**
 * Every field is final and set only by the constructor, so a sample cannot change once it is
 * built. Because it is Serializable, a FlyInfoBean holding a list of these can be serialized
 * whole.
 */
public class FlyDetailInfoBean implements Serializable {

    private final float h;
    private final float d;
    private final float hs;
    private final float vs;
    /**
     * The eight direction fields from up to right each hold a flag rather than an amount. The
     * getters return that flag as stored.
     */
    private final int up;
    private final int down;
    private final int lefrRotate;
    private final int rightRotate;
    private final int font;
    private final int back;
    private final int left;
    private final int right;
    /**
     * Only the position is kept as double; the other readings are floats.
     */
    private final double lat;
    private final double lon;
    private final float angle;

    /**
     * The arguments are positional: four floats, then eight ints, then two doubles and a float.
     * Swapping two arguments of the same type still compiles but records the wrong values.
     */
    public FlyDetailInfoBean(float h, float d, float hs, float vs,
                             int up, int down, int lefrRotate, int rightRotate,
                             int font, int back, int left, int right,
                             double lat, double lon, float angle) {
        this.h = h;
        this.d = d;
        this.hs = hs;
        this.vs = vs;
        this.up = up;
        this.down = down;
        this.lefrRotate = lefrRotate;
        this.rightRotate = rightRotate;
        this.font = font;
        this.back = back;
        this.left = left;
        this.right = right;
        this.lat = lat;
        this.lon = lon;
        this.angle = angle;
    }

    public float getH() {
        return h;
    }

    public float getD() {
        return d;
    }

    public float getHs() {
        return hs;
    }

    public float getVs() {
        return vs;
    }

    public int getUp() {
        return up;
    }

    public int getDown() {
        return down;
    }

    public int getLefrRotate() {
        return lefrRotate;
    }

    public int getRightRotate() {
        return rightRotate;
    }

    public int getFont() {
        return font;
    }

    public int getBack() {
        return back;
    }

    public int getLeft() {
        return left;
    }

    public int getRight() {
        return right;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public float getAngle() {
        // The value is returned as stored; no range is checked or wrapped anywhere in this class.
        return angle;
    }
}
