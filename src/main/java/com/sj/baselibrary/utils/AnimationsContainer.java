/*
 * Frame animations drawn from an array resource of drawables (R.array.draw_anim_*), played on an
 * ImageView at a given frame rate. getInstance holds the array and rate; createProgressDialogAnim
 * binds them to an ImageView. start shows the frames in a loop until stop is called or the
 * ImageView leaves its window (its dialog is closed).
 */
package com.sj.baselibrary.utils;

import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.ArrayRes;

public class AnimationsContainer {

    private final int arrayRes;
    private final int fps;

    /**
     * Each getInstance call builds a new, separate container holding only the array resource and
     * the frame rate; nothing is shared between containers.
     */
    private AnimationsContainer(@ArrayRes int arrayRes, int fps) {
        this.arrayRes = arrayRes;
        this.fps = fps;
    }

    public static AnimationsContainer getInstance(@ArrayRes int arrayRes, int fps) {
        return new AnimationsContainer(arrayRes, fps);
    }

    public FramesSequenceAnimation createProgressDialogAnim(ImageView imageView) {
        // The drawable ids are read once here into a plain int array, and recycle returns the
        // TypedArray. An entry that is not a resource reads as id 0.
        TypedArray typedArray = imageView.getResources().obtainTypedArray(arrayRes);
        int[] frames = new int[typedArray.length()];
        for (int i = 0; i < frames.length; i++) {
            frames[i] = typedArray.getResourceId(i, 0);
        }
        typedArray.recycle();
        // Integer division gives the delay between frames: 12 fps gives 1000 / 12 = 83 ms. An fps
        // of 0 or below is treated as 1, so it gives 1000 ms instead of a division by zero.
        return new FramesSequenceAnimation(imageView, frames, 1000 / Math.max(1, fps));
    }

    public static class FramesSequenceAnimation {
        private final ImageView imageView;
        private final int[] frames;
        private final long delayMillis;
        /**
         * Posting through the main looper means every setImageResource runs on the UI thread,
         * whichever thread calls start.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());
        private int index;
        private boolean running;

        private final Runnable nextFrame = new Runnable() {
            @Override
            public void run() {
                // This catches a run that was already taken off the queue when stop cleared the
                // flag.
                if (!running) {
                    return;
                }
                imageView.setImageResource(frames[index]);
                // Wraps around, so three frames show 0, 1, 2, 0, 1, and so on until stopped.
                index = (index + 1) % frames.length;
                handler.postDelayed(this, delayMillis);
            }
        };

        FramesSequenceAnimation(ImageView imageView, int[] frames, long delayMillis) {
            this.imageView = imageView;
            this.frames = frames;
            this.delayMillis = delayMillis;
            imageView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    // When the dialog closes and the ImageView leaves its window, the loop stops
                    // without the caller calling stop.
                    stop();
                }
            });
        }

        public void start() {
            // A second start while running would post a second chain and double the frame rate. An
            // empty array would make the modulo divide by zero.
            if (running || frames.length == 0) {
                return;
            }
            running = true;
            index = 0;
            handler.post(nextFrame);
        }

        public void stop() {
            // Clearing the flag and removing the queued runnable together stops both pending and
            // in-flight frames.
            running = false;
            handler.removeCallbacks(nextFrame);
        }
    }
}
