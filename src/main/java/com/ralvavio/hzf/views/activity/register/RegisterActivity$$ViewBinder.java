package com.ralvavio.hzf.views.activity.register;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralvavio.hzf.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder,final T target,Object source) {
        View view;
        view = (View) finder.findRequiredView(source,R.id.et_reg_name,"field 'editTextName'");
        target.editTextName =(EditText) finder.castView(view,R.id.et_reg_name,"field 'editTextName'");
        view = (View) finder.findRequiredView(source,R.id.tv_register_agree,"field 'textViewAgree'");
        target.textViewAgree =(TextView) finder.castView(view,R.id.tv_register_agree,"field 'textViewAgree'");
        view = (View) finder.findRequiredView(source,R.id.tv_lable_privacy,"field 'textViewPrivacy'");
        target.textViewPrivacy =(TextView) finder.castView(view,R.id.tv_lable_privacy,"field 'textViewPrivacy'");
        view = (View) finder.findRequiredView(source,R.id.et_reg_code,"field 'edittextCode'");
        target.edittextCode =(EditText) finder.castView(view,R.id.et_reg_code,"field 'edittextCode'");
        view = (View) finder.findRequiredView(source,R.id.et_reg_pass,"field 'edittextPass'");
        target.edittextPass =(EditText) finder.castView(view,R.id.et_reg_pass,"field 'edittextPass'");
        view = (View) finder.findRequiredView(source,R.id.et_reg_phone,"field 'edittextPhone'");
        target.edittextPhone =(EditText) finder.castView(view,R.id.et_reg_phone,"field 'edittextPhone'");
        view = (View) finder.findRequiredView(source,R.id.btn_send_code,"field 'buttonSend'");
        target.buttonSend =(Button) finder.castView(view,R.id.btn_send_code,"field 'buttonSend'");
        view = (View) finder.findRequiredView(source,R.id.btn_reg,"field 'buttonReg'");
        target.buttonReg =(Button) finder.castView(view,R.id.btn_reg,"field 'buttonReg'");
        view = (View) finder.findRequiredView(source,R.id.rl_select_city,"field 'relativeLayoutCitys'");
        target.relativeLayoutCitys =(RelativeLayout) finder.castView(view,R.id.rl_select_city,"field 'relativeLayoutCitys'");
        view = (View) finder.findRequiredView(source,R.id.tv_reg_city,"field 'textViewCity'");
        target.textViewCity =(TextView) finder.castView(view,R.id.tv_reg_city,"field 'textViewCity'");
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
