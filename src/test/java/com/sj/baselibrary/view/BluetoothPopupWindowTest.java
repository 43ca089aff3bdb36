/*
 * Job: the Remote-ID panel of the HACK_FLY flight screen shows the aircraft's UAS and operator IDs
 * from its 0xAE frame, and an operator ID entered goes to the aircraft as 0x68 0x20 with its CRC-16
 * and XOR, then the aircraft's echo of it confirms the save.
 */
package com.sj.baselibrary.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sj.baselibrary.R;
import com.sj.baselibrary.base.SJBaseApplication;
import com.valdelix.macrochip.mode.HyAEBean;
import com.valdelix.macrochip.sj.gps.pro.activity.ControlHyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import standin.AppHost;
import standin.AppTestRunner;
import standin.aircraft.StandInAircraft;
import standin.codec.BeanCodec;

@RunWith(AppTestRunner.class)
public class BluetoothPopupWindowTest {

    /**
     * Every assertion on the labels uses trim, which also strips the zero padding of the 20-byte
     * ID fields, because String.trim removes each char up to U+0020.
     */
    @Test
    public void panelShowsIdsAndSendsOperatorIdWithCheckBytes() throws Exception {
        try (StandInAircraft aircraft = new StandInAircraft("HI2K")) {
            aircraft.start();
            AppHost.grantPermissions();
            AppHost.joinWifi();
            ActivityController<ControlHyActivity> controller = Robolectric.buildActivity(ControlHyActivity.class).setup();
            // The screen's link comes up asynchronously over Wi-Fi, so the test pumps until it
            // does.
            assertTrue(AppHost.pumpUntil(5000, () -> SJBaseApplication.getInstance().isConnected()));

            // Clicking the remote-control layout opens the Remote-ID panel as a PopupWindow, which
            // the application shadow records.
            controller.get().findViewById(com.valdelix.macrochip.sj.gps.pro.R.id.layout_remote_control).performClick();
            PopupWindow popup = shadowOf(AppHost.app()).getLatestPopupWindow();
            assertTrue(popup.isShowing());
            TextView droneId = popup.getContentView().findViewById(R.id.droneID);
            TextView operatorId = popup.getContentView().findViewById(R.id.rcID);
            // Labels fill only once this 0xAE frame is decoded, hence the wait on the next line.
            aircraft.sendToApp(BeanCodec.frame(0xAE, ids("1596F35012345678", "OLD-OPERATOR")));
            assertTrue(AppHost.pumpUntil(3000, () -> droneId.getText().toString().trim().equals("1596F35012345678")));
            assertEquals("OLD-OPERATOR", operatorId.getText().toString().trim());

            String entered = "FIN87astrdge12k8a1b2"; // typed with a 21st character, which the field drops
            ((EditText) popup.getContentView().findViewById(R.id.operator_id)).setText(entered + "X");
            popup.getContentView().findViewById(R.id.btnSaveOperatorID).performClick();
            byte[] sent = lastFrame(aircraft, 0x20);
            // The 20 typed characters fill the ID field exactly, so copyOf adds no padding here.
            byte[] id = Arrays.copyOf(entered.getBytes(StandardCharsets.US_ASCII), 20);
            assertEquals(28, sent.length);
            // 0x18 is 24.
            assertArrayEquals(new byte[]{0x68, 0x20, 0x18}, Arrays.copyOf(sent, 3));
            assertArrayEquals(id, Arrays.copyOfRange(sent, 3, 23));
            // The CRC covers the 20 ID bytes plus two zero bytes (copyOf pads to 22). It sits
            // little-endian, with the low byte at 25 and the high byte at 26.
            int crc = crcCcitt(Arrays.copyOf(id, 22));
            assertEquals(crc & 0xFF, sent[25] & 0xFF);
            assertEquals(crc >> 8, sent[26] & 0xFF);
            byte xor = 0;
            // The XOR covers every byte from 1 through 26, that is, all bytes after the 0x68
            // header up to and including the CRC.
            for (int i = 1; i < 27; i++) {
                xor ^= sent[i];
            }
            assertEquals(xor, sent[27]);

            // The saved ID is confirmed only by the aircraft echoing it in a new 0xAE frame. The
            // label change and the save toast follow that echo.
            aircraft.sendToApp(BeanCodec.frame(0xAE, ids("1596F35012345678", entered)));
            assertTrue(AppHost.pumpUntil(3000, () -> entered.equals(operatorId.getText().toString().trim())));
            assertEquals(AppHost.app().getString(R.string.save_success), ShadowToast.getTextOfLatestToast());
            controller.pause().stop().destroy();
        }
    }

    /**
     * Pads each ID with zero bytes to 20. For example, the 16-character UAS ID gets four zero
     * bytes at its end.
     */
    private static HyAEBean ids(String uasId, String operatorId) {
        HyAEBean bean = new HyAEBean();
        bean.uasid = Arrays.copyOf(uasId.getBytes(StandardCharsets.US_ASCII), 20);
        bean.oprid = Arrays.copyOf(operatorId.getBytes(StandardCharsets.US_ASCII), 20);
        return bean;
    }

    /** The latest 0x68 frame of the command the aircraft has received, waiting up to 2 s for one. */
    private static byte[] lastFrame(StandInAircraft aircraft, int command) {
        // A one-slot array lets the lambda store its result, since locals it captures must be
        // effectively final.
        byte[][] found = new byte[1][];
        assertTrue(AppHost.pumpUntil(2000, () -> {
            for (byte[] f : aircraft.received()) {
                // The length check guards the index reads. Later matches overwrite earlier ones,
                // so the newest frame of that command wins.
                if (f.length > 2 && f[0] == 0x68 && f[1] == command) {
                    found[0] = f;
                }
            }
            return found[0] != null;
        }));
        return found[0];
    }

    /** CRC-16/CCITT-FALSE: polynomial 0x1021, start 0xFFFF, most significant bit first. */
    private static int crcCcitt(byte[] bytes) {
        int crc = 0xFFFF;
        for (byte b : bytes) {
            // Each byte is XORed into the high half of the register, then shifted out bit by bit
            // over eight steps.
            crc ^= (b & 0xFF) << 8;
            for (int i = 0; i < 8; i++) {
                // Masking with 0xFFFF after each shift keeps the int at 16 bits, so crc >> 8
                // yields the high byte.
                crc = ((crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1) & 0xFFFF;
            }
        }
        return crc;
    }
}
