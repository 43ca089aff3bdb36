/*
 * Rows of the log list screens (RCLogListActivity, SJLogListActivity): one checkable line per log
 * file with its name and size. A tap picks or unpicks the file; getSelected returns the picked
 * ones. setFiles replaces the list and clears the picks.
 */
package com.valdelix.baselibrary.activity;

import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LogFileAdapter extends RecyclerView.Adapter<LogFileAdapter.Holder> {
    private final List<File> files = new ArrayList<>();
    /**
     * Picks are keyed by File equality (its path), and setFiles drops them all, so a pick never
     * outlives the list it was made in.
     */
    private final Set<File> selected = new HashSet<>();

    public void setFiles(List<File> newFiles) {
        files.clear();
        files.addAll(newFiles);
        selected.clear();
        notifyDataSetChanged();
    }

    /**
     * Walks files rather than the set so the picks come back in list order, which a HashSet does
     * not keep.
     */
    public List<File> getSelected() {
        List<File> list = new ArrayList<>();
        for (File file : files) {
            if (selected.contains(file)) {
                list.add(file);
            }
        }
        return list;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_multiple_choice, parent, false);
        // The cast holds because this platform row layout's root view is itself a CheckedTextView.
        return new Holder((CheckedTextView) view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        File file = files.get(position);
        // file.length() gives 0 for a file that no longer exists, so such a row shows a zero size
        // rather than failing.
        holder.text.setText(file.getName() + "  " + Formatter.formatFileSize(holder.text.getContext(), file.length()));
        // Recycled rows still carry the previous file's check, so it is set again from the picks
        // on every bind.
        holder.text.setChecked(selected.contains(file));
        holder.text.setOnClickListener(v -> {
            // remove returns false only when the file was not picked, so this one call toggles the
            // pick.
            if (!selected.remove(file)) {
                selected.add(file);
            }
            holder.text.setChecked(selected.contains(file));
        });
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final CheckedTextView text;

        Holder(CheckedTextView text) {
            super(text);
            this.text = text;
        }
    }
}
