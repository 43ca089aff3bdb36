/*
 * Lists the app's log files, newest first in each folder (WelcomeActivity opens it on a long press
 * of the background, the flight-record tab from its log button): LogManager's folder, where
 * LogCusUtils writes too, then SJBinUtils' binary logs. Delete removes the picked files, done closes
 * the screen.
 */
package com.sj.baselibrary.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.sj.baselibrary.databinding.ActivitySjLogListBinding;
import com.sj.baselibrary.utils.SJBinUtils;
import com.valdelix.baselibrary.activity.LogFileAdapter;
import com.valdelix.baselibrary.base.BaseActivity;
import com.valdelix.baselibrary.log.LogManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SJLogListActivity extends BaseActivity {
    private final LogFileAdapter adapter = new LogFileAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivitySjLogListBinding binding = ActivitySjLogListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.contentPv.setLayoutManager(new LinearLayoutManager(this));
        binding.contentPv.setAdapter(adapter);
        binding.deleteBtn.setOnClickListener(v -> {
            for (File file : adapter.getSelected()) {
                file.delete();
            }
            load();
        });
        binding.done.setOnClickListener(v -> finish());
        load();
    }

    private void load() {
        List<File> files = new ArrayList<>(Arrays.asList(LogManager.getInstance().getFiles()));
        files.addAll(Arrays.asList(SJBinUtils.getFiles()));
        adapter.setFiles(files);
    }
}
