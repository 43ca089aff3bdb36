/*
 * Draws object-tracking boxes and a hand-drawn selection box on a transparent SurfaceView above
 * other content. Producers push lists of TargetTrackBean through setTargetQueue, and touch drags
 * shape boxHandRect. A single background thread, started in surfaceCreated, polls the queue and
 * redraws whenever a list arrives or triggerForceDraw is called, waiting on mLock otherwise. The
 * current State chooses the box color and whether the stop icon is drawn. A tap on that icon
 * reports onTrackStop, and the end of a drag reports the drawn rectangle through
 * OnHandRectListener.
 */
package com.sj.baselibrary.track;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.valdelix.baselibrary.R;
import com.valdelix.baselibrary.utils.LogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

public class TargetTrackViewPro extends SurfaceView implements SurfaceHolder.Callback {

    //判断是否可以使用触摸功能
    private boolean isTouch = true;

    //手绘的画笔
    private Paint mHandPaint;

    //手绘区域
    private final Rect boxHandRect = new Rect();

    private Paint mTextPaint;

    private DashPathEffect mDashPathEffect;

    //目标框画笔
    private Paint mTargetPaint;
    /**
     * Stop icon drawn at the top-left of each target box while TRACKING or TRACK_LOST; recycled
     * and nulled by release().
     */
    private Bitmap bitmap;

    /**
     * Hit area of the stop icon, an 80x80 square at the last target drawn with the icon. The
     * render thread writes it and onTouchEvent reads it. In DETECTION it keeps its previous
     * bounds, which onTouchEvent then ignores.
     */
    private Rect mBitmapRect;

    //当前状态
    public State mState = State.TRACK_LOST;

    public enum State {
        DETECTION, TRACKING, TRACK_LOST
    }


    //设置图片颜色信息
    private Map<Integer, String> brightColors = new HashMap<>();


    /**
     * Touch-down point, used as the fixed corner of the rectangle while dragging.
     */
    private int downX;
    private int downY;
    /**
     * True only between the first ACTION_MOVE and the following ACTION_UP or ACTION_CANCEL;
     * drawHandRect draws nothing while it is false.
     */
    private boolean isDrawing;
    private final int radius = 20;

    //目标路径的缓存
    private final Path tragetPath = new Path();

    private SurfaceHolder mSurfaceHolder; //SurfaceView的管理类对象

    //标识绘制线程是否开启
    private volatile boolean isThreadStart = true;
    //后台绘制线程
    private Thread mDrawThread;


    //边框长度
    private static final float CORNER_LINE = 35f;
    //边框间距
    private static final float CORNER_LINE_MARGIN = 10f;
    //手绘最小的矩形
    private static final float MIN_DRAW_SIZE = 30f;
    //绘制圆角的大小
    private static final float CORNER_RADIUS = 10f;
    //手绘框的宽度
    private static final float RED_STROKE_WIDTH = 8f;
    //拖动框的宽度
    private static final float BLUE_STROKE_WIDTH = 2f;

