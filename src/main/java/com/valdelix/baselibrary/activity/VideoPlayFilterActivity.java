/*
 * Plays a video file of the album: the intent's data is the file's Uri. The album names this
 * screen as its mp4 player (Setting.mp4).
 */
package com.valdelix.baselibrary.activity;

import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.valdelix.baselibrary.base.BaseActivity;

public class VideoPlayFilterActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoView videoView = new VideoView(this);
        setContentView(videoView);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(getIntent().getData());
        videoView.start();
    }
}
