package com.ralvavio.hzf.views.activity.borrowing;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralvavio.hzf.R;

public class CashDrawActivity$$ViewBinder<T extends CashDrawActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.relativeLayoutYongTu = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_yongtu, "field 'relativeLayoutYongTu'"), R.id.rl_yongtu, "field 'relativeLayoutYongTu'");
        target.relativeLayoutMoney = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_money, "field 'relativeLayoutMoney'"), R.id.rl_money, "field 'relativeLayoutMoney'");
        target.relativeLayoutTime = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_time, "field 'relativeLayoutTime'"), R.id.rl_time, "field 'relativeLayoutTime'");
        target.textViewYongtu = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_yongtu, "field 'textViewYongtu'"), R.id.tv_yongtu, "field 'textViewYongtu'");
        target.textViewMoney = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_money, "field 'textViewMoney'"), R.id.tv_money, "field 'textViewMoney'");
        target.textViewDate = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_date, "field 'textViewDate'"), R.id.tv_date, "field 'textViewDate'");
        target.textViewBank = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_bank, "field 'textViewBank'"), R.id.tv_bank, "field 'textViewBank'");
        target.buttonSubmit = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btn_commit, "field 'buttonSubmit'"), R.id.btn_commit, "field 'buttonSubmit'");
        target.buttonSend = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btn_send_code, "field 'buttonSend'"), R.id.btn_send_code, "field 'buttonSend'");
        target.textViewTips = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_tips, "field 'textViewTips'"), R.id.tv_tips, "field 'textViewTips'");
        target.editTextCode = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_code, "field 'editTextCode'"), R.id.et_code, "field 'editTextCode'");
        target.textViewPhoneHint = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_withdraw_Break, "field 'textViewPhoneHint'"), R.id.tv_withdraw_Break, "field 'textViewPhoneHint'");
        target.textViewPhone = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_iphone2, "field 'textViewPhone'"), R.id.tv_iphone2, "field 'textViewPhone'");
    }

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
