/*
 * Base of the screens that show the aircraft's live video. Its content is mLayout, a FrameLayout
 * whose child 0 is the video view, a SurfaceView drawn by DrawerManager, with a black backdrop as
 * its background (a View background covers the surface): screens fade it out or replace it, and
 * if it is still this backdrop at the first frame it is made clear. setContentView(int) inflates
 * the screen's own layout as contentView and lays it over the video. While the screen is resumed
 * it receives the video stream: StreamVideoManager delivers each decoded I420 frame to
 * onUpdateFrame, which hands it to the renderer. Touches on the video go to onSurfaceTouch.
 * Unless setShowPhotoAnimation(false) is called before onCreate, a saved photo's picture shrinks
 * away over the video.
 */
package com.valdelix.baselibrary.base;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.valdelix.baselibrary.connect.image.TakePictureManager;
import com.valdelix.baselibrary.connect.stream.StreamVideoManager;
import com.valdelix.baselibrary.egl.drawer.DrawerManager;
import com.valdelix.baselibrary.listeners.OnSavePicturesListener;
import com.valdelix.baselibrary.listeners.OnUpdateFrameListener;

public class BasePlayActivity extends BaseActivity implements OnUpdateFrameListener {

    /**
     * The screen's root: child 0 is the video view, the screen's layout is added over it.
     */
    protected FrameLayout mLayout;
    /**
     * The layout given to setContentView(int), or null before that.
     */
    protected View contentView;

    private SurfaceView mSurfaceView;
    private final ColorDrawable mBackdrop = new ColorDrawable(Color.BLACK);
    private volatile boolean hasFirstFrame = false;
    private boolean isShowPhotoAnimation = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Photos and recordings are saved there; the start screen normally sets it first.
        if (TextUtils.isEmpty(BaseApplication.SAVE_PATH)) {
            BaseApplication.getInstance().initMainSaveFilePath();
        }

        mLayout = new FrameLayout(this);
        mSurfaceView = new SurfaceView(this);
        mSurfaceView.setBackground(mBackdrop);
        mSurfaceView.getHolder().addCallback(DrawerManager.getInstance());
        mSurfaceView.setOnTouchListener((v, event) -> {
            onSurfaceTouch(event);
            return true;
        });
        mLayout.addView(mSurfaceView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        super.setContentView(mLayout);

        if (isShowPhotoAnimation) {
            TakePictureManager.getInstance().setOnSavePicturesListener(photoAnimationListener);
        }
    }

    /**
     * The video link is opened for this screen: the stream handle keeps the frame listener it is
     * created with, so the listener is set before connecting.
     */
    @Override
    protected void onResume() {
        super.onResume();
        StreamVideoManager.getInstance().setOnUpdateFrameListener(this);
        StreamVideoManager.getInstance().connect();
        if (isShowPhotoAnimation) {
            TakePictureManager.getInstance().setOnSavePicturesListener(photoAnimationListener);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        StreamVideoManager.getInstance().disconnect();
        if (isShowPhotoAnimation) {
            TakePictureManager.getInstance().setOnSavePicturesListener(null);
        }
    }

    /**
     * Puts the screen's layout over the video instead of replacing the window content; a second
     * call replaces the first layout.
     */
    @Override
    public void setContentView(int layoutResID) {
        if (contentView != null) {
            mLayout.removeView(contentView);
        }
        contentView = LayoutInflater.from(this).inflate(layoutResID, mLayout, false);
        mLayout.addView(contentView);
    }

    /**
     * Decoder thread, for every frame.
     */
    @Override
    public void onUpdateFrame(int width, int height, byte[] frame) {
        DrawerManager.getInstance().setFrameBuffer(frame, width, height);
        if (!hasFirstFrame) {
            hasFirstFrame = true;
            // Kept as a (clear) drawable: BaseControlActivity animates the background's alpha.
            runOnUiThread(() -> {
                if (mSurfaceView.getBackground() == mBackdrop) {
                    mBackdrop.setAlpha(0);
                }
            });
        }
    }

    /**
     * A touch on the video (not covered by the screen's views).
     */
    protected void onSurfaceTouch(MotionEvent event) {
    }

    /**
     * Must be called before onCreate to take effect.
     */
    public void setShowPhotoAnimation(boolean show) {
        this.isShowPhotoAnimation = show;
    }

    private final OnSavePicturesListener photoAnimationListener = new OnSavePicturesListener() {
        @Override
        public void onStartAnim(Bitmap bitmap) {
            if (isFinishing() || mLayout == null) {
                return;
            }
            // The picture covers the video, then shrinks towards the bottom-left corner and fades.
            ImageView photoView = new ImageView(BasePlayActivity.this);
            photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            photoView.setImageBitmap(bitmap);
            mLayout.addView(photoView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            photoView.setPivotX(0f);
            photoView.setPivotY(mLayout.getHeight());
            photoView.animate()
                    .scaleX(0.2f)
                    .scaleY(0.2f)
                    .alpha(0f)
                    .setDuration(800)
                    .withEndAction(() -> mLayout.removeView(photoView))
                    .start();
        }

        @Override
        public void onProgress(int progress) {
        }

        @Override
        public void onComplete() {
        }
    };
}
