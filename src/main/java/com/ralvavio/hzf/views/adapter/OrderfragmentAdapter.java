/*
 * FragmentPagerAdapter over a fixed list of fragments and a matching list of tab titles. TabLayout
 * reads the titles through getPageTitle, with page i shown under titles[i].
 */
package com.ralvavio.hzf.views.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of fragments with one tab title each, for TabLayout.setupWithViewPager.
 */
public class OrderfragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private List<String> titles;

    /**
     * titles must have at least as many entries as fragments, in the same order.
     */
    public OrderfragmentAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from fragments only; titles is read per position.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
