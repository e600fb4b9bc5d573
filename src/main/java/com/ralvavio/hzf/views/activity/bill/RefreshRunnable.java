/*
 * Turns on the tab's pull-to-refresh spinner. OrderTab1.onResume posts it to the refresh view.
 */
package com.ralvavio.hzf.views.activity.bill;

class RefreshRunnable implements Runnable {

    final OrderTab1 tab;

    RefreshRunnable(OrderTab1 tab) {
        this.tab = tab;
    }

    @Override
    public void run() {
        tab.swipeRefreshLayout.setRefreshing(true);
    }
}
