/*
 * Runs a booking form for a large loan. The user fills in the amount, purpose, collateral, its
 * location, a term and a note, and attaches up to two collateral photos. Clicking a photo slot
 * records 1 or 2 in imageViewTag before ChoosePhoto. onReturnBmp and onUploadBmp later read that
 * tag to fill the matching image view and url field. The term dialog sets moneyTime, and the
 * commit button runs submit, which checks the fields and posts them. imageViewTag is saved and
 * restored across recreation, so a pick that returns afterwards still lands in the right slot.
 */
package com.ralvavio.hzf.views.activity.borrowing;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.blankj.utilcode.utils.StringUtils;
import com.ralvavio.hzf.R;
import com.ralvavio.hzf.api.common.GlobalConfig;
import com.ralvavio.hzf.api.http.AuthApi;
import com.ralvavio.hzf.api.response.SalesData;
import com.ralvavio.hzf.api.services.BaseRespData;
import com.ralvavio.hzf.api.services.BaseSubscriber;
import com.ralvavio.hzf.api.services.ServiceFactory;
import com.ralvavio.hzf.base.BaseActivity;
import com.ralvavio.hzf.base.WebViewActivity;
import com.ralvavio.hzf.utils.DialogUtils;
import com.ralvavio.hzf.utils.ToastUtil;

import rx.schedulers.Schedulers;

/**
 * Booking form for a large loan. A request is sent only when the declaration box is checked and
 * every check in submit passes. A successful reply closes the screen.
 */
