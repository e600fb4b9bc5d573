/*
 * Shows the current user's referral records as a paged list with pull-to-refresh and load-more,
 * and offers a share button and a withdrawal button. onCreate wires the views and posts the first
 * load. getData is the one request path used by the first load, by pull-to-refresh and by scroll
 * paging, and those paths share pageIndex, hasMoreData and the request counter. A first-page reply
 * builds a fresh adapter over datas through SetData, while each later page appends to datas and
 * notifies the adapter already set. Sharing and withdrawal are separate one-shot actions that
 * touch none of the list state.
 */
package com.ralvavio.hzf.views.activity.commisson;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.ralvavio.hzf.R;
import com.ralvavio.hzf.api.common.Constant;
import com.ralvavio.hzf.api.common.GlobalConfig;
import com.ralvavio.hzf.api.http.OtherApi;
import com.ralvavio.hzf.api.request.AuthData;
import com.ralvavio.hzf.api.request.MessData;
import com.ralvavio.hzf.api.response.Recommand;
import com.ralvavio.hzf.api.services.BaseRespData;
import com.ralvavio.hzf.api.services.ListResponseData;
import com.ralvavio.hzf.api.services.ServiceFactory;
import com.ralvavio.hzf.base.BaseActivity;
import com.ralvavio.hzf.utils.ToastUtil;
import com.ralvavio.hzf.widgit.RecyclerOnScrollListener;
import com.ralvavio.hzf.widgit.SimpleDividerItemDecoration;
import com.ralvavio.hzf.widgit.TitleBar;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Registered as the swipe layout's refresh listener in onCreate, so the pull gesture calls
 * onRefresh.
 */
