/*
 * Takes a new Wi-Fi password, hands it to MyApplication.setWifiPassword and waits for a
 * confirmation event. The activate button is enabled only while the field holds at least 8
 * characters. Pressing it shows a progress dialog and starts a 15-second timer. An EventBus
 * message of type 503 closes the dialog and offers to leave the screen, while the timer shows an
 * error toast if the dialog is still up when it fires. The activity is subscribed to EventBus only
 * between onResume and onPause.
 */
package com.valdelix.macrochip.sj.gps.pro.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.sj.baselibrary.model.EventMessage;
import com.valdelix.baselibrary.base.BaseActivity;
import com.valdelix.macrochip.sj.gps.pro.R;
import com.valdelix.macrochip.sj.gps.pro.app.MyApplication;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//设置wifi密码界面
public class SetWifiPasswordActivity extends BaseActivity {

    private EditText passwordEt;
    private ImageButton showPasswordBtn;
    private Button activationBtn;
    /**
     * Created on the first press of the activate button and reused afterwards; both the timeout
     * check and onMessage test it for null before use.
     */
    private ProgressDialog loadingDialog;
    private final Handler handler = new Handler();

    /**
     * Toggled by the eye button; true means the field shows plain text.
     */
    private boolean isShowPassword;

    public SetWifiPasswordActivity(){
        isShowPassword = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullscreen();
        setContentView(R.layout.activity_set_wifi_password);

        initView();
        setListener();
    }

    private void initView() {
        passwordEt = findViewById(R.id.password_et);
        showPasswordBtn = findViewById(R.id.show_password_btn);
        activationBtn = findViewById(R.id.activation_btn);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the unregister call in onPause, so onMessage receives events only while the
        // screen is in the foreground.
        EventBus.getDefault().register(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    private void setListener() {
        findViewById(R.id.back_btn).setOnClickListener(v -> {
            new AlertDialog.Builder(SetWifiPasswordActivity.this)
                    .setTitle(R.string.tips)
                    .setMessage(R.string.exit_set_wifi_pwd)
                    .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .setNegativeButton(R.string.cancel, null)
                    .show();
        });

        passwordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Counts the characters in the current text: 7 keeps the button disabled, 8 or
                // more enables it, and deleting back below 8 disables it again.
                if (s.length() >= 8) { //至少8个字符
                    activationBtn.setEnabled(true);
                } else {
                    activationBtn.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        findViewById(R.id.activation_btn).setOnClickListener(v -> {
            if (loadingDialog == null) {
                loadingDialog = new ProgressDialog(getContext());
                // Touching outside dismisses the dialog, and a timeout check that finds it already
                // dismissed shows no error.
                loadingDialog.setCanceledOnTouchOutside(true);
                loadingDialog.setMessage(getString(R.string.text_activationing));
            }

            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }

            // The password is sent only after the dialog is showing, so a reply that arrives
            // quickly still finds a dialog to dismiss.
            MyApplication.setWifiPassword(passwordEt.getText().toString());

            // Each press replaces any earlier pending check with its own, posted on the UI thread.
            // A check only tests whether the dialog is showing at the moment it runs.
            handler.removeCallbacksAndMessages(null);//超时后仍在等待则提示激活失败
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The isDestroyed test keeps the check from touching the dialog or showing a
                    // toast after the activity has gone.
                    if (!isDestroyed() && loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                        showErrorToast(getString(R.string.text_activation_error));
                    }
                }
            }, 15000);
        });

        showPasswordBtn.setOnClickListener(v -> {
            isShowPassword = !isShowPassword;
            if (isShowPassword) {
                showPasswordBtn.setImageResource(R.drawable.ic_password_show);
                passwordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                passwordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                showPasswordBtn.setImageResource(R.drawable.ic_password_hide);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(EventMessage eventMessage) {
        // Only this event type is handled and all others are ignored. ThreadMode.MAIN delivers it
        // on the UI thread, so dialogs can be touched here.
        if (eventMessage.type == EventMessage.TYPE_SET_WIFI_PASSWORD_SUCCESS) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            // This dialog has only a confirm button, and confirming it closes the screen.
            new AlertDialog.Builder(SetWifiPasswordActivity.this)
                    .setTitle(R.string.tips)
                    .setMessage(R.string.text_connect_hint)
                    .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .show();
        }
    }

    @Override
    public void showToast(int stringId) {
        // Overrides the inherited toast so that it appears centered on the screen.
        Toast toast = Toast.makeText(this, stringId, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    private void showErrorToast(String message) {
        // Uses the custom error layout instead of the standard toast text, shown centered for the
        // short duration.
        Toast toast = new Toast(this);
        View view = LayoutInflater.from(this).inflate(R.layout.toast_loading_error, null);
        TextView messageTv = view.findViewById(R.id.message_tv);
        messageTv.setText(message);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
