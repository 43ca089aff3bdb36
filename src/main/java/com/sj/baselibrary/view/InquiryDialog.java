/*
 * Modal two-button dialog showing one message. The constructor inflates the binding, sets its
 * window background and blocks back and outside-touch cancelling. Callers set the texts and a
 * listener, and can hide the cancel button. The buttons only forward to the listener, which is
 * responsible for closing the dialog.
 */
package com.sj.baselibrary.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.sj.baselibrary.databinding.DialogInquuiryBinding;

public class InquiryDialog extends Dialog {

    private DialogInquuiryBinding mBinding;
    private OnClickListener mOnClickListener;
    private Context mContext;

    public InquiryDialog(@NonNull Context context) {
        super(context);
        mContext = context;
        initDialog();
        initView();
    }

    private void initDialog() {
        mBinding = DialogInquuiryBinding.inflate(LayoutInflater.from(getContext()));
        // The content view has to be set before the window background and button wiring below.
        setContentView(mBinding.getRoot());
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#80000000")));
        // Since it can't be cancelled, a listener callback calling dismiss() is the only normal
        // way to close it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private void initView() {
        mBinding.btnCancel.setOnClickListener(v -> {
            // The listener is read at click time, so setOnClickListener may be called before or
            // after show.
            if (mOnClickListener != null) {
                mOnClickListener.onCancel(InquiryDialog.this);
            }
        });
        mBinding.btnConfirm.setOnClickListener(v -> {
            if (mOnClickListener != null) {
                mOnClickListener.onConfirm(InquiryDialog.this);
            }
        });
    }

    public void hideCancel() {
        // The divider is hidden too so no line is left next to the single confirm button.
        mBinding.btnCancel.setVisibility(View.GONE);
        mBinding.viewLine.setVisibility(View.GONE);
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
