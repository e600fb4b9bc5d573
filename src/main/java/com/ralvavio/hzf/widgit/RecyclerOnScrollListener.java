/*
 * Asks for the next page as a list scrolls near its end. After each scroll it reads the visible,
 * total and first-visible counts, and when not loading and the last loaded item is on screen, it
 * raises the page and calls onLoadMore. loading starts true, so no page is requested until the
 * caller calls setRefreshing(false).
 */
package com.ralvavio.hzf.widgit;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.ralvavio.hzf.api.common.Constant;

/**
 * 上拉加载更多滚动监听器
 */
public abstract class RecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    private LinearLayoutManager mLinearLayoutManager;

    int firstVisibleItem, visibleItemCount, totalItemCount;

    private boolean loading = true;//判断是否在拉取数据的过程中
    private int currentPage = Constant.PAGE_INDEX;//当前页数

    public RecyclerOnScrollListener(LinearLayoutManager linearLayoutManager) {
        this.mLinearLayoutManager = linearLayoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        visibleItemCount = recyclerView.getChildCount();
        totalItemCount = mLinearLayoutManager.getItemCount();
        firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();


        // Example: total 20, visible 6, first 14 gives 20 - 6 = 14 <= 14, so the page advances.
        // loading is not set here, so the caller must set it true or each further scroll event
        // requests again.
        if (!loading && (totalItemCount - visibleItemCount)<= firstVisibleItem) {
            currentPage++;
            onLoadMore(currentPage);
        }
    }

    public void setRefreshing(boolean flag) {
        loading = flag;
    }

    // 上拉加载更多抽象方法(具体实现由外部具体实例化对象实现)
    public abstract void onLoadMore(int currentPage);
}
