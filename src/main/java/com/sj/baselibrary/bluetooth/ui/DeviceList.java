/*
 * The list part of BluetoothActivity: one row per aircraft heard broadcasting Remote ID (UAS ID,
 * UA type, signal strength), refreshed when the activity's one-second loop re-sets each aircraft's
 * connection. Picking a row makes it the active aircraft in AircraftViewModel; the active aircraft
 * is selected in DetailViewModel and its messages are shown in the aircraft_details panel beside
 * the list.
 */
package com.sj.baselibrary.bluetooth.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.sj.baselibrary.bluetooth.data.AircraftObject;
import com.sj.baselibrary.bluetooth.data.Connection;
import com.sj.baselibrary.bluetooth.data.Identification;
import com.sj.baselibrary.databinding.AircraftDetailsBinding;
import com.sj.baselibrary.databinding.AircraftListBinding;
import com.sj.baselibrary.databinding.ListitemAircraftBinding;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * onCreateView lays out the aircraft list and the details panel side by side, with the panel
 * hidden until an aircraft is first made active. onViewCreated ties the rest to the view's
 * lifecycle. AircraftViewModel's set fills the adapter. Its active aircraft goes to
 * DetailViewModel.select, whose LiveData follow the selected aircraft and write its messages into
 * the panel. Each row observes its own aircraft's connection and repaints when it changes. Codes
 * become names by table lookup with a Reserved fallback, and times become local clock times.
 */
public class DeviceList extends Fragment {

    /**
     * Each table is indexed by a message code: ID_TYPES by ID type, UA_TYPES by UA type, and so
     * on; name() handles codes past the end.
     */
    private static final String[] ID_TYPES = {"None", "Serial Number", "CAA Registration ID", "UTM Assigned UUID", "Specific Session ID"};
    private static final String[] UA_TYPES = {"None", "Aeroplane", "Helicopter/Multirotor", "Gyroplane", "Hybrid Lift",
            "Ornithopter", "Glider", "Kite", "Free Balloon", "Captive Balloon", "Airship", "Free Fall/Parachute",
            "Rocket", "Tethered Powered Aircraft", "Ground Obstacle", "Other"};
    private static final String[] STATUS = {"Undeclared", "Ground", "Airborne", "Emergency", "Remote ID System Failure"};
    private static final String[] HEIGHT_TYPES = {"Above Takeoff", "Above Ground"};
    private static final String[] OPERATOR_LOCATION_TYPES = {"Takeoff", "Live GNSS", "Fixed"};
    /** System message timestamps count seconds from 2019-01-01 00:00:00 UTC. */
    private static final long EPOCH_2019 = 1546300800L;

