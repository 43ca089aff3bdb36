/*
 * Jobs of the album over USB, as on an aircraft plugged in through its USB accessory:
 * the album screen lists the aircraft's videos with thumbnails, a picked video downloads to the
 * save path with progress, and a delete removes it on the aircraft; and on a Hisi camera board
 * over Wi-Fi, where the camera's own file commands list the videos page by page.
 */
package com.bravetra.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravetra.R;
import com.bravetra.entity.AlbumBean;
import com.bravetra.entity.Setting;
import com.bravetra.fragment.RemoteVideoFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valdelix.baselibrary.base.BaseApplication;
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
import java.util.Set;
import java.util.TreeSet;

import standin.AppHost;
import standin.AppTestRunner;
import standin.aircraft.AircraftAlbum;
import standin.aircraft.AircraftUsb;
import standin.aircraft.StandInAircraft;

/**
 * The USB tests reach the aircraft only through the USB accessory; the Hisi test joins over Wi-Fi,
 * with the album attached to the aircraft itself and no FTP server.
 */
@RunWith(AppTestRunner.class)
public class MediaActivityUsbTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /** Type reply of a Hisi camera board: aa ff, maker 2, chip 1, band 0, resolution 0, 0, UDP, 25 fps, id 1. */
    private static final String HISI_BOARD = "aaff0201000000011900" + "01";
    /**
     * aircraft is set only by the Hisi test, usb only by the USB tests, and media by openAlbum in
     * every test.
     */
    private StandInAircraft aircraft;
    private AircraftAlbum album;
    private AircraftUsb usb;
    private File save;
    private MediaActivity media;

    /**
     * No aircraft is joined here, because each test makes its own connection.
     */
    @Before
    public void permissions() throws Exception {
        AppHost.grantPermissions();
        // The aircraft's config turns the remote album on once it is identified (statics outlive a test).
        Setting.getInstance().showRemoteAlbum(false);
        save = tmp.newFolder("save");
    }

    @After
    public void unplug() {
        // Either one can be null, depending on which test ran.
        if (usb != null) {
            usb.close();
        }
        if (aircraft != null) {
            aircraft.close();
        }
    }

    private void openAlbum() {
        media = Robolectric.buildActivity(MediaActivity.class, MediaActivity.intent(AppHost.app(), save.getPath())).setup().get();
    }

    /** Plugs in an aircraft with three videos by USB only and opens the album as the flight screens do. */
    private void openOverUsb() throws Exception {
        // Three sample videos on a fresh card folder.
        album = AircraftAlbum.withSamples(tmp.newFolder("sd"), 3, 0, 100_000);
        // The aircraft is given to AircraftUsb and never started on Wi-Fi, so USB is the only way
        // the app can identify it.
        usb = new AircraftUsb(new StandInAircraft("HI2K"), album);
        usb.plugIn();
        assertTrue("identified over USB", AppHost.pumpUntil(6000, Setting::isShowRemoteAlbum));
        // Checks that the app took the USB path for this connection.
        assertTrue(BaseApplication.getInstance().isUsbConnection());
        openAlbum();
        // The name list is read 6 s after the request, then each thumbnail in turn.
        RecyclerView grid = media.findViewById(R.id.content_rv);
        // The 12 s covers the 6 s delay plus the thumbnails; the wait also needs every bean's
        // isClick to be true, and not just three rows.
        assertTrue("listed", AppHost.pumpUntil(12000, () -> grid.getChildCount() == 3
                && RemoteVideoFragment.getAlbumBeans().stream().allMatch(AlbumBean::isClick)));
    }

    /**
     * No wait is needed here: openOverUsb has already waited for all three rows.
     */
    private Activity pick(int position) {
        RecyclerView grid = media.findViewById(R.id.content_rv);
        grid.getChildAt(position).performClick();
        Intent started = shadowOf(media).getNextStartedActivity();
        return Robolectric.buildActivity(RemoteShowVideoActivity.class, started).setup().get();
    }

    /**
     * A TreeSet makes the check ignore the order of the beans, which these USB tests never assert.
     */
    private static Set<String> titles() {
        Set<String> titles = new TreeSet<>();
        for (AlbumBean bean : RemoteVideoFragment.getAlbumBeans()) {
            titles.add(bean.getTitleTime());
        }
        return titles;
    }

    @Test
    public void listsVideosWithThumbnailsOverUsb() throws Exception {
        openOverUsb();
        // Titles are the file names without ".MP4".
        assertEquals(Set.of("V0001", "V0002", "V0003"), titles());
        for (AlbumBean bean : RemoteVideoFragment.getAlbumBeans()) {
            // inJustDecodeBounds reads only the image size, without decoding its pixels.
            BitmapFactory.Options size = new BitmapFactory.Options();
            size.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(bean.getThumbnail().getPath(), size);
            // Every thumbnail must be 160 pixels wide; the title in the message shows which one
            // failed.
            assertEquals(bean.getTitleTime(), 160, size.outWidth);
            // Nothing has been downloaded yet.
            assertFalse(bean.isDownload());
        }
        assertEquals(3, ((RecyclerView) media.findViewById(R.id.content_rv)).getAdapter().getItemCount());
    }

    @Test
    public void pickedVideoDownloadsWithProgressOverUsb() throws Exception {
        openOverUsb();
        Activity show = pick(0);
        // The file name is built from the picked bean's title, because this test fixes no order
        // for the list.
        String name = RemoteVideoFragment.getAlbumBeans().get(0).getTitleTime() + ".MP4";
        TextView progress = show.findViewById(R.id.show_video_progress);
        List<String> seen = new ArrayList<>();
        progress.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            public void afterTextChanged(Editable s) {
                seen.add(s.toString());
            }
        });
        show.findViewById(R.id.show_video_download).performClick();
        assertTrue(AppHost.pumpUntil(5000, () -> "Downloaded".contentEquals(progress.getText())));
        assertArrayEquals(Files.readAllBytes(new File(album.root(), "video/" + name).toPath()),
                Files.readAllBytes(new File(save, name).toPath()));
        // 0 %, then one step per 16 KiB frame up to 100 %, then done.
        assertEquals(List.of("Downloading 0%", "Downloading 16%", "Downloading 32%", "Downloading 49%",
                "Downloading 65%", "Downloading 81%", "Downloading 98%", "Downloading 100%"),
                seen.subList(0, seen.indexOf("Downloaded")));
        // The bean is marked as downloaded and the button is turned off, so the same video cannot
        // be downloaded a second time.
        assertTrue(RemoteVideoFragment.getAlbumBeans().get(0).isDownload());
        assertFalse(show.findViewById(R.id.show_video_download).isEnabled());
    }

    @Test
    public void deleteRemovesVideoOnAircraftOverUsb() throws Exception {
        openOverUsb();
        // Row 1 and bean 1 are taken to be the same video, so the title read next names the video
        // being deleted.
        Activity show = pick(1);
        String title = RemoteVideoFragment.getAlbumBeans().get(1).getTitleTime();
        show.findViewById(R.id.show_video_delete).performClick();
        // The wait is on the card side: the delete must reach the aircraft over USB.
        assertTrue(AppHost.pumpUntil(3000, () -> album.videoNames().size() == 2));
        assertFalse(album.videoNames().contains("video/" + title + ".MP4"));
        assertFalse(new File(album.root(), "video/" + title + ".thm").exists());
        // The app's list drops the video as well.
        assertEquals(2, RemoteVideoFragment.getAlbumBeans().size());
        assertFalse(titles().contains(title));
    }

    @Test
    public void hisiCameraListsVideosPageByPageWithThumbnails() throws Exception {
        album = AircraftAlbum.withSamples(tmp.newFolder("sd"), 30, 0, 1000);
        // The aircraft answers with the Hisi type reply, and setAlbum hands it the album before
        // start, so the album is served through the camera's own file commands.
        aircraft = new StandInAircraft(HISI_BOARD);
        aircraft.setAlbum(album);
        aircraft.start();
        AppHost.joinWifi();
        assertTrue("identified", AppHost.pumpUntil(6000, Setting::isShowRemoteAlbum));
        // The board type taken from that reply must make PlayInfo report a Hisi board.
        assertTrue("Hisi board", PlayInfo.isHisi());
        openAlbum();
        // As over FTP, the first page holds 24 of the 30 videos.
        assertTrue(AppHost.pumpUntil(10000, () -> RemoteVideoFragment.getAlbumBeans().size() == 24));
        SmartRefreshLayout refresh = media.findViewById(R.id.refreshLayout);
        // Here the result of autoLoadMore is not checked; the wait below shows whether the last 6
        // arrived.
        refresh.autoLoadMore();
        assertTrue(AppHost.pumpUntil(10000, () -> RemoteVideoFragment.getAlbumBeans().size() == 30));
        List<String> names = new ArrayList<>();
        for (AlbumBean bean : RemoteVideoFragment.getAlbumBeans()) {
            names.add(bean.getFtpName());
            String base = bean.getFtpName().replace(".MP4", ".thm");
            assertArrayEquals(Files.readAllBytes(new File(album.root(), "video/" + base).toPath()),
                    Files.readAllBytes(bean.getThumbnail().toPath()));
        }
        // Expected order is V0030 down to V0001, newest first, the same as over FTP.
        List<String> newestFirst = new ArrayList<>();
        for (int i = 30; i >= 1; i--) {
            newestFirst.add(String.format("V%04d.MP4", i));
        }
        assertEquals(newestFirst, names);
    }
}
