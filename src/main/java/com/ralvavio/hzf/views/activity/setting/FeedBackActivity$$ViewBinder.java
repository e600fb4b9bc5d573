package com.ralvavio.hzf.views.activity.setting;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.ralvavio.hzf.R;

public class FeedBackActivity$$ViewBinder<T extends FeedBackActivity> implements ButterKnife.c<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.buttonSubmit = (Button) finder.a((View) finder.a(source, R.id.btn_submit, "field 'buttonSubmit'"), R.id.btn_submit, "field 'buttonSubmit'");
        target.editTextContent = (EditText) finder.a((View) finder.a(source, R.id.et_content, "field 'editTextContent'"), R.id.et_content, "field 'editTextContent'");
    }

    @Override
    public void unbind(T target) {
        target.buttonSubmit = null;
        target.editTextContent = null;
    }
}
