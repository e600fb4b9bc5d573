/*
 * Lets the user sign in with a phone number and password, and opens the password-recovery and
 * registration screens. onCreate wires three click listeners and uses the view fields straight
 * after super.onCreate returns. The login listener checks the input and then sends an encrypted
 * LoginData request off the main thread. On success the user and login state are stored in
 * GlobalConfig, postLocation and the device submissions are started, and the activity finishes.
 */
package com.ralvavio.hzf.views.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.blankj.utilcode.utils.NetworkUtils;
import com.blankj.utilcode.utils.RegexUtils;
import com.blankj.utilcode.utils.StringUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.ralvavio.hzf.R;
import com.ralvavio.hzf.api.common.GlobalConfig;
import com.ralvavio.hzf.api.http.UserApi;
import com.ralvavio.hzf.api.request.LocationData;
import com.ralvavio.hzf.api.request.LoginData;
import com.ralvavio.hzf.api.services.BaseRespData;
import com.ralvavio.hzf.api.services.BaseSubscriber;
import com.ralvavio.hzf.api.services.ResponseData;
import com.ralvavio.hzf.api.services.ServiceFactory;
import com.ralvavio.hzf.base.BaseActivity;
import com.ralvavio.hzf.model.User;
import com.ralvavio.hzf.utils.DeviceUtils;
import com.ralvavio.hzf.utils.DialogUtils;
import com.ralvavio.hzf.utils.ToastUtil;
import com.ralvavio.hzf.views.activity.register.RegisterActivity;
import com.ralvavio.hzf.views.activity.setting.ForgetPassActivity;

import rx.schedulers.Schedulers;

public class LoginActivity extends BaseActivity {
    private String code;
    @Bind(R.id.tv_to_register)
    TextView textViewRegister;
    @Bind(R.id.tv_to_forget)
    TextView textViewForget;
    @Bind(R.id.btn_login)
    Button buttonLogin;
    @Bind(R.id.et_login_pass)
    EditText editTextPass;
    @Bind(R.id.et_login_phone)
    EditText editTextPhone;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar.setTitle("登录");
        textViewForget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginActivity.this, ForgetPassActivity.class);
                intent.putExtra("title", "找回密码");
                startActivity(intent);
            }
        });

        textViewRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                // Started for a result with request code 0, so any result the registration screen
                // sets comes back to this activity.
                startActivityForResult(intent, 0);
            }
        });

        // Prefills the phone field with the mobile of a user already stored, so a returning user
        // only needs to type the password.
        if (GlobalConfig.getUser() != null) {
            editTextPhone.setText(GlobalConfig.getUser().mobile);
        }

        buttonLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in this order and stop at the first failure, so only one toast
                // appears; for example, an empty phone with no network shows only the network
                // message.
                if (!NetworkUtils.isConnected(mActivity)) {
                    ToastUtils.showShortToastSafe(mActivity, "请检查你的网络连接");
                } else if (StringUtils.isEmpty(editTextPhone.getText().toString().trim())) {
                    ToastUtils.showShortToastSafe(mActivity, "手机号不能为空");
                } else if (StringUtils.isEmpty(editTextPass.getText().toString().trim())) {
                    ToastUtils.showShortToastSafe(mActivity, "密码不能为空");
                } else if (!RegexUtils.isMobileExact(editTextPhone.getText().toString().trim())) {
                    ToastUtils.showShortToastSafe(mActivity, "手机号格式不正确");
                } else {
                    UserApi userApi = ServiceFactory.createNewRetrofitService(UserApi.class, mActivity);
                    // The phone is trimmed but the password is sent as typed, spaces included: "
                    // abc " passes the trimmed emptiness check above and is sent with its spaces.
                    LoginData loginreq = new LoginData(editTextPhone.getText().toString().trim(), editTextPass.getText().toString());
                    // When no service is created, nothing is sent and no dialog appears, so a tap
                    // does nothing visible.
                    if (userApi != null) {
                        // The progress dialog shown here is dismissed in both onNext and onError.
                        DialogUtils.showProgressDialog(LoginActivity.this, "正在登录，请稍后...");
                    // The request runs on a new thread and the callbacks run on the main thread,
                    // where they may touch the dialog and toasts.
                    userApi.login(loginreq.encrypt()).subscribeOn(Schedulers.newThread()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<ResponseData<User>>() {
                        @Override
                        public void onNext(ResponseData<User> revData) {
                            DialogUtils.dismissProgressDialog();
                            // A reply with success false shows the server's msg and leaves the
                            // user on this screen to try again.
                            if (!revData.success) {
                                ToastUtil.show(revData.msg);
                            } else {
                                GlobalConfig.setUser(revData.data);
                                // A positive newmsg count stores new-message state 3; zero leaves
                                // the stored state unchanged.
                                if (revData.data.newmsg > 0) {
                                    GlobalConfig.setNewMsgState(3);
                                }
                                GlobalConfig.setLogin(true);
                                GlobalConfig.setLoginExpire();
                                ToastUtil.show("登录成功");
                                // postLocation reads GlobalConfig.getUser(), so it must run after
                                // setUser above.
                                postLocation();
                                DeviceUtils.submitDeviceInfo(LoginActivity.this);
                                DeviceUtils.submitAnalysisInfo(LoginActivity.this,"1");
                                // finish runs right after these requests are started and does not
                                // wait for their replies.
                                finish();
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            // Every error, including ones not caused by the network, shows the
                            // same connectivity message.
                            DialogUtils.dismissProgressDialog();
                            ToastUtil.show("请检查你的网络连接");
                        }
                    });
                    }
                }
            }
        });
    }

    /**
     * Sends the stored user's mobile and the two GlobalConfig location values, each turned into a
     * string with +"". It needs a stored user, or getUser().mobile throws. Only a failed response
     * or a network error is shown; success is silent. Nothing is sent when the service is null.
     */
    final void postLocation(){
        LocationData loc = new LocationData(GlobalConfig.getUser().mobile,GlobalConfig.getLocation()[0]+"",GlobalConfig.getLocation()[1]+"");
        UserApi userApi = ServiceFactory.createNewRetrofitService(UserApi.class,mActivity);
        if(userApi != null){
            // Plain Action1 handlers replace BaseSubscriber here: the first receives the reply and
            // the second receives any error.
            userApi.location(loc.encrypt()).subscribeOn(Schedulers.newThread()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<BaseRespData>() {
                @Override
                public void call(BaseRespData baseRespData) {
                    if(!baseRespData.success){
                        ToastUtil.show(baseRespData.msg);
                    }
                }
            }, new rx.functions.Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    ToastUtil.show("请检查你的网络连接");
                }
            });
        }
    }
}
