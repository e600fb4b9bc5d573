/*
 * When RecyclerOnScrollListener calls onLoadMore, this marks the listener as refreshing,
 * increments the tab's page and fetches that page. The currentPage argument is not used.
 */
package com.ralvavio.hzf.views.activity.bill;

import android.support.v7.widget.LinearLayoutManager;

import com.ralvavio.hzf.widgit.RecyclerOnScrollListener;

class OrderTab1ScrollListener extends RecyclerOnScrollListener {

    final OrderTab1 tab;

    OrderTab1ScrollListener(OrderTab1 tab,LinearLayoutManager layoutManager) {
        super(layoutManager);
        this.tab = tab;
    }

    @Override
    public void onLoadMore(int currentPage) {
        tab.recyclerOnScrollListener.setRefreshing(true);
        tab.page++;
        tab.getdata();
    }
}
