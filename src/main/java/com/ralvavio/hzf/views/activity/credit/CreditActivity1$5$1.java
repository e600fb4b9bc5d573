package com.ralvavio.hzf.views.activity.credit;

import android.content.DialogInterface;
import android.content.Intent;

import com.ralvavio.hzf.views.activity.contract.ReadContactActivity;

class CreditActivity1$5$1 implements DialogInterface.OnClickListener {
   final CreditActivity1$5 subscriber;

   CreditActivity1$5$1(CreditActivity1$5 subscriber) {
      this.subscriber = subscriber;
   }

   /**
    * Confirming opens ReadContactActivity before dismissing, so the dialog closes only after
    * navigation has been started.
    */
   public void onClick(DialogInterface dialog, int which) {
      Intent intent = new Intent(this.subscriber.activity.getActivity(), ReadContactActivity.class);
      this.subscriber.activity.startActivity(intent);
      dialog.dismiss();
   }
}
