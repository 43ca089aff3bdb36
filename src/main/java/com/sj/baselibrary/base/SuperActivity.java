/*
 * Base of the library's plain screens (RealShowActivity, PdfShowActivity): a BaseActivity, so they
 * have its getContext, toasts and full-screen helpers; it adds nothing of its own.
 */
package com.sj.baselibrary.base;

import com.valdelix.baselibrary.base.BaseActivity;

public class SuperActivity extends BaseActivity {
}
