/*
 * Shows a full-screen, focusable popup with a grid of readings fed from raw byte packets. The
 * content list holds 240 cells, read as rows of four: the first cell is the row number and the
 * next three hold values. The adapter shares that list, so setData writes a cell in place and
 * notifies only that position. Packets that arrive while the popup is hidden are logged but not
 * stored.
 */
package com.sj.baselibrary.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sj.baselibrary.R;
import com.sj.baselibrary.databinding.ViewTemperatureDriftPopupBinding;
import com.valdelix.baselibrary.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class TemperatureDriftWindow {

    private final Context context;
    private ViewTemperatureDriftPopupBinding mBinding;
    private final PopupWindow popupWindow;

    private List<String> mContentList;
    private IDAdapter mContentAdapter;

    private final Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            return false;
        }
    });

    public TemperatureDriftWindow(Context context) {
        this.context = context;
        mBinding = ViewTemperatureDriftPopupBinding.inflate(LayoutInflater.from(context));
        // The last argument makes the popup focusable, so it takes touch and key input while
        // shown.
        popupWindow = new PopupWindow(mBinding.getRoot(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        init();
    }

    /**
     * 初始化视图
     */
    private void init() {

        mBinding.closeBtn.setOnClickListener(v -> popupWindow.dismiss());

        mContentList = new ArrayList<>();
        // Builds 60 rows of 4 cells; for example, index 8 holds "2", the row number, and indices 9
        // to 11 start as "0".
        for (int i = 0; i < 240; i++) {
            if (i % 4 == 0) {
                mContentList.add((i / 4) + "");
            } else {
                mContentList.add("0");
            }
        }

        // The cell count never changes after setup, which is why the fixed-size hint holds.
        mBinding.recyclerContent.setHasFixedSize(true);
        mContentAdapter = new IDAdapter(mContentList);
        mBinding.recyclerContent.setAdapter(mContentAdapter);
    }

    public void show(View parent) {
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    /**
     * Expects at least six bytes. Byte 3 must be 0x65 for the packet to be handled, byte 4 is read
     * unsigned as the id, and byte 5 is kept signed and shown in decimal.
     */
    public void setData(byte[] datas) {
        if (datas[3] == (byte) 0x65) {
            int id = datas[4] & 0xff;
            byte temp = datas[5];
            // 每行首列为行号，后跟3个数据列
            int pos = id + id / 3 + 1;
            // Only a visible popup is updated; otherwise the value never reaches the list.
            if (popupWindow.isShowing()) {
                mContentList.set(pos, "" + temp);
                mContentAdapter.notifyItemChanged(pos);
            }
            LogUtils.d("setData", id, (int) temp);
        }
    }

    /**
     * Binds each string of the shared list to one cell view. It keeps the list it is given rather
     * than a copy, so cells written by setData appear once notified.
     */
    public static class IDAdapter extends RecyclerView.Adapter<IDAdapter.ViewHolder> {
        private final List<String> mList;

        public IDAdapter(List<String> list) {
            mList = list;
        }

        @NonNull
        @Override
        public IDAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_rec_id, parent, false);
            return new IDAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull IDAdapter.ViewHolder holder, int position) {
            holder.tvID.setText(mList.get(position));
        }

        @Override
        public int getItemCount() {
            return mList == null ? 0 : mList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView tvID;

            ViewHolder(View itemView) {
                super(itemView);
                tvID = itemView.findViewById(R.id.tv_id);
            }
        }
    }

}
