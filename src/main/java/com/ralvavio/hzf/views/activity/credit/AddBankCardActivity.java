/*
 * Binds a bank card to the user's account. The user uploads a photo of the card, picks a bank from
 * a list built from app config and types the card number; save then sends all three to the server.
 * On opening, the screen also fetches the user's existing card, if any, and pre-fills the photo,
 * bank and number. imgUrl links these steps: it is set by the upload callback or by the fetched
 * card, and save will not proceed while it is empty. Network calls run on a new thread behind a
 * progress dialog and report back on the main thread.
 */
package com.ralvavio.hzf.views.activity.credit;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.blankj.utilcode.utils.StringUtils;
import com.bumptech.glide.Glide;
import com.ralvavio.hzf.R;
import com.ralvavio.hzf.api.common.GlobalConfig;
import com.ralvavio.hzf.api.http.NewAuthApi;
import com.ralvavio.hzf.api.request.AuthData;
import com.ralvavio.hzf.api.response.BackIconUpdataData;
import com.ralvavio.hzf.api.response.BankCard;
import com.ralvavio.hzf.api.services.BaseRespData;
import com.ralvavio.hzf.api.services.BaseSubscriber;
import com.ralvavio.hzf.api.services.ResponseData;
import com.ralvavio.hzf.api.services.ServiceFactory;
import com.ralvavio.hzf.base.BaseActivity;
import com.ralvavio.hzf.model.AppConfig;
import com.ralvavio.hzf.utils.DeviceUtils;
import com.ralvavio.hzf.utils.DialogUtils;
import com.ralvavio.hzf.utils.MapUtils;
import com.ralvavio.hzf.utils.ToastUtil;

import java.util.List;

import rx.schedulers.Schedulers;

public class AddBankCardActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.ed_back_kahao)
    EditText ed_banknumber;
    @Bind(R.id.rl_back_kaihu)
    RelativeLayout rl_bankkaihuhang;
    @Bind(R.id.iv_head_photo)
    ImageView imageViewCardPhoto;
    @Bind(R.id.tv_back_yinhang)
    TextView textViewBank;
    @Bind(R.id.btn_save)
    Button buttonSave;
    /**
     * Filled in onCreate from app config and read only to build bankNames.
     */
    List<AppConfig.Bank> banks=null;
    String[] bankNames;
    String imgUrl;
    /**
     * Last card returned by getBanks. It stays null if the request fails or the server has no card
     * for the user.
     */
    BankCard bankCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initEvent();
        // bankNames mirrors banks index for index, so the list dialog's position maps to a name. An
        // empty config list gives an empty picker.
        banks=GlobalConfig.getAppConfig().bankcode;
        bankNames=new String[banks.size()];
        for (int i=0;i<banks.size();i++){
            bankNames[i]=banks.get(i).name;
        }
        getData();
    }

    private void initView() {

        titleBar.setTitle("银行卡绑定");
        // The phone input type brings up a phone-style numeric keypad for entering the card
        // number.
        ed_banknumber.setInputType(InputType.TYPE_CLASS_PHONE);
    }

    private void initEvent() {
        imageViewCardPhoto.setOnClickListener(this);
        rl_bankkaihuhang.setOnClickListener(this);
        buttonSave.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_bank_card;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_head_photo:
                ChoosePhoto();
                break;
            case R.id.rl_back_kaihu:
                DialogUtils.createListDialog(this, bankNames, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is a position in bankNames.
                        textViewBank.setText(bankNames[which]);
                    }
                });
                break;
            case R.id.btn_save:
                // The checks run in order (photo, bank, number). The first missing one is reported
                // and nothing is sent. Bank and number are trimmed, so whitespace-only input
                // counts as empty.
                if (StringUtils.isEmpty(imgUrl)) {
                    ToastUtil.show("请先上传银行卡照片");
                    return;
                } else if (StringUtils.isEmpty(textViewBank.getText().toString().trim())) {
                    ToastUtil.show("请选择开户行");
                    return;
                } else if (StringUtils.isEmpty(ed_banknumber.getText().toString().trim())) {
                    ToastUtil.show("银行卡号不能为空");
                    return;
                }

                NewAuthApi newAuthApi=ServiceFactory.createNewRetrofitService(NewAuthApi.class,mActivity);
                DialogUtils.showProgressDialog(this, "正在提交,请稍后...");
                // The request sends the current user's mobile, a bank code looked up from the
                // displayed name through MapUtils.getBankCode, the trimmed card number and the
                // photo URL.
                newAuthApi.saveBankCard_v2(new BackIconUpdataData(GlobalConfig.getUser().mobile
                        , MapUtils.getBankCode(textViewBank.getText().toString().trim())
                        ,ed_banknumber.getText().toString().trim(),
                        imgUrl).encrypt()).subscribeOn(Schedulers.newThread()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<BaseRespData>() {
                    @Override
                    public void onNext(BaseRespData baseRespData) {
                        DialogUtils.dismissProgressDialog();
                        // Both outcomes show the server message. Only success records an analysis
                        // event and closes the screen, so a failed save leaves the form as it was
                        // filled.
                        if (!baseRespData.success) {
                            ToastUtil.show(baseRespData.msg);
                        } else {
                            ToastUtil.show(baseRespData.msg);
                            DeviceUtils.submitAnalysisInfo(AddBankCardActivity.this, "3");
                            finish();
                        }
                    }
                });

                break;
        }
    }

    @Override
    protected void onReturnBmp(Bitmap bmp) {
        super.onReturnBmp(bmp);
        // Shows the picked image locally; imgUrl is set separately, in onUploadBmp.
        imageViewCardPhoto.setImageBitmap(bmp);
    }

    @Override
    protected void onUploadBmp(String url) {
        // Overwrites any URL taken from the fetched card, so save sends the most recent upload.
        imgUrl = url;
    }

    private void getData() {
        NewAuthApi newAuthApi=ServiceFactory.createNewRetrofitService(NewAuthApi.class,mActivity);
        // Without a service no dialog is shown and the form stays empty.
        if (newAuthApi!=null){
            DialogUtils.showProgressDialog(this,"正在加载,请稍后...");
            newAuthApi.getBanks(new AuthData(GlobalConfig.getUser().mobile).encrypt()).subscribeOn(Schedulers.newThread()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<ResponseData<BankCard>>() {
                        @Override
                        public void onNext(ResponseData<BankCard> bankCardResponseData) {
                            DialogUtils.dismissProgressDialog();
                            if (!bankCardResponseData.success) {
                                ToastUtil.show(bankCardResponseData.msg);
                            } else {
                                bankCard = bankCardResponseData.data;
                                // A successful response with no data leaves the photo, bank and
                                // number fields at their defaults.
                                if (bankCardResponseData.data != null) {
                                    imgUrl = bankCard.url;
                                    // The placeholder drawable is shown while Glide loads the
                                    // stored photo.
                                    if (imgUrl != null) {
                                        Glide.with(AddBankCardActivity.this).load(imgUrl).placeholder(R.drawable.updata_yinhangka)
                                                .into(imageViewCardPhoto);
                                    }
                                    // bankCard.bank is passed through MapUtils.getBankName before
                                    // display, the reverse of the getBankCode lookup used on save.
                                    textViewBank.setText(MapUtils.getBankName(bankCard.bank));
                                    ed_banknumber.setText(bankCard.bankno);
                                }
                            }
                        }
                    });
        }
    }
}
