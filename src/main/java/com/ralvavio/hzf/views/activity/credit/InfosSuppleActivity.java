/*
 * A form screen that loads the logged-in user's profile into text fields and two ID photo views,
 * lets the user replace either photo, and submits the checked form. onCreate prefills the view and
 * then requests the profile, and a successful reply is copied into the widgets and into url1/url2.
 * Tapping a photo records which side is being replaced in photoSide before ChoosePhoto runs, and
 * the inherited callbacks onReturnBmp and onUploadBmp read photoSide to route the preview and the
 * uploaded URL to that side. submit checks the fields in a fixed order, stops at the first failure
 * with a toast, and otherwise sends the trimmed field texts together with url1 and url2.
 */
package com.ralvavio.hzf.views.activity.credit;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;

import com.blankj.utilcode.utils.RegexUtils;
import com.blankj.utilcode.utils.StringUtils;
import com.bumptech.glide.Glide;
import com.ralvavio.hzf.R;
import com.ralvavio.hzf.api.common.GlobalConfig;
import com.ralvavio.hzf.api.http.NewAuthApi;
import com.ralvavio.hzf.api.request.AuthData;
import com.ralvavio.hzf.api.request.PersonInfoData1;
import com.ralvavio.hzf.api.response.PersonInfoData;
import com.ralvavio.hzf.api.services.BaseRespData;
import com.ralvavio.hzf.api.services.BaseSubscriber;
import com.ralvavio.hzf.api.services.ResponseData;
import com.ralvavio.hzf.api.services.ServiceFactory;
import com.ralvavio.hzf.base.BaseActivity;
import com.ralvavio.hzf.utils.DialogUtils;
import com.ralvavio.hzf.utils.ToastUtil;

import rx.schedulers.Schedulers;

/**
 * ChoosePhoto, onReturnBmp, onUploadBmp, titleBar and mActivity come from BaseActivity.
 */
public class InfosSuppleActivity extends BaseActivity implements View.OnClickListener {

