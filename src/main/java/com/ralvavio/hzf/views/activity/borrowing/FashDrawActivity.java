/*
 * Runs a short-term cash withdrawal screen where the user picks a purpose, an amount from 500 up
 * to the lesser of their limit and 1000 in steps of 100, and a term of 7 or 14 days. The send
 * button first asks the server for a fee quote on the current amount and term and shows it in a
 * confirm dialog. On confirmation, sendCode requests a verification code for the user's mobile and
 * starts a 60-second resend countdown. submit then sends the quoted values, the server-issued code
 * and the typed code, and on success refreshes the stored user's limits and offers the progress
 * query screen. The field fenqiFee links these steps: a successful quote sets it, a change of
 * amount or term clears it, and submit refuses to run without it.
 */
package com.ralvavio.hzf.views.activity.borrowing;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.blankj.utilcode.utils.StringUtils;
import com.ralvavio.hzf.R;
import com.ralvavio.hzf.api.common.GlobalConfig;
import com.ralvavio.hzf.api.http.FengQiApi;
import com.ralvavio.hzf.api.http.NewAuthApi;
import com.ralvavio.hzf.api.http.UserApi;
import com.ralvavio.hzf.api.request.AuthData;
import com.ralvavio.hzf.api.request.CashFeeData;
import com.ralvavio.hzf.api.request.GetVerifyCodeData;
import com.ralvavio.hzf.api.request.WithdrawData1;
import com.ralvavio.hzf.api.response.FenqiFeeRespData;
import com.ralvavio.hzf.api.response.GetVerifyCodeResqData;
import com.ralvavio.hzf.api.response.RefreshAmtRespData;
import com.ralvavio.hzf.api.services.BaseRespData;
import com.ralvavio.hzf.api.services.BaseSubscriber;
import com.ralvavio.hzf.api.services.ResponseData;
import com.ralvavio.hzf.api.services.ServiceFactory;
import com.ralvavio.hzf.base.BaseActivity;
import com.ralvavio.hzf.model.AppConfig;
import com.ralvavio.hzf.model.User;
import com.ralvavio.hzf.utils.DeviceUtils;
import com.ralvavio.hzf.utils.DialogUtils;
import com.ralvavio.hzf.utils.MapUtils;
import com.ralvavio.hzf.utils.ToastUtil;
import com.ralvavio.hzf.views.activity.progress.ProgressQueryActivity;

import rx.schedulers.Schedulers;

public class FashDrawActivity extends BaseActivity {

    /**
     * Fixed value passed as the last argument of both the fee quote request and the withdrawal
     * request.
     */
    final int type2 = 102;
    @Bind(R.id.btn_send_code)
    Button buttonSend;
    @Bind(R.id.btn_commit)
    Button buttonSubmit;
    @Bind(R.id.et_code)
    EditText editTextCode;
    @Bind(R.id.rl_money)
    RelativeLayout relativeLayoutMoney;
    @Bind(R.id.rl_time)
    RelativeLayout relativeLayoutTime;
    @Bind(R.id.rl_yongtu)
    RelativeLayout relativeLayoutYongTu;
    @Bind(R.id.tv_bank)
    TextView textViewBank;
    @Bind(R.id.tv_date)
    TextView textViewDate;
    @Bind(R.id.tv_money)
    TextView textViewMoney;
    @Bind(R.id.tv_tips)
    TextView textViewTips;
    @Bind(R.id.tv_yongtu)
    TextView textViewYongtu;
    @Bind(R.id.tv_withdraw_Break)
    TextView textViewPhoneHint;
    @Bind(R.id.tv_iphone2)
    TextView textViewPhone;
    /**
     * Purpose names taken from the app config and shown in the purpose picker. submit maps the
     * chosen text back to a code through MapUtils.getYongtuCode.
     */
    String[] yongtus;

    /**
     * Amount choices as strings, filled in onCreate. The array is empty when the user's amount is
     * below 500.
     */
    String[] moneys;
    /**
     * Term choices, each a day count followed by the 天 suffix, which is stripped when one is
     * picked.
     */
    String[] dividers;

    /**
     * Selected term in days as a string without the suffix. It starts at "7" and is replaced by
     * the server's value after a quote.
     */
    String divide;

