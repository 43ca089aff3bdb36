/*
 * The selected Remote ID aircraft for the detail views: select() picks the aircraft, and each
 * LiveData here follows that aircraft's own LiveData of the same kind, so observers keep showing
 * the selected aircraft's latest messages without re-subscribing when the selection changes.
 */
package com.sj.baselibrary.bluetooth.ui;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.sj.baselibrary.bluetooth.data.AircraftObject;
import com.sj.baselibrary.bluetooth.data.Connection;
import com.sj.baselibrary.bluetooth.data.Identification;
import com.sj.baselibrary.bluetooth.data.LocationData;
import com.sj.baselibrary.bluetooth.data.OperatorId;
import com.sj.baselibrary.bluetooth.data.SystemData;

public class DetailViewModel extends ViewModel {
    private final MutableLiveData<AircraftObject> selected = new MutableLiveData<>();

    public final LiveData<Identification> identification1 = Transformations.switchMap(selected, ac -> ac.id1Shadow);
    public final LiveData<Identification> identification2 = Transformations.switchMap(selected, ac -> ac.id2Shadow);
    public final LiveData<LocationData> location = Transformations.switchMap(selected, ac -> ac.location);
    public final LiveData<SystemData> system = Transformations.switchMap(selected, ac -> ac.system);
    public final LiveData<OperatorId> operatorId = Transformations.switchMap(selected, ac -> ac.operatorId);
    public final LiveData<Connection> connection = Transformations.switchMap(selected, ac -> ac.connection);

    /** Main thread only (callers are observers and click handlers). */
    public void select(AircraftObject aircraft) {
        selected.setValue(aircraft);
    }
}
