/*
 * List of the background-music files MusicUtils copied to files/music, with each track's name and
 * length. Tapping a track selects it and plays it as a preview (tapping it again stops the
 * preview); confirm stops the preview and hands the selected file to the OnSelectMusicListener.
 * The list is read again each time the view is attached, since the copy runs in the background.
 */
package com.sj.baselibrary.music;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sj.baselibrary.databinding.ItemMusicBinding;
import com.sj.baselibrary.databinding.ViewSelectMusicBinding;
import com.valdelix.baselibrary.utils.LogUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The preview player and the selection live in this view, and the adapter reads both when it
 * colours rows.
 */
public class SelectMusicView extends LinearLayout {

    /**
     * This list is refilled in place, so the adapter always reads this one instance.
     */
    private final List<File> musicFiles = new ArrayList<>();
    private final MusicAdapter adapter = new MusicAdapter();
    /**
     * This is kept across reloads, so it can still point to a file that loadMusic no longer lists.
     */
    private File selected;
    /**
     * This is null whenever no preview is playing. togglePreview treats a non-null player as
     * meaning the selected track is playing.
     */
    private MediaPlayer previewPlayer;
    private OnSelectMusicListener onSelectMusicListener;

    public SelectMusicView(Context context) {
        this(context, null);
    }

    public SelectMusicView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectMusicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewSelectMusicBinding binding = ViewSelectMusicBinding.inflate(LayoutInflater.from(context), this, true);
        binding.contentRv.setAdapter(adapter);
        // The preview stops even when nothing is selected; with no selection, no listener is
        // called.
        binding.confirmBtn.setOnClickListener(v -> {
            stopPreview();
            if (onSelectMusicListener != null && selected != null) {
                onSelectMusicListener.onSelected(selected);
            }
        });
    }

    public void setOnSelectMusicListener(OnSelectMusicListener onSelectMusicListener) {
        this.onSelectMusicListener = onSelectMusicListener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        loadMusic();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releasing here means a preview never keeps playing after the view leaves the window.
        stopPreview();
    }

    private void loadMusic() {
        musicFiles.clear();
        // listFiles returns null when the directory is missing or cannot be read, and the list
        // then stays empty. The filter drops subdirectories.
        File[] files = new File(getContext().getFilesDir(), "music").listFiles(File::isFile);
        if (files != null) {
            // Files sort by their path, so tracks appear in name order.
            Arrays.sort(files);
            musicFiles.addAll(Arrays.asList(files));
        }
        adapter.notifyDataSetChanged();
    }

    private void togglePreview(File file) {
        // Tap A and it plays. Tap A again and wasPlaying is true, so A stops but stays selected.
        // Tap B and B plays. Tapping a track that is selected but stopped starts it again.
        boolean wasPlaying = previewPlayer != null && file.equals(selected);
        stopPreview();
        selected = file;
        // This rebinds every row so the highlight moves to the new selection.
        adapter.notifyDataSetChanged();
        if (wasPlaying) {
            return;
        }
        try {
            previewPlayer = new MediaPlayer();
            previewPlayer.setDataSource(file.getAbsolutePath());
            // Releasing on completion sets previewPlayer to null. Without that, the next tap on
            // the finished track would count as playing and only stop it.
            previewPlayer.setOnCompletionListener(mp -> stopPreview());
            previewPlayer.prepare();
            previewPlayer.start();
        } catch (IOException | RuntimeException e) {
            LogUtils.e("音乐试听失败: " + e.getMessage());
            // This releases a player that failed part-way through setup.
            stopPreview();
        }
    }

    public void stopPreview() {
        if (previewPlayer != null) {
            previewPlayer.release();
            previewPlayer = null;
        }
    }

    /**
     * 185400 ms gives 185 s and "03:05". Minutes are not capped: 3725 s gives "62:05". A missing
     * duration gives "00:00", and a value that does not parse gives "--:--".
     */
    private static String duration(File file) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            long seconds = ms == null ? 0 : Long.parseLong(ms) / 1000;
            return String.format(Locale.ENGLISH, "%02d:%02d", seconds / 60, seconds % 60);
        } catch (RuntimeException e) {
            return "--:--";
        } finally {
            try {
                // release can throw IOException on newer platform versions. Any failure here is
                // ignored so that the formatted text is still returned.
                retriever.release();
            } catch (IOException | RuntimeException ignored) {
            }
        }
    }

    public interface OnSelectMusicListener {
        void onSelected(File music);
    }

    private class MusicAdapter extends RecyclerView.Adapter<MusicAdapter.Holder> {

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(ItemMusicBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            File file = musicFiles.get(position);
            String name = file.getName();
            int dot = name.lastIndexOf('.');
            // Only the last extension is removed: "song.mp3" becomes "song". A name whose only dot
            // is the first character, such as ".mp3", is shown whole.
            holder.binding.nameTv.setText(dot > 0 ? name.substring(0, dot) : name);
            holder.binding.nameTv.setTextColor(file.equals(selected) ? Color.parseColor("#59B3F9") : Color.WHITE);
            // The duration is read from the file on every bind, on the thread that binds rows.
            holder.binding.durationTv.setText(duration(file));
            holder.binding.getRoot().setOnClickListener(v -> togglePreview(file));
        }

        @Override
        public int getItemCount() {
            return musicFiles.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final ItemMusicBinding binding;

            Holder(ItemMusicBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
