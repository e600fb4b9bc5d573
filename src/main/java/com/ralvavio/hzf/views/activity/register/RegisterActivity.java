/*
 * Loads a province and city list from the region.json asset into a two-level picker, requests an
 * SMS verification code for the entered phone, and submits the registration. Handlers pass state
 * through fields: the code request stores the returned number in smsNumber, the picker sets
 * selectProvince and selectCity, and the register button sends all of them along with the typed
 * fields. onCreate calls initjson first because only initAreas creates cityOption and sets the
 * default city text. A successful registration opens LoginActivity and finishes this screen.
 */
package com.ralvavio.hzf.views.activity.register;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bigkoo.pickerview.OptionsPickerView;
import com.blankj.utilcode.utils.StringUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.ralvavio.hzf.R;
import com.ralvavio.hzf.api.http.UserApi;
import com.ralvavio.hzf.api.request.GetVerifyCodeData;
import com.ralvavio.hzf.api.request.RegisterData;
import com.ralvavio.hzf.api.response.Area;
import com.ralvavio.hzf.api.response.GetVerifyCodeResqData;
import com.ralvavio.hzf.api.response.RegisterRespData;
import com.ralvavio.hzf.api.services.ServiceFactory;
import com.ralvavio.hzf.base.BaseActivity;
import com.ralvavio.hzf.base.WebViewActivity;
import com.ralvavio.hzf.utils.DialogUtils;
import com.ralvavio.hzf.views.activity.login.LoginActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import rx.schedulers.Schedulers;

public class RegisterActivity extends BaseActivity {

    @Bind(R.id.et_reg_name)
    EditText editTextName;
    @Bind(R.id.tv_register_agree)
    TextView textViewAgree;
    @Bind(R.id.tv_lable_privacy)
    TextView textViewPrivacy;
    @Bind(R.id.et_reg_code)
    EditText edittextCode;
    @Bind(R.id.et_reg_pass)
    EditText edittextPass;
    @Bind(R.id.et_reg_phone)
    EditText edittextPhone;
    @Bind(R.id.btn_send_code)
    Button buttonSend;
    @Bind(R.id.btn_reg)
    Button buttonReg;
    @Bind(R.id.rl_select_city)
    RelativeLayout relativeLayoutCitys;
    @Bind(R.id.tv_reg_city)
    TextView textViewCity;

    /**
     * Parallel lists: city.get(i) holds the city names of province.get(i), so the picker's two
     * option indexes map straight into them.
     */
    ArrayList<String> province = new ArrayList<String>();
    ArrayList<ArrayList<String>> city = new ArrayList<ArrayList<String>>();
    /**
     * Number returned by a successful code request. It stays null until then and is sent with the
     * registration as it is.
     */
    String smsNumber;
    /**
     * These hold the current region choice. initAreas sets them to the first province and its
     * first city, so a registration sent without opening the picker still carries a region.
     */
    String selectCity;
    String selectProvince;
    OptionsPickerView<String> cityOption;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar.setTitle("注册");
        initjson();
        // This handler and the next differ only in the page path they pass to WebViewActivity
        // under the WEBVIEW_URL extra key.
        textViewAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent webview = new Intent(RegisterActivity.this, WebViewActivity.class);
                webview.putExtra("WEBVIEW_URL", "http://www.app-portal.example/api/page/23");

