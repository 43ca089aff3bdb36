/*
 * List of the video editor's .mp4 files (item_video_edit_list). A tap picks a file, up to two; a
 * picked row shows its pick number (1 or 2) and taps on it, or on any row once two are picked, are
 * ignored. After each pick the listener gets the picked files in pick order, so it is never called
 * with an empty list. reselect and setNewData clear the picks.
 */
package com.valdelix.macrochip.sj.gps.pro.videoEdit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valdelix.macrochip.sj.gps.pro.R;
import com.valdelix.macrochip.sj.gps.pro.videoEdit.model.VideoEditBean;

import java.util.ArrayList;
import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.ViewHolder> {

    private static final int MAX_SELECTED = 2;

    private final Context context;
    private final List<VideoEditBean> data = new ArrayList<>();
    private final List<VideoEditBean> selected = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public VideoAdapter(Context context) {
        this.context = context;
    }

    public void setNewData(List<VideoEditBean> list) {
        data.clear();
        data.addAll(list);
        selected.clear();
        notifyDataSetChanged();
    }

    public void reselect() {
        selected.clear();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_video_edit_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        VideoEditBean bean = data.get(position);
        holder.nameTv.setText(bean.getName());
        int index = selected.indexOf(bean);
        holder.selectedIndexTv.setText(index < 0 ? "" : String.valueOf(index + 1));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getBindingAdapterPosition();
                if (position == RecyclerView.NO_POSITION || selected.size() >= MAX_SELECTED) {
                    return;
                }
                VideoEditBean clicked = data.get(position);
                if (selected.contains(clicked)) {
                    return;
                }
                selected.add(clicked);
                notifyItemChanged(position);
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(new ArrayList<>(selected));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public interface OnItemClickListener {
        void onClick(List<VideoEditBean> list);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView nameTv;
        final TextView selectedIndexTv;

        ViewHolder(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.name_tv);
            selectedIndexTv = itemView.findViewById(R.id.selected_index_tv);
        }
    }
}
