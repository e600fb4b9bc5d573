/*
 * Runs the revolving-loan withdrawal screen: the user picks a purpose and an amount, gets a fee
 * quote, confirms it to receive an SMS code, then submits the withdrawal with that code. onCreate
 * builds the amount and purpose choices from the global user and app config and wires up the click
 * handlers. A successful quote stores fenqiFee and fee, sendCode stores the returned code number,
 * and submit sends all of them together. Each network call runs on a new thread and delivers its
 * result on the main thread, where the views are updated. After a successful withdrawal the user's
 * limits are refreshed in the global config, and a dialog lets the user open the progress query or
 * close the screen.
 */
package com.ralvavio.hzf.views.activity.borrowing;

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

/**
 * 循环贷提现
 */
public class WithDrawActivity extends BaseActivity {

    /**
     * These fields are set by the view binder, which assigns them directly and needs them to stay
     * package-private.
     */
    @Bind(R.id.rl_yongtu)
    RelativeLayout relativeLayoutYongTu;
    @Bind(R.id.rl_money)
    RelativeLayout relativeLayoutMoney;
    @Bind(R.id.rl_time)
    RelativeLayout relativeLayoutTime;
    @Bind(R.id.tv_yongtu)
    TextView textViewYongtu;
    @Bind(R.id.tv_money)
    TextView textViewMoney;
    @Bind(R.id.tv_date)
    TextView textViewDate;
    @Bind(R.id.tv_bank)
    TextView textViewBank;
    @Bind(R.id.btn_commit)
    Button buttonSubmit;
    @Bind(R.id.btn_send_code)
    Button buttonSend;
    @Bind(R.id.tv_tips)
    TextView textViewTips;
    @Bind(R.id.et_code)
    EditText editTextCode;
    @Bind(R.id.tv_withdraw_Break)
    TextView textViewPhoneHint;
    @Bind(R.id.tv_iphone2)
    TextView textViewPhone;
    private static final String TAG = "WithDrawActivity";
    /**
     * Purpose names taken from config.jk_type in list order. submit maps the displayed name back
     * to a code through MapUtils.getYongtuCode.
     */
    String[] yongtus ;
    private AppConfig config;
    /**
     * Selectable amounts as strings, built once in onCreate. The amount dialog parses the chosen
     * entry back into money.
     */
    String[] moneys;
    User loginUser;
    /**
     * Amount in yuan, sent with both the fee quote and the withdrawal. After onCreate, only the
     * amount dialog changes it.
     */
    int money;
    //借款天数
    String divide;
    //验证码请求返回的编号
    String code;
    /**
     * Set only by a successful fee quote and cleared whenever the amount changes. submit stops
     * with a toast while it is null.
     */
    FenqiFeeRespData.FenqiFee fenqiFee;
    /**
     * Fee from the last successful quote. submit narrows it to float for WithdrawData1.
     */
    double fee;
    /**
     * Passed unchanged to both CashFeeData and WithdrawData1, so the quote and the withdrawal
     * carry the same value.
     */
    final int type2 = 1;
    /**
     * Replaced on each successful code request, and kept so that onDestroy can cancel it.
     */
    CountDownTimer countDownTimer;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw;
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further onTick and onFinish calls, which would otherwise keep updating
        // this activity's views after it is destroyed.
        if (countDownTimer != null) countDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = GlobalConfig.getAppConfig();
        loginUser = GlobalConfig.getUser();
        textViewPhone.setText(config.kf_phone);
        int amt = 0;
        // The top of the range is the smaller of the user's amount and config.tx_end. For example,
        // amount 2550 and tx_end 5000 give amt 2550 and an array of (2550-1000)/100+1 = 16
        // entries, and the loop fills in 1000, 1100 up to 2500.
        if (loginUser.amount > config.tx_end) {
            amt = config.tx_end;
        } else {
            amt = loginUser.amount;
        }
        //可选金额：从1000起每100一档，上限为额度与配置中的较小者
        moneys = new String[amt < 1000 ? 0 : (amt - 1000)/100+1];
        // i and j advance together, so j always equals (i-1000)/100 and stays below the array
        // size. In the example above the last pass has i 2500 and j 15.
        for (int i = 1000,j = 0; i <= amt; i+=100,j++) {
            moneys[j] = (i+"");
        }
        // The starting amount matches moneys[0], so no selection is needed before the first fee
        // request. Below 1000 the list is empty and 1000 stays shown.
        money = 1000;
        // The textViewYongtu.setText(yongtus[0]) below reads the first entry, so config.jk_type
        // must hold at least one entry.
        yongtus = new String[config.jk_type.size()];
        for(int i=0;i< config.jk_type.size();i++){
            yongtus[i] = config.jk_type.get(i).name;
        }
        // The term is fixed at 30 days. divide is sent as this string in both the fee quote and
        // the withdrawal.
        divide = "30" ;
        textViewDate.setText(divide+"天");
        titleBar.setTitle("循环贷");
        textViewMoney.setText(money+"元");
        textViewYongtu.setText(yongtus[0]);
        editTextCode.setSelected(false);
        // INVISIBLE keeps the tip's space in the layout. The countdown's first tick fills in the
        // text and shows it.
        textViewTips.setVisibility(View.INVISIBLE);
        String bankNumber = loginUser.bankno;
        // Only the last four digits of the card number are shown, after the bank name that
        // MapUtils.getBankName gives for loginUser.bank. Without a card number the bank text is
        // left unset and a toast asks the user to upload a card.
        if (!StringUtils.isEmpty(bankNumber)) {
            textViewBank.setText(MapUtils.getBankName(loginUser.bank) + "(尾号" + bankNumber.substring(bankNumber.length() - 4, bankNumber.length()) + ")");
        } else {
            ToastUtil.show("请在授信认证中上传银行卡");
        }

