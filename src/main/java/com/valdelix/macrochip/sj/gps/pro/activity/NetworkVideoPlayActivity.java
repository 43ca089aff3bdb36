/*
 * Plays one online video (a teaching or promotional clip from VideoUrls) full screen in a
 * StandardGSYVideoPlayer. play() puts the URL into the Intent; the video pauses while the screen
 * is away, plays on when it returns, and the player is released when the screen closes.
 */
package com.valdelix.macrochip.sj.gps.pro.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.valdelix.baselibrary.base.BaseActivity;
import com.valdelix.macrochip.sj.gps.pro.databinding.ActivityNetworkVideoPlayBinding;

//网络视频播放界面
public class NetworkVideoPlayActivity extends BaseActivity {

    private static final String VIDEO_URL = "VIDEO_URL";

    private ActivityNetworkVideoPlayBinding mBinding;

    public static void play(Context context, String url) {
        Intent intent = new Intent(context, NetworkVideoPlayActivity.class);
        intent.putExtra(VIDEO_URL, url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullscreen();
        mBinding = ActivityNetworkVideoPlayBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        String url = getIntent().getStringExtra(VIDEO_URL);
        if (mBinding.playView.setUp(url, false, "")) {
            mBinding.playView.startPlayLogic();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mBinding.playView.onVideoPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mBinding.playView.onVideoResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mBinding.playView.release();
    }
}
