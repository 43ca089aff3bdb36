/*
 * Aircraft model reported by the camera's "dro..." reply; no_drone until one is known.
 * valueByString gives the constant named by the reply text, or no_drone.
 */
package com.valdelix.baselibrary.model;

public enum DroneEnum {
    no_drone;

    public static DroneEnum valueByString(String text) {
        for (DroneEnum drone : values()) {
            if (drone.name().equals(text)) {
                return drone;
            }
        }
        return no_drone;
    }
}
