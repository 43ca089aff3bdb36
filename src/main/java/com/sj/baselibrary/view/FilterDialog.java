/*
 * Shared popup listing the picture filters (every FilterType, by name). Tapping one marks it and
 * hands it to the listener from setOnFilterListener, which applies it; confirm closes the popup.
 * getInstance builds it lazily from the application context and reset drops it.
 */
package com.sj.baselibrary.view;

import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sj.baselibrary.R;
import com.valdelix.baselibrary.egl.filter.type.FilterType;
import com.valdelix.baselibrary.utils.AppUtils;

public class FilterDialog {

    /**
     * A single popup is kept here. Once reset clears it, the next getInstance builds a new one.
     */
    private static FilterDialog instance;

    private final PopupWindow popupWindow;
    /**
     * There is one row per enum constant, in declaration order, and the adapter position indexes
     * this array.
     */
    private final FilterType[] filterTypes = FilterType.values();
    /**
     * SOURCE starts highlighted. The choice lasts across shows, because the popup is kept, but it
     * is lost on reset.
     */
    private FilterType selected = FilterType.SOURCE;
    private OnFilterListener onFilterListener;

    private FilterDialog() {
        // The application context lets the popup outlive any one activity.
        View contentView = LayoutInflater.from(AppUtils.getApplicationContext()).inflate(R.layout.dialog_filter, null);
        RecyclerView contentRv = contentView.findViewById(R.id.content_rv);
        contentRv.setAdapter(new FilterAdapter());
        // The last argument makes the popup focusable, so it takes focus and the back key can
        // close it.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        contentView.findViewById(R.id.confirm_btn).setOnClickListener(v -> popupWindow.dismiss());
    }

    public static FilterDialog getInstance() {
        if (instance == null) {
            instance = new FilterDialog();
        }
        return instance;
    }

    /**
     * The popup is dismissed before the reference is dropped, so none stays on screen with nothing
     * left to close it.
     */
    public static void reset() {
        if (instance != null) {
            if (instance.popupWindow.isShowing()) {
                instance.popupWindow.dismiss();
            }
            instance = null;
        }
    }

    /**
     * Only one listener is held, so a later call replaces the earlier one.
     */
    public void setOnFilterListener(OnFilterListener onFilterListener) {
        this.onFilterListener = onFilterListener;
    }

    public void show(View parent) {
        // The popup is centred in the window that holds parent.
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    public interface OnFilterListener {
        void onFilter(FilterType filterType);
    }

    private class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.Holder> {

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            FilterType type = filterTypes[position];
            holder.nameTv.setText(type.name());
            // The selected filter is shown in blue and every other one in white.
            holder.nameTv.setTextColor(type == selected ? Color.parseColor("#59B3F9") : Color.WHITE);
            holder.itemView.setOnClickListener(v -> {
                // notifyDataSetChanged rebinds every row so the old highlight clears. The listener
                // fires on each tap, even when the same filter is tapped again.
                selected = type;
                notifyDataSetChanged();
                if (onFilterListener != null) {
                    onFilterListener.onFilter(type);
                }
            });
        }

        @Override
        public int getItemCount() {
            return filterTypes.length;
        }

        class Holder extends RecyclerView.ViewHolder {
            final TextView nameTv;

            Holder(View itemView) {
                super(itemView);
                nameTv = itemView.findViewById(R.id.name_tv);
            }
        }
    }
}
