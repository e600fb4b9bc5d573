/*
 * Contact form for two people. Each has a name, a phone number and a relation picked from a
 * spinner. The spinners are filled from the two relation lists of the global app config, in list
 * order. On save, all four text fields must be non-blank. The two entries are then sent, with each
 * relation's code and the user's mobile, through the encrypted saveLinkMan_v2 call. The screen
 * finishes with RESULT_OK only when the server reports success.
 */
package com.ralvavio.hzf.views.activity.credit;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.ralvavio.hzf.R;
import com.ralvavio.hzf.api.common.GlobalConfig;
import com.ralvavio.hzf.api.http.NewAuthApi;
import com.ralvavio.hzf.api.request.LinkManData;
import com.ralvavio.hzf.api.services.BaseRespData;
import com.ralvavio.hzf.api.services.BaseSubscriber;
import com.ralvavio.hzf.api.services.ServiceFactory;
import com.ralvavio.hzf.base.BaseActivity;
import com.ralvavio.hzf.model.AppConfig;
import com.ralvavio.hzf.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Auth item 6: two contacts, the first with a relation from cmr_lxr, the second from cmr_jhr.
 * Closes with RESULT_OK once the server has saved them.
 */
public class LinkManListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Kept so a spinner position can be turned back into that relation's code; each list lines up
     * with its spinner's items.
     */
    private List<AppConfig.Contact> relations1;
    private List<AppConfig.Contact> relations2;
    private Spinner spinnerRelation1, spinnerRelation2;
    private EditText editTextName1, editTextPhone1, editTextName2, editTextPhone2;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_link_man;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar.setTitle("联系人信息");
        relations1 = GlobalConfig.getAppConfig().cmr_lxr;
        relations2 = GlobalConfig.getAppConfig().cmr_jhr;
        // Each spinner is paired with its own list; swapping them would send codes from the wrong
        // list.
        spinnerRelation1 = initSpinner(R.id.sp_relation1, relations1);
        spinnerRelation2 = initSpinner(R.id.sp_relation2, relations2);
        editTextName1 = (EditText) findViewById(R.id.et_link_name1);
        editTextPhone1 = (EditText) findViewById(R.id.et_link_phone1);
        editTextName2 = (EditText) findViewById(R.id.et_link_name2);
        editTextPhone2 = (EditText) findViewById(R.id.et_link_phone2);
        findViewById(R.id.btn_save).setOnClickListener(this);
    }

    /**
     * Names are added in list order, so spinner position i always means relations.get(i). The
     * selected item is read by that index in onClick.
     */
    private Spinner initSpinner(int id, List<AppConfig.Contact> relations) {
        List<String> names = new ArrayList<>();
        for (AppConfig.Contact contact : relations) {
            names.add(contact.name);
        }
        Spinner spinner = (Spinner) findViewById(id);
        spinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, names));
        return spinner;
    }

    /**
     * Trimmed, so a field of only spaces counts as empty and surrounding spaces are not sent.
     */
    private String text(EditText editText) {
        return editText.getText().toString().trim();
    }

    @Override
    public void onClick(View v) {
        // Only emptiness is checked; a phone number of any form passes.
        if (text(editTextName1).isEmpty() || text(editTextPhone1).isEmpty()
                || text(editTextName2).isEmpty() || text(editTextPhone2).isEmpty()) {
            ToastUtil.show("请填写完整的联系人姓名和电话");
            return;
        }
        List<LinkManData.LinkMan> list = new ArrayList<>();
        // The relation goes out as its code, not its shown name; picking the second entry of
        // cmr_lxr sends relations1.get(1).code.
        list.add(new LinkManData.LinkMan(text(editTextName1), text(editTextPhone1),
                relations1.get(spinnerRelation1.getSelectedItemPosition()).code));
        list.add(new LinkManData.LinkMan(text(editTextName2), text(editTextPhone2),
                relations2.get(spinnerRelation2.getSelectedItemPosition()).code));
        // The request body is the encrypted LinkManData of the logged-in user's mobile and both
        // contacts, in form order.
        ServiceFactory.createNewRetrofitService(NewAuthApi.class, mActivity)
                .saveLinkMan_v2(new LinkManData(GlobalConfig.getUser().mobile, list).encrypt())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseRespData>() {
                    @Override
                    public void onNext(BaseRespData baseRespData) {
                        // The server's message is shown whether the save succeeded or not; on
                        // failure the form stays open for another try.
                        ToastUtil.show(baseRespData.msg);
                        if (baseRespData.success) {
                            // Signals the calling screen that this auth item is done.
                            setResult(RESULT_OK);
                            finish();
                        }
                    }
                });
    }
}
