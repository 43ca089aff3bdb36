/*
 * Screen for trimming one saved MP4 or joining two. A worker thread lists the .mp4 files in
 * MyApplication.SAVE_PATH, newest first, and hands them to VideoAdapter through myHandler. Picking
 * one file plays it and enables the clip and reselect buttons, with playback looping between the
 * start and end marks of VideoEditView. Picking two starts FFmpegUtils.merge at once. FFmpegUtils
 * reports thumbnails, finished clips and finished merges back through myHandler, which resets the
 * screen and reloads the list so the new output appears.
 */
package com.valdelix.macrochip.sj.gps.pro.videoEdit;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valdelix.baselibrary.base.BaseActivity;
import com.valdelix.baselibrary.utils.ObjectUtils;
import com.valdelix.baselibrary.utils.ViewUtils;
import com.valdelix.baselibrary.widgets.CustomButton;
import com.valdelix.macrochip.sj.gps.pro.R;
import com.valdelix.macrochip.sj.gps.pro.app.MyApplication;
import com.valdelix.macrochip.sj.gps.pro.videoEdit.adapter.VideoAdapter;
import com.valdelix.macrochip.sj.gps.pro.videoEdit.model.VideoEditBean;
import com.valdelix.macrochip.sj.gps.pro.view.VideoEditView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class VideoEditActivity extends BaseActivity {

    @BindView(R.id.back_btn)
    CustomButton backBtn;
    @BindView(R.id.clipping_btn)
    CustomButton clippingBtn;
    @BindView(R.id.reselect_btn)
    CustomButton reselectBtn;
    @BindView(R.id.video_rv)
    RecyclerView videoRv;
    @BindView(R.id.video_vv)
    VideoView videoVv;
    @BindView(R.id.edit_progress_view)
    VideoEditView editProgressView;
    @BindView(R.id.hint_tv)
    TextView hintTv;
    @BindView(R.id.current_position_tv)
    TextView currentPositionTv;

    /**
     * Filled by loadFile; it reports the one or two selected entries back through its item click
     * listener.
     */
    private VideoAdapter adapter;
    private SimpleDateFormat simpleDateFormat;

    /**
     * The file loaded in the player; clipping and thumbnail creation both read it, so it only has
     * a value after a single-item selection.
     */
    private File playFile;

    private boolean destroyed;

    /**
     * Distinct from the 9001, 9002 and 9004 codes that FFmpegUtils posts, so both sources can
     * share one handler.
     */
    private static final int LOAD_DATA_COMPLETE = 2001;
    private static final int UPDATE_CURRENT_POSITION = 2002;

    /**
     * Created while the activity is built on the main thread, so every case here runs on the UI
     * thread and may touch views directly.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (destroyed) {
                return;
            }
            switch (msg.what) {
                // Replaces the adapter's whole list; an empty list clears it.
                case LOAD_DATA_COMPLETE:
                    List<VideoEditBean> fileList = (List<VideoEditBean>) msg.obj;
                    adapter.setNewData(fileList);
                    break;
                case 9001: // thumbnails ready
                    editProgressView.loadImages();
                    break;
                // Clipping and merging end with the same reset as the reselect button, plus a
                // reload so the new file shows at the top of the list.
                case 9002: // clipping finished
                    videoVv.stopPlayback();
                    hintTv.setVisibility(View.VISIBLE);
                    ViewUtils.invisible(currentPositionTv, editProgressView);
                    ViewUtils.setEnabledByAlpha(false, clippingBtn, reselectBtn);
                    adapter.reselect();
                    showToast("剪切完成！");
                    loadFile();
                    break;

                case 9004: // merge finished
                    videoVv.stopPlayback();
                    hintTv.setVisibility(View.VISIBLE);
                    ViewUtils.invisible(currentPositionTv, editProgressView);
                    ViewUtils.setEnabledByAlpha(false, clippingBtn, reselectBtn);
                    adapter.reselect();
                    showToast("合并完成！");
                    loadFile();
                    break;

                case UPDATE_CURRENT_POSITION:
                    // The update chain reschedules itself only while playing; once playback stops,
                    // the chain ends until the next single selection restarts it.
                    if (videoVv.isPlaying()) {
                        int position = videoVv.getCurrentPosition();
                        // Going past the end mark jumps back to the start mark. Because the check
                        // runs every 500 ms, playback can pass the end mark by up to about half a
                        // second.
                        if (position > editProgressView.getEndMsec()) {
                            videoVv.seekTo(editProgressView.getStartMsec());
                        }
                        // Text is the current position over the total length, both formatted with
                        // the "mm:ss" pattern set in onCreate, with hours in front from one hour up.
                        String positionText = String.format("%s/%s",
                                formatTime(position),
                                formatTime(videoVv.getDuration()));
                        currentPositionTv.setText(positionText);
                        sendEmptyMessageDelayed(UPDATE_CURRENT_POSITION, 500);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullscreen();
        setContentView(R.layout.activity_video_edit);
        ButterKnife.bind(this);
        videoRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new VideoAdapter(this);
        videoRv.setAdapter(adapter);

        // Clip and reselect stay disabled until a single video is selected.
        ViewUtils.setEnabledByAlpha(false, clippingBtn, reselectBtn);
        loadFile();

        // The hidden ".editTemp" folder under the save path is handed to FFmpegUtils; loadFile
        // skips directories, so it never appears in the list.
        File tempFile = new File(MyApplication.SAVE_PATH, ".editTemp");
        if (!tempFile.exists()) {
            tempFile.mkdir();
        }
        FFmpegUtils.SAVE_PATH = tempFile.getAbsolutePath();

        // Created before any UPDATE_CURRENT_POSITION can be sent, because that message only
        // follows a user selection.
        simpleDateFormat = new SimpleDateFormat("mm:ss", Locale.getDefault());
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        initListener();
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        myHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private String formatTime(long msec) {
        String text = simpleDateFormat.format(new Date(msec));
        return msec >= 3600000 ? (msec / 3600000) + ":" + text : text;
    }

    private void loadFile() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                List<VideoEditBean> fileList = new ArrayList<>();
                File dir = new File(MyApplication.SAVE_PATH);
                // When the guard fails, the empty list is still posted, so the adapter is cleared
                // rather than left stale.
                File[] files = dir.listFiles();
                if (!ObjectUtils.isEmpty(files)) {
                    Arrays.sort(files, new Comparator<File>() {
                        @Override
                        public int compare(File file1, File file2) {
                            // Compares the sign of the long difference instead of casting it to
                            // int, so large time gaps cannot overflow; newer files sort first.
                            long diff = file1.lastModified() - file2.lastModified();
                            if (diff > 0) {
                                return -1;
                            } else if (diff == 0) {
                                return 0;
                            } else {
                                return 1;
                            }
                        }
                    });
                    for (File file : files) {
                        if (!file.isDirectory()) {
                            String filterName = file.getName().trim().toLowerCase();
                            // The name is trimmed and lower-cased before the test, so ".MP4" files
                            // are kept; zero-length files are skipped.
                            if (!filterName.endsWith(".mp4") || file.length() <= 0) {
                                continue;
                            }
                            VideoEditBean editBean = new VideoEditBean();
                            editBean.setDate(new Date(file.lastModified()).toLocaleString());
                            editBean.setFile(file);
                            // The shown name is the lower-cased file name with ".mp4" removed,
                            // e.g. "Trip.MP4" becomes "trip".
                            editBean.setName(filterName.replace(".mp4", ""));
                            fileList.add(editBean);
                        }
                    }
                }
                // Posted to myHandler because the adapter must be changed on the UI thread.
                Message message = new Message();
                message.what = LOAD_DATA_COMPLETE;
                message.obj = fileList;
                myHandler.sendMessage(message);
            }
        }.start();
    }

    private void initListener() {
        adapter.setOnItemClickListener(new VideoAdapter.OnItemClickListener() {
            @Override
            public void onClick(List<VideoEditBean> list) {
                // One selected item enters trim mode. Otherwise the first two items are merged at
                // once without preview, and any items after the second are ignored.
                if (list.size() == 1) {//clipping
                    VideoEditBean bean = list.get(0);
                    editProgressView.review();
                    playFile = bean.getFile();
                    videoVv.setVideoURI(Uri.fromFile(playFile));
                    videoVv.start();
                    editProgressView.cleanImages();
                    hintTv.setVisibility(View.GONE);
                    ViewUtils.visible(currentPositionTv, editProgressView);
                    ViewUtils.setEnabledByAlpha(true, clippingBtn, reselectBtn);
                    // If the player is not yet playing when this first message fires, the
                    // isPlaying check ends the chain at once.
                    myHandler.removeMessages(UPDATE_CURRENT_POSITION);
                    myHandler.sendEmptyMessageDelayed(UPDATE_CURRENT_POSITION, 500);
                } else {//merge
                    // Completion comes back later as message 9004 on myHandler.
                    FFmpegUtils.merge(list.get(0).getFile(), list.get(1).getFile(), myHandler);
                }
            }
        });
        videoVv.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Runs once the player knows the length. FFmpegUtils gets the duration in seconds
                // (12500 ms becomes 12.5) and the edit view gets it in milliseconds; thumbnails
                // later arrive as message 9001.
                FFmpegUtils.createThumbnail(playFile, videoVv.getDuration() / 1000.0, myHandler);
                editProgressView.setDuration(videoVv.getDuration());
            }
        });
        videoVv.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // At the end of the file, playback restarts from the start mark rather than from
                // zero, keeping the preview inside the chosen range.
                mp.seekTo(editProgressView.getStartMsec());
                mp.start();
            }
        });
        videoVv.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning true marks the error as handled, so VideoView shows no error dialog
                // and the completion listener is not called.
                return true;
            }
        });
        // Dragging either mark seeks the player to that time, so the frame at the mark is shown.
        editProgressView.setOnSeekListener(new VideoEditView.OnSeekListener() {
            @Override
            public void onStartSeekTo(int msec) {
                videoVv.seekTo(msec);
            }

            @Override
            public void onEndSeekTo(int msec) {
                videoVv.seekTo(msec);
            }
        });
    }

    @OnClick({R.id.reselect_btn, R.id.clipping_btn, R.id.back_btn})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.clipping_btn:
                // Uses the loaded file and the marks as they are now. The result arrives as
                // message 9002, which resets the screen and reloads the list.
                FFmpegUtils.clipping(playFile, editProgressView.getStartMsec(), editProgressView.getEndMsec(), myHandler);
                break;
            case R.id.reselect_btn:
                // Same reset as after clipping or merging, but without reloading the file list.
                videoVv.stopPlayback();
                hintTv.setVisibility(View.VISIBLE);
                ViewUtils.invisible(currentPositionTv, editProgressView);
                ViewUtils.setEnabledByAlpha(false, clippingBtn, reselectBtn);
                adapter.reselect();
                break;
        }
    }
}
