/*
 * Shows a fragment that lists the extra credit-verification items, each with a status, and a
 * button that submits the whole application for review. On creation it hands itself to a
 * CreditPrenter. The presenter shows the progress view and loads the server statuses, then calls
 * setData and hideProgress, or showInfo on failure. Each row opens a web page for a result, and
 * when that page returns, the row's status and the signing state are fetched again. The rows come
 * from the shared AuthItemConfig.EXTRA_ITEMS list, and this fragment updates its rzstatus values
 * in place.
 */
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
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.blankj.utilcode.utils.ToastUtils;
import com.orhanobut.logger.Logger;
import com.ralvavio.hzf.R;
import com.ralvavio.hzf.api.common.GlobalConfig;
import com.ralvavio.hzf.api.http.NewAuthApi;
import com.ralvavio.hzf.api.request.AuthData;
import com.ralvavio.hzf.api.request.SingleItemReqData;
import com.ralvavio.hzf.api.response.AuthItemData;
import com.ralvavio.hzf.api.services.BaseRespData;
import com.ralvavio.hzf.api.services.BaseSubscriber;
import com.ralvavio.hzf.api.services.ListResponseData;
import com.ralvavio.hzf.api.services.ResponseData;
import com.ralvavio.hzf.api.services.ServiceFactory;
import com.ralvavio.hzf.base.WebViewActivity;
import com.ralvavio.hzf.model.AuthItemConfig;
import com.ralvavio.hzf.model.Contract;
import com.ralvavio.hzf.utils.DeviceUtils;
import com.ralvavio.hzf.utils.DividerItemDecoration;
import com.ralvavio.hzf.utils.ToastUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CreditActivity2 extends Fragment implements CreditContract.Vcredit {

    /**
     * Server statuses from the last successful load; setData replaces this list.
     */
    private List<AuthItemData> list = new ArrayList<>();
    /**
     * Item group that getType hands to the presenter for the list load, and that each single-item
     * status request also sends; because it is static, every instance shares it.
     */
    private static int type =2;
    private RecyclerView mRecyclerView;
    private Button button;
    /**
     * Created only in setData, so it stays null until the first load succeeds.
     */
    CommonAdapter<AuthItemConfig> adapter;
    private RelativeLayout progress;
    private CreditPrenter creditPrenter;
    /**
     * Content container that showProgress hides and hideProgress shows again, so it is never
     * visible at the same time as the progress view.
     */
    private LinearLayout layoutJiben;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_credit1, container, false);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.credit_recycle);
        progress = (RelativeLayout) view.findViewById(R.id.progress);
        button = (Button) view.findViewById(R.id.but_shenhe);
        layoutJiben = (LinearLayout) view.findViewById(R.id.jibenxinxi);
        // initView needs mRecyclerView and button to be set already.
        initView();
        // The views must be looked up first, because LoadData calls showProgress right away, and
        // that touches progress and layoutJiben.
        creditPrenter = new CreditPrenter(this);
        creditPrenter.LoadData();
        return view;
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        mRecyclerView.setLayoutManager(layoutManager);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /** 提交页面 审核*/
                NewAuthApi mServiceApi = ServiceFactory.createNewRetrofitService(NewAuthApi.class, getActivity());
                // When no service is returned, the click does nothing.
                if (mServiceApi != null) {
                    // The request carries the user's mobile number in encrypted form, and the
                    // response is handled on the main thread, where the toast has to run.
                    mServiceApi.submitAudit(new AuthData(GlobalConfig.getUser().mobile).encrypt())
                            .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseSubscriber<BaseRespData>() {

                                @Override
                                public void onNext(BaseRespData rspData) {
                                    // Only a successful submission is reported to
                                    // submitAnalysisInfo; the server message is shown in either
                                    // case.
                                    if (rspData.success) {
                                        DeviceUtils.submitAnalysisInfo(getActivity(), "4");

                                    }
                                    ToastUtil.show(rspData.msg);

                                }
                            });
                }
            }
        });

    }

    @Override
    public Context mContext() {
        return getActivity();
    }

    @Override
    public void showProgress() {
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
    public void showInfo(String message) {
        ToastUtils.showLongToast(mContext(),message);
    }

    /**
     * The server list is kept only to look up statuses. The rows come from AuthItemConfig.EXTRA_ITEMS,
     * so the row count is the size of that list, whatever the server returned.
     */
    @Override
    public void setData(final List<AuthItemData> list) {
        this.list=list;
        // convert reads the list passed into setData, and the row count is the size of
        // EXTRA_ITEMS.
        adapter = new CommonAdapter<AuthItemConfig>(mContext(), R.layout.item_quota, AuthItemConfig.EXTRA_ITEMS) {
            @Override
            protected void convert(final ViewHolder holder, final AuthItemConfig config, final int position) {

                // Each row scans the whole server list for an entry with the same itemid. When the
                // list is empty, only the icon and name are set.
                if(list.size()>0){
                    for (int i=0;i<list.size();i++){
                        if(config.itemid.equals(list.get(i).itemid)){
                            // Status 3 is checked first, so the higher of the server value and the
                            // config value wins: a server status of 1 with a config status of 3
                            // shows the 3 label. If no entry matches, or neither value is 1 to 3,
                            // the status text is left as the view already had it.
                            if(list.get(i).rzstatus == 3 || config.rzstatus == 3 ){
                                holder.setText(R.id.tv_rzstatus, "完成");
                                holder.setTextColor(R.id.tv_rzstatus,getResources().getColor(R.color.tab1));
                            }else if(list.get(i).rzstatus == 2 || config.rzstatus == 2 ){
                                holder.setText(R.id.tv_rzstatus, "认证中");
                            }else if(list.get(i).rzstatus == 1 || config.rzstatus == 1 ){
                                holder.setText(R.id.tv_rzstatus, "未认证");
                            }
                        }

                    }
                }
                holder.setImageResource(R.id.iv_icon, config.thumb);
                holder.setText(R.id.tv_item_name, config.name);
                // Every bind fades the row in from 20% to full opacity over 500 ms, including a
                // rebind after notifyItemChanged.
                AlphaAnimation alphaAnimation = new AlphaAnimation(0.2f, 1.0f);
                alphaAnimation.setDuration(500);
                holder.itemView.startAnimation(alphaAnimation);
                holder.setOnClickListener(R.id.rl_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = null;
                        // Items 22, 23 and 24 each open the item's url in WebViewActivity.
                        if(Integer.parseInt(config.itemid)==22 ){
                            intent = new Intent(getActivity(), WebViewActivity.class);
                            intent.putExtra("WEBVIEW_URL", config.url);
                        }else if(Integer.parseInt(config.itemid)==23){
                            intent = new Intent(getActivity(), WebViewActivity.class);
                            intent.putExtra("WEBVIEW_URL", config.url);

                        }else if(Integer.parseInt(config.itemid)==24 ){
                            intent = new Intent(getActivity(), WebViewActivity.class);
                            intent.putExtra("WEBVIEW_URL", config.url);
                        }
                        // The row position is offset by 10000 in the request code so that
                        // onActivityResult can recover it; row 2 gives 10002. getAdapterPosition
                        // is read when the click happens, not when the row is bound.
                        startActivityForResult(intent, holder.getAdapterPosition() + 10000);

                    }
                });
            }
        };

        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // This runs for any result code, so returning from the page always triggers a refresh;
        // request code 10002 maps back to row 2.
        getSingleItemData(requestCode-10000);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Fetches the status of one item again, writes it into the shared EXTRA_ITEMS entry so later binds
     * see it, and redraws only that row.
     */
    private void getSingleItemData(final int position) {
        // The signing check starts first, but it runs independently of the status request, and
        // neither waits for the other.
        signingAuth();
        NewAuthApi mServiceApi = ServiceFactory.createNewRetrofitService(NewAuthApi.class, getActivity());
        // position indexes EXTRA_ITEMS, the same list the adapter shows, so the row and the config
        // entry match.
        String itemid = AuthItemConfig.EXTRA_ITEMS.get(position).itemid;
        if (mServiceApi != null) {
            mServiceApi.getSingleStatus(new SingleItemReqData(itemid, GlobalConfig.getUser().mobile,type).encrypt())
                    .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<ListResponseData<AuthItemData>>() {

                        @Override
                        public void onNext(ListResponseData<AuthItemData> listResponseData) {
                            if (!listResponseData.success) {
                                ToastUtil.show(listResponseData.msg);
                            } else {
                                // Only the first entry of the response is used. Writing the value
                                // into the config entry, not into list, is what makes it appear,
                                // because convert checks config.rzstatus alongside the old server
                                // status.
                                AuthItemConfig.EXTRA_ITEMS.get(position).rzstatus = listResponseData.data.get(0).rzstatus;
                                Logger.t("get的值").d(AuthItemConfig.BASIC_ITEMS.get(position).name);
                                // Rebinds only this row, which runs convert again with the updated
                                // config.
                                adapter.notifyItemChanged(position);
                            }
                        }
                    });
        }
    }
    private void signingAuth() {
        NewAuthApi mServiceApi = ServiceFactory.createNewRetrofitService(NewAuthApi.class, getActivity());
        if (mServiceApi!=null){
            mServiceApi.getsiging(new AuthData(GlobalConfig.getUser().mobile).encrypt())
                    .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<ResponseData<Contract>>() {

                        @Override
                        public void onNext(ResponseData<Contract> dataResponseData) {
                            if (!dataResponseData.success) {
                                ToastUtil.show(dataResponseData.msg);
                            } else {
                                // Status 1 opens the returned url in a web page, and any value
                                // other than 1 or 2 is ignored as well.
                                if (dataResponseData.data.status == 2) {
                                    // status 2: nothing to open
                                } else if (dataResponseData.data.status == 1) {
                                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                                    intent.putExtra("WEBVIEW_URL", dataResponseData.data.url);
                                    startActivity(intent);

                                }
                            }
                        }
                    });
        }
    }





}
