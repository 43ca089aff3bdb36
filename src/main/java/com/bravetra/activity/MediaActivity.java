/*
 * The album screen the flight screens open: tabs of album pages over one page container, in the
 * album's own language (Setting.locale). Today its one page is the aircraft's videos
 * (RemoteVideoFragment), shown when Setting.showRemoteAlbum is on. A page may lock the tabs while
 * it lists; closing the screen ends the USB album.
 */
package com.bravetra.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.bravetra.R;
import com.bravetra.entity.Setting;
import com.bravetra.fragment.RemoteVideoFragment;
import com.bravetra.fragment.XsBaseFragment;
import com.bravetra.usb.UsbAlbumManager;

import java.util.Locale;

public class MediaActivity extends AppCompatActivity implements XsBaseFragment.TabChangeListener {

    private static final String EXTRA_SAVE_PATH = "save_path";

    private View tabRemoteVideo;

    public static Intent intent(Context context, String savePath) {
        Intent intent = new Intent(context, MediaActivity.class);
        intent.putExtra(EXTRA_SAVE_PATH, savePath);
        return intent;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        Locale locale = Setting.getLocale();
        if (locale == null) {
            super.attachBaseContext(newBase);
            return;
        }
        Configuration configuration = new Configuration(newBase.getResources().getConfiguration());
        configuration.setLocale(locale);
        super.attachBaseContext(newBase.createConfigurationContext(configuration));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String savePath = getIntent().getStringExtra(EXTRA_SAVE_PATH);
        if (savePath != null) {
            Setting.savePath = savePath;
        }
        setContentView(R.layout.activity_media);
        findViewById(R.id.media_back).setOnClickListener(v -> finish());
        tabRemoteVideo = findViewById(R.id.media_tab_remote_video);
        tabRemoteVideo.setVisibility(Setting.isShowRemoteAlbum() ? View.VISIBLE : View.GONE);
        tabRemoteVideo.setSelected(true);
        if (savedInstanceState == null && Setting.isShowRemoteAlbum()) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.media_container, new RemoteVideoFragment())
                    .commit();
        }
    }

    @Override
    public void setTabEnabled(boolean enabled) {
        tabRemoteVideo.setEnabled(enabled);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing()) {
            UsbAlbumManager.getInstance().release();
        }
    }
}
