/*
 * Draws a translucent dark mask over the view and wipes it away from left to right over a set
 * duration, then hides the view. startStarAnimation resets the progress, makes the view visible
 * and starts a linear ValueAnimator whose updates write cleanProgress and request a redraw. onDraw
 * clips to the part that is still covered and fills it. The registered listener hears a start when
 * the animator begins, and an end when it finishes, is cancelled or is stopped. Detaching from the
 * window stops the animation, so no animator outlives the view.
 */
package com.sj.baselibrary.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;

/**
 * Description: 星河从左到右的绘制动画
 */
public class StarRiverView extends View {

    /**
     * The colour has partial alpha, so content behind the mask stays faintly visible.
     */
    private static final int BG_COLOR = Color.parseColor("#800A1933");

    /**
     * Default wipe length in milliseconds, used by the no-argument start.
     */
    private static final long CLEAN_DURATION = 3500;
    // 清晰动画时长
    public static final long CLEAN_DURATION_VIDEO_STEAM = 3500;
    // 绘图相关
    private Paint bgPaint;
    /**
     * Fraction of the width already revealed, from 0 to 1; onDraw derives the mask's left edge
     * from it.
     */
    private float cleanProgress = 0f;
    // 清晰动画相关
    private ValueAnimator cleanAnimator;
    // 回调接口
    private OnStarAnimationListener animationListener;

    public interface OnStarAnimationListener {
        // 动画开始
        void onAnimationStart();

        // 动画结束
        void onAnimationEnd();
    }

    public StarRiverView(Context context) {
        super(context);
        init();
    }

    public StarRiverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StarRiverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setOnStarAnimationListener(OnStarAnimationListener listener) {
        this.animationListener = listener;
    }

    public void startStarAnimation() {
        startStarAnimation(CLEAN_DURATION);
    }

    public void startStarAnimation(long duration) {
        // Progress is reset first, so the first frame draws the full mask rather than whatever a
        // previous run left behind.
        cleanProgress = 0f;

        setVisibility(VISIBLE);

        // 开始清晰动画
        startCleanAnimation(duration);
    }


    /**
     * Stops any running wipe, resets the progress and hides the view. It then reports an end to
     * the listener even when nothing was running.
     */
    public void stopStarAnimation() {
        if (cleanAnimator != null && cleanAnimator.isRunning()) {
            cleanAnimator.removeAllListeners();
            cleanAnimator.cancel();
        }

        cleanProgress = 0f;

        // 隐藏视图
        setVisibility(GONE);
        if (animationListener != null) {
            animationListener.onAnimationEnd();
        }

        invalidate();
    }

    /**
     * The view starts hidden, so the mask appears only once an animation is started.
     */
    private void init() {
        // 初始化绘图工具
        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setColor(BG_COLOR);
        bgPaint.setStyle(Paint.Style.FILL);

        // 默认隐藏
        setVisibility(GONE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // With a width of 1000 and progress 0.25, revealLeft is 250, so only x from 250 to 1000
        // stays masked. At progress 1 the clip is empty and nothing is drawn.
        int width = getWidth();
        int height = getHeight();

        // 计算遮罩左边界（从左往右推进）
        float revealLeft = cleanProgress * width;

        // 绘制遮罩区域（右侧剩余部分）
        canvas.clipRect(revealLeft, 0, width, height);
        // The rectangle spans the whole view, but the clip set just before limits painting to the
        // covered part.
        canvas.drawRect(0, 0, width, height, bgPaint);

        // Requests another frame while the animator is still running, in addition to the
        // invalidate from each update.
        if (cleanProgress < 1f && cleanAnimator != null && cleanAnimator.isRunning()) {
            // 继续动画
            invalidate();
        }
    }

    /**
     * 开始清晰动画
     */
    private void startCleanAnimation(long duration) {
        // 防止重复开启
        if (cleanAnimator != null && cleanAnimator.isRunning()) {
            // Cancelling first keeps two animators from writing cleanProgress at the same time.
            cleanAnimator.cancel();
        }

        // 清晰动画（从0到1）
        cleanAnimator = ValueAnimator.ofFloat(0f, 1f);
        cleanAnimator.setDuration(duration);
        // A linear interpolator keeps the reveal speed constant; over 3500 ms, half the width is
        // uncovered at 1750 ms.
        cleanAnimator.setInterpolator(new LinearInterpolator());
        cleanAnimator.addUpdateListener(animation -> {
            // Each animated value between 0 and 1 becomes the new progress and triggers a redraw.
            cleanProgress = (float) animation.getAnimatedValue();
            invalidate();
        });

        // 动画完成后的处理
        cleanAnimator.addListener(new Animator.AnimatorListener() {
            private boolean cancelled;

            // 动画开始时调用
            @Override
            public void onAnimationStart(@NonNull Animator animation) {
                if (animationListener != null) {
                    animationListener.onAnimationStart();
                }
            }

            // 动画结束时调用
            @Override
            public void onAnimationEnd(@NonNull Animator animation) {
                if (cancelled) {
                    return;
                }
                // 清晰动画完成后，隐藏视图
                setVisibility(GONE);
                // On natural completion the view is hidden before the listener is told.
                if (animationListener != null) {
                    animationListener.onAnimationEnd();
                }
            }

            // 动画取消时调用
            @Override
            public void onAnimationCancel(@NonNull Animator animation) {
                // Cancellation leaves visibility unchanged here; stopStarAnimation does the
                // hiding.
                cancelled = true;
                if (animationListener != null) {
                    animationListener.onAnimationEnd();
                }
            }

            // 动画重复时调用
            @Override
            public void onAnimationRepeat(@NonNull Animator animation) {
                //no-ops
            }
        });

        cleanAnimator.start();
    }

    /**
     * 销毁动画
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stopping on detach cancels the animator, so its update listener no longer invalidates a
        // view that is off screen.
        stopStarAnimation();
    }
}
