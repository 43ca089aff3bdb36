/*
 * One video of the aircraft's album at a time, paged sideways over RemoteVideoFragment's shared
 * list (its adapter, reachable through getAdapter, is repainted with the grid). Downloads the
 * shown video to Setting.savePath with progress (over USB by its position in the USB listing,
 * otherwise over FTP by its name) and deletes it on the aircraft.
 */
package com.bravetra.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bravetra.R;
import com.bravetra.entity.AlbumBean;
import com.bravetra.ftp.BaseFtpClient;
import com.bravetra.ftp.VideoFtpClient;
import com.bravetra.fragment.RemoteVideoFragment;
import com.bravetra.listener.OnUsbDownloadListener;
import com.bravetra.usb.UsbAlbumManager;
import com.bravetra.usb.UsbAlbumVideo;
import com.valdelix.baselibrary.base.BaseApplication;

import java.io.File;
import java.util.List;

/**
 * position tracks the page on screen, and every button action works on the bean that current
 * returns for it.
 */
public class RemoteShowVideoActivity extends AppCompatActivity {

    private static final String EXTRA_POSITION = "position";

    /**
     * Static so that getAdapter can return the live pager's adapter. It is set in onCreate and
     * cleared in onDestroy.
     */
    private static PageAdapter adapter;

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private PagerSnapHelper snapHelper;
    private TextView titleView;
    private TextView progressView;
    private View downloadButton;
    private View deleteButton;
    /**
     * Index into RemoteVideoFragment's list, kept within its bounds by current.
     */
    private int position;
    /**
     * Non-null while a download runs. It locks both buttons, allows only one transfer at a time,
     * and tells onProgress whether to show updates.
     */
    private AlbumBean downloadingBean;
    /**
     * Read once at creation. It picks the transport and decides whether onDestroy detaches the USB
     * listener.
     */
    private boolean usb;

    public static Intent intent(Context context, int position) {
        Intent intent = new Intent(context, RemoteShowVideoActivity.class);
        intent.putExtra(EXTRA_POSITION, position);
        return intent;
    }

