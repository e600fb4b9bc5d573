package com.ralvavio.hzf.views.activity.bill;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.orhanobut.logger.Logger;
import com.ralvavio.hzf.R;
import com.ralvavio.hzf.api.common.Constant;
import com.ralvavio.hzf.api.common.GlobalConfig;
import com.ralvavio.hzf.api.http.OrderApi;
import com.ralvavio.hzf.api.request.OrderListData;
import com.ralvavio.hzf.api.response.Order;
import com.ralvavio.hzf.api.services.ServiceFactory;
import com.ralvavio.hzf.utils.DividerItemDecoration;
import com.ralvavio.hzf.widgit.RecyclerOnScrollListener;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The user's order list, fetched ten per page, with pull to refresh and load-more on scroll.
 */
public class OrderTab1 extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Page numbers start at 1. onResume and onRefresh reset it to 1 and OrderTab1ScrollListener
     * increments it before each fetch.
     */
    int page = Constant.PAGE_INDEX;
    private RecyclerView mRecyclerview;
    List<Order> list = new ArrayList<>();
    RecyclerOnScrollListener recyclerOnScrollListener;
    boolean refreshEnabled = false; // 首次数据返回后才允许下拉刷新
    boolean canLoadMore = true; // 是否还能加载更多

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_ordertab1, container, false);
        swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.ordertab1_swipe);
        mRecyclerview = (RecyclerView) v.findViewById(R.id.order_recycle);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.setItemAnimator(new DefaultItemAnimator());
        mRecyclerview.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        mRecyclerview.setLayoutManager(layoutManager);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.green), getResources().getColor(R.color.purple), getResources().getColor(R.color.blue), getResources().getColor(R.color.orange));
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerOnScrollListener = new OrderTab1ScrollListener(this,layoutManager);
        mRecyclerview.addOnScrollListener(recyclerOnScrollListener);
        return v;
    }

    /**
     * Requests the current page with a page size of 10. It sends nothing once canLoadMore is false.
     */
    final void getdata() {
        if (canLoadMore) {
            OrderListData data = new OrderListData(GlobalConfig.getUser().mobile, page, Constant.PAGE_SIZE, 0);


            Logger.t("date的值" + "tab1").d(data.toString());
            OrderApi api = ServiceFactory.createNewRetrofitService(OrderApi.class, getActivity());
            if (api != null) {
                api.getOrderLists(data.encrypt())
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new OrderListSubscriber(this));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the detail screen reloads the list from page 1,
        // which replaces it, and a request is always sent.
        page = Constant.PAGE_INDEX;
        canLoadMore = true;
        getdata();
        // Posted so the spinner is set once the view is attached. It is cleared when the list
        // response arrives.
        swipeRefreshLayout.post(new RefreshRunnable(this));
    }

    /**
     * Builds a new adapter over the whole list for page 1. Later pages only grow the same list,
     * so the adapter already set is notified and the scroll position kept. The click listener
     * indexes the same list, so list and rows stay in step.
     */
    public void SetData(List<Order> list) {
        if (page > 1) {
            mRecyclerview.getAdapter().notifyDataSetChanged();
            return;
        }
        OrderListAdapter adapter = new OrderListAdapter(this, getActivity(), R.layout.item_accountlist, list);
        adapter.setOnItemClickListener(new OrderItemClickListener(this,list));
        EmptyWrapper wrapper = new EmptyWrapper<>(adapter);
        wrapper.setEmptyView(R.layout.activity_null);
        mRecyclerview.setAdapter(wrapper);
    }


    @Override
    public void onRefresh() {
        // Ignored until the first response has arrived. After that it restarts from page 1 and
        // re-enables loading more.
        if (refreshEnabled) {
            swipeRefreshLayout.setRefreshing(true);
            page = Constant.PAGE_INDEX;
            canLoadMore = true;
            getdata();
        }
    }
}
