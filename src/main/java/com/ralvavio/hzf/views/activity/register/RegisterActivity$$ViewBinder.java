/*
 * Fills the ten view fields of the registration screen from its layout and clears them again. bind
 * looks up each id and casts the view to the field's type, in the order the fields are declared.
 * unbind sets every one of those fields back to null, so the activity keeps no reference to the
 * old views.
 */
package com.ralvavio.hzf.views.activity.register;

import android.view.View;

import butterknife.ButterKnife;

import com.ralvavio.hzf.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder,final T target,Object source) {
        View view;
        // findRequiredView does not accept a missing id. The quoted description names the field in
        // the failure message, so a layout lacking any of these ids stops binding at that field.
        view = finder.findRequiredView(source,R.id.et_reg_name,"field 'editTextName'");
        target.editTextName =finder.castView(view,R.id.et_reg_name,"field 'editTextName'");
        view = finder.findRequiredView(source,R.id.tv_register_agree,"field 'textViewAgree'");
        target.textViewAgree =finder.castView(view,R.id.tv_register_agree,"field 'textViewAgree'");
        view = finder.findRequiredView(source,R.id.tv_lable_privacy,"field 'textViewPrivacy'");
        target.textViewPrivacy =finder.castView(view,R.id.tv_lable_privacy,"field 'textViewPrivacy'");
        view = finder.findRequiredView(source,R.id.et_reg_code,"field 'edittextCode'");
        target.edittextCode =finder.castView(view,R.id.et_reg_code,"field 'edittextCode'");
        view = finder.findRequiredView(source,R.id.et_reg_pass,"field 'edittextPass'");
        target.edittextPass =finder.castView(view,R.id.et_reg_pass,"field 'edittextPass'");
        view = finder.findRequiredView(source,R.id.et_reg_phone,"field 'edittextPhone'");
        target.edittextPhone =finder.castView(view,R.id.et_reg_phone,"field 'edittextPhone'");
        view = finder.findRequiredView(source,R.id.btn_send_code,"field 'buttonSend'");
        target.buttonSend =finder.castView(view,R.id.btn_send_code,"field 'buttonSend'");
        view = finder.findRequiredView(source,R.id.btn_reg,"field 'buttonReg'");
        target.buttonReg =finder.castView(view,R.id.btn_reg,"field 'buttonReg'");
        view = finder.findRequiredView(source,R.id.rl_select_city,"field 'relativeLayoutCitys'");
        target.relativeLayoutCitys =finder.castView(view,R.id.rl_select_city,"field 'relativeLayoutCitys'");
        view = finder.findRequiredView(source,R.id.tv_reg_city,"field 'textViewCity'");
        target.textViewCity =finder.castView(view,R.id.tv_reg_city,"field 'textViewCity'");
    }
    @Override
    public void unbind(T target){
        target.editTextName =null;
        target.textViewAgree =null;
        target.textViewPrivacy =null;
        target.edittextCode =null;
        target.edittextPass =null;
        target.edittextPhone =null;
        target.buttonSend =null;
        target.buttonReg =null;
        target.relativeLayoutCitys =null;
        target.textViewCity =null;
    }
}