    /**
     * Made with the fragment, not the view, so a recreated view gets the same adapter and its
     * current list.
     */
    private final AircraftAdapter adapter = new AircraftAdapter();
    private AircraftViewModel mModel;
    private DetailViewModel mDetailModel;
    private AircraftDetailsBinding details;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Width 0 with weight 1 each gives the list and the panel half the width apiece.
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.HORIZONTAL);
        AircraftListBinding list = AircraftListBinding.inflate(inflater, root, false);
        details = AircraftDetailsBinding.inflate(inflater, root, false);
        root.addView(list.getRoot(), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        root.addView(details.getRoot(), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        // Stays hidden until the active-aircraft observer below receives a non-null aircraft.
        details.getRoot().setVisibility(View.GONE);
        list.deviceList.setAdapter(adapter);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Both models come from the activity's store, so this fragment shares them with the
        // activity; a row's setActiveAircraft reaches every observer of the active aircraft.
        mModel = new ViewModelProvider(requireActivity()).get(AircraftViewModel.class);
        mDetailModel = new ViewModelProvider(requireActivity()).get(DetailViewModel.class);
        // Observers tied to the view's lifecycle stop when the view is destroyed, before its
        // bindings go stale, even while the fragment itself lives on.
        LifecycleOwner owner = getViewLifecycleOwner();

        mModel.getAllAircraft().observe(owner, set -> {
            if (set != null) {
                adapter.setAircraft(set);
            }
        });
        // A null active aircraft changes nothing, and the panel keeps showing the last selection.
        mModel.getActiveAircraft().observe(owner, aircraft -> {
            if (aircraft == null) {
                return;
            }
            mDetailModel.select(aircraft);
            details.getRoot().setVisibility(View.VISIBLE);
        });

        // Slot 1 and slot 2 fill separate sets of text views through the same helper.
        mDetailModel.identification1.observe(owner, id ->
                showIdentification(id, details.infoIdType1, details.infoType1, details.infoUasId1, details.infoLastUpdate1));
        mDetailModel.identification2.observe(owner, id ->
                showIdentification(id, details.infoIdType2, details.infoType2, details.infoUasId2, details.infoLastUpdate2));
        mDetailModel.location.observe(owner, loc -> {
            if (loc == null) {
                return;
            }
            details.status.setText("Status: " + name(STATUS, loc.status));
            // Values above 360 show as unknown; LocationData keeps the message's unknown direction
            // as 361.
            details.direction.setText("Direction: " + (loc.direction > 360 ? "Unknown" : loc.direction + "°"));
            // Locale.US keeps a decimal point whatever the device's locale, e.g. 12.50 rather than
            // 12,50.
            details.horiSpeed.setText(String.format(Locale.US, "Horizontal speed: %.2f m/s", loc.speedHorizontal));
            details.vertSpeed.setText(String.format(Locale.US, "Vertical speed: %.1f m/s", loc.speedVertical));
            details.lat.setText(String.format(Locale.US, "Latitude: %.7f", loc.latitude));
            details.lon.setText(String.format(Locale.US, "Longitude: %.7f", loc.longitude));
            details.altitudePressure.setText("Pressure altitude: " + altitude(loc.altitudePressure));
            details.altitudeGeodetic.setText("Geodetic altitude: " + altitude(loc.altitudeGeodetic));
            details.heightType.setText("Height type: " + name(HEIGHT_TYPES, loc.heightType));
            details.height.setText("Height: " + altitude(loc.height));
            // Tenths of seconds since the start of the hour; 0xFFFF is unknown.
            details.timestamp.setText(loc.timestamp > 36000 ? "Timestamp: Unknown"
                    : String.format(Locale.US, "Timestamp: %02d:%04.1f", loc.timestamp / 600, loc.timestamp % 600 / 10.0));
            details.posLastUpdate.setText("Updated: " + time(loc.lastUpdate));
        });
        mDetailModel.system.observe(owner, sys -> {
            if (sys == null) {
                return;
            }
            details.operatorLocationType.setText("Operator location: " + name(OPERATOR_LOCATION_TYPES, sys.operatorLocationType));
            details.systemLatitude.setText(String.format(Locale.US, "Operator latitude: %.7f", sys.operatorLatitude));
            details.systemLongitude.setText(String.format(Locale.US, "Operator longitude: %.7f", sys.operatorLongitude));
            details.systemAltitudeGeo.setText("Operator altitude: " + altitude(sys.operatorAltitudeGeo));
            // Seconds since 2019 become epoch milliseconds: a timestamp of 0 gives 1546300800000
            // ms. It is formatted in the device's time zone, so it reads 2019-01-01 00:00:00 only
            // where that zone is UTC.
            details.systemTimestamp.setText("System time: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                    .format(new Date((EPOCH_2019 + sys.timestamp) * 1000)));
            details.systemLastUpdate.setText("Updated: " + time(sys.lastUpdate));
        });
        mDetailModel.operatorId.observe(owner, op -> {
            if (op == null) {
                return;
            }
            // The type is shown as its bare number, since there is no name table for it.
            details.operatorIdType.setText("Operator ID type: " + op.operatorIdType);
            details.operatorId.setText("Operator ID: " + op.getOperatorIdAsString());
            details.operatorIdLastUpdate.setText("Updated: " + time(op.lastUpdate));
        });
        mDetailModel.connection.observe(owner, con -> {
            if (con == null) {
                return;
            }
            details.conMac.setText("MAC: " + con.macAddress);
            details.conRssi.setText("RSSI: " + con.rssi + " dBm");
            details.conStarted.setText("First heard: " + time(con.started));
            details.conLastUpdate.setText("Last heard: " + time(con.lastUpdate));
            // This is 0 ms on the aircraft's first advertisement, when there was no earlier one.
            details.conMsgDelta.setText("Message interval: " + con.msgDelta + " ms");
        });
    }

    /**
     * A null ID returns early, leaving the text views as they were.
     */
    private static void showIdentification(Identification id, TextView idType, TextView uaType, TextView uasId, TextView lastUpdate) {
        if (id == null) {
            return;
        }
        idType.setText("ID type: " + name(ID_TYPES, id.idType));
        uaType.setText("UA type: " + name(UA_TYPES, id.uaType));
        // trim removes every char up to and including the space, so the NUL bytes padding a short
        // ID are dropped too.
        uasId.setText("UAS ID: " + id.getUasIdAsString().trim());
        lastUpdate.setText("Updated: " + time(id.lastUpdate));
    }

    /**
     * Codes outside the table are shown as reserved; e.g. status 7 gives "Reserved (7)".
     */
    private static String name(String[] names, int value) {
        return value >= 0 && value < names.length ? names[value] : "Reserved (" + value + ")";
    }

    /** -1000 m is the messages' "unknown" altitude. */
    private static String altitude(double metres) {
        // A raw altitude of 0 decodes to exactly -1000 m and is shown as Unknown.
        return metres <= -1000 ? "Unknown" : String.format(Locale.US, "%.1f m", metres);
    }

    /**
     * Gives the local time of day only; the date is dropped.
     */
    private static String time(long millis) {
        return new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date(millis));
    }

    private class AircraftAdapter extends RecyclerView.Adapter<AircraftHolder> {
        private final List<AircraftObject> items = new ArrayList<>();

        /**
         * Replaces the whole list and rebinds every row, without item-level change notices.
         */
        void setAircraft(Set<AircraftObject> set) {
            items.clear();
            items.addAll(set);
            // Sorted by address, so rows keep their places as aircraft come and go.
            items.sort(Comparator.comparingLong(ac -> ac.macAddress));
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public AircraftHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new AircraftHolder(ListitemAircraftBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull AircraftHolder holder, int position) {
            holder.bind(items.get(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    private class AircraftHolder extends RecyclerView.ViewHolder {
        private final ListitemAircraftBinding binding;
        /**
         * One observer per holder is kept in a field, so bind can remove it from the aircraft the
         * holder showed before.
         */
        private final Observer<Connection> connectionObserver = connection -> show();
        private AircraftObject aircraft;

        AircraftHolder(ListitemAircraftBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // aircraft is read when the row is clicked, so the click picks whichever aircraft the
            // holder is bound to at that moment.
            binding.getRoot().setOnClickListener(v -> mModel.setActiveAircraft(aircraft));
        }

        void bind(AircraftObject newAircraft) {
            // Without this a recycled holder would keep listening to its old aircraft and repaint
            // with that aircraft's values.
            if (aircraft != null) {
                aircraft.connection.removeObserver(connectionObserver);
            }
            aircraft = newAircraft;
            // Observing with the view's lifecycle owner drops these observers when the view is
            // destroyed.
            aircraft.connection.observe(getViewLifecycleOwner(), connectionObserver);
            show();
        }

        private void show() {
            // id1Shadow is read, not observed: the name and UA type change on screen only when the
            // connection changes or the row is rebound.
            Identification id = aircraft.id1Shadow.getValue();
            binding.aircraftName.setText(id == null ? "" : id.getUasIdAsString().trim());
            binding.aircraftFun.setText(id == null ? "" : name(UA_TYPES, id.uaType));
            Connection connection = aircraft.connection.getValue();
            binding.rssi.setText(connection == null ? "" : connection.rssi + " dBm");
        }
    }
}
