/*
 * ButterKnife binder for the grouped adapter's title holder. It stores the title text view found
 * by id, and unbind() clears it.
 */
package com.ralvavio.hzf.views.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.ralvavio.hzf.R;

public class RecycleAdapter$item_title$$ViewBinder<T extends RecycleAdapter.item_title>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'textViewtitle'");
    target.textViewtitle = finder.castView(view, R.id.tv_title, "field 'textViewtitle'");
  }

  @Override
  public void unbind(T target) {
    target.textViewtitle = null;
  }
}
