/*
 * Job: Remote ID advertisements heard by the Bluetooth scanner screen put the aircraft in the list
 * with its UAS ID, and picking it shows its details. The advertisements go in through Robolectric's
 * BluetoothLeScanner shadow, which hands them to the screen's scan when it starts.
 */
package com.sj.baselibrary.bluetooth;

import standin.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sj.baselibrary.R;
import com.sj.baselibrary.bluetooth.ui.BluetoothActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

@RunWith(AppTestRunner.class)
public class RemoteIdScanTest {
    private static final String UAS_ID = "1596F35012345678";

    @Test
    public void advertisedAircraftIsListedAndPickShowsDetails() {
        BluetoothAdapter adapter = RuntimeEnvironment.getApplication()
                .getSystemService(BluetoothManager.class).getAdapter();
        shadowOf(adapter).setEnabled(true);
        // Basic ID: serial number, multirotor.
        ByteBuffer basicId = message(0x02);
        basicId.put((byte) 0x12).put(UAS_ID.getBytes(StandardCharsets.US_ASCII));
        // Location/Vector: airborne, 90°, 5 m/s, at 22.5431234 N 113.9123456 E.
        ByteBuffer location = message(0x12);
        location.put((byte) 0x20).put((byte) 90).put((byte) 20).put((byte) 2)
                .putInt(225431234).putInt(1139123456);
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(result(adapter, 1, basicId));
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(result(adapter, 2, location));

        try (ActivityController<BluetoothActivity> controller = Robolectric.buildActivity(BluetoothActivity.class).setup()) {
            BluetoothActivity activity = controller.get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

            RecyclerView list = activity.findViewById(R.id.device_list);
            assertEquals(1, list.getChildCount());
            View row = list.getChildAt(0);
            assertEquals(UAS_ID, ((TextView) row.findViewById(R.id.aircraftName)).getText().toString());

            row.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            TextView uasId = activity.findViewById(R.id.infoUasId1);
            assertTrue(uasId.isShown());
            assertEquals("UAS ID: " + UAS_ID, uasId.getText().toString());
            assertEquals("Latitude: 22.5431234", ((TextView) activity.findViewById(R.id.lat)).getText().toString());
        }
    }

    /** A 25-byte Remote ID message with its header byte written. */
    private static ByteBuffer message(int header) {
        return ByteBuffer.allocate(25).order(ByteOrder.LITTLE_ENDIAN).put((byte) header);
    }

    /** One legacy advertisement: service data of UUID 0xFFFA, app code 0x0D, counter, message. */
    private static ScanResult result(BluetoothAdapter adapter, int counter, ByteBuffer message) {
        byte[] ad = new byte[31];
        ad[0] = 30;
        ad[1] = 0x16;
        ad[2] = (byte) 0xFA;
        ad[3] = (byte) 0xFF;
        ad[4] = 0x0D;
        ad[5] = (byte) counter;
        System.arraycopy(message.array(), 0, ad, 6, 25);
        return new ScanResult(adapter.getRemoteDevice("60:60:1F:12:34:56"), ScanRecord.parseFromBytes(ad), -58, counter);
    }
}
