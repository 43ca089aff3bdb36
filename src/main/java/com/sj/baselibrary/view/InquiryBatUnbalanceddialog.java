/*
 * Dialog with only a cancel button, showing a message in white on a red background, that never
 * takes input focus. The constructor inflates the binding, sets up the window and hides the
 * confirm button and divider. Callers fill in the texts and a listener. Both buttons only forward
 * to the listener, which must close the dialog itself, since the dialog can't be cancelled.
 */
package com.sj.baselibrary.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.sj.baselibrary.R;
import com.sj.baselibrary.databinding.DialogInquuiryBinding;

public class InquiryBatUnbalanceddialog extends Dialog {

    /**
     * Static, so it holds one value for the whole process, shared by all instances.
     */
    public static boolean isBatUnbalancedShow = true;
    private DialogInquuiryBinding mBinding;
    private InquiryBatUnbalanceddialog.OnClickListener mOnClickListener;
    private Context mContext;

    public InquiryBatUnbalanceddialog(@NonNull Context context) {
        super(context);
        mContext = context;
        initDialog();
        initView();
    }

    private void initDialog() {
        // The binding has to be set as content before the window is changed and the views are used
        // in initView.
        mBinding = DialogInquuiryBinding.inflate(LayoutInflater.from(getContext()));
        setContentView(mBinding.getRoot());
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Assigning replaces every window flag at once instead of adding one; non-focusable also
        // lets touches outside reach the windows behind.
        attributes.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        window.setAttributes(attributes);
        // Back and outside touches never close it; only dismiss() does, usually from the listener.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private void initView() {
        mBinding.btnCancel.setOnClickListener(v -> {
            // With no listener set, the button does nothing and the dialog stays open.
            if (mOnClickListener != null) {
                mOnClickListener.onCancel(InquiryBatUnbalanceddialog.this);
            }
        });
        mBinding.btnConfirm.setOnClickListener(v -> {
            if (mOnClickListener != null) {
                mOnClickListener.onConfirm(InquiryBatUnbalanceddialog.this);
            }
        });

        mBinding.viewLine.setVisibility(View.GONE);
        // The confirm button stays hidden, so setConfirmText changes text nobody sees unless it is
        // shown again.
        mBinding.btnConfirm.setVisibility(View.GONE);
        mBinding.layoutInquuiry.setBackgroundResource(R.drawable.dialog_button_red);
        mBinding.btnCancel.setTextColor(Color.WHITE);
        mBinding.btnConfirm.setTextColor(Color.WHITE);
        mBinding.tvMessage.setTextColor(Color.WHITE);
    }

    public void setMessage(CharSequence msg) {
        mBinding.tvMessage.setText(msg);
    }

    public void setMessage(@StringRes int textId) {
        mBinding.tvMessage.setText(textId);
    }


    public void setCancelText(CharSequence text) {
        mBinding.btnCancel.setText(text);
    }

    public void setCancelText(@StringRes int textId) {
        mBinding.btnCancel.setText(textId);
    }

    public void setConfirmText(CharSequence text) {
        mBinding.btnConfirm.setText(text);
    }

    public void setConfirmText(@StringRes int textId) {
        mBinding.btnConfirm.setText(textId);
    }

    public void setOnClickListener(InquiryBatUnbalanceddialog.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }


    public interface OnClickListener {

        void onCancel(Dialog dialog);

        void onConfirm(Dialog dialog);
    }
}