    /**
     * Selected amount. It starts at 500, is changed by the picker and is replaced by the quoted
     * price.
     */
    int money;
    /**
     * Fee from the last successful quote, narrowed to float when the withdrawal is sent.
     */
    double fee;

    /**
     * Code number returned by the server when a verification code is sent. It is submitted
     * together with the code the user typed.
     */
    String code;

    User loginUser;
    private AppConfig config;
    /**
     * Last successful fee quote. Null means there is no quote for the current amount and term, and
     * submit then stops with a prompt to send a code.
     */
    FenqiFeeRespData.FenqiFee fenqiFee;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Config and user come from GlobalConfig and are dereferenced straight away, so both must
        // be set before this screen opens.
        config = GlobalConfig.getAppConfig();
        loginUser = GlobalConfig.getUser();
        textViewPhone.setText(config.kf_phone);

        // Caps the selectable range at 1000, and the array size counts the steps of 100 from 500
        // to that cap. For amount 830 the cap is 830 and the size is (830-500)/100+1 = 4, giving
        // 500, 600, 700 and 800. For 2000 the cap is 1000 and the six entries run from 500 to
        // 1000. Below 500 the size is 0 and the loop never runs.
        int maxCount = loginUser.amount > 1000 ? 1000 : loginUser.amount;
        moneys = new String[maxCount < 500 ? 0 : (maxCount - 500) / 100 + 1];
        int price = 500;
        int i = 0;
        // Integer division in the size truncates the same way this loop stops, so the loop fills
        // exactly the allocated slots.
        while (price <= maxCount) {
            moneys[i] = price + "";
            price += 100;
            i++;
        }
        money = 500;

        // One purpose name per config entry, in config order. The first name is shown as the
        // default below.
        yongtus = new String[config.jk_type.size()];
        for (int j = 0; j < config.jk_type.size(); j++) {
            yongtus[j] = config.jk_type.get(j).name;
        }

        // Builds the two term labels. Because j + 7 is added as integers before the string is
        // appended, the entries are "7天" and "14天".
        dividers = new String[2];
        for (int j = 0; j < 2; j++) {
            if (j == 0) {
                dividers[j] = j + 7 + "天";
            } else {
                dividers[j] = j + 13 + "天";
            }
        }
        // The default term matches the first label without its suffix.
        divide = "7";
        textViewDate.setText(divide + "天");

        titleBar.setTitle("快速贷");
        textViewMoney.setText(money + "元");
        textViewYongtu.setText(yongtus[0]);

        editTextCode.setSelected(false);
        textViewTips.setVisibility(View.INVISIBLE);

        // Shows the bank name and the last four digits of the stored card number, so a number
        // ending 1234 appears as name(尾号1234). With no card number, only a toast asks the user to
        // upload one.
        String no = loginUser.bankno;
        boolean empty = StringUtils.isEmpty(no);
        if (!empty) {
            textViewBank.setText(MapUtils.getBankName(loginUser.bank) + "(尾号" + no.substring
                    (no.length() - 4, no.length()) + ")");
        } else {
            ToastUtil.show("请在授信认证中上传银行卡");
        }

