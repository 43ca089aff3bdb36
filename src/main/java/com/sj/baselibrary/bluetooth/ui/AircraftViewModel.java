/*
 * Keeps the scan screen's UI state as two LiveData values: a set of all known aircraft and the
 * aircraft currently selected. Every update goes through postValue, so any thread may call the
 * setters and observers receive the value on the main thread.
 */
package com.sj.baselibrary.bluetooth.ui;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.sj.baselibrary.bluetooth.data.AircraftObject;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class AircraftViewModel extends ViewModel {
    private final MutableLiveData<Set<AircraftObject>> aircraft;
    private final MutableLiveData<AircraftObject> selected;


    public AircraftViewModel() {
        aircraft = new MutableLiveData<>();
        selected = new MutableLiveData<>();
        // Posted asynchronously, so the value can still be null just after construction, and
        // observers need to guard against null.
        aircraft.postValue(new HashSet<>());
    }


    /**
     * Sets the current active aircraft in UI.
     */
    public void setActiveAircraft(AircraftObject acft) {
        selected.postValue(acft);
    }

    public LiveData<AircraftObject> getActiveAircraft() {
        return selected;
    }

    public void setAllAircraft(ConcurrentHashMap<Long, AircraftObject> c) {
        // Copies the map's values into a new set so later map changes don't alter what observers
        // hold; if several posts arrive before the main thread runs, only the last one is
        // delivered.
        aircraft.postValue(new HashSet<>(c.values()));
    }


    public LiveData<Set<AircraftObject>> getAllAircraft() {
        return aircraft;
    }
}
