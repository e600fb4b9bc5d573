/*
 * Receives the order-detail reply on the main thread. A failed reply shows its message and closes
 * the activity. A successful one stores the data in mOrderDetail, hides relativeLayoutOrderDetail,
 * shows the scroll view and fills it through setData2View. Only onNext is overridden, so errors
 * follow BaseSubscriber's handling.
 */
package com.ralvavio.hzf.views.activity.bill;

import android.view.View;

import com.ralvavio.hzf.api.response.OrderDetail;
import com.ralvavio.hzf.api.services.BaseSubscriber;
import com.ralvavio.hzf.api.services.ResponseData;
import com.ralvavio.hzf.utils.ToastUtil;

class OrderDetailSubscriber extends BaseSubscriber<ResponseData<OrderDetail>> {
    final OrderDetailActivity activity;

    OrderDetailSubscriber(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(ResponseData<OrderDetail> orderDetailResponseData) {
        if (!orderDetailResponseData.success) {
            ToastUtil.show(orderDetailResponseData.msg);
            activity.finish();
        } else {
            activity.mOrderDetail = orderDetailResponseData.data;
            activity.relativeLayoutOrderDetail.setVisibility(View.GONE);
            activity.slvOrderDetail.setVisibility(View.VISIBLE);
            activity. setData2View(activity.mOrderDetail);
        }

    }
}
