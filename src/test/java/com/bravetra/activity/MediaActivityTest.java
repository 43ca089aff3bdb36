/*
 * Jobs of the album, over FTP as a Wi-Fi aircraft serves its SD card: the album screen
 * the flight screens open lists the aircraft's videos page by page with thumbnails, a picked video
 * downloads to the save path with progress (a stalled one times out), a delete removes it on the
 * aircraft, and an album emptied on the aircraft shows the empty view after a refresh.
 */
package com.bravetra.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravetra.R;
import com.bravetra.entity.AlbumBean;
import com.bravetra.entity.Setting;
import com.bravetra.fragment.RemoteVideoFragment;
import com.bravetra.ftp.BaseFtpClient;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.valdelix.baselibrary.model.PlayInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import standin.AppHost;
import standin.AppTestRunner;
import standin.aircraft.AircraftAlbum;
import standin.aircraft.StandInAircraft;

/**
 * Each test brings up the aircraft on Wi-Fi, waits until the app has identified it, and only then
 * serves an album and opens the album screen.
 */
@RunWith(AppTestRunner.class)
public class MediaActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * aircraft answers the app's identification; album is the SD card it serves over FTP, made by
     * open in each test.
     */
    private StandInAircraft aircraft;
    private AircraftAlbum album;
    /**
     * The folder given to MediaActivity as the download target; it is new for each test, so a file
     * found in it came from that test.
     */
    private File save;

    @Before
    public void joinAircraft() throws Exception {
        // Started before the app joins Wi-Fi, so it is already answering when the app looks for
        // it.
        aircraft = new StandInAircraft("HI2K");
        aircraft.start();
        AppHost.grantPermissions();
        // The album button is there once the aircraft is known: its config turns the remote album
        // on (a new process starts with it off; Robolectric keeps statics between tests).
        Setting.getInstance().showRemoteAlbum(false);
        PlayInfo.chipMaker = 0; // not a Hisi board, whichever board an earlier test left there
        AppHost.joinWifi();
        // Waiting on isShowRemoteAlbum means the aircraft's config has reached the app; the reset
        // just above it makes sure this is a fresh change and not a value left over from an
        // earlier test.
        assertTrue("aircraft identified", AppHost.pumpUntil(10000, Setting::isShowRemoteAlbum));
        save = tmp.newFolder("save");
    }

    @After
    public void close() {
        aircraft.close();
        // album is still null when a test fails before open runs.
        if (album != null) {
            album.close();
        }
    }

    /** The album with that many sample videos served over FTP, opened as the flight screens do. */
    private MediaActivity open(int videos) throws Exception {
        // The card's root is the sd folder under the temporary root.
        album = AircraftAlbum.withSamples(new File(tmp.getRoot(), "sd"), videos, 0, 200_000);
        // The port the album's FTP server returns is written into the static BaseFtpClient.port,
        // which points the app's FTP client at this album.
        BaseFtpClient.port = album.startFtp(0);
        Intent intent = MediaActivity.intent(AppHost.app(), save.getPath());
        // setup() takes the activity through create, start and resume, so its fragment starts
        // loading right away.
        return Robolectric.buildActivity(MediaActivity.class, intent).setup().get();
    }

    /**
     * Names in the order the fragment holds them; the list is static, so it shows the last album
     * that was loaded.
     */
    private static List<String> listed() {
        List<String> names = new ArrayList<>();
        for (AlbumBean bean : RemoteVideoFragment.getAlbumBeans()) {
            names.add(bean.getFtpName());
        }
        return names;
    }

    /**
     * For example, aircraftVideos(30, 7) gives "V0030.MP4" down to "V0007.MP4", which is 24 names,
     * newest first; %04d pads each number to four digits.
     */
    private static List<String> aircraftVideos(int newest, int oldest) {
        List<String> names = new ArrayList<>();
        for (int i = newest; i >= oldest; i--) {
            names.add(String.format("V%04d.MP4", i));
        }
        return names;
    }

    /** Opens the first video from the grid, as a tap on it does. */
    private Activity pickFirst(MediaActivity media) {
        assertTrue(AppHost.pumpUntil(10000, () -> RemoteVideoFragment.getAlbumBeans().size() > 0));
        RecyclerView grid = media.findViewById(R.id.content_rv);
        // Child 0 is the first row shown, which is the newest video; with three videos that is
        // V0003.
        AppHost.pumpUntil(1000, () -> grid.getChildCount() > 0);
        grid.getChildAt(0).performClick();
        // Robolectric records the started intent instead of launching it, so the test builds the
        // video screen from that intent.
        Intent started = shadowOf(media).getNextStartedActivity();
        return Robolectric.buildActivity(RemoteShowVideoActivity.class, started).setup().get();
    }

    @Test
    public void listsVideosPageByPageWithThumbnails() throws Exception {
        MediaActivity media = open(30);
        // With 30 videos the first page holds 24, V0030 down to V0007.
        assertTrue(AppHost.pumpUntil(10000, () -> RemoteVideoFragment.getAlbumBeans().size() == 24));
        assertEquals(aircraftVideos(30, 7), listed());
        RecyclerView grid = media.findViewById(R.id.content_rv);
        assertEquals(24, grid.getAdapter().getItemCount());
        SmartRefreshLayout refresh = media.findViewById(R.id.refreshLayout);
        assertTrue(AppHost.pumpUntil(5000, refresh::autoLoadMore));   // once the refresh has settled
        assertTrue(AppHost.pumpUntil(5000, () -> RemoteVideoFragment.getAlbumBeans().size() == 30));
        assertEquals(aircraftVideos(30, 1), listed());
        // Once the last 6 have arrived there is nothing more to load, so a load-more does not
        // start again.
        assertFalse("load-more ends after the last page", refresh.autoLoadMore());
        // Each listed video's thumbnail must match, byte for byte, the .thm file next to it on the
        // card.
        for (AlbumBean bean : RemoteVideoFragment.getAlbumBeans()) {
            String base = bean.getFtpName().replace(".MP4", ".thm");
            assertArrayEquals(Files.readAllBytes(new File(album.root(), "video/" + base).toPath()),
                    Files.readAllBytes(bean.getThumbnail().toPath()));
        }
        assertEquals(View.GONE, media.findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void pickedVideoDownloadsToSavePathWithProgress() throws Exception {
        Activity show = pickFirst(open(3));
        TextView progress = show.findViewById(R.id.show_video_progress);
        List<String> seen = new ArrayList<>();
        // The watcher records every text the progress view shows, so the whole sequence can be
        // checked once the download is done.
        progress.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            public void afterTextChanged(Editable s) {
                seen.add(s.toString());
            }
        });
        show.findViewById(R.id.show_video_download).performClick();
        assertTrue(AppHost.pumpUntil(5000, () -> "Downloaded".contentEquals(progress.getText())));
        // The saved file must equal the card's V0003 byte for byte.
        assertArrayEquals(Files.readAllBytes(new File(album.root(), "video/V0003.MP4").toPath()),
                Files.readAllBytes(new File(save, "V0003.MP4").toPath()));
        // Rising percentages from 0 to 100, then done.
        int last = -1;
        // Only the texts before the first "Downloaded" are percentages.
        for (String text : seen.subList(0, seen.indexOf("Downloaded"))) {
            // A text that does not match the pattern stays whole, so parseInt throws and the test
            // fails.
            int percent = Integer.parseInt(text.replaceAll("Downloading (\\d+)%", "$1"));
            // Strictly rising: a percentage shown twice also fails.
            assertTrue(seen.toString(), percent > last);
            last = percent;
        }
        // More than 3 texts means at least one is shown besides "Downloading 0%", "Downloading
        // 100%" and "Downloaded".
        assertTrue(seen.toString(), seen.get(0).equals("Downloading 0%") && last == 100 && seen.size() > 3);
        assertTrue(RemoteVideoFragment.getAlbumBeans().get(0).isDownload());
        assertFalse(show.findViewById(R.id.show_video_download).isEnabled());
    }

    @Test
    public void stalledDownloadTimesOut() throws Exception {
        Activity show = pickFirst(open(3));
        // The album stops answering only after the listing and the screen are up, so it is just
        // the download that gets no reply.
        album.setAnswering(false);
        TextView progress = show.findViewById(R.id.show_video_progress);
        show.findViewById(R.id.show_video_download).performClick();
        // The 0% text appears on the click itself, before anything is pumped.
        assertEquals("Downloading 0%", progress.getText().toString());
        assertTrue(AppHost.pumpUntil(15000, () -> "Download timed out".contentEquals(progress.getText())));
        // A download that times out leaves no file in the save folder.
        assertFalse(new File(save, "V0003.MP4").exists());
        assertTrue("download can be tried again", show.findViewById(R.id.show_video_download).isEnabled());
    }

    @Test
    public void deleteRemovesVideoOnAircraft() throws Exception {
        Activity show = pickFirst(open(3));
        show.findViewById(R.id.show_video_delete).performClick();
        assertTrue(AppHost.pumpUntil(5000, () -> RemoteVideoFragment.getAlbumBeans().size() == 2));
        assertEquals(aircraftVideos(2, 1), listed());
        // The video is gone from the card, and so is its thumbnail on the next line.
        assertEquals(List.of("video/V0002.MP4", "video/V0001.MP4"), album.videoNames());
        assertFalse(new File(album.root(), "video/V0003.thm").exists());
        // The screen then moves on to the next video and shows its name without the extension.
        assertEquals("V0002", ((TextView) show.findViewById(R.id.show_video_title)).getText().toString());
    }

    @Test
    public void albumEmptiedOnAircraftShowsEmptyViewAfterRefresh() throws Exception {
        MediaActivity media = open(1);
        RecyclerView grid = media.findViewById(R.id.content_rv);
        SmartRefreshLayout refresh = media.findViewById(R.id.refreshLayout);
        // Waiting for the refresh to go idle as well lets the later autoRefresh start from None.
        assertTrue(AppHost.pumpUntil(10000, () -> grid.getAdapter().getItemCount() == 1
                && refresh.getState() == RefreshState.None));
        assertEquals(View.GONE, media.findViewById(R.id.empty_view).getVisibility());
        // Asserting each delete makes a file that could not be removed fail here and not later.
        for (File file : new File(album.root(), AircraftAlbum.VIDEO_DIRECTORY).listFiles()) {
            assertTrue(file.delete());
        }
        // Listings counted so far, so the wait below can see that a new one was served.
        int listed = album.listings();
        // autoRefresh returns true only if a refresh actually started.
        assertTrue(refresh.autoRefresh());
        // Seen from the aircraft: on a busy machine the listing can start and end within a pump.
        assertTrue("listed and ended", AppHost.pumpUntil(10000, () -> album.listings() > listed
                && refresh.getState() == RefreshState.None));
        assertEquals(0, grid.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, media.findViewById(R.id.empty_view).getVisibility());
    }
}
