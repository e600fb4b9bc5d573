/*
 * ButterKnife binder for the grouped adapter's content holder. bind() finds the logo image and the
 * name text by id and stores them in the holder. unbind() sets both fields back to null.
 */
package com.ralvavio.hzf.views.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.ralvavio.hzf.R;

public class RecycleAdapter$item_content$$ViewBinder<T extends RecycleAdapter.item_content>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView throws if the layout lacks this id; the quoted field name goes into that
    // error.
    view = finder.findRequiredView(source, R.id.iv_contentImage, "field 'imageViewcontent'");
    target.imageViewcontent = finder.castView(view, R.id.iv_contentImage, "field 'imageViewcontent'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'textViewcontent'");
    target.textViewcontent = finder.castView(view, R.id.tv_content, "field 'textViewcontent'");
  }

  @Override
  public void unbind(T target) {
    target.imageViewcontent = null;
    target.textViewcontent = null;
  }
}
