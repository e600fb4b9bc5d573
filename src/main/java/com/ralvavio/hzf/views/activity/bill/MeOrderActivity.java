package com.ralvavio.hzf.views.activity.bill;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.ralvavio.hzf.R;
import com.ralvavio.hzf.base.BaseActivity;
import com.ralvavio.hzf.views.adapter.OrderfragmentAdapter;

import java.util.Arrays;
import java.util.List;

/**
 * My bills: the three order tabs, which ask the server for categories 0 (all), 1 (open) and
 * 2 (closed).
 */
public class MeOrderActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_me_order;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar.setTitle("我的账单");
        List<Fragment> fragments = Arrays.<Fragment>asList(new OrderTab1(), new OrderTab2(), new OrderTab3());
        List<String> titles = Arrays.asList("全部", "进行中", "已完成");
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_order_viewpager);
        viewPager.setAdapter(new OrderfragmentAdapter(getSupportFragmentManager(), fragments, titles));
        // The tabs take their labels from the adapter, so it is set first.
        ((TabLayout) findViewById(R.id.tl_tab)).setupWithViewPager(viewPager);
    }
}
