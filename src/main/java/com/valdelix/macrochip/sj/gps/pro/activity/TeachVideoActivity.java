/*
 * Shows a full-screen menu of six tutorial entries and a back button. Tapping an entry starts
 * NetworkVideoPlayActivity with the URL that the matching VideoUrls getter returns, and the back
 * button finishes the screen. Clicks reach onClick through the ButterKnife binding made in
 * onCreate.
 */
package com.valdelix.macrochip.sj.gps.pro.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valdelix.baselibrary.base.BaseActivity;
import com.valdelix.macrochip.sj.gps.pro.R;
import com.valdelix.macrochip.sj.gps.pro.model.VideoUrls;

public class TeachVideoActivity extends BaseActivity {



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullscreen();
        setContentView(R.layout.activity_teach_video);
        // Binding has to follow setContentView, because the views are looked up in the window that
        // the layout has just filled.
        ButterKnife.bind(this);

    }



    @OnClick({R.id.back_btn, R.id.text1_tv, R.id.text2_tv,
            R.id.text3_tv, R.id.text4_tv, R.id.text5_tv, R.id.text6_tv})
    void onClick(View v){
        // Each text view maps to exactly one VideoUrls getter; an id outside the seven listed in
        // the annotation does nothing.
        switch (v.getId()){
            case R.id.back_btn:
                finish();
                break;
            case R.id.text1_tv:
                NetworkVideoPlayActivity.play(this, VideoUrls.getUnboxing());
                break;
            case R.id.text2_tv:
                NetworkVideoPlayActivity.play(this, VideoUrls.getRemoteControl());
                break;
            case R.id.text3_tv:
                NetworkVideoPlayActivity.play(this, VideoUrls.getFirstFlight());
                break;
            case R.id.text4_tv:
                NetworkVideoPlayActivity.play(this, VideoUrls.getAerialPhotography());
                break;
            case R.id.text5_tv:
                NetworkVideoPlayActivity.play(this, VideoUrls.getMultimediaEditing());
                break;
            case R.id.text6_tv:
                NetworkVideoPlayActivity.play(this, VideoUrls.getFindingAircraft());
                break;
        }
    }

}
