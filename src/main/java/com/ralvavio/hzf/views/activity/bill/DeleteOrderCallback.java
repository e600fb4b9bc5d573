/*
 * Handles the reply to the delete request sent by DeleteOrderListener. The reply's message is
 * toasted whether it succeeded or not, and only on success is the detail activity finished.
 */
package com.ralvavio.hzf.views.activity.bill;

import com.ralvavio.hzf.api.services.BaseRespData;
import com.ralvavio.hzf.utils.ToastUtil;

import rx.functions.Action1;

class DeleteOrderCallback implements Action1<BaseRespData> {

    final DeleteOrderListener listener;

    DeleteOrderCallback(DeleteOrderListener listener) {
        this.listener = listener;
    }

    @Override
    public void call(BaseRespData baseRespData) {
        if (!baseRespData.success) {
            ToastUtil.show(baseRespData.msg);
        } else {
            ToastUtil.show(baseRespData.msg);
            listener.activity.finish();
        }
    }
}