        // This button first requests a fee quote for the current money and divide. The code
        // request happens only through sendCode, once the user confirms the quote dialog.
        buttonSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CashFeeData cashFeeData = new CashFeeData(""+money, "0", divide,101, type2);
                FengQiApi fengQiApi = ServiceFactory.createNewRetrofitService(FengQiApi.class, mActivity);
                // If the service can't be created, the click does nothing.
                if (fengQiApi != null) {
                    fengQiApi.fengQiFee(cashFeeData.encrypt())
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(new BaseSubscriber<FenqiFeeRespData>() {
                                @Override
                                public void onNext(FenqiFeeRespData fenqiFeeRespData) {
                                    // A failed quote shows the server message and leaves fenqiFee
                                    // as it was.
                                    if (!fenqiFeeRespData.success) {
                                        ToastUtil.show(fenqiFeeRespData.msg);
                                        return;
                                    } else {
                                        // fenqiFee is stored before the dialog is answered, so it
                                        // stays set even if the user then presses cancel.
                                        fenqiFee = fenqiFeeRespData.data;
                                    }
                                    fee = fenqiFeeRespData.data.fee;
                                    // The message shows the quoted price, the term, the amount
                                    // actually received and the repayment date. The amount
                                    // received is price minus fwf: for example, 1000 and 50 give
                                    // 950.
                                    String messages = "您申请按日提现" + fenqiFeeRespData.data.price + "元," +
                                            "天数为" + fenqiFeeRespData.data.divide + "天," +
                                            "实际到帐" + (fenqiFeeRespData.data.price - fenqiFeeRespData.data.fwf) + "元," +
                                            fenqiFeeRespData.data.backdate + "还款";
                                    // Cancel only closes the dialog, while confirm goes on to
                                    // sendCode.
                                    DialogUtils.createMessageDialog(WithDrawActivity.this, "温馨提示", messages, "取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }, "确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            sendCode();
                                        }
                                    });
                                }
                            });
                }
            }
        });

        buttonSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        // Picking a purpose only changes the displayed text, which submit reads back later.
        // fenqiFee is not cleared here.
        relativeLayoutYongTu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.createListDialog(WithDrawActivity.this, yongtus, new DialogInterface.OnClickListener() {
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
                DialogUtils.createListDialog(WithDrawActivity.this, moneys, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which indexes moneys directly, so the displayed text and money always
                        // come from the same entry. Because fenqiFee is cleared, a fresh quote is
                        // needed before submit will send anything.
                        textViewMoney.setText(moneys[which]+"元");
                        money = Integer.parseInt(moneys[which]);
                        fenqiFee = null;
                    }
                });
            }
        });

        // The number is read again from GlobalConfig at click time. ACTION_CALL places the call
        // directly instead of opening the dialer.
        textViewPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phone = GlobalConfig.getAppConfig().kf_phone;
                String mPhone =  "tel:" +phone;
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse(mPhone));
                startActivity(intent);
            }
        });
    }

    /**
     * Requests an SMS code for loginUser.mobile. On success it keeps the returned number in code
     * and starts a 60-second countdown that ticks once per second.
     */
    final void sendCode() {
        // The button is disabled before the request. It is made clickable again in the
        // countdown's onFinish, or at once when the request fails.
        buttonSend.setClickable(false);
        UserApi userApi = ServiceFactory.createNewRetrofitService(UserApi.class, mActivity);
        GetVerifyCodeData identifyCodeData = new GetVerifyCodeData(0, 4, loginUser.mobile);
        if (userApi != null) {
            userApi.getIdentifyCode(identifyCodeData.encrypt())
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new rx.functions.Action1<GetVerifyCodeResqData>() {
                        @Override
                        public void call(GetVerifyCodeResqData getIdentityCodeResqData) {
                            // A failure reported by the server re-enables the button at once, with
                            // no countdown.
                            if (!getIdentityCodeResqData.success) {
                                ToastUtil.show(getIdentityCodeResqData.msg);
                                buttonSend.setClickable(true);
                            } else {
                                // code holds the number returned by the request, not the digits
                                // the user types. submit sends both.
                                code = getIdentityCodeResqData.data.number;
                                // onTick shows the whole seconds left, truncated: with 45300 ms
                                // remaining, the button shows 45.
                                countDownTimer = new CountDownTimer(60000, 1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        // The tip is set and shown on every tick, so after a
                                        // resend it reappears even though the previous onFinish
                                        // hid it.
                                        textViewTips.setText("验证码已发送至"+loginUser.mobile + ",请查收");
                                        textViewTips.setVisibility(View.VISIBLE);
                                        buttonSend.setText((millisUntilFinished / 1000) + "秒后重发");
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
                            // Any error from the request re-enables the button the same way, with
                            // no countdown.
                            ToastUtil.show("请检查你的网络连接");
                            buttonSend.setClickable(true);
                        }
                    });
        }

    }

    /**
     * Checks, in this order, that a quote exists and that a code was typed. It then sends the
     * withdrawal with the purpose code, amount, fee, mobile, code number, typed code, term and
     * type2.
     */
    final void submit() {
        if (fenqiFee == null) {
            ToastUtil.show("请点击发送验证码");
        } else if (StringUtils.isEmpty(editTextCode.getText().toString().trim())) {
            ToastUtil.show("验证码不能为空");
        } else {
            FengQiApi fengQiApi = ServiceFactory.createNewRetrofitService(FengQiApi.class, mActivity);
            // The purpose is taken from the text on screen and mapped to its code, so that text is
            // what decides the purpose sent.
            WithdrawData1 withdrawData = new WithdrawData1(MapUtils.getYongtuCode(textViewYongtu.getText().toString()), money, (float) fee,
                    loginUser.mobile, code, editTextCode.getEditableText().toString(), divide,type2);
            if (fengQiApi != null) {
                fengQiApi.getCash(withdrawData.encrypt())
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new rx.functions.Action1<BaseRespData>() {
                            @Override
                            public void call(BaseRespData respData) {
                                // A rejected withdrawal only shows the server message. The screen
                                // stays open with its state unchanged for another try.
                                if (!respData.success) {
                                    ToastUtil.show(respData.msg);
                                } else {
                                    // The amount refresh runs without being waited for: the
                                    // success dialog below opens at once, and the refresh result
                                    // only updates the global user.
                                    NewAuthApi newAuthApi = ServiceFactory.createNewRetrofitService(NewAuthApi.class, mActivity);
                                    if (newAuthApi != null) {
                                        AuthData authData = new AuthData(GlobalConfig.getUser().mobile);
                                        newAuthApi.refreshAmount(authData.encrypt())
                                                .subscribeOn(Schedulers.newThread())
                                                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                                .subscribe(new BaseSubscriber<ResponseData<RefreshAmtRespData>>() {
                                                    @Override
                                                    public void onNext(ResponseData<RefreshAmtRespData> refreshAmtRespDataResponseData) {
                                                        // The progress dialog is dismissed whatever the
                                                        // refresh returns. Only a successful refresh copies
                                                        // the four limit fields into the global user and
                                                        // stores it back.
                                                        DialogUtils.dismissProgressDialog();
                                                        if (refreshAmtRespDataResponseData.success) {
                                                            User user = GlobalConfig.getUser();
                                                            user.fqlimit = refreshAmtRespDataResponseData.data.getFqlimit();
                                                            user.qblimit = refreshAmtRespDataResponseData.data.getQblimit();
                                                            user.amount = refreshAmtRespDataResponseData.data.getAmount();
                                                            user.canfenqi = refreshAmtRespDataResponseData.data.getCanfenqi();
                                                            GlobalConfig.setUser(user);
                                                        }
                                                    }
                                                });
                                    }

                                    // Both buttons finish this activity. The progress-query button
                                    // first submits analysis info and opens ProgressQueryActivity.
                                    DialogUtils.createMessageDialog(WithDrawActivity.this, "温馨提示", "您已申请成功，若查看当前进度，点击进度查询，取消返回首页", "进度查询", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            DeviceUtils.submitAnalysisInfo(WithDrawActivity.this, "6");
                                            Intent intent = new Intent(WithDrawActivity.this, ProgressQueryActivity.class);
                                            startActivity(intent);
                                            finish();
                                        }
                                    }, "取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            finish();
                                        }
                                    });

                                }
                            }
                        }, new rx.functions.Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // A failed request leaves the quote, code and typed input
                                // unchanged, so the user can press submit again.
                                ToastUtil.show("请检查你的网络连接");
                            }
                        });
            }
        }

    }
}
