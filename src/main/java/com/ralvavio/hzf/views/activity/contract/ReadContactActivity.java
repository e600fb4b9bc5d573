/*
 * Shows the e-contract confirmation screen. It sets the title and a hint from app config, then
 * gets a contract URL either from the intent or from a network request. When the button is
 * pressed, it opens that URL in a web view and closes itself. The url field is the state the two
 * loading paths share with the click handler, and it stays null until one of them fills it.
 */
package com.ralvavio.hzf.views.activity.contract;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;

import com.ralvavio.hzf.R;
import com.ralvavio.hzf.api.common.GlobalConfig;
import com.ralvavio.hzf.api.http.FengQiApi;
import com.ralvavio.hzf.api.request.AuthData;
import com.ralvavio.hzf.api.response.Contact;
import com.ralvavio.hzf.api.response.FqContact;
import com.ralvavio.hzf.api.services.ResponseData;
import com.ralvavio.hzf.api.services.ServiceFactory;
import com.ralvavio.hzf.base.BaseActivity;
import com.ralvavio.hzf.base.WebViewActivity;
import com.ralvavio.hzf.utils.DialogUtils;
import com.ralvavio.hzf.utils.ToastUtil;

import rx.schedulers.Schedulers;

/**
 * 合同签署页
 */

public class ReadContactActivity extends BaseActivity {

    public static final String CONTACT = "contact";
    public static final String FQ_CONTACT = "fenqi";

    @Bind(R.id.btn_gocontract)
    Button buttonGocontract;
    @Bind(R.id.id_tv_contenthint)
    TextView textViewcontenthint;
    /**
     * Read only by the button handler, which passes it to WebViewActivity under the WEBVIEW_URL
     * key.
     */
    String url; //合同地址，去签名需要
    private FqContact contact; //合同信息bean

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         titleBar.setTitle("电子合同确认");
        textViewcontenthint.setText(GlobalConfig.getAppConfig().baoquan_hint);
        // Only the presence of the FQ_CONTACT extra chooses the path; its value is not read here.
        if (getIntent().hasExtra(FQ_CONTACT)) { //分期合同
            contact = (FqContact) getIntent().getSerializableExtra(CONTACT);
            url = contact.url;
        } else {
            initContact(); //普通合同
        }
        buttonGocontract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ReadContactActivity.this, WebViewActivity.class);
                intent.putExtra("WEBVIEW_URL", url);
                startActivity(intent);
                // finish takes this screen off the back stack, so going back from the web view
                // does not return here.
                finish();
            }
        });
    }

    private void initContact() { //加载合同
        // The request carries only the current user's mobile number, passed through
        // AuthData.encrypt() before sending.
        AuthData authData = new AuthData(GlobalConfig.getUser().mobile);
        FengQiApi fengQiApi = ServiceFactory.createNewRetrofitService(FengQiApi.class, mActivity);
        // A null service skips the request entirely: no dialog is shown and url stays unset.
        if (fengQiApi != null) {
            DialogUtils.showProgressDialog(this, "正在加载，请稍后...");
            // The call runs on a new thread and the callbacks run on the main thread, so they can
            // update dialogs and toasts directly.
            fengQiApi.createContact(authData.encrypt()).subscribeOn(Schedulers.newThread()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<ResponseData<Contact>>() {
                @Override
                public void call(ResponseData<Contact> contactResponseData) {
                    // The progress dialog is dismissed here or in the error callback below.
                    DialogUtils.dismissProgressDialog();
                    // On a failed response url keeps its previous value and only the server
                    // message is shown.
                    if (!contactResponseData.success) {
                        ToastUtil.show(contactResponseData.msg);
                    } else {
                        url = contactResponseData.data.url;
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

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contract;
    }
}
