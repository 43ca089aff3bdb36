/*
 * Plots up to five integer sample series as polylines around a horizontal zero line, with a left
 * margin holding the 0, +max and -max labels. Callers push samples through the addData methods,
 * which widen the shared vertical range if needed, append to that series' list and request a
 * redraw. onLayout turns the view size into per-unit pixel scales, and onDraw uses them to draw
 * the axes and then every series whose show flag is set. All series share one vertical range and
 * one horizontal step, so they line up sample by sample.
 */
package com.sj.baselibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.valdelix.baselibrary.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 自定义线切图View
 */
public class MyToFLineChartView extends View {

    /**
     * Left margin in pixels; the vertical axis is drawn here and the Y labels are right-aligned
     * just before it.
     */
    private static int START_X = 120;

    protected Paint mBorderLinePaint;//边缘线画笔
    protected Paint mTextPaint;//文字画笔
    protected Paint mDataXPaint;//数据X轴线画笔
    protected Paint mDataYPaint;//数据Y轴线画笔
    protected Paint mDottedLinePaint;//纵向数据虚线
    protected Paint mDataQPaint;//数据Q轴线画笔
    protected Paint mPointXPaint;//Ctrl X 点画笔
    protected Paint mPointYPaint;//Ctrl Y 点画笔
    protected Paint mDataQSmoothPaint;//数据QSmooth轴线画笔
    protected Paint mDataTofPaint;//Tof数据画笔

    /**
     * Pixels per data unit vertically, where half the height maps to SHOW_MAX_Y_SIZE; with a
     * height of 800 and a range of 10000, one unit is 0.04 px.
     */
    protected float ONE_SPACE_Y;// Y轴一个单元对应的实际长度
    /**
     * Pixels per sample horizontally; with a width of 1120 and 500 samples this is (1120 - 120) /
     * 500 = 2 px.
     */
    protected float ONE_SPACE_X;// X轴方向一个单元对应的实际长度

    private final int SHOW_MAX_Y = 10000;// 显示最大轴数据
    /**
     * Current vertical range, shared by all series; it starts at SHOW_MAX_Y and only grows,
     * through update.
     */
    private int SHOW_MAX_Y_SIZE = SHOW_MAX_Y;// 显示的最大数值
    /**
     * Number of samples that spans the plot width; each list is emptied once it holds this many.
     */
    private int SHOW_MAX_X_SIZE = 500;

    private List<Integer> dataXList = new ArrayList<>();// x轴数据集
    private List<Integer> dataYList = new ArrayList<>();
    private List<Integer> dataQList = new ArrayList<>();
    private List<Integer> dataQSmoothList = new ArrayList<>();
    private List<Integer> dataTofList = new ArrayList<>();
    private boolean showX = true;
    private boolean showY = true;
    private boolean showQ = true;
    private boolean showQSmooth = true;
    private boolean showTof = true;

    public MyToFLineChartView(Context context) {
        this(context, null);
    }

    public MyToFLineChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyToFLineChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mBorderLinePaint = new Paint();
        mBorderLinePaint.setColor(Color.WHITE);
        mBorderLinePaint.setStyle(Paint.Style.STROKE);
        mBorderLinePaint.setStrokeWidth(2f);
        mBorderLinePaint.setAntiAlias(true);

        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(30);

        mDataXPaint = new Paint();
        mDataXPaint.setAntiAlias(true);
        mDataXPaint.setColor(Color.RED);
        mDataXPaint.setStyle(Paint.Style.STROKE);
        mDataXPaint.setStrokeWidth(2f);

        mDataYPaint = new Paint();
        mDataYPaint.setAntiAlias(true);
        mDataYPaint.setColor(Color.BLUE);
        mDataYPaint.setStyle(Paint.Style.STROKE);
        mDataYPaint.setStrokeWidth(2f);

        mDottedLinePaint = new Paint();
        mDottedLinePaint.setStyle(Paint.Style.STROKE);
        mDottedLinePaint.setAntiAlias(true);
        mDottedLinePaint.setStrokeWidth(1f);
        mDottedLinePaint.setColor(Color.GRAY);
        mDottedLinePaint.setAlpha(20);
        mDottedLinePaint.setPathEffect(new DashPathEffect(new float[]{4, 4}, 0));

        mDataQPaint = new Paint();
        mDataQPaint.setAntiAlias(true);
        mDataQPaint.setColor(Color.parseColor("#00FF33"));
        mDataQPaint.setStyle(Paint.Style.STROKE);
        mDataQPaint.setStrokeWidth(2f);

        mPointXPaint = new Paint();
        mPointXPaint.setAntiAlias(true);
        mPointXPaint.setColor(Color.BLACK);
        mPointXPaint.setStyle(Paint.Style.FILL);

        mPointYPaint = new Paint();
        mPointYPaint.setAntiAlias(true);
        mPointYPaint.setColor(Color.MAGENTA);
        mPointYPaint.setStyle(Paint.Style.FILL);

