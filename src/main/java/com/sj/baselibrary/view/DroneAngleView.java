/*
 * Compass-style indicator with three parts: a layer rotated to the bearing from a reference
 * location to the drone, a north marker rotated by the device orientation, and a drone icon moved
 * along the layer by distance. setLocation and setDroneInfo set the bearing and setDroneAngle sets
 * the drone heading, but both take effect only on the next setOrientation call. setDistance
 * positions the icon using the margin captured at the first layout.
 */
package com.sj.baselibrary.view;

import android.content.Context;
import android.location.Location;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.sj.baselibrary.R;
import com.valdelix.baselibrary.utils.ViewUtils;

public class DroneAngleView extends FrameLayout {

    private ImageView droneIv, northIv;
    private FrameLayout angleLayout;
    private float droneAngle, layoutAngle;
    private float topMargin, topMarginCoefficient;
    private Location mLocation;

    private boolean canRotation = true;

    public DroneAngleView(Context context) {
        this(context, null);
    }

    public DroneAngleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DroneAngleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.layout_drone_angle, this);
        angleLayout = findViewById(R.id.angle_layout);
        droneIv = findViewById(R.id.drone_iv);
        northIv = findViewById(R.id.north_iv);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Captured once, on the first layout pass that finds a nonzero margin. Until then,
        // setDistance uses 0 for both the margin and the coefficient.
        if (topMargin == 0) {
            //获取无人机图片距离中心的距离
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) droneIv.getLayoutParams();
            topMargin = layoutParams.topMargin;
            // The travel is divided by 100, so distance 100 places the icon's top at 10 dp minus
            // half its height, which puts its centre 10 dp below the parent's top.
            topMarginCoefficient = (topMargin + droneIv.getHeight() / 2 - ViewUtils.dp2px(getContext(), 10)) / 100f;
        }
    }

    /**
     * Initial great-circle bearing from A to B, in degrees clockwise from north, within 0..360.
     * Example: A (0, 0) and B (0, 1) give atan2(sin 1°, 0) = 90, which is due east.
     */
    public float calcAzimuth(double aLat, double aLng, double bLat, double bLng) {
        double ALat = aLat * Math.PI / 180;
        double BLat = bLat * Math.PI / 180;
        double diffLogTude = (bLng * Math.PI / 180) - (aLng * Math.PI / 180);
        double angle =
                (Math.atan2(
                        (Math.sin(diffLogTude) *
                                Math.cos(BLat)),
                        (Math.cos(ALat) *
                                Math.sin(BLat) - (Math.sin(ALat) *
                                Math.cos(BLat) *
                                Math.cos(diffLogTude)))) * 180 / Math.PI + 360) % 360;

        return (float) angle;
    }

    public void setLocation(Location location) {
        mLocation = location;
    }

    public void setDroneInfo(double latitude, double longitude) {
        // Ignored until setLocation has supplied a reference point.
        if (mLocation != null) {
            canRotation = true;
            layoutAngle = calcAzimuth(mLocation.getLatitude(), mLocation.getLongitude(), latitude, longitude);
        }
    }

    public void setDroneAngle(float droneAngle) {
        this.droneAngle = -droneAngle;
    }

    public void setOrientation(int orientation) {
        northIv.setRotation(-orientation);
        if (canRotation) {
            // Normalises to 0..360: bearing 90 with orientation 120 gives (-30 % 360 + 360) % 360
            // = 330.
            angleLayout.setRotation(((layoutAngle - orientation) % 360 + 360) % 360);
            // northAngle is the negated layer rotation, so the icon's rotation is droneAngle minus
            // the orientation minus the layer rotation, taken % 360, which can stay negative.
            float northAngle = (0 - angleLayout.getRotation() % 360);
            droneIv.setRotation((droneAngle - orientation + northAngle) % 360);
        }
    }

    public void setDistance(float distance) {
        // Distances are clamped to 0..100 before scaling.
        if (distance > 100) {
            distance = 100;
        } else if (distance < 0) {
            distance = 0;
        }
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) droneIv.getLayoutParams();
        layoutParams.topMargin = (int) (topMargin - distance * topMarginCoefficient);
        // The updated margin alone positions the icon when the layout is recomputed, so any
        // translation is cleared.
        droneIv.setTranslationY(0);
        droneIv.setLayoutParams(layoutParams);
    }
}
