/*
 * Copies the nine guide rows of GuiedActivity out of a view hierarchy into its fields and later
 * clears them. bind looks each id up through the Finder as a required view, and unbind sets the
 * same nine fields back to null so the activity no longer holds its views.
 */
package com.ralvavio.hzf.views.activity.startegy;

import android.view.View;

import butterknife.ButterKnife;

import com.ralvavio.hzf.R;

public class GuiedActivity$$ViewBinder<T extends GuiedActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The first row alone goes through castView because its field is typed LinearLayout; the other
    // eight are plain View fields and take the found view as it is.
    view = finder.findRequiredView(source, R.id.ll_guilde_1, "field 'll_guilde_01'");
    target.ll_guilde_01 = finder.castView(view, R.id.ll_guilde_1, "field 'll_guilde_01'");
    target.ll_guilde_02 = finder.findRequiredView(source, R.id.ll_guilde_2, "field 'll_guilde_02'");
    target.ll_guilde_03 = finder.findRequiredView(source, R.id.ll_guilde_3, "field 'll_guilde_03'");
    target.ll_guilde_04 = finder.findRequiredView(source, R.id.ll_guilde_4, "field 'll_guilde_04'");
    target.ll_guilde_05 = finder.findRequiredView(source, R.id.ll_guilde_5, "field 'll_guilde_05'");
    target.ll_guilde_06 = finder.findRequiredView(source, R.id.ll_guilde_6, "field 'll_guilde_06'");
    target.ll_guilde_07 = finder.findRequiredView(source, R.id.ll_guilde_7, "field 'll_guilde_07'");
    target.ll_guilde_08 = finder.findRequiredView(source, R.id.ll_guilde_8, "field 'll_guilde_08'");
    target.ll_guilde_09 = finder.findRequiredView(source, R.id.ll_guilde_9, "field 'll_guilde_09'");
  }

  @Override public void unbind(T target) {
    target.ll_guilde_01 = null;
    target.ll_guilde_02 = null;
    target.ll_guilde_03 = null;
    target.ll_guilde_04 = null;
    target.ll_guilde_05 = null;
    target.ll_guilde_06 = null;
    target.ll_guilde_07 = null;
    target.ll_guilde_08 = null;
    target.ll_guilde_09 = null;
  }
}
