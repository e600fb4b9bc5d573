package com.ralvavio.hzf.views.activity.setting;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.ralvavio.hzf.R;

public class ForgetPassActivity$$ViewBinder<T extends ForgetPassActivity> implements butterknife.ButterKnife.c<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.buttonSend = (Button) finder.a((View) finder.a(source, R.id.btn_send_code, "field 'buttonSend'"), R.id.btn_send_code, "field 'buttonSend'");
        target.buttonCommit = (Button) finder.a((View) finder.a(source, R.id.btn_commit, "field 'buttonCommit'"), R.id.btn_commit, "field 'buttonCommit'");
        target.editTextCode = (EditText) finder.a((View) finder.a(source, R.id.et_forget_code, "field 'editTextCode'"), R.id.et_forget_code, "field 'editTextCode'");
        target.editTextPass = (EditText) finder.a((View) finder.a(source, R.id.et_forget_pass, "field 'editTextPass'"), R.id.et_forget_pass, "field 'editTextPass'");
        target.editTextPhone = (EditText) finder.a((View) finder.a(source, R.id.et_forget_phone, "field 'editTextPhone'"), R.id.et_forget_phone, "field 'editTextPhone'");
    }

    @Override
    public void unbind(T target) {
        target.buttonSend = null;
        target.buttonCommit = null;
        target.editTextCode = null;
        target.editTextPass = null;
        target.editTextPhone = null;
    }
}
