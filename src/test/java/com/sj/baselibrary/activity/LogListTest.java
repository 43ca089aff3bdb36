/*
 * The log lists WelcomeActivity opens: SJLogListActivity on a long press, RCLogListActivity
 * after six quick taps; both list the log files the app wrote and delete the picked ones.
 */
package com.sj.baselibrary.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sj.baselibrary.R;
import com.valdelix.baselibrary.activity.RCLogListActivity;
import com.valdelix.baselibrary.base.BaseApplication;
import com.valdelix.baselibrary.log.LogManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.io.File;

import standin.AppHost;
import standin.AppTestRunner;
import standin.aircraft.StandInAircraft;

@RunWith(AppTestRunner.class)
public class LogListTest {

    /** The list the welcome screen started, as Android starts it. */
    private static Activity opened(Activity welcome, Class<? extends Activity> type) {
        Intent intent = shadowOf(welcome).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        Activity list = Robolectric.buildActivity(type, intent).setup().get();
        AppHost.pump(200);
        return list;
    }

    /** Picks the first file with that suffix and deletes it: gone from disk and list. */
    private static void delete(Activity list, String suffix) {
        RecyclerView rows = list.findViewById(R.id.content_pv);
        File picked = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            CheckedTextView row = (CheckedTextView) rows.getChildAt(i);
            String name = row.getText().toString().split("  ")[0];
            if (picked == null && name.endsWith(suffix)) {
                row.performClick();
                picked = new File(LogManager.getInstance().getCurrentFile().getParentFile(), name);
            }
        }
        assertTrue(picked != null && picked.exists());
        list.findViewById(R.id.delete_btn).performClick();
        AppHost.pump(200);
        String gone = picked.getName() + "  ";
        assertFalse(picked.exists() || AppHost.texts(list).stream().anyMatch(t -> t.startsWith(gone)));
    }

    @Test
    public void longPressListsTheAppAndBinaryLogsAndDeletesThePickedOne() throws Exception {
        try (StandInAircraft aircraft = new StandInAircraft("HI2K")) {
            aircraft.start();
            AppHost.grantPermissions();
            Activity welcome = AppHost.launch().get();
            AppHost.joinWifi();
            // once the aircraft is found SJBinUtils opens its binary log
            assertTrue(AppHost.pumpUntil(5000, () -> BaseApplication.getInstance().hasDevice()));
            welcome.findViewById(R.id.content_layout).performLongClick();
            Activity list = opened(welcome, SJLogListActivity.class);
            String texts = AppHost.texts(list).toString(); // LogManager's .db, LogCusUtils' .txt, SJBinUtils' .bin
            assertTrue(texts, texts.contains(".db  ") && texts.contains(".txt  ") && texts.contains(".bin  "));
            delete(list, ".txt");
        }
    }

    @Test
    public void sixTapsListTheRemoteLogsAndDeleteThePickedOne() throws Exception {
        AppHost.grantPermissions();
        Activity welcome = AppHost.launch().get();
        View background = welcome.findViewById(R.id.content_layout);
        for (int i = 0; i < 6; i++) {
            background.performClick();
            AppHost.pump(60);
        }
        delete(opened(welcome, RCLogListActivity.class), ".db");
    }
}
