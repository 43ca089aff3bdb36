/*
 * The video editor's jobs on MP4 files the test makes in the save path: the list shows the .mp4
 * files, one picked video is trimmed between the marks, two picked videos are joined, and with no
 * pick the clip button does nothing. The videos are real H.264 (16x16 grey I_PCM key frames, two
 * a second) muxed with org.mp4parser; the same library measures the results.
 */
package com.valdelix.macrochip.sj.gps.pro.videoEdit;

import standin.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valdelix.macrochip.sj.gps.pro.R;
import com.valdelix.macrochip.sj.gps.pro.app.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mp4parser.muxer.MemoryDataSourceImpl;
import org.mp4parser.muxer.Movie;
import org.mp4parser.muxer.Track;
import org.mp4parser.muxer.builder.DefaultMp4Builder;
import org.mp4parser.muxer.container.mp4.MovieCreator;
import org.mp4parser.muxer.tracks.h264.H264TrackImpl;
import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Each test writes real MP4 files into MyApplication.SAVE_PATH, opens the editor, drives it with
 * touches and polling, then reads the output back with mp4parser.
 */
@RunWith(AppTestRunner.class)
public class VideoEditActivityTest {

    @Before
    public void setUp() {
        // As WelcomeActivity does before it opens the editor; the folder is new for each test.
        MyApplication.getInstance().initMainSaveFilePath();
        // The folder is created when missing, since makeMp4 writes straight into it.
        new File(MyApplication.SAVE_PATH).mkdirs();
    }

