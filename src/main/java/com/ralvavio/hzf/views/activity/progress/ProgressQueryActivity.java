/*
 * Shows paged progress records for the current user's mobile number, with pull-to-refresh and
 * load-more on scroll. onCreate wires both listeners and asks for the first page. Every fetch goes
 * through getListData, whose reply either replaces datas and installs a new adapter (first page)
 * or appends and notifies. The refresh, load-more and reply paths share pageIndex, hasMoreData and
 * datas, which is why onRefresh resets the first two before fetching.
 */
package com.ralvavio.hzf.views.activity.progress;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.ralvavio.hzf.R;
import com.ralvavio.hzf.api.common.Constant;
import com.ralvavio.hzf.api.common.GlobalConfig;
import com.ralvavio.hzf.api.http.AuthApi;
import com.ralvavio.hzf.api.request.ProgressData;
import com.ralvavio.hzf.api.response.Progress;
import com.ralvavio.hzf.api.services.BaseSubscriber;
import com.ralvavio.hzf.api.services.ListResponseData;
import com.ralvavio.hzf.api.services.ServiceFactory;
import com.ralvavio.hzf.base.BaseActivity;
import com.ralvavio.hzf.utils.ToastUtil;
import com.ralvavio.hzf.widgit.RecyclerOnScrollListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import java.util.ArrayList;
import java.util.List;

import rx.schedulers.Schedulers;

public class ProgressQueryActivity extends BaseActivity  implements SwipeRefreshLayout.OnRefreshListener {
    @Bind(R.id.rv_progress)
    RecyclerView recyclerView;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Next page to ask for. It goes up by one after each successful reply, so the comparison with
     * Constant.PAGE_INDEX in onNext tells a first page from a later one.
     */
    int pageIndex = Constant.PAGE_INDEX;
    List<Progress> datas = new ArrayList<Progress>();
    /**
     * Cleared once a page comes back shorter than Constant.PAGE_SIZE. While it is false, load-more
     * sends nothing, and only onRefresh sets it back.
     */
    boolean hasMoreData = true;
    RecyclerOnScrollListener recyclerOnScrollListener;
    // the newest request; a reply to an older one (a page overtaken by a refresh) is dropped
    int request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        titleBar.setTitle("进度查询");
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerOnScrollListener = new RecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                if (hasMoreData) {
                    recyclerOnScrollListener.setRefreshing(true);
                    getListData();
                }
            }
        };
        recyclerView.addOnScrollListener(recyclerOnScrollListener);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.theme_color), getResources().getColor(R.color.purple), getResources().getColor(R.color.blue), getResources().getColor(R.color.orange));
        // Posted rather than called directly, so the spinner is switched on once the layout has
        // been laid out; the first fetch below starts right away either way.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
        getListData();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_progress_query;
    }

    @Override
    public void onRefresh() {
        pageIndex = Constant.PAGE_INDEX;
        hasMoreData = true;
        getListData();
    }


    final void getListData() {
        final AuthApi authApi = ServiceFactory.createNewRetrofitService(AuthApi.class, mActivity);
        if (authApi == null) return;
        // Example: a load-more sends 3, then a refresh sends 4. When the reply for 3 arrives,
        // request is already 4, so that reply returns without touching the list.
        final int sent = ++request;
        authApi.progress(new ProgressData(pageIndex, GlobalConfig.getUser().mobile).encrypt())
                .subscribeOn(Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<ListResponseData<Progress>>() {
                    @Override
                    public void onNext(ListResponseData<Progress> rspData) {
                        if (sent != request) return;
                        // Both spinners stop even when the reply reports failure, so the user can
                        // pull or scroll again.
                        recyclerOnScrollListener.setRefreshing(false);
                        swipeRefreshLayout.setRefreshing(false);
                        if (!rspData.success) {
                            ToastUtil.show(rspData.msg);
                        } else {
                            if (pageIndex == Constant.PAGE_INDEX) {
                                datas.clear();
                                datas.addAll(rspData.data);
                                pageIndex++;
                                // A page of exactly PAGE_SIZE rows keeps the flag true, so one
                                // more request follows on scroll. If that request returns zero
                                // rows, the flag turns false there.
                                if (rspData.data.size() < Constant.PAGE_SIZE) {
                                    hasMoreData = false;
                                }
                                setData(datas);
                            } else {
                                datas.addAll(rspData.data);
                                pageIndex++;
                                if (rspData.data.size() < Constant.PAGE_SIZE) {
                                    hasMoreData = false;
                                }
                                // Later pages reuse the adapter made by setData and only notify
                                // it, so this path relies on that adapter reading this same datas
                                // list.
                                recyclerView.getAdapter().notifyDataSetChanged();
                            }
                        }
                    }
                });
    }

    final void setData(List<Progress> list) {


        // The wrapper shows the activity_null layout when the list has no rows, for example when
        // the first page comes back empty.
        EmptyWrapper<Progress> adapter = new EmptyWrapper<Progress>(new CommonAdapter<Progress>(mActivity, R.layout.item_progress, list) {
            @Override
            protected void convert(ViewHolder viewHolder, Progress item, int position) {
                // The upload button in the row layout is hidden for every row on this screen.
                viewHolder.setText(R.id.tv_time, item.addtime)
                        .setText(R.id.tv_message, item.bz)
                        .setVisible(R.id.btn_upload, false);

            }

        });
        adapter.setEmptyView(R.layout.activity_null);
        recyclerView.setAdapter(adapter);
    }
}
