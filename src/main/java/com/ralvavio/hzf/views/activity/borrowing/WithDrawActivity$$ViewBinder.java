/*
 * Connects the withdrawal screen's thirteen view fields to the views in its layout, and releases
 * them again. bind looks up each resource id in the source through the ButterKnife finder, casts
 * the view to the field's widget type and stores it on the target. unbind sets the same thirteen
 * fields back to null. The activity reads these fields right after super.onCreate, so bind must
 * have run by then.
 */
package com.ralvavio.hzf.views.activity.borrowing;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralvavio.hzf.R;

/**
 * T may be WithDrawActivity or any subclass of it. The binder sets the activity's package-private
 * fields directly, which works because it is in the same package.
 */
public class WithDrawActivity$$ViewBinder<T extends WithDrawActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required. The quoted description names the field, so ButterKnife's error for a
   * missing view or a wrong view type points to that field. Each field is independent of the
   * others, and the local view is only reused as a temporary.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.castView(finder.findRequiredView(source, R.id.rl_yongtu, "field 'relativeLayoutYongTu'"), R.id.rl_yongtu, "field 'relativeLayoutYongTu'");
    target.relativeLayoutYongTu = (RelativeLayout) view;
    view = finder.castView(finder.findRequiredView(source, R.id.rl_money, "field 'relativeLayoutMoney'"), R.id.rl_money, "field 'relativeLayoutMoney'");
    target.relativeLayoutMoney = (RelativeLayout) view;
    view = finder.castView(finder.findRequiredView(source, R.id.rl_time, "field 'relativeLayoutTime'"), R.id.rl_time, "field 'relativeLayoutTime'");
    target.relativeLayoutTime = (RelativeLayout) view;
    view = finder.castView(finder.findRequiredView(source, R.id.tv_yongtu, "field 'textViewYongtu'"), R.id.tv_yongtu, "field 'textViewYongtu'");
    target.textViewYongtu = (TextView) view;
    view = finder.castView(finder.findRequiredView(source, R.id.tv_money, "field 'textViewMoney'"), R.id.tv_money, "field 'textViewMoney'");
    target.textViewMoney = (TextView) view;
    view = finder.castView(finder.findRequiredView(source, R.id.tv_date, "field 'textViewDate'"), R.id.tv_date, "field 'textViewDate'");
    target.textViewDate = (TextView) view;
    view = finder.castView(finder.findRequiredView(source, R.id.tv_bank, "field 'textViewBank'"), R.id.tv_bank, "field 'textViewBank'");
    target.textViewBank = (TextView) view;
    view = finder.castView(finder.findRequiredView(source, R.id.btn_commit, "field 'buttonSubmit'"), R.id.btn_commit, "field 'buttonSubmit'");
    target.buttonSubmit = (Button) view;
    view = finder.castView(finder.findRequiredView(source, R.id.btn_send_code, "field 'buttonSend'"), R.id.btn_send_code, "field 'buttonSend'");
    target.buttonSend = (Button) view;
    view = finder.castView(finder.findRequiredView(source, R.id.tv_tips, "field 'textViewTips'"), R.id.tv_tips, "field 'textViewTips'");
    target.textViewTips = (TextView) view;
    view = finder.castView(finder.findRequiredView(source, R.id.et_code, "field 'editTextCode'"), R.id.et_code, "field 'editTextCode'");
    target.editTextCode = (EditText) view;
    // The id tv_withdraw_Break is bound to textViewPhoneHint. Renaming either side means changing
    // this line and the matching @Bind annotation together.
    view = finder.castView(finder.findRequiredView(source, R.id.tv_withdraw_Break, "field 'textViewPhoneHint'"), R.id.tv_withdraw_Break, "field 'textViewPhoneHint'");
    target.textViewPhoneHint = (TextView) view;
    view = finder.castView(finder.findRequiredView(source, R.id.tv_iphone2, "field 'textViewPhone'"), R.id.tv_iphone2, "field 'textViewPhone'");
    target.textViewPhone = (TextView) view;
  }

  /**
   * Clears exactly the fields that bind set, so the activity keeps no view references after
   * unbinding, and any later use of these fields sees null.
   */
  @Override public void unbind(T target) {
    target.relativeLayoutYongTu = null;
    target.relativeLayoutMoney = null;
    target.relativeLayoutTime = null;
    target.textViewYongtu = null;
    target.textViewMoney = null;
    target.textViewDate = null;
    target.textViewBank = null;
    target.buttonSubmit = null;
    target.buttonSend = null;
    target.textViewTips = null;
    target.editTextCode = null;
    target.textViewPhoneHint = null;
    target.textViewPhone = null;
  }
}
