/*
 * Keeps the aircraft heard broadcasting Remote ID and decodes their Bluetooth advertisements.
 * BluetoothScanner hands over the service data of UUID 0xFFFA (ASTM F3411 / OpenDroneID): app code
 * 0x0D, a message counter, then one 25-byte message, or a message pack of several. Each message
 * starts with a header byte: message type in the high nibble, protocol version in the low one.
 * Basic ID, Location/Vector, System and Operator ID messages are decoded (little-endian) into the
 * aircraft's LiveData; the others (authentication, self ID) are skipped. Runs on the main thread,
 * where BluetoothLeScanner delivers its results.
 */
package com.sj.baselibrary.bluetooth;

import android.bluetooth.le.ScanResult;

import com.sj.baselibrary.bluetooth.data.AircraftObject;
import com.sj.baselibrary.bluetooth.data.Connection;
import com.sj.baselibrary.bluetooth.data.Identification;
import com.sj.baselibrary.bluetooth.data.LocationData;
import com.sj.baselibrary.bluetooth.data.OperatorId;
import com.sj.baselibrary.bluetooth.data.SystemData;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.ConcurrentHashMap;

public class OpenDroneIdDataManager {

    public interface Callback {
        void onNewAircraft(AircraftObject newAircraft);
    }

    private static final byte APP_CODE = 0x0D;
    private static final int MESSAGE_SIZE = 25;
    private static final int TYPE_BASIC_ID = 0x0;
    private static final int TYPE_LOCATION = 0x1;
    private static final int TYPE_SYSTEM = 0x4;
    private static final int TYPE_OPERATOR_ID = 0x5;
    private static final int TYPE_MESSAGE_PACK = 0xF;

    /** Aircraft by Bluetooth address (its 48 bits as a number). */
    public final ConcurrentHashMap<Long, AircraftObject> aircraft = new ConcurrentHashMap<>();
    private final Callback callback;

    public OpenDroneIdDataManager(Callback callback) {
        this.callback = callback;
    }

    public ConcurrentHashMap<Long, AircraftObject> getAircraft() {
        return aircraft;
    }

    /**
     * @param data   the advertisement's service data for UUID 0xFFFA
     * @param result the scan result it came in (address, signal strength)
     */
    public void receiveDataBluetooth(byte[] data, ScanResult result) {
        if (data == null || data.length < 2 + MESSAGE_SIZE || data[0] != APP_CODE) {
            return;
        }
        String address = result.getDevice().getAddress();
        long key = Long.parseLong(address.replace(":", ""), 16);
        AircraftObject ac = aircraft.get(key);
        boolean isNew = ac == null;
        if (isNew) {
            ac = new AircraftObject(key);
            aircraft.put(key, ac);
        }
        long now = System.currentTimeMillis();
        Connection last = ac.connection.getValue();
        Connection connection = new Connection();
        connection.macAddress = address;
        connection.rssi = result.getRssi();
        connection.started = last == null ? now : last.started;
        connection.lastUpdate = now;
        connection.msgDelta = last == null ? 0 : now - last.lastUpdate;
        ac.connection.setValue(connection);

        // data[1] is the message counter; the message follows it.
        decodeMessage(ac, data, 2, now);
        if (isNew) {
            callback.onNewAircraft(ac);
        }
    }

    private void decodeMessage(AircraftObject ac, byte[] data, int offset, long now) {
        int type = (data[offset] & 0xF0) >> 4;
        if (type == TYPE_MESSAGE_PACK) {
            // Header, size of one message, number of messages, then the messages.
            if (offset + 3 > data.length) {
                return;
            }
            int size = data[offset + 1] & 0xFF;
            int count = data[offset + 2] & 0xFF;
            if (size != MESSAGE_SIZE) {
                return;
            }
            for (int i = 0; i < count; i++) {
                int start = offset + 3 + i * MESSAGE_SIZE;
                if (start + MESSAGE_SIZE > data.length) {
                    return;
                }
                decodeMessage(ac, data, start, now);
            }
            return;
        }
        if (offset + MESSAGE_SIZE > data.length) {
            return;
        }
        ByteBuffer b = ByteBuffer.wrap(data, offset + 1, MESSAGE_SIZE - 1).order(ByteOrder.LITTLE_ENDIAN);
        switch (type) {
            case TYPE_BASIC_ID: {
                Identification id = new Identification();
                int v = b.get() & 0xFF;
                id.idType = v >> 4;
                id.uaType = v & 0x0F;
                b.get(id.uasId);
                id.lastUpdate = now;
                ac.setIdentification(id);
                break;
            }
            case TYPE_LOCATION: {
                LocationData loc = new LocationData();
                int v = b.get() & 0xFF;
                loc.status = v >> 4;
                loc.heightType = (v >> 2) & 1;
                // Direction is sent as 0..179, plus 180 when the east/west bit is set.
                loc.direction = (b.get() & 0xFF) + ((v & 0x02) != 0 ? 180 : 0);
                int speed = b.get() & 0xFF;
                // Speed multiplier bit: 0.25 m/s steps, or 0.75 m/s steps above 63.75 m/s.
                loc.speedHorizontal = (v & 0x01) == 0 ? speed * 0.25 : speed * 0.75 + 255 * 0.25;
                loc.speedVertical = b.get() * 0.5;
                loc.latitude = b.getInt() * 1e-7;
                loc.longitude = b.getInt() * 1e-7;
                loc.altitudePressure = altitude(b.getShort());
                loc.altitudeGeodetic = altitude(b.getShort());
                loc.height = altitude(b.getShort());
                b.get(); // vertical / horizontal accuracy
                b.get(); // barometric altitude / speed accuracy
                loc.timestamp = b.getShort() & 0xFFFF;
                loc.lastUpdate = now;
                ac.location.setValue(loc);
                break;
            }
            case TYPE_SYSTEM: {
                SystemData sys = new SystemData();
                sys.operatorLocationType = b.get() & 0x03;
                sys.operatorLatitude = b.getInt() * 1e-7;
                sys.operatorLongitude = b.getInt() * 1e-7;
                // Area count (2), radius (1), ceiling (2), floor (2), category and class (1).
                b.position(b.position() + 8);
                sys.operatorAltitudeGeo = altitude(b.getShort());
                sys.timestamp = b.getInt() & 0xFFFFFFFFL;
                sys.lastUpdate = now;
                ac.system.setValue(sys);
                break;
            }
            case TYPE_OPERATOR_ID: {
                OperatorId op = new OperatorId();
                op.operatorIdType = b.get() & 0xFF;
                b.get(op.operatorId);
                op.lastUpdate = now;
                ac.operatorId.setValue(op);
                break;
            }
            default:
                break;
        }
    }

    /** Altitudes are sent in 0.5 m steps from -1000 m. */
    private static double altitude(short raw) {
        return (raw & 0xFFFF) * 0.5 - 1000;
    }
}
