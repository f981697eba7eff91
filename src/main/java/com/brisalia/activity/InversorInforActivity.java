/*
 * Displays the platform homepage info layout and adds no further setup or behavior.
 */
package com.brisalia.activity;

import android.os.Bundle;

import com.example.ltest.R;

public class InversorInforActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_platformhomepage_infor);
    }

}
