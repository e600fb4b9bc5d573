/*
 * Binds CreditMainActivity's tab layout and view pager to their fields by view id, and clears both
 * fields on unbind.
 */
package com.ralvavio.hzf.views.activity.credit;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.ralvavio.hzf.R;

public class CreditMainActivity$$ViewBinder<T extends CreditMainActivity> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given field description when the id is missing, so the
    // content view has to be set before bind runs.
    view = finder.findRequiredView(source, R.id.tl_tab, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tl_tab, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.vp_order_viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.vp_order_viewpager, "field 'viewPager'");
  }

  @Override public void unbind(T target) {
    target.tabLayout = null;
    target.viewPager = null;
  }
}
