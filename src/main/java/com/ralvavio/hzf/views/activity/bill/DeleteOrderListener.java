/*
 * Sends a delete request for the detail screen's orderId and the logged-in user's mobile,
 * encrypted by OrderDetailData. The call runs on a new thread and its result arrives on the main
 * thread, where DeleteOrderCallback handles replies.
 */
package com.ralvavio.hzf.views.activity.bill;

import android.view.View;

import com.ralvavio.hzf.api.common.GlobalConfig;
import com.ralvavio.hzf.api.http.OrderApi;
import com.ralvavio.hzf.api.request.OrderDetailData;
import com.ralvavio.hzf.api.services.ServiceFactory;
import com.ralvavio.hzf.utils.ToastUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class DeleteOrderListener implements View.OnClickListener {

    final OrderDetailActivity activity;

    DeleteOrderListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        OrderDetailData data = new OrderDetailData(activity.orderId, GlobalConfig.getUser().mobile);
        OrderApi api = ServiceFactory.createNewRetrofitService(OrderApi.class, activity.mActivity);
        // When the service factory returns null, the click sends nothing and shows no message.
        if (api != null) {
            api.delOrder(data.encrypt())
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DeleteOrderCallback(this), new rx.functions.Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Every error, of any kind, shows this same network message and leaves
                            // the screen open.
                            ToastUtil.show("请检查你的网络连接");
                        }
                    });
        }
    }
}
