/*
 * Attaches ReadContactActivity's hint text view and contract button to their layout views by id.
 * bind looks each one up as a required view and casts it to the field's type. unbind sets both
 * fields back to null.
 */
package com.ralvavio.hzf.views.activity.contract;

import android.view.View;

import butterknife.ButterKnife;

import com.ralvavio.hzf.R;

public class ReadContactActivity$$ViewBinder<T extends com.ralvavio.hzf.views.activity.contract.ReadContactActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_tv_contenthint, "field 'textViewcontenthint'");
    target.textViewcontenthint = finder.castView(view, R.id.id_tv_contenthint, "field 'textViewcontenthint'");
    view = finder.findRequiredView(source, R.id.btn_gocontract, "field 'buttonGocontract'");
    target.buttonGocontract = finder.castView(view, R.id.btn_gocontract, "field 'buttonGocontract'");
  }

  @Override public void unbind(T target) {
    target.textViewcontenthint = null;
    target.buttonGocontract = null;
  }
}