    /**
     * URL of the back ID photo, taken from the loaded profile or from an upload, and sent as the
     * last request argument.
     */
    private String url2;
    // Which ID photo is being picked: 1 = front, 2 = back
    private int photoSide;
    /**
     * URL of the front ID photo, filled the same way as url2.
     */
    private String url1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView runs before getData, so the name field shows the cached user name until a
        // successful reply overwrites it in data2view.
        initView();
        getData();
    }

    @Bind(R.id.et_qq)
    EditText editTextQQ;
    @Bind(R.id.et_weixin)
    EditText editTextWeiXin;
    @Bind(R.id.et_company)
    EditText editTextCompany;
    @Bind(R.id.et_department)
    EditText editTextDepartment;
    @Bind(R.id.et_department_iphone)
    EditText editTextDepartmentIphone;
    @Bind(R.id.et_department_adrr)
    EditText editTextDepartmentAdrr;
    @Bind(R.id.et_department_family)
    EditText editTextFamily;
    @Bind(R.id.tv_name)
    EditText editTextName;
    @Bind(R.id.tv_idnumber)
    EditText editTextIdNumber;
    @Bind(R.id.imageView2)
    ImageView imageViewIdFront;
    @Bind(R.id.imageView3)
    ImageView imageViewIdBack;
    @Bind(R.id.btn_submit)
    Button buttonSubmit;

    private void initView() {
        titleBar.setTitle("个人资料完善");
        // The phone input type gives the QQ field a phone-style keypad.
        editTextQQ.setInputType(InputType.TYPE_CLASS_PHONE);
        editTextName.setText(GlobalConfig.getUser().name);
        imageViewIdBack.setOnClickListener(this);
        imageViewIdFront.setOnClickListener(this);
        buttonSubmit.setOnClickListener(this);
    }

    private void getData() {
        NewAuthApi newauthapi = ServiceFactory.createNewRetrofitService(NewAuthApi.class, mActivity);
        // When no service is created, nothing happens and no progress dialog is opened, so there
        // is none left to dismiss.
        if (newauthapi != null) {
            DialogUtils.showProgressDialog(this, "正在加载,请稍后...");
            // The request is keyed on the logged-in user's mobile; the progress dialog is
            // dismissed on the reply or on an error, and the form is filled only on success.
            newauthapi.getPersonInfo(new AuthData(GlobalConfig.getUser().mobile).encrypt()).subscribeOn(Schedulers.newThread()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<ResponseData<PersonInfoData>>() {
                @Override
                public void onNext(ResponseData<PersonInfoData> responseData) {
                    DialogUtils.dismissProgressDialog();
                    if (!responseData.success) {
                        ToastUtil.show(responseData.msg);
                    } else {
                        data2view(responseData.data);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    DialogUtils.dismissProgressDialog();
                    ToastUtil.show("请检查你的网络连接");
                }
            });
        }
    }

    /**
     * Both URLs are stored even when blank, and submit later relies on them. Glide loads a photo
     * only for a non-blank URL and shows the mipmap placeholder until it arrives. Otherwise the
     * view keeps its layout image.
     */
    final void data2view(PersonInfoData data) {

        url1 = data.sfz_front;
        url2 = data.sfz_back;
        if (!StringUtils.isSpace(url1))
            Glide.with(this).load(data.sfz_front).placeholder(R.mipmap.id_1).into(imageViewIdFront);
        if (!StringUtils.isSpace(url2))
            Glide.with(this).load(data.sfz_back).placeholder(R.mipmap.id_2).into(imageViewIdBack);
        editTextCompany.setText(data.school);
        editTextDepartment.setText(data.grade);
        editTextDepartmentAdrr.setText(data.address);
        // Only qq and weixin are mapped from null to an empty string. The other fields pass the
        // server value to setText unchanged.
        editTextQQ.setText(data.qq == null ? "" : data.qq);
        editTextWeiXin.setText(data.weixin == null ? "" : data.weixin);
        editTextIdNumber.setText(data.sfz);
        editTextName.setText(data.name);
        editTextFamily.setText(data.family);
        editTextDepartmentIphone.setText(data.mobile2);
    }


    private void submit() {
        // The photo check fails only when both URLs are blank. For example, with a front URL set
        // and url2 null, validation goes on and a blank url2 is submitted.
        if (StringUtils.isSpace(url1)&&StringUtils.isSpace(url2)) {
            ToastUtil.show("身份证照片不能为空");
        } else if (StringUtils.isSpace(editTextName.getText().toString().trim())) {
            ToastUtil.show("姓名不能为空");
        } else if (StringUtils.isSpace(editTextIdNumber.getText().toString().trim())) {
            ToastUtil.show("身份证号不能为空");
        } else if (StringUtils.isSpace(editTextCompany.getText().toString().trim())) {
            ToastUtil.show("单位不能为空");
        } else if (StringUtils.isSpace(editTextDepartment.getText().toString().trim())) {
            ToastUtil.show("部门不能为空");
        } else if (StringUtils.isSpace(editTextDepartmentAdrr.getText().toString().trim())) {
            ToastUtil.show("单位地址不能为空");
        } else if (StringUtils.isSpace(editTextQQ.getText().toString().trim())) {
            ToastUtil.show("QQ不能为空");
        } else if (StringUtils.isSpace(editTextWeiXin.getText().toString().trim())) {
            ToastUtil.show("微信不能为空");
        } else if (StringUtils.isSpace(editTextFamily.getText().toString().trim())) {
            ToastUtil.show("家庭地址不能为空");
        } else if (StringUtils.isSpace(editTextDepartmentIphone.getText().toString().trim())) {
            ToastUtil.show("单位电话不能为空");
        } else if (!RegexUtils.isTel(editTextDepartmentIphone.getText().toString().trim())) {
            ToastUtil.show("请输入正确的单位固话");
        } else {
            // The argument order must match the PersonInfoData1 constructor: department phone
            // first, then name, the cached user's mobile (not a form field), ID number, company,
            // department, address, family, QQ, WeChat and the two photo URLs.
            PersonInfoData1 personInfoData = new PersonInfoData1(editTextDepartmentIphone.getText().toString().trim(), editTextName.getText().toString().trim(), GlobalConfig.getUser().mobile, editTextIdNumber.getText().toString().trim(), editTextCompany.getText().toString().trim(), editTextDepartment.getText().toString().trim(), editTextDepartmentAdrr.getText().toString().trim(), editTextFamily.getText().toString().trim(), editTextQQ.getText().toString().trim(), editTextWeiXin.getText().toString().trim(), url1, url2);
            NewAuthApi newauthapi = ServiceFactory.createNewRetrofitService(NewAuthApi.class, mActivity);
            if (newauthapi != null) {
                DialogUtils.showProgressDialog(this, "正在保存,请稍后...");
                // On success the server's message is shown and the screen closes. On failure the
                // message is shown and the form stays open for editing.
                newauthapi.submitInfo_v2(personInfoData.encrypt()).subscribeOn(Schedulers.newThread()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<BaseRespData>() {
                    @Override
                    public void onNext(BaseRespData responseData) {
                        DialogUtils.dismissProgressDialog();
                        if (!responseData.success) {
                            ToastUtil.show(responseData.msg);
                        } else {
                            ToastUtil.show(responseData.msg);
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        DialogUtils.dismissProgressDialog();
                        ToastUtil.show("请检查你的网络连接");
                    }
                });
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_infos_supple;
    }

    @Override
    public void onClick(View v) {

        // Clicks on ids other than the three registered in initView fall through without action.
        switch (v.getId()) {
            case R.id.imageView2:
                // photoSide has to be set before ChoosePhoto, because the later image callbacks
                // decide the target side from it.
                photoSide = 1;
                ChoosePhoto();
                break;
            case R.id.imageView3:
                photoSide = 2;
                ChoosePhoto();
                break;
            case R.id.btn_submit:
                submit();
                break;
        }
    }

    @Override
    protected void onReturnBmp(Bitmap bmp) {
        super.onReturnBmp(bmp);
        if (photoSide == 1) {
            imageViewIdFront.setImageBitmap(bmp);
        }
        if (photoSide == 2) {
            imageViewIdBack.setImageBitmap(bmp);
        }
    }

    @Override
    protected void onUploadBmp(String url) {
        super.onUploadBmp(url);
        if (photoSide == 1) {
            url1 = url;
        }
        if (photoSide == 2) {
            url2 = url;
        }
    }
}
