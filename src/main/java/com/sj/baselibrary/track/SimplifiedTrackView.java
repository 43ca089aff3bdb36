/*
 * Draws tracking overlays on a translucent SurfaceView from its own render thread, and lets the
 * user drag out a selection box by touch. Callers push lists of TargetTrackBean into a bounded
 * concurrent queue. Each render pass polls one list, or redraws on demand when mNeedForceDraw is
 * raised, then clears the surface and draws corner-bracket target boxes (only in TRACKING) plus
 * the drag box. The touch handler and the render thread share boxHandRect, isDrawing and
 * mBitmapRect, the stop-icon area set while drawing that touch hit-tests first.
 */
package com.sj.baselibrary.track;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.valdelix.baselibrary.R;
import com.valdelix.baselibrary.utils.LogUtils;

import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public class SimplifiedTrackView extends SurfaceView implements SurfaceHolder.Callback{

    /**
     * Each bracket leg runs from 10 to 45 px out from its corner along the edge
     * (CORNER_LINE_MARGIN plus this length).
     */
    private static final float CORNER_LINE = 35;    // 短线长度
    /**
     * The quarter arc that closes each bracket sits in a square of side 2 * radius = 20 px.
     */
    private static final float CORNER_RADIUS = 10;
    private static final float CORNER_LINE_MARGIN = 10;

    /**
     * drawHandRect skips boxes with either side under this size.
     */
    private static final float MIN_DRAW_SIZE = 50;

    private static final float RED_STROKE_WIDTH = 8;
    /**
     * Stroke width of the translucent fill layer under the hand box.
     */
    private static final float BLUE_STROKE_WIDTH = 2;

    /**
     * Touch-down point; the drag box spans from here to the current finger position.
     */
    private int downX, downY;
    /**
     * Written on the UI thread and read by the render thread; all zeros means no box.
     */
    private final Rect boxHandRect = new Rect();
    /**
     * While false, drag moves are ignored and reported unhandled.
     */
    private volatile boolean isTouch = true;

    private SurfaceHolder mSurfaceHolder;
    private Thread mDrawThread;
    /**
     * The render loop runs while this is true; surfaceDestroyed and release clear it.
     */
    private volatile boolean isThreadStart = true;

    private Paint mTargetPaint;   // 目标框描边
    private Paint mTextPaint;
    private Paint mHandPaint;   // 绿色描边
    private Paint mHandPaintLayer;

    private OnHandRectListener onHandRectListener;

    /**
     * True while the drag reaches MIN_FRAME_SIZE on both axes; the hand box is drawn only while it
     * is set.
     */
    private volatile boolean isDrawing;

    /**
     * Both callbacks are invoked from onTouchEvent: the finished drag box and a tap on the stop
     * icon.
     */
    public interface OnHandRectListener {
        void onHandRect(Rect rect);
        void onTrackStop(); // 停止跟踪回调
    }

    // 绘制刷新
    private final Object mLock = new Object();
    /**
     * Set by triggerForceDraw and consumed by the render loop, so one redraw happens even with an
     * empty queue.
     */
    private volatile boolean mNeedForceDraw = false;

    /**
     * Queued target boxes are drawn only in TRACKING; in DETECTION, polled lists are consumed
     * without drawing.
     */
    public volatile State mState = State.DETECTION;
    public enum State{
        DETECTION, TRACKING
    }

    // 绘制队列
    private final ConcurrentLinkedQueue<List<TargetTrackBean>> drawQueue = new ConcurrentLinkedQueue<>();

    /**
     * Reused paths, rewound before each build so no Path is allocated per frame; both are used on
     * the render thread.
     */
    private final Path cornerPath = new Path();
    private final Path tragetPath = new Path();
    /**
     * Minimum drag extent in px, on both axes, for a hand box to count.
     */
    private static final int MIN_FRAME_SIZE = 100;

    public SimplifiedTrackView(Context context) {
        super(context);
        init(context);
    }

    public SimplifiedTrackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SimplifiedTrackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Shared by all constructors: registers this view as its own surface callback, so the render
     * thread follows the surface lifetime, and prepares the paints and the stop icon.
     */
    private void init(Context context) {
        mSurfaceHolder = getHolder();
        // Translucent format keeps cleared pixels see-through over what lies beneath the surface.
        mSurfaceHolder.setFormat(PixelFormat.TRANSLUCENT);
        mSurfaceHolder.addCallback(this);

        mTargetPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTargetPaint.setStyle(Paint.Style.STROKE);
        mTargetPaint.setStrokeWidth(4f);
        mTargetPaint.setColor(Color.GREEN);
        mTargetPaint.setAlpha(200);

        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(48f);
        mTextPaint.setColor(Color.GREEN);

        mHandPaintLayer = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Alpha 0x40 tints the box interior instead of covering it.
        mHandPaintLayer.setColor(Color.parseColor("#4000FF00"));
        mHandPaintLayer.setStyle(Paint.Style.FILL_AND_STROKE);
        mHandPaintLayer.setStrokeWidth(BLUE_STROKE_WIDTH);
        mHandPaintLayer.setStrokeCap(Paint.Cap.ROUND);

        mHandPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mHandPaint.setColor(Color.parseColor("#00FF00"));
        mHandPaint.setStyle(Paint.Style.STROKE);
        mHandPaint.setStrokeWidth(8f);
        mHandPaint.setStrokeCap(Paint.Cap.ROUND);

        // Stop icon drawn on each tracked box; release recycles it.
        stopBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_track_stop);
    }

    /**
     * Stop-icon hit area, written by the render thread per drawn target and read by onTouchEvent;
     * it holds the area of the last target drawn.
     */
    private final Rect mBitmapRect = new Rect();
    private Bitmap stopBitmap;       // 停止跟踪图片
    /**
     * Side of the stop icon in px, anchored at the target's top-left corner.
     */
    private static final int STOP_BTN_SIZE = 100;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Stop-icon hits are checked first and consumed for every action, so a touch there never
        // starts a drag; an empty rect contains no point.
        if (mBitmapRect.contains((int) event.getX(), (int) event.getY())){
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                LogUtils.d("isDrawing 点击停止跟踪");
                if (onHandRectListener!=null){
                    onHandRectListener.onTrackStop();
                }
                // Clears the drag box and pending lists, then forces a redraw so the surface is
                // wiped at once.
                clearHandRect();
                clearQueue();
                triggerForceDraw();
            }

            return true;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                downY = (int) event.getY();
                LogUtils.d("isDrawing 按下");
                break;

            case MotionEvent.ACTION_MOVE:
                if (!isTouch) {
                    return false;
                }

                float rawX = event.getX();
                float rawY = event.getY();
                int currentX = (int) rawX;
                int currentY = (int) rawY;

                // Example: down at (100,100), move to (180,250) gives moveX 80, so no box until
                // both extents reach 100.
                int moveX = Math.abs(currentX - downX);
                int moveY = Math.abs(currentY - downY);

                isDrawing = (moveX >= MIN_FRAME_SIZE) && (moveY >= MIN_FRAME_SIZE);
                if (isDrawing) {
                    // Orders the corners so left <= right and top <= bottom in any drag direction;
                    // a drag from (300,300) to (150,120) gives left 150, top 120, right 300,
                    // bottom 300.
                    if (rawX > downX) {
                        boxHandRect.left = downX;
                        boxHandRect.right = currentX;
                    } else {
                        boxHandRect.left = currentX;
                        boxHandRect.right = downX;
                    }
                    if (rawY > downY) {
                        boxHandRect.top = downY;
                        boxHandRect.bottom = currentY;
                    } else {
                        boxHandRect.top = currentY;
                        boxHandRect.bottom = downY;
                    }

                    triggerForceDraw();
                    LogUtils.d("isDrawing 移动（有效尺寸）");
                } else {
                    // Zeroing and redrawing erases a box that shrank below the threshold.
                    boxHandRect.set(0, 0, 0, 0);
                    triggerForceDraw();
                    LogUtils.d("isDrawing 移动（尺寸过小，忽略）");
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                LogUtils.d("isDrawing 松开", isTouch, isDrawing);
                // isDrawing holds the result of the last move, so the box is reported only if the
                // final drag still met the size rule.
                if (isDrawing) {
                    int width = boxHandRect.width();
                    int height = boxHandRect.height();
                    boolean isValid = width >= MIN_FRAME_SIZE && height >= MIN_FRAME_SIZE;
                    if (isValid) {
                        if (onHandRectListener != null) {
                            // The listener gets this view's own boxHandRect instance, which the
                            // next drag or clearHandRect overwrites.
                            onHandRectListener.onHandRect(boxHandRect);
                        }
                        LogUtils.d("画框有效，触发onHandRect");
                    } else {
                        boxHandRect.set(0, 0, 0, 0);
                        LogUtils.d("画框尺寸过小，不触发onHandRect");
                    }

                    triggerForceDraw();
                    // Cleared after the redraw request, so later passes no longer draw the hand
                    // box.
                    isDrawing = false;
                } else {
                    // 没有画框，直接重置框，触发清空
                    boxHandRect.set(0, 0, 0, 0);
                    triggerForceDraw();
                    // With no box drawn, the release is reported unhandled.
                    return false;
                }
                break;

            default:
                break;
        }
        // Other actions, ACTION_DOWN included, count as handled only while touch is enabled;
        // returning false for DOWN stops Android delivering the rest of that gesture here.
        return isTouch;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The null check stops a second render thread from starting while one exists.
        if (mDrawThread == null) {
            isThreadStart = true;
            mDrawThread = new Thread(drawRunnable, "Renderer_"+SimplifiedTrackView.class.getSimpleName());
            mDrawThread.start();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

        // Clearing the flag, interrupting and notifying together make a thread blocked in
        // mLock.wait wake and leave the loop.
        isThreadStart = false;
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

    /**
     * Each pass takes at most one queued list, so a backlog drains one list per frame; with
     * nothing queued and no force request it waits up to 30 ms on mLock.
     */
    private final Runnable drawRunnable = new Runnable() {
        @Override
        public void run() {
            while (isThreadStart && !Thread.currentThread().isInterrupted()) {
                List<TargetTrackBean> trackList = drawQueue.poll();
                // If a request arrives just after this read, the clear below drops it, but this
                // pass still draws the current state.
                boolean needForceDraw = mNeedForceDraw;
                if (needForceDraw) {
                    mNeedForceDraw = false;
                }

                // 绘制条件：有数据 / 强制刷新
                if (trackList == null && !needForceDraw) {
                    synchronized (mLock) {
                        try {
                            mLock.wait(30);
                        } catch (InterruptedException e) {
                            // wait() cleared the interrupt status, so it is set again before
                            // leaving the loop.
                            Thread.currentThread().interrupt();
                            LogUtils.e("Wait interrupted", e);
                            break;
                        }
                    }
                    continue;
                }

                Canvas canvas = null;
                try {
                    canvas = mSurfaceHolder.lockCanvas();
                    if (canvas != null) {
                        // CLEAR mode wipes the previous frame to fully transparent; plain
                        // drawColor with TRANSPARENT would blend and leave old boxes.
                        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                        mBitmapRect.setEmpty();

                        // 1. 先画跟踪框
                        if (mState == State.TRACKING && trackList != null && !trackList.isEmpty()) {
                            drawTargetTracks(canvas, trackList);
                        }

                        // 2. 画手动框（始终绘制最新框）
                        if (isDrawing) {
                            drawHandRect(canvas);
                        }
                    }
                } catch (Exception e) {
                    LogUtils.e("Draw error: ", e);
                } finally {
                    if (canvas != null) {
                        // Posting in finally releases a locked canvas even when drawing throws.
                        mSurfaceHolder.unlockCanvasAndPost(canvas);
                    }
                }
            }
        }
    };

    /**
     * Draws brackets for each target and places the stop icon at its top-left corner, updating the
     * shared hit area as it goes; beans with a null rect are skipped.
     */
    private void drawTargetTracks(Canvas canvas, List<TargetTrackBean> trackBeans) {
        for (TargetTrackBean bean : trackBeans) {
            Rect targetRect = bean.getRect();
            if (targetRect == null) {
                continue;
            }

            drawTargetRect(canvas, targetRect);

            mBitmapRect.set(
                    targetRect.left,
                    targetRect.top,
                    targetRect.left + STOP_BTN_SIZE,
                    targetRect.top + STOP_BTN_SIZE
            );
            // Once release has recycled the bitmap, targets are still outlined but the icon is
            // omitted.
            if (stopBitmap!=null && !stopBitmap.isRecycled()){
                // A null source rect scales the whole bitmap into the 100 px square.
                canvas.drawBitmap(stopBitmap, null, mBitmapRect, null);
            }
        }
    }

    /**
     * Hand box: a translucent fill first, then the four corner brackets over it.
     */
    private void drawHandRect(Canvas canvas) {
        if (!isDrawing){
            return;
        }

        float l = boxHandRect.left;
        float t = boxHandRect.top;
        float r = boxHandRect.right;
        float b = boxHandRect.bottom;


        // 尺寸过小不绘制
        if (boxHandRect.width() < MIN_DRAW_SIZE || boxHandRect.height() < MIN_DRAW_SIZE) {
            return;
        }

        canvas.drawRect(l, t, r, b, mHandPaintLayer);

        // rewind clears the contours while keeping the path's storage for reuse.
        cornerPath.rewind();
        addTopLeftToPath(cornerPath, l, t);
        addTopRightToPath(cornerPath, r, t);
        addBottomRightToPath(cornerPath, r, b);
        addBottomLeftToPath(cornerPath, l, b);

        canvas.drawPath(cornerPath, mHandPaint);
    }

    /**
     * Target boxes get only the corner brackets, with no fill.
     */
    private void drawTargetRect(Canvas canvas, Rect rect) {
        float l = rect.left;
        float t = rect.top;
        float r = rect.right;
        float b = rect.bottom;

        // 绘制4个角
        tragetPath.rewind();
        addTopLeftToPath(tragetPath, l, t);
        addTopRightToPath(tragetPath, r, t);
        addBottomRightToPath(tragetPath, r, b);
        addBottomLeftToPath(tragetPath, l, b);

        canvas.drawPath(tragetPath, mTargetPaint);
    }

    /**
     * Each corner adds two separate leg segments (moveTo breaks the path between them) and a
     * 90-degree arc that arcTo starts as a new contour. At (l,t) the legs span y t+10..t+45 and x
     * l+10..l+45, and the arc, centred at (l+10,t+10), runs from (l,t+10) to (l+10,t), meeting the
     * legs' inner ends.
     */
    private void addTopLeftToPath(Path path, float l, float t) {
        // 左上角
        path.moveTo(l, t + CORNER_LINE_MARGIN);
        path.lineTo(l, t + CORNER_LINE + CORNER_LINE_MARGIN);

        path.moveTo(l + CORNER_LINE_MARGIN, t);
        path.lineTo(l + CORNER_LINE + CORNER_LINE_MARGIN, t);

        path.arcTo(l, t, l + CORNER_RADIUS * 2, t + CORNER_RADIUS * 2, 180, 90, true);
    }

    /**
     * Mirror of the top-left corner: legs run leftward from r, and the arc from 270 degrees joins
     * (r-10,t) to (r,t+10).
     */
    private void addTopRightToPath(Path path, float r, float t) {
        // 右上角
        path.moveTo(r, t + CORNER_LINE_MARGIN);
        path.lineTo(r, t + CORNER_LINE + CORNER_LINE_MARGIN);

        path.moveTo(r - CORNER_LINE_MARGIN, t);
        path.lineTo(r - CORNER_LINE - CORNER_LINE_MARGIN, t);

        path.arcTo(r - CORNER_RADIUS * 2, t, r, t + CORNER_RADIUS * 2, 270, 90, true);
    }

    /**
     * Legs run up and left from (r,b); the arc from 0 degrees joins (r,b-10) to (r-10,b).
     */
    private void addBottomRightToPath(Path path, float r, float b) {
        // 右下角
        path.moveTo(r, b - CORNER_LINE_MARGIN);
        path.lineTo(r, b - CORNER_LINE - CORNER_LINE_MARGIN);

        path.moveTo(r - CORNER_LINE_MARGIN, b);
        path.lineTo(r - CORNER_LINE - CORNER_LINE_MARGIN, b);

        path.arcTo(r - CORNER_RADIUS * 2, b - CORNER_RADIUS * 2, r, b, 0, 90, true);
    }

    /**
     * Legs run up and right from (l,b); the arc from 90 degrees joins (l+10,b) to (l,b-10).
     */
    private void addBottomLeftToPath(Path path, float l, float b) {
        // 左下角
        path.moveTo(l, b - CORNER_LINE_MARGIN);
        path.lineTo(l, b - CORNER_LINE - CORNER_LINE_MARGIN);

        path.moveTo(l + CORNER_LINE_MARGIN, b);
        path.lineTo(l + CORNER_LINE + CORNER_LINE_MARGIN, b);

        path.arcTo(l, b - CORNER_RADIUS * 2, l + CORNER_RADIUS * 2, b, 90, 90, true);
    }

    /**
     * Callable from any thread; the flag is set before the notify so the woken loop sees it.
     */
    public void triggerForceDraw() {
        mNeedForceDraw = true;
        synchronized (mLock) {
            mLock.notify();
        }
    }

    /**
     * Does not redraw by itself; onTouchEvent follows it with triggerForceDraw.
     */
    public void clearHandRect() {
        boxHandRect.set(0, 0, 0, 0);
        isDrawing = false;
    }

    /**
     * 添加一组 TargetTrackBean 到绘制队列，队列超过10组时丢弃最旧的一组
     * @param trackBeans 跟踪框列表
     */
    public void setTargetQueue(List<TargetTrackBean> trackBeans) {
        // When the size is over 10, the oldest list is dropped before the new one is added, so
        // about 11 lists at most wait and the overlay stays close to the newest data.
        if (drawQueue.size() > 10) {
            drawQueue.poll();
        }
        drawQueue.offer(trackBeans);
    }

    public void clearQueue() {
        // Only logs when something was removed; no redraw is requested here.
        if (!drawQueue.isEmpty()){
            drawQueue.clear();
            LogUtils.d("清空 triggerForceDraw");
        }
    }

    public void setTouch(boolean touch) {
        isTouch = touch;
    }

    public void setState(State state) {
        mState = state;
    }

    /**
     * Redraws only on an actual change; setState changes the state silently, and it then shows on
     * the next queued frame.
     */
    public void setStateForceDraw(State state) {
        if (mState == state){
            return;
        }
        mState = state;
        triggerForceDraw();
    }

    /**
     * 释放资源
     */
    public void release() {
        // Detaches the callback first so surfaceCreated can no longer start a thread; the
        // interrupt wakes a thread blocked in mLock.wait, which then breaks out of the loop.
        mSurfaceHolder.removeCallback(this);
        isThreadStart = false;
        clearQueue();

        if (mDrawThread != null) {
            mDrawThread.interrupt();
            mDrawThread = null;
        }
        if (stopBitmap!=null && !stopBitmap.isRecycled()){
            stopBitmap.recycle();
            stopBitmap = null;
        }
    }

    public void setOnHandRectListener(OnHandRectListener listener) {
        this.onHandRectListener = listener;
    }



}