public class RecommandListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @Bind(R.id.rv_products)
    RecyclerView recyclerView;

    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;//下拉刷新控件

    @Bind(R.id.but_share)
    Button but_share;

    @Bind(R.id.but_reflect)
    Button buttonWithdraw;

    /**
     * Holds every page loaded since the last refresh; the adapter is built over this list on the
     * first page and notified of later pages.
     */
    List<Recommand> datas = new ArrayList<>();
    // the newest request; a reply to an older one (a page overtaken by a refresh) is dropped
    int request;
    /**
     * Kept as a field so getData's subscriber can clear its loading flag when a reply or an error
     * arrives.
     */
    RecyclerOnScrollListener recyclerOnScrollListener;
    /**
     * The page that the next getData call asks for; it advances only after a successful reply, so
     * a failed page is requested again on the next trigger.
     */
    int pageIndex = Constant.PAGE_INDEX;//从第几页开始获取数据，默认为1
    /**
     * Set to false once a page comes back short; only onRefresh sets it true again, and onLoadMore
     * checks it before fetching.
     */
    boolean hasMoreData = true;//是否还有更多数据，默认为true


    @Override
    protected int getLayoutId() {
        return R.layout.activity_recommand_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar.setTitle("推广记录");
        // The same layout manager is handed to the scroll listener below.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(this, false));
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.theme_color), getResources().getColor(R.color.purple), getResources().getColor(R.color.blue), getResources().getColor(R.color.orange));

        // The title bar's text action opens ShareHelpActivity.
        titleBar.addAction(new TitleBar.TextAction("帮助") {
            @Override
            public void performAction(View view) {
                Intent intent = new Intent(RecommandListActivity.this, ShareHelpActivity.class);
                startActivity(intent);
            }
        });

        //推广
        but_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initShare();
            }
        });

        //提现
        buttonWithdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                applyWithdraw();
            }
        });

        // The page fetched comes from pageIndex inside getData, not from the currentPage argument.
        recyclerOnScrollListener = new RecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                if (hasMoreData) {
                    // Cleared again by the reply for the current page, whether or not it
                    // succeeded, and in onError.
                    recyclerOnScrollListener.setRefreshing(true);
                    getData();
                }
            }
        };
        recyclerView.addOnScrollListener(recyclerOnScrollListener);

        // Posting defers the first load until onCreate has returned, so it runs from the layout's
        // message queue.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                getData();
            }
        });
    }

    /**
     * 申请提现
     */
    final void applyWithdraw() {
        // When no service is returned, nothing is sent and no message appears; otherwise the
        // encrypted mobile number is sent, the server's msg is shown, and a transport error shows
        // the network message.
        OtherApi service = ServiceFactory.createNewRetrofitService(OtherApi.class, mActivity);
        if (service != null) {
            service.getpromote(new AuthData(GlobalConfig.getUser().mobile).encrypt())
                    .subscribeOn(Schedulers.newThread()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new rx.functions.Action1<BaseRespData>() {
                        @Override
                        public void call(BaseRespData data) {
                            if (data.success) {
                                ToastUtil.show(data.msg);
                            } else {
                                ToastUtil.show(data.msg);
                            }
                        }
                    }, new rx.functions.Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            ToastUtil.show("请检查你的网络连接");
                        }
                    });
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Resetting the paging state makes the next reply count as a first page, which replaces
        // datas instead of appending to it; the counter in getData then discards any load-more
        // reply still in flight.
        pageIndex = Constant.PAGE_INDEX;
        hasMoreData = true;
        getData();
    }

    final void getData() {
        // With no service, the spinner is not started and request is not advanced.
        OtherApi service = ServiceFactory.createNewRetrofitService(OtherApi.class, mActivity);
        if (service != null) {
            swipeRefreshLayout.setRefreshing(true);
            // Example: the first load sends 1, and a load-more sends 2; if a refresh then sends 3
            // before reply 2 arrives, reply 2 sees request equal to 3 and returns.
            final int sent = ++request;
            service.getRecommandList(new MessData(GlobalConfig.getUser().mobile, pageIndex, Constant.PAGE_SIZE).encrypt())
                    .subscribeOn(Schedulers.newThread()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ListResponseData<Recommand>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable throwable) {
                            // Errors skip the request check and leave pageIndex and hasMoreData
                            // unchanged, so the same page is retried later.
                            recyclerOnScrollListener.setRefreshing(false);
                            swipeRefreshLayout.setRefreshing(false);
                            ToastUtil.show("请检查你的网络连接");
                        }

                        @Override
                        public void onNext(ListResponseData<Recommand> listResponseData) {
                            // A reply to an older request (a load-more overtaken by a refresh)
                            // is dropped.
                            if (sent != request) return;
                            recyclerOnScrollListener.setRefreshing(false);
                            // A rejected reply shows the server's message and leaves pageIndex as
                            // it was.
                            if (!listResponseData.success) {
                                ToastUtil.show(listResponseData.msg);
                                swipeRefreshLayout.setRefreshing(false);
                            } else {
                                // Example: after a refresh, pageIndex equals PAGE_INDEX, so this
                                // reply replaces datas and moves pageIndex to PAGE_INDEX plus one.
                                if (pageIndex == Constant.PAGE_INDEX) {//第一次获取数据
                                    datas.clear();
                                    datas.addAll(listResponseData.data);
                                    pageIndex++;
                                    // A short page ends paging; for example, 7 items against a
                                    // page size of 10 means there is nothing after this page.
                                    if (listResponseData.data.size() < Constant.PAGE_SIZE) {//获取数据的个数小于分页个数
                                        hasMoreData = false;
                                    }
                                    SetData(datas);
                                } else {//继续添加数据
                                    datas.addAll(listResponseData.data);
                                    pageIndex++;
                                    if (listResponseData.data.size() < Constant.PAGE_SIZE) {//获取数据的个数小于分页个数
                                        hasMoreData = false;
                                    }
                                    // This branch is reached only after a first-page reply has run
                                    // SetData, because pageIndex moves past PAGE_INDEX only in the
                                    // branches above. The wrapper set there is built over this
                                    // same datas list, so a notify is enough to show the appended
                                    // rows.
                                    recyclerView.getAdapter().notifyDataSetChanged();
                                }

                                swipeRefreshLayout.setRefreshing(false);
                            }
                        }
                    });
        }
    }

    /**
     * 设置列表项的内容
     */
    final void SetData(List<Recommand> datas) {
        // A new adapter is built on every first-page reply, replacing whatever adapter the list
        // had before.
        CommonAdapter<Recommand> adapter = new CommonAdapter<Recommand>(mActivity, R.layout.item_list_recommand, datas) {
            @Override
            protected void convert(ViewHolder holder, Recommand item, int position) {
                holder.setText(R.id.tv_title, item.content);
                holder.setText(R.id.tv_name, "推荐我的人: " + item.fromname);
                // A status of 0 shows the unsettled label, and any other value shows the settled
                // label.
                holder.setText(R.id.tv_state, (item.status == 0) ? "未结算" : "已结算");
                holder.setText(R.id.tv_date, item.addtime);
            }
        };
        // The wrapper shows the empty layout in place of rows when datas has no items.
        EmptyWrapper wrapper = new EmptyWrapper<>(adapter);
        wrapper.setEmptyView(R.layout.activity_null);
        recyclerView.setAdapter(wrapper);
    }

    /**
     * 分享功能
     */
    final void initShare() {
        // The share panel offers these four targets; its text, image and link come from the app
        // config loaded into GlobalConfig.
        SHARE_MEDIA[] shareMedias = new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.SMS};
        new ShareAction(this).setDisplayList(shareMedias)
                .withTitle("好账付")
                .withText(GlobalConfig.getAppConfig().share_content)
                .withMedia(new UMImage(this, GlobalConfig.getAppConfig().share_pic))
                .withTargetUrl(GlobalConfig.getAppConfig().share_url).open();
    }
}
