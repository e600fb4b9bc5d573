package com.ralvavio.hzf.views.activity.credit;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ralvavio.hzf.api.common.GlobalConfig;

class CreditActivity1$2 implements View.OnClickListener {
   final CreditActivity1 activity;

   CreditActivity1$2(CreditActivity1 activity) {
      this.activity = activity;
   }

   public void onClick(View v) {
      // kf_phone is read at click time, not when the listener was attached. ACTION_CALL dials
      // directly and needs the CALL_PHONE permission.
      String phoneNumber = "tel:" + GlobalConfig.getAppConfig().kf_phone;
      Intent intent = new Intent("android.intent.action.CALL");
      intent.setData(Uri.parse(phoneNumber));
      this.activity.startActivity(intent);
   }
}
