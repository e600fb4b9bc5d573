/*
 * Click handler for the self-repayment button of OrderDetailActivity. It first reports an analysis
 * event through DeviceUtils. It then opens WebViewActivity on a payment page whose address ends
 * with the activity's orderId.
 */
package com.ralvavio.hzf.views.activity.bill;

import android.content.Intent;
import android.view.View;

import com.ralvavio.hzf.base.WebViewActivity;
import com.ralvavio.hzf.utils.DeviceUtils;

class BackSelfListener implements View.OnClickListener {

    final OrderDetailActivity activity;

    BackSelfListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 自主还款
        DeviceUtils.submitAnalysisInfo(activity, "5");
        Intent intent = new Intent(activity, WebViewActivity.class);
        // orderId is read when the button is clicked. It holds whatever onCreate copied from the
        // intent, and it stays empty if there was no ORDER_ID extra.
        intent.putExtra("WEBVIEW_URL", "https://www.billpay.example/api/paytrade/create_order/" + activity.orderId);
        activity.startActivity(intent);
    }
}
