/*
 * Base activity that reapplies the system-bar settings from ImmersiveUtils whenever the window's
 * focus changes. It also offers helpers to hide the status bar, start an activity by class, show
 * toasts, and show or dismiss one reusable check dialog.
 */
package com.valdelix.baselibrary.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.valdelix.baselibrary.R;
import com.valdelix.baselibrary.utils.ImmersiveUtils;
import com.valdelix.baselibrary.widgets.CustomDialog;

public class BaseActivity extends AppCompatActivity {
    private CustomDialog customDialog;

    @Deprecated
    public void setFullscreen() {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Called on both gaining and losing focus, passing the flag so ImmersiveUtils can decide
        // what to apply.
        ImmersiveUtils.setSystemBar(hasFocus, this);
    }

    public void hideStatusBar(){
        Window mWindow = getWindow();
        if (mWindow == null) return;
        // The fullscreen flag hides the status bar, and the layout flags let content draw beneath
        // where it was.
        mWindow.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mWindow.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        | View.SYSTEM_UI_FLAG_FULLSCREEN);
        WindowManager.LayoutParams mAttribute = mWindow.getAttributes();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Short-edges cutout mode exists only from API 28, so content spans the notch area
            // only on those versions.
            mAttribute.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        mWindow.setAttributes(mAttribute);
    }

    // 启动其它页面
    public void startActivity(Class<? extends Activity> cls) {
        Intent intent = new Intent(this, cls);
        startActivity(intent);
    }

    public void showToast(int id) {
        // Resolves the string resource and reuses the String overload.
        showToast(getString(id));
    }

    public void showToast(String text) {
        Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
    }

    /**
     * The dialog is created once and reused; flag decides both outside-touch and back-key
     * cancelling, and true allows both.
     */
    public void showCheckDialog(boolean flag) {
        if (customDialog == null) {
            customDialog = new CustomDialog(getContext());
        }
        customDialog.setMessage(R.string.check_device);
        customDialog.setCanceledOnTouchOutside(flag);
        customDialog.setCancelable(flag);
        customDialog.show();
    }

    public void showCheckDialog(boolean flag, String text) {
        if (customDialog == null) {
            customDialog = new CustomDialog(getContext());
        }
        customDialog.setMessage(text);
        customDialog.setCanceledOnTouchOutside(flag);
        customDialog.setCancelable(flag);
        customDialog.show();
    }

    public void dismissCheckDialog() {
        if (customDialog != null) {
            customDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        dismissCheckDialog();
        super.onDestroy();
    }

    /**
     * Returns the activity itself, so toasts and the dialog use the activity context.
     */
    public Context getContext() {
        return this;
    }

}
