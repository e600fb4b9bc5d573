/*
 * Lets a signed-in user pick an amount, a number of monthly instalments and a purpose for a cash
 * loan, get a fee quote, receive an SMS code and then request a loan contract. onCreate builds the
 * choice lists from the app config and wires the clicks. The send button asks for a quote, and
 * confirming that quote calls sendCode; the submit button goes through submit to commit. The
 * fenqiFee field links these steps: a successful quote sets it, a change of amount or term clears
 * it, and submit requires it. So every change of terms forces a new quote before a contract can be
 * requested.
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
import com.ralvavio.hzf.api.http.UserApi;
import com.ralvavio.hzf.api.request.FengqiData;
import com.ralvavio.hzf.api.request.FengqiFeeData;
import com.ralvavio.hzf.api.request.GetVerifyCodeData;
import com.ralvavio.hzf.api.response.FenqiFeeRespData;
import com.ralvavio.hzf.api.response.FqContact;
import com.ralvavio.hzf.api.response.GetVerifyCodeResqData;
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
import com.ralvavio.hzf.views.activity.contract.ReadContactActivity;

import rx.schedulers.Schedulers;

public class CashDrawActivity extends BaseActivity {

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

    /**
     * Amount choices as strings without a unit, filled in onCreate; the amount picker parses the
     * chosen entry back into money.
     */
    String[] moneys;
    /**
     * Term choices, each a number followed by the month character; the term picker strips that
     * character to get divide.
     */
    String[] dividers;
    String[] yongtus;

    User loginUser;
    /**
     * Code number returned by the server in sendCode; commit sends it back together with what the
     * user typed.
     */
    String code;
    /**
     * Number of instalments as a string, starting at "2"; passed to the quote request and
     * overwritten by the quote's own value.
     */
    String divide;
    int money;
    double fee;
    private AppConfig config;

    /**
     * Latest successful quote, or null when there is none or the amount or term has changed since;
     * submit refuses to go on while it is null, and commit builds its request from it.
     */
    FenqiFeeRespData.FenqiFee fenqiFee;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cashdraw;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Config and user are read before any view is filled, because the later steps read
        // kf_phone, tx_end, jk_type, fq_month and the user's bank fields from them.
        config = GlobalConfig.getAppConfig();
        loginUser = GlobalConfig.getUser();

        textViewPhone.setText(config.kf_phone);

        // Selectable amounts: 2000 up to the configured maximum, in steps of 100
        int max_money = config.tx_end;
        // Example: tx_end 3000 gives (3000 - 2000) / 100 + 1 = 11 slots, which the loop fills with
        // "2000", "2100" and so on up to "3000".
        moneys = new String[(max_money - 2000) / 100 + 1];
        int i = 2000;
        int j = 0;
        while (i <= max_money) {
            moneys[j] = i + "";
            i = i + 100;
            j++;
        }
        // The default amount matches the first entry of moneys.
        money = 2000;

        yongtus = new String[config.jk_type.size()];
        for (int m = 0; m < config.jk_type.size(); m++) {
            yongtus[m] = config.jk_type.get(m).name;
        }

        // Terms run from 2 to fq_month; for fq_month 6 the array has 5 entries, 2 to 6 months,
        // since slot t holds t + 2.
        dividers = new String[config.fq_month - 1];
        for (int t = 0; t < dividers.length; t++) {
            dividers[t] = t + 2 + "月";
        }
        // The default term matches the first entry of dividers.
        divide = "2";
        textViewDate.setText(divide + "月");

        titleBar.setTitle("现金分期");
        textViewMoney.setText(money + "元");
        // The purpose label starts with the first configured loan type, read as yongtus[0], so
        // jk_type must hold at least one entry.
        textViewYongtu.setText(yongtus[0]);
        editTextCode.setSelected(false);
        textViewTips.setVisibility(View.INVISIBLE);

        String bankno = loginUser.bankno;
        if (!StringUtils.isEmpty(bankno)) {
            // Shows the bank name from MapUtils plus the last four characters of the card number;
            // a number ending in 1234 shows that tail after the name.
            textViewBank.setText(MapUtils.getBankName(loginUser.bank) + "(尾号" + bankno.substring(bankno.length() - 4, bankno.length()) + ")");
        } else {
            ToastUtil.show("请在授信认证中上传银行卡");
        }

        // Sending a code takes two steps: first a fee quote for the current money and divide, and
        // only when the user confirms the quote dialog is the SMS code requested.
        buttonSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FengqiFeeData feeData = new FengqiFeeData(money + "", "0", divide, 1);
                FengQiApi api = ServiceFactory.createNewRetrofitService(FengQiApi.class, mActivity);
                // When no service is returned, the click does nothing.
                if (api != null) {
                    api.fengQiFee(feeData.encrypt())
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(new BaseSubscriber<FenqiFeeRespData>() {
                                @Override
                                public void onNext(FenqiFeeRespData respData) {
                                    // A failed quote shows the server message and leaves fenqiFee
                                    // as it was.
                                    if (!respData.success) {
                                        ToastUtil.show(respData.msg);
                                        return;
                                    } else {
                                        fenqiFee = respData.data;
                                    }
                                    // The quote's own price, term and fee replace the local
                                    // values, so a later quote starts from the server's figures.
                                    money = respData.data.price;
                                    divide = respData.data.divide;
                                    fee = respData.data.fee;
                                    // The amount paid out is price minus fwf; for example, price
                                    // 2000 and fwf 200 show 1800.
                                    String message = "您申请分期借款" + respData.data.price + "元,实际到帐"
                                            + (respData.data.price - respData.data.fwf) + "元,月供"
                                            + respData.data.monpay + "元,期数为" + respData.data.divide + "期,首次还款时间为" + respData.data.backdate;
                                    DialogUtils.createMessageDialog(CashDrawActivity.this,
                                            "温馨提示",
                                            message,
                                            "取消",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    dialogInterface.dismiss();
                                                }
                                            },
                                            "确定",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    // Confirming the quote starts the code request;
                                                    // cancelling only closes the dialog and keeps
                                                    // fenqiFee set.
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
            public void onClick(View view) {
                submit();
            }
        });

        relativeLayoutYongTu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtils.createListDialog(CashDrawActivity.this,
                        yongtus,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                textViewYongtu.setText(yongtus[i]);
                            }
                        });
            }
        });

        relativeLayoutMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtils.createListDialog(CashDrawActivity.this,
                        moneys,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                textViewMoney.setText(moneys[i] + "元");
                                // The chosen string is parsed back to an int; the entries come
                                // from the loop in onCreate, so they hold only digits.
                                money = Integer.parseInt(moneys[i]);
                                // Clearing the quote makes submit ask for a new code, so a
                                // contract is never requested with a quote for a different amount.
                                fenqiFee = null;
                            }
                        });
            }
        });

        relativeLayoutTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtils.createListDialog(CashDrawActivity.this,
                        dividers,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                textViewDate.setText(dividers[i]);
                                // strip the trailing month character to keep the number only
                                divide = dividers[i].substring(0, dividers[i].length() - 1);
                                // For the same reason as with the amount, a changed term voids the
                                // previous quote.
                                fenqiFee = null;
                            }
                        });
            }
        });

        textViewPhone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The number is read from the config again at click time, not from the label text,
                // and ACTION_CALL places the call directly instead of opening the dialer.
                String url = "tel:" + GlobalConfig.getAppConfig().kf_phone;
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
        });
    }

    /**
     * Requests an SMS code for the user's mobile and runs a 60-second countdown on success. The
     * send button is made unclickable first. It becomes clickable again only after a failed
     * response, a request error or the end of the countdown, so the button cannot start a second
     * request or countdown while one runs.
     */
    final void sendCode() {
        buttonSend.setClickable(false);
        UserApi api = ServiceFactory.createNewRetrofitService(UserApi.class, mActivity);
        GetVerifyCodeData data = new GetVerifyCodeData(0, 4, loginUser.mobile);
        if (api != null) {
            api.getIdentifyCode(data.encrypt())
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new rx.functions.Action1<GetVerifyCodeResqData>() {
                        @Override
                        public void call(GetVerifyCodeResqData respData) {
                            if (!respData.success) {
                                ToastUtil.show(respData.msg);
                                buttonSend.setClickable(true);
                            } else {
                                // The server's code number is kept for commit, which sends it next
                                // to what the user types.
                                code = respData.data.number;
                                // Ticks every 1000 ms for 60000 ms; the label shows whole seconds
                                // left, so 45300 ms remaining shows 45.
                                new CountDownTimer(60000, 1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        textViewTips.setText("验证码已发送至" + loginUser.mobile + ",请查收");
                                        textViewTips.setVisibility(View.VISIBLE);
                                        buttonSend.setText(millisUntilFinished / 1000 + "秒后重发");
                                    }

                                    @Override
                                    public void onFinish() {
                                        // At the end the hint hides and the button reads as a
                                        // resend, ready for another request.
                                        textViewTips.setVisibility(View.INVISIBLE);
                                        buttonSend.setClickable(true);
                                        buttonSend.setText("重新发送");
                                    }
                                }.start();
                            }
                        }
                    }, new rx.functions.Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // A request error, such as no network, also re-enables the button so
                            // the user can retry.
                            ToastUtil.show("请检查你的网络连接");
                            buttonSend.setClickable(true);
                        }
                    });
        }
    }

    /**
     * Checks the preconditions in order: a quote must exist, then the typed code must be non-blank
     * after trimming. Only then does commit run; otherwise the first failing check shows its
     * message and nothing is sent.
     */
    final void submit() {
        if (fenqiFee == null) {
            ToastUtil.show("请点击发送验证码");
        } else if (StringUtils.isEmpty(editTextCode.getText().toString().trim())) {
            ToastUtil.show("验证码不能为空");
        } else {
            commit();
        }
    }

    /**
     * Builds the contract request from fenqiFee rather than from money and divide, so it carries
     * exactly the quoted figures. It then posts the request and, on success, opens the contract
     * screen and closes this one.
     */
    private void commit() {
        FengqiData data = new FengqiData(
                fenqiFee.price + "元借款",
                fenqiFee.price + "",
                fenqiFee.divide,
                fenqiFee.first,
                fenqiFee.monpay + "",
                fenqiFee.fee + "",
                "APP按月分期借款",
                loginUser.mobile,
                code,
                editTextCode.getEditableText().toString(),
                "8",
                fenqiFee.fee + "",
                1);

        FengQiApi api = ServiceFactory.createNewRetrofitService(FengQiApi.class, mActivity);
        if (api != null) {
            // The progress dialog is shown only after a service is obtained, and both the response
            // path and the error path dismiss it.
            DialogUtils.showProgressDialog(this, "电子合同生成中...");
            api.fenqiContact(data.encrypt())
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new rx.functions.Action1<ResponseData<FqContact>>() {
                        @Override
                        public void call(ResponseData<FqContact> fengQiResponse) {
                            DialogUtils.dismissProgressDialog();
                            if (fengQiResponse.success) {
                                Intent intent = new Intent(CashDrawActivity.this, ReadContactActivity.class);
                                // ReadContactActivity receives the FQ_CONTACT flag set to true and
                                // the server's contract data as a Serializable under CONTACT.
                                intent.putExtra(ReadContactActivity.FQ_CONTACT, true);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable(ReadContactActivity.CONTACT, fengQiResponse.data);
                                intent.putExtras(bundle);
                                startActivity(intent);
                                // Passes "6" to the analysis report, then finish removes this
                                // screen so Back does not return to the filled form.
                                DeviceUtils.submitAnalysisInfo(CashDrawActivity.this, "6");
                                finish();
                            } else {
                                // On a server refusal the screen stays open with its quote, so the
                                // user can correct the code and submit again.
                                ToastUtil.show(fengQiResponse.msg);
                            }
                        }
                    }, new rx.functions.Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            DialogUtils.dismissProgressDialog();
                            ToastUtil.show("请检查你的网络连接");
                        }
                    });
        }
    }
}
