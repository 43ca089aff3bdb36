/*
 * One aircraft heard broadcasting Remote ID, keyed by its Bluetooth address. OpenDroneIdDataManager
 * fills it from the decoded messages; the screens observe its LiveData. An aircraft may send two
 * Basic ID messages (e.g. serial number and registration) in turn: they are kept one per ID type,
 * and updateShadowBasicId, called by the screens once a second on the main thread, copies them to
 * id1Shadow/id2Shadow, so the shown IDs don't flip with every advertisement.
 */
package com.sj.baselibrary.bluetooth.data;

import androidx.lifecycle.MutableLiveData;

public class AircraftObject {
    public final long macAddress;
    public final MutableLiveData<Connection> connection = new MutableLiveData<>();
    public final MutableLiveData<Identification> id1Shadow = new MutableLiveData<>();
    public final MutableLiveData<Identification> id2Shadow = new MutableLiveData<>();
    public final MutableLiveData<LocationData> location = new MutableLiveData<>();
    public final MutableLiveData<SystemData> system = new MutableLiveData<>();
    public final MutableLiveData<OperatorId> operatorId = new MutableLiveData<>();

    private Identification identification1;
    private Identification identification2;

    public AircraftObject(long macAddress) {
        this.macAddress = macAddress;
    }

    /** The first ID type heard takes slot 1, any other slot 2. */
    public void setIdentification(Identification id) {
        if (identification1 == null || identification1.idType == id.idType) {
            identification1 = id;
        } else {
            identification2 = id;
        }
    }

    public void updateShadowBasicId() {
        if (identification1 != null) {
            id1Shadow.setValue(identification1);
        }
        if (identification2 != null) {
            id2Shadow.setValue(identification2);
        }
    }
}
