/*
 * Connects a GlobalDialog's four view fields to the title, message, cancel and ok views by id
 * through the ButterKnife finder, and clears them again on unbind. bind must run only once the
 * source already holds those ids, since findRequiredView throws when an id is absent.
 */
package com.ralvavio.hzf.widgit;

import butterknife.ButterKnife;

import com.ralvavio.hzf.R;

public class GlobalDialog$$ViewBinder<T extends GlobalDialog> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.gloual_dialog_title, "field 'tvTitle'"), R.id.gloual_dialog_title, "field 'tvTitle'");
    target.tvMessage = finder.castView(finder.findRequiredView(source, R.id.gloual_dialog_message, "field 'tvMessage'"), R.id.gloual_dialog_message, "field 'tvMessage'");
    target.butCancel = finder.castView(finder.findRequiredView(source, R.id.gloual_dialog_cancel_but, "field 'butCancel'"), R.id.gloual_dialog_cancel_but, "field 'butCancel'");
    target.butOk = finder.castView(finder.findRequiredView(source, R.id.gloual_dialog_ok_but, "field 'butOk'"), R.id.gloual_dialog_ok_but, "field 'butOk'");
  }

  @Override
  public void unbind(T target) {
    // Nulling each field lets the dialog drop its view references after unbind, so a later use of
    // them fails at once.
    target.tvTitle = null;
    target.tvMessage = null;
    target.butCancel = null;
    target.butOk = null;
  }
}
