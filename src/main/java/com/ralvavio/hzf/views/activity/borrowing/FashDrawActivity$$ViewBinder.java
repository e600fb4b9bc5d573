/*
 * Wires FashDrawActivity's thirteen annotated view fields to the views in its layout and clears
 * them again. bind looks up each id in the source through the ButterKnife finder as a required
 * view, casts it to the field's type and assigns it to the target, while unbind sets the same
 * fields back to null. The ids and field names here must match the @Bind annotations in
 * FashDrawActivity, and each quoted string names its field for the finder.
 */
package com.ralvavio.hzf.views.activity.borrowing;

import butterknife.ButterKnife;

import com.ralvavio.hzf.R;

public class FashDrawActivity$$ViewBinder<T extends FashDrawActivity> implements ButterKnife
        .ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. Each pair of calls first finds the view by id and
        // then casts it to the field's declared type, so a layout view of the wrong type fails at
        // the cast for that field.
        android.view.View view;
        view = finder.findRequiredView(source, R.id.rl_yongtu, "field 'relativeLayoutYongTu'");
        target.relativeLayoutYongTu = finder.castView(view, R.id.rl_yongtu, "field 'relativeLayoutYongTu'");
        view = finder.findRequiredView(source, R.id.rl_money, "field 'relativeLayoutMoney'");
        target.relativeLayoutMoney = finder.castView(view, R.id.rl_money, "field 'relativeLayoutMoney'");
        view = finder.findRequiredView(source, R.id.rl_time, "field 'relativeLayoutTime'");
        target.relativeLayoutTime = finder.castView(view, R.id.rl_time, "field 'relativeLayoutTime'");
        view = finder.findRequiredView(source, R.id.tv_yongtu, "field 'textViewYongtu'");
        target.textViewYongtu = finder.castView(view, R.id.tv_yongtu, "field 'textViewYongtu'");
        view = finder.findRequiredView(source, R.id.tv_money, "field 'textViewMoney'");
        target.textViewMoney = finder.castView(view, R.id.tv_money, "field 'textViewMoney'");
        view = finder.findRequiredView(source, R.id.tv_date, "field 'textViewDate'");
        target.textViewDate = finder.castView(view, R.id.tv_date, "field 'textViewDate'");
        view = finder.findRequiredView(source, R.id.tv_bank, "field 'textViewBank'");
        target.textViewBank = finder.castView(view, R.id.tv_bank, "field 'textViewBank'");
        view = finder.findRequiredView(source, R.id.btn_commit, "field 'buttonSubmit'");
        target.buttonSubmit = finder.castView(view, R.id.btn_commit, "field 'buttonSubmit'");
        view = finder.findRequiredView(source, R.id.btn_send_code, "field 'buttonSend'");
        target.buttonSend = finder.castView(view, R.id.btn_send_code, "field 'buttonSend'");
        view = finder.findRequiredView(source, R.id.tv_tips, "field 'textViewTips'");
        target.textViewTips = finder.castView(view, R.id.tv_tips, "field 'textViewTips'");
        view = finder.findRequiredView(source, R.id.et_code, "field 'editTextCode'");
        target.editTextCode = finder.castView(view, R.id.et_code, "field 'editTextCode'");
        // The id tv_withdraw_Break is bound to textViewPhoneHint, and the id and field names
        // differ. Renaming either side means editing both this pair and the matching @Bind in the
        // activity.
        view = finder.findRequiredView(source, R.id.tv_withdraw_Break, "field 'textViewPhoneHint'");
        target.textViewPhoneHint = finder.castView(view, R.id.tv_withdraw_Break, "field 'textViewPhoneHint'");
        view = finder.findRequiredView(source, R.id.tv_iphone2, "field 'textViewPhone'");
        target.textViewPhone = finder.castView(view, R.id.tv_iphone2, "field 'textViewPhone'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the activity's references to its views. This list must stay in
        // step with the assignments in bind.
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
