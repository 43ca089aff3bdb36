/*
 * Lists the log files in RCLogUtils' folder, newest first (WelcomeActivity opens it after six quick
 * taps on the background). Delete removes the picked files, done closes the screen.
 */
package com.valdelix.baselibrary.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.sj.baselibrary.databinding.ActivityLogListSelectBinding;
import com.valdelix.baselibrary.base.BaseActivity;
import com.valdelix.baselibrary.log.RCLogUtils;

import java.io.File;
import java.util.Arrays;

public class RCLogListActivity extends BaseActivity {
    private final LogFileAdapter adapter = new LogFileAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityLogListSelectBinding binding = ActivityLogListSelectBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.contentPv.setLayoutManager(new LinearLayoutManager(this));
        binding.contentPv.setAdapter(adapter);
        binding.deleteBtn.setOnClickListener(v -> {
            for (File file : adapter.getSelected()) {
                file.delete();
            }
            load();
        });
        binding.doneBtn.setOnClickListener(v -> finish());
        load();
    }

    private void load() {
        adapter.setFiles(Arrays.asList(RCLogUtils.getFiles()));
    }
}
