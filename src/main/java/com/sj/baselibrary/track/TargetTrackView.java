/*
 * Transparent overlay that draws target boxes and lets the user drag out a selection rectangle.
 * Callers push per-frame lists through setTargetDetectionList into a lock-free queue. A render
 * thread, started in surfaceCreated, polls that queue, locks the surface canvas, draws each target
 * with corner arcs colored by object id, and posts the canvas until surfaceDestroyed clears
 * mIsDrawing. mState decides whether a stop icon is drawn at the target, and onTouchEvent
 * hit-tests that icon to call onTrackStop. The drag rectangle is built on the UI thread, drawn in
 * the same frames, and reported once it passes size and shape checks.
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
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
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
import java.util.Random;
import java.util.concurrent.ConcurrentLinkedQueue;

public class TargetTrackView extends SurfaceView implements SurfaceHolder.Callback {

    private SurfaceHolder mSurfaceHolder;
    /**
     * Canvas locked for the current frame. It is set only on the render thread and reaches the
     * corner helpers through draw.
     */
    private Canvas mCanvas;
    private Paint mTargetPaint;
    private Paint mTextPaint;
    private DashPathEffect mDashPathEffect;
    private int downX;
    private int downY;
    private Paint mHandPaint;
    private Paint mHandPaintLayer;
    private Rect mHandRect;
    /**
     * When false, move and up events are ignored and onTouchEvent returns false. A DOWN is still
     * hit-tested for the stop icon, but the view then gets no further events of that gesture.
     */
    private boolean isTouch = true;
    private Thread mThread;
    /**
     * volatile so the render loop sees values written by surface callbacks on the UI thread.
     */
    private volatile boolean mIsDrawing = true;
    private OnHandRectListener onHandRectListener;

    /**
     * Minimum selection side in pixels, fixed once onSizeChanged computes a non-zero value.
     */
    private int drawMinSize = 0;

    /**
     * Read by the render thread on every frame. TRACKING and TRACK_LOST add the stop icon;
     * DETECTION does not.
     */
    public State mState = State.DETECTION;
    private Bitmap bitmap;
    /**
     * 80 × 80 hit area for the stop icon, moved to the target's top-left corner on each frame
     * drawn in TRACKING or TRACK_LOST. It stays empty until then, so no touch can match it.
     */
    private Rect mBitmapRect;

    // 待绘制数据队列
    private ConcurrentLinkedQueue<List<TargetTrackBean>> blockingQueue = new ConcurrentLinkedQueue<>();

    // 生成亮彩色
    private Map<Integer, String> brightColors = new HashMap<>();


    /**
     * onHandRect receives the view's own mHandRect, not a copy, so its values change with later
     * touches. onTrackStop fires when a touch starts inside the stop icon.
     */
    public interface OnHandRectListener {
        void onHandRect(Rect handRect);

        void onTrackStop();
    }


    /**
     * Each loop iteration takes one pending list and draws it as one frame.
     */
    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            while (mIsDrawing) {
                // poll never waits, so with an empty queue the loop polls again at once. Queued
                // lists are drawn in order, one frame each, and clear() drops those not yet drawn.
                List<TargetTrackBean> list = blockingQueue.poll();
                if (list == null) {
                    continue;
                }
                try {
                    // 获得canvas对象
                    mCanvas = mSurfaceHolder.lockCanvas();
                    // lockCanvas returns null when the surface cannot be locked, and that frame's
                    // list is then dropped.
                    if (mCanvas != null) {
                        draw(list);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.e("Drawing error: ", e);
                } finally {
                    // 提交并释放画布
                    if (mCanvas != null) {
                        // Posting in finally releases the canvas even when draw throws, for
                        // example on an object id with no color.
                        mSurfaceHolder.unlockCanvasAndPost(mCanvas);
                    }
                }
            }
        }
    };

    /**
     * Set by callers through setState. Box colors always come from brightColors, so the state only
     * controls the stop icon and its hit area.
     */
    public enum State {
        DETECTION, // 检测中
        TRACKING, // 跟踪中
        TRACK_LOST, // 跟踪丢失
    }

    public TargetTrackView(Context context) {
        super(context);
        init(context);
    }

    public TargetTrackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TargetTrackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Same algorithm as TargetTrackUtils.generateBrightColors: 64 entries, each channel in
     * 100..255.
     */
    public static Map<Integer, String> generateBrightColors() {
        Map<Integer, String> colorMap = new HashMap<>();
        Random random = new Random();

        for (int i = 0; i < 64; i++) {
            // 生成随机RGB值
            int r = random.nextInt(256);
            int g = random.nextInt(256);
            int b = random.nextInt(256);

            // 提高亮度（确保颜色足够亮）
            r = Math.min(255, r + 100);
            g = Math.min(255, g + 100);
            b = Math.min(255, b + 100);

            String hexColor = String.format("#%02X%02X%02X", r, g, b);
            colorMap.put(i, hexColor);
        }

        return colorMap;
    }

    private void init(Context context) {

        // Colors are generated once per view, so an object id keeps the same color for the view's
        // lifetime.
        brightColors = generateBrightColors();

        mSurfaceHolder = getHolder();
        //设置背景透明
        mSurfaceHolder.setFormat(PixelFormat.TRANSLUCENT);
        // This callback is what starts and stops the render thread, through surfaceCreated and
        // surfaceDestroyed.
        mSurfaceHolder.addCallback(this);

        mTargetPaint = new Paint();
        mTargetPaint.setAntiAlias(true);
        mTargetPaint.setStyle(Paint.Style.STROKE);
        mTargetPaint.setStrokeWidth(4);
        mTargetPaint.setColor(Color.RED);
        mTargetPaint.setAlpha(200);
        mDashPathEffect = new DashPathEffect(new float[]{10, 5}, 0);

        mTextPaint = new Paint();
        mTextPaint.setTextAlign(Paint.Align.CENTER); // 文字居中
        mTextPaint.setTextSize(40); // 文字大小
        mTextPaint.setColor(Color.GREEN); // 文字颜色
        mTextPaint.setStyle(Paint.Style.FILL); // 文字的样式

        mHandPaint = new Paint();
        mHandPaint.setAntiAlias(true);
        mHandPaint.setStyle(Paint.Style.STROKE);
        mHandPaint.setStrokeWidth(4);
        mHandPaint.setColor(Color.RED);

        mHandPaintLayer = new Paint();
        mHandPaintLayer.setAntiAlias(true);
        mHandPaintLayer.setStyle(Paint.Style.FILL);
        mHandPaintLayer.setStrokeWidth(4);
        mHandPaintLayer.setColor(Color.YELLOW);
        mHandPaintLayer.setAlpha(50);

        mHandRect = new Rect();

        // Stop icon drawn at the tracked target. Its hit area is a fixed 80 × 80 pixels whatever
        // the bitmap's size.
        bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_track_stop);
        mBitmapRect = new Rect();
    }

    public void release() {
        // After this, surface changes no longer reach surfaceCreated or surfaceDestroyed, so they
        // no longer start or stop the render thread.
        mSurfaceHolder.removeCallback(this);
        mIsDrawing = false;

    }

    /**
     * A BitmapDrawable yields its own bitmap. Any other drawable is rendered into a new ARGB_8888
     * bitmap of its intrinsic size. createBitmap rejects non-positive sizes, and getIntrinsicWidth
     * and getIntrinsicHeight report -1 for drawables that have no intrinsic size.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        Bitmap bitmap;

        // 按 drawable 的固有尺寸创建 Bitmap
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();


        bitmap =
                Bitmap.createBitmap(
                        width, height,
                        Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (drawMinSize == 0) {
            // Integer division makes the minimum a whole multiple of 80: a height of 1080 gives 1
            // × 80 = 80, 1440 gives 160, and any height under 720 gives 0. A result of 0 is
            // recomputed on the next size change.
            drawMinSize = ((getHeight() / 720) * 80);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The anchor is stored even when the touch hits the stop icon, so the same gesture
                // can still drag a selection.
                downX = (int) event.getX();
                downY = (int) event.getY();
                if (isTouch) {
                    mHandRect.set(0, 0, 0, 0);
                }
                if (mState != State.DETECTION && mBitmapRect.contains(downX, downY)) {
                    LogUtils.d("点击停止跟踪");
                    if (onHandRectListener != null) {
                        onHandRectListener.onTrackStop();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:

                if (!isTouch) {
                    return false;
                }

                // Rebuilt from the anchor and the current point so left ≤ right and top ≤ bottom
                // whatever the drag direction. A down at (300,200) and a move to (100,250) give
                // left 100, top 200, right 300, bottom 250.
                mHandRect.set(0, 0, 0, 0);
                if (event.getX() > downX) {
                    mHandRect.left = downX;
                    mHandRect.right = (int) event.getX();
                } else {
                    mHandRect.left = (int) event.getX();
                    mHandRect.right = downX;
                }

                if (event.getY() > downY) {
                    mHandRect.top = downY;
                    mHandRect.bottom = (int) event.getY();
                } else {
                    mHandRect.top = (int) event.getY();
                    mHandRect.bottom = downY;
                }

                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:

                if (!isTouch) {
                    return false;
                }


                // A side at or below drawMinSize fails: with drawMinSize 80, a 200 × 80 box is
                // rejected and a 200 × 81 box passes. A rejected box is zeroed and no longer
                // reported.
                if (mHandRect.height() <= drawMinSize || mHandRect.width() <= drawMinSize) {
                    mHandRect.left = 0;
                    mHandRect.right = 0;
                    mHandRect.top = 0;
                    mHandRect.bottom = 0;

                    LogUtils.e("画框失败,高宽不能小于" + drawMinSize);
                    return false;
                }

                // Integer division rejects only tall, narrow boxes. Width 50 fails at height 200,
                // since 200 / 4 = 50, and passes at height 199, since 199 / 4 = 49. Wide, flat
                // boxes are not limited here.
                if (mHandRect.height() / 4 >= mHandRect.width()) {
                    mHandRect.left = 0;
                    mHandRect.right = 0;
                    mHandRect.top = 0;
                    mHandRect.bottom = 0;

                    LogUtils.e("画框失败,高宽比例不得小于或者等于 4:1");
                    return false;
                }

                LogUtils.d("手指画框", mHandRect.left, mHandRect.top, mHandRect.width(), mHandRect.height());
                if (onHandRectListener != null) {
                    onHandRectListener.onHandRect(mHandRect);
                }
                break;
        }
        // The value returned for DOWN decides whether Android delivers the rest of the gesture to
        // this view.
        return isTouch;
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // Starts at most one render thread. surfaceDestroyed nulls mThread, so a recreated surface
        // gets a new thread.
        if (mThread == null) {
            mIsDrawing = true;
            mThread = new Thread(runnable, "Renderer_TargetTrackView");
            mThread.start();
        }

    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
        // Sets the loop flag again after surfaceDestroyed cleared it.
        mIsDrawing = true;

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        LogUtils.d("surfaceDestroyed");
        // The loop exits after its current iteration. interrupt does not stop it, because the loop
        // neither blocks nor checks the interrupt flag.
        mIsDrawing = false;
        if (mThread != null) {
            mThread.interrupt();
            try {
                mThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            mThread = null;
        }
    }

    /**
     * Draws one frame: clears the canvas to transparent with PorterDuff CLEAR so nothing from
     * earlier frames stays, draws every target's corner arcs and labels, then draws the selection
     * on top. An empty list still clears the canvas and shows the selection.
     */
    private void draw(List<TargetTrackBean> list) {
        String color;
        int targetColor;
        //先重置canvas
        mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        for (int i = 0; i < list.size(); i++) {
            TargetTrackBean targetTrackBean = list.get(i);

            if (mState == State.TRACKING) {
                mTargetPaint.setStrokeWidth(4);
                mTargetPaint.setColor(Color.GREEN);
                // The hit area follows each target in turn, so with several targets it ends on the
                // last one in the list.
                mBitmapRect.set(targetTrackBean.getRect().left, targetTrackBean.getRect().top, targetTrackBean.getRect().left + 80, targetTrackBean.getRect().top + 80);
                mCanvas.drawBitmap(bitmap, targetTrackBean.getRect().left, targetTrackBean.getRect().top, mTargetPaint);
            } else if (mState == State.TRACK_LOST) {
                mTargetPaint.setStrokeWidth(4);
                mTargetPaint.setColor(Color.YELLOW);
                mBitmapRect.set(targetTrackBean.getRect().left, targetTrackBean.getRect().top, targetTrackBean.getRect().left + 80, targetTrackBean.getRect().top + 80);
                mCanvas.drawBitmap(bitmap, targetTrackBean.getRect().left, targetTrackBean.getRect().top, mTargetPaint);
            } else {
                mTargetPaint.setStrokeWidth(4);
                mTargetPaint.setColor(android.graphics.Color.RED);
            }

            // The state colors set above are replaced here before any arc is drawn; only the icon
            // draw uses them. Object ids wrap around the 64 colors; a negative objectId finds no
            // color, parseColor cannot parse null, and the render loop logs the exception, so the
            // rest of that frame is not drawn.
            color = brightColors.get(targetTrackBean.getObjectId() % brightColors.size());
            targetColor = android.graphics.Color.parseColor(color);
            mTargetPaint.setColor(targetColor);
            // path is shared and reset once per target. Each corner helper adds a subpath and then
            // draws the whole path, so the first arc is drawn four times, the second three times,
            // and so on.
            path.reset();
            drawLeftUp(mCanvas, targetTrackBean.getRect());
            drawLeftDown(mCanvas, targetTrackBean.getRect());
            drawRightDown(mCanvas, targetTrackBean.getRect());
            drawRightUp(mCanvas, targetTrackBean.getRect());

            // Labels appear only when conf is a non-empty string. The id is drawn at the box
            // center and conf 50 pixels below it.
            if (!TextUtils.isEmpty(targetTrackBean.getConf())) {
                mCanvas.drawText(targetTrackBean.getConf(), targetTrackBean.getRect().centerX(), targetTrackBean.getRect().centerY() + 50, mTextPaint);
                mCanvas.drawText(String.valueOf(targetTrackBean.getObjectId()), targetTrackBean.getRect().centerX(), targetTrackBean.getRect().centerY(), mTextPaint);
            }
        }

        // The selection uses the mHandRect written on the UI thread, and it only appears or
        // updates when a list is being drawn.
        mCanvas.drawRect(mHandRect, mHandPaint);
        mCanvas.drawRect(mHandRect, mHandPaintLayer);
    }

    /**
     * Corner arc length in pixels, measured along each edge from the corner.
     */
    private int radius = 20;
    Path path = new Path();

    /**
     * 画左上角的圆弧
     */
    private void drawLeftUp(Canvas canvas, Rect rect) {
        // Curves from (left + radius, top) to (left, top + radius) with the corner as control
        // point. For left 100 and top 50 it runs from (120,50) to (100,70).
        float x1 = rect.left;
        float y1 = rect.top;
        float x2 = rect.left + radius;
        float y2 = rect.top + radius;
        path.moveTo(x2, y1);
        path.quadTo(x1, y1, x1, y2);
        canvas.drawPath(path, mTargetPaint);
    }

    /**
     * 画左下角的圆弧
     */
    private void drawLeftDown(Canvas canvas, Rect rect) {
        // Bottom-left arc from (left, bottom − radius) to (left + radius, bottom), with the corner
        // as control point.
        float x1 = rect.left;
        float y1 = rect.bottom - radius;
        float x2 = rect.left + radius;
        float y2 = rect.bottom;
        path.moveTo(x1, y1);
        path.quadTo(x1, y2, x2, y2);
        canvas.drawPath(path, mTargetPaint);

    }

    /**
     * 画右下角的圆弧
     */
    private void drawRightDown(Canvas canvas, Rect rect) {
        // Bottom-right arc from (right − radius, bottom) to (right, bottom − radius).
        float x1 = rect.right - radius;
        float y1 = rect.bottom - radius;
        float x2 = rect.right;
        float y2 = rect.bottom;
        path.moveTo(x1, y2);
        path.quadTo(x2, y2, x2, y1);
        canvas.drawPath(path, mTargetPaint);

    }

    /**
     * 画右上角的圆弧
     */
    private void drawRightUp(Canvas canvas, Rect rect) {
        // Top-right arc from (right − radius, top) to (right, top + radius).
        float x1 = rect.right - radius;
        float y1 = rect.top;
        float x2 = rect.right;
        float y2 = rect.top + radius;
        path.moveTo(x1, y1);
        path.quadTo(x2, y1, x2, y2);
        canvas.drawPath(path, mTargetPaint);

    }

    // 计算两个矩形的 iou 值 box 格式：[x,y,w,h]
    public float iou_xywh(int[] box1, int[] box2) {
        // Same calculation as TargetTrackUtils.iou_xywh; it reads no view state.
        int x1 = box1[0], y1 = box1[1], width1 = box1[2], height1 = box1[3];
        int x2 = box2[0], y2 = box2[1], width2 = box2[2], height2 = box2[3];

        // 计算矩形1 的边坐标
        float x1_max = x1 + width1;
        float y1_max = y1 + height1;

        // 计算矩形2 的边坐标
        float x2_max = x2 + width2;
        float y2_max = y2 + height2;

        // 计算重叠矩形边坐标
        float overlapX1 = Math.max(x1, x2);
        float overlapY1 = Math.max(y1, y2);
        float overlapX2 = Math.min(x1_max, x2_max);
        float overlapY2 = Math.min(y1_max, y2_max);

        // 计算重叠面积
        float overlapWidth = Math.max(overlapX2 - overlapX1, 0);
        float overlapHeight = Math.max(overlapY2 - overlapY1, 0);
        float overlapArea = overlapWidth * overlapHeight;

        // 计算并返回 iou 值
        return overlapArea / (width1 * height1 + width2 * height2 - overlapArea);

    }

    /**
     * The listener is called from onTouchEvent, on the UI thread.
     */
    public void setOnHandRectListener(OnHandRectListener onHandRectListener) {
        this.onHandRectListener = onHandRectListener;
    }

    /**
     * Returns the live rectangle that touches keep changing, not a copy.
     */
    public Rect getHandRect() {
        return mHandRect;
    }

    public void setTouch(boolean touch) {
        isTouch = touch;
    }

    /**
     * Takes effect from the next frame the render thread draws.
     */
    public void setState(State state) {
        mState = state;
    }

    public void clearHandRect() {
        // Zeroing hides the selection from the next drawn frame on; a later drag sets it again.
        mHandRect.set(0, 0, 0, 0);
    }

    public void setTargetDetectionList(List<TargetTrackBean> targetDetectionList) {
        // The queue field is always initialized, so the list is always offered. It is queued by
        // reference and read later on the render thread.
        if (blockingQueue != null) {
            blockingQueue.offer(targetDetectionList);
        }
    }


    public void clear() {
        // Drops lists not yet drawn. What is already on the surface stays until another frame is
        // drawn.
        if (blockingQueue.size() > 0) {
            blockingQueue.clear();
        }
    }

}
