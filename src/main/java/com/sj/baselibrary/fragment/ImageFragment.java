/*
 * Photo tab of the settings dialog (the dialog keeps its button hidden). The 4K/6K choice is kept
 * in SpManager's photo quality, and the adjust button opens the brightness/contrast/saturation
 * popup. The SD recording resolution is switched on the More tab, so its row stays hidden here.
 */
package com.sj.baselibrary.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.sj.baselibrary.databinding.FragmentSettingImageBinding;
import com.sj.baselibrary.utils.SpManager;
import com.sj.baselibrary.view.ImageAdjustDialog;

public class ImageFragment extends Fragment {
    private FragmentSettingImageBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentSettingImageBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.sdResolutionLayout.setVisibility(View.GONE);
        binding.sd27kBtn.setVisibility(View.GONE);
        binding.sd4kBtn.setVisibility(View.GONE);
        // Checked before the listener is set, so restoring the choice writes nothing back.
        if (SpManager.getInstance().getPhotoQuality() == SpManager.PHOTO_QUALITY_6K) {
            binding.photo6kRb.setChecked(true);
        } else {
            binding.photo4kRb.setChecked(true);
        }
        binding.photoQualityRg.setOnCheckedChangeListener((group, checkedId) ->
                SpManager.getInstance().setPhotoQuality(checkedId == binding.photo6kRb.getId()
                        ? SpManager.PHOTO_QUALITY_6K : SpManager.PHOTO_QUALITY_4K));
        binding.adjustBtn.setOnClickListener(v -> new ImageAdjustDialog(requireContext()).show(v));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
