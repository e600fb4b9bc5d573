package com.ralvavio.hzf.views.activity.credit;

import com.ralvavio.hzf.api.services.BaseRespData;
import com.ralvavio.hzf.api.services.BaseSubscriber;
import com.ralvavio.hzf.utils.DeviceUtils;
import com.ralvavio.hzf.utils.ToastUtil;

class CreditActivity1$1$1 extends BaseSubscriber<BaseRespData> {
   final CreditActivity1$1 listener;

   CreditActivity1$1$1(CreditActivity1$1 listener) {
      this.listener = listener;
   }

   /**
    * Analysis event "4" is recorded only on success; the server message is toasted either way.
    */
   public void onNext(BaseRespData rspData) {
      if(rspData.success) {
         DeviceUtils.submitAnalysisInfo(this.listener.activity.getActivity(), "4");
      }

      ToastUtil.show(rspData.msg);
   }
}
