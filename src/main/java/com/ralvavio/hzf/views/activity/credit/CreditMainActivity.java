/*
 * Hosts the credit-verification screen: a title bar with a back action, and a tab strip tied to a
 * view pager of fragments. onCreate sets the layout, binds the views, styles the window and the
 * title bar, then builds the pager. The pager shows the fragments in list_fragment with the titles
 * in list_title, and the adapter receives both lists together, so they have to be kept in step
 * with one title per fragment.
 */
package com.ralvavio.hzf.views.activity.credit;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralvavio.hzf.R;
import com.ralvavio.hzf.views.adapter.OrderfragmentAdapter;
import com.ralvavio.hzf.widgit.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class CreditMainActivity extends FragmentActivity {
    //视图注解绑定
    @Bind(R.id.tl_tab)
    TabLayout tabLayout;
    @Bind(R.id.vp_order_viewpager)
    ViewPager viewPager;
    CreditActivity1 creditActivity1;
    CreditActivity2 creditActivity2;
    List<Fragment> list_fragment;
    private List<String> list_title;
    OrderfragmentAdapter pagerAdapter;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_credit);


        // Binding must run after setContentView and before initFragment, which uses tabLayout and
        // viewPager.
        ButterKnife.bind(this);

        initView();
        initFragment();
    }
    private void initFragment() {
        list_fragment = new ArrayList<>();
        list_title = new ArrayList<>();
        creditActivity1 = new CreditActivity1();
        creditActivity2 = new CreditActivity2();
        //设置添加值
        list_fragment.add(creditActivity1);
        list_title.add("基本");
        pagerAdapter = new OrderfragmentAdapter(getSupportFragmentManager(), list_fragment, list_title);
        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager builds the tabs from the pager's adapter, so the adapter has to be
        // set first.
        tabLayout.setupWithViewPager(viewPager);


    }

    private void initView() {
        // Tells the title bar whether the window draws behind the status bar.
        boolean appTranslucent = false;
        // API 19 and 20 get the translucent status flag. From API 21 on, the status bar is made
        // transparent instead and the layout extends behind it. Below 19 nothing changes and
        // appTranslucent stays false.
        if (hasKitKat() && !hasLollipop()) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            appTranslucent = true;
        } else if (hasLollipop()) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // LAYOUT_FULLSCREEN together with LAYOUT_STABLE lets the content draw under the status
            // bar without the layout shifting when the bars change.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // setStatusBarColor only takes effect once this flag is set.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(android.graphics.Color.TRANSPARENT);
            appTranslucent = true;
        }

        TitleBar tb = (TitleBar) findViewById(R.id.title_bar);
        tb.setImmersive(appTranslucent);
        tb.setBackgroundColor(getResources().getColor(R.color.auth_tab3));
        tb.setTitle("授信认证");
        tb.setTitleColor(Color.WHITE);
        tb.setLeftImageResource(R.mipmap.back_green);
        tb.setLeftText("返回");
        tb.setLeftTextColor(Color.WHITE);
        tb.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }

        });
    }


    public static boolean hasKitKat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean hasLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

}
