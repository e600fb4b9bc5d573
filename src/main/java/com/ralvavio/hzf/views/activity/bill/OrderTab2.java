/*
 * Shows one tab of the signed-in user's orders as a paged list with pull-to-refresh. onResume()
 * and onRefresh() reset page and canLoadMore and call getdata(). Scrolling calls onLoadMore(),
 * which advances page and calls getdata() again. getdata() sends an encrypted OrderListData
 * request on a new thread and handles the reply on the main thread: a first-page reply replaces
 * the shared list, and later pages append to it. SetData() then either attaches a new adapter over
 * that list or notifies the one already attached, and tapping a row opens OrderDetailActivity.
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

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderTab2 extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private RecyclerView mRecyclerview;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Index of the page to request next. The scroll listener, onResume(), onRefresh(), the reply
     * handler and SetData() all read or write it on the main thread.
     */
    int page = Constant.PAGE_INDEX;
    /**
     * Holds every row received since the last first-page reply. The adapter is built over this
     * same instance, so for later pages appending to it and notifying is enough.
     */
    List<Order> list = new ArrayList<>();
    /**
     * Stays false until the first current reply arrives, so a pull before then does nothing.
     */
    boolean refreshEnabled = false;
    /**
     * Cleared when a successful reply has no rows. While false, getdata() sends nothing.
     */
    boolean canLoadMore = true;
    /**
     * Kept as a field so the reply handler can clear its setRefreshing flag.
     */
    RecyclerOnScrollListener recyclerOnScrollListener;

    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, ViewGroup container,
                      Bundle savedInstanceState) {
        // OrderTab3 uses the same fragment_ordertab1 layout and ids.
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
        // Pull gestures are handled by onRefresh() below.
        swipeRefreshLayout.setOnRefreshListener(this);
        // The listener is built over the same layoutManager the RecyclerView uses, and it calls
        // onLoadMore() when it decides to load more.
        recyclerOnScrollListener = new RecyclerOnScrollListener (layoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                // The page is advanced even when getdata() then sends nothing. For example, after
                // page 3 came back empty, one more scroll moves page to 4; with no reply to clear
                // loading, it stays at 4 until onRefresh() or onResume() resets it to 1.
                recyclerOnScrollListener.setRefreshing(true);
                page++;
                getdata();
            }
        };
        mRecyclerview.addOnScrollListener(recyclerOnScrollListener);
        return v;
    }

    /*
  方法添加数据
  */
    final void getdata()
    {
        // No request is sent once a page has come back empty (canLoadMore false). Only onRefresh() and
        // onResume() set it back to true.
        if (canLoadMore) {
            // The request names the user by mobile number and asks for PAGE_SIZE orders of the
            // current page. A user must already be set in GlobalConfig. The last argument is 1
            // here and 2 in OrderTab3, which is the only difference between the two tabs'
            // requests.
            OrderListData orderListData = new OrderListData(GlobalConfig.getUser().mobile, page, Constant.PAGE_SIZE, 1);
            Logger.t("date的值tab2").d(orderListData.toString());

            // If no service is created, nothing is sent, and a spinner that is already showing
            // stays on.
            OrderApi service = ServiceFactory.createNewRetrofitService(OrderApi.class, getActivity());
            if (service != null) {
                // The call runs on a new thread, and onNext is delivered on the main thread, where
                // the views and shared fields are changed.
                service.getOrderLists(orderListData.encrypt())
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<ListResponseData<Order>>() {
                            // This is set when the subscriber is constructed inside getdata(), so
                            // it holds the page this request was sent for. For example, say a
                            // page-3 request is pending when onResume() resets page to the first
                            // index. Its late reply still has requested 3, so it no longer matches
                            // page.
                            final int requested = page;

                            @Override
                            public void onNext(ListResponseData<Order> responseData) {
                                // A reply for a page that a resume or refresh has since reset is
                                // stale and dropped.
                                if (requested != page) {
                                    return;
                                }
                                // Both spinners are stopped before success is checked, so a failed
                                // current response also ends them.
                                swipeRefreshLayout.setRefreshing(false);
                                recyclerOnScrollListener.setRefreshing(false);
                                refreshEnabled = true;
                                if (responseData.success) {
                                    // An empty page still goes through addAll and SetData below.
                                    // On the first page this leaves the list empty, so the
                                    // wrapper's empty view appears.
                                    if (responseData.data.size() == 0) {
                                        canLoadMore = false;
                                    }
                                    // Clearing only on the first page means a refresh replaces the
                                    // list while load-more appends to it.
                                    if (page == Constant.PAGE_INDEX) {
                                        list.clear();
                                    }
                                    list.addAll(responseData.data);
                                    // SetData decides whether to rebuild or notify from the page
                                    // field, not from its argument.
                                    SetData(list);
                                } else {
                                    // A failed reply changes neither the list nor page, so a
                                    // load-more that fails leaves page advanced.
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

        // Turning the spinner on is posted to the view's queue instead of being done directly
        // inside onResume().
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
    }

    /**
     * Builds a new adapter over the shared list for page 1. Later pages only grow the same list,
     * so the adapter already set is notified and the scroll position kept.
     */
    public void SetData(final List<Order> list) {
        // getAdapter() returns the EmptyWrapper attached on the first page, and notifying it
        // rebinds the rows from the grown list.
        if (page > 1) {
            mRecyclerview.getAdapter().notifyDataSetChanged();
            return;
        }
        // Rows use item_accountlist. convert() builds each row's texts by joining the order's
        // fields with fixed labels and unit suffixes.
        CommonAdapter<Order> commonAdapter = new CommonAdapter<Order>(getActivity(), R.layout.item_accountlist, list) {
            @Override
            protected void convert(ViewHolder holder, Order order, int position) {
                holder.setText(R.id.tv_title, order.title)
                        .setText(R.id.tv_money, "金额: " + order.price+"元 ")
                        .setText(R.id.tv_first, "首付: " + order.first+"元 ")
                        .setText(R.id.tv_monpay, "月供: " + order.monpay+"元 x"+order.divide+"期")
                        .setText(R.id.tv_date, order.addtime);
                holder.setText(R.id.tv_state, order.status_desc);
                // Only codes 99, 1, -96, -99 and 0 get a colour. Any other status clears the colour
                // the holder may already have.
                if (order.status == 99) {
                    holder.setBackgroundColor(R.id.tv_state, Color.GREEN);
                } else if (order.status == 1) {
                    holder.setBackgroundColor(R.id.tv_state, Color.BLACK);
                } else if (order.status == -96) {
                    holder.setBackgroundColor(R.id.tv_state, OrderTab2.this.getResources().getColor(R.color.orange));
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
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent orderdetail = new Intent(getActivity(), OrderDetailActivity.class);
                // list here is the parameter, which is the same instance as the field. Rows
                // appended by later pages therefore resolve, with position used directly as the
                // index.
                orderdetail.putExtra(OrderDetailActivity.ORDER_ID, list.get(position).id);
                startActivity(orderdetail);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });


        // The wrapper shows the activity_null layout in place of rows when the list is empty.
        EmptyWrapper wrapper = new EmptyWrapper<>(commonAdapter);
        wrapper.setEmptyView(R.layout.activity_null);
        mRecyclerview.setAdapter(wrapper);

    }

    /**
     * 下拉刷新回调方法
     */
    @Override
    public void onRefresh() {
        // A pull restarts from the first page, and a late reply for an older page is then dropped
        // by the requested check.
        if (refreshEnabled) {
            swipeRefreshLayout.setRefreshing(true);
            page = Constant.PAGE_INDEX;
            canLoadMore = true;
            getdata();
        }
    }

}
