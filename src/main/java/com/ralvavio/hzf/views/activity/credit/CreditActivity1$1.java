package com.ralvavio.hzf.views.activity.credit;

import android.view.View;

import com.ralvavio.hzf.api.common.GlobalConfig;
import com.ralvavio.hzf.api.http.NewAuthApi;
import com.ralvavio.hzf.api.request.AuthData;
import com.ralvavio.hzf.api.services.ServiceFactory;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class CreditActivity1$1 implements View.OnClickListener {
   final CreditActivity1 activity;

   CreditActivity1$1(CreditActivity1 activity) {
      this.activity = activity;
   }

   /**
    * The signing re-check and the audit submission are separate requests, so their results may
    * arrive in either order.
    */
   public void onClick(View v) {
      this.activity.signingAuth();
      NewAuthApi mApi = ServiceFactory.createNewRetrofitService(NewAuthApi.class, this.activity.getActivity());
      if(mApi != null) {
         mApi.submitAudit((new AuthData(GlobalConfig.getUser().mobile)).decode()).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CreditActivity1$1$1(this));
      }

   }
}
