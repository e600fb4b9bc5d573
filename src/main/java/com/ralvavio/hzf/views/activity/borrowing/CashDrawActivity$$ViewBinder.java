/*
 * Wires the views of a CashDrawActivity to its fields and releases them again. bind looks up each
 * of thirteen layout ids in the given source through the Finder, casts each view to the type of
 * the matching field and stores it on the target. unbind sets those same thirteen fields back to
 * null. bind must run before the activity reads any of these fields, and the two methods must name
 * the same fields, or a view would stay referenced after unbind.
 */
package com.ralvavio.hzf.views.activity.borrowing;

import butterknife.ButterKnife;

import com.ralvavio.hzf.R;

public class CashDrawActivity$$ViewBinder<T extends CashDrawActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup uses findRequiredView, so a layout that lacks one of these ids fails here, with
     * the quoted field name in the message, instead of leaving a null field to fail later.
     * castView then fits the found view to the field's declared type.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.relativeLayoutYongTu = finder.castView(finder.findRequiredView(source, R.id.rl_yongtu, "field 'relativeLayoutYongTu'"), R.id.rl_yongtu, "field 'relativeLayoutYongTu'");
        target.relativeLayoutMoney = finder.castView(finder.findRequiredView(source, R.id.rl_money, "field 'relativeLayoutMoney'"), R.id.rl_money, "field 'relativeLayoutMoney'");
        target.relativeLayoutTime = finder.castView(finder.findRequiredView(source, R.id.rl_time, "field 'relativeLayoutTime'"), R.id.rl_time, "field 'relativeLayoutTime'");
        target.textViewYongtu = finder.castView(finder.findRequiredView(source, R.id.tv_yongtu, "field 'textViewYongtu'"), R.id.tv_yongtu, "field 'textViewYongtu'");
        target.textViewMoney = finder.castView(finder.findRequiredView(source, R.id.tv_money, "field 'textViewMoney'"), R.id.tv_money, "field 'textViewMoney'");
        target.textViewDate = finder.castView(finder.findRequiredView(source, R.id.tv_date, "field 'textViewDate'"), R.id.tv_date, "field 'textViewDate'");
        target.textViewBank = finder.castView(finder.findRequiredView(source, R.id.tv_bank, "field 'textViewBank'"), R.id.tv_bank, "field 'textViewBank'");
        target.buttonSubmit = finder.castView(finder.findRequiredView(source, R.id.btn_commit, "field 'buttonSubmit'"), R.id.btn_commit, "field 'buttonSubmit'");
        target.buttonSend = finder.castView(finder.findRequiredView(source, R.id.btn_send_code, "field 'buttonSend'"), R.id.btn_send_code, "field 'buttonSend'");
        target.textViewTips = finder.castView(finder.findRequiredView(source, R.id.tv_tips, "field 'textViewTips'"), R.id.tv_tips, "field 'textViewTips'");
        target.editTextCode = finder.castView(finder.findRequiredView(source, R.id.et_code, "field 'editTextCode'"), R.id.et_code, "field 'editTextCode'");
        target.textViewPhoneHint = finder.castView(finder.findRequiredView(source, R.id.tv_withdraw_Break, "field 'textViewPhoneHint'"), R.id.tv_withdraw_Break, "field 'textViewPhoneHint'");
        target.textViewPhone = finder.castView(finder.findRequiredView(source, R.id.tv_iphone2, "field 'textViewPhone'"), R.id.tv_iphone2, "field 'textViewPhone'");
    }

    /**
     * Clearing every bound field lets the views be collected once nothing else holds them; any use
     * of these fields after this call finds null.
     */
    @Override
    public void unbind(T target) {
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
