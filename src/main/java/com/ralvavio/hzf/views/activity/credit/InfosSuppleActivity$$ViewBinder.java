/*
 * Binds the supplementary-info form's widgets by looking up each layout id in the source and
 * storing the view into the matching field of the target activity. unbind clears the same twelve
 * fields. A field added to the activity needs a lookup here and a reset in unbind, or it stays
 * null or keeps a stale view.
 */
package com.ralvavio.hzf.views.activity.credit;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.ralvavio.hzf.R;

/**
 * The type bound on T lets the binder assign the activity's package-private fields directly.
 */
public class InfosSuppleActivity$$ViewBinder<T extends com.ralvavio.hzf.views.activity.credit.InfosSuppleActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // One local is reused for each lookup, since every view is cast and stored right away.
    View view;
    // findRequiredView fails when the id is absent from the source, and the quoted field
    // description is used in that failure message.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'editTextName'");
    // castView casts the found view to the field's type, so the layout element must be an EditText
    // or the bind fails.
    target.editTextName = finder.castView(view, R.id.tv_name, "field 'editTextName'");
    view = finder.findRequiredView(source, R.id.tv_idnumber, "field 'editTextIdNumber'");
    target.editTextIdNumber = finder.castView(view, R.id.tv_idnumber, "field 'editTextIdNumber'");
    view = finder.findRequiredView(source, R.id.et_department_iphone, "field 'editTextDepartmentIphone'");
    target.editTextDepartmentIphone = finder.castView(view, R.id.et_department_iphone, "field 'editTextDepartmentIphone'");
    view = finder.findRequiredView(source, R.id.et_company, "field 'editTextCompany'");
    target.editTextCompany = finder.castView(view, R.id.et_company, "field 'editTextCompany'");
    view = finder.findRequiredView(source, R.id.et_department, "field 'editTextDepartment'");
    target.editTextDepartment = finder.castView(view, R.id.et_department, "field 'editTextDepartment'");
    view = finder.findRequiredView(source, R.id.et_department_adrr, "field 'editTextDepartmentAdrr'");
    target.editTextDepartmentAdrr = finder.castView(view, R.id.et_department_adrr, "field 'editTextDepartmentAdrr'");
    view = finder.findRequiredView(source, R.id.et_department_family, "field 'editTextFamily'");
    target.editTextFamily = finder.castView(view, R.id.et_department_family, "field 'editTextFamily'");
    view = finder.findRequiredView(source, R.id.et_qq, "field 'editTextQQ'");
    target.editTextQQ = finder.castView(view, R.id.et_qq, "field 'editTextQQ'");
    view = finder.findRequiredView(source, R.id.et_weixin, "field 'editTextWeiXin'");
    target.editTextWeiXin = finder.castView(view, R.id.et_weixin, "field 'editTextWeiXin'");
    // imageView2 and imageView3 hold the front and back ID photos, and the activity's onClick
    // switches on these same ids.
    view = finder.findRequiredView(source, R.id.imageView2, "field 'imageViewIdFront'");
    target.imageViewIdFront = finder.castView(view, R.id.imageView2, "field 'imageViewIdFront'");
    view = finder.findRequiredView(source, R.id.imageView3, "field 'imageViewIdBack'");
    target.imageViewIdBack = finder.castView(view, R.id.imageView3, "field 'imageViewIdBack'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'buttonSubmit'");
    target.buttonSubmit = finder.castView(view, R.id.btn_submit, "field 'buttonSubmit'");
  }

  @Override
  public void unbind(T target) {
    // Every field set in bind is reset here so the activity does not keep its views after
    // unbinding.
    target.editTextName = null;
    target.editTextIdNumber = null;
    target.editTextDepartmentIphone = null;
    target.editTextCompany = null;
    target.editTextDepartment = null;
    target.editTextDepartmentAdrr = null;
    target.editTextFamily = null;
    target.editTextQQ = null;
    target.editTextWeiXin = null;
    target.imageViewIdFront = null;
    target.imageViewIdBack = null;
    target.buttonSubmit = null;
  }
}
