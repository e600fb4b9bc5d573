package com.ralvavio.hzf.views.activity.bill;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralvavio.hzf.api.response.Order;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

/**
 * Opens OrderDetailActivity for a tapped row and passes that order's id under ORDER_ID. Long
 * clicks return false and are not consumed.
 */
class OrderItemClickListener implements MultiItemTypeAdapter.OnItemClickListener {

    final OrderTab1 tab;
    final List<Order> orders;
    /**
     * orders is the same list that OrderTab1 hands the adapter and that OrderListSubscriber keeps
     * appending to. Rows added by later pages therefore resolve to the right order.
     */
    OrderItemClickListener(OrderTab1 tab,List<Order> list) {
        this.tab = tab;
        this.orders = list;
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
        Intent intent = new Intent(tab.getActivity(), OrderDetailActivity.class);
        // position indexes the list handed to the adapter.
        Order order = orders.get(position);
        intent.putExtra(OrderDetailActivity.ORDER_ID, order.id);
        tab.startActivity(intent);
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
        return false;
    }
}
