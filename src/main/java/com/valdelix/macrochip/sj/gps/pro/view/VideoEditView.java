/*
 * The video editor's trim bar (layout_video_edit): a strip of six thumbnails of the video with a
 * start handle over its left end and an end handle over its right end, each showing its time
 * ("mm:ss"). Dragging a handle along the strip moves its mark between 0 and the other mark and
 * reports the new time to the OnSeekListener. setDuration puts the marks at 0 and the video's
 * length; loadImages shows the thumbnails FFmpegUtils.createThumbnail wrote.
 */
package com.valdelix.macrochip.sj.gps.pro.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.valdelix.macrochip.sj.gps.pro.databinding.LayoutVideoEditBinding;
import com.valdelix.macrochip.sj.gps.pro.videoEdit.FFmpegUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class VideoEditView extends FrameLayout {

    private final LayoutVideoEditBinding binding;
    private final ImageView[] thumbnails;
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss", Locale.getDefault());

    private int duration;
    private int startMsec;
    private int endMsec;
    private OnSeekListener onSeekListener;

    /**
     * Where the finger went down and the handle's mark at that moment.
     */
    private float downRawX;
    private int downMsec;

    public VideoEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        binding = LayoutVideoEditBinding.inflate(LayoutInflater.from(context), this, true);
        thumbnails = new ImageView[]{binding.thumbnail1Iv, binding.thumbnail2Iv, binding.thumbnail3Iv,
                binding.thumbnail4Iv, binding.thumbnail5Iv, binding.thumbnail6Iv};
        OnTouchListener dragListener = new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return drag(view == binding.leftBtn, event);
            }
        };
        binding.leftBtn.setOnTouchListener(dragListener);
        binding.rightBtn.setOnTouchListener(dragListener);
    }

    /**
     * Back to no video: both marks at 0 until setDuration gives the new video's length.
     */
    public void review() {
        duration = 0;
        startMsec = 0;
        endMsec = 0;
        showMarks();
    }

    public void cleanImages() {
        for (ImageView thumbnail : thumbnails) {
            thumbnail.setImageDrawable(null);
        }
    }

    public void loadImages() {
        for (int i = 0; i < thumbnails.length; i++) {
            File file = FFmpegUtils.getThumbnail(i + 1);
            thumbnails[i].setImageBitmap(file.exists() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null);
        }
    }

    public void setDuration(int duration) {
        this.duration = duration;
        startMsec = 0;
        endMsec = duration;
        showMarks();
    }

    public int getStartMsec() {
        return startMsec;
    }

    public int getEndMsec() {
        return endMsec;
    }

    public void setOnSeekListener(OnSeekListener onSeekListener) {
        this.onSeekListener = onSeekListener;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The handles' places depend on the widths known only now. The times are not set here:
        // a new text would ask for another layout.
        placeHandles();
    }

    private boolean drag(boolean start, MotionEvent event) {
        if (duration <= 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downMsec = start ? startMsec : endMsec;
                break;
            case MotionEvent.ACTION_MOVE:
                int track = trackWidth();
                if (track <= 0) {
                    break;
                }
                int msec = downMsec + Math.round((event.getRawX() - downRawX) * duration / track);
                if (start) {
                    startMsec = Math.max(0, Math.min(msec, endMsec));
                } else {
                    endMsec = Math.max(startMsec, Math.min(msec, duration));
                }
                showMarks();
                if (onSeekListener != null) {
                    if (start) {
                        onSeekListener.onStartSeekTo(startMsec);
                    } else {
                        onSeekListener.onEndSeekTo(endMsec);
                    }
                }
                break;
        }
        return true;
    }

    /**
     * The distance a handle travels from its end of the strip to the other handle's end.
     */
    private int trackWidth() {
        return getWidth() - binding.leftBtn.getWidth() - binding.rightBtn.getWidth();
    }

    private void showMarks() {
        binding.leftTv.setText((startMsec >= 3600000 ? startMsec / 3600000 + ":" : "") + timeFormat.format(new Date(startMsec)));
        binding.rightTv.setText((endMsec >= 3600000 ? endMsec / 3600000 + ":" : "") + timeFormat.format(new Date(endMsec)));
        placeHandles();
    }


    private void placeHandles() {
        float startX = 0;
        float endX = 0;
        int track = trackWidth();
        if (duration > 0 && track > 0) {
            startX = (float) startMsec * track / duration;
            endX = -(float) (duration - endMsec) * track / duration;
        }
        binding.leftBtn.setTranslationX(startX);
        binding.leftTv.setTranslationX(startX);
        binding.rightBtn.setTranslationX(endX);
        binding.rightTv.setTranslationX(endX);
    }

    public interface OnSeekListener {
        void onStartSeekTo(int msec);

        void onEndSeekTo(int msec);
    }
}
