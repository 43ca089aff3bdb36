/*
 * Shows the bundled Real-Name.pdf together with the drone's serial number and a button that opens
 * an external web page. The serial number is read from SJBaseApplication.droneSN in onCreate and
 * rewritten when an ATTRIBUTE_SN_INFO_SUCCESS event arrives on the EventBus, to which the activity
 * is subscribed from onCreate until onDestroy. Tapping the serial number copies it only while the
 * application reports a connection and the text is non-empty.
 */
package com.valdelix.macrochip.sj.gps.pro.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.sj.baselibrary.base.SJBaseApplication;
import com.sj.baselibrary.base.SuperActivity;
import com.sj.baselibrary.model.AttributeEvent;
import com.valdelix.macrochip.sj.gps.pro.R;
import com.valdelix.macrochip.sj.gps.pro.databinding.ActivityRealShowBinding;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RealShowActivity extends SuperActivity {

    private ActivityRealShowBinding mBinding;

    private String assetName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityRealShowBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        // This registration is paired with the unregister in onDestroy; without it the bus would
        // keep this activity referenced and keep delivering events to it after it is destroyed.
        EventBus.getDefault().register(this);

        mBinding.btnBack.setOnClickListener(view -> {
            finish();
        });

        mBinding.btnDownloadApp.setOnClickListener(view -> {
            onDownloadApp();
        });

        // The asset name is fixed here, unlike PdfShowActivity, which reads it from the Intent.
        assetName = "Real-Name.pdf";

        initPdf();

        // Shows whatever droneSN holds at creation; the event handler below rewrites the text
        // after a successful serial-number event.
        mBinding.tvDroneSn.setText(SJBaseApplication.droneSN);
        // Fetched once and captured by the click listener below.
        ClipboardManager cm = (ClipboardManager)this.getSystemService(Context.CLIPBOARD_SERVICE);
        // Tapping the serial number copies it to the clipboard
        mBinding.tvDroneSn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Without a connection the copy is refused with a toast, even when a serial number
                // is already displayed.
                if (!SJBaseApplication.getInstance().isConnected()) {
                    Toast.makeText(getContext(),R.string.text_no_connect,Toast.LENGTH_SHORT).show();
                    return;
                }
                // Text that is empty after trimming is not copied, so no blank clip replaces the
                // current clipboard contents.
                String srt = mBinding.tvDroneSn.getText().toString().trim();
                if (TextUtils.isEmpty(srt)){
                    return;
                }
                ClipData clipData = ClipData.newPlainText("DroneSN", srt);
                cm.setPrimaryClip(clipData);
                // The confirmation text is a literal here, while the no-connection message uses a
                // string resource.
                Toast.makeText(RealShowActivity.this, "内容已复制到剪贴板", Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    /**
     * ThreadMode.MAIN delivers on the UI thread, so the TextView can be updated directly; every
     * other AttributeEvent value falls through the switch and is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveAttributeEvent(AttributeEvent event){
        switch(event){
            case ATTRIBUTE_SN_INFO_SUCCESS:
                mBinding.tvDroneSn.setText(SJBaseApplication.droneSN);
                break;
        }
    }

    /**
     * Hands the fixed web address to whichever installed app handles ACTION_VIEW for it.
     */
    private void onDownloadApp(){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String url = "https://uom.caac.gov.cn/#/app-about";
        intent.setData(Uri.parse(url));
        startActivity(intent);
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
        // The guard never returns early here, because onCreate sets assetName just before the only
        // call.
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