public class FashMoneyActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.id_iv_diyawu)
    ImageView imageViewdiyawu;
    @Bind(R.id.id_iv_diyawu2)
    ImageView imageViewdiyawu2;
    @Bind(R.id.et_money)
    EditText ed_money;
    @Bind(R.id.et_yongtu)
    EditText ed_yongtu;
    @Bind(R.id.et_diyawu)
    EditText ed_diyawu;
    @Bind(R.id.et_suozaidi)
    EditText ed_didian;
    @Bind(R.id.id_tv_moenytime2)
    TextView tv_moneyTime;
    @Bind(R.id.et_note)
    EditText ed_note;
    @Bind(R.id.btn_commit)
    Button buttonCommit;
    @Bind(R.id.id_tv_shenming)
    CheckBox cb_yuyue;
    @Bind(R.id.make_sentment)
    TextView textViewStatement;

    /**
     * Which photo slot the pending pick fills: 1 or 2, and 0 before any slot has been clicked.
     */
    private int imageViewTag;
    /**
     * Uploaded photo urls per slot. Each stays null until that slot's upload returns, and submit
     * needs at least one of them to be non-null.
     */
    private String url1, url2;
    public String[] time;

    /**
     * Term code sent to the server: 0 until the dialog is used, otherwise the chosen index plus
     * one, so 1 to 6.
     */
    int moneyTime=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) imageViewTag = savedInstanceState.getInt("IVTAG");
        initView();
        // initDate must run before the next line, since time is null until it fills the array.
        initDate();
        // Shows the first term as text, but moneyTime stays 0 until the dialog is used.
        tv_moneyTime.setText(time[0]);
        buttonCommit.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_yellow_corners));

    }

    private void initView() {
        // The phone keypad also offers characters such as '*' and '#', which make parseInt in
        // submit throw; onClick then shows the minimum-amount toast.
        ed_money.setInputType(InputType.TYPE_CLASS_PHONE);
        titleBar.setTitle("大额预约");
        imageViewdiyawu.setOnClickListener(this);
        cb_yuyue.setOnClickListener(this);
        imageViewdiyawu2.setOnClickListener(this);
        tv_moneyTime.setOnClickListener(this);
        buttonCommit.setOnClickListener(this);
        textViewStatement.setOnClickListener(this);

    }

    private void initDate() {
        time = new String[6];
        time[0] = "一周内";
        time[1] = "15天内";
        time[2] = "一个月内";
        time[3] = "三个月内";
        time[4] = "六个月内";
        time[5] = "一年内";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fashmoney;
    }

    @Override
    protected void onUploadBmp(String bmpUrl) {
        super.onUploadBmp(bmpUrl);
        // A tag of 0 matches neither branch, so an upload before any slot click is ignored. A
        // later upload for the same slot replaces the earlier url.
        if (imageViewTag == 1) {
            url1 = bmpUrl;
        }
        if (imageViewTag == 2) {
            url2 = bmpUrl;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt("IVTAG", imageViewTag);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onReturnBmp(Bitmap bmp) {
        super.onReturnBmp(bmp);
        if (imageViewTag == 1) {
            imageViewdiyawu.setImageBitmap(bmp);
        }
        if (imageViewTag == 2) {
            imageViewdiyawu2.setImageBitmap(bmp);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_commit:
                try {
                    submit();
                } catch (NumberFormatException e) {
                    ToastUtil.show("大额预约金额最低为50000");
                }
                break;
            case R.id.id_tv_moenytime2:
                DialogUtils.createListDialog(this, time, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // For example, picking the fourth entry gives which 3, so moneyTime is 4
                        // and submit sends "4".
                        moneyTime = which+1;
                        tv_moneyTime.setText(time[which]);
                    }
                });
                break;
            case R.id.id_iv_diyawu:
                imageViewTag = 1;
                ChoosePhoto();
                break;
            case R.id.id_iv_diyawu2:
                imageViewTag = 2;
                ChoosePhoto();
                break;
            case R.id.make_sentment:
                Intent intent = new Intent(this, WebViewActivity.class);
                // Opens the declaration text in WebViewActivity, passing the page address under
                // the WEBVIEW_URL extra.
                intent.putExtra("WEBVIEW_URL", "http://www.lendservice.example/api//auth/sales_html?apiversion=1");
                startActivity(intent);
                break;
            case R.id.id_tv_shenming:
                // Only the button colour follows the box here; submit checks the box again
                // on its own.
                if (!cb_yuyue.isChecked()) {
                    // A CheckBox toggles before its click listener runs, so isChecked here is
                    // already the new state: gray when just unchecked, yellow when just checked.
                    buttonCommit.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_gray_corners));
                } else {
                    buttonCommit.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_yellow_corners));
                }
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure, showing one toast. The minimum is 50000.
     * Whitespace-only text passes the empty check and trims to "", so parseInt throws on it as on
     * any text that is no int, and onClick shows the minimum then.
     */
    private void submit() {
        if (!cb_yuyue.isChecked()) {
            ToastUtil.shortShow("请查看好账付分期大额预约声明,如同意,请确认");
        } else if (StringUtils.isEmpty(ed_money.getText())) {
            ToastUtil.show("预约金额不能为空");
        } else if(Integer.parseInt(ed_money.getText().toString().trim())<50000){
            ToastUtil.show("大额预约金额最低为50000");
        } else if (StringUtils.isEmpty(ed_yongtu.getText())) {
            ToastUtil.show("借款用途不能为空");
        } else if (StringUtils.isEmpty(ed_diyawu.getText())) {
            ToastUtil.show("抵押物不能为空");
        } else if (StringUtils.isEmpty(ed_didian.getText())) {
            ToastUtil.show("抵押物所在地不能为空");
        } else if (StringUtils.isEmpty(tv_moneyTime.getText())) {
            ToastUtil.show("借款时间不能为空");
        } else if (url1 == null && url2 == null) {
            ToastUtil.show("抵押物照片不能为空");
        } else {
            AuthApi authApi = ServiceFactory.createNewRetrofitService(AuthApi.class, mActivity);
            String[] urls = new String[]{url1, url2};
            // The built SalesData goes through encrypt() before SaveSales. The money text is sent
            // as a trimmed string and moneyTime as its decimal text. The note may be empty, since
            // it is never checked.
            authApi
                    .SaveSales(new SalesData(GlobalConfig.getUser().mobile, ed_money.getText().toString().trim(), ed_yongtu.getText().toString().trim(), ed_diyawu.getText().toString().trim(), ed_note.getText().toString().trim(), urls, ed_didian.getText().toString().trim(), moneyTime + "").encrypt())
                    .subscribeOn(Schedulers.newThread()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<BaseRespData>() {
                        // The call runs on a new thread and this callback on the main thread, so
                        // the toast and finish run on the UI thread as Android views need.
                        @Override
                        public void onNext(BaseRespData respData) {
                            // When success is false, only the server message appears and the form
                            // stays filled for another try.
                            if (!respData.success) {
                                ToastUtil.show(respData.msg);
                            } else {
                                ToastUtil.show(respData.msg);
                                finish();
                            }
                        }
                    });
        }
    }

}
