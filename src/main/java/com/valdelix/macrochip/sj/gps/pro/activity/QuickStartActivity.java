/*
 * Shows a vertically paged set of help images chosen by the current drone type and the UI
 * language. onCreate builds a fixed table of per-type settings and picks the entry whose droneType
 * equals SJBaseApplication.DRONE_TYPE, or builds a language-only fallback. It then turns that
 * entry's prefix, number list and format into drawable ids looked up by name. The id array feeds
 * an ImageAdapter on the pager and is shared with the page listener, which uses the scroll
 * button's tag (0 or 1) to switch it between "next page" and "back to first". initView must run
 * before setListener, because the listeners use the views it finds.
 */
package com.valdelix.macrochip.sj.gps.pro.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.sj.baselibrary.adapter.ImageAdapter;
import com.sj.baselibrary.base.SJBaseApplication;
import com.sj.baselibrary.view.VerticalViewPager;
import com.valdelix.baselibrary.base.BaseActivity;
import com.valdelix.baselibrary.utils.AppUtils;
import com.valdelix.baselibrary.utils.LogUtils;
import com.valdelix.baselibrary.widgets.CustomButton;
import com.valdelix.macrochip.sj.gps.pro.R;

import java.util.ArrayList;
import java.util.List;

//快速启用界面
public class QuickStartActivity extends BaseActivity {

    /**
     * Found by id in initView; the listeners added in setListener dereference these fields, so
     * they must be assigned first.
     */
    ImageButton backBtn;
    CustomButton scrollBtn;
    VerticalViewPager imageVp;

    /**
     * One drawable id per page, in display order; its length also tells the page listener which
     * page is the last.
     */
    private int[] imageIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullscreen();
        setContentView(R.layout.activity_quick_start);
        ButterKnife.bind(this);

        // The same isChinese value decides both which fallback gets built and which half of the
        // chosen entry is read, so both calls below receive it.
        List<DroneImageConfig> configs = initDroneImageConfigs();
        boolean isChinese = AppUtils.isChinese();
        int droneType = SJBaseApplication.DRONE_TYPE;
        LogUtils.d("飞机型号", droneType);
        DroneImageConfig matchedConfig = getMatchedConfig(configs, droneType, isChinese);
        imageIds = generateImageIds(matchedConfig, isChinese);