    @Test
    public void listShowsTheMp4FilesOfTheSavePath() throws Exception {
        // Two .mp4 files that differ in letter case, plus a .txt file that the list must leave
        // out.
        makeMp4("Trip.MP4", 4);
        makeMp4("lake.mp4", 4);
        assertTrue(new File(MyApplication.SAVE_PATH, "notes.txt").createNewFile());

        // open(2) waits for exactly two rows; if the .txt file were listed the count would be 3
        // and the wait would time out.
        VideoEditActivity activity = open(2);

        List<String> names = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            names.add(((TextView) row(activity, i).findViewById(R.id.name_tv)).getText().toString());
        }
        // Sorting keeps the check independent of row order; names are expected lowercase without
        // extension, so "Trip.MP4" shows as "trip".
        Collections.sort(names);
        assertEquals(Arrays.asList("lake", "trip"), names);
    }

    @Test
    public void onePickedVideoIsTrimmedBetweenTheMarks() throws Exception {
        // 8 frames at two a second make a 4000 ms video, the same length given to the VideoView
        // below.
        File video = makeMp4("trip.mp4", 8);
        VideoEditActivity activity = open(1);

        // Clicking the only row picks that video.
        row(activity, 0).performClick();
        // Robolectric's VideoView plays nothing: it is told the length and reports it prepared.
        shadowOf(activity.videoVv).setDuration(4000);
        shadowOf(activity.videoVv).getOnPreparedListener().onPrepared(null);
        // The trim bar's end mark must take the prepared length, 4000 ms.
        assertEquals(4000, activity.editProgressView.getEndMsec());
        // The left handle moves right by a quarter of the strip and the right handle left by a
        // quarter, leaving the middle half: 1000 to 3000 ms of 4000, a 2000 ms clip.
        drag(activity, R.id.left_btn, 0.25f);
        drag(activity, R.id.right_btn, -0.25f);
        tap(activity.clippingBtn);

        File clip = waitForFile("_clip_");
        // The source still lasts 4000 ms, so the trim writes a new file rather than changing the
        // source.
        assertEquals(4000, durationMs(video));
        assertEquals(2000, durationMs(clip));
    }

    @Test
    public void twoPickedVideosAreJoinedIntoOne() throws Exception {
        // 4 and 6 frames at two a second last 2000 and 3000 ms, so the joined file should last
        // 5000 ms.
        makeMp4("a.mp4", 4);
        makeMp4("b.mp4", 6);
        VideoEditActivity activity = open(2);

        // Picking the second row is enough to start the join; no button is pressed.
        row(activity, 0).performClick();
        row(activity, 1).performClick();

        assertEquals(5000, durationMs(waitForFile("merge_")));
    }

    @Test
    public void withNoPickTheClipButtonDoesNothing() throws Exception {
        makeMp4("trip.mp4", 4);
        VideoEditActivity activity = open(1);

        // With nothing picked, the tap and 300 ms of idling must leave the button disabled and
        // write no file, so only the source .mp4 remains.
        tap(activity.clippingBtn);
        idle(300);

        assertFalse(activity.clippingBtn.isEnabled());
        assertEquals(1, new File(MyApplication.SAVE_PATH).list((dir, name) -> name.endsWith(".mp4")).length);
    }

    /**
     * Polls up to 10 s until the list holds exactly files rows, so rows added after setup returns
     * are still awaited.
     */
    private static VideoEditActivity open(int files) {
        final VideoEditActivity activity = Robolectric.buildActivity(VideoEditActivity.class).setup().get();
        waitFor(() -> activity.videoRv.getAdapter().getItemCount() == files);
        return activity;
    }

    private static View row(VideoEditActivity activity, int position) {
        RecyclerView list = activity.videoRv;
        // Measuring and laying out the list at 1000x2000 makes it bind view holders; without a
        // layout findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Drags a handle of the trim bar by a share of the strip it travels on.
     */
    private static void drag(VideoEditActivity activity, int handleId, float share) {
        // A 1000x100 layout gives the bar and its handles real widths and positions.
        View bar = activity.editProgressView;
        bar.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 1000, 100);
        View handle = bar.findViewById(handleId);
        // The strip is the distance the handles can travel: the bar's 1000 px minus both handle
        // widths. Example: with 100 px handles the strip is 800 px, and a share of 0.25 moves a
        // handle 200 px.
        int strip = bar.getWidth() - bar.findViewById(R.id.left_btn).getWidth() - bar.findViewById(R.id.right_btn).getWidth();
        // Coordinates are in the handle's own space: the down is at x 500 and the move and up are
        // offset by share*strip, rightward for a positive share and leftward for a negative one.
        touch(handle, MotionEvent.ACTION_DOWN, 500);
        touch(handle, MotionEvent.ACTION_MOVE, 500 + share * strip);
        touch(handle, MotionEvent.ACTION_UP, 500 + share * strip);
    }

    private static void tap(View view) {
        // Down and up at the same point make a tap; idle(0) then runs the click that View posts on
        // the up.
        touch(view, MotionEvent.ACTION_DOWN, 1);
        touch(view, MotionEvent.ACTION_UP, 1);
        idle(0);
    }

    private static void touch(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same instant, y is fixed at 1 and no meta keys are set.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, 1, 0);
        view.dispatchTouchEvent(event);
        // The event goes back to MotionEvent's pool once dispatched.
        event.recycle();
    }

    private static File waitForFile(String part) {
        // A one-element array lets the lambda keep the match across polls.
        final File[] found = new File[1];
        waitFor(() -> {
            // The whole folder is rescanned on each poll; when several names match, the last one
            // listed is kept.
            for (File file : new File(MyApplication.SAVE_PATH).listFiles()) {
                if (file.getName().contains(part)) {
                    found[0] = file;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static void waitFor(BooleanSupplier done) {
        // The limit is 10 s of wall-clock time; once it passes the assert fails with "timed out".
        long end = System.currentTimeMillis() + 10000;
        // Each round idles the main looper and sleeps 20 ms so background work can progress.
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle(20);
        }
    }

    private static void idle(long millis) {
        // Idling both before and after the sleep runs what was already queued and what other
        // threads posted during it.
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // An interrupt becomes a test failure rather than being ignored.
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static long durationMs(File file) throws IOException {
        Movie movie = MovieCreator.build(file.getAbsolutePath());
        Track track = movie.getTracks().get(0);
        // Track ticks times 1000 over the timescale gives milliseconds: 8 samples of one tick at
        // timescale 2 give 8*1000/2 = 4000.
        long duration = track.getDuration() * 1000 / track.getTrackMetaData().getTimescale();
        track.close();
        return duration;
    }

    /**
     * An H.264 video of 16x16 grey key frames (I_PCM), two a second, muxed into the save path.
     */
    private static File makeMp4(String name, int frames) throws IOException {
        // An H.264 byte stream with start codes is built in memory, then parsed by H264TrackImpl.
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Baseline SPS (one macroblock, picture order type 2) and PPS (CAVLC, deblocking control).
        nal(stream, 0x67, new Bits().u(8, 66).u(8, 0).u(8, 10).ue(0).ue(0).ue(2).ue(1).u(1, 0).ue(0).ue(0).u(4, 0b1100).trailing());
        // Each field is written with u for fixed-width bits or ue/se for Exp-Golomb codes;
        // trailing() adds the stop bit and the padding.
        nal(stream, 0x68, new Bits().ue(0).ue(0).u(2, 0).ue(0).ue(0).ue(0).u(3, 0).se(0).se(0).se(0).u(3, 0b100).trailing());
        // Each frame is an access unit delimiter followed by one key-frame slice, which gives one
        // sample per frame.
        for (int i = 0; i < frames; i++) {
            nal(stream, 0x09, new byte[]{0x10}); // access unit delimiter: one frame per sample
            // The value i % 2 alternates 0 and 1 from frame to frame; align() pads to a byte
            // boundary because PCM samples must start on one.
            Bits slice = new Bits().ue(0).ue(7).ue(0).u(4, 0).ue(i % 2).u(2, 0).se(0).ue(1).ue(25).align();
            // 384 bytes make one 16x16 macroblock in 4:2:0: 256 luma and 128 chroma samples of 8
            // bits each, all at the mid value 0x80.
            for (int j = 0; j < 384; j++) {
                slice.u(8, 0x80);
            }
            nal(stream, 0x65, slice.trailing());
        }
        Movie movie = new Movie();
        // Timescale 2 with a frame tick of 1 gives each sample half a second, hence two frames a
        // second.
        movie.addTrack(new H264TrackImpl(new MemoryDataSourceImpl(stream.toByteArray()), "eng", 2, 1));
        File file = new File(MyApplication.SAVE_PATH, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The MP4 container is written through the file's channel; try-with-resources closes
            // the stream afterwards.
            new DefaultMp4Builder().build(movie).writeContainer(out.getChannel());
        }
        return file;
    }

    private static void nal(ByteArrayOutputStream stream, int header, byte[] payload) {
        // The four-byte start code 00 00 00 01 goes before the header byte.
        stream.write(0);
        stream.write(0);
        stream.write(0);
        stream.write(1);
        stream.write(header);
        // Emulation prevention: after two zero bytes, a payload byte from 0 to 3 gets a 0x03
        // written before it, so the payload never forms a start code. Example: 00 00 01 becomes 00
        // 00 03 01.
        int zeros = 0;
        for (byte b : payload) {
            if (zeros == 2 && (b & 0xff) <= 3) {
                stream.write(3);
                // The run of zeros restarts after the inserted byte, since the 0x03 breaks it.
                zeros = 0;
            }
            stream.write(b);
            // Counts consecutive zero bytes taken from the payload; any other byte resets the
            // count.
            zeros = b == 0 ? zeros + 1 : 0;
        }
    }

    /**
     * Bit writer with the Exp-Golomb codes of H.264.
     */
    private static class Bits {
        /**
         * out holds finished bytes; current holds the bits of the partial byte and count how many
         * of its 8 are filled, always 0 to 7 between calls.
         */
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        int current;
        int count;

        Bits u(int bits, int value) {
            // Writes the low bits of value from the most significant down; each full byte is
            // flushed and the partial byte reset.
            for (int i = bits - 1; i >= 0; i--) {
                current = current << 1 | (value >> i & 1);
                if (++count == 8) {
                    out.write(current);
                    current = 0;
                    count = 0;
                }
            }
            return this;
        }

        Bits ue(int value) {
            // length is the bit length of value+1; ue writes length-1 zeros, then value+1 in
            // length bits. Example: 0 gives "1", and 2 gives "0" then 3 in two bits, "011".
            int length = 32 - Integer.numberOfLeadingZeros(value + 1);
            return u(length - 1, 0).u(length, value + 1);
        }

        Bits se(int value) {
            // Maps signed to unsigned as H.264 does (0 to 0, 1 to 1, -1 to 2), then writes the ue
            // code.
            return ue(value <= 0 ? -2 * value : 2 * value - 1);
        }

        Bits align() {
            // Pads with zero bits up to the next byte boundary and does nothing when already
            // aligned.
            while (count != 0) {
                u(1, 0);
            }
            return this;
        }

        byte[] trailing() {
            // Writes a 1 stop bit and zero padding, then returns every byte written; it is called
            // last, after all fields.
            return u(1, 1).align().out.toByteArray();
        }
    }
}
