/*
 * Support menu that routes each button to a sub-screen, depending on the language and on
 * SJBaseApplication.PRODUCTS_TYPE. The filing link becomes visible for the Chinese locale. The
 * quick start and teaching video buttons open their screens only for product types listed for the
 * current language; for any other type a press does nothing. The common problems button always
 * opens its screen.
 */
package com.valdelix.macrochip.sj.gps.pro.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sj.baselibrary.base.SJBaseApplication;
import com.sj.baselibrary.model.ProductsType;
import com.sj.baselibrary.utils.LanguageUtils;
import com.valdelix.baselibrary.base.BaseActivity;
import com.valdelix.baselibrary.utils.AppUtils;
import com.valdelix.macrochip.sj.gps.pro.R;

//商品对应支持界面
public class SupportItemActivity extends BaseActivity {

    /**
     * Made visible in onCreate only when AppUtils.isChinese is true; otherwise it keeps the
     * visibility set by the layout.
     */
    @BindView(R.id.bnt_filings)
    TextView bntFilings;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullscreen();
        setContentView(R.layout.activity_support_item);
        // Must follow setContentView, because binding looks up the annotated views and click
        // targets in the inflated layout.
        ButterKnife.bind(this);
        if (AppUtils.isChinese()) {
            bntFilings.setVisibility(View.VISIBLE);
      }
    }

    @OnClick({R.id.back_btn, R.id.bnt_filings, R.id.manual_btn, R.id.problems_btn, R.id.teach_btn})
    void onClick(View v) {
        // One handler serves the five ids bound above, and it dispatches on the id of the clicked
        // view.
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.bnt_filings:
                // Opens the filing web page in whatever app handles a VIEW intent for that
                // address.
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse("https://beian.miit.gov.cn"));
                startActivity(intent);
                break;
            case R.id.manual_btn: {//快速启用
                // Each language has its own list of product types. For example, F11 opens nothing
                // under Chinese but opens the quick start under other languages, while F22_S3_PRO
                // and F11_S3_PRO open it under both.
                if (LanguageUtils.isChinese(this)){
                    if (SJBaseApplication.PRODUCTS_TYPE == ProductsType.F11s || SJBaseApplication.PRODUCTS_TYPE == ProductsType.F7s
                            || SJBaseApplication.PRODUCTS_TYPE == ProductsType.F22s
                            || SJBaseApplication.PRODUCTS_TYPE == ProductsType.F22_S2_PRO_add
                            || SJBaseApplication.PRODUCTS_TYPE == ProductsType.F22_S3_PRO
                            || SJBaseApplication.PRODUCTS_TYPE == ProductsType.F11_S3_PRO) {
                        startActivity(QuickStartActivity.class);
                    }
                }else {
                    if (SJBaseApplication.PRODUCTS_TYPE == ProductsType.F11 || SJBaseApplication.PRODUCTS_TYPE == ProductsType.F7
                            || SJBaseApplication.PRODUCTS_TYPE == ProductsType.F5 || SJBaseApplication.PRODUCTS_TYPE == ProductsType.F5_PRO
                            || SJBaseApplication.PRODUCTS_TYPE == ProductsType.F5s_PRO || SJBaseApplication.PRODUCTS_TYPE == ProductsType.F5s_PRO_add
                            || SJBaseApplication.PRODUCTS_TYPE == ProductsType.F22
                            || SJBaseApplication.PRODUCTS_TYPE == ProductsType.F22_S2_PRO
                            || SJBaseApplication.PRODUCTS_TYPE == ProductsType.F22_S3_PRO
                            || SJBaseApplication.PRODUCTS_TYPE == ProductsType.F11s_4K_PRO_add
                            || SJBaseApplication.PRODUCTS_TYPE == ProductsType.F11_S3_PRO) {
                        startActivity(QuickStartActivity.class);
                    }
                }

                break;
            }

            case R.id.teach_btn: {//教学视频
                // The lists differ from the quick-start lists: F22_S3_PRO opens the video under
                // both languages, F11s_4K_PRO_add only under non-Chinese, and F11_S3_PRO under
                // neither.
                if (LanguageUtils.isChinese(this)){
                    if (SJBaseApplication.PRODUCTS_TYPE == ProductsType.F11s || SJBaseApplication.PRODUCTS_TYPE == ProductsType.F7s
                            || SJBaseApplication.PRODUCTS_TYPE == ProductsType.F22s
                            || SJBaseApplication.PRODUCTS_TYPE == ProductsType.F22_S2_PRO_add
                            || SJBaseApplication.PRODUCTS_TYPE == ProductsType.F22_S3_PRO) {
                        startActivity(TeachVideoActivity.class);
                    }
                }else {
                    if (SJBaseApplication.PRODUCTS_TYPE == ProductsType.F11 || SJBaseApplication.PRODUCTS_TYPE == ProductsType.F7
                            || SJBaseApplication.PRODUCTS_TYPE == ProductsType.F22 || SJBaseApplication.PRODUCTS_TYPE == ProductsType.F22_S3_PRO
                            || SJBaseApplication.PRODUCTS_TYPE == ProductsType.F11s_4K_PRO_add) {
                        startActivity(TeachVideoActivity.class);
                    }
                }

                break;
            }

            case R.id.problems_btn: {//常见问题
                // No language or product check applies here; every product opens this screen.
                startActivity(AppProblemsActivity.class);
                break;
            }

        }
    }

}
