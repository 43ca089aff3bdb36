/*
 * The grid of the aircraft's videos: draws RemoteVideoFragment's shared list (thumbnail, title,
 * a mark on those already downloaded) and opens RemoteShowVideoActivity at the tapped video once
 * the listing has made it clickable.
 */
package com.bravetra.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bravetra.R;
import com.bravetra.activity.RemoteShowVideoActivity;
import com.bravetra.entity.AlbumBean;
import com.bravetra.fragment.RemoteVideoFragment;

import java.io.File;

/**
 * Keeps no list of its own. It counts and binds straight from RemoteVideoFragment's static list,
 * so changes to that list show after a notify.
 */
public class RemoteVideoAdapter extends RecyclerView.Adapter<RemoteVideoAdapter.ViewHolder> {

    private final Context context;

    public RemoteVideoAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_remote_video, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AlbumBean bean = RemoteVideoFragment.getAlbumBeans().get(position);
        File thumbnail = bean.getThumbnail();
        if (thumbnail != null && thumbnail.exists()) {
            holder.thumbnail.setImageBitmap(BitmapFactory.decodeFile(thumbnail.getPath()));
        } else {
            // Clearing is needed because recycled holders would otherwise keep another video's
            // thumbnail.
            holder.thumbnail.setImageDrawable(null);
        }
        holder.title.setText(bean.getTitleTime() != null ? bean.getTitleTime() : bean.getFtpName());
        holder.downloaded.setVisibility(bean.isDownload() ? View.VISIBLE : View.GONE);
        // A bean not yet clickable is drawn disabled. The tap handler below checks the flag again.
        holder.itemView.setEnabled(bean.isClick());
        holder.itemView.setOnClickListener(v -> {
            // The index is read when tapped, not captured at bind time, because deletions shift
            // entries after binding. NO_POSITION means the row has left the adapter.
            int index = holder.getBindingAdapterPosition();
            // isClick is checked again because the flag can change after the row was bound.
            if (index == RecyclerView.NO_POSITION || !RemoteVideoFragment.getAlbumBeans().get(index).isClick()) {
                return;
            }
            context.startActivity(RemoteShowVideoActivity.intent(context, index));
        });
    }

    @Override
    public int getItemCount() {
        return RemoteVideoFragment.getAlbumBeans().size();
    }

    /**
     * Looks its views up once per holder so binding does not search the layout again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView thumbnail;
        final TextView title;
        final TextView downloaded;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.remote_video_thumbnail);
            title = itemView.findViewById(R.id.remote_video_title);
            downloaded = itemView.findViewById(R.id.remote_video_downloaded);
        }
    }
}
