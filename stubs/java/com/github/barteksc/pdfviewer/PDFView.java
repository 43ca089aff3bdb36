/* Replacement of AndroidPdfViewer's PDFView (not served here): copies a PDF asset to the cache, opens it with android.graphics.pdf.PdfRenderer and shows its pages as bitmaps in a scrolling column. */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.pdf.PdfRenderer;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.util.FitPolicy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PDFView extends FrameLayout {

    private static final String TAG = "PDFView";

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /** Opens and renders on one worker thread: PdfRenderer is used from that thread only. */
    private ExecutorService mWorker;
    private PdfRenderer mRenderer;
    private ParcelFileDescriptor mDescriptor;
    /** Page sizes in points, read once when the document opens. */
    private int[] mPageWidths;
    private int[] mPageHeights;
    /** Bumped on every new load or re-layout, so late renders of an older layout are dropped. */
    private int mGeneration;
    private int mLaidOutWidth;

    private Configurator mConfig;
    /** The scrolling container and the page column inside it, rebuilt on each layout. */
    private FrameLayout mScroller;
    private LinearLayout mPages;
    private int mCurrentPage = -1;
    /** loadComplete is told once per load, not again when a size change lays the pages out anew. */
    private boolean mLoadReported;

    public PDFView(Context context) {
        this(context, null);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromAsset(String assetName) {
        return new Configurator(assetName);
    }

    /** The options of one load; load() opens the document with them. */
    public class Configurator {
        private final String mAssetName;
        private boolean mEnableSwipe = true;
        private boolean mSwipeHorizontal = false;
        private int mDefaultPage = 0;
        private OnPageChangeListener mOnPageChangeListener;
        private OnLoadCompleteListener mOnLoadCompleteListener;
        private boolean mAntialiasing = true;
        private int mSpacingDp = 0;
        private boolean mFitEachPage = false;
        private boolean mPageSnap = false;

        private Configurator(String assetName) {
            mAssetName = assetName;
        }

        /** false: the pages don't scroll by touch. */
        public Configurator enableSwipe(boolean enable) {
            mEnableSwipe = enable;
            return this;
        }

        /** true: pages side by side, scrolled sideways; false: stacked, scrolled up and down. */
        public Configurator swipeHorizontal(boolean horizontal) {
            mSwipeHorizontal = horizontal;
            return this;
        }

        /** Double tap zoom: the stand-in shows pages at their fitted size only, so there is no zoom to turn on. */
        public Configurator enableDoubletap(boolean enable) {
            return this;
        }

        /** The page (from 0) shown when loading ends. */
        public Configurator defaultPage(int page) {
            mDefaultPage = page;
            return this;
        }

        /** PdfRenderer draws a page for display as the platform decides: annotations can't be switched here. */
        public Configurator enableAnnotationRendering(boolean annotationRendering) {
            return this;
        }

        /** PdfRenderer opens documents that have no password (the app passes null). */
        public Configurator password(String password) {
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            mOnPageChangeListener = listener;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            mOnLoadCompleteListener = listener;
            return this;
        }

        /** A view to drag through the pages; the stand-in draws none (the app passes null). */
        public Configurator scrollHandle(View scrollHandle) {
            return this;
        }

        /** Smooth (filtered, anti-aliased) drawing of the page bitmaps when they are scaled. */
        public Configurator enableAntialiasing(boolean antialiasing) {
            mAntialiasing = antialiasing;
            return this;
        }

        /** Gap between pages, in dp. */
        public Configurator spacing(int spacingDp) {
            mSpacingDp = spacingDp;
            return this;
        }

        /** Pages are fitted to the view's width: FitPolicy.WIDTH, the one policy there is. */
        public Configurator pageFitPolicy(FitPolicy policy) {
            return this;
        }

        /** true: every page fills the view's width; false: the widest page does and the others keep their size relative to it. */
        public Configurator fitEachPage(boolean fitEachPage) {
            mFitEachPage = fitEachPage;
            return this;
        }

        /** true: when a drag ends, the page nearest the start of the view is scrolled into place. */
        public Configurator pageSnap(boolean pageSnap) {
            mPageSnap = pageSnap;
            return this;
        }

        public void load() {
            PDFView.this.load(this);
        }
    }

    private void load(Configurator config) {
        recycle();
        mConfig = config;
        mLoadReported = false;
        mCurrentPage = -1;
        final int generation = ++mGeneration;
        mWorker = Executors.newSingleThreadExecutor();
        final Context context = getContext();
        mWorker.execute(() -> {
            ParcelFileDescriptor descriptor = null;
            try {
                File file = copyAssetToCache(context, config.mAssetName);
                descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
                final ParcelFileDescriptor opened = descriptor;
                PdfRenderer renderer = new PdfRenderer(opened);
                int count = renderer.getPageCount();
                int[] widths = new int[count];
                int[] heights = new int[count];
                for (int i = 0; i < count; i++) {
                    try (PdfRenderer.Page page = renderer.openPage(i)) {
                        widths[i] = page.getWidth();
                        heights[i] = page.getHeight();
                    }
                }
                mMainHandler.post(() -> {
                    if (generation != mGeneration) {
                        renderer.close();
                        closeQuietly(opened);
                        return;
                    }
                    mDescriptor = opened;
                    mRenderer = renderer;
                    mPageWidths = widths;
                    mPageHeights = heights;
                    if (getWidth() > 0 && getHeight() > 0) {
                        layoutPages();
                    }
                });
            } catch (Throwable e) {
                Log.e(TAG, "cannot open " + config.mAssetName, e);
                closeQuietly(descriptor);
            }
        });
    }

    /** The renderer needs a seekable file, so the asset is copied to the cache (once per size). */
    private static File copyAssetToCache(Context context, String assetName) throws IOException {
        File dir = new File(context.getCacheDir(), "pdf");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, new File(assetName).getName());
        try (InputStream in = context.getAssets().open(assetName)) {
            if (file.length() == in.available() && file.length() > 0) {
                return file;
            }
            try (OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
        }
        return file;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mRenderer != null && w > 0 && h > 0 && w != mLaidOutWidth) {
            post(this::layoutPages);
        }
    }

    /**
     * Builds the page column at the view's size and renders each page into its slot. Once the
     * column is laid out, the first time loadComplete is told and the default page is shown; after
     * a size change, the page shown before.
     */
    private void layoutPages() {
        if (mRenderer == null || getWidth() == 0) return;
        final Configurator config = mConfig;
        final int generation = ++mGeneration;
        final int count = mPageWidths.length;
        final int pageToShow = mLoadReported ? Math.max(0, mCurrentPage) : config.mDefaultPage;
        mLaidOutWidth = getWidth();
        mCurrentPage = -1;
        removeAllViews();

        mScroller = config.mSwipeHorizontal ? new HorizontalScrollView(getContext()) : new ScrollView(getContext());
        mPages = new LinearLayout(getContext());
        mPages.setOrientation(config.mSwipeHorizontal ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        mScroller.addView(mPages, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(mScroller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        int maxWidth = 0;
        for (int width : mPageWidths) maxWidth = Math.max(maxWidth, width);
        int spacing = Math.round(config.mSpacingDp * getResources().getDisplayMetrics().density);
        final int[] sizes = new int[count * 2];
        for (int i = 0; i < count; i++) {
            // FitPolicy.WIDTH: the reference width (each page's or the widest) fills the view.
            float scale = (float) mLaidOutWidth / (config.mFitEachPage ? mPageWidths[i] : maxWidth);
            int w = Math.max(1, Math.round(mPageWidths[i] * scale));
            int h = Math.max(1, Math.round(mPageHeights[i] * scale));
            sizes[2 * i] = w;
            sizes[2 * i + 1] = h;
            ImageView pageView = new ImageView(getContext());
            pageView.setScaleType(ImageView.ScaleType.FIT_XY);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, h);
            if (i > 0) {
                if (config.mSwipeHorizontal) params.leftMargin = spacing; else params.topMargin = spacing;
            }
            mPages.addView(pageView, params);
        }

        mScroller.setOnTouchListener((v, event) -> {
            if (!config.mEnableSwipe) return true;
            int action = event.getActionMasked();
            if (config.mPageSnap && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
                v.post(() -> scrollToPage(nearestPage(), true));
            }
            return false;
        });
        mScroller.setOnScrollChangeListener((v, x, y, oldX, oldY) -> notifyPageAtCentre());
        mPages.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                v.removeOnLayoutChangeListener(this);
                v.post(() -> {
                    if (generation != mGeneration) return;
                    if (!mLoadReported) {
                        mLoadReported = true;
                        if (config.mOnLoadCompleteListener != null) {
                            config.mOnLoadCompleteListener.loadComplete(count);
                        }
                    }
                    scrollToPage(Math.max(0, Math.min(pageToShow, count - 1)), false);
                    notifyPageAtCentre();
                });
            }
        });

        final PdfRenderer renderer = mRenderer;
        mWorker.execute(() -> {
            for (int i = 0; i < count; i++) {
                if (generation != mGeneration) return;
                final Bitmap bitmap;
                try (PdfRenderer.Page page = renderer.openPage(i)) {
                    bitmap = Bitmap.createBitmap(sizes[2 * i], sizes[2 * i + 1], Bitmap.Config.ARGB_8888);
                    bitmap.eraseColor(Color.WHITE);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                } catch (Throwable e) {
                    Log.e(TAG, "cannot render page " + i, e);
                    continue;
                }
                final int index = i;
                mMainHandler.post(() -> {
                    if (generation != mGeneration) return;
                    BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
                    drawable.setAntiAlias(config.mAntialiasing);
                    drawable.setFilterBitmap(config.mAntialiasing);
                    ((ImageView) mPages.getChildAt(index)).setImageDrawable(drawable);
                });
            }
        });
    }

    private void scrollToPage(int page, boolean smooth) {
        if (mPages == null || page < 0 || page >= mPages.getChildCount()) return;
        View pageView = mPages.getChildAt(page);
        int x = mConfig.mSwipeHorizontal ? pageView.getLeft() : 0;
        int y = mConfig.mSwipeHorizontal ? 0 : pageView.getTop();
        if (mScroller instanceof ScrollView) {
            if (smooth) ((ScrollView) mScroller).smoothScrollTo(x, y); else mScroller.scrollTo(x, y);
        } else {
            if (smooth) ((HorizontalScrollView) mScroller).smoothScrollTo(x, y); else mScroller.scrollTo(x, y);
        }
    }

    /** The page whose start is closest to the start of the view. */
    private int nearestPage() {
        int position = mConfig.mSwipeHorizontal ? mScroller.getScrollX() : mScroller.getScrollY();
        int best = 0;
        for (int i = 0; i < mPages.getChildCount(); i++) {
            View pageView = mPages.getChildAt(i);
            int start = mConfig.mSwipeHorizontal ? pageView.getLeft() : pageView.getTop();
            View bestView = mPages.getChildAt(best);
            int bestStart = mConfig.mSwipeHorizontal ? bestView.getLeft() : bestView.getTop();
            if (Math.abs(start - position) < Math.abs(bestStart - position)) best = i;
        }
        return best;
    }

    /** Tells the page listener when the page under the middle of the view changes. */
    private void notifyPageAtCentre() {
        if (mPages == null || mConfig == null) return;
        int count = mPages.getChildCount();
        int centre = mConfig.mSwipeHorizontal
                ? mScroller.getScrollX() + mScroller.getWidth() / 2
                : mScroller.getScrollY() + mScroller.getHeight() / 2;
        int page = count - 1;
        for (int i = 0; i < count; i++) {
            View pageView = mPages.getChildAt(i);
            int end = mConfig.mSwipeHorizontal ? pageView.getRight() : pageView.getBottom();
            if (centre < end) {
                page = i;
                break;
            }
        }
        if (page >= 0 && page != mCurrentPage) {
            mCurrentPage = page;
            if (mConfig.mOnPageChangeListener != null) {
                mConfig.mOnPageChangeListener.onPageChanged(page, count);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        recycle();
        super.onDetachedFromWindow();
    }

    /** Stops rendering and closes the document; the page bitmaps go with the views. */
    private void recycle() {
        mGeneration++;
        final ExecutorService worker = mWorker;
        final PdfRenderer renderer = mRenderer;
        final ParcelFileDescriptor descriptor = mDescriptor;
        mWorker = null;
        mRenderer = null;
        mDescriptor = null;
        mPageWidths = null;
        mPageHeights = null;
        mLaidOutWidth = 0;
        if (worker != null) {
            // Closed on the worker, after any render still running there.
            worker.execute(() -> {
                if (renderer != null) renderer.close();
                closeQuietly(descriptor);
            });
            worker.shutdown();
        }
    }

    private static void closeQuietly(ParcelFileDescriptor descriptor) {
        if (descriptor == null) return;
        try {
            descriptor.close();
        } catch (IOException ignored) {
        }
    }
}
