/*
 * Fills the five view fields of a LoginActivity from the given source by id and clears them again.
 * bind looks up each view with findRequiredView, whose description string names the field in the
 * error raised when the id is absent, then castView assigns the view to the field's type.
 */
package com.ralvavio.hzf.views.activity.login;

import android.view.View;

import butterknife.ButterKnife;

import com.ralvavio.hzf.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_to_register, "field 'textViewRegister'");
    target.textViewRegister = finder.castView(view, R.id.tv_to_register, "field 'textViewRegister'");
    view = finder.findRequiredView(source, R.id.tv_to_forget, "field 'textViewForget'");
    target.textViewForget = finder.castView(view, R.id.tv_to_forget, "field 'textViewForget'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'buttonLogin'");
    target.buttonLogin = finder.castView(view, R.id.btn_login, "field 'buttonLogin'");
    view = finder.findRequiredView(source, R.id.et_login_pass, "field 'editTextPass'");
    target.editTextPass = finder.castView(view, R.id.et_login_pass, "field 'editTextPass'");
    view = finder.findRequiredView(source, R.id.et_login_phone, "field 'editTextPhone'");
    target.editTextPhone = finder.castView(view, R.id.et_login_phone, "field 'editTextPhone'");
  }

  /**
   * Sets the same five fields to null, so the activity stops holding its views after unbinding.
   */
  public void unbind(T target) {
    target.textViewRegister = null;
    target.textViewForget = null;
    target.buttonLogin = null;
    target.editTextPass = null;
    target.editTextPhone = null;
  }
}
