package com.sj.baselibrary.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.sj.baselibrary.R;
import com.valdelix.baselibrary.model.PlayInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.AppHost;
import standin.AppTestRunner;
import standin.aircraft.StandInAircraft;

/** The debug Wi-Fi channel dialog on a Hisi board: the channel read and set, the fan on while open and off on dismiss. */
@RunWith(AppTestRunner.class)
public class WifiChannelDialogTest {

    /** Type reply of a Hisi camera board: aa ff, maker 2, chip 1, band 0, resolution 0, 0, UDP, 25 fps, id 1. */
    private static final String HISI_BOARD = "aaff0201000000011900" + "01";

    private static int count(StandInAircraft aircraft, int from, int command, int value) {
        List<byte[]> frames = aircraft.received();
        int n = 0;
        for (byte[] f : frames.subList(from, frames.size())) {
            if (command < 0 ? f.length == 0
                    : f.length >= 6 && (f[0] & 0xFF) == 0xFF && f[1] == 0x35 && f[4] == command && (f[5] & 0xFF) == value) {
                n++;
            }
        }
        return n;
    }

    /** The 5G channels the dialog shows selected. */
    private static String selected(WifiChannelDialog dialog) {
        RecyclerView list = dialog.getView().findViewById(R.id.recycler_view_right);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.tv_content);
            if (t.getCurrentTextColor() == Color.parseColor("#59B3F9")) out.append(t.getText());
        }
        return out.toString();
    }

    private static WifiChannelDialog open(FragmentActivity screen) {
        WifiChannelDialog dialog = new WifiChannelDialog();
        dialog.show(screen.getSupportFragmentManager(), "WifiChannelDialog");
        screen.getSupportFragmentManager().executePendingTransactions();
        return dialog;
    }

    @Test
    public void channelIsReadAndSetAndTheFanRunsWhileOpen() throws Exception {
        try (StandInAircraft aircraft = new StandInAircraft(HISI_BOARD)) {
            aircraft.start();
            AppHost.grantPermissions();
            FragmentActivity screen = (FragmentActivity) AppHost.launch().get();
            AppHost.joinWifi();
            assertTrue("Hisi board", AppHost.pumpUntil(6000, PlayInfo::isHisi));

            WifiChannelDialog dialog = open(screen);
            assertTrue("channel read", AppHost.pumpUntil(3000, () -> "149".equals(selected(dialog))));

            // The fan command is a blank literal: what reaches the aircraft is an empty datagram.
            int before = aircraft.received().size();
            dialog.getView().findViewById(R.id.btn_open_fan).performClick();
            assertEquals(screen.getString(R.string.风扇已打开), String.valueOf(ShadowToast.getTextOfLatestToast()));
            assertTrue("fan on sent", AppHost.pumpUntil(2000, () -> count(aircraft, before, -1, 0) == 1));

            // Picking 153 sets it on the board, which acknowledges.
            int beforePick = aircraft.received().size();
            RecyclerView list = dialog.getView().findViewById(R.id.recycler_view_right);
            list.findViewHolderForAdapterPosition(1).itemView.performClick();
            assertTrue("set acknowledged", AppHost.pumpUntil(3000, () -> "设置信道成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
            assertTrue(count(aircraft, beforePick, 0x4B, 153) > 0);

            int beforeClose = aircraft.received().size();
            dialog.getView().findViewById(R.id.btn_close).performClick();
            assertEquals(screen.getString(R.string.风扇已关闭), String.valueOf(ShadowToast.getTextOfLatestToast()));
            assertTrue("fan off sent", AppHost.pumpUntil(2000, () -> count(aircraft, beforeClose, -1, 0) == 1));

            // Opened again, the dialog reads the new channel back.
            WifiChannelDialog again = open(screen);
            assertTrue("new channel read", AppHost.pumpUntil(3000, () -> "153".equals(selected(again))));
        }
    }
}