    public static RecyclerView.Adapter<?> getAdapter() {
        return adapter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remote_show_video);
        usb = BaseApplication.getInstance().isUsbConnection();
        position = getIntent().getIntExtra(EXTRA_POSITION, 0);
        titleView = findViewById(R.id.show_video_title);
        progressView = findViewById(R.id.show_video_progress);
        downloadButton = findViewById(R.id.show_video_download);
        deleteButton = findViewById(R.id.show_video_delete);
        recyclerView = findViewById(R.id.show_video_rv);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter = new PageAdapter());
        // Opens at the tapped video. A missing extra starts at index 0.
        recyclerView.scrollToPosition(position);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView view, int newState) {
                // The page is read only after the snap settles, so the title and buttons change
                // once per swipe.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    View snap = snapHelper.findSnapView(layoutManager);
                    if (snap != null) {
                        // The adapter position of the view that PagerSnapHelper settled on.
                        position = layoutManager.getPosition(snap);
                        showCurrent();
                    }
                }
            }
        });
        findViewById(R.id.show_video_back).setOnClickListener(v -> finish());
        downloadButton.setOnClickListener(v -> download());
        deleteButton.setOnClickListener(v -> delete());
        showCurrent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the adapter together with this activity.
        adapter = null;
        if (usb) {
            // Detaches the shared USB listener so a transfer still running cannot call back into
            // this closed screen.
            UsbAlbumManager.getInstance().getUsbAlbumVideo().setOnUsbDownloadListener(null);
        }
    }

    private AlbumBean current() {
        List<AlbumBean> beans = RemoteVideoFragment.getAlbumBeans();
        if (beans.isEmpty()) {
            return null;
        }
        // Clamping is needed because the shared list can shrink under this screen. For example,
        // position 5 with 3 beans becomes 2, and the stored position is corrected as well.
        position = Math.max(0, Math.min(position, beans.size() - 1));
        return beans.get(position);
    }

    private void showCurrent() {
        AlbumBean bean = current();
        if (bean == null) {
            // Closes the pager when no video is left, for example after the last one is deleted.
            finish();
            return;
        }
        titleView.setText(bean.getTitleTime() != null ? bean.getTitleTime() : bean.getFtpName());
        // During a download both buttons stay disabled and the progress text is left alone, so the
        // percentage is not overwritten.
        boolean busy = downloadingBean != null;
        downloadButton.setEnabled(!busy && !bean.isDownload());
        deleteButton.setEnabled(!busy);
        if (!busy) {
            progressView.setText(bean.isDownload() ? getString(R.string.album_downloaded) : "");
        }
    }

    private void download() {
        AlbumBean bean = current();
        // Ignores taps on a video already saved, or while another transfer runs.
        if (bean == null || bean.isDownload() || downloadingBean != null) {
            return;
        }
        // Set before showCurrent so the buttons lock at once.
        downloadingBean = bean;
        progressView.setText(getString(R.string.album_download_progress, 0));
        showCurrent();
        if (usb) {
            UsbAlbumVideo album = UsbAlbumManager.getInstance().getUsbAlbumVideo();
            album.setOnUsbDownloadListener(downloadListener);
            // The USB side downloads by index, so position must match the USB listing's order at
            // this moment.
            album.downloadSourceFile(position);
        } else {
            VideoFtpClient.downloadVideo(bean.getFtpName(), downloadListener);
        }
    }

    /**
     * One listener serves both transports. Because it is a field, onDestroy can detach the same
     * instance from the USB album.
     */
    private final OnUsbDownloadListener downloadListener = new OnUsbDownloadListener() {
        @Override
        public void onSuccess(File file) {
            // The bean is taken from downloadingBean rather than current because the user may have
            // swiped to another page. The downloaded video, not the shown one, is marked.
            AlbumBean bean = downloadingBean;
            downloadingBean = null;
            if (bean != null) {
                bean.setDownload(true);
                bean.setFile(file);
            }
            // Repaints the grid so its downloaded mark appears.
            RemoteVideoFragment.notifyDataSetChanged();
            showCurrent();
            // Written after showCurrent, which would leave the text empty if another, undownloaded
            // page is shown.
            progressView.setText(R.string.album_downloaded);
        }

        @Override
        public void onFail() {
            downloadingBean = null;
            showCurrent();
            // showCurrent clears the text for an undownloaded video, so the failure message has to
            // come after it.
            progressView.setText(R.string.album_download_fail);
        }

        @Override
        public void onTimeout() {
            downloadingBean = null;
            showCurrent();
            progressView.setText(R.string.album_download_timeout);
        }

        @Override
        public void onProgress(int progress) {
            // Progress that arrives after a result has cleared downloadingBean is dropped.
            if (downloadingBean != null) {
                progressView.setText(getString(R.string.album_download_progress, progress));
            }
        }
    };

    private void delete() {
        AlbumBean bean = current();
        if (bean == null || downloadingBean != null) {
            return;
        }
        if (usb) {
            // The USB delete has no answer: the entry leaves the listing at once.
            UsbAlbumManager.getInstance().getUsbAlbumVideo().deleteFile(position);
            // Removing the bean shifts later indexes down. showCurrent then clamps position to the
            // shorter list.
            RemoteVideoFragment.removeData(bean);
            showCurrent();
        } else {
            // Stays disabled until the FTP answer. Both callbacks enable it again through
            // showCurrent.
            deleteButton.setEnabled(false);
            VideoFtpClient.deleteVideo(bean.getFtpName(), new BaseFtpClient.OnDeleteListener() {
                @Override
                public void onSuccess() {
                    // The shared list is updated even if this screen has closed, because the grid
                    // shows the same list.
                    RemoteVideoFragment.removeData(bean);
                    // Views are touched only while the activity is alive, since the answer can
                    // arrive after it closed.
                    if (!isDestroyed()) {
                        showCurrent();
                    }
                }

                @Override
                public void onFail() {
                    if (!isDestroyed()) {
                        showCurrent();
                        progressView.setText(R.string.album_delete_fail);
                    }
                }
            });
        }
    }

    private static class PageAdapter extends RecyclerView.Adapter<PageAdapter.PageHolder> {

        @NonNull
        @Override
        public PageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_remote_show_video, parent, false);
            return new PageHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull PageHolder holder, int position) {
            // Each page is a bare ImageView, because PageHolder casts the item view itself.
            File thumbnail = RemoteVideoFragment.getAlbumBeans().get(position).getThumbnail();
            if (thumbnail != null && thumbnail.exists()) {
                holder.image.setImageBitmap(BitmapFactory.decodeFile(thumbnail.getPath()));
            } else {
                // Clearing is needed because holders are reused and would otherwise keep a
                // previous video's picture.
                holder.image.setImageDrawable(null);
            }
        }

        @Override
        public int getItemCount() {
            return RemoteVideoFragment.getAlbumBeans().size();
        }

        static class PageHolder extends RecyclerView.ViewHolder {
            final ImageView image;

            PageHolder(@NonNull View itemView) {
                super(itemView);
                image = (ImageView) itemView;
            }
        }
    }
}
