/*
 * Runs a per-second numeric countdown on a TextView. start posts a Runnable to a main-looper
 * Handler, and on each run that Runnable shows the current number, plays a scale-and-fade
 * animation, a sound and a short vibration, then reposts itself one second later. When the count
 * reaches zero it fires the finish listener. cancel removes the pending Runnable, and start calls
 * it first, so each instance has at most one countdown queued. The Runnable stops silently,
 * without calling the listener, once the view is gone or has no parent.
 */
package com.sj.baselibrary.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.sj.baselibrary.R;

/**
 * 调用 {@link #start(int, OnCountdownFinishListener)} 开始倒计时
 * 调用 {@link #cancel()} 取消倒计时
 */

public class TextCountdownUtil {
    private Runnable mRunnable;
    private Handler mHandler;

    private TextView mCountdownView;
    private Context mContext;
    private OnCountdownFinishListener mListener;

    public TextCountdownUtil(TextView mCountdownView, Context mContext) {
        this.mCountdownView = mCountdownView;
        this.mContext = mContext;
        // Bound to the main looper so every tick touches the TextView on the UI thread, whichever
        // thread called start.
        mHandler = new Handler(Looper.getMainLooper());
    }

    public void start(final int startValue, OnCountdownFinishListener listener) {
        this.mListener = listener;
        // cancel runs after the listener is stored and clears only the Runnable, so the new
        // listener is kept and any earlier countdown's pending tick is dropped.
        cancel();

        // A single-element array lets the anonymous Runnable decrement the captured count.
        // Example: startValue 3 shows 3 at once, 2 after 1 s and 1 after 2 s, then the listener
        // fires at 3 s; a startValue of 0 or less fires the listener on the first run.
        final int[] current = {startValue};
        mRunnable = new Runnable() {
            @Override
            public void run() {
                // 检查计时器是否应该停止
                if (mCountdownView == null || mCountdownView.getParent() == null) {
                    cancel();
                    return;
                }

                if (current[0] > 0) {
                    // 在TextView上显示当前倒计时值
                    mCountdownView.setText(String.valueOf(current[0]));

                    // 为本次格的显示启动动画

                    startAnimation();

                    SoundPoolUtils.play(mContext, R.raw.countdown);
                    vibrate();

                    // 减少当前值
                    current[0]--;

                    // 1秒后再次运行此Runnable
                    mHandler.postDelayed(this, 1000);
                } else {
                    // 处理完成
                    // 停止并清理计时器. This comes before the listener, so a countdown the
                    // listener starts is not cancelled.
                    cancel();
                    // 触发完成监听器
                    if (mListener != null) {
                        // mListener is read at finish time, so it is the listener passed by the
                        // latest start.
                        mListener.onFinish();
                    }
                }
            }
        };

        // 立即开始倒计时
        mHandler.post(mRunnable);
    }

    public void cancel() {
        if (mHandler != null && mRunnable != null) {
            mHandler.removeCallbacks(mRunnable);
        }
        // 清除可运行
        mRunnable = null;
    }

    // 动画定义
    private void startAnimation() {
        AnimationSet animationSet = new AnimationSet(true);

        // 缩放动画
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                18.0f, 1.0f, 18.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        );
        // 900 ms keeps each tick's animation shorter than the 1000 ms repost interval, so it ends
        // before the next number appears.
        scaleAnimation.setDuration(900);

        // Alpha动画
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(900);

        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        // Keeps the text faded out at alpha 0 after the animation until the next tick starts a new
        // one.
        animationSet.setFillAfter(true);

        mCountdownView.startAnimation(animationSet);


    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            // Vibrates for 300 ms on every tick; when getSystemService returns no vibrator, the
            // vibration is skipped.
            vibrator.vibrate(300);
        }
    }

    // --- OnCountdownFinishListener Interface ---

    public interface OnCountdownFinishListener {
        void onFinish();
    }
}
