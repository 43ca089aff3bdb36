/*
 * The video editor's file work, each job on its own thread, reporting to the editor's handler:
 * clipping cuts an MP4 between two times (9002), merge joins two MP4 files one after the other
 * (9004), createThumbnail writes six frames of a video as JPEGs for VideoEditView (9001). Cutting
 * and joining hand on to the MP4 muxer of org.mp4parser, so samples are copied, not re-encoded;
 * a cut starts on the key frame at or before the start time. SAVE_PATH is the editor's work folder
 * (".editTemp" inside the save path): the output is written there and then moved into the folder
 * above it, the one the editor lists, so a half-written file is never listed. The finished file is
 * the message's obj; a job that fails is logged and posts nothing.
 */
package com.valdelix.macrochip.sj.gps.pro.videoEdit;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;

import com.valdelix.baselibrary.utils.LogUtils;

import org.mp4parser.Container;
import org.mp4parser.muxer.Movie;
import org.mp4parser.muxer.Track;
import org.mp4parser.muxer.builder.DefaultMp4Builder;
import org.mp4parser.muxer.container.mp4.MovieCreator;
import org.mp4parser.muxer.tracks.AppendTrack;
import org.mp4parser.muxer.tracks.ClippedTrack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FFmpegUtils {

    public static String SAVE_PATH = "";

    private static final int THUMBNAIL_COUNT = 6;
    private static final int THUMBNAIL_WIDTH = 160;

    public static void clipping(final File file, final int startMs, final int endMs, final Handler handler) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    Movie movie = MovieCreator.build(file.getAbsolutePath());
                    double start = startMs / 1000.0;
                    double end = endMs / 1000.0;
                    // Only a key frame decodes on its own, so the cut moves back to one.
                    for (Track track : movie.getTracks()) {
                        if (track.getSyncSamples() != null && track.getSyncSamples().length > 0) {
                            start = syncTimeBefore(track, start);
                        }
                    }
                    Movie clip = new Movie();
                    clip.setMatrix(movie.getMatrix());
                    for (Track track : movie.getTracks()) {
                        clip.addTrack(clipTrack(track, start, end));
                    }
                    String name = file.getName().replaceAll("(?i)\\.mp4$", "") + "_clip_" + timestamp() + ".mp4";
                    File output;
                    try {
                        output = write(clip, name);
                    } finally {
                        close(movie);
                    }
                    handler.sendMessage(handler.obtainMessage(9002, output));
                } catch (IOException | RuntimeException e) {
                    LogUtils.e("clipping failed", file, e);
                }
            }
        }.start();
    }

    public static void merge(final File file1, final File file2, final Handler handler) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    Movie first = MovieCreator.build(file1.getAbsolutePath());
                    Movie second;
                    try {
                        second = MovieCreator.build(file2.getAbsolutePath());
                    } catch (IOException | RuntimeException e) {
                        close(first);
                        throw e;
                    }
                    // Each track of the first file is followed by the second file's track of the
                    // same kind (video, sound); a kind only one file has is left out.
                    List<Track> rest = new ArrayList<>(second.getTracks());
                    Movie joined = new Movie();
                    joined.setMatrix(first.getMatrix());
                    for (Track track : first.getTracks()) {
                        for (Track next : rest) {
                            if (track.getHandler().equals(next.getHandler())) {
                                joined.addTrack(new AppendTrack(track, next));
                                rest.remove(next);
                                break;
                            }
                        }
                    }
                    File output;
                    try {
                        output = write(joined, "merge_" + timestamp() + ".mp4");
                    } finally {
                        close(first);
                        close(second);
                    }
                    handler.sendMessage(handler.obtainMessage(9004, output));
                } catch (IOException | RuntimeException e) {
                    LogUtils.e("merge failed", file1, file2, e);
                }
            }
        }.start();
    }

    public static void createThumbnail(final File file, final double sec, final Handler handler) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(file.getAbsolutePath());
                    // One frame from the middle of each sixth of the video.
                    for (int i = 1; i <= THUMBNAIL_COUNT; i++) {
                        long timeUs = (long) (sec * 1000000 * (i - 0.5) / THUMBNAIL_COUNT);
                        Bitmap frame = retriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                        File thumbnail = getThumbnail(i);
                        if (frame == null) {
                            thumbnail.delete();
                            continue;
                        }
                        int height = Math.max(1, frame.getHeight() * THUMBNAIL_WIDTH / Math.max(1, frame.getWidth()));
                        Bitmap small = Bitmap.createScaledBitmap(frame, THUMBNAIL_WIDTH, height, true);
                        try (FileOutputStream out = new FileOutputStream(thumbnail)) {
                            small.compress(Bitmap.CompressFormat.JPEG, 80, out);
                        }
                    }
                } catch (IOException | RuntimeException e) {
                    LogUtils.e("thumbnails failed", file, e);
                } finally {
                    try {
                        retriever.release();
                    } catch (IOException ignored) {
                    }
                }
                handler.sendEmptyMessage(9001);
            }
        }.start();
    }

    /**
     * The JPEG createThumbnail writes for thumbnail index (1 to 6); VideoEditView reads it.
     */
    public static File getThumbnail(int index) {
        return new File(SAVE_PATH, "thumbnail" + index + ".jpg");
    }

    /**
     * Time in seconds of the last key frame of the track at or before time.
     */
    private static double syncTimeBefore(Track track, double time) {
        long[] durations = track.getSampleDurations();
        long[] syncSamples = track.getSyncSamples();
        long timescale = track.getTrackMetaData().getTimescale();
        double syncTime = 0;
        long ticks = 0;
        int next = 0;
        // Sync sample numbers count from 1 and ascend.
        for (int i = 0; i < durations.length && next < syncSamples.length; i++) {
            double sampleTime = (double) ticks / timescale;
            if (sampleTime > time) {
                break;
            }
            if (syncSamples[next] == i + 1) {
                syncTime = sampleTime;
                next++;
            }
            ticks += durations[i];
        }
        return syncTime;
    }

    /**
     * The samples of the track that start at or after start and before end.
     */
    private static Track clipTrack(Track track, double start, double end) {
        long[] durations = track.getSampleDurations();
        long timescale = track.getTrackMetaData().getTimescale();
        int from = durations.length;
        int to = durations.length;
        long ticks = 0;
        for (int i = 0; i < durations.length; i++) {
            double sampleTime = (double) ticks / timescale;
            if (from == durations.length && sampleTime >= start) {
                from = i;
            }
            if (sampleTime >= end) {
                to = i;
                break;
            }
            ticks += durations[i];
        }
        return new ClippedTrack(track, from, Math.max(from, to));
    }

    private static File write(Movie movie, String name) throws IOException {
        File work = new File(SAVE_PATH);
        work.mkdirs();
        File temp = new File(work, name);
        Container container = new DefaultMp4Builder().build(movie);
        try (FileOutputStream out = new FileOutputStream(temp)) {
            container.writeContainer(out.getChannel());
        }
        File output = new File(work.getAbsoluteFile().getParentFile(), name);
        if (!temp.renameTo(output)) {
            temp.delete();
            throw new IOException("cannot move " + temp + " to " + output);
        }
        return output;
    }

    /**
     * Lets go of the source file once the output is written.
     */
    private static void close(Movie movie) {
        for (Track track : movie.getTracks()) {
            try {
                track.close();
            } catch (IOException e) {
                LogUtils.w("close failed", e);
            }
        }
    }

    private static String timestamp() {
        return new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
    }
}