        initView();
        setListener();
    }

    /**
     * Builds the lookup table anew on every onCreate. Each entry holds two independent image sets,
     * one per language, and their counts may differ: type 15 has 25 Chinese pages (1..25) and 28
     * English ones (1..28). Entries using "%02d" expect zero-padded names such as _01, while "%d"
     * entries expect unpadded names such as _1. Type 16 uses the same prefix for both languages.
     */
    private List<DroneImageConfig> initDroneImageConfigs() {
        List<DroneImageConfig> list = new ArrayList<>();

        DroneImageConfig config1 = new DroneImageConfig();
        config1.droneType = 15;
        config1.chinesePrefix = "f11s4kpro_add_zh";
        config1.chineseNumbers = createRangeList(1, 25);
        config1.chineseNumberFormat = "%d";
        config1.englishPrefix = "f11s4kpro_add_en";
        config1.englishNumbers = createRangeList(1, 28);
        config1.englishNumberFormat = "%d";
        list.add(config1);

        DroneImageConfig config2 = new DroneImageConfig();
        config2.droneType = 16;
        config2.chinesePrefix = "f22s2pro_en";
        config2.chineseNumbers = createRangeList(1, 31);
        config2.chineseNumberFormat = "%d";
        config2.englishPrefix = "f22s2pro_en";
        config2.englishNumbers = createRangeList(1, 31);
        config2.englishNumberFormat = "%d";
        list.add(config2);

        DroneImageConfig config3 = new DroneImageConfig();
        config3.droneType = 17;
        config3.chinesePrefix = "f22s3pro_zh";
        config3.chineseNumbers = createRangeList(1, 27);
        config3.chineseNumberFormat = "%d";
        config3.englishPrefix = "f22s3pro_en";
        config3.englishNumbers = createRangeList(1, 30);
        config3.englishNumberFormat = "%d";
        list.add(config3);

        DroneImageConfig config4 = new DroneImageConfig();
        config4.droneType = 18;
        config4.chinesePrefix = "f22s2pro_add_zh";
        config4.chineseNumbers = createRangeList(1, 28);
        config4.chineseNumberFormat = "%d";
        config4.englishPrefix = "f22s2pro_add_en";
        config4.englishNumbers = createRangeList(1, 31);
        config4.englishNumberFormat = "%d";
        list.add(config4);

        DroneImageConfig config5 = new DroneImageConfig();
        config5.droneType = 2;
        config5.chinesePrefix = "f11s_zh";
        config5.chineseNumbers = createRangeList(1, 22);
        config5.chineseNumberFormat = "%02d";
        config5.englishPrefix = "f11s_en";
        config5.englishNumbers = createRangeList(1, 25);
        config5.englishNumberFormat = "%02d";
        list.add(config5);

        DroneImageConfig config6 = new DroneImageConfig();
        config6.droneType = 6;
        config6.chinesePrefix = "f11s_zh_6";
        config6.chineseNumbers = createRangeList(1, 25);
        config6.chineseNumberFormat = "%02d";
        config6.englishPrefix = "f11s_en";
        config6.englishNumbers = createRangeList(1, 25);
        config6.englishNumberFormat = "%02d";
        list.add(config6);

        DroneImageConfig config7 = new DroneImageConfig();
        config7.droneType = 3;
        config7.chinesePrefix = "f7_zh";
        config7.chineseNumbers = createRangeList(1, 25);
        config7.chineseNumberFormat = "%02d";
        config7.englishPrefix = "f7_en";
        config7.englishNumbers = createRangeList(1, 24);
        config7.englishNumberFormat = "%02d";
        list.add(config7);

        DroneImageConfig config8 = new DroneImageConfig();
        config8.droneType = 5;
        config8.chinesePrefix = "f7s_zh";
        config8.chineseNumbers = createRangeList(1, 26);
        config8.chineseNumberFormat = "%02d";
        config8.englishPrefix = "f7s_en";
        config8.englishNumbers = createRangeList(1, 26);
        config8.englishNumberFormat = "%02d";
        list.add(config8);

        DroneImageConfig config9 = new DroneImageConfig();
        config9.droneType = 7;
        config9.chinesePrefix = "f5_zh";
        config9.chineseNumbers = createRangeList(1, 26);
        config9.chineseNumberFormat = "%d";
        config9.englishPrefix = "f5_en";
        config9.englishNumbers = createRangeList(1, 29);
        config9.englishNumberFormat = "%d";
        list.add(config9);

        DroneImageConfig config10 = new DroneImageConfig();
        config10.droneType = 11;
        config10.chinesePrefix = "f5_pro_zh";
        config10.chineseNumbers = createRangeList(1, 27);
        config10.chineseNumberFormat = "%d";
        config10.englishPrefix = "f5_pro_en";
        config10.englishNumbers = createRangeList(1, 30);
        config10.englishNumberFormat = "%d";
        list.add(config10);

        DroneImageConfig config11 = new DroneImageConfig();
        config11.droneType = 8;
        config11.chinesePrefix = "f5s_zh";
        config11.chineseNumbers = createRangeList(1, 27);
        config11.chineseNumberFormat = "%d";
        config11.englishPrefix = "f5s_en";
        config11.englishNumbers = createRangeList(1, 32);
        config11.englishNumberFormat = "%d";
        list.add(config11);

        DroneImageConfig config12 = new DroneImageConfig();
        config12.droneType = 12;
        config12.chinesePrefix = "f5s_pro_zh";
        config12.chineseNumbers = createRangeList(1, 27);
        config12.chineseNumberFormat = "%d";
        config12.englishPrefix = "f5s_pro_en";
        config12.englishNumbers = createRangeList(1, 30);
        config12.englishNumberFormat = "%d";
        list.add(config12);

        DroneImageConfig config13 = new DroneImageConfig();
        config13.droneType = 9;
        config13.chinesePrefix = "f22s_zh";
        config13.chineseNumbers = createRangeList(1, 28);
        config13.chineseNumberFormat = "%02d";
        config13.englishPrefix = "f22s_en";
        config13.englishNumbers = createRangeList(1, 32);
        config13.englishNumberFormat = "%02d";
        list.add(config13);

        DroneImageConfig config14 = new DroneImageConfig();
        config14.droneType = 10;
        config14.chinesePrefix = "f22_zh";
        config14.chineseNumbers = createRangeList(1, 27);
        config14.chineseNumberFormat = "%02d";
        config14.englishPrefix = "f22_en";
        config14.englishNumbers = createRangeList(1, 31);
        config14.englishNumberFormat = "%02d";
        list.add(config14);

        DroneImageConfig config15 = new DroneImageConfig();
        config15.droneType = 14;
        config15.chinesePrefix = "f11s3pro_zh";
        // Unlike the other entries this range starts at 0, so the Chinese set has 28 pages (0..27)
        // and the English set has 30 (0..29).
        config15.chineseNumbers = createRangeList(0, 27);
        config15.chineseNumberFormat = "%d";
        config15.englishPrefix = "f11s3pro_en";
        config15.englishNumbers = createRangeList(0, 29);
        config15.englishNumberFormat = "%d";
        list.add(config15);

        return list;
    }

    // 工具方法生成范围列表
    private List<Integer> createRangeList(int start, int end) {
        // Inclusive at both ends: (1, 25) yields the 25 values 1..25, and a start above the end
        // yields an empty list, which gives no pages.
        List<Integer> list = new ArrayList<>();
        for (int i = start; i <= end; i++) {
            list.add(i);
        }
        return list;
    }

    // 匹配配置逻辑
    private DroneImageConfig getMatchedConfig(List<DroneImageConfig> configs, int droneType, boolean isChinese) {
        // Linear scan that returns the first entry whose droneType equals the given value. No two
        // table entries share a type, so list order does not change the result, and an unknown
        // type falls through to the default.
        for (DroneImageConfig config : configs) {
            if (config.droneType == droneType) {
                return config;
            }
        }
        return getDefaultConfig(isChinese);
    }

    // 默认配置
    private DroneImageConfig getDefaultConfig(boolean isChinese) {
        // Only the fields for the requested language are filled and droneType stays 0. This works
        // because generateImageIds reads the fields of the same language, using the same flag.
        DroneImageConfig config = new DroneImageConfig();
        if (isChinese) {
            config.chinesePrefix = "zh";
            config.chineseNumbers = createRangeList(1, 22);
            config.chineseNumberFormat = "%02d";
        }else {
            config.englishPrefix = "en";
            config.englishNumbers = createRangeList(1, 24);
            config.englishNumberFormat = "%02d";
        }
        return config;
    }

    /**
     * Builds one resource name per number and resolves each one to a drawable id in this package,
     * keeping list order as page order.
     */
    private int[] generateImageIds(DroneImageConfig config, boolean isChinese) {
        String prefix;
        String format;
        List<Integer> numbers;

        // 获取对应语言的配置参数
        if (isChinese) {
            numbers = config.chineseNumbers;
            prefix = config.chinesePrefix;
            format = config.chineseNumberFormat;
        }else {
            numbers = config.englishNumbers;
            prefix = config.englishPrefix;
            format = config.englishNumberFormat;
        }

        // Sized from the number list, so the page count always equals the count of numbers.
        int[] ids = new int[numbers.size()];
        for (int i = 0; i < numbers.size(); i++) {
            int num = numbers.get(i);
            // Example: prefix "f11s_zh", format "%02d" and number 3 give "img_support_f11s_zh_03";
            // prefix "f5_en", format "%d" and number 3 give "img_support_f5_en_3".
            String resourceName = "img_support_" + prefix + "_" + String.format(format, num);
            LogUtils.d("resourceName", resourceName);
            // getIdentifier resolves the name at run time, so no compile-time reference to each
            // image is needed; a name with no matching drawable yields id 0.
            ids[i] = getResources().getIdentifier(resourceName, "drawable", getPackageName());
        }
        return ids;
    }

    // 配置数据类
    private static class DroneImageConfig {
        public int droneType;
        public String chinesePrefix;
        public String englishPrefix;

        public List<Integer> chineseNumbers;
        public List<Integer> englishNumbers;

        public String chineseNumberFormat;
        public String englishNumberFormat;
    }

    private void initView() {
        backBtn = findViewById(R.id.back_btn);
        scrollBtn = findViewById(R.id.scroll_btn);
        imageVp = findViewById(R.id.image_vp);

        // The tag starts at 0 ("advance"); the click handler unboxes it to int, so it must be set
        // before any click can arrive.
        scrollBtn.setTag(0);
        ImageAdapter adapter = new ImageAdapter(getContext(), imageIds);
        imageVp.setAdapter(adapter);
    }

    private void setListener() {
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        scrollBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tag 0 moves forward one page; tag 1, which is set only when the last page is
                // selected, jumps back to the first page.
                int flag = (int) scrollBtn.getTag();
                if (flag == 0) {
                    imageVp.setCurrentItem(imageVp.getCurrentItem() + 1);
                } else {
                    imageVp.setCurrentItem(0);
                }
            }
        });
        // Only page selection matters here; the scroll callbacks are left empty.
        imageVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Every page before the last gets the down icon and tag 0, and the last page
                // (index length - 1) gets the up icon and tag 1. With 25 images, pages 0..23 get
                // tag 0 and page 24 gets tag 1.
                if (position < imageIds.length - 1) {
                    scrollBtn.setImageResource(R.drawable.ic_scroll_dawn);
                    scrollBtn.setTag(0);
                } else {
                    scrollBtn.setImageResource(R.drawable.ic_scroll_up);
                    scrollBtn.setTag(1);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

}
