/*
 * Phone compass shared by the flight screen and the flight-record replay: while bound, the
 * accelerometer and magnetometer give the phone's heading (degrees from north, clockwise, 0..360),
 * which goes to every registered CompassLister on each sensor update.
 */
package com.sj.baselibrary.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.valdelix.baselibrary.utils.AppUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CompassUtils implements SensorEventListener {

    private static CompassUtils instance;
    /**
     * Copy-on-write lets listers be added or removed while onSensorChanged is iterating; the loop
     * sees a snapshot of the list.
     */
    private final List<CompassLister> listers = new CopyOnWriteArrayList<>();
    private final float[] gravity = new float[3];
    private final float[] geomagnetic = new float[3];
    /**
     * The buffers are reused on every event: rotation is a 3x3 matrix, and orientation[0] is the
     * azimuth in radians.
     */
    private final float[] rotation = new float[9];
    private final float[] orientation = new float[3];
    /**
     * A heading is computed only after both sensors have reported at least once since bind.
     */
    private boolean hasGravity, hasGeomagnetic;
    private SensorManager sensorManager;

    private CompassUtils() {
    }

    public static CompassUtils getInstance() {
        if (instance == null) {
            instance = new CompassUtils();
        }
        return instance;
    }

    public void bind() {
        // A non-null manager means the listeners are already registered, so repeated bind calls do
        // not register twice.
        if (sensorManager != null) {
            return;
        }
        sensorManager = (SensorManager) AppUtils.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        // Left null on failure, so a later bind tries again.
        if (sensorManager == null) {
            return;
        }
        Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        // If either sensor is missing, its flag never becomes true, and no heading is ever
        // delivered.
        if (accelerometer != null) {
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
        }
        if (magnetometer != null) {
            sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void unbind() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
            sensorManager = null;
        }
        // Clearing the flags stops readings from a previous binding from being mixed with fresh
        // ones after a rebind.
        hasGravity = false;
        hasGeomagnetic = false;
    }

    public void addCompassLister(CompassLister lister) {
        // Duplicates are ignored, so a lister is not called twice per update.
        if (!listers.contains(lister)) {
            listers.add(lister);
        }
    }

    public void removeCompassLister(CompassLister lister) {
        listers.remove(lister);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            System.arraycopy(event.values, 0, gravity, 0, 3);
            hasGravity = true;
        } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            System.arraycopy(event.values, 0, geomagnetic, 0, 3);
            hasGeomagnetic = true;
        }
        // getRotationMatrix returns false when no matrix can be derived from the current readings;
        // that update is skipped.
        if (!hasGravity || !hasGeomagnetic || !SensorManager.getRotationMatrix(rotation, null, gravity, geomagnetic)) {
            return;
        }
        SensorManager.getOrientation(rotation, orientation);
        // The azimuth comes in -180..180 degrees and is mapped to 0..360. For example, -90 gives
        // (270) % 360 = 270, and 45 gives 405 % 360 = 45.
        float azimuth = (float) ((Math.toDegrees(orientation[0]) + 360) % 360);
        for (CompassLister lister : listers) {
            lister.onOrientationChange(azimuth);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public interface CompassLister {
        void onOrientationChange(float orientation);
    }
}