                RegisterActivity.this.startActivity(webview);
            }
        });
        textViewPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent webview = new Intent(RegisterActivity.this, WebViewActivity.class);
                webview.putExtra("WEBVIEW_URL", "http://www.app-portal.example/api/page/24");

                RegisterActivity.this.startActivity(webview);
            }
        });
        buttonReg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Name, code and password are each checked after trimming, so input of only spaces
                // counts as empty. The first empty field shows its toast and stops the click.
                if (StringUtils.isEmpty(editTextName.getText().toString().trim())) {
                    ToastUtils.showShortToastSafe(mActivity, "姓名不能为空");
                    return;
                }
                if (StringUtils.isEmpty(edittextCode.getText().toString().trim())) {
                    ToastUtils.showShortToastSafe(mActivity, "验证码不能为空");
                    return;
                }
                if (StringUtils.isEmpty(edittextPass.getText().toString().trim())) {
                    ToastUtils.showShortToastSafe(mActivity, "密码不能为空");
                    return;
                }

                UserApi userApi = ServiceFactory.createNewRetrofitService(UserApi.class, mActivity);
                RegisterData registerData = new RegisterData(editTextName.getEditableText().toString().trim(),
                        edittextCode.getEditableText().toString().trim(),
                        edittextPhone.getEditableText().toString().trim(),
                        smsNumber,
                        edittextPass.getEditableText().toString().trim(),
                        selectProvince,
                        selectCity);
                // The progress dialog is shown only once a service exists, and each of the two
                // callbacks below dismisses it.
                if (userApi != null) {
                    DialogUtils.showProgressDialog(RegisterActivity.this, "请稍后...");
                    userApi.register(registerData.encrypt())
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(new rx.functions.Action1<RegisterRespData>() {
                                @Override
                                public void call(RegisterRespData data) {
                                    DialogUtils.dismissProgressDialog();
                                    if (!data.success) {
                                        ToastUtils.showShortToastSafe(mActivity, data.msg);
                                    } else {
                                        // The server message is toasted on both outcomes. On
                                        // success, finish() removes this screen, so pressing back
                                        // from LoginActivity does not return to the form.
                                        ToastUtils.showShortToastSafe(mActivity, data.msg);
                                        Intent intent = new Intent(mActivity, LoginActivity.class);
                                        RegisterActivity.this.startActivity(intent);
                                        RegisterActivity.this.finish();
                                    }
                                }
                            }, new rx.functions.Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    DialogUtils.dismissProgressDialog();
                                    ToastUtils.showShortToastSafe(mActivity, "请检查你的网络连接");
                                }
                            });
                }
            }
        });
        relativeLayoutCitys.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the soft keyboard before showing the picker, so the picker does not open
                // under the keyboard.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS); //隐藏键盘

                }
                cityOption.show();
            }
        });
        buttonSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isEmpty(edittextPhone.getText().toString().trim())) {
                    ToastUtils.showShortToastSafe(mActivity, "电话不能为空");
                    return;
                }
                // Disabled before the request so repeated taps do not send more code requests. It
                // becomes clickable again on a failed reply, on a network error, or when the
                // 60-second countdown ends.
                buttonSend.setClickable(false);

                UserApi userApi = ServiceFactory.createNewRetrofitService(UserApi.class, mActivity);
                GetVerifyCodeData getVerifyCode = new GetVerifyCodeData(0, 1, edittextPhone.getEditableText().toString().trim());

                if (userApi != null) {
                    userApi.getIdentifyCode(getVerifyCode.encrypt())
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(new rx.functions.Action1<GetVerifyCodeResqData>() {
                                @Override
                                public void call(GetVerifyCodeResqData data) {
                                    if (data.success) {
                                        // Kept for the registration request, which sends it
                                        // together with the code the user types in.
                                        smsNumber = data.data.number;
                                        // Counts down 60 seconds in 1-second ticks. The label uses
                                        // integer division, so 42,700 ms left shows 42.
                                        new CountDownTimer(60 * 1000, 1000) {

                                            @Override
                                            public void onTick(long millisUntilFinished) {
                                                buttonSend.setText((millisUntilFinished / 1000) + "秒后重发");
                                            }

                                            @Override
                                            public void onFinish() {
                                                buttonSend.setText("重新发送");
                                                buttonSend.setClickable(true);

                                            }
                                        }.start();
                                    } else {
                                        ToastUtils.showShortToastSafe(mActivity, data.msg);
                                        buttonSend.setClickable(true);
                                    }
                                }
                            }, new rx.functions.Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    ToastUtils.showShortToastSafe(mActivity, "请检查你的网络连接");
                                    buttonSend.setClickable(true);
                                }
                            });
                }


            }
        });

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    /**
     * Reads the whole asset into one string line by line, dropping line breaks, which the JSON
     * does not need. It then takes the areas array and maps it to Area objects.
     */
    public void initjson() {
        Gson gson = new Gson();
        try {
            InputStreamReader inputStreamReader = new InputStreamReader(getAssets().open("region.json"));
            BufferedReader bufReader = new BufferedReader(inputStreamReader);
            StringBuilder builder = new StringBuilder();
            String line = null;

            while ((line = bufReader.readLine()) != null) {
                builder.append(line);
            }
            bufReader.close();

            JsonObject obj = (JsonObject) new JsonParser().parse(builder.toString());
            JsonArray jsonArray = obj.get("areas").getAsJsonArray();
            // The TypeToken subclass keeps the List<Area> element type at runtime, so Gson builds
            // Area objects rather than generic maps.
            List<Area> data = gson.fromJson(jsonArray.toString(), new TypeToken<List<Area>>() {
            }.getType());
            initAreas(data);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    private void initAreas(List<Area> list) {

        // Builds one city-name list per province, in file order, so the two lists stay aligned by
        // index.
        for (int i = 0; i < list.size(); i++) { //遍历省份
            Area area = list.get(i);

            this.province.add(area.name);

            ArrayList<String> cityNames = new ArrayList<String>(); //该省的城市列表（第二级）

            for (int c = 0; c < area.city.size(); c++) { //遍历该省份的所有城市
                cityNames.add(area.city.get(c).name);
            }
            this.city.add(cityNames);

        }

        // Defaults to the first province and its first city. The shown text joins them with no
        // separator, so province A with city B shows as AB.
        String select = this.province.get(0) + this.city.get(0).get(0);
        selectCity = this.city.get(0).get(0);
        selectProvince = this.province.get(0);
        textViewCity.setText(select);

        //省市二级联动选择器
        cityOption = new OptionsPickerView<String>(this);
        //设置二级联动数据
        cityOption.setPicker(province, city, true);
        //设置标题
        cityOption.setTitle("选择城市");
        //设置是否循环滚动
        cityOption.setCyclic(false);
        //设置默认选中项
        cityOption.setSelectOptions(1, 1);
        //监听确定选择按钮
        cityOption.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            // options1 indexes both the province list and the outer city list, and option2 indexes
            // within that province's cities. The third index is not used because the picker has
            // two levels. Example: options1 2 with option2 0 picks the first city of the third
            // province.
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                String tx = province.get(options1)
                        + city.get(options1).get(option2);

                // Updates the fields the register button reads, so the next registration sends
                // this choice.
                selectCity = city.get(options1).get(option2);
                selectProvince = province.get(options1);
                textViewCity.setText(tx);


            }
        });


    }
}
