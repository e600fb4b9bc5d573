/*
 * Handles password reset and password change through phone verification. The TITLE extra sets the
 * screen title; when it is the change-password title and a user is stored, the phone field is
 * prefilled. The send button requests a verification code for the phone, keeps the code number the
 * server returns and blocks resending during a 60 second countdown. The commit button sends the
 * typed code, phone, stored code and new password. On success it clears the login flag and moves
 * to the login screen. Every request runs on a new thread and reports back on the main thread.
 */
package com.ralvavio.hzf.views.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;

import com.blankj.utilcode.utils.StringUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.ralvavio.hzf.R;
import com.ralvavio.hzf.api.common.GlobalConfig;
import com.ralvavio.hzf.api.http.UserApi;
import com.ralvavio.hzf.api.request.GetVerifyCodeData;
import com.ralvavio.hzf.api.request.LoginData;
import com.ralvavio.hzf.api.response.GetPassRespData;
import com.ralvavio.hzf.api.response.GetVerifyCodeResqData;
import com.ralvavio.hzf.api.services.ServiceFactory;
import com.ralvavio.hzf.base.BaseActivity;
import com.ralvavio.hzf.views.activity.login.LoginActivity;

import rx.schedulers.Schedulers;

public class ForgetPassActivity extends BaseActivity {
    /**
     * Intent extra key for the screen title; MoreActivity passes the change-password title through
     * it.
     */
    public final static String TITLE = "title";
    @Bind(R.id.btn_send_code)
    Button buttonSend;
    @Bind(R.id.btn_commit)
    Button buttonCommit;
    @Bind(R.id.et_forget_code)
    EditText editTextCode;
    @Bind(R.id.et_forget_pass)
    EditText editTextPass;
    @Bind(R.id.et_forget_phone)
    EditText editTextPhone;
    /**
     * Code number from the last successful verification-code response; it stays null until one
     * arrives and is sent along with the commit request.
     */
    String code;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forgetpass;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The TITLE extra is required, since equals is called on it directly.
        String title = getIntent().getStringExtra(TITLE);
        // Prefill happens only for the change-password title with a stored user; otherwise the
        // phone field starts as laid out.
        if (title.equals("修改密码") && GlobalConfig.getUser() != null) {
            editTextPhone.setText(GlobalConfig.getUser().mobile);
        }
        titleBar.setTitle(title);

        buttonSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isSpace(editTextPhone.getText().toString().trim())) {
                    ToastUtils.showLongToast(mActivity, "手机号不能为空");
                } else {
                    // Clicks are blocked before the request so repeated taps cannot send more
                    // codes; the failure response and the error callback re-enable the button,
                    // while success leaves it blocked until the countdown ends.
                    buttonSend.setClickable(false);
                    UserApi userApi = ServiceFactory.createNewRetrofitService(UserApi.class, mActivity);
                    GetVerifyCodeData codeData = new GetVerifyCodeData(0, 3, editTextPhone.getEditableText().toString().trim());

                    if (userApi != null) {
                        userApi.getIdentifyCode(codeData.encrypt())
                                .subscribeOn(Schedulers.newThread())
                                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(new rx.functions.Action1<GetVerifyCodeResqData>() {
                                    @Override
                                    public void call(GetVerifyCodeResqData getVerifyCodeResqData) {
                                        if (!getVerifyCodeResqData.success) {
                                            ToastUtils.showLongToast(mActivity, getVerifyCodeResqData.msg);
                                            buttonSend.setClickable(true);
                                        } else {
                                            // The returned number is kept in code so the commit
                                            // request can send it back.
                                            code = getVerifyCodeResqData.data.number;
                                            // 60 s countdown before the code can be sent again
                                            new CountDownTimer(60000, 1000) {
                                                @Override
                                                public void onTick(long millisUntilFinished) {
                                                    // millisUntilFinished / 1000 uses integer division,
                                                    // e.g. 59400 ms shows "59秒后重发".
                                                    buttonSend.setText(millisUntilFinished / 1000 + "秒后重发");

                                                }

                                                @Override
                                                public void onFinish() {
                                                    // After a successful send, the button becomes
                                                    // clickable again only here, once the full 60000 ms
                                                    // have passed.
                                                    buttonSend.setClickable(true);
                                                    buttonSend.setText("重新发送");
                                                }
                                            }.start();

                                        }
                                    }
                                }, new rx.functions.Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        ToastUtils.showLongToast(mActivity, "请检查你的网络连接");
                                        buttonSend.setClickable(true);
                                    }
                                });
                    }
                }
            }
        });


        buttonCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fields are checked in order, code then password, and only the first blank one is
                // reported.
                if (StringUtils.isSpace(editTextCode.getText().toString().trim())) {
                    ToastUtils.showLongToast(mActivity, "验证码不能为空");
                } else if (StringUtils.isSpace(editTextPass.getText().toString().trim())) {
                    ToastUtils.showLongToast(mActivity, "密码不能为空");
                } else {
                    UserApi userApi = ServiceFactory.createNewRetrofitService(UserApi.class, mActivity);
                    if (userApi != null) {
                        // LoginData gets the typed code, the phone, the code kept from the send
                        // step and the new password, and is encrypted before sending.
                        userApi.getPass(new LoginData(editTextCode.getEditableText().toString(),
                                editTextPhone.getEditableText().toString(),
                                code, editTextPass.getEditableText().toString()).encrypt()
                        )
                                .subscribeOn(Schedulers.newThread())
                                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(new rx.functions.Action1<GetPassRespData>() {
                                    @Override
                                    public void call(GetPassRespData respData) {
                                        if (!respData.success) {
                                            ToastUtils.showLongToast(mActivity, respData.msg);
                                        } else {
                                            // Clearing the login flag requires a fresh login with
                                            // the new password; finishing after starting
                                            // LoginActivity removes this screen from the back
                                            // stack.
                                            GlobalConfig.setLogin(false);
                                            ToastUtils.showLongToast(mActivity, "修改成功,请重新登录");
                                            Intent intent = new Intent(mActivity, LoginActivity.class);

                                            startActivity(intent);
                                            finish();
                                        }
                                    }
                                }, new rx.functions.Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        // Only a toast is shown, so the typed values stay in place
                                        // for another attempt.
                                        ToastUtils.showLongToast(mActivity, "请检查你的网络连接");
                                    }
                                });
                    }
                }
            }
        });
    }

}
