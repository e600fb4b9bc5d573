package com.ralvavio.hzf.views.activity.credit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.utils.ToastUtils;
import com.ralvavio.hzf.R;
import com.ralvavio.hzf.api.common.GlobalConfig;
import com.ralvavio.hzf.api.http.NewAuthApi;
import com.ralvavio.hzf.api.request.AuthData;
import com.ralvavio.hzf.api.request.SingleItemReqData;
import com.ralvavio.hzf.api.response.AuthItemData;
import com.ralvavio.hzf.api.services.ServiceFactory;
import com.ralvavio.hzf.model.AuthItemConfig;
import com.ralvavio.hzf.utils.DeviceUtils;
import com.ralvavio.hzf.utils.DividerItemDecoration;
import com.zhy.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 信用
 */

public class CreditActivity1 extends Fragment implements CreditContract.Vcredit {
    /**
     * Static, so every instance of this fragment shares it; it is returned by getType and passed
     * into each single-item status request.
     */
    private static int type = 1;
    /**
     * Starts empty so it is never null before the first load; setData replaces it wholesale.
     */
    private List<AuthItemData> list = new ArrayList<>();
    CommonAdapter<AuthItemConfig> adapter;
    private CreditPrenter creditPrenter;
    private RecyclerView mRecyclerView;
    private TextView tvPhone;
    private RelativeLayout progress;
    private Button button;
    private LinearLayout layoutJiben;

    public CreditActivity1() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // All views are bound before initView and the presenter run, since both use them.
        View mView = inflater.inflate(R.layout.fragment_credit1, container, false);
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.credit_recycle);
        tvPhone = (TextView) mView.findViewById(R.id.tvPhone);
        progress = (RelativeLayout) mView.findViewById(R.id.progress);
        button = (Button) mView.findViewById(R.id.but_shenhe);
        layoutJiben = (LinearLayout) mView.findViewById(R.id.jibenxinxi);
        initView();
        // Created after initView has configured the list, so any data the presenter delivers finds
        // a layout manager already set.
        creditPrenter = new CreditPrenter(this);
        creditPrenter.LoadData();
        // The signing status is checked on every view creation, alongside the item load.
        signingAuth();
        DeviceUtils.submitAnalysisInfo(getActivity(), "2");
        return mView;
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(1); // 设置垂直布局
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        mRecyclerView.setLayoutManager(layoutManager);

        button.setOnClickListener(new CreditActivity1$1(this));
        // The call link is wired only when a service number is configured; otherwise tvPhone keeps
        // whatever it had and does nothing on click.
        if (GlobalConfig.getAppConfig().kf_phone!=null) {
            tvPhone.setText(GlobalConfig.getAppConfig().kf_phone);
            tvPhone.setOnClickListener(new CreditActivity1$2(this));
        }
    }

    @Override
    public Context mContext() {
        return getActivity();
    }

    @Override
    public void shouProgress() {
        // shouProgress and hideProgress always toggle the spinner and the basic-info block
        // opposite each other.
        progress.setVisibility(View.VISIBLE);
        layoutJiben.setVisibility(View.GONE);
    }

    @Override
    public void hideProgress() {
        progress.setVisibility(View.GONE);
        layoutJiben.setVisibility(View.VISIBLE);
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public void showInfo(String s) {
        ToastUtils.showLongToast(mContext(), s);
    }

    @Override
    public void setData(List<AuthItemData> mlist) {
        // The adapter is rebuilt on every call. Rows come from AuthItemConfig.MDATA, while mlist
        // only supplies statuses matched by itemid.
        this.list = mlist;
        adapter = new CreditActivity1$3(this, mContext(), R.layout.item_quota, AuthItemConfig.MDATA, mlist);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Set after a single-row refresh so the next bound row fades in; the adapter clears it.
     */
    boolean isFlage = false;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // request codes are the adapter position offset by 10000
        getSingleItemData(requestCode - 10000);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Refreshes one row after returning from its screen. position indexes AuthItemConfig.MDATA,
     * e.g. request code 10003 gives position 3. The signing status is re-checked first.
     */
    private void getSingleItemData(final int position) {
        signingAuth();
        NewAuthApi mApi = ServiceFactory.createNewRetrofitService(NewAuthApi.class, getActivity());
        String items = AuthItemConfig.MDATA.get(position).itemid;
        // With no service returned, nothing is requested and the row keeps its current status.
        if (mApi != null) {
            mApi.getSingleStatus(new SingleItemReqData(items, GlobalConfig.getUser().mobile, type).decode())
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CreditActivity1$4(this, position));
        }
    }


    //获取签约信息
    final void signingAuth() {
        // With no service returned, the signing check is silently skipped.
        NewAuthApi mApi = ServiceFactory.createNewRetrofitService(NewAuthApi.class, getActivity());
        if (mApi != null)
            mApi.getsiging(new AuthData(GlobalConfig.getUser().mobile).decode())
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CreditActivity1$5(this));
    }
}
