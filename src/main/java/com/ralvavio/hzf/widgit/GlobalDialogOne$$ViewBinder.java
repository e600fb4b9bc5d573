/*
 * Follows the same binding steps as the two-button binder, but for GlobalDialogOne's three views:
 * title, message and ok button. They are found by id in the inflated layout and cleared on unbind.
 */
package com.ralvavio.hzf.widgit;

import butterknife.ButterKnife;

import com.ralvavio.hzf.R;

public class GlobalDialogOne$$ViewBinder<T extends GlobalDialogOne> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.gloual_dialog_title, "field 'tvTitle'"), R.id.gloual_dialog_title, "field 'tvTitle'");
    target.tvMessage = finder.castView(finder.findRequiredView(source, R.id.gloual_dialog_message, "field 'tvMessage'"), R.id.gloual_dialog_message, "field 'tvMessage'");
    target.butOk = finder.castView(finder.findRequiredView(source, R.id.gloual_dialog_ok_but, "field 'butOk'"), R.id.gloual_dialog_ok_but, "field 'butOk'");
  }

  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.tvMessage = null;
    target.butOk = null;
  }
}
