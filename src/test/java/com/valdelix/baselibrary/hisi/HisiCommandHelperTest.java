/*
 * Camera commands reach the aircraft as FF 35 19 0A cmd frames (HisiCommandHelper, parameters in
 * each command's widths) or FF 53 54 frames (WifiCommandHelper), whose checks tell them apart.
 */
package com.valdelix.baselibrary.hisi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valdelix.baselibrary.helper.WifiCommandHelper;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Calendar;
import java.util.HexFormat;
import java.util.List;
import java.util.stream.Collectors;

import standin.AppHost;
import standin.AppTestRunner;
import standin.aircraft.StandInAircraft;

@RunWith(AppTestRunner.class)
public class HisiCommandHelperTest {

    @Test
    public void commandsReachTheAircraftInTheirFrames() throws Exception {
        try (StandInAircraft aircraft = new StandInAircraft("HI2K")) {
            aircraft.start();
            AppHost.joinWifi();
            assertTrue(AppHost.pumpUntil(5000, () -> !aircraft.received().isEmpty()));

            HisiCommandHelper.setWb(2, 0xFF000304);          // mode byte, value 4 bytes big-endian
            HisiCommandHelper.setTimeLag(0x10102);           // low 16 bits, high byte first
            HisiCommandHelper.deleteFile("a.jpg");           // the name's bytes
            HisiCommandHelper.sendSystemTime();              // 7 fields, 4 bytes little-endian each
            WifiCommandHelper.set4g(1);
            WifiCommandHelper.set4gLicence(new byte[]{1, 2, 3});
            int year = Calendar.getInstance().get(Calendar.YEAR);
            List<String> expected = List.of("ff35190a0702ff000304", "ff35190a3a0102",
                    "ff35190a29612e6a7067",
                    String.format("ff35190a03%02x%02x0000", year & 0xFF, year >> 8),
                    "ff53547801", "ff53548002010203");
            AppHost.pumpUntil(3000, () -> sent(aircraft).containsAll(expected));
            assertTrue(sent(aircraft).toString(), sent(aircraft).containsAll(expected));
        }
    }

    @Test
    public void checksTellFrameFamiliesApart() {
        String[] frames = {"ff35190a07", "ff35190aa1", "ff53547801", "ff53540aa1", "ff3519"};
        String[] families = {"3519", "3519 target", "5354", "5354", ""};
        for (int i = 0; i < frames.length; i++) {
            byte[] frame = HexFormat.of().parseHex(frames[i]);
            String family = (WifiCommandHelper.checkFF3519(frame) ? "3519" : "")
                    + (WifiCommandHelper.checkFF5354(frame) ? "5354" : "")
                    + (WifiCommandHelper.isTargetData(frame) ? " target" : "");
            assertEquals(frames[i], families[i], family);
        }
    }

    /** The frames the aircraft took, in hex, a time frame cut after its year. */
    private static List<String> sent(StandInAircraft aircraft) {
        return aircraft.received().stream().map(HexFormat.of()::formatHex)
                .map(s -> s.startsWith("ff35190a03") && s.length() == 66 ? s.substring(0, 18) : s)
                .collect(Collectors.toList());
    }
}
