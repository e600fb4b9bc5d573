/*
 * Click handler for buttonDelay in OrderDetailActivity. It opens WebViewActivity with WEBVIEW_URL
 * set to a delay-payment page address followed by the activity's orderId, and makes no analysis
 * call.
 */
package com.ralvavio.hzf.views.activity.bill;

import android.content.Intent;
import android.view.View;

import com.ralvavio.hzf.base.WebViewActivity;

class DelayPayListener implements View.OnClickListener {

    final OrderDetailActivity activity;

    DelayPayListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 延期还款
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("WEBVIEW_URL", "https://www.billpay.example/api/paytrade/paytrade_delay/" + activity.orderId);
        activity.startActivity(intent);
    }
}