    /**
     * Pending target lists, written by setTargetQueue and drained one list per render pass by the
     * draw thread.
     */
    private final ConcurrentLinkedQueue<List<TargetTrackBean>> blockingQueue = new ConcurrentLinkedQueue<>();

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }


    public TargetTrackViewPro(Context context) {
        super(context);
        init(context);
    }

    public TargetTrackViewPro(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TargetTrackViewPro(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    //初始化Surface和画笔
    private void init(final Context context) {
        brightColors = TargetTrackUtils.generateBrightColors();
        //获得SurfaceHolder对象
        mSurfaceHolder = getHolder();
        //设置该Surface为透明背景
        mSurfaceHolder.setFormat(PixelFormat.TRANSLUCENT);
        //设置SurfaceView的Surface生命周期回调接口
        mSurfaceHolder.addCallback(this);

        // Paint for the target corners; drawTargetRect resets its width and color for each target
        // according to mState.
        mTargetPaint = new Paint();
        mTargetPaint.setAntiAlias(true);
        mTargetPaint.setStyle(Paint.Style.STROKE);
        mTargetPaint.setStrokeWidth(4);
        mTargetPaint.setColor(Color.RED);
        mTargetPaint.setAlpha(200);

        mDashPathEffect = new DashPathEffect(new float[]{10, 5}, 0);

        mTextPaint = new Paint();
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(40);
        mTextPaint.setColor(Color.GREEN);
        mTextPaint.setStyle(Paint.Style.FILL);

        // Translucent fill for the inside of the hand-drawn box; mHandPaint strokes its corners on
        // top of it.
        mHandPaintLayer = new Paint(Paint.ANTI_ALIAS_FLAG);
        mHandPaintLayer.setSubpixelText(true);
        mHandPaintLayer.setColor(Color.parseColor("#4000FF00"));
        mHandPaintLayer.setStyle(Paint.Style.FILL_AND_STROKE);
        mHandPaintLayer.setStrokeWidth(BLUE_STROKE_WIDTH);
        mHandPaintLayer.setStrokeCap(Paint.Cap.ROUND);

        mHandPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mHandPaint.setSubpixelText(true);
        mHandPaint.setColor(Color.parseColor("#00FF00"));
        mHandPaint.setStyle(Paint.Style.STROKE);
        mHandPaint.setStrokeWidth(RED_STROKE_WIDTH);
        mHandPaint.setStrokeCap(Paint.Cap.ROUND);

        bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_track_stop);
        mBitmapRect = new Rect();


    }

    private OnHandRectListener onHandRectListener;

    /**
     * A down event inside mBitmapRect stops tracking even when isTouch is false. Because the
     * method returns isTouch, a false value refuses the gesture at ACTION_DOWN, so no moves or ups
     * follow it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            //手指按下
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                downY = (int) event.getY();

                if (mState != State.DETECTION && mBitmapRect.contains(downX, downY)) {
                    LogUtils.d("点击停止跟踪");
                    if (onHandRectListener != null) {
                        onHandRectListener.onTrackStop();
                    }
                    clearHandRect();
                    triggerForceDraw();
                }


                LogUtils.d("isDrawing 按下");
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging is ignored while touch is disabled.
                if (!isTouch) {
                    return false;
                }
                float endX1 = event.getX();
                float endY1 = event.getY();
                isDrawing = true;
                clearHandRect();
                // Orders the two points so left < right and top < bottom whatever the drag
                // direction. Example: down at (100, 200), moved to (40, 260), gives left 40, right
                // 100, top 200, bottom 260.
                if (endX1 > downX) {
                    boxHandRect.left = downX;
                    boxHandRect.right = (int) endX1;
                } else {
                    boxHandRect.left = (int) endX1;
                    boxHandRect.right = downX;
                }
                if (endY1 > downY) {
                    boxHandRect.top = downY;
                    boxHandRect.bottom = (int) endY1;
                } else {
                    boxHandRect.top = (int) endY1;
                    boxHandRect.bottom = downY;
                }
                triggerForceDraw();


                LogUtils.d("isDrawing 移动");

                return isTouch;
            //ACTION_CANCEL 和 ACTION_UP 都是"手指抬起"动作
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                LogUtils.d("isDrawing 松开", isTouch, isDrawing);
                // A tap with no drag reports nothing.
                if (!isDrawing) {
                    return false;
                }
                if (onHandRectListener != null) {
                    // Passes the live boxHandRect instance, so the next clearHandRect or drag
                    // changes what the listener holds. Rectangles smaller than MIN_DRAW_SIZE are
                    // reported too.
                    onHandRectListener.onHandRect(boxHandRect);
                }
                // Cleared before the forced redraw is requested, so the next frame no longer shows
                // the hand box.
                isDrawing = false;
                triggerForceDraw();


                break;
            default:
                break;
        }
        return isTouch;
    }


    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {


        //开启后台绘制线程
        if (mDrawThread == null) {
            // Only one draw thread exists at a time; surfaceDestroyed nulls the field so a later
            // surfaceCreated can start a new one.
            isThreadStart = true;
            mDrawThread = new Thread(runnable, "Renderer_TargetTrackView");
            mDrawThread.start();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
        isThreadStart = true;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {

        //子线程标志位停止
        isThreadStart = false;
        // Interrupting and notifying both wake the thread if it is blocked in mLock.wait, so it
        // sees isThreadStart false and leaves its loop.
        if (mDrawThread != null) {
            mDrawThread.interrupt();
            synchronized (mLock) {
                mLock.notify();
            }
            try {
                mDrawThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            mDrawThread = null;
        }

    }

    // 线程标识符，标识当前线程是否需要强制刷新
    private volatile boolean mNeedForceDraw = false;
    private final Object mLock = new Object();
    private Paint mHandPaintLayer;


    // 线程任务
    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Each pass draws at most one queued list. When there is no list and no forced redraw,
            // the loop waits up to 15 ms and checks again.
            while (isThreadStart && !Thread.currentThread().isInterrupted()) {

                List<TargetTrackBean> rects = blockingQueue.poll();
                boolean forceDraw = mNeedForceDraw; // 缓存强制刷新标志，避免读取时被并发修改
                if (forceDraw) {
                    mNeedForceDraw = false; // 复位循环标志
                }
                // A forced redraw with no new list still clears the canvas, so target boxes from
                // the previous frame are erased and only the hand box stays.
                if (rects == null && !forceDraw) {

                    synchronized (mLock) {
                        try {
                            mLock.wait(15); // 最多等待15ms
                        } catch (InterruptedException e) {
                            Thread.currentThread().interrupt(); // 恢复中断状态
                        }
                        continue; // 被唤醒后立即进入下一次循环，重新检查任务
                    }
                }
                //因为有手绘区域，所以不管有没有坐标都要去刷新
                Canvas canvas = null;
                try {
                    //锁定整个SurfaceView对象，获得该界面的Canvas对象
                    canvas = mSurfaceHolder.lockCanvas();
                    if (canvas != null) {
                        //清除屏幕
                        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                        //绘制手绘区域
                        drawHandRect(canvas);
                        //绘制识别区域
                        if (rects != null) {
                            drawTargetRect(canvas, rects);
                        }
                    }
                } catch (Exception e) {
                    LogUtils.e("Drawing error: ", e);
                } finally {
                    if (canvas != null) {
                        mSurfaceHolder.unlockCanvasAndPost(canvas);
                    }
                }
            }
        }
    };

    /**
     * Sets the flag before notifying, so a thread woken early from wait still reads mNeedForceDraw
     * as true on its next pass.
     */
    private void triggerForceDraw() {
        mNeedForceDraw = true;
        synchronized (mLock) {
            mLock.notify();
        }
    }

    /**
     * Chooses a color from mState for each target: green in TRACKING, yellow in TRACK_LOST, red
     * otherwise. The stop icon is drawn and mBitmapRect moved only in the first two states, so
     * with several targets the icon's hit area follows the last one.
     */
    private void drawTargetRect(Canvas canvas, List<TargetTrackBean> targetList) {
        for (int i = 0; i < targetList.size(); i++) {
            TargetTrackBean bean = targetList.get(i);
            if (mState == State.TRACKING) {
                mTargetPaint.setStrokeWidth(4);
                mTargetPaint.setColor(Color.GREEN);


                mBitmapRect.set(bean.getRect().left, bean.getRect().top,
                        bean.getRect().left + 80, bean.getRect().top + 80);
                canvas.drawBitmap(bitmap, bean.getRect().left, bean.getRect().top, mTargetPaint);
            } else if (mState == State.TRACK_LOST) {
                mTargetPaint.setStrokeWidth(4);
                mTargetPaint.setColor(Color.YELLOW);
                mBitmapRect.set(bean.getRect().left, bean.getRect().top,
                        bean.getRect().left + 80, bean.getRect().top + 80);
                canvas.drawBitmap(bitmap, bean.getRect().left, bean.getRect().top, mTargetPaint);
            } else {

                mTargetPaint.setStrokeWidth(4);
                mTargetPaint.setColor(Color.RED);
            }
            // Draws the corner outline with the paint just set up for this state.
            drawTargetRect(canvas, bean.getRect());
            // The conf text is drawn centered horizontally, 50 px below the box center.
            if (!TextUtils.isEmpty(bean.getConf())) {
                canvas.drawText(bean.getConf(), bean.getRect().centerX(), bean.getRect().centerY() + 50, mTextPaint);
            }

        }
    }


    /**
     * Draws the hand box only during a drag, and only when both sides are at least MIN_DRAW_SIZE;
     * for example, a 25x100 box is skipped.
     */
    private void drawHandRect(Canvas canvas) {
        if (!isDrawing) {
            return;
        }

        float left = boxHandRect.left;
        float top = boxHandRect.top;
        float right = boxHandRect.right;
        float bottom = boxHandRect.bottom;
        //最小拖动矩形框判断
        if (boxHandRect.width() < MIN_DRAW_SIZE
                || boxHandRect.height() < MIN_DRAW_SIZE) {
            return;
        }
        canvas.drawRect(left, top, right, bottom, mHandPaintLayer);
        // rewind() empties the reused path without freeing its storage, so every frame starts from
        // an empty outline.
        cornerPath.rewind();
        addTopLeftToPath(cornerPath, left, top);
        addTopRightToPath(cornerPath, right, top);
        addBottomRightToPath(cornerPath, right, bottom);
        addBottomLeftToPath(cornerPath, left, bottom);
        //绘制Paint的4个角
        canvas.drawPath(cornerPath, mHandPaint);
    }

    /**
     * Draws only the four corner brackets of targetRect, with no full edges and no fill.
     */
    private void drawTargetRect(Canvas canvas, Rect targetRect) {
        float left = targetRect.left;
        float top = targetRect.top;
        float right = targetRect.right;
        float bottom = targetRect.bottom;
        tragetPath.rewind();
        addTopLeftToPath(tragetPath, left, top);
        addTopRightToPath(tragetPath, right, top);
        addBottomRightToPath(tragetPath, right, bottom);
        addBottomLeftToPath(tragetPath, left, bottom);
        canvas.drawPath(tragetPath, mTargetPaint);
    }

    //缓存path
    private final Path cornerPath = new Path();

    /**
     * Each corner draws a vertical leg, a horizontal leg and a quarter arc that joins their inner
     * ends. With left 100 and top 50: a line from (100, 60) to (100, 95), a line from (110, 50) to
     * (145, 50), and an arc in the oval (100, 50)-(120, 70) from 180 to 270 degrees, which runs
     * from (100, 60) to (110, 50). Each leg spans CORNER_LINE + CORNER_LINE_MARGIN.
     */
    private void addTopLeftToPath(Path path, float left, float top) {
        //绘制左上角边框
        path.moveTo(left, top + CORNER_RADIUS);
        path.lineTo(left, top + CORNER_LINE + CORNER_LINE_MARGIN);
        //边缘应该是圆角
        path.moveTo(left + CORNER_LINE_MARGIN, top);
        path.lineTo(left + CORNER_LINE + CORNER_LINE_MARGIN, top);
        // forceMoveTo is true, so the arc starts a new contour and is not joined by a line to the
        // end of the horizontal leg.
        path.arcTo(left, top, left + 2 * CORNER_RADIUS, top + 2 * CORNER_RADIUS, 180, 90, true);

    }

    /**
     * Mirror of the top-left corner: the legs run left and down from the right edge, and the arc
     * covers 270 to 360 degrees.
     */
    private void addTopRightToPath(Path path, float right, float top) {

        //绘制右上角边框
        path.moveTo(right, top + CORNER_RADIUS);
        path.lineTo(right, top + CORNER_LINE + CORNER_LINE_MARGIN);
        path.moveTo(right - CORNER_LINE_MARGIN, top);
        path.lineTo(right - CORNER_LINE - CORNER_LINE_MARGIN, top);
        path.arcTo(right - 2 * CORNER_RADIUS, top, right, top + 2 * CORNER_RADIUS, 270, 90, true);

    }

    /**
     * The legs run left and up from the bottom-right point, and the arc covers 0 to 90 degrees.
     */
    private void addBottomRightToPath(Path path, float right, float bottom) {
        //绘制右下角边框
        path.moveTo(right, bottom - CORNER_RADIUS);
        path.lineTo(right, bottom - CORNER_LINE - CORNER_LINE_MARGIN);
        path.moveTo(right - CORNER_LINE_MARGIN, bottom);
        path.lineTo(right - CORNER_LINE - CORNER_LINE_MARGIN, bottom);
        path.arcTo(right - 2 * CORNER_RADIUS, bottom - 2 * CORNER_RADIUS, right, bottom, 0, 90, true);

    }

    /**
     * The legs run right and up from the bottom-left point, and the arc covers 90 to 180 degrees.
     */
    private void addBottomLeftToPath(Path path, float left, float bottom) {
        //绘制左下角边框
        path.moveTo(left, bottom - CORNER_RADIUS);
        path.lineTo(left, bottom - CORNER_LINE - CORNER_LINE_MARGIN);
        path.moveTo(left + CORNER_LINE_MARGIN, bottom);
        path.lineTo(left + CORNER_LINE + CORNER_LINE_MARGIN, bottom);
        path.arcTo(left, bottom - 2 * CORNER_RADIUS, left + 2 * CORNER_RADIUS, bottom, 90, 90, true);
    }



    public void setOnHandRectListener(OnHandRectListener onHandRectListener) {
        this.onHandRectListener = onHandRectListener;
    }

    /**
     * Returns the live rectangle, not a copy; touch events and clearHandRect change it later.
     */
    public Rect getHandRect() {
        return boxHandRect;
    }

    public void setTouch(boolean touch) {
        isTouch = touch;
    }

    public void setState(State mState) {
        this.mState = mState;
    }

    /**
     * Resets to an empty rectangle; the screen changes only on the next render pass.
     */
    public void clearHandRect() {
        boxHandRect.set(0, 0, 0, 0);
    }

    /**
     * Once more than 20 lists are queued, the oldest is dropped before adding, so at most 21 lists
     * wait to be drawn.
     */
    public void setTargetQueue(List<TargetTrackBean> targetQueue) {
        if (blockingQueue != null) {
            if (blockingQueue.size() > 20) {
                blockingQueue.poll();
            }
            blockingQueue.offer(targetQueue);
        }
    }

    /**
     * Drops pending lists; the last frame drawn stays on screen until the next redraw.
     */
    public void clearQueue() {
        if (blockingQueue.size() > 0) {
            blockingQueue.clear();
        }
    }

    /**
     * Detaches the surface callbacks and frees the stop icon; the view is not meant to draw
     * targets afterwards.
     */
    public void release() {
        if (mSurfaceHolder != null) {
            mSurfaceHolder.removeCallback(this);
        }
        isThreadStart = false;
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }

    }

    /**
     * Both callbacks run on the thread that delivers touch events to this view.
     */
    public interface OnHandRectListener {
        void onHandRect(Rect rect);

        void onTrackStop();
    }


}
