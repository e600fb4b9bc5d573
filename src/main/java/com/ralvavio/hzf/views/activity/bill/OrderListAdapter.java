/*
 * Renders each Order of the tab's list into an item row. A row shows the title, the amounts with
 * their units, the monthly plan, the date, the status text and a status background. The tab is
 * kept only to read the orange color resource.
 */
package com.ralvavio.hzf.views.activity.bill;

import android.content.Context;
import android.graphics.Color;

import com.ralvavio.hzf.R;
import com.ralvavio.hzf.api.response.Order;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

class OrderListAdapter extends CommonAdapter<Order> {

    final OrderTab1 tab;

    OrderListAdapter(OrderTab1 tab, Context context, int layoutId, List<Order> datas) {
        super(context, layoutId, datas);
        this.tab = tab;
    }

    @Override
    protected void convert(ViewHolder holder, Order order, final int position) {
        // Example: price 3000, first 600, monpay 200 and divide 12 give "金额: 3000元 ", "首付: 600元 "
        // and "月供: 200元 x12期", each with a trailing space except the last.
        holder.setText(R.id.tv_title, order.title)
                .setText(R.id.tv_money, "金额: " + order.price + "元 ")
                .setText(R.id.tv_first, "首付: " + order.first + "元 ")
                .setText(R.id.tv_monpay, "月供: " + order.monpay + "元 x" + order.divide + "期")
                .setText(R.id.tv_date, order.addtime);
        holder.setText(R.id.tv_state, order.status_desc);
        // The status code picks a color for tv_state: 99 green, 1 black, -96 orange, -99 red, 0
        // blue. Other codes clear the color a recycled row may still have.
        if (order.status == 99) {
            holder.setBackgroundColor(R.id.tv_state, Color.GREEN);
        } else if (order.status == 1) {
            holder.setBackgroundColor(R.id.tv_state, Color.BLACK);
        } else if (order.status == -96) {
            // Only -96 reads a color resource through the tab, so the fragment must be attached
            // when such a row is bound.
            holder.setBackgroundColor(R.id.tv_state, tab.getResources().getColor(R.color.orange));
        } else if (order.status == -99) {
            holder.setBackgroundColor(R.id.tv_state, Color.RED);
        } else if (order.status == 0) {
            holder.setBackgroundColor(R.id.tv_state, Color.BLUE);
        } else {
            holder.setBackgroundColor(R.id.tv_state, Color.TRANSPARENT);
        }
    }
}
