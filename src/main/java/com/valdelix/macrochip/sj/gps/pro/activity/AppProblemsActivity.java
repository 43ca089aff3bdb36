/*
 * Common problems (FAQ) screen, opened from the support menu: the FAQ pages are images in a
 * ViewPager, swiped sideways, with an IndicatorView dot per page that follows the current page,
 * and a back button that closes the screen.
 */
package com.valdelix.macrochip.sj.gps.pro.activity;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.sj.baselibrary.adapter.ImageAdapter;
import com.valdelix.baselibrary.base.BaseActivity;
import com.valdelix.macrochip.sj.gps.pro.R;
import com.valdelix.macrochip.sj.gps.pro.databinding.ActivityAppProblemsBinding;

//常见问题界面
public class AppProblemsActivity extends BaseActivity {

    /** The FAQ pages, in display order. */
    private static final int[] PROBLEM_IMAGES = {
            R.drawable.img_problems_1,
            R.drawable.img_problems_2,
            R.drawable.img_problems_3,
    };

    private ActivityAppProblemsBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullscreen();
        mBinding = ActivityAppProblemsBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        mBinding.backBtn.setOnClickListener(v -> finish());

        mBinding.contentVp.setAdapter(new ImageAdapter(getContext(), PROBLEM_IMAGES));
        mBinding.indicatorView.setCount(PROBLEM_IMAGES.length);
        mBinding.contentVp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mBinding.indicatorView.setCurrentItem(position);
            }
        });
    }
}
