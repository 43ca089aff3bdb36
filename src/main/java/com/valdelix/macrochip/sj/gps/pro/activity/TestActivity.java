/*
 * A bare subclass of BasePlayActivity that adds nothing beyond the base onCreate.
 */
package com.valdelix.macrochip.sj.gps.pro.activity;

import android.os.Bundle;

import com.valdelix.baselibrary.base.BasePlayActivity;

public class TestActivity extends BasePlayActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}
