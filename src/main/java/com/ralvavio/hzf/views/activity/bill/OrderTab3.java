/*
 * Lists the signed-in user's orders for this tab with paging and pull-to-refresh. onResume() and
 * onRefresh() restart at the first page, and the scroll listener's onLoadMore() steps page
 * forward; each path calls getdata(). getdata() posts a request carrying 2 as its last argument
 * and handles the reply on the main thread, replacing or appending to the shared list. SetData()
 * then rebuilds and attaches the adapter and its EmptyWrapper for the first page, or only notifies
 * for later pages. Tapping a row opens OrderDetailActivity for that order's id.
 */
package com.ralvavio.hzf.views.activity.bill;

import android.content.Intent;
import android.graphics.Color;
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
import com.ralvavio.hzf.api.services.BaseSubscriber;
import com.ralvavio.hzf.api.services.ListResponseData;
import com.ralvavio.hzf.api.services.ServiceFactory;
import com.ralvavio.hzf.utils.DividerItemDecoration;
import com.ralvavio.hzf.utils.ToastUtil;
import com.ralvavio.hzf.widgit.RecyclerOnScrollListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import java.util.ArrayList;
import java.util.List;

import rx.schedulers.Schedulers;

public class OrderTab3 extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private RecyclerView mRecyclerview;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Read by SetData and the reply handler, and written by onLoadMore, onResume and onRefresh,
     * all on the main thread.
     */
    int page = Constant.PAGE_INDEX;
    /**
     * The one list that the adapter wraps. Later pages grow it in place.
     */
    List<Order> list = new ArrayList<>();
    /**
     * Set by the first current reply.
     */
    boolean refreshEnabled = false;
    /**
     * Set false by an empty successful page, and set back to true only by a reset to the first
     * page.
     */
    boolean canLoadMore = true;
    RecyclerOnScrollListener recyclerOnScrollListener;
    /**
     * These hold the adapter and wrapper built by the most recent first-page SetData(). Each first
     * page replaces both.
     */
    private CommonAdapter<Order> commonAdapter;
    private EmptyWrapper wrapper;


    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, ViewGroup container,
                      Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_ordertab1, container, false);
        swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.ordertab1_swipe);
        mRecyclerview = (RecyclerView) v.findViewById(R.id.order_recycle);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.setItemAnimator(new DefaultItemAnimator());
        mRecyclerview.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        mRecyclerview.setLayoutManager(layoutManager);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.green), getResources().getColor(R.color.purple),
                getResources().getColor(R.color.blue), getResources().getColor(R.color.orange));
        // Pulls call onRefresh().
        swipeRefreshLayout.setOnRefreshListener(this);
        // Built over the RecyclerView's own layoutManager, and it calls onLoadMore() when it
        // decides more rows are wanted.
        recyclerOnScrollListener = new RecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                // The page increments before the call, even when canLoadMore is false and no request
                // follows. onRefresh() and onResume() bring it back to 1.
                recyclerOnScrollListener.setRefreshing(true);
                page++;
                getdata();
            }
        };
        mRecyclerview.addOnScrollListener(recyclerOnScrollListener);
        return v;
    }

    final void getdata() {
        // Once an empty page sets canLoadMore false, every call is a no-op until onRefresh() or
        // onResume() re-enables loading.
        if (canLoadMore) {
            // The last argument, 2, is the only value in this request that differs from
            // OrderTab2's. GlobalConfig must hold a user when this runs.
            OrderListData orderListData = new OrderListData(GlobalConfig.getUser().mobile, page, Constant.PAGE_SIZE, 2);
            Logger.t("date的值tab3").d(orderListData.toString());
            // If no service is created, nothing is sent and any spinner already showing stays on.
            OrderApi service = ServiceFactory.createNewRetrofitService(OrderApi.class, getActivity());
            if (service != null) {
                // The network call runs on a new thread, and the reply is delivered on the main
                // thread.
                service.getOrderLists(orderListData.encrypt())
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<ListResponseData<Order>>() {
                            // This is captured when getdata() builds the subscriber, so it records
                            // the page the request asked for. For example, after a pull resets
                            // page while page 4 is loading, the page-4 reply fails the check
                            // below.
                            final int requested = page;

                            @Override
                            public void onNext(ListResponseData<Order> responseData) {
                                // A reply for a page that a resume or refresh has since reset is
                                // stale and dropped.
                                if (requested != page) {
                                    return;
                                }
                                // Spinners are cleared on every current response, successful or
                                // not, before the data is looked at.
                                swipeRefreshLayout.setRefreshing(false);
                                recyclerOnScrollListener.setRefreshing(false);
                                // Setting refreshEnabled here is what lets onRefresh() act.
                                refreshEnabled = true;
                                if (responseData.success) {
                                    // With no rows, the list still goes through clearing and
                                    // SetData. An empty first page therefore shows the empty view.
                                    if (responseData.data.size() == 0) {
                                        canLoadMore = false;
                                    }
                                    // Only a first-page reply clears the list; any later page is
                                    // appended after the rows already there.
                                    if (page == Constant.PAGE_INDEX) {
                                        list.clear();
                                    }
                                    list.addAll(responseData.data);
                                    // The list passed in is the field itself, and SetData decides
                                    // between rebuilding and notifying from page.
                                    SetData(list);
                                } else {
                                    // On failure, the list and page are left as they are, so a
                                    // failed load-more keeps page advanced.
                                    ToastUtil.show(responseData.msg+"111");
                                }
                            }
                        });
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads the list from page 1, which replaces it, so a request is always
        // sent.
        page = Constant.PAGE_INDEX;
        canLoadMore = true;
        getdata();

        // The spinner is turned on through post(), so it runs from the view's queue rather than
        // inside onResume().
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });

    }

    /**
     * The adapter and its wrapper are rebuilt and re-attached for page 1. Later pages only grow
     * the same list, so the adapter already set is notified and the scroll position kept.
     */
    public void SetData(final List<Order> list) {
        // For pages after the first, the wrapper already attached is notified, and it rebinds rows
        // from the list that has grown in place.
        if (page > 1) {
            mRecyclerview.getAdapter().notifyDataSetChanged();
            return;
        }
        // Each row is filled from item_accountlist by joining the order's fields with fixed labels
        // and unit suffixes.
        commonAdapter = new CommonAdapter<Order>(getActivity(), R.layout.item_accountlist, list) {
            @Override
            protected void convert(ViewHolder holder, Order order, int position) {
                holder.setText(R.id.tv_title, order.title)
                        .setText(R.id.tv_money, "金额: " + order.price+"元 ")
                        .setText(R.id.tv_first, "首付: " + order.first+"元 ")
                        .setText(R.id.tv_monpay, "月供: " + order.monpay+"元 x"+order.divide+"期")
                        .setText(R.id.tv_date, order.addtime);
                holder.setText(R.id.tv_state, order.status_desc);
                // Status codes without a branch here clear the holder's current colour.
                if (order.status == 99) {
                    holder.setBackgroundColor(R.id.tv_state, Color.GREEN);
                } else if (order.status == 1) {
                    holder.setBackgroundColor(R.id.tv_state, Color.BLACK);
                } else if (order.status == -96) {
                    holder.setBackgroundColor(R.id.tv_state, OrderTab3.this.getResources().getColor(R.color.orange));
                }
                else if (order.status == -99) {
                    holder.setBackgroundColor(R.id.tv_state, Color.RED);
                }
                else if (order.status == 0) {
                    holder.setBackgroundColor(R.id.tv_state, Color.BLUE);
                } else {
                    holder.setBackgroundColor(R.id.tv_state, Color.TRANSPARENT);
                }
            }
        };
        // When the list is empty, the wrapper shows activity_null instead of rows.
        wrapper = new EmptyWrapper<>(commonAdapter);
        wrapper.setEmptyView(R.layout.activity_null);
        // Each first page attaches a new wrapper, replacing the one from the previous first page.
        mRecyclerview.setAdapter(wrapper);
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent orderdetail = new Intent(getActivity(), OrderDetailActivity.class);
                // position indexes the shared list directly, so rows added by later pages open
                // their own orders.
                orderdetail.putExtra(OrderDetailActivity.ORDER_ID, list.get(position).id);
                startActivity(orderdetail);
            }
            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Long presses are not consumed.
                return false;
            }
        });

    }


    /**
     * 下拉刷新回调方法
     */
    @Override
    public void onRefresh() {
        // Ignored until the first response has set refreshEnabled.
        if (refreshEnabled) {
            swipeRefreshLayout.setRefreshing(true);
            // Page and canLoadMore are reset before getdata(), so the new request records the
            // first page and a late reply for an older page no longer matches.
            page = Constant.PAGE_INDEX;
            canLoadMore = true;
            getdata();
        }
    }
}