        // First step of the flow: quotes the fee for the current amount and term before any code
        // is sent.
        buttonSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Amount and term go as strings, while "0", 101 and type2 are fixed arguments.
                CashFeeData data = new CashFeeData(money + "", "0", divide, 101, type2);
                FengQiApi feeApi = ServiceFactory.createNewRetrofitService(FengQiApi.class, mActivity);
                // If the service can't be created, nothing happens and no dialog appears.
                if (feeApi != null)
                    feeApi.fengQiFee(data.encrypt())
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread
                                    ())
                            .subscribe(new BaseSubscriber<FenqiFeeRespData>() {

                                @Override
                                public void onNext(FenqiFeeRespData feeRespData) {
                                    // A failed quote shows the server's message and leaves
                                    // fenqiFee as it was.
                                    if (!feeRespData.success) {
                                        ToastUtil.show(feeRespData.msg);
                                        return;
                                    } else {
                                        fenqiFee = feeRespData.data;
                                    }
                                    // The server's price and term replace the local selection, so
                                    // submit sends exactly the quoted values.
                                    money = feeRespData.data.price;
                                    divide = feeRespData.data.divide;
                                    fee = feeRespData.data.fee;
                                    // The amount credited is price minus fwf, followed by the back
                                    // date. For price 500 and fwf 50 the dialog says 450元.
                                    String msg = "您申请按日提现" + feeRespData.data.price + "元" + ",天数为" + feeRespData
                                            .data.divide + "天" + ",实际到帐" + (feeRespData.data.price - feeRespData.data.fwf)
                                            + "元" + "," + feeRespData.data.backdate + "还款";
                                    // Cancel only closes the dialog and keeps the quote. Confirm
                                    // calls sendCode, so a code is requested only after the quote
                                    // is accepted.
                                    DialogUtils.createMessageDialog(FashDrawActivity.this,
                                            "温馨提示", msg,
                                            "取消", new DialogInterface.OnClickListener
                                                    () {
                                                @Override
                                                public void onClick(DialogInterface
                                                                            dialog, int
                                                                            which) {
                                                    dialog.dismiss();
                                                }
                                            }, "确定", new DialogInterface
                                                    .OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface
                                                                            dialog, int
                                                                            which) {
                                                    sendCode();
                                                }
                                            });
                                }
                            });
            }
        });

        buttonSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        relativeLayoutYongTu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picking a purpose only changes the label, and the quote is kept. submit reads
                // the label text when it builds the request.
                DialogUtils.createListDialog(FashDrawActivity.this, yongtus, new
                        DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                textViewYongtu.setText(yongtus[which]);
                            }
                        });
            }
        });

        relativeLayoutMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Changing the amount discards the quote, so the user must send again before
                // submit will proceed.
                DialogUtils.createListDialog(FashDrawActivity.this, moneys, new
                        DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                textViewMoney.setText(moneys[which] + "元");
                                money = Integer.parseInt(moneys[which]);
                                fenqiFee = null;
                            }
                        });
            }
        });

        relativeLayoutTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.createListDialog(FashDrawActivity.this, dividers, new
                        DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                textViewDate.setText(dividers[which]);
                                // Drops the last character, the 天 suffix, so "14天" becomes "14".
                                // As with the amount, the quote is discarded.
                                divide = dividers[which].substring(0, dividers[which].length
                                        () - 1);
                                fenqiFee = null;
                            }
                        });
            }
        });
        // Dials the service number through ACTION_CALL, reading it again from GlobalConfig at
        // click time.
        textViewPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String callPhone = "tel:" + GlobalConfig.getAppConfig().kf_phone;
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse(callPhone));
                startActivity(intent);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fashdraw;
    }

    /**
     * 发送验证码至用户手机。
     */
    final void sendCode() {
        // Disabled at once so repeated taps can't request more codes. It is enabled again on a
        // failed response, a network error or when the countdown ends.
        buttonSend.setClickable(false);
        UserApi userApi = ServiceFactory.createNewRetrofitService(UserApi.class, mActivity);
        // Requests a code for the user's stored mobile; 0 and 4 are fixed arguments.
        GetVerifyCodeData verifyCodeData = new GetVerifyCodeData(0, 4, loginUser.mobile);
        if (userApi != null) {
            userApi.getIdentifyCode(verifyCodeData.encrypt())
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<GetVerifyCodeResqData>() {

                @Override
                public void call(GetVerifyCodeResqData resp) {
                    if (!resp.success) {
                        ToastUtil.show(resp.msg);
                        buttonSend.setClickable(true);
                    } else {
                        // Kept for submit, which sends it alongside the typed code.
                        code = resp.data.number;
                        // Counts down 60 seconds in one-second ticks. Each tick shows the tip and
                        // sets the button to the remaining seconds, such as 59秒后重发. The finish
                        // hides the tip and offers 重新发送.
                        CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
                            @SuppressLint("SetTextI18n")
                            @Override
                            public void onTick(long millisUntilFinished) {
                                textViewTips.setText("验证码已发送至" + loginUser.mobile + ",请查收");
                                textViewTips.setVisibility(View.VISIBLE);
                                buttonSend.setText(millisUntilFinished / 1000 + "秒后重发");
                            }

                            @Override
                            public void onFinish() {
                                textViewTips.setVisibility(View.INVISIBLE);
                                buttonSend.setClickable(true);
                                buttonSend.setText("重新发送");
                            }
                        };
                        countDownTimer.start();
                    }
                }
            }, new rx.functions.Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // Any error in the request lands here and makes the button clickable again.
                    ToastUtil.show("请检查你的网络连接");
                    buttonSend.setClickable(true);
                }
            });
        }
    }

    /**
     * 点击提现提交。
     */
    final void submit() {
        // A quote must exist for the current amount and term. Only a successful quote sets it, and
        // either picker clears it.
        if (fenqiFee == null) {
            ToastUtil.show("请点击发送验证码");
            return;
        }
        // The typed code is trimmed only for this empty check.
        String codeText = editTextCode.getText().toString().trim();
        if (StringUtils.isEmpty(codeText)) {
            ToastUtil.show("验证码不能为空");
            return;
        }
        FengQiApi cashApi = ServiceFactory.createNewRetrofitService(FengQiApi.class, mActivity);
        // Builds the request from the purpose code, amount, fee narrowed to float, mobile,
        // server-issued code, typed code, term and type2.
        WithdrawData1 withdrawData = new WithdrawData1(MapUtils.getYongtuCode(textViewYongtu
                .getText().toString()), money, (float) fee, loginUser.mobile, code, editTextCode
                .getEditableText().toString(), divide, type2);
        if (cashApi != null) {
            cashApi.getCash(withdrawData.encrypt())
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new rx.functions.Action1<BaseRespData>() {
                        @Override
                        public void call(BaseRespData response) {
                            // On failure only the server's message is shown, and the screen stays
                            // open so the user can retry.
                            if (!response.success) {
                                ToastUtil.show(response.msg);
                            } else {
                                // On success the stored user's limits are refreshed in the
                                // background. The result dialog below is shown without waiting for
                                // that refresh.
                                NewAuthApi amountApi = ServiceFactory.createNewRetrofitService(NewAuthApi
                                        .class, mActivity);
                                if (amountApi != null) {
                                    amountApi.refreshAmount(new AuthData(GlobalConfig.getUser()
                                            .mobile).encrypt())
                                            .subscribeOn(Schedulers.newThread())
                                            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                            .subscribe(new BaseSubscriber<ResponseData<RefreshAmtRespData>>() {
                                                @Override
                                                public void onNext(ResponseData<RefreshAmtRespData> dataResponseData) {
                                                    DialogUtils.dismissProgressDialog();
                                                    // Only fqlimit, qblimit, amount and canfenqi are
                                                    // copied onto the global user, which is then saved
                                                    // back with setUser. A failed refresh leaves the
                                                    // stored user unchanged.
                                                    if (dataResponseData.success) {
                                                        User user = GlobalConfig.getUser();
                                                        user.fqlimit = dataResponseData.data.getFqlimit();
                                                        user.qblimit = dataResponseData.data.getQblimit();
                                                        user.amount = dataResponseData.data.getAmount();
                                                        user.canfenqi = dataResponseData.data.getCanfenqi();
                                                        GlobalConfig.setUser(user);
                                                    }
                                                }
                                            });
                                }
                                // Both buttons close this screen. 进度查询 first reports analysis
                                // event "6" and opens the progress query screen.
                                String msg = "您已申请成功，若查看当前进度，点击进度查询，取消返回首页";
                                DialogUtils.createMessageDialog(FashDrawActivity.this,
                                        "温馨提示", msg
                                        , "进度查询", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int
                                                    which) {
                                                DeviceUtils.submitAnalysisInfo(FashDrawActivity
                                                        .this, "6");
                                                Intent intent = new Intent
                                                        (FashDrawActivity.this,
                                                                ProgressQueryActivity.class);
                                                startActivity(intent);
                                                finish();
                                            }
                                        }, "取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int
                                                    which) {
                                                finish();
                                            }
                                        });

                            }
                        }
                    }, new rx.functions.Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Errors from the withdrawal request only show a toast, and no state
                            // is reset.
                            ToastUtil.show("请检查你的网络连接");
                        }
                    });
        }
    }
}
