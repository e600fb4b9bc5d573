/*
 * Shows the stored user's messages as a paged list with pull-to-refresh and load-more. onCreate
 * sends the first request, onRefresh resets paging before requesting again, and the scroll
 * listener requests the next page while hasMoreData holds. getListData shares pageIndex,
 * hasMoreData, datas and request with its reply handler. The first page replaces datas and
 * installs a new adapter through setdata, while later pages append to datas and notify that
 * adapter.
 */
package com.ralvavio.hzf.views.activity.message;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.blankj.utilcode.utils.ToastUtils;
import com.ralvavio.hzf.R;
import com.ralvavio.hzf.api.common.Constant;
import com.ralvavio.hzf.api.common.GlobalConfig;
import com.ralvavio.hzf.api.http.OtherApi;
import com.ralvavio.hzf.api.request.MessData;
import com.ralvavio.hzf.api.services.BaseSubscriber;
import com.ralvavio.hzf.api.services.ListResponseData;
import com.ralvavio.hzf.api.services.ServiceFactory;
import com.ralvavio.hzf.base.BaseActivity;
import com.ralvavio.hzf.model.Message;
import com.ralvavio.hzf.widgit.RecyclerOnScrollListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import java.util.ArrayList;
import java.util.List;

import rx.schedulers.Schedulers;

public class MessageActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @Bind(R.id.rv_progress)
    RecyclerView recyclerView;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Kept in a field because the reply handlers also clear its loading flag.
     */
    RecyclerOnScrollListener recyclerOnScrollListener;

    /**
     * The single list handed to the adapter; later pages are appended to it, so a notify is enough
     * to show them.
     */
    List<Message> datas = new ArrayList<>();
    // the newest request; a reply to an older one (a page overtaken by a refresh) is dropped
    int request;
    /**
     * The page the next request asks for; it moves up by one after each successful reply.
     */
    int pageIndex = Constant.PAGE_INDEX;
    boolean hasMoreData = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_progress_query;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar.setTitle("消息列表");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerOnScrollListener = new RecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                // Load-more asks again only while hasMoreData is true; currentPage is ignored and
                // pageIndex decides which page is requested.
                if (hasMoreData) {
                    recyclerOnScrollListener.setRefreshing(true);
                    getListData();
                }
            }
        };
        recyclerView.addOnScrollListener(recyclerOnScrollListener);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.theme_color), getResources().getColor(R.color.purple), getResources().getColor(R.color.blue), getResources().getColor(R.color.orange));
        // Posted to the view's queue, so the spinner is switched on after onCreate returns.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
        getListData();
    }

    @Override
    public void onRefresh() {
        // Reset so that the reply is handled as the first page and replaces datas instead of
        // appending to it.
        pageIndex = Constant.PAGE_INDEX;
        hasMoreData = true;
        getListData();
    }

    /**
     * Builds a new adapter over the whole list; called for the first page only, later pages
     * notify the adapter already set.
     */
    public void setdata(final List<Message> list) {
        CommonAdapter<Message> commonAdapter = new CommonAdapter<Message>(mActivity, R.layout.item_progress, list) {
            @Override
            protected void convert(ViewHolder viewHolder, Message item, int position) {
                // Reads rows from list by position, which is the same list the adapter was built
                // over.
                viewHolder.setText(R.id.tv_message, list.get(position).content);
                viewHolder.setText(R.id.tv_time, list.get(position).addtime);
                // The upload button in the item layout is hidden on every row.
                viewHolder.setVisible(R.id.btn_upload, false);
            }
        };
        // EmptyWrapper shows activity_null in place of rows when the list is empty.
        EmptyWrapper wrapper = new EmptyWrapper<>(commonAdapter);
        wrapper.setEmptyView(R.layout.activity_null);
        recyclerView.setAdapter(wrapper);
    }

    final void getListData() {
        OtherApi otherApi = ServiceFactory.createNewRetrofitService(OtherApi.class, mActivity);
        if (otherApi != null) {
            // If GlobalConfig.getUser() returns null this line throws before any request is sent.
            MessData req = new MessData(GlobalConfig.getUser().mobile, pageIndex, Constant.PAGE_SIZE);
            // For example, load-more sends request 2, a refresh then sends 3, and when reply 2
            // arrives it is dropped because request is now 3.
            final int sent = ++request;
            otherApi.getMessage(req.encrypt()).subscribeOn(Schedulers.newThread()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<ListResponseData<Message>>() {
                @Override
                public void onNext(ListResponseData<Message> baseRespList) {
                    // A reply to an older request (a load-more overtaken by a refresh) is dropped.
                    if (sent != request) return;
                    // Both spinners are cleared, whichever one started the request.
                    recyclerOnScrollListener.setRefreshing(false);
                    swipeRefreshLayout.setRefreshing(false);
                    if (!baseRespList.success) {
                        ToastUtils.showLongToast(mActivity, baseRespList.msg);
                    } else {
                        if (pageIndex == Constant.PAGE_INDEX) {
                            datas.clear();
                            datas.addAll(baseRespList.data);
                            pageIndex += 1;
                            // A page with fewer rows than PAGE_SIZE is the last one, so load-more
                            // stops; only onRefresh sets hasMoreData back to true.
                            if (baseRespList.data.size() < Constant.PAGE_SIZE) {
                                hasMoreData = false;
                            }
                            // setdata wraps datas itself rather than a copy, so rows appended to
                            // datas later reach this adapter.
                            setdata(datas);
                        } else {
                            datas.addAll(baseRespList.data);
                            pageIndex += 1;
                            if (baseRespList.data.size() < Constant.PAGE_SIZE) {
                                hasMoreData = false;
                            }
                            // Notifies the adapter installed for the first page, which already
                            // holds datas with the new rows appended.
                            recyclerView.getAdapter().notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // An error leaves pageIndex and hasMoreData unchanged, so the next scroll or
                    // refresh asks for the same page again.
                    recyclerOnScrollListener.setRefreshing(false);
                    swipeRefreshLayout.setRefreshing(false);
                    ToastUtils.showLongToast(mActivity, "请检查你的网络连接");
                }
            });
        }
    }
}
