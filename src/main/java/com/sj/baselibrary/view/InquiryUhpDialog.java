/*
 * Two-button dialog with a title and message that never takes input focus. The constructor
 * inflates the binding, sets up the window and blocks cancelling. Callers set the texts and a
 * listener. The buttons only forward to the listener, which has to close the dialog itself.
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

import com.sj.baselibrary.databinding.DialogInquuiryUhpBinding;

public class InquiryUhpDialog extends Dialog {

    private DialogInquuiryUhpBinding mBinding;
    private OnClickListener mOnClickListener;
    private Context mContext;

    public InquiryUhpDialog(@NonNull Context context) {
        super(context);
        mContext = context;
        initDialog();
        initView();
    }

    private void initDialog() {
        mBinding = DialogInquuiryUhpBinding.inflate(LayoutInflater.from(getContext()));
        setContentView(mBinding.getRoot());
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Assigning replaces every window flag at once instead of adding one; non-focusable also
        // lets touches outside reach the windows behind.
        attributes.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        window.setAttributes(attributes);
        // Back and outside touches never close it; a listener calling dismiss() does.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private void initView() {
        mBinding.btnCancel.setOnClickListener(v -> {
            // With no listener set, clicks are ignored and the dialog stays open.
            if (mOnClickListener != null) {
                mOnClickListener.onCancel(InquiryUhpDialog.this);
            }
        });
        mBinding.btnConfirm.setOnClickListener(v -> {
            if (mOnClickListener != null) {
                mOnClickListener.onConfirm(InquiryUhpDialog.this);
            }
        });
    }

    public void setMessage(CharSequence msg) {
        mBinding.tvMessage.setText(msg);
    }

    public void setMessage(@StringRes int textId) {
        mBinding.tvMessage.setText(textId);
    }

    /**
     * Puts the title into the layout's title view rather than the dialog's window title.
     */
    @Override
    public void setTitle(CharSequence title) {
        mBinding.tvTitle.setText(title);
    }

    @Override
    public void setTitle(int titleId) {
        // Takes a string resource id and shows it in the layout's title view.
        mBinding.tvTitle.setText(titleId);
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

    public void setOnClickListener(OnClickListener onClickListener) {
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
