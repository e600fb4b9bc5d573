package com.ralvavio.hzf.views.activity.credit;

import android.content.DialogInterface;

class CreditActivity1$5$2 implements DialogInterface.OnClickListener {
   final CreditActivity1$5 subscriber;

   CreditActivity1$5$2(CreditActivity1$5 subscriber) {
      this.subscriber = subscriber;
   }

   /**
    * Cancel only dismisses; nothing is requested or recorded.
    */
   public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }
}
