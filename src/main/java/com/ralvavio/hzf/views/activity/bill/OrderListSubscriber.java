package com.ralvavio.hzf.views.activity.bill;

import com.ralvavio.hzf.api.common.Constant;
import com.ralvavio.hzf.api.response.Order;
import com.ralvavio.hzf.api.services.BaseSubscriber;
import com.ralvavio.hzf.api.services.ListResponseData;
import com.ralvavio.hzf.utils.ToastUtil;

class OrderListSubscriber extends BaseSubscriber<ListResponseData<Order>> {

    final OrderTab1 tab;
    final int page;

    OrderListSubscriber(OrderTab1 tab) {
        this.tab = tab;
        this.page = tab.page;
    }

    @Override
    public void onNext(ListResponseData<Order> orderListResponseData) {
        // A reply for a page that a resume or refresh has since reset is stale and dropped.
        if (page != tab.page) {
            return;
        }
        // Both spinners stop and refresh is unlocked on any current response, successful or not.
        tab.swipeRefreshLayout.setRefreshing(false);
        tab.recyclerOnScrollListener.setRefreshing(false);
        tab.refreshEnabled = true;
        if (orderListResponseData.success) {
            // An empty page stops further loading until the next refresh.
            if (orderListResponseData.data.size() == 0) {
                tab.canLoadMore = false;
            }
            // Page 1 replaces the list and later pages are appended. For example, page 2 with 10
            // orders grows 10 rows to 20.
            if (tab.page == Constant.PAGE_INDEX) {
                tab.list.clear();
            }
            tab.list.addAll(orderListResponseData.data);
            tab.SetData(tab.list);

        } else {
            ToastUtil.show(orderListResponseData.msg);
        }


    }
}
