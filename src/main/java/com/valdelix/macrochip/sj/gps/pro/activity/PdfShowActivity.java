/*
 * Shows a PDF bundled in the app's assets on its own screen. startPdf puts the asset name into the
 * launching Intent, onCreate reads it back, and initPdf hands it to the layout's PDF view with
 * vertical swiping and width fitting. If no name arrives, nothing is loaded and only the back
 * button works.
 */
package com.valdelix.macrochip.sj.gps.pro.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.sj.baselibrary.base.SuperActivity;
import com.valdelix.macrochip.sj.gps.pro.databinding.ActivityShowPdfBinding;

public class PdfShowActivity extends SuperActivity {

    private ActivityShowPdfBinding mBinding;

    private String assetName;
    /**
     * The extra key "assetName" must match the one onCreate reads back; a non-activity context
     * needs the new-task flag on the Intent before starting an activity.
     */
    public static void startPdf(Context context,String assetName){
        Intent intent = new Intent(context,PdfShowActivity.class);
        intent.putExtra("assetName",assetName);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityShowPdfBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        assetName = getIntent().getStringExtra("assetName");

        mBinding.btnBack.setOnClickListener(view -> {
            finish();
        });

        // Runs after both the binding is inflated and assetName is read, since initPdf depends on
        // both.
        initPdf();

    }

    /**
     * Both listeners are empty: they are passed to the loader but react to nothing.
     */
    OnLoadCompleteListener onLoadCompleteListener = new OnLoadCompleteListener() {
        @Override
        public void loadComplete(int i) {
        }
    };

    OnPageChangeListener onPageChangeListener = new OnPageChangeListener() {
        @Override
        public void onPageChanged(int page, int pageCount) {
        }
    };

    private void initPdf(){
        // A missing or empty extra leaves the viewer blank instead of attempting a load.
        if (TextUtils.isEmpty(assetName)) return;
        // Pages open at index 0, stack vertically with no gap between them and are scaled to the
        // view's width.
        mBinding.pdf
                .fromAsset(assetName)
                .enableSwipe(true)
                .swipeHorizontal(false)
                .enableDoubletap(true)
                .defaultPage(0)
                .enableAnnotationRendering(false)
                .password(null)
                .onPageChange(onPageChangeListener)
                .onLoad(onLoadCompleteListener)
                .scrollHandle(null)
                .enableAntialiasing(true)
                .spacing(0)
                .pageFitPolicy(FitPolicy.WIDTH)
                .fitEachPage(false)
                .pageSnap(false)
                .load();
    }
}
