/*
 * Builds the investor homepage header and routes taps on its five sections. Three sections open
 * list screens through ActivityLauncher: focused platforms, focused investments and fans. The
 * remark and follow sections only show a short toast.
 */
package com.brisalia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.example.ltest.R;
import com.brisalia.util.ActivityLauncher;

public class InvestorHomepageActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("投资人主页");
        setContentView(R.layout.activity_investorhomepage_header);
        initViews();
    }

    private void initViews() {
        // All five sections share this activity as their listener, so onClick tells them apart by
        // view id.
        findViewById(R.id.ll_investor_focus_plat).setOnClickListener(this);
        findViewById(R.id.ll_investor_invest).setOnClickListener(this);
        findViewById(R.id.ll_investor_fans).setOnClickListener(this);
        findViewById(R.id.ll_investor_remark).setOnClickListener(this);
        findViewById(R.id.ll_investor_focus).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids not listed in the switch are ignored, and each case breaks so only one action runs
        // per tap.
        switch (v.getId()) {
            case R.id.ll_investor_focus_plat:
                //关注平台
                ActivityLauncher.startActivity(this, FocusPlatformListActivity.class);
                break;
            case R.id.ll_investor_invest:
                //关注标的
                ActivityLauncher.startActivity(this, FocusInvestListActivity.class);
                break;
            case R.id.ll_investor_fans:
                //粉丝列表
                ActivityLauncher.startActivity(this, FocusFansListActivity.class);
                break;
            // These two sections only show a toast with the section's label and open no screen.
            case R.id.ll_investor_remark:
                Toast.makeText(this, "点评", Toast.LENGTH_SHORT).show();
                break;
            case R.id.ll_investor_focus:
                Toast.makeText(this, "关注", Toast.LENGTH_SHORT).show();
                break;
        }

    }
}
