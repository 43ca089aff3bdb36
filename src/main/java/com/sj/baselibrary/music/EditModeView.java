/*
 * Music mode of the flight screen, laid over the video: pick a background track from the list,
 * then record with it. The video button starts recording (FunctionHelper.recordByGL, no
 * microphone) and plays the chosen track from the start, with the chronometer counting and the bar
 * following the track; a second tap stops both. The photo button takes a photo as the shutter
 * does, with the shutter sound. Close stops recording and music and then calls the screen's close
 * listener, which takes the view off the screen.
 */
package com.sj.baselibrary.music;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.sj.baselibrary.R;
import com.sj.baselibrary.databinding.LayoutEditMusicBinding;
import com.sj.baselibrary.utils.SoundPoolUtils;
import com.valdelix.baselibrary.helper.FunctionHelper;
import com.valdelix.baselibrary.listeners.OnRecordListener;
import com.valdelix.baselibrary.model.MediaPixel;
import com.valdelix.baselibrary.utils.LogUtils;

import java.io.File;
import java.io.IOException;

public class EditModeView extends FrameLayout {

    private static final long PROGRESS_PERIOD = 200;

    private final LayoutEditMusicBinding binding;
    private File music;
    private MediaPlayer player;
    private boolean recording;
    private View.OnClickListener onCloseListener;

    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (player != null && player.getDuration() > 0) {
                binding.progressBar.setProgress(player.getCurrentPosition() * 100 / player.getDuration());
                postDelayed(this, PROGRESS_PERIOD);
            }
        }
    };

    private final OnRecordListener recordListener = new OnRecordListener() {
        @Override
        public void onStart() {
            post(() -> {
                binding.videoTimeChronometer.setBase(SystemClock.elapsedRealtime());
                binding.videoTimeChronometer.start();
                startMusic();
            });
        }

        @Override
        public void onStop() {
            post(() -> {
                binding.videoTimeChronometer.stop();
                stopMusic();
            });
        }
    };

    public EditModeView(Activity activity) {
        super(activity);
        binding = LayoutEditMusicBinding.inflate(LayoutInflater.from(activity), this, true);
        binding.progressBar.setMax(100);
        binding.selectMusicView.setOnSelectMusicListener(file -> {
            music = file;
            binding.musicTv.setText(file.getName());
        });
        binding.videoBtn.setOnClickListener(v -> {
            recording = !recording;
            FunctionHelper.recordByGL(recording, false, recordListener);
        });
        binding.photoBtn.setOnClickListener(v -> FunctionHelper.photograph(MediaPixel.P_4K,
                () -> SoundPoolUtils.play(getContext(), R.raw.mic_photograph)));
        binding.closeBtn.setOnClickListener(v -> {
            if (recording) {
                recording = false;
                FunctionHelper.recordByGL(false, false, recordListener);
            }
            stopMusic();
            binding.selectMusicView.stopPreview();
            if (onCloseListener != null) {
                onCloseListener.onClick(v);
            }
        });
    }

    public void setOnCloseListener(View.OnClickListener onCloseListener) {
        this.onCloseListener = onCloseListener;
    }

    private void startMusic() {
        stopMusic();
        if (music == null) {
            return;
        }
        binding.selectMusicView.stopPreview();
        try {
            player = new MediaPlayer();
            player.setDataSource(music.getAbsolutePath());
            player.setLooping(true);
            player.prepare();
            player.start();
            post(progressRunnable);
        } catch (IOException | RuntimeException e) {
            LogUtils.e("背景音乐播放失败: " + e.getMessage());
            stopMusic();
        }
    }

    private void stopMusic() {
        removeCallbacks(progressRunnable);
        if (player != null) {
            player.release();
            player = null;
        }
        binding.progressBar.setProgress(0);
    }
}
