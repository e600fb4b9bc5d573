/*
 * Lets a user send free-text feedback. onCreate titles the screen and hooks the submit button to
 * submit. submit rejects blank input, pairs the text with the current user's mobile number,
 * encrypts it and posts it through OtherApi. The request runs on a new thread and its result comes
 * back on the main thread. There the server's message is toasted and the screen closes only on a
 * success response; a network error gives a generic toast instead.
 */
package com.ralvavio.hzf.views.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;

import com.blankj.utilcode.utils.StringUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.ralvavio.hzf.R;
import com.ralvavio.hzf.api.common.GlobalConfig;
import com.ralvavio.hzf.api.http.OtherApi;
import com.ralvavio.hzf.api.request.FeedData;
import com.ralvavio.hzf.api.services.BaseRespData;
import com.ralvavio.hzf.api.services.ServiceFactory;
import com.ralvavio.hzf.base.BaseActivity;

import rx.schedulers.Schedulers;

public class FeedBackActivity extends BaseActivity {


    @Bind(R.id.btn_submit)
    Button buttonSubmit;
    @Bind(R.id.et_content)
    EditText editTextContent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar.setTitle("意见反馈");
        buttonSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

    }

    final void submit() {
        // isSpace on the trimmed text treats empty or whitespace-only input as missing, e.g. "   "
        // trims to "" and is rejected before any request is built.
        if (StringUtils.isSpace(editTextContent.getText().toString().trim())) {
            ToastUtils.showLongToast(mActivity, "内容不能为空");

            return;
        }
        // The text is sent untrimmed, and the mobile comes from GlobalConfig.getUser();
        // MoreActivity opens this screen only when GlobalConfig.isLogin() is true.
        FeedData feedback = new FeedData(editTextContent.getEditableText().toString(),
                GlobalConfig.getUser().mobile);
        OtherApi otherApi = ServiceFactory.createNewRetrofitService(OtherApi.class, mActivity);
        // If the service factory returns null, nothing is sent and no message is shown.
        if (otherApi != null) {
            otherApi.feedBack(feedback.encrypt())
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new rx.functions.Action1<BaseRespData>() {
                        @Override
                        public void call(BaseRespData baseRespData) {
                            // The server's msg is shown on both success and failure; only success
                            // also finishes the activity.
                            ToastUtils.showLongToast(mActivity, baseRespData.msg);
                            if (baseRespData.success)
                                finish();
                        }
                    }, new rx.functions.Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            ToastUtils.showLongToast(mActivity, "请检查你的网络连接");
                        }
                    });
        }
    }
}
