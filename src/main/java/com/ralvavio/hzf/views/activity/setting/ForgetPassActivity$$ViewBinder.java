/*
 * Binds the five views of the password screen into a ForgetPassActivity. bind resolves each
 * required view by id in the source, casts it and stores it in the named field. unbind nulls the
 * same five fields so the activity no longer holds its view references.
 */
package com.ralvavio.hzf.views.activity.setting;

import butterknife.ButterKnife;

import com.ralvavio.hzf.R;

public class ForgetPassActivity$$ViewBinder<T extends ForgetPassActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Each findRequiredView call fails with the quoted field name when the layout lacks that
        // id, so all five ids must exist in the inflated layout.
        target.buttonSend = finder.castView(finder.findRequiredView(source, R.id.btn_send_code, "field 'buttonSend'"), R.id.btn_send_code, "field 'buttonSend'");
        target.buttonCommit = finder.castView(finder.findRequiredView(source, R.id.btn_commit, "field 'buttonCommit'"), R.id.btn_commit, "field 'buttonCommit'");
        target.editTextCode = finder.castView(finder.findRequiredView(source, R.id.et_forget_code, "field 'editTextCode'"), R.id.et_forget_code, "field 'editTextCode'");
        target.editTextPass = finder.castView(finder.findRequiredView(source, R.id.et_forget_pass, "field 'editTextPass'"), R.id.et_forget_pass, "field 'editTextPass'");
        target.editTextPhone = finder.castView(finder.findRequiredView(source, R.id.et_forget_phone, "field 'editTextPhone'"), R.id.et_forget_phone, "field 'editTextPhone'");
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
