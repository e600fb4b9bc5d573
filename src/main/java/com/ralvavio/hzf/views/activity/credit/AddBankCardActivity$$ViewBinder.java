package com.ralvavio.hzf.views.activity.credit;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralvavio.hzf.R;

/**
 * Binds the five view fields of AddBankCardActivity by resource id. The quoted text names the
 * field each id is for.
 */
public class AddBankCardActivity$$ViewBinder<T extends com.ralvavio.hzf.views.activity.credit.AddBankCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field takes a lookup in source followed by an assignment with the same id and
    // description.
    view = finder.findRequiredView(source, R.id.iv_head_photo, "field 'imageViewHeadPhoto'");
    target.imageViewHeadPhoto = finder.castView(view, R.id.iv_head_photo, "field 'imageViewHeadPhoto'");
    view = finder.findRequiredView(source, R.id.rl_back_kaihu, "field 'rl_backkaihuhan'");
    target.rl_backkaihuhan = finder.castView(view, R.id.rl_back_kaihu, "field 'rl_backkaihuhan'");
    view = finder.findRequiredView(source, R.id.ed_back_kahao, "field 'ed_backnumber'");
    target.ed_backnumber = finder.castView(view, R.id.ed_back_kahao, "field 'ed_backnumber'");
    view = finder.findRequiredView(source, R.id.tv_back_yinhang, "field 'textViewback'");
    target.textViewback = finder.castView(view, R.id.tv_back_yinhang, "field 'textViewback'");
    view = finder.findRequiredView(source, R.id.btn_save, "field 'buttonSave'");
    target.buttonSave = finder.castView(view, R.id.btn_save, "field 'buttonSave'");
  }

  /**
   * Clears every bound field so no views are referenced after unbinding. It must list the same
   * fields as bind.
   */
  @Override public void unbind(T target) {
    target.imageViewHeadPhoto = null;
    target.rl_backkaihuhan = null;
    target.ed_backnumber = null;
    target.textViewback = null;
    target.buttonSave = null;
  }
}
