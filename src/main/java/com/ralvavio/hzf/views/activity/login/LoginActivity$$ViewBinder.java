package com.ralvavio.hzf.views.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralvavio.hzf.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_to_register, "field 'textViewRegister'");
    target.textViewRegister = (TextView) finder.castView(view, R.id.tv_to_register, "field 'textViewRegister'");
    view = (View) finder.findRequiredView(source, R.id.tv_to_forget, "field 'textViewForget'");
    target.textViewForget = (TextView) finder.castView(view, R.id.tv_to_forget, "field 'textViewForget'");
    view = (View) finder.findRequiredView(source, R.id.btn_login, "field 'buttonLogin'");
    target.buttonLogin = (Button) finder.castView(view, R.id.btn_login, "field 'buttonLogin'");
    view = (View) finder.findRequiredView(source, R.id.et_login_pass, "field 'editTextPass'");
    target.editTextPass = (EditText) finder.castView(view, R.id.et_login_pass, "field 'editTextPass'");
    view = (View) finder.findRequiredView(source, R.id.et_login_phone, "field 'editTextPhone'");
    target.editTextPhone = (EditText) finder.castView(view, R.id.et_login_phone, "field 'editTextPhone'");
  }

  /**
   * Clears every field set in bind, so the activity holds no view references after unbinding.
   */
  public void unbind(T target) {
    target.textViewRegister = null;
    target.textViewForget = null;
    target.buttonLogin = null;
    target.editTextPass = null;
    target.editTextPhone = null;
  }
}
