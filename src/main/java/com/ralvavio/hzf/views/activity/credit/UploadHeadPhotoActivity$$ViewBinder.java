/*
 * Binds the head photo view and the save button of UploadHeadPhotoActivity by layout id, failing
 * when either id is missing, and clears both fields again on unbind.
 */
package com.ralvavio.hzf.views.activity.credit;

import android.view.View;

import butterknife.ButterKnife;

import com.ralvavio.hzf.R;

public class UploadHeadPhotoActivity$$ViewBinder<T extends com.ralvavio.hzf.views.activity.credit.UploadHeadPhotoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_head_photo, "field 'head_photo'");
    target.head_photo = finder.castView(view, R.id.iv_head_photo, "field 'head_photo'");
    view = finder.findRequiredView(source, R.id.btn_save, "field 'but_save'");
    target.but_save = finder.castView(view, R.id.btn_save, "field 'but_save'");
  }

  @Override
  public void unbind(T target) {
    // Both fields set in bind are reset so no view reference outlives the binding.
    target.head_photo = null;
    target.but_save = null;
  }
}
