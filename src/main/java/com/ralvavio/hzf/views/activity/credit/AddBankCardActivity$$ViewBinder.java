/*
 * Attaches AddBankCardActivity's five views to their layout views by id: the card photo, the
 * bank-picker row, the card-number field, the bank-name label and the save button. bind fetches
 * each one as a required view and casts it to the field's type. unbind sets all five fields back
 * to null.
 */
package com.ralvavio.hzf.views.activity.credit;

import android.view.View;

import butterknife.ButterKnife;

import com.ralvavio.hzf.R;

public class AddBankCardActivity$$ViewBinder<T extends com.ralvavio.hzf.views.activity.credit.AddBankCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_head_photo, "field 'imageViewCardPhoto'");
    target.imageViewCardPhoto = finder.castView(view, R.id.iv_head_photo, "field 'imageViewCardPhoto'");
    view = finder.findRequiredView(source, R.id.rl_back_kaihu, "field 'rl_bankkaihuhang'");
    target.rl_bankkaihuhang = finder.castView(view, R.id.rl_back_kaihu, "field 'rl_bankkaihuhang'");
    view = finder.findRequiredView(source, R.id.ed_back_kahao, "field 'ed_banknumber'");
    target.ed_banknumber = finder.castView(view, R.id.ed_back_kahao, "field 'ed_banknumber'");
    view = finder.findRequiredView(source, R.id.tv_back_yinhang, "field 'textViewBank'");
    target.textViewBank = finder.castView(view, R.id.tv_back_yinhang, "field 'textViewBank'");
    view = finder.findRequiredView(source, R.id.btn_save, "field 'buttonSave'");
    target.buttonSave = finder.castView(view, R.id.btn_save, "field 'buttonSave'");
  }

  /**
   * After this runs, any use of these fields fails with a null reference until bind is called
   * again.
   */
  @Override public void unbind(T target) {
    target.imageViewCardPhoto = null;
    target.rl_bankkaihuhang = null;
    target.ed_banknumber = null;
    target.textViewBank = null;
    target.buttonSave = null;
  }
}