        mDataQSmoothPaint = new Paint();
        mDataQSmoothPaint.setAntiAlias(true);
        mDataQSmoothPaint.setColor(Color.parseColor("#FF00FF"));
        mDataQSmoothPaint.setStyle(Paint.Style.STROKE);
        mDataQSmoothPaint.setStrokeWidth(2f);

        mDataTofPaint = new Paint();
        mDataTofPaint.setAntiAlias(true);
        mDataTofPaint.setColor(Color.RED);
        mDataTofPaint.setStyle(Paint.Style.STROKE);
        mDataTofPaint.setStrokeWidth(2f);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Scales are recomputed on every layout, so after a size change 500 samples still span the
        // width and the current range still spans each half of the height.
        ONE_SPACE_X = (getWidth() - START_X) / (float) SHOW_MAX_X_SIZE;
        ONE_SPACE_Y = (getHeight() / 2f) / SHOW_MAX_Y_SIZE;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBase(canvas);
        drawData(canvas);
    }

    /**
     * 绘制基本坐标
     */
    private void drawBase(Canvas canvas) {
        canvas.drawLine(START_X, 0, START_X, getHeight(), mBorderLinePaint);

        // Zero line across the middle; values above it are positive and values below it are
        // negative.
        canvas.drawLine(START_X, getHeight() / 2f, getWidth(), getHeight() / 2f, mBorderLinePaint);

        float Ytextwidth = mTextPaint.measureText("0");
        // Labels end 10 px left of the axis. The width of "0" is reused as a rough half-height to
        // centre the label on the zero line.
        canvas.drawText("0", START_X - Ytextwidth - 10, getHeight() / 2f + Ytextwidth / 2, mTextPaint);

        String maxYText = "+" + SHOW_MAX_Y_SIZE;
        Ytextwidth = mTextPaint.measureText(maxYText);
        canvas.drawText(maxYText, START_X - Ytextwidth - 10, Ytextwidth / 2, mTextPaint);

        String minYText = "-" + SHOW_MAX_Y_SIZE;
        Ytextwidth = mTextPaint.measureText(minYText);
        // The negative label uses the bottom edge as its baseline, so it sits inside the view.
        canvas.drawText(minYText, START_X - Ytextwidth - 10, getHeight(), mTextPaint);
    }


    /**
     * 绘制显示数据线
     */
    private void drawData(Canvas canvas) {
        if (showX && !dataXList.isEmpty()) {
            Path path = new Path();
            float centerY = getHeight() / 2f;
            // Each path starts at the origin on the zero line, so the first segment always rises
            // or falls from zero.
            path.moveTo(START_X, centerY);
            for (int i = 0; i < dataXList.size(); i++) {
                int dataX = dataXList.get(i);
                // Sample i sits at START_X plus (i + 1) steps, which leaves the origin for the
                // path start; with a 2 px step, sample 0 lands at x = 122.
                float dx = START_X + ONE_SPACE_X + ONE_SPACE_X * i;
                float dy;
                // Both signed branches reduce to centerY - dataX * ONE_SPACE_Y. For example, with
                // centerY 400 and a scale of 0.04, a value of 2000 is drawn at y = 320 and -2000
                // at y = 480.
                if (dataX > 0) {
                    dy = centerY - dataX * ONE_SPACE_Y;
                    // Only samples beyond ±100 get a 5 px dot, so small values near zero stay a
                    // plain line.
                    if (dataX > 100) {
                        canvas.drawCircle(dx, dy, 5, mPointXPaint);
                    }
                } else if (dataX < 0) {
                    dy = centerY + Math.abs(dataX) * ONE_SPACE_Y;
                    if (dataX < -100) {
                        canvas.drawCircle(dx, dy, 5, mPointXPaint);
                    }
                } else {
                    dy = centerY;
                }
                path.lineTo(dx, dy);
            }
            canvas.drawPath(path, mDataXPaint);
        }

        // The Y series uses the same mapping as X, with its own dot colour.
        if (showY && !dataYList.isEmpty()) {
            Path path = new Path();
            float centerY = getHeight() / 2f;
            path.moveTo(START_X, centerY);
            for (int i = 0; i < dataYList.size(); i++) {
                int dataY = dataYList.get(i);
                float dx = START_X + ONE_SPACE_X + ONE_SPACE_X * i;
                float dy;
                if (dataY > 0) {
                    dy = centerY - dataY * ONE_SPACE_Y;
                    if (dataY > 100) {
                        canvas.drawCircle(dx, dy, 5, mPointYPaint);
                    }
                } else if (dataY < 0) {
                    dy = centerY + Math.abs(dataY) * ONE_SPACE_Y;
                    if (dataY < -100) {
                        canvas.drawCircle(dx, dy, 5, mPointYPaint);
                    }
                } else {
                    dy = centerY;
                }
                path.lineTo(dx, dy);
            }
            canvas.drawPath(path, mDataYPaint);
        }

        // The Q, QSmooth and Tof series use the same mapping but draw no dots.
        if (showQ && !dataQList.isEmpty()) {
            Path path = new Path();
            float centerY = getHeight() / 2f;
            path.moveTo(START_X, centerY);
            for (int i = 0; i < dataQList.size(); i++) {
                int dataY = dataQList.get(i);
                float dx = START_X + ONE_SPACE_X + ONE_SPACE_X * i;
                float dy;
                if (dataY > 0) {
                    dy = centerY - dataY * ONE_SPACE_Y;
                } else if (dataY < 0) {
                    dy = centerY + Math.abs(dataY) * ONE_SPACE_Y;
                } else {
                    dy = centerY;
                }
                path.lineTo(dx, dy);
            }
            canvas.drawPath(path, mDataQPaint);
        }

        if (showQSmooth && !dataQSmoothList.isEmpty()) {
            Path path = new Path();
            float centerY = getHeight() / 2f;
            path.moveTo(START_X, centerY);
            for (int i = 0; i < dataQSmoothList.size(); i++) {
                int dataY = dataQSmoothList.get(i);
                float dx = START_X + ONE_SPACE_X + ONE_SPACE_X * i;
                float dy;
                if (dataY > 0) {
                    dy = centerY - dataY * ONE_SPACE_Y;
                } else if (dataY < 0) {
                    dy = centerY + Math.abs(dataY) * ONE_SPACE_Y;
                } else {
                    dy = centerY;
                }
                path.lineTo(dx, dy);
            }
            canvas.drawPath(path, mDataQSmoothPaint);
        }

        if (showTof && !dataTofList.isEmpty()) {
            Path path = new Path();
            float centerY = getHeight() / 2f;
            path.moveTo(START_X, centerY);
            for (int i = 0; i < dataTofList.size(); i++) {
                int dataY = dataTofList.get(i);
                float dx = START_X + ONE_SPACE_X + ONE_SPACE_X * i;
                float dy;
                if (dataY > 0) {
                    dy = centerY - dataY * ONE_SPACE_Y;
                } else if (dataY < 0) {
                    dy = centerY + Math.abs(dataY) * ONE_SPACE_Y;
                } else {
                    dy = centerY;
                }
                path.lineTo(dx, dy);
            }
            canvas.drawPath(path, mDataTofPaint);
        }
    }

    public void addDataX(int data) {
        // When the list already holds SHOW_MAX_X_SIZE samples, that is 500, it is
        // emptied and this sample starts a new sweep from the left. The other series keep their
        // data.
        if (dataXList.size() >= SHOW_MAX_X_SIZE) {
            dataXList.clear();
            update(data);
        } else {
            // A large value widens the shared range before it is stored, so the next draw fits it.
            update(data);
        }
        dataXList.add(data);
        // postInvalidate schedules the redraw on the UI thread rather than drawing immediately.
        this.postInvalidate();
    }

    public void addDataY(int data) {
        if (dataYList.size() >= SHOW_MAX_X_SIZE) {
            dataYList.clear();
            update(data);
        } else {
            update(data);
        }
        dataYList.add(data);
        this.postInvalidate();
    }

    public void addDataQ(int data) {
        if (dataQList.size() >= SHOW_MAX_X_SIZE) {
            dataQList.clear();
            update(data);
        } else {
            update(data);
        }
        dataQList.add(data);
        this.postInvalidate();
    }

    public void addDataQSmooth(int data) {
        if (dataQSmoothList.size() >= SHOW_MAX_X_SIZE) {
            dataQSmoothList.clear();
            update(data);
        } else {
            update(data);
        }
        dataQSmoothList.add(data);
        this.postInvalidate();
    }

    public void addDataTof(int data) {
        if (dataTofList.size() >= SHOW_MAX_X_SIZE) {
            dataTofList.clear();
            update(data);
        } else {
            update(data);
        }
        dataTofList.add(data);
        this.postInvalidate();
    }

    /**
     * 更新单元格
     */
    private void update(int data) {
        // Only a value whose magnitude exceeds the current range changes anything, and the range
        // never shrinks. For example, a range of 10000 and a sample of 15000 make
        // the range 15000 and, at height 800, the scale 400 / 15000 ≈ 0.027 px.
        if (Math.abs(data) > SHOW_MAX_Y_SIZE) {
            SHOW_MAX_Y_SIZE = Math.max(SHOW_MAX_Y_SIZE, Math.abs(data));
            // Before the first layout getHeight() is 0, so the scale stays 0 until onLayout
            // recomputes it from the widened range.
            ONE_SPACE_Y = (getHeight() / 2f) / SHOW_MAX_Y_SIZE;
            LogUtils.i("SHOW_MAX_Y_SIZE", SHOW_MAX_Y_SIZE);
        }
    }

    /**
     * The show setters only change the flag; the series appears or disappears on the next redraw,
     * such as the one after the next added sample.
     */
    public void setShowX(boolean show) {
        this.showX = show;
    }

    public void setShowY(boolean show) {
        this.showY = show;
    }

    public void setShowQ(boolean show) {
        this.showQ = show;
    }

    public void setShowQSmooth(boolean show) {
        this.showQSmooth = show;
    }

    public void setShowTof(boolean show) {
        this.showTof = show;
    }

}
